/*
 * Builds the download progress screen: a full-screen cover image, a logo, a capsule progress bar
 * and a text line below it. Positions and sizes scale from an 800x480 base layout. setValue and
 * setText only store fields. The bar and label copy those fields in their own onLogic, so new
 * progress shows on the next logic pass of the UI.
 */
package UIEditor.login;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6CapsuleProgress;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public final class UIAutoDownload extends X6Panel {
	X6CapsuleProgress bar;
	X6Label percent;
	private boolean exit = false;
	private String text = "";
	private int value = 0;

	public UIAutoDownload() {
		Bitmap bkbitmap = BitmapManager.getBitmap("u6_fengmian.png");
		X6Label background = new X6Label(bkbitmap);// 背景条
		background.setSize(EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT);
		addChild(background);

		Bitmap logoBitmap = BitmapManager.getBitmap("u6_logo.png");
		X6Label icon = new X6Label(logoBitmap);// logo条
		// Base coordinates are scaled per axis; on a 1600x960 screen the logo sits at (680, 100).
		int bkx = EngineConstant.SCREEN_WIDTH * 340 / 800;
		int bky = EngineConstant.SCREEN_HEIGHT * 50 / 480;
		icon.setSize(icon.getWidth() * EngineConstant.SCREEN_WIDTH / 800,
				icon.getHeight() * EngineConstant.SCREEN_HEIGHT / 480);
		icon.setLocation(bkx, bky);
		addChild(icon);

		Bitmap barbitmap = BitmapManager.getBitmap("u6_loading0.png");
		Bitmap flagbitmap = BitmapManager.getBitmap("u6_loading1.png");
		Rect r = X6UI.sharedUI().getRootRect();
		UIAutoDownload outer = this;
		bar = new X6CapsuleProgress(100, 0, barbitmap, 10, flagbitmap, 10) {
			@Override
			public void onDraw(VallaRel g) {
				g.saveClip();// 记录裁剪范围
				{

					// Width of the filled part; with a width of 365 and a value of 50 out of 100
					// it is 182 px.
					int xOffset = this.getWidth() * this.getValue()
							/ this.getMax();
					g.drawCapsule(this.getBackBitmap(), 10, this.getX(),
							this.getY(), this.getWidth());
					// Clipping to the filled width lets the foreground capsule cover only the
					// completed share of the back capsule.
					g.canvas.clipRect(this.getX(), this.getY(), this.getX()
							+ xOffset, this.getY() + this.getHeight(),
							Region.Op.INTERSECT);
					g.drawCapsule(this.getForeBitmap(), 10, this.getX(),
							this.getY() + 2, this.getWidth());
				}
				g.restoreClip();// 恢复裁剪范围
			}

			// 逻辑：处理数据变化
			public void onLogic() {
				super.onLogic();
				// Reads the stored percentage into the bar on each logic pass.
				bar.setValue(outer.value);
			}
		};
		bar.setWidth(EngineConstant.SCREEN_WIDTH * 365 / 800);
		int x = r.centerX() - bar.getWidth() / 2;
		// Both the bar and the text line are placed relative to the root rect's bottom, 95 and 55
		// base pixels above it.
		int y = r.bottom - EngineConstant.SCREEN_HEIGHT * 95 / 480;
		bar.setLocation(x, y);
		addChild(bar);

		int size = 30;
		// Small screens use 16 px text instead of 30.
		if (EngineConstant.isSmall) {
			size = 16;
		}
		percent = new X6Label("  ", size) {
			public void onLogic() {
				super.onLogic();
				percent.setText(outer.text);
			}
		};
		percent.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		percent.setAnchor(3);
		// The label is 40 characters of the chosen size wide, centred on the root rect.
		percent.setWidth(size * 40);
		int x2 = r.centerX() - percent.getWidth() / 2;
		int y2 = r.bottom - EngineConstant.SCREEN_HEIGHT * 55 / 480;
		percent.setLocation(x2, y2);
		addChild(percent);
	}

	public void setText(String s) {
		this.text = s;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Only the bar and the text are toggled; the background and logo keep their visibility because
	 * super is not called.
	 */
	@Override
	public void setVisible(boolean flag) {
		bar.setVisible(flag);
		percent.setVisible(flag);
	}
}
