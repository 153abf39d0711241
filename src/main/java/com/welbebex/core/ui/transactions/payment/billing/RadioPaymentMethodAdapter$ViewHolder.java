/*
 * Holds the seven view references of a payment method row, each tagged with its view id. A
 * ButterKnife binder fills them using the same ids as the adapter's row holder.
 */
package com.welbebex.core.ui.transactions.payment.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;

import com.welbebex.core.ViewIds;

class RadioPaymentMethodAdapter$ViewHolder {
    @BindView(ViewIds.method) RelativeLayout mMethod;
    @BindView(ViewIds.title) TextView mTitle;
    @BindView(ViewIds.radioButton) AppCompatRadioButton mRadioButton;
    @BindView(ViewIds.payTitle) TextView mPayTitle;
    @BindView(ViewIds.subtitle) TextView mSubtitle;
    @BindView(ViewIds.iconImageView) ImageView mIconImageView;
    @BindView(ViewIds.divider) View mDivider;
}
