/*
 * Guesses whether the app runs on a test device by copying the android.os.Build brand, model,
 * product and manufacturer into static fields and matching them against text patterns.
 * isTestDevice must run first, because the instance check methods read those statics and otherwise
 * see their initial values.
 */
package com.welbebex.core.utils.device2;

import android.os.Build;

import kotlin.text.StringsKt;

public final class DeviceChecker {

	public static final DeviceChecker instance = new DeviceChecker();

	private static String brand = "";
	private static String model = "";
	private static String product = "";
	private static String manufacturer = "";

	private DeviceChecker() {

	}

	/**
	 * Refreshes the four fields from Build on each call, then ORs the checks. Evaluation
	 * short-circuits, so a later check runs only when every earlier one returned false.
	 */
	public static final boolean isTestDevice() {
		brand = Build.BRAND;
		model = Build.MODEL;
		product = Build.PRODUCT;
		manufacturer = Build.MANUFACTURER;
		return (instance.hasSamsungBuild()
				|| instance.hasNexusBuild()
				|| instance.matchesBlankEnd()
				|| instance.matchesBlankStart());

	}

	/**
	 * This is a case-sensitive substring test. It returns true at the first argument found in
	 * source, and false when none is found or no arguments are given.
	 */
	private final boolean containsAny(String source, String... args) {
		for (String arg : args) {
			if (StringsKt.contains(source, arg, false))
				return true;
		}
		return false;
	}

	public final boolean matchesBlankEnd() {
		return StringsKt.endsWith(brand, "", true) ||
				StringsKt.endsWith(model, "", true) ||
				StringsKt.endsWith(product, "", true) ||
				StringsKt.endsWith(manufacturer, "", true);
	}

	public final boolean matchesBlankStart() {
		return StringsKt.startsWith(brand, "", true) ||
				StringsKt.startsWith(model, "", true) ||
				StringsKt.startsWith(product, "", true) ||
				StringsKt.startsWith(manufacturer, "", true);
	}

	/**
	 * This is a case-insensitive suffix test. A model of "Galaxy NEXUS" matches, but "Nexus 5"
	 * does not, because nexus must end the string.
	 */
	public final boolean hasNexusBuild() {
		return StringsKt.endsWith(brand, "nexus", true) ||
				StringsKt.endsWith(model, "nexus", true) ||
				StringsKt.endsWith(product, "nexus", true) ||
				StringsKt.endsWith(manufacturer, "nexus", true);
	}

	/**
	 * The word test here is case-sensitive, so "samsung" matches and "Samsung" does not.
	 */
	public final boolean hasSamsungBuild() {
		return StringsKt.contains(brand, "samsung", false) ||
				StringsKt.contains(model, "samsung", false) ||
				StringsKt.contains(product, "samsung", false) ||
				StringsKt.contains(manufacturer, "samsung", false) ||
				containsAny(model,
						"", "", "", "", "", "")
				;
	}


}
