/*
 * Shows the list of contract categories for a card and opens the next screen when one is picked.
 * onCreate reads the card and the noMonthly flag from the arguments. onCreateView uses the flag to
 * pick the title, builds the list adapter and then subscribes to contract LiveData. The
 * repository's all-contracts mode decides which ViewModel query feeds the adapter, and it is also
 * handed to the adapter. A click on an enabled row replaces the shared fragment container and adds
 * the change to the back stack; a click on a disabled row reports an error to the host app and
 * shows a dialog.
 */
package co.evmetec.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractTypesListAdapter;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.util.List;

/**
 * This fragment shows the categories of contracts
 */
public class ContractsStoreFragment extends Fragment
    implements AdapterView.OnItemClickListener, EvmetecDialog.EvmetecDialogListener {

  private static final String TAG = "ContractsStoreFragment";

  /**
   * Parcelable card read from the arguments in onCreate; its profile ids and anonymous flag drive
   * the contract query and the adapter.
   */
  private HRavkavCard hRavkavCard;
  /**
   * Only changes the activity title in onCreateView; it does not filter the contracts.
   */
  private boolean noMonthly;

  private ContractTypesListAdapter contractsAdapter;

  /* view references*/
  private View loadingView;

  /**
   * The arguments Bundle survives fragment re-creation, so onCreate reads both values back from it
   * rather than from fields set here.
   */
  public static ContractsStoreFragment newInstance(HRavkavCard hRavkavCard, boolean noMonthly) {

    Bundle args = new Bundle();
    args.putParcelable("hRavkavCard", hRavkavCard);
    args.putBoolean("noMonthly", noMonthly);
    ContractsStoreFragment fragment = new ContractsStoreFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public ContractsStoreFragment() {
    // Required empty public constructor
  }

  /**
   * Replaces this screen with the full contract list for the same card; the back stack entry lets
   * Back return to the categories.
   */
  private void openContractStore() {

    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.replace(ViewIds.fragment_container, ContractsListFragment.newInstance(hRavkavCard));
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.addToBackStack("backStackContractStore");
    ft.commit();
  }

  /**
   * Passes the clicked row's type, subtype and custom flag on so the next screen can scope its
   * offers; also uses the back stack, like openContractStore.
   */
  private void openContractTypeScreen(int type, int subtype, boolean custom) {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.replace(ViewIds.fragment_container,
        ContractAreasFragment2.newInstance(type, subtype, hRavkavCard,
            custom)); // this fragment can be used for other types also
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.addToBackStack("backStackContractStore");
    ft.commit();
  }

  /**
   * A null emission is ignored, so the loading indicator stays visible until a real list arrives.
   */
  private void showContracts(long startTime, List serviceDays) {

    if (serviceDays != null) {
      loadingView.setVisibility(View.GONE);

      // Whole seconds since subscribeContracts started; integer division truncates, so 2500 ms
      // logs as 2.
      long elapseTime = (System.currentTimeMillis() - startTime) / 1000;
      Log.v(TAG, "before mContractTypesAdapter.setContracts:elapseTimeSec:" + String.valueOf(elapseTime));
      // The adapter gets the card's anonymous flag and the current all-contracts mode along with
      // the list, so rows can be shown as enabled or disabled.
      contractsAdapter.setContracts(serviceDays, hRavkavCard.isAnonymous,
          HORavKavSdk.getInstance().getRepository().isAllContractsMode());
      loadingView.setVisibility(View.GONE);
      Log.v(TAG, "++++subscribeContracts observe: " + serviceDays.size());
    }
  }

  /**
   * Chooses between two dialogs: the monthly-unavailable dialog, which has two buttons, for
   * default-single rows, and the general category dialog, which has one, for the rest. Both report
   * to the host app first.
   */
  private void showUnavailableDialog(ContractTypesListAdapter.ContractTypeItem contractTypeItem) {
    // show unavailable for these types
    if (contractTypeItem.isDefaultSingle()) {

      HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(
          new HOReportError("error choose contract category monthly currently not available"));
      EvmetecDialog.EvmetecDialogBuilder evmetecDialogBuilder =
          new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
      evmetecDialogBuilder.setTitle(StringIds.monthly_unavailable_title);
      evmetecDialogBuilder.setMessage(StringIds.monthly_unavailable_message);

      evmetecDialogBuilder.setSecondButton(StringIds.monthly_unavailable_second_button);
      evmetecDialogBuilder.setFirstButton(StringIds.monthly_unavailable_first_button);
      // Both dialogs share one tag and call back onHODialogButtonClicked on this fragment.
      evmetecDialogBuilder.show(getFragmentManager(), "DialogNotCurrentlyAvailable", this);
    } else {

      HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(
          new HOReportError("error choose contract category not available"));
      EvmetecDialog.EvmetecDialogBuilder evmetecDialogBuilder =
          new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);
      evmetecDialogBuilder.setTitle(StringIds.category_unavailable_title);
      evmetecDialogBuilder.setMessage(StringIds.category_unavailable_message);
      evmetecDialogBuilder.setFirstButton(StringIds.category_unavailable_button);
      evmetecDialogBuilder.show(getFragmentManager(), "DialogNotCurrentlyAvailable", this);
    }
  }

  private void subscribeContracts() {

    Log.v(TAG, "subscribeContracts");
    final long startTime = System.currentTimeMillis();

    // Scoped to this fragment, so the ViewModel outlives configuration changes while the fragment
    // lives.
    ContractsViewModel contractsViewModel = ViewModelProviders.of(this).get(ContractsViewModel.class);
    // In all-contracts mode the card's profiles are not used; otherwise the query is narrowed to
    // the card's profile ids and anonymous flag.
    LiveData liveData = HORavKavSdk.getInstance().getRepository().isAllContractsMode()
        ? contractsViewModel.getAllContracts()
        : contractsViewModel.getContractsForProfiles(hRavkavCard.profileIds, hRavkavCard.isAnonymous);

    // Bound to the fragment's lifecycle, so updates stop when it is destroyed. A new observer is
    // added each time onCreateView runs.
    liveData.observe(this, new Observer<List>() {
      @Override
      public void onChanged(final List serviceDays) {
        showContracts(startTime, serviceDays);
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast with a ClassCastException if the host activity does not implement
    // OnHoCardContentListener; the cast result is not kept.
    try {
      // the host activity must implement the listener
      OnHoCardContentListener listener = (OnHoCardContentListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnHoCardContentListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Throws if the fragment was not created through newInstance, because getArguments() would
    // then be null.
    hRavkavCard = getArguments().getParcelable("hRavkavCard");
    noMonthly = getArguments().getBoolean("noMonthly");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater,container,savedInstanceState);
    View view = inflater.inflate(LayoutIds.fragment_contracts_store, container, false);

        /* references to views */
    loadingView = view.findViewById(ViewIds.contracts_loading);

    if (noMonthly) {
      getActivity().setTitle(StringIds.contracts_store_no_monthly);
    } else {
      getActivity().setTitle(StringIds.title_activity_ravkav_card_content);
    }
    ListView contractsListView = (ListView) view.findViewById(ViewIds.contracts_list);
    contractsListView.setOnItemClickListener(this);
    contractsAdapter = new ContractTypesListAdapter();
    // Adapter display options are set before setAdapter so the first layout already uses them.
    contractsAdapter.setCategoryOneHidden(true);
    contractsAdapter.setHideExtended(false);
    contractsListView.setAdapter(contractsAdapter);

    // Taking focus lets the root view receive key events.
    view.setFocusableInTouchMode(true);
    view.requestFocus();

    // Must come after contractsAdapter and loadingView are assigned, because showContracts uses
    // both.
    subscribeContracts();

    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    // Guards against clicks from any list other than the contracts list.
    if (adapterView.getId() == ViewIds.contracts_list) {

      ContractTypesListAdapter.ContractTypeItem contractTypeItem =
          (ContractTypesListAdapter.ContractTypeItem) contractsAdapter.getItem(i);

      // The checked flag marks a row as available; unchecked rows only show the unavailable
      // dialog.
      if (contractTypeItem.checked) {

        Log.v(TAG, String.format("onItemClick:contractETT:A%d:B:%d", contractTypeItem.type, contractTypeItem.subtype));

        // Routing by type: 1, 2 and 4 open the areas screen, 6 opens the full contract list, and
        // any other type is only logged.
        if (contractTypeItem.type == 2
            || contractTypeItem.type == 1
                ) {
          openContractTypeScreen(contractTypeItem.type, contractTypeItem.subtype,
              contractTypeItem.custom);
        } else {
          if (contractTypeItem.type == 6) {
            openContractStore();
          } else {
            if (contractTypeItem.type == 4) {
              openContractTypeScreen(contractTypeItem.type, contractTypeItem.subtype, contractTypeItem.custom);
            } else {
              Log.e(TAG, "not implemented");
            }
          }
        }

      } else {
        showUnavailableDialog(contractTypeItem);
      }
    }
  }

  @Override
  public void onHODialogButtonClicked(String dialogName, int buttonClicked) {

  }

  public interface OnHoCardContentListener {
  }
}
