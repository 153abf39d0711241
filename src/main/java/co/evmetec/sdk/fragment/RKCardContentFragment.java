/*
 * Displays the card held by the SDK repository: its number and expiry, up to two passenger
 * profiles, and its contracts split into valid and invalid lists. It routes taps to contract
 * details, the contract store or a prepaid top-up flow. Setup runs across the lifecycle: onAttach
 * binds the host listener, onCreate reads the card and builds both adapters, onCreateView builds
 * and clears the view holder, onViewCreated signals the host, and onActivityCreated subscribes to
 * LiveData and fills the card header. Observers then push agencies, display items, preorders and
 * profiles into the adapters and into the views reached through mVHolder. A purchase first passes
 * a contract-count check; a lone prepaid order is charged in place and then handed to a
 * card-writing fragment.
 */
package co.evmetec.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.ColorIds;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.ContractCardsAdapter;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.network.v1.AgencyList;
import co.evmetec.sdk.network.v1.NamedId;
import co.evmetec.sdk.network.v1.models.Contract;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;
import co.evmetec.sdk.repo.BuyResult;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.repo.RavkavHolder;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.ui.hoponui.RALinearLayout;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment used for displaying contracts
 *
 */

@Keep
public class RKCardContentFragment extends Fragment implements
        View.OnClickListener,
        ContractCardsAdapter.ContractClickListener, EvmetecDialog.EvmetecDialogListener {
    /**
     * Latest preorder list delivered by the ContractsViewModel for this card's tagId; it stays
     * null until the first emission and is read only when the prepaid button is tapped.
     */
    private ArrayList<Contract> mPreOrders;

    /**
     * Must be implemented by the host activity, or onAttach throws.
     */
    public interface CardContentListener {
        /**
         * called when contents of card get ready
         */
        void onContentReady();
    }

    /**
     * Host activity cast in onAttach; onViewCreated calls it once the view exists.
     */
    CardContentListener mCallback;
    /**
     * Day/month/two-digit-year format used for every expiry date on this screen.
     */
    private static final String CARD_DATE_PATTERN = "dd/MM/yy";
    /**
     * Passed to ContractDetailsFragmentFactory.getInstance when opening contract details.
     */
    public static final boolean IS_DEBUG = false;
    private static final String TAG = "RKCardContentFragment";
    /**
     * Two adapters share the same display items, filtered by updateContractLists into valid and
     * invalid entries; both are built in onCreate and released in onDestroy.
     */
    private ContractCardsAdapter vaildContractsAdapter;
    private ContractCardsAdapter invalidContractsAdapter;
    /**
     * Card snapshot read from the repository in onCreate; every other method reads it, so it must
     * be set before the view and observers are wired.
     */
    private HRavkavCard hRavkavCard;
    private static final String DIALOG_TAG_PURCHASE_RAV_KAV_ERROR = "DialogPurchaseRavKavError";
    private static final String DIALOG_TAG_CONTRACT_NOT_AVAILABLE = "DialogContractNotAvailable";
    private static final String DIALOG_TAG_TOO_MANY_CONTRACTS = "DialogTooManyContracts";
    private static final String DIALOG_TAG_EXPIRED_PROFILE = "DialogExpiredProfile";
    /**
     * Read only in onCreateView, where it is reset so the progress state is applied once per view
     * creation.
     */
    private boolean shouldShowProgressBar;

    public static RKCardContentFragment newInstance() {
        Bundle args = new Bundle();
        RKCardContentFragment f = new RKCardContentFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three subscriptions use ViewModelProviders.of(this), so they share one
        // ContractsViewModel instance scoped to this fragment, and LiveData delivers values only
        // while this fragment's lifecycle is active.
        loadPreorders();
        subscribeAgencies();
        subscribeCardContractDisplay();
        // Warning color applied to an expiry text when the repository's isDateValid check returns
        // true for that date.
        int colorWarning = ResourcesCompat.getColor(getResources(), ColorIds.colorSurface, null);
        final SimpleDateFormat sdf = new SimpleDateFormat(CARD_DATE_PATTERN, getResources().getConfiguration().locale);
        mVHolder.cardExpiry.setVisibility(View.VISIBLE);
        final String expiryDateFormatted = sdf.format(hRavkavCard.cardExpire);
        mVHolder.cardExpiry.setText(getString(TextIds.validUntil,expiryDateFormatted));
        if (HORavKavSdk.getInstance().getRepository().isDateValid(hRavkavCard.cardExpire))
            mVHolder.cardExpiry.setTextColor(colorWarning);
        else mVHolder.cardExpiry.setVisibility(View.VISIBLE);

        // An anonymous card has no profile list, so the profile row falls back to a fixed
        // anonymous label and the card's own expiry.
        if (hRavkavCard.isAnonymous) {
            mVHolder.profileName.setText(getString(TextIds.anonymousProfile));
            if (hRavkavCard.cardExpire != null) {
                mVHolder.profileExpiry.setText(getString(TextIds.validUntil,expiryDateFormatted));
                if (HORavKavSdk.getInstance().getRepository().isDateValid(hRavkavCard.cardExpire))
                    mVHolder.profileExpiry.setTextColor(colorWarning);
            }
            //no know profiles for anonymous card
            mVHolder.secondProfileLayout.setVisibility(View.GONE);
        } else {
            // Non-anonymous cards fill the profile rows asynchronously once the repository emits
            // its profile descriptions.
            subscribeProfiles();
        }

        mVHolder.cardNumber.setText(String.valueOf(hRavkavCard.tagId));
        // Both adapters report taps back to onCardClicked on this fragment.
        vaildContractsAdapter.setListener(this);
        invalidContractsAdapter.setListener(this);
        mVHolder.validContractsList.setDividerLayout(LayoutIds.contractDivider);
        mVHolder.validContractsList.setAdapter(vaildContractsAdapter);
        mVHolder.invalidContractsList.setDividerLayout(LayoutIds.contractDivider);
        mVHolder.invalidContractsList.setAdapter(invalidContractsAdapter);

        // Starts hidden; setPreOrders shows it once a non-empty preorder list arrives.
        mVHolder.prePaidButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (CardContentListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHoCardContentListener");
        }
    }

    public void onCancelContractRequest(final co.evmetec.sdk.adapters.ContractAdapter.ContractDisplayItem item) {
        throw new RuntimeException("onCancelContractRequest Not Implemented");
    }

    @Override
    public void onCardClicked(final co.evmetec.sdk.adapters.ContractAdapter.ContractDisplayItem contract) {
        if (contract.forSale) {
            if (contract.transferContract.ettA == 6) {
                showContractValuesFragment();
            } else {
                showContractScreen(contract.matchedContract);
            }
        } else {
            if (contract.profileMismatch) {
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("error select contract matching profile expire"));
                final EvmetecDialog.EvmetecDialogBuilder dialog = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
                dialog.setTitle(TextIds.expiredProfileTitle);
                dialog.setMessageText(getString(TextIds.expiredProfileMessage));
                dialog.show(getFragmentManager(),DIALOG_TAG_EXPIRED_PROFILE,this);
            } else {
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("error select contract not matching contract"));
                final EvmetecDialog.EvmetecDialogBuilder dialog = new EvmetecDialog.EvmetecDialogBuilder(getContext(), 0);
                dialog.setTitle(TextIds.contractNotAvailableTitle);
                dialog.setMessage(TextIds.contractNotAvailableMessage);
                dialog.setPositiveButton(TextIds.contractNotAvailableButton);
                // This dialog passes a null listener, so its button press never reaches
                // onHODialogButtonClicked.
                dialog.show(getFragmentManager(),DIALOG_TAG_CONTRACT_NOT_AVAILABLE, null);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == ViewIds.buyContractButton)
            showStoreFragment(false);
        else if (v.getId() == ViewIds.prePaidButton) {
            prePaidClicked(mPreOrders);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        hRavkavCard = HORavKavSdk.getInstance().getRepository().getCard();
        vaildContractsAdapter = new ContractCardsAdapter();
        invalidContractsAdapter = new ContractCardsAdapter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // onCreateView wires both click handlers to this fragment and blanks the views, so stale
        // text never shows before the observers deliver data.
        super.onCreateView(inflater, container, savedInstanceState);
        final View v = inflater.inflate(LayoutIds.fragmentCardContent, container, false);
        mVHolder = new ViewHolder(v);
        v.findViewById(ViewIds.buyContractButton).setOnClickListener(this);
        if (shouldShowProgressBar) {
            shouldShowProgressBar = false;
            mVHolder.progressBar.setVisibility(View.VISIBLE);
            mVHolder.buyContractButton.setVisibility(View.GONE);
        }
        mVHolder.prePaidButton.setOnClickListener(this);
        mVHolder.clear();
        getActivity().setTitle(TextIds.cardContentTitle);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        vaildContractsAdapter = null;
        invalidContractsAdapter = null;
        hRavkavCard = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVHolder = null;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStudentData();
        mCallback.onContentReady();
    }

    /**
     * The response data is cast to AgencyList, and the same agency list goes to both adapters so
     * valid and invalid rows resolve agencies identically.
     */
    private void onContractsLoaded(ContractResponseBody contractResponseBody) {
        invalidContractsAdapter.setAgencies(((AgencyList) contractResponseBody.data).agencies);
        vaildContractsAdapter.setAgencies(((AgencyList) contractResponseBody.data).agencies);
    }

    /**
     * Stores the list for prePaidClicked and shows the button only for a non-null, non-empty list,
     * which keeps list.get(0) in prePaidClicked within range.
     */
    private void setPreOrders(ArrayList<Contract> preorders) {
        mPreOrders = preorders;
        if(preorders != null && preorders.size() > 0) mVHolder.prePaidButton.setVisibility(View.VISIBLE);
        else mVHolder.prePaidButton.setVisibility(View.GONE);
    }

    /**
     * The progress bar is hidden for every result. Code 0 moves on to card writing with the
     * holder's contract set id and contract id plus the product's name and type. Code 3 reports to
     * the host app and shows a purchase-error dialog whose message includes the code. Any other
     * code changes nothing else.
     */
    private void onChargeResult(RavkavHolder ravkavHolder, Contract product, BuyResult buyResult) {
        mVHolder.progressBar.setVisibility(View.GONE);
        switch (buyResult.resultCode) {
            case 0:
                Contract ravkavInfo = ravkavHolder.ravkavInfo;
                contiuneToRavkavWriting(ravkavInfo.id, ravkavInfo.contractId, product.predefinedContractName, product.contractType);
                break;
            case 3:
                HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("write service open connection"));
                final EvmetecDialog.EvmetecDialogBuilder dialog = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
                dialog.setTitle(TextIds.purchaseErrorTitle);
                dialog.setMessageText(getString(TextIds.purchaseErrorMessage,buyResult.resultCode));
                dialog.setPositiveButton(TextIds.purchaseErrorButton);
                dialog.show(getFragmentManager(),DIALOG_TAG_PURCHASE_RAV_KAV_ERROR, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHODialogButtonClicked(final String filterTag, final int button) {
    }

    /**
     * Fills one profile row: the name comes from profileDescs looked up by the profile id, and the
     * date is formatted as valid-until. The warning color applies when the date, moved back two
     * months, is already past. For example, a profile ending in six weeks moves back to two weeks
     * ago, so it gets the warning; one ending in three months moves back to a month ahead, so it
     * keeps its color.
     */
    private void setProfile(final List<NamedId> profileDescs, final TextView valid, final TextView validDate,
                            final HORKProfileDate currProfileInfo) {

        int colorWarning = ResourcesCompat.getColor(getResources(), ColorIds.colorSurface, null);
        SimpleDateFormat sdf = new SimpleDateFormat(CARD_DATE_PATTERN, getResources().getConfiguration().locale);
        valid.setText(ContractAdapter.getProfileDescription(profileDescs, currProfileInfo.id));
        String expiryDateFormated = sdf.format(currProfileInfo.date);
        validDate.setText(getString(TextIds.validUntil,expiryDateFormated));
        Calendar profDate = Calendar.getInstance();
        profDate.setTime(currProfileInfo.date);
        profDate.add(Calendar.MONTH, -2);
        if (profDate.before(Calendar.getInstance()))
            validDate.setTextColor(colorWarning);
    }

    /**
     * Only opens details when a fragment manager exists and state is not yet saved, which avoids
     * the IllegalStateException that commit throws after onSaveInstanceState. A contract status of
     * 6 is passed as the isMonthlyFlexible flag.
     */
    private void showContractScreen(final HravKavCard conteract) {
        hRavkavCard.getActiveContractsSize();
        if (getFragmentManager() != null && !isStateSaved()) {
            boolean isMonthlyFlexible = conteract.getStatus() == 6;
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(ViewIds.fragmentContainer, ContractDetailsFragmentFactory.getInstance(IS_DEBUG)
                    .createFragment(conteract.getId(), hRavkavCard, true, isMonthlyFlexible), "contractDetails");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Added to the back stack so Back returns to this card screen.
            transaction.addToBackStack("ContractDetails");
            transaction.commit();
        }
    }

    /**
     * With eight or more active contracts on the card, this reports to the host app and shows the
     * too-many-contracts dialog instead of opening the store. Otherwise it replaces the container
     * with the store, passing the card and the price-section flag.
     */
    private void showStoreFragment(final boolean atPriceSection) {
        int numOfContracts = hRavkavCard.getActiveContractsSize();
        if (numOfContracts >= 8) {
            HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract max contracts reached"));
            final EvmetecDialog.EvmetecDialogBuilder dialog = new EvmetecDialog.EvmetecDialogBuilder(getActivity(),0);
            dialog.setTitle(TextIds.tooManyContractsTitle);
            dialog.setMessage(TextIds.tooManyContractsMessage);
            dialog.setPositiveButton(TextIds.tooManyContractsButton);
            dialog.show(getFragmentManager(),DIALOG_TAG_TOO_MANY_CONTRACTS,this);
        } else {
            if (getFragmentManager() != null && !isStateSaved()) {
                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(ViewIds.fragmentContainer, ContractsStoreFragment.newInstance(hRavkavCard, atPriceSection));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("ContractsSearch");
                transaction.commit();
            }
        }
    }

    /**
     * Opens the contract list for the card under the same state-saved guard as the other
     * navigation methods, and is reachable by Back.
     */
    private void showContractValuesFragment() {
        if (getFragmentManager() != null && !isStateSaved()) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(ViewIds.fragmentContainer, ContractsListFragment.newInstance(hRavkavCard));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("ContractsStore");
            transaction.commit();
        }
    }

    /**
     * Each agency emission re-sets both adapters' agency lists.
     */
    private void subscribeAgencies() {
        ViewModelProviders.of(this).get(ContractsViewModel.class).getAgencyInfo().observe(this,
                contractResponseBody -> onContractsLoaded(contractResponseBody));
    }

    /**
     * Each emission of display items rebuilds both lists and their headers.
     */
    private void subscribeCardContractDisplay() {
        ViewModelProviders.of(this).get(ContractsViewModel.class).getCardDisplayContracts().observe(this,
                contractDisplayItems -> updateContractLists(contractDisplayItems));
    }

    /**
     * Keyed by the card's tagId; each emission replaces mPreOrders and updates the prepaid button.
     */
    private void loadPreorders() {
        ViewModelProviders.of(this).get(ContractsViewModel.class).getContract(hRavkavCard.tagId).observe(this,items -> {
            setPreOrders(items);
        });
    }

    /**
     * The same item list is split twice by ContractAdapter, once for each validity flag, and each
     * header is shown only when its adapter ends up with at least one item.
     */
    private void updateContractLists(final List<ContractAdapter.ContractDisplayItem> contracts) {
        invalidContractsAdapter.setContracts(ContractAdapter.getRavKavCardDisplayContracts(contracts, false));
        vaildContractsAdapter.setContracts(ContractAdapter.getRavKavCardDisplayContracts(contracts, true));
        mVHolder.validContractsHeader.setVisibility(vaildContractsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mVHolder.invalidContractsHeader.setVisibility(invalidContractsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateStudentData() {

    }

    private void subscribeProfiles() {
        // The repository emits profile descriptions, which updateProfiles uses to name each
        // profile id.
        HORavKavSdk.getInstance().getRepository().getRavkavs().observe(this, list -> updateProfiles(list));
    }

    /**
     * Picks what the two profile rows show. With valid profiles, the first valid one fills the
     * main row; the second row takes the next valid profile, or else the newest expired one if it
     * ended less than two months ago. With only expired profiles, each of the first two is shown
     * while it ended less than two months ago. With neither, the main row shows the description
     * for id 0 with the card expiry, and the second row is hidden.
     */
    private void updateProfiles(final List<NamedId> ravkavProfiles) {
        // A null emission leaves the rows as they are rather than blanking them.
        if (ravkavProfiles == null) {
            Log.w(TAG, "ravkavProfiles == null");
            return;
        }

        int colorWarning = ResourcesCompat.getColor(getResources(), ColorIds.colorSurface, null);
        SimpleDateFormat sdf = new SimpleDateFormat(CARD_DATE_PATTERN, getResources().getConfiguration().locale);
        if (hRavkavCard.profileIds != null || hRavkavCard.expiredProfileDates != null) {
            if (hRavkavCard.profileIds != null) {
                Log.v(TAG, "have valid profiles");
                // Assumes a non-null profileIds holds at least one entry.
                final HORKProfileDate currProfileInfo = hRavkavCard.profileIds.get(0);
                setProfile(ravkavProfiles, mVHolder.profileName,
                        mVHolder.profileExpiry, currProfileInfo);
                // another profile
                if (hRavkavCard.profileIds.size() > 1) {
                    final HORKProfileDate prevProfile = hRavkavCard.profileIds.get(1);
                    setProfile(ravkavProfiles, mVHolder.secondProfileName,
                            mVHolder.secondProfileExpiry,
                            prevProfile);
                } else {
                    if (hRavkavCard.expiredProfileDates != null && hRavkavCard.expiredProfileDates.size() > 0) {
                        final HORKProfileDate prevProfile = hRavkavCard.expiredProfileDates.get(0);
                        // only until 2 months from last expiry
                        Calendar filterDate = Calendar.getInstance();
                        // Expired profiles are shown for two months after their end. For example,
                        // one that ended three weeks ago gives a filter date about five weeks
                        // ahead and is shown; one that ended three months ago gives a date a month
                        // past and is hidden.
                        filterDate.setTime(prevProfile.date);
                        filterDate.add(Calendar.MONTH, 2);
                        final Calendar today = Calendar.getInstance();
                        if (filterDate.after(today)) {
                            setProfile(ravkavProfiles, mVHolder.secondProfileName,
                                    mVHolder.secondProfileExpiry,
                                    prevProfile);
                        } else {
                            mVHolder.secondProfileLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mVHolder.secondProfileLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                Log.v(TAG, "no valid profiles have expired profiles");
                // Here profileIds is null, so the outer condition guarantees expiredProfileDates
                // is non-null.
                final HORKProfileDate currProfileInfo = hRavkavCard.expiredProfileDates.get(0);
                Calendar filterDate = Calendar.getInstance();
                filterDate.setTime(currProfileInfo.date);
                filterDate.add(Calendar.MONTH, 2);
                final Calendar today = Calendar.getInstance();
                if (filterDate.after(today)) {
                    setProfile(ravkavProfiles, mVHolder.profileName,
                            mVHolder.profileExpiry,
                            currProfileInfo);
                } else {
                    // no valid/expired profiles to show
                    mVHolder.profileName.setText(ContractAdapter.getProfileDescription(ravkavProfiles, 0));
                    if (hRavkavCard.cardExpire != null) {
                        String expiryDateFormated = sdf.format(hRavkavCard.cardExpire);
                        mVHolder.profileExpiry.setText(getString(TextIds.validUntil,expiryDateFormated));
                        if (HORavKavSdk.getInstance().getRepository().isDateValid(hRavkavCard.cardExpire))
                            mVHolder.profileExpiry.setTextColor(colorWarning);
                    }
                }
                // With a single expired entry, the second row's visibility is not changed here.
                if (hRavkavCard.expiredProfileDates.size() > 1) {
                    final HORKProfileDate prevProfile = hRavkavCard.expiredProfileDates.get(1);
                    Calendar filterDate2 = Calendar.getInstance();
                    filterDate2.setTime(prevProfile.date);
                    filterDate2.add(Calendar.MONTH, 2);
                    final Calendar today2 = Calendar.getInstance();
                    if (filterDate2.after(today2)) {
                        // Made visible explicitly because an earlier emission may have hidden this
                        // layout.
                        mVHolder.secondProfileLayout.setVisibility(View.VISIBLE);
                        setProfile(ravkavProfiles, mVHolder.secondProfileName,
                                mVHolder.secondProfileExpiry,
                                prevProfile);
                    } else {
                        mVHolder.secondProfileLayout.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            //no valid or expired profiles
            Log.v(TAG, "no profile or expired profiles");
            // Neither list is present, so the main row shows the id 0 description and the card
            // expiry.
            mVHolder.profileName.setText(ContractAdapter.getProfileDescription(ravkavProfiles, 0));
            if (hRavkavCard.cardExpire != null) {
                String expiryDateFormated = sdf.format(hRavkavCard.cardExpire);
                mVHolder.profileExpiry.setText(getString(TextIds.validUntil,expiryDateFormated));
                if (HORavKavSdk.getInstance().getRepository().isDateValid(hRavkavCard.cardExpire))
                    mVHolder.profileExpiry.setTextColor(colorWarning);
            }
            mVHolder.secondProfileLayout.setVisibility(View.GONE);
        }
    }

    private ViewHolder mVHolder;

    /**
     * Caches view lookups for one inflated layout; it is recreated in each onCreateView and nulled
     * in onDestroyView.
     */
    private static class ViewHolder {
        private final TextView cardNumber;
        private final TextView cardExpiry;
        private final TextView profileName;
        private final TextView secondProfileName;

        private final TextView profileExpiry;
        private final TextView secondProfileExpiry;
        private final View validContractsHeader;
        private final View invalidContractsHeader;
        private final RALinearLayout validContractsList;
        private final RALinearLayout invalidContractsList;
        private final View secondProfileLayout;
        private final View progressBar;
        private final View buyContractButton;
        private final View prePaidButton;

        ViewHolder(final View v) {
            cardNumber = v.findViewById(ViewIds.cardNumber);
            cardExpiry = v.findViewById(ViewIds.cardExpiry);
            profileName = v.findViewById(ViewIds.profileName);
            secondProfileName = v.findViewById(ViewIds.secondProfileName);
            profileExpiry = v.findViewById(ViewIds.profileExpiry);
            secondProfileExpiry = v.findViewById(ViewIds.secondProfileExpiry);
            validContractsHeader = v.findViewById(ViewIds.validContractsHeader);
            invalidContractsHeader = v.findViewById(ViewIds.invalidContractsHeader);
            validContractsList = v.findViewById(ViewIds.validContractsList);
            invalidContractsList = v.findViewById(ViewIds.invalidContractsList);
            secondProfileLayout = v.findViewById(ViewIds.secondProfileLayout);
            // The progress bar is looked up inside the progress layout, not from the root view.
            progressBar = v.findViewById(ViewIds.progressLayout).findViewById(ViewIds.progressBar);
            buyContractButton = v.findViewById(ViewIds.buyContractButton);
            prePaidButton = v.findViewById(ViewIds.prePaidButton);
        }

        /**
         * Blanks text and hides both headers and the prepaid button, so they appear only after
         * data arrives through the observers.
         */
        public void clear() {
            profileExpiry.setText("");
            profileName.setText("");
            cardNumber.setText("");
            validContractsHeader.setVisibility(View.GONE);
            invalidContractsHeader.setVisibility(View.GONE);
            prePaidButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the preorder in a RavkavHolder, shows progress, and asks the repository for top-up
     * parameters; the result arrives through onChargeResult together with the same holder and
     * product.
     */
    private void chargePrePaid(Contract product) {
        RavkavHolder ravcard = new RavkavHolder();
        ravcard.ravkavInfo = product;
        String.valueOf(hRavkavCard.tagId);
        mVHolder.progressBar.setVisibility(View.VISIBLE);
        HORavKavSdk.getInstance().getRepository().getTopUpParams(ravcard).observe(this, buyResult -> {
            onChargeResult(ravcard, product, buyResult);
        });
    }

    /**
     * Replaces whatever occupies this fragment's parent container with the card-writing fragment,
     * without a back-stack entry. Integer.valueOf throws NumberFormatException unless the contract
     * id string is numeric. commitAllowingStateLoss lets the swap proceed even when the charge
     * result arrives after state was saved.
     */
    private void contiuneToRavkavWriting(String contractSetId, String contractIdInContractSet, String productName,
                                         String type) {
        int layout = ((ViewGroup)getView().getParent()).getId();
        int id = Integer.valueOf(contractIdInContractSet);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(layout,
                CardWriteContainerFragment.newInstanceForContract(contractSetId, id, productName, type),
                "cardWriteFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the same eight-contract limit as showStoreFragment. Past that check, more than one
     * preorder opens a chooser fragment keyed by tagId that Back can undo, while exactly one is
     * charged directly. The prepaid button is visible only for a non-empty list, so get(0) has an
     * element.
     */
    private void prePaidClicked(ArrayList<Contract> list) {
        if (hRavkavCard.getActiveContractsSize() >= 8) {
            HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(new HOReportError("fail buy contract max contracts reached"));
            final EvmetecDialog.EvmetecDialogBuilder dialog = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
            dialog.setTitle(TextIds.tooManyContractsTitle);
            dialog.setMessage(TextIds.tooManyContractsMessage);
            dialog.setPositiveButton(TextIds.tooManyContractsButton);
            dialog.show(getFragmentManager(), DIALOG_TAG_TOO_MANY_CONTRACTS, this);
        } else {
            if (list.size() > 1) {
                int layout = ((ViewGroup)getView().getParent()).getId();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(layout,
                        NfcContractFragment.newInstance(hRavkavCard.tagId), "preOrderFragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("prePaid");
                transaction.commitAllowingStateLoss();
            } else
                chargePrePaid(list.get(0));
        }
    }

}
