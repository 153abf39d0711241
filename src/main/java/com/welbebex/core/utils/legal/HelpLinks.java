/*
 * Builds the FAQ address for the signed-in user's region, tagged with the device language, and
 * opens a given address in the in-app FAQ web screen.
 */
package com.welbebex.core.utils.legal;

import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

public class HelpLinks {

	/**
	 * Generate FAQ url according to region
	 * @param a         activity
	 * @return          the url string
	 */
	public static String getFaqUrl(BaseActivity a) {
		 String region = SessionManager.getUser().getRegion();
		 // Requires a signed-in user whose region key exists in the limits' region mapping.
		 String url = LimitsRepository.getLimits(a).getRegionsMapping().get(region).getFAQUrl();

		 return url + "?lang=" + LanguageUtils.getIso3LanguageCode();
	}

	public static void openUrl(BaseActivity a, String url) {
		WebActivity.startFaq(a, url);
	}
}
