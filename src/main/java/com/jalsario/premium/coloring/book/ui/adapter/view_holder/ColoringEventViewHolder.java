/*
 * Shows a coloring event card in one of three states. An event flagged as just unlocked plays an
 * unlock animation. A locked event shows either a gem-unlock offer for premium users or the key
 * count with a countdown. An open event shows coloring progress. bind picks the state from
 * EventManager flags, the earned key count and premium status, then fills the title, place and
 * dates and queues the background load. onEventClick applies the same lock test: for a locked
 * event it opens a dialog or posts NoGemsToUnlockEventEvent, and for an open event it posts
 * ColoringEventClickedEvent. The countdown runnable posts itself again each minute until the
 * unlock time passes, unless stopCountdown cancels it.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.NoGemsToUnlockEventEvent;
import com.jalsario.premium.coloring.book.ui.dialog.DialogLockedEvent;
import com.jalsario.premium.coloring.book.ui.dialog.UnlockEventForGemsDialog;

import animator.ViewAnimation;

import app.analytics.Analytics;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import app.analytics.BadgeImageLoader;
import app.analytics.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.levels.EventManager;

import app.levels.ContentItem;

import events.ColoringEventClickedEvent;
import events.CountdownFinishedEvent;

public class ColoringEventViewHolder extends RecyclerView.ViewHolder {

    /**
     * The lock-keys background is chosen by the event's numeric id modulo 3. For example, "event7"
     * gives index 1, and any non-negative id lands inside these three entries.
     */
    private static int[] keyImageResIds = new int[]{
            R.drawable.lock_green_key_poster,
            R.drawable.lock_green_key_poster,
            R.drawable.lock_green_key_poster
    };

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.place)
    TextView place;
    @BindView(R.id.dates)
    TextView dates;
    @BindView(R.id.lockKeys)
    TextView lockKeys;
    @BindView(R.id.lockContainer)
    ViewGroup lockContainer;
    @BindView(R.id.lockPoster)
    ImageView lockPoster;
    @BindView(R.id.bottomText)
    TextView bottomText;
    @BindView(R.id.timerRoot)
    ViewGroup timerRoot;
    @BindView(R.id.timerDaysText)
    TextView timerDaysText;
    @BindView(R.id.timerHoursText)
    TextView timerHoursText;
    @BindView(R.id.timerMinutesText)
    TextView timerMinutesText;
    @BindView(R.id.lockGemsKeys)
    View lockGemsKeys;
    @BindView(R.id.lockGemsPoster)
    View lockGemsPoster;

    /**
     * Formats dates as an abbreviated month and a two-digit day in the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
    /**
     * The event from the latest bind, read by the click handler and by unlockWithGems.
     */
    private ColoringEvent boundEvent;
    /**
     * The timer Handler and its Runnable are set together in startCountdown and cleared together
     * in stopCountdown.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    /**
     * A static field shared by all holders and compared by reference. The matching event skips the
     * gem offer in bind, and a click on it opens DialogLockedEvent.
     */
    public static ColoringEvent lastLockedEvent;

    public ColoringEventViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs when the unlock animation ends, so the now-open card shows its progress.
     */
    private void updateProgressAfterUnlock(ColoringEvent event) {
        updateProgress(event);
    }

    /**
     * This is the second stage of the unlock. It hides the key count, swaps in the open-lock
     * image, and chains a 600 ms fade-in of the lock with a 1500 ms scale-down to zero before
     * showing progress.
     */
    private void animateUnlock(ColoringEvent event) {
        lockKeys.setVisibility(View.INVISIBLE);
        lockPoster.setImageResource(R.drawable.lock_open);
        ViewAnimation.animate(lockContainer)
                .duration(600)
                .alpha(0, 1)
                .setTarget(lockContainer)
                .duration(1500)
                .scale(1, 0)
                .withEndAction(() -> updateProgressAfterUnlock(event))
                .start();
    }

    /**
     * Called through background.post from bind; no callback is passed to the loader.
     */
    private void loadBackground(ColoringEvent event) {
        BadgeImageLoader.getInstance()
                .loadEventImageWithCallback(ColoringEventViewHolder.this.background, event.getId(),
                        event.getBackgroundUrl(), null);

    }

    /**
     * This is the dialog's confirm callback. It spends 1000 diamonds and marks the event finished.
     * On the rebind, ownedKeys therefore equals event.getKeys(), the lock test fails, and the card
     * is drawn as open.
     */
    private void unlockWithGems() {
        AppPreferences.spendDiamonds("unlock_event", "event", 1000);
        EventManager.getInstance().markEventFinished(boundEvent, false);
        SyncDataAsyncTask.syncData();
        bind(boundEvent);
    }

    private void startCountdown(ColoringEvent event) {
        if (event == null) {
            return;
        }

        // Any earlier countdown is cancelled first, so a rebind does not leave two runnables
        // updating the same views.
        if (timerHandler != null) {
            stopCountdown();
        }
        // endTime is read once, so the running countdown does not follow later changes to the
        // event's unlock time.
        long endTime = event.getUnlockTime();
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < endTime) {
                    long duration = endTime - System.currentTimeMillis();
                    // The divisions are integer divisions, so seconds are dropped. For example,
                    // 90,061,000 ms left gives days 1, hours 25 % 24 = 1 and minutes 1501 % 60 =
                    // 1.
                    int days = (int) (duration / (24 * 60 * 60 * 1000));
                    int hours = (int) (duration / (60 * 60 * 1000) % 24);
                    int minutes = (int) (duration / (60 * 1000) % 60);
                    timerDaysText.setText(String.valueOf(days));
                    timerHoursText.setText(String.valueOf(hours));
                    timerMinutesText.setText(String.valueOf(minutes));
                    // The countdown updates once a minute, matching the minute resolution of the
                    // display.
                    timerHandler.postDelayed(this, 1000 * 60);
                } else {
                    timerDaysText.setText("00");
                    timerHoursText.setText("00");
                    timerMinutesText.setText("00");
                    // Once the unlock time has passed, the fields show zeros, pending posts are
                    // cleared and CountdownFinishedEvent is posted. The runnable does not post
                    // itself again, so that event is posted once per countdown.
                    timerHandler.removeCallbacksAndMessages(null);
                    EventBus.getDefault().post(new CountdownFinishedEvent());
                }
            }
        };

        timerHandler.post(timerRunnable);
    }

    private void updateProgress(ColoringEvent event) {
        // With no levels, the progress views keep whatever state they already had.
        if (event.getLevels() == null) {
            return;
        }
        List<String> itemsIds = new ArrayList<>();
        for (ContentItem item : event.getLevels()) {
            itemsIds.add(item.getId());
        }
        // Unlock states come from AmazonApi by id, not from the event's own level objects, and
        // each unlocked item counts as colored.
        List<ContentItem> items = AmazonApi.getInstance().getLevelsByIds(itemsIds);
        int coloredCount = 0;
        for (ContentItem item : items) {
            if (item.isUnlocked()) {
                coloredCount++;
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // For example, 4 levels with 3 unlocked gives (100f / 4) * 3 = 75, shown as 75 percent.
        int progress = (int) ((100f / event.getLevels().size()) * coloredCount);
        progressBar.setMax(event.getLevels().size());
        // The bar value is capped at the level count in case the lookup returns more unlocked
        // items than the event has levels.
        progressBar.setProgress(Math.min(coloredCount, event.getLevels().size()));
        progressText.setText(App.getInstance().getString(R.string.event_progress_done, progress));
        // Completion is logged to analytics only once per event id, guarded by EventManager's
        // finish-logged flag.
        if (progress == 100 && !EventManager.getInstance().isFinishLogged(event.getId())) {
            EventManager.getInstance().markFinishLogged(event.getId());
            Analytics.logEvent(Analytics.AnalyticsEvent.ColoringEventFinished);
        }
    }

    public void bind(ColoringEvent event) {
        this.boundEvent = event;

        // A finished event counts as having all its keys. Otherwise the global earned-key count is
        // used. For example, 3 earned keys against an event needing 5 shows 3/5 and the locked
        // state.
        int ownedKeys = EventManager.getInstance().isEventFinished(event.getId()) ? event.getKeys() : AppPreferences.getColoringEventEarnedKeys();
        // An id such as "event12" splits into "" and "12", giving index 12 % 3 = 0. The text after
        // "event" must parse as an int. An id without exactly one split point leaves the key label
        // and background unchanged.
        String[] parts = event.getId().split("event");
        if (parts.length == 2) {
            int eventNumericId = Integer.parseInt(parts[1]);
            lockKeys.setBackgroundResource(keyImageResIds[eventNumericId % 3]);
            lockKeys.setText(String.format(Locale.getDefault(),
                    "%d/%d", ownedKeys, event.getKeys()));
        }

        // Alpha is reset because a reused holder may still have the lock at alpha 0 from an
        // earlier unlock fade.
        lockContainer.setAlpha(1f);

        // The unlocked flag is cleared as soon as it is read, so the unlock animation plays only
        // on the first bind after the event was unlocked.
        if (EventManager.getInstance().isEventUnlocked(event.getId())) {
            EventManager.getInstance().setEventUnlocked(event.getId(), false);
            lockContainer.setVisibility(View.VISIBLE);
            lockKeys.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            bottomText.setVisibility(View.INVISIBLE);
            timerRoot.setVisibility(View.INVISIBLE);
            lockGemsKeys.setVisibility(View.INVISIBLE);
            lockGemsPoster.setVisibility(View.INVISIBLE);

            // After a 1 s delay the lock fades out over 600 ms, then animateUnlock runs the second
            // stage.
            ViewAnimation.animate(lockContainer)
                    .delay(1000)
                    .duration(600)
                    .alpha(1, 0)
                    .withEndAction(() -> animateUnlock(event))
                    .start();
        } else {
            // The closed-lock image is restored because animateUnlock replaces it with the open
            // lock on a holder that may be reused.
            lockPoster.setImageResource(R.drawable.lock_poster);

            if (ownedKeys < event.getKeys()) {
                lockContainer.setVisibility(View.VISIBLE);
                // A premium user gets the gem-unlock layout with no countdown, except for the
                // event stored in lastLockedEvent.
                if (event != lastLockedEvent && AppPreferences.isPremium()) {
                    lockKeys.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.INVISIBLE);
                    bottomText.setVisibility(View.INVISIBLE);
                    timerRoot.setVisibility(View.INVISIBLE);
                    lockGemsKeys.setVisibility(View.VISIBLE);
                    lockGemsPoster.setVisibility(View.VISIBLE);
                } else {
                    // Everyone else sees the key count, the bottom text and a live countdown to
                    // the event's unlock time.
                    lockKeys.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.INVISIBLE);
                    bottomText.setVisibility(View.VISIBLE);
                    timerRoot.setVisibility(View.VISIBLE);
                    lockGemsKeys.setVisibility(View.INVISIBLE);
                    lockGemsPoster.setVisibility(View.INVISIBLE);
                    startCountdown(event);
                }
            } else {
                // The event is finished or enough keys are earned, so the lock is hidden and
                // progress is shown.
                lockKeys.setVisibility(View.INVISIBLE);
                lockContainer.setVisibility(View.INVISIBLE);
                updateProgress(event);
                bottomText.setVisibility(View.INVISIBLE);
                timerRoot.setVisibility(View.INVISIBLE);
            }
        }

        String title = BadgeImageLoader.getInstance().getLocalizedName(event);
        String[] titleStrings = title.split(" ");
        // The title breaks after its first word only when it has more than one word and that first
        // word is longer than two characters. For example, "Winter Festival" becomes two lines,
        // while "At the Fair" stays on one line.
        if (titleStrings.length > 1 && titleStrings[0].length() > 2) {
            title = title.replaceFirst(" ", "\n");
            this.title.setLines(2);
        } else {
            this.title.setLines(1);
        }
        this.title.setText(title);
        place.setText(BadgeImageLoader.getInstance().getLocalizedAltText(event));
        // With no custom dates only the start date is shown. Otherwise the event_dates string
        // shows the range from start to end, and only whether getCustomDates is null matters here.
        dates.setText(event.getCustomDates() == null
                ? dateFormat.format(new Date(event.getStartMillis()))
                : App.getInstance().getString(
                R.string.event_dates,
                dateFormat.format(new Date(event.getStartMillis())),
                dateFormat.format(new Date(event.getEndMillis())))
        );

        // The background load is posted to the view's message queue instead of running inside
        // bind.
        background.post(() -> loadBackground(event));
    }

    /**
     * This can be called when no countdown is scheduled; in that case it only nulls the two
     * fields.
     */
    public void stopCountdown() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }

        timerHandler = null;
        timerRunnable = null;
    }

    @OnClick
    void onEventClick() {
        if (boundEvent == null) {
            return;
        }

        // This is the same lock test bind uses: a finished event, or enough earned keys, means the
        // event is open.
        if (!EventManager.getInstance().isEventFinished(boundEvent.getId()) && AppPreferences.getColoringEventEarnedKeys() < boundEvent.getKeys()) {
            Dialog dialog = null;
            // For premium users, lastLockedEvent opens the locked dialog. Fewer than 1000 diamonds
            // posts NoGemsToUnlockEventEvent and returns without a dialog. Otherwise the gem offer
            // opens with unlockWithGems as its confirm action. Non-premium users always get
            // DialogLockedEvent.
            if (AppPreferences.isPremium()) {
                if (boundEvent == lastLockedEvent) {
                    dialog = new DialogLockedEvent(itemView.getContext(), boundEvent);
                } else if (AppPreferences.getDiamonds() < 1000) {
                    EventBus.getDefault().post(new NoGemsToUnlockEventEvent(boundEvent));
                    return;
                } else {
                    dialog = new UnlockEventForGemsDialog(
                            itemView.getContext(),
                            App.getInstance().getString(R.string.unlock_event_for_gems, 1000),
                            this::unlockWithGems);
                }
            } else {
                dialog = new DialogLockedEvent(itemView.getContext(), boundEvent);
            }
            dialog.show();

        } else {
            // An open event posts the click, and the opened event is logged to analytics only the
            // first time for each event id.
            EventBus.getDefault().post(new ColoringEventClickedEvent(boundEvent));
            if (!EventManager.getInstance().isOpenLogged(boundEvent.getId())) {
                EventManager.getInstance().setOpenLogged(boundEvent.getId());
                Analytics.logEvent(Analytics.AnalyticsEvent.ColoringEventOpened);
            }
        }
    }
}
