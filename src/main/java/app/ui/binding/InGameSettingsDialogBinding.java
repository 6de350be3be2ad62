/*
 * Gives typed access to every required view of the in-game settings dialog layout. It covers the
 * close control, two plain click areas, the icon and row pairs for several toggles, a music label
 * and the two quit answers. inflate creates the layout and bind resolves the seventeen children in
 * a fixed order before the private constructor stores them. The fields never change afterwards. A
 * layout lacking any listed ID makes bind throw instead of returning a partial object, so callers
 * never see a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Instances come only from bind, because the constructor is private; each holds the root plus one
 * final reference per required child.
 */
public final class InGameSettingsDialogBinding {

    private final FrameLayout root;
    /**
     * Typed as plain View, like the two click areas, so any widget class the layout uses for these
     * IDs is accepted with no cast.
     */
    public final View closeButton;
    public final View fakeClickArea1;
    public final View fakeClickArea2;
    public final ImageView highlightAreasIcon;
    public final LinearLayout highlightAreasLayout;
    public final ImageView highlightAreasPatternIcon;
    public final ImageView musicIcon;
    public final TextView musicLabel;
    public final LinearLayout musicLayout;
    public final TextView quitNoButton;
    public final TextView quitYesButton;
    public final ImageView removeFinishedColorsIcon;
    public final LinearLayout removeFinishedColorsLayout;
    public final ImageView soundsIcon;
    public final LinearLayout soundsLayout;
    public final ImageView tapSoundIcon;
    public final LinearLayout tapSoundLayout;

    private InGameSettingsDialogBinding(
        FrameLayout root,
        View closeButton,
        View fakeClickArea1,
        View fakeClickArea2,
        ImageView highlightAreasIcon,
        LinearLayout highlightAreasLayout,
        ImageView highlightAreasPatternIcon,
        ImageView musicIcon,
        TextView musicLabel,
        LinearLayout musicLayout,
        TextView quitNoButton,
        TextView quitYesButton,
        ImageView removeFinishedColorsIcon,
        LinearLayout removeFinishedColorsLayout,
        ImageView soundsIcon,
        LinearLayout soundsLayout,
        ImageView tapSoundIcon,
        LinearLayout tapSoundLayout
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.fakeClickArea1 = fakeClickArea1;
        this.fakeClickArea2 = fakeClickArea2;
        this.highlightAreasIcon = highlightAreasIcon;
        this.highlightAreasLayout = highlightAreasLayout;
        this.highlightAreasPatternIcon = highlightAreasPatternIcon;
        this.musicIcon = musicIcon;
        this.musicLabel = musicLabel;
        this.musicLayout = musicLayout;
        this.quitNoButton = quitNoButton;
        this.quitYesButton = quitYesButton;
        this.removeFinishedColorsIcon = removeFinishedColorsIcon;
        this.removeFinishedColorsLayout = removeFinishedColorsLayout;
        this.soundsIcon = soundsIcon;
        this.soundsLayout = soundsLayout;
        this.tapSoundIcon = tapSoundIcon;
        this.tapSoundLayout = tapSoundLayout;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static InGameSettingsDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root is returned free-standing, as a
        // dialog's content view would be; the caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    public static InGameSettingsDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind needs;
        // passing true would return the parent and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.dialog_in_game_settings, parent, false);
        // Attaching is done by hand after inflation, so a true flag with a null parent fails here
        // with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InGameSettingsDialogBinding bind(View rootView) {
        int id;
        // Each missing child breaks out of this labeled block with id left on the ID that failed.
        // The code after the block resolves that ID to its resource name. A successful pass
        // returns from inside the block and never reaches the throw.
        missingId: {
            id = R.id.close;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.fakeClickArea1;
            View fakeClickArea1 = ViewBindings.findChildViewById(rootView, id);
            if (fakeClickArea1 == null) {
                break missingId;
            }

            id = R.id.fakeClickArea2;
            View fakeClickArea2 = ViewBindings.findChildViewById(rootView, id);
            if (fakeClickArea2 == null) {
                break missingId;
            }

            id = R.id.highlightAreasIcon;
            // The lookup's result type follows the local variable, so a view with this ID that is
            // not an ImageView fails with ClassCastException on assignment rather than returning
            // null.
            ImageView highlightAreasIcon = ViewBindings.findChildViewById(rootView, id);
            if (highlightAreasIcon == null) {
                break missingId;
            }

            id = R.id.highlightAreasLayout;
            LinearLayout highlightAreasLayout = ViewBindings.findChildViewById(rootView, id);
            if (highlightAreasLayout == null) {
                break missingId;
            }

            id = R.id.highlightAreasPatternIcon;
            ImageView highlightAreasPatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (highlightAreasPatternIcon == null) {
                break missingId;
            }

            id = R.id.musicIcon;
            ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
            if (musicIcon == null) {
                break missingId;
            }

            id = R.id.musicLabel;
            TextView musicLabel = ViewBindings.findChildViewById(rootView, id);
            if (musicLabel == null) {
                break missingId;
            }

            id = R.id.musicLayout;
            LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicLayout == null) {
                break missingId;
            }

            // Lookups run in a fixed order and stop at the first absence, so when several IDs are
            // missing only the earliest in this sequence is reported.
            id = R.id.quitNoBtn;
            TextView quitNoButton = ViewBindings.findChildViewById(rootView, id);
            if (quitNoButton == null) {
                break missingId;
            }

            id = R.id.quitYesBtn;
            TextView quitYesButton = ViewBindings.findChildViewById(rootView, id);
            if (quitYesButton == null) {
                break missingId;
            }

            id = R.id.removeFinishedColorsIcon;
            ImageView removeFinishedColorsIcon = ViewBindings.findChildViewById(rootView, id);
            if (removeFinishedColorsIcon == null) {
                break missingId;
            }

            id = R.id.removeFinishedColorsLayout;
            LinearLayout removeFinishedColorsLayout = ViewBindings.findChildViewById(rootView, id);
            if (removeFinishedColorsLayout == null) {
                break missingId;
            }

            id = R.id.soundsIcon;
            ImageView soundsIcon = ViewBindings.findChildViewById(rootView, id);
            if (soundsIcon == null) {
                break missingId;
            }

            id = R.id.soundsLayout;
            LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundsLayout == null) {
                break missingId;
            }

            id = R.id.tapSoundIcon;
            ImageView tapSoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (tapSoundIcon == null) {
                break missingId;
            }

            id = R.id.tapSoundLayout;
            LinearLayout tapSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (tapSoundLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a layout whose top element is another class throws
            // ClassCastException here, after all children were found.
            return new InGameSettingsDialogBinding((FrameLayout) rootView, closeButton,
                    fakeClickArea1, fakeClickArea2, highlightAreasIcon, highlightAreasLayout,
                    highlightAreasPatternIcon, musicIcon, musicLabel, musicLayout, quitNoButton,
                    quitYesButton, removeFinishedColorsIcon, removeFinishedColorsLayout, soundsIcon,
                    soundsLayout, tapSoundIcon, tapSoundLayout);
        }
        // getResourceName turns the numeric ID into its full package, type and entry name, so the
        // exception text points to a readable layout ID rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
