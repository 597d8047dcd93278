package com.quanotra.leddigitalclock.Dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * What the launcher and the tests need of Android's hosts under Robolectric.
 */
public class HostHelper {

    /**
     * Does the wallpaper host's part: creates the service and its engine, gives the engine what the
     * system's attach would, and shows it on a surface of the given size.
     */
    public static WallpaperService.Engine startWallpaper(Class<? extends WallpaperService> serviceClass, int width, int height) throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(serviceClass).onCreateEngine();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        SurfaceHolder holder = engine.getSurfaceHolder();
        Canvas canvas = holder.lockCanvas();
        shadowOf(canvas).setWidth(width);
        shadowOf(canvas).setHeight(height);
        holder.unlockCanvasAndPost(canvas);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return engine;
    }

    /** The one canvas that the engine's surface hands out for every frame. */
    public static ShadowCanvas canvasOf(WallpaperService.Engine engine) {
        Canvas canvas = engine.getSurfaceHolder().lockCanvas();
        engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
        return shadowOf(canvas);
    }

    /** Sets the default time zone so that the local time now is hour:minute:30. */
    public static void setClock(int hour, int minute) {
        long day = 24 * 3600 * 1000L;
        long offset = ((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** Lets a browser answer web links, and makes starting an activity that nothing answers throw. */
    public static void installBrowser(Activity activity) {
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(activity.getApplication()).checkActivities(true);
    }
}
