/*
 * A contact list adapter that acts as its own selection callback. Whether rows show selection
 * controls comes from a flag fixed at construction, while blocked and checked states are asked of
 * the listener passed in.
 */
package com.welbebex.core.ui.contacts.adapter;

import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.ContactListData;

public class SelectableContactListAdapter extends ContactListAdapter implements ContactViewHolder.ContactSelection {

    private final boolean selectable;
    private final ContactViewHolder.ContactSelection selectionListener;

    public SelectableContactListAdapter(BaseActivity baseActivity, ContactListData contacts, ContactViewHolder.ContactActions clickListener,
                                        boolean selectable, ContactViewHolder.ContactSelection selectionListener) {
        super(baseActivity, contacts, clickListener);
        this.selectable = selectable;
        this.selectionListener = selectionListener;
    }

    @Override
    protected ContactViewHolder.ContactSelection getSelectionListener() {
        // Returning this makes every bound row ask the adapter, which answers selection mode
        // itself and forwards the other questions to selectionListener.
        return this;
    }

    @Override
    public boolean isSelectionMode() {
        return selectable;
    }

    @Override
    public boolean isBlocked(String number) {
        return selectionListener.isBlocked(number);
    }

    @Override
    public boolean isChecked(long contactId, String contactNumber) {
        return selectionListener.isChecked(contactId, contactNumber);
    }
}
