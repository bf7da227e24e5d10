// The server stand-in for the app's own HTTP API: balances and what moves them (subsidies, withdrawals, diamonds, credits, water points).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.util.List;
import java.util.Map;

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

final class Money {
    private static final List<String> SUBSIDY_STATES = List.of("", "待申请", "审核中", "已驳回", "已发放", "无补贴");
    /** subsidyStatus of an order's points as the app reads them: 4 to review (manager), 3 rejected (to resubmit), 2 to confirm (payer), 5 issued. */
    static final int SCORE_REVIEW = 4, SCORE_REJECTED = 3, SCORE_PAYER = 2, SCORE_ISSUED = 5;

    private Money() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        m.put("app/user/getWealthInfo", q -> {
            JsonObject u = q.me(), card = u.has("bankCard") ? u.getAsJsonObject("bankCard") : o();
            return o("diamondLast", String.valueOf(n(u, "diamondLast")), "money", money(d(u, "money")), "idNum", Store.mosaic(s(u, "idNum")), "idCard", s(u, "idNum"),
                    "realname", s(u, "realname"), "cardNum", s(card, "cardNum"), "bankName", s(card, "bankName"), "creditLast", String.valueOf(Api.credit(u)),
                    "rank", String.valueOf(Users.rank(db, u)), "isMoneyPassWord", u.has("cashoutPassword") ? 1 : 0, "isRealnameVerify", n(u, "isRealnameVerify"),
                    "turntableUrl", s(db.obj("config"), "turntableUrl"), "orgCredits", Users.orgCredits(db, u), "isHtt", n(u, "isHtt"),
                    "tag", n(u, "isSeller") == 1 ? 3 : 1, "forbidWithdraw", n(u, "forbidWithdraw"));
        });
        m.put("app/money/withdraw", q -> {
            JsonObject u = q.me();
            need(u.has("cashoutPassword"), "请先设置提现密码");
            if (n(u, "cashoutFails") >= 5) throw new Fail(12141, "提现密码错误次数过多，已锁定");
            String plain = db.rsaText(q.s("withdrawPassword", ""));
            if (plain == null) {
                StubServer.log("withdraw password of user " + s(u, "id") + " was encrypted under a key this stand-in does not hold: not checked");
            } else if (!plain.equals(s(u, "cashoutPassword"))) {
                u.addProperty("cashoutFails", n(u, "cashoutFails") + 1);
                if (n(u, "cashoutFails") >= 5) throw new Fail(12141, "提现密码错误次数过多，已锁定");
                throw new Fail(12140, "提现密码错误，还可尝试" + (5 - n(u, "cashoutFails")) + "次");
            }
            u.addProperty("cashoutFails", 0);
            double amount = d(q.p, "amount");
            need(amount > 0, "请输入提现金额");
            if (amount > d(u, "money")) throw new Fail(13200, "余额不足");
            int type = q.i("withdrawType", 1);
            JsonObject card = u.has("bankCard") ? u.getAsJsonObject("bankCard") : o();
            need(type != 1 || card.has("cardNum"), "请先绑定银行卡");
            u.addProperty("money", money(d(u, "money") - amount));
            db.insert("moneyLogs", o("uid", s(u, "id"), "dir", 1, "type", 1, "money", money(amount), "withdrawType", type, "withdrawStatus", 1,
                    "withdrawTypeInfo", List.of("", "银行卡", "支付宝", "微信").get(Math.min(3, Math.max(0, type))),
                    "withdrawName", type == 1 ? s(card, "cardName") : q.s("withdrawName"), "withdrawAccount", type == 1 ? s(card, "cardNum") : q.s("withdrawAccount"),
                    "withdrawPhone", type == 1 ? s(card, "cardMobile") : q.s("withdrawPhone")));
            Api.notify(db, s(u, "id"), "SystemMsg", "9", "提现申请已提交", "提现" + money(amount) + "元，待发放", null);
            return OK;
        });
        m.put("app/money/getList", q -> Store.page(q, Orders.sorted(db.rows("moneyLogs", r -> eq(r, "uid", s(q.me(), "id")) && eq(r, "dir", q.i("type", 0))))));
        m.put("app/money/getRecentlyAccount", q -> {
            JsonObject r = Orders.sorted(db.rows("moneyLogs", x -> eq(x, "uid", s(q.me(), "id")) && eq(x, "withdrawType", q.s("accountType")))).stream().findFirst().orElse(o());
            return Store.put(o("withdrawAccountMosaic", Store.mosaic(s(r, "withdrawAccount")), "withdrawPhoneMosaic", Store.mosaic(s(r, "withdrawPhone"))), r,
                    "withdrawName", "withdrawAccount", "withdrawPhone");
        });
        // a dealer turns a customer's subsidy into goods: the customer confirms with an SMS code
        m.put("app/money/sendSms", q -> {
            need(n(q.me(), "isSeller") == 1, "无权操作");
            JsonObject c = db.find("users", "mobile", q.s("mobile"));
            need(c != null, "该用户不存在");
            if (d(q.p, "money") > d(c, "money")) throw new Fail(13200, "用户余额不足");
            db.sms(q.s("mobile"));
            return "验证码已发送";
        });
        m.put("app/money/exchange", q -> {
            JsonObject seller = q.me(), c = db.find("users", "mobile", q.s("mobile"));
            need(n(seller, "isSeller") == 1, "无权操作");
            need(c != null, "该用户不存在");
            db.checkSms(q.s("mobile"), q.s("vcode"));
            double v = d(q.p, "withdrawMoney");
            need(v > 0, "请输入兑换金额");
            if (v > d(c, "money")) throw new Fail(13200, "用户余额不足");
            c.addProperty("money", money(d(c, "money") - v));
            seller.addProperty("money", money(d(seller, "money") + v));
            db.insert("moneyLogs", o("uid", s(c, "id"), "dir", 1, "type", 5, "money", money(v), "sellerName", s(seller, "realname"), "remark", q.s("remark")));
            db.insert("sellerLogs", o("uid", s(seller, "id"), "type", 5, "status", 2, "money", money(v), "mobile", s(c, "mobile"), "realname", s(c, "realname"), "remark", q.s("remark")));
            return OK;
        });
        m.put("app/money/getSellerMoneyLogList", q -> Store.page(q, Orders.sorted(db.rows("sellerLogs", r -> eq(r, "uid", s(q.me(), "id"))
                && (q.i("type", 1) == 1) == eq(r, "type", 5)))));
        m.put("app/money/getScore", q -> {
            JsonObject u = q.me();
            List<JsonObject> all = db.rows("sellerLogs", r -> eq(r, "uid", s(u, "id")));
            String month = now().substring(0, 7);
            return o("historyExchange", sum(all, r -> eq(r, "type", 5)), "historyVerification", sum(all, r -> !eq(r, "type", 5)),
                    "monthExchange", sum(all, r -> eq(r, "type", 5) && s(r, "createTime").startsWith(month)),
                    "monthVerification", sum(all, r -> !eq(r, "type", 5) && s(r, "createTime").startsWith(month)), "money", money(d(u, "money")));
        });
        m.put("app/user/getSellerList", q -> Store.page(q, db.rows("sellers")));
        // diamonds (财钻), credits (推荐分) and the goods they buy
        m.put("app/diamond/getList", q -> Store.page(q, Orders.sorted(db.rows("diamonds", r -> eq(r, "uid", s(q.me(), "id"))))));
        m.put("app/diamond/getGames", q -> Store.array(db.rows("games")));
        m.put("app/credit/getList", q -> Store.page(q, Orders.sorted(db.rows("credits", r -> eq(r, "uid", s(q.me(), "id"))))));
        m.put("app/credit/detail", q -> Store.page(q, Orders.sorted(db.rows("credits", r -> eq(r, "uid", q.s("id")) || eq(r, "fromId", q.s("id"))))));
        m.put("app/exchange/productList", q -> Store.page(q, db.rows("products", r -> q.s("orgId") == null || eq(r, "orgId", q.s("orgId")))));
        m.put("app/exchange/exchange", q -> {
            JsonObject u = q.me(), p = db.get("products", q.s("productId"));
            int count = Math.max(1, q.i("count", 1)), cost = count * n(p, "credits");
            need(n(p, "stockLast") >= count, "库存不足");
            int bought = db.rows("exchanges", r -> eq(r, "uid", s(u, "id")) && eq(r, "productId", s(p, "id"))).stream().mapToInt(r -> n(r, "count")).sum();
            need(n(p, "limitCount") == 0 || bought + count <= n(p, "limitCount"), "超出兑换限制");
            JsonObject credits = u.has("orgCredits") ? u.getAsJsonObject("orgCredits") : new JsonObject();
            if (n(credits, s(p, "orgId")) < cost) throw new Fail(13200, "推荐分不足");
            credits.addProperty(s(p, "orgId"), n(credits, s(p, "orgId")) - cost);
            u.add("orgCredits", credits);
            p.addProperty("stockLast", n(p, "stockLast") - count);
            db.insert("exchanges", o("uid", s(u, "id"), "productId", s(p, "id"), "name", s(p, "name"), "imageUrl", s(p, "imageUrl"), "count", count, "credits", cost,
                    "orgName", Api.orgName(db, s(p, "orgId")), "status", "待发货"));
            db.insert("credits", o("uid", s(u, "id"), "name", "兑换" + s(p, "name"), "type", 3, "amount", String.valueOf(-cost), "orgName", Api.orgName(db, s(p, "orgId")), "logTime", now()));
            return OK;
        });
        m.put("app/exchange/getList", q -> Store.page(q, Orders.sorted(db.rows("exchanges", r -> eq(r, "uid", s(q.me(), "id"))))));
        // subsidies of finished orders (补贴): applied by the service person, reviewed by a manager
        m.put("app/v20190805/moneySubsidy/getList", q -> {
            JsonObject u = q.me();
            String from = q.s("startTime"), to = q.s("endTime"), field = q.s("timeType", "apply_time").replace("_time", "Time");
            return Store.page(q, Orders.sorted(db.rows("subsidies", r -> eq(r, "uid", s(u, "id")) && eq(r, "status", q.i("type", 1))
                    && Store.like(r, q.s("keyword"), "customerName", "customerPhone", "customerAddr", "orderNum")
                    && within(s(r, field), from, to)))
                    .stream().map(r -> subsidy(db, r)).toList());
        });
        Api.H detail = q -> subsidy(db, subsidyOf(db, q.s("id")));
        m.put("app/v20190805/moneySubsidy/detail", detail);
        m.put("app/moneySubsidyExamine/getExamineDetails", detail);
        m.put("app/moneySubsidy/checkSubsidyApply", q -> {
            JsonObject r = subsidyOf(db, q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")) && List.of("1", "3").contains(s(r, "status")), "该订单不能申请补贴");
            return OK;
        });
        m.put("app/moneySubsidy/subsidyApply", q -> {
            JsonObject r = subsidyOf(db, q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")) && List.of("1", "3").contains(s(r, "status")), "该订单不能申请补贴");
            Service.expand(db, Store.merge(r, q.p, "type"));
            r.add("pressureAttachImgs", Api.files(db, q.s("pressureTests")));
            r.add("video", Api.files(db, q.s("videoAttachId")));
            return move(db, r, 2, "提交补贴申请", null, q.user);
        });
        m.put("app/moneySubsidy/notSubsidy", q -> {
            JsonObject r = subsidyOf(db, q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")), "无权操作");
            boolean withdraw = q.i("type", 1) == 2;
            need(List.of(withdraw ? "2" : "1", "3").contains(s(r, "status")), "当前状态不能操作");
            return move(db, r, withdraw ? 1 : 5, withdraw ? "撤回申请" : "无补贴", null, q.user);
        });
        m.put("app/moneySubsidy/revokeNotSubsidy", q -> {
            JsonObject r = subsidyOf(db, q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")) && eq(r, "status", 5), "当前状态不能操作");
            return move(db, r, 1, "撤回无补贴", null, q.user);
        });
        m.put("app/moneySubsidyExamine/getExamineList", q -> {
            JsonObject u = q.me();
            List<String> st = q.i("tag", 1) == 1 ? List.of("2") : List.of("3", "4");
            return Store.page(q, Orders.sorted(db.rows("subsidies", r -> manager(u) && Api.inOrg(db, u, s(r, "orgId")) && st.contains(s(r, "status"))
                    && Store.like(r, q.s("search"), "customerName", "customerPhone", "plumberName", "customerAddr"))).stream().map(r -> subsidy(db, r)).toList());
        });
        m.put("app/moneySubsidyExamine/edit", q -> {
            JsonObject r = reviewable(db, q);
            need(d(q.p, "subsidyMoney") >= 0, "金额不正确");
            r.addProperty("subsidyMoney", money(d(q.p, "subsidyMoney")));
            return move(db, r, 2, "修改补贴金额", s(r, "subsidyMoney"), q.user);
        });
        m.put("app/moneySubsidyExamine/review", q -> {
            JsonObject r = reviewable(db, q);
            r.addProperty("reviewTime", now());
            r.addProperty("reviewDepartment", Api.orgName(db, s(q.user, "orgId")));
            if (q.i("type", 1) == 1) {
                JsonObject u = db.get("users", s(r, "uid"));
                u.addProperty("money", money(d(u, "money") + d(r, "subsidyMoney")));
                db.insert("moneyLogs", o("uid", s(u, "id"), "dir", 0, "type", 0, "money", s(r, "subsidyMoney"), "orgName", Api.orgName(db, s(r, "orgId")), "address", s(r, "customerAddr")));
                Api.notify(db, s(u, "id"), "SystemMsg", "8", "补贴已发放", "试压补贴" + s(r, "subsidyMoney") + "元已发放", s(r, "id"));
                return move(db, r, 4, "审核通过", null, q.user);
            }
            r.addProperty("reviewInfo", q.s("notAgreeReason"));
            Api.notify(db, s(r, "uid"), "SystemMsg", "27", "补贴申请被驳回", q.s("notAgreeReason"), s(r, "id"));
            return move(db, r, 3, "审核驳回", q.s("notAgreeReason"), q.user);
        });
        m.put("app/moneySubsidyExamine/getNotAgreeReasonHint", q -> Store.json(db.arr("reasonHints").asList().stream().map(JsonElement::getAsString)
                .filter(t -> t.contains(q.s("notAgreeReason", ""))).toList()));
        m.put("app/moneySubsidyExamine/getReviewLog", q -> subsidyOf(db, q.s("id")).get("logs"));
        // water points (积分): paid by payers to water workers for orders, turned into goods by the payer's staff
        m.put("v1/app/score/getPayerOverview", q -> Store.array(payers(db, q.me()).stream().map(p -> {
            JsonObject r = payerTotals(db, p);
            r.addProperty("confirmNum", db.rows("scoreSubsidies", x -> eq(x, "payerInfoId", s(p, "payerInfoId")) && n(x, "subsidyStatus") == SCORE_PAYER).size());
            return r;
        }).toList()));
        m.put("v1/app/score/payerStatistics", q -> payerTotals(db, payer(db, q)));
        m.put("v1/app/score/waterStatistics", q -> {
            List<JsonObject> acc = db.rows("scoreAccounts", a -> eq(a, "uid", s(q.me(), "id")));
            JsonArray info = new JsonArray();
            acc.forEach(a -> info.add(o("payerName", s(db.find("payers", "payerInfoId", s(a, "payerInfoId")), "payerName"), "nowScore", s(a, "nowScore"),
                    "expiredScoreYear", d(a, "expiredScoreYear"))));
            return o("nowScore", money(acc.stream().mapToDouble(a -> d(a, "nowScore")).sum()), "expiredScoreYear", acc.stream().mapToDouble(a -> d(a, "expiredScoreYear")).sum(),
                    "scoreInfo", info);
        });
        m.put("v1/app/score/sendExchangeCode", q -> {
            payer(db, q);
            JsonObject w = db.find("users", "mobile", q.s("mobile"));
            need(w != null, "该水工不存在");
            if (d(account(db, w, q.s("payerInfoId")), "nowScore") < d(q.p, "scoreNumber")) throw new Fail(13200, "积分余额不足");
            db.sms(q.s("mobile"));
            return "验证码已发送";
        });
        m.put("v1/app/score/waterExchange", q -> {
            JsonObject p = payer(db, q), w = db.find("users", "mobile", q.s("mobile"));
            need(w != null, "该水工不存在");
            db.checkSms(q.s("mobile"), q.s("code"));
            JsonObject a = account(db, w, s(p, "payerInfoId"));
            double v = d(q.p, "scoreNumber");
            need(v > 0, "请输入兑换积分");
            if (v > d(a, "nowScore")) throw new Fail(13200, "积分余额不足");
            a.addProperty("nowScore", money(d(a, "nowScore") - v));
            scoreLog(db, w, p, 2, v, q.s("remark"), q.user);
            return OK;
        });
        Api.H scoreList = q -> {
            JsonObject u = q.me();
            boolean water = q.path.endsWith("getWaterScoreList");
            return Store.page(q, Orders.sorted(db.rows("scoreLogs", r -> (water ? eq(r, "uid", s(u, "id")) : true) && (q.s("payerInfoId") == null || eq(r, "payerInfoId", q.s("payerInfoId")))
                    && (water || payers(db, u).stream().anyMatch(p -> eq(r, "payerInfoId", s(p, "payerInfoId")))) && eq(r, "operateType", q.i("type", 1)))));
        };
        m.put("v1/app/scoreOperate/getWaterScoreList", scoreList);
        m.put("v1/app/scoreOperate/getPayerScoreList", scoreList);
        m.put("v1/app/scorePayerInfo/getPayerList", q -> Store.array(db.rows("payers").stream()
                .map(p -> Store.put(o("value", s(p, "payerName")), p, "payerCode", "payerId", "payerInfoId", "payerName")).toList()));
        m.put("v1/app/scoreRules/calculate", q -> {
            JsonArray items = new JsonArray();
            db.rows("scoreRules", r -> eq(r, "payerInfoId", q.s("payerInfoId"))).forEach(r -> items.add(r.deepCopy()));
            return o("payerInfoId", q.s("payerInfoId"), "subsidyItemList", items, "subsidyScore", money(items.asList().stream().mapToDouble(i -> d(i.getAsJsonObject(), "itemScore")).sum()));
        });
        m.put("v1/app/scoreSubsidy/getScoreDetail", q -> scoreView(db, db.get("scoreSubsidies", q.s("scoreSubsidyId"))));
        m.put("v1/app/scoreSubsidy/getReviewRecordList", q -> db.get("scoreSubsidies", q.s("scoreSubsidyId", q.s("id"))).get("logs"));
        m.put("v1/app/scoreSubsidy/queryConfirmPage", q -> {
            JsonObject p = payer(db, q);
            return Store.page(q, Orders.sorted(db.rows("scoreSubsidies", x -> eq(x, "payerInfoId", s(p, "payerInfoId")) && n(x, "subsidyStatus") == (q.i("type", 1) == 1 ? SCORE_PAYER : SCORE_ISSUED)
                    && Store.like(x, q.s("keyword"), "plumberName", "plumberPhone", "serviceAddr"))).stream().map(x -> {
                JsonObject o = db.get("orders", s(x, "orderId"));
                return Store.put(scoreView(db, x), Api.order(db, o), "visitServiceTime", "orderServiceType", "orderServiceTypeName");
            }).toList());
        });
        m.put("v1/app/scoreSubsidy/submit", q -> {
            JsonObject x = scoreOf(db, q.s("id"));
            need(eq(x, "servicePerson", s(q.me(), "id")) && n(x, "subsidyStatus") == SCORE_REJECTED, "当前状态不能提交");
            Store.put(x, q.p, "payerInfoId", "plumberName", "plumberPhone");
            items(x, q);
            return scoreMove(db, x, SCORE_REVIEW, "重新提交", q.s("reason"), q.user);
        });
        m.put("v1/app/scoreSubsidy/verify", q -> {
            JsonObject x = scoreOf(db, q.s("id"));
            need(manager(q.me()) && n(x, "subsidyStatus") == SCORE_REVIEW, "当前状态不能审核");
            return scoreMove(db, x, q.i("confirmResult", 1) == 1 ? SCORE_PAYER : SCORE_REJECTED, q.i("confirmResult", 1) == 1 ? "积分审核通过" : "积分审核驳回", q.s("note"), q.user);
        });
        m.put("v1/app/scoreSubsidy/confirm", q -> {
            JsonObject x = scoreOf(db, q.s("id")), u = q.me();
            need(n(x, "subsidyStatus") == SCORE_PAYER && payers(db, u).stream().anyMatch(p -> eq(p, "payerInfoId", s(x, "payerInfoId"))), "当前状态不能确认");
            if (q.i("confirmResult", 1) != 1) return scoreMove(db, x, SCORE_REJECTED, "积分确认驳回", q.s("note"), u);
            JsonObject w = db.find("users", "mobile", s(x, "plumberPhone"));
            need(w != null, "水工未注册");
            JsonObject a = account(db, w, s(x, "payerInfoId"));
            a.addProperty("nowScore", money(d(a, "nowScore") + d(x, "subsidyScore")));
            scoreLog(db, w, db.find("payers", "payerInfoId", s(x, "payerInfoId")), 1, d(x, "subsidyScore"), q.s("note"), u);
            return scoreMove(db, x, SCORE_ISSUED, "积分已发放", q.s("note"), u);
        });
    }

    private static String sum(List<JsonObject> rows, java.util.function.Predicate<JsonObject> f) {
        return money(rows.stream().filter(f).mapToDouble(r -> d(r, "money")).sum());
    }

    /** The subsidy of a finished order, created when the order passes review. */
    static void subsidyFor(Store db, JsonObject x) {
        if (db.find("subsidies", "id", s(x, "id")) != null || s(x, "servicePerson") == null) return;
        db.insert("subsidies", o("id", s(x, "id"), "orderId", s(x, "id"), "uid", s(x, "servicePerson"), "orgId", s(x, "orgId"), "status", 1,
                "subsidyMoney", s(db.obj("config"), "subsidyMoney"), "examineTime", now()));
    }

    private static JsonObject subsidyOf(Store db, String id) {
        JsonObject r = db.find("subsidies", "id", id);
        return r != null ? r : db.get("subsidies", s(db.find("subsidies", "orderId", id), "id"));
    }

    private static JsonObject subsidy(Store db, JsonObject r) {
        JsonObject o = db.find("orders", "id", s(r, "orderId")), v = o == null ? new JsonObject() : Api.order(db, o);
        JsonObject out = Store.put(v, r, r.keySet().toArray(new String[0]));
        out.remove("logs");
        JsonObject u = db.user(s(r, "uid"));
        Store.put(out, o("servicePersonName", s(u, "realname"), "servicePersonPhone", s(u, "mobile"), "reviewStatusInfo", SUBSIDY_STATES.get(n(r, "status")),
                "canCancelApply", eq(r, "status", 2) ? "1" : "0", "orgHeadName", Api.orgName(db, s(db.find("orgs", "id", s(r, "orgId")), "pid")),
                "serviceTypeName", s(v, "orderServiceTypeName"), "serviceType", s(v, "orderServiceType"), "orderPersonName", s(v, "orderPerson")),
                "servicePersonName", "servicePersonPhone", "reviewStatusInfo", "canCancelApply", "orgHeadName", "serviceTypeName", "serviceType", "orderPersonName");
        out.addProperty("id", s(r, "id"));
        // the application form's product categories and pipe-use rows, and the order's pressure-test photos, until the worker's own are stored
        for (String k : List.of("productCategory", "pipingConsumption")) if (!out.has(k)) out.add(k, db.obj("config").get(k).deepCopy());
        if (!out.has("pressureAttachImgs") && o != null && o.has("pressure") && o.getAsJsonObject("pressure").has("manualPressureImage")) {
            JsonArray pics = new JsonArray();
            o.getAsJsonObject("pressure").getAsJsonObject("manualPressureImage").entrySet().forEach(e -> {
                if (e.getValue().isJsonArray()) pics.addAll(e.getValue().getAsJsonArray());
            });
            out.add("pressureAttachImgs", pics);
        }
        return out;
    }

    /** Whether a time lies in from..to, whole days; the filter sends its dates unpadded (2025-6-1). */
    private static boolean within(String t, String from, String to) {
        if (from != null && !from.isEmpty() && (t == null || Store.day(t, false).isBefore(Store.day(from, false)))) return false;
        return to == null || to.isEmpty() || t != null && !Store.day(t, false).isAfter(Store.day(to, true));
    }

    private static Object move(Store db, JsonObject r, int status, String title, String desc, JsonObject by) {
        r.addProperty("status", status);
        if (status == 2) r.addProperty("applyTime", now());
        if (!r.has("logs")) r.add("logs", new JsonArray());
        r.getAsJsonArray("logs").add(o("id", String.valueOf(r.getAsJsonArray("logs").size() + 1), "title", title, "desc", desc == null ? s(by, "realname") : desc,
                "descColor", status == 3 ? "#E64340" : "#666666", "createTime", now()));
        return s(r, "id");
    }

    private static JsonObject reviewable(Store db, Req q) {
        JsonObject r = subsidyOf(db, q.s("id"));
        need(manager(q.me()) && Api.inOrg(db, q.user, s(r, "orgId")) && eq(r, "status", 2), "当前状态不能审核");
        return r;
    }

    /** The payer (积分支付方) a staff member works for: a payerInfoId parameter must be one of theirs. */
    private static JsonObject payer(Store db, Req q) {
        List<JsonObject> mine = payers(db, q.me());
        String id = q.s("payerInfoId", null);
        return mine.stream().filter(p -> id == null || eq(p, "payerInfoId", id)).findFirst()
                .orElseThrow(() -> new Fail(10004, "无权操作该积分账户"));
    }

    private static List<JsonObject> payers(Store db, JsonObject u) {
        return db.rows("payers", p -> n(u, "isScorePayer") == 1 && p.get("staff").toString().contains("\"" + s(u, "id") + "\""));
    }

    private static JsonObject payerTotals(Store db, JsonObject p) {
        List<JsonObject> logs = db.rows("scoreLogs", r -> eq(r, "payerInfoId", s(p, "payerInfoId")));
        String month = now().substring(0, 7);
        double issued = logs.stream().filter(r -> eq(r, "operateType", 1)).mapToDouble(r -> d(r, "scoreNumber")).sum();
        return o("payerInfoId", s(p, "payerInfoId"), "payerName", s(p, "payerName"), "scoreLimit", s(p, "scoreLimit"), "nowScore", money(d(p, "scoreLimit") - issued),
                "historyIssued", money(issued), "historyExchange", money(logs.stream().filter(r -> eq(r, "operateType", 2)).mapToDouble(r -> d(r, "scoreNumber")).sum()),
                "monthIssued", money(logs.stream().filter(r -> eq(r, "operateType", 1) && s(r, "createTime").startsWith(month)).mapToDouble(r -> d(r, "scoreNumber")).sum()),
                "monthExchange", money(logs.stream().filter(r -> eq(r, "operateType", 2) && s(r, "createTime").startsWith(month)).mapToDouble(r -> d(r, "scoreNumber")).sum()));
    }

    private static JsonObject account(Store db, JsonObject w, String payerInfoId) {
        JsonObject a = db.rows("scoreAccounts", x -> eq(x, "uid", s(w, "id")) && eq(x, "payerInfoId", payerInfoId)).stream().findFirst().orElse(null);
        return a != null ? a : db.insert("scoreAccounts", o("uid", s(w, "id"), "payerInfoId", payerInfoId, "nowScore", "0.00", "expiredScoreYear", 0));
    }

    private static void scoreLog(Store db, JsonObject w, JsonObject p, int type, double v, String remark, JsonObject by) {
        db.insert("scoreLogs", o("uid", s(w, "id"), "payerInfoId", s(p, "payerInfoId"), "payerName", s(p, "payerName"), "operateType", type,
                "operateTypeName", type == 1 ? "发放" : "核销", "scoreNumber", money(v), "exchangeTime", now(), "remark", remark, "name", s(w, "realname"),
                "mobile", s(w, "mobile"), "orgName", Api.orgName(db, s(by, "orgId"))));
    }

    /** The points an order earns its water worker (积分补贴), waiting for the manager's review. */
    static void scoreSubsidy(Store db, JsonObject x, Req q) {
        JsonObject p = db.find("payers", "payerInfoId", q.s("payerInfoId"));
        need(p != null, "积分支付方不存在");
        JsonObject ss = db.find("scoreSubsidies", "orderId", s(x, "id"));
        if (ss == null) ss = db.insert("scoreSubsidies", o("orderId", s(x, "id"), "servicePerson", s(x, "servicePerson")));
        Store.put(ss, o("payerInfoId", s(p, "payerInfoId"), "payerName", s(p, "payerName"), "plumberName", s(x, "plumber"), "plumberPhone", s(x, "plumberPhone"),
                "serviceAddr", s(Api.order(db, x), "serviceAddr")), "payerInfoId", "payerName", "plumberName", "plumberPhone", "serviceAddr");
        items(ss, q);
        x.addProperty("scoreSubsidyId", s(ss, "id"));
        scoreMove(db, ss, SCORE_REVIEW, "提交积分", null, q.user);
    }

    private static void items(JsonObject ss, Req q) {
        if (!q.p.has("subsidyItemList")) return;
        JsonArray items = q.arr("subsidyItemList");
        ss.add("subsidyItemList", items);
        ss.addProperty("subsidyScore", money(items.asList().stream().mapToDouble(i -> d(i.getAsJsonObject(), "itemScore")).sum()));
    }

    private static JsonObject scoreOf(Store db, String id) {
        JsonObject x = db.find("scoreSubsidies", "id", id);
        return x != null ? x : db.get("scoreSubsidies", s(db.find("scoreSubsidies", "orderId", id), "id"));
    }

    private static Object scoreMove(Store db, JsonObject x, int status, String procedure, String note, JsonObject by) {
        x.addProperty("subsidyStatus", status);
        if (note != null) x.addProperty("reviewInfo", note);
        JsonObject order = db.find("orders", "id", s(x, "orderId"));
        if (!x.has("logs")) x.add("logs", new JsonArray());
        x.getAsJsonArray("logs").add(o("id", String.valueOf(x.getAsJsonArray("logs").size() + 1), "procedure", procedure, "proceduce", procedure, "remark", note,
                "createUname", s(by, "realname"), "mobile", s(by, "mobile"), "createTime", now(), "color", "#005B4E"));
        if (order != null && status == SCORE_REJECTED) Api.notify(db, s(x, "servicePerson"), "BackWorkMsg", "21", "积分被驳回", note, s(order, "id"));
        return s(x, "id");
    }

    private static JsonObject scoreView(Store db, JsonObject x) {
        JsonObject r = x.deepCopy();
        r.remove("logs");
        return r;
    }
}
