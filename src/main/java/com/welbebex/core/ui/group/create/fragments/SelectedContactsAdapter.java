/*
 * Backs a horizontal strip of selected contacts with two parallel lists, names and ids, where the
 * same index describes one item. In public mode a "link" pseudo-item with id -1 sits at index 0,
 * and new members are inserted right after it, so the newest member appears first. The view holder
 * draws the link item from fixed resources and real members from the contact fetched by id from
 * PbContactProvider.
 */
package com.welbebex.core.ui.group.create.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.utils.ImageLoader;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;

public class SelectedContactsAdapter extends RecyclerView.Adapter<SelectedContactsAdapter.MemberViewHolder> {

    /**
     * Boxed Long, so ids.remove(LINK_ID) removes by value rather than by index.
     */
    private final static Long LINK_ID = -1L;
    private final LayoutInflater inflater;
    private final OnMemberClickListener listener;
    /**
     * names and ids must change together; every add and remove below touches both lists at the
     * same positions.
     */
    private ArrayList<String> names;
    private ArrayList<Long> ids;
    /**
     * Set only through setPublicMode; addMember and updateLinkItem read this field, while the
     * constructor uses its own parameter.
     */
    private boolean publicMode;

    SelectedContactsAdapter(Context context, boolean publicMode, OnMemberClickListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        // Stable ids come from getItemId, which hashes the name.
        setHasStableIds(true);
        this.names = new ArrayList<>();
        this.ids = new ArrayList<>();
        if (publicMode) addLinkItem();
    }

    private void addLinkItem() {
        names.add(0, "link");
        ids.add(0, LINK_ID);
    }

    private void removeLinkItem() {
        names.remove("link");
        ids.remove(LINK_ID);
    }

    public void addMember(String name, long id) {
        updateLinkItem();
        // For example, with [link, A] in public mode, adding B gives [link, B, A]; without the
        // link item, B goes to index 0.
        int position = publicMode ? 1 : 0;
        names.add(position, name);
        ids.add(position, id);
        notifyDataSetChanged();
    }

    /**
     * Makes the presence of the link item match the publicMode field. It does not notify the
     * adapter itself.
     */
    public void updateLinkItem() {
        if (publicMode) {
            if (!ids.contains(LINK_ID)) {
                addLinkItem();
            }
        } else {
            if (ids.contains(LINK_ID)) {
                removeLinkItem();
            }
        }
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        holder.bind(position, names.get(position), ids.get(position));
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater.inflate(LayoutIds.item_selected_contact, parent, false));
    }

    public void removeMember(String name, long id) {
        names.remove(name);
        // Each list drops its first equal element on its own, so duplicate names or ids can leave
        // the two lists out of step.
        ids.remove(id);
        notifyDataSetChanged();
    }

    public void setPublicMode(boolean publicMode) {
        this.publicMode = publicMode;
    }

    @Override
    public int getItemCount() {
        return (names == null ? 0 : names.size());
    }

    @Override
    public long getItemId(int position) {
        // Members with equal names get the same item id.
        return names.get(position).hashCode();
    }

    public interface OnMemberClickListener {
        void onMemberClick(int position, String name, long id);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.selected_contact_avatar)
        ImageView mAvatar;
        @BindView(ViewIds.selected_contact_name)
        TextView mName;
        @BindView(ViewIds.selected_contact_clear)
        ImageView mClear;
        private PbContact contact;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, final String name, final long id) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; notifyDataSetChanged rebinds every
                    // item, which refreshes it.
                    listener.onMemberClick(position, name, id);
                }
            });
            // The Long unboxes, so this is a numeric comparison with -1.
            if (id == LINK_ID) {
                mName.setText(StringIds2.selected_contacts_link);
                mAvatar.setImageDrawable(VectorDrawableCompat.create(mAvatar.getContext().getResources(), ResourceIdsA.link_avatar, mAvatar.getContext().getTheme()));
                // INVISIBLE keeps the clear icon's space, so the link item lines up with member
                // items.
                mClear.setVisibility(View.INVISIBLE);
                String description = itemView.getResources().getString(StringIds2.selected_contacts_link_description);
                mName.setContentDescription(description);
                itemView.setContentDescription(description);
            } else {
                // The contact is fetched again on every bind.
                contact = PbContactProvider.getContact(id);
                mName.setText(contact.getName());
                ImageLoader.loadImage(itemView.getContext(), contact.getPhotoUri(), mAvatar);
                mClear.setVisibility(View.VISIBLE);

                String description = contact.getName() + ", " + itemView.getResources().getString(StringIds2.selected_contact_description_suffix);
                mName.setContentDescription(description);
                itemView.setContentDescription(description);
            }
        }
    }
}
