// Stand-in for the app's own backend server (<baseUrl>/api/2.0/<route>, every route a POST with a JSON body, every reply in the PayBoxResponse envelope): server, dispatch, sessions and in-memory state.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1. {@link #start()} starts it once per JVM and points the app at it
 * through the system property {@value #BASE_URL_SETTING}. Routes live in {@link AccountsRoutes},
 * {@link GroupsRoutes} and {@link MoneyRoutes}; they all work on the state kept here.
 */
public final class Backend {

    public static final String BASE_URL_SETTING = "welbebex.baseUrl";
    /** Port to listen on (default: a free one). */
    public static final String PORT_SETTING = "welbebex.backend.port";
    public static final String API = "/api/2.0/";
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);

    private static Backend instance;

    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();

    // ---- state ----
    final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    final Map<String, String> uidByPhone = new ConcurrentHashMap<>();
    final Map<String, String> uidByToken = new ConcurrentHashMap<>();
    final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Keys> keysByDevice = new ConcurrentHashMap<>();
    final Map<String, Group> groups = new ConcurrentHashMap<>();
    final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    final Map<String, Coupon> coupons = new ConcurrentHashMap<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    final Map<String, String> cardFormSessions = new ConcurrentHashMap<>();
    final Map<String, Integer> idChecks = new ConcurrentHashMap<>();
    final List<String> requestLog = new ArrayList<>();
    long clock;

    /** A route's work: reads the call, changes the state, returns the reply's content. */
    interface Route {
        JsonElement handle(Call call);
    }

    /** A plain (non-envelope) page, e.g. the card form or an uploaded image. */
    interface Page {
        void handle(HttpExchange exchange, String rest, byte[] body) throws IOException;
    }

    /** An error reply: the envelope's code, name and message.scode (and attempts, when set). */
    static final class Refusal extends RuntimeException {
        final int code;
        final String scode;
        Integer attempts;

        Refusal(int code, String scode) {
            super(code + " " + scode);
            this.code = code;
            this.scode = scode;
        }

        Refusal attempts(int left) {
            attempts = left;
            return this;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT_SETTING, 0)), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        new AccountsRoutes(this).register();
        new GroupsRoutes(this).register();
        new MoneyRoutes(this).register();
        server.start();
    }

    /** Starts the stand-in once (later calls return the same one) and sets {@value #BASE_URL_SETTING}. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        System.setProperty(BASE_URL_SETTING, instance.baseUrl);
        pointRunningApp(instance.baseUrl);
        return instance;
    }

    /**
     * When the app already runs in this JVM (its Application read the setting before the test
     * started the stand-in), points it here too: ApiBaseUrl.setBaseUrl, then
     * ApiServiceFactory.resetClient, looked up by name (no build dependency). Nothing when absent.
     */
    private static void pointRunningApp(String url) {
        try {
            Class.forName("com.welbebex.core.network.client.ApiBaseUrl").getMethod("setBaseUrl", String.class).invoke(null, url);
            Class.forName("com.welbebex.core.network.client.ApiServiceFactory").getMethod("resetClient").invoke(null);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // the app is not on the class path (start command), or has no such member
        }
    }

    /** Start command: runs the stand-in until killed and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        Backend backend = start();
        System.out.println(BASE_URL_SETTING + "=" + backend.baseUrl);
        System.out.println("SMS codes are printed here as they are sent.");
        backend.printSms = true;
        Thread.currentThread().join();
    }

    boolean printSms;

    void route(String name, Route route) {
        routes.put(name, route);
    }

    void page(String prefix, Page page) {
        pages.put(prefix, page);
    }

    // ---- accessors for tests ----

    public String baseUrl() {
        return baseUrl;
    }

    public String apiUrl() {
        return baseUrl + API;
    }

    /** The last SMS code sent to this phone number, as the phone would receive it; null if none. */
    public String lastSmsCode(String phoneNum) {
        SmsCode code = smsCodes.get(phoneNum);
        return code == null ? null : code.code;
    }

    /** Wallet balance of the user with this phone number. */
    public synchronized double balanceOf(String phoneNum) {
        return userByPhone(phoneNum).balance;
    }

    /** Balance held by a group. */
    public synchronized double groupBalance(String groupId) {
        return groups.get(groupId).balance;
    }

    /** Ids of the groups the user with this phone number belongs to. */
    public synchronized List<String> groupsOf(String phoneNum) {
        List<String> ids = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.containsKey(phoneNum)) ids.add(g.id);
        return ids;
    }

    /** A group as the app would receive it, seen by the user with this phone number. */
    public synchronized JsonObject groupJson(String groupId, String phoneNum) {
        return GroupsRoutes.toJson(groups.get(groupId), userByPhone(phoneNum), this);
    }

    /** The user's record, with the fields the app receives (PbUser). */
    public synchronized JsonObject userJson(String phoneNum) {
        return AccountsRoutes.userJson(userByPhone(phoneNum), this);
    }

    /** Routes called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(requestLog);
    }

    /**
     * Adds a registered user with a wallet balance and returns its uid, for tests that start from
     * a known user (the same record setNewUserData makes).
     */
    public synchronized String addUser(String phoneNum, String firstName, String lastName, double balance) {
        User u = newUser(phoneNum);
        u.firstName = firstName;
        u.lastName = lastName;
        u.balance = balance;
        return u.uid;
    }

    /** Opens a session for a known user, as loginBySms does; returns the access token. */
    public synchronized String openSession(String phoneNum) {
        return newSession(userByPhone(phoneNum));
    }

    /** Adds a coupon code worth the given amount. */
    public synchronized void addCoupon(String code, double amount) {
        Coupon c = new Coupon();
        c.code = code;
        c.amount = amount;
        coupons.put(code, c);
    }

    /** Forgets all users, sessions, groups and transactions. */
    public synchronized void reset() {
        usersByUid.clear();
        uidByPhone.clear();
        uidByToken.clear();
        smsCodes.clear();
        keysByDevice.clear();
        groups.clear();
        transactions.clear();
        coupons.clear();
        images.clear();
        uploadTokens.clear();
        cardFormSessions.clear();
        idChecks.clear();
        requestLog.clear();
    }

    // ---- state records ----

    static final class User {
        String uid;
        String phone;
        String firstName = "";
        String lastName = "";
        String email;
        String idNumber;
        String birthday;
        String nationality;
        String city = "";
        String address = "";
        String picture = "";
        String gender;
        String pMessage = "";
        String lang = "eng";
        String region = "IL";
        String currency = "ILS";
        String regType = "phone";
        String pushKey;
        String secQueId;
        String secAns;
        /** Transaction PIN as Crypto.pinValue reads it. */
        String pin;
        int pinAttemptsLeft = AccountsRoutes.MAX_PIN_ATTEMPTS;
        int tosVersion;
        int privacyPolicyVersion;
        boolean approveMarketing;
        boolean highContrast;
        boolean blocked;
        boolean banned;
        double balance;
        long cDate;
        long lmDate;
        int ncReadNum;
        final Map<String, Boolean> pushSettings = new LinkedHashMap<>();
        final List<Method> methods = new ArrayList<>();
        final List<Method> deletedMethods = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> sysMessages = new ArrayList<>();
        final List<JsonObject> wallets = new ArrayList<>();

        String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** A payment method: a card added through the card form, or a bank account. */
    static final class Method {
        String id;
        String type;
        String compName;
        String digits;
        String bank;
        String branchNumber;
        String accountNumber;
        String ownerName;
        boolean payEnabled;
        boolean redeemEnabled;
        boolean payDefault;
        boolean redeemDefault;
        String bankType;

        boolean isBank() {
            return "bank".equals(type);
        }
    }

    static final class Group {
        String id;
        String type = "event";
        String status = "active";
        String title;
        String description = "";
        String location = "";
        String dueDate;
        String iconImg;
        String coverImg;
        int cat;
        boolean isPublic;
        boolean disableChat;
        boolean hiddenPayAmounts;
        boolean hiddenMembers;
        boolean hiddenBalance;
        boolean webPayment;
        boolean muteAll;
        double reqAmt;
        double totalRequiredAmount;
        double balance;
        double totCollected;
        double totRedeemed;
        String currency = "ILS";
        JsonArray payOptions = new JsonArray();
        boolean payOptionsEnable;
        boolean payOptionsOtherAmount;
        JsonObject recurring;
        long cDate;
        long lmDate;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<String> managers = new ArrayList<>();
        final List<JsonObject> feed = new ArrayList<>();
    }

    static final class Member {
        String phone;
        String uid;
        String name = "";
        String partiStatus = "attending";
        String leaveFlag;
        boolean approved = true;
        double paid;
        double redeemed;
        double approvedSum;
        int feedReadNum;
        long mutedUntil;
        boolean summarize = true;
        boolean hidden;
        final List<String> pendingStatus = new ArrayList<>();
    }

    static final class Transaction {
        String hash;
        String type;
        String uid;
        String groupId;
        double amount;
        double fee;
        String status = "done";
        String currStatus = "done";
        String errorScode;
        JsonObject result;
    }

    static final class Coupon {
        String code;
        double amount;
        String usedBy;
        String groupId;
    }

    static final class SmsCode {
        String code;
        String token;
        long sentAt;
        int attemptsLeft = 3;
        boolean validated;
    }

    /** Keys given to one device by getKey (hex AES keys and IVs, as CryptoKeys carries them). */
    static final class Keys {
        String key, iv, fpKey, fpIv, enKey, enIv, tsKey, tsIv;
    }

    // ---- the request as a route sees it ----

    final class Call {
        final String route;
        final JsonObject body;
        final Map<String, String> query;

        Call(String route, JsonObject body, Map<String, String> query) {
            this.route = route;
            this.body = body;
            this.query = query;
        }

        String str(String... names) {
            return Json.str(body, names);
        }

        double num(String... names) {
            return Json.num(body, names);
        }

        boolean bool(String... names) {
            return Json.bool(body, names);
        }

        /** The device id: auth.uuid for signed bodies, deviceInfo.uuid or uuid otherwise. */
        String device() {
            String uuid = Json.str(Json.obj(body, "auth"), "uuid");
            if (uuid == null) uuid = Json.str(Json.obj(body, "deviceInfo"), "uuid");
            if (uuid == null) uuid = str("uuid");
            return uuid;
        }

        /**
         * The logged-in user: auth.access_token must be a live session of auth.uId (401 if not),
         * and, when the body carries a signature, it must be made with the keys this device got
         * from getKey (402 if not).
         */
        User user() {
            User user = session();
            String signature = Json.str(Json.obj(body, "auth"), "signature");
            if (signature != null && !Crypto.signatureValid(keysByDevice.get(device()), signature, device())) {
                throw new Refusal(402, "WRONG_SIGNATURE");
            }
            return user;
        }

        /** The logged-in user, by session alone (the signature is not looked at). */
        User session() {
            JsonObject auth = Json.obj(body, "auth");
            String token = Json.str(auth, "access_token");
            String uid = token == null ? null : uidByToken.get(token);
            if (uid == null || !uid.equals(Json.str(auth, "uId"))) throw new Refusal(401, "UNAUTHORIZED");
            User user = usersByUid.get(uid);
            if (user.banned) throw new Refusal(407, "USER_BANNED");
            if (user.blocked) throw new Refusal(403, "USER_BLOCKED");
            return user;
        }
    }

    // ---- helpers shared by the routes ----

    User newUser(String phone) {
        User u = new User();
        u.uid = "u" + id();
        u.phone = phone;
        u.cDate = now();
        u.lmDate = u.cDate;
        usersByUid.put(u.uid, u);
        uidByPhone.put(phone, u.uid);
        return u;
    }

    User userByPhone(String phone) {
        String uid = phone == null ? null : uidByPhone.get(phone);
        return uid == null ? null : usersByUid.get(uid);
    }

    String newSession(User user) {
        String token = id() + id();
        uidByToken.put(token, user.uid);
        return token;
    }

    void endSessions(User user) {
        uidByToken.values().removeIf(user.uid::equals);
    }

    /** Adds an entry to the user's notification centre (PbNotification fields). */
    JsonObject notify(User user, String type, Group group, double amount, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("_id", "n" + id());
        n.addProperty("ts", iso(now()));
        n.addProperty("type", type);
        n.addProperty("show", 1);
        n.addProperty("bold", 1);
        if (group != null) {
            n.addProperty("groupId", group.id);
            n.addProperty("groupTitle", group.title);
        }
        if (amount != 0) n.addProperty("amt", amount);
        n.addProperty("balance", user.balance);
        n.addProperty("userBalance", user.balance);
        if (text != null) n.addProperty("text", text);
        n.addProperty("isTransaction", amount != 0);
        user.notifications.add(0, n);
        user.lmDate = now();
        return n;
    }

    /** A strictly increasing clock, so that "changed since" compares are exact. */
    synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String id() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    static long parseIso(String iso) {
        try {
            return java.time.OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            for (Map.Entry<String, Page> p : pages.entrySet()) {
                if (path.startsWith(p.getKey())) {
                    p.getValue().handle(ex, path.substring(p.getKey().length()), raw);
                    return;
                }
            }
            if (!path.startsWith(API) || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(API.length());
            Route route = routes.get(name);
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body;
            try {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                body = new JsonObject();
            }
            JsonObject reply = new JsonObject();
            synchronized (this) {
                requestLog.add(name);
                try {
                    JsonElement content = route.handle(new Call(name, body, query(ex.getRequestURI().getRawQuery())));
                    reply.addProperty("code", 200);
                    reply.addProperty("name", "OK");
                    reply.add("content", content == null ? JsonNull.INSTANCE : content);
                } catch (Refusal r) {
                    reply.addProperty("code", r.code);
                    reply.addProperty("name", r.scode);
                    JsonObject message = new JsonObject();
                    message.addProperty("scode", r.scode);
                    message.addProperty("errorMsg", r.scode);
                    message.addProperty("rejectText", r.scode);
                    if (r.attempts != null) message.addProperty("attempts", r.attempts);
                    reply.add("message", message);
                }
            }
            send(ex, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }
}
