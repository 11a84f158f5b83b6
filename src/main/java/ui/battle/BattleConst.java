/*
 * Maps between screen pixels and battle-grid tiles, with tile sizes that initConst rescales once
 * from an 800x480 layout.
 */
package ui.battle;

import android.graphics.Point;

import gameEngine.EngineConstant;

public final class BattleConst {
	// 据左边位置
	private static int POS_LEFT = EngineConstant.isSmall ? -24 : -40;
	public static final int POS_HERO_LEFT = EngineConstant.isSmall ? 24 : 40;
	public static int POS_TOP = 180;
	public static int SPAN_X = EngineConstant.isSmall ? 43 : 73;
	public static int SPAN_Y = EngineConstant.isSmall ? 37 : 56;

	private static int SPAN_X_HALF = SPAN_X / 2;
	private static int SPAN_Y_HALF = SPAN_Y / 2;

	private static boolean hasInitConst = false;

	public static int ARMY_TIME_PASS_TILE = SPAN_X / 8;

	public static Point convertToIndex(Point point) {
		// Integer division truncates. In the large layout (left -40, span 73), x 100 gives (100 +
		// 40) / 73 = 1.
		int xIndex = (point.x - POS_LEFT) / SPAN_X;
		int yIndex = (point.y - POS_TOP) / SPAN_Y;
		return new Point(xIndex, yIndex);
	}

	public static Point convertToMap(Point point) {
		// Returns the tile's centre; in the large layout, tile 1 maps to -40 + 73 + 36 = 69.
		int x = POS_LEFT + point.x * SPAN_X + SPAN_X_HALF;
		int y = POS_TOP + point.y * SPAN_Y + SPAN_Y_HALF;
		return new Point(x, y);
	}

	public static final void initConst() {
		if (!hasInitConst) {
			// 按屏幕尺寸相对 800x480 缩放
			POS_TOP = EngineConstant.SCREEN_HEIGHT * 180 / 480;
			SPAN_Y = EngineConstant.SCREEN_HEIGHT * 56 / 480;
			SPAN_X = EngineConstant.SCREEN_WIDTH * 73 / 800;

			// These derived values must be recomputed because the static initializers used the old
			// spans.
			SPAN_X_HALF = SPAN_X / 2;
			SPAN_Y_HALF = SPAN_Y / 2;
			ARMY_TIME_PASS_TILE = SPAN_X / 8;

			hasInitConst = true;
		}
	}
}
