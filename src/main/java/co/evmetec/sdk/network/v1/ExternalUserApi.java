/*
 * Retrofit interface with two endpoints. A POST sends a CreateExternalUserRequestBody to
 * usersExternal and expects an AuthResponse, and a GET of agencies passes the language as a query
 * parameter.
 */
package co.evmetec.sdk.network.v1;

import co.evmetec.sdk.network.v1.models.AuthResponse;
import co.evmetec.sdk.network.v1.requests.CreateExternalUserRequestBody;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExternalUserApi {
    @POST("usersExternal")
    Call<AuthResponse> createExternalUser(@Body CreateExternalUserRequestBody body);

    @GET("agencies")
    Call<ContractResponseBody> getAgencies(@Query("language") String language);
}
