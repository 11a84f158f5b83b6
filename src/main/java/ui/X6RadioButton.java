/*
 * Button that selects itself on a release inside its bounds. Setting status 1 first resets every
 * other X6RadioButton under the same parent to status 0.
 */
package ui;

import android.view.MotionEvent;

/** 单选按钮 */
public class X6RadioButton extends X6Button {
	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (this.isContains((int)event.getX(), (int)event.getY())) {
				setStatus(1);
			}
			break;
		}
	}

	public void setStatus(int status){
		// 选中时其余同级单选按钮恢复普通状态
		if (status == 1) {
			X6Component[] comps = this.getParent().getAllComponents();
			for (int i = 0; i < comps.length; i++) {
				X6Component tempCom = comps[i];
				if (tempCom != this && tempCom instanceof X6RadioButton) {
					((X6RadioButton) tempCom).setStatus(0);
				}
			}
		}
		super.setStatus(status);
	}
}
