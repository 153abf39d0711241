/*
 * Retrofit interface whose methods map onto backend paths for listing contracts for a device,
 * charging-station locations and pre-orders, reform areas and the user's stored passenger cards.
 * It also covers charging state, buying a contract and confirming a token. Paths are relative to
 * the base URL given to BaseClient. When RavkavClient builds the proxy, each call passes through
 * the signing interceptor.
 */
package co.evmetec.sdk.network.v1;

import co.evmetec.sdk.network.v1.requests.AddPreOrderRavkavRequestBody;
import co.evmetec.sdk.network.v1.requests.AddToPreOrderRequestBody;
import co.evmetec.sdk.network.v1.requests.ChargingStatusRequestBody;
import co.evmetec.sdk.network.v1.requests.PreOrderStatus;
import co.evmetec.sdk.network.v1.requests.TokenConfirmationRequestBody;

import co.evmetec.sdk.network.v1.responses.ContractListResponseBody;
import co.evmetec.sdk.network.v1.responses.PassengersRavkavsResponseBody;
import co.evmetec.sdk.network.v1.responses.PreOrdersResponseBody;
import co.evmetec.sdk.network.v1.responses.ProfileResponseBody;
import co.evmetec.sdk.network.v1.responses.RavkavResponseBody;
import co.evmetec.sdk.network.v1.responses.ResponseStatusBody;
import co.evmetec.sdk.network.v1.responses.SettingsWrapperResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RavkavApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so addFlexibleContracts and
     * isPartnerStation are sent only when given. isPartnerStation goes out under the key
     * is_paybox.
     */
    @GET("ravkavContracts")
    Call<RavkavResponseBody> getRavkavContracts(
            @Query("device_manufacturer") String deviceManufacturer,
            @Query("device_model_code") String deviceModelCode,
            @Query("device_model_name") String deviceModelName,
            @Query("addFlexibleContracts") Integer addFlexibleContracts,
            @Query("is_paybox") Integer isPartnerStation
    );

    @GET("charging_stations/locations")
    Call<ContractListResponseBody> getChargingLocations();

    @POST("charging_stations/pre_order_contracts")
    Call<ResponseStatusBody> addToPreOrder(@Body AddToPreOrderRequestBody body);

    @POST("charging_stations/pre_order_contracts_status")
    Call<ResponseStatusBody> getPreOrderStatus(@Body PreOrderStatus body);

    /**
     * Retrofit rejects a null path value, so cardSerial must be non-null. It is written into the
     * path as the Long's decimal text.
     */
    @GET("charging_stations/pre_order_contracts/{card_serial}")
    Call<PreOrdersResponseBody> getPreOrderContracts(@Path("card_serial") Long cardSerial);

    /**
     * contractId is a primitive int, so contract_id is always sent.
     */
    @GET("ravkavReformAreas")
    Call<SettingsWrapperResponseBody> getReformAreas(@Query("contract_id") int contractId);

    @GET("users/me/ravkav_passenger")
    Call<PassengersRavkavsResponseBody> getRavkavPassenger();

    /**
     * The same users/me/ravkav_passenger path serves list (GET) and add (POST). With a card ID
     * appended, it also serves check (GET) and delete (DELETE).
     */
    @POST("users/me/ravkav_passenger")
    Call<ResponseStatusBody> addRavkavPassenger(@Body AddPreOrderRavkavRequestBody body);

    @GET("users/me/ravkav_passenger/{card_id}")
    Call<ResponseStatusBody> validateRavkav(@Path("card_id") String cardId);

    @DELETE("users/me/ravkav_passenger/{card_id}")
    Call<ResponseStatusBody> deleteRavkavPassenger(@Path("card_id") String cardId);

    @POST("ravkavChargingState")
    Call<ResponseStatusBody> getChargingStatus(@Body ChargingStatusRequestBody body);

    @POST("topupToken")
    Call<ProfileResponseBody> buyContract(@Body BuyContractRequestBody body);

    @POST("confirmSdkAppToken")
    Call<ResponseStatusBody> confirmToken(@Body TokenConfirmationRequestBody body);
}
