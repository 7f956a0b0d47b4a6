/*
 * Runs the account flows around sign-in: syncing on login, linking a social profile, and logging
 * out. Each is wrapped in Completable.defer, so the blocking calls inside run only on
 * subscription, on the subscriber's thread. Exceptions thrown inside the deferred block, including
 * from blockingGet, reach the subscriber as onError. Login stores the user and metadata, rebuilds
 * the question cache, then either swaps the content version or imports all questions, and syncs
 * statistics. It then starts IAPService, copies the display name from a linked Twitter or Facebook
 * account, and posts a sticky event. Logout signs out of Parse and rebuilds the local store with
 * fresh questions.
 */
package com.cyriro.util

import com.parse.ParseFile
import com.parse.ParseUser
import com.cyriro.App
import com.cyriro.cloud.CloudStorage
import com.cyriro.cloud.VersionUtils
import com.cyriro.event.UserLoggedInEvent
import com.cyriro.event.UserProfileChangedEvent
import com.cyriro.eventbus.postStickyOnMainThread
import com.cyriro.model2.User
import com.cyriro.network.ImageDownloader
import com.cyriro.network.facebook.FacebookServiceFactory
import com.cyriro.api.TwitterClientFactory
import com.cyriro.api.TwitterService
import com.cyriro.service.IAPService
import com.lanvivex.parse.ParseUserHelper
import io.reactivex.Completable
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.Callable

object UserLinker {

    @JvmStatic
    fun syncUserOnLogin(parseUser: ParseUser, cloudStorage: CloudStorage): Completable =
        Completable.defer {
            // If parseUser is not a User subclass instance, this cast throws and the Completable
            // fails before any state is changed.
            val user = parseUser as User
            App.instance.cyriRo.setUser(user)
            // The metadata is marked as launched and saved, and it is set on cyriRo before the
            // question cache is refreshed.
            val userAppMetadata = App.instance.cyriRo.fetchUserAppMetadata(user).blockingGet()
            userAppMetadata.setLaunchedAppBefore(true)
            App.instance.cyriRo.saveObject("UserAppMetadata", userAppMetadata)
            App.instance.cyriRo.setUserAppMetadata(userAppMetadata)
            App.instance.cyriRo.refreshQuestionCache().blockingAwait()

            // Compare user's version in cloud with their local version
            val metadata = App.instance.cyriRo.fetchQuestionsMetadata().blockingGet()
            // Without stored questions metadata, the local version defaults to
            // VersionUtils.maxVersion.
            var localVersion = VersionUtils.maxVersion
            if (metadata.isPresent) {
                localVersion = metadata.get().getVersion()
            }
            val cloudVersion = userAppMetadata.currentContentVersion
            // A cloud version whose major differs from the local one triggers replaceVersion
            // instead of the import. Having no cloud version, or the same major, leads to fetching
            // and importing all questions.
            if (cloudVersion != null
                && !VersionUtils.hasSameMajor(localVersion, cloudVersion)
            ) {
                Timber.d("User is on a different version in cloud: $cloudVersion local version: $localVersion")
                cloudStorage.replaceVersion(cloudVersion).blockingGet()
            } else {
                // Fetch all questions and import them locally
                val questions = App.instance.cyriRo.fetchAllQuestions().blockingGet()
                App.instance.cyriRo.importQuestions(questions)
            }

            // Runs after the questions have been replaced or imported.
            App.instance.cyriRo.syncStatistics().blockingAwait()

            App.instance.cyriRo.setParseUser(user)

            val intent = IAPService.createIntent(App.instance)
            App.instance.startService(intent)

            // No avatar is fetched at login. A failed lookup is logged inside the link method and
            // does not fail the login; the user is only saved when linking succeeded.
            if (linkSocialAccountOf(user, false)) {
                App.instance.cyriRo.saveObject(user)
            }
            // Because the event is sticky, subscribers that register later still receive the
            // latest UserLoggedInEvent.
            EventBus.getDefault().postStickyOnMainThread(UserLoggedInEvent())
            Completable.complete()
        }

    @JvmStatic
    fun linkUserProfile(parseUser: ParseUser): Completable =
        Completable.defer {
            val user = parseUser as User
            // Unlike login, this downloads the avatar too. The event is posted even when linking
            // failed or no social account exists.
            if (linkSocialAccountOf(user, true)) {
                App.instance.cyriRo.saveObject(user)
            }
            EventBus.getDefault().postStickyOnMainThread(UserProfileChangedEvent())
            Completable.complete()
        }

    @JvmStatic
    fun logoutUser(): Completable = Completable.defer(UserLogoutTask)

    /**
     * Twitter wins when both auth entries are present. An entry that lacks screen_name or
     * access_token throws from !! outside the try blocks, so the enclosing Completable fails
     * instead of this returning false.
     */
    private fun linkSocialAccountOf(user: User, fetchAvatar: Boolean): Boolean {
        val authData = ParseUserHelper.getAuthData(user)
        val twitterAuthData = authData["twitter"]
        val facebookAuthData = authData["facebook"]

        return when {
            twitterAuthData != null -> {
                val twitterUsername = twitterAuthData["screen_name"]!!
                linkTwitterAccount(user, twitterUsername, fetchAvatar)
            }
            facebookAuthData != null -> {
                val accessToken = facebookAuthData["access_token"]!!
                linkFacebookAccount(user, accessToken, fetchAvatar)
            }
            else -> false
        }
    }

    private fun linkTwitterAccount(user: User, screenName: String, fetchAvatar: Boolean): Boolean {
        val twitterService = TwitterClientFactory.createApi(HttpClientFactory.createHttpClient().newBuilder())
        // Any exception from the lookup or the avatar download is logged and turned into false.
        // displayName may already have been set by then.
        return try {
            val twitterUser = twitterService.showUser(screenName).blockingGet()
            user.displayName = twitterUser.name
            if (fetchAvatar) {
                val imageDownloader = ImageDownloader(OkHttpClient.Builder())
                // Fill the screen name into the avatar URL template
                val url = TwitterService.profileImageUrl.replace(TwitterService.screenNamePlaceholder, twitterUser.screenName)
                val bytes = imageDownloader.download(url).blockingGet()
                user.avatarImageFile = ParseFile(bytes)
            }
            true
        } catch (ex: Exception) {
            Timber.e(ex)
            false
        }
    }

    private fun linkFacebookAccount(user: User, accessToken: String, fetchAvatar: Boolean): Boolean {
        val facebookService = FacebookServiceFactory.createService(HttpClientFactory.createHttpClient().newBuilder())
        return try {
            val profileResponse = facebookService.getProfile(accessToken).blockingGet()
            user.displayName = profileResponse.name
            if (fetchAvatar) {
                val pictureResponse = facebookService.getProfilePicture(accessToken).blockingGet()
                val imageDownloader = ImageDownloader(OkHttpClient.Builder())
                // A profile picture without a URL skips the avatar but still counts as success.
                if (pictureResponse.url != null) {
                    val url = pictureResponse.url
                    val bytes = imageDownloader.download(url).blockingGet()
                    user.avatarImageFile = ParseFile(bytes)
                }
            }
            true
        } catch (ex: Exception) {
            Timber.e(ex)
            false
        }
    }

    private object UserLogoutTask : Callable<Completable> {
        @Throws(InterruptedException::class)
        override fun call(): Completable = clearUserData()

        private fun clearUserData(): Completable {
            // This blocks until the Parse logout finishes. Its error is rethrown, so the
            // Completable fails before any local data is cleared.
            val logoutTask = ParseUser.logOutInBackground()
            logoutTask.waitForCompletion()
            val error = logoutTask.error
            if (error != null) {
                throw error
            }
            // The order is: clear the user and metadata, wipe the database, reload the question
            // cache, re-import all questions, then clear pending items.
            App.instance.cyriRo.setUser(null)
            App.instance.cyriRo.setUserAppMetadata(null)
            App.instance.cyriRo.clearDatabase().blockingAwait()
            App.instance.cyriRo.refreshQuestionCache().blockingAwait()
            val list = App.instance.cyriRo.fetchAllQuestions().blockingGet()
            App.instance.cyriRo.importQuestions(list)
            App.instance.cyriRo.clearPending()
            return Completable.complete()
        }
    }

    @JvmStatic
    fun getFacebookReadPermissions(): List<String> {
        // Each call builds a new mutable list of the two permission names.
        return ArrayList<String>().apply {
            add("public_profile")
            add("email")
        }
    }
}
