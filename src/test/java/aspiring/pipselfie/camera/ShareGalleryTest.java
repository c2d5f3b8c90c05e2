/*
 * Drives the app's screens under Robolectric and checks the intents they start, the files they
 * share and the views they build: the share screen, the creations gallery, settings, the editor's
 * font dialog and the frame icon adapter. Each click is followed by next(), which runs the main
 * looper and pops the next started intent; started() and chosen() check and unwrap that intent.
 * Test pictures come from png(), which writes small solid-color PNGs under external storage, so
 * mount() marks that storage mounted first. assertServes and assertShows tie what was shared or
 * shown back to those files' bytes and pixels.
 */
package aspiring.pipselfie.camera;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import aspiring.pipselfie.camera.adapter.GalleryAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShareGalleryTest {
    /**
     * Pairs: the even entry names the button id and the install_<name>_app_msg string, and the odd
     * entry is the package installed to make that app present, so loops step by 2.
     */
    private static final String[] APPS = {"whatsapp", "com.whatsapp", "facebook", "com.facebook.katana",
            "instagram", "com.instagram.android", "messenger", "com.facebook.orca", "twitter", "com.twitter.android"};
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void mount() {
        // png() writes under the external storage directory, so each test starts with that storage
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The share screen as the editor opens it after saving: each app, the chooser, pro and back. */
    @Test
    public void sharesSavedImage() throws Exception {
        File f = png(ctx.getString(R.string.final_folder_name) + "/x.png", Color.BLACK);
        Activity a = Robolectric.buildActivity(AspiringShareActivity.class,
                new Intent(ctx, AspiringShareActivity.class).putExtra("imagePath", f.getPath())).setup().get();
        for (int i = 0; i < APPS.length; i += 2) {
            View b = a.findViewById(id(APPS[i], "id"));
            // Before the package is installed, the click must only toast the install message and
            // start nothing.
            b.performClick();
            assertEquals(ctx.getString(id("install_" + APPS[i] + "_app_msg", "string")), ShadowToast.getTextOfLatestToast());
            assertNull(next(a));
            PackageInfo p = new PackageInfo();
            p.packageName = APPS[i + 1];
            // Installing the odd-index package into the shadow package manager makes the second
            // click send straight to that package.
            shadowOf(ctx.getPackageManager()).installPackage(p);
            b.performClick();
            Intent s = next(a);
            assertEquals(ACTION_SEND, s.getAction());
            assertEquals(APPS[i + 1], s.getPackage());
            assertServes(s, f);
        }
        a.findViewById(R.id.others).performClick();
        // Others wraps the same ACTION_SEND in a chooser instead of naming a package.
        assertServes(chosen(next(a)), f);
        shadowOf(a).clickMenuItem(R.id.action_pro);
        assertEquals(ACTION_VIEW, next(a).getAction());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // The flag is read before back so the next check can require the first back to store its
        // opposite; passing shown as the default makes an unwritten key fail. For example, if the
        // key is unset, shown is false, so true must be written.
        boolean shown = prefs.getBoolean("SHOW_INTERSTITIAL", false);
        back(a);
        assertFalse(a.isFinishing());
        assertEquals(!shown, prefs.getBoolean("SHOW_INTERSTITIAL", shown));
        back(a);
        assertTrue(a.isFinishing());
    }

    /** Launcher, arrow to page 1, "My creations": the grid lists the folder and a tap shares that file. */
    @Test
    public void galleryListsAndSharesCreations() throws Exception {
        Activity l = launcher();
        // The arrow is found by its ">" text; idle lets the pager finish turning before the page
        // is searched for text.
        find(l.findViewById(R.id.viewPagerArrowIndicator), ">").performClick();
        idle();
        find(l.findViewById(R.id.viewPager), ctx.getString(R.string.my_creations)).performClick();
        Intent open = started(l, AspiringPipCameraGallery.class);
        // Nothing is saved yet, so this first gallery lists 0 items.
        GridView empty = (GridView) Robolectric.buildActivity(AspiringPipCameraGallery.class, open).setup().get().findViewById(R.id.gridview);
        assertEquals(0, empty.getCount());

        // Saved where the editor saves; each picture in its own color.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // Sets, so the order the grid lists files in doesn't matter; three taps giving three
        // distinct URIs means each file was shared once.
        Set<Uri> files = new HashSet<>(), shared = new HashSet<>();
        for (int c : colors) {
            // The file name is the color int, so Color.RED gives "-65536.png" and the three names
            // differ.
            files.add(Uri.fromFile(png(ctx.getString(R.string.final_folder_name) + "/" + c + ".png", c)));
        }
        // Built anew from the same intent after the files exist, so its grid counts all three.
        Activity g = Robolectric.buildActivity(AspiringPipCameraGallery.class, open).setup().get();
        GridView grid = g.findViewById(R.id.gridview);
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter inflate a fresh cell, which is both clicked and
            // checked for its picture.
            View cell = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(cell, i, i);
            // The gallery shares file URIs, which are matched against Uri.fromFile of the saved
            // files.
            Uri u = chosen(next(g)).getParcelableExtra(EXTRA_STREAM);
            shared.add(u);
            assertShows(cell.findViewById(R.id.image), BitmapFactory.decodeFile(u.getPath()));
        }
        assertEquals(files, shared);
    }

    /** The image loader decodes on its own threads and posts the picture to the main thread. */
    private static void assertShows(ImageView cell, Bitmap saved) throws Exception {
        Bitmap shown = null;
        // Polls up to 200 times at 25 ms, about 5 s in all, running the main looper each time,
        // until the drawable's bitmap has the saved width.
        for (int t = 0; t < 200 && (shown == null || shown.getWidth() != saved.getWidth()); t++) {
            Thread.sleep(25);
            idle();
            shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        }
        assertEquals("the cell shows the placeholder", saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
        // All three files are 8 by 6, so only the color of pixel (0,0) tells which picture the
        // cell shows.
        assertEquals(saved.getPixel(0, 0), shown.getPixel(0, 0));
    }

    /** Launcher's settings button, each preference, and the policy page's WebView. */
    @Test
    public void settingsPreferences() {
        Activity l = launcher();
        l.findViewById(R.id.settingBtn).performClick();
        // started() checks that the settings button opened this activity before it is built from
        // the same intent.
        PreferenceActivity s = Robolectric.buildActivity(NewYearSettingActivity.class,
                started(l, NewYearSettingActivity.class)).setup().get();
        idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s);
        CheckBoxPreference box = (CheckBoxPreference) s.findPreference("checkbox_preference");
        // Two clicks toggle the box on, then off; disableLink is stored as its inverse, and
        // passing checked as the default makes an unwritten key fail.
        for (boolean checked : new boolean[]{true, false}) {
            click(s, "checkbox_preference");
            assertEquals(checked, box.isChecked());
            assertEquals(!checked, prefs.getBoolean("disableLink", checked));
        }
        click(s, "prefcontactus");
        // Contact us goes through a chooser around an ACTION_SEND of type message/rfc822 to the
        // app's email address.
        Intent mail = chosen(next(s));
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{ctx.getString(R.string.email_id)}, mail.getStringArrayExtra(EXTRA_EMAIL));
        click(s, "prefrateus");
        Intent rate = next(s);
        assertEquals(ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=aspiring.pipselfie.camera", rate.getDataString());
        click(s, "prefpolicy");
        Activity w = Robolectric.buildActivity(WebActivity.class, started(s, WebActivity.class)).setup().get();
        WebView web = w.findViewById(R.id.webView1);
        assertEquals(ctx.getString(R.string.web_permision_link), shadowOf(web).getLastLoadedUrl());
        // Returning true means the client handles the link itself, here by loading it in the same
        // WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://links.example/terms"));
        assertEquals("http://links.example/terms", shadowOf(web).getLastLoadedUrl());
    }

    /** The editor's font dialog: 16 rows reading "Hello", each in a font from the assets. */
    @Test
    public void fontDialogRows() throws Exception {
        File f = png(ctx.getString(R.string.temp_folder_name) + "/picked_image", Color.BLACK);
        Activity e = Robolectric.buildActivity(AspiringApplyEffectActivity.class,
                new Intent(ctx, AspiringApplyEffectActivity.class).putExtra("imagePath", f.getPath())).setup().get();
        e.findViewById(R.id.text_button).performClick();
        e.findViewById(R.id.font).performClick();
        // Text and then Font open a dialog; the latest shown dialog holds the list.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
        assertEquals(16, list.getCount());
        for (int i = 0; i < 16; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals("Hello", row.getText().toString());
            assertNotEquals(Typeface.DEFAULT, row.getTypeface());
        }
    }

    /** Frame icons: 61 cells, 70dp squares from 320 up, a seventh of the screen width (280dp) below. */
    @Test
    @Config(qualifiers = "w280dp-xhdpi")
    public void frameIconCells() {
        // w280dp-xhdpi gives density 2, so 320 expects round(70*2) = 140 px and 319 expects
        // round(280/7*2) = 80 px.
        float d = ctx.getResources().getDisplayMetrics().density;
        int[][] cases = {{320, Math.round(70 * d)}, {319, Math.round(280 / 7f * d)}};
        for (int[] c : cases) {
            GalleryAdapter g = new GalleryAdapter(ctx, c[0]);
            assertEquals(61, g.getCount());
            for (int i = 0; i < 61; i++) {
                // With a null parent, the cell's layout params can only come from the adapter
                // itself.
                ViewGroup.LayoutParams p = g.getView(i, null, null).getLayoutParams();
                assertEquals(c[1], p.width);
                assertEquals(c[1], p.height);
            }
        }
    }

    private Activity launcher() {
        Activity l = Robolectric.buildActivity(AspiringLauncherActivity.class).setup().get();
        idle();
        return l;
    }

    private static void idle() {
        // Runs every task queued on the main looper; posted clicks, page turns and activity starts
        // happen only then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        idle();
        // Each call pops one recorded intent and gives null when nothing was started, so the
        // checks consume starts in order.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent i = next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The ACTION_SEND a chooser wraps. */
    private static Intent chosen(Intent c) {
        assertEquals(ACTION_CHOOSER, c.getAction());
        // The chooser carries the real intent in EXTRA_INTENT, and that intent must itself be an
        // ACTION_SEND.
        Intent s = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, s.getAction());
        return s;
    }

    private void assertServes(Intent s, File f) throws Exception {
        Uri u = s.getParcelableExtra(EXTRA_STREAM);
        assertEquals("content://aspiring.pipselfie.camera.provider", u.getScheme() + "://" + u.getAuthority());
        // Reading through the content resolver goes through the provider, so equal bytes show that
        // it serves the saved file.
        try (InputStream in = ctx.getContentResolver().openInputStream(u)) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), in.readAllBytes());
        }
    }

    private int id(String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    private static File png(String path, int color) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 6 image in one color; the quality of 100 is ignored for PNG, which is
            // lossless.
            Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void back(Activity a) {
        // Both down and up are sent because Activity acts on back at the key up that follows a
        // tracked key down.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void click(PreferenceActivity a, String key) {
        // Finds the preference's row by key and clicks it; an unknown key clicks nothing.
        ListView l = a.getListView();
        for (int i = 0; i < l.getCount(); i++) {
            if (key.equals(((Preference) l.getItemAtPosition(i)).getKey())) {
                l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
            }
        }
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals text, else null;
        // contentEquals compares against any CharSequence.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
