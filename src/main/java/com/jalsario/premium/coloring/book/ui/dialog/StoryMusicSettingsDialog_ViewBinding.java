/*
 * Binds StoryMusicSettingsDialog's switch, radio group and two radio buttons, and routes both the
 * close view and the OK button to onCloseClick through debounced listeners. All lookups are
 * required, so a missing id throws while binding. unbind may run once: it nulls the four fields
 * and detaches both listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoryMusicSettingsDialog_ViewBinding implements Unbinder {
    private StoryMusicSettingsDialog target;

    /**
     * viewSource is the close view and viewSource1 the OK button; the switch and radio group get
     * their listeners from the dialog itself, not from this class.
     */
    private View viewSource;
    private View viewSource1;

    public StoryMusicSettingsDialog_ViewBinding(final StoryMusicSettingsDialog target, View source) {
        this.target = target;

        target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.musicSettingsSwitch, "field 'musicSwitch'", SwitchCompat.class);
        target.musicSelector = Utils.findRequiredViewAsType(source, R.id.musicSelector, "field 'musicSelector'", RadioGroup.class);
        target.detectiveRadioBtn = Utils.findRequiredViewAsType(source, R.id.detectiveRadioBtn, "field 'detectiveRadioBtn'", RadioButton.class);
        target.defaultRadioBtn = Utils.findRequiredViewAsType(source, R.id.defaultRadioBtn, "field 'defaultRadioBtn'", RadioButton.class);
        // The close view and the OK button both end in onCloseClick, so neither saves anything
        // beyond what the switch and radio listeners have already written.
        View view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        viewSource = view;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.musicSettingsOkBtn, "method 'onCloseClick'");
        viewSource1 = view1;
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        StoryMusicSettingsDialog target = this.target;
        // target being null marks a binding that has already been cleared, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.musicSwitch = null;
        target.musicSelector = null;
        target.detectiveRadioBtn = null;
        target.defaultRadioBtn = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
