/*
 * Static helpers for a cover screen. ready seeds World with a time-based id and the saved login;
 * show runs a blocking frame loop until quit clears the shared isRun flag.
 */
package ui.loginnew.component;

import cn.belranex.common.util.StringUtils;

import gameEngine.UI;
import gameEngine.World;

import tools.SaveDataTools;

import ui.Tools;
import ui.X6UI;

/**
 * 显示用来遮挡背后的界面
 * 
 */
public final class UINewCover {
	private static boolean isRun = true;

	public static void quit() {
		isRun = false;
	}

	public static void ready() {
		World.imeiId = "" + System.currentTimeMillis();
		World.imeiIdIncode = StringUtils.incodeUtf8String(World.imeiId);
		// 初始化登录名和密码
		World.loginName = SaveDataTools.getString("default_id", "");
		if (SaveDataTools.getBoolean("IS_SAVE_PASSWORD", true)) {
			World.loginPassword = SaveDataTools.getString("IS_SAVED_PASSWORD", "");
		}
	}

	public static void show() {
		// Reset first so that a quit from an earlier show does not end this loop at once.
		isRun = true;
		// 清空联想输入状态
		World.getWorld().lenovoSt = null;

		UI_TouchCover uiTouchCover = UI_TouchCover.getInstance();
		X6UI.sharedUI().addToolbar(uiTouchCover);
		// Blocks the caller, so quit must come from another thread or from code run inside logic.
		while (isRun) {
			long sTime = System.currentTimeMillis();
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			Tools.sleepFrame(System.currentTimeMillis() - sTime);
		}
	}

}
