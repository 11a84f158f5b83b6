/*
 * Static drawing helpers for the game's 2D screens on an Android Canvas: loading and logo screens,
 * confirmation dialogs, the item-reward card, world-map labels and bottom text banners. Layout
 * bounds live in static fields that initUIScreen recomputes from EngineConstant's screen size and
 * isSmall flag, so it has to run after those are known and before anything reads the derived
 * rectangles. The dialog drawers both paint and register touch areas: drawUIBottom registers
 * button 0 for the close icon and drawConfigButton registers ids 2 and 3 on the given
 * UIBottomBoardAndContainer. Each then reads that button's isPressed flag to choose the pressed or
 * normal sprite. drawText reuses one shared static Paint, while drawItemPrice keeps its card
 * bitmap in priceItemBufferImg between the steps of its fade-in.
 */
package gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.belranex.common.util.StringUtils;

import java.util.HashMap;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.ImageTools;
import tools.OtherTools;

import ui.BitmapManager;
import ui.VallaRel;
import ui.collect.UI_CollectPanel;
import ui.mainui.UI_Loading;
import ui.mainui.UI_MainUI;

import uiLogic.UIBottomBoardAndContainer;
import uiLogic.UIButton;

import vallaRel.X6Actor;
import vallaRel.X6Canvas;

public class Page {
	/**
	 * Page box defaults; initUIScreen replaces them with the full screen on small layouts or a
	 * 766x450 box centred on the screen otherwise.
	 */
	private static int WIDTH = 766;
	private static int HEIGHT = 450;
	private static int LEFT = 0;
	private static int TOP = 0;
	private static int RIGHT = 480;
	private static int BOTTOM = 320;
	/**
	 * Second-level page box, 640x371, centred inside the page box by initUIScreen.
	 */
	private static int SCONED_PAGE_LEFT = 0;
	private static int SCONED_PAGE_TOP = 0;
	private static int SCONED_PAGE_RIGHT = 0;
	private static int SCONED_PAGE_BOTTOM = 0;
	/**
	 * Both branches of initUIScreen reset these scale factors to 1.0f.
	 */
	private static float xRate = 1.0f;
	private static float yRate = 1.0f;
	/**
	 * Read once at class initialisation, so later changes to EngineConstant.isSmall do not reach
	 * this copy.
	 */
	private static boolean isSmall = EngineConstant.isSmall;
	/**
	 * Left edge of an 800-wide UI strip centred on the screen (0 on small layouts); drawLogo2
	 * positions the logo from it. For example, an 854-wide screen gives UI_LEFT 27 and UI_RIGHT
	 * 827.
	 */
	public static int UI_LEFT = 0;
	private static int UI_RIGHT = EngineConstant.SCREEN_WIDTH;
	private static HashMap<Integer, Bitmap> inputHt = new HashMap<Integer, Bitmap>();
	
	private static X6Actor worldMapLoadingActor = new X6Actor("a6_xiaoditu01", 0);

	private static int systemNoticeRectBottom = 0;
	
	private static X6Actor dailyLoginPriceActor = new X6Actor("script", 0);
	private static X6Actor activityActor = new X6Actor("script", 0);
	
	private static X6Actor activeGiftActor = new X6Actor("script", 0);

	/**
	 * Returns null when there is no container or the id is negative; otherwise it returns whatever
	 * setButton gives back for these coordinates.
	 */
	public static UIButton addButton(UIBottomBoardAndContainer uibbc,
			int buttonId, int x, int y, int width, int height) {
		UIButton button = null;

		if ((uibbc != null) && (buttonId >= 0)) {
			button = uibbc.setButton(buttonId, x, y, width, height);
		}
		return button;
	}

	private int oldIndex = 0;

	/**
	 * Dims the whole screen with a rectangle that reaches one pixel past every edge, then draws
	 * the animated actor below the centre, advances its frame, and prints the elapsed time and the
	 * loading label above it. On a large 480-high screen actorY is 283, so the time baseline is
	 * 238, lifted by 1 more in drawText.
	 */
	public static void drawActionDoing(Canvas canvas, X6Actor actor, long time) {
		X6Canvas.drawRect(canvas, -1, -1, EngineConstant.SCREEN_WIDTH + 1,
				EngineConstant.SCREEN_HEIGHT + 1, -1728053248, true);
		int actorX = (EngineConstant.SCREEN_WIDTH / 2);
		int actorY = (EngineConstant.SCREEN_HEIGHT / 2 + 43);
		if (EngineConstant.isSmall) {
			actorY = (EngineConstant.SCREEN_HEIGHT / 2 + 28);
			actor.draw(canvas, actorX, actorY + 25);
			actor.nextFrame();
			drawText(canvas, "" + time, 10, actorX, actorY - 35 + 5 + 10,
					Paint.Align.CENTER);
			drawText(canvas, "载入中……", 10, actorX, actorY - 4, Paint.Align.CENTER);
		} else {
			actor.draw(canvas, actorX, actorY);
			actor.nextFrame();
			drawText(canvas, "" + time, 16, actorX, actorY - 53 + 8,
					Paint.Align.CENTER);
			drawText(canvas, "载入中……", 16, actorX, actorY - 7, Paint.Align.CENTER);
		}
	}

	/**
	 * Draws icon i from a strip of 34-pixel cells, followed by the signed price in digit sprites.
	 * The digit sheet is split into 12 equal cells: 0–9, then '+' at cell 10 and '-' at cell 11.
	 * For diffPrice 25 with 12-pixel cells, "+25" gives (10+12+36)/2 = 29, so drawing starts 29
	 * pixels left of maxRight.
	 */
	public static void drawBuildingPrice(Canvas canvas, int i, int diffPrice,
			int maxRight, int bottom) {
		Bitmap pic = ImageTools.getMenuImage("WVGA/u_37.png");
		final int NUMBER_WIDTH = pic.getWidth() / 12;

		String priceString = null;
		// Non-negative values get an explicit plus sign, so zero is drawn as "+0".
		if (diffPrice >= 0)
			priceString = '+' + "" + diffPrice;
		else
			priceString = "" + diffPrice;

		int maxLeft = maxRight - (10 + NUMBER_WIDTH + priceString.length()
				* NUMBER_WIDTH) / 2;
		int priceTop = bottom - 23;

		Bitmap bitmap = BitmapManager.getBitmap("u6_shouhuo.png");
		X6Canvas.drawRegion(canvas, bitmap, 34 * i, 0, 34,
				bitmap.getHeight(), 0, maxLeft, priceTop - 4, 0);

		// The digits start 44 pixels right of the icon's left edge.
		maxLeft += 44;
		for (int j = 0; j < priceString.length(); j++) {
			char theChar = priceString.charAt(j);
			// The string holds only digits and a sign, so every character maps to a cell from 0 to
			// 11.
			int number = (theChar - 48);
			if ((number < 0) || (number > 9)) {
				if (theChar == '+')
					number = 10;
				else if (theChar == '-')
					number = 11;
			}

			X6Canvas.drawRegion(canvas, pic, NUMBER_WIDTH * number, 0,
					NUMBER_WIDTH, pic.getHeight(), 0, maxLeft, priceTop, 0);

			maxLeft += NUMBER_WIDTH;
		}
	}

	/**
	 * Draws the focus marker centred above the button. A button whose top is within 80 pixels of
	 * the screen top gets the marker below it instead, flipped vertically so it stays visible.
	 */
	public static void drawButtonFocus(Canvas canvas, UIButton button) {
		ImageTools.getMenuImage("ui/u_136.png");
		int lx = (button.left + button.right) / 2;
		int by = button.top;

		if (button.top < 80) {
			by = button.bottom;
			button.focusSignActor.flipY = true;
		}

		button.focusSignActor.draw(canvas, lx, by);
		button.focusSignActor.nextFrameInFixTime();
	}

	/**
	 * Draws a 122x49 button and registers it with its right/bottom edges. The sprite sheet has
	 * three stacked rows, and row 1 is used while the button is pressed. The same image is drawn
	 * again, mirrored horizontally and anchored at maxRight, so one image forms both ends.
	 */
	private static void drawConfigButton(Canvas canvas, String title, int x,
			int y, UIBottomBoardAndContainer uibbc, int buttonId) {
		int width = 128 - 6;
		int maxRight = x + width;
		int maxBottom = y + 49;

		UIButton button = null;
		if ((uibbc != null) && (buttonId >= 0))
			button = uibbc.setButton(buttonId, x, y, maxRight, maxBottom);

		Bitmap pic = ImageTools.getMenuImage("ui/u_12.png");
		boolean isSelected = (button != null) && (button.isPressed);

		X6Canvas.drawRegion(canvas, pic, 0, pic.getHeight() / 3
				* (isSelected ? 1 : 0), pic.getWidth(), pic.getHeight() / 3, 0,
				x, y, 0);
		X6Canvas.drawRegion(canvas, pic, 0, pic.getHeight() / 3
				* (isSelected ? 1 : 0), pic.getWidth(), pic.getHeight() / 3,
				X6Canvas.trans(true, false), maxRight, y, 12);

		// A two-character title gets two spaces between its characters to spread it across the
		// button.
		if (title.length() == 2)
			title = title.charAt(0) + "  " + title.charAt(1);
		drawStringInBox(canvas, title, 20, x + 3 + 8, y + 3, maxRight - 3 - 8,
				maxBottom - 3, -15660286, false, true, -1512984);
	}

	/**
	 * Builds a centred dialog stringW+45 wide and 213 high. Message lines are split on '\n',
	 * wrapped to stringW+10 and stacked 21 pixels apart from 77 below the top. Button 2 sits left
	 * of the centre line and button 3 right of it. On an 800-wide screen the left button starts at
	 * 268 and the right at 414.
	 */
	public static void drawConfirm(Canvas canvas,
			UIBottomBoardAndContainer uibbc, String string,
			String leftButtonName, String rightButtonName, int stringW) {
		int w = stringW + 45;
		int h = 213;
		int x = (EngineConstant.SCREEN_WIDTH - w) / 2;
		int maxRight = x + w;
		int y = (EngineConstant.SCREEN_HEIGHT - h) / 2;
		int maxBottom = y + h;
		drawUIBottom(canvas, uibbc, x, y, maxRight, maxBottom);
		String[] subStrings = OtherTools.splitString(string, '\n', stringW + 10,
				21);
		x += 5;
		y += 77;
		for (int i = 0; i < subStrings.length; i++)
			drawStringInBox(canvas, subStrings[i], 21, x, y + i * 21, maxRight
					- 5, y + 27 + i * 21, -16777216, false, false, 0);

		int buttonW = 128 - 6;
		x = EngineConstant.SCREEN_WIDTH / 2 - buttonW - 10;
		maxRight = EngineConstant.SCREEN_WIDTH / 2 + 6 + 8;
		y = (EngineConstant.SCREEN_HEIGHT - h) / 2 + 134;

		// A multi-line message pushes both buttons down 10 pixels so they clear the extra text.
		y += (subStrings.length > 1 ? 10 : 0);
		drawConfigButton(canvas, leftButtonName, x, y, uibbc, 2);
		drawConfigButton(canvas, rightButtonName, maxRight, y, uibbc, 3);
	}

	/**
	 * Stretches the cover image to fill the screen, scaling each axis on its own; a 1000x600 image
	 * on 800x480 is scaled by 0.8 on both axes.
	 */
	public static void drawCoverBottom(Canvas canvas) {
		Bitmap bitmap = BitmapManager.getBitmap("u6_fengmian.png");
		Matrix matrix = new Matrix();
		matrix.postScale((float) (EngineConstant.SCREEN_WIDTH * 1.0 / bitmap.getWidth()),
				(float) (EngineConstant.SCREEN_HEIGHT * 1.0 / bitmap.getHeight()));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bitmap, matrix, new Paint());
	}

	/**
	 * Step 0 renders a 216x77 reward card into priceItemBufferImg. The card holds the icon (u_13
	 * when the item has no icon name), the left half of the frame sprite, translucent panels from
	 * x 80 to 213, the heading, the name (clipped with an ellipsis) and the count. Steps up to 10
	 * draw that card with growing alpha, and later steps draw nothing. A step 0 call must come
	 * first, or priceItemBufferImg is null.
	 */
	public static void drawItemPrice(Canvas canvas, Item item, int count,
			int step, int maxBottompp) {
		if (EngineConstant.isSmall)
			maxBottompp += 30;
		// Despite its name, this value is the horizontal position that centres the card;
		// maxBottompp is used as its vertical position.
		int top = (EngineConstant.SCREEN_WIDTH - 217) / 2;
		if (step == 0) {
			Bitmap bitmap = Bitmap.createBitmap(216, 77,
					Bitmap.Config.ARGB_8888);
			Canvas priceItemCanvas = new Canvas(bitmap);

			Bitmap mainPic = null;
			String iconName = item.getIcon();
			if ((iconName == null) || iconName.isEmpty()) {
				mainPic = ImageTools.getMenuImage("ui/u_13.png");
			} else {
				// Icon names may be stored with or without the extension, so ".png" is added when
				// it is missing.
				if (!iconName.endsWith(".png"))
					iconName += ".png";
				mainPic = ImageTools.getMenuImage("icon/" + iconName);
			}
			if (mainPic != null)
				X6Canvas.drawBitmap(priceItemCanvas, mainPic, 0, 1, 1, 0);

			Bitmap framePic = ImageTools.getMenuImage("WVGA/u_14.png");
			X6Canvas.drawRegion(priceItemCanvas, framePic, 0, 0,
					framePic.getWidth() / 2, framePic.getHeight(), 0, 0, 0, 0);

			X6Canvas.drawRect(priceItemCanvas, 80, 0, 213, bitmap.getHeight(), -1308622848, true);
			X6Canvas.drawRect(priceItemCanvas, 80, 0, 213, 26, -1728053248, true);
			X6Canvas.drawBitmap(priceItemCanvas,
					ImageTools.getMenuImage("WVGA/u_155.png"), 0, 77, 0, 0);
			drawStringInBox(priceItemCanvas, "获得物品", 15, 77, 4, 216, 26,
					-1350144, false, false, 0);
			drawStringInBox(priceItemCanvas, item.getName(), 15, 77, 30,
					216, 49, -1, true, false, 0);
			X6Canvas.drawString(priceItemCanvas, "数量：" + count);
			Page.priceItemBufferImg = bitmap;
			// Only the first type-7 item while isCollect is false flips the flag and refreshes the
			// collect panel.
			if (!UI_MainUI.isCollect && item.getTypeId() == 7) {
				UI_MainUI.isCollect = true;
				UI_CollectPanel.update();
			}
		}

		if (step <= 10) {
			int[] colors = new int[priceItemBufferImg.getWidth()
					* priceItemBufferImg.getHeight()];
			priceItemBufferImg.getPixels(colors, 0,
					priceItemBufferImg.getWidth(), 0, 0,
					priceItemBufferImg.getWidth(),
					priceItemBufferImg.getHeight());
			// fade in: scale each pixel's alpha by step / 10
			for (int i = 0; i < colors.length; i++) {
				// The unsigned shift keeps alpha in 0–255 and RGB is untouched; alpha 255 at step
				// 4 becomes 255*4/10 = 102.
				colors[i] = (colors[i] >>> 24) * step / 10 << 24 | colors[i]
						& 0xFFFFFF;
			}
			Paint paint = new Paint();
			X6Canvas.drawBitmap(canvas, Bitmap.createBitmap(colors,
					priceItemBufferImg.getWidth(),
					priceItemBufferImg.getHeight(), Bitmap.Config.ARGB_8888), 0,
					top, maxBottompp, 0);
		}
	}

	/**
	 * Sets the elapsed time first so UI_Loading.onDraw reads the current value.
	 */
	public static void drawLogin(Canvas c, long pastTime) {
		UI_Loading.setpastTime(pastTime);
		UI_Loading.onDraw(VallaRel.getGraphics(c));

	}

	/**
	 * Draws a white screen, the title image (mingzi1 when i is 1, mingzi when i is larger) and the
	 * rotating logo. The matrix moves the logo's centre to the origin, rotates it, then moves it
	 * to (cx, cy). The angle treats (24 - flutterState)/42.5 as radians and converts it to
	 * degrees: flutterState 24 gives 0°, and 0 gives about 32.4°. As flutterState grows, the logo
	 * also slides left.
	 */
	public static void drawLogo2(Canvas canvas, int flutterState,
			int flutterStateMax, int i) {
		Bitmap pic = ImageTools.getMenuImage("WVGA/tubiao.png");
		int cy = EngineConstant.SCREEN_HEIGHT / 2;
		int constant = UI_LEFT + 347;
		if (EngineConstant.isSmall)
			constant = UI_LEFT + 190;

		X6Canvas.drawRect(canvas, 0, 0, EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT, -1, true);
		if (i > 0) {
			String picPath = "WVGA/mingzi.png";
			if (i == 1)
				picPath = "WVGA/mingzi1.png";

			Bitmap bitmap = ImageTools.getMenuImage(picPath);
			X6Canvas.drawBitmap(canvas, bitmap, 0, constant + flutterStateMax, cy,
					17);
		}

		int cx = constant - flutterState - pic.getWidth() / 2;

		Matrix marix = new Matrix();
		marix.postTranslate(-pic.getWidth() / 2, -pic.getHeight() / 2);
		marix.postRotate((float) ((24.0 - flutterState) / 42.5 * 360.0 / (2 * Math.PI)));
		marix.postTranslate(cx, cy);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(pic, marix, paint);
	}

	/**
	 * Single-button variant of drawConfirm: the same frame and text layout, with button 2 centred
	 * horizontally.
	 */
	public static void drawMessageConfirm(Canvas canvas,
			UIBottomBoardAndContainer uibbc, String string,
			String leftButtonName, int stringW) {
		int w = stringW + 45;
		int h = 213;
		int x = (EngineConstant.SCREEN_WIDTH - w) / 2;
		int maxRight = x + w;
		int y = (EngineConstant.SCREEN_HEIGHT - h) / 2;
		int maxBottom = y + h;
		drawUIBottom(canvas, uibbc, x, y, maxRight, maxBottom);

		String[] subStrings = OtherTools.splitString(string, '\n', stringW + 10,
				21);
		x += 5;
		y += 77;
		for (int i = 0; i < subStrings.length; i++){
			drawStringInBox(canvas, subStrings[i], 21, x, y + i * 21, maxRight
					- 5, y + 27 + i * 21, -16777216, false, false, 0);
		}

		int buttonW = 128 - 6;
		x = (EngineConstant.SCREEN_WIDTH - buttonW) / 2;
		y = (EngineConstant.SCREEN_HEIGHT - h) / 2 + 134;
		
		y += (subStrings.length > 1 ? 10 : 0);
		drawConfigButton(canvas, leftButtonName, x, y, uibbc, 2);
	}

	/**
	 * Draws a speech bubble from three parts of one sprite: a 30-pixel left cap, a 40-pixel middle
	 * tiled between x+30 and maxRight-12, and a 12-pixel right cap. The clip trims the last middle
	 * tile. The text is drawn only if it fits within stringW at size 19; otherwise the bubble
	 * stays empty.
	 */
	public static void drawMoveNpcDialog(Canvas canvas, String testString,
			int x, int y, int stringW) {
		x -= 20;
		int maxRight = x + stringW + 20;
		y -= 40;

		Bitmap bitmap = ImageTools.getMenuImage("ui/a_duihuakuang.png");
		int tempX = x + 30;
		canvas.save();
		canvas.clipRect(tempX, y, maxRight - 12, y + 44);
		for (; tempX < maxRight - 12; tempX += 40)
			X6Canvas.drawRegion(canvas, bitmap, 30, 0, 40, bitmap.getHeight(),
					0, tempX, y, 0);
		canvas.restore();

		X6Canvas.drawRegion(canvas, bitmap, 0, 0, 30, bitmap.getHeight(), 0, x,
				y, 0);
		X6Canvas.drawRegion(canvas, bitmap, bitmap.getWidth() - 12, 0, 12,
				bitmap.getHeight(), 0, maxRight, y, 12);

		Paint paint = new Paint();
		paint.setTextSize(19);
		if ((int) paint.measureText(testString) <= stringW)
			drawStringFromLeft(canvas, testString, 19, x + 8, y + 6, maxRight, y
					+ 28, -16777216);
	}

	/**
	 * Draws a translucent banner above the bottom of the screen, with lines split on '|' and
	 * centred. On a large 480-high screen with two lines, the banner spans 337 to 395, with
	 * baselines at 366 and 386.
	 */
	public static void drawPostInfo(Canvas canvas, String string) {
		if (!StringUtils.isNullOrEmpty(string))
			if (EngineConstant.isSmall) {
				String[] subStrings = OtherTools.splitString(string, '|',
						EngineConstant.SCREEN_WIDTH - 12, 12);
				final int LINE_HEIGHT = 12;

				int height = LINE_HEIGHT * subStrings.length + 10;
				int initpp = EngineConstant.SCREEN_HEIGHT - 56;
				int cy = initpp - height;
				X6Canvas.drawRect(canvas, -1, cy, EngineConstant.SCREEN_WIDTH + 2,
						initpp, -1627389952, true);
				int cx = EngineConstant.SCREEN_WIDTH / 2;
				cy += 5 + LINE_HEIGHT;
				for (int i = 0; i < subStrings.length; i++)
					drawText(canvas, subStrings[i], LINE_HEIGHT, cx, cy + i
							* LINE_HEIGHT, Paint.Align.CENTER);
			} else {
				String[] subStrings = OtherTools.splitString(string, '|',
						EngineConstant.SCREEN_WIDTH - 20, 20);
				final int LINE_HEIGHT = 20;

				int height = LINE_HEIGHT * subStrings.length + 18;
				int initpp = EngineConstant.SCREEN_HEIGHT - 85;
				int cy = initpp - height;
				X6Canvas.drawRect(canvas, -1, cy, EngineConstant.SCREEN_WIDTH + 2,
						initpp, -1627389952, true);
				int cx = EngineConstant.SCREEN_WIDTH / 2;
				cy += 9 + LINE_HEIGHT;
				for (int i = 0; i < subStrings.length; i++)
					drawText(canvas, subStrings[i], LINE_HEIGHT, cx, cy + i
							* LINE_HEIGHT, Paint.Align.CENTER);
			}
	}

	/**
	 * Same banner with the caller's line height and distance from the bottom: it is lineHeight per
	 * line plus 18 pixels of padding, and the first baseline sits 9+lineHeight below its top.
	 */
	public static void drawPostInfo(Canvas canvas, String string, int lineHeight, int initpps) {
		if (!StringUtils.isNullOrEmpty(string)) {
			int textPart = EngineConstant.SCREEN_WIDTH - 20;
			
			String[] subStrings = OtherTools.splitString(string, '|', textPart,
					lineHeight);

			int height = lineHeight * subStrings.length + 18;
			int cy = EngineConstant.SCREEN_HEIGHT - initpps - height;
			X6Canvas.drawRect(canvas, -1, cy, EngineConstant.SCREEN_WIDTH + 2,
					EngineConstant.SCREEN_HEIGHT - initpps, -1627389952, true);
			int cx = EngineConstant.SCREEN_WIDTH / 2;
			cy += 9 + lineHeight;
			for (int i = 0; i < subStrings.length; i++) {
				drawText(canvas, subStrings[i], lineHeight, cx, cy + i
						* lineHeight, Paint.Align.CENTER);
			}
		}
	}

	/**
	 * Vertically centres one left-aligned line. For top 0, bottom 28 and size 19, the baseline is
	 * (28-19)/2 + 19 - 1 = 22. The clip extends 3 pixels below bottom so descenders are not cut.
	 */
	public static void drawStringFromLeft(Canvas canvas, String string,
			int textSize, int left, int top, int right, int bottom, int color) {
		canvas.save();
		canvas.clipRect(left, top, right, bottom + 3);

		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);

		int y = (bottom - top - textSize) / 2 + top + textSize - textSize / 10;
		paint.setColor(color);
		paint.setAntiAlias(true);
		canvas.drawText(string, left, y, paint);
		canvas.restore();
	}

	/**
	 * Draws a line centred in the box and clipped to it; a null string draws nothing. With clip
	 * set, a string that is too wide is cut to the characters that fit beside "..." and then given
	 * the ellipsis. For top 4, bottom 26 and size 15, the baseline is 4 + 3 + 15 - 2 = 20.
	 */
	public static void drawStringInBox(Canvas canvas, String string,
			int textSize, int left, int top, int right, int bottom, int color,
			boolean clip, boolean needShadow, int shadowColor) {
		if (string != null) {
			Paint p = new Paint();
			p.setTextSize(textSize);
			if ((clip) && (p.measureText(string) > right - left)) {
				int k = p.breakText(string, true, (int) (right - left - p
						.measureText("...")), null);
				string = string.substring(0, k) + "...";
			}

			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			p.setTextAlign(Paint.Align.CENTER);
			int x = (right - left) / 2 + left;
			int y = (bottom - top - textSize) / 2 + top + textSize
					- (textSize / 10 + 1);
			p.setColor(color);
			p.setAntiAlias(true);
			if (needShadow)
				p.setShadowLayer(1, 1, 1, shadowColor);
			canvas.drawText(string, x, y, p);
			canvas.restore();
		}
	}

	/**
	 * Size 12, no truncation and no shadow.
	 */
	public static void drawStringInBox(Canvas canvas, String string, int left,
			int top, int right, int bottom) {
		drawStringInBox(canvas, string, 12, left, top, right, bottom, -16777216,
				false, false, 0);
	}

	/**
	 * Uses the shared static paint, so colour, size and alignment are reset on each call. The
	 * baseline is raised by size/10, and x is read according to align.
	 */
	public static void drawText(Canvas g, String string, int size, int x,
			int baseline, Paint.Align align) {
		paint.setColor(-1);
		paint.setTextSize(size);
		paint.setTextAlign(align);
		paint.setAntiAlias(true);
		g.drawText(string, x, baseline - size / 10, paint);
	}

	/**
	 * Draws the dialog frame from sprites: a mirrored tiled background inset from the edges, a top
	 * strip, side edges from top+60 down, alternately mirrored ribbons along top+30 and the
	 * bottom, and the corner pieces. It then registers a 53x53 close button 0 at right-64, top+8,
	 * whose sprite is split into normal and pressed halves.
	 */
	private static void drawUIBottom(Canvas canvas,
			UIBottomBoardAndContainer uibbc, int left, int top, int right,
			int bottom) {
		Bitmap bitmap = null;

		bitmap = ImageTools.getMenuImage("ui/u_8.png");
		fillRectWithBitmap(canvas, bitmap, left + 2 + 1 + 30, top + 30, right
				- 3, bottom - 33);

		bitmap = ImageTools.getMenuImage("ui/u_1.png");
		canvas.save();
		canvas.clipRect(left, top, right - 60, bottom);

		// Every tile after the first skips its first 4 source columns and advances by width-4 so
		// the joins line up. With a 40-wide sprite, tiles start at left, left+40 and left+76.
		for (int i = left; i < right - 65; i += bitmap.getWidth() - (i == left ? 0 : 4))
			X6Canvas.drawRegion(canvas, bitmap, i == left ? 0 : 4, 0, bitmap
					.getWidth()
					- (i == left ? 0 : 4), bitmap.getHeight(), 0, i, top, 0);
		canvas.restore();

		bitmap = ImageTools.getMenuImage("ui/u_5.png");
		canvas.save();
		for (int j = top + 30 + 30; j < bottom - 30; j += bitmap.getHeight()) {
			canvas.clipRect(left, top + 30, right, bottom - 30);
			X6Canvas.drawBitmap(canvas, bitmap, 0, left, j, 0);
			X6Canvas.drawBitmap(canvas, bitmap, X6Canvas.trans(true, false),
					right, j, 12);
		}
		canvas.restore();

		bitmap = ImageTools.getMenuImage("ui/u_3.png");
		int i = 0;
		canvas.save();
		for (int ii = left + 30; ii < right - 30; ii += bitmap.getWidth()) {
			canvas.clipRect(left, top, right - 30, bottom);
			X6Canvas.drawBitmap(canvas, bitmap, X6Canvas.trans(i % 2 == 1,
					false), ii, top + 30, 0);
			i++;
		}
		canvas.restore();

		bitmap = ImageTools.getMenuImage("ui/u_2.png");
		X6Canvas.drawBitmap(canvas, bitmap, 0, left, top + 30, 0);

		bitmap = ImageTools.getMenuImage("ui/u_7.png");
		i = 0;
		canvas.save();
		for (int ii = left + 30; ii < right - 30; ii += bitmap.getWidth()) {
			canvas.clipRect(left, top + 30, right - 30, bottom);
			X6Canvas.drawBitmap(canvas, bitmap, X6Canvas.trans(i % 2 == 1,
					false), ii, bottom, 33);
			i++;
		}
		canvas.restore();

		bitmap = ImageTools.getMenuImage("ui/u_6.png");
		X6Canvas.drawBitmap(canvas, bitmap, 0, left, bottom, 33);
		X6Canvas.drawBitmap(canvas, bitmap, X6Canvas.trans(true, false), right,
				bottom, 36);

		bitmap = ImageTools.getMenuImage("ui/u_4.png");
		X6Canvas.drawBitmap(canvas, bitmap, 0, right, top, 12);

		int buttonX = right - 64;
		int buttonY = top + 8;

		UIButton button = null;
		if (uibbc == null)
			button = null;
		else {
			button = uibbc.setButton(0, buttonX, buttonY, buttonX + 53,
					buttonY + 53);
		}

		bitmap = ImageTools.getMenuImage("ui/u_10.png");
		boolean isSelected = (button != null) && (button.isPressed);
		X6Canvas.drawRegion(canvas, bitmap, isSelected ? bitmap.getWidth() / 2
				: 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), 0, buttonX,
				buttonY, 0);
	}

	/**
	 * Draws the stretched cover like drawCoverBottom, then the loading actor, elapsed time,
	 * loading label and the default banner saying the server list is loading. Small layouts place
	 * the actor at the screen centre.
	 */
	public static void drawWaitingServerList(Canvas c, X6Actor actor,
			int pastTime) {
		Bitmap bitmap = BitmapManager.getBitmap("u6_fengmian.png");
		Matrix matrix = new Matrix();
		matrix.postScale((float) (EngineConstant.SCREEN_WIDTH * 1.0 / bitmap.getWidth()),
				(float) (EngineConstant.SCREEN_HEIGHT * 1.0 / bitmap.getHeight()));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		c.drawBitmap(bitmap, matrix, new Paint());
		
		if (EngineConstant.isSmall) {
			int actorX = EngineConstant.SCREEN_WIDTH / 2;
			int actorY = EngineConstant.SCREEN_HEIGHT / 2 + 43;
			actor.draw(c, actorX, actorY - 43);
			actor.nextFrame();
			drawText(c, "" + pastTime, 10, actorX, actorY - 53 + 5 + 10,
					Paint.Align.CENTER);
			drawText(c, "载入中……", 10, actorX, actorY - 7 + 10, Paint.Align.CENTER);
			drawPostInfo(c, "正在加载服务器列表");
		} else {
			int actorX = EngineConstant.SCREEN_WIDTH / 2;
			int actorY = EngineConstant.SCREEN_HEIGHT / 2 + 43;
			actor.draw(c, actorX, actorY);
			actor.nextFrame();
			drawText(c, "" + pastTime, 16, actorX, actorY - 53 + 8,
					Paint.Align.CENTER);
			drawText(c, "载入中……", 16, actorX, actorY - 7, Paint.Align.CENTER);
			drawPostInfo(c, "正在加载服务器列表");
		}
	}

	/**
	 * Draws the badge with its corner 56 pixels left of and 37 pixels above the given point. The
	 * number goes in the badge's left 19 pixels, and the name is ellipsised to fit the area up to
	 * left+86.
	 */
	public static void drawWorldMapIslandName(Canvas canvas, int left, int bottom, int ii, String name) {
		left -= 56;
		bottom -= 37;

		Bitmap bitmap = ImageTools.getMenuImage("WVGA/u_226.png");
		X6Canvas.drawBitmap(canvas, bitmap, 0, left, bottom, 0);
		String string = "" + ii;
		int r = left + 19;
		drawStringInBox(canvas, string, 11, left, bottom + 15, r, bottom + 26,
				-16186109, false, false, 0);
		drawStringInBox(canvas, name, 12, r, bottom + 12, left + 30 + 56, bottom
				+ 27, -1, true, false, 0);
	}

	/**
	 * Smaller badge offset by 40 and 17 pixels: the number goes in an 11-pixel cell, and the name
	 * is clipped to 46 pixels in the caller's colour.
	 */
	public static void drawWorldMapResourcePointName(Canvas canvas, int left, int bottom,
			int ii, String name, int textColor) {
		left -= 40;
		bottom -= 17;

		Bitmap bitmap = ImageTools.getMenuImage("WVGA/u_225.png");
		X6Canvas.drawBitmap(canvas, bitmap, 0, left, bottom, 0);
		String string = "" + ii;
		int y = bottom + 4;
		drawStringInBox(canvas, string, 11, left + 4, y, left + 15, bottom + 15,
				-16186109, false, false, 0);
		drawStringInBox(canvas, name, 12, left + 19, y, left + 65, bottom + 17,
				textColor, true, false, 0);
	}

	/**
	 * Tiles the rectangle with ceil(size / bitmap size) columns and rows, so a 100-wide area with
	 * a 40-wide bitmap gets 3 columns. Odd columns are flipped horizontally and odd rows
	 * vertically so neighbouring edges mirror each other. The clip trims the overhanging last
	 * tiles.
	 */
	protected static void fillRectWithBitmap(Canvas canvas, Bitmap bitmap, int left,
			int top, int right, int bottom) {
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int slice = (right - left) / bitmap.getWidth()
				+ (((right - left) % bitmap.getWidth() == 0) ? 0 : 1);
		int slicePP = (bottom - top) / bitmap.getHeight()
				+ (((top - bottom) % bitmap.getHeight() == 0) ? 0 : 1);
		for (int p = 0; p < slicePP; p++) {
			for (int pp = 0; pp < slice; pp++) {
				X6Canvas.drawRegion(canvas, bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), X6Canvas.trans(pp % 2 == 1, p % 2 == 1), left
								+ bitmap.getWidth() * pp, top + bitmap.getHeight() * p, 0);
			}
		}
		canvas.restore();
	}

	/**
	 * Small layouts use the whole screen as the page and set UIConstant's three grid fields to 2,
	 * 2 and 3. Large layouts centre a 766x450 page and an 800-wide UI strip. Both then centre the
	 * 640x371 second page and the 383x240 third box inside the page. On an 854x480 screen the page
	 * is 44,15 to 810,465, the second page starts at 107,54 and the third box at 235,120.
	 */
	public static void initUIScreen() {
		if (EngineConstant.isSmall) {
			WIDTH = EngineConstant.SCREEN_WIDTH;
			HEIGHT = EngineConstant.SCREEN_HEIGHT;
			LEFT = 0;
			TOP = 0;
			RIGHT = (LEFT + WIDTH);
			BOTTOM = (TOP + HEIGHT);
			xRate = 1.0f;
			yRate = 1.0f;

			UI_LEFT = 0;
			UI_RIGHT = EngineConstant.SCREEN_WIDTH;
			UIConstant.ID_强化_合成_宝石行数 = 2;
			UIConstant.ID_强化_合成_宝石列数 = 2;
			UIConstant.ID_选择宝石_格子列数 = 3;
		} else {
			WIDTH = 766;
			HEIGHT = 450;
			LEFT = (EngineConstant.SCREEN_WIDTH - WIDTH) / 2;
			TOP = (EngineConstant.SCREEN_HEIGHT - HEIGHT) / 2;
			RIGHT = (LEFT + WIDTH);
			BOTTOM = (TOP + HEIGHT);
			xRate = 1.0f;
			yRate = 1.0f;

			UI_LEFT = (EngineConstant.SCREEN_WIDTH - 800) / 2;
			UI_RIGHT = (UI_LEFT + 800);
		}
		SCONED_PAGE_LEFT = (LEFT + RIGHT - 640) / 2;
		SCONED_PAGE_TOP = (TOP + BOTTOM - 371) / 2;
		SCONED_PAGE_RIGHT = (SCONED_PAGE_LEFT + 640);
		SCONED_PAGE_BOTTOM = (SCONED_PAGE_TOP + 371);

		THIRD_GRADE_UI_LEFT = (LEFT + RIGHT - 383) / 2;
		THIRD_GRADE_UI_TOP = (TOP + BOTTOM - 240) / 2;
		THIRD_GRADE_UI_RIGHT = (THIRD_GRADE_UI_LEFT + 383);
		THIRD_GRADE_UI_BOTTOM = (THIRD_GRADE_UI_TOP + 240);
	}


	public static int selectedBtnId = -1;
	
	/**
	 * Fixed at class initialisation from isSmall: 42 on small layouts, 64 otherwise.
	 */
	private static int SCENE_UI_BUTTON_LENGTH = EngineConstant.isSmall ? 42 : 64;

	/**
	 * Sized to the 216x77 reward card built in drawItemPrice.
	 */
	private static int[] PRICE_IMG_BUFFER = new int[216 * 77];

	/**
	 * Holds the card between drawItemPrice calls and is null until the first step-0 call.
	 */
	private static Bitmap priceItemBufferImg;

	private static X6Actor updateActor = new X6Actor("script", 0);

	/**
	 * Third-level box, 383x240, centred in the page box by initUIScreen.
	 */
	private static int THIRD_GRADE_UI_LEFT = 0;

	private static int THIRD_GRADE_UI_TOP = 0;

	private static int THIRD_GRADE_UI_RIGHT = 0;

	private static int THIRD_GRADE_UI_BOTTOM = 0;

	private static int ENCHANT_COLOR_BASE = -13163505;

	private static int ENCHANT_COLOR_COMMON = -885999;

	private static int ENCHANT_COLOR_MORE = -65536;

	private static int ENCHANT_COLOR_LESS = -13981177;

	/**
	 * Shared by drawText, so its state carries over between calls.
	 */
	private static Paint paint = new Paint();

	private static Path path = new Path();

	private static int[] COLORS = new int[] { -13822455, -13822455, -13822455,
			-13822455, -13822455, -13822455 };

	/**
	 * Four rows of ascending thresholds, each ending with Integer.MAX_VALUE as an upper bound; the
	 * rows have 6, 5, 6 and 5 entries.
	 */
	private static int[][] LEVEL_STEP = {
			{ 9, 29, 49, 69, 89, Integer.MAX_VALUE },
			{ 29, 40, 60, 80, Integer.MAX_VALUE }, { 1, 2, 3, 4, 5, Integer.MAX_VALUE },
			{ -1, 2, 3, 4, Integer.MAX_VALUE } };

	private static Matrix matrix = new Matrix();

	private static Paint shoppingPaint = new Paint();

	private static Paint awardpPaint = new Paint();

	private static X6Actor clockActor = new X6Actor("script", 0);

	/** 列表锚点 左 */
	private static byte LIST_ANCHOR_LEFT = 0;

	/** 列表锚点 中 */
	private static byte LIST_ANCHOR_CENTER = 1;

	/** 列表锚点 右 */
	private static byte LIST_ANCHOR_RIGHT = 2;
}
