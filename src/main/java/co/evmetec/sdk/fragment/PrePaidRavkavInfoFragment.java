/*
 * Shows the selected prepaid card's number and its contracts. The card from PrepaidViewModel is
 * parsed to a long id, ContractsViewModel supplies the contracts for that id, and
 * ShortTravelListAdapter displays them. The add button pushes PrePaidContractsWaitingFragment with
 * the adapter's current count. When no card is selected, the fragment pops itself off the back
 * stack.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ShortTravelListAdapter;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.ArrayList;

public class PrePaidRavkavInfoFragment extends Fragment implements View.OnClickListener {



    /**
     * The loading view is the one with the id stationList, and countView is the one with the id
     * remaining. showContracts toggles both.
     */
    static class InfoViews {



        TextView titleView, countView;

        ListView contractsList;





        View loadingView, addButton;



        InfoViews(View rootView) {

            titleView = (TextView) rootView.findViewById(ViewIds.preOrderId);

            contractsList = (ListView) rootView.findViewById(ViewIds.contractsList);

            loadingView = rootView.findViewById(ViewIds.stationList);

            addButton = rootView.findViewById(ViewIds.addButton);

            countView = (TextView) rootView.findViewById(ViewIds.remaining);

        }



    }






    private InfoViews views;
    private ShortTravelListAdapter contractsAdapter;



    public static PrePaidRavkavInfoFragment create() {

        Bundle args = new Bundle();



        PrePaidRavkavInfoFragment f = new PrePaidRavkavInfoFragment();

        f.setArguments(args);



        return f;

    }



    /**
     * The waiting count is taken from the adapter at the moment of the click, so it reflects the
     * last list that showContracts received.
     */
    private void openRavkavInfo() {

        ViewGroup container = (ViewGroup) getView().getParent();

        int layoutId = container.getId();



        if (getFragmentManager() != null) {

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.addToBackStack("prePaidRavkavInfo");

            transaction.replace(layoutId, PrePaidContractsWaitingFragment.withWaitingCount(contractsAdapter.getCount()));

            transaction.commit();

        }



    }




    private void observePrepaid() {

        ViewModelProviders.of(this).get(PrepaidViewModel.class).getPrepaidCard().observe(this,

                currentPrePaid -> showPrepaidItem(currentPrePaid));

    }



    /**
     * Each non-null emission registers another contracts observer. The first value must parse as a
     * long, or Long.valueOf throws NumberFormatException.
     */
    private void showPrepaidItem(StringPair currentPrePaid) {

        if (currentPrePaid != null) {

            long prePaidId = Long.valueOf(currentPrePaid.first);



            ViewModelProviders.of(this).get(ContractsViewModel.class).getContractsAt(prePaidId).observe(this,

                    contracts -> showContracts(contracts));



            views.titleView.setText(currentPrePaid.first);

        } else {

            // Without a selected card there is nothing to show, so this screen leaves the back
            // stack.
            getFragmentManager().popBackStack();

        }

    }



    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);



        setHasOptionsMenu(true);



        observePrepaid();

    }



    @Override

    public void onClick(View view) {

        if (view.getId() == ViewIds.addButton) {

            openRavkavInfo();

        }

    }




    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        contractsAdapter = new ShortTravelListAdapter();

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_prepaid_ravkav_info, container, false);

        views = new InfoViews(view);



        views.contractsList.setAdapter(contractsAdapter);



        views.addButton.setOnClickListener(this);



        if (getActivity() != null) {

            getActivity().setTitle(StringIds.ho_prepaid_title1);

        }



        return view;

    }




    /**
     * findItem returns null if the host menu has no reload_alert item, and the call on it then
     * throws.
     */
    @Override

    public void onPrepareOptionsMenu(Menu menu) {

        menu.findItem(ViewIds.reload_alert).setVisible(false);



        super.onPrepareOptionsMenu(menu);

    }



    /**
     * The count view is visible only for at least one contract. A null or empty list hides it, and
     * the loading view is hidden in every case.
     */
    private void showContracts(ArrayList contracts) {

        contractsAdapter.setTrips(contracts);



        if (contracts != null && contracts.size() > 0) {

            views.countView.setVisibility(View.VISIBLE);

        } else {

            views.countView.setVisibility(View.GONE);

        }



        // done loading either way

        views.loadingView.setVisibility(View.GONE);

    }



}
