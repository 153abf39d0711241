/*
 * A process-wide static store for the signed-in account: its credentials, session, recorded form
 * ids, restriction and two flags. ensureSession lazily rebuilds the credentials from AccountPrefs
 * and the session from UserPrefs. Most getters call it first, so they still work when memory has
 * been emptied but storage has not. storeLoginResponse writes a fresh login to storage, clears
 * memory, then forces a rebuild. Only clearSession and ensureSession lock on the instance monitor;
 * the other fields are read and written without a lock.
 */
package com.welbebex.core.session;

import android.content.Context;

import com.welbebex.core.enums.UserRestrictionType;
import com.welbebex.core.network.api2.routes.login.LoginResult;
import com.welbebex.core.prefs.CounterPrefs;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.types.BusinessData;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.PayLinkMsg;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.types.user.PbUserProperties;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SessionManager {
    /**
     * Besides being the singleton, this object is the monitor that clearSession and ensureSession
     * synchronize on.
     */
    public static final SessionManager instance = new SessionManager();
    /**
     * Holds the generic list type so UserPrefs can deserialize both card lists through Gson; the
     * same token is reused for every rebuild.
     */
    private static final TypeToken<ArrayList<CcData>> ccDataListType = new TypeToken<ArrayList<CcData>>() {};
    /**
     * Null until the first ensureSession call and again after clearSession.
     */
    private static Credentials credentials;
    private static boolean busy;
    private static UserRestrictionType restriction;

    /**
     * Created on the first addPayBoxFormId call; until then containsPayBoxFormId returns null
     * instead of false.
     */
    private static PayBoxForms payBoxForms;
    private static WelbeBexSession session;
    private static boolean verified;

    private SessionManager() {
    }

    // True when the credentials or the session (with its user) still have to be loaded.
    private static boolean needsRefresh() {
        Credentials currentCredentials = credentials;
        // Starts as true, so any of these triggers a reload: missing credentials, a missing
        // session, incomplete credentials, or a session without a user.
        boolean refresh = true;
        if (currentCredentials != null) {
            WelbeBexSession currentSession = session;
            if (currentSession != null && !currentSession.isCredentialsIncomplete()) {
                WelbeBexSession sameSession = session;
                if (sameSession == null || sameSession.hasUser()) {
                    refresh = false;
                }
            }
        }

        return refresh;
    }

    public static void addPayBoxFormId(int id) {
        PayBoxForms forms = payBoxForms;
        if (forms == null) {
            PayBoxForms newForms = new PayBoxForms(new ArrayList<>());
            payBoxForms = newForms;
            newForms.addId(id);
        } else {
            forms.addId(id);
        }
    }

    /**
     * The counter lives in CounterPrefs, so clearSession does not reset it.
     */
    public static void incrementCounter() {
        CounterPrefs prefs = CounterPrefs.INSTANCE;
        prefs.setCounter(prefs.getCounter() + 1);
    }

    /**
     * Drops only in-memory state. AccountPrefs and UserPrefs stay as they are, so the next
     * ensureSession call rebuilds from whatever storage still holds. The verified and busy flags
     * are left unchanged too.
     */
    public static void clearSession() {
        synchronized (instance) {
            session = null;
            credentials = null;
            payBoxForms = null;
            clearRestriction();
            timber.log.Timber.i("WelbeBexSession was cleared from SessionManager");
        }
    }

    public static void clearRestriction() {
        restriction = null;
    }

    public static BusinessData getBusinessData() {
        PbUser user = getUser();
        return user != null ? user.getBusinessData() : null;
    }

    public static String getUid() {
        ensureSession(false);
        Credentials current = credentials;
        String uid = current != null ? current.getUid() : null;
        // Returns "" rather than null when no credentials could be built.
        return uid == null ? "" : uid;
    }

    public static boolean hasPaymentMessage() {
        BusinessData data = getBusinessData();
        if (data != null) {
            CharSequence message = data.getPMessage();
            return !(message == null || message.length() == 0);
        }
        return false;
    }

    public static String getPaymentDeepLink() {
        BusinessData data = getBusinessData();
        return data != null ? data.getDLinkPayment() : null;
    }

    public static String getPaymentMessage() {
        BusinessData data = getBusinessData();
        return data != null ? data.getPMessage() : null;
    }

    public static boolean hasCounter() {
        return CounterPrefs.INSTANCE.getCounter() > 0;
    }

    /**
     * Allows counter values up to and including 3, so 3 gives true and 4 gives false. This holds
     * only while no payment message is set, and checking for one may force a session rebuild
     * through getUser.
     */
    public static boolean isCounterAllowed() {
        return CounterPrefs.INSTANCE.getCounter() <= 3 && !hasPaymentMessage();
    }

    public static String getPhoneNum() {
        ensureSession(false);
        Credentials current = credentials;
        String phoneNum = current != null ? current.getPhoneNum() : null;
        return phoneNum == null ? "" : phoneNum;
    }

    /**
     * Whether the number is the signed-in user's own (digits compared, so "052-1234567" matches "0521234567").
     */
    public static boolean isCurrentPhone(String phoneNum) {
        if (phoneNum == null) return false;
        String mine = getPhoneNum().replaceAll("\\D", "");
        // Requiring a non-empty own number stops two digit-free inputs, such as "" and "-", from
        // counting as a match when no phone is stored.
        return !mine.isEmpty() && mine.equals(phoneNum.replaceAll("\\D", ""));
    }

    public static WelbeBexSession getSession() {
        return session;
    }

    /**
     * First tries a lazy load. If that leaves no user, it forces a rebuild that reads the user
     * from UserPrefs again, so every call made while storage holds no user builds a new session
     * and still returns null.
     */
    public static PbUser getUser() {
        ensureSession(false);
        WelbeBexSession current = session;
        if (current == null || !current.hasUser()) {
            ensureSession(true);
        }
        WelbeBexSession updated = session;
        return updated != null ? updated.getUser() : null;
    }

    public static boolean isBusy() {
        return busy;
    }

    /**
     * Unlike getUser, this never calls ensureSession, so it reads whatever session is in memory.
     * Only an explicit Boolean.TRUE counts; a missing session, user, props or a null flag all give
     * false.
     */
    public static boolean isBlocked() {
        WelbeBexSession current = session;
        Boolean blocked = null;
        PbUser user;
        PbUserProperties props;
        if (current != null && (user = current.getUser()) != null) {
            props = user.props;
        } else {
            props = null;
        }
        if (props != null) {
            WelbeBexSession again = session;
            if (again != null) {
                PbUser sameUser = again.getUser();
                if (sameUser != null) {
                    PbUserProperties sameProps = sameUser.props;
                    if (sameProps != null) {
                        blocked = sameProps.blocked;
                    }
                }
            }
            if (Intrinsics.areEqual(blocked, Boolean.TRUE)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBusiness() {
        PbUser user = getUser();
        return user != null ? user.isBusiness() : false;
    }

    public static Boolean containsPayBoxFormId(int id) {
        PayBoxForms forms = payBoxForms;
        return forms != null ? Boolean.valueOf(forms.containsId(id)) : null;
    }

    public static boolean hasSession() {
        return session != null;
    }

    public static boolean isCurrentUid(String uid) {
        ensureSession(false);
        Credentials current = credentials;
        // Compares with the uid from credentials, which is null when none have been built yet.
        return StringUtils.equalsNullable(uid, current != null ? current.getUid() : null);
    }

    public static boolean canSendPayLinkMessage(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Business users are always allowed. Other users follow the flag in the stored limits and
        // get false when the limits or their pay-link entry are absent.
        if (isBusiness()) {
            return true;
        }
        Limits limits = LimitsRepository.getLimits(context);
        if (limits != null) {
            PayLinkMsg payLinkMsg = limits.getPayLinkMsg();
            if (payLinkMsg != null) {
                return payLinkMsg.getPayLinkMsgFlag();
            }
        }
        return false;
    }

    public static boolean isVerified() {
        return verified;
    }

    /**
     * Unlike isCurrentPhone, this compares the exact string with the user object's phone, not the
     * digits of the credentials' phone.
     */
    public static boolean isCurrentUserPhone(String phoneNum) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        ensureSession(false);
        PbUser user = getUser();
        return Intrinsics.areEqual(user != null ? user.getPhoneNum() : null, phoneNum);
    }

    public static boolean hasRestriction() {
        return restriction != null;
    }

    public static void ensureSession(boolean force) {
        synchronized (instance) {
            if (force || needsRefresh()) {
                Credentials current = credentials;
                // Existing credentials are reused only when complete; otherwise all three values
                // are read again from AccountPrefs.
                if (current == null || current.isIncomplete()) {
                    timber.log.Timber.i("New WelbeBex credentials object");
                    String uid = AccountPrefs.getUid();
                    String phoneNum = AccountPrefs.getPhoneNumber();
                    String accessToken = AccountPrefs.getAccessToken();
                    credentials = new Credentials(uid, phoneNum, accessToken);
                }
                Credentials updated = credentials;
                if (updated != null) {
                    // When the credentials are still incomplete, the session field keeps its
                    // previous value.
                    if (updated.isComplete()) {
                        // Even a forced rebuild with unchanged credentials replaces the session
                        // object, and the user and both card lists are re-read from UserPrefs.
                        WelbeBexSession newSession = new WelbeBexSession(updated);
                        session = newSession;
                        newSession.setUser(UserPrefs.getUser());
                        WelbeBexSession created = session;
                        if (created != null) {
                            ArrayList<CcData> currentMethods = UserPrefs.getCcData(ccDataListType);
                            ArrayList<CcData> deletedMethods = UserPrefs.getDeletedCcData(ccDataListType);
                            created.setPaymentMethods(new WelbeBexSession.PaymentMethods(currentMethods, deletedMethods));
                        }
                        timber.log.Timber.i("WelbeBexSession was created - " + (force ? "forced" : "not forced"));
                    } else {
                        timber.log.Timber.i("WelbeBexSession could not be created");
                    }
                }
            }
        }
    }

    public static void storeLoginResponse(LoginResult content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Clearing first nulls the credentials, so the forced ensureSession below rebuilds them
        // from the values written next rather than reusing the old account's.
        clearSession();

        AccountPrefs.setPhoneNumber(content.getUserObject().getPhoneNum());
        AccountPrefs.setUid(content.getUId());
        AccountPrefs.setAccessToken(content.getAccessToken());

        UserPrefs.saveUser(content.getUserObject());
        // This must run after the prefs writes, or the rebuilt session would carry the previous
        // user and credentials.
        ensureSession(true);
        // The last-sync time is set from 0 milliseconds, replacing the value left by the previous
        // account.
        UserPrefs.setLastSync(DateUtils2.fromMillis(0L));
    }

    public static void setRestriction(UserRestrictionType restriction) {
        SessionManager.restriction = restriction;
    }

    /**
     * Changes only the user object cached in memory; this method does not write it back to
     * UserPrefs, and it does nothing when no user loads.
     */
    public static void setUserCheckId(boolean checkId) {
        PbUser user = getUser();
        if (user != null) {
            user.checkId = checkId;
        }
    }

    public static void setVerified(boolean isVerified) {
        verified = isVerified;
    }

    /**
     * A plain flag for callers to set and clear; nothing in this class checks it.
     */
    public static void setBusy() {
        busy = true;
    }

    public static void setNotBusy() {
        busy = false;
    }
}
