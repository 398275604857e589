package app.router;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Starts ARouter with the @Route classes of the build. ARouter finds its route classes by scanning
 * the APK's dex files, which this host has none of: the build lists them in {@link RouteTable}.
 */
public class RouteRegistry implements IRouteGroup {

    /**
     * Called once by the Application before anything navigates.
     */
    public static void init(Application application) {
        try {
            // ARouter's own services (every navigation goes through its interceptor service) and
            // the app's routes must be known before ARouter.init looks the services up.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new RouteRegistry());
            // ARouter starts once a process and keeps the Application it started with, while this
            // host (Robolectric) gives the same process a new Application for each test.
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(application);
    }

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        for (int i = 0; i < RouteTable.ROUTES.length; i += 2) {
            String path = (String) RouteTable.ROUTES[i];
            Class<?> destination = (Class<?>) RouteTable.ROUTES[i + 1];
            // The same order as ARouter's annotation processor.
            RouteType type = Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                    : IProvider.class.isAssignableFrom(destination) ? RouteType.PROVIDER : RouteType.FRAGMENT;
            routes.put(path, RouteMeta.build(type, destination, path, path.split("/")[1], -1, Integer.MIN_VALUE));
        }
    }
}
