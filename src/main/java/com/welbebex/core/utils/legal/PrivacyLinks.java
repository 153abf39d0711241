/*
 * Chooses the privacy-policy address for a country code and appends a language query. A region
 * that includes the normalized code wins; otherwise the user's region is used, and if neither
 * gives a region the result is an empty string.
 */
package com.welbebex.core.utils.legal;

import android.app.Activity;

import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.types.limits.RegionMap;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.DialCodes;

public class PrivacyLinks {

	/**
	 * Generate Privacy url according to region
	 * @param a         activity
	 * @param countryCodeApi country code
	 * @return          the url string
	 */
	public static String getPrivacyPolicyUrl(Activity a, String countryCodeApi) {
		countryCodeApi = DialCodes.normalizeCountryCode(countryCodeApi);
		PbUser user = SessionManager.getUser();
		String region = user != null ? user.getRegion() : "";
		RegionMap regionMap = LimitsRepository.getLimits(a).getRegionsMapping();
		// The first match in the map's iteration order wins, so a country included by several
		// regions depends on that order.
		for (PbRegion pbRegion : regionMap.values()) {
			if (pbRegion.includesCountryCode(countryCodeApi)) {
				return pbRegion.getPrivacyPolicyURL(a) + "?lang=" + LanguageUtils.getIso3LanguageCode();
			}
		}

		// The "il" key is used only when the user's region is null.
		PbRegion regionObject = regionMap.get(region != null ? region : "il");
		if (regionObject != null) {
			return regionObject.getPrivacyPolicyURL(a) + "?lang=" + LanguageUtils.getIso3LanguageCode();
		}

		return "";
	}
}
