/*
 * Test helpers that search the main activity's fragment tree, a view tree and Robolectric's list
 * of shown dialogs. The tree searches are depth-first and return the first match in child order,
 * or null; tab clicks a bottom tab and then idles so the switch settles.
 */
package com.jalsario.premium.coloring.book;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Finds what the main screen shows: its tabs, fragments, views and dialogs. */
public final class Screens {

    /**
     * Positions match the order of tabLayout's string tabs: the third name in that list clicks
     * R.id.tab3.
     */
    private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};

    private Screens() {
    }

    /** Taps the bottom tab with this id ("gallery", "stories", "my", "premium", "shop"). */
    public static void tab(MainActivity main, String tab) {
        // An unknown tab name gives indexOf -1, and TABS[-1] throws
        // ArrayIndexOutOfBoundsException.
        main.findViewById(TABS[main.binding.tabLayout.getStringTabs().indexOf(tab)]).performClick();
        AppStart.idle(1000);
    }

    /** The first fragment of this type, in the activity or nested in its fragments, that has a view. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * A fragment is checked before its children and its children before its later siblings; a
     * matching fragment without a view is skipped, but its child fragments are still searched.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T nested = find(fragment.getChildFragmentManager(), type);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The first shown view of this type under root, or null. */
    public static <T extends View> T view(View root, Class<T> type) {
        // A hidden root is not returned; its children are still visited, but isShown is false for
        // every view under a hidden one.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under root with this text, or null. */
    public static android.widget.TextView text(View root, CharSequence text) {
        // The whole text must match exactly: a TextView showing "Shop" does not match "shop" or
        // "Sho".
        if (root instanceof android.widget.TextView && root.isShown()
                && text.toString().contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest shown dialog of this type that is still showing, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // The loop does not stop at a match; each later match replaces found, so the last showing
        // dialog in ShadowDialog's order wins.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }
}
