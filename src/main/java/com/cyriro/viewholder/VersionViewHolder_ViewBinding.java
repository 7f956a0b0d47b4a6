/*
 * Assigns a VersionViewHolder's description text, checked icon and title text from the row view
 * passed in, and unbind() drops them again.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;

public class VersionViewHolder_ViewBinding implements Unbinder {
    private VersionViewHolder target;

    public VersionViewHolder_ViewBinding(VersionViewHolder target, View source) {
        this.target = target;

        target.textDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
        target.iconChecked = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_checked, "field 'iconChecked'", ImageView.class);
        target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionViewHolder target = this.target;
        // Reading target into a local and nulling the field first means a repeated unbind() trips
        // the check above instead of writing to a holder whose fields are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDescription = null;
        target.iconChecked = null;
        target.textTitle = null;
    }
}
