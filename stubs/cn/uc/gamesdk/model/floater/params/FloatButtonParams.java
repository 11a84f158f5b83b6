// Stand-in for cn.uc.gamesdk.model.floater.params.FloatButtonParams (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// The floating button: its icons (asset paths), size and drag threshold in dp, default position in percent of the
// screen, and its badge.
package cn.uc.gamesdk.model.floater.params;

public class FloatButtonParams {
	private final String defaultIcon;
	private final String selectedIcon;
	private final String expandedIcon;
	private final String selectedExpandedIcon;
	private final int width;
	private final int height;
	private final int touchSlop;
	private final int defaultX;
	private final int defaultY;
	private final BubbleParams bubbleParams;

	public FloatButtonParams(String defaultIcon, String selectedIcon, String expandedIcon,
			String selectedExpandedIcon, int width, int height, int touchSlop, int defaultX, int defaultY,
			BubbleParams bubbleParams) {
		this.defaultIcon = defaultIcon;
		this.selectedIcon = selectedIcon;
		this.expandedIcon = expandedIcon;
		this.selectedExpandedIcon = selectedExpandedIcon;
		this.width = width;
		this.height = height;
		this.touchSlop = touchSlop;
		this.defaultX = defaultX;
		this.defaultY = defaultY;
		this.bubbleParams = bubbleParams;
	}

	public String getDefaultIcon() {
		return defaultIcon;
	}

	public String getSelectedIcon() {
		return selectedIcon;
	}

	public String getExpandedIcon() {
		return expandedIcon;
	}

	public String getSelectedExpandedIcon() {
		return selectedExpandedIcon;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTouchSlop() {
		return touchSlop;
	}

	public int getDefaultX() {
		return defaultX;
	}

	public int getDefaultY() {
		return defaultY;
	}

	public BubbleParams getBubbleParams() {
		return bubbleParams;
	}
}
