// Stand-in for the app's HTTP API server: a manor's home (api/auth/manor/home), the manor of
// "target_uid" as it was last stored: its name, owner, funds, energy and lands.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ManorHomeApi {

    public static void register(ApiServer server) {
        server.handle("api/auth/manor/home", ManorHomeApi::home);
    }

    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> manors(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("manors", key -> new HashMap<Long, JsonObject>());
    }

    /** Stores the owner's manor (a ManorHomeInfo) with one land per status given (FREE, LOCKED, ...). */
    public static JsonObject record(Store store, long ownerUid, String name, long usablePower, long maxPower,
                                    String... landStatuses) {
        JsonObject manor = new JsonObject();
        manor.addProperty("manor_id", ownerUid);
        manor.addProperty("owner_uid", ownerUid);
        manor.addProperty("manor_name", name);
        manor.addProperty("funds", 0L);
        manor.addProperty("usable_power", usablePower);
        manor.addProperty("max_power", maxPower);
        JsonArray lands = new JsonArray();
        for (int i = 0; i < landStatuses.length; i++) {
            JsonObject land = new JsonObject();
            land.addProperty("id", i + 1L);
            land.addProperty("status", landStatuses[i]);
            lands.add(land);
        }
        manor.add("land_list", lands);
        manors(store).put(ownerUid, manor);
        return manor;
    }

    static Object home(Call call) throws ApiError {
        JsonObject manor = manors(call.server.store).get(Long.parseLong(call.require("target_uid")));
        if (manor == null) throw new ApiError(ApiServer.NOT_FOUND, "no manor");
        return manor;
    }
}
