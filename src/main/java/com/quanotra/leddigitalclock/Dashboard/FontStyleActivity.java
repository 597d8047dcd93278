/*
 * Lists the font styles for the clock and stores the chosen one. It builds thirteen entries with
 * generated file names and hands them to the adapter. On a tap it saves the selected entry's file
 * name in preferences and closes the screen. A banner sits in a container that is hidden while
 * offline and shown once an ad loads.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.font.AppUtils;
import app.font.PrefUtils;

import app.clock.common.adapter.FontAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.newdigitalclock.R;

import java.util.ArrayList;

public class FontStyleActivity extends BaseActivity {

    private FontAdapter adapter;
    private ListView listView;
    private ArrayList<FontStyle> fontStyles = new ArrayList<>();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);

        setupAds();
        listView = findViewById(R.id.lv_Categories);
        adapter = new FontAdapter(getActivity());
        listView.setAdapter(adapter);
        loadFontStyles();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The entry is read through adapter.getItem and its file name is saved, so
                    // tapping the fourth row saves f3.ttf under PREF_TextStyle. A failure is only
                    // printed and leaves the screen open.
                    PrefUtils.putString(getActivity(), "PREF_TextStyle", adapter.getItem(position).fileName);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFontStyles() {
        // Generates f0.ttf through f12.ttf. For example, i = 0 gives f0.ttf with the title Style
        // 1. The titles and descriptions are dropped by FontStyle, so only the file names are
        // kept.
        for (int i = 0; i < 13; i++) {
            FontStyle item = new FontStyle("XYZ", "f" + i + ".ttf",
                    "Style " + (i + 1), "Style " + (i + 1));
            fontStyles.add(item);
        }
        adapter.setItems(fontStyles);
    }

    private void setupAds() {
        final LinearLayout adContainer = findViewById(R.id.layout);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        // The request is issued even offline; only the container's visibility depends on the
        // network check.
        adView.loadAd(buildAdRequest(getActivity()));
        adContainer.addView(adView);

        // Offline, the container is hidden, and the listener below makes it visible if an ad does
        // load.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            adContainer.setVisibility(View.GONE);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // in the foreground.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
}
