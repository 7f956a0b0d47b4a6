/*
 * Binds an AnswerResultViewHolder's two answer icons, its text view and its score status view to
 * children of the inflated row. The constructor looks each id up in source and stores the view on
 * the holder. unbind() nulls the same fields and drops the target reference, so it may run only
 * once per binding.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;

public class AnswerResultViewHolder_ViewBinding implements Unbinder {
    private AnswerResultViewHolder target;

    public AnswerResultViewHolder_ViewBinding(AnswerResultViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws from Butterknife if the id is absent from source or, for the
        // typed calls, if the view is not of the given class.
        target.incorrectAnswerIconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.incorrectAnswerIcon, "field 'incorrectAnswerIconView'", ImageView.class);
        target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.scoreStatusView = butterknife.internal.Utils.findRequiredView(source, R.id.scoreStatusView, "field 'scoreStatusView'");
        target.correctAnswerIconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.correctAnswerIcon, "field 'correctAnswerIconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AnswerResultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.incorrectAnswerIconView = null;
        target.textView = null;
        target.scoreStatusView = null;
        target.correctAnswerIconView = null;
    }
}
