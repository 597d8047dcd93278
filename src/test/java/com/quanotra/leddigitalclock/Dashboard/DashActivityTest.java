/*
 * Robolectric tests for the dashboard screen: the action behind each button, the ad slot online
 * and offline, the rate prompt on back, and the label typefaces. start drives the activity to
 * resumed and drains the main looper, so posted work such as loading the banner has already run
 * when the asserts check it. clickButton presses a dialog button, drains the looper again and
 * returns the next activity the dashboard started.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quanotra.newdigitalclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashActivityTest {

    private DashActivity start() {
        DashActivity activity = Robolectric.buildActivity(DashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The shadow typeface records the asset it was made from as its family name, so the check
     * compares font file names.
     */
    private static String typefaceName(TextView view) {
        Typeface typeface = view.getTypeface();
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    private Intent clickButton(AlertDialog dialog, int button, DashActivity activity) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the click started nothing; getNextStartedActivity also takes the intent
        // off the queue, so a second call returns a later one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsItsButtonsAndTheBannerOnceLoaded() {
        DashActivity activity = start();
        for (int id : new int[]{R.id.txt_Start, R.id.txt_setting, R.id.txt_share, R.id.txt_Rate, R.id.txt_more_app, R.id.txt_disclimer}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        FrameLayout slot = activity.findViewById(R.id.fl_adplaceholder);
        // With Robolectric's default network, the slot holds just the AdView.
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void offlineTheAdSlotShowsThePromoBanner() {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both mobile and wifi network info leaves the device offline. This has to happen
        // before start, because the slot is filled while the activity starts.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        FrameLayout slot = start().findViewById(R.id.fl_adplaceholder);
        // Offline, the slot gets the promo drawable as its background and no child views.
        assertEquals(R.drawable.promo_banner, shadowOf(slot.getBackground()).getCreatedFromResId());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void startOpensTheLiveWallpaperChooserForThisService() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_Start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The chooser is pointed at this app's own wallpaper service component.
        assertEquals(new ComponentName(activity, ClockLiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAsksThenOpensTheStorePage() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_Rate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RATE", shadowOf(dialog).getTitle());
        Intent intent = clickButton(dialog, AlertDialog.BUTTON_POSITIVE, activity);
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void shareWaitsThenOpensAChooserWithTheStoreLink() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_share).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // 200 ms is enough for the wait dialog to close and for the chooser to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(wait.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the shared text is checked: the store details query for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void moreAppsAsksThenSearchesThePublisher() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_more_app).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More Apps", shadowOf(dialog).getTitle());
        assertEquals("market://search?q=pub:SampleStudio", clickButton(dialog, AlertDialog.BUTTON_POSITIVE, activity).getDataString());
    }

    @Test
    public void disclaimerShowsTheTitleAndMessageFromTheStrings() {
        DashActivity activity = start();
        activity.findViewById(R.id.txt_disclimer).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.DISCLAIMER), dialog.getTitle());
        assertEquals(activity.getString(R.string.Disclaimer_msg), dialog.getMessage());
    }

    @Test
    public void backAsksToRateBeforeLeaving() {
        DashActivity activity = start();
        activity.onBackPressed();
        // First back: the positive button opens the store page and the activity stays. Second
        // back: the negative button finishes it.
        Intent yes = clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE, activity);
        assertEquals("market://details?id=" + activity.getPackageName(), yes.getDataString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void labelsUseTheOldStandardFaces() {
        DashActivity activity = start();
        assertEquals("OldStandard-Regular.ttf", typefaceName(activity.findViewById(R.id.txt_Rate)));
        // Start is a LinearLayout whose first child is the label in the bold face.
        LinearLayout startButton = activity.findViewById(R.id.txt_Start);
        assertEquals("OldStandard-Bold.ttf", typefaceName((TextView) startButton.getChildAt(0)));
    }
}
