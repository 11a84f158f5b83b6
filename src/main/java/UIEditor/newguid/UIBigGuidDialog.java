/*
 * Builds and drives a full-screen guide dialog from the TUI layout in Tui/tui_bigGuid.xml. The
 * dialog holds a progress label with its background, a message label, three prize slots, a
 * continue button and a skip button. It is a lazily created singleton: close() tears down the
 * layout and clears the instance, so the next getInstance() reloads the XML and rebuilds every
 * listener. Callers set the step, message, button text and prizes through the setters, then call
 * the static show(). show() uses the static TuiManager, which only the constructor assigns, so
 * getInstance() must run first. showTip reuses the same dialog for feature tips: continue closes
 * it, then shows a queued anotherTip or opens the screen that gotoTipTarget maps from the tip's
 * ordinal.
 */
package UIEditor.newguid;

import UIEditor.battleTower.UIBattleTowerEnter;
import UIEditor.battlefield.UIBattleFieldMain;
import UIEditor.common.OpenTip;
import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.mainui.UIVisits;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UINewHero;
import UIEditor.union.UIUnionShow;

import jaldeLio.PlayerBuildingLogic;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ladder.ShowLadderAction;

import model.item.cn.x6game.business.building.PlayerBuilding;

import sdks.googleanalytics.GoogleAnalysis;

import t6action.ClientArrAction;

import ui.BitmapManager;
import ui.Tools;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.building.UI_ForgingHousePanel;
import ui.common.UI_MsgDialog;
import ui.item.UI_ItemIcon;

public final class UIBigGuidDialog {
	private static UIBigGuidDialog instance = null;
	private static TuiManager mTuiMgr = null;

	/**
	 * Queued second tip: while it is non-null, showTip offers only a "确定" button, and the continue
	 * handler shows this tip next.
	 */
	public static OpenTip anotherTip = null;// 一个提示的其中一个,一般该对象用完后即置空

	private X6Component mTui;
	private String root;// xml中画面id
	private String xmlPath;
	private X6Button mBtnContinue;
	private X6Button mBtnQuit;
	private X6Label mLabStep;
	private X6Label mLabMsg;
	private X6Component mCStepBg;
	private X6Component mCPrize1;
	private X6Component mCPrize2;
	private X6Component mCPrize3;

	/**
	 * Gathers the three prize slots so setmPrizes can address them by position; filled at the end
	 * of the constructor.
	 */
	private X6Component[] mCPrizes = new X6Component[3];

	private String currentStep;
	private String currentMsg;
	private String btnName;
	private boolean isVisibleQuit;
	private boolean isStepVisible;

	private UIBigGuidDialog() {
		mTui = null;
		root = TuiBigGuidDialog.root_yindao5;
		xmlPath = "Tui/tui_bigGuid.xml";
		mBtnContinue = null;
		mBtnQuit = null;
		mLabStep = null;
		mLabMsg = null;
		mCStepBg = null;
		mCPrize1 = null;
		mCPrize2 = null;
		mCPrize3 = null;

		currentStep = "";
		currentMsg = "";
		btnName = "";
		isVisibleQuit = false;
		isStepVisible = false;
		// Static and replaced on every construction, so the static show() always uses the manager
		// of the most recently built dialog.
		mTuiMgr = new TuiManager();

		try {
			InputStream input = GameActivity.instance.getAssets()
					.open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		// An IOException above is only logged, and execution still reaches this line. The
		// findComponent lookups below depend on the layout containing the TuiBigGuidDialog ids.
		mTui = mTuiMgr.showTui(root);
		mTui.setAlwaysOnTop(true);

		mLabStep = (X6Label) mTui
				.findComponent(TuiBigGuidDialog.lab_jincheng);
		mLabStep.setAnchor(3);

		mLabMsg = (X6Label) mTui
				.findComponent(TuiBigGuidDialog.lab_shuoming);
		mLabMsg.setAnchor(6);

		mBtnQuit = (X6Button) mTui
				.findComponent(TuiBigGuidDialog.btn_tiaoguo);
		mBtnQuit.setText("跳过");
		mBtnQuit.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// Saves the step and the running flag when skip is pressed, so that choosing "否"
				// can restore them exactly.
				final int old = World.vars[84];
				final boolean old_GUIDE_RUNNING = Scene.GUIDE_RUNNING;
				final UIGreenButton confirm = new UIGreenButton("是",
						BitmapManager.getBitmap("u6_anniu20.png"),
						BitmapManager.getBitmap("u6_anniu20 _1.png"),
						BitmapManager.getBitmap("u6_anniu20.png"));
				if (EngineConstant.isSmall) {
					confirm.setTextSize(11.0F);
				} else {
					confirm.setTextSize(18.0F);
				}
				// Focus is taken off continue while the confirmation is open; the "否" handler
				// gives it back.
				mBtnContinue.setFocused(false);
				confirm.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						GoogleAnalysis.trackEventGuide("新手跳过按钮"+currentStep);
						mBtnContinue.setFocused(false);
						// The button's parent is the confirmation dialog, which is disposed before
						// the guide itself is closed.
						confirm.getParent().dispose();
						getInstance().close();
						World.currentRunScene.clearFocus();
						Scene.GUIDE_RUNNING = false;
						// The guide is then ended: the step is set to 0, the running flag is
						// cleared, vars 79 and 60 are set to 1, and only after that does
						// ClientArrAction run.
						World.vars[84] = 0; // 当前新手指引的步骤
						World.vars[79] = 1;
						World.vars[60] = 1;
						ClientArrAction.doClientArrAction();
					}
				});
				final UIGreenButton cancel = new UIGreenButton("否",
						BitmapManager.getBitmap("u6_anniu20.png"),
						BitmapManager.getBitmap("u6_anniu20 _1.png"),
						BitmapManager.getBitmap("u6_anniu20.png"));
				if (EngineConstant.isSmall) {
					cancel.setTextSize(11.0F);
				} else {
					cancel.setTextSize(18.0F);
				}
				cancel.setOnClickListener(new X6Component.OnClickListener() {

					@Override
					public void onClick() {
						mBtnContinue.setFocused(true);
						cancel.getParent().dispose();
						World.vars[84] = old; // 当前新手指引的步骤
						Scene.GUIDE_RUNNING = old_GUIDE_RUNNING;

					}
				});

				// The dialog is not stored anywhere; each of its two buttons closes it through
				// getParent().dispose().
				new UI_MsgDialog(
						"提示",
						"#FF00FF00您确认放弃获得直接晋升君主10级和丰富礼包的机会吗？#FFFFFFFF请主公三思。",
						new X6Button[] { confirm, cancel }, (byte) 0);
			}
		});

		mBtnContinue = (X6Button) mTui
				.findComponent(TuiBigGuidDialog.btn_jixu);
		mBtnContinue.setTextSize(30.0F);
		if (mBtnContinue != null)
			UIStyle.setButtonStyle(mBtnContinue, "继续", 30);

		mCStepBg = mTui
				.findComponent(TuiBigGuidDialog.biaoti);
		mCPrize1 = mTui
				.findComponent(TuiBigGuidDialog.ing_jiangli1);

		mCPrize2 = mTui
				.findComponent(TuiBigGuidDialog.ing_jiangli2);

		mCPrize3 = mTui
				.findComponent(TuiBigGuidDialog.ing_jiangli3);
		mCPrizes[0] = mCPrize1;
		mCPrizes[1] = mCPrize2;
		mCPrizes[2] = mCPrize3;
	}

	// 按提示类型的序号打开对应的界面
	private void gotoTipTarget(int tipType) {
		switch (tipType) {
		case 0:
			UIBattleFieldMain.getInstance().show();
			UIBattleFieldMain.getInstance().getmBtnField().setBlink(true);
			break;
		case 1: {
			for (int i = 0; i < World.getWorld().userProfile
					.getPlayerBuildings().size(); i++) {
				final PlayerBuilding pb = (PlayerBuilding) World
						.getWorld().userProfile.getPlayerBuildings()
						.getItemAt(i);
				// The inner break only leaves the for loop, so the forging panel opens for the
				// first building whose type id is 6. If no building matches, nothing opens.
				if (UserProfileManager.getBuildingByPlayBuildingUid(
						pb).getBuildingTypeId() == 6) {
					PlayerBuildingLogic pbl = new PlayerBuildingLogic(
							new Actor());
					pbl.setData(pb);
					UI_ForgingHousePanel.showPanel(pbl);
					UI_ForgingHousePanel.sharedUi_ForgingHousePanel()
							.setTab(3);
					break;
				}
			}
			break;
		}
		case 2: {
			
			final ItemsCollection ph = World.getWorld().userProfile.getPlayerHeros();
			// With no heroes, a message is posted instead of opening the hero screen.
			if (ph==null||ph.size()==0) {
				UI.postMsg("现在没有武将，请先到酒馆中招募");
				break;
			}
			
			UINewHero.getInstance().show();
			UINewHero.getInstance().getmBtnPeiYang().setBlink(true);
			break;
		}
		case 3:
			UIVisits.getInstance();
			UIVisits.show();
			UIVisits.getInstance().getmBtnFarm().setBlink(true);
			break;
		case 4:
			UIBattleTowerEnter.getInstance().show();
			break;
		case 5:
			new UIUnionShow().show();
			break;
		case 6:
			ShowLadderAction.doActionShowLadderAction();
			break;
		case 7:
		case 10:
			break;
		case 8:
			UIVisits.getInstance();
			UIVisits.show();
			UIVisits.getInstance().getmBtnEast().setBlink(true);
			break;
		case 9:
			UIVisits.getInstance();
			UIVisits.show();
			UIVisits.getInstance().getmBtnWest().setBlink(true);
			break;
		default:
			mTuiMgr.closeTui(root);
			instance = null;
			break;
		}
	}

	/**
	 * After close() has nulled the instance, this call builds a fresh dialog, reloading the XML
	 * and resetting every label and listener.
	 */
	public static UIBigGuidDialog getInstance() {
		if (instance == null) {
			instance = new UIBigGuidDialog();
		}
		return instance;
	}

	/**
	 * Adds the whole TUI manager as a window, replacing nothing; the dialog's contents are
	 * whatever the setters last wrote.
	 */
	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;

	}

	public X6Button getmBtnContinue() {
		return mBtnContinue;
	}

	/**
	 * Changes only the label; the continue listener stays whatever was set last.
	 */
	public void setBtnName(String btnName) {
		this.btnName = btnName;
		if (mBtnContinue != null)
			UIStyle.setButtonStyle(mBtnContinue, btnName, 30);
	}

	public void setCurrentMsg(String currentMsg) {
		this.currentMsg = currentMsg;
		mLabMsg.setText(currentMsg);
	}

	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
		// The total is fixed at 10, e.g. "3" gives "指引进程3/10".
		mLabStep.setText("指引进程" + currentStep + "/10");
	}

	public void setStepVisible(boolean isStepVisible) {
		this.isStepVisible = isStepVisible;
		mLabStep.setVisible(this.isStepVisible);
		mCStepBg.setVisible(this.isStepVisible);
	}

	/**
	 * Visibility and focus move together, so a hidden skip button never keeps focus.
	 */
	public void setVisibleQuit(boolean isVisibleQuit) {
		this.isVisibleQuit = isVisibleQuit;
		mBtnQuit.setVisible(this.isVisibleQuit);
		mBtnQuit.setFocused(this.isVisibleQuit);
	}

	/**
	 * Every slot is hidden first, so null or an empty list leaves no prize showing. A single prize
	 * goes to the middle slot, index 1. Two or three prizes fill the slots from index 0 in order,
	 * e.g. two prizes use slots 0 and 1 and leave slot 2 hidden.
	 */
	public void setmPrizes(ArrayList<UI_ItemIcon> mPrizes) {
		for (X6Component mCPrize : mCPrizes) {
			mCPrize.setVisible(false);
		}
		if (mPrizes == null || mPrizes.size() <= 0)
			return;

		if (mPrizes.size() == 1) {
			mCPrizes[1].setVisible(true);
			mCPrizes[1].removeAllChildren();
			mCPrizes[1].addChild(mPrizes.get(0));
			mPrizes.get(0).setLocation(mCPrizes[1], 0, 0, 3);
		} else {
			for (int i = 0; i < mPrizes.size(); i++) {
				mCPrizes[i].setVisible(true);
				mCPrizes[i].removeAllChildren();
				mCPrizes[i].addChild(mPrizes.get(i));
				mPrizes.get(i).setLocation(mCPrizes[i], 0, 0, 3);
			}
		}
	}

	final public void showTip(final OpenTip openTip) {
		// Skip acts as a plain close button only when no tip is queued and the tip is neither
		// GuoZhan nor XinShouBaoHu. Otherwise the dialog shows a single "确定" button.
		if (anotherTip == null
				&& !Tools.isContainInt(
						new int[] { OpenTip.GuoZhan.ordinal(),
								OpenTip.XinShouBaoHu.ordinal() },
						openTip.ordinal())) {
			mBtnQuit.setVisible(true);
			mBtnQuit.setEnable(true);
			// Replaces the skip confirmation set in the constructor. Because close() discards the
			// instance, the next dialog has the confirmation again.
			mBtnQuit.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public void onClick() {
					close();
				}
			});
			btnName = "前往";
			if (mBtnContinue != null)
			UIStyle.setButtonStyle(mBtnContinue, "前往", 30);
		} else {
			btnName = "确定";
			if (mBtnContinue != null)
			UIStyle.setButtonStyle(mBtnContinue, "确定", 30);
			mBtnQuit.setVisible(false);
			mBtnQuit.setEnable(false);
		}

		// close() runs first and nulls the instance, so getInstance() here builds a new dialog.
		// anotherTip is cleared only after that nested showTip returns, so the queued tip shows
		// with "确定". When its continue is pressed, anotherTip is null and gotoTipTarget opens its
		// screen.
		mBtnContinue.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
				if (anotherTip != null) {
					// 还有一个提示
					UIBigGuidDialog.getInstance().showTip(anotherTip);
					anotherTip = null;
				} else
					gotoTipTarget(openTip.ordinal());
			}
		});
		// The message shown is the enum constant's toString() text.
		currentMsg = openTip.toString();
		mLabMsg.setText(currentMsg);
		// Tips show no progress or prizes, so both are hidden here even if an earlier guide step
		// set them.
		isStepVisible = false;
		mLabStep.setVisible(false);
		mCStepBg.setVisible(false);

		setmPrizes(null);

		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
}
