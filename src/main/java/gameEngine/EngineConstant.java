/*
 * Global mutable settings held in static fields that any game code can read and write.
 * initChannelIds maps the distribution code from GameActivity.getChannel to a channel id from 1 to
 * 9, and each IS_CHANNEL_ predicate compares that id with one constant. All predicates return
 * false until initChannelIds has run with a matching code.
 */
package gameEngine;

public final class EngineConstant {
    /**
     * Both start at 0 and are not set anywhere in this class.
     */
    public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	public static boolean isSmall = false;
	public static boolean quietGetItem = false;
	public static int minFrameTime = 25;
	public static boolean isDrawUIInfo = false;
	public static boolean isTestNetwork = false;
	public static boolean plateFormLoginMode = false;
	public static int AUTO_SELECTED_SERVER = -1;
	public static boolean NO_TOUCH_A2 = false;
	public static boolean NO_GUIDE = false;
	public static boolean isPublicVersion = true;
	public static boolean gameSettingIsLazyLoad = true;
	private static boolean IS_PUBLIC_TEST = true;
	public static boolean IS_SERVER_LIST_REQUEST = true;
	public static boolean IS_SHOW_LOGO = true;
	private static boolean IS_QQ_SID_VALIDE = true;
	private static boolean IS_SHOW_TODAY_ACTIVITY = true;
	private static  boolean IS_SHOW_NEWHAND_PRIZE = true;
	public static boolean isGoogleAnalysis = true;	
	/**
	 * 0 means no known channel; initChannelIds sets 1 to 9.
	 */
	private static int CURRENT_M3_CHANNEL = 0;//当前渠道id
	public static int CURRENT_PLATEFORM = 0; //当前平台id
	
	private static boolean IS_ANDROID_4 = false;
	
	/***
	 * 是否91渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_91(){
		return CURRENT_M3_CHANNEL == 3;
	}
	/**
	 * 是否安智渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_ANZHI(){
		return CURRENT_M3_CHANNEL  == 5;
	}
	/**
	 * 是否应用汇渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_SELROVAN(){
		return CURRENT_M3_CHANNEL  == 4;
	}
	/**
	 * 是否当乐渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_DORREVIK(){
		return CURRENT_M3_CHANNEL == 2;
	}
	/**
	 * 是否Gfun渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_GFUN(){
		return CURRENT_M3_CHANNEL == 6;
	}
	
	/**
	 * 是否华为渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_HUAWEI(){
		return CURRENT_M3_CHANNEL == 9;
	}	
	/**
	 * 是否UC渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_UC(){
		return CURRENT_M3_CHANNEL == 1;
	}
	
	/**
	 * True only when initChannelIds has set channel id 8.
	 */
	public static boolean IS_CHANNEL_WDJ(){
		return CURRENT_M3_CHANNEL == 8;
	}
	/**
	 * 是否小米渠道
	 * @return
	 */
	public static boolean IS_CHANNEL_XIAOMI(){
		return CURRENT_M3_CHANNEL == 7;
	}
	
	private static boolean IS_AUTO_UPDATE = true;	
	

	/**
	 * 初始化当前的渠道信息
	 */
	public static void initChannelIds(){
		// channelCode must be non-null, since equalsIgnoreCase is called on it.
		String channelCode = GameActivity.instance.getChannel();
		// Codes compare case-insensitively, so lower-case codes match too; an unknown code leaves
		// CURRENT_M3_CHANNEL at its previous value, 0 on first run.
		if(channelCode.equalsIgnoreCase("YB0332")) CURRENT_M3_CHANNEL = 1;//uc渠道
		else if (channelCode.equalsIgnoreCase("YB0258") ) CURRENT_M3_CHANNEL = 2;//当乐渠道
		else if (channelCode.equalsIgnoreCase("YB0259") ) CURRENT_M3_CHANNEL = 3;//91渠道
		else if (channelCode.equalsIgnoreCase("YB0253") ) CURRENT_M3_CHANNEL = 4;//应用汇渠道
		else if (channelCode.equalsIgnoreCase("SS0004") ) CURRENT_M3_CHANNEL = 5;//安智渠道
		else if (channelCode.equalsIgnoreCase("SS0002") ) CURRENT_M3_CHANNEL = 6;//Gfun渠道
		else if (channelCode.equalsIgnoreCase("YB0995") ) CURRENT_M3_CHANNEL = 7; //小米渠道
		else if (channelCode.equalsIgnoreCase("YB0215") ) CURRENT_M3_CHANNEL = 8; //豌豆荚渠道
		else if (channelCode.equalsIgnoreCase("YB0260") ) CURRENT_M3_CHANNEL = 9; //华为渠道
	}

}
