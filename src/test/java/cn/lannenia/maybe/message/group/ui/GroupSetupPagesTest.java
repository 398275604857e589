/*
 * Drives the family-group pages on a simulated device against a local API store and an IM stub,
 * following each flow from page to page through the intents the app starts. Each test begins
 * signed in as a fresh user made in the store, with the IM client initialised on that user's
 * account. Every page opened through next is kept so closePages can tear it down afterwards.
 * Results are checked in the stubbed servers' records (IM teams, group members and applicants,
 * stored uploads) and in what the opened pages show.
 */
package cn.lannenia.maybe.message.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.group.family.view.GroupTabFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.util2.InitConfig;

import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.group.bean.GroupChatInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.api.UFileApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** Creating a family with a picked cover from the group tab, editing it from its profile, and accepting an application from its chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GroupSetupPagesTest {
    private final ApiServer api = LocalApi.fresh();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every page opened through next, in opening order, so closePages can destroy
     * them last-first.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * The signed-in user, made anew by signIn before each test.
     */
    private AccountInfo me;

    /**
     * Clears the IM stub so no team from an earlier test remains, then creates and logs in a user
     * in the store, saves it as the session account and initialises the IM client with its IM id
     * and token.
     */
    @Before
    public void signIn() {
        ImServer.reset();
        me = user("13800000031", "Ann", 0);
        UserSession.saveAccount(me, true);
        NIMClient.init(app, new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
    }

    @After
    public void closePages() {
        // Walks backwards so the page opened last goes through pause, stop and destroy first.
        for (int i = pages.size() - 1; i >= 0; i--) pages.get(i).pause().stop().destroy();
        // An empty init info replaces whatever a test saved, such as the tab flag set in the first
        // test, before the session ends.
        InitConfig.saveInitInfo(new InitInfoBean());
        UserSession.signOut();
    }

    /**
     * Adds the user to the store, logs it in there and parses the login answer into an
     * AccountInfo, which carries the uid and IM account the tests use.
     */
    private AccountInfo user(String phone, String nick, int sex) {
        return JsonUtils.fromJson(api.store.login(api.store.addUser(phone, nick, sex)).toString(), AccountInfo.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Waits for a started intent naming the given page, builds the page from it through setup and
     * visible, records the controller for closePages and answers the activity.
     */
    private <T extends Activity> T next(Class<T> page) throws InterruptedException {
        Intent[] started = new Intent[1];
        // A one-element array holds the polled intent because the lambdas can only capture
        // effectively final locals.
        BooleanSupplier opened = () -> started[0] != null && page.getName().equals(started[0].getComponent().getClassName());
        // The held intent is checked first and a new one polled only when it doesn't match;
        // getNextStartedActivity removes each intent it returns, so an intent for another page is
        // dropped and the wait moves on to the next.
        waitFor(() -> opened.getAsBoolean() || (started[0] = shadowOf(app).getNextStartedActivity()) != null && opened.getAsBoolean());
        ActivityController<T> controller = Robolectric.buildActivity(page, started[0]).setup().visible();
        pages.add(controller);
        return controller.get();
    }

    @Test
    public void aFamilyCreatedFromTheGroupTabOpensWithItsTeam() throws Exception {
        InitInfoBean init = new InitInfoBean();
        init.visible_voice_room_tab = 1;
        InitConfig.saveInitInfo(init);
        SchemeRouter.handleUri("wlmaybe://main/tab?index=4", null);
        // The main page opened by the tab link holds the group tab under its class name as
        // fragment tag.
        Fragment tab = next(MainActivity.class).getSupportFragmentManager().findFragmentByTag(GroupTabFragment.class.getName());
        tab.requireView().findViewById(R.id.create_entrance_txt).performClick();
        // The create entrance shows a popup; its content root is the menu, and idling the main
        // looper runs its pending work before the entries are checked.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView().getRootView();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.assertUsable(menu, R.id.group_chat_create_txt, R.id.group_create_txt);
        menu.findViewById(R.id.group_create_txt).performClick();

        CreateGroupActivity create = next(CreateGroupActivity.class);
        // The laid-out page is saved under group_create and must offer its back, cover, name,
        // manifesto and open controls.
        View page = Screen.layOut(create);
        Screen.save(page, "group_create");
        Screen.assertUsable(page, R.id.btn_back, R.id.rl_flock_pic, R.id.et_flock_name, R.id.et_flock_manifesto, R.id.tv_flock_open);
        // Storage permissions are granted before the cover tap so the page's permission check lets
        // the gallery start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.rl_flock_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        // The storage permission check runs in the background; the queue also holds the page's own start.
        ShadowActivity.IntentForResult[] gallery = {null};
        // The same match-or-poll wait as in next, over the page's started-for-result queue, so the
        // gallery request is found with other entries ahead of it.
        BooleanSupplier opened = () -> gallery[0] != null && MatisseActivity.class.getName().equals(gallery[0].intent.getComponent().getClassName());
        waitFor(() -> opened.getAsBoolean() || (gallery[0] = shadowOf(create).getNextStartedActivityForResult()) != null && opened.getAsBoolean());
        // A real 20 by 20 PNG in the page's files dir stands as the picked picture, so the page
        // has an existing file to read and upload.
        File picture = new File(create.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery request with RESULT_OK and the file's path as the only entry of the
        // selection list.
        shadowOf(create).receiveResult(gallery[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(picture.getPath()))));
        // The change-image label appearing marks that the page took the cover.
        waitFor(() -> create.findViewById(R.id.tv_change_img).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.et_flock_name)).setText("Night owls");
        ((EditText) create.findViewById(R.id.et_flock_manifesto)).setText("We talk late");
        create.findViewById(R.id.tv_flock_open).performClick();

        GroupChatActivity chat = next(GroupChatActivity.class);
        // The chat page's intent carries the new team's IM id, which keys the IM stub's team
        // record.
        String team = chat.getIntent().getStringExtra("group_im_id");
        assertEquals("Night owls", ImServer.team(team).getName());
        assertTrue(ImServer.team(team).getMembers().contains(me.user_info.im_account.accid));
        assertEquals("FAMILY_GROUP", chat.getIntent().getStringExtra("GROUP_TYPE"));
        String cover = ((GroupChatInfo) chat.getIntent().getParcelableExtra("group_chat_data_bean")).getCover();
        // The cover URL is the API's base URL followed by an object key; cutting off the base
        // leaves the key the upload stub must hold, so a cover of base plus k must find k.
        assertTrue(UFileApi.objects(api.store).containsKey(cover.substring(api.url().length())));
        assertEquals("Night owls", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(create.isFinishing());
    }

    /**
     * Seeds group 7 on IM team team-7, owned by the signed-in user, edits it from its profile and
     * expects the IM team and the profile page still open to show the new values.
     */
    @Test
    public void theOwnerEditsTheFamilyFromItsProfile() throws Exception {
        ImServer.createTeam("team-7", "Fans", me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", me.uid);
        AppRouter.openGroupProfile(7);
        GroupProfileActivity profile = next(GroupProfileActivity.class);
        TextView name = profile.findViewById(R.id.tv_group_name);
        // The name arrives from the server after the page opens, so the edit tap waits for it.
        waitFor(() -> "Fans".contentEquals(name.getText()));
        profile.findViewById(R.id.tv_group_info_edit).performClick();

        CreateGroupActivity edit = next(CreateGroupActivity.class);
        // The edit page is the create page, filled with the group's current name.
        assertEquals("Fans", ((EditText) edit.findViewById(R.id.et_flock_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_flock_name)).setText("Best fans");
        ((EditText) edit.findViewById(R.id.et_flock_manifesto)).setText("All welcome");
        edit.findViewById(R.id.tv_flock_open).performClick();
        // The page finishes once the save is answered; only then are the IM team and profile
        // checked.
        waitFor(edit::isFinishing);

        assertEquals("Best fans", ImServer.team("team-7").getName());
        // The profile page, never reopened, shows the new name and manifesto.
        assertEquals("Best fans", name.getText().toString());
        assertEquals("All welcome", ((TextView) profile.findViewById(R.id.tv_group_sign)).getText().toString());
    }

    @Test
    public void theOwnerAcceptsAnApplicationFromTheFamilyChat() throws Exception {
        AccountInfo bob = user("13800000032", "Bob", 1);
        ImServer.createTeam("team-7", "Fans", me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", me.uid);
        // The applicant is queued on group 7 in the store before the chat opens, so the chat's
        // count reflects one applicant.
        GroupApi.applicants(api.store, 7).add(bob.uid);
        AppRouter.openGroupChat(7, "Fans", "team-7");
        GroupChatActivity chat = next(GroupChatActivity.class);
        TextView applyCount = chat.findViewById(R.id.apply_count_txt);
        // The count is filled after the page loads; the wait is for the text it shows with the one
        // seeded applicant.
        waitFor(() -> "1人".contentEquals(applyCount.getText()));
        chat.findViewById(R.id.group_apply_cs).performClick();

        FamilyApplyActivity applications = next(FamilyApplyActivity.class);
        RecyclerView list = applications.findViewById(R.id.rv_list);
        // The adapter is set asynchronously; the row is checked only once it holds one entry.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        Screen.save(Screen.layOut(applications), "family_apply");
        Screen.assertUsable(list.getChildAt(0), R.id.iv_family_header, R.id.tv_family_name, R.id.tv_family_repulse, R.id.tv_family_consent);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_family_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_family_consent).performClick();
        // Accepting is complete once the store's member list has grown to two.
        waitFor(() -> GroupApi.members(api.store, 7).size() == 2);

        // Members keep join order, owner first and the accepted applicant second, while the
        // applicant list is emptied and the IM team gains the applicant's account.
        assertEquals("[" + me.uid + "," + bob.uid + "]", GroupApi.members(api.store, 7).toString());
        assertTrue(ImServer.team("team-7").getMembers().contains(bob.user_info.im_account.accid));
        assertEquals("[]", GroupApi.applicants(api.store, 7).toString());
    }
}
