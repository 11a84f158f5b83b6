/*
 * A button whose blink state follows UI_MainUI.isCity, refreshed on every logic tick after the
 * base logic runs.
 */
package ui.mainui;

import ui.X6Button;

/**
 * 处于城池时闪烁的按钮
 */
final class UIMainUIClosure72 extends X6Button{
	
	/**
	 * 主界面
	 */
	private UI_MainUI mainUI;
	
	UIMainUIClosure72(UI_MainUI mainUI) {
		super();
		this.mainUI = mainUI;
	}

	@Override
	public final void onLogic(){
		super.onLogic();
		setBlink(UI_MainUI.isCity);
	}
}
