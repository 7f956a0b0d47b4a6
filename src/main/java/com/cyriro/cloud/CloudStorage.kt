/*
 * Downloads versioned content from an S3 bucket and applies it to the app: a JSON manifest of
 * versions, an encrypted question export for each version, and an images folder mirrored into
 * local storage. Instances come only from the companion's create, which sets the S3 client,
 * transfer manager, folder, Gson and application context before any fetch. Each public operation
 * returns a Single that fails at once when no cloud folder was given. Otherwise the blocking
 * downloads are deferred until subscription, so they run on the subscribing thread. The three
 * version operations each fetch and decrypt the export first, then differ in how they clear old
 * data, grant bonuses and sync images before recording the version in the user's metadata.
 */
package com.cyriro.cloud

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.ListObjectsV2Request
import com.amazonaws.services.s3.model.ListObjectsV2Result
import com.amazonaws.services.s3.model.S3ObjectSummary
import com.google.gson.Gson
import com.parse.ParseObject
import com.cyriro.App
import com.cyriro.service.TransferImagesService
import com.cyriro.util.BonusCalculator
import com.cyriro.util.BrandConfig
import com.cyriro.util.ExportDecryptor
import com.cyriro.util.GsonHolder
import io.reactivex.Single
import timber.log.Timber
import java.io.File
import java.util.Date

class CloudStorage private constructor() {

    /**
     * Set in create and used directly for listing image keys; downloads go through
     * transferManager, which wraps this same client.
     */
    lateinit var s3Client: AmazonS3
    private lateinit var transferManager: TransferManager

    /**
     * Prefix of every key read here; when it is null every public operation returns an error
     * Single instead of touching S3.
     */
    private var cloudFolder: String? = null
    private lateinit var gson: Gson
    private lateinit var context: Context

    /**
     * Downloads <folder>/manifest.json into the cache directory, overwriting any earlier copy,
     * then parses it as a VersionList. An exception thrown inside defer, from the transfer or from
     * Gson, becomes the Single's error.
     */
    fun fetchManifest(): Single<VersionList> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            val manifestPath = cloudFolder + "/manifest.json"
            val jsonFile = File(context.cacheDir, "manifest.json")

            transferManager.download(bucketName, manifestPath, jsonFile).waitForCompletion()

            val json = jsonFile.readText()
            Single.just(gson.fromJson(json, VersionList::class.java))
        }
    }

    /**
     * Reads <folder>/<version>/export.json into a fixed cache file, decrypts the whole text with
     * ExportDecryptor, then parses the plain JSON as a QuestionBank; the elapsed time covers
     * download, decryption and parsing.
     */
    private fun fetchExport(version: String): Single<QuestionBank> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            val startTime = System.currentTimeMillis()

            val exportPath = cloudFolder + "/" + version + "/export.json"
            val jsonFile = File(context.cacheDir, "export.json")

            transferManager.download(bucketName, exportPath, jsonFile).waitForCompletion()

            val encrypted = jsonFile.readText()

            val json = ExportDecryptor.decrypt(encrypted)

            val result = gson.fromJson(json, QuestionBank::class.java)

            Timber.d("Took ${System.currentTimeMillis() - startTime} ms to fetch and parse export")

            Single.just(result)
        }
    }

    /**
     * Mirrors <folder>/<version>/images into the local images directory. Remote and local files
     * are matched by bare file name only, so the subfolder an image sits in plays no part in
     * deciding whether it is new, stale or obsolete.
     */
    fun syncImages(version: String): Single<Boolean> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            val imagesPath = cloudFolder + "/" + version + "/" + CloudStorage.imagesFolderName
            val localImagesDir = ImageStorage.imagesDirectory(context)

            var remoteImages = s3Client.listObjectsV2(bucketName, imagesPath)
            Timber.d("Found %d remote images", remoteImages.keyCount)

            val localImagesByName = localFilesByName(localImagesDir)
            val remoteImagesByName = summariesByKey(remoteImages)
            // A listing gives one page of keys; the later pages hold the rest of the folder.
            while (remoteImages.isTruncated) {
                remoteImages = s3Client.listObjectsV2(ListObjectsV2Request().withBucketName(bucketName)
                        .withPrefix(imagesPath).withContinuationToken(remoteImages.nextContinuationToken))
                remoteImagesByName.putAll(summariesByKey(remoteImages))
            }

            // Download images to keep in sync
            for (imageName in remoteImagesByName.keys) {
                val file = localImagesByName[imageName]
                // The key comes from this map's own key set, so the lookup cannot be null.
                val metadata = remoteImagesByName[imageName]!!

                if (file == null) {
                    Timber.d("New image: %s needs a fresh download", imageName)
                    // A new image goes into a local subfolder named after the key's parent
                    // segment, e.g. key f/v2/images/cats/a.png is saved as <imagesDir>/cats/a.png.
                    downloadImage(localImagesDir, imageName, metadata)
                } else if (Date(file.lastModified()).before(metadata.lastModified)) {
                    Timber.d("Image has been modified more recently. Downloading %s", imageName)
                    downloadToFile(metadata.key, file)
                } else {
                    Timber.d("Image %s was not modified", imageName)
                }
            }

            // Delete obsolete images
            for (imageName in localImagesByName.keys) {
                if (!remoteImagesByName.containsKey(imageName)) {
                    Timber.d("Deleting now obsolete image %s", imageName)
                    val file = localImagesByName[imageName]!!
                    file.delete()
                }
            }

            return@defer Single.just(true)
        }
    }

    private fun downloadImage(localImagesDir: File, imageName: String, imageMetadata: S3ObjectSummary) {
        val file = File(localImagesDir, keyParentFolder(imageMetadata) + File.separator + imageName)
        downloadToFile(imageMetadata.key, file)
    }

    private fun downloadToFile(key: String, file: File) {
        transferManager.download(bucketName, key, file).waitForCompletion()
    }

    /**
     * Fetches the export before unpinning anything, so a failed download or decryption leaves the
     * stored questions untouched. Then it imports, saves, removes unused records and stores the
     * version in the user's metadata.
     */
    fun importVersion(version: String): Single<Boolean> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            // Fetch export
            val export = fetchExport(version).blockingGet()

            ParseObject.unpinAll("Question")
            ParseObject.unpinAll("QuestionMetrics")

            // Import questions into database
            val examData = App.instance.cyriRo.importExam(export).blockingGet()
            App.instance.cyriRo.saveQuestions(examData.questions)
            App.instance.cyriRo.deleteUnused().blockingGet()

            // Throws when there is no current metadata, which surfaces as the Single's error after
            // the questions have already been saved.
            val userAppMetadata = App.instance.cyriRo.currentUserAppMetadata!!

            // Update versions
            userAppMetadata.currentContentVersion = version
            App.instance.cyriRo.saveObject("UserAppMetadata", userAppMetadata)

            // We succeeded!
            return@defer Single.just(true)
        }
    }

    /**
     * Deletes every question before importing, grants the summed brand bonus only when it is
     * positive, records the version, then starts TransferImagesService for the images; the Single
     * succeeds without waiting for that service.
     */
    fun restoreVersion(version: String): Single<Boolean> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            // Fetch export
            val export = fetchExport(version).blockingGet()

            // Clear all data
            App.instance.cyriRo.deleteAllQuestions().blockingGet()

            // Import questions into database
            val examData = App.instance.cyriRo.importExam(export).blockingGet()
            App.instance.cyriRo.saveQuestions(examData.questions)

            // Grant question credit bonuses
            val brandConfig = App.instance.brandConfig
            val userAppMetadata = App.instance.cyriRo.currentUserAppMetadata!!
            val bonus = BonusCalculator.sumBonuses(brandConfig, userAppMetadata)
            if (bonus > 0) {
                App.instance.cyriRo.grantBonus(bonus).blockingGet()
            }

            // Update versions
            val metadata = App.instance.cyriRo.currentUserAppMetadata!!
            metadata.currentContentVersion = version
            App.instance.cyriRo.saveObject("UserAppMetadata", metadata)

            // Restore images
            val intent = TransferImagesService.intent(context, version)
            context.startService(intent)

            return@defer Single.just(true)
        }
    }

    /**
     * Hands syncImages to App.instance.subscribeSingle and does not wait for it here, then unpins
     * metrics before questions and clears all data before importing the new export.
     */
    fun replaceVersion(version: String): Single<Boolean> {
        if (cloudFolder == null) return Single.error(Exception("No cloud folder provided"))

        return Single.defer {
            // Fetch export
            val export = fetchExport(version).blockingGet()

            // Restore images
            App.instance.subscribeSingle(syncImages(version))

            ParseObject.unpinAll("QuestionMetrics")
            ParseObject.unpinAll("Question")

            // Clear all data
            App.instance.cyriRo.clearAllData()

            // Import questions into database
            val examData = App.instance.cyriRo.importExam(export).blockingGet()
            App.instance.cyriRo.saveQuestions(examData.questions)
            App.instance.cyriRo.deleteUnused().blockingGet()

            // Update versions
            val metadata = App.instance.cyriRo.currentUserAppMetadata!!
            metadata.currentContentVersion = version
            App.instance.cyriRo.saveObject("UserAppMetadata", metadata)

            // We succeeded!
            return@defer Single.just(true)
        }
    }

    /**
     * Builds a name-to-file map from each immediate subdirectory; plain files at the top level are
     * skipped because list() is null for them. A null or unreadable directory gives an empty map,
     * and equal names in different subfolders keep the last one seen.
     */
    private fun localFilesByName(localImagesDir: File?): HashMap<String, File> {
        val localImagesByName = HashMap<String, File>()
        if (localImagesDir != null && localImagesDir.listFiles() != null) {
            for (directory in localImagesDir.listFiles().filter { it.list() != null }) {
                for (file in directory.listFiles()) {
                    localImagesByName[file.name] = file
                }
            }
        }
        return localImagesByName
    }

    /**
     * A null result or an empty or null summary list gives an empty map; summaries whose keys end
     * in the same file name keep the last one.
     */
    private fun summariesByKey(remoteImages: ListObjectsV2Result?): HashMap<String, S3ObjectSummary> {
        val remoteImagesByName = HashMap<String, S3ObjectSummary>()
        if (remoteImages != null && remoteImages.objectSummaries != null && !remoteImages.objectSummaries.isEmpty()) {
            for (summary in remoteImages.objectSummaries) {
                remoteImagesByName[keyFileName(summary)] = summary
            }
        }
        return remoteImagesByName
    }

    /**
     * Trailing empty segments are dropped first, so f/v1/images/cats/a.png gives a.png and a key
     * ending in a slash gives its last folder name.
     */
    private fun keyFileName(summary: S3ObjectSummary): String {
        val pathParts = summary.key.split("/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        return pathParts[pathParts.size - 1]
    }

    /**
     * Takes the second-to-last path segment, e.g. f/v1/images/cats/a.png gives cats.
     */
    private fun keyParentFolder(summary: S3ObjectSummary): String {
        val pathParts = summary.key.split("/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        return pathParts[pathParts.size - 2]
    }

    companion object {
        val bucketName = "ppappcontent-3.0"
        private val imagesFolderName = "images"

        /**
         * Uses the cloud folder configured for the brand.
         */
        fun create(context: Context, brandConfig: BrandConfig): CloudStorage {
            return create(context, brandConfig.cloudFolder)
        }

        /**
         * Credentials come from a cached Cognito identity in us-east-1, and the client is pinned
         * to the same region unless an endpoint override follows.
         */
        fun create(context: Context, cloudFolder: String?): CloudStorage {
            val provider = CognitoCachingCredentialsProvider(
                    context.applicationContext, "YOUR_AWS_ACCOUNT_ID",
                    "YOUR_IDENTITY_POOL_ID",
                    "YOUR_UNAUTH_ROLE_ARN",
                    "YOUR_UNAUTH_ROLE_ARN",
                    Regions.US_EAST_1
            )
            val cloudStorage = CloudStorage()
            cloudStorage.s3Client = AmazonS3Client(provider)
            cloudStorage.s3Client.setRegion(Region.getRegion(Regions.US_EAST_1))
            // When set, the system property s3.endpoint points the client at another S3 service.
            System.getProperty("s3.endpoint")?.let {
                cloudStorage.s3Client.setEndpoint(it)
                // Path-style access puts the bucket name in the URL path rather than in the host
                // name.
                cloudStorage.s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
            }
            // Built after any endpoint change so transfers use the same endpoint and credentials
            // as listing.
            cloudStorage.transferManager = TransferManager(cloudStorage.s3Client)
            cloudStorage.cloudFolder = cloudFolder
            cloudStorage.gson = GsonHolder.getGson()
            // Keeps the application context rather than the caller's, since the instance outlives
            // any one screen.
            cloudStorage.context = context.applicationContext
            return cloudStorage
        }
    }
}
