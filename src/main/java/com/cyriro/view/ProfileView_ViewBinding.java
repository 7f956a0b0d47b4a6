/*
 * Fills ProfileView's color view, image view and text view fields from a source view by id, and
 * nulls them on unbind. Missing ids or wrong view types make the lookups throw, and a second
 * unbind throws because the target reference is already cleared.
 */
package com.cyriro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class ProfileView_ViewBinding implements Unbinder {
    private ProfileView target;

    public ProfileView_ViewBinding(ProfileView target, View source) {
        this.target = target;

        target.viewColor = Utils.findRequiredView(source, R.id.color, "field 'viewColor'");
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewColor = null;
        target.profileImageView = null;
        target.textView = null;
    }
}
