/*
 * Renders one step of the card charging flow, chosen by the integer writeType, inside a parent
 * CardWriteContainerFragment. writeType picks the layout, and onCreateView fills the title,
 * message and result code views. For progress steps it also starts an ObjectAnimator that drives
 * setProgressText by reflection. The parent can finish or rescale that animation with animateIn
 * and animateToScale and reveal the footer with showFooter. Buttons and the Back key lead to a
 * retry on the parent, leaving to the host, home navigation, or a two-stage cancel dialog. That
 * dialog reports an abort and finishes the activity.
 */
package co.evmetec.sdk.fragment;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evmetec.sdk.BackPressHandler;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.activity.RKActivity;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.network.v1.requests.ChargingStatusRequestBody;
import co.evmetec.sdk.ui.common.CurrencyFormatter;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WritingNestedFragment extends Fragment implements View.OnClickListener, EvmetecDialog.EvmetecDialogListener, BackPressHandler {

    private final static String TAG = "WritingNestedFragment";
    /**
     * Step code from the arguments; getLayoutId lists the values that have a layout.
     */
    private int writeType;
    /**
     * Amount in hundredths of the currency unit, shown by getAmountText.
     */
    private Double amount;
    /**
     * Result code shown in resultText and used as the key into resultTexts; 0 when the arguments
     * did not set it.
     */
    private int result;
    /**
     * Set only for progress steps whose layout has a progress text; animateIn and animateToScale
     * do nothing while it is null.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Maps result codes to messages. It starts empty and is replaced in onCreate only when a
     * context is available, so otherwise lookups fall back to the default messages.
     */
    private Map<Integer, String> resultTexts = new HashMap<Integer, String>();
    private WritingViewHolder viewHolder;


    /**
     * Stores amount only when it is non-null; result is not set, so onCreate reads it as 0.
     */
    public static WritingNestedFragment newInstance(int type, Double amount) {
        Bundle args = new Bundle();
        args.putInt("writeType", type);
        if (amount != null) {
            args.putDouble("amount", amount);
        }
        WritingNestedFragment fragment = new WritingNestedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but it also stores the result code used for the error message and the
     * result text.
     */
    public static WritingNestedFragment newInstanceWithResult(int type, Double amount, int result) {
        Bundle args = new Bundle();
        args.putInt("writeType", type);
        if (amount != null) {
            args.putDouble("amount", amount);
        }
        args.putInt("result", result);
        WritingNestedFragment fragment = new WritingNestedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calls stopRavkav on the parent first, then asks the user to confirm cancelling. The answer
     * comes back through onHODialogButtonClicked under the id cancelContractDialog.
     */
    private void showCancelContractDialog() {
        // The cast expects any parent to be a CardWriteContainerFragment; with no parent the stop
        // is skipped.
        final CardWriteContainerFragment parentFragment = ((CardWriteContainerFragment) getParentFragment());
        if (parentFragment != null) {
            parentFragment.stopRavkav();
        }
        String message = getString(StringIds.cancel_contract_message);

        EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getContext(), 0);
        dialogBuilder.setTitle(StringIds.cancel_contract_title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton(StringIds.cancel_contract_negative);
        dialogBuilder.setPositiveButton(StringIds.cancel_contract_positive);
        dialogBuilder.show(getFragmentManager(), "cancelContractDialog", this);
    }

    /**
     * Sets the return-to-host flag and shows the formatted amount in a one-button dialog. Its
     * click arrives as cancelContractConfirmedDialog, which completes the abort.
     */
    private void showCancelConfirmedDialog() {
        HORavKavSdk.isBackToHostAppMainScreen = true;
        String message = getString(StringIds.amount_message, getAmountText());

        EvmetecDialog.EvmetecDialogBuilder evmetecDialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
        evmetecDialogBuilder.setTitle(StringIds.cancel_confirmed_title);
        evmetecDialogBuilder.setMessage(message);
        evmetecDialogBuilder.setPositiveButton(StringIds.cancel_confirmed_button);
        evmetecDialogBuilder.show(getFragmentManager(), "cancelContractConfirmedDialog", this);
    }

    /**
     * Divides by 100 before formatting, so 1990 becomes 19.9. A null amount logs a warning and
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

    /**
     * Types 1 to 5 are the standard steps and 11 to 14 the prepaid ones, with 2 and 12 sharing the
     * progress layout. Any other value returns 0, so only the listed types can be inflated.
     */
    @LayoutRes
    private int getLayoutId() {
        switch (writeType) {
            case 1:
                return LayoutIds.fragment_writing_prepare;
            case 2:
                return LayoutIds.fragment_writing_progress;
            case 3:
                return LayoutIds.fragment_writing_success;
            case 4:
                return LayoutIds.fragment_writing_error;
            case 5:
                return LayoutIds.fragment_writing_finished;
            case 11:
                return LayoutIds.fragment_prepaid_writing_prepare;
            case 12:
                return LayoutIds.fragment_writing_progress;
            case 13:
                return LayoutIds.fragment_prepaid_writing_success;
            case 14:
                return LayoutIds.fragment_prepaid_writing_error;
        }
        return 0;
    }

    private void startProgressAnimation() {
        // Only the progress types 2 and 12 with a progress_text view animate. The property name
        // progressText makes ObjectAnimator call setProgressText, moving the value from 0 to 0.05
        // over 3000 ms.
        if ((writeType == 2 || writeType == 12) && viewHolder.progressText != null) {
            progressAnimator = ObjectAnimator.ofFloat(this, "progressText", 0, .05f);
            progressAnimator.setDuration(3000);
            progressAnimator.start();
        }
    }

    private void updateResultText() {
        // Layouts without a result view are skipped; otherwise the code is formatted through
        // result_code_format.
        if (viewHolder.resultText != null) {
            viewHolder.resultText.setText(getString(StringIds.result_code_format, result));
        }
    }

    /**
     * Type 4 shows the amount message with the formatted amount, and type 14 shows the prepaid
     * error description. Other types keep the title from the layout.
     */
    private void updateTitleText() {
        if (viewHolder.titleText != null) {
            if (writeType == 4) {
                String amountText = getAmountText();
                String message = getString(StringIds.amount_message, amountText);
                viewHolder.titleText.setText(message);
            }

            if (writeType == 14) {
                String message = getString(StringIds.prepaid_error_description);
                viewHolder.titleText.setText(message);
            }
        }
    }

    /**
     * Each updater checks for its own view, so a layout that lacks one of them is simply left as
     * inflated.
     */
    private void updateViews() {
        updateMessageText();
        updateTitleText();
        updateResultText();
    }

    private void updateMessageText() {
        if (viewHolder.messageText == null) {
            return;
        }

        // Error types 4 and 14 look up result in resultTexts. A missing, null or empty entry falls
        // back to the default message for that type; for example, type 14 with no entry for its
        // code shows prepaid_error_default_message.
        if (writeType == 4 || writeType == 14) {
            if (resultTexts.containsKey(result) &&
                resultTexts.get(result) != null &&
                !"".equals(resultTexts.get(result))) {
                String message = resultTexts.get(result);
                viewHolder.messageText.setText(message);
            } else {
                if (writeType == 14) {
                    viewHolder.messageText.setText(StringIds.prepaid_error_default_message);
                }
                if (writeType == 4) {
                    viewHolder.messageText.setText(StringIds.error_default_message);
                }
            }
        }
    }

    /**
     * Ends the slow progress run, then reuses the same animator to go from 0.9 to 1 in 200 ms. The
     * listener is added after end(), so the run that was just ended does not notify it.
     */
    public void animateIn(AnimatorListenerAdapter animatorListener) {
        if (progressAnimator != null) {
            progressAnimator.end();
            progressAnimator.addListener(animatorListener);
            progressAnimator.setFloatValues(0.9f, 1);
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    /**
     * Sends the progress toward 0.9 times scale in 200 ms, so scale 0.5 gives 0.45. Does nothing
     * when no progress animation was started.
     */
    public void animateToScale(AnimatorListenerAdapter animatorListener, float scale) {
        if (progressAnimator == null) {
            return;
        }
        progressAnimator.end();
        progressAnimator.addListener(animatorListener);

        progressAnimator.setFloatValues(.9f * scale);
        progressAnimator.setDuration(200);
        progressAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Retry logs analytics and hands over to the parent; cancel opens the confirm dialog;
        // close sets the return-to-host flag and finishes. Home and back-home both call
        // onHomeButtonPressed, but only when the activity is an RKActivity.
        if (v.getId() == ViewIds.retry_button) {
            HORavKavSdk.getInstance().getRepository().logAnalyticEvent(
                new HOAnalyticEvent("Try charging again")
            );
            final CardWriteContainerFragment parentFragment = ((CardWriteContainerFragment) getParentFragment());
            if (parentFragment != null) {
                parentFragment.retry();
            }
        }
        else if (v.getId() == ViewIds.cancel_contract_button) {
            showCancelContractDialog();
        }
        else if (v.getId() == ViewIds.close_button) {
            HORavKavSdk.isBackToHostAppMainScreen = true;
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        else if (v.getId() == ViewIds.home_button) {
            if (getActivity() instanceof RKActivity) {
                ((RKActivity) getActivity()).onHomeButtonPressed();
            }
        }
        else if (v.getId() == ViewIds.back_home_button) {
            if (getActivity() instanceof RKActivity) {
                ((RKActivity) getActivity()).onHomeButtonPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once arguments exist, getDouble returns 0.0 for a missing amount, so amount becomes 0.0
        // rather than null; a missing result likewise reads as 0.
        if (getArguments() != null) {
            writeType = getArguments().getInt("writeType");
            amount = getArguments().getDouble("amount");
            result = getArguments().getInt("result");
        } else {
            Log.w(TAG, "onCreate:getArguments() == null");
        }

        if (getContext() != null) {
            // Loads the code-to-message map that updateMessageText uses for the error steps.
            resultTexts = RKParser.getResultMessages(getContext(), true);
        } else {
            Log.w(TAG, "onCreate:getContext() == null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the view holder must exist before updateViews and startProgressAnimation
        // read its views.
        View view = inflater.inflate(getLayoutId(), container, false);
        viewHolder = new WritingViewHolder(view, this);
        updateViews();
        startProgressAnimation();
        return view;
    }

    /**
     * Hides the footer, then drops the holder and the animator reference. showFooter must not be
     * called again until a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewHolder.footerView != null) {
            viewHolder.footerView.setVisibility(View.GONE);
        }
        viewHolder = null;
        progressAnimator = null;
    }

    /**
     * On the first dialog only button id 2 moves on to the confirmation. Any button on the
     * confirmation logs a flagged analytics event, reports ABORTED_BY_USER as the charging status,
     * tells the host app and finishes the activity.
     */
    @Override
    public void onHODialogButtonClicked(String dialogId, int buttonId) {
        if ("cancelContractDialog".equals(dialogId) ) {
            if (buttonId == 2) {
                showCancelConfirmedDialog();
            }
        }
        else if ("cancelContractConfirmedDialog".equals(dialogId) ) {
            HOAnalyticEvent hoAnalyticEvent = new HOAnalyticEvent("Charge now Cancel contract");
            hoAnalyticEvent.setEvmeTecOnly(true);
            HORavKavSdk.getInstance().getRepository().logAnalyticEvent(hoAnalyticEvent);

            HORavKavSdk.getInstance().getRepository().updateStatus(
                ChargingStatusRequestBody.ChargingResultCode.ABORTED_BY_USER.getCode(),
                null
            );
            HORavKavSdk.getInstance().reportEventToHostApp(
                new HOAnalyticEvent("Charge now aborted by user")
            );
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    // Called through reflection by the "progressText" ObjectAnimator
    @Keep
    @SuppressWarnings("unused")
    public void setProgressText(float value) {
        // The null checks ignore animator frames that arrive once onDestroyView has cleared the
        // holder, and layouts with no progress text.
        if (viewHolder != null && viewHolder.progressText != null) {
            viewHolder.progressText.setText(
                String.format(Locale.ENGLISH, "", value * 100f)
            );
        }
    }

    /**
     * Needs a live view: viewHolder is used here without a null check.
     */
    public void showFooter() {
        if (viewHolder.footerView != null) {
            viewHolder.footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back always opens the cancel dialog and returns true, reporting the press as handled.
     */
    @Override public boolean handleBackPress() {
        showCancelContractDialog();
        return true;
    }

    /**
     * Looks up every view that any step layout might contain; missing ones stay null. Each button
     * that exists gets the fragment as its click listener, and rootView holds the retry_button
     * view.
     */
    private static class WritingViewHolder {
        private final View rootView;
        private TextView progressText;
        private TextView messageText;
        private TextView titleText;
        private TextView resultText;
        private View footerView;

        WritingViewHolder(View view, View.OnClickListener listener) {
            rootView = view.findViewById(ViewIds.retry_button);
            progressText = view.findViewById(ViewIds.progress_text);
            messageText = view.findViewById(ViewIds.message_text);
            titleText = view.findViewById(ViewIds.title_text);
            resultText = view.findViewById(ViewIds.result_text);
            footerView = view.findViewById(ViewIds.footer_view);
            if (rootView != null) {
                rootView.setOnClickListener(listener);
            }

            View cancelButton = view.findViewById(ViewIds.cancel_contract_button);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(listener);
            }

            View closeButton = view.findViewById(ViewIds.close_button);
            if (closeButton != null) {
                closeButton.setOnClickListener(listener);
            }

            View homeButton = view.findViewById(ViewIds.home_button);
            if (homeButton != null) {
                homeButton.setOnClickListener(listener);
            }

            View backHomeButton = view.findViewById(ViewIds.back_home_button);
            if (backHomeButton != null) {
                backHomeButton.setOnClickListener(listener);
            }
        }
    }
}
