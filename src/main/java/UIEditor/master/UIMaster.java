/*
 * Builds and runs the lord's attribute panel. A lazily created singleton loads a TUI layout from
 * the assets, finds its buttons and labels, and wires their click handlers. initData copies the
 * player profile into fields: level, hero power, experience percentage, position experience still
 * needed, power and polity with inlay bonuses, free points and reset-item counts. show adds the
 * window and calls updata, which writes those fields into the labels. Plus and minus buttons only
 * move points between mAP and the pending additions; the OK button is the one that sends them, and
 * closing clears the singleton so the next getInstance rebuilds everything.
 */
package UIEditor.master;

import UIEditor.common.ArmyManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UIHeroEqu;
import UIEditor.uihero.UIHeroTrain;
import UIEditor.uihero.UINewHero;

import android.graphics.Bitmap;

import cn.belranex.common.pub.PubConfig;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import masteraction.AssignPointAndInlayAction;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.itemspec.cn.x6game.gamedesign.item.BuildingInlay;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.loginnew.component.UI_RoleAccountRename;
import ui.mainui.UI_ResetPowerOrPolity;

public final class UIMaster {
	/**
	 * Set back to null by the close handler, so a getInstance call after closing reloads the XML
	 * and takes a fresh profile snapshot.
	 */
	private static UIMaster instance = null;
	/**
	 * Static, but each constructor call replaces it with a new manager.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String tuiDatafile = "jz_junzhu.xml";
	private String root;

	private X6Button mBclose;
	private X6Button mBok;
	private X6Button mBwuliplus;
	private X6Button mBwuliminus;
	private X6Button mBpoliticsplus;
	private X6Button mBpoliticsminus;
	private X6Button mBtrain;
	private X6Button mBreview;
	private X6Button mBstrategy;
	private X6Button mBlevy;

	private X6Label mLlevel;
	private X6Label mLpower;
	private X6Label mLalliance;
	private X6Label mLexecution;
	private X6Label mLwuli;
	private X6Label mLpolitics;
	private X6Label mLap;
	private X6Label mLwuliplus;
	private X6Label mLresouseplus;
	private X6Panel mPmasterHead;
	private X6Label mLmasterHeadIcon;
	private X6Label mLmasterVipIcon;
	private X6Label mLmasterName;

	private X6Button mBtnHelp;

	private X6Label mLPosition;
	/**
	 * Hero power baseline for the gain animation: updata shows it only when current power exceeds
	 * this value, then raises the baseline, so each gain plays once.
	 */
	private int lastMasterPower = 0;

	private int mLevel;
	private int mPwoer;
	/**
	 * Points the player has assigned in this panel but not yet sent; initData resets both to 0.
	 */
	private int mAddWuli;
	private int mAddPolitics;
	private String mMasterExp;
	/**
	 * Position experience still missing for the next position, or 0 at the top position.
	 */
	private int mExecution;
	private int mWuli;
	private int mPolitics;
	/**
	 * Base value plus inlay bonuses, shown with a percent sign next to the base stat.
	 */
	private int mWuliplus;
	private int mPoliticsplus;

	/**
	 * Free points left after subtracting the pending additions; starts from the profile's
	 * attribute points.
	 */
	private int mAP;
	private UserProfileManager upm;

	private Bitmap imgHead;
	private Bitmap imgVip;
	private String masterName;
	private UserProfile up = null;

	/**
	 * Owned counts of the reset items, read only in initData and used by the minus handlers.
	 */
	private int powerBookNum;

	private int polityBookNum;

	public static UIMaster getInstance() {
		if (instance == null) {
			instance = new UIMaster();
		}
		return instance;
	}

	/**
	 * Returns the current panel without creating one, so it is null before the first getInstance
	 * and after closing.
	 */
	public static UIMaster getRealInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}

	private UIMaster() {
		upm = World.getWorld().userProfileManager;
		up = World.getWorld().userProfile;
		this.root = TuiMaster.root_junzhu;
		mTuiMgr = new TuiManager();
		boolean success_xml = false;
		InputStream is_xml = null;
		// If opening the asset throws, is_xml stays null and success_xml stays false, so both
		// messages below print and construction goes on.
		try {
			is_xml = GameActivity.instance.getAssets().open(
					"Tui/" + tuiDatafile);
			success_xml = mTuiMgr.loadTuiXml(is_xml);
			is_xml.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		if (is_xml == null) {
			System.out.println(tuiDatafile + " 文件未找到");
		}
		if (!success_xml) {
			System.out.println(tuiDatafile + "没能初始化成功");
		}
		// Taken before the first updata, so the first show compares against power at construction
		// time.
		lastMasterPower = ArmyManager.getMasterPower();
		initData();
		// showTui must come after loadTuiXml; the lookups below search its result by the ids in
		// TuiMaster.
		mTui = mTuiMgr.showTui(root);
		mBclose = (X6Button) mTui.findComponent(TuiMaster.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiMaster.btn_bangzhu);
		mBok = (X6Button) mTui.findComponent(TuiMaster.btn_queding);
		mBtrain = (X6Button) mTui.findComponent(TuiMaster.btn_wujiangxunlian);
		mBreview = (X6Button) mTui.findComponent(TuiMaster.btn_wujiangchakan);
		mBlevy = (X6Button) mTui.findComponent(TuiMaster.btn_junzhuzhengshui);
		mBstrategy = (X6Button) mTui.findComponent(TuiMaster.btn_junzhucelue);
		mBwuliplus = (X6Button) mTui.findComponent(TuiMaster.btn_jiahao_1);
		mBwuliminus = (X6Button) mTui.findComponent(TuiMaster.btn_jianhao_1);
		mBpoliticsplus = (X6Button) mTui.findComponent(TuiMaster.btn_jiahao_2);
		mBpoliticsminus = (X6Button) mTui
				.findComponent(TuiMaster.btn_jianhao_2);
		X6Label lLabel = (X6Label) mTui.findComponent(TuiMaster.lab_title);
		// The title label is optional in the layout, so styling is skipped when it is missing.
		if (lLabel != null) {
			lLabel.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
		mLlevel = (X6Label) mTui.findComponent(TuiMaster.lab_dengji);
		mLpower = (X6Label) mTui.findComponent(TuiMaster.lab_zhanli);
		mLalliance = (X6Label) mTui.findComponent(TuiMaster.lab_lianmeng_1);
		mLexecution = (X6Label) mTui.findComponent(TuiMaster.lab_gongxun);
		mLwuli = (X6Label) mTui.findComponent(TuiMaster.lab_wuli);
		mLpolitics = (X6Label) mTui.findComponent(TuiMaster.lab_zhengzhi);
		mLap = (X6Label) mTui.findComponent(TuiMaster.lab_dianshu);
		mLwuliplus = (X6Label) mTui.findComponent(TuiMaster.lab_wulijiacheng);
		mLresouseplus = (X6Label) mTui
				.findComponent(TuiMaster.lab_ziyuanzengchan);
		mPmasterHead = (X6Panel) mTui.findComponent(TuiMaster.ing_wujiang);
		// The head and VIP icon labels are not in the layout; updata puts them into the head
		// panel.
		mLmasterHeadIcon = new X6Label();
		mLmasterVipIcon = new X6Label();
		mLmasterName = (X6Label) mTui
				.findComponent(TuiMaster.lab_wujiangmingcheng);

		mLPosition = (X6Label) mTui.findComponent(TuiMaster.lab_guanxian);

		mBclose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[12]);
			}
		});

		// Moves one free point into pending polity. The bonus label shows mPoliticsplus plus the
		// pending points, e.g. 12 and 3 give "+ 15%".
		mBpoliticsplus.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				up = World.getWorld().userProfile;
				if (mAP > 0) {
					mAddPolitics += 1;
					mAP -= 1;
					mLresouseplus.setText("+ " + (mPoliticsplus + mAddPolitics)
							+ "%");
					mLpolitics.setText(mPolitics + mAddPolitics + "");
					mLap.setText(mAP + "");
				} else {
					UI.postMsg("已经没有可分配点数了");
				}
			}
		});
		// Gives back pending polity points first. With none pending and mPoliticsplus above zero,
		// it opens the reset confirmation (type 1) when reset items are owned, or else offers to
		// buy one.
		mBpoliticsminus.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				up = World.getWorld().userProfile;
				if (mAddPolitics > 0) {
					mAddPolitics--;
					mAP++;
					mLresouseplus.setText("+ " + (mPoliticsplus + mAddPolitics)
							+ "%");
					mLpolitics.setText(mPolitics + mAddPolitics + "");
					mLap.setText(mAP + "");
				} else if (mPoliticsplus > 0) {

					if (polityBookNum > 0) {
						// 显示洗点确认面板
						UI_ResetPowerOrPolity.showPanel(
								1, up.getPolity(),
								polityBookNum);
					} else {// 提示购买洗点卡
						UI_AskAutoBuyItemPanel.showPanel("没有政治洗点卡，是否购买？",
								EngineConstant.SCREEN_WIDTH / 3,
								(Item) UserProfileManager.getItemSpec("ExpendItem-8"));
					}
				} else {
					UI.postMsg("没有点可洗");
				}
			}
		});
		// Same as the polity plus handler, but for power and its bonus label.
		mBwuliplus.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				up = World.getWorld().userProfile;
				if (mAP > 0) {
					mAddWuli += 1;
					mAP -= 1;
					mLwuliplus
							.setText("+ " + (mWuliplus + mAddWuli) + "%");
					mLwuli.setText((mWuli + mAddWuli) + "");
					mLap.setText(mAP + "");
				} else {
					UI.postMsg("已经没有可分配点数了");
				}
			}
		});
		// Power counterpart of the polity minus handler, using reset type 0 and its own item spec.
		mBwuliminus.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				up = World.getWorld().userProfile;
				if (mAddWuli > 0) {
					mAddWuli--;
					mAP++;
					mLwuliplus
							.setText("+ " + (mWuliplus + mAddWuli) + "%");
					mLwuli.setText(mWuli + mAddWuli + "");
					mLap.setText(mAP + "");
				} else if (mWuliplus > 0) {

					if (powerBookNum > 0) {
						// 显示洗点确认面板
						UI_ResetPowerOrPolity.showPanel(
								0, up.getPower(),
								powerBookNum);
					} else {// 提示购买洗点卡
						UI_AskAutoBuyItemPanel.showPanel("没有武力洗点卡，是否购买？",
								EngineConstant.SCREEN_WIDTH / 3,
								(Item) UserProfileManager.getItemSpec("ExpendItem-7"));
					}
				} else {
					UI.postMsg("没有点可洗");
				}
			}
		});
		// Sends the pending additions. The fields stay unchanged here, so they only refresh when
		// initData runs again.
		mBok.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				AssignPointAndInlayAction.doAssignPointAndInlayAction(mAddWuli,
						mAddPolitics, null);
			}
		});
		// Needs at least one hero; needBackToMainPanel is cleared before the training panel opens.
		mBtrain.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				if (World.getWorld().userProfile.getPlayerHeros().size() <= 0) {
					UI.postMsg("现在没有武将，请先到酒馆中招募");
					return;
				}
				UINewHero.needBackToMainPanel = false;
				UIHeroTrain.getInstance();
				UIHeroTrain.show();
				GoogleAnalysis.trackEventUserPanel("武将训练");
			}
		});
		// Opens the levy panel and records the event; no hero check is needed here.
		mBlevy.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UILevy.getInstance().show();
				GoogleAnalysis.trackEventUserPanel("君主征税");
			}
		});
		// Same hero check as training, then opens the hero equipment view.
		mBreview.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				if (World.getWorld().userProfile.getPlayerHeros().size() <= 0) {
					UI.postMsg("现在没有武将，请先到酒馆中招募");
					return;
				}
				UINewHero.needBackToMainPanel = false;
				UIHeroEqu.getInstance().show();
				GoogleAnalysis.trackEventUserPanel("武将查看");
			}
		});
		mBstrategy.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UIStrategy.getInstance().show();
				GoogleAnalysis.trackEventUserPanel("君主策略");
			}
		});
	}

	/**
	 * Rebuilds the snapshot from the current profile; also clears pending points, so unsent
	 * assignments are dropped.
	 */
	public final void initData() {
		up = World.getWorld().userProfile;
		upm = World.getWorld().userProfileManager;
		this.imgHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[up
				.getIcon()]);
		imgVip = UI.getVip(up.getVip());
		this.masterName = up.getName();
		mAddWuli = mAddPolitics = 0;
		mLevel = up.getLevel();
		mPwoer = ArmyManager.getHeroPower(
				World.getWorld().userProfileManager.getPlayerHeros(), true);
		// 君主经验百分比
		if (up.getLevel() == 100) {
			mMasterExp = ""
					+ (int) ((float) up.getExp() /
							(float) UserProfileManager.getExpSet(1, up
									.getLevel()).getExp() * 100f) + "%";
		} else {
			mMasterExp = ""
					+ ((int) ((float) up.getExp() /
							(float) UserProfileManager.getExpSet(1, up
									.getLevel()).getExp() * 100f) == 1 ? 0 : (int) ((float) up
							.getExp()
							/ (float) UserProfileManager.getExpSet(1,
									up.getLevel()).getExp() * 100f))
					+ "%";
		}
		mExecution = up.getPositionExp();
		// Below the top position, the result is the next position's ExpSet threshold minus current
		// exp. For example, position 3 with a threshold of 2000 and exp 1200 gives 800.
		if (up.getPosition() < PubConfig.PLAYER_MAX_POSITION) {
			mExecution = ((ExpSet) UserProfileManager
					.getItemSpec("ExpSet-5-" + (up.getPosition() + 1)))
					.getExp()
					- mExecution;
		} else {
			mExecution = 0;
		}
		mWuli = up.getPower();
		mPolitics = up.getPolity();
		mAP = up.getAttrPoint();// 可分配点数
		ItemsCollection itemCol = up.getPlayerBuildings();
		int len = itemCol.size();
		// Bonuses start from the base stats; each building inlay with effect id 1 adds its power
		// and polity. For example, power 20 with two inlays of 5 gives 30.
		mWuliplus = mWuli;
		mPoliticsplus = mPolitics;
		PlayerBuilding visItem = null;
		for (int i = 0; i < len; i++) {
			visItem = (PlayerBuilding) itemCol.getItemAt(i);
			BuildingInlay inlay = UserProfileManager.getBuildingInlay(visItem);
			if (inlay != null) {
				if (inlay.getEffectId() == 1) {
					mWuliplus += inlay.getPower();
					mPoliticsplus += inlay.getPolity();
				}
			}
		}
		powerBookNum = upm.getPlayerItemNum("ExpendItem-7");
		polityBookNum = upm.getPlayerItemNum("ExpendItem-8");
	}

	/**
	 * The window must be added before updata fills it.
	 */
	public final void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		updata();
	}

	/**
	 * Pushes the snapshot into the labels. It shows base values, not pending ones, which matches
	 * right after initData because pending is then 0.
	 */
	public final void updata() {
		// Recomputed from the heroes each call; only this call drives the gain animation, while
		// mPwoer keeps the initData value.
		int hPower = ArmyManager.getHeroPower(
				World.getWorld().userProfileManager.getPlayerHeros(), true);
		if (hPower > lastMasterPower) {
			PowerShow.getInstance().show(lastMasterPower, hPower);
			lastMasterPower = hPower;
		}
		mLmasterHeadIcon.setBitmap(imgHead);
		mLmasterHeadIcon.packWithBitmap();
		mPmasterHead.addChild(mLmasterHeadIcon);
		// Both icons share the head panel's origin with anchor 3, so the VIP icon overlays the
		// head.
		mLmasterHeadIcon.setLocation(mPmasterHead, 0, 0, 3);
		if (imgVip != null) {
			mLmasterVipIcon.setBitmap(imgVip);

			// Small screens stretch the VIP icon to the head panel's size; otherwise it keeps its
			// bitmap size.
			if (EngineConstant.isSmall) {
				mLmasterVipIcon.setSize(mPmasterHead.getWidth(),
						mPmasterHead.getHeight());
			} else {
				mLmasterVipIcon.packWithBitmap();
			}

			mPmasterHead.addChild(mLmasterVipIcon);
			mLmasterVipIcon.setLocation(mPmasterHead, 0, 0, 3);
		}
		mLmasterName.setText(masterName);
		mLmasterName.setTextSize(24 * TuiDefault.scaleText);
		mLmasterName.setMultiLine(false);
		mLmasterName.setAnchor(3);

		mLPosition.setText(World.getWorld().userProfile.getPositionName());

		// Buttons may be absent from the layout, so each one is styled only when it was found.
		if (mBok != null) {
			UIStyle.setButtonStyle(mBok, "确定", 30);
		}
		if (mBtrain != null) {
			UIStyle.setButtonStyle(mBtrain, "武将训练", 30);
		}
		if (mBlevy != null) {
			UIStyle.setButtonStyle(mBlevy, "君主征税", 30);
		}
		if (mBreview != null) {
			UIStyle.setButtonStyle(mBreview, "武将查看", 30);
		}
		if (mBstrategy != null) {
			UIStyle.setButtonStyle(mBstrategy, "君主策略", 30);
		}

		mLlevel.setText(mLevel + "");
		mLpower.setText(mPwoer + "");
		mLalliance.setText(mMasterExp);
		mLexecution.setText(mExecution + "");
		mLwuli.setText(mWuli + "");
		mLpolitics.setText(mPolitics + "");
		mLap.setText(mAP + "");
		mLwuliplus.setText("+ " + mWuliplus + "%");
		mLresouseplus.setText("+ " + mPoliticsplus + "%");
	}
}
