/*
 * Picks the region's terms-of-service address, turns the terms and privacy phrases inside the
 * agreement string into tappable links, and sends an activity to the terms-approval screen when
 * the sync session flags a required update. getTermsUrl first matches the country code (for a
 * signed-in user only), then falls back to the user's region, then "il". The link spans open web
 * screens on whichever activity is current when tapped. redirectToTermsIfNeeded skips the approval
 * screen and the terms web screen, which keeps the redirect from repeating on them.
 */
package com.welbebex.core.utils.legal;

import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welbebex.core.StringIds;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.types.limits.RegionMap;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.settings.tos.TermsOfServiceApproveActivityV2;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.DialCodes;

import java.util.Collection;

public class TermsLinks {

	/**
	 * Generate terms url according to region
	 * @param a                                 activity
	 * @param countryCodeApi                    country code
	 * @param includePrivacyPolicy              boolean
	 * @return                                  the url string
	 */
	public static String getTermsUrl(BaseActivity a, String countryCodeApi, boolean includePrivacyPolicy) {
		RegionMap regionMap = LimitsRepository.getLimits(a).getRegionsMapping();
		Collection<PbRegion> regionObjects = regionMap.values();
		PbUser user = SessionManager.getUser();
		countryCodeApi = DialCodes.normalizeCountryCode(countryCodeApi);
		PbRegion regionObject = null;
		// Country-code matching runs only for a signed-in user; with no user the "il" region is
		// used directly.
		if (user != null) {
			String region = user.getRegion();
			for (PbRegion pbRegion : regionObjects) {
				if (pbRegion.includesCountryCode(countryCodeApi)) {
					return pbRegion.getTOSUrl(a, includePrivacyPolicy) + "?lang=" + LanguageUtils.getIso3LanguageCode();
				}
			}
			regionObject = regionMap.get(region != null ? region : "il");
		} else {
			regionObject = regionMap.get("il");
		}
		// Requires the chosen region key to exist in the mapping.
		return regionObject.getTOSUrl(a, includePrivacyPolicy) + "?lang=" + LanguageUtils.getIso3LanguageCode();
	}

	public static void linkTermsText(final BaseActivity a, final String url, PbTextView term_of_use_text) {
		String stringWithLinks = a.getString(StringIds.termsAgreement);

		Spannable s = Spannable.Factory.getInstance()
				.newSpannable(stringWithLinks);
		// Tapping opens url in the terms web screen on the activity current at tap time, which may
		// differ from a.
		ClickableSpan termsSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				GoogleAnalyticsTracker.sendEvent("Registration", "Click", "Register4-TermsOfUse");
				WebActivity.startTermsOfService(CurrentActivityHolder.getCurrentActivity(), url, false);
			}
		};
		ClickableSpan privacySpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				GoogleAnalyticsTracker.sendEvent("Registration", "Click", "Register4-TermsOfUse");
				WebActivity.startPrivacyPolicy(CurrentActivityHolder.getCurrentActivity(), url);
			}
		};


		try {
			String termsOfServiceText = a.getString(StringIds.termsOfService);
			String privacyPolicyText = a.getString(StringIds.privacyPolicy);

			// Each phrase is linked only at its first occurrence and only if present, so a
			// translation lacking a phrase leaves that text plain.
			if (stringWithLinks.contains(termsOfServiceText)) {
				final int i1 = stringWithLinks.indexOf(termsOfServiceText);
				// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the link.
				s.setSpan(termsSpan, i1, i1 + termsOfServiceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			if (stringWithLinks.contains(privacyPolicyText)) {
				final int i2 = stringWithLinks.indexOf(privacyPolicyText);
				s.setSpan(privacySpan, i2, i2 + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (IndexOutOfBoundsException e) {
			ErrorLogger.log(e);
		}

		term_of_use_text.setText(s);
		// LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
		// respond.
		term_of_use_text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void redirectToTermsIfNeeded(BaseActivity a) {
		boolean isTermsOfServiceActivity = a instanceof TermsOfServiceApproveActivityV2;
		// A WebActivity counts as the terms screen when its title equals the terms-of-service
		// string.
		boolean currentActivityIsTermsOfServiceWebView = (a instanceof WebActivity)
				&& a.getTitle().equals(a.getResources().getString(StringIds.termsOfService));
		if (!isTermsOfServiceActivity && !currentActivityIsTermsOfServiceWebView && SyncSession.needsUpdate) {
			// Finishing the current activity means back does not return past the approval screen.
			a.startActivity(new Intent(a, TermsOfServiceApproveActivityV2.class));
			a.finish();
		}
	}


}
