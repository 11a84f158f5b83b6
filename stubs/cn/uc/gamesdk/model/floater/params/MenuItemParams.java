// Stand-in for cn.uc.gamesdk.model.floater.params.MenuItemParams (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// One entry of the floater's menu: its title, width and padding in dp.
package cn.uc.gamesdk.model.floater.params;

public class MenuItemParams {
	private final String title;
	private final int itemWidth;
	private final int padding;

	public MenuItemParams(String title, int itemWidth, int padding) {
		this.title = title;
		this.itemWidth = itemWidth;
		this.padding = padding;
	}

	public String getTitle() {
		return title;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getPadding() {
		return padding;
	}
}
