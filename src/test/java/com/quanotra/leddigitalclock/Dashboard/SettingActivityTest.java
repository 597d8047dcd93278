/*
 * Robolectric tests drive SettingActivity and its two pickers, FontStyleActivity and
 * DateFormatActivity, by clicks and check both the stored preferences and the views. Each test
 * seeds preferences with save before start builds the activity, since the screen shows them from
 * setup on. Picks in dialogs go through pickColor and setTime on the latest dialog. The ad stubs
 * post their loads to the main looper, so start drains it and the ad test steps it by hand.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.font.AppConstants;
import app.font.AppUtils;
import app.font.PrefUtils;

import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.newdigitalclock.R;

import material.Slider;
import material.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Unlike the other keys here, the date pattern key carries a prefix, so seeding and checking
     * share this one constant.
     */
    private static final String DATE_KEY = "3D Digital Clock: PREF_DATEFORMAT";

    @Before
    public void resetCount() {
        // AppConstants.adCount is static and outlives a test, so it goes back to 1 before each
        // one; the ad test counts its clicks from this value.
        AppConstants.adCount = 1;
    }

    /**
     * Picks the PrefUtils setter by runtime type; anything not Integer or Boolean, null included,
     * is cast to String, so a Long or Float would throw ClassCastException.
     */
    private static void save(String key, Object value) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        if (value instanceof Integer) {
            PrefUtils.putInt(context, key, (Integer) value);
        } else if (value instanceof Boolean) {
            PrefUtils.putBoolean(context, key, (Boolean) value);
        } else {
            PrefUtils.putString(context, key, (String) value);
        }
    }

    /**
     * Runs the activity through create, start, resume and visible, then drains the main looper so
     * tasks posted during setup, such as the ad stubs' load callbacks, have run.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingActivity start() {
        return start(SettingActivity.class, null);
    }

    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Family name Robolectric recorded for the view's typeface; the tests compare it with a font
     * file name such as f3.ttf.
     */
    private static String face(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row with this label in the newest AlertDialog, which the ColorPickerDialog stub
     * fills from its NAMES; an unknown label makes indexOf return -1.
     */
    private static void pickColor(String name) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf(name));
    }

    /**
     * The positive button is what makes TimePickerDialog report the time to the activity's
     * listener; updateTime alone only moves the picker.
     */
    private static void setTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void settingsShowTheSavedValues() {
        save("PREF_TEXTCOLOR", Color.BLUE);
        save("PREF_BGCOLOR", Color.RED);
        save("PREF_TextSize", 123);
        save("PREF_IS24HOUR", true);
        save("PREF_TextGlow", false);
        save("PREF_TextStyle", "f3.ttf");
        save(DATE_KEY, "yyyy-MM-dd");
        SettingActivity activity = start();
        assertEquals(Color.BLUE, colorOf(activity.findViewById(R.id.frame_text_color)));
        assertEquals(Color.RED, colorOf(activity.findViewById(R.id.frame_bg_color)));
        assertEquals(123, ((Slider) activity.findViewById(R.id.slider_text_size)).getProgress());
        assertTrue(((Switch) activity.findViewById(R.id.switch_Hour)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_glow)).isChecked());
        // switch_flare was not seeded, so this checks that flare defaults to on.
        assertTrue(((Switch) activity.findViewById(R.id.switch_flare)).isChecked());
        // With 24-hour mode on the sample reads 13:00; the 12-hour form is checked in the switch
        // test.
        assertEquals("13:00", text(activity, R.id.txt_24hour));
        assertEquals("f3.ttf", face(activity.findViewById(R.id.txt_data)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(activity, R.id.txt_date_format));
    }

    @Test
    public void setWallpaperRowOpensTheChooserForThisService() {
        SettingActivity activity = start();
        activity.findViewById(R.id.lin_lay_setWalllpaper).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The chooser must come with this app's ClockLiveWallpaperService preselected through the
        // component extra.
        assertEquals(new ComponentName(activity, ClockLiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void rateFallsBackToTheWebPageWhereNoStoreAnswers() {
        SettingActivity activity = start();
        HostHelper.installBrowser(activity);
        activity.findViewById(R.id.txt_Rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void textColourIsPickedStoredAndShown() {
        SettingActivity activity = start();
        activity.findViewById(R.id.lin_lay_textColor).performClick();
        pickColor("Blue");
        assertEquals(Color.BLUE, PrefUtils.getInt(activity, "PREF_TEXTCOLOR", 0));
        assertEquals(Color.BLUE, colorOf(activity.findViewById(R.id.frame_text_color)));
    }

    @Test
    public void backgroundColourIsStoredOpaque() {
        SettingActivity activity = start();
        activity.findViewById(R.id.lin_lay_bgColor).performClick();
        pickColor("Transparent");
        // Transparent is stored as opaque Color.BLACK while the swatch shows Color.TRANSPARENT, so
        // the preference and the view are checked separately.
        assertEquals(Color.BLACK, PrefUtils.getInt(activity, "PREF_BGCOLOR", 0));
        assertEquals(Color.TRANSPARENT, colorOf(activity.findViewById(R.id.frame_bg_color)));
    }

    @Test
    public void textSizeSliderSpansTheScreenWidthAndStoresItsPosition() {
        SettingActivity activity = start();
        Slider slider = activity.findViewById(R.id.slider_text_size);
        // The range runs from 0 to the width AppUtils reports, and the stored value is the raw
        // position: 77 stays 77.
        assertEquals(AppUtils.getScreenWidth(activity), slider.getMax());
        slider.setProgress(77);
        assertEquals(77, PrefUtils.getInt(activity, "PREF_TextSize", 0));
    }

    @Test
    public void eachSwitchStoresItsSettingAnd24HourChangesTheSample() {
        SettingActivity activity = start();
        int[] ids = {R.id.switch_glow, R.id.switch_flare, R.id.switch_auto_change, R.id.switch_Hour,
                R.id.switch_Second, R.id.switch_date, R.id.switch_day_week};
        String[] keys = {"PREF_TextGlow", "PREF_Flare", "PREF_ISNIGHT_MODE", "PREF_IS24HOUR",
                "PREF_IS_SECOND_SHOW", "PREF_IS_DATE_SHOW", "PREF_IS_DAYWEEK_SHOW"};
        for (int i = 0; i < ids.length; i++) {
            Switch toggle = activity.findViewById(ids[i]);
            boolean before = toggle.isChecked();
            toggle.performClick();
            // getBoolean falls back to before, so a switch that stored nothing reads back
            // unchanged and fails; the key names that switch in the message.
            assertEquals(keys[i], !before, PrefUtils.getBoolean(activity, keys[i], before));
        }
        // The loop clicked switch_Hour once and the sample reads 13:00, so 24-hour mode is now on;
        // one more click gives the 12-hour 1:00 pm.
        assertEquals("13:00", text(activity, R.id.txt_24hour));
        activity.findViewById(R.id.switch_Hour).performClick();
        assertEquals("1:00 pm", text(activity, R.id.txt_24hour));
    }

    @Test
    public void fontStyleListsEachFaceAndThePickReachesThePreview() {
        SettingActivity settings = start();
        settings.findViewById(R.id.lin_lay_FontActivity).performClick();
        // Robolectric only records the intent, so the test launches the picker itself with it.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        FontStyleActivity fonts = start(FontStyleActivity.class, intent);
        ListView list = fonts.findViewById(R.id.lv_Categories);
        // Thirteen rows, f0.ttf to f12.ttf in order, each showing the Text_Default sample in its
        // own face.
        assertEquals(13, list.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals("f" + i + ".ttf", face(row));
            assertEquals(fonts.getString(R.string.Text_Default), row.getText().toString());
        }
        list.performItemClick(null, 4, 4);
        assertEquals("f4.ttf", PrefUtils.getString(fonts, "PREF_TextStyle", null));
        assertTrue(fonts.isFinishing());
        // The result is RESULT_CANCELED with no data, yet the preview changes, so it must come
        // from what the picker stored, not from the result.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("f4.ttf", face(settings.findViewById(R.id.txt_data)));
    }

    @Test
    public void dateFormatListsSamplesOfNowAndThePickReachesTheSettings() {
        SettingActivity settings = start();
        settings.findViewById(R.id.lin_lay_dateFormatActivity).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        DateFormatActivity formats = start(DateFormatActivity.class, intent);
        ListView list = formats.findViewById(R.id.lv_Categories);
        String[] patterns = formats.getResources().getStringArray(R.array.array_date_format);
        // Rows come from array_date_format, each shown as the current date in its pattern.
        assertEquals(patterns.length, list.getAdapter().getCount());
        for (int i = 0; i < patterns.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(new SimpleDateFormat(patterns[i]).format(new Date()), row.getText().toString());
        }
        list.performItemClick(null, 3, 3);
        assertEquals(patterns[3], PrefUtils.getString(formats, DATE_KEY, null));
        assertTrue(formats.isFinishing());
        shadowOf(settings).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // As with fonts, a cancelled result with no data is enough for the row to show the pattern
        // stored at index 3.
        assertEquals(new SimpleDateFormat(patterns[3]).format(new Date()), text(settings, R.id.txt_date_format));
    }

    @Test
    public void nightSettingsStoreTheColourAndAcceptOnlyNightTimes() {
        SettingActivity activity = start();
        activity.findViewById(R.id.txt_night_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.frame_night_color).performClick();
        pickColor("Transparent");
        assertEquals(Color.BLACK, PrefUtils.getInt(activity, "PREF_NIGHTCOLOR", 0));

        dialog.findViewById(R.id.txt_from_time).performClick();
        // 17:59 lies just before the 6 PM start of the allowed range, so a toast explains it and
        // PREF_FROM_NIGHT_HOUR stays unset, read back as the -1 fallback.
        setTime(17, 59);
        assertEquals("Please select Time Between 6 PM To 12 AM", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, PrefUtils.getInt(activity, "PREF_FROM_NIGHT_HOUR", -1));
        dialog.findViewById(R.id.txt_from_time).performClick();
        setTime(19, 15);
        assertEquals(19, PrefUtils.getInt(activity, "PREF_FROM_NIGHT_HOUR", -1));
        assertEquals(15, PrefUtils.getInt(activity, "PREF_FROM_NIGHT_MIN", -1));
        // The accepted start shows in 12-hour form with a leading zero: 19:15 becomes 07:15 PM.
        assertEquals("07:15 PM", ((TextView) dialog.findViewById(R.id.txt_from_time)).getText().toString());

        dialog.findViewById(R.id.txt_to_time).performClick();
        // The end must fall before 6 AM: 6:00 is refused, 5:59 accepted.
        setTime(6, 0);
        assertEquals("Please select Time Between 12 AM To 6 AM", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, PrefUtils.getInt(activity, "PREF_TO_NIGHT_HOUR", -1));
        dialog.findViewById(R.id.txt_to_time).performClick();
        setTime(5, 59);
        assertEquals(5, PrefUtils.getInt(activity, "PREF_TO_NIGHT_HOUR", -1));
        assertEquals(59, PrefUtils.getInt(activity, "PREF_TO_NIGHT_MIN", -1));

        dialog.findViewById(R.id.txt_done).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.txt_night_setting).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.img_cancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void resetRemovesTheSettingsAndShowsTheDefaults() {
        save("PREF_TEXTCOLOR", Color.BLUE);
        save("PREF_IS24HOUR", true);
        save("PREF_TextStyle", "f3.ttf");
        SettingActivity activity = start();
        activity.findViewById(R.id.txt_reset).performClick();
        // Reset removes the key instead of writing a default, so getInt returns the -1 fallback.
        assertEquals(-1, PrefUtils.getInt(activity, "PREF_TEXTCOLOR", -1));
        // The views fall back to their defaults: green swatch, 12-hour mode and the first font,
        // f0.ttf.
        assertEquals(Color.GREEN, colorOf(activity.findViewById(R.id.frame_text_color)));
        assertFalse(((Switch) activity.findViewById(R.id.switch_Hour)).isChecked());
        assertEquals("f0.ttf", face(activity.findViewById(R.id.txt_data)));
        assertEquals("Reset successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everySixthAdOpportunityShowsTheInterstitialAfterAWait() {
        SettingActivity activity = start();
        // The field is read by reflection; it is already loaded because start drained the looper
        // that runs the stub's posted load.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitial.isLoaded());
        int[] switches = {R.id.switch_glow, R.id.switch_flare, R.id.switch_Second, R.id.switch_date};
        for (int id : switches) {
            activity.findViewById(id).performClick();
        }
        // Counting from adCount 1, these four clicks stay below the threshold, so no dialog has
        // appeared.
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.switch_day_week).performClick();
        // The fifth click is the sixth opportunity counting the starting 1, so a wait dialog comes
        // up before the ad.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait while loading Ads...", shadowOf(wait).getMessage());
        // The wait lasts 700 ms: at 699 ms it still shows, and the one remaining task dismisses it
        // and shows the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
        assertTrue(wait.isShowing());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(wait.isShowing());
        // The stub's show leaves the ad unloaded; a new load has been requested and finishes only
        // when the looper runs it.
        assertFalse(interstitial.isLoaded());
        assertTrue(interstitial.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());

        activity.findViewById(R.id.txt_reset).performClick();
        // Reset, and later the night dialog's Done, each leave the same wait dialog showing.
        assertTrue(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        activity.findViewById(R.id.txt_night_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_done).performClick();
        assertTrue(wait.isShowing());
    }
}
