/*
 * Builds the first-recharge reward window as a lazily created singleton. The constructor loads the
 * layout XML from assets into the static TuiManager, parses the configured reward string into up
 * to three id/count pairs, fills the labels and icons, and wires the buttons. show() is static and
 * adds that static manager, so getInstance() must run first. close() closes the root and clears
 * the instance, so the next getInstance() rebuilds everything from current data. needShow()
 * decides visibility from the reward string and the "first_charge" profile.
 */
package UIEditor.prize;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import cn.belranex.common.activity.ActivityConfig;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import prize.RequestPrizeAction;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.mainui.UI_MainUI;

/**
 * 首冲界面
 */
public final class UIFirstCharge {
	private static UIFirstCharge instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiFirstCharge.root_shouchong;
	private String xmlPath = "Tui/tui_firstCharge.xml";

	private final int PRIZE_NUM = 3;// 奖品数量
	private X6Button mBtnClose = null;// 关闭
	private X6Button mBtnHelp = null;// 帮助
	private X6Button mBtnCharge = null;// 充值按钮
	private X6Button mBtnReceive = null;// 领取

	private X6Label mLabTitle = null;
	private X6Label mLabIntro = null;
	private X6Label[] mLabNames = new X6Label[3];

	private X6Panel[] mPIcons = new X6Panel[3]; // 奖品的容器
	/**
	 * Each row holds {spec id, count}; rows stay null when the configured string has fewer than
	 * three entries.
	 */
	private String[][] mPrizes = new String[3][2];

	private UIFirstCharge() {
		mTuiMgr = new TuiManager();
		try {
			InputStream ipt = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(ipt);
			ipt.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		// The order matters: initImage reads mPrizes filled by initData and overwrites the name
		// labels that initLable creates, so it must run last.
		initData();
		initLable();

		mBtnClose = (X6Button) mTui.findComponent(TuiFirstCharge.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiFirstCharge.btn_bangzhu);
		mBtnCharge = (X6Button) mTui
				.findComponent(TuiFirstCharge.btn_chongzhi);
		mBtnReceive = (X6Button) mTui.findComponent(TuiFirstCharge.btn_lingqu);
		if (mBtnCharge != null) {
			UIStyle.setButtonStyle(mBtnCharge, "立刻充值", 30);
		}
		if (mBtnReceive != null) {
			UIStyle.setButtonStyle(mBtnReceive, "领取奖励", 30);
		}
		// Receiving stays disabled and grayed while the profile's RMB amount is zero or below;
		// otherwise the button keeps its enabled state from the layout.
		if (World.getWorld().userProfile.getRmbAmount() <= 0) {
			mBtnReceive.setEnable(false);
			mBtnReceive.setGray(true);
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
				UI.postMsg("这是帮助按钮");
			}
		});

		mBtnCharge.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UI_MainUI.showRechangePanel();
				close();
			}
		});
		mBtnReceive.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// The prize request is sent and the window closes at once, without waiting for a
				// reply.
				RequestPrizeAction.doRequestPrizeAction(ActivityConfig.PRIZE_TYPE_FIRST_CHARGE);
				close();
			}
		});
		initImage();
	}

	public static UIFirstCharge getInstance() {
		if (instance == null)
			instance = new UIFirstCharge();
		return instance;
	}

	private void initData() {
		String str = Sys.firstTimeChargeReturnItem;
		if (!StringUtils.isNullOrEmpty(str)) {
			// Entries are split on '|' and each on '@'. For example, "A@2|B@1" gives rows {A,2}
			// and {B,1}, while row 2 stays null. Entries beyond the third are ignored by the
			// bounds check below.
			String[] arrs = str.split("\\|");

			for (int i = 0; i < arrs.length; i++) {
				String[] temps = arrs[i].split("\\@");
				if (i < mPrizes.length) {
					mPrizes[i][0] = temps[0];// 表ID
					mPrizes[i][1] = temps[1];// 数量
				}
			}
		}
	}

	private void initImage() {
		for (int i = 0; i < mPIcons.length; i++) {
			mPIcons[i] = (X6Panel) mTui.findComponent("shouchong_jl_"
					+ (i + 1));
			// A null row leaves that slot without an icon and with the placeholder name "神秘礼包".
			if (!StringUtils.isNullOrEmpty(mPrizes[i][0])) {// 奖品不为空
				// Ids starting with "HeroName" resolve to hero specs, whose portrait bitmap is
				// built as "u6_touxiang" + icon + ".png". Any other id is treated as an Item whose
				// icon is used as the bitmap name directly.
				if (mPrizes[i][0].startsWith("HeroName")) {
					HeroName hs = (HeroName) UserProfileManager
							.getItemSpec(mPrizes[i][0]);
					X6Image i1 = new X6Image(BitmapManager.getBitmap("u6_touxiang"
							+ hs.getIcon() + ".png"));
					// The icon is 30 scaled pixels smaller than its panel in each dimension. For
					// example, a 120x120 panel at scale 1.0 gives a 90x90 icon.
					i1.setSize(mPIcons[i].getWidth()-(int)(30*TuiDefault.scaleX), mPIcons[i].getHeight()-(int)(30*TuiDefault.scaleY));
					mPIcons[i].addChild(i1);
					i1.setLocation(mPIcons[i], 0, 0, 3);
					mLabNames[i].setText(hs.getName());
				} else {
					Item it = (Item) UserProfileManager
							.getItemSpec(mPrizes[i][0]);
					X6Image i1 = new X6Image(BitmapManager.getBitmap(it
							.getIcon()));
					i1.setSize(mPIcons[i].getWidth()-(int)(30*TuiDefault.scaleX), mPIcons[i].getHeight()-(int)(30*TuiDefault.scaleY));
					mPIcons[i].addChild(i1);
					i1.setLocation(mPIcons[i], 0, 0, 3);
					String name = it.getName();
					// Item names are cut before the first full-width '（', so "X（Y）" is shown as
					// "X".
					if (name.contains("（")) {
						name = name.substring(0, name.indexOf("（"));
					}
					mLabNames[i].setText(name);
				}
			}
		}
	}

	private void initLable() {
		mLabIntro = (X6Label) mTui.findComponent(TuiFirstCharge.lab_shuoming);
		mLabIntro.setForeground(0xFF000000);
		mLabIntro.setText(Sys.firstChargeIntro);

		for (int i = 0; i < mLabNames.length; i++) {
			mLabNames[i] = (X6Label) mTui.findComponent("shouchong_ji_"
					+ (i + 1) + "_1");
			mLabNames[i].setAnchor(3);
			mLabNames[i].setText("神秘礼包");
		}
	}

	public static boolean needShow() {
		if (!StringUtils.isNullOrEmpty(Sys.firstTimeChargeReturnItem)) {
			Profile profile = World.getWorld().userProfileManager
					.getProfilesCollection("first_charge");
			// The window is wanted only when a reward string is configured and the profile is
			// missing or its level1 is empty.
			if (profile == null || StringUtils.isNullOrEmpty(profile.getLevel1())) {
				return true;
			}
		}
		return false;
	}

	public static void show() {
		// This uses the static manager created by the constructor, so it is null until
		// getInstance() has run.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void close() {
		mTuiMgr.closeTui(root);
		// Clearing the singleton means the next getInstance() reloads the layout and re-reads the
		// reward data.
		instance = null;
	}
}
