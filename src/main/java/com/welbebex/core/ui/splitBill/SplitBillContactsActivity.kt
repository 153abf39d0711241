/*
 * Lets the user pick contacts for splitting a bill and passes the number picked to
 * SplitBillTotalSumActivity. start serializes a group draft into the "json" extra, and onCreated
 * restores it as groupData and wires the Next button. onCreated then embeds
 * InviteContactsFragment, which reports each add and remove through the ContactsChangeListener
 * callbacks. Those callbacks keep splitterCount and the animated toolbar counter in step. On Next,
 * submitContacts checks the count, logs an analytics event and forwards the count and contacts.
 * getPropertiesFor adds a "Contact Type" property to that event.
 */
package com.welbebex.core.ui.splitBill

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.group.create.GroupDraft
import com.welbebex.core.ui.group.create.fragments.InviteContactsFragment
import com.welbebex.core.ui.views.PbButton
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.gson.GsonProvider
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

class SplitBillContactsActivity : BaseActivity(), InviteContactsFragment.ContactsChangeListener, View.OnClickListener {
    /**
     * Number of contacts currently selected, changed only by the fragment callbacks and never
     * below zero.
     */
    private var splitterCount: Int = 0
    /**
     * Draft restored from the "json" extra; it supplies the chosen contacts and the analytics
     * details.
     */
    private var groupData: GroupDraft? = null

    private fun submitContacts() {
        // With no contacts selected, an error dialog is shown and no screen is opened.
        if (splitterCount == 0) {
            ErrorDialog.showErrorDialog(this, R.string.select_contacts_error_title, R.string.select_contacts_error_message)
            return
        }

        val intent = Intent(this, SplitBillTotalSumActivity::class.java)
        intent.putExtra("numberOfSplitters", splitterCount)
        // Contacts and the analytics event are only included when a draft was restored; otherwise
        // only the splitter count is sent.
        if (groupData != null) {
            AnalyticsTracker.track(this, AnalyticsEvent.GroupsAddGroupMembers)
            intent.putExtra("chosenContacts", groupData!!.getContacts())
        }

        startActivity(intent)
    }

    private fun showContactsFragment() {
        val params = Bundle()
        params.putBoolean("isSplitBill", true)
        val contactsFragment = InviteContactsFragment.newInstance(params)
        contactsFragment.setContactsChangeListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added, not replaced, into the container.
        transaction.add((findViewById<View>(R.id.create_group_container) as FrameLayout).id, contactsFragment)
        transaction.commit()
    }

    private fun setupNextButton() {
        findViewById<View>(R.id.create_group_next_btn).setOnClickListener(this)
    }

    private fun setupCounter() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolbarCount: RelativeLayout = findViewById<View>(R.id.create_group_counter_container) as RelativeLayout
        val params: Toolbar.LayoutParams = toolbarCount.getLayoutParams() as Toolbar.LayoutParams
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        (findViewById<View>(R.id.number_whitebackground) as ImageView).post(Runnable {
            val toolbar_whiteBackground: GradientDrawable = getResources().getDrawable(R.drawable.whiteoval_lowero) as GradientDrawable
            // The oval is sized to a square of the container height, e.g. 40 px tall gives a 40×40
            // oval.
            toolbar_whiteBackground.setSize((findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getMeasuredHeight(), (findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getMeasuredHeight())
            (findViewById<View>(R.id.number_whitebackground) as ImageView).setImageDrawable(toolbar_whiteBackground)

            // Set the rectangle length relatively to the available view height
            ((findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getLayoutParams() as Toolbar.LayoutParams).height = ((findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getMeasuredHeight() * 1.5f).toInt()
            ((findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getLayoutParams() as Toolbar.LayoutParams).width = ((findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).getMeasuredHeight() * 1.5f).toInt()
            (findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).setVisibility(View.INVISIBLE)
        })
    }

    /**
     * Turns the shared group-creation footer into a single full-width Next button by hiding the
     * page indicator and the Back button.
     */
    private fun configureFooter() {
        (findViewById<View>(R.id.create_group_next_btn) as PbButton).setText(R.string.button_next)
        (findViewById<View>(R.id.create_group_next_btn) as PbButton).setEnabled(true)
        (findViewById<View>(R.id.create_group_next_btn) as PbButton).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
        (findViewById<View>(R.id.create_group_pager_indicator) as TabLayout).setVisibility(View.GONE)
        (findViewById<View>(R.id.create_group_prev_btn) as PbButton).setVisibility(View.GONE)
    }

    private fun animateCounter() {
        SplitBillImages.animate((findViewById<View>(R.id.number_whitebackground) as ImageView))
    }

    private fun setCounterVisible(visible: Boolean) {
        if (visible) (findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).setVisibility(View.VISIBLE)
        else (findViewById<View>(R.id.create_group_counter_container) as RelativeLayout).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the counter before incrementing, so the first addition displays "1" on a visible
     * badge.
     */
    public override fun onContactAdded() {
        setCounterVisible(true)
        splitterCount++
        (findViewById<View>(R.id.create_group_counter_tv) as PbTextView).setText(splitterCount.toString())
        animateCounter()
    }

    public override fun onContactRemoved() {
        // Decrements with a floor of zero, then hides the counter once no contacts remain.
        splitterCount--
        if (splitterCount < 0) splitterCount = 0
        (findViewById<View>(R.id.create_group_counter_tv) as PbTextView).setText(splitterCount.toString())
        animateCounter()
        if (splitterCount == 0) setCounterVisible(false)
    }

    override fun getGroupData(): GroupDraft? {
        return groupData
    }

    protected override fun getLayoutId(): Int {
        return R.layout.activity_create_group
    }

    override fun shouldPollInActivity(): Boolean {
        return true
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun getPropertiesFor(event: AnalyticsEvent?): JSONObject {
        val json: JSONObject = super.getPropertiesFor(event)
        if (event != null) {
            when (event) {
                AnalyticsEvent.GroupsAddGroupMembers -> {
                    // Without a draft or its contact map, the event keeps only the base
                    // properties.
                    if (groupData == null) return json
                    val memberMap: Map<String, Long>? = groupData!!.getContacts()
                    if (memberMap == null) return json
                    val doneTypes: MutableSet<String> = LinkedHashSet()
                    val types: MutableList<String> = ArrayList()
                    for (id: String in memberMap.keys) {
                        val number: Long = memberMap.get(id) as Long
                        // Each contact value above 1,000,000 counts as "Phone Number"; every other
                        // value counts as "Contact List". The set stops duplicate labels, and the
                        // loop ends once both are found. For example, values 5 and 5551234567 give
                        // ["Contact List", "Phone Number"].
                        if (number > 1000000) {
                            if (doneTypes.add("Phone Number")) types.add("Phone Number")
                        } else {
                            if (doneTypes.add("Contact List")) types.add("Contact List")
                        }
                        if (types.size >= 2) break
                    }
                    json.put("Contact Type", types)
                }
                else -> {}
            }
        }
        return json
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, group: GroupDraft?) {
            val intent: Intent = Intent(activity, SplitBillContactsActivity::class.java)
            // A missing group is replaced by a new draft, so the "json" extra is always present
            // when started here.
            val groupLocal: GroupDraft = (if (group == null) GroupDraft(activity, 0) else group)
            intent.putExtra("json", GsonProvider.getGson().toJson(groupLocal))
            activity.startActivity(intent)
        }
    }

    public override fun onClick(v: View?) {
        if (v === findViewById<View>(R.id.create_group_next_btn)) {
            submitContacts()
        }
    }

    protected override fun onCreated(savedInstanceState: Bundle?) {
        // The Next button listener is only attached when the "json" extra exists; the draft is
        // also forced to non-public.
        if (getExtras().containsKey("json")) {
            val string = getExtras().getString("json")
            groupData = GsonProvider.getGson().fromJson<GroupDraft>(string, GroupDraft::class.java)
            groupData?.setPublic(false)
            setupNextButton()
        }

        setTitle(R.string.add_contacts_title)
        setupCounter()
        showContactsFragment()
        // Runs after setupCounter and the fragment transaction, so the footer changes apply on top
        // of the shared layout.
        configureFooter()
    }

    protected override fun onUpClicked() {
        super.onUpClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // Toolbar Up is handled as Back, so it returns to the previous screen rather than
            // calling onUpClicked.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> when (item.getItemId()) {
                else -> super.onOptionsItemSelected(item)
            }
        }
    }
}
