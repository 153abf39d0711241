/*
 * Top-level functions, exposed to Java as FingerprintHelper, that decide whether fingerprint login
 * may be offered and that detect the device family FingerprintDialog treats specially.
 * isFingerprintAvailable runs a chain of gates, and the first failing one returns false.
 * showOnePlusDialog shows an approve or skip alert only on devices matched by isOnePlusDevice,
 * which FingerprintDialog also uses to end the prompt after one failed attempt.
 */
@file:JvmName("FingerprintHelper")

package com.welbebex.core.ui.authentication.pincode.fingerprint

import timber.log.Timber

import android.Manifest
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.StringIds2
import com.welbebex.core.utils.root.RootDetector
import com.welbebex.core.utils.root.RootState

/**
 * Shows a confirmation dialog on OnePlus devices
 */
fun showOnePlusDialog(context: Context, mode: Int, approveRunnable: Runnable, declineRunnable: Runnable): Boolean? {
    // The result is true when the alert is shown and false on any other device; it is never null.
    if (isOnePlusDevice()) {
        //noinspection SpellCheckingInspection
        AlertDialog.Builder(context)
                .let {
                    // Mode 1 uses the encrypt texts and mode 2 the decrypt texts; any other value
                    // leaves the title and message unset.
                    when (mode) {
                        1 -> {
                            it.setTitle(StringIds2.fingerprint_encrypt_title)
                            it.setMessage(StringIds2.fingerprint_encrypt_message)
                        }
                        2 -> {
                            it.setTitle(StringIds2.fingerprint_decrypt_title)
                            it.setMessage(StringIds2.fingerprint_decrypt_message)
                        }
                    }
                    // The alert cannot be cancelled, so the user has to pick Approve or Skip, and
                    // each button runs its own runnable.
                    it.setPositiveButton(StringIds2.approve, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            approveRunnable.run()
                        }
                    })
                            .setNegativeButton(StringIds2.skip, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    declineRunnable.run()
                                }
                            })
                            .setCancelable(false).show()
                    // Because let is inline, this return leaves showOnePlusDialog itself, not just
                    // the lambda.
                    return true
                }
    }
    return false
}

/**
 * Function to check if fingerprint hardware is present and supported
 */
fun isFingerprintAvailable(context: Context): Boolean {
    val canAuthenticateResult: Int = BiometricManager.from(context).canAuthenticate()
    // The gates run in order, and the first failing one returns false: biometric status, demo
    // build, API below 23, root detection, no secure lock screen, then a missing USE_FINGERPRINT
    // permission.
    return when {
        canAuthenticateResult != BiometricManager.BIOMETRIC_SUCCESS -> false
        WelbeBexKit.BuildInfo.isDemoApp() -> false
        Build.VERSION.SDK_INT < 23 -> {
            Timber.i("This Android version does not support fingerprint authentication.")
            false
        }
        // Either of the two root checks on its own is enough to disable fingerprint use.
        RootDetector.rooted || RootState.isRootDetected() -> {
            Timber.i("This device is rooted. We do not allow fingerprint on rooted devices.")
            false
        }
        else -> {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !keyguardManager.isKeyguardSecure) {
                // Show a message that the user hasn't set up a lock screen.
                Timber.i("User hasn't enabled Lock Screen")
                // This return exits isFingerprintAvailable directly from inside the when branch.
                return false
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Timber.i("User hasn't granted permission to use Fingerprint")
                return false
            }
            val fingerprintManager = FingerprintManagerCompat.from(context)
            // Both a sensor and at least one enrolled fingerprint are required for true.
            fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()
        }
    }
}

/**
 * Check if the user is on a One Plus Device
 */
fun isOnePlusDevice(): Boolean {
    //noinspection SpellCheckingInspection
    return Build.MANUFACTURER.lowercase().contains("one")
}
