/*
 * Lists the card's purchasable contracts of one type and opens the details screen for the chosen
 * one. onCreate reads the card and builds the adapter, and onCreateView sets the screen title and
 * the type title. onActivityCreated attaches the adapter and starts loading. When the repository
 * has a session it loads student contracts; otherwise it loads contracts by the card's profile ids
 * and anonymity. Choosing an item logs an analytics event and replaces the fragment container with
 * the details fragment on the back stack.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.adapters.HravkavListAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.util.List;

public class ContractsListFragment extends Fragment implements HravkavListAdapter.HravkavClickListener {

    private ListView listView;
    private HRavkavCard card;
    private HravkavListAdapter contractsAdapter;

    private void loadContracts() {
        // The session check is made once, at load time; a later change of session does not switch
        // the query.
        ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        LiveData contracts;
        if(HORavKavSdk.getInstance().getRepository().hasSession()) {
            contracts = contractsViewModel.getStudentContracts(6);
        }
        else {
            // Relies on card from the arguments; the same type value 6 is used for both queries
            // and for the title in onCreateView.
            contracts = contractsViewModel.getContractsByEtt(card.profileIds, card.isAnonymous, 6);
        }
        // The LiveData is raw, so the cast to Observer<List> lets showContracts receive the items.
        contracts.observe(this, (Observer<List>) this::showContracts);
    }

    private void openContractDetails(int selectedContractId) {
        // The details fragment always gets isMonthlyFlexible false and isCreditRavKav true, so its
        // areas button is hidden; the repository's credit flag only reaches the factory.
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        Fragment newFragment = ContractDetailsFragmentFactory.getInstance(HORavKavSdk.getInstance().getRepository().isCreditValue())
                .createFragment(selectedContractId, card, false,true);
        fragmentManager.replace(ViewIds.fragment_container, newFragment, "contractDetails");
        fragmentManager.setTransition(4097);
        fragmentManager.addToBackStack("ContractDetails");
        fragmentManager.commit();
    }

    private void showContracts(List contractList) {
        // A null emission is ignored, so the list keeps its previous items.
        if(contractList != null){
            contractsAdapter.setItems(contractList);
        }
    }

    @Override
    public void onItemSelected(HravKavCard contract) {
        //Analytics:
        String contractDisplayTitle = ContractAdapter.getContractDisplayTitle(contract, getContext(),false);
        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(new HOAnalyticEvent("Charge now choose contract", contractDisplayTitle));
        openContractDetails(contract.getId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here because listView exists only after onCreateView.
        listView.setAdapter(contractsAdapter);
        loadContracts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            card = extras.getParcelable("hRavkavCard");
        }
        contractsAdapter = new HravkavListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_contracts_list, container, false);
        TextView titleView = (TextView) view.findViewById(ViewIds.contract_title);

        getActivity().setTitle(StringIds.contracts_list_title);
        listView = (ListView) view.findViewById(ViewIds.contracts_list);
        //Title specifies the contract type
        String contractTitle = RKParser.getContractName(getContext(),6,0);
        titleView.setText(contractTitle);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contractsAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }

    /**
     * The "hRavkavCard" key matches the one onCreate reads and the one ContractDetailsFragment
     * stores its card under.
     */
    public static ContractsListFragment newInstance(HRavkavCard card){
        ContractsListFragment fragment = new ContractsListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("hRavkavCard", card);
        fragment.setArguments(arguments);
        return fragment;
    }
}
