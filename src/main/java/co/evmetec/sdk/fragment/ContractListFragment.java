/*
 * Lists the routes a profile can buy for one fixed ticket type, etta 6 and not monthly flexible,
 * and opens prepaid checkout for the one the user taps. onCreate reads the profile id and builds a
 * HravkavListAdapter with this fragment as click listener. onCreateView inflates the layout and
 * sets the titles, and onActivityCreated attaches the adapter and starts observing the prepaid
 * card and contract LiveData. Each list that arrives goes to the adapter. A tap comes back through
 * onItemSelected, which logs analytics and replaces this fragment in its container.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import co.evmetec.sdk.adapters.HravkavListAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.List;

/**
 * Displays a list of the available contracts of a profile
 * and opens the contract details once the user selects a contract.
 * Use the {@link ContractListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContractListFragment extends Fragment implements HravkavListAdapter.HravkavClickListener
{

    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    public static final String EXTRA_PROFILE_ID = "profileId";
    private ContractListViewHolder viewHolder;
    private int profileId;

    /**
     * Created in onCreate rather than onCreateView, so it outlives a recreated view; it is cleared
     * in onDestroy.
     */
    private HravkavListAdapter contractAdapter;
    private ListView listView;

    public ContractListFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment ContractListFragment.
     */
    public static ContractListFragment newInstance(int profileId) {
        ContractListFragment fragment = new ContractListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_PROFILE_ID, profileId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Queries the stored profile with etta fixed at 6 and monthly flexible false, matching the
     * type 6 used for the title in onCreateView.
     */
    private void loadContracts() {
        final ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);

        int etta = 6;
        boolean isMonthlyFlexible = false;
        // Each new list reaches showContracts while the fragment is at least started; the observer
        // goes away when the fragment is destroyed.
        contractsViewModel.getContractsByEtt(profileId, isMonthlyFlexible, etta).observe(this, contracts -> showContracts(contracts) );
    }

    private void loadPrepaid() {
        final PrepaidViewModel prepaidViewModel = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        LiveData<StringPair> stringPairLiveData = prepaidViewModel.getPrepaidCard();
        stringPairLiveData.observe(this, stringPair -> showPrepaidInfo(stringPair));
    }

    /**
     * Replaces this fragment inside its own parent container, so getView must not be null when
     * this runs.
     */
    private void openContractDetails(int contractId) {
        int containerId = ((ViewGroup) getView().getParent()).getId();
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Passes false for monthly flexible and true as the last flag, unlike
            // ContractAreasFragment, which passes false there.
            Fragment detailsFragment = PrePaidCheckoutFragment.newInstance(contractId, false, true);
            transaction.replace(containerId, detailsFragment, "contractDetails");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // On the back stack, Back returns from checkout to this list.
            transaction.addToBackStack("backStackContractAreas");
            transaction.commit();
        }
    }

    private void showPrepaidInfo(StringPair prepaidTitle) {
        // A null value leaves the prepaid label unchanged.
        if (prepaidTitle != null) {
            viewHolder.prepaidText.setText(prepaidTitle.first);
        }
    }

    /**
     * Logs the contract's display title, computed as not monthly flexible, then opens checkout for
     * its id.
     */
    @Override
    public void onItemSelected(HravKavCard contract) {
        String type = ContractAdapter.getContractDisplayTitle(contract, getContext(), false);
        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(
            new HOAnalyticEvent("Pre Order choose contract", type)
        );
        openContractDetails(contract.getId());
    }

    /**
     * Both listView from onCreateView and the adapter from onCreate exist by now, so the adapter
     * is attached before any data is observed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(contractAdapter);
        loadPrepaid();
        loadContracts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments profileId stays 0, but the adapter is still created.
        if (bundle != null) {
            profileId = bundle.getInt(EXTRA_PROFILE_ID);
        }
        contractAdapter = new HravkavListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutIds.fragment_contract_list, container, false);
        viewHolder = new ContractListViewHolder(view);

        TextView titleText = (TextView) view.findViewById(ViewIds.contracts_title_text);
        getActivity().setTitle(StringIds.contract_list_title);
        listView = (ListView) view.findViewById(ViewIds.list_view);
        // The title uses ticket type 6 and secondary id 0, the same fixed type that loadContracts
        // queries.
        titleText.setText(RKParser.getContractName(getContext(), 6, 0));
        return view;
    }

    /**
     * Releases the adapter and view holder only when the fragment itself is destroyed; listView is
     * released earlier in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        contractAdapter = null;
        viewHolder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }

    /**
     * A null list is ignored; otherwise the adapter's items are replaced by the new routes.
     */
    private void showContracts(List<Route> contracts) {
        if (contracts != null) {
            contractAdapter.setItems(contracts);
        }
    }

    /**
     * Keeps the prepaid label that showPrepaidInfo writes to.
     */
    static class ContractListViewHolder {
        TextView prepaidText;

        ContractListViewHolder(View view) {
            prepaidText = (TextView) view.findViewById(ViewIds.prepaid_text);
        }
    }
}
