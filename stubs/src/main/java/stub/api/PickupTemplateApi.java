// Stand-in for the app's HTTP API server: each user's pick-up message templates
// (api/auth/chat/pickup/template/v2 lists them in the order made: template_id, title, template_status,
// msg_infos), a template saved from the template page (PUT on the same path: a new one, or the one with its
// template_id, waits for review as PENDING) and a template's deletion (POST api/auth/chat/pickup/template with its template_id).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class PickupTemplateApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/chat/pickup/template/v2", PickupTemplateApi::list);
        server.handle("api/auth/chat/pickup/template", PickupTemplateApi::delete);
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> templates(Store store, long uid) {
        return ((Map<Long, List<JsonObject>>) store.values.computeIfAbsent("pickup_templates", key -> new HashMap<Long, List<JsonObject>>()))
                .computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** Gives a user a template with one text message; status PASS, DENY or PENDING. */
    public static JsonObject addTemplate(Store store, long uid, int id, String title, String status, String text) {
        JsonObject template = new JsonObject();
        template.addProperty("template_id", id);
        template.addProperty("title", title);
        template.addProperty("template_status", status);
        JsonObject message = new JsonObject();
        message.addProperty("type", "TEXT");
        message.addProperty("content", text);
        JsonArray messages = new JsonArray();
        messages.add(message);
        template.add("msg_infos", messages);
        templates(store, uid).add(template);
        return template;
    }

    static Object list(Call call) throws ApiError {
        if ("PUT".equals(call.method)) return save(call);
        JsonObject reply = new JsonObject();
        reply.add("template_msg_infos", call.server.gson.toJsonTree(templates(call.server.store, CallsApi.me(call))));
        return reply;
    }

    static Object save(Call call) throws ApiError {
        List<JsonObject> templates = templates(call.server.store, CallsApi.me(call));
        JsonObject template = call.body.deepCopy();
        String id = call.param("template_id");
        if (id == null) {
            template.addProperty("template_id", templates.stream().mapToInt(t -> t.get("template_id").getAsInt()).max().orElse(0) + 1);
            templates.add(template);
        } else {
            int index = templates.indexOf(templates.stream().filter(t -> t.get("template_id").getAsString().equals(id)).findFirst()
                    .orElseThrow(() -> new ApiError(ApiServer.BAD_REQUEST, "no such template")));
            templates.set(index, template);
        }
        template.addProperty("template_status", "PENDING");
        return "ok";
    }

    static Object delete(Call call) throws ApiError {
        List<JsonObject> templates = templates(call.server.store, CallsApi.me(call));
        int id = Integer.parseInt(call.require("template_id"));
        if (!templates.removeIf(template -> template.get("template_id").getAsInt() == id)) {
            throw new ApiError(ApiServer.BAD_REQUEST, "no such template");
        }
        return "删除成功";
    }
}
