/*
 * Connects ShopGemsView to its layout. It fills six price-label fields and gives each of seven
 * buttons a debouncing click listener that calls the matching handler: videoBtn calls
 * onWatchVideoClick, oneDollarBtn calls onOneDollarClick, and so on through gems10000Btn and
 * onGems10000BtnClick. The listeners are attached to the button views themselves, so when
 * ShopGemsView later moves those buttons into new columns, the clicks still work. The button views
 * are kept in fields only so unbind can detach their listeners.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class ShopGemsView_ViewBinding implements Unbinder {
  private ShopGemsView target;

  /**
   * Seven fields hold the clickable views; their only use after construction is in unbind.
   */
  private View videoButtonView;
  private View oneDollarButtonView;
  private View threeDollarButtonView;
  private View fiveDollarButtonView;

  private View gems2000ButtonView;
  private View gems5000ButtonView;
  private View gems10000ButtonView;

  public ShopGemsView_ViewBinding(final ShopGemsView target, View source) {
    this.target = target;

    // Typed lookups throw if a label id is missing or is not a TextView.
    target.oneDollarLabel = Utils.findRequiredViewAsType(source, R.id.oneDollarLabel, "field 'oneDollarLabel'", TextView.class);
    target.threeDollarLabel = Utils.findRequiredViewAsType(source, R.id.threeDollarLabel, "field 'threeDollarLabel'", TextView.class);
    target.fiveDollarLabel = Utils.findRequiredViewAsType(source, R.id.fiveDollarLabel, "field 'fiveDollarLabel'", TextView.class);
    target.gems2000Label = Utils.findRequiredViewAsType(source, R.id.gems2000Label, "field 'gems2000Label'", TextView.class);
    target.gems5000Label = Utils.findRequiredViewAsType(source, R.id.gems5000Label, "field 'gems5000Label'", TextView.class);
    target.gems10000Label = Utils.findRequiredViewAsType(source, R.id.gems10000Label, "field 'gems10000Label'", TextView.class);

    // Buttons are looked up as plain Views because only a click listener is attached. The string
    // names the handler in the error thrown when the id is missing.
    videoButtonView = Utils.findRequiredView(source, R.id.videoBtn, "method 'onWatchVideoClick'");
    // Debouncing drops a repeat tap that arrives before its re-enable runs on the main thread, so
    // a quick double tap posts one request rather than two.
    videoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWatchVideoClick();
      }
    });
    oneDollarButtonView = Utils.findRequiredView(source, R.id.oneDollarBtn, "method 'onOneDollarClick'");
    oneDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOneDollarClick();
      }
    });
    threeDollarButtonView = Utils.findRequiredView(source, R.id.threeDollarBtn, "method 'onThreeDollarClick'");
    threeDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onThreeDollarClick();
      }
    });
    // The handler names do not match the product ids they post: onFiveDollarClick posts "800gems",
    // for example, so change the binding and the handler together.
    fiveDollarButtonView = Utils.findRequiredView(source, R.id.fiveDollarBtn, "method 'onFiveDollarClick'");
    fiveDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFiveDollarClick();
      }
    });
    gems2000ButtonView = Utils.findRequiredView(source, R.id.gems2000Btn, "method 'onGems2000BtnClick'");
    gems2000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGems2000BtnClick();
      }
    });
    gems5000ButtonView = Utils.findRequiredView(source, R.id.gems5000Btn, "method 'onGems5000BtnClick'");
    gems5000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGems5000BtnClick();
      }
    });
    gems10000ButtonView = Utils.findRequiredView(source, R.id.gems10000Btn, "method 'onGems10000BtnClick'");
    gems10000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGems10000BtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopGemsView target = this.target;
    // The member is nulled first, so calling unbind twice throws here instead of running the
    // detach steps on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneDollarLabel = null;
    target.threeDollarLabel = null;
    target.fiveDollarLabel = null;
    target.gems2000Label = null;
    target.gems5000Label = null;
    target.gems10000Label = null;

    // Each listener is removed before its view field is dropped, so a later tap cannot call into a
    // ShopGemsView whose label fields are now null.
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    oneDollarButtonView.setOnClickListener(null);
    oneDollarButtonView = null;
    threeDollarButtonView.setOnClickListener(null);
    threeDollarButtonView = null;
    fiveDollarButtonView.setOnClickListener(null);
    fiveDollarButtonView = null;
    gems2000ButtonView.setOnClickListener(null);
    gems2000ButtonView = null;
    gems5000ButtonView.setOnClickListener(null);
    gems5000ButtonView = null;
    gems10000ButtonView.setOnClickListener(null);
    gems10000ButtonView = null;
  }
}
