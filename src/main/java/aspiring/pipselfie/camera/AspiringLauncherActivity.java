/*
 * Launcher screen that loads banner and interstitial ads, counts launches in the default shared
 * preferences, and uses that count to decide between a rating prompt and a more-apps prompt. It
 * also schedules a repeating alarm the first time it runs and shows a two-page intro pager.
 * incrementRunCounter must run before checkRatingPrompt: it assigns the preferences field that
 * checkRatingPrompt reads, and the prompt decision uses the already incremented count. The
 * "rated", "never" and "alarmset" flags persist across launches and switch off the rating prompt,
 * the more-apps prompt and alarm scheduling once set. The settings button opens
 * NewYearSettingActivity.
 */
package aspiring.pipselfie.camera;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import aspiring.pipselfie.camera.fragments.ImagePickerFragment;
import aspiring.pipselfie.camera.fragments.GalleryLauncherFragment;
import aspiring.pipselfie.camera.customviews.CirclePageIndicator;
import aspiring.pipselfie.camera.customviews.ViewPagerArrowIndicator;
import aspiring.pipselfie.camera.utils.AspirngAlarmReceiver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AspiringLauncherActivity extends AppCompatActivity {

    /**
     * First assigned in incrementRunCounter and again in onCreate; the dialog buttons write their
     * flags through it.
     */
    private SharedPreferences preferences;
    /**
     * Set in initAds; the lifecycle callbacks check it for null before pausing, resuming or
     * destroying it.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        //customize animations
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        //load ads
        initAds();

        // Must come before checkRatingPrompt, which would otherwise read a null preferences field
        // and the previous count.
        incrementRunCounter();

        checkRatingPrompt();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // False only until the first launch commits it, so scheduleAlarm runs once while this
        // preference exists.
        boolean isAlarmSet = preferences.getBoolean("alarmset", false);

        if(!isAlarmSet){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("alarmset", true);
            // commit writes synchronously before scheduling starts.
            editor.commit();

            scheduleAlarm();
        }

        setupViewPager();

        findViewById(R.id.settingBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AspiringLauncherActivity.this, NewYearSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupViewPager() {

        ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.activity_tutorial_indicator);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        // Sets the pager height to the pixel height of img_1's bitmap at this device density; the
        // casts need img_1 to be a bitmap resource and the pager's parent to be a LinearLayout.
        layoutParams.height = ((BitmapDrawable)getResources().getDrawable(R.drawable.img_1)).getBitmap().getHeight();
        viewPager.setLayoutParams(layoutParams);

        ViewPagerArrowIndicator viewPagerArrowIndicator = (ViewPagerArrowIndicator)findViewById(R.id.viewPagerArrowIndicator);

        // Both indicators are bound after the adapter is set, so they read its page count.
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        viewPagerArrowIndicator.bind(viewPager);
        pageIndicator.setViewPager(viewPager);
    }

    private void scheduleAlarm() {
        Intent intent = new Intent(this, AspirngAlarmReceiver.class);
        // Request code 0 with this receiver intent matches any earlier PendingIntent of the same
        // form, and AlarmManager replaces an alarm whose PendingIntent matches.
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);


        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Set the alarm to start at 9:05 PM
        Calendar calendar = Calendar.getInstance();
        // Keeps today's date and the current seconds and milliseconds; only hour and minute
        // change. When 21:05 has already passed today, the first trigger time lies in the past and
        // the alarm fires soon after it is set.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 5);

        // repeat roughly every 3 days
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 3, pIntent);

    }


    /**
     * Reads the stored launch count, 0 when absent, adds one and commits, so the first launch
     * stores 1.
     */
    private void incrementRunCounter(){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        int appRunCount = preferences.getInt("appRunCounter", 0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appRunCounter", ++appRunCount);
        editor.commit();
    }



    private void checkRatingPrompt() {
        // Reads the count already incremented for this launch, so the first launch sees 1.
        int appRunCount = preferences.getInt("appRunCounter", 0);

        boolean isRated = preferences.getBoolean("rated", false);

        // Runs 3, 6, 9 and so on ask for a rating until "rated" is true. Runs 4, 8 and so on show
        // more apps until "never" is true, but only when the rating branch didn't run. For
        // example, run 12 shows the rating prompt while unrated.
        if(appRunCount%3==0 && !isRated){
            showRateDialog();
        }
        else
        {
            if(appRunCount%4==0 && !preferences.getBoolean("never", false))
                showMoreAppsDialog();
        }
    }

    private void initAds() {
        InterstitialAdHelper.loadInterstitial(AspiringLauncherActivity.this);

        // Reads the view from the inflated layout, so setContentView must have run first.
        adView = (AdView) findViewById(R.id.adView);
        // Ad Request
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Start loading the ad
        adView.loadAd(mAdRequest);
    }

    @Override
    protected void onPause() {

        // The banner is paused before super.onPause and resumed after super.onResume.
        if (adView != null)
            adView.pause();

        super.onPause();

        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onDestroy() {

        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    /**
     * The dialog is not cancelable, so one of three buttons closes it; only "Love it!" sets
     * "rated", so Later and Needs Work leave the prompt on every third launch. Any exception while
     * building or showing the dialog is caught and dropped.
     */
    private void showRateDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

            builder.setIcon(R.drawable.icon);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("We are constantly working to improve this app for you. \nIf you enjoy using "
                    + this.getString(R.string.app_name)
                    + ", please take a moment to rate it. Thank You!")
                    .setCancelable(false)
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Needs Work",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The message/rfc822 type narrows the chooser to email apps,
                                    // prefilled with the email_id resource as recipient and a
                                    // feedback subject.
                                    Intent send = new Intent(Intent.ACTION_SEND);
                                    send.setType("message/rfc822");
                                    send.putExtra(Intent.EXTRA_EMAIL,
                                            new String[]{getString(R.string.email_id)});
                                    send.putExtra(Intent.EXTRA_SUBJECT,
                                            "Feedback for " + getResources().getString(R.string.app_name));

                                    startActivity(Intent.createChooser(send,
                                            "Choose"));

                                    dialog.cancel();
                                }
                            }
                    )
                    .setPositiveButton("Love it!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Stores rated, which checkRatingPrompt reads, before handing
                                    // off to the store listing for this package.
                                    editor.putBoolean("rated", true);
                                    editor.commit();

                                    // The market scheme opens the store listing for this app's own
                                    // package name.
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id="
                                                    + getPackageName()));

                                    startActivity(intent1);

                                    dialog.cancel();
                                }
                            }
                    );
            builder.create().show();
        } catch (Exception ex) {
        }

    }


    @SuppressLint("NewApi")
    private void showMoreAppsDialog() {

        AlertDialog.Builder builder;

        // The themed builder is used only from Honeycomb on; older versions get the default dialog
        // theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage( "I'm sure, you would love these free apps, Give it a try!");

        builder.setPositiveButton("Let's Try", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moreapp_bitly))));
            }
        });

        // Not Now stores nothing, so the prompt returns on the next launch that is a multiple of
        // four.
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // Only Never stores a flag; "Let's Try" stores nothing, so after it the dialog keeps
        // coming back.
        builder.setNeutralButton( "Never", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("never", true);
                editor.commit();
            }
        });

        builder.create().show();
    }

    /**
     * Two fixed pages: position 0 is an ImagePickerFragment and any other position a
     * GalleryLauncherFragment. FragmentPagerAdapter keeps created fragments in the manager and
     * calls getItem only for a page that has none yet.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter{

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0)
                return new ImagePickerFragment();

            return new GalleryLauncherFragment();
        }

        @Override
        public int getCount() {
            // Must agree with the positions getItem handles; both indicators take the page count
            // through the pager.
            return 2;
        }
    }
}
