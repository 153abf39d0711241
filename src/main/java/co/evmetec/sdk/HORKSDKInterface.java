/*
 * The callbacks through which the SDK reports results, errors, analytics events, payment requests
 * and navigation back to the host app. HORavKavSdk implements it and forwards most calls to the
 * host's implementation.
 */
package co.evmetec.sdk;

import androidx.annotation.Keep;

import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.ChargingStatusRepo;
import co.evmetec.sdk.repo.HOReportError;

@Keep
public interface HORKSDKInterface {
    void ravkavChargeResult(ChargingStatusRepo chargingStatusRepo);
    void loginResponse(boolean isLoginSuccess);
    void reportErrorToHostApp(HOReportError error);
    void reportEventToHostApp(HOAnalyticEvent event);
    void goToHomeScreen();
    void makePayment(HOMakePayment makePayment);
    /**
     * The arguments arrive in this order. HORavKavSdk's override passes them on in the same
     * positions, although its parameter names differ.
     */
    void orderCompleted(String customerId,
                        String token,
                        Double amount,
                        String contractDescription,
                        Boolean isNewStudent,
                        String ravKavNumber,
                        Integer contractId);
}
