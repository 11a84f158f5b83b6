package cn.belranex.common.building;

public class TavernConfig {

	/** Seconds taken off the tavern refresh interval per tavern level above 1 (plain choice). */
	public static final int TAVERN_FLUSH_SUBTIME = 60;
}
