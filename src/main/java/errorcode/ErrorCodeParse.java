package errorcode;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a failed action's server message into the text shown to the player. A server message is
 * the player's text followed by "@" and an integer error code (for example "...@37"); the code
 * after the last "@" picks a known message, and the text before it is shown for codes with no
 * message of their own.
 */
public final class ErrorCodeParse {

	/** Shown when the server gave no message at all. */
	public static final String DEFAULT_MSG = "不好意思，网络不稳定，请稍候再试";

	/** Alliance codes the client also checks locally (UIUnionInfo.canApply). */
	public static final int ERROR_IN_ALLIANCE = 37;
	public static final int ERROR_OTHER_COUNTRY_ALLIANCE = 50;

	private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

	static {
		MESSAGES.put(ERROR_IN_ALLIANCE, "您已经加入了联盟");
		MESSAGES.put(ERROR_OTHER_COUNTRY_ALLIANCE, "不能申请加入其他国家的联盟");
	}

	private ErrorCodeParse() {
	}

	/**
	 * The player's message for a failed action.
	 *
	 * @param message the server message, "text@code", "text" or null
	 * @param actionClassName the class name of the failing action or its listener (for example
	 *        "VelnoLia.CreateElveDor$1"); the codes here mean the same for every action
	 */
	public static String parse(String message, String actionClassName) {
		if (message == null || message.trim().length() == 0) {
			return DEFAULT_MSG;
		}
		int at = message.lastIndexOf('@');
		if (at < 0) {
			return message;
		}
		int code;
		try {
			code = Integer.parseInt(message.substring(at + 1).trim());
		} catch (NumberFormatException e) {
			// The part after the last "@" is no code, so the whole message is the text.
			return message;
		}
		String known = MESSAGES.get(code);
		if (known != null) {
			return known;
		}
		String text = message.substring(0, at).trim();
		if (text.length() > 0) {
			return text;
		}
		return getErrorMsg(code);
	}

	/** The player's message for an error code. */
	public static String getErrorMsg(int code) {
		String known = MESSAGES.get(code);
		if (known != null) {
			return known;
		}
		return "操作失败（错误码" + code + "）";
	}
}
