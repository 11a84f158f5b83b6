/*
 * Started service that polls for token refresh. Once given appId and appKey in its start intent,
 * it runs Dorrevik.refreshToken on a background Timer right away and then every two hours,
 * skipping runs while no network is available. The Timer is created with the service and cancelled
 * in onDestroy, which ends polling. Binding is unsupported.
 */
package com.dorrevik.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorrevik.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮询服务器refreshToken信息接口。onDestroy时结束轮询。
 * 
 * @see Dorrevik.DJWebViewClient#shouldOverrideUrlLoading 登录成功后在此启动服务。
 */
public class DjService extends Service {
	
	private Timer timer = new Timer();
	private String appId;
	private String appKey;
	private DjTimerTask task;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.timer.cancel();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent schedules nothing.
		if (intent == null) {
			return;
		}
		this.appId = intent.getStringExtra("appId");
		this.appKey = intent.getStringExtra("appKey");
		task = new DjTimerTask(new Dorrevik(this.appId, this.appKey));
		// Period is 60*60*2*1000 = 7,200,000 ms, and delay 0 runs the first refresh immediately.
		// Each start with a non-null intent schedules another task on the same timer.
		this.timer.schedule(task, 0, 60 * 60 * 2 * 1000);//每两小时刷新一次token
	}
	
	private final class DjTimerTask extends TimerTask {
		
		private Dorrevik dorrevik;
		
		public DjTimerTask(Dorrevik dorrevik) {
			this.dorrevik = dorrevik;
		}
		
		@Override
		public final void run() {
			if (Util.isNetworkAvailable(DjService.this.getApplicationContext())) {
				try {
					this.dorrevik.refreshToken(DjService.this.getApplicationContext());
				} catch (Exception e) {
					Log.d("djservice", e.getMessage());
				}
			}
		}
	}
}
