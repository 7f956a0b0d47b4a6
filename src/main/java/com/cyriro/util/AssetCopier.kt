package com.cyriro.util

import android.content.res.AssetManager

import java.io.File

object AssetCopier {

    /**
     * Copies the contents of an assets directory into a file system file path
     * @param assetManager  AssetManager for the app
     * @param fromAssetPath the asset path to copy contents from
     * @param toPath        the system file path to copy the contents to
     * @return true for success and false for failure
     */
    fun copyAssets(assetManager: AssetManager, fromAssetPath: String, toPath: String): Boolean {
        // Starts true and is ANDed with each entry's outcome, so one failed entry makes the whole
        // copy return false while the other entries are still copied.
        var result = true
        try {
            val files = assetManager.list(fromAssetPath)
            // Created before the loop so nested directories and copied files have a parent to
            // write into.
            File(toPath).mkdirs()
            for (file in files) {
                // entries containing a dot are copied as files, the rest are treated as directories
                val success = if (file.contains(".")) {
                    copyAsset(assetManager, "$fromAssetPath/$file", "$toPath/$file")
                } else {
                    copyAssets(assetManager, "$fromAssetPath/$file", "$toPath/$file")
                }
                result = result and success
            }
        } catch (ex: Exception) {
            timber.log.Timber.e(ex)
            result = false
        }

        return result
    }

    private fun copyAsset(manager: AssetManager, fromPath: String, toPath: String): Boolean {
        var result = true
        try {
            val inputStream = manager.open(fromPath)
            val outFile = File(toPath)
            // createNewFile returns false without throwing when the file already exists.
            outFile.createNewFile()
            com.commit451.d.a_2.a(outFile, inputStream)
        } catch (ex: Exception) {
            timber.log.Timber.e(ex)
            result = false
        }

        return result
    }
}
