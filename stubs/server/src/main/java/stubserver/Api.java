// The server stand-in for the app's own HTTP API: the path table and the views of records shared by its handlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.d;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Api {
    /** A handler: the result it returns is sent as the envelope's result (JSON text, or plain text for a String). */
    interface H {
        Object run(Req q) throws Exception;
    }

    static final String OK = "success";
    /** orderStatus in service: to book a visit, to sign in, signed in (10, 11, 4; a waterproof construction's 13, 14, 12). */
    static final String[] SERVING = {"10", "11", "4", "13", "14", "12"};
    /** orderStatus of a cancelled order: the app reads 6 and 7 as ended (3 and 9 as waiting to be received). */
    static final String CANCELLED = "7";
    /** orderStatus of each list tab: service person's 1..4, manager's 1..6 (已结束: finished and cancelled). */
    static final List<List<String>> MY = List.of(List.of("2"), List.of(SERVING), List.of("5"), List.of("6"));
    static final List<List<String>> MANAGE = List.of(List.of("0"), List.of("1"), List.of("2"), List.of(SERVING), List.of("5"), List.of("6", CANCELLED));

    private Api() {
    }

    static Map<String, H> routes(Store db) {
        Map<String, H> m = new LinkedHashMap<>();
        Users.add(m, db);
        Orders.add(m, db);
        Service.add(m, db);
        Money.add(m, db);
        Forum.add(m, db);
        Misc.add(m, db);
        return m;
    }

    // ---- users ----

    static boolean manager(JsonObject u) {
        return n(u, "roleType") == 3 || n(u, "roleType") == 4;
    }

    /** An org and the orgs under it (a head office sees its branches). */
    static boolean inOrg(Store db, JsonObject u, String orgId) {
        if (orgId == null) return false;
        if (eq(u, "orgId", orgId)) return true;
        JsonObject org = db.find("orgs", "id", orgId);
        return org != null && eq(org, "pid", s(u, "orgId"));
    }

    static String orgName(Store db, String orgId) {
        JsonObject org = db.find("orgs", "id", orgId);
        return org == null ? null : s(org, "name");
    }

    /** What a user may read of a record: no secrets. */
    static JsonObject pub(JsonObject u) {
        JsonObject r = u.deepCopy();
        for (String k : List.of("password", "cashoutPassword", "cashoutFails", "signDates", "orgCredits", "scores", "appInfo", "followClassIds", "blocked")) r.remove(k);
        return r;
    }

    /** The login answer (UserModel). */
    static JsonObject login(Store db, JsonObject u) {
        JsonObject r = Store.put(pub(u), o("orgName", orgName(db, s(u, "orgId")), "isPwd", u.has("password") ? 1 : 0), "orgName", "isPwd");
        if (!r.has("isRealnameVerify")) r.addProperty("isRealnameVerify", 0);
        return r;
    }

    static int credit(JsonObject u) {
        JsonObject c = u.getAsJsonObject("orgCredits");
        return c == null ? 0 : c.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum();
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A user's page (UserEntity / UserInfoModel) as the viewer sees it, with the counts computed from the store. */
    static JsonObject profile(Store db, JsonObject u, JsonObject viewer) {
        JsonObject r = login(db, u);
        String id = s(u, "id"), mobile = s(u, "mobile");
        JsonObject cfg = db.obj("config");
        boolean self = viewer != null && eq(viewer, "id", id);
        r.addProperty("creditLast", credit(u));
        r.addProperty("isMoneyPassWord", u.has("cashoutPassword") ? "1" : "0");
        r.addProperty("isSignin", u.has("signDates") && u.get("signDates").toString().contains(Store.today()) ? "1" : "0");
        r.addProperty("inviteUrl", db.base + "h5/invite?code=" + s(u, "code"));
        Store.put(r, cfg, "aboutUsUrl", "bankCardAuthUrl", "antifakePhone");
        JsonObject mgr = db.rows("users", x -> n(x, "roleType") == 3 && eq(x, "orgId", s(u, "orgId"))).stream().findFirst().orElse(null);
        if (mgr != null) Store.put(r, o("manager", s(mgr, "realname"), "managerMobile", s(mgr, "mobile")), "manager", "managerMobile");
        r.addProperty("isManager", manager(u) ? "1" : "0");
        r.addProperty("isHasFellow", db.rows("fellows", f -> eq(f, "managerUid", id) || eq(f, "fuid", id)).isEmpty() ? "0" : "1");
        r.addProperty("level1", n(u, "level"));
        r.addProperty("registerTime", s(u, "createTime"));
        r.addProperty("nowScore", money(db.rows("scoreAccounts", a -> eq(a, "uid", id)).stream().mapToDouble(a -> d(a, "nowScore")).sum()));
        r.addProperty("trackUserNum", db.rows("users", x -> eq(x, "trackerUid", id)).size());
        List<JsonObject> booked = db.rows("orders", x -> eq(x, "orderPersonPhone", mobile) || eq(x, "creatorUid", id));
        r.add("appointment", o("waitTake", count(booked, "0", "1", "2"), "service", count(booked, SERVING), "confirm", count(booked, "5"), "finish", count(booked, "6")));
        List<JsonObject> mine = db.rows("orders", x -> eq(x, "servicePerson", id));
        r.add("order", o("id", id, "waitAssign", count(mine, "2"), "servicing", count(mine, SERVING), "scoreReject",
                db.rows("scoreSubsidies", x -> eq(x, "servicePerson", id) && n(x, "subsidyStatus") == Money.SCORE_REJECTED).size(),
                "comment", mine.stream().filter(x -> x.has("orderComment")).count()));
        // the my tab hides 审核试压员 (1), 新增客户 (3) and 邀请好友 (5) whenever an entry names them: those are sent only where hidden
        JsonArray member = new JsonArray();
        String[] titles = {"审核试压员", "新增试压员", "新增客户", "工友", "邀请好友"};
        for (int i = 1; i <= 4; i++) {
            boolean show = i <= 2 ? manager(u) : i == 3 ? n(u, "roleType") >= 2 && n(u, "roleType") <= 4 : n(u, "roleType") == 1;
            if (!show || i == 2 || i == 4) member.add(o("num", String.valueOf(i), "title", titles[i - 1], "isShow", show ? "1" : "0"));
        }
        r.add("member", member);
        List<JsonObject> done = db.rows("orders", x -> eq(x, "servicePerson", id) && eq(x, "orderStatus", "6"));
        r.addProperty("orderFinished", done.size());
        r.addProperty("thisMonthOrderFinished", done.stream().filter(x -> String.valueOf(s(x, "finishTime")).startsWith(now().substring(0, 7))).count());
        if (viewer != null && !self) {
            r.remove("mobile");
            r.remove("idNum");
            r.remove("bankCard");
            r.remove("token");
            r.addProperty("isBlock", viewer.has("blocked") && viewer.get("blocked").toString().contains("\"" + id + "\"") ? 1 : 0);
            if (!eq(u, "inviterUid", s(viewer, "id"))) r.remove("inviterRemark");
            if (!eq(u, "trackerUid", s(viewer, "id"))) r.remove("trackerRemark");
        } else if (viewer == null) {
            r.remove("token");
        }
        return r;
    }

    static long count(List<JsonObject> orders, String... states) {
        return orders.stream().filter(x -> List.of(states).contains(s(x, "orderStatus"))).count();
    }

    /** The people a user finds in a phone/name list (FriendEntity, UserRecordsModel, ...). */
    static JsonObject friend(Store db, JsonObject u) {
        return Store.put(o("uid", s(u, "id"), "registerTime", s(u, "createTime"), "firstOrderTag",
                        db.rows("orders", x -> eq(x, "orderPersonPhone", s(u, "mobile"))).isEmpty() ? 0 : 1),
                u, "id", "nickname", "realname", "mobile", "avatarUrl", "diamondLast", "signature", "level", "postTag", "orderTag", "inviterRemark", "trackerRemark");
    }

    // ---- orders ----

    static String dictName(Store db, String dict, String code) {
        for (JsonObject d : db.rows("dicts", x -> eq(x, "dictCode", dict)))
            for (var e : d.getAsJsonArray("list")) if (eq(e.getAsJsonObject(), "code", code)) return s(e.getAsJsonObject(), "name");
        return null;
    }

    static final Map<String, String> STATUS_NAMES = Map.ofEntries(Map.entry("0", "电话单"), Map.entry("1", "待派单"), Map.entry("2", "待接单"),
            Map.entry("10", "待预约"), Map.entry("11", "待签到"), Map.entry("4", "服务中"), Map.entry("13", "待预约"), Map.entry("14", "待签到"), Map.entry("12", "服务中"),
            Map.entry("5", "待审核"), Map.entry("6", "已完成"), Map.entry(CANCELLED, "已取消"));

    /** An order as the detail and list models read it: the record plus names, people and addresses. */
    static JsonObject order(Store db, JsonObject o) {
        JsonObject r = o.deepCopy();
        r.remove("logs");
        String st = s(o, "orderStatus");
        r.addProperty("orderServiceTypeName", dictName(db, "orderServiceType1", s(o, "orderServiceType")));
        r.addProperty("orderStatusName", STATUS_NAMES.get(st));
        r.addProperty("statusIconName", STATUS_NAMES.get(st));
        // the detail screens' icon: 1 to assign, 2 to receive, 3 in service, 4 in review, 5/6/7 finished (unqualified/rectified/qualified), 8 cancelled
        Integer icon = switch (String.valueOf(st)) {
            case "1" -> 1;
            case "2" -> 2;
            case "10", "11", "4", "13", "14", "12" -> 3;
            case "5" -> 4;
            case "6" -> o.has("statusIcon") ? n(o, "statusIcon") : 7;
            case CANCELLED -> 8;
            default -> null;
        };
        r.addProperty("statusIcon", icon);
        r.addProperty("statusDetail", CANCELLED.equals(st) ? 2 : 1);
        r.addProperty("orgName", orgName(db, s(o, "orgId")));
        JsonObject sp = db.user(s(o, "servicePerson"));
        if (sp != null) {
            r.addProperty("servicePersonName", s(sp, "realname"));
            r.addProperty("servicePersonPhone", s(sp, "mobile"));
        }
        // a booking sends the region's names as customerProvince / customerCity / customerArea, and the place as customerQuarter + customerHouse
        String prov = place(o, "customerProvince"), city = place(o, "customerCity"), area = place(o, "customerArea");
        String detail = o.has("customerAddr") ? s(o, "customerAddr") : (String.valueOf(s(o, "customerQuarter")) + String.valueOf(s(o, "customerHouse"))).replace("null", "");
        String addr = String.join("", List.of(String.valueOf(prov), String.valueOf(city), String.valueOf(area), detail)).replace("null", "");
        r.addProperty("serviceAddr", addr);
        r.addProperty("customerArr", addr);
        r.addProperty("serviceDetailAddr", detail);
        r.addProperty("customerDetailAddr", detail);
        r.addProperty("addrStatus", 1);
        r.addProperty("listTime", o.has("visitServiceTime") ? s(o, "visitServiceTime") : s(o, "orderServiceTime"));
        r.addProperty("orderPersonName", s(o, "orderPerson"));
        r.addProperty("orderPerson1", s(o, "orderPerson"));
        r.addProperty("orderPersonPhone1", s(o, "orderPersonPhone"));
        r.addProperty("orderPersonType1Name", dictName(db, "personType", s(o, "orderPersonType")));
        // 结束订单 on a row goes on at flag -1 (1: a pipe photo failed to upload, else: photos not submitted); what is stored here was submitted
        r.addProperty("flag", -1);
        r.addProperty("isAttachs", o.has("floors") || o.has("attachs") ? "1" : "0");
        r.addProperty("isComment", o.has("orderComment") ? "1" : "0");
        r.addProperty("finishSituation", dictName(db, "orderCheckStatus", s(o, "orderFinishStatus")));
        r.addProperty("orderFinishStatusName", s(r, "finishSituation"));
        r.addProperty("finishRemark", s(o, "orderFinishRemark"));
        r.addProperty("status", st == null ? 0 : List.of("6", CANCELLED).contains(st) ? 2 : 1);
        if (!o.has("customerInfo")) {
            r.add("customerInfo", Store.put(o("serviceAddr", addr, "serviceProvinceText", prov, "serviceCityText", city,
                    "serviceAreaText", area, "serviceDetailAddr", detail, "serviceProvinceId", s(o, "customerProvince"),
                    "serviceCityId", s(o, "customerCity"), "serviceAreaId", s(o, "customerArea")), o, "customerName", "customerPhone", "orderPerson", "orderPersonPhone", "orderPersonType"));
        }
        r.addProperty("url", db.base + "h5/order?id=" + s(o, "id"));
        return r;
    }

    /** A region's name: its ...Text, or the field itself where a booking sent the name there. */
    private static String place(JsonObject o, String k) {
        return o.has(k + "Text") ? s(o, k + "Text") : s(o, k);
    }

    /** Orders the user may manage (managers: their org and the orgs under it; others: those they serve). */
    static List<JsonObject> managed(Store db, JsonObject u) {
        return db.rows("orders", x -> manager(u) ? inOrg(db, u, s(x, "orgId")) : eq(x, "servicePerson", s(u, "id")));
    }

    static JsonObject mayChange(Store db, Req q, String idKey) {
        JsonObject u = q.me(), o = db.get("orders", q.s(idKey));
        if (!manager(u) && !eq(o, "servicePerson", s(u, "id")) && !eq(o, "creatorUid", s(u, "id")) && !eq(o, "orderPersonPhone", s(u, "mobile")))
            throw new Fail(10004, "无权操作该订单");
        return o;
    }

    /** Moves an order to a state, writing the change to its log. */
    static JsonObject state(Store db, JsonObject o, String status, String procedure, String remark, JsonObject by) {
        if (status != null) o.addProperty("orderStatus", status);
        if (!o.has("logs")) o.add("logs", new JsonArray());
        JsonArray logs = o.getAsJsonArray("logs");
        logs.add(o("id", String.valueOf(logs.size() + 1), "procedure", procedure, "proceduce", procedure, "remark", remark,
                "createUname", by == null ? null : s(by, "realname"), "mobile", by == null ? null : s(by, "mobile"), "createTime", now(), "color", "#005B4E"));
        return o;
    }

    /** A message to a user (the message screens list them by class). */
    static void notify(Store db, String uid, String classify, String type, String title, String content, String foreignId) {
        if (uid != null) db.insert("messages", o("uid", uid, "classify", classify, "type", type, "title", title, "content", content,
                "message", content, "foreignId", foreignId, "tid", foreignId, "isRead", "0", "senderName", "系统通知"));
    }

    static JsonArray files(Store db, String ids) {
        return Store.array(db.files(ids));
    }

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(10002, msg);
    }
}
