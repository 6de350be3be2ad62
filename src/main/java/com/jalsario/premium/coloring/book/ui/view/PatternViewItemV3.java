/*
 * Renders one selectable pattern tile. The constructor inflates a layout and binds its child
 * views, and bind() then loads the pattern image, marks the selected pattern and decides whether
 * the tile is usable or covered by a lock overlay. Clicks go out through
 * PatternCategoryAdapter.PatternListener: the overlay reports either the item or its category, and
 * the tile background reports a selection. bind must run only after construction, because
 * ButterKnife.bind in initView is what fills the fields.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.squareup.picasso.Picasso;

import app.adapters.PatternCategoryAdapter;

import app.analytics.AppPreferences;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

public class PatternViewItemV3 extends FrameLayout {
  @BindView(R.id.checked)
  public ImageView checked;
  @BindView(R.id.patternBackground)
  public View background;
  @BindView(R.id.patternView)
  ImageView patternView;
  @BindView(R.id.patternPremiumClick)
  public View premiumClick;

  public PatternViewItemV3(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.pattern_v1_item, this);
    ButterKnife.bind(this);
  }

  /**
   * Lock rules are checked in order. The category with id "premium" locks the tile unless the user
   * is premium, and the overlay then reports the item. Otherwise a non-null unlockText locks the
   * tile, and the overlay reports the category. Otherwise a positive unlockPrice locks it behind
   * an overlay with no click action. Otherwise the tile is enabled only when the diamond balance
   * covers the item price: 0 diamonds against price 1 leaves it disabled.
   */
  public void bind(PatternItem item, String unlockText, int unlockPrice, PatternCategoryItem category, int selectedPattern, PatternCategoryAdapter.PatternListener listener) {
    background.setBackgroundResource(category.getItemBackground());

    Picasso.get()
        .load(item.getImage())
        .transform(new CropSquareTransformation())
        .fit()
        .into(patternView);

    // Only the tile whose id equals selectedPattern shows the check mark.
    checked.setVisibility(item.getId() == selectedPattern ? VISIBLE : GONE);

    if (category.getId().equals("premium")) {
      if (AppPreferences.isPremium()) {
        background.setEnabled(true);
        premiumClick.setVisibility(GONE);
      } else {
        background.setEnabled(false);
        premiumClick.setVisibility(VISIBLE);
        premiumClick.setOnClickListener(v -> dispatchItemClick(listener, item, v));
      }
    } else if (unlockText != null) {
      background.setEnabled(false);
      premiumClick.setVisibility(VISIBLE);
      premiumClick.setOnClickListener(v -> dispatchCategoryClick(listener, category, v));
    } else {
      if (unlockPrice > 0) {
        background.setEnabled(false);
        premiumClick.setVisibility(VISIBLE);
        // Clearing the listener drops any handler left by an earlier bind of this same view.
        premiumClick.setOnClickListener(null);
      } else {
        background.setEnabled(AppPreferences.getDiamonds() >= item.getPrice());
        premiumClick.setVisibility(GONE);
      }
    }

    // Assigned on every branch, so selection reporting does not depend on which lock case ran;
    // whether taps reach it follows the enabled flag set above.
    background.setOnClickListener(v -> dispatchItemSelect(listener, item, v));
  }

  private static void dispatchCategoryClick(PatternCategoryAdapter.PatternListener listener, PatternCategoryItem item, View view) {
    listener.onCategoryClick(item);
  }

  private static void dispatchItemClick(PatternCategoryAdapter.PatternListener listener, PatternItem item, View view) {
    listener.onPatternClick(item);
  }

  private static void dispatchItemSelect(PatternCategoryAdapter.PatternListener listener, PatternItem item, View view) {
    listener.onPatternSelect(item);
  }
}
