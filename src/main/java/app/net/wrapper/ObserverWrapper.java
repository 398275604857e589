package app.net.wrapper;

import app.net.error.ApiException;
import app.net.observer.BaseObserver;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Adapts a BaseObserver to the three callbacks of Observable.subscribe; every error reaches the
 * observer as an ApiException. A null observer drops the results.
 */
public class ObserverWrapper<T> {
    public final Consumer<T> onNextConsumer;
    public final Consumer<Throwable> onErrorConsumer;
    public final Action onCompleteAction;

    public ObserverWrapper(final BaseObserver<T> observer) {
        onNextConsumer = t -> {
            if (observer != null) observer.onNext(t);
        };
        onErrorConsumer = e -> {
            if (observer != null) observer.onError(ApiException.fromThrowable(e));
        };
        onCompleteAction = () -> {
            if (observer != null) observer.onCompleted();
        };
    }
}
