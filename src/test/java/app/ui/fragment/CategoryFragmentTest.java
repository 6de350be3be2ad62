/*
 * Drives the main screen under the app's test runner. Each test starts MainActivity through
 * AppStart, then opens a category either by posting a CategoryOpenedEvent or by clicking the
 * category strip. It calls AppStart.idle after each step so the screen change has run before
 * anything is checked. It then inspects the fragment held in fragmentContainer. Categories are
 * looked up by folder name in AmazonApi's list, and AppStart.close runs after every test.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import events.CategoryOpenedEvent;

/** A category: opening one shows its screen with its levels. */
@RunWith(AppTestRunner.class)
public class CategoryFragmentTest {

    @After
    public void close() {
        AppStart.close();
    }

    /**
     * Linear search by folder name that fails the test with an AssertionError instead of returning
     * null when nothing matches, so callers never get a null category.
     */
    private static Category category(String folder) {
        for (Category category : AmazonApi.getInstance().getCategories()) {
            if (folder.equals(category.getFolder())) {
                return category;
            }
        }
        throw new AssertionError("no category " + folder);
    }

    /**
     * Checks run in order: the fragment layout must be visible, then the shown fragment must be of
     * the given class. A missing fragment (null) fails isInstance, so it is reported as an
     * assertion rather than a NullPointerException from getView.
     */
    private static RecyclerView shownList(MainActivity main, Class<? extends Fragment> screen) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragmentLayout).getVisibility());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(screen.isInstance(shown));
        return shown.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void categoryOpenedEventShowsItsLevels() {
        MainActivity main = AppStart.main();
        Category animals = category("animals");

        EventBus.getDefault().post(new CategoryOpenedEvent(animals));
        AppStart.idle(500);

        RecyclerView levels = shownList(main, CategoryFragment.class);
        assertEquals(animals.getLevels().size(), levels.getAdapter().getItemCount());
        // Besides matching the category's own list size, this pins the animals category to exactly
        // one level.
        assertEquals(1, levels.getAdapter().getItemCount());
    }

    @Test
    public void backFromASecondCategoryShowsTheFirst() {
        MainActivity main = AppStart.main();
        EventBus.getDefault().post(new CategoryOpenedEvent(category("animals")));
        AppStart.idle(500);
        EventBus.getDefault().post(new CategoryOpenedEvent(category("cities")));
        AppStart.idle(500);

        // Back is pressed while cities is on top, so the animals category must come back, which is
        // checked through its title text.
        main.onBackPressed();
        AppStart.idle(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof CategoryFragment);
        assertEquals("Animals", ((TextView) shown.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void categoryStripOpensTheCategory() {
        MainActivity main = AppStart.main();
        RecyclerView strip = main.findViewById(R.id.categoriesRecyclerView);

        strip.getChildAt(0).performClick();
        AppStart.idle(500);

        RecyclerView levels = shownList(main, CategoryFragment2.class);
        assertEquals(category("cities").getLevels().size(), levels.getAdapter().getItemCount());
    }
}
