// The server stand-in for the app's own HTTP API: the forum (posts, replies, likes, favourites) and the users' messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Api.OK;
import static stubserver.Api.need;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Forum {
    private Forum() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        m.put("app/banner/index", q -> o("bannerInfo", db.arr("banners"),
                "typeInfo", Store.array(db.rows("threadClasses").stream().map(c -> o("typeId", s(c, "id"), "typeName", s(c, "name"), "typeIcon", s(c, "typeIcon"))).toList()),
                "headlineInfo", Store.array(db.rows("headlines").stream().limit(5).map(h -> o("headlineId", n(h, "id"), "title", s(h, "title"))).toList())));
        m.put("app/headline/getList", q -> Store.page(q, Orders.sorted(db.rows("headlines"))));
        m.put("app/forum/threadClassList", q -> Store.page(q, db.rows("threadClasses").stream().map(c -> o("id", s(c, "id"), "name", s(c, "name"),
                "isSelect", q.user != null && q.user.has("followClassIds") && q.user.get("followClassIds").toString().contains("\"" + s(c, "id") + "\""))).toList()));
        m.put("app/post/userFollowSetting", q -> {
            JsonObject u = q.me();
            List<String> ids = List.of(q.s("classIds", "").split(","));
            u.add("followClassIds", Store.json(ids));
            u.addProperty("followSettingStatus", 1);
            return Store.array(db.rows("threadClasses", c -> ids.contains(s(c, "id"))).stream().map(c -> o("id", s(c, "id"), "name", s(c, "name"), "isSelect", true)).toList());
        });
        m.put("app/post/getList", q -> posts(db, q, p -> (q.i("type", 0) == 0 || eq(p, "type", q.s("type"))) && Store.like(p, q.s("keyword"), "subject", "message")));
        m.put("app/post/getNews", q -> posts(db, q, p -> n(p, "isNews") == 1 && Store.like(p, q.s("keyword"), "subject", "message")));
        m.put("app/post/userFollowList", q -> posts(db, q, p -> q.me().has("followClassIds") && q.user.get("followClassIds").toString().contains("\"" + s(p, "type") + "\"")));
        m.put("app/post/userThreadList", q -> posts(db, q, p -> eq(p, "uid", q.s("viewUid", s(q.me(), "id")))));
        m.put("app/post/userPostList", q -> posts(db, q, p -> !db.rows("replies", r -> eq(r, "tid", s(p, "tid")) && eq(r, "uid", s(q.me(), "id"))).isEmpty()));
        m.put("app/post/userFavoriteList", q -> posts(db, q, p -> has(p, "favBy", s(q.me(), "id"))));
        m.put("app/post/userDraftList", q -> Store.page(q, Orders.sorted(db.rows("posts", p -> n(p, "isDraft") == 1 && eq(p, "uid", s(q.me(), "id")))).stream().map(p -> post(db, p, q.user)).toList()));
        m.put("app/post/search", q -> {
            String kw = q.s("keyword", "");
            return o("userRecords", Store.array(db.rows("users", u -> Store.like(u, kw, "nickname")).stream().limit(3).map(u -> Api.friend(db, u)).toList()),
                    "threadRecords", Store.array(visible(db, q, p -> n(p, "isNews") != 1 && Store.like(p, kw, "subject", "message")).stream().limit(3).map(p -> listed(post(db, p, q.user))).toList()),
                    "newsRecords", Store.array(visible(db, q, p -> n(p, "isNews") == 1 && Store.like(p, kw, "subject", "message")).stream().limit(3).map(p -> listed(post(db, p, q.user))).toList()));
        });
        m.put("app/post/detail", q -> {
            JsonObject p = db.get("posts", q.s("tid"));
            need(n(p, "isDraft") != 1 || eq(p, "uid", s(q.user, "id")), "帖子不存在");
            p.addProperty("views", n(p, "views") + 1);
            return post(db, p, q.user);
        });
        m.put("app/post/replyList", q -> {
            JsonObject p = db.get("posts", q.s("tid"));
            return Store.page(q, db.rows("replies", r -> eq(r, "tid", s(p, "tid")) && (q.i("isAuthor", 0) == 0 || eq(r, "uid", s(p, "uid"))))
                    .stream().sorted(Comparator.comparingInt(r -> n(r, "floor"))).map(r -> reply(db, r, p, q.user)).toList());
        });
        m.put("app/post/getFloor", q -> o("floor", n(db.get("replies", q.s("pid")), "floor")));
        m.put("app/post/replyDetail", q -> {
            JsonObject p = db.get("posts", q.s("tid")), r = db.get("replies", q.s("pid"));
            JsonObject quote = db.find("replies", "pid", s(r, "quotepid"));
            JsonObject mine = reply(db, r, p, q.user);
            mine.keySet().removeIf(k -> k.startsWith("quote"));
            return o("pidInfo", mine, "quoteInfo", quote == null ? null : reply(db, quote, p, q.user), "postLimit", n(p, "postLimit"));
        });
        m.put("app/post/laud", q -> toggle(q.s("pid") != null ? db.get("replies", q.s("pid")) : db.get("posts", q.s("tid")), "laudBy", s(q.me(), "id"), q.i("type", 1) != 0));
        m.put("app/post/favorite", q -> toggle(db.get("posts", q.s("tid")), "favBy", s(q.me(), "id"), q.i("type", 1) != 0));
        m.put("app/post/share", q -> {
            JsonObject p = db.get("posts", q.s("tid"));
            p.addProperty("shares", n(p, "shares") + 1);
            return OK;
        });
        m.put("app/post/report", q -> {
            db.get("posts", q.s("tid"));
            db.insert("reports", Store.put(o("uid", s(q.me(), "id")), q.p, "tid", "pid", "reportType", "reportNote"));
            return OK;
        });
        m.put("app/post/reply", q -> {
            JsonObject u = q.me(), p = db.get("posts", q.s("tid"));
            need(n(p, "postLimit") != 1 && n(p, "displayorder") != -2, "该帖子已禁止评论");
            need(q.s("message", "").trim().length() > 0 || q.s("imageIds") != null, "请输入评论内容");
            int floor = db.rows("replies", r -> eq(r, "tid", s(p, "tid"))).stream().mapToInt(r -> n(r, "floor")).max().orElse(0) + 1;
            db.insert("replies", o("tid", s(p, "tid"), "uid", s(u, "id"), "message", q.s("message"), "imageIds", q.s("imageIds"), "quotepid", q.s("quotepid"), "floor", floor));
            p.addProperty("updateTime", now());
            if (!eq(p, "uid", s(u, "id"))) Api.notify(db, s(p, "uid"), "PostMsg", "11", "您的帖子有新评论", q.s("message"), s(p, "tid"));
            return o("hint", "评论成功");
        });
        m.put("app/post/draft", q -> o("tid", s(save(db, q, 1), "tid")));
        m.put("app/post/post", q -> {
            JsonObject p = save(db, q, 0);
            return o("tid", s(p, "tid"), "hint", "发帖成功");
        });
        m.put("app/post/delete", q -> {
            JsonObject p = db.get("posts", q.s("tid"));
            need(eq(p, "uid", s(q.me(), "id")), "只能删除自己的帖子");
            db.delete("posts", s(p, "tid"));
            db.rows("replies", r -> eq(r, "tid", s(p, "tid"))).forEach(r -> db.delete("replies", s(r, "pid")));
            db.rows("messages", r -> eq(r, "tid", s(p, "tid")) && eq(r, "classify", "PostMsg")).forEach(r -> r.addProperty("deleteTag", "1"));
            return OK;
        });
        m.put("app/post/blockUser", q -> toggle(q.me(), "blocked", db.get("users", q.s("blockUid")).get("id").getAsString(), q.i("blockType", 1) != 0));
        // messages
        m.put("app/message/getBigClassifyMessageList", q -> {
            String me = s(q.me(), "id");
            return Store.array(db.rows("messageClasses").stream().map(c -> {
                List<JsonObject> all = Orders.sorted(db.rows("messages", r -> eq(r, "uid", me) && eq(r, "classify", s(c, "messageType"))));
                JsonObject last = all.isEmpty() ? o() : all.get(0);
                return o("messageType", s(c, "messageType"), "messageName", s(c, "messageName"), "title", s(last, "title"), "content", s(last, "content"),
                        "createTime", s(last, "createTime"), "notReadNum", String.valueOf(all.stream().filter(r -> eq(r, "isRead", "0")).count()));
            }).toList());
        });
        m.put("app/message/getSmallClassifyMessageList", q -> Store.page(q, Orders.sorted(db.rows("messages", r -> eq(r, "uid", s(q.me(), "id")) && eq(r, "classify", q.s("type"))))
                .stream().map(r -> {
                    JsonObject v = r.deepCopy();
                    JsonObject p = db.find("posts", "tid", s(r, "tid"));
                    if (eq(r, "classify", "PostMsg")) Store.put(v, o("subject", s(p, "subject"), "deleteTag", p == null ? "1" : "0", "nickname", "系统通知"), "subject", "deleteTag", "nickname");
                    return v;
                }).toList()));
        m.put("app/message/setAllHaveRead", q -> {
            db.rows("messages", r -> eq(r, "uid", s(q.me(), "id")) && (q.s("type") == null || eq(r, "classify", q.s("type")))).forEach(r -> r.addProperty("isRead", "1"));
            return OK;
        });
        m.put("app/message/cancelNotReadMark", q -> {
            JsonObject r = db.get("messages", q.s("id"));
            need(eq(r, "uid", s(q.me(), "id")), "消息不存在");
            r.addProperty("isRead", "1");
            return OK;
        });
        m.put("app/message/getIssetMessageNotRead", q -> o("issetNotRead", db.rows("messages", r -> eq(r, "uid", s(q.me(), "id")) && eq(r, "isRead", "0")).isEmpty() ? 0 : 1));
    }

    private static boolean has(JsonObject r, String k, String v) {
        return r.has(k) && r.get(k).toString().contains("\"" + v + "\"");
    }

    /** Adds or removes a value of a list field (likes, favourites, blocked users). */
    private static Object toggle(JsonObject r, String k, String v, boolean on) {
        if (!r.has(k)) r.add(k, new JsonArray());
        JsonArray a = r.getAsJsonArray(k);
        a.remove(Store.str(v));
        if (on) a.add(v);
        return OK;
    }

    private static List<JsonObject> visible(Store db, Req q, Predicate<JsonObject> f) {
        return db.rows("posts", p -> n(p, "isDraft") != 1 && n(p, "reviewStatus") != 2 && !(q.user != null && has(q.user, "blocked", s(p, "uid"))) && f.test(p)).stream()
                .sorted(Comparator.comparingInt((JsonObject p) -> n(p, "displayorder")).thenComparing(p -> s(p, "createTime")).reversed()).toList();
    }

    private static JsonObject posts(Store db, Req q, Predicate<JsonObject> f) {
        return Store.page(q, visible(db, q, f).stream().map(p -> listed(post(db, p, q.user))).toList());
    }

    /** A post as FortuneBarModel / PostModel / MoneyBarPostModel read it. */
    static JsonObject post(Store db, JsonObject p, JsonObject viewer) {
        JsonObject r = p.deepCopy(), u = db.user(s(p, "uid"));
        for (String k : List.of("laudBy", "favBy")) r.remove(k);
        List<JsonObject> pics = db.files(s(p, "imageIds"));
        r.addProperty("nickname", s(u, "nickname"));
        r.addProperty("avatarUrl", s(u, "avatarUrl"));
        r.addProperty("typeName", s(db.find("threadClasses", "id", s(p, "type")), "name"));
        r.addProperty("lauds", p.has("laudBy") ? p.getAsJsonArray("laudBy").size() : 0);
        r.addProperty("favorites", p.has("favBy") ? p.getAsJsonArray("favBy").size() : 0);
        r.addProperty("posts", db.rows("replies", x -> eq(x, "tid", s(p, "tid"))).size());
        r.addProperty("isLaud", viewer != null && has(p, "laudBy", s(viewer, "id")) ? 1 : 0);
        r.addProperty("isFavorite", viewer != null && has(p, "favBy", s(viewer, "id")) ? 1 : 0);
        if (!pics.isEmpty()) r.addProperty("imageUrl", s(pics.get(0), "url"));
        r.addProperty("url", db.base + "h5/post?id=" + s(p, "tid"));
        r.add("messageInfo", info(s(p, "message"), pics));
        return r;
    }

    /** A post as a list row shows it: its message as text (the detail keeps the HTML). */
    private static JsonObject listed(JsonObject r) {
        if (s(r, "message") != null) r.addProperty("message", s(r, "message").replaceAll("<[^>]*>", ""));
        return r;
    }

    private static JsonArray info(String text, List<JsonObject> pics) {
        JsonArray a = new JsonArray();
        String plain = text == null ? "" : text.replaceAll("<[^>]*>", "");
        if (!plain.isEmpty()) a.add(o("messageType", 0, "message", plain));
        pics.forEach(f -> a.add(o("messageType", 1, "message", s(f, "url"), "imageId", s(f, "id"), "width", n(f, "imageWidth"), "height", n(f, "imageHeight"))));
        return a;
    }

    private static JsonObject reply(Store db, JsonObject r, JsonObject post, JsonObject viewer) {
        JsonObject u = db.user(s(r, "uid")), quote = db.find("replies", "pid", s(r, "quotepid"));
        JsonObject v = o("pid", s(r, "pid"), "uid", s(r, "uid"), "nickname", s(u, "nickname"), "avatarUrl", s(u, "avatarUrl"), "createTime", s(r, "createTime"),
                "lauds", r.has("laudBy") ? r.getAsJsonArray("laudBy").size() : 0, "isLaud", viewer != null && has(r, "laudBy", s(viewer, "id")) ? 1 : 0,
                "isAuthor", eq(r, "uid", s(post, "uid")) ? 1 : 0, "isFirst", n(r, "floor") == 1 ? 1 : 0, "floor", n(r, "floor"),
                "messageInfo", info(s(r, "message"), db.files(s(r, "imageIds"))));
        if (quote != null) {
            JsonObject qu = db.user(s(quote, "uid"));
            Store.put(v, o("quotepid", s(quote, "pid"), "quoteMessage", s(quote, "message"), "quoteUid", s(quote, "uid"), "quoteNickname", s(qu, "nickname"),
                    "quoteAvatarUrl", s(qu, "avatarUrl"), "quoteTime", s(quote, "createTime"), "quoteFloor", n(quote, "floor"),
                    "quoteLauds", quote.has("laudBy") ? quote.getAsJsonArray("laudBy").size() : 0, "quoteIsLaud", viewer != null && has(quote, "laudBy", s(viewer, "id")) ? 1 : 0,
                    "quoteMessageInfo", info(s(quote, "message"), db.files(s(quote, "imageIds")))), "quotepid", "quoteMessage", "quoteUid", "quoteNickname",
                    "quoteAvatarUrl", "quoteTime", "quoteFloor", "quoteLauds", "quoteIsLaud", "quoteMessageInfo");
        }
        return v;
    }

    /** A new post or draft, or the user's draft (tid) completed or published. */
    private static JsonObject save(Store db, Req q, int draft) {
        JsonObject u = q.me();
        JsonObject p = q.s("tid") == null ? null : db.find("posts", "tid", q.s("tid"));
        need(p == null || eq(p, "uid", s(u, "id")), "只能编辑自己的帖子");
        need(draft == 1 || q.s("subject", "").trim().length() > 0, "请输入标题");
        need(draft == 1 || db.find("threadClasses", "id", q.s("type")) != null, "请选择版块");
        if (p == null) p = db.insert("posts", o("uid", s(u, "id"), "views", 0, "displayorder", 0, "postLimit", 0, "reviewStatus", 1, "source", "App"));
        Store.put(p, q.p, "subject", "type", "message", "imageIds", "lng", "lat");
        p.addProperty("isDraft", draft);
        p.addProperty("updateTime", now());
        if (draft == 0) p.addProperty("createTime", now());
        return p;
    }
}
