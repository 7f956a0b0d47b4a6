/*
 * Lists the social and rating actions that earn bonus questions and grants each bonus the first
 * time its action is taken. showActions reads the brand config and the user's metadata to show the
 * offered actions and disable those already done. Each click handler passes unlock its done flag,
 * its link and a lambda that sets that flag and its date. unlock measures the total bonus before
 * and after marking, saves the metadata, grants the difference, redraws, and opens the link on
 * every click.
 */
package com.cyriro.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.model2.UserAppMetadata
import com.cyriro.util.BonusCalculator
import com.cyriro.util.ShareIntents
import java.util.Date

/**
 * Bonus questions for following, mentioning, liking and rating: each action unlocks its bonus once.
 */
class UnlockMoreActivity : BaseActivity() {

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.followOnTwitterButton) lateinit var buttonFollowOnTwitter: View
    @BindView(R.id.mentionUsOnFacebookButton) lateinit var buttonMentionOnFacebook: View
    @BindView(R.id.likeUsOnFacebookButton) lateinit var buttonFacebookLike: View
    @BindView(R.id.rateUsButton) lateinit var buttonRateUs: View
    @BindView(R.id.twitterFollowQuestionsAmountAvailableTextView) lateinit var textTwitterFollowQuestionAmount: TextView
    @BindView(R.id.facebookMentionQuestionsAmountAvailableTextView) lateinit var textFacebookMentionQuestionAmount: TextView
    @BindView(R.id.facebookLikesQuestionsAmountAvailableTextView) lateinit var textFacebookLikeQuestionAmount: TextView
    @BindView(R.id.rateUsQuestionsAmountAvailableTextView) lateinit var textRateUsQuestionAmount: TextView

    private var unbinder: Unbinder? = null

    /**
     * Read afresh on each access; throws if the current user has no app metadata.
     */
    private val metadata: UserAppMetadata
        get() = App.instance.cyriRo.currentUserAppMetadata!!

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_unlock_more)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        showActions()
    }

    /** Shows each action the brand offers with its bonus; one already done can't be done again. */
    private fun showActions() {
        val brandConfig = App.instance.brandConfig
        // Each bonus amount must be configured: the !! throws even for an action the brand does
        // not offer.
        showAction(buttonFollowOnTwitter, textTwitterFollowQuestionAmount, brandConfig.twitterFollow, metadata.didUnlockTwitterFollow, brandConfig.followUsBonuses!!)
        showAction(buttonMentionOnFacebook, textFacebookMentionQuestionAmount, brandConfig.fbMentionUs, metadata.didUnlockFacebookMention, brandConfig.mentionUsBonuses!!)
        showAction(buttonFacebookLike, textFacebookLikeQuestionAmount, brandConfig.fbLikeUs, metadata.didUnlockFacebookLike, brandConfig.likeUsBonuses!!)
        // Rating is shown for every brand; the other three depend on brand flags.
        showAction(buttonRateUs, textRateUsQuestionAmount, true, metadata.didUnlockRate, brandConfig.rateUsBonuses!!)
    }

    private fun showAction(button: View, textAmount: TextView, offered: Boolean, unlocked: Boolean, bonus: Int) {
        button.visibility = if (offered) View.VISIBLE else View.GONE
        // The amount text is shown and hidden together with its button.
        textAmount.visibility = button.visibility
        // A done action stays visible but disabled, so its bonus cannot be earned again from this
        // screen.
        button.isEnabled = !unlocked
        textAmount.text = getString(R.string.unlock_questions_amount, bonus)
    }

    fun onFollowUsClicked() = unlock(metadata.didUnlockTwitterFollow, Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.unlock_twitter_follow_url)))) {
        it.didUnlockTwitterFollow = true
        it.setBonusUnlockTwitterFollowDate(Date())
    }

    fun onFacebookMentionClicked() = unlock(metadata.didUnlockFacebookMention, ShareIntents.buildViewIntent(packageManager, getString(R.string.unlock_facebook_mention_url))) {
        it.didUnlockFacebookMention = true
        it.setBonusUnlockFacebookMentionDate(Date())
    }

    fun onFacebookLikeClicked() = unlock(metadata.didUnlockFacebookLike, ShareIntents.buildViewIntent(packageManager, getString(R.string.unlock_facebook_like_url))) {
        it.didUnlockFacebookLike = true
        it.setBonusUnlockFacebookLikeDate(Date())
    }

    /**
     * Opens this app's own page in the store, built from its package name.
     */
    fun onRateButtonClicked() = unlock(metadata.didUnlockRate, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) {
        it.didUnlockRate = true
        it.setBonusUnlockRateDate(Date())
    }

    /**
     * Opens the action's link; the first time, marks the action done and grants the questions it
     * adds to the user's bonus.
     */
    private fun unlock(unlocked: Boolean, link: Intent, markUnlocked: (UserAppMetadata) -> Unit) {
        if (!unlocked) {
            // Comparing the totals grants only what this action adds: 20 before and 30 after
            // marking grants 10.
            val bonusBefore = BonusCalculator.sumBonuses(App.instance.brandConfig, metadata)
            markUnlocked(metadata)
            // The metadata is saved before the grant, so the done flag is stored even if the grant
            // fails.
            App.instance.cyriRo.saveObject("UserAppMetadata", metadata)
            // The grant goes through App.subscribeSingle instead of this activity, which opens the
            // link right after.
            App.instance.subscribeSingle(App.instance.cyriRo.grantBonus(BonusCalculator.sumBonuses(App.instance.brandConfig, metadata) - bonusBefore))
            showActions()
        }
        // The link opens on every click, with or without a grant.
        startActivity(link)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }
}
