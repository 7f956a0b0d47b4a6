/*
 * Lists item strings, each with a checkbox, and keeps a shared selected list in step with the
 * boxes. setItems supplies both lists. Each bind sets the box from selectedItems, then attaches a
 * listener that reports the change to the SelectionListener and adds or removes the item in
 * selectedItems. Tapping anywhere on the row toggles the box, which goes through the same
 * listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyriro.R;

import java.util.List;

public class KnowledgeAreaAdapter extends RecyclerView.Adapter<KnowledgeAreaAdapter.KnowledgeAreaViewHolder> {

    private List<String> items;
    /**
     * Held by reference and changed in place by the checkbox listener, so the caller's list
     * reflects every toggle.
     */
    private List<String> selectedItems;
    private SelectionListener listener;

    @Override
    public KnowledgeAreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exam_knowledge_area_selection, viewGroup, false);
        return new KnowledgeAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KnowledgeAreaViewHolder holder, int position) {
        final String item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box rather than calling the listener directly keeps row taps and
                // box taps on the same path.
                holder.checkBox.toggle();
            }
        });
        // The old listener is removed before setChecked, so restoring state on a recycled row does
        // not fire a change for the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean selected = selectedItems.contains(item);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is told before selectedItems changes, so during the callback the
                // list still holds the old state.
                listener.onSelectionChanged(item, isChecked);
                if (isChecked) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
            }
        });
        holder.label.setText(item);
    }

    @Override
    public int getItemCount() {
        // Before setItems is first called, items is null and the list shows no rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public KnowledgeAreaAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items, List<String> selectedItems) {
        this.items = items;
        // Any non-empty items list needs a non-null selectedItems, since every bind calls contains
        // on it.
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(String item, boolean selected);
    }

    public static class KnowledgeAreaViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        CheckBox checkBox;

        public KnowledgeAreaViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.textView);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
