/*
 * Builds a clickable button from the btn_view layout, whose label, background alignment and amount
 * display are set from XML attributes at construction. The amount is shown either by an
 * AmountSlotMachineView or by a plain TextView with a smaller fraction, chosen once by the
 * animated attribute. setAmount routes the value to whichever of the two is in use and rewrites
 * the content description. The currency symbol comes from the user funds and is used both in the
 * label and in the accessibility text.
 */
package com.welbebex.core.ui.views.homepage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.DimenIds
import com.welbebex.core.DrawableIds
import com.welbebex.core.LayoutIds
import com.welbebex.core.StyleableIndices
import com.welbebex.core.ViewIds
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.ext.actions.NumberFormatter
import com.welbebex.core.utils.ext.actions.CurrencyFormatter

class SufersalBtnView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Picks the background drawable; the alignment attribute maps 1 to LEFT, 2 to RIGHT and any
     * other value to CENTERED.
     */
    enum class Alignment {
        CENTERED, LEFT, RIGHT
    }

    interface ClickListener {
        fun onClicked();
    }

    var listener: ClickListener? = null
        /**
         * Only this class can assign it; a click calls it only when it is set.
         */
        private set
    private var showAmount = false
    private var text = ""
    private var alignment = Alignment.CENTERED
    /**
     * Fallback symbol, replaced in init by the symbol for the user's funds currency when one is
     * returned.
     */
    private var currency = "₪"
    private var attrs: AttributeSet? = null

    init {
        this.attrs = attrs
        init(context)
    }

    private fun setContentDesc(s: String) {
        contentDescription = s
    }

    private fun init(context: Context) {
        inflate(context, LayoutIds.btn_view, this)

        val userFunds = WelbeBexKit.getUserFunds()
        currency = CurrencyFormatter.getCurrencySymbol(userFunds?.currency) ?: "₪"
        findViewById<TextView>(ViewIds.btn_currency)!!.text = currency

        // Without an AttributeSet, the label, background, amount view choice and click handler
        // stay as the layout defines them.
        attrs?.let { attrs ->
            val attributes = context.theme.obtainStyledAttributes(
                attrs,
                StyleableIndices.BtnView, 0, 0
            )
            text = attributes.getString(StyleableIndices.BtnView_text) ?: ""
            alignment = when (attributes.getInt(StyleableIndices.BtnView_alignment, 0)) {
                1 -> Alignment.LEFT
                2 -> Alignment.RIGHT
                else -> Alignment.CENTERED
            }
            setAlignment(alignment)
            findViewById<PbTextView>(ViewIds.btn_text)!!.text = text

            showAmount = attributes.getBoolean(StyleableIndices.BtnView_animated, false)

            // The animated amount and the plain amount text are shown alternatively
            if (showAmount) {
                findViewById<TextView>(ViewIds.btn_not_animated_tv)!!.visibility = GONE
                findViewById<AmountSlotMachineView>(ViewIds.btn_amount)!!.visibility = VISIBLE
            } else {
                findViewById<TextView>(ViewIds.btn_not_animated_tv)!!.visibility = VISIBLE
                findViewById<AmountSlotMachineView>(ViewIds.btn_amount)!!.visibility = GONE
            }

            setOnClickListener { listener?.onClicked() }

            // The TypedArray is recycled after its last read.
            attributes.recycle()
        }
    }

    /**
     * The content description uses the raw Double rather than the formatted text, so 12.5 with "₪"
     * turns "[X]" into "12.5₪".
     */
    fun setAmount(amount: Double, textForAccessibility: String) {
        if (showAmount)
            findViewById<AmountSlotMachineView>(ViewIds.btn_amount)!!.setAmount(NumberFormatter.formatAmount(amount))
        else
            setDifferentFractionSizeFormat(amount)

        setContentDesc(
            textForAccessibility.replace(
                "[X]",
                amount.toString() + currency
            )
        )
    }

    fun setAlignment(type: Alignment) {
        alignment = type
        when (type) {
            Alignment.CENTERED ->  findViewById<ConstraintLayout>(ViewIds.btn_background)!!.setBackgroundResource(DrawableIds.btn_bg_centered)
            Alignment.LEFT ->  findViewById<ConstraintLayout>(ViewIds.btn_background)!!.setBackgroundResource(DrawableIds.btn_bg_left)
            Alignment.RIGHT ->  findViewById<ConstraintLayout>(ViewIds.btn_background)!!.setBackgroundResource(DrawableIds.btn_bg_right)
        }
    }

    /**
     * Splits the formatted amount at '.', showing the whole part at amount_text_size and the point
     * plus fraction at amount_fraction_text_size. Example: if the formatted text is "1,234.50",
     * "1,234" is drawn large and ".50" small. Text with no '.' is shown as a single plain string.
     */
    fun setDifferentFractionSizeFormat(amt: Double) {
        val amount = NumberFormatter.formatAmount(amt)
        if (amount.contains(".")) {

            val separate = amount.split(Regex("\\."), 0)

            val firstChunk = separate[0]
            val lastChunk = separate[1]

            val firstPart = SpannableString(firstChunk)
            val sizeFirst = AbsoluteSizeSpan(resources.getDimension(DimenIds.amount_text_size).toInt())
            firstPart.setSpan(sizeFirst, 0, firstChunk.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val secondPart = SpannableString(".$lastChunk")
            val sizeSecond = AbsoluteSizeSpan(resources.getDimension(DimenIds.amount_fraction_text_size).toInt())
            secondPart.setSpan(
                sizeSecond,
                0,
                ".$lastChunk".length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            val result = TextUtils.concat(firstPart, secondPart)
            findViewById<TextView>(ViewIds.btn_not_animated_tv)!!.text = result
        } else {
            findViewById<TextView>(ViewIds.btn_not_animated_tv)!!.text = amount
        }
    }

    /**
     * Starts the Lottie animation in btn_animation; nothing in this class stops it.
     */
    fun startAnimation() {
        findViewById<LottieAnimationView>(ViewIds.btn_animation)!!.playAnimation()
    }
}
