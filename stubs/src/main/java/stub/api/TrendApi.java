// Stand-in for the app's HTTP API server: users' trends (posts). POST api/auth/trend posts one from the
// PostBody (content, fee, resource_list); api/auth/trend/feed/all pages every trend, newest first,
// api/auth/trend/user those of target_uid; DELETE api/auth/trend deletes the caller's own trend.
// api/auth/trend/{id}/detail answers the trend with its comments, newest first; POST api/auth/comment
// comments on a trend (not when the trend's owner blocked the caller), DELETE api/auth/comment deletes one
// (its author or the trend's owner only). api/auth/trend/feed/follow pages the trends of the users the caller
// likes (UserProfileApi's likes), newest first. POST api/auth/praise praises a trend (its id under the key the
// app sends, ""), a second praise takes it back; the feeds and the detail answer each trend's praise_count and
// whether the caller praised it (is_praise).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class TrendApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/trend", TrendApi::post);
        server.handle("api/auth/trend/feed/all", TrendApi::feed);
        server.handle("api/auth/trend/feed/follow", TrendApi::follow);
        server.handle("api/auth/praise", TrendApi::praise);
        server.handle("api/auth/trend/user", TrendApi::user);
        server.handle("api/auth/trend/*/detail", TrendApi::detail);
        server.handle("api/auth/comment", TrendApi::comment);
    }

    /** Every trend posted, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> trends(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("trends", key -> new ArrayList<JsonObject>());
    }

    /** Every comment made, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> comments(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("trend_comments", key -> new ArrayList<JsonObject>());
    }

    /** The uids who praised each trend, by trend id. */
    @SuppressWarnings("unchecked")
    public static Set<Long> praises(Store store, long trendId) {
        return ((Map<Long, Set<Long>>) store.values.computeIfAbsent("trend_praises", key -> new HashMap<Long, Set<Long>>()))
                .computeIfAbsent(trendId, key -> new LinkedHashSet<>());
    }

    static JsonObject trend(Store store, long id) throws ApiError {
        for (JsonObject trend : trends(store)) if (trend.get("id").getAsLong() == id) return trend;
        throw new ApiError(6401, "动态已删除");
    }

    static Object post(Call call) throws ApiError {
        if ("DELETE".equals(call.method)) {
            JsonObject trend = trend(call.server.store, Long.parseLong(call.require("trend_id")));
            if (trend.get("uid").getAsLong() != CallsApi.me(call)) throw new ApiError(ApiServer.BAD_REQUEST, "不能删除别人的动态");
            trends(call.server.store).remove(trend);
            return "";
        }
        if (!"POST".equals(call.method) || call.body == null) throw new ApiError(ApiServer.BAD_REQUEST, "bad request");
        String content = call.body.has("content") ? call.body.get("content").getAsString() : "";
        JsonArray resources = call.body.has("resource_list") ? call.body.getAsJsonArray("resource_list") : new JsonArray();
        if (content.trim().isEmpty() && resources.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "内容不能为空");
        int fee = call.body.has("fee") ? call.body.get("fee").getAsInt() : 0;
        return post(call.server.store, CallsApi.me(call), content, fee, resources);
    }

    /** uid posts a trend; it answers as a TrendBean. */
    public static synchronized JsonObject post(Store store, long uid, String content, int fee, JsonArray resources) throws ApiError {
        JsonObject user = CallsApi.user(store, uid);
        List<JsonObject> trends = trends(store);
        JsonObject trend = new JsonObject();
        trend.addProperty("id", trends.isEmpty() ? 1 : trends.get(trends.size() - 1).get("id").getAsLong() + 1);
        trend.addProperty("uid", uid);
        trend.add("nick", user.get("nick_name"));
        trend.add("avatar", user.get("avatar"));
        trend.add("sex", user.get("sex"));
        trend.addProperty("content", content);
        trend.addProperty("fee", fee);
        trend.add("resource_list", resources);
        trend.addProperty("create_time", System.currentTimeMillis());
        trends.add(trend);
        return trend;
    }

    static Object feed(Call call) throws ApiError {
        CallsApi.me(call);
        return page(call, seen(call, trends(call.server.store)));
    }

    static Object follow(Call call) throws ApiError {
        Set<Long> likes = UserProfileApi.likes(call.server.store, CallsApi.me(call));
        List<JsonObject> trends = new ArrayList<>();
        for (JsonObject trend : trends(call.server.store)) if (likes.contains(trend.get("uid").getAsLong())) trends.add(trend);
        return page(call, seen(call, trends));
    }

    static Object praise(Call call) throws ApiError {
        long me = CallsApi.me(call);
        long id = Long.parseLong(call.require(""));
        trend(call.server.store, id);
        Set<Long> praised = praises(call.server.store, id);
        if (!praised.remove(me)) praised.add(me);
        return "";
    }

    /** The trend as the caller sees it: its praise count and whether the caller praised it. */
    static JsonObject seen(Call call, JsonObject trend) throws ApiError {
        Set<Long> praised = praises(call.server.store, trend.get("id").getAsLong());
        JsonObject copy = trend.deepCopy();
        copy.addProperty("praise_count", praised.size());
        copy.addProperty("is_praise", praised.contains(CallsApi.me(call)));
        return copy;
    }

    static List<JsonObject> seen(Call call, List<JsonObject> trends) throws ApiError {
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject trend : trends) seen.add(seen(call, trend));
        return seen;
    }

    static Object user(Call call) throws ApiError {
        CallsApi.me(call);
        long uid = Long.parseLong(call.require("target_uid"));
        List<JsonObject> trends = new ArrayList<>();
        for (JsonObject trend : trends(call.server.store)) if (trend.get("uid").getAsLong() == uid) trends.add(trend);
        return page(call, seen(call, trends));
    }

    static Object detail(Call call) throws ApiError {
        CallsApi.me(call);
        Store store = call.server.store;
        JsonObject trend = trend(store, Long.parseLong(call.path.split("/")[3]));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : comments(store)) if (comment.get("trend_id").equals(trend.get("id"))) comments.add(comment);
        trend.addProperty("comment_count", comments.size());
        JsonObject result = new JsonObject();
        if (!"0".equals(call.param("need_trend"))) result.add("trend", seen(call, trend));
        result.add("comment_page_wrapper", (JsonObject) page(call, comments));
        return result;
    }

    static Object comment(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        if ("DELETE".equals(call.method)) {
            long id = Long.parseLong(call.require("comment_id"));
            for (JsonObject comment : comments(store)) {
                if (comment.get("id").getAsLong() != id) continue;
                if (comment.get("uid").getAsLong() != me
                        && trend(store, comment.get("trend_id").getAsLong()).get("uid").getAsLong() != me) {
                    throw new ApiError(ApiServer.BAD_REQUEST, "不能删除别人的评论");
                }
                comments(store).remove(comment);
                return "";
            }
            throw new ApiError(ApiServer.NOT_FOUND, "评论不存在");
        }
        String content = call.param("content") == null ? "" : call.param("content").trim();
        long replyUid = call.param("reply_uid") == null ? 0 : Long.parseLong(call.param("reply_uid"));
        return comment(store, me, Long.parseLong(call.require("trend_id")), content,
                call.param("reply_id") == null ? 0 : Long.parseLong(call.param("reply_id")), replyUid);
    }

    /** me comments on the trend (a reply to comment replyId by replyUid when above 0); it answers as a TrendCommentBean. */
    public static JsonObject comment(Store store, long me, long trendId, String content, long replyId, long replyUid) throws ApiError {
        if (content.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "评论不能为空");
        JsonObject trend = trend(store, trendId);
        if (BlockApi.blocked(store, trend.get("uid").getAsLong()).containsKey(me)) throw new ApiError(ApiServer.BAD_REQUEST, "你已被对方屏蔽评论");
        JsonObject user = CallsApi.user(store, me);
        List<JsonObject> comments = comments(store);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.isEmpty() ? 1 : comments.get(comments.size() - 1).get("id").getAsLong() + 1);
        comment.add("trend_id", trend.get("id"));
        comment.addProperty("uid", me);
        comment.add("nick", user.get("nick_name"));
        comment.add("avatar", user.get("avatar"));
        comment.add("sex", user.get("sex"));
        comment.addProperty("content", content);
        comment.addProperty("create_time", System.currentTimeMillis());
        if (replyUid > 0) {
            comment.addProperty("reply_id", replyId);
            comment.addProperty("reply_uid", replyUid);
            comment.add("reply_nick", CallsApi.user(store, replyUid).get("nick_name"));
        }
        comments.add(comment);
        return comment;
    }

    /** A TrendListBean of the trends, newest first, page by page from 1. */
    static Object page(Call call, List<JsonObject> trends) {
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonArray content = new JsonArray();
        for (int i = trends.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && content.size() < PAGE_SIZE; i--) {
            content.add(trends.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", trends.size() > page * PAGE_SIZE);
        result.addProperty("page_index", page);
        result.addProperty("page_size", PAGE_SIZE);
        result.addProperty("page_cursor", String.valueOf(page));
        return result;
    }
}
