/*
 * Builds an ACTION_VIEW intent for a URL. If com.facebook.katana is installed, the intent uses a
 * facewebmodal link; otherwise it uses the plain URL.
 */
package com.cyriro.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object ShareIntents {
    fun buildViewIntent(pm: PackageManager, url: String): Intent {
        var uri: Uri
        try {
            pm.getPackageInfo("com.facebook.katana", 0)
            uri = Uri.parse("fb://facewebmodal/f?href=$url")
        } catch (e: PackageManager.NameNotFoundException) {
            uri = Uri.parse(url)
        }

        return Intent(Intent.ACTION_VIEW, uri)
    }
}
