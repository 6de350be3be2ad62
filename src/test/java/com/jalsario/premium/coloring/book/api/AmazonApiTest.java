/*
 * Checks that the API singleton fetches the catalogue, the events and the stories from
 * ContentServer and parses them into what the gallery, events and stories read. Each test starts
 * storage and registers on the EventBus. It counts the server's GETs for a path before starting a
 * download, waits for the matching handler to set its flag, then asserts that the count rose and
 * checks the parsed values. A flag is set only if the downloaded file is also in the files folder,
 * so a wait ends only when both the event and the file are there.
 */
package com.jalsario.premium.coloring.book.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppStorageTest;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.event.StoriesPreCachedEvent;
import com.jalsario.premium.coloring.book.event.UpdateDataEvent;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import contentserver.ContentServer;
import events.EventsLoadedEvent;

/** The catalogue, the events and the stories, fetched from the content server stand-in as the start fetches them. */
@RunWith(AppTestRunner.class)
public class AmazonApiTest {

    private final AmazonApi api = AmazonApi.getInstance();
    // Each is set when AmazonApi announces new data and the file downloaded by this test is there.
    private boolean catalogueUpdated;
    private boolean eventsLoaded;
    private boolean storiesLoaded;

    @Subscribe
    public void onUpdate(UpdateDataEvent event) {
        // Each delivery overwrites the flag, so a later event while the file is absent sets it
        // back to false.
        catalogueUpdated = cached("files.json.gz");
    }

    @Subscribe
    public void onEvents(EventsLoadedEvent event) {
        eventsLoaded = cached("events.json.gz");
    }

    @Subscribe
    public void onStories(StoriesPreCachedEvent event) {
        storiesLoaded = cached("stories.json.gz") && cached("storiesdata.json.gz");
    }

    @Before
    public void start() {
        AppStorageTest.startStorage();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts GETs for this exact path among every request the shared server has logged in this
     * JVM; tests compare with a count taken before, not with zero, since earlier tests and the
     * start may already have fetched it.
     */
    private static int served(String path) throws IOException {
        int count = 0;
        for (ContentServer.Request request : ContentServer.shared().requests()) {
            if (request.method.equals("GET") && request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

    private static boolean cached(String name) {
        return new File(App.getInstance().getFilesDir(), name).isFile();
    }

    @Test
    public void catalogueDownloadsIntoTheGalleryData() throws IOException {
        // The path requested from the server, files_v5.json.gz, differs from the name the file is
        // cached under, files.json.gz.
        int before = served("files_v5.json.gz");
        api.refreshFromAmazon();
        AppStart.waitUntil(() -> catalogueUpdated, "UpdateDataEvent");

        assertTrue(served("files_v5.json.gz") > before);
        List<String> folders = new ArrayList<>();
        for (Category category : api.getCategories()) {
            folders.add(category.getFolder());
        }
        // Comparing lists checks the categories' order as parsed, not only which folders exist.
        assertEquals(List.of("cities", "flowers", "animals"), folders);
        assertEquals("A house in the sun", api.getLevelById("2024.05.01_10.00.00.001").getDescription());
        assertEquals("premium", api.getLevelById("2024.05.01_10.00.00.003").getTier());
        assertEquals("2024.05.01_10.00.00.002", api.getPopularLevels().get(0).getId());
    }

    @Test
    public void eventsDownloadWithTheirLevels() throws IOException {
        int before = served("events.json.gz");
        api.downloadEventsJson();
        AppStart.waitUntil(() -> eventsLoaded, "EventsLoadedEvent");

        assertTrue(served("events.json.gz") > before);
        List<ColoringEvent> active = api.getEvents(true);
        assertEquals(1, active.size());
        assertEquals("event1", active.get(0).getId());
        assertEquals(3, active.get(0).getKeys());
        // Event levels are looked up by an id under events/, which the lookup resolves once the
        // events have loaded.
        assertNotNull(api.getLevelById("events/event1_heart"));
    }

    @Test
    public void storiesDownloadWithTheirSlides() throws IOException {
        int stories = served("stories_v3.json.gz");
        int data = served("storiesdata_v3.json.gz");
        api.downloadStoriesJson();
        AppStart.waitUntil(() -> storiesLoaded, "StoriesPreCachedEvent");

        // Both stories files must have been fetched again by this download.
        assertTrue(served("stories_v3.json.gz") > stories && served("storiesdata_v3.json.gz") > data);
        BaseStory story = null;
        // Null entries are skipped; if two entries shared the id, the last would be kept.
        for (BaseStory candidate : api.getStoriesInfo()) {
            if (candidate != null && candidate.getId().equals("story13")) {
                story = candidate;
            }
        }
        assertNotNull(story);
        // Slides are indexed from 0, so get(1) is the story's second slide.
        assertEquals("story13_2", story.getSlides().get(1).getId());
        assertNotNull(api.getLevelById("story13_1"));
    }
}
