/*
 * Shows a full-screen exit overlay listing promoted games before the app quits. getInstance keeps
 * one instance per activity. showExitCross inflates the overlay over the activity content, fills
 * an auto-scrolling grid through CrossDialogAdapter and sends request, show and click records, and
 * closeExitCross removes it. The caller's OnExitClick runs at once when there is no game data, or
 * later when the user confirms.
 */
package com.callevex.cross;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class ExitCrossView {
    /**
     * Replaced whenever getInstance is asked for a different activity, so only the last activity's
     * instance is kept.
     */
    public static ExitCrossView exitCrossView = null;
    private Activity activity;
    private View Crossview;
    private CustemRecyclerView custemRecyclerView;
    /**
     * Kept for the life of this instance, so reopening the overlay reuses the same shuffled order
     * and clicked markers.
     */
    private CrossDialogAdapter adapter;
    Handler handler = new Handler();
    /**
     * Stops a second overlay from being stacked on the first. It is set after the view is added
     * and cleared by closeExitCross.
     */
    boolean isshow = false;

    public ExitCrossView(Activity activity) {
        this.activity = activity;
    }

    public static ExitCrossView getInstance(Activity activity){
        if (exitCrossView == null || exitCrossView.activity != activity){
            exitCrossView = new ExitCrossView(activity);
        }
        return exitCrossView;
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showExitCross(final OnExitClick onExitClick){
        // With no entries the overlay is skipped and exit goes ahead straight away, so callers
        // need not check the data themselves.
        if (HttpjsonUtils.getInstance().getDataPlay()==null||HttpjsonUtils.getInstance().getDataPlay().length()<1){
            if (onExitClick != null)onExitClick.exit();
            return;
        }

        if (isshow)return;

        RecordAd.record(activity, RecordAd.Type.Cross_Exit, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.cross_exit,AdType.request, AdType.unknown,null,null);

        FrameLayout.LayoutParams crossLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        crossLayoutParams.gravity = Gravity.CENTER;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_exitcross"), null);
        activity.addContentView(Crossview, crossLayoutParams);
        isshow = true;
        LinearLayout layout = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_ry"));
        final TextView sure = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_sure"));
        final TextView dismiss = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_dismsss"));

        //自定义layoutmanager达到自动滚动
        AutoScrollLayoutManager layoutManager = new AutoScrollLayoutManager(activity, 3);
        custemRecyclerView.setLayoutManager(layoutManager);

        if (adapter == null)
            adapter = new CrossDialogAdapter(activity,"exit");
        custemRecyclerView.setAdapter(adapter);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed before the exit callback runs.
                closeExitCross();
                if (onExitClick != null)
                    onExitClick.exit();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeExitCross();
            }
        });
        // An empty listener makes the panel clickable, so taps on it are consumed there and don't
        // reach views beneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //轮播
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the carousel 200 ms after showing by scrolling toward Integer.MAX_VALUE.
                // CustemRecyclerView restarts this scroll after each touch.
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        },200);

        if (adapter != null){
            // Replaces any earlier listener on the reused adapter. A handled tap records a click
            // and closes the overlay without calling exit.
            adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
                @Override
                public void Click() {
                    RecordAd.record(activity, RecordAd.Type.Cross_Exit, RecordAd.Action.click);
                    AdReqUtils.getInstance().setRecord(AdType.cross_exit,AdType.onclick, AdType.unknown,null,null);
                    closeExitCross();
                }
            });
        }
        RecordAd.record(activity, RecordAd.Type.Cross_Exit, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.cross_exit,AdType.show, AdType.unknown,null,null);
    }

    /**
     * When nothing is shown this only clears isshow. The adapter is kept for the next show.
     */
    public void closeExitCross(){
        if (Crossview != null) {
            ViewGroup parent = (ViewGroup) Crossview.getParent();
            parent.removeView(Crossview);
            Crossview = null;
        }
        isshow = false;
    }

    public interface  OnExitClick{
        void exit();
    }
}
