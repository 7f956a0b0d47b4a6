/*
 * Syncs a content version's images from cloud storage to the device, one start request at a time.
 */
package com.cyriro.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.cyriro.App
import com.cyriro.cloud.CloudStorage
import timber.log.Timber

/**
 * Brings the images of a content version from cloud storage onto the device.
 */
class TransferImagesService : IntentService("TransferImagesService") {

    companion object {
        private const val EXTRA_VERSION = "version"

        fun intent(context: Context, version: String): Intent =
                Intent(context, TransferImagesService::class.java).putExtra(EXTRA_VERSION, version)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A request without a version is ignored.
        val version = intent?.getStringExtra(EXTRA_VERSION) ?: return
        try {
            // Blocking is fine on the IntentService worker thread; errors are only logged, and
            // nothing retries.
            CloudStorage.create(this, App.instance.brandConfig).syncImages(version).blockingGet()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
