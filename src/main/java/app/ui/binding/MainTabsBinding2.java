/*
 * Binds a FrameLayout root holding a background image, a tab layout and two view pagers to typed
 * fields. bind is the only entry point: it takes a view that is already inflated, looks up the
 * four children in order, and returns an instance or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

public final class MainTabsBinding2 {
  private final FrameLayout rootView;

  public final ImageView background;

  public final ViewPager mainViewPager;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private MainTabsBinding2(FrameLayout rootView, ImageView background, ViewPager mainViewPager,
      TabLayout tabLayout, ViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.mainViewPager = mainViewPager;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static MainTabsBinding2 bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out here with id set to that view. For example, if only tabLayout is
    // missing, background and mainViewPager are found and the message names tabLayout.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.mainViewPager;
      ViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type throws a
      // ClassCastException here.
      return new MainTabsBinding2((FrameLayout) rootView, background, mainViewPager, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
