/*
 * Drawable that forwards intrinsic size, opacity, alpha, color filter, dither and bitmap filtering
 * to an inner drawable, and tolerates a null inner drawable. Its own draw does nothing, so a
 * subclass such as AnimatedDrawable supplies the rendering.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable {
    private Drawable drawable;

    public DrawableWrapper(Drawable drawable) {
        this.drawable = drawable;
    }

    public final Drawable getWrappedDrawable() {
        return this.drawable;
    }

    public int getIntrinsicHeight() {
        if (drawable != null)
            return drawable.getIntrinsicHeight();
        // By Drawable convention, -1 means no intrinsic size; it is returned when nothing is
        // wrapped.
        return -1;
    }

    public int getIntrinsicWidth() {
        if (drawable != null)
            return drawable.getIntrinsicWidth();
        return -1;
    }

    public int getOpacity() {
        if (drawable != null)
            return drawable.getOpacity();
        // With nothing wrapped, the wrapper reports itself as translucent rather than opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null)
            drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        if (drawable != null)
            drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        if (drawable != null)
            drawable.setFilterBitmap(filter);
    }

    /**
     * Intentionally empty; a subclass must override this to render anything.
     */
    public void draw(Canvas canvas) {
    }
}
