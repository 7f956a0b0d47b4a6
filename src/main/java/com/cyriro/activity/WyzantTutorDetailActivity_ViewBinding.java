/*
 * Binds the toolbar, root group and recycler view of a WyzantTutorDetailActivity from source, and
 * unbind sets those three fields back to null. No click handlers are attached, so unbind has
 * nothing to do beyond clearing fields.
 */
package com.cyriro.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class WyzantTutorDetailActivity_ViewBinding implements Unbinder {
    private WyzantTutorDetailActivity target;

    public WyzantTutorDetailActivity_ViewBinding(WyzantTutorDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here target is null, so any later unbind fails the check on the line above.
        this.target = null;

        target.toolbar = null;
        target.root = null;
        target.recyclerView = null;
    }
}
