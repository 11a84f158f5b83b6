/*
 * Draws the loading screen in one static call. It covers the root rect with the cover image, then
 * draws the notice panel with the wrapped login-notice text, a tip line, and a capsule progress
 * bar with its percentage. Positions and text sizes are fixed per layout and chosen by
 * EngineConstant.isSmall. While the percentage is strictly between 0 and 95, the call sleeps so
 * each frame takes about one second.
 */
package ui.mainui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.World;

import java.util.ArrayList;

import tools.MathTools;

import ui.BitmapManager;
import ui.Tools;
import ui.VallaRel;
import ui.X6UI;

/**
 * 加载界面
 */
public final class UI_Loading {
	
	/**
	 *  经过的时间
	 */
	private static long pastTime = 0;
	
	private UI_Loading(){
		
	}

	/**
	 * 绘制loading界面信息
	 * @param g 画笔
	 */
	public static void onDraw(VallaRel g) {
		long time = System.currentTimeMillis();
		Rect rect = X6UI.sharedUI().getRootRect();
		int baseY = 40;
		if (EngineConstant.isSmall) {
			baseY = 26;
		}
		int baseX = rect.left;
		int centerX = baseX + rect.width() / 2;
		g.setTextSize(18f);
		Bitmap bg = BitmapManager.getBitmap("u6_fengmian.png");
		g.drawImageInRect(bg, rect, true);
		Bitmap notic = BitmapManager.getBitmap("u6_gonggao0.png");
		g.drawImage(notic, centerX, baseY, 17);
		int noticeAreaY = baseY;
		if (EngineConstant.isSmall) {
			noticeAreaY += 23;
			g.setTextSize(12f);
		} else {
			noticeAreaY += 35;
		}
		String namePre = " ";
		g.drawBorderString(namePre, centerX, noticeAreaY, 17,0xFFFFE1A0, 0xFF000000);
		String noticString = "";
		// If there is no login notice or its content is empty, no lines are drawn below the panel
		// header.
		if (World.loginNotic != null
				&& !StringUtils.isNullOrEmpty(World.loginNotic.getContent())) {
			noticString = World.loginNotic.getContent();
		}
		// 公告的显示位置
		int noticeX = rect.left + rect.width() / 2 - notic.getWidth() / 2 + 38;
		if (EngineConstant.isSmall) {
			noticeX = rect.left + rect.width() / 2 - notic.getWidth() / 2 + 25
					+ 3;
			g.setTextSize(11f);
		} else {
			g.setTextSize(18f);
		}
		// Lines wrap at the panel width minus 76 pixels. On small screens the list is rebuilt with
		// the panel width minus 45.
		ArrayList<String> strList = Tools.splitString(noticString,
				g.getTextSize(), notic.getWidth() - 76);
		if(EngineConstant.isSmall){
			strList = Tools.splitString(noticString, g.getTextSize(),
					notic.getWidth() - 45);
		}
		int size = strList.size();
		// Line i is drawn at noticeAreaY + 30 + i*(textSize+5), or at noticeAreaY + 20 +
		// i*(textSize+3) on small screens. At size 18, large-layout lines are 23 pixels apart.
		int h =(int) (g.getTextSize() + 5);
		for (int i = 0; i < size; i++) {
			if(EngineConstant.isSmall){
				h = (int) (g.getTextSize() + 3);
				g.drawBorderString(strList.get(i), noticeX, h * i
						+ (noticeAreaY + 20), 20,
						0xFFFFE1A0, 0xFF000000);
			}else{
				g.drawBorderString(strList.get(i), noticeX, h * i
						+ (noticeAreaY + 30), 20,
						0xFFFFE1A0, 0xFF000000);
			}
		}
		if (EngineConstant.isSmall) {
			g.setTextSize(12f);
		} else {
			g.setTextSize(18f);
		}
		String tongzhi = "小窍门：" + World.getLoginTip();
		if (EngineConstant.isSmall) {
			g.drawBorderString(tongzhi, centerX, rect.bottom - 83,
					17, 0xFFFFE1A0, 0xFF000000);
		} else {
			g.drawBorderString(tongzhi, centerX, rect.bottom - 125,
					17, 0xFFFFE1A0, 0xFF000000);
		}
		int percent = MathTools.limit(World.loginPercent, 0, 100);
		int loadingLength = 365;
		// The filled length is an integer share of the bar. For example, 37% gives 37*365/100 =
		// 135, or 37*219/100 = 81 on small screens.
		int loadedLength  = (percent * (loadingLength)) / 100;
		String percentStr = "" + percent + "%";
		if (percent == 100)
			loadedLength = loadingLength;
		Bitmap bg0 = BitmapManager.getBitmap("u6_loading0.png");
		if (EngineConstant.isSmall) {
			loadingLength = 219;
			loadedLength = (percent * (loadingLength)) / 100;
			g.drawCapsule(bg0, centerX - loadingLength / 2, rect.bottom - 63,
					219, 219, true);
		} else {
			g.drawCapsule(bg0, centerX - loadingLength / 2, rect.bottom - 95,
					365, 365, true);
		}
		Bitmap process = BitmapManager.getBitmap("u6_loading1.png");
		g.saveClip();
		if (EngineConstant.isSmall) {
			g.setTextSize(8f);
			int clipX = centerX - loadingLength / 2;
			int clipY = rect.bottom - 63 + 2;
			// REPLACE makes the clip exactly the filled part, so the full-length process capsule
			// shows only up to loadedLength.
			g.canvas.clipRect(clipX, clipY, clipX + loadedLength, clipY + 33,
					Region.Op.REPLACE);
			g.drawCapsule(process, centerX - loadingLength / 2,
					rect.bottom - 63 + 2, loadedLength, loadingLength, false);
		} else {
			int clipX = centerX - loadingLength / 2;
			int clipY = rect.bottom - 95 + 2;
			g.canvas.clipRect(clipX, clipY, clipX + loadedLength, clipY + 50,
					Region.Op.REPLACE);
			g.drawCapsule(process, centerX - loadingLength / 2,
					rect.bottom - 95 + 2, loadedLength, loadingLength, false);
		}
		// 恢复为整个画布的裁剪区域
		g.canvas.clipRect(0f, 0f, g.canvas.getWidth(), g.canvas.getHeight(),
				Region.Op.REPLACE);
		if (EngineConstant.isSmall) {
			g.setTextSize(12f);
			g.drawBorderString(percentStr, centerX, rect.bottom - 33,
					33, 0xFFFFE1A0, 0xFF000000);
		} else {
			g.drawBorderString(percentStr, centerX, rect.bottom - 55,
					33, 0xFFFFE1A0, 0xFF000000);
		}
		// The sleep is 1000 ms minus the time this draw took, so a 40 ms draw sleeps 960 ms. At 0%
		// or at 95% and above, no delay is added.
		if(percent < 95&&percent>0)
			Tools.sleep(1000 - (System.currentTimeMillis() - time));
	}

	public static void setpastTime(long pastTime) {
		UI_Loading.pastTime = pastTime;
	}

}
