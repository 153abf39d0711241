/*
 * Row holder for a section header in the contact list; ButterKnife binds the header text, which is
 * then made focusable and important for accessibility so a screen reader can stop on it.
 */
package com.welbebex.core.ui.contacts.adapter;

import com.welbebex.core.ViewIds;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

class ContactHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(ViewIds.header)
    public TextView header;

    public ContactHeaderViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        header.setFocusable(true);
    }
}
