/*
 * Routes taps on MainActivity's navigation drawer items to the screen or action each one stands
 * for. onMenuItemClick puts the whole dispatch in a Runnable and hands it to runAfterDrawerClose,
 * so the chosen action runs only after the drawer has closed. The view id picks one branch of a
 * when. Several ids lead to the same target, and ids not listed are ignored. Some branches log an
 * analytics event with an entry-point payload before opening their screen, and the tab branches
 * reopen the drawer afterwards.
 */
package com.welbebex.core.ui.activities

import android.view.View

import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.analytics.events.AppsFlyerTracker
import com.welbebex.core.analytics.events.TrackingEvent
import com.welbebex.core.session.SessionManager
import com.welbebex.core.types.limits.Limits
import com.welbebex.core.types.limits.RegionMap
import com.welbebex.core.ui.activities.main.GroupsActivity
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen
import com.welbebex.core.ui.billing.PaymentMethodsListActivity
import com.welbebex.core.ui.settings.AboutActivity
import com.welbebex.core.ui.settings.NotificationSettingsActivity
import com.welbebex.core.ui.tour.OnBoardingActivity
import com.welbebex.core.ui.userbalance.UserTransactionsActivity
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.limits.LimitsRepository
import com.welbebex.core.utils.legal.HelpLinks

import org.json.JSONObject

object DrawerMenuHandler {

    @JvmStatic
    fun onMenuItemClick(view: View, activity: MainActivity) {
        // The Runnable captures the view and activity, and the view id is read only when the
        // Runnable runs, after the drawer has closed.
        activity.runAfterDrawerClose(Runnable {
            when {
                view.id == R.id.mv_groups -> openGroups(activity)
                view.id == R.id.mv_history -> openHistory(activity)
                // Both tab ids go to selectItem with the id itself, and MainActivity uses that id
                // to pick the section to show.
                view.id == R.id.mv_main_tab || view.id == R.id.mv_secondary_tab -> selectItem(view.id, activity)
                // itemPaymentMethods and mv_payment_methods open the same payment methods list,
                // and mv_about and mv_settings_about both call openAbout.
                view.id == R.id.itemPaymentMethods -> PaymentMethodsListActivity.start(activity)
                view.id == R.id.mv_about -> openAbout(activity)
                view.id == R.id.mv_pay_link -> openPayLink(activity)
                view.id == R.id.mv_hop_on_map -> activity.onEvmeTecMap()
                view.id == R.id.mv_accessibility -> {
                    // Limits are read from LimitsRepository on every tap, so a changed region
                    // mapping takes effect the next time the item is tapped.
                    val limits: Limits = LimitsRepository.getLimits(activity)
                    val mapping: RegionMap? = limits.regionsMapping

                    // Only the "il" region entry is used. With no region mapping or no "il" entry,
                    // the click does nothing. The entry must have an accessibility value.
                    if (mapping?.get("il") != null) {
                        WebActivity.startUrl(
                            activity, mapping.get("il")?.accessibility!!
                        )
                    }
                }
                view.id == R.id.mv_import_contacts -> activity.importContacts()
                view.id == R.id.mv_notification_settings -> NotificationSettingsActivity.launch(activity)
                view.id == R.id.mv_payment_methods -> PaymentMethodsListActivity.start(activity)
                view.id == R.id.mv_add_pin_code -> AddPinCodeActivity.startAddPin(
                    activity, false, PinStartScreen.Settings
                )
                view.id == R.id.mv_forgot_pincode -> forgotPincode(activity)
                view.id == R.id.mv_logout -> activity.onLogout()
                view.id == R.id.mv_faq -> {
                    // FAQ and tour taps send an "Entry Point" of "Hamburger menu" with their event
                    // before the screen opens.
                    val payload = JSONObject()
                    payload.put("Entry Point", "Hamburger menu")
                    AnalyticsTracker.trackEvent(
                        activity, payload, AnalyticsEvent.NewHpClicksFAQ
                    )
                    activity.onFAQ(null)
                }
                // The security page URL comes from the faqConst constants that LimitsRepository
                // returns, not from a fixed string.
                view.id == R.id.mv_security -> HelpLinks.openUrl(
                    activity,
                    LimitsRepository.getConstants(activity).faqConst.key_security
                )
                view.id == R.id.mv_feedback -> activity.onFeedback(null)
                view.id == R.id.mv_tour -> {
                    val payload = JSONObject()
                    payload.put("Entry Point", "Hamburger menu")
                    AnalyticsTracker.trackEvent(
                        activity,
                        payload,
                        AnalyticsEvent.NewHpStartPayBoxTour
                    )
                    OnBoardingActivity.start(activity)
                }
                // The user's country code is passed as text. With no current user, Kotlin's
                // toString on null gives the string "null", which is what gets passed.
                view.id == R.id.mv_terms -> WebActivity.startTermsOfService(
                    activity,
                    SessionManager.getUser()?.countryCode.toString(),
                    false
                )
                view.id == R.id.mv_privacy -> WebActivity.startPrivacyPolicy(
                    activity, SessionManager.getUser()?.countryCode.toString()
                )
                view.id == R.id.mv_settings_about -> openAbout(activity)
                view.id == R.id.mv_contact_support -> SupportContactHelper.emailSupport(activity)
                else -> Unit
            }
        })
    }

    /**
     * Logs the groups event first, then starts GroupsActivity from the intent it builds.
     */
    private fun openGroups(activity: MainActivity) {
        val payload = JSONObject()
        payload.put("Entry Point", "Hamburger menu")
        AnalyticsTracker.trackEvent(
            activity, payload, AnalyticsEvent.NewHpViewAllGroupsScreen
        )
        activity.startActivity(GroupsActivity.createIntent(activity))
    }

    private fun forgotPincode(activity: MainActivity) {
        activity.onForgotPincode(null)
    }

    /**
     * History sends "Menu" as its entry point, unlike the "Hamburger menu" value the other drawer
     * events send.
     */
    private fun openHistory(activity: MainActivity) {
        val payload = JSONObject()
        payload.put("Entry Point", "Menu")
        AnalyticsTracker.trackEvent(activity, payload, AnalyticsEvent.MyHistoryViewScreen)
        UserTransactionsActivity.start(activity)
    }

    private fun openPayLink(activity: MainActivity) {
        // Pay link taps are reported through AppsFlyerTracker's trackEvent2 with no payload,
        // instead of through AnalyticsTracker.
        val tracker = AppsFlyerTracker.getInstance()
        tracker.trackEvent2(activity, TrackingEvent.PayLinkSideMenu)
        activity.openPayLinkPage()
    }

    private fun openAbout(activity: MainActivity) {
        AboutActivity.start(activity)
    }

    /**
     * Shows the section for the tapped tab, then reopens the drawer on the side that
     * MainActivity.getDrawerGravity gives. The drawer ends up open after the tab switch even
     * though the click handler waited for it to close.
     */
    private fun selectItem(itemId: Int, activity: MainActivity) {
        activity.showSection(itemId)
        activity.mDrawerLayout.openDrawer(MainActivity.getDrawerGravity())
    }

}
