/*
 * Each method returns a new Bundle. The many aliases delegate to one builder per screen, so a key
 * changes in one place. Overloads that share a name are told apart only by the argument's static
 * type, so create(2) builds a tab bundle while create(2L) builds a uid bundle.
 */
package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Route arguments under the keys their screens read: "uid" for a user profile, "trend_id" for a
 * trend, "tab_selected" for the main tabs, "webUrl" (with "PAGE_FLAG", "im_room_id") for the web
 * page, "media_list" and "media_list_position" for the media viewer, and the chat, group and voice
 * room keys. Callers reach the same bundle under several names.
 */
public class BundleFactory {

    /**
     * The base for the uid, trend, group and room bundles: one long under the given key.
     */
    private static Bundle ofLong(String key, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    // A user profile.

    public static Bundle createUidBundle(long uid) {
        return ofLong("uid", uid);
    }

    public static Bundle ofUid(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle withUid(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle forUid(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle buildUidBundle(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle bundleOfUid(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle createWithUid(long uid) {
        return createUidBundle(uid);
    }

    public static Bundle uidBundle(long uid) {
        return createUidBundle(uid);
    }

    /**
     * Taken for a long argument only; an int argument such as create(5) resolves to create(int)
     * and gives a tab bundle.
     */
    public static Bundle create(long uid) {
        return createUidBundle(uid);
    }

    /**
     * createBundle has five overloads: uid, tab, url, group with inviter, and group with nick; the
     * argument types pick which one.
     */
    public static Bundle createBundle(long uid) {
        return createUidBundle(uid);
    }

    // A trend.

    public static Bundle withTrendId(long trendId) {
        return ofLong("trend_id", trendId);
    }

    /**
     * fromId and withId put the value under "trend_id", not "uid".
     */
    public static Bundle fromId(long trendId) {
        return withTrendId(trendId);
    }

    public static Bundle withId(long trendId) {
        return withTrendId(trendId);
    }

    public static Bundle bundleOfTrendId(long trendId) {
        return withTrendId(trendId);
    }

    // A main tab.

    public static Bundle tabBundle(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_selected", tab);
        return bundle;
    }

    public static Bundle mainTab(int tab, String tabType) {
        Bundle bundle = tabBundle(tab);
        // The tab index from tabBundle plus its type string.
        bundle.putString("tab_type_selected", tabType);
        return bundle;
    }

    public static Bundle create(int tab) {
        return tabBundle(tab);
    }

    public static Bundle createBundle(int tab) {
        return tabBundle(tab);
    }

    public static Bundle get(int tab) {
        return tabBundle(tab);
    }

    // A web page.

    public static Bundle webPage(String url, String pageFlag, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("PAGE_FLAG", pageFlag);
        // Null values are stored under their keys as nulls.
        bundle.putString("im_room_id", roomId);
        return bundle;
    }

    public static Bundle createWebBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        return bundle;
    }

    public static Bundle forUrl(String url) {
        return createWebBundle(url);
    }

    public static Bundle createUrlBundle(String url) {
        return createWebBundle(url);
    }

    public static Bundle webBundle(String url) {
        return createWebBundle(url);
    }

    public static Bundle create(String url) {
        return createWebBundle(url);
    }

    public static Bundle createBundle(String url) {
        return createWebBundle(url);
    }

    // The media viewer.

    public static Bundle create(List<? extends Parcelable> media, int position) {
        Bundle bundle = new Bundle();
        // Copies the list because putParcelableArrayList takes an ArrayList; a null list throws
        // NullPointerException. Readers must use the key "trend_meida_blur" spelled exactly as
        // written.
        bundle.putParcelableArrayList("media_list", new ArrayList<Parcelable>(media));
        bundle.putInt("media_list_position", position);
        // Blur is off by default; the trend and profile variants overwrite it.
        bundle.putBoolean("trend_meida_blur", false);
        return bundle;
    }

    public static Bundle createMediaBundle(List<? extends Parcelable> media, int position) {
        return create(media, position);
    }

    public static Bundle buildMediaBundle(List<? extends Parcelable> media, int position) {
        return create(media, position);
    }

    /**
     * Media of a trend; locked media show blurred.
     */
    public static Bundle create(List<? extends Parcelable> media, long trendId, boolean locked, int position) {
        Bundle bundle = create(media, position);
        bundle.putLong("trend_id", trendId);
        // Overwrites the false set by create(media, position) and adds the trend id.
        bundle.putBoolean("trend_meida_blur", locked);
        return bundle;
    }

    /**
     * Media of a user's profile.
     */
    public static Bundle createMediaViewerBundle(List<? extends Parcelable> media, long uid, boolean blur, int position) {
        Bundle bundle = create(media, position);
        // Same as the trend variant, but with "uid" in place of "trend_id".
        bundle.putLong("uid", uid);
        bundle.putBoolean("trend_meida_blur", blur);
        return bundle;
    }

    public static Bundle createMediaBundle(List<? extends Parcelable> media, long uid, boolean blur, int position) {
        return createMediaViewerBundle(media, uid, blur, position);
    }

    // Chats, groups and rooms.

    /**
     * A non-numeric uid is passed as the IM account alone.
     */
    public static Bundle createSingleChatBundle(String uid, String nick, String avatar, long regTime, String content,
                                                String verifyStatus) {
        Bundle bundle = new Bundle();
        try {
            // "1024" stores uid 1024 and no nim_id. "abc", null, or a number too large for a long
            // throws NumberFormatException, so only nim_id is stored.
            bundle.putLong("uid", Long.parseLong(uid));
        } catch (NumberFormatException e) {
            bundle.putString("nim_id", uid);
        }
        bundle.putString("nick", nick);
        bundle.putString("avatar", avatar);
        bundle.putLong("reg_time", regTime);
        bundle.putString("content", content);
        bundle.putString("verify_status", verifyStatus);
        return bundle;
    }

    public static Bundle groupProfile(long groupId, long inviteUid) {
        Bundle bundle = ofLong("group_id", groupId);
        // Unlike groupProfile, the nick variant below does not set the inviter.
        bundle.putLong("GROUP_INVITE_UID", inviteUid);
        return bundle;
    }

    public static Bundle createBundle(long groupId, long inviteUid) {
        return groupProfile(groupId, inviteUid);
    }

    public static Bundle createBundle(Long groupId, String nick, String groupImId) {
        // A null groupId is stored as 0.
        Bundle bundle = ofLong("group_id", groupId != null ? groupId : 0);
        bundle.putString("nick", nick);
        bundle.putString("group_im_id", groupImId);
        return bundle;
    }

    public static Bundle createLantaRenBundle(Parcelable combineInfo, long roomId) {
        Bundle bundle = ofLong("room_id", roomId);
        bundle.putParcelable("voice_room_info", combineInfo);
        return bundle;
    }

    public static Bundle roomBundle(Parcelable voiceRoom, long liveRecordId, int unused) {
        // The third parameter is ignored; this bundle has no room_id, only the live record id and
        // the room info.
        Bundle bundle = ofLong("voice_room_LIVE_RECORD_ID", liveRecordId);
        bundle.putParcelable("voice_room_info", voiceRoom);
        return bundle;
    }

    public static Bundle createFastMatchBundle(Parcelable matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("fast_match_info", matchInfo);
        return bundle;
    }

    public static Bundle createLabelBundle(ArrayList<? extends Parcelable> labels) {
        Bundle bundle = new Bundle();
        // Copied into a new list of Parcelable to fit putParcelableArrayList.
        bundle.putParcelableArrayList("user_label_list", new ArrayList<Parcelable>(labels));
        return bundle;
    }

    public static Bundle withFrom(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        return bundle;
    }
}
