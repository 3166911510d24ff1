/*
 * Gates the launch: users who have already agreed to the protocol go straight to GameMain.
 * Otherwise onResume opens ProtocolActivity if permissions or agreement are missing, and sets
 * isJump. On a later resume with agreement stored, it starts GameMain and finishes itself.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.callevex.util.Utils;

public class StartActivity  extends Activity{
	/**
	 * Assigned in onCreate before onResume reads it, so onResume depends on that call order.
	 */
	SharedInfoService shareInfoService=null;
	/**
	 * Stays true from opening ProtocolActivity until GameMain is started, so each resume does not
	 * reopen ProtocolActivity.
	 */
	boolean isJump = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareInfoService = SharedInfoService.getInstance(this);
		if(shareInfoService.getIsAgreeProtocol()){
			Intent intent = new Intent(this, GameMain.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so pressing back in GameMain does
			// not return here.
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks run only when the launching intent carries an action, and not on the return from
		// ProtocolActivity, which then goes on to GameMain below whatever was granted.
		if(getIntent().getAction()!=null && !isJump){
			if (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)||!shareInfoService.getIsAgreeProtocol()) {
				Intent intent = new Intent(this, ProtocolActivity.class);
				//防止重新创建Activity
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				isJump = true;
			}
		}

		// Returning without agreement leaves isJump true, so later resumes neither reopen
		// ProtocolActivity nor start GameMain.
		if(isJump && shareInfoService.getIsAgreeProtocol()){
			isJump = false;
            Intent intent = new Intent(this, GameMain.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Adds a full-screen RelativeLayout on top of the current content, with a background drawable
	 * looked up by name through Utils.getDrawableId.
	 */
	void addSplash(){
		RelativeLayout ll = new RelativeLayout(this);
		RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		ll.setBackgroundResource(Utils.getDrawableId(this,"logo_splash1"));
		this.addContentView(ll, ll_params);
	}
}
