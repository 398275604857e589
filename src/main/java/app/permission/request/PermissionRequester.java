/*
 * request hands the names to AndPermission and runs the same report on grant and on denial; report
 * checks each name again instead of using the lists AndPermission passes, so the answers reflect
 * the state at that moment.
 */
package app.permission.request;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for runtime permissions (through AndPermission) and reports each permission's
 * answer, then all of them.
 */
public class PermissionRequester {

    public interface Listener {
        void onPermission(Permission permission);

        void onPermissions(List<Permission> results);
    }

    public void request(final Activity activity, final Listener listener, final String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted -> report(activity, listener, permissions))
                .onDenied(denied -> report(activity, listener, permissions))
                .start();
    }

    private static void report(Activity activity, Listener listener, String... permissions) {
        List<Permission> results = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = AndPermission.hasPermissions(activity, name);
            // The rationale is looked up only for a denied name: denied once gives true, denied
            // for good gives false, and a granted name always gives false.
            Permission permission = new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
            // One call per name in the requested order, then a single call with all of them.
            listener.onPermission(permission);
            results.add(permission);
        }
        listener.onPermissions(results);
    }
}
