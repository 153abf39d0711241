/*
 * Extends the transaction input card with a calculation line and remembers the last amount it was
 * given. The constructor creates the line hidden and puts it first in the card's main container,
 * or at the end of the card itself when that container is not found or is not a ViewGroup.
 * setCalculationLineText joins the non-empty parts and shows the line only when something remains,
 * and hasCalculationLine reads that back from visibility. The comment helpers look their views up
 * by id each time and do nothing, or return false, when those views are absent.
 */
package com.welbebex.core.ui.splitBill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.TransactionInputCardView;

/**
 * The amount card of the split bill screen: the amount typed on the calculator keyboard, the calculation line
 * above it ("120 + 30"), and a comment line the screen uses for hints (e.g. "Enter an amount first").
 */
public class SplitBillTransactionInputCardView extends TransactionInputCardView {

    /**
     * Built in code, not from the layout, so its visibility is the only record of whether it holds
     * text.
     */
    private final TextView calculationLine;
    /**
     * Last value passed to setAmount; null until the first call.
     */
    private String amount;

    public SplitBillTransactionInputCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calculationLine = new TextView(context);
        calculationLine.setVisibility(View.GONE);
        View container = findViewById(ViewIds.transactionMainContainer);
        // instanceof is also false for null, so a container that is not found takes the else
        // branch.
        if (container instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) container).addView(calculationLine, 0);
        } else {
            addView(calculationLine);
        }
    }

    /**
     * Example: {"120", "", "+", null, "30"} gives "120 + 30"; parts that are all null or empty
     * give "" and hide the line. A null array throws.
     */
    public void setCalculationLineText(String[] parts) {
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (line.length() > 0) line.append(' ');
                line.append(part);
            }
        }
        calculationLine.setText(line.toString());
        calculationLine.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public boolean hasCalculationLine() {
        return calculationLine.getVisibility() == View.VISIBLE;
    }

    public void setCommentPreviewText(int resId) {
        setCommentPreviewText(getContext().getString(resId));
    }

    public void setCommentPreviewTextColor(int colorRes) {
        TextView preview = findViewById(ViewIds.commentPreview);
        if (preview != null) {
            preview.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public boolean isCommentEnabled() {
        View section = findViewById(ViewIds.commentSection);
        return section != null && section.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAmount(String amount) {
        // Stored before super.setAmount so that getAmount returns exactly the string passed in.
        this.amount = amount;
        super.setAmount(amount);
    }

    /** The same as setAmount; the card has no separate animation for deletes or zero. */
    public void setAmountAnimated(String amount, boolean isDelete, boolean isZero) {
        setAmount(amount);
    }

    public String getAmount() {
        return amount;
    }
}
