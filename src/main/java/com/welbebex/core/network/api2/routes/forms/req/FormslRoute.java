/*
 * Retrofit route that posts a form submission as the request body to the addForm path. It returns
 * a Call that yields a PayBoxResponse wrapping a FormPlaceholder.
 */
package com.welbebex.core.network.api2.routes.forms.req;

import com.welbebex.core.network.api2.routes.form.data.FormSubmitRequest;
import com.welbebex.core.network.api2.routes.form.data.FormPlaceholder;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FormslRoute {
    /**
     * The path is relative to the Retrofit base URL, and the returned Call sends nothing until it
     * is executed or enqueued.
     */
    @POST("addForm")
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    Call<PayBoxResponse<FormPlaceholder>> addForm(@Body FormSubmitRequest formRequest);

}
