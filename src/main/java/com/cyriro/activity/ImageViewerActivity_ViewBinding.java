/*
 * Binds the PhotoView and the toolbar of an ImageViewerActivity into its fields, and unbind clears
 * them again; unbind is allowed only once.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyriro.R;

public final class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity activity;

  public ImageViewerActivity_ViewBinding(ImageViewerActivity activity, View view) {
    this.activity = activity;

    // Throws at bind time if the view at this id is not a PhotoView.
    activity.photoView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'photoView'", PhotoView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ImageViewerActivity activity = this.activity;
    // Null here means unbind already ran, so it throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.photoView = null;
    activity.toolbar = null;
  }
}
