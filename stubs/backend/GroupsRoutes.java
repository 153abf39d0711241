// Part of the backend stand-in (see Backend.java): the group routes of GroupRoute, GroupManagerRoute, GroupP2PRoute and CouponsRoute (groups, members, feed, chat, invites, mute, archive, export, reminders, P2P entries, coupons).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Coupon;
import stubs.backend.Backend.Group;
import stubs.backend.Backend.Member;
import stubs.backend.Backend.Refusal;
import stubs.backend.Backend.User;

final class GroupsRoutes {
    private final Backend b;

    GroupsRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("createEvent", this::createEvent);
        b.route("editEvent", this::editEvent);
        b.route("getGroupPreview", c -> {
            User u = c.user();
            Group g = group(c);
            if (!g.isPublic && !g.members.containsKey(u.phone)) throw new Refusal(507, "GROUP_NOT_FOUND");
            return toJson(g, u, b);
        });
        b.route("leaveGroup", this::leaveGroup);
        b.route("selfJoinPublicGroup", c -> {
            User u = c.user();
            Group g = group(c);
            if (!g.isPublic || !"active".equals(g.status)) throw new Refusal(605, "GROUP_NOT_PUBLIC");
            Member m = join(g, u.phone, u);
            m.partiStatus = "attending";
            feed(g, u, "members", null, 0).get("data").getAsJsonObject().addProperty("action", "joined");
            return Backend.ok();
        });
        b.route("inviteMemberToGroup", c -> {
            User u = c.user();
            Group g = group(c);
            member(g, u);
            invite(g, c.str("uNum", "userNum", "phoneNum"), null);
            return Backend.ok();
        });
        b.route("reInviteMemberToGroup", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("uNum", "userNum"));
            m.partiStatus = c.str("uStatus") != null ? c.str("uStatus") : "maybe";
            invite(g, m.phone, m.name);
            return Backend.ok();
        });
        b.route("setInviteeResponse", c -> {
            User u = c.user();
            Group g = group(c);
            Member m = member(g, u);
            boolean accept = "accept".equals(c.str("userResponse"));
            m.partiStatus = accept ? "attending" : "rejected";
            m.pendingStatus.remove("invite");
            if (accept) feed(g, u, "members", null, 0).get("data").getAsJsonObject().addProperty("action", "joined");
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("muteGroup", c -> {
            User u = c.user();
            Group g = group(c);
            Member m = member(g, u);
            String time = c.str("muteTime");
            long span = "hour".equals(time) ? 3600_000L : "day".equals(time) ? 86400_000L : "week".equals(time) ? 7 * 86400_000L : 100L * 365 * 86400_000L;
            m.mutedUntil = System.currentTimeMillis() + span;
            if (c.bool("muteAll")) {
                requireManager(g, u);
                g.muteAll = true;
            }
            g.lmDate = b.now();
            JsonObject o = new JsonObject();
            o.addProperty("endOfMuteDate", Backend.iso(m.mutedUntil));
            return o;
        });
        b.route("unMuteGroup", c -> {
            User u = c.user();
            Group g = group(c);
            member(g, u).mutedUntil = 0;
            if (c.bool("unmuteAll")) {
                requireManager(g, u);
                g.muteAll = false;
            }
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("setGroupMuteOption", c -> {
            User u = c.user();
            Group g = group(c);
            member(g, u).summarize = c.bool("summarize");
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("setReadStamp", c -> {
            User u = c.user();
            Group g = group(c);
            member(g, u).feedReadNum = (int) c.num("readNum");
            return Backend.ok();
        });
        b.route("broadcast", c -> {
            User u = c.user();
            Group g = group(c);
            Member m = member(g, u);
            if (g.disableChat && !g.managers.contains(u.phone)) throw new Refusal(605, "CHAT_DISABLED");
            if (!"attending".equals(m.partiStatus)) throw new Refusal(605, "NOT_A_MEMBER");
            String msg = c.str("msg");
            if (msg == null || msg.trim().isEmpty()) throw new Refusal(605, "EMPTY_MESSAGE");
            feed(g, u, "msg", msg, 0);
            return null; // the app reads this reply as a raw body (okhttp ResponseBody): no content
        });
        b.route("remindAllToPay", c -> {
            Group g = managed(c);
            int reminded = 0;
            for (Member m : g.members.values()) {
                if ("attending".equals(m.partiStatus) && m.paid == 0 && m.uid != null && !g.managers.contains(m.phone)) {
                    b.notify(b.usersByUid.get(m.uid), "reminder", g, 0, null);
                    reminded++;
                }
            }
            JsonObject o = Backend.ok();
            o.addProperty("count", reminded);
            return o;
        });
        b.route("setRecurringPayReminder", c -> {
            Group g = managed(c);
            JsonObject r = new JsonObject();
            r.add("interval", Json.get(c.body, "interval"));
            r.add("startDate", Json.get(c.body, "startDate"));
            g.recurring = Json.has(c.body, "interval") ? r : null;
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("declinePendingAction", c -> {
            User u = c.user();
            Group g = group(c);
            Member m = member(g, u);
            if (!m.pendingStatus.remove(c.str("action", "pendingAction"))) throw new Refusal(605, "NO_PENDING_ACTION");
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("resetMembersBalance", c -> {
            Group g = managed(c);
            for (Member m : g.members.values()) {
                m.paid = 0;
                m.redeemed = 0;
                m.approvedSum = 0;
            }
            g.lmDate = b.now();
            return Backend.ok();
        });

        // ---- GroupManagerRoute ----
        b.route("approveToLeave", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("userNum"));
            if (!"request".equals(m.leaveFlag)) throw new Refusal(605, "NO_LEAVE_REQUEST");
            m.leaveFlag = "requestApproved";
            m.partiStatus = "left";
            if (m.uid != null) b.notify(b.usersByUid.get(m.uid), "approveToLeave", g, 0, null);
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("archiveEvent", c -> {
            Group g = managed(c);
            if (g.balance > 0) throw new Refusal(605, "GROUP_HAS_BALANCE");
            g.status = "archived";
            g.lmDate = b.now();
            for (Member m : g.members.values()) {
                if (m.uid != null && !g.managers.contains(m.phone)) b.notify(b.usersByUid.get(m.uid), "groupArchived", g, 0, null);
            }
            return Backend.ok();
        });
        b.route("kickMember", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("userNum", "uNum"));
            if (g.managers.contains(m.phone)) throw new Refusal(605, "CANNOT_KICK_MANAGER");
            m.partiStatus = "kicked";
            if (m.uid != null) b.notify(b.usersByUid.get(m.uid), "kick", g, 0, null);
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("remindMemberToPay", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("userNum"));
            if (m.uid == null) throw new Refusal(605, "MEMBER_NOT_REGISTERED");
            b.notify(b.usersByUid.get(m.uid), "reminder", g, 0, null);
            return Backend.ok();
        });
        b.route("approveMember", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("userNum"));
            m.approvedSum = c.num("sum");
            m.approved = true;
            if (m.uid != null) b.notify(b.usersByUid.get(m.uid), "approved", g, m.approvedSum, null);
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("disapproveMember", c -> {
            Group g = managed(c);
            Member m = other(g, c.str("userNum"));
            m.approvedSum = 0;
            m.approved = false;
            if (m.uid != null) b.notify(b.usersByUid.get(m.uid), "disapproved", g, 0, null);
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("setWebPayment", c -> {
            Group g = managed(c);
            g.webPayment = c.bool("webPayment");
            return touched(g);
        });
        b.route("setGroupHiddenBalanceStatus", c -> {
            Group g = managed(c);
            g.hiddenBalance = c.bool("hiddenBalance");
            return touched(g);
        });
        b.route("setGroupHiddenPayAmountsStatus", c -> {
            Group g = managed(c);
            g.hiddenPayAmounts = c.bool("hiddenPayAmounts");
            return touched(g);
        });
        b.route("setGroupHiddenMembersStatus", c -> {
            Group g = managed(c);
            g.hiddenMembers = c.bool("hiddenMembers");
            return touched(g);
        });
        b.route("setPublicStatus", c -> {
            Group g = managed(c);
            g.isPublic = c.bool("isPublic");
            return touched(g);
        });
        b.route("exportEventTransaction", this::export);
        b.page("/export/", (ex, rest, body) -> {
            byte[] csv = b.images.get("export-" + rest);
            if (csv == null) Backend.send(ex, 404, "text/plain", new byte[0]);
            else Backend.send(ex, 200, "text/csv", csv);
        });

        // ---- GroupP2PRoute ----
        b.route("getUserPhoneByUid", c -> {
            c.user();
            User other = b.usersByUid.get(c.str("uid", "uId", "userId"));
            if (other == null) throw new Refusal(507, "USER_NOT_FOUND");
            JsonObject o = new JsonObject();
            o.addProperty("phoneNum", other.phone);
            return o;
        });
        b.route("createP2PEntry", this::createP2P);
        b.route("sendP2PPayRequest", c -> {
            User u = c.user();
            Group g = p2p(c, u);
            double amount = c.num("amount", "amt", "reqAmt");
            if (amount <= 0) throw new Refusal(605, "WRONG_AMOUNT");
            JsonObject item = feed(g, u, "p2pRequest", c.str("comment", "text", "msg"), amount);
            item.addProperty("status", "pending");
            Member partner = partner(g, u);
            if (partner.uid != null) b.notify(b.usersByUid.get(partner.uid), "groupInvitation", g, amount, "p2pRequest");
            JsonObject o = Backend.ok();
            o.addProperty("requestId", item.get("_id").getAsString());
            return o;
        });
        b.route("setP2PFeedStatus", c -> {
            User u = c.user();
            Group g = p2p(c, u);
            feedItem(g, c.str("feedId", "requestId", "id")).addProperty("status", nz(c.str("status", "feedStatus"), "seen"));
            g.lmDate = b.now();
            return Backend.ok();
        });
        b.route("hideP2PGroup", c -> {
            User u = c.user();
            member(group(c), u).hidden = true;
            return Backend.ok();
        });
        b.route("users/getPersonalMessage", c -> {
            c.user();
            User other = b.usersByUid.get(c.str("uid", "uId", "userId"));
            if (other == null) throw new Refusal(507, "USER_NOT_FOUND");
            JsonObject o = new JsonObject();
            o.addProperty("message", other.pMessage);
            return o;
        });

        // ---- CouponsRoute ----
        b.route("validateCoupon", c -> {
            c.user();
            String code = AccountsRoutes.nz(c.str("couponCode"));
            Coupon coupon = b.coupons.get(code.substring(code.lastIndexOf('/') + 1));
            JsonObject o = new JsonObject();
            o.addProperty("status", coupon == null ? "Invalid" : coupon.usedBy != null ? "Expired" : "Valid");
            if (coupon != null) {
                o.addProperty("title", coupon.code);
                o.addProperty("description", "Adds " + coupon.amount + " to the group");
            }
            return o;
        });
        b.route("useCoupon", c -> {
            User u = c.user();
            Coupon coupon = coupon(c.str("couponCode"));
            Group g = group(c);
            member(g, u);
            coupon.usedBy = u.uid;
            coupon.groupId = g.id;
            g.balance += coupon.amount;
            g.totCollected += coupon.amount;
            feed(g, u, "trans", "coupon " + coupon.code, coupon.amount);
            JsonObject o = Backend.ok();
            o.addProperty("amount", coupon.amount);
            return o;
        });
    }

    // ---- group creation and edit ----

    private JsonElement createEvent(Call c) {
        User u = c.user();
        String title = c.str("title");
        if (title == null || title.trim().isEmpty()) throw new Refusal(605, "MISSING_TITLE");
        Group g = new Group();
        g.id = "g" + Backend.id();
        g.title = title.trim();
        g.description = nz(c.str("description"), "");
        g.reqAmt = c.num("amt");
        g.totalRequiredAmount = c.num("totalRequiredAmount");
        g.cat = (int) c.num("category");
        g.isPublic = c.bool("isPublic");
        g.webPayment = c.bool("webPayment");
        g.muteAll = c.bool("muteAll");
        g.disableChat = c.bool("disableChat");
        g.hiddenBalance = c.bool("hiddenBalance");
        g.hiddenMembers = c.bool("hiddenMembers");
        g.hiddenPayAmounts = c.bool("hiddenPayAmounts");
        g.payOptionsEnable = c.bool("payOptionsEnable");
        g.payOptionsOtherAmount = c.bool("payOptionsOtherAmount");
        g.dueDate = c.str("dueDate");
        g.iconImg = c.str("imageUrl");
        g.currency = u.currency;
        int n = 0;
        for (JsonObject option : Json.objects(c.body, "payOptions")) {
            option.addProperty("_id", "o" + (++n));
            option.addProperty("countPaid", 0);
            option.addProperty("quantityLeft", (int) Json.num(option, "quantity"));
            g.payOptions.add(option);
        }
        g.cDate = b.now();
        Member me = join(g, u.phone, u);
        me.partiStatus = "attending";
        g.managers.add(u.phone);
        for (String phone : Json.strings(c.body, "pbMembers")) invite(g, phone, null);
        for (String phone : Json.strings(c.body, "nonPbMembers")) invite(g, phone, null);
        b.groups.put(g.id, g);
        g.lmDate = b.now();
        JsonObject o = new JsonObject();
        o.add("event", toJson(g, u, b));
        return o;
    }

    private JsonElement editEvent(Call c) {
        Group g = managed(c);
        if (c.str("title") != null) {
            if (c.str("title").trim().isEmpty()) throw new Refusal(605, "MISSING_TITLE");
            g.title = c.str("title").trim();
        }
        if (c.str("description") != null) g.description = c.str("description");
        if (c.str("location") != null) g.location = c.str("location");
        if (c.str("dueDate") != null) g.dueDate = c.str("dueDate");
        if (c.str("iconImg") != null) g.iconImg = c.str("iconImg");
        if (Json.has(c.body, "reqAmt")) g.reqAmt = c.num("reqAmt");
        g.payOptionsEnable = c.bool("payOptionsEnable");
        g.payOptionsOtherAmount = c.bool("payOptionsOtherAmount");
        if (Json.has(c.body, "payOptions")) {
            g.payOptions = new JsonArray();
            for (JsonObject option : Json.objects(c.body, "payOptions")) g.payOptions.add(option);
        }
        feed(g, c.user(), "metadata", null, 0);
        return Backend.ok();
    }

    /** A member with money in the group asks the manager (leaveFlag "request"); others leave at once. */
    private JsonElement leaveGroup(Call c) {
        User u = c.user();
        Group g = group(c);
        Member m = member(g, u);
        if (g.managers.contains(u.phone) && g.managers.size() == 1 && g.members.size() > 1) throw new Refusal(605, "LAST_MANAGER");
        if (m.paid - m.redeemed > 0) {
            m.leaveFlag = "request";
            for (String manager : g.managers) {
                User mu = b.userByPhone(manager);
                if (mu != null) b.notify(mu, "leaveGroupRequest", g, 0, u.name());
            }
        } else {
            m.partiStatus = "left";
            feed(g, u, "members", null, 0).get("data").getAsJsonObject().addProperty("action", "left");
        }
        g.lmDate = b.now();
        return Backend.ok();
    }

    private JsonElement export(Call c) {
        Group g = managed(c);
        StringBuilder csv = new StringBuilder("time,phone,type,amount\n");
        for (JsonObject item : g.feed) {
            String type = Json.str(item, "feedType");
            if (!"trans".equals(type) && !"redeem".equals(type)) continue;
            csv.append(Json.str(item, "time")).append(',').append(Json.str(item, "iNum")).append(',').append(type).append(',')
                    .append(Json.num(Json.obj(item, "data"), "amount")).append('\n');
        }
        String id = Backend.id();
        b.images.put("export-" + id, csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject o = Backend.ok();
        o.addProperty("shareLink", b.baseUrl() + "/export/" + id);
        return o;
    }

    private JsonElement createP2P(Call c) {
        User u = c.user();
        String phone = c.str("phoneNum", "phone", "partner", "partnerNum", "uNum");
        if (phone == null || phone.equals(u.phone)) throw new Refusal(605, "WRONG_PARTNER");
        Group g = null;
        for (Group x : b.groups.values()) {
            if ("p2p".equals(x.type) && x.members.containsKey(u.phone) && x.members.containsKey(phone)) g = x;
        }
        if (g == null) {
            g = new Group();
            g.id = "p" + Backend.id();
            g.type = "p2p";
            g.currency = u.currency;
            g.cDate = b.now();
            User other = b.userByPhone(phone);
            g.title = other != null ? other.name() : phone;
            join(g, u.phone, u);
            join(g, phone, other);
            b.groups.put(g.id, g);
        }
        member(g, u).hidden = false;
        g.lmDate = b.now();
        JsonObject o = new JsonObject();
        JsonObject json = toJson(g, u, b);
        o.add("event", json);
        o.add("mPayGroup", json);
        return o;
    }

    // ---- shared helpers ----

    private Coupon coupon(String code) {
        Coupon coupon = code == null ? null : b.coupons.get(code.substring(code.lastIndexOf('/') + 1));
        if (coupon == null) throw new Refusal(507, "COUPON_NOT_FOUND");
        if (coupon.usedBy != null) throw new Refusal(605, "COUPON_USED");
        return coupon;
    }

    private JsonElement touched(Group g) {
        g.lmDate = b.now();
        return Backend.ok();
    }

    Group group(Call c) {
        Group g = b.groups.get(nz(c.str("eventId", "groupId"), ""));
        if (g == null) throw new Refusal(507, "GROUP_NOT_FOUND");
        return g;
    }

    /** The caller's member record; 605 NOT_A_MEMBER if the caller is not in the group. */
    static Member member(Group g, User u) {
        Member m = g.members.get(u.phone);
        if (m == null || "kicked".equals(m.partiStatus)) throw new Refusal(605, "NOT_A_MEMBER");
        return m;
    }

    static void requireManager(Group g, User u) {
        if (!g.managers.contains(u.phone)) throw new Refusal(605, "NOT_MANAGER");
    }

    private Group managed(Call c) {
        User u = c.user();
        Group g = group(c);
        requireManager(g, u);
        return g;
    }

    private static Member other(Group g, String phone) {
        Member m = phone == null ? null : g.members.get(phone);
        if (m == null) throw new Refusal(605, "NOT_A_MEMBER");
        return m;
    }

    private Group p2p(Call c, User u) {
        Group g = group(c);
        if (!"p2p".equals(g.type)) throw new Refusal(605, "NOT_P2P");
        member(g, u);
        return g;
    }

    static Member partner(Group g, User u) {
        for (Member m : g.members.values()) if (!m.phone.equals(u.phone)) return m;
        throw new Refusal(605, "NO_PARTNER");
    }

    private JsonObject feedItem(Group g, String id) {
        for (JsonObject item : g.feed) if (item.get("_id").getAsString().equals(id)) return item;
        throw new Refusal(605, "WRONG_FEED_DATA");
    }

    Member join(Group g, String phone, User user) {
        Member m = g.members.get(phone);
        if (m == null) {
            m = new Member();
            m.phone = phone;
            g.members.put(phone, m);
        }
        if (user != null) {
            m.uid = user.uid;
            m.name = user.name();
        }
        return m;
    }

    /** Adds (or re-adds) an invited member; a registered user gets a groupInvitation notification. */
    private void invite(Group g, String phone, String name) {
        if (phone == null || phone.isEmpty()) throw new Refusal(605, "MISSING_PHONE");
        User user = b.userByPhone(phone);
        Member m = join(g, phone, user);
        if (m.name.isEmpty() && name != null) m.name = name;
        if (!"attending".equals(m.partiStatus)) m.partiStatus = "maybe";
        if (!m.pendingStatus.contains("invite")) m.pendingStatus.add("invite");
        if (user != null) b.notify(user, "groupInvitation", g, 0, null);
        g.lmDate = b.now();
    }

    /** Adds a feed item (FeedItem fields) and marks the group changed. */
    JsonObject feed(Group g, User by, String type, String text, double amount) {
        JsonObject data = new JsonObject();
        if (text != null) data.addProperty("text", text);
        if (amount != 0) data.addProperty("amount", amount);
        data.addProperty("currency", g.currency);
        JsonObject item = new JsonObject();
        item.addProperty("_id", "f" + Backend.id());
        item.addProperty("feedType", type);
        item.addProperty("status", "active");
        item.addProperty("iId", by.uid);
        item.addProperty("iNum", by.phone);
        item.addProperty("paygroup", g.id);
        item.addProperty("time", Backend.iso(b.now()));
        item.add("data", data);
        g.feed.add(item);
        g.lmDate = b.now();
        return item;
    }

    static String nz(String s, String orElse) {
        return s == null ? orElse : s;
    }

    private static String dueDateIso(String dueDate) {
        if (dueDate == null || dueDate.isEmpty()) return null;
        if (Backend.parseIso(dueDate) != 0) return dueDate;
        for (String pattern : List.of("dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "dd.MM.yyyy")) {
            try {
                LocalDate d = LocalDate.parse(dueDate, DateTimeFormatter.ofPattern(pattern));
                return Backend.iso(d.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** PayGroup as the app reads it, for this viewer. */
    static JsonObject toJson(Group g, User viewer, Backend b) {
        JsonObject meta = new JsonObject();
        meta.addProperty("title", g.title);
        meta.addProperty("cat", g.cat);
        meta.addProperty("location", g.location);
        meta.addProperty("description", g.description);
        String due = dueDateIso(g.dueDate);
        if (due != null) meta.addProperty("dueDate", due);
        meta.addProperty("iconImg", g.iconImg);
        meta.addProperty("coverImg", g.coverImg);
        meta.addProperty("isPublic", g.isPublic);
        meta.addProperty("disableChat", g.disableChat);
        meta.addProperty("hiddenPayAmounts", g.hiddenPayAmounts);
        meta.addProperty("hiddenMembers", g.hiddenMembers);
        meta.addProperty("hiddenBalance", g.hiddenBalance);
        meta.addProperty("webPayment", g.webPayment);
        meta.addProperty("reqAmt", g.reqAmt);
        meta.addProperty("totalRequiredAmount", g.totalRequiredAmount);
        if (g.isPublic) meta.addProperty("publicLink", b.baseUrl() + "/g/" + g.id);
        if (g.recurring != null) meta.add("recurringSetting", g.recurring);

        JsonArray members = new JsonArray();
        JsonArray managers = new JsonArray();
        for (Member m : g.members.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.uid != null ? m.uid : m.phone);
            if (m.uid != null) o.addProperty("uId", m.uid);
            o.addProperty("uNum", m.phone);
            o.addProperty("un", m.name);
            User mu = m.uid == null ? null : b.usersByUid.get(m.uid);
            if (mu != null) o.addProperty("up", mu.picture);
            o.addProperty("uBal", m.paid - m.redeemed);
            o.addProperty("paidAmount", m.paid);
            o.addProperty("redeemedAmount", m.redeemed);
            o.addProperty("approvedSum", m.approvedSum);
            o.addProperty("approved", m.approved);
            o.addProperty("payStatus", m.paid + m.approvedSum > 0 ? "paid" : "not");
            o.addProperty("partiStatus", m.uid == null && "maybe".equals(m.partiStatus) ? "noReg" : m.partiStatus);
            o.addProperty("noRegFlag", m.uid == null);
            if (m.leaveFlag != null) o.addProperty("leaveFlag", m.leaveFlag);
            o.add("pendingStatus", Backend.GSON.toJsonTree(m.pendingStatus));
            o.addProperty("feedReadNum", m.feedReadNum);
            o.addProperty("groupId", g.id);
            members.add(o);
            if (g.managers.contains(m.phone)) {
                JsonObject mg = new JsonObject();
                mg.addProperty("phoneNum", m.phone);
                mg.addProperty("name", m.name);
                mg.addProperty("id", m.uid);
                managers.add(mg);
            }
        }
        JsonObject back = new JsonObject();
        back.addProperty("cDate", Backend.iso(g.cDate));
        back.addProperty("type", g.type);

        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.title);
        o.addProperty("type", g.type);
        o.addProperty("status", g.status);
        o.addProperty("currency", g.currency);
        o.addProperty("balance", g.balance);
        o.addProperty("totCollected", g.totCollected);
        o.addProperty("totRedeemed", g.totRedeemed);
        o.addProperty("lmDate", Backend.iso(g.lmDate));
        o.addProperty("feedNum", g.feed.size());
        o.addProperty("muted", g.muteAll);
        o.add("meta", meta);
        o.add("backData", back);
        o.add("members", members);
        o.add("managers", managers);
        o.add("feed", Json.array(g.feed));
        o.add("payOptions", g.payOptions);
        o.addProperty("payOptionsEnable", g.payOptionsEnable);
        o.addProperty("payOptionsOtherAmount", g.payOptionsOtherAmount);
        if ("p2p".equals(g.type)) {
            Member[] pair = g.members.values().toArray(new Member[0]);
            o.addProperty("p2pId1", pair[0].uid != null ? pair[0].uid : pair[0].phone);
            o.addProperty("p2pId2", pair[1].uid != null ? pair[1].uid : pair[1].phone);
            JsonObject bal = new JsonObject();
            bal.addProperty("member0", pair[0].paid - pair[0].redeemed);
            bal.addProperty("member1", pair[1].paid - pair[1].redeemed);
            o.add("p2pBalance", bal);
            JsonObject hidden = new JsonObject();
            hidden.addProperty("member0", pair[0].hidden);
            hidden.addProperty("member1", pair[1].hidden);
            o.add("p2pHidden", hidden);
        }
        return o;
    }
}
