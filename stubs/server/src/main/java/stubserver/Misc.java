// The server stand-in for the app's own HTTP API: settings, dictionaries, version, uploads, orgs, contacts, feedback and statistics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Api.OK;
import static stubserver.Api.manager;
import static stubserver.Api.money;
import static stubserver.Api.need;
import static stubserver.Store.d;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Misc {
    private static final List<String> SERVICE_TYPES = List.of("1", "2", "3", "4");

    private Misc() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        JsonObject cfg = db.obj("config");
        m.put("app/access/getDisplay", q -> o("display", n(cfg, "display")));
        m.put("app/config/set", q -> {
            cfg.addProperty("display", n(q.obj("config"), "isDisplay"));
            return OK;
        });
        // the update package: a placeholder served under the version's url, its length given, so that the download runs
        try {
            // The placeholder is 4096 zero bytes, which is not a valid package, so the client can
            // finish the download and check its length but has nothing it could install.
            byte[] apk = new byte[4096];
            db.putFile(s(db.obj("version"), "url").replace(db.base + "files/", ""), apk);
            db.obj("version").addProperty("fileLength", apk.length);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        m.put("app/version/getVersionInfo", q -> {
            JsonObject v = db.obj("version").deepCopy();
            boolean newer = q.i("version", 0) < n(v, "versionCode");
            v.addProperty("isNewVersion", !newer ? "0" : n(v, "forcedUpdate") == 1 ? "2" : "1");
            v.addProperty("needUpdate", newer);
            return v;
        });
        m.put("v1/app/dict/getAll", q -> Store.array(db.rows("dicts", r -> q.s("code", "").isEmpty() || eq(r, "dictCode", q.s("code")))));
        m.put("app/reserve/getFieldsList", q -> db.obj("fields"));
        m.put("v1/app/servicepic/queryTemplate", q -> db.obj("template"));
        m.put("app/reserve/serviceMobile", q -> s(cfg, "serviceMobile"));
        m.put("app/user/userServiceContract", q -> o("userServiceUrl", s(cfg, "userServiceUrl")));
        m.put("app/reserve/reserveMobile", q -> {
            JsonObject org = db.find("orgs", "id", Orders.org(db, q.s("area")));
            return org != null && org.has("phone") ? s(org, "phone") : s(cfg, "hotline");
        });
        m.put("app/question/getList", q -> Store.page(q, db.rows("questions", r -> eq(r, "type", q.s("type", s(r, "type")))
                && eq(r, "status", q.s("status", "1")) && Store.like(r, q.s("keyWords"), "question", "answer"))));
        m.put("app/question/detail", q -> db.get("questions", q.s("id")));
        m.put("app/fake/check", q -> {
            JsonObject r = db.find("fakeCodes", "code", q.s("fwcode"));
            need(r != null, "未查询到该防伪码，谨防假冒");
            r.addProperty("searchCount", String.valueOf(n(r, "searchCount") + 1));
            if (!r.has("firstSearchTime")) r.addProperty("firstSearchTime", now());
            return r;
        });
        m.put("app/feedback/feedBack", q -> {
            JsonObject u = q.me();
            need(q.s("feedBackContent", "").trim().length() > 0, "请输入反馈内容");
            return s(db.insert("feedbacks", o("uid", s(u, "id"), "feedBackType", q.s("feedBackType"), "feedBackContent", q.s("feedBackContent"),
                    "feedBackAttachs", Api.files(db, q.s("feedBackImgIds")), "feedBackTime", now(), "feedBackUserName", s(u, "nickname"),
                    "replyNum", "0", "replyHistory", new JsonArray())), "id");
        });
        m.put("app/feedback/getFeedBackHistory", q -> Store.page(q, Orders.sorted(db.rows("feedbacks", r -> eq(r, "uid", s(q.me(), "id"))))));
        m.put("app/feedback/getFeedBackInfo", q -> {
            JsonObject r = db.get("feedbacks", q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")), "反馈不存在");
            return r;
        });
        // uploads: multipart here, or straight to the object store (PUT) followed by saveFile
        m.put("app/attach/upload", q -> {
            need(!q.files.isEmpty(), "请选择文件");
            JsonArray a = Store.array(q.files);
            return o("infos", a, "list", a);
        });
        // The access key, secret and token are the fixed word "stub", and the endpoint is this
        // server's own base address, so an upload sent with them comes back to this stub instead
        // of reaching a real object store.
        m.put("v1/app/attachment/getStsCredentials", q -> o("accessKeyId", "stub", "accessKeySecret", "stub", "securityToken", "stub", "expiration",
                LocalDate.now().plusDays(1) + "T00:00:00Z", "expirationLong", System.currentTimeMillis() + 86_400_000L, "requestId", Store.token(),
                "endpoint", db.base.replaceFirst("/$", ""), "ossBucket", "waterplus", "region", "cn-hangzhou", "fileSystem", db.base + "files/waterplus"));
        m.put("v1/app/attachment/saveFile", q -> {
            need(q.s("url") != null, "文件地址为空");
            JsonObject f = db.insert("files", Store.merge(o("id", db.nextId("files")), q.p));
            return o("id", s(f, "id"), "url", s(f, "url"));
        });
        // organisations: head offices (pid "0") and their branches, each serving some areas
        m.put("app/org/getAdminOrgs", q -> Store.page(q, db.rows("orgs", g -> !eq(g, "pid", "0")).stream().map(Misc::org).toList()));
        m.put("app/org/getAllHeadOrgs", q -> Store.array(db.rows("orgs", g -> eq(g, "pid", "0")).stream().map(Misc::org).toList()));
        m.put("app/org/getNeedOrgs", q -> Store.array(db.rows("orgs", g -> q.s("orgHeadId") != null ? eq(g, "pid", q.s("orgHeadId"))
                : !eq(g, "pid", "0") && (q.s("areaId") == null && q.s("areaName") == null || serves(db, g, q.s("areaId"), q.s("areaName")))).stream().map(Misc::org).toList()));
        m.put("app/org/getAreaByOrgId", q -> {
            JsonObject g = db.get("orgs", q.s("id"));
            return Store.page(q, db.rows("areas", a -> serves(db, g, s(a, "id"), null)));
        });
        // the tree the user may pick from (disabled: a region only its head may pick)
        m.put("v1/app/home/getOrgTree", q -> {
            JsonObject u = q.me();
            return Store.array(db.rows("orgs", g -> eq(g, "pid", "0") && (n(u, "roleType") == 4 ? eq(g, "id", s(u, "orgId")) : Api.inOrg(db, o("orgId", s(g, "id")), s(u, "orgId"))))
                    .stream().map(g -> Store.put(org(g), o("level", 1, "disabled", n(u, "roleType") != 4, "children", Store.array(db.rows("orgs", c -> eq(c, "pid", s(g, "id"))
                            && (n(u, "roleType") == 4 || eq(c, "id", s(u, "orgId")))).stream().map(c -> Store.put(org(c), o("level", 2, "disabled", false, "children", new JsonArray()), "level", "disabled", "children")).toList())),
                            "level", "disabled", "children")).toList());
        });
        // customers (客户) and workmates (工友)
        m.put("app/userContact/index", q -> Store.page(q, db.rows("contacts", c -> mine(db, q, c) && Store.like(c, q.s("nameMobile"), "name", "mobile")).stream().map(c -> contact(db, c)).toList()));
        m.put("app/userContact/detail", q -> contact(db, db.get("contacts", q.s("id"))));
        m.put("app/userContact/add", q -> {
            need(q.s("name") != null && q.s("mobile", "").matches("1\\d{10}"), "请填写姓名和正确的手机号");
            need(db.rows("contacts", c -> mine(db, q, c) && eq(c, "mobile", q.s("mobile"))).isEmpty(), "该客户已存在");
            return s(db.insert("contacts", Store.merge(o("ownerUid", s(q.me(), "id"), "orgId", q.s("orgId", s(q.user, "orgId"))), q.p)), "id");
        });
        m.put("app/userContact/edit", q -> {
            JsonObject c = db.get("contacts", q.s("id"));
            need(mine(db, q, c), "无权修改");
            return s(Store.merge(c, q.p), "id");
        });
        m.put("app/userContact/fellow", q -> {
            JsonObject u = q.me();
            String mgr = db.rows("fellows", f -> eq(f, "fuid", s(u, "id"))).stream().map(f -> s(f, "managerUid")).findFirst().orElse(s(u, "id"));
            List<JsonObject> all = db.rows("fellows", f -> eq(f, "managerUid", mgr)).stream().map(f -> mate(db, f))
                    .filter(f -> Store.like(f, q.s("nameMobile"), "name", "mobile")).toList();
            return o("records", Store.array(all), "currentUserIsManager", eq(u, "id", mgr) ? "1" : "0", "count", String.valueOf(all.size()));
        });
        m.put("app/userContact/searchFellowByMobile", q -> {
            JsonObject w = db.find("users", "mobile", q.s("mobile", q.s("nameMobile")));
            need(w != null, "该手机号未注册");
            need(!eq(w, "id", s(q.me(), "id")), "不能添加自己");
            return mate(db, o("fuid", s(w, "id"), "managerUid", s(q.user, "id")));
        });
        m.put("app/userContact/addFellow", q -> {
            JsonObject u = q.me(), w = db.find("users", "mobile", q.s("mobile"));
            need(w != null && !eq(w, "id", s(u, "id")), "该手机号未注册");
            need(db.rows("fellows", f -> eq(f, "managerUid", s(u, "id")) && eq(f, "fuid", s(w, "id"))).isEmpty(), "已是您的工友");
            return s(db.insert("fellows", o("managerUid", s(u, "id"), "fuid", s(w, "id"), "remark", q.s("remark"))), "id");
        });
        m.put("app/userContact/remarkFellow", q -> {
            JsonObject f = fellow(db, q);
            f.addProperty("remark", q.s("remark"));
            return OK;
        });
        m.put("app/userContact/delFellow", q -> {
            db.delete("fellows", s(fellow(db, q), "id"));
            return OK;
        });
        // statistics, computed from the orders and subsidies the user may see
        m.put("app/recordStatistics/getDefaultTime", q -> {
            String first = db.rows("orders").stream().map(r -> s(r, "createTime")).filter(t -> t != null).min(String::compareTo).orElse(now()).substring(0, 10);
            return o("startTime", first, "endTime", Store.today(), "startDefault", Store.today().substring(0, 8) + "01", "endDefault", Store.today());
        });
        m.put("app/recordStatistics/getInfoTotal", q -> infoTotal(db, q));
        m.put("app/recordStatistics/getOrderStatistics", q -> orderDays(db, q));
        m.put("app/recordStatistics/getPlumberStatistics", q -> plumberDays(db, q));
        m.put("app/recordStatistics/getRecordStatistics", q -> o("infoTotal", infoTotal(db, q), "orderStatistics", orderDays(db, q), "plumberStatistics", plumberDays(db, q)));
        m.put("app/recordStatistics/getSubsidyStatistics", q -> subsidyTotal(db, q));
        m.put("app/recordStatistics/getSubsidyGrantStatistics", q -> grantDays(db, q));
        m.put("app/recordStatistics/getSubsidySurvey", q -> o("subsidyStatistics", subsidyTotal(db, q), "subsidyGrantStatistics", grantDays(db, q)));
        Api.H heads = q -> {
            JsonObject u = q.me();
            need(manager(u), "无权查看");
            List<JsonObject> hs = db.rows("orgs", g -> eq(g, "pid", "0") && (eq(g, "id", s(u, "orgId")) || Api.inOrg(db, o("orgId", s(g, "id")), s(u, "orgId"))));
            return o("headDetail", Store.array(hs.stream().map(h -> stats(db, q, db.rows("orgs", c -> eq(c, "pid", s(h, "id"))), h, null)).toList()),
                    "orgDetail", Store.array(db.rows("orgs", c -> !eq(c, "pid", "0") && Api.inOrg(db, u, s(c, "id")) && n(u, "roleType") == 3)
                            .stream().map(c -> stats(db, q, List.of(c), db.find("orgs", "id", s(c, "pid")), c)).toList()));
        };
        m.put("app/recordStatistics/getHeadOrgStatistics", heads);
        m.put("app/recordStatistics/getHeadSubsidyStatistics", heads);
        m.put("app/recordStatistics/getHeadPlumberStatistics", heads);
        Api.H head = q -> {
            need(manager(q.me()), "无权查看");
            JsonObject h = db.get("orgs", q.s("headOrgId"));
            List<JsonObject> branches = db.rows("orgs", c -> eq(c, "pid", s(h, "id")));
            JsonObject all = stats(db, q, branches, h, null);
            return o("orderDetail", all, "subsidyDetail", all, "plumberDetail", all,
                    "orgDetail", Store.array(branches.stream().map(c -> stats(db, q, List.of(c), h, c)).toList()));
        };
        m.put("app/recordStatistics/getHeadOrgDetail", head);
        m.put("app/recordStatistics/getHeadSubsidyDetail", head);
        m.put("app/recordStatistics/getHeadOrgPlumberDetail", head);
        m.put("v1/app/index/serviceStatistics", q -> {
            List<JsonObject> all = scope(db, q, q.s("orgId"));
            String month = now().substring(0, 7);
            return Store.array(SERVICE_TYPES.stream().map(t -> {
                List<JsonObject> of = all.stream().filter(r -> eq(r, "orderServiceType", t)).toList();
                List<JsonObject> mon = of.stream().filter(r -> String.valueOf(s(r, "createTime")).startsWith(month)).toList();
                return o("serviceType", t, "serviceTypeName", Api.dictName(db, "orderServiceType1", t), "totalSum", String.valueOf(of.size()),
                        "monthSum", String.valueOf(mon.size()), "totalRate", rate(Api.count(of, "6"), of.size()).replace("%", ""), "monthRate", rate(Api.count(mon, "6"), mon.size()).replace("%", ""));
            }).toList());
        });
        m.put("v1/app/index/orderStatistic", q -> {
            List<JsonObject> all = scope(db, q, q.s("orgId"));
            List<String> keys = days(q.s("startDate"), q.s("endDate"), q.i("dateType", 1));
            Map<String, Predicate<JsonObject>> series = Map.of("totalList", r -> true, "waterPipeList", r -> eq(r, "orderServiceType", "1"),
                    "floorHeatList", r -> eq(r, "orderServiceType", "2"), "waterproofList", r -> eq(r, "orderServiceType", "3"), "installList", r -> eq(r, "orderServiceType", "4"));
            JsonObject out = o("dateList", keys);
            series.forEach((k, f) -> out.add(k, Store.json(keys.stream().map(day -> String.valueOf(all.stream()
                    .filter(r -> f.test(r) && String.valueOf(s(r, "createTime")).startsWith(day)).count())).toList())));
            return out;
        });
        m.put("v1/app/home/orderRankingList", q -> {
            JsonObject g = db.find("orgs", "id", q.s("orgId", s(q.me(), "orgId")));
            need(g != null, "机构不存在");
            boolean testers = !eq(g, "pid", "0");
            String since = LocalDate.now().minusDays(q.i("dateType", 2) == 3 ? 365 : 30).toString();
            List<JsonObject> done = db.rows("orders", r -> eq(r, "orderStatus", "6") && String.valueOf(s(r, "finishTime")).compareTo(since) >= 0);
            List<JsonObject> units = testers ? db.rows("users", u -> n(u, "roleType") == 2 && eq(u, "orgId", s(g, "id"))) : db.rows("orgs", c -> eq(c, "pid", s(g, "id")));
            List<List<String>> rows = units.stream().map(x -> {
                long c = done.stream().filter(r -> testers ? eq(r, "servicePerson", s(x, "id")) : eq(r, "orgId", s(x, "id"))).count();
                return List.of(s(x, "id"), testers ? s(x, "realname") : s(x, "name"), String.valueOf(c), rate(c, done.size()));
            }).sorted((a, b) -> Integer.parseInt(b.get(2)) - Integer.parseInt(a.get(2))).toList();
            return Store.json(rows);
        });
        m.put("v1/app/order/getOrderStatistics", q -> {
            List<JsonObject> mine = db.rows("orders", r -> eq(r, "servicePerson", s(q.me(), "id")) && eq(r, "orderStatus", "6"));
            List<String> keys = days(q.s("startDate"), q.s("endDate"), 1);
            Map<String, Predicate<JsonObject>> series = Map.of("waterPipe", r -> eq(r, "orderServiceType", "1"), "floor", r -> eq(r, "orderServiceType", "2"),
                    "waterProofCons", r -> eq(r, "orderServiceType", "3") && !eq(r, "servicingType", "2"), "waterProofCheck", r -> eq(r, "orderServiceType", "3") && eq(r, "servicingType", "2"),
                    "install", r -> eq(r, "orderServiceType", "4"));
            Map<String, String> lists = Map.of("waterPipe", "waterPipeList", "floor", "floorHeatList", "waterProofCons", "waterProofConList", "waterProofCheck", "waterProofCheckList", "install", "installList");
            JsonObject out = new JsonObject(), total = new JsonObject();
            series.forEach((k, f) -> {
                List<JsonObject> in = mine.stream().filter(r -> f.test(r) && inRange(s(r, "finishTime"), keys.get(0), keys.get(keys.size() - 1))).toList();
                out.add(lists.get(k), Store.json(keys.stream().map(day -> o("date", day, "value", String.valueOf(in.stream().filter(r -> s(r, "finishTime").startsWith(day)).count()))).toList()));
                total.addProperty(k + "Num", String.valueOf(in.size()));
            });
            out.add("staticTotal", total);
            return out;
        });
    }

    private static JsonObject org(JsonObject g) {
        return o("id", s(g, "id"), "name", s(g, "name"), "value", s(g, "name"), "pid", s(g, "pid"), "code", s(g, "code"));
    }

    private static boolean serves(Store db, JsonObject g, String areaId, String areaName) {
        String ids = String.valueOf(g.get("areaIds"));
        if (areaId != null) return ids.contains("\"" + areaId + "\"");
        JsonObject a = db.find("areas", "name", areaName);
        return a != null && ids.contains("\"" + s(a, "id") + "\"");
    }

    private static boolean mine(Store db, Req q, JsonObject c) {
        JsonObject u = q.me();
        return eq(c, "ownerUid", s(u, "id")) || manager(u) && Api.inOrg(db, u, s(c, "orgId"));
    }

    private static String areaNames(Store db, String ids) {
        return ids == null ? null : List.of(ids.split(",")).stream().map(id -> s(db.find("areas", "id", id.trim()), "name")).filter(x -> x != null).collect(Collectors.joining(" "));
    }

    /** A customer as CustomerEntity (whose non-null fields are always given). */
    private static JsonObject contact(Store db, JsonObject c) {
        JsonObject r = o("idNum", "", "idAddrStr", "", "workTagStr", "", "decoration", "", "workTag", "", "type", "", "orgName", "");
        Store.merge(r, c).addProperty("id", s(c, "id"));
        r.add("idAddrArr", Store.json(s(c, "idAddr") == null ? List.of() : List.of(s(c, "idAddr").split(",")).stream()
                .map(id -> o("id", id.trim(), "name", s(db.find("areas", "id", id.trim()), "name"), "sub", new JsonArray())).toList()));
        if (c.has("idAddr")) r.addProperty("idAddrStr", areaNames(db, s(c, "idAddr")));
        r.addProperty("workAreaStr", areaNames(db, s(c, "workArea")));
        r.add("workAreaStrArr", Store.json(List.of(String.valueOf(areaNames(db, s(c, "workArea"))).split(" "))));
        r.addProperty("typeStr", Api.dictName(db, "personType", s(c, "type")));
        r.addProperty("workTagStr", s(r, "workTag"));
        r.addProperty("workTypeStr", s(c, "workType"));
        r.addProperty("orgName", String.valueOf(Api.orgName(db, s(c, "orgId"))));
        return r;
    }

    private static JsonObject mate(Store db, JsonObject f) {
        JsonObject u = db.get("users", s(f, "fuid"));
        return Store.put(o("userContactId", s(f, "id"), "fuid", s(u, "id"), "managerUid", s(f, "managerUid"), "name", s(u, "realname") != null ? s(u, "realname") : s(u, "nickname"),
                "mobile", s(u, "mobile"), "avatar", s(u, "avatarUrl"), "avatarUrl", s(u, "avatarUrl"), "remark", s(f, "remark"), "note", s(f, "remark"),
                "dateline", s(f, "createTime"), "isManager", eq(f, "managerUid", s(u, "id")) ? "1" : "0", "isblack", "0", "type", s(u, "roleType")), u, "idNum");
    }

    private static JsonObject fellow(Store db, Req q) {
        JsonObject f = db.get("fellows", q.s("userContactId"));
        need(eq(f, "managerUid", s(q.me(), "id")), "无权操作");
        return f;
    }

    // ---- statistics ----

    private static boolean inRange(String t, String from, String to) {
        return t != null && (from == null || t.compareTo(from) >= 0) && (to == null || t.substring(0, Math.min(10, t.length())).compareTo(to) <= 0);
    }

    /** Orders the user may count (a manager's orgs, or an org of theirs given by orgId), of the asked service type. */
    private static List<JsonObject> scope(Store db, Req q, String orgId) {
        JsonObject u = q.me();
        String type = q.s("orderServiceType");
        return db.rows("orders", r -> (orgId != null && Api.inOrg(db, u, orgId) ? eq(r, "orgId", orgId) || Api.inOrg(db, o("orgId", orgId), s(r, "orgId"))
                : manager(u) ? Api.inOrg(db, u, s(r, "orgId")) : eq(r, "servicePerson", s(u, "id"))) && (type == null || type.equals("0") || eq(r, "orderServiceType", type)));
    }

    private static List<JsonObject> period(Store db, Req q, String field) {
        return scope(db, q, null).stream().filter(r -> inRange(s(r, field), q.s("startTime"), q.s("endTime"))).toList();
    }

    private static String rate(long part, long all) {
        return all == 0 ? "0%" : Math.round(part * 100.0 / all) + "%";
    }

    /** Day keys (yyyy-MM-dd) from..to, months (yyyy-MM) for dateType 2, years (yyyy) for 3; the dates come as "2025-6-1", "2025-6" or "2025". Default the last week, year or five years. */
    private static List<String> days(String from, String to, int dateType) {
        LocalDate end = to == null || to.isEmpty() ? LocalDate.now() : Store.day(to, true);
        LocalDate start = from == null || from.isEmpty() ? end.minusDays(dateType == 2 ? 364 : dateType == 3 ? 1825 : 6) : Store.day(from, false);
        int len = dateType == 2 ? 7 : dateType == 3 ? 4 : 10;
        List<String> out = new java.util.ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end) && out.size() < 400; d = d.plusDays(1)) {
            String k = d.toString().substring(0, len);
            if (!out.contains(k)) out.add(k);
        }
        return out;
    }

    private static JsonObject infoTotal(Store db, Req q) {
        List<JsonObject> booked = period(db, q, "createTime"), done = period(db, q, "finishTime").stream().filter(r -> eq(r, "orderStatus", "6")).toList();
        List<JsonObject> subs = subsidies(db, q);
        return o("orderReserveNum", booked.size(), "orderFinishNum", done.size(), "plumberDoneNum", done.stream().map(r -> s(r, "plumberPhone")).filter(x -> x != null).distinct().count(),
                "subsidyApplyNum", subs.stream().filter(r -> n(r, "status") >= 2 && n(r, "status") <= 4).count(), "subsidyGrantNum", subs.stream().filter(r -> eq(r, "status", 4)).count(),
                "subsidyMoneyTotal", money(subs.stream().filter(r -> eq(r, "status", 4)).mapToDouble(r -> d(r, "subsidyMoney")).sum()));
    }

    private static JsonArray orderDays(Store db, Req q) {
        List<JsonObject> all = scope(db, q, null);
        return Store.array(days(q.s("startTime"), q.s("endTime"), 1).stream().map(day -> {
            long booked = all.stream().filter(r -> String.valueOf(s(r, "createTime")).startsWith(day)).count();
            long done = all.stream().filter(r -> eq(r, "orderStatus", "6") && String.valueOf(s(r, "finishTime")).startsWith(day)).count();
            return o("day", day, "orderReserveNum", String.valueOf(booked), "orderFinishNum", String.valueOf(done), "serviceRate", rate(done, booked).replace("%", ""));
        }).toList());
    }

    private static JsonArray plumberDays(Store db, Req q) {
        List<JsonObject> done = scope(db, q, null).stream().filter(r -> eq(r, "orderStatus", "6") && s(r, "plumberPhone") != null).toList();
        return Store.array(days(q.s("startTime"), q.s("endTime"), 1).stream().map(day -> {
            List<String> p = done.stream().filter(r -> String.valueOf(s(r, "finishTime")).startsWith(day)).map(r -> s(r, "plumberPhone")).distinct().toList();
            long core = p.stream().filter(ph -> done.stream().filter(r -> eq(r, "plumberPhone", ph)).count() >= 2).count();
            return o("day", day, "plumberDoneNum", String.valueOf(p.size()), "plumberCoreNum", String.valueOf(core));
        }).toList());
    }

    private static List<JsonObject> subsidies(Store db, Req q) {
        List<String> ids = scope(db, q, null).stream().map(r -> s(r, "id")).toList();
        return db.rows("subsidies", r -> ids.contains(s(r, "orderId")) && inRange(String.valueOf(s(r, "examineTime")), q.s("startTime"), q.s("endTime")));
    }

    private static JsonObject subsidyTotal(Store db, Req q) {
        JsonObject t = infoTotal(db, q);
        return o("orderFinishNum", s(t, "orderFinishNum"), "subsidyApplyNum", s(t, "subsidyApplyNum"), "subsidyGrantNum", s(t, "subsidyGrantNum"), "subsidyMoneyTotal", s(t, "subsidyMoneyTotal"));
    }

    private static JsonArray grantDays(Store db, Req q) {
        List<JsonObject> granted = subsidies(db, q).stream().filter(r -> eq(r, "status", 4)).toList();
        return Store.array(days(q.s("startTime"), q.s("endTime"), 1).stream()
                .map(day -> o("day", day, "subsidyMoneyTotal", money(granted.stream().filter(r -> String.valueOf(s(r, "reviewTime")).startsWith(day)).mapToDouble(r -> d(r, "subsidyMoney")).sum())))
                .filter(r -> q.i("isRemove", 0) == 0 || d(r, "subsidyMoneyTotal") > 0).toList());
    }

    /** The counts of some branches (a head office's, or one) in the asked period (StatisticsEntity). */
    private static JsonObject stats(Store db, Req q, List<JsonObject> branches, JsonObject head, JsonObject branch) {
        List<String> ids = branches.stream().map(b -> s(b, "id")).toList();
        String type = q.s("orderServiceType");
        List<JsonObject> all = db.rows("orders", r -> ids.contains(s(r, "orgId")) && inRange(s(r, "createTime"), q.s("startTime"), q.s("endTime"))
                && (type == null || type.equals("0") || eq(r, "orderServiceType", type)));
        List<String> orderIds = all.stream().map(r -> s(r, "id")).toList();
        List<JsonObject> subs = db.rows("subsidies", r -> orderIds.contains(s(r, "orderId")));
        List<JsonObject> plumbers = db.rows("users", u -> n(u, "roleType") == 1 && ids.contains(s(u, "orgId")));
        List<String> done = all.stream().filter(r -> eq(r, "orderStatus", "6")).map(r -> s(r, "plumberPhone")).filter(x -> x != null).distinct().toList();
        long finish = Api.count(all, "6");
        return o("headOrgId", s(head, "id"), "headName", s(head, "name"), "orgId", branch == null ? null : s(branch, "id"), "orgName", branch == null ? null : s(branch, "name"),
                "appointNum", String.valueOf(all.size()), "serviceNum", String.valueOf(Api.count(all, "10", "11", "4", "13", "14", "12", "5")), "finishNum", String.valueOf(finish),
                "abnormalNum", String.valueOf(all.stream().filter(r -> eq(r, "statusIcon", "5")).count()), "terminationNum", String.valueOf(Api.count(all, Api.CANCELLED)),
                "serviceRate", rate(finish, all.size()), "applyNum", String.valueOf(subs.stream().filter(r -> n(r, "status") >= 2 && n(r, "status") <= 4).count()),
                "grantNum", String.valueOf(subs.stream().filter(r -> eq(r, "status", 4)).count()),
                "grantPerson", String.valueOf(subs.stream().filter(r -> eq(r, "status", 4)).map(r -> s(r, "uid")).distinct().count()),
                "money", money(subs.stream().filter(r -> eq(r, "status", 4)).mapToDouble(r -> d(r, "subsidyMoney")).sum()),
                "plumberTotalNum", String.valueOf(plumbers.size()), "plumberDoneNum", String.valueOf(done.size()),
                "plumberNotDoneNum", String.valueOf(plumbers.stream().filter(u -> !done.contains(s(u, "mobile"))).count()),
                "plumberCoreAddNum", String.valueOf(plumbers.stream().filter(u -> inRange(s(u, "createTime"), q.s("startTime"), q.s("endTime"))).count()),
                "plumberCoreTotalNum", String.valueOf(done.stream().filter(ph -> all.stream().filter(r -> eq(r, "plumberPhone", ph)).count() >= 2).count()));
    }
}
