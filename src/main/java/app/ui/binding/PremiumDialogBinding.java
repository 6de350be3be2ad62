/*
 * Maps an already inflated premium dialog layout to typed references: purchase buttons with their
 * loading views, price and label texts, feature rows, five star images, a timer and its title.
 * bind is the only entry point; it walks the required ids in a fixed order, stops at the first
 * absent one and throws naming it. Otherwise it passes every found view to the private constructor
 * in field order. The root must be a ConstraintLayout, and space1 is the only view whose absence
 * does not stop binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buyDiscountButton;

    /**
     * Typed only as View, unlike the two FrameLayout loading fields, so callers get just View
     * methods on it.
     */
    @NonNull
    public final View buyDiscountButtonLoading;

    @NonNull
    public final AppCompatTextView buyLabel;

    @NonNull
    public final AppCompatTextView buyPremiumTitle;

    @NonNull
    public final TextView lifetimePrice;

    @NonNull
    public final LinearLayout mainFrame;

    @NonNull
    public final LinearLayout musicLayout;

    @NonNull
    public final AppCompatTextView newPrice;

    @NonNull
    public final LinearLayout notificationsLayout;

    @NonNull
    public final AppCompatTextView oldPrice;

    @NonNull
    public final LinearLayout premiumButton;

    @NonNull
    public final FrameLayout premiumButtonLoading;

    @NonNull
    public final LinearLayout premiumDiscountRoot;

    @NonNull
    public final LinearLayout soundsLayout;

    /**
     * The single field bind does not guarantee; callers must null-check it before use.
     */
    @Nullable
    public final Space space1;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    @NonNull
    public final LinearLayout subscriptionButton;

    @NonNull
    public final FrameLayout subscriptionButtonLoading;

    @NonNull
    public final AppCompatTextView subscriptionInfo1;

    @NonNull
    public final AppCompatTextView subscriptionInfo2;

    @NonNull
    public final TextView subscriptionLabel;

    @NonNull
    public final AppCompatTextView subscriptionPrice;

    @NonNull
    public final TextView timer;

    @NonNull
    public final AppCompatTextView timerTitle;

    /**
     * Private and called only from bind, so an instance exists only after all 27 required lookups
     * pass; it stores the references and checks nothing itself.
     */
    private PremiumDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout buyDiscountButton, @NonNull View buyDiscountButtonLoading,
            @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
            @NonNull TextView lifetimePrice, @NonNull LinearLayout mainFrame,
            @NonNull LinearLayout musicLayout, @NonNull AppCompatTextView newPrice,
            @NonNull LinearLayout notificationsLayout, @NonNull AppCompatTextView oldPrice,
            @NonNull LinearLayout premiumButton, @NonNull FrameLayout premiumButtonLoading,
            @NonNull LinearLayout premiumDiscountRoot, @NonNull LinearLayout soundsLayout,
            @Nullable Space space1, @NonNull ImageView star1, @NonNull ImageView star2,
            @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
            @NonNull LinearLayout subscriptionButton,
            @NonNull FrameLayout subscriptionButtonLoading,
            @NonNull AppCompatTextView subscriptionInfo1,
            @NonNull AppCompatTextView subscriptionInfo2, @NonNull TextView subscriptionLabel,
            @NonNull AppCompatTextView subscriptionPrice, @NonNull TextView timer,
            @NonNull AppCompatTextView timerTitle) {
        this.rootView = rootView;
        this.buyDiscountButton = buyDiscountButton;
        this.buyDiscountButtonLoading = buyDiscountButtonLoading;
        this.buyLabel = buyLabel;
        this.buyPremiumTitle = buyPremiumTitle;
        this.lifetimePrice = lifetimePrice;
        this.mainFrame = mainFrame;
        this.musicLayout = musicLayout;
        this.newPrice = newPrice;
        this.notificationsLayout = notificationsLayout;
        this.oldPrice = oldPrice;
        this.premiumButton = premiumButton;
        this.premiumButtonLoading = premiumButtonLoading;
        this.premiumDiscountRoot = premiumDiscountRoot;
        this.soundsLayout = soundsLayout;
        this.space1 = space1;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.subscriptionButton = subscriptionButton;
        this.subscriptionButtonLoading = subscriptionButtonLoading;
        this.subscriptionInfo1 = subscriptionInfo1;
        this.subscriptionInfo2 = subscriptionInfo2;
        this.subscriptionLabel = subscriptionLabel;
        this.subscriptionPrice = subscriptionPrice;
        this.timer = timer;
        this.timerTitle = timerTitle;
    }

    /**
     * rootView must be non-null and a ConstraintLayout; the cast happens only at the final return,
     * so a wrongly typed root fails with ClassCastException after every child lookup has already
     * succeeded.
     */
    @NonNull
    public static PremiumDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups follow field order and stop at the first absent view; a view with the right id
        // but a different class makes its assignment throw ClassCastException instead of reaching
        // the missing-id message.
        missingId: {
            // Several ids are spelled differently from their fields: buyDiscountBtn feeds
            // buyDiscountButton, buyDiscountBtnLoading feeds buyDiscountButtonLoading,
            // buy_premium_title feeds buyPremiumTitle and main_frame feeds mainFrame, so renaming
            // an id in the layout means editing the matching line here.
            id = R.id.buyDiscountBtn;
            // findChildViewById returns null when no descendant of rootView carries the id, and
            // that null is the only thing that triggers a break.
            LinearLayout buyDiscountButton = ViewBindings.findChildViewById(rootView, id);
            if (buyDiscountButton == null) {
                break missingId;
            }

            id = R.id.buyDiscountBtnLoading;
            View buyDiscountButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (buyDiscountButtonLoading == null) {
                break missingId;
            }

            id = R.id.buyLabel;
            AppCompatTextView buyLabel = ViewBindings.findChildViewById(rootView, id);
            if (buyLabel == null) {
                break missingId;
            }

            id = R.id.buy_premium_title;
            AppCompatTextView buyPremiumTitle = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumTitle == null) {
                break missingId;
            }

            id = R.id.lifetimePrice;
            TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePrice == null) {
                break missingId;
            }

            id = R.id.main_frame;
            LinearLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
            if (mainFrame == null) {
                break missingId;
            }

            id = R.id.musicLayout;
            LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicLayout == null) {
                break missingId;
            }

            id = R.id.newPrice;
            AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.notificationsLayout;
            LinearLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationsLayout == null) {
                break missingId;
            }

            id = R.id.oldPrice;
            AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.premiumButton;
            LinearLayout premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) {
                break missingId;
            }

            id = R.id.premiumButtonLoading;
            FrameLayout premiumButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (premiumButtonLoading == null) {
                break missingId;
            }

            id = R.id.premiumDiscountRoot;
            LinearLayout premiumDiscountRoot = ViewBindings.findChildViewById(rootView, id);
            if (premiumDiscountRoot == null) {
                break missingId;
            }

            id = R.id.soundsLayout;
            LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundsLayout == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants.
            Space space1 = ViewBindings.findChildViewById(rootView, R.id.space1);

            // The space1 lookup just above leaves id untouched, so a null there is never recorded
            // and any later failure still reports its own id.
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            // All five star images are required; the layout must keep ids star1 through star5, or
            // binding fails at the first one missing.
            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            // The buy-discount, premium and subscription buttons each pair a LinearLayout with a
            // loading view, and each half is looked up separately, so dropping either one fails
            // binding.
            id = R.id.subscriptionButton;
            LinearLayout subscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionButton == null) {
                break missingId;
            }

            id = R.id.subscriptionButtonLoading;
            FrameLayout subscriptionButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionButtonLoading == null) {
                break missingId;
            }

            id = R.id.subscriptionInfo1;
            AppCompatTextView subscriptionInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInfo1 == null) {
                break missingId;
            }

            id = R.id.subscriptionInfo2;
            AppCompatTextView subscriptionInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInfo2 == null) {
                break missingId;
            }

            id = R.id.subscriptionLabel;
            TextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionLabel == null) {
                break missingId;
            }

            id = R.id.subscriptionPrice;
            AppCompatTextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPrice == null) {
                break missingId;
            }

            id = R.id.timer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            // timerTitle is the last check, so reaching the return below means all 27 required
            // lookups succeeded.
            id = R.id.timerTitle;
            AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
            if (timerTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly; many neighbours
            // share a type, such as the five ImageViews or the runs of AppCompatTextViews, so a
            // swap still compiles and binds the wrong view.
            return new PremiumDialogBinding((ConstraintLayout) rootView, buyDiscountButton,
                    buyDiscountButtonLoading, buyLabel, buyPremiumTitle, lifetimePrice, mainFrame,
                    musicLayout, newPrice, notificationsLayout, oldPrice, premiumButton,
                    premiumButtonLoading, premiumDiscountRoot, soundsLayout, space1, star1, star2,
                    star3, star4, star5, subscriptionButton, subscriptionButtonLoading,
                    subscriptionInfo1, subscriptionInfo2, subscriptionLabel, subscriptionPrice, timer,
                    timerTitle);
        }
        // Reached only through a break, with id holding the failed lookup; for example, if every
        // earlier view exists but timerTitle does not, the message ends with the timerTitle
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
