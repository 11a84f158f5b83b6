/*
 * Static drawing helpers for small on-screen panels: a wrapped notice strip, a framed confirmation
 * dialog with a close button and two labelled buttons, and a loading screen. drawConfirm takes the
 * requested text width, centres a box of fixed height on the screen, tiles menu images around its
 * edges, wraps the message, and places the two buttons through drawConfigButton. Each button is
 * fetched from addButton with an index and bounds every time it is drawn. Its isPressed flag picks
 * which image frame is shown, so pressed feedback appears only when the panel is redrawn.
 */
package gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.belranex.common.util.StringUtils;

import tools.ImageTools;
import tools.OtherTools;

import ui.VallaRel;
import ui.mainui.UI_Loading;

import uiLogic.UIBottomBoardAndContainer;
import uiLogic.UIButton;

import vallaRel.X6Actor;
import vallaRel.X6Canvas;

public final class PageSmall extends Page {
	/**
	 * Splits info on '|' into lines that fit the screen width less 10 at size 14, draws a backdrop
	 * and centres each line; null or empty info draws nothing.
	 */
	public static void DrawPostInfo(Canvas canvas, String info) {
		if (!StringUtils.isNullOrEmpty(info)) {
			String[] result = OtherTools.splitString(info, '|',
					gameEngine.EngineConstant.SCREEN_WIDTH - 10, 14);
			// Each line takes 15 pixels plus 10 of padding, so three lines give rectH 55.
			int rectH = result.length * 15 + 10;
			int rectW = EngineConstant.SCREEN_HEIGHT - 58;
			// The block's bottom ends 58 pixels above the screen height; with height 480 and three
			// lines, x is 480 - 58 - 55 = 367.
			int x = EngineConstant.SCREEN_HEIGHT - 58 - rectH;

			X6Canvas.drawRect(canvas, -1, x, EngineConstant.SCREEN_WIDTH + 2,
					rectW, -1627389952, true);
			int s = gameEngine.EngineConstant.SCREEN_WIDTH / 2;

			// The first baseline sits 5 pixels of padding plus the 14-pixel text size below the
			// block top, and later lines step down 15 each.
			int y = x + 5 + 14;
			for (int i = 0; i < result.length; i++) {
				drawText(canvas, result[i], 14, s, y + i * 15, Paint.Align.CENTER);
			}
		}

	}

	private static X6Actor activityActors = new X6Actor("script", 0);

	
	/**
	 * Draws one 82 by 35 button: the image holds three stacked frames and the pressed state picks
	 * frame 0 or 1. The frame is drawn at btnX and again mirrored at btnX + 82, then the label
	 * goes in a box inset 11 pixels on each side.
	 */
	private static void drawConfigButton(Canvas canvas, String type, int btnX,
			int btnY, UIBottomBoardAndContainer uibBAndCont,
			int x6PS_initButtons_one) {
		UIButton btnNotSure = addButton(uibBAndCont,
				x6PS_initButtons_one, btnX, btnY, btnX + 82, btnY + 35);
		int btnIndex = 0;
		Bitmap btnSrc = ImageTools.getMenuImage("ui_small/u_12.png");
		// addButton may return null, and then the unpressed frame is kept.
		if (btnNotSure != null && btnNotSure.isPressed) {
			btnIndex = 1;
		}
		X6Canvas.drawRegion(canvas, btnSrc, 0, (btnSrc.getHeight() / 3)
				* btnIndex, btnSrc.getWidth(), (btnSrc.getHeight() / 3), 0,
				btnX, btnY, 0);

		X6Canvas.drawRegion(canvas, btnSrc, 0, (btnSrc.getHeight() / 3)
				* btnIndex, btnSrc.getWidth(), (btnSrc.getHeight() / 3), X6Canvas
				.trans(true, false), btnX + 82, btnY,
				12);

		// A two-character label gets two spaces between its characters, so "AB" becomes "A  B";
		// labels of other lengths stay as given, and a null type would fail here.
		if (type.length() == 2) {
			type = type.charAt(0) + "  " + type.charAt(1);
		}
		
		drawStringInBox(canvas, type, 15, btnX + 11, btnY + 1, btnX + 82 - 11,
				btnY + 35 - 3, 0xFF110B02, false, true, 0xFFE8E9E8);
	}

	public static void drawConfirm(Canvas canvas,
			UIBottomBoardAndContainer uibBAndCont, String content,
			String leftBtnName, String rightBtnName,
			int memo_widthMax) {
		// The dialog is 25 wider than the text width and 136 high, centred both ways; screen width
		// 480 and memo_widthMax 200 give width 225, left 127 and right 352.
		memo_widthMax += 25;

		int left = ((gameEngine.EngineConstant.SCREEN_WIDTH - memo_widthMax) / 2);
		int right = left + memo_widthMax;
		int top = ((EngineConstant.SCREEN_HEIGHT - 136) / 2);
		int bottom = ((EngineConstant.SCREEN_HEIGHT - 136) / 2) + 136;

		// The interior fill goes first so that the border pieces drawn after it cover its edges.
		fillRectWithBitmap(canvas, ImageTools
				.getMenuImage("ui_small/u_8.png"), left + 25, top + 20 + 26,
				right - 25 - 1, bottom - 25 - 1);
		Bitmap topSrc;
		int i;
		int count;
		topSrc = ImageTools
				.getMenuImage("ui_small/u_1.png");
		// Top strip, clipped at right - 48: the first u_1 tile is drawn whole, and later tiles
		// drop the image's first 4 columns and advance by width - 4.
		canvas.save();
		canvas.clipRect(left, top, right - 48, bottom);
		i = left;
		while (i < right - 48) {
			count = (i == left) ? 1 : 0;
			X6Canvas.drawRegion(canvas, topSrc, count == 1 ? 0 : 4, 0, topSrc
					.getWidth()
					- (count == 1 ? 0 : 4), topSrc.getHeight(), 0, i, top, 0);
			i += topSrc.getWidth() - (count == 1 ? 0 : 4);
		}
		canvas.restore();

		topSrc = ImageTools
				.getMenuImage("ui_small/u_5.png");
		// Side strips: u_5 is tiled down from top + 40 inside the clip, on the left as is and on
		// the right mirrored at right.
		canvas.save();
		canvas.clipRect(left, top + 20, right, bottom - 20);
		i = top + 20 + 20;
		while (i < bottom - 20) {
			X6Canvas.drawBitmap(canvas, topSrc, 0, left, i, 0);
			X6Canvas.drawBitmap(canvas, topSrc, X6Canvas.trans(
					true, false), right, i, 12);
			i += topSrc.getHeight();
		}
		canvas.restore();

		// u_3 is tiled from left + 26 and mirrored on every odd tile, clipped at right - 30.
		topSrc = ImageTools.getMenuImage("ui_small/u_3.png");
		i = left + 26;
		count = 0;
		canvas.save();
		while (i < right - 30) {
			canvas.clipRect(left, top, right - 30, bottom);
			X6Canvas.drawBitmap(canvas, topSrc, X6Canvas.trans((count % 2 == 1),
					false), i, top + 20, 0);
			i += topSrc.getWidth();
			count++;
		}
		canvas.restore();

		X6Canvas.drawBitmap(canvas, ImageTools
				.getMenuImage("ui_small/u_2.png"), 0, left, top + 20, 0);

		// Bottom strip: u_7 is tiled the same way from left + 26, drawn at bottom and clipped at
		// right - 26.
		topSrc = ImageTools.getMenuImage("ui_small/u_7.png");
		i = left + 26;
		count = 0;
		canvas.save();
		while (i < right - 26) {
			canvas.clipRect(left, top + 20, right - 26, bottom);
			X6Canvas.drawBitmap(canvas, topSrc, X6Canvas.trans((count % 2 == 1),
					false), i, bottom, 33);
			i += topSrc.getWidth();
			count++;
		}
		canvas.restore();

		// Bottom corners use u_6 at both ends, with the right one mirrored.
		topSrc = ImageTools
				.getMenuImage("ui_small/u_6.png");
		X6Canvas.drawBitmap(canvas, topSrc, 0, left, bottom,
				33);
		X6Canvas.drawBitmap(canvas, topSrc, X6Canvas.trans(
				true, false), right, bottom, 36);

		X6Canvas.drawBitmap(canvas, ImageTools
				.getMenuImage("ui_small/u_4.png"), 0, right, top,
				12);

		// Close button: a 35-pixel square 43 pixels in from the right edge, registered as index 0.
		// Its image holds two frames side by side, and a pressed state shows the right half.
		int btnX = right - 13 - 30;
		int btnY = top + 5;
		UIButton btnNotSure = addButton(uibBAndCont, 0, btnX, btnY,
				btnX + 35, btnY + 35);
		topSrc = ImageTools
				.getMenuImage("ui_small/u_10.png");
		X6Canvas.drawRegion(canvas, topSrc, ((btnNotSure != null && btnNotSure.isPressed) ? 1
				: 0)
				* (topSrc.getWidth() >> 1), 0, (topSrc.getWidth() >> 1),
				topSrc.getHeight(), 0, btnX, btnY, 0);

		// The message is split on newlines into lines that fit memo_widthMax - 15 at size 12. Each
		// line's box starts 50 below the top and lines step 12 apart.
		String[] tipString = OtherTools.splitString(content, '\n',
				memo_widthMax - 15, 12);
		i = 0;
		int contentX5 = 5;
		int contentPankdingTop = 50;
		int contentLineH = 12;
		int contentH = 15;

		while (i < tipString.length) {
			drawStringInBox(canvas, tipString[i], left + contentX5, top
					+ contentPankdingTop + contentLineH * i, right
					- contentX5, top + contentPankdingTop + contentH
					+ contentLineH * i);
			i++;
		}

		int btnW = 82;
		int spaceX = 30;
		// The buttons drop 10 pixels when the message has more than one line, and sit 30 apart
		// about the screen centre; at width 480 they start at 143 and 255, using indexes 2 and 3.
		btnY = top + 78 + (tipString.length > 1 ? 10 : 0);
		btnX = (EngineConstant.SCREEN_WIDTH / 2 - spaceX / 2 - btnW);
		drawConfigButton(canvas, leftBtnName, btnX, btnY, uibBAndCont,
				2);
		btnX = (EngineConstant.SCREEN_WIDTH / 2 + spaceX / 2);
		drawConfigButton(canvas, rightBtnName, btnX, btnY, uibBAndCont,
				3);
	}

	public static void drawLogin(Canvas canvas, long pastTime) {
		
		// The elapsed time is set before onDraw so that this draw uses the current value.
		UI_Loading.setpastTime(pastTime);
		UI_Loading.onDraw(VallaRel.getGraphics(canvas));
	}

}
