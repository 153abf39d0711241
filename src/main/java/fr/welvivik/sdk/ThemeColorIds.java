package fr.welvivik.sdk;

/**
 * A class that contains the identifiers of the SDK's color resources.
 */

public final class ThemeColorIds {

	/**
	 * R fields in library modules are not final, so these are not compile-time constants.
	 */
	public static final int primaryColorId = R.color.colorSdkPrimary;

	public static final int accentColorId = R.color.colorSdkAccent;

	public static final int surfaceColorId = R.color.colorSdkSurface;

	public static final int errorColorId = R.color.colorSdkError;
}
