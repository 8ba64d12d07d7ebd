/*
 * Game tests over PianoView that run after consent is accepted and a song is started. Every
 * MediaPlayer reports a 1000 ms song, so 500 ms reads as 50 percent progress. The create listener
 * keeps the newest player, and playTo moves the system clock until that player reaches a given
 * millisecond. hit draws frames until a whole black tile can be tapped, while score, label and
 * star read the game and result views. bonusRowScoresTwo builds a standalone PianoView with its
 * own listener instead.
 */
package com.lansavo.btskpop.pianotiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lansavo.btskpop.pianotiles.support.PianoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;

public class GameTest extends AppCase {
    private ActionFirst activity;
    private View game;
    private MediaPlayer player;

    @Before
    public void oneSecondSongs() {
        // MediaInfo gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new player replaces the stored one, so playTo follows whichever player was created
        // last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> this.player = player);
    }

    /** Lets the song play on to the given millisecond. */
    private void playTo(int millis) {
        // Advances the clock by the target minus the current position.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis - player.getCurrentPosition()));
    }

    private PianoView start() throws InterruptedException {
        activity = home();
        PianoView piano = play(activity);
        game = activity.findViewById(R.id.fragment);
        return piano;
    }

    /** Taps the next black tile, drawing frames until one shows whole. */
    private static int hit(PianoView piano) {
        int height;
        while ((height = tap(piano, false)) == 0) ;
        return height;
    }

    private String score() {
        return text(game, R.id.score_view);
    }

    private String label() {
        return text(game, R.id.done_view);
    }

    private int star(int id) {
        // Compares the resource id each star drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesScoreAndWhiteTileEndsGame() throws Exception {
        PianoView piano = start();
        // The first correct tap scores 1. At 500 ms of 1000 the progress reads 50, and a tap
        // beside the tile ends the game with "GAME OVER!".
        tap(piano, false);
        assertEquals("1", score());
        playTo(500);
        tap(piano, false);
        assertEquals("2", score());
        assertEquals(50, ((ProgressBar) game.findViewById(R.id.progress_view)).getProgress());
        tap(piano, true);
        assertEquals("GAME OVER!", label());
    }

    @Test
    public void resultSavesMaximaAndReplays() throws Exception {
        PianoView piano = start();
        View banner = activity.findViewById(R.id.banner);
        tap(piano, false);
        // The banner hides during play. After the mistake, one interstitial shows within a second,
        // and the banner is visible again a second later.
        assertEquals(View.GONE, banner.getVisibility());
        playTo(560);
        hit(piano);
        tap(piano, true);
        idle(1000);
        assertEquals(1, interstitialsShown());
        idle(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Moonlight Waltz", text(activity.findViewById(R.id.popup), R.id.title));
        assertEquals("Best Score: 2", text(activity.findViewById(R.id.popup), R.id.best));
        // A best score of 2 in this run fills the second star but not the third.
        assertEquals(R.drawable.ic_star_fill, star(R.id.star2));
        assertEquals(R.drawable.ic_star_line, star(R.id.star3));

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lets play Moonlight Waltz song piano game with me. Get Piano Tiles on Google Play! "
                        + "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Replay removes the result popup and resets the score to "0". The second run scores only
        // 1, yet best1 and stars1 stay at 2, so the lower result does not replace them.
        activity.findViewById(R.id.replay).performClick();
        idle(100);
        assertNull(activity.findViewById(R.id.replay));
        assertEquals("0", score());
        tap(piano, false);
        tap(piano, true);
        idle(2000);
        assertEquals(2, AmpliSaya.getInt("best1", 0));
        assertEquals(2, AmpliSaya.getInt("stars1", 0));

        activity.findViewById(R.id.back).performClick();
        // The song page tagged "1" is expected to show the stored best score and stars after
        // returning.
        View page = activity.findViewById(R.id.pager).findViewWithTag("1");
        assertEquals("2", text(page, R.id.best));
        assertEquals(R.drawable.ic_star_fill, shadowOf(((ImageView) page.findViewById(R.id.star2)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    public void labelsAndStarsFollowPercent() throws Exception {
        PianoView piano = start();
        // Each pair is a play position in ms and the number of filled stars expected. 150 gives
        // none and 160 gives one, both with "GAME OVER!", while 860 gives two with "SO CLOSE!".
        // Positions only grow because the clock only advances.
        int[][] cases = {{150, 0}, {160, 1}, {860, 2}};
        String[] labels = {"GAME OVER!", "GAME OVER!", "SO CLOSE!"};
        for (int i = 0; i < cases.length; i++) {
            tap(piano, false);
            playTo(cases[i][0]);
            hit(piano);
            tap(piano, true);
            assertEquals(labels[i], label());
            idle(2000);
            int[] stars = {R.id.star1, R.id.star2, R.id.star3};
            for (int s = 0; s < 3; s++) {
                assertEquals(s < cases[i][1] ? R.drawable.ic_star_fill : R.drawable.ic_star_line, star(stars[s]));
            }
            // Replay starts the next round, and its first tap starts the song again.
            activity.findViewById(R.id.replay).performClick();
            idle(100);
        }
    }

    @Test
    public void songEndWithoutMistakeIsBest() throws Exception {
        PianoView piano = start();
        // Makes up to 2000 correct taps, idling 5 ms between them, until a label appears. The run
        // is expected to reach the song's end with no mistake and earn all three stars.
        for (int i = 0; i < 2000 && label().isEmpty(); i++) {
            tap(piano, false);
            idle(5);
        }
        assertEquals("YOU ARE BEST!", label());
        idle(2000);
        assertEquals(R.drawable.ic_star_fill, star(R.id.star3));
    }

    @Test
    public void blackTileLeavingBottomEndsGame() throws Exception {
        PianoView piano = start();
        tap(piano, false);
        int frames = 0;
        // Frames are drawn with no taps, so the game must end on its own. More than 10 frames must
        // pass first, so the loss is not immediate.
        while (label().isEmpty() && frames < 1000) {
            frame(piano);
            frames++;
        }
        assertEquals("GAME OVER!", label());
        assertTrue(frames > 10);
    }

    @Test
    public void speedUpOnlyOnNewMultipleOfTen() throws Exception {
        PianoView piano = start();
        tap(piano, false);
        // These are play positions in ms and the speed that each hit's last "SPEED" log must end
        // with: 100 twice and 150 keep 5.5, and 200 gives 6.0.
        int[] times = {100, 100, 150, 200};
        String[] speeds = {"5.5", "5.5", "5.5", "6.0"};
        for (int i = 0; i < times.length; i++) {
            playTo(times[i]);
            hit(piano);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SPEED");
            // The logged message is the assertion text, so a failure shows the actual line.
            assertTrue(logs.get(logs.size() - 1).msg, logs.get(logs.size() - 1).msg.endsWith("speed " + speeds[i]));
        }
    }

    @Test
    public void bonusRowScoresTwo() throws Exception {
        PianoView piano = new PianoView(RuntimeEnvironment.getApplication());
        // measure and layout give the view a 320 by 400 size without an activity, which makes
        // tap's columns 80 pixels wide.
        piano.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        piano.layout(0, 0, 320, 400);
        int[] score = new int[1];
        // The listener keeps only the running points, which the loop compares before and after
        // each hit.
        piano.setup(5, true, new PianoView.Listener() {
            public void onStart() {
            }

            public void onScoreUpdated(int points, int percent) {
                score[0] = points;
            }

            public void onFinished(int points, int percent, boolean mistake) {
            }

            public void onReset() {
            }
        });
        boolean bonus = false;
        for (int i = 0; i < 60 && !bonus; i++) {
            int before = score[0];
            int height = hit(piano);
            // A tile taller than 150 pixels counts as the bonus row and must add 2, while others
            // add 1. The loop stops at the first bonus or after 60 hits.
            bonus = height > 150;
            assertEquals(bonus ? 2 : 1, score[0] - before);
        }
        assertTrue(bonus);
    }
}
