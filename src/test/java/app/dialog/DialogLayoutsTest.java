/*
 * Builds a themed AppCompat activity under Robolectric, then scans the compiled class directories
 * of two dialog packages for concrete BaseWindowDialog subclasses that have a public constructor
 * taking only a Context. Each match is constructed against the activity, shown and then dismissed.
 * Any throwable is stored with the class's simple name instead of failing at once, so one run
 * reports every broken dialog. At the end the activity is torn down, and the test asserts that the
 * failure list is empty (its joined text is the message) and that more than 20 dialogs were shown.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every window dialog of the part that is built on a context alone shows: its onCreate inflates its
 * layout and finds each view it looks up, of the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLayoutsTest {
    @Test
    public void eachDialogShowsItsLayout() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // setTheme is called on the unstarted activity before setup(), so the app theme is already
        // in place when onCreate runs and the dialogs later resolve their layout attributes
        // against it.
        controller.get().setTheme(cn.lannenia.favo.R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<String> failures = new ArrayList<>();
        int shown = 0;
        for (String pkg : new String[] {"app.dialog", "cn.lannenia.maybe.dialog"}) {
            // The class files are read from target/classes relative to the working directory, so
            // the test depends on the build output being there.
            for (String name : new File("target/classes", pkg.replace('.', '/')).list()) {
                // This skips nested and anonymous classes, whose file names contain '$', and any
                // file that is not a class.
                if (name.contains("$") || !name.endsWith(".class")) {
                    continue;
                }
                Class<?> cls = Class.forName(pkg + "." + name.replace(".class", ""));
                if (!BaseWindowDialog.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) {
                    continue;
                }
                Constructor<?> constructor;
                try {
                    // getConstructor finds only public constructors. A dialog that needs more than
                    // a Context, or has no public one, is skipped and not counted as a failure.
                    constructor = cls.getConstructor(Context.class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                try {
                    BaseWindowDialog dialog = (BaseWindowDialog) constructor.newInstance(activity);
                    dialog.show();
                    dialog.dismiss();
                    shown++;
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the constructor in
                    // InvocationTargetException, so the cause is reported when there is one.
                    failures.add(cls.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
        controller.pause().stop().destroy();
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This guards against a scan that silently finds few or no dialogs, which would make the
        // empty failure list meaningless.
        assertTrue(shown > 20);
    }
}
