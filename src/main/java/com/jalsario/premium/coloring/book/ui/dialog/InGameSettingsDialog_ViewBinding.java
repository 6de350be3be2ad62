/*
 * Attaches an InGameSettingsDialog to its layout. Required views are stored into the dialog's
 * fields, and clickable views get debounced listeners that forward to the dialog's toggle, picker,
 * close and quit handlers. The two fake click areas are optional and are bound only when the
 * inflated layout contains them. unbind nulls the dialog's fields, detaches every listener that
 * was attached (checking the optional views for null), and throws if called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class InGameSettingsDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null value is what makes a repeated
     * unbind throw.
     */
    private InGameSettingsDialog target;

    /**
     * Listener-holding references are kept apart from the dialog's fields, so unbind can detach
     * listeners even from views the dialog has no field for, such as close,
     * remove-finished-colors, the quit buttons and the fake areas.
     */
    private View musicLayoutView;

    private View soundsLayoutView;

    private View removeFinishedColorsLayoutView;

    private View highlightAreasLayoutView;

    private View tapSoundLayoutView;

    private View closeButtonView;

    private View noButtonView;

    private View yesButtonView;

    private View fakeClickArea1View;

    private View fakeClickArea2View;

    public InGameSettingsDialog_ViewBinding(final InGameSettingsDialog target, View source) {
        this.target = target;

        // The same View instance becomes both the dialog's musicLayout field and the target of the
        // music click listener.
        View musicView = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout' and method 'onMusicClick'");
        target.musicLayout = musicView;
        musicLayoutView = musicView;
        musicLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMusicClick();
            }
        });
        target.musicIcon = Utils.findRequiredViewAsType(source, R.id.musicIcon, "field 'musicIcon'", ImageView.class);

        View soundsView = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout' and method 'onSoundsClick'");
        target.soundsLayout = soundsView;
        soundsLayoutView = soundsView;
        soundsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSoundsClick();
            }
        });
        target.soundsIcon = Utils.findRequiredViewAsType(source, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);

        // Only the icon is bound to a field; the click listener for this toggle goes on the
        // separate removeFinishedColorsLayout view further down.
        target.removeFinishedColorsIcon = Utils.findRequiredViewAsType(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
        View highlightAreasView = Utils.findRequiredView(source, R.id.highlightAreasLayout, "field 'highlightAreasLayout' and method 'onHighlightAreasIconClick'");
        // castView throws if the view is not a ViewGroup, so the layout must use a container for
        // this id.
        target.highlightAreasLayout = Utils.castView(highlightAreasView, R.id.highlightAreasLayout,
                "field 'highlightAreasLayout'", ViewGroup.class);
        highlightAreasLayoutView = highlightAreasView;
        highlightAreasLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHighlightAreasIconClick();
            }
        });

        target.highlightAreasIcon = Utils.findRequiredViewAsType(source, R.id.highlightAreasIcon, "field 'highlightAreasIcon'", ImageView.class);
        target.highlightAreasPatternIcon = Utils.findRequiredViewAsType(source, R.id.highlightAreasPatternIcon, "field 'highlightAreasPatternIcon'",
                ImageView.class);

        View tapSoundView = Utils.findRequiredView(source, R.id.tapSoundLayout, "field 'tapSoundLayout' and method 'onTapSoundIconClick'");
        target.tapSoundLayout = Utils.castView(tapSoundView, R.id.tapSoundLayout,
                "field 'tapSoundLayout'", ViewGroup.class);
        tapSoundLayoutView = tapSoundView;
        tapSoundLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTapSoundIconClick();
            }
        });
        target.tapSoundIcon = Utils.findRequiredViewAsType(source, R.id.tapSoundIcon, "field 'tapSoundIcon'", ImageView.class);

        closeButtonView = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });

        // A required lookup, so a layout without this id fails at bind time even though the dialog
        // keeps no field for it.
        removeFinishedColorsLayoutView = Utils.findRequiredView(source, R.id.removeFinishedColorsLayout, "method 'onRemoveFinishedColorsIconClick'");
        removeFinishedColorsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRemoveFinishedColorsIconClick();
            }
        });

        // No and Yes are the quit confirmation buttons: No only dismisses, while Yes reports quit
        // before dismissing.
        noButtonView = Utils.findRequiredView(source, R.id.quitNoBtn, "method 'onNoClick'");
        noButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNoClick();
            }
        });

        yesButtonView = Utils.findRequiredView(source, R.id.quitYesBtn, "method 'onQuitClick'");
        yesButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQuitClick();
            }
        });

        // Plain findViewById instead of a required lookup: a missing view returns null and is
        // skipped, matching the @Optional handlers on the dialog.
        View fakeArea1View = source.findViewById(R.id.fakeClickArea1);
        if (fakeArea1View != null) {
            fakeClickArea1View = fakeArea1View;
            fakeClickArea1View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The handler dismisses the dialog, so a tap on this area closes the panel.
                    target.onFakeClickArea1();
                }
            });
        }

        View fakeArea2View = source.findViewById(R.id.fakeClickArea2);
        if (fakeArea2View != null) {
            fakeClickArea2View = fakeArea2View;
            fakeClickArea2View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The handler has an empty body, so taps on this area are consumed without any
                    // effect.
                    target.onFakeClickArea2();
                }
            });
        }
    }

    @Override
    public void unbind() {
        InGameSettingsDialog target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields the constructor assigned are cleared; the optional and field-less views have
        // no dialog field.
        target.musicLayout = null;
        target.musicIcon = null;
        target.soundsLayout = null;
        target.soundsIcon = null;
        target.removeFinishedColorsIcon = null;
        target.highlightAreasLayout = null;
        target.highlightAreasIcon = null;
        target.highlightAreasPatternIcon = null;
        target.tapSoundLayout = null;
        target.tapSoundIcon = null;

        musicLayoutView.setOnClickListener(null);
        musicLayoutView = null;
        soundsLayoutView.setOnClickListener(null);
        soundsLayoutView = null;
        removeFinishedColorsLayoutView.setOnClickListener(null);
        removeFinishedColorsLayoutView = null;
        highlightAreasLayoutView.setOnClickListener(null);
        highlightAreasLayoutView = null;
        tapSoundLayoutView.setOnClickListener(null);
        tapSoundLayoutView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        noButtonView.setOnClickListener(null);
        noButtonView = null;
        yesButtonView.setOnClickListener(null);
        yesButtonView = null;
        // These null checks mirror the optional lookup, because the references stay null when the
        // layout lacked the view.
        if (fakeClickArea1View != null) {
            fakeClickArea1View.setOnClickListener(null);
            fakeClickArea1View = null;
        }
        if (fakeClickArea2View != null) {
            fakeClickArea2View.setOnClickListener(null);
            fakeClickArea2View = null;
        }
    }
}
