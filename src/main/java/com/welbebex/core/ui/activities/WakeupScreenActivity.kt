/*
 * Shows a white screen above the lock screen, turns the display on, and then tries to dismiss the
 * keyguard. onCreate uses the activity lock-screen calls from API 27 up and window flags below
 * that. onResume asks the system to dismiss the keyguard each time the activity comes to the
 * front.
 */
package com.welbebex.core.ui.activities

import timber.log.Timber

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.welbebex.core.R

class WakeupScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_process_screen)

        // On API 26 the window flags are used here, while onResume still takes the
        // requestDismissKeyguard path, because the two checks use different API levels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }


        findViewById<FrameLayout>(R.id.fragmentContainer)?.setBackgroundColor(Color.WHITE)

        // Apart from the keyguard callbacks in onResume, tapping the loading icon is the only way
        // this code closes the screen.
        findViewById<ImageView>(R.id.loadingIcon)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


    }

    override fun onResume() {
        super.onResume()

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On success or error the activity finishes, so it closes as soon as the device
            // unlocks. A cancelled dismiss only logs and leaves the screen showing.
            keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback()
            {
                override fun onDismissCancelled() {
                    super.onDismissCancelled()
                    Timber.w("onDismissCancelled")
                }

                override fun onDismissError() {
                    super.onDismissError()
                    Timber.w("onDismissError")
                    finish()
                }

                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    Timber.d("onDismissSucceeded")
                    finish()
                }
                }
            )

        }
        else {
            // Below API 26 no callback reports the outcome, so the screen stays until the loading
            // icon is tapped.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }
}
