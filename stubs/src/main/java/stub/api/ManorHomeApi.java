// Stand-in for the app's HTTP API server: a manor's home (api/auth/manor/home), the manor of
// "target_uid" as it was last stored: its name, owner, funds, energy and lands (a user's first manor is
// made on the first ask: six free lands, six locked, full energy, the first house dress; a land's type, CP or GROUP, is
// configuration as the rest: landType), growing lands ripe (CAN_STEAL) once
// the clock passes their seed's grow time (ManorFarmApi; another's ripe land shows the funds the viewer may
// steal from it), and the funds ranking's first three lines.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

    /** Gives the owner's stored land (by id) a type: CP, GROUP. */
    public static void landType(Store store, long ownerUid, long landId, String type) {
        for (JsonElement land : manors(store).get(ownerUid).getAsJsonArray("land_list")) {
            if (land.getAsJsonObject().get("id").getAsLong() == landId) land.getAsJsonObject().addProperty("land_type", type);
        }
    }

    /** The user's manor, made on the first ask. */
    public static JsonObject manor(Store store, long uid) throws ApiError {
        JsonObject manor = manors(store).get(uid);
        if (manor == null) {
            CallsApi.user(store, uid);
            manor = record(store, uid, null, 10, 10, "FREE", "FREE", "FREE", "FREE", "FREE", "FREE",
                    "LOCKED", "LOCKED", "LOCKED", "LOCKED", "LOCKED", "LOCKED");
            manor.add("manor_dress", ManorFarmApi.dresses(store).get(0).get("dress_img"));
        }
        ripen(manor);
        return manor;
    }

    /** Growing lands are ripe (CAN_STEAL) once the clock passes the time their seed grows to; the rest answer the seconds left. */
    static void ripen(JsonObject manor) {
        long now = System.currentTimeMillis();
        for (JsonElement element : manor.getAsJsonArray("land_list")) {
            JsonObject land = element.getAsJsonObject();
            if (!"GROWING".equals(land.get("status").getAsString())) continue;
            long left = land.get("ripe_at").getAsLong() - now;
            land.addProperty("plant_grown_surplus_time", Math.max(0, (left + 999) / 1000));
            if (left <= 0) land.addProperty("status", "CAN_STEAL");
        }
    }

    static Object home(Call call) throws ApiError {
        long viewer = CallsApi.me(call);
        JsonObject manor = manor(call.server.store, Long.parseLong(call.require("target_uid"))).deepCopy();
        if (manor.get("owner_uid").getAsLong() != viewer) {
            for (JsonElement land : manor.getAsJsonArray("land_list")) ManorFarmApi.asSeenBy(land.getAsJsonObject(), viewer);
        }
        manor.add("funds_rank_list", ManorFundsApi.rankLines(call.server.store));
        return manor;
    }
}
