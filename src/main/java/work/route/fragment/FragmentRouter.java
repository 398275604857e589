package work.route.fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Gets the provider that a router path names, typed as the caller asks.
 */
public class FragmentRouter {

    public static <T> T build(Class<T> type, String path) {
        return type.cast(ARouter.getInstance().build(path).navigation());
    }
}
