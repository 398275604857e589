/*
 * Handles the input method's reply to a show or hide request and notifies KeyboardHelper only when
 * the reply says the soft keyboard ended up hidden, whether it just closed or was already closed.
 */
package cn.lannenia.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import app.core.util.KeyboardHelper;

public final class KeyboardResultReceiver extends ResultReceiver {

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardHelper.onSoftInputHidden();
        }
    }

    protected KeyboardResultReceiver() {
        super((Handler) null);
    }
}
