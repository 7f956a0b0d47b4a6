/*
 * Shows and edits the current user's settings and the exam content versions. initialize fills the
 * account card and passes the metadata observation to reload, so every refresh runs reload, then
 * fetchQuestionsMetadata, showSettings and loadVersions, each through run. The pickers and toggles
 * edit the object the metadata getter returns in place, then save stores it and redraws. After
 * that the matching ReminderScheduler call reschedules the affected reminders. questionsMetadata,
 * set by reload, is read by showSettings, loadVersions and onVersionSelected for the local version
 * and the last check date.
 */
package com.cyriro.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ExamVersionAdapter
import com.cyriro.adapter.ReminderFrequencyAdapter
import com.cyriro.cloud.CloudStorage
import com.cyriro.cloud.VersionList
import com.cyriro.cloud.VersionUtils
import com.cyriro.model2.QuestionsMetadata
import com.cyriro.model2.ReminderFrequency
import com.cyriro.model2.User
import com.cyriro.model2.UserAppMetadata
import com.cyriro.util.DateUtils
import com.cyriro.util.LinkOpener
import com.cyriro.util.ReminderScheduler
import com.cyriro.util.UserUtils
import com.cyriro.util.UserVoiceHelper
import com.cyriro.view.ProfileView
import com.lanvivex.parse.ParseUserHelper
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * The user's settings: account, exam date, study and QOTD reminders, feedback and links, and the
 * exam content versions to choose from. Each change is saved to the user's metadata and the
 * reminders it implies are scheduled anew.
 */
class SettingsActivity : BaseActivity(), ExamVersionAdapter.OnExamVersionSelectedListener {

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.profileRelativeLayout) lateinit var profileView: ProfileView
    @BindView(R.id.profileNameTextView) lateinit var profileNameTextView: TextView
    @BindView(R.id.button_logout_create_account) lateinit var buttonLogoutCreateAccount: Button
    @BindView(R.id.scheduledExamDateTextView) lateinit var textScheduledExamDate: TextView
    @BindView(R.id.studyNotificationTimeButton) lateinit var buttonStudyNotificationTime: View
    @BindView(R.id.studyNotificationTimeTextView) lateinit var textStudyNotificationTime: TextView
    @BindView(R.id.studyReminderFrequencyTextView) lateinit var textStudyReminderFrequency: TextView
    @BindView(R.id.QOTDReminderSwitch) lateinit var switchQotdReminder: SwitchCompat
    @BindView(R.id.text_versions) lateinit var textVersions: TextView
    @BindView(R.id.text_last_version_check) lateinit var textLastVersionCheck: TextView
    @BindView(R.id.progress_versions) lateinit var progressVersions: View
    @BindView(R.id.list_versions) lateinit var listVersions: RecyclerView

    /**
     * Nullable, so onDestroy can skip the unbind when initialize never assigned it.
     */
    private var unbinder: Unbinder? = null

    private val adapter = ExamVersionAdapter(this)

    /**
     * Built on first use by loadVersions or onVersionSelected and reused after that.
     */
    private val cloudStorage by lazy { CloudStorage.create(this, App.instance.brandConfig) }

    /** The local questions' metadata: their version and the last version check; null without questions. */
    private var questionsMetadata: QuestionsMetadata? = null

    /**
     * Read afresh on each access and throws if the current user has no app metadata.
     */
    private val metadata: UserAppMetadata
        get() = App.instance.cyriRo.currentUserAppMetadata!!

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_settings)
        unbinder = ButterKnife.bind(this)
        // The cast requires the current Parse user to be a User; anonymity chooses the name label
        // and whether the button logs out or creates an account.
        val user = ParseUser.getCurrentUser() as User
        val anonymous = ParseUserHelper.isAnonymous()
        profileView.setUser(user)
        profileNameTextView.text = if (anonymous) getString(R.string.profile_anonymous) else UserUtils.getDisplayName(user)
        buttonLogoutCreateAccount.setText(if (anonymous) R.string.profile_create_account else R.string.profile_log_out)
        listVersions.layoutManager = LinearLayoutManager(this)
        listVersions.adapter = adapter
        // toSingleDefault turns the completion into a Single<Boolean>, so it fits reload like the
        // version work does.
        reload(App.instance.cyriRo.observeUserAppMetadata().toSingleDefault(true), getString(R.string.launch_failed))
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun showSettings() {
        val metadata = metadata
        // Without a scheduled exam date the not-set text is shown.
        textScheduledExamDate.text = metadata.scheduledExamDate?.let { DateUtils.longDateFormat.format(it) }
                ?: getString(R.string.settings_not_set)
        // studyNotificationTime holds what DateUtils.toSeconds(hours, minutes) produced in the
        // time picker; dateAtSeconds turns it back into a Date for formatting.
        textStudyNotificationTime.text = DateUtils.timeFormat.format(DateUtils.dateAtSeconds(metadata.studyNotificationTime))
        textStudyReminderFrequency.text = ReminderFrequency.getFrequencyLabel(this, metadata.studyTimeFrequency)
        switchQotdReminder.isChecked = metadata.questionsOfTheDay
        // Null until reload has run, or when there are no local questions, which leaves the text
        // empty.
        textLastVersionCheck.text = questionsMetadata?.lastVersionCheckDate?.let {
            getString(R.string.settings_last_version_check, DateUtils.dateTimeFormat.format(it))
        }
    }

    /** Saves the changed metadata (pinned, and to the server) and shows it. */
    private fun save() {
        // Stored under the UserAppMetadata class name; showSettings then redraws every field from
        // the changed metadata.
        App.instance.cyriRo.saveObject("UserAppMetadata", metadata)
        showSettings()
    }

    fun onAccountCardClicked() {
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    fun onLogoutCreateAccount() = ProfileActivity.logoutOrCreateAccount(this)

    fun onScheduleExamDateClicked() {
        val calendar = Calendar.getInstance()
        // The picker opens on the saved exam date, or on today when none is set.
        metadata.scheduledExamDate?.let { calendar.time = it }
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            metadata.scheduledExamDate = calendar.time
            save()
            // Unlike the other handlers, which reschedule one kind of reminder, an exam date
            // change reschedules every reminder from the stored state.
            ReminderScheduler.scheduleRemindersFromStore()
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }

    fun onStudyNotificationTimeClicked() {
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.dateAtSeconds(metadata.studyNotificationTime)
        // The picker opens on the saved time; the last argument false gives it a 12-hour clock.
        TimePickerDialog(this, { _, hours, minutes ->
            metadata.studyNotificationTime = DateUtils.toSeconds(hours, minutes)
            save()
            ReminderScheduler.scheduleStudyReminder(metadata)
        }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false).show()
    }

    fun onReminderFrequencyClicked() {
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // The dialog is shown before the adapter is attached, so the selection lambda can capture
        // it and dismiss it.
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.settings_study_reminder_frequency)
                .setView(list)
                .show()
        list.adapter = ReminderFrequencyAdapter(metadata.studyTimeFrequency) { frequency ->
            dialog.dismiss()
            metadata.studyTimeFrequency = frequency
            save()
            ReminderScheduler.scheduleStudyReminder(metadata)
        }
    }

    fun onQotdReminderButtonClicked() {
        // The toggle flips the stored flag instead of reading the switch; save then sets the
        // switch from the metadata.
        metadata.questionsOfTheDay = !metadata.questionsOfTheDay
        save()
        ReminderScheduler.scheduleQotdReminder(metadata)
    }

    fun onFeedbackClicked() {
        UserVoiceHelper.showSupportDialog(this, ParseUser.getCurrentUser() as User?)
    }

    fun onTermsOfServiceClicked() {
        LinkOpener(this).openTermsOfService()
    }

    fun onPrivacyPolicyClicked() {
        LinkOpener(this).openPrivacyPolicy()
    }

    /**
     * The chosen version replaces the local questions by the version rules of the login sync: the
     * same version is restored, another of the same major imported, another major replaces all.
     */
    override fun onVersionSelected(entry: VersionList.VersionEntry) {
        // Without local questions the local version counts as VersionUtils.maxVersion, as at login.
        val localVersion = questionsMetadata?.getVersion() ?: VersionUtils.maxVersion
        val version = entry.version
        val work = when {
            VersionUtils.isSameVersionString(localVersion, version) -> cloudStorage.restoreVersion(version)
            VersionUtils.hasSameMajor(localVersion, version) -> cloudStorage.importVersion(version)
            else -> cloudStorage.replaceVersion(version)
        }
        // The error message names the chosen version, and reload refreshes the local metadata and
        // the version list afterwards.
        reload(work, getString(R.string.settings_version_error, version))
    }

    /** After the work, shows the settings and the local questions' version among the cloud's. */
    private fun reload(work: Single<Boolean>, error: String) {
        // The work's Boolean is dropped; only the local questions' metadata, fetched after the
        // work, reaches the callback.
        run(work.flatMap { App.instance.cyriRo.fetchQuestionsMetadata() }, error) {
            // An empty Optional, meaning no local questions, becomes null.
            questionsMetadata = it.orElse(null)
            showSettings()
            // Starts a second run, so the progress shows again while the cloud manifest loads.
            loadVersions()
        }
    }

    /** Lists the cloud's versions, the local one checked, and records the check. */
    private fun loadVersions() {
        // Runs on the io thread before the result is delivered, so the check date is pinned even
        // when the activity is gone; with no local questions nothing is recorded.
        run(cloudStorage.fetchManifest().doOnSuccess {
            questionsMetadata?.apply {
                lastVersionCheckDate = Date()
                pin("QuestionsMetadata")
            }
        }, getString(R.string.settings_versions_error)) {
            val local = questionsMetadata
            // Without local questions the cloud's versions are only deduplicated; otherwise the
            // adapter gets the local version to mark among them.
            if (local == null) {
                adapter.setVersions(VersionUtils.dedupeVersions(it.versions))
            } else {
                adapter.setVersionsForExam(local.getVersion(), it.versions)
            }
            // Redraws so the check date just set in doOnSuccess appears.
            showSettings()
        }
    }

    /** Runs the work off the main thread with the progress shown; a failure shows the error. */
    private fun <T : Any> run(work: Single<T>, error: String, onSuccess: (T) -> Unit) {
        // This single progress view serves every run, and whichever run finishes first hides it.
        progressVersions.visibility = View.VISIBLE
        work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<T>())
                .subscribe({
                    progressVersions.visibility = View.GONE
                    onSuccess(it)
                }, {
                    Timber.e(it)
                    progressVersions.visibility = View.GONE
                    // The failure is logged and shown as a long snackbar carrying the caller's
                    // message.
                    Snackbar.make(root, error, Snackbar.LENGTH_LONG).show()
                })
    }
}
