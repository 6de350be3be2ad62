/*
 * Wires SettingsDialog's layout to its fields and click handlers when constructed, and undoes that
 * wiring in unbind. The constructor looks up each view in the given source view, casting where a
 * field has a narrower type. Every view that gets a click listener is also stored in one of twenty
 * viewSource fields so unbind can detach it later. Lookups throw when their id is missing, except
 * for consumeBtn, purchaseSubscriptionBtn and the two fake click areas, which may be absent.
 * unbind may run once: it clears the dialog's fields, then the listeners, and a second call
 * throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the owner can drop every bound view reference and listener
 * with one call; target stays set from construction until unbind.
 */
public class SettingsDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields receive the views; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private SettingsDialog target;

    /**
     * Each viewSource field holds a view that was given a click listener, numbered in the order
     * the constructor wires them. viewSource is the vibration row, viewSource1 the logged-in
     * container and viewSource2 the close button. viewSource3 and viewSource4 are the optional
     * fake click areas and stay null when absent. viewSource5 to viewSource19 are the remaining
     * rows and buttons.
     */
    private View viewSource;
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;
    private View viewSource5;
    private View viewSource6;
    private View viewSource7;
    private View viewSource8;
    private View viewSource9;
    private View viewSource10;
    private View viewSource11;
    private View viewSource12;
    private View viewSource13;
    private View viewSource14;
    private View viewSource15;
    private View viewSource16;
    private View viewSource17;
    private View viewSource18;
    private View viewSource19;

    /**
     * Runs all lookups in order against source; the first required id missing from the layout
     * throws and leaves the dialog partly bound. The message strings name the field or method that
     * needed the view and only appear in that exception.
     */
    public SettingsDialog_ViewBinding(final SettingsDialog target, View source) {
        this.target = target;

        target.settingsLayoutBackground = Utils.findRequiredViewAsType(source, R.id.settingsLayoutBackground, "field 'settingsLayoutBackground'", ImageView.class);
        target.musicIcon = Utils.findRequiredViewAsType(source, R.id.musicIcon, "field 'musicIcon'", ImageView.class);
        target.soundsIcon = Utils.findRequiredViewAsType(source, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
        target.notificationsIcon = Utils.findRequiredViewAsType(source, R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
        target.removeFinishedColorsIcon = Utils.findRequiredViewAsType(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
        target.removeFinishedImagesIcon = Utils.findRequiredViewAsType(source, R.id.removeFinishedImagesIcon, "field 'removeFinishedImagesIcon'", ImageView.class);
        // vibrationLayout is both a field and a click target, so the raw view is fetched once,
        // cast for the field and reused for the listener; a tap anywhere on this layout, not only
        // on vibrationIcon, calls onVibrationIconClick.
        View view = Utils.findRequiredView(source, R.id.vibrationLayout, "field 'vibrationLayout' and method 'onVibrationIconClick'");
        target.vibrationLayout = Utils.castView(view, R.id.vibrationLayout, "field 'vibrationLayout'", ViewGroup.class);
        viewSource = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted
        // re-enable has run on the main thread, so a very fast double tap yields a single handler
        // call.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVibrationIconClick();
            }
        });
        target.vibrationIcon = Utils.findRequiredViewAsType(source, R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
        // The login-state ids are snake_case and differ from the field names, for example
        // image_login_complete feeds loginCompleteIcon and text_logout feeds logoutBtn; renaming
        // either side must keep this mapping.
        target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
        target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.text_logout, "field 'logoutBtn'", TextView.class);
        // The whole logged-in container is the logout tap target, so a tap anywhere in it calls
        // onLogoutClick; logoutBtn itself gets no listener of its own here.
        View view1 = Utils.findRequiredView(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot' and method 'onLogoutClick'");
        target.loginCompletedRoot = Utils.castView(view1, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
        viewSource1 = view1;
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
        target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
        // Bound as a plain View with no cast, so any view type may carry this id.
        target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
        target.highlightAreasIcon = Utils.findRequiredViewAsType(source, R.id.highlightAreasIcon, "field 'highlightAreasIcon'", ImageView.class);
        target.highlightAreasPatternIcon = Utils.findRequiredViewAsType(source, R.id.highlightAreasPatternIcon, "field 'highlightAreasPatternIcon'", ImageView.class);
        // Optional lookups, unlike the other fields: consumeBtn and purchaseSubscriptionBtn
        // may be absent from the layout.
        target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
        target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
        target.selectIcon = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'selectIcon'", ImageView.class);
        target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
        // changeJson is bound only as a field; no click handler is wired to it here.
        target.changeJson = Utils.findRequiredViewAsType(source, R.id.changeJson, "field 'changeJson'", Button.class);
        target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.settingsLayout, "field 'settingsLayout'", ViewGroup.class);
        // closeBtn is both a field and a listener source, assigned in one chained statement; since
        // no cast is made, the field must be typed View.
        viewSource2 = target.closeBtn = Utils.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onCloseClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // Plain findViewById instead of a required lookup: when fakeClickArea1 is not in the
        // layout, view3 is null, no listener is set and viewSource3 stays null, which unbind
        // checks for.
        View view3 = source.findViewById(R.id.fakeClickArea1);
        if (view3 != null) {
            viewSource3 = view3;
            viewSource3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onFakeClickArea1();
                }
            });
        }
        // Same optional handling as fakeClickArea1; the two areas are handled independently, so
        // either may exist without the other.
        View view4 = source.findViewById(R.id.fakeClickArea2);
        if (view4 != null) {
            viewSource4 = view4;
            viewSource4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onFakeClickArea2();
                }
            });
        }
        // From here on each view serves only as a click target and is not stored in a dialog
        // field, which is why the messages name just the method.
        View view5 = Utils.findRequiredView(source, R.id.clearCache, "method 'onClearCacheClick'");
        viewSource5 = view5;
        viewSource5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCacheClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
        viewSource6 = view6;
        viewSource6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestorePurchaseClick();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.emailLayout, "method 'onContactUsClick'");
        viewSource7 = view7;
        viewSource7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactUsClick();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.showAccounts, "method 'onShowAccountsClick'");
        viewSource8 = view8;
        viewSource8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowAccountsClick();
            }
        });
        // The music, sounds and notifications handlers are attached to the layout ids, not to
        // musicIcon, soundsIcon or notificationsIcon, which get no listeners.
        View view9 = Utils.findRequiredView(source, R.id.musicLayout, "method 'onMusicClick'");
        viewSource9 = view9;
        viewSource9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMusicClick();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.soundsLayout, "method 'onSoundsClick'");
        viewSource10 = view10;
        viewSource10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSoundsClick();
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.notificationsLayout, "method 'onNotificationsClick'");
        viewSource11 = view11;
        viewSource11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotificationsClick();
            }
        });
        // The remove-finished toggles also take clicks on their layouts rather than their icons.
        View view12 = Utils.findRequiredView(source, R.id.removeFinishedColorsLayout, "method 'onRemoveFinishedColorsIconClick'");
        viewSource12 = view12;
        viewSource12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFinishedColorsIconClick();
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.removeFinishedImagesLayout, "method 'onRemoveFinishedImagesIconClick'");
        viewSource13 = view13;
        viewSource13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFinishedImagesIconClick();
            }
        });
        // highlightAreasLayout is the only click target for highlighting; neither
        // highlightAreasIcon nor highlightAreasPatternIcon gets a listener.
        View view14 = Utils.findRequiredView(source, R.id.highlightAreasLayout, "method 'onHighlightAreasIconClick'");
        viewSource14 = view14;
        viewSource14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHighlightAreasIconClick();
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.selectLayout, "method 'onSelectIconClick'");
        viewSource15 = view15;
        viewSource15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectIconClick();
            }
        });
        // Both social login buttons are required lookups, so their ids must stay in the layout
        // whether or not the logged-in container is the one in use.
        View view16 = Utils.findRequiredView(source, R.id.button_google, "method 'loginWithGoogle'");
        viewSource16 = view16;
        viewSource16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithGoogle();
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.button_facebook, "method 'loginWithFacebook'");
        viewSource17 = view17;
        viewSource17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithFacebook();
            }
        });
        View view18 = Utils.findRequiredView(source, R.id.goToMusicShop, "method 'onGoToMusicShopClick'");
        viewSource18 = view18;
        viewSource18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoToMusicShopClick();
            }
        });
        // Last listener wired; viewSource19 is the highest index and is the last one detached in
        // unbind.
        View view19 = Utils.findRequiredView(source, R.id.instagramLayout, "method 'onInstagramFollowUsClick'");
        viewSource19 = view19;
        viewSource19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramFollowUsClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are, so the binding already
        // counts as spent while the rest runs.
        SettingsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsLayoutBackground = null;
        target.musicIcon = null;
        target.soundsIcon = null;
        target.notificationsIcon = null;
        target.removeFinishedColorsIcon = null;
        target.removeFinishedImagesIcon = null;
        target.vibrationLayout = null;
        target.vibrationIcon = null;
        target.loginCompleteIcon = null;
        target.logoutBtn = null;
        target.loginCompletedRoot = null;
        target.socialText = null;
        target.socialButtonsContainer = null;
        target.highlightAreasIcon = null;
        target.highlightAreasPatternIcon = null;
        // The optional buttons are nulled like the others; assigning null is harmless when they
        // were never found.
        target.consumeBtn = null;
        target.purchaseSubscriptionBtn = null;
        target.selectIcon = null;
        target.privacyText = null;
        target.changeJson = null;
        target.settingsLayout = null;
        target.closeBtn = null;

        // The anonymous listeners capture the dialog, so setting null removes that reference from
        // each view as well as stopping further handler calls.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        // Only the fake click areas can be null here; every other viewSource came from a required
        // lookup and is non-null.
        if (viewSource3 != null) {
            viewSource3.setOnClickListener(null);
            viewSource3 = null;
        }
        if (viewSource4 != null) {
            viewSource4.setOnClickListener(null);
            viewSource4 = null;
        }
        viewSource5.setOnClickListener(null);
        viewSource5 = null;
        viewSource6.setOnClickListener(null);
        viewSource6 = null;
        viewSource7.setOnClickListener(null);
        viewSource7 = null;
        viewSource8.setOnClickListener(null);
        viewSource8 = null;
        viewSource9.setOnClickListener(null);
        viewSource9 = null;
        viewSource10.setOnClickListener(null);
        viewSource10 = null;
        viewSource11.setOnClickListener(null);
        viewSource11 = null;
        viewSource12.setOnClickListener(null);
        viewSource12 = null;
        viewSource13.setOnClickListener(null);
        viewSource13 = null;
        viewSource14.setOnClickListener(null);
        viewSource14 = null;
        viewSource15.setOnClickListener(null);
        viewSource15 = null;
        viewSource16.setOnClickListener(null);
        viewSource16 = null;
        viewSource17.setOnClickListener(null);
        viewSource17 = null;
        viewSource18.setOnClickListener(null);
        viewSource18 = null;
        viewSource19.setOnClickListener(null);
        viewSource19 = null;
    }
}
