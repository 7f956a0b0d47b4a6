/*
 * Opens web links from a Context: the terms and privacy links come from string resources and a
 * tutor's link from its profileUrl. All of them go through one private method. That method tries a
 * Custom Tab with the app's primary toolbar color, falls back to a plain ACTION_VIEW intent, and
 * shows a toast if no activity can handle either.
 */
package com.cyriro.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.cyriro.R
import com.cyriro.rating.Tutor

class LinkOpener(private val context: Context) {

    fun openTermsOfService() {
        openUrl(context.getString(R.string.tos_url))
    }

    fun openPrivacyPolicy() {
        openUrl(context.getString(R.string.privacy_policy_url))
    }

    fun openTutorLink(tutor: Tutor) {
        val url = tutor.profileUrl

        // A tutor without a profileUrl opens nothing.
        if (url != null) {
            openUrl(url)
        }
    }

    private fun openUrl(url: String) {
        val customTabsIntent = android.support.customtabs.CustomTabsIntent.Builder()
            .setToolbarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.primary)).build()
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
                Toast.makeText(context, "No browser on device", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
