/*
 * Connects an UnlockMoreActivity to its layout. It stores the root, the toolbar, four buttons and
 * four amount labels on the activity, and routes each button's click to the matching activity
 * method. The four button views are also kept in fields of this binding, so unbind can remove
 * their listeners after the activity's own fields are nulled. Clicks go through
 * DebouncingOnClickListener, which suppresses rapid repeated taps. Binding happens once in the
 * constructor, and unbind undoes it once.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class UnlockMoreActivity_ViewBinding implements Unbinder {
    private UnlockMoreActivity target;

    /**
     * Held apart from the target's fields because unbind nulls those first and still needs these
     * references to detach the click listeners.
     */
    private View followOnTwitterView;
    private View mentionOnFacebookView;
    private View likeOnFacebookView;
    private View rateUsView;

    public UnlockMoreActivity_ViewBinding(final UnlockMoreActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        View view;
        // findRequiredView returns an untyped View, so the button is stored on the target and here
        // before its listener is attached. The quoted text names both the field and the method for
        // the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.followOnTwitterButton, "field 'buttonFollowOnTwitter' and method 'onFollowUsClicked'");
        target.buttonFollowOnTwitter = view;
        followOnTwitterView = view;
        // target is final so the anonymous listener can call into the activity. Each click calls
        // onFollowUsClicked with no argument, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowUsClicked();
            }
        });
        // Labels and the toolbar are looked up between the buttons. The order only decides which
        // missing id is reported first.
        target.textFacebookMentionQuestionAmount = Utils.findRequiredViewAsType(source, R.id.facebookMentionQuestionsAmountAvailableTextView, "field 'textFacebookMentionQuestionAmount'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textTwitterFollowQuestionAmount = Utils.findRequiredViewAsType(source, R.id.twitterFollowQuestionsAmountAvailableTextView, "field 'textTwitterFollowQuestionAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mentionUsOnFacebookButton, "field 'buttonMentionOnFacebook' and method 'onFacebookMentionClicked'");
        target.buttonMentionOnFacebook = view;
        mentionOnFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookMentionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.likeUsOnFacebookButton, "field 'buttonFacebookLike' and method 'onFacebookLikeClicked'");
        target.buttonFacebookLike = view;
        likeOnFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookLikeClicked();
            }
        });
        target.textFacebookLikeQuestionAmount = Utils.findRequiredViewAsType(source, R.id.facebookLikesQuestionsAmountAvailableTextView, "field 'textFacebookLikeQuestionAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rateUsButton, "field 'buttonRateUs' and method 'onRateButtonClicked'");
        target.buttonRateUs = view;
        rateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateButtonClicked();
            }
        });
        target.textRateUsQuestionAmount = Utils.findRequiredViewAsType(source, R.id.rateUsQuestionsAmountAvailableTextView, "field 'textRateUsQuestionAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        UnlockMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a second unbind throws, so the listener removal below never runs on view
        // fields that are already null.
        this.target = null;

        target.root = null;
        target.buttonFollowOnTwitter = null;
        target.textFacebookMentionQuestionAmount = null;
        target.toolbar = null;
        target.textTwitterFollowQuestionAmount = null;
        target.buttonMentionOnFacebook = null;
        target.buttonFacebookLike = null;
        target.textFacebookLikeQuestionAmount = null;
        target.buttonRateUs = null;
        target.textRateUsQuestionAmount = null;

        // Setting each listener to null drops the anonymous listener that captured target, so the
        // views no longer reach the activity. Each view field is then nulled as well.
        followOnTwitterView.setOnClickListener(null);
        followOnTwitterView = null;
        mentionOnFacebookView.setOnClickListener(null);
        mentionOnFacebookView = null;
        likeOnFacebookView.setOnClickListener(null);
        likeOnFacebookView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
    }
}
