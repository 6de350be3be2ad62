/*
 * Binds a TopLayout's toolbar widgets from a source view. Text labels and containers are looked up
 * and assigned to the target's fields, and fifteen clickable views get debounced listeners that
 * forward to the target's handlers. All ten offer backgrounds route to goPremiumButtonClick with
 * the tapped view. The diamond box, achievement area, back button, settings button and event keys
 * each have their own handler. unbind clears every target field and removes all fifteen listeners,
 * and it works only once per binding.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class TopLayout_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; clearing it is what makes a second
     * unbind throw.
     */
    private TopLayout target;

    /**
     * These fifteen fields mirror the clickable views so unbind can detach listeners after it has
     * nulled the target's own fields, some of which hold the same view under a narrower type.
     */
    private View diamondBoxView;

    private View achievementView;

    private View backButtonView;

    private View offerBackgroundView;

    private View blackFridayOfferView;

    private View winterOfferView;

    private View valentinesDayOfferView;

    private View firstSpringDayOfferView;

    private View stPatrickDayOfferView;

    private View mothersDayOfferView;

    private View independenceDayOfferView;

    private View autumnOfferView;

    private View halloweenOfferView;

    private View settingsButton;

    private View coloringEventKeysView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws
     * IllegalStateException, and because assignments happen in order, the target keeps the fields
     * bound before the failure and the rest stay untouched.
     */
    public TopLayout_ViewBinding(TopLayout target, View source) {
        this.target = target;

        View view;
        target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
        // The same view is stored twice, as target.diamondBox for the layout's own use and as
        // diamondBoxView for listener cleanup.
        view = Utils.findRequiredView(source, R.id.diamondBox, "field 'diamondBox' and method 'diamondBoxClick'");
        target.diamondBox = view;
        diamondBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on here, as it is for the offer backgrounds.
                target.diamondBoxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.achievement, "field 'achievementRoot' and method 'onAchievementClick'");
        // castView narrows the view already found to ViewGroup and throws if the layout declares
        // some other type; the untyped reference is the one that gets the listener.
        target.achievementRoot = Utils.castView(view, R.id.achievement, "field 'achievementRoot'", ViewGroup.class);
        achievementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onAchievementClick takes no argument, so the clicked view is not forwarded.
                target.onAchievementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'backBtn' and method 'onBackBtnClick'");
        target.backBtn = view;
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onBackBtnClick also takes no argument.
                target.onBackBtnClick();
            }
        });
        target.achievementCount = Utils.findRequiredViewAsType(source, R.id.achievementCoutn, "field 'achievementCount'", TextView.class);
        target.achievementIcon = Utils.findRequiredViewAsType(source, R.id.achievementIcon, "field 'achievementIcon'", ViewGroup.class);
        // The general offer background; its percent, discount and timer labels are bound right
        // after it.
        view = Utils.findRequiredView(source, R.id.offerBackground, "field 'offerBackground' and method 'goPremiumButtonClick'");
        target.offerBackground = Utils.castView(view, R.id.offerBackground, "field 'offerBackground'", ViewGroup.class);
        offerBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten offer backgrounds share this handler and pass the clicked view, so the
                // target receives the exact background that was tapped.
                target.goPremiumButtonClick(p0);
            }
        });
        // These three labels have no listener; within this offer block only the background takes
        // clicks.
        target.percentText = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percentText'", TextView.class);
        target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        // Each further offer block repeats one pattern: find the background, cast it to ViewGroup,
        // keep it for cleanup, attach the shared handler, then bind whatever labels that offer
        // has. Black Friday has percent and discount labels, and winter has percent and timer.
        view = Utils.findRequiredView(source, R.id.blackFridayOfferBackground, "field 'blackFridayOfferBackground' and method 'goPremiumButtonClick'");
        target.blackFridayOfferBackground = Utils.castView(view, R.id.blackFridayOfferBackground, "field 'blackFridayOfferBackground'", ViewGroup.class);
        blackFridayOfferView = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself; its
        // flag is shared by all such listeners, so a second tap on any bound view before then is
        // ignored too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.blackFridayPercent = Utils.findRequiredViewAsType(source, R.id.blackFridayPercent, "field 'blackFridayPercent'", TextView.class);
        target.blackFridayDiscount = Utils.findRequiredViewAsType(source, R.id.blackFridayDiscount, "field 'blackFridayDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.winterOfferBackground, "field 'winterOfferBg' and method 'goPremiumButtonClick'");
        target.winterOfferBg = Utils.castView(view, R.id.winterOfferBackground, "field 'winterOfferBg'", ViewGroup.class);
        winterOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.winterPercent = Utils.findRequiredViewAsType(source, R.id.winterPercent, "field 'winterPercent'", TextView.class);
        target.winterTimer = Utils.findRequiredViewAsType(source, R.id.winterTimer, "field 'winterTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.valentinesDayOfferBackground, "field 'valentinesDayOfferBg' and method 'goPremiumButtonClick'");
        target.valentinesDayOfferBg = Utils.castView(view, R.id.valentinesDayOfferBackground, "field 'valentinesDayOfferBg'", ViewGroup.class);
        valentinesDayOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.valentinesDayPercent = Utils.findRequiredViewAsType(source, R.id.valentinesDayDiscount, "field 'valentinesDayPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.firstSpringDayOfferBackground, "field 'firstSpringDayOfferBg' and method 'goPremiumButtonClick'");
        target.firstSpringDayOfferBg = Utils.castView(view, R.id.firstSpringDayOfferBackground, "field 'firstSpringDayOfferBg'", ViewGroup.class);
        firstSpringDayOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.firstSpringDayPercent = Utils.findRequiredViewAsType(source, R.id.firstSpringDayDiscount, "field 'firstSpringDayPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.stPatrickDayOfferBackground, "field 'stPatrickDayOfferBg' and method 'goPremiumButtonClick'");
        target.stPatrickDayOfferBg = Utils.castView(view, R.id.stPatrickDayOfferBackground, "field 'stPatrickDayOfferBg'", ViewGroup.class);
        stPatrickDayOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.stPatrickDayPercent = Utils.findRequiredViewAsType(source, R.id.stPatrickDayDiscount, "field 'stPatrickDayPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mothersDayOfferBackground, "field 'mothersDayOfferBg' and method 'goPremiumButtonClick'");
        target.mothersDayOfferBg = Utils.castView(view, R.id.mothersDayOfferBackground, "field 'mothersDayOfferBg'", ViewGroup.class);
        mothersDayOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.mothersDayPercent = Utils.findRequiredViewAsType(source, R.id.mothersDayDiscount, "field 'mothersDayPercent'", TextView.class);
        // No label is bound for this offer, only its background view and click handler.
        view = Utils.findRequiredView(source, R.id.independenceDayOfferBackground, "field 'independenceDayOfferBg' and method 'goPremiumButtonClick'");
        target.independenceDayOfferBg = Utils.castView(view, R.id.independenceDayOfferBackground, "field 'independenceDayOfferBg'", ViewGroup.class);
        independenceDayOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.autumnOfferBg, "field 'autumnOfferBg' and method 'goPremiumButtonClick'");
        target.autumnOfferBg = Utils.castView(view, R.id.autumnOfferBg, "field 'autumnOfferBg'", ViewGroup.class);
        autumnOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        // Autumn and halloween each bind a single percent label after their background.
        target.autumnPercent = Utils.findRequiredViewAsType(source, R.id.autumnPercent, "field 'autumnPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.halloweenOfferBg, "field 'halloweenOfferBg' and method 'goPremiumButtonClick'");
        target.halloweenOfferBg = Utils.castView(view, R.id.halloweenOfferBg, "field 'halloweenOfferBg'", ViewGroup.class);
        halloweenOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPremiumButtonClick(p0);
            }
        });
        target.halloweenPercent = Utils.findRequiredViewAsType(source, R.id.halloweenPercent, "field 'halloweenPercent'", TextView.class);
        // Settings and event keys close the clickable set; their handlers take no argument.
        view = Utils.findRequiredView(source, R.id.settingsBtn, "field 'settingsBtn' and method 'onSettingsClick'");
        target.settingsBtn = view;
        settingsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.coloringEventKeys, "field 'coloringEventKeys' and method 'onEventClick'");
        // coloringEventKeys is both a click target and a TextView field, checked by castView
        // before the assignment.
        target.coloringEventKeys = Utils.castView(view, R.id.coloringEventKeys, "field 'coloringEventKeys'", TextView.class);
        coloringEventKeysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventClick();
            }
        });
        // toolbarRoot is bound last and has no listener, so unbind only clears its field.
        target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.toolbarRoot, "field 'toolbarRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TopLayout target = this.target;
        // Checked first so a repeated unbind fails with a clear message instead of dereferencing
        // the view fields that the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field on the target drops its hold on the layout; the local target
        // variable keeps access after this.target is gone.
        target.totalDiamonds = null;
        target.diamondBox = null;
        target.achievementRoot = null;
        target.backBtn = null;
        target.achievementCount = null;
        target.achievementIcon = null;
        target.offerBackground = null;
        target.percentText = null;
        target.discountText = null;
        target.timer = null;
        target.blackFridayOfferBackground = null;
        target.blackFridayPercent = null;
        target.blackFridayDiscount = null;
        target.winterOfferBg = null;
        target.winterPercent = null;
        target.winterTimer = null;
        target.valentinesDayOfferBg = null;
        target.valentinesDayPercent = null;
        target.firstSpringDayOfferBg = null;
        target.firstSpringDayPercent = null;
        target.stPatrickDayOfferBg = null;
        target.stPatrickDayPercent = null;
        target.mothersDayOfferBg = null;
        target.mothersDayPercent = null;
        target.independenceDayOfferBg = null;
        target.autumnOfferBg = null;
        target.autumnPercent = null;
        target.halloweenOfferBg = null;
        target.halloweenPercent = null;
        target.settingsBtn = null;
        target.coloringEventKeys = null;
        target.toolbarRoot = null;

        // Listeners are detached through the locally kept views, since the matching target fields
        // were just cleared; each reference is then dropped as well.
        diamondBoxView.setOnClickListener(null);
        diamondBoxView = null;
        achievementView.setOnClickListener(null);
        achievementView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        offerBackgroundView.setOnClickListener(null);
        offerBackgroundView = null;
        blackFridayOfferView.setOnClickListener(null);
        blackFridayOfferView = null;
        winterOfferView.setOnClickListener(null);
        winterOfferView = null;
        valentinesDayOfferView.setOnClickListener(null);
        valentinesDayOfferView = null;
        firstSpringDayOfferView.setOnClickListener(null);
        firstSpringDayOfferView = null;
        stPatrickDayOfferView.setOnClickListener(null);
        stPatrickDayOfferView = null;
        mothersDayOfferView.setOnClickListener(null);
        mothersDayOfferView = null;
        independenceDayOfferView.setOnClickListener(null);
        independenceDayOfferView = null;
        autumnOfferView.setOnClickListener(null);
        autumnOfferView = null;
        halloweenOfferView.setOnClickListener(null);
        halloweenOfferView = null;
        settingsButton.setOnClickListener(null);
        settingsButton = null;
        coloringEventKeysView.setOnClickListener(null);
        coloringEventKeysView = null;
    }
}
