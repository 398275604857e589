/*
 * Hooks the app into FlutterBoost through t.c(). initFlutterRouter hands it a router callback and
 * an engine callback, and newMethodChannel later builds a "flutter_native_channel" on the engine
 * cached under "flutter_boost_default_engine". On each push the router adds JSON-encoded base
 * params, the session's nickname and avatar and a fixed "environment" value to the caller's
 * params. It then starts WLFlutterActivity on that same engine id. newMethodChannel yields null
 * while no engine is cached under that id.
 */
package cn.lannenia.favo.flutter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import c.n.o_2;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import f.c.b.u.JsonUtils;
import f.c.c.g.UserSession;
import f.c.c.j.FlutterMethodHandler;
import f.c.c.o.CommonParams;

import g.l.a.t;
import g.l.a.u;

import h.a.d.a.e_2;
import h.a.d.b.a;
import h.a.d.b.b_2;
import h.a.e.a.k_2;

import java.util.HashMap;
import java.util.Map;

@Keep
public class FlutterManager {

    public static void initFlutterRouter(final Application application) {
        u mRouter = new u() {
            @Override
            public void a(String url, String uniqueId, Map<String, Object> params) {

                HashMap<String, Object> baseParams = new HashMap<>();
                CommonParams.putBaseParams(application, baseParams);

                // The caller's params map is written into in place, so it must be mutable, and any
                // existing entries under these keys are overwritten.
                params.put("baseParams", JsonUtils.toJson(baseParams));

                HashMap<String, Object> userInfo = new HashMap<>();
                userInfo.put("nickName", UserSession.getNickName());
                userInfo.put("avatar", UserSession.getAvatar());

                params.put("userInfo", JsonUtils.toJson(userInfo));
                params.put("environment", "release");


                FlutterBoostActivity.a builder = new FlutterBoostActivity.a(WLFlutterActivity.class, "flutter_boost_default_engine");
                builder.a(e_2.opaque);
                builder.a(false);
                builder.a(url);
                builder.a(params);
                Intent intent = builder.a(t.c().a());

                t.c().a().startActivity(intent);
            }

            // This two-argument form is left empty, so calls through it start nothing.
            @Override
            public void a(String url, Map<String, Object> params) {

            }
        };


        t.c_2 engineListener = new t.c_2() {
            @Override
            public void a(a engine) {
                engine.m();
            }
        };


        t.c().a(application, mRouter, engineListener);
    }

    public static k_2 newMethodChannel(Context activity, o_2 lifecycleOwner) {
        a flutterEngine = b_2.a().a("flutter_boost_default_engine");
        k_2 methodChannel = null;
        // Without a cached engine, no channel or handler is made and the caller gets null.
        if (flutterEngine != null) {
            methodChannel = new k_2(flutterEngine.e(), "flutter_native_channel");
            methodChannel.a(new FlutterMethodHandler(activity, lifecycleOwner));
        }

        return methodChannel;
    }
}
