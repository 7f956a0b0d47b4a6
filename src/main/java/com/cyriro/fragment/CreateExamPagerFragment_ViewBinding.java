/*
 * Binds five views of CreateExamPagerFragment from a root view: the page indicator, the previous
 * and next buttons, the next button's label and the ViewPager. unbind nulls the same fields.
 */
package com.cyriro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.inkpageindicator.InkPageIndicator;
import com.cyriro.R;

public final class CreateExamPagerFragment_ViewBinding implements Unbinder {
  private CreateExamPagerFragment target;

  public CreateExamPagerFragment_ViewBinding(CreateExamPagerFragment target, View source) {
    this.target = target;

    target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.ink_pager_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
    // Both buttons are stored as plain Views, so only the id lookup is checked and not the type.
    target.buttonPrev = Utils.findRequiredView(source, R.id.prevButton, "field 'buttonPrev'");
    target.buttonNext = Utils.findRequiredView(source, R.id.nextButton, "field 'buttonNext'");
    target.textNext = Utils.findRequiredViewAsType(source, R.id.nextButtonTextView, "field 'textNext'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CreateExamPagerFragment target = this.target;
    // target is cleared before the fields, so calling unbind again throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inkPageIndicator = null;
    target.buttonPrev = null;
    target.buttonNext = null;
    target.textNext = null;
    target.pager = null;
  }
}
