/*
 * Builds the scrolling chat list and its announcement lines. addChatBox places a fixed-size
 * X6Packet and a vertical scrollbar inside the given component and links them. addChatLabel splits
 * a message on '@' and shows the first field after a "[公告]" prefix. When the text holds both color
 * markers and there are at least four fields, it lays a button over the marked span. Releasing
 * that button opens the target player's card and, if the flag field parses to 1, records the
 * target-to-other uid pair in UI.unionAttackMap. CHAT_H sets row height from screen size.
 */
package UIEditor.union;

import UIEditor.friend.UIPlayerCard;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.UI;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Packet;
import ui.common.UI_Scrollbar;
import ui.mainui.LabelWithEmoticons;

/**
 * 聊天信息框
 * 
 */
public final class UIChatBox {
	
	/**
	 * Used as packet cell height and label height; the static block makes it 18 on small screens
	 * and 28 otherwise.
	 */
	private static int CHAT_H = 18;
	static {
		if (EngineConstant.isSmall) {
			CHAT_H = 18;
		} else {
			CHAT_H = 28;
		}
	}
	/**
	 * 添加聊天窗口
	 * @param chatTree
	 * @return
	 */
	public static X6Packet addChatBox(X6Component chatTree) {
		// The packet shows five rows on small screens and six otherwise, each CHAT_H high and as
		// wide as the container.
		int item = EngineConstant.isSmall? 5 : 6;
		X6Packet packet = new X6Packet(1, item, 1, chatTree.getWidth(), CHAT_H, 0, 8);
		packet.setRegularSize();
		chatTree.addChild(packet);
		UI_Scrollbar silder_vertical = new UI_Scrollbar();
		chatTree.addChild(silder_vertical);

		packet.setLocation(chatTree, 0, 0, 20);
		// The scrollbar sits 5 to the right of the packet and is stretched to the container
		// height.
		silder_vertical.setLocation(chatTree, packet.getWidth() + 5, 0, 20);
		packet.setSlider(silder_vertical);
		silder_vertical.setHeight(chatTree.getHeight());
		return packet;
	}
	
	/**
	 * 添加发言内容
	 * @param chatTree
	 * @param text
	 * @return
	 */
	public static LabelWithEmoticons addChatLabel(X6Component chatTree, String text) {
		String[] a = null;
		// Field 0 is the shown text; fields 1 to 3 are target uid, other uid and save flag. For
		// example, "hi@u1@u2@1" gives four fields. split drops trailing empty strings, so
		// "hi@u1@u2@" gives three and no button is made.
		if (text.contains("@")) {
			a = text.split("\\@");
		} else {
			a = new String[] { text };
		}
		String message = a[0];
		int fontSize = EngineConstant.isSmall? 10: 16;
		LabelWithEmoticons label = new LabelWithEmoticons("[公告]" + message, fontSize);
		label.setFlag(0);
		label.setAnchor(20);

		// Multi-line text without '#' gets one and a half rows: with CHAT_H 28 that is 42.
		if (label.getLineCount() > 1 && !message.contains("#")) {
			label.setSize(chatTree.getWidth() - CHAT_H * 2, CHAT_H * 3 / 2);
		} else {
			label.setSize(chatTree.getWidth() - CHAT_H * 2, CHAT_H);
		}
		label.setForeground(0xff000000);

		if(message.contains("#FF02FF14")&&message.contains("#FF000000")&&a.length > 3) {
			int greenStart = message.indexOf("#FF02FF14");
			int greenEnd = message.indexOf("#FF000000");
			final String tPlayerUid = a[1];
			final String oPlayerUid = a[2];
			final boolean needSave = parseSaveFlag(a[3]);
			
			if (greenEnd > greenStart) {
				X6Button btn = new X6Button();
				// Treats each character as fontSize wide and drops 8 characters from the span.
				// With markers at 10 and 30 and fontSize 16, width is (30-10-1-7)*16 = 192 and x
				// is 10*16 = 160.
				int width = (greenEnd - greenStart - 1 - 7) * fontSize;
				btn.setSize(width, CHAT_H);
				label.addChild(btn);
				
				btn.setBackground(0, 0, 0);
				btn.setLocation(label, greenStart * fontSize, 0,  20);

				btn.addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						if (!StringUtils.isNullOrEmpty(tPlayerUid)) {
							UIPlayerCard.getInstance().initPlayerInfosAndShow(tPlayerUid);
							if (needSave) {
								// Any earlier entry for this target is replaced, so the map keeps
								// only the latest other uid per target.
								if (UI.unionAttackMap.containsKey(tPlayerUid)) {
									UI.unionAttackMap.remove(tPlayerUid);
								}
								UI.unionAttackMap.put(tPlayerUid, oPlayerUid);
							}
						}
					}
				});
			}
		}
		chatTree.addChild(label);
		return label;
	}

	/**
	 * Only text that parses to 1 counts: "1" and "01" give true, while "2", "" and " 1" give
	 * false, the last two through NumberFormatException.
	 */
	private static boolean parseSaveFlag(String value) {
		try {
			return Integer.parseInt(value) == 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
