package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.net.observer.BaseObserver;
import app.core.util.net.wrapper.ObserverWrapper;

import d.r.a.LifecycleProvider;
import d.r.a.f.ActivityEvent;
import d.r.a.f.FragmentEvent;

import e.a.i_2;

/**
 * 生命周期绑定
 * activity销毁时取消所有订阅
 */
public class LifecycleBinder {

    /**
     * Null when built from a Context that is not a LifecycleProvider, or when the Context
     * constructor got null; subscriptions then run unbound.
     */
    public LifecycleProvider provider;
    public Context context;

    public LifecycleBinder(Context context) {
        this.context = context;
        provider = findProvider();
    }

    public LifecycleBinder(LifecycleProvider provider) {
        this.provider = provider;
    }

    public LifecycleBinder(Context context, LifecycleProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Returns the context only when it also implements LifecycleProvider; any other context yields
     * null.
     */
    public final LifecycleProvider findProvider() {
        if (context != null && context instanceof LifecycleProvider) {
            return (LifecycleProvider) context;
        }
        return null;
    }

    public <T> void subscribeUntilDestroy(i_2<T> observable, BaseObserver<T> observer) {
        subscribeWithProvider(provider, observable, observer);
    }

    @SuppressLint("CheckResult")
    public static <T> void subscribeWithProvider(LifecycleProvider provider, i_2<T> observable, BaseObserver<T> observer) {
        ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
        if (provider != null) {
            if (provider instanceof Fragment) {
                observable.a(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).a(wrapper.onNext, wrapper.onError, wrapper.onComplete);
            } else if (provider instanceof Activity) {
                observable.a(provider.bindUntilEvent(ActivityEvent.DESTROY)).a(wrapper.onNext, wrapper.onError, wrapper.onComplete);
            } else {
                observable.a(wrapper.onNext, wrapper.onError, wrapper.onComplete);
            }
        } else {
            observable.a(wrapper.onNext, wrapper.onError, wrapper.onComplete);
        }
    }
}
