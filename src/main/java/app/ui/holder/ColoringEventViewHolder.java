/*
 * Binds one coloring event card in a list and drives its lock, unlock animation, countdown timer
 * and progress display. bind reads the event's state from EventManager and AppPreferences and
 * picks one of four layouts: a one-time unlock animation, a locked card with keys and countdown, a
 * locked card offering a gem unlock, or an open card with progress. A click either opens an unlock
 * dialog or posts a ColoringEventClickedEvent on the EventBus. The countdown runs on a Handler
 * owned by the holder; stopCountdown and resumeCountdown let the owner pause and restart it, and a
 * null handler marks it as stopped.
 */
package app.ui.holder;

import android.app.Dialog;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.NoGemsToUnlockEventEvent;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.BadgeImageLoader;
import app.analytics.PremiumManager;
import app.dialogs.PremiumUnlockDialog;
import app.dialogs.UnlockGemsDialog;
import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.ui.binding.ItemColoringEventBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import events.ColoringEventClickedEvent;
import events.CountdownFinishedEvent;
import org.greenrobot.eventbus.EventBus;

public class ColoringEventViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by every holder. A card counts as the free event only when its bound object is this
     * exact instance, because both bind and onItemClicked compare with ==.
     */
    public static ColoringEvent freeEvent;
    private final ItemColoringEventBinding binding;
    /**
     * Formats dates as a short month name and a two-digit day in the device locale, e.g. "Mar 05"
     * in an English locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
    /**
     * Non-null while a countdown loop is scheduled, and also after the loop reaches its end. It is
     * null only before the first countdown or after stopCountdown, and resumeCountdown uses that
     * as its restart signal.
     */
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Last event passed to bind. It is null until the first bind, which is why onItemClicked
     * checks it.
     */
    private ColoringEvent event;

    public ColoringEventViewHolder(ItemColoringEventBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.frame.setOnClickListener(v -> onItemClicked());
    }

    /**
     * Indexed by the number after "event" in the event id, taken modulo 3, so any id number maps
     * to one of the three entries.
     */
    private static final int[] lockPosterIds = {R.drawable.lock_green_key_poster, R.drawable.lock_green_key_poster, R.drawable.lock_green_key_poster};

    private void showUnlockProgress(ColoringEvent event) {
        updateProgress(event);
    }

    /**
     * Second half of the unlock animation, started when the shrink in bind finishes. It swaps in
     * the open-lock image while the container is scaled to zero, grows it back over 600 ms, fades
     * it out over 1.5 s, and then shows the progress bar in its place.
     */
    private void animateUnlock(ColoringEvent event) {
        binding.lockKeys.setVisibility(View.INVISIBLE);
        binding.lockPoster.setImageResource(R.drawable.lock_open);

        ViewAnimator.animate(binding.lockContainer)
                .duration(600L)
                .scale(0.0F, 1.0F)
                .thenAnimate(binding.lockContainer)
                .duration(1500L)
                .alpha(1.0F, 0.0F)
                .onStop(() -> showUnlockProgress(event))
                .start();
    }

    /**
     * No completion callback is passed as the last argument.
     */
    private void loadEventImage(ColoringEvent event) {
        BadgeImageLoader.getInstance().loadEventImageWithCallback(binding.background, event.getId(), event.getPosterImage(), null);
    }

    /**
     * Runs when the gem dialog is confirmed. It takes 1000 diamonds and marks the event finished,
     * so later binds count all its keys as earned. It then syncs and rebinds, so the card switches
     * to its progress view.
     */
    private void unlockEvent() {
        AppPreferences.spendDiamonds("unlock_event", "event", 1000);
        EventManager.getInstance().markEventFinished(event, false);
        SyncDataAsyncTask.syncData();
        bind(event);
    }

    private void onItemClicked() {
        if (event == null) return;

        // An event is locked while it is not finished and the keys earned so far are fewer than it
        // needs.
        if (!EventManager.getInstance().isEventFinished(event.getId()) &&
                AppPreferences.getColoringEventEarnedKeys() < event.getKeys()) {
            Dialog dialog;
            // Premium users get the unlock dialog for the free event and a 1000-gem unlock for any
            // other event. With fewer than 1000 gems only a NoGemsToUnlockEventEvent is posted and
            // no dialog opens. Non-premium users always get the unlock dialog.
            if (AppPreferences.isPremium()) {
                if (event == freeEvent) {
                    dialog = new PremiumUnlockDialog(itemView.getContext(), event);
                } else {
                    if (AppPreferences.getDiamonds() < 1000) {
                        EventBus.getDefault().post(new NoGemsToUnlockEventEvent(event));
                        return;
                    }

                    dialog = new UnlockGemsDialog(
                            itemView.getContext(),
                            App.getInstance().getString(R.string.unlock_event_for_gems, 1000),
                            this::unlockEvent);
                }
            } else {
                dialog = new PremiumUnlockDialog(itemView.getContext(), event);
            }
            dialog.show();
        } else {
            EventBus.getDefault().post(new ColoringEventClickedEvent(event));

            // The open is logged to analytics once per event id; later clicks only post the click
            // event.
            if (!EventManager.getInstance().isOpenLogged(event.getId())) {
                EventManager.getInstance().setOpenLogged(event.getId());
                Analytics.logEvent(Analytics.AnalyticsEvent.ColoringEventOpened);
            }
        }
    }

    /**
     * Shows the days, hours and minutes left until the event's user end time, starting at once and
     * then refreshing every minute. Any running loop is stopped first, so a rebind never leaves
     * two loops writing to the same views.
     */
    private void startCountdown(ColoringEvent event) {
        if (event == null) return;

        if (handler != null) {
            stopCountdown();
        }

        long countdownEnd = event.getUserEndMillis();
        // Built on the calling thread, so the runnable updates the views on that thread's looper.
        handler = new Handler();
        countdownTask = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < countdownEnd) {
                    long timeLeft = countdownEnd - System.currentTimeMillis();
                    // Example: 27 h 5 min left gives days 1, hours 27 % 24 = 3 and minutes 5. The
                    // cast to int happens before the modulo.
                    int days = (int) (timeLeft / DateUtils.DAY_IN_MILLIS);
                    int hours = (int) (timeLeft / DateUtils.HOUR_IN_MILLIS) % 24;
                    int minutes = (int) (timeLeft / DateUtils.MINUTE_IN_MILLIS) % 60;

                    binding.timerDaysText.setText(String.valueOf(days));
                    binding.timerHoursText.setText(String.valueOf(hours));
                    binding.timerMinutesText.setText(String.valueOf(minutes));

                    handler.postDelayed(this, 60 * 1000L);
                } else {
                    binding.timerDaysText.setText("00");
                    binding.timerHoursText.setText("00");
                    binding.timerMinutesText.setText("00");
                    // Clears any queued runs. CountdownFinishedEvent is posted once, on the first
                    // tick that runs at or after the end time.
                    handler.removeCallbacksAndMessages(null);
                    EventBus.getDefault().post(new CountdownFinishedEvent());
                }
            }
        };

        handler.post(countdownTask);
    }


    /**
     * Looks the event's levels up again by id through AmazonApi and counts those for which
     * LevelManager.isMarkedInfo is true. The count is shown on the bar and as a whole percent.
     */
    private void updateProgress(ColoringEvent event) {
        if (event.getLevels() == null) {
            return;
        }

        List<String> ids = new ArrayList<>();
        for (ContentItem image : event.getLevels()) {
            ids.add(image.getId());
        }
        List<ContentItem> coloringImages = AmazonApi.getInstance().getLevelsByIds(ids);

        int progressInt = 0;
        for (ContentItem coloringImage : coloringImages) {
            if (LevelManager.getInstance().isMarkedInfo(coloringImage)) {
                progressInt += 1;
            }
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressText.setVisibility(View.VISIBLE);

        // The result is truncated. With 4 levels and 1 counted, 100 / 4 * 1 = 25; with 3 levels
        // and 1 counted, 33.33 becomes 33. An empty list gives 100 / 0 = Infinity, and Infinity
        // times 0 is NaN, which casts to 0.
        int progressPercent = (int) (100.f / event.getLevels().size() * progressInt);
        binding.progressBar.setMax(event.getLevels().size());
        // Capped at the event's level count, in case the lookup returns more items than the event
        // lists.
        binding.progressBar.setProgress(Math.min(progressInt, event.getLevels().size()));
        binding.progressText.setText(App.getInstance().getString(R.string.event_progress_done, progressPercent));

        // The finish is logged once per event id, the first time the card reaches 100 percent.
        if (progressPercent == 100 && !EventManager.getInstance().isFinishLogged(event.getId())) {
            EventManager.getInstance().markFinishLogged(event.getId());
            Analytics.logEvent(Analytics.AnalyticsEvent.ColoringEventFinished);
        }

    }

    /**
     * A finished event shows all its keys as earned. Otherwise the earned count is the user's
     * global key total from AppPreferences, which is the same for every event.
     */
    public void bind(final ColoringEvent event) {
        this.event = event;

        int earnedKeys;
        if (EventManager.getInstance().isEventFinished(event.getId())) {
            earnedKeys = event.getKeys();
        } else {
            earnedKeys = AppPreferences.getColoringEventEarnedKeys();
        }

        // An id like "event7" splits into "" and "7", giving index 7 % 3 = 1. Ids of any other
        // shape leave the key badge with whatever the last bind set.
        String[] chunks = event.getId().split("event");
        if (chunks.length == 2) {
            int eventId = Integer.parseInt(chunks[1]);

            binding.lockKeys.setBackgroundResource(lockPosterIds[eventId % 3]);
            binding.lockKeys.setText(String.format(Locale.getDefault(), "%d/%d", earnedKeys, event.getKeys()));
        }

        // Restores full opacity, because the unlock animation ends with the container faded out.
        binding.lockContainer.setAlpha(1);
        // The unlocked flag is cleared at once, so the animation plays only on this bind and later
        // binds take the branches below. After a 1 s delay the lock shrinks to nothing over 600
        // ms, and then animateUnlock continues.
        if (EventManager.getInstance().isEventUnlocked(event.getId())) {
            EventManager.getInstance().setEventUnlocked(event.getId(), false);

            binding.lockContainer.setVisibility(View.VISIBLE);
            binding.lockKeys.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.progressText.setVisibility(View.INVISIBLE);
            binding.bottomText.setVisibility(View.INVISIBLE);
            binding.timerRoot.setVisibility(View.INVISIBLE);
            binding.lockGemsKeys.setVisibility(View.INVISIBLE);
            binding.lockGemsPoster.setVisibility(View.INVISIBLE);

            ViewAnimator.animate(binding.lockContainer).startDelay(1000L)
                    .duration(600L)
                    .scale(1.0F, 0.0F)
                    .onStop(() -> this.animateUnlock(event))
                    .start();
        } else {
            binding.lockPoster.setImageResource(R.drawable.lock_poster);

            // While still locked, non-premium users and the free event show the key count and the
            // countdown. Premium users on any other event see the gem unlock badge instead, and no
            // countdown is started.
            if (earnedKeys < event.getKeys()) {
                binding.lockContainer.setVisibility(View.VISIBLE);

                if (event == freeEvent || !AppPreferences.isPremium()) {
                    binding.lockKeys.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.progressText.setVisibility(View.INVISIBLE);
                    binding.bottomText.setVisibility(View.VISIBLE);
                    binding.timerRoot.setVisibility(View.VISIBLE);
                    binding.lockGemsKeys.setVisibility(View.INVISIBLE);
                    binding.lockGemsPoster.setVisibility(View.INVISIBLE);
                    startCountdown(event);
                } else {
                    binding.lockKeys.setVisibility(View.INVISIBLE);
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.progressText.setVisibility(View.INVISIBLE);
                    binding.bottomText.setVisibility(View.INVISIBLE);
                    binding.timerRoot.setVisibility(View.INVISIBLE);
                    binding.lockGemsKeys.setVisibility(View.VISIBLE);
                    binding.lockGemsPoster.setVisibility(View.VISIBLE);
                }
            } else {
                // With enough keys, the lock is hidden and the progress bar and text are shown.
                binding.lockKeys.setVisibility(View.INVISIBLE);
                binding.lockContainer.setVisibility(View.INVISIBLE);
                updateProgress(event);

                binding.bottomText.setVisibility(View.INVISIBLE);
                binding.timerRoot.setVisibility(View.INVISIBLE);
            }
        }

        String title = BadgeImageLoader.getInstance().getLocalizedName(event);
        final String[] splitWords = title.split(" ");
        // A title with more than one word, whose first word is longer than two characters, breaks
        // at its first space. For example, "Winter Garden" becomes "Winter" over "Garden", while
        // "A Day" stays on one line.
        if (splitWords.length > 1 && splitWords[0].length() > 2) {
            title = title.replaceFirst(" ", "\n");
            binding.title.setLines(2);
        } else {
            binding.title.setLines(1);
        }

        binding.title.setText(title);
        binding.place.setText(BadgeImageLoader.getInstance().getLocalizedAltText(event));

        // Without an end date, only the start date is shown.
        if (event.getEndDate() == null) {
            binding.dates.setText(dateFormat.format(new Date(event.getStartMillis())));
        } else {
            binding.dates.setText(App.getInstance().getString(R.string.event_dates, dateFormat.format(new Date(event.getStartMillis())), dateFormat.format(new Date(event.getEndMillis()))));
        }

        // Posted to the image view's message queue, so the load runs after bind returns.
        binding.background.post(() -> loadEventImage(event));
    }

    /**
     * Starts again the countdown that stopCountdown stopped, on a card that shows one. A running or
     * finished countdown is left as it is.
     */
    public void resumeCountdown() {
        if (handler == null && binding.timerRoot.getVisibility() == View.VISIBLE) {
            startCountdown(event);
        }
    }

    /**
     * Only countdownTask is removed. Clearing both fields marks the countdown as stopped, both for
     * resumeCountdown and for the check at the start of startCountdown.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        handler = null;
        countdownTask = null;
    }
}
