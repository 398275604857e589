/*
 * Signs a user in against the API stub, opens the main activity on the Mine tab and saves a
 * screenshot of it. It then checks that the named header and fixed-row controls, every row the
 * list has laid out and the first module entry are usable. It reuses the wait helper of
 * MineTabTest and signs out at the end to undo the saved session.
 */
package app.feature.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.ManorHomeApi;
import testing.LocalApi;
import testing.Screen;

/** The Mine tab as a person sees it: the head's entries, the wallet, the fixed entries, the manor and game rows and the modules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MineTabScreenTest {

    @Test
    public void eachEntryIsShownWithItsWord() throws Exception {
        ApiServer api = LocalApi.fresh();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000192", "Ann", 1)).toString(), AccountInfo.class);
        // Records a manor for the user so the manor row has data to show.
        ManorHomeApi.record(api.store, me.uid, "Ann's manor", 10, 100, "FREE");
        UserSession.saveAccount(me, true);
        // The privacy agreement is marked before the main activity starts.
        AppPrefs.markPrivacyAgreed();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the user info with its vip info, which the tab's header shows.
        MineTabTest.waitFor(() -> UserSession.getUserInfo().vip_info != null);
        main.get().findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MINE)).binding.rvList;
        // Waits until the list holds more than 5 items before laying out the screen.
        MineTabTest.waitFor(() -> list.getAdapter().getItemCount() > 5);
        View decor = Screen.layOut(main.get());
        Screen.save(decor, "mine-tab");

        Screen.assertUsable(decor, R.id.vip_cs, R.id.avatar_view, R.id.tv_user_name, R.id.ll_my_friends, R.id.ll_my_follower,
                R.id.ll_my_love_me, R.id.ll_my_diamond, R.id.coin_cs, R.id.money_cs, R.id.shop_ll, R.id.active_task_ll, R.id.trade_ll,
                R.id.package_ll, R.id.manor_name_tv, R.id.game_name_txt);
        // The modules list sits inside the decor; only its first entry is checked.
        RecyclerView modules = decor.findViewById(R.id.rv_mine_tab_list);
        List<View> rows = new ArrayList<>();
        // Every laid-out row of the main list plus the first module entry are checked together.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        rows.add(modules.getChildAt(0));
        Screen.assertUsable(rows.toArray(new View[0]));
        main.pause().stop().destroy();
        UserSession.signOut();
    }
}
