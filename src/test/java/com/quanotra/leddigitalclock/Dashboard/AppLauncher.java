package com.quanotra.leddigitalclock.Dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its hosts do, under Robolectric: the launcher activity that the manifest names,
 * then the wallpaper service that it declares. Not a test: run it with
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppLauncher {

    /**
     * NATIVE graphics mode lets draw produce real pixels in the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void a_launcherActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when nothing in the package matches the launcher intent,
        // and this line would then throw a NullPointerException.
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Runs the work posted to the main looper during startup, so views set up after resume are
        // in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        printTexts(decor);
        // The decor view must already be laid out, because createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }

    @Test
    public void b_wallpaperService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA).serviceInfo.name;
        ShadowCanvas canvas = HostHelper.canvasOf(HostHelper.startWallpaper(Class.forName(name).asSubclass(WallpaperService.class), 1080, 1920));
        // Clears the drawing done while the wallpaper started, so only the next frame is printed.
        canvas.resetCanvasHistory();
        // 40 ms is the redraw interval checked in ClockLiveWallpaperServiceTest, so this lets one
        // frame be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        System.out.println("== " + name + " drew one frame with these texts:");
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            System.out.println(canvas.getDrawnTextEvent(i).text);
        }
    }

    /**
     * Walks the view tree depth first; isShown skips views hidden on their own or through a hidden
     * ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
