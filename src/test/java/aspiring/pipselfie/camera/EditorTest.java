/*
 * Drives the photo editor end to end under Robolectric. setUp writes a generated PNG to emulated
 * external storage, editor() walks launcher, picker result and editor, and each test then clicks
 * real views and compares rendered bitmaps with sameAs. AsyncTask work goes to the single-thread
 * executor bg, and settle() drains it before idling the main looper, so any check after a render
 * or a save must follow settle(). preview, draw and drawn turn views and expected layouts into
 * bitmaps for those comparisons.
 */
package aspiring.pipselfie.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import aspiring.pipselfie.camera.adapter.DrawerAdapter;
import aspiring.pipselfie.camera.customviews.StickerCategory;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The editor's jobs, each reached the way a user reaches it: start screen, photo picker, editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** AsyncTasks run on a real background thread (no Looper), as on a device. */
    private final ExecutorService bg = Executors.newSingleThreadExecutor();
    /**
     * Rewritten by setUp before every test, so each test starts from the same pixels.
     */
    private File photo;
    /**
     * Filled by editor(), so tests can inspect the start screen, the picker intent and the editor
     * intent after it returns.
     */
    private Activity launcher;
    private Intent pick, edit;

    @Before
    public void setUp() throws Exception {
        // Saving only works while the state reads mounted; the last test switches it to removed to
        // check the no-card path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs AsyncTask bodies on bg instead of the paused looper, so settle() has a queue it can
        // wait on.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        // A 160x160 gradient with a flat blue block at 16..63.
        Bitmap b = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // Gradient channels scale 0..159 to 0..255; e.g. pixel (159, 0) has red 159*255/159 = 255,
        // green 0 and blue 159*255/318 = 127.
        for (int y = 0; y < 160; y++)
            for (int x = 0; x < 160; x++)
                b.setPixel(x, y, x >= 16 && x < 64 && y >= 16 && y < 64 ? 0xff2040c0 : Color.rgb(x * 255 / 159, y * 255 / 159, (x + y) * 255 / 318));
        photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG at quality 100 is lossless, so decode(photo) returns exactly these pixels for
            // the sameAs check against the preview.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Start screen, page 0's "Choose photo", the picker's result, then the editor it starts. */
    private AspiringApplyEffectActivity editor() throws Exception {
        // setup() runs create, start and resume; idle() then runs the main-thread work the
        // launcher posted while starting.
        launcher = Robolectric.buildActivity(AspiringLauncherActivity.class).setup().get();
        idle();
        pick = choose();
        // Answers the picker as if the user chose the PNG; the editor intent it leads to is
        // checked in picksPhotoAndOpensEditor.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit = shadowOf(launcher).getNextStartedActivity();
        // Built from the very intent the launcher started, so the imagePath extra reaches the
        // editor as it does in the app.
        AspiringApplyEffectActivity e = Robolectric.buildActivity(AspiringApplyEffectActivity.class, edit).setup().get();
        idle();
        return e;
    }

    private Intent choose() {
        // first() searches depth-first in child order, so this clicks the first Button under the
        // pager, taken here as page 0's.
        first(launcher.findViewById(R.id.viewPager), Button.class).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void picksPhotoAndOpensEditor() throws Exception {
        AspiringApplyEffectActivity e = editor();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(AspiringApplyEffectActivity.class.getName(), edit.getComponent().getClassName());
        File temp = new File(Environment.getExternalStorageDirectory(), e.getString(R.string.temp_folder_name));
        // The launcher is expected to copy the pick into the temp folder and pass that copy's
        // path.
        assertEquals(temp, new File(edit.getStringExtra("imagePath")).getParentFile());
        // The preview must equal the photo pixel for pixel, with no scaling or effect.
        assertTrue(preview(e).sameAs(decode(photo)));
        // Once the editor has loaded it, the temp folder must be empty again.
        assertEquals(0, temp.list().length);
        // A cancelled pick starts nothing.
        shadowOf(launcher).receiveResult(choose(), Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(photo)));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void effectsChangeThePreview() throws Exception {
        AspiringApplyEffectActivity e = editor();
        Bitmap original = preview(e);
        // The effect button reveals the filter gallery.
        e.findViewById(R.id.effect_button).performClick();
        Gallery g = (Gallery) e.findViewById(R.id.galleryFilter);
        // Tile 0 is the untouched photo and tiles 1 to 20 are the effects.
        assertEquals(21, g.getAdapter().getCount());
        List<Bitmap> seen = new ArrayList<>();
        // Each effect must change the photo and differ from every earlier one; with 20 effects
        // that is 20*19/2 = 190 pairwise checks.
        for (int p = 1; p <= 20; p++) {
            tile(g, p);
            Bitmap b = preview(e);
            assertFalse("effect " + p + " left the photo as it was", b.sameAs(original));
            for (int q = 0; q < seen.size(); q++)
                assertFalse("effects " + (q + 1) + " and " + p + " look the same", b.sameAs(seen.get(q)));
            seen.add(b);
        }
        tile(g, 0);
        // assertSame rather than sameAs: tile 0 must put back the very original bitmap object, not
        // a recomputed copy.
        assertSame(original, preview(e));
    }

    @Test
    public void editorWithoutImagePathOpensAndClosesEffectDialog() throws Exception {
        // Built without an intent, so there is no imagePath and nothing to render.
        AspiringApplyEffectActivity e = Robolectric.buildActivity(AspiringApplyEffectActivity.class).setup().get();
        idle();
        e.findViewById(R.id.effect_button).performClick();
        Gallery g = (Gallery) e.findViewById(R.id.galleryFilter);
        // tile() calls settle(), so the failed render has finished before the dialog is checked.
        tile(g, 1);
        // With no photo the render fails; its progress dialog must still close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tile(g, 0);
        // preview() dereferences the drawable, so the image view must still hold a BitmapDrawable,
        // just with no bitmap.
        assertNull(preview(e));
    }

    private void tile(Gallery g, int p) throws Exception {
        // getView builds a fresh tile; performItemClick with position and id p reaches the
        // gallery's click listener as a tap would.
        g.performItemClick(g.getAdapter().getView(p, null, g), p, p);
        settle();
    }

    @Test
    public void addsTextWithFontColorAndSize() throws Exception {
        AspiringApplyEffectActivity e = editor();
        TextView tv = (TextView) e.findViewById(R.id.text_view);
        View layout = e.findViewById(R.id.text_layout);
        // Done copies the typed text to the overlay and hides the input layout; edit reopens the
        // layout and Cancel closes it.
        e.findViewById(R.id.text_button).performClick();
        assertTrue(layout.isShown());
        ((EditText) e.findViewById(R.id.edit_text)).setText("Hello pip");
        e.findViewById(R.id.text_done_btn).performClick();
        assertEquals("Hello pip", tv.getText().toString());
        assertTrue(tv.isShown());
        assertFalse(layout.isShown());
        e.findViewById(R.id.edit).performClick();
        assertTrue(layout.isShown());
        e.findViewById(R.id.text_cancel_btn).performClick();
        assertFalse(layout.isShown());

        // Font: the last row is waltograph42.otf, the one font that differs from the others.
        Typeface before = tv.getTypeface();
        e.findViewById(R.id.font).performClick();
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
        fonts.performItemClick(fonts.getAdapter().getView(15, null, fonts), 15, 15);
        // Passes for any font change; the width check below ties it to that one file.
        assertNotSame(before, tv.getTypeface());
        // Copies the overlay's paint, size included, and swaps only the typeface, so the two
        // widths can differ only by font; a typeface loaded again is a new object and could not be
        // compared by identity.
        Paint expected = new Paint(tv.getPaint());
        expected.setTypeface(Typeface.createFromAsset(e.getAssets(), "waltograph42.otf"));
        assertEquals(expected.measureText("Hello pip"), tv.getPaint().measureText("Hello pip"), 0.01f);

        e.findViewById(R.id.color).performClick();
        ColorPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        // OK must copy the picker's final color to the text; the second assert shows the text is
        // no longer white.
        picker.setColor(0xff3366cc);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog_button).performClick();
        assertEquals(picker.getColor(), tv.getCurrentTextColor());
        assertNotEquals(Color.WHITE, tv.getCurrentTextColor());

        e.findViewById(R.id.size).performClick();
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Adjust Text Size", ((TextView) size.findViewById(R.id.alertTitle)).getText().toString());
        // The seek bar is found by searching the dialog's whole window.
        SeekBar bar = first(size.getWindow().getDecorView(), SeekBar.class);
        // Pairs of progress and expected sp: 0 gives 20 and 35 gives 55, both fitting size = 20 +
        // progress, converted to pixels with the test's display metrics.
        for (int[] c : new int[][] {{0, 20}, {35, 55}}) {
            bar.setProgress(c[0]);
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, c[1], e.getResources().getDisplayMetrics()), tv.getTextSize(), 0.01f);
        }
    }

    @Test
    public void addsAndDragsSticker() throws Exception {
        AspiringApplyEffectActivity e = editor();
        e.findViewById(R.id.sticker_button).performClick();
        // The sticker chooser must be started for a result with request code 103.
        ShadowActivity.IntentForResult started = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        Activity s = Robolectric.buildActivity(AspiringChooseStickerActivity.class, started.intent).setup().get();
        idle();
        // The chooser's pro menu item must open a web link.
        shadowOf(s).clickMenuItem(R.id.action_pro);
        assertProLink(s);
        ListView list = s.findViewById(R.id.list);
        // Sticker counts per drawer category in row order; each must match both the row's counter
        // text and its grid's size.
        int[] counts = {64, 30, 20, 117, 66};
        assertEquals(5, list.getAdapter().getCount());
        GridView grid = null;
        for (int i = 0; i < 5; i++) {
            // After a pick the drawer has closed, so from the second pass on home reopens it.
            if (i > 0) shadowOf(s).clickMenuItem(android.R.id.home); // reopens the drawer
            // Lets the drawer animation finish before isDrawerOpen is checked and rows are read.
            frames(s);
            assertTrue(((DrawerLayout) s.findViewById(R.id.drawer_layout)).isDrawerOpen(list));
            // getChildAt(i) is row i only while all five rows are laid out at once.
            View row = list.getChildAt(i);
            assertEquals(String.valueOf(counts[i]), ((TextView) row.findViewById(R.id.counter)).getText().toString());
            list.performItemClick(row, i, i);
            frames(s);
            // The chosen category shows its grid inside the frame container.
            grid = first(s.findViewById(R.id.frame_container), GridView.class);
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        // A row recycled from a category without a counter shows the next category's count.
        ArrayList<StickerCategory> categories = new ArrayList<>();
        categories.add(new StickerCategory("none", 0, false, null));
        categories.add(new StickerCategory("some", 0, true, "7"));
        DrawerAdapter drawer = new DrawerAdapter(s, categories);
        // Row 0's view, with its counter hidden, is handed back as convertView for row 1, which
        // must make the counter visible again.
        View recycled = drawer.getView(1, drawer.getView(0, null, list), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.counter).getVisibility());
        // The grid left from the loop is the last category's, which the result names as moustache;
        // this clicks its sixth tile.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        // The pick finishes the chooser with result code 103 and the 0-based position.
        assertTrue(s.isFinishing());
        assertEquals(103, shadowOf(s).getResultCode());
        Intent result = shadowOf(s).getResultIntent();
        assertEquals(5, result.getIntExtra("position", -1));
        assertEquals("moustache", result.getStringExtra("category"));

        View container = e.findViewById(R.id.sticker_view_container);
        View sticker = e.findViewById(R.id.sticker_view);
        // A snapshot before the sticker, so its arrival can be seen.
        Bitmap plain = draw(container);
        // The result is delivered with code 103, the code the chooser set.
        shadowOf(e).receiveResult(started.intent, 103, result);
        idle();
        assertFalse(plain.sameAs(draw(container)));
        // moustache6 (position 5 is 1-based 6), a third of the view wide, centered; dragging moves it.
        Bitmap six = BitmapFactory.decodeResource(e.getResources(), e.getResources().getIdentifier("moustache6", "drawable", e.getPackageName()));
        // The expected box is a square of side width/3 centered in the view; e.g. a 300x300 view
        // gives half 50 and a box from 100 to 200 both ways.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f, half = sticker.getWidth() / 6f;
        RectF at = new RectF(x - half, y - half, x + half, y + half);
        // drawn() paints only the sticker on a transparent bitmap, so the sticker view must draw
        // nothing else.
        assertTrue(drawn(sticker, six, at).sameAs(draw(sticker)));
        // A touch at (1, 1), outside the sticker, is not consumed, while one at its center is.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
        // Move by (+40, +30) and lift; the sticker must follow by exactly that offset.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 40, y + 30, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 40, y + 30, 0));
        at.offset(40, 30);
        assertTrue(drawn(sticker, six, at).sameAs(draw(sticker)));
    }

    /**
     * The expected rendering: the sticker scaled into at, on an empty bitmap the size of v.
     */
    private static Bitmap drawn(View v, Bitmap sticker, RectF at) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(b).drawBitmap(sticker, null, at, null);
        return b;
    }

    @Test
    public void savesEditedPhotoAndOpensShare() throws Exception {
        AspiringApplyEffectActivity e = editor();
        // The editor's pro menu item must also open a web link.
        shadowOf(e).clickMenuItem(R.id.action_pro);
        assertProLink(e);
        e.findViewById(R.id.effect_button).performClick();
        // Effect 13 makes the saved file differ from the original photo.
        tile((Gallery) e.findViewById(R.id.galleryFilter), 13);
        Bitmap edited = preview(e);
        View container = e.findViewById(R.id.sticker_view_container);
        File folder = new File(Environment.getExternalStorageDirectory(), e.getString(R.string.final_folder_name));
        // Two saves: names end in the "fno" number, which each save advances, so the files end in
        // 0 and then 1.
        for (int fno = 0; fno < 2; fno++) {
            shadowOf(e).clickMenuItem(R.id.action_done);
            settle();
            File saved = new File(folder, e.getString(R.string.final_file_name) + fno + ".png");
            Bitmap b = decode(saved);
            assertNotNull(saved + " not saved", b);
            // The save captures the container at its on-screen size.
            assertEquals(container.getWidth(), b.getWidth());
            assertEquals(container.getHeight(), b.getHeight());
            assertTrue(b.sameAs(draw(container)));
            // (40, 40) lies inside the flat block, so its edited color is one value; the saved
            // image must show that color at (80, 80).
            assertEquals(edited.getPixel(40, 40), b.getPixel(80, 80));
            // One increment per save: 1 after the first, 2 after the second.
            assertEquals(fno + 1, PreferenceManager.getDefaultSharedPreferences(e).getInt("fno", 0));
            Intent share = shadowOf(e).getNextStartedActivity();
            assertEquals(AspiringShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), share.getStringExtra("imagePath"));
        }
        // With the card removed, the save must show the no-card toast and open no share screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(e).clickMenuItem(R.id.action_done);
        settle();
        assertEquals(e.getString(R.string.no_sdcard_found_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    private static void assertProLink(Activity a) {
        // Consumes the next started activity, so this must follow the click directly.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getData().getScheme().startsWith("http"));
    }

    private static Bitmap preview(Activity e) {
        // Throws if the image view holds no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) e.findViewById(R.id.apply_effect_imageview)).getDrawable()).getBitmap();
    }

    private static Bitmap decode(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap draw(View v) {
        // Renders v at its laid-out size; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Depth-first, a parent before its children and children in index order; returns null when
     * nothing matches.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static void idle() {
        // Advances the paused main looper 50 ms, running every task posted or due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Draws the activity frame by frame for a second, as the screen does, so that animations run. */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms make about a second, with a draw after each so that animations which
        // advance on draw move on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Waits for the background thread, then runs what it posted to the main thread. */
    private void settle() throws Exception {
        // An empty task on the single-thread executor completes only after everything queued
        // before it, so get() waits for pending renders and saves.
        bg.submit(() -> { }).get();
        idle();
    }
}
