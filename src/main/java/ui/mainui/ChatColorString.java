/*
 * Builds coloured chat display strings by prefixing each text segment with an ARGB colour token
 * such as #FF11EF79, using the static profile to tell the player's own messages from others'.
 */
package ui.mainui;

import gameEngine.World;

import model.user.UserProfile;

public final class ChatColorString
{
	private static UserProfile userProfile = World.getWorld().userProfile;

	public static String getColorString(String[] colorStrings)
	{
		StringBuffer str = new StringBuffer();
		String s = colorStrings[0];
		String flag = "";
		if (s.contains("世界")) flag = "#FF3A9AC8";
		else if (s.contains("联盟")) flag = "#FF487E45";
		else if (s.contains("私聊")) flag = "#FFD187C6";

		str.append(flag + s);

		// Other senders' lines get index 9 in brackets. The player's own lines replace the name
		// with 我, or with 我对 plus index 5 in private chat.
		s = colorStrings[2];
		if (!userProfile.getName().equals(s))
		{
			str.append("[" + colorStrings[9] + "]");
		}

		String name = colorStrings[2];
		String nickColor = "";
		if (!userProfile.getName().equals(name))
		{
			nickColor = "#FFFF3D48";
		}
		else
		{
			if (colorStrings[0].equals("[私聊]")) name = "我对" + colorStrings[5];
			else name = "我";
			nickColor = "#FF11EF79";
		}
		str.append(nickColor + name);

		String ss = colorStrings[8];
		int lvl = 0;
		if (ss != null && ss.length() != 0)
		{
			lvl = Integer.valueOf(ss);
		}

		// The first two characters of index 6 keep the default colour; the rest turns green when
		// index 8 parses above 0. For example, "12hi" at level 3 gives #FFFFE1A012#FF11EF79hi.
		ss = colorStrings[6];
		String time1 = ss.substring(0, 2);
		String time2 = ss.substring(2, ss.length());
		String color = "#FFFFE1A0" + time1;
		if (lvl > 0) color += "#FF11EF79";
		else color += "#FFFFE1A0";
		color += time2;
		str.append(color);

		return str.toString();
	}

	public static String getMessageColorString(String s)
	{
		StringBuffer str = new StringBuffer();
		String name = "[消息]";
		String flag = "#FF02FF14";
		str.append(flag + name);

		String nickColor = "#FFFFE1A0";
		str.append(nickColor + s);
		return str.toString();
	}
}
