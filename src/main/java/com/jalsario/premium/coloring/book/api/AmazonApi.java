/*
 * Loads and serves the app's catalogue of coloring content, and fetches the files behind it. The
 * main catalogue JSON comes from the network, from a gzip cache in the app's files directory or
 * from a bundled asset. applyColorData turns it into categories, new/popular/liked lists, jigsaw
 * groups, packs, missions, collections and season levels, stores them in fields and posts
 * UpdateDataEvent. Stories and events JSON are parsed on plain background threads, and their
 * pictures join the main items in the shared levelsMap; isReady needs all three volatile ready
 * flags. Level files, music and story audio are fetched with PRDownloader, results go out as
 * EventBus events, and getFeedItems and searchFeed arrange items into grid rows for 2 to 5
 * columns.
 */
package com.jalsario.premium.coloring.book.api;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.body.CollectionJson;
import com.jalsario.premium.coloring.book.api.body.DtoForYouItem;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.Collection;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.EventLevel;
import com.jalsario.premium.coloring.book.model.FeaturedStory;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.JsonCategory;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.Story;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import app.analytics.AppFiles;
import app.analytics.AppPreferences;
import app.analytics.BadgeImageLoader;
import app.analytics.CategoryImages;
import app.analytics.DailyStoryPicker;
import app.analytics.DownloadErrorStore;
import app.analytics.ImageLoader;
import com.jalsario.premium.coloring.book.utils.ColoringTimeComparator;
import app.analytics.PackUrlBuilder;
import app.analytics.PremiumManager;

import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.levels.PackRepository;
import app.levels.StoryManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import events.BwLevelLoadedEvent;
import events.BwLevelProgressEvent;
import events.ColorLevelLoadedEvent;
import events.ColorLevelProgressEvent;
import events.CountdownFinishedEvent;
import events.EventsLoadedEvent;
import events.LevelFailedEvent;
import com.jalsario.premium.coloring.book.event.UpdateDataEvent;
import com.jalsario.premium.coloring.book.event.StoryUpdatedEvent;
import com.jalsario.premium.coloring.book.event.StoriesPreCachedEvent;
import events.MusicStoryFailedEvent;
import events.MusicStoryLoadedEvent;
import events.MusicStoryLoadProgressEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelLoadEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelProgressEvent;
import events.TrackFailedEvent;
import events.TrackLoadedEvent;
import events.VectorLevelProgressEvent;
import events.VectorLevelLoadedEvent;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class AmazonApi {

    /**
     * Serves two purposes: it is the SimpleDateFormat pattern for timestamped file names, and its
     * 23-character length is the number of characters getFileExtension cuts from a file name
     * before parsing. START_WEBP_TIME must keep exactly this layout, because the two are compared
     * as plain strings.
     */
    public static final String FILE_DATE_FORMAT = "yyyy.MM.dd_HH.mm.ss.SSS";
    /**
     * Story ids used both as keys of stories and, with suffixes such as "full", "_35off" or
     * "_50off" appended in parseStories, as the base of the extra string arguments passed to
     * StoryLocal.
     */
    public static final String STORY_OLD = "story1";
    public static final String STORY_ID = "story2";
    public static final String STORY_ID3 = "story3";
    public static final String STORY_ID4 = "story4";
    public static final String STORY_ID5 = "story5";
    public static final String STORY_ID6 = "story6";
    public static final String STORY_ID7 = "story7";
    public static final String STORY_ID8 = "story8";
    public static final String STORY_ID12 = "story12";
    /**
     * getFileExtension gives ".webp" to file names whose timestamp prefix sorts at or after this
     * string, and ".png" to earlier ones. String order matches time order here only because every
     * field in FILE_DATE_FORMAT is fixed width and zero padded.
     */
    public static final String START_WEBP_TIME = "2019.08.14_12.13.28.985";
    /**
     * getPremiumAndExpiredLevels subtracts the number of seconds elapsed since an exclusive item's
     * timestamp from this value. The item counts as expired once the result is zero or below, i.e.
     * once at least 43200 seconds have passed.
     */
    public static final long MAX_AVAILABLE_HOURS = 43200L;

    /**
     * Remote names of the main catalogue; fetchMainJson picks one of these two by
     * AppPreferences.isFullJsonLoading(). Whichever arrives is saved locally as FILENAME_GZ, while
     * FILENAME_ASSETS is the uncompressed copy bundled in the APK.
     */
    private static final String FILENAME_S3_FULL = "files_v6.json.gz";
    private static final String FILENAME_S3 = "files_v5.json.gz";
    private static final String FILENAME_GZ = "files.json.gz";
    private static final String FILENAME_ASSETS = "files.json";
    /**
     * The events gzip is downloaded and stored under the same name, and events.json is the bundled
     * fallback read when that file is missing or unreadable.
     */
    private static final String FILENAME_EVENTS_GZ = "events.json.gz";
    private static final String FILENAME_EVENTS = "events.json";
    /**
     * Local names of the stories files. downloadStoriesJson fetches the server names (the _SERVER
     * constants) and saves them under FILENAME_STORIES_GZ and FILENAME_STORIES_DATA_GZ, which
     * loadStoriesFromDisk and getStoriesInfo then read.
     */
    private static final String FILENAME_STORIES_GZ = "stories.json.gz";
    private static final String FILENAME_STORIES = "stories.json";
    private static final String FILENAME_STORIES_GZ_SERVER = "stories_v3.json.gz";
    private static final String FILENAME_STORIES_DATA = "storiesdata.json";
    private static final String FILENAME_STORIES_DATA_GZ = "storiesdata.json.gz";
    private static final String FILENAME_STORIES_DATA_GZ_SERVER = "storiesdata_v3.json.gz";

    /**
     * Read once at class load from the system property "cdn.url", with a built-in default. It is
     * the first host fetchMainJson tries from refreshFromAmazon, the fallback host for the four
     * level-file downloaders, and the only host used for events and stories JSON.
     */
    public static final String MAIN_URL_AMAZON_URL = System.getProperty("cdn.url", "https://files.example/");
    /**
     * Alternative hosts returned by getMainUrl when PremiumManager's cdn value is 1 or 2; any
     * other value falls back to MAIN_URL_AMAZON_URL.
     */
    public static final String MAIN_URL_BUNNY = "https://cdn-one.example/";
    public static final String MAIN_URL_CDN77 = "https://cdn-two.example/";

    /**
     * Gates only the asynchronous retry in the level-file downloaders' onError handlers; the
     * synchronous preload path retries from MAIN_URL_AMAZON_URL regardless of this flag.
     */
    public static final boolean ENABLE_FALLBACK = true;

    /**
     * Eagerly created singleton, so getInstance() never returns null and all callers share the
     * fields below.
     */
    private static final AmazonApi instance = new AmazonApi();

    /**
     * The fields from here to jigsawLevels are built in locals by applyColorData and assigned
     * together at its end. They stay null until the first successful apply, and the getters use
     * that null to trigger a synchronous refreshMainData.
     */
    private List<Category> categories;
    private Map<String, CollectionJson> collections;
    /**
     * Holds only items from the main catalogue (categories, packs, missions) and is replaced on
     * every apply, unlike levelsMap, which keeps items from older applies and from stories and
     * events as well.
     */
    private Map<String, ContentItem> localLevelsMap;
    private List<ContentItem> newLevels;
    private List<ContentItem> popularLevels;
    private List<ContentItem> likedLevels;
    private List<ContentItem> exclusiveLevels;
    private List<ContentItem> premiumLevels;
    private List<Pack> packs;
    private List<String> tags;
    private Season season;
    private List<ContentItem> seasonLevels;
    private Map<String, List<ContentItem>> missionLevels;
    private List<JigsawLevel> jigsawLevels;
    /**
     * Collects every tag seen after a ';' in category file names. It is added to on each apply and
     * never cleared, so tags from older catalogue data remain in it.
     */
    private Set<String> levelTags = new HashSet<>();
    private StoryRemote newStory;
    private List<ColoringEvent> events;
    /**
     * Set as a side effect of a successful parseStories; a trailing null element is part of the
     * list.
     */
    private ArrayList<BaseStory> storiesInfoList;
    /**
     * Volatile because they are written on the stories and events background threads and on the
     * OkHttp callback thread, while isReady reads them on other threads.
     */
    private volatile boolean mainJsonReady;
    private volatile boolean eventsJsonReady;
    private volatile boolean storiesJsonReady;
    /**
     * One lookup by id for every known level, filled by applyColorData, loadStoriesFromDisk and
     * loadEventsFromDisk with putAll; a later put for the same id replaces the earlier item and
     * nothing is ever removed. The synchronized wrapper guards these writes from several threads.
     */
    private final Map<String, ContentItem> levelsMap = Collections.synchronizedMap(new HashMap<>());

    private AmazonApi() {
    }

    public static AmazonApi getInstance() {
        return instance;
    }

    /**
     * True only after the main catalogue, the events and the stories have each finished loading at
     * least once; a later failed reload does not reset any flag.
     */
    public boolean isReady() {
        return mainJsonReady && eventsJsonReady && storiesJsonReady;
    }

    /**
     * Loads the catalogue from local sources only, on the caller's thread. Example: with bundled
     * time 300 and cached time 200 the bundled asset is applied and the cache is not read. With
     * bundled 100 and cached 200, hasCachedMainJson parses and applies the cache as a side effect,
     * and only if that fails is the bundled asset applied.
     */
    private void refreshMainData() {
        long cachedTimestamp = getCachedTimestamp();
        long bundledTimestamp = getBundledTimestamp();
        if (bundledTimestamp > cachedTimestamp || !hasCachedMainJson()) {
            loadBundledMainJson();
        }
    }

    /**
     * Parses an uncompressed catalogue stream and applies it only when the result and ten of its
     * collections are non-null. Names, vectors, packs2, collections, season and tags may still be
     * null, and applyColorData handles those.
     */
    private boolean parseColorData(InputStream is) {
        Gson gson = new Gson();
        ColorData colorData;
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(is)));
            colorData = gson.fromJson(reader, ColorData.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Rejecting here leaves every field as it was before the call, so a broken stream never
        // replaces already published lists with partial data.
        if (colorData == null
                || colorData.getNew() == null
                || colorData.getPopular() == null
                || colorData.getAll() == null
                || colorData.getExclusiveLocked() == null
                || colorData.getLiked() == null
                || colorData.getMissions() == null
                || colorData.getLocked() == null
                || colorData.getNewToday() == null
                || colorData.getPacks() == null) {
            return false;
        }
        applyColorData(colorData);
        return true;
    }

    /**
     * The boolean from parseColorData is dropped; when the asset fails to parse, the published
     * fields simply stay as they were.
     */
    private void loadBundledMainJson() {
        try {
            parseColorData(App.getInstance().getAssets().open(FILENAME_ASSETS));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not a pure existence check: a readable cache is parsed and applied, so a true result means
     * the cached catalogue is now the published one.
     */
    private boolean hasCachedMainJson() {
        File file = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
        if (!file.exists()) {
            return false;
        }
        try {
            return parseColorData(new GZIPInputStream(new FileInputStream(file)));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the same file name that ensureLevelFiles uses for the black-and-white original: the
     * id, ".small" in low-res mode, then getName(); both places must change together.
     */
    public File getLevelFile(ContentItem contentItem) {
        File folder = AppFiles.getImagesDir();
        String levelId = contentItem.getId();
        if (AppPreferences.isLowResVersion()) {
            levelId += ".small";
        }
        String fileName = levelId + contentItem.getName();
        return new File(folder, fileName);
    }

    /**
     * Fetches the catalogue from mainUrl with a new OkHttpClient per call, using 40-second
     * connect, write and read timeouts. The call is enqueued through FirebasePerfOkHttpClient, so
     * this method returns at once and the callbacks run on OkHttp's worker threads.
     */
    public void fetchMainJson(String mainUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        // The server file name depends on the full-JSON preference, but either one is cached
        // locally as FILENAME_GZ.
        String mainJsonFileName = AppPreferences.isFullJsonLoading() ? FILENAME_S3_FULL : FILENAME_S3;
        Call call = client.newCall(new Request.Builder()
                .url(mainUrl + mainJsonFileName)
                .build());
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retries at most once: only a request to MAIN_URL_AMAZON_URL retries, and only
                // when getMainUrl() names another host. Example: with cdn 1, a failed request to
                // MAIN_URL_AMAZON_URL retries against MAIN_URL_BUNNY; if that one also fails, its
                // mainUrl no longer equals MAIN_URL_AMAZON_URL, so refreshMainData loads local
                // data instead.
                if (MAIN_URL_AMAZON_URL.equals(mainUrl) && !MAIN_URL_AMAZON_URL.equals(getInstance().getMainUrl())) {
                    fetchMainJson(getInstance().getMainUrl());
                } else {
                    refreshMainData();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into memory once, because the same bytes are parsed first
                // and then written to the cache.
                if (response.isSuccessful() && response.body() != null) {
                    byte[] bytes = response.body().bytes();
                    // Parsing before writing means a download that is not valid gzip JSON never
                    // overwrites the existing cache file. This path checks only for a null result,
                    // not the ten non-null fields that parseColorData requires.
                    ColorData responseColorData = parseGzColorData(new ByteArrayInputStream(bytes));
                    if (responseColorData != null) {
                        File data = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
                        copyStreamToFile(new ByteArrayInputStream(bytes), data);
                        applyColorData(responseColorData);
                    } else {
                        // An unparseable body is handled the same way as a network failure: one
                        // retry on the configured host, otherwise local data.
                        if (MAIN_URL_AMAZON_URL.equals(mainUrl) && !MAIN_URL_AMAZON_URL.equals(getInstance().getMainUrl())) {
                            fetchMainJson(getInstance().getMainUrl());
                        } else {
                            refreshMainData();
                        }
                    }
                } else {
                    // A non-2xx status or a missing body falls back the same way.
                    if (MAIN_URL_AMAZON_URL.equals(mainUrl) && !MAIN_URL_AMAZON_URL.equals(getInstance().getMainUrl())) {
                        fetchMainJson(getInstance().getMainUrl());
                    } else {
                        refreshMainData();
                    }
                }
            }
        });
    }

    /**
     * Copies with a 10 KiB buffer until read() returns zero or less. The output stream is closed
     * by try-with-resources before the input is closed, and an IOException is only printed.
     */
    private static void copyStreamToFile(InputStream inputStream, File file) {
        try {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                int read;
                byte[] bytes = new byte[10_240];

                while ((read = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, read);
                }
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any decompression or JSON error instead of throwing, which fetchMainJson
     * treats as a failed download.
     */
    private ColorData parseGzColorData(InputStream is) {
        Gson gson = new Gson();
        JsonReader reader;
        ColorData colorData;
        try {
            reader = new JsonReader(new InputStreamReader(new BufferedInputStream(new GZIPInputStream(is))));
            colorData = gson.fromJson(reader, ColorData.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return colorData;
    }

    /**
     * Rebuilds the whole catalogue into locals and assigns the fields only at the end, so getters
     * keep returning the previous lists until the rebuild is complete. A null argument is ignored
     * without posting UpdateDataEvent.
     */
    private void applyColorData(ColorData colorData) {
        if (colorData == null) {
            return;
        }
        Map<String, ContentItem> localLevels = new HashMap<>();
        List<Category> localCategories = new ArrayList<>();
        List<ContentItem> localNewLevels = new ArrayList<>();
        List<ContentItem> localPremiumLevels = new ArrayList<>();
        List<ContentItem> localPopularLevels = new ArrayList<>();
        List<ContentItem> localLikedLevels = new ArrayList<>();
        List<ContentItem> localSeasonLevels = new ArrayList<>();

        // The order of this list is the order of the shown categories. Each first argument is a
        // folder key looked up in colorData.getAll(); a category whose key is missing or whose
        // list is empty gets no Category object.
        List<JsonCategory> categoriesList = new ArrayList<>();
        categoriesList.add(new JsonCategory(
                "fantasy",
                App.getInstance().getResources().getString(R.string.category_fantasy),
                R.drawable.fantasy_icon,
                R.drawable.fantasy_category_preview));
        categoriesList.add(new JsonCategory(
                "cities",
                App.getInstance().getResources().getString(R.string.category_cities),
                R.drawable.city_icon,
                R.drawable.city_category_preview));
        categoriesList.add(new JsonCategory(
                "love",
                App.getInstance().getResources().getString(R.string.category_love),
                R.drawable.love_icon,
                R.drawable.love_category_preview));
        categoriesList.add(new JsonCategory(
                "nature",
                App.getInstance().getResources().getString(R.string.category_nature),
                R.drawable.nature_icons,
                R.drawable.nature_category_preview));
        categoriesList.add(new JsonCategory(
                "quotes",
                App.getInstance().getResources().getString(R.string.category_quotes),
                R.drawable.quotes_icon,
                R.drawable.quotes_category_preview));
        categoriesList.add(new JsonCategory(
                "food",
                App.getInstance().getResources().getString(R.string.category_food),
                R.drawable.food_icon,
                R.drawable.food_category_preview));
        categoriesList.add(new JsonCategory(
                "flowers",
                App.getInstance().getResources().getString(R.string.category_flowers),
                R.drawable.flower_icon,
                R.drawable.flowers_category_preview));
        categoriesList.add(new JsonCategory(
                "mandalas",
                App.getInstance().getResources().getString(R.string.category_mandalas),
                R.drawable.mandala_icon,
                R.drawable.mandals_category_preview));
        categoriesList.add(new JsonCategory(
                "kids",
                App.getInstance().getResources().getString(R.string.category_for_kids),
                R.drawable.kids_icon,
                R.drawable.for_children_category_preview));
        categoriesList.add(new JsonCategory(
                "people",
                App.getInstance().getResources().getString(R.string.category_people),
                R.drawable.people_icon,
                R.drawable.people_category_preview));
        categoriesList.add(new JsonCategory(
                "other",
                App.getInstance().getResources().getString(R.string.category_other),
                R.drawable.other_icon,
                R.drawable.other_category_preview));
        categoriesList.add(new JsonCategory(
                "animals",
                App.getInstance().getResources().getString(R.string.category_animals),
                R.drawable.animals_icon,
                R.drawable.animals_category_preview));
        categoriesList.add(new JsonCategory(
                "anime",
                App.getInstance().getResources().getString(R.string.category_anime),
                R.drawable.people_icon,
                R.drawable.anime_category_preview));
        categoriesList.add(new JsonCategory(
                "patterns",
                App.getInstance().getResources().getString(R.string.category_patterns),
                R.drawable.pattern_icon,
                0));

        // these categories won't be shown
        categoriesList.add(new JsonCategory("exclusive", "", 0, 0));
        // These folders are parsed like shown categories, so their items get tiers, tags and map
        // entries, and are then taken out of localCategories further down.
        categoriesList.add(new JsonCategory("jigsaw", "", 0, 0));
        categoriesList.add(new JsonCategory("jigsaw_simple", "", 0, 0));
        categoriesList.add(new JsonCategory("jigsaw4x", "", 0, 0));
        categoriesList.add(new JsonCategory("jigsaw4x_simple", "", 0, 0));

        // Only the success of parsing matters where this format is used (getFileExtension), so the
        // fixed GMT+2 zone does not change the extension chosen.
        DateFormat parseFormat = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.US);
        parseFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        Map<String, Locked> locked = colorData.getLocked();
        Set<String> newToday = colorData.getNewToday();
        Map<String, ExclusiveLocked> exclusiveLocked = colorData.getExclusiveLocked();
        Map<String, String> names = colorData.getNames();
        Set<String> vectors = colorData.getVectors();
        List<ContentItem> exclusiveLevels = new ArrayList<>();

        // The counter is declared outside the category loop, so diamond items are counted across
        // all categories together, not per category.
        int diamondsPerCategoryCounter = 0;
        int diamondsPerVersionForCategory = PremiumManager.getInstance().getChangeGemLevelForAdsInterval();
        for (JsonCategory jsonCategory : categoriesList) {
            List<ContentItem> contentItems = new ArrayList<>();
            // The folder name picks the list of file names for this category; categories absent
            // from the JSON are skipped without a Category object.
            List<String> images = colorData.getAll().get(jsonCategory.getFolder());

            if (images == null) {
                continue;
            }

            for (String fileName : images) {
                List<String> tags = null;
                String actualFileName = fileName;
                // A name like "a;x;y" becomes file "a" with tags [x, y], and the tags are also
                // added to levelTags. Because String.split drops trailing empty parts, "a;" splits
                // to one element and keeps its full text with no tags.
                if (fileName.contains(";")) {
                    String[] split = fileName.split(";");
                    if (split.length > 1) {
                        actualFileName = split[0];
                        tags = new ArrayList<>(Arrays.asList(split).subList(1, split.length));
                        levelTags.addAll(tags);
                    }
                }

                // The extension is chosen from the timestamp in the file name; see
                // getFileExtension.
                ContentItem contentItem = new ContentItem(
                        actualFileName, getFileExtension(actualFileName, parseFormat));
                contentItem.setTags(tags);
                if (names != null) {
                    contentItem.setDescription(names.get(actualFileName));
                }
                if (vectors != null) {
                    contentItem.setFeatured(vectors.contains(actualFileName));
                } else {
                    contentItem.setFeatured(false);
                }

                // An entry in the locked map sets the tier from its unlock type and the version
                // from its unlock price; items with the "premium" tier also go to the premium
                // list. Items without an entry are free with version 0.
                Locked packColoring = locked.get(actualFileName);
                if (packColoring != null) {
                    final String type = packColoring.getUnlockType();
                    contentItem.setTier(type);
                    contentItem.setVersion(packColoring.getUnlockPrice());
                    if ("premium".equals(contentItem.getTier())) {
                        localPremiumLevels.add(contentItem);
                    }
                } else {
                    contentItem.setTier("free");
                    contentItem.setVersion(0);
                }

                // Visibility marks the items listed in newToday; without that set every item stays
                // not visible.
                if (newToday != null) {
                    contentItem.setVisible(newToday.contains(actualFileName));
                } else {
                    contentItem.setVisible(false);
                }

                // An exclusive item is enabled and added to the exclusive list only when
                // exclusiveLocked has an entry for its id. Its gem and video counts, and the
                // "exclusive" tier, are applied only when the locked map did not already give it a
                // tier.
                if (actualFileName.startsWith("exclusive/")) {
                    ExclusiveLocked currentLocked = exclusiveLocked.get(contentItem.getId());
                    if (currentLocked != null) {
                        contentItem.setEnabled(true);
                        if (packColoring == null) {
                            contentItem.setPages(currentLocked.getGems());
                            contentItem.setSize(currentLocked.getVideos());
                            contentItem.setTier("exclusive");
                        }
                        exclusiveLevels.add(contentItem);
                    }
                }

                // Sets every n-th diamond item's version to 0, with n from PremiumManager. Example
                // with n = 3: the 1st, 4th and 7th diamond items across all categories get version
                // 0, while the 2nd, 3rd, 5th and 6th keep their unlock price. A value of n of 0 or
                // below turns this off.
                if (diamondsPerVersionForCategory > 0 && "diamonds".equals(contentItem.getTier())) {
                    if (diamondsPerCategoryCounter % diamondsPerVersionForCategory == 0) {
                        contentItem.setVersion(0);
                    }
                    diamondsPerCategoryCounter++;
                }

                contentItems.add(contentItem);
                // Items are keyed by id, so a later item with the same id replaces an earlier one
                // in the map while both stay in their category lists.
                localLevels.put(contentItem.getId(), contentItem);
            }

            if (!contentItems.isEmpty()) {
                Category category = new Category(jsonCategory);
                localCategories.add(category);
                category.setLevels(contentItems);
            }

        }

        // The three lists keep the JSON order and skip any id that was not built from a category
        // above.
        if (colorData.getNew() != null) {
            for (String file : colorData.getNew()) {
                ContentItem contentItem = localLevels.get(file);
                if (contentItem != null) {
                    localNewLevels.add(contentItem);
                }
            }
        }

        if (colorData.getPopular() != null) {
            for (String file : colorData.getPopular()) {
                ContentItem contentItem = localLevels.get(file);
                if (contentItem != null) {
                    localPopularLevels.add(contentItem);
                }
            }
        }

        if (colorData.getLiked() != null) {
            for (String file : colorData.getLiked()) {
                ContentItem contentItem = localLevels.get(file);
                if (contentItem != null) {
                    localLikedLevels.add(contentItem);
                }
            }
        }

        // Each removal returns the removed category, so its levels can still be turned into jigsaw
        // groups while it disappears from the shown list.
        Category jigsaw4xSimpleCategory = removeCategoryByName(localCategories, "jigsaw4x_simple");
        Category jigsaw4xCategory = removeCategoryByName(localCategories, "jigsaw4x");
        Category jigsawSimpleCategory = removeCategoryByName(localCategories, "jigsaw_simple");
        Category jigsawCategory = removeCategoryByName(localCategories, "jigsaw");

        List<JigsawLevel> jigsawLevels = new ArrayList<>();
        ContentItem previousItem = null;
        // Items are taken in pairs: index 0 with 1, 2 with 3 and so on. A pair becomes a two-piece
        // JigsawLevel only when the two ids end in different characters, e.g. ids ending 'a' and
        // 'b' form one, two ids ending 'a' do not. An odd last item is left unpaired.
        if (jigsawCategory != null && jigsawCategory.getLevels() != null) {
            for (int i = 0; i < jigsawCategory.getLevels().size(); i++) {
                if (i % 2 == 0) {
                    previousItem = jigsawCategory.getLevels().get(i);
                    previousItem.setLocked(true);
                    previousItem.setEnabled(true);
                } else {
                    ContentItem contentItem = jigsawCategory.getLevels().get(i);
                    contentItem.setLocked(true);
                    contentItem.setEnabled(true);
                    if (contentItem.getId().charAt(contentItem.getId().length() - 1)
                            != previousItem.getId().charAt(previousItem.getId().length() - 1)) {
                        // The constructor receives the odd-index item first and the even-index
                        // item second.
                        jigsawLevels.add(new JigsawLevel(contentItem, previousItem));
                    }
                }
            }
        }

        // Same pairing as above; the only difference is that items of the simple variant are left
        // disabled, which in ensureLevelFiles means no texture file is required.
        if (jigsawSimpleCategory != null && jigsawSimpleCategory.getLevels() != null) {
            for (int i = 0; i < jigsawSimpleCategory.getLevels().size(); i++) {
                if (i % 2 == 0) {
                    previousItem = jigsawSimpleCategory.getLevels().get(i);
                    previousItem.setLocked(true);
                    previousItem.setEnabled(false);
                } else {
                    ContentItem contentItem = jigsawSimpleCategory.getLevels().get(i);
                    contentItem.setLocked(true);
                    contentItem.setEnabled(false);
                    if (contentItem.getId().charAt(contentItem.getId().length() - 1)
                            != previousItem.getId().charAt(previousItem.getId().length() - 1)) {
                        jigsawLevels.add(new JigsawLevel(contentItem, previousItem));
                    }
                }
            }
        }

        ContentItem topLeftItem = null;
        ContentItem bottomLeftItem = null;
        ContentItem bottomRightItem = null;
        // Items are grouped by four in the order top-left, bottom-left, bottom-right, top-right,
        // and a group becomes a JigsawLevel when its fourth item is reached. Example: 10 items
        // give two groups, and items 8 and 9 are left out.
        if (jigsaw4xCategory != null && jigsaw4xCategory.getLevels() != null) {
            for (int i = 0; i < jigsaw4xCategory.getLevels().size(); i++) {
                if (i % 4 == 0) {
                    topLeftItem = jigsaw4xCategory.getLevels().get(i);
                    topLeftItem.setLocked(true);
                    topLeftItem.setEnabled(true);
                } else if (i % 4 == 1) {
                    bottomLeftItem = jigsaw4xCategory.getLevels().get(i);
                    bottomLeftItem.setLocked(true);
                    bottomLeftItem.setEnabled(true);
                } else if (i % 4 == 2) {
                    bottomRightItem = jigsaw4xCategory.getLevels().get(i);
                    bottomRightItem.setLocked(true);
                    bottomRightItem.setEnabled(true);
                } else {
                    ContentItem topRightItem = jigsaw4xCategory.getLevels().get(i);
                    topRightItem.setLocked(true);
                    topRightItem.setEnabled(true);
                    // The constructor receives the pieces in the order top-right, bottom-left,
                    // bottom-right, top-left, which differs from the order they are read in.
                    jigsawLevels.add(new JigsawLevel(topRightItem, bottomLeftItem, bottomRightItem, topLeftItem));
                }
            }
        }

        // Same grouping as above, with the items left disabled as in the simple two-piece variant.
        if (jigsaw4xSimpleCategory != null && jigsaw4xSimpleCategory.getLevels() != null) {
            for (int i = 0; i < jigsaw4xSimpleCategory.getLevels().size(); i++) {
                if (i % 4 == 0) {
                    topLeftItem = jigsaw4xSimpleCategory.getLevels().get(i);
                    topLeftItem.setLocked(true);
                    topLeftItem.setEnabled(false);
                } else if (i % 4 == 1) {
                    bottomLeftItem = jigsaw4xSimpleCategory.getLevels().get(i);
                    bottomLeftItem.setLocked(true);
                    bottomLeftItem.setEnabled(false);
                } else if (i % 4 == 2) {
                    bottomRightItem = jigsaw4xSimpleCategory.getLevels().get(i);
                    bottomRightItem.setLocked(true);
                    bottomRightItem.setEnabled(false);
                } else {
                    ContentItem topRightItem = jigsaw4xSimpleCategory.getLevels().get(i);
                    topRightItem.setLocked(true);
                    topRightItem.setEnabled(false);
                    jigsawLevels.add(new JigsawLevel(topRightItem, bottomLeftItem, bottomRightItem, topLeftItem));
                }
            }
        }

        // The exclusive category is dropped from the shown list; its enabled items were already
        // gathered in exclusiveLevels. compareLevelsByName sorts them by id in descending order.
        removeCategoryByName(localCategories, "exclusive");
        Collections.sort(exclusiveLevels, (lvl1, lvl2) -> compareLevelsByName(lvl1, lvl2));

        newStory = colorData.getNewStory();

        List<Pack> localPacks = new ArrayList<>();
        boolean isPremium = AppPreferences.isPremium();
        // Remote packs: each picture becomes a free, hidden item with version 0, enabled when its
        // id starts with "exclusive/". Every item goes into localLevels, including those of
        // unpublished packs, and may replace a category item with the same id.
        if (colorData.getPacks2() != null) {
            for (Pack2 clrPack : colorData.getPacks2()) {
                List<String> packLevels = new ArrayList<>();
                List<ContentItem> contentItems = new ArrayList<>();
                if (clrPack.getPictures() != null) {
                    packLevels.addAll(clrPack.getPictures());
                }
                for (String pack : packLevels) {
                    ContentItem contentItem = new ContentItem(pack, getFileExtension(pack, parseFormat));
                    contentItem.setVisible(false);
                    contentItem.setVersion(0);
                    contentItem.setTier("free");
                    if (contentItem.getId().startsWith("exclusive/")) {
                        contentItem.setEnabled(true);
                    }

                    contentItem.setFeatured(vectors != null && vectors.contains(pack));
                    contentItems.add(contentItem);
                    localLevels.put(contentItem.getId(), contentItem);
                }
                // Only published packs are offered; a pack counts as unlocked when the user is
                // premium or PackRepository reports it unlocked.
                if (clrPack.isPublished()) {
                    Pack pack = new Pack(clrPack.getId(), false,
                            PackUrlBuilder.getInstance().getLocalizedName(clrPack),
                            contentItems, isPremium || PackRepository.getInstance().isUnlocked(clrPack.getId()),
                            clrPack.getPrice(), PackUrlBuilder.getInstance().getFullUrl(clrPack),
                            PackUrlBuilder.getInstance().getThumbnailUrl(clrPack));
                    localPacks.add(pack);
                }
            }
        }

        // Built-in packs with their prices and drawables, created with null levels; the loop below
        // fills those levels from colorData.getPacks() using the pack id as key.
        Pack pack = new Pack("fantasy", true,
                App.getInstance().getResources().getString(R.string.fantasy_pack),
                null, isPremium || PackRepository.getInstance().isUnlocked("fantasy"), 2000,
                R.drawable.fantasy_pack, R.drawable.pack_fantasy_buy);
        localPacks.add(pack);

        pack = new Pack("dog", true,
                App.getInstance().getResources().getString(R.string.pack_dog_name),
                null, isPremium || PackRepository.getInstance().isUnlocked("dog"), 3000,
                R.drawable.pack_dog, R.drawable.pack_dogs_buy);
        localPacks.add(pack);

        pack = new Pack("valentine", true,
                App.getInstance().getResources().getString(R.string.pack_valentine),
                null, isPremium || PackRepository.getInstance().isUnlocked("valentine"), 1000,
                R.drawable.packs_valentine, R.drawable.valentine_unlock_dialogue);
        localPacks.add(pack);

        pack = new Pack("unicorns", true,
                App.getInstance().getResources().getString(R.string.pack_unicorns_name),
                null, isPremium || PackRepository.getInstance().isUnlocked("unicorns"), 1000,
                R.drawable.unicirns_pack, R.drawable.pack_unicorn_buy);
        localPacks.add(pack);

        pack = new Pack("girls", true,
                App.getInstance().getResources().getString(R.string.pack_girls_name),
                null, isPremium || PackRepository.getInstance().isUnlocked("girls"), 1000,
                R.drawable.girls_pack, R.drawable.pack_girl_buy);
        localPacks.add(pack);

        pack = new Pack("cat", true,
                App.getInstance().getResources().getString(R.string.pack_cats_name),
                null, isPremium || PackRepository.getInstance().isUnlocked("cat"), 1000,
                R.drawable.cats_pack, R.drawable.pack_cat_buy);
        localPacks.add(pack);

        // A non-null level list marks a remote pack, which was already filled, so only built-in
        // packs are filled here. A built-in pack with no entry in getPacks() keeps null levels.
        for (Pack item : localPacks) {
            if (item.getLevels() != null) {
                continue;
            }
            List<ContentItem> contentItems = new ArrayList<>();
            if (colorData.getPacks().get(item.getId()) != null) {
                for (String picture : colorData.getPacks().get(item.getId())) {
                    ContentItem contentItem = new ContentItem(picture, getFileExtension(picture, parseFormat));
                    contentItem.setVisible(false);
                    contentItem.setVersion(0);
                    contentItem.setTier("free");
                    // Built-in pack items are enabled when the id starts with "exclusive/" or ends
                    // with "E".
                    if (contentItem.getId().startsWith("exclusive/") || contentItem.getId().endsWith("E")) {
                        contentItem.setEnabled(true);
                    }
                    contentItem.setFeatured(vectors != null && vectors.contains(picture));
                    contentItems.add(contentItem);
                    localLevels.put(contentItem.getId(), contentItem);
                }
                item.setLevels(contentItems);
            }
        }

        // Builds one list per mission topic. On the parseColorData path missions is known to be
        // non-null; the network path does not check it.
        Map<String, List<String>> missions = colorData.getMissions();
        Map<String, List<ContentItem>> missionLevels = new HashMap<>();

        for (String topicId : missions.keySet()) {
            List<ContentItem> topicContentItems = new ArrayList<>();
            List<String> topicItems = missions.get(topicId);
            if (topicItems != null) {
                for (String topicItem : topicItems) {
                    // Caps each topic at three items: the check runs before each add, so a topic
                    // with five entries keeps the first three.
                    if (topicContentItems.size() > 2) {
                        break;
                    }
                    ContentItem contentItem = new ContentItem(
                            topicItem,
                            getFileExtension(topicItem, parseFormat));
                    // Mission items are enabled exactly when their id ends with "E".
                    contentItem.setEnabled(contentItem.getId().endsWith("E"));
                    contentItem.setVisible(false);
                    contentItem.setVersion(0);
                    contentItem.setTier("free");
                    if (vectors != null) {
                        contentItem.setFeatured(vectors.contains(topicItem));
                    } else {
                        contentItem.setFeatured(false);
                    }
                    topicContentItems.add(contentItem);
                    localLevels.put(contentItem.getId(), contentItem);
                }
            }
            missionLevels.put(topicId, topicContentItems);
        }

        // Collections are indexed by id; with duplicate ids the last one wins.
        List<CollectionJson> collectionsList = colorData.getCollections();
        Map<String, CollectionJson> localCollectionsMap = new HashMap<>();
        if (collectionsList != null) {
            for (CollectionJson collection : collectionsList) {
                localCollectionsMap.put(collection.getId(), collection);
            }
        }

        // Season levels are the union of the pictures of the season's collections. The set removes
        // pictures shared by several collections, only ids built above are kept, and the result is
        // sorted by ColoringTimeComparator because the set has no order.
        Season season = colorData.getSeason();
        if (season != null && season.getCollections() != null) {
            Set<String> seasonPictures = new HashSet<>();
            for (String collectionId : season.getCollections()) {
                CollectionJson collection = localCollectionsMap.get(collectionId);
                if (collection != null && collection.getPictures() != null) {
                    seasonPictures.addAll(collection.getPictures());
                }
            }
            for (String pictureId : seasonPictures) {
                ContentItem contentItem = localLevels.get(pictureId);
                if (contentItem != null) {
                    localSeasonLevels.add(contentItem);
                }
            }
            Collections.sort(localSeasonLevels, new ColoringTimeComparator());
        }

        // Jigsaw groups are ordered by their top-left piece with the same comparator used for
        // premium and season levels.
        Collections.sort(jigsawLevels, (jigsawLevel1, jigsawLevel2)
                -> compareJigsawLevels(jigsawLevel1, jigsawLevel2));
        Collections.sort(localPremiumLevels, new ColoringTimeComparator());

        // Publishing step: the fields are switched to the new lists one after another only after
        // all of them are built.
        categories = localCategories;
        localLevelsMap = localLevels;
        this.newLevels = localNewLevels;
        this.premiumLevels = localPremiumLevels;
        this.popularLevels = localPopularLevels;
        this.likedLevels = localLikedLevels;
        this.exclusiveLevels = exclusiveLevels;
        this.jigsawLevels = jigsawLevels;
        this.packs = localPacks;
        this.missionLevels = missionLevels;
        this.collections = localCollectionsMap;
        this.tags = colorData.getTags();
        this.season = season;
        this.seasonLevels = localSeasonLevels;

        // A missing tag list is stored as an empty list, so getTags() does not refresh again on
        // every call.
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        // levelsMap only gains and replaces entries here, so items from older catalogue data,
        // stories and events stay reachable by id.
        levelsMap.putAll(localLevels);

        // The flag is set before the event is posted, so subscribers that check isReady see the
        // main catalogue as loaded.
        mainJsonReady = true;
        EventBus.getDefault().post(new UpdateDataEvent());
    }

    /**
     * Reversed comparison: ids "b" and "a" sort as "b" first, so the exclusive list runs from the
     * highest id to the lowest.
     */
    private static int compareLevelsByName(ContentItem lvl1, ContentItem lvl2) {
        return lvl2.getId().compareTo(lvl1.getId());
    }

    /**
     * Orders two jigsaw groups by their top-left pieces only.
     */
    private static int compareJigsawLevels(JigsawLevel jigsawLevel1, JigsawLevel jigsawLevel2) {
        return new ColoringTimeComparator().compare(jigsawLevel1.getTopLeftLevel(), jigsawLevel2.getTopLeftLevel());
    }

    /**
     * Removes and returns the first category with this folder, or null when the name is empty or
     * not found; the list passed in is modified.
     */
    private Category removeCategoryByName(List<Category> categories, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (name.equals(categories.get(i).getFolder())) {
                return categories.remove(i);
            }
        }
        return null;
    }

    /**
     * Starting from MAIN_URL_AMAZON_URL is what allows fetchMainJson's single retry against the
     * configured host.
     */
    public void refreshFromAmazon() {
        fetchMainJson(MAIN_URL_AMAZON_URL);
    }

    public void loadStoriesInBackground() {
        // Parsing and the badge migration run on a new plain thread. The result is announced by a
        // sticky StoriesPreCachedEvent.
        new Thread(this::loadStoriesFromDisk).start();
    }

    /**
     * Prefers the downloaded pair of stories files and uses the bundled assets when that pair is
     * missing or does not parse. It then registers slide items, runs the badge migration once,
     * sets the stories flag and posts the sticky event.
     */
    private void loadStoriesFromDisk() {
        try {
            File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_STORIES_GZ);
            File gzFile2 = new File(App.getInstance().getFilesDir(), FILENAME_STORIES_DATA_GZ);
            // Both downloaded files must exist, because parseStories needs the story contents and
            // the story metadata together.
            if (gzFile.exists() && gzFile2.exists()) {
                parseStories(new GZIPInputStream(new FileInputStream(gzFile)),
                        new GZIPInputStream(new FileInputStream(gzFile2)));
            }
        } catch (Exception e) {
            storiesInfoList = null;
        }

        // parseStories reports failure by returning null rather than throwing, so the fallback is
        // keyed on storiesInfoList still being null.
        if (storiesInfoList == null) {
            try {
                parseStories(App.getInstance().getAssets().open(FILENAME_STORIES),
                        App.getInstance().getAssets().open(FILENAME_STORIES_DATA));
            } catch (Exception e) {
                //no op
            }
        }
        // Every slide becomes an enabled ".webp" item keyed by slide id, featured when the slide
        // is vector. Null story entries, such as the trailing one parseStories adds, are skipped.
        Map<String, ContentItem> localLevels = new HashMap<>();
        if (storiesInfoList != null) {
            for (BaseStory story : storiesInfoList) {
                if (story == null) {
                    continue;
                }
                for (Slide slide : story.getSlides()) {
                    final ContentItem contentItem = new ContentItem(slide.getId(), ".webp");
                    contentItem.setEnabled(true);
                    contentItem.setFeatured(slide.isVector());
                    localLevels.put(slide.getId(), contentItem);
                }
            }
        }
        levelsMap.putAll(localLevels);

        // Runs once per install: the flag is set only after a non-null list was processed, so a
        // run with no stories is retried on the next load.
        if (!AppPreferences.isStoriesBadgesMigrationDone()) {
            List<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
            if (stories != null) {
                for (BaseStory story : stories) {
                    if (story == null) {
                        continue;
                    }
                    // reset story badge
                    StoryManager.getInstance().setFinishedCounter(story.getId(), 0);
                    // set story badge if the last slide of the story is finished
                    if (!story.getSlides().isEmpty()) {
                        // Only the last slide decides the badge; earlier slides are not checked.
                        final String slideId = story.getSlides().get(story.getSlides().size() - 1).getId();
                        if (LevelManager.getInstance().isFinished(slideId)) {
                            StoryManager.getInstance().markBadgeUnlocked(story.getId());
                            StoryManager.getInstance().markBadgeShown(story.getId());
                        }
                    }
                }
                AppPreferences.setStoriesBadgesMigrationDone(true);
            }
        }

        // Posted sticky, so screens that subscribe after loading has finished still receive it.
        storiesJsonReady = true;
        EventBus.getDefault().postSticky(new StoriesPreCachedEvent());
    }

    /**
     * Reads two JSON arrays: the first gives story contents (slides and dialogs), the second gives
     * story metadata, of which only published entries are kept. Fixed local stories are appended
     * after the remote ones, contents are matched to stories by id, and the result is stored in
     * storiesInfoList. Any exception returns null and leaves storiesInfoList unchanged.
     */
    private ArrayList<BaseStory> parseStories(InputStream is, InputStream is2) {
        Gson gson = new Gson();
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(is)));
            ArrayList<Story> localStories = gson.fromJson(reader, new TypeToken<ArrayList<Story>>() {
            }.getType());
            reader.close();

            JsonReader dataReader = new JsonReader(new InputStreamReader(new BufferedInputStream(is2)));
            ArrayList<StoryRemote> localStoriesData = gson.fromJson(dataReader, new TypeToken<ArrayList<StoryRemote>>() {
            }.getType());
            dataReader.close();

            ArrayList<BaseStory> storyList = new ArrayList<>();

            // Remote stories come first in the list, so pickStoryForSlot's first three slots are
            // filled from them when there are enough.
            for (StoryRemote item : localStoriesData) {
                if (item.isPublished()) {
                    storyList.add(item);
                }
            }

            // Always-present local stories; each one's slides and dialogs are filled from the
            // contents file by id further down.
            storyList.add(new StoryLocal(
                    STORY_ID8,
                    STORY_ID7,
                    STORY_ID7 + "_35off",
                    STORY_ID7 + "_50off",
                    R.drawable.adventuress_2_background_gradient,
                    R.drawable.picture_adventuress_2_bg,
                    R.drawable.buy_story_dialogue_1_adventuress_2,
                    R.string.story_8_title,
                    0,
                    R.drawable.adventuress_2_cover_bg,
                    R.drawable.adventuress_2_1,
                    R.drawable.adventuress_2_2,
                    "#000000",
                    "#a0713d",
                    true,
                    "music18"));

            storyList.add(new StoryLocal(
                    STORY_ID7,
                    STORY_ID6,
                    STORY_ID6 + "_35off",
                    STORY_ID6 + "_50off",
                    R.drawable.adventuress_background_gradient,
                    R.drawable.picture_adventuress_bg,
                    R.drawable.buy_adventuress_bg,
                    R.string.story_7_title,
                    0,
                    R.drawable.adventuress_cover_bg,
                    R.drawable.adventuress_2,
                    R.drawable.adventuress,
                    "#f5f3f8",
                    "#aeaa6133",
                    true,
                    "music17"));

            storyList.add(new StoryLocal(
                    STORY_ID5,
                    STORY_ID5,
                    STORY_ID5 + "_35off",
                    STORY_ID5 + "_50off",
                    R.drawable.story5_background,
                    R.drawable.pictures_buisness_lady,
                    R.drawable.buisness_lady_postcard_back,
                    R.string.story_5_text_1,
                    0,
                    R.drawable.premium_colorbook_business_lady_cover,
                    R.drawable.logo_business_lady_back_copy,
                    R.drawable.logo_business_lady_white_copy,
                    "#963c38",
                    "#00000000",
                    true,
                    null));

            storyList.add(new StoryLocal(
                    STORY_ID6,
                    STORY_ID4,
                    STORY_ID4 + "_35off",
                    STORY_ID4 + "_50off",
                    R.drawable.story1_background,
                    R.drawable.buy_story_image_6,
                    R.drawable.buy_story_dialogue_1,
                    R.string.story_6_text_1,
                    0,
                    R.drawable.story6_background,
                    R.drawable.christmas_background,
                    R.drawable.christmas_letters,
                    "#40196e",
                    "#00000000",
                    true,
                    "music15"));

            // These older stories are listed only when StoryManager reports them unlocked.
            if (StoryManager.getInstance().isStoryUnlocked(STORY_ID4)) {
                storyList.add(new StoryLocal(
                        STORY_ID4,
                        STORY_ID3,
                        STORY_ID3 + "_35off",
                        STORY_ID3 + "_50off",
                        R.drawable.pink_diamond_background_gradient,
                        R.drawable.pictures_pink_diamond,
                        R.drawable.buy_story_dialogue_1,
                        R.string.story_3_title,
                        R.drawable.card_story_menu_pink_diamond_3,
                        0,
                        R.drawable.pink_diamond_2,
                        R.drawable.pink_diamond_white,
                        "#CC5624",
                        "#CE8C6A",
                        false,
                        null));
            }

            if (StoryManager.getInstance().isStoryUnlocked(STORY_ID)) {
                storyList.add(new StoryLocal(
                        STORY_ID,
                        STORY_OLD + "full",
                        STORY_OLD + "full35off",
                        STORY_OLD + "_50off",
                        R.drawable.story1_background,
                        R.drawable.buy_story_image_1,
                        R.drawable.buy_story_dialogue_1,
                        R.string.story_1_text_1,
                        R.drawable.card_story_menu,
                        R.drawable.image_episode_1,
                        R.drawable.dream_background,
                        R.drawable.dream_letters,
                        "#40196e",
                        "#00000000",
                        false,
                        null));
            }

            if (StoryManager.getInstance().isStoryUnlocked(STORY_ID3)) {
                storyList.add(new StoryLocal(
                        STORY_ID3,
                        STORY_ID,
                        STORY_ID + "_35off",
                        STORY_ID + "_50off",
                        R.drawable.next_comics_bg_2,
                        R.drawable.postcard,
                        R.drawable.buy_story_dialogue_1,
                        R.string.story_2_title,
                        R.drawable.card_story_menu_2,
                        R.drawable.image_episode_2,
                        R.drawable.postcard_bckgrnd,
                        R.drawable.postcard_letters,
                        "#40196e",
                        "#00000000",
                        false,
                        null));
            }

            // A null entry is appended at the end; each loop over stories shown in this class
            // skips null entries.
            storyList.add(null);

            // Copies slides and dialogs from the first content entry with the same id. Stories
            // without a match get empty lists, which is why later code can call getSlides()
            // without a null check.
            for (BaseStory item : storyList) {
                if (item != null) {
                    for (Story story : localStories) {
                        if (item.getId().equals(story.getId())) {
                            item.setSlides(story.getSlides());
                            item.setDialogs(story.getDialogs());
                            break;
                        }
                    }
                    if (item.getSlides() == null) {
                        item.setSlides(new ArrayList<>());
                    }
                    if (item.getDialogs() == null) {
                        item.setDialogs(new ArrayList<>());
                    }
                }
            }
            storiesInfoList = storyList;
            return storyList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a fresh Collection from the stored JSON each time. Pictures are resolved through
     * localLevelsMap and unknown ids are dropped, and the display name is chosen by CategoryImages
     * from the collection's names.
     */
    public Collection getCollection(String id) {
        if (collections == null) {
            refreshMainData();
        }
        CollectionJson collectionJson = collections.get(id);
        if (collectionJson == null) {
            return null;
        }
        Collection collection = new Collection();
        collection.setId(collectionJson.getId());
        collection.setDescription(collectionJson.getDescription());
        collection.setPictureFilename(collectionJson.getPictureFilename());
        collection.setName(CategoryImages.getInstance().getLocalizedName(collectionJson.getNames()));
        List<ContentItem> levels = new ArrayList<>();
        for (String picture : collectionJson.getPictures()) {
            ContentItem levelById = localLevelsMap.get(picture);
            if (levelById != null) {
                levels.add(levelById);
            }
        }
        collection.setLevels(levels);
        return collection;
    }

    /**
     * Follows the host chosen by getMainUrl(), unlike getAmazonColoredPreviewUrl, which is fixed
     * to MAIN_URL_AMAZON_URL.
     */
    public String getColoredPreviewUrl() {
        return getMainUrl() + "preview_colored/";
    }

    /**
     * Returns the live list, so callers see the same object until the next applyColorData replaces
     * it.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            refreshMainData();
        }
        return categories;
    }

    /**
     * Returns a copy, so callers such as getFeedItems may remove groups without changing the
     * stored list.
     */
    public List<JigsawLevel> getJigsawLevels() {
        if (jigsawLevels == null) {
            refreshMainData();
        }
        return new ArrayList<>(jigsawLevels);
    }

    /**
     * With cached events this filters in memory; otherwise it parses from disk or assets on the
     * caller's thread without storing the result. Returns null when nothing can be parsed.
     */
    public List<ColoringEvent> getEvents(boolean onlyActive) {
        if (events != null) {
            if (onlyActive) {
                List<ColoringEvent> result = new ArrayList<>();
                for (ColoringEvent event : events) {
                    // An event is kept while now lies strictly between its start and end, or when
                    // EventManager marks it finished, so finished events remain listed after they
                    // end.
                    if ((event.getStartMillis() < System.currentTimeMillis() && event.getEndMillis() > System.currentTimeMillis()) || EventManager.getInstance().isEventFinished(event.getId())) {
                        result.add(event);
                    }
                }
                return result;
            } else {
                return new ArrayList<>(events);
            }
        }
        try {
            File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_EVENTS_GZ);
            if (gzFile.exists()) {
                return parseEvents(new GZIPInputStream(new FileInputStream(gzFile)), onlyActive);
            }
        } catch (Exception e) {
            //no op
        }
        try {
            final InputStream open = App.getInstance().getAssets().open(FILENAME_EVENTS);
            return parseEvents(open, onlyActive);
        } catch (Exception e) {
            //no op
        }
        return null;
    }

    /**
     * Private, and started only from downloadEventsJson, so that download is the only path shown
     * here that sets eventsJsonReady.
     */
    private void loadEventsInBackground() {
        new Thread(this::loadEventsFromDisk).start();
    }

    /**
     * Prefers the downloaded events file and uses the bundled asset when it is missing or does not
     * parse. It then registers event levels, runs the badge migration once, sets the ready flag
     * and posts the sticky EventsLoadedEvent.
     */
    private void loadEventsFromDisk() {
        try {
            File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_EVENTS_GZ);
            if (gzFile.exists()) {
                events = parseEvents(new GZIPInputStream(new FileInputStream(gzFile)), false);
            }
        } catch (Exception e) {
            events = null;
        }
        if (events == null) {
            try {
                final InputStream open = App.getInstance().getAssets().open(FILENAME_EVENTS);
                events = parseEvents(open, false);
            } catch (Exception e) {
                //no op
            }
        }

        // Event pictures join levelsMap so getLevelById can find them; events without levels are
        // skipped.
        Map<String, ContentItem> levels = new HashMap<>();
        if (events != null) {
            for (ColoringEvent event : events) {
                if (event.getLevels() == null) {
                    continue;
                }
                for (ContentItem contentItem : event.getLevels()) {
                    levels.put(contentItem.getId(), contentItem);
                }
            }
        }
        levelsMap.putAll(levels);

        // update event badges
        if (!AppPreferences.isEventBadgesMigrationDone()) {
            // An event's badge is unlocked when every one of its levels is marked by LevelManager.
            // The flag is set only after a non-null event list was processed.
            if (events != null) {
                for (ColoringEvent event : events) {
                    if (event.getLevels() == null) {
                        continue;
                    }
                    int eventLevels = 0;
                    for (ContentItem contentItem : event.getLevels()) {
                        if (LevelManager.getInstance().isMarkedInfo(contentItem)) {
                            eventLevels++;
                        }
                    }
                    if (eventLevels == event.getLevels().size()) {
                        EventManager.getInstance().setBadgeUnlocked(event.getId(), true);
                    }
                }
                AppPreferences.setEventBadgesMigrationDone(true);
            }
        }

        eventsJsonReady = true;
        EventBus.getDefault().postSticky(new EventsLoadedEvent());
    }

    /**
     * Parses events, skips unpublished ones, turns the date strings into millis and builds a
     * ContentItem for each image. With onlyActive it applies the same filter as getEvents. Any
     * failure of the outer parse returns null.
     */
    private List<ColoringEvent> parseEvents(InputStream is, boolean onlyActive) {
        Gson gson = new Gson();
        final ArrayList<ColoringEvent> result = new ArrayList<>();
        // Dates use the device's default locale and time zone, so each parsed millis value is
        // local midnight of that day.
        DateFormat parseFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(is)));
            ArrayList<ColoringEvent> localEvents = gson.fromJson(reader, new TypeToken<ArrayList<ColoringEvent>>() {
            }.getType());
            reader.close();

            for (ColoringEvent event : localEvents) {
                if (!event.isPublished()) {
                    continue;
                }

                long startMillis = 0;
                long endMillis = 0;
                long userStartMillis = 0;
                long userEndMillis = 0;

                // All four values are assigned only after every parse succeeded. Example: a
                // missing user start date makes parse(null) throw NullPointerException, so start,
                // end and both user dates all stay 0. The user end date alone may be missing.
                try {
                    Date start = parseFormat.parse(event.getStartDate());
                    Date end = parseFormat.parse(event.getEndDate());
                    Date userStart = parseFormat.parse(event.getUserStartDate());
                    Date userEnd = null;
                    if (event.getUserEndDate() != null) {
                        userEnd = parseFormat.parse(event.getUserEndDate());
                    }

                    startMillis = start != null ? start.getTime() : 0;
                    endMillis = end != null ? end.getTime() : 0;
                    userStartMillis = userStart != null ? userStart.getTime() : 0;
                    userEndMillis = userEnd != null ? userEnd.getTime() : 0;
                } catch (ParseException | NullPointerException e) {
                    // dates stay 0 when they can't be parsed
                }
                event.setStartMillis(startMillis);
                event.setEndMillis(endMillis);
                event.setUserStartMillis(userStartMillis);
                event.setUserEndMillis(userEndMillis);

                // Event images become enabled, free, hidden ".webp" items with version 0, featured
                // when the image is vector.
                if (event.getImages() != null) {
                    List<ContentItem> contentItems = new ArrayList<>();
                    for (EventLevel eventLevel : event.getImages()) {
                        ContentItem contentItem = new ContentItem(eventLevel.getId(), ".webp");
                        contentItem.setVisible(false);
                        contentItem.setVersion(0);
                        contentItem.setTier("free");
                        contentItem.setEnabled(true);
                        contentItem.setFeatured(eventLevel.isVector());
                        contentItems.add(contentItem);
                    }
                    event.setLevels(contentItems);
                }

                // && binds tighter than ||, so an event is kept when onlyActive is false, when now
                // lies strictly between start and end, or when EventManager reports it finished.
                if (!onlyActive || event.getStartMillis() < System.currentTimeMillis()
                        && event.getEndMillis() > System.currentTimeMillis()
                        || EventManager.getInstance().isEventFinished(event.getId())) {
                    result.add(event);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The fraction is computed in float because of the cast, so a totalBytes of 0 yields Infinity
     * or NaN instead of throwing.
     */
    private static void reportBwProgress(ContentItem contentItem, Progress progress) {
        EventBus.getDefault().post(new BwLevelProgressEvent(contentItem.getId(), (float) progress.currentBytes / progress.totalBytes));
    }

    private static void reportColorProgress(ContentItem contentItem, Progress progress) {
        EventBus.getDefault().post(new ColorLevelProgressEvent(contentItem.getId(), (float) progress.currentBytes / progress.totalBytes));
    }

    private static void reportTextureProgress(ContentItem contentItem, Progress progress) {
        EventBus.getDefault().post(new TextureLevelProgressEvent(contentItem.getId(), (float) progress.currentBytes / progress.totalBytes));
    }

    private static void reportVectorProgress(ContentItem contentItem, Progress progress) {
        EventBus.getDefault().post(new VectorLevelProgressEvent(contentItem.getId(), (float) progress.currentBytes / progress.totalBytes));
    }

    /**
     * Downloads from the currently configured host; the From variant handles the fallback.
     */
    private boolean downloadBwFile(ContentItem contentItem, File folder, String fileName, File file, boolean isPreloadCheck) {
        return downloadBwFileFrom(contentItem, getMainUrl(), folder, fileName, file, isPreloadCheck);
    }

    /**
     * In preload mode the download runs synchronously on the caller's thread and its result is
     * returned. Otherwise the download is queued, true is returned at once, and the outcome is
     * reported only through EventBus.
     */
    private boolean downloadBwFileFrom(ContentItem contentItem, String mainUrl, File folder, String fileName, File file, boolean isPreloadCheck) {
        final DownloadRequest task = PRDownloader.download(mainUrl + fileName, folder.getAbsolutePath(), fileName).build();
        if (isPreloadCheck) {
            // A failed synchronous download retries once from MAIN_URL_AMAZON_URL, unless that was
            // already the host; the retry keeps preload mode, so it is also synchronous.
            if (task.executeSync().isSuccessful()) {
                return true;
            } else if (!mainUrl.equals(getAmazonUrl())) {
                return downloadBwFileFrom(contentItem, getAmazonUrl(), folder, fileName, file, true);
            } else {
                return false;
            }
        }

        // Progress, completion and failure are all reported by level id, so subscribers can match
        // them to the level they asked for.
        task.setOnProgressListener(progress -> reportBwProgress(contentItem, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        EventBus.getDefault().post(new BwLevelLoadedEvent(contentItem.getId(), file));
                    }

                    @Override
                    public void onError(Error error) {
                        // Every failed URL is recorded before any retry, so a failure on the
                        // configured host is stored even when the retry succeeds.
                        DownloadErrorStore.getInstance().saveFailure(mainUrl + fileName, error);
                        if (ENABLE_FALLBACK && !mainUrl.equals(AmazonApi.this.getAmazonUrl())) {
                            downloadBwFileFrom(contentItem, AmazonApi.this.getAmazonUrl(), folder, fileName, file, false);
                        } else {
                            EventBus.getDefault().post(new LevelFailedEvent());
                        }
                    }
                });
        // Here true only means the download was queued.
        return true;
    }

    /**
     * Checks that every file a level needs exists and, if so, announces them (unless in preload
     * mode) and returns true. Otherwise it downloads every needed file, including those already
     * present. In preload mode the result is whether all synchronous downloads succeeded; in the
     * other mode it is always true.
     */
    public boolean ensureLevelFiles(ContentItem contentItem, boolean isPreloadCheck) {
        File folder = AppFiles.getImagesDir();
        String fileNameOriginal = contentItem.getId();
        String fileNameOriginalColored = contentItem.getId();
        String fileNameTexture = contentItem.getId();
        String fileNameVector = contentItem.getId();
        // if low resolution
        if (AppPreferences.isLowResVersion()) {
            fileNameOriginal += ".small";
            fileNameOriginalColored += ".small";
            fileNameTexture += ".small";
        }
        fileNameOriginal += contentItem.getName();
        fileNameOriginalColored += ".colored" + contentItem.getName();
        fileNameTexture += ".texture.jpg";
        fileNameVector += ".svg";
        File fileOriginal = new File(folder, fileNameOriginal);
        File fileOriginalColored = new File(folder, fileNameOriginalColored);
        File fileTexture = new File(folder, fileNameTexture);
        File fileVector = new File(folder, fileNameVector);

        // Enabled items also need the texture, and featured items need the SVG only when
        // PremiumManager reports vector support; the four branches cover these combinations.
        if (contentItem.isEnabled()) {
            if (contentItem.isFeatured() && PremiumManager.getInstance().isVectorSupported()) {
                if (fileOriginal.exists() && fileOriginalColored.exists() && fileTexture.exists() && fileVector.exists()) {
                    if (!isPreloadCheck) {
                        EventBus.getDefault().post(new BwLevelLoadedEvent(contentItem.getId(), fileOriginal));
                        EventBus.getDefault().post(new ColorLevelLoadedEvent(contentItem.getId(), fileOriginalColored));
                        EventBus.getDefault().post(new TextureLevelLoadEvent(contentItem.getId(), fileTexture));
                        EventBus.getDefault().post(new VectorLevelLoadedEvent(contentItem.getId(), fileVector));
                    }
                    return true;
                }
            } else {
                if (fileOriginal.exists() && fileOriginalColored.exists() && fileTexture.exists()) {
                    if (!isPreloadCheck) {
                        EventBus.getDefault().post(new BwLevelLoadedEvent(contentItem.getId(), fileOriginal));
                        EventBus.getDefault().post(new ColorLevelLoadedEvent(contentItem.getId(), fileOriginalColored));
                        EventBus.getDefault().post(new TextureLevelLoadEvent(contentItem.getId(), fileTexture));
                    }
                    return true;
                }
            }
        } else {
            if (contentItem.isFeatured() && PremiumManager.getInstance().isVectorSupported()) {
                if (fileOriginal.exists() && fileOriginalColored.exists() && fileVector.exists()) {
                    if (!isPreloadCheck) {
                        EventBus.getDefault().post(new BwLevelLoadedEvent(contentItem.getId(), fileOriginal));
                        EventBus.getDefault().post(new ColorLevelLoadedEvent(contentItem.getId(), fileOriginalColored));
                        EventBus.getDefault().post(new VectorLevelLoadedEvent(contentItem.getId(), fileVector));
                    }
                    return true;
                }
            } else {
                if (fileOriginal.exists() && fileOriginalColored.exists()) {
                    if (!isPreloadCheck) {
                        EventBus.getDefault().post(new BwLevelLoadedEvent(contentItem.getId(), fileOriginal));
                        EventBus.getDefault().post(new ColorLevelLoadedEvent(contentItem.getId(), fileOriginalColored));
                    }
                    return true;
                }
            }
        }

        // The four downloads run in this order; in the asynchronous mode their load events can
        // arrive in any order.
        boolean originalSuccess = downloadBwFile(contentItem, folder, fileNameOriginal, fileOriginal, isPreloadCheck);
        boolean originalColoredSuccess = downloadColorFile(contentItem, folder, fileNameOriginalColored, fileOriginalColored, isPreloadCheck);
        // A file that is not needed counts as a success, so it never makes the result false.
        boolean textureSuccess = contentItem.isEnabled() ? downloadTextureFile(contentItem, folder, fileNameTexture, fileTexture, isPreloadCheck) : true;
        boolean vectorSuccess = contentItem.isFeatured() && PremiumManager.getInstance().isVectorSupported() ? downloadVectorFile(contentItem, folder, fileNameVector, fileVector, isPreloadCheck) : true;

        return originalSuccess && originalColoredSuccess && textureSuccess && vectorSuccess;
    }

    /**
     * Same flow as downloadBwFile for the colored image.
     */
    private boolean downloadColorFile(ContentItem contentItem, File folder, String fileName, File file, boolean isPreloadCheck) {
        return downloadColorFileFrom(contentItem, getMainUrl(), folder, fileName, file, isPreloadCheck);
    }

    /**
     * Same preload and asynchronous flow as downloadBwFileFrom; success is reported as
     * ColorLevelLoadedEvent.
     */
    private boolean downloadColorFileFrom(ContentItem contentItem, String mainUrl, File folder, String fileName, File file, boolean isPreloadCheck) {
        final DownloadRequest task = PRDownloader.download(mainUrl + fileName, folder.getAbsolutePath(), fileName)
                .build();
        if (isPreloadCheck) {
            if (task.executeSync().isSuccessful()) {
                return true;
            } else if (!mainUrl.equals(getAmazonUrl())) {
                return downloadColorFileFrom(contentItem, getAmazonUrl(), folder, fileName, file, true);
            } else {
                return false;
            }
        }
        task.setOnProgressListener(progress -> reportColorProgress(contentItem, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        EventBus.getDefault().post(new ColorLevelLoadedEvent(contentItem.getId(), file));
                    }

                    @Override
                    public void onError(Error error) {
                        DownloadErrorStore.getInstance().saveFailure(mainUrl + fileName, error);
                        if (ENABLE_FALLBACK && !mainUrl.equals(AmazonApi.this.getAmazonUrl())) {
                            downloadColorFileFrom(contentItem, AmazonApi.this.getAmazonUrl(), folder, fileName, file, false);
                        } else {
                            EventBus.getDefault().post(new LevelFailedEvent());
                        }
                    }
                });
        return true;
    }

    /**
     * Same flow as downloadBwFile for the texture.
     */
    private boolean downloadTextureFile(ContentItem contentItem, File folder, String fileName, File file, boolean isPreloadCheck) {
        return downloadTextureFileFrom(contentItem, getMainUrl(), folder, fileName, file, isPreloadCheck);
    }

    /**
     * Same flow as downloadBwFileFrom(). Success is reported as TextureLevelLoadEvent.
     */
    private boolean downloadTextureFileFrom(ContentItem contentItem, String mainUrl, File folder, String fileName, File file, boolean isPreloadCheck) {
        final DownloadRequest task = PRDownloader.download(mainUrl + fileName, folder.getAbsolutePath(), fileName)
                .build();
        if (isPreloadCheck) {
            if (task.executeSync().isSuccessful()) {
                return true;
            } else if (!mainUrl.equals(getAmazonUrl())) {
                return downloadTextureFileFrom(contentItem, getAmazonUrl(), folder, fileName, file, true);
            } else {
                return false;
            }
        }
        task
                .setOnProgressListener(progress -> reportTextureProgress(contentItem, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        EventBus.getDefault().post(new TextureLevelLoadEvent(contentItem.getId(), file));
                    }

                    @Override
                    public void onError(Error error) {
                        DownloadErrorStore.getInstance().saveFailure(mainUrl + fileName, error);
                        if (ENABLE_FALLBACK && !mainUrl.equals(AmazonApi.this.getAmazonUrl())) {
                            downloadTextureFileFrom(contentItem, AmazonApi.this.getAmazonUrl(), folder, fileName, file, false);
                        } else {
                            EventBus.getDefault().post(new LevelFailedEvent());
                        }
                    }
                });
        return true;
    }

    /**
     * Same flow as downloadBwFile for the vector file.
     */
    private boolean downloadVectorFile(ContentItem contentItem, File folder, String fileName, File file, boolean isPreloadCheck) {
        return downloadVectorFileFrom(contentItem, getMainUrl(), folder, fileName, file, isPreloadCheck);
    }

    /**
     * Same flow as downloadBwFileFrom(). Success is reported as VectorLevelLoadedEvent.
     */
    private boolean downloadVectorFileFrom(ContentItem contentItem, String mainUrl, File folder, String fileName, File file, boolean isPreloadCheck) {
        final DownloadRequest task = PRDownloader.download(mainUrl + fileName, folder.getAbsolutePath(), fileName)
                .build();
        if (isPreloadCheck) {
            if (task.executeSync().isSuccessful()) {
                return true;
            } else if (!mainUrl.equals(getAmazonUrl())) {
                return downloadVectorFileFrom(contentItem, getAmazonUrl(), folder, fileName, file, true);
            } else {
                return false;
            }
        }
        task
                .setOnProgressListener(progress -> reportVectorProgress(contentItem, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        EventBus.getDefault().post(new VectorLevelLoadedEvent(contentItem.getId(), file));
                    }

                    @Override
                    public void onError(Error error) {
                        DownloadErrorStore.getInstance().saveFailure(mainUrl + fileName, error);
                        if (ENABLE_FALLBACK && !mainUrl.equals(AmazonApi.this.getAmazonUrl())) {
                            downloadVectorFileFrom(contentItem, AmazonApi.this.getAmazonUrl(), folder, fileName, file, false);
                        } else {
                            EventBus.getDefault().post(new LevelFailedEvent());
                        }
                    }
                });
        return true;
    }

    /**
     * Trims the list to PremiumManager's new-images count and stores the trimmed view back, so the
     * cut is permanent until the next apply. Example: 50 new levels and a count of 30 leave 30,
     * and a later larger count cannot bring the rest back.
     */
    public List<ContentItem> getNewLevels() {
        if (newLevels == null) {
            refreshMainData();
        }
        if (newLevels.size() > PremiumManager.getInstance().getNewImagesCount()) {
            newLevels = newLevels.subList(0, PremiumManager.getInstance().getNewImagesCount());
        }
        return newLevels;
    }

    /**
     * Returns a snapshot copy of every level known from the catalogue, stories and events.
     */
    public List<ContentItem> getAllLevels() {
        return new ArrayList<>(levelsMap.values());
    }

    public List<ContentItem> getPopularLevels() {
        if (popularLevels == null) {
            refreshMainData();
        }
        return popularLevels;
    }

    public List<ContentItem> getLikedLevels() {
        if (likedLevels == null) {
            refreshMainData();
        }
        return likedLevels;
    }

    /**
     * Maps PremiumManager's cdn value to a host: 1 and 2 pick the two alternatives, any other
     * value uses MAIN_URL_AMAZON_URL.
     */
    public String getMainUrl() {
        int cdn = PremiumManager.getInstance().getCdn();
        if (cdn == 1) {
            return MAIN_URL_BUNNY;
        } else if (cdn == 2) {
            return MAIN_URL_CDN77;
        } else {
            return MAIN_URL_AMAZON_URL;
        }
    }

    /**
     * Looks only in levelsMap, so it returns null for an id until the source that contains it has
     * loaded.
     */
    public ContentItem getLevelById(String levelId) {
        return levelsMap.get(levelId);
    }

    /**
     * Combines the premium levels with exclusive-tier items that have no gem price and whose
     * timestamp is old enough. The copy keeps the stored premium list unchanged, and the combined
     * list is sorted by ColoringTimeComparator.
     */
    public List<ContentItem> getPremiumAndExpiredLevels() {
        if (premiumLevels == null) {
            refreshMainData();
        }

        List<ContentItem> result = new ArrayList<>(premiumLevels);

        DateFormat parseFormat = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.US);
        parseFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        for (ContentItem contentItem : exclusiveLevels) {
            if ("exclusive".equals(contentItem.getTier())) {
                if (contentItem.getPages() == 0) {
                    // replaceAll treats its first argument as a regular expression; this one has
                    // no special characters, so every "exclusive/" is removed. An id whose rest
                    // does not parse as FILE_DATE_FORMAT is skipped.
                    String name = contentItem.getId().replaceAll("exclusive/", "");
                    try {
                        Date date = parseFormat.parse(name);
                        // diff is in seconds. Example: an item stamped 50000 seconds ago gives
                        // 43200 - 50000 = -6800, which is at most 0, so the item is added.
                        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
                        long leftHours = MAX_AVAILABLE_HOURS - diff;
                        if (leftHours <= 0) {
                            result.add(contentItem);
                        }
                    } catch (ParseException e) {
                        // no op
                    }
                }
            }
        }

        Collections.sort(result, new ColoringTimeComparator());

        return result;
    }

    public String getFileExtension(String name, DateFormat parseFormat) {
        String fileName = name.substring(name.lastIndexOf("/") + 1);
        String extension = ".png";
        if (fileName.length() >= FILE_DATE_FORMAT.length()) {
            if (fileName.length() > FILE_DATE_FORMAT.length()) {
                fileName = fileName.substring(0, FILE_DATE_FORMAT.length());
            }
            try {
                parseFormat.parse(fileName);
                if (fileName.compareTo(START_WEBP_TIME) >= 0) {
                    extension = ".webp";
                }
            } catch (ParseException e) {
                // no op
            }
        }
        return extension;
    }

    /**
     * Returns the live list, so built-in packs hold the unlock state from the time of the last
     * apply.
     */
    public List<Pack> getPacks() {
        if (packs == null) {
            refreshMainData();
        }
        return packs;
    }

    /**
     * Always the fixed default host, used as the fallback for downloads and for the Amazon-named
     * preview URLs below.
     */
    public String getAmazonUrl() {
        return MAIN_URL_AMAZON_URL;
    }

    public String getAmazonPreviewUrl() {
        return getAmazonUrl() + "preview/";
    }

    public String getAmazonColoredPreviewUrl() {
        return getAmazonUrl() + "preview_colored/";
    }

    public String getAmazonStrokeUrl() {
        return getAmazonUrl() + "preview_stroke/";
    }

    /**
     * downloadMusicTrack appends the track id and ".mp3" to this prefix.
     */
    public String getMusicUrl() {
        return getMainUrl() + "backgroundmusic/music";
    }

    public String getPreviewUrl() {
        return getMainUrl() + "preview/";
    }

    public String getStrokeUrl() {
        return getMainUrl() + "preview_stroke/";
    }

    /**
     * Builds the home feed as a flat list in which each row holds levels, a jigsaw group, a story,
     * a featured story or a promo. The columns value picks the layout rules; any value other than
     * 2 to 5 returns an empty list. Each call also advances the stored cross-promo counter.
     */
    public List<Object> getFeedItems(int columns) {
        // The counter's value before the increment chooses the promo and the story slot for this
        // call.
        int crossPromoCounter = AppPreferences.getCrossPromoCounter();
        AppPreferences.setCrossPromoCounter(crossPromoCounter + 1);

        List<ContentItem> levels = new ArrayList<>(getNewLevels());
        List<JigsawLevel> jigsawLevels = new ArrayList<>(getJigsawLevels());

        // With this preference on, finished levels are removed, and a jigsaw group is removed only
        // when all of its pieces are marked.
        if (AppPreferences.isRemoveFinishedImages()) {
            List<ContentItem> toRemove = new ArrayList<>();
            for (ContentItem level : levels) {
                if (LevelManager.getInstance().isMarkedInfo(level)) {
                    toRemove.add(level);
                }
            }
            levels.removeAll(toRemove);

            List<JigsawLevel> jigsawToRemove = new ArrayList<>();
            for (JigsawLevel jigsawLevel : jigsawLevels) {
                ContentItem topLeft, topRight, bottomLeft, bottomRight;
                boolean topLeftMarked = false, topRightMarked = false, bottomLeftMarked = false, bottomRightMarked = false;
                // A two-piece group has no bottom pieces, so both count as marked and only its two
                // top pieces decide.
                if (jigsawLevel.getBottomLeftLevel() != null && jigsawLevel.getBottomRightLevel() != null) {
                    topLeft = jigsawLevel.getTopLeftLevel();
                    topRight = jigsawLevel.getTopRightLevel();
                    bottomLeft = jigsawLevel.getBottomLeftLevel();
                    bottomRight = jigsawLevel.getBottomRightLevel();
                } else {
                    topLeft = jigsawLevel.getTopLeftLevel();
                    topRight = jigsawLevel.getTopRightLevel();
                    bottomLeftMarked = true;
                    bottomRightMarked = true;
                    bottomLeft = null;
                    bottomRight = null;
                }

                if (topLeft != null) {
                    topLeftMarked = LevelManager.getInstance().isMarkedInfo(topLeft);
                }
                if (topRight != null) {
                    topRightMarked = LevelManager.getInstance().isMarkedInfo(topRight);
                }
                if (bottomLeft != null) {
                    bottomLeftMarked = LevelManager.getInstance().isMarkedInfo(bottomLeft);
                }
                if (bottomRight != null) {
                    bottomRightMarked = LevelManager.getInstance().isMarkedInfo(bottomRight);
                }

                if (topLeftMarked && topRightMarked && bottomLeftMarked && bottomRightMarked) {
                    jigsawToRemove.add(jigsawLevel);
                }
            }
            jigsawLevels.removeAll(jigsawToRemove);
        }

        List<Object> result = new ArrayList<>();
        CrossPromoItem promo = pickCrossPromoItem(crossPromoCounter);
        BaseStory story = pickStoryForSlot(crossPromoCounter);
        BaseStory dailyStory = DailyStoryPicker.getInstance().pickStory();
        // Upper bound on the number of rows. Example: 10 levels, 2 columns, 3 groups, plus a story
        // and a daily story, give 5 + 3 + 1 + 1 + 1 = 11.
        int total = levels.size() / columns + jigsawLevels.size() + 1 + (story != null ? 1 : 0) + (dailyStory != null ? 1 : 0);

        // Rows at index 7, 9 and 12 hold the featured story, the promo and the story when these
        // exist. Other rows whose index plus one is divisible by 3 hold one jigsaw group, and the
        // remaining rows hold two levels. Special items take a full row.
        if (columns == 2) {
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i == 7 && dailyStory != null) {
                    result.add(new FeaturedStory());
                    levelsInRow = columns;
                    dailyStory = null;
                } else if (i == 9 && promo != null) {
                    result.add(promo);
                    levelsInRow = columns;
                    promo = null;
                } else if (i == 12 && story != null) {
                    result.add(story);
                    levelsInRow = columns;
                    story = null;
                } else if (i != 0 && (i + 1) % 3 == 0 && !jigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    result.add(jigsawLevels.remove(0));
                    levelsInRow = columns;
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(levels.remove(0));
                    }
                }
                // Fills the rest of the row with levels; levelsInRow counts the cells already
                // used, so a row with a special item may still take levels here.
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        result.add(levels.remove(0));
                    }
                }
                // Stopping once levels run out means every later row starts with at least one
                // level left, so the single levels.remove(0) in the special branches cannot hit an
                // empty list.
                if (levels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 3) {
            // For three columns a group is placed alone first and the next group is preceded by
            // one level, with placedJigsawHalf tracking which case applies. A two-piece group
            // counts as 2 cells on its own or 3 with the extra level; a four-piece group counts as
            // 1 or 2.
            boolean placedJigsawHalf = false;
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i == 7 && dailyStory != null) {
                    result.add(new FeaturedStory());
                    // The featured story counts as one cell, so two levels follow it in the same
                    // row; the promo counts as two cells, and the story as none, so three levels
                    // follow the story.
                    levelsInRow = 1;
                    dailyStory = null;
                } else if (i == 9 && promo != null) {
                    result.add(promo);
                    levelsInRow = 2;
                    promo = null;
                } else if (i == 12 && story != null) {
                    result.add(story);
                    levelsInRow = 0;
                    story = null;
                } else if (i != 0 && (i + 1) % 3 == 0 && !jigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel = jigsawLevels.remove(0);
                    if (jigsawLevel.getBottomLeftLevel() == null) {
                        if (placedJigsawHalf) {
                            result.add(levels.remove(0));
                            result.add(jigsawLevel);
                            placedJigsawHalf = false;
                            levelsInRow = 3;
                        } else {
                            result.add(jigsawLevel);
                            placedJigsawHalf = true;
                            levelsInRow = 2;
                        }
                    } else {
                        if (placedJigsawHalf) {
                            result.add(levels.remove(0));
                            result.add(jigsawLevel);
                            placedJigsawHalf = false;
                            levelsInRow = 2;
                        } else {
                            result.add(jigsawLevel);
                            placedJigsawHalf = true;
                            levelsInRow = 1;
                        }
                    }
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(levels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        result.add(levels.remove(0));
                    }
                }
                if (levels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 4) {
            // For four columns the featured story and the promo each come after one level and are
            // counted as 1 and 3 cells. The story counts as 2, and a jigsaw row is one level plus
            // a group counted as 1 cell for four pieces or 3 for two.
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i == 7 && dailyStory != null) {
                    result.add(levels.remove(0));
                    result.add(new FeaturedStory());
                    levelsInRow = 1;
                    dailyStory = null;
                } else if (i == 9 && promo != null) {
                    result.add(levels.remove(0));
                    result.add(promo);
                    levelsInRow = 3;
                    promo = null;
                } else if (i == 12 && story != null) {
                    result.add(story);
                    levelsInRow = 2;
                    story = null;
                } else if (i != 0 && (i + 1) % 3 == 0 && !jigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel = jigsawLevels.remove(0);
                    if (jigsawLevel.getBottomLeftLevel() != null) {
                        levelsInRow = 1;
                    } else {
                        levelsInRow = 3;
                    }
                    result.add(levels.remove(0));
                    result.add(jigsawLevel);
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(levels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        result.add(levels.remove(0));
                    }
                }
                if (levels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 5) {
            // For five columns the featured story comes after one level with levelsInRow left at
            // 0, so five more levels fill that row. The promo and the story each come after one
            // level and count as 3 cells.
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i == 7 && dailyStory != null) {
                    result.add(levels.remove(0));
                    result.add(new FeaturedStory());
                    dailyStory = null;
                } else if (i == 9 && promo != null) {
                    result.add(levels.remove(0));
                    result.add(promo);
                    levelsInRow = 3;
                    promo = null;
                } else if (i == 12 && story != null) {
                    result.add(levels.remove(0));
                    result.add(story);
                    levelsInRow = 3;
                    story = null;
                } else if (i != 0 && (i + 1) % 3 == 0 && jigsawLevels.size() >= 2) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel1 = jigsawLevels.remove(0);
                    JigsawLevel jigsawLevel2 = jigsawLevels.remove(0);

                    result.add(jigsawLevel1);
                    result.add(levels.remove(0));
                    result.add(jigsawLevel2);

                    if (jigsawLevel1.getBottomLeftLevel() != null && jigsawLevel2.getBottomLeftLevel() != null) {
                        levelsInRow = 1;
                    } else if (jigsawLevel1.getBottomLeftLevel() == null && jigsawLevel2.getBottomLeftLevel() == null) {
                        levelsInRow = columns;
                    } else {
                        levelsInRow = 2;
                    }
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(levels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (levels.isEmpty()) {
                            break;
                        }
                        result.add(levels.remove(0));
                    }
                }
                if (levels.isEmpty()) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Finds category levels whose tags match the query and jigsaw groups whose top-left piece's
     * tags match, then lays them out with the same row rules as getFeedItems but without stories
     * or promos. Packs and missions are not searched.
     */
    public List<Object> searchFeed(String query, int columns, boolean partial) {
        List<ContentItem> allLevels = new ArrayList<>();
        List<Category> localCategories = getInstance().getCategories();
        if (localCategories != null) {
            for (Category category : localCategories) {
                if (category.getLevels() != null) {
                    allLevels.addAll(category.getLevels());
                }
            }
        }
        List<ContentItem> tagLevels = new ArrayList<>();
        for (ContentItem level : allLevels) {
            if (level.getTags() == null || level.getTags().isEmpty()) {
                continue;
            }
            for (String tag : level.getTags()) {
                // Both sides are trimmed. Partial mode lower-cases them and tests containment, so
                // query " Cat " matches tag "wildcats"; exact mode compares without case, so "CAT
                // " matches tag "cat". A level is added at most once, thanks to the break.
                if (partial ? tag.trim().toLowerCase().contains(query.trim().toLowerCase()) : tag.trim().equalsIgnoreCase(query.trim())) {
                    tagLevels.add(level);
                    break;
                }
            }
        }

        // getJigsawLevels() returns a copy, so removing groups below does not touch the stored
        // list.
        List<JigsawLevel> jigsawLevels = getInstance().getJigsawLevels();

        List<JigsawLevel> tagJigsawLevels = new ArrayList<>();
        for (JigsawLevel level : jigsawLevels) {
            ContentItem topLeft = level.getTopLeftLevel();
            if (topLeft == null || topLeft.getTags() == null || topLeft.getTags().isEmpty()) {
                continue;
            }
            for (String tag : topLeft.getTags()) {
                if (partial ? tag.trim().toLowerCase().contains(query.trim().toLowerCase()) : tag.trim().equalsIgnoreCase(query.trim())) {
                    tagJigsawLevels.add(level);
                    break;
                }
            }
        }

        List<Object> result = new ArrayList<>();
        if (AppPreferences.isRemoveFinishedImages()) {
            List<ContentItem> toRemove = new ArrayList<>();
            for (ContentItem level : tagLevels) {
                if (LevelManager.getInstance().isMarkedInfo(level)) {
                    toRemove.add(level);
                }
            }
            tagLevels.removeAll(toRemove);

            List<JigsawLevel> jigsawToRemove = new ArrayList<>();
            for (JigsawLevel jigsawLevel : tagJigsawLevels) {
                ContentItem topLeft, topRight, bottomLeft, bottomRight;
                boolean topLeftMarked = false, topRightMarked = false, bottomLeftMarked = false, bottomRightMarked = false;
                if (jigsawLevel.getBottomLeftLevel() != null && jigsawLevel.getBottomRightLevel() != null) {
                    topLeft = jigsawLevel.getTopLeftLevel();
                    topRight = jigsawLevel.getTopRightLevel();
                    bottomLeft = jigsawLevel.getBottomLeftLevel();
                    bottomRight = jigsawLevel.getBottomRightLevel();
                } else {
                    topLeft = jigsawLevel.getTopLeftLevel();
                    topRight = jigsawLevel.getTopRightLevel();
                    bottomLeftMarked = true;
                    bottomRightMarked = true;
                    bottomLeft = null;
                    bottomRight = null;
                }

                if (topLeft != null) {
                    topLeftMarked = LevelManager.getInstance().isMarkedInfo(topLeft);
                }
                if (topRight != null) {
                    topRightMarked = LevelManager.getInstance().isMarkedInfo(topRight);
                }
                if (bottomLeft != null) {
                    bottomLeftMarked = LevelManager.getInstance().isMarkedInfo(bottomLeft);
                }
                if (bottomRight != null) {
                    bottomRightMarked = LevelManager.getInstance().isMarkedInfo(bottomRight);
                }

                if (topLeftMarked && topRightMarked && bottomLeftMarked && bottomRightMarked) {
                    jigsawToRemove.add(jigsawLevel);
                }
            }
            tagJigsawLevels.removeAll(jigsawToRemove);
        }

        // Same row estimate as in getFeedItems, without the extra rows for story, featured story
        // and promo.
        int total = tagLevels.size() / columns + tagJigsawLevels.size() + 1;

        if (columns == 2) {
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i != 0 && (i + 1) % 3 == 0 && !tagJigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    result.add(tagJigsawLevels.remove(0));
                    levelsInRow = columns;
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(tagLevels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        result.add(tagLevels.remove(0));
                    }
                }
                if (tagLevels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 3) {
            boolean placedJigsawHalf = false;
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i != 0 && (i + 1) % 3 == 0 && !tagJigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel = tagJigsawLevels.remove(0);
                    if (jigsawLevel.getBottomLeftLevel() == null) {
                        if (placedJigsawHalf) {
                            result.add(tagLevels.remove(0));
                            result.add(jigsawLevel);
                            placedJigsawHalf = false;
                            levelsInRow = 3;
                        } else {
                            result.add(jigsawLevel);
                            placedJigsawHalf = true;
                            levelsInRow = 2;
                        }
                    } else {
                        if (placedJigsawHalf) {
                            result.add(tagLevels.remove(0));
                            result.add(jigsawLevel);
                            placedJigsawHalf = false;
                            levelsInRow = 2;
                        } else {
                            result.add(jigsawLevel);
                            placedJigsawHalf = true;
                            levelsInRow = 1;
                        }
                    }
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(tagLevels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        result.add(tagLevels.remove(0));
                    }
                }
                if (tagLevels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 4) {
            for (int i = 0; i < total; i++) {
                int levelsInRow = 0;
                if (i != 0 && (i + 1) % 3 == 0 && !tagJigsawLevels.isEmpty()) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel = tagJigsawLevels.remove(0);
                    if (jigsawLevel.getBottomLeftLevel() != null) {
                        levelsInRow = 1;
                    } else {
                        levelsInRow = 3;
                    }
                    result.add(tagLevels.remove(0));
                    result.add(jigsawLevel);
                } else {
                    for (int j = 0; j < columns; j++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(tagLevels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        result.add(tagLevels.remove(0));
                    }
                }
                if (tagLevels.isEmpty()) {
                    break;
                }
            }
        } else if (columns == 5) {
            // levelsInRow has no initial value here, so both branches must set it before the fill
            // step reads it.
            for (int i = 0; i < total; i++) {
                int levelsInRow;
                if (i != 0 && (i + 1) % 3 == 0 && tagJigsawLevels.size() >= 2) {
                    if (!result.isEmpty() && result.get(result.size() - 1) instanceof JigsawLevel) {
                        continue;
                    }
                    JigsawLevel jigsawLevel1 = tagJigsawLevels.remove(0);
                    JigsawLevel jigsawLevel2 = tagJigsawLevels.remove(0);

                    result.add(jigsawLevel1);
                    result.add(tagLevels.remove(0));
                    result.add(jigsawLevel2);

                    if (jigsawLevel1.getBottomLeftLevel() != null && jigsawLevel2.getBottomLeftLevel() != null) {
                        levelsInRow = 1;
                    } else if (jigsawLevel1.getBottomLeftLevel() == null && jigsawLevel2.getBottomLeftLevel() == null) {
                        levelsInRow = columns;
                    } else {
                        levelsInRow = 2;
                    }
                } else {
                    levelsInRow = 0;
                    for (int j = 0; j < columns; j++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        levelsInRow++;
                        result.add(tagLevels.remove(0));
                    }
                }
                int toExtend = columns - levelsInRow;
                if (toExtend > 0) {
                    for (int k = 0; k < toExtend; k++) {
                        if (tagLevels.isEmpty()) {
                            break;
                        }
                        result.add(tagLevels.remove(0));
                    }
                }
                if (tagLevels.isEmpty()) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Keeps the order of ids, skips ids not in levelsMap, and repeats items whose id is given more
     * than once.
     */
    public List<ContentItem> getLevelsByIds(List<String> ids) {
        List<ContentItem> result = new ArrayList<>();
        for (String id : ids) {
            ContentItem item = levelsMap.get(id);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * These getters return the live stored lists, and the refresh only runs while the field is
     * null.
     */
    public List<ContentItem> getExclusiveLevels() {
        if (exclusiveLevels == null) {
            refreshMainData();
        }
        return exclusiveLevels;
    }

    /**
     * Never null after an apply, because applyColorData stores an empty list when the JSON has no
     * tags.
     */
    public List<String> getTags() {
        if (tags == null) {
            refreshMainData();
        }
        return tags;
    }

    /**
     * The season may be null in the JSON, so a catalogue without a season triggers refreshMainData
     * on every call.
     */
    public Season getSeason() {
        if (season == null) {
            refreshMainData();
        }
        return season;
    }

    public List<ContentItem> getSeasonLevels() {
        if (seasonLevels == null) {
            refreshMainData();
        }
        return seasonLevels;
    }

    /**
     * Does not refresh; stays null until the first applyColorData.
     */
    public StoryRemote getNewStory() {
        return newStory;
    }

    /**
     * Returns the cached list, or parses synchronously on the caller's thread. A successful parse
     * also sets storiesInfoList, but unlike loadStoriesFromDisk it neither registers slide items
     * in levelsMap nor sets the stories flag.
     */
    public ArrayList<BaseStory> getStoriesInfo() {
        if (storiesInfoList != null) {
            return storiesInfoList;
        }
        try {
            File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_STORIES_GZ);
            File gzFile2 = new File(App.getInstance().getFilesDir(), FILENAME_STORIES_DATA_GZ);
            if (gzFile.exists() && gzFile2.exists()) {
                return parseStories(new GZIPInputStream(new FileInputStream(gzFile)),
                        new GZIPInputStream(new FileInputStream(gzFile2)));
            }
        } catch (Exception e) {
            //no op
        }
        try {
            return parseStories(App.getInstance().getAssets().open(FILENAME_STORIES),
                    App.getInstance().getAssets().open(FILENAME_STORIES_DATA));
        } catch (Exception e) {
            //no op
        }
        return null;
    }

    /**
     * Downloads the events file to the files directory. Success and failure are handled the same
     * way: a sticky CountdownFinishedEvent is posted and events are reloaded from disk, using the
     * bundled asset if no usable download exists.
     */
    public void downloadEventsJson() {
        PRDownloader.download(AmazonApi.MAIN_URL_AMAZON_URL + FILENAME_EVENTS_GZ, App.getInstance().getFilesDir().getAbsolutePath(),
                FILENAME_EVENTS_GZ)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        EventBus.getDefault().postSticky(new CountdownFinishedEvent());
                        loadEventsInBackground();
                    }

                    @Override
                    public void onError(Error error) {
                        EventBus.getDefault().postSticky(new CountdownFinishedEvent());
                        loadEventsInBackground();
                    }
                });
    }

    /**
     * Downloads an event's audio into the files directory. All listeners here do nothing, so this
     * class posts no event for progress, completion or failure.
     */
    public void downloadEventFiles(final ColoringEvent event) {
        PRDownloader.download(BadgeImageLoader.getEventMp3Url(event), App.getInstance().getFilesDir().getAbsolutePath(),
                AppFiles.getEventFileName(event))
                .build()
                .setOnStartOrResumeListener(AmazonApi::onEventStart)
                .setOnPauseListener(AmazonApi::onEventCancel)
                .setOnCancelListener(new SyncMarker())
                .setOnProgressListener(AmazonApi::reportEventProgress)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // no op
                    }

                    @Override
                    public void onError(Error error) {
                        // no op
                    }
                });
    }

    private static void onEventStart() {
    }

    private static void onEventCancel() {
    }

    private static void reportEventProgress(Progress progress) {
    }

    public void downloadStoriesJson() {
        // both downloads share one counter so the stories reload once both are finished
        final Integer[] counter = new Integer[]{0};
        // Each of the two downloads increments the shared counter on success and on failure alike,
        // so the reload starts once, when the second one finishes, whatever the outcome.
        PRDownloader.download(AmazonApi.MAIN_URL_AMAZON_URL + FILENAME_STORIES_GZ_SERVER, App.getInstance().getFilesDir().getAbsolutePath(),
                FILENAME_STORIES_GZ)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        counter[0]++;
                        if (counter[0] == 2) {
                            EventBus.getDefault().postSticky(new StoryUpdatedEvent());
                            loadStoriesInBackground();
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        counter[0]++;
                        if (counter[0] == 2) {
                            EventBus.getDefault().postSticky(new StoryUpdatedEvent());
                            loadStoriesInBackground();
                        }
                    }
                });
        // Stories metadata; saved under the local name that loadStoriesFromDisk expects next to
        // the stories file.
        PRDownloader.download(AmazonApi.MAIN_URL_AMAZON_URL + FILENAME_STORIES_DATA_GZ_SERVER, App.getInstance().getFilesDir().getAbsolutePath(),
                FILENAME_STORIES_DATA_GZ)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        counter[0]++;
                        if (counter[0] == 2) {
                            EventBus.getDefault().postSticky(new StoryUpdatedEvent());
                            loadStoriesInBackground();
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        counter[0]++;
                        if (counter[0] == 2) {
                            EventBus.getDefault().postSticky(new StoryUpdatedEvent());
                            loadStoriesInBackground();
                        }
                    }
                });
    }

    /**
     * Downloads a background music track into the files directory. Example: id 7 is fetched from
     * getMusicUrl() + "7.mp3" and saved as "track_7.mp3"; id 100 uses a fixed story audio URL and
     * file name instead.
     */
    public void downloadMusicTrack(final MusicShopItem trackInfo) {
        String url;
        String fileName;
        if (trackInfo.getId() == 100) {
            url = getMainUrl() + "stories_data/story12/audio_2020.06.15_11.06.57.726.mp3";
            fileName = "audio_2020.06.15_11.06.57.726.mp3";
        } else {
            url = getMusicUrl() + trackInfo.getId() + ".mp3";
            fileName = "track_" + trackInfo.getId() + ".mp3";
        }

        PRDownloader.download(url, App.getInstance().getFilesDir().getAbsolutePath(),
                fileName)
                .build()
                .setOnStartOrResumeListener(AmazonApi::onMusicStart)
                .setOnPauseListener(AmazonApi::onMusicCancel)
                .setOnCancelListener(new SyncMarker())
                .setOnProgressListener(AmazonApi::reportMusicProgress)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Announces success only when AppFiles' path for the track exists; if that
                        // path differs from the file just written, nothing is posted at all.
                        if (AppFiles.getTrackFile(trackInfo.getId()).exists()) {
                            EventBus.getDefault().post(new TrackLoadedEvent(trackInfo));
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        EventBus.getDefault().post(new TrackFailedEvent(trackInfo));
                    }
                });
    }

    private static void onStoryStart() {
    }

    private static void onStoryCancel() {
    }

    /**
     * Same float fraction as the level progress reporters, tagged with the story.
     */
    private static void reportStoryProgress(BaseStory baseStory, Progress progress) {
        EventBus.getDefault().post(new MusicStoryLoadProgressEvent(baseStory, (float) progress.currentBytes / progress.totalBytes));
    }

    private static void onMusicStart() {
    }

    private static void onMusicCancel() {
    }

    private static void reportMusicProgress(Progress progress) {
    }

    /**
     * Downloads a story's audio, reporting progress, then MusicStoryLoadedEvent when AppFiles'
     * story file exists, or MusicStoryFailedEvent on error.
     */
    public void downloadStoryFiles(final BaseStory baseStory) {
        PRDownloader.download(ImageLoader.getStoryMp3Url(baseStory), App.getInstance().getFilesDir().getAbsolutePath(),
                AppFiles.getStoryFileName(baseStory))
                .build()
                .setOnStartOrResumeListener(AmazonApi::onStoryStart)
                .setOnPauseListener(AmazonApi::onStoryCancel)
                .setOnCancelListener(new SyncMarker())
                .setOnProgressListener(progress -> reportStoryProgress(baseStory, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (AppFiles.getStoryFile(baseStory).exists()) {
                            EventBus.getDefault().post(new MusicStoryLoadedEvent(baseStory));
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        EventBus.getDefault().post(new MusicStoryFailedEvent(baseStory));
                    }
                });
    }

    /**
     * Returns the live set, which keeps growing with each catalogue apply.
     */
    public Set<String> getLevelTags() {
        return levelTags;
    }

    /**
     * Topic id to at most three items each, as built in applyColorData.
     */
    public Map<String, List<ContentItem>> getMissionLevels() {
        if (missionLevels == null) {
            refreshMainData();
        }
        return missionLevels;
    }

    /**
     * Reads only the time field of a catalogue JSON. Any failure, including a null parse result,
     * returns 0, which refreshMainData treats as older than any real time.
     */
    private long parseTimestamp(InputStream inputStream) {
        final Gson gson = new Gson();
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(inputStream)));
            ColorDataTime colorData = gson.fromJson(reader, ColorDataTime.class);
            reader.close();
            return colorData.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Time of the bundled asset, or 0 if it cannot be read.
     */
    private long getBundledTimestamp() {
        try {
            return parseTimestamp(App.getInstance().getAssets().open(FILENAME_ASSETS));
        } catch (IOException e) {
            // no op
        }
        return 0;
    }

    /**
     * Time of the cached gzip; a missing file gives 0, and then refreshMainData loads the bundled
     * asset.
     */
    private long getCachedTimestamp() {
        File file = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
        if (!file.exists()) {
            return 0;
        }
        try {
            return parseTimestamp(new GZIPInputStream(new FileInputStream(file)));
        } catch (IOException e) {
            // no op
        }
        return 0;
    }

    /**
     * Resolves recommendation entries into items. Unsorted mode keeps the given order and includes
     * finished pictures. Sorted mode drops finished pictures and places collections among the
     * pictures; collections are included only when withCollections is true. A null list gives an
     * empty result.
     */
    public List<Object> getForYouItems(List<DtoForYouItem> forYouItems, boolean withCollections, boolean isSorted) {
        List<Object> result;
        if (localLevelsMap == null) {
            refreshMainData();
        }
        result = new ArrayList<>();
        if (forYouItems == null) {
            return result;
        }

        if (!isSorted) {
            for (DtoForYouItem item : forYouItems) {
                if (item.getType().equals("picture")) {
                    ContentItem contentItem = localLevelsMap.get(item.getId());
                    if (contentItem == null) {
                        continue;
                    }
                    result.add(contentItem);
                } else if (withCollections && item.getType().equals("collection")) {
                    Collection collection = getCollection(item.getId());
                    if (collection != null) {
                        result.add(collection);
                    }
                }
            }
        } else {
            List<Object> pictures = new LinkedList<>();
            List<Collection> collectionList = new ArrayList<>();
            for (DtoForYouItem item : forYouItems) {
                if (item.getType().equals("picture")) {
                    ContentItem contentItem = localLevelsMap.get(item.getId());
                    if (contentItem != null && !LevelManager.getInstance().isMarkedInfo(contentItem)) {
                        pictures.add(contentItem);
                    }
                } else if (withCollections && item.getType().equals("collection")) {
                    Collection collection = getCollection(item.getId());
                    if (collection != null) {
                        collectionList.add(collection);
                    }
                }
            }

            // The first collection goes to index 4 and each next one 5 places after the previous
            // collection. Example: 12 pictures and 2 collections put them at indexes 4 and 9; with
            // only 3 pictures, 4 is not below 2, so the collection is appended.
            int indexX = 4;
            while (!collectionList.isEmpty()) {
                Object o = collectionList.remove(0);
                if (indexX < pictures.size() - 1) {
                    pictures.add(indexX, o);
                } else {
                    pictures.add(o);
                }
                indexX = pictures.indexOf(o) + 5;
            }

            result = new ArrayList<>(pictures);
        }

        return result;
    }

    /**
     * Chooses one cross-promotion item. Apps that respond to the custom scheme below count as
     * installed; only the other candidates can be chosen, and the feature flag decides between a
     * random pick and a fixed choice.
     */
    private CrossPromoItem pickCrossPromoItem(int number) {
        Map<String, Boolean> packagesMap = new HashMap<>();

        // Every package with an activity that answers a VIEW intent for this scheme URI is
        // recorded as installed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("pixignpromo://"));
        List<ResolveInfo> list = App.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list) {
            packagesMap.put(info.activityInfo.packageName, true);
        }

        for (String packageName : packagesMap.keySet()) {
            Boolean installed = packagesMap.get(packageName);
            if (installed != null && !installed) {
                try {
                    ApplicationInfo applicationInfo = App.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
                    installed = applicationInfo != null;
                } catch (Exception e) {
                    installed = false;
                }
                if (installed) {
                    packagesMap.put(packageName, true);
                }
            }
        }

        // Candidate promotions with their package names; the numbers are passed to CrossPromoItem
        // as they stand.
        CrossPromoItem miaStoriesPromo = new CrossPromoItem("com.jalsario.miastories", 11);
        CrossPromoItem sudokuPromo = new CrossPromoItem("com.jalsario.smart.word.search", 2);
        CrossPromoItem wordJourneyPromo = new CrossPromoItem("com.jalsario.words.journey", 5);
        CrossPromoItem jigsawPromo = new CrossPromoItem("com.jalsario.jigsaw.puzzle.new", 4);
        // Only candidates whose package was not found above go into this map.
        Map<String, CrossPromoItem> itemsMap = new HashMap<>();
        // Mia Stories
        if (!packagesMap.containsKey(miaStoriesPromo.getPackageName())) {
            itemsMap.put(miaStoriesPromo.getPackageName(), miaStoriesPromo);
        }

        // Word Search
        if (!packagesMap.containsKey(sudokuPromo.getPackageName())) {
            itemsMap.put(sudokuPromo.getPackageName(), sudokuPromo);
        }

        // Word Journey
        if (!packagesMap.containsKey(wordJourneyPromo.getPackageName())) {
            itemsMap.put(wordJourneyPromo.getPackageName(), wordJourneyPromo);
        }

        // Jigsaw
        if (!packagesMap.containsKey(jigsawPromo.getPackageName())) {
            itemsMap.put(jigsawPromo.getPackageName(), jigsawPromo);
        }

        Random random = new Random(System.currentTimeMillis());

        // With the flag on, miaStoriesPromo is returned when it is still a candidate, and also
        // when no candidate is left at all. Otherwise a random remaining candidate is picked. With
        // the flag off, only jigsawPromo is offered, and only while it is not installed.
        if (PremiumManager.getInstance().isMiaStoryPromoEnabled()) {
            if (!itemsMap.containsKey(miaStoriesPromo.getPackageName()) && !itemsMap.isEmpty()) {
                int randomPackage = random.nextInt(itemsMap.size());
                int i = 0;
                // Walks the HashMap keys up to the random index, so which package a given number
                // selects depends on the map's iteration order.
                for (String key : itemsMap.keySet()) {
                    if (randomPackage == i) {
                        return itemsMap.get(key);
                    }
                    i++;
                }
            } else {
                return miaStoriesPromo;
            }
        } else {
            if (!packagesMap.containsKey(jigsawPromo.getPackageName())) {
                return jigsawPromo;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Picks one of the first three stories in turn, by the slot index modulo 3, and returns null
     * when fewer than three entries exist. A negative index gives a negative remainder that
     * matches no case, which also returns null.
     */
    private BaseStory pickStoryForSlot(int slotIndex) {
        List<BaseStory> stories = getStoriesInfo();
        if (stories == null || stories.size() < 3) {
            return null;
        }
        switch (slotIndex % 3) {
            case 0:
                return stories.get(0);
            case 1:
                return stories.get(1);
            case 2:
                return stories.get(2);
        }
        return null;
    }

}
