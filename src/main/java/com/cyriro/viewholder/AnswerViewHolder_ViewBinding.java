/*
 * Wires an AnswerViewHolder's text view and radio button to views found in the row under source,
 * and unbind() sets both back to null.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;

public class AnswerViewHolder_ViewBinding implements Unbinder {
    private AnswerViewHolder target;

    public AnswerViewHolder_ViewBinding(AnswerViewHolder target, View source) {
        this.target = target;

        target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.radioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        AnswerViewHolder target = this.target;
        // The first unbind() clears target before nulling the fields, so a second call finds null
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.radioButton = null;
    }
}
