/*
 * Implements a draggable floating button that reports taps and its tucked state through
 * OnClickLitser. ACTION_DOWN cancels the pending hide and brings back a tucked button. ACTION_MOVE
 * drags it once movement passes the touch slop. ACTION_UP or ACTION_CANCEL snaps it to the nearer
 * side, reports a tap when nothing moved and re-arms the 3-second hide. The hide and right flags
 * are shared between hideRunnable and onTouchEvent.
 */
package com.callevex.cross;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The floating cross-promotion button. It can be dragged and snaps to the nearer side on release;
 * a tap calls onClick with the side it sits on. After 3 idle seconds it tucks half off its edge
 * (onState(true, onRight)); the next touch brings it back (onState(false, onRight)).
 */
public class BuoyView extends View {
    /**
     * Idle time in milliseconds before the button tucks half off its edge.
     */
    private static final long HIDE_TIME = 3000;
    private OnClickLitser onClickLitser;
    private int touchSlop;
    private float downX, downY, lastX, lastY;
    /**
     * Becomes true once the pointer leaves the touch slop after a down; it turns the gesture into
     * a drag and suppresses the tap.
     */
    private boolean moved = false;
    private boolean hide = false;
    /**
     * Side the button last snapped to; false, meaning left, until the first release.
     */
    private boolean right = false;
    Handler handler = new Handler();
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide = true;
            // Half the width hangs off the edge: with a 100 px button on a 1080 px parent, x
            // becomes 1030 on the right or -50 on the left.
            setX(right ? parentWidth() - getWidth() / 2f : -getWidth() / 2f);
            onClickLitser.onState(true, right);
        }
    };

    public BuoyView(Activity activity, OnClickLitser onClickLitser) {
        super(activity);
        this.onClickLitser = onClickLitser;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The first hide timer starts at construction; while right is still false, it needs only
        // the view's own width.
        handler.postDelayed(hideRunnable, HIDE_TIME);
    }

    /**
     * Requires the view to be attached to a parent View.
     */
    private int parentWidth() {
        return ((View) getParent()).getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling first keeps the button from tucking away in the middle of a gesture.
                handler.removeCallbacks(hideRunnable);
                if (hide) {
                    hide = false;
                    setX(right ? parentWidth() - getWidth() : 0);
                    onClickLitser.onState(false, right);
                }
                // Raw screen coordinates are used because setX and setY move the view itself,
                // which would shift view-local coordinates during the drag.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes the slop, moved stays true for the rest of the gesture.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    View parent = (View) getParent();
                    // Clamped to the parent: on a 1080 px parent, a 100 px button keeps x within 0
                    // to 980.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastY)));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap to the nearer side.
                right = getX() + getWidth() / 2f > parentWidth() / 2f;
                setX(right ? parentWidth() - getWidth() : 0);
                // A cancel never counts as a tap, and neither does a drag.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onClickLitser.onClick(right);
                }
                // Re-armed after every gesture, so the button hides 3 seconds after the last
                // release.
                handler.postDelayed(hideRunnable, HIDE_TIME);
                break;
        }
        // Consuming every event keeps the MOVE and UP of the gesture coming to this view.
        return true;
    }

    /**
     * onClick gets the side at tap time, true for right; onState gets whether the button is now
     * tucked, and its side.
     */
    public interface OnClickLitser {
        void onClick(boolean fz);

        void onState(boolean b, boolean hit);
    }
}
