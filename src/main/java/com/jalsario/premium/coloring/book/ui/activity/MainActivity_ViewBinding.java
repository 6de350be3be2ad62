/*
 * Binds a MainActivity to its layout. The constructor finds each view by id under the root view,
 * casts it to the type the activity field needs and stores it, and sends clicks on adLoadingRoot
 * to onAdLoadingRootClick through a debouncing listener. unbind clears those fields and the
 * listener and throws IllegalStateException if it is called a second time.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TabLayout;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View adLoadingRootButton;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.mainRoot = Utils.findRequiredViewAsType(view, R.id.mainRoot, "field 'mainRoot'", ViewGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // progressBar is taken as a plain View here, without a ProgressBar cast.
    target.progressBar = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar'");
    target.topLayout = Utils.findRequiredViewAsType(view, R.id.topLayout, "field 'topLayout'", TopLayout.class);
    target.tutorialHand = Utils.findRequiredViewAsType(view, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    // The view is looked up once and kept both as the cast ViewGroup in the activity and as the
    // listener holder in this object.
    View adLoadingRootView = Utils.findRequiredView(view, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onAdLoadingRootClick'");
    target.adLoadingRoot = Utils.castView(adLoadingRootView, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
    adLoadingRootButton = adLoadingRootView;

    adLoadingRootButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAdLoadingRootClick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.fragmentContainer = Utils.findRequiredView(view, R.id.fragmentContainer, "field 'fragmentContainer'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRoot = null;
    target.tabLayout = null;
    target.progressBar = null;
    target.topLayout = null;
    target.tutorialHand = null;
    target.adLoadingRoot = null;
    target.viewPager = null;
    target.fragmentContainer = null;

    // Removing the listener drops its captured reference to the activity. This object's own field
    // is used because adLoadingRoot on the activity is already null.
    adLoadingRootButton.setOnClickListener(null);
    adLoadingRootButton = null;
  }
}
