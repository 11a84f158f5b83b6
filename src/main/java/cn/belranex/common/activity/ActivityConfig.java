package cn.belranex.common.activity;

public class ActivityConfig {

	/** Lottery reward item ids whose win plays the notice effect (plain choice: the hero upgrade scroll). */
	public static final String[] LOTTEY_NOTICE_REWARDS = { "ExpendItem-2" };

	/* Prize types sent as RequestPrizeAction "type" (plain choice). */
	public static final int PRIZE_TYPE_FIRST_CHARGE = 1;
	public static final int PRIZE_TYPE_CHARGE_INSTALLMENT = 2;

	/** ActivityPrize.activityId of the login-time prize (plain choice). */
	public static final int LOGIN_TIME_PRIZE_ACT_ID = 1;
}
