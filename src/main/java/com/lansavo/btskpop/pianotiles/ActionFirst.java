/*
 * Hosts the single-activity shell that swaps screen fragments into one container and layers a
 * shared popup view over them. On first launch it shows a splash popup, loads remote config,
 * caches it, and then shows an update prompt, asks for ad consent, or starts ads. The home
 * fragment is placed while that config request is still in flight. Back presses are routed between
 * the game screen, the back stack, any open popup and a quit dialog, and the config field drives
 * the store links and the cross-promotion shown there.
 */
package com.lansavo.btskpop.pianotiles;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdSize;
import com.lansavo.btskpop.pianotiles.databinding.MainFragmentBinding;
import com.lansavo.btskpop.pianotiles.databinding.PrivacyBinding;
import com.lansavo.btskpop.pianotiles.databinding.PromoteBinding;
import com.lansavo.btskpop.pianotiles.databinding.SplashBinding;
import com.lansavo.btskpop.pianotiles.databinding.UpdateBinding;
import com.lansavo.btskpop.pianotiles.fragment.BaseFragment;
import com.lansavo.btskpop.pianotiles.fragment.GameFragment;
import com.lansavo.btskpop.pianotiles.fragment.HomeFragment;
import com.lansavo.btskpop.pianotiles.model.Config;
import com.lansavo.btskpop.pianotiles.support.PopupView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Navigation requests from fragments arrive through navigateTo; config and consentInformation are
 * used here but not declared in this class.
 */
public class ActionFirst extends BaseAdActivity implements BaseFragment.FragmentNavigator {

    private FragmentManager fragmentManager;
    private MainFragmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // The startup sequence runs only on a fresh launch; after recreation the fragment manager
        // restores the existing fragment and no config request is sent.
        if(savedInstanceState == null) {
            binding.popup.setContent(R.layout.popup_splash, new PopupView.Binder<SplashBinding>() {
                @Override
                public void onBind(PopupView popup, SplashBinding binder) {
                    binder.logo.setImageDrawable(getResources().getDrawable(getApplicationInfo().icon));
                }
            }).show();

            // The callback runs asynchronously, so the splash popup stays up until one of its
            // branches replaces or hides it.
            AmpliSaya.api.getConfig().enqueue(new Callback<Config>() {
                @Override
                public void onResponse(Call<Config> call, Response<Config> response) {
                    config = response.body();
                    if (config == null) {
                        // A missing body is treated like a network failure; onFailure here ignores
                        // its throwable, so passing null is harmless.
                        onFailure(call, null);
                        return;
                    }
                    AmpliSaya.putObject("config", config);
                    // Storing "0" changes the neo query parameter that AmpliSaya's interceptor
                    // attaches to every later request.
                    AmpliSaya.putString("neo", "0");
                    // A non-empty upd value takes priority: the update popup replaces the splash,
                    // and neither consent nor ads are started on this path.
                    if (!TextUtils.isEmpty(config.upd)) {
                        binding.popup.setContent(R.layout.popup_update, new PopupView.Binder<UpdateBinding>() {
                            @Override
                            public void onBind(PopupView popup, UpdateBinding binder) {
                                binder.update.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openStore(config.upd);
                                    }
                                });
                            }
                        }).show();
                    } else {
                        if (config.ads == null) {
                            binding.popup.hide();
                            return;
                        }
                        // Publisher id taken from the ad unit id ("ca-app-pub-.../...")
                        String adId = TextUtils.isEmpty(config.ads[1]) ? null : config.ads[1].split("/")[0].replace("ca-app-", "");
                        consentInformation.requestConsentInfoUpdate(new String[]{adId}, new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                // The dialog appears only when consent is still unknown and the
                                // user may be in the EEA; otherwise ads start immediately.
                                if (consentStatus == ConsentStatus.UNKNOWN && consentInformation.isRequestLocationInEeaOrUnknown()) {
                                    showConsentDialog();
                                } else {
                                    binding.popup.hide();
                                    initStartApp();
                                    loadAds();
                                }
                            }

                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {
                                // When the update fails, the decision falls back to the consent
                                // status already stored on the device.
                                onConsentInfoUpdated(consentInformation.getConsentStatus());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<Config> call, Throwable t) {
                    Toast.makeText(ActionFirst.this, "Oops! Something went wrong. Try to reopen or check your connection", Toast.LENGTH_LONG).show();
                }
            });
            // The home screen is placed without a back-stack entry, so it is the root that the
            // quit dialog guards.
            navigateTo(HomeFragment.class, false, null);
        }
    }

    /**
     * Creates the fragment reflectively, so target needs an accessible no-argument constructor;
     * instantiation errors are only printed and nothing is shown.
     */
    @Override
    public void navigateTo(Class<? extends Fragment> target, boolean addBackStack, Bundle args) {
        try {
            Fragment fragment = target.newInstance();
            // An empty Bundle is supplied whenever args is null, so getArguments() in the target
            // never returns null.
            fragment.setArguments(args == null ? new Bundle() : args);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(binding.fragment.getId(), fragment);
            // Only back-stack entries get the open transition; a root replacement is committed
            // without animation.
            if (addBackStack) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
            }
            transaction.commit();
            // Runs on every successful navigation, including the initial home placement.
            showInterstitialEveryThird();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while a GameFragment fills the container.
        if (fragmentManager.findFragmentById(binding.fragment.getId()) instanceof GameFragment) return;
        if (fragmentManager.getBackStackEntryCount() > 0) super.onBackPressed();
        else if (binding.popup.isShowing()) {
            if (binding.popup.isDismissable()) binding.popup.hide();
        } else {
            binding.popup.setContent(R.layout.popup_quit, new PopupView.Binder<PromoteBinding>() {
                @Override
                public void onBind(PopupView popup, PromoteBinding binder) {
                    // Without a cps promotion the block is hidden; otherwise entry 0 is the store
                    // target, 1 the title and 2 the icon URL.
                    if (config == null || config.cps == null) {
                        binder.promote.setVisibility(View.GONE);
                    } else {
                        binder.title.setText(config.cps[1]);
                        Glide.with(ActionFirst.this).load(config.cps[2]).into(binder.icon);
                        binder.install.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openStore(config.cps[0]);
                            }
                        });
                    }
                    binder.no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.hide();
                        }
                    });
                    binder.yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Calls the superclass directly, so this override and its quit dialog
                            // are bypassed and the activity closes.
                            ActionFirst.super.onBackPressed();
                        }
                    });
                    // The banner is hidden while the quit dialog is open, and onHidden loads it
                    // again once the dialog is dismissed.
                    showHome();
                }

                @Override
                public void onHidden() {
                    loadAds();
                }
            }).setDismissable(true).show();
        }
    }

    public void loadAds() {
        showBanner(AdSize.SMART_BANNER, binding.banner);
    }

    public void showHome() {
        hideBanner(binding.banner);
    }

    public void onGameStarted() {
        showHome();
    }

    public void onGameFinished() {
        showInterstitialAd();
    }

    public void onResultShown() {
        loadAds();
    }

    /**
     * Strings containing "pub:" open a store search, others a details page by package id; each
     * tries the market scheme first and falls back to the web URL when no app handles it.
     */
    public void openStore(String packageName) {
        if (packageName.contains("pub:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public void shareApp(String text) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The caller's text is prepended directly, so any separating space or newline must already
        // be part of it.
        String sAux = text + "Get " + getString(R.string.app_name) + " on Google Play! https://play.google.com/store/apps/details?id=" + getPackageName();
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "Share"));
    }

    /**
     * Reads config.ppu, so it must run only after config has been loaded.
     */
    public void showConsentDialog() {
        binding.popup.setContent(R.layout.popup_consent, new PopupView.Binder<PrivacyBinding>() {
            @Override
            public void onBind(PopupView popup, PrivacyBinding binder) {
                binder.icon.setImageDrawable(getResources().getDrawable(getApplicationInfo().icon));
                // While consent is still unknown the close button is hidden, leaving only accept
                // or decline.
                binder.close.setVisibility(consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN ? View.GONE : View.VISIBLE);
                binder.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.hide();
                    }
                });
                binder.accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        binding.popup.hide();
                        initStartApp();
                        loadAds();
                    }
                });
                binder.decline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining clears the consent state and the cached config, so the next
                        // launch repeats the whole flow; the activity then closes without asking.
                        consentInformation.reset();
                        AmpliSaya.remove("config");
                        ActionFirst.super.onBackPressed();
                    }
                });
                binder.privacy.setVisibility(TextUtils.isEmpty(config.ppu) ? View.GONE : View.VISIBLE);
                binder.privacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.ppu)));
                    }
                });
            }
        }).show();
    }

    /**
     * Replaces whatever content the shared popup currently holds and returns it, so callers can
     * hide it or change its settings.
     */
    public <B> PopupView showPopup(int layout, PopupView.Binder<B> binder) {
        binding.popup.setContent(layout, binder).show();
        return binding.popup;
    }
}
