/*
 * Shows the timed online reward window as a lazily created singleton. The constructor loads the
 * layout, reads the "pOnlinePrize" profile once, and parses its level3 into up to four items and
 * counts. It then wires the buttons and builds the labels and icons. A child label re-evaluates
 * the profile timestamp on every logic tick to show a countdown and enable or disable the claim
 * button. The profile is re-read only after close() clears the instance and getInstance() rebuilds
 * the window.
 */
package UIEditor.prize;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import prize.OnlinePrizeAction;

import tools.MathTools;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

/**
 * 在线领取
 */
public final class UIOnlinePrize {
	private static UIOnlinePrize instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiOnlinePrize.root_zaixiansongli;
	private String xmlPath = "Tui/tui_onlineprize.xml";
	private final int ITEM_NUM = 4;// 道具数量
	private X6Button mBtnClose = null;// 关闭
	private X6Button mBtnHelp = null;// 帮助
	private X6Button mBtnGet = null;// 领取

	private X6Label mLabTitle = null;
	private X6Label[] mLabItems = new X6Label[4];
	private X6Label mLabTime = null;
	private X6Component mCHead = null;
	private X6Panel[] mComItems = new X6Panel[4];

	/**
	 * Parallel arrays of size four: slot i pairs an item spec with its count text.
	 */
	private Item[] prizeItems = null;// 奖品
	private String[] prizeNums = null;// 奖品数量
	private Profile profile = null;

	private UIOnlinePrize() {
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
		initData();
		mBtnClose = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_bangzhu);
		mBtnGet = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_lingqu);
		if (mBtnGet != null) {
			UIStyle.setButtonStyle(mBtnGet, "领取奖励", 30);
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

		mBtnGet.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				if (profile != null) {
					// The claim button is enabled and disabled by the label's tick, but the click
					// re-checks the timestamp so a request is sent only once the claim time has
					// passed.
					if (profile.getTimestamp() <= World.currentTimeMillis()) {
						OnlinePrizeAction.doOnlinePrizeAction();
					}
				}
			}
		});
		initLable();
		initImage();
	}

	public static UIOnlinePrize getInstance() {
		if (instance == null)
			instance = new UIOnlinePrize();
		return instance;
	}

	private void initData() {
		profile = World.getWorld().userProfileManager
				.getProfilesCollection("pOnlinePrize");
		prizeItems = new Item[4];
		prizeNums = new String[4];

		// 格式：表ID@数量#表ID@数量...
		if (profile != null && !StringUtils.isNullOrEmpty(profile.getLevel3())) {
			String str = profile.getLevel3();
			// For example, "A@2##B@5#C" skips the empty segment and the "C" segment, which lacks
			// '@', and gives slot 0 = A×2 and slot 1 = B×5.
			String[] arrs = str.split("#");
			int index = -1;
			for (int i = 0; i < arrs.length; i++) {
				if (StringUtils.isNullOrEmpty(arrs[i]))
					continue;
				String[] temp = arrs[i].split("@");
				if (temp != null && temp.length == 2) {
					index++;
					// The index is clamped to 3, so with six valid entries the fifth and sixth
					// both land in slot 3 and the sixth remains.
					prizeItems[Math.min(index, ITEM_NUM - 1)] = (Item) UserProfileManager
							.getItemSpec(temp[0]);
					prizeNums[Math.min(index, ITEM_NUM - 1)] = temp[1];
				}
			}
		}
	}

	private void initImage() {
		mCHead = mTui.findComponent(TuiOnlinePrize.ing_kuang1);

		for (int i = 0; i < ITEM_NUM; i++) {
			mComItems[i] = (X6Panel) mTui.findComponent("zaixiansongli_ing_kuang"
					+ (i + 1));
			if (i < prizeItems.length && prizeItems[i] != null) {
				X6Image image = new X6Image(BitmapManager.getBitmap(prizeItems[i]
						.getIcon()));
				mComItems[i].addChild(image);
				image.setScaleBackBitmap();
				// The icon is sized 30 scaled pixels smaller than its frame in each dimension.
				image.setSize(mComItems[i].getWidth()-(int)(30*TuiDefault.scaleX), mComItems[i].getHeight()-(int)(30*TuiDefault.scaleY));
				image.setLocation(mComItems[i], 0, 0, 3);
			}
		}
	}

	private void initLable() {
		mLabTitle = (X6Label) mTui.findComponent(TuiOnlinePrize.lab_title);
		mLabTitle.setTextType(2, 0xFFFFE1A0, 0,
				0xFF000000);

		for (int i = 0; i < ITEM_NUM; i++) {
			mLabItems[i] = (X6Label) mTui.findComponent("zaixiansongli_lab_li"
					+ (i + 1));
			// Each label is cleared first, so slots without a prize show nothing.
			mLabItems[i].setText("");
			if (i < prizeItems.length && prizeItems[i] != null) {
				mLabItems[i].setText(prizeItems[i].getName() + "X"
						+ prizeNums[i]);
			}
		}
		mLabTime = (X6Label) mTui.findComponent(TuiOnlinePrize.lab_shijian);
		mLabTime.setText("");
		// This label overrides onLogic to refresh itself every tick. Before the timestamp it shows
		// red text with the remaining milliseconds formatted, and the button is disabled and
		// grayed. Afterwards it shows black "当前奖励可领取" and re-enables the button. With a null
		// profile neither branch runs, so the text stays empty and the button keeps its layout
		// state.
		final X6Label label = new X6Label() {
			@Override
			public void onLogic() {
				super.onLogic();
				if (profile != null) {
					if (profile.getTimestamp() > World.currentTimeMillis()) {
						setForeground(0xFFFF0000);
						this.setText("距领奖时间"
								+ MathTools.formatTimeFromLong(profile
										.getTimestamp()
										- World.currentTimeMillis()));
						mBtnGet.setEnable(false);
						mBtnGet.setGray(true);
					} else {
						setForeground(0xFF000000);
						this.setText("当前奖励可领取");
						mBtnGet.setEnable(true);
						mBtnGet.setGray(false);
					}
				}
			}
		};
		// The label takes the size of the layout's time label and is added as its child, so it
		// draws in that area.
		label.setSize(mLabTime.getWidth(), mLabTime.getHeight());
		label.setAnchor(3);
		mLabTime.addChild(label);
		label.setLocation(mLabTime, 0, 0, 20);
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}
}
