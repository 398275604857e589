// Stand-in for the app's HTTP API server: farming over the lands that ManorHomeApi keeps. The seeds on
// offer (api/auth/manor/plant/list, server configuration with a plain default); planting (PUT
// api/auth/manor/planting) a seed on a FREE land of the caller's manor, paid from its funds, GROWING until
// the seed's grow time has passed by the clock, then ripe (CAN_STEAL); gathering (PUT
// api/auth/manor/plant/gather): a ripe land of the caller's own manor into its funds (the land is freed),
// or a tenth of another's ripe land into the caller's funds for one energy, once per thief and planting
// (with no energy left, the energy dialog instead); another's ripe land answers the funds the caller may
// steal from it. The steal lists: every other manor
// (stole/users), who stole from the caller, newest first (stole/my/users), the caller's groups and their
// members (stole/groups, stole/group/users), show_hand where a steal is open. The treasure box (box/info,
// box/open: prizes drawn at random for the box's diamond price, into the warehouse; short diamonds 6600);
// the warehouse (goods/list) and using goods (use/goods: fertilizer shortens a growing seed's time, energy
// refills, a dress-up makes its dress owned, an owned dress is put on the house); the dress list; the tasks
// (task, task/manual: a REWARD or SHARE task pays its funds once a day).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ManorFarmApi {
    /** The app reloads the manor on this status: the land is not as the page showed it. */
    static final int LAND_CHANGED = 9601;

    public static void register(ApiServer server) {
        server.handle("api/auth/manor/plant/list", call -> plants(call.server.store));
        server.handle("api/auth/manor/planting", call -> plant(call.server.store, CallsApi.me(call),
                Long.parseLong(call.require("land_id")), Long.parseLong(call.require("plant_id"))));
        server.handle("api/auth/manor/plant/gather", ManorFarmApi::gather);
        server.handle("api/auth/manor/stole/users", ManorFarmApi::stealUsers);
        server.handle("api/auth/manor/stole/my/users", ManorFarmApi::stoleMe);
        server.handle("api/auth/manor/stole/groups", ManorFarmApi::stealGroups);
        server.handle("api/auth/manor/stole/group/users", ManorFarmApi::groupUsers);
        server.handle("api/auth/manor/box/info", ManorFarmApi::boxInfo);
        server.handle("api/auth/manor/box/open", ManorFarmApi::openBox);
        server.handle("api/auth/manor/goods/list", ManorFarmApi::goodsList);
        server.handle("api/auth/manor/use/goods", ManorFarmApi::useGoods);
        server.handle("api/auth/manor/dress/list", ManorFarmApi::dressList);
        server.handle("api/auth/manor/task", ManorFarmApi::tasks);
        server.handle("api/auth/manor/task/manual", ManorFarmApi::doTask);
    }

    @SuppressWarnings("unchecked")
    static <T> T kept(Store store, String name, Supplier<T> initial) {
        return (T) store.values.computeIfAbsent(name, key -> initial.get());
    }

    static JsonObject json(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], pairs[i + 1] instanceof Number ? new JsonPrimitive((Number) pairs[i + 1])
                    : new JsonPrimitive(String.valueOf(pairs[i + 1])));
        }
        return json;
    }

    /** The seeds on offer (ManorPlant: grow time in seconds, funds yielded, price in funds). */
    public static List<JsonObject> plants(Store store) {
        return kept(store, "manor_plants", () -> new ArrayList<>(List.of(
                json("plant_id", 1, "plant_name", "白菜", "plant_grown_need_time", 600, "plant_funds", 60, "plant_price", 0),
                json("plant_id", 2, "plant_name", "胡萝卜", "plant_grown_need_time", 1800, "plant_funds", 200, "plant_price", 20),
                json("plant_id", 3, "plant_name", "南瓜", "plant_grown_need_time", 3600, "plant_funds", 500, "plant_price", 50))));
    }

    /** The treasure box's eight prizes (ManorProps; effect: seconds a fertilizer saves, energy, or dress id). */
    public static List<JsonObject> prizes(Store store) {
        return kept(store, "manor_box_prizes", () -> new ArrayList<>(List.of(
                prize(1, "小化肥", "FERTILIZER", "SMALL", 600, "加速10分钟"),
                prize(2, "中化肥", "FERTILIZER", "MIDDLE", 1800, "加速30分钟"),
                prize(3, "大化肥", "FERTILIZER", "BIG", 3600, "加速1小时"),
                prize(4, "超级化肥", "FERTILIZER", "SUPER", 7200, "加速2小时"),
                prize(5, "能量瓶", "ENERGY", "", 1, "能量+1"),
                prize(6, "能量饮料", "ENERGY", "", 2, "能量+2"),
                prize(7, "能量礼包", "ENERGY", "", 5, "能量+5"),
                prize(8, "小木屋", "HOUSE_DRESS_UP", "", 2, "房屋装扮"))));
    }

    static JsonObject prize(long goodsId, String name, String type, String subType, long effect, String amount) {
        return json("goods_id", goodsId, "name", name, "goods_type", type, "sub_type", subType, "effect", effect,
                "effect_amount", amount, "effective_time", "永久", "desc", amount);
    }

    /** The ways to open the box (ManorBoxOpenInfo) with their price in diamonds. */
    public static List<JsonObject> boxOpens(Store store) {
        return kept(store, "manor_box_opens", () -> new ArrayList<>(List.of(
                json("open_box_number", "1", "title", "开1次", "coin_desc", "10钻石", "price", 10, "count", 1),
                json("open_box_number", "10", "title", "开10次", "coin_desc", "90钻石", "price", 90, "count", 10))));
    }

    /** The house dresses (ManorDress); every manor owns the first. */
    public static List<JsonObject> dresses(Store store) {
        return kept(store, "manor_dresses", () -> new ArrayList<>(List.of(
                json("dress_id", 1, "dress_name", "田园小屋", "dress_img", "manor_dress_1.png", "dress_icon", "manor_dress_1.png"),
                json("dress_id", 2, "dress_name", "小木屋", "dress_img", "manor_dress_2.png", "dress_icon", "manor_dress_2.png"))));
    }

    /** The tasks (ManorTask) with the funds each pays. */
    public static List<JsonObject> tasks(Store store) {
        return kept(store, "manor_tasks", () -> new ArrayList<>(List.of(
                json("task_type", "SIGN_IN", "task_name", "每日签到", "task_desc", "签到领10庄园币", "action_type", "REWARD", "reward", 10),
                json("task_type", "SHARE", "task_name", "分享庄园", "task_desc", "分享领20庄园币", "action_type", "SHARE", "reward", 20))));
    }

    /** Each owner's warehouse: goods by goods_id, as ManorProps with their count. */
    public static Map<Long, JsonObject> warehouse(Store store, long uid) {
        Map<Long, Map<Long, JsonObject>> all = kept(store, "manor_warehouses", HashMap::new);
        return all.computeIfAbsent(uid, key -> new LinkedHashMap<>());
    }

    /** Puts count of the goods (a ManorProps-shaped goods with its goods_id) in the owner's warehouse. */
    public static void store(Store store, long uid, JsonObject goods, int count) {
        JsonObject kept = warehouse(store, uid).computeIfAbsent(goods.get("goods_id").getAsLong(), id -> {
            JsonObject copy = goods.deepCopy();
            copy.add("data_id", goods.get("goods_id"));
            copy.addProperty("count", 0);
            return copy;
        });
        kept.addProperty("count", kept.get("count").getAsInt() + count);
    }

    static Map<Long, List<Long>> ownedDresses(Store store) {
        return kept(store, "manor_owned_dresses", HashMap::new);
    }

    static JsonObject land(JsonObject manor, long landId) throws ApiError {
        for (JsonElement land : manor.getAsJsonArray("land_list")) {
            if (land.getAsJsonObject().get("id").getAsLong() == landId) return land.getAsJsonObject();
        }
        throw new ApiError(LAND_CHANGED, "土地不存在");
    }

    static String status(JsonObject land) {
        return land.get("status").getAsString();
    }

    static void addFunds(JsonObject manor, long funds) {
        manor.addProperty("funds", manor.get("funds").getAsLong() + funds);
    }

    /** A ManorUpdateBean: the manor's funds and energy, and the land if given. */
    static JsonObject update(JsonObject manor, JsonObject land) {
        JsonObject update = new JsonObject();
        update.add("funds", manor.get("funds"));
        update.add("usable_power", manor.get("usable_power"));
        if (land != null) update.add("land", land);
        return update;
    }

    /** uid plants the seed on a free land of their manor, paying its price from the manor's funds. */
    public static JsonObject plant(Store store, long uid, long landId, long plantId) throws ApiError {
        JsonObject manor = ManorHomeApi.manor(store, uid);
        JsonObject land = land(manor, landId);
        if (!"FREE".equals(status(land))) throw new ApiError(LAND_CHANGED, "这块土地不能种植");
        JsonObject plant = plants(store).stream().filter(p -> p.get("plant_id").getAsLong() == plantId).findFirst()
                .orElseThrow(() -> new ApiError(ApiServer.NOT_FOUND, "没有这种种子"));
        long price = plant.get("plant_price").getAsLong();
        if (price > manor.get("funds").getAsLong()) throw new ApiError(ApiServer.BAD_REQUEST, "庄园币不足");
        addFunds(manor, -price);
        plant.keySet().forEach(key -> land.add(key, plant.get(key)));
        long record = kept(store, "manor_planting_records", () -> new long[1])[0]++ + 1;
        land.addProperty("planting_record_id", record);
        land.addProperty("status", "GROWING");
        land.addProperty("ripe_at", System.currentTimeMillis() + plant.get("plant_grown_need_time").getAsLong() * 1000);
        land.add("stolen_by", new JsonArray());
        ManorHomeApi.ripen(manor);
        return update(manor, land);
    }

    static Object gather(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long owner = call.param("target_uid") == null ? me : Long.parseLong(call.param("target_uid"));
        JsonObject mine = ManorHomeApi.manor(store, me);
        JsonObject manor = owner == me ? mine : ManorHomeApi.manor(store, owner);
        JsonObject land = land(manor, Long.parseLong(call.require("land_id")));
        if (!"CAN_STEAL".equals(status(land)) || !land.get("planting_record_id").getAsString().equals(call.param("planting_record_id"))) {
            throw new ApiError(LAND_CHANGED, "土地状态已变化");
        }
        long funds = land.get("plant_funds").getAsLong();
        if (owner == me) {
            addFunds(mine, funds);
            for (String key : new ArrayList<>(land.keySet())) if (!key.equals("id") && !key.equals("land_type")) land.remove(key);
            land.addProperty("status", "FREE");
            return update(mine, land);
        }
        JsonArray thieves = land.getAsJsonArray("stolen_by");
        if (thieves.contains(new JsonPrimitive(me))) throw new ApiError(ApiServer.BAD_REQUEST, "你已经偷过这块地了");
        long power = mine.get("usable_power").getAsLong();
        if (power < 1) {
            JsonArray energy = new JsonArray();
            warehouse(store, me).values().stream().filter(g -> "ENERGY".equals(g.get("goods_type").getAsString())).forEach(energy::add);
            JsonObject dialog = json("title", "能量不足", "desc", "使用能量道具可恢复能量");
            dialog.addProperty("has_goods", energy.size() > 0);
            dialog.addProperty("can_share", false);
            dialog.add("goods", energy);
            JsonObject update = update(mine, null);
            update.add("dialog", dialog);
            return update;
        }
        long take = share(land, me);
        land.addProperty("plant_funds", funds - take);
        thieves.add(me);
        addFunds(mine, take);
        mine.addProperty("usable_power", power - 1);
        List<Long> thievesOfOwner = kept(store, "manor_thieves", HashMap<Long, List<Long>>::new).computeIfAbsent(owner, key -> new ArrayList<>());
        thievesOfOwner.remove(me);
        thievesOfOwner.add(0, me);
        return update(mine, asSeenBy(land.deepCopy(), me));
    }

    /** What the thief may steal from the ripe land: a tenth of its funds, none once stolen from. */
    static long share(JsonObject land, long thief) {
        return land.getAsJsonArray("stolen_by").contains(new JsonPrimitive(thief)) ? 0 : Math.max(1, land.get("plant_funds").getAsLong() / 10);
    }

    /** Another's land as the viewer sees it: a ripe land's funds are the viewer's share of it. */
    static JsonObject asSeenBy(JsonObject land, long viewer) {
        if ("CAN_STEAL".equals(status(land))) land.addProperty("plant_funds", share(land, viewer));
        return land;
    }

    /** Whether thief may steal from a land of owner's manor now. */
    static boolean canSteal(Store store, long thief, long owner) {
        JsonObject manor = ManorHomeApi.manors(store).get(owner);
        if (manor == null || owner == thief) return false;
        ManorHomeApi.ripen(manor);
        for (JsonElement land : manor.getAsJsonArray("land_list")) {
            JsonObject l = land.getAsJsonObject();
            if ("CAN_STEAL".equals(status(l)) && !l.getAsJsonArray("stolen_by").contains(new JsonPrimitive(thief))) return true;
        }
        return false;
    }

    /** A BasePageBean of ManorStealMemberItems for the users, those open to a steal first. */
    static Object members(Store store, long me, List<Long> uids) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : uids) {
            if (uid == me) continue;
            JsonObject user = CallsApi.user(store, uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.add("nick_name", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.add("sex", user.get("sex"));
            row.addProperty("show_hand", canSteal(store, me, uid));
            rows.add(row);
        }
        rows.sort((a, b) -> Boolean.compare(b.get("show_hand").getAsBoolean(), a.get("show_hand").getAsBoolean()));
        return page(rows);
    }

    static JsonObject page(List<JsonObject> rows) {
        JsonArray content = new JsonArray();
        rows.forEach(content::add);
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", false);
        page.addProperty("page_index", 1);
        return page;
    }

    static Object stealUsers(Call call) throws ApiError {
        return members(call.server.store, CallsApi.me(call), new ArrayList<>(ManorHomeApi.manors(call.server.store).keySet()));
    }

    static Object stoleMe(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Map<Long, List<Long>> thieves = kept(call.server.store, "manor_thieves", HashMap::new);
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : thieves.getOrDefault(me, List.of())) {
            JsonObject user = CallsApi.user(call.server.store, uid);
            JsonObject row = json("uid", uid);
            row.add("nick_name", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.add("sex", user.get("sex"));
            row.addProperty("show_hand", canSteal(call.server.store, me, uid));
            rows.add(row);
        }
        return page(rows);
    }

    static Object stealGroups(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> group : GroupApi.groups(store).entrySet()) {
            JsonArray members = group.getValue().getAsJsonArray("members");
            if (!members.contains(new JsonPrimitive(me))) continue;
            boolean open = false;
            for (JsonElement uid : members) open |= canSteal(store, me, uid.getAsLong());
            JsonObject row = json("group_id", group.getKey(),
                    "group_name", stub.im.ImServer.team(group.getValue().get("team").getAsString()).getName());
            row.addProperty("show_hand", open);
            rows.add(row);
        }
        return page(rows);
    }

    static Object groupUsers(Call call) throws ApiError {
        List<Long> uids = new ArrayList<>();
        GroupApi.members(call.server.store, Long.parseLong(call.require("group_id"))).forEach(uid -> uids.add(uid.getAsLong()));
        return members(call.server.store, CallsApi.me(call), uids);
    }

    static Object boxInfo(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject info = new JsonObject();
        JsonArray goods = new JsonArray();
        prizes(call.server.store).forEach(goods::add);
        JsonArray opens = new JsonArray();
        boxOpens(call.server.store).forEach(opens::add);
        info.add("goods", goods);
        info.add("open_box_numbers", opens);
        return info;
    }

    /** Opens the box as many times as the way chosen gives, for its price in diamonds; the prizes go to the warehouse. */
    static Object openBox(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        String number = call.require("open_box_number");
        JsonObject open = boxOpens(store).stream().filter(o -> o.get("open_box_number").getAsString().equals(number)).findFirst()
                .orElseThrow(() -> new ApiError(ApiServer.NOT_FOUND, "没有这种开箱方式"));
        int price = open.get("price").getAsInt();
        if (price > GiftApi.diamonds(store, me)) throw new ApiError(6600, "钻石不足");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - price);
        Map<Long, JsonObject> won = new LinkedHashMap<>();
        List<JsonObject> prizes = prizes(store);
        for (int i = 0; i < open.get("count").getAsInt(); i++) {
            JsonObject prize = prizes.get(ThreadLocalRandom.current().nextInt(prizes.size()));
            store(store, me, prize, 1);
            JsonObject row = won.computeIfAbsent(prize.get("goods_id").getAsLong(), id -> {
                JsonObject copy = prize.deepCopy();
                copy.addProperty("count", 0);
                return copy;
            });
            row.addProperty("count", row.get("count").getAsInt() + 1);
        }
        JsonArray goods = new JsonArray();
        StringBuilder tip = new StringBuilder("恭喜获得");
        for (JsonObject row : won.values()) {
            row.addProperty("amount_tip", "x" + row.get("count").getAsInt());
            goods.add(row);
            tip.append(' ').append(row.get("name").getAsString()).append(row.get("amount_tip").getAsString());
        }
        JsonObject result = new JsonObject();
        result.add("goods", goods);
        result.addProperty("reward_tip", tip.toString());
        return result;
    }

    static Object goodsList(Call call) throws ApiError {
        String type = call.param("goods_type");
        JsonArray goods = new JsonArray();
        for (JsonObject g : warehouse(call.server.store, CallsApi.me(call)).values()) {
            if (type == null || type.isEmpty() || type.equals(g.get("goods_type").getAsString())) goods.add(g);
        }
        return goods;
    }

    static Object dressList(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonArray list = new JsonArray();
        for (JsonObject dress : dresses(call.server.store)) {
            JsonObject row = dress.deepCopy();
            long id = dress.get("dress_id").getAsLong();
            row.addProperty("status", id == 1 || ownedDresses(call.server.store).getOrDefault(me, List.of()).contains(id) ? "OWNED" : "NOT_OWNED");
            list.add(row);
        }
        return list;
    }

    /** A dress (no type: data_id the dress) is put on; else one of the goods data_id is used up. */
    static Object useGoods(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject manor = ManorHomeApi.manor(store, me);
        long dataId = Long.parseLong(call.require("data_id"));
        String type = call.param("type");
        if (type == null) {
            for (JsonElement dress : (JsonArray) dressList(call)) {
                JsonObject row = dress.getAsJsonObject();
                if (row.get("dress_id").getAsLong() != dataId) continue;
                if (!"OWNED".equals(row.get("status").getAsString())) throw new ApiError(ApiServer.BAD_REQUEST, "还没有这个装扮");
                manor.add("manor_dress", row.get("dress_img"));
                return update(manor, null);
            }
            throw new ApiError(ApiServer.NOT_FOUND, "没有这个装扮");
        }
        JsonObject goods = warehouse(store, me).get(dataId);
        if (goods == null || goods.get("count").getAsInt() < 1) throw new ApiError(ApiServer.BAD_REQUEST, "道具不足");
        long effect = goods.has("effect") ? goods.get("effect").getAsLong() : 0;
        JsonObject land = null;
        switch (goods.get("goods_type").getAsString()) {
            case "FERTILIZER":
                for (JsonElement l : manor.getAsJsonArray("land_list")) {
                    if (l.getAsJsonObject().has("planting_record_id")
                            && l.getAsJsonObject().get("planting_record_id").getAsString().equals(call.param("planting_record_id"))) land = l.getAsJsonObject();
                }
                if (land == null || !"GROWING".equals(status(land))) throw new ApiError(LAND_CHANGED, "只能给生长中的植物施肥");
                land.addProperty("ripe_at", land.get("ripe_at").getAsLong() - effect * 1000);
                ManorHomeApi.ripen(manor);
                break;
            case "ENERGY":
                manor.addProperty("usable_power", Math.min(manor.get("max_power").getAsLong(), manor.get("usable_power").getAsLong() + effect));
                break;
            case "HOUSE_DRESS_UP":
                ownedDresses(store).computeIfAbsent(me, key -> new ArrayList<>()).add(effect);
                break;
            default:
                throw new ApiError(ApiServer.BAD_REQUEST, "这个道具不能直接使用");
        }
        goods.addProperty("count", goods.get("count").getAsInt() - 1);
        if (goods.get("count").getAsInt() == 0) warehouse(store, me).remove(dataId);
        return update(manor, land);
    }

    static Map<String, LocalDate> done(Store store, long uid) {
        Map<Long, Map<String, LocalDate>> all = kept(store, "manor_tasks_done", HashMap::new);
        return all.computeIfAbsent(uid, key -> new HashMap<>());
    }

    static Object tasks(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonArray infos = new JsonArray();
        for (JsonObject task : tasks(call.server.store)) {
            JsonObject row = task.deepCopy();
            boolean finished = LocalDate.now().equals(done(call.server.store, me).get(task.get("task_type").getAsString()));
            row.addProperty("task_status", finished ? 1 : 0);
            row.addProperty("status_tips", finished ? "已完成" : "领取");
            infos.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("task_infos", infos);
        return result;
    }

    /** The caller's REWARD or SHARE task pays its funds into their manor, once a day. */
    static Object doTask(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        if (Long.parseLong(call.require("manor_id")) != me) throw new ApiError(ApiServer.BAD_REQUEST, "不是你的庄园");
        String type = call.require("task_type");
        JsonObject task = tasks(store).stream().filter(t -> t.get("task_type").getAsString().equals(type)).findFirst()
                .orElseThrow(() -> new ApiError(ApiServer.NOT_FOUND, "没有这个任务"));
        if (!List.of("REWARD", "SHARE").contains(task.get("action_type").getAsString())) throw new ApiError(ApiServer.BAD_REQUEST, "这个任务不能领取");
        if (LocalDate.now().equals(done(store, me).get(type))) throw new ApiError(ApiServer.BAD_REQUEST, "今天已完成");
        done(store, me).put(type, LocalDate.now());
        JsonObject manor = ManorHomeApi.manor(store, me);
        addFunds(manor, task.get("reward").getAsLong());
        JsonObject result = new JsonObject();
        result.add("funds", manor.get("funds"));
        result.addProperty("toast", "获得" + task.get("reward").getAsLong() + "庄园币");
        return result;
    }
}
