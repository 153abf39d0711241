/*
 * Holds the wallet state sent to the backend and two entry points that report wallet activity.
 * checkEncryptionAndSendEvent logs an event right away when an encryption key signature is stored.
 * Otherwise it queues a background job that needs a network connection. setNewEvent writes the
 * event and the current default-payment flag onto the shared single instance, then builds a
 * WalletRequest from that instance and sends it asynchronously.
 */
package com.welbebex.core.types

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welbebex.core.WelbebexCoreApp
import com.welbebex.core.welvivik.WelvivikWalletCreation
import com.welbebex.core.network.api2.routes.UserRoute
import com.welbebex.core.network.api2.routes.user.WalletRequest
import com.welbebex.core.network.client.ApiServiceFactory
import com.welbebex.core.network.client.PayBoxCallback
import com.welbebex.core.network.client.PayBoxCallback.Listener.DefaultListener
import com.welbebex.core.network.common.response.base.PayBoxResponse
import com.welbebex.core.response.ShareResponse
import com.welbebex.core.prefs.AppPrefs.KeyPrefs
import com.welbebex.core.workers.TokenizationEventWorker
import retrofit2.Call
import java.util.concurrent.TimeUnit

class WalletInfo {

    var walletId: String = ""
    var internalWallet: String = ""
    var cards: List<CreditCard>? = null
    var deviceData = DeviceData(true)
    var pbDefaultWallet: Boolean? = false
    var eventData: EventData? = null

    data class DeviceData(var isDeviceEligable: Boolean?)

    companion object {
        /**
         * Shared instance that setNewEvent changes and passes to WalletRequest, so it holds the
         * most recently stored event.
         */
        val single = WalletInfo()

        @JvmStatic
        fun checkEncryptionAndSendEvent(context: Context?, event: EventName, origini: EventOrigin, status: EventStatus, s: String?) {
            var ctx = context
            if (ctx == null) {
                ctx = WelbebexCoreApp.getApp()
            }
            // Whether a key signature is stored decides the path: if it is, all four event details
            // are logged at once.
            if (KeyPrefs.getEncryptionKeySignature() != null) {
                WelvivikWalletCreation.companion.logEvent(event, origini, status, s)
            } else {
                // no key yet: queue the event until the network is available
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val workManager = WorkManager.getInstance(ctx)
                // The job waits for a connected network, and if the worker asks for a retry, the
                // waits grow linearly from 10 seconds.
                val requestBuilder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(TokenizationEventWorker::class.java)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                val dataBuilder = Data.Builder()
                // Only the event name goes into the work input; origin, status and s are not
                // stored on this path.
                dataBuilder.putString("event", event.name)
                requestBuilder.setInputData(dataBuilder.build())
                // APPEND on one fixed unique name chains each new job after any pending ones, so
                // queued events run in call order.
                workManager.enqueueUniqueWork("tokenization_event_work", ExistingWorkPolicy.APPEND, requestBuilder.build())
            }
        }

        @JvmStatic
        fun setNewEvent(context: Context?, eventData: EventData) {
            // This is set before the try block, so it stays set even if building or sending the
            // request throws.
            single.eventData = eventData

            // lets set the default wallet value first
            try {
                var ctx = context
                if (ctx == null) {
                    ctx = WelbebexCoreApp.getApp()
                }
                // This is set before WalletRequest is built from single, so the request carries
                // the fresh default-payment flag with the event.
                single.pbDefaultWallet = fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(ctx)
                val request = WalletRequest(ctx, single)
                ApiServiceFactory.create2(ctx, UserRoute::class.java)
                        .onUpdateWalletInformation(request)
                        .enqueue(PayBoxCallback(ctx, object : DefaultListener<ShareResponse>() {
                            override fun onSuccess(shareResponse: ShareResponse) {
                                super.onSuccess(shareResponse)
                            }

                            override fun onFailure(call: Call<PayBoxResponse<ShareResponse>>, t: Throwable) {
                                super.onFailure(call, t)
                            }

                            override fun onPayBoxError(response: PayBoxResponse<ShareResponse?>): Boolean {
                                return super.onPayBoxError(response)
                            }
                        }))
            } catch (e: Exception) {
                // Any exception here is logged at debug level and dropped, with no retry.
                timber.log.Timber.d("Dana, Exception %s", e.toString())
            }
        }
    }
}
