/*
 * Starts MainActivity in Robolectric's native graphics mode, checks that the course list and the
 * intro video dialog are shown, then draws the main window and the dialog into PNG files under
 * target/screens. save needs a view that has already been laid out with a nonzero size, because
 * creating a bitmap with a zero width or height throws.
 */
package com.syvovio.nisab_us_sarf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The start: MainActivity as the Android host starts it, with screenshots under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startsWithCourseListAndIntroVideo() throws Exception {
        // setup() runs through resume and makes the window visible, so both decor views have been
        // laid out with a real size before they are drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.blog_list);
        assertTrue(list.isShown());
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertNotNull(video.findViewById(R.id.videoView));

        save(activity.getWindow().getDecorView(), "main.png");
        save(video.getWindow().getDecorView(), "intro-video.png");
        // Only the dialog's file is checked for content. main.png is written but never checked.
        assertTrue(new File("target/screens/intro-video.png").length() > 0);
    }

    static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // An existing directory is fine here: mkdirs then returns false, and that result is
        // ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect. try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
