/*
 * Caches the persisted limits and constants in static fields, loading both from LimitsPrefs on
 * first use. Donation categories are searched by id or phone, and the regions mapping is searched
 * by a region code or by the current user's region.
 */
package com.welbebex.core.utils.limits;

import android.content.Context;

import com.welbebex.core.prefs.LimitsPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.limits.LimitsResponse;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LimitsRepository {

  /**
   * Set together with constants by loadLimits and kept for the life of the process until
   * loadLimits runs again.
   */
  private static Limits limits;

  private static Constants constants;

  /**
   * fetch the saved limits from pref and set them as static.
   */
  public static Constants getConstants(Context context) {
    // Lazy load, so only the first call reads prefs and later calls reuse the cache.
    if (constants == null) {
      loadLimits(context);
    }

    return constants;
  }

  public static DonationCategory findDonationCategoryById(Context context, String donationId) {
    List<DonationCategory> donationCategories = getConstants(context).getDonationCategories();
    for (DonationCategory donationCategory : donationCategories) {
      // donationId is parsed on every iteration, so a non-numeric id throws NumberFormatException,
      // while an empty category list returns null without parsing.
      if (donationCategory.getId() == Integer.valueOf(donationId)) return donationCategory;
    }
    return null;
  }

  public static DonationCategory findDonationCategoryByPhone(Context context, String donationPhone) {
    List<DonationCategory> donationCategories = getConstants(context).getDonationCategories();
    for (DonationCategory donationCategory : donationCategories) {
      String categoryDonationPhone = donationCategory.getPhoneNumber();
      // Entries with a null or empty phone on either side are skipped, so an empty donationPhone
      // never matches and the method returns null.
      if (StringUtils.isEmptyOrNull(donationPhone) || StringUtils.isEmptyOrNull(categoryDonationPhone)) {
          continue;
      }
        if (donationPhone.equals(categoryDonationPhone)) return donationCategory;
    }
    return null;
  }

  /**
   * fetch the saved limits from pref and set them as static.
   */
  public static Limits getLimits(Context context) {
    if (limits == null) {
      loadLimits(context);
    }

    return limits;
  }

  public static PbRegion getRegionByCode(Context context, String regionCode) {
    return getLimits(context).getRegionsMapping().get(regionCode);
  }

  public static String getCurrentRegion() {
    // Calls getUser twice, so a missing session user throws here, and a null region becomes empty
    // text.
    return SessionManager.getUser().getRegion() == null
        ? ""
        : SessionManager.getUser().getRegion();
  }

  public static PbRegion getCurrentRegionData(Context context){
    return getLimits(context).getRegionsMapping().get(getCurrentRegion());
  }

  public static HashMap<String, String> getCountryCodeMap(Context context) {
    String country = getCurrentRegion();
    // Chains directly on the mapping entry, so a region with no entry fails here instead of
    // returning null.
    return getLimits(context).getRegionsMapping().get(country).getCountries();
  }

  public static List<String> getCountryNames(Context context) {
    List<String> countryNames = new ArrayList<>();
    // Copies only the map's values, in HashMap iteration order, which is unspecified.
    // PhoneUtils.findMobileCountry takes the first match in this order.
    countryNames.addAll(getCountryCodeMap(context).values());
    return countryNames;
  }

  /**
   * Replaces both caches from one stored response. LimitsLoader calls this right after saving new
   * limits, so later getters see them.
   */
  public static void loadLimits(Context context) {
    LimitsResponse limitsResponse = LimitsPrefs.getLimits(context);
    limits = limitsResponse.getLimits();
    constants = limitsResponse.getConstants();
  }
}
