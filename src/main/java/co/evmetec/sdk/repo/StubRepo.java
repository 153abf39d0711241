/*
 * Supplies an EvmeTecRepository whose members are placeholders: getters return null or false, and
 * actions do nothing. Only isPersonalized has behaviour. It gets a network executor from the
 * delegate's SDK settings, runs a delayed task on it, and hands back a MutableLiveData that the
 * task fills later. The delegate is read nowhere else, so only a call to isPersonalized needs it
 * and its settings to be non-null.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.SdkSettings;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.HODatabase;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.database.models.Station;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.network.v1.RavkavClient;
import co.evmetec.sdk.network.v1.NamedId;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.StudentRegistration;
import co.evmetec.sdk.network.v1.models.Contract;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements EvmeTecRepository by returning null, false or nothing from every method except
 * isPersonalized, so callers must check returned LiveData and objects for null before use.
 */
public class StubRepo implements EvmeTecRepository {
    /**
     * Supplies the network executor for isPersonalized and is read by no other member.
     */
    private EvmeTecRepository delegate;

    /**
     * Stores the delegate as given. A null delegate is accepted here and fails only when
     * isPersonalized calls getSdkSettings on it.
     */
    public StubRepo(EvmeTecRepository delegate) {
        this.delegate = delegate;
    }

    @Override
    public LiveData<HOReportError> getErrors() {
        return null;
    }

    /**
     * Discards the error, so nothing reaches observers; getErrors returns null in any case.
     */
    @Override
    public void reportErrorToHostApp(HOReportError e) {

    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public LiveData<HOAnalyticEvent> getAnalyticEvents() {
        return null;
    }

    /**
     * Drops the event; getAnalyticEvents returns null, so nothing is observable either way.
     */
    @Override
    public void logAnalyticEvent(HOAnalyticEvent event) {

    }

    @Override
    public SdkSettings getSdkSettings() {
        return null;
    }

    @Override
    public LiveData<List<StringPair>> getItems() {
        return null;
    }

    @Override
    public LiveData<ContractResponseBody> getContractResponse() {
        return null;
    }

    @Override
    public void setRunning(boolean running) {

    }

    /**
     * Returns false, so callers that gate work on activity treat the stub as inactive.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public StudentRegistration getSession() {
        return null;
    }

    @Override
    public PreOrderItem getSession2() {
        return null;
    }

    /**
     * Rejects every date, including null, because the argument is never read.
     */
    @Override
    public boolean isDateValid(Date date) {
        return false;
    }

    @Override
    public LiveData<Boolean> isConnected() {
        return null;
    }

    @Override
    public LiveData<List<ServiceDay>> getPreOrderContracts() {
        return null;
    }

    @Override
    public LiveData<List<ServiceDay>> getMonthlyContracts(ArrayList<HORKProfileDate> dates, boolean isLegacy) {
        return null;
    }

    @Override
    public LiveData<List<Station>> getFines() {
        return null;
    }

    @Override
    public LiveData<List<NamedId>> getRavkavs() {
        return null;
    }

    @Override
    public LiveData<Timeframe> getRavkav(String ravkavId) {
        return null;
    }

    /**
     * Never invokes the callback, so work passed here does not run.
     */
    @Override
    public void runOnRavkavConnected(Context context, Runnable callback) {

    }

    @Override
    public LiveData<Boolean> isPersonalized(String ravkavId, boolean forceRefresh) {
        // Starts empty, so observers see no value until the background task posts one.
        androidx.lifecycle.MutableLiveData<Boolean> response = new androidx.lifecycle.MutableLiveData<>();
        // Hands the wait to the executor so the method returns at once. If that executor ran tasks
        // on the calling thread, this call would block for the full wait.
        delegate.getSdkSettings().getNetworkExecutor().execute(() -> postAfterDelay(response));
        // Returned before any value exists. A caller observing it at time zero receives true about
        // 20 seconds later.
        return response;
    }

    // Reports true after a fixed 20 second wait, false if the wait is interrupted.
    private static void postAfterDelay(androidx.lifecycle.MutableLiveData<Boolean> response) {
        try {
            // Holds one executor thread for 20000 milliseconds per call, so several calls occupy
            // several threads at once.
            Thread.sleep(20000);
            // postValue is required because this runs off the main thread; LiveData delivers the
            // value on the main thread.
            response.postValue(true);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Posting false on interruption means observers still receive a result instead of
            // waiting with no value.
            response.postValue(false);
        }
    }

    @Override
    public void removeCardSerial(String serial) {

    }

    @Override
    public void saveItem(StringPair item) {

    }

    /**
     * Does nothing, since the stub holds no cached state.
     */
    @Override
    public void clearCache() {

    }

    /**
     * Chosen when the third argument is a boolean; the int overload below is chosen for an int.
     */
    @Override
    public LiveData<List<Route>> getContracts(int i, int longTs, boolean statusFilter) {
        return null;
    }

    @Override
    public LiveData<List<Route>> getContracts(int stationId, int longTs, int skipStatus) {
        return null;
    }

    /**
     * The two-argument overload; like the others, it gives callers null instead of an observable
     * list.
     */
    @Override
    public LiveData<List<Route>> getContracts(int from, int to) {
        return null;
    }

    @Override
    public LiveData<List<Route>> getContractsByStatus(int status) {
        return null;
    }

    @Override
    public LiveData<List<Route>> getAllContracts() {
        return null;
    }

    /**
     * Differs from the next overload by arity: three arguments select this one, four select the
     * next.
     */
    @Override
    public LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> dates, int status, boolean isRecurring) {
        return null;
    }

    @Override
    public LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> dates, int code, int serialNumber, boolean showRecurringTickets) {
        return null;
    }

    @Override
    public LiveData<List<Route>> getTransactions() {
        return null;
    }

    @Override
    public LiveData<CardState> findByName(String slug) {
        return null;
    }

    @Override
    public LiveData<Route> getContract(int id) {
        return null;
    }

    @Override
    public LiveData<ArrayList<Contract>> getPreOrders(long ravkavId) {
        return null;
    }

    @Override
    public void setCard(HRavkavCard card) {

    }

    /**
     * Returns false, consistent with getCard returning null.
     */
    @Override
    public boolean hasCard() {
        return false;
    }

    @Override
    public void setSession2(PreOrderItem session) {

    }

    @Override
    public HRavkavCard getCard() {
        return null;
    }

    @Override
    public void setClientKey(String key) {

    }

    @Override
    public void setUserId(String userId) {

    }

    /**
     * Returns false, consistent with getSession and getSession2 returning null.
     */
    @Override
    public boolean hasSession() {
        return false;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public LiveData<Boolean> checkFlag(String key) {
        return null;
    }

    @Override
    public RavkavClient getApiService() {
        return null;
    }

    @Override
    public LiveData<StringPair> getLatestItem() {
        return null;
    }

    /**
     * Returns null even though the declared type is mutable, so callers cannot post loading state
     * through it.
     */
    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> isLoading() {
        return null;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> isSyncing() {
        return null;
    }

    /**
     * Returns false, which makes ResourceTextRepo choose the offline texts.
     */
    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void updateStatus(int isSyncing, Integer code) {

    }

    @Override
    public LiveData<BuyResult> observePrePurchase(PrePurchaseRequestRepo request) {
        return null;
    }

    @Override
    public LiveData<PurchaseResult> observePrePurchaseById(PrePurchaseRequestRepo request, String id) {
        return null;
    }

    @Override
    public LiveData<BuyResult> getTopUpParams(RavkavHolder ravkav) {
        return null;
    }

    @Override
    public LiveData<BuyResult> getTopUpState(ContractTicket ticket) {
        return null;
    }

    @Override
    public LiveData<ChargingStatusRepo> getChargingStatus() {
        return null;
    }

    /**
     * Returns null, so no database access is possible through the stub.
     */
    @Override
    public HODatabase getDatabase() {
        return null;
    }

    @Override
    public LiveData<ServiceDayList> observeConfig(Context applicationContext) {
        return null;
    }

    @Override
    public LiveData<List<ContractAdapter.ContractDisplayItem>> getContractAdapters() {
        return null;
    }

    @Override
    public LiveData<IntHolder> getCardData() {
        return null;
    }

    @Override
    public LiveData<Boolean> isDeviceBusy() {
        return null;
    }

    @Override
    public LiveData<Boolean> isWaiting() {
        return null;
    }

    @Override
    public LiveData<ReformAreaMap> getSettings(int type) {
        return null;
    }

    @Override
    public LiveData<Timeframe> refreshContracts(String name) {
        return null;
    }

    /**
     * Has no observers to notify, so the call has no effect.
     */
    @Override
    public void notifyContractsReloaded() {

    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public boolean isAllContractsMode() {
        return false;
    }

    /**
     * Returns false, like the other boolean queries; isPersonalized is the only member that
     * reports a true result, and only through LiveData.
     */
    @Override
    public boolean isCreditValue() {
        return false;
    }
}
