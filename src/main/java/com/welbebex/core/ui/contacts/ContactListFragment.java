/*
 * Hosts the contact list inside ContactListActivity and hands decisions back to it. Row taps go to
 * the activity's onPhoneSelected, and the adapter is a SelectableContactListAdapter whose
 * selectable flag and selection callbacks come from the activity. The casts assume the host is a
 * ContactListActivity and throw ClassCastException otherwise.
 */
package com.welbebex.core.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.adapter.ContactListAdapter;
import com.welbebex.core.ui.contacts.adapter.ContactViewHolder;
import com.welbebex.core.ui.contacts.adapter.SelectableContactListAdapter;

public class ContactListFragment extends BaseContactListFragment {

    @Override
    public void onPhoneSelected(long id, String number, ImageView view, TextView tv, int itemPosition,
            boolean isContactList) {
        ((ContactListActivity) getBaseActivity()).onPhoneSelected(id, number, view, tv, itemPosition, isContactList);
    }

    @Override
    protected View getEmptyActionView() {
        // Looked up in the activity's view tree rather than the fragment's, so this view must be
        // in the activity layout.
        View view = getBaseActivity().findViewById(ViewIds.J0);
        return view;
    }

    @Override
    protected boolean canSwipeRefresh() {
        return true;
    }

    @Override
    protected ContactListAdapter createContactAdapter(BaseActivity context, ContactListData adapterData,
            ContactViewHolder.ContactActions actions) {
        // True only in single-pick mode, as reported by isSelectionMode.
        boolean selectable = ((ContactListActivity) getBaseActivity()).isSelectionMode();
        // The context is cast to serve as the ContactSelection that answers isChecked and
        // isBlocked for each row.
        return new SelectableContactListAdapter(context, adapterData, actions, selectable,
                (ContactListActivity) context);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.x1;
    }

    @Override
    protected void onFragmentReady(Bundle bundle) {
        super.onFragmentReady(bundle);
    }

    @Override
    public void onNoContact() {
        // Closes the host activity after logging, without setting a result.
        ErrorLogger.logException(new PayBoxException("Contact clicked is null"));
        getBaseActivity().finish();
    }
}
