/*
 * Payment screen for a hop-on contract, built on PaymentActivity. launch packs the phone, amount,
 * token and hop-on extras into an Intent. initExtras reads the hop-on extras into three fields
 * that the Icicle delegate also saves and restores, and onCreated uses them to show the header,
 * details and coupon views. The amount decides both whether the amount row is shown and whether a
 * payment method can be chosen. Paying goes through proceedWithPayment, which calls
 * startTransaction(null) after an optional NFC warning, and the payment source sent is
 * evmeTecToken.
 */
package com.welbebex.core.ui.transactions.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ViewIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics2.FundingSourceResolver;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.TransactionInputCardView;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.NfcUtils;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.PhoneUtils;

import java.util.HashMap;

public class EvmeTecPaymentActivityNew extends PaymentActivity {
    /**
     * Set from the "hopeOn..." extras in initExtras and kept across recreation by the Icicle
     * delegate's freeze and thaw.
     */
    protected String contractDescription;
    protected boolean hasCoupon;
    protected String evmeTecToken;
    /**
     * Bound by EvmeTecPaymentActivityNew_ViewBinding; its text is shortened after layout when it
     * wraps.
     */
    @BindView(ViewIds.hop_on_more_question)
    PbTextView evmeTecMoreQuestion;

    @BindView(ViewIds.hop_on_phone)
    PbTextView evmeTecPhone;

    /**
     * The result comes back under request code 67. The phone is reformatted with the signed-in
     * user's country code. The "hopeOn..." extra keys must match initExtras. The token goes under
     * "feedId", separate from evmeTecToken.
     */
    public static void launch(
            @NonNull BaseActivity activity,
            String phone,
            double amount,
            BaseNewPayActivity.StartScreen screen,
            String token,
            String description,
            boolean hasCoupon,
            String evmeTecToken) {
        Intent intent = new Intent(activity, EvmeTecPaymentActivityNew.class);
        intent.putExtra("phoneNum", PhoneUtils.PhoneFormatter.formatNumberForCode(phone, SessionManager.getUser().getCountryCode()));
        // Read back in initExtras into isGroupP2P.
        intent.putExtra("p2p", true);
        intent.putExtra(
                "startScreen",
                screen);
        intent.putExtra("amount", amount);
        intent.putExtra("feedId", token);
        intent.putExtra("hopeOnDescription", description);
        intent.putExtra("hopeOnHasCoupon", hasCoupon);
        intent.putExtra("hopeOnToken", evmeTecToken);
        activity.startActivityForResult(intent, 67);
    }

    @Override
    protected void updateSubtitle(){
        // The text is the prefix, one space, then the description; a null description shows as
        // "null".
        getCardView().setSubtitleText(getString(StringIds.hop_on_subtitle_prefix) + " " + contractDescription);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_hop_on_payment;
    }

    @NonNull
    @Override
    public HashMap getPropertiesFor(@NonNull TrackingEvent event) throws Exception {
        HashMap params = new HashMap();
        switch (event) {
            case PayGroupSuccess:
                // No break: a PayGroupSuccess event gets is_manager and then falls through to add
                // the same amount, currency, method and type keys as PayGroupP2PSuccess.
                params.put("is_manager", getPayGroup().isManager(SessionManager.getPhoneNum()));
            case PayGroupP2PSuccess:
                params.put("amount", paymentData.getAmount());
                params.put("currency", paymentData.getCurrency());
                // The stored method id is mapped to a funding type rather than sent raw.
                params.put("method", FundingSourceResolver.getFundingType(paymentData.getMethodId()));
                params.put("type", "hop_on_payment");
                return params;
            default:
                return super.getPropertiesFor(event);
        }
    }

    @Override
    protected void initExtras(@NonNull Bundle bundle) {
        // Parent extras are read first; missing boolean extras default to false and missing
        // strings to null.
        super.initExtras(bundle);
        isGroupP2P = bundle.getBoolean("p2p", false);
        contractDescription = bundle.getString("hopeOnDescription");
        hasCoupon = bundle.getBoolean("hopeOnHasCoupon" , false);
        evmeTecToken = bundle.getString("hopeOnToken");
    }

    @Override
    public void onBackPressed() {
        // 256 is the result code the caller gets for back and up, while the cancel menu action
        // returns RESULT_CANCELED instead.
        setResult(256);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_hop_on_payment, menu);
        return true;
    }

    @Override
    protected void onCreated(Bundle icicle) {
        super.onCreated(icicle);
        findViewById(ViewIds.hop_on_header).setVisibility(View.VISIBLE);
        findViewById(ViewIds.hop_on_details).setVisibility(View.VISIBLE);
        // hasCoupon must already be set from the extras or the restored state when this runs.
        findViewById(ViewIds.hop_on_coupon).setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        getCardView().setCommentEnabled(false);

        keyboardEnabled = false;
        // Posted so the check runs after layout, when getLineCount reflects the wrapped text.
        evmeTecMoreQuestion.post(new Runnable() {
            @Override
            public void run() {
                // Fall back to the shorter text when the question wraps
                if (evmeTecMoreQuestion.getLineCount() > 1) {
                    evmeTecMoreQuestion.setText(StringIds.hop_on_more_question_short);
                }
            }
        });
        // Only an amount of exactly 0 hides the amount row.
        findViewById(ViewIds.amount_container).setVisibility(paymentData.getAmount() == 0? View.GONE : View.VISIBLE);
    }

    /**
     * Dials only when merchant data exists for the friend's number, and otherwise the tap does
     * nothing. ACTION_DIAL opens the dialer without placing the call. The number is whatever text
     * evmeTecPhone shows.
     */
    @OnClick(ViewIds.hop_on_phone)
     public void onEvmeTecPhoneClicked() {
        Limits limitsRepository = LimitsRepository.getLimits(this);
        MerchantConf.MerchantData merchantData = limitsRepository.getMerchantData(payGroup.getFriendPhoneNumP2P());
        if (merchantData != null){
            merchantData.getSupportMsgBeforeCall();
            // The toast uses the application context and is shown before the dialer opens.
            Toast.makeText(mApp, merchantData.getSupportMsgBeforeCall(), Toast.LENGTH_LONG).show();
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:"+ evmeTecPhone.getText()));
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_cancel){
            setResult(RESULT_CANCELED);
            finish();
        }
        // The base handler still runs after cancel has finished the activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Up navigation is re-enabled on every resume; up leads to onUpClicked, which acts like
        // back.
        setHomeUpEnabled(true);
    }

    @Override
    public void onSelectPaymentMethod(){
        // With a zero amount the method picker never opens, matching the hidden amount row.
        if (paymentData.getAmount() != 0){
            super.onSelectPaymentMethod();
        }
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    protected void proceedWithPayment() {
        if (! NfcUtils.isNfcEnabled(this)) {
            // With NFC off, a dialog is shown, and its action still starts the transaction; either
            // way, startTransaction receives null.
            ErrorDialog.showErrorDialog(this, getString(StringIds.nfc_disabled_title), getString(StringIds.nfc_disabled_message), StringIds.nfc_disabled_action, new ErrorDialog.ErrorDialogCallback() {
                @Override
                public void onAction() {
                    startTransaction(null);
                }
            });
        } else{
            startTransaction(null);
        }
    }

    @Override
    protected String getAmountText() {
        return amountHolder.getAmount();
    }

    @Override
    protected TransactionInputCardView getCardView() {
        // Throws ClassCastException if the bound card view is not a TransactionInputCardView.
        return (TransactionInputCardView) mCardView;
    }

    @Override
    public String getPaymentSource() {
        // Returns the hop-on token, not the "feedId" token passed to launch.
        return evmeTecToken;
    }

    @Override
    protected String getGroupTitle(String groupId) {
        // Ignores groupId and always returns the same title.
        return getString(StringIds.hop_on_group_title);
    }

    /**
     * Result intents are ignored on this screen.
     */
    @Override
    protected void handleResultIntent(Intent data) {}

    @Override
    protected boolean isP2PMode() {
        return false;
    }

}
