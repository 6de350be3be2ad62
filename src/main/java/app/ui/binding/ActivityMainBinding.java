/*
 * Inflates or wraps the main activity layout, looks up each required child view once and exposes
 * them as final typed fields. Both inflate overloads end in bind. bind walks the ids in a fixed
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TabLayout;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

/**
 * Holds the views of R.layout.activity_main: the top bar, the tab pager with its overlay fragment
 * layout and the bottom tab bar, plus the tutorial hand and the two loading covers.
 */
public final class ActivityMainBinding {
  /**
   * The layout root itself, cast to FrameLayout in bind and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TopLayout topBar;

  @NonNull
  public final ImageView tutorialHandView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every view has been found; no field can be
   * null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentLayout,
      @NonNull FrameLayout loadingLayout, @NonNull FrameLayout loadingOverlay,
      @NonNull LinearLayout mainLayout, @NonNull TabLayout tabLayout, @NonNull TopLayout topBar,
      @NonNull ImageView tutorialHandView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.loadingLayout = loadingLayout;
    this.loadingOverlay = loadingOverlay;
    this.mainLayout = mainLayout;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tutorialHandView = tutorialHandView;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the call returns the layout root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first missing id is named in the error.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and control breaks out of the
    // labeled block, it still names the missing view.
    int id;
    missingId: {
      id = R.id.fragmentLayout;
      // findChildViewById searches only the root's descendants, so the root's own id never matches
      // here.
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tutorialHandView;
      ImageView tutorialHandView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHandView == null) {
        break missingId;
      }

      // Checked last, so when several views are missing the message names an earlier one. For
      // example, with topBar and viewPager both absent it names topBar.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, fragmentLayout, loadingLayout,
          loadingOverlay, mainLayout, tabLayout, topBar, tutorialHandView, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
