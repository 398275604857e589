/*
 * Offers static helpers to start and stop a background service, and keeps one player controller
 * shared across the process.
 */
package cn.lannenia.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import player.core.PlayerController;

/**
 * 播放器后台
 */
public class PlayerService extends Service {
    public static PlayerController currentPlayer;

    public PlayerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }

    public static void startPlayer(Context context) {
        Intent intent = createServiceIntent(context);
        context.startService(intent);
    }

    public static void stopPlayer(Context context) {
        Intent intent = createServiceIntent(context);
        context.stopService(intent);
    }

    public static Intent createServiceIntent(Context context) {
        return new Intent(context, PlayerService.class);
    }

    /**
     * A different new player first stops and clears the old one. Passing the current instance
     * keeps it playing, and passing null stops the current player and leaves none.
     */
    public static void setCurrentPlayer(PlayerController player) {
        if (PlayerService.currentPlayer != null && player != PlayerService.currentPlayer) {
            PlayerService.currentPlayer.stop();
            PlayerService.currentPlayer = null;
        }

        PlayerService.currentPlayer = player;
    }
}
