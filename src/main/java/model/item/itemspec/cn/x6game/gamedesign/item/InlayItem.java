package model.item.itemspec.cn.x6game.gamedesign.item;

/**
 * A gem that is inlaid into an equipment hole; mixItemId names the item that mixing such gems
 * gives, and is empty for a gem that cannot be mixed further.
 */
@SuppressWarnings("serial")
public class InlayItem extends Item {
	private String mixItemId;

	public String getMixItemId() {
		return mixItemId;
	}

	public void setMixItemId(String mixItemId) {
		this.mixItemId = mixItemId;
	}
}
