// Stand-in for the app's HTTP API server: the cars in a user's garage (api/auth/user/garage/info:
// target_uid's cars, a page at a time, with their icon and SVGA animation).
package stub.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class GarageApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/garage/info", GarageApi::info);
    }

    /** The cars a user holds (GarageInfoBeans), in the order received. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> cars(Store store, long uid) {
        return ((Map<Long, List<JsonObject>>) store.values.computeIfAbsent("garages", key -> new HashMap<Long, List<JsonObject>>()))
                .computeIfAbsent(uid, key -> new ArrayList<>());
    }

    public static JsonObject addCar(Store store, long uid, String name, String icon, String svga) {
        JsonObject car = new JsonObject();
        car.addProperty("name", name);
        car.addProperty("icon_url", icon);
        car.addProperty("svga_anim_url", svga);
        car.addProperty("ani_adjust_method", "WIDTH");
        cars(store, uid).add(car);
        return car;
    }

    static Object info(Call call) throws ApiError {
        CallsApi.me(call);
        List<JsonObject> cars = cars(call.server.store, Long.parseLong(call.require("target_uid")));
        int page = Math.max(1, Integer.parseInt(call.require("page")));
        int size = Integer.parseInt(call.require("page_size"));
        int from = Math.min(cars.size(), (page - 1) * size);
        int to = Math.min(cars.size(), from + size);
        JsonObject reply = new JsonObject();
        reply.add("content", call.server.gson.toJsonTree(cars.subList(from, to)));
        reply.addProperty("has_next", to < cars.size());
        return reply;
    }
}
