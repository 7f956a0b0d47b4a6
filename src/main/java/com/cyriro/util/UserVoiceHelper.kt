/*
 * Opens a UserVoice support dialog for the support domain, passing the signed-in user's id and
 * email when there is one. It sets the brand's forum and topic ids, then attaches custom fields
 * describing the device, the app and the account status. For a signed-in user, it also adds the
 * questions attempted and the user id.
 */
package com.cyriro.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.cyriro.App
import com.cyriro.R
import com.cyriro.model2.User

object UserVoiceHelper {

    private const val SUPPORT_DOMAIN = "support.example"

    fun showSupportDialog(context: Context, user: User?) {
        val config = com.uservoice.uservoicesdk.a_2(SUPPORT_DOMAIN)
        if (user != null) {
            config.a(user.objectId, "", user.email)
        }

        val brandConfig = App.instance.brandConfig

        // Forum and topic ids are stored as strings and parsed to Int, so a non-numeric value
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(brandConfig.userVoiceForumId)) {
            config.b(Integer.parseInt(brandConfig.userVoiceForumId))
        }
        if (!TextUtils.isEmpty(brandConfig.userVoiceTopicId)) {
            config.a(Integer.parseInt(brandConfig.userVoiceTopicId))
        } else {
            config.a(72499)
        }
        config.a(false)
        config.b(false)

        val customFields = HashMap<String, String>()
        customFields.put("device", Build.MODEL)
        customFields.put("Device Unique ID", DeviceIds.getAndroidId(context))
        customFields.put("Android Version", Build.VERSION.SDK_INT.toString())
        customFields.put("App name", context.getString(R.string.app_name))

        try {
            val pkg = context.packageName
            customFields.put(
                "App version",
                pkg + " " + context.packageManager.getPackageInfo(pkg, 0).versionName + " " + context.packageManager.getPackageInfo(
                    pkg,
                    0
                ).versionCode.toString()
            )
        } catch (e: PackageManager.NameNotFoundException) {
            timber.log.Timber.e(e)
        }

        customFields.put(
            "Account status",
            if (user == null || !PremiumManager.isPremiumUser) "Free" else "Paid"
        )
        if (user != null) {
            try {
                // blockingGet waits for the exam history on the calling thread; any failure is
                // swallowed and the count is left out.
                val historyOptional = App.instance.cyriRo.fetchExamHistory().blockingGet()
                if (historyOptional.isPresent) {
                    val history = historyOptional.get()
                    customFields.put("Attempted questions", history.questionsAnswered.toString())
                }
            } catch (ignore: Exception) {
            }

        }

        if (user != null) {
            customFields.put("User ID", user.objectId)
        }

        config.a(customFields)
        com.uservoice.uservoicesdk.c_2.a(config, context.applicationContext)
    }

}
