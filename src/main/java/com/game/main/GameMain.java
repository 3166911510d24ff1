/*
 * Acts as the main game activity. On creation it adds floating and audit views, reports an
 * activity event, queues an ad-watch request and shows a cross-promotion float. Payment goes
 * through a Huawei implementation. On listed Huawei foldables, a configuration change offers to
 * restart through the splash screen. The back key is routed to exitGame.
 */
package com.game.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.callevex.cross.FloatCrossView;
import com.callevex.manager.huawei.SplashActivity;
import com.callevex.util.Utils;
import com.util.JniCall;
import com.xy.customview.ViewUtils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;

public class GameMain extends BaseMain {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatUtils.addFloat(this);
        ViewUtils.setAuditview(this);
        AdReqUtils.getInstance().setEventsOther(Action.activity,Action.gamemain);
        // The Handler has no explicit looper, so it binds to the thread running onCreate, which is
        // the main thread. The ad request therefore runs there 2000 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                watchVideo(JniCall.ACTION_AD_WATCH);
            }
        },2000);
        FloatCrossView.getInstance(this).showFloatCross();
    }


    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public IPay getPay2() {
        // Each call builds a new PayHuawei bound to this activity, so callers should keep the
        // instance they get rather than calling again.
        return new PayHuawei(this);
    }
    /********************************切换屏幕提示*******************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only devices matching one of the three Huawei checks go further. The screen size is read
        // by masking screenLayout to its size bits, and both branches show the same dialog.
        if(isHwFoldableDevice()||isMateX()||isMateXS()){
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                setdialog();
            } else {
                setdialog();
            }
        }
    }

    /**
     * Dialog texts are looked up by resource name. Cancel only dismisses the dialog. Confirm
     * starts SplashActivity and then finishes this activity, so the game comes back up from the
     * splash screen in the new configuration.
     */
    private void setdialog(){
        new AlertDialog.Builder(this)
                .setTitle(Utils.getStringId(this, "dialog_restart_title"))
                .setMessage(Utils.getStringId(this,"dialog_restart_msg"))
                .setNegativeButton(Utils.getStringId(this,"cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(Utils.getStringId(this, "confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(GameMain.this, SplashActivity.class));
                        finish();
                    }
                })
                .show();
    }

    private boolean isHwFoldableDevice() {
        // Matches any Huawei device, compared case-insensitively, that reports the posture sensor
        // system feature.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    private boolean isMateX(){
        // Identifies devices by their Build.DEVICE code name, compared case-insensitively.
        return  "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && ("HWTET".equalsIgnoreCase(Build.DEVICE) || "HWTAH".equalsIgnoreCase(Build.DEVICE)
                || "HWTAH-C".equalsIgnoreCase(Build.DEVICE) || "unknownRLI".equalsIgnoreCase(Build.DEVICE)
                || "unknownRHA".equalsIgnoreCase(Build.DEVICE) || "unknownTXL".equalsIgnoreCase(Build.DEVICE));
    }

    private boolean isMateXS(){
        // Identifies devices by Build.MODEL against a fixed list of model strings, compared
        // case-insensitively.
        return  "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && ("TET-AN00".equalsIgnoreCase(Build.MODEL) || "TET-AN10".equalsIgnoreCase(Build.MODEL)
                || "TET-NX9".equalsIgnoreCase(Build.MODEL) || "TAH-AN00".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29".equalsIgnoreCase(Build.MODEL) || "TAH-AN00m".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29m".equalsIgnoreCase(Build.MODEL) || "RLI-AN00".equalsIgnoreCase(Build.MODEL)
                || "RLI-N29".equalsIgnoreCase(Build.MODEL) || "RHA-AN00m".equalsIgnoreCase(Build.MODEL)
                || "RHA-N29m".equalsIgnoreCase(Build.MODEL) || "RLI-N29".equalsIgnoreCase(Build.MODEL)
                || "TXL-AN10".equalsIgnoreCase(Build.MODEL) || "TXL-AN00".equalsIgnoreCase(Build.MODEL)
                || "TXL-NX9".equalsIgnoreCase(Build.MODEL));
    }

        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitGame, and super is skipped, so the default back handling does
        // not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
