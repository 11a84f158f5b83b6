/*
 * A singleton panel lists battle targets in one of three modes: enemies from the player's fight
 * notices, field NPC groups filtered by type, or recommended players. Each show method rebuilds a
 * horizontally paged X6Packet inside the list container and gives every cell a mask. Tapping a
 * mask selects that index, brings back the previously hidden mask and, in the enemy and field
 * modes, pushes the target to UIExpedition. The two bottom buttons then act on mSelIndex. close()
 * tears down the layout and nulls the singleton, so the next getInstance() loads the XML again.
 */
package UIEditor.battlefield;

import UIEditor.common.UIExpedition;
import UIEditor.common.UIStyle;
import UIEditor.friend.UIPlayerCard;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import battleaction.DeclareWarAction;
import battleaction.TargetPlayerAction;

import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;

public final class UITargetDetail {
	/**
	 * Created lazily by getInstance or taskGuide and set back to null by close().
	 */
	private static UITargetDetail instance = null;

	/**
	 * Loads the layout XML, builds the root component, then looks up the widgets and wires their
	 * listeners; the show methods rely on these fields being set.
	 */
	private UITargetDetail() {
		mTuiMgr = new TuiManager();

		// load xml
		try {
			InputStream input = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiTargetDetail.lab_title);
		mLabTitle.setTextType(2, -7776, 0, -16777216);
		mLabInfo = (X6Label) mTui.findComponent(TuiTargetDetail.lab_shuoming);
		mLabInfo.setVisible(false);
		mBtnClose = (X6Button) mTui.findComponent(TuiTargetDetail.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiTargetDetail.btn_bangzhu);
		mBtnLeft = (X6Button) mTui
				.findComponent(TuiTargetDetail.btn_zuojiantou);
		mBtnRight = (X6Button) mTui
				.findComponent(TuiTargetDetail.btn_youjiantou);
		mBtnFight = (X6Button) mTui.findComponent(TuiTargetDetail.btn_chuzheng);
		mBtnDeclara = (X6Button) mTui
				.findComponent(TuiTargetDetail.btn_chongxinxuanzhan);

		if (mBtnDeclara != null) {
			UIStyle.setButtonStyle(mBtnDeclara, "重新宣战", 30);
		}
		// The declare button starts hidden; showEnemy and updateRecTarget make it visible.
		mBtnDeclara.setVisible(false);
		mBtnDeclara.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// mSelIndex is shared by all three list modes, so it is checked against the enemy
				// array length as well as being non-negative.
				if ((enemyTarget != null) && (mSelIndex >= 0)
						&& mSelIndex < enemyTarget.length) {
					GoogleAnalysis.trackEventBuilding("沙场", "敌对势力/重新宣战");
					DeclareWarAction.doDeclareWarAction(enemyTarget[mSelIndex]
							.getTargetUid());
				} else {
					UI.postMsg("请选择敌对目标");
				}
			}
		});

		mBtnFight.setName("野外势力_军队配置");
		if (mBtnFight != null) {
			UIStyle.setButtonStyle(mBtnFight, "征讨", 30);
		}
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
			}
		});
		// The help button's listener is empty, and the button is also disabled and grayed.
		mBtnHelp.setEnable(false);
		mBtnHelp.setSelected(true);
		mBtnHelp.setGray(true);

		mBtnFight.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// mSelIndex starts at -1 and is set only by tapping a cell or by taskGuide;
				// canFight is changed only by enemy-mode taps, so field targets stay fightable.
				if (mSelIndex >= 0) {
					if (canFight) {
						UIExpedition.getInstance().show();
						// close() nulls the singleton, so the expedition window opens first and
						// this panel is disposed after it.
						UITargetDetail.getInstance().close();
						GoogleAnalysis.trackEventBuilding("沙场", "讨伐（出征界面）");
					} else {
						UI.postMsg("当前目标无法攻打");
					}

				} else {
					UI.postMsg("请选择目标", 2);
				}
			}
		});

		mCTargetList = mTui.findComponent(TuiTargetDetail.list_diduimubiao);

	}

	/**
	 * Copies the profile's fight notices into an array in their stored order; the list's size is
	 * read again on every loop pass.
	 */
	private static FightNotice[] getEnemyTargetList() {
		FightNotice[] enemyTarget = new FightNotice[World.getWorld().userProfile
				.getFightNotices().size()];
		for (int i = 0; i < World.getWorld().userProfile.getFightNotices()
				.size(); i++) {
			enemyTarget[i] = (FightNotice) World.getWorld().userProfile
					.getFightNotices().getItemAt(i);
		}
		return enemyTarget;
	}

	private TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiTargetDetail.root_diduimubiao;
	private String xmlPath = "Tui/tui_fieldtargetdetail.xml";

	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnLeft = null;
	private X6Button mBtnRight = null;
	private X6Button mBtnFight = null;
	/**
	 * 重新宣战
	 */
	private X6Button mBtnDeclara = null;
	private BATTLE_TYPE battleType = BATTLE_TYPE.FILED;
	private X6Label mLabTitle = null;
	private X6Label mLabInfo = null;
	private X6Component mCTargetList = null;
	private int mNpcType = 0;
	/**
	 * -1 means no cell is selected.
	 */
	int mSelIndex = -1;
	/**
	 * 敌人
	 */
	private FightNotice[] enemyTarget = null;
	boolean canFight = true;
	X6Packet mTargetList = null;
	NPCGroup[] mNpcList = null;

	/**
	 * 推荐目标
	 */
	private String[][] recommandTraget = null;

	/**
	 * Linear search over a fresh copy of the fight notices; returns the first notice whose target
	 * uid equals uid, or null when none does.
	 */
	public static FightNotice getFightNotice(String uid) {

		FightNotice[] enemyTarget = getEnemyTargetList();
		FightNotice f = null;
		for (int i = 0; i < enemyTarget.length; i++) {
			if (enemyTarget[i].getTargetUid().equals(uid)) {
				f = enemyTarget[i];
				break;
			}
		}
		return f;
	}

	public static UITargetDetail getInstance() {
		if (instance == null) {
			instance = new UITargetDetail();
		}
		return instance;
	}

	/**
	 * Parses s on '-': field 1 is a 1-based NPC type and field 2 a 1-based cell index, so "x-2-3"
	 * shows type 1 and selects cell 2. It then titles the panel from UIFieldTarget and preselects
	 * that NPC for the expedition.
	 */
	public static void taskGuide(String s) {

		int nType = Integer.parseInt(s.split("-")[1]) - 1;
		UIFieldTarget uiFieldTarget = UIFieldTarget.getInstance();
		if (instance == null) {
			instance = new UITargetDetail();
		}
		instance.showField(nType);
		if (instance == null) {
			instance = new UITargetDetail();
		}
		instance.setTitle(uiFieldTarget.targetList[nType]);
		UI.postMsg("武将等级大于沙场目标等级，所得经验衰减，不掉落奖励。", 3);
		int npc_index = Integer.parseInt(s.split("-")[2]) - 1;
		if (instance == null) {
			instance = new UITargetDetail();
		}
		UITargetDetail uiTargetDetail = instance;
		int index = npc_index;
		// An index outside the built list leaves the field list shown with nothing selected.
		if (index >= 0 && (index < uiTargetDetail.mTargetList.getChildCount())) {
			uiTargetDetail.mSelIndex = index;
			uiTargetDetail.mTargetList.moveToIndex(index);
			NPCGroup r = uiTargetDetail.mNpcList[index];
			X6Component c = uiTargetDetail.mTargetList.getChild(index);
			if (c != null) {
				X6Component mbanComponent = c.findComponent("野外势力_"
						+ r.getName());
				// Finds the mask by the name showField gave it and hides it, which marks the cell
				// as selected.
				mbanComponent.setVisible(false);

				if (r != null) {
					UIExpedition uiExpedition = UIExpedition.getInstance();
					uiExpedition.setInfo(null, r, null, 2, null);
					uiExpedition.setTargetID(r.getId());
				}
			}

		}
	}

	/**
	 * Closes the part helper that matches the current mode, then clears the manager and drops the
	 * singleton; this object must not be shown again afterwards.
	 */
	public void close() {
		if (BATTLE_TYPE.ENEMY == battleType) {
			UIEnemyPart.getInstance().close();
		} else if (BATTLE_TYPE.FILED == battleType) {
			UIFieldPart.getInstance().close();
		} else if (BATTLE_TYPE.REC == battleType) {
			UIRecPart.getInstance().close();
		}
		mTuiMgr.clear();
		mTuiMgr = null;
		instance = null;
	}

	public void setTitle(String title) {
		mLabTitle.setText(title);
	}

	public void showEnemy() {
		battleType = BATTLE_TYPE.ENEMY;

		mBtnDeclara.setVisible(true);

		mLabInfo.setVisible(true);

		// Shows the used free attack count against the allowed maximum from Sys.fightNoticeTimes.
		mLabInfo.setText("免费讨伐次数"
				+ World.getWorld().userProfile.getFightNoticeTimes() + "/"
				+ Sys.fightNoticeTimes);
		final UIEnemyPart uiEnemyPart = UIEnemyPart.getInstance();
		// 用来计算大小
		X6Component c = uiEnemyPart.newUIEnemyPart();

		mTargetList = new X6Packet(0, 1, 4, c.getWidth(), c.getHeight(),
				(int) (10.0f * TuiDefault.scaleX), 0);
		mTargetList.setWidth((int) (577.0f * TuiDefault.scaleX));
		mCTargetList.removeAllChildren();
		mCTargetList.addChild(mTargetList);
		mTargetList.setLocation(mCTargetList, 5, 0, 20);
		mTargetList.setComGoBack(mBtnLeft);
		mTargetList.setComGoForward(mBtnRight);
		// Arrow buttons page by one screen of columns; for example, cellW 137, gapW 10 and 4
		// visible columns give a step of 588.
		mTargetList.setGoStepSize((mTargetList.getCellW() + mTargetList
				.getGapW()) * mTargetList.getVisibleColumn());

		enemyTarget = getEnemyTargetList();

		if (enemyTarget.length > 0) {

			for (int i = 0; i < enemyTarget.length; i++) {

				final FightNotice target = enemyTarget[i];

				final int index = i;
				X6Component child = uiEnemyPart.newUIEnemyPart();
				uiEnemyPart.setInfo(target);
				final X6Component glass = child
						.findComponent(TuiEnemyPart.diduimibiao1_mengban);
				glass.addListener(new ActionListener() {

					@Override
					public void onTouch(MotionEvent event) {
						// Re-shows the mask of the earlier selection; lookup failures are
						// swallowed, so a first tap with no earlier selection still goes on.
						try {
							mTargetList.getChild(mSelIndex).findComponent(
									TuiEnemyPart.diduimibiao1_mengban)
									.setVisible(true);
						} catch (Exception e) {
						}
						mSelIndex = index;
						glass.setVisible(false);

						if (target != null) {
							UIExpedition.getInstance().setTargetNPC(null);
							UIExpedition.getInstance().setTargetName(
									target.getTargetName());
							UIExpedition.getInstance().setBattleType();
							UIExpedition.getInstance().setTargetPVP(target);
							long now = World.currentTimeMillis();
							// A notice can be fought only within 90,000,000 ms (25 hours) of its
							// notice time.
							if (now < target.getNoticeTime() + 90000000L) {
								canFight = true;
							} else {
								canFight = false;
							}

							// unionAttackMap maps a target uid to the name of whoever declared on
							// it. If that name is another player's, it is passed on as the union
							// player; otherwise an empty string is passed.
							if (UI.unionAttackMap.containsKey(target
									.getTargetUid())) {
								if (!UI.unionAttackMap.get(
										target.getTargetUid()).equals(
										World.getWorld().userProfile.getName())) {
									// 如果不是自己宣战
									UIExpedition.getInstance().setUnionPlayerUid(
											UI.unionAttackMap.get(target
													.getTargetUid()));
								} else {
									UIExpedition.getInstance().setUnionPlayerUid("");
								}
							} else {
								// unionAttackMap中没有该目标，说明是你自己宣战
								UIExpedition.getInstance().setUnionPlayerUid("");

							}

						}

					}

				});

				mTargetList.addChild(child);
			}

		}

		// The window is added only after every cell is built, so the first frame shows the full
		// list.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void showField(int npcType) {
		battleType = BATTLE_TYPE.FILED;
		mNpcType = npcType;
		// Field cells use a fixed size of 137 by 258, scaled to the screen, instead of a template
		// cell.
		mTargetList = new X6Packet(0, 1, 4,
				(int) (137.0f * TuiDefault.scaleX),
				(int) (258.0f * TuiDefault.scaleY),
				(int) (10.0f * TuiDefault.scaleX), 0);
		mTargetList.setWidth((int) (577.0f * TuiDefault.scaleX));
		mCTargetList.removeAllChildren();
		mCTargetList.addChild(mTargetList);
		mTargetList.setLocation(mCTargetList, 5, 0, 20);
		mTargetList.setComGoBack(mBtnLeft);
		mTargetList.setComGoForward(mBtnRight);
		mTargetList.setGoStepSize((mTargetList.getCellW() + mTargetList
				.getGapW()) * mTargetList.getVisibleColumn());
		
		ArrayList<NPCGroup> list = new ArrayList<NPCGroup>();
		NPCGroup[] npcArr = UserProfileManager.getAllNormalNpc();
		// 按类型筛选npc，类型0最多8个，其他类型最多10个

		for (int i = 0; i < npcArr.length; i++) {

			String id = npcArr[i].getId();
			int index = id.indexOf("-");
			int index2 = id.lastIndexOf("-");
			// The number between the first and last '-' of the id is the 1-based type, so "n-3-7"
			// gives 3 and matches mNpcType 2. An id with fewer than two dashes makes the parse
			// throw.
			int monaSubId = Integer.parseInt(id.substring(index + 1, index2));
			if (mNpcType == monaSubId - 1) {
				list.add(npcArr[i]);
			}
			// The cap is checked after each add, so scanning stops at 8 matches for type 0 and at
			// 10 for other types, keeping the first matches in array order.
			if ((mNpcType == 0 && list.size() == 8)
					|| (list.size() == 10 && mNpcType != 0)) {
				break;
			}

		}
		mNpcList = list.toArray(new NPCGroup[list.size()]);

		final UIFieldPart uiFieldPart = UIFieldPart.getInstance();

		if (mNpcList.length > 0) {

			for (int i = 0; i < mNpcList.length; i++) {

				final NPCGroup target = mNpcList[i];
				final int index = i;
				X6Component child = uiFieldPart.newUIFieldPart();
				uiFieldPart.setInfo(target);
				final X6Component mengban = child
						.findComponent(TuiFieldPart.mengban);
				// The mask is named after the NPC so that taskGuide and the release handler can
				// find it by name.
				mengban.setName("野外势力_" + target.getName());
				mTargetList.addChild(child);
				mengban.addListener(new ActionAdapter() {
					@Override
					public void onReleased(MotionEvent event) {
						try {
							// Rebuilds the previous selection's mask name from mNpcList, which
							// must still match the cells in mTargetList.
							mTargetList.getChild(mSelIndex).findComponent(
									"野外势力_" + mNpcList[mSelIndex].getName())
									.setVisible(true);

						} catch (Exception e) {
							String msg = "这个方法不对,target.getName():"
									+ target.getName();
						}
						mSelIndex = index;
						mengban.setVisible(false);

						if (target != null) {

							UIExpedition uiExpedition = UIExpedition
									.getInstance();
							// Passes the selected NPC group and its id to the expedition window,
							// which then fights this NPC.
							uiExpedition.setInfo(null, target, null, 2, null);
							uiExpedition.setTargetID(target.getId());

						}

					}
				});
			}
		}
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 显示推荐目标
	 */
	public void showRec() {
		// Only sends the request; no window is added here, and updateRecTarget later builds and
		// shows the list from the returned rows.
		battleType = BATTLE_TYPE.REC;
		TargetPlayerAction.dotargetPlayerAction(World.getWorld().userProfile
				.getUid(), World.getWorld().userProfile.getLevel());

	}

	/* 推荐目标 */
	public void updateRecTarget(final String[][] recomman) {
		// In this mode the declare button becomes a player-card button and the fight button
		// becomes declare war. Both use column 0 of the selected row as the player id.
		mBtnDeclara.setVisible(true);
		mBtnDeclara.setText("名片");
		mBtnDeclara.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if (mSelIndex >= 0) {
					GoogleAnalysis.trackEventBuilding("沙场", "推荐目标/名片");
					UIPlayerCard.getInstance().initPlayerInfosAndShow(
							recomman[mSelIndex][0]);
				} else {
					UI.postMsg("请选择目标", 2);
				}

			}
		});
		mBtnFight.setText("宣战");
		mBtnFight.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if (mSelIndex >= 0) {
					GoogleAnalysis.trackEventBuilding("沙场", "推荐目标/宣战");
					DeclareWarAction.doDeclareWarAction(recomman[mSelIndex][0]);

				} else {
					UI.postMsg("请选择目标", 2);
				}

			}
		});

		final UIRecPart uiRecPart = UIRecPart.getInstance();
		// Template cell used only for sizing, as in showEnemy.
		final X6Component c = uiRecPart.newUIRecPart();

		mTargetList = new X6Packet(0, 1, 4, c.getWidth(), c.getHeight(),
				(int) (10.0f * TuiDefault.scaleX), 0);
		mTargetList.setWidth((int) (577.0f * TuiDefault.scaleX));
		mCTargetList.removeAllChildren();
		mCTargetList.addChild(mTargetList);
		mTargetList.setLocation(mCTargetList, 5, 0, 20);
		mTargetList.setComGoBack(mBtnLeft);
		mTargetList.setComGoForward(mBtnRight);
		mTargetList.setGoStepSize((mTargetList.getCellW() + mTargetList
				.getGapW()) * mTargetList.getVisibleColumn());

		if (recomman.length > 0) {
			// Each row is handed to the part helper for one cell; here a tap only moves the
			// selection.
			for (int i = 0; i < recomman.length; i++) {
				final X6Component child = uiRecPart.newUIRecPart();
				uiRecPart.setInfo(recomman[i]);
				final X6Component glass = child
						.findComponent(TuiRecPart.mengban);
				final int index = i;
				glass.addListener(new ActionAdapter() {
					@Override
					public void onReleased(MotionEvent event) {
						try {
							mTargetList.getChild(mSelIndex).findComponent(
									TuiRecPart.mengban).setVisible(true);
						} catch (Exception e) {
						}
						mSelIndex = index;
						glass.setVisible(false);
					}
				});

				mTargetList.addChild(child);
			}
		}
		X6UI.sharedUI().addWindow(mTuiMgr, true);

	}

	/**
	 * Decides which part helper close() closes; the default is FILED.
	 */
	private enum BATTLE_TYPE {
		FILED, ENEMY, REC
	};
}
