/*
 * Launch screen that checks the user protocol, asks for runtime permissions at most once per two
 * days, then shows a system splash ad and leaves to GameMain. Control runs onCreate, initProtocol,
 * handleRuntimePermission, then loadAd. Leaving goes through jump(), reached when the index switch
 * is off, on ad dismissal, from the SplashNative fallback, from the focus-gated timeout or from
 * onRestart. Shared flags set the path: isloader picks the fallback, isload enables leaving on
 * restart, and hasPaused with isstart let jump navigate only once. Requests, shows and clicks are
 * reported to both RecordAd and AdReqUtils; load, failure and close go only to RecordAd.
 */
package com.callevex.manager.huawei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AudioFocusType;
import com.huawei.hms.ads.ExSplashServiceConnection;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends Activity {

    private static final String TAG = "StartActivitys";
    private RelativeLayout layout;
    private SplashView splashView;
    /**
     * Delay in milliseconds, here 6.5 s, that loadAd gives the timeout message before the handler
     * tries to leave.
     */
    private static final int AD_TIMEOUT = 6500;
    private static final int MSG_AD_TIMEOUT = 1001;
    private int orientation;
    /**
     * Besides pausing, this also marks that jump() has run: the first jump sets it, and later
     * calls do nothing until onRestart clears it; onStop sets it too.
     */
    private boolean hasPaused = false;
    /**
     * Read from the launching intent's "type" extra, default 0. Only 0 starts crash reporting,
     * opens GameMain after the splash and tags records as first; other values just finish.
     */
    private int type = 0;
    /**
     * Set once loadAd passes the index check, so that onRestart leaves the screen when the user
     * returns after onStop.
     */
    private boolean isload = false;
    /**
     * Set when the system splash fails to load; onAdDismissed reads it to choose the SplashNative
     * fallback.
     */
    private boolean isloader=false;
    /**
     * Limits click reporting to one per load; loadAd resets it.
     */
    private boolean isclick = false;
    /**
     * Fires once per loadAd and jumps only if the window has focus. While a dialog or other window
     * holds focus, the timeout passes with no effect and nothing re-arms it.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });
    /**
     * Second guard in jump(); once true, no further navigation happens.
     */
    private boolean isstart = false;

    /**
     * The fade is set before super.onCreate, and any error from it is swallowed. The full-screen
     * RelativeLayout is added before the protocol check so the SplashView created later has a
     * parent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        AdReqUtils.getInstance().setEventsOther(Action.activity,Action.splash);
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layout = new RelativeLayout(this);
        addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        type = getIntent().getIntExtra("type", 0);
        initProtocol();
        isstart = false;

    }

    /**
     * When isprotocol is 1, the dialog is skipped and agreement is stored as given. Otherwise the
     * dialog shows until the user agrees once, and cancel ends the activity. Every path that
     * continues reaches handleRuntimePermission.
     */
    private void initProtocol() {
        SharedInfoService sis = SharedInfoService.getInstance(this);
        boolean isproto = Configure.getInt(this, "isprotocol") == 1;
        if (!isproto) {
            if (!sis.getIsAgreeProtocol()) {
                MyProtocolDialog cpd = new MyProtocolDialog(this, false, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void oncancel() {
                        finish();
                    }

                    @Override
                    public void sure() {
                        handleRuntimePermission();
                    }
                });
                cpd.show();
            } else {
                handleRuntimePermission();
            }
        } else {
            sis.setIsAgreeProtocol(true);
            handleRuntimePermission();
        }
    }

    /**
     * 处理运行时授权
     */
    private void handleRuntimePermission() {
        // Enabled before any ad request, whichever branch follows.
        HiAd.getInstance(this).enableUserInfo(true);
        long time = (long) SpUtils.getKey(CmgameApplication.mContext, "permisstime", 0L);
        // 两天内已申请过权限则直接加载广告
        if (time > 0) {
            Date now = Calendar.getInstance().getTime();
            if (now.getTime() - time < 2 * 24 * 3600 * 1000) {
                loadAd();
                return;
            }
        }
        // The stamp is written before asking, so after a refusal the user is not asked again for
        // two days either.
        SpUtils.put(CmgameApplication.mContext, "permisstime", Calendar.getInstance().getTime().getTime());
        // Success and failure both load the ad, so a denied permission never blocks the splash.
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthSuccess() {
                loadAd();
            }

            @Override
            public void onAuthFailure(String[] permissions) {
                loadAd();
            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .addPermission(Manifest.permission.ACCESS_WIFI_STATE)
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .requestPermissions(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the same PermissionPresenter instance that made the request
        // in handleRuntimePermission.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Binds to the EXSPLASH_SERVICE action inside com.huawei.hwid with BIND_AUTO_CREATE, then logs
     * and returns whether binding started; the connection is not kept in a field.
     */
    private boolean bindService() {
        ExSplashServiceConnection connection = new ExSplashServiceConnection(this);
        String action = "com.huawei.hms.ads.EXSPLASH_SERVICE";
        Intent intent = new Intent(action);
        intent.setPackage("com.huawei.hwid");
        boolean result = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        Log.e("快速开屏", "bindService result: " + result);
        return result;
    }


    /**
     * When the index switch is off, this leaves at once without requesting an ad.
     */
    private void loadAd() {
        if (!Configure.isOpenIndex(this)) {
            jump();
            return;
        }
        if (type == 0) {
            CrashReport.initCrashReport(getApplicationContext());
        }
        isload = true;
        final String sId = Configure.getIdModel("huawei").getSpsid();
        AdParam adParam = new AdParam.Builder().build();
        isclick = false;
        splashView = new SplashView(this);
        // The SplashView fills the layout added in onCreate.
        layout.addView(splashView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, type == 0 ? AdType.first : AdType.unknown, null, sId);
            }

            @Override
            public void onAdClick() {
                if (isclick) {
                    return;
                }
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, type == 0 ? AdType.first : AdType.unknown, null, sId);
                isclick = true;
            }
        });
        splashView.setSloganResId(Utils.getDrawableId(this, "logo_splash1"));
        splashView.setLogoResId(Utils.getDrawableId(this, "icon"));

        splashView.setMediaNameResId(Utils.getStringId(this, "app_name"));

        splashView.setAudioFocusType(AudioFocusType.NOT_GAIN_AUDIO_FOCUS_WHEN_MUTE);
        // Orientation is recomputed here from the current screen, replacing the portrait default
        // set in onCreate.
        orientation = UiHelper.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        splashView.load(sId, orientation, adParam, new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("=====系统开屏错误", "onAdFailed" + errorCode);
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.fail);
                // The failure is only flagged here, and no navigation happens in this callback;
                // the fallback in onAdDismissed or the timeout decides when the screen is left.
                isloader = true;
            }

            @Override
            public void onAdLoaded() {
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.ready);
            }

            @Override
            public void onAdDismissed() {
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.close);
                // 开屏加载失败时改用原生开屏
                if (isloader){
                    // Fallback: the native splash gets this activity and calls nextStep when done,
                    // which passes through the same jump guards.
                    SplashNative.getInstance().load(SplashActivity.this, new SplashNative.onSplashListener() {
                        @Override
                        public void nextStep() {
                            jump();
                        }
                    });
                }else {
                    jump();
                }

            }
        });
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, type == 0 ? AdType.first : AdType.unknown, null, sId);
        // Clearing first keeps at most one timeout pending if loadAd runs again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * The game home file is copied on every call, even calls the guards then ignore. The actual
     * leave runs once: destroy the SplashView, start GameMain only for type 0, then finish.
     */
    private void jump() {
        com.xy.utils.Utils.copyGameHomeFile(this);
        if (!hasPaused) {
            hasPaused = true;
            if (isstart) {
                return;
            }
            if (splashView!=null) {
                splashView.destroyView();
            }

            if (type == 0) {
                startActivity(new Intent(this, GameMain.class));
            }
            finish();
            isstart = true;
            return;
        }
    }

    @Override
    protected void onStop() {
        // Stops the timeout while in the background and marks the screen paused, so a later jump
        // call does nothing while the activity is not visible.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Clearing the flag lets jump() run once more; if loadAd already ran, the screen leaves as
        // soon as the user comes back instead of showing the splash again.
        hasPaused = false;
        if (isload) {
            jump();
        }
        super.onRestart();
    }

    @Override
    public void finish() {
        try {
            // The same fade is applied on leaving, and failures are swallowed as in onCreate.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
        // Also when Back ends the screen while the ad shows, so jump() never ran.
        if (splashView != null) {
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "SplashActivity onPause.");
        super.onPause();
        // Pause and resume are forwarded so the splash ad follows the activity's lifecycle.
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "SplashActivity onResume.");
        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }
}
