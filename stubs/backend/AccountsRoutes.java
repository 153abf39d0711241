// Part of the backend stand-in (see Backend.java): the account routes of LoginRoute, RegistrationRoute, ResetPinRoute, GeneralRoute, UserIDValidationRoute and UserRoute (login by SMS code, sessions, keys, PIN, profile, limits, sync).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Group;
import stubs.backend.Backend.Keys;
import stubs.backend.Backend.Method;
import stubs.backend.Backend.Refusal;
import stubs.backend.Backend.SmsCode;
import stubs.backend.Backend.User;

final class AccountsRoutes {
    static final int MAX_PIN_ATTEMPTS = 3;
    static final int MAX_ID_CHECKS = 3;
    static final int LAST_TOS_VERSION = 3;
    static final int LAST_PRIVACY_VERSION = 2;
    static final long SMS_CODE_TTL_MS = 10 * 60 * 1000;
    static final String[][] QUESTIONS = {
            {"1", "What was the name of your first school?"},
            {"2", "What is your mother's maiden name?"},
            {"3", "What was the name of your first pet?"},
    };

    private final Backend b;

    AccountsRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("getLimits", this::getLimits);
        b.route("getTime", c -> time());
        b.route("getFingerprint", c -> {
            throw new Refusal(507, "NO_CERTIFICATE"); // plain HTTP on this machine: no certificate to pin
        });
        b.route("getKey", this::getKey);
        b.route("phoneValidate", this::phoneValidate);
        b.route("pinValidation", this::pinValidation);
        b.route("loginBySms", this::loginBySms);
        b.route("setNewUserData", this::setNewUserData);
        b.route("logout", this::logout);
        b.route("sync", this::sync);
        b.route("recentActivities", this::recentActivities);
        b.route("setPushData", c -> {
            c.user().pushKey = c.str("pushKey");
            return Backend.ok();
        });
        b.route("getSecurityQuestionsList", c -> questions());
        b.route("setPaymentCodeAndSecurity", this::setPaymentCode);
        b.route("checkCCPinCode", c -> {
            checkPin(c.user(), pinValue(c, c.str("pin")));
            return Backend.ok();
        });
        b.route("resetCreditCard", this::resetCreditCard);
        b.route("validateResetCreditCard", this::validateResetSms);
        b.route("validateResetCCCodeAndQuestion", this::validateResetQuestion);
        b.route("setNewPin", this::setNewPin);
        b.route("editUserProfile", this::editUserProfile);
        b.route("setUserLang", c -> {
            c.user().lang = c.str("lang");
            return Backend.ok();
        });
        b.route("setHighContrastMode", c -> {
            c.user().highContrast = c.bool("isEnabled");
            return Backend.ok();
        });
        b.route("setNotificationStatus", c -> {
            c.user().pushSettings.put(c.str("pushType"), c.bool("muteStatus"));
            return Backend.ok();
        });
        b.route("updateTerms", c -> {
            User u = c.user();
            u.tosVersion = (int) c.num("tosVersion");
            u.privacyPolicyVersion = (int) c.num("privacyPolicyVersion");
            u.approveMarketing = c.bool("approveMarketing");
            u.lmDate = b.now();
            return Backend.ok();
        });
        b.route("setAppRating", c -> {
            c.user();
            return Backend.ok();
        });
        b.route("forbiddenTitleReport", c -> {
            c.user();
            return Backend.ok();
        });
        b.route("updateWalletInformation", c -> {
            JsonObject w = Json.obj(c.body, "walletInfo");
            if (w != null) c.user().wallets.add(w);
            return Backend.ok();
        });
        b.route("reportApproveTAndC", c -> {
            c.user();
            return Backend.ok();
        });
        b.route("deleteSysMessage", c -> {
            String id = c.str("messageId", "msgId", "id");
            c.user().sysMessages.removeIf(m -> id != null && id.equals(Json.str(m, "_id", "id")));
            return Backend.ok();
        });
        b.route("setNCReadNum", c -> {
            c.user().ncReadNum = (int) c.num("ncReadNum", "readNum", "num");
            return Backend.ok();
        });
        b.route("checkNumbers", this::checkNumbers);
        b.route("checkNumbers2", this::checkNumbers);
        b.route("idAvailability", this::idAvailability);
        b.route("banUserById", this::banUserById);
    }

    // ---- config and time ----

    private JsonElement time() {
        JsonObject t = new JsonObject();
        t.addProperty("time", System.currentTimeMillis());
        return t;
    }

    private static JsonObject value(Object v) {
        JsonObject o = new JsonObject();
        o.add("value", Backend.GSON.toJsonTree(v));
        return o;
    }

    private JsonElement getLimits(Call c) {
        String region = c.query.getOrDefault("region", "IL");
        JsonObject limits = new JsonObject();
        limits.add("minPayAmount", value(1.0));
        limits.add("maxPayAmount", value(5000.0));
        limits.add("minRedeem", value(1.0));
        limits.add("maxRedeem", value(5000.0));
        limits.add("maxMonthPay", value(20000.0));
        limits.add("maxDailyPay", value(5000.0));
        limits.add("maxMonthRedeem", value(20000.0));
        limits.add("maxDailyRedeem", value(5000.0));
        limits.add("minGroupBalance", value(0.0));
        limits.add("maxGroupBalance", value(100000.0));
        limits.add("problematicRedeemTreshold", value(1000.0));
        limits.add("optionMin", value(1.0));
        limits.add("maxPayOptions", value(10));
        limits.add("minWithdraw", value(MoneyRoutes.MIN_WITHDRAW));
        limits.add("maxWithdraw", value(10000.0));
        limits.add("syncRaceCondition", value(2));
        limits.add("lastPrivacyPolicyVersion", value(LAST_PRIVACY_VERSION));
        limits.add("lastTosVersion", value(LAST_TOS_VERSION));
        limits.add("rootedCount", value(3));
        limits.add("rootedInterval", value(86400000L));
        limits.add("userLockTimeout", value(300000L));
        limits.add("maxCCPinAttempts", value(MAX_PIN_ATTEMPTS));
        limits.add("maxWrongPasswordAttempts", value(MAX_PIN_ATTEMPTS));
        limits.add("maxWrongSecurityAnswerAttempts", value(MAX_PIN_ATTEMPTS));
        limits.add("enterOTPTimeout", value(SMS_CODE_TTL_MS));
        limits.add("iframeTimeOut", value(600000L));
        limits.add("walletScoreInterval", value(86400000L));
        limits.add("offersCache", value(3600000L));
        limits.add("ignoreMixpanelEvents", value(new ArrayList<String>()));
        limits.add("facebookpermissions", value(List.of("public_profile", "email")));
        limits.add("noConfirmation", value(false));
        limits.add("requestPinOnCreateGroup", value(false));
        limits.add("enableReccuringPayments", value(true));
        limits.add("enableGift", value(true));
        limits.add("enableHomeSplitBill", value(true));
        limits.add("enableHomeDonation", value(false));
        limits.add("enableMenuDonation", value(false));
        limits.add("enableOffers", value(false));
        limits.add("isOneClickEnable", value(false));
        limits.add("isInstallmentsActive", value(false));
        limits.add("summarizePayUserDef", value(true));
        limits.add("summarizePayManagerDef", value(true));
        limits.addProperty("enableSplitBill", true);
        limits.addProperty("webPaymentsToggle", true);

        JsonObject constants = new JsonObject();
        constants.addProperty("syncInterval", 300000L);
        constants.addProperty("androidMinVer", "4.0.0");
        constants.addProperty("androidCurrVer", "4.3.1");
        constants.addProperty("shareLink", b.baseUrl() + "/share");
        constants.addProperty("shareText", "Join me");
        constants.addProperty("publicGroupShareText", "Join my group");
        constants.addProperty("smsInviteText", "Join me");
        constants.addProperty("supportUrl", b.baseUrl() + "/support");
        constants.addProperty("serviceNumber", "000");
        constants.addProperty("serviceEmail", "support@localhost");
        constants.addProperty("paymentOptionsEnable", true);
        constants.addProperty("allowRooted", false);
        constants.addProperty("dailyMsgFlag", false);
        JsonArray categories = new JsonArray();
        String[][] cats = {{"1", "Group", "Group"}, {"2", "SplitBill", "Split bill"}, {"3", "ClassMoneyBox", "Class money box"}, {"4", "Other", "Other"}};
        for (String[] cat : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(cat[0]));
            o.addProperty("categoryType", cat[1]);
            o.addProperty("enabled", true);
            o.addProperty("eng", cat[2]);
            o.addProperty("heb", cat[2]);
            JsonObject defaults = new JsonObject();
            defaults.addProperty("title", cat[2]);
            o.add("defaults", defaults);
            categories.add(o);
        }
        constants.add("groupCategories", categories);
        constants.add("donationCategories", new JsonArray());
        constants.add("giftCategories", new JsonArray());

        JsonObject regionObj = new JsonObject();
        regionObj.addProperty("tos", "/terms");
        regionObj.addProperty("privacy", "/privacy");
        regionObj.addProperty("faq", "/faq");
        regionObj.addProperty("accessibility", "/accessibility");
        regionObj.addProperty("website", b.baseUrl());
        regionObj.addProperty("bankEnabled", "true");
        regionObj.addProperty("supportEmail", "support@localhost");
        regionObj.addProperty("suportNum", "000");
        JsonObject regions = new JsonObject();
        regions.add("il", regionObj);
        regions.add(region.toLowerCase(), regionObj);
        limits.add("regionsMapping", value(regions));

        JsonObject reply = new JsonObject();
        reply.add("limits", limits);
        reply.add("constants", constants);
        return reply;
    }

    private JsonElement questions() {
        JsonArray list = new JsonArray();
        for (String[] q : QUESTIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", q[0]);
            JsonObject text = new JsonObject();
            text.addProperty("eng", q[1]);
            text.addProperty("heb", q[1]);
            o.add("text", text);
            list.add(o);
        }
        return list;
    }

    private JsonElement getKey(Call c) {
        c.session(); // signed with the static key (EncryptionKeyManager.getStaticKeyA), which is hidden: not checked
        Keys k = Crypto.newKeys();
        b.keysByDevice.put(c.device(), k);
        JsonObject o = new JsonObject();
        o.addProperty("key", k.key);
        o.addProperty("iv", k.iv);
        o.addProperty("fpKey", k.fpKey);
        o.addProperty("fpIv", k.fpIv);
        o.addProperty("enKey", k.enKey);
        o.addProperty("enIv", k.enIv);
        o.addProperty("tsKey", k.tsKey);
        o.addProperty("tsIv", k.tsIv);
        return o;
    }

    // ---- login by SMS code ----

    private JsonElement phoneValidate(Call c) {
        String phone = c.str("phoneNum");
        if (phone == null || phone.isEmpty()) throw new Refusal(605, "MISSING_PHONE");
        User existing = b.userByPhone(phone);
        if (existing != null && existing.banned) throw new Refusal(407, "USER_BANNED");
        if (existing != null && existing.blocked) throw new Refusal(403, "USER_BLOCKED");
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", Backend.RANDOM.nextInt(10000));
        code.token = Backend.id() + Backend.id();
        code.sentAt = System.currentTimeMillis();
        b.smsCodes.put(phone, code);
        if (b.printSms) System.out.println("SMS to " + phone + ": " + code.code + (c.bool("isVoiceCall") ? " (voice call)" : ""));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", code.token);
        o.addProperty("hasSocial", false);
        return o;
    }

    /** The SMS code sent to this phone under this token; null if none, expired or used up. */
    private SmsCode pending(String phone, String token) {
        SmsCode code = phone == null ? null : b.smsCodes.get(phone);
        if (code == null || token == null || !token.equals(code.token)) return null;
        return code;
    }

    private boolean codeMatches(Call c, SmsCode code) {
        String sent = Crypto.decryptLoginCode(c.device(), c.str("pinIv"), c.str("pin"));
        return sent != null && sent.equals(code.code);
    }

    private JsonElement pinValidation(Call c) {
        String phone = c.str("phoneNum");
        SmsCode code = pending(phone, c.str("access_token"));
        JsonObject o = new JsonObject();
        o.addProperty("exist", b.userByPhone(phone) != null);
        o.addProperty("access_token", c.str("access_token"));
        if (code == null || code.attemptsLeft <= 0 || System.currentTimeMillis() - code.sentAt > SMS_CODE_TTL_MS) {
            o.addProperty("validationResult", "timeout");
        } else if (codeMatches(c, code)) {
            code.validated = true;
            o.addProperty("validationResult", "validated");
        } else {
            code.attemptsLeft--;
            if (code.attemptsLeft <= 0) throw new Refusal(402, "WRONG_SMS_CODE").attempts(0);
            o.addProperty("validationResult", "rejected");
        }
        return o;
    }

    /** The validated SMS code of this login; refused unless pinValidation passed and the code is sent again. */
    private SmsCode validated(Call c) {
        SmsCode code = pending(c.str("phoneNum"), c.str("access_token"));
        if (code == null || !code.validated || !codeMatches(c, code)) throw new Refusal(402, "WRONG_SMS_CODE");
        return code;
    }

    private JsonElement session(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", b.newSession(u));
        o.addProperty("uId", u.uid);
        o.add("userObject", userJson(u, b));
        return o;
    }

    private JsonElement loginBySms(Call c) {
        validated(c);
        User u = b.userByPhone(c.str("phoneNum"));
        if (u == null) throw new Refusal(402, "USER_NOT_FOUND");
        b.smsCodes.remove(u.phone);
        if (c.str("lang") != null) u.lang = c.str("lang");
        return session(u);
    }

    private JsonElement setNewUserData(Call c) {
        validated(c);
        String phone = c.str("phoneNum");
        if (b.userByPhone(phone) != null) throw new Refusal(402, "USER_EXISTS");
        User u = b.newUser(phone);
        u.firstName = nz(c.str("firstName"));
        u.lastName = nz(c.str("lastName"));
        u.email = c.str("email");
        u.idNumber = c.str("idNumber");
        u.birthday = c.str("birthday");
        u.nationality = c.str("nationality");
        u.secQueId = c.str("secQueId");
        u.secAns = c.str("secAns");
        u.pushKey = c.str("pushKey");
        u.gender = c.str("gender");
        if (c.str("lang") != null) u.lang = c.str("lang");
        u.approveMarketing = c.bool("approveMarketing");
        u.tosVersion = (int) c.num("tosVersion");
        u.privacyPolicyVersion = (int) c.num("privacyPolicyVersion");
        String regType = c.query.get("regType");
        if (regType != null) u.regType = regType;
        if (c.str("socialImageLink") != null) u.picture = c.str("socialImageLink");
        b.smsCodes.remove(phone);
        // numbers already invited to groups join them as the new user
        for (Group g : b.groups.values()) {
            Backend.Member m = g.members.get(phone);
            if (m != null && m.uid == null) {
                m.uid = u.uid;
                m.name = u.name();
                g.lmDate = b.now();
            }
        }
        return session(u);
    }

    private JsonElement logout(Call c) {
        c.user();
        String token = Json.str(Json.obj(c.body, "auth"), "access_token");
        b.uidByToken.remove(token);
        b.keysByDevice.remove(c.device());
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    // ---- sync and activities ----

    private JsonElement sync(Call c) {
        User u = c.user();
        long since = Backend.parseIso(c.str("syncDate"));
        JsonArray modified = new JsonArray();
        JsonArray maybe = new JsonArray();
        for (Group g : b.groups.values()) {
            Backend.Member m = g.members.get(u.phone);
            if (m == null || m.hidden || g.lmDate <= since) continue;
            ("maybe".equals(m.partiStatus) ? maybe : modified).add(GroupsRoutes.toJson(g, u, b));
        }
        JsonObject o = new JsonObject();
        o.add("modified", modified);
        o.add("maybe", maybe);
        o.add("payments", methodsJson(u.methods));
        o.add("deletedPayments", methodsJson(u.deletedMethods));
        u.deletedMethods.clear();
        o.add("user", userJson(u, b));
        o.addProperty("syncDate", Backend.iso(b.now()));
        o.addProperty("isLastActivitiesUpdated", u.lmDate > since);
        o.addProperty("tosUpdateRequired", u.tosVersion < LAST_TOS_VERSION);
        return o;
    }

    private JsonElement recentActivities(Call c) {
        User u = c.user();
        JsonArray list = new JsonArray();
        for (JsonObject n : u.notifications) {
            if (list.size() == 3) break;
            if (Json.bool(n, "isTransaction")) list.add(n);
        }
        return list;
    }

    private JsonElement checkNumbers(Call c) {
        c.user();
        JsonArray registered = new JsonArray();
        for (String phone : Json.strings(c.body, "phoneNumbers")) if (b.userByPhone(phone) != null) registered.add(phone);
        JsonObject o = new JsonObject();
        o.add("phoneNumbers", registered);
        return o;
    }

    // ---- transaction PIN and security question ----

    private JsonElement setPaymentCode(Call c) {
        User u = c.user();
        String pin = c.str("pin", "pinCode");
        if (pin == null || pin.isEmpty()) throw new Refusal(605, "MISSING_PIN");
        String question = c.str("secQueId", "questionId", "question");
        String answer = c.str("secAns", "answer");
        if (question == null || answer == null || answer.trim().isEmpty()) throw new Refusal(605, "MISSING_SECURITY_ANSWER");
        u.pin = pinValue(c, pin);
        u.pinAttemptsLeft = MAX_PIN_ATTEMPTS;
        u.secQueId = question;
        u.secAns = answer.trim();
        u.lmDate = b.now();
        return Backend.ok();
    }

    String pinValue(Call c, String sent) {
        return Crypto.pinValue(b.keysByDevice.get(c.device()), c.device(), sent);
    }

    /**
     * The PIN as Crypto.pinValue reads it is compared with the one set. Wrong: 601 with the
     * attempts left; none left: 617 (locked until reset).
     */
    static void checkPin(User u, String pin) {
        if (u.pin == null) throw new Refusal(601, "NO_PIN").attempts(0);
        if (u.pinAttemptsLeft <= 0) throw new Refusal(617, "PIN_LOCKED");
        if (!u.pin.equals(pin)) {
            u.pinAttemptsLeft--;
            if (u.pinAttemptsLeft <= 0) throw new Refusal(617, "PIN_LOCKED");
            throw new Refusal(601, "WRONG_PIN").attempts(u.pinAttemptsLeft);
        }
        u.pinAttemptsLeft = MAX_PIN_ATTEMPTS;
    }

    // ---- reset PIN: SMS code, then security question and id, then the new PIN ----

    private JsonElement resetCreditCard(Call c) {
        User u = c.user();
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", Backend.RANDOM.nextInt(10000));
        code.token = Backend.id() + Backend.id();
        code.sentAt = System.currentTimeMillis();
        b.smsCodes.put(u.phone, code);
        if (b.printSms) System.out.println("SMS to " + u.phone + ": " + code.code);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", code.token);
        return o;
    }

    /**
     * In the reset screens the SMS code goes through the app's PIN cipher (PinCodeEncryptionKt),
     * whose keys derive from hidden constants; the stand-in undoes it as Crypto.pinValue says and
     * refuses when it can't.
     */
    private SmsCode resetCode(Call c, User u) {
        SmsCode code = pending(u.phone, c.str("access_token"));
        if (code == null || System.currentTimeMillis() - code.sentAt > SMS_CODE_TTL_MS) throw new Refusal(402, "CODE_EXPIRED").attempts(0);
        if (!("plain:" + code.code).equals(pinValue(c, c.str("pin")))) {
            code.attemptsLeft--;
            if (code.attemptsLeft <= 0) b.smsCodes.remove(u.phone);
            throw new Refusal(402, "WRONG_SMS_CODE").attempts(Math.max(code.attemptsLeft, 0));
        }
        return code;
    }

    private JsonElement validateResetSms(Call c) {
        User u = c.user();
        resetCode(c, u);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("secQueId", u.secQueId);
        for (JsonElement q : questions().getAsJsonArray()) {
            if (q.getAsJsonObject().get("id").getAsString().equals(u.secQueId)) o.add("secText", q);
        }
        return o;
    }

    private void checkAnswer(Call c, User u, SmsCode code) {
        if (u.idNumber != null && c.str("idNum") != null && !c.str("idNum").isEmpty() && !u.idNumber.equals(c.str("idNum"))) {
            throw new Refusal(402, "WRONG_ID");
        }
        boolean right = u.secAns != null && u.secAns.equalsIgnoreCase(nz(c.str("secAns")).trim())
                && String.valueOf(u.secQueId).equals(c.str("secQueId"));
        if (!right) {
            code.attemptsLeft--;
            if (code.attemptsLeft <= 0) b.smsCodes.remove(u.phone);
            throw new Refusal(402, "WRONG_ANSWER").attempts(Math.max(code.attemptsLeft, 0));
        }
    }

    private JsonElement validateResetQuestion(Call c) {
        User u = c.user();
        checkAnswer(c, u, resetCode(c, u));
        return Backend.ok();
    }

    private JsonElement setNewPin(Call c) {
        User u = c.user();
        SmsCode code = resetCode(c, u);
        checkAnswer(c, u, code);
        String newPin = c.str("newPin");
        if (newPin == null || newPin.isEmpty()) throw new Refusal(605, "MISSING_PIN");
        u.pin = pinValue(c, newPin);
        u.pinAttemptsLeft = MAX_PIN_ATTEMPTS;
        u.lmDate = b.now();
        b.smsCodes.remove(u.phone);
        return Backend.ok();
    }

    // ---- profile and id number ----

    private JsonElement editUserProfile(Call c) {
        User u = c.user();
        if (c.str("firstName") != null) u.firstName = c.str("firstName");
        if (c.str("lastName") != null) u.lastName = c.str("lastName");
        if (c.str("city") != null) u.city = c.str("city");
        if (c.str("address") != null) u.address = c.str("address");
        if (c.str("birthday") != null) u.birthday = c.str("birthday");
        if (c.str("picture") != null) u.picture = c.str("picture");
        if (c.str("gender") != null) u.gender = c.str("gender");
        if (c.str("pMessage") != null) u.pMessage = c.str("pMessage");
        u.lmDate = b.now();
        for (Group g : b.groups.values()) {
            Backend.Member m = g.members.get(u.phone);
            if (m != null) {
                m.name = u.name();
                g.lmDate = u.lmDate;
            }
        }
        return Backend.ok();
    }

    private User holderOf(String idNumber, User except) {
        for (User other : b.usersByUid.values()) if (other != except && idNumber.equals(other.idNumber)) return other;
        return null;
    }

    /** Free when no other user holds the id; after MAX_ID_CHECKS taken ids the user is blocked. */
    private JsonElement idAvailability(Call c) {
        User u = c.user();
        String idNumber = nz(c.str("idNumber"));
        User holder = holderOf(idNumber, u);
        JsonObject o = new JsonObject();
        if (holder == null) {
            u.idNumber = idNumber;
            o.addProperty("isAvailable", true);
            o.addProperty("limitReached", false);
        } else {
            int checks = b.idChecks.merge(u.uid, 1, Integer::sum);
            o.addProperty("isAvailable", false);
            o.addProperty("limitReached", checks >= MAX_ID_CHECKS);
            if (checks >= MAX_ID_CHECKS) u.blocked = true;
            o.addProperty("isCorporate", false);
        }
        return o;
    }

    /** The user claims the id: the other account that holds it is banned and the id moves over. */
    private JsonElement banUserById(Call c) {
        User u = c.user();
        String idNumber = nz(c.str("idNumber"));
        User holder = holderOf(idNumber, u);
        if (holder != null) {
            holder.banned = true;
            holder.idNumber = null;
            b.endSessions(holder);
        }
        u.idNumber = idNumber;
        JsonObject o = new JsonObject();
        o.addProperty("continueToHome", true);
        return o;
    }

    // ---- JSON of the records ----

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonArray methodsJson(List<Method> methods) {
        JsonArray a = new JsonArray();
        for (Method m : methods) a.add(Backend.GSON.toJsonTree(m));
        return a;
    }

    /** PbUser as the app reads it. */
    static JsonObject userJson(User u, Backend b) {
        JsonObject props = new JsonObject();
        props.addProperty("firstName", u.firstName);
        props.addProperty("lastName", u.lastName);
        props.addProperty("name", u.name());
        props.addProperty("city", u.city);
        props.addProperty("address", u.address);
        props.addProperty("picture", u.picture);
        props.addProperty("pMessage", u.pMessage);
        if (u.gender != null) props.addProperty("gender", u.gender);
        props.addProperty("email", u.email);
        props.addProperty("phoneNum", u.phone);
        props.addProperty("region", u.region.toLowerCase());
        props.addProperty("lang", u.lang);
        props.addProperty("pinStatus", u.pin != null ? "EXISTS" : "MUST");
        props.addProperty("pinLength", 4);
        props.addProperty("approveMarketing", u.approveMarketing);
        props.addProperty("blocked", u.blocked);
        props.addProperty("hasPayMethod", u.methods.stream().anyMatch(m -> m.payEnabled));
        props.addProperty("hasRedeemMethod", u.methods.stream().anyMatch(m -> m.redeemEnabled));
        JsonObject funds = new JsonObject();
        funds.addProperty("balance", u.balance);
        funds.addProperty("currency", u.currency);
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.uid);
        o.addProperty("uId", u.uid);
        o.addProperty("regType", u.regType);
        o.addProperty("cDate", Backend.iso(u.cDate));
        o.addProperty("lmDate", Backend.iso(u.lmDate));
        o.add("props", props);
        o.add("userFunds", funds);
        o.addProperty("ncNum", u.notifications.size());
        o.addProperty("ncReadNum", u.ncReadNum);
        o.add("nc", Json.array(u.notifications));
        o.add("sysMes", Json.array(u.sysMessages));
        JsonArray friends = new JsonArray();
        o.add("regFriends", friends);
        o.addProperty("checkId", u.idNumber == null);
        return o;
    }
}
