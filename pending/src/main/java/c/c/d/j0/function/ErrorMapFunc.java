package c.c.d.j0.function;

import app.net.error.ApiException;

import e.a.i_2;

import e.a.r.d_2;

/**
 * Replaces any upstream error with the ApiException produced by fromThrowable.
 */
public class ErrorMapFunc<T> implements d_2<Throwable, i_2<T>> {

    @Override
    public i_2<T> a(Throwable throwable) throws Exception {
        return i_2.b(ApiException.fromThrowable(throwable));
    }
}
