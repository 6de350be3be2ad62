/*
 * Builds one category card in a pattern picker. bind paints the category background and price
 * strip and works out the effective unlock text and price. It then shows either a single "none"
 * entry or one or two rows of new PatternViewItemV3 tiles, and passes those unlock values to every
 * tile so each applies its own lock rules. It also writes a price of 0 or 1 into the category's
 * PatternItem objects, so anything else holding those items sees the changed price. Clicks reach
 * the listener as category or pattern events.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;

import app.adapters.PatternCategoryAdapter;

import app.analytics.AppPreferences;

public class PatternViewV3 extends FrameLayout {

  @BindView(R.id.root)
  ViewGroup root;
  @BindView(R.id.priceRoot)
  ViewGroup priceRoot;
  @BindView(R.id.patternPrice)
  TextView patternPrice;
  @BindView(R.id.row1)
  LinearLayout row1;
  @BindView(R.id.row2)
  LinearLayout row2;
  @BindView(R.id.noPattern)
  ViewGroup noPattern;
  @BindView(R.id.noPatternChecked)
  ImageView noPatternChecked;
  @BindView(R.id.noneText)
  TextView noneText;
  @BindView(R.id.patternRoot)
  ViewGroup patternRoot;
  @BindView(R.id.premiumCrown)
  ImageView premiumCrown;
  @BindView(R.id.patternPriceContainer)
  View patternPriceContainer;
  @BindView(R.id.patternPriceText)
  TextView patternPriceText;

  public PatternViewV3(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.view_pattern_item, this);
    ButterKnife.bind(this);
  }

  public void bind(PatternCategoryItem category, final int selectedPattern, final PatternCategoryAdapter.PatternListener listener) {
    // This resource flag picks the row layout below and whether the price strip shows for a "none"
    // card.
    boolean portrait = getResources().getBoolean(R.bool.portrait);

    root.setBackgroundResource(category.getBackground());
    priceRoot.setBackgroundColor(category.getPriceColor());

    // An empty category gets only its colours; every other child keeps whatever state an earlier
    // bind left.
    if (category.getPatterns().isEmpty()) {
      return;
    }

    // Index 0 counts as the "none" entry only if it is also the sole pattern and has id 0.
    PatternItem noPatternItem = category.getPatterns().get(0);

    String unlockText = category.getUnlockText();
    int unlockPrice = category.getUnlockPrice();

    // An unlock id that is already unlocked is treated as absent so items fall back to the price or gem rules.
    if (unlockText != null && AppPreferences.isPatternUnlocked(unlockText)) {
      unlockText = null;
    }

    // A pack already bought with gems sets the local unlockPrice to 0, so tiles fall through to
    // the per-item diamond check instead of the locked state.
    if (unlockPrice > 0) {
      if (AppPreferences.isPatternPackUnlockedWithGems(category.getId())) {
        patternPriceContainer.setVisibility(GONE);
        unlockPrice = 0;
      } else {
        patternPriceContainer.setVisibility(VISIBLE);
        // Concatenating with an empty string turns the int into text, so a price of 50 shows "50".
        patternPriceText.setText("" + unlockPrice);

        patternPriceContainer.setOnClickListener(v -> dispatchCategoryClick(listener, category, v));
      }
    } else {
      patternPriceContainer.setVisibility(GONE);
    }

    // A category whose only pattern has id 0 is shown as a "none" choice instead of a tile row.
    if (category.getPatterns().size() == 1 && noPatternItem.getId() == 0) {
      noPattern.setVisibility(VISIBLE);
      patternRoot.setVisibility(INVISIBLE);

      patternPrice.setVisibility(INVISIBLE);
      premiumCrown.setVisibility(INVISIBLE);
      patternPrice.setText("");

      noPattern.setOnClickListener(v -> dispatchItemSelect(listener, noPatternItem, v));
      // The check mark and the "none" label are never visible together; which one shows depends on
      // whether this entry is the selected one.
      noPatternChecked.setVisibility(noPatternItem.getId() == selectedPattern ? VISIBLE : GONE);
      noneText.setVisibility(noPatternItem.getId() == selectedPattern ? GONE : VISIBLE);

      if (portrait) {
        priceRoot.setVisibility(VISIBLE);
      } else {
        priceRoot.setVisibility(GONE);
      }
    } else {
      priceRoot.setVisibility(VISIBLE);
      noPattern.setVisibility(GONE);
      patternRoot.setVisibility(VISIBLE);

      // A nonzero crown icon resource shows the crown and sets every pattern's price to 0; without
      // one, every pattern costs 1 and the strip shows "1".
      if (category.getCrownIcon() != 0) {
        patternPrice.setVisibility(INVISIBLE);
        premiumCrown.setVisibility(VISIBLE);
        premiumCrown.setImageResource(category.getCrownIcon());

        for (int i = 0; i < category.getPatterns().size(); i++) {
          category.getPatterns().get(i).setPrice(0);
        }
      } else {
        premiumCrown.setVisibility(INVISIBLE);
        patternPrice.setVisibility(VISIBLE);
        patternPrice.setText("1");

        for (int i = 0; i < category.getPatterns().size(); i++) {
          category.getPatterns().get(i).setPrice(1);
        }
      }

      // The rows are emptied first so a rebind replaces the old tiles instead of appending to
      // them.
      if (row1.getChildCount() > 0) {
        row1.removeAllViews();
      }

      if (row2.getChildCount() > 0) {
        row2.removeAllViews();
      }

      for (int i = 0; i < category.getPatterns().size(); i++) {
        PatternViewItemV3 item = new PatternViewItemV3(getContext());

        item.bind(category.getPatterns().get(i), unlockText, unlockPrice, category, selectedPattern, listener);

        LinearLayout container;
        // In portrait, odd indexes go to row1 and even indexes to row2, so with three patterns
        // indexes 0 and 2 land in row2 and index 1 in row1. In landscape every tile goes into
        // row1.
        if (portrait) {
          if (i % 2 == 1) {
            container = row1;
          } else {
            container = row2;
          }
        } else {
          container = row1;
        }

        container.addView(item);
      }
    }
  }

  private static void dispatchCategoryClick(PatternCategoryAdapter.PatternListener listener, PatternCategoryItem item, View view) {
    listener.onCategoryClick(item);
  }

  private static void dispatchItemSelect(PatternCategoryAdapter.PatternListener listener, PatternItem item, View view) {
    listener.onPatternSelect(item);
  }
}
