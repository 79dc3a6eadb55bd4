// Stand-in for the app's backend (not served anywhere): a small in-process HTTP server for the Robolectric tests and manual runs.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Answers the paths of RetrofitService.kt with {"code":1,"msg":..,"data":..}. Refusals carry code 0,
 * or -1 when the session is missing, and data {}. All state is the JsonObject {@link #data()};
 * handlers synchronize on it, and tests that change it while requests may run should do the same.
 */
public class BackendServer {
    public static final int NOT_LOGGED_IN = -1;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] STATUS_TEXT = {"", "", "待接单", "待出发", "维修中", "待结款", "已完成", "已取消"};
    private static final String[] STATUS_DESC = {"", "", "订单等待师傅接单", "您已接单，请按预约时间准时出发",
            "维修进行中，完成后请提交维修费用", "维修费用已提交，等待客户结款", "订单已完成，感谢您的服务", "订单已取消"};

    private final JsonObject data;
    private final HttpServer http;
    private final Path uploads;
    private final Map<String, String> sessions = new HashMap<>(); // PHPSESSID -> technician id, guarded by data
    private final SecureRandom random = new SecureRandom();

    private BackendServer(JsonObject data, HttpServer http, Path uploads) {
        this.data = data;
        this.http = http;
        this.uploads = uploads;
    }

    /** Loads backend/seed.json from the class path, binds the loopback address on port and starts. */
    public static BackendServer start(int port) {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(seed, http, Files.createTempDirectory("backend-uploads"));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        File[] files = uploads.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploads.toFile().delete();
    }

    /** The live state, seeded from seed.json. */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        InetSocketAddress a = server.http.getAddress();
        System.out.println("Backend stand-in listening on http://" + a.getHostString() + ":" + a.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length()), type = URLConnection.guessContentTypeFromName(name);
                File f = uploads.resolve(name.matches("[a-z0-9]+\\.[a-z0-9]+") ? name : "-").toFile();
                if (f.isFile()) send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Request req = new Request(ex);
            String body;
            synchronized (data) {
                JsonObject answer = route(path.replaceAll("^/+|/+$", ""), req);
                body = answer == null ? null : GSON.toJson(answer);
            }
            sendJson(ex, body == null ? 404 : 200, body == null ? GSON.toJson(fail("接口不存在")) : body);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            sendJson(ex, 500, GSON.toJson(fail("服务器错误")));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Saves an uploaded file; returns the URL it is served at, built from the request's Host header. */
    private String save(Request r, Request.Part part) throws IOException {
        String ext = part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String name = newId() + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "bin");
        Files.write(uploads.resolve(name), part.bytes);
        InetSocketAddress local = r.ex.getLocalAddress();
        String host = r.ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? local.getHostString() + ":" + local.getPort() : host) + "/uploads/" + name;
    }

    private String newId() {
        return new BigInteger(128, random).toString(36);
    }

    private JsonObject route(String route, Request r) throws IOException {
        switch (route) {
            case "login/servantLogin": {
                JsonObject t = find("technicians", "account", r.p("account"));
                if (r.p("account").isEmpty() || r.p("password").isEmpty()) return fail("请输入账号和密码");
                if (t == null || !is(t, "password", r.p("password"))) return fail("账号或密码错误");
                String sid = newId();
                sessions.put(sid, s(t, "id"));
                r.ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
                if (r.params.containsKey("jpush_register_id")) t.addProperty("jpush_register_id", r.p("jpush_register_id"));
                return ok("登录成功", obj("on_work", s(t, "on_work")));
            }
            case "login/servantLogout":
                sessions.remove(r.sessionId());
                r.ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=deleted; Max-Age=0; path=/");
                return ok("退出成功");
            case "baseConfig/getBaseConfig": return ok("", pick(data.getAsJsonObject("base_config"), "telephone", "servant_agreement"));
            case "baseConfig/getAreaList": return ok("", obj("datas", data.get("cities")));
            case "baseConfig/getTopCategoryList": return ok("", obj("datas", data.get("top_categories")));
            case "base/addServantApply":
                if (r.p("name").trim().isEmpty()) return fail("请输入姓名");
                if (!r.p("mobile").matches("\\d{11}")) return fail("请输入正确的手机号");
                if (find("top_categories", "id", r.p("top_category_id")) == null) return fail("请选择技能工种");
                if (r.p("city").isEmpty() || r.p("district").isEmpty()) return fail("请选择地区");
                data.getAsJsonArray("applications").add(obj("name", r.p("name").trim(), "mobile", r.p("mobile"),
                        "top_category_id", r.p("top_category_id"), "city", r.p("city"), "district", r.p("district")));
                return ok("提交成功，请等待平台审核");
            default:
                if (!route.startsWith("servant/")) return null;
        }
        String sid = r.sessionId();
        JsonObject t = sessions.containsKey(sid) ? find("technicians", "id", sessions.get(sid)) : null;
        if (t == null) return fail(NOT_LOGGED_IN, "请先登录");
        String tid = s(t, "id");
        JsonObject o = find("orders", "id", r.p("order_id"));
        boolean own = o != null && is(o, "servant_id", tid);
        switch (route.substring("servant/".length())) {
            case "getServantInfo":
                return ok("", obj("money", s(t, "money"), "servant_info", servantBrief(t),
                        "customer_service_tel", data.get("customer_service_tel"),
                        "withdraw", obj("withdraw_day", s(t, "withdraw_day"), "can_withdraw_now", canWithdraw(t),
                                "text", canWithdraw(t) ? "今日可提现" : "今日不可提现，" + s(t, "withdraw_day"))));
            case "uploadAvatar": {
                Request.Part p = r.file("avatar");
                if (p == null || p.bytes.length == 0) return fail("请选择头像图片");
                t.addProperty("avatar", save(r, p));
                return ok("头像修改成功", pick(t, "avatar"));
            }
            case "setServantOnWorkStatus": {
                String v = r.p("on_work_status");
                if (!v.equals("1") && !v.equals("2")) return fail("参数错误");
                t.addProperty("on_work", v);
                return ok(v.equals("1") ? "已上班，开始接单" : "已下班，休息中");
            }
            case "editPassword":
                if (!is(t, "password", r.p("old_password"))) return fail("原密码错误");
                if (r.p("password").isEmpty()) return fail("请输入新密码");
                if (!r.p("password").equals(r.p("repassword"))) return fail("两次输入的密码不一致");
                t.addProperty("password", r.p("password"));
                return ok("密码修改成功");
            case "takeOrder":
                if (o == null) return fail("订单不存在");
                if (!inHall(o)) return fail("该订单已被接走或不可接单");
                o.addProperty("servant_id", tid);
                o.addProperty("status", "3");
                bumpOrderCount(t);
                return ok("接单成功");
            case "getOrderInfo":
                return own || o != null && inHall(o) ? ok("", orderInfo(o)) : fail("订单不存在");
            case "setOutOrder":
                if (!own) return fail("订单不存在");
                if (!is(o, "status", "3")) return fail("当前订单状态不能设置出发");
                o.addProperty("status", "4");
                return ok("已出发，请尽快上门");
            case "setRepairInfo": {
                if (!own) return fail("订单不存在");
                if (!is(o, "status", "4")) return fail("当前订单状态不能提交维修费用");
                BigDecimal fee = money(r.p("repair_fee"));
                if (fee == null || fee.signum() < 0) return fail("请输入正确的维修费用");
                JsonArray images = new JsonArray();
                for (Request.Part p : r.files) if (p.name.startsWith("images") && p.bytes.length > 0) images.add(save(r, p));
                o.add("repair_info", obj("repair_fee", fee.toPlainString(), "memo", r.p("memo"), "images", images));
                o.addProperty("status", "5");
                return ok("提交成功，等待客户结款");
            }
            case "cancelOrder":
                if (!own) return fail("订单不存在");
                if (r.p("reason").trim().isEmpty()) return fail("请填写取消原因");
                if (!canCancel(o)) return fail("该订单当前不可取消");
                o.addProperty("status", "7");
                o.addProperty("cancel_reason", r.p("reason").trim());
                return ok("订单已取消");
            case "getOrderList": {
                String type = r.p("type").isEmpty() ? "0" : r.p("type"), st;
                if (!type.matches("[0-4]")) return fail("参数错误");
                String wanted = type.equals("0") ? "3456" : String.valueOf(type.charAt(0) - '0' + 2); // type 1..4 = status 3..6
                List<JsonElement> items = new ArrayList<>();
                for (JsonObject x : newestFirst("orders", tid)) {
                    if ((st = s(x, "status")).length() != 1 || !wanted.contains(st)) continue;
                    JsonObject item = pick(x, "id", "order_time", "status");
                    item.addProperty("order_address", s(x, "address"));
                    item.addProperty("status_text", statusText(x));
                    item.addProperty("is_place_order", placed(x) ? "1" : "0");
                    item.addProperty("is_place_order_text", placed(x) ? "代下单" : "");
                    item.addProperty("can_cancel", canCancel(x) ? "1" : "0");
                    item.add("service_info", serviceInfo(x));
                    items.add(item);
                }
                return ok("", page(items, r));
            }
            case "getOrderHouseList": return orderHouseList(r, t);
            case "getGoldServantList": {
                List<JsonObject> list = list("technicians");
                list.sort(Comparator.comparingLong((JsonObject x) -> -num(s(x, "order_count"))).thenComparingLong(x -> num(s(x, "id"))));
                List<JsonElement> items = new ArrayList<>();
                for (JsonObject x : list) items.add(servantBrief(x));
                return ok("", page(items, r));
            }
            case "getMoneyLogList": {
                List<JsonElement> items = new ArrayList<>();
                for (JsonObject x : newestFirst("money_log", tid)) items.add(pick(x, "type_text", "money", "create_at", "memo"));
                return ok("", page(items, r));
            }
            case "getWithdrawList": {
                List<JsonElement> items = new ArrayList<>();
                for (JsonObject x : newestFirst("withdrawals", tid)) {
                    JsonObject w = pick(x, "status", "status_text", "money", "create_at", "memo");
                    w.addProperty("status_text", is(x, "status", "1") ? "已到账" : is(x, "status", "2") ? "已驳回" : "审核中");
                    items.add(w);
                }
                return ok("", page(items, r));
            }
            case "withdraw": return withdraw(r, t);
            case "getSinglePage": {
                JsonElement page = data.getAsJsonObject("single_pages").get(r.p("type"));
                return page != null && page.isJsonObject() ? ok("", pick(page.getAsJsonObject(), "title", "content")) : fail("页面不存在");
            }
            case "getPlaceOrderPage":
                return ok("", obj("bottom_text", s(data, "place_order_bottom_text"), "top_category_list", data.get("top_categories"),
                        "category_list", data.get("categories"), "service_list", data.get("services")));
            case "getUserByMobile": {
                JsonObject c = find("customers", "mobile", r.p("mobile"));
                return c == null ? fail("未找到该客户") : ok("", obj("user", pick(c, "id"), "address", pick(c, "id", "name", "mobile", "address")));
            }
            case "addPlaceOrder": return addPlaceOrder(r, t);
            default: return null;
        }
    }

    private JsonObject orderInfo(JsonObject o) {
        JsonObject c = find("customers", "id", s(o, "customer_id"));
        String st = s(o, "status");
        String desc = (st.matches("[2-7]") ? STATUS_DESC[Integer.parseInt(st)] : "")
                + (st.equals("7") && !s(o, "cancel_reason").isEmpty() ? "：" + s(o, "cancel_reason") : "");
        boolean gold = is(o, "is_gold_servant", "1");
        JsonObject info = obj("id", s(o, "id"), "can_cancel", canCancel(o) ? "1" : "0",
                "has_comment", is(o, "has_comment", "1") ? "1" : "0",
                "title", obj("title", statusText(o), "description", desc),
                "order_detail", obj("is_place_order", placed(o) ? "1" : "0", "is_place_order_text", placed(o) ? "代下单" : "",
                        "order_time", s(o, "order_time"), "images", array(o, "images"), "description", s(o, "description"),
                        "is_gold_servant", gold ? "1" : "0", "is_gold_servant_text", gold ? "金牌师傅" : "",
                        "order_address", obj("name", s(c, "name"), "mobile", s(c, "mobile"), "address", s(o, "address")),
                        "service_info", serviceInfo(o)),
                "order_info", pick(o, "order_sn", "create_at", "visit_fee", "visit_fee_payment", "status"),
                "user_comment", pick(o.get("user_comment") instanceof JsonObject ? o.getAsJsonObject("user_comment") : null,
                        "satisfaction", "satisfaction_text"),
                "repair_info", null);
        if (o.get("repair_info") instanceof JsonObject) {
            JsonObject ri = pick(o.getAsJsonObject("repair_info"), "repair_fee", "memo");
            ri.add("images", array(o.getAsJsonObject("repair_info"), "images"));
            info.add("repair_info", ri);
        }
        return info;
    }

    private JsonObject orderHouseList(Request r, JsonObject t) {
        List<JsonElement> items = new ArrayList<>();
        double lon, lat;
        try {
            lon = Double.parseDouble(r.p("longitude"));
            lat = Double.parseDouble(r.p("latitude"));
        } catch (NumberFormatException e) {
            return fail("定位信息错误");
        }
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject o : list("orders")) {
            try {
                if (inHall(o)) dist.put(o, km(lat, lon, Double.parseDouble(s(o, "latitude")), Double.parseDouble(s(o, "longitude"))));
            } catch (NumberFormatException e) {
                // a hall order without a position has no distance and is not listed
            }
        }
        List<JsonObject> hall = new ArrayList<>(dist.keySet());
        hall.sort(Comparator.comparingDouble(dist::get));
        for (JsonObject o : hall) {
            JsonObject item = pick(o, "id", "order_time");
            item.add("service_info", serviceInfo(o));
            item.addProperty("order_address", s(o, "address"));
            item.addProperty("distance", String.format(Locale.US, "%.2f", dist.get(o)));
            items.add(item);
        }
        return ok("", page(items, r));
    }

    private JsonObject withdraw(Request r, JsonObject t) {
        BigDecimal amount = money(r.p("money")), balance = money(s(t, "money"));
        if (amount == null || amount.signum() <= 0) return fail("请输入正确的提现金额");
        if (!canWithdraw(t)) return fail("今日不可提现，" + s(t, "withdraw_day"));
        if (balance == null || amount.compareTo(balance) > 0) return fail("提现金额不能大于可提现余额");
        t.addProperty("money", balance.subtract(amount).toPlainString());
        String now = now("yyyy-MM-dd HH:mm:ss");
        data.getAsJsonArray("withdrawals").add(obj("servant_id", s(t, "id"), "status", "0", "money", amount.toPlainString(),
                "create_at", now, "memo", "提现申请审核中"));
        data.getAsJsonArray("money_log").add(obj("servant_id", s(t, "id"), "type_text", "提现", "money", "-" + amount.toPlainString(),
                "create_at", now, "memo", "提现申请"));
        return ok("提现申请已提交", obj("content", "提现申请已提交，金额¥" + amount.toPlainString() + "，预计1-3个工作日到账"));
    }

    private JsonObject addPlaceOrder(Request r, JsonObject t) {
        JsonObject c = find("customers", "mobile", r.p("mobile"));
        BigDecimal fee = money(r.p("repair_fee"));
        if (c == null) return fail("未找到该客户");
        if (find("services", "id", r.p("service_id")) == null) return fail("请选择服务项目");
        if (fee == null || fee.signum() < 0) return fail("请输入正确的维修费用");
        long max = 0;
        for (JsonObject o : list("orders")) max = Math.max(max, num(s(o, "id")));
        String id = String.valueOf(max + 1);
        data.getAsJsonArray("orders").add(obj("id", id, "order_sn", "RM" + now("yyyyMMddHHmmss") + id,
                "create_at", now("yyyy-MM-dd HH:mm:ss"), "order_time", now("yyyy-MM-dd HH:mm"), "service_id", r.p("service_id"),
                "customer_id", s(c, "id"), "address", s(c, "address"), "visit_fee", "0.00", "visit_fee_payment", "",
                "description", "", "images", new JsonArray(), "servant_id", s(t, "id"), "status", "3", "is_place_order", "1",
                "repair_fee", fee.toPlainString(), "repair_info", null, "has_comment", "0"));
        bumpOrderCount(t);
        return ok("下单成功", obj("order_id", id));
    }

    // ---- state helpers

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) if (is(o, field, value)) return o;
        return null;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** The entries of list key that belong to servant tid, newest create_at first (then highest id). */
    private List<JsonObject> newestFirst(String key, String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(key)) if (is(o, "servant_id", tid)) out.add(o);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "create_at")).thenComparingLong(o -> num(s(o, "id"))).reversed());
        return out;
    }

    private JsonObject serviceInfo(JsonObject order) {
        JsonObject sv = find("services", "id", s(order, "service_id"));
        return obj("top_category_name", s(find("top_categories", "id", s(sv, "top_category_id")), "name"),
                "category_name", s(find("categories", "id", s(sv, "category_id")), "name"), "service_name", s(sv, "name"));
    }

    private static JsonObject servantBrief(JsonObject t) {
        JsonObject o = pick(t, "id", "name", "avatar", "on_work", "on_work_text", "order_count", "satisfied_count");
        o.addProperty("on_work_text", is(t, "on_work", "1") ? "上班中" : "休息中");
        return o;
    }

    private static void bumpOrderCount(JsonObject t) {
        t.addProperty("order_count", String.valueOf(num(s(t, "order_count")) + 1));
    }

    private static boolean canWithdraw(JsonObject t) {
        return t.get("can_withdraw_now") instanceof JsonPrimitive && t.get("can_withdraw_now").getAsBoolean();
    }

    private static boolean inHall(JsonObject o) {
        return is(o, "status", "2") && s(o, "servant_id").isEmpty();
    }

    private static boolean canCancel(JsonObject o) {
        return is(o, "status", "3") || is(o, "status", "4");
    }

    private static boolean placed(JsonObject o) {
        return is(o, "is_place_order", "1");
    }

    private static String statusText(JsonObject o) {
        String st = s(o, "status");
        return st.matches("[2-7]") ? STATUS_TEXT[Integer.parseInt(st)] : "";
    }

    private static JsonObject page(List<JsonElement> items, Request r) {
        long page = Math.max(1, num(r.p("page"))), size = num(r.p("size")) > 0 ? num(r.p("size")) : 10;
        JsonArray datas = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) datas.add(items.get((int) i));
        return obj("datas", datas);
    }

    /** Haversine distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    // ---- JSON and value helpers

    static JsonObject ok(String msg) {
        return ok(msg, new JsonObject());
    }

    static JsonObject ok(String msg, JsonElement d) {
        return obj("code", 1, "msg", msg, "data", d);
    }

    static JsonObject fail(String msg) {
        return fail(0, msg);
    }

    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", new JsonObject());
    }

    /** An object from key, value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A new object holding the given members of src (which may be null) as strings. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    /** A primitive member as a string; "" when o is null or the member is absent, null or not a primitive. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static boolean is(JsonObject o, String key, String value) {
        return s(o, key).equals(value);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount rounded to 2 decimals (the app sends a fee computed in floating point); null when v is no number. */
    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }
}
