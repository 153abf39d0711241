// Part of the backend stand-in (see Backend.java): the money routes of TransactionRoute, TransactionStatusRoute, CreditCardRoute (with the card form page the app shows), SdkRoute, ImageUploadRoute (with the upload endpoint), FormslRoute and the payment-method and history routes of UserRoute.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Map;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Group;
import stubs.backend.Backend.Member;
import stubs.backend.Backend.Method;
import stubs.backend.Backend.Refusal;
import stubs.backend.Backend.Transaction;
import stubs.backend.Backend.User;

final class MoneyRoutes {
    static final double MIN_PAY = 1.0;
    static final double MAX_PAY = 5000.0;
    static final double MIN_WITHDRAW = 10.0;
    /** A withdrawal within one business day costs this fixed fee; slower ones are free. */
    static final double FAST_WITHDRAW_FEE = 5.0;

    private final Backend b;

    MoneyRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("prePaymentCheck", this::prePaymentCheck);
        b.route("pay", c -> pay(c, false));
        b.route("payP2P", c -> pay(c, true));
        b.route("getTransactionStatus", this::transactionStatus);
        b.route("redeemToBalance", this::redeem);
        b.route("changeP2PPayReq", this::refundHeld);
        b.route("withdraw", this::withdraw);
        b.route("getUserHistory", this::history);
        b.route("getIssuerNameTokenization", c -> {
            c.user();
            return new JsonPrimitive(issuer(c.str("bin")));
        });
        b.route("cc/getRedirect", this::cardForm);
        b.page("/cc/", this::cardPage);
        b.route("cc/deleteCreditCard", this::deleteCard);
        b.route("setMethodDefaultStatus", this::setDefault);
        b.route("addBankAccount", this::addBank);
        b.route("getImageUploadUrl", c -> {
            c.user();
            String token = Backend.id();
            b.uploadTokens.put(token, token);
            JsonObject o = new JsonObject();
            o.addProperty("url", b.baseUrl() + "/upload/" + token);
            return o;
        });
        b.page("/upload/", this::upload);
        b.page("/images/", (ex, rest, body) -> {
            byte[] img = b.images.get(rest);
            if (img == null) Backend.send(ex, 404, "text/plain", new byte[0]);
            else Backend.send(ex, 200, "image/jpeg", img);
        });
        b.route("setImageUrl", this::setImageUrl);
        b.route("generateTransHash", this::generateTransHash);
        b.route("getAuth", this::sdkAuth);
        b.route("setTranStatus", c -> {
            Transaction t = b.transactions.get(Json.str(c.body, "token", "parmx"));
            if (t != null && c.str("status") != null) t.status = c.str("status");
            return Backend.ok();
        });
        b.route("checkMerchantServiceStatus", c -> {
            // 0: the transit merchant service can be used; 3: nothing to pay with (no pay method, empty wallet)
            User u = c.user();
            boolean canPay = u.balance > 0 || u.methods.stream().anyMatch(m -> m.payEnabled);
            JsonObject o = new JsonObject();
            o.addProperty("status", canPay ? 0 : 3);
            return o;
        });
        b.route("addForm", c -> {
            c.user();
            return new JsonObject();
        });
    }

    // ---- fees and checks ----

    static double fee(String type, double amount, int bizDays) {
        return "withdraw".equals(type) && bizDays == 1 ? FAST_WITHDRAW_FEE : 0;
    }

    private Method method(User u, String methodId) {
        for (Method m : u.methods) if (m.id.equals(methodId)) return m;
        throw new Refusal(507, "CREDIT_CARD_DATA_MISSING");
    }

    private JsonElement prePaymentCheck(Call c) {
        User u = c.user();
        String type = c.str("transactionType");
        double amount = c.num("amount");
        int bizDays = (int) c.num("bizDays");
        boolean moneyMoves = "pay".equals(type) || "withdraw".equals(type) || "redeem".equals(type) || "topUp".equals(type);
        if (moneyMoves && (amount < MIN_PAY || amount > MAX_PAY)) throw new Refusal(605, "AMOUNT_OUT_OF_RANGE");
        String methodId = c.str("methodId");
        if (methodId != null && !methodId.isEmpty()) method(u, methodId);
        double fee = fee(type, amount, bizDays);
        JsonObject o = new JsonObject();
        o.addProperty("chargeFee", fee > 0);
        o.addProperty("feeAmount", fee);
        o.addProperty("feeFix", fee);
        o.addProperty("feePercent", 0.0);
        o.addProperty("feeMode", "fix");
        o.addProperty("bizDays", bizDays > 0 ? bizDays : 3);
        o.addProperty("cardExpired", false);
        o.addProperty("pinStatus", u.pin != null ? "EXISTS" : "MUST");
        o.addProperty("pinLength", 4);
        return o;
    }

    private void checkPin(Call c, User u) {
        AccountsRoutes.checkPin(u, Crypto.pinValue(b.keysByDevice.get(c.device()), c.device(), c.str("pin")));
    }

    private Transaction newTransaction(Call c, User u, String type, Group g, double amount) {
        String hash = c.str("hash");
        if (hash == null) hash = "t" + Backend.id();
        if (b.transactions.containsKey(hash)) throw new Refusal(609, "HASH_EXISTS");
        Transaction t = new Transaction();
        t.hash = hash;
        t.type = type;
        t.uid = u.uid;
        t.groupId = g == null ? null : g.id;
        t.amount = amount;
        b.transactions.put(hash, t);
        return t;
    }

    // ---- pay a group, or a P2P partner ----

    /**
     * Takes the amount from the chosen card (methodId) or from the wallet balance, after the PIN.
     * The group's balance and the payer's paid sum grow. Into a P2P entry the payment is held
     * (feed item "pending") until the partner redeems it or it is canceled or rejected.
     */
    private JsonElement pay(Call c, boolean p2p) {
        User u = c.user();
        checkPin(c, u);
        double amount = c.num("amount", "amt");
        if (amount < MIN_PAY || amount > MAX_PAY) throw new Refusal(605, "AMOUNT_OUT_OF_RANGE");
        Group g = b.groups.get(AccountsRoutes.nz(c.str("eventId")));
        if (g == null) throw new Refusal(507, "GROUP_NOT_FOUND");
        if (!"active".equals(g.status)) throw new Refusal(605, "GROUP_ARCHIVED");
        Member payer = g.members.get(u.phone);
        if (payer == null) {
            if (!g.isPublic && !g.webPayment) throw new Refusal(605, "NOT_A_MEMBER");
            payer = new GroupsRoutes(b).join(g, u.phone, u);
        }
        if ("kicked".equals(payer.partiStatus)) throw new Refusal(605, "NOT_A_MEMBER");
        String methodId = c.str("methodId");
        if (methodId != null && !methodId.isEmpty()) {
            if (!method(u, methodId).payEnabled) throw new Refusal(605, "METHOD_NOT_PAY_ENABLED");
        } else if (u.balance < amount) {
            throw new Refusal(605, "INSUFFICIENT_BALANCE");
        }
        String optionId = c.str("optionId");
        JsonObject option = null;
        if (optionId != null) {
            for (JsonElement e : g.payOptions) if (optionId.equals(Json.str(e.getAsJsonObject(), "_id"))) option = e.getAsJsonObject();
            if (option == null) throw new Refusal(605, "WRONG_PAY_OPTION");
            if (Math.abs(Json.num(option, "price") - amount) > 0.001) throw new Refusal(605, "WRONG_AMOUNT");
            boolean limited = Json.num(option, "quantity") != -100;
            if (limited && Json.num(option, "quantityLeft") <= 0) throw new Refusal(605, "PAY_OPTION_SOLD_OUT");
        }
        Transaction t = newTransaction(c, u, "pay", g, amount);
        if (option != null) {
            option.addProperty("countPaid", (int) Json.num(option, "countPaid") + 1);
            option.addProperty("quantityLeft", (int) Json.num(option, "quantityLeft") - 1);
        }
        if (methodId == null || methodId.isEmpty()) u.balance -= amount;
        payer.paid += amount;
        payer.partiStatus = "attending";
        payer.pendingStatus.remove("invite");
        String note = c.str("text");
        g.balance += amount;
        g.totCollected += amount;
        JsonObject item = new GroupsRoutes(b).feed(g, u, "trans", note, amount);
        if (p2p && "p2p".equals(g.type)) {
            // held in the entry until the partner redeems it (redeemToBalance) or it is canceled/rejected (changeP2PPayReq)
            item.addProperty("status", "pending");
            Member partner = GroupsRoutes.partner(g, u);
            if (partner.uid != null) b.notify(b.usersByUid.get(partner.uid), "incomingTransaction", g, amount, note);
            String requestId = c.str("requestId");
            if (requestId != null) {
                for (JsonObject request : g.feed) if (requestId.equals(Json.str(request, "_id"))) request.addProperty("status", "paid");
            }
        } else {
            for (String manager : g.managers) {
                User mu = b.userByPhone(manager);
                if (mu != null && mu != u) b.notify(mu, "groupBalanceUp", g, amount, note);
            }
        }
        b.notify(u, "groupBalanceUp", g, amount, note);
        u.lmDate = b.now();
        t.result = new JsonObject();
        t.result.addProperty("payResult", true);
        t.result.addProperty("shareLink", b.baseUrl() + "/t/" + t.hash);
        JsonObject o = Backend.ok();
        o.addProperty("shareLink", b.baseUrl() + "/t/" + t.hash);
        return o;
    }

    private JsonElement transactionStatus(Call c) {
        User u = c.user();
        Transaction t = b.transactions.get(AccountsRoutes.nz(c.str("tHash")));
        if (t == null || !t.uid.equals(u.uid)) throw new Refusal(507, "TRANSACTION_NOT_FOUND");
        JsonObject o = new JsonObject();
        o.addProperty("type", t.type);
        o.addProperty("tHash", t.hash);
        o.addProperty("status", "done".equals(t.status) ? "done" : "err".equals(t.status) ? "err" : "init");
        o.addProperty("currStatus", t.currStatus);
        o.addProperty("feeAmount", t.fee);
        if (t.result != null) o.add("result", t.result);
        return o;
    }

    // ---- redeem: a manager pays group money out to members' wallets; in a P2P entry the receiver
    // takes a payment held for them, or its payer takes it back as a refund (the body carries extraInfo) ----

    private JsonElement redeem(Call c) {
        User u = c.user();
        checkPin(c, u);
        Group g = b.groups.get(AccountsRoutes.nz(c.str("eventId")));
        if (g == null) throw new Refusal(507, "GROUP_NOT_FOUND");
        boolean p2p = "p2p".equals(g.type);
        if (!p2p) GroupsRoutes.requireManager(g, u);
        else GroupsRoutes.member(g, u);
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        double total = 0;
        Transaction t = newTransaction(c, u, "redeem", g, 0);
        for (JsonObject entry : Json.objects(c.body, "transactionsList")) {
            String phone = Json.str(entry, "phoneNum");
            double amount = Json.num(entry, "amount");
            JsonObject held = p2p ? heldPayment(g, Json.str(entry, "requestId")) : null;
            Member m = p2p ? (held == null ? null : g.members.get(Json.str(held, "iNum"))) : phone == null ? null : g.members.get(phone);
            User to = p2p ? u : m == null || m.uid == null ? null : b.usersByUid.get(m.uid);
            JsonObject line = new JsonObject();
            line.addProperty("phoneNum", phone);
            line.addProperty("amount", amount);
            boolean refund = p2p && m != null && m.phone.equals(u.phone);
            String error = p2p && (held == null || m == null || refund && !Json.has(c.body, "extraInfo")) ? "WRONG_FEED_DATA"
                    : to == null ? "MEMBER_NOT_REGISTERED" : amount <= 0 ? "WRONG_AMOUNT"
                    : p2p && amount > Json.num(Json.obj(held, "data"), "amount") + 0.001 ? "WRONG_AMOUNT"
                    : amount > g.balance + 0.001 ? "INSUFFICIENT_GROUP_BALANCE" : null;
            if (error != null) {
                line.addProperty("errorCode", 605);
                line.addProperty("errorText", error);
                failed.add(line);
                continue;
            }
            g.balance -= amount;
            to.balance += amount;
            if (refund) {
                m.paid -= amount;
                g.totCollected -= amount;
            } else {
                m.redeemed += amount;
                g.totRedeemed += amount;
            }
            total += amount;
            if (p2p) held.addProperty("status", refund ? "refunded" : "redeemed");
            b.notify(to, "userBalanceUp", g, amount, c.str("text"));
            success.add(line);
        }
        if (total > 0) new GroupsRoutes(b).feed(g, u, "redeem", c.str("text"), total);
        t.amount = total;
        JsonObject o = new JsonObject();
        o.addProperty("balance", g.balance);
        o.add("successTrans", success);
        o.add("failedTrans", failed);
        t.result = o;
        t.status = success.size() > 0 ? "done" : "err";
        return o;
    }

    /** A P2P payment still held in the entry (feed item "trans", status "pending"); null if none. */
    static JsonObject heldPayment(Group g, String feedId) {
        for (JsonObject item : g.feed) {
            if (item.get("_id").getAsString().equals(feedId) && "trans".equals(Json.str(item, "feedType"))
                    && "pending".equals(Json.str(item, "status"))) return item;
        }
        return null;
    }

    /**
     * changeP2PPayReq: the payer cancels ("canceled") or the receiver rejects ("rejected") a
     * payment held in a P2P entry; the money goes back to the payer's wallet.
     */
    JsonElement refundHeld(Call c) {
        User u = c.user();
        Group g = b.groups.get(AccountsRoutes.nz(c.str("eventId")));
        if (g == null || !"p2p".equals(g.type)) throw new Refusal(507, "GROUP_NOT_FOUND");
        GroupsRoutes.member(g, u);
        JsonObject held = heldPayment(g, c.str("feedId"));
        if (held == null) throw new Refusal(605, "WRONG_FEED_DATA");
        String status = AccountsRoutes.nz(c.str("status"));
        boolean byPayer = u.phone.equals(Json.str(held, "iNum"));
        if ("canceled".equals(status) ? !byPayer : !"rejected".equals(status) || byPayer) throw new Refusal(605, "WRONG_FEED_DATA");
        double amount = Json.num(Json.obj(held, "data"), "amount");
        Member payerMember = g.members.get(Json.str(held, "iNum"));
        User payer = b.usersByUid.get(payerMember.uid);
        payer.balance += amount;
        payerMember.paid -= amount;
        g.balance -= amount;
        g.totCollected -= amount;
        held.addProperty("status", status);
        g.lmDate = b.now();
        b.notify(payer, "userBalanceUp", g, amount, status);
        JsonObject line = new JsonObject();
        line.addProperty("phoneNum", payer.phone);
        line.addProperty("amount", amount);
        JsonArray success = new JsonArray();
        success.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("balance", u.balance);
        o.add("successTrans", success);
        o.add("failedTrans", new JsonArray());
        return o;
    }

    // ---- withdraw from the wallet to a bank account ----

    private JsonElement withdraw(Call c) {
        User u = c.user();
        checkPin(c, u);
        double amount = c.num("amount");
        int bizDays = (int) c.num("bizDays");
        if (amount < MIN_WITHDRAW) throw new Refusal(605, "AMOUNT_OUT_OF_RANGE");
        Method m = method(u, AccountsRoutes.nz(c.str("methodId")));
        if (!m.redeemEnabled) throw new Refusal(605, "METHOD_NOT_REDEEM_ENABLED");
        double fee = fee("withdraw", amount, bizDays);
        if (amount + fee > u.balance) throw new Refusal(605, "INSUFFICIENT_BALANCE");
        Transaction t = newTransaction(c, u, "withdraw", null, amount);
        t.fee = fee;
        u.balance -= amount + fee;
        JsonObject n = b.notify(u, "withdrawCreated", null, amount, null);
        n.addProperty("methodId", m.id);
        n.addProperty("methodDigits", m.digits);
        n.addProperty("methodType", m.isBank() ? "bank" : "card");
        t.result = new JsonObject();
        t.result.addProperty("payResult", true);
        return Backend.ok();
    }

    private JsonElement history(Call c) {
        User u = c.user();
        long before = Backend.parseIso(c.str("ts"));
        if (before == 0 && c.str("ts") != null) {
            try {
                before = Long.parseLong(c.str("ts"));
            } catch (NumberFormatException ignored) {
                // no bound
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : u.notifications) {
            if (before == 0 || Backend.parseIso(Json.str(n, "ts")) < before) list.add(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.add("nc", list);
        return o;
    }

    // ---- cards: the form the app shows, its submit, delete, default ----

    private JsonElement cardForm(Call c) {
        User u = c.user();
        if (u.pin != null) checkPin(c, u);
        String token = Backend.id();
        b.cardFormSessions.put(token, u.uid);
        String html = "<!DOCTYPE html><html><body><h3>Add a card</h3>"
                + "<form method='post' action='" + b.baseUrl() + "/cc/submit/" + token + "'>"
                + "<input name='cardNumber' placeholder='Card number' inputmode='numeric'><br>"
                + "<input name='expiry' placeholder='MM/YY'><br>"
                + "<input name='cvv' placeholder='CVV' inputmode='numeric'><br>"
                + "<input name='ownerName' placeholder='Name on card'><br>"
                + "<button type='submit'>Save</button> <a href='" + b.baseUrl() + "/cc/cancelCCEnter'>Cancel</a>"
                + "</form></body></html>";
        JsonObject o = new JsonObject();
        o.addProperty("html", html);
        return o;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return digits.length() >= 12 && sum % 10 == 0;
    }

    static String issuer(String number) {
        if (number == null || number.isEmpty()) return "unknown";
        switch (number.charAt(0)) {
            case '4': return "visa";
            case '5': return "mastercard";
            case '3': return "amex";
            case '6': return "discover";
            default: return "isracard";
        }
    }

    /** Submit of the card form: a valid card is added and the page moves to /cc/saved?..., a bad one to /cc/badCCEnter?... */
    private void cardPage(HttpExchange ex, String rest, byte[] body) throws IOException {
        if (!rest.startsWith("submit/")) {
            Backend.send(ex, 200, "text/html", "<!DOCTYPE html><html><body></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String uid;
        synchronized (b) {
            uid = b.cardFormSessions.remove(rest.substring("submit/".length()));
        }
        if (uid == null) {
            Backend.redirect(ex, b.baseUrl() + "/cc/expiredCCSession");
            return;
        }
        Map<String, String> form = Backend.query(new String(body, StandardCharsets.UTF_8));
        String number = form.getOrDefault("cardNumber", "").replaceAll("[\\s-]", "");
        String reason = !number.matches("\\d+") || !luhn(number) ? "Wrong card number"
                : !validExpiry(form.get("expiry")) ? "Card expired"
                : !form.getOrDefault("cvv", "").matches("\\d{3,4}") ? "Wrong CVV" : null;
        if (reason != null) {
            synchronized (b) {
                b.cardFormSessions.put(rest.substring("submit/".length()), uid);
            }
            Backend.redirect(ex, b.baseUrl() + "/cc/badCCEnter?result=1&reasonText=" + URLEncoder.encode(reason, StandardCharsets.UTF_8));
            return;
        }
        Method m = new Method();
        synchronized (b) {
            User u = b.usersByUid.get(uid);
            m.id = "m" + Backend.id();
            m.type = issuer(number);
            m.compName = m.type;
            m.digits = number.substring(number.length() - 4);
            m.ownerName = form.getOrDefault("ownerName", u.name());
            m.payEnabled = true;
            m.redeemEnabled = false;
            m.payDefault = u.methods.stream().noneMatch(x -> x.payDefault);
            u.methods.add(m);
            u.lmDate = b.now();
        }
        Backend.redirect(ex, b.baseUrl() + "/cc/saved?payEnabled=true&redeemEnabled=false&digits=" + m.digits + "&type=" + m.type + "&id=" + m.id);
    }

    static boolean validExpiry(String expiry) {
        if (expiry == null || !expiry.matches("\\d{2}/\\d{2}")) return false;
        int month = Integer.parseInt(expiry.substring(0, 2));
        if (month < 1 || month > 12) return false;
        YearMonth ym = YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), month);
        return !ym.isBefore(YearMonth.now());
    }

    private JsonElement deleteCard(Call c) {
        User u = c.user();
        checkPin(c, u);
        Method m = method(u, AccountsRoutes.nz(c.str("methodId")));
        u.methods.remove(m);
        u.deletedMethods.add(m);
        if (m.payDefault) u.methods.stream().filter(x -> x.payEnabled).findFirst().ifPresent(x -> x.payDefault = true);
        if (m.redeemDefault) u.methods.stream().filter(x -> x.redeemEnabled).findFirst().ifPresent(x -> x.redeemDefault = true);
        u.lmDate = b.now();
        return Backend.ok();
    }

    /** Makes this method the default for pay (or for redeem, when the body says so); the others lose it. */
    private JsonElement setDefault(Call c) {
        User u = c.user();
        Method m = method(u, AccountsRoutes.nz(c.str("methodId", "id")));
        boolean redeem = "redeem".equals(c.str("type", "methodType", "defaultType"));
        if (redeem ? !m.redeemEnabled : !m.payEnabled) throw new Refusal(605, "METHOD_NOT_ENABLED");
        for (Method x : u.methods) {
            if (redeem) x.redeemDefault = x == m;
            else x.payDefault = x == m;
        }
        u.lmDate = b.now();
        return Backend.ok();
    }

    private JsonElement addBank(Call c) {
        User u = c.user();
        String account = c.str("accountNumber", "iban");
        if (account == null || !account.replaceAll("\\s", "").matches("[A-Za-z0-9]{4,34}")) throw new Refusal(605, "WRONG_ACCOUNT_NUMBER");
        if ("il".equalsIgnoreCase(c.str("type")) || c.str("bank") != null) {
            if (c.str("branchNumber") == null || !c.str("branchNumber").matches("\\d{1,4}")) throw new Refusal(605, "WRONG_BRANCH");
        }
        Method m = new Method();
        m.id = "m" + Backend.id();
        m.type = "bank";
        m.bankType = c.str("type");
        m.bank = c.str("bank");
        m.branchNumber = c.str("branchNumber");
        m.accountNumber = account;
        m.digits = account.substring(account.length() - 4);
        m.ownerName = (AccountsRoutes.nz(c.str("ownerFirstName")) + " " + AccountsRoutes.nz(c.str("ownerLastName"))).trim();
        m.redeemEnabled = true;
        m.payEnabled = false;
        u.methods.removeIf(x -> {
            boolean old = x.isBank();
            if (old) u.deletedMethods.add(x);
            return old;
        });
        m.redeemDefault = true;
        u.methods.add(m);
        u.lmDate = b.now();
        JsonObject o = Backend.ok();
        o.addProperty("payEnabled", false);
        o.addProperty("redeemEnabled", true);
        o.addProperty("id", m.id);
        return o;
    }

    // ---- images ----

    /** Multipart POST of the image (part "file"); answers {"url": ...} as the app's ImageUploader reads it. */
    private void upload(HttpExchange ex, String token, byte[] body) throws IOException {
        String id;
        synchronized (b) {
            if (b.uploadTokens.remove(token) == null) {
                Backend.send(ex, 403, "text/plain", new byte[0]);
                return;
            }
            id = Backend.id() + ".jpg";
            b.images.put(id, body);
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", b.baseUrl() + "/images/" + id);
        Backend.send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement setImageUrl(Call c) {
        User u = c.user();
        String url = AccountsRoutes.nz(c.str("imageUrl"));
        String prefix = b.baseUrl() + "/images/";
        if (!url.startsWith(prefix) || !b.images.containsKey(url.substring(prefix.length()))) throw new Refusal(605, "UNKNOWN_IMAGE");
        String type = AccountsRoutes.nz(c.str("imageType"));
        if ("user".equals(type)) {
            u.picture = url;
            u.lmDate = b.now();
            return Backend.ok();
        }
        Group g = b.groups.get(AccountsRoutes.nz(c.str("eventId")));
        if (g == null) throw new Refusal(507, "GROUP_NOT_FOUND");
        GroupsRoutes.member(g, u);
        if ("feed".equals(type)) {
            new GroupsRoutes(b).feed(g, u, "img", null, 0).getAsJsonObject("data").addProperty("imgPath", url);
        } else {
            GroupsRoutes.requireManager(g, u);
            if ("groupCover".equals(type)) g.coverImg = url;
            else g.iconImg = url;
            g.lmDate = b.now();
        }
        return Backend.ok();
    }

    // ---- SDK (embedded) mode ----

    private JsonElement generateTransHash(Call c) {
        User u = c.user();
        Group g = b.groups.get(AccountsRoutes.nz(c.str("eventId")));
        if (g == null) throw new Refusal(507, "GROUP_NOT_FOUND");
        Transaction t = newTransaction(c, u, AccountsRoutes.nz(c.str("transactionType")), g, c.num("amount"));
        t.status = "init";
        t.currStatus = "init";
        JsonObject o = new JsonObject();
        o.addProperty("hash", t.hash);
        o.addProperty("parmx", t.hash);
        return o;
    }

    /** The host app hands over its user (hostUserId = the user's phone number): a session for that user. */
    private JsonElement sdkAuth(Call c) {
        User u = b.userByPhone(c.str("hostUserId"));
        if (u == null) throw new Refusal(402, "USER_NOT_FOUND");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", b.newSession(u));
        o.addProperty("uId", u.uid);
        o.add("userObject", AccountsRoutes.userJson(u, b));
        return o;
    }
}
