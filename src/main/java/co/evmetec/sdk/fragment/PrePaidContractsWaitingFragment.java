/*
 * Shows the prepaid card currently chosen in PrepaidViewModel and lets the user confirm it.
 * Confirming asks the repository to check the card's second value. Once that LiveData reports
 * true, the saved item is cleared and the fragment pops back. The card's first value is both
 * displayed and parsed as a long to observe the contracts at that id, and the received list is
 * passed to a method that does nothing with it.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.ArrayList;

public class PrePaidContractsWaitingFragment extends Fragment implements View.OnClickListener {



    /**
     * Holds views that onCreateView builds. The title view is the one with the id preOrderId.
     */
    static class ContractsWaitingViews {



        TextView titleView;



        View confirmButton;



        ContractsWaitingViews(View rootView) {

            titleView = (TextView) rootView.findViewById(ViewIds.preOrderId);



            confirmButton = rootView.findViewById(ViewIds.confirmButton);

        }



    }






    private ContractsWaitingViews views;
    /**
     * The latest non-null card from PrepaidViewModel. Until the first emission it is null, and
     * confirming then does nothing.
     */
    private StringPair selectedItem;



    /**
     * Stores the count under "contractsWaiting", which onCreate reads into a local variable.
     */
    public static PrePaidContractsWaitingFragment withWaitingCount(int contractsWaiting) {

        Bundle args = new Bundle();

        args.putInt("contractsWaiting", contractsWaiting);



        PrePaidContractsWaitingFragment f = new PrePaidContractsWaitingFragment();

        f.setArguments(args);



        return f;

    }




    /**
     * Null and false are ignored. On true, the repository's saved item is set to null before this
     * fragment leaves through popBackStack on the manager that holds it.
     */
    private void onSelectionCleared(Boolean aBoolean) {

        if (aBoolean != null && aBoolean) {

            HORavKavSdk.getInstance().getRepository().saveItem((StringPair) null);



            getFragmentManager().popBackStack();

        }

    }



    /**
     * Each confirm with a selection registers another observer on the LiveData that checkFlag
     * returns.
     */
    private void confirmSelection() {

        if (selectedItem != null) {

            HORavKavSdk.getInstance().getRepository().checkFlag(selectedItem.second).observe(this,

                    this::onSelectionCleared);

        }

    }




    private void observePrepaid() {

        ViewModelProviders.of(this).get(PrepaidViewModel.class).getPrepaidCard().observe(this,

                currentPrePaid -> showPrepaidItem(currentPrePaid));

    }



    /**
     * A null card leaves the previous selection and title unchanged. The first value must parse as
     * a long, or Long.valueOf throws NumberFormatException.
     */
    private void showPrepaidItem(StringPair currentPrePaid) {

        if (currentPrePaid != null) {

            selectedItem = currentPrePaid;



            long prePaidId = Long.valueOf(currentPrePaid.first);



            ViewModelProviders.of(this).get(ContractsViewModel.class).getContractsAt(prePaidId).observe(this,

                    contracts -> ignoreContracts(contracts));



            views.titleView.setText(currentPrePaid.first);

        }

    }



    /**
     * Observing starts here, after onCreateView, so the views holder exists when showPrepaidItem
     * writes the title.
     */
    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);



        observePrepaid();

    }



    @Override

    public void onClick(View view) {

        if (view.getId() == ViewIds.confirmButton) {

            confirmSelection();

        }

    }



    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        if (getArguments() != null) {

            int contractsWaiting = getArguments().getInt("contractsWaiting");

        }

    }



    /**
     * Wires the confirm button to onClick and sets the activity title only while the fragment is
     * attached.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_prepaid_contracts_waiting, container, false);

        views = new ContractsWaitingViews(view);



        views.confirmButton.setOnClickListener(this);



        if (getActivity() != null) {

            getActivity().setTitle(StringIds.ho_prepaid_title3);

        }



        return view;

    }



    private static void ignoreContracts(ArrayList contracts) {

    }



}
