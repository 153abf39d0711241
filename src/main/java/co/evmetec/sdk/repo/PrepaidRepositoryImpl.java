/*
 * Runs the prepaid Rav-Kav server calls and exposes each result as LiveData. Each public query
 * creates a fresh MutableLiveData, hands a blocking Retrofit call to the network executor and
 * returns at once; the worker later fills the LiveData with postValue. Server status code 0 means
 * success, while status code 1 or HTTP 401 is treated as an auth problem and reported by posting
 * true to the shared isLoading flag on apiProvider instead of to the caller. Stations are cached
 * in the database together with a Timeframe row that marks how long the cache is valid, and
 * observeConfig reads that cache. For purchases, createRavkavChargeToken turns server codes into
 * checked exceptions, which buyRavkavAsync then maps to BuyResult codes.
 */
package co.evmetec.sdk.repo;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.config.LaunchConfig;
import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.database.models.StringPair;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.network.v1.BuyContractRequestBody;
import co.evmetec.sdk.network.v1.models.Device;
import co.evmetec.sdk.network.v1.models.Station;
import co.evmetec.sdk.network.v1.requests.AddPreOrderRavkavRequestBody;
import co.evmetec.sdk.network.v1.requests.AddToPreOrderRequestBody;
import co.evmetec.sdk.network.v1.responses.ContractListResponseBody;
import co.evmetec.sdk.network.v1.responses.PassengersRavkavsResponseBody;
import co.evmetec.sdk.network.v1.responses.ProfileResponseBody;
import co.evmetec.sdk.network.v1.responses.ResponseStatusBody;
import co.evmetec.sdk.ui.common.HOAnalyticManager;
import co.evmetec.sdk.ui.common.HOCrashManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class PrepaidRepositoryImpl implements RepoApi {

    /**
     * Supplies the API service, the network and disk executors, the database and the shared
     * isLoading and isSyncing LiveData flags that every method here uses.
     */
    private EvmeTecRepository apiProvider;
    /**
     * Held weakly so the repository does not keep the context alive; getContext can therefore
     * return null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * One instance shared by every caller: saveItem posts into it and getLatestItem returns this
     * same object, so all observers see the latest saved card.
     */
    private MutableLiveData<StringPair> cardLiveData;

    public PrepaidRepositoryImpl(Context context, EvmeTecRepository evmeTecRepository) {
        this.apiProvider = evmeTecRepository;
        cardLiveData = new MutableLiveData<>();
        contextRef = new WeakReference<>(context);
    }


    /**
     * Runs on the network executor. On status 0 it posts a list of StringPair(serial, id). It
     * posts null when the data or the list is missing, on a non-401 HTTP failure and on an IO
     * error. Status 1 and HTTP 401 only raise isLoading, and the caller's LiveData gets no value.
     */
    private void fetchRavkavs(MutableLiveData<List<StringPair>> liveData) {
        Call<PassengersRavkavsResponseBody> call = apiProvider.getApiService().ravkavService.getRavkavPassenger();
        try {
            Response<PassengersRavkavsResponseBody> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                switch (response.body().status.errorCode) {
                    case 0:
                        if (response.body().data != null && response.body().data.passengersRavkavs != null) {
                            List<StringPair> ravkavList = new ArrayList<>();
                            for (Device device : response.body().data.passengersRavkavs) {
                                // Devices without a serial are skipped, so the posted list can be
                                // shorter than the server's list, or empty if no device has a
                                // serial.
                                if (device.serial != null) {
                                    ravkavList.add(new StringPair(device.serial, device.id));
                                }
                            }
                            liveData.postValue(ravkavList);
                        } else {
                            liveData.postValue(null);
                        }
                        break;
                    case 1:
                        apiProvider.isLoading().postValue(true);
                        break;
                }
            } else {
                if (response.code() == 401) {
                    apiProvider.isLoading().postValue(true);
                } else {
                    liveData.postValue(null);
                }
            }
        } catch (IOException e) {
            Log.e("DataRepositoryPrepaidI", "prepaidRavkavs", e);
            liveData.postValue(null);
        }
    }


    /**
     * Returns right away; the ravkav list arrives later through the returned LiveData, which
     * fetchRavkavs fills on the network executor.
     */
    @Override
    public LiveData<List<StringPair>> getItems() {
        MutableLiveData<List<StringPair>> liveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> fetchRavkavs(liveData));
        return liveData;
    }

    /**
     * Blocking call that succeeds only when all four checks pass: the HTTP call succeeds, the body
     * is non-null, the status is non-null and the status errorCode is 0. HTTP 401 throws
     * AuthException. Every other failure, IO errors included, throws ServerStatusException, which
     * carries the server's code only when a non-zero code came back; otherwise its statusCode
     * stays 0.
     */
    private void addToPreOrder(PrePurchaseRequestRepo contractTicket, String key) throws AuthException, ServerStatusException {
        AddToPreOrderRequestBody body = new AddToPreOrderRequestBody();
        body.contractId = contractTicket.contract.getId();
        body.ravkavId = contractTicket.ravkavId;
        body.token = key;
        body.setStartDate(contractTicket.contractStartTime);
        body.personalization = contractTicket.ravkavPersonalization;
        Call<ResponseStatusBody> call = apiProvider.getApiService().ravkavService.addToPreOrder(body);
        try {
            Response<ResponseStatusBody> response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    if (response.body().status != null) {
                        if (response.body().status.errorCode != 0) {
                            throw new ServerStatusException(response.body().status.errorCode);
                        }
                    } else {
                        throw new ServerStatusException();
                    }
                } else {
                    throw new ServerStatusException();
                }
            } else {
                if (response.code() == 401) {
                    throw new AuthException();
                } else {
                    throw new ServerStatusException();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new ServerStatusException();
        }
    }

    private Context getContext() {
        return contextRef.get();
    }

    // marks the stations cache as valid for the next five minutes
    private void saveStationsCache() {
        // The identifier must match the one refreshStationsIfStale looks up. For example, a start
        // of 1000 ms gives an end of 301000 ms.
        Timeframe timeframe = new Timeframe("pre_paid_stations.json");
        timeframe.startTime = System.currentTimeMillis();
        timeframe.endTime = System.currentTimeMillis() + 300000L;
        apiProvider.getDatabase().cacheDao().insert(timeframe);

    }

    /**
     * Moves the database write onto the disk executor so the network worker that just fetched the
     * stations does not wait for it.
     */
    private void refreshStationsAsync() {
        apiProvider.getSdkSettings().getDiskExecutor().execute(() -> saveStationsCache());
    }

    @Override
    public void saveItem(StringPair card) {
        cardLiveData.postValue(card);
    }

    @Override
    public LiveData<StringPair> getLatestItem() {
        return cardLiveData;
    }


    /**
     * Runs on the network executor. A fetch starts when no cache row exists or when its endTime is
     * already in the past. getPrePaidStations queues the actual fetch as a further
     * network-executor task, and its returned LiveData is dropped here; the database insert is the
     * effect that matters.
     */
    private void refreshStationsIfStale(Context context) {
        Timeframe stationsTimeframe = apiProvider.getDatabase().cacheDao().findByIdentifier("pre_paid_stations.json");
        if (stationsTimeframe == null || stationsTimeframe.endTime < System.currentTimeMillis()) {
            getPrePaidStations(context);
        }
    }

    public void refreshStations(Context context) {
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> refreshStationsIfStale(context));
    }

    /**
     * count receives the raw status errorCode, and enabled is set only for code 0. Status 1
     * returns without posting, after raising isLoading. Any other status code posts a state with
     * enabled false and that code in count. HTTP 401 raises isLoading without posting. Other HTTP
     * failures and IO errors post a default CardState.
     */
    private void addPreOrderRavkav(String ravkavId, MutableLiveData<CardState> resultLiveData) {
        CardState purchaseResult = new CardState();
        try {
            Call<ResponseStatusBody> call = apiProvider.getApiService().ravkavService.addRavkavPassenger(new AddPreOrderRavkavRequestBody(ravkavId));
            Response<ResponseStatusBody> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                purchaseResult.count = response.body().status.errorCode;
                String message = response.body().status.errorMsg;
                switch (response.body().status.errorCode) {
                    case 0:
                        purchaseResult.enabled = true;
                        resultLiveData.postValue(purchaseResult);
                        break;
                    case 1:
                        apiProvider.isLoading().postValue(true);
                        return;
                }
                resultLiveData.postValue(purchaseResult);
            } else {
                if (response.code() == 401) {
                    apiProvider.isLoading().postValue(true);
                } else {
                    resultLiveData.postValue(purchaseResult);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            resultLiveData.postValue(purchaseResult);
        }
    }

    /**
     * Sends the given id to addRavkavPassenger on the network executor and returns the LiveData
     * that will hold the resulting CardState.
     */
    @Override
    public LiveData<CardState> findByName(String ravkavId) {
        MutableLiveData<CardState> resultLiveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> addPreOrderRavkav(ravkavId, resultLiveData));
        return resultLiveData;
    }

    /**
     * Status 1 and HTTP 401 raise isLoading. A non-401 HTTP failure or an IO error posts false.
     */
    private void postValidateRavkav(String ravkavId, MutableLiveData<Boolean> resultLiveData) {
        Call<ResponseStatusBody> call = apiProvider.getApiService().ravkavService.validateRavkav(ravkavId);
        try {
            Response<ResponseStatusBody> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                switch (response.body().status.errorCode) {
                    case 0:
                        resultLiveData.postValue(true);
                        break;
                    case 1:
                        apiProvider.isLoading().postValue(true);
                        break;
                    default:
                        resultLiveData.postValue(false);
                        break;
                }
                resultLiveData.postValue(true);
            } else {
                if (response.code() == 401) {
                    apiProvider.isLoading().postValue(true);
                } else {
                    resultLiveData.postValue(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            resultLiveData.postValue(false);
        }
    }

    @Override
    public LiveData<Boolean> checkFlag(String ravkavSerial) {
        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> postValidateRavkav(ravkavSerial, resultLiveData));
        return resultLiveData;
    }

    @Override
    public LiveData<PurchaseResult> observePrePurchaseById(PrePurchaseRequestRepo requestRepo, String tokenKey) {
        Log.i("DataRepositoryPrepaidI", "prePurchase");
        MutableLiveData<PurchaseResult> requestLiveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> prePurchaseAsync(tokenKey, requestRepo, requestLiveData));
        return requestLiveData;
    }

    /**
     * When a token is present, the session PreOrderItem is stored before addToPreOrder runs, so it
     * stays set even if that call fails. AuthException only raises isLoading.
     * ServerStatusException posts success false with its statusCode, which is 0 when the server
     * gave no code.
     */
    private void prePurchaseAsync(String tokenKey, PrePurchaseRequestRepo contractTicket, MutableLiveData<PurchaseResult> requestLiveData) {
        try {
            if (tokenKey != null) {
                // Maps the boolean flag to the integer form: true gives 2 and false gives 0.
                int personalization = contractTicket.ravkavPersonalization ? 2 : 0;
                PreOrderItem preOrderItem = new PreOrderItem(tokenKey, personalization, contractTicket.contract.getId());
                apiProvider.setSession2(preOrderItem);
            }
            addToPreOrder(contractTicket, tokenKey);
            PurchaseResult result = new PurchaseResult();
            result.success = true;
            requestLiveData.postValue(result);
        } catch (AuthException e) {
            e.printStackTrace();
            apiProvider.isLoading().postValue(true);
        } catch (ServerStatusException e) {
            PurchaseResult result = new PurchaseResult();
            result.errorCode = e.statusCode;
            requestLiveData.postValue(result);
        }

    }

    /**
     * Blocks on the buy-contract call, so it must run on a worker thread, as buyRavkavAsync does.
     * It returns the topup token on status 0; every other outcome ends in one of the declared
     * checked exceptions.
     */
    public String createRavkavChargeToken(PrePurchaseRequestRepo contractTicket) throws RavkavCreateTokenException, CreditCardChargeException, AuthException, RavkKavContractNotFoundException, RavkKavContractInvalidDatesException {
        Log.i("DataRepositoryPrepaidI", "createRavkavChargeToken");
        int numberOfPayments = contractTicket.numberOfPayments;
        HravKavCard item = contractTicket.contract;
        // Long.valueOf throws an unchecked NumberFormatException for a non-numeric ravkavNumber,
        // and this method does not catch it.
        long tagId = Long.valueOf(contractTicket.ravkavNumber);
        long startDate = contractTicket.contractStartTime;
        BuyContractRequestBody.ContractRequestBuilder builder = new BuyContractRequestBody.ContractRequestBuilder()
                .setContractId(item.getId()).setCardSerial(tagId).setNumberOfPayments(numberOfPayments);
        // A start date is sent only when it is positive; 0 or a negative value leaves the
        // builder's default in place.
        if (startDate > 0) {
            builder.setStartDateMillis(startDate);
        }
        Call<ProfileResponseBody> call = apiProvider.getApiService().ravkavService.buyContract(builder.build());
        apiProvider.isSyncing().postValue(false);
        String orderRequestDetails = String.format(Locale.ENGLISH, "buyContractRequest:contractId=%d,tagId=%d", item.getId(), tagId);
        Log.d("DataRepositoryPrepaidI", orderRequestDetails);
        HOCrashManager.getInstance().logCrash(0, "DataRepositoryPrepaidI", orderRequestDetails);
        try {
            Response<ProfileResponseBody> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                // Maps server status codes to results. 0 returns the token. 4, 5, 25, 26 and 27
                // are card-charge failures. 2 splits on the badParams text. 1 is an auth failure.
                // 46 means invalid dates. Any other code is logged and thrown as an unknown token
                // error.
                switch (response.body().status.errorCode) {
                    case 0: {
                        Log.i("DataRepositoryPrepaidI", "request success, key " + response.body().data.topupToken);
                        HOAnalyticManager.getInstance().sendEvent(getContext(), new HOAnalyticManager.AnalyticInfo(ContractAdapter.getAnalyticsId(item)));
                        // The address is built only to be logged; the token is returned
                        // regardless.
                        String endPointAddress = LaunchConfig.getInstance(getContext()).getEnvironment().getUrl() + "/topupToken/";
                        Log.v("DataRepositoryPrepaidI", "writeContract:endPointUrl:" + endPointAddress);
                        return response.body().data.topupToken;
                    }
                    case 4:
                    case 5:
                    case 25:
                    case 26:
                    case 27: {
                        HOAnalyticManager.getInstance().sendEvent(getContext(), new HOAnalyticManager.AnalyticInfo(ContractAdapter.getAnalyticsId(item), response.body().status.errorMsg));
                        // When data is absent the card error code defaults to 0.
                        Integer ccErrorCode = response.body().data != null ? response.body().data.ccErrorCode : 0;
                        throw new CreditCardChargeException(null, response.body().status.errorCode, ccErrorCode);
                    }
                    case 2: {
                        // A substring match on the server's badParams text decides between
                        // contract-not-found and a general token error, so any change in the
                        // server wording sends this case to the general error.
                        if (response.body().badParams.contains("contract was not found or is not sold")) {
                            throw new RavkKavContractNotFoundException(String.valueOf(response.body().status.errorCode));
                        } else {
                            throw new RavkavCreateTokenException(response.body().badParams, response.body().status.errorCode);
                        }
                    }
                    case 1: {
                        throw new AuthException(String.valueOf(response.body().status.errorCode));
                    }
                    case 46: {
                        throw new RavkKavContractInvalidDatesException(String.valueOf(response.body().status.errorCode));
                    }
                    default: {
                        String errorMessage = String.format("buyContractRequest:ravKavKeyResponse:%s", response.body().status.errorMsg);
                        HOCrashManager.getInstance().logCrash(0, "DataRepositoryPrepaidI", errorMessage);
                        HOAnalyticManager.getInstance().sendEvent(getContext(), new HOAnalyticManager.AnalyticInfo(ContractAdapter.getAnalyticsId(item), response.body().status.errorMsg));
                        Log.e("DataRepositoryPrepaidI", errorMessage);
                        throw new RavkavCreateTokenException("Unknown", response.body().status.errorCode);
                    }
                }
            } else {
                // A non-2xx response, or a 2xx with no body, ends here: 401 becomes AuthException
                // with "401", and everything else becomes a token error that names the HTTP code.
                if (response.code() == 401) {
                    throw new AuthException(String.valueOf(response.code()));
                } else {
                    throw new RavkavCreateTokenException("http response code:" + String.valueOf(response.code()));
                }
            }
        } catch (IOException e) {
            // Network failures are wrapped into the token exception so callers handle a single
            // failure type for the transport.
            throw new RavkavCreateTokenException(e);
        }
    }

    /**
     * Maps each outcome to a BuyResult code. Success gives a default BuyResult with resultCode 0
     * and a null errorCode. A token error gives 2 and a card error gives 5, and both copy the
     * exception's errorCode. An auth error gives 1 and also raises isLoading. Contract not found
     * gives 11 and invalid dates give 46.
     */
    private void buyRavkavAsync(PrePurchaseRequestRepo prePurchaseRequest, MutableLiveData<BuyResult> requestLiveData) {
        try {
            String tokenKey = createRavkavChargeToken(prePurchaseRequest);
            // The returned token goes into the PreOrderItem's first argument, and the session is
            // recorded before the success value is posted.
            if (tokenKey != null) {
                int personalization = prePurchaseRequest.ravkavPersonalization ? 2 : 0;
                PreOrderItem preOrderItem = new PreOrderItem(tokenKey, personalization, prePurchaseRequest.contract.getId());
                apiProvider.setSession2(preOrderItem);
            }
            // This analytics event is logged only on the success path, after the token has been
            // obtained.
            apiProvider.logAnalyticEvent(new HOAnalyticEvent("Button clicked pay - pre order"));
            requestLiveData.postValue(new BuyResult());
        } catch (RavkavCreateTokenException e) {
            BuyResult result = new BuyResult();
            result.resultCode = 2;
            String message = e.getMessage();
            result.errorCode = e.errorCode;
            requestLiveData.postValue(result);
        } catch (CreditCardChargeException e) {
            BuyResult result = new BuyResult();
            result.resultCode = 5;
            String message = e.getMessage();
            result.errorCode = e.errorCode;
            requestLiveData.postValue(result);
        } catch (AuthException e) {
            e.printStackTrace();
            apiProvider.isLoading().postValue(true);
            BuyResult result = new BuyResult();
            result.resultCode = 1;
            requestLiveData.postValue(result);
        } catch (RavkKavContractNotFoundException e) {
            BuyResult result = new BuyResult();
            result.resultCode = 11;
            requestLiveData.postValue(result);
        } catch (RavkKavContractInvalidDatesException e) {
            BuyResult result = new BuyResult();
            result.resultCode = 46;
            requestLiveData.postValue(result);
        }
    }


    @Override
    public LiveData<BuyResult> observePrePurchase(PrePurchaseRequestRepo requestRepo) {
        Log.i("DataRepositoryPrepaidI", "buyRavkavWithoutOpenTransaction");
        MutableLiveData<BuyResult> requestLiveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> buyRavkavAsync(requestRepo, requestLiveData));
        return requestLiveData;
    }


    /**
     * Every call creates a new LiveData and a new fetch; observeConfig callers read the database
     * cache instead of this result.
     */
    public LiveData<List<Station>> getPrePaidStations(Context context) {
        MutableLiveData<List<Station>> userResponseLiveData = new MutableLiveData<>();
        apiProvider.getSdkSettings().getNetworkExecutor().execute(() -> fetchPrePaidStations(context, userResponseLiveData));
        return userResponseLiveData;
    }

    /**
     * isSyncing is cleared right after the response arrives. A 2xx response with null data falls
     * into the else branch and posts null. On status 0 each station is copied through the builder,
     * with the context passed to setStationType. The list is then stored, the cache timestamp is
     * refreshed and the list is posted. Status 1 only raises isLoading.
     */
    private void fetchPrePaidStations(Context context, MutableLiveData<List<Station>> requestLiveData) {
        Call<ContractListResponseBody> call = apiProvider.getApiService().ravkavService.getChargingLocations();
        try {
            Response<ContractListResponseBody> response = call.execute();
            apiProvider.isSyncing().postValue(false);
            if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                switch (response.body().status.errorCode) {
                    case 0:
                        Log.i("DataRepositoryPrepaidI", "getPrePaidStations Successful");
                        List<Station> stations = new ArrayList<>();
                        for (Station station : response.body().data) {
                            Station newStation = new Station.StationBuilder()
                                    .setId(station.getId())
                                    .setStationType(context, station.getStationType())
                                    .setStationName(station.getStationName())
                                    .setAddress(station.getAddress())
                                    .setLongitude(station.getLongitude())
                                    .setLatitude(station.getLatitude())
                                    .setAllowPreOrder(station.getAllowPreOrder())
                                    .setAcceptCash(station.getAcceptCash())
                                    .setAcceptCreditCard(station.getAcceptCreditCard())
                                    .setCity(station.getCity())
                                    .setManned(station.getManned())
                                    .setRavKavServices(station.getRavKavServices())
                                    .build();

                            stations.add(newStation);
                        }
                        // The whole list is stored as a single ServiceDayList row through setDays,
                        // which is the row that observePrePaidStations emits.
                        ServiceDayList timetable = new ServiceDayList();

                        timetable.setDays(stations);
                        apiProvider.getDatabase().prePaidStationDao().insert(timetable);
                        // record the cache time asynchronously
                        refreshStationsAsync();
                        requestLiveData.postValue(stations);
                        break;
                    case 1:
                        apiProvider.isLoading().postValue(true);
                        break;
                }
            } else {
                // Unlike status 1, HTTP 401 both raises isLoading and posts null, so the caller
                // still gets a value.
                if (response.code() == 401) {
                    apiProvider.isLoading().postValue(true);
                    requestLiveData.postValue(null);
                } else {
                    requestLiveData.postValue(null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            requestLiveData.postValue(null);
        }
    }

    @Override
    public LiveData<ServiceDayList> observeConfig(Context context) {
        refreshStations(context);
        LiveData<ServiceDayList> value = apiProvider.getDatabase().prePaidStationDao().observePrePaidStations();
        return value;
    }


}
