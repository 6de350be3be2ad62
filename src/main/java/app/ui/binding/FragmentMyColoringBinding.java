/*
 * Wraps the my-coloring fragment layout and finds its two required views, a ViewStub and a
 * ProgressBar; there is only the inflate overload that takes a parent. bind throws naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Holds the loading view and the not yet inflated content stub (main_tabs) of fragment_my_coloring.
 */
public final class FragmentMyColoringBinding {
  private final FrameLayout rootView;

  /**
   * Holds the stub, not its content: after ViewStub.inflate the stub leaves the hierarchy, so the
   * inflated view must come from inflate's return value.
   */
  public final ViewStub contentStub;

  public final ProgressBar loadingView;

  private FragmentMyColoringBinding(@NonNull FrameLayout rootView, @NonNull ViewStub contentStub,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attaching, if asked for, is done below.
    View root = inflater.inflate(R.layout.fragment_my_coloring, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyColoringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup so the error after the block names the view that was absent.
      id = R.id.contentStub;
      ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentMyColoringBinding((FrameLayout) rootView, contentStub, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
