/*
 * Fans every RtcEventListener callback out to a list of registered listeners, and implements the
 * interface itself so one instance can go wherever a single listener is expected. Listeners are
 * held through weak references in a CopyOnWriteArrayList. Each callback walks a snapshot of the
 * list in registration order and skips references whose listener has been garbage collected.
 * Registration does not deduplicate, and removal drops every entry that matches the given
 * listener.
 */
package rtc.signaling.impl;

import rtc.signaling.RtcEventListener;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackBroadcaster implements RtcEventListener {
    /**
     * Weak references mean the broadcaster never keeps a listener alive: a listener with no other
     * strong reference can be collected and then quietly stops receiving events. The copy-on-write
     * list lets callbacks run while other threads add or remove entries, at the cost of copying
     * the array on each change.
     */
    public CopyOnWriteArrayList<WeakReference<RtcEventListener>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RtcEventListener listener) {
        // Adding the same listener twice creates two entries, so it then receives every event
        // twice.
        WeakReference<RtcEventListener> weakReference = new WeakReference<>(listener);
        listeners.add(weakReference);
    }

    /**
     * Counts entries, not live listeners, so cleared references still make it return false.
     */
    public boolean isEmpty(){
        return listeners == null || listeners.isEmpty();
    }

    @Override
    public void onUserLeft(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserLeft(userId);
            }
        }
    }

    @Override
    public void onUserRejected(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserRejected(userId);
            }
        }
    }

    @Override
    public void onUserBusy(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserBusy(userId);
            }
        }
    }

    @Override
    public void onUserCanceled(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserCanceled(userId);
            }
        }
    }

    @Override
    public void onUserTimeout(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserTimeout(userId);
            }
        }
    }

    @Override
    public void onDisconnect(int reason) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onDisconnect(reason);
            }
        }
    }

    /**
     * Compares by identity and keeps looping after a match, so every duplicate entry is removed.
     * Removing while iterating is allowed because the iterator works on a snapshot. Passing null
     * removes every cleared reference, since get() on a collected listener returns null.
     */
    public void removeListener(RtcEventListener listener) {
        for (WeakReference<RtcEventListener> reference : listeners) {
            if (reference != null) {
                RtcEventListener eventListener = reference.get();
                if (eventListener == listener) {
                    listeners.remove(reference);
                }
            }
        }
    }

    @Override
    public void onMemberChanged(int count, String createId, boolean isInChannel) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onMemberChanged(count, createId, isInChannel);
            }
        }
    }

    @Override
    public void onInvited(InvitedEvent event) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onInvited(event);
            }
        }
    }

    @Override
    public void onUserAccepted(String account) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserAccepted(account);
            }
        }
    }

    @Override
    public void onUserJoined(String userId) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserJoined(userId);
            }
        }
    }

    @Override
    public void onUserVideoChanged(String userId, boolean isVideo) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserVideoChanged(userId, isVideo);
            }
        }
    }

    @Override
    public void onUserAudioChanged(String userId, boolean isVideo) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserAudioChanged(userId, isVideo);
            }
        }
    }

    @Override
    public void onVolumeUpdate(Entry<String, Integer>[] volumes) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onVolumeUpdate(volumes);
            }
        }
    }

    @Override
    public void onChannelTypeChanged(ChannelType channelType) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onChannelTypeChanged(channelType);
            }
        }
    }

    @Override
    public void onConnected() {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onConnected();
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onNetworkChanged(isConnected);
            }
        }
    }

    @Override
    public void onUserRoleChanged(String userId, int newRole ,int oldRole) {

        for (WeakReference<RtcEventListener> listenerReference :
                listeners) {

            RtcEventListener eventListener = listenerReference.get();
            if (eventListener != null){
                eventListener.onUserRoleChanged(userId, newRole, oldRole);
            }
        }
    }

}
