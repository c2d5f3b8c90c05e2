/*
 * Lets the user share a saved picture, whose path arrives as the "imagePath" intent extra, to one
 * of six share targets, while several ad networks fill the rest of the screen. onCreate builds one
 * tappable icon and label for each entry of shareTargets and gives each icon the view id named
 * after that entry, so onClick can dispatch on it. Each handler logs a Flurry event and hands a
 * FileProvider content URI to a send intent. Banner and native ads are requested in onCreate. Both
 * back and Up go through a counter that shows an interstitial only on the first press. The Flurry
 * session is bracketed by onStart and onStop.
 */
package aspiring.pipselfie.camera;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aspiring.pipselfie.camera.utils.AppInstallChecker;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is itself the click listener for every share icon that addShareButton creates.
 */
public class AspiringShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each name becomes a view id and a drawable named "pip_<name>_button_selector"; for example
     * "twitter" gives R.id.twitter, which onClick matches. The order here is the order of the
     * buttons on screen, and the name is shown as the label.
     */
    private static final String[] shareTargets = {"whatsapp", "facebook", "instagram", "messenger", "twitter", "others"};
    private StartAppAd startAppAd = new StartAppAd(this);
    private Toolbar toolbar;
    private LinearLayout shareContainer;
    private String imagePath;
    private AdView adView;
    private MoPubView mopubBannerView;
    /**
     * Counts back and Up presses; nothing in this class resets it, so only the first press in the
     * activity's life shows an interstitial.
     */
    private int backPressCount;

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private ImageView nativeAdContainer;
    /**
     * Stays true until the StartApp native ad arrives; while it is true, taps on the native ad
     * image are ignored because nativeAds and playStoreUrl are still unset.
     */
    private boolean nativeAdPending = true;
    private ArrayList<NativeAdDetails> nativeAds;
    /**
     * Store page of the app advertised by the native ad, built from that ad's package name when
     * the ad is received.
     */
    private String playStoreUrl;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The same two animations are swapped in onPause, so opening and closing this screen use
        // matching transitions.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        readImageExtra();
        setupToolbar();
        // The container must be found before the loop, because addShareButton appends each
        // inflated item to it.
        shareContainer = (LinearLayout) findViewById(R.id.share_imageLayout_container);
        for (int i = 0; i < shareTargets.length; i++) {
            // getIdentifier returns 0 when a resource name does not exist, so a name without a
            // matching id or drawable gives a button that onClick never recognises or that has no
            // background image.
            addShareButton(getResources().getIdentifier(shareTargets[i], "id", getPackageName()),
                    getResources().getIdentifier("pip_" + shareTargets[i] + "_button_selector", "drawable", getPackageName()), shareTargets[i]);
        }
        loadBannerAd();
        setupNativeAd();
        setupMoPubBanner();
        loadNativeExpressAd();
    }

    /**
     * Reports a click to StartApp for every received native ad, then opens the stored store page
     * in whatever app handles the URL; the caller runs this only after onReceiveAd has set both
     * fields.
     */
    private void openNativeAdLink() {
        for (NativeAdDetails ad : nativeAds) {
            ad.sendClick(this);
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
        }
    }

    /**
     * Loads a default ad request into the native express view declared in the layout; the result
     * is not observed.
     */
    private void loadNativeExpressAd() {
        NativeExpressAdView mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.native_ad_Container_Of_Admob);
        AdRequest request = new AdRequest.Builder().build();
        mNativeExpressAdView.loadAd(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the analytics session with the key kept in resources; onStop ends it, so the
        // events logged in onClick fall inside a session while the activity is visible.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's Up arrow follows the same two-step rule as onBackPressed: the first press
        // shows an interstitial and stays on screen, and later presses finish the activity.
        if (id == android.R.id.home) {
            backPressCount++;
            if (backPressCount == 1) {
                showInterstitialAd();
            } else {
                finish();
            }
        } else if (id == R.id.action_pro) {
            // Opens an external page for the paid version and consumes the event.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pro-version.example/")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pro-version.example/")));
            }
            return true;
        } else {
            // Items this screen does not handle go to the default handling.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up is what makes the toolbar emit android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void readImageExtra() {
        // The share methods build a File from this path, so they need it to be non-null; the
        // saved-picture toast is shown only when the extra is present.
        imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath != null) {
            Toast.makeText(this, getString(R.string.save_to_sdcard_msg), Toast.LENGTH_SHORT).show();
        }
    }


    private void addShareButton(int shareBtnId, int shareLogoId, String text) {
        // Inflating with the container as parent but without attaching gives the item the
        // container's layout params; the item is then added explicitly at the end.
        View viewToInflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_shareview, shareContainer, false);
        ImageView shareImage = new ImageView(this);
        // Giving the icon the resource id found by name is what lets onClick route the tap to the
        // matching share method.
        shareImage.setId(shareBtnId);
        shareImage.setBackgroundResource(shareLogoId);
        shareImage.setOnClickListener(this);
        TextView shareTextView = new TextView(this);
        shareTextView.setText(text);
        shareTextView.setGravity(Gravity.CENTER);
        // Padding is in pixels and separates the label from the icon above it.
        shareTextView.setPadding(0, 10, 0, 0);
        LinearLayout shareLayout = (LinearLayout) viewToInflate.findViewById(R.id.shareViewLayout);
        shareLayout.addView(shareImage);
        shareLayout.addView(shareTextView);
        shareContainer.addView(viewToInflate);
    }


    @Override
    public void onClick(View v) {
        // For each of the six known targets, two "share" events are logged around the share call,
        // one with the target as a parameter and one without; any other id does nothing.
        switch (v.getId()) {
            case R.id.facebook:
                Map<String, String> mapOfShare = new HashMap<>();
                mapOfShare.put("share", "facebook");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                shareToFacebook();
                break;
            case R.id.twitter:
                mapOfShare = new HashMap<>();
                mapOfShare.put("share", "twitter");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                shareToTwitter();
                break;
            case R.id.whatsapp:
                shareToWhatsapp();
                mapOfShare = new HashMap<>();
                mapOfShare.put("share", ",whatsapp");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                break;
            case R.id.instagram:
                mapOfShare = new HashMap<>();
                mapOfShare.put("share", "instagram");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                shareToInstagram();
                break;
            case R.id.messenger:
                mapOfShare = new HashMap<>();
                mapOfShare.put("share", "messenger");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                shareToMessenger();
                break;
            case R.id.others:
                mapOfShare = new HashMap<>();
                mapOfShare.put("share", "others");
                FlurryAgent.logEvent("share", mapOfShare);
                FlurryAgent.logEvent("share");
                shareToOthers();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused while hidden and resumed in onResume; the transition set here is
        // the closing pair that mirrors the one in onCreate.
        adView.pause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first back press shows an interstitial, the next one leaves.
        backPressCount++;
        // Because the first press does not call super.onBackPressed, the activity stays open
        // behind the ad, and only a later press closes it.
        if (backPressCount == 1) {
            showInterstitialAd();
        } else {

            super.onBackPressed();
        }
    }

    private void shareToFacebook() {
        // Sharing is attempted only when the target app is installed; otherwise a toast asks the
        // user to install it. Every targeted share method below follows this pattern.
        if (AppInstallChecker.isAppInstalled(this, "com.facebook.katana")) {
            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            // The authority is the application package name plus ".provider", which must match a
            // FileProvider declared for the app. The file must also lie inside one of its
            // configured paths, or getUriForFile throws.
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            facebookIntent.putExtra(Intent.EXTRA_STREAM, path);
            facebookIntent.setType("image/png");
            // setPackage restricts the send intent to that single app instead of offering a
            // chooser.
            facebookIntent.setPackage("com.facebook.katana");
            startActivity(facebookIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_facebook_app_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWhatsapp() {
        if (AppInstallChecker.isAppInstalled(this, "com.whatsapp")) {
            Intent wappIntent = new Intent(Intent.ACTION_SEND);
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            wappIntent.putExtra(Intent.EXTRA_STREAM, path);
            // Besides the image, a text with the store link to this app is attached.
            wappIntent.putExtra(Intent.EXTRA_TEXT, "-Share via \n\n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            wappIntent.setType("image/png");
            wappIntent.setPackage("com.whatsapp");
            startActivity(wappIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_whatsapp_app_msg), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToInstagram() {
        if (AppInstallChecker.isAppInstalled(this, "com.instagram.android")) {
            Intent instaIntent = new Intent(Intent.ACTION_SEND);
            File mediaFile = new File(imagePath);
            instaIntent.setType("image/*");
            // This send is started with the new-task flag, unlike the other targeted shares.
            instaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mediaFile);
            instaIntent.putExtra(Intent.EXTRA_STREAM, path);
            instaIntent.setPackage("com.instagram.android");
            startActivity(instaIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_instagram_app_msg), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToOthers() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(imagePath);
        // A wildcard type together with createChooser lets the user pick any app that accepts a
        // send intent; the subject and text carry the app name and a store link.
        intent.setType("*/*");
        Uri uriToImage = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
        intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
        String textMsg = "- Share Via " + getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT, "Awesome created using " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, textMsg);
        startActivity(Intent.createChooser(intent, "Choose"));
    }

    // Alternates between the AdMob and the AppLovin interstitial on each call.
    public void showInterstitialAd() {
        // The AppLovin SDK is initialised on every call, before its readiness is checked.
        AppLovinSdk.initializeSdk(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag lives in default shared preferences, so the alternation carries across
        // launches. It defaults to false, so the very first call sets it true and tries AppLovin,
        // falling back to AdMob if AppLovin has nothing ready. The next call sets it false and
        // tries AdMob only.
        boolean adMobTurn = prefs.getBoolean("SHOW_INTERSTITIAL", false);
        if (adMobTurn) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SHOW_INTERSTITIAL", false);
            // commit writes synchronously, so the flipped flag is stored before any ad is shown.
            editor.commit();
            // If no AdMob interstitial is loaded, nothing is shown on this turn, although the flag
            // has already been flipped.
            if (InterstitialAdHelper.isInterstitialLoaded()) {
                InterstitialAdHelper.showInterstitial();
                // showInterstitial clears the helper's ad, so a fresh one is requested right away
                // for the next turn.
                InterstitialAdHelper.loadInterstitial(this);
            }
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SHOW_INTERSTITIAL", true);
            editor.commit();
            if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                AppLovinInterstitialAd.show(this);
            } else if (InterstitialAdHelper.isInterstitialLoaded()) {
                InterstitialAdHelper.showInterstitial();
                InterstitialAdHelper.loadInterstitial(this);
            }

        }
    }

    public void shareToTwitter() {
        if (AppInstallChecker.isAppInstalled(this, "com.twitter.android")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            shareIntent.setPackage("com.twitter.android");
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_twitter_app_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToMessenger() {
        if (AppInstallChecker.isAppInstalled(this, "com.facebook.orca")) {
            Intent messengerIntent = new Intent(Intent.ACTION_SEND);
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            messengerIntent.putExtra(Intent.EXTRA_STREAM, path);
            messengerIntent.setType("image/png");
            messengerIntent.setPackage("com.facebook.orca");
            startActivity(messengerIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_messenger_app_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupNativeAd() {
        // The StartApp ad is shown as a single image in this view, loaded through Universal Image
        // Loader.
        nativeAdContainer = (ImageView) findViewById(R.id.startapp_native_ad_container);

        imageLoader = ImageLoader.getInstance();
        // The same placeholder drawable is shown while loading and on failure. Images are cached
        // in memory and on disk, and RGB_565 uses two bytes per pixel instead of four, with no
        // alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.funny)
                .showImageOnFail(R.drawable.funny)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Only one native ad is requested.
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)
                .setPrimaryImageSize(4);

        startAppNativeAd.loadAd(nativeAdPreferences, new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                // Clearing the pending flag here is what enables the click handler set below.
                nativeAdPending = false;
                nativeAds = startAppNativeAd.getNativeAds();
                // Only the first ad is used: its impression is reported, its store URL is stored
                // and its image is displayed, then the loop returns.
                for (NativeAdDetails nativeAdDetails : nativeAds) {
                    nativeAdDetails.sendImpression(AspiringShareActivity.this);

                    playStoreUrl = "https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName();
                    imageLoader.displayImage(nativeAdDetails.getImageUrl(), nativeAdContainer, displayOptions);
                    return;
                }
            }

            // On failure nativeAdPending stays true, so taps on the image keep being ignored.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });

        // The listener is attached at once, but the check on nativeAdPending keeps it idle until
        // an ad has been received.
        nativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nativeAdPending) {
                    openNativeAdLink();
                }

            }
        });
    }

    private void setupMoPubBanner() {
        mopubBannerView = (MoPubView) findViewById(R.id.moPub_customAdOfBannerSizeContainer);
        // The MoPub ad unit id comes from string resources, and the banner is requested
        // immediately.
        mopubBannerView.setAdUnitId(getResources().getString(R.string.mopub_Bannersize_CustomAd_id));
        mopubBannerView.loadAd();
    }

}
