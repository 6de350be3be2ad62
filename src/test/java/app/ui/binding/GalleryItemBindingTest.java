package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline end to end: aapt's R and resource apk give a layout that the binding binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryItemBindingTest {

    @Test
    public void inflatesItsLayoutAndFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        GalleryItemBinding binding = GalleryItemBinding.inflate(inflater, null, false);
        assertNotNull(binding.loading);
        assertSame(binding.getRoot(), binding.viewStub.getParent());
    }
}
