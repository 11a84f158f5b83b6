package gameEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.belranex.client.android.a6.m3.R;

/**
 * 引导页：三页说明，点击或向左滑动翻到下一页，最后一页进入游戏。
 */
public class Viewpager extends Activity {

	private static final int[] PAGES = { R.layout.view1, R.layout.view2, R.layout.view3 };

	private ViewFlipper flipper;

	private ImageView[] dots;

	private GestureDetector detector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);

		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				if (e2.getX() < e1.getX()) {
					next();
				} else {
					previous();
				}
				return true;
			}
		});
		View.OnTouchListener swipe = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A fling consumes the release, so it does not also count as a tap.
				return detector.onTouchEvent(event);
			}
		};
		View.OnClickListener tap = new View.OnClickListener() {
			public void onClick(View v) {
				next();
			}
		};

		flipper = (ViewFlipper) findViewById(R.id.viewpager);
		for (int i = 0; i < PAGES.length; i++) {
			View page = getLayoutInflater().inflate(PAGES[i], flipper, false);
			page.setOnTouchListener(swipe);
			page.setOnClickListener(tap);
			flipper.addView(page);
		}

		// 页码点：当前页用 page_now，其余用 page
		LinearLayout dotBar = new LinearLayout(this);
		dots = new ImageView[PAGES.length];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(this);
			dots[i].setPadding(8, 8, 8, 8);
			dotBar.addView(dots[i]);
		}
		((ViewGroup) flipper.getParent()).addView(dotBar, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		showDots();
	}

	private void showDots() {
		int current = flipper.getDisplayedChild();
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == current ? R.drawable.page_now : R.drawable.page);
		}
	}

	/** 下一页；在最后一页时进入游戏 */
	private void next() {
		if (flipper.getDisplayedChild() == PAGES.length - 1) {
			startActivity(new Intent(this, GameActivity.class));
			finish();
			return;
		}
		flipper.showNext();
		showDots();
	}

	private void previous() {
		if (flipper.getDisplayedChild() > 0) {
			flipper.showPrevious();
			showDots();
		}
	}
}
