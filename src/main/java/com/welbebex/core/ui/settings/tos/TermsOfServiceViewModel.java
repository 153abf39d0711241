/*
 * Sends the user's terms consent to the server and publishes progress as a TosState through
 * LiveData that the activity observes. getTosState creates that LiveData on its first call.
 * approveTos posts WAITING, queues the consent request and then posts SUCCESS or FAIL from the
 * callback. The request always sends false for marketing consent, and getTosState must be called
 * before approveTos, which uses the field directly.
 */
package com.welbebex.core.ui.settings.tos;

import android.app.Application;
import android.app.Dialog;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.TosConsentRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.security.SignatureException;

import retrofit2.Call;

public class TermsOfServiceViewModel extends AndroidViewModel {

    /**
     * Created lazily by getTosState and null until then.
     */
    private MutableLiveData<TosState> tosState;

    /**
     * WAITING while the request is in flight, then SUCCESS or FAIL from the request callback.
     */
    public enum TosState {
        WAITING, SUCCESS, FAIL
    }

    public TermsOfServiceViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<TosState> getTosState() {
        if (tosState == null) {
            tosState = new MutableLiveData<>();
        }
        return tosState;
    }

    //Update the user terms and report the result through the state
    public void approveTos(BaseActivity activity) throws SignatureException {

        // postValue hands the value to the main thread, so observers may see only the latest of
        // several quick posts.
        tosState.postValue(TosState.WAITING);

        final UserRoute userRoute = ApiServiceFactory.create2(activity, UserRoute.class);
        // The terms version is read through LimitsRepository, while the privacy policy version
        // comes from the activity's limits.
        final TosConsentRequest request =
                new TosConsentRequest(activity, LimitsRepository.getLimits(activity).getLastTosVersion(), false,
                        activity.getLimits().getLastPrivacyPolicyVersion());
        userRoute.onUpdateTermsOfService(request).enqueue(new PayBoxCallback<>(activity,
                new PayBoxCallback.Listener<ShareResponse>() {
                    @Override public Dialog getDialog() {
                        // No dialog is given to the callback; the activity shows and dismisses its
                        // own progress dialog from the state.
                        return null;
                    }

                    @Override public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                        // Server errors, transport failures and unsuccessful replies all collapse
                        // into FAIL, so the observer cannot tell them apart.
                        tosState.postValue(TosState.FAIL);
                        return true;
                    }

                    @Override public void onFailure(Call<PayBoxResponse<ShareResponse>> call,
                                                    Throwable t) {
                        tosState.postValue(TosState.FAIL);
                    }

                    @Override public void onSuccess(ShareResponse response) {
                        if (response.isSuccessful()) {
                            tosState.postValue(TosState.SUCCESS);
                        } else {
                            tosState.postValue(TosState.FAIL);
                        }
                    }
                }));
    }
}
