/*
 * Main menu screen. It sets the layout, wires six menu views to one shared click listener and
 * places a banner ad. A tap is dispatched by comparing the clicked view with the stored fields.
 * The taps open the live wallpaper picker for the clock service or the settings screen, show the
 * rate, more-apps or disclaimer dialogs, or share the app after a short delay. The ad view is
 * added to its placeholder only once an ad has loaded, and it is paused, resumed and destroyed
 * along with the activity.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.AppPromptDialogs;
import app.font.AppUtils;
import app.font.MessageDialogs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.newdigitalclock.R;

public class DashActivity extends BaseActivity {

    /**
     * Kept as fields so the shared listener can identify the tapped view by reference.
     */
    private LinearLayout startButton, shareButton, settingButton;

    private TextView rateButton, moreAppsButton, disclaimerButton;
    private MessageDialogs dialogs = new MessageDialogs();

    private AdView adView;

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so whether the screen closes depends on the
        // confirmation dialog.
        dialogs.showConfirmDialog(getActivity(), "Rate", "Would you like to give rate this app before exit?", true);
    }

    private ProgressDialog progressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews and setupAds look up their views.
        setContentView(R.layout.activity_dash);
        setupViews();
        setupAds();
    }

    private void setupAds() {
        try {
            final FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // Full-width banner with a fixed height of 250 dp.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));

            // An ad is requested only when a network is available. Offline, the placeholder shows
            // a static promo image instead.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                adView.loadAd(buildAdRequest(getActivity()));
            } else {
                adPlaceholder.setBackgroundResource(R.drawable.promo_banner);
            }

            // Only onAdLoaded acts. The other callbacks are empty, so a failed load leaves the
            // placeholder as it was.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    try {
                        // Clearing the placeholder first means a repeated load event can add the
                        // same ad view again without it still having a parent, which addView would
                        // reject.
                        adPlaceholder.removeAllViews();
                    } catch (Exception e) {
                    }
                    try {
                        adPlaceholder.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // Created once and reused by every share tap.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");

        settingButton = findViewById(R.id.txt_setting);
        startButton = findViewById(R.id.txt_Start);
        shareButton = findViewById(R.id.txt_share);
        rateButton = findViewById(R.id.txt_Rate);
        moreAppsButton = findViewById(R.id.txt_more_app);
        disclaimerButton = findViewById(R.id.txt_disclimer);

        settingButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        moreAppsButton.setOnClickListener(clickListener);
        disclaimerButton.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks are separate ifs, but a view can match only one field, so exactly one
            // branch runs per tap.
            if (v == startButton) {
                try {
                    // Asks the system live wallpaper chooser to preview this app's
                    // ClockLiveWallpaperService. If no activity handles the request, the exception
                    // is only printed.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(getActivity(), ClockLiveWallpaperService.class));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (v == settingButton) {
                Intent i = new Intent(getActivity(), SettingActivity.class);
                startActivity(i);
            }

            if (v == rateButton) {
                trackScreen("3D Digital Clock: Rate");
                AppPromptDialogs appPromptDialogs = new AppPromptDialogs();
                appPromptDialogs.showRateDialog(getActivity(), getPackageName());
            }

            if (v == shareButton) {
                trackScreen("3D Digital Clock: Share");
                progressDialog.show();
                // Shows the progress dialog, then 200 ms later on the main thread dismisses it and
                // starts the share.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.shareApp(getActivity(), getPackageName());
                    }
                }, 200);
            }

            if (v == moreAppsButton) {
                trackScreen("3D Digital Clock: MoreApp");

                AppPromptDialogs appPromptDialogs = new AppPromptDialogs();
                appPromptDialogs.showMoreAppsDialog(getActivity());
            }

            if (v == disclaimerButton) {
                trackScreen("3D Digital Clock: Disclaimer");
                dialogs.showMessageDialog(getActivity(), getString(R.string.DISCLAIMER), getString(R.string.Disclaimer_msg));
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // Releases the ad view before the activity finishes tearing down.
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // The ad is paused before super.onPause and resumed after super.onResume, so it runs
            // only while the activity is in the foreground.
            if (adView != null)
                adView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null)
                adView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
