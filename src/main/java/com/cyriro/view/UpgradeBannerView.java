/*
 * Shows a clickable banner that opens the upgrade screen. It hides itself for premium users, for
 * brands configured with no upgrade, and when an upgrade or premium activation event arrives.
 * Event bus registration follows window attachment, so the banner only receives events while
 * attached. Nothing here makes it visible again once hidden.
 */
package com.cyriro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyriro.App;
import com.cyriro.activity.UpgradeActivity;
import com.cyriro.model.PremiumActivatedEvent;
import com.cyriro.model.UpgradePurchasedEvent;
import com.cyriro.util.EventBusHelper;
import com.cyriro.util.PremiumManager;

import org.greenrobot.eventbus.Subscribe;

public class UpgradeBannerView extends FrameLayout {

    public UpgradeBannerView(Context context) {
        super(context);
        setup();
    }

    public UpgradeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public UpgradeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpgradeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        // In the layout editor the click handler and premium checks are skipped, so the preview
        // neither touches app-wide singletons nor hides the banner.
        if (!isInEditMode()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = UpgradeActivity.Companion.newIntent(getContext());
                    getContext().startActivity(intent);
                }
            });
            if (PremiumManager.INSTANCE.isPremiumUser() || App.Companion.getInstance().getBrandConfig().getNoUpgrade()) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.INSTANCE.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the parent detach pairs with the register in onAttachedToWindow,
        // keeping repeated attach and detach cycles balanced.
        EventBusHelper.INSTANCE.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(UpgradePurchasedEvent event) {
        setVisibility(GONE); // hide banner
    }

    @Subscribe
    public void onEvent(PremiumActivatedEvent event) {
        setVisibility(GONE); // hide banner
    }
}
