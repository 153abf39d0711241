/*
 * Runs a contact picker whose behaviour comes from the "mode" extra. Mode 1 returns one contact,
 * or a typed number, to the caller at once. Mode 2 lets the user toggle several contacts and
 * returns the whole map from the done button. The hosted ContactListFragment shows the list and
 * forwards row taps to onPhoneSelected, while the adapter calls back into isChecked and isBlocked
 * to draw each row. mChosenContacts, keyed by phone number, is the shared selection state:
 * toggleSelection changes it, updateUI and updateDoneFab redraw from it, and onCreated, onResume
 * and the menu callbacks depend on initExtras having filled it first.
 */
package com.welbebex.core.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.adapter.ContactViewHolder;
import com.welbebex.core.ui.views.PayBoxSearchView;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.phone.DialCodes;
import com.welbebex.core.utils.phone.PhoneUtils.MobileChecker;
import com.welbebex.core.utils.phone.PhoneUtils.PhoneFormatter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the adapter's ContactActions and ContactSelection callbacks and as both search view
 * listeners, so row taps, row-state queries and search events all arrive here.
 */
public class ContactListActivity extends BaseActivity implements ContactViewHolder.ContactActions,
                                                                 ContactViewHolder.ContactSelection,
                                                                 com.miguelcatalan.materialsearchview.MaterialSearchView.OnQueryTextListener, com.miguelcatalan.materialsearchview.MaterialSearchView.SearchViewListener {

    @BindView(ViewIds.C)
    AppBarLayout mAppBarLayout;
    @BindView(ViewIds.jj)
    TextView mContactSelected;
    @BindView(ViewIds.bh)
    PayBoxSearchView mSearchView;
    @BindView(ViewIds.X6)
    FloatingActionButton mDoneFab;

    private String title;

    /*
     * Numbers reported as blocked by isBlocked(String).
     */
    protected ArrayList<String> mDisabledNumbers;

    /*
     * The chosen contacts, keyed by number; passed in for multi-select mode.
     */
    private HashMap<String, Long> mChosenContacts;
    /**
     * Boxed; initExtras sets it from the extra with a false default, and both onResume and
     * onSaveInstanceState unbox it, so it must not be null at those points.
     */
    protected Boolean mDeliveryMode;
    private ContactListFragment listFragment;
    /**
     * Set on each single pick from the isContactList flag; getPropertiesFor turns it into the
     * Contact Type value "Contact List" or "Phone Number".
     */
    private boolean mPickedFromContacts;
    /**
     * Caller-supplied value echoed back in every result under "launch_mode"; the values 1 and 2
     * also choose the analytics event in onPhoneSelected.
     */
    protected int mLaunchMode;
    /**
     * 1 is single pick and 2 is multi select; the default 0 from initExtras matches neither, so in
     * that case row taps, saved dialog contacts and the done button do nothing.
     */
    protected int mSelectionMode;
    /**
     * Last query text from the search view, used to prefill the new-number dialog; it is null
     * until a query callback runs.
     */
    private String mSearchQuery;

    /**
     * Adds the number with its id when it is absent and removes it when present, so a second tap
     * on the same number clears it; the done button is then shown or hidden to match.
     */
    private void toggleSelection(long id, String number) {
        if (mChosenContacts.containsKey(number)) {
            mChosenContacts.remove(number);
        } else {
            mChosenContacts.put(number, id);
        }
        updateDoneFab(mSearchView.isSearchOpen());
    }

    /**
     * On a fresh start, adds a new ContactListFragment that takes the intent extras as its
     * arguments, and returns false. On recreation, looks up the fragment the manager restored and
     * returns true only if one is found, so the caller can tell a reattach from a first launch.
     */
    private boolean initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            listFragment = new ContactListFragment();
            listFragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.f4, listFragment);
            transaction.commit();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Guards against a null fragment list so the loop simply runs zero times.
            int fragmentCount = fragments == null ? 0 : fragments.size();
            for (int i = 0; i < fragmentCount; i++) {
                if (fragments.get(i) instanceof ContactListFragment) {
                    listFragment = (ContactListFragment) fragments.get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers this activity for both search callbacks and gives two views of the search layout
     * the same content description.
     */
    private void setupSearchView() { // init search view
        mSearchView.setOnSearchViewListener(this);
        mSearchView.setOnQueryTextListener(this);

        findViewById(ViewIds.h).setContentDescription(getString(StringIds2.g2));
        findViewById(ViewIds.j).setContentDescription(getString(StringIds2.g2));
    }

    /**
     * Ends a single pick with RESULT_OK; the result carries the contact id, its number and the
     * launch mode the caller passed in.
     */
    private void returnResult(long id, String number, ImageView photo) {
        Intent data = new Intent();
        data.putExtra("id", id);
        data.putExtra("number", number);
        data.putExtra("launch_mode", mLaunchMode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Launches mode 2 with the current selection and the numbers to show as blocked; the updated
     * "chosenContacts" map comes back under request code 2.
     */
    public static void startMultiSelect(BaseActivity activity, String title,
            HashMap<String, Long> chosenContacts, ArrayList<String> disabledContacts) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", 2);
        intent.putExtra("chosenContacts", chosenContacts);
        intent.putExtra("disabledContacts", disabledContacts);
        activity.startActivityForResult(intent,
                2);
    }

    /**
     * Launches mode 1 with an empty blocked list. CLEAR_TOP together with SINGLE_TOP clears any
     * activities above an existing instance and reuses it instead of stacking another.
     */
    public static void startPickFriend(BaseActivity activity, String title, int launchMode, boolean deliveryMode) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("mode", 1);
        intent.putExtra("disabledContacts", new ArrayList<>());
        intent.putExtra("launch_mode", launchMode);
        // The key is put only when true, because initExtras reads a missing key as false.
        if (deliveryMode) {
            intent.putExtra("delivery_mode", deliveryMode);
        }
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Shows the done button while at least one contact is chosen and hides it otherwise; show or
     * hide is called only when the current state differs.
     */
    private void updateDoneFab(boolean searchIsShown) {
        if (mChosenContacts.isEmpty()) {
            if (mDoneFab.isShown()) {
                mDoneFab.hide();
            }
        } else {
            if (!mDoneFab.isShown()) {
                mDoneFab.show();
            }
        }
    }

    /**
     * Single-pick mode removes the done button from the layout entirely. Every other mode starts
     * with it hidden or shown, depending on whether the passed-in selection is empty.
     */
    private void updateDoneFabVisibility() {
        if (mSelectionMode == 1) {
            mDoneFab.setVisibility(View.GONE);
        } else {
            // init done fab
            if (mChosenContacts.isEmpty()) {
                mDoneFab.hide();
            } else {
                mDoneFab.show();
            }
        }
    }

    /**
     * Redraws everything that depends on the selection. The counter text gets the chosen count put
     * into its tag, the list refreshes so row checks follow isChecked, and the menu is invalidated
     * so onPrepareOptionsMenu runs again.
     */
    private void updateUI() {
        mSearchView.setHint(getString(StringIds2.kd));
        mSearchView.setEditTextSize(20);
        mContactSelected.setText(StringUtils.replaceTagX(
                getString(StringIds2.o2), String.valueOf(mChosenContacts.size())));
        // Null when initFragment found no fragment to reattach.
        if (listFragment != null) {
            listFragment.refreshList();
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.h;
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject properties = super.getPropertiesFor(event);
        switch (event) {
            // There is no break here, so TransactionsPickFriend also runs the RequestPickFriend
            // case, which writes the same Contact Type value again.
            case TransactionsPickFriend:
                properties.put("Transaction Type", "Pay");
                properties.put("Contact Type", mPickedFromContacts ? "Contact List" : "Phone Number");
            case RequestPickFriend:
                properties.put("Contact Type", mPickedFromContacts ? "Contact List" : "Phone Number");
                break;
            default:
                break;
        }
        return properties;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // A missing key leaves an empty selection rather than null.
        if (extras.containsKey("chosenContacts")) {
            mChosenContacts = (HashMap<String, Long>) extras.getSerializable("chosenContacts");
        } else {
            mChosenContacts = new HashMap<>();
        }
        mSelectionMode = extras.getInt("mode", 0);

        // The cast passes null through, so an absent key becomes an empty list below.
        mDisabledNumbers = (ArrayList<String>) extras.getSerializable("disabledContacts");
        if (mDisabledNumbers == null) {
            mDisabledNumbers = new ArrayList<>();
        }
        title = extras.getString("title");
        mLaunchMode = extras.getInt("launch_mode");
        mDeliveryMode = extras.getBoolean("delivery_mode", false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and leaves the activity only when no search is open.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContactsImportingProgress(int length) {
        super.onContactsImportingProgress(length);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Links the search menu item to the search view so that item opens the search.
        getMenuInflater().inflate(MenuIds.b, menu);
        // attach the search view to its menu item
        MenuItem item = menu.findItem(ViewIds.pd);
        if (mSearchView != null) {
            mSearchView.setMenuItem(item);
        }
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A true result, given only when a restored list fragment was found, returns here before
        // the search listeners, the done button and the counter visibility are set up.
        if (initFragment(savedInstanceState)) {
            return;
        }

        setupSearchView();
        updateDoneFabVisibility();

        // Only the multi-select counter is shown; mode 1 hides it, and any other mode leaves it as
        // the layout has it.
        switch (mSelectionMode) {
            case 1: // single pick
                mContactSelected.setVisibility(View.GONE);
                break;
            case 2: // multi select
                mContactSelected.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(ViewIds.X6)
    public void onDone() {
        // Returns the whole selection map; in any other mode the tap is ignored.
        if (mSelectionMode == 2) {
            Intent result = new Intent();
            result.putExtra("chosenContacts", mChosenContacts);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    public void onNewContactClicked(View view) {
        // If a mobile country is found for the current query, the query is formatted for that dial
        // code to prefill the dialog; otherwise the dialog opens with null. A saved contact then
        // goes through onContactChosen, as if it had been picked from the list.
        String code = MobileChecker.findMobileCountry(this, mSearchQuery);
        String formatted = code != null ?
                PhoneFormatter.formatNumberForCode(mSearchQuery, DialCodes.parseCountryCode(code))
                : null;
        ContactDialogs.showNumberDialog(this, formatted, new ContactDialogs.ContactCallback() {
            @Override
            public void onContactSaved(PbContact contact) {
                onContactChosen(contact.getId(), contact.getNumber());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The clear item empties the selection and redraws; the add item opens the new-number
        // dialog. Both cases still pass on to super.
        if (item.getItemId() == ViewIds.od) {
            mChosenContacts.clear();
            updateUI();
            updateDoneFab(mSearchView.isSearchOpen());
        } else if (item.getItemId() == ViewIds.Cc) {
            onNewContactClicked(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean hasSelection = mChosenContacts.size() > 0;
        // The clear item is visible only in multi-select with at least one chosen contact; for
        // example, mode 2 with an empty map hides it.
        boolean isInternational = mSelectionMode == 2 && hasSelection;
        menu.findItem(ViewIds.od).setVisible(isInternational);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the selection, title and delivery flag; chosenContacts and delivery_mode use
        // the same keys that onSaveInstanceState writes.
        mChosenContacts = (HashMap<String, Long>) savedInstanceState.getSerializable("chosenContacts");
        title = savedInstanceState.getString("title");
        mDeliveryMode = savedInstanceState.getBoolean("delivery_mode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
        setTitle(title);
        // This runs on every resume, so in delivery mode the number dialog opens again each time
        // the activity returns to the foreground.
        if (mDeliveryMode) {
            launchContactPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the selection map and delivery flag under the keys that onRestoreInstanceState
        // reads.
        outState.putSerializable("chosenContacts", mChosenContacts);
        outState.putBoolean("delivery_mode", mDeliveryMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    // Search view listener callback: swaps the toolbar colours.
    @Override
    public void onSearchViewShown() {
        // Uses the two colours in the opposite roles from onSearchViewClosed, so opening and
        // closing the search undo each other.
        mAppBarLayout.setBackgroundColor(getResources().getColor(ColorRes.S));
        mContactSelected.setTextColor(getResources().getColor(ColorRes.y));
        mSearchView.setSearchLayoutLeftPadding(0);
        updateDoneFab(true);
    }

    @Override
    public void onItemClick() {
        // Forwards to the list fragment, which must already be set.
        listFragment.onItemClick();
    }

    // Search view listener callback: restores the toolbar colours.
    @Override
    public void onSearchViewClosed() {
        mAppBarLayout.setBackgroundColor(getResources().getColor(ColorRes.y));
        mContactSelected.setTextColor(getResources().getColor(ColorRes.S));
        mSearchView.setSearchLayoutLeftPadding(0);
        updateDoneFab(false);
    }

    @Override
    public void onPhoneSelected(long id, String number, ImageView view, TextView tv, int itemPosition,
            boolean isContactList) {
        switch (mSelectionMode) {
            case 1: { // single pick
                // Recorded before tracking so getPropertiesFor can report where this pick came
                // from.
                mPickedFromContacts = isContactList;
                // Launch mode 1 tracks a pay pick and 2 a request pick; any other value tracks
                // nothing but still returns the result.
                switch (mLaunchMode) {
                    case 1:
                        AnalyticsTracker.track(this, AnalyticsEvent.TransactionsPickFriend);
                        break;
                    case 2:
                        AnalyticsTracker.track(this, AnalyticsEvent.RequestPickFriend);
                        break;
                }
                returnResult(id, number, view);
                break;
            }
            case 2: // multi select
                // The selection is toggled first, so updateUI redraws the counter, the row checks
                // and the menu from the new map.
                toggleSelection(id, number);
                updateUI();
                break;
        }
    }

    @Override
    public boolean isSelectionMode() {
        // True only in single-pick mode; ContactListFragment passes this to the adapter as its
        // selectable flag.
        return mSelectionMode == 1;
    }

    @Override
    public void onNoContact() {
        // Closes the picker after logging, without setting a result.
        ErrorLogger.logException(new PayBoxException("Contact clicked is null"));
        finish();
    }

    public void onContactChosen(long id, String number) {
        // Handles a contact saved from the number dialog. Mode 1 returns it at once; mode 2 first
        // tells the list its contacts are loaded and then toggles the number into the selection.
        switch (mSelectionMode) {
            case 1:
                returnResult(id, number, null);
                break;
            case 2:
                listFragment.onContactsLoaded();
                toggleSelection(id, number);
                break;
        }
    }

    public void launchContactPicker() {
        // Does the same as onNewContactClicked: opens the number dialog, prefilled from
        // mSearchQuery when a country is found for it.
        String code = MobileChecker.findMobileCountry(this, mSearchQuery);
        String formatted = code != null ?
                PhoneFormatter.formatNumberForCode(mSearchQuery, DialCodes.parseCountryCode(code))
                : null;
        ContactDialogs.showNumberDialog(this, formatted, new ContactDialogs.ContactCallback() {
            @Override
            public void onContactSaved(PbContact contact) {
                onContactChosen(contact.getId(), contact.getNumber());
            }
        });
    }

    public void onNumberSubmitted(String number) {
        // Formats the typed number for the dial code of its detected country.
        String formatted = PhoneFormatter.formatNumberForCode(number,
                DialCodes.parseCountryCode(MobileChecker.findMobileCountry(this, number)));
        // A null format or the user's own number shows an error and keeps the picker open.
        // Otherwise only the number and launch mode are returned, with no contact id.
        if (formatted == null || SessionManager.isCurrentPhone(formatted)) {
            ErrorDialog.showErrorDialog(this, StringIds2.dh);
        } else {
            Intent intent = new Intent();
            intent.putExtra("number", formatted);
            intent.putExtra("launch_mode", mLaunchMode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean isBlocked(String number) {
        // This is an exact string match, so the same number written in another format is not
        // reported as blocked.
        return mDisabledNumbers.contains(number);
    }

    @Override
    public boolean isChecked(long id, String number) {
        Long stored = mChosenContacts.get(number);
        // True only when the number is chosen under this same id. For example, with {"123": 7L},
        // isChecked(7, "123") is true and isChecked(8, "123") is false. The stored Long is unboxed
        // only after the null check.
        return stored != null && stored == id;
    }

    // Query text listener: called with the current query text.
    @Override
    public boolean onQueryTextChange(String newText) {
        // depending on whether we're searching or not, the fragment either shows a recent list or complete contact
        // list
        listFragment.setSearchQuery(newText);
        // Kept so the new-number dialog can be prefilled with what was typed.
        mSearchQuery = newText;
        // An empty or null query hides the add-number view and resets the padding. Any other text
        // shows that view with a left padding of 360 and makes it open the new-number dialog.
        if (StringUtils.isEmptyOrNull(newText)) {
            findViewById(ViewIds.A0).setVisibility(View.INVISIBLE);
            mSearchView.setSearchLayoutLeftPadding(0);
        } else {
            mSearchView.setSearchLayoutLeftPadding(360);
            findViewById(ViewIds.A0).setVisibility(View.VISIBLE);
            findViewById(ViewIds.A0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewContactClicked(v);
                }
            });
        }
        return true;
    }

    // Query text listener: query submitted, hides the keyboard.
    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Passes the final query to the list the same way onQueryTextChange does, but leaves the
        // add-number view as it was.
        listFragment.setSearchQuery(query);
        KeyboardUtils.hide(mSearchView);
        mSearchQuery = query;
        return true;
    }
}
