/*
 * A singleton entry point that lets the host app start the SDK, open its screens and receive
 * results. start must run first: it stores the application and host callback, builds the
 * repository and subscribes to its analytics, charging-status, error and device-busy streams,
 * forwarding each to the host. The other public entry methods start SDK activities with Intent
 * extras, and several of them replace the stored callback. Rest clients are built lazily on first
 * request, and the public static flags hold navigation state.
 */
package co.evmetec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import co.evmetec.sdk.activity.HOMainActivity;
import co.evmetec.sdk.activity.PrePaidStationsActivity;
import co.evmetec.sdk.activity.RKActivity;
import co.evmetec.sdk.activity.RKPrePaidActivity;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.config.CacheManager;
import co.evmetec.sdk.config.ExternalLoginDetails;
import co.evmetec.sdk.config.LaunchConfig;
import co.evmetec.sdk.database.HODatabase;
import co.evmetec.sdk.network.CredentialException;
import co.evmetec.sdk.network.CredentialStore;
import co.evmetec.sdk.network.UserCredentials;
import co.evmetec.sdk.network.v1.AgencyClient;
import co.evmetec.sdk.network.v1.RavkavClient;
import co.evmetec.sdk.repo.ChargingStatusRepo;
import co.evmetec.sdk.repo.HOReportError;
import co.evmetec.sdk.repo.EvmeTecRepository;
import co.evmetec.sdk.repo.PrePurchaseRequestRepo;

@Keep
public class HORavKavSdk implements HORKSDKInterface{

    private static final String TAG = "HORavKavSdk";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HORavKavSdk mHORavKavSdk;
    /**
     * The host callback. It is replaced by start, goToPrePaidStationsMap, both
     * onPaymentBackPressed variants and both startRKOrder overloads, and it stays null until one
     * of them runs.
     */
    private HORKSDKInterface mRKSdkInterface;
    /**
     * Set only in start. getBaseContext, getAppLaunchBase, getCacheManager and getDatabase all
     * read it, so they depend on start having run.
     */
    private Application mApplication;
    /**
     * Created anew on each start. getAppExecuters returns it, and getDatabase passes it to
     * HODatabase.
     */
    private SdkSettings mAppExecutors;
    /**
     * Built on first getRestClient call.
     */
    private RavkavClient restClientV1;
    /**
     * Built on first getRestClientEAV1 call; it stays null if building fails.
     */
    private AgencyClient restClientEAV1;
    /**
     * Created by RepoFactory in start. Methods that log analytics or read the repository need
     * start to have run first.
     */
    private EvmeTecRepository dataRepository;

    /**
     * Set to true by both onPaymentBackPressed variants. No code in this class reads it.
     */
    public static boolean isBackToHostAppMainScreen;
    public static boolean isBackToHostAppPaymentScreen;
    public static boolean isPreOrderProcess;
    public static boolean isFinishSdkRequest;


    private HORavKavSdk() {
    }

    /**
     * Each forward helper checks for a null host callback, so events that arrive before a callback
     * exists are dropped.
     */
    private void forwardErrorReport(HOReportError report) {
        if (mRKSdkInterface != null) {
            mRKSdkInterface.reportErrorToHostApp(report);
        }
    }

    private void forwardAnalyticEvent(HOAnalyticEvent event) {
        if (mRKSdkInterface != null) {
            mRKSdkInterface.reportEventToHostApp(event);
        }
    }

    private void forwardChargeResult(ChargingStatusRepo chargingStatusRepo) {
        if (mRKSdkInterface != null) {
            mRKSdkInterface.ravkavChargeResult(chargingStatusRepo);
        }
    }

    private void createRestClient() {
        UserCredentials credentials = null;
        try {
            // If loading the stored credentials fails, the warning is logged and the client is
            // built with null credentials.
            credentials = CredentialStore.getInstance(getBaseContext()).load();
        } catch (CredentialException e) {
            Log.w(TAG, "createRestClient", e);
        }
        // The base URL comes from the environment in the launch config for the stored application.
        restClientV1 = new RavkavClient(mApplication,
                getAppLaunchBase().getEnvironment().getUrl(),
                credentials);
    }

    /**
     * Builds the agency client with fixed credentials. On CredentialException it prints the stack
     * trace and leaves the field null, so the next getRestClientEAV1 call tries again.
     */
    private void createRestEAVClient() {
        try {
            UserCredentials credentails = new UserCredentials("","1234567",null);
            restClientEAV1 = new AgencyClient(mApplication,
                    getAppLaunchBase().getEnvironment().getUrl(),
                    credentails);
        } catch (CredentialException e) {
            e.printStackTrace();
        }
    }

    public static HORavKavSdk getInstance() {
        if (mHORavKavSdk == null) {
            mHORavKavSdk = new HORavKavSdk();
        }
        return mHORavKavSdk;
    }

    /**
     * Passes the runnable and the application context to the repository's runOnRavkavConnected.
     * dataRepository must already exist, which start guarantees.
     */
    public void clearRepositoryData(Runnable runnable) {
        getRepository().runOnRavkavConnected(getBaseContext(), runnable);
    }

    public void completeRKOrder(Activity context,
                                String customerId,
                                String extraTopUpToken,
                                Double amount,
                                String contract_description,
                                HORKSDKInterface mRKSdkInterface,
                                String ravkav_number,
                                boolean isNewStudent,
                                Integer contractId,
                                String contractName,
                                boolean isPaidWithCoupon,
                                Double couponDiscount) {
        Log.i(TAG, "completeRKOrder");

        // The repository's analytics stream is observed in start, so this event also reaches the
        // host's reportEventToHostApp.
        dataRepository.logAnalyticEvent(new HOAnalyticEvent("Charge now successful payment"));

        Intent startIntent = new Intent(context, RKActivity.class);
        startIntent.putExtra("startWriting", true);
        startIntent.putExtra("customerId", customerId);
        startIntent.putExtra("extraTopUpToken", extraTopUpToken);
        startIntent.putExtra("amount", amount);
        startIntent.putExtra("contract_description", contract_description);
        startIntent.putExtra("ravkav_number", ravkav_number);
        startIntent.putExtra("isNewStudent", isNewStudent);
        // When contractId is null, the RKContractId key is left out, so the receiving activity
        // sees it as absent rather than present.
        if (contractId != null)
            startIntent.putExtra("RKContractId", contractId);

        startIntent.putExtra("extraContractName", contractName);
        startIntent.putExtra("extraIsPaidWithCoupon", isPaidWithCoupon);
        startIntent.putExtra("extraCouponDiscount", couponDiscount);
        context.startActivity(startIntent);
    }

    /**
     * Builds the same RKPrePaidActivity Intent as the non-deprecated completeRKPreOrder overload
     * at the end of this class.
     */
    @Deprecated
    public void completeRKPreOrder(Activity context,
                                   String customerId,
                                   String extraTopUpToken,
                                   Double amount,
                                   String contract_description,
                                   HORKSDKInterface mRKSdkInterface,
                                   String ravkav_number,
                                   boolean isNewStudent,
                                   PrePurchaseRequestRepo prePurchaseRequestRepo,
                                   String contractName,
                                   boolean isPaidWithCoupon,
                                   Double couponDiscount) {
        Log.i(TAG, "completeRKPreOrder");

        dataRepository.logAnalyticEvent(new HOAnalyticEvent("Pre Order successful payment"));

        Intent startIntent = new Intent(context, RKPrePaidActivity.class);
        startIntent.putExtra("startWriting", true);
        startIntent.putExtra("isPreOrder", true);
        startIntent.putExtra("customerId", customerId);
        startIntent.putExtra("extraTopUpToken", extraTopUpToken);
        startIntent.putExtra("amount", amount);
        startIntent.putExtra("contract_description", contract_description);
        startIntent.putExtra("ravkav_number", ravkav_number);
        startIntent.putExtra("isNewStudent", isNewStudent);

        startIntent.putExtra("PrePurchaseRequestRepo", prePurchaseRequestRepo);
        startIntent.putExtra("extraContractName", contractName);
        startIntent.putExtra("extraIsPaidWithCoupon", isPaidWithCoupon);
        startIntent.putExtra("extraCouponDiscount", couponDiscount);
        context.startActivity(startIntent);
    }

    /**
     * Returns null before start.
     */
    public SdkSettings getAppExecuters() {
        return mAppExecutors;
    }

    public LaunchConfig getAppLaunchBase(){
        // Before start, mApplication is null when this is called.
        return LaunchConfig.getInstance(mApplication);
    }

    public Context getBaseContext() {
        return mApplication;
    }

    public CacheManager getCacheManager() {
        // A new Gson instance is created on every call and handed to CacheManager.getInstance.
        return CacheManager.getInstance(mApplication, new com.google.gson.Gson());
    }

    public HODatabase getDatabase() {
        return HODatabase.getInstance(mApplication, mAppExecutors);
    }

    public HORKSDKInterface getRKSdkInterface() {
        return mRKSdkInterface;
    }

    public EvmeTecRepository getRepository() {
        return dataRepository;
    }

    public RavkavClient getRestClient() {
        // The client is built once and then reused. A failed credential load still produces a
        // client, built with null credentials.
        if (restClientV1 == null) {
            createRestClient();
        }

        return restClientV1;
    }

    public AgencyClient getRestClientEAV1() {
        if (restClientEAV1 == null) {
            createRestEAVClient();
        }

        return restClientEAV1;
    }

    @Override
    public void goToHomeScreen() {
        Log.i(TAG, "goToHomeScreen");
        // Nothing is forwarded when no host callback has been set yet.
        if (mRKSdkInterface != null) {
            mRKSdkInterface.goToHomeScreen();
        }
    }

    public void goToPrePaidStationsMap(Activity context, HORKSDKInterface mRKSdkInterface) {
        Log.i(TAG, "goToPrePaidStationsMap");
        // Replaces the host callback before opening the stations map, with its home button turned
        // off through the extra.
        this.mRKSdkInterface = mRKSdkInterface;
        Intent startIntent = new Intent(context, PrePaidStationsActivity.class);
        startIntent.putExtra("extra_boolean_show_home_button", false);
        context.startActivity(startIntent);
    }

    @Override
    public void makePayment(HOMakePayment makePayment) {
        Log.i(TAG, "makePayment");
        // Unlike the forward helpers, this calls the host callback without a null check.
        mRKSdkInterface.makePayment(makePayment);
    }

    public void onPaymentBackPressed(Activity activity,
                                     String customerId,
                                     HORKSDKInterface mRKSdkInterface,
                                     String contractDescription) {
        Log.i(TAG, "onPaymentBackPressed");
        // Marks the return to the host's main screen before HOMainActivity opens with the
        // back-pressed extra.
        isBackToHostAppMainScreen = true;
        this.mRKSdkInterface = mRKSdkInterface;

        Intent intent = new Intent(activity, HOMainActivity.class);
        intent.putExtra("extraPaymentBackPressed", true);
        activity.startActivity(intent);
    }

    public void onPaymentBackPressedRKPreOrder(Activity activity,
                                               String customerId,
                                               HORKSDKInterface mRKSdkInterface,
                                               String contractDescription) {
        Log.i(TAG, "onPaymentBackPressedRKPreOrder");
        // Same as onPaymentBackPressed, but the extra flags a pre-order payment instead.
        isBackToHostAppMainScreen = true;
        this.mRKSdkInterface = mRKSdkInterface;

        Intent intent = new Intent(activity, HOMainActivity.class);
        intent.putExtra("extraPaymentBackPressedPreOrder", true);
        activity.startActivity(intent);
    }

    @Override
    public void orderCompleted(String customerId, String contractDescription, Double amount, String extraTopUpToken, Boolean isNewStudent, String ravkav_number, Integer contractId) {
        Log.i(TAG, "orderCompleted");
        // The arguments are passed on by position, so the host receives them in the interface's
        // order.
        mRKSdkInterface.orderCompleted(customerId,
                                        contractDescription,
                                        amount,
                                        extraTopUpToken,
                                        isNewStudent,
                                        ravkav_number,
                contractId);
    }

    /**
     * Does nothing. Login results reach the host through dispatchLoginResponse instead.
     */
    @Override
    public void loginResponse(boolean isLoginSuccess) {

    }

    /**
     * Does nothing. Repository errors reach the host through forwardErrorReport.
     */
    @Override
    public void reportErrorToHostApp(HOReportError error) {

    }

    /**
     * Filters out events marked EvmeTec-only. forwardAnalyticEvent, which start() wires to the
     * repository, forwards events without this filter.
     */
    @Override
    public void reportEventToHostApp(HOAnalyticEvent event) {
        if (!event.isEvmeTecOnly()) {
            mRKSdkInterface.reportEventToHostApp(event);
        }
    }

    /**
     * Does nothing. Charge results reach the host through forwardChargeResult.
     */
    @Override
    public void ravkavChargeResult(ChargingStatusRepo chargingStatusRepo) {

    }

    public void start(Application application,
                      String customerId,
                      String token,
                      String productionCode,
                      HORKSDKInterface mRKSdkInterface) {
        Log.i(TAG, "start");

        // Any earlier session is deactivated before the state below is rebuilt.
        AppSession.getInstance().deactivate(false);

        this.mRKSdkInterface = mRKSdkInterface;
        this.mApplication = application;
        mAppExecutors = new SdkSettings();

        // Loads the ThreeTenABP time-zone data, which must happen before any date-time code from
        // that library runs.
        com.jakewharton.threetenabp.AndroidThreeTen.init(application);

        // The repository is built with this instance, and its streams are subscribed to right
        // after.
        dataRepository = RepoFactory.create(this);
        dataRepository.setRunning(true);

        // observeForever keeps these observers registered regardless of any lifecycle, and this
        // class never removes them.
        dataRepository.getAnalyticEvents()
                .observeForever(this::forwardAnalyticEvent);
        dataRepository.getChargingStatus()
                .observeForever(this::forwardChargeResult);
        dataRepository.getErrors()
                .observeForever(this::forwardErrorReport);

        ExternalLoginDetails externalLoginDetails = new ExternalLoginDetails(customerId, token, productionCode);
        // Stores the host's customer id, token and production code in the cache for later login
        // use.
        HORavKavSdk.getInstance().getCacheManager().setExternalLoginDetails(externalLoginDetails);

        Context context = this.mApplication;
        LocaleHelper.setAppLanguage(context, LocaleHelper.getDefaultLanguage());

        // The same token and customer id are also given to the repository.
        dataRepository.setClientKey(token);
        dataRepository.setUserId(customerId);
        // The lambda captures the mRKSdkInterface parameter, not the field, so login responses
        // keep going to the callback passed here even after other methods replace the field.
        dataRepository.isDeviceBusy().observeForever(aBoolean -> dispatchLoginResponse(mRKSdkInterface, aBoolean));
    }

    private static void dispatchLoginResponse(HORKSDKInterface mRKSdkInterface, Boolean aBoolean) {
        // A null value from the stream is logged and not forwarded, because loginResponse takes a
        // primitive boolean.
        if (aBoolean == null) {
            Log.w(TAG, "loginExternal aBoolean == null");
            return;
        }
        mRKSdkInterface.loginResponse(aBoolean);

    }

    /**
     * Behaves like the two-argument startRKOrder.
     */
    @Deprecated
    public void startRKOrder(Activity context,
                             String customerId,
                             String extraTopUpToken,
                             HORKSDKInterface mRKSdkInterface,
                             String contractId) {
        Log.i(TAG, "startRKOrder");
        this.mRKSdkInterface = mRKSdkInterface;

        Intent startIntent = new Intent(context, HOMainActivity.class);
        context.startActivity(startIntent);
    }

    public void startRKOrder(Activity context,
                             HORKSDKInterface mRKSdkInterface) {
        Log.i(TAG, "startRKOrder");
        // Stores the callback, then opens HOMainActivity with no extras.
        this.mRKSdkInterface = mRKSdkInterface;

        Intent startIntent = new Intent(context, HOMainActivity.class);
        context.startActivity(startIntent);
    }


    /**
     * Builds the pre-order Intent without taking a callback. It logs a pre-order analytics event,
     * then starts RKPrePaidActivity with startWriting and isPreOrder set to true.
     */
    public void completeRKPreOrder(Activity context,
                                   String customerId,
                                   String extraTopUpToken,
                                   Double amount,
                                   String contract_description,
                                   String ravkav_number,
                                   boolean isNewStudent,
                                   PrePurchaseRequestRepo prePurchaseRequestRepo,
                                   String contractName,
                                   boolean isPaidWithCoupon,
                                   Double couponDiscount) {
        Log.i(TAG, "completeRKPreOrder");

        dataRepository.logAnalyticEvent(new HOAnalyticEvent("Pre Order successful payment"));

        Intent startIntent = new Intent(context, RKPrePaidActivity.class);
        startIntent.putExtra("startWriting", true);
        startIntent.putExtra("isPreOrder", true);
        startIntent.putExtra("customerId", customerId);
        startIntent.putExtra("extraTopUpToken", extraTopUpToken);
        startIntent.putExtra("amount", amount);
        startIntent.putExtra("contract_description", contract_description);
        startIntent.putExtra("ravkav_number", ravkav_number);
        startIntent.putExtra("isNewStudent", isNewStudent);

        startIntent.putExtra("PrePurchaseRequestRepo", prePurchaseRequestRepo);
        startIntent.putExtra("extraContractName", contractName);
        startIntent.putExtra("extraIsPaidWithCoupon", isPaidWithCoupon);
        startIntent.putExtra("extraCouponDiscount", couponDiscount);
        context.startActivity(startIntent);
    }
}
