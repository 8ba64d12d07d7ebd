/*
 * Shows a pager of songs from the "songs" argument. Each page shows the song's 1-based position,
 * title, stored best score and stars. If the list is empty, it fetches songs from the API, fills
 * the adapter and arguments, then builds the pager. Start downloads the selected song's mp3 into
 * internal storage when it is missing, gives the song a FileProvider URI and navigates to
 * GameFragment with it. Rate, share and about go through the ActionFirst host. currentIndex
 * follows the selected page and is saved under "current_song" when Start is pressed.
 */
package com.lansavo.btskpop.pianotiles.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lansavo.btskpop.pianotiles.AmpliSaya;
import com.lansavo.btskpop.pianotiles.R;
import com.lansavo.btskpop.pianotiles.databinding.AboutBinding;
import com.lansavo.btskpop.pianotiles.databinding.MenuBinding;
import com.lansavo.btskpop.pianotiles.databinding.SongBinding;
import com.lansavo.btskpop.pianotiles.model.Song;
import com.lansavo.btskpop.pianotiles.support.ItemPagerAdapter;
import com.lansavo.btskpop.pianotiles.support.PopupView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

	private List<Song> songs;
	private MenuBinding binding;
	private ItemPagerAdapter<Song, SongBinding> adapter;
	private int currentIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
		songs = getArguments().getParcelableArrayList("songs");
		// Restores the last started page; setupPager applies it with setCurrentItem.
		currentIndex = AmpliSaya.getInt("current_song", 0);

		adapter = new ItemPagerAdapter<Song, SongBinding>(R.layout.item_song, songs) {
            @Override
            public void bindItem(SongBinding bind, Song item, int index) {
                // Re-reads best and stars from storage on every bind, so results saved by
                // GameFragment can appear when pages are bound again.
                item.best = AmpliSaya.getInt("best" + item.id, 0);
                item.stars = AmpliSaya.getInt("stars" + item.id, 0);
                // Shows a 1-based position: index 0 with title X reads "1 - X".
                bind.title.setText(String.format("%s - %s", index + 1, item.title));
                bind.best.setText(String.valueOf(item.best));
                bind.star1.setImageResource(R.drawable.ic_star_line);
                bind.star2.setImageResource(R.drawable.ic_star_line);
                bind.star3.setImageResource(R.drawable.ic_star_line);
                if (item.stars >= 1) bind.star1.setImageResource(R.drawable.ic_star_fill);
                if (item.stars >= 2) bind.star2.setImageResource(R.drawable.ic_star_fill);
                if (item.stars >= 3) bind.star3.setImageResource(R.drawable.ic_star_fill);

                // Tags the page root with the song id. The Start handler and the download failure
                // use findViewWithTag with this id to reach the page's loading view.
                bind.getRoot().setTag(item.id);
            }
        };

        // With no songs, Start is hidden and songs are fetched in the background. setupPager shows
        // Start again only if the fetched list is non-empty.
        if (adapter.getCount() == 0) {
            binding.start.setVisibility(View.GONE);
            AmpliSaya.api.getSongs().enqueue(new Callback<List<Song>>() {
                @Override
                public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                    songs = response.body();
                    adapter.setItems(songs);
                    setupPager();

                    // Writes the fetched list back into the arguments, so a recreated view finds
                    // songs and skips the fetch.
                    getArguments().putParcelableArrayList("songs", (ArrayList<? extends Parcelable>) songs);
                }

                @Override
                public void onFailure(Call<List<Song>> call, Throwable t) {
                    // A failed fetch is only logged and toasted; Start stays hidden and the pager
                    // gets no adapter.
                    Log.e("DATA", t.getMessage());
                    Toast.makeText(getContext(), "Oops! something went wrong while fetching data", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            setupPager();
        }


		binding.start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Start shrinks itself away and shows the current page's loading view.
				// beginFakeDrag makes the pager swallow real swipes during loading, so
				// currentIndex stays on the chosen song.
				view.animate().scaleX(0f).scaleY(0f).setDuration(200).start();
				binding.pager.findViewWithTag(songs.get(currentIndex).id).findViewById(R.id.loading)
						.setVisibility(
						View.VISIBLE);
				binding.pager.beginFakeDrag();
                prepareSong(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("song", songs.get(currentIndex));
                        // This runs only once the mp3 exists, either at once or after a successful
                        // download. It pushes the game onto the back stack, then hides the loading
                        // view and ends the fake drag.
                        navigator.navigateTo(GameFragment.class, true, bundle);
                        binding.pager.findViewWithTag(songs.get(currentIndex).id).findViewById(
                                R.id.loading)

                                .setVisibility(View.GONE);
                        binding.pager.endFakeDrag();
                    }
                });
                // Saved as soon as Start is pressed, before any download finishes.
                AmpliSaya.putInt("current_song", currentIndex);
			}
		});

		binding.rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openStore(activity.getPackageName());
			}
		});

		binding.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.shareApp("I love playing this piano games. Let's play, surely you will love it. " +
						"");
			}
		});

		binding.about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showPopup(R.layout.popup_about, new PopupView.Binder<AboutBinding>() {
					@Override
					public void onBind(final PopupView popup, AboutBinding binding) {
						binding.icon.setImageDrawable(getResources().getDrawable(activity.getApplicationInfo().icon));
						binding.version.setText(String.format("v%s", "1.0"));
						binding.rate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								activity.openStore(activity.getPackageName());
							}
						});
						// The privacy link shows only when the host config has a non-empty ppu.
						// The consent entry shows only when the consent information places the
						// user in the EEA or an unknown location.
						binding.privacy.setVisibility(TextUtils.isEmpty(activity.config.ppu) ? View.GONE : View.VISIBLE);
						binding.privacy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.config.ppu)));
							}
						});
						binding.consent.setVisibility(activity.consentInformation.isRequestLocationInEeaOrUnknown() ? View.VISIBLE : View.GONE);
						binding.consent.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								activity.showConsentDialog();
							}
						});

						binding.close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popup.hide();
							}
						});


					}
				}).setDismissable(true);
			}
		});
		return binding.getRoot();
	}

	private void setupPager() {
		float dens = this.getResources().getDisplayMetrics().density;
		// With density d, the margin is 8d and the padding 24d. That gives a 32d px side offset,
		// so neighbouring pages peek in on both sides.
		final int margin = (int) (8 * dens);

		int padding = (int) (24 * dens);
		final int offset = padding + margin;
		Point real = new Point();
		this.activity.getWindowManager().getDefaultDisplay().getSize(real);
		// ViewPager reports a page's transform position from the scroll origin in units of the
		// padded width, so the centred page reports about offset / (width - 2 * offset). The
		// display width stands in for the pager width. For example, at density 2 and 1080 px, 64 /
		// 952 ≈ 0.067.
		final float offCurrent = offset / ((real.x - offset * 2f));
		binding.pager.setPageMargin(margin);
		binding.pager.setPadding(offset, 0, offset, 0);
		binding.pager.setClipToPadding(false);
		// pages shrink vertically the farther they are from the centred position
		binding.pager.setPageTransformer(false, new ViewPager.PageTransformer() {

			private float minScale = 0.8F;

			@Override
			public void transformPage(View view, float f) {
				// Scale falls linearly from 1 at the centre to 0.8 one page away. For example, a
				// distance of 0.5 gives 1 - 0.2 * 0.5 = 0.9.
				float y = Math.abs(f - offCurrent);
				if (y >= 1) view.setScaleY(minScale);
				else view.setScaleY(1 + (minScale - 1) * (Math.abs(f - offCurrent)));
			}
		});
		binding.pager.setAdapter(adapter);
		binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Called after the adapter is set so the saved page is shown; the listener above then
		// keeps currentIndex in step with swipes.
		binding.pager.setCurrentItem(currentIndex);
		binding.start.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
	}

	// downloads the current song unless it is already stored, then runs the callback
	private void prepareSong(final Runnable callback) {
	    // Names the file by song id in internal storage, so id 12 becomes files/12.mp3. The
	    // "<package>.provider" URI is stored in the song's path before any download, so
	    // GameFragment gets the same path whether or not a download was needed.
	    final File file = new File(getContext().getFilesDir() + "/" + songs.get(currentIndex).id + ".mp3");
        songs.get(currentIndex).path = FileProvider.getUriForFile(getContext(),
                getContext().getPackageName() + ".provider",
                file);

        if (!file.exists()) {
            AmpliSaya.api.fetchFile(this.songs.get(this.currentIndex).src).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A missing body goes through the same failure handling as a network error,
                    // with a null throwable.
                    if (response.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // Reads the whole body into memory and writes it at once; the finally
                            // block closes the stream even when the write throws.
                            out.write(response.body().bytes());
                        } finally {
                            out.close();
                        }
                        callback.run();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deletes a partly written file, so the exists check does not treat it as
                        // a stored song on the next Start.
                        file.delete();
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Undoes the Start press: hides the loading view, ends the fake drag and grows
                    // Start back to full size.
                    Toast.makeText(getContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    binding.pager.findViewWithTag(songs.get(currentIndex).id).findViewById(R.id.loading)
                            .setVisibility(View.GONE);
                    binding.pager.endFakeDrag();
                    binding.start.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            });
        } else {
            callback.run();
        }


    }

	@Override
	public void onResume() {
		super.onResume();
		// Notifies the adapter when returning, for example from a game, so bindItem can re-read
		// the stored best and stars.
		this.adapter.notifyDataSetChanged();
	}
}
