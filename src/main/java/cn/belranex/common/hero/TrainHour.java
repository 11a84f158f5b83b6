package cn.belranex.common.hero;

import cn.belranex.common.pub.Money;

/**
 * Hero training plans; HeroTrainAction sends ordinal() as "trainHourId". Ids 0 and 1 are paid
 * in Gold, 2 and 3 in Yuanbao (the labels of UITrainWay). Hours and costs are a plain choice:
 * Gold plans cost a fixed amount per hero level, Yuanbao plans a flat amount.
 */
public enum TrainHour {
	Gold8(8, Money.Gold, 100, 0),
	Gold24(24, Money.Gold, 300, 0),
	Yuanbao8(8, Money.Yuanbao, 0, 10),
	Yuanbao24(24, Money.Yuanbao, 0, 30);

	private final int hour;
	private final Money money;
	private final int costPerLevel;
	private final int costFlat;

	TrainHour(int hour, Money money, int costPerLevel, int costFlat) {
		this.hour = hour;
		this.money = money;
		this.costPerLevel = costPerLevel;
		this.costFlat = costFlat;
	}

	public static TrainHour getTrainHourById(int id) {
		return values()[id];
	}

	public int getHour() {
		return hour;
	}

	public int getCost(int heroLevel) {
		return costFlat + costPerLevel * heroLevel;
	}

	/** The Money ordinal this plan is paid in. */
	public int getMoneyType() {
		return money.ordinal();
	}
}
