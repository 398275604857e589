// Stand-in for Umeng's common SDK (com.umeng.umsdk:common): the OAID comes from the phone maker's
// device services, which this host lacks, so the listener hears that there is none (null).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(null);
        }
    }
}
