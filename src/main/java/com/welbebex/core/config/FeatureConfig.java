/*
 * Holds the feature switches read from a JSON config through Gson. Each field maps to one
 * top-level object of that JSON. Plain features carry only an enabled flag. Mode features add an
 * internal or external mode. The host-link feature adds a class name and a string-resource name
 * used for its title.
 */
package com.welbebex.core.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeatureConfig {

	public BaseFeature mainActivity;
	public BaseFeature tourActivity;
	public BaseFeature balanceActivity;

	public BaseFeature directTransaction;

	public BaseFeature pofTransaction;
	public BaseFeature payMeLink;
	public BaseFeature paymentOptions;
	public BaseFeature cameraSuccess;
	public BaseFeature redeemMember;
	public BaseFeature redeemBank;
	public BaseFeature redeemSplit;
	/**
	 * Besides the enabled flag, this feature carries a class name and a title resource name.
	 */
	public HostLinkFeature redeemHostLink;

	public BaseFeature aboutScreen;

	// feature modes
	public ModeFeature userBalance;

	public ModeFeature paymentMethods;

	public ModeFeature userManagement;

	public ModeFeature transactionHandler;

	public ModeFeature transactionApproval;

	public ModeFeature notificationHandler;

	public ArrayList<String> muteNotificationChannels;

	/**
	 * An enabled key missing from the JSON leaves the primitive field at false, so the feature
	 * reads as disabled.
	 */
	public static class BaseFeature {
		boolean enabled;

		public boolean isEnabled() {
			return enabled;
		}

		public boolean isDisabled() {
			return !enabled;
		}
	}

	/**
	 * If the mode key is missing or holds an unknown value, mode stays null and both isInternal
	 * and isExternal return false.
	 */
	public static class ModeFeature extends BaseFeature {
		FeatureMode mode;

		public boolean isInternal() {
			return mode == FeatureMode.Internal;
		}

		public boolean isExternal() {
			return mode == FeatureMode.External;
		}

		enum FeatureMode {
			@SerializedName("internal") Internal,
			@SerializedName("external") External
		}
	}

	public static class HostLinkFeature extends BaseFeature {

		String className;
		String title;

		public String getClassName() {
			return className;
		}

		/**
		 * The title field holds a string resource name, which getIdentifier resolves in the app
		 * package. An unknown name gives id 0, and getString then throws
		 * Resources.NotFoundException.
		 */
		public String getTitle(Context context) {
			return context.getString(context.getResources().getIdentifier(title, "string", context.getPackageName()));
		}
	}


}
