/*
 * Runs the in-game chat window as one shared instance, built by init() and refreshed each frame by
 * onLogic(). init() lays out the message list, the tab strip (All, World, Alliance, Private), the
 * send-type selector, the text prompt, the emoticon picker and the send button. onLogic() reacts
 * to send-type and tab changes and then calls getChatNotice(), which rebuilds the list whenever
 * Chat.runChat is set or 30 seconds have passed. Static state is shared with other classes:
 * UI_RadioButtonStretch.SELECT_TYPE_NAME and IS_Change,
 * UI_RadioButStretchNoArrow.SELECT_TYPE_NAME, and Chat.runChat, singleName and singleUserID.
 * init() must run before onLogic(), because the list, scrollbar and prompt label only exist after
 * it.
 */
package ui.mainui;

import UIEditor.common.UIGreenButton;

import elveDor.CheckAllianceMsgAction;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.spec.ItemSpec;

import gameEngine.Chat;
import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.Notice;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;
import java.util.Vector;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import system.CheckNoticeAction;

import tools.InputTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_RadioButStretchNoArrow;
import ui.common.UI_RadioButtonStretch;
import ui.common.UI_Scrollbar;
import ui.common.UI_TabbedPane;
import ui.common.UI_YellowShineBox;
import ui.nationWar.UI_NationWarSelect;

public final class UI_Chat extends UI_PanelWithTitle {
	private X6Packet packetChats;
	private UI_Scrollbar chatsBar;

	/**
	 * Both are read once, when the instance is created, so they keep pointing at the objects that
	 * existed at that moment.
	 */
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;
	/**
	 * Text typed by the player and not yet sent; it is cleared after a successful send, on dispose
	 * and when a whisper target is added.
	 */
	String chatTaget = "";

	private String[] chatTags = new String[] { "全部", "世界", "联盟", "私聊" };

	/**
	 * Width and height of one chat row: 340 by 18 on small screens, 530 by 28 otherwise.
	 */
	private int CHAT_W = EngineConstant.isSmall ? 340 : 530;
	private int CHAT_H = EngineConstant.isSmall ? 18 : 28;

	private int chatLastCount = 0;
	private int noticLastCount = 0;
	private int messageLastCount = 0;

	/**
	 * Number of chat rows on the current tab at the last rebuild; rows at or past this index count
	 * as new and are copied into comReceived.
	 */
	private int chatCount = 0;
	private int noticCount = 0;
	private int messageCount = 0;
	private int chatTagLastIndex = 0;

	private String[] cur = null;
	private Vector<String[]> curArr = new Vector<String[]>();
	/**
	 * Each entry holds the player name at index 0 and the player ID at index 1; getPlayerUID
	 * searches by index 0.
	 */
	private ArrayList<String[]> whisperList = new ArrayList<String[]>();// 私聊对象,数组分别为名字、ID
	private int Whisper_Max = 5; // 私聊对象最长保持人数

	/**
	 * Static, so init() can dispose the previous content panel before it builds a new one.
	 */
	private static X6Panel panel;
	UI_TabbedPane chatType;
	private UI_YellowShineBox boxChatTypeBut;
	private UI_YellowShineBox boxWhisper; // 私聊区
	private UI_YellowShineBox boxInput;
	private X6Label labelSpeakerNum;

	int speakCount;
	LabelWithEmoticons textLabel;
	String speakerName = "";
	X6Component comReceived;

	X6Button emonticonBtn;
	EmonticonPanel emoticonsPanel;

	/**
	 * Static time of the last forced refresh; getChatNotice compares it with the current time to
	 * force a rebuild every 30000 ms.
	 */
	private static long thisRoundRoutineActionTime;

	private static UI_Chat instance = null;

	/**
	 * The constructor builds only the titled frame; content is added later by init().
	 */
	public UI_Chat() {
		super(21);
		// Starts the 30 second refresh timer from construction.
		thisRoundRoutineActionTime = World.currentTimeMillis();
		// The default close action is removed so that closing only hides the window, which keeps
		// the instance and its state for the next showPanel() call.
		getCloseBtn().removeAllListener();

		getCloseBtn().addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent arg0) {
				UI_Chat.instance.setEnableAndVisible(false);
				// Puts back the shared radio-button images, direction and text size that
				// initChayTypeButs replaced while the window was open.
				UI_RadioButtonStretch.imgSelect = BitmapManager.getBitmap("u6_anniu18.png");
				UI_RadioButtonStretch.imgNomal = BitmapManager.getBitmap("u6_anniu17.png");
				UI_RadioButtonStretch.DIRECTION_TYPE = 1;
				UI_RadioButtonStretch.textSize = EngineConstant.isSmall ? 12 : 18;
			}
		});
	}

	/**
	 * Rebuilds the whole message list from scratch rather than appending to it. The loop body runs
	 * at most once per call, because it clears Chat.runChat at its end. The flag is set by a tab
	 * change, a successful send, init(), or the timer here. Example: with the last refresh at 1000
	 * ms, a call at 31001 ms forces a rebuild.
	 */
	private void getChatNotice() {

		if (thisRoundRoutineActionTime + 30000L < World.currentTimeMillis()) {
			thisRoundRoutineActionTime = World.currentTimeMillis();
			Chat.runChat = true;
		}

		while (Chat.runChat) {
			// Notice and alliance checks run before the list is cleared, so the rebuild below
			// reads their latest results.
			CheckNoticeAction.doCheckNoticeAction(UserProfileManager.gameNotice);
			// The alliance message check is skipped when the player has no alliance ID.
			if (!StringUtils.isNullOrEmpty(upm.userProfile.getAllianceUid())) {
				CheckAllianceMsgAction.doCheckAllianceMsgAction();
			}

			packetChats.removeAllChildren();

			ArrayList<Notice> notices = NoticeManager.getNotices();

			// System notices appear only on the All tab, drawn at 10 pt on small screens and 16 pt
			// otherwise.
			if (notices != null && chatType.getSelectedId() == 0) { // 全部
				for (int i = 0; i < notices.size(); i++) {
					String colorString = UI_GameNotice.getNoticeColorString(notices.get(i));
					LabelWithEmoticons label = null;
					if (EngineConstant.isSmall) {
						label = new LabelWithEmoticons(colorString, 10.0F);
					} else {
						label = new LabelWithEmoticons(colorString, 16.0F);
					}
					label.setFlag(0);
					label.setSize(CHAT_W, CHAT_H);
					label.setForeground(0xFF000000);
					if (EngineConstant.isSmall) {
						label.packWithText();
					} else {
						label.packWithText();
						// On large screens each notice row gets 10 extra pixels of height after it
						// is sized to its text.
						label.setHeight(label.getHeight() + 10);
					}
					packetChats.addChild(label);
				}
			}

			// 更新滚动条高度
			chatsBar.setHeight(packetChats.getHeight() - (EngineConstant.isSmall ? 6 : 10));

			// Buffered game messages are also limited to the All tab and are added after the
			// notices.
			if (Scene.GameMessageBuffer != null && chatType.getSelectedId() == 0) { // 全部
				// Only the newest 20 game messages are kept in view. With 45 buffered, it
				// starts at 25, so entries 25 to 44 are shown.
				messageLastCount = Math.max(Scene.GameMessageBuffer.size() - 20, 0);

				for (int i = messageLastCount; i < Scene.GameMessageBuffer.size(); i++) {
					String colorString = ChatColorString.getMessageColorString(Scene.GameMessageBuffer.get(i));
					LabelWithEmoticons label = new LabelWithEmoticons(colorString, 16.0F);
					label.setFlag(0);
					label.setSize(CHAT_W, CHAT_H);
					label.setForeground(0xFF000000);
					packetChats.addChild(label);
				}

				// 更新滚动条高度
				chatsBar.setHeight(packetChats.getHeight() - (EngineConstant.isSmall ? 6 : 10));

				// This marks the buffer as consumed. The start index is recomputed on each
				// rebuild, so the newest messages are shown again after the list is cleared.
				messageLastCount = Scene.GameMessageBuffer.size();
			}

			// Chat rows are fetched for the selected tab id (0 All, 1 World, 2 Alliance, 3
			// Private).
			curArr = Chat.getCurChatArr((byte) chatType.getSelectedId());
			int size = curArr.size();

			// Only the newest 100 rows are shown: with 250 rows the loop starts at index 150.
			chatLastCount = Math.max(size - 100, 0); // 只显示最新100条
			for (int i = chatLastCount; i < size; i++) {
				String[] cur = (String[]) curArr.get(i);

				// On a specific tab, the row's first field is overwritten with the tab text in
				// brackets; on tab 1, for example, it becomes "[世界]".
				if (chatType.getSelectedId() != 0) { // 把标签渲染成[世界]、[联盟]、[私聊]
					cur[0] = "[" + chatTags[chatType.getSelectedId()] + "]";
				}

				String colorString = ChatColorString.getColorString(cur);
				LabelWithEmoticons label = new LabelWithEmoticons(colorString, 16.0F);
				label.setFlag(0);
				label.setSize(CHAT_W, CHAT_H);
				label.setForeground(0xFF000000);
				// Only other players' names become clickable; the player's own messages get no
				// link.
				if (!up.getName().equals(cur[2])) {
					if (EngineConstant.isSmall) {
						initLinkCom(label, cur, 9, true);
					} else {
						initLinkCom(label, cur, 16, true);
					}
				}
				packetChats.addChild(label);

				// New rows (index at or past chatCount) are also copied into comReceived as hidden
				// labels. Example: chatCount 40 and size 43 adds rows 40 to 42. Because chatCount
				// is updated below, each row is copied only once.
				if (comReceived != null && i >= chatCount) {
					LabelWithEmoticons x6Label = new LabelWithEmoticons(colorString, 20.0F);
					if (EngineConstant.isSmall) {
						x6Label.setTextSize(12.0F);
						x6Label.setWidth(comReceived.getWidth() - 3);
						if (!up.getName().equals(cur[2])) {
							initLinkCom(x6Label, cur, 12, false);
						}
						comReceived.addChild(x6Label);
						x6Label.setLocation(comReceived, 3, 0, 6);
					} else {
						x6Label.setWidth(comReceived.getWidth() - 6);
						if (!up.getName().equals(cur[2])) {
							initLinkCom(x6Label, cur, 20, false);
						}
						comReceived.addChild(x6Label);
						x6Label.setLocation(comReceived, 5, 0, 6);
					}
					x6Label.setVisible(false);
					x6Label.setFlag(0);
				}
			}

			// 更新滚动条高度
			chatsBar.setHeight(packetChats.getHeight() - (EngineConstant.isSmall ? 6 : 10));
			// Stores the row count so the next rebuild copies only rows that arrived after this
			// one.
			chatCount = size;

			Chat.runChat = false;
		}
	}

	/**
	 * Builds the window content. Any panel left from an earlier call is disposed first, so calling
	 * this again replaces the content instead of stacking a second copy.
	 */
	private void init() {

		if (UI_Chat.panel != null)
			UI_Chat.panel.dispose();

		chatLastCount = 0;

		noticLastCount = 0;
		messageLastCount = 0;

		// The speaker item's display name is read from its item spec, and the same item ID
		// supplies the speaker count below.
		ItemSpec itemSpec = UserProfileManager.getItemSpec("ExpendItem-13");
		if (itemSpec != null)
			speakerName = itemSpec.getName(); // "喇叭";

		setTitle("聊天");
		UI_Chat.panel = new X6Panel();
		X6Panel cPanel = UI_Chat.panel;
		cPanel.setFlag(0);
		cPanel.setBackground(0);
		cPanel.setSize(getWidth(), getHeight());

		this.addChild(cPanel);
		cPanel.setLocation(this, 0, 0, 0x14);

		UI_YellowShineBox box = new UI_YellowShineBox();
		cPanel.addChild(box);
		if (EngineConstant.isSmall) {
			box.setSize(394, 146);
			box.setFlag(0);
			box.moveToCenter(0x25);
		} else {
			box.setSize(658, 220);
			box.setFlag(0);
			box.moveToCenter(0x38);
		}

		chatType = new UI_TabbedPane();
		box.addChild(chatType);

		for (int i = 0; i < chatTags.length; i++) {

			chatType.addTag(chatTags[i]);
		}
		if (EngineConstant.isSmall) {
			chatType.setLocation(box, 4, 1, 0x14);
		} else {
			chatType.setLocation(box, 7, 1, 0x14);
		}

		// Records the starting tab so onLogic can detect when the player switches tabs.
		chatTagLastIndex = chatType.getSelectedId();

		boxChatTypeBut = new UI_YellowShineBox();
		cPanel.addChild(boxChatTypeBut); // 发送对象
		int X = EngineConstant.isSmall ? 12 : 20;
		int Y = EngineConstant.isSmall ? 190 : 285;
		// The bottom row sits at (X, Y) and runs left to right: send-type selector, input box,
		// emoticon button, send button. Example on large screens: the input starts at 20 + 132 =
		// 152 and the emoticon box at 20 + 132 + 376 = 528.
		boxChatTypeBut.setLocation(this, X, Y, 0x14);
		if (EngineConstant.isSmall) {
			boxChatTypeBut.setSize(79, 27);
		} else {
			boxChatTypeBut.setSize(132, 41);
		}
		// World is the default send type.
		initChayTypeButs("世界");

		boxInput = new UI_YellowShineBox();
		boxInput.setBackground(0xFF523E21);
		if (EngineConstant.isSmall) {
			boxInput.setSize(225, 27);
		} else {
			boxInput.setSize(376, 41);
		}
		cPanel.addChild(boxInput); // 信息内容
		boxInput.setLocation(cPanel, boxChatTypeBut.getWidth() + X, Y, 0x14);

		// The prompt reads "对<target>说:" followed by the typed text, so
		// UI_RadioButtonStretch.SELECT_TYPE_NAME must be non-null here, because getTargetName
		// dereferences it.
		textLabel = new LabelWithEmoticons("对" + getTargetName() + "说:", 16.0F) {
			@Override
			protected final void drawText(VallaRel g) {

				if (this.getText() == null || texts == null)
					return;

				g.getPaint().setStyle(Paint.Style.FILL);
				if (EngineConstant.isSmall) {
					g.setTextSize(10.0F);
				} else {
					g.setTextSize(18.0F);
				}

				int color = this.getForeground();
				int textHeight = this.getHeight();
				int y = this.getY() + textHeight / 2;
				g.setColor(color);

				String targetString = "";
				if (texts.size() - 1 >= 0)
					targetString = texts.get(texts.size() - 1);

				int strLength = g.getStringWidthEX(targetString);

				int targetX;
				// Anchor bit 1 centres the text and bit 8 aligns it right; otherwise it starts at
				// the label's x.
				if ((this.getAnchor() & 1) != 0)
					targetX = this.getMiddleX() - strLength / 2;
				else if ((this.getAnchor() & 8) != 0)
					targetX = this.getRight() - strLength;
				else
					targetX = this.getX();

				int textType = this.getTextType();

				// Text type 0 draws with emoticons, 1 with a shadow and 2 with a border; any other
				// value draws nothing.
				switch (textType) {
				case 0:
					g.drawEmoticonString(targetString, targetX, y);
					break;
				case 1:
					g.drawShadowString(targetString, targetX, y, 6, color, this.getShadowColor());
					break;
				case 2:
					g.drawBorderString(targetString, targetX, y, 6, color, this.getBorderColor());
					break;
				}
			}
		};

		textLabel.setSize(boxInput.getWidth() - 40, boxInput.getHeight() - 10);
		if (EngineConstant.isSmall) {
			textLabel.setTextSize(10.0F);
			textLabel.setSize(boxInput.getWidth() - 6, boxInput.getHeight() - 6);
		}
		boxInput.addChild(textLabel);
		textLabel.setAnchor(6);
		textLabel.setLocation(boxInput, 5, 5, 0x14);
		if (EngineConstant.isSmall) {
			textLabel.setLocation(boxInput, 3, 3, 0x14);
		}
		textLabel.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent arg0) {
				// The keyboard opens only after a send type is chosen.
				if (UI_RadioButtonStretch.SELECT_TYPE_NAME == null) {
					UI.postMsg("请选择聊天类型", 3 + 1);
					return;
				}
				// Opens the keyboard prefilled with the current text and limited to 30 characters;
				// on finish the text is stored and the prompt is redrawn.
				InputTools.showMyKeyborad(chatTaget, 30, 3, "玩家消息,限30个字",
						new InputInterface() {

							@Override
							public final void onFinished(String text) {
								UI_Chat.this.chatTaget = text;
								textLabel.setText("对" + getTargetName() + "说:" + UI_Chat.this.chatTaget);

							}
						}, false);
			}
		});

		emonticonBtn = new X6Button(BitmapManager.getBitmap("u6_biaoqinganniu.png"),
				BitmapManager.getBitmap("u6_biaoqinganniu.png"), BitmapManager.getBitmap("u6_biaoqinganniu.png"));

		UI_YellowShineBox bgEmonticon = new UI_YellowShineBox();
		if (EngineConstant.isSmall) {
			bgEmonticon.setSize(30, 27);
		} else {
			bgEmonticon.setSize(50, 41);
		}

		cPanel.addChild(bgEmonticon);
		bgEmonticon.setLocation(cPanel, X + boxChatTypeBut.getWidth() + boxInput.getWidth(), Y, 0x14);
		bgEmonticon.addChild(emonticonBtn);
		emonticonBtn.setLocation(bgEmonticon, 0, 0, 3);

		emonticonBtn.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent arg0) {
				// Works as a toggle: an open picker is disposed, and otherwise a new one is built.
				if (emoticonsPanel != null && emoticonsPanel.getParent() != null) {
					emoticonsPanel.dispose();
				} else {
					emoticonsPanel = new EmonticonPanel();
					if (EngineConstant.isSmall) {
						emoticonsPanel.setSize(emoticonsPanel.getWidth() - 12, emoticonsPanel.getHeight() - 13);
					} else {
						emoticonsPanel.setSize(emoticonsPanel.getWidth() - 20, emoticonsPanel.getHeight() - 20);
					}
					addChild(emoticonsPanel);
					emoticonsPanel.setLocation(emonticonBtn, 0, emonticonBtn.getHeight(), 0x28);
					int width = 62;
					int height = 50;
					if (EngineConstant.isSmall) {
						width = 37;
						height = 33;
					}
					// Emoticons are placed in a grid of 6 columns, row i / 6 and column i % 6.
					// Example on large screens, i = 8: row 1, column 2, so x = 2*62 + 31 = 155 and
					// y = 50 + 50*3/4 = 87.
					for (int i = 0; i < UI_MainUI.emoticons.length; i++) {
						int x = i / 6;
						int y = i % 6;
						emoticonsPanel.addChild(UI_MainUI.emoticons[i]);
						UI_MainUI.emoticons[i].setAction(i, false);
						if (EngineConstant.isSmall) {
							UI_MainUI.emoticons[i].setLocation(emoticonsPanel, y * width + width / 2,
									(height - 5) * x + height - 3, 0x14);
						} else {
							UI_MainUI.emoticons[i].setLocation(emoticonsPanel, y * width + width / 2, height * x
									+ height * 3 / 4, 0x14);
						}

					}
					// A transparent label is laid over each grid cell to take the tap;
					// UIChatClosure6 receives the emoticon's index.
					final X6Label[] label = new X6Label[UI_MainUI.emoticons.length];
					for (int i = 0; i < UI_MainUI.emoticons.length; i++) {

						label[i] = new X6Label();
						int x = i / 6;
						int y = i % 6;

						label[i].setSize(width, height);
						emoticonsPanel.addChild(label[i]);
						label[i].setLocation(emoticonsPanel, y * width, x * height, 0x14);
						label[i].setBackground(0);

						label[i].addListener(new UIChatClosure6(UI_Chat.this, i));
					}

				}

			}
		});

		UI_YellowShineBox sendBox = new UI_YellowShineBox(); // 发送消息按钮
		if (EngineConstant.isSmall) {
			sendBox.setSize(59, 28);
		} else {
			sendBox.setSize(99, 41);
		}

		cPanel.addChild(sendBox);
		sendBox.setLocation(cPanel, X + boxChatTypeBut.getWidth() + boxInput.getWidth() + bgEmonticon.getWidth(), Y,
				0x14);

		X6Button leftBtn = new UIGreenButton("发送", BitmapManager.getBitmap("u6_anniu1_2.png"),
				BitmapManager.getBitmap("u6_anniu1_2_1.png"), BitmapManager.getBitmap("u6_anniu1_2.png"));
		sendBox.addChild(leftBtn);
		leftBtn.setLocation(sendBox, 0, 0, 6);

		leftBtn.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent arg0) {
				// Checks run in a fixed order and stop at the first failure: World needs level 10,
				// then a send type must be chosen, then the talk ban, empty text, and the speaker
				// count for World sends.
				if ("世界".equals(UI_RadioButtonStretch.SELECT_TYPE_NAME))
					if (World.getWorld().userProfile.getLevel() < 10) {
						UI.postMsg("君主10级开启世界聊天功能", 3 + 1);
						return;
					}
				if (UI_RadioButtonStretch.SELECT_TYPE_NAME == null) {
					UI.postMsg("请选择聊天类型", 3 + 1);
					return;
				}
				if (World.getWorld().userProfile.getIsNoTalk()) {
					UI.postMsg("玩家已被您禁言,请先解禁.", 2 + 1);
					return;
				}
				if (chatTaget.length() == 0) {
					UI.postMsg("发送内容不能为空", 3 + 1);
					return;
				}
				// Only World messages (type 1) use speakers; with none left, the player is offered
				// a purchase and nothing is sent.
				if ((speakCount <= 0) && (getChatType(UI_RadioButtonStretch.SELECT_TYPE_NAME) == 1)) { // 检查喇叭个数是否足够
					UI_AskAutoBuyItemPanel.showPanel("喇叭个数不足，是否购买？", EngineConstant.SCREEN_WIDTH / 3,
							(Item) UserProfileManager.getItemSpec("ExpendItem-13"));

					return;
				}
				GoogleAnalysis.trackEventShortcutBtn("聊天", "发送");

				// The text is cleared and a list rebuild is forced only when the send reports
				// success; on failure the typed text is kept.
				if (UI.sendNoticeLogic(chatTaget, speakerName,
						getChatType(UI_RadioButtonStretch.SELECT_TYPE_NAME), Chat.singleUserID,
						Chat.singleName)) {
					chatTaget = "";
					Chat.runChat = true;
				}

				// The prompt is redrawn either way so that it shows the cleared or kept text.
				if (getTargetName() != null && getTargetName() != "") {
					textLabel.setText("对" + getTargetName() + "说:" + chatTaget);
				} else
					UI.postMsg("请选择正确的聊天对象", 2);

			}
		});

		// 剩余喇叭数量信息

		speakCount = upm.getPlayerItemNum("ExpendItem-13");
		labelSpeakerNum = new X6Label("喇叭X" + speakCount, 14.0F);
		if (EngineConstant.isSmall) {
			labelSpeakerNum.setTextSize(9.0F);
			labelSpeakerNum.setSize(60, 13);
		} else {
			labelSpeakerNum.setSize(100, 20);
		}
		labelSpeakerNum.setAnchor(3);

		cPanel.addChild(labelSpeakerNum);
		if (EngineConstant.isSmall) {
			labelSpeakerNum.setLocation(cPanel, X + boxChatTypeBut.getWidth() + boxInput.getWidth() - 12, Y
					+ sendBox.getHeight() + 3, 0x14);
		} else {
			labelSpeakerNum.setLocation(cPanel, X + boxChatTypeBut.getWidth() + boxInput.getWidth() - 20, Y
					+ sendBox.getHeight() + 5, 0x14);
		}

		if (EngineConstant.isSmall) {
			packetChats = new X6Packet(1, 5, 1, CHAT_W + 64, CHAT_H, 0, 8);
		} else {
			packetChats = new X6Packet(1, 6, 1, CHAT_W + 64, CHAT_H, 0, 8);
		}

		packetChats.setShowInEnd(true);
		packetChats.setRegularSize();
		box.addChild(packetChats);

		chatsBar = new UI_Scrollbar();
		box.addChild(chatsBar);
		if (EngineConstant.isSmall) {
			packetChats.setLocation(box, 6, 20, 0x14);
			chatsBar.setLocation(box, packetChats.getWidth(), 13, 0x14);

		} else {

			packetChats.setLocation(box, 4, 10, 0x14);
			chatsBar.setLocation(box, packetChats.getWidth(), 10, 0x14);

		}
		// Links the scrollbar to the list; its height is set again after each rebuild, since the
		// list's height changes with its rows.
		packetChats.setSlider(chatsBar);

		chatsBar.setHeight(packetChats.getHeight() - (EngineConstant.isSmall ? 6 : 10));

		// Forces the first onLogic pass to fill the list.
		Chat.runChat = true;
	}

	/**
	 * Adds a clickable name on top of the message label. Its x offset assumes each character is
	 * textSize pixels wide: (length of cur[0] + length of cur[9]) * textSize. Example: "[世界]" (4
	 * chars) plus a 2-character cur[9] at size 16 gives 96. cur must have at least 10 entries.
	 */
	private void initLinkCom(final X6Label label, final String[] cur, int textSize, final boolean isInChat) {
		X6Label comUserName = new X6Label(cur[2], textSize);
		label.addChild(comUserName);
		int linkX = ((String) cur[0]).length()
				+ ((String) cur[9]).length();
		linkX *= textSize;
		comUserName.setForeground(0x000000);
		comUserName.setSize(((String) cur[2]).length() * textSize, textSize);
		comUserName.setLocation(label, linkX, 1, 0x14);
		int X = UI_MainUI.getmainUI().labelNotice.getX();
		int Y = UI_MainUI.getmainUI().labelNotice.getY();
		// The popup opens at the bottom-left corner of the list for links in the chat window, and
		// at (0, 0) for links in comReceived.
		X = isInChat ? packetChats.getX() : 0;
		Y = isInChat ? packetChats.getY() + packetChats.getHeight() : 0;
		final String[] parts = cur;
		String pos = "x:" + X + ",y:" + Y;
		final int x = X;
		final int y = Y;
		comUserName.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent arg0) {
				// Nothing happens in the friends scene. While the nation-war selector is shown,
				// the popup needs that selector to be unhidden; otherwise it needs the main UI to
				// be unhidden or the link to be in the chat list. In every case the chat window
				// must be attached.
				if (World.getWorld().isFriendsScene())
					return;
				if ((UI_NationWarSelect.getInstance() == null) || (UI_NationWarSelect.getInstance().getParent() == null)) {
					if ((!UI_MainUI.IS_HIDE || isInChat) && (UI_Chat.instance.getParent() != null)) {
						UI_PlayerLink.showPanel(parts, x, y);
						return;
					}
				} else if (!UI_NationWarSelect.getInstance().isHide()
						&& (UI_Chat.instance.getParent() != null)) {
					UI_PlayerLink.showPanel(parts, x, y);
					return;
				}
			}
		});
	}

	/**
	 * Linear search of whisperList by name; returns the ID of the first match, or null when no
	 * entry has that name.
	 */
	private String getPlayerUID(String playerName) {
		String tagerUID = null;
		for (String[] uName : whisperList) {
			if (uName[0].equals(playerName)) {

				tagerUID = uName[1];
				break;
			}
		}
		return tagerUID;
	}

	/**
	 * Creates the whisper box on first use and clears its children; with an empty list it passes a
	 * single empty name.
	 */
	private void initWhisperCom(String[] curPlayer) {
		if (boxWhisper == null) {
			boxWhisper = new UI_YellowShineBox();
			panel.addChild(boxWhisper);
			if (EngineConstant.isSmall) {
				boxWhisper.setSize(78, 27);
				boxWhisper.setLocation(panel, 85, 185, 0x14);
			} else {
				boxWhisper.setSize(130, 41);
				boxWhisper.setLocation(panel, 143, 278, 0x14);
			}
		}
		boxWhisper.removeAllChildren();
		if (whisperList.size() > 0) {
			updateWhisperCom(curPlayer);
		} else {
			updateWhisperCom(new String[] { "" });
		}
	}

	/**
	 * Shrinks the input box to make room for the whisper-target selector, then fills the selector
	 * with every whisper name. With a non-null player, that player becomes Chat.singleName and
	 * Chat.singleUserID. With null, the current target name is used instead, but only when the
	 * list is not empty.
	 */
	private void updateWhisperCom(String[] curPlayer) {
		String[] whisperList2 = new String[whisperList.size()];
		int x;
		int y;
		for (int i = 0; i < whisperList2.length; i++) {
			whisperList2[i] = ((String[]) whisperList.get(i))[0];
		}
		int z = 5;
		if (EngineConstant.isSmall) {
			x = 163;
			y = 190;
			boxInput.setSize(156, 27);
			boxInput.setLocation(panel, x, y, 0x14);
			textLabel.setSize(boxInput.getWidth() - 24, boxInput.getHeight() - 6);
			textLabel.setLocation(boxInput, 3, 3, 0x14);
			panel.addChild(boxWhisper);
			boxWhisper.setSize(72, 27);
			boxWhisper.setLocation(panel, 92, 190, 0x14);
		} else {

			boxInput.setSize(260, 41);
			boxInput.setLocation(panel, 273, 285, 0x14);
			textLabel.setSize(boxInput.getWidth() - 40, boxInput.getHeight() - 10);
			textLabel.setLocation(boxInput, z, z, 0x14);
			panel.addChild(boxWhisper);
			boxWhisper.setSize(120, 41);
			boxWhisper.setLocation(panel, 154, 285, 0x14);
		}
		if (curPlayer != null) {
			UI_RadioButStretchNoArrow chatPlayer = new UI_RadioButStretchNoArrow(curPlayer[0], true, whisperList2);
			textLabel.setText("对" + curPlayer[0] + "说:" + chatTaget);
			Chat.singleName = curPlayer[0];
			Chat.singleUserID = getPlayerUID(curPlayer[0]);
			boxWhisper.addChild(chatPlayer);
			chatPlayer.moveToCenter();
		} else {
			if (whisperList.size() > 0) {
				UI_RadioButStretchNoArrow chatPlayer = new UI_RadioButStretchNoArrow(getTargetName(), true,
						whisperList2);
				textLabel.setText("对" + getTargetName() + "说:" + chatTaget);
				Chat.singleName = getTargetName();
				Chat.singleUserID = getPlayerUID(getTargetName());
				boxWhisper.addChild(chatPlayer);
				chatPlayer.moveToCenter();
			}
		}
	}

	/**
	 * Keeps at most 5 whisper targets. Below 5, a player whose name is already present is not
	 * added again. At 5, the oldest entry (index 0) is removed and the new player is appended
	 * without a duplicate check. Either way the typed text is cleared and the selector is rebuilt
	 * around the player.
	 */
	public final void addWhisperPlayer(String[] player) {
		boolean isPlayerExist = false;
		if (whisperList.size() < 5) {
			for (int i = 0; i < whisperList.size(); i++) {
				String[] uName = (String[]) whisperList.get(i);
				if (uName[0].equals(player[0])) {
					isPlayerExist = true;
					break;
				}
			}
			if (!isPlayerExist) {
				whisperList.add(player);
			}
		} else {
			whisperList.remove(0);
			whisperList.add(player);
		}

		if (boxWhisper == null) {
			boxWhisper = new UI_YellowShineBox();
			panel.addChild(boxWhisper);
			if (EngineConstant.isSmall) {
				boxWhisper.setSize(78, 27);
			} else {
				boxWhisper.setSize(130, 41);
			}
		}
		chatTaget = "";
		initWhisperCom(player);
	}

	@Override
	public final void dispose() {
		super.dispose();
		chatTaget = "";
	}

	/**
	 * For World or Alliance sends, the send type name itself is the target, for example "世界". For
	 * private sends it is the selected whisper name, or "" when none is selected.
	 * UI_RadioButtonStretch.SELECT_TYPE_NAME must be non-null.
	 */
	static String getTargetName() {
		return !UI_RadioButtonStretch.SELECT_TYPE_NAME.equals("私聊") ? UI_RadioButtonStretch.SELECT_TYPE_NAME
				: UI_RadioButStretchNoArrow.SELECT_TYPE_NAME != null ? UI_RadioButStretchNoArrow.SELECT_TYPE_NAME
						: "";
	}

	/**
	 * Maps a send type name to the id used by UI.sendNoticeLogic; any unmatched name maps to 0.
	 * The argument must be non-null.
	 */
	protected final byte getChatType(String selectTypeName) { // 返回0：全部,1:世界,2,联盟,3：私聊
		if (selectTypeName.equals(chatTags[1]))
			return 1;
		else if (selectTypeName.equals(chatTags[2]))
			return 2;
		else if (selectTypeName.equals(chatTags[3]))
			return 3;
		else
			return 0;
	}

	public final UI_TabbedPane getChatType() {
		return this.chatType;
	}

	/**
	 * Replaces the send-type selector. It first sets the shared static images, direction and text
	 * size of UI_RadioButtonStretch, and the close button's listener puts the other style back.
	 */
	public final void initChayTypeButs(String title) {
		if (boxChatTypeBut.getAllComponents().length > 0) {
			boxChatTypeBut.removeAllChildren();
		}
		UI_RadioButtonStretch.imgSelect = BitmapManager.getBitmap("u6_anniu1_2_1.png");
		UI_RadioButtonStretch.imgNomal = BitmapManager.getBitmap("u6_anniu1_2.png");
		UI_RadioButtonStretch.DIRECTION_TYPE = 0;
		UI_RadioButtonStretch.textSize = EngineConstant.isSmall ? 16 : 30;
		String[] chatTypes = new String[] { "世界", "联盟", "私聊" };
		UI_RadioButtonStretch stretchRadioButton = new UI_RadioButtonStretch(title, true, chatTypes, true);
		stretchRadioButton.setDrawArrow(true);
		boxChatTypeBut.addChild(stretchRadioButton);
		if (EngineConstant.isSmall) {
			stretchRadioButton.setLocation(boxChatTypeBut, -6, 0, 6);
		} else {
			stretchRadioButton.setLocation(boxChatTypeBut, -10, 0, 6);
		}
		stretchRadioButton.setArrowPos(stretchRadioButton.getRight(), stretchRadioButton.getTop());
	}

	/**
	 * Called each frame. It handles a send-type change once, then a whisper-target change, then a
	 * tab change, and finally runs getChatNotice.
	 */
	@Override
	public final void onLogic() {
		if (UI_RadioButtonStretch.SELECT_TYPE_NAME != null) {
			// IS_Change is reset after handling, so the layout switch below runs only once per
			// selection.
			if (UI_RadioButtonStretch.IS_Change) {
				// The last tag is Private. Without whisper targets the input is disabled and a
				// message is posted.
				if (UI_RadioButtonStretch.SELECT_TYPE_NAME.equals(this.chatTags[(this.chatTags.length - 1)])) {
					if (whisperList.size() > 0) {
						initWhisperCom(new String[] { UI_RadioButStretchNoArrow.SELECT_TYPE_NAME });
						textLabel.setEnable(true);
					} else {
						UI.postMsg("没有私聊对象！", 2);
						textLabel.setEnable(false);
					}
				} else {
					// Leaving Private clears the single target, removes the whisper box, and puts
					// the input box back to full width.
					textLabel.setEnable(true);
					Chat.singleUserID = null;
					Chat.singleName = null;
					if (boxWhisper != null) {
						boxWhisper.dispose();
						boxWhisper = null;
						if (EngineConstant.isSmall) {
							boxInput.setSize(225, 27);
							boxInput.setLocation(panel, 90, 190, 0x14);
							textLabel.setSize(boxInput.getWidth() - 24, boxInput.getHeight() - 6);
							textLabel.setLocation(boxInput, 3, 3, 0x14);
						} else {
							boxInput.setSize(376, 41);
							boxInput.setLocation(panel, 150, 285, 0x14);
							textLabel.setSize(boxInput.getWidth() - 40, boxInput.getHeight() - 10);
							textLabel.setLocation(boxInput, 5, 5, 0x14);
						}
					}
				}
				textLabel.setText("对" + getTargetName() + "说:" + this.chatTaget);
				UI_RadioButtonStretch.IS_Change = false;
			}
			if (((this.chatType.getSelectedId() == 3) || (UI_RadioButtonStretch.SELECT_TYPE_NAME.equals(this.chatTags[(this.chatTags.length - 1)])))
					&& (UI_RadioButStretchNoArrow.IS_Change)) {
				textLabel.setText("对" + getTargetName() + "说:" + this.chatTaget);
				Chat.singleName = UI_RadioButStretchNoArrow.SELECT_TYPE_NAME;
				Chat.singleUserID = getPlayerUID(Chat.singleName);
			}
		}
		// On a tab switch the list and scrollbar are reset. chatCount is set to the tab's current
		// size so existing rows are not copied into comReceived again.
		if (this.chatTagLastIndex != this.chatType.getSelectedId()) {
			this.packetChats.removeAllChildren();

			this.chatsBar.setHeight(this.packetChats.getHeight() - (EngineConstant.isSmall ? 6 : 10));
			chatsBar.setValue(0);
			chatLastCount = 0;
			this.chatTagLastIndex = this.chatType.getSelectedId();
			chatCount = Chat.getCurChatArr((byte) chatTagLastIndex).size();

			if (chatTagLastIndex == 0) {
				noticLastCount = 0;
				messageLastCount = 0;
			}

			Chat.runChat = true;
		}

		getChatNotice();
	}

	/**
	 * Sets the component that receives hidden copies of new chat rows during getChatNotice.
	 */
	public final void setComReceived(X6Component comReceived) {
		this.comReceived = comReceived;
	}

	/**
	 * Background for the emoticon picker, sized to twice its corner bitmap.
	 */
	final class EmonticonPanel extends X6Panel {

		private Bitmap img = BitmapManager.getBitmap("u6_biaoqingmianban.png");

		public EmonticonPanel() {

			this.setSize(img.getWidth() * 2, img.getHeight() * 2);
			this.setForeground(0);
			this.setBackground(0);
		}

		@Override
		public final void onDraw(VallaRel g) {
			super.onDraw(g);
			// 绘制背景四角
			Bitmap img = this.img;
			Rect rect = this.getRect();
			int ix = rect.left;
			int iy = rect.top;
			int w = rect.width();
			int h = rect.height();
			// The same bitmap is drawn at each of the four corners of the panel's rect, each with
			// its own region transform and anchor.
			g.drawRegion(img, 0, ix, iy, 20);
			g.drawRegion(img, 2, ix + w, iy, 24);
			g.drawRegion(img, 1, ix, iy + h, 36);
			g.drawRegion(img, 3, ix + w, iy + h, 40);

		}

	}

	/**
	 * Shows or hides the window. Showing sets flag -1 on the window and all its children and then
	 * 0 on the content panel; hiding sets 0 throughout. The parent copies the visibility and the
	 * window's flag.
	 */
	public final void setEnableAndVisible(boolean isSetEnableAndVisible) {

		this.setVisible(isSetEnableAndVisible);

		if (isSetEnableAndVisible) {
			this.setFlag(-1);
			this.setAllChildFlag(-1);
			if (panel != null) {
				this.panel.setFlag(0);
			}

		} else {
			this.setFlag(0);
			this.setAllChildFlag(0);
		}
		if (this.getParent() != null) {
			getParent().setVisible(isSetEnableAndVisible);
			getParent().setFlag(getFlag());
		}
	}

	/**
	 * Creates and initialises the instance on the first call only; later calls return it
	 * unchanged.
	 */
	public static UI_Chat sharedUI_Chat() {
		if (instance == null) {
			instance = new UI_Chat();
			instance.init();
		}
		return instance;
	}

	/**
	 * Rebuilds the content through init() on every call. If the window is already attached, it is
	 * disposed first, which also clears the typed text, and then added again as a window.
	 */
	public static UI_Chat showPanel() {
		if (instance == null) {
			instance = new UI_Chat();
		}
		instance.setEnableAndVisible(true);
		instance.init();
		if (instance.getParent() != null) {
			instance.dispose();
			instance.chatTaget = "";
		}

		X6UI.sharedUI().addWindow(instance, true);
		return instance;

	}

	/**
	 * Updates the speaker count and its label; it does nothing before the instance exists.
	 */
	public static void updateSpeaker() {
		if (instance != null) {
			instance.speakCount = instance.upm.getPlayerItemNum("ExpendItem-13");
			instance.labelSpeakerNum.setText("喇叭 x " + instance.speakCount);

		}

	}

}
