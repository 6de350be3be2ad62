/*
 * Wraps a main tabs view that the caller has already inflated, rooted in a RelativeLayout. bind
 * looks up five required children: two pagers, two progress bars and a tab layout. It stores them
 * in final fields and throws a NullPointerException naming the first absent id. There is no
 * inflate method or getRoot, so the root must come from the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

public final class MainTabsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager viewPager;

  private MainTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ViewPager mainViewPager,
      @NonNull TabLayout tabLayout, @NonNull ProgressBar progressBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.mainViewPager = mainViewPager;
    this.tabLayout = tabLayout;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    int id;
    // The views come in same-typed pairs. If the mainViewPager and viewPager ids were swapped, or
    // the two progress bar ids, the wrong view would be bound with no error, because only absence
    // is detected.
    missingId: {
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another class throws ClassCastException
      // only after all five children are found.
      return new MainTabsBinding((RelativeLayout) rootView, loadingProgressBar, mainViewPager,
          tabLayout, progressBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
