/*
 * Shows the newcomer gift window as a lazily created singleton. The constructor only loads the
 * layout XML into a static TuiManager and shows its root. The content is filled in show(), which
 * adds the window, centers it, builds the text and icon from the "Box-60" box spec, and wires the
 * claim button. needShow() reports true while the "new_comer" profile is missing or has an empty
 * level1.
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
import model.item.itemspec.cn.x6game.gamedesign.item.Box;

import prize.NewComerPrizeAction;

import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6UI;

/**
 * 新人礼包
 */
public final class UINewcomerPrize {
	/**
	 * The spec id of the box whose name, description and icon fill the window.
	 */
	private final String BOX_ID = "Box-60";
	private static UINewcomerPrize instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiNewcomerPrize.root_dalibao;
	private String xmlPath = "Tui/tui_newcomerprize.xml";
	private X6Button mBtnConfirm = null;
	private X6Label mLabIntro = null;
	private X6Component mCIcon = null;

	private UINewcomerPrize() {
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
	}

	public static UINewcomerPrize getInstance() {
		if (instance == null)
			instance = new UINewcomerPrize();
		return instance;
	}

	public static boolean needShow() {
		Profile pro = World.getWorld().userProfileManager
				.getProfilesCollection("new_comer");
		if (pro == null || StringUtils.isNullOrEmpty(pro.getLevel1()))
			return true;
		return false;
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public void show() {
		// Unlike the other prize windows, show() is an instance method here, so it is reached
		// through getInstance().
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		mTui.moveLocationToScreenCenter();

		Box boxSpec = (Box) UserProfileManager.getItemSpec(BOX_ID);
		// The label text is the box name and its description joined by a full-width colon.
		String str = boxSpec.getName() + "：" + boxSpec.getDescription();

		mCIcon = mTui.findComponent(TuiNewcomerPrize.ing_dalibao);
		// The icon path is "icon/" followed by the spec's icon name, and it is scaled by the
		// horizontal screen factor.
		X6Image image = new X6Image("icon/" + boxSpec.getIcon());
		mCIcon.addChild(image);
		image.setLocation(mCIcon, 0, 0, 3);
		image.setScaleOfImage(TuiDefault.scaleX);

		mLabIntro = (X6Label) mTui.findComponent(TuiNewcomerPrize.lab_shuoming);
		mLabIntro.setText(str);

		mBtnConfirm = (X6Button) mTui.findComponent(TuiNewcomerPrize.btn_lingqu);
		if (mBtnConfirm != null) {
			UIStyle.setButtonStyle(mBtnConfirm, "领  取", 30);
		}
		mBtnConfirm.setName("新手礼包_领取");
		// Clicking only triggers the newcomer prize action; this window does not close itself
		// here.
		mBtnConfirm.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				NewComerPrizeAction.doNewComerPrizeAction();
			}
		});
	}

}
