/*
 * Drives a full launch, first the loading activity and then MainActivity, saving a PNG of each
 * window and of every dialog still open. Native graphics mode and a fixed w360dp-h640dp-xhdpi
 * screen give the bitmaps real pixels and a fixed size. picturesShown decides when the gallery has
 * finished loading, and AppStart.close ends the run.
 */
package com.jalsario.premium.coloring.book;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"): launches the app as Android does, against the content
 * server stand-in, and writes a PNG of each screen it reaches to target/screens/. Not a test:
 * surefire runs it only when asked, mvn test -Dtest=StartApp.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws IOException {
        LoadingActivity loading = AppStart.launch();
        // The loading layout must be inflated, and 300 ms of idling lets it draw before the
        // capture.
        AppStart.waitUntil(() -> loading.findViewById(R.id.loadingProgressBar) != null, "the loading screen");
        AppStart.idle(300);
        save(loading.getWindow(), "1-loading");
        // MainActivity is built by AppStart.start from what nextStarted returns for the loading
        // activity, so it starts from that result, not from a fresh launch.
        MainActivity main = AppStart.start(MainActivity.class, AppStart.nextStarted(loading)).get();
        // The wait ends when at least one cell is shown and none still lacks its picture; a result
        // of 0 or -1 keeps waiting.
        AppStart.waitUntil(() -> picturesShown(main.getWindow().getDecorView()) > 0, "the gallery's pictures");
        AppStart.idle(1000);
        save(main.getWindow(), "2-main");
        // Numbering continues after 1-loading and 2-main, so the first dialog still showing
        // becomes 3-ClassName.png, in ShadowDialog's shown order.
        int n = 3;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                save(dialog.getWindow(), n++ + "-" + dialog.getClass().getSimpleName());
            }
        }
        AppStart.close();
    }

    /** The number of shown level cells whose picture has arrived, or -1 while one is still missing. */
    private static int picturesShown(View view) {
        // A shown PreviewView counts 1 once its image view has a drawable and -1 before that; its
        // own children are not searched.
        if (view instanceof PreviewView && view.isShown()) {
            return ((ImageView) view.findViewById(R.id.imageView)).getDrawable() != null ? 1 : -1;
        }
        int shown = 0;
        // One missing picture anywhere makes the whole tree -1: three cells with two pictures give
        // -1, not 2. For a view that is not a ViewGroup the loop never runs and it returns 0.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int child = picturesShown(((ViewGroup) view).getChildAt(i));
            if (child < 0) {
                return -1;
            }
            shown += child;
        }
        return shown;
    }

    /** Draws the window as it is on screen into target/screens/NAME.png. */
    private static void save(Window window, String name) throws IOException {
        View view = window.getDecorView();
        // The bitmap takes the decor view's laid-out size; a view not yet laid out has width or
        // height 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(SCREENS, name + ".png"));
    }
}
