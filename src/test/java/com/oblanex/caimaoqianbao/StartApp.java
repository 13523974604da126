/*
 * Walks the app from its launcher activity along the chain of activities each screen starts,
 * printing each screen's texts, then renders the last window to a PNG. The loop ends when
 * Host.next returns null for the current screen.
 */
package com.oblanex.caimaoqianbao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.oblanex.caimaoqianbao.activity.LandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in and the app from its launcher under Robolectric as its host,
 * follows the screens it opens, prints what each shows and writes a picture of the last one to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is started before any screen exists, so the first requests find a server.
        System.out.println("backend stand-in on port " + Host.backend().port());
        Host.grantPermissions();
        Activity screen = Robolectric.buildActivity(LandingActivity.class).setup().get();
        show(screen);
        // Moves the main looper's clock on by one second, so delayed work posted by the landing
        // screen runs before its successor is looked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each pass asks the current screen, not the first one, for its successor, so the whole
        // chain is followed.
        for (Activity next = Host.next(screen); next != null; next = Host.next(screen)) {
            screen = next;
            Host.pump();
            show(screen);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode is what makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect. The assertion fails the run if
            // encoding does not succeed.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("picture of the screen: " + png.getAbsolutePath());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            // Newlines are flattened so each text stays on one indented output line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
