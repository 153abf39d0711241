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

	private final boolean containsAny(String source, String... args) {
		for (String arg : args) {
			if (StringsKt.y(source, arg, false, 2, null))
				return true;
		}
		return false;
	}

	public final boolean matchesBlankEnd() {
		return StringsKt.B(brand, "", true) ||
				StringsKt.B(model, "", true) ||
				StringsKt.B(product, "", true) ||
				StringsKt.B(manufacturer, "", true);
	}

	public final boolean matchesBlankStart() {
		return StringsKt.w(brand, "", true) ||
				StringsKt.w(model, "", true) ||
				StringsKt.w(product, "", true) ||
				StringsKt.w(manufacturer, "", true);
	}

	public final boolean hasNexusBuild() {
		return StringsKt.B(brand, "nexus", true) ||
				StringsKt.B(model, "nexus", true) ||
				StringsKt.B(product, "nexus", true) ||
				StringsKt.B(manufacturer, "nexus", true);
	}

	public final boolean hasSamsungBuild() {
		return StringsKt.D(brand, "samsung", false, 2, null) ||
				StringsKt.D(model, "samsung", false, 2, null) ||
				StringsKt.D(product, "samsung", false, 2, null) ||
				StringsKt.D(manufacturer, "samsung", false, 2, null) ||
				containsAny(model,
						"", "", "", "", "", "")
				;
	}


}
