/*
 * Holds static charge-request state; PayAction's success listener writes feeSucess from the result
 * code and discrib from the server's result message.
 */
package M3Tools;

public final class M3Fee {
	private static int FEE_TYPE_中国移动  =0;
	private static int FEE_TYPE_中国联通 = 1;
	private static int FEE_TYPE_中国联电信 = 2;
	private static int m3FeeType = -1;
	private static int feeCount = 0;
	private static String channelId = "SS0001";
	private static String cardId = "";
	private static String cardCode ="";
	private static int MAX_NUM = 40;
	public static boolean feeSucess = false;
	public static String discrib ="";

}
