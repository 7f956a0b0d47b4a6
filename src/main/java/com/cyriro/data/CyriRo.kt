package com.cyriro.data

import com.cyriro.cloud.QuestionBank
import com.cyriro.exception.NoUserException
import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.ExamHistory
import com.cyriro.model2.PurgeInProgressExamCallable
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics
import com.cyriro.model2.QuestionsMetadata
import com.cyriro.model2.SaveAllCallable
import com.cyriro.model2.SaveItemCallback
import com.cyriro.model2.User
import com.cyriro.model2.UserAppMetadata
import com.cyriro.rating.ExamData
import com.cyriro.rating.ExamRecords
import com.cyriro.rating.KnowledgeAreaStats
import com.cyriro.rating.KnowledgeAreaSummary
import com.cyriro.rating.QuestionRecord
import com.cyriro.util.RecordFilters
import com.lanvivex.parse.findAllOrEmpty
import com.lanvivex.parse.findAllOrEmptySingle
import com.lanvivex.parse.findFirstOrNull
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Optional

/**
 * The app's data: the signed-in user and their metadata, the questions of the imported exam and
 * the user's statistics. Everything is pinned in the Parse local datastore (one pin per kind, named
 * after it) and the user's own objects are saved to the Parse server as well.
 */
class CyriRo(val appId: String) {

    private val studyData = StudyData()

    private var user: User? = null

    var currentUserAppMetadata: UserAppMetadata? = null
        private set

    /** The Parse session of the user the app works for; null until one is set. */
    var accessToken: String? = null
        private set

    /** What the session is restored by: the id of its user. */
    var refreshToken: String? = null
        private set

    private val questions: List<Question2>
        get() = studyData.questions ?: emptyList()

    fun setUser(user: User?) {
        this.user = user
        if (user == null) {
            accessToken = null
            refreshToken = null
        }
    }

    /** Makes this user's Parse session the one that the app works with. */
    fun setParseUser(user: User) {
        this.user = user
        accessToken = user.sessionToken
        refreshToken = user.objectId
    }

    fun setUserAppMetadata(metadata: UserAppMetadata?) {
        currentUserAppMetadata = metadata
    }

    private fun requireUser(): User = user ?: ParseUser.getCurrentUser() as User? ?: throw NoUserException()

    /** The user's metadata for this app from the server, or a new one when there is none yet. */
    fun fetchUserAppMetadata(user: User): Single<UserAppMetadata> = Single.defer {
        val metadata = UserAppMetadata.queryForUserApp(user.objectId, appId).findFirstOrNull()
                ?: UserAppMetadata().apply {
                    setUserId(user.objectId)
                    setAppId(appId)
                    setInitialLaunchDate(Date())
                    shouldShowFirstLaunchMessage = true
                }
        Single.just(metadata)
    }

    /** Loads currentUserAppMetadata: the pinned one, else the server's, which is then pinned. */
    fun observeUserAppMetadata(): Completable = Completable.defer {
        val user = requireUser()
        val pinned = UserAppMetadata.queryForUserApp(user.objectId, appId).fromPin("UserAppMetadata").findFirstOrNull()
        currentUserAppMetadata = pinned ?: fetchUserAppMetadata(user).blockingGet().also { it.pin("UserAppMetadata") }
        Completable.complete()
    }

    /** Pins the object under the name and saves it to the server in the background. */
    fun saveObject(name: String, obj: ParseObject) {
        obj.pin(name)
        saveObject(obj)
    }

    fun saveObject(obj: ParseObject) {
        Completable.fromAction { obj.save() }
                .subscribeOn(Schedulers.io())
                .subscribe(SaveItemCallback(obj))
    }

    fun saveObjectSingle(name: String, obj: ParseObject): Single<Boolean> = Single.defer {
        obj.pin(name)
        obj.save()
        Single.just(true)
    }

    fun fetchQuestionsMetadata(): Single<Optional<QuestionsMetadata>> = Single.defer {
        Single.just(Optional.ofNullable(QuestionsMetadata.queryAll().findFirstOrNull()))
    }

    fun fetchAllQuestions(): Single<List<Question2>> = Question2.createQuery().findAllOrEmptySingle()

    /** Reloads the questions and their metadata from the local datastore. */
    fun refreshQuestionCache(): Completable = Completable.defer {
        studyData.settings = QuestionsMetadata.queryAll().findFirstOrNull()
        studyData.questions = Question2.createQuery().findAllOrEmpty()
        Completable.complete()
    }

    fun importQuestions(questions: List<Question2>) {
        studyData.questions = questions
    }

    /** Turns an export into questions and pins its metadata in place of the old one. */
    fun importExam(bank: QuestionBank): Single<ExamData> = Single.defer {
        val questions = bank.items.map { Question2(it) }
        val metadata = QuestionsMetadata(bank.version, questions.size, questions.map { it.knowledgeArea }.distinct())
        ParseObject.unpinAll("QuestionsMetadata")
        metadata.pin("QuestionsMetadata")
        studyData.settings = metadata
        Single.just(ExamData(metadata, questions))
    }

    /** Pins the questions, and with them the user's metrics of those questions from the server. */
    fun saveQuestions(questions: List<Question2>) {
        SaveAllCallable("Question", questions).saveAll()
        studyData.questions = questions
        val user = user ?: return
        val serials = questions.map { it.serial }.toSet()
        val metrics = QuestionMetrics.createQuery(user, appId).findAllOrEmpty().filter { it.questionSerial in serials }
        SaveAllCallable("QuestionMetrics", metrics).saveAll()
    }

    /** Unpins the metrics of questions that the current questions no longer hold. */
    fun deleteUnused(): Single<Boolean> = Single.defer {
        val serials = Question2.createQuery().findAllOrEmpty().map { it.serial }.toSet()
        val unused = ParseQuery.getQuery(QuestionMetrics::class.java).fromPin("QuestionMetrics").findAllOrEmpty()
                .filter { it.questionSerial !in serials }
        ParseObject.unpinAll("QuestionMetrics", unused)
        Single.just(true)
    }

    fun deleteAllQuestions(): Single<Boolean> = Single.defer {
        ParseObject.unpinAll("Question")
        ParseObject.unpinAll("QuestionsMetadata")
        studyData.questions = null
        studyData.settings = null
        Single.just(true)
    }

    /** Drops the cached questions and statistics; what is pinned stays. */
    fun clearAllData() {
        studyData.clear()
    }

    /** Unpins everything and drops the cache. */
    fun clearDatabase(): Completable = Completable.defer {
        ParseObject.unpinAll()
        studyData.clear()
        Completable.complete()
    }

    /** Drops the exam that was left in progress. */
    fun clearPending() {
        PurgeInProgressExamCallable.purgeInProgressExam()
    }

    /**
     * Makes count more of the questions that are not free yet free for the user, through their
     * metrics.
     */
    fun grantBonus(count: Int): Single<Boolean> = Single.defer {
        val user = requireUser()
        val metrics = ParseQuery.getQuery(QuestionMetrics::class.java).fromPin("QuestionMetrics").findAllOrEmpty()
        val granted = questions.filter { question -> !question.isFree && metrics.none { it.questionSerial == question.serial && it.isFree } }
                .take(count)
                .map { question ->
                    (metrics.firstOrNull { it.questionSerial == question.serial } ?: QuestionMetrics()
                            .setQuestionSerial(question.serial).setUser(user).setExamType(appId)
                            .setKnowledgeArea(question.knowledgeArea)).setFree(true)
                }
        ParseObject.pinAll("QuestionMetrics", granted)
        ParseObject.saveAll(granted)
        Single.just(true)
    }

    /** Replaces the pinned statistics with the user's from the server. */
    fun syncStatistics(): Completable = Completable.defer {
        val user = requireUser()
        pinFromServer("QuestionMetrics", QuestionMetrics.createQuery(user, appId))
        pinFromServer("Exam", Exam2.createQuery(user, appId))
        pinFromServer("AnswerRecord", AnswerRecord.createQuery(user, appId))
        pinFromServer("ExamHistory", ExamHistory.createQuery(user, appId))
        Completable.complete()
    }

    private fun <T : ParseObject> pinFromServer(pin: String, query: ParseQuery<T>) {
        val objects = query.findAllOrEmpty()
        ParseObject.unpinAll(pin)
        SaveAllCallable(pin, objects).saveAll()
    }

    /** The dashboard's counts of the questions: all, answered, answered correctly, still to practice. */
    class QuestionCounts(val total: Int, val attempted: Int, val correct: Int, val remaining: Int)

    /**
     * Counts the cached questions against the pinned metrics, those of one knowledge area when one
     * is given. A premium user may practice every question, another user the free ones and those
     * a bonus made free.
     */
    fun questionCounts(premium: Boolean, area: String? = null): Single<QuestionCounts> = Single.defer {
        val metrics = pinned(QuestionMetrics::class.java, "QuestionMetrics").filter { area == null || it.knowledgeArea == area }
        val questions = this.questions.filter { area == null || it.knowledgeArea == area }
        val answered = metrics.filter { it.isAnswered }.map { it.questionSerial }.toSet()
        val freed = metrics.filter { it.isFree }.map { it.questionSerial }.toSet()
        val remaining = questions.count { (premium || it.isFree || it.serial in freed) && it.serial !in answered }
        Single.just(QuestionCounts(questions.size, answered.size, metrics.count { it.hasAnsweredCorrectly }, remaining))
    }

    fun fetchExamHistory(): Single<Optional<ExamHistory>> = Single.defer {
        Single.just(Optional.ofNullable(ExamHistory.createQuery(requireUser(), appId).fromPin("ExamHistory").findFirstOrNull()))
    }

    private fun <T : ParseObject> pinned(type: Class<T>, pin: String): List<T> = ParseQuery.getQuery(type).fromPin(pin).findAllOrEmpty()

    fun fetchExams(): Single<List<Exam2>> = Single.defer { Single.just(pinned(Exam2::class.java, "Exam")) }

    /** Each pinned answer with its question and the question's metrics. */
    fun fetchQuestionRecords(): Single<List<QuestionRecord>> = Single.defer {
        Single.just(RecordFilters.joinRecords(Question2.createQuery().findAllOrEmpty(),
                pinned(AnswerRecord::class.java, "AnswerRecord"), pinned(QuestionMetrics::class.java, "QuestionMetrics")))
    }

    /** The exam of that id with the answers given in it. */
    fun fetchExamRecords(examId: String): Single<ExamRecords> = fetchQuestionRecords().map { records ->
        val exam = pinned(Exam2::class.java, "Exam").first { it.objectId == examId }
        ExamRecords(exam, RecordFilters.filterByExam(records, exam))
    }

    /**
     * Each knowledge area that has answered questions: the counts of its answered metrics, with
     * the answers given in exams.
     */
    fun fetchSubjects(): Single<List<KnowledgeAreaSummary>> = fetchQuestionRecords().map { records ->
        pinned(QuestionMetrics::class.java, "QuestionMetrics").filter { it.isAnswered }.groupBy { it.knowledgeArea }.map { (area, metrics) ->
            val stats = KnowledgeAreaStats(area)
            metrics.forEach { stats.addMetric(it) }
            KnowledgeAreaSummary(area, stats.total, stats.correct, stats.flagged).apply {
                records.filter { it.metric.knowledgeArea == area && it.answerRecord.exam != null }.forEach { addRecord(it) }
            }
        }
    }
}
