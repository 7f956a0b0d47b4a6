/*
 * Reads ANDROID_ID from Settings.Secure through the content resolver of the given context.
 */
package com.cyriro.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceIds {

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
