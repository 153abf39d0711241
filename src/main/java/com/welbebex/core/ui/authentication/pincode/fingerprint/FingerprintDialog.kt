/*
 * Runs a biometric prompt that either encrypts a PIN with a fingerprint-bound AES key or decrypts
 * the PIN stored earlier, and reports back to the host activity through Listener. onCreate
 * prepares the AndroidKeyStore, the ciphers, the mode and the prompt. authenticate then creates
 * the key if it is absent, initializes a cipher with an IV written to or read from DbPrefHelper,
 * and starts the prompt with that cipher as the crypto object. On success, processCryptoResult
 * runs doFinal on the now authorized cipher and stores or reads the Base64 ciphertext in
 * MiscPrefs. Cancel, lockout and repeated failures end the flow through onNegativeButtonPressed,
 * and a key broken by a new enrollment triggers onFingerprintInvalidated.
 */
package com.welbebex.core.ui.authentication.pincode.fingerprint

import timber.log.Timber

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.db.room.DbPrefHelper
import com.welbebex.core.prefs.MiscPrefs
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class FingerprintDialog : DialogFragment() {
    /**
     * Mode 1 encrypts and mode 2 decrypts; the value is read from the arguments in onCreate and
     * drives initCipher, buildPromptInfo and processCryptoResult.
     */
    private var mode: Int = 0
    /**
     * Holds the same Cipher instance the prompt authorizes, so processCryptoResult can call
     * doFinal on it after a successful scan.
     */
    private var cryptoObject: BiometricPrompt.CryptoObject? = null
    private var failedAttempts: Int = 0
    /**
     * Set once the flow ends as a skip, so a later onAuthenticationError does not notify the
     * listener a second time.
     */
    private var buttonHandled: Boolean = false
    /**
     * The plain PIN in mode 1, copied from the arguments by buildPromptInfo; in mode 2 it stays
     * null and is passed as null to onNegativeButtonPressed.
     */
    private var pin: String? = null
    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    private lateinit var listener: Listener
    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * Callbacks implemented by the host activity, which onAttach enforces.
     */
    interface Listener {
        fun onDecryptedDone(decryptedPin: String)
        fun onEncryptedDone(encryptedPin: String)
        fun onFingerprintInvalidated()
        fun onNegativeButtonPressed(pin: String?)
    }

    companion object {

        @JvmField
        val TAG: String = FingerprintDialog::class.java.simpleName
        /**
         * Alias of the single AES key in AndroidKeyStore that both modes use, so deleting it
         * leaves any previously stored ciphertext undecryptable by the new key.
         */
        private const val KEY_NAME = "default_key"
        /**
         * Short Bundle keys for the mode, the PIN and the confirmation flag.
         */
        private var ARG_MODE = "a"
        private var ARG_PIN = "b"
        private var ARG_CONFIRM_REQUIRED = "c"


        /**
         * Builds a mode 1 dialog; the given string is the text that buildPromptInfo copies into
         * pin and processCryptoResult encrypts.
         */
        @JvmStatic
        fun obtainEncryptDialog(encryptedPin: String, confirmRequired: Boolean): FingerprintDialog {
            val bundle = Bundle()
            bundle.putInt(ARG_MODE, 1)
            bundle.putString(ARG_PIN, encryptedPin)
            bundle.putBoolean(ARG_CONFIRM_REQUIRED, confirmRequired)
            return FingerprintDialog().also { it.arguments = bundle }
        }

        /**
         * Builds a mode 2 dialog with no PIN, because the ciphertext to decrypt is read from
         * MiscPrefs.
         */
        @JvmStatic
        fun obtainDecryptDialog(): FingerprintDialog {
            val bundle = Bundle()
            bundle.putInt(ARG_MODE, 2)
            return FingerprintDialog().also { it.arguments = bundle }
        }
    }

    /**
     * The context here is the host activity, which must implement Listener or attaching fails with
     * a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement FingerprintDialogV2Listener")
        }
    }

    /**
     * The order matters: keyStore and keyGenerator must exist before authenticate reaches
     * generateKey, and mode must be set before authenticate because initCipher and buildPromptInfo
     * branch on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initKeyStore()
        val ciphers = createCiphers()
        // Only missing arguments throw; a Bundle without ARG_MODE yields 0 from getInt, which
        // matches neither mode branch.
        mode = arguments
                ?.getInt(ARG_MODE)
                ?: throw NullPointerException()
        biometricPrompt = createBiometricPrompt()
        // The prompt runs on the second parameter of authenticate, which here is ciphers.first.
        authenticate(ciphers.second, ciphers.first)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(LayoutIds.dialog_fingerprint, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The transformation must match the CBC block mode and PKCS7 padding given to the key in
     * generateKey, or cipher initialization fails; lookup failures are rethrown unchecked.
     */
    private fun createCiphers(): Pair<Cipher, Cipher> = try {
        Pair(Cipher.getInstance("AES/CBC/PKCS7Padding"), Cipher.getInstance("AES/CBC/PKCS7Padding"))
    } catch (e: Exception) {
        when (e) {
            is NoSuchAlgorithmException,
            is NoSuchPaddingException ->
                throw RuntimeException("Failed to get an instance of Cipher", e)
            else -> throw e
        }
    }

    /**
     * Initialize the [KeyStore] and the [KeyGenerator].
     */
    private fun initKeyStore() {
        // Uses the AndroidKeyStore provider so the AES key is generated and held by the platform
        // keystore rather than in app memory.
        keyStore = try {
            KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }

        keyGenerator = try {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: Exception) {
            when (e) {
                is NoSuchAlgorithmException,
                is NoSuchProviderException ->
                    throw RuntimeException("Failed to get an instance of KeyGenerator", e)
                else -> throw e
            }

        }
    }

    /**
     * Does nothing unless BiometricManager reports BIOMETRIC_SUCCESS, and a null context skips it
     * as well; if initCipher returns false, no prompt is shown.
     */
    private fun authenticate(firstCipher: Cipher, secondCipher: Cipher) {
        val canAuthenticateResult: Int? = context?.let { BiometricManager.from(it).canAuthenticate() }
        if (canAuthenticateResult == BiometricManager.BIOMETRIC_SUCCESS) {
            generateKey()
            val promptInfo = buildPromptInfo()
            if (initCipher(secondCipher, KEY_NAME)) {
                cryptoObject = BiometricPrompt.CryptoObject(secondCipher)
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(secondCipher))
            }
        }
    }

    /**
     * 1. Loads the [KeyStore]
     * 2. Checks whether the [KeyStore] has our key
     * 3. If the [KeyStore] does not contain the key yet, create it
     */
    private fun generateKey() {
        try {
            // AndroidKeyStore has to be loaded, with a null parameter, before aliases can be
            // queried.
            keyStore.load(null)

            // Check if the keystore has the key or not.
            if (!keyStore.containsAlias(KEY_NAME)) {
                // Since there is no key in the keystore, we add the key.
                if (SDK_INT < Build.VERSION_CODES.M) {
                    TODO("VERSION.SDK_INT < M")
                }
                // The key serves both directions but can only be used after user authentication,
                // which is why the cipher is handed to the prompt as a CryptoObject.
                val builder = KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT or
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

                // From API 24, enrolling a new biometric permanently invalidates this key, which
                // initCipher later meets as KeyPermanentlyInvalidatedException.
                if (SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setInvalidatedByBiometricEnrollment(true)
                }

                keyGenerator.init(builder.build())
                keyGenerator.generateKey()
            }

        } catch (e: Exception) {
            // Checked keystore and generator failures are wrapped in RuntimeException; anything
            // else propagates unchanged.
            when (e) {
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException,
                is CertificateException,
                is IOException ->
                    throw RuntimeException(e)
                else -> throw e
            }
        }

    }

    /**
     * Returns true when the cipher is ready. Mode 2 decrypts with the IV saved by an earlier
     * encrypt; the other branch lets the cipher choose a fresh IV and saves it as Base64 under
     * fingeriv so a later decrypt can rebuild it.
     */
    private fun initCipher(cipher: Cipher, keyName: String): Boolean {
        return try {
            keyStore.load(null)
            // AndroidKeyStore entries are read with a null password; the cast relies on
            // generateKey having created the AES entry.
            val key = keyStore.getKey(keyName, null) as SecretKey
            if (mode == 2) {
                val fingerIV = DbPrefHelper.getString("fingeriv", null)
                val iv = Base64.decode(fingerIV, Base64.NO_WRAP)
                val ivSpec = IvParameterSpec(iv)
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key)
                DbPrefHelper.putString("fingeriv", Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            }
            return true
        } catch (e: Exception) {
            // Below API 23 every failure returns false. From 23, an invalidated or unreadable key
            // is deleted and regenerated, the host is told the fingerprint was invalidated, the
            // dialog closes and false is returned; checked crypto errors are wrapped and others
            // rethrown.
            if (SDK_INT >= Build.VERSION_CODES.M) {
                if (e is KeyPermanentlyInvalidatedException) {
                    // invalidate fingerprint
                    keyStore.deleteEntry(KEY_NAME)
                    generateKey()
                    listener.onFingerprintInvalidated()
                    dismissAllowingStateLoss()
                } else if (e is UnrecoverableKeyException || e is KeyStoreException) {
                    // invalidate fingerprint
                    if (keyStore.containsAlias(KEY_NAME)) keyStore.deleteEntry(KEY_NAME)
                    generateKey()
                    listener.onFingerprintInvalidated()
                    dismissAllowingStateLoss()
                } else if (e is CertificateException
                        || e is IOException
                        || e is NoSuchAlgorithmException
                        || e is InvalidKeyException) {
                    throw RuntimeException("Failed to init Cipher", e)
                } else {
                    throw e
                }
            }
            return false
        }
    }

    /**
     * Callbacks run on the main executor, so listener calls and dismissals happen on the UI
     * thread.
     */
    private fun createBiometricPrompt(): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Guards against reporting a skip twice, for example when dismissing the prompt
                // raises a cancel error after a skip was already handled.
                if (!buttonHandled) {
                    // These codes end the flow as a skip, and the listener gets the current pin;
                    // any other error code is ignored.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                            || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                            || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                            || errorCode == BiometricPrompt.ERROR_CANCELED
                            || errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        buttonHandled = true
                        listener.onNegativeButtonPressed(pin)
                        dismissIfResumed()
                    }
                }
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // On devices matched by isOnePlusDevice a single rejected finger ends the flow as
                // a skip; elsewhere this happens only when failedAttempts is 5 or more.
                if (isOnePlusDevice() || failedAttempts >= 5) {
                    buttonHandled = true
                    listener.onNegativeButtonPressed(pin)
                    this@FingerprintDialog.dismiss()
                }
            }

            // The crypto work happens before the dismissal because it needs cryptoObject's
            // authorized cipher.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                processCryptoResult()
                this@FingerprintDialog.dismiss()
            }
        }
        return BiometricPrompt(this, executor, callback)
    }

    /**
     * Any exception during encryption or decryption is reported to the host activity directly
     * instead of through Listener.
     */
    private fun processCryptoResult() {
        try {
            when (mode) {
                1 -> { // ENCRYPT
                    Timber.d("Encrypting PinCode with Fingerprint")
                    // Encrypts the UTF-8 bytes of the PIN and stores the ciphertext as Base64
                    // without line wraps, which is the format the decrypt branch expects.
                    val pin = (pin ?: throw NullPointerException()).toByteArray(Charsets.UTF_8)
                    val decoded = cryptoObject?.cipher?.doFinal(pin)
                    MiscPrefs.setFingerprintSaved(android.util.Base64.encodeToString(decoded, Base64.NO_WRAP))
                    dismissAllowingStateLoss()
                    listener.onEncryptedDone(this.pin ?: throw NullPointerException())
                }
                2 -> { // DECRYPT
                    Timber.d("Decrypting PinCode with Fingerprint")
                    // Reverses the encrypt branch: Base64 decode, doFinal with the IV restored in
                    // initCipher, then UTF-8 decode back to the PIN.
                    val savedFprint = Base64.decode(MiscPrefs.getFingerprintSaved(), Base64.NO_WRAP)
                    val decrypted = cryptoObject?.cipher?.doFinal(savedFprint) ?: throw NullPointerException()
                    val decryptedString = String(decrypted, Charsets.UTF_8)
                    listener.onDecryptedDone(decryptedString)
                }
            }
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            // A failure in a TransactionPinCodeActivity is treated as an invalidated fingerprint,
            // and in an AddPinCodeActivity the PIN is passed on; other hosts get no callback.
            if (activity is TransactionPinCodeActivity) {
                (activity as? TransactionPinCodeActivity)?.onFingerprintInvalidated()
            } else if (activity is AddPinCodeActivity) {
                (activity as? AddPinCodeActivity)?.onPinOrFingerprintDone(pin)
            }
        }

    }

    /**
     * Both modes use the skip label for the negative button, whose press arrives as
     * ERROR_NEGATIVE_BUTTON in onAuthenticationError.
     */
    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        val builder = BiometricPrompt.PromptInfo.Builder()
        // No extra confirmation tap is required after a passive biometric match.
        builder.setConfirmationRequired(false)

        when (mode) {
            1 -> {
                builder.setTitle(getString(StringIds2.fingerprint_encrypt_title))
                builder.setDescription(getString(StringIds2.fingerprint_encrypt_message))
                builder.setNegativeButtonText(getString(StringIds2.skip))
                // Mode 1 requires a PIN in the arguments; it is captured here, before initCipher
                // runs, so processCryptoResult has it later.
                pin = arguments?.getString(ARG_PIN) ?: throw NullPointerException()
            }
            2 -> {
                builder.setTitle(getString(StringIds2.fingerprint_decrypt_title))
                builder.setDescription(getString(StringIds2.fingerprint_decrypt_message))
                builder.setNegativeButtonText(getString(StringIds2.skip))
            }
        }
        return builder.build()
    }

    /**
     * Calling dismiss only when the fragment is at least RESUMED avoids committing the dismissal
     * after its state may already be saved.
     */
    private fun dismissIfResumed() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        }
    }
}
