// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the callback of one step.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
