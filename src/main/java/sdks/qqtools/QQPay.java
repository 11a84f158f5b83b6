package sdks.qqtools;

/**
 * qq购买物品用
 */
public final class QQPay {

	/**
	 * qq联动 联动id
	 */
	public static String linkId = "";
	
	/**
	 * qq 购买物品数量
	 */
	public static int QQGoodsCount = 0;
	
	/**
	 * 上次充值成功时间
	 */
	public static long lastPaySucessTime = 0;
	
	/**
	 * 充值成功
	 */
	public static boolean feeSucceed = false;
}
