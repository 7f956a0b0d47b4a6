/*
 * Builds a dashboard of two or three fixed rows and forwards row taps to a DashboardListener. The
 * rows are past exam metrics, an unlock-more row shown only while locked, and question-of-the-day
 * history. getItemViewType maps positions to row types, and onCreateViewHolder stores the type as
 * the row's tag. The click handler and onBindViewHolder both read that tag to choose the callback
 * and the text. setMetrics fills in the exam percentage, and setUnlocked switches between the two
 * layouts.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model2.ExamHistory;
import com.cyriro.viewholder.DashboardItemViewHolder;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardItemViewHolder> {

    /**
     * These codes end up in each row's tag. TYPE_EXAM's value 0 is also the exam row's position in
     * both layouts.
     */
    private static final int TYPE_EXAM = 0;
    private static final int TYPE_UNLOCK = 1;
    private static final int TYPE_QOTD = 3;

    private ExamHistory metrics;
    private boolean unlocked;

    DashboardListener clickListener;

    public DashboardAdapter(boolean unlocked, DashboardListener clickListener) {
        this.clickListener = clickListener;
        this.unlocked = unlocked;
    }

    @Override
    public DashboardItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        DashboardItemViewHolder holder = DashboardItemViewHolder.create(viewGroup);
        // The tag is an Integer boxed from type and read back with an (int) cast, so it is set
        // here before any bind or click can read it.
        holder.itemView.setTag(type);
        if (type == TYPE_EXAM) {
            // Only exam rows make the percent label visible. Other row types leave it as the
            // layout defines it.
            holder.textExamPercent.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch uses the tag rather than the adapter position, so this listener, set
                // once per holder, stays correct if the row's position changes.
                switch ((int) v.getTag()) {
                    case TYPE_EXAM:
                        clickListener.onExamMetricsClicked();
                        break;
                    case TYPE_UNLOCK:
                        clickListener.onUnlockMoreClicked();
                        break;
                    case TYPE_QOTD:
                        clickListener.onQotdHistoryClicked();
                        break;
                    default:
                        break;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DashboardItemViewHolder holder, int position) {
        switch ((int) holder.itemView.getTag()) {
            case TYPE_EXAM:
                holder.textTitle.setText("PAST EXAM METRICS");
                if (metrics != null) {
                    // The overall fraction is scaled by 100 and rounded. For example, 0.756
                    // becomes 75.6 and rounds to 76, shown as "76%". The doubled % in the format
                    // prints a single percent sign.
                    int percent = (int) Math.round(metrics.getExamOverallPercentage() * 100);
                    holder.textExamPercent.setText(String.format("%d%%", percent));
                } else {
                    // With no metrics yet the label is blanked, which also clears a value left
                    // over from a recycled holder.
                    holder.textExamPercent.setText("");
                }
                break;
            case TYPE_UNLOCK:
                holder.textTitle.setText("UNLOCK MORE PRACTICE");
                break;
            case TYPE_QOTD:
                holder.textTitle.setText("QOTD History");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Unlocked drops the unlock row, leaving two rows; locked shows three.
        return unlocked ? 2 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map differently per mode. Unlocked puts QOTD at position 1, while locked puts
        // it at 2, after the unlock row. Any other position throws.
        if (unlocked) {
            switch (position) {
                case 0:
                    return TYPE_EXAM;
                case 1:
                    return TYPE_QOTD;
                default:
                    throw new IllegalStateException("I dunno this position");
            }
        } else {
            switch (position) {
                case 0:
                    return TYPE_EXAM;
                case 1:
                    return TYPE_UNLOCK;
                case 2:
                    return TYPE_QOTD;
                default:
                    throw new IllegalStateException("I dunno this position");
            }
        }
    }

    public void setMetrics(ExamHistory metrics) {
        this.metrics = metrics;
        // TYPE_EXAM is passed as a position; because it equals 0, this refreshes the first row,
        // which is the exam row in both modes.
        notifyItemChanged(TYPE_EXAM);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        // Both the row count and the row types change, so the whole list is rebound rather than a
        // single row.
        notifyDataSetChanged();
    }

    public interface DashboardListener {
        void onExamMetricsClicked();

        void onUnlockMoreClicked();

        void onQotdHistoryClicked();
    }
}
