/*
 * Builds MainActivity with Robolectric's native graphics and draws its laid-out decor view into an
 * ARGB bitmap the size of the view. The bitmap is then saved as a PNG so the screen can be
 * inspected without a device.
 */
package dev.ralrito.alafasi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dev.ralrito.alafasi.Activities.MainActivity;

/** Starts the app and writes its window to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // The size comes from the layout done during setup. createBitmap throws if either the
        // width or the height is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument is ignored. The target folder must already
        // exist, or opening the stream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
