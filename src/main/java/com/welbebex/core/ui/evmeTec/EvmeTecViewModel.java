/*
 * Holds the EvmeTec screen state as a single mutable EvmeTecSettings object inside LiveData,
 * created lazily by getState. savePaymentDetails and setPreOrder change fields on that object and
 * then set it again so observers such as the payment handler's observer run. savePaymentDetails
 * and recordAnalyticsEvent use the field directly, so getState must have been called first; the
 * handler's constructor does this when it starts observing.
 */
package com.welbebex.core.ui.evmeTec;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.PrePurchaseRequestRepo;

/**
 * Keeps one EvmeTecSettings instance. Updates mutate it and set it again so observers are notified.
 */
public class EvmeTecViewModel extends AndroidViewModel {
    /**
     * Stays null until getState first runs; the same LiveData and settings object are then reused
     * for the view model's lifetime.
     */
    public MutableLiveData<EvmeTecSettings> state;

    public EvmeTecViewModel(Application application) {
        super(application);
    }

    private EvmeTecSettings createState() {
        return new EvmeTecSettings();
    }

    public LiveData<EvmeTecSettings> getState() {
        // Lazy creation means the first getState call, from whichever caller, fixes the initial
        // empty settings.
        if (state == null) {
            state = new MutableLiveData<>();
            state.setValue(createState());
        }
        return state;
    }

    public void savePaymentDetails(String customerId, String token, Double price,
                                   String contractDescription, boolean isNewStudent, PrePurchaseRequestRepo prePurchaseRequestRepo,
                                   Integer contractId, String contractName, boolean isPaidWithCoupon, Double couponDiscount, String ravKavNumber, boolean isShowHomeButton, String profileName) {
        EvmeTecSettings state = this.state.getValue();

        state.setCustomerId(customerId);
        state.setAmount(price);
        state.setContractDescription(contractDescription);
        state.setToken(token);
        // The new-student and coupon flags are static on EvmeTecSettings, so they are shared across
        // instances.
        EvmeTecSettings.setNewStudent(isNewStudent);
        state.setPrePurchaseRequest(prePurchaseRequestRepo);
        state.setContractId(contractId);
        state.setContractName(contractName);
        EvmeTecSettings.setPaidWithCoupon(isPaidWithCoupon);
        state.setCouponDiscount(couponDiscount);
        state.setRavKavNumber(ravKavNumber);
        state.setRegularOrder(isShowHomeButton);
        state.setProfileName(profileName);
        // setValue on LiveData notifies active observers even when the object is the same one, so
        // re-setting the mutated instance triggers onChanged. Like any setValue, it must run on
        // the main thread.
        this.state.setValue(state);
    }

    public void setPreOrder(boolean isPreOrder) {
        // Goes through getState, so this works even if no one has asked for the state yet.
        state = (MutableLiveData<EvmeTecSettings>) getState();
        EvmeTecSettings state = this.state.getValue();
        state.setPreOrder(isPreOrder);
        this.state.setValue(state);
    }

    public void recordAnalyticsEvent(HOAnalyticEvent hoAnalyticEvent) {
        // The event is added without setValue, so observers are not notified of analytics changes.
        this.state.getValue().addAnalyticsEvent(hoAnalyticEvent);
    }
}
