package com.cyriro.data

import com.cyriro.cloud.QuestionBank
import com.cyriro.exception.NoUserException
import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.ExamHistory
import com.cyriro.model2.InProgressExam
import com.cyriro.model2.InProgressExamQuestion
import com.cyriro.model2.PurgeInProgressExamCallable
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics
import com.cyriro.model2.QuestionsMetadata
import com.cyriro.model2.SaveAllCallable
import com.cyriro.model2.SaveItemCallback
import com.cyriro.model2.SaveListCallback
import com.cyriro.model2.User
import com.cyriro.model2.UserAppMetadata
import com.cyriro.rating.ExamData
import com.cyriro.rating.ExamRecords
import com.cyriro.rating.KnowledgeAreaStats
import com.cyriro.rating.KnowledgeAreaSummary
import com.cyriro.rating.QuestionRecord
import com.cyriro.settings.QuizSettings
import com.cyriro.util.HtmlUtils
import com.cyriro.util.MetricFinder
import com.cyriro.util.PremiumManager
import com.cyriro.util.QuestionUtils
import com.cyriro.util.RecordFilters
import com.cyriro.util.ScoreFormat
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
import java.util.UUID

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
        studyData.metadata = QuestionsMetadata.queryAll().findFirstOrNull()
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
        studyData.metadata = metadata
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
        val unused = pinnedMetrics()
                .filter { it.questionSerial !in serials }
        ParseObject.unpinAll("QuestionMetrics", unused)
        Single.just(true)
    }

    fun deleteAllQuestions(): Single<Boolean> = Single.defer {
        ParseObject.unpinAll("Question")
        ParseObject.unpinAll("QuestionsMetadata")
        studyData.questions = null
        studyData.metadata = null
        Single.just(true)
    }

    /** Drops the cached questions and statistics; what is pinned stays. */
    fun clearAllData() {
        studyData.clear()
    }

    /** Unpins everything (each kind's pin) and drops the cache. */
    fun clearDatabase(): Completable = Completable.defer {
        listOf("Question", "QuestionsMetadata", "QuestionMetrics", "UserAppMetadata", "Exam", "AnswerRecord",
                "ExamHistory", "InProgressExam").forEach { ParseObject.unpinAll(it) }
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
        val metrics = pinnedMetrics()
        val granted = questions.filter { question -> !question.isFree && metrics.none { it.questionSerial == question.serial && it.isFree } }
                .take(count)
                .map { question -> metricFor(question, metrics, user).setFree(true) }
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
        val metrics = pinnedMetrics().filter { area == null || it.knowledgeArea == area }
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

    fun pinnedMetrics(): List<QuestionMetrics> = pinned(QuestionMetrics::class.java, "QuestionMetrics")

    /** The user's metric of the question among the given ones, or a new one. */
    private fun metricFor(question: Question2, metrics: List<QuestionMetrics>, user: User): QuestionMetrics =
            MetricFinder.findMetricById(metrics, question.serial) ?: QuestionMetrics()
                    .setQuestionSerial(question.serial).setUser(user).setExamType(appId)
                    .setKnowledgeArea(question.knowledgeArea)

    private fun answerRecord(user: User, question: Question2, answer: String?): AnswerRecord =
            AnswerRecord.create(user, appId).apply {
                questionSerial = question.serial
                selectedAnswerText = answer ?: ""
                setPlainTextAnswer(HtmlUtils.stripParagraphTags(answer ?: ""))
                isCorrectAnswer = QuestionUtils.matchesKey(question, answer)
            }

    /** Saves the objects to the server in the background; they are pinned already. */
    private fun saveAllInBackground(objects: List<ParseObject>) {
        Completable.fromAction { ParseObject.saveAll(objects) }
                .subscribeOn(Schedulers.io())
                .subscribe(SaveListCallback(objects))
    }

    /**
     * The questions an exam may draw from: those of the given knowledge areas (all when null), only
     * the flagged ones if asked, and, unless the user is premium, only those free for the user.
     */
    fun fetchExamQuestions(knowledgeAreas: List<String>?, flaggedOnly: Boolean): Single<List<Question2>> = Single.defer {
        val metrics = pinnedMetrics()
        Single.just(questions.filter { question ->
            val metric = MetricFinder.findMetricById(metrics, question.serial)
            !question.isArchived && (knowledgeAreas == null || question.knowledgeArea in knowledgeAreas) &&
                    (!flaggedOnly || metric?.isFlagged == true) &&
                    (PremiumManager.isPremiumUser || question.isFree || metric?.isFree == true)
        })
    }

    /** The exam left in progress, from the local pin. */
    fun fetchInProgressExam(): Single<Optional<InProgressExam>> = Single.defer {
        Single.just(Optional.ofNullable(InProgressExam.createQuery().findFirstOrNull()))
    }

    /** Makes an exam from the settings' page of questions and pins it as the one in progress. */
    fun createInProgressExam(settings: QuizSettings, flaggedOnly: Boolean, examMode: Int): Single<InProgressExam> = Single.defer {
        val serials = settings.questionSerials
        // No knowledge area chosen yet: all of them, as the practice screen starts.
        var pool = if (serials != null) questions.filter { it.serial in serials }
                else fetchExamQuestions(settings.knowledgeAreas?.ifEmpty { null }, flaggedOnly).blockingGet()
        if (settings.shuffled) pool = pool.shuffled()
        val page = pool.drop((settings.page - 1) * settings.pageSize).take(settings.pageSize)
        if (page.isEmpty()) return@defer Single.error(NoSuchElementException("No question to take"))
        val exam = InProgressExam()
        exam.id = UUID.randomUUID().toString()
        exam.creationDate = Date()
        exam.examMode = examMode
        exam.durationSeconds = 0
        val metrics = pinnedMetrics()
        // A question starts flagged when the user has flagged it before.
        exam.questions = page.map {
            InProgressExamQuestion(it).apply {
                setExamId(exam.id)
                isFlagged = MetricFinder.findMetricById(metrics, it.serial)?.isFlagged == true
            }
        }
        exam.pin("InProgressExam")
        Single.just(exam)
    }

    /**
     * Saves the finished exam: the exam, an answer record and the metric of each question and the
     * totals of the exam history; then drops the exam in progress. An unanswered question counts
     * as wrong. The exam is dated now unless another date is given.
     */
    fun submitExam(inProgressExam: InProgressExam, periodSecs: Long, examDate: Date = Date()): Single<Exam2> = Single.defer {
        val user = requireUser()
        val examQuestions = inProgressExam.questions
        val records = examQuestions.map { answerRecord(user, it.question, it.answer) }
        val correct = records.count { it.isCorrectAnswer }
        val exam = Exam2()
        exam.setUser(user)
        exam.setExamType(appId)
        exam.examDate = examDate
        exam.setExamStartDate(inProgressExam.creationDate)
        exam.examPeriodSecs = periodSecs
        exam.examQuestionsCorrect = correct
        exam.examQuestionsWrong = examQuestions.size - correct
        exam.examMode = inProgressExam.examMode
        records.forEach { it.exam = exam }

        val metrics = pinnedMetrics()
        val examMetrics = examQuestions.mapIndexed { i, examQuestion ->
            metricFor(examQuestion.question, metrics, user).setHasViewed(true).apply {
                setAnswered(examQuestion.answer != null)
                setAnsweredCorrectly(records[i].isCorrectAnswer)
                setFlagged(examQuestion.isFlagged)
                incrementExperienceCount(1)
            }
        }

        val history = ExamHistory.createQuery(user, appId).fromPin("ExamHistory").findFirstOrNull()
                ?: ExamHistory().apply { setUser(user); setAppId(appId) }
        // These two setters add to the stored counts.
        history.questionsAnswered = examQuestions.size
        history.correctAnswers = correct
        history.examsTaken = history.examsTaken + 1
        history.examOverallPercentage = ScoreFormat.ratio(history.questionsAnswered, history.correctAnswers).toDouble()

        exam.pin("Exam")
        ParseObject.pinAll("AnswerRecord", records)
        ParseObject.pinAll("QuestionMetrics", examMetrics)
        history.pin("ExamHistory")
        saveAllInBackground(listOf(exam, history) + records + examMetrics)
        PurgeInProgressExamCallable.purgeInProgressExam()
        Single.just(exam)
    }

    /** The user's answers joined with their questions and metrics. */
    fun fetchQuestionRecords(): Single<List<QuestionRecord>> = Single.defer {
        val answerRecords = ParseQuery.getQuery(AnswerRecord::class.java).fromPin("AnswerRecord").findAllOrEmpty()
        Single.just(RecordFilters.joinRecords(questions, answerRecords, pinnedMetrics()))
    }

    /** The next question of the day: the first question that has not been one yet. */
    fun fetchQuestionOfTheDay(): Single<Optional<Question2>> = Single.defer {
        val metrics = pinnedMetrics()
        Single.just(Optional.ofNullable(questions.firstOrNull {
            MetricFinder.findMetricById(metrics, it.serial)?.isQotdAttempted != true
        }))
    }

    /**
     * Records the answer to the question of the day in the user's metadata, the question's metric
     * and an answer record, as of now unless another date is given; gives whether it is correct.
     */
    @JvmOverloads
    fun answerQuestionOfTheDay(question: Question2, answer: String, date: Date = Date()): Single<Boolean> = Single.defer {
        val user = requireUser()
        val record = answerRecord(user, question, answer)
        record.isQotDAnswer = true
        val metadata = currentUserAppMetadata!!
        metadata.qotdAnswerDate = date
        metadata.attemptedQotDAnswers = metadata.attemptedQotDAnswers + 1
        if (record.isCorrectAnswer) metadata.correctQotDAnswers = metadata.correctQotDAnswers + 1
        val metric = metricFor(question, pinnedMetrics(), user).setQotdAttempted(true).setHasViewed(true)
        metric.setQotdDate(date)
        metric.setAnswered(true)
        metric.setAnsweredCorrectly(record.isCorrectAnswer)
        metric.incrementExperienceCount(1)

        metadata.pin("UserAppMetadata")
        metric.pin("QuestionMetrics")
        record.pin("AnswerRecord")
        saveAllInBackground(listOf(metadata, metric, record))
        Single.just(record.isCorrectAnswer)
    }

    fun fetchExams(): Single<List<Exam2>> = Single.defer { Single.just(pinned(Exam2::class.java, "Exam")) }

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
        pinnedMetrics().filter { it.isAnswered }.groupBy { it.knowledgeArea }.map { (area, metrics) ->
            val stats = KnowledgeAreaStats(area)
            metrics.forEach { stats.addMetric(it) }
            KnowledgeAreaSummary(area, stats.total, stats.correct, stats.flagged).apply {
                records.filter { it.metric.knowledgeArea == area && it.answerRecord.exam != null }.forEach { addRecord(it) }
            }
        }
    }
}
