/*
 * Adds a floating buoy button over the activity and, when it is clicked, a side panel listing
 * promoted games. showFloatCross(), when Configure.isCrossFloat allows, places a full-screen
 * LinearLayout holding a BuoyView. The buoy's callbacks open the panel on the side it reports and
 * swap the buoy's drawable as it hides or shows. Each opening removes the previous panel, builds a
 * new CrossDialogAdapter, starts the vertical carousel and sends request and show records. Taps on
 * games send click records but leave the panel open.
 */
package com.callevex.cross;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class FloatCrossView {
    /**
     * Replaced when getInstance is given a different activity.
     */
    public static FloatCrossView floatCrossView = null;
    private Activity activity;
    /**
     * The panel currently attached, or null. closeFloatCross removes it before a new one is made.
     */
    private View Crossview = null;
    private CustemRecyclerView custemRecyclerView;
    private CrossDialogAdapter adapter;
    private BuoyView buoyView;
    Handler handler = new Handler();

    public FloatCrossView(Activity activity) {
        this.activity = activity;
    }

    public static FloatCrossView getInstance(Activity activity) {
        if (floatCrossView == null || floatCrossView.activity != activity) {
            floatCrossView = new FloatCrossView(activity);
        }
        return floatCrossView;
    }

    /**
     * Same rounding as in ExitCrossView. At density 3, 110 dp becomes 330 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showFloatCross() {
        if (!Configure.isCrossFloat()) return;
        // Each call adds a new full-screen layer holding its own buoy.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundResource(Utils.getId(activity, "color", "slide_color"));
        activity.addContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        buoyView = new BuoyView(activity, new BuoyView.OnClickLitser() {
            @Override
            public void onClick(boolean fz) {
                // fz picks the side. True puts the panel at the right edge with the right close
                // button showing, and false puts it at the left.
                showFloatCross(fz);
            }

            @Override
            public void onState(boolean b, boolean hit) {
                // When b is true the buoy shows a hidden-state drawable, the right-side one if hit
                // is true, and the panel is hidden. When b is false the show drawable and the
                // panel come back.
                buoyView.setBackgroundResource(Utils.getId(activity, "drawable", b ? hit ? "floatcross_hide_right" : "floatcross_hide" : "floatcross_show"));
                if (Crossview != null)
                    Crossview.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        buoyView.setBackgroundResource(Utils.getId(activity, "drawable", "floatcross_show"));
        buoyView.setAlpha(0.8f);
        buoyView.setClickable(true);
        linearLayout.addView(buoyView);

        // The buoy is 45 by 38 dp and sits 160 dp below the top of its layer.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(FloatUtils.dip2px(activity, 45), FloatUtils.dip2px(activity, 38));
        layoutParams1.topMargin = FloatUtils.dip2px(activity, 160);
        buoyView.setLayoutParams(layoutParams1);
    }

    private void showFloatCross(boolean fz) {
        // Closing first also drops the adapter, so each opening gets a fresh adapter and a newly
        // shuffled order. With no game data the method returns after the old panel is gone, so no
        // panel remains.
        closeFloatCross();
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1)
            return;

        RecordAd.record(activity, RecordAd.Type.Cross_Float, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.cross_float, AdType.request, AdType.unknown, null, null);

        // The panel is 110 by 320 dp and vertically centred on the chosen edge.
        FrameLayout.LayoutParams crossLayoutParams = new FrameLayout.LayoutParams(dip2px(activity, 110), dip2px(activity, 320));
        crossLayoutParams.gravity = fz ? Gravity.RIGHT | Gravity.CENTER : Gravity.LEFT | Gravity.CENTER;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_floatcross"), null);
        activity.addContentView(Crossview, crossLayoutParams);
        LinearLayout linearLayout = Crossview.findViewById(Utils.getfindId(activity, "view_floatcross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_floatcross_ry"));
        ImageView right = Crossview.findViewById(Utils.getfindId(activity, "view_floatcross_dismss_rigth"));
        ImageView left = Crossview.findViewById(Utils.getfindId(activity, "view_floatcross_dismss_left"));
        left.setVisibility(fz ? View.GONE : View.VISIBLE);
        right.setVisibility(fz ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearScrollLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        custemRecyclerView.setLayoutManager(layoutManager);

        if (adapter == null)
            adapter = new CrossDialogAdapter(activity, "float");
        custemRecyclerView.setAdapter(adapter);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close buttons only hide the panel. It stays attached until the next opening
                // removes it, and onState can show it again.
                if (Crossview != null)
                    Crossview.setVisibility(View.GONE);
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Crossview != null)
                    Crossview.setVisibility(View.GONE);
            }
        });
        // An empty listener keeps taps on the panel background from reaching views beneath.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //轮播
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the carousel 200 ms after showing by scrolling toward Integer.MAX_VALUE.
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 200);

        // Unlike the exit overlay, a game tap here only records the click, and the panel stays as
        // it is.
        adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
            @Override
            public void Click() {
                RecordAd.record(activity, RecordAd.Type.Cross_Float, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.cross_float, AdType.onclick, AdType.unknown, null, null);
            }
        });
        RecordAd.record(activity, RecordAd.Type.Cross_Float, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.cross_float, AdType.show, AdType.unknown, null, null);
    }

    private void closeFloatCross() {
        if (Crossview != null) {
            ViewGroup parent = (ViewGroup) Crossview.getParent();
            parent.removeView(Crossview);
            Crossview = null;
        }
        // Dropping the adapter here is what makes the next opening build a new one.
        adapter = null;
    }

}
