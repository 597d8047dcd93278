package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Passes size, opacity, alpha and filters through to a possibly null inner drawable; draw does
 * nothing, so subclasses must draw.
 */
public class DrawableWrapper extends Drawable {
    private Drawable drawable;

    public DrawableWrapper(Drawable argDrawable) {
        this.drawable = argDrawable;
    }

    public final Drawable getWrappedDrawable() {
        return this.drawable;
    }

    /**
     * -1 means no intrinsic size when nothing is wrapped.
     */
    public int getIntrinsicHeight() {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            return localDrawable.getIntrinsicHeight();
        return -1;
    }

    public int getIntrinsicWidth() {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            return localDrawable.getIntrinsicWidth();
        return -1;
    }

    public int getOpacity() {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            return localDrawable.getOpacity();
        // -2 is PixelFormat.TRANSLUCENT, used when nothing is wrapped.
        return -2;
    }

    public void setAlpha(int paramInt) {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            this.drawable.setAlpha(paramInt);
    }

    public void setColorFilter(ColorFilter paramColorFilter) {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            this.drawable.setColorFilter(paramColorFilter);
    }

    public void setDither(boolean paramBoolean) {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            this.drawable.setDither(paramBoolean);
    }

    public void setFilterBitmap(boolean paramBoolean) {
        Drawable localDrawable = this.drawable;
        if (localDrawable != null)
            this.drawable.setFilterBitmap(paramBoolean);
    }

    public void draw(Canvas paramCanvas) {
    }
}
