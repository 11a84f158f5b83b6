/*
 * Panel centred on the screen, twice as wide as the bottom-edge bitmap and 236 or 355 pixels high
 * by screen size. It draws a translucent fill between a top piece and a bottom piece, each placed
 * at the horizontal centre, plus an optional title.
 */
package ui.loginnew.component;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;

public final class UI_SmallBackgroundPanel extends X6Panel {
	private String title = null;

	public UI_SmallBackgroundPanel() {
		if (EngineConstant.isSmall) {
			setSize(BitmapManager.getBitmap("u6_newdenglu3.png").getWidth() * 2, 236);
		} else {
			setSize(BitmapManager.getBitmap("u6_newdenglu3.png").getWidth() * 2, 355);
		}
		setBackground(0xCC000000);
		moveLocationToScreenCenter();
	}

	@Override
	public void onDraw(VallaRel g) {
		// Moves the origin to the panel so all drawing below uses panel-local coordinates; it is
		// undone at the end.
		g.translate(getX(), getY());
		g.setColor(getBackground());



		Bitmap p1;
		if (title != null) {
			p1 = BitmapManager.getBitmap("u6_newdenglu4.png");
		} else {
			p1 = BitmapManager.getBitmap("u6_newdenglu12.png");
		}
		Bitmap p3 = BitmapManager.getBitmap("u6_newdenglu3.png");


		// The fill covers only the band between the top bitmap's height and the bottom bitmap's
		// height.
		g.fillRect(0, p1.getHeight(), getWidth(), getHeight() - p1.getHeight() - p3.getHeight());

		int centerX = getWidth() / 2;
		if(title!=null){
			g.drawImage(p1, centerX, 0, 24);
			g.drawRegion(p1,2,centerX,0,20);
		}else{
			g.drawImage(p1, centerX, 0, 17);
		}
		g.drawImage(p3, centerX, getHeight(), 40);
		// The bottom piece is drawn twice at centreX, once plainly and once through drawRegion
		// with a transform, so the two copies meet at the centre.
		g.drawRegion(p3,2,centerX,getHeight(),36);

		if (title != null) {
			g.setTextSize(18.0f);
			// 小屏幕使用较小字号
			if (EngineConstant.isSmall) {
				g.setTextSize(14.0f);
				g.drawBorderString(title, centerX, 15, 3, 0xFFEAD973, 0xFF000000);
			} else {
				g.drawBorderString(title, centerX, 23, 3, 0xFFEAD973, 0xFF000000);
			}
		}

		g.translate(-getX(), -getY());
	}
}
