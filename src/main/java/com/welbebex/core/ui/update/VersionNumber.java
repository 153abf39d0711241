/*
 * Wraps a dotted version string and orders versions by comparing their parts numerically.
 * evaluateStatus uses this ordering to classify the installed version against a minimum version
 * and a current store version.
 */
package com.welbebex.core.ui.update;

public class VersionNumber implements Comparable<VersionNumber> {
  private String version;

  public VersionNumber(String version) {
    this.version = version;
  }

  public static VersionManager.VersionStatus evaluateStatus(String appVersion, String googlePlayVersion, String minVersion) {
    VersionNumber v1 = new VersionNumber(appVersion);
    VersionNumber v0 = new VersionNumber(minVersion);
    VersionNumber vPlay = new VersionNumber(googlePlayVersion);

    // The minimum is checked first, so a version below both limits is forced rather than optional.
    // For example, app "2.3" with minimum "2.0" and current "2.5" gives UPDATE_AVAILABLE.
    if (v1.compareTo(v0) < 0) {
      return VersionManager.VersionStatus.UPDATE_FORCED;
    } else if (v1.compareTo(vPlay) < 0) {
      return VersionManager.VersionStatus.UPDATE_AVAILABLE;
    } else
      return VersionManager.VersionStatus.VERSION_OK;
  }

  @Override
  public int compareTo(final VersionNumber oVersionNumber) {
    // Splitting on a literal dot compares the parts numerically, so "1.10" ranks above "1.9". A
    // part that is not an integer makes parseInt throw NumberFormatException.
    String[] fArgs = this.version.split("\\.");
    String[] sArgs = oVersionNumber.version.split("\\.");

    int nMax = Math.max(fArgs.length, sArgs.length);
    for (int i = 0; i < nMax; ++i) {
      // A missing part counts as 0, so "1.2" and "1.2.0" compare as equal.
      Integer v1 = i < fArgs.length ? Integer.parseInt(fArgs[i]) : 0;
      Integer v2 = i < sArgs.length ? Integer.parseInt(sArgs[i]) : 0;
      int nCmp = v1.compareTo(v2);
      // The first unequal part decides the order, so later parts are ignored.
      if (nCmp != 0) {
        return nCmp;
      }
    }

    return 0;
  }
}
