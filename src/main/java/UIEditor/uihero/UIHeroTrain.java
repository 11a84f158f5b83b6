/*
 * Builds and drives a hero-training panel from a TUI XML layout, kept as a singleton that the
 * first getInstance call constructs. The constructor loads the layout, wires the buttons, fills
 * the hero selector and the training-slot portraits, then runs update. update refreshes the
 * selected hero's portrait and name, the unlock buttons and slot portraits, and swaps the centre
 * panel between the training-plan view and the special-training view, depending on whether the
 * selected hero's training finish time is still in the future. Button handlers check selection,
 * funds and free slots, record the level, experience progress and total hero power, then dispatch
 * actions; updateAfterAction and showPower use those recorded values as the "before" state.
 * mTuiMgr is static and shared by show and close, so show needs an earlier getInstance, and close
 * nulls the instance so the next getInstance rebuilds everything.
 */
package UIEditor.uihero;

import UIEditor.common.ArmyManager;
import UIEditor.common.HeroManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.hero.TrainHour;
import cn.belranex.common.pub.Money;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroSpecialTrainAction;
import heroAction.HeroTrainAction;
import heroAction.OpenTrainPositionAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_Scrollbar;
import ui.mainui.UI_MainUI;

public final class UIHeroTrain {

	private static UIHeroTrain instance = null;

	/**
	 * Static so the static show and close can reach the window built by the current instance.
	 */
	private static TuiManager mTuiMgr = null;

	private X6Label timeRemain;

	private X6Component mTui = null;

	private String root = TuiHeroTrain.root_jianglinxunlian;
	private String xmlPath = "Tui/tui_herotrain.xml";

	private X6Button mBtnClose = null;

	private X6Button mBtnHelp = null;

	private X6Button[] mBtnUnlock = new X6Button[2];

	private X6Button mBtnTrainStart = null;

	private X6Button mBtnTrainSpecial = null;

	private X6Label mLabName = null;

	private X6Label mLabTitle = null;

	// 解锁花费
	private X6Label mLabUnlock1 = null;
	private X6Label mLabUnlock2 = null;

	private X6Component mCurHead = null;
	private X6Image mImgHead = null;

	private X6Component[] mCHead = new X6Component[4];

	private X6Panel mPanelTrain = null;
	/**
	 * Both sub-panels are taken from their singletons at field initialisation, before the
	 * constructor body runs, so mPanelTrain can swap between them without rebuilding.
	 */
	private X6Component mTrainWay = UITrainWay.getInstance().getWindow();
	private X6Component mSpecialTrain = UISpecialTrain.getInstance().getWindow();

	// 英雄列表
	private X6Panel mHeroList = null;
	private X6Packet mHeroPacket = null;

	// 滚动条
	private X6Panel mPanelSlider = null;
	private UI_Scrollbar slider = null;

	/**
	 * Set to true for each extra slot that updatePosition finds open (index 0 for the third slot,
	 * 1 for the fourth).
	 */
	private boolean[] mTrainPosOpen = { false, false };

	private UserProfile mUp = World.getWorld().userProfile;

	private int lastLevel = 0;
	private int lastExpProgress = 0;
	/**
	 * Timestamp of the last periodic refresh done by the countdown label's onLogic; compared
	 * against the current time in milliseconds.
	 */
	private long lastFreashTime = World.currentTimeMillis();

	/**
	 * Number of open training slots, refreshed from the user profile in updatePosition; 2 until
	 * then.
	 */
	int mPositionNum = 2;

	private PlayerHero mHeroSelect = null;

	// 上一次总英雄战力
	private int lastMasterPower = 0;

	// 特训花费
	private int getSTrainCost() {
		// Needs a selected hero. The cost grows with today's count of special trainings: 0 gives
		// 1, 1 to 4 give twice the count (3 gives 6), and anything else, including a negative
		// count, gives 10.
		int Stime = mHeroSelect.getDailySTtime();

		int result = 1;

		switch (Stime) {
		case 0:
			result = 1;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			result = Stime * 2;
			break;
		default:
			result = 10;
			break;
		}

		return result;
	}

	/**
	 * 正在训练的武将列表
	 */
	private PlayerHero[] getTrainHeroList() {
		// Keeps every hero whose training finish time is later than now, in the order of the
		// player's hero list; that order decides which slot portrait each hero gets, and the
		// length is compared with mPositionNum to detect full slots.
		ArrayList list = new ArrayList();

		for (int j = 0; j < mUp.getPlayerHeros().size(); j++) {
			PlayerHero hero = (PlayerHero) mUp.getPlayerHeros().getItemAt(j);

			if (hero.getTrainFinishTime() > World.currentTimeMillis()) {
				list.add(hero);
			}
		}

		return (PlayerHero[]) list.toArray(new PlayerHero[0]);
	}

	private UIHeroTrain(PlayerHero heroSelect) {
		mTuiMgr = new TuiManager();

		// 读取xml
		try {
			// If the asset cannot be opened the error is only printed and construction carries on
			// with whatever the manager holds.
			InputStream inputStream = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		mHeroSelect = heroSelect;

		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiHeroTrain.lab_title);
		mLabTitle.setTextType(2, -7776, 0, -16777216);
		X6Component lab_wujiang_name = mTui.findComponent(TuiHeroTrain.wujiang);
		if (lab_wujiang_name != null) {
			X6Label label = (X6Label) lab_wujiang_name;
			if (label != null) {
				label.setAnchor(3);
				label.setTextType(2, -7776, -4423353, -16777216);
			}
		}
		mLabName = (X6Label) mTui.findComponent(TuiHeroTrain.lab_mingzi);
		mLabName.setText("");
		mLabUnlock1 = (X6Label) mTui.findComponent(TuiHeroTrain.Lab_dianjijiesuo1);
		mLabUnlock2 = (X6Label) mTui.findComponent(TuiHeroTrain.Lab_dianjijiesuo2);
		mLabUnlock1.setText(Sys.open_third_train_position_cost + "黄金");
		mLabUnlock2.setText(Sys.open_fourth_train_position_cost + "黄金");

		mHeroList = (X6Panel) mTui.findComponent(TuiHeroTrain.list_xuanze);
		mHeroList.removeAllChildren();

		mPanelSlider = (X6Panel) mTui.findComponent(TuiHeroTrain.silder);
		mPanelSlider.removeAllChildren();

		// 武将选择列表
		if (EngineConstant.isSmall) {
			// On small screens the packet's cell size and spacing are scaled by the TUI factors;
			// otherwise the unscaled 125x45 cells with 5-pixel gaps are used.
			mHeroPacket = new X6Packet(1, 5, 1, (int) (125 * TuiDefault.scaleX), (int) (45 * TuiDefault.scaleY),
					(int) (5 * TuiDefault.scaleX), (int) (5 * TuiDefault.scaleY));
		} else {
			mHeroPacket = new X6Packet(1, 5, 1, 125, 45, 5, 5);
		}
		mHeroList.addChild(mHeroPacket);
		mHeroPacket.setLocation(mHeroList, 0, 0, 17);

		// The scrollbar must exist before updataHeroInfo runs, because that method repositions it
		// inside mPanelSlider.
		slider = new UI_Scrollbar();
		slider.direct = 1;

		slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
		slider.setHeight(mPanelSlider.getHeight() - 5);
		slider.setLocation(mPanelSlider, 0, 0, 20);

		mPanelSlider.addChild(slider);

		mHeroPacket.setSlider(slider);

		// 训练
		mPanelTrain = (X6Panel) mTui.findComponent(TuiHeroTrain.list_xuanze1);
		mPanelTrain.removeAllChildren();
		mPanelTrain.addChild(mTrainWay);
		mTrainWay.moveToCenter();

		// Buttons are set up before the first updataHeroInfo and updateTrainPanel calls, which
		// show, hide and enable them.
		initButton();

		mCurHead = mTui.findComponent(TuiHeroTrain.ing_touxiang);

		updataHeroInfo();

		// The four slot holders are looked up before updatePosition, which indexes into this
		// array.
		mCHead[0] = mTui.findComponent(TuiHeroTrain.ing_shengji);
		mCHead[1] = mTui.findComponent(TuiHeroTrain.ing_shengji2);
		mCHead[2] = mTui.findComponent(TuiHeroTrain.ing_shengji3);
		mCHead[3] = mTui.findComponent(TuiHeroTrain.ing_shengji4);

		updatePosition();

		initHeroList();

		update();
	}

	public static void close() {
		// Goes back to the new-hero panel unless the flag was cleared or a guide is running; the
		// flag is set to true again at the end, so clearing it only affects one close.
		if (UINewHero.needBackToMainPanel && !Scene.GUIDE_RUNNING) {
			UINewHero.getInstance().show();
		}
		mTuiMgr.clear();

		UISpecialTrain.getInstance().close();
		UITrainWay.getInstance().close();
		instance = null;

		UINewHero.needBackToMainPanel = true;
	}

	public static UIHeroTrain getInstance() {
		if (instance == null) {
			instance = new UIHeroTrain(null);
		}
		return instance;
	}

	/**
	 * The hero argument is used only when no instance exists yet; an existing panel keeps its
	 * current selection.
	 */
	public static UIHeroTrain getInstance(PlayerHero heroSelect) {
		if (instance == null) {
			instance = new UIHeroTrain(heroSelect);
		}
		return instance;
	}

	private void initButton() {
		mBtnClose = (X6Button) mTui.findComponent(TuiHeroTrain.btn_guanbi);
		mBtnClose.setName("训练面板_关闭");
		mBtnHelp = (X6Button) mTui.findComponent(TuiHeroTrain.btn_bangzhu);
		mBtnTrainStart = (X6Button) mTui.findComponent(TuiHeroTrain.btn_kuaishixunlian);
		mBtnUnlock[0] = (X6Button) mTui.findComponent(TuiHeroTrain.btn_suo1);
		mBtnUnlock[1] = (X6Button) mTui.findComponent(TuiHeroTrain.btn_suo2);

		if (mBtnTrainStart != null) {
			UIStyle.setButtonStyle(mBtnTrainStart, "开始训练", 30);
		}
		mBtnTrainStart.setName("训练面板_开始训练");
		mBtnTrainStart.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				TrainHour trainHour = UITrainWay.getInstance().getTrainHour();

				// Checks run in order: selection, gold or yuanbao against the plan's cost at the
				// hero's level, then free slots. The yuanbao shortfall also opens the recharge
				// panel.
				if (mHeroSelect == null) {
					UI.postMsg("请先选择武将");
				} else if (trainHour.getMoneyType() == Money.Gold.ordinal()
						&& mUp.getGold() < trainHour.getCost(mHeroSelect.getLevel())) {
					UI.postMsg("主公，用于武将训练的资金不足，请立即征税");
				} else if (trainHour.getMoneyType() == Money.Yuanbao.ordinal()
						&& mUp.getYuanbao() < trainHour.getCost(mHeroSelect.getLevel())) {
					UI.postMsg("黄金不足，请充值");
					UI_MainUI.getmainUI().showRechangePanel();
				} else if (mPositionNum == getTrainHeroList().length) {
					UI.postMsg("训练位已满，请开启更多训练位才可同时训练更多武将");
				} else {
					// Power, level and progress are captured before the action is sent so
					// showPower and updateAfterAction can compare against them once the result
					// arrives.
					lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(),
							true);
					String infoText = "选择训练方案为：" + trainHour.getHour() + "小时"
							+ trainHour.getCost(mHeroSelect.getLevel()) + "钱币";
					lastLevel = mHeroSelect.getLevel();
					lastExpProgress = HeroManager.getExpProgress(mHeroSelect);

					HeroTrainAction.doHeroTrainAction(mHeroSelect.getUid(), trainHour);

					GoogleAnalysis.trackEvent("武将", "训练", "训练按钮", 1);
				}
			}
		});

		Bitmap bmp;
		bmp = BitmapManager.getBitmap("u6_anniu3_1.png");
		// The special-training button is built in code and placed at the start button's position;
		// updateTrainPanel shows only one of the two at a time.
		mBtnTrainSpecial = new X6Button(bmp, BitmapManager.getBitmap("u6_anniu3_2.png"), BitmapManager
				.getBitmap("u6_anniu3_1.png"));
		mBtnTrainSpecial.setText("特训");
		mBtnTrainSpecial.setTextSize(30 * TuiDefault.scaleText);
		int width = (int) (bmp.getWidth() * TuiDefault.scaleX);
		int height = (int) (bmp.getHeight() * TuiDefault.scaleY);
		mBtnTrainSpecial.setSize(width, height);
		mTui.addChild(mBtnTrainSpecial);
		mBtnTrainSpecial.setLocation(mBtnTrainStart.getLeft(), mBtnTrainStart.getTop());

		mBtnTrainSpecial.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// A second request is refused while the special-training progress animation is
				// still running.
				if (UISpecialTrain.getInstance().isRunProgress()) {
					UI.postMsg("正在特训，请稍后……");
				} else if (mHeroSelect == null) {
					UI.postMsg("请先选择武将");
				} else if (mUp.getYuanbao() < getSTrainCost()) {
					UI.postMsg("黄金不足，请充值");
					UI_MainUI.getmainUI().showRechangePanel();
				} else {
					lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(),
							true);
					lastLevel = mHeroSelect.getLevel();
					lastExpProgress = HeroManager.getExpProgress(mHeroSelect);

					HeroSpecialTrainAction.doHeroSpecialTrainAction(mHeroSelect.getUid());

					GoogleAnalysis.trackEvent("武将", "训练", "特训按钮", 1);
				}
			}
		});
		for (int i = 0; i < mBtnUnlock.length; i++) {
			final int index = i;
			mBtnUnlock[i].setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public void onClick() {
					// Fewer than 3 open slots means the next purchase is the third slot, so its
					// price is used; otherwise the fourth slot's price. Both buttons share this
					// rule, whichever index was tapped.
					int cost = (mPositionNum < 3) ? Sys.open_third_train_position_cost
							: Sys.open_fourth_train_position_cost;
					if (mUp.getYuanbao() < cost) {
						UI.postMsg("黄金不足，请充值");
						UI_MainUI.getmainUI().showRechangePanel();
					} else {
						GoogleAnalysis.trackEvent("武将", "训练", "解锁按钮" + index, 1);
						OpenTrainPositionAction.doOpenTrainPositionAction();
					}
				}
			});
		}
		// The fourth-slot button starts disabled and grey; updatePosition enables it once at least
		// three slots are open.
		mBtnUnlock[1].setEnable(false);
		mBtnUnlock[1].setGray(true);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[39]);
			}
		});

	}

	private void initHeroList() {

		mHeroPacket.removeAllChildren();

		if (mHeroSelect == null) {
			// With no hero passed in, the first hero in the player's list becomes the selection.
			mHeroSelect = (PlayerHero) mUp.getPlayerHeros().getItemAt(0);
		}

		for (int i = 0; i < mUp.getPlayerHeros().size(); i++) {
			PlayerHero hero = (PlayerHero) mUp.getPlayerHeros().getItemAt(i);

			X6CapsuleLabel label = new X6CapsuleLabel(BitmapManager.getBitmap("u6_anniu005.png"), 8);
			label.setOnPressImg(BitmapManager.getBitmap("u6_anniu005_1.png"));

			if (EngineConstant.isSmall) {
				label.setWidth(83);
				label.setHeight(28);
			} else {
				label.setWidth(125);
				label.setHeight(42);
			}
			label.setBorder();
			label.setText(hero.getName());
			label.setTextSize(24 * TuiDefault.scaleText);
			label.setForeground(UIConfig.getHeroNameColor(hero.getIsFamous()));
			label.setAnchor(3);

			mHeroPacket.addChild(label);

			if (hero.getUid().equals(mHeroSelect.getUid())) {
				label.setSelect(true);
			}
			// The index is captured, and the hero is looked up again from the list when the label
			// is released.
			final int cur = i;
			label.addListener(new ActionAdapter() {
				@Override
				protected void onReleased(MotionEvent event) {
					super.onReleased(event);
					mHeroSelect = (PlayerHero) mUp.getPlayerHeros().getItemAt(cur);
					UISpecialTrain.getInstance().stopAnim();
					update();
				}
			});
		}

		updateTrainPanel();
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	private void updataHeroInfo() {

		// Does nothing without a selection. The portrait image is recreated on every call and
		// replaces the old children of mCurHead.
		if (mHeroSelect != null) {
			String name = mHeroSelect.getName();
			Bitmap heroIcon = BitmapManager.getBitmap("u6_touxiang" + mHeroSelect.getIcon() + ".png");
			mImgHead = new X6Image(heroIcon);
			mCurHead.removeAllChildren();
			mCurHead.addChild(mImgHead);
			mImgHead.moveToCenter();

			mLabName.setText(name);
			int color = UIConfig.getHeroNameColor(mHeroSelect.getIsFamous());
			mLabName.setForeground(color);
			mLabName.setAnchor(3);
			slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
			slider.setHeight(mPanelSlider.getHeight() - 5);
			slider.setLocation(mPanelSlider, 0, 0, 20);
		}

	}

	private void updatePosition() {
		mPositionNum = mUp.getTrainPosition();

		// Cases fall through on purpose: 4 open slots also run the 3-slot branch, so both unlock
		// buttons are disposed and both cost labels hidden, while 3 slots only remove the first
		// button and enable the second.
		switch (mPositionNum) {
		case 4:
			// 两个都开启了
			mBtnUnlock[1].dispose();
			mTrainPosOpen[1] = true;
			mLabUnlock2.setVisible(false);
		case 3:
			mTrainPosOpen[0] = true;
			// 三个训练位开启,第一个就不用再买了
			mBtnUnlock[0].dispose();
			mLabUnlock1.setVisible(false);
			mBtnUnlock[1].setEnable(true);
			mBtnUnlock[1].setGray(false);
		case 2:
		default:
			// 2个开启啊
			break;
		}

		final PlayerHero[] trainHeroes = getTrainHeroList();

		// Only the holders of open slots are cleared. Training heroes then fill holders 0, 1, … in
		// list order, each portrait selecting its hero when touched.
		for (int i = 0; i < mPositionNum; i++) {
			mCHead[i].removeAllChildren();
		}

		for (int i = 0; i < trainHeroes.length; i++) {
			Bitmap heroIcon = BitmapManager.getBitmap("u6_touxiang" + trainHeroes[i].getIcon() + ".png");
			X6Image image = new X6Image(heroIcon);
			mCHead[i].addChild(image);
			image.moveToCenter();
			// Listeners are removed from the slot holder; the touch handler is attached to the new
			// portrait image instead.
			mCHead[i].removeAllListener();

			final int index = i;
			image.addListener(new ActionAdapter() {

				@Override
				public void onTouch(MotionEvent event) {
					mHeroSelect = trainHeroes[index];
					UISpecialTrain.getInstance().stopAnim();
					update();
				}
			});

		}
	}

	long count = 0L;

	private void updateTrainPanel() {
		if (mHeroSelect == null) {
			UI.postMsg("现在没有武将，请先到酒馆中招募");
		} else {
			// A hero whose finish time is still ahead gets the special-training view and button;
			// any other hero gets the training-plan view and start button.
			if (mHeroSelect.getTrainFinishTime() > World.currentTimeMillis()) {
				// 武将正在训练，显示特训面板
				mPanelTrain.removeAllChildren();
				mPanelTrain.addChild(mSpecialTrain);
				mSpecialTrain.moveToCenter();

				mBtnTrainSpecial.setEnable(true);
				mBtnTrainSpecial.setVisible(true);

				mBtnTrainStart.setEnable(false);
				mBtnTrainStart.setVisible(false);
				mBtnTrainSpecial.setAlwaysOnTop(true);

				final UISpecialTrain st = UISpecialTrain.getInstance();

				// The countdown label is created only once and kept in the special-training panel.
				if (null == timeRemain) {

					timeRemain = new X6Label(" ", 0) {

						@Override
						public void onLogic() {
							// Each logic tick pushes the remaining-time text. A full update runs
							// at most about once per second: with lastFreashTime at 5000, a tick
							// at 5800 does nothing and one at 6001 refreshes, which can also
							// switch the view after training ends.
							st.setTime(World.getRestTimeFormate(mHeroSelect.getTrainFinishTime()));
							if (lastFreashTime + 1000 < World.currentTimeMillis()) {
								lastFreashTime = World.currentTimeMillis();
								update();
								String countText = "Count:" + (count++);
							}
						}
					};
					timeRemain.setName("daojishi");
					timeRemain.setForeground(0);

					mSpecialTrain.addChild(timeRemain);
				}

				// Cost, level and experience progress are refreshed on each call, so a new
				// selection or a finished action shows current values.
				st.setCost(getSTrainCost() + "");
				// 等级显示
				st.setLevel(mHeroSelect.getLevel() + "");
				// 经验显示
				st.setProgress(HeroManager.getExpProgress(mHeroSelect));
			} else {
				// 可以进行指定训练或者训练
				mPanelTrain.removeAllChildren();
				mPanelTrain.addChild(mTrainWay);
				// The plan view is given the hero's level, which the plans use to price their
				// cost.
				UITrainWay.getInstance().setHeroLevel(mHeroSelect.getLevel());

				mBtnTrainSpecial.setEnable(false);
				mBtnTrainSpecial.setVisible(false);

				mBtnTrainStart.setEnable(true);
				mBtnTrainStart.setVisible(true);
				mBtnTrainStart.setAlwaysOnTop(true);

			}
		}
	}

	public void showPower() {
		// The power gain is shown only when total hero power is above the value stored before the
		// last train or special-train action.
		int lastPower = lastMasterPower;
		int p = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
		if (p > lastPower) {
			PowerShow.getInstance().show(lastPower, p);
		}
	}

	public void update() {
		updataHeroInfo();
		updatePosition();
		updateTrainPanel();
	}

	public void updateAfterAction() {
		//升级效果
		UISpecialTrain.getInstance().setProgress(lastLevel, mHeroSelect.getLevel(), lastExpProgress,
				HeroManager.getExpProgress(mHeroSelect));
		lastLevel = mHeroSelect.getLevel();
		lastExpProgress = HeroManager.getExpProgress(mHeroSelect);
		updataHeroInfo();
		updatePosition();
		updateTrainPanel();
	}
}
