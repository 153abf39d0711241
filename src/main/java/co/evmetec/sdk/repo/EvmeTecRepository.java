/*
 * Declares the repository that SDK screens use for card contracts, transactions, fines,
 * pre-orders, settings and purchases, combining six inherited interfaces into one type. Most reads
 * return LiveData, so callers observe values that can arrive or change later instead of receiving
 * them at once. hasCard, isActive, isOnline and isDateValid answer synchronously. getCard with
 * setCard, and getSession2 with setSession2, each pair a getter and a setter over the same type.
 * Failures are modelled as HOReportError, which can be observed through getErrors and passed to
 * reportErrorToHostApp.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.database.models.Station;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.network.v1.NamedId;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.models.Contract;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface EvmeTecRepository extends RepoApi,
        SdkSessionRepo, RepoBase, RepoHolder, SessionState, Repository
{
    void clearCache();

    /**
     * The overloads differ only in the third argument: none, an int type, or a boolean expired
     * flag. Passing 1 or true therefore selects different methods.
     */
    LiveData<List<Route>> getContracts(int from, int to);
    LiveData<List<Route>> getContracts(int from, int to, int type);
    LiveData<List<Route>> getContractsByStatus(int status);
    LiveData<List<Route>> getContracts(int from, int to, boolean expired);
    LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> profiles, int from, int to, boolean expired);
    LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> profiles, int type, boolean expired);
    LiveData<List<ServiceDay>> getMonthlyContracts(ArrayList<HORKProfileDate> profiles, boolean showAll);
    LiveData<List<Route>> getAllContracts();
    LiveData<List<Route>> getTransactions();
    LiveData<List<Station>> getFines();
    /**
     * The card id is a long here, while getRavkav and isPersonalized take it as a String.
     */
    LiveData<ArrayList<Contract>> getPreOrders(long ravkavId);
    LiveData<List<ServiceDay>> getPreOrderContracts();
    LiveData<List<ContractAdapter.ContractDisplayItem>> getContractAdapters();
    LiveData<Boolean> isWaiting();

    LiveData<HOAnalyticEvent> getAnalyticEvents();


    LiveData<IntHolder> getCardData();


    boolean hasCard();

    boolean isActive();


    LiveData<HOReportError> getErrors();

    void reportErrorToHostApp(HOReportError error);

    LiveData<ChargingStatusRepo> getChargingStatus();

    LiveData<Timeframe> getRavkav(String ravkavId);

    LiveData<Route> getContract(int contractId);

    LiveData<List<NamedId>> getRavkavs();

    PreOrderItem getSession2();

    void setSession2(PreOrderItem session);

    /**
     * Purchase results come as BuyResult streams, one looked up by a RavkavHolder and one by a
     * ContractTicket.
     */
    LiveData<BuyResult> getTopUpParams(RavkavHolder ravkavId);

    LiveData<BuyResult> getTopUpState(ContractTicket contractTicket);

    /**
     * isLoading and isSyncing return androidx.lifecycle.MutableLiveData rather than LiveData.
     */
    androidx.lifecycle.MutableLiveData<Boolean> isLoading();

    LiveData<ContractResponseBody> getContractResponse();

    String getLanguage();


    void runOnRavkavConnected(final Context context, Runnable runnable);

    void logAnalyticEvent(HOAnalyticEvent event);

    void updateStatus(int preOrderId, Integer status);

    HRavkavCard getCard();

    void setCard(HRavkavCard card);


    boolean isDateValid(Date date);

    LiveData<ReformAreaMap> getSettings(int id);


    androidx.lifecycle.MutableLiveData<Boolean> isSyncing();

    LiveData<Boolean> isConnected();

    void removeCardSerial(final String serial);

    /**
     * The boolean b is passed as given; the answer is observed through LiveData rather than
     * returned directly.
     */
    LiveData<Boolean> isPersonalized(String ravkavId, boolean b);

    boolean isOnline();

    /** Fetches the contract catalogue again; the holder shows the cache timeframe of name. */
    LiveData<Timeframe> refreshContracts(String name);

    /** Rebuilds the card's contract lists after the catalogue was reloaded. */
    void notifyContractsReloaded();

    /** The host's customer id, sent with a payment request. */
    String getSessionId();

    /** Whether the store shows every contract rather than those of the card's profiles. */
    boolean isAllContractsMode();

    /** Whether contract details are shown for a stored-value (credit) card. */
    boolean isCreditValue();
}
