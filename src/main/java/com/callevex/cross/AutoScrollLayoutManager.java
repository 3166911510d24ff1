package com.callevex.cross;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager whose smooth scroll is slow and steady, so that
 * smoothScrollToPosition(Integer.MAX_VALUE) works as an auto-scroll.
 */
public class AutoScrollLayoutManager extends GridLayoutManager {

    public AutoScrollLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Every smooth scroll from any caller runs at slowScroller's slow speed; the state argument is
     * not used.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        startSmoothScroll(LinearScrollLayoutManager.slowScroller(recyclerView.getContext(), position));
    }
}
