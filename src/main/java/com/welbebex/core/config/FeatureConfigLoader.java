/*
 * Builds the shared FeatureConfig by parsing a bundled JSON asset through AssetUtils, passing an
 * inline JSON string along with it. The result goes into a public static field. loadConfiguration
 * must run before anything reads sConfiguration, which is null until then.
 */
package com.welbebex.core.config;

import android.content.Context;

import com.welbebex.core.utils.misc.AssetUtils;

public class FeatureConfigLoader {

	/**
	 * Every reader sees this one shared object, and each call to loadConfiguration replaces it
	 * whole.
	 */
	public static FeatureConfig sConfiguration;

	public static void loadConfiguration(Context context)
	{
		// The asset name, target class and the DEFAULT text are all passed to AssetUtils, which
		// decides which JSON ends up parsed.
		sConfiguration = AssetUtils.loadAssetAs(context, "welbebex_config.json", FeatureConfig.class, DEFAULT);
	}

	/**
	 * Built-in JSON: every feature is enabled, every mode feature is internal, and no notification
	 * channels are muted. Keys must match the FeatureConfig field names. A mode value other than
	 * internal or external is read by Gson as null.
	 */
	private static final String DEFAULT = "{\n" +
			"  \"mainActivity\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"tourActivity\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"balanceActivity\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"directTransaction\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"pofTransaction\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"payMeLink\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"paymentOptions\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"cameraSuccess\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"redeemMember\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"redeemBank\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"redeemSplit\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"redeemHostLink\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"aboutScreen\": {\n" +
			"    \"enabled\": true\n" +
			"  },\n" +
			"  \"userBalance\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"paymentMethods\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"userManagement\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"transactionHandler\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"transactionApproval\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"notificationHandler\": {\n" +
			"    \"enabled\": true,\n" +
			"    \"mode\": \"internal\"\n" +
			"  },\n" +
			"  \"muteNotificationChannels\": [\n" +
			"  ]\n" +
			"}";
}
