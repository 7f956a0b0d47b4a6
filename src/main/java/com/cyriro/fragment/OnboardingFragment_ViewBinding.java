/*
 * Binds the title and body TextViews of OnboardingFragment by id from the given root view and
 * releases both references in unbind.
 */
package com.cyriro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class OnboardingFragment_ViewBinding implements Unbinder {
  private OnboardingFragment target;

  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    target.textBody = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'textBody'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBody = null;
    target.textTitle = null;
  }
}
