/*
 * Image flipper that paints a row of indicator dots over its children and enlarges the dot of the
 * shown image. showNext and showPrevious move a wrapping index, current, over count, which only
 * redraw() sets from the child count. The dot geometry is computed once, on the first draw with
 * more than one dot, from the canvas size. The public image methods choose forward or backward
 * animations before flipping and then restart automatic flipping.
 */
package com.talrafen.restaurant.custom_flipper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.talrafen.restaurant.R;

/**
 * Description: ViewFlipper switches between images with a transition animation
 */
public class CustomViewFlipper extends ViewFlipper {

    private Context context;
    private Paint paint;
    /**
     * Index of the enlarged dot, kept in step with the displayed child by the overrides below and
     * by onWindowVisibilityChanged.
     */
    private int current;
    /**
     * Stays 0 until redraw() is called, so no dots are drawn before that.
     */
    private int count;
    private float dotCenterY;
    private float activeRadius;
    private float radius;
    /**
     * Null until drawDots first runs with more than one dot; the positions then depend on that
     * first canvas size.
     */
    private Dot[] dots;

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomViewFlipper(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.flipper_dots));
        paint.setAntiAlias(true);
        // Alpha 200 of 255 leaves the dots slightly see-through over the image.
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationToDefault() {
        setInAnimation(context, R.anim.flip_in);
        setOutAnimation(context, R.anim.flip_out);
    }

    public void setAnimationToReverse() {
        setInAnimation(context, R.anim.back_flip_in);
        setOutAnimation(context, R.anim.back_flip_out);
    }

    public void showNextImage() {
        if (getChildCount() > 1) {
            if (isFlipping()) {
                stopFlipping();
            }
            setAnimationToDefault();
            showNext();
            // Restarts automatic flipping after the stop above, so the next timed flip counts from
            // this manual step.
            startFlipping();
        }
    }

    public void showPreviousImage() {
        if (getChildCount() > 1) {
            if (isFlipping()) {
                stopFlipping();
            }
            setAnimationToReverse();
            showPrevious();
            startFlipping();
            // Restores the forward animations so later automatic flips do not play the reverse
            // ones.
            setAnimationToDefault();
        }
    }

    @Override
    public void showNext() {
        super.showNext();
        // Wraps past the last dot: with count 3, current 2 becomes 3, equals count and resets to
        // 0.
        current = ++current == count ? 0 : current;
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        // Wraps before the first dot: with count 3, current 0 becomes -1 and is set to 2.
        current = --current < 0 ? count - 1 : current;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            // Resyncs the highlight with the shown image each time the window becomes visible again.
            current = getDisplayedChild();
        }
    }

    public void redraw() {
        count = this.getChildCount();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the dots sit on top of the image.
        drawDots(canvas, count);
    }

    private void drawDots(Canvas canvas, int count) {
        if (count > 1) {
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            if (dots == null) {
                initMeasures(count, canvasHeight, canvasWidth);
            }

            for (int i = 0; i < dots.length; i++) {
                float radius = (i == current) ? activeRadius : this.radius; // apply radius for current dot or this.radius for other
                dots[i].draw(canvas, radius);
            }
        }
    }

    private void initMeasures(int dotCount, float height, float width) {
        // Example with width 1000 and three dots: radius 10, active radius 15, spacing 40, first
        // center 500 - 2*40/2 = 460, so centers at 460, 500 and 540; the row sits at 90% of the
        // height.
        dotCenterY = 0.9f * height;
        radius = 0.01f * width;
        activeRadius = 0.015f * width;

        float dotDistance = 0.04f * width; // center to center
        float centerX = width / 2 - (dotCount - 1) * dotDistance / 2;

        dots = new Dot[dotCount];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Dot(centerX);
            centerX += dotDistance;
        }
    }

    private class Dot {
        private float centerX;

        private Dot(float centerX) {
            this.centerX = centerX;
        }

        private void draw(Canvas canvas, float radius) {
            canvas.drawCircle(centerX, dotCenterY, radius, paint);
        }
    }
}
