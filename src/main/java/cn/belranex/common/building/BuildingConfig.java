package cn.belranex.common.building;

public class BuildingConfig {

	/** Fraction of the resources returned when a building is removed or an upgrade cancelled (plain choice). */
	public static final float BUILDING_UP_CANCEL_RETURN = 0.5f;
}
