package com.alnelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.alnelio.stubserver.Store.isEmpty;
import static com.alnelio.stubserver.Store.page;
import static com.alnelio.stubserver.Store.where;

/**
 * In-memory stand-in for the app's server. Every answer is computed from {@link Store}, seeded from
 * seed.json at start. API routes are POST and answer {"errorCode":N,"status":N,"info":..,"datas":{..}}.
 * Usage: StubServer [port] (default 8765); the app's base URL is then http://127.0.0.1:port.
 */
public class StubServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    interface Route {
        Map<String, Object> handle(Req r) throws IOException;
    }

    static final class Part {
        String name;
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Req {
        final Map<String, String> form = new HashMap<>();
        final Map<String, List<Part>> parts = new HashMap<>();
        String base;

        String get(String name) {
            String value = form.get(name);
            if (value == null && parts.containsKey(name)) {
                value = parts.get(name).get(0).text();
            }
            return value == null ? "" : value;
        }
    }

    private static final List<String> CANCELLABLE = Arrays.asList("0", "1", "2", "13");
    private static final List<String> BOOKED = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11");
    /** The order states each order tab (state 1..4 of the list request) shows. */
    private static final Map<String, String[]> TABS = new HashMap<>();

    static {
        TABS.put("1", new String[]{"0", "1", "13"});
        TABS.put("2", new String[]{"2"});
        TABS.put("3", new String[]{"3"});
        TABS.put("4", new String[]{"4", "5", "6", "7", "8", "9", "10", "11", "12"});
    }

    private final Gson gson = new Gson();
    private final Store store = Store.seeded();
    private final SmsGateway sms = new SmsGateway();
    private final BankTransfer bank = new BankTransfer();
    private volatile Billing billing = new UnpaidBilling();
    private final JsonArray events = new JsonArray();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server on http://127.0.0.1:" + stub.port());
        System.out.println("  app:      -Dalnelio.base.url=http://127.0.0.1:" + stub.port());
        System.out.println("  tracking: -Djalmetro.track.url=http://127.0.0.1:" + stub.port() + "/track");
        System.out.println("  SMS outbox: printed below as codes are sent, and GET /sms/outbox");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public SmsGateway sms() {
        return sms;
    }

    public Store store() {
        return store;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setAppVersion(int versionCode) {
        synchronized (store) {
            store.app.put("versionCode", String.valueOf(versionCode));
        }
    }

    public JsonArray events() {
        synchronized (events) {
            return events.deepCopy();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, base);
                return;
            }
            if ("/track/events".equals(path)) {
                JsonArray received = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonArray.class);
                synchronized (events) {
                    events.addAll(received);
                }
                send(ex, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req();
            req.base = base;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, body, req.parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.form);
            }
            Map<String, Object> answer;
            synchronized (store) {
                answer = route.handle(req);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path, String base) throws IOException {
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            if (name.contains("@")) {
                name = name.substring(0, name.indexOf('@'));
            }
            byte[] data;
            synchronized (store) {
                data = store.files.get(name);
            }
            String format = name.endsWith(".png") ? "png" : "jpeg";
            if (data == null && (name.startsWith("head-") || name.startsWith("qr-") || name.startsWith("plot-"))) {
                data = placeholder(name, format);
            }
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/" + format, data);
            }
        } else if (path.equals("/app/download-qrcode.png")) {
            send(ex, 200, "image/png", placeholder(path, "png"));
        } else if (path.startsWith("/app/download/")) {
            String wanted;
            synchronized (store) {
                wanted = apkName();
            }
            if (path.endsWith("/" + wanted)) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes(wanted));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } else if (path.equals("/sms/outbox")) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(sms.outbox()).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/track/config")) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(store.trackConfig).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/track/events")) {
            send(ex, 200, "application/json; charset=utf-8", events().toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, List<Part>> into) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.filename = attribute(headers, "filename");
            part.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            into.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain picture for head images, QR codes and seeded plot photos: one solid colour from the name. */
    private static byte[] placeholder(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f)));
        g.fillRect(0, 0, 210, 210);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- answers

    private static Map<String, Object> answer(int code, String info, Map<String, Object> datas) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", code);
        answer.put("status", code);
        answer.put("info", info);
        answer.put("datas", datas);
        return answer;
    }

    private static Map<String, Object> ok(String info, Object... keysAndValues) {
        Map<String, Object> datas = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            datas.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer(0, info, datas);
    }

    private static Map<String, Object> fail(String info) {
        return answer(1, info, new LinkedHashMap<String, Object>());
    }

    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys) {
            String[] names = key.split("=");
            String value = row.get(names[names.length - 1]);
            out.put(names[0], value == null ? "" : value);
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String url(String base, String file) {
        return base + "/files/" + file;
    }

    private String headUrl(Req r, Map<String, String> account) {
        return account == null ? "" : url(r.base, "head-" + account.get("accountId") + ".png");
    }

    private Map<String, String> json(String text) {
        Map<String, String> row = new LinkedHashMap<>();
        JsonObject object = isEmpty(text) ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                row.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return row;
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows, String key) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            String x = a.get(key) == null ? "" : a.get(key);
            String y = b.get(key) == null ? "" : b.get(key);
            return x.length() != y.length() ? y.length() - x.length() : y.compareTo(x);
        });
        return sorted;
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        routes.put("/sms/code", this::smsCode);
        routes.put("/sms/code/withdraw", this::smsCode);
        routes.put("/login/sms", r -> {
            Map<String, String> a = store.accountByPhone(r.get("phone"));
            if (a == null) {
                return fail("该手机号未注册");
            }
            return sms.checkCode(r.get("phone"), r.get("checkCode")) ? login(a) : fail("验证码错误");
        });
        routes.put("/login/password", r -> {
            Map<String, String> a = store.accountByPhone(r.get("phone"));
            if (a == null || a.get("password") == null || !a.get("password").equals(r.get("password"))) {
                return fail("账号或密码错误");
            }
            return login(a);
        });
        routes.put("/password/set", r -> {
            Map<String, String> a = store.account(r.get("accountId"));
            if (a == null || a.get("token") == null || !a.get("token").equals(r.get("token"))) {
                return fail("登录已失效");
            }
            a.put("password", r.get("password"));
            return ok("密码设置成功");
        });
        routes.put("/password/change", r -> {
            Map<String, String> a = store.accountByPhone(r.get("phone"));
            if (a == null) {
                return fail("该手机号未注册");
            }
            if (!sms.checkCode(r.get("phone"), r.get("checkCode"))) {
                return fail("验证码错误");
            }
            a.put("password", r.get("password"));
            return ok("密码修改成功");
        });
        routes.put("/orders/list", r -> orderList(r, "accountId"));
        routes.put("/orders/salesman/list", r -> orderList(r, "salesmanId"));
        routes.put("/orders/detail", this::orderDetail);
        routes.put("/orders/cancel", this::cancelOrder);
        routes.put("/orders/create", r -> createOrder(r, json(r.get("data"))));
        routes.put("/orders/salesman/create", r -> createOrder(r, json(r.get("data"))));
        routes.put("/orders/complete", this::completeOrder);
        routes.put("/crops", r -> ok("成功", "crops", store.crops));
        routes.put("/bigcustomer/info", r -> {
            Map<String, String> a = store.account(r.get("businessId"));
            if (a == null || !"3".equals(a.get("type"))) {
                return fail("账号不存在");
            }
            Map<String, String> big = pick(a, "partner_name=name", "partner_phone=phone", "partner_address=address",
                    "partner_detailed_address=detailedAddress", "province", "big_institutions_name=institutionsName");
            big.put("partner_headUrl", headUrl(r, a));
            return ok("成功", "bigCustomers", big);
        });
        routes.put("/payment/info", r -> {
            Map<String, String> o = store.order(r.get("orderNumber"));
            if (o == null) {
                return fail("订单不存在");
            }
            Map<String, String> payment = pick(o, "order_money", "order_number");
            payment.put("qrCode", url(r.base, "qr-" + o.get("order_number") + ".png"));
            payment.put("tradingName", "植保服务费");
            payment.put("unit", "植保服务中心");
            return ok("成功", "payment", payment);
        });
        routes.put("/payment/status", this::paymentStatus);
        routes.put("/partner/customers", r -> partnerCustomers(r, false));
        routes.put("/partner/customers/approved", r -> partnerCustomers(r, true));
        routes.put("/partner/customers/add", this::addCustomer);
        routes.put("/partner/home", r -> {
            Map<String, String> a = store.account(r.get("accountId"));
            if (a == null || !"1".equals(a.get("type"))) {
                return fail("账号不存在");
            }
            Map<String, String> home = pick(a, "name", "partnerIndustry=industry", "balance", "address", "detailedAddress");
            home.put("partner_headUrl", headUrl(r, a));
            home.put("userNumber", where(store.partnerCustomers, "partnerId", a.get("accountId")).size() + "户");
            home.putAll(Store.orderStats(where(store.orders, "accountId", a.get("accountId"))));
            return ok("成功", "walletDetails", home);
        });
        routes.put("/wallet/balance", r -> {
            Map<String, String> a = store.account(r.get("accountId"));
            return a == null ? fail("账号不存在") : ok("成功", "userWallet", a.get("balance"));
        });
        routes.put("/wallet/details", r -> {
            List<Map<String, String>> rows = where(store.walletDetails, "accountId", r.get("accountId"));
            if (!isEmpty(r.get("state"))) {
                rows = where(rows, "state", r.get("state"));
            }
            return ok("成功", "walletDetails", page(newestFirst(rows, "changeTime"), r.get("number")));
        });
        routes.put("/wallet/account", r -> {
            Map<String, String> a = store.account(r.get("businessId"));
            return a == null ? fail("账号不存在")
                    : ok("成功", "paymentAccount", pick(a, "balance", "partnerName=name", "paymentAccount=bankCard"));
        });
        routes.put("/wallet/withdraw", this::withdraw);
        routes.put("/wallet/withdraw/progress", r -> {
            Map<String, String> w = Store.find(store.withdrawals, "withdrawalid", r.get("withdrawalid"));
            if (w == null || !w.get("accountId").equals(r.get("accountId"))) {
                return fail("提现记录不存在");
            }
            return ok("成功", "withdrawal", pick(w, "creation_time", "predict_account_time", "predict_time"));
        });
        routes.put("/salesman/clients", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : managed(r.get("salesmanId"), "3")) {
                out.add(pick(a, "accountId", "name", "phone", "address", "detailed_address=detailedAddress", "province"));
            }
            return ok("成功", "userList", page(out, r.get("number")));
        });
        routes.put("/salesman/companies", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : managed(r.get("accountId"), "2".equals(r.get("state")) ? "3" : "1")) {
                Map<String, String> row = pick(a, "accountId", "name", "phone", "type", "address",
                        "detailed_address=detailedAddress", "institutionsName", "pinyin");
                row.put("partnerHeadUrl", headUrl(r, a));
                out.add(row);
            }
            return ok("成功", "userList", page(out, r.get("number")));
        });
        routes.put("/salesman/companies/info", r -> {
            Map<String, String> a = store.account(r.get("accountId"));
            if (a == null) {
                return fail("账号不存在");
            }
            Map<String, String> user = pick(a, "type", "name", "phone", "address", "detailedAddress",
                    "detailed_address=detailedAddress", "partnerIndustry=industry", "institutionsName",
                    "partner_payment_account=bankCard", "sex", "contractNo");
            user.put("partnerHeadUrl", headUrl(r, a));
            user.put("userNumber", String.valueOf(where(store.partnerCustomers, "partnerId", a.get("accountId")).size()));
            user.putAll(Store.orderStats(where(store.orders, "accountId", a.get("accountId"))));
            return ok("成功", "userMap", user);
        });
        routes.put("/salesman/news", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : where(store.partnerCustomers, "state", "2")) {
                Map<String, String> partner = store.account(c.get("partnerId"));
                if (partner != null && r.get("accountId").equals(partner.get("salesmanId"))) {
                    Map<String, String> row = pick(c, "ID", "name", "address", "phone", "province");
                    row.put("partner_name", partner.get("name"));
                    out.add(row);
                }
            }
            return ok("成功", "partnership", page(out, r.get("number")));
        });
        routes.put("/salesman/news/check", r -> {
            Map<String, String> c = Store.find(store.partnerCustomers, "ID", r.get("ID"));
            if (c == null) {
                return fail("客户不存在");
            }
            c.put("state", r.get("state"));
            c.put("area", r.get("area"));
            c.put("plotNum", r.get("plotNum"));
            return ok("审核成功");
        });
        routes.put("/salesman/ranking", this::ranking);
        routes.put("/salesman/info", r -> {
            Map<String, String> a = store.account(r.get("accountId"));
            if (a == null || !"2".equals(a.get("type"))) {
                return fail("账号不存在");
            }
            Map<String, String> info = pick(a, "id=accountId", "salesman_name=name", "salesman_address=address");
            info.put("userNumber", String.valueOf(managed(a.get("accountId"), "1", "3").size()));
            info.put("demoNumber", String.valueOf(where(store.demos, "salesmanId", a.get("accountId")).size()));
            info.putAll(Store.orderStats(where(store.orders, "salesmanId", a.get("accountId"))));
            return ok("成功", "businessWolist", info);
        });
        routes.put("/farmland/list", r -> ok("成功", "farmlandList",
                plots(r, where(store.farmlands, "userId", r.get("accountId")))));
        routes.put("/farmland/by-order", r -> {
            Map<String, String> o = store.order(r.get("orderNumber"));
            if (o == null) {
                return fail("订单不存在");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (String number : (o.get("farmlands") == null ? "" : o.get("farmlands")).split(",")) {
                Map<String, String> p = Store.find(store.farmlands, "farmlandNumber", number.trim());
                if (p != null) {
                    rows.add(p);
                }
            }
            return ok("成功", "farmlands", plots(r, rows));
        });
        routes.put("/farmland/info", r -> {
            Map<String, String> p = Store.find(store.farmlands, "farmlandNumber", r.get("farmlandNumber"));
            return p == null ? fail("地块不存在") : ok("成功", "farmland", plots(r, Arrays.asList(p)).get(0));
        });
        routes.put("/farmland/add", this::addFarmland);
        routes.put("/demo/list", r -> {
            List<Map<String, String>> rows = where(store.demos, "salesmanId", r.get("accountId"));
            if (!isEmpty(r.get("state"))) {
                rows = where(rows, "state", r.get("state"));
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : page(newestFirst(rows, "creationTime"), r.get("number"))) {
                out.add(pick(d, "ID", "name", "address", "creationTime", "demoTime", "state"));
            }
            return ok("成功", "demoList", out);
        });
        routes.put("/demo/info", r -> {
            Map<String, String> d = Store.find(store.demos, "ID", r.get("ID"));
            return d == null ? fail("演示不存在") : ok("成功", "demoMap", d);
        });
        routes.put("/demo/apply", r -> {
            Map<String, String> d = json(r.get("data"));
            for (String key : new String[]{"salesmanId", "accountId", "demoTime", "watchingPeople", "equippedWith", "aircraftEquippedWith"}) {
                if (isEmpty(d.get(key))) {
                    return fail("申请信息不完整");
                }
            }
            d.put("ID", store.nextId("M"));
            d.put("state", "1");
            d.put("creationTime", String.valueOf(System.currentTimeMillis()));
            store.demos.add(d);
            return ok("申请成功");
        });
        routes.put("/demo/report", r -> {
            Map<String, String> d = Store.find(store.demos, "ID", r.get("ID"));
            if (d == null) {
                return fail("演示不存在");
            }
            if (!"2".equals(d.get("state"))) {
                return fail("当前状态不可评价");
            }
            d.put("evaluate", r.get("evaluate"));
            d.put("reportWatchingPeople", r.get("watchingPeople"));
            d.put("problem", r.get("problem"));
            d.put("orderNumber", r.get("orderNumber"));
            d.put("onTime", r.get("onTime"));
            d.put("other", r.get("other"));
            d.put("state", "3");
            return ok("提交成功");
        });
        routes.put("/app/version", r -> {
            int latest = Integer.parseInt(store.app.get("versionCode"));
            int current;
            try {
                current = Integer.parseInt(r.get("versionNumber"));
            } catch (NumberFormatException e) {
                current = 0;
            }
            if (latest <= current) {
                return ok("已是最新版本");
            }
            Map<String, String> version = pick(store.app, "type", "content");
            version.put("apkURl", r.base + "/app/download/" + apkName());
            version.put("size", String.valueOf(apkBytes(apkName()).length));
            return ok("有新版本", "version", version);
        });
    }

    private String apkName() {
        return "app-" + store.app.get("versionCode") + ".apk";
    }

    private static byte[] apkBytes(String name) {
        return ("stand-in download " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private Map<String, Object> smsCode(Req r) {
        if (store.accountByPhone(r.get("phone")) == null) {
            return fail("该手机号未注册");
        }
        sms.sendCode(r.get("phone"));
        return ok("验证码已发送");
    }

    private Map<String, Object> login(Map<String, String> a) {
        a.put("token", UUID.randomUUID().toString());
        Map<String, Object> success = new LinkedHashMap<>();
        success.put("token", a.get("token"));
        success.put("accountId", a.get("accountId"));
        success.put("type", a.get("type"));
        success.put("hasPw", !isEmpty(a.get("password")));
        return ok("登录成功", "loginSuccess", success);
    }

    private List<Map<String, String>> managed(String salesmanId, String... types) {
        return where(where(store.accounts, "salesmanId", salesmanId), "type", types);
    }

    private Map<String, Object> orderList(Req r, String ownerKey) {
        List<Map<String, String>> rows = where(store.orders, ownerKey, r.get(ownerKey));
        if (!isEmpty(r.get("state"))) {
            rows = where(rows, "state", TABS.containsKey(r.get("state")) ? TABS.get(r.get("state")) : new String[]{r.get("state")});
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> o : page(newestFirst(rows, "create_time"), r.get("number"))) {
            Map<String, String> row = new LinkedHashMap<>(o);
            row.put("orderNumber", o.get("order_number"));
            row.put("partner_headUrl", headUrl(r, store.account(o.get("accountId"))));
            out.add(row);
        }
        return ok("成功", "order", out);
    }

    private Map<String, Object> orderDetail(Req r) {
        Map<String, String> o = store.order(r.get("orderNumber"));
        if (o == null) {
            return fail("订单不存在");
        }
        Map<String, String> owner = store.account(o.get("accountId"));
        Map<String, String> detail = new LinkedHashMap<>(o);
        detail.put("headUrl", headUrl(r, owner));
        detail.put("institutions", owner == null || owner.get("institutionsName") == null ? "" : owner.get("institutionsName"));
        return ok("成功", "order", detail);
    }

    private Map<String, Object> cancelOrder(Req r) {
        Map<String, String> o = store.order(r.get("orderNumber"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!CANCELLABLE.contains(o.get("state"))) {
            return fail("当前状态不可取消");
        }
        o.put("state", "12");
        o.put("cancelTime", now());
        o.put("note", r.get("note"));
        return ok("订单已取消");
    }

    private Map<String, Object> createOrder(Req r, Map<String, String> o) {
        for (String key : new String[]{"accountId", "crops_name", "area", "unit_price", "order_money"}) {
            if (isEmpty(o.get(key))) {
                return fail("订单信息不完整");
            }
        }
        if (store.account(o.get("accountId")) == null) {
            return fail("账号不存在");
        }
        // Orders the partner ("1") or the direct customer ("2") places themselves await payment.
        boolean payFirst = "1".equals(o.get("customer")) || "2".equals(o.get("customer"));
        o.put("order_number", store.nextOrderNumber());
        o.put("state", payFirst ? "0" : "1");
        o.put("isPay", "0");
        o.put("payMethod", "1");
        o.put("create_time", now());
        store.orders.add(store.withOrderDefaults(o));
        Map<String, String> payment = pick(o, "order_number");
        payment.put("qrCode", url(r.base, "qr-" + o.get("order_number") + ".png"));
        return ok("下单成功", "payment", payment);
    }

    private Map<String, Object> completeOrder(Req r) {
        Map<String, String> changes = json(r.get("data"));
        Map<String, String> o = store.order(changes.get("order_number"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"13".equals(o.get("state"))) {
            return fail("当前状态不可完善");
        }
        changes.remove("accountId");
        changes.remove("salesmanId");
        o.putAll(changes);
        o.put("state", "1");
        store.withOrderDefaults(o);
        return ok("提交成功");
    }

    private Map<String, Object> paymentStatus(Req r) {
        Map<String, String> o = store.order(r.get("orderNumber"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"1".equals(o.get("isPay"))) {
            if (!billing.isPaid(o.get("order_number"), o.get("order_money"))) {
                return fail("支付未完成");
            }
            o.put("isPay", "1");
            if ("0".equals(o.get("state"))) {
                o.put("state", "1");
            }
            Map<String, String> owner = store.account(o.get("accountId"));
            if (owner != null && "1".equals(owner.get("type"))) {
                Map<String, String> record = new LinkedHashMap<>();
                record.put("accountId", owner.get("accountId"));
                record.put("state", "2");
                record.put("changeMoney", Store.money(Store.number(o.get("order_money"))));
                record.put("changeTime", now());
                record.put("orderNumber", o.get("order_number"));
                record.put("remarks", "订单支付");
                store.walletDetails.add(record);
            }
        }
        return ok("支付成功");
    }

    private Map<String, Object> partnerCustomers(Req r, boolean approvedOnly) {
        List<Map<String, String>> rows = where(store.partnerCustomers, "partnerId", r.get("accountId"));
        if (approvedOnly) {
            rows = where(rows, "state", "1");
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : page(rows, r.get("number"))) {
            out.add(pick(c, "ID", "name", "address", "phone", "province", "state"));
        }
        return ok("成功", "partnership", out);
    }

    private Map<String, Object> addCustomer(Req r) {
        Map<String, String> partner = store.account(r.get("accountId"));
        if (partner != null && "2".equals(partner.get("type"))) {
            return addManaged(r, partner);
        }
        if (partner == null || !"1".equals(partner.get("type"))) {
            return fail("账号不存在");
        }
        if (isEmpty(r.get("name")) || isEmpty(r.get("phone"))) {
            return fail("客户信息不完整");
        }
        List<Map<String, String>> own = where(store.partnerCustomers, "partnerId", partner.get("accountId"));
        if (Store.find(own, "phone", r.get("phone")) != null) {
            return fail("该客户已存在");
        }
        String address = r.get("address");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("ID", store.nextId("C"));
        c.put("partnerId", partner.get("accountId"));
        c.put("name", r.get("name"));
        c.put("phone", r.get("phone"));
        c.put("province", province(address));
        c.put("address", address);
        c.put("state", "2");
        c.put("area", "");
        c.put("plotNum", "");
        store.partnerCustomers.add(c);
        return ok("添加成功");
    }

    private static String province(String address) {
        int end = Math.max(address.indexOf('省'), address.indexOf("自治区") >= 0 ? address.indexOf("自治区") + 2 : -1);
        if (end < 0) {
            end = address.indexOf('市');
        }
        return end < 0 ? "" : address.substring(0, end + 1);
    }

    /** A salesman's new partner (type "1") or client (type "3"): an account this salesman manages. */
    private Map<String, Object> addManaged(Req r, Map<String, String> salesman) {
        if (isEmpty(r.get("name")) || isEmpty(r.get("phone")) || !Arrays.asList("1", "3").contains(r.get("type"))) {
            return fail("客户信息不完整");
        }
        if (store.accountByPhone(r.get("phone")) != null) {
            return fail("该手机号已注册");
        }
        StringBuilder pinyin = new StringBuilder();
        for (char c : r.get("name").toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            pinyin.append(readings == null ? String.valueOf(c) : readings[0].replaceAll("[^a-z]", ""));
        }
        Map<String, String> a = pick(r.form, "type", "phone", "name", "institutionsName", "address");
        a.put("accountId", store.nextId("U"));
        a.put("pinyin", pinyin.toString().toUpperCase());
        a.put("province", province(r.get("address")));
        a.put("detailedAddress", "");
        a.put("salesmanId", salesman.get("accountId"));
        a.put("balance", "0.00");
        store.accounts.add(a);
        return ok("添加成功");
    }

    private Map<String, Object> withdraw(Req r) {
        Map<String, String> a = store.account(r.get("accountId"));
        if (a == null || !r.get("phone").equals(a.get("phone"))) {
            return fail("账号不存在");
        }
        if (!sms.checkCode(r.get("phone"), r.get("checkCode"))) {
            return answer(0, "验证码失败", new LinkedHashMap<String, Object>());
        }
        BigDecimal amount = Store.number(r.get("withdrawalAmount"));
        BigDecimal balance = Store.number(a.get("balance"));
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0 || amount.compareTo(new BigDecimal(20000)) > 0) {
            return fail("提现金额有误");
        }
        String card = isEmpty(r.get("bank_card")) ? a.get("bankCard") : r.get("bank_card");
        a.put("balance", Store.money(balance.subtract(amount)));
        Date requested = new Date();
        Date arrival = bank.transfer(card, Store.money(amount), requested);
        Map<String, String> w = new LinkedHashMap<>();
        w.put("withdrawalid", store.nextId("W"));
        w.put("accountId", a.get("accountId"));
        w.put("amount", Store.money(amount));
        w.put("card", card);
        w.put("creation_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(requested));
        w.put("predict_account_time", new SimpleDateFormat("yyyy-MM-dd").format(arrival));
        w.put("predict_time", new SimpleDateFormat("HH:mm").format(arrival));
        store.withdrawals.add(w);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("accountId", a.get("accountId"));
        record.put("state", "2");
        record.put("changeMoney", Store.money(amount));
        record.put("changeTime", w.get("creation_time"));
        record.put("orderNumber", w.get("withdrawalid"));
        record.put("remarks", "提现");
        store.walletDetails.add(record);
        return ok("提交成功", "withdrawalid", w.get("withdrawalid"));
    }

    private Map<String, Object> ranking(Req r) {
        boolean salesmen = !"2".equals(r.get("type"));
        List<Map<String, String>> ranked = new ArrayList<>();
        for (Map<String, String> a : where(store.accounts, "type", salesmen ? "2" : "1")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, String> o : where(store.orders, salesmen ? "salesmanId" : "accountId", a.get("accountId"))) {
                if (BOOKED.contains(o.get("state"))) {
                    sum = sum.add(Store.number(o.get("order_money")));
                }
            }
            Map<String, String> row = pick(a, "id=accountId", "name", "address");
            row.put("order_money", Store.plain(sum));
            ranked.add(row);
        }
        ranked.sort((x, y) -> Store.number(y.get("order_money")).compareTo(Store.number(x.get("order_money"))));
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).put("ranking", String.valueOf(i + 1));
        }
        return ok("成功", "businesslist", ranked);
    }

    private List<Map<String, String>> plots(Req r, List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : rows) {
            Map<String, String> plot = new LinkedHashMap<>(p);
            List<String> urls = new ArrayList<>();
            for (String name : plot.remove("pictures").split(",")) {
                if (!name.isEmpty()) {
                    urls.add(url(r.base, name));
                }
            }
            plot.put("pictureUrl", String.join(",", urls));
            out.add(plot);
        }
        return out;
    }

    private Map<String, Object> addFarmland(Req r) {
        Map<String, String> p = json(r.get("data"));
        List<Part> files = r.parts.containsKey("files") ? r.parts.get("files") : new ArrayList<Part>();
        if (isEmpty(p.get("area")) || isEmpty(p.get("longitude")) || isEmpty(p.get("latitude")) || files.isEmpty()) {
            return fail("地块信息不完整");
        }
        if (store.account(p.get("userId")) == null) {
            return fail("账号不存在");
        }
        p.remove("isCheck");
        p.remove("pictureUrl");
        p.put("farmlandNumber", store.nextId("F"));
        List<String> names = new ArrayList<>();
        for (Part file : files) {
            String name = "plot-" + p.get("farmlandNumber") + "-" + (names.size() + 1) + ".jpg";
            store.files.put(name, file.data);
            names.add(name);
        }
        p.put("pictures", String.join(",", names));
        store.farmlands.add(p);
        return ok("提交成功");
    }
}
