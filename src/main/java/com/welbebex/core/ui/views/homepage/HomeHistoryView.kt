/*
 * Shows one to three recent PbNotification entries as timeline rows in a card, or an empty-state
 * image and text when there are none. A caller passes a list to setNotifications, which copies it
 * into the private notifications list and calls updateViews. updateViews first sets visibilities
 * from the count through setVisibilityOfView, then fills each row through setTransaction.
 * setTransaction works out a currency and builds the display data with TransactionItemFactory. The
 * expandedMode flag, read once from XML attributes, decides whether unused rows collapse or keep
 * their space, and a tap reaches the public listener only while the list is non-empty.
 */
package com.welbebex.core.ui.views.homepage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.DimenIds
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.StyleableIndices
import com.welbebex.core.ViewIds
import com.welbebex.core.db.providers.PayGroupProvider
import com.welbebex.core.types.PbNotification
import com.welbebex.core.ui.transactions.details.TransactionItemFactory
import com.welbebex.core.ui.views.AmountTextView2
import com.welbebex.core.ui.views.PbTextView

/**
 * Must be built with an Activity context, because setTransaction casts context to Activity and any
 * other Context type throws ClassCastException as soon as a notification is shown.
 */
class HomeHistoryView(context: Context, private var attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Private copy of the last list given to setNotifications; setTransaction reads element n for
     * row n+1, and the click guard in initView checks whether it is empty.
     */
    private val notifications = ArrayList<PbNotification>()

    /**
     * Receives taps on the whole card, with this view as the argument, but only when initView
     * installed the click handler (attrs non-null) and the list is non-empty.
     */
    var listener: OnClickListener? = null

    /**
     * Set once from the XML attribute in initView and never changed afterwards; stays false when
     * no attributes are given or the attribute is absent.
     */
    private var expandedMode = false

    init {
        // Constructor properties, including attrs, are assigned before init blocks run, so
        // initView can read attrs here.
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates the layout with this view as parent, so all the findViewById lookups below
        // resolve against the row views; each lookup uses !! and throws if the layout lacks that
        // id.
        View.inflate(context, LayoutIds.homeHistoryView, this)
        // When attrs is null (view created in code), expandedMode stays false and no click handler
        // is installed at all.
        attrs?.also {
            // Default style attribute and default style resource are both 0, so only values from
            // the XML tag and the theme apply.
            val attributes = context.theme.obtainStyledAttributes(
                it,
                StyleableIndices.homeHistoryViewAttrs,
                0, 0
            )
            expandedMode = attributes.getBoolean(StyleableIndices.homeHistoryViewExpandedMode, false)
            // Taps on an empty card are dropped here and, because updateViews turns isClickable
            // off in that case, are normally not delivered at all.
            setOnClickListener { if (notifications.isNotEmpty()) listener?.onClick(this) }
            // The TypedArray must be recycled once its values are read; the click handler above
            // does not use it.
            attributes.recycle()
        }
        // Must come after setOnClickListener, which makes the view clickable; the empty branch of
        // updateViews then sets isClickable to false, so this order keeps a new, empty card
        // non-clickable.
        updateViews()

        // Overwrites the empty message that updateViews just wrote, so a fresh view shows the
        // label string, while a later setNotifications with an empty or null list shows the
        // message string instead.
        findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.apply {
            text = context.getText(StringIds2.historyEmptyLabel)
        }
    }

    /**
     * Fills row index+1 (0 gives the first row, 1 the second, 2 the third) from
     * notifications[index]; for any other index the item is still built but nothing is written.
     * The caller must keep index below notifications.size.
     */
    private fun setTransaction(index: Int) {
        val notification = notifications[index]
        val payGroup = PayGroupProvider.getPayGroup(notification.groupId)
        val userFunds = WelbeBexKit.getUserFunds()


        // Currency falls back in order: the pay group's currency, then the user funds currency,
        // then an empty string. Example: a groupId with no pay group and no user funds gives "". A
        // pay group that is found must have a non-null currency, or the !! throws.
        var currency = userFunds?.currency ?: ""
        if (payGroup != null)
            currency = payGroup.currency!!

        // The returned item may be null; the row then gets an empty title and a null amount and
        // currency.
        val item =
            TransactionItemFactory.create(
                context as Activity,
                notification,
                currency
            )

        when (index) {
            0 -> {
                // The title is the item's list header, or blank when the item is null.
                if ((context) != null) findViewById<PbTextView>(ViewIds.historyViewTitle1)!!.text =
                    item?.itemListHeader ?: "" else findViewById<PbTextView>(ViewIds.historyViewTitle1)!!.text =
                    ""
                // The date text comes straight from the notification, not from the built item.
                findViewById<PbTextView>(ViewIds.historyViewDate1)!!.text =
                    notification.dateStrForHomeLastActivities
                // Auto-size bounds for the amount come from the max and min dimens, with 0 used if
                // resources are unavailable.
                findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.setAmountWithSizes(
                    item?.amount,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMax) ?: 0,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMin) ?: 0
                )
                (findViewById<AmountTextView2>(ViewIds.historyViewAmount1)).setCurrency(item?.currency)
            }
            // Same steps as the first row, applied to the second row's view ids.
            1 -> {
                if ((context) != null) findViewById<PbTextView>(ViewIds.historyViewTitle2)!!.text =
                    item?.itemListHeader ?: "" else findViewById<PbTextView>(ViewIds.historyViewTitle2)!!.text =
                    ""
                findViewById<PbTextView>(ViewIds.historyViewDate2)!!.text =
                    notification.dateStrForHomeLastActivities
                findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.setAmountWithSizes(
                    item?.amount,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMax) ?: 0,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMin) ?: 0
                )
                (findViewById<AmountTextView2>(ViewIds.historyViewAmount2)).setCurrency(item?.currency)

            }
            // Same steps again, applied to the third row's view ids.
            2 -> {
                if ((context) != null) findViewById<PbTextView>(ViewIds.historyViewTitle3)!!.text =
                    item?.itemListHeader ?: "" else findViewById<PbTextView>(ViewIds.historyViewTitle3)!!.text =
                    ""
                findViewById<PbTextView>(ViewIds.historyViewDate3)!!.text =
                    notification.dateStrForHomeLastActivities
                findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.setAmountWithSizes(
                    item?.amount,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMax) ?: 0,
                    context.resources?.getDimensionPixelSize(DimenIds.autoSizeMin) ?: 0
                )
                (findViewById<AmountTextView2>(ViewIds.historyViewAmount3)).setCurrency(item?.currency)
            }
            else -> {}
        }
    }

    // Shows one row per transaction; in expanded mode unused rows are removed (GONE) instead of hidden.
    private fun setVisibilityOfView(transactionMode: Int) {
        // Visibility depends only on the count and expandedMode; text is filled afterwards by
        // setTransaction or cleared by updateViews.
        when (transactionMode) {
            // Three items: every row, circle, vertical line and divider is shown and the
            // empty-state views are removed, whatever expandedMode says.
            3 -> {
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.VISIBLE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.GONE
            }
            // Two items, expanded: the third row, the second vertical line and the second divider
            // are GONE, so the card shrinks by one row.
            2 -> if (expandedMode) {
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.GONE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.VISIBLE
                (this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)).visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.GONE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.GONE
            } else {
                // Two items, compact: the third row and the second vertical line are INVISIBLE, so
                // they keep their space and the card stays as tall as the three-item layout, while
                // the second divider stays visible.
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.VISIBLE
                (this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)).visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.VISIBLE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.GONE
            }
            // One item, expanded: only the first row's date, title and amount remain. Its circle
            // is INVISIBLE rather than GONE, so its space still counts in the layout, and all
            // lines and dividers are removed.
            1 -> if (expandedMode) {
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.GONE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.visibility =
                    View.GONE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.GONE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.GONE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.GONE
            } else {
                // One item, compact: the first row, its circle and the first divider stay visible,
                // and everything below is INVISIBLE so the card height is kept.
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.VISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.VISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.GONE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.GONE
            }
            else -> {
                // Any other count, 0 or more than three, hides every row element with INVISIBLE
                // and shows the empty image and text.
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!
                    .visibility = View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!
                    .visibility = View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!
                    .visibility = View.INVISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!
                    .visibility = View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewCircle3)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewVLine2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider1)!!.visibility =
                    View.INVISIBLE
                this.findViewById<View>(ViewIds.historyViewHDivider2)!!.visibility =
                    View.INVISIBLE
                this.findViewById<AppCompatImageView>(ViewIds.historyViewEmptyImg)!!.visibility =
                    View.VISIBLE
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Redraws the whole card from notifications: visibilities first, then row contents.
     */
    private fun updateViews() {
        val transactionCount = notifications.size
        setVisibilityOfView(transactionCount)
        // Each branch calls setTransaction only with indices below the count, so
        // notifications[index] is always in range. Example: two items fill rows one and two, and
        // row three keeps its old text but is hidden.
        when (transactionCount) {
            1 -> {
                setTransaction(0)
                // setClickable(true) turns clicks back on after an earlier empty state disabled
                // them.
                setClickable(true)
            }
            2 -> {
                setTransaction(0)
                setTransaction(1)
                setClickable(true)
            }
            3 -> {
                setTransaction(0)
                setTransaction(1)
                setTransaction(2)
                setClickable(true)
            }
            else -> {
                // Count 0 or above three: all rows are cleared so no stale text sits behind the
                // empty state, clicks are disabled and the empty message is set. A list of four
                // items is therefore shown as empty.
                this.findViewById<PbTextView>(ViewIds.historyViewDate1)!!.text = ""
                this.findViewById<PbTextView>(ViewIds.historyViewDate2)!!.text = ""
                this.findViewById<PbTextView>(ViewIds.historyViewDate3)!!.text = ""
                this.findViewById<PbTextView>(ViewIds.historyViewTitle1)!!.text = ""
                this.findViewById<PbTextView>(ViewIds.historyViewTitle2)!!.text = ""
                this.findViewById<PbTextView>(ViewIds.historyViewTitle3)!!.text = ""
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount1)!!.setAmount("")
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount2)!!.setAmount("")
                this.findViewById<AmountTextView2>(ViewIds.historyViewAmount3)!!.setAmount("")
                isClickable = false
                this.findViewById<PbTextView>(ViewIds.historyViewEmptyTv)!!.text =
                    context.getText(StringIds2.historyEmptyMessage)
            }
        }
    }

    /**
     * Public entry point; null is treated the same as an empty list.
     */
    fun setNotifications(notifications: List<PbNotification>?) {
        // Clearing and then adding keeps a separate copy of the caller's elements, so later
        // changes to the caller's list do not reach the view until this is called again.
        this.notifications.clear()
        this.notifications.addAll(notifications ?: arrayListOf())
        // Redraws at once by writing to child views, so this has to run on the main thread.
        updateViews()
    }
}
