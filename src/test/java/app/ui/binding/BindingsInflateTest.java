/*
 * Scans the folder that holds the compiled binding classes and tests each class whose name ends in
 * Binding plus optional digits. Each class is loaded by reflection, and its view comes from one of
 * three paths: a known layout id handed to its static bind method, the three-argument inflate
 * method, or the two-argument inflate used for merge layouts. Failures are collected instead of
 * thrown straight away, so one run reports every broken binding together. hasMethod picks the
 * inflate form by exact parameter types.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.R;

import java.io.File;
import java.lang.reflect.Method;
import com.jalsario.premium.coloring.book.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Every binding class in the build inflates its layout and finds each view it looks up: the layouts
 * under res/layout hold the ids and view types that the bindings cast to.
 */
@RunWith(AppTestRunner.class)
public class BindingsInflateTest {

    /** Bindings without an inflate method: the layout that their caller's ViewStub inflates. */
    private static final Map<String, Integer> BIND_ONLY = new HashMap<>();

    static {
        // Keys are plain class names as they appear in the folder listing. A class listed here
        // always goes through bind, even if it also has an inflate method.
        BIND_ONLY.put("ColoringListBinding", R.layout.coloring_list);
        BIND_ONLY.put("MainTabsBinding", R.layout.main_tabs);
        BIND_ONLY.put("MainTabsBinding2", R.layout.main_tabs_2);
        BIND_ONLY.put("PremiumDialogBinding", R.layout.dialog_premium_v2);
        BIND_ONLY.put("RecyclerDialogBinding", R.layout.recycler_dialog);
    }

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        // Every compiled binding class beside GalleryItemBinding.
        File dir = new File(GalleryItemBinding.class.getResource("GalleryItemBinding.class").getPath())
                .getParentFile();
        List<String> failed = new ArrayList<>();
        for (String file : dir.list()) {
            // Matches names such as GalleryItemBinding.class or MainTabsBinding2.class. Inner
            // classes such as FooBinding$1.class are skipped, because \w does not match the dollar
            // sign.
            if (file.matches("\\w+Binding\\d*\\.class")) {
                String name = file.substring(0, file.length() - ".class".length());
                try {
                    inflatesAndBinds(name);
                } catch (Throwable e) {
                    // Reflective invoke wraps whatever the binding threw in an
                    // InvocationTargetException, so the cause is reported when there is one. This
                    // gives, for example, the ClassCastException from a view of the wrong type.
                    failed.add(name + ": " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
        // The joined failures become the assertion message, one binding per line, and the test
        // fails only if at least one binding failed.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    private void inflatesAndBinds(String name) throws Exception {
        Class<?> binding = Class.forName("app.ui.binding." + name);
        // The layouts are inflated in a context themed with AppTheme, so views that read theme
        // attributes can resolve them.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        Object bound;
        if (BIND_ONLY.containsKey(name)) {
            // With attachToRoot false, the parent only supplies layout params, and the layout's
            // own root is returned and passed to bind.
            View root = inflater.inflate(BIND_ONLY.get(name), parent, false);
            bound = binding.getMethod("bind", View.class).invoke(null, root);
        } else if (hasMethod(binding, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class)) {
            bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } else {
            // A <merge> layout: inflated straight into the parent.
            bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
        }
        assertNotNull(bound);
        // getRoot is checked only when the class has a public getRoot method with no parameters.
        if (hasMethod(binding, "getRoot")) {
            assertNotNull(binding.getMethod("getRoot").invoke(bound));
        }
    }

    private static boolean hasMethod(Class<?> type, String method, Class<?>... params) {
        for (Method m : type.getMethods()) {
            // Parameter arrays must match exactly, so boolean.class matches only a primitive
            // boolean parameter and not Boolean.
            if (m.getName().equals(method) && Arrays.equals(m.getParameterTypes(), params)) {
                return true;
            }
        }
        return false;
    }
}
