/*
 * Lists contract profiles and the prepaid card's name, and sends the user on to the store screen
 * for the profile they tap. onCreateView inflates the layout, wires the list to a
 * DatabaseItemAdapter and subscribes to two fragment-scoped ViewModels. The contracts list fills
 * the adapter and hides the progress view, and the prepaid card pair fills the name label. A row
 * tap logs an analytics event when the row is a Station, then replaces this fragment's parent
 * container with ContractsStoreFragment2 for the row id. The close button replaces it with
 * PrePaidMainFragment instead. Both transactions go on the back stack, so back returns here.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.R;
import co.evmetec.sdk.adapters.DatabaseItemAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.models.Station;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import java.util.List;

public class ChooseProfileFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds the card-name label; it is created in onCreateView and cleared in onDestroyView, so it
     * exists only while the view does.
     */
    private ProfileViewHolder profileViews;
    private DatabaseItemAdapter profilesAdapter;
    /**
     * Progress indicator that stays visible until the first non-null profile list arrives.
     */
    private View loadingView;

    public static ChooseProfileFragment newInstance() {
        Bundle arguments = new Bundle();
        ChooseProfileFragment fragment = new ChooseProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void observePrepaid() {
        final PrepaidViewModel model = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        // The fragment is the lifecycle owner, so updates stop once it is destroyed; a null pair
        // is ignored by bindCardName.
        model.getPrepaidCard().observe(this, (t) -> bindCardName(t));
    }

    private void observeProfiles() {
        Log.v("RKPrePaidChooseProfile", "subscribeProfiles");
        final ContractsViewModel model = ViewModelProviders.of(this).get(ContractsViewModel.class);
        model.getAllContracts().observe(this, t -> bindProfiles(t));
    }

    private void bindCardName(StringPair rkPair) {
        if (rkPair != null) {
            profileViews.nameText.setText(rkPair.first);
        }
    }

    @Override
    public void onClick(View view) {
        // The target container is taken from the parent of this fragment's own view, so the
        // replacement lands where this fragment is shown; this needs the view to exist.
        if (view.getId() == R.id.py_close) {
            ViewGroup parent = (ViewGroup) getView().getParent();

            FragmentTransaction t = getFragmentManager().beginTransaction();
            t.addToBackStack("prePaidStore");
            t.replace(parent.getId(), PrePaidMainFragment.create());
            t.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evmetec_pre_paid_choose_profile_layout, container, false);
        profileViews = new ProfileViewHolder(rootView);
        rootView.findViewById(R.id.py_close).setOnClickListener(this);
        loadingView = rootView.findViewById(R.id.progress);

        getActivity().setTitle(R.string.pre_purchase_choose_profile);

        ListView profiles = rootView.findViewById(R.id.profiles);
        profiles.setOnItemClickListener(this);
        profiles.setAdapter(profilesAdapter = new DatabaseItemAdapter(getActivity()));

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        observeProfiles();
        observePrepaid();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        profileViews = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int
            position, long id) {
        // The adapter's row id is used as the contract id; the narrowing cast keeps only the low
        // 32 bits of the long.
        int contractId = (int) id;

        // Only Station rows are logged, with their title; other item types go straight to
        // navigation.
        if (profilesAdapter.getItem(position) instanceof Station) {
            Station item = (Station) profilesAdapter.getItem(position);
            HORavKavSdk.getInstance().getRepository().logAnalyticEvent
                    (new HOAnalyticEvent("choose profile", item.getTitle()));
        }
        ViewGroup container = ((ViewGroup) getView().getParent());
        int layout = container.getId();

        // Navigation is skipped when the fragment is no longer attached to a fragment manager.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager
                    ().beginTransaction();
            transaction
                    .replace(layout, ContractsStoreFragment2.newInstance(contractId))
                    .setTransition(4097)
                    .addToBackStack("backStackContractStore")
                    .commit();
        }
    }

    /**
     * Takes a raw list from the contracts LiveData; a null emission leaves the spinner visible and
     * the previous items in place.
     */
    private void bindProfiles(List it) {
        if (it != null) {
            profilesAdapter.setItems(it);
            loadingView.setVisibility(View.GONE);
        }
    }

    static class ProfileViewHolder {

        TextView nameText;

        ProfileViewHolder(View root) {
            this.nameText = root.findViewById(R.id.py_rk_number);
        }
    }
}
