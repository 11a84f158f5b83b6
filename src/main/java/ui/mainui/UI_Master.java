/*
 * The monarch panel, sized 384×210 on small screens or 640×315 otherwise. dispose runs the base
 * disposal and then clears the static instance field.
 */
package ui.mainui;

import gameEngine.EngineConstant;

import model.item.cn.x6game.business.buff.PlayerBuff;

import ui.common.UI_BackgroundPanel;

/**
 * 君主界面
 */
public final class UI_Master extends UI_BackgroundPanel {

	/**
	 * 当前唯一对象
	 */
	private static UI_Master instance;

	public static PlayerBuff playerBuff;

	private int power = 0;
	private int polity = 0;
	private int addPower = 0;
	private int addPolity = 0;
	
	public UI_Master(){
		super(12, "君主");
		if (EngineConstant.isSmall) {
			setSize(384, 210);
		} else {
			setSize(640, 315);
		}
	}
	
	/**
	 * 销毁并清空对象
	 */
	@Override
	public final void dispose() {
		super.dispose();
		instance = null;
	}
}
