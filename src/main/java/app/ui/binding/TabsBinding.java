/*
 * Binds a five-tab strip whose layout is inflated straight into a caller-supplied parent, so
 * unlike a binding built from a freshly inflated root, the root here is that parent. inflate
 * requires the parent, inflates into it and then binds the parent, where bind finds the five
 * TabView children by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TabView;

import androidx.viewbinding.ViewBindings;

public final class TabsBinding {
  /**
   * Typed as plain View and set to whatever bind received; after inflate it is the caller's
   * parent.
   */
  private final View rootView;

  public final TabView tab1;

  public final TabView tab2;

  public final TabView tab3;

  public final TabView tab4;

  public final TabView tab5;

  private TabsBinding(@NonNull View rootView, @NonNull TabView tab1, @NonNull TabView tab2,
      @NonNull TabView tab3, @NonNull TabView tab4, @NonNull TabView tab5) {
    this.rootView = rootView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is always added to parent, so a null parent is rejected up front with message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches the layout to parent; its return
    // value is discarded because bind searches parent itself.
    inflater.inflate(R.layout.view_tabs, parent);
    // Lookups search all of parent's descendants, so the ids tab1 to tab5 must be unique within
    // parent for these fields to point at the tabs just added.
    return bind(parent);
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tab1;
      TabView tab1 = (TabView) ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TabView tab2 = (TabView) ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TabView tab3 = (TabView) ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      TabView tab4 = (TabView) ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      TabView tab5 = (TabView) ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
        break missingId;
      }

      // rootView is not cast, so any View whose descendants include the five tabs can be bound.
      return new TabsBinding(rootView, tab1, tab2, tab3, tab4, tab5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
