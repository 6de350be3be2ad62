/*
 * Gives typed access to the two text views of the item_next_coloring_event layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind finds nextEventLabel and
 * then nextEventTimer by id and throws a NullPointerException naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class NextColoringEventItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView nextEventLabel;

    @NonNull
    public final AppCompatTextView nextEventTimer;

    /**
     * Private, so instances exist only after bind has found both text views.
     */
    private NextColoringEventItemBinding(@NonNull LinearLayout rootView,
                                         @NonNull AppCompatTextView nextEventLabel,
                                         @NonNull AppCompatTextView nextEventTimer) {
        this.rootView = rootView;
        this.nextEventLabel = nextEventLabel;
        this.nextEventTimer = nextEventTimer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextColoringEventItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params can be resolved. The explicit addView
        // attaches only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_next_coloring_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextColoringEventItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // On a failed lookup id keeps the id being searched for. For example, if nextEventLabel is
        // found but nextEventTimer is not, the error names nextEventTimer.
        missingId:
        {
            id = R.id.nextEventLabel;
            AppCompatTextView nextEventLabel = ViewBindings.findChildViewById(rootView, id);
            if (nextEventLabel == null) {
                break missingId;
            }

            id = R.id.nextEventTimer;
            AppCompatTextView nextEventTimer = ViewBindings.findChildViewById(rootView, id);
            if (nextEventTimer == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here
            // rather than the missing-view error.
            return new NextColoringEventItemBinding((LinearLayout) rootView, nextEventLabel,
                    nextEventTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
