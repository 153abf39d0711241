/*
 * Waits for the repository's connection LiveData and then routes the payment flow. A true value
 * opens the card write screen with the purchase details read from the arguments. A false or null
 * value replaces the container with an error result. The observer is registered in
 * onActivityCreated, after onCreateView has set loadingView, because the callback hides it.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;

/**
 * Confirms the SDK app token, then opens the card write screen or the payment screen
 */
public class LoadingFragment extends Fragment implements EvmetecDialog.EvmetecDialogListener {

  private static final String TAG = LoadingFragment.class.getSimpleName();
  private View loadingView;
  /**
   * Package-private fields filled from the arguments in onCreate and forwarded unchanged to the
   * next screen.
   */
  String customerId;
  Double amount;
  String contractDescription;
  String ravkavNumber;
  private Integer contractId;

  public LoadingFragment() {
    // Required empty public constructor
  }

  /**
   * Null is treated the same as false, so only an explicit true proceeds to the card write screen.
   */
  private void onTokenConfirmed(Boolean isConfirmed) {
    loadingView.setVisibility(View.GONE);
    Log.d(TAG, "confirmSdkAppTokenAndOpenTransaction: " + isConfirmed);
    if (null != isConfirmed && isConfirmed) {
      openCardWriteScreen();
    } else {
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      // Error result built with the stored amount; unlike the other navigation, it is not added to
      // the back stack.
      ft.replace(ViewIds.fragment_container, PaymentResultFragment.newInstanceWithError(false, amount, 0));
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      ft.commitAllowingStateLoss();
    }
  }

  /**
   * The contract id is stored only when non-null.
   */
  public static LoadingFragment newInstance(boolean isNewStudent, String customerId, Double amount, String contractDescription, String ravkavNumber, Integer contractId) {

    Bundle args = new Bundle();
    LoadingFragment fragment = new LoadingFragment();
    args.putBoolean("isNewStudent", isNewStudent);
    args.putString("customerId", customerId);
    args.putDouble("amount", amount);
    args.putString("contract_description", contractDescription);
    args.putString("ravkav_number", ravkavNumber);
    if (null != contractId)
        args.putInt("RKContractId", contractId);
    fragment.setArguments(args);
    return fragment;
  }

  public void openCardWriteScreen() {

    // The fragment may already be detached when the LiveData fires; in that case nothing happens.
    if (getFragmentManager() == null) {
      Log.w(TAG, "openCardWriteScreen:getFragmentManager() == null");
      return;
    }
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.replace(ViewIds.fragment_container,
            CardWriteContainerFragment.newInstanceForPayment(customerId, amount, contractDescription, ravkavNumber, contractId),
            "cardWriteFragment");
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    // Allowing state loss lets the transaction run even when the LiveData callback fires after the
    // activity state was saved.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadingView.setVisibility(View.VISIBLE);
    // Observed with this fragment's lifecycle, so the observer is removed when the fragment is
    // destroyed.
    HORavKavSdk.getInstance().getRepository().isConnected().observe(this, isTokenConfirmed -> onTokenConfirmed(isTokenConfirmed));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.i(TAG, "LoadingFragment:onCreate");

    if (getArguments() != null) {
      customerId = getArguments().getString("customerId");
      amount = getArguments().getDouble("amount");
      contractDescription = getArguments().getString("contract_description");
      ravkavNumber = getArguments().getString("ravkav_number");
      // getInt returns 0 when the key is absent.
      contractId = getArguments().getInt("RKContractId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    AppCompatActivity parentActivity = (AppCompatActivity) getActivity();
    // Requires the host to be an AppCompatActivity; the action bar is hidden while this screen is
    // shown.
    ActionBar actionBar = parentActivity.getSupportActionBar();
    actionBar.hide();

    View view = inflater.inflate(LayoutIds.fragment_loading, container, false);
    loadingView = view.findViewById(ViewIds.loading_view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view reference once the view is gone.
    loadingView = null;
  }

  @Override
  public void onHODialogButtonClicked(String dialogName, int buttonClicked) {
    // Only button 1 of the dialog tagged "DialogErrorAlert" pops the back stack.
    if ("DialogErrorAlert".equals(dialogName)
            && buttonClicked == 1
            && getFragmentManager() != null) {
      getFragmentManager().popBackStack();
    }
  }
}
