package cn.belranex.common.pub;

/**
 * Money kinds. Actions send ordinal() as the money id, so the order is part of the protocol:
 * Gold (copper coins) 0, Shengwang (reputation) 1, Yuanbao (gold) 2, Coupon 3.
 */
public enum Money {
	Gold, Shengwang, Yuanbao, Coupon;

	public static Money ordinal(int ordinal) {
		return values()[ordinal];
	}
}
