/*
 * Gives typed access to the views of the sale_item_gems layout, whose root is a RelativeLayout.
 * inflate builds the layout and passes its root to bind. bind resolves seven child ids in order,
 * stores the root itself as content, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Built only by bind, so every field points at a view found under one root.
 */
public final class SaleItemGemsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buyBtn;

  @NonNull
  public final AppCompatTextView buyTitle;

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final ImageView saleBg;

  /**
   * Not looked up by id: bind stores the root here, so content and getRoot() are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView saleText;

  @NonNull
  public final TextView saleTimer;

  private SaleItemGemsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyTitle, @NonNull AppCompatTextView newPrice,
      @NonNull AppCompatTextView oldPrice, @NonNull ImageView saleBg,
      @NonNull RelativeLayout content, @NonNull TextView saleText, @NonNull TextView saleTimer) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.buyTitle = buyTitle;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.saleBg = saleBg;
    this.content = content;
    this.saleText = saleText;
    this.saleTimer = saleTimer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleItemGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sale_item_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleItemGemsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves with id holding the failed lookup. For example, a missing saleTimer gives id
    // R.id.saleTimer after the six earlier lookups passed.
    missingId: {
      id = R.id.buyBtn;
      LinearLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyTitle;
      AppCompatTextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.newPrice;
      AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.saleBg;
      ImageView saleBg = ViewBindings.findChildViewById(rootView, id);
      if (saleBg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout, before saleText
      // and saleTimer are searched.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.saleText;
      TextView saleText = ViewBindings.findChildViewById(rootView, id);
      if (saleText == null) {
        break missingId;
      }

      id = R.id.saleTimer;
      TextView saleTimer = ViewBindings.findChildViewById(rootView, id);
      if (saleTimer == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; this second cast of the root cannot fail, as
      // the one above already passed.
      return new SaleItemGemsBinding((RelativeLayout) rootView, buyBtn, buyTitle, newPrice, oldPrice,
          saleBg, content, saleText, saleTimer);
    }
    // Converts the failed id to its resource name; the error type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
