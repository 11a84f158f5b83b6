/*
 * Holds the recharge-card input (number, password, amount, current type) as shared static state,
 * plus lookup tables that pair card-tab titles with type codes and build amount labels.
 */
package ui.cash;

public final class Cash {
	//充值卡号
	public static String cash_number="";
	//充值卡密码
	public static String cash_password="";
	//换购金额
	public static String cash_money="0";
	
	public static long lastPaySucessTime = 0;

	/**
	 * 各类充值卡的档次
	 */
	public final static int[][] CASH_MONEY_TOTLE ={{30,50,100},{30,50,100},{30,50,100},{30,50,100},{},{},{},{},{10,30,50,100,500}};
	
	/**
	 * Nine entries, the same count as the rows of the amount-tier table above.
	 */
	public final static String[] CASH_INFOS = {"1、只支持卡号为17位，密码18位的全国通用移动充值卡，1元话费=10黄金。",
											   "1、目前支持全国联通充值卡：卡号15位，密码19位。1元话费=10黄金。",
											   "1、支持电信11888充值卡，卡号19位，密码18位。1元话费=10黄金。",
											   "1、支持任何骏网一卡通的实体或虚拟卡，1元面额=10黄金。",
											   "1、支持卡号为9位，密码为12位的全国各地Q币卡。1元面额=10黄金。",
											   "1、目前支持任何方式购买的易宝一卡通充值卡，1元面额=10黄金。",
											   "1、支持卡号15位的数字字母，密码8位或9位的阿拉伯数字。",
											   "1、全国官方征途游戏充值卡，卡号16位阿拉伯数字，密码8位阿拉伯数字。",
											   "1、使用支付宝相关功能进行黄金充值，可选择多种金额，1元=10黄金。"};
	
	
	/**
	 * Each title pairs with the type at the same position in CARD_TYPES, so "支付宝" at [0][3] maps
	 * to type 8.
	 */
	public final static String[][] CASH_TITLES = {{"移动充值卡","联通充值卡","电信充值卡","支付宝", "其他充值卡"},{"骏网一卡通"}};
	
	//与CASH_TITLES对应的充值卡类型
	public final static int[][] CARD_TYPES = {{0, 1, 2, 8, 100}, 
		{3}};
	
	//当前充值卡类型
	public static byte curCashCardType =0;

	public static String[] initMoneyTitles(int[] MoneyNums,int cardType){
		//现在档次
		String[] cashNames = new String[MoneyNums.length];
		// Any other type, such as 100, keeps this empty suffix, so its labels are bare numbers.
		String defStr = "";
		switch(cardType){
		case 0:
		case 1:
		case 2:
			defStr="元充值卡";
			break;
		case 3:
			defStr="元骏网卡";
			break;
		case 8:
			defStr="元支付宝";
			break;
		}
		// Amounts {10, 30} with type 8 give "10元支付宝" and "30元支付宝".
		for (int j = 0; j < cashNames.length; j++) {
			cashNames[j] = MoneyNums[j]+defStr;
		}
		return cashNames;
	}
	
}
