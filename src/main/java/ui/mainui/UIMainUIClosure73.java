/*
 * On release, passes the city button given at construction to mainUI.addBtnList. The event itself
 * is not read.
 */
package ui.mainui;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.X6Button;

/**
 * 按钮点击事件处理
 */
final class UIMainUIClosure73 extends ActionAdapter{
	
	/**
	 * 主界面
	 */
	private UI_MainUI mainUI;
	
	private X6Button chengChiButton;
	 
	UIMainUIClosure73(UI_MainUI mainUI,X6Button chengChiButton) {
		super();
		this.mainUI = mainUI;
		this.chengChiButton = chengChiButton;
	}

	@Override
	protected final void onReleased(MotionEvent event){
		X6Button button = chengChiButton;
		mainUI.addBtnList(button);
	}
}
