/*
 * Shows an AlertDialog with the agreement title and text, looked up by resource name, and passes
 * the choice on to a dialogClick callback. The agree button saves the agreement through
 * SharedInfoService and then calls sure(). The disagree button only calls oncancel() and saves
 * nothing.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callevex.util.Utils;

/**
 * The user agreement and privacy summary with agree / disagree. Agree stores the agreement before
 * sure(); disagree calls oncancel().
 */
public class MyProtocolDialog {
    private Activity activity;
    /**
     * When false, neither back nor an outside tap dismisses the dialog, so the user has to pick a
     * button.
     */
    private boolean cancelable;
    private dialogClick click;

    public MyProtocolDialog(Activity activity, boolean cancelable, dialogClick click) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.click = click;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(Utils.getStringId(activity, "protocol_title"))
                .setMessage(Utils.getStringId(activity, "protocol_content"))
                .setCancelable(cancelable)
                .setPositiveButton(Utils.getStringId(activity, "protocol_agree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before sure(), so code run from sure() already sees the agreement.
                        SharedInfoService.getInstance(activity).setIsAgreeProtocol(true);
                        click.sure();
                    }
                })
                .setNegativeButton(Utils.getStringId(activity, "protocol_disagree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.oncancel();
                    }
                })
                .show();
    }

    public interface dialogClick {
        void oncancel();

        void sure();
    }
}
