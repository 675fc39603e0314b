/*
 * Image view that turns a finger fling into a spin. Every touch event feeds a velocity tracker. On
 * lift, the angular speed round the view's centre goes to the start listener and becomes the total
 * turn of a two-second slowing rotation. After that, the angle is folded into 0 to 360 and passed
 * with the speed to the stop listener. It also cycles through a fixed list of bottle images.
 */
package com.priredex.truthordare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.priredex.truthordare.R;

public class SpinningDrawableView extends ImageView {

    public interface OnStartRotatingListener {
        void onStartRotating(float velocity);
    }

    public interface OnStopRotatingListener {
        void onStopRotating(float accAngle, float angleVelocity);
    }

    private static final int[] BOTTLES = {R.drawable.bottle1, R.drawable.bottle2};
    private int bottle;
    private OnStartRotatingListener startListener;
    private OnStopRotatingListener stopListener;
    private final VelocityTracker tracker = VelocityTracker.obtain();

    public SpinningDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tracker.addMovement(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Units of 1000 give the tracker's velocities in pixels per second.
            tracker.computeCurrentVelocity(1000);
            // The touch point relative to the centre, so the cross product with the velocity over
            // the squared radius gives radians per second; the +1 keeps the divisor above zero at
            // the exact centre. With x 100, y 0, a y velocity of 600 and no x velocity this is
            // 60000/10001 ≈ 6 rad, about 344 degrees.
            float x = event.getX() - getWidth() / 2f, y = event.getY() - getHeight() / 2f;
            // Degrees per second round the centre.
            float velocity = (float) Math.toDegrees((x * tracker.getYVelocity() - y * tracker.getXVelocity()) / (x * x + y * y + 1));
            // Both listeners must be set before the first lift, as neither is checked for null.
            startListener.onStartRotating(velocity);
            // The spin turns by the fling's degrees-per-second figure, so a faster fling turns
            // further; the sign sets the direction.
            animate().rotationBy(velocity).setDuration(2000).setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> {
                        // Double modulo folds negatives too: -30 gives (-30 % 360 + 360) % 360 =
                        // 330, and 725 gives 5.
                        setRotation((getRotation() % 360 + 360) % 360);
                        stopListener.onStopRotating(getRotation(), velocity);
                    });
        }
        // Returning true keeps the move and up events coming after the down.
        return true;
    }

    public void nextDrawable() {
        // With two images the index goes 0, 1, 0, …; since it starts at 0, the first call shows
        // the second bottle.
        bottle = (bottle + 1) % BOTTLES.length;
        setImageResource(BOTTLES[bottle]);
    }

    public void setOnStartRotatingListener(OnStartRotatingListener listener) {
        startListener = listener;
    }

    public void setOnStopRotatingListener(OnStopRotatingListener listener) {
        stopListener = listener;
    }
}
