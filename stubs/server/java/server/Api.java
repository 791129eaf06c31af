// Stand-in for the app's backend (in stubs/, not the real server): the in-memory state and the answer of every API path.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tables of JSON rows (users, images, patients, groups, orders, remedies, ways, quests, records,
 * msgs, bills, cashes), each row with an "id" and its owner's "uid"; the seed gives the
 * catalogue. Replies use the field names of the app's beans.
 */
final class Api {
    static final String[] STATUS = {"未认证", "等待认证审核", "等待资料审核", "已认证", "认证失败"};
    private static final String[] OWNED = {"images", "patients", "groups", "orders", "remedies", "ways", "quests", "records", "msgs", "bills", "cashes"};
    private final StubServer server;
    final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    /** A refusal: the reply is code -1 with this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    Api(StubServer server) {
        this.server = server;
        this.seed = loadSeed();
        for (String name : new String[]{"herbs", "shops", "types"}) {
            seed.getAsJsonArray(name).forEach(e -> t(name).add(e.getAsJsonObject()));
        }
        seed.getAsJsonArray("remedies").forEach(e -> add("remedies", e.getAsJsonObject()).addProperty("uid", "0"));
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Api.class.getResourceAsStream("/seed.json")) {
            Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(Paths.get(Files.exists(Paths.get("stubs/server/data/seed.json")) ? "stubs/server/data/seed.json" : "data/seed.json"));
            try (reader) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---- JSON and table helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return new BigDecimal(s(o, k).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    /** A JSON value sent inside a parameter (content, dose); malformed text is refused. */
    static JsonElement parse(String json) {
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }

    static JsonArray array(String json) {
        JsonElement e = parse(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject o = obj("code", code, "msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return env(1, "", data);
    }

    /** code 1 with a message: the app toasts it and runs its data-less success(). */
    static JsonObject done(String msg) {
        return env(1, msg, new JsonObject());
    }

    static void need(boolean condition, String msg) {
        if (!condition) {
            throw new Fail(msg);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Month key as the bill screen sends it: year and month, the month not zero-padded. */
    static String month(long time) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault());
        return t.getYear() + "" + t.getMonthValue();
    }

    static String date(long time) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault()));
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject add(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(++seq));
        t(table).add(row);
        return row;
    }

    JsonObject find(String table, String id) {
        return t(table).stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null);
    }

    /** The caller's row, else -1 "not found". */
    JsonObject mine(String table, JsonObject me, String id) {
        JsonObject o = find(table, id);
        need(o != null && s(o, "uid").equals(s(me, "id")), "记录不存在");
        return o;
    }

    /** The caller's rows that pass the filter, newest first. */
    List<JsonObject> all(String table, JsonObject me, Predicate<JsonObject> filter) {
        List<JsonObject> rows = t(table).stream().filter(o -> s(o, "uid").equals(s(me, "id")) && filter.test(o)).collect(Collectors.toList());
        Collections.reverse(rows);
        return rows;
    }

    /** One page: the app sends pageid ("0" first) and gets the next pageid, total and list; an empty list ends paging. */
    static JsonObject page(List<JsonObject> rows, JsonObject q, Function<JsonObject, JsonElement> view, int size) {
        int pageid = Math.max(0, i(q, "pageid"));
        JsonArray list = new JsonArray();
        rows.stream().skip((long) pageid * size).limit(size).map(view).forEach(list::add);
        return obj("pageid", String.valueOf(pageid + 1), "total", String.valueOf(rows.size()), "count", rows.size(), "list", list);
    }

    static boolean has(JsonObject o, String keyword, String... keys) {
        for (String k : keys) {
            if (s(o, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    String imageUrl(String id) {
        return server.url() + "uploads/" + id + ".jpg";
    }

    byte[] file(String id) {
        return files.get(id);
    }

    JsonObject user(String phone) {
        return t("users").stream().filter(u -> s(u, "openid").equals(phone)).findFirst().orElse(null);
    }

    void log(JsonObject me, int type, String title, String remark) {
        add("msgs", obj("uid", s(me, "id"), "type", type, "title", title, "remark", remark, "pic", "", "url", "", "addtime", now()));
    }

    // ---- dispatch ----

    JsonObject call(String path, JsonObject q, byte[] file) {
        JsonObject me = find("users", s(q, "uid"));
        if (path.matches("(user|patient|group|order|quest)/.*")
                && (me == null || s(me, "ukey").isEmpty() || !s(me, "ukey").equals(s(q, "ukey")))) {
            return env(-3, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "index/getcode": return getCode(q);
            case "index/login": return login(q);
            case "index/register": return register(q);
            case "index/findpwd": return findPassword(q);
            case "index/share": return share(q, "html/invite?uid=" + s(q, "uid"), "邀请您入驻在线诊疗平台", "注册认证后即可在线开方、管理患者");
            case "config/index": return ok(obj("time", System.currentTimeMillis() - l(q, "tkey"), "drugType", seed.get("types"),
                    "drugTips", seed.get("drugTips"), "dataUI", seed.get("dataUI")));
            case "config/types": return pharmacies(q);
            case "config/drugs": return herbs(q);
            case "config/check": return check(q);
            case "user/index": return userIndex(me);
            case "user/room": return room(me);
            case "user/speed": return ok(page(all("msgs", me, m -> i(m, "type") == 1), q, m -> pick(m, "id", "title", "addtime"), 10));
            case "user/message": return ok(page(all("msgs", me, m -> true), q, m -> pick(m, "id", "type", "title", "remark", "pic", "url", "addtime"), 10));
            case "user/zhuxiao": return deleteAccount(me);
            case "user/upload": return file != null ? upload(me, q, file) : deleteImage(me, q);
            case "user/info": return authInfo(me);
            case "user/auth": return authSubmit(me, q);
            case "user/ways": return ways(me, q);
            case "user/ways_edit": return saveWay(me, q);
            case "user/ways_del": t("ways").remove(mine("ways", me, s(q, "id"))); return done("删除成功");
            case "user/remedy_edit": return saveRemedy(me, q);
            case "user/remedy_list": return remedies(me, q);
            case "user/remedy_info": return ok(remedyInfo(remedy(me, s(q, "id"))));
            case "user/cash": return ok(obj("info", account(me), "list", presets()));
            case "user/cash_add": return withdraw(me, q);
            case "user/cash_list": return ok(page(all("cashes", me, c -> true), q, c -> pick(c, "id", "title", "addtime", "money"), 10));
            case "user/bill": return bills(me, q);
            case "user/bill_list": return billList(me, q);
            case "user/account": return ok(account(me));
            case "user/bind_wx": return bindWechat(me, q);
            case "patient/index": return ok(page(all("patients", me, p -> has(p, s(q, "keyword"), "realname", "tel")), q, this::patientRow, 10));
            case "patient/edit": return savePatient(me, q);
            case "patient/info": return archive(me, q);
            case "group/index": return ok(page(all("groups", me, g -> has(g, s(q, "keyword"), "title")), q, this::groupRow, 100));
            case "group/edit": return saveGroup(me, q);
            case "group/del": t("groups").remove(mine("groups", me, s(q, "id"))); return done("删除成功");
            case "group/info": return groupInfo(me, q);
            case "group/change": return changeMember(me, q);
            case "order/add": return addOrder(me, q);
            case "order/index": return orders(me, q);
            case "order/info": return ok(orderInfo(mine("orders", me, s(q, "id"))));
            case "order/cancel": return cancelOrder(me, q);
            case "order/share": return orderShare(me, q);
            case "quest/index": return ok(page(all("quests", me, x -> true), q, x -> obj("id", i(x, "id"), "title", s(x, "title"), "catid", i(x, "catid"), "addtime", l(x, "addtime"), "check", 0), 10));
            case "quest/info": return ok(questInfo(mine("quests", me, s(q, "id"))));
            case "quest/edit": return saveQuest(me, q);
            case "quest/del": t("quests").remove(mine("quests", me, s(q, "id"))); return ok(new JsonObject());
            case "quest/list": return ok(page(all("records", me, r -> true), q, this::recordRow, 10));
            case "quest/answer": return ok(questInfo(mine("records", me, s(q, "id"))));
            case "quest/share": return questShare(me, q);
            default: return null;
        }
    }

    // ---- login, register, SMS codes, passwords ----

    String smsCode(String phone) {
        JsonObject c = codes.get(phone);
        return c == null ? null : s(c, "code");
    }

    private static String phone(JsonObject q) {
        String phone = s(q, "openid");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    private JsonObject getCode(JsonObject q) {
        String phone = phone(q);
        String type = s(q, "type");
        need(!"3".equals(type) || user(phone) != null, "该手机号未注册");
        need(!"2".equals(type) || user(phone) == null, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, obj("code", code, "time", now()));
        // The code is only printed to this process's standard output and no SMS is sent, although
        // the reply says it was sent; to log in or register, read the code from the console.
        System.out.println("[SMS gateway stand-in] to " + phone + ": 验证码 " + code);
        return done("验证码已发送");
    }

    private void checkCode(String phone, String code, boolean use) {
        JsonObject c = codes.get(phone);
        need(c != null && s(c, "code").equals(code) && now() - l(c, "time") < 600, "验证码错误或已过期");
        if (use) {
            codes.remove(phone);
        }
    }

    private JsonObject login(JsonObject q) {
        String phone = phone(q);
        JsonObject u = user(phone);
        if ("1".equals(s(q, "type"))) {
            checkCode(phone, s(q, "code"), u != null);
            if (u == null) {
                return obj("code", 2, "msg", "", "url", "register");
            }
        } else {
            need(u != null, "该手机号未注册");
            need(!s(u, "pwd").isEmpty() && s(u, "pwd").equals(StubServer.md5(s(q, "password"))), "密码错误");
        }
        return session(u, s(q, "type"));
    }

    private JsonObject session(JsonObject u, String type) {
        u.addProperty("ukey", StubServer.md5(UUID.randomUUID().toString()));
        u.addProperty("skey", StubServer.md5(UUID.randomUUID().toString()));
        return ok(obj("uid", s(u, "id"), "ukey", s(u, "ukey"), "skey", s(u, "skey"), "url", "", "type", type));
    }

    private JsonObject register(JsonObject q) {
        String phone = phone(q);
        need(user(phone) == null, "该手机号已注册");
        String password = s(q, "password");
        need(password.isEmpty() || password.length() >= 6, "密码至少6位");
        checkCode(phone, s(q, "code"), true);
        JsonObject u = add("users", obj("openid", phone, "pwd", password.isEmpty() ? "" : StubServer.md5(password), "realname", "",
                "avatar", "", "status", 0, "balance", "0.00", "name2", "", "name3", "", "addtime", now()));
        seed.getAsJsonArray("ways").forEach(w -> add("ways", obj("uid", s(u, "id"), "title", w.getAsString())));
        log(u, 3, "注册成功", "完成医生认证后即可开具处方");
        return session(u, "1");
    }

    private JsonObject findPassword(JsonObject q) {
        String phone = phone(q);
        JsonObject u = user(phone);
        need(u != null, "该手机号未注册");
        String password = s(q, "password1");
        need(password.length() >= 6, "密码至少6位");
        need(password.equals(s(q, "password2")), "两次输入的密码不一致");
        if ("1".equals(s(q, "type"))) {
            checkCode(phone, s(q, "code"), true);
        } else {
            need(!s(u, "pwd").isEmpty() && s(u, "pwd").equals(StubServer.md5(s(q, "password"))), "原密码错误");
        }
        u.addProperty("pwd", StubServer.md5(password));
        u.addProperty("ukey", "");
        return env(1, "密码修改成功，请重新登录", obj("url", "login"));
    }

    private JsonObject deleteAccount(JsonObject me) {
        for (String table : OWNED) {
            t(table).removeIf(o -> s(o, "uid").equals(s(me, "id")));
        }
        t("users").remove(me);
        return env(-3, "账号已注销", null);
    }

    // ---- doctor: home, certification, images ----

    private static JsonObject base(JsonObject me) {
        int status = i(me, "status");
        return obj("openid", s(me, "openid"), "avatar", s(me, "avatar"), "realname", s(me, "realname"), "iscard", status, "iscardTs", STATUS[status]);
    }

    private BigDecimal sum(JsonObject me, String type) {
        return all("bills", me, b -> s(b, "type").equals(type)).stream().map(b -> dec(s(b, "money"))).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
    }

    private JsonObject userIndex(JsonObject me) {
        JsonObject o = base(me);
        BigDecimal income = sum(me, "1"), cash = sum(me, "2");
        o.addProperty("money", income.toPlainString());
        o.addProperty("emoney", cash.toPlainString());
        o.addProperty("jmoney", s(me, "balance"));
        o.addProperty("remark", "累计收入 " + income + " 元，已提现 " + cash + " 元");
        return ok(o);
    }

    private JsonObject room(JsonObject me) {
        JsonObject o = base(me);
        o.addProperty("uid", s(me, "id"));
        o.addProperty("gCount", String.valueOf(all("patients", me, p -> true).size()));
        o.addProperty("oCount", String.valueOf(all("orders", me, x -> true).size()));
        o.addProperty("qCount", String.valueOf(all("records", me, r -> i(r, "status") == 1).size()));
        if (i(me, "status") != 3) {
            o.add("dataUI", obj("title", "完成医生认证，开通全部功能", "content", STATUS[i(me, "status")], "btn", "去认证", "type", 0, "url", "auth"));
        }
        return ok(o);
    }

    private JsonObject upload(JsonObject me, JsonObject q, byte[] file) {
        int catid = i(q, "catid");
        need(catid >= 0 && catid <= 10, "图片类型错误");
        need(file.length > 0, "图片为空");
        JsonObject img = add("images", obj("uid", s(me, "id"), "catid", catid));
        img.addProperty("url", imageUrl(s(img, "id")));
        files.put(s(img, "id"), file);
        if (catid == 0) {
            me.addProperty("avatar", s(img, "url"));
        }
        return ok(pick(img, "id", "url", "catid"));
    }

    /** Exactly one hook must fire in the app, so the reply is code 1 with data and no message. */
    private JsonObject deleteImage(JsonObject me, JsonObject q) {
        JsonObject img = mine("images", me, s(q, "id"));
        t("images").remove(img);
        files.remove(s(img, "id"));
        return ok(new JsonObject());
    }

    JsonObject image(String id) {
        JsonObject img = find("images", id);
        return img == null ? null : pick(img, "id", "url", "catid");
    }

    private JsonArray images(JsonArray ids) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            ids.forEach(id -> {
                JsonObject img = image(id.getAsString());
                if (img != null) {
                    list.add(img);
                }
            });
        }
        return list;
    }

    /** Comma-joined image ids of the caller (empty entries and others' images dropped). */
    private JsonArray imageIds(JsonObject me, String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject img = find("images", id.trim());
            if (img != null && s(img, "uid").equals(s(me, "id"))) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private JsonObject authInfo(JsonObject me) {
        JsonObject o = pick(me, "realname", "idcard", "region", "company", "card1", "card2", "avatar", "status");
        o.addProperty("sex", i(me, "sex") == 2 ? 2 : 1);
        o.addProperty("card1_url", s(image(s(me, "card1")), "url"));
        o.addProperty("card2_url", s(image(s(me, "card2")), "url"));
        return ok(o);
    }

    private void ownImage(JsonObject me, String id, int catid, String msg) {
        JsonObject img = find("images", id);
        need(img != null && s(img, "uid").equals(s(me, "id")) && i(img, "catid") == catid, msg);
    }

    /** No reviewer stands behind this stand-in: complete data is approved at once (status 3). */
    private JsonObject authSubmit(JsonObject me, JsonObject q) {
        for (String k : new String[]{"realname", "region", "company"}) {
            need(!s(q, k).trim().isEmpty(), "请填写完整的认证资料");
        }
        need(s(q, "idcard").matches("\\d{17}[\\dXx]"), "身份证号格式错误");
        ownImage(me, s(q, "card1"), 1, "请上传执业证书");
        ownImage(me, s(q, "card2"), 2, "请上传资格证书");
        ownImage(me, s(q, "signature"), 3, "请上传签名");
        for (String k : new String[]{"realname", "idcard", "region", "company", "card1", "card2", "signature"}) {
            me.addProperty(k, s(q, k).trim());
        }
        me.addProperty("sex", "2".equals(s(q, "sex")) ? 2 : 1);
        me.addProperty("status", 3);
        log(me, 3, "医生认证已通过", "您已可以使用全部功能");
        return done("认证资料已提交，审核通过");
    }

    // ---- patients and groups ----

    JsonObject patientRow(JsonObject p) {
        return obj("id", s(p, "id"), "realname", s(p, "realname"), "avatar", "", "caselist", images(p.getAsJsonArray("caseids")),
                "tel", s(p, "tel"), "age", s(p, "age"), "sex", i(p, "sex"), "allergy", s(p, "allergy"), "history", s(p, "history"),
                "readme", s(p, "readme"), "addtime", l(p, "addtime"));
    }

    private JsonObject savePatient(JsonObject me, JsonObject q) {
        need(!s(q, "realname").trim().isEmpty(), "请输入患者姓名");
        need(s(q, "tel").isEmpty() || s(q, "tel").matches("1\\d{10}"), "请输入正确的手机号");
        boolean created = s(q, "id").isEmpty();
        JsonObject p = created ? add("patients", obj("uid", s(me, "id"), "addtime", now())) : mine("patients", me, s(q, "id"));
        for (String k : new String[]{"realname", "sex", "age", "tel", "readme", "allergy", "history"}) {
            p.addProperty(k, s(q, k));
        }
        // caseids are images to attach: the app deletes a case image itself (user/upload), so the others stay
        JsonArray cases = created ? new JsonArray() : p.getAsJsonArray("caseids");
        imageIds(me, s(q, "caseids")).forEach(id -> { if (!cases.contains(id)) cases.add(id); });
        p.add("caseids", cases);
        if (created) {
            log(me, 1, "新增患者 " + s(p, "realname"), s(p, "readme"));
        }
        return ok(patientRow(p));
    }

    private JsonObject archive(JsonObject me, JsonObject q) {
        JsonObject p = mine("patients", me, s(q, "id"));
        JsonObject o = patientRow(p);
        o.remove("caselist");
        JsonArray cases = new JsonArray(), groups = new JsonArray(), orders = new JsonArray();
        images(p.getAsJsonArray("caseids")).forEach(img -> cases.add(s(img.getAsJsonObject(), "url")));
        all("groups", me, g -> g.getAsJsonArray("members").contains(p.get("id"))).forEach(g -> groups.add(groupRow(g)));
        all("orders", me, x -> s(x, "sid").equals(s(p, "id"))).forEach(x -> orders.add(orderRow(x)));
        o.addProperty("uid", s(me, "id"));
        o.addProperty("day2", "");
        o.add("caseList", cases);
        o.add("groupList", groups);
        o.add("orderList", orders);
        return ok(o);
    }

    private JsonObject groupRow(JsonObject g) {
        return obj("id", s(g, "id"), "title", s(g, "title"), "total", g.getAsJsonArray("members").size());
    }

    private JsonObject saveGroup(JsonObject me, JsonObject q) {
        need(!s(q, "title").trim().isEmpty(), "请输入分组名称");
        JsonObject p = s(q, "sid").isEmpty() ? null : mine("patients", me, s(q, "sid"));
        JsonObject g = s(q, "id").isEmpty() ? add("groups", obj("uid", s(me, "id"), "members", new JsonArray(), "addtime", now()))
                : mine("groups", me, s(q, "id"));
        g.addProperty("title", s(q, "title").trim());
        if (p != null && !g.getAsJsonArray("members").contains(p.get("id"))) {
            g.getAsJsonArray("members").add(p.get("id"));
        }
        return ok(groupRow(g));
    }

    private JsonObject groupInfo(JsonObject me, JsonObject q) {
        JsonObject g = mine("groups", me, s(q, "id"));
        List<JsonObject> members = new ArrayList<>();
        g.getAsJsonArray("members").forEach(id -> members.add(find("patients", id.getAsString())));
        members.removeIf(m -> m == null);
        JsonObject o = page(members, q, this::patientRow, 20);
        o.add("info", obj("id", s(g, "id"), "title", s(g, "title"), "uid", s(me, "id"), "total", String.valueOf(members.size()), "addtime", s(g, "addtime")));
        return ok(o);
    }

    private JsonObject changeMember(JsonObject me, JsonObject q) {
        JsonObject p = mine("patients", me, s(q, "sid"));
        JsonArray members = mine("groups", me, s(q, "gid")).getAsJsonArray("members");
        if ("2".equals(s(q, "status"))) {
            need(members.remove(p.get("id")), "该患者不在此分组");
            return done("已移出分组");
        }
        need(!members.contains(p.get("id")), "该患者已在此分组");
        members.add(p.get("id"));
        return done("已加入分组");
    }

    // ---- catalogue: dosage forms, pharmacies, herbs, prices ----

    private JsonObject shop(JsonObject q) {
        JsonObject shop = t("shops").stream().filter(x -> s(x, "shopid").equals(s(q, "shopid"))).findFirst().orElse(null);
        need(shop != null, "请选择药房");
        need(serves(shop, i(q, "typeid")), "该药房不支持此剂型");
        return shop;
    }

    private static boolean serves(JsonObject shop, int typeid) {
        for (JsonElement e : shop.getAsJsonArray("typeids")) {
            if (e.getAsInt() == typeid) {
                return true;
            }
        }
        return false;
    }

    private String typeName(int typeid) {
        JsonObject type = find("types", String.valueOf(typeid));
        return type == null ? "" : s(type, "name");
    }

    private JsonObject pharmacies(JsonObject q) {
        int typeid = i(q, "typeid");
        List<JsonObject> shops = t("shops").stream().filter(x -> serves(x, typeid)).collect(Collectors.toList());
        return ok(page(shops, q, x -> obj("shopid", s(x, "shopid"), "title", s(x, "title"), "logo", "", "tips", s(x, "tips"),
                "typeid", String.valueOf(typeid), "typeTex", typeName(typeid)), 20));
    }

    private static BigDecimal price(JsonObject shop, JsonObject herb) {
        return dec(s(herb, "price")).multiply(new BigDecimal(s(shop, "factor"))).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject herbItem(JsonObject shop, JsonObject herb, String weight, String ways) {
        String price = price(shop, herb).toPlainString();
        return obj("id", i(herb, "id"), "name", s(herb, "name"), "unit", s(herb, "unit"), "weight", weight, "ways", ways, "prices", price, "total", s(herb, "stock"));
    }

    private JsonObject herbs(JsonObject q) {
        JsonObject shop = shop(q);
        String keyword = s(q, "keyword").trim().toUpperCase();
        List<JsonObject> found = t("herbs").stream().filter(h -> s(h, "py").startsWith(keyword) || s(h, "name").contains(keyword)).collect(Collectors.toList());
        return ok(page(found, q, h -> herbItem(shop, h, "1", ""), 5));
    }

    /** A herb of the request's content by id, else by name; null when the catalogue has neither. */
    private JsonObject herb(JsonObject item) {
        JsonObject h = find("herbs", String.valueOf(i(item, "id")));
        return h != null ? h : t("herbs").stream().filter(x -> s(x, "name").equals(s(item, "name").trim())).findFirst().orElse(null);
    }

    private static void stock(JsonObject herb, BigDecimal change) {
        herb.addProperty("stock", dec(s(herb, "stock")).add(change).stripTrailingZeros().toPlainString());
    }

    private static String weight(JsonObject item) {
        return s(item, "weight");
    }

    /** Re-prices the herbs for the pharmacy: list with price and stock, info with the per-dose sums. */
    private JsonObject check(JsonObject q) {
        JsonObject shop = shop(q);
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : array(s(q, "content"))) {
            JsonObject item = e.getAsJsonObject(), h = herb(item);
            if (h == null) {
                list.add(obj("id", i(item, "id"), "name", s(item, "name"), "unit", s(item, "unit"), "weight", weight(item), "ways", s(item, "ways"), "prices", "0.00", "total", "0"));
            } else {
                list.add(herbItem(shop, h, weight(item), s(item, "ways")));
                sum = sum.add(price(shop, h).multiply(dec(weight(item)))).setScale(2, RoundingMode.HALF_UP);
            }
        }
        return ok(obj("list", list, "info", obj("drugfees", sum.toPlainString(), "oemfees", s(shop, "oemfee"), "drugfee", sum.toPlainString())));
    }

    // ---- prescriptions (orders) ----

    JsonObject orderRow(JsonObject o) {
        return obj("id", s(o, "id"), "realname", s(o, "realname"), "sex", i(o, "sex"), "age", s(o, "age"), "tel", s(o, "tel"),
                "payment", s(o, "payment"), "status", i(o, "status"), "remark", s(o, "remark"), "addtime", l(o, "addtime"),
                "money", s(o, "money"), "typeid", s(o, "typeid"), "typeidTs", s(o, "typeidTs"), "shopInfo", s(o, "shopTitle"), "ordersn", s(o, "ordersn"));
    }

    private JsonObject addOrder(JsonObject me, JsonObject q) {
        need(i(me, "status") == 3, "请先完成医生认证");
        need(!s(q, "realname").trim().isEmpty(), "请输入患者姓名");
        need(s(q, "tel").matches("1\\d{10}"), "请输入正确的手机号");
        need(!s(q, "remark").trim().isEmpty(), "请输入诊断");
        ownImage(me, s(q, "signature"), 4, "请签名");
        JsonObject shop = shop(q);
        int total = Math.max(1, i(q, "total"));
        JsonArray content = new JsonArray();
        BigDecimal perDose = BigDecimal.ZERO;
        Map<JsonObject, BigDecimal> use = new LinkedHashMap<>();
        for (JsonElement e : array(s(q, "content"))) {
            JsonObject item = e.getAsJsonObject(), h = herb(item);
            need(h != null, "药材不存在：" + s(item, "name"));
            BigDecimal grams = dec(weight(item)), needed = grams.multiply(BigDecimal.valueOf(total));
            need(grams.signum() > 0, s(h, "name") + "的用量无效");
            need(needed.compareTo(dec(s(h, "stock"))) <= 0, s(h, "name") + "库存不足");
            use.put(h, needed);
            perDose = perDose.add(price(shop, h).multiply(grams));
            content.add(herbItem(shop, h, weight(item), s(item, "ways")));
        }
        need(content.size() > 0, "请添加药材");
        BigDecimal doses = BigDecimal.valueOf(total), drugfee = perDose.multiply(doses).setScale(2, RoundingMode.HALF_UP);
        BigDecimal oemfee = dec(s(shop, "oemfee")).multiply(doses), diagfee = dec(s(q, "diagfee")), chargefee = dec(s(q, "chargefee"));
        need(diagfee.signum() >= 0 && chargefee.signum() >= 0, "费用无效");
        JsonElement dose = s(q, "dose").startsWith("{") ? parse(s(q, "dose")) : new JsonObject();
        JsonObject p = s(q, "sid").isEmpty() ? all("patients", me, x -> s(x, "tel").equals(s(q, "tel"))).stream().findFirst().orElse(null)
                : mine("patients", me, s(q, "sid"));
        if (p == null) {
            p = add("patients", obj("uid", s(me, "id"), "realname", s(q, "realname"), "sex", s(q, "sex"), "age", s(q, "age"), "tel", s(q, "tel"),
                    "readme", s(q, "notes"), "allergy", "", "history", "", "caseids", new JsonArray(), "addtime", now()));
        }
        use.forEach((h, needed) -> stock(h, needed.negate()));
        JsonObject o = add("orders", pick(q, "realname", "sex", "age", "tel", "remark", "advice", "notes", "typeid", "shopid", "visible", "isboil", "isoral", "isdust", "signature", "visittime"));
        long time = now();
        o.addProperty("uid", s(me, "id"));
        o.addProperty("sid", s(p, "id"));
        o.addProperty("typeidTs", typeName(i(q, "typeid")));
        o.addProperty("shopTitle", s(shop, "title"));
        o.addProperty("total", String.valueOf(total));
        o.add("dose", dose);
        o.add("content", content);
        o.addProperty("drugfee", drugfee.toPlainString());
        o.addProperty("oemfee", oemfee.toPlainString());
        o.addProperty("diagfee", diagfee.toPlainString());
        o.addProperty("chargefee", chargefee.toPlainString());
        o.addProperty("money", drugfee.add(oemfee).add(diagfee).add(chargefee).toPlainString());
        o.add("caseids", imageIds(me, s(q, "caseids")));
        o.addProperty("ordersn", DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + s(o, "id"));
        o.addProperty("status", 0);
        o.addProperty("payment", "1");
        o.addProperty("addtime", time);
        o.addProperty("endtime", 0);
        log(me, 1, "为" + s(o, "realname") + "开具处方", "处方金额 " + s(o, "money") + " 元，待支付");
        return ok(orderRow(o));
    }

    /** payment 1-4 filters by status; any other value ("0") lists all. */
    private JsonObject orders(JsonObject me, JsonObject q) {
        String sid = s(q, "sid"), payment = s(q, "payment"), keyword = s(q, "keyword");
        return ok(page(all("orders", me, o -> (sid.isEmpty() || s(o, "sid").equals(sid))
                && (!payment.matches("[1-4]") || s(o, "payment").equals(payment))
                && has(o, keyword, "realname", "tel", "remark")), q, this::orderRow, 10));
    }

    JsonObject orderInfo(JsonObject o) {
        JsonObject d = o.deepCopy();
        JsonObject shop = t("shops").stream().filter(x -> s(x, "shopid").equals(s(o, "shopid"))).findFirst().orElse(new JsonObject());
        for (String k : new String[]{"sex", "isboil", "isoral", "visible", "status"}) {
            d.addProperty(k, i(o, k));
        }
        d.add("shopInfo", obj("shopid", s(shop, "shopid"), "title", s(shop, "title"), "logo", "", "tips", s(shop, "tips"), "typeid", s(o, "typeid"), "typeTex", s(o, "typeidTs")));
        d.add("caseList", images(o.getAsJsonArray("caseids")));
        d.addProperty("caseids", o.getAsJsonArray("caseids").toString().replaceAll("[\\[\\]\"]", ""));
        d.addProperty("logfee", "0.00");
        d.addProperty("cutfee", "0.00");
        d.addProperty("moneyfee", s(o, "money"));
        d.remove("shopTitle");
        return d;
    }

    private JsonObject cancelOrder(JsonObject me, JsonObject q) {
        JsonObject o = mine("orders", me, s(q, "id"));
        need("1".equals(s(o, "payment")), "该处方已支付或已撤回，不能撤回");
        o.addProperty("payment", "4");
        o.addProperty("status", 9);
        for (JsonElement e : o.getAsJsonArray("content")) {
            JsonObject item = e.getAsJsonObject(), h = herb(item);
            stock(h, dec(weight(item)).multiply(dec(s(o, "total"))));
        }
        log(me, 1, "撤回" + s(o, "realname") + "的处方", "处方号 " + s(o, "ordersn"));
        return done("处方已撤回");
    }

    /** The patient paid at the shared page: the diagnosis and service fees go to the doctor. */
    void pay(JsonObject o) {
        need("1".equals(s(o, "payment")), "该处方无需支付");
        JsonObject doctor = find("users", s(o, "uid"));
        o.addProperty("payment", "2");
        o.addProperty("status", 1);
        o.addProperty("endtime", now());
        BigDecimal income = dec(s(o, "diagfee")).add(dec(s(o, "chargefee")));
        doctor.addProperty("balance", dec(s(doctor, "balance")).add(income).toPlainString());
        bill(doctor, "1", "处方收入（" + s(o, "realname") + "）", income);
        log(doctor, 1, s(o, "realname") + "已支付处方", "处方金额 " + s(o, "money") + " 元，收入 " + income + " 元");
    }

    private JsonObject share(JsonObject q, String path, String title, String content) {
        return ok(obj("type", 1, "url", server.url() + path, "title", title, "content", content, "pic", "", "catid", i(q, "catid")));
    }

    private JsonObject orderShare(JsonObject me, JsonObject q) {
        JsonObject o = mine("orders", me, s(q, "id"));
        return share(q, "html/order?id=" + s(o, "id"), s(me, "realname") + "医生为您开具的处方", "诊断：" + s(o, "remark") + "，金额 " + s(o, "money") + " 元");
    }

    // ---- templates (remedies) and ways ----

    private JsonObject remedy(JsonObject me, String id) {
        JsonObject r = find("remedies", id);
        need(r != null && (s(r, "uid").equals("0") || s(r, "uid").equals(s(me, "id"))), "记录不存在");
        return r;
    }

    private static JsonObject remedyInfo(JsonObject r) {
        return pick(r, "id", "title", "remark", "origin", "detail", "advice", "notes", "content");
    }

    private JsonObject saveRemedy(JsonObject me, JsonObject q) {
        need(!s(q, "title").trim().isEmpty(), "请输入方名");
        JsonArray content = new JsonArray();
        array(s(q, "content")).forEach(e -> {
            JsonObject item = e.getAsJsonObject();
            if (!s(item, "name").trim().isEmpty()) {
                content.add(obj("id", i(item, "id"), "name", s(item, "name"), "weight", weight(item), "unit", s(item, "unit"), "ways", s(item, "ways")));
            }
        });
        need(content.size() > 0, "请添加药材");
        JsonObject r = s(q, "id").isEmpty() ? add("remedies", obj("uid", s(me, "id"), "addtime", now())) : mine("remedies", me, s(q, "id"));
        for (String k : new String[]{"title", "remark", "origin", "detail", "advice", "notes"}) {
            r.addProperty(k, s(q, k));
        }
        r.addProperty("typeid", i(q, "typeid") > 0 ? i(q, "typeid") : 1);
        r.add("content", content);
        return env(1, "保存成功", remedyInfo(r));
    }

    private JsonObject remedies(JsonObject me, JsonObject q) {
        String keyword = s(q, "keyword");
        List<JsonObject> rows = all("remedies", me, r -> has(r, keyword, "title"));
        t("remedies").stream().filter(r -> s(r, "uid").equals("0") && has(r, keyword, "title")).forEach(rows::add);
        return ok(page(rows, q, r -> {
            int typeid = i(r, "typeid") > 0 ? i(r, "typeid") : 1;
            List<String> names = new ArrayList<>();
            r.getAsJsonArray("content").forEach(e -> names.add(s(e.getAsJsonObject(), "name") + weight(e.getAsJsonObject()) + s(e.getAsJsonObject(), "unit")));
            return obj("id", s(r, "id"), "title", s(r, "title"), "typeid", typeid, "typeidTs", typeName(typeid),
                    "contentTs", String.join("，", names), "content", r.get("content"));
        }, 10));
    }

    private JsonObject ways(JsonObject me, JsonObject q) {
        List<JsonObject> rows = all("ways", me, w -> true);
        Collections.reverse(rows);
        return ok(page(rows, q, w -> pick(w, "id", "title"), 50));
    }

    private JsonObject saveWay(JsonObject me, JsonObject q) {
        String title = s(q, "title").trim();
        need(!title.isEmpty(), "请输入入药方法");
        need(all("ways", me, w -> s(w, "title").equals(title) && !s(w, "id").equals(s(q, "id"))).isEmpty(), "该入药方法已存在");
        JsonObject w = s(q, "id").isEmpty() ? add("ways", obj("uid", s(me, "id"))) : mine("ways", me, s(q, "id"));
        w.addProperty("title", title);
        return ok(pick(w, "id", "title"));
    }

    // ---- questionnaires and answers ----

    static JsonObject questInfo(JsonObject x) {
        return obj("id", s(x, "id"), "uid", s(x, "uid"), "catid", s(x, "catid"), "title", s(x, "title"), "remark", s(x, "remark"),
                "content", x.get("content"), "realname", s(x, "realname"), "age", s(x, "age"), "sex", i(x, "sex"), "tel", s(x, "tel"), "addtime", l(x, "addtime"));
    }

    private JsonObject recordRow(JsonObject r) {
        return obj("id", i(r, "id"), "title", s(r, "title"), "realname", s(r, "realname"), "remark", s(r, "tel"), "avatar", "",
                "addtime", l(r, "addtime"), "endtime", l(r, "endtime"), "status", i(r, "status"));
    }

    private JsonObject saveQuest(JsonObject me, JsonObject q) {
        need(!s(q, "title").trim().isEmpty(), "请输入问诊单名称");
        need(i(q, "catid") >= 1 && i(q, "catid") <= 3, "请选择问诊单类型");
        JsonArray content = array(s(q, "content"));
        need(content.size() > 0, "请添加题目");
        JsonObject x = s(q, "id").isEmpty() ? add("quests", obj("uid", s(me, "id"), "addtime", now())) : mine("quests", me, s(q, "id"));
        x.addProperty("title", s(q, "title").trim());
        x.addProperty("remark", s(q, "remark"));
        x.addProperty("catid", i(q, "catid"));
        x.add("content", content);
        return ok(obj("id", i(x, "id"), "title", s(x, "title")));
    }

    /** form 5 sends a questionnaire to a patient's phone (a new record waiting for answers); form 7 shares an answered record. */
    private JsonObject questShare(JsonObject me, JsonObject q) {
        if ("7".equals(s(q, "form"))) {
            JsonObject r = mine("records", me, s(q, "id"));
            return share(q, "html/answer?id=" + s(r, "id"), "问诊记录：" + s(r, "title"), s(r, "realname"));
        }
        JsonObject x = mine("quests", me, s(q, "id"));
        need(s(q, "tel").matches("1\\d{10}"), "请输入正确的手机号");
        JsonObject p = all("patients", me, o -> s(o, "tel").equals(s(q, "tel"))).stream().findFirst().orElse(new JsonObject());
        JsonObject r = add("records", obj("uid", s(me, "id"), "qid", s(x, "id"), "title", s(x, "title"), "remark", s(x, "remark"), "catid", s(x, "catid"),
                "content", x.get("content").deepCopy(), "realname", s(p, "realname"), "age", s(p, "age"), "sex", s(p, "sex"), "tel", s(q, "tel"),
                "addtime", now(), "endtime", 0, "status", 0));
        return share(q, "html/quest?id=" + s(r, "id"), s(me, "realname") + "医生请您填写问诊单", s(x, "title"));
    }

    /** The patient's answers from the shared page; content keeps the questions with "checked" and "response" filled in. */
    void answer(JsonObject r, Map<String, String> form) {
        need(i(r, "status") == 0, "该问诊单已提交");
        need(!form.getOrDefault("realname", "").trim().isEmpty(), "请填写姓名");
        JsonArray content = r.getAsJsonArray("content");
        for (int n = 0; n < content.size(); n++) {
            JsonObject question = content.get(n).getAsJsonObject();
            String value = form.getOrDefault("q" + n, "");
            if (i(question, "type") == 3) {
                question.addProperty("response", value);
            } else if (question.has("list")) {
                List<String> chosen = List.of(value.split(","));
                JsonArray options = question.getAsJsonArray("list");
                for (int k = 0; k < options.size(); k++) {
                    options.get(k).getAsJsonObject().addProperty("checked", chosen.contains(String.valueOf(k)));
                }
            }
        }
        for (String k : new String[]{"realname", "age", "sex"}) {
            r.addProperty(k, form.getOrDefault(k, "").trim());
        }
        r.addProperty("status", 1);
        r.addProperty("endtime", now());
        log(find("users", s(r, "uid")), 2, s(r, "realname") + "提交了问诊单", s(r, "title"));
    }

    // ---- balance, bills, withdrawals, bound accounts ----

    private void bill(JsonObject me, String type, String title, BigDecimal money) {
        add("bills", obj("uid", s(me, "id"), "type", type, "title", title, "money", money.toPlainString(), "iscut", "2".equals(type) ? 1 : 0, "addtime", now()));
    }

    private JsonObject account(JsonObject me) {
        return obj("money", s(me, "balance"), "name2", s(me, "name2"), "name3", s(me, "name3"), "realname", s(me, "realname"));
    }

    private JsonArray presets() {
        JsonArray list = new JsonArray();
        JsonArray cash = seed.getAsJsonArray("cash");
        for (int n = 0; n < cash.size(); n++) {
            list.add(obj("id", String.valueOf(n + 1), "title", cash.get(n).getAsString(), "select", false));
        }
        return list;
    }

    private JsonObject withdraw(JsonObject me, JsonObject q) {
        need(i(me, "status") == 3, "请先完成医生认证");
        boolean wechat = "2".equals(s(q, "type"));
        need(wechat || "3".equals(s(q, "type")), "请选择提现方式");
        String name = s(me, wechat ? "name2" : "name3");
        need(!name.isEmpty(), wechat ? "请先绑定微信" : "请先绑定支付宝");
        int preset = i(q, "id");
        JsonArray cash = seed.getAsJsonArray("cash");
        BigDecimal money = dec(preset > 0 && preset <= cash.size() ? cash.get(preset - 1).getAsString() : s(q, "money"));
        need(money.signum() > 0, "请输入提现金额");
        need(money.compareTo(dec(s(me, "balance"))) <= 0, "余额不足");
        me.addProperty("balance", dec(s(me, "balance")).subtract(money).toPlainString());
        String title = "提现到" + (wechat ? "微信" : "支付宝") + "（" + name + "）";
        add("cashes", obj("uid", s(me, "id"), "title", title, "money", money.toPlainString(), "addtime", now()));
        bill(me, "2", title, money);
        log(me, 3, "提现申请已提交", title + " " + money + " 元");
        return done("提现申请已提交");
    }

    private JsonObject bills(JsonObject me, JsonObject q) {
        String month = s(q, "month");
        List<JsonObject> rows = all("bills", me, b -> month.isEmpty() || month(l(b, "addtime")).equals(month));
        BigDecimal drugs = all("orders", me, o -> "2".equals(s(o, "payment")) && (month.isEmpty() || month(l(o, "endtime")).equals(month)))
                .stream().map(o -> dec(s(o, "drugfee"))).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
        Map<String, List<JsonObject>> byType = rows.stream().collect(Collectors.groupingBy(b -> s(b, "type"), LinkedHashMap::new, Collectors.toList()));
        List<JsonObject> kinds = new ArrayList<>();
        byType.forEach((type, list) -> {
            BigDecimal total = list.stream().map(b -> dec(s(b, "money"))).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
            kinds.add(obj("id", type, "title", "1".equals(type) ? "处方收入" : "提现", "iscut", i(list.get(0), "iscut"), "core", total.toPlainString(),
                    "remark", "共" + list.size() + "笔", "addtime", l(list.get(0), "addtime"), "month", month, "type", type));
        });
        JsonObject o = page(kinds, q, k -> k, 10);
        BigDecimal income = sum(rows, "1"), cash = sum(rows, "2");
        o.add("info", obj("iFee", income.toPlainString(), "eFee", cash.toPlainString(), "dFee", drugs.toPlainString()));
        return ok(o);
    }

    private static BigDecimal sum(List<JsonObject> bills, String type) {
        return bills.stream().filter(b -> s(b, "type").equals(type)).map(b -> dec(s(b, "money"))).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
    }

    private JsonObject billList(JsonObject me, JsonObject q) {
        String month = s(q, "month"), type = s(q, "type");
        List<JsonObject> rows = all("bills", me, b -> (month.isEmpty() || month(l(b, "addtime")).equals(month)) && (type.isEmpty() || s(b, "type").equals(type)));
        JsonObject o = page(rows, q, b -> obj("id", s(b, "id"), "title", s(b, "title"), "iscut", i(b, "iscut"), "core", s(b, "money"),
                "remark", date(l(b, "addtime")), "addtime", l(b, "addtime"), "month", month(l(b, "addtime")), "type", s(b, "type")), 10);
        o.add("info", obj("iFee", sum(rows, "1").toPlainString(), "eFee", sum(rows, "2").toPlainString(), "dFee", "0.00"));
        return ok(o);
    }

    private JsonObject bindWechat(JsonObject me, JsonObject q) {
        need(!s(q, "openid").isEmpty() && !s(q, "nickname").isEmpty(), "微信授权信息无效");
        me.addProperty("wechat", s(q, "openid"));
        me.addProperty("name2", s(q, "nickname"));
        return done("绑定成功");
    }
}
