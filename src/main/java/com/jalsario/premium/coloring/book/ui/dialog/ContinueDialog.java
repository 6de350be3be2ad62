/*
 * Full-screen dialog that offers to continue, restart or delete progress on one content item, with
 * a preview of the item and a top bar that shows diamonds. The constructor sets up the window,
 * inflates and binds the layout in setupViews, hides the status bar, pads the bottom for the
 * navigation bar, and shows the continue button only when the level manager does not report the
 * item as marked. Restart and delete both reset the level by id before calling the listener and
 * dismissing, while continue only calls the listener. The dialog listens on the default event bus
 * for diamond changes from construction until it is dismissed or detached.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.levels.LevelManager;

import app.levels.ContentItem;

import events.DiamondsChangedEvent;

public class ContinueDialog extends AppCompatDialog {

    /**
     * Only its id is used, to reset the level on restart or delete.
     */
    private final ContentItem level;
    private Listener listener;

    public interface Listener {
        void onRestart();

        void onDelete();

        void onContinue();
    }

    @BindView(R.id.previewView)
    PreviewView previewView;

    @BindView(R.id.topLayout)
    TopLayout topLayout;

    @BindView(R.id.continueBtn)
    View continueBtn;

    @BindView(R.id.root)
    ViewGroup root;

    public ContinueDialog(Context context, ContentItem item, Listener listener) {
        super(context, R.style.AppTheme);
        level = item;
        this.listener = listener;

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#fbd7d9"));

        setupViews(R.layout.dialog_continue);

        // Content now draws behind the system bars and insets are not applied on their own, so the
        // listener below pads the decor view itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> applyBottomInset(v, insets));

        previewView.setMenuBoxMode(true);
        previewView.setLevel(item);

        // A marked item gets no continue button; GONE also frees its space in the layout.
        if (LevelManager.getInstance().isMarkedInfo(item)) {
            continueBtn.setVisibility(View.GONE);
        } else {
            continueBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads only the bottom edge by the navigation bar inset, e.g. a 48 px bar gives padding (0, 0,
     * 0, 48); the insets are returned as received so child views still get them.
     */
    private static WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * setContentView must come before ButterKnife.bind so the ids resolve, and topLayout is only
     * non-null after bind.
     */
    private void setupViews(Integer layoutResId) {
        setContentView(layoutResId);
        setCancelable(true);
        ButterKnife.bind(this);

        topLayout.setAchievementsVisible(false);
        topLayout.setSettingsVisible(false);
        topLayout.setDiscountsVisible(false);
        // Tapping the premium entry in the top bar just closes this dialog; both methods return
        // false.
        topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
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

        // Registered at construction rather than on show; the dismiss listener below is what
        // undoes it.
        EventBus.getDefault().register(this);

        setOnDismissListener(this::unregisterEventBus);
    }

    /**
     * The isRegistered check makes whichever of dismissal or onDetachedFromWindow runs second do
     * nothing.
     */
    private void unregisterEventBus(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reached from both the restart button and the restart icon; the level is reset before the
     * listener runs, so the listener sees it already reset.
     */
    @OnClick
    void onRestartClick(View view) {
        LevelManager.getInstance().resetLevel(level.getId());

        listener.onRestart();
        dismiss();
    }

    /**
     * Same reset as restart; only the listener callback differs.
     */
    @OnClick
    void onDeleteClick() {
        LevelManager.getInstance().resetLevel(level.getId());

        listener.onDelete();
        dismiss();
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    /**
     * Leaves the level untouched and hands resuming it to the listener.
     */
    @OnClick
    void onContinueClick() {
        listener.onContinue();
        dismiss();
    }

    @OnClick
    void onStubClick() {
        // Consumes clicks on the stub view so they do nothing
    }

    /**
     * Second unregister path, for when the window goes away without the dismiss listener running.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the top bar view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        topLayout.setDiamonds(event.getDiamonds());
    }
}
