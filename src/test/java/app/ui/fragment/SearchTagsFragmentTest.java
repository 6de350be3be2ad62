/*
 * Opens the gallery by posting OpenGalleryEvent, takes the SearchTagsFragment it shows, and clicks
 * the view whose text is "#fish". It then checks that the results adapter holds exactly one level,
 * the one looked up by id. Comparing with a one-element list fixes both the contents and the
 * count.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.Screens;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.adapters.ContentAdapter;
import events.OpenGalleryEvent;

/** Search by tag: the gallery's search opens the tag screen, and a tag lists its pictures. */
@RunWith(AppTestRunner.class)
public class SearchTagsFragmentTest {

    @After
    public void close() {
        AppStart.close();
    }

    @Test
    public void aTagListsThePicturesThatCarryIt() {
        MainActivity main = AppStart.main();
        EventBus.getDefault().post(new OpenGalleryEvent());
        AppStart.idle(500);
        SearchTagsFragment search = Screens.fragment(main, SearchTagsFragment.class);

        // There is no idle after the click, so the results must be set synchronously by the click
        // itself.
        Screens.text(search.getView(), "#fish").performClick();
        RecyclerView results = search.getView().findViewById(R.id.recyclerView);
        assertEquals(List.of(AmazonApi.getInstance().getLevelById("2024.05.01_10.00.00.003")),
                ((ContentAdapter) results.getAdapter()).getItems());
    }
}
