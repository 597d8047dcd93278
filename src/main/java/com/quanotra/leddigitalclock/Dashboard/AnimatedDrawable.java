/*
 * Draws a wrapped drawable through an optional Animation. On each draw it samples the animation at
 * the current animation time, applies the resulting matrix to the canvas and draws the inner
 * drawable. The save and restore around this keeps the transform from reaching later drawing on
 * the same canvas.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public final class AnimatedDrawable extends DrawableWrapper {
    private Animation animation;
    /**
     * One Transformation is reused across draws and is overwritten by each sample.
     */
    private Transformation transformation = new Transformation();

    public AnimatedDrawable(Drawable drawable, Animation animation) {
        super(drawable);
        this.animation = animation;
    }

    public final void draw(Canvas canvas) {
        final Drawable drawable = getWrappedDrawable();
        if (drawable != null) {
            int saveCount = canvas.save();
            if (this.animation != null) {
                this.animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.transformation);
                canvas.concat(this.transformation.getMatrix());
            }
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
