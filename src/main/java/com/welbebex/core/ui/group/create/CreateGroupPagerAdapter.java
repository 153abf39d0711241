/*
 * Builds the three pages of the group-creation pager and routes events from the hosting activity
 * into those pages. createFragment makes a new page for each position and gives it the shared
 * selection listener; the contacts page also gets the contacts listener. The dispatch helpers look
 * up live pages in the activity's support FragmentManager by tag, so an event for a page that has
 * not been created yet is dropped. refreshFragments scans every fragment that manager holds, not
 * only this pager's pages.
 */
package com.welbebex.core.ui.group.create;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welbebex.core.ui.group.create.fragments.CreateGroupBaseFragment;
import com.welbebex.core.ui.group.create.fragments.CreateGroupBaseFragment.SelectionListener;
import com.welbebex.core.ui.group.create.fragments.CreateGroupDetailsFragment;
import com.welbebex.core.ui.group.create.fragments.InviteContactsFragment;
import com.welbebex.core.ui.group.create.fragments.InviteContactsFragment.ContactsChangeListener;
import com.welbebex.core.ui.group.create.fragments.MembersFragment;

/**
 * ViewPager2 adapter for CreateGroup wizard.
 * Order:
 * 0: Details
 * 1: Members
 * 2: Contacts
 */
public final class CreateGroupPagerAdapter extends FragmentStateAdapter {

    /**
     * Shared by all three pages so each can report selections back to the host.
     */
    private final SelectionListener listener;
    /**
     * Kept only to reach the support FragmentManager, which holds the pages when the adapter is
     * built from an activity.
     */
    private final FragmentActivity activity;
    private final ContactsChangeListener contactClickListener;

    public CreateGroupPagerAdapter(
            @NonNull FragmentActivity fa,
            @NonNull SelectionListener listener,
            @NonNull ContactsChangeListener onContactClickedListener
    ) {
        super(fa);
        this.activity = fa;
        this.listener = listener;
        this.contactClickListener = onContactClickedListener;
    }

    @Override
    public int getItemCount() {
        // Fixed page count; it has to match the cases handled in createFragment.
        return 3;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
            // The default label shares the Details branch, so any position outside 0 to 2 yields a
            // Details page instead of throwing.
            default: {
                CreateGroupBaseFragment f = CreateGroupDetailsFragment.factory.create();
                f.setListener(listener);
                return f;
            }
            case 1: {
                CreateGroupBaseFragment f = MembersFragment.Factory.newInstance();
                f.setListener(listener);
                return f;
            }
            case 2: {
                // The contacts page is wired through setGroupListener rather than setListener, and
                // it is the only page that also gets the contacts listener.
                InviteContactsFragment f = new InviteContactsFragment();
                f.setGroupListener(listener);
                f.setContactsChangeListener(contactClickListener);
                return f;
            }
        }
    }

    /* ===================== Helpers / dispatch ===================== */

    /** ViewPager2 tags its fragments as "f" + position. */
    @Nullable
    public Fragment getFragmentAt(int index) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // getItemId is not overridden, so each page's id equals its position and the tag for page
        // 2 is "f2"; the result is null until that page has been created.
        return fm.findFragmentByTag("f" + index);
    }

    /** Forward date picker results into Details fragment. */
    public void dispatchDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The cast relies on tag "f0" holding the Details page; if that page is not attached, the
        // picked date is ignored.
        CreateGroupDetailsFragment f = (CreateGroupDetailsFragment) getFragmentAt(0);
        if (f != null) f.onDateSet(datePicker, year, month, dayOfMonth);
    }

    /** Forward view clicks into Members fragment. */
    public void dispatchViewClick(@NonNull View view) {
        // If the Members page is not attached yet, the click is dropped without any feedback.
        MembersFragment f = (MembersFragment) getFragmentAt(1);
        if (f != null) f.onKeypadPressed(view);
    }

    /** Refresh contacts list fragments (if any). */
    public void refreshFragments() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Covers every fragment the activity manages, so any InviteContactsFragment there is
        // refreshed, whether or not it came from this pager.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof InviteContactsFragment) {
                ((InviteContactsFragment) f).setupSelectedContacts();
            }
        }
    }
}
