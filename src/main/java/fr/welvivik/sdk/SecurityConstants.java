/*
 * Holds public static string arrays that list supported features, supported version labels and
 * certificate fingerprints.
 */
package fr.welvivik.sdk;

public final class SecurityConstants {
	public static final String[] supportedFeatures = new String[]{
		"HCE"};
	public static final String[] supportedVersions = new String[]{
		"MDES_2.0-FAI",
		"VTS_1.8-EPI"};
	/**
	 * Three colon-separated uppercase hex strings, so any plain string comparison against them
	 * depends on matching this exact format.
	 */
	public static final String[] trustedCertificateFingerprints = new String[]{
		"84:38:54:CD:43:66:2A:A0:8F:18:E6:0E:8F:AE:B0:3B:9A:81:EA:3F",
		"63:5C:1A:1E:40:18:38:B7:E9:95:8B:3A:B3:85:95:5E:C4:ED:36:C5",
		"D8:1E:39:02:8C:B8:3A:F6:2A:9D:F5:75:B1:76:27:E3:F9:E3:30:04"};
}
