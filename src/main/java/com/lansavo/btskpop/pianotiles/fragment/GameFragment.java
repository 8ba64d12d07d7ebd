/*
 * Plays one song on a PianoView and handles the piano's callbacks. onReset reloads the stored best
 * score and stars and slides the start panel up. onStart slides the panel away and tells the
 * activity. Each score update refreshes the score and progress and speeds the piano up. onFinished
 * grows a result label, then after 800 ms shows a score popup that stores the better stars and
 * best score. The song comes from the "song" argument, and the lifecycle hooks pause, resume and
 * release the piano's player.
 */
package com.lansavo.btskpop.pianotiles.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lansavo.btskpop.pianotiles.AmpliSaya;
import com.lansavo.btskpop.pianotiles.R;
import com.lansavo.btskpop.pianotiles.databinding.GameBinding;
import com.lansavo.btskpop.pianotiles.databinding.ScoreBinding;
import com.lansavo.btskpop.pianotiles.model.Song;
import com.lansavo.btskpop.pianotiles.support.PianoView;
import com.lansavo.btskpop.pianotiles.support.PopupView;

public class GameFragment extends BaseFragment implements PianoView.Listener {

	private Song song;
	private GameBinding binding;
	private ObjectAnimator rotate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView reads fields of song directly, so a "song" parcelable in the arguments is a
		// precondition for building the view.
		if (getArguments() != null) song = getArguments().getParcelable("song");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game, container, false);
		// Passes this fragment as the PianoView.Listener, so the piano drives the callback
		// overrides below.
		binding.piano.load(this.song.path, this.song.speed, false, this);
		binding.title.setText(this.song.title);

		return binding.getRoot();
	}

	@Override
	public void onReset() {
		// Stored values are keyed by song id and default to 0. For example, id 7 reads "best7" and
		// "stars7". onFinished compares against these values later.
		this.song.best = AmpliSaya.getInt("best" + this.song.id, 0);
		this.song.stars = AmpliSaya.getInt("stars" + this.song.id, 0);

		this.binding.best.setText(String.format("Best Score: %s", this.song.best));

		// Puts the panel's top at the root's bottom edge, then lifts it by its own height over 500
		// ms so it ends flush with the bottom.
		this.binding.startView.setY(this.binding.getRoot().getBottom());
		this.binding.startView.animate()
				.translationYBy(-this.binding.startView.getHeight())
				.setDuration(500)
				.start();

		// Collapses the result label to zero. onFinished adds 2 per axis with scaleXBy and
		// scaleYBy, so the label ends at scale 2 only if this reset ran first.
		this.binding.doneView.setScaleX(0f);
		this.binding.doneView.setScaleY(0f);
	}

	@Override
	public void onStart() {
		// Moves the panel down by its height, which undoes the lift from onReset.
		this.binding.startView.animate()
				.translationYBy(this.binding.startView.getHeight())
				.setDuration(800)
				.start();
		this.activity.onGameStarted();
	}

	@Override
	public void onScoreUpdated(int score, int progress) {
		this.binding.scoreView.setText(String.valueOf(score));
		this.binding.progressView.setProgress(progress);
		// Requests a speed-up on every score update, so the piano accelerates as the score grows.
		this.binding.piano.accelerate(0.5f, 10);
	}

	@Override
	public void onFinished(final int score, final int percent, final boolean mistake) {
		final String label;

		// A run with no mistake always gets "YOU ARE BEST!". With a mistake, anything above 85
		// percent gets "SO CLOSE!" (86 qualifies), and 85 or less gets "GAME OVER!".
		if (!mistake)
			label = "YOU ARE BEST!";
		else if (percent > 85) label = "SO CLOSE!";
		else label = "GAME OVER!";

		binding.doneView.setText(label);
		binding.doneView.animate()
				.scaleXBy(2f)
				.scaleYBy(2f)
				.setDuration(1000)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						activity.onGameFinished();
						// After the 1 s growth ends, the activity is told the game finished, and
						// the popup is filled and shown 800 ms later.
						binding.popup.postDelayed(new Runnable() {
							@Override
							public void run() {
								binding.popup.setContent(R.layout.popup_done, new PopupView.Binder<ScoreBinding>() {
									@Override
									public void onBind(final PopupView popup, ScoreBinding binding) {
										// Spins the light image one full turn every 6 s, forever,
										// on a hardware layer. The animator is kept in the rotate
										// field so replay and onDestroy can cancel it.
										rotate = ObjectAnimator.ofFloat(binding.light, "rotation",
												0f, 360f);
										rotate.setInterpolator(new AccelerateDecelerateInterpolator());
										rotate.setDuration(6000);
										rotate.setRepeatCount(ObjectAnimator.INFINITE);
										binding.light.setLayerType(View.LAYER_TYPE_HARDWARE, null);
										rotate.start();

										int stars = 0;

										binding.title.setText(song.title);
										binding.score.setText(String.valueOf(score));
										// Shows the higher of the stored best and this score,
										// which matches the value saved below.
										binding.best.setText(String.format("Best Score: %s", Math.max(song.best,
												score)));

										// All three stars are reset to outline first, so only the
										// stars this run earns are filled.
										binding.star1.setImageResource(R.drawable.ic_star_line);
										binding.star2.setImageResource(R.drawable.ic_star_line);
										binding.star3.setImageResource(R.drawable.ic_star_line);

										// Above 15 percent gives 1 star, above 55 gives 2, and 3
										// only above 85 with no mistake. For example, 90 percent
										// with a mistake gives 2 stars.
										if (percent > 15) {
											stars = 1;
											binding.star1.setImageResource(R.drawable.ic_star_fill);
										}
										if (percent > 55) {
											stars = 2;
											binding.star2.setImageResource(R.drawable.ic_star_fill);
										}

										if (percent > 85 && !mistake) {
											stars = 3;
											binding.star3.setImageResource(R.drawable.ic_star_fill);
										}

										// Both stored values can only rise, because each key keeps
										// the max of the value read in onReset and this result.
										AmpliSaya.putInt("stars" + song.id, Math.max(song.stars, stars));
										AmpliSaya.putInt("best" + song.id, Math.max(song.best, score));

										binding.replay.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Replay stops the spinning light and resets the
												// piano, then hides the popup 50 ms later.
												rotate.cancel();
												GameFragment.this.binding.piano.reset();
												popup.postDelayed(new Runnable() {
													@Override
													public void run() {
														popup.hide();
													}
												}, 50);
											}
										});

										binding.back.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// getFragmentManager returns null once the fragment
												// is detached, hence the check before popping back
												// to the menu.
												if (getFragmentManager() != null) getFragmentManager().popBackStack();
											}
										});

										binding.share.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												activity.shareApp(String.format(
														"Lets play %s song piano game with me. ", song.title));
											}
										});
										activity.onResultShown();
									}
								}).show();
							}
						}, 800);
					}
				}).start();
	}

	@Override
	public void onPause() {
		// Pausing before super.onPause and resuming after super.onResume keeps playback to the
		// time the fragment is resumed.
		this.binding.piano.pausePlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.binding.piano.resumePlayback();
	}

	@Override
	public void onDestroy() {
		// rotate stays null if no result popup was ever bound, hence the check.
		this.binding.piano.releasePlayer();
		if (rotate != null) rotate.cancel();
		super.onDestroy();
	}
}
