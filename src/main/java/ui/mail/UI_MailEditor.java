/*
 * Builds a mail composer for one page type: a top area with receiver and subject labels, a content
 * area, and a send button below the panel. Tapping a label opens the on-screen keyboard with the
 * current value and a length limit, and the result comes back through the matching setter, which
 * stores the text and updates the label. For type 3 the receiver is fixed to GM, with no friend
 * dropdown or attachment button; other types get both. sendMail validates the stored fields and
 * passes them to the GM or the player send action.
 */
package ui.mail;

import UIEditor.common.UIGreenButton;

import android.view.MotionEvent;

import cn.belranex.common.mail.MailConfig;
import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import mailaction.SendGMailAction;
import mailaction.SendMailAction;

import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.InputTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.common.UI_ListButton;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;
import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;

/**
 * 邮件编辑器
 * 
 * 
 */
public final class UI_MailEditor extends X6Panel {
	private UI_ItemButton btnItem;
	private UI_TitleLabel lblReceiver;
	private X6CapsuleLabel lblTitle;
	private X6Label lblContent;
	private UI_ComboBox comboBox;
	private String mailReceiver, mailTitle, mailContent;
	private PlayerItem sendItem;
	/**
	 * Only the value 3 changes behaviour here; every other value is handled as player mail.
	 */
	private int type;// 0系统，1玩家，2发送，3客服

	/**
	 * 创建一个新的邮件编辑器
	 * @param type 0系统，1玩家，2发送，3客服
	 */
	public UI_MailEditor(int type) {
		this.type = type;
		if (EngineConstant.isSmall) {
			setSize(396, 156);
		} else {
			setSize(660, 235);
		}

		// The friend list is read once at construction, so the dropdown shows the friends as they
		// were when this editor was made.
		final Friend[] friends = UserProfileManager.getInstance().getFriends();
		final UI_MailEditor editor = this;
		final boolean isGm = this.type ==3;
		// ==============================
		// 收件人、主题
		UI_YellowShineBox topPanel = new UI_YellowShineBox();
		topPanel.setBackground(0xff321d12);
		if (EngineConstant.isSmall) {
			topPanel.setSize(getWidth(), 58);
		} else {
			topPanel.setSize(getWidth(), 88);
		}
		addChild(topPanel);
		lblReceiver = new UI_TitleLabel("  收件人:", 220);
		if (EngineConstant.isSmall) {
			lblReceiver.setWidth(132);
		}
		// 客服邮件只能发给GM
		if (isGm) {
			lblReceiver.setText("  收件人:GM");
		} else {
			lblReceiver.addListener(new ActionAdapter() {
				protected void onReleased(MotionEvent event) {
					final String parm = "收件人"+","+"限"+MailConfig.MAIL_NAME_MAX+"个字";
					InputTools.showMyKeyborad(mailReceiver, MailConfig.MAIL_NAME_MAX, 
							3, parm, new InputInterface() {
								@Override
								public void onFinished(String result) {
									editor.setMailReceiver(result);
								}
							});
				}
			});
		}
		lblReceiver.setAnchor(6);
		if (EngineConstant.isSmall) {
			lblReceiver.setLocation(editor, 2, 2, 0);
		} else {
			lblReceiver.setLocation(editor, 4, 4, 0);
		}
		topPanel.addChild(lblReceiver);

		lblTitle = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang16.png"), 8);
		if (EngineConstant.isSmall) {
			lblTitle.setWidth(300);
			lblTitle.setLocation(this, 2, 32, 0);
		} else {
			lblTitle.setWidth(500);
			lblTitle.setLocation(this, 4, 48, 0);
		}
		lblTitle.setText("  主题:");
		lblTitle.setAnchor(6);
		topPanel.addChild(lblTitle);

		lblTitle.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				String parm = "邮件标题"+","+"限"+MailConfig.MAIL_LENGTH_MIN+"-"+MailConfig.MAIL_TITLE_MAX+"个字";
				InputTools.showMyKeyborad(mailTitle, MailConfig.MAIL_TITLE_MAX, 
						3,parm,new InputInterface() {
							@Override
							public void onFinished(String result) {
								editor.setMailTitle(result);
							}
						});
			}
		});
		// ==============================
		// 邮件内容
		UI_YellowShineBox contentPanel = new UI_YellowShineBox();
		contentPanel.setBackground(UIConfig.newBackgroundBmp);
		contentPanel.setSize(getWidth(), getHeight()- topPanel.getHeight()+1);
		contentPanel.setLocation(topPanel.getLeft(), topPanel.getBottom()-1);
		addChild(contentPanel);

		X6Image contentBg = new X6Image(UIConfig.newBackgroundFigure1);
		contentPanel.addChild(contentBg);
		contentBg.setLocation(contentPanel, 0, 0, 3);

		lblContent = new X6Label();
		lblContent.setRect(Tools.getOffsetRect(contentPanel.getRect(), 10));
		lblContent.setForeground(0xff000000);
		lblContent.setAnchor(20);
		contentPanel.addChild(lblContent);

		lblContent.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				final String parm = "邮件内容"+","+"限"+MailConfig.MAIL_LENGTH_MIN+"-"+MailConfig.MAIL_CONTEXT_MAX+"字";
				InputTools.showMyKeyborad(mailContent, MailConfig.MAIL_CONTEXT_MAX, 
						3, parm,new InputInterface() {
							@Override
							public void onFinished(String result) {
								editor.setMailContent(result);
							}
						},false);
			}
		});

		if (!isGm) {
			// ==============================
			// 选择好友、选择物品
			UI_ListButton[] menus = new UI_ListButton[friends.length];
			// Each menu button captures its own idx, so a release closes the dropdown and sets
			// that friend as receiver; comboBox is read at release time, after it has been
			// assigned below.
			for (int i = 0; i < friends.length; i++) {
				menus[i] = new UI_ListButton(friends[i].getName());
				final int idx = i;
				menus[i].addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent event) {
						comboBox.setPopup(false);
						editor.setMailReceiver(friends[idx]);
					}
				});
			}
			comboBox = new UI_ComboBox("选择好友", menus);
			comboBox.setAlwaysOnTop(true);
			if (EngineConstant.isSmall) {
				comboBox.setLocation(lblReceiver.getRight() + 6, lblReceiver
						.getTop());
			} else {
				comboBox.setLocation(lblReceiver.getRight() + 10, lblReceiver
						.getTop());
			}
			topPanel.addChild(comboBox);

			// 选择物品按钮
			btnItem = new UI_ItemButton(0, null, -1) {
				public void setStatus(int status) {
					UI_PlayerItemPanel.showPanel("选择附件", new int[][] { { 1 } }, new String[] { "装备" }, 1);
				}
			};
			btnItem.getLabelForeground().setTextType(
					UIConfig.TEXT_BORDER_PARAMS);// 设置字体描边，阴影
			// Called only after btnItem exists, since setSendItem writes to the button for non-GM
			// editors; it shows the 添加附件 text.
			setSendItem(null);
			btnItem.setLocation(topPanel.getRight() - btnItem.getWidth(),
					topPanel.getTop()
							+ ((topPanel.getHeight() - btnItem.getHeight()) / 2));
			topPanel.addChild(btnItem);
		}
		
		//===================================
		//底部发送按钮
		X6Button btnSend = new UIGreenButton("发送",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		
		btnSend.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				
				sendMail();
			}
		});
		
		if (EngineConstant.isSmall) {
			// Placed 3 or 5 px below this panel's bottom edge, so the button sits outside the
			// panel's own size.
			btnSend.setLocation(getLeft(), getBottom() + 3);
		} else {
			btnSend.setLocation(getLeft(), getBottom() + 5);
		}
		addChild(btnSend);
	}

	/**
	 * 清除邮件内容
	 */
	public final void clearMail() {
		// Resets every field through its setter so the labels match; setMailReceiver("") shows an
		// empty receiver for player mail and still shows GM for type 3.
		mailTitle = "";
		lblTitle.setText("  主题:" + mailTitle);
		setMailContent("");
		setSendItem(null);
		setMailReceiver("");
	}
	//发送邮件
	public final void sendMail() {
		// Title and content rules are checked in order and the first failure wins. For player mail
		// the receiver check runs afterwards and replaces that message, so an empty title with an
		// empty receiver shows 发送人不能为空. Lengths are String.length() values, and nothing is sent
		// while any message is set.
		boolean isGm = this.type == 3;
		String msgString = null;

		if (StringUtils.isNullOrEmpty(mailTitle)) {
			msgString = "主题不能为空";
		} else if ( mailTitle.length()<MailConfig.MAIL_LENGTH_MIN ) {
			msgString = "主题字数不能少于"+MailConfig.MAIL_LENGTH_MIN;
		} else if ( mailTitle.length()>MailConfig.MAIL_TITLE_MAX ) {
			msgString = "主题字数不能多于"+MailConfig.MAIL_TITLE_MAX;
		} else if (StringUtils.isNullOrEmpty(mailContent)) {
			msgString = "内容不能为空";
		} else if (mailContent.length()<MailConfig.MAIL_LENGTH_MIN) {
			msgString = "内容字数不能少于"+MailConfig.MAIL_LENGTH_MIN;
		} else if (mailContent.length() > MailConfig.MAIL_CONTEXT_MAX) {
			msgString = "内容字数不能多于"+MailConfig.MAIL_CONTEXT_MAX;
		}
		
		if (!isGm) {
			if (StringUtils.isNullOrEmpty(mailReceiver)) {
				msgString = "发送人不能为空";
			} else if ( mailReceiver.equals(World.getWorld().userProfile.getName())){
				msgString = "不能给自己发送邮件";
			}
		}
		if (msgString!=null) {
			UI.postMsg(msgString);
			return;
		}
		
		
		// GM mail carries no receiver or attachment; player mail also passes sendItem, which is
		// null when no attachment was chosen.
		if (isGm) {
			SendGMailAction.doSendGMailAction(mailTitle, mailContent);
		} else {
			SendMailAction.doSendMailAction(sendItem, mailTitle, mailContent,
					this.mailReceiver);
		}
	}

	public final void setMailContent(String content) {
		this.mailContent = content;
		// The text size is reset on every call, 9 on small screens and 14 otherwise.
		if (EngineConstant.isSmall) {
			lblContent.setTextSize(9);
		}else {
			lblContent.setTextSize(14);
		}
		lblContent.setText( content);
	}

	/**
	 * A null receiver shows an empty label; type 3 always shows GM whatever is stored, although
	 * the stored value still changes.
	 */
	public final void setMailReceiver(String receiver) {
		this.mailReceiver = receiver;
		boolean isGm = this.type == 3;
		if (isGm) {
			lblReceiver.setText("  收件人:GM");
		} else if (this.mailReceiver!= null) {
			lblReceiver.setText("  收件人:" + this.mailReceiver);
		} else {
			lblReceiver.setText("  收件人:");
		}
	}

	public final void setMailReceiver(Friend receiver) {
		setMailReceiver(receiver.getName());
	}

	public final void setMailTitle(String title) {
		mailTitle = title;
		lblTitle.setText("  主题:" + title);
	}

	/**
	 * btnItem is created only for non-GM editors, so the type check keeps GM editors from touching
	 * it; a null item shows 添加附件, otherwise the item's spec is shown on the button.
	 */
	public final void setSendItem(PlayerItem item) {
		this.sendItem = item;

		boolean isGm = type == 3;
		if (!isGm) {
			if (item == null) {
				btnItem.getLabelForeground().setText("添加附件");
				btnItem.setItem(0, null, -1);
			} else {
				btnItem.setItem(0, (Item) item.getItemSpec(), -1);
			}
		}
	}
}
