/*
 * Subscribes a BaseObserver to an RxJava Observable through an ObserverWrapper, whose three
 * consumers are what actually get subscribed. When a LifecycleProvider is known, the subscription
 * also ends with the host's lifecycle. An instance holds a provider, which it either finds from a
 * Context that is itself a LifecycleProvider or receives directly. The static
 * subscribeWithProvider does all the work, and every other method here only forwards to it. A
 * Fragment provider unbinds at DESTROY_VIEW and an Activity provider at DESTROY. Any other
 * provider, or none, leaves the subscription running until the Observable terminates.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.net.observer.BaseObserver;
import app.net.wrapper.ObserverWrapper;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

/**
 * 生命周期绑定
 * activity销毁时取消所有订阅
 */
public class LifecycleBinder {

    public LifecycleProvider provider;
    public Context context;

    public LifecycleBinder(Context context) {
        this.context = context;
        // findProvider reads the context field, so the context must be assigned first. A context
        // that is not a LifecycleProvider leaves provider null, and subscriptions made through
        // this binder are then unbound.
        provider = findProvider();
    }

    /**
     * Leaves context null, because only the provider is used when subscribing.
     */
    public LifecycleBinder(LifecycleProvider provider) {
        this.provider = provider;
    }

    public LifecycleBinder(Context context, LifecycleProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Returns the context itself cast to LifecycleProvider, for example an activity that
     * implements it, and otherwise null.
     */
    public final LifecycleProvider findProvider() {
        if (context != null && context instanceof LifecycleProvider) {
            return (LifecycleProvider) context;
        }
        return null;
    }

    public <T> void subscribeUntilDestroy(Observable<T> observable, BaseObserver<T> observer) {
        subscribeWithProvider(provider, observable, observer);
    }

    /** The name LantaRenApi calls subscribeUntilDestroy by. */
    public <T> void observe(Observable<T> observable, BaseObserver<T> observer) {
        subscribeUntilDestroy(observable, observer);
    }

    /**
     * The Disposable returned by subscribe is not kept, so ending the subscription depends only on
     * the lifecycle binding chosen below.
     */
    @SuppressLint("CheckResult")
    public static <T> void subscribeWithProvider(LifecycleProvider provider, Observable<T> observable, BaseObserver<T> observer) {
        ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
        if (provider != null) {
            // Fragment is checked before Activity. DESTROY_VIEW ends the stream when the
            // fragment's view is torn down, which happens before the fragment itself is destroyed.
            if (provider instanceof Fragment) {
                observable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(wrapper.onNextConsumer, wrapper.onErrorConsumer, wrapper.onCompleteAction);
            } else if (provider instanceof Activity) {
                observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(wrapper.onNextConsumer, wrapper.onErrorConsumer, wrapper.onCompleteAction);
            } else {
                // A provider that is neither a Fragment nor an Activity gets no lifecycle binding.
                observable.subscribe(wrapper.onNextConsumer, wrapper.onErrorConsumer, wrapper.onCompleteAction);
            }
        } else {
            // Without a provider the subscription is unbound and lasts until the Observable
            // completes or errors.
            observable.subscribe(wrapper.onNextConsumer, wrapper.onErrorConsumer, wrapper.onCompleteAction);
        }
    }

    /**
     * The names other callers use for subscribeWithProvider.
     */
    public static <T> void bind(LifecycleProvider provider, Observable<T> observable, BaseObserver<T> observer) {
        subscribeWithProvider(provider, observable, observer);
    }

    public static <T> void bindToLifecycle(LifecycleProvider provider, Observable<T> observable, BaseObserver<T> observer) {
        subscribeWithProvider(provider, observable, observer);
    }

    public static <T> void request(LifecycleProvider provider, Observable<T> observable, BaseObserver<T> observer) {
        subscribeWithProvider(provider, observable, observer);
    }
}
