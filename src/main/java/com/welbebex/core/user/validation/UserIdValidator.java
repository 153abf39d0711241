/*
 * Sends ID-number availability checks and ban requests to the user ID validation route and reports
 * outcomes through LiveData supplied by the caller. Each request is enqueued asynchronously
 * through a `PayBoxCallback` that wraps a static listener holding only the target LiveData.
 * Results use `postValue`, so they may be delivered from a background thread.
 */
package com.welbebex.core.user.validation;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.api2.routes.UserIDValidationRoute;
import com.welbebex.core.network.api2.routes.user.BanUserByIdResponse;
import com.welbebex.core.network.api2.routes.user.IdNumberRequest;
import com.welbebex.core.network.api2.routes.user.IdNumberVerifyRequest;
import com.welbebex.core.network.api2.routes.user.UserIdAvailableResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.WelbeBexSession;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.types.user.PbUserProperties;

import java.util.Objects;

import retrofit2.Call;

public final class UserIdValidator {

    /**
     * Used both to build the route service and to fill the request bodies.
     */
    private Context context;

    public UserIdValidator(Context context) {
        this.context = context;
    }

    /**
     * Checks if the provided ID (user input) is available for the registration of a new user.
     * Updates the given LiveData values of the view based on results. Can produce no value to the LiveData.
     */
    public final void checkAvailability(String userId, MutableLiveData<Boolean> isAvailable, MutableLiveData<Boolean> isCorporate) {
        ApiServiceFactory.create2(context, UserIDValidationRoute.class)
                .idAvailability(new IdNumberVerifyRequest(userId, context))
                .enqueue(new PayBoxCallback<>(context, new AvailabilityCallback(isAvailable, isCorporate)));
    }

    public static final class AvailabilityCallback implements PayBoxCallback.Listener<UserIdAvailableResponse> {

        final MutableLiveData isAvailable;
        final MutableLiveData isCorporate;

        AvailabilityCallback(MutableLiveData isAvailable, MutableLiveData isCorporate) {
            this.isAvailable = isAvailable;
            this.isCorporate = isCorporate;
        }

        @Override
        public void onSuccess(UserIdAvailableResponse data) {
            // Null when the response or its flag is null, and then neither branch matches and no
            // LiveData is updated.
            Boolean limitReached = data != null ? data.isLimitReached() : null;
            if (Objects.equals(limitReached, Boolean.TRUE)) {
                WelbeBexSession session = SessionManager.getSession();
                if (session != null) {
                    PbUser user = session.getUser();
                    if (user != null) {
                        PbUserProperties props = user.props;
                        if (props != null) {
                            // Marks the in-memory session user as blocked. Each missing link
                            // (session, user or props) simply skips the update.
                            props.blocked = Boolean.TRUE;
                        }
                    }
                }
                // Null, not false, lets the view tell a reached limit apart from an ID that is
                // merely taken.
                isAvailable.postValue(null);
                isCorporate.postValue(Boolean.FALSE);
            } else if (Objects.equals(limitReached, Boolean.FALSE)) {
                // `data` cannot be null here, because a FALSE `limitReached` could only come from
                // it.
                boolean isAvailableResult = data != null ? data.isAvailable() : false;
                if (isAvailableResult) {
                    isAvailable.postValue(Boolean.TRUE);
                    isCorporate.postValue(Boolean.FALSE);
                } else if (!isAvailableResult) {
                    // A null corporate flag is reported as false.
                    if (data.getCorporate() != null) {
                        isCorporate.postValue(data.getCorporate());
                    } else {
                        isCorporate.postValue(Boolean.FALSE);
                    }

                    // When the ID is taken by a corporate user, `isAvailable` is left untouched.
                    // For example, taken with corporate true posts only `isCorporate` true, while
                    // taken with corporate null posts false to both.
                    if (!Objects.equals(data.getCorporate(), Boolean.TRUE)) {
                        isAvailable.postValue(Boolean.FALSE);
                    }
                }
            }
        }

        @Override
        public Dialog getDialog() {
            return null;
        }

        @Override
        public boolean onPayBoxError(PayBoxResponse<UserIdAvailableResponse> error) {
            // PayBox errors leave both LiveData unchanged.
            return false;
        }

        /**
         * Network failures post nothing, so observers keep their previous values.
         */
        @Override
        public void onFailure(Call<PayBoxResponse<UserIdAvailableResponse>> call, Throwable t) {
        }
    }

    /**
     * Posts true or false from the response, or null when the request fails or returns a PayBox
     * error.
     */
    public final void banUser(String userId, MutableLiveData<Boolean> userBanned) {
        ApiServiceFactory.create2(context, UserIDValidationRoute.class)
                .banUserById(new IdNumberRequest(userId, context))
                .enqueue(new PayBoxCallback<>(context, new UserIdValidator.BanCallback(userBanned)));
    }

    public static final class BanCallback implements PayBoxCallback.Listener<BanUserByIdResponse> {

        final MutableLiveData userBanned;

        BanCallback(MutableLiveData userBanned) {
            this.userBanned = userBanned;
        }

        @Override
        public void onSuccess(BanUserByIdResponse data) {
            // A null response or flag posts nothing, unlike the failure paths, which post null.
            Boolean continueToHome = data != null ? data.isContinueToHome() : null;
            if (Objects.equals(continueToHome, Boolean.TRUE)) {
                userBanned.postValue(Boolean.TRUE);
            } else if (Objects.equals(continueToHome, Boolean.FALSE)) {
                userBanned.postValue(Boolean.FALSE);
            }
        }

        @Override
        public Dialog getDialog() {
            return null;
        }

        @Override
        public void onFailure(Call<PayBoxResponse<BanUserByIdResponse>> call, Throwable t) {
            // Null marks a failed request, distinct from the true and false outcomes of a
            // successful one.
            userBanned.postValue(null);
        }

        @Override
        public boolean onPayBoxError(PayBoxResponse<BanUserByIdResponse> error) {
            // Handled the same as a transport failure.
            userBanned.postValue(null);
            return true;
        }
    }
}
