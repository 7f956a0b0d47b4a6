/*
 * Binds twelve views of QuestionFragment from a root view and wires four of them to the fragment's
 * click handlers: the explanation, question and passage images and the show-details button. Each
 * clickable view is found once and cast to the fragment field's type. It is also kept in a private
 * field of this binding and given a DebouncingOnClickListener that forwards to its handler. unbind
 * nulls the fragment's fields, then removes each listener from the kept views and drops them.
 */
package com.cyriro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * These hold the clickable views apart from the fragment, so unbind can still reach them after
   * the fragment's fields are nulled.
   */
  private View explanationImageView;
  private View questionImageView;
  private View showDetailsButton;
  private View passageImageView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    target.webViewPassage = Utils.findRequiredViewAsType(source, R.id.passageWebView, "field 'webViewPassage'", WebView.class);
    View view;
    // findRequiredView returns an untyped View, and castView then checks it against ImageView. The
    // same View serves as the field value, the kept reference and the click source. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.explanationImageView, "field 'imageExplain' and method 'onExplanationImageClicked'");
    target.imageExplain = Utils.castView(view, R.id.explanationImageView, "field 'imageExplain'", ImageView.class);
    explanationImageView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplanationImageClicked();
      }
    });
    target.rootExplanation = Utils.findRequiredViewAsType(source, R.id.root_explanation, "field 'rootExplanation'", ViewGroup.class);
    target.textPassage = Utils.findRequiredViewAsType(source, R.id.passageTextView, "field 'textPassage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.questionImageView, "field 'imageQuestion' and method 'onImageClicked'");
    target.imageQuestion = Utils.castView(view, R.id.questionImageView, "field 'imageQuestion'", ImageView.class);
    questionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.listAnswers = Utils.findRequiredViewAsType(source, R.id.answersRecyclerView, "field 'listAnswers'", RecyclerView.class);
    target.webViewExplanation = Utils.findRequiredViewAsType(source, R.id.explanationWebView, "field 'webViewExplanation'", WebView.class);
    // The details button is cast to TextView, so the layout view under this id must be a TextView
    // or a subclass of it.
    view = Utils.findRequiredView(source, R.id.showDetailsButton, "field 'buttonDetails' and method 'onShowDetailsClicked'");
    target.buttonDetails = Utils.castView(view, R.id.showDetailsButton, "field 'buttonDetails'", TextView.class);
    showDetailsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDetailsClicked();
      }
    });
    target.webViewQuestion = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewQuestion'", WebView.class);
    view = Utils.findRequiredView(source, R.id.passageImageView, "field 'imagePassage' and method 'onPassageImageClicked'");
    target.imagePassage = Utils.castView(view, R.id.passageImageView, "field 'imagePassage'", ImageView.class);
    passageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassageImageClicked();
      }
    });
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.explanationTextView, "field 'textExplain'", TextView.class);
    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPassage = null;
    target.imageExplain = null;
    target.rootExplanation = null;
    target.textPassage = null;
    target.imageQuestion = null;
    target.listAnswers = null;
    target.webViewExplanation = null;
    target.buttonDetails = null;
    target.webViewQuestion = null;
    target.imagePassage = null;
    target.textExplain = null;
    target.textQuestion = null;

    // Listeners are removed after the fragment's fields are cleared. Otherwise the views would
    // keep listeners that hold the fragment and could still call its handlers after unbind.
    explanationImageView.setOnClickListener(null);
    explanationImageView = null;
    questionImageView.setOnClickListener(null);
    questionImageView = null;
    showDetailsButton.setOnClickListener(null);
    showDetailsButton = null;
    passageImageView.setOnClickListener(null);
    passageImageView = null;
  }
}
