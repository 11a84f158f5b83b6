// Stand-in for the floater menu's parameters (UC game SDK internals, not served by any registry): the type
// FloatMenu.getMenuParams() returns; members the floater views call only.
package cn.uc.gamesdk.model.floater.params;

import java.util.List;

public class MenuParams {
	private final List<MenuItemParams> items;

	public MenuParams(List<MenuItemParams> items) {
		this.items = items;
	}

	public List<MenuItemParams> getItems() {
		return items;
	}
}
