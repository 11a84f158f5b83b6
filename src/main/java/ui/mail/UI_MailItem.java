/*
 * Renders one row of the mail list as a checkable capsule. The constructor turns a PlayerMail into
 * four text columns (sender, title, send time, read state), places the row's detail button and an
 * attachment icon, and tints the text by read state. A null mail gives an empty row that skips all
 * of this; the list uses such rows as padding, and setStatus leaves them unchanged. isPressed and
 * setPressed read and write a local field without calling the parent class.
 */
package ui.mail;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;

import java.util.Calendar;
import java.util.Date;

import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.common.UI_CapsuleCheckButton;
import ui.common.UI_SmallButton;
import ui.common.UI_TextsLabel;
import ui.item.UI_ItemIcon;

public final class UI_MailItem extends UI_CapsuleCheckButton {

	private boolean isPressed = false;
	private UI_SmallButton btn;

	private PlayerMail mail;

	private UI_TextsLabel text;

	private UI_ItemIcon icon;

	public UI_MailItem(PlayerMail mail, UI_SmallButton btn) {
		// The second argument differs for empty rows, and everything below runs only when a mail
		// is present.
		super(597, (mail == null ? -1 : 20));

		this.btn = btn;
		this.mail = mail;

		if (null != this.mail) {
			String[] arrays = new String[4];
			String name;
			String title;

			// Type 1 mails carry their sender name and a UTF-8 encoded title directly. For any
			// other type, UserProfileManager builds sender and title from the mail as a
			// two-element array.
			if (mail.getTypeId() == 1) {
				name = mail.getSenderName();
				title = StringUtils.deCodeUtf8String(mail.getTitle());
			} else {
				String[] user = UserProfileManager.getSystemMailContent(mail);
				name = user[0];
				title = user[1];
			}
			arrays[0] = name;
			arrays[1] = title;

			long milli = mail.getSendTime();
			Date date = new Date(milli);
			StringBuffer sb = new StringBuffer();
			Calendar time = Calendar.getInstance();
			time.setTime(date);
			sb.append(time.get(Calendar.YEAR));
			sb.append("-");
			// Calendar months are zero-based, hence the +1. The month is not zero-padded while
			// day, hour and minute are, so month index 2 and day 5 render as 3-05.
			sb.append(time.get(Calendar.MONTH) + 1);
			sb.append("-");
			if (time.get(Calendar.DAY_OF_MONTH) <= 9) {
				sb.append("0");
			}
			sb.append(time.get(Calendar.DAY_OF_MONTH));
			sb.append(" ");
			if (time.get(Calendar.HOUR_OF_DAY) <= 9) {
				sb.append("0");
			}
			sb.append(time.get(Calendar.HOUR_OF_DAY));
			sb.append(":");
			if (time.get(Calendar.MINUTE) <= 9) {
				sb.append("0");
			}
			sb.append(time.get(Calendar.MINUTE));
			String dateTime = sb.toString();
			arrays[2] = dateTime;

			String stateString;
			boolean isReaded = mail.getHasRead();
			if (isReaded) {
				stateString = "已读";
			} else {
				stateString = "未读";
			}
			arrays[3] = stateString;

			// Column x offsets for the four texts, replaced by a narrower set on small screens.
			int[] offx = new int[] { 60, 170, 310, 450 };

			if (EngineConstant.isSmall) {
				offx = new int[] { 36, 102, 186, 270 };
			}

			// text is always null here because this runs once in the constructor, so each row
			// builds its children exactly once.
			if (null == text) {
				text = new UI_TextsLabel(arrays, offx);
				text.setSize(this.getWidth(), this.getHeight());
				text.setLocation(this, 0, 0, 3);

				text.setFlag(0);
				this.addChild(text);

				if (EngineConstant.isSmall) {
					this.btn.setLocation(this, 12, 0, 10);
				} else {
					this.btn.setLocation(this, 20, 0, 10);
				}
				this.addChild(this.btn);

				this.btn.setFlag(-1);

				icon = new UI_ItemIcon();

				this.addChild(icon);

				if (EngineConstant.isSmall) {
					icon.setSize(16, 16);
					icon.setFlag(0);

					icon.setLocation(289, (this.getHeight() - icon.getHeight()) / 2);

				} else {
					icon.setSize(28, 28);
					icon.setFlag(0);

					icon.setLocation(483, (this.getHeight() - icon.getHeight()) / 2);
				}

			}

			text.setTexts(arrays);
			text.setOffx(offx);
			String attatchId = mail.getItemId();
			// The attachment id is split at '@' and only the first part is looked up as the item
			// spec, so X@Y looks up X. Without an attachment the icon is set to null.
			if (!StringUtils.isNullOrEmpty(attatchId)) {
				// the item spec id is the part before the '@'
				Item item = (Item) UserProfileManager.getItemSpec(attatchId.split("@")[0]);
				icon.setItemIcon(item, 0xffffffff);
			} else {
				icon.setItemIcon(null, 0xffffffff);
			}

			// Read and unread rows use different text colours.
			if (isReaded) {
				text.setForeground(0xffffe1a0);
			} else {
				text.setForeground(0xff00ff00);
			}
		}
	}

	public final PlayerMail getMail() {
		return mail;
	}

	/**
	 * Empty padding rows keep their status unchanged.
	 */
	@Override
	public final void setStatus(int status) {
		if (null != mail) {
			super.setStatus(status);
		}
	}

	@Override
	public final boolean isPressed() {
		return isPressed;
	}

	@Override
	public final void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

}
