/*
 * A single shared helper, created eagerly, for image resampling, event and story badge queries,
 * level image files and the saved coloring steps of each level. Saved steps live in the app's
 * SharedPreferences under PREF_STEP_PREFIX plus the level id, stored as one Gson-encoded JSON
 * list; each add or pop reads the whole list, changes it and writes it back. Events and stories
 * come from AmazonApi, while finished and unlocked state comes from EventManager and StoryManager.
 * ColoringProcessView reads the steps through getSavedSteps to replay a level.
 */
package com.jalsario.premium.coloring.book.model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.StoryManager;
import app.levels.EventManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AchievementStats;
import app.analytics.AppFiles;
import app.analytics.AppPreferences;

public class DataManager {

    /**
     * The level id is appended directly, so level abc is stored under SavedSteps_abc.
     */
    public static final String PREF_STEP_PREFIX = "SavedSteps_";

    private static DataManager instance = new DataManager();
    private Gson gson = new Gson();

    private DataManager() {

    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Resamples bitmap to a square of the required size and replaces empty pixels and pixels with alpha 254 with white
     * @param source original image
     * @param sizeLimit side of the output image
     * @return resized image with those pixels made white
     */
    public Bitmap scaleBitmapToWhite(Bitmap source, int sizeLimit) {
        Bitmap dest = Bitmap.createScaledBitmap(source, sizeLimit, sizeLimit, false);
        // createScaledBitmap can hand back the source itself when no resize is needed, so a
        // mutable copy keeps setPixels off the caller's bitmap.
        if (dest == source) {
            dest = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        int[] pixels = new int[sizeLimit * sizeLimit];
        dest.getPixels(pixels, 0, sizeLimit, 0, 0, sizeLimit, sizeLimit);

        for (int i = 0; i < pixels.length; i++) {
            // Only a pixel value of exactly 0 counts as empty, so a transparent pixel with other
            // color bits, such as 0x00FFFFFF, stays as it is; any pixel with alpha exactly 254
            // becomes opaque white.
            if (Color.alpha(pixels[i]) == 254 || pixels[i] == 0) {
                pixels[i] = Color.WHITE;
            }
        }

        dest.setPixels(pixels, 0, sizeLimit, 0, 0, sizeLimit, sizeLimit);
        return dest;
    }

    public Bitmap createSquareBitmap(Bitmap source, int destSize){
        Bitmap dest = Bitmap.createBitmap(destSize, destSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint p = new Paint();
        p.setFilterBitmap(false);
        // The white fill goes down first so transparent parts of the source end up white; the
        // source is stretched to the square without keeping its aspect ratio and without
        // smoothing.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, null, new Rect(0, 0, destSize, destSize), p);
        return dest;
    }

    public ColoringEvent getActiveEvent() {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents(true);
        if (events == null) {
            return null;
        }

        // calculate finished events for achievements
        if (!AppPreferences.isFinishedEventsCounted()) {
            // The flag is set before counting, so this loop runs at most once while the flag stays
            // set, even if it stops partway.
            AppPreferences.markFinishedEventsCounted();
            for (ColoringEvent event : events) {
                if (EventManager.getInstance().isEventFinished(event.getId())) {
                    AchievementStats.incrementEventImages();
                }
            }
        }

        // Returns the first event in list order whose window strictly contains the current time,
        // or null when none does.
        for (ColoringEvent event : events) {
            if (event.getStartMillis() < System.currentTimeMillis() &&
                    event.getEndMillis() > System.currentTimeMillis()) {
                return event;
            }
        }
        return null;
    }

    public List<EventBadge> getEventBadges() {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents(true);
        List<EventBadge> resultBadges = new ArrayList<>();
        if (events == null) {
            return resultBadges;
        }
        // Only finished events produce a badge, with its unlocked state taken from EventManager; a
        // null event list gives an empty list, not null.
        for (ColoringEvent event : events) {
            if (EventManager.getInstance().isEventFinished(event.getId())) {
                EventBadge badge = new EventBadge(event.getId(), event.getAward(),
                        EventManager.getInstance().isBadgeUnlocked(event.getId()));
                resultBadges.add(badge);
            }
        }
        return resultBadges;
    }

    /**
     * Returns the level's image file if it exists
     * @param level level id
     * @return file or null
     */
    public File getExistingFile(String level){
        File colorFile = AppFiles.getFile(level);
        if (colorFile.exists()){
            return colorFile;
        }
        return null;
    }

    public ArrayList<Step> getSavedSteps(String levelId) {
        SharedPreferences pref = App.getInstance().getPreferences();
        // A level with no stored value gets a new empty list; otherwise the JSON is decoded into a
        // fresh list on every call.
        String prevValue = pref.getString(PREF_STEP_PREFIX + levelId, null);
        if (prevValue != null) {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            ArrayList<Step> savedSteps = gson.fromJson(prevValue, listType);
            return savedSteps;
        } else {
            return new ArrayList<>();
        }
    }

    public List<StoryBadge> getStoryBadges() {
        ArrayList<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
        List<StoryBadge> resultBadges = new ArrayList<>();
        for (BaseStory story : stories) {
            // Remote stories give a badge only when they carry an award; local stories give one,
            // with no award, only for the ids story6, story7 and story8.
            if (story instanceof StoryRemote && ((StoryRemote) story).getAward() != null) {
                StoryBadge badge = new StoryBadge(story.getId(), ((StoryRemote) story).getAward(),
                        StoryManager.getInstance().isBadgeUnlocked(story.getId()));
                resultBadges.add(badge);
            }

            if (story instanceof StoryLocal) {
                if (story.getId().equals("story6")) {
                    StoryBadge badge = new StoryBadge(story.getId(), null,
                            StoryManager.getInstance().isBadgeUnlocked(story.getId()));
                    resultBadges.add(badge);
                }
                if (story.getId().equals("story7")) {
                    StoryBadge badge = new StoryBadge(story.getId(), null,
                            StoryManager.getInstance().isBadgeUnlocked(story.getId()));
                    resultBadges.add(badge);
                }
                if (story.getId().equals("story8")) {
                    StoryBadge badge = new StoryBadge(story.getId(), null,
                            StoryManager.getInstance().isBadgeUnlocked(story.getId()));
                    resultBadges.add(badge);
                }
            }
        }
        return resultBadges;
    }

    public Step popSavedStep(String levelId) {
        SharedPreferences pref = App.getInstance().getPreferences();
        String prevValue = pref.getString(PREF_STEP_PREFIX + levelId, null);
        if (prevValue != null) {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            ArrayList<Step> savedSteps = gson.fromJson(prevValue, listType);
            Step step = null;
            if (savedSteps != null && !savedSteps.isEmpty()) {
                // Takes the last step, so steps come back in the reverse of the order they were
                // added; for a stored list A, B, C this returns C and keeps A, B.
                step = savedSteps.get(savedSteps.size() - 1);
                savedSteps.remove(step);

                // The key is removed before addSavedSteps runs. Because apply updates the
                // in-memory preferences at once, addSavedSteps then starts from an empty list and
                // writes back only the remaining steps, instead of appending them to the old list.
                pref.edit().remove(PREF_STEP_PREFIX + levelId).apply();
            }
            addSavedSteps(levelId, savedSteps);
            return step;
        }
        return null;
    }

    /**
     * Resamples source image to the given size and saves it as PNG to the level's file.
     * @param item content item for storage
     * @param source image
     * @param sizeLimit side of the saved image
     */
    public void saveLevelImage(ContentItem item, Bitmap source, int sizeLimit) {
        File colorFile = AppFiles.getFile(item.getId());
        colorFile.getParentFile().mkdirs();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(colorFile);

            Bitmap result = scaleBitmapToWhite(source, sizeLimit);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Dropping Picasso's cached copy of this file makes the next load read the new image.
        Picasso.get().invalidate(colorFile);
    }

    public void addSavedStep(String levelId, Step step) {
        SharedPreferences pref = App.getInstance().getPreferences();
        String prevValue = pref.getString(PREF_STEP_PREFIX + levelId, null);
        ArrayList<Step> stepList;
        if (prevValue == null) {
            stepList = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            stepList = gson.fromJson(prevValue, listType);
        }
        // The new step goes at the end, which popSavedStep relies on to take back the latest one.
        stepList.add(step);
        String newValue = gson.toJson(stepList);
        pref.edit().putString(PREF_STEP_PREFIX + levelId, newValue).apply();
    }

    public void addSavedSteps(String levelId, List<Step> newSteps) {
        SharedPreferences pref = App.getInstance().getPreferences();
        String prevValue = pref.getString(PREF_STEP_PREFIX + levelId, null);
        ArrayList<Step> stepList;
        if (prevValue == null) {
            stepList = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            stepList = gson.fromJson(prevValue, listType);
        }
        // Appends to whatever list is already stored, so calling this without first removing the
        // key duplicates the stored steps.
        stepList.addAll(newSteps);
        String newValue = gson.toJson(stepList);
        pref.edit().putString(PREF_STEP_PREFIX + levelId, newValue).apply();
    }
}
