/*
 * Runs a falling-tile game over a MediaPlayer track. Each onDraw moves a ring of six tile rows
 * down by the current speed and posts another invalidate while playing; onTouchEvent hit-tests
 * taps against the tile bounds recorded in the last draw; the completion callback ends the round
 * after a delay. The volatile flags playing, finished and completed are shared by drawing, touch
 * handling and the posted runnable. Callers set things up through load or setup, and reset redraws
 * the idle layout with the START tile. accelerate raises speed from song progress, and
 * releasePlayer frees the player.
 */
package com.lansavo.btskpop.pianotiles.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * A simple custom view to display a scrolling columns of dynamic rows to play the piano.
 */
public final class PianoView extends View implements MediaPlayer.OnCompletionListener {
    /**
     * An event listener for the state changes of the view.
     */
    public interface Listener {
        /**
         * Called from startPlayback when the START tile is tapped.
         */
        void onStart();

        /**
         * Called with zeros on every reset, and after the first correct tap in each row with the
         * updated score and song percent.
         */
        void onScoreUpdated(int score, int percent);

        /**
         * mistake is true for a missed row or a wrong tap, and after completion when a row was
         * still active.
         */
        void onFinished(int score, int percent, boolean mistake);

        /**
         * Called by reset right after onScoreUpdated(0, 0), and only when a listener is set.
         */
        void onReset();
    }

    /**
     * One cell of a row; its bounds are rewritten on every draw, so touch hit-testing always uses
     * the last frame's position.
     */
    private final class Tile {
        final RectF bounds = new RectF();
        final Paint paint = new Paint();
        boolean selected;
        boolean startTile;

        Tile() {
            paint.setColor(Color.TRANSPARENT);
        }

        /**
         * Exactly one cell per row is selected as the target and drawn dark; the others stay
         * transparent.
         */
        void setSelected(boolean selected) {
            this.selected = selected;
            this.paint.setColor(selected ? Color.parseColor("#E82B2B2B") : Color.TRANSPARENT);
        }

        /**
         * A miss paints the cell red, while a correct tap only drops the alpha to 30 and keeps the
         * current colour, so the tapped target fades.
         */
        void setHit(boolean hit) {
            if (hit) {
                paint.setColor(Color.parseColor("#fe3535"));
            } else {
                paint.setAlpha(30);
            }
        }

        /**
         * Stores showStart into startTile so that onTouchEvent can recognise the START tile on the
         * next tap.
         */
        void draw(Canvas canvas, float left, float top, float right, float bottom, boolean showStart) {
            startTile = showStart;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
            if (showStart) {
                TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(dp(21));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("START", bounds.centerX(), bottom - dp(20), textPaint);
            }
        }
    }

    /**
     * A horizontal row of tiles that moves as one: y is its top edge in pixels, active means its
     * target has not been tapped yet, and special doubles both its height and its score.
     */
    private final class Column {
        /**
         * columnCount is set by its field initializer before the constructor body builds the rows,
         * so each row gets four cells.
         */
        final Tile[] cells = new Tile[columnCount];
        float y;
        float height;
        boolean active;
        boolean special;
        int targetIndex;

        Column() {
            reset();
        }

        /**
         * A new target is chosen only when the row is inactive; while idle, onDraw resets every
         * frame, but the rows stay active, so the START layout does not reshuffle.
         */
        void reset() {
            if (!active) {
                targetIndex = random.nextInt(cells.length);
            }
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == null) {
                    cells[i] = new Tile();
                }
                cells[i].setSelected(i == targetIndex);
            }
            active = true;
        }

        /**
         * Uses integer cell width: with a 1080 px canvas and 4 cells each is 270 px, and cell 1
         * spans 271 to 539, leaving 2 px gaps where the divider lines fall.
         */
        void drawRow(Canvas canvas, boolean drawStart) {
            int columnWidth = canvas.getWidth() / columnCount;
            for (int i = 0; i < cells.length; i++) {
                cells[i].draw(canvas,
                        i * columnWidth + 1,
                        y,
                        (i + 1) * columnWidth - 1,
                        y + height - 1,
                        cells[i].selected && drawStart);
            }
        }
    }

    /**
     * Six recycled rows; at a quarter of the view height each, they cover one and a half view
     * heights.
     */
    private final Column[] columns = new Column[6];
    private final Paint linePaint = new Paint();

    // The total columns to draw on the screen.
    private int columnCount = 4;
    // The starting speed of the rows, in dp per frame.
    private float baseSpeed = 5;
    // The current speed.
    private float speed;

    private Listener listener;
    private MediaPlayer player;
    private Random random = new Random();
    /**
     * One point per tapped row, two for a special row.
     */
    private int score;
    /**
     * The percent at which accelerate last applied an increment, so that one percent value never
     * speeds things up twice.
     */
    private int lastPercent;
    /**
     * Song progress 0 to 100, sampled at the last correct tap.
     */
    private int percent;
    /**
     * Read from the player in setup and used as the divisor for percent.
     */
    private int durationMs;
    /**
     * The row whose missed target ended the round, followed by the end animation.
     */
    private int lastHitColumn;

    /**
     * Volatile because they are read from onDraw, onTouchEvent and the runnable posted by
     * onCompletion.
     */
    private volatile boolean playing;
    private volatile boolean finished;
    private volatile boolean bonusEnabled;
    private volatile boolean completed;

    public PianoView(Context context) {
        this(context, null);
    }

    public PianoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#99ffffff"));
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new Column();
        }
    }

    /**
     * Adds 0.5 to round and returns a float, e.g. at density 2.75, dp(5) gives 14.25 px.
     */
    private float dp(float value) {
        float density = getResources().getDisplayMetrics().density;
        return value * density + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Normal row height; on a 1920 px canvas a row is 480 px and a special row 960 px.
        final int height = canvas.getHeight() / 4;
        for (int i = 1; i < columnCount; i++) {
            canvas.drawLine((i * (canvas.getWidth() / columnCount)), 0, (i * (canvas.getWidth() / columnCount)),
                    canvas.getHeight(), linePaint);
        }
        // After a miss, every row slides up 2 dp per frame so the missed row comes back into view;
        // playing is cleared once that row's bottom reaches one row height above the view bottom,
        // which stops the redraw loop.
        if (finished == true) {
            for (Column column : columns) {
                column.y -= dp(2);
                if ((columns[lastHitColumn].y + columns[lastHitColumn].height) <= (canvas.getHeight() - height)) {
                    playing = false;
                }
                column.drawRow(canvas, false);
            }
        } else {
            // Drawn once per frame; only a row recycled in this frame whose index matches becomes
            // special, and only when bonus is enabled.
            int nextStart = random.nextInt(columns.length);
            // Synchronized on the row array so the move and recycle pass runs as one block.
            synchronized (columns) {
                for (int i = 0; i < columns.length; i++) {
                    if (playing) {
                        // Speed is in dp per frame, so the fall rate follows the frame rate. Once
                        // a row's top passes the bottom, an active row is a miss; otherwise, while
                        // percent is at most 96, it is recycled directly above the previous row.
                        // Row 0 is stacked on row 5, which has not moved yet in this frame, so one
                        // step is added back.
                        columns[i].y += dp(speed);
                        // if the row has moved past the bottom of the view.
                        if (columns[i].y > canvas.getHeight()) {
                            // if the current row was active, fail the user.
                            if (columns[i].active == true) {
                                // The row's target was never tapped, so it is marked red and the
                                // round ends as a mistake.
                                columns[i].cells[columns[i].targetIndex].setHit(true);
                                lastHitColumn = i;
                                finished = true;
                                // mistake made...
                                finish(true);
                            } else if (percent <= 96) {
                                // reset the row to a random position.
                                columns[i].reset();
                                // determine if we are a special row or not.
                                columns[i].special = i == nextStart && bonusEnabled;
                                // set the height of the row.
                                columns[i].height = columns[i].special ? height * 2 : height;
                                // offset the current row to be at the top of the previous row.
                                columns[i].y = (i - 1) >= 0 ? (columns[i - 1].y - columns[i].height)
                                        : (columns[columns.length - 1].y - columns[i].height + dp(speed));
                            }
                        }
                        // Every row is drawn each frame, including rows that are off screen.
                        columns[i].drawRow(canvas, false);
                    } else {
                        // The idle layout is rebuilt each frame: row 0 ends one row above the
                        // bottom and each row sits on the one before it. On a 1920 px canvas row 0
                        // spans 960 to 1440, row 1 starts at 480 and row 2 at 0; a special row 0
                        // starts at 0.
                        columns[i].reset();
                        columns[i].special = i == nextStart && bonusEnabled;
                        columns[i].height = columns[i].special ? height * 2 : height;
                        // offset the current column to be at the top of the previous row.
                        columns[i].y = (i == 0 ? canvas.getHeight() - height : columns[i - 1].y) - columns[i].height;
                        // Only row 0 shows START on its target cell, so that cell is the only tile
                        // that starts playback.
                        columns[i].drawRow(canvas, i == 0);
                    }
                }
            }
        }
        // if we are playing, trigger the render.
        if (playing) {
            // Re-posting from each draw forms the animation loop, which stops as soon as playing
            // is false.
            postInvalidate();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Pointer-down events are included so that a second finger can tap; the action index picks
        // the pointer that went down.
        final boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN ||
                event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
        final int index = event.getActionIndex();
        boolean handled = false;
        // Taps after the round ends are ignored; only down events are reported as handled.
        if (down && !finished) {
            float x = event.getX(index), y = event.getY(index);
            for (Column column : columns) {
                for (Tile tile : column.cells) {
                    // Strict bounds mean taps on edges or in the 1 px gaps hit nothing.
                    if (x > tile.bounds.left &&
                            x < tile.bounds.right &&
                            y > tile.bounds.top &&
                            y < tile.bounds.bottom) {
                        // The same tap then falls through to the playing check, so the START tile
                        // also counts as the first hit and scores 1.
                        if (tile.selected && tile.startTile) {
                            startPlayback();
                        }
                        if (playing) {
                            if (tile.selected) {
                                // Only the first tap on an active row scores, because active is
                                // cleared here.
                                tile.setHit(false);
                                if (column.active) {
                                    column.active = false;
                                    // Integer progress, e.g. 45000 ms into a 180000 ms track gives
                                    // 25.
                                    percent = player != null
                                            ? (player.getCurrentPosition() * 100) / durationMs : 0;
                                    score += column.special ? 2 : 1;
                                    if (listener != null) {
                                        listener.onScoreUpdated(score, percent);
                                    }
                                }
                            } else {
                                // Tapping a non-target cell ends the round as a mistake.
                                tile.setHit(true);
                                finished = true;
                                playing = false;
                                // mistake made...
                                finish(true);
                            }
                        }
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        // Waits 2 s so the last rows can fall, then marks the first still-active row red. It
        // finishes only if the round has not already ended, and sets completed so that
        // resumePlayback will not restart the track.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean hit = false;
                for (Column column : columns) {
                    if (column.active == true) {
                        column.cells[column.targetIndex].setHit(true);
                        hit = true;
                        break;
                    }
                }
                // only finish if the user has not already died.
                if (!finished) {
                    finish(hit);
                    completed = true;
                }
            }
        }, 2000);
    }

    /**
     * Setup the view.
     *
     * @param speed       the base speed of the rows.
     * @param bonusActive true if bonus rows are active; false otherwise.
     * @param listener    the listener for callbacks.
     */
    public void setup(float speed, boolean bonusActive, Listener listener) {
        // The completion listener and duration are taken only when a player already exists; reset
        // then puts the view in its idle layout.
        this.baseSpeed = speed;
        this.bonusEnabled = bonusActive;
        this.listener = listener;
        if (player != null) {
            player.setOnCompletionListener(this);
            durationMs = player.getDuration();
        }
        reset();
    }

    /**
     * Loads the specified media uri into the player and then calls setup.
     */
    public void load(Uri mediaUri, float speed, boolean bonusActive, Listener listener) {
        // MediaPlayer.create returns a prepared player, or null on failure, in which case setup
        // skips all player work.
        player = MediaPlayer.create(getContext(), mediaUri);
        setup(speed, bonusActive, listener);
    }

    /**
     * Reset all properties.
     */
    public void reset() {
        // Clears the round state and restores the base speed; seekTo rewinds the track and
        // postInvalidate draws the idle layout.
        completed = false;
        finished = false;
        playing = false;
        score = 0;
        percent = 0;
        speed = baseSpeed;
        if (listener != null) {
            listener.onScoreUpdated(score, percent);
            listener.onReset();
        }
        if (player != null) {
            player.seekTo(0);
        }
        postInvalidate();
    }

    /**
     * Start playback and invalidate the view.
     */
    private void startPlayback() {
        // playing is set before the invalidate so that onDraw enters the moving branch and keeps
        // re-posting.
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
        if (player != null) {
            player.start();
        }
        postInvalidate();
    }

    /**
     * Finish the session.
     */
    private void finish(boolean vibrate) {
        // The vibrate flag doubles as the mistake flag reported to the listener.
        if (listener != null) {
            listener.onFinished(score, percent, vibrate);
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (vibrate) {
            try {
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    // VibrationEffect from API 26 and the legacy duration call below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        v.vibrate(500);
                    }
                }
            } catch (SecurityException e) {
                // Thrown when the vibrate permission is missing; the round still ends without
                // vibration.
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses playback of the audio file.
     */
    public void pausePlayback() {
        // Pauses only mid-round, so a finished or idle view leaves the player alone.
        if (player != null && playing) {
            player.pause();
        }
    }

    /**
     * Resumes playback of the audio file.
     */
    public void resumePlayback() {
        // Resumes only in an unfinished round whose track has not completed.
        if (playing && !completed && !finished && player != null) {
            player.start();
        }
    }

    /**
     * Cleanup the player.
     */
    public void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    /**
     * Set the speed of the piano Tiles based off the percentage of the song that has played.
     *
     * @param appliedSpeed the speed increment amount per acceleration.
     * @param interval     the interval accelerations are applied in percent.
     */
    public void accelerate(float appliedSpeed, int interval) {
        // Adds appliedSpeed once per new positive multiple of interval; interval must be positive.
        // With interval 10, step 1 and base 5: percent 10 gives 6, repeat calls at 10 and a call
        // at 15 change nothing, and 20 gives 7.
        if (percent != lastPercent) {
            if ((percent >= interval) && (percent % interval == 0)) {
                lastPercent = percent;
                speed += appliedSpeed;
            }
        }
        // Logged on every call, whether or not speed changed.
        Log.e("SPEED", String.format("percent %s => speed %s", percent, speed));
    }
}
