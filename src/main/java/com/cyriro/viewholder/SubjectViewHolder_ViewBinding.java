/*
 * Looks up a SubjectViewHolder's colour view and three text views (progress, subject, percent) by
 * id in source and stores them on the holder. unbind() nulls them all and clears the target, and
 * it throws if called again.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;

public class SubjectViewHolder_ViewBinding implements Unbinder {
    private SubjectViewHolder target;

    public SubjectViewHolder_ViewBinding(SubjectViewHolder target, View source) {
        this.target = target;

        // The colour view is fetched untyped, so its field accepts whatever View the layout
        // declares for R.id.color.
        target.viewColor = butterknife.internal.Utils.findRequiredView(source, R.id.color, "field 'viewColor'");
        target.textProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
        target.textSubject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textSubject'", TextView.class);
        target.textPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'textPercent'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewColor = null;
        target.textProgress = null;
        target.textSubject = null;
        target.textPercent = null;
    }
}
