package cn.lannenia.maybe.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.ManorNoticeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/** The manor page drawn as its owner sees it: the title, funds and energy, the twelve lands, the menus and the steal tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ManorScreenTest {
    private ActivityController<ManorActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void theOwnerCanUseTheManorPage() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000091", "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.setManorGuideShown(true);
        AppRouter.openManor(UserSession.getUid());
        controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        ManorActivity page = controller.get();
        TextView funds = page.findViewById(R.id.funds_tv);
        ManorFarmTest.waitFor(() -> "0".contentEquals(funds.getText()));
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ManorNoticeDialog.class.getName())).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = Screen.layOut(page);
        Screen.save(decor, "manor");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.avatar_iv, R.id.funds_tv, R.id.energy_tv,
                R.id.gift_shop_iv, R.id.task_iv, R.id.trend_iv, R.id.more_iv, R.id.seeds_iv, R.id.warehouse_iv,
                R.id.can_steal_tv, R.id.steal_my_plant_tv, R.id.group_steal_tv);
        View[] lands = new View[13];
        for (int i = 0; i < 12; i++) lands[i] = page.getLandView(i).landImage;
        lands[12] = page.getLandView(0).addPlantIv;
        Screen.assertUsable(lands);
    }
}
