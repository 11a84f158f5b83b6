/*
 * Button whose status flips between normal and pressed on each touch down; up events are ignored.
 */
package ui;

import android.view.MotionEvent;

/**
 * 切换按钮
 * 
 */
public class X6CheckboxButton extends X6Button {
	public X6CheckboxButton() {
		super();
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setStatus(getStatus() == STATUS_PRESSED ? STATUS_NORMAL : STATUS_PRESSED);
			break;
		}
	}
}
