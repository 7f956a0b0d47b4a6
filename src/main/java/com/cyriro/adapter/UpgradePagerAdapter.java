/*
 * Builds the five fixed pages of an upgrade carousel as plain views, without fragments. Every page
 * inflates the same layout and fills the icon, title and message from resources chosen by
 * position. Only the first title has the exam name formatted into it. Any tap on a page's root
 * calls the listener. The page view itself is the key that instantiateItem returns, which
 * isViewFromObject checks by identity and destroyItem removes.
 */
package com.cyriro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.R;

public class UpgradePagerAdapter extends PagerAdapter {

    String examName;
    OnUpgradeClickListener listener;

    public UpgradePagerAdapter(String examName, OnUpgradeClickListener listener) {
        this.examName = examName;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // This count must stay in step with the cases in instantiateItem's switch, since a
        // position without a case keeps the layout's default content.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View pageView = inflater.inflate(R.layout.item_page_upgrade, container, false);

        ImageView icon = ButterKnife.findById(pageView, R.id.icon);
        TextView title = ButterKnife.findById(pageView, R.id.title);
        TextView message = ButterKnife.findById(pageView, R.id.message);

        switch (position) {
            case 0:
                icon.setImageResource(R.drawable.upgrade_1);
                // String.format puts examName into the format string from upgrade_title_1.
                title.setText(String.format(pageView.getContext()
                        .getString(R.string.upgrade_title_1), examName));
                message.setText(R.string.upgrade_message_1);
                break;
            case 1:
                icon.setImageResource(R.drawable.upgrade_2);
                title.setText(R.string.upgrade_title_2);
                message.setText(R.string.upgrade_message_2);
                break;
            case 2:
                icon.setImageResource(R.drawable.upgrade_3);
                title.setText(R.string.upgrade_title_3);
                message.setText(R.string.upgrade_message_3);
                break;
            case 3:
                icon.setImageResource(R.drawable.upgrade_4);
                title.setText(R.string.upgrade_title_4);
                message.setText(R.string.upgrade_message_4);
                break;
            case 4:
                icon.setImageResource(R.drawable.upgrade_5);
                title.setText(R.string.upgrade_title_5);
                message.setText(R.string.upgrade_message_5);
                break;
        }

        // The whole page root is clickable, so a tap anywhere on any page starts the same upgrade
        // action.
        pageView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onUpgradeClick();
            }
        });

        // A PagerAdapter must attach the view it returns from instantiateItem to the container
        // itself.
        container.addView(pageView, 0);

        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    public interface OnUpgradeClickListener {
        void onUpgradeClick();
    }
}
