/*
 * Gesture listener that turns a horizontal fling into a flipper step: leftward shows the next
 * child with forward animations, rightward the previous one with reverse animations.
 */
package com.talrafen.restaurant.custom_flipper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Description: Calculates flipper motion direction and velocity
 */

public class FlipperMotionDetector extends GestureDetector.SimpleOnGestureListener {

    private CustomViewFlipper flipper;
    private static final int SWIPE_MIN_DISTANCE = 150;
    private static final int SWIPE_MIN_VELOCITY = 200;

    public FlipperMotionDetector(CustomViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Counts only flings that moved over 150 pixels horizontally and ran faster than 200
        // pixels per second along x.
        if (Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            return swipeFlipper(velocityX);
        }
        return false;
    }

    private boolean swipeFlipper(float velocityX) {
        if (velocityX < 0 && flipper.getChildCount() > 1) {
            flipper.setAnimationToDefault();
            flipper.showNext();
        } else if (velocityX > 0 && flipper.getChildCount() > 1) {
            flipper.setAnimationToReverse();
            flipper.showPrevious();
        }
        // Returns true for every fling past the thresholds, even when a single child means nothing
        // moves.
        return true;
    }
}
