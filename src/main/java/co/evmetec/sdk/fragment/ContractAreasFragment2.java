/*
 * Shows the contracts for one ettA/ettB pair in an expandable list and sends the user on to the
 * details or area map of a chosen contract. The arguments are read in onCreate, the views are
 * inflated in onCreateView, and onActivityCreated then builds the adapter and subscribes to
 * ContractsViewModel, so it relies on both earlier steps. The data source depends on whether the
 * repository has a session. Adapter callbacks route back here: choosing a contract logs an
 * analytics event and opens the details fragment, and choosing an area swaps this screen for a
 * ContractMapFragment, with both added to the back stack.
 */
package co.evmetec.sdk.fragment;

import co.evmetec.sdk.hravkav.HravKavCard;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.ContractAreasAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.util.List;

public class ContractAreasFragment2 extends Fragment implements ContractAreasAdapter.Listener {
    private static final String TAG = "ContractAreasFragment";

    private static final String EXTRA_RK_ETTA = "RK_ETTA";
    private static final String EXTRA_RK_ETTB = "RK_ETTB";
    private static final String extraisMonthlyFlexable = "extraisMonthlyFlexable";
    private static final String EXTRA_CARD = "hRavkavCard";
    private TextView titleView;
    private ExpandableListView areasList;
    private View loadingView;
    private View messageView;
    private ContractAreasAdapter adapter;
    private int ettB;
    private int ettA;
    private HRavkavCard card;
    private boolean isMonthlyFlexible;

    /**
     * Packs everything into the arguments Bundle, which the framework restores when it recreates
     * the fragment, so onCreate can read the values back.
     */
    public static ContractAreasFragment2 newInstance(int ettA,int ettB,  HRavkavCard card, boolean isMonthlyFlexable) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_RK_ETTA, ettA);
        args.putInt(EXTRA_RK_ETTB, ettB);
        args.putParcelable(EXTRA_CARD, card);
        args.putBoolean(extraisMonthlyFlexable, isMonthlyFlexable);
        ContractAreasFragment2 fragment = new ContractAreasFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, every field keeps its default: both ett values are 0, card is null
        // and the flexible flag is false.
        if(args==null){
            Log.e(TAG, "onCreategetArguments" );
            return;
        }
        ettB = args.getInt(EXTRA_RK_ETTB);
        ettA = args.getInt(EXTRA_RK_ETTA);
        card = args.getParcelable(EXTRA_CARD);
        isMonthlyFlexible = args.getBoolean(extraisMonthlyFlexable);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(LayoutIds.fragment_contract_areas, container, false);

        titleView = (TextView) root.findViewById(ViewIds.contract_areas_title);
        loadingView = root.findViewById(ViewIds.contract_areas_progress);
        messageView = root.findViewById(ViewIds.contract_areas_message);
        // getActivity() is null when the fragment is not attached, so the screen title is set only
        // when it can be.
        if (getActivity() != null) {
            getActivity().setTitle(TextIds.contract_areas_screen_title);
        }
        areasList = (ExpandableListView) root.findViewById(ViewIds.contract_areas_list);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references tied to the destroyed view hierarchy; onActivityCreated builds a new
        // adapter when the view is created again.
        adapter = null;
        titleView = null;
        loadingView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passes this fragment as the adapter's Listener, which is how onContractChosen,
        // onAreaChosen and onLoadingChanged get called.
        adapter = new ContractAreasAdapter(getActivity(), this, getString(TextIds.contract_areas_header));
        areasList.setAdapter(adapter);
        loadContracts();
    }

    private void loadContracts() {
        ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // Flexible monthly contracts use a fixed title; otherwise RKParser derives the contract
        // name from the ettA/ettB pair.
        if(isMonthlyFlexible){
            titleView.setText(TextIds.monthly_flexible_contracts_title);
        }else {
            titleView.setText(RKParser.getContractName(getContext() , ettA , ettB));
        }
        LiveData observer;
        // With a session, contracts are looked up by ett values alone; without one, they are
        // filtered by the card's profile ids and anonymous flag, so card must be set on this path.
        if (HORavKavSdk.getInstance().getRepository().hasSession()) {
            observer = contractsViewModel.getStudentContractsByEtt(ettA, ettB);
        } else {
            observer = contractsViewModel.getUserRelatedContracts(card.profileIds, card.isAnonymous,ettA,ettB);
        }
        // Observing with this fragment as owner ties delivery to its lifecycle; the raw LiveData
        // value is cast to a List.
        observer.observe(this, list -> onContractsLoaded((List) list));
    }

    private void onContractsLoaded(List list) {
        // A null emission is ignored, so the loading view stays visible until a non-null list
        // arrives.
        if (list != null) {
            adapter.setContracts(list);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override public void onLoadingChanged(Boolean isLoading) {
        // The message view is hidden while loading and shown once loading ends.
        if (isLoading) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onContractChosen(HravKavCard contract) {
        // The same display title the adapter builds is sent as the analytics label.
        String title = ContractAdapter.getContractDisplayTitle(contract,getContext(),isMonthlyFlexible);
        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(new HOAnalyticEvent("Charge now choose contract",title));

        showContractDetails(contract.getId() , isMonthlyFlexible);
    }

    private void showContractDetails(int contractId , boolean isMonthlyFlexable) {
        // getFragmentManager() is null when the fragment is detached; in that case no transaction
        // is made.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The repository's isCreditValue flag picks which factory builds the details fragment
            // for this contract and card.
            transaction.replace(ViewIds.contract_details_container,
                ContractDetailsFragmentFactory.getInstance(HORavKavSdk.getInstance().getRepository().isCreditValue())
                    .createFragment(contractId, card, isMonthlyFlexable,false) , "contractDetails");
            // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
            transaction.setTransition(4097);
            // Adding the transaction to the back stack lets Back return to this area list.
            transaction.addToBackStack("backStackContractAreas");
            transaction.commit();
        }
    }

    @Override public void onAreaChosen(HravKavCard contract) {
        // getView() is null before the view is created or after it is destroyed, and the parent
        // container is needed below.
        if(getView() == null)
            return;
        // Uses the id of the container that holds this fragment's view, so the map replaces this
        // list in place.
        ViewGroup parent = (ViewGroup) getView().getParent();
        int parentId = parent.getId();
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(parentId, ContractMapFragment.newInstance(contract.getId(),card,true,isMonthlyFlexible),
                "Areas");
            transaction.setTransition(4097);
            transaction.addToBackStack("backStackContractAreas");
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter and card when the fragment itself is destroyed, not just its view.
        adapter = null;
        card = null;
    }
}
