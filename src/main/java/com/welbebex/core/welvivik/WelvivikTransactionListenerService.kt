package com.welbebex.core.welvivik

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

import fr.welvivik.sdk.authentication.e_2
import fr.welvivik.sdk.authentication.prompt.ScreenUnlockCustomerAuthenticationPromptBuilder
import fr.welvivik.sdk.authentication.prompt.d_2
import fr.welvivik.sdk.transaction.hce.DefaultHceTransactionListener
import fr.welvivik.sdk.transaction.hce.HceTransaction

import org.json.JSONObject

import java.util.Date

/**
 * HCE transaction callbacks. Each outcome updates the payment notification and reports to
 * WelvivikWalletManagement.
 */
class WelvivikTransactionListenerService : DefaultHceTransactionListener() {
    override fun l(
        context: Context,
        authMethod: fr.welvivik.sdk.authentication.c,
        date: Date?,
        transaction: HceTransaction
    ): fr.welvivik.sdk.d0.a {
        // Checked in order: decline, then try again, then proceed. Null limits count as active, so
        // only an explicit inactive flag or an unsecured device declines.
        val limits = LimitsRepository.getLimits(context)
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        return if ((limits != null && !limits.tokenizationFeatureActive) ||
            !PaymentMethodUi.isDeviceSecured(context)) {
            n.a.a.a("onTransactionFinalization DECLINE")
            fr.welvivik.sdk.d0.a(fr.welvivik.sdk.d0.a.a_2.Decline)
        } else if (keyguardManager.isDeviceLocked) {
            n.a.a.a("onTransactionFinalization TryAgain")
            NotificationHelper2.notifyPaymentStatus(context, context.getString(StringIds2.tokenization_payment_in_progress))
            val result = fr.welvivik.sdk.d0.a(fr.welvivik.sdk.d0.a.a_2.TryAgain)
            result.d(listOf(e_2.ScreenUnlock))
            result
        } else {
            n.a.a.a("onTransactionFinalization Proceed")
            fr.welvivik.sdk.d0.a(fr.welvivik.sdk.d0.a.a_2.Proceed)
        }
    }

    override fun o(context: Context?, transactions: Map<String, HceTransaction>?) {
        super.o(context, transactions)
        n.a.a.a("onTransactionsUpdated")
    }

    override fun k(context: Context, welvivikError: fr.welvivik.sdk.b) {
        n.a.a.c("onTransactionError $welvivikError")
        // super runs before tracking, the notification and failTransaction.
        super.k(context, welvivikError)

        val mixPanelToken = MixpanelTracker.getMixpanelToken()
        // The event is tracked only when Mixpanel is ready and a token exists. The notification
        // and failure report happen either way.
        if (WelbeBexLibs.MixPanel?.isReady == true && mixPanelToken != null) {
            val mixpanel = MixpanelAPI.getInstance(context, mixPanelToken)
            mixpanel.track(AnalyticsEvent.TokenizationTapError.getMixpanelEventName(),
                    JSONObject().put("Name of the failure", "onTransactionError $welvivikError"))
        }
        NotificationHelper2.notifyPaymentStatus(context,
                context.getString(StringIds2.tokenization_payment_error),
                Resource.Status2.ERROR)
        WelvivikWalletManagement.failTransaction(welvivikError)
    }

    override fun j(context: Context, transaction: HceTransaction) {
        n.a.a.a("onTransactionDone ")
        super.j(context, transaction)
        // The notification carries transaction.a() converted to Double.
        NotificationHelper2.notifyPaymentStatus(context,
                context.getString(StringIds2.tokenization_payment_success),
                Resource.Status2.SUCCESS,
                transaction.a().toDouble())
        WelvivikWalletManagement.completeTransaction(transaction)
    }

    override fun n(context: Context) {
        n.a.a.a("onTransactionStart")
        super.n(context)
        // beginTransaction always runs; the activity launch depends on the flag.
        WelvivikWalletManagement.beginTransaction()
        val limits = LimitsRepository.getLimits(context)
        // Here null limits skip the UI, unlike the finalization and credentials checks, where null
        // counts as active.
        if (limits != null && limits.tokenizationFeatureActive) {
            // The notification and activity start are posted to the main thread.
            AppExecutors.getInstance().mainThread.execute {
                NotificationHelper2.notifyPaymentStatus(context, context.getString(StringIds2.tokenization_payment_in_progress))
                val intent = Intent(context, TokenizationActivity::class.java)
                intent.putExtra("tokenization_payment_start", true)
                // NEW_TASK is needed to start an activity from this non-activity context.
                // CLEAR_TOP removes activities above an existing TokenizationActivity instead of
                // stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        }
    }

    override fun m(context: Context, step: fr.welvivik.sdk.transaction.hce.c) {
        n.a.a.a("onTransactionProgress step:  $step")
        super.m(context, step)
    }

    override fun i(context: Context, allowedAuthenticationMethods: List<fr.welvivik.sdk.authentication.c>, transaction: HceTransaction) {
        n.a.a.a("onCredentialsRequired ontransaction:  $transaction")
        super.i(context, allowedAuthenticationMethods, transaction)
        val limits = LimitsRepository.getLimits(context)
        // Null limits count as active here.
        if (limits == null || limits.tokenizationFeatureActive) {
            for (method in allowedAuthenticationMethods) {
                // Only ScreenUnlock methods are handled, and every other method is skipped.
                if (method.h() == e_2.ScreenUnlock) {
                    WelvivikWalletManagement.updateTransaction(transaction, method.a())
                    NotificationHelper2.notifyPaymentStatus(context,
                            context.getString(StringIds2.tokenization_payment_in_progress),
                            Resource.Status2.LOADING,
                            transaction.a().toDouble(),
                            method.a())

                    val promptBuilder = ScreenUnlockCustomerAuthenticationPromptBuilder()
                    promptBuilder.c("הזדהות מהירה")
                    promptBuilder.b("כדי להגן על הרכישות שלך יש צורך לבצע הזדהות במכשיר")
                    val prompt = promptBuilder.a()


                    // The lock is checked after updateTransaction and the notification, so a
                    // locked device still gets both but no prompt.
                    val keyguardManager =
                            context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                    // No authentication prompt while the device is locked
                    if (keyguardManager?.isDeviceLocked == true) {
                        continue
                    }
                    // Failure is only logged, and a null credentials result is ignored, so the
                    // notification stays in its loading state.
                    method.i(context, prompt, object : d_2 {
                        override fun b(error: fr.welvivik.sdk.authentication.prompt.a?) {
                            n.a.a.c("onAuthenticationFailure ontransaction: $error")
                        }

                        override fun a(credentials: fr.welvivik.sdk.authentication.b?) {
                            n.a.a.a("onAuthenticationSuccess ontransaction: $credentials")
                            if (credentials != null) {
                                WelvivikWalletManagement.sendPayCredentials(credentials)
                            }
                        }

                    }, CancellationSignal())
                }
            }
        }
    }
}
