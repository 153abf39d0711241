/*
 * Answers the SDK's HCE payment callbacks: it decides whether a tap may proceed, prompts for
 * screen unlock when the SDK offers that method, and reflects each stage in a payment-status
 * notification. LimitsRepository limits gate the flow through tokenizationFeatureActive, but the
 * callbacks treat missing limits differently. requestAuthentication and
 * onAuthenticationMethodsAvailable let null limits through. onSessionStarted opens
 * TokenizationActivity only when limits are loaded and active. Credentials from a successful
 * unlock prompt go back to the wallet manager through sendPayCredentials.
 */
package com.welbebex.core.welvivik

import timber.log.Timber

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal

import com.welbebex.core.StringIds2
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics2.MixpanelTracker
import com.welbebex.core.kit.WelbeBexLibs
import com.welbebex.core.ui.activities.TokenizationActivity
import com.welbebex.core.ui.notifications.NotificationHelper2
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.executors.AppExecutors
import com.welbebex.core.utils.limits.LimitsRepository
import com.welbebex.core.utils.payment.PaymentMethodUi
import com.mixpanel.android.mpmetrics.MixpanelAPI

import fr.welvivik.sdk.authentication.CustomerAuthenticationType
import fr.welvivik.sdk.authentication.prompt.ScreenUnlockCustomerAuthenticationPromptBuilder
import fr.welvivik.sdk.authentication.prompt.PromptCallback
import fr.welvivik.sdk.transaction.hce.DefaultHceTransactionListener
import fr.welvivik.sdk.transaction.hce.HceTransaction

import org.json.JSONObject

import java.util.Date

/**
 * HCE transaction callbacks. Each outcome updates the payment notification and reports to
 * WelvivikWalletManagement.INSTANCE.
 */
class WelvivikTransactionListenerService : DefaultHceTransactionListener() {
    /**
     * Picks a decision in order. Decline comes first, when limits are loaded with the feature off
     * or the device has no secure lock. TryAgain with ScreenUnlock comes next, when the device is
     * locked. Proceed covers every other case. Example: null limits on a secured, unlocked device
     * give Proceed, because null limits never decline.
     */
    override fun requestAuthentication(
        context: Context,
        authMethod: fr.welvivik.sdk.authentication.CustomerAuthenticationMethod,
        date: Date?,
        transaction: HceTransaction
    ): fr.welvivik.sdk.decision.DecisionResult {
        val limits = LimitsRepository.getLimits(context)
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        return if ((limits != null && !limits.tokenizationFeatureActive) ||
            !PaymentMethodUi.isDeviceSecured(context)) {
            Timber.d("onTransactionFinalization DECLINE")
            fr.welvivik.sdk.decision.DecisionResult(fr.welvivik.sdk.decision.DecisionResult.Decision.Decline)
        } else if (keyguardManager.isDeviceLocked) {
            Timber.d("onTransactionFinalization TryAgain")
            // While locked, the notification shows the in-progress text so the user knows a
            // payment is waiting on unlock.
            NotificationHelper2.notifyPaymentStatus(context, context.getString(StringIds2.tokenization_payment_in_progress))
            val result = fr.welvivik.sdk.decision.DecisionResult(fr.welvivik.sdk.decision.DecisionResult.Decision.TryAgain)
            // The retry names ScreenUnlock as its only authenticator.
            result.setAuthenticators(listOf(CustomerAuthenticationType.ScreenUnlock))
            result
        } else {
            Timber.d("onTransactionFinalization Proceed")
            fr.welvivik.sdk.decision.DecisionResult(fr.welvivik.sdk.decision.DecisionResult.Decision.Proceed)
        }
    }

    override fun onTransactionsLoaded(context: Context?, transactions: Map<String, HceTransaction>?) {
        super.onTransactionsLoaded(context, transactions)
        Timber.d("onTransactionsUpdated")
    }

    /**
     * Logs and defers to the base first. Then Mixpanel tracks the failure only when the MixPanel
     * kit reports ready and a token exists. After that the error notification is shown and the
     * manager is told to fail the transaction.
     */
    override fun onError(context: Context, welvivikError: fr.welvivik.sdk.WelvivikError) {
        Timber.e("onTransactionError $welvivikError")
        super.onError(context, welvivikError)

        val mixPanelToken = MixpanelTracker.getMixpanelToken()
        // The == true comparison treats a null MixPanel kit as not ready, so tracking is skipped.
        if (WelbeBexLibs.MixPanel?.isReady == true && mixPanelToken != null) {
            val mixpanel = MixpanelAPI.getInstance(context, mixPanelToken)
            mixpanel.track(AnalyticsEvent.TokenizationTapError.getMixpanelEventName(),
                    JSONObject().put("Name of the failure", "onTransactionError $welvivikError"))
        }
        NotificationHelper2.notifyPaymentStatus(context,
                context.getString(StringIds2.tokenization_payment_error),
                Resource.Status.ERROR)
        WelvivikWalletManagement.INSTANCE.failTransaction(welvivikError)
    }

    /**
     * Shows the success notification with the transaction amount and has the manager complete the
     * transaction.
     */
    override fun onTransactionStarted(context: Context, transaction: HceTransaction) {
        Timber.d("onTransactionDone ")
        super.onTransactionStarted(context, transaction)
        NotificationHelper2.notifyPaymentStatus(context,
                context.getString(StringIds2.tokenization_payment_success),
                Resource.Status.SUCCESS,
                transaction.amount.toDouble())
        WelvivikWalletManagement.INSTANCE.completeTransaction(transaction)
    }

    override fun onSessionStarted(context: Context) {
        Timber.d("onTransactionStart")
        super.onSessionStarted(context)
        // beginTransaction runs for every session, before and regardless of the limits check.
        WelvivikWalletManagement.INSTANCE.beginTransaction()
        val limits = LimitsRepository.getLimits(context)
        if (limits != null && limits.tokenizationFeatureActive) {
            // The notification and activity launch are posted to AppExecutors' main-thread
            // executor.
            AppExecutors.getInstance().mainThread.execute {
                NotificationHelper2.notifyPaymentStatus(context, context.getString(StringIds2.tokenization_payment_in_progress))
                val intent = Intent(context, TokenizationActivity::class.java)
                intent.putExtra("tokenization_payment_start", true)
                // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
                // removes activities above an existing TokenizationActivity instead of stacking
                // another.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        }
    }

    override fun onTransactionStep(context: Context, step: fr.welvivik.sdk.transaction.hce.HceTransactionStep) {
        Timber.d("onTransactionProgress step:  $step")
        super.onTransactionStep(context, step)
    }

    override fun onAuthenticationMethodsAvailable(context: Context, allowedAuthenticationMethods: List<fr.welvivik.sdk.authentication.CustomerAuthenticationMethod>, transaction: HceTransaction) {
        Timber.d("onCredentialsRequired ontransaction:  $transaction")
        super.onAuthenticationMethodsAvailable(context, allowedAuthenticationMethods, transaction)
        val limits = LimitsRepository.getLimits(context)
        // Unlike onSessionStarted, null limits are allowed here; only ScreenUnlock methods are
        // handled and others are ignored.
        if (limits == null || limits.tokenizationFeatureActive) {
            for (method in allowedAuthenticationMethods) {
                if (method.type == CustomerAuthenticationType.ScreenUnlock) {
                    // The manager and the notification both receive the method's a() value
                    // alongside the transaction.
                    WelvivikWalletManagement.INSTANCE.updateTransaction(transaction, method.a())
                    NotificationHelper2.notifyPaymentStatus(context,
                            context.getString(StringIds2.tokenization_payment_in_progress),
                            Resource.Status.LOADING,
                            transaction.amount.toDouble(),
                            method.a())

                    // The prompt uses fixed, hard-coded title and message strings rather than
                    // string resources.
                    val promptBuilder = ScreenUnlockCustomerAuthenticationPromptBuilder()
                    promptBuilder.setTitle("הזדהות מהירה")
                    promptBuilder.setMessage("כדי להגן על הרכישות שלך יש צורך לבצע הזדהות במכשיר")
                    val prompt = promptBuilder.build()


                    val keyguardManager =
                            context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                    // No authentication prompt while the device is locked
                    if (keyguardManager?.isDeviceLocked == true) {
                        // This skips only the prompt: updateTransaction and the notification above
                        // have already run for this method.
                        continue
                    }
                    // The callback's b only logs the prompt error, while a passes non-null
                    // credentials to the manager; a null credentials object is dropped without any
                    // report.
                    method.i(context, prompt, object : PromptCallback {
                        override fun b(error: fr.welvivik.sdk.authentication.prompt.PromptError?) {
                            Timber.e("onAuthenticationFailure ontransaction: $error")
                        }

                        override fun a(credentials: fr.welvivik.sdk.authentication.CustomerAuthenticationCredentials?) {
                            Timber.d("onAuthenticationSuccess ontransaction: $credentials")
                            if (credentials != null) {
                                WelvivikWalletManagement.INSTANCE.sendPayCredentials(credentials)
                            }
                        }

                    }, CancellationSignal())
                }
            }
        }
    }
}
