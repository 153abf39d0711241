/*
 * Collects the start date and number of payments a pre-purchase needs, then submits it and handles
 * the result. onCreate reads the contract id and flags from the arguments, and onActivityCreated
 * subscribes to the selected contract, the prepaid card, the agencies and the contract's area
 * groups, each binder filling the view holder. The reset button drives a BuyProcess that asks
 * first for a start date, through a confirmation dialog and DatePickerFragment, then for the
 * payment count, and finally sends a PrePurchaseRequestRepo. Dialog callbacks and onDateSelected
 * feed each answer back and call advance again. On success a payment request goes to the SDK and
 * the activity finishes; on failure the error is reported and a dialog is shown.
 */
package co.evmetec.sdk.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evmetec.sdk.HOMakePayment;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.R;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.GroupedListAdapter;
import co.evmetec.sdk.adapters.LineBadgeAdapter;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.network.v1.Agency;
import co.evmetec.sdk.network.v1.AgencyList;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;
import co.evmetec.sdk.repo.BuyResult;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.repo.PreOrderItem;
import co.evmetec.sdk.repo.PrePurchaseRequestRepo;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.ui.hoponui.OpenExpandableList;
import co.evmetec.sdk.ui.hoponui.RoundedTextView;
import co.evmetec.sdk.viewmodel.AgencyViewModel;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a pre-purchase contract and runs the buy process for it.
 */
public class PrePaidCheckoutFragment extends Fragment implements
        View.OnClickListener, DatePickerFragment.DateSelectListener,
        EvmetecDialog.EvmetecDialogListener {

    /**
     * The selected contract, set by bindContract from the ContractsViewModel; BuyProcess reads it
     * to size the payments and to decide whether a start date is needed.
     */
    private HravKavCard contract;
    /**
     * Read from the "RKContractId" argument in onCreate and used to select both the contract and
     * its area groups.
     */
    private int contractId;

    private ContractViewHolder views;
    /**
     * Shows line badges; it gets line ids from the contract's profile and line data from the
     * agencies.
     */
    private LineBadgeAdapter numberAdapter;
    /**
     * manages startDate, numberOfPayment to determine when a buy request can be sent
     */
    private BuyProcess buyProcess;
    /**
     * Card pair from PrepaidViewModel: first is the card number that is shown and sent, second is
     * sent as the card id. submitPrePurchase needs it to be set.
     */
    private StringPair ravKavCard;
    private GroupedListAdapter listAdapter;

    /**
     * Agencies from the AgencyViewModel, searched by bindContract to label the coupon badge.
     */
    private ArrayList<Agency> operators;
    private boolean isMonthlyFlexible;
    /**
     * When true, onCreateView hides the areas button.
     */
    private boolean isCreditValue;
    private String ravKavNumber;
    /**
     * Display title computed in bindContract and passed with the payment request on success.
     */
    private String contractTitle;
    /**
     * Choice held while the payments dialog is open; it is copied into the buy process only on
     * confirm.
     */
    int numberOfPayments;

    public PrePaidCheckoutFragment() {
    }

    public static PrePaidCheckoutFragment newInstance(int contractId, boolean isMonthlyFlexible,
            boolean isCreditValue) {
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putInt("RKContractId", contractId);
        args.putBoolean("extraisMonthlyFlexable", isMonthlyFlexible);
        args.putBoolean("extraisCreditValue", isCreditValue);
        PrePaidCheckoutFragment fragment = new PrePaidCheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void onNeutralClick(DialogInterface dialogInterface, int i) {
        // nothing to do, the dialog just closes
    }

    private void showPaymentsDialog() {
        // Starts at 1 because the dialog opens with the first item checked, so confirming without
        // a tap gives one payment.
        numberOfPayments = 1;

        AlertDialog.Builder d = new AlertDialog.Builder(getActivity(), R.attr.attrStyle);
        d
                .setSingleChoiceItems(buildNumberChoices(buyProcess.maxPayments), 0,
                        (dialog, which) -> onPaymentsSelected(dialog, which))
                .setNeutralButton(R.string.buy_start_over, (dialogInterface, i) -> onNeutralClick(dialogInterface, i))
                .setPositiveButton("\u05d1\u05d7\u05e8", (dialog, which) -> onPaymentsConfirmed(dialog,
                        which))
                .setOnDismissListener(dialog -> dismissDialog(dialog))
                .setTitle(R.string.pre_purchace_choose_payments)
                .show();
    }

    private static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * The dialog lists 1 to maxPayments, so position 2 means three payments; the value waits here
     * until the positive button is pressed.
     */
    private void onPaymentsSelected(DialogInterface dialog, int which) {
        final int numberOfPayments = which + 1; //  list index starts from zero
        Log.d("RKPrePaidCheckoutFrag", "selected number of payments: " + numberOfPayments);
        this.numberOfPayments = numberOfPayments;
    }

    private void onContractsFetched(long now, Timeframe data) {
        // now is captured before the refresh is requested, so only a timeframe starting after that
        // moment pops this screen; the cache is cleared either way.
        if (data != null && data.startTime > now) {
            // valid until a future date, pop this screen
            views.hideLoading();

            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
        HORavKavSdk.getInstance().getRepository().clearCache();
    }

    private void bindContract(Route route) {
        // Stored even when null, so later steps see that no contract is loaded.
        contract = route;

        if (route != null) {
            int maxPayments = ContractAdapter.calculateMaxNumberOfPayments(route);

            Log.d("RKPrePaidCheckoutFrag", "max number of payments for display: " + maxPayments);
            // first build the controls
            if (maxPayments > 1) {
                this.views.onPaymentCount(maxPayments);
            }

            views.setPriceLabels(ContractAdapter.getPriceDisplay(contract, getContext()));

            this.views.predefinedNameText
                    .setText(ContractAdapter.getCleanPredefinedName(contract, getContext()));

            contractTitle = ContractAdapter
                    .getContractDisplayTitle(contract, getContext(), isMonthlyFlexible);
            this.views.titleText.setText(contractTitle);
            // The badge is cleared before the agency lookup so a rebind never keeps a previous
            // agency's name or color.
            this.views.couponBadge.setText("");
            this.views.couponBadge.setRoundedBackgroundColor(0);

            // Line ids are set only when the contract has a profile; otherwise the adapter keeps
            // its current ids.
            if (route.getProfile() != null) {
                numberAdapter.setLineIds(route.getProfile().getContractIds());
            }

            // The serial number is used as the operator id. A value that isn't a decimal integer
            // throws NumberFormatException, which is logged, leaving agency null and the badge
            // blank.
            String operatorId = contract.getSerialNumber();
            Agency agency = null;
            try {
                agency = Agency.findAgency(this.operators, Integer.valueOf(operatorId));
            } catch (NumberFormatException e) {
                Log.d("RKPrePaidCheckoutFrag", "Integer.valueOf(coupon.operatorId)", e);
            }

            // A blank agency name also leaves the badge empty.
            if (agency != null && !agency.agencyName.trim().isEmpty()) {
                this.views.couponBadge.setText(agency.agencyName);
                int bgColor = agency.getColor();
                this.views.couponBadge.setRoundedBackgroundColor(bgColor);
            }
        }
    }

    /**
     * For 3 this yields "1", "2", "3"; for 0 or less it yields an empty array, so the dialog has
     * no items.
     */
    private CharSequence[] buildNumberChoices(int maxPayments) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= maxPayments; i++) {
            numbers.add(i + "");
        }
        CharSequence[] nums = new CharSequence[numbers.size()];
        return numbers.toArray(nums);
    }

    private void resetBuyProcess() {
        // An existing process that isn't done keeps its start time and payment count, so pressing
        // reset resumes at the first missing step.
        if (buyProcess == null || buyProcess.isDone) {
            buyProcess = new BuyProcess();
        }
        buyProcess.advance();
    }

    private void bindPassList(ReformAreaMap it) {
        // Without area groups the operators section is hidden rather than left empty.
        if (it != null && it.reformAreas != null) {
            this.listAdapter.setGroups(it.reformAreas);
        } else {
            views.operatorsView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the result of a pre-purchase request.
     */
    private void onPurchaseResult(PrePurchaseRequestRepo repo, BuyResult result) {

        // The result can arrive after onDestroyView has cleared the holder; nothing is shown then.
        if (views == null) {
            return;
        }

        switch (result.resultCode) {
            case 0: {
                // success
                final String mToken =
                        HORavKavSdk.getInstance().getRepository().getSessionId();
                PreOrderItem preOrderItem = HORavKavSdk.getInstance().getRepository().getSession2();
                String ravkavId = null;

                if (preOrderItem != null) {
                    ravkavId = preOrderItem.ravkavId;
                }

                if (contract != null) {
                    // The request combines the session id and the pre-order card id from the
                    // repository with the contract's transaction count, profile name, id and
                    // display title; contract.getProfile() is dereferenced, so it must not be null
                    // here.
                    HOMakePayment hoMakePayment = new HOMakePayment(mToken, ravkavId,
                            (double) contract.getTransactionCount(), contract.getProfile().getName(),
                            repo.ravkavPersonalization, repo, contract.getId(), contractTitle,
                            false, null, ravKavNumber, contract.getProfile().getName(), null);
                    HORavKavSdk.getInstance().makePayment(hoMakePayment);
                }
                // Runs even when no contract is loaded, so the activity closes after any success.
                finishWithResult();
                break;
            }


            case 11: {
                // contract not found
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new
                        HOReportError("fail buy contract " + "not found"));
                showStaleContractDialog();
                break;
            }
            case 46: {
                // invalid monthly contract dates
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new
                        HOReportError("fail buy contract " + "Invalid" +
                        " monthly contract" + " dates"));
                EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog
                        .EvmetecDialogBuilder(getActivity(), 0);
                builder
                        .setTitle(R.string.confirm_invalid_monthly_dates_title)
                        .setMessage(R.string.confirm_invalid_monthly_dates_contact)
                        .setNegativeButton(R.string.confirm_invalid_monthly_dates_contact_action)
                        .setPositiveButton(R.string.confirm_invalid_monthly_dates_go)
                        .show(getFragmentManager(), "DialogPurchaseRavKavError", this);

                break;
            }
            default:
                // A missing error code is reported and shown as -1.
                Integer errorCode = result.errorCode;
                final int errorValue;
                if (errorCode != null) {
                    errorValue = errorCode.intValue();
                } else {
                    errorValue = -1;
                }
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new
                        HOReportError("fail buy contract", errorValue));

                EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog
                        .EvmetecDialogBuilder(getActivity(), 0);
                builder
                        .setTitle(R.string.confirm_generic_error_title)
                        .setMessage(getString(R.string.confirm_generic_error_message, errorValue))
                        .setPositiveButton(R.string.confirm_generic_error_action)
                        .show(getFragmentManager(), "DialogPurchaseRavKavError", this);

                break;
        }

        if (views != null) {
            // Every outcome re-enables the reset button two seconds later, undoing the disable in
            // submitPrePurchase, so a new attempt is possible only after that delay.
            views.resetButton.postDelayed(() -> enableConfirm(), 2000);
        }
    }

    private void enableConfirm() {
        // The delayed call may run after the view is gone, so the holder is checked again.
        if (views != null) {
            views.resetButton.setEnabled(true);
        }
    }

    private void onPaymentsConfirmed(DialogInterface dialog, int which) {

        // Copies the dialog choice into the process and moves on, which submits when no start date
        // is still missing.
        this.buyProcess.numberOfPayments = this.numberOfPayments;
        this.buyProcess.advance();

    }

    @Override
    public void onDateSelected(long millis) {
        // Creates a process if none exists, so the picked date is kept for the next step.
        if (buyProcess == null) {
            buyProcess = new BuyProcess();
        }
        buyProcess.startTime = millis;
        // The progress view stays visible while the next step runs.
        views.progressView.setVisibility(View.VISIBLE);
        buyProcess.advance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered once the activity exists, with this fragment as lifecycle
        // owner; bindContract and bindRavKavCard fill the fields the buy steps read.
        observeSelectedContract();
        observePrepaid();
        observeAgency();
        observeContracts();
    }

    private void observeAgency() {
        final AgencyViewModel model = ViewModelProviders.of(this).get(AgencyViewModel.class);
        model.getAgencies().observe(this, (t) -> bindAgencyResponse(t));
    }

    private void observeContracts() {
        final ContractsViewModel model = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // Area groups are fetched for the id read from the arguments.
        model.getProfileInfo(contractId).observe(this, (t) -> bindPassList(t));
    }

    private void bindRavKavCard(StringPair value) {
        if (value != null) {
            this.ravKavCard = value;
            ravKavNumber = ravKavCard.first;
            views.ravKavNumberText.setText(ravKavNumber);
        }
    }

    /**
     * submit request to the repository with the data collected by the buy process
     */
    private void submitPrePurchase() {
        PrePurchaseRequestRepo repo = new PrePurchaseRequestRepo();
        // Needs bindRavKavCard and bindContract to have run; the start time stays 0 when no date
        // was asked for.
        repo.ravkavNumber = ravKavCard.first;
        repo.numberOfPayments = this.buyProcess.numberOfPayments;
        repo.contract = contract;
        repo.contractStartTime = this.buyProcess.startTime;
        repo.isMonthlyFlexible = isMonthlyFlexible;
        repo.ravkavPersonalization = false;
        repo.ravkavId = ravKavCard.second;
        this.views.showLoading();
        // Disabled until onPurchaseResult re-enables it, which blocks a second submit while this
        // one is pending.
        views.resetButton.setEnabled(false);

        // Each result this LiveData emits goes to onPurchaseResult together with the same repo.
        HORavKavSdk.getInstance().getRepository().observePrePurchase(repo).observe(this, it ->
                onPurchaseResult(repo, it));
    }

    private void reloadContracts() {
        getString(R.string.evmetec_inc);
        getString(R.string.error_connection_failed);
        this.views.showLoading();
        // Taken before the request so onContractsFetched can tell whether the refreshed timeframe
        // starts later than now.
        long currentTime = System.currentTimeMillis();
        HORavKavSdk.getInstance().getRepository().refreshContracts("contracts.json").observe(this,
                (timeframe) -> onContractsFetched(currentTime, timeframe));
    }

    private void finishWithResult() {
        // isPreOrderProcess is read by onCreate and onCreateView; it is set here before the
        // activity finishes.
        HORavKavSdk.isBackToHostAppPaymentScreen = true;
        HORavKavSdk.isPreOrderProcess = true;
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showStaleContractDialog() {
        if (getActivity() != null) {
            EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog.EvmetecDialogBuilder(getActivity
                    (), 0);
            builder
                    .setTitle(R.string.confirm_missing_contract_title)
                    .setMessage(R.string.confirm_missing_contract_message)
                    .setPositiveButton(R.string.confirm_missing_contract_action)
                    .show(getFragmentManager(), "dialogStaleContract", this);
        }
    }

    /**
     * synchronized on the fragment, so two calls can't build prompts at the same time.
     */
    private synchronized void showStartDatePrompt() {

        if (getActivity() == null) {
            return;
        }

        if (contract == null) {
            Log.e("RKPrePaidCheckoutFrag", "showAskAskStartDate mContract == null");
            return;
        }

        // The validity day count goes into the message for contracts that are not daily passes.
        int daysValid = RKParser.getValidityDays(contract.getStatus(),
                contract.getPurchaseCount());

        // The button stays disabled until a prompt button is pressed; onHODialogButtonClicked
        // re-enables it.
        views.resetButton.setEnabled(false);

        // Both branches share the title and action; they differ in message and in the tag that
        // onHODialogButtonClicked matches.
        if (ContractAdapter.isDailyPass(contract) || ContractAdapter
                .isDailyFree(contract)) {

            EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog
                    .EvmetecDialogBuilder(getActivity(), 0);
            builder.setTitle(R.string.confirm_contract_start_title)
                    .setMessage(getString(R.string.confirm_contract_start_message_daily))
                    .setPositiveButton(R.string.confirm_contract_start_action)
                    .show(getFragmentManager(), "DialogDailyPassDailyFree", this);

        } else {
            EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog
                    .EvmetecDialogBuilder(getActivity(), 0);
            builder.setTitle(R.string.confirm_contract_start_title)
                    .setMessage(getString(R.string.confirm_contract_start_message_other, daysValid))
                    .setPositiveButton(R.string.confirm_contract_start_action)
                    .show(getFragmentManager(), "DialogContractTypeOther", this);

        }
    }

    /**
     * During a pre-order, the result screen replaces the evmetec frame. Otherwise the back stack is
     * emptied and the result screen goes into this fragment's container.
     */
    private void returnToContractsScreen() {
        if (HORavKavSdk.isPreOrderProcess) {
            FragmentTransaction t = getFragmentManager().beginTransaction();
            t.replace(R.id.evmetec_frame, PaymentResultFragment
                    .newInstance(true));
            t.commit();
        } else {

            // pop the whole back stack, then show the result screen
            ViewGroup container = ((ViewGroup) getView().getParent());
            int id = container.getId();

            FragmentManager fragmentManager = getFragmentManager();
            // The count is read once and each popBackStack call queues one pop, so every entry
            // present now is removed before the replace runs.
            int stackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < stackCount; i++) {
                fragmentManager.popBackStack();
            }

            FragmentTransaction transaction = getFragmentManager
                    ().beginTransaction();
            transaction.replace(id, PaymentResultFragment
                    .newInstance(true));
            transaction.commit();
        }
    }

    private void observeSelectedContract() {
        final ContractsViewModel model = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // bindContract also runs for a null value, clearing the stored contract.
        model.getContract(this.contractId).observe(this, (t) -> bindContract(t));
    }

    private void observePrepaid() {
        final PrepaidViewModel model = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        model.getPrepaidCard().observe(this, (t) -> bindRavKavCard(t));
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by id; the holder registers this listener on the expander, reset
        // and areas buttons, and onCreateView adds the close button.
        if (v.getId() == R.id.extra_info_expander) {
            views.toggleExtraInfo();
        } else if (v.getId() == R.id.py_reset) {
            resetBuyProcess();
        } else if (v.getId() == R.id.py_areas) {
            // The map screen replaces this fragment's container and goes on the back stack; it
            // needs a loaded contract for its id.
            ViewGroup container = ((ViewGroup) getView().getParent());
            int id = container.getId();

            if (getFragmentManager() != null) {
                FragmentTransaction transaction = getFragmentManager
                        ().beginTransaction();
                transaction
                        .replace(id, ContractMapFragment.newInstanceForContract(contract.getId(), true, isMonthlyFlexible), "Areas")
                        .setTransition(4097)
                        .addToBackStack("backStackContractAreas")
                        .commit();
            }
        } else if (v.getId() == R.id.py_close) {
            // Close replaces the container with the main pre-paid screen and keeps this one on the
            // back stack.
            ViewGroup container = ((ViewGroup) getView().getParent());
            int id = container.getId();
            FragmentTransaction transaction = getFragmentManager
                    ().beginTransaction();
            transaction
                    .addToBackStack("prePaidCheckout")
                    .replace(id, PrePaidMainFragment.create())
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (HORavKavSdk.isPreOrderProcess) {
            // this will be false so that user will be able to back out of the transition screen
            // back to the contract screen after successful purchase in case he will back out
            // without tapping Done button
            HORavKavSdk.isPreOrderProcess = false;
            // The early return skips reading the arguments and creating the adapters and the buy
            // process.
            returnToContractsScreen();
            return;
        }

        // Missing arguments leave the id at 0 and both flags false.
        if (getArguments() == null) {
            Log.e("RKPrePaidCheckoutFrag", "onCreate:getArguments() == null");
        } else {
            this.contractId = getArguments().getInt("RKContractId");
            this.isMonthlyFlexible = getArguments().getBoolean("extraisMonthlyFlexable");
            this.isCreditValue = getArguments().getBoolean("extraisCreditValue");
        }
        // Adapters and the first buy process are created before any view or data exists, so the
        // process is built while contract may still be null.
        listAdapter = new GroupedListAdapter();
        numberAdapter = new LineBadgeAdapter();

        buyProcess = new BuyProcess();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View rootView = inflater.inflate(R.layout.evmetec_pre_paid_checkout_fragment, container, false);

        // While a pre-order is flagged no holder is created, so views stays null.
        if (!HORavKavSdk.isPreOrderProcess) {
            this.views = new ContractViewHolder(rootView, this);
            views.recyclerView.setAdapter(numberAdapter);
            LinearLayoutManager layoutManager = new
                    LinearLayoutManager(getContext(), LinearLayoutManager
                    .HORIZONTAL, true);
            this.views.recyclerView.setLayoutManager(layoutManager);
            this.views.expandableList.setAdapter(this.listAdapter);
            this.views.extraInfoView.setVisibility(View.INVISIBLE);

            rootView.findViewById(R.id.py_close).setOnClickListener(this);

            if (isCreditValue) {
                views.areasButton.setVisibility(View.GONE);
            }

            if (getActivity() != null) {
                getActivity().setTitle(R.string.pre_purchases_contract);
            }
        }

        // Cleared here so that only this creation skips the screen setup.
        HORavKavSdk.isPreOrderProcess = false;

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.numberAdapter = null;
        this.contract = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPurchaseResult and enableConfirm check for null after this.
        views = null;
    }

    @Override
    public void onHODialogButtonClicked(String tag, int buttonId) {
        // Both start-date prompts re-enable the reset button whatever was pressed; only button 1
        // opens the date picker, whose choice returns through onDateSelected.
        if ("DialogDailyPassDailyFree".equals(tag)) {
            views.resetButton.setEnabled(true);
            if (buttonId == 1) {
                DatePickerFragment dialogFragment = DatePickerFragment.newInstance();
                dialogFragment.show(getChildFragmentManager(), "dialogStartDatePicker");
            }
        } else if ("DialogContractTypeOther".equals(tag)) {
            views.resetButton.setEnabled(true);
            if (buttonId == 1) {
                DatePickerFragment dialogFragment = DatePickerFragment.newInstance();
                dialogFragment.show(getChildFragmentManager(), "dialogStartDatePicker");
            }

        } else if ("DialogPurchaseRavKavError".equals(tag)) {
            // For purchase errors only button 1 leaves the screen, by popping the back stack.
            if (buttonId == 1 && getFragmentManager
                    () != null) {
                getFragmentManager().popBackStack();
            }
        } else if ("dialogStaleContract".equals(tag)) {
            // Any button on the stale-contract dialog reloads the contracts.
            reloadContracts();
        }
    }

    private void bindAgencyResponse(ContractResponseBody agency) {
        // The response data is cast to AgencyList; its agencies feed both the badge adapter and
        // the later lookup in bindContract.
        numberAdapter.setLines(((AgencyList) agency.data).agencies);
        this.operators = ((AgencyList) agency.data).agencies;
    }

    /**
     * Manages startTime, number of payments and operates the process of filling in that data.
     */
    class BuyProcess {

        /**
         * start time selected by the user
         */
        private long startTime;

        /**
         * set by the payments dialog, or to 1 when only one payment is possible
         */
        private int numberOfPayments;
        /**
         * Computed once from the contract at construction; it sizes the payments dialog.
         */
        private int maxPayments;
        /**
         * Checked by resetBuyProcess to decide whether to start a new process.
         */
        private boolean isDone;

        BuyProcess() {
            this.startTime = 0;
            this.numberOfPayments = 0;
            this.maxPayments = ContractAdapter.calculateMaxNumberOfPayments(PrePaidCheckoutFragment
                    .this.contract);
            isDone = false;

            // With a single possible payment the count is fixed, so advance skips the payments
            // dialog.
            if (maxPayments == 1) {
                this.numberOfPayments = 1;
            }
        }

        private boolean hasStartTime() {
            // 0 means no date has been chosen yet.
            return startTime > 0;
        }

        private boolean needsStartTime() {
            if (contract == null) {
                Log.w("BuyProcess", "needStartTime mContract == null");
                return false;
            }
            // A date is needed only for contracts that ContractAdapter.isFlexable reports as
            // flexible, and only while none is set.
            return ContractAdapter.isFlexable(contract, isMonthlyFlexible) && this.startTime < 1;
        }

        /**
         * Each call performs the first missing step: the start-date prompt, then the payments
         * dialog while the count is 0, otherwise submission. Each prompt calls back into advance
         * once answered, so repeated calls walk the whole sequence.
         */
        public synchronized void advance() {

            // With no contract loaded, nothing happens.
            if (contract == null) {
                Log.w("BuyProcess", "next mContract == null");
                return;
            }

            if (needsStartTime() && !hasStartTime()) {
                showStartDatePrompt();
            } else if (this.numberOfPayments == 0) {
                showPaymentsDialog();
            } else {
                PrePaidCheckoutFragment.this.submitPrePurchase();
            }
        }
    }

    /**
     * Looks up the checkout views once and registers the given listener on the expander, reset and
     * areas buttons.
     */
    static class ContractViewHolder {
        final OpenExpandableList expandableList;
        final RecyclerView recyclerView;
        private final TextView titleText;
        private final TextView predefinedNameText;
        private final ImageView iconView;
        private final TextView priceText;
        private final RoundedTextView couponBadge;
        View headerView;
        View extraInfoView;
        private View progressView;
        private TextView ravKavNumberText;
        private TextView balanceText;
        private View resetButton;
        private View operatorsView;
        private View areasButton;

        public ContractViewHolder(View root, View.OnClickListener listener) {
            this.expandableList = root.findViewById(R.id.py_operators);

            this.headerView = root.findViewById(R.id.extra_info_expander);
            this.extraInfoView = root.findViewById(R.id.extra_info);
            this.recyclerView = root.findViewById(R.id.py_number);

            headerView.setOnClickListener(listener);
            this.resetButton = root.findViewById(R.id.py_reset);
            resetButton.setOnClickListener(listener);
            areasButton = root.findViewById(R.id.py_areas);
            areasButton.setOnClickListener(listener);
            this.titleText = root.findViewById(R.id.py_title);
            this.predefinedNameText = root.findViewById(R.id.py_predefined_name);
            ImageView contractIcon = root.findViewById(R.id.py_icon);
            this.priceText = root.findViewById(R.id.py_price);
            this.progressView = root.findViewById(R.id.progress);
            ravKavNumberText = root.findViewById(R.id.py_rk_number);
            balanceText = root.findViewById(R.id.py_balance);
            this.couponBadge = root.findViewById(R.id.py_coupon);

            iconView = root.findViewById(R.id.extra_info_icon);
            this.operatorsView = root.findViewById(R.id.py_operators_container);
            this.areasButton = root.findViewById(R.id.py_areas);
        }

        private void toggleExtraInfo() {
            // Toggles only between INVISIBLE and VISIBLE and swaps the arrow; any other state is
            // logged and left unchanged.
            if (extraInfoView.getVisibility() == View.INVISIBLE) {
                extraInfoView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(null);
                iconView.setBackgroundResource(R.drawable.evmetec_arrow_up);
            } else if (extraInfoView.getVisibility() == View.VISIBLE) {
                extraInfoView.setVisibility(View.INVISIBLE);
                iconView.setImageDrawable(null);
                iconView.setBackgroundResource(R.drawable.evmetec_arrow_down);
            } else {
                Log.d("VHolder", "toggleExtraInfoVisiblity supports only gone or visible");
            }
        }

        public void onPaymentCount(int numberOfPayments) {
        }

        public void hideLoading() {
            progressView.setVisibility(View.GONE);
        }

        /**
         * The same price text fills the price label and is formatted into the balance string.
         */
        public void setPriceLabels(String label) {
            this.priceText.setText(label);

            this.balanceText.setText(this.balanceText.getContext().getString(R.string.pre_purchace_balance, label));
        }

        public void showLoading() {
            progressView.setVisibility(View.VISIBLE);
        }
    }

}
