/*
 * Binds five views of a tutor list screen onto a WyzantTutorActivity: a recycler list, an
 * empty-state label, a pull-to-refresh container, a root group and a toolbar. unbind sets the same
 * five fields back to null. The constructor needs a source holding all five ids, and unbind may
 * run once.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class WyzantTutorActivity_ViewBinding implements Unbinder {
    private WyzantTutorActivity target;

    public WyzantTutorActivity_ViewBinding(WyzantTutorActivity target, View source) {
        this.target = target;

        // Each call throws if its id is missing or if the found view is not of the given class,
        // naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyWyzantTextView = Utils.findRequiredViewAsType(source, R.id.emptyWyzantTextView, "field 'emptyWyzantTextView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        WyzantTutorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.recyclerView = null;
        target.emptyWyzantTextView = null;
        target.swipeRefreshLayout = null;
        target.root = null;
        target.toolbar = null;
    }
}
