/*
 * Text view adding nothing to PbTextView beyond the constructor used for XML inflation.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class MemberBalanceTextView extends PbTextView {

    public MemberBalanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
