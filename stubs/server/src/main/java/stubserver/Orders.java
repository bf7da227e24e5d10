// The server stand-in for the app's own HTTP API: bookings and work orders (lists, details, the state changes, assignment).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Api.MANAGE;
import static stubserver.Api.MY;
import static stubserver.Api.manager;
import static stubserver.Api.mayChange;
import static stubserver.Api.need;
import static stubserver.Api.order;
import static stubserver.Api.state;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Orders {
    private Orders() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        // lists
        m.put("app/myorder/getOrderList", q -> list(db, q, db.rows("orders", x -> eq(x, "servicePerson", s(q.me(), "id"))), MY, q.i("status", 1)));
        m.put("app/management/getManagementList", q -> {
            need(manager(q.me()), "无权查看");
            return list(db, q, Api.managed(db, q.user), MANAGE, q.i("status", 1));
        });
        m.put("app/reserve/getReserveList", q -> {
            JsonObject u = q.me();
            List<String> st = List.<List<String>>of(List.of(), List.of("0", "1", "2"), List.of("10", "11", "4", "13", "14", "12", "5"), List.of("6"), List.of(Api.CANCELLED)).get(Math.min(4, Math.max(0, q.i("status", 0))));
            return Store.page(q, sorted(db.rows("orders", x -> (eq(x, "orderPersonPhone", s(u, "mobile")) || eq(x, "creatorUid", s(u, "id")))
                    && (st.isEmpty() || st.contains(s(x, "orderStatus"))) && search(x, q.s("search")))).stream().map(x -> booking(db, x)).toList());
        });
        m.put("v1/app/order/plumberOrders", q -> {
            JsonObject u = q.me();
            int st = q.i("status", 0);
            return Store.page(q, sorted(db.rows("orders", x -> eq(x, "plumberPhone", s(u, "mobile")) && search(x, q.s("keyword"))
                    && (st == 0 || st <= 4 && (st == 1 ? List.of("0", "1", "2") : MY.get(st - 1)).contains(s(x, "orderStatus"))))).stream()
                    .map(x -> Store.put(order(db, x), o("orderStatus", n(x, "orderStatus")), "orderStatus")).toList());
        });
        m.put("app/reserve/getDownloadPic", q -> {
            JsonObject u = q.me();
            List<JsonObject> rows = sorted(db.rows("orders", x -> eq(x, "orderStatus", "6") && search(x, q.s("search")) && (eq(x, "servicePerson", s(u, "id"))
                    || eq(x, "plumberPhone", s(u, "mobile")) || eq(x, "orderPersonPhone", s(u, "mobile")) || manager(u) && Api.inOrg(db, u, s(x, "orgId")))));
            return Store.page(q, rows.stream().map(x -> {
                JsonObject r = order(db, x);
                if (x.has("attachs")) x.getAsJsonObject("attachs").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                r.addProperty("testReportUrl", db.base + "h5/report?id=" + s(x, "id"));
                r.addProperty("orderStatus", n(x, "orderStatus"));
                return r;
            }).toList()).get("list");
        });
        m.put("v1/app/order/getOrderNum", q -> {
            List<JsonObject> mine = db.rows("orders", x -> eq(x, "servicePerson", s(q.me(), "id")));
            return o("waitOrderNum", String.valueOf(Api.count(mine, "2")), "servingNum", String.valueOf(Api.count(mine, Api.SERVING)),
                    "waitReviewNum", String.valueOf(Api.count(mine, "5")), "scoreRejectNum", String.valueOf(scores(db, q, Money.SCORE_REJECTED).size()),
                    "scoreVerifyNum", String.valueOf(scores(db, q, Money.SCORE_REVIEW).size()));
        });
        m.put("v1/app/scoreSubsidy/queryVerifyNum", q -> o("scoreVerifyNum", String.valueOf(scores(db, q, Money.SCORE_REVIEW).size()), "scoreRejectNum", String.valueOf(scores(db, q, Money.SCORE_REJECTED).size())));
        m.put("v1/app/scoreSubsidy/queryRejectPage", q -> Store.page(q, scoreOrders(db, q, Money.SCORE_REJECTED)));
        m.put("v1/app/scoreSubsidy/queryVerifyPage", q -> Store.page(q, scoreOrders(db, q, Money.SCORE_REVIEW)));
        // details
        Api.H detail = q -> order(db, db.get("orders", q.s("id")));
        m.put("app/myorder/getMyOrderDetail", detail);
        m.put("app/management/getManagementDetail", detail);
        m.put("v1/app/order/getReservationDetail", detail);
        m.put("app/reserve/getReserveDetail", q -> booking(db, db.get("orders", q.s("id"))));
        m.put("v1/app/order/QueryOrderNum", q -> o("orderNum", s(db.get("orders", q.s("id")), "orderNum")));
        m.put("v1/app/order/getOrderId", q -> o("orderId", s(found(db, q.s("orderNum")), "id")));
        m.put("v1/app/order/bindOfflineOrder", q -> {
            JsonObject x = found(db, q.s("orderNum"));
            need(eq(x, "servicePerson", s(q.me(), "id")), "该工单不属于您");
            x.addProperty("offlineFlag", 1);
            return o("orderId", s(x, "id"));
        });
        Api.H log = q -> db.get("orders", q.s("id")).has("logs") ? db.get("orders", q.s("id")).get("logs") : new JsonArray();
        m.put("app/management/orderLog", log);
        m.put("app/reserve/orderLog", log);
        m.put("app/order/orderOverview", q -> {
            JsonObject x = db.get("orders", q.s("orderId")), r = order(db, x), sp = db.user(s(x, "servicePerson"));
            return Store.put(o("orderInfoCompleted", n(x, "isInput"), "pipePictureCompleted", x.has("floors") ? 1 : 0,
                    "pressureInfoCompleted", x.has("pressure") ? 1 : 0, "vrCompleted", x.has("vr") ? 1 : 0, "preparationCompleted", x.has("prepare") ? 1 : 0,
                    "level", sp == null ? null : n(sp, "level"), "levelStr", sp == null ? null : "L" + n(sp, "level")), r,
                    "servicePersonName", "servicePersonPhone", "visitServiceTime", "rejectRemark", "isReject", "customerArr", "offlineFlag", "serviceDetailAddr");
        });
        // bookings: online, by phone (the manager enters it), by message, again
        m.put("app/reserve/reserveOnline", q -> book(db, q, "1", 2));
        m.put("app/reserve/assignAgain", q -> book(db, q, "1", 2));
        m.put("app/management/orderMobileAdd", q -> {
            need(manager(q.me()), "无权操作");
            JsonObject old = q.s("id") == null ? null : db.find("orders", "id", q.s("id"));
            if (old != null && eq(old, "orderStatus", "0")) {
                Store.merge(old, q.p);
                return s(state(db, old, "1", "录入电话订单", null, q.user), "id");
            }
            return book(db, q, "1", 1);
        });
        m.put("app/reserve/reserveMessage", q -> {
            db.checkSms(q.s("orderPersonPhone"), q.s("code"));
            JsonObject x = db.insert("orders", o("orderNum", orderNum(db), "orderType", 1, "orderStatus", "0", "orgId", org(db, q.s("area")),
                    "orderPersonPhone", q.s("orderPersonPhone"), "remark", q.s("remark"), "customerArea", q.s("area"), "creatorUid", q.user == null ? null : s(q.user, "id")));
            return s(state(db, x, null, "留言预约", q.s("remark"), q.user), "id");
        });
        m.put("app/reserve/cancelReserveOrder", q -> {
            JsonObject x = mayChange(db, q, "id");
            need(List.of("0", "1", "2").contains(s(x, "orderStatus")), "订单已开始服务，不能取消");
            return s(state(db, x, Api.CANCELLED, "取消预约", null, q.user), "id");
        });
        m.put("app/reserve/orderComment", q -> {
            JsonObject x = mayChange(db, q, "id");
            need(eq(x, "orderStatus", "6") && !x.has("orderComment"), "该订单不能评价");
            x.add("orderComment", o("id", s(x, "id"), "star", q.s("star"), "label", q.s("label"), "remark", q.s("remark"), "createTime", now()));
            return s(state(db, x, null, "评价", q.s("remark"), q.user), "id");
        });
        m.put("app/reserve/orderAppendComment", q -> {
            JsonObject x = mayChange(db, q, "id");
            need(x.has("orderComment"), "请先评价");
            if (!x.has("orderAppendComment")) x.add("orderAppendComment", new JsonArray());
            x.getAsJsonArray("orderAppendComment").add(o("id", s(x, "id"), "remark", q.s("remark"), "createTime", now()));
            return s(x, "id");
        });
        // the service person's steps
        Api.H receive = q -> {
            JsonObject x = mayChange(db, q, "id");
            need(eq(x, "orderStatus", "2"), "该订单不是待接单状态");
            x.addProperty("receiptTime", now());
            if (q.s("serviceTime") != null) x.addProperty("visitServiceTime", q.s("serviceTime"));
            return s(state(db, x, q.s("serviceTime") != null ? (construction(x) ? "14" : "11") : construction(x) ? "13" : "10", "接单", null, q.user), "id");
        };
        m.put("v1/app/order/receiveOrder", receive);
        m.put("v1/app/order/receiveOrderRepeat", receive);
        m.put("app/myorder/receiveOrder", receive);
        Api.H time = q -> {
            JsonObject x = mayChange(db, q, "id");
            String t = q.s("serviceTime", q.s("visitServiceTime"));
            need(t != null && List.of(Api.SERVING).contains(s(x, "orderStatus")), "该订单不能预约上门时间");
            if (q.i("isChange", 0) == 1) x.remove("pressure");
            x.addProperty("visitServiceTime", t);
            return s(state(db, x, List.of("4", "12").contains(s(x, "orderStatus")) ? s(x, "orderStatus") : List.of("13", "14").contains(s(x, "orderStatus")) ? "14" : "11", q.i("isChange", 0) == 1 ? "改签上门时间" : "预约上门时间", t, q.user), "id");
        };
        m.put("v1/app/order/checkServiceTime", time);
        m.put("v1/app/order/checkServiceTimeRepeat", time);
        m.put("app/myorder/orderServiceTime", time);
        m.put("v1/app/order/isClearPressure", q -> String.valueOf(db.get("orders", q.s("orderId")).has("pressure")));
        Api.H sign = q -> {
            JsonObject x = mayChange(db, q, "id");
            need(List.of("11", "4", "14", "12").contains(s(x, "orderStatus")), "请先预约上门时间");
            x.addProperty("signInTime", now());
            return s(state(db, x, List.of("14", "12").contains(s(x, "orderStatus")) ? "12" : "4", "签到", null, q.user), "id");
        };
        m.put("v1/app/order/signIn", sign);
        m.put("v1/app/order/signInRepeat", sign);
        Api.H finishInfo = q -> {
            JsonObject x = mayChange(db, q, "id");
            Store.put(x, q.p, "orderFinishStatus", "orderFinishRemark");
            x.add("leakAttach", Api.files(db, q.s("leakAttachIds")));
            return s(x, "id");
        };
        m.put("app/v20190805/myorder/examineCategory", finishInfo);
        Api.H submit = q -> {
            JsonObject x = mayChange(db, q, "id");
            need(List.of(Api.SERVING).contains(s(x, "orderStatus")), "该订单不能提交审核");
            if (q.s("leakAttachIds") != null) finishInfo.run(q);
            x.addProperty("orderFinishStatus", q.s("finishStatus", q.s("orderFinishStatus", s(x, "orderFinishStatus"))));
            Store.put(x, q.p, "remark", "againConstruct", "againCheck", "backAgain");
            x.addProperty("orderFinishRemark", q.s("remark", q.s("orderFinishRemark")));
            x.add("unqualifiedPics", Api.files(db, q.s("unqualifiedPics")));
            x.addProperty("submitExamineTime", now());
            if (q.s("payerInfoId") != null) Money.scoreSubsidy(db, x, q);
            return s(state(db, x, "5", "提交审核", q.s("remark"), q.user), "id");
        };
        m.put("v1/app/order/submitVerify", submit);
        m.put("v1/app/order/submitVerifyRepeat", submit);
        m.put("app/myorder/endOrder", submit);
        // the manager's steps
        m.put("v1/app/order/orderVerify", q -> verify(db, q, q.i("pass", 1) == 1, q.s("remark")));
        m.put("app/management/orderExamine", q -> verify(db, q, q.i("isAgree", 1) == 1, q.s("reason")));
        m.put("v1/app/order/cancel", q -> {
            JsonObject x = managerOf(db, q);
            need(!List.of("6", Api.CANCELLED).contains(s(x, "orderStatus")), "该订单不能取消");
            x.addProperty("orderCancelReson", q.s("reason"));
            Api.notify(db, s(x, "servicePerson"), "OrderMsg", "16", "订单已取消", "工单" + s(x, "orderNum") + "已取消", s(x, "id"));
            return s(state(db, x, Api.CANCELLED, "取消订单", q.s("reason"), q.user), "id");
        });
        m.put("app/management/orderChange", q -> {
            JsonObject x = managerOf(db, q);
            need(db.find("orgs", "id", q.s("orgId")) != null, "请选择服务机构");
            Store.put(x, q.p, "orgId", "customerProvinceText", "customerCityText", "customerAreaText");
            x.remove("servicePerson");
            return s(state(db, x, "1", "转派至" + Api.orgName(db, q.s("orgId")), null, q.user), "id");
        });
        Api.H people = q -> {
            JsonObject x = db.get("orders", q.s("id"));
            JsonArray list = new JsonArray();
            db.rows("users", u -> n(u, "roleType") == 2 && Api.inOrg(db, o("orgId", s(x, "orgId")), s(u, "orgId")) || n(u, "roleType") == 2 && eq(u, "orgId", s(x, "orgId")))
                    .forEach(u -> list.add(o("id", s(u, "id"), "name", s(u, "realname"), "mobile", s(u, "mobile"), "avatar", s(u, "avatarUrl"), "lable", s(u, "lable"),
                            "serviceType", n(u, "serviceType"), "disabled", eq(x, "servicePerson", s(u, "id")),
                            "receiveCount", db.rows("orders", y -> eq(y, "servicePerson", s(u, "id")) && (eq(y, "orderStatus", "2") || List.of(Api.SERVING).contains(s(y, "orderStatus")))).size(),
                            "finishCount", db.rows("orders", y -> eq(y, "servicePerson", s(u, "id")) && eq(y, "orderStatus", "6")).size())));
            return o("servicePersonList", list, "constructionPersonList", list, "serviceAddress", s(order(db, x), "serviceAddr"), "serviceDate", s(x, "orderServiceTime"));
        };
        m.put("v1/app/order/getServicePerson", people);
        m.put("v1/app/order/getServicePersonRepeat", people);
        Api.H assign = q -> {
            JsonObject x = q.s("servicePerson") == null ? mayChange(db, q, "id") : managerOf(db, q);
            if (q.s("servicePerson") == null) {
                // the service person asks for a second visit (复压): back to the manager to assign
                x.addProperty("isRepeat", 1);
                x.addProperty("repeatType", q.s("repeatType"));
                x.addProperty("orderServiceTime", q.s("serviceTime", s(x, "orderServiceTime")));
                return s(state(db, x, "1", "申请复压", q.s("serviceTime"), q.user), "id");
            }
            JsonObject sp = db.get("users", q.s("servicePerson"));
            need(n(sp, "roleType") == 2, "请选择试压员");
            need(List.of("1", "2", "6").contains(s(x, "orderStatus")) || q.i("isChangeAssign", 0) == 1, "该订单不能派单");
            x.addProperty("servicePerson", s(sp, "id"));
            Store.put(x, q.p, "constructPerson", "serviceType");
            if (q.s("repeatType") != null) x.addProperty("isRepeat", 1);
            x.addProperty("assignTime", now());
            Api.notify(db, s(sp, "id"), "OrderMsg", "22", "您有新的工单", "工单" + s(x, "orderNum") + "待接单", s(x, "id"));
            return s(state(db, x, "2", "派单给" + s(sp, "realname"), null, q.user), "id");
        };
        m.put("v1/app/order/assign", assign);
        m.put("v1/app/order/assignRepeat", assign);
    }

    static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject x) -> String.valueOf(s(x, "createTime"))).reversed());
        return rows;
    }

    /** A waterproof construction (servicingType 1; 2 is a check): in service it goes 13 (to book), 14 (to sign in), 12 (signed in). */
    static boolean construction(JsonObject x) {
        return eq(x, "orderServiceType", "3") && !eq(x, "servicingType", "2");
    }

    static boolean search(JsonObject x, String kw) {
        return Store.like(x, kw, "orderNum", "customerName", "customerPhone", "orderPersonPhone", "customerAddr", "serviceCardNo", "orderPerson");
    }

    private static JsonObject list(Store db, Req q, List<JsonObject> rows, List<List<String>> tabs, int status) {
        List<String> st = tabs.get(Math.max(1, Math.min(tabs.size(), status)) - 1);
        String tag = status == tabs.size() ? q.s("tag", "1") : "1";
        Predicate<JsonObject> f = x -> st.contains(s(x, "orderStatus")) && search(x, q.s("search"))
                && (tag.equals("1") || eq(x, "statusIcon", Map.of("2", "7", "3", "5", "4", "6").getOrDefault(tag, tag)));
        return Store.page(q, sorted(rows.stream().filter(f).collect(java.util.stream.Collectors.toList())).stream().map(x -> order(db, x)).toList());
    }

    /** A booking as its owner sees it (OrderEntity): statusIcon picks the owner's icon and action (5: cancelled by the service, book again). */
    static JsonObject booking(Store db, JsonObject x) {
        JsonObject r = order(db, x);
        String st = s(x, "orderStatus");
        int icon = List.of("0", "1", "2").contains(st) ? 1 : Api.CANCELLED.equals(st) ? (x.has("orderCancelReson") ? 5 : 9) : !"6".equals(st) ? 3 : x.has("orderComment") ? 7 : 8;
        r.addProperty("statusIcon", String.valueOf(icon));
        r.addProperty("commentStatus", "6".equals(st) ? "1" : "0");
        if (x.has("attachs")) r.add("attachs", x.get("attachs"));
        return r;
    }

    private static JsonObject found(Store db, String orderNum) {
        JsonObject x = db.find("orders", "orderNum", orderNum);
        need(x != null, "工单号不存在");
        return x;
    }

    private static JsonObject managerOf(Store db, Req q) {
        JsonObject x = db.get("orders", q.s("id"));
        need(manager(q.me()) && Api.inOrg(db, q.user, s(x, "orgId")), "无权操作该订单");
        return x;
    }

    private static Object verify(Store db, Req q, boolean pass, String remark) {
        JsonObject x = managerOf(db, q);
        need(eq(x, "orderStatus", "5"), "该订单不是待审核状态");
        x.addProperty("examineTime", now());
        if (pass) {
            x.addProperty("finishTime", now());
            x.addProperty("statusIcon", x.has("unqualifiedPics") && x.getAsJsonArray("unqualifiedPics").size() > 0 ? 5 : x.has("isReject") ? 6 : 7);
            x.remove("isReject");
            Money.subsidyFor(db, x);
            Api.notify(db, s(x, "servicePerson"), "OrderMsg", "23", "工单审核通过", "工单" + s(x, "orderNum") + "已完成", s(x, "id"));
            return s(state(db, x, "6", "审核通过", remark, q.user), "id");
        }
        x.addProperty("isReject", 1);
        x.addProperty("rejectRemark", remark);
        Api.notify(db, s(x, "servicePerson"), "BackWorkMsg", "21", "工单被驳回", remark, s(x, "id"));
        return s(state(db, x, "4", "审核驳回", remark, q.user), "id");
    }

    private static String orderNum(Store db) {
        return "WP" + Store.today().replace("-", "") + String.format("%04d", Integer.parseInt(db.nextId("orders")));
    }

    /** The org that serves an area (or the first branch). */
    static String org(Store db, String area) {
        JsonObject named = db.find("areas", "name", area); // a booking names its area
        String id = named != null ? s(named, "id") : area;
        return db.rows("orgs", g -> !eq(g, "pid", "0") && (id != null && String.valueOf(g.get("areaIds")).contains("\"" + id + "\"")))
                .stream().map(g -> s(g, "id")).findFirst().orElse(s(db.rows("orgs", g -> !eq(g, "pid", "0")).get(0), "id"));
    }

    private static Object book(Store db, Req q, String status, int type) {
        JsonObject u = q.me();
        JsonObject x = Store.merge(o("orderNum", orderNum(db), "orderType", type, "creatorUid", s(u, "id")), q.p);
        if (!x.has("orderPersonPhone")) x.addProperty("orderPersonPhone", s(u, "mobile"));
        if (!x.has("orderPerson")) x.addProperty("orderPerson", s(u, "realname") != null ? s(u, "realname") : s(u, "nickname"));
        JsonObject card = q.s("serviceCardNo") == null ? null : db.find("serviceCodes", "serviceCode", q.s("serviceCardNo"));
        x.addProperty("orgId", manager(u) ? s(u, "orgId") : card != null ? s(card, "orgId") : org(db, q.s("customerArea")));
        JsonObject old = q.s("id") == null ? null : db.find("orders", "id", q.s("id"));
        if (old != null) x.addProperty("pid", n(old, "id"));
        db.insert("orders", x);
        state(db, x, status, old != null ? "重新发起预约" : type == 1 ? "电话订单录入" : "在线预约", null, u);
        JsonObject sp = db.user(s(x, "servicePerson"));
        if (sp == null || n(sp, "roleType") != 2) {
            x.remove("servicePerson");
        } else {
            // a tester chosen on the form gets the order straight away
            Api.notify(db, s(sp, "id"), "OrderMsg", "22", "您有新的工单", "工单" + s(x, "orderNum") + "待接单", s(x, "id"));
            state(db, x, "2", "指定试压员" + s(sp, "realname"), null, u);
        }
        return s(x, "id");
    }

    static List<JsonObject> scores(Store db, Req q, int status) {
        JsonObject u = q.me();
        return db.rows("scoreSubsidies", x -> n(x, "subsidyStatus") == status && (status == Money.SCORE_REJECTED ? eq(x, "servicePerson", s(u, "id"))
                : manager(u) && Api.inOrg(db, u, s(db.find("orders", "id", s(x, "orderId")), "orgId"))) && Store.like(x, q.s("keyword"), "plumberName", "plumberPhone", "serviceAddr"));
    }

    private static List<JsonObject> scoreOrders(Store db, Req q, int status) {
        return scores(db, q, status).stream().map(x -> Store.put(order(db, db.get("orders", s(x, "orderId"))), o("scoreSubsidyId", s(x, "id")), "scoreSubsidyId")).toList();
    }
}
