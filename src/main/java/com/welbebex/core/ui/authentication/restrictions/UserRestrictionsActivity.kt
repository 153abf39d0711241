/*
 * Hosts a restriction screen, either the banned fragment or the blocked fragment, chosen by the
 * "fragmentTag" extra, and forwards the "phoneNum" extra to it as a fragment argument. initExtras
 * stores both values, and onCreated then uses them to set up the toolbar, show the fragment and
 * pick the container background. Leaving by back ends in one of two ways. With a session, it first
 * stops any running sync and then logs out. Without one, it closes all of the task's activities
 * and ends the process. The restriction held in SessionManager is cleared when the activity is
 * destroyed.
 */
package com.welbebex.core.ui.authentication.restrictions

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.welbebex.core.LayoutIds
import com.welbebex.core.DrawableIds
import com.welbebex.core.ViewIds
import com.welbebex.core.binding.AppBarFrameBinding
import com.welbebex.core.ColorRes
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.sync2.ForegroundSyncServiceV2
import com.welbebex.core.ui.sync2.persist.SyncSession
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dimens.BackgroundExecutor
import com.welbebex.core.ui.authentication.logout.LogoutHelper
import com.welbebex.core.logging.ErrorLogger
import java.security.SignatureException
import kotlin.system.exitProcess

class UserRestrictionsActivity : BaseActivity() {
    /**
     * Compared against each fragment's canonical class name; a null or empty value shows no
     * fragment at all.
     */
    private var fragmentTag: String? = null
    private var phoneNumber: String? = null
    private lateinit var binding: AppBarFrameBinding
    /**
     * Starts as null on each activity instance, so the first showFragment call builds a new
     * fragment.
     */
    private var currentFragment: Fragment? = null
    override fun getLayoutId(): Int {
        return LayoutIds.user_restrictions
    }

    override fun initExtras(extras: Bundle?) {
        super.initExtras(extras)
        if (extras != null) {
            if (extras.containsKey("fragmentTag")) {
                fragmentTag = extras.getString("fragmentTag")
            }
            if (extras.containsKey("phoneNum")) {
                phoneNumber = extras.getString("phoneNum")
            }
        }
    }

    /**
     * Opting out of the login requirement lets this screen appear for a user who has no session.
     */
    override fun shouldBeLoggedInForActivity(): Boolean {
        return false
    }

    override fun shouldPollInActivity(): Boolean {
        return false
    }

    private fun exitApp(): Nothing {
        finishAffinity()
        exitProcess(0)
    }

    /**
     * Also handles the toolbar's up arrow, because setupToolbar routes navigation clicks here.
     */
    override fun onBackPressed() {
        if (SessionManager.hasSession()) {
            logoutAfterSync()
        } else {
            exitApp()
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, layoutId)
        setupToolbar(fragmentTag)
        showFragment(fragmentTag)
        updateBackgroundForTag(fragmentTag)
    }

    private fun setupToolbar(tag: String?) {
        if (binding.toolbar != null) {
            setSupportActionBar(binding.toolbar)
        }
        if (supportActionBar == null) {
            return
        }
        title = ""
        // The blocked screen gets no up arrow; the user leaves it through its close button or
        // back.
        if (UserBlockedFragment.tag == tag) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(DrawableIds.up_indicator)
            binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })
        }
    }

    /**
     * Logout is deferred until the sync session is no longer active, so it never starts while a
     * sync still runs.
     */
    private fun logoutAfterSync() {
        waitForSyncThen(object : Runnable {
            override fun run() {
                logout()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the restriction whenever this activity instance is destroyed, whichever way it
        // was left.
        SessionManager.clearRestriction()
    }

    private fun logout() {
        try {
            LogoutHelper.logoutRemote(mApp, this)
        } catch (ex: SignatureException) {
            ErrorLogger.logException(ex)
            LogoutHelper.clearLocalAccount(mApp, this)
        }
    }

    private fun waitForSyncThen(completionRunnable: Runnable?) {
        // The status-bar dialog is kept in mDialog and stays up while the background loop runs.
        mDialog = DialogFactory.showStatusBarDialog(this, null)
        // Keep stopping the running sync until the session is no longer active
        BackgroundExecutor.execute2 {
            // Polls every 100 ms: each pass asks the foreground sync to stop, then rechecks the
            // session. An interruption only cuts that sleep short, and the loop keeps going until
            // the session is inactive.
            while (SyncSession.isSessionActive()) {
                try {
                    ForegroundSyncServiceV2.stopCurrentSync()
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            if (completionRunnable != null) {
                // The completion is posted to mHandler instead of running on the background
                // thread, so logout starts on the handler's thread.
                mHandler.post(completionRunnable)
            }
        }
    }

    private fun updateBackgroundForTag(tag: String?) {
        // Only the blocked screen gets this background colour and zero padding; the banned screen
        // keeps the layout's defaults.
        if (tag == UserBlockedFragment.tag) {
            binding.frameContainer.setBackgroundColor(resources.getColor(ColorRes.COLOR_BACKGROUND))
            binding.frameContainer.setPadding(0, 0, 0, 0)
        }
    }

    private fun showFragment(tag: String?) {
        if (tag.isNullOrEmpty()) return
        val fragment =
            supportFragmentManager.findFragmentByTag(
                tag
            )
        // An unrecognised tag leaves currentFragment null, so no transaction is committed.
        if (tag == UserBannedFragment.tag) {
            currentFragment = if (currentFragment == null) {
                val bundle = Bundle()
                bundle.putString("phoneNum", phoneNumber)
                UserBannedFragment.newInstance(bundle)
            } else {
                fragment as UserBannedFragment
            }
        } else if (tag == UserBlockedFragment.tag) {
            currentFragment = if (currentFragment == null) {
                val bundle = Bundle()
                bundle.putString("phoneNum", phoneNumber)
                UserBlockedFragment.newInstance(bundle)
            } else {
                fragment as UserBlockedFragment
            }
        }
        if (currentFragment != null) {
            val fragmentTransaction =
                supportFragmentManager.beginTransaction()
            // replace removes whatever sits in fragment_container and registers the new fragment
            // under the same tag, which is what findFragmentByTag looks up.
            fragmentTransaction.replace(ViewIds.fragment_container, currentFragment as Fragment, tag)
            fragmentTransaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // finishAndRemoveTask is available from Lollipop on; older versions fall back to
                // finishAffinity, which finishes the task's activities but leaves the task entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    finishAffinity()
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
