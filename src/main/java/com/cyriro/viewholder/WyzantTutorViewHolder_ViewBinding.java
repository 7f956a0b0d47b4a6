/*
 * Binds one tutor list row: the title, name, location and no-ratings text views, a ProfileView and
 * a WyzantStarLayout are fetched from source, assigned to a WyzantTutorViewHolder, and later
 * released by unbind(). It mirrors the detail-header binding but uses the smaller star layout
 * class and has no subjects or hourly rate fields.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantStarLayout;

public class WyzantTutorViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorViewHolder target;

    public WyzantTutorViewHolder_ViewBinding(WyzantTutorViewHolder target, View source) {
        this.target = target;

        target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        // Typed to WyzantStarLayout, so a view of an unrelated class under
        // wyzantStarRelativeLayout in the row layout makes this lookup throw.
        target.wyzantStarRelativeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wyzantStarRelativeLayout, "field 'wyzantStarRelativeLayout'", WyzantStarLayout.class);
        target.nameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.profileView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profileView, "field 'profileView'", ProfileView.class);
        target.textNoRatings = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_no_ratings, "field 'textNoRatings'", TextView.class);
        target.locationTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.wyzantStarRelativeLayout = null;
        target.nameTextView = null;
        target.profileView = null;
        target.textNoRatings = null;
        target.locationTextView = null;
    }
}
