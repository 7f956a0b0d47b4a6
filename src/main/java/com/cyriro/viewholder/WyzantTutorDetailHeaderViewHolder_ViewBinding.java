/*
 * Binds the header of a tutor detail screen. Eight views (location, subjects, no-ratings text, a
 * WyzantLargeStarLayout, title, name, a ProfileView and hourly rate) are found by id in source and
 * stored on a WyzantTutorDetailHeaderViewHolder. unbind() sets every one back to null once and
 * rejects a second call. Several id names also serve the list-row binding, and each binding looks
 * them up in its own layout.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantLargeStarLayout;

public class WyzantTutorDetailHeaderViewHolder_ViewBinding implements Unbinder {
    private WyzantTutorDetailHeaderViewHolder target;

    public WyzantTutorDetailHeaderViewHolder_ViewBinding(WyzantTutorDetailHeaderViewHolder target,
            View source) {
        this.target = target;

        target.locationTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
        // text_subjects and hourlyRateTextView are bound only here, since the list-row binding has
        // no subjects or rate field.
        target.textSubjects = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_subjects, "field 'textSubjects'", TextView.class);
        target.textNoRatings = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_no_ratings, "field 'textNoRatings'", TextView.class);
        // Same id as in the list-row binding, but a different class, so the list row and this
        // header can't share one holder type.
        target.wyzantStarRelativeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wyzantStarRelativeLayout, "field 'wyzantStarRelativeLayout'", WyzantLargeStarLayout.class);
        target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.nameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        // ProfileView is a custom view class, so the typed lookup fails unless the layout declares
        // that class or a subclass under this id.
        target.profileView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profileView, "field 'profileView'", ProfileView.class);
        target.hourlyRateTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hourlyRateTextView, "field 'hourlyRateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WyzantTutorDetailHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTextView = null;
        target.textSubjects = null;
        target.textNoRatings = null;
        target.wyzantStarRelativeLayout = null;
        target.titleTextView = null;
        target.nameTextView = null;
        target.profileView = null;
        target.hourlyRateTextView = null;
    }
}
