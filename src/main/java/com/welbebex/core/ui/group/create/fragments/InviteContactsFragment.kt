/*
 * Lets the user pick contacts to invite while creating a group, keeping the picks in a map from
 * phone number to contact id. Every toggle updates that map, mirrors it into the activity's group
 * data, updates the selected-contacts strip, tells the change listener and refreshes the list so
 * checkmarks are redrawn. Typing a search query fades out the invite container and shows a button
 * that opens a contact dialog for the typed number. The text watcher is added in onResume and
 * removed in onPause. The picks are saved to the instance-state bundle and read back in
 * onViewStateRestored. Moving to the next step calls onItemSelected(2) on the weakly held
 * selection listener.
 */
package com.welbebex.core.ui.group.create.fragments

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.exception.exceptions.PayBoxException
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.types.PbContact
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.contacts.BaseContactListFragment
import com.welbebex.core.ui.contacts.ContactDialogs
import com.welbebex.core.ui.contacts.ContactListData
import com.welbebex.core.ui.contacts.adapter.ContactListAdapter
import com.welbebex.core.ui.contacts.adapter.ContactViewHolder
import com.welbebex.core.ui.contacts.adapter.SelectableContactListAdapter
import com.welbebex.core.ui.views.validation.StringTextWatcher
import com.welbebex.core.utils.phone.DialCodes
import com.welbebex.core.utils.phone.PhoneUtils.MobileChecker
import com.welbebex.core.utils.phone.PhoneUtils.PhoneFormatter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.WeakReference

class InviteContactsFragment : BaseContactListFragment(), NextListener, FragmentCallback, View.OnClickListener {
    /**
     * Held weakly so the fragment does not keep the selection listener alive; set by
     * setGroupListener or filled lazily by groupListener.
     */
    private var listenerRef: WeakReference<CreateGroupBaseFragment.SelectionListener>? = null
    private var listener: ContactsChangeListener? = null
    /**
     * Keys are phone numbers and values are contact ids, so one number can be picked only once;
     * null until onFragmentReady or state restore assigns it.
     */
    private var chosenContacts: HashMap<String, Long>? = null
    /**
     * An empty query fades the invite container back in and hides the FAB. Any other query fades
     * the container out, makes it GONE after the fade and shows the FAB so the typed number can be
     * used.
     */
    private val searchTextWatcher: TextWatcher = object : StringTextWatcher() {
        override fun onTextChanged(s: String?) {
            setSearchQuery(s)
            if (s == null || s.isEmpty()) {
                // Starts the fade-in only from fully transparent, so repeated empty-text events,
                // or events during a fade that is still running, do not restart the animation.
                if (requireView().findViewById<View>(ViewIds.create_group_invite_container).alpha != 0f) return
                requireView().findViewById<View>(ViewIds.create_group_invite_container).visibility = View.VISIBLE
                ViewCompat.animate(requireView().findViewById<View>(ViewIds.create_group_invite_container))
                    .alpha(1f)
                    .setDuration(300)
                    .start()
                requireView().findViewById<FloatingActionButton>(ViewIds.create_group_invite_fab).hide()
            } else {
                // Fades out only from fully opaque, for the same reason as the fade-in guard.
                if (requireView().findViewById<View>(ViewIds.create_group_invite_container).alpha != 1f) return
                ViewCompat.animate(requireView().findViewById<View>(ViewIds.create_group_invite_container))
                    .alpha(0f)
                    .setDuration(300)
                    .start()
                // The 300 ms delay matches the fade duration, so the container is set to GONE only
                // after it has turned transparent. It is posted through the invite button's view.
                requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).postDelayed(Runnable { requireView().findViewById<View>(ViewIds.create_group_invite_container).visibility = View.GONE }, 300)
                requireView().findViewById<FloatingActionButton>(ViewIds.create_group_invite_fab).show()
            }
        }
    }

    interface ContactsChangeListener {
        fun onContactAdded()
        fun onContactRemoved()
    }

    /**
     * Acts as an add/remove switch keyed by phone number: picking number N with id 5 adds it, and
     * picking N again removes it whatever id is passed. If chosenContacts is still null, only the
     * public flag is pushed to the strip. Position is not read.
     */
    private fun toggleContact(id: Long, phoneNum: String, position: Int?) {
        requireView().findViewById<SelectedContactsRecyclerView>(ViewIds.create_group_invite_selected_rv).setPublic(baseActivity.groupData.isPublic)
        if (chosenContacts != null) {
            if (chosenContacts!!.containsKey(phoneNum)) {
                chosenContacts!!.remove(phoneNum)
                requireView().findViewById<SelectedContactsRecyclerView>(ViewIds.create_group_invite_selected_rv).removeMember(phoneNum, id)
                if (listener != null) {
                    listener!!.onContactRemoved()
                }
            } else {
                chosenContacts!![phoneNum] = id
                requireView().findViewById<SelectedContactsRecyclerView>(ViewIds.create_group_invite_selected_rv).addMember(phoneNum, id)
                // Clearing the search field after an add runs the text watcher with an empty
                // string, which brings the invite container back and hides the FAB.
                requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.create_group_invite_search_auto_complete_tv).setText("")
                if (listener != null) {
                    listener!!.onContactAdded()
                }
            }
            // The whole map is written to the group data on every toggle, and the full list
            // refresh makes each row re-query isChecked.
            baseActivity.groupData.setContacts(chosenContacts)
            adapter.notifyDataSetChanged()
            updateInviteVisibility()
        }
    }

    /**
     * If no listener was set, the activity is cast to SelectionListener; an activity that does not
     * implement it throws ClassCastException here.
     */
    private val groupListener: CreateGroupBaseFragment.SelectionListener?
        private get() {
            if (listenerRef == null) {
                listenerRef = WeakReference(baseActivity as CreateGroupBaseFragment.SelectionListener)
            }
            return listenerRef?.get()
        }

    /**
     * Does nothing for non-public groups. The message depends on whether any contacts are chosen.
     * Confirming records the invite click and selects index 2.
     */
    private fun showConfirmDialog() {
        if (!baseActivity.groupData.isPublic) return
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(WelbeBexAssets.getHostTitle())
            builder.setMessage(if (chosenContacts.isNullOrEmpty()) StringIds2.create_group_invite_skip_message else StringIds2.create_group_invite_continue_message)
            builder.setPositiveButton(StringIds2.create_group_invite_positive) { _, _ ->
                baseActivity.groupData.setInviteClick(true)
                val listener = groupListener
                listener?.onItemSelected(2)
            }
            builder.setNegativeButton(StringIds2.create_group_invite_negative) { _, _ -> }
            builder.show()
        }
    }

    /**
     * Uses the typed text as a phone number. When a mobile country is found, the number is
     * formatted for that dial code; otherwise the dialog gets null. A saved contact is then added
     * as if it had been picked.
     */
    private fun pickSearchResult() {
        val autocomplete = requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.create_group_invite_search_auto_complete_tv)
        val number = autocomplete.text.toString()
        val countryCode = MobileChecker.findMobileCountry(context, number)
        showContactDialog(baseActivity,
            if (countryCode != null) PhoneFormatter.formatNumberForCode(number, DialCodes.parseCountryCode(countryCode)) else null,
            object : ContactDialogs.ContactCallback {
                override fun onContactSaved(contact: PbContact?) {
                    addSearchedContact(contact!!.id, contact.number)
                }
            })
    }

    /**
     * Reloads the contact list first so the new contact can appear before it is toggled. -1 marks
     * a pick that did not come from a list row.
     */
    private fun addSearchedContact(id: Long, phoneNum: String) {
        onContactsLoaded()
        toggleContact(id, phoneNum, -1)
    }

    private fun bindClickListeners() {
        requireView().findViewById<View>(ViewIds.create_group_invite_fab).setOnClickListener(this)
        requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).setOnClickListener(this)
    }

    override fun onPhoneSelected(id: Long, phoneNum: String, avatar: ImageView?, label: TextView?, position: Int, isSelected: Boolean) {
        toggleContact(id, phoneNum, position)
    }

    override fun createContactAdapter(baseActivity: BaseActivity, data: ContactListData, listener: ContactViewHolder.ContactActions): ContactListAdapter {
        // A row counts as checked only when its number is chosen and stored with that same contact
        // id. The same number under another contact id stays unchecked. Selection mode and
        // blocking are always off here.
        return SelectableContactListAdapter(baseActivity, data, listener, false, object : ContactViewHolder.ContactSelection {
            override fun isChecked(contactId: Long, phoneNum: String): Boolean {
                val contactRawId = chosenContacts?.get(phoneNum)
                return contactRawId != null && contactRawId == contactId
            }

            override fun isSelectionMode(): Boolean {
                return false
            }

            override fun isBlocked(phoneNum: String): Boolean {
                return false
            }
        })
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_create_group_invite
    }

    override fun canSwipeRefresh(): Boolean {
        return false
    }

    /**
     * Runs on each resume. It rebuilds the strip's layout manager and adapter with the current
     * public flag, then re-applies invite visibility.
     */
    fun setupSelectedContacts() {
        requireView().findViewById<SelectedContactsRecyclerView>(ViewIds.create_group_invite_selected_rv).initLayoutManager()
        requireView().findViewById<SelectedContactsRecyclerView>(ViewIds.create_group_invite_selected_rv).attachAdapter(baseActivity.groupData.isPublic, object : SelectedContactsAdapter.OnMemberClickListener {
            override fun onMemberClick(position: Int, phoneNum: String, id: Long) {
                // Negative positions always open the confirm dialog, and position 0 does so only
                // for public groups. For example, tapping position 0 in a private group toggles
                // that member, while in a public group it asks for confirmation.
                if (position <= 0 && (position != 0 || baseActivity.groupData.isPublic)) {
                    showConfirmDialog()
                    return
                }
                toggleContact(id, phoneNum, position)
            }
        })
        updateInviteVisibility()
    }

    /**
     * There are three states. With picks, the container and strip show and the invite button is
     * hidden and disabled. A public group with no picks shows an enabled invite button. Otherwise
     * the container is GONE.
     */
    fun updateInviteVisibility() {
        if (!chosenContacts.isNullOrEmpty()) {
            requireView().findViewById<View>(ViewIds.create_group_invite_container).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).alpha = 0f
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).isEnabled = false
            requireView().findViewById<View>(ViewIds.create_group_invite_selected_rv).visibility = View.VISIBLE
            ViewCompat.animate(requireView().findViewById<View>(ViewIds.create_group_invite_selected_rv))
                .alpha(1f)
                .setDuration(200)
                .start()
        } else if (baseActivity.groupData.isPublic) {
            requireView().findViewById<View>(ViewIds.create_group_invite_container).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).alpha = 1f
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).isEnabled = true
            requireView().findViewById<View>(ViewIds.create_group_invite_selected_rv).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).alpha = 0f
            requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn).isEnabled = false
            requireView().findViewById<View>(ViewIds.create_group_invite_container).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.create_group_invite_selected_rv).visibility = View.INVISIBLE
        }
    }

    fun setGroupListener(listener: CreateGroupBaseFragment.SelectionListener) {
        listenerRef = WeakReference(listener)
    }

    fun setContactsChangeListener(listener: ContactsChangeListener?) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against each button by identity. Clicks from any other view are
        // ignored.
        if (view == requireView().findViewById<View>(ViewIds.create_group_invite_fab)) {
            pickSearchResult()
        } else if (view == requireView().findViewById<View>(ViewIds.create_group_invite_invite_btn)) {
            showConfirmDialog()
        }
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        super.onFragmentReady(savedInstanceState)
        bindClickListeners()
        // Only a fresh start gets an empty map; after recreation, onViewStateRestored assigns the
        // saved one.
        if (savedInstanceState == null) {
            chosenContacts = HashMap()
        }
        val args = arguments
        if (args != null && args.containsKey("isSplitBill")) {
            val isSplitBill = args.getBoolean("isSplitBill", false)
        }
    }

    /**
     * Moves on the same way the confirm dialog does, but without setting the invite-click flag.
     */
    override fun onNext() {
        val listener = groupListener
        listener?.onItemSelected(2)
    }

    override fun onDataChanged() {}
    /**
     * Removed here and added again in onResume, so the watcher is registered at most once and
     * never fires while paused.
     */
    override fun onPause() {
        requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.create_group_invite_search_auto_complete_tv).removeTextChangedListener(searchTextWatcher)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setupSelectedContacts()
        requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.create_group_invite_search_auto_complete_tv).addTextChangedListener(searchTextWatcher)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map is stored as a Serializable; a null map is stored as null.
        outState.putSerializable("chosenContacts", chosenContacts)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Unchecked cast. A bundle without the key leaves chosenContacts null, so toggles then
            // only update the public flag.
            chosenContacts = savedInstanceState.getSerializable("chosenContacts") as HashMap<String, Long>?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called when the clicked contact is null
     */
    override fun onNoContact() {
        // A click that yields no contact is reported as an error and ends the whole activity, not
        // just this fragment.
        ErrorLogger.report(PayBoxException("Contact clicked is null"))
        baseActivity.finish()
    }

    override fun getEmptyActionView(): View? {
        return null
    }

    companion object FragmentFactory {
        /**
         * The arguments are attached as given; null leaves the fragment with no arguments.
         */
        fun newInstance(args: Bundle?): InviteContactsFragment {
            val f = InviteContactsFragment()
            f.arguments = args
            return f
        }
    }
}
