/*
 * Binds an UpgradeActivity's page indicator, payment label, pager and toolbar, and routes clicks
 * on the purchase button to onPurchaseUpgradeClicked through a debouncing listener. The purchase
 * button is kept only in this binding, not on the activity, so unbind clears its listener here.
 */
package com.cyriro.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commit451.inkpageindicator.InkPageIndicator;
import com.cyriro.R;

public final class UpgradeActivity_ViewBinding implements Unbinder {
    private UpgradeActivity target;

    private View purchaseButton;

    public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
        this.target = target;

        target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.ink_pager_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
        target.textOneTimePayment = Utils.findRequiredViewAsType(source, R.id.oneTimePaymentTextView, "field 'textOneTimePayment'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Only a method is bound for this id and the activity gets no field for the button.
        // purchaseButton is therefore the only reference available to detach the listener later.
        view = Utils.findRequiredView(source, R.id.button_purchase, "method 'onPurchaseUpgradeClicked'");
        purchaseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPurchaseUpgradeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inkPageIndicator = null;
        target.textOneTimePayment = null;
        target.viewPager = null;
        target.toolbar = null;

        // Removing the listener releases the captured target. A repeated unbind never reaches this
        // line because of the null check above.
        purchaseButton.setOnClickListener(null);
        purchaseButton = null;
    }
}
