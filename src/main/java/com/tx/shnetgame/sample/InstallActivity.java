/*
 * Asks the user whether to download the account manager. Confirming shows a spinner and starts
 * TxNetGameManager.self.inst on a new thread. Cancelling returns pay_state 9 with empty uid and
 * sid. The activity stores itself in the static TxNetGameManager.installactivity so the download
 * thread can cancel the spinner, set the result and finish it. A TxNetGameManager must therefore
 * be built before this activity starts.
 */
package com.tx.shnetgame.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class InstallActivity extends Activity{

	public ProgressDialog connectionDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before the download thread starts, because the thread reaches the
		// spinner and the result only through this static field.
		TxNetGameManager.installactivity = this;
		// 弹出处理中窗口
		connectionDialog = new ProgressDialog(this);
		connectionDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		connectionDialog.setTitle("提示");
		connectionDialog.setMessage("下载安装包，请等待...");
		connectionDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot dismiss the spinner while the download thread is
		// still running.
		connectionDialog.setCancelable(false);
		
		//弹出对话框，确认下载
		TextView installText = new TextView(InstallActivity.this);
		installText.setText("需要安装腾讯网游账户管理器，是否立即下载?");
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCancelable(false).setTitle("提示").setView(installText);
		
		//确认按钮
		final InstallActivity installactivity = this;
		builder.setPositiveButton(
				"确认", 
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						// The download blocks on the network, so it runs on a fresh thread rather
						// than the UI thread; each confirm starts a new thread on the same
						// runnable.
						installactivity.connectionDialog.show();
						(new Thread(TxNetGameManager.self.inst)).start();
					}
				}
		);
		
		//取消按钮
		builder.setNegativeButton(
				"取消", 
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						 Intent data = new Intent(); 
						 // 9 is the code for a declined download; uid and sid stay empty so the
						 // game can tell that no login happened.
						 data.putExtra("pay_state",9);
         			 	 data.putExtra("game_uid", "");
         			 	 data.putExtra("game_sid", "");
         			 	 TxNetGameManager.installactivity.setResult(Activity.RESULT_OK, data);
						 TxNetGameManager.installactivity.finish();
					}
				}
		);
		
		// 执行对话框
		builder.show();
	} // onCreate
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the spinner if it is still showing, and clears the static link so the thread
		// no longer reaches a finished activity.
		connectionDialog.cancel();
		TxNetGameManager.installactivity = null;
	}

	
	
}
