/*
 * Lets the user pick a date format. It reads pattern strings from a resource array, formats the
 * current time with each pattern to give a sample, and hands the rows to the list adapter. Tapping
 * a row stores that row's pattern in preferences and closes the screen. A standard banner sits in
 * a container that is hidden while offline and shown again once an ad loads.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.font.AppUtils;
import app.font.PrefUtils;

import app.clock.common.adapter.CategoryAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.newdigitalclock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateFormatActivity extends BaseActivity {

    private CategoryAdapter adapter;
    private ListView listView;

    /**
     * The click handler indexes this list by row position, so it must stay in the order given to
     * the adapter.
     */
    private ArrayList<DateFormatItem> dateFormats = new ArrayList<>();

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_format);

        setupAds();

        listView = findViewById(R.id.lv_Categories);
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);

        loadDateFormats();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The raw pattern is saved, not the formatted sample. A failure here is only
                    // printed and leaves the screen open.
                    PrefUtils.putString(getActivity(), "3D Digital Clock: PREF_DATEFORMAT", dateFormats.get(position).pattern);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        trackScreen("3D Digital Clock: DateFormatActivity");
    }

    private void loadDateFormats() {
        // One Calendar snapshot serves every row, so all samples show the same moment.
        Calendar calendar = Calendar.getInstance();
        String[] date_format_array = getResources().getStringArray(R.array.array_date_format);
        for (int i = 0; i < date_format_array.length; i++) {
            // Uses the default locale. A malformed pattern in the array throws
            // IllegalArgumentException here, which is not caught, during onCreate.
            SimpleDateFormat sdf = new SimpleDateFormat(date_format_array[i]);
            DateFormatItem item = new DateFormatItem(sdf.format(calendar.getTime()), date_format_array[i]);
            dateFormats.add(item);
        }
        adapter.setItems(dateFormats);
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
        // The ad is paused before super.onPause and resumed after super.onResume.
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
