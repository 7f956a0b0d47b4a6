/*
 * Shows one tutor as a RecyclerView list with a header row, one row per subject, and a footer row
 * whose button passes the tutor to OnActionListener. Row kinds are int codes: 0 is the header, 1 a
 * subject and 2 the footer. getItemViewType works out the code from the position and getItemCount.
 * onCreateViewHolder picks the holder class from that code, and onBindViewHolder casts the holder
 * back to match it. The tutor and the listener are fixed when the adapter is constructed.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.rating.Subject;
import com.cyriro.rating.Tutor;
import com.cyriro.viewholder.WyzantTutorDetailFooterViewHolder;
import com.cyriro.viewholder.WyzantTutorDetailHeaderViewHolder;
import com.cyriro.viewholder.WyzantTutorDetailSubjectViewHolder;

public class TutorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Tutor tutor;

    private OnActionListener listener;

    public interface OnActionListener {
        void onActionClicked(Tutor tutor);
    }

    public TutorDetailAdapter(Tutor tutor, OnActionListener listener) {
        this.tutor = tutor;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than 0 or 1 yields a footer holder, so these codes must stay in step with
        // the values getItemViewType returns.
        return viewType == 1 ? WyzantTutorDetailSubjectViewHolder.create(parent)
                : viewType == 0 ? WyzantTutorDetailHeaderViewHolder.create(parent)
                : WyzantTutorDetailFooterViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            ((WyzantTutorDetailHeaderViewHolder) holder).bind(tutor);
        } else if (type == 2) {
            WyzantTutorDetailFooterViewHolder footer = (WyzantTutorDetailFooterViewHolder) holder;
            // A new listener is attached on every bind of the footer, and it reads the adapter's
            // tutor field when clicked.
            footer.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onActionClicked(tutor);
                }
            });
            footer.bind(tutor);
        } else {
            ((WyzantTutorDetailSubjectViewHolder)holder).bind(getItem(position));
        }
    }

    // Header first, footer last, one subject row for each position in between
    @Override
    public int getItemViewType(int position) {
        // A tutor with no subjects gives two rows: position 0 is the header and position 1 the
        // footer, with no subject rows.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null tutor gives an empty list. Otherwise there are two extra rows, so 3 subjects give
        // 5 rows, with positions 1 to 3 as subjects.
        return tutor != null ? tutor.getSubjects().size() + 2 : 0;
    }

    private Subject getItem(int position) {
        // Subject rows start at position 1, so position 1 maps to subject index 0.
        return tutor.getSubjects().get(position - 1);
    }

}
