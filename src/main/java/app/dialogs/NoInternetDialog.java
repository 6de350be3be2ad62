/*
 * Shows a dimmed dialog with up to four level previews, plus buttons to scroll the preview strip,
 * show a hint balloon and open the wireless settings. The constructor binds each preview slot to
 * the level at the same index and logs an analytics event once the dialog is built. The hint and
 * settings handlers log their own events before acting.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.levels.ContentItem;
import app.ui.binding.OfflineLevelsDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class NoInternetDialog extends AppCompatDialog {

    public NoInternetDialog(Context context, List<ContentItem> levels) {
        super(context, R.style.AppTheme);
        OfflineLevelsDialogBinding binding = OfflineLevelsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Picasso.get()
            .load(R.drawable.no_internet_bg)
            .into(binding.background);

        // Slot order fixes which level each preview shows: slot i gets levels.get(i).
        List<PreviewView> previews = new ArrayList<>();
        previews.add(binding.preview1);
        previews.add(binding.preview2);
        previews.add(binding.preview3);
        previews.add(binding.preview4);

        // Show one preview per available level, hide the rest
        for (int i = 0; i < previews.size(); i++) {
            // Levels past the fourth are ignored. With two levels, slots 1 and 2 are shown and
            // slots 3 and 4 are set to GONE; an empty list hides all four.
            if (i >= levels.size()) {
                previews.get(i).setVisibility(View.GONE);
            } else {
                previews.get(i).setVisibility(View.VISIBLE);
                previews.get(i).setLevel(levels.get(i));
            }
        }

        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.scrollLeftButton.setOnClickListener(v -> scrollToStart(binding, v));
        binding.scrollRightButton.setOnClickListener(v -> scrollToEnd(binding, v));
        binding.hintButton.setOnClickListener(v -> onNoInternetHintClick(binding, v));
        binding.settingsButton.setOnClickListener(this::onSettingsClick);

        Analytics.logEvent(AnalyticsEvent.NoInternetDialogShown);
    }

    /**
     * Jumps the scroll view to its left edge in one step rather than scrolling by a page.
     */
    private static void scrollToStart(OfflineLevelsDialogBinding binding, View v) {
        binding.scrollView.fullScroll(View.FOCUS_LEFT);
    }

    /**
     * Counterpart of scrollToStart, jumping straight to the right edge.
     */
    private static void scrollToEnd(OfflineLevelsDialogBinding binding, View v) {
        binding.scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    private void onNoInternetHintClick(OfflineLevelsDialogBinding binding, View v) {
        Analytics.logEvent(AnalyticsEvent.NoInternetHintClicked);
        showHintBalloon(getContext().getString(R.string.no_internet_hint), binding.hintButton, getContext(), 0.8f);
    }

    /**
     * Opens the system wireless settings from the dialog's context and then closes the dialog, so
     * returning to the app shows the screen beneath it.
     */
    private void onSettingsClick(View v) {
        Analytics.logEvent(AnalyticsEvent.NoInternetSettingsClicked);
        getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        dismiss();
    }

    /**
     * Builds a dark, slightly translucent balloon with a top arrow centred on the anchor and shows
     * it below signView. The value passed as backgroundDim is applied as the balloon's width
     * ratio, and only when it is positive; otherwise the builder's default width is kept.
     */
    public static void showHintBalloon(String message, View signView, Context context, float backgroundDim) {
        Balloon.Builder balloonBuilder = new Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setTextGravity(3)
                .setHeight(Integer.MIN_VALUE)
                .setTextSize(13f)
                .setCornerRadius(8f)
                .setAlpha(0.9f)
                .setText(message)
                .setTextColor(Color.WHITE)
                .setTextIsHtml(false)
                .setBackgroundColor(Color.parseColor("#4F4F4F"))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setPadding(12);

        if (backgroundDim > 0) {
            balloonBuilder.setWidthRatio(backgroundDim);
        }

        balloonBuilder.build().showAlignBottom(signView);
    }
}
