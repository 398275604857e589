/*
 * Finds binding classes by listing the compiled class files of two packages under target/classes
 * and loading each one by name. Each one's static inflate(LayoutInflater, ViewGroup, boolean) is
 * invoked by reflection against a throwaway FrameLayout parent. Failures are collected instead of
 * thrown, so one run reports every broken binding. The count of successful inflations guards
 * against a scan that finds nothing.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every binding class that inflates a layout finds each view it looks up, of the type it casts to
 * (bind throws NullPointerException naming a missing id, a cast throws ClassCastException).
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void eachBindingInflatesItsLayout() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        activity.setTheme(cn.lannenia.favo.R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : new String[] {"app.ui.binding", "im.ui.binding"}) {
            for (String name : new File("target/classes", pkg.replace('.', '/')).list()) {
                // Nested classes carry "$" in their file names and are skipped along with anything
                // that is not a top-level Binding class.
                if (name.contains("$") || !name.endsWith("Binding.class")) {
                    continue;
                }
                Class<?> cls = Class.forName(pkg + "." + name.replace(".class", ""));
                Method inflate;
                try {
                    inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                } catch (NoSuchMethodException e) {
                    // A binding without this three-argument inflate is skipped, not counted as a
                    // failure.
                    continue;
                }
                try {
                    // The receiver is null because inflate is static; attachToRoot false means the
                    // FrameLayout only supplies layout params.
                    inflate.invoke(null, inflater, new FrameLayout(activity), false);
                    inflated++;
                } catch (InvocationTargetException e) {
                    // Reflection wraps what inflate threw, so getCause gives the
                    // NullPointerException or ClassCastException naming the broken view.
                    failures.add(cls.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        controller.pause().stop().destroy();
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Without this check, a scan that found no bindings would pass with zero failures.
        assertTrue(inflated > 0);
    }
}
