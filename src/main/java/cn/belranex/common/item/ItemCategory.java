package cn.belranex.common.item;

/**
 * Shop item categories, compared by ordinal with ShopItem.category from the server. The order is
 * a plain choice (the mall tabs' order, then Arm); the server must use the same ids.
 */
public enum ItemCategory {
	Prop, Resources, PopuArm, PopuDiamond, Diamond, Speical, Arm;

	public static ItemCategory ordinal(int ordinal) {
		return values()[ordinal];
	}
}
