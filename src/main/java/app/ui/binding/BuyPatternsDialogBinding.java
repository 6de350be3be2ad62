/*
 * Wraps the dialog_buy_patterns layout so callers get each required child view as a typed final
 * field instead of repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and hands the root to bind, or call bind directly on a view they already hold. bind
 * resolves seven child ids in a fixed order. It then either builds the holder or throws, naming
 * the first id it could not find, so any instance that exists has every field set.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class BuyPatternsDialogBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in frame as
   * well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout buyButton;

  @NonNull
  public final AppCompatTextView buyPattern;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatTextView patternName;

  @NonNull
  public final AppCompatTextView patternPrice;

  @NonNull
  public final AppCompatTextView priceGems;

  /**
   * Not a separate child: bind casts the root view itself into this field, so frame and getRoot()
   * refer to one view.
   */
  @NonNull
  public final FrameLayout frame;

  private BuyPatternsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull LinearLayout buyButton, @NonNull AppCompatTextView buyPattern,
      @NonNull ImageView close, @NonNull AppCompatTextView patternName,
      @NonNull AppCompatTextView patternPrice, @NonNull AppCompatTextView priceGems,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.background = background;
    this.buyButton = buyButton;
    this.buyPattern = buyPattern;
    this.close = close;
    this.patternName = patternName;
    this.patternPrice = patternPrice;
    this.priceGems = priceGems;
    this.frame = frame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPatternsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root are not turned into
    // params for any container; whoever shows the view supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyPatternsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps it from
    // attaching. The view is added below only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_patterns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPatternsDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message
    int id;
    // Every lookup stores its id before searching, so a break out of this labelled block leaves id
    // on the view that was missing. For example, if buyButton is absent, id equals R.id.buyButton
    // and the five later lookups never run.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.buyButton;
      LinearLayout buyButton = ViewBindings.findChildViewById(rootView, R.id.buyButton);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buyPattern;
      AppCompatTextView buyPattern = ViewBindings.findChildViewById(rootView, R.id.buyPattern);
      if (buyPattern == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.patternName;
      AppCompatTextView patternName = ViewBindings.findChildViewById(rootView, R.id.patternName);
      if (patternName == null) {
        break missingId;
      }

      id = R.id.patternPrice;
      AppCompatTextView patternPrice = ViewBindings.findChildViewById(rootView, R.id.patternPrice);
      if (patternPrice == null) {
        break missingId;
      }

      id = R.id.priceGems;
      AppCompatTextView priceGems = ViewBindings.findChildViewById(rootView, R.id.priceGems);
      if (priceGems == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view message.
      FrameLayout frame = (FrameLayout) rootView;

      return new BuyPatternsDialogBinding((FrameLayout) rootView, background, buyButton, buyPattern,
          close, patternName, patternPrice, priceGems, frame);
    }
    // Reached only through a break; converts the numeric id into its full resource name in
    // package:id/entry form so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
