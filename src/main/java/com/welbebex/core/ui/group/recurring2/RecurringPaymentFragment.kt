/*
 * Lets the user turn recurring monthly payments on or off for the current pay group and pick a day
 * of the month from 1 to 28. onFragmentReady attaches the switch, spinner and submit button to
 * this fragment, then calls updateUI, which copies the group's saved recurring state into the
 * controls. User changes to the switch or spinner recompute startDate through setStartDayOfMonth
 * and report it to the RecurringListener with an interval string. The submit button hands the
 * group to onGroupSubmitted. The listener must be set through setRecurringListener, or these
 * events go nowhere.
 */
package com.welbebex.core.ui.group.recurring2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat

import com.welbebex.core.ColorRes
import com.welbebex.core.LayoutIds
import com.welbebex.core.ResourceIdsA
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.types.paygroup.PayGroup
import com.welbebex.core.ui.group.GroupActivityV3
import com.welbebex.core.ui.group.base.BaseGroupFragment
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.misc2.DateUtils2
import com.welbebex.core.utils.ext.account.LanguageUtils

import org.joda.time.DateTime

class RecurringPaymentFragment : BaseGroupFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
AdapterView.OnItemSelectedListener {

    /**
     * Next occurrence of the chosen day at 10:00, rebuilt by setStartDayOfMonth before every
     * listener notification, and null until the first handled switch or spinner change.
     */
    private var startDate: DateTime? = null
    /**
     * Receiver of change and submit events; until setRecurringListener is called it stays null and
     * every ?. call on it does nothing.
     */
    private var listener: RecurringListener? = null
    /**
     * Both menu items are kept only so they can be hidden; this fragment shows neither.
     */
    private var firstMenuItem: MenuItem? = null
    private var secondMenuItem: MenuItem? = null

    // Number of days
    private val dayCount = 28

    // The first selection event after start is skipped
    private var skipNextSelection = true

    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_recurring_payment
    }

    /**
     * The host must be a GroupActivityV3, since the cast below throws for any other activity;
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity as GroupActivityV3).setToolbarTitle(activity?.resources?.getString(StringIds2.recurring_payments_title))
    }

    /**
     * Inflates nothing: it looks up two items the host already put in the menu and hides them, and
     * a null from findItem leaves that item untouched.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        firstMenuItem = menu.findItem(ViewIds.menu_first_item)
        firstMenuItem?.isVisible = false
        secondMenuItem = menu.findItem(ViewIds.menu_second_item)
        secondMenuItem?.isVisible = false
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        // Listeners are attached before updateUI sets the switch, so that programmatic change also
        // reaches onCheckedChanged, where the isPressed check drops it.
        requireView().findViewById<SwitchCompat>(ViewIds.switch_master).setOnCheckedChangeListener(this)
        requireView().findViewById<Button>(ViewIds.submit_button).setOnClickListener(this)

        // Builds the values 1 to 28 shown in the spinner, so position p stands for day p + 1.
        val numbers = ArrayList<Int>(dayCount)
        fillDayNumbers(numbers, dayCount)

        // If the fragment has no activity the adapter is null and the spinner shows no entries.
        val adapter = activity?.applicationContext?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, numbers) }
        val sp = requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring)
        sp.adapter = adapter
        requireView().findViewById<Spinner>(ViewIds.spinner_recurring).onItemSelectedListener = this

        // Picks the spinner background for right-to-left or left-to-right layout.
        if (LanguageUtils.isRtl()) {
            requireView().findViewById<Spinner>(ViewIds.spinner_recurring).background = this.resources.getDrawable(ResourceIdsA.spinner_background_rtl)
        } else {
            requireView().findViewById<Spinner>(ViewIds.spinner_recurring).background = this.resources.getDrawable(ResourceIdsA.spinner_background)
        }

        // The controls are synced with the stored group last, once the spinner has its adapter.
        updateUI()
    }

    /**
     * The switch and the dimming always follow isRecurringPaymentsEnabled, but the spinner is
     * positioned only for the "monthly" interval; any other interval string leaves its current
     * selection.
     */
    override fun updateUI() {
        val group = getPayGroup()
        val isRecurring = group.meta.isRecurringPaymentsEnabled
        requireView().findViewById<SwitchCompat>(ViewIds.switch_master).isChecked = isRecurring

        setRecurringControlsEnabled(isRecurring)
        if (isRecurring) {
            val recurringSetting = group.meta.recurringSetting
            val interval = recurringSetting.interval
            val startDate = recurringSetting.startDate
            when (interval) {
                "monthly" -> {
                    setSpinnerSelection(startDate)
                }
            }
        }
    }

    /**
     * Attempt to set spinner selection based on date passed in parameter.
     */
    private fun setSpinnerSelection(startDate: DateTime?) {
        // No saved start date leaves the spinner where it is.
        if (startDate == null) {
            return
        }
        val selection = startDate.dayOfMonth
        // A start date on the 15th gives day 15 and spinner position 14.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring).setSelection(selection - 1)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        // Prevents reaction on programmatic events
        if (compoundButton != null && !compoundButton.isPressed) {
            return
        }
        // A null button passes the guard but matches no branch. For the master switch, b is the
        // new state: the spinner is enabled to match, startDate is recomputed from the current
        // position, and the listener gets "none" when off or "monthly" when on, along with
        // isChecked, which equals b.
        when (compoundButton) {
            requireView().findViewById<SwitchCompat>(ViewIds.switch_master) -> {
                setRecurringControlsEnabled(b)
                val selection = requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring).selectedItemPosition
                setStartDayOfMonth(selection)

                if (!b) {
                    listener?.onRecurringChanged(requireView().findViewById<SwitchCompat>(ViewIds.switch_master).isChecked, "none", startDate)
                } else {
                    listener?.onRecurringChanged(requireView().findViewById<SwitchCompat>(ViewIds.switch_master).isChecked, "monthly", startDate)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the submit button is handled; clicks on other views are ignored.
            requireView().findViewById<Button>(ViewIds.submit_button) -> submitGroup()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent) {
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring) -> {
                // Skip event on start
                if (skipNextSelection) {
                    // Cleared after the first event, so every later selection is handled.
                    skipNextSelection = false
                    return
                }

                // Change selected color
                val color = activity?.resources?.getColor(ColorRes.spinner_selected_text)
                // Child 0 of the spinner is the view showing the current choice, recoloured to the
                // selected text color on each handled selection.
                if (color != null) {
                    (parent?.getChildAt(0) as TextView).setTextColor(color)
                }

                // Turns the position into the next date whose day is position + 1 and reports it
                // as "monthly", with whatever state the switch holds.
                setStartDayOfMonth(position)
                listener?.onRecurringChanged(requireView().findViewById<SwitchCompat>(ViewIds.switch_master).isChecked, "monthly", startDate)
            }
        }
    }

    /**
     * Required by the interface; an empty selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Based on day of a month from spinner set to a start date value
     */
    private fun setStartDayOfMonth(position: Int) {
        // Starts at today's midnight and steps forward one day at a time until the day of month
        // equals position + 1, so today itself can match. Example: on the 20th with position 4,
        // the loop passes the rest of the month and stops on the 5th of the next month; on the 5th
        // it stops at once. Days 1 to 28 exist in every month, so the loop ends within 31 steps.
        var c = DateUtils2.now().withTimeAtStartOfDay()
        while (c.dayOfMonth != position + 1) {
            c = c.plusDays(1)
        }
        c.toLocalDate()
        // The found day is stored with its time set to 10:00:00.000.
        startDate = c.withTime(10, 0, 0, 0)
    }

    /**
     * Submits group by calling listener interface
     */
    private fun submitGroup() {
        // Hands the fragment's current group to the listener; without one nothing happens.
        listener?.onGroupSubmitted(getPayGroup())
    }

    private fun setRecurringControlsEnabled(enable: Boolean) {
        // Only the spinner is disabled; the two labels are just dimmed to half opacity alongside
        // it.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring).isEnabled = enable
        if (enable) {
            requireView().findViewById<PbTextView>(ViewIds.send_every_text).alpha = 1.0f
            requireView().findViewById<PbTextView>(ViewIds.in_month_text).alpha = 1.0f
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring).alpha = 1.0f
        } else {
            requireView().findViewById<PbTextView>(ViewIds.send_every_text).alpha = 0.5f
            requireView().findViewById<PbTextView>(ViewIds.in_month_text).alpha = 0.5f
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinner_recurring).alpha = 0.5f
        }
    }

    /**
     * Fill array list with count numbers (from 1)
     */
    private fun fillDayNumbers(list: ArrayList<Int>, count: Int) {
        // A count of 0 or less makes 1..count empty and adds nothing.
        for (i in 1..count) {
            list.add(i)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Needed for change and submit events to reach anyone; a later call replaces the earlier
     * listener.
     */
    fun setRecurringListener(listener: RecurringListener) {
        this.listener = listener
    }

    /**
     * onRecurringChanged gets the switch state, "none" or "monthly", and the computed start date;
     * onGroupSubmitted gets the group from getPayGroup.
     */
    interface RecurringListener {
        fun onRecurringChanged(enabled: Boolean, intervalTypeStr: String, startDate: DateTime?)
        fun onGroupSubmitted(group: PayGroup?)
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, which nothing here reads.
         */
        fun newInstance(): RecurringPaymentFragment {
            val fragment = RecurringPaymentFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
