/*
 * Shows the contracts a profile holds for one ticket type, given as etta plus a secondary id, in
 * an expandable list, and sends the user's choices on to other screens. newInstance packs the
 * arguments into a Bundle and onCreate copies them into fields. onCreateView inflates the layout
 * and caches its views, and onActivityCreated then builds the adapter and starts observing the
 * contracts and prepaid LiveData. The adapter calls back into onContractSelected, onShowAreas and
 * onAreasExpanded. These log analytics, replace this fragment in its parent container with a
 * checkout or map fragment, or switch the loading view and activity title.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.ContractAreasAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.List;

/**
 * Receives a type of ticket and displays a list of the available contracts for it,
 * and then displays a list of contract areas once the user selects the contract
 * Use the {@link ContractAreasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContractAreasFragment extends Fragment implements ContractAreasAdapter.OnContractActionListener, View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the writer and the reader must
     * use the same constant for each value.
     */
    public static final String EXTRA_ETTS = "RK_ETTA";
    public static final String EXTRA_SECONDARY_ID = "";
    public static final String EXTRA_IS_MONTHLY_FLEXABLE = "extraisMonthlyFlexable";
    public static final String EXTRA_PROFILE_ID = "profileId";
    /**
     * Copied from the arguments in onCreate; each stays at 0 or false when no arguments were set.
     */
    private int secondaryId;
    private int etta;
    private boolean isMonthlyFlexible;
    /**
     * Built in onActivityCreated and cleared in both onDestroyView and onDestroy; showContracts
     * uses it without a null check.
     */
    private ContractAreasAdapter adapter;
    private ExpandableListView listView;
    private View loadingView;
    /**
     * Caches the title, empty and prepaid views found in onCreateView; it is null again after
     * onDestroyView.
     */
    private ContractAreasViewHolder viewHolder;
    private int profileId;


    public ContractAreasFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment ContractAreasFragment.
     */
    public static ContractAreasFragment newInstance(int profileId, int etta, int secondaryId, boolean isMonthlyFlexible) {
        // Values go through setArguments so the framework can hand them back when it recreates the
        // fragment, which is also why the empty public constructor must stay.
        ContractAreasFragment fragment = new ContractAreasFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ETTS, etta);
        args.putInt(EXTRA_SECONDARY_ID, secondaryId);
        args.putBoolean(EXTRA_IS_MONTHLY_FLEXABLE, isMonthlyFlexible);
        args.putInt(EXTRA_PROFILE_ID, profileId);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadContracts() {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so repeated calls
        // return the same instance while the fragment lives.
        final ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // The monthly flexible variant gets a fixed title; otherwise RKParser derives the title
        // from the ticket type and secondary id.
        if (isMonthlyFlexible){
            viewHolder.titleText.setText(StringIds.monthly_flexible_title);
        } else{
            viewHolder.titleText.setText(RKParser.getContractName(getContext(), etta, secondaryId));
        }

        // With the fragment as lifecycle owner, each new list reaches showContracts only while the
        // fragment is at least started, and the observer is removed on destroy.
        contractsViewModel.getProfileContractsByEtts(profileId, etta, secondaryId).observe(this, contracts -> showContracts(contracts));
    }

    private void openContractDetails(int contractId, boolean isMonthlyFlexible) {
        // The next screen goes into the same container that holds this fragment, found as the id
        // of this view's parent, so getView must not be null here.
        int containerId = ((ViewGroup) getView().getParent()).getId();
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Passes the current monthly flexible flag and false as the last argument;
            // ContractListFragment passes true there instead.
            Fragment detailsFragment = PrePaidCheckoutFragment.newInstance(contractId, isMonthlyFlexible, false);
            transaction.replace(containerId, detailsFragment, "contractDetails");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Putting the replacement on the back stack lets Back return to this list instead of
            // leaving the screen.
            transaction.addToBackStack("backStackContractAreas");
            transaction.commit();
        }
    }

    private void loadPrepaid() {
        final PrepaidViewModel prepaidViewModel = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        LiveData<StringPair> stringPairLiveData = prepaidViewModel.getPrepaidCard();
        stringPairLiveData.observe(this, stringPair -> showPrepaidInfo(stringPair));
    }

    private void showPrepaidInfo(StringPair prepaidTitle) {
        // A null value leaves the prepaid label as it is.
        if (prepaidTitle != null) {
            viewHolder.prepaidText.setText(prepaidTitle.first);
        }
    }

    /**
     * True hides the loading view and shows the areas title; false shows the loading view and
     * restores the contracts title. A null Boolean would throw on unboxing.
     */
    @Override
    public void onAreasExpanded(Boolean isIndeterminate) {
        // Guards against a call that comes before onCreateView has set the field.
        if (loadingView != null) {
            if (isIndeterminate) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        if (getActivity() != null) {
            if (isIndeterminate) {
                getActivity().setTitle(StringIds.areas_screen_title);
            } else {
                getActivity().setTitle(StringIds.contracts_screen_title);
            }
        }
    }

    /**
     * Logs the chosen contract's display title as an analytics event, then opens checkout for the
     * card's id with this fragment's monthly flexible flag.
     */
    @Override
    public void onContractSelected(HravKavCard card) {
        String type = ContractAdapter.getContractDisplayTitle(card, getContext(), isMonthlyFlexible);
        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(
            new HOAnalyticEvent("Pre Order choose contract", type)
        );
        openContractDetails(card.getId(), isMonthlyFlexible);
    }

    /**
     * Returns early when the view is gone, because the container id can only be read from the
     * view's parent.
     */
    @Override
    public void onShowAreas(HravKavCard card) {
        if (getView() == null) {
            return;
        }
        int containerId = ((ViewGroup) getView().getParent()).getId();

        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment areasFragment = ContractMapFragment.newInstanceForContract(card.getId(), true, isMonthlyFlexible);
            transaction.replace(containerId, areasFragment, "Areas");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("backStackContractAreas");
            transaction.commit();
        }
    }

    /**
     * Runs after onCreateView, so listView already exists. The adapter is built here because it
     * needs the activity and a label string, and only then do both data loads start.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ContractAreasAdapter(this.getActivity(), this, this.getString(StringIds.areas_adapter_label));
        listView.setAdapter(adapter);

        loadContracts();
        loadPrepaid();
    }

    /**
     * Handles only the sca_icon view: it swaps this fragment for the prepaid store main screen and
     * records the change on the back stack under its own name.
     */
    @Override public void onClick(View view) {
        int scaId = ViewIds.sca_icon;
        if (view.getId() == scaId && view.getId() == scaId) {
            int containerId = ((ViewGroup) getView().getParent()).getId();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack("prePaidStore");
            transaction.replace(containerId, PrePaidMainFragment.create());
            transaction.commit();
        }
    }

    /**
     * With no arguments it only logs an error, and all fields keep their defaults of 0 and false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            Log.e("ContractAreasFragment", "onCreategetArguments");
        } else {
            // Bundle getters return 0 or false for a key that is absent.
            secondaryId = bundle.getInt(EXTRA_SECONDARY_ID);
            etta = bundle.getInt(EXTRA_ETTS);
            isMonthlyFlexible = bundle.getBoolean(EXTRA_IS_MONTHLY_FLEXABLE);
            profileId = bundle.getInt(EXTRA_PROFILE_ID);
        }
    }

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_contract_areas, container, false);

        View scaIcon = view.findViewById(ViewIds.sca_icon);
        // The fragment is the click listener; onClick filters by view id.
        scaIcon.setOnClickListener(this);

        viewHolder = new ContractAreasViewHolder(view);
        if (getActivity() != null) {
            getActivity().setTitle(StringIds.contracts_screen_title);
        }
        listView = view.findViewById(ViewIds.list_view);

        loadingView = view.findViewById(ViewIds.loading_view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    /**
     * Drops the references tied to the view; if the view is recreated, onActivityCreated builds a
     * new adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        viewHolder = null;
    }

    /**
     * A non-null list, even an empty one, replaces the adapter's contracts and hides the empty
     * placeholder. A null list leaves both as they were.
     */
    private void showContracts(List<? extends HravKavCard> contracts) {
        if (contracts != null) {
            adapter.setContracts(contracts);
            viewHolder.emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Finds the three views once in onCreateView so that later updates need no lookups.
     */
    static class ContractAreasViewHolder {

        private TextView titleText;
        private View emptyView;
        private TextView prepaidText;

        ContractAreasViewHolder(View view) {
            titleText = (TextView) view.findViewById(ViewIds.contracts_title_text);
            emptyView = view.findViewById(ViewIds.empty_view);
            prepaidText = (TextView) view.findViewById(ViewIds.prepaid_text);
        }
    }

}
