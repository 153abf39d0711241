package com.welbebex.core.utils.dimens

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welbebex.core.ColorRes
import com.welbebex.core.ResourceIdsB
import com.welbebex.core.utils.FormatUtils
import java.util.Locale

object StringUtils {

    // false if either string is null
    @JvmStatic
    fun equalsNonNull(strA: String?, strB: String?): Boolean {
        return if (strA != null && strB != null) {
            // contentEquals compares the characters, so two distinct String instances with equal
            // text match.
            strA.contentEquals(strB)
        } else {
            false
        }
    }

    // the template with its one placeholder (%s) filled in
    @JvmStatic
    fun formatOneParam(template: String, param: String?): String {
        return String.format(template, param)
    }

    // true if both strings are null
    @JvmStatic
    fun equalsNullable(strA: String?, strB: String?): Boolean {
        // Unlike equalsNonNull, two nulls count as equal here.
        if (strA == null && strB == null) {
            return true
        }
        return if (strA != null && strB != null) {
            strA.contentEquals(strB)
        } else {
            false
        }
    }

    @JvmStatic
    fun bold(value: String): String {
        return "<b>$value</b>"
    }

    @JvmStatic
    fun capitalize(str: String?): String? {
        if (str == null || str.isEmpty()) {
            return str
        }
        // Only the first character changes; "hELLO" becomes "HELLO".
        val capitalized = Character.toUpperCase(str[0]).toString()
        val postfix = str.substring(1)
        return capitalized + postfix
    }

    /** remove chars (e.g. dots, slashes, etc.) and trim whitespace  */
    @JvmStatic
    fun stripSeparators(value: String): String {
        // Trims first, then drops every listed separator and inner ASCII space: " 12.345-6 " gives
        // "123456".
        return trimWhitespace(value)
                .replace(".", "")
                .replace(",", "")
                .replace("/", "")
                .replace("\\", "")
                .replace("-", "")
                .replace(" ", "")
    }

    /** trim leading and trailing whitespace around str; null, "null" and empty give ""  */
    @JvmStatic
    fun trimWhitespace(str: String?): String {
        // The literal text "null" is treated like a missing value.
        if (str == null || str.contentEquals("null") || TextUtils.isEmpty(str)) {
            return ""
        }
        var leading = 0
        var trailing = str.length - 1
        var startFound = false
        // The loop first advances leading to the first non-whitespace char, then walks trailing
        // back. An all-whitespace string ends with leading > trailing and yields "".
        while (leading <= trailing) {
            val index = if (!startFound) leading else trailing
            // Every char with code up to 0x20, control chars included, counts as whitespace.
            if (str[index] <= ' ') { // move inward
                if (!startFound) {
                    leading++
                } else {
                    trailing--
                }
            } else { // found non-whitespace
                if (!startFound) {
                    startFound = true
                } else {
                    break
                }
            }
        }
        // Example: "  ab " gives leading 2, trailing 3, result "ab".
        return str.subSequence(leading, trailing + 1).toString()
    }

    /** @return true if str is null, empty or a String "000..." with one or more zeros  */
    private fun isAllZeros(str: String?): Boolean {
        return if (str == null || str.isEmpty()) {
            true
        } else {
            // The empty decimal part never reaches this check: the branch above already returns
            // true for it.
            val regex = Regex("^[0]+$") // ^ beginning [0] zero one or more times $ end
            regex.matches(str)
        }
    }

    /**
     * Replace tag [G] in string with guest. If no [G] is found or guest is null, return string unchanged.
     */
    @JvmStatic
    fun replaceTagG(string: String, guest: String?): String {
        return replaceTagIgnoreCase(
            str = string,
            origTag = "[G]",
            newValue = guest
        )
    }

    /**
     * Replace tag [I] in string with checkIn. If no [I] is found or checkIn is null, return string unchanged.
     */
    @JvmStatic
    fun replaceTagI(string: String, checkIn: String?): String {
        return replaceTagIgnoreCase(
            str = string,
            origTag = "[I]",
            newValue = checkIn
        )
    }

    /**
     * Replace tag [M] in string with checkOut. If no [M] is found or checkOut is null, return string unchanged.
     */
    @JvmStatic
    fun replaceTagM(string: String, checkOut: String?): String {
        return replaceTagIgnoreCase(
            str = string,
            origTag = "[M]",
            newValue = checkOut
        )
    }

    /**
     * Replace tag [P] in original with people. If no [P] is found or people is null, return original unchanged.
     */
    @JvmStatic
    fun replaceTagP(original: String, people: String?): String {
        return replaceTagIgnoreCase(
            str = original,
            origTag = "[P]",
            newValue = people
        )
    }

    /**
     * Replace tag [P] in string with people. If no [P] is found or people is null, return string unchanged.
     */
    @JvmStatic
    fun replaceTagPAlt(string: String, people: String?): String {
        return replaceTagIgnoreCase(
            str = string,
            origTag = "[P]",
            newValue = people
        )
    }

    /**
     * Replace tag [U] in string with unitType. If no [U] is found or unitType is null, return string unchanged.
     */
    @JvmStatic
    fun replaceTagU(string: String, unitType: String?): String {
        return replaceTagIgnoreCase(
            str = string,
            origTag = "[U]",
            newValue = unitType
        )
    }

    /**
     * Replace tag [X] in original with numNights. If no [X] is found or numNights is null, return original unchanged.
     */
    @JvmStatic
    fun replaceTagX(original: String, numNights: String?): String {
        return replaceTagIgnoreCase(
            str = original,
            origTag = "[X]",
            newValue = numNights
        )
    }

    /**
     * Replace tags "[X] [C]" and "[X][C]" in original with tagIn.
     */
    @JvmStatic
    fun replaceTagXC(original: String, tagIn: String?): String {
        // [X] [C]
        var tagOut = replaceTagIgnoreCase(
            str = original,
            origTag = "[X] [C]",
            newValue = tagIn
        )
        // [X][C]
        tagOut = replaceTagIgnoreCase(
            str = tagOut,
            origTag = "[X][C]",
            newValue = tagIn
        )
        return tagOut
    }

    @JvmStatic
    fun isDigitsOnly(string: String): Boolean {
        val chars = string.toCharArray()
        for (chr in chars) {
            // Character.isDigit also accepts non-ASCII digits. An empty string returns true.
            if (!Character.isDigit(chr)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isEmptyOrNull(str: String?): Boolean {
        val strTrimmed = trimWhitespace(str)
        // Whitespace-only input and the text "null" also count as empty, because trimWhitespace
        // maps them to "".
        return TextUtils.isEmpty(strTrimmed) || str == null
    }

    /**
     * Pads a number below 10 with a leading zero
     */
    @JvmStatic
    fun padTwoDigits(digits: Int): String {
        // 7 gives "07", 12 stays "12".
        return if (digits < 10) {
            "0$digits"
        } else {
            "$digits"
        }
    }

    /**
     * Strip trailing decimal of zeros, e.g. "8.00" -> "8". Leave strings with other decimal values (e.g. cents) intact.
     * Only "." is treated as decimal separator.
     */
    @JvmStatic
    fun stripTrailingZeroDecimal(str: String?): String? {
        if (str == null || str.isEmpty()) {
            return str
        }
        // Only the first dot is used. "8.00" and "8." give "8", while "8.50" is returned
        // unchanged.
        if (str.contains(".")) {
            val dotIdx = str.indexOf(".")
            val dec = str.substring(dotIdx + 1)
            if (isAllZeros(dec)) {
                val i = str.substring(0, dotIdx)
                return i
            }
        }
        return str
    }

    /**
     * Replace origTag and its lower-case form with newValue in str.
     * @param str String to search tag in
     * @param origTag target to replace
     * @param newValue replacement for tag. If null, return str unchanged.
     */
    private fun replaceTagIgnoreCase(str: String, origTag: String, newValue: String?): String {
        if (newValue != null) {
            // Only the exact-case tag and its all-lowercase form are replaced. Mixed case such as
            // "[x]" against "[X] [C]" is left as is.
            return str.replace(origTag, newValue)
                    .replace(origTag.lowercase(Locale.getDefault()), newValue)
        }
        return str
    }

    /**
     * Removes the currency symbol from balance and puts it in front, with separate sizes and
     * typefaces for the symbol and the number.
     * @param moneySize text size of the number
     * @param currencySize text size of the currency symbol
     * @param deci not used
     * @return string to update TextView with
     */
    @JvmStatic
    fun formatCurrency(
        balance: String,
        moneySize: Int,
        currencySize: Int,
        deci: Int,
        fontFamilyNormal: Typeface?,
        fontFamilySymbol: Typeface?
    ): CharSequence {
        // Every currency symbol inside balance is removed. A single one is then placed in front
        // with its own size and typeface.
        val amount = Regex("\u20aa").replace(balance, "")
        val leading = SpannableString("\u20aa")
        leading.setSpan(AbsoluteSizeSpan(currencySize), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        leading.setSpan(CustomTypefaceSpan(fontFamilySymbol), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val trailing = SpannableString(amount)
        // An empty amount gives zero-length spans here.
        trailing.setSpan(AbsoluteSizeSpan(moneySize), 0, amount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        trailing.setSpan(CustomTypefaceSpan(fontFamilyNormal), 0, amount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return TextUtils.concat(leading, trailing)
    }

    /** Builds mainText with firstClickable and secondClickable colored as links.
     * @param activity current activity to create link in
     * @param addClickableUrl if false, both links dial their text when clicked
     * @return Formatted string
     */
    @JvmStatic
    fun makeClickableLinks(
        activity: Activity,
        mainText: String,
        firstClickable: String,
        secondClickable: String,
        addClickableUrl: Boolean
    ): CharSequence {
        val ss = SpannableString(FormatUtils.replaceXYStrings(mainText, firstClickable, secondClickable))
        // Both clickable strings must appear in the formatted text. Only their first occurrence
        // gets a span.
        val firstIdx1 = ss.indexOf(firstClickable)
        val firstIdx2 = firstIdx1 + firstClickable.length
        val lastIdx1 = ss.indexOf(secondClickable)
        val lastIdx2 = secondClickable.length + lastIdx1
        // result is not used
        ResourcesCompat.getFont(activity, ResourceIdsB.linkFont)
        if (!addClickableUrl) {
            // When addClickableUrl is true the parts are only colored and do not react to clicks.
            ss.setSpan(PhoneClickableSpan(activity, firstClickable), firstIdx1, firstIdx2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val linkColor = ColorRes.linkColor
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, linkColor)), firstIdx1, firstIdx2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!addClickableUrl) {
            ss.setSpan(PhoneClickableSpan(activity, secondClickable), lastIdx1, lastIdx2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, linkColor)), lastIdx1, lastIdx2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    class PhoneClickableSpan(private val activity: Activity, private val text: String) : ClickableSpan() {
        override fun onClick(textview: View) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            callIntent.data = Uri.parse("tel:$text")
            activity.startActivity(callIntent)
        }
    }
}
