/*
 * Works out which app store the app came from. The installer package reported by PackageManager is
 * matched against Google Play and two Amazon packages. When the installer is missing or
 * unrecognized, it falls back to which of those store apps is installed, preferring Google Play,
 * then Amazon, else UNKNOWN.
 */
package com.cyriro.util

import android.content.Context
import android.content.pm.PackageManager

object StoreDetector {

    private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
    private const val AMAZON_APPSTORE_PACKAGE = "com.amazon.venezia"
    private const val AMAZON_SHOP_PACKAGE = "com.amazon.mShop.android"

    fun detectStore(context: Context): Store {
        val packageName = context.packageName
        val installerPackage = context.packageManager.getInstallerPackageName(packageName)
        val store: Store

        if (installerPackage == null) {
            if ("DEFAULT" != "DEFAULT") {
                when ("DEFAULT") {
                    "GOOGLE" -> return Store.GOOGLE
                    "AMAZON" -> return Store.AMAZON
                }
            }
            // With no installer recorded, the answer comes only from which store apps are present
            // on the device.
            store = detectInstalledStore(context)
        } else {
            store = when {
                installerPackage == GOOGLE_PLAY_PACKAGE -> Store.GOOGLE
                // Either Amazon package counts as the Amazon store, while any other installer goes
                // to the installed-app check.
                installerPackage == AMAZON_APPSTORE_PACKAGE || installerPackage == AMAZON_SHOP_PACKAGE -> Store.AMAZON
                else -> detectInstalledStore(context)
            }
        }

        return store
    }

    private fun detectInstalledStore(context: Context): Store {
        return when {
            isGooglePlayInstalled(context) -> Store.GOOGLE
            isAmazonInstalled(context) -> Store.AMAZON
            else -> Store.UNKNOWN
        }
    }

    private fun isGooglePlayInstalled(context: Context): Boolean {
        return isPackageInstalled(GOOGLE_PLAY_PACKAGE, context.packageManager)
    }

    private fun isAmazonInstalled(context: Context): Boolean {
        return isPackageInstalled(AMAZON_APPSTORE_PACKAGE, context.packageManager) ||
                isPackageInstalled(AMAZON_SHOP_PACKAGE, context.packageManager)
    }

    /**
     * A package counts as installed when getPackageInfo returns without throwing
     * NameNotFoundException.
     */
    private fun isPackageInstalled(packageName: String, manager: PackageManager): Boolean {
        return try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    enum class Store {
        GOOGLE,
        AMAZON,
        UNKNOWN
    }

}
