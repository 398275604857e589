// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the observers registered for one event.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;

public class Observers<T> {
    private final List<Observer<T>> list = new ArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    public void fire(T event) {
        for (Observer<T> observer : new ArrayList<>(list)) {
            observer.onEvent(event);
        }
    }
}
