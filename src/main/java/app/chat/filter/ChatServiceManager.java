package app.chat.filter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.chat.session.ChatObserver;
import app.user.cache.UserInfoCache;
import app.log.Logger;

import cn.lannenia.im.ChatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of service bindings, one per observer; all state is static.
 */
public class ChatServiceManager {
      public static class ConnectionInfo {
          public ServiceConnection connection;
          public ChatBinder binder;

          public ConnectionInfo(ServiceConnection connection, ChatBinder binder) {
              this.connection = connection;
              this.binder = binder;
          }
      }


    /**
     * An observer gets an entry when bindService is called; onServiceConnected fills in its binder,
     * so an entry with a null binder is bound but not yet connected.
     */
    public static Map<ChatObserver, ConnectionInfo> connections = new HashMap<>();

    /**
     * A null observer does nothing. Any exception is logged and swallowed, so callers never see a
     * failed unbind.
     */
    public static void unbindChatService(Context context, ChatObserver observer){
        if(observer == null) return;
        try {
            UserInfoCache.removeObserver(observer);
            // The entry is removed first, so a later bind for this observer starts a new binding.
            ConnectionInfo connectionInfo = connections.remove(observer);
            if (connectionInfo != null) {
                if (connectionInfo.connection != null) {
                    context.unbindService(connectionInfo.connection);
                }
                if (connectionInfo.binder != null) {
                    connectionInfo.binder.unregisterListener(observer);
                }
            }
        }catch (Exception e){
            Logger.error("BindChatService","unBindService 异常");
        }
    }


    public static void bindChatService(Context context, ChatObserver observer) {
        if (observer == null || context == null) return;
        // This lookup happens before addObserver, and the observer is added to the cache even when
        // it is already bound.
        ConnectionInfo connectionInfo = connections.get(observer);
        UserInfoCache.addObserver(observer);
        if (connectionInfo == null) {
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only a binder of the local class is used; any other binder leaves the
                    // observer unregistered with a null binder in its entry.
                    ConnectionInfo info = connections.get(observer);
                    // Only the connection still stored for this observer takes the binder; one
                    // already unbound is ignored.
                    if (service instanceof ChatBinder && info != null && info.connection == this) {
                        ChatBinder binder = (ChatBinder) service;
                        binder.registerListener(observer);
                        info.binder = binder;
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            connections.put(observer, new ConnectionInfo(connection, null));
            context.bindService(new Intent(context, ChatService.class), connection, Context.BIND_AUTO_CREATE );
        }
    }

    public static Map getConnections() {
        return connections;
    }
}
