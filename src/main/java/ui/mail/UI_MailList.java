/*
 * Panel that lists the player's mails of one kind and lets the player select, delete and open
 * them. refreshMail rebuilds the rows from the user profile, pads them with empty UI_MailItem rows
 * to fill the visible area, and recreates the scrollbar; the other actions end in a refresh. The
 * delete paths collect mails from the rows, refuse when any chosen mail still has an attachment,
 * and ask for confirmation before calling RemoveMailAction. Opening a mail swaps the list and
 * buttons for a UI_MailViewer, and recoverToList puts them back.
 */
package ui.mail;

import UIEditor.common.UIGreenButton;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import java.util.Vector;

import mailaction.ReadMailAction;
import mailaction.RemoveMailAction;

import model.item.cn.x6game.business.mail.PlayerMail;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_Scrollbar;
import ui.common.UI_SmallButton;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;

public final class UI_MailList extends X6Panel {
	/**
	 * 0 selects one mail set and any other value selects the other. It is passed to getMail as
	 * type != 0 and to the viewer as type == 0.
	 */
	private int type;

	private X6Packet list;

	private X6Button btnSelectAll;
	private X6Button btnDeleteSelected;
	private X6Button btnDeleteReaded;

	private UI_Scrollbar bar;

	private float tempX = 0f;
	private float tempY = 0f;
	/**
	 * Deletes every read mail after confirmation. If any read mail still has an attachment, the
	 * whole operation stops and nothing is deleted.
	 */
	public final void deleteReaded() {
		final Vector selected = new Vector();
		for (int i = 0; i < list.getChildCount(); i++) {
			UI_MailItem mailItem = (UI_MailItem) list.getChild(i);
			if (null != mailItem.getMail()) {
				if (mailItem.getMail().getHasRead()) {
					if (!StringUtils.isNullOrEmpty(mailItem.getMail().getItemId())) {
						UI.postMsg("附件未收取");

						return;
					}

					selected.add(mailItem.getMail());
				}
			}
		}

		if (selected.size() <= 0) {
			UI.postMsg("没有已读邮件");
			return;
		}

		// The listener runs later, when the dialog button is released. selected holds PlayerMail
		// objects, so rows rebuilt by refreshMail in the meantime do not change what gets removed.
		final UI_MailList mailList = this;
		UI_NormalButton btn = new UI_NormalButton("删除已读");
		btn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				RemoveMailAction.doRemoveMailAction(selected);

				btn.disposeWindow();
				mailList.refreshMail();
			}
		});
		UI_MsgDialog.showPanel("询问", "是否删除已读邮件?", btn);
	}

	/**
	 * Deletes the checked rows' mails after confirmation, with the same attachment check as
	 * deleteReaded. It must read the selection before any refreshMail, because refreshing
	 * recreates every row unchecked; the button listener calls it before refreshing.
	 */
	public final void deleteSelected() {
		final Vector selected = new Vector();
		for (int i = 0; i < list.getChildCount(); i++) {
			UI_MailItem mailItem = (UI_MailItem) list.getChild(i);
			if (null != mailItem.getMail()) {
				if (mailItem.isSelected()) {
					if (!StringUtils.isNullOrEmpty(mailItem.getMail().getItemId())) {
						UI.postMsg("附件未收取");

						return;
					}

					selected.add(mailItem.getMail());
				}
			}
		}

		if (selected.size() <= 0) {
			UI.postMsg("未选中邮件");
			return;
		}

		final UI_MailList mailList = this;
		UI_NormalButton btn = new UI_NormalButton("删除邮件");
		btn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				RemoveMailAction.doRemoveMailAction(selected);

				btn.disposeWindow();
				mailList.refreshMail();
			}
		});
		UI_MsgDialog.showPanel("询问", "是否删除选中的邮件?", btn);
	}

	/**
	 * Marks the mail read, then replaces the list and its three buttons with a viewer. The
	 * scrollbar is not removed here, and recoverToList reverses the swap.
	 */
	public final void doLookMail(PlayerMail mail) {
		ReadMailAction.doReadMailAction(mail);

		UI_MailViewer viewer = new UI_MailViewer(mail, this, type == 0);
		list.removeFromParent();
		btnSelectAll.removeFromParent();
		btnDeleteReaded.removeFromParent();
		btnDeleteSelected.removeFromParent();

		viewer.setLocation(this, 0, 0, 0);
		addChild(viewer);
	}

	/**
	 * refreshMail runs before the buttons are created, which works because it only touches the
	 * list and the scrollbar.
	 */
	public UI_MailList(int type) {
		if (EngineConstant.isSmall) {
			setSize(396, 156);
		} else {
			setSize(660, 235);
		}
		setBackground(0);
		this.type = type;

		String[] texts = new String[] { "选择", "发件人", "主题", "时间", "状态", "操作" };
		// Header column offsets; small screens use a narrower set.
		int[] offx = new int[] { 27, 80, 220, 360, 465, 555 };

		UI_TitleLabel title;
		if (EngineConstant.isSmall) {
			title = new UI_TitleLabel("", 379);
			offx = new int[] { 16, 48, 132, 216, 279, 333 };
		} else {
			title = new UI_TitleLabel("", 633);
		}
		addChild(title);
		title.moveToCenter(4);

		UI_TextsLabel top = new UI_TextsLabel(texts, offx);
		top.setSize(title.getWidth(), title.getHeight());

		if (EngineConstant.isSmall) {
			top.setSize(title.getWidth() + 7, title.getHeight());
			top.setTextSize(10);
			top.setLocation(title, 6, 1, 3);
		} else {
			top.setLocation(title, 10, 0, 3);
		}

		title.addChild(top);

		if (EngineConstant.isSmall) {
			list = new X6Packet(1, 4, 1, title.getWidth() - 21, 22, 0, 3);

			list.setLocation(title.getX(), title.getBottom() + 2);
		} else {
			list = new X6Packet(1, 4, 1, title.getWidth() - 35, 37, 0, 5);

			list.setLocation(title.getX(), title.getBottom() + 4);
		}

		addChild(list);

		refreshMail();

		btnSelectAll = new UIGreenButton("全选", BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
		final UI_MailList mailList = this;
		btnSelectAll.addListener(new ActionAdapter() {
			// Rebuilding first resets every row, then each non-empty row is checked.
			protected void onReleased(MotionEvent event) {
				mailList.refreshMail();
				mailList.selectAll();
			}
		});
		btnDeleteSelected = new UIGreenButton("删除", BitmapManager.getBitmap("u6_anniu1_4.png"),
				BitmapManager.getBitmap("u6_anniu1_4_1.png"), BitmapManager.getBitmap("u6_anniu1_4.png"));
		btnDeleteSelected.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				mailList.deleteSelected();
				mailList.refreshMail();
			}
		});
		btnDeleteReaded = new UIGreenButton("删除已读", BitmapManager.getBitmap("u6_anniu1_4.png"),
				BitmapManager.getBitmap("u6_anniu1_4_1.png"), BitmapManager.getBitmap("u6_anniu1_4.png"));
		btnDeleteReaded.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				mailList.deleteReaded();
				mailList.refreshMail();
			}
		});

		// The buttons sit just below the panel's own bottom edge: select-all at the left,
		// delete-selected at a fixed offset, and delete-read flush with the right edge.
		if (EngineConstant.isSmall) {
			btnSelectAll.setLocation(getLeft(), getBottom() + 3);
			btnDeleteSelected.setLocation(getLeft() + 156, btnSelectAll.getTop());
			btnDeleteReaded.setLocation(getRight() - btnDeleteReaded.getWidth(), btnSelectAll.getTop());
		} else {
			btnSelectAll.setLocation(getLeft(), getBottom() + 5);
			btnDeleteSelected.setLocation(getLeft() + 260, btnSelectAll.getTop());
			btnDeleteReaded.setLocation(getRight() - btnDeleteReaded.getWidth(), btnSelectAll.getTop());
		}

		addChild(btnSelectAll);
		addChild(btnDeleteSelected);
		addChild(btnDeleteReaded);
	}

	/**
	 * Rebuilds before re-adding, so mails read or removed while viewing are reflected.
	 */
	public final void recoverToList() {
		refreshMail();

		addChild(list);
		addChild(btnSelectAll);
		addChild(btnDeleteSelected);
		addChild(btnDeleteReaded);
	}

	/**
	 * Rebuilds every row from the profile's current mails, so any previous checks are lost.
	 */
	public final void refreshMail() {
		list.removeAllChildren();

		if (null != bar) {
			removeChild(bar);
		}

		World.myScene.updateMailStatus();

		PlayerMail[] mails = World.getWorld().userProfileManager.getMail(type != 0);

		// fill at least the visible rows, padding with empty items
		int rowCount = list.getVisibleRow();
		// For example, 4 visible rows and 1 mail give 1 real row and 3 empty ones, while 6 mails
		// give 6 rows that the scrollbar pages through.
		int total = Math.max(rowCount, mails.length);
		for (int i = 0; i < total; ++i) {
			final PlayerMail mail;
			if (i < mails.length) {
				mail = mails[i];
			} else {
				mail = null;
			}

			// Each row gets its own button whose listener captures that row's mail. Empty rows
			// never show it, because UI_MailItem skips adding the button when the mail is null.
			UI_SmallButton btn = new UI_SmallButton("详细");

			UI_MailItem item = new UI_MailItem(mail, btn);

			final UI_MailList mailList = this;
			btn.addListener(new ActionAdapter() {
				protected void onReleased(MotionEvent event) {
					mailList.doLookMail(mail);
				}
			});

			list.addChild(item);
		}

		// The scrollbar is recreated on each refresh with the list's height and placed just right
		// of it.
		bar = new UI_Scrollbar();
		bar.setHeight(list.getHeight());

		if (EngineConstant.isSmall) {
			bar.setLocation(list.getRight() + 3, list.getY());
		} else {
			bar.setLocation(list.getRight() + 5, list.getY());
		}

		addChild(bar);

		list.setSlider(bar);

		addChild(bar);
	}

	/**
	 * Checks only rows that hold a mail and skips padding rows.
	 */
	public final void selectAll() {
		for (int i = 0; i < list.getChildCount(); i++) {
			UI_MailItem mailItem = (UI_MailItem) list.getChild(i);
			if (null != mailItem.getMail()) {
				mailItem.setSelected(true);
			}
		}
	}
}
