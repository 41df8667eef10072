/*
 * Holds the server's data as lists of rows, each a map of string values, loaded once from the
 * seed.json resource, plus the lookup, filter, paging and number helpers that the route handlers
 * call. seeded() reads the resource, and load() turns each JSON object into a row that keeps only
 * its primitive fields. Plot pictures are joined into one comma-separated string, orders get their
 * defaults, and demo day offsets become millisecond times relative to load time. Handlers change
 * rows in place; only nextId locks, so StubServer holds the store's lock around each route.
 * Amounts parse to BigDecimal, and text that does not parse counts as zero.
 */
package com.alnelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's in-memory data, seeded from seed.json. Every row is a map of string values. */
public class Store {

    public static final int PAGE_SIZE = 20;
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public final List<Map<String, String>> accounts = new ArrayList<>();
    public final List<Map<String, String>> partnerCustomers = new ArrayList<>();
    public final List<Map<String, String>> crops = new ArrayList<>();
    public final List<Map<String, String>> farmlands = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final List<Map<String, String>> walletDetails = new ArrayList<>();
    public final List<Map<String, String>> withdrawals = new ArrayList<>();
    public final List<Map<String, String>> demos = new ArrayList<>();
    /** Uploaded files by name, served under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> app = new LinkedHashMap<>();
    public JsonElement trackConfig;
    private int seq = 100;

    public static Store seeded() {
        Store store = new Store();
        Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8);
        JsonObject seed = new Gson().fromJson(reader, JsonObject.class);
        store.load(seed);
        return store;
    }

    private void load(JsonObject seed) {
        rows(seed, "accounts", accounts);
        rows(seed, "partnerCustomers", partnerCustomers);
        rows(seed, "crops", crops);
        rows(seed, "walletDetails", walletDetails);
        for (JsonElement e : seed.getAsJsonArray("farmlands")) {
            Map<String, String> plot = row(e.getAsJsonObject());
            List<String> pictures = new ArrayList<>();
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("pictures")) {
                pictures.add(p.getAsString());
            }
            plot.put("pictures", String.join(",", pictures));
            farmlands.add(plot);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(withOrderDefaults(row(e.getAsJsonObject())));
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("demos")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> demo = row(o);
            demo.remove("createdDaysAgo");
            demo.remove("demoInDays");
            demo.put("creationTime", String.valueOf(now - o.get("createdDaysAgo").getAsLong() * ONE_DAY));
            demo.put("demoTime", String.valueOf(now + o.get("demoInDays").getAsLong() * ONE_DAY));
            demos.add(demo);
        }
        app.putAll(row(seed.getAsJsonObject("app")));
        trackConfig = seed.get("trackConfig");
    }

    private static void rows(JsonObject seed, String key, List<Map<String, String>> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(row(e.getAsJsonObject()));
        }
    }

    private static Map<String, String> row(JsonObject o) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                row.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return row;
    }

    /** Fills what every order carries from its creation on and resolves the managing salesman. */
    public Map<String, String> withOrderDefaults(Map<String, String> order) {
        order.putIfAbsent("label", "");
        order.putIfAbsent("coolie", "2");
        order.putIfAbsent("coolieService", "2");
        order.putIfAbsent("charging", "");
        order.putIfAbsent("note", "");
        Map<String, String> owner = account(order.get("accountId"));
        if (isEmpty(order.get("salesmanId")) && owner != null && owner.get("salesmanId") != null) {
            order.put("salesmanId", owner.get("salesmanId"));
        }
        String plots = order.get("farmlands");
        order.put("number", isEmpty(plots) ? "1" : String.valueOf(plots.split(",").length));
        return order;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public String nextOrderNumber() {
        return "D" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("");
    }

    public Map<String, String> account(String id) {
        return find(accounts, "accountId", id);
    }

    public Map<String, String> accountByPhone(String phone) {
        return find(accounts, "phone", phone);
    }

    public Map<String, String> order(String orderNumber) {
        return find(orders, "order_number", orderNumber);
    }

    public static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    public static List<Map<String, String>> where(List<Map<String, String>> rows, String key, String... values) {
        List<Map<String, String>> out = new ArrayList<>();
        List<String> wanted = Arrays.asList(values);
        for (Map<String, String> row : rows) {
            if (wanted.contains(row.get(key))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows [number, number + PAGE_SIZE): number is a row offset. */
    public static <T> List<T> page(List<T> rows, String number) {
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(number));
        } catch (NumberFormatException ignored) {
        }
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** Order counters as "<n>单<area>亩", by state bucket. */
    public static Map<String, String> orderStats(List<Map<String, String>> orders) {
        Map<String, String> stats = new LinkedHashMap<>();
        stats.put("noOrder", count(orders, "0", "1", "2", "13"));
        stats.put("NoOrder", stats.get("noOrder"));
        stats.put("stayWork", count(orders, "3"));
        stats.put("spraying", count(orders, "4", "5", "6", "8", "9", "10", "11"));
        stats.put("completeOrder", count(orders, "7"));
        stats.put("complete", count(orders, "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "13"));
        return stats;
    }

    private static String count(List<Map<String, String>> orders, String... states) {
        List<Map<String, String>> hits = where(orders, "state", states);
        BigDecimal area = BigDecimal.ZERO;
        for (Map<String, String> order : hits) {
            area = area.add(number(order.get("area")));
        }
        return hits.size() + "单" + plain(area) + "亩";
    }

    public static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
