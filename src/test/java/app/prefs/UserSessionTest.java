/*
 * Tests what UserSession and AppPrefs keep in KvStore by saving values, re-initialising the store
 * from the application, reloading the account and reading the values back. A helper builds a user
 * with a fixed uid and a chosen sex. The restart helper must run init before loadAccount so the
 * account is read from the reopened store. Other tests check VIP expiry against the current clock,
 * the other ways to reach paid content, and that a trial granted at login sets a flag the
 * free-unlock dialog clears when shown.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.FreeUnlockDialog;
import app.util2.KvStore;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The session and settings kept in KvStore: a saved account and a setting survive a restart (the
 * store read again from its files), sign-out ends the session, and the VIP and paid-content rules.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Every user built here has uid 10001; tests pass sex 1 or 0, and -1 is set directly later to
     * stand for a user whose sex was never loaded.
     */
    static UserInfo user(int sex) {
        UserInfo user = new UserInfo();
        user.uid = 10001;
        user.sex = sex;
        return user;
    }

    /**
     * Order matters: init reopens the store from its files, then loadAccount reads the account out
     * of it, which mimics a process restart.
     */
    static void restart() {
        KvStore.init(RuntimeEnvironment.getApplication());
        UserSession.loadAccount();
    }

    @Test
    public void sessionAndSettingsSurviveARestartAndSignOutEndsIt() {
        AccountInfo account = new AccountInfo();
        account.acctk = "token-1";
        account.user_info = user(1);
        UserSession.saveAccount(account, true);
        AppPrefs.setShakeWithSound(false);
        restart();
        assertTrue(UserSession.isLoggedIn());
        assertEquals(10001, UserSession.getUid());
        assertEquals("token-1", UserSession.getAccessToken());
        assertFalse(AppPrefs.isShakeWithSound());

        // Surviving the next restart shows the diamond count is written to the store, not only
        // held in memory.
        UserSession.setDiamond(30);
        restart();
        assertEquals(30, UserSession.getDiamond());

        // A user whose sex was never loaded (-1) has no session.
        UserSession.userInfo.sex = -1;
        assertFalse(UserSession.isLoggedIn());

        UserSession.signOut();
        restart();
        assertFalse(UserSession.isLoggedIn());
        // After sign-out the token reads as an empty string rather than null.
        assertEquals("", UserSession.getAccessToken());
    }

    @Test
    public void vipAndPaidContentRules() {
        // Assigned directly, without saveAccount, so the checks below touch only in-memory state.
        UserSession.userInfo = user(0);
        long now = System.currentTimeMillis();
        // One minute on either side of now keeps each result well clear of clock movement during
        // the test.
        UserSession.userInfo.vip_end_time = now + 60_000;
        assertTrue(UserSession.isVipActive());
        assertTrue(UserSession.canAccessPaidContent());

        UserSession.userInfo.vip_end_time = now - 60_000;
        assertFalse(UserSession.isVipActive());
        assertFalse(UserSession.canAccessPaidContent());

        // With VIP expired, free_unlock_pic of 1 alone grants paid content; it is reset to 0
        // before vip_trial is set so the trial case stands on its own.
        UserSession.userInfo.free_unlock_pic = 1;
        assertTrue(UserSession.canAccessPaidContent());
        UserSession.userInfo.free_unlock_pic = 0;
        UserSession.userInfo.vip_trial = true;
        assertTrue(UserSession.canAccessPaidContent());
    }

    @Test
    public void trialDaysGrantedAtLoginShowTheFreeUnlockNoticeOnce() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because AppCompat widgets need an
        // AppCompat theme.
        controller.get().setTheme(cn.lannenia.favo.R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        AccountInfo account = new AccountInfo();
        account.acctk = "token-2";
        account.user_info = user(0);
        // A vip_trial_days value above zero at login is what turns on the free-trial flag checked
        // next.
        account.user_info.vip_trial_days = 3;
        UserSession.saveAccount(account, true);
        assertTrue(AppPrefs.isFreeTrailOpen());

        FreeUnlockDialog notice = new FreeUnlockDialog(activity);
        // Showing the dialog clears the flag, so the notice appears only once.
        notice.show();
        assertTrue(notice.isShowing());
        assertFalse(AppPrefs.isFreeTrailOpen());
    }
}
