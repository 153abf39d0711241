/*
 * Converts timestamps to epoch milliseconds, and a set of domain values, lists and arrays to JSON
 * text and back, so each fits in a single long or String. Every JSON method gets its Gson from
 * GsonProvider.getGson() on each call, so reading and writing share whatever configuration that
 * provider applies. Text written by one method is meant to be read back by the partner method for
 * the same type and shape. Readers for lists and arrays replace a null parse result with an empty
 * container, while readers for the set and for single objects pass null through. The class holds
 * no state of its own.
 */
package com.welbebex.core.db.room;

import com.welbebex.core.types.p2p.P2PBoolean;
import com.welbebex.core.types.p2p.P2PDouble;
import com.welbebex.core.types.paygroup.BotData;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.GroupPromotion;
import com.welbebex.core.types.paygroup.PayGroupBackData;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PayManager;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

/**
 * Each method depends only on its argument and the shared Gson, so any number of instances behave
 * alike.
 */
public final class TypeConverter {
    /**
     * Keeps only the instant: getMillis gives milliseconds since the epoch, so a DateTime at 1500
     * ms becomes 1500L and its time zone is dropped; null maps to null rather than to zero.
     */
    public final Long dateTimeToLong(DateTime dateTime) {
        if (dateTime != null) {
            return Long.valueOf(dateTime.getMillis());
        }
        return null;
    }

    /**
     * Throws through Intrinsics if str is null, so callers must pass stored text rather than a
     * missing value.
     */
    public final List<String> stringToStringList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        // The anonymous TypeToken subclass keeps the generic element type at runtime, which
        // erasure would otherwise lose; Gson needs it to know what to build for each element.
        Type type = new TypeToken<List<? extends String>>() {}.getType();
        List<String> list = (List) GsonProvider.getGson().fromJson(str, type);
        // Gson returns null for the JSON literal null, which stringListToString writes for a null
        // list; this turns it into a new empty list, so a null list written and read back comes
        // out as [].
        return (list == null) ? new ArrayList<>() : list;
    }

    public final Set<String> stringToStringSet(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<Set<? extends String>>() {}.getType();
        // Unlike the list readers, a null parse result is returned as is, so the text null comes
        // back as a null set, matching what stringSetToString writes for a null set.
        return (Set<String>) GsonProvider.getGson().fromJson(str, type);
    }

    /**
     * The element type PayGroupMember in the token makes Gson build PayGroupMember objects; with a
     * raw ArrayList type the elements would be plain maps and the cast would only fail later, on
     * use.
     */
    public final ArrayList<PayGroupMember> stringToPayGroupMemberList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<PayGroupMember>>() {}.getType();
        ArrayList<PayGroupMember> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    /**
     * Single-object readers from here on apply no fallback: the text null yields null, and the
     * caller must handle it.
     */
    public final P2PBoolean stringToP2PBoolean(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<P2PBoolean>() {}.getType();
        return (P2PBoolean) GsonProvider.getGson().fromJson(str, type);
    }

    public final P2PDouble stringToP2PDouble(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<P2PDouble>() {}.getType();
        return (P2PDouble) GsonProvider.getGson().fromJson(str, type);
    }

    public final PayGroupMetaData stringToPayGroupMetaData(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<PayGroupMetaData>() {}.getType();
        return (PayGroupMetaData) GsonProvider.getGson().fromJson(str, type);
    }

    public final ArrayList<BotData> stringToBotDataList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<BotData>>() {}.getType();
        ArrayList<BotData> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    public final ArrayList<PofMember> stringToPofMemberList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<PofMember>>() {}.getType();
        ArrayList<PofMember> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    public final ArrayList<PayManager> stringToPayManagerList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<PayManager>>() {}.getType();
        ArrayList<PayManager> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    public final ArrayList<FeedItem> stringToFeedItemList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<FeedItem>>() {}.getType();
        ArrayList<FeedItem> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    public final ArrayList<PushNotificationPayload> stringTopushNotificationPayloadList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<PushNotificationPayload>>() {}.getType();
        ArrayList<PushNotificationPayload> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    /**
     * Reads the Detail nested in PushNotificationPayload; its writer is deepLinkParamsToString.
     */
    public final PushNotificationPayload.Detail stringToDeepLinkParams(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<PushNotificationPayload.Detail>() {}.getType();
        return (PushNotificationPayload.Detail) GsonProvider.getGson().fromJson(str, type);
    }

    public final FeedItem.FeedData stringToFeedData(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<FeedItem.FeedData>() {}.getType();
        return (FeedItem.FeedData) GsonProvider.getGson().fromJson(str, type);
    }

    public final PayGroupMember.MuteOptions stringToMuteOptions(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<PayGroupMember.MuteOptions>() {}.getType();
        return (PayGroupMember.MuteOptions) GsonProvider.getGson().fromJson(str, type);
    }

    public final PayGroupBackData stringToPayGroupBackData(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<PayGroupBackData>() {}.getType();
        return (PayGroupBackData) GsonProvider.getGson().fromJson(str, type);
    }

    public final RemotePayOptionIdentifiable stringToRemotePayOptionIdentifiable(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<RemotePayOptionIdentifiable>() {}.getType();
        return (RemotePayOptionIdentifiable) GsonProvider.getGson().fromJson(str, type);
    }

    /**
     * Array form: the TypeToken carries the component type, so Gson builds a GroupPromotion[]
     * directly.
     */
    public final GroupPromotion[] stringToGroupPromotionArray(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<GroupPromotion[]>() {}.getType();
        GroupPromotion[] groupPromotionArr = (GroupPromotion[]) GsonProvider.getGson().fromJson(str, type);
        // A null parse result becomes a zero-length array, so the text null read back gives length
        // 0, not null.
        return (groupPromotionArr == null) ? new GroupPromotion[0] : groupPromotionArr;
    }

    /**
     * List form of the type read singly by stringToRemotePayOptionIdentifiable; text from the
     * single-object writer is a JSON object, and Gson rejects it here with an exception instead of
     * wrapping it in a list.
     */
    public final ArrayList<RemotePayOptionIdentifiable> stringToRemotePayOptionIdentifiableList(String str) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        Type type = new TypeToken<ArrayList<RemotePayOptionIdentifiable>>() {}.getType();
        ArrayList<RemotePayOptionIdentifiable> arrayList = (ArrayList) GsonProvider.getGson().fromJson(str, type);
        return (arrayList == null) ? new ArrayList<>() : arrayList;
    }

    /**
     * Inverse of dateTimeToLong: 1500L gives a DateTime whose getMillis is 1500, placed in the JVM
     * default time zone since the stored value carries none.
     */
    public final DateTime longToDateTime(Long l) {
        return (l == null) ? null : new DateTime(l.longValue());
    }

    /**
     * No parameter check: a null list is written as the text null, which stringToStringList reads
     * back as an empty list.
     */
    public final String stringListToString(List<String> list) {

        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(list);
        // Throws only if toJson returned null; the message text is only a label for that failure.
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(strList)");
        return json;
    }

    public final String stringSetToString(Set<String> set) {

        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(set);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(strList)");
        return json;
    }

    /**
     * The only writer that rejects a null argument, through the check below, instead of writing
     * the text null.
     */
    public final String payGroupMemberListToString(ArrayList<PayGroupMember> payGroupMemberList) {
        Intrinsics.checkParameterIsNotNull(payGroupMemberList, "payGroupMemberList");

        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(payGroupMemberList);
        return json;
    }

    /**
     * Each writer from here on follows the same steps: get the shared Gson, serialize, assert the
     * result is not null and return it; a null argument produces the text null.
     */
    public final String p2PBooleanToString(P2PBoolean ppb) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(ppb);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(p2pBoolean)");
        return json;
    }

    public final String p2PDoubleToString(P2PDouble ppd) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(ppd);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(p2pDouble)");
        return json;
    }

    public final String payGroupMetaDataToString(PayGroupMetaData payGroupMetaData) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(payGroupMetaData);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026.toJson(payGroupMetaData)");
        return json;
    }

    public final String botDataListToString(ArrayList<BotData> botDataList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(botDataList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(botDataList)");
        return json;
    }

    public final String pofMemberListToString(ArrayList<PofMember> pofMemberList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(pofMemberList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(pofMemberList)");
        return json;
    }

    public final String payManagerListToString(ArrayList<PayManager> payManagerList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(payManagerList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026().toJson(payManagerList)");
        return json;
    }

    public final String feedItemListToString(ArrayList<FeedItem> feedItemList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(feedItemList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(feedItemList)");
        return json;
    }

    public final String pushNotificationPayloadListToString(ArrayList<PushNotificationPayload> pushNotificationPayloadList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(pushNotificationPayloadList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026hNotificationPayloadList)");
        return json;
    }

    /**
     * Writes PushNotificationPayload.Detail, the type read by stringToDeepLinkParams.
     */
    public final String deepLinkParamsToString(PushNotificationPayload.Detail deepLinkParams) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(deepLinkParams);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026().toJson(deepLinkParams)");
        return json;
    }

    public final String feedDataToString(FeedItem.FeedData feedData) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(feedData);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(feedData)");
        return json;
    }

    public final String muteOptionsToString(PayGroupMember.MuteOptions muteOptions) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(muteOptions);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstance().toJson(muteOptions)");
        return json;
    }

    public final String payGroupBackDataToString(PayGroupBackData payGroupBackData) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(payGroupBackData);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026.toJson(payGroupBackData)");
        return json;
    }

    public final String remotePayOptionIdentifiableToString(RemotePayOptionIdentifiable remotePayOptionIdentifiable) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(remotePayOptionIdentifiable);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026otePayOptionIdentifiable)");
        return json;
    }

    /**
     * A null array is written as null and read back by stringToGroupPromotionArray as an empty
     * array, as is the text [], so null and empty cannot be told apart after a round trip.
     */
    public final String groupPromotionArrayToString(GroupPromotion[] groupPromotionArray) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(groupPromotionArray);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026Json(groupPromotionArray)");
        return json;
    }

    /**
     * Pairs with stringToRemotePayOptionIdentifiableList, which turns the text null written for a
     * null list into an empty list.
     */
    public final String remotePayOptionIdentifiableListToString(ArrayList<RemotePayOptionIdentifiable> remotePayOptionIdentifiableList) {
        Gson gson = GsonProvider.getGson();
        String json = gson.toJson(remotePayOptionIdentifiableList);
        Intrinsics.checkExpressionValueIsNotNull(json, "GsonHelper.getGsonInstan\u2026ayOptionIdentifiableList)");
        return json;
    }
}
