/*
 * Splash screen that shows the appstart layout, then after one second opens Viewpager and finishes
 * itself so back navigation cannot return to it.
 */
package gameEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.belranex.client.android.a6.m3.R;

public class Appstart extends Activity {
	/**
	 * 进入APP时的初始化页,
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Appstart.this.setContentView(R.layout.appstart);
		final Activity activity = Appstart.this;
		// This Handler binds to the main looper, so the delayed start runs on the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(activity, Viewpager.class);
				activity.startActivity(intent);
				activity.finish();
			}

		}, 1000);
	}
}
