/*
 * Robolectric tests of the home screen's song pager and start button, built on AppCase's helpers.
 * Values put in AmpliSaya before home() decide each page's best score, its stars and which page is
 * selected. A drag through swipe() followed by play(activity) opens a fragment whose title names
 * the chosen song. The other tests cover a song downloaded only once, a failed download that
 * leaves the screen usable, and an empty song list.
 */
package com.lansavo.btskpop.pianotiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansavo.btskpop.pianotiles.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class HomeTest extends AppCase {
    /**
     * Gives the resource id the page's ImageView drawable was made from, as Robolectric's shadow
     * records it, so star states compare as R.drawable ids.
     */
    private static int star(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Drags leftward with a down at from, a move every 20 px down to and including to, then an up
     * at to. From 250 to 50 that is 11 moves over 200 px; if from is below to, no move is sent.
     */
    private static void swipe(View pager, float from, float to) {
        touch(pager, from, 100);
        for (float x = from; x >= to; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void pagesShowSongsAndSwipeSelects() throws Exception {
        AmpliSaya.putInt("best2", 7);
        AmpliSaya.putInt("stars2", 2);
        // current_song is one below the page tags, so 1 selects the page tagged "2", whose left
        // edge must equal the pager's scroll plus its left padding.
        AmpliSaya.putInt("current_song", 1);
        ActionFirst activity = home();
        View pager = activity.findViewById(R.id.pager);
        View second = pager.findViewWithTag("2");
        assertEquals("1 - Moonlight Waltz", text(pager.findViewWithTag("1"), R.id.title));
        assertEquals("2 - Paper Lanterns", text(second, R.id.title));
        assertEquals("7", text(second, R.id.best));
        // Two stored stars fill the second star and leave the third as an outline.
        assertEquals(R.drawable.ic_star_fill, star(second, R.id.star2));
        assertEquals(R.drawable.ic_star_line, star(second, R.id.star3));
        assertEquals(second.getLeft(), pager.getScrollX() + pager.getPaddingLeft());
        // One page forward: the third song plays and its index 2 is stored.
        swipe(pager, 250, 50);
        play(activity);
        assertEquals("Neon Rain", text(activity.findViewById(R.id.fragment), R.id.title));
        assertEquals(2, AmpliSaya.getInt("current_song", 0));
    }

    @Test
    public void startDownloadsOnce() throws Exception {
        ActionFirst activity = home();
        activity.findViewById(R.id.start).performClick();
        View loading = activity.findViewById(R.id.pager).findViewWithTag("1").findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        until(() -> activity.findViewById(R.id.piano) != null);
        File file = new File(activity.getFilesDir(), "1.mp3");
        assertEquals(new File("stubs/data/song1.mp3").length(), file.length());
        assertEquals("Moonlight Waltz", text(activity.findViewById(R.id.fragment), R.id.title));
        activity.getSupportFragmentManager().popBackStack();
        play(activity);
        // Counting by split, a single GET of song1.mp3 in the request log means the second play
        // used the file already saved.
        assertEquals(1, requests.toString().split("GET /song1.mp3").length - 1);
    }

    @Test
    public void failedDownloadLetsUserGoOn() throws Exception {
        ActionFirst activity = home();
        // Removing song1.mp3 from data makes the first song's download fail.
        new File(data, "song1.mp3").delete();
        View start = activity.findViewById(R.id.start), pager = activity.findViewById(R.id.pager);
        start.performClick();
        until(() -> ShadowToast.showedToast("Failed!"));
        assertEquals(View.GONE, pager.findViewWithTag("1").findViewById(R.id.loading).getVisibility());
        idle(300);
        assertEquals(1f, start.getScaleX(), 0f);
        swipe(pager, 250, 50);
        play(activity);
        assertEquals("Paper Lanterns", text(activity.findViewById(R.id.fragment), R.id.title));
    }

    @Test
    public void emptySongListHidesStart() throws Exception {
        write("musics.json", "[]");
        ActionFirst activity = launch().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Waits for the songs argument rather than for pages, since an empty list never adds any.
        until(() -> home.getArguments().containsKey("songs"));
        assertEquals(View.GONE, activity.findViewById(R.id.start).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.pager)).getChildCount());
    }
}
