package com.callevex.cross;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll is slow and steady, so that
 * smoothScrollToPosition(Integer.MAX_VALUE) works as an auto-scroll.
 */
public class LinearScrollLayoutManager extends LinearLayoutManager {

    public LinearScrollLayoutManager(Context context) {
        super(context);
    }

    /**
     * Every smooth scroll uses slowScroller, so a target of Integer.MAX_VALUE scrolls steadily
     * instead of at the default speed.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        startSmoothScroll(slowScroller(recyclerView.getContext(), position));
    }

    /**
     * A smooth scroller to the position at a slow, steady speed; AutoScrollLayoutManager uses it too.
     */
    static LinearSmoothScroller slowScroller(Context context, int position) {
        // At 480 dpi this gives 3000 / 480 = 6.25 ms per pixel, 120 times slower than the default
        // 25 / 480.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // milliseconds per pixel; the default is 25f / densityDpi
                return 3000f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        return smoothScroller;
    }
}
