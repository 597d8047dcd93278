/*
 * Base activity that records the screen width on creation and builds the ad request its subclasses
 * load into their banners. The first buildAdRequest call builds and caches the request, and later
 * calls on the same instance return the cached one.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.Activity;
import android.os.Bundle;

import app.font.AppConstants;
import app.font.AppUtils;
import app.font.DebugLog;

import com.google.ads.mediation.admob.AdMobAdapter;

public class BaseActivity extends Activity {

    // Screen tracking does nothing.
    public void trackScreen(String name) {
    }

    public Activity getActivity() {
        return BaseActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure is only printed, so the stored width keeps whatever value it held
            // before.
            AppConstants.screenWidth = AppUtils.getScreenWidth(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Instance field, so each activity builds its own request the first time it asks.
     */
    private com.google.android.gms.ads.AdRequest adRequest = null;

    // The ad request is built once and reused afterwards.
    public com.google.android.gms.ads.AdRequest buildAdRequest(Activity activity) {

        if (adRequest == null) {
            try {
                DebugLog.log("AdRequest", "NEW");
                Bundle extras = new Bundle();
                // Extras for the ad adapter: the request is not tagged as under the age of
                // consent, and ad content is capped at rating G.
                extras.putBoolean("tag_for_under_age_of_consent", false);
                extras.putString("max_ad_content_rating", "G");
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                builder.i(false);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                builder.addTestDevice("CC322FAEE0902CA1C734FB9337AB3691");
                builder.addTestDevice("30B54DE66B545A5231C86F1E4FB3FA0B");
                // If building throws, the field stays null and null is returned; the next call
                // tries to build again.
                adRequest = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            DebugLog.log("AdRequest", "OLD");
        }
        return adRequest;
    }
}
