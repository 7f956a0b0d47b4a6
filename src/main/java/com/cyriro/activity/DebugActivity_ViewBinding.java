/*
 * Connects a debug screen's layout to its activity. The constructor looks up three display views
 * into the activity's fields and attaches a debounced click listener to each of fifteen buttons,
 * each forwarding to a different no-argument method on the activity. Each button view is also
 * stored in a field of this object so unbind can detach its listener later. This class has no
 * parent binding and implements Unbinder directly, so unbind does all cleanup itself and must be
 * called at most once after construction.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

/**
 * Implements Unbinder so the owner can release the bindings through that interface alone.
 */
public final class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already
   * released.
   */
  private DebugActivity target;

  /**
   * Button views kept only for unbind; the activity itself holds no reference to them.
   */
  private View takeExamButton;
  private View logMetricsButton;
  private View clearMemoryCacheButton;
  private View printUserIdButton;
  private View examOnlyPicturesButton;
  private View checkForUpdateInBackgroundButton;
  private View syncButton;
  private View getTwitterNameButton;
  private View deleteAppDataButton;
  private View getFacebookNameButton;
  private View deleteUserButton;
  private View showAllVersionsButton;
  private View addQotdButton;
  private View clearUserButton;
  private View triggerDiscountPricingButton;

  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException naming the quoted field when the id is missing from the
    // layout or, for the typed variant, when the view is of another class. Construction then stops
    // with the activity's earlier fields already assigned.
    target.textStuff = Utils.findRequiredViewAsType(source, R.id.text_stuff, "field 'textStuff'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    // Each button goes through the same three steps: find it by id, remember it in its field,
    // attach the listener. Each button's steps touch only that button's view and field.
    View view;
    view = Utils.findRequiredView(source, R.id.button_take_exam, "method 'onTakeExam'");
    takeExamButton = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable runs on the
    // main thread. The flag is shared by all debounced listeners, so a rapid tap on a second
    // button right after the first is dropped too.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_log_metrics, "method 'onLogMetrics'");
    logMetricsButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogMetrics();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_memory_cache, "method 'onClearMemoryCache'");
    clearMemoryCacheButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearMemoryCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_print_user_id, "method 'onPrintUserId'");
    printUserIdButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrintUserId();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_take_exam_with_pictures, "method 'onExamOnlyPictures'");
    examOnlyPicturesButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamOnlyPictures();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_check_for_update_in_background, "method 'onCheckForUpdateInBackground'");
    checkForUpdateInBackgroundButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckForUpdateInBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sync, "method 'onSync'");
    syncButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_twitter_name, "method 'onGetTwitterName'");
    getTwitterNameButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetTwitterName();
      }
    });
    // The description string names the handler rather than the view, so a missing button id
    // reports which method could not be bound.
    view = Utils.findRequiredView(source, R.id.button_delete_app_data, "method 'onDelete'");
    deleteAppDataButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_facebook_name, "method 'onGetFacebookName'");
    getFacebookNameButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetFacebookName();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete_user, "method 'onDeleteUser'");
    deleteUserButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_show_all_versions, "method 'onShowAllVersions'");
    showAllVersionsButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllVersions();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_qotd, "method 'onAddQotd'");
    addQotdButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddQotd();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_user, "method 'onClearUser'");
    clearUserButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_trigger_discounted_pricing_in_1_minute, "method 'onTriggerDiscountPricing'");
    triggerDiscountPricingButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerDiscountPricing();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the cleanup below still reaches the
    // activity.
    DebugActivity target = this.target;
    // A second call throws here, because the first call nulled the field on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three view fields the constructor assigned on the activity are nulled; the buttons
    // were never stored on the activity.
    target.textStuff = null;
    target.root = null;
    target.toolbar = null;

    // Each button loses its listener before its field is nulled. Detaching matters because the
    // listener holds the activity, and a view still on screen after unbind would otherwise call
    // into it.
    takeExamButton.setOnClickListener(null);
    takeExamButton = null;
    logMetricsButton.setOnClickListener(null);
    logMetricsButton = null;
    clearMemoryCacheButton.setOnClickListener(null);
    clearMemoryCacheButton = null;
    printUserIdButton.setOnClickListener(null);
    printUserIdButton = null;
    examOnlyPicturesButton.setOnClickListener(null);
    examOnlyPicturesButton = null;
    checkForUpdateInBackgroundButton.setOnClickListener(null);
    checkForUpdateInBackgroundButton = null;
    syncButton.setOnClickListener(null);
    syncButton = null;
    getTwitterNameButton.setOnClickListener(null);
    getTwitterNameButton = null;
    deleteAppDataButton.setOnClickListener(null);
    deleteAppDataButton = null;
    getFacebookNameButton.setOnClickListener(null);
    getFacebookNameButton = null;
    deleteUserButton.setOnClickListener(null);
    deleteUserButton = null;
    showAllVersionsButton.setOnClickListener(null);
    showAllVersionsButton = null;
    addQotdButton.setOnClickListener(null);
    addQotdButton = null;
    clearUserButton.setOnClickListener(null);
    clearUserButton = null;
    // No parent unbind follows, since this class extends only Object.
    triggerDiscountPricingButton.setOnClickListener(null);
    triggerDiscountPricingButton = null;
  }
}
