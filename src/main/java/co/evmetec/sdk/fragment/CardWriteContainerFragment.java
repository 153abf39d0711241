/*
 * Hosts the card-writing flow. It reads either contract or payment arguments and creates a
 * RavkavWrapper whose write-result, progress and write-state callbacks decide which
 * WritingNestedFragment fills the child container ViewIds.fragmentHolder. A write result is stored
 * in AppSession, stops the wrapper, reports a charging status to the repository and plays a
 * success or failure sound before a result screen is swapped in. When a contract id is present,
 * the contract observed from ContractsViewModel fills the title and subtitle. The wrapper is built
 * in onCreate, so showResult and stopRavkav assume it exists, while the view steps need
 * onCreateView to have built WriteViews first.
 */
package co.evmetec.sdk.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.AppSession;
import co.evmetec.sdk.BackPressHandler;
import co.evmetec.sdk.CodecMode;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.hravkav.RavkavWrapper;
import co.evmetec.sdk.network.v1.requests.ChargingStatusRequestBody;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.repo.PreOrderItem;
import co.evmetec.sdk.ui.common.HOCrashManager;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.ui.hoponui.SoundUtils;
import co.evmetec.sdk.viewmodel.ContractsViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wrapper fragment to house the fragment which is in charge of charging the rav kav card
 */

public class CardWriteContainerFragment extends Fragment implements EvmetecDialog.EvmetecDialogListener, BackPressHandler {



    /**
     * Holds the title, subtitle and progress views of the container layout. The progress indicator
     * is whatever view carries the id stationList, and hideProgress and showProgress only switch
     * it between GONE and VISIBLE.
     */
    static class WriteViews {



        private final TextView titleView;

        private final TextView subtitleView;

        private View progressView;



        public WriteViews(View rootView) {

            titleView = (TextView) rootView.findViewById(ViewIds.titleSectionTextView);

            subtitleView = (TextView) rootView.findViewById(ViewIds.previewSectionTextView);



            progressView = rootView.findViewById(ViewIds.stationList);

        }



        public void hideProgress() {

            progressView.setVisibility(View.GONE);

        }



        public void showProgress() {

            progressView.setVisibility(View.VISIBLE);

        }

    }




    /**
     * When non-null, this selects the pre-order variant of every nested screen (11, 12, 13 and 14
     * instead of 1, 2, 3 and 4), and it makes back press finish the activity.
     */
    private String preOrderId;
    String contractDescription;
    String ravkavNumber;
    private String contractName;
    private String contractType;
    private Route payment;

    /**
     * Read with getDouble, so it is 0.0 when the arguments carry no amount, as with
     * newInstanceForContract.
     */
    Double amount;

    private Integer contractId;
    private MediaPlayer successPlayer, failurePlayer;
    private RavkavWrapper ravkavWrapper;

    /**
     * The nested screen currently shown. Every show method replaces it, and onDestroy nulls it so
     * delayed callbacks find nothing to act on.
     */
    private WritingNestedFragment writingFragment;

    /**
     * Set once in onViewCreated and never cleared. finishWriting uses it as its guard.
     */
    private boolean viewCreated;
    private WriteViews writeViews;



    /**
     * Handles values from the repository's isWaiting LiveData. A null value is logged and ignored.
     * A true value puts the wrapper in mode 2 and dismisses the writing screen. A false value
     * shows the connection error dialog. Both UI steps go through the activity's runOnUiThread and
     * are skipped when the fragment has no activity.
     */
    private void onOpenTransaction(Boolean success) {

        if (success == null) {

            Log.w("CardWriteContainerFrag", "openRavkavTransaction aBoolean == null");

            return;

        }



        if (success) {

            ravkavWrapper.setMode(2);



            if (getActivity() != null) {

                getActivity().runOnUiThread(() -> dismissWriting());

            }

        } else {

            if (getActivity() != null) {

                getActivity().runOnUiThread(() -> showConnectionError());

            }

        }

    }




    /**
     * Stores the keys that onCreate reads back. No amount or card number is stored, so amount
     * becomes 0.0 and ravkavNumber becomes null for this kind of instance.
     */
    public static CardWriteContainerFragment newInstanceForContract(String preOrderId,
                                                                    int contractId, String contractName,
                                                                    String contractType) {

        Bundle args = new Bundle();

        args.putString("extraPreOrderId", preOrderId);

        args.putInt("RKContractId", contractId);

        args.putString("extraContractName", contractName);

        args.putString("extraContractType", contractType);



        CardWriteContainerFragment f = new CardWriteContainerFragment();

        f.setArguments(args);



        return f;

    }



    /**
     * The payment id goes under the key "customerId". amount is unboxed by putDouble, so it must
     * not be null. The contract id is stored only when it is given.
     */
    public static CardWriteContainerFragment newInstanceForPayment(String payId, Double amount,

                                                                   String isNewStudent, String ravkavNumber, Integer rkContractId) {

        Bundle args = new Bundle();

        args.putString("customerId", payId);

        args.putDouble("amount", amount);

        args.putString("isNewStudent", isNewStudent);

        args.putString("ravkav_number", ravkavNumber);



        if (rkContractId != null) {

            args.putInt("RKContractId", rkContractId);

        }



        CardWriteContainerFragment f = new CardWriteContainerFragment();

        f.setArguments(args);



        return f;

    }



    /**
     * Forwards each progress value from the wrapper to the nested screen's scale animation. The
     * end listener only calls super, so nothing is chained after the animation. When no nested
     * screen exists, the value is only logged.
     */
    private void onWriteProgress(float progress) {

        Log.v("CardWriteContainerFrag", String.format("onWriteProgress %f", progress));



        if (writingFragment != null) {

            writingFragment.animateToScale(new AnimatorListenerAdapter() {



                @Override

                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);

                }



            }, progress);

        }

    }



    /**
     * The code is saved in AppSession before anything else, so the delayed showCurrentStatus reads
     * it later. The wrapper is stopped before any UI change. Codes 9000 and 9001 share the success
     * branch. For example, 9001 reports SUCCESS with that code, clears the card serial when there
     * is a pre-order, plays the success sound and shows the finished screen. Every other code
     * plays the failure sound and goes to showWritingResult.
     */
    private void showResult(int errorCode) {

        Log.i("CardWriteContainerFrag", "showResult:code: " + errorCode);
        AppSession.getInstance().lastResultCode = errorCode;

        stopRavkav();



        switch (errorCode) {

            case 9000:

            case 9001:

                HOAnalyticEvent chargeEvent = new HOAnalyticEvent("Charge now successful");

                chargeEvent.setEvmeTecOnly(true);

                HORavKavSdk.getInstance().getRepository().logAnalyticEvent(chargeEvent);



                HORavKavSdk.getInstance().getRepository().updateStatus(ChargingStatusRequestBody.ChargingResultCode.SUCCESS.getCode(), errorCode);





                // The stored card serial is removed only for pre-order flows.
                if (preOrderId != null) {

                    HORavKavSdk.getInstance().getRepository().removeCardSerial(preOrderId);

                }

                // Either player may be null if it could not be created in onCreate.
                if (successPlayer != null) {

                    successPlayer.start();

                }

                showFinishedWriting();

                break;

            default:

                Log.e("CardWriteContainerFrag", "");



                HOCrashManager.getInstance().log(0, "CardWriteContainerFrag", "");



                if (failurePlayer != null) {

                    failurePlayer.start();

                }

                showWritingResult(errorCode);

                break;

        }

    }



    /**
     * A non-null route sets the subtitle to the product title, a space and the adapter's cleaned
     * predefined name, and the title comes from ContractAdapter. A null route falls back to the
     * contractName and contractType arguments. The route is also kept in the payment field.
     */
    private void showContract(Route payment) {

        this.payment = payment;



        if (payment != null) {

            Log.d("CardWriteContainerFrag", "max number of payments for display: " +

                    ContractAdapter.calculateMaxNumberOfPayments(payment));



            writeViews.subtitleView.setText(this.payment.getProduct().getTitle() + " " +

                    ContractAdapter.getCleanPredefinedName(this.payment, getContext()));



            writeViews.titleView.setText(ContractAdapter.getContractDisplayTitle(

                    this.payment, getContext(), true));

        } else {



            writeViews.subtitleView.setText(contractName);

            writeViews.titleView.setText(contractType);

        }

    }



    /**
     * A false value is ignored. Only true replaces the nested screen with the retry variant.
     */
    private void onRetryNeeded(boolean retryNeeded) {

        if (retryNeeded) {

            showRetryWriting();

        }

    }



    /**
     * Membership in the retry list decides both the reported status and the screen type. For
     * example, code 12 without a pre-order reports FAIL and shows type 3. Code 5 with a pre-order
     * is not in the list, so it reports CHARGING_NOT_ALLOWED and shows type 14.
     */
    private void showWritingResult(int errorCode) {

        List<Integer> retryCases = new ArrayList<>(Arrays.asList(

                10, -3, 12, 3, 0, 99));



        boolean retryRelevant = retryCases.contains(errorCode);



        if (retryRelevant) {

            HORavKavSdk.getInstance().getRepository().updateStatus(ChargingStatusRequestBody.ChargingResultCode.FAIL.getCode(), errorCode);

        } else {

            HORavKavSdk.getInstance().getRepository().updateStatus(ChargingStatusRequestBody.ChargingResultCode.CHARGING_NOT_ALLOWED.getCode(), errorCode);

        }



        if (retryRelevant) {

            if (preOrderId == null) {

                writingFragment = WritingNestedFragment.newInstanceWithResult(

                        3,

                        amount, errorCode);

            } else {

                writingFragment = WritingNestedFragment.newInstanceWithResult(

                        13,

                        amount, errorCode);

            }

        } else {

            if (preOrderId == null) {

                writingFragment = WritingNestedFragment.newInstanceWithResult(

                        4,

                        amount, errorCode);

            } else {

                writingFragment = WritingNestedFragment.newInstanceWithResult(

                        14,

                        amount, errorCode);

            }

        }



        // The screen is tagged and added to the back stack. commitAllowingStateLoss avoids an
        // exception when this runs from a wrapper callback or a delayed post after the host state
        // was saved, but the change is then not restored.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(ViewIds.fragmentHolder, writingFragment, "cardWriteFragmentWriting");

        transaction.addToBackStack("cardWriteFragmentWriting");

        transaction.commitAllowingStateLoss();

    }



    private boolean hasPreOrder() {

        return preOrderId != null;

    }



    /**
     * Replays the code that showResult last stored through showWritingResult. That method
     * classifies the code only by its retry list, without the success branch of showResult.
     */
    private void showCurrentStatus() {

        showWritingResult(AppSession.getInstance().lastResultCode);

    }



    /**
     * The progress view is hidden first, even when there is no fragment manager to work with.
     */
    private void dismissWriting() {

        writeViews.hideProgress();



        if (getFragmentManager() == null) {

            return;

        }



        // The lookup uses the manager that holds this fragment, not the child manager, and the tag
        // "cardWriteFragment" differs from the "cardWriteFragmentWriting" tag used for nested
        // screens.
        Fragment existingWarning = getFragmentManager().findFragmentByTag("cardWriteFragment");

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.hide(existingWarning);

        transaction.remove(existingWarning);

        transaction.commitAllowingStateLoss();

    }



    /**
     * Hides the progress view, reports the failure to the host app, then shows the error dialog
     * with this fragment as its listener. Button clicks reach onHODialogButtonClicked, which does
     * nothing.
     */
    private void showConnectionError() {

        writeViews.hideProgress();



        HORavKavSdk.getInstance().getRepository().reportErrorToHostApp(

                new HOReportError("write service open connection"));



        EvmetecDialog.EvmetecDialogBuilder builder = new EvmetecDialog.EvmetecDialogBuilder(getActivity(), 0);

        builder.setTitle(StringIds.write_error_title);

        builder.setMessage(StringIds.write_error_message);

        builder.setButtonText(StringIds.write_error_button);

        builder.show(getFragmentManager(), "DialogPurchaseRavKavError", this);

    }





    /**
     * Runs 5 seconds after view creation to show the footer on the current nested screen. It does
     * nothing if onViewCreated has not run or no nested screen exists, for example after
     * onDestroy.
     */
    private void finishWriting() {

        if (!viewCreated || writingFragment == null) {

            return;

        }



        writingFragment.showFooter();

    }



    /**
     * Posting on the fragment's view ties the 2-second delay to that view. Without a view, no
     * check is scheduled.
     */
    private void scheduleStatusCheck() {

        // do the check in a while

        if (getView() == null) {

            return;

        }



        getView().postDelayed(() -> showCurrentStatus(), 2000);

    }



    /**
     * Needs an attached activity, which onCreate provides. All three listeners route back into
     * this fragment. Registering the wrapper as a lifecycle observer lets it follow this
     * fragment's lifecycle events.
     */
    private void initRavkav() {

        ravkavWrapper = new RavkavWrapper(getActivity(), 2,

                HORavKavSdk.getInstance().getRepository().getLanguage());

        ravkavWrapper.setWriteResultListener(errorCode -> showResult(errorCode));

        ravkavWrapper.setProgressListener(progress -> onWriteProgress(progress));

        ravkavWrapper.setWriteStateListener(retryNeeded -> onRetryNeeded(retryNeeded));



        getLifecycle().addObserver(ravkavWrapper);

    }




    /**
     * Runs only when the repository's getSession2 returns a holder. It then reports the completed
     * order with the login token, the card id from the holder, the amount, the contract
     * description, TRUE, the card number and the contract id. It needs writingFragment to be
     * non-null, because it animates the current nested screen in. When that animation ends, the
     * screen is replaced by type 5.
     */
    private void showFinishedWriting() {

        PreOrderItem ravkavTokenHolder = HORavKavSdk.getInstance().getRepository().getSession2();

        if (ravkavTokenHolder != null) {

            Log.w("CardWriteContainerFrag", "showFinishedWriting ravkavTokenHolder == null");



            String rkContent = ravkavTokenHolder.ravkavId;



            HORavKavSdk.getInstance().orderCompleted(

                    HORavKavSdk.getInstance().getCacheManager().getExternalLoginDetails().getToken(),

                    rkContent, amount, contractDescription, Boolean.TRUE,

                    ravkavNumber, contractId

            );



            writingFragment.animateIn(new AnimatorListenerAdapter() {

                @Override

                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);



                    writingFragment = WritingNestedFragment.newInstance(

                            5,

                            amount);



                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                    transaction.replace(ViewIds.fragmentHolder, writingFragment, "cardWriteFragmentWriting");

                    transaction.addToBackStack("cardWriteFragmentWriting");

                    transaction.commitAllowingStateLoss();

                }


            });

        }

    }

    /**
     * Type 11 is used with a pre-order and type 1 without. The screen gets no tag and no
     * back-stack entry, and the plain commit requires the state not to be saved yet, which holds
     * when this is called from onViewCreated.
     */
    private void showInitialWriting() {

        writingFragment = WritingNestedFragment.newInstance(

                hasPreOrder() ? 11 :

                        1,

                amount);



        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(ViewIds.fragmentHolder, writingFragment);

        transaction.commit();

    }



    /**
     * Type 12 is used with a pre-order and type 2 without. Unlike the initial screen, this one is
     * tagged and added to the back stack.
     */
    private void showRetryWriting() {

        writingFragment = WritingNestedFragment.newInstance(

                hasPreOrder() ? 12 :

                        2,

                amount);



        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(ViewIds.fragmentHolder, writingFragment, "cardWriteFragmentWriting");

        transaction.addToBackStack("cardWriteFragmentWriting");

        transaction.commitAllowingStateLoss();

    }



    /**
     * Does nothing when contractId is null. Otherwise every emission for that id re-renders the
     * header through showContract, for as long as this fragment is the lifecycle owner.
     */
    private void observeContract() {

        if (contractId == null) {

            return;

        }



        ViewModelProviders.of(this).get(ContractsViewModel.class).getContract(contractId.intValue()).observe(this,

                contract -> showContract(contract));

    }



    /**
     * Shows the progress view and observes isWaiting. Each call registers another observer, so
     * every registered observer calls onOpenTransaction for each value it receives.
     */
    public void retry() {

        Log.v("CardWriteContainerFrag", "retry");

        writeViews.showProgress();



        HORavKavSdk.getInstance().getRepository().isWaiting().observe(this,

                aBoolean -> onOpenTransaction(aBoolean));

    }



    /**
     * Mode 0 is what showResult sets before handling any result.
     */
    public void stopRavkav() {

        ravkavWrapper.setMode(0);

    }



    /**
     * With a pre-order, it sets the SDK flag to return to the host's main screen, finishes the
     * activity and consumes the press. Otherwise it lets the current nested screen decide. With
     * neither, the press is still consumed by returning true.
     */
    @Override

    public boolean handleBackPress() {

        if (hasPreOrder()) {

            HORavKavSdk.isBackToHostAppMainScreen = true;



            if (getActivity() != null) {

                getActivity().finish();

            }

        } else if (writingFragment != null) {

            // send back press to handler

            return writingFragment.handleBackPress();

        }



        return true;

    }



    /**
     * Has no methods. onAttach only requires the host context to implement it.
     */
    public interface OnHoCardWriteListener {



    }




    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);



        observeContract();

    }



    /**
     * The cast exists only to fail fast. A host that does not implement OnHoCardWriteListener gets
     * a ClassCastException naming the context.
     */
    @Override

    public void onAttach(Context context) {

        super.onAttach(context);



        try {

            OnHoCardWriteListener listener = (OnHoCardWriteListener) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString()

                    + " must implement OnHoCardWriteListener");

        }

    }



    /**
     * Arguments are read before initRavkav and before any view exists. If a sound cannot be
     * loaded, the exception is only printed and that player stays null.
     */
    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.i("CardWriteContainerFrag", "CardWriteContainerFragment:onCreate");

        if (getArguments() != null) {

            preOrderId = getArguments().getString("extraPreOrderId");

            String customerId = getArguments().getString("customerId");

            amount = getArguments().getDouble("amount");

            contractDescription = getArguments().getString("contract_description");

            ravkavNumber = getArguments().getString("ravkav_number");

            // getInt yields 0 for a missing key, so contractId is non-null whenever arguments
            // exist, and it is null only when there are none.
            contractId = getArguments().getInt("RKContractId");

            contractName = getArguments().getString("extraContractName");

            contractType = getArguments().getString("extraContractType");

        }



        try {

            successPlayer = SoundUtils.createPlayer(

                    getResources(), CodecMode.successMessage

            );



            failurePlayer = SoundUtils.createPlayer(

                    getResources(), CodecMode.warningMessage

            );

        } catch (IOException | Resources.NotFoundException e) {

            e.printStackTrace();

        }

        initRavkav();

    }



    /**
     * Assumes the host is an AppCompatActivity with a support action bar. The home and up
     * affordances are hidden while writing.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(StringIds.ho_write_progress_web_title);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(LayoutIds.fragment_card_write_container, container, false);

        writeViews = new WriteViews(rootView);



        return rootView;

    }



    /**
     * Clearing the nested screen makes the delayed finishWriting, and later progress callbacks, do
     * nothing.
     */
    @Override

    public void onDestroy() {

        super.onDestroy();

        writingFragment = null;

    }



    @Override

    public void onHODialogButtonClicked(String tag, int buttonId) {



    }



    /**
     * Order matters here. viewCreated is set before the 5-second finishWriting post, and the
     * initial nested screen is shown so that finishWriting has a target. The 2-second status
     * replay is scheduled only when AppSession's isFeatureG is true.
     */
    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);



        viewCreated = true;



        showInitialWriting();



        view.postDelayed(() -> finishWriting(), 5000);



        if (AppSession.getInstance().isFeatureG()) {

            scheduleStatusCheck();

        }

    }



}
