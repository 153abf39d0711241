/*
 * Shows an icon for the currency of WelbeBexKit.getUserFunds(), picked once in the constructor, so
 * a later currency change does not update it.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ResourceIdsA;

public class CurrencyIconImageView extends AppCompatImageView {

    public CurrencyIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCurrencyIcon();
    }

    private void applyCurrencyIcon() {
        // Lowercasing makes the match case-insensitive, so "GBP" and "gbp" both pick the pound
        // icon; any other code, such as "usd", gets the default icon.
        final String currency = WelbeBexKit.getUserFunds().getCurrency().toLowerCase();
        switch (currency) {
            case "gbp":
                setImageResource(ResourceIdsA.currencyGbpIcon);
                break;
            case "ils":
                setImageResource(ResourceIdsA.currencyIlsIcon);
                break;
            default:
                setImageResource(ResourceIdsA.currencyDefaultIcon);
        }
    }
}
