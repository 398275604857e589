/*
 * Static wrappers around KvStore that store flags, epoch-millisecond timestamps, counters and
 * cached beans for guides, dialogs, popups and switches. Each setter and its matching getter must
 * use the same literal key string, because a mismatch silently reads a different entry. Several
 * checks compare a stored stamp with System.currentTimeMillis() or DateUtils.isToday, which gives
 * per-day or fixed-interval display rules. clearGuideState removes a fixed set of these keys in
 * one pass. Per-user entries append UserSession.getUid() to the key, so one store holds data for
 * each account.
 */
package app.prefs;

import app.core.time.DateUtils;
import app.tabs.ChannelConfig;
import app.util2.InitConfig;
import app.util2.KvStore;
import app.log.Logger;

import cn.lannenia.maybe.bean.HomePopupBean;
import cn.lannenia.maybe.bean.ImagePopupBean;
import cn.lannenia.maybe.bean.PeriodMsgTimeBean;
import cn.lannenia.maybe.bean.UserGuideBean;
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean;
import cn.lannenia.maybe.my.model.bean.WishGiftListCachedBean;

import com.example.work.bean.keep.RedHouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static and reads or writes KvStore directly.
 */
public class AppPrefs {

    public static boolean hasShownManorNewbieGuide() {
        return KvStore.getBoolOrDefault("HAS_SHOW_MANOR_NEWBIE_GUIDE", false);
    }

    public static boolean hasShownShakeGuidePopup() {
        return KvStore.getBoolOrDefault("HAS_SHOW_SHAKE_GUIDE_POPUP", false);
    }

    public static boolean isShakeWithSound() {
        // Sound stays on until setShakeWithSound(false) stores an explicit false.
        return KvStore.getBoolOrDefault("SHAKE_WITH_SOUND", true);
    }

    public static boolean isMeetRedPackCheckDue() {
        // A negative stamp never counts as due; a non-negative one is due once the clock reaches
        // it, e.g. stored 5000 with now 6000 gives true. Only clearGuideState touches this key in
        // this class.
        long nextCheckTime = KvStore.getLong("NEXT_CHECK_MEET_RED_PACK_TIME");
        if (nextCheckTime >= 0) {
            return nextCheckTime <= System.currentTimeMillis();
        }
        return false;
    }

    /**
     * The shop guide counts as needed until setShopGuideShown stores false.
     */
    public static boolean needShowShopGuide() {
        return KvStore.getBoolOrDefault("NEED_SHOW_MANOR_SHOP_GUIDE", true);
    }

    public static boolean isFreeTrailOpen() {
        // A trial counts as open only for a positive day count; zero or a negative count means
        // closed, and clearGuideState removes the key.
        return KvStore.getInt("vip_trial_days") > 0;
    }

    public static void markEnteredGame() {
        KvStore.putBool("HAS_ENTER_GAME", true);
    }

    public static void markPrivacyAgreed() {
        KvStore.putBool("AGREE_PRIVACY", true);
    }

    public static void saveBindPhoneTipTime() {
        KvStore.putLong("LAST_CHECK_BIND_PHONE_DATE", System.currentTimeMillis());
    }

    public static void recordGuideChatClose() {
        KvStore.putLong("LAST_GUIDE_CHAT_CLOSE_DATE", System.currentTimeMillis());
        // The counter is read and written back plus one, so after three closes the stored value is
        // three higher than before.
        KvStore.putInt("GUIDE_CHAT_CLOSE_TIMES", KvStore.getInt("GUIDE_CHAT_CLOSE_TIMES") + 1);
    }

    public static void savePermissionRequestTime() {
        KvStore.putLong("LAST_REQUEST_ALL_PERMISSION_TIME", System.currentTimeMillis());
    }

    public static void saveLastChatGroupGuideTime() {
        KvStore.putLong("LAST_SHOW_CHAT_GROUP_GUIDE_TIME", System.currentTimeMillis());
    }

    public static void markLoginAgreementChecked() {
        KvStore.putBool("login_agreement_checked", true);
    }

    public static void setShopGuideShown() {
        KvStore.putBool("NEED_SHOW_MANOR_SHOP_GUIDE", false);
    }

    public static void recordInteractFriendsGuideShow() {
        KvStore.putLong("LAST_INTERACT_FRIENDS_GUIDE_SHOW_DATE", System.currentTimeMillis());
        // This count caps isInteractFriendsGuideDue, which stops returning true once it reaches 7.
        KvStore.putInt("INTERACT_FRIENDS_GUIDE_TIMES", KvStore.getInt("INTERACT_FRIENDS_GUIDE_TIMES") + 1);
    }

    public static void saveLastTeenModeDialogTime() {
        KvStore.putLong("LAST_TEEN_MODE_DIALOG_TIME", System.currentTimeMillis());
    }

    public static boolean isAutoRecommendEnabled() {
        long recommendLastReqTime = InitConfig.getRecommendLastReqTime();
        // A non-positive interval from InitConfig turns the time check off, and the method returns
        // true without touching the store.
        if (recommendLastReqTime <= 0) {
            return true;
        }
        long lastRecommendTime = KvStore.getLong("LAST_PICK_RECOMMEND_TIME");
        // A stamp from an earlier day is reset to 0 in the store, but the return below still
        // compares the value read above.
        if (!DateUtils.isToday(lastRecommendTime)) {
            KvStore.putInt("LAST_PICK_RECOMMEND_TIME", 0);
        }
        // The interval is in seconds, hence the factor of 1000. With an interval of 60 and a last
        // pick 30000 ms ago, the method returns false; at 90000 ms ago it returns true.
        return lastRecommendTime <= System.currentTimeMillis() - (recommendLastReqTime * 1000);
    }

    public static void saveNextVoicePickupTime(long time) {
        KvStore.putLong("NEXT_SHOW_VOICE_PICKUP_TIME", time);
    }

    public static boolean isInteractFriendsGuideDue() {
        // After seven recorded shows the guide is never due again until clearGuideState removes
        // the counter.
        if (KvStore.getInt("INTERACT_FRIENDS_GUIDE_TIMES") >= 7) {
            return false;
        }
        // 86400000 ms is 24 hours, so a guide shown at time T is due again from T + 86400000.
        return KvStore.getLong("LAST_INTERACT_FRIENDS_GUIDE_SHOW_DATE") + 86400000 <= System.currentTimeMillis();
    }

    public static void setDiversionGuideShown(boolean shown) {
        KvStore.putBool("HAS_SHOW_DIVERSION_GUIDE", shown);
    }

    public static void setManorGuideShown(boolean shown) {
        KvStore.putBool("HAS_SHOW_MANOR_GUIDE", shown);
    }

    /**
     * Keys not listed here survive, among them AGREE_PRIVACY, SHAKE_WITH_SOUND,
     * RECOMMEND_SWITCHER_CHECK, NEED_SHOW_MANOR_SHOP_GUIDE and the per-user popup and unlock keys.
     * Removing HAS_ENTER_GAME also turns isCustomHeaderMode back off.
     */
    public static void clearGuideState() {
        KvStore.remove("has_show_free_trail_dialog");
        KvStore.remove("has_show_send_pick_up_dialog");
        KvStore.remove("no_show_unlock_dialog_again");
        KvStore.remove("last_check_in_time");
        KvStore.remove("vip_trial_days");
        KvStore.remove("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_PICK_UP");
        KvStore.remove("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE");
        KvStore.remove("HAS_CLICK_LIKE");
        KvStore.remove("HAS_FIRST_RECHARGE_SUCCESS");
        KvStore.remove("HAS_SHOW_AUDIO_FATE_GUIDE");
        KvStore.remove("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE");
        KvStore.remove("GUIDE_CHAT_CLOSE_TIMES");
        KvStore.remove("LAST_GUIDE_CHAT_CLOSE_DATE");
        KvStore.remove("NEXT_SHOW_CHAT_GUIDE_DIALOG");
        KvStore.remove("NEXT_SHOW_STATUS_DIALOG_DATE");
        KvStore.remove("LAST_SHOW_STATUS_DIALOG_GUIDE_DATE");
        KvStore.remove("LAST_CHECK_BIND_PHONE_DATE");
        KvStore.remove("NEXT_SHOW_VOICE_PICKUP_TIME");
        KvStore.remove("LAST_PICK_RECOMMEND_TIME");
        KvStore.remove("key_combine_count");
        KvStore.remove("key_group_apply_count");
        KvStore.remove("INTERACT_FRIENDS_GUIDE_TIMES");
        KvStore.remove("LAST_INTERACT_FRIENDS_GUIDE_SHOW_DATE");
        KvStore.remove("KEY_MINE_TAB_USER_GUIDE");
        KvStore.remove("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_MAIN");
        KvStore.remove("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_RECHARGE");
        KvStore.remove("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_LAST_DATE");
        KvStore.remove("HAS_SHOW_DELAY_MATCH_TIPS_DIALOG");
        KvStore.remove("HAS_SHOW_GAME_ENTRY_TIPS");
        KvStore.remove("LAST_ADD_WISH_GIFT_LIST");
        KvStore.remove("SYSTEM_MSG_SWITCHER_CHECK");
        KvStore.remove("NEXT_CHECK_MEET_RED_PACK_TIME");
        KvStore.remove("HAS_SHOW_MEET_ROOM_GUIDE");
        KvStore.remove("FIRST_JOIN_MEET_ROOM");
        KvStore.remove("LAST_SHOW_CHAT_GROUP_GUIDE_TIME");
        KvStore.remove("HAS_ENTER_GAME");
    }

    public static List<WishGiftItemBean> getWishGiftList() {
        WishGiftListCachedBean wishGiftListCachedBean = KvStore.getParcelable("LAST_ADD_WISH_GIFT_LIST", WishGiftListCachedBean.class);
        // With nothing cached, callers get a fresh empty ArrayList instead of null.
        if (wishGiftListCachedBean != null) {
            return wishGiftListCachedBean.getGift_list();
        }
        return new ArrayList<>();
    }

    public static int getCombineUnreadCount() {
        return KvStore.getInt("key_combine_count");
    }

    public static int getLikeUnreadCount() {
        return KvStore.getInt("key_group_apply_count");
    }

    public static boolean isPrivacyAgreed() {
        return KvStore.getBool("AGREE_PRIVACY");
    }

    public static long getBindPhoneTipTime() {
        return KvStore.getLong("LAST_CHECK_BIND_PHONE_DATE");
    }

    public static long getLastCheckUpdateTimes() {
        return KvStore.getLong("LAST_CHECK_UPDATE_TIMES");
    }

    public static ArrayList<Long> getPeriodMsgTimes() {
        try {
            // A missing bean, a null periodTimes or any exception while reading gives an empty
            // list, so callers never receive null from this method.
            PeriodMsgTimeBean parcelable = KvStore.getParcelable("last_period_msg_times", PeriodMsgTimeBean.class);
            if (parcelable != null && parcelable.periodTimes != null) {
                return parcelable.periodTimes;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public static long getPermissionRequestTime() {
        return KvStore.getLong("LAST_REQUEST_ALL_PERMISSION_TIME");
    }

    public static long getLastChatGroupGuideTime() {
        return KvStore.getLong("LAST_SHOW_CHAT_GROUP_GUIDE_TIME");
    }

    public static boolean isLoginAgreementChecked() {
        // On a special channel this returns false whatever the stored flag holds.
        return !ChannelConfig.Companion.isSpecialChannel() && KvStore.getBool("login_agreement_checked");
    }

    public static UserGuideBean getMineTabUserGuide() {
        UserGuideBean userGuideBean = null;
        try {
            userGuideBean = KvStore.getParcelable("KEY_MINE_TAB_USER_GUIDE", UserGuideBean.class);
            // The stale entry is also deleted from the store, so later calls skip it without
            // comparing dates again.
            if (userGuideBean != null && !DateUtils.isToday(userGuideBean.lastShowTimes)) {
                // a guide from an earlier day is dropped
                userGuideBean = null;
                KvStore.remove("KEY_MINE_TAB_USER_GUIDE");
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return userGuideBean;
    }

    public static long getNextVoicePickupTime() {
        return KvStore.getLong("NEXT_SHOW_VOICE_PICKUP_TIME");
    }

    public static boolean isRecommendSwitcherOn() {
        return KvStore.getBool("RECOMMEND_SWITCHER_CHECK");
    }

    public static RedHouseInfo getRedHouseInfo() {
        // Without a positive uid there is no per-user key to read, so null is returned before any
        // lookup.
        long uid = UserSession.getUid();
        if (uid <= 0) {
            return null;
        }
        try {
            return KvStore.getParcelable("RED_BOOK_UNLOCK_MSG_" + uid, RedHouseInfo.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    public static boolean isSystemMsgSwitcherOn() {
        return KvStore.getBoolOrDefault("SYSTEM_MSG_SWITCHER_CHECK", true);
    }

    public static HomePopupBean getHomePopupCache() {
        // On the first call of a new day, today's stamp is written, the cache is overwritten with
        // an empty HomePopupBean and null is returned. Later calls on the same day return the
        // stored bean, so yesterday's popups are never served.
        if (!DateUtils.isToday(KvStore.getLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserSession.getUid()))) {
            KvStore.putLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserSession.getUid(), System.currentTimeMillis());
            KvStore.putParcelable("HOME_IMAGE_POPUP_" + UserSession.getUid(), new HomePopupBean());
            return null;
        }
        return KvStore.getParcelable("HOME_IMAGE_POPUP_" + UserSession.getUid(), HomePopupBean.class);
    }

    public static boolean isCustomHeaderMode() {
        // Reads the flag written by markEnteredGame.
        return KvStore.getBool("HAS_ENTER_GAME");
    }

    public static boolean hasShownDelayMatchTips() {
        return KvStore.getBool("HAS_SHOW_DELAY_MATCH_TIPS_DIALOG");
    }

    public static boolean hasShownDiversionGuide() {
        return KvStore.getBool("HAS_SHOW_DIVERSION_GUIDE");
    }

    public static boolean hasShownManorGuide() {
        return KvStore.getBool("HAS_SHOW_MANOR_GUIDE");
    }

    public static void saveGroupApplyCount(int count) {
        KvStore.putInt("key_group_apply_count", count);
    }

    public static boolean isTeenModeTipShown() {
        long lastTeenModeDialogTime = KvStore.getLong("LAST_TEEN_MODE_DIALOG_TIME");
        // True only when saveLastTeenModeDialogTime ran earlier today, which limits the dialog to
        // once per day.
        return DateUtils.isToday(lastTeenModeDialogTime);
    }

    public static void clearWishGiftList() {
        KvStore.remove("LAST_ADD_WISH_GIFT_LIST");
    }

    public static void setRecommendSwitcherOn(boolean on) {
        KvStore.putBool("RECOMMEND_SWITCHER_CHECK", on);
    }

    public static void setShakeWithSound(boolean withSound) {
        KvStore.putBool("SHAKE_WITH_SOUND", withSound);
    }

    public static void setSystemMsgSwitcherOn(boolean on) {
        KvStore.putBool("SYSTEM_MSG_SWITCHER_CHECK", on);
    }

    public static boolean shouldShowVersionNotes(boolean inMain) {
        long lastDate = KvStore.getLong("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_LAST_DATE");
        // A stamp from an earlier day clears both place flags and reports the notes as due. A
        // stamp of 0 or less skips this reset. The stamp itself is only updated by
        // setVersionNotesShown.
        if (lastDate > 0 && !DateUtils.isToday(lastDate)) {
            KvStore.putBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_MAIN", false);
            KvStore.putBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_RECHARGE", false);
            return true;
        }
        // Each place is tracked on its own. If the notes were shown in main today, this returns
        // false for main and true for recharge.
        return !(inMain ? KvStore.getBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_MAIN") : KvStore.getBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_RECHARGE"));
    }

    public static void setCpSpaceEntranceGuideShown(boolean shown) {
        KvStore.putBool("SHOW_CP_SPACE_ENTRANCE_GUIDE", shown);
    }

    public static void setShakeGuidePopupShown(boolean shown) {
        KvStore.putBool("HAS_SHOW_SHAKE_GUIDE_POPUP", shown);
    }

    /**
     * Null input is ignored. Going through getHomePopupCache means popups from an earlier day are
     * dropped before this tab's popup is added.
     */
    public static void saveTabImagePopup(ImagePopupBean imagePopupBean, int tab) {
        if (imagePopupBean == null) {
            return;
        }
        // A null result, meaning a new day or a missing cache, is replaced with an empty bean, so
        // the tab popup always has a bean to go into.
        HomePopupBean homeImagePopup = getHomePopupCache();
        if (homeImagePopup == null) {
            homeImagePopup = new HomePopupBean();
        }
        homeImagePopup.setTabImagePopup(imagePopupBean, tab);
        // The day stamp is refreshed so the next getHomePopupCache today keeps the bean written
        // here.
        KvStore.putLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserSession.getUid(), System.currentTimeMillis());
        KvStore.putParcelable("HOME_IMAGE_POPUP_" + UserSession.getUid(), homeImagePopup);
    }

    public static boolean isCpSpaceEntranceGuideShown() {
        // Counts as shown until setCpSpaceEntranceGuideShown(false) writes an explicit value.
        return KvStore.getBoolOrDefault("SHOW_CP_SPACE_ENTRANCE_GUIDE", true);
    }

    public static void saveCombineCount(int count) {
        KvStore.putInt("key_combine_count", count);
    }

    public static void savePeriodMsgTimes(ArrayList<Long> arrayList) {
        // Null or empty input deletes the key instead of storing an empty bean, so
        // getPeriodMsgTimes then returns an empty list.
        if (arrayList == null || arrayList.isEmpty()) {
            KvStore.remove("last_period_msg_times");
            return;
        }
        PeriodMsgTimeBean periodMsgTimeBean = new PeriodMsgTimeBean();
        periodMsgTimeBean.periodTimes = arrayList;
        KvStore.putParcelable("last_period_msg_times", periodMsgTimeBean);
    }

    public static void saveMineTabUserGuide(UserGuideBean userGuideBean) {
        // The bean is written as given. getMineTabUserGuide later discards it unless its
        // lastShowTimes falls on the current day.
        KvStore.putParcelable("KEY_MINE_TAB_USER_GUIDE", userGuideBean);
    }

    public static void setVersionNotesShown(boolean inMain) {
        if (inMain) {
            KvStore.putBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_MAIN", true);
        } else {
            KvStore.putBool("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_IN_RECHARGE", true);
        }
        // This stamp drives the daily reset in shouldShowVersionNotes; without it both flags would
        // stay set across days.
        KvStore.putLong("KEY_UPDATE_VERSION_NOTES_DIALOG_SHOW_LAST_DATE", System.currentTimeMillis());
    }

    public static void saveLastCheckUpdateTimes(long time) {
        KvStore.putLong("LAST_CHECK_UPDATE_TIMES", time);
    }

    public static void saveWishGiftList(WishGiftListCachedBean wishGiftListCachedBean) {
        KvStore.putParcelable("LAST_ADD_WISH_GIFT_LIST", wishGiftListCachedBean);
    }

    public static void saveRedBookUnlockMsg(RedHouseInfo redHouseInfo) {
        long uid = UserSession.getUid();
        // With no positive uid nothing is written, which matches getRedHouseInfo returning null in
        // that case.
        if (uid <= 0) {
            return;
        }
        // Passing null deletes the current user's entry, so getRedHouseInfo no longer finds a
        // cached value for that user.
        if (redHouseInfo == null) {
            KvStore.remove("RED_BOOK_UNLOCK_MSG_" + uid);
        } else {
            KvStore.putParcelable("RED_BOOK_UNLOCK_MSG_" + uid, redHouseInfo);
        }
    }

    public static void setManorNewbieGuideShown(boolean shown) {
        KvStore.putBool("HAS_SHOW_MANOR_NEWBIE_GUIDE", shown);
    }

}
