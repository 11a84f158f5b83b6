/*
 * Builds a full reading panel for one PlayerMail. The constructor resolves the sender, title and
 * body, then lays out a header band with sender and subject. Below it sits a body area that
 * switches to one label per line when the text overflows. A row of three buttons goes under the
 * panel, plus an attachment button when the mail carries an item. Button listeners call back into
 * the owning UI_MailList (refreshMail, recoverToList) and into mail and social actions, so the
 * viewer needs the list that opened it. Each size has a small and a large variant chosen by
 * EngineConstant.isSmall.
 */
package ui.mail;

import UIEditor.common.UIGreenButton;

import android.graphics.Rect;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;
import java.util.Vector;

import mailaction.AcceAttachmentAction;
import mailaction.RemoveMailAction;

import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import socialAction.AddFriendAction;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;
import ui.item.UI_ItemButton;

public final class UI_MailViewer extends X6Panel
{
	private PlayerMail mail;
	private String mailSender;
	private String mailTitle;
	private String mailContent;
	/**
	 * Raw attachment descriptor copied from the mail; null or empty means no attachment, otherwise
	 * it is split on "@" into item id and count.
	 */
	private String sendItem;
	/**
	 * Set only for mails whose type id is not 1, from the fourth entry of the system mail content;
	 * the add-friend button reads it.
	 */
	private String mailLinkUid;

	private UI_MailList list;

	/**
	 * isSystem together with the mail's type id decides which first button is shown and whether
	 * replying is allowed.
	 */
	public UI_MailViewer(PlayerMail mail, UI_MailList list, boolean isSystem)
	{
		final UI_MailViewer viewer = this;
		if (EngineConstant.isSmall)
		{
			setSize(396, 156);
		}
		else
		{
			setSize(660, 235);
		}
		this.list = list;
		this.mail = mail;
		// Type 1 mails carry the sender, title and body directly, with title and body UTF-8
		// encoded. Every other type is expanded by UserProfileManager into a four-entry array of
		// sender, title, body and link uid.
		if (mail.getTypeId() == 1)
		{
			mailSender = mail.getSenderName();
			mailTitle = StringUtils.deCodeUtf8String(mail.getTitle());
			mailContent = StringUtils.deCodeUtf8String(mail.getContent());
		}
		else
		{
			String[] content = UserProfileManager.getSystemMailContent(mail);
			mailSender = content[0];
			mailTitle = content[1];
			mailContent = content[2];
			mailLinkUid = content[3];
		}
		sendItem = mail.getItemId();

		removeAllChildren();
		UI_YellowShineBox topBg = new UI_YellowShineBox();
		topBg.setBackground(-13492974);
		if (EngineConstant.isSmall)
		{
			topBg.setSize(getWidth(), 58);
		}
		else
		{
			topBg.setSize(getWidth(), 88);
		}
		addChild(topBg);

		UI_TitleLabel nameLabel = new UI_TitleLabel("  发件人:" + mailSender, EngineConstant.isSmall ? 132 : 220);
		nameLabel.setAnchor(6);
		if (EngineConstant.isSmall)
		{
			nameLabel.setLocation(this, 2, 2, 0);
		}
		else
		{
			nameLabel.setLocation(this, 4, 4, 0);
		}
		topBg.addChild(nameLabel);

		X6CapsuleLabel titleLabel = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang16.png"), 8);
		if (EngineConstant.isSmall)
		{
			titleLabel.setWidth(300);
			titleLabel.setLocation(this, 2, 32, 0);
		}
		else
		{
			titleLabel.setWidth(500);
			titleLabel.setLocation(this, 4, 48, 0);
		}
		titleLabel.setText("  主题:" + mailTitle);
		titleLabel.setAnchor(6);
		topBg.addChild(titleLabel);

		X6Panel mainArea = new UI_YellowShineBox();
		mainArea.setBackground(UIConfig.newBackgroundBmp);
		mainArea.setBackground(-14740981);
		// The body area starts one pixel above the header's bottom and is one pixel taller, so the
		// two boxes overlap instead of leaving a gap. On the large layout its height is 235 - 88 +
		// 1 = 148.
		mainArea.setSize(getWidth(), getHeight() - topBg.getHeight() + 1);
		mainArea.setLocation(topBg.getLeft(), topBg.getBottom() - 1);
		addChild(mainArea);

		X6Image stockMan = new X6Image(UIConfig.newBackgroundFigure1);
		mainArea.addChild(stockMan);
		stockMan.setLocation(mainArea, 0, 0, 3);

		// Body text is laid out inside the body area inset by 10 pixels, or 6 on the small layout.
		Rect rect = Tools.getOffsetRect(mainArea.getRect(), 10);
		if (EngineConstant.isSmall)
		{
			rect = Tools.getOffsetRect(mainArea.getRect(), 6);
		}
		X6Label label = new X6Label();
		if (EngineConstant.isSmall)
		{
			label.setTextSize(9.0F);
		}
		else
		{
			label.setTextSize(16.0F);
		}
		label.setRect(rect);
		label.setText(mailContent);
		label.packWithText();
		label.setForeground(0xFF000000);
		label.setAnchor(20);
		// packWithText grows the label to fit its text, so reaching the inset rect's bottom means
		// the body overflows. Each wrapped line is then rebuilt as its own label inside an
		// X6Packet. The second argument is the body height minus 20, divided by the text size:
		// (148 - 20) / 16 = 8 on the large layout and (99 - 20) / 9 = 8 on the small one.
		if (label.getBottom() >= rect.bottom)
		{
			X6Packet p = new X6Packet(1, (mainArea.getHeight() - 20) / (int)label.getTextSize(),
					1, label.getWidth(), (int)label.getTextSize(), 0, 0);
			ArrayList<String> string = label.getTextList();
			int length = string.size();
			for (int i = 0; i < length; i++)
			{
				X6Label l = new X6Label(string.get(i), label.getTextSize());
				l.setAnchor(6);
				l.packWithText();
				l.setForeground(0xFF000000);
				p.addChild(l);
			}
			p.setLocation(label.getX(), label.getY());
			mainArea.addChild(p);
		}
		else
		{
			mainArea.addChild(label);
		}

		X6Button replyB;
		X6Button deleteB;
		X6Button back;
		// A system mail of type 8 gets an add-friend button in place of the reply button. Both
		// branches assign replyB, so the shared positioning code below works for either.
		if (isSystem && mail.getTypeId() == 8)
		{
			replyB = new UIGreenButton("加为好友", BitmapManager.getBitmap("u6_anniu1_3.png"), BitmapManager
					.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
			replyB.addListener(new ActionAdapter()
			{
				@Override
				protected final void onReleased(MotionEvent event)
				{
					boolean isNew = true;
					String uid = viewer.mailLinkUid;
					ItemsCollection friends = World.getWorld().userProfile.getFriends();
					// A friend counts as already added when its id ends with the linked uid. The
					// request is sent only if no match is found and the list holds fewer than 150
					// friends.
					for (int i = 0; i < friends.size(); i++)
					{
						if (((Friend) friends.getItemAt(i)).getFriendId().endsWith(uid))
						{
							isNew = false;
							break;
						}
					}
					if (isNew)
					{
						if (World.getWorld().userProfile.getFriends().size() < 150)
						{
							AddFriendAction.doAddFriendAction(viewer.mailLinkUid);
						}
						else
						{
							UI.postMsg("好友数达到上限", 4);
						}
					}
					else
					{
						UI.postMsg("该玩家已经是好友 ", 4);
					}
				}
			});
			addChild(replyB);
		}
		else
		{
			replyB = new UIGreenButton("回复", BitmapManager.getBitmap("u6_anniu1_3.png"), BitmapManager
					.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
			replyB.addListener(new ActionAdapter()
			{
				@Override
				protected final void onReleased(MotionEvent event)
				{
					// Type 9 replies go through as add-friend replies even from system mails; any
					// other system mail only shows a cannot-reply message.
					boolean isAddFriend = viewer.mail.getTypeId() == 9;
					if (!(isSystem && !isAddFriend))
					{
						UI_Mail.getInstance().doReply(viewer.mail, mailSender, isAddFriend);
					}
					else
					{
						UI.postMsg("系统邮件不可回复");
					}
				}
			});
			addChild(replyB);
		}
		deleteB = new UIGreenButton("删除", BitmapManager.getBitmap("u6_anniu1_4.png"), BitmapManager
				.getBitmap("u6_anniu1_4_1.png"), BitmapManager.getBitmap("u6_anniu1_4.png"));
		deleteB.addListener(new ActionAdapter()
		{
			@Override
			protected final void onReleased(MotionEvent event)
			{
				// Deletion is refused while the mail still has an item id, so the attachment has
				// to be collected first.
				if (StringUtils.isNullOrEmpty(mail.getItemId()))
				{
					final UI_NormalButton btn = new UI_NormalButton("删除邮件");
					btn.addListener(new ActionAdapter()
					{
						@Override
						protected final void onReleased(MotionEvent event)
						{
							// On confirm, the mail is removed and the list refreshed. Then this
							// viewer is disposed, the list view restored and the dialog closed.
							Vector<PlayerMail> vector = new Vector<PlayerMail>();
							vector.add(mail);
							RemoveMailAction.doRemoveMailAction(vector);
							list.refreshMail();
							viewer.dispose();
							list.recoverToList();
							btn.disposeWindow();
						}
					});
					UI_MsgDialog.showPanel("询问", "是否删除选中的邮件?", btn);
				}
				else
				{
					UI.postMsg("附件未收取");
				}
			}
		});
		addChild(deleteB);

		back = new UIGreenButton("返回", BitmapManager.getBitmap("u6_anniu1_3.png"), BitmapManager
				.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
		back.addListener(new ActionAdapter()
		{
			@Override
			protected final void onReleased(MotionEvent event)
			{
				// Back sends no action; it disposes the viewer and hands control back to the list.
				viewer.dispose();
				viewer.list.recoverToList();
			}
		});
		addChild(back);

		// The buttons sit below the panel's own bottom edge, 3 or 5 pixels down. Delete is at a
		// fixed offset from the left (156 or 260) and back is aligned to the right edge.
		if (EngineConstant.isSmall)
		{
			replyB.setLocation(getLeft(), getBottom() + 3);
			deleteB.setLocation(getLeft() + 156, replyB.getTop());
			back.setLocation(getRight() - back.getWidth(), replyB.getTop());
		}
		else
		{
			replyB.setLocation(getLeft(), getBottom() + 5);
			deleteB.setLocation(getLeft() + 260, replyB.getTop());
			back.setLocation(getRight() - back.getWidth(), replyB.getTop());
		}

		if (!StringUtils.isNullOrEmpty(sendItem))
		{
			// The descriptor has the form itemId@count. A descriptor without "@" makes index 1 out
			// of range, and a non-numeric count makes Integer.parseInt throw.
			String itemId = sendItem.split("@")[0];
			String count = sendItem.split("@")[1];
			Item item = (Item) UserProfileManager.getItemSpec(itemId);
			final UI_ItemButton btnItem = new UI_ItemButton(0, item, Integer.parseInt(count))
			{
				// Overridden with an empty body, so status changes requested on this item button
				// do nothing.
				@Override
				public final void setStatus(int status)
				{
				}
			};
			btnItem.addListener(new ActionAdapter()
			{
				@Override
				protected final void onReleased(MotionEvent event)
				{
					final UI_NormalButton btn = new UI_NormalButton("收取");
					btn.addListener(new ActionAdapter()
					{
						@Override
						protected final void onReleased(MotionEvent event)
						{
							StringUtils.isNullOrEmpty(itemId);
							// After the accept action is sent, the button is cleared with
							// setItem(0, null, -1) so it no longer shows the item.
							AcceAttachmentAction.doAcceAttachmentAction(mail);
							btnItem.setItem(0, null, -1);
							btn.disposeWindow();
						}
					});
					UI_MsgDialog.showPanel("询问", "是否收取附件", btn);
				}
			});
			// Right-aligned in the header band and centred vertically within it.
			btnItem.setLocation(topBg.getRight() - btnItem.getWidth(), topBg.getTop() + (topBg.getHeight() - btnItem.getHeight()) / 2);
			topBg.addChild(btnItem);
		}
	}
}
