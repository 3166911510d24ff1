/*
 * Shows a Huawei native ad in a box placed on the Activity's content, sized and positioned from a
 * JSON layout description. setInterstShow stores the Activity and the JSON, refills a shuffled
 * pool of ad ids and calls load. load removes any shown view and requests an ad with the next id
 * in turn. The load callbacks keep the newest ad in oldnativeAd, destroying the one before it, and
 * pass it to initView, which inflates the layout, binds the ad and hands the view to addview for
 * placement. A failed request re-shows the last kept ad, so one ad can serve many failed requests.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CustomNative {
    private static CustomNative customNative;
    private Activity activity;
    /**
     * Pool of ad ids, shuffled on each setInterstShow; load walks it in turn.
     */
    private List<String> mlist = new ArrayList<>();
    /**
     * Last ad that loaded, kept so a later failed request can show it again; replaced and
     * destroyed only when a new ad arrives.
     */
    private NativeAd oldnativeAd=null;
    private ImageView close;
    /**
     * Root of the inflated ad layout while one is built; null once destroy has run.
     */
    private View mView;
    private String nativeid="";
    /**
     * Turn counter for picking ids. It is not reset by setInterstShow, so a new shuffled pool is
     * entered at the old position.
     */
    private int num=0;
    /**
     * JSON read by addview for window size, box size, box position and ad type.
     */
    private String jsonstr;
    /**
     * Takes no Activity, so setInterstShow must run before anything that loads or shows, because
     * those use the activity field.
     */
    public static synchronized CustomNative getInstance() {
        if (customNative == null) {
            customNative = new CustomNative();
        }
        return customNative;
    }

    public void setInterstShow(Activity activity,String json) {
        this.activity=activity;
        this.jsonstr=json;
        mlist.clear();
        // The pool comes from the "huawei" id model's native id list; an empty list makes load
        // fall back to that model's single native id.
        mlist.addAll(Configure.getIdModel("huawei").getNativeidList());
        Collections.shuffle(mlist);
        load();
    }
    private void load() {
        destroy();
        if(mlist.size()>0){
            // Round robin: with 3 ids and num at 4, index 4 % 3 = 1 is used and num becomes 5.
            nativeid=mlist.get(num%mlist.size());
            num++;
        }else {
            nativeid=Configure.getIdModel("huawei").getNativeid();
        }
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, nativeid);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.ready);
                if(ad!=null){
                    if(oldnativeAd!=null){
                        oldnativeAd.destroy();
                        oldnativeAd=null;
                    }
                    oldnativeAd=ad;
                    // initView builds and shows the view at once, so each successful load puts the
                    // ad on screen.
                    initView(ad);
                }else {
                    // With a null ad, the kept ad is shown again if there is one; otherwise
                    // nothing is shown or recorded beyond "ready".
                    if(oldnativeAd!=null){
                        initView(oldnativeAd);
                    }
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {

                Log.e("=====原生自定义错误",  "onAdFailed" + errorCode+"=="+nativeid);
                // A failure is recorded only when there is no kept ad; with one, it is re-shown
                // instead.
                if(oldnativeAd!=null){
                    initView(oldnativeAd);
                }else {
                    RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.fail);
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                // The shown view is removed on click; the ad itself stays in oldnativeAd.
                destroy();
                RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativecustom,AdType.onclick,AdType.unknown,null,nativeid);

            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.close);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
        // The request is recorded after loadAd has been called, so the record follows the actual
        // call.
        RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativecustom,AdType.request,AdType.unknown,null,nativeid);
    }
    /**
     * Each call detaches the earlier view, which a second load's answer may still find shown, and
     * inflates a fresh layout.
     */
    private void initView(NativeAd nativeAd) {
        if(nativeAd==null){
            return;
        }
        destroy();
        // Inflated with no parent, so the layout parameters come only from addview.
        mView = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity,"native_custom"), null);
        NativeView nativeView = mView.findViewById(Utils.getfindId(activity,"native_custom_lay"));
        nativeView.setMediaView(mView.findViewById(Utils.getfindId(activity,"native_custom_media")));
        nativeView.setTitleView(mView.findViewById(Utils.getfindId(activity,"native_custom_title")));
        nativeView.setAdSourceView(mView.findViewById(Utils.getfindId(activity,"native_custom_details")));
        nativeView.setCallToActionView(mView.findViewById(Utils.getfindId(activity,"native_custom_comeon")));
        close=mView.findViewById(Utils.getfindId(activity,"native_custom_close"));
        // The title and the source and action views are cast to TextView, so the layout must use
        // text views for them.
        TextView titleView = (TextView) nativeView.getTitleView();
        titleView.setText(nativeAd.getTitle());
        MediaView mediaView = nativeView.getMediaView();
        mediaView.setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoEnd() {
                }
            });
        }
        // Closing records the close and removes the view, but keeps the ad in oldnativeAd for
        // reuse on a later failure.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.close);
                destroy();
            }
        });
        nativeView.setNativeAd(nativeAd);
        // Placement and the show record follow; if addview cannot read jsonstr, the view is never
        // attached, but "show" is still recorded.
        addview(mView);
        RecordAd.record(activity, RecordAd.Type.NativeCustom, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativecustom,AdType.show,AdType.unknown,null,nativeid);
    }
    private void addview(View v){
        // The decor view's size is 0 before the window has been laid out, which would give a zero
        // scale.
        int screenWidth=activity.getWindow().getDecorView().getWidth();
        int screenHeight=activity.getWindow().getDecorView().getHeight();
        try {
            JSONObject obj=new JSONObject(jsonstr);

            JSONObject winSize=obj.getJSONObject("winSize");
            int oldWidth=winSize.getInt("width");
            int oldHeight=winSize.getInt("height");

            JSONObject nowSize=obj.getJSONObject("nowSize");
            int currentWidth=nowSize.getInt("width");
            int currentHeight=nowSize.getInt("height");

            JSONObject nowPos=obj.getJSONObject("nowPos");
            // nowPos is taken relative to the centre of the old window, with y growing upward, so
            // it is turned into a left/top offset. Example: old window 720x1280 and nowPos (-300,
            // 200) give left -300+360 = 60 and top 640-200 = 440.
            int currentLeft=nowPos.getInt("x")+oldWidth/2;
            int currentTop=oldHeight/2-nowPos.getInt("y");

            // Both axes are scaled by the height ratio. Continuing the example on a screen of
            // 1440x2560, scale is 2.0, so a 600x300 box becomes 1200x600 at left 120 and top 880.
            float scale=(float) screenHeight/oldHeight;
            currentWidth=(int)(currentWidth*scale);
            currentLeft=(int)(currentLeft*scale);
            currentHeight=(int)(currentHeight*scale);
            currentTop=(int)(currentTop*scale);

            // The width is capped at the screen width and the height at half the screen height;
            // the example's 1200x600 fits under 1440 and 1280, so it is kept.
            int viewWidth=screenWidth;
            if(currentWidth<=viewWidth){
                viewWidth=currentWidth;
            }
            int viewHeight=screenHeight/2;
            if(currentHeight<=viewHeight){
                viewHeight=currentHeight;
            }

            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(viewWidth, viewHeight);
            // Negative offsets are clamped to 0, so the box never starts off the left or top edge.
            layoutParams.leftMargin=currentLeft<0?0:currentLeft;
            layoutParams.topMargin=currentTop<0?0:currentTop;
            v.setVisibility(View.VISIBLE);
            // When the JSON ad type is non-zero and SdkManager.isshowspot is set, the view is
            // added but hidden; setVISIBLE can reveal it later.
            if(obj.getInt("adtype")!=0&& SdkManager.isshowspot){
                v.setVisibility(View.GONE);
            }
            activity.addContentView(v, layoutParams);
            // The flag is cleared on every placement, so only the next placement can be hidden by
            // it.
            SdkManager.isshowspot=false;
        }catch (Exception e){}
    }
    /**
     * Detaches the view only; the NativeAd in oldnativeAd is left alive. A second call does
     * nothing, because mView is already null.
     */
    public void destroy() {
        if (mView != null) {
            if(mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView=null;
        }

    }
    /**
     * Hides the view without detaching it, so setVISIBLE can bring back the same view; both calls
     * do nothing when no view is held.
     */
    public void setGONE(){
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
    public void setVISIBLE(){
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
