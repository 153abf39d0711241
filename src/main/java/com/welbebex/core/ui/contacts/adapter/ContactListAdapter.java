/*
 * Feeds a RecyclerView of contacts from a ContactListData source, and also supplies section titles
 * for a fast scroller and a sticky header decoration. Each row is bound through ContactViewHolder.
 * The holder gets the shared click actions, the id of the expanded contact and a selection
 * listener that subclasses provide. Section titles come from the first letter of a contact's name,
 * and recent contacts share one label. Replacing the source through setContactSource redraws the
 * whole list.
 */
package com.welbebex.core.ui.contacts.adapter;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.ui.activities.main.main.tempfastscroller.NewFastScrollRecyclerView;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.ContactListData;
import com.welbebex.core.ui.decoration.StickyHeaderAdapter;

import java.lang.ref.WeakReference;

public abstract class ContactListAdapter extends RecyclerView.Adapter<ContactViewHolder> implements NewFastScrollRecyclerView.SectionedAdapter,
        StickyHeaderAdapter<ContactHeaderViewHolder> {
    /**
     * Held weakly so the adapter does not keep a finished activity alive; here it is only used to
     * get the inflater.
     */
    protected final WeakReference<BaseActivity> activityRef;
    private final Application application;
    private final LayoutInflater inflater;
    private final ContactViewHolder.ContactActions clickListener;
    private ContactListData contactSource;
    private String aHeaderLabel;
    private String specialHeaderLabel;
    private long selectedContactId;

    ContactListAdapter(BaseActivity baseActivity, ContactListData contacts, ContactViewHolder.ContactActions clickListener) {
        application = WelbeBexKit.getInstance(baseActivity);
        activityRef = new WeakReference<>(baseActivity);
        inflater = LayoutInflater.from(activityRef.get());
        this.clickListener = clickListener;
        contactSource = contacts;
        // Both labels are read once at construction, so a later resource or locale change does not
        // reach an existing adapter.
        aHeaderLabel = application.getString(StringIds2.contacts_first_letter_header);
        specialHeaderLabel = application.getString(StringIds2.contacts_recent_header);
        // -1 means no row is expanded; collapseItem puts this value back.
        selectedContactId = -1;
        // With stable ids off, getItemId below returns RecyclerView's default NO_ID for every
        // position.
        setHasStableIds(false);
    }

    private PbContact getContact(int position) {
        return contactSource.getContact(position);
    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int v) {
        View view = inflater.inflate(LayoutIds.contact_list_item, parent, false);
        return new ContactViewHolder(view, clickListener);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return contactSource.size();
    }

    @Override
    public String getHeaderText(int i) {
        return getSectionTitle(i);
    }

    @Override
    public void onBindHeaderViewHolder(ContactHeaderViewHolder contactHeaderViewHolder, int i) {
        String sectionTitle = getHeaderText(i);
        contactHeaderViewHolder.header.setText(sectionTitle);
        contactHeaderViewHolder.header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        contactHeaderViewHolder.header.setFocusable(true);
    }

    /**
     * Set after the first bind that finds no contact, so onItemClick fires at most once per
     * adapter; setContactSource does not clear it.
     */
    private boolean emptyListNotified;


    @Override
    public void onBindViewHolder(ContactViewHolder holder, int i) {
        PbContact contact = contactSource.getContact(i);
        if (contact != null) {
            contact.getId();
            boolean last = contactSource.isLastContact(i);

            // Every holder writes to the same selectedContactId, and each later bind passes the
            // current value to its holder, so the expanded state survives view recycling.
            ContactViewHolder.ExpandListener expandListener = new ContactViewHolder.ExpandListener() {
                @Override
                public void expandItem(long id) {
                    selectedContactId = id;
                }

                @Override
                public void collapseItem(long id) {
                    selectedContactId = -1;
                }
            };
            holder.bind(contact, last, selectedContactId, expandListener, getSelectionListener(), i);

        } else if (!emptyListNotified) {
            // A bound position with no contact is reported through the click actions' onItemClick
            // rather than drawn.
            clickListener.onItemClick();
            emptyListNotified = true;
        }
    }

    protected abstract ContactViewHolder.ContactSelection getSelectionListener();

    @Override
    public ContactHeaderViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.contact_list_header, parent, false);
        return new ContactHeaderViewHolder(view);
    }

    public void setContactSource(ContactListData source) {
        contactSource = source;
        notifyDataSetChanged();
    }


    @Override
    public String getSectionTitle(int i) {
        // A missing contact gives an empty title, so no header text is shown for it.
        PbContact contact = getContact(i);
        if (contact == null) {
            return "";
        }

        // All recent contacts fall under one header, whatever their names.
        if (contactSource.isRecentContact(i)) {
            return specialHeaderLabel;
        } else {
            String title = "#";
            String name = contact.getName();
            // An empty name keeps "#". A leading digit also gives "#", so "7 Eleven" maps to "#",
            // "bob" to "B" and "anna" to the shared A label.
            if (name.length() > 0) {
                title = name.substring(0, 1);
                if (TextUtils.isDigitsOnly(title)) {
                    title = "#";
                } else {
                    // If uppercasing throws, the letter is kept as it was read and the stack trace
                    // is printed.
                    try {
                        title = title.toUpperCase();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Latin "A" and Hebrew alef share one header label
                    if (title.contentEquals("A") || title.contentEquals("א")) {
                        title = aHeaderLabel;
                    }
                }
            }
            return title;
        }
    }
}
