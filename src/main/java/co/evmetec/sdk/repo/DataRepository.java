/*
 * Keeps the transit-card contract catalogue, agency list and purchase flow of the SDK in one
 * object that UI code observes. The contract path runs checkContractsCache, then
 * fetchRavKavContracts on the network executor, then persistContracts on the disk executor, which
 * writes several tables and a "contracts.json" timeframe whose end time decides the next refetch.
 * A purchase either creates a top-up token (getTopUpState) or reuses a pre-order token
 * (getTopUpParams), keeps it as the PreOrderItem in ravKavTokenHolder, opens a card transaction
 * and reports the outcome through postChargingStatus. The card last given to setCard and the
 * stored PreOrderItem are shared state: the display updates need the card, and updateStatus,
 * isWaiting and isConnected need the token. Most network helpers also post to the shared
 * auth-required and network-error holders, which observers read through isLoading and isSyncing.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.hravkav.HravKavCard;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.AppSession;
import co.evmetec.sdk.R;
import co.evmetec.sdk.SdkSettings;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.blueposwrapper.BluePOSWrapperAbs;
import co.evmetec.sdk.config.CacheManager;
import co.evmetec.sdk.config.Environment2;
import co.evmetec.sdk.config.LaunchConfig;
import co.evmetec.sdk.database.HODatabase;
import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Option;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Station;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.hravkav.OpenTransaction;
import co.evmetec.sdk.hravkav.TransferContract;
import co.evmetec.sdk.network.CredentialException;
import co.evmetec.sdk.network.CredentialStore;
import co.evmetec.sdk.network.UserCredentials;
import co.evmetec.sdk.network.v1.AgencyClient;
import co.evmetec.sdk.network.v1.BuyContractRequestBody;
import co.evmetec.sdk.network.v1.Contract;
import co.evmetec.sdk.network.v1.ContractList;
import co.evmetec.sdk.network.v1.CustomerProfile;
import co.evmetec.sdk.network.v1.RavkavClient;
import co.evmetec.sdk.network.v1.NamedId;
import co.evmetec.sdk.network.v1.PredefinedContract;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.StudentRegistration;
import co.evmetec.sdk.network.v1.TopupTokenResponse;
import co.evmetec.sdk.network.v1.models.AuthResponse;
import co.evmetec.sdk.network.v1.requests.ChargingStatusRequestBody;
import co.evmetec.sdk.network.v1.requests.CreateExternalUserRequestBody;
import co.evmetec.sdk.network.v1.requests.PreOrderStatus;
import co.evmetec.sdk.network.v1.requests.TokenConfirmationRequestBody;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;
import co.evmetec.sdk.network.v1.responses.PreOrdersResponseBody;
import co.evmetec.sdk.network.v1.responses.ProfileResponseBody;
import co.evmetec.sdk.network.v1.responses.RavkavResponseBody;
import co.evmetec.sdk.network.v1.responses.ResponseStatusBody;
import co.evmetec.sdk.network.v1.responses.SettingsWrapperResponseBody;
import co.evmetec.sdk.ui.common.AnalyticsUser;
import co.evmetec.sdk.ui.common.HOAnalyticManager;
import co.evmetec.sdk.ui.common.HOCrashManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.zenvovel.calypso.evmetec.CalypsoApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Central repository: reads and writes the Room-backed HODatabase and the file cache, runs network
 * calls on executors.getNetworkExecutor() and disk work on executors.getDiskExecutor(), and exposes results through
 * per-call or shared holders. Several overridden method names do not match what their bodies do,
 * so read each body before reusing one.
 */
public class DataRepository implements EvmeTecRepository {


    /**
     * Stays null when CredentialStore.getInstance throws CredentialException in the constructor,
     * because the exception is only logged.
     */
    private    CredentialStore       credentialStore;

    /**
     * Supplies the network executor used for blocking Retrofit calls and the disk executor used
     * for synchronous DAO work and file-cache I/O; getSdkSettings hands the same object out.
     */
    private SdkSettings executors;
    private final    HODatabase            database;
    /**
     * Set through setRunning and read through isActive; when true, fetchRavKavContracts sends 1 as
     * the last request argument, otherwise it sends null.
     */
    private boolean ravKavFlag = false;
    /**
     * A weak reference lets the Context be collected while the repository lives on, so getContext
     * can return null; readRavKavProfiles, fetchAgencies and createRavKavChargeToken use the
     * result without a null check.
     */
    private WeakReference<Context> contextRef;
    /**
     * Handler() binds to the Looper of the thread that runs the constructor, so the repository
     * must be built on a Looper thread; resetRepository uses it to hand its callback back to that
     * thread.
     */
    private Handler    mainHandler;

    /**
     * While this holder is null, scheduleUserRelatedContractsUpdate only logs and
     * updateUserRelatedContractsMutable posts nothing.
     */
    androidx.lifecycle.MutableLiveData<List<Route>> userRelatedContractsMutable;
    /**
     * Shared auth-required flag: the network helpers post true on HTTP 401 or on an error code
     * they treat as an auth failure, and saveCredentials posts false; isLoading returns this same
     * instance.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean>      authRequiredMutable    = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Shared network-error flag: helpers post false once a request gets through and true on
     * IOException; isSyncing returns this same instance.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean>      networkErrorMutable    = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Receives true after persistContracts or saveAgencies finishes its inserts.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean>      contractsSavedMutable  = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Receives true only when updateNfcCache gets status 2, and false for any other status.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean>      nfcStatusMutable       = new androidx.lifecycle.MutableLiveData<>();

    /**
     * postChargingStatus posts here before the matching network request is sent, so observers see
     * the status even if the request then fails.
     */
    private androidx.lifecycle.MutableLiveData<ChargingStatusRepo> chargingStatusMutable;
    private androidx.lifecycle.MutableLiveData<HOReportError>      reportErrorMutable;
    /**
     * Filled by setClientKey and returned by getAppVersion; loginExternalUser sends it as the
     * username of the external-user request.
     */
    private       String                   username;
    /**
     * Filled by setUserId and returned by both getPassword and getSessionId; it is sent by
     * loginExternalUser and placed in each charging-status request body.
     */
    private       String                   password;
    /**
     * Built in the constructor with this repository as its back-reference; checkFlag, getItems,
     * getLatestItem, findByName, observeConfig, saveItem and the pre-purchase methods delegate to
     * it.
     */
    private       RepoApi                  ravKavRepo;
    /**
     * Source of the session that decides whether a purchase attaches a profile and which
     * personalization and transaction-type values are used.
     */
    private       SessionState posRepo;
    /**
     * Answers isPersonalized when the AppSession feature flag is on, bypassing
     * confirmTokenRequest.
     */
    private       StubRepo                 tokenConfirmationRepo;
    /**
     * When true, hasCard reports a card and getCardData returns a fixed status of 2 instead of the
     * stored NFC row.
     */
    private boolean emulatorMode   = false;
    /**
     * The pending purchase token, replaced through setSession2 by getTopUpState and
     * getTopUpParams; updateStatus, isWaiting and isConnected do nothing useful without it.
     */
    private PreOrderItem ravKavTokenHolder;
    private LaunchConfig configManager;
    private CacheManager fileCache;
    /**
     * Retrofit client for the agency service, used for the agency list and the external-user
     * login.
     */
    private AgencyClient apiManager;
    /**
     * Retrofit client for the card service: contracts, reform areas, purchase, token confirmation,
     * pre-orders and charging status; saveCredentials installs the credentials it sends.
     */
    private RavkavClient  networkClient;

    /**
     * Set only through setCard; both display-list updates return early while it is null.
     */
    private HRavkavCard ravKavCard;

    /**
     * getContractAdapters replaces this with a fresh holder on every call, so a holder returned
     * earlier stops receiving display updates.
     */
    androidx.lifecycle.MutableLiveData<List<ContractAdapter.ContractDisplayItem>> displayContractsMutable;
    /**
     * Target of logAnalyticEvent and the holder returned by getAnalyticEvents.
     */
    private androidx.lifecycle.MutableLiveData<HOAnalyticEvent> analyticEventMutable;

    /**
     * Helper repositories receive this before the analytic, charging-status and error holders
     * exist, so any helper constructor that reads those holders through this repository gets null.
     */
    public DataRepository(HODatabase db,
                          SdkSettings executors, RavkavClient evmeTecClient,
                          CacheManager fileCache,
                          LaunchConfig configManager,
                          Context      context,
                          AgencyClient apiManager) {
        new androidx.lifecycle.MutableLiveData<>();
        this.database = db;
        this.executors = executors;
        networkClient = evmeTecClient;
        this.apiManager = apiManager;
        this.fileCache = fileCache;
        this.configManager = configManager;
        this.contextRef = new WeakReference<>(context);
        // Must run on a thread with a prepared Looper, otherwise the Handler constructor throws
        // and the repository is not created.
        mainHandler = new Handler();

        try {
            // A failure here is logged and construction goes on, leaving credentialStore null.
            credentialStore = CredentialStore.getInstance(context);
        } catch (CredentialException e) {
            Log.w(TAG, "", e);
        }

        new androidx.lifecycle.MutableLiveData<>();
        ravKavRepo = new PrepaidRepositoryImpl(context, this);
        new ResourceTextRepo(context, this);
        posRepo = new SessionStateImpl(context, this);
        new LiveRepoHolder(context, this);
        new EvmeTecRepositoryImpl(this);
        tokenConfirmationRepo = new StubRepo(this);

        // These holders are created after the helper repositories above, and they must exist
        // before any network helper posts a charging status or error.
        analyticEventMutable = new androidx.lifecycle.MutableLiveData<>();

        chargingStatusMutable = new androidx.lifecycle.MutableLiveData<>();
        reportErrorMutable = new androidx.lifecycle.MutableLiveData<>();

        context.getSharedPreferences("evmetec_repository", Context.MODE_PRIVATE);
    }

    /**
     * Returns null once the weakly held Context has been collected.
     */
    private Context getContext() {
        return contextRef.get();
    }

    private static final String TAG = "DataRepository";

    @Override
    public HODatabase getDatabase() {
        return database;
    }
    @Override
    public SdkSettings getSdkSettings() {
        return executors;
    }

    /**
     * Runs loginExternalUser on the network executor and returns a new holder that gets true only
     * on a login the server accepts with error code 0, and false otherwise.
     */
    @Override
    public LiveData<Boolean> isDeviceBusy() {
        Log.i(TAG, "loginExternal");
        androidx.lifecycle.MutableLiveData<Boolean> loginResultLiveData = new androidx.lifecycle.MutableLiveData<>();

        executors.getNetworkExecutor().execute(() -> loginExternalUser(loginResultLiveData));

        return loginResultLiveData;
    }

    /**
     * Returns the flag last stored by setRunning, false until then.
     */
    public boolean isActive() {
        return ravKavFlag;
    }

    /**
     * Runs on the disk executor because the DAO lookup is synchronous. A missing "contracts.json"
     * row or an end time already passed starts a refetch; since persistContracts sets the end time
     * to 23:59 of the fetch day, the first check after that minute fetches again.
     */
    private void refreshContractsIfExpired() {
        Timeframe ravkav = database.cacheDao().findByIdentifier("contracts.json");
        if (ravkav == null || ravkav.endTime < System.currentTimeMillis()) {
            clearCache();
        }
    }

    @Override
    public String getAppVersion() {
        return username;
    }

    /**
     * Non-blocking: callers return their DAO holder at once, and the holder shows fresh rows only
     * after a refetch, if one was needed, has been persisted.
     */
    public void checkContractsCache() {
        executors.getDiskExecutor().execute(this::refreshContractsIfExpired);
    }

    /**
     * Runs on the network executor through clearCache. It sends manufacturer, device, model, a
     * fixed 1 and the flag value, stores the returned contracts, records an NFC status row and
     * schedules both display refreshes.
     */
    private void fetchRavKavContracts() {
        boolean ravKavFlag = isActive();
        // Default kept when the body's error code is neither 0 nor 41.
        int nfcStatusId = 1;

        Call<RavkavResponseBody> contractsRequest = networkClient.ravkavService.getRavkavContracts(
                Build.MANUFACTURER,
                Build.DEVICE,
                Build.MODEL,
                1,
                ravKavFlag ? 1 : null);

        // Reset before the request, so a value left over from an earlier failure is cleared even
        // if this call ends early.
        networkErrorMutable.postValue(false);
        try {
        // execute() blocks until the server answers, which is why this method only runs on the
        // network executor.
        Response<RavkavResponseBody> contractsResponse = contractsRequest.execute();

            if (contractsResponse == null) {
                networkErrorMutable.postValue(true);
                return;
            }

            if (contractsResponse.body() != null && contractsResponse.isSuccessful()) {
                // When ResponseMapper.isSuccess returns true for the body, only the auth flag is
                // posted and no contracts or NFC status are stored.
                if (ResponseMapper.isSuccess(contractsResponse.body())) {
                    authRequiredMutable.postValue(true);
                    return;
                }

                final ContractList data = contractsResponse.body().data;

                ArrayList<Contract> contracts = data.contracts;

                // Hands the list to the disk executor and returns at once, so the NFC row and
                // refresh scheduling below do not wait for the contracts to be stored; their order
                // against the display updates depends on the disk executor.
                insertContractsToDb(contracts);
                final int statusCode = contractsResponse.body().status.errorCode;

                // Example: error code 0 stores 2, error code 41 stores 9, and error code 7 keeps
                // the default 1.
                if (statusCode == 0) {
                    nfcStatusId = 2;
                } else {
                    if (statusCode == 41) {
                        nfcStatusId = 9;
                    }
                }

                IntHolder status = new IntHolder();
                status.setValue(nfcStatusId);
                // Clearing before inserting keeps a single NFC row, which getCardData observes;
                // this runs synchronously on the network thread.
                database.nfcSupportDao().clear();
                database.nfcSupportDao().insert(status);
            // Queues a disk task that writes the "nfc.json" timeframe and posts the boolean form
            // of this status.
            refreshNfcStatus(nfcStatusId);
            scheduleDisplayContractsUpdate();
                scheduleUserRelatedContractsUpdate();
            } else {
                // Among failed HTTP responses only 401 raises the auth flag; other status codes
                // change no holder.
                if (contractsResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    authRequiredMutable.postValue(true);
                }
            }
        } catch (IOException e) {
            // Covers connection and read failures from execute(); nothing is stored and the
            // network-error flag is raised.
            Log.w(TAG, "refreshRavKavContracts", e);
            networkErrorMutable.postValue(true);
        }
    }

    @Override
    public void setRunning(boolean ravKavFlag) {
        this.ravKavFlag = ravKavFlag;
    }

    /**
     * Picks a contract query from the card: an anonymous card reads anonymous contracts, otherwise
     * the number of profile ids decides. Example: ids [5, 7] use the range query with 5 and 7, [5]
     * uses the single-profile query, and none or three or more fall back to recent tickets. It
     * reads getValue() from the returned holders rather than observing them.
     */
    private void updateUserRelatedContractsMutable() {
        if (ravKavCard == null) {
            Log.w(TAG, "updateRavKavContractUserRelatedFilterDuplicatesMutable:hRavkavCard == null");
            return;
        }

        boolean rkAnonymous = ravKavCard.isAnonymous;
        ArrayList<HORKProfileDate> responseRavKavProfiles = ravKavCard.profileIds;
        List<Route> contractListItems;

        if (rkAnonymous) {
            contractListItems = database.replaceableDao().observeAnonymousContracts().getValue();
        } else {
            ArrayList<Integer> ravKavIds = new ArrayList<>();

            // A null profile list counts as empty and leads to the recent-tickets query.
            if (responseRavKavProfiles != null) {
                for (HORKProfileDate tr : responseRavKavProfiles) {
                    ravKavIds.add(tr.id);
                }
            }

            if (ravKavIds.size() == 2) {
                contractListItems = database.replaceableDao().observePendingTicketsRange(ravKavIds.get(0), ravKavIds.get(1)).getValue();
            } else if (ravKavIds.size() == 1) {
                contractListItems = database.replaceableDao().observePendingTicketsFor(ravKavIds.get(0)).getValue();
            } else {
                contractListItems = database.replaceableDao().observeRecentTickets().getValue();
            }
        }

        if (userRelatedContractsMutable != null) {
            // postValue is used because this runs on the disk executor, not the main thread.
            userRelatedContractsMutable.postValue(ContractAdapter.getUserRelatedContracts(contractListItems, responseRavKavProfiles, null));
        }
    }

    /**
     * Parses the bundled raw JSON resource into profile id-name pairs on the calling thread;
     * updateDisplayContractsMutable calls it on the disk executor for every refresh.
     */
    public List<NamedId> readRavKavProfiles() {
        InputStream inputStream = getContext().getResources().openRawResource(R.raw.ravkav_profiles);
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
        Type type = new TypeToken<List<NamedId>>() {
        }.getType();

        final List list =
         new Gson()
                .fromJson(
                    jsonReader,
                    type
        );
        // A failure while closing is only logged, and the parsed list is still returned.
        try {
            jsonReader.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "getRavkavProfileNamesSync", e);
        }

        return list;
    }

    /**
     * Builds the full display list from synchronous DAO reads. It differs from the user-related
     * update in its fallback: with no profile ids, or more than two, it reads pending tickets
     * instead of recent tickets. Its checkContractsCache call can start a refetch, and a
     * successful refetch schedules this update again; once the new timeframe is stored, the next
     * check finds it valid.
     */
    private void updateDisplayContractsMutable() {
        if (ravKavCard == null) {
            Log.w(TAG, "updateRavkavContractsUserRelatedMutable:hRavkavCard == null");
            return;
        }

        boolean rkAnonymous = ravKavCard.isAnonymous;
        ArrayList<HORKProfileDate> responseRavKavProfiles = ravKavCard.profileIds;
        ArrayList<TransferContract> rkTransferContracts = ravKavCard.transferContracts;

        checkContractsCache();

        // The resource is read again on each refresh.
        final List<NamedId> ravkavProfileNames = readRavKavProfiles();

        List<Route> contractsWithLines;

        if (rkAnonymous) {
            contractsWithLines = database.replaceableDao().getAllTicketsNow();
        } else {
            ArrayList<Integer> ravKavIds = new ArrayList<>();

            if (responseRavKavProfiles != null) {
                for (HORKProfileDate tr : responseRavKavProfiles) {
                    ravKavIds.add(tr.id);
                }
            }

            if (ravKavIds.size() == 2) {
                contractsWithLines = database.replaceableDao().getTicketsRangeNow(ravKavIds.get(0), ravKavIds.get(1));
            } else if (ravKavIds.size() == 1) {
                contractsWithLines = database.replaceableDao().getTicketsNow(ravKavIds.get(0));
            } else {
                contractsWithLines = database.replaceableDao().getPendingTicketsNow();
            }
        }

        // Combines profile names, the card's transfer contracts, the selected contracts and the
        // card profiles into the adapter items.
        List<ContractAdapter.ContractDisplayItem> routeListItems = ContractAdapter.getCardContractDisplayList2(getContext(), ravkavProfileNames, rkTransferContracts, contractsWithLines, responseRavKavProfiles, rkAnonymous);

        if (displayContractsMutable != null) {
            displayContractsMutable.postValue(routeListItems);
        }
    }

    private void scheduleUserRelatedContractsUpdate() {
        // The holder is null until something assigns it; the update is skipped until then.
        if (userRelatedContractsMutable == null) {
            Log.v(TAG, "updateRavkavContractsUserRelatedMutable()");
        } else {
            executors.getDiskExecutor().execute(this::updateUserRelatedContractsMutable);
        }
    }

    private void scheduleDisplayContractsUpdate() {
        // Stays null until getContractAdapters creates the holder, so scheduling before that call
        // only logs.
        if (displayContractsMutable == null) {
            Log.v(TAG, "updateRavkavContractsUserRelatedMutable !displayContractsMutable.hasObservers()");
        } else {
            executors.getDiskExecutor().execute(this::updateDisplayContractsMutable);
        }
    }

    /**
     * Runs on the disk executor through runOnRavkavConnected; database and file caches are cleared
     * first, and the runnable is posted to mainHandler afterwards, so it runs on the handler's
     * thread only after both clears return.
     */
    private void resetRepository(Context context, Runnable runnable) {
        if (database != null) {
            database.clearCaches(context);
        }

        if (fileCache != null) {
            fileCache.clear2(context);
        }

        mainHandler.post(() -> runTask(runnable));
    }

    /**
     * Uses the deprecated Configuration.locale; its toString gives tags such as "iw_IL", which
     * contains "iw" and maps to "hebrew", while "en_US" or any tag without "iw" maps to "english".
     */
    private String getLocaleLanguage(Context context) {
        final String languageTag = context.getResources().getConfiguration().locale.toString();
        String langCode;

        if (languageTag.contains("iw")) {
            langCode = "hebrew";
        } else {
            langCode = "english";
        }

        return langCode;
    }

    /**
     * Network-executor task: posts the body only when data and its agency list are present, then
     * caches it on the disk executor. A failed response posts nothing, so the holder stays empty;
     * the network-error flag here is reset only after the request returns.
     */
    private void fetchAgencies(androidx.lifecycle.MutableLiveData liveData) {
        try {
            Response<ContractResponseBody> agenciesResponse = apiManager.agencyService.getAgencies(
                getLocaleLanguage(getContext())
            ).execute();

            networkErrorMutable.postValue(false);

            if (agenciesResponse.isSuccessful() && (agenciesResponse.body() != null) && (agenciesResponse.body().data != null) && (agenciesResponse.body().data.agencies != null)) {
                final ContractResponseBody agencyResponseBody = agenciesResponse.body();

                liveData.postValue(agencyResponseBody);

                // Caching goes to the disk executor so the network thread does not do the database
                // and file writes.
                executors.getDiskExecutor().execute(() -> cacheAgencies(agencyResponseBody));
            }
        } catch (IOException e) {
            Log.w(TAG, "getAgencies", e);
            networkErrorMutable.postValue(true);
        }
    }

    /**
     * Collects the distinct customer profiles of the contracts as Station rows (profile id,
     * profile name); contracts without a profile are skipped, and duplicates are detected through
     * Station.equals in a linear contains check.
     */
    private void insertContractTypes(ArrayList<Contract> result) {
        final List<Station> stopA = new ArrayList<>();

        for (Contract contract : result) {
            final CustomerProfile customerProfile = contract.customerProfile;

            if (customerProfile != null) {
                Station ravKavProfiles = new Station(customerProfile.profileId, customerProfile.profileName);
                if (!stopA.contains(ravKavProfiles)) {
                    stopA.add(ravKavProfiles);
                }
            }
        }

        database.replaceableDao().insertProfiles(stopA);
    }

    /**
     * Maps each predefined contract to a Line: contract id to lineId, name to name, comment to
     * code, operators to stopIds and reform areas to reverseStopIds. Contracts without one are
     * skipped, and duplicates are dropped through Line.equals.
     */
    private void insertAgencyEntities(ArrayList<Contract> result) {
        final List<Line> contractLines = new ArrayList<>();
        
        for (Contract contract : result) {
            final PredefinedContract predefinedContract = contract.predefinedContract;

            if (predefinedContract != null) {
                Line line = new Line();
                line.lineId = predefinedContract.contractId;
                line.name = predefinedContract.contractName;
                line.code = predefinedContract.comment;
                line.stopIds = predefinedContract.operators;
                line.reverseStopIds = predefinedContract.reformAreas;
                if (!contractLines.contains(line)) {
                    contractLines.add(line);
                }
            }
        }
        database.replaceableDao().insertLanguages(contractLines);
    }

    /**
     * Builds one entity per contract with no de-duplication. Unlike the two methods before it,
     * this one needs every contract to have both a customer profile and a predefined contract; a
     * missing one throws NullPointerException, which ends persistContracts before the fares and
     * the timeframe are written.
     */
    private void insertContractEntities(ArrayList<Contract> result) {
        final List<co.evmetec.sdk.database.models.Contract> entities = new ArrayList<>();
        for (Contract contract : result) {
            final co.evmetec.sdk.database.models.Contract entity = new co.evmetec.sdk.database.models.Contract();
            entity.id = contract.id;
            entity.barcode = contract.barcode;
            entity.isForAnonymous = contract.isPermittedForAnonymous;
            entity.ettaId = contract.ettaId;
            entity.ettbId = contract.ettbId;
            entity.priceCents = contract.price;
            entity.metropolin = contract.metropolinMap;
            entity.priority = contract.priority;
            entity.ettb = contract.ettb;
            entity.customerId = contract.customerProfile.profileId;
            entity.predefinedContractId = contract.predefinedContract.contractId;

            // The validity period is copied into Info as active flag, start-date string and
            // end-date string; without a period the entity keeps no info.
            if (contract.validityPeriod != null) {
                Info info = new Info();

                info.enabled = contract.validityPeriod.isActive;
                info.title = contract.validityPeriod.validityStartDate;
                info.description = contract.validityPeriod.validityEndDate;

                entity.info = info;
            }

            entity.counterValue = contract.counterValue;
            entity.cheaperProfilesList = contract.cheaperInProfiles;
            entity.operators = contract.operators;
            entities.add(entity);
        }
        database.replaceableDao().insertStations(entities);
        Log.i(TAG, "insertContractEntities: done");
    }

    /**
     * Runs synchronously inside persistContracts and builds distinct fare rows keyed by ettaId,
     * ettbId, profile id, active flag and anonymous permission. A contract without a validity
     * period counts as active unless its ettaId is 2, in which case it is logged and skipped.
     * Example: two contracts differing only in price give one row.
     */
    private void insertContractEntitiesAsync(ArrayList<Contract> result) {
        List<ServiceDay> entities = new ArrayList<>();
        for (Contract contract : result) {
            boolean isActive = true;
            if (contract.validityPeriod != null) {
                isActive = contract.validityPeriod.isActive;
            } else {
                if (contract.ettaId == 2) {
                    Log.w(TAG, "contract.validity_period == null contract.id:" + contract.id);
                    continue;
                }
            }

            ServiceDay serviceDay = new ServiceDay(contract.ettaId, contract.ettbId, contract.customerProfile.profileId, isActive, contract.isPermittedForAnonymous);
            if (!entities.contains(serviceDay)) {
                entities.add(serviceDay);
            }
        }
        database.replaceableDao().insertFares(entities);
    }

    /**
     * Runs on the disk executor. The timeframe is written after all four inserts, so
     * checkContractsCache sees a valid contract cache only after every insert has returned.
     */
    private void persistContracts(ArrayList<Contract> result) {
        insertContractTypes(result);
        insertAgencyEntities(result);
        insertContractEntities(result);
        insertContractEntitiesAsync(result);

        // Only hour and minute are set, so the end time is 23:59 of the current day in the default
        // zone with the current seconds kept. Example: a fetch at 10:15:20 expires at 23:59:20,
        // and a fetch at 23:59:30 gets an end time equal to its own start, so the next check
        // refetches.
        final org.threeten.bp.ZonedDateTime midnight = org.threeten.bp.ZonedDateTime.now().withHour(23).withMinute(59);
        Timeframe contractsCache = new Timeframe("contracts.json");
        contractsCache.startTime = System.currentTimeMillis();
        contractsCache.endTime = midnight.toInstant().toEpochMilli();
        database.cacheDao().insert(contractsCache);

        contractsSavedMutable.postValue(true);
    }

    /**
     * Stores operators and a database timeframe "agencies2.json" valid for one day; this is
     * separate from the three-hour file-cache entry under the same name, which is the only one
     * getContractResponse checks.
     */
    private void saveAgencies(List agencies) {

        database.operatorDao().insertOperators(agencies);

        final org.threeten.bp.ZonedDateTime next = org.threeten.bp.ZonedDateTime.now().plusDays(1L);

        Timeframe contractsCache = new Timeframe("agencies2.json");
        contractsCache.startTime = System.currentTimeMillis();
        contractsCache.endTime = next.toInstant().toEpochMilli();

        database.cacheDao().insert(contractsCache);

        contractsSavedMutable.postValue(true);

    }

    /**
     * Records only a start time for "nfc.json"; the end time keeps whatever default Timeframe
     * gives it. The Integer is unboxed for the comparison, so it must not be null;
     * fetchRavKavContracts passes a boxed int.
     */
    private void updateNfcCache(Integer nfcStatusId) {
        Timeframe contractsCache = new Timeframe("nfc.json");
        contractsCache.startTime = System.currentTimeMillis();
        database.cacheDao().insert(contractsCache);

        if (nfcStatusId == 2) {
            nfcStatusMutable.postValue(true);
        } else {
            nfcStatusMutable.postValue(false);
        }
    }

    /**
     * Reads the file-cache entry and posts it only when data and its agency list are present;
     * otherwise the holder stays empty and no network fetch follows.
     */
    private void loadAgenciesFromCache(androidx.lifecycle.MutableLiveData liveData) {
        ContractResponseBody fileBuffer = fileCache.readObject("agencies2.json", true, ContractResponseBody.class);
        if (fileBuffer != null) {
            if (fileBuffer.data != null && fileBuffer.data.agencies != null) {
                liveData.postValue(fileBuffer);
            }
        }
    }

    /**
     * Runs on the disk executor: the agencies are converted to Option rows and queued for their
     * own disk task, and the body is written to the file cache with an expiration three hours
     * ahead, e.g. written at 14:00 with expiration 17:00.
     */
    private void cacheAgencies(ContractResponseBody agenciesCache) {
        insertOperatorsToDb(ResponseMapper.toOptions(agenciesCache.data.agencies));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 3);

        Date expiration = new Date(calendar.getTimeInMillis());
        try {
            // A write failure is only printed; the database insert already queued still happens.
            fileCache.writeObject("agencies2.json", expiration, agenciesCache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void insertOperatorsToDb(List<Option> newAgencies) {
        Log.i(TAG, "insertOperatorsToDB");
        executors.getDiskExecutor().execute(() -> saveAgencies(newAgencies));
    }

    private void refreshNfcStatus(Integer id) {
        executors.getDiskExecutor().execute(() -> updateNfcCache(id));
    }

    private static void runTask(Runnable task) {
        task.run();
    }

    public Environment2 getConfig() {
        return configManager.getEnvironment();
    }

    /**
     * Returns the shared auth-required holder itself, so observers see each true posted by the
     * network helpers and the false posted by saveCredentials.
     */
    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> isLoading() {
        return authRequiredMutable;
    }

    /**
     * Observes the timeframe stored under an identifier; this file writes "contracts.json",
     * "agencies2.json" and "nfc.json".
     */
    @Override
    public LiveData<Timeframe> getRavkav(String name) {
        return database.cacheDao().observeByIdentifier(name);
    }

    /**
     * Reports the secure flag of the current environment from the launch configuration.
     */
    @Override
    public boolean isOnline() {
        return configManager.getEnvironment().secure;
    }

    /**
     * Returns the shared network-error holder, true after an IOException in a helper that tracks
     * it.
     */
    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> isSyncing() {
        return networkErrorMutable;
    }

    @Override
    public LiveData<List<ServiceDay>> getPreOrderContracts() {
        return database.replaceableDao().observeFaresById(19);
    }

    @Override
    public LiveData<Boolean> checkFlag(String flag) {
        return ravKavRepo.checkFlag(flag);
    }

    /**
     * Each call creates a new holder and makes it the update target; the scheduled update posts
     * nothing until setCard has supplied a card, and the cache check may start a refetch that
     * schedules another update.
     */
    @Override
    public LiveData<List<ContractAdapter.ContractDisplayItem>> getContractAdapters() {
        displayContractsMutable = new androidx.lifecycle.MutableLiveData<>();
        scheduleDisplayContractsUpdate();
        checkContractsCache();
        return displayContractsMutable;
    }

    @Override
    public LiveData<HOAnalyticEvent> getAnalyticEvents() {
        return analyticEventMutable;
    }

    @Override
    public HRavkavCard getCard() {
        return ravKavCard;
    }

    @Override
    public LiveData<List<Route>> getAllContracts() {
        return database.replaceableDao().observeAnonymousContracts();
    }

    /**
     * Without a stored purchase token the status is only logged; otherwise the token's ravkavId is
     * passed as the card-serial argument to postChargingStatus.
     */
    @Override
    public void updateStatus(int status, Integer chargingResults) {
        if (ravKavTokenHolder == null) {
            Log.w(TAG, "postChargingStatus ravKavTokenHolder == null");
            return;
        }

        postChargingStatus(ravKavTokenHolder.ravkavId, status, chargingResults);
    }

    /**
     * Captures the current token at call time, so a later setSession2 does not change the
     * confirmation already queued; without a token the holder gets false at once.
     */
    @Override
    public LiveData<Boolean> isConnected() {
        Log.i(TAG, "confirmSdkAppToken");

        final androidx.lifecycle.MutableLiveData<Boolean> responseLiveData = new androidx.lifecycle.MutableLiveData<>();

        PreOrderItem ravKavTokenHolder = getSession2();

        if (ravKavTokenHolder != null) {
            executors.getNetworkExecutor().execute(() -> confirmRavKavTokenRequest(ravKavTokenHolder, responseLiveData));
        } else {
            Log.e(TAG, "confirmSdkAppToken:ravkavTokenHolder == null");
            responseLiveData.postValue(false);
        }

        return responseLiveData;
    }

    /**
     * Runs the contract cache check before returning the profile observation.
     */
    @Override
    public LiveData<List<Station>> getFines() {
        checkContractsCache();
        return database.profileDao().observeProfiles();
    }

    @Override
    public LiveData<ChargingStatusRepo> getChargingStatus() {
        return chargingStatusMutable;
    }

    @Override
    public void reportErrorToHostApp(HOReportError error) {
        reportErrorMutable.postValue(error);
    }

    @Override
    public LiveData<HOReportError> getErrors() {
        return reportErrorMutable;
    }

    /**
     * Parses the raw profile resource on the disk executor and returns a holder for the result.
     */
    @Override
    public LiveData<List<NamedId>> getRavkavs() {
        final androidx.lifecycle.MutableLiveData<List<NamedId>> ravkavResults = new androidx.lifecycle.MutableLiveData<>();

        executors.getDiskExecutor().execute(() -> fetchRavkavProfilesAsync(ravkavResults));

        return ravkavResults;
    }

    /**
     * The list is posted before the streams are closed; if closing fails, null is posted too, and
     * because postValue keeps only the latest pending value, observers may receive null instead of
     * the list.
     */
    private void fetchRavkavProfilesAsync(androidx.lifecycle.MutableLiveData liveData) {

        InputStream inputStream = getContext().getResources().openRawResource(R.raw.ravkav_profiles);
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
        Type type = new TypeToken<List<NamedId>>() {
        }.getType();

        List ravkavResults = new Gson().fromJson(jsonReader, type);

        liveData.postValue(ravkavResults);

        try {
            jsonReader.close();
            inputStream.close();
        } catch (IOException e) {
            Log.w(TAG, "fetchRavkavProfiles");
            liveData.postValue(null);
        }
    }

    /**
     * Only schedules fetchRavKavContracts on the network executor; it deletes nothing itself.
     */
    @Override
    public void clearCache() {
        Log.i(TAG, "refreshRavKavContracts");
        executors.getNetworkExecutor().execute(this::fetchRavKavContracts);
    }

    @Override
    public StudentRegistration getSession() {
        return posRepo.getSession();
    }

    @Override
    public LiveData<List<Route>> getTransactions() {
        checkContractsCache();
        return database.replaceableDao().observeAllContracts();
    }

    /**
     * Observes contracts for two profile ids and a month value, passed straight to the DAO.
     */
    @Override
    public LiveData<List<Route>> getContracts(int ravKavDateId1, int ravKavDateId2, int monthNum) {
        return database.replaceableDao().observeTicketsPage(ravKavDateId1, ravKavDateId2, monthNum);
    }

    @Override
    public LiveData<List<Route>> getContracts(int ravKavDateId1, int typeId) {
        return database.replaceableDao().observeCustomerContracts(ravKavDateId1, typeId);
    }

    @Override
    public LiveData<List<Route>> getContractsByStatus(int profileId) {
        return database.replaceableDao().observePendingTicketsFor(profileId);
    }

    @Override
    public RavkavClient getApiService() {
        return networkClient;
    }

    @Override
    public LiveData<Route> getContract(int contractId) {
        return database.replaceableDao().observeTicketById(contractId);
    }

    /**
     * On one terminal manufacturer string or in emulator mode it returns a new holder with status
     * 2, the same value fetchRavKavContracts stores for error code 0, without reading the
     * database; otherwise it checks the contract cache and observes the stored NFC row.
     */
    @Override
    public LiveData<IntHolder> getCardData() {
        if ("topwise".equals(Build.MANUFACTURER) || emulatorMode) {
            final IntHolder nfcStatus = new IntHolder();
            nfcStatus.setValue(2);
            final androidx.lifecycle.MutableLiveData<IntHolder> status = new androidx.lifecycle.MutableLiveData<>();
            status.postValue(nfcStatus);
            return status;
        } else {
            checkContractsCache();
            return database.nfcSupportDao().observeNfcSupport();
        }
    }

    /**
     * Stored in the username field, which loginExternalUser sends and getAppVersion returns.
     */
    @Override
    public void setClientKey(String clientKey) {
        username = clientKey;
    }

    /**
     * Returns the value given to setUserId; postChargingStatusRequest places it in every
     * charging-status body.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Returns the customer id that start passed to setUserId.
     */
    @Override
    public String getSessionId() {
        return password;
    }

    /**
     * clearCache schedules the network fetch; persistContracts then writes a fresh timeframe
     * under "contracts.json", which the returned holder shows.
     */
    @Override
    public LiveData<Timeframe> refreshContracts(String name) {
        clearCache();
        // The returned holder tracks whatever identifier is passed; only "contracts.json" is
        // rewritten by the refetch.
        return getRavkav(name);
    }

    /**
     * Re-runs both display updates, for example after setCard has supplied a new card; each is
     * skipped while its holder is null.
     */
    @Override
    public void notifyContractsReloaded() {
        scheduleDisplayContractsUpdate();
        scheduleUserRelatedContractsUpdate();
    }

    /**
     * The store always filters by the card's profiles.
     */
    @Override
    public boolean isAllContractsMode() {
        return false;
    }

    /**
     * The SDK sells contracts, not stored value.
     */
    @Override
    public boolean isCreditValue() {
        return false;
    }

    /**
     * Returns the environment's mirrorHost value, which the transaction openers pass as their
     * language argument.
     */
    @Override
    public String getLanguage() {
        return getConfig().mirrorHost;
    }

    /**
     * Without a stored token the holder gets false at once; otherwise openTransaction runs on the
     * network executor and posts true or false.
     */
    @Override
    public LiveData<Boolean> isWaiting() {
        final androidx.lifecycle.MutableLiveData<Boolean> mutableLiveData  = new androidx.lifecycle.MutableLiveData<>();

        if (ravKavTokenHolder == null) {
            Log.w(TAG, "openRavkavTransaction ravKavTokenHolder == null");
            mutableLiveData.postValue(false);
            return mutableLiveData;
        }

        executors.getNetworkExecutor().execute(() -> openTransaction(mutableLiveData));

        return mutableLiveData;
    }

    @Override
    public LiveData<List<StringPair>> getItems() {
        if (ravKavRepo == null) {
            return null;
        }

        return ravKavRepo.getItems();
    }

    @Override
    public LiveData<StringPair> getLatestItem() {
        return ravKavRepo.getLatestItem();
    }

    /**
     * Fetches reform areas for the given contract id on the network executor; the holder receives
     * a value only when the response carries data.
     */
    @Override
    public LiveData<ReformAreaMap> getSettings(int ravKavDateId2) {
        Log.i(TAG, "fetchReformAreas:contractId:" + ravKavDateId2);

        final androidx.lifecycle.MutableLiveData<ReformAreaMap> liveData  = new androidx.lifecycle.MutableLiveData<>();

        executors.getNetworkExecutor().execute(() -> fetchReformAreasAsync(ravKavDateId2, liveData));

        return liveData;
    }

    /**
     * With isEmpty set it observes public contracts by type and month; otherwise the card's
     * profile ids pick the query. This overload keeps ids of 0: profiles [0, 12] give two ids and
     * the filtered query with 0 and 12, whereas the three-argument overload drops the 0 and uses
     * the single-id query with 12.
     */
    @Override
    public LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> ravKavProfileDates, int typeId, int monthNum, boolean isEmpty) {
        checkContractsCache();
        if (isEmpty) {
            return database.replaceableDao().observePublicContracts(typeId, monthNum);
        } else {
            ArrayList<Integer> ravKavIds = new ArrayList<>();

            if (ravKavProfileDates != null) {
                for (HORKProfileDate tr : ravKavProfileDates) {
                    ravKavIds.add(tr.id);
                }
            }

            if (ravKavIds.size() == 2) {
                return database.replaceableDao().observeTicketsFiltered(ravKavIds.get(0), ravKavIds.get(1), typeId, monthNum);
            } else if (ravKavIds.size() == 1) {
                return database.replaceableDao().observeTicketsSorted(ravKavIds.get(0), typeId, monthNum);
            } else {
                return database.replaceableDao().observeContractsByEttaAndEttb(typeId, monthNum);
            }
        }
    }

    /**
     * Posts the settings only when HTTP succeeded and ResponseMapper.isSuccess returned false;
     * when it returned true, or on HTTP 401, the auth flag is raised instead and the holder gets
     * nothing.
     */
    private void fetchReformAreasAsync(int contractId, androidx.lifecycle.MutableLiveData liveData) {
        try {
            Call<SettingsWrapperResponseBody> call = getApiService().ravkavService.getReformAreas(contractId);

            Response<SettingsWrapperResponseBody> response = call.execute();

            networkErrorMutable.postValue(false);

            if (response.body() != null && response.isSuccessful()) {
                if (ResponseMapper.isSuccess(response.body())) {
                    authRequiredMutable.postValue(true);
                } else {
                    final ReformAreaMap settings = response.body().data;
                    liveData.postValue(settings);
                }
            } else {
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    authRequiredMutable.postValue(true);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "fetchReformAreas", e);
            networkErrorMutable.postValue(true);
        }
    }

    /**
     * True when the BluePOSWrapperAbs terminal check passes or emulator mode is on.
     */
    @Override
    public boolean hasCard() {
        return BluePOSWrapperAbs.isTopwise() || emulatorMode;
    }

    @Override
    public PreOrderItem getSession2() {
        return ravKavTokenHolder;
    }

    /**
     * Replaces the token used by updateStatus, isWaiting, isConnected and openTransaction; passing
     * null disables them.
     */
    @Override
    public void setSession2(PreOrderItem preOrderToken) {
        ravKavTokenHolder = preOrderToken;
    }

    /**
     * Decides whether purchases attach the session profile and use the personalized transaction
     * values.
     */
    @Override
    public boolean hasSession() {
        return posRepo.hasSession();
    }

    /**
     * Only stores the card; call notifyContractsReloaded to rebuild the display lists for it.
     */
    @Override
    public void setCard(HRavkavCard hRavkavCard) {
        ravKavCard = hRavkavCard;
    }

    @Override
    public LiveData<BuyResult> getTopUpState(ContractTicket ticket) {
        Log.i(TAG, "buyRavkavWithoutOpenTransaction");

        final androidx.lifecycle.MutableLiveData<BuyResult> status = new androidx.lifecycle.MutableLiveData<>();

        executors.getNetworkExecutor().execute(() -> getTopUpState(ticket, status));

        return status;
    }

    /**
     * Network-executor task. A successful token is stored as the session with personalization 2
     * when a session exists and 0 otherwise, plus purchase type 13 for an activated ticket and 4
     * otherwise, and a default BuyResult is posted. Each exception is mapped to a result code:
     * token errors 2, auth 1, contract not found 11, invalid dates 46, card usage limit 12,
     * missing card 21.
     */
    private void getTopUpState(ContractTicket ticket, androidx.lifecycle.MutableLiveData liveData) {
        try {
            TopupTokenResponse topupTokenResponse = createRavKavChargeToken(ticket);

            if (topupTokenResponse.topupToken != null) {
                boolean buyandRegister;

                if (hasSession()) {
                    buyandRegister = true;
                } else {
                    buyandRegister = false;
                }

                int purchaseType;

                if (ticket.activated) {
                    purchaseType = 13;
                } else {
                    purchaseType = 4;
                }

                // The stored personalization later selects the transaction type in
                // openTransaction: 2 gives 13 and 0 gives 5.
                setSession2(new PreOrderItem(topupTokenResponse.topupToken, buyandRegister ? 2 : 0, ticket.contract.getId(), purchaseType));
            }

            // Success is signalled by a BuyResult whose resultCode keeps its default value.
            final BuyResult status = new BuyResult();
            liveData.postValue(status);
        } catch (RavkavCreateTokenException e) {
            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 2;
            e.getMessage();
            liveData.postValue(buyResult);
        } catch (CreditCardChargeException e) {
            final BuyResult buyResult = new BuyResult();

            final Integer statusMessageCode = e.statusCode;
            int creditCardStatusCode;

            // A null status code is treated as 0, which falls into the default branch and yields
            // result 5.
            if (statusMessageCode != null) {
               creditCardStatusCode = statusMessageCode;
          } else {
                creditCardStatusCode = 0;
            }

            // Example: a charge exception whose statusCode is 4 posts result 31, while statusCode
            // 25 posts 5.
            switch (creditCardStatusCode) {
                case 4:
                buyResult.resultCode = 31;
                e.getMessage();
                liveData.postValue(buyResult);
                break;
                default:
                buyResult.resultCode = 5;
                e.getMessage();
                liveData.postValue(buyResult);
            }
        } catch (AuthException e) {
            // Besides the result code 1, the shared auth flag is raised so observers can ask for
            // new credentials.
            e.printStackTrace();
            authRequiredMutable.postValue(true);

            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 1;
            liveData.postValue(buyResult);
        } catch (RavkKavContractNotFoundException e) {
            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 11;
            liveData.postValue(buyResult);
        }
        catch (RavkKavContractInvalidDatesException e1) {
            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 46;
            liveData.postValue(buyResult);
        } catch (CreditCardMaxUsageExceededException e2) {
            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 12;
            e2.getMessage();
            liveData.postValue(buyResult);
        } catch (CreditCardMissingException e3) {
            final BuyResult buyResult = new BuyResult();
            buyResult.resultCode = 21;
            e3.getMessage();
            liveData.postValue(buyResult);
        }
    }

    @Override
    public LiveData<Boolean> isPersonalized(String sdkToken, boolean canAddToCart) {
        Log.i(TAG, "confirmSdkAppToken");

        final androidx.lifecycle.MutableLiveData<Boolean> responseLiveData = new androidx.lifecycle.MutableLiveData<>();

        // With the feature flag on, StubRepo's holder is returned and the holder created above is
        // never used; otherwise the confirmation runs on the network executor.
        if (AppSession.getInstance().isFeatureG()) {
            return tokenConfirmationRepo.isPersonalized(sdkToken, canAddToCart);
        } else {
            executors.getNetworkExecutor().execute(() -> confirmTokenRequest(sdkToken, responseLiveData, canAddToCart));
        }
        return responseLiveData;
    }

    /**
     * Posts true only when HTTP succeeds with error code 0. Any other outcome logs an analytic
     * event chosen by canAddToCart and posts false; the auth flag is raised for body error code 1
     * or HTTP 401. Example: HTTP 200 with error code 3 posts false and leaves the auth flag alone.
     */
    private void confirmTokenRequest(String sdkToken, androidx.lifecycle.MutableLiveData liveData, boolean canAddToCart) {
        try {
            TokenConfirmationRequestBody body = new TokenConfirmationRequestBody(sdkToken);
            Call<ResponseStatusBody> confirmation = networkClient.ravkavService.confirmToken(body);
            Response<ResponseStatusBody> response = confirmation.execute();

            networkErrorMutable.postValue(false);

            boolean isSuccess = false;
            if (response.body() != null && response.isSuccessful()) {
                if (response.body().status.errorCode == 0) {
                    Log.i(TAG, "confirmSdkAppToken Successful");
                    isSuccess = true;
                    liveData.postValue(true);
                }
            }
            if (!isSuccess) {
                String event;

                if (canAddToCart) {
                    event = "Pre Order Failed payment";
                } else {
                    event = "Charge now Failed payment";
                }

                logAnalyticEvent(new HOAnalyticEvent(event));
                liveData.postValue(false);
                if (response.body() != null && response.body().status.errorCode == 1) {
                    authRequiredMutable.postValue(true);
                } else {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        authRequiredMutable.postValue(true);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "confirmSdkAppToken", e);
            String event;

            if (canAddToCart) {
                event = "Pre Order Failed payment";
            } else {
                event = "Charge now Failed payment";
            }

            logAnalyticEvent(new HOAnalyticEvent(event));
            liveData.postValue(false);
        }
    }

    /**
     * Confirms using the stored token's ravkavId. After a confirmation with error code 0 it opens
     * the card transaction and posts true only once that returns; a failed open reports an error
     * to the host app, sends a FAIL_OPEN_TRANSACTION charging status and posts false.
     */
    private void confirmRavKavTokenRequest(PreOrderItem ravKavTokenHolder, androidx.lifecycle.MutableLiveData liveData) {
        try {
            TokenConfirmationRequestBody body = new TokenConfirmationRequestBody(ravKavTokenHolder.ravkavId);

            final Call<ResponseStatusBody> confirmation =
                    networkClient.ravkavService.confirmToken(body);

            final Response<ResponseStatusBody> response = confirmation.execute();

            networkErrorMutable.postValue(false);

            boolean isSuccess = false;
            if (response.body() != null && response.isSuccessful()) {
                if (response.body().status.errorCode == 0) {
                    Log.i(TAG, "confirmSdkAppToken Successful");
                    isSuccess = true;
                    final String ravKavId = ravKavTokenHolder.ravkavId;
                    final String lang = getLanguage();
                    // Transaction type 10 is used when a session exists and 5 otherwise, the same
                    // values getTopUpParams uses.
                    OpenTransaction.openTransactionWithRetry(hasSession() ? 10 : 5, lang, ravKavId, 3);
                    liveData.postValue(true);
                }
            }
            if (!isSuccess) {
                logAnalyticEvent(new HOAnalyticEvent("Charge now Failed payment"));
                liveData.postValue(false);
                if (response.body() != null && response.body().status.errorCode == 1) {
                    authRequiredMutable.postValue(true);
                } else {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        authRequiredMutable.postValue(true);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "confirmSdkAppToken", e);
            logAnalyticEvent(new HOAnalyticEvent("Charge now Failed payment"));
            liveData.postValue(false);
        } catch (OpenTransaction.OpenTransactionException e1) {
            reportErrorToHostApp(new HOReportError("write service open connection"));
            updateStatus(ChargingStatusRequestBody.ChargingResultCode.FAIL_OPEN_TRANSACTION.getCode(), null);
            Log.w(TAG, "OpenTransactionException", e1);
            liveData.postValue(false);
        }
    }

    /**
     * Clears the auth flag, persists the credentials, then installs them on the network client so
     * later requests carry them; the username and password fields of this repository are not
     * changed.
     */
    public void saveCredentials(String username, String password, String appVersion) {
        Log.i(TAG, "setCredentialsV1");

        authRequiredMutable.postValue(false);

        credentialStore.save(username, password, appVersion);
        networkClient.setCredentials(new UserCredentials(username, password, appVersion));
    }

    /**
     * Saves the credentials with a null app version.
     */
    public void setCredentialsAndPassword(String username, String password) {
        saveCredentials(username, password, null);
    }

    /**
     * Stored in the password field, which getPassword and getSessionId return.
     */
    @Override
    public void setUserId(String password) {
        this.password = password;
    }

    @Override
    public void logAnalyticEvent(HOAnalyticEvent event) {
        // Copied to a local before the null check, so the check and the post use the same holder.
        androidx.lifecycle.MutableLiveData<HOAnalyticEvent> notifyAnalyticEvent = analyticEventMutable;
        if (notifyAnalyticEvent != null) {
            notifyAnalyticEvent.postValue(event);
        }
    }

    @Override
    public LiveData<CardState> findByName(String keyword) {
        if (ravKavRepo == null) {
            return null;
        }

        return ravKavRepo.findByName(keyword);
    }

    @Override
    public LiveData<ServiceDayList> observeConfig(Context context) {
        if (ravKavRepo == null) {
            return null;
        }

        return ravKavRepo.observeConfig(context);
    }

    @Override
    public LiveData<PurchaseResult> observePrePurchaseById(PrePurchaseRequestRepo request, String value) {
        if (ravKavRepo == null) {
            return null;
        }

        return ravKavRepo.observePrePurchaseById(request, value);
    }

    @Override
    public void saveItem(StringPair item) {
        ravKavRepo.saveItem(item);
    }

    @Override
    public LiveData<BuyResult> observePrePurchase(PrePurchaseRequestRepo request) {
        return ravKavRepo.observePrePurchase(request);
    }

    /**
     * Queues sendPreOrderStatus on the network executor with the given value as the pre-order id.
     */
    @Override
    public void removeCardSerial(String cardSerial) {
        Log.i(TAG, "ravkavPreOrderSuccess");
        executors.getNetworkExecutor().execute(() -> sendPreOrderStatus(cardSerial));
    }

    /**
     * The persist runs later on the disk executor; the caller does not wait for it.
     */
    private void insertContractsToDb(ArrayList<Contract> result) {
        Log.i(TAG, "insertContractsToDB");
        executors.getDiskExecutor().execute(() -> persistContracts(result));
    }

    @Override
    public LiveData<ArrayList<co.evmetec.sdk.network.v1.models.Contract>> getPreOrders(long ravkavCardSerial) {
        final androidx.lifecycle.MutableLiveData<ArrayList<co.evmetec.sdk.network.v1.models.Contract>> preorderContracts = new androidx.lifecycle.MutableLiveData<>();

        executors.getNetworkExecutor().execute(() -> fetchPreOrders(ravkavCardSerial, preorderContracts));

        return preorderContracts;
    }

    /**
     * With hasTransactions set it observes anonymous contracts for the month; otherwise profile
     * ids of 0 are skipped before counting, and two, one or other counts pick the page, customer
     * or station query.
     */
    @Override
    public LiveData<List<Route>> getContractsForProfiles(ArrayList<HORKProfileDate> ravKavProfileDates, int monthNum, boolean hasTransactions) {
        checkContractsCache();
        if (hasTransactions) {
            return database.replaceableDao().observeAnonymousContracts(monthNum);
        } else {
            ArrayList<Integer> ravKavIds = new ArrayList<>();

            if (ravKavProfileDates != null) {
                for (HORKProfileDate tr : ravKavProfileDates) {
                    int id = tr.id;
                    if (id != 0) {
                        ravKavIds.add(id);
                    }
                }
            }

            if (ravKavIds.size() == 2) {
                return database.replaceableDao().observeTicketsPage(ravKavIds.get(0), ravKavIds.get(1), monthNum);
            } else if (ravKavIds.size() == 1) {
                return database.replaceableDao().observeCustomerContracts(ravKavIds.get(0), monthNum);
            } else {
                return database.replaceableDao().observeTicketsByStation(monthNum);
            }
        }
    }

    /**
     * Same id selection as the three-argument contract overload, applied to fares; with no
     * non-zero ids, or more than two, it observes fares for id 0.
     */
    @Override
    public LiveData<List<ServiceDay>> getMonthlyContracts(ArrayList<HORKProfileDate> ravKavProfileDates, boolean hasTransactions) {
        checkContractsCache();
        if (hasTransactions) {
            return database.replaceableDao().observeAllFares();
        } else {
            ArrayList<Integer> ravKavIds = new ArrayList<>();

            if (ravKavProfileDates != null) {
                for (HORKProfileDate tr : ravKavProfileDates) {
                    int id = tr.id;
                    if (id != 0) {
                        ravKavIds.add(id);
                    }
                }
            }

            if (ravKavIds.size() == 2) {
                return database.replaceableDao().observeFaresPage(ravKavIds.get(0), ravKavIds.get(1));
            } else if (ravKavIds.size() == 1) {
                return database.replaceableDao().observeFaresById(ravKavIds.get(0));
            } else {
                return database.replaceableDao().observeFaresById(0);
            }
        }
    }

    /**
     * The body goes to ResponseMapper.isSuccess before the non-null check; when that returns true
     * only the auth flag is raised, otherwise the pre-orders are posted on a successful response
     * with a body. An HTTP failure leaves the holder empty.
     */
    private void fetchPreOrders(long ravkavCardSerial, androidx.lifecycle.MutableLiveData liveData) {
        try {
            final Call<PreOrdersResponseBody> preOrdersCall = getApiService().ravkavService.getPreOrderContracts(ravkavCardSerial);
            final Response<PreOrdersResponseBody> response = preOrdersCall.execute();

            if (response != null) {
                if (ResponseMapper.isSuccess(response.body())) {
                    authRequiredMutable.postValue(true);
                } else {
                    networkErrorMutable.postValue(false);

                    if (response.body() != null && response.isSuccessful()) {
                        final ArrayList<co.evmetec.sdk.network.v1.models.Contract> preorders = response.body().data.preorders;

                        liveData.postValue(preorders);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "fetchPreorders", e);
            networkErrorMutable.postValue(true);
        }
    }

    /**
     * Sends a pre-order status of "2" for the given id. An IOException is only printed and, unlike
     * the other helpers, does not raise the network-error flag.
     */
    private void sendPreOrderStatus(String cardSerial) {
        final PreOrderStatus body = new PreOrderStatus();

        body.preOrderId = cardSerial;
        body.preOrderStatusId = "2";

        try {
            final Call<ResponseStatusBody> confirmation = networkClient.ravkavService.getPreOrderStatus(body);
            final Response<ResponseStatusBody> response = confirmation.execute();

            networkErrorMutable.postValue(false);

            if (response.body() != null && response.isSuccessful()) {
                if (ResponseMapper.isSuccess(response.body())) {
                    authRequiredMutable.postValue(true);
                } else {
                    Log.i(TAG, "ravkavPreOrderSuccess:sent Successful");
                }
            } else {
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    authRequiredMutable.postValue(true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an external user from the stored username and password fields. With error code 0 the
     * returned username and secret become the active credentials, analytics and crash reporting
     * get the user id, a login event is logged and true is posted; any other response or an
     * IOException posts false.
     */
    private void loginExternalUser(androidx.lifecycle.MutableLiveData liveData) {
        try {
            Response<AuthResponse> response = apiManager.agencyService.createExternalUser(new CreateExternalUserRequestBody(username, password))
                    .execute();
            if (response.isSuccessful() && response.body() != null && response.body().status != null
                    && response.body().status.errorCode == 0) {
                Log.i(TAG, "loginExternal Successful");
                AuthResponse authResponse = response.body();
                AuthResponse.AuthData userData = authResponse.data;
                // Also posts false to the auth flag through saveCredentials, so a successful login
                // clears an earlier auth request.
                setCredentialsAndPassword(userData.username, userData.userSecret);
                AnalyticsUser.getInstance().setUserId(authResponse.data.username);
                HOCrashManager.getInstance().setUserId(authResponse.data.username);
                logAnalyticEvent(new HOAnalyticEvent("Login to system"));
                liveData.postValue(true);
            } else {
                liveData.postValue(false);
            }
        } catch (IOException e) {
            Log.w(TAG, e);
            liveData.postValue(false);
        }
    }

    /**
     * synchronized only covers queueing the task; the cache clearing runs later on the disk
     * executor, and the runnable runs on mainHandler's thread after it.
     */
    @Override
    public synchronized void runOnRavkavConnected(Context context, Runnable runnable) {
        executors.getDiskExecutor().execute(() -> resetRepository(context, runnable));
    }

    /**
     * The local status is posted before the request is queued, so observers see it even when the
     * server call fails.
     */
    public void postChargingStatus(String ravkavCardSerial, int status, Integer chargingResult) {
        Log.i(TAG, "postChargingStatus");
        ChargingStatusRepo item = new ChargingStatusRepo(ravkavCardSerial, status, chargingResult);
        chargingStatusMutable.postValue(item);
        executors.getNetworkExecutor().execute(() -> postChargingStatusRequest(ravkavCardSerial, status, chargingResult));
    }

    /**
     * A valid file-cache entry is served from disk, otherwise the agencies are fetched, which also
     * refreshes both caches; the holder gets at most one value and none on failure.
     */
    @Override
    public LiveData<ContractResponseBody> getContractResponse() {
        final androidx.lifecycle.MutableLiveData<ContractResponseBody> responseLiveData = new androidx.lifecycle.MutableLiveData<>();

        if (fileCache.isCacheValid("agencies2.json", true)) {
            executors.getDiskExecutor().execute(() -> loadAgenciesFromCache(responseLiveData));
        } else {
            executors.getNetworkExecutor().execute(() -> fetchAgencies(responseLiveData));
        }

        return responseLiveData;
    }

    /**
     * For the SUCCESS status the body also carries card snapshots read from CalypsoApp at send
     * time: environment and holder, last contract, event records 1 to 3, counter, special event 1
     * and the last contract index. Other statuses send no snapshot.
     */
    private void postChargingStatusRequest(String ravkavCardSerial, int status, Integer chargingResults) {
        try {
            final ChargingStatusRequestBody chargingStatusRequestBody = new ChargingStatusRequestBody(ravkavCardSerial, status, chargingResults, getPassword());

            if (status == ChargingStatusRequestBody.ChargingResultCode.SUCCESS.getCode()) {
                final ChargingStatusRequestBody.CardBinarySnapshot cardBinarySnapshot = new ChargingStatusRequestBody.CardBinarySnapshot();
                cardBinarySnapshot.cardBinarySnapshotEnvironmentAndHolder = CalypsoApp.getInstance().environmentDump();
                cardBinarySnapshot.cardBinarySnapshotContract = CalypsoApp.getInstance().lastContractDump();
                cardBinarySnapshot.cardBinarySnapshotEventLogRecord1 = CalypsoApp.getInstance().eventDump(1);
                cardBinarySnapshot.cardBinarySnapshotEventLogRecord2 = CalypsoApp.getInstance().eventDump(2);
                cardBinarySnapshot.cardBinarySnapshotEventLogRecord3 = CalypsoApp.getInstance().eventDump(3);
                cardBinarySnapshot.cardBinarySnapshotContractCounter = CalypsoApp.getInstance().counterDump();
                cardBinarySnapshot.cardBinarySnapshotSpecialEvent = CalypsoApp.getInstance().specialEventDump(1);
                cardBinarySnapshot.cardBinarySnapshotTransactionContractPointer = CalypsoApp.getInstance().getLastContractIndex();
                chargingStatusRequestBody.setCardBinarySnapshot(cardBinarySnapshot);
            }

            Call<ResponseStatusBody> statusCall = networkClient.ravkavService.getChargingStatus(chargingStatusRequestBody);
            Response<ResponseStatusBody> statusResponse = statusCall.execute();

            networkErrorMutable.postValue(false);

            if (statusResponse.body() != null && statusResponse.isSuccessful()) {
                ResponseStatusBody responseData = statusResponse.body();

                // Error code 0 is only logged and 1 raises the auth flag; other codes change
                // nothing.
                if (responseData.status.errorCode == 0) {
                    Log.i(TAG, "postChargingStatus Successful");
                } else if (responseData.status.errorCode == 1) {
                    authRequiredMutable.postValue(true);
                }
            } else {
                if (statusResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    authRequiredMutable.postValue(true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the token again at run time; isWaiting checked it at call time, so a token cleared in
     * between makes item null here.
     */
    private void openTransaction(androidx.lifecycle.MutableLiveData liveData) {
        final PreOrderItem item = getSession2();

        final String lang = getLanguage();

        try {
            // Example: getTopUpState stores 2 for a buyer with a session, which selects 13;
            // getTopUpParams stores 2 or 0, selecting 13 or 5.
            final int personalization = item.personalization;
            // Maps the stored personalization (0, 1, 2) to the transaction type passed to the card service.
            OpenTransaction.openTransactionWithRetry(personalization != 0 ? personalization != 1 ? personalization != 2 ? 0 : 13 : 9 : 5, lang, item.ravkavId, 3);
            liveData.postValue(true);
        } catch (OpenTransaction.OpenTransactionException e) {
            // A failed open sends FAIL_OPEN_TRANSACTION through updateStatus for the stored token
            // before posting false.
            updateStatus(ChargingStatusRequestBody.ChargingResultCode.FAIL_OPEN_TRANSACTION.getCode(), null);
            liveData.postValue(false);
        }
    }

    /**
     * With hasTransactions set only the second id is used, for the anonymous-contracts query;
     * otherwise both go to the customer-contracts query.
     */
    @Override
    public LiveData<List<Route>> getContracts(int ravKavIdOne, int ravKavIdTwo, boolean hasTransactions) {
        checkContractsCache();
        if (hasTransactions) {
            return database.replaceableDao().observeAnonymousContracts(ravKavIdTwo);
        } else {
            return database.replaceableDao().observeCustomerContracts(ravKavIdOne, ravKavIdTwo);
        }
    }

    @Override
    public LiveData<BuyResult> getTopUpParams(RavkavHolder ravkavHolder) {
        Log.i(TAG, "buyRavkavWithPreOrder");
        androidx.lifecycle.MutableLiveData<BuyResult> status = new androidx.lifecycle.MutableLiveData<>();
        executors.getNetworkExecutor().execute(() -> getTopUpParams(ravkavHolder, status));
        return status;
    }

    /**
     * Reuses the pre-order's top-up token. The transaction is opened before setSession2 runs, so
     * when opening fails the new token is never stored and updateStatus reports against the
     * previous token, or logs a warning if there is none.
     */
    private void getTopUpParams(RavkavHolder ravkavHolder, androidx.lifecycle.MutableLiveData liveData) {
        try {
            String preOrderToken = ravkavHolder.ravkavInfo.topupToken;
            final String lang = getLanguage();
            OpenTransaction.openTransactionWithRetry(ravkavHolder.ravkavInfo.isPersonalization() ? 10 : 5, lang, preOrderToken, 3);

            setSession2(new PreOrderItem(preOrderToken, ravkavHolder.ravkavInfo.isPersonalization() ? 2 : 0, Integer.valueOf(ravkavHolder.ravkavInfo.contractId)));
            liveData.postValue(new BuyResult());
        } catch (OpenTransaction.OpenTransactionException e) {
            updateStatus(ChargingStatusRequestBody.ChargingResultCode.FAIL_OPEN_TRANSACTION.getCode(), null);
            BuyResult buyResult = new BuyResult();
            // Result 3 marks a failed transaction open; the default BuyResult means success.
            buyResult.resultCode = 3;
            e.getMessage();
            liveData.postValue(buyResult);
        }
    }

    /**
     * Builds the purchase with contract id, card serial from ticket.getStartTime() and number of
     * payments; the coupon institute code is added only for activated tickets, the profile only
     * when a session exists, and the start date only when positive. The server error code is then
     * mapped to a returned token or to a typed exception.
     */
    private TopupTokenResponse createRavKavChargeToken(ContractTicket ticket) throws RavkavCreateTokenException, CreditCardChargeException, AuthException, RavkKavContractNotFoundException, RavkKavContractInvalidDatesException, CreditCardMaxUsageExceededException, CreditCardMissingException {
        Log.i(TAG, "createRavkavChargeToken");

        final int numberOfPayments = ticket.count;
        final int instituteCode = ticket.tariffType;
        final HravKavCard contract = ticket.contract;
        final long tagId = ticket.getStartTime();

        final long startDate = ticket.startDate;

        final BuyContractRequestBody.ContractRequestBuilder requestBuilder =
                new BuyContractRequestBody.ContractRequestBuilder()
                .setContractId(contract.getId())
                .setCardSerial(tagId)
                .setNumberOfPayments(numberOfPayments);

        if (ticket.activated) {
            requestBuilder.setCouponInstituteCode(instituteCode);
        }

        if (hasSession()) {
            requestBuilder.setProfile(getSession());
        }

        if (startDate > 0) {
            requestBuilder.setStartDateMillis(startDate);
        }

        Call<ProfileResponseBody> buyContractRequest = networkClient.ravkavService.buyContract(requestBuilder.build());

        // The network-error flag is reset before execute(); an IOException below becomes a
        // RavkavCreateTokenException rather than raising that flag.
        networkErrorMutable.postValue(false);

        // Locale.ENGLISH keeps the digits in ASCII whatever the device locale is.
        final String infoMessage = String.format(Locale.ENGLISH, "buyContractRequest:contractId=%d,tagId=%d", contract.getId(), tagId);

        Log.d(TAG, infoMessage);
        HOCrashManager.getInstance().log(0, TAG, infoMessage);
        try {
            final Response<ProfileResponseBody> contractResponse = buyContractRequest.execute();

            if (contractResponse.isSuccessful() && contractResponse.body() != null) {
                final int status = contractResponse.body().status.errorCode;

                switch (status) {
                    case 0:
                        HOAnalyticManager.getInstance().logEvent(getContext(), new HOAnalyticManager.PurchaseEvent(ContractAdapter.getAnalyticsId(contract)));

                       // Error code 0 without a token still fails, so a returned response always
                       // carries a non-null token.
                       if (contractResponse.body().data.topupToken == null) {
                        throw new RavkavCreateTokenException("topupToken == null");
                    } else {
                        return contractResponse.body().data;
                    }
                    case 1:
                        throw new AuthException();
                    case 2:
                        // Error code 2 becomes not-found only when badParams contains that exact
                        // phrase; any other text is passed on as the token exception message.
                        if (contractResponse.body().badParams.contains("contract was not found or is not sold")) {
                            throw new RavkKavContractNotFoundException();
                        } else {
                            throw new RavkavCreateTokenException(contractResponse.body().badParams);
                        }
                    case 4:
                    case 5:
                    case 25:
                    case 26:
                        HOAnalyticManager.getInstance().logEvent(getContext(), new HOAnalyticManager.PurchaseEvent(ContractAdapter.getAnalyticsId(contract), contractResponse.body().status.errorMsg));

                        // The card error code falls back to 0 when the response has no data.
                        throw new CreditCardChargeException(
                                null,
                                contractResponse.body().status.errorCode,
                                (contractResponse.body().data != null ? contractResponse.body().data.ccErrorCode : 0)
                        );
                    case 27:
                        HOAnalyticManager.getInstance().logEvent(getContext(), new HOAnalyticManager.PurchaseEvent(ContractAdapter.getAnalyticsId(contract), contractResponse.body().status.errorMsg));
                        throw new CreditCardMissingException(null, contractResponse.body().status.errorCode);
                    case 46:
                        throw new RavkKavContractInvalidDatesException();
                    case 61:
                        throw new CreditCardMaxUsageExceededException();
                    // Unlisted error codes are logged and analysed, then break to the final throw
                    // after the try block.
                    default:
                        String error = String.format("buyContractRequest:ravKavKeyResponse:%s", contractResponse.body().status.errorMsg);
                        HOCrashManager.getInstance().log(0, TAG, error);
                        HOAnalyticManager.getInstance().logEvent(getContext(), new HOAnalyticManager.PurchaseEvent(ContractAdapter.getAnalyticsId(contract), contractResponse.body().status.errorMsg));
                        Log.e(TAG, error);
                        break;
                }
            } else {
                if (contractResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new AuthException();
                } else {
                    throw new RavkavCreateTokenException("http response code:" + contractResponse.code());
                }
            }
        } catch (IOException e) {
            throw new RavkavCreateTokenException(e);
        }

        // Reached only through the default branch of the switch, since every other path returns or
        // throws.
        throw new RavkavCreateTokenException("Unknown");
    }

    /**
     * True when the expiry is before the time two months from now: an expiry one month away, or
     * one already past, gives true, and one three months away gives false.
     */
    @Override
    public boolean isDateValid(Date expiry) {
        final Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, 2);
        return expiry.before(now.getTime());
    }

}
