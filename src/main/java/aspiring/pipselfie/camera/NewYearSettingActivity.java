/*
 * A settings screen that shows the preferences from R.xml.preference above a banner ad and reacts
 * to clicks on four of them. On the first run it stores a marker and unchecks the checkbox.
 * Afterwards, each click on the checkbox copies its stored value, inverted, into the "disableLink"
 * preference. The other three entries open a feedback email chooser, this app's store listing and
 * WebActivity.
 */
package aspiring.pipselfie.camera;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class NewYearSettingActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    private SharedPreferences prefs;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference);

        // Setting a custom layout after loading the preferences means, as for any list-based
        // activity, that the layout needs a ListView with the android list id for the preferences
        // to appear.
        setContentView(R.layout.ad_layout);

        adView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The marker defaults to false, so this block runs only until the marker is first written;
        // it forces the checkbox off once, and after that the stored value is left as the user
        // sets it.
        if (!prefs.getBoolean("firsttimestatus", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firsttimestatus", true);
            editor.commit();

            CheckBoxPreference mCheckBoxPreference = (CheckBoxPreference) findPreference("checkbox_preference");
            mCheckBoxPreference.setChecked(false);
        }
        // Looked up again because the earlier variable is scoped to the if block.
        CheckBoxPreference mCheckBoxPreference = (CheckBoxPreference) findPreference("checkbox_preference");
        mCheckBoxPreference.setOnPreferenceClickListener(this);

        Preference connPref = findPreference("prefcontactus");
        connPref.setOnPreferenceClickListener(this);

        Preference rateus = findPreference("prefrateus");
        rateus.setOnPreferenceClickListener(this);

        Preference policy = findPreference("prefpolicy");
        policy.setOnPreferenceClickListener(this);

    }

    /**
     * Only delegates to the superclass, as do the two overrides below.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        super.onBuildHeaders(target);
    }

    @Override
    public void startWithFragment(String fragmentName, Bundle args,
                                  Fragment resultTo, int resultRequestCode) {
        super.startWithFragment(fragmentName, args, resultTo, resultRequestCode);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("checkbox_preference")) {
            // The click listener runs after the checkbox has toggled and stored its new value, so
            // this reads the state just chosen. For example, checking it stores disableLink false,
            // and unchecking it stores true.
            boolean isSet = prefs.getBoolean("checkbox_preference", false);
            if (isSet) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("disableLink", false);
                editor.commit();
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("disableLink", true);
                editor.commit();
            }
        } else if (key.equals("prefcontactus")) {
            sendFeedbackEmail();
        } else if (key.equals("prefrateus")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens the store app's listing for this package.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } else if (key.equals("prefpolicy")) {
            Intent webPrivacyScreen = new Intent(this, WebActivity.class);
            startActivity(webPrivacyScreen);
        }

        // Returning false leaves the click unconsumed, so the framework's default handling of the
        // preference still runs.
        return false;
    }

    private void sendFeedbackEmail() {
        Intent sendToMyEmail = new Intent(Intent.ACTION_SEND);
        // The rfc822 type narrows the chooser to apps that handle email messages; the recipient
        // comes from resources and the body starts empty.
        sendToMyEmail.setType("message/rfc822");
        sendToMyEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{
                getString(R.string.email_id)});
        sendToMyEmail.putExtra(Intent.EXTRA_SUBJECT, "Feedback for"
                + getString(R.string.app_name));
        sendToMyEmail.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(sendToMyEmail, "Choose"));
    }

}
