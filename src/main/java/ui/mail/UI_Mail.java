/*
 * Shows the single mail window with four tabs: system and player mail lists on pages 0 and 1, and
 * editors for player and customer-service mail on pages 2 and 3. showPanel creates the shared
 * instance on demand. On first use it also builds the tab bar and one page container per tab.
 * Selecting a tab rebuilds that page's content through changePanel and leaves only its container
 * attached. Other code reaches the window through getInstance, refreshes the current page with
 * updatePanel, and prefills a reply with doReply.
 */
package ui.mail;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import mailaction.CheckMailAction;

import model.item.cn.x6game.business.mail.PlayerMail;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TabbedPane;
import ui.common.UI_YellowShineBox;

public final class UI_Mail extends UI_PanelWithTitle {
	/**
	 * The tab order fixes the page index passed to UI_MailList and UI_MailEditor, which use 0
	 * system, 1 player, 2 send and 3 customer service.
	 */
	private String[] TABS = { "系统", "玩家", "发送", "客服" };
	/**
	 * Stays null until the first successful showPanel call, so getInstance can return null and
	 * updatePanel then does nothing.
	 */
	private static UI_Mail instance;

	private X6Panel[] tabPanels;
	private X6Panel mainPanel;
	private UI_TabbedPane tab;
	private UI_MailEditor editorUser;
	private UI_MailEditor editorGm;
	private int selectPage = 0;
	private UI_MailList sysList = null;

	public UI_Mail() {
		super(20);

		setTitle("邮件");
	}

	public static UI_Mail getInstance() {
		return instance;
	}

	public static UI_Mail showPanel() {
		return showPanel(0);
	}

	/**
	 * Returns null without showing anything while mail is still being fetched or the scene has not
	 * loaded its other items, so callers must handle a null result.
	 */
	public static UI_Mail showPanel(final int pageId) {
		if (CheckMailAction.isCheakingMail
				|| !World.myScene.hasLoadOtherItems) {
			UI.postMsg("正在收邮件");
			return null;
		}
		if (instance == null) {
			instance = new UI_Mail();
		}
		//关闭时更新新邮件数量
		instance.getCloseBtn().addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent arg0) {
				super.onReleased(arg0);
				World.getWorld().userProfileManager.refreshNewMailNum();
			}
		});
		final UI_Mail owner = instance;
		// The layout is built only on the first call; later calls reuse the containers and only
		// change the selected page.
		if (owner.mainPanel == null) {
			owner.mainPanel = new X6Panel();
			owner.mainPanel.setFlag(0);
			owner.mainPanel.setBackground(0);
			if (EngineConstant.isSmall) {
				owner.mainPanel.setSize(402, 230);
				owner.mainPanel.setLocation(owner.getX() + 12, owner.getY() + 3);
			} else {
				owner.mainPanel.setSize(670, 345);
				owner.mainPanel.setLocation(owner.getX() + 20, owner.getY() + 5);
			}
			owner.addChild(0, owner.mainPanel);
			
			owner.tabPanels = new UI_YellowShineBox[owner.TABS.length];

			// Overriding setSelectedId makes every tab switch rebuild and show the matching page.
			owner.tab = new UI_TabbedPane() {
				public void setSelectedId(int id) {
					super.setSelectedId(id);
					owner.changePanel(id);
				};
			};
			for (int i = 0; i < owner.TABS.length; i++) {
				owner.tab.addTag(owner.TABS[i]);
				UI_YellowShineBox uiBox = new UI_YellowShineBox();
				UI_YellowShineBox p = new UI_YellowShineBox();
				if (EngineConstant.isSmall) {
					p.setSize(396, 146);
					p.setLocation(owner.mainPanel, 0, 33, 0);
				} else {
					p.setSize(660, 220);
					p.setLocation(owner.mainPanel, 0, 50, 0);
				}
				p.setBackground(UIConfig.newBackgroundBmp);
				uiBox = p;

				owner.tabPanels[i] = uiBox;
				if (i == 0 || i == 1) {// 系统、玩家
					UI_MailList uiMailList = new UI_MailList(i);
					uiBox.addChild(uiMailList);
					uiMailList.moveToCenter();
				} else {// 发送、客服

					UI_MailEditor uiMailEditor = new UI_MailEditor(i);
					if (i == 2) {
						owner.editorUser = uiMailEditor;
					} else if (i == 3) {
						owner.editorGm = uiMailEditor;
					}
					uiBox.addChild(uiMailEditor);
					uiMailEditor.moveToCenter();
				}

			}
			if (EngineConstant.isSmall) {
				owner.tab.setLocation(owner.mainPanel, 0, 33, 0);
			} else {
				owner.tab.setLocation(owner.mainPanel, 0, 50, 0);
			}
			owner.mainPanel.addChild(owner.tab);
		}

		owner.tab.setSelectedId(pageId);
		owner.changePanel(owner.tab.getSelectedId());
		X6UI.sharedUI().addWindow(owner,true);
		return instance;

	}
	public static void updatePanel(){
		if (instance!=null) {
			instance.changePanel(instance.selectPage);
		}
	}
	/**
	 * Discards and recreates the page's content each time, so lists are refilled and editorUser or
	 * editorGm always points at the newest editor; then only the chosen container stays attached
	 * to mainPanel.
	 */
	protected final void changePanel(final int selectPage) {
		final UI_Mail owner = this;
		this.selectPage = selectPage;
		owner.tabPanels[selectPage].removeAllChildren();
		if (selectPage == 0 || selectPage == 1) {// 系统、玩家
			owner.sysList = new UI_MailList(selectPage);
			owner.tabPanels[selectPage].addChild(owner.sysList);
			owner.sysList.moveToCenter();
		} else {// 发送、客服

			UI_MailEditor uiMailEditor = new UI_MailEditor(selectPage);
			if (selectPage == 2) {
				editorUser = uiMailEditor;
			} else if (selectPage == 3) {
				editorGm = uiMailEditor;
			}
			owner.tabPanels[selectPage].addChild(uiMailEditor);
			uiMailEditor.moveToCenter();
		}
		for (int i = 0; i < owner.tabPanels.length; i++) {

			if (i == selectPage) {
				owner.mainPanel.addChild(owner.tabPanels[i]);
			} else {
				owner.tabPanels[i].removeFromParent();
			}

		}
	}

	/**
	 * Switches to page 3 (isGm) or page 2 first, because changePanel makes a new editor and the
	 * fields must go into that one. A title that already starts with 回复 is kept as is; any other
	 * raw title T becomes 回复, a space, and the decoded T.
	 */
	public final void doReply(PlayerMail mail, String senderName, boolean isGm) {
		String title;
		if (isGm) {
			changePanel(3);
			editorGm.clearMail();
			editorGm.setMailReceiver(senderName);
			if (mail.getTitle().startsWith("回复")) {
				title = mail.getTitle();
			} else {
				title = "回复 "+StringUtils.deCodeUtf8String(mail.getTitle());
			}
			editorGm.setMailTitle(title);
			editorGm.setMailContent("");
		} else {
			changePanel(2);
			editorUser.clearMail();
			editorUser.setMailReceiver(senderName);
			if (mail.getTitle().startsWith("回复")) {
				title = mail.getTitle();
			} else {
				title = "回复 "+StringUtils.deCodeUtf8String(mail.getTitle());
			}
			editorUser.setMailTitle(title);
			editorUser.setMailContent("");
		}

	}

	public final UI_MailEditor getEditorGm() {
		return editorGm;
	}

	public final UI_MailEditor getEditorUser() {
		return editorUser;
	}

	public final UI_MailList getSysList() {
		return sysList;
	}
}
