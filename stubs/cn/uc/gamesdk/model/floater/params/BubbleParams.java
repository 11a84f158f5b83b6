// Stand-in for cn.uc.gamesdk.model.floater.params.BubbleParams (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// Look of the floater's message-count badge.
package cn.uc.gamesdk.model.floater.params;

public class BubbleParams {
	private final int backgroundColor;
	private final int borderColor;
	private final int textColor;
	private final int textSize;
	private final String background;

	public BubbleParams(int backgroundColor, int borderColor, int textColor, int textSize, String background) {
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;
		this.textColor = textColor;
		this.textSize = textSize;
		this.background = background;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}
}
