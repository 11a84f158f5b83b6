package cn.belranex.common.item;

public class ItemConfig {

	/** Capacity of each bag (package type), plain choice. */
	public static final int BAG_MAX = 100;

	/**
	 * Alliance honour cost of strengthening an equipment to strengLevel: 10 per level (plain
	 * choice).
	 */
	public static int getStrengEquipAllianceHonerCostByStrengLevel(int strengLevel) {
		return strengLevel * 10;
	}
}
