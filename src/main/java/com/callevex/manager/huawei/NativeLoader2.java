/*
 * Requests native ads through the HMS ads library and shows each one as a centred overlay, 360 dp
 * wide and full height, added on top of the activity's content. setInterstShow stores the activity
 * and id list and calls load, which clears the current overlay, picks an ad unit id and sends the
 * request. When an ad arrives it is cached in oldnativeAd and shown through initView, either at
 * once or later through handler and runnable. destroy cancels a queued show and detaches the
 * overlay, and it runs again on an ad click or a close tap. Each request, show, click, close and
 * failure is logged through RecordAd, and requests, shows and clicks also through AdReqUtils.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeLoader2 {
    private Activity activity;
    private static NativeLoader2  nativeLoader2;
    private List<String> mlist= new ArrayList<>();
    /**
     * Rotation counter over mlist; it only advances when mlist is non-empty and is never reset, so
     * a newly passed list carries on from the old count.
     */
    private int num;
    private String nativeid="";
    /**
     * Last ad that loaded. It outlives its overlay so that a later failed request can show it
     * again, and it is destroyed only when a newer ad replaces it.
     */
    private NativeAd oldnativeAd=null;
    /**
     * Overlay currently attached to the activity, or null when none is; destroy needs it to find
     * the view to detach.
     */
    private View mView;
    /**
     * Lazily builds the one shared loader; synchronized so two first calls cannot create separate
     * instances with separate counters and cached ads.
     */
    public static synchronized NativeLoader2 getInstance(){
        if(nativeLoader2==null){
            nativeLoader2=new NativeLoader2();
        }
        return nativeLoader2;
    }

    /**
     * The list is kept by reference and replaces any earlier one, and a request starts at once; it
     * must not be null, because load calls mlist.size().
     */
    public void setInterstShow(Activity activity,List<String> mlist) {
        this.activity=activity;
        this.mlist=mlist;
        load();
    }

    private void load() {
        // Clears any overlay and queued delayed show left from an earlier call before the new
        // request goes out.
        destroy();
        if(mlist.size()>0){
            // Round-robin pick: with three ids, successive calls use indexes 0, 1, 2, 0, 1 because
            // num keeps counting up.
            nativeid=mlist.get(num%mlist.size());
            num++;
        }else {
            // With an empty list every request uses the single id configured for this ad network.
            nativeid=Configure.getIdModel("huawei").getNativeid();
        }
        NativeAdLoader.Builder adLoader = new NativeAdLoader.Builder(activity, nativeid);
        adLoader.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.ready);
                if (nativeAd != null) {
                    // The previous ad is destroyed before the new one takes its place, so only the
                    // latest is held.
                    if (oldnativeAd != null) {
                        oldnativeAd.destroy();
                        oldnativeAd=null;
                    }
                    oldnativeAd=nativeAd;
                    int delaytime=Configure.getInt(activity,"isspotsdelay");
                    // Drops a show still queued from an earlier load, so at most one delayed show
                    // waits; the runnable reads oldnativeAd when it runs, so it shows this newest
                    // ad.
                    handler.removeCallbacks(runnable);
                    // A configured delay below 1 shows immediately; otherwise postDelayed waits
                    // that many milliseconds, e.g. 2000 shows the ad two seconds after it loads.
                    if(delaytime<1){
                        initView(nativeAd);
                    }else{
                        handler.postDelayed(runnable, delaytime);
                    }
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====原生插屏2错误","onAdFailed"+errorCode+"=="+nativeid);
                // On failure the last ad that loaded is shown again; the failure is recorded only
                // when no ad has loaded yet.
                if(oldnativeAd!=null){
                    initView(oldnativeAd);
                }else{
                    RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.fail);
                }
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClicked() {
                // A click removes the overlay first, then the click is recorded.
                destroy();
                RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativespot2,AdType.onclick,AdType.unknown,null,nativeid);
            }
            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.close);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .build();
        NativeAdLoader nativeAdLoader=adLoader.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        // The req records below are written as soon as loadAd returns, before any load callback.
        nativeAdLoader.loadAd(adParam);
        RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativespot2,AdType.request,AdType.unknown,null,nativeid);
    }

    /**
     * Deferred show for the delay path; it is posted only after oldnativeAd has been set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView(oldnativeAd);
        }
    };
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates this singleton.
     */
    Handler handler=new Handler();
    /**
     * Inflates a new overlay, registers its child views with the NativeView, fills them from the
     * ad and attaches the result to the activity; a null ad does nothing.
     */
    private void initView(NativeAd nativeAd) {
        if(nativeAd==null)return;
        LayoutInflater inflater=activity.getLayoutInflater();
        // Layout and view ids are resolved by name at runtime, so resources with these
        // native_loader2 names must exist.
        mView=inflater.inflate(Utils.getLayoutId(activity,"native_loader2"), null);

        NativeView nativeView=mView.findViewById(Utils.getfindId(activity,"native_loader2_lay"));
        MediaView mediaView=mView.findViewById(Utils.getfindId(activity,"native_loader2_media"));
        ImageView imageView_p=mView.findViewById(Utils.getfindId(activity,"native_loader2_img"));
        nativeView.setMediaView(mediaView);
        nativeView.setTitleView(mView.findViewById(Utils.getfindId(activity,"native_loader2_title")));
        nativeView.setAdSourceView(mView.findViewById(Utils.getfindId(activity,"native_loader2_details")));
        TextView callToActionView=mView.findViewById(Utils.getfindId(activity,"native_loader2_comeon"));
        nativeView.setCallToActionView(callToActionView);

        ImageView native_loader2_close=mView.findViewById(Utils.getfindId(activity,"native_loader2_close"));
        // The cast needs the close icon's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams rparams=(RelativeLayout.LayoutParams) native_loader2_close.getLayoutParams();
        boolean randomSide=Configure.getInt(activity,"spotbtnMode")==1;
        // The close icon sits at the right unless spotbtnMode is 1; then nextInt(2) returning 1
        // puts it at the left and 0 at the right, about half the time each.
        rparams.addRule(randomSide && new Random().nextInt(2)!=0?RelativeLayout.ALIGN_PARENT_LEFT:RelativeLayout.ALIGN_PARENT_RIGHT);
        native_loader2_close.setLayoutParams(rparams);

        // Pulses the call-to-action view between 100% and 110% around its centre: 1500 ms growing,
        // 1500 ms shrinking, with no end.
        Animation shake = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1500);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);//动画的反复次数
        callToActionView.startAnimation(shake);//给组件播放动画效果
        // creative types 8 and 108 are image-only creatives
        if(nativeAd.getCreativeType() == 8 || nativeAd.getCreativeType()== 108) {
            mediaView.setVisibility(View.INVISIBLE);
            imageView_p.setVisibility(View.VISIBLE);
            // Uses the first of the first three images that has a drawable; with fewer than three
            // images none is set and the image view keeps what the layout gave it.
            if(nativeAd.getImages()!=null&& nativeAd.getImages().size()>=3){
                if(nativeAd.getImages().get(0).getDrawable()!=null) {
                    imageView_p.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                }else if(nativeAd.getImages().get(1).getDrawable()!=null){
                    imageView_p.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
                }else if(nativeAd.getImages().get(2).getDrawable()!=null){
                    imageView_p.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
                }
            }
        }else {
            // Other creative types play through the MediaView, and the static image view gives up
            // its space.
            mediaView.setVisibility(View.VISIBLE);
            imageView_p.setVisibility(View.GONE);
        }
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if(nativeAd.getAdSource()!=null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // A null source or call to action hides the view but keeps its space, since INVISIBLE is
        // used rather than GONE.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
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
        // The close tap records a close and removes the overlay; the ad itself stays cached in
        // oldnativeAd.
        native_loader2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.close);
                destroy();
            }
        });
        // The ad is bound only after the title, source, call-to-action and media views have been
        // registered with the NativeView.
        nativeView.setNativeAd(nativeAd);
        // 360 dp wide and as tall as the content area, centred; addContentView places it above the
        // activity's existing views.
        FrameLayout.LayoutParams  params=new FrameLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity,360), FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.CENTER;
        activity.addContentView(mView,params);

        RecordAd.record(activity, RecordAd.Type.NativeSpot2, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativespot2,AdType.show,AdType.unknown,null,nativeid);
    }

    /**
     * Works when nothing is shown: it always cancels a queued show, and detaches and forgets the
     * overlay only if one exists. The cached ad is not destroyed here.
     */
    public void destroy() {
        handler.removeCallbacks(runnable);
        if(mView!=null){
            if(mView.getParent()!=null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView=null;
        }
    }
}
