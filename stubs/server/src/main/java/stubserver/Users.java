// The server stand-in for the app's own HTTP API: accounts (SMS codes, login, registration, passwords, profile, applications).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Fail;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static stubserver.Api.OK;
import static stubserver.Api.friend;
import static stubserver.Api.login;
import static stubserver.Api.manager;
import static stubserver.Api.need;
import static stubserver.Api.profile;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Users {
    private Users() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        m.put("app/user/vcode", q -> {
            String mobile = q.s("mobile");
            JsonObject u = db.find("users", "mobile", mobile);
            int type = q.i("type", 1);
            need(!(type == 2 && u != null && u.has("password")) && !(type == 4 && u != null), "该手机号已注册");
            need(!(type == 3 && u == null), "该手机号未注册");
            db.sms(mobile);
            return "验证码已发送";
        });
        m.put("app/user/checkCode", q -> {
            db.checkSms(q.s("mobile"), q.s("vcode"));
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            return q.i("type", 2) == 2 ? o("isHtt", u != null && !u.has("password") ? 1 : 0) : OK;
        });
        m.put("app/user/login", q -> {
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            if (q.i("loginType", 1) == 1) {
                if (u == null || !u.has("password") || !s(u, "password").equalsIgnoreCase(q.s("password", "")))
                    throw new Fail(10010, "账号或密码错误");
            } else {
                db.checkSms(q.s("mobile"), q.s("vcode"));
                if (u == null) u = newUser(db, q.s("mobile"), null);
            }
            need(n(u, "status") != 2, "账号已停用");
            return enter(db, u);
        });
        m.put("app/user/register", q -> {
            db.checkSms(q.s("mobile"), q.s("vcode"));
            need(q.s("password", "").length() == 32, "密码格式不正确");
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            need(u == null || !u.has("password"), "该手机号已注册");
            if (u == null) u = newUser(db, q.s("mobile"), q.s("code"));
            u.addProperty("password", q.s("password"));
            return enter(db, u);
        });
        m.put("app/user/setPwd", q -> {
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            need(u != null && !u.has("password"), "该账号已设置密码");
            u.addProperty("password", q.s("newPassword"));
            return OK;
        });
        m.put("app/user/resetPwd", q -> {
            db.checkSms(q.s("mobile"), q.s("vcode"));
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            need(u != null, "该手机号未注册");
            u.addProperty("password", q.s("password"));
            return OK;
        });
        m.put("app/user/updatePwd", q -> {
            JsonObject u = q.me();
            need(s(u, "password") != null && s(u, "password").equalsIgnoreCase(q.s("oldPassword", "")), "原密码错误");
            u.addProperty("password", q.s("newPassword"));
            return OK;
        });
        m.put("app/user/logout", q -> {
            q.me().remove("token");
            return OK;
        });
        m.put("v1/app/user/closeAccount", q -> {
            JsonObject u = q.me();
            u.addProperty("status", 2);
            u.remove("token");
            return OK;
        });
        m.put("app/user/detail", q -> {
            JsonObject u = q.s("id") == null ? q.me() : db.get("users", q.s("id"));
            return profile(db, u, q.user);
        });
        m.put("app/user/edit", q -> {
            JsonObject u = q.me();
            Store.put(u, q.p, "clientId", "nickname", "signature");
            if (q.s("avatar") != null) db.files(q.s("avatar")).forEach(f -> u.addProperty("avatarUrl", s(f, "url")));
            if (q.s("mobile") != null && !eq(u, "mobile", q.s("mobile"))) {
                db.checkSms(q.s("mobile"), q.s("vcode"));
                need(db.find("users", "mobile", q.s("mobile")) == null, "该手机号已注册");
                u.addProperty("mobile", q.s("mobile"));
            }
            return OK;
        });
        m.put("app/user/setAppInfo", q -> {
            if (q.user != null) q.user.add("appInfo", Store.merge(new JsonObject(), q.p));
            return OK;
        });
        m.put("app/user/setWorkArea", q -> {
            q.me().addProperty("workArea", q.s("workArea"));
            return OK;
        });
        m.put("app/user/signin", q -> {
            JsonObject u = q.me();
            if (!u.has("signDates")) u.add("signDates", new JsonArray());
            JsonArray days = u.getAsJsonArray("signDates");
            need(!days.toString().contains(Store.today()), "今日已签到");
            days.add(Store.today());
            int streak = 0;
            for (LocalDate d = LocalDate.now(); days.toString().contains(d.toString()); d = d.minusDays(1)) streak++;
            int gain = Math.min(streak, 7) * 5;
            u.addProperty("diamondLast", n(u, "diamondLast") + gain);
            db.insert("diamonds", o("uid", s(u, "id"), "rulename", "每日签到", "type", 1, "amount", String.valueOf(gain), "logTime", now()));
            JsonArray week = new JsonArray();
            LocalDate mon = LocalDate.now().with(DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                String d = mon.plusDays(i).toString();
                week.add(o("date", d.substring(5), "isSign", days.toString().contains(d) ? "1" : "0", "diamonds", String.valueOf(Math.min(i + 1, 7) * 5)));
            }
            return o("id", 1, "signinDays", String.valueOf(streak), "diamonds", String.valueOf(gain), "baseDays", week);
        });
        m.put("app/user/bindIDcard", q -> verify(q.me(), q));
        m.put("app/user/kingMoguVerify", q -> {
            q.me().addProperty("isHtt", 2);
            return verify(q.user, q);
        });
        m.put("app/user/bindBankcard", q -> {
            JsonObject u = q.me();
            need(q.s("cardNum", "").length() >= 15, "银行卡号不正确");
            JsonObject bank = bank(db, q.s("cardNum"));
            u.add("bankCard", o("cardName", q.s("realname"), "cardIdNum", q.s("idNum"), "cardNum", q.s("cardNum"), "cardMobile", q.s("cardMobile"),
                    "bankName", s(bank, "bankName"), "bankHotline", s(bank, "bankHotline"), "branchName", q.s("branchName"), "branchCode", q.s("branchCode"), "updateTime", now()));
            return OK;
        });
        m.put("app/bankcard/getBankCardInfo", q -> Store.put(bank(db, q.s("cardNum")).deepCopy(), o("cardNum", q.s("cardNum")), "cardNum"));
        m.put("app/bankcard/getBranchBankList", q -> Store.page(q, db.rows("branches", b -> eq(b, "bankName", s(bank(db, q.s("cardNum")), "bankName"))
                && Store.like(b, q.s("branchName"), "name"))));
        m.put("app/user/setCashoutPass", q -> cashout(db, q.me(), q.s("cashoutPassword")));
        m.put("app/user/resetCashoutPass", q -> {
            db.checkSms(q.s("mobile"), q.s("vcode"));
            return cashout(db, q.me(), q.s("cashoutPassword"));
        });
        m.put("app/user/generateInviteImg", q -> o("code", s(q.me(), "code"), "inviteUrl", db.base + "h5/invite?code=" + s(q.user, "code")));
        m.put("app/user/getIdByMobile", q -> {
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            need(u != null, "该用户不存在");
            return Store.put(o(), u, "id", "realname", "mobile", "idNum", "nickname");
        });
        m.put("app/user/getList", q -> Store.page(q, db.rows("users", u -> Store.like(u, q.s("keyword"), "nickname", "realname"))
                .stream().map(u -> friend(db, u)).toList()));
        m.put("app/user/credit", q -> {
            q.me();
            return Store.page(q, db.rows("users", u -> n(u, "roleType") == 1 && Store.like(u, q.s("realnameMobile"), "realname", "mobile")).stream()
                    .map(u -> o("id", s(u, "id"), "name", s(u, "realname"), "mobile", s(u, "mobile"), "creditLast", String.valueOf(Api.credit(u)),
                            "rank", String.valueOf(rank(db, u)), "orgCredits", orgCredits(db, u))).toList());
        });
        m.put("app/user/trackUserList", q -> Store.page(q, db.rows("users", u -> eq(u, "trackerUid", s(q.me(), "id"))
                && Store.like(u, q.s("keyword"), "nickname", "realname", "mobile")).stream().map(u -> friend(db, u)).toList()));
        m.put("app/user/setTrackerRemark", q -> {
            JsonObject u = db.get("users", q.s("trackUid"));
            need(eq(u, "trackerUid", s(q.me(), "id")), "无权修改");
            u.addProperty("trackerRemark", q.s("trackerRemark"));
            return profile(db, u, q.user);
        });
        m.put("app/inviteDetail/inviteList", q -> {
            String me = s(q.me(), "id");
            List<JsonObject> all = db.rows("users", u -> eq(u, "inviterUid", me));
            JsonObject r = Store.page(q, all.stream().filter(u -> Store.like(u, q.s("nameMobile"), "nickname", "realname", "mobile")).map(u -> friend(db, u)).toList());
            r.addProperty("inviteNum", String.valueOf(all.size()));
            r.addProperty("orderNum", String.valueOf(all.stream().filter(u -> !db.rows("orders", x -> eq(x, "orderPersonPhone", s(u, "mobile"))).isEmpty()).count()));
            r.addProperty("creditTotal", String.valueOf(db.rows("credits", c -> eq(c, "uid", me) && eq(c, "type", "2")).stream().mapToInt(c -> n(c, "amount")).sum()));
            return r;
        });
        m.put("app/inviteDetail/setRemark", q -> {
            JsonObject u = db.get("users", q.s("inviteUid"));
            need(eq(u, "inviterUid", s(q.me(), "id")), "无权修改");
            u.addProperty("inviterRemark", q.s("inviterRemark"));
            return profile(db, u, q.user);
        });
        m.put("app/role/getRules", q -> o("arrRule", db.obj("rules").has(s(q.me(), "roleType")) ? db.obj("rules").get(s(q.user, "roleType")) : new JsonArray()));
        m.put("v1/app/dran/service/cardDetail", q -> {
            JsonObject u = db.get("users", q.s("id"));
            return o("id", n(u, "id"), "userId", n(u, "id"), "realname", s(u, "realname"), "mobile", s(u, "mobile"), "idNum", Store.mosaic(s(u, "idNum")),
                    "level", n(u, "level"), "levelName", n(u, "roleType") == 2 ? "L" + n(u, "level") + "认证试压员" : null, "createTime", s(u, "createTime"),
                    "employeeId", "WP" + s(u, "id"), "idPicVO", u.has("avatarUrl") ? o("url", s(u, "avatarUrl")) : null);
        });
        // tester applications (试压员申请): applied by a user, added or reviewed by a manager
        m.put("app/user/serviceApply", q -> {
            JsonObject u = q.me();
            db.rows("applies", a -> eq(a, "uid", s(u, "id")) && n(a, "applyStatus") != 2).forEach(a -> db.delete("applies", s(a, "id")));
            db.insert("applies", apply(db, q, u, 1));
            u.addProperty("isApply", "1");
            return OK;
        });
        m.put("app/user/serviceAdd", q -> {
            need(manager(q.me()), "无权操作");
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            if (u == null) u = newUser(db, q.s("mobile"), null);
            JsonObject a = db.insert("applies", apply(db, q, u, 2));
            approve(db, u, a, q.s("serviceOrgId", s(q.user, "orgId")));
            return OK;
        });
        m.put("app/user/serviceDetail", q -> view(db, q.s("id") != null ? db.get("applies", q.s("id"))
                : db.rows("applies", a -> eq(a, "uid", s(q.me(), "id"))).stream().reduce((a, b) -> b).orElseThrow(() -> new Fail(10001, "暂无申请"))));
        m.put("app/user/confirmIndex", q -> {
            JsonObject me = q.me();
            return Store.page(q, db.rows("applies", a -> n(a, "applyStatus") == 1 && (n(me, "roleType") == 4 || Api.inOrg(db, me, s(a, "serviceOrgId"))))
                    .stream().map(a -> view(db, a)).toList());
        });
        m.put("app/user/confirmDetail", q -> view(db, db.get("applies", q.s("id"))));
        m.put("app/user/confirmSave", q -> {
            need(manager(q.me()), "无权操作");
            JsonObject a = db.get("applies", q.s("id")), u = db.get("users", s(a, "uid"));
            need(n(a, "applyStatus") == 1, "该申请已审核");
            if (q.i("isApplyConfirm", 1) == 1) {
                approve(db, u, a, q.s("serviceOrgId", s(a, "serviceOrgId")));
            } else {
                a.addProperty("applyStatus", 3);
                a.addProperty("applyFalseReason", q.s("applyFalseReason"));
                u.addProperty("isApply", "2");
                Api.notify(db, s(u, "id"), "SystemMsg", "10", "试压员申请未通过", q.s("applyFalseReason"), s(a, "id"));
            }
            return OK;
        });
        // WeChat sign-in: an openid bound to a phone number
        m.put("app/third/getWechatInfo", q -> {
            JsonObject u = db.find("users", "openid", q.s("openid"));
            return u == null ? o("isBindWechat", 0) : Store.put(enter(db, u), o("isBindWechat", 1), "isBindWechat");
        });
        m.put("app/third/checkWechatBindMobile", q -> {
            db.checkSms(q.s("mobile"), q.s("vcode"));
            JsonObject u = db.find("users", "mobile", q.s("mobile"));
            if (u != null) {
                u.addProperty("openid", q.s("openid"));
                return Store.put(enter(db, u), o("isExistMobile", 1, "isBindWechat", 1), "isExistMobile", "isBindWechat");
            }
            JsonObject t = db.insert("transfers", o("openid", q.s("openid"), "mobile", q.s("mobile"), "transferCode", Store.token()));
            return o("isExistMobile", 0, "mobile", q.s("mobile"), "transferCode", s(t, "transferCode"));
        });
        m.put("app/third/registerByWechat", q -> {
            JsonObject t = db.find("transfers", "transferCode", q.s("transferCode"));
            need(t != null && eq(t, "mobile", q.s("mobile")), "绑定信息已失效");
            need(eq(q.p, "pwd", q.s("repwd")), "两次密码不一致");
            JsonObject u = newUser(db, q.s("mobile"), null);
            u.addProperty("password", q.s("pwd"));
            u.addProperty("openid", s(t, "openid"));
            return Store.put(enter(db, u), o("isBindWechat", 1), "isBindWechat");
        });
    }

    static JsonObject newUser(Store db, String mobile, String inviteCode) {
        need(mobile != null && mobile.matches("1\\d{10}"), "手机号格式不正确");
        JsonObject inviter = inviteCode == null ? null : db.find("users", "code", inviteCode);
        String id = db.nextId("users");
        return db.insert("users", o("id", id, "mobile", mobile, "nickname", "用户" + mobile.substring(7), "roleType", 5, "level", 1, "status", 1,
                "diamondLast", 0, "money", "0.00", "code", "WP" + (1000 + Integer.parseInt(id)), "isRealnameVerify", 0, "isApply", "0",
                "inviterUid", inviter == null ? null : s(inviter, "id"), "inviteUserFirstLogin", inviter == null ? 0 : 1, "followSettingStatus", 0));
    }

    /** The login answer with a new token; the token it replaces answers 12700 (logged in elsewhere) from now on. */
    static JsonObject enter(Store db, JsonObject u) {
        if (u.has("token")) db.insert("kicked", o("token", s(u, "token"), "uid", s(u, "id")));
        u.addProperty("token", Store.token());
        JsonObject r = login(db, u);
        u.addProperty("inviteUserFirstLogin", 0);
        return r;
    }

    private static Object verify(JsonObject u, StubServer.Req q) {
        need(q.s("idNum", "").matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
        need(q.s("realname") != null, "请输入姓名");
        Store.put(u, q.p, "realname", "idNum");
        u.addProperty("isRealnameVerify", 1);
        return o("signerUrl", "");
    }

    private static JsonObject bank(Store db, String cardNum) {
        return db.rows("banks", b -> String.valueOf(cardNum).startsWith(s(b, "bin"))).stream().findFirst()
                .orElseThrow(() -> new Fail(10002, "无法识别该银行卡"));
    }

    /** The withdrawal password: kept as sent (its text when it came under this stand-in's key), unlocking the account. */
    private static Object cashout(Store db, JsonObject u, String enc) {
        need(enc != null && !enc.isEmpty(), "请输入提现密码");
        String plain = db.rsaText(enc);
        u.addProperty("cashoutPassword", plain != null ? plain : "rsa:" + enc);
        u.addProperty("cashoutFails", 0);
        return OK;
    }

    private static JsonObject apply(Store db, StubServer.Req q, JsonObject u, int status) {
        return Store.put(o("uid", s(u, "id"), "mobile", s(u, "mobile"), "applyStatus", status, "applyTime", now(),
                // a user of no organisation applies to the one that serves the first area applied for
                "serviceOrgId", q.s("serviceOrgId", s(u, "orgId") != null ? s(u, "orgId") : Orders.org(db, String.valueOf(q.s("serviceArea")).split(",")[0].trim()))), q.p, "realname", "idNum", "idPics", "idAddr", "workingTime", "serviceArea", "remark", "lable", "serviceType");
    }

    private static void approve(Store db, JsonObject u, JsonObject a, String orgId) {
        a.addProperty("applyStatus", 2);
        a.addProperty("serviceOrgId", orgId);
        Store.put(u, a, "realname", "idNum");
        u.addProperty("roleType", 2);
        u.addProperty("orgId", orgId);
        u.addProperty("isApply", "0");
        u.addProperty("serviceStatus", "2");
        u.addProperty("serviceAreaStr", s(view(db, a), "serviceAreaStr"));
        Api.notify(db, s(u, "id"), "SystemMsg", "10", "试压员申请已通过", "您已成为" + Api.orgName(db, orgId) + "的试压员", s(a, "id"));
    }

    /** An application as CommissionerEntity. */
    static JsonObject view(Store db, JsonObject a) {
        JsonObject r = a.deepCopy();
        List<String> areas = List.of(String.valueOf(s(a, "serviceArea")).split(","));
        List<String> names = areas.stream().map(id -> db.rows("areas", x -> eq(x, "id", id)).stream().map(x -> s(x, "name")).findFirst().orElse(id)).toList();
        r.add("serviceAreaStrArr", Store.json(names));
        r.addProperty("serviceAreaStr", String.join("、", names));
        r.addProperty("statusStr", List.of("", "审核中", "已通过", "未通过").get(Math.max(0, Math.min(3, n(a, "applyStatus")))));
        r.addProperty("applyStatus", s(a, "applyStatus"));
        r.addProperty("idAddrStr", s(a, "idAddr"));
        r.addProperty("serviceTypeStr", Api.dictName(db, "orderServiceType1", s(a, "serviceType")));
        r.add("idPicArr", Api.files(db, s(a, "idPics")));
        return r;
    }

    static int rank(Store db, JsonObject u) {
        return 1 + (int) db.rows("users", x -> n(x, "roleType") == 1 && Api.credit(x) > Api.credit(u)).size();
    }

    static JsonArray orgCredits(Store db, JsonObject u) {
        JsonArray a = new JsonArray();
        JsonObject c = u.getAsJsonObject("orgCredits");
        if (c != null) c.entrySet().forEach(e -> a.add(o("orgId", e.getKey(), "orgName", Api.orgName(db, e.getKey()), "orgCreditLast", e.getValue().getAsInt())));
        return a;
    }
}
