// Stand-in for UCloud's UFile object storage and the API's upload signing (api/auth/ufile/applyAuth):
// a signed-in user gets a key, a one-time authorization and the URLs of a new object on this server;
// a PUT under /ufile/ with that authorization stores the bytes, a GET returns them.
package stub.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class UFileApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/ufile/applyAuth", UFileApi::applyAuth);
    }

    /** Authorizations not yet used, by object path ("ufile/<bucket>/<key>"). */
    @SuppressWarnings("unchecked")
    static Map<String, String> grants(Store store) {
        return (Map<String, String>) store.values.computeIfAbsent("ufile_grants", key -> new HashMap<String, String>());
    }

    /** Stored objects by path. */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> objects(Store store) {
        return (Map<String, byte[]>) store.values.computeIfAbsent("ufile_objects", key -> new HashMap<String, byte[]>());
    }

    static Object applyAuth(Call call) throws ApiError {
        CallsApi.me(call);
        String extension = call.param("file_extension");
        String path = "ufile/" + call.require("bucket_type") + "/" + UUID.randomUUID()
                + (extension == null || extension.isEmpty() ? "" : "." + extension);
        String authorization = "UCloud " + UUID.randomUUID();
        grants(call.server.store).put(path, authorization);
        JsonObject sign = new JsonObject();
        sign.addProperty("authorization", authorization);
        sign.addProperty("bucket", call.param("bucket_type"));
        sign.addProperty("host_url", call.server.url() + path);
        sign.addProperty("client_url", call.server.url() + path);
        sign.addProperty("date", String.valueOf(System.currentTimeMillis()));
        return sign;
    }

    static void serve(ApiServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        int code = 200;
        byte[] reply = new byte[0];
        synchronized (server.store) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                // The PUT is accepted only when its Authorization header equals the string
                // applyAuth stored for this path, and that grant is removed after one upload. Real
                // UFile instead checks a signature computed from the request itself.
                if (authorization != null && authorization.equals(grants(server.store).get(path))) {
                    grants(server.store).remove(path);
                    objects(server.store).put(path, read(exchange.getRequestBody()));
                } else {
                    code = 403;
                    reply = "{\"retCode\":-1,\"errMsg\":\"invalid signature\"}".getBytes(StandardCharsets.UTF_8);
                }
            } else if (objects(server.store).containsKey(path)) {
                reply = objects(server.store).get(path);
            } else {
                code = 404;
            }
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
