/*
 * Holds the signed-in account and its user profile as process-wide static state, loaded from a
 * key-value store when the class is first used and written back as JSON when the profile is saved.
 * Most getters read the in-memory UserInfo without reloading it, and fall back to a fixed default
 * (0, "", -1, false, or true for some switches) when no user is loaded. getUserInfo and the
 * chat-switch getters instead try the store first and then create an empty profile. Some setters
 * change memory only, while others persist through updateUserInfo and saveAccount. signOut clears
 * both memory and the stored entries.
 */
package app.prefs;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.CannotUnlockDialog;
import app.dialog.RechargeDialog;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.json.JsonUtils;

import cn.lannenia.common.bean.IncomeBG;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.TeenModeBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.bean.WalletBean;

import com.example.work.bean.keep.ChatBubbleBean;
import com.umeng.analytics.MobclickAgent;

public class UserSession {
    /**
     * Set by saveAccount and loadAccount and cleared by signOut; userInfo is meant to mirror its
     * user_info, which saveAccount re-establishes on every save.
     */
    public static AccountInfo accountInfo;
    public static UserInfo userInfo;

    /**
     * Unlike the other getters this never returns null: a miss reloads from the store, and if that
     * also yields no user, an empty UserInfo is stored in the static field, so later null checks
     * in the other getters pass and read that object's default fields.
     */
    public static UserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        loadAccount();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public static long getUid() {
        return userInfo != null ? userInfo.uid : 0;
    }

    /**
     * Two fallbacks give "" both when no account is loaded and when the account has a null token,
     * so callers can test emptiness without a null check.
     */
    public static String getAccessToken() {
        String tk = accountInfo != null ? accountInfo.acctk : "";
        return tk != null ? tk : "";
    }

    public static int getSex() {
        return userInfo != null ? userInfo.sex : -1;
    }

    public static int getDiamond() {
        return userInfo != null && userInfo.wallet != null ? userInfo.wallet.diamond : 0;
    }

    public static String getNickName() {
        return userInfo != null ? userInfo.nick_name : "";
    }

    public static boolean isVipActive() {
        return userInfo != null && userInfo.vip_end_time > System.currentTimeMillis();
    }

    public static boolean isVipTrial() {
        return userInfo != null && userInfo.vip_trial;
    }

    public static boolean isTeenMode() {
        return userInfo != null
                && userInfo.teen_mode_result != null
                && userInfo.teen_mode_result.teen_status == 1;
    }

    public static ChatBubbleBean getChatBubbleInfo() {
        return userInfo != null ? userInfo.chat_bubble_info : null;
    }

    public static String getAvatarDress() {
        return userInfo != null ? userInfo.avatar_dress : "";
    }

    public static String getNickColor() {
        return userInfo != null ? userInfo.nick_color : "";
    }

    public static IncomeBG getIncomeBg() {
        return userInfo != null ? userInfo.income_bg : null;
    }

    public static int getWealthLevel() {
        return userInfo != null ? userInfo.wealth_level : 0;
    }

    public static String getWealthPic() {
        return userInfo != null ? userInfo.wealth_pic : "";
    }

    public static int getCharmLevel() {
        return userInfo != null ? userInfo.charm_level : 0;
    }

    /**
     * Reports on when no user is loaded, unlike most switches here, which report off.
     */
    public static boolean isInnerPushOn() {
        return userInfo == null || userInfo.inner_push_switch_status == 1;
    }

    public static boolean isAudioChatOn() {
        // Goes through getUserInfo, so a call with no user loaded reloads from the store or
        // installs an empty profile as a side effect.
        return getUserInfo().audio_chat_switch;
    }

    public static boolean isVideoChatOn() {
        return getUserInfo().video_chat_switch;
    }

    /**
     * Changes memory only; the value is lost on the next loadAccount unless something later
     * persists the profile.
     */
    public static void setAudioChatSwitch(boolean opened) {
        if (userInfo == null) return;
        userInfo.audio_chat_switch = opened;
    }

    public static void setVideoChatSwitch(boolean opened) {
        if (userInfo == null) return;
        userInfo.video_chat_switch = opened;
    }

    public static boolean isSearchUserAuthed() {
        return userInfo != null && userInfo.search_user_auth == 1;
    }

    public static int getCreateLiveEntrance() {
        return userInfo != null ? userInfo.create_live_entrance : 0;
    }

    /**
     * Persists only when an account is loaded, because updateUserInfo needs accountInfo; otherwise
     * the phone stays in memory only.
     */
    public static void setPhone(String phone) {
        if (userInfo == null) return;
        userInfo.phone = phone;
        updateUserInfo(userInfo);
    }

    public static int getAge() {
        return userInfo != null ? userInfo.age : 0;
    }

    /**
     * The given user replaces accountInfo.user_info, and saveAccount then points userInfo at it,
     * so passing a different object swaps the current profile. Does nothing when either side is
     * null.
     */
    public static void updateUserInfo(UserInfo user) {
        if (accountInfo != null && user != null) {
            accountInfo.user_info = user;
            saveAccount(accountInfo, false);
        }
    }

    public static String getAgoraRtmToken() {
        String token = userInfo != null ? userInfo.agora_rtm_token : "";
        return token != null ? token : "";
    }

    /**
     * 设置 Agora 的 RTM 登录 Token
     *
     * @param agoraRtmToken RTM Token
     */
    public static void setAgoraRtmToken(String agoraRtmToken) {
        if (userInfo != null) {
            userInfo.agora_rtm_token = agoraRtmToken;
        }
    }

    public static String getMaybeId() {
        // An empty or null maybe_id is normalised to "".
        return userInfo != null && !TextUtils.isEmpty(userInfo.maybe_id) ? userInfo.maybe_id : "";
    }

    public static String getImAccid() {
        return userInfo != null && userInfo.im_account != null ? userInfo.im_account.accid : "";
    }

    public static String getImToken() {
        // Empty string whether the user, the IM account or the token itself is missing.
        String token =
                userInfo != null && userInfo.im_account != null ? userInfo.im_account.token : "";
        return token != null ? token : "";
    }

    public static String getPhone() {
        return userInfo != null ? userInfo.phone : "";
    }

    public static boolean isShowOneKeyPickup() {
        return userInfo != null && userInfo.show_one_key_pickup;
    }

    public static boolean isNoticeSoundOn() {
        // Defaults to on while no user is loaded
        return userInfo == null || userInfo.notice_sound_switch_status == 1;
    }

    public static boolean isProfileComplete() {
        return userInfo != null && userInfo.complete;
    }

    public static boolean isAutoPickupOn() {
        return userInfo != null && userInfo.auto_pickup_switch;
    }

    /**
     * Memory only, like the audio and video switch setters.
     */
    public static void setAutoPickupSwitch(boolean opened) {
        if (userInfo == null) return;
        userInfo.auto_pickup_switch = opened;
    }

    public static boolean isHidePickupOn() {
        return userInfo != null && userInfo.hide_pickup_switch;
    }

    public static boolean isQyUnlocked() {
        return userInfo != null && userInfo.unlock_qy == 1;
    }

    public static void setUnlockQy(boolean unlocked) {
        if (userInfo != null) userInfo.unlock_qy = unlocked ? 1 : 0;
    }

    public static boolean canShowEntry() {
        return true;
    }

    public static boolean isChargeDialogEnabled() {
        return userInfo != null && userInfo.charge_dialog_type == 1;
    }

    /**
     * 图片解锁
     */
    public static boolean hasFreeUnlockPic() {
        // Zero counts here, so a user with free_unlock_pic 0 passes this check but not the
        // stricter > 0 test in canAccessPaidContent.
        return userInfo != null && userInfo.free_unlock_pic >= 0;
    }

    public static boolean canSnapshot() {
        // A user with sex 0 may snapshot even when can_snapshot is not 1.
        return userInfo != null && (userInfo.can_snapshot == 1 || isFemale());
    }

    public static boolean isLoggedIn() {
        // Needs a non-zero uid, a non-empty token and a sex other than -1; with no user loaded
        // getSex returns -1, so this is false.
        return hasUidAndToken() && getSex() != -1;
    }

    public static boolean isPostTrendFeeOn() {
        return userInfo != null && userInfo.post_trend_fee == 1;
    }

    /**
     * Both the current and the legacy store keys are removed, so the next loadAccount finds
     * nothing.
     */
    public static void signOut() {
        userInfo = null;
        accountInfo = null;
        KvStore.remove("account_info");
        KvStore.remove("account_info_new");
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Creates the wallet on demand so a first balance can be recorded, then persists through
     * updateUserInfo.
     */
    public static void setDiamond(int diamond) {
        if (userInfo == null) return;
        if (userInfo.wallet == null) userInfo.wallet = new WalletBean();
        userInfo.wallet.diamond = diamond;
        updateUserInfo(userInfo);
    }

    public static WalletBean getWallet() {
        return userInfo == null ? null : userInfo.wallet;
    }

    public static String getOpenUid() {
        return userInfo == null ? "" : userInfo.open_uid;
    }

    public static String getIncomeAnimation() {
        return userInfo != null ? userInfo.income_animation : "";
    }

    public static String getIncomeAnimationAdjustMethod() {
        return userInfo != null ? userInfo.income_animation_adjust_method : "";
    }

    public static boolean canAccessPaidContent() {
        // && binds tighter than ||, so this reads as active VIP, or trial, or (free_unlock_pic >=
        // 0 and > 0). getUserInfo is reached only after hasFreeUnlockPic confirmed a loaded user,
        // so it does not reload here.
        return isVipActive() || isVipTrial() || hasFreeUnlockPic() && getUserInfo().free_unlock_pic > 0;
    }

    public static boolean isCreateGroupChatOn() {
        return userInfo != null && userInfo.create_group_chat == 1;
    }

    public static boolean isFemale() {
        return getSex() == 0;
    }

    public static boolean hasUidAndToken() {
        return getUid() != 0 && !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * The parameter shadows the static field, which is why the assignments name UserSession
     * explicitly. A null argument leaves memory and store untouched.
     */
    public static void saveAccount(AccountInfo accountInfo, boolean isLogIn) {
        if (accountInfo == null) {
            return;
        }
        UserSession.accountInfo = accountInfo;
        UserSession.userInfo = accountInfo.user_info;
        // Always written under the new key in JSON form, whatever form it was loaded from.
        KvStore.putString("account_info_new", JsonUtils.toJson(accountInfo));
        if (isLogIn) {
            UserInfo userInfo = accountInfo.user_info;
            if (userInfo != null) {
                MobclickAgent.onProfileSignIn(String.valueOf(userInfo.uid));
                // The free-unlock days granted with this login; the main page's notice reads them.
                KvStore.putInt("vip_trial_days", userInfo.vip_trial_days);
            }
        }
    }

    public static void loadAccount() {
        accountInfo = readAccountFromCache();
        userInfo = accountInfo == null ? null : accountInfo.user_info;
    }

    // Migrates the old "account_info" entry to the JSON "account_info_new" entry
    public static AccountInfo readAccountFromCache() {
        // A legacy parcelable entry wins over the JSON one: it is moved to the JSON key and
        // deleted, so this migration runs at most once per stored account.
        AccountInfo tmpInfo = KvStore.getParcelable("account_info", AccountInfo.class);
        if (tmpInfo != null) {
            KvStore.remove("account_info");
            KvStore.putString("account_info_new", JsonUtils.toJson(tmpInfo));
        } else {
            tmpInfo = JsonUtils.fromJson(KvStore.getString("account_info_new"), AccountInfo.class);
        }
        return tmpInfo;
    }

    static {
        // Runs on first use of the class, so every static getter sees any stored account without
        // an explicit load call.
        loadAccount();
    }

    public static String buildSexParamsString() {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        // The stored sex 0 maps to "2" and any other value, including -1 when no user is loaded,
        // maps to "1"; for example sex 1 gives {"sex":"1"}.
        jsonBuilder.put("sex", getSex() == 0 ? "2" : "1");
        return jsonBuilder.getJson().toString();
    }

    public static JsonBuilder buildSexParams() {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("sex", getSex() == 0 ? "2" : "1");
        return jsonBuilder;
    }

    /**
     * Persists through saveAccount only when an account is loaded; with accountInfo null,
     * saveAccount returns at once and the change stays in memory.
     */
    public static void setTeenModeResult(TeenModeBean teenModeResult) {
        if (userInfo != null) {
            userInfo.teen_mode_result = teenModeResult;
            saveAccount(accountInfo, false);
        }
    }

    public static String getCityCode() {
        return userInfo != null ? userInfo.city_code : "";
    }

    public static boolean isUnderReview() {
        return userInfo != null && userInfo.review_state == 1;
    }

    public static String getAvatar() {
        return userInfo != null ? userInfo.avatar : "";
    }

    public static boolean checkDiamondEnough(AppCompatActivity activity, String tipInfo, boolean showDialog) {
        return checkDiamondEnough(activity, 0, tipInfo, showDialog);
    }

    public static boolean checkDiamondEnough(AppCompatActivity activity, String tipInfo) {
        return checkDiamondEnough(activity, 0, tipInfo);
    }

    /**
     * Defaults to the toast-and-recharge path rather than the dialog.
     */
    public static boolean checkDiamondEnough(AppCompatActivity activity, int diamondNum, String tipInfo) {
        return checkDiamondEnough(activity, diamondNum, tipInfo, false);
    }

    public static boolean checkDiamondEnough(AppCompatActivity activity, int diamondNum, String tipInfo, boolean showDialog) {
        if (userInfo != null && userInfo.wallet != null) {
            // A required amount of 0 or less demands strictly more than it, so diamondNum 0 needs
            // at least 1 diamond, while a positive amount only needs to be met: 30 diamonds
            // satisfy diamondNum 30.
            boolean isEnough = diamondNum <= 0 ? (userInfo.wallet.diamond > diamondNum) : (userInfo.wallet.diamond >= diamondNum);
            // With a null activity no UI is shown, and the result is still false through isEnough.
            if (!isEnough && activity != null) {
                if (showDialog) {
                    new CannotUnlockDialog(activity).show();
                } else {
                    ToastUtils.showToast(activity, R.string.coin_is_not_enough);
                    RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                }
                return false;
            }
            return isEnough;
        }
        // No user or no wallet counts as not enough and shows no UI.
        return false;
    }

    // The names below are the ones other callers use for the same facts.

    public static String getSexArgs() {
        return buildSexParamsString();
    }

    public static JsonBuilder getSexArgsBuilder() {
        return buildSexParams();
    }

    public static boolean isLoginStatusOn() {
        return isLoggedIn();
    }

    public static long currentUid() {
        return getUid();
    }

    public static String getUidString() {
        // Gives "0" when no user is loaded.
        return String.valueOf(getUid());
    }

    public static int getGender() {
        return getSex();
    }

    /**
     * Pick-up features are for female users (sex 0).
     */
    public static int getUserType() {
        return getSex();
    }

    public static int getDiamonds() {
        return getDiamond();
    }

    public static boolean isInfoComplete() {
        return isProfileComplete();
    }

    public static void saveUserInfo(UserInfo user) {
        updateUserInfo(user);
    }

    public static String getImAccount() {
        return getImAccid();
    }

    public static String getNickDress() {
        return getNickColor();
    }

    /**
     * can_snapshot is the server's screenshot permission.
     */
    public static boolean isScreenshotAllowed() {
        return canSnapshot();
    }

    /**
     * In-app message notices follow the inner push switch.
     */
    public static boolean isMessageNotifyEnabled() {
        return isInnerPushOn();
    }

    public static boolean isFreeTrialUser() {
        return isVipTrial();
    }

    public static boolean isSearchEnabled() {
        return isSearchUserAuthed();
    }

    public static boolean isPickUpSwitchHidden() {
        return isHidePickupOn();
    }

    public static boolean isPickUpOpen() {
        // Off when no user is loaded.
        return userInfo != null && userInfo.pick_up;
    }

    /**
     * Memory only, like the other switch setters.
     */
    public static void setPickUpOpen(boolean open) {
        if (userInfo != null) userInfo.pick_up = open;
    }

    public static boolean hasRedHouseUnlocked() {
        return userInfo != null && userInfo.unlock;
    }

    /**
     * The game-style home (the pull-down game entry) is for users the server gave a game account.
     */
    public static boolean isGameUi() {
        // Only a positive game_uid counts; zero or negative means no game account.
        return userInfo != null && userInfo.game_uid > 0;
    }

    /**
     * The couple invitation follows the user's couple switch (1 is on, like the other switches).
     */
    public static boolean isCoupleInviteHidden() {
        // Reports hidden when no user is loaded, and for any status other than 1.
        return userInfo == null || userInfo.cp_switch_status != 1;
    }
}
