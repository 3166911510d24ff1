/*
 * A RecyclerView that pauses its automatic scrolling while it is touched and resumes after
 * release. A finger-down stops any scroll. On finger-up, unless the debounce window blocks it, a
 * runnable is posted for half a second later that smooth-scrolls toward position Integer.MAX_VALUE
 * and restarts the endless carousel.
 */
package com.callevex.cross;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustemRecyclerView extends RecyclerView {
    public CustemRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollToPosition(Integer.MAX_VALUE);
        }
    };

    /**
     * Static, so every instance shares one 800 ms window, and only an accepted call moves it
     * forward.
     */
    private static long lastClickTime;
    private static final long TIME=800;
    /**
     * Returns true when less than 800 ms have passed since the last accepted call. For example,
     * after a call accepted at 1000, a call at 1500 returns true and a call at 1800 is accepted.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 按下的时候停止滑动
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This method and onTouchEvent can both see the same finger-up. The debounce makes the
        // second one within 800 ms skip, and removeCallbacks keeps at most one restart pending.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!isFastClick()){
                if (handler != null){
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,500);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (!isFastClick()){
                if (handler != null){
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,500);
                }
            }
        }
        return super.onTouchEvent(e);
    }
}
