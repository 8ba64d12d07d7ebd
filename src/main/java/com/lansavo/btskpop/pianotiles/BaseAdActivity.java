/*
 * Wires third-party ads into the game screens. onCreate reads a Config and, for a launcher start
 * with suitable consent, initialises StartApp and shows its splash. Starting StartApp also runs
 * loadAds, which lazily creates the startAppAd and interstitialAd fields. Subclasses later call
 * the showInterstitial variants at pause points and showBanner or hideBanner on a container view.
 * Each interstitial branch makes sure the AdReloader runs, either at once or from an ad callback,
 * so that loadAds prepares the next ad.
 */
package com.lansavo.btskpop.pianotiles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lansavo.btskpop.pianotiles.model.Config;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public abstract class BaseAdActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    private StartAppAd startAppAd;

    /**
     * Read and changed only by showInterstitialEveryThird; it starts at 0 for each activity
     * instance.
     */
    private int adCounter;

    public ConsentInformation consentInformation;

    /**
     * Null when no Config came back, and then loadAds and showBanner return early. config.ads is
     * read at indices 0, 1 and 2, so it must hold at least three entries.
     */
    public Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consentInformation = ConsentInformation.getInstance(this);

        config = (Config) AmpliSaya.getObject("config", Config.class);

        // Without ad settings the splash is skipped, but consentInformation has already been
        // assigned above.
        if (
                config == null
                || config.ads == null
        ) {
            return;
        }

        // Runs only for an intent with the launcher category where the status is PERSONALIZED or
        // the user is outside the EEA. Any other start leaves both ad fields null until initStartApp
        // or an AdReloader calls loadAds.
        if (
            getIntent().hasCategory("android.intent.category.LAUNCHER")
            && (
                consentInformation.getConsentStatus() == ConsentStatus.PERSONALIZED
                || !consentInformation.isRequestLocationInEeaOrUnknown()
            )
        ) {
            Log.e("Ads", consentInformation.getConsentStatus().name() + "/" + consentInformation.isRequestLocationInEeaOrUnknown());

            initStartApp();
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.USER_DEFINED)
                            .setCustomScreen(R.layout.startapp_splash)
            );
        }
    }

    /**
     * Init the StartApp SDK with user consent, then load the ads.
     */
    protected void initStartApp() {
        // Assumes config and config.ads are non-null; onCreate checks both before calling this, so
        // a subclass calling it must do the same.
        StartAppSDK.init(this, config.ads[0], true);

        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        loadAds();
    }

    private void loadAds() {
        // Needed because an AdReloader can reach this at any time, including on an activity whose
        // Config was missing.
        if (config == null || config.ads == null) {
            return;
        }

        // Init startapp ads
        if (
                startAppAd == null
                && !TextUtils.isEmpty(config.ads[0])
        ) {
            // Created only once. An empty config.ads[0] leaves it null, and showInterstitial then
            // skips the StartApp branch.
            startAppAd = new StartAppAd(this);
        }

        // Init admob interstitial and start first ad request.
        if (!TextUtils.isEmpty(config.ads[2])) {
            // config.ads[2] only decides whether the interstitial is set up; its unit id comes
            // from the fixed string below.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            }

            // A request is issued only when it is neither loading nor loaded, so a repeated reload
            // while either is true adds no request.
            if (
                    !interstitialAd.isLoading()
                    && !interstitialAd.isLoaded()
            ) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Class that reload new ads after the old one is displayed and hidden.
     */
    public class AdReloader implements Runnable {
        /**
         * Being an inner class, each instance reaches the enclosing activity's config and ad
         * fields through loadAds.
         */
        @Override
        public void run() {
            loadAds();
        }
    }

    /**
     * Show interstitial. If AdMob is loaded, show AdMob. Otherwise if StartApp is enabled,
     * use that instead. Otherwise call the runnable to permit the progress to go on.
     *
     * @param reloader Class responsible to reload new ad after the old one is displayed
     */
    public void showInterstitial(final AdReloader reloader) {
        // The branches are tried in order: AdMob when interstitialAd exists and is loaded, then
        // StartApp when startAppAd exists, else the reloader runs at once. With both fields null,
        // that last case is how loadAds first runs on a non-launcher screen.
        if (
                interstitialAd != null
                && interstitialAd.isLoaded()
        ) {
            // The listener is attached only while there is none, and it captures the reloader
            // of the call that attached it.
            if (interstitialAd.getAdListener() == null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        reloader.run();
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("Ads", "admobInter show");
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("Ads", "admobInter reloaded");
                    }
                });
            }

            interstitialAd.show();
        } else if (startAppAd != null) {
            // adHidden and adNotDisplayed both run the reloader, so progress continues and the
            // next ad loads whether or not this one appeared.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    reloader.run();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    reloader.run();
                }
            });
        } else {
            reloader.run();
        }
    }

    /**
     * Show interstitial with default AdReloader
     */
    public void showInterstitialAd() {
        showInterstitial(new AdReloader());
    }

    /**
     * Show interstitial on every third call.
     */
    public void showInterstitialEveryThird() {
        Log.e("Ads", String.valueOf(adCounter % 3 == 2));
        // adCounter is checked before it is increased, so with a start of 0 the check passes at 2,
        // 5, 8 and so on. That means ads show on the 3rd, 6th and 9th calls, never the first two.
        if (adCounter % 3 == 2) {
            showInterstitialAd();
        }
        adCounter++;
    }

    /**
     * Show an AdMob banner inside the given container, reusing the one already placed there.
     *
     * @param adSize         Size of the banner
     * @param bottomMostView The container the banner is placed in
     */
    protected void showBanner(AdSize adSize, View bottomMostView) {
        // config.ads[1] is only a switch; when it is empty the container is left untouched. The
        // banner's unit id is the fixed string below.
        if (
                config == null
                || config.ads == null
                || TextUtils.isEmpty(config.ads[1])
        ) {
            return;
        }

        // bottomMostView must be a ViewGroup, otherwise this cast throws ClassCastException.
        ViewGroup banner = (ViewGroup) bottomMostView;
        banner.setVisibility(View.VISIBLE);
        // Only child 0 is examined. An existing AdView there is just resumed. Otherwise a new
        // AdView with the given adSize replaces every child of the container.
        if (banner.getChildAt(0) instanceof AdView) {
            ((AdView) banner.getChildAt(0)).resume();
        } else {
            AdView adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(adSize);
            adView.loadAd(new AdRequest.Builder().build());
            banner.removeAllViews();
            banner.addView(adView);
        }
    }

    /**
     * Hide AdMob banner.
     *
     * @param bottomMostView The banner container
     */
    protected void hideBanner(View bottomMostView) {
        // Unlike showBanner this ignores config, and any child other than an AdView at index 0 is
        // left as it is.
        ViewGroup banner = (ViewGroup) bottomMostView;
        banner.setVisibility(View.GONE);
        if (banner.getChildAt(0) instanceof AdView) {
            ((AdView) banner.getChildAt(0)).pause();
        }
    }

}
