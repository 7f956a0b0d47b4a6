/*
 * Shows a single question from a Question2 passed in the arguments, together with its passage,
 * explanation and images. The answer order is shuffled once in onCreate and kept across recreation
 * through the saved state. onViewCreated fills each section, shows each one as plain text or in a
 * web view, and picks the answer adapter for the mode. The selection adapters report to the parent
 * fragment if there is one, otherwise to the activity. The host drives the passage, the
 * explanation and the image viewer through the public methods.
 */
package com.cyriro.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.ImageViewerActivity
import com.cyriro.adapter.AnswerAdapter
import com.cyriro.adapter.AnswerResultAdapter
import com.cyriro.adapter.SelectableAnswerAdapter
import com.cyriro.cloud.ImageStorage
import com.cyriro.model2.Question2
import com.cyriro.util.HtmlUtils
import com.cyriro.util.ListTagHandler
import com.cyriro.util.QuestionUtils
import java.io.File
import java.util.HashSet
import java.util.Random

/**
 * One question: its text, passage and explanation (as text, or in a web view when they hold a
 * table), their images from the synced images directory, and its answers, shown as the mode says.
 * Choosing answers is reported to the host, the parent fragment or else the activity.
 */
class QuestionFragment : BaseFragment() {

    /** How the answers are shown. */
    enum class QuestionMode {
        /** One answer is chosen, without showing whether it is correct. */
        IS_ANSWERING,
        /** Answers are picked one after another, each showing whether it is correct. */
        IS_SELECTING,
        /** The chosen answer and the correct one are shown. */
        IS_COMPLETE
    }

    companion object QuestionFragmentFactory {
        private const val KEY_QUESTION = "question"
        private const val KEY_MODE = "mode"
        private const val KEY_ANSWER = "answer"
        private const val KEY_SELECTED_ANSWERS = "selected_answers"
        private const val KEY_RANDOM = "random"
        private const val KEY_CHOICES = "choices"

        /**
         * selectedAnswers is read only in IS_SELECTING mode, and answer only by the answering and
         * complete adapters.
         */
        fun create(question: Question2, mode: QuestionMode, answer: String?,
                   selectedAnswers: HashSet<String>?, random: Random): QuestionFragment {
            val fragment = QuestionFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_QUESTION, question)
                putSerializable(KEY_MODE, mode)
                putString(KEY_ANSWER, answer)
                putSerializable(KEY_SELECTED_ANSWERS, selectedAnswers)
                // The random is used only when no saved choice order exists, to make the first
                // shuffle.
                putSerializable(KEY_RANDOM, random)
            }
            return fragment
        }
    }

    @BindView(R.id.textView) lateinit var textQuestion: TextView
    @BindView(R.id.webView) lateinit var webViewQuestion: WebView
    @BindView(R.id.questionImageView) lateinit var imageQuestion: ImageView
    @BindView(R.id.showDetailsButton) lateinit var buttonDetails: TextView
    @BindView(R.id.passageTextView) lateinit var textPassage: TextView
    @BindView(R.id.passageWebView) lateinit var webViewPassage: WebView
    @BindView(R.id.passageImageView) lateinit var imagePassage: ImageView
    @BindView(R.id.answersRecyclerView) lateinit var listAnswers: RecyclerView
    @BindView(R.id.root_explanation) lateinit var rootExplanation: ViewGroup
    @BindView(R.id.explanationTextView) lateinit var textExplain: TextView
    @BindView(R.id.explanationWebView) lateinit var webViewExplanation: WebView
    @BindView(R.id.explanationImageView) lateinit var imageExplain: ImageView

    /**
     * Set in onCreate, so it can be read from outside once the fragment has been created.
     */
    lateinit var question: Question2
        private set
    private lateinit var choices: ArrayList<String>
    private lateinit var rootPassage: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions throw if the fragment was not built with create.
        question = arguments!!.getParcelable(KEY_QUESTION)!!
        // The shuffled order is kept, so a page built again shows the answers as before.
        choices = savedInstanceState?.getStringArrayList(KEY_CHOICES)
                ?: QuestionUtils.shuffledChoices(question, arguments!!.getSerializable(KEY_RANDOM) as Random)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHtml(question.question, textQuestion, webViewQuestion)
        showImage(question.images?.question, imageQuestion)
        showHtml(question.passage, textPassage, webViewPassage)
        showImage(question.images?.passage, imagePassage)
        // The explanation shown is the branded form of the question's text, based on the app's
        // brand config.
        showHtml(QuestionUtils.getBrandedText(question, App.instance.brandConfig), textExplain, webViewExplanation)
        showImage(question.images?.explanation, imageExplain)
        // The passage is shown on asking for the details.
        buttonDetails.visibility = if (QuestionUtils.hasPassage(question)) View.VISIBLE else View.GONE
        // Both the passage and the explanation start hidden; onShowDetailsClicked and
        // toggleExplanation switch them between shown and gone.
        rootPassage = view.findViewById(R.id.root_passage)
        rootPassage.visibility = View.GONE
        rootExplanation.visibility = View.GONE

        // The host must implement the listener that the mode needs, or the cast below throws;
        // IS_COMPLETE needs no listener.
        val host = parentFragment ?: activity
        val answer = arguments!!.getString(KEY_ANSWER)
        listAnswers.layoutManager = LinearLayoutManager(context)
        listAnswers.adapter = when (arguments!!.getSerializable(KEY_MODE) as QuestionMode) {
            QuestionMode.IS_ANSWERING -> AnswerAdapter(question, choices, answer, host as AnswerAdapter.OnAnswerSelectedListener)
            QuestionMode.IS_SELECTING -> SelectableAnswerAdapter(question, choices,
                    arguments!!.getSerializable(KEY_SELECTED_ANSWERS) as HashSet<String>,
                    host as SelectableAnswerAdapter.OnAnswerAddedListener)
            QuestionMode.IS_COMPLETE -> AnswerResultAdapter(question, choices, answer)
        }
    }

    /**
     * Saving the order is what lets onCreate skip reshuffling after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(KEY_CHOICES, choices)
    }

    /** Shows the explanation, or hides it when shown. */
    fun toggleExplanation() {
        rootExplanation.visibility = if (rootExplanation.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun onShowDetailsClicked() {
        rootPassage.visibility = if (rootPassage.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun onImageClicked() = openImage(question.images?.question)

    fun onPassageImageClicked() = openImage(question.images?.passage)

    fun onExplanationImageClicked() = openImage(question.images?.explanation)

    private fun openImage(name: String?) {
        // With no name, or no matching file on disk, nothing opens.
        val file = imageFile(name) ?: return
        startActivity(ImageViewerActivity.newIntent(context!!, file.path))
    }

    /** The synced image of that name: images sit one folder down in the images directory. */
    private fun imageFile(name: String?): File? {
        if (name == null) return null
        // Each entry of the images directory is tried as a parent folder. For name "q.png" and
        // folders a and b, a/q.png is checked before b/q.png. If listFiles returns null, for
        // example when the directory is missing, the result is null.
        return ImageStorage.imagesDirectory(context).listFiles()?.map { File(it, name) }?.firstOrNull { it.isFile }
    }

    private fun showHtml(html: String?, textView: TextView, webView: WebView) {
        // HTML that holds a table goes to the web view. Other non-empty HTML goes to the text
        // view. Null or empty HTML without a table hides both views.
        val inWebView = html != null && HtmlUtils.containsTable(html)
        textView.visibility = if (html.isNullOrEmpty() || inWebView) View.GONE else View.VISIBLE
        webView.visibility = if (inWebView) View.VISIBLE else View.GONE
        if (inWebView) {
            // The HTML is wrapped in the styling from wrapWithStyle, with black passed in as its
            // colour, before loading.
            webView.loadData(HtmlUtils.wrapWithStyle(html!!, "black"), "text/html", "UTF-8")
        } else if (html != null) {
            textView.text = Html.fromHtml(html, null, ListTagHandler())
        }
    }

    private fun showImage(name: String?, imageView: ImageView) {
        val file = imageFile(name)
        imageView.visibility = if (file == null) View.GONE else View.VISIBLE
        // The whole file is decoded on the main thread, each time the view is created.
        if (file != null) imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
    }
}
