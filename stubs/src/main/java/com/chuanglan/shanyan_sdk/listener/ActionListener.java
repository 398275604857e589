// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the callback for taps on the
// authorization page (agreement box, login button, custom views).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
