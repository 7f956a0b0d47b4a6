/*
 * Binds the views of a subject progress screen onto fields of a SubjectProgressDetailsActivity,
 * then clears them again. The constructor looks up each view by id inside source and stores it on
 * the target. unbind nulls the same fields, so the activity no longer holds those views
 * afterwards. The constructor needs a source that already contains every id, and unbind may run
 * only once per instance.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class SubjectProgressDetailsActivity_ViewBinding implements Unbinder {
    private SubjectProgressDetailsActivity target;

    /**
     * Each lookup goes through a findRequiredView call, which throws with the quoted field name in
     * its message if the id is absent from source. A layout missing any of these ids stops binding
     * at that line.
     */
    public SubjectProgressDetailsActivity_ViewBinding(SubjectProgressDetailsActivity target, View source) {
        this.target = target;

        target.textRemaining = Utils.findRequiredViewAsType(source, R.id.text_remaining, "field 'textRemaining'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The three gauge fields are bound as plain View with no type check, unlike the TextView,
        // list, refresh and toolbar fields around them.
        target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
        target.textExamsTaken = Utils.findRequiredViewAsType(source, R.id.text_exams_taken, "field 'textExamsTaken'", TextView.class);
        target.textAverageScore = Utils.findRequiredViewAsType(source, R.id.text_average_score, "field 'textAverageScore'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textAttempted = Utils.findRequiredViewAsType(source, R.id.text_attempted, "field 'textAttempted'", TextView.class);
        target.textSubject = Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textSubject'", TextView.class);
        target.totalQuestionsGauge = Utils.findRequiredView(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'");
        target.attemptedQuestionsGauge = Utils.findRequiredView(source, R.id.attemptedQuestionsGauge, "field 'attemptedQuestionsGauge'");
        target.textCorrect = Utils.findRequiredViewAsType(source, R.id.text_correct, "field 'textCorrect'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectProgressDetailsActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so this binding keeps no reference to
        // the activity once unbind returns.
        this.target = null;

        target.textRemaining = null;
        target.swipeRefreshLayout = null;
        target.correctQuestionsGauge = null;
        target.textExamsTaken = null;
        target.textAverageScore = null;
        target.list = null;
        target.toolbar = null;
        target.textAttempted = null;
        target.textSubject = null;
        target.totalQuestionsGauge = null;
        target.attemptedQuestionsGauge = null;
        target.textCorrect = null;
    }
}
