/*
 * Holds static chat state shared across the game: notice lists per channel, private-chat targets,
 * blocked user ids and pending flags. getCurChatArr selects a channel's list by type and
 * isPrevented checks the block list.
 */
package gameEngine;

import java.util.Vector;

public final class Chat  {
	public static boolean runChat = false;
	public static byte CHAT_TYPE_CUR = 0;
	private static boolean is_notice = false;
	private static boolean isPoped_channel = false;
	private static boolean isPoped_friend = false;
	private static String popUserName = "";
	private static String popTitle = "世界";
	public static String singleName = "";
	public static String singleUserID = "";
	public static String singleSqq = "0";
	private static String[] chat_last_singles = new String[5];
	private static String[] chat_last_singles_ID = new String[5];
	private static String[] chat_last_singles_SQQ = new String[5];
	public static Vector<String> preventUserIDs = new Vector<String>();
	public static Vector<Byte> all_per_type = new Vector<Byte>();
	public static Vector<String[]> gameNotice_all = new Vector<String[]>();
	public static Vector<String[]> gameNotice_world = new Vector<String[]>();
	public static Vector<String[]> gameNotice_alliance = new Vector<String[]>();
	public static Vector<String[]> gameNotice_single = new Vector<String[]>();
	public static boolean hasNewAllianceMsg = false;
	public static boolean hasNewSingleMsg = false;
	public static String lastAllianceSendTime_all ="";
	public static long lastWorldSendTime = 0L;
	private static boolean singleBegin = false;
	/**
	 * Captured once when the class loads, not when chat opens.
	 */
	private static long noticeRoutineActionTime = World.currentTimeMillis();
	private static boolean needDoMoving_virtual = false;
	public static boolean isCheckingWorld = false;
	public static boolean isCheckingAlliance = false;
	public static boolean isCheckingSingle = false;

	/**
	 * Linear scan with String.equals, so uid must not be null when the list has entries; an empty
	 * list gives false.
	 */
	public static boolean isPrevented(String uid){
		boolean isP = false;
		if(preventUserIDs.size()==0){
			preventUserIDs = new Vector<String>();
		}
		for(int i=0;i<preventUserIDs.size();i++){
			if(uid.equals(preventUserIDs.elementAt(i))){
				isP = true;
				break;
			}
		}
		return isP;
	}

	/**
	 * Types 0 to 3 select the all, world, alliance and single lists; the returned Vector is the
	 * stored list itself, so changes through it change chat state. Any other type gets a new empty
	 * Vector, and every call sets needDoMoving_virtual.
	 */
	public static Vector<String[]> getCurChatArr(byte type) {
		Vector<String[]> tempV = new Vector<String[]>();
		switch (type) {			
		case 0:
			tempV = gameNotice_all;
			break;
		case 1:
			tempV = gameNotice_world;
			break;
		case 2:
			tempV = gameNotice_alliance;
			break;
		case 3:
			tempV = gameNotice_single;
			break;
		}
		needDoMoving_virtual = true;
		return tempV;
	}
}
