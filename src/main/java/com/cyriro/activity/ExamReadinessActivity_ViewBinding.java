/*
 * Binds an ExamReadinessActivity. It first lets NavigationActivity_ViewBinding bind the same
 * activity and root, then adds its own fields and two debounced click handlers, for helpful
 * information and for finding a tutor. unbind releases this class's fields and listeners before
 * passing to the parent's unbind, so teardown runs in the reverse of setup order. A second unbind
 * throws before the parent is reached.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamReadinessActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * A separate reference from whatever the parent keeps; this class uses it to detect its own
   * second unbind.
   */
  private ExamReadinessActivity activity;

  private View helpfulInformationButtonView;
  private View findTutorButtonView;

  public ExamReadinessActivity_ViewBinding(final ExamReadinessActivity activity, View view) {
    // The parent's lookups run first; if any of them throws, none of the fields below are set.
    super(activity, view);

    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    // Kept as a plain View; only the id is checked.
    activity.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    activity.rootFindTutor = Utils.findRequiredViewAsType(view, R.id.root_find_tutor, "field 'rootFindTutor'", ViewGroup.class);
    activity.textEmpty = Utils.findRequiredViewAsType(view, R.id.text_empty, "field 'textEmpty'", TextView.class);
    activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    // Bound for its click only; the view is held privately so its listener can be removed later.
    View helpfulInformationButton = Utils.findRequiredView(view, R.id.button_helpful_information, "method 'onHelpfulInformationClicked'");
    helpfulInformationButtonView = helpfulInformationButton;
    helpfulInformationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onHelpfulInformationClicked();
      }
    });
    View findTutorButton = Utils.findRequiredView(view, R.id.button_find_your_tutor, "method 'onFindYourTutorClicked'");
    findTutorButtonView = findTutorButton;
    findTutorButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onFindYourTutorClicked();
      }
    });
  }

  @Override public void unbind() {
    ExamReadinessActivity activity = this.activity;
    // Throws before super.unbind is reached, so the parent is never asked to unbind twice through
    // this path.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.swipeRefreshLayout = null;
    activity.root = null;
    activity.progress = null;
    activity.rootFindTutor = null;
    activity.textEmpty = null;
    activity.list = null;

    // Clearing the listeners releases their captured activity reference.
    helpfulInformationButtonView.setOnClickListener(null);
    helpfulInformationButtonView = null;
    findTutorButtonView.setOnClickListener(null);
    findTutorButtonView = null;

    // Runs last, after this class has released everything it set up.
    super.unbind();
  }
}
