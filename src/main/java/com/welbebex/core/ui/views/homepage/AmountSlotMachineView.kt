/*
 * Shows an amount string as a row of vertical ViewPager2 columns, one per character, that scroll
 * like slot-machine reels to the page for each digit or separator. Construction inflates the
 * layout, adds one pager and posts a runnable that parks it on page 0 and only then marks the view
 * ready and replays the last amount. Calls to setAmount before that point only record the value.
 * Each accepted update reuses or creates a pager for each character, sizes it by its DigitKind,
 * posts a scroll runnable to it and removes pagers beyond the string's length. The fields ready,
 * firstUpdate, lastValue and lastUpdateTime are the shared state that links these steps.
 */
package com.welbebex.core.ui.views.homepage

import timber.log.Timber

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.welbebex.core.DimenIds
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import java.util.Date

class AmountSlotMachineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Chooses a column's size and item layout: Num, Decimal and OneDecimal use the main text size,
     * while Punctuation, Point and One use the fraction text size with a bottom margin.
     */
    enum class DigitKind {
        Decimal, Num, Punctuation, Point, One, OneDecimal
    }

    var pagerAdapter: KeypadAdapter? = null
    /**
     * Set only by PagerInitRunnable; until then setAmount stores the value without drawing it.
     */
    private var ready = false
    /**
     * Wall-clock time in ms of the last accepted update; 0 means none yet.
     */
    private var lastUpdateTime = 0L
    /**
     * Assigned by setAmount before the update check, so canUpdate2 sees the incoming value.
     */
    private var lastValue = "0"
    /**
     * True until the first setAmount call made after ready; that first update is drawn without
     * animation.
     */
    private var firstUpdate = true
    /**
     * Minimum gap in milliseconds between two drawn updates.
     */
    val MIN_TIME_BETWEEN_UPDATES = 500

    // Ignores the initial "0" and updates that come too soon after the previous one
    private fun canUpdate2(): Boolean {
        Timber.i("amount canUpdate lastValue: %s, isFirstUpdated: %s, lastModified: %s", lastValue, firstUpdate, lastUpdateTime)
        // The outer test is false only when the value is "0" and no update has been drawn yet.
        // Example: with lastUpdateTime 1000 and now 1400, 1000 < 900 fails and the update is
        // dropped; at now 1600, 1000 < 1100 passes.
        if (lastValue != "0" || (lastValue == "0" && !firstUpdate)) {
            return lastUpdateTime == 0L || lastUpdateTime < Date().time - MIN_TIME_BETWEEN_UPDATES
        }
        return false
    }

    init {
        init(context)
    }

    /**
     * Creates the first column as a Num pager at index 0 and posts its setup, so that setup runs
     * after the current main-thread work.
     */
    private fun initPager() {
        this.context?.let { c ->
            pagerAdapter = KeypadAdapter(c, LayoutIds.digit_item)
            createPager(c, DigitKind.Num).also {
                val pagerInit = PagerInitRunnable(it, this)
                it.post(pagerInit)
            }
        }
    }

    /**
     * Parks the first pager on page 0 with a 1 ms drag, then in a further post marks the view
     * ready and replays lastValue through setAmount; because firstUpdate is still true, that
     * replay is drawn even if the value has not changed.
     */
    private class PagerInitRunnable(val pager: ViewPager2, val view: AmountSlotMachineView): Runnable {
        override fun run() {
            with(view) { pager.dragToItem(0, 1L) }
            pager.post {
                view.ready = true
                view.setAmount(view.lastValue)
            }
        }
    }

    /**
     * Makes a column visible and scrolls it to the page for its character: 900 ms when animating a
     * digit, 50 ms on the first update or for the separator pages 10 and 11.
     */
    private class DigitScrollRunnable(val pager: ViewPager2, val digit: String, val view: AmountSlotMachineView, val animate: Boolean, val amount: String) : Runnable {
        override fun run() {
            pager.visibility = VISIBLE

            if(animate && digit != "10" && digit != "11") {
                with(view) { pager.dragToItem(digit.toInt(), 900L) }
                Timber.i("amount: %s, dragToItem: %s", amount, digit.toInt())
            }
            else {
                with(view) { pager.dragToItem(digit.toInt(), 50L) }
                Timber.i("amount: %s, setCurrentItem: %s", amount, digit.toInt())
            }
        }
    }

    // Scrolls to the item by faking a drag of one page size per item step
    internal fun ViewPager2.dragToItem(
        item: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pagePxWidth: Int = if (orientation == ViewPager2.ORIENTATION_VERTICAL)
            height
        else
            width
    ) {
        Timber.i("amount ViewPager2.dragToItem item: %s, currentItem: %s, orientation == ViewPager2.ORIENTATION_VERTICAL: %s", item, currentItem, orientation == ViewPager2.ORIENTATION_VERTICAL)

        // Animates a pixel offset of one page size per step and feeds each frame's delta to
        // fakeDragBy, negated so a positive distance moves forward. Example: page height 110,
        // currentItem 2 and item 5 give a range of 0 to 330 px, three pages down; a lower item
        // gives a negative range and drags back.
        ValueAnimator.ofInt(0, pagePxWidth * (item - currentItem)).apply {
            var previousValue = 0
            addUpdateListener { valueAnimator ->
                val currentValue = valueAnimator.animatedValue as Int
                val currentPxToDrag = (currentValue - previousValue).toFloat()
                this@dragToItem.fakeDragBy(-currentPxToDrag)
                previousValue = currentValue
            }

            addListener(DragAnimatorListener(this@dragToItem))
            setInterpolator(interpolator)
            setDuration(duration)
            start()
        }
    }

    /**
     * Ties beginFakeDrag and endFakeDrag to the animator's start and end, since fakeDragBy only
     * acts between them; cancel and repeat do nothing.
     */
    class DragAnimatorListener(private val dragViewPager2: ViewPager2) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            dragViewPager2.endFakeDrag()
        }

        override fun onAnimationStart(animation: Animator) {
            dragViewPager2.beginFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }


    /**
     * Builds a pager that ignores touch, is hidden from accessibility, is sized by kind and is
     * appended to the end of digits_container. Width is a fraction of a text size and height is
     * that size plus 10 px. Example: with amount_text_size 100 px, a Num column is 70 by 110 and a
     * Decimal column is 40 by 110. A null kind keeps the default Num size and sets no adapter.
     */
    private fun createPager(context: Context, a: DigitKind?): ViewPager2 {
        val pager = ViewPager2(context).also {
            val x = resources.getDimension(DimenIds.amount_text_size).toInt()
            var ll = LayoutParams((x * 0.7).toInt(), x + 10)

            when (a) {
                DigitKind.Num -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.digit_item
                    )
                    val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                    ll = LayoutParams((x * 0.7).toInt(), x + 10 )
                    ll.bottomMargin = 0
                    ll.leftMargin = 0
                }
                DigitKind.Decimal -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.digit_item
                    )
                    val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                    ll = LayoutParams((x * 0.4).toInt(), x + 10 )
                    ll.bottomMargin = 0
                    ll.leftMargin = 0
                }
                DigitKind.Punctuation -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.secondary_digit_item
                    )
                    val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                    ll = LayoutParams((w * 0.7).toInt(), w + 10)
                    ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                    ll.leftMargin = 0
                }
                DigitKind.Point -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.secondary_digit_item
                    )
                    val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                    ll = LayoutParams((w * 0.5).toInt(), w + 10)
                    ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                    ll.leftMargin = 0
                }
                DigitKind.One -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.secondary_digit_item
                    )
                    val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                    ll = LayoutParams((w * 0.3).toInt(), w + 10)
                    ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                    ll.leftMargin = resources.getDimension(DimenIds.amount_one_left_margin).toInt()
                }

                DigitKind.OneDecimal -> {
                    it.adapter = KeypadAdapter(
                        context, LayoutIds.digit_item
                    )
                    val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                    ll = LayoutParams((x * 0.3).toInt(), x + 10 )
                    ll.bottomMargin = 0
                    ll.leftMargin = 0
                }
                null -> {}
            }
            // Vertical orientation is what makes dragToItem use the height as the page size.
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
            it.isUserInputEnabled = false
            it.layoutParams = ll
            it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            findViewById<LinearLayout>(ViewIds.digits_container)!!.addView(it)
            // This sets the flag on the slot machine view itself, not on the pager.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        return pager
    }

    /**
     * Returns the column at index i reconfigured for the new kind, with its adapter and layout
     * params replaced, so a position that changes from digit to separator gets the matching size.
     * If there is no child at i, or the child is not a ViewPager2, a new pager is created and
     * appended at the end of the container.
     */
    private fun getDigitPager(context: Context, i: Int, a: DigitKind?): ViewPager2? {
        if (findViewById<LinearLayout>(ViewIds.digits_container)!!.childCount > i) {
            val v = findViewById<LinearLayout>(ViewIds.digits_container)!!.getChildAt(i)
            return if (v is ViewPager2) {
                v.also {
                    when (a) {
                        DigitKind.Num -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.digit_item)
                            val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                            val ll = LayoutParams((x * 0.7).toInt(), x + 10)
                            ll.bottomMargin = 0
                            ll.leftMargin = 0
                            it.layoutParams = ll
                        }
                        DigitKind.Decimal -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.digit_item)
                            val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                            val ll = LayoutParams((x * 0.4).toInt(), x + 10)
                            ll.bottomMargin = 0
                            ll.leftMargin = 0
                            it.layoutParams = ll
                        }
                        DigitKind.Punctuation -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.secondary_digit_item)
                            val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                            val ll = LayoutParams((w * 0.7).toInt(), w + 10)
                            ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                            ll.leftMargin = 0
                            it.layoutParams = ll
                        }
                        DigitKind.Point -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.secondary_digit_item)
                            val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                            val ll = LayoutParams((w * 0.5).toInt(), w + 10)
                            ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                            ll.leftMargin = 0
                            it.layoutParams = ll
                        }
                        DigitKind.One -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.secondary_digit_item)
                            val w = resources.getDimension(DimenIds.amount_fraction_text_size).toInt()
                            val ll = LayoutParams((w * 0.3).toInt(), w + 10)
                            ll.bottomMargin = resources.getDimension(DimenIds.amount_symbol_bottom_margin).toInt()
                            ll.leftMargin = resources.getDimension(DimenIds.amount_one_left_margin).toInt()
                            it.layoutParams = ll
                        }
                        DigitKind.OneDecimal -> {
                            it.adapter = KeypadAdapter(context, LayoutIds.digit_item)
                            val x = resources.getDimension(DimenIds.amount_text_size).toInt()
                            val ll = LayoutParams((x * 0.3).toInt(), x + 10)
                            ll.bottomMargin = 0
                            ll.leftMargin = 0
                            it.layoutParams = ll
                        }
                        null -> {}
                    }
                }
            } else createPager(context, a)
        }
        return createPager(context, a)
    }

    /**
     * Inflation must come first because createPager adds to digits_container from that layout.
     */
    private fun init(context: Context) {
        inflate(context, LayoutIds.amount_slot_machine_view, this)
        initPager()
    }

    /**
     * Draws the amount column by column when canUpdate2 allows it; an empty string is drawn as
     * "0".
     */
    private fun updateValue(amount: String, animate: Boolean) {
        Timber.i(
            "updateValue amount: %s, animate: %s, canUpdate(): %s, lastValue: %s",
            amount,
            animate,
            canUpdate2(),
            lastValue
        )

        if (canUpdate2()) {
            // Stamped before drawing, so the next update within MIN_TIME_BETWEEN_UPDATES is
            // dropped.
            lastUpdateTime = Date().time
            val am = if (amount.isNotEmpty()) amount else "0"
            context?.let { c ->
                var decimal = false
                for (i in am.indices) {
                    // ',' and '.' are shown by pages 10 and 11
                    var digit = am[i].toString()
                    if (digit == ",") digit = "10"
                    if (digit == ".") digit = "11"
                    // The kind is chosen before decimal is set, so the point itself is Point and
                    // only the characters after it use Decimal or OneDecimal. Example: "1,234.15"
                    // gives One, Punctuation, Num, Num, Num, Point, OneDecimal, Decimal.
                    val pager = getDigitPager(
                        c, i, when {
                            digit == "10" -> DigitKind.Punctuation
                            digit == "11" -> DigitKind.Point
                            decimal && digit == "1" -> DigitKind.OneDecimal
                            decimal -> DigitKind.Decimal
                            digit == "1" -> DigitKind.One
                            else -> DigitKind.Num
                        }
                    )
                    if (digit == "11") {
                        decimal = true
                    }

                    pager?.let {
                        // Each column scrolls in its own posted runnable, so every column starts
                        // only after this loop has finished.
                        val runnable =  DigitScrollRunnable(it, digit, this, animate, amount)
                        it.post(runnable)
                    }
                }

                // Removes columns left over from a longer previous amount. Example: 8 columns and
                // a 5-character amount remove children 5 to 7; equal lengths remove none.
                findViewById<LinearLayout>(ViewIds.digits_container)!!.removeViews(
                    am.length,
                    findViewById<LinearLayout>(ViewIds.digits_container)!!.childCount - am.length
                )
            }
        }
    }

    /**
     * Public entry point. A repeated value is ignored except before the first draw. Before ready,
     * the value is only stored for PagerInitRunnable to replay. firstUpdate is cleared after the
     * first call made while ready, even when canUpdate2 drops that call.
     */
    fun setAmount(amount: String) {
        Timber.i("update amount: %s", amount)

        if (amount != lastValue || firstUpdate) {
            lastValue = amount

            if (ready) {
                updateValue(amount, !firstUpdate)
                firstUpdate = false
            }
        }
    }
}
