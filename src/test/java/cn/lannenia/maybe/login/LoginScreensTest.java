/*
 * Drives a new user's first start under Robolectric: the splash page's consent dialog, the phone
 * login, and then either the two-step registration or the grey account's single page. It also
 * opens the bind-phone and code pages directly. Each page's rendering is saved and its controls
 * are checked through Screen. Every page after the first is reached by next(), which takes the
 * activity the previous page started, builds it from that intent and adds it to pages. closePages
 * tears them all down and signs out after each test. A registration test calls agreeAndOpenLogin,
 * then logIn, before asking next() for the registration page.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.util2.ActivityStackManager;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/**
 * What a new user sees from the first start: the privacy consent, the phone login, and the registration pages
 * (sex and birthday, then nickname and invite code; or the grey account's one page), the bind-phone and code
 * pages, each control they tap shown with a word, hint or image on a 1080x2220 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LoginScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets its own server from LocalApi.fresh(); tests seed accounts in
     * api.store before logging in and read the sent SMS code from api.store.tickets.
     */
    final ApiServer api = LocalApi.fresh();
    /**
     * Every controller built in a test, so closePages can pause, stop and destroy each one
     * afterwards.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();

    /**
     * Tears the pages down in the order they were built, then signs out so the next test starts
     * from a signed-out session.
     */
    @After
    public void closePages() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        UserSession.signOut();
    }

    <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // The start follows an asynchronous reply, so this polls with peek, which leaves the
        // intent queued; getNextStartedActivity then removes it, so each call to next() consumes
        // one recorded start.
        testing.Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once if the flow went elsewhere, e.g. to RegisterGreyActivity when
        // RegisterFirstActivity was asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the received intent so the extras the previous page handed on reach this one.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    /** The first start up to the login page: the consent dialog is agreed to. */
    LoginPhoneActivity agreeAndOpenLogin() throws InterruptedException {
        // The manager is a process-wide singleton whose resumedCount keeps its value from earlier
        // tests, so it is zeroed before the splash page is built.
        ActivityStackManager.getInstance().resumedCount = 0;
        UserSession.signOut();
        pages.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // The splash page shows the consent dialog while it is being set up, so the latest dialog
        // is that one.
        Dialog consent = ShadowDialog.getLatestDialog();
        View dialog = Screen.layOut(consent);
        Screen.save(dialog, "privacy_consent");
        Screen.assertUsable(dialog, R.id.tv_agree, R.id.tv_refuse);
        consent.findViewById(R.id.tv_agree).performClick();
        // Runs the main looper's tasks due within the next 3 seconds, so steps the splash page
        // delayed after consent have run before the login page's start is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(LoginPhoneActivity.class);
    }

    /**
     * Leaves the code typed and taps nothing more: callers then ask next() for the page the login
     * leads to, so entering the code is what submits it.
     */
    void logIn(LoginPhoneActivity login, String phone) throws InterruptedException {
        // WeChat login shows once the start-up configuration (it lists WeChat) has come.
        testing.Wait.until(() -> login.binding.tvWechatLogin.getVisibility() == View.VISIBLE);
        View page = Screen.layOut(login);
        Screen.save(page, "login_phone");
        Screen.assertUsable(page, R.id.cb_choose, R.id.et_phone, R.id.et_code, R.id.tv_code, R.id.tv_next,
                R.id.tv_protocol, R.id.tv_wechat_login, R.id.btn_back);
        login.binding.cbChoose.setChecked(true);
        login.binding.etPhone.setText(phone);
        login.binding.tvCode.performClick();
        // The code request reaches the server asynchronously; the ticket the store keeps for this
        // phone is the code to type.
        testing.Wait.until(() -> api.store.tickets.get(phone) != null);
        login.binding.etCode.setText(api.store.tickets.get(phone));
    }

    @Test
    public void aNewUserSeesTheConsentTheLoginAndBothRegistrationSteps() throws Exception {
        // No account is seeded for this phone, so the login leads to the two-step registration.
        logIn(agreeAndOpenLogin(), "13800000028");

        RegisterFirstActivity first = next(RegisterFirstActivity.class);
        View page = Screen.layOut(first);
        Screen.save(page, "register_first");
        Screen.assertUsable(page, R.id.iv_female, R.id.iv_male, R.id.tv_birthday, R.id.tv_next, R.id.btn_back);
        first.binding.ivFemale.performClick();
        // After choosing female the check mark iv_female_check must be usable, so the page is laid
        // out again after the tap.
        Screen.assertUsable(Screen.layOut(first), R.id.iv_female_check);
        first.binding.tvBirthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = Screen.layOut(first.birthdayDialog);
        Screen.save(picker, "register_birthday");
        Screen.assertUsable(picker, R.id.wheel_view_year, R.id.wheel_view_month, R.id.wheel_view_day, R.id.tv_confirm);
        // Dismissed without confirming a date; the next tap still has to lead to the second step.
        first.birthdayDialog.dismiss();
        first.binding.tvNext.performClick();

        RegisterSecondActivity second = next(RegisterSecondActivity.class);
        page = Screen.layOut(second);
        Screen.save(page, "register_second");
        Screen.assertUsable(page, R.id.et_nick_name, R.id.et_invite_code, R.id.iv_avatar, R.id.tv_next, R.id.btn_back);
        second.binding.etNickName.setText("Amy");
        second.binding.tvNext.performClick();
        next(MainActivity.class);
    }

    @Test
    public void aGreyAccountSeesItsOnePage() throws Exception {
        // Seeded before the login so the server answers this phone with is_grey 1 and one
        // nickname, which sends the login to RegisterGreyActivity.
        JsonObject account = api.store.account("phone:13800000029");
        account.addProperty("is_grey", 1);
        JsonArray nicks = new JsonArray();
        nicks.add("Kay");
        account.add("random_nicks", nicks);
        logIn(agreeAndOpenLogin(), "13800000029");

        RegisterGreyActivity grey = next(RegisterGreyActivity.class);
        View page = Screen.layOut(grey);
        Screen.save(page, "register_grey");
        Screen.assertUsable(page, R.id.et_nick_name, R.id.iv_refresh, R.id.iv_avatar, R.id.ll_female, R.id.ll_male,
                R.id.tv_birthday, R.id.tv_next, R.id.btn_back);
        grey.binding.llFemale.performClick();
        grey.binding.tvNext.performClick();
        next(MainActivity.class);
    }

    /** The bind-phone page a WeChat account is sent to, and the code page: fields, get code, bind, resend. */
    @Test
    public void theBindPhoneAndCodePagesShowTheirFieldsAndButtons() throws Exception {
        // Builds a WeChat account on the server with a profile (Ann, sex 0), logs it in and saves
        // the reply as the session, so the bind page opens for a signed-in WeChat user without
        // going through the login pages.
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.profile(api.store.account("wx:openid-28"), "Ann", 0)).toString(), AccountInfo.class), true);
        ActivityController<BindPhoneActivity> bind = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        pages.add(bind);
        View page = Screen.layOut(bind.get());
        Screen.save(page, "bind_phone");
        Screen.assertUsable(page, R.id.btn_back, R.id.et_phone, R.id.et_code, R.id.tv_code, R.id.tv_bind);

        // The code page is opened signed out, for a phone the server has an account for.
        UserSession.signOut();
        api.store.addUser("13800000027", "Ann", 0);
        ActivityController<VerifyCodeActivity> code = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent(app, VerifyCodeActivity.class).putExtra("phone", "13800000027")).setup();
        pages.add(code);
        page = Screen.layOut(code.get());
        Screen.save(page, "verify_code");
        Screen.assertUsable(page, R.id.btn_back, R.id.send_tips, R.id.verification_code_view, R.id.tv_send_verify_code);
    }
}
