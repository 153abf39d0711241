/*
 * Hosts a panel of buttons that drive the wallet SDK and the tokenization screens by hand. Each
 * button calls one of four things: the shared WelvivikWalletManagement.INSTANCE, the
 * activity-owned WelvivikWalletCreation, the SDK's NfcHelper, or a swap of one tokenization
 * fragment into a single container with a back-stack entry. The wallet manager observes this
 * activity's lifecycle from first creation. walletCreation gets permission results and is
 * destroyed in onDestroy. While resumed, the activity asks NfcHelper to prefer the payment service
 * and clears that preference on pause.
 */
package com.welbebex.core.welvivik

import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.welbebex.core.ui.activities.WakeupScreenActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.fragments.tokenization.ProvisioningWaitFragment
import com.welbebex.core.ui.fragments.tokenization.TapPaymentFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationCardsFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationSmsFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationTermsFragment

class WelvivikTestActivity : BaseActivity() {
    /**
     * Owned by this activity instance: the init button initializes it, it receives permission
     * results, and onDestroy releases it.
     */
    private val walletCreation: WelvivikWalletCreation = WelvivikWalletCreation()

    override fun getLayoutId(): Int {
        return com.welbebex.core.LayoutIds.activity_welvivik_test
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        return false
    }

    override fun shouldPollInActivity(): Boolean {
        return false
    }

    override fun onCreated(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation, so a recreated activity does not repeat this call with
        // WelvivikWalletManagement.INSTANCE.
        if (savedInstanceState == null) {
            lifecycle.addObserver(WelvivikWalletManagement.INSTANCE)
        }
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager

        // isDeviceLocked exists only from API 22, so older devices skip the check; on a locked
        // device the wakeup screen is started on top before the buttons are wired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && keyguardManager.isDeviceLocked()) {
            startActivity(Intent(this, WakeupScreenActivity::class.java))
        }
        // Every button is bound on each creation; this one calls the SDK helper's
        // requestDefaultService with this activity as context.
        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_nfc_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        fr.welvivik.sdk.nfc.NfcHelper.requestDefaultService(this@WelvivikTestActivity)
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_cards_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showCardsFragment()
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_tap_payment_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showTransactionFragment()
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_provisioning_wait_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showWalletFragment()
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_terms_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showTermsFragment()
                    }
                })

        // SDK initialization goes through walletCreation with this activity, which later also
        // forwards its permission results there.
        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_init_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        walletCreation.initSdk(this@WelvivikTestActivity)
                    }
                })

        // The connect, manual-card and NFC-card buttons share stateless singleton listeners, so
        // they capture nothing from this activity.
        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_connect_btn).setOnClickListener(
                ConnectClickListener)

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_manual_card_btn).setOnClickListener(
                CardTestClickListener)

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_nfc_card_btn).setOnClickListener(
                ResetClickListener)

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_sms_submit_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The field is read at click time, so whatever was typed before pressing
                        // submit is sent; an empty field sends an empty string, and the second
                        // argument is always null here.
                        val editText = findViewById<EditText>(com.welbebex.core.ViewIds.welvivik_test_sms_code_et)
                        WelvivikWalletManagement.INSTANCE.submitSmsCode(editText.text.toString(),
                                null)
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_get_cards_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // getCards2 is called with false; a null result is skipped, and the cards
                        // only reach the adapter when listener has been set.
                        val cards = WelvivikWalletManagement.INSTANCE.getCards2(false)
                        cards?.let {
                            listener?.setCards(it)
                        }
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_create_card_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Configures an SDK object through a chain of calls, then calls c with
                        // this activity and a callback whose b shows a success toast and whose a
                        // shows a cancelled toast, both long toasts on the application context.
                        val builder = fr.welvivik.sdk.ui.a.b()
                        builder.f(16, 16)
                        builder.e()
                        builder.d()
                        builder.a(false)
                        builder.h(8)
                        builder.b(true)
                        builder.c(this@WelvivikTestActivity, object :
                                fr.welvivik.sdk.ui.a.a {
                            override fun b() {
                                Toast.makeText(applicationContext, "CREATE CARD SUCCESS",
                                        Toast.LENGTH_LONG).show()
                            }

                            override fun a() {
                                Toast.makeText(applicationContext, "CANCELLED",
                                        Toast.LENGTH_LONG).show()
                            }
                        })
                    }
                })

        findViewById<AppCompatButton>(com.welbebex.core.ViewIds.welvivik_test_sms_screen_btn).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Same replace-and-back-stack steps as the show* helpers, written inline
                        // for the SMS screen.
                        val fragment = TokenizationSmsFragment.newInstance()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(com.welbebex.core.ViewIds.welvivik_test_fragment_container, fragment, "")
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                })
    }

    /**
     * Replaces whatever is in the shared container, using an empty tag, and records a back-stack
     * entry so Back returns to the previous content; the other show* helpers differ only in the
     * fragment they build.
     */
    private fun showCardsFragment() {
        val fragment = TokenizationCardsFragment.newInstance("Test Screen")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.welbebex.core.ViewIds.welvivik_test_fragment_container, fragment, "")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showTransactionFragment() {
        // All four arguments are null, so the payment fragment starts with none of its inputs
        // supplied.
        val fragment = TapPaymentFragment.newInstance(null, null, null, null)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.welbebex.core.ViewIds.welvivik_test_fragment_container, fragment, "")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showWalletFragment() {
        val fragment = ProvisioningWaitFragment.create()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.welbebex.core.ViewIds.welvivik_test_fragment_container, fragment, "")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showTermsFragment() {
        val fragment = TokenizationTermsFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.welbebex.core.ViewIds.welvivik_test_fragment_container, fragment, "")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * walletCreation is released after the base teardown; the wallet manager is not touched here.
     */
    override fun onDestroy() {
        super.onDestroy()
        walletCreation.destroy()
    }

    /**
     * Paired with onPause: the payment service is preferred only while this activity is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        fr.welvivik.sdk.nfc.NfcHelper.preferPaymentService(this)
    }

    override fun onPause() {
        super.onPause()
        fr.welvivik.sdk.nfc.NfcHelper.clearPreferredService(this)
    }

    /**
     * Permission results go only to walletCreation; super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        walletCreation.onRequestPermissionsResult(requestCode, permissions,
                grantResults)
    }

    /**
     * Receives cards from the get-cards button; while it stays null, fetched cards are dropped.
     */
    private var listener: CardsAdapter? = null
}
