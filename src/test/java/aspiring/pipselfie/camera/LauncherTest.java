/*
 * Checks what the start screen does at launch by writing the default preferences, launching, and
 * reading what was shown, started or scheduled. launchRun stores "appRunCounter" as one less than
 * the wanted run, because each launch is expected to add one. The tests expect a rating prompt on
 * runs divisible by 3 and a more-apps prompt on other multiples of 4, until certain buttons stop
 * them. The reminder test checks the repeating alarm and the notification its broadcast posts, and
 * the intro test checks the pager's arrows and dots by reading drawn pixels.
 */
package aspiring.pipselfie.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the launcher and the reminder receiver read.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private Activity launch() {
        Activity launcher = Robolectric.buildActivity(AspiringLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Launches run number run and returns the prompt it showed, or null. */
    private AlertDialog launchRun(int run) {
        // commit() writes synchronously, so the value is in place before the activity reads it;
        // e.g. run 3 stores 2 and the launch raises it to 3.
        prefs.edit().putInt("appRunCounter", run - 1).commit();
        // Kept so that a dialog left over from an earlier launch is not taken for this run's
        // prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Compared by identity: only a new dialog that is still showing counts.
        return dialog != before && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the button started nothing, which is how the decline buttons are checked.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void promptsFollowTheRunCount() {
        // Runs 1 to 12: 3, 6, 9 and 12 give the rating prompt, 4 and 8 the more-apps prompt; the
        // %3 test comes first, so run 12 expects rating.
        for (int run = 1; run <= 12; run++) {
            AlertDialog dialog = launchRun(run);
            if (run % 3 == 0) {
                assertTrue("run " + run, message(dialog).contains("rate it"));
            } else if (run % 4 == 0) {
                assertTrue("run " + run, message(dialog).contains("free apps"));
            } else {
                assertNull("run " + run, dialog);
            }
        }
        // Twelve launches leave the counter at 12, one increment each.
        assertEquals(12, prefs.getInt("appRunCounter", 0));
    }

    @Test
    public void ratingPromptButtons() {
        AlertDialog dialog = launchRun(3);
        // The negative button starts nothing and closes the dialog, yet the rating prompt still
        // returns on run 6.
        assertNull(click(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        // The neutral button starts a chooser wrapping an ACTION_SEND mail to the app's address;
        // the prompt still returns on run 9.
        Intent chooser = click(launchRun(6), DialogInterface.BUTTON_NEUTRAL);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.email_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent store = click(launchRun(9), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=aspiring.pipselfie.camera", store.getDataString());
        // After the store button, run 12 shows the more-apps prompt instead of rating and run 15
        // shows nothing, so the rating prompt is expected to stop for good.
        assertTrue(message(launchRun(12)).contains("free apps"));
        assertNull(launchRun(15));
    }

    @Test
    public void moreAppsPromptButtons() {
        Intent link = click(launchRun(4), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.moreapp_bitly), link.getDataString());

        // Neutral starts nothing, and afterwards runs 16 and 20, multiples of 4 but not of 3, show
        // no prompt.
        assertNull(click(launchRun(8), DialogInterface.BUTTON_NEUTRAL));
        assertNull(launchRun(16));
        assertNull(launchRun(20));
    }

    @Test
    public void reminderIsScheduledOnceAndNotifies() throws Exception {
        launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // One repeating alarm every three days: 3*24*60*60*1000 = 259,200,000 ms.
        assertEquals(1, scheduled.size());
        assertEquals(3L * 24 * 60 * 60 * 1000, scheduled.get(0).getIntervalMs());
        alarms.cancel(scheduled.get(0).operation);
        launch();
        // After the cancel a second launch schedules nothing, so the reminder is set up only by
        // the first launch.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the alarm's broadcast directly; idling delivers it to the receiver.
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name), shadowOf(posted.get(0)).getContentTitle());
        assertEquals(AspiringLauncherActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        notifications.cancelAll();
        // With "disableLink" stored true, the same broadcast must post nothing.
        prefs.edit().putBoolean("disableLink", true).commit();
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void introPagesArrowsAndDots() {
        Activity launcher = launch();
        ViewPager pager = launcher.findViewById(R.id.viewPager);
        ViewGroup arrows = launcher.findViewById(R.id.viewPagerArrowIndicator);
        View previous = arrows.getChildAt(0), next = arrows.getChildAt(2);
        View dots = launcher.findViewById(R.id.activity_tutorial_indicator);

        assertEquals(app.getString(R.string.choose_photo), pageButton(pager).getText().toString());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // On page 0 only the left dot is filled.
        assertTrue(dotFilled(dots, 0) && !dotFilled(dots, 1));

        // Page 1 is the last: its button reads My creations, next hides and previous shows.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.my_creations), pageButton(pager).getText().toString());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertTrue(!dotFilled(dots, 0) && dotFilled(dots, 1));

        previous.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /** The button of the page that the pager shows: the pager lays page N out at N widths. */
    private static Button pageButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // Matches pages by left edge instead of child index; e.g. item 1 in a 480-pixel-wide
            // pager is the page whose left is 480.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                // The page's last child is taken as its button.
                return (Button) page.getChildAt(page.getChildCount() - 1);
            }
        }
        throw new AssertionError("no page at item " + pager.getCurrentItem());
    }

    /** Whether the center of the dot drawn in the given half (0 left, 1 right) of the view is painted. */
    private static boolean dotFilled(View view, int half) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Bounds start inverted so the first painted pixel sets them; if the half has none, the
        // sample below falls at (width/2, height/2), a point in the left half.
        int width = view.getWidth() / 2, left = width, right = 0, top = view.getHeight(), bottom = 0;
        for (int x = half * width; x < (half + 1) * width; x++) {
            for (int y = 0; y < view.getHeight(); y++) {
                if (drawn.getPixel(x, y) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Sampling the center of the painted box tells a filled dot from an outlined ring, whose
        // center is transparent.
        return drawn.getPixel((left + right) / 2, (top + bottom) / 2) != 0;
    }
}
