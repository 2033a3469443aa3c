/* The stand-in server (the maker's server and Baidu's place web search can't be had): it answers the app's
   api/ calls (app config, scenic spots, accounts, products, feedback) and the place search from data.json
   beside it, filtering and paging for real, on the port of the manifest's SERVER_URL setting. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final String DIR = "stubs/server/";
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Integer> requestsToday = new ConcurrentHashMap<>();
    private static final List<String> feedback = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String manifest = read("src/main/AndroidManifest.xml");
        Matcher port = Pattern.compile("\"SERVER_URL\" android:value=\"http://[^:/]+:(\\d+)").matcher(manifest);
        if (!port.find()) {
            throw new IllegalStateException("no SERVER_URL with a port in the manifest");
        }
        data = JsonParser.parseString(read(DIR + "data.json")).getAsJsonObject();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))), 0);
        } catch (BindException e) {
            System.err.println("stand-in server: port " + port.group(1) + " is in use, the server there answers");
            return;
        }
        server.createContext("/api/", exchange -> answer(exchange, 200, "application/json", api(exchange)));
        server.createContext("/place/v2/", exchange -> answer(exchange, 200, "application/json", place(exchange).toString()));
        server.createContext("/poster.png", exchange -> answer(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "poster.png"))));
        server.createContext("/", exchange -> answer(exchange, 200, "text/html; charset=utf-8", page(exchange)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** A key's daily quota of place searches; past it the search answers status 302. */
    public static void setQuota(String ak, int quota) {
        data.getAsJsonObject("keys").addProperty(ak, quota);
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    // --- the maker's server: POST api/<method> with the arguments as a JSON array ---

    private static String api(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonArray args = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject account = token == null ? null : sessions.get(token);
        switch (method) {
            case "getAppConfig":
                return ok(data.get("config"));
            case "getProductList":
                return ok(data.get("products"));
            case "getSearchScenicSpotList":
                return ok(spots(args.get(0).getAsJsonObject(), base(exchange)));
            case "login":
                return login(args.get(0).getAsString(), args.get(1).getAsString());
            case "deleteUser":
                if (account == null) {
                    return fail("请先登录");
                }
                data.getAsJsonArray("accounts").remove(account);
                sessions.values().removeIf(account::equals);
                return ok(null);
            case "addFeedback":
                String content = args.get(0).getAsString();
                if (content.trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                feedback.add(content);
                return ok(null);
            default:
                return fail("没有这个接口：" + method);
        }
    }

    private static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    private static String fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 400);
        answer.addProperty("message", message);
        return answer.toString();
    }

    private static String login(String userName, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("userName").getAsString().equals(userName) && account.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, account);
                JsonObject login = new JsonObject();
                login.addProperty("userName", userName);
                login.addProperty("token", token);
                login.add("features", account.get("features"));
                return ok(login);
            }
        }
        return fail("用户名或密码错误");
    }

    /** The spots that match the search, a page at a time; poster and page addresses are on this server. */
    private static JsonObject spots(JsonObject search, String base) {
        String tag = search.has("tag") ? search.get("tag").getAsString() : "";
        String keyword = search.has("keyword") ? search.get("keyword").getAsString().trim() : "";
        JsonArray matched = filter(data.getAsJsonArray("spots"), spot ->
                spot.get("international").getAsBoolean() == search.get("international").getAsBoolean()
                        && spot.get("userUpload").getAsBoolean() == search.get("userUpload").getAsBoolean()
                        && (tag.isEmpty() || tag.equals(spot.get("tag").getAsString()))
                        && spot.get("title").getAsString().contains(keyword));
        JsonArray content = new JsonArray();
        for (JsonElement element : page(matched, search.get("pageIndex").getAsInt(), search.get("pageSize").getAsInt())) {
            JsonObject spot = element.getAsJsonObject().deepCopy();
            spot.addProperty("poster", base + "/poster.png");
            spot.addProperty("url", base + "/pano/" + spot.get("id").getAsString());
            content.add(spot);
        }
        JsonObject paged = new JsonObject();
        paged.add("content", content);
        paged.addProperty("totalElements", matched.size());
        return paged;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> match) {
        JsonArray matched = new JsonArray();
        for (JsonElement item : items) {
            if (match.test(item.getAsJsonObject())) {
                matched.add(item);
            }
        }
        return matched;
    }

    private static JsonArray page(JsonArray items, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(items.size(), (pageIndex + 1) * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    // --- the place web search: search (results, paged) and suggestion (result), in the web API's shape ---

    private static JsonObject place(HttpExchange exchange) {
        // Every answer here is JSON whatever the request's output parameter says, whereas Baidu's
        // place web search answers in XML unless output=json is sent.
        Map<String, String> params = query(exchange);
        JsonObject answer = new JsonObject();
        String ak = params.getOrDefault("ak", "");
        JsonElement quota = data.getAsJsonObject("keys").get(ak);
        if (quota == null) {
            answer.addProperty("status", 200);
            answer.addProperty("message", "APP不存在，AK有误请检查再重试");
            return answer;
        }
        if (requestsToday.merge(ak + LocalDate.now(), 1, Integer::sum) > quota.getAsInt()) {
            answer.addProperty("status", 302);
            answer.addProperty("message", "天配额超限，限制访问");
            return answer;
        }
        // A missing or empty query gives status 0 with no results in this stub, while Baidu's web
        // search needs query and answers a parameter error without it.
        String query = params.getOrDefault("query", "");
        String region = params.getOrDefault("region", "");
        JsonArray matched = filter(data.getAsJsonArray("places"), place ->
                !query.isEmpty() && (place.get("name").getAsString().contains(query) || place.get("address").getAsString().contains(query))
                        && ("全球".equals(region) || (region.isEmpty() || "全国".equals(region) ? !place.get("abroad").getAsBoolean()
                        : place.get("city").getAsString().contains(region) || place.get("province").getAsString().contains(region))));
        JsonArray results = new JsonArray();
        // page_size is used as sent, with no upper limit, while Baidu's web search returns at most
        // 20 results a page.
        int pageSize = Integer.parseInt(params.getOrDefault("page_size", "10"));
        for (JsonElement element : page(matched, Integer.parseInt(params.getOrDefault("page_num", "0")), pageSize)) {
            JsonObject place = element.getAsJsonObject();
            JsonObject result = new JsonObject();
            for (String key : new String[]{"uid", "name", "address", "city", "province"}) {
                result.add(key, place.get(key));
            }
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            result.add("location", location);
            results.add(result);
        }
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.addProperty("total", matched.size());
        answer.add(exchange.getRequestURI().getPath().endsWith("suggestion") ? "result" : "results", results);
        return answer;
    }

    // --- the pages the web screens load: a scenic spot's panorama and street view ---

    private static String page(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String title = "街景 " + query(exchange).getOrDefault("viewpoint", "");
        if (path.startsWith("/pano/")) {
            JsonArray spot = filter(data.getAsJsonArray("spots"), s -> path.equals("/pano/" + s.get("id").getAsString()));
            title = spot.size() == 0 ? "没有这个全景" : spot.get(0).getAsJsonObject().get("title").getAsString();
        }
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }
}
