/*
 * Builds and removes a promotion strip along the bottom of an activity's content. getInstance
 * keeps one instance and replaces it whenever a different activity asks. showBannerCross first
 * removes any strip already shown, and returns early when HttpjsonUtils has no play data.
 * Otherwise it records a request, inflates the layout by resource name and wires a horizontal,
 * slow-scrolling list to a CrossDialogAdapter that is kept across shows. It then starts the scroll
 * 200 ms later and records a show; item taps record clicks, and the close button calls
 * closeBannerCross.
 */
package com.callevex.cross;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

/**
 * Shows the cross-promotion strip at the bottom of the activity's content view, a horizontal
 * auto-scrolling list with a close button, and removes it again. One instance is shared through
 * getInstance.
 */
public class BannerCrossView {
    private Activity activity;
    public static BannerCrossView bannerCrossView;
    private CustemRecyclerView custemRecyclerView;
    private CrossDialogAdapter adapter;
    private View Crossview;
    /**
     * Bound to the looper of the thread that constructs this object; the delayed auto-scroll runs
     * there.
     */
    Handler handler = new Handler();

    public BannerCrossView(Activity activity) {
        this.activity = activity;
    }

    public static BannerCrossView getInstance(Activity activity) {
        // Compares by reference, so a new activity object gets a fresh instance, and a fresh
        // adapter with it.
        if (bannerCrossView == null || bannerCrossView.activity != activity) {
            bannerCrossView = new BannerCrossView(activity);
        }
        return bannerCrossView;
    }

    public void showBannerCross() {
        // Removing first keeps at most one strip per instance when show is called twice in a row.
        closeBannerCross();
        // Null or empty play data means nothing to promote, so nothing is recorded or shown; any
        // earlier strip is already gone by this point.
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1) {
            return;
        }
        // Each show attempt is counted twice, once locally in RecordAd and once in AdReqUtils, and
        // only after the data check passes.
        RecordAd.record(activity, RecordAd.Type.Cross_Banner, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.cross_banner, AdType.request, AdType.unknown, null, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Inflated with a null parent, so its size and bottom gravity come from params when
        // addContentView attaches it.
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_bannercross"), null);
        activity.addContentView(Crossview, params);
        View lay = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_ry"));
        ImageView dismissImageView = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_dismss"));

        // The slow scroller turns the later smoothScrollToPosition into a steady crawl rather than
        // a quick jump.
        LinearLayoutManager layoutManager = new LinearScrollLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        custemRecyclerView.setLayoutManager(layoutManager);
        // Reused across shows of the same instance, so the click listener set below simply
        // replaces the previous one.
        if (adapter == null) {
            adapter = new CrossDialogAdapter(activity, "banner");
        }
        custemRecyclerView.setAdapter(adapter);
        dismissImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBannerCross();
            }
        });
        // The strip takes its own taps, so they do not reach the game underneath.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //轮播
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Integer.MAX_VALUE is a target the list keeps moving toward, so the strip
                // auto-scrolls; this runs 200 ms after the post, once the strip has been attached.
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 200);
        adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
            @Override
            public void Click() {
                // Every item tap is counted in both stores.
                RecordAd.record(activity, RecordAd.Type.Cross_Banner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.cross_banner, AdType.onclick, AdType.unknown, null, null);
            }
        });
        RecordAd.record(activity, RecordAd.Type.Cross_Banner, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.cross_banner, AdType.show, AdType.unknown, null, null);
    }

    public void closeBannerCross() {
        // Null once removed, so a second close, or a close before any show, does nothing.
        if (Crossview != null) {
            ((ViewGroup) Crossview.getParent()).removeView(Crossview);
            Crossview = null;
        }
    }
}
