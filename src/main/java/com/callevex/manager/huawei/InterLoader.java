/*
 * Each load call builds a new InterstitialAd for the given id, and its listener shows the ad as
 * soon as it reports loaded. A failure falls back either to the cross-promotion spot view, when
 * the spot cross and cross-banner options are on, or to SdkManager's banner. errornum counts
 * failures in a row and is cleared by any success. isclick makes sure only the first click per
 * request is recorded.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

/**
 * Loads one Huawei interstitial per call and shows it as soon as it is ready. The singleton takes
 * the Activity of each getInstance call.
 */
public class InterLoader {
    private InterstitialAd interstitialAd;
    private static InterLoader interLoader;
    /**
     * Set on the first recorded click and cleared by each load, so repeated click callbacks for
     * one request count once.
     */
    private boolean isclick=false;
    private Activity activity;
    /**
     * Failures in a row. Example: the 1st and 2nd failures (errornum 1 and 2) show the banner;
     * from the 3rd onward none is shown until a load succeeds.
     */
    private int errornum=0;
    public InterLoader(Activity activity) {
        this.activity=activity;
    }
    public static synchronized InterLoader getInstance(Activity activity) {
        if (interLoader == null) {
            interLoader = new InterLoader(activity);
        }
        // The stored Activity is replaced on every call, so ads are created and shown on the most
        // recent caller.
        interLoader.activity = activity;
        return interLoader;
    }
    public  void load(final String spotid) {
        interstitialAd=new InterstitialAd(activity);
        interstitialAd.setAdId(spotid);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                errornum=0;
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
                // isLoaded is checked again before show, so only a ready ad is displayed.
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show(activity);
                    RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
                    AdReqUtils.getInstance().setRecord(AdType.spot,AdType.show,AdType.unknown,null,spotid);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====系统插屏错误",  "onAdFailed" + errorCode);
                errornum++;
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
                // The cross-promotion path ignores errornum, though the counter still grows.
                if (Configure.isOpen(activity,"spotcross") && Configure.isCross()&& Configure.isCrossBanner()) {
                    SpotsCrossView.getInstance(activity).showSpotsCross();
                }else {
                    if (errornum < 3) {
                        SdkManager.getInstance().showBanner();
                    }
                }
            }

            @Override
            public void onAdLeave() {

            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.close);
            }

            @Override
            public void onAdClicked() {
                if(isclick){
                    return;
                }
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.spot,AdType.onclick,AdType.unknown,null,spotid);
                isclick=true;
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        // Cleared after loadAd, so this request's first click is recorded.
        isclick=false;
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.spot,AdType.request,AdType.unknown,null,spotid);
    }

}
