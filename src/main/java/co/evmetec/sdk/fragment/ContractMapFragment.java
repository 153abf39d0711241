/*
 * Displays the area map image for one contract and sets the screen title to that contract's
 * profile name. Only the contract id is kept from the arguments. onCreateView shows the progress
 * view and subscribes to the view model's area map, and onActivityCreated subscribes separately to
 * the contract for the title. Because ViewModelProviders.of(this) is keyed to this fragment, both
 * subscriptions share one ContractsViewModel. Picasso loads the map asynchronously, and its
 * callback or a missing map decides whether the image or the error view is left showing.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.ui.common.HOAnalyticManager;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ContractMapFragment extends Fragment {
    private static final String TAG = "ContractAreasMap";

    private static final String EXTRA_CONTRACT_ID = "RKContractId";
    private static final String EXTRA_CARD = "hRavkavCard";
    private static final String EXTRA_SHOW_ACTIONS = "showActions";
    private static final String extraisMonthlyFlexable = "extraisMonthlyFlexable";

    private int contractId;
    private ImageView mapImage;
    private View progressView;
    private View errorView;

    /**
     * Builds the full argument set including the card; the card is read back in onCreate but not
     * stored.
     */
    public static ContractMapFragment newInstance(int id, HRavkavCard card, boolean isContractViewList , boolean isMonthlyFlexable) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTRACT_ID, id);
        args.putParcelable(EXTRA_CARD, card);
        args.putBoolean(EXTRA_SHOW_ACTIONS, isContractViewList);
        args.putBoolean(extraisMonthlyFlexable, isMonthlyFlexable);
        ContractMapFragment fragment = new ContractMapFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as newInstance but without a card, so getParcelable for the card returns null in
     * onCreate.
     */
    public static ContractMapFragment newInstanceForContract(int id,boolean isContractViewList, boolean isMonthlyFlexable) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTRACT_ID, id);
        args.putBoolean(EXTRA_SHOW_ACTIONS, isContractViewList);
        args.putBoolean(extraisMonthlyFlexable, isMonthlyFlexable);
        ContractMapFragment fragment = new ContractMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing id falls back to 0, which is then used for both the map and the title
            // lookups.
            contractId = getArguments().getInt(EXTRA_CONTRACT_ID,0);
            HRavkavCard card = getArguments().getParcelable(EXTRA_CARD);
            boolean isContractListView = getArguments().getBoolean(EXTRA_SHOW_ACTIONS);
           boolean isMontlyFleaxble = getArguments().getBoolean(extraisMonthlyFlexable);
        }
        // savedInstanceState is null only on first creation, so the screen is tracked once and not
        // again after recreation.
        if (savedInstanceState == null) {
            HOAnalyticManager.ScreenParams params = new HOAnalyticManager.ScreenParams();
            params.screenName = "Ravkav Contract Map";
            HOAnalyticManager.getInstance().trackScreen(getContext(), params);
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_contract_map, container, false);
        mapImage = (ImageView) root.findViewById(ViewIds.contract_map_image);
        errorView = root.findViewById(ViewIds.contract_map_error);
        progressView = root.findViewById(ViewIds.contract_map_progress);
        // The progress view stays visible until showMap or the Picasso callback hides it.
        progressView.setVisibility(View.VISIBLE);
        subscribeContract();
        return root;
    }

    private void subscribeContract() {
        ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // Each emission of the area map for contractId is passed to showMap.
        contractsViewModel.getAreaMap(contractId).observe(this, reformAreaMap -> showMap(reformAreaMap));
    }

    private void showMap(ReformAreaMap reformAreaMap) {
        // A null result or a null map field goes straight to the error state, with no image load.
        if (reformAreaMap == null || reformAreaMap.map == null) {
            progressView.setVisibility(View.GONE);
            mapImage.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            mapImage.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // The image loads asynchronously, so progress is hidden only in the callback, on
            // success or error.
            Picasso.get().load(reformAreaMap.map).into(mapImage, new Callback() {
                @Override
                public void onSuccess() {
                    // The callback can arrive after onDestroyView has cleared the views; mapImage
                    // and progressView are cleared together, so this one check also protects the
                    // mapImage use in onError.
                    if(progressView == null)
                        return;

                    progressView.setVisibility(View.GONE);
                }
                @Override
                public void onError(Exception ex) {
                    if(progressView == null)
                        return;

                    progressView.setVisibility(View.GONE);
                    mapImage.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the late Picasso callback can detect that the view is gone.
        mapImage = null;
        progressView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        subscribeContractTitle();
    }

    private void subscribeContractTitle() {
        ContractsViewModel viewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
        // The contract is loaded only to set the screen title; the map itself comes from
        // getAreaMap.
        viewModel.getContractById(contractId).observe(this, route -> onContractLoaded(route));
    }

    private void onContractLoaded(Route route) {
        if ((route != null)) {
            if (getActivity() != null) {
                // The title is the name of the profile attached to the loaded route.
                getActivity().setTitle(route.getProfile().getName());
            }
        } else {
            // With no route for the id, the title is left unchanged and only a log entry is
            // written.
            Log.e(TAG, "subscribeContracts:No contract for id" +contractId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
