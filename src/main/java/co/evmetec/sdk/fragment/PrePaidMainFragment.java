/*
 * Lists the prepaid cards from PrepaidViewModel in a SelectableListAdapter and routes the user
 * onward. Tapping a row saves it in the repository, then either pushes ChooseProfileFragment or
 * pops back, depending on the shouldContinue argument. The adapter's own click callback saves the
 * item and pushes PrePaidRavkavInfoFragment. Replacements target the id of the parent container of
 * this fragment's view and go on the back stack as "prePaidMain". The adapter lives from onCreate
 * to onDestroy, and the views holder from onCreateView to onDestroyView.
 */
package co.evmetec.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.activity.PrePaidStationsActivity;
import co.evmetec.sdk.adapters.SelectableListAdapter;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.List;

public class PrePaidMainFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SelectableListAdapter.SelectableClickListener {



    /**
     * The view with the id stationList serves as a placeholder that showStations hides. pageTitle
     * is shown only while there is no list.
     */
    static class MainViews {



        View pageTitle, stationList, nextButton;



        MainViews(View rootView) {

            pageTitle = rootView.findViewById(ViewIds.mainTitleLayout);

            stationList = rootView.findViewById(ViewIds.stationList);

            nextButton = rootView.findViewById(ViewIds.nextButton);



        }



    }




    private MainViews views;
    /**
     * Defaults to false, which is also what create() produces, so row taps then pop back instead
     * of going forward.
     */
    private boolean shouldContinue;
    private SelectableListAdapter stationAdapter;



    public static PrePaidMainFragment withContinue(boolean shouldContinue) {

        Bundle args = new Bundle();

        args.putBoolean("shouldContinue", shouldContinue);



        PrePaidMainFragment f = new PrePaidMainFragment();

        f.setArguments(args);



        return f;

    }



    /**
     * Replaces the container that holds this fragment's view with NoDataFragment and keeps this
     * screen on the back stack. getView must be non-null here, or the parent lookup fails.
     */
    private void showMainScreen() {

        ViewGroup container = (ViewGroup) getView().getParent();

        int layoutId = container.getId();



        if (getFragmentManager() != null) {

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.addToBackStack("prePaidMain");

            transaction.replace(layoutId, NoDataFragment.newInstance());

            transaction.commit();

        }

    }



    private void openStations() {

        startActivity(new Intent(getContext(), PrePaidStationsActivity.class));

    }



    /**
     * The arguments are empty, so onCreate leaves shouldContinue false.
     */
    public static PrePaidMainFragment create() {

        Bundle args = new Bundle();



        PrePaidMainFragment f = new PrePaidMainFragment();

        f.setArguments(args);



        return f;

    }




    private void observePrepaidList() {

        ViewModelProviders.of(this).get(PrepaidViewModel.class).getPrepaidCards().observe(this,

                prePaids -> showStations(prePaids));

    }



    /**
     * The list, possibly null, goes straight to the adapter. pageTitle is shown only for a null
     * list, so an empty but non-null list hides it as well.
     */
    private void showStations(List<StringPair> currentStations) {

        views.stationList.setVisibility(View.GONE);



        stationAdapter.setItems(currentStations);



        if (currentStations == null) {

            views.pageTitle.setVisibility(View.VISIBLE);

        } else {

            views.pageTitle.setVisibility(View.GONE);

        }

    }



    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);



        // Declaring an options menu lets this fragment take part in the host's menu callbacks.
        setHasOptionsMenu(true);



        observePrepaidList();

    }



    @Override

    public void onClick(View view) {

        // The close button goes to NoDataFragment, and the next button opens
        // PrePaidStationsActivity.
        if (view.getId() == ViewIds.close_button) {

            showMainScreen();

        } else if (view.getId() == ViewIds.nextButton) {

            openStations();

        }

    }



    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        if (getArguments() != null) {

            shouldContinue = getArguments().getBoolean("shouldContinue");

        }



        // The adapter is created here, before any view, so it survives view recreation and can
        // receive a list whenever LiveData emits.
        stationAdapter = new SelectableListAdapter();

        stationAdapter.setClickListener(this);

    }



    /**
     * The close button, the list rows and the next button all report back to this fragment as
     * listener. The list gets the adapter from onCreate.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_prepaid_main, container, false);

        views = new MainViews(view);



        View closeButton = view.findViewById(ViewIds.close_button);

        closeButton.setOnClickListener(this);



        ListView stationList = (ListView) view.findViewById(ViewIds.prepaidList);

        stationList.setOnItemClickListener(this);



        stationList.setAdapter(stationAdapter);



        views.nextButton.setOnClickListener(this);



        if (getActivity() != null) {

            getActivity().setTitle(StringIds.ho_prepaid_title2);

        }



        return view;

    }



    @Override

    public void onDestroy() {

        super.onDestroy();

        stationAdapter = null;

    }



    @Override

    public void onDestroyView() {

        super.onDestroyView();

        // Dropping the holder after the view is destroyed stops it from keeping old views alive.
        views = null;

    }



    /**
     * Rows with no item or a null first value are ignored. A valid item is saved before the next
     * step, so the following screen can read it from the repository.
     */
    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        StringPair item = (StringPair) stationAdapter.getItem(position);

        if (item != null && item.first != null) {

            HORavKavSdk.getInstance().getRepository().saveItem(item);



            // Continuing replaces the parent container with ChooseProfileFragment. Otherwise this
            // fragment pops back to the screen that opened it.
            if (shouldContinue) {

                ViewGroup container = (ViewGroup) getView().getParent();

                int layoutId = container.getId();



                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.addToBackStack("prePaidMain");

                transaction.replace(layoutId, ChooseProfileFragment.newInstance());

                transaction.commit();

            } else {

                getFragmentManager().popBackStack();

            }



        }

    }



    /**
     * Called by the adapter rather than by the list. It applies the same null checks as
     * onItemClick and always pushes the card info screen.
     */
    @Override

    public void onItemClick2(StringPair item) {

        Log.v("RKPrePaidMainFragment", "onInfoClicked");



        if (item != null && item.first != null) {

            HORavKavSdk.getInstance().getRepository().saveItem(item);



            ViewGroup container = (ViewGroup) getView().getParent();

            int layoutId = container.getId();



            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.addToBackStack("prePaidMain");

            transaction.replace(layoutId, PrePaidRavkavInfoFragment.create());

            transaction.commit();

        }

    }



}
