/*
 * A single shared guide dialog that shows a text label plus optional buttons. showHelp creates the
 * instance on first use and rebuilds its children on every call. It places the label right of the
 * left image area, centres the dialog, lines the buttons up along its bottom-right edge, and
 * registers it as a window with X6UI. onDraw paints a translucent backing and frames it with tiled
 * edge bitmaps, corner images and an image at the bottom left.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

/**
 * 指导对话框
 */
public final class UI_GuideDialog extends X6Panel {
	/**
	 * Created on the first showHelp call and reused after that, so every call reconfigures the
	 * same dialog.
	 */
	private static UI_GuideDialog instance;
	private X6Label lblText;
	/**
	 * 构造函数
	 */
	public UI_GuideDialog() {

		if (EngineConstant.isSmall) {
			final short WIDTH = 300;
			final short HEIGHT = 80;
			this.setSize(WIDTH, HEIGHT);
			this.moveToCenter();
			// The label is created empty here; showHelp later sets its text, width and position.
			lblText = new X6Label("", 9);
		} else {
			final short WIDTH = 500;
			final short HEIGHT = 120;
			this.setSize(WIDTH, HEIGHT);
			this.moveToCenter();
			lblText = new X6Label("", 16);
		}
	}

	/**
	 * 显示指导对话框
	 * 
	 * @param text
	 *            文字内容
	 * @param buttons
	 *            按钮
	 * @return GuideDialog
	 */
	public static UI_GuideDialog showHelp(final String text,
			final X6Button... buttons)

	{
		if (instance == null) {
			instance = new UI_GuideDialog();
			instance.setAlwaysOnTop(true);
		}
		// Clearing the children drops the buttons from the previous call; the label is added again
		// below.
		instance.removeAllChildren();
		instance.setBackground(0);
		// A null or empty text leaves the label's previous text in place.
		if (text != null && text.length() > 0) {
			instance.lblText.setText(text);
		}
		if (EngineConstant.isSmall) {
			// The height is reset on each call to the value the constructor used.
			instance.setHeight(80);
		} else {
			instance.setHeight(120);
		}
		if (EngineConstant.isSmall) {
			instance.lblText.setWidth(210);
			instance.lblText.packWithText();
			instance.addChild(instance.lblText);
			instance.lblText.setLocation(instance, 84, 13, 0);
		} else {
			instance.lblText.setWidth(350);
			instance.lblText.packWithText();
			instance.addChild(instance.lblText);
			instance.lblText.setLocation(instance, 140, 20, 0);
		}
		// Centring must happen before the loop, because the button positions are computed from the
		// dialog's current right and bottom.
		instance.moveToCenter();

		for (int i = 0; i < buttons.length; i++) {
			instance.addChild(buttons[i]);
			// Buttons step left from the right edge by multiples of the first button's width. With
			// right 650, width 60 and two buttons, the x values are 650 - 120 = 530 and 650 - 60 =
			// 590. Each y is the bottom minus that button's own height.
			buttons[i].setLocation(instance.getRight() - buttons[0].getWidth()
					* (buttons.length - i), instance.getBottom()
					- buttons[i].getHeight());
		}

		X6UI.sharedUI().addWindow(instance, true);
		return instance;
	}

	@Override
	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		this.translateMe(g);
		g.setColor(0x99000000);
		if (EngineConstant.isSmall) {
			g.fillRect(48.0F, 0.0F, getWidth() - 46, getHeight());
		} else {
			g.fillRect(80.0F, 0.0F, getWidth() - 78, getHeight());
		}
		Bitmap smile = BitmapManager.getBitmap("u6_touxiang100.png");
		Bitmap centent = BitmapManager.getBitmap("u6_zhidao03.png");
		Bitmap centent1 = BitmapManager.getBitmap("u6_zhidao04.png");
		Bitmap round = BitmapManager.getBitmap("u6_zhidao01.png");
		Bitmap round1 = BitmapManager.getBitmap("u6_zhidao02.png");
		Bitmap node = BitmapManager.getBitmap("u6_zhidao10.png");

		// The height of the edge bitmap is used as the overlap offset for the edges and corners
		// drawn below.
		int combat = centent.getHeight();

		if (EngineConstant.isSmall) {
			// The top edge starts after the left area (54 or 90) and its length subtracts that
			// start and the width of the top-right image.
			g.fillImageBox(centent, 0, 54, 0, this
					.getWidth()
					- 54 - node.getWidth() + combat, combat);
		} else {
			g.fillImageBox(centent, 0, 90, 0, this
					.getWidth()
					- 90 - node.getWidth() + combat, combat);
		}
		g.fillImageBox(centent, 0, 0, this.getHeight()
				- combat, this.getWidth() - round1.getWidth() + combat, combat);

		g.fillImageBox(centent1, 0, this.getWidth() - centent1.getWidth(), node
				.getHeight()
				- combat, centent1.getWidth(), this.getHeight()
				- node.getHeight() + combat * 2 - round1.getHeight());

		g.drawImage(round, 0, this.getHeight(), 36);
		g.drawImage(round1, this.getWidth() + combat, this.getHeight() + combat,
				40);
		g.drawImage(node, this.getWidth() + combat, 0 - combat, 24);

		g.drawImage(smile, -2, this.getHeight() - combat, 36);
		this.restoreTranslate(g);
	}

}
