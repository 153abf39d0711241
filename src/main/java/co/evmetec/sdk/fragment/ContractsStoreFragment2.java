/*
 * Shows a list of contract types that can be bought for one profile and sends each tap to the next
 * purchase screen. The profile id arrives in the arguments bundle built by newInstance and is read
 * in onCreate. onCreateView then builds the list adapter and subscribes to contract and
 * prepaid-card LiveData, whose callbacks fill the adapter, hide the loading view and set the
 * prepaid title. Tapping a checked item replaces this fragment's container with a detail or list
 * fragment, while an unchecked item reports an error to the host app and shows a dialog.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.ConstantPool;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractTypesListAdapter;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.List;

public class ContractsStoreFragment2 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, EvmetecDialog.EvmetecDialogListener {

    private static final String LOG_TAG = "ContractsStoreFragment";
    private static final String ARG_PROFILE_ID = "profileId";
    private ContractsStoreViewHolder viewHolder;
    private ContractTypesListAdapter mContractsAdapter;
    /**
     * Read from the arguments in onCreate; stays 0 when the fragment was created without
     * arguments.
     */
    private int profileId;
    /**
     * Stays visible until the first non-null contract list reaches onContractsLoaded.
     */
    private View loadingView;

    public ContractsStoreFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param profileId the profile id to show the contracts from
     * @return A new instance of fragment ContractsStoreFragment2.
     */
    public static ContractsStoreFragment2 newInstance(int profileId) {
        Bundle args = new Bundle();
        args.putInt(ARG_PROFILE_ID, profileId);
        ContractsStoreFragment2 fragment = new ContractsStoreFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void openContractStore() {
        View rootView = getView();
        // The container id is taken from the root view's parent, so the new fragment replaces this
        // one in whatever ViewGroup hosts it; this needs getView to be non-null when called.
        int containerId = ((ViewGroup)rootView.getParent()).getId();
        FragmentManager m = getFragmentManager();
        FragmentTransaction ft = m.beginTransaction();
        ft.replace(containerId, ContractListFragment.newInstance(profileId));
        ft.setTransition(4097);
        // Adding to the back stack lets Back return to this store screen.
        ft.addToBackStack("backStackContractStore");
        ft.commit();
    }

    private void openContractDetails(int contractCategory, int contractId, boolean disabled) {
        View rootView = getView();
        int containerId = ((ViewGroup)rootView.getParent()).getId();
        FragmentManager m = getFragmentManager();
        FragmentTransaction ft = m.beginTransaction();
        ft.replace(containerId, ContractAreasFragment.newInstance(profileId, contractCategory, contractId, disabled));
        ft.setTransition(4097);
        ft.addToBackStack("backStackContractStore");
        ft.commit();
    }

    /**
     * The profileId parameter is compared with the field to set hasUserContracts.
     * subscribeContracts always passes the toolbar-menu value, so the flag is true only when this
     * fragment's profile equals that value, which is also the case that loads contracts by
     * profile. A null list is ignored and leaves the loading view shown.
     */
    private void onContractsLoaded(long startTime, int profileId, List<Route> contractList) {
        if (contractList != null) {
            long eTTT = System.currentTimeMillis();
            // Integer division logs whole seconds: a load that took 2500 ms logs 2.
            Log.v(LOG_TAG, "before mContractTypesAdapter.setContracts:elapseTimeSec:" + (eTTT - startTime) / 1000);
            boolean hasUserContracts = this.profileId == profileId;
            mContractsAdapter.setContractsLegacy(contractList, hasUserContracts, false);
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showPurchaseError(ContractTypesListAdapter.ContractTypeItem item) {
        // Both branches first report an error to the host app and then show a dialog tagged
        // "DialogNotCurrentlyAvailable", with this fragment as listener. Default-single items get
        // the invalid-dates dialog with two buttons, and any other item gets the
        // contract-not-found dialog with a single OK.
        if (item.isDefaultSingle()) {
            HOReportError error = new HOReportError("fail buy contract Invalid monthly contract dates");
            HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(error);
            EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
            builder.setTitle(TextIds.invalidContractDatesTitle);
            builder.setMessage(TextIds.invalidContractDatesMessage);
            builder.setNegativeButton(TextIds.invalidContractDatesNegative);
            builder.setPositiveButton(TextIds.invalidContractDatesPositive);
            builder.show(getFragmentManager(), "DialogNotCurrentlyAvailable", this);
        } else {
            HOReportError error = new HOReportError("fail buy contract not found");
            HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(error);
            EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
            builder.setTitle(TextIds.contractNotFoundTitle);
            builder.setMessage(TextIds.contractNotFoundMessage);
            builder.setPositiveButton(TextIds.ok);
            builder.show(getFragmentManager(), "DialogNotCurrentlyAvailable", this);
        }
    }

    @SuppressWarnings({"AnonymousInnerCodeMayBeStatic", "Anonymous2MethodRef"})
    private void subscribeContracts() {
        Log.v(LOG_TAG, "subscribeContracts");
        long startTime = System.currentTimeMillis();
        // Get the ViewModel.
        ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // Create the observer which updates the UI.
        int toolbarMenu = getResources().getInteger(ConstantPool.toolbarMenu);
        LiveData<List<Route>> liveData;
        // The toolbar-menu resource value acts as a special profile id: a match loads contracts by
        // profile, and any other id loads that user's contracts.
        if (profileId == toolbarMenu) {
            liveData = contractsViewModel.getContractsByProfile(toolbarMenu);
        } else {
            liveData = contractsViewModel.getUserContracts(profileId);
        }
        // The observer is bound to this fragment's lifecycle. startTime is captured here, so each
        // delivery logs the time since subscription.
        liveData.observe(this, (List<Route> contractList) ->
            onContractsLoaded(startTime, toolbarMenu, contractList));
    }

    private void subscribePrepaid() {
        PrepaidViewModel prePaidViewModel = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        prePaidViewModel.getPrepaidCard().observe(this, this::showPrepaidInfo);
    }

    private void showPrepaidInfo(StringPair stringPair) {
        if (stringPair != null) {
            // Only the first string of the pair is shown, and null values are ignored.
            viewHolder.titleView.setText(stringPair.first);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the prepaid store button is registered with this listener. It swaps in the prepaid
        // store under back-stack name "prePaidStore" and, unlike the contract screens, sets no
        // transition.
        if (v.getId() == ViewIds.prepaidStoreButton) {
            View rootView = getView();
            int containerId = ((ViewGroup)rootView.getParent()).getId();
            FragmentManager m = getFragmentManager();
            FragmentTransaction ft = m.beginTransaction();
            ft.addToBackStack("prePaidStore");
            ft.replace(containerId, PrePaidMainFragment.create());
            ft.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileId = getArguments().getInt(ARG_PROFILE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragmentContractsStore, container, false);
        viewHolder = new ContractsStoreViewHolder(view);
        view.findViewById(ViewIds.prepaidStoreButton).setOnClickListener(this);
        loadingView = view.findViewById(ViewIds.loadingView);
        getActivity().setTitle(TextIds.contractsStoreTitle);
        // Set the adapter
        ListView mListView = (ListView) view.findViewById(ViewIds.contractsList);
        mListView.setOnItemClickListener(this);
        mContractsAdapter = new ContractTypesListAdapter();
        mListView.setAdapter(mContractsAdapter);
        mContractsAdapter.setCategoryOneHidden(true);
        mContractsAdapter.setHideExtended(false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Both subscriptions run only after the adapter and loading view are assigned, because
        // their callbacks use them.
        subscribeContracts();
        subscribePrepaid();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the holder's TextView is not kept after the view is destroyed.
        viewHolder = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == ViewIds.contractsList) {
            ContractTypesListAdapter.ContractTypeItem item = (ContractTypesListAdapter.ContractTypeItem) mContractsAdapter.getItem(position);
            // Unchecked items go to showPurchaseError instead of opening another screen.
            if (item.checked) {
                Log.v(LOG_TAG, String.format("onItemClick:contractETT:A%d:B:%d", item.type, item.subtype));
                final int category = item.type;
                // Types 1, 2 and 4 open the areas screen for the item's subtype, passing the
                // item's custom field as the disabled flag. Type 6 opens the contract list for the
                // same profile, and other types only log. Example: type 2 with subtype 15 opens
                // ContractAreasFragment with category 2 and contract id 15.
                switch (category) {
                    case 1:
                    case 2:
                        openContractDetails(category, item.subtype, item.custom);
                        break;
                    case 6:
                        openContractStore();
                        break;
                    case 4:
                        openContractDetails(category, item.subtype, item.custom);
                        break;
                    default:
                        Log.e(LOG_TAG,"not implemented");
                        break;
                }
            } else {
                showPurchaseError(item);
            }
        }
    }

    @Override
    public void onHODialogButtonClicked(String tag, int which) {

    }

    /**
     * Holds the prepaid title view so showPrepaidInfo can set it directly.
     */
    static class ContractsStoreViewHolder {

        TextView titleView;

        ContractsStoreViewHolder(View view) {
            titleView = (TextView) view.findViewById(ViewIds.prepaidTitle);
        }
    }
}
