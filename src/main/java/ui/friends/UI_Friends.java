/*
 * Builds and runs the friends panel: a background label holding a horizontally paged list of
 * friend buttons, plus go, search, refresh and quick-find controls. One static instance is kept;
 * sharedUI_Friends calls init only when it creates that instance, while showPanel calls init every
 * time and then adds the panel to the toolbar. init builds the background and controls and calls
 * initFriendPacket, which rebuilds the friend buttons from the user profile and restores the
 * scroll offset kept in the static lastX. reLoadFriends reruns only initFriendPacket on the live
 * instance. The isFarm flag picks the go button's images and what its release does.
 */
package ui.friends;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.friend.Friend;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import socialAction.RefreshFriendAction;

import tools.InputTools;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;
import ui.farm.FarmLand;
import ui.farm.FarmLandTools;
import ui.loginnew.component.UI_RoleAccountRename;
import ui.mainui.UI_MainUI;

import UIEditor.friend.UIPlayerCard;

/**
 * Much of the building code reaches fields through UI_Friends.instance rather than this, so the
 * two must be the same object while init and initFriendPacket run.
 */
public final class UI_Friends extends X6Label {
	/**
	 * Assigned by sharedUI_Friends and showPanel, and cleared by Destructor and by the go button
	 * when it closes the panel from the player's own farm.
	 */
	static UI_Friends instance = null;
	private X6Label labelBG;
	/**
	 * Captured once at construction; quickFindFriend and initFriendPacket read this profile, while
	 * the refresh listeners fetch World.getWorld().userProfile again on each tap.
	 */
	private UserProfile userProfile = World.getWorld().userProfile;

	private UserProfileManager upm = World.getWorld().userProfileManager;
	/**
	 * Offset of the friend packet inside the background, with smaller values on small screens;
	 * FriendPacketStartY below pairs with it.
	 */
	private int FriendPacketStartX = EngineConstant.isSmall?78:131;
	/**
	 * Only drops the static reference; the panel itself is not disposed here.
	 */
	public static void Destructor() {
		UI_Friends.instance = null;
	}

	private int FriendPacketStartY = EngineConstant.isSmall?19:32;
	public X6Packet friendPacket = null;
	private Bitmap imgFriendsBG = null;
	private Bitmap imgButFriendNormal = null;
	private Bitmap imgButFriendSelect = null;

	public static UI_Friends getInstance() {
		return UI_Friends.instance;
	}

	public X6Button butGo;

	/**
	 * Disposes any earlier background label before building a new one, so repeated calls from
	 * showPanel replace the controls rather than reuse them.
	 */
	private void init(boolean isFarm) {
		if (labelBG != null)
			labelBG.dispose();
		
		
		// Writes through the static instance, so instance must be assigned before init runs, as
		// both creators do.
		this.instance.isFarm = isFarm;

		imgFriendsBG = BitmapManager.getBitmap("u6_nongchang05.png");
		imgButFriendNormal = BitmapManager.getBitmap("u6_nongchang12.png");
		imgButFriendSelect = BitmapManager.getBitmap("u6_nongchang04.png");

		labelBG = new X6Label(imgFriendsBG);

		this.addChild(labelBG);

		// The panel takes the background's size so that moveToCenter and the toolbar placement use
		// the image bounds.
		this.setSize(labelBG.getWidth(), labelBG.getHeight());

		labelBG.moveToCenter();

		// 添加好友面板
		initFriendPacket();

		// button
		if (isFarm) {
			// The two modes differ here only in images; the "-1" variants are used when not on a
			// farm.
			butGo = new X6Button(BitmapManager.getBitmap("u6_nongchang06.png"),
					BitmapManager.getBitmap("u6_nongchang07.png"),
					BitmapManager.getBitmap("u6_nongchang06.png"));
		} else {
			butGo = new X6Button(
					BitmapManager.getBitmap("u6_nongchang06-1.png"),
					BitmapManager.getBitmap("u6_nongchang07-1.png"),
					BitmapManager.getBitmap("u6_nongchang06-1.png"));
		}
		final UI_Friends friends = this;
		butGo.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent me) {
				// On a farm, the farm land and its tools are always disposed first; what follows
				// depends on whether the farm was the player's own.
				if (friends.isFarm) {
					// 关闭农场界面 进入好友农场场景
					FarmLand.getInstance().dispose();
					FarmLand.disposeInstance();

					// 农场工具 代管信息 释放
					FarmLandTools.sharedFarmLand().dispose();

					if (FarmLand.isSelfFarm) {

						EngineConstant.NO_TOUCH_A2 = false;
						// If the main menu label sits at or below the screen bottom, the panel
						// stays open at the bottom edge (y = SCREEN_HEIGHT - height) and leaves
						// farm mode; otherwise the panel closes.
						if (UI_MainUI.getmainUI().menuLabel.getTop() >= EngineConstant.SCREEN_HEIGHT) {
							X6UI.sharedUI().addToolbar(instance);
							instance.moveToCenter(EngineConstant.SCREEN_HEIGHT
									- instance.getHeight());
							friends.isFarm = false;
						} else {
							// 关闭好友列表
							instance.dispose();
							// With instance null, getInstance returns null and reLoadFriends does
							// nothing until a creator runs again.
							instance = null;
						}
					} else {
						// Stops the running scene and switches the world to mode 3, the same
						// switch used below when leaving a friend's scene, then docks the panel at
						// the bottom.
						World.currentRunScene.isRun = false;
						World.getWorld().setMode(3);
						X6UI.sharedUI().addToolbar(instance);
						instance.moveToCenter(EngineConstant.SCREEN_HEIGHT
								- instance.getHeight());
						instance.isFarm = false;
						// The source is set to the main UI when empty; the non-farm branch later
						// casts it to UI_MainUI for doFriendPanelMoveDown.
						if (butGo.getSource() == null) {
							butGo.setSource(UI_MainUI.sharedMainUI());
						}

					}
				} else {
					// 当前场景为好友农场
					if (World.getWorld().isFriendsScene()) {
						World.currentRunScene.isRun = false;
						World.getWorld().setMode(3);
						if (butGo.getSource() == null) {
							butGo.setSource(UI_MainUI.sharedMainUI());
						}

						// 当前场景为自己的
					} else if (World.getWorld().isMyScene()) {
						// In the player's own scene the button only acts once a source has been
						// set.
						if (butGo.getSource() != null) {

							((UI_MainUI) butGo.getSource())
									.doFriendPanelMoveDown();

						}
					}
				}
			}
		});

		labelBG.addChild(butGo);
		if (EngineConstant.isSmall) {
			butGo.setLocation(labelBG, 430, 16, 20);
		} else {
			butGo.setLocation(labelBG, 718, 25, 20);
		}

		X6Button butSearch = new X6Button(
				BitmapManager.getBitmap("u6_nongchang13.png"));

		labelBG.addChild(butSearch);
		if (EngineConstant.isSmall) {
			butSearch.setLocation(labelBG, 388, 22, 20);
			butSearch.setText("查找");
			butSearch.setTextSize(9f);
		} else {
			butSearch.setLocation(labelBG, 647, 33, 20);
			butSearch.setText("查找");
			butSearch.setTextSize(20f);
		}
		
		
		butSearch.setForeground(0xffffe1a0);
		butSearch.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent me) {
				// 跳转到查找好友界面
				GoogleAnalysis.trackEventFunBtn("好友", "查找按钮");
				UI_FriendSearch.showPanel();
			}
		});

		
		this.butRefresh = new X6Button(BitmapManager.getBitmap("u6_shuaxin01.png"),BitmapManager.getBitmap("u6_shuaxin02.png"),BitmapManager.getBitmap("u6_shuaxin01.png"));
		labelBG.addChild(this.butRefresh);
		if (EngineConstant.isSmall) {
			this.butRefresh.setLocation(labelBG, 0, -13, 20);
		} else {
			this.butRefresh.setLocation(labelBG, 0, -20, 20);
		}
		this.butRefresh.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent me) {
				// Collects every friend uid in list order and requests a refresh with the false
				// flag; an empty friend list sends an empty array.
				String[] friendIds = new String[World.getWorld().userProfile
						.getFriends().size()];
				for (int i = 0; i < friendIds.length; i++) {
					friendIds[i] = ((Friend) (World.getWorld().userProfile
							.getFriends().getItemAt(i))).getUid();

				}

				RefreshFriendAction.doRefreshFriendAction(friendIds, false);

			}
		});
		
		
		labelRefresh = new X6Label(BitmapManager.getBitmap("u6_shuaxin03.png"));        
		labelRefresh.setAnchor(3);
		if(EngineConstant.isSmall){
			labelRefresh.setTextSize(9f);
		}else{
			labelRefresh.setTextSize(14f);
		}		
		labelRefresh.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		labelRefresh.setForeground(0xffffe1a0);
		labelRefresh.setText("刷新状态");
		labelBG.addChild(this.labelRefresh);
		if (EngineConstant.isSmall) {
			labelRefresh.setLocation(labelBG, this.butRefresh
					.getWidth() + 0, -13,
					20);
		} else {
			labelRefresh.setLocation(labelBG, this.butRefresh
					.getWidth() + 0, -20,
					20);
		}
		// The text label repeats the refresh button's action, so tapping either one triggers the
		// same refresh.
		labelRefresh.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent me) {
				String[] friendIds = new String[World.getWorld().userProfile
						.getFriends().size()];
				for (int i = 0; i < friendIds.length; i++) {
					friendIds[i] = ((Friend) (World.getWorld().userProfile
							.getFriends().getItemAt(i))).getUid();

				}

				RefreshFriendAction.doRefreshFriendAction(friendIds, false);

			}
		});

		
		
		
		/**好友查找**/
		X6Button butQuickFind=new X6Button(BitmapManager.getBitmap("u6_chazhaoanniu.png"));
		
		labelFriendQuickFind=new X6Label(BitmapManager.getBitmap("u6_xunzhao.png"));
		labelFriendQuickFind.setAnchor(3);		
		labelFriendQuickFind.setTextType(UIConfig.TEXT_BORDER_PARAMS);	
		if (EngineConstant.isSmall) {
			labelFriendQuickFind.setTextSize(9f);
		} else {
			labelFriendQuickFind.setTextSize(14f);
		}
		labelFriendQuickFind.setForeground(0xffffe1a0);
		
		labelFriendQuickFind.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent me) {
				// The keyboard's result is only stored as the label text; the search itself runs
				// when butQuickFind is released.
				InputTools.showMyKeyborad(labelFriendQuickFind.getText(), 8, 3,
						"好友昵称", new InputInterface() {

							@Override
							public void onFinished(String str) {
								labelFriendQuickFind.setText(str);
								
							}							
						});

			}
		});
		
		labelFriendQuickFind.addChild(butQuickFind);
		butQuickFind.setLocation(labelFriendQuickFind, 0, 0, 24);
		
		butQuickFind.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent me) {
				// Null or empty text posts a prompt instead of searching; otherwise a failed
				// lookup posts a not-found message.
				if(labelFriendQuickFind.getText()!=null&&!labelFriendQuickFind.getText().equals("")){
					if(!quickFindFriend(labelFriendQuickFind.getText())){
						UI.postMsg("未在好友列表中查询到此玩家", 4);
					}
				}else{
					UI.postMsg("请输入要查询的好友昵称", 4);
				}
			}				
		});
		
		labelBG.addChild(labelFriendQuickFind);
		if (EngineConstant.isSmall) {
			labelFriendQuickFind.setLocation(labelBG, 36, -10, 24);
		} else {
			labelFriendQuickFind.setLocation(labelBG, 60, -15, 24);
		}

	}
	
	/**
	 * Linear scan for an exact name match; the first match scrolls the packet to that index and
	 * returns true, and no match or an empty list returns false. The index lines up with a button
	 * only while the packet still holds one button per friend in profile order, as
	 * initFriendPacket builds it.
	 */
	protected final boolean quickFindFriend(String friendName) {
		boolean isfind = false;
		for (int i = 0; i < this.userProfile.getFriends().size(); i++) {
			if(((Friend) this.userProfile.getFriends().
					getItemAt(i)).getName().equals(friendName)) {
				isfind = true;
				friendPacket.locateChild(i);
				return isfind;
			}
		}
		return isfind;
	}

	/**
	 * Press position for the friend buttons' tap check, shared by all buttons because it lives on
	 * the instance.
	 */
	float tempX = 0, tempY = 0;
	
	
	X6Label labelFriendQuickFind=null;
	private X6Button butRefresh = null;
	private X6Label labelRefresh = null;
	
	/**
	 * Replaces any existing packet with a new one whose cells are the size of the normal
	 * friend-button image, with gaps of 9 and 6 on small screens or 16 and 10 otherwise.
	 */
	private void initFriendPacket() {
		if (friendPacket != null) {
			friendPacket.dispose();
			friendPacket = null;
		}

		// Snapshot of the count; the loop below adds exactly this many buttons and the label shows
		// it.
		int currentFriendsNum = userProfile.getFriends().size();
		
		if (EngineConstant.isSmall) {
			friendPacket = new X6Packet(0, 1, 6,
					imgButFriendNormal.getWidth(), imgButFriendNormal
							.getHeight(), 9, 6);
		} else {
			friendPacket = new X6Packet(0, 1, 6,
					imgButFriendNormal.getWidth(), imgButFriendNormal
							.getHeight(), 16, 10);
		}

		labelBG.addChild(friendPacket);

		friendPacket.setLocation(labelBG, FriendPacketStartX, FriendPacketStartY,
				20);

		// 好友数
		if(labelNumMax==null){
			labelNumMax = new X6Label(BitmapManager
					.getBitmap("u6_haoyoushu.png"));
			labelNumMax.setText("好 友 数 : " + currentFriendsNum + "/150");
			if (EngineConstant.isSmall) {
				labelNumMax.setTextSize(9f);
			} else {
				labelNumMax.setTextSize(14f);
			}

			labelNumMax.setAnchor(3);
			labelNumMax.setForeground(0xffffe1a0);
			labelBG.addChild(labelNumMax);
		}
		
		// Refreshed on every rebuild so the count follows the list; for example, 12 friends shows
		// "12/150".
		labelNumMax.setText("好 友 数 : " + currentFriendsNum + "/150");
		labelBG.addChild(labelNumMax);
		if (EngineConstant.isSmall) {
			labelNumMax.setLocation(labelBG, 4, -6, 6);
		} else {
			labelNumMax.setLocation(labelBG, 8, -10, 6);
		}
		
		
		
		

		// 添加按钮列表
		for (int i = 0; i < currentFriendsNum; i++) {
			// Fields are read through the static instance, so no buttons are added when it is
			// null.
			if (UI_Friends.instance != null) {
				final Friend itemAt = ((Friend) (UI_Friends.instance.userProfile
						.getFriends().getItemAt(i)));
				// Word and Icon
				final int icon = itemAt.getIcon();
				// The friend's icon value indexes ICON_NAMEXIAO directly, so it must be inside
				// that array's range.
				X6Label labelIcon = new X6Label(BitmapManager
						.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAO[icon]));
				labelIcon.setFlag(0x0);
				labelIcon.setBackground(0);
				if (EngineConstant.isSmall) {
					labelIcon.setTextSize(8f);
				} else {
					labelIcon.setTextSize(14f);
				}

				labelIcon.setForeground(0xffffe1a0);
				labelIcon.setAnchor(33);
				labelIcon.setTextType(UIConfig.TEXT_BORDER_PARAMS);
				if (EngineConstant.isSmall) {
					// The per-character widths 8 and 14 passed to subString match the text sizes
					// set for this label just above.
					labelIcon.setText(UI_Friends.getInstance().subString(8,
							itemAt.getName(), "..."));
				} else {
					labelIcon.setText(UI_Friends.getInstance().subString(14,
							itemAt.getName(), "..."));
				}
				// 偷菜、帮助标签
				final X6Label labelSteal = new X6Label(BitmapManager
						.getBitmap("u6_shou.png"));
				final X6Label labelHelp = new X6Label(BitmapManager
						.getBitmap("u6_jiantou00.png"));
				final X6Button butFriend = new X6Button(
						UI_Friends.instance.imgButFriendNormal,
						UI_Friends.instance.imgButFriendSelect,
						UI_Friends.instance.imgButFriendNormal) {
					// Each time onLogic runs, the steal and help markers are shown and enabled or
					// hidden and disabled from the friend's current tip flags.
					@Override
					public void onLogic() {
						super.onLogic();
						if (itemAt.getStealTips()) {
							// 显示偷菜的标记
							labelSteal.setVisible(true);
							labelSteal.setEnable(true);
							labelSteal.setLocation(this, 0, 0, 20);

						} else {
							labelSteal.setEnable(false);
							labelSteal.setVisible(false);
						}

						if (itemAt.getHelpTips()) {
							// 显示帮助的标记
							labelHelp.setVisible(true);
							labelHelp.setEnable(true);
							labelHelp.setLocation(this, 0, 0, 24);

						} else {
							labelHelp.setVisible(false);
							labelHelp.setEnable(false);
						}

					}
				};
				butFriend.addChild(labelIcon);
				butFriend.addChild(labelSteal);
				butFriend.addChild(labelHelp);
				if (EngineConstant.isSmall) {
					labelIcon.setLocation(butFriend, 3, 4, 20);
				} else {
					labelIcon.setLocation(butFriend, 5, 6, 20);
				}

				// The field is overwritten for each friend; every button keeps its own listener
				// through addListener, so the field ends up holding only the last one.
				UI_Friends.instance.actionListener = new ActionListener() {

					@Override
					public void onTouch(MotionEvent me) {
						switch (me.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							// A tap is tracked through the source: down marks it and records the
							// point, and a move beyond 5 pixels on either axis clears it. For
							// example, down at (100,50) and a move to (104,57) gives dy 7 > 5, so
							// the release does not open the card.
							if (butFriend.getSource() == null) {
								butFriend.setSource("选中");
								UI_Friends.instance.tempX = me.getX();
								UI_Friends.instance.tempY = me.getY();
							}

						}
							break;
						case MotionEvent.ACTION_MOVE: {
							// 移动超过5个像素则取消选中
							if (butFriend.getSource() != null) {
								if (Math.abs(UI_Friends.instance.tempX
										- me.getX()) > 5
										|| Math.abs(UI_Friends.instance.tempY
												- me.getY()) > 5) {
									butFriend.setSource(null);

								}
							}
						}
							break;
						case MotionEvent.ACTION_UP: {
							if(butFriend.getSource()!=null){
								UIPlayerCard.getInstance().initPlayerInfosAndShow(itemAt.getFriendId());
								butFriend.setSource(null);
								// Stores the packet-to-first-child distance as the scroll offset,
								// which moveToIndex restores after the next rebuild.
								lastX = UI_Friends.instance.friendPacket.getX()
										- UI_Friends.instance.friendPacket.getChild(0).getX();
							}
						}
							break;
						default:
							break;
						}
					}
				};

				butFriend.addListener(UI_Friends.instance.actionListener);

				// Sized to the normal image so every cell matches the packet's cell size.
				butFriend.setSize(
						UI_Friends.instance.imgButFriendNormal.getWidth(),
						UI_Friends.instance.imgButFriendNormal.getHeight());

				UI_Friends.instance.friendPacket.addChild(butFriend);

			}
		}
		this.butFriendLastPage = new X6Button(
				BitmapManager.getBitmap("u6_nongchang09_2.png"),
				BitmapManager.getBitmap("u6_nongchang08.png"),
				BitmapManager.getBitmap("u6_nongchang09_2.png"));

		this.butFriendNextPage = new X6Button(
				BitmapManager.getBitmap("u6_nongchang09.png"),
				BitmapManager.getBitmap("u6_nongchang08_2.png"),
				BitmapManager.getBitmap("u6_nongchang09.png"));

		// 滚动一次 滚一页
		friendPacket.setGoStepSize((friendPacket.getCellW() + friendPacket
				.getGapW())
				* friendPacket.getVisibleColumn());
		// 左右箭头的控制
		friendPacket.setComGoForward(butFriendNextPage);
		// The arrows scroll by one visible page, (cellW + gapW) * visibleColumn; a cell of 100, a
		// gap of 16 and 6 columns step 696.
		friendPacket.setComGoBack(butFriendLastPage);

		UI_Friends.instance.labelBG.addChild(this.butFriendLastPage);
		UI_Friends.instance.labelBG.addChild(this.butFriendNextPage);
		if (EngineConstant.isSmall) {
			this.butFriendLastPage.setLocation(UI_Friends.instance.labelBG, 51, 26,
					20);
		} else {
			this.butFriendLastPage.setLocation(UI_Friends.instance.labelBG, 86, 39,
					20);
		}

		if (EngineConstant.isSmall) {
			this.butFriendNextPage.setLocation(UI_Friends.instance.labelBG, 99, 26,
					24);
		} else {
			this.butFriendNextPage.setLocation(UI_Friends.instance.labelBG,
					166, 39, 24);
		}
		
		// 恢复上次的滚动位置
		friendPacket.moveToIndex(lastX);
	}

	private X6Button butFriendNextPage = null;
	private X6Button butFriendLastPage = null;

	/**
	 * Rebuilds only the friend list and count, keeping the other controls; nothing happens when
	 * there is no instance.
	 */
	public static void reLoadFriends() {
		if (instance != null) {
			instance.initFriendPacket();
		}

	}

	private ActionListener actionListener = null;
	/**
	 * Static so that the scroll offset survives the panel being disposed and created again.
	 */
	static int lastX = 0;
	private boolean isFarm = false;

	/**
	 * isFarm takes effect only when the instance is created; an existing instance is returned
	 * unchanged.
	 */
	public static UI_Friends sharedUI_Friends(boolean isFarm) {
		if (instance == null) {
			instance = new UI_Friends();
			instance.init(isFarm);
		}

		return instance;
	}

	/**
	 * Always rebuilds the panel in non-farm mode, even when an instance already exists, then docks
	 * it on the toolbar.
	 */
	public static UI_Friends showPanel() {
		if (instance == null) {
			instance = new UI_Friends();

		}
		instance.init(false);
		
		X6UI.sharedUI().addToolbar(instance);
		return instance;

	}

	private X6Label labelNumMax = null;

	/**
	 * Measures the string at the label's text size against the button width minus 8 (minus 4 on
	 * small screens), and truncates only when the string is wider.
	 */
	private String subString(int rightDis, String needSubString,
			String concatenation) {
		
		int subWidth = imgButFriendNormal.getWidth() - 8;
		if (EngineConstant.isSmall) {
			subWidth = imgButFriendNormal.getWidth() - 4;
		}
		
		float tempTextSize = X6UI.sharedUI().getGraphics().getTextSize();

		if (EngineConstant.isSmall) {
			X6UI.sharedUI().getGraphics().setTextSize(8f);
		} else {
			X6UI.sharedUI().getGraphics().setTextSize(14f);
		}

		if (X6UI.sharedUI().getGraphics().getStringWidth(needSubString) > subWidth) {
			// This estimates how many characters fit by dividing the room left by the per-character
			// width. For example, with subWidth 100, rightDis 14 and "...", we get (100 - 42) /
			// 14 = 4 characters. If the result is negative, substring
			// throws.
			int howLong = (subWidth - rightDis * concatenation.length())
					/ rightDis;
			// Caps the cut at the string's length so substring never runs past the end.
			int realLen = howLong >= needSubString.length() ? needSubString.length() : howLong;
			needSubString = needSubString.substring(0, realLen) + concatenation;
		}

		// Restores the shared graphics text size so that this measurement leaves later drawing
		// unchanged.
		X6UI.sharedUI().getGraphics().setTextSize(tempTextSize);
		return needSubString;

	}

	public final boolean isFarm() {
		return isFarm;
	}

	/**
	 * Only sets the flag to true; it returns to false through init or the go button paths.
	 */
	public final void setFarm() {
		this.isFarm = true;
	}

}
