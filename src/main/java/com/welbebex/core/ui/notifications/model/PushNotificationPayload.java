/*
 * Gson model of one push notification, parsed from the FCM "payload" entry and stored in the
 * payload database. Its string type and subType decide almost everything else. They pick the
 * notification channel, whether the payload is aggregated into a NotificationGroup and under which
 * category and key, the activity a tap opens, and the title shown. createContentIntent and
 * createDeleteIntent embed the whole payload as JSON in PendingIntents keyed by the notification
 * id. Many methods switch on type, so a payload without a type fails there.
 */
package com.welbebex.core.ui.notifications.model;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.R;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.PayBoxChannel;
import com.welbebex.core.exception.exceptions.NullGroupException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.gifts.receiver.GiftReceiverActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.notifications.NotificationInfoActivity;
import com.welbebex.core.ui.notifications.NotificationRouterActivity;
import com.welbebex.core.ui.notifications.service.DeleteNotificationService;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.userbalance.UserTransactionsActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.annotations.SerializedName;

public class PushNotificationPayload {

	@SerializedName("id")
	public long payloadId;

	@SerializedName("type")
	public String type;
	@SerializedName("subType")
	public String subType;
	/**
	 * The JSON key for this field is "mUserNotified", not "userNotified".
	 */
	@SerializedName("mUserNotified")
	public boolean userNotified;
	@SerializedName("feedId")
	public String feedId;
	@SerializedName("amount")
	public double amount;
	@SerializedName("msg")
	public String message;
	@SerializedName("msg2")
	public String message2;
	@SerializedName("title")
	public String title;
	@SerializedName("link")
	public String link;
	@SerializedName("linkText")
	public String linkText;
	@SerializedName("groupId")
	public String groupId;
	@SerializedName("groupTitle")
	public String groupTitle;
	@SerializedName("phoneNum")
	public String phoneNum;
	@SerializedName("sound")
	public String sound;
	@SerializedName("customTitle")
	public String customTitle;
	public Detail category;

	/**
	 * Filled in locally by updateChannelId; it has no SerializedName.
	 */
	public String channelId;
	/**
	 * Set when the object is constructed; when Gson parses JSON that has a createdAt key, the
	 * parsed value overwrites it.
	 */
	public long createdAt = System.currentTimeMillis();
	public int notificationId = -1;
	public boolean silent;

	public static String toJson(PushNotificationPayload pushNotificationPayload) {
		return GsonProvider.getGson().toJson(pushNotificationPayload);
	}

	public static PushNotificationPayload fromJson(String data) {
		return GsonProvider.getGson().fromJson(data, PushNotificationPayload.class);
	}

	/**
	 * Tries sources in order: the payload title; for P2P payloads the group title, or the phone
	 * number if the group is missing; then groupTitle; then a title looked up by groupId; and
	 * finally the host title. Example: empty title, subType "p2p" and an unknown group gives
	 * phoneNum. In the non-P2P groupId branch a NullGroupException is not caught and reaches the
	 * caller.
	 */
	private String resolveTitle(Application application) {
		String title;
		if(!StringUtils.isEmptyOrNull(this.title)) {
			title = this.title;
		} else if (isP2P()) {
			try {
				title = GroupRepository.getGroupTitleById(application, groupId);
			} catch (NullGroupException e) {
				title = phoneNum;
			}
		} else if (!StringUtils.isEmptyOrNull(groupTitle)) {
			title = groupTitle;
		} else if (!StringUtils.isEmptyOrNull(groupId)) {
			title = GroupRepository.getGroupTitleById(application, groupId);
		} else {
			title = application.getString(WelbeBexAssets.getHostTitle());
		}

		return title;
	}

	/**
	 * type must be non-null, because a switch on a null String throws NullPointerException. The
	 * same holds for resolveChannelId, getTargetActivity and buildTitle.
	 */
	public boolean isMarketingOrInformation() {
		switch (type) {
			case "marketing":
			case "information":
				return true;
		}
		return false;
	}

	public boolean isType(String type) {
		return StringUtils.equalsNonNull(this.type, type);
	}

	public boolean isUserNotified() {
		return userNotified;
	}

	public void updateChannelId() {
		channelId = resolveChannelId();
	}

	// Picks the notification channel for the payload type
	private String resolveChannelId() {
		switch (type) {
			case "groupInvitation":
			case "broadcast":
			case "reminder":
				return PayBoxChannel.ChatAndReminder.getId();
			case "marketing":
			case "information":
				return PayBoxChannel.Marketing.getId();
			case "groupBalanceUp":
				// groupBalanceUp and incomingTransaction map P2P the opposite way. A P2P
				// groupBalanceUp goes to TransactionsToMe, while a P2P incomingTransaction goes to
				// General.
				return isP2P() ? PayBoxChannel.TransactionsToMe.getId() : PayBoxChannel.General.getId();
			case "incomingTransaction":
				return isP2P() ? PayBoxChannel.General.getId() : PayBoxChannel.TransactionsToMe.getId();
			default:
				return PayBoxChannel.General.getId();
		}
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setUserNotified(boolean userNotified) {
		this.userNotified = userNotified;
	}

	/**
	 * A case-insensitive substring test, so "P2P", "p2pGift" and similar values all count. A null
	 * or empty subType is never P2P.
	 */
	private boolean isP2P() {
		return subType != null && subType.toLowerCase().contains("p2p");
	}

	private boolean subTypeContains(String desiredType) {
		return StringUtils.equalsNonNull(subType, desiredType);
	}

	private boolean isBroadcast() {
		return isType("broadcast");
	}

	/**
	 * The result decides whether savePayload marks the payload silent and adds it to a
	 * NotificationGroup. For groupBalanceUp with an empty subType, isP2P is false, so the result
	 * is true. For groupBalanceDown, an empty subType makes !isP2P true and a non-empty one makes
	 * the first test true, so the result is true for every subType.
	 */
	public boolean isAggregated() {
		if (isBroadcast()) {
			return true;
		}

		if (isType("groupBalanceUp")) {
			if (StringUtils.isEmptyOrNull(subType)) {
				return !isP2P();
			} else if (subTypeContains("groupBalanceUpHiddenMembers")) {
				return true;
			} else if (subTypeContains("groupBalanceUpHidePayments")) {
				return true;
			}
			return false;
		} else if (isType("groupBalanceDown")) {
			return !StringUtils.isEmptyOrNull(subType) || !isP2P();
		} else if (isType("joined")) {
			return true;
		}
		return false;
	}

	public boolean isNotMarketingOrInformation() {
		return !isType("marketing") && !isType("information");
	}

	/**
	 * Chooses the activity a tap should open, by type and, for several types, by whether the
	 * payload is P2P. Unlisted types fall back to the kit's main push activity.
	 */
	public Class<? extends Object> getTargetActivity(Context context) {
		switch (type) {
			case "broadcast":
				return isP2P() ? P2PGroupActivity.class : GroupChatActivity.class;
			case "groupBalanceUp":
				return isP2P() ? P2PGroupActivity.class : GroupChatActivity.class;
			case "groupBalanceDown":
				return isP2P() ? P2PGroupActivity.class : GroupChatActivity.class;
			case "giftReceiver":
				return GiftReceiverActivity.class;
			case "friendJoined":
			case "birthday":
				return P2PGroupActivity.class;
			case "incomingTransaction":
				return isP2P() ? P2PGroupActivity.class : UserTransactionsActivity.class;
			case "pinCodeNeeded":
				return AddPinCodeActivity.class;
			case "disapproved":
			case "approved":
				return GroupActivityV3.class;
			case "purchased":
				return GroupChatActivity.class;
			case "marketing":
				return WebActivity.class;
			case "approveToLeave":
				return GroupChatActivity.class;
			case "groupInvitation": {
				// Reads the group from PayGroupProvider and the limits at call time. Split-bill
				// invitations open PaymentActivity only while split bill is enabled in the limits.
				if (PayGroupProvider.getPayGroup(groupId).isSplitBill() && LimitsRepository.getLimits(context).isEnableSplitBill()) {
					return PaymentActivity.class;
				} else {
					return GroupActivityV3.class;
				}
			}
			case "reminder":
				return isP2P() ? P2PGroupActivity.class : PaymentActivity.class;
			case "information":
                return NotificationInfoActivity.class;
			case "joined":
				return GroupActivityV3.class;
			default:
				return WelbeBexKit.getMainPushActivityClass();
		}
	}

	/**
	 * Returns a non-null category in exactly the cases where isAggregated returns true. A
	 * groupBalanceUp with a subType other than the two listed gives null here and is also not
	 * aggregated.
	 */
	public NotificationCategory resolveCategory() {
		NotificationCategory category = null;

		if (isBroadcast()) {
			category = NotificationCategory.Chat;

		} else if (isType("groupBalanceUp")) {
			if (StringUtils.isEmptyOrNull(subType)) {
				category = NotificationCategory.PaidGroup;
			} else if (subTypeContains("groupBalanceUpHiddenMembers")) {
				category = NotificationCategory.PaidGroupHiddenMembers;
			} else if (subTypeContains("groupBalanceUpHidePayments")) {
				category = NotificationCategory.PaidGroupHiddenPayments;
			}

		} else if (isType("groupBalanceDown")) {
			category = NotificationCategory.Redeem;

		} else if (isType("joined")) {
			category = NotificationCategory.GroupJoined;
		}
		return category;
	}

	/**
	 * Payloads with equal type, subType and groupId share one group. Null parts are concatenated
	 * as "null", so a broadcast with no subType in group 42 gives "broadcast_null_42".
	 */
	public String getAggregationKey() {
		return type + "_" + subType + "_" + groupId;
	}

	public double getAmount() {
		return amount;
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * The target is always NotificationRouterActivity; the router gets the notification id, the
	 * group and P2P flag, the phone number and the full payload JSON as extras.
	 */
	public PendingIntent createContentIntent(Application application, int id) {
		String groupId = getGroupId();

		Intent intent = new Intent(application, NotificationRouterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("fromNotification");
		intent.putExtra("notificationId", id);

		if (!StringUtils.isEmptyOrNull(groupId)) {
			intent.putExtra("groupId", groupId);
			intent.putExtra("p2p", isP2P());
		}

		if (phoneNum != null) {
            intent.putExtra("phoneNum", phoneNum);
        }

		// Only marketing payloads with a link carry it as the intent data URI.
		if (type.contentEquals("marketing") && link != null) {
            intent.setData(Uri.parse(getLink()));
        }

		intent.putExtra("payloadJson", GsonProvider.getGson().toJson(this));
		intent.putExtra("googlechrome", true);
		// The id doubles as the request code. Each notification id gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
		return PendingIntent.getActivity(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * resolveTitle runs first, even for types whose title is then replaced below. A non-empty
	 * customTitle overrides every other source. Example: type "joined" with customTitle "Hi" gives
	 * "Hi"; with customTitle null it gives the host title.
	 */
	public String buildTitle(Application application) {

		String notificationTitle = resolveTitle(application);

		String groupId = getGroupId();
		switch (getType()) {
			case "free":
			case "information": {
				notificationTitle = application.getString(R.string.noritfication_messsage_default_title);
				String payloadTitle = getTitle();
				if (!StringUtils.isEmptyOrNull(payloadTitle)) {
					notificationTitle = payloadTitle;
				}
			} break;
			case "groupInvitation":
			case "joined":
			case "pinCodeNeeded":
				notificationTitle = application.getString(WelbeBexAssets.getHostTitle());
				break;
		}
		if (customTitle != null) {
			if (!customTitle.isEmpty()) {
				notificationTitle = customTitle;
			}
		}
		return notificationTitle;
	}

	public Detail getCategory() {
		return category;
	}

	/**
	 * Builds the intent fired when the notification is dismissed. It targets
	 * DeleteNotificationService with the same notification id as request code and the payload
	 * JSON, so the service can identify what was removed.
	 */
	public PendingIntent createDeleteIntent(Application application, int id) {
		Intent intent = new Intent(application, DeleteNotificationService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("notificationDelete");
		intent.putExtra("notificationId", id);
		intent.putExtra("payloadJson", GsonProvider.getGson().toJson(this));
		return PendingIntent.getService(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public String getGroupId() {
		return groupId;
	}

	public long getPayloadId() {
		return payloadId;
	}
	public String getLink() {
		return link;
	}

	public String getLinkText() {
		return linkText;
	}

	public String getMessage() {
		return message;
	}

	public String getMessage2() {
		return message2;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public String getSound() {
		return sound;
	}

	@Override
	public String toString() {

		// Calls resolveCategory, so the printed category is derived each time and not stored.
		return type + ", " + subType + ", " + silent + ", " + resolveCategory();
	}

	public String getSubType() {
		return subType;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getFeedId() {
		return feedId;
	}

	/**
	 * An inner, non-static class holding a single string value, read through getValue.
	 */
	public class Detail {
		String value;

		public String getValue() {
			return value;
		}
	}
}
