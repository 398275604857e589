// Stand-in for the app's HTTP API server (ApiHosts.apiHost()): a small working replacement that runs
// on this machine (loopback), keeps its data in memory and answers the paths that the jobs call with
// the envelope the app parses: {"status":1000,"data":...} on success, another status and a "desc"
// on failure. Point the app at it with the system property "api.host" set to url().
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final int OK = 1000;
    /** The app's StatusInterceptor broadcasts status_logout for this status. */
    public static final int NOT_LOGGED_IN = 1004;
    public static final int BAD_REQUEST = 1400;
    public static final int NOT_FOUND = 1404;

    /** Answers one path: returns the data of a success, or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    public static class ApiError extends Exception {
        public final int status;
        /** Data sent with the error status, as some answers carry (e.g. the account with 3103). */
        public Object data;

        public ApiError(int status, String desc) {
            super(desc);
            this.status = status;
        }
    }

    /** One request: its method, path (without leading slash), query params, headers and JSON body. */
    public static class Call {
        public final ApiServer server;
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers = new HashMap<>();
        public final JsonObject body;

        Call(ApiServer server, String method, String path, Map<String, String> params, JsonObject body) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** A value from the query string, else from the JSON body; null if absent. */
        public String param(String key) {
            if (params.containsKey(key)) return params.get(key);
            if (body.has(key) && !body.get(key).isJsonNull()) return body.get(key).getAsString();
            return null;
        }

        public String require(String key) throws ApiError {
            String value = param(key);
            if (value == null || value.isEmpty()) throw new ApiError(BAD_REQUEST, "missing " + key);
            return value;
        }
    }

    public final Gson gson = new Gson();
    public Store store = new Store();
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer http;

    /** Each part registers its endpoints here, one line each. */
    public ApiServer() {
        AccountApi.register(this);
        TrendApi.register(this);
        AudioFateApi.register(this);
        PoolApi.register(this);
        BindPhoneApi.register(this);
        ShakeApi.register(this);
        CallsApi.register(this);
        CoreApi.register(this);
        ManorTrendApi.register(this);
        ManorStoreApi.register(this);
        GiftApi.register(this);
        ReportApi.register(this);
        SystemMessageApi.register(this);
        UFileApi.register(this);
        PayApi.register(this);
        VipApi.register(this);
        BackPackApi.register(this);
        SettingsApi.register(this);
        GuardApi.register(this);
        FlowApi.register(this);
        ManorHomeApi.register(this);
        ManorFarmApi.register(this);
        BlockApi.register(this);
        GroupApi.register(this);
        GroupSetupApi.register(this);
        GroupDiversionApi.register(this);
        ProfileApi.register(this);
        VoiceRoomListsApi.register(this);
        EvaluationApi.register(this);
        RedPacketApi.register(this);
        TradeApi.register(this);
        UserProfileApi.register(this);
        ConversationsApi.register(this);
        MomentApi.register(this);
        ManorFundsApi.register(this);
        WishGiftApi.register(this);
        ChatSettingApi.register(this);
        GarageApi.register(this);
        RealAuthApi.register(this);
        PickupTemplateApi.register(this);
        CancelAccountApi.register(this);
        CouplesApi.register(this);
        QyGameApi.register(this);
        FindApi.register(this);
        AudioRecommendApi.register(this);
        ClientLogApi.register(this);
        BlindBoxApi.register(this);
        UserLabelApi.register(this);
        AvatarApi.register(this);
        ChatRoomApi.register(this);
        MeetRoomApi.register(this);
        SingleChatApi.register(this);
        MineTabApi.register(this);
        MessageTabApi.register(this);
        UserCodeApi.register(this);
        CommandsApi.register(this);
        EventsApi.register(this);
    }

    /** Drops all data: the store starts empty again. */
    public synchronized void reset() {
        store = new Store();
    }

    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/ufile/", exchange -> UFileApi.serve(this, exchange));
        http.start();
        return this;
    }

    /** The API host to give the app: endpoints are this plus "api/...". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** A handler for the path, where "*" in a registered path matches one segment. */
    public Handler find(String path) {
        Handler exact = handlers.get(path);
        if (exact != null) return exact;
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
            String[] pattern = entry.getKey().split("/");
            if (pattern.length != parts.length) continue;
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(parts[i]);
            }
            if (match) return entry.getValue();
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            // A path sent as "//api/..." (a host with a trailing slash before "/api/...") reads as an authority.
            java.net.URI uri = exchange.getRequestURI();
            String path = ((uri.getAuthority() == null ? "" : uri.getAuthority() + "/") + uri.getPath()).replaceAll("/+", "/").replaceFirst("^/", "");
            Call call = new Call(this, exchange.getRequestMethod(), path,
                    query(exchange.getRequestURI().getRawQuery()), body(exchange.getRequestBody()));
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Handler handler = find(path);
            if (handler == null) throw new ApiError(NOT_FOUND, "no handler for " + path);
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            reply.addProperty("status", OK);
            reply.add("data", gson.toJsonTree(data));
        } catch (ApiError e) {
            reply.addProperty("status", e.status);
            reply.addProperty("desc", e.getMessage());
            if (e.data != null) reply.add("data", gson.toJsonTree(e.data));
        } catch (RuntimeException e) {
            reply.addProperty("status", BAD_REQUEST);
            reply.addProperty("desc", String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        String text = out.toString("UTF-8").trim();
        if (!text.startsWith("{")) return new JsonObject();
        JsonElement json = JsonParser.parseString(text);
        return json.getAsJsonObject();
    }
}
