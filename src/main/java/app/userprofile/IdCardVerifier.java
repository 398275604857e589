/*
 * Runs an ID card verification flow through a shared instance that is created on first use.
 * startVerify packs the card image URL, ID number, access token, user id and real name into a
 * Bundle together with page, colour, video, voice and logging flags. It makes a first call with
 * the application context, and that call's no-argument callback makes a second call with the
 * caller's context. The result of the second call becomes VerifyCallback.onSuccess or onError.
 */
package app.userprofile;

import android.content.Context;
import android.os.Bundle;

import d.t.a.e.a_2;

public class IdCardVerifier {

    public static IdCardVerifier instance;

    public static IdCardVerifier getInstance() {
        if (instance == null) {
            instance = new IdCardVerifier();
        }
        return instance;
    }

    public interface VerifyCallback {
        void onSuccess(String result);
        void onError(String errorCode);
    }

    public void startVerify(Context context, long uid, String accessToken, String idNum, String realName, String idCardUrl, VerifyCallback callback) {
        Bundle config = new Bundle();
        d.t.a.c.b_2.e_2 appInfo = new d.t.a.c.b_2.e_2(idCardUrl, idNum, "", "1.0.0", accessToken, String.valueOf(uid), realName, a_2.c_2.GRADE, "");
        config.putSerializable("inputData", appInfo);
        config.putBoolean("showSuccessPage", false);
        config.putBoolean("showFailPage", false);
        config.putString("colorMode", "custom");
        config.putBoolean("videoUpload", true);//是否需要上传刷脸流程的视频给服务器
        config.putBoolean("isDetectCloseEyes", false);//是否开启闭眼检测
        config.putBoolean("playVoice", true);
        config.putString("compareType", "idCard");
        config.putBoolean("isEnableLog", false);
        // The error path forwards error.a() as the code. A null or failing result on the second
        // call reports onError(null). If the callback is null, every outcome is dropped.
        d.t.a.c.b_2.F0().a(context.getApplicationContext(), config, new d.t.a.c.c.a_2() {
            @Override
            public void a() {
                d.t.a.c.b_2.F0().a(context, result -> {
                    if (result != null && result.b()) {
                        if (callback != null) {
                            callback.onSuccess(result.a());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                });
            }

            @Override
            public void a(d.t.a.c.d.a_2 error) {
                if (callback != null) {
                    callback.onError(error.a());
                }
            }
        });

    }
}
