/*
 * Runs the live wallpaper engine under Robolectric and checks what one frame draws. start builds
 * the engine through HostHelper and keeps the single canvas that its surface hands out for every
 * frame. frame clears that canvas's history, advances the main looper 40 ms, and collects each
 * drawn text along with its paint. Tests pin the local time with HostHelper.setClock, and
 * restoreZone undoes that after each test.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import app.font.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockLiveWallpaperServiceTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowCanvas canvas;
    /**
     * Refilled by each frame call, in the same order as the texts it returns, so paints.get(0)
     * belongs to the first text.
     */
    private final List<Paint> paints = new ArrayList<>();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private WallpaperService.Engine start(int width, int height) throws Exception {
        WallpaperService.Engine engine = HostHelper.startWallpaper(ClockLiveWallpaperService.class, width, height);
        canvas = HostHelper.canvasOf(engine);
        return engine;
    }

    /** The texts of the next frame, 40 ms on; their paints go to paints. */
    private List<String> frame() {
        canvas.resetCanvasHistory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        List<String> texts = new ArrayList<>();
        paints.clear();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
            paints.add(canvas.getDrawnTextEvent(i).paint);
        }
        return texts;
    }

    /**
     * Uses the default zone that setClock changed, so it agrees with the date the engine draws.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void drawsTheClockFromTheStoredSettingsEvery40MsWhileVisible() throws Exception {
        HostHelper.setClock(14, 5);
        WallpaperService.Engine engine = start(1080, 1920);
        List<String> texts = frame();
        // The second text is the seconds, which depend on when the run happens, so it is checked
        // only as two digits and removed before the rest is compared.
        assertTrue(texts.remove(1).matches("\\d\\d"));
        // With no stored settings: 12-hour time with an unpadded hour, then AM/PM, the weekday and
        // the date as day / month / year.
        assertEquals(Arrays.asList("2:05", "PM", now("EEEE"), now("dd / MMM / yyyy")), texts);
        // Default drawing: opaque green text with a shadow glow in the f0.ttf typeface, plus the
        // pikari1 drawable.
        assertEquals(0xFF00FF00, paints.get(0).getColor());
        assertTrue(shadowOf(paints.get(0)).getShadowRadius() > 0);
        assertEquals("f0.ttf", shadowOf(paints.get(0).getTypeface()).getFontDescription().getFamilyName());
        assertTrue(canvas.getDescription().contains("drawable/pikari1"));
        // After the wallpaper is hidden, nothing is drawn in the next 40 ms.
        engine.onVisibilityChanged(false);
        assertEquals(0, frame().size());
    }

    @Test
    public void drawsOnlyWhatIsSwitchedOnAndTheNightColourInsideTheWindow() throws Exception {
        HostHelper.setClock(14, 5);
        // With seconds, weekday, date and flare all switched off, only the 24-hour time is left.
        PrefUtils.putBoolean(context, "PREF_IS24HOUR", true);
        PrefUtils.putBoolean(context, "PREF_IS_SECOND_SHOW", false);
        PrefUtils.putBoolean(context, "PREF_IS_DAYWEEK_SHOW", false);
        PrefUtils.putBoolean(context, "PREF_IS_DATE_SHOW", false);
        PrefUtils.putBoolean(context, "PREF_Flare", false);
        PrefUtils.putInt(context, "PREF_TEXTCOLOR", 0xFFFF0000);
        PrefUtils.putInt(context, "PREF_NIGHTCOLOR", 0xFF0000FF);
        PrefUtils.putBoolean(context, "PREF_ISNIGHT_MODE", true);
        // A night start of 14 puts 14:05 inside the window, so the night colour is used. Moving
        // the start to 15 restores the day colour on the next frame without restarting the engine.
        PrefUtils.putInt(context, "PREF_FROM_NIGHT_HOUR", 14);
        start(1080, 1920);
        assertEquals(Arrays.asList("14:05"), frame());
        assertEquals(0xFF0000FF, paints.get(0).getColor());
        assertFalse(canvas.getDescription().contains("pikari"));
        PrefUtils.putInt(context, "PREF_FROM_NIGHT_HOUR", 15);
        frame();
        assertEquals(0xFFFF0000, paints.get(0).getColor());
    }
}
