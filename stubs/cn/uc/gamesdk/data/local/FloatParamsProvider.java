// Stand-in for cn.uc.gamesdk.data.local.FloatParamsProvider (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// Gives the floating button's parameters: the SDK's own images under ucgamesdk/images/ in the assets (the SDK's
// asset folder; the images themselves are not in the tree), 48dp square, an 8dp drag threshold, at the left edge a
// third of the way down, with a red count badge.
package cn.uc.gamesdk.data.local;

import android.content.Context;
import android.graphics.Color;

import cn.uc.gamesdk.model.floater.params.BubbleParams;
import cn.uc.gamesdk.model.floater.params.FloatButtonParams;

public class FloatParamsProvider {
	private static final String IMAGES = "ucgamesdk/images/";

	public FloatButtonParams load(Context context) {
		return new FloatButtonParams(IMAGES + "uc_float.png", IMAGES + "uc_float_pressed.png",
				IMAGES + "uc_float_expanded.png", IMAGES + "uc_float_expanded_pressed.png", 48, 48, 8, 0, 30,
				new BubbleParams(Color.RED, Color.WHITE, Color.WHITE, 10, ""));
	}
}
