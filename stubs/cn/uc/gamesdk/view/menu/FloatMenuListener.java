// Stand-in for cn.uc.gamesdk.view.menu.FloatMenuListener (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.view.menu;

public interface FloatMenuListener {
	/** The menu asks to be closed (an entry was chosen). */
	void onMenuClose();
}
