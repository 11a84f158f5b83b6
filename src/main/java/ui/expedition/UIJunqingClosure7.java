/*
 * Picks the list row under a touch. It hit-tests owner.junqingPacket at the release point and, for
 * a UI_OneJunQingPanel row, stores in owner.SelectId the index that the row's setSelected(true)
 * returns.
 */
package ui.expedition;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import ui.ActionAdapter;
import ui.X6Component;

final class UIJunqingClosure7 extends ActionAdapter {

	UIJunqingClosure7(UI_Junqing junqing) {
		owner = junqing;
	}
	
	private UI_Junqing owner;

	@Override
	protected final void onReleased(MotionEvent event) {
		X6Component x6Component = owner.junqingPacket
				.getChildIndexAt((int) event.getX(), (int) event.getY());
		if (x6Component instanceof UI_Junqing.UI_OneJunQingPanel) {
			if (!StringUtils
					.isNullOrEmpty(((UI_Junqing.UI_OneJunQingPanel) x6Component)
							.getHead())) {
				owner.SelectId = ((UI_Junqing.UI_OneJunQingPanel) x6Component)
						.setSelected(true);
			}
			// Rows with an empty head are still selectable when their first value equals "无将领"
			// (ignoring case). This requires getValues() to have at least one non-null entry.
			if (((UI_Junqing.UI_OneJunQingPanel) x6Component).getValues()[0]
					.equalsIgnoreCase("无将领"))
				owner.SelectId = ((UI_Junqing.UI_OneJunQingPanel) x6Component)
						.setSelected(true);
		}
	}
}
