/*
 * Robolectric tests for small app rules: the night-time window read from stored times, 12-hour
 * time formatting, blank dialog titles, font loading from assets, adapter resets and looking up a
 * string by its name. Tests that need a given local time change the default time zone through
 * HostHelper.setClock, and restoreZone puts the original zone back after each test.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;

import app.clock.common.adapter.CategoryAdapter;
import app.clock.common.adapter.FontAdapter;
import app.sdk.remote.client.api.config.ConfigReader;

import com.quanotra.leddigitalclock.Dashboard.DashActivity;
import com.quanotra.leddigitalclock.Dashboard.DateFormatItem;
import com.quanotra.leddigitalclock.Dashboard.FontStyle;
import com.quanotra.leddigitalclock.Dashboard.HostHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    /**
     * JUnit builds a new instance for each test, so this captures the zone before that test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the local time to hour:minute:30, then asks AppUtils using whatever night times are
     * currently stored.
     */
    private static boolean nightAt(int hour, int minute) {
        HostHelper.setClock(hour, minute);
        return AppUtils.isNightTime(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nightIsTheOvernightWindowFromTheStoredTimes() {
        // With nothing stored, the window runs overnight from 18:00 to 06:00: 06:00:30 still
        // counts as night, while 06:01 and 17:59 do not.
        assertTrue(nightAt(18, 0));
        assertTrue(nightAt(6, 0));
        assertFalse(nightAt(6, 1));
        assertFalse(nightAt(17, 59));
        // Only the start time and the end hour are stored here; the end minute keeps its stored or
        // default value. 22:29 is then before the window, and 1:59 falls inside it.
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "PREF_FROM_NIGHT_HOUR", 22);
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "PREF_FROM_NIGHT_MIN", 30);
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "PREF_TO_NIGHT_HOUR", 2);
        assertFalse(nightAt(22, 29));
        assertTrue(nightAt(1, 59));
    }

    @Test
    public void formatTimeGivesTwelveHourTimeAndLeavesUnparsableText() {
        // 14:05 becomes 02:05 PM, with the hour padded to two digits.
        assertEquals("02:05 PM", AppUtils.formatTime("14:05"));
        assertEquals("late", AppUtils.formatTime("late"));
    }

    @Test
    public void messageDialogLeavesABlankTitleUnset() {
        Activity activity = Robolectric.buildActivity(DashActivity.class).setup().get();
        // A title of only whitespace counts as blank and leaves the dialog without a title.
        new MessageDialogs().showMessageDialog(activity, "  ", "Body");
        assertTrue(TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        new MessageDialogs().showMessageDialog(activity, "Title", "Body");
        assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void fontLoaderGivesNullForAMissingAsset() {
        // f1.ttf must exist among the assets; a missing file gives null rather than an exception.
        assertNotNull(FontLoader.loadTypeface(RuntimeEnvironment.getApplication(), "f1.ttf"));
        assertNull(FontLoader.loadTypeface(RuntimeEnvironment.getApplication(), "missing.ttf"));
    }

    @Test
    public void adaptersLeaveAnEmptyListForNullItems() {
        Activity activity = Robolectric.buildActivity(DashActivity.class).get();
        FontAdapter fonts = new FontAdapter(activity);
        // A non-empty list is set first, so the count of zero shows that null clears the items
        // rather than being ignored.
        fonts.setItems(new ArrayList<>(Arrays.asList(new FontStyle("", "f0.ttf", "", ""))));
        fonts.setItems(null);
        assertEquals(0, fonts.getCount());
        CategoryAdapter dates = new CategoryAdapter(activity);
        dates.setItems(new ArrayList<>(Arrays.asList(new DateFormatItem("1", "d"))));
        dates.setItems(null);
        assertEquals(0, dates.getCount());
    }

    @Test
    public void configReaderGivesTheNamedStringOrNull() {
        // The argument is a resource name: DISCLAIMER resolves to "Disclaimer", and an unknown
        // name gives null.
        assertEquals("Disclaimer", ConfigReader.getStringResource(RuntimeEnvironment.getApplication(), "DISCLAIMER"));
        assertNull(ConfigReader.getStringResource(RuntimeEnvironment.getApplication(), "no_such_string"));
    }
}
