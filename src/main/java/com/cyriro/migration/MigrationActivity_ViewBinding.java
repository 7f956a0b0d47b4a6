/*
 * Binds three views of a MigrationActivity layout to the activity's fields and later clears them.
 * The constructor looks up each id in source and throws if a view is missing or of the wrong type.
 * unbind nulls the fields and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.cyriro.migration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressWarnings("unchecked")
public class MigrationActivity_ViewBinding implements Unbinder {
    private MigrationActivity target;

    public MigrationActivity_ViewBinding(MigrationActivity target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", MaterialProgressBar.class);
        target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MigrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.progressBar = null;
        target.textProgress = null;
        target.root = null;
    }
}
