/*
 * Shows a preview tile for one related level: it draws the level's foreground and result images
 * and picks which unlock badges to show from the level's tier and unlock state. setLevel drives
 * everything. It clears the old images and replaces the level field with the catalog copy from
 * AmazonApi. It then starts a worker thread that looks up a local file and posts back to the main
 * thread to load images, and it fills the badge views. Billing, unlock and colour-change events
 * re-run setLevel on the current level. A click posts a sticky StartSimilarLevelEvent.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;

import org.greenrobot.eventbus.ThreadMode;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.ui.binding.SimilarLevelPreviewBinding;

import events.BillingEvent;
import events.ColorChangedEvent;
import events.StartSimilarLevelEvent;

import events.LevelUnlockedEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

public class SimilarLevelPreviewView extends FrameLayout {

    /**
     * Guards selectLevel against re-entry; it is set and cleared within the same synchronous call.
     */
    private boolean loading;

    private SimilarLevelPreviewBinding binding;

    /**
     * True when the user is premium, the tier is "free" or LevelManager reports the level
     * unlocked; when true, no unlock badge is shown.
     */
    private boolean locked;
    /**
     * Parses the timestamp embedded in level ids, with the zone fixed to GMT+2. It is used both
     * for the exclusive countdown and for hasNewNameFormat.
     */
    private DateFormat dateFormat;
    private ContentItem level;

    public SimilarLevelPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Maps screen density to the preview size bucket that goes into the image key, rounding up to
     * the next bucket; for example, density 2.75 gives "3.0" and anything from 3.1 up gives "4.0".
     */
    private String getPreviewFileNamePrefix() {
        float density = getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.5";
        } else if (density < 2.1f) {
            return "2.0";
        } else if (density < 3.1f) {
            return "3.0";
        } else {
            return "4.0";
        }
    }

    /**
     * Counts down a 12-hour window from the elapsed milliseconds. For example, timeSpent 3,600,000
     * ms leaves 43200 - 3600 = 39600 s, formatted "11:00:00"; null means the window has passed.
     */
    private String formatTimeLeft(long timeSpent) {
        long stayOnHome = 12 * 60 * 60; //12 hour
        long seconds = stayOnHome - timeSpent / 1000;
        if (seconds <= 0) {
            return null;
        }
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        // Hours are not wrapped, so a negative timeSpent (creation time in the future) can give
        // more than 12 hours.
        long hour = (seconds / (60 * 60));
        return String.format(Locale.UK, "%02d:%02d:%02d", hour, minute, second);
    }

    private void setupViews() {
        binding = SimilarLevelPreviewBinding.inflate(LayoutInflater.from(getContext()), this);

        // The pattern must match the id suffix exactly, including milliseconds; a mismatch makes
        // parse throw.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        binding.clickArea.setOnClickListener(this::onPreviewClick);
    }

    /**
     * Chooses badge visibility for an enabled level, first by tier and then, for exclusive levels,
     * by the time since the creation stamp in the id.
     */
    private void updateBadges(ContentItem level) {
        Picasso.get().load(R.drawable.exclusive_box_menu).into(binding.background);

        if (locked) {
            binding.unlockContainer.setVisibility(GONE);
            return;
        }

        // Non-exclusive tiers each show their own badge: diamonds show the price taken from
        // getVersion, video shows the ad icon, premium shows the premium icon, and free hides the
        // container.
        if (!"exclusive".equals(level.getTier())) {
            binding.unlockContainer.setVisibility(level.getTier().equals("free") ? GONE : VISIBLE);
            binding.unlockPrice.setVisibility(level.getTier().equals("diamonds") ? VISIBLE : GONE);
            binding.unlockAds.setVisibility(level.getTier().equals("video") ? VISIBLE : GONE);
            binding.unlockPremium.setVisibility(level.getTier().equals("premium") ? VISIBLE : GONE);
            binding.unlockPrice.setText(String.valueOf(level.getVersion()));

            // The remaining-progress count is hidden when it is 1, and otherwise shown only for
            // video levels.
            int unlockProgress = LevelManager.getInstance().getProgressDelta(level);
            if (unlockProgress == 1) {
                binding.unlockAdsCount.setVisibility(GONE);
            } else {
                binding.unlockAdsCount.setVisibility(level.getTier().equals("video") ? VISIBLE : GONE);
            }
            binding.unlockAdsCount.setText(String.valueOf(unlockProgress));
            return;
        }

        // Exclusive ids look like "exclusive/<timestamp>"; if the rest does not parse, no badge is
        // shown at all.
        String onlyId = level.getId().replaceAll("exclusive/", "");
        Date date;
        try {
            date = dateFormat.parse(onlyId);
        } catch (ParseException e) {
            binding.unlockContainer.setVisibility(GONE);
            return;
        }

        long levelCreationDate = date.getTime();
        long timeSpent = System.currentTimeMillis() - levelCreationDate;
        String timeLeft = formatTimeLeft(timeSpent);

        // After the 12-hour window closes, a level with zero pages needs premium; otherwise it
        // shows a price equal to its page count.
        if (timeLeft == null) {
            if (level.getPages() == 0) {
                binding.unlockContainer.setVisibility(VISIBLE);
                binding.unlockPrice.setVisibility(GONE);
                binding.unlockAds.setVisibility(GONE);
                binding.unlockAdsCount.setVisibility(GONE);
                binding.unlockPremium.setVisibility(VISIBLE);
            } else {
                binding.unlockContainer.setVisibility(VISIBLE);
                binding.unlockPrice.setVisibility(VISIBLE);
                binding.unlockAds.setVisibility(GONE);
                binding.unlockAdsCount.setVisibility(GONE);
                binding.unlockPremium.setVisibility(GONE);
                binding.unlockPrice.setText(String.valueOf(level.getPages()));
            }
        } else {
            binding.unlockContainer.setVisibility(VISIBLE);
            binding.unlockPrice.setVisibility(GONE);
            binding.unlockAds.setVisibility(VISIBLE);
            binding.unlockAdsCount.setVisibility(VISIBLE);
            binding.unlockPremium.setVisibility(GONE);
            binding.unlockAdsCount.setText(String.valueOf(LevelManager.getInstance().getProgressDelta(level)));
        }
    }

    private void onPreviewClick(View view) {
        selectLevel();
    }

    /**
     * Runs on the worker thread started by setLevel, so the file lookup stays off the main thread;
     * the image loading is posted back to the main looper.
     */
    private void loadPreviewInBackground(ContentItem levelForLoading, List<Transformation> blurList) {
        if (levelForLoading == null) {
            return;
        }

        File existingFile = DataManager.getInstance().getExistingFile(levelForLoading.getId());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            // Drops the result if setLevel has since cleared the level or switched it to another
            // id, so a slow lookup cannot paint a stale image.
            if (level == null || !level.getId().equals(levelForLoading.getId())) {
                return;
            }
            loadPreview(existingFile, levelForLoading, blurList);
        });
    }

    /**
     * The image key is id + "." + density bucket + name. With a local file, the foreground comes
     * from the CDN or the listener loader depending on the id's name format, and the result comes
     * from the file. Without one, the result is fetched from the server only when LevelManager
     * marks the level.
     */
    private void loadPreview(File existingFile, ContentItem levelForLoading, List<Transformation> blurList) {
        if (existingFile != null) {
            if (hasNewNameFormat(levelForLoading.getId()))
                ImageLoader2.loadFromCdn(levelForLoading.getId() + "." + getPreviewFileNamePrefix() + levelForLoading.getName(), binding.imageViewForeground, rc -> rc.transform(blurList));
            else {
                ImageLoader2.loadWithListener(levelForLoading.getId() + "." + getPreviewFileNamePrefix() + levelForLoading.getName(), binding.imageViewForeground, rc -> rc.transform(blurList));
            }
            ImageLoader2.loadFile(existingFile, binding.imageViewResult, rc -> rc.placeholder(R.drawable.level_feather).noFade().transform(blurList), new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            ImageLoader2.loadWithListener(levelForLoading.getId() + "." + getPreviewFileNamePrefix() + levelForLoading.getName(), binding.imageViewForeground, rc -> rc.placeholder(R.drawable.level_feather).noFade().transform(blurList));
            if (LevelManager.getInstance().isMarkedInfo(levelForLoading)) {
                ImageLoader2.loadFromServerWithCallbacks(levelForLoading.getId() + "." + getPreviewFileNamePrefix() + levelForLoading.getName(), binding.imageViewResult, rc -> rc.transform(blurList), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Marks the level as touched, then posts the start event as sticky so a subscriber that
     * registers later still receives it.
     */
    private void selectLevel() {
        if (level != null && !loading) {
            loading = true;
            LevelManager.getInstance().touchLevel(level.getId());
            EventBus.getDefault().postSticky(new StartSimilarLevelEvent(level));
            loading = false;
        }
    }

    public ContentItem getLevel() {
        return level;
    }

    /**
     * Builds a one-element list holding a rounded-corner transform with radius 10 and no border;
     * every image load uses it.
     */
    protected List<Transformation> getTransformations() {
        List<Transformation> transformations = new ArrayList<>();
        RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
        transformations.add(builder.borderWidth(0f).cornerRadius(10f).oval(false).build());
        return transformations;
    }

    /**
     * Takes the part after the last "/", cuts it to the 23-character stamp length, and requires it
     * to parse and to sort at or after a fixed cutoff stamp. Because the format is zero-padded,
     * string order matches time order; names shorter than 23 characters are false.
     */
    public boolean hasNewNameFormat(String id) {
        String name = id.substring(id.lastIndexOf("/") + 1);
        if (name.length() < 23) {
            return false;
        }

        if (name.length() > 23) {
            name = name.substring(0, 23);
        }
        try {
            dateFormat.parse(name);
        } catch (ParseException pe) {
            return false;
        }
        return name.compareTo("2021.04.05_11.14.55.506") >= 0;
    }

    /**
     * Billing changes can alter premium status, so the whole tile is rebuilt on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllImagesUnlockedChanged(BillingEvent e) {
        if (level != null) {
            setLevel(level);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds an enabled level on re-attach before registering, since events sent while
        // detached were missed.
        if (level != null && level.isEnabled()) {
            setLevel(level);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLevelUnlockedEvent(LevelUnlockedEvent event) {
        if (level != null && level.getId().equals(event.getLevel().getId())) {
            setLevel(level);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpdatedEvent(ColorChangedEvent event) {
        if (level != null && level.getId().equals(event.getLevelId())) {
            setLevel(level);
        }
    }

    /**
     * Passing null, or an id the catalog does not know, leaves the tile invisible with its images
     * and badge cleared.
     */
    public void setLevel(ContentItem l) {
        // Clearing the level first makes any pending posted load from an earlier call fail its id
        // check.
        level = null;
        Picasso.get().cancelRequest(binding.imageViewForeground);
        Picasso.get().cancelRequest(binding.imageViewResult);
        binding.imageViewForeground.setImageBitmap(null);
        binding.imageViewResult.setImageBitmap(null);
        binding.unlockContainer.setVisibility(GONE);
        // Reassigns the level to the catalog copy, so later fields come from AmazonApi rather than
        // from the argument.
        if (l == null || (level = AmazonApi.getInstance().getLevelById(l.getId())) == null) {
            setVisibility(INVISIBLE);
        } else {
            locked = (AppPreferences.isPremium() || level.getTier().equals("free") || LevelManager.getInstance().isUnlocked(level.getId()));
            setVisibility(VISIBLE);
            List<Transformation> transformations = getTransformations();
            // A stable local copy for the lambda, because the level field can change before the
            // thread runs.
            ContentItem levelForLoading = level;
            new Thread(() -> loadPreviewInBackground(levelForLoading, transformations)).start();
            // Enabled levels get the full badge logic; disabled ones use tier badges with the
            // plain menu_box background.
            if (level.isEnabled()) {
                updateBadges(level);
            } else {
                if (!locked) {
                    binding.unlockContainer.setVisibility(level.getTier().equals("free") ? GONE : VISIBLE);
                    binding.unlockPrice.setVisibility(level.getTier().equals("diamonds") ? VISIBLE : GONE);
                    binding.unlockAds.setVisibility(level.getTier().equals("video") ? VISIBLE : GONE);
                    binding.unlockPremium.setVisibility(level.getTier().equals("premium") ? VISIBLE : GONE);
                    binding.unlockPrice.setText(String.valueOf(level.getVersion()));
                    binding.unlockAdsCount.setText(String.valueOf(LevelManager.getInstance().getProgressDelta(level)));
                    Picasso.get().load(R.drawable.menu_box).into(binding.background);
                    int unlockProgress = LevelManager.getInstance().getProgressDelta(level);
                    binding.unlockAdsCount.setVisibility(unlockProgress == 1 ? GONE : level.getTier().equals("video") ? VISIBLE : GONE);
                    binding.unlockAdsCount.setText(String.valueOf(unlockProgress));
                } else {
                    binding.unlockContainer.setVisibility(GONE);
                    Picasso.get().load(R.drawable.menu_box).into(binding.background);
                }
            }
        }
    }
}
