/*
 * Lists one content version. The constructor binds the title, description and check icon through
 * ButterKnife's @BindView fields. bind fills them from a VersionList entry, and the caller decides
 * which entry is selected.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.cloud.VersionList;

/**
 * A content version row: its name and description, checked when it is the local version.
 */
public class VersionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.text_description)
    TextView textDescription;

    @BindView(R.id.icon_checked)
    ImageView iconChecked;

    public static VersionViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_version, parent, false);
        return new VersionViewHolder(view);
    }

    public VersionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(VersionList.VersionEntry entry, boolean selected) {
        textTitle.setText(entry.name);
        textDescription.setText(entry.description);
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
        // when the check changes. It is set on every bind because rows are recycled.
        iconChecked.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

}
