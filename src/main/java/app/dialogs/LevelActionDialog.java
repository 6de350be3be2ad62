/*
 * Full-screen dialog for one content item. It shows the item's preview and a top bar whose diamond
 * count follows DiamondsChangedEvent on EventBus. Two button pairs reset the level through
 * LevelManager and call the listener's first or second action. A continue button calls the third
 * action and is hidden for items that isMarkedInfo flags. Back only dismisses. Content is drawn
 * edge to edge with the status bar hidden. The dialog registers on EventBus in its constructor and
 * unregisters on dismiss or detach, whichever comes first.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import app.levels.ContentItem;
import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.ContinueDialogBinding;

import events.DiamondsChangedEvent;

public class LevelActionDialog extends AppCompatDialog {


    public interface LevelActionDialogListener {
        void onFirstAction();
        void onSecondAction();
        void onThirdAction();
    }

    /**
     * Kept as a field so the diamonds subscriber can update the top bar after construction.
     */
    private final ContinueDialogBinding binding;

    /**
     * The item previewed here, whose id is passed to resetLevel by both reset actions.
     */
    private final ContentItem callback;
    private final LevelActionDialogListener listener;

    public LevelActionDialog(Context context, ContentItem callback, LevelActionDialogListener listener) {
        super(context, R.style.AppTheme);
        this.callback = callback;
        this.listener = listener;

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#fbd7d9"));

        binding = ContinueDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.topLayout.setAchievementsVisible(false);
        binding.topLayout.setSettingsVisible(false);
        binding.topLayout.setDiscountsVisible(false);
        // Going premium from the top bar only closes this dialog; both callbacks return false.
        binding.topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean onGoPremium() {
                dismiss();
                return false;
            }

            @Override
            public boolean isPremiumHandled() {
                return false;
            }

        });
        EventBus.getDefault().register(this);
        setOnDismissListener(this::onDismiss);

        // Content is laid out under the system bars and the status bar is hidden. The insets
        // listener then pads only the bottom by the navigation bar height, so the buttons sit
        // above it.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), LevelActionDialog::applyWindowInsets);

        binding.previewView.setMenuBoxMode(true);
        binding.previewView.setLevel(callback);

        // Items flagged by isMarkedInfo get no continue button, leaving only the reset actions and
        // back.
        if (LevelManager.getInstance().isMarkedInfo(callback)) {
            binding.continueBtn.setVisibility(View.GONE);
        } else {
            binding.continueBtn.setVisibility(View.VISIBLE);
        }

        // restartButton and restartIcon both lead to onConfirmAction (second action). deleteButton
        // and deleteIcon both lead to onAcceptAction (first action).
        binding.restartButton.setOnClickListener(this::onHelpClick);
        binding.restartIcon.setOnClickListener(this::onHelpAltClick);
        binding.deleteButton.setOnClickListener(this::onShareClick);
        binding.deleteIcon.setOnClickListener(this::onShareAltClick);
        binding.backButton.setOnClickListener(this::onLaterClick);
        binding.continueBtn.setOnClickListener(this::onSkipClick);
        // An empty listener makes the stub view consume taps instead of letting them reach views
        // beneath it.
        binding.stubView.setOnClickListener(LevelActionDialog::onNoopClick);
    }

    /**
     * The isRegistered check lets this path and onDetachedFromWindow both run without
     * unregistering twice.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Left, top and right padding are reset to 0 on every pass. The insets are returned
     * unconsumed, so child views still receive them.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    private void onHelpClick(View view) {
        onConfirmAction();
    }

    private void onHelpAltClick(View view) {
        onConfirmAction();
    }

    private void onShareAltClick(View view) {
        onAcceptAction();
    }

    private void onShareClick(View view) {
        onAcceptAction();
    }

    private void onLaterClick(View view) {
        dismiss();
    }

    private void onSkipClick(View view) {
        onSkipAction();
    }

    private static void onNoopClick(View view) {
    }

    private void onSkipAction() {
        listener.onThirdAction();
        dismiss();
    }

    /**
     * The level is reset before the listener runs, then the dialog closes. onConfirmAction follows
     * the same order but calls the second action.
     */
    private void onAcceptAction() {
        LevelManager.getInstance().resetLevel(callback.getId());
        listener.onFirstAction();
        dismiss();
    }

    private void onConfirmAction() {
        LevelManager.getInstance().resetLevel(callback.getId());
        listener.onSecondAction();
        dismiss();
    }

    /**
     * Unregisters when the window goes away without a dismiss.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it changes views, and it writes the diamond count carried by
     * the event straight into the top bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        if (binding != null) {
            binding.topLayout.setDiamonds(event.getDiamonds());
        }
    }
}
