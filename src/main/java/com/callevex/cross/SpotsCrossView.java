/*
 * Shows a full-screen overlay of cross-promotion items in an auto-scrolling list on top of the
 * current activity, and removes it again. showSpotsCross first removes any overlay already shown
 * and stops if HttpjsonUtils has no play data. It then inflates the layout, sizes the list by
 * screen orientation, wires the close and item-click handlers and starts the scroll. Request, show
 * and click events are each reported to both RecordAd and AdReqUtils. The instance keeps the
 * attached overlay in Crossview so that closeSpotsCross can detach it.
 */
package com.callevex.cross;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class SpotsCrossView {
    private Activity activity;
    /**
     * The one shared instance handed out by getInstance; it is replaced whenever a different
     * activity asks.
     */
    public static SpotsCrossView spotsCrossView;
    private CustemRecyclerView custemRecyclerView;
    private CrossDialogAdapter adapter;
    /**
     * Root of the overlay currently attached, or null when none is shown; showSpotsCross sets it
     * and closeSpotsCross clears it.
     */
    private View Crossview;
    /**
     * Created along with the instance and used only to post the delayed scroll.
     */
    Handler handler = new Handler();

    public SpotsCrossView(Activity activity) {
        this.activity = activity;
    }

    /**
     * 单例
     */
    public static SpotsCrossView getInstance(Activity activity) {
        // A call with another activity (a new game screen) gets a new instance bound to it.
        if (spotsCrossView == null || spotsCrossView.activity != activity) {
            spotsCrossView = new SpotsCrossView(activity);
        }
        return spotsCrossView;
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; density 2.0
     * with 310 dp gives 620.5, so 620 px, and density 1.5 with 50 dp gives 75.5, so 75 px.
     */
    public static int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void showSpotsCross() {
        //关闭上次页面
        closeSpotsCross();
        // Closing first keeps at most one overlay attached per instance, even on repeated calls.
        // With no play data, or data of length 0, nothing is shown and no request is recorded.
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1) {
            return;
        }
        // The request is recorded only after the data check passes, before any view work.
        RecordAd.record(activity, RecordAd.Type.Cross_Spot, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.cross_spot, AdType.request, AdType.unknown, null, null);

        FrameLayout.LayoutParams crossLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        crossLayoutParams.gravity = Gravity.CENTER;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_spotscross"), null);
        // addContentView puts the overlay above the activity's existing content, at match_parent
        // size and centred.
        activity.addContentView(Crossview, crossLayoutParams);
        LinearLayout layout = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_ry"));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) custemRecyclerView.getLayoutParams();
        // In landscape the list loses its margins and is fixed at 310 dp tall; in portrait it
        // keeps its layout height and gets a 50 dp top margin.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearParams.setMargins(0, 0, 0, 0);//这里四个参数对应，左部，顶部，右部，低部
            linearParams.height = dip2px(activity, 310);
        } else {
            linearParams.setMargins(0, dip2px(activity, 50), 0, 0);//这里四个参数对应，左部，顶部，右部，低部
        }
        ImageView dismissImageView = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_dismss"));

        //设置布局管理器
        custemRecyclerView.setLayoutManager(new AutoScrollLayoutManager(activity, 3));
        // The adapter is built once per instance and reused on later calls, so a new activity gets
        // a fresh adapter only through the new instance that getInstance creates.
        if (adapter == null) {
            adapter = new CrossDialogAdapter(activity, "spot");
        }
        //设置adapter
        custemRecyclerView.setAdapter(adapter);
        dismissImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpotsCross();
            }
        });
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // falling through to views beneath the overlay.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs 200 ms after the overlay is attached. The runnable reads custemRecyclerView at run
        // time, so a second show within that delay scrolls the newer list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /** 水平滚动增加一个很大的值 **/
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);

            }
        }, 200);
        if (adapter != null) {
            // A tap on an item is reported as a click to both recorders, and then the overlay
            // closes.
            adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
                @Override
                public void Click() {
                    RecordAd.record(activity, RecordAd.Type.Cross_Spot, RecordAd.Action.click);
                    AdReqUtils.getInstance().setRecord(AdType.cross_spot, AdType.onclick, AdType.unknown, null, null);
                    closeSpotsCross();
                }
            });
        }
        // Show is recorded as soon as the view is attached and set up, without waiting for any
        // item to be drawn.
        RecordAd.record(activity, RecordAd.Type.Cross_Spot, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.cross_spot, AdType.show, AdType.unknown, null, null);
    }

    /**
     * 关闭页面
     */
    public void closeSpotsCross() {
        // Any exception during removal is swallowed. If it is thrown before the null assignment,
        // for example when the view has no parent, Crossview stays set and the next close tries
        // again.
        try {
            if (Crossview != null) {
                ((ViewGroup) Crossview.getParent()).removeView(Crossview);//必须保证parent不为空
                Crossview = null;
            }
        } catch (Exception e) {
        }
    }
}
