/*
 * Shows the outcome of a payment and ends the purchase flow when the user taps the finish button.
 * The success flag, plus on failure an amount and a server error code, travel in a Bundle from one
 * of two factories and are read back in onCreate. onCreateView hides the action bar and inflates
 * either the success or the failure layout. On failure the message includes the amount, converted
 * from hundredths. finishFlow either goes back to the prepaid stations screen or sets the
 * return-to-host flag and finishes the activity.
 */
package co.evmetec.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import co.evmetec.sdk.DrawableIds;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.activity.PrePaidStationsActivity;
import co.evmetec.sdk.ui.common.CurrencyFormatter;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;

public class PaymentResultFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = PaymentResultFragment.class.getSimpleName();
    /**
     * Filled from the arguments in onCreate; amount is in hundredths of the currency unit.
     */
    private boolean isSuccessful = false;
    private Double amount;
    private int serverError;

    /**
     * Stores only the flag; onCreate then reads amount as 0.0 and serverError as 0, because Bundle
     * getters return zero for absent keys.
     */
    public static PaymentResultFragment newInstance(boolean isSuccessful) {
        Bundle args = new Bundle();
        args.putBoolean("isSuccessful", isSuccessful);
        PaymentResultFragment fragment = new PaymentResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PaymentResultFragment newInstanceWithError(boolean isSuccessful, Double amount, int serverError) {
        Bundle args = new Bundle();
        args.putBoolean("isSuccessful", isSuccessful);
        args.putDouble("amount", amount);
        args.putInt("serverError", serverError);
        PaymentResultFragment fragment = new PaymentResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PaymentResultFragment() {

    }

    /**
     * On success, FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
     * PrePaidStationsActivity in the task rather than stacking another copy on top.
     */
    private void finishFlow() {
        if (isSuccessful){
            Intent intent = new Intent(getActivity(), PrePaidStationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // On failure, sets the static SDK flag and then finishes the hosting activity if it is
            // still attached.
            HORavKavSdk.isBackToHostAppMainScreen = true;
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Divides by 100 before formatting, so 2550 becomes 25.5. A null amount logs a warning and
     * yields an empty string.
     */
    private String getAmountText() {
        if (amount == null) {
            Log.w(TAG, "amount == null");
            return "";
        }
        BigDecimal value = new BigDecimal(amount / 100.0);
        return CurrencyFormatter.format(value, "");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.finish_button){
            finishFlow();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSuccessful = getArguments().getBoolean("isSuccessful");
            // getDouble returns 0.0 when no amount was stored, so amount is not null after this
            // line.
            amount = getArguments().getDouble("amount");
            serverError = getArguments().getInt("serverError");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast expects the host to be an AppCompatActivity that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();

        View view;
        if (isSuccessful) {
            view = inflater.inflate(LayoutIds.fragment_pre_paid_success, container, false);
            ImageView footerImg = view.findViewById(ViewIds.footer_image);
            // Only when the success layout has a footer image does Glide load the footer drawable
            // into it, scaled with fitCenter.
            if (footerImg != null) {
                Glide.with(this.getActivity())
                    .load(DrawableIds.payment_success_footer)
                    .fitCenter()
                    .into(footerImg);
            }
        } else {
            view = inflater.inflate(LayoutIds.fragment_pre_paid_failed, container, false);
            Button button = view.findViewById(ViewIds.finish_button);
            TextView text = view.findViewById(ViewIds.title_text);
            // Error code 46 selects the server error message and relabels the finish button. Any
            // other code keeps the button text and uses the generic failure message. Both messages
            // embed the formatted amount.
            if (serverError == 46){
                text.setText(getString(StringIds.payment_server_error_message, getAmountText()));
                button.setText(getString(StringIds.payment_server_error_button));
            } else {
                text.setText(getString(StringIds.payment_failed_message, getAmountText()));
            }
        }
        // Both layouts must contain finish_button, because the listener is attached here without a
        // null check.
        view.findViewById(ViewIds.finish_button).setOnClickListener(this);
        return view;
    }
}
