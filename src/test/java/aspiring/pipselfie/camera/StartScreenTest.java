/*
 * Builds the launcher under Robolectric, prints its visible view tree to standard output and draws
 * the decor view into target/start-screen.png. It then checks start-up effects: the image loader
 * is initialized, appRunCounter is 1 and the settings button exists. print walks the tree
 * depth-first, indenting two spaces deeper per level.
 */
package aspiring.pipselfie.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** The README's start command: the start screen as a user sees it, printed and drawn. */
    @Test
    public void showsStartScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity launcher = Robolectric.buildActivity(AspiringLauncherActivity.class).setup().get();
        // Idling first lets posted start-up work run, so the printout and the drawing show the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = launcher.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(ImageLoader.getInstance().isInited());
        // Expects 1 after this single launch.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("appRunCounter", 0));
        assertNotNull(launcher.findViewById(R.id.settingBtn));
    }

    static void print(View view, String indent) {
        // Skips a view that is not shown or has no part on screen, together with its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // getId() is -1 (NO_ID) for a view without an id, so only positive ids are looked up by
        // name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
