/*
 * Shows one answer choice as a row. create inflates it, the constructor binds its views with
 * ButterKnife, and bind renders the answer's HTML and sets the radio button. Rows are recycled, so
 * each bind call sets both the text and the checked state.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.util.ListTagHandler;

/**
 * One answer to choose, with a radio button.
 */
public class AnswerViewHolder extends RecyclerView.ViewHolder {

    public static AnswerViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
        return new AnswerViewHolder(view);
    }

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.radioButton)
    public RadioButton radioButton;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String answer, boolean checked) {
        // The answer is HTML. Html.fromHtml gets no image getter, and gets a ListTagHandler that
        // it calls for the tags it does not handle itself.
        textView.setText(Html.fromHtml(answer, null, new ListTagHandler()));
        // This is set on every bind, since a recycled holder would otherwise keep the previous
        // row's check.
        radioButton.setChecked(checked);
    }
}
