package com.callevex.protocol;

import android.app.Activity;
import android.os.Bundle;

/**
 * The agreement dialog, then the permissions; finishes when the permission result comes (granted
 * or not). Disagreeing ends the app, as on the launcher: StartActivity below closes too.
 */
public class ProtocolActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already agreed (StartActivity sends it here for the permissions only): skip the dialog.
        if (SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            // The request goes out at once, and onRequestPermissionsResult finishes this activity.
            requestPermissions(PermissionUtil.PERMISSIONS, REQUEST_PERMISSIONS);
            return;
        }
        new MyProtocolDialog(this, false, new MyProtocolDialog.dialogClick() {
            @Override
            public void oncancel() {
                // Closes this activity and every activity below it in the task.
                finishAffinity();
            }

            @Override
            public void sure() {
                requestPermissions(PermissionUtil.PERMISSIONS, REQUEST_PERMISSIONS);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results are not read, so refused permissions do not stop the app.
        finish();
    }
}
