/*
 * Lists the contracts for one NFC tag and starts a top-up for the one the user picks. onCreate
 * reads the tag id and builds the adapter, whose click listener calls onContractSelected.
 * onActivityCreated runs the ViewModel query for the tag and feeds each result to the adapter. A
 * selection requests top-up parameters from the repository; result code 0 replaces this screen
 * with the card write screen, code 3 shows an error dialog, and any other code only hides the
 * loading view.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.TravelListAdapter;
import co.evmetec.sdk.network.v1.models.Contract;
import co.evmetec.sdk.repo.BuyResult;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.repo.RavkavHolder;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.util.ArrayList;

/**
 * Shows the contracts available for a scanned NFC tag
 */
public class NfcContractFragment extends Fragment implements EvmetecDialog.EvmetecDialogListener {

  /**
   * Tag id from the arguments; it keys the contract query.
   */
  private long nfcTagId;

  private TravelListAdapter stationsAdapter;

  private View loadingView;

  public NfcContractFragment() {
    // Required empty public constructor
  }

  public static NfcContractFragment newInstance(long nfcId) {
    Bundle args = new Bundle();
    args.putLong("nfcTagId", nfcId);
    NfcContractFragment fragment = new NfcContractFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void loadContractsForTag() {
    ContractsViewModel model = ViewModelProviders.of(this).get(ContractsViewModel.class);
    LiveData<ArrayList<Contract>> contractsLiveData = model.getContractsAt(nfcTagId);

    // Bound to the fragment's lifecycle; each emitted list replaces the adapter's contents.
    contractsLiveData.observe(this, this::showContracts);
  }

  private void onContractSelected(Contract contract) {
    // A fresh holder is built for each selection, with the chosen contract as its card info.
    final RavkavHolder holder = new RavkavHolder();

    holder.ravkavInfo = contract;

    final String ravkavNumber = String.valueOf(nfcTagId);
    loadingView.setVisibility(View.VISIBLE);
    LiveData<BuyResult> buyContractLiveData = HORavKavSdk.getInstance().getRepository().getTopUpParams(holder);

    // A new observer is added for each selection and stays active while the fragment lives, so any
    // later emission also runs handlePurchaseResult.
    buyContractLiveData.observe(this, buyResult -> handlePurchaseResult(holder, contract, buyResult));
  }

  private void handlePurchaseResult(RavkavHolder holder, Contract contract, BuyResult buyResult) {

    loadingView.setVisibility(View.GONE);
    switch (buyResult.resultCode) {
      case 0:
        // Arguments go by position: the card info id becomes ravkavNumber, the contract id becomes
        // offerRegistryID, and the predefined contract name becomes customerId.
        openCardWriteScreen(holder.ravkavInfo.id, contract.contractId, contract.predefinedContractName, contract.contractType);
        break;
      case 3:
        HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(
            new HOReportError("write service open connection"));
        EvmetecDialog.EvmetecDialogBuilder evmetecDialogBuilder =
            new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
        evmetecDialogBuilder.setTitle(StringIds.purchase_error_title);
        evmetecDialogBuilder.setMessage(StringIds.purchase_error_message);
        evmetecDialogBuilder.setFirstButton(StringIds.purchase_error_button);
        evmetecDialogBuilder.show(getFragmentManager(), "DialogPurchaseRavKavError", this);
        break;
    }
  }

  /**
   * Needs getView() to be attached, since the container id is taken from the parent of this
   * fragment's view.
   */
  private void openCardWriteScreen(String ravkavNumber, String offerRegistryID,
      String customerId, String contractType) {

    ViewGroup fragmentContainer = (ViewGroup) getView().getParent();
    // Using the parent's id replaces this fragment in whatever container holds it, without a fixed
    // container id.
    int containerId = fragmentContainer.getId();

    // Throws NumberFormatException if the id is not a decimal integer, for example "12a".
    int rkContractId = Integer.valueOf(offerRegistryID);

    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.replace(containerId,
        CardWriteContainerFragment.newInstanceForContract(ravkavNumber, rkContractId, customerId,
            contractType), "cardWriteFragment");
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.commitAllowingStateLoss();
  }

  private void showContracts(ArrayList<Contract> selectedTrips) {
    stationsAdapter.setTrips(selectedTrips);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    loadContractsForTag();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Throws if the fragment was not created through newInstance, because getArguments() would
    // then be null.
    nfcTagId = getArguments().getLong("nfcTagId");

    // Created in onCreate, so it outlives view re-creation and is reattached to each new ListView
    // in onCreateView.
    stationsAdapter = new TravelListAdapter();
    stationsAdapter.setClickListener(this::onContractSelected);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(LayoutIds.fragment_nfc_contract, container, false);

    ListView tripList = (ListView) view.findViewById(ViewIds.trip_list);
    tripList.setAdapter(stationsAdapter);

    loadingView = view.findViewById(ViewIds.loading_view);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Cleared with the view; handlePurchaseResult and onContractSelected use it.
    loadingView = null;
  }

  @Override
  public void onHODialogButtonClicked(String dialogName, int buttonClicked) {

  }
}
