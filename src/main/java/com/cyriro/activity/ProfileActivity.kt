/*
 * Binds the layout and fills it from the current Parse user through showUser, which runs again
 * when the avatar relink completes. Whether the user is anonymous decides which account card shows
 * and what the bottom button says, and logoutOrCreateAccount, which the settings share, makes the
 * same choice. Both network actions go through the private run helper on the io scheduler and
 * report back on the main thread only while the screen lives. A failure there is only logged.
 */
package com.cyriro.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.R
import com.cyriro.model2.User
import com.cyriro.util.PremiumManager
import com.cyriro.util.UserLinker
import com.cyriro.util.UserUtils
import com.cyriro.view.ProfileView
import com.lanvivex.parse.ParseUserHelper
import com.parse.ParseUser
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The signed-in user: name, avatar, account type and status. A user without an account is offered
 * to create one; any other user can log out.
 */
class ProfileActivity : BaseActivity() {

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.profileRelativeLayout) lateinit var profileLayout: ProfileView
    @BindView(R.id.text_username_header) lateinit var textUsernameHeader: TextView
    @BindView(R.id.accountCardAnonUser) lateinit var accountCardAnonUser: ViewGroup
    @BindView(R.id.accountCard) lateinit var accountCardNonAnonUser: ViewGroup
    @BindView(R.id.text_account_type) lateinit var textAccountType: TextView
    @BindView(R.id.emailRoot) lateinit var emailRoot: ViewGroup
    @BindView(R.id.text_username) lateinit var textUsername: TextView
    @BindView(R.id.accountStatusTextView) lateinit var textAccountStatus: TextView
    @BindView(R.id.restoreOrUpgradeTextView) lateinit var buttonRestoreOrUpgrade: TextView
    @BindView(R.id.button_logout_create_account) lateinit var buttonLogoutCreateAccount: Button

    private var unbinder: Unbinder? = null

    /**
     * Read anew on each access. The non-null cast throws when there is no current user.
     */
    private val user: User
        get() = ParseUser.getCurrentUser() as User

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_profile)
        unbinder = ButterKnife.bind(this)
        showUser()
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun showUser() {
        // Read once, so every field below comes from the same user object.
        val user = user
        // Checked through ParseUserHelper rather than on the user read above.
        val anonymous = ParseUserHelper.isAnonymous()
        profileLayout.setUser(user)
        textUsernameHeader.text = if (anonymous) getString(R.string.profile_anonymous) else UserUtils.getDisplayName(user)
        accountCardAnonUser.visibility = if (anonymous) View.VISIBLE else View.GONE
        accountCardNonAnonUser.visibility = if (anonymous) View.GONE else View.VISIBLE
        val provider = UserUtils.getAuthProvider(user)
        // The provider's name is shown as it is, and the email check below compares against it.
        textAccountType.text = provider
        // Only an email account has an email to show.
        emailRoot.visibility = if (provider == "Email") View.VISIBLE else View.GONE
        textUsername.text = user.username
        // A premium user sees no restore or upgrade button.
        val premium = PremiumManager.isPremiumUser
        textAccountStatus.setText(if (premium) R.string.profile_status_premium else R.string.profile_status_free)
        buttonRestoreOrUpgrade.visibility = if (premium) View.GONE else View.VISIBLE
        // The same anonymous check decides the action in logoutOrCreateAccount.
        buttonLogoutCreateAccount.setText(if (anonymous) R.string.profile_create_account else R.string.profile_log_out)
    }

    /** Fetches the social profile's name and avatar anew. */
    fun onAvatarImageViewClicked() {
        // showUser runs only once the link completes, so it picks up the new name and avatar.
        run(this, UserLinker.linkUserProfile(user)) { showUser() }
    }

    fun onRestoreOrUpgradeClicked() {
        startActivity(UpgradeActivity.createIntent(this))
    }

    fun onLogoutCreateAccount() = logoutOrCreateAccount(this)

    companion object {
        /** The profile's and the settings' account button. */
        fun logoutOrCreateAccount(activity: BaseActivity) {
            if (ParseUserHelper.isAnonymous()) {
                // Anonymous users go to sign up with the from-settings flag set, and the calling
                // screen stays open.
                activity.startActivity(Intent(activity, SignUpActivity::class.java).putExtra(AccountActivity.EXTRA_FROM_SETTINGS, true))
            } else {
                run(activity, UserLinker.logoutUser()) {
                    // Clearing the task removes every screen behind, so the launcher routes anew
                    // from the current user's state.
                    activity.startActivity(LaunchActivity.newIntent(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    activity.finish()
                }
            }
        }

        private fun run(activity: BaseActivity, work: Completable, onComplete: () -> Unit) {
            // Shared by both actions. The work runs on io, its completion comes back on the main
            // thread, and bindToLifecycle drops it once the given activity is gone.
            work.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle<Any>())
                    .subscribe({ onComplete() }, { Timber.e(it) })
        }
    }
}
