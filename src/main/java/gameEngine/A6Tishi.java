/*
 * Shows a title-less notice screen whose OK button shuts the game down through GameActivity.exit()
 * and then closes this activity.
 */
package gameEngine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.belranex.client.android.a6.m3.R;

public class A6Tishi extends Activity {

	private Button button1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tishi);

		this.button1 = (Button) findViewById(R.id.tishi_ok);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameActivity.exit();
				finish();
			}
		});

	}
}
