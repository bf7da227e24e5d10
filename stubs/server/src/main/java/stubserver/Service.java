// The server stand-in for the app's own HTTP API: what is recorded on a work order (pressure tests, site info, photos, VR, service cards).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.Req;

import java.util.List;
import java.util.Map;

import static stubserver.Api.OK;
import static stubserver.Api.files;
import static stubserver.Api.mayChange;
import static stubserver.Api.need;
import static stubserver.Store.eq;
import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class Service {
    private Service() {
    }

    static void add(Map<String, Api.H> m, Store db) {
        // pressure test (试压) and the second visit's (复压)
        m.put("app/order/pressureTest", q -> pressure(db, db.get("orders", q.s("orderId")), "pressure"));
        Api.H savePressure = q -> {
            JsonObject x = mayChange(db, q, "orderId"), p = sub(x, "pressure");
            expand(db, Store.merge(p, q.p, "orderId"));
            p.addProperty("isIntelligentTest", q.i("isIntelligentPressure", n(p, "isIntelligentTest")) == 1 ? 1 : 0);
            Api.state(db, x, null, "保存试压信息", null, q.user);
            return s(x, "id");
        };
        m.put("app/order/savePressureTest", savePressure);
        m.put("app/order/confirmPressureTest", q -> {
            q.p.addProperty("isIntelligentPressure", 1);
            return savePressure.run(q);
        });
        m.put("app/order/bindPicPressure", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            expand(db, Store.merge(sub(sub(x, "pressure"), "manualPressureImage"), q.p, "orderId"));
            return s(x, "id");
        });
        m.put("v1/app/order/getServiceRepeat", q -> {
            JsonObject x = db.get("orders", q.s("id")), r = pressure(db, x, "repeatPressure"), sp = db.user(s(x, "servicePerson"));
            return Store.put(r, o("servicePersonName", s(sp, "realname"), "servicePersonPhone", s(sp, "mobile"), "visitServiceTime", s(x, "visitServiceTime"),
                    "summitTime", s(x, "submitExamineTime")), "servicePersonName", "servicePersonPhone", "visitServiceTime", "summitTime");
        });
        Api.H saveRepeat = q -> {
            JsonObject x = mayChange(db, q, "id"), p = sub(x, "repeatPressure");
            expand(db, Store.merge(p, q.p));
            if (q.s("intelligentPressureData") != null) p.add("pressureTestData", val(q, "intelligentPressureData"));
            p.addProperty("isIntelligentTest", q.i("isIntelligentPressure", q.s("intelligentPressureData") != null ? 1 : 2) == 1 ? 1 : 0);
            return s(x, "id");
        };
        m.put("v1/app/order/saveServiceRepeat", saveRepeat);
        m.put("v1/app/order/saveIntelligentPressuRepeat", saveRepeat);
        // site information (基础信息), this visit's information, usage, materials, preparation
        m.put("app/v20190805/myorder/orderDetailEntry", q -> {
            JsonObject x = mayChange(db, q, "id");
            for (String k : List.of("customerInfo", "plumberInfo", "productInfo", "qualityInfo", "houseInfo", "principalInfo", "cpointsInfo"))
                if (q.p.has(k)) x.add(k, expand(db, q.obj(k)));
            Store.put(x, q.p, "otherNotes", "orderServiceType", "visitServiceTime", "orderPerson", "orderPersonPhone", "orderPersonType", "orderPersonTypeName");
            if (q.s("pressureTests") != null) x.add("pressureTestList", files(db, q.s("pressureTests")));
            JsonObject pl = x.has("plumberInfo") ? x.getAsJsonObject("plumberInfo") : o();
            if (s(pl, "plumberPhone") != null) Store.put(x, o("plumber", s(pl, "plumber"), "plumberPhone", s(pl, "plumberPhone")), "plumber", "plumberPhone");
            JsonObject card = x.has("productInfo") ? db.find("serviceCodes", "serviceCode", s(x.getAsJsonObject("productInfo"), "serviceCardNo")) : null;
            if (card != null) x.addProperty("serviceCardNo", s(card, "serviceCode"));
            x.addProperty("isInput", 1);
            return s(x, "id");
        });
        m.put("v1/app/order/queryBase", q -> {
            JsonObject x = db.get("orders", q.s("orderId")), r = Api.order(db, x);
            JsonObject base = Store.put(o("orderId", s(x, "id"), "serviceProvince", s(x, "customerProvince"), "serviceCity", s(x, "customerCity"),
                    "serviceArea", s(x, "customerArea"), "serviceProvinceText", s(x, "customerProvinceText"), "serviceCityText", s(x, "customerCityText"),
                    "serviceAreaText", s(x, "customerAreaText"), "serviceDetailAddr", s(x, "customerAddr")), r, "customerName", "customerPhone", "serviceCardNo");
            return x.has("base") ? Store.merge(base, x.getAsJsonObject("base")) : base;
        });
        Api.H saveBase = q -> {
            JsonObject x = mayChange(db, q, "orderId");
            Store.merge(sub(x, "base"), q.p, "orderId");
            Store.put(x, q.p, "customerName", "customerPhone", "serviceCardNo");
            x.addProperty("isInput", 1);
            return s(x, "id");
        };
        m.put("v1/app/order/conBaseSave", saveBase);
        m.put("v1/app/order/ispBaseSave", saveBase);
        m.put("v1/app/order/service/detail", q -> {
            JsonObject x = db.get("orders", q.s("orderId"));
            JsonObject r = Store.put(o("orderId", n(x, "id"), "contactPerson", s(x, "orderPerson"), "contactPersonPhone", s(x, "orderPersonPhone")), x,
                    "orderPerson", "orderPersonPhone", "orderPersonType", "customerName", "customerPhone", "visitServiceTime", "signInTime", "remark");
            return x.has("serviceInfo") ? Store.merge(r, x.getAsJsonObject("serviceInfo")) : r;
        });
        m.put("v1/app/order/service/update", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            Store.merge(sub(x, "serviceInfo"), q.p, "orderId").addProperty("updateTime", now());
            return s(x, "id");
        });
        m.put("v1/app/service/usage/selectList", q -> Store.array(rows(db.get("orders", q.s("orderId")), "usage", q.s("servicingType"))));
        m.put("v1/app/service/usage/save", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            JsonArray all = new JsonArray();
            int i = 0;
            for (JsonElement e : q.arr("usageSaveList")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject mat = db.find("materials", "materialId", s(u, "materialId"));
                all.add(Store.put(o("id", String.valueOf(++i), "orderId", n(x, "id"), "createDate", now(), "materialName", s(mat, "materialName"), "unit", s(mat, "unit"),
                        "numAndUnit", s(u, "num") + (mat == null ? "" : s(mat, "unit")), "servicingTypeName", List.of("", "施工", "检测").get(Math.max(0, Math.min(2, n(u, "servicingType"))))), u,
                        "materialId", "materialName", "num", "unit", "servicingType"));
            }
            x.add("usage", all);
            return s(x, "id");
        });
        m.put("v1/app/product/category/selectList", q -> Store.array(db.rows("materials", r -> q.s("productType") == null || eq(r, "productType", q.s("productType")))));
        m.put("v1/app/product/getProduct", q -> Store.array(db.rows("specialProducts", r -> eq(r, "productTypeId", q.s("productTypeId")))));
        m.put("v1/app/order/queryMaterials", q -> {
            JsonObject x = db.get("orders", q.s("orderId"));
            return x.has("materials") ? x.get("materials") : o("orderId", n(x, "id"));
        });
        m.put("v1/app/order/addMaterial", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            Store.merge(sub(x, "materials"), q.p).addProperty("orderId", n(x, "id"));
            return s(x, "id");
        });
        m.put("v1/app/orderServicePre/query", q -> {
            JsonObject x = db.get("orders", q.s("orderId")), c = x.has("customerInfo") ? x.getAsJsonObject("customerInfo") : Api.order(db, x).getAsJsonObject("customerInfo");
            JsonObject r = Store.put(o("orderId", s(x, "id"), "serviceAddr", s(Api.order(db, x), "serviceAddr")), c, "serviceProvinceId", "serviceProvinceText",
                    "serviceCityId", "serviceCityText", "serviceAreaId", "serviceAreaText", "serviceDetailAddr");
            return x.has("prepare") ? Store.merge(r, x.getAsJsonObject("prepare")) : r;
        });
        m.put("v1/app/orderServicePre/add", q -> {
            JsonObject x = mayChange(db, q, "orderId"), p = Store.merge(sub(x, "prepare"), q.p, "orderId");
            p.addProperty("id", s(x, "id"));
            p.add("doorPicList", files(db, q.s("inDoorId")));
            p.add("materialList", files(db, q.s("materialIds")));
            for (String[] f : new String[][]{{"gentleId", "gentleAttachmentVO"}, {"startPressureImageId", "enterPressAttachmentVO"}, {"startTestImageId", "startPressAttachmentVO"}}) {
                JsonArray a = files(db, q.s(f[0]));
                if (a.size() > 0) p.add(f[1], a.get(0));
            }
            if (q.s("tamperPics") != null) p.add("tamperPicList", val(q, "tamperPics"));
            return o("id", s(x, "id"));
        });
        // pipe and floor photos (管路图), per room photos (服务图片), the photo summary
        m.put("v1/app/servicepic/pic/getWorkSite", q -> {
            JsonObject x = db.get("orders", q.s("orderId"));
            JsonArray names = new JsonArray();
            rows(x, "floors", null).forEach(f -> names.add(o("id", s(f, "id"), "pipingName", s(f, "pipingName"))));
            return o("workSite", s(sub(x, "prepare"), "workSite"), "serviceType", n(x, "orderServiceType"), "pipingNameList", names);
        });
        m.put("v1/app/servicepic/pic/detail", q -> {
            JsonObject x = db.get("orders", q.s("orderId")), pre = sub(x, "prepare");
            JsonObject f = rows(x, "floors", null).stream().filter(r -> eq(r, "id", q.s("id")) || q.s("id") == null && eq(r, "servicePicType", q.s("servicePicType", "1")))
                    .findFirst().orElse(o());
            JsonElement pics = f.has("servicePic") ? f.get("servicePic") : db.obj("template").get("pipeList");
            return o("tipsName", "请按模板拍摄", "pipingPicList", q.i("servicePicType", 1) == 1 ? pics : new JsonArray(), "bandPicList", q.i("servicePicType", 1) == 2 ? pics : new JsonArray(),
                    "doorAttachmentVOList", pre.has("doorPicList") ? pre.get("doorPicList") : new JsonArray(), "videoAttachIdVOList", files(db, s(f, "videoAttachId")),
                    "exitIdsVOList", files(db, s(f, "exitIds")));
        });
        m.put("v1/app/servicepic/pic/save", q -> s(floor(db, mayChange(db, q, "orderId"), q.p), "id"));
        m.put("v1/app/servicepic/pic/delete", q -> {
            for (JsonObject x : db.rows("orders", o -> o.has("floors")))
                if (x.getAsJsonArray("floors").remove(rows(x, "floors", null).stream().filter(f -> eq(f, "id", q.s("id"))).findFirst().orElse(null))) return OK;
            throw new StubServer.Fail(10001, "楼层不存在");
        });
        m.put("v1/app/servicepic/pic/batchSave", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            JsonArray out = new JsonArray();
            for (JsonElement e : q.arr("servicePicList")) {
                JsonObject f = floor(db, x, Store.put(e.getAsJsonObject().deepCopy(), q.p, "workSite", "videoAttachId", "exitIds"));
                out.add(o("id", s(f, "id"), "flagId", s(f, "id"), "pipingName", s(f, "pipingName"), "servicePic", s(f, "servicePic"), "pipingPicList", f.get("servicePic")));
            }
            return out;
        });
        m.put("v1/app/servicepic/detail", q -> {
            JsonObject x = db.get("orders", q.s("orderId", q.s("id"))), pre = sub(x, "prepare");
            JsonArray floors = new JsonArray(), brands = new JsonArray(), brandNames = new JsonArray();
            for (JsonObject f : rows(x, "floors", null)) {
                JsonArray pics = f.get("servicePic") != null && f.get("servicePic").isJsonArray() ? f.getAsJsonArray("servicePic") : new JsonArray();
                if (eq(f, "servicePicType", "2")) {
                    pics.forEach(p -> {
                        brandNames.add(s(p.getAsJsonObject(), "name"));
                        if (p.getAsJsonObject().has("pics")) brands.addAll(p.getAsJsonObject().getAsJsonArray("pics"));
                    });
                } else {
                    floors.add(o("id", s(f, "id"), "pipingName", s(f, "pipingName"), "piPingPics", pics));
                }
            }
            JsonObject vr = sub(x, "vr");
            return o("appFloorPics", floors, "appTamperPics", pre.has("tamperPicList") ? pre.get("tamperPicList") : new JsonArray(), "brandNames", brandNames, "brandPicList", brands,
                    "materialPics", pre.has("materialList") ? pre.get("materialList") : new JsonArray(), "doorPics", pre.has("doorPicList") ? pre.get("doorPicList") : new JsonArray(),
                    "exitPics", files(db, rows(x, "floors", null).stream().map(f -> String.valueOf(s(f, "exitIds"))).filter(v -> !v.equals("null")).findFirst().orElse(null)),
                    "vrPics", vr.has("attachList") ? vr.get("attachList") : new JsonArray(), "tamperStr", s(pre, "tamperStr"), "workSite", n(pre, "workSite"),
                    "workSiteName", Api.dictName(db, "workSit", s(pre, "workSite")), "videoUrl", rows(x, "floors", null).stream()
                            .map(f -> files(db, s(f, "videoAttachId"))).filter(a -> a.size() > 0).map(a -> s(a.get(0).getAsJsonObject(), "url")).findFirst().orElse(null));
        });
        m.put("v1/app/service/pic/selectList", q -> {
            JsonObject x = db.get("orders", q.s("orderId"));
            return o("deleteAddTag", 1, "deleteAddTagName", "可增删房间", "list", Store.array(db.rows("rooms", r -> eq(r, "orderId", s(x, "id"))
                    && (q.s("servicingType") == null || eq(r, "servicingType", q.s("servicingType"))))));
        });
        m.put("v1/app/service/pic/saveHouse", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            JsonObject r = db.insert("rooms", Store.merge(o("orderId", s(x, "id"), "percentage", 0, "sid", n(x, "id")), q.p, "orderId"));
            r.addProperty("roomTypeName", Api.dictName(db, "roomType", s(r, "roomType")));
            return s(r, "id");
        });
        m.put("v1/app/service/pic/delete", q -> {
            need(db.delete("rooms", q.s("id")), "房间不存在");
            return OK;
        });
        m.put("v1/app/service/pic/detail", q -> {
            JsonObject r = db.get("rooms", q.s("id"));
            return r.has("roomPics") ? JsonParser.parseString(s(r, "roomPics")) : db.obj("template").get(eq(r, "servicingType", "2") ? "checkList" : "constructList");
        });
        m.put("v1/app/service/pic/save", q -> {
            JsonObject r = db.get("rooms", q.s("id"));
            JsonElement pics = val(q, "roomPics");
            long need = 0, done = 0;
            for (JsonElement e : pics.isJsonArray() ? pics.getAsJsonArray() : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                need++;
                if (p.has("pics") && p.getAsJsonArray("pics").size() > 0) done++;
            }
            r.addProperty("percentage", need == 0 ? 0 : done * 100 / need);
            r.addProperty("roomPics", pics.toString());
            return s(r, "id");
        });
        m.put("app/myorder/uploadPipingPics", q -> {
            JsonObject x = mayChange(db, q, "orderId");
            x.add("pipingPics", q.arr("pipingPics"));
            sub(x, "attachs").add("video", files(db, q.s("videoAttachId")));
            return s(x, "id");
        });
        m.put("app/myorder/uploadPipingPicture", q -> {
            JsonObject x = mayChange(db, q, "id"), a = sub(x, "attachs");
            for (String k : List.of("entrance", "pressure", "toilet", "balcony", "kitchen", "other", "separator", "piping", "voucher"))
                if (q.s(k + "AttachIds") != null) a.add(k, remark(files(db, q.s(k + "AttachIds")), q.s(k + "AttachRemark")));
            if (q.s("videoAttachId") != null) a.add("video", files(db, q.s("videoAttachId")));
            return s(x, "id");
        });
        // VR
        Api.H vrDetail = q -> vr(db, db.get("orders", q.s("orderId")));
        m.put("app/v20190805/myorder/vrDetail", vrDetail);
        m.put("app/v20190805/myorder/vrDetailV1", vrDetail);
        Api.H vrSave = q -> {
            JsonObject x = mayChange(db, q, "orderId"), v = sub(x, "vr");
            JsonArray list = new JsonArray();
            q.arr("attachList").forEach(e -> list.add(e.isJsonObject() && e.getAsJsonObject().has("url") ? e : files(db, e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString())
                    .asList().stream().findFirst().orElse(e)));
            v.add("attachList", list);
            v.addProperty("version", q.path.endsWith("V1") ? 1 : 2);
            v.addProperty("vrtype", 1);
            v.addProperty("url", db.base + "h5/vr?id=" + s(x, "id"));
            v.addProperty("editurl", db.base + "h5/vr?edit=1&id=" + s(x, "id"));
            return vr(db, x);
        };
        m.put("app/v20190805/myorder/uploadVrPicV1", vrSave);
        m.put("app/v20190805/myorder/uploadVrPicV2", vrSave);
        m.put("app/v20190805/myorder/bindPicAndOrder", vrSave);
        m.put("v1/app/vr/saveVR", vrSave);
        m.put("app/generateVR2", vrSave);
        m.put("app/v20190805/myorder/updateVrUrl", q -> {
            JsonObject x = mayChange(db, q, "orderId"), v = sub(x, "vr");
            need(q.s("url", "").startsWith("http"), "链接格式不正确");
            v.addProperty("url", q.s("url"));
            v.addProperty("vrtype", 2);
            return s(x, "id");
        });
        // service cards (服务卡号) and the people behind them
        m.put("app/servicecode/getServiceCodeInfo", q -> card(db, q.s("serviceCode")));
        m.put("app/servicecode/detail", q -> card(db, q.s("serviceCode")));
        m.put("app/servicecode/add", q -> {
            need(Api.manager(q.me()), "无权操作");
            need(q.s("serviceCode", "").matches("[A-Za-z0-9]{8}"), "服务卡号为8位字母或数字");
            need(db.find("serviceCodes", "serviceCode", q.s("serviceCode")) == null, "该服务卡号已存在");
            return s(db.insert("serviceCodes", cardNames(db, Store.merge(o(), q.p))), "id");
        });
        m.put("app/servicecode/edit", q -> {
            need(Api.manager(q.me()), "无权操作");
            JsonObject c = db.find("serviceCodes", "serviceCode", q.s("serviceCode"));
            need(c != null, "服务卡号不存在");
            return s(cardNames(db, Store.merge(c, q.p)), "id");
        });
        m.put("app/servicecode/getSellerList", q -> Store.array(db.rows("sellers", r -> eq(r, "orgId", q.s("orgId")))));
        m.put("app/servicecode/serviceUserList", q -> people(db, cardOrg(db, q.s("serviceCard"), q.s("areaName")), 2));
        m.put("app/management/getServiceUser", q -> people(db, cardOrg(db, q.s("service_code"), null), 3));
        m.put("app/userContact/getContactUser", q -> Store.array(db.rows("contacts", c -> eq(c, "orgId", cardOrg(db, q.s("service_code"), null)))
                .stream().map(c -> o("id", s(c, "id"), "name", s(c, "name"), "realname", s(c, "name"), "mobile", s(c, "mobile"))).toList()));
        m.put("app/userContact/orgUserContact", q -> Store.array(db.rows("contacts", c -> (q.s("orgId") == null || eq(c, "orgId", q.s("orgId")))
                && Store.like(c, q.s("keyword"), "name", "mobile")).stream().map(c -> o("name", s(c, "name"), "mobile", s(c, "mobile"), "letter", s(c, "letter"))).toList()));
    }

    /** A sub-record of an order (created on first use). */
    static JsonObject sub(JsonObject x, String k) {
        if (!x.has(k) || !x.get(k).isJsonObject()) x.add(k, new JsonObject());
        return x.getAsJsonObject(k);
    }

    /** A parameter sent as JSON text, parsed. */
    static JsonElement val(Req q, String k) {
        JsonElement e = q.p.get(k);
        if (e != null && e.isJsonPrimitive() && e.getAsString().matches("(?s)\\s*[\\[{].*")) return JsonParser.parseString(e.getAsString());
        return e == null ? new JsonArray() : e;
    }

    /** Every "...Ids" field (ids of uploads) gains its files under the name without "Ids"; JSON text fields are parsed. */
    static JsonObject expand(Store db, JsonObject r) {
        for (String k : List.copyOf(r.keySet())) {
            JsonElement e = r.get(k);
            if (e.isJsonPrimitive() && e.getAsString().matches("(?s)\\s*[\\[{].*")) r.add(k, e = JsonParser.parseString(e.getAsString()));
            if (e.isJsonObject()) expand(db, e.getAsJsonObject());
            if (k.endsWith("Ids") && e.isJsonPrimitive()) r.add(k.substring(0, k.length() - 3), files(db, e.getAsString()));
        }
        return r;
    }

    private static List<JsonObject> rows(JsonObject x, String k, String servicingType) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (x.has(k)) x.getAsJsonArray(k).forEach(e -> {
            if (servicingType == null || eq(e.getAsJsonObject(), "servicingType", servicingType)) out.add(e.getAsJsonObject());
        });
        return out;
    }

    private static JsonObject pressure(Store db, JsonObject x, String k) {
        JsonObject p = x.has(k) ? x.getAsJsonObject(k).deepCopy() : o("isIntelligentTest", 0);
        p.addProperty("orderServiceType", n(x, "orderServiceType"));
        p.addProperty("serviceAddr", s(Api.order(db, x), "serviceAddr"));
        if (p.has("intelligentPressureImage") && !p.has("pressureTestData") && p.has("intelligentPressureData")) p.add("pressureTestData", p.get("intelligentPressureData"));
        return p;
    }

    private static JsonObject floor(Store db, JsonObject x, JsonObject p) {
        if (!x.has("floors")) x.add("floors", new JsonArray());
        JsonObject f = rows(x, "floors", null).stream().filter(r -> p.has("id") && eq(r, "id", s(p, "id"))).findFirst().orElse(null);
        if (f == null) {
            f = o("id", db.nextId("files") + "0" + x.getAsJsonArray("floors").size());
            x.getAsJsonArray("floors").add(f);
        }
        JsonObject floor = f;
        p.entrySet().forEach(e -> {
            if (!List.of("id", "token", "timestamp", "orderId").contains(e.getKey())) floor.add(e.getKey(), e.getValue());
        });
        if (floor.has("servicePic") && floor.get("servicePic").isJsonPrimitive()) floor.add("servicePic", JsonParser.parseString(floor.get("servicePic").getAsString()));
        if (!floor.has("servicePicType")) floor.addProperty("servicePicType", "1");
        return floor;
    }

    private static JsonArray remark(JsonArray files, String remark) {
        files.forEach(f -> f.getAsJsonObject().addProperty("remark", remark));
        return files;
    }

    private static JsonObject vr(Store db, JsonObject x) {
        JsonObject v = x.has("vr") ? x.getAsJsonObject("vr").deepCopy() : o("version", 2, "optType", 0, "attachList", new JsonArray());
        v.addProperty("title", s(x, "orderNum"));
        v.addProperty("addr", s(Api.order(db, x), "serviceAddr"));
        v.addProperty("waitingTime", 0);
        return v;
    }

    private static JsonObject card(Store db, String code) {
        JsonObject c = db.find("serviceCodes", "serviceCode", code);
        need(c != null, "服务卡号不存在");
        return c;
    }

    private static JsonObject cardNames(Store db, JsonObject c) {
        c.addProperty("orgName", Api.orgName(db, s(c, "orgId")));
        c.addProperty("headOrgName", Api.orgName(db, s(c, "headOrgId")));
        return c;
    }

    private static String cardOrg(Store db, String code, String areaName) {
        JsonObject c = code == null ? null : db.find("serviceCodes", "serviceCode", code);
        if (c != null) return s(c, "orgId");
        JsonObject a = areaName == null ? null : db.find("areas", "name", areaName);
        return Orders.org(db, a == null ? null : s(a, "id"));
    }

    private static JsonArray people(Store db, String orgId, int role) {
        return Store.array(db.rows("users", u -> n(u, "roleType") == role && eq(u, "orgId", orgId)).stream()
                .map(u -> o("id", s(u, "id"), "name", s(u, "realname"), "realname", s(u, "realname"), "mobile", s(u, "mobile"))).toList());
    }
}
