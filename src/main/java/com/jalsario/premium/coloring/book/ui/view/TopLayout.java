/*
 * Renders the top bar: the diamond balance, the achievement badge, the coloring-event key counter,
 * settings and back buttons, and a seasonal offer banner with a live countdown. Taps are not
 * handled here; they are turned into EventBus events, and an optional PremiumListener is consulted
 * for premium and discount taps. While attached to a window the view is registered on EventBus,
 * restarts the countdown and reloads achievements, and detaching unregisters it and stops the
 * ticking. The countdown runs on a Handler that reposts tickRunnable every second until the
 * offer's end time, while achievement data is loaded on an IO thread and applied on the main
 * thread.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;

import app.levels.EventManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics.AchievementStats;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.ViewTopLayoutBinding;

import com.jalsario.premium.coloring.book.event.ShowNewAchievementDialogEvent;
import events.BackClickEvent;
import events.GalleryOpenEvent;
import events.KeysChangedEvent;
import events.OpenAchievementsEvent;
import com.jalsario.premium.coloring.book.event.TopLayoutEventClickEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.OpenSettingsEvent;
import events.OpenShopTabEvent;
import events.ProgressChangedEvent;
import com.jalsario.premium.coloring.book.event.ShowAchievementTutorialEvent;
import com.jalsario.premium.coloring.book.event.ShowMissionTutorialEvent;
import events.TaskAutoCompletedEvent;
import com.jalsario.premium.coloring.book.event.ShowNewAchievementTaskDialogEvent;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TopLayout extends FrameLayout {

    /**
     * Lets a host step into offer taps: isPremiumHandled returning true suppresses the premium
     * dialog for discount banners, while onGoPremium is called after the shop events are posted
     * and its result is ignored.
     */
    public interface PremiumListener {
        boolean isPremiumHandled();

        boolean onGoPremium();
    }

    /**
     * Created anew on each startCountdown call, which runs on the UI thread, so it posts to the
     * main looper; stopCountdown clears callbacks only on the latest instance.
     */
    private Handler handler;
    /**
     * Either updateCountdownLabel or updateLevelCountdown bound to one end time; each tick reposts
     * this same object, which is what lets removeCallbacks end the loop.
     */
    private Runnable tickRunnable;
    /**
     * Set by setIsInDialog; while true, taps on the achievements button post nothing.
     */
    private boolean inDialog;
    private PremiumListener premiumListener;
    /**
     * Assigned once in initViews; reloadAchievements still checks it for null before use.
     */
    private ViewTopLayoutBinding binding;

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Tests the offers in a fixed order with the recurring offer first, so only the first active
     * one supplies the start date read from preferences; the end time is that date plus the
     * offer's length in milliseconds.
     */
    private void startCountdown() {
        handler = new Handler();

        long startTime;
        long endTime;

        // Winter offers run for 36 hours, all other offers for 24 hours
        if (PremiumUtils.isRecurringOfferActive()) {
            startTime = AppPreferences.getSubscriptionDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferThreeActive()) {
            startTime = AppPreferences.getChristmasDiscountStartDate();
            endTime = startTime + 129600000L;
        } else if (PremiumUtils.isOfferEightActive()) {
            startTime = AppPreferences.getNewYearDiscountStartDate();
            endTime = startTime + 129600000L;
        } else if (PremiumUtils.isOfferTenActive()) {
            startTime = AppPreferences.getValentinesDayDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferFourActive()) {
            startTime = AppPreferences.getFirstSpringDayDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferNineActive()) {
            startTime = AppPreferences.getStPatrickDayDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferSevenActive()) {
            startTime = AppPreferences.getMothersDayDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferSixActive()) {
            startTime = AppPreferences.getIndependenceDayDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferOneActive()) {
            startTime = AppPreferences.getAutumnDiscountStartDate();
            endTime = startTime + 86400000L;
        } else if (PremiumUtils.isOfferFiveActive()) {
            startTime = AppPreferences.getHalloweenDiscountStartDate();
            endTime = startTime + 86400000L;
        } else {
            endTime = 0L;
        }

        // Formatting the remaining milliseconds as a UTC time of day turns a duration into
        // HH:mm:ss, e.g. 3,723,000 ms shows 01:02:03; without the UTC zone the device's offset
        // would be added. HH wraps at 24 hours, and offers three and eight, with 36-hour windows,
        // go to updateLevelCountdown instead.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The lambdas capture endTime and dateFormat, so every tick reuses the values computed
        // above.
        if (PremiumUtils.isRecurringOfferActive() || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() || PremiumUtils.isOfferFiveActive()) {
            tickRunnable = () -> updateCountdownLabel(endTime, dateFormat);
        } else if (PremiumUtils.isOfferThreeActive() || PremiumUtils.isOfferEightActive()) {
            tickRunnable = () -> updateLevelCountdown(endTime);
        }

        // The first tick runs right away, and each tick then reposts itself one second later.
        handler.post(tickRunnable);
    }

    /**
     * The two-argument binding inflate attaches the layout directly under this view. Preference
     * reads and offer setup are skipped in the layout editor, where isInEditMode is true, but the
     * click listeners are wired in both cases.
     */
    private void initViews() {
        binding = ViewTopLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarRoot, TopLayout::applyWindowInsets);

        if (!isInEditMode()) {
            binding.totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
            setLevelsUnlocked(AppPreferences.isPremium());

            if (!AppPreferences.isPremium()) {
                // Deferred with post so the percent labels are filled on a later pass of the UI
                // loop; premium users have every banner hidden by setLevelsUnlocked, so the step
                // is skipped for them.
                binding.totalDiamonds.post(this::updateLevelTexts);
            }
            refreshColoringEventKeys();
        }

        binding.diamondBox.setOnClickListener(this::onDiamondBoxClick);
        binding.achievement.setOnClickListener(this::onAchievementsButtonClick);
        binding.settingsButton.setOnClickListener(this::onSettingsButtonClick);
        binding.coloringEventKeys.setOnClickListener(this::onKeysBoxClick);
        binding.toolbarBackButton.setOnClickListener(this::onDialogCloseClick);

        // All ten offer banners share one handler, so a tap on any banner goes through
        // onLockedDiscountClick.
        List<View> discounts = new ArrayList<>();
        discounts.add(binding.offerBackground);
        discounts.add(binding.blackFridayOfferBackground);
        discounts.add(binding.winterOfferBackground);
        discounts.add(binding.valentinesDayOfferBackground);
        discounts.add(binding.firstSpringDayOfferBackground);
        discounts.add(binding.stPatrickDayOfferBackground);
        discounts.add(binding.mothersDayOfferBackground);
        discounts.add(binding.independenceDayOfferBackground);
        discounts.add(binding.autumnOfferBackground);
        discounts.add(binding.halloweenOfferBackground);

        for (View discount : discounts) {
            discount.setOnClickListener(this::onDiscountItemClick);
        }
    }

    /**
     * Only offer two and the recurring offer get percent text here; each label shows
     * PremiumUtils.percentChange between the lifetime19 SKU and lifetime19_50off for offer two, or
     * lifetime19_30off for the recurring offer.
     */
    private void updateLevelTexts() {
        if (PremiumUtils.isOfferTwoActive()) {
            binding.blackFridayPercent.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            binding.winterPercent.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
        } else if (PremiumUtils.isRecurringOfferActive()) {
            binding.blackFridayPercent.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_30offSku()));
        }
    }

    /**
     * Pads the toolbar root's top by the display-cutout inset and leaves the other sides at zero;
     * the insets are returned as received.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
        return insets;
    }

    /**
     * Method-reference adapters from View.OnClickListener to the parameterless handlers below; the
     * clicked view is ignored.
     */
    private void onDiamondBoxClick(View v) {
        onGoPremiumClick();
    }

    private void onAchievementsButtonClick(View v) {
        onAchievementsClick();
    }

    private void onSettingsButtonClick(View v) {
        onSettingsClick();
    }

    private void onKeysBoxClick(View v) {
        onColoringEventKeysClick();
    }

    private void onDialogCloseClick(View v) {
        onCloseClick();
    }

    private void onDiscountItemClick(View v) {
        onLockedDiscountClick();
    }

    /**
     * Runs once per second on handler; once the clock reaches endTime it shows a zero label and
     * removes pending ticks, which ends the loop.
     */
    private void updateCountdownLabel(long endTime, DateFormat dateFormat) {
        if (System.currentTimeMillis() < endTime) {
            binding.timer.setText(dateFormat.format(new Date(endTime - System.currentTimeMillis())));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Computes hours, minutes and seconds by division rather than a date format, so hours can
     * exceed 23; e.g. 93,784,000 ms left gives 26 hours, 1563 % 60 = 3 minutes and 93784 % 60 = 4
     * seconds, shown as 26:03:04.
     */
    private void updateLevelCountdown(long endTime) {
        if (System.currentTimeMillis() < endTime) {
            long time = endTime - System.currentTimeMillis();
            int hours = (int) (time / (1000 * 60 * 60));
            int minutes = (int) (time / (1000 * 60)) % 60;
            int seconds = (int) (time / 1000) % 60;
            binding.winterTimer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            handler.postDelayed(tickRunnable, 1000);
        } else {
            binding.winterTimer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Returns early when the binding is missing or the view is detached, so no work is queued for
     * a view that cannot show it. Both lists are built on an IO thread and handed to the main
     * thread as a Pair, where the badge, the diamond label and the dialog events are updated.
     */
    public void reloadAchievements() {
        if (binding == null || !isAttachedToWindow()) return;

        Single.fromCallable(() -> {
                    List<Achievement> achievements = AchievementStats.getUnlockedAchievements();
                    List<AchievementTask> tasks = AchievementStats.buildAchievementTasks();
                    return new Pair<>(achievements, tasks);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    List<AchievementTask> unshownCompletedTasks = new ArrayList<>();
                    List<Achievement> allAchievements = data.first;

                    // The badge count is unlocked achievements plus completed-but-unclaimed tasks;
                    // e.g. 2 achievements and one task at progress 5 of goal 5, not yet marked
                    // completed, gives 3.
                    int counter = allAchievements.size();
                    if (counter > 0 && !AppPreferences.isAchievementTutorialShown()) {
                        // Sticky posts stay in EventBus, so a subscriber that registers later
                        // still receives the tutorial request.
                        EventBus.getDefault().postSticky(new ShowAchievementTutorialEvent());
                    }

                    boolean hasCompletedButNotClaimed = false;
                    for (AchievementTask task : data.second) {
                        // A task counts once its progress reaches its goal while it is not yet
                        // marked completed; only those whose "task_" + id dialog key is unshown
                        // are queued for dialogs.
                        if (task.getCurrentProgress() >= task.getGoal() && !task.isCompleted()) {
                            if (!AppPreferences.isAchievementDialogShown("task_" + task.getId())) {
                                unshownCompletedTasks.add(task);
                            }
                            counter++;
                            hasCompletedButNotClaimed = true;
                        }
                    }

                    if (hasCompletedButNotClaimed && !AppPreferences.isMissionsTutorialShown()) {
                        EventBus.getDefault().postSticky(new ShowMissionTutorialEvent());
                    }

                    if (counter > 0) {
                        binding.achievementCount.setVisibility(View.VISIBLE);
                        binding.achievementIcon.setBackgroundResource(R.drawable.achieve_btn_active_ripple);
                        binding.achievementCount.setText(String.valueOf(counter));
                    } else {
                        binding.achievementCount.setVisibility(View.INVISIBLE);
                        binding.achievementIcon.setBackgroundResource(R.drawable.achieve_unactive_ripple);
                    }

                    binding.totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));

                    // Tasks 2 and 9 are completed automatically. Posting ProgressChangedEvent
                    // reaches onEvent on this registered view, which calls reloadAchievements
                    // again. These tasks stay in the list, so the dialog below may name one of
                    // them.
                    for (AchievementTask task : unshownCompletedTasks) {
                        if (task.getId() == 2 || task.getId() == 9) {
                            AchievementStats.setTaskCompleted(task.getId(), true);
                            EventBus.getDefault().post(new ProgressChangedEvent());

                            EventBus.getDefault().post(new TaskAutoCompletedEvent(task));
                        }
                    }

                    // Only the last newly completed task raises ShowNewAchievementTaskDialogEvent per reload. The
                    // others wait for later reloads.
                    if (unshownCompletedTasks.size() > 0) {
                        EventBus.getDefault().post(new ShowNewAchievementTaskDialogEvent(unshownCompletedTasks.get(unshownCompletedTasks.size() - 1)));
                    }

                    // At most one achievement dialog is requested per reload: the first
                    // achievement whose "achievement_" + id key is unshown.
                    for (Achievement achievement : allAchievements) {
                        if (!AppPreferences.isAchievementDialogShown("achievement_" + achievement.getId())) {
                            EventBus.getDefault().post(new ShowNewAchievementDialogEvent(achievement));
                            break;
                        }
                    }
                });
    }

    /**
     * Hides the key counter when DataManager has no active event; otherwise bindColoringEventKeys
     * can still hide it.
     */
    public void refreshColoringEventKeys() {
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        if (coloringEvent == null) {
            binding.coloringEventKeys.setVisibility(GONE);
        } else {
            binding.coloringEventKeys.setVisibility(VISIBLE);
            bindColoringEventKeys(coloringEvent);
        }
    }

    /**
     * Shows collected/required only while the event is unfinished and the keys are short of the
     * goal; e.g. 3 of 5 shows "3/5", while 5 of 5, a finished event or a null event hides the box.
     */
    private void bindColoringEventKeys(ColoringEvent coloringEvent) {
        if (coloringEvent != null) {
            int keysCollected = AppPreferences.getColoringEventEarnedKeys();

            if (!EventManager.getInstance().isEventFinished(coloringEvent.getId()) && keysCollected < coloringEvent.getKeys()) {
                binding.coloringEventKeys.setVisibility(VISIBLE);
                binding.coloringEventKeys.setText(String.format(Locale.getDefault(), "%d/%d", keysCollected, coloringEvent.getKeys()));
                return;
            }
        }
        binding.coloringEventKeys.setVisibility(GONE);
    }

    /**
     * Guards a detach that happens before any countdown started, while handler is still null.
     */
    private void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * GalleryOpenEvent is sticky, so a screen created after this tap still receives it;
     * OpenShopTabEvent(0) is a plain post and reaches only current subscribers. The listener is
     * told afterwards.
     */
    private void onGoPremiumClick() {
        EventBus.getDefault().postSticky(new GalleryOpenEvent("shop"));
        EventBus.getDefault().post(new OpenShopTabEvent(0));

        if (premiumListener != null) {
            premiumListener.onGoPremium();
        }
    }

    /**
     * The listener gets the first say; with no listener, or one returning false, the generic
     * premium dialog is requested.
     */
    private void onLockedDiscountClick() {
        if (premiumListener == null || !premiumListener.isPremiumHandled()) {
            EventBus.getDefault().post(new ShowPremiumDialogEvent());
        }
    }

    /**
     * Inside a dialog the achievements button is hidden by setIsInDialog, and this check also
     * drops any tap that still arrives.
     */
    private void onAchievementsClick() {
        if (!inDialog) {
            EventBus.getDefault().post(new OpenAchievementsEvent());
        }
    }

    private void onColoringEventKeysClick() {
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        if (coloringEvent != null) {
            EventBus.getDefault().post(new TopLayoutEventClickEvent(coloringEvent));
        }
    }

    /**
     * Posted sticky, so it remains the latest BackClickEvent for subscribers that register later.
     */
    private void onCloseClick() {
        EventBus.getDefault().postSticky(new BackClickEvent());
    }

    private void onSettingsClick() {
        EventBus.getDefault().post(new OpenSettingsEvent());
    }

    /**
     * View.post runs startCountdown on the UI thread, which is why the Handler it creates binds to
     * the main looper.
     */
    private void postStartCountdown() {
        binding.getRootView().post(this::startCountdown);
    }

    /**
     * Passing true hides every banner and starts no countdown, and offer two shows its banner also
     * without a countdown. Otherwise the first active offer, in this order with the recurring
     * offer last, shows its banner and percent text and schedules a countdown; with none active it
     * returns before scheduling. startCountdown checks the same offers in its own order, with the
     * recurring offer first.
     */
    public void setLevelsUnlocked(boolean isLevelsUnlocked) {
        if (isLevelsUnlocked) {
            binding.offerBackground.setVisibility(GONE);
            binding.blackFridayOfferBackground.setVisibility(GONE);
            binding.winterOfferBackground.setVisibility(GONE);
            binding.valentinesDayOfferBackground.setVisibility(GONE);
            binding.firstSpringDayOfferBackground.setVisibility(GONE);
            binding.stPatrickDayOfferBackground.setVisibility(GONE);
            binding.mothersDayOfferBackground.setVisibility(GONE);
            binding.autumnOfferBackground.setVisibility(GONE);
            binding.halloweenOfferBackground.setVisibility(GONE);
            binding.independenceDayOfferBackground.setVisibility(GONE);
        } else if (PremiumUtils.isOfferTwoActive()) {
            binding.offerBackground.setVisibility(GONE);
            binding.blackFridayOfferBackground.setVisibility(VISIBLE);
        } else {
            if (PremiumUtils.isOfferThreeActive() || PremiumUtils.isOfferEightActive()) {
                binding.offerBackground.setVisibility(GONE);
                binding.winterOfferBackground.setVisibility(VISIBLE);
                binding.blackFridayOfferBackground.setVisibility(GONE);
            } else if (PremiumUtils.isOfferTenActive()) {
                binding.valentinesDayOfferBackground.setVisibility(VISIBLE);
                binding.valentinesDayDiscount.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isOfferFourActive()) {
                binding.firstSpringDayOfferBackground.setVisibility(VISIBLE);
                binding.firstSpringDayDiscount.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isOfferNineActive()) {
                binding.stPatrickDayOfferBackground.setVisibility(VISIBLE);
                binding.stPatrickDayDiscount.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isOfferSevenActive()) {
                binding.mothersDayOfferBackground.setVisibility(VISIBLE);
                binding.mothersDayDiscount.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isOfferSixActive()) {
                binding.independenceDayOfferBackground.setVisibility(VISIBLE);
            } else if (PremiumUtils.isOfferOneActive()) {
                binding.autumnOfferBackground.setVisibility(VISIBLE);
                binding.autumnPercent.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isOfferFiveActive()) {
                binding.halloweenOfferBackground.setVisibility(VISIBLE);
                binding.halloweenPercent.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
            } else if (PremiumUtils.isRecurringOfferActive()) {
                binding.offerBackground.setVisibility(VISIBLE);
                binding.blackFridayOfferBackground.setVisibility(GONE);
            } else {
                return;
            }

            postStartCountdown();
        }
    }

    public void setSettingsVisible(boolean isSettingsVisible) {
        binding.settingsButton.setVisibility(isSettingsVisible ? VISIBLE : GONE);
    }

    public void setAchievementsVisible(boolean isAchievementsVisible) {
        binding.achievement.setVisibility(isAchievementsVisible ? VISIBLE : GONE);
    }

    public void setDiscountsVisible(boolean isDiscountsVisible) {
        binding.offerBackground.setVisibility(GONE);
        binding.blackFridayOfferBackground.setVisibility(GONE);
        binding.winterOfferBackground.setVisibility(GONE);
        binding.valentinesDayOfferBackground.setVisibility(GONE);
        binding.firstSpringDayOfferBackground.setVisibility(GONE);
        binding.stPatrickDayOfferBackground.setVisibility(GONE);
        binding.mothersDayOfferBackground.setVisibility(GONE);
        binding.autumnOfferBackground.setVisibility(GONE);
        binding.halloweenOfferBackground.setVisibility(GONE);
        binding.independenceDayOfferBackground.setVisibility(GONE);
    }

    /**
     * Stores the flag read by onAchievementsClick, then shows the back button and hides the
     * achievements button.
     */
    public void setIsInDialog(boolean isInDialog) {
        this.inDialog = isInDialog;

        binding.toolbarBackButton.setVisibility(VISIBLE);
        binding.achievement.setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; null restores the default handling of both the premium and
     * the discount taps.
     */
    public void setOnGoPremiumListener(PremiumListener listener) {
        this.premiumListener = listener;
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread; reloadAchievements moves its
     * work to an IO thread and back to the main thread itself.
     */
    @Subscribe
    public void onEvent(ProgressChangedEvent ignored) {
        reloadAchievements();
    }

    /**
     * MAIN mode because binding views are changed; the active event is looked up again rather than
     * carried in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColoringEventKeysChanged(KeysChangedEvent ignored) {
        bindColoringEventKeys(DataManager.getInstance().getActiveEvent());
    }

    public View getColoringEventKeysBox() {
        return binding.coloringEventKeys;
    }

    public View getDiamondBox() {
        return binding.diamondBox;
    }

    /**
     * Reads the displayed label rather than preferences, so it returns whatever setDiamonds last
     * wrote; Integer.parseInt throws NumberFormatException if the label is not a plain integer.
     */
    public int getDiamonds() {
        return Integer.parseInt(binding.totalDiamonds.getText().toString());
    }

    public void setDiamonds(int diamonds) {
        binding.totalDiamonds.setText(String.valueOf(diamonds));
    }

    /**
     * Shows the stored diamond balance, e.g. once a reward animation has reached the box.
     */
    public void refreshDiamonds() {
        setDiamonds(AppPreferences.getDiamonds());
    }

    /**
     * Registration here pairs with the unregister in onDetachedFromWindow, tying the subscriptions
     * to the window lifetime; the countdown and achievements are refreshed on each attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
            postStartCountdown();
            reloadAchievements();
        }
    }

    /**
     * Unregistering stops event callbacks from reaching this view after detach, and stopCountdown
     * removes pending ticks so the handler no longer reposts.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        stopCountdown();

        super.onDetachedFromWindow();
    }

}
