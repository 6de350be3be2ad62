package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every binding class in the build inflates its layout and finds each view it looks up: the layouts
 * under res/layout hold the ids and view types that the bindings cast to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    /** Bindings without an inflate method: the layout that their caller's ViewStub inflates. */
    private static final Map<String, Integer> BIND_ONLY = new HashMap<>();

    static {
        BIND_ONLY.put("ColoringListBinding", R.layout.coloring_list);
        BIND_ONLY.put("MainTabsBinding", R.layout.main_tabs);
        BIND_ONLY.put("MainTabsBinding2", R.layout.main_tabs_2);
        BIND_ONLY.put("PremiumDialogBinding", R.layout.dialog_premium_v2);
        BIND_ONLY.put("RecyclerDialogBinding", R.layout.recycler_dialog);
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() {
        // Every compiled binding class beside GalleryItemBinding.
        File dir = new File(GalleryItemBinding.class.getResource("GalleryItemBinding.class").getPath())
                .getParentFile();
        List<Object[]> names = new ArrayList<>();
        for (String file : dir.list()) {
            if (file.matches("\\w+Binding\\d*\\.class")) {
                names.add(new Object[] {file.substring(0, file.length() - ".class".length())});
            }
        }
        names.sort((a, b) -> ((String) a[0]).compareTo((String) b[0]));
        return names;
    }

    private final String name;

    public BindingsInflateTest(String name) {
        this.name = name;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        Class<?> binding = Class.forName("app.ui.binding." + name);
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        Object bound;
        if (BIND_ONLY.containsKey(name)) {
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
        if (hasMethod(binding, "getRoot")) {
            assertNotNull(binding.getMethod("getRoot").invoke(bound));
        }
    }

    private static boolean hasMethod(Class<?> type, String method, Class<?>... params) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && Arrays.equals(m.getParameterTypes(), params)) {
                return true;
            }
        }
        return false;
    }
}
