/*
 * Binds the view_shop_sale layout: a ConstraintLayout root holding one required RecyclerView.
 * inflate inflates the layout, attaches it to a parent only when asked, and calls bind, which
 * throws if the list is missing and otherwise casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class ViewShopSaleBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView shopRecyclerView;

  /**
   * With no getRoot() method, this public field is the only way to reach the root; bind passes the
   * same reference to it and to rootView.
   */
  public final ConstraintLayout container;

  private ViewShopSaleBinding(ConstraintLayout rootView, RecyclerView shopRecyclerView,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.shopRecyclerView = shopRecyclerView;
    this.container = container;
  }

  public static ViewShopSaleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_shop_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewShopSaleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shopRecyclerView;
      RecyclerView shopRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shopRecyclerView == null) {
        break missingId;
      }

      // Cast only after the list is found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ViewShopSaleBinding(container, shopRecyclerView, container);
    }
    // Only reached when shopRecyclerView is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
