package c.c.d.j0.function;

import app.net.error.ApiException;

import cn.lannenia.common.net.mode.ApiResult;

import e.a.i_2;

import e.a.j_2;

import e.a.r.d_2;

/**
 * Non-ApiResult values pass through; an ApiResult with a non-success status becomes an
 * ApiException carrying that status.
 */
public class ApiResultCheckFunc<T> implements d_2<T, j_2<T>> {
    @Override
    public j_2<T> a(T response) throws Exception {

        if (response instanceof ApiResult) {
            ApiResult result = (ApiResult) response;
            if (ApiException.isSuccess(result)) {
                return i_2.c(response);
            } else {
                int code = result.getStatus();

                return i_2.b(new ApiException(new Throwable(result.getDesc()), code));
            }
        }

        return i_2.c(response);
    }
}
