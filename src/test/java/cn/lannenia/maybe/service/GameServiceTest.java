package cn.lannenia.maybe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.IGameService;
import app.events.GameCommandEvent;
import app.events.GameShareCallbackEvent;

import cn.lannenia.maybe.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The game service: each start broadcasts MESSAGE_GAME_SERVICE (the main screen binds again on it),
 * and what the main screen sends through the binder reaches the game as events.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(GameCommandEvent event) {
        events.add(event.getData());
    }

    @Subscribe
    public void onEvent(GameShareCallbackEvent event) {
        events.add(event.is_success());
    }

    @Test
    public void startBroadcastsAndBinderForwardsCommands() throws Exception {
        ServiceController<GameService> controller = Robolectric.buildService(GameService.class).create().startCommand(0, 1);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("MESSAGE_GAME_SERVICE", broadcasts.get(broadcasts.size() - 1).getAction());

        EventBus.getDefault().register(this);
        try {
            IGameService service = IGameService.Stub.asInterface(controller.get().onBind(new Intent()));
            service.sendCommand("exit_app");
            service.shareCallback(true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("exit_app", events.get(0));
        assertTrue((Boolean) events.get(1));
    }

    /**
     * The game page and its service run in a process of their own: there the binder's event reaches only the
     * game, never the main page, which sends each game command on through the binder.
     */
    @Test
    public void theGameAndItsServiceRunInTheirOwnProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String game = pm.getActivityInfo(new ComponentName(app, GameActivity.class), 0).processName;
        assertEquals(game, pm.getServiceInfo(new ComponentName(app, GameService.class), 0).processName);
        assertTrue(!game.equals(app.getApplicationInfo().processName));
    }
}
