/*
 * Observer whose callbacks do nothing, except that errors caused by an unknown host get the
 * network-error message. A null response or cause is ignored.
 */
package app.net.observer;

import app.net.error.ApiException;

import java.net.UnknownHostException;

public class DefaultObserver<T> extends BaseObserver<T>{

    /**
     * 无网络的回调
     * @param response
     */
    @Override
    public void onError(ApiException response) {
        if (null != response){
            if (null != response.getCause()){
                if (response.getCause() instanceof UnknownHostException) {
                    response.setMessage("网络异常,请检查您的网络连接");
                }
            }
        }

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }



}
