/*
 * Draws a row of five star slots for a hero rating and fills them from a level derived from the
 * hero's growth value. The level is stored in one field that the constructor, growthToLevel and
 * setLevel all overwrite, and onDraw reads it on each paint.
 */
package UIEditor.uihero;

import android.graphics.Bitmap;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;

import vallaRel.X6Canvas;

public final class HeroStar extends X6Panel{

	private Bitmap bitmapStarBk = null;
	private Bitmap bitmapStar = null;
	private Bitmap bitmapStarHalf = null;

	private int level = 1;
	
	private int STAR_MAX_COUNT = 5;
	
	public HeroStar(float heroGrowth){
		// Growth is truncated after adding one, e.g. 20 / 8.6 + 1 = 3.33, which gives level 3.
		level = (int) (heroGrowth / 8.6 + 1);
		this.level = level;
		bitmapStarBk = BitmapManager.getBitmap("u6_xing_3.png");
		bitmapStar = BitmapManager.getBitmap("u6_xing_1.png");
		bitmapStarHalf = BitmapManager.getBitmap("u6_xing_2.png");
	}
	public final int growthToLevel(float heroGrowth) {
		level = (int) (heroGrowth / 8.6 + 1);
		return level;
	}
	@Override
	public final void onDraw(VallaRel g) {
		// Each two levels make one full star, and an odd level adds a half star; e.g. level 3
		// draws one full star and one half star.
		int fullStarCount = this.level / 2;
		int halfStar = this.level % 2;
		int startX = this.getX() + 1;
		int startY = this.getY() + this.getHeight() / 2;
		int starSpace = this.getWidth() / STAR_MAX_COUNT;
		for (int i = 1; i <= STAR_MAX_COUNT; i++) {
			X6Canvas.drawBitmap(g.canvas, bitmapStarBk, 0, starSpace * i + startX, startY,
					20);
		}
		for (int i = 0; i < fullStarCount; i++) {

			// Advance before drawing, so full star k lands on background slot k, which starts at
			// one spacing from the left.
			startX += starSpace;

			X6Canvas.drawBitmap(g.canvas, bitmapStar, 0, startX, startY,
					20);
		}
		// The half star goes in the slot just after the last full star.
		if (halfStar != 0) {
			X6Canvas.drawBitmap(g.canvas, bitmapStarHalf, 0, startX + starSpace, startY,
					20);
		}
	}
	/**
	 * Level 0 leaves only the empty background slots.
	 */
	public final void setLevel() {
		this.level = 0;
	}
}
