/*
 * Looks up five star ImageViews by id in a source view, stores them in the target layout's fields,
 * and clears them again on unbind. The lookups fail with an exception when an id is missing or has
 * another view type, and unbind works only once per binding.
 */
package com.cyriro.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class BaseWyzantStarLayout_ViewBinding implements Unbinder {
    private BaseWyzantStarLayout target;

    public BaseWyzantStarLayout_ViewBinding(BaseWyzantStarLayout target, View source) {
        this.target = target;

        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target.imageView0 = Utils.findRequiredViewAsType(source, R.id.imageView0, "field 'imageView0'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseWyzantStarLayout target = this.target;
        // A second unbind is refused, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView1 = null;
        target.imageView0 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.imageView2 = null;
    }
}
