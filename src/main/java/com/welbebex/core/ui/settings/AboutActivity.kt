/*
 * Shows the About screen with the app version, a support phone number, a website link, a company
 * footer and a licenses dialog. onCreated fills each view once. The phone number comes from the
 * session user's region, while the website and footer come from LimConHelper. Demo-build overrides
 * are applied last, so they replace those regular values. Website and licenses clicks share
 * onClick, which tells them apart by view identity. The phone number has its own debounced
 * listener.
 */
package com.welbebex.core.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NavUtils
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.R
import com.welbebex.core.config.FeatureConfigLoader
import com.welbebex.core.feedback.DebouncedClickListener
import com.welbebex.core.kit.WelbeBexTheme
import com.welbebex.core.session.SessionManager
import com.welbebex.core.types.LicensesHolder
import com.welbebex.core.ui.activities.WebActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.AppVersion
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.limits.helper.LimConHelper
import com.welbebex.core.utils.misc.AssetUtils

class AboutActivity : BaseActivity(), View.OnClickListener {

    protected override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    protected override fun getPayBoxTheme(): Int {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar
    }

    /**
     * The screen is only available when the about-screen entry of the loaded feature configuration
     * is enabled.
     */
    override fun isFeatureEnabled(): Boolean {
        return FeatureConfigLoader.sConfiguration.aboutScreen.isEnabled
    }

    /**
     * Compares the clicked view by reference against the two views that onCreated registered with
     * this listener; any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<View>(R.id.about_website)) {
            // Demo builds always open the fixed demo site; other builds open the website URL of
            // the user's region.
            val url = if (WelbeBexKit.BuildInfo.isDemoApp()) "https://www.globex.example" else LimConHelper.getUsersPbRegion(this).getWebSiteUrl()
            WebActivity.launch(this, url, true)
        } else if (v === findViewById<View>(R.id.show_licenses_button)) {
            try {
                // Reads licenses.json from the app assets into a LicensesHolder, passing "{}" as
                // the default JSON.
                val licenses = AssetUtils.loadAssetAs(this, "licenses.json", LicensesHolder::class.java, "{}") as LicensesHolder
                LicensesDialog.showLicenses(this, licenses)
            } catch (e: Exception) {
                // A load or parse failure is not recovered: it is rethrown unchecked and ends the
                // click handling with a crash.
                throw RuntimeException("Acme cannot load licenses file", e)
            }
        }
    }

    protected override fun onCreated(savedInstanceState: Bundle?) {
        setTitle(resources.getString(R.string.activity_about))

        // Version info
        var versionMesage = getString(R.string.android_version) + " " + AppVersion.getVersionName()
        // Only production builds append the build number, e.g. a version name of 3.2.1 with
        // versionCode 415 shows "<label> 3.2.1 - b415".
        if (WelbeBexKit.BuildInfo.isProductionBuild()) {
            try {
                val pInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
                val versionCode = pInfo.versionCode
                versionMesage = versionMesage + " - b" + versionCode
            } catch (e: Exception) {
            }
        }
        (findViewById<View>(R.id.about_app_version) as PbTextView).setText(versionMesage)

        // Contact support
        val user = SessionManager.getUser()
        // The Unicode left-to-right mark keeps the number's digits in order inside right-to-left
        // layouts. The user may be null because this screen does not require login.
        val regionPhoneNumber = "\u200E" + user?.getRegion(this)?.getSupportNumber()
        val supportValue = findViewById<View>(R.id.about_phoneNum) as PbTextView
        supportValue.setText(regionPhoneNumber)
        // A debounced listener, so repeated taps do not start several calls; the user and region
        // are read again at tap time rather than captured.
        findViewById<View>(R.id.about_phoneNum).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick() {
                SupportContactHelper.callRegionSupport(this@AboutActivity, SessionManager.getUser()?.getRegion(this@AboutActivity))
            }
        })
        // The spoken description joins the help label, the number and the call command so screen
        // readers announce the row as a call action.
        supportValue.setContentDescription(getString(R.string.accessibility_help_label) + " " + regionPhoneNumber + " " + getString(R.string.accessibility_call_command))

        // Website
        (findViewById<View>(R.id.about_website) as PbTextView).setText(LimConHelper.getUsersPbRegion(this).getWebSiteUrl())
        findViewById<View>(R.id.about_website).setContentDescription(LimConHelper.getUsersPbRegion(this).getWebSiteUrl() + " " + getString(R.string.accessibility_link_command))

        // Footer
        (findViewById<View>(R.id.about_footer) as PbTextView).setText(LimConHelper.getConstants(this).getCompanyTitle())
        // Runs after the regular texts are set, so the demo logo removal, website and footer
        // values override them.
        if (WelbeBexKit.BuildInfo.isDemoApp()) {
            (findViewById<View>(R.id.about_view_logo_center) as AppCompatImageView).setVisibility(View.GONE)
            (findViewById<View>(R.id.about_website) as PbTextView).setText("http://www.globex.example")
            (findViewById<View>(R.id.about_footer) as PbTextView).setText("Globex Corporation")
        }

        // Listeners are attached last, after all texts are in place; both clicks are routed to
        // onClick.
        findViewById<View>(R.id.about_website).setOnClickListener(this)
        findViewById<View>(R.id.show_licenses_button).setOnClickListener(this)
    }

    override fun shouldPollInActivity(): Boolean {
        return true
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        // Login is not required, which is why user lookups above use safe calls.
        return false
    }

    protected override fun onUpClicked() {
        // Up always returns to the kit's main activity rather than the previous screen.
        NavUtils.navigateUpTo(this, Intent(this, WelbeBexKit.getMainActivityClass()))
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; it takes no extras.
         */
        @JvmStatic
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, AboutActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
