/*
 * Robolectric tests for the launcher activity. Each test starts from the stub data that AppCase
 * copies, and some first replace config.json through write. They cover how the config loads
 * (update button, error toast, splash closing), the consent choices and the banner, interstitial
 * pacing, store and share intents, and the popups the back button opens. Because server answers
 * arrive asynchronously, tests poll with until, then check views, started intents and log lines
 * tagged "Ads".
 */
package com.lansavo.btskpop.pianotiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.lansavo.btskpop.pianotiles.fragment.GameFragment;
import com.lansavo.btskpop.pianotiles.model.Config;
import com.lansavo.btskpop.pianotiles.support.PopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ActionFirstTest extends AppCase {
    @Test
    public void updateOpensStore() throws Exception {
        // The "upd" value is expected to become the id in the market details link that the update
        // button opens.
        write("config.json", "{\"upd\": \"com.example.newer\"}");
        ActionFirst activity = launch().get();
        until(() -> activity.findViewById(R.id.update) != null);
        activity.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=com.example.newer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void configErrorShowsToast() throws Exception {
        // With config.json removed from the served directory, the test expects loading to fail and
        // the error toast to appear.
        new File(data, "config.json").delete();
        launch();
        until(() -> ShadowToast.showedToast("Oops! Something went wrong. Try to reopen or check your connection"));
    }

    @Test
    public void configWithoutAdsHidesSplash() throws Exception {
        // With an empty object and no "ads" entry, the splash popup is only expected to close.
        write("config.json", "{}");
        ActionFirst activity = launch().get();
        until(() -> !((PopupView) activity.findViewById(R.id.popup)).isShowing());
    }

    @Test
    public void failedConsentUpdateFallsBackToKeptStatus() throws Exception {
        // The consent status is stored as PERSONALIZED before launch, and with this config the
        // test checks only that the splash popup closes.
        write("config.json", "{\"ads\": [\"200000000\", \"\", \"1\"]}");
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        ActionFirst activity = launch().get();
        until(() -> !((PopupView) activity.findViewById(R.id.popup)).isShowing());
    }

    @Test
    public void openStoreSearchesPublisher() {
        // A "pub:" argument is expected to produce a market search URL, not a details URL.
        ActionFirst activity = launch().get();
        activity.openStore("pub:Someone");
        assertEquals("market://search?q=pub:Someone", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void acceptConsentShowsBanner() throws Exception {
        ActionFirst activity = launch().get();
        // The first-run consent popup keeps close GONE, so the user must accept or decline. Its
        // privacy button opens the policy link.
        until(() -> activity.findViewById(R.id.accept) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.close).getVisibility());
        activity.findViewById(R.id.privacy).performClick();
        assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        // Accepting is expected to store PERSONALIZED, remove the popup, and put an AdView as the
        // first child of the now visible banner.
        activity.findViewById(R.id.accept).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, activity.consentInformation.getConsentStatus());
        assertNull(activity.findViewById(R.id.accept));
        ViewGroup banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void declineConsentCloses() throws Exception {
        ActionFirst activity = launch().get();
        // Declining leaves the status UNKNOWN, leaves nothing under "config" in AmpliSaya, and
        // finishes the activity.
        until(() -> activity.findViewById(R.id.decline) != null);
        activity.findViewById(R.id.decline).performClick();
        assertEquals(ConsentStatus.UNKNOWN, activity.consentInformation.getConsentStatus());
        assertNull(AmpliSaya.getObject("config", Config.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerNeedsAdSettings() throws Exception {
        // This config differs from the one in failedConsentUpdateFallsBackToKeptStatus only in its
        // empty third entry. After accepting, the banner is expected to have no children.
        write("config.json", "{\"ads\": [\"200000000\", \"\", \"\"]}");
        ActionFirst activity = launch().get();
        until(() -> activity.findViewById(R.id.accept) != null);
        activity.findViewById(R.id.accept).performClick();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void thirdNavigationShowsInterstitial() throws Exception {
        // Back during a game is ignored, so popBackStack is what returns to the menu. No
        // interstitial has shown after the first play and return, and one shows on the second
        // play.
        ActionFirst activity = home();
        play(activity);
        activity.onBackPressed();
        activity.getSupportFragmentManager().popBackStack();
        assertEquals(0, interstitialsShown());
        play(activity);
        assertEquals(1, interstitialsShown());
        // the close ran the reloader, which loaded the next one
        assertEquals("admobInter reloaded", ShadowLog.getLogsForTag("Ads").get(ShadowLog.getLogsForTag("Ads").size() - 1).msg);
    }

    @Test
    public void everyThirdCallShows() throws Exception {
        ActionFirst activity = home();
        // These are the expected totals after each of five calls. The second call shows the first
        // ad and the fifth shows the next, three calls later.
        int[] expected = {0, 1, 1, 1, 2};
        for (int count : expected) {
            activity.showInterstitialEveryThird();
            assertEquals(count, interstitialsShown());
        }
    }

    @Test
    public void interstitialLoadsFirstThenShows() throws Exception {
        ActionFirst activity = launch().get();
        until(() -> activity.findViewById(R.id.accept) != null);
        // The first call is expected only to load an ad, and the second to show it.
        activity.showInterstitialAd();
        assertEquals(0, interstitialsShown());
        activity.showInterstitialAd();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void launcherStartWithConsentShowsSplash() throws Exception {
        // home leaves the consent as PERSONALIZED, so a second launcher start is expected to log
        // "PERSONALIZED/true" under "Ads".
        home();
        launch();
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("PERSONALIZED/true")));
    }

    @Test
    public void menuRateShareAbout() throws Exception {
        ActionFirst activity = home();
        // The share click starts an intent that carries the actual share intent in EXTRA_INTENT,
        // so the text is read from there.
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I love playing this piano games."));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        activity.findViewById(R.id.about).performClick();
        assertEquals("v1.0", text(activity.findViewById(R.id.popup), R.id.version));
        activity.findViewById(R.id.privacy).performClick();
        assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        // Opened from the about popup, consent shows its close button, unlike on first run.
        // Closing it removes the consent popup.
        activity.findViewById(R.id.consent).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());
        activity.findViewById(R.id.close).performClick();
        assertNull(activity.findViewById(R.id.accept));
    }

    @Test
    public void backShowsQuitPopup() throws Exception {
        ActionFirst activity = home();
        View banner = activity.findViewById(R.id.banner);
        // On the menu, back opens the quit popup, hides the banner while it shows and requests the
        // promo image from the server. "no" closes it and brings the banner back.
        activity.onBackPressed();
        assertEquals("Other Game", text(activity.findViewById(R.id.popup), R.id.title));
        until(() -> requests.toString().contains("GET /promo.png"));
        assertEquals(View.GONE, banner.getVisibility());
        activity.findViewById(R.id.no).performClick();
        assertNull(activity.findViewById(R.id.yes));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the about popup open, back closes it instead of opening the quit popup. The next
        // back opens the quit popup, where "yes" finishes the activity.
        activity.findViewById(R.id.about).performClick();
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.version));
        activity.onBackPressed();
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitPopupWithoutPromotion() throws Exception {
        // With this ads array, the quit popup's promote view is expected to be GONE.
        write("config.json", "{\"ads\": [\"200000000\", \"ca-app-pub-1/2\", \"1\"]}");
        ActionFirst activity = home();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.promote).getVisibility());
    }

    @Test
    public void backInGameDoesNothing() throws Exception {
        ActionFirst activity = home();
        play(activity);
        // Back during a game leaves GameFragment in the fragment container and does not finish the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof GameFragment);
        assertFalse(activity.isFinishing());
    }
}
