/*
 * Shows one contract's details for a card and runs its purchase. onCreate reads the arguments that
 * newInstance stores. onActivityCreated starts three LiveData observations: the contract, the
 * agencies and the profile info. Their results fill the title, the price, the agency badge, the
 * coupon lines and the grouped areas list. The buy button goes through BuyProcess.onBuyClicked,
 * which may ask for a start date before purchaseContract runs. onPurchaseResult then either hands
 * a payment to the SDK and finishes the activity, or shows a dialog whose buttons come back
 * through onHODialogButtonClicked.
 */
package co.evmetec.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evmetec.sdk.DrawableIds;
import co.evmetec.sdk.HOMakePayment;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.GroupedListAdapter;
import co.evmetec.sdk.adapters.LineBadgeAdapter;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.Station;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.network.v1.Agency;
import co.evmetec.sdk.network.v1.AgencyList;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;
import co.evmetec.sdk.repo.BuyResult;
import co.evmetec.sdk.repo.ContractTicket;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.ui.hoponui.OpenExpandableList;
import co.evmetec.sdk.ui.hoponui.RoundedTextView;
import co.evmetec.sdk.viewmodel.AgencyViewModel;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, date-picker listener and dialog listener, so every button,
 * picked date and dialog answer arrives at a method of this class.
 */
public class ContractDetailsFragment extends Fragment implements View.OnClickListener, DatePickerFragment.DateSelectListener, EvmetecDialog.EvmetecDialogListener {

    private static final String TAG = "ContractDetails";

    /**
     * View holder created in onCreateView and set to null in onDestroyView; delayed callbacks such
     * as enableBuyButton and onPurchaseResult check it for that reason.
     */
    private ContractDetailsViews views;

    /**
     * The contract on screen, assigned by showContract on each emission; it may be null before the
     * first emission, after a null emission and after onDestroy.
     */
    private HravKavCard contract;
    /**
     * Display title worked out in showContract; it is shown on screen and also sent with the
     * payment.
     */
    private String contractTitle;


    private LineBadgeAdapter couponsAdapter;
    private GroupedListAdapter contractsAdapter;

    /**
     * Created in onCreate and kept across view recreation, so a chosen start date survives until
     * the fragment is destroyed.
     */
    private BuyProcess buyProcess;

    /**
     * Card from the arguments; its tagId goes into the ticket and the payment, its profileIds
     * select station names, and its active contract count limits purchases.
     */
    private HRavkavCard card;

    private boolean isMonthlyFlexible;
    private int contractId;
    private boolean isCreditValue;
    /**
     * Agency list from onCouponsResponse, searched in showContract by the contract's serial
     * number; it stays null until agencies arrive.
     */
    private ArrayList<Agency> coupons;
    /**
     * Comma-joined station names built by buildProfileNames, or null when no station matches a
     * card profile.
     */
    private String profileNames;


    /**
     * Showcases the contract, selects a start date when needed and pays.
     * @param contractId stored as "RKContractId"
     * @param card stored as "hRavkavCard"
     * @param isMonthlyFlexible stored as "extraisMonthlyFlexable"
     * @param isCreditRavKav stored as "extraisCreditValue"
     */
    public static ContractDetailsFragment newInstance(int contractId, HRavkavCard card, boolean isMonthlyFlexible, boolean isCreditRavKav){
        ContractDetailsFragment fragment = new ContractDetailsFragment();
        Bundle arguments = new Bundle();
        // These keys must match the ones onCreate reads; a key that differs returns the Bundle
        // default (0, false or null) with no error.
        arguments.putInt("RKContractId", contractId);
        arguments.putParcelable("hRavkavCard", card);
        arguments.putBoolean("extraisMonthlyFlexable", isMonthlyFlexible);
        arguments.putBoolean("extraisCreditValue", isCreditRavKav);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs one second after a purchase result, when the view may already be gone, so it does
     * nothing without views.
     */
    private void enableBuyButton() {
        if (views != null) {
            views.buyButton.setEnabled(true);
        }
    }

    /**
     * The ticket carries a start date only when one was picked (startTime > 0), so non-flexible
     * contracts send none; the button stays disabled and the loader visible until onPurchaseResult
     * runs.
     */
    private void purchaseContract(int purchaseMode) {
        ContractTicket ticket = new ContractTicket(contract, card.tagId, purchaseMode);
        if (buyProcess.startTime > 0) {
            ticket.setStartDate(buyProcess.startTime);
        }

        views.showLoading();
        views.buyButton.setEnabled(false);
        HORavKavSdk.getInstance().getRepository().getTopUpState(ticket).observe(this, this::onPurchaseResult);
    }

    /**
     * Called when the refresh started by reloadContracts finishes; timeSet is the clock read taken
     * before the request. Example: timeSet 1000 and timeframe.startTime 1200 pops back to the
     * previous screen, while a null timeframe or startTime 900 stays here; reload listeners are
     * notified in every case.
     */
    private void onContractReloaded(long timeSet, Timeframe timeframe) {
        views.hideLoading();

        if (timeframe != null && timeframe.startTime > timeSet) {
            //found a new timeframe so pop back
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        }
        HORavKavSdk.getInstance().getRepository().notifyContractsReloaded();
    }



    /**
     * A null map or null areas hides the footer; nothing here makes it visible again.
     */
    private void onCouponsLoaded(ReformAreaMap reformAreaMap) {
        if (reformAreaMap == null || reformAreaMap.reformAreas == null) {
            views.footerView.setVisibility(View.GONE);
        }
        else {
            contractsAdapter.setGroups(reformAreaMap.reformAreas);
        }
    }

    /**
     * Result code 0 pays, 11 shows the stale-contract dialog, 46 shows the invalid-dates dialog
     * with two buttons, and any other code shows a generic error that includes the code; every
     * failure is reported to the host app.
     */
    private void onPurchaseResult(BuyResult buyResult) {
        if (views == null) {
            //the view was destroyed
            return;
        }

        views.hideLoading();
        switch (buyResult.resultCode) {
            case 11: {
                showContractNotFound();
                break;
            }
            case 46: {
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract Invalid monthly contract dates"));
                EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
                dialogBuilder.setTitle(StringIds.invalid_dates_title);
                dialogBuilder.setMessage(StringIds.invalid_dates_message);
                dialogBuilder.setNegativeButton(StringIds.invalid_dates_negative_button);
                dialogBuilder.setPositiveButton(StringIds.invalid_dates_positive_button);
                dialogBuilder.show(getFragmentManager(), "DialogPurchaseRavKavError", this);
                break;
            }
            case 0: {
                String sessionId = HORavKavSdk.getInstance().getRepository().getSessionId();
                String userId = HORavKavSdk.getInstance().getRepository().getSession2().ravkavId;
                // Payment fields come from the current session and the contract; the card tag id
                // is sent as a decimal string, and profileNames may be null if no station matched.
                HOMakePayment hoPayment = new HOMakePayment(sessionId, userId, (double) contract.getTransactionCount(), contract.getProfile().getName(), false, null, contract.getId(), contractTitle,
                        false, null, Long.toString(card.tagId), contract.getProduct().getTitle(), profileNames);
                HORavKavSdk.getInstance().makePayment(hoPayment);

                // The payment is handed to the SDK before the activity finishes, because finishing
                // ends this fragment.
                finishWithPayment();
                break;
            }

            default: {
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract"));
                EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
                dialogBuilder.setTitle(StringIds.purchase_error_title);
                dialogBuilder.setMessageText(getString(StringIds.purchase_error_message, buyResult.resultCode));
                dialogBuilder.setPositiveButton(StringIds.purchase_error_button);
                dialogBuilder.show(getFragmentManager(), "DialogPurchaseRavKavError", this);

                break;
            }
        }

        // Re-enables the button one second later whatever the outcome; enableBuyButton rechecks
        // views because the view may be destroyed during that delay.
        views.buyButton.postDelayed(this::enableBuyButton, 1000);
    }

    /**
     * The badge is cleared before the agency lookup, so a contract with no matching agency never
     * keeps the previous contract's name or colour. The badge is only filled when coupons were
     * already loaded when this emission arrives.
     */
    private void showContract(ContractsViewModel viewModel, Route c) {
        contract = c;

        if (c != null) {
            views.setPrice(ContractAdapter.getPriceDisplay(c, getContext()));
            views.predefinedNameView.setText(ContractAdapter.getCleanPredefinedName(contract, getContext()));
            contractTitle = ContractAdapter.getContractDisplayTitle(contract, getContext(),isMonthlyFlexible);
            views.contractTitleView.setText(contractTitle);

            views.couponBadge.setText("");
            views.couponBadge.setRoundedBackgroundColor(0);

            if (c.getProfile() != null) {
                couponsAdapter.setLineIds(c.getProfile().getContractIds());
            }
            //get the agency name by searching the list with contract serialNumber
            String id = contract.getSerialNumber();
            Agency showAgency=null;
            try {
                // The serial number must parse as an int; a non-numeric or null value throws
                // NumberFormatException, which is only logged and leaves the badge empty.
                showAgency = Agency.findAgency(coupons, Integer.valueOf(id));
            }
            catch(NumberFormatException e){
                Log.d(TAG,"Integer.valueOf(coupon.operatorId)",e);
            }
            // A matching agency whose name is blank also leaves the badge empty.
            if(showAgency != null && !showAgency.agencyName.trim().isEmpty()) {
                views.couponBadge.setText(showAgency.agencyName);
                int color = showAgency.getColor();
                views.couponBadge.setRoundedBackgroundColor(color);
            }
        }

        //trigger the station names
        viewModel.getAllContracts().observe(this,this::buildProfileNames);
    }

    private void observeAgency() {
        // Agencies feed both the coupon line badges and the lookup in showContract, through
        // onCouponsResponse.
        ViewModelProviders.of(this).get(AgencyViewModel.class).getAgencies().observe(this, this::onCouponsResponse);
    }

    private void observeContracts() {
        ContractsViewModel viewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // Profile info for contractId fills the grouped areas list, or hides the footer when it is
        // empty.
        viewModel.getProfileInfo(contractId).observe(this, this::onCouponsLoaded);
    }

    private void reloadContracts() {
        String title = getString(StringIds.reload_contracts_title);
        String message = getString(StringIds.reload_contracts_message);

        views.showLoading();
        // The time is read before the refresh starts, so a timeframe that starts later shows the
        // data changed during or after this screen.
        long timeSet = System.currentTimeMillis();
        HORavKavSdk.getInstance().getRepository().refreshContracts("contracts.json").observe(this, timestamp -> onContractReloaded(timeSet, timestamp));
    }

    private void finishWithPayment() {
        // The SDK-wide static flag is set before finishing, and it is set even if the activity is
        // already detached.
        HORavKavSdk.isBackToHostAppPaymentScreen = true;
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showContractNotFound() {
        // Returns without reporting or showing anything when the fragment is detached, since the
        // dialog needs an activity.
        if (getActivity() == null) {
            return;
        }
        HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract not found"));
        EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
        dialogBuilder.setTitle(StringIds.stale_contract_title);
        dialogBuilder.setMessage(StringIds.stale_contract_message);
        dialogBuilder.setPositiveButton(StringIds.stale_contract_button);
        dialogBuilder.show(getFragmentManager(), "dialogStaleContract", this);
    }

    /**
     * The button is disabled while the dialog is open; onHODialogButtonClicked enables it again
     * for both tags. Daily pass or daily free contracts get a message without a day count, and
     * other contracts get the validity days from RKParser. A positive answer (result 1) opens the
     * date picker in both cases.
     */
    private synchronized void showStartDateDialog() {
        if (getActivity()==null) return;

        if(contract == null) {
            Log.e(TAG, "showAskAskStartDate mContract == null");
            return;
        }

        int days = RKParser.getValidityDays(contract.getStatus(), contract.getCounter());

        views.buyButton.setEnabled(false);
        if (ContractAdapter.isDailyPass(contract) || ContractAdapter.isDailyFree(contract)) {
            EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
            dialogBuilder.setTitle(StringIds.start_date_title);
            dialogBuilder.setMessageText(getString(StringIds.start_date_daily_message));
            dialogBuilder.setPositiveButton(StringIds.start_date_button);
            dialogBuilder.show(getFragmentManager(), "DialogDailyPassDailyFree", this);

        }
        else {
            EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
            dialogBuilder.setTitle(StringIds.start_date_title);
            dialogBuilder.setMessageText(getString(StringIds.start_date_message, days));
            dialogBuilder.setPositiveButton(StringIds.start_date_button);
            dialogBuilder.show(getFragmentManager(), "DialogContractTypeOther", this);
        }
    }

    private void observeContract() {
        ContractsViewModel viewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        viewModel.getContract(contractId).observe(this, c -> showContract(viewModel, c));
    }

    /**
     * For each station, in list order, every card profile whose id equals the stopId appends the
     * station name. Example: profiles 5 and 7 with stations 5 "A" and 7 "B" give "A,B". The value
     * is reset to null first so repeated emissions don't pile up, and a null list or null card
     * leaves the old value.
     */
    private void buildProfileNames(List stations){
        if(stations == null || card == null)return;

        profileNames = null;
        for(Object stationItem : org.apache.commons.collections4.CollectionUtils.emptyIfNull(stations)){
            Station station = (Station) stationItem;
            for(Object profileItem : org.apache.commons.collections4.CollectionUtils.emptyIfNull(card.profileIds)){
                HORKProfileDate profileDate = (HORKProfileDate) profileItem;
                if(profileDate.id == station.stopId){
                    if(profileNames == null){
                        profileNames = station.name;
                    }
                    else{
                        profileNames = profileNames+","+station.name;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeContract();
        observeAgency();
        observeContracts();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof HoCardContentListener) {
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHoCardContentListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.info_toggle) {
            views.toggleExtraInfo();
        } else if (v.getId() == ViewIds.buy_button) {
            buyProcess.onBuyClicked();
        } else if (v.getId() == ViewIds.areas_button) {
            int frameId = ((ViewGroup)getView().getParent()).getId();
            if(getFragmentManager() != null) {
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                Fragment newFragment = ContractMapFragment.newInstance(contract.getId(), card, true,isMonthlyFlexible);
                fragmentManager.replace(frameId, newFragment, "Areas");
                fragmentManager.setTransition(4097);
                fragmentManager.addToBackStack("backStackContractAreas");
                fragmentManager.commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() == null) {
            Log.e(TAG, "onCreate:getArguments() == null");
        } else {
            card = getArguments().getParcelable("hRavkavCard");
            contractId = getArguments().getInt("RKContractId");
            isMonthlyFlexible = getArguments().getBoolean("extraisMonthlyFlexable");
            isCreditValue = getArguments().getBoolean("extraisCreditValue");
        }

        contractsAdapter = new GroupedListAdapter();
        couponsAdapter = new LineBadgeAdapter();
        buyProcess = new BuyProcess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contract_details, container, false);
        views = new ContractDetailsViews(view, this);
        views.recycler.setAdapter(couponsAdapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        views.recycler.setLayoutManager(layoutManager);
        views.expandableList.setAdapter(contractsAdapter);

        views.extraInfo.setVisibility(View.INVISIBLE);
        views.titleView.setVisibility(View.GONE);
        if (isCreditValue){

            views.areasButton.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            getActivity().setTitle(StringIds.contract_details_title);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        couponsAdapter = null;
        contract = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views = null;
    }

    @Override
    public void onDateSelected(long timeInSeconds) {

        if (buyProcess == null) {
            buyProcess = new BuyProcess();
        }
        buyProcess.startTime = timeInSeconds;
        buyProcess.onBuyClicked();
    }

    @Override
    public void onHODialogButtonClicked(String dialogTag, int result) {
        if ("DialogDailyPassDailyFree".equals(dialogTag)) {
            views.buyButton.setEnabled(true);

            if (result == 1) {
                DatePickerFragment.newInstance().show(getChildFragmentManager(), "dialogStartDatePicker");
            }
        }
        else if ("DialogContractTypeOther".equals(dialogTag)) {
            views.buyButton.setEnabled(true);

            if (result == 1) {
                DatePickerFragment.newInstance().show(getChildFragmentManager(), "dialogStartDatePicker");
            }
        }
        else if ("DialogPurchaseRavKavError".equals(dialogTag)) {
            if (result == 1 && getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
        else if ("dialogStaleContract".equals(dialogTag)) {
            reloadContracts();
        }
    }

    private void onCouponsResponse(ContractResponseBody contracts){
        // The response data is cast to AgencyList, and the same list serves the badge adapter and
        // the agency lookup.
        couponsAdapter.setLines(((AgencyList)contracts.data).agencies);
        coupons = ((AgencyList)contracts.data).agencies;
    }

    /**
     * Has no methods; onAttach only checks that the activity implements it.
     */
    public interface HoCardContentListener {
    }


    /**
     * An inner class, so it reads contract, card and isMonthlyFlexible from the fragment. A
     * startTime of 0 means no date was chosen, and purchaseMode stays 1 here.
     */
    class BuyProcess {
        private long startTime = 0;
        private int purchaseMode = 1;

        private boolean hasStartTime() {
            return startTime > 0;
        }

        /**
         * True only for a flexible contract (as judged by ContractAdapter with isMonthlyFlexible)
         * that has no positive start time yet; a null contract counts as not needing one.
         */
        private boolean needStartTime() {

            if(contract == null) {
                Log.w("BuyProcess", "needStartTime mContract == null");
                return false;
            }

            return ContractAdapter.isFlexable(contract,isMonthlyFlexible)
                    && startTime < 1;
        }

        public void onBuyClicked(){

            if(contract == null){
                Log.w("BuyProcess", "next mContract == null");
                return;
            }

            // A card with 8 active contracts is refused with a dialog, while 7 goes on to the date
            // check or the purchase.
            if(card.getActiveContractsSize() >= 8) {
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract max contracts reached"));
                EvmetecDialog.EvmetecDialogBuilder dialogBuilder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
                dialogBuilder.setTitle(StringIds.too_many_contracts_title);
                dialogBuilder.setMessage(StringIds.too_many_contracts_message);
                dialogBuilder.setPositiveButton(StringIds.too_many_contracts_button);
                dialogBuilder.show(getFragmentManager(), "DialogTooManyContracts", ContractDetailsFragment.this);

            }
            else{
                // A flexible contract without a date goes to the dialog first; the date picker
                // later returns through onDateSelected, which calls this method again.
                if (needStartTime() && !hasStartTime()) {
                    showStartDateDialog();
                }
                else {
                    purchaseContract(purchaseMode);
                }
            }
        }
    }




    /**
     * Looks up every view once per inflation, so the fragment's callbacks use fields instead of
     * repeated findViewById calls.
     */
    static class ContractDetailsViews {
        final OpenExpandableList expandableList;
        private final ImageView arrowIcon;
        private final RoundedTextView couponBadge;
        private final TextView contractTitleView;
        private final TextView predefinedNameView;
        private final TextView priceView;
        private View footerView;
        private TextView extraInfoText;
        View infoToggle;
        private View buyButton;
        private View loadingView;
        View extraInfo;
        private TextView titleView;
        private final RecyclerView recycler;
        private View areasButton;

        public ContractDetailsViews(View parent, View.OnClickListener listener) {
            expandableList = (OpenExpandableList) parent.findViewById(ViewIds.expandable_list);
            infoToggle = parent.findViewById(ViewIds.info_toggle);
            extraInfo = parent.findViewById(ViewIds.extra_info);
            recycler = (RecyclerView) parent.findViewById(ViewIds.coupons_recycler);
            titleView = (TextView) parent.findViewById(ViewIds.title);
            areasButton = parent.findViewById(ViewIds.areas_button);

            infoToggle.setOnClickListener(listener);
            parent.findViewById(ViewIds.clickable_area).setOnClickListener(listener);
            buyButton = parent.findViewById(ViewIds.buy_button);
            buyButton.setOnClickListener(listener);
            areasButton.setOnClickListener(listener);

            contractTitleView = (TextView) parent.findViewById(ViewIds.contract_title);
            predefinedNameView = (TextView) parent.findViewById(ViewIds.predefined_name);
            priceView = (TextView) parent.findViewById(ViewIds.price);
            loadingView = parent.findViewById(ViewIds.loading);

            extraInfoText = (TextView) parent.findViewById(ViewIds.extra_info_text);
            couponBadge = (RoundedTextView) parent.findViewById(ViewIds.coupon_badge);
            arrowIcon = (ImageView) parent.findViewById(ViewIds.arrow_icon);
            footerView = parent.findViewById(ViewIds.footer);
        }
        /**
         * A GONE state is only logged and left unchanged.
         */
        private void toggleExtraInfo() {
            if (extraInfo.getVisibility() == View.INVISIBLE) {
                extraInfo.setVisibility(View.VISIBLE);
                arrowIcon.setImageDrawable(null);
                arrowIcon.setBackgroundResource(DrawableIds.ic_collapse);
            } else if (extraInfo.getVisibility() == View.VISIBLE) {
                extraInfo.setVisibility(View.INVISIBLE);
                arrowIcon.setImageDrawable(null);
                arrowIcon.setBackgroundResource(DrawableIds.ic_expand);
            } else {
                Log.d("VHolder", "toggleExtraInfoVisiblity supports only gone or visible");
            }
        }

        public void hideLoading() {
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Writes the price twice, in the price field and inside the extra-info sentence.
         */
        public void setPrice(String priceDisplay) {
            priceView.setText(priceDisplay);
            extraInfoText.setText(extraInfoText.getContext().getString(StringIds.extra_info_price, priceDisplay));
        }

        public void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

}
