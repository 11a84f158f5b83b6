package ui.mainui;

import android.view.MotionEvent;

import gameEngine.UI;

import ui.ActionAdapter;

/**
 * Listener for the emoticon at index i. It appends a slash and that icon's code to the chat text
 * unless the result would exceed 30 characters, then refreshes the prompt label and closes the
 * emoticon panel.
 */
final class UIChatClosure6 extends ActionAdapter
{
	private UI_Chat chat;
	private int i;

	UIChatClosure6(UI_Chat chat, int i)
	{
		this.chat = chat;
		this.i = i;
	}

	@Override
	protected final void onReleased(MotionEvent event)
	{
		StringBuffer sb = new StringBuffer(chat.chatTaget);
		sb.append("/" + UI_MainUI.iconStr[i]);
		if (sb.length() <= 30)
		{
			chat.chatTaget = sb.toString();
		}
		else
		{
			UI.postMsg("消息已达最大长度，无法添加表情。", 4);
		}

		chat.textLabel.setText("对" + UI_Chat.getTargetName() + "说:" + chat.chatTaget);
		chat.emoticonsPanel.dispose();
	}
}
