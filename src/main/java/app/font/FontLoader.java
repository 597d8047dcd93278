/*
 * Creates Typefaces from the app's assets: one method takes any file name and two use fixed
 * regular and bold file names. Each call builds a new Typeface with no caching. On failure the
 * error is printed and null is returned, so every caller must handle null.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    public static Typeface loadTypeface(Context context, String fileName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Typeface getRegularTypeface(Context context) {
        try {
            // A fixed asset name, so a missing file yields null on every call.
            return Typeface.createFromAsset(context.getAssets(), "OldStandard-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Typeface getBoldTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "OldStandard-Bold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
