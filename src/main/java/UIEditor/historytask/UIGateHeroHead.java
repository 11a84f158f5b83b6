/*
 * Keeps one lazily built widget that shows a hero's head image and name; its layout is loaded from
 * an asset on the first getInstance call. The constructor fills it with a default image and a
 * default name. setInfo then swaps in the given hero's icon, with a name colour chosen from the
 * hero's famous flag, and getWindow hands the root component to the caller for placement.
 */
package UIEditor.historytask;

import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;

final public class UIGateHeroHead {
	private static UIGateHeroHead instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiGateHeroHead.root_ls_wujiang;
	private String xmlPath = "Tui/tui_herohead.xml";

	private X6Image headImg = null;
	private X6Label mLabName = null;

	private HeroName hero = null;

	private UIGateHeroHead() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(this.xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.getTui(root);
		mLabName = (X6Label) mTui.findComponent(TuiGateHeroHead.lab_wujiangmingzi);
		mLabName.setText("名将");
		headImg = new X6Image("u6_touxiang31.png");
		mTui.addChild(headImg);
		headImg.setLocation(mTui, 0, 10, 3);
	}
	public static UIGateHeroHead getInstance() {
		if (null == instance) {
			instance = new UIGateHeroHead();
		}
		return instance;
	}
	public X6Component getWindow() {
		return this.mTui;
	}
	public void setInfo(HeroName h) {
		hero = h;
		Bitmap bm = BitmapManager.getBitmap("u6_touxiang" + h.getIcon() + ".png");
		// The old image is removed before the new one is added, so only one head image stays on
		// the root. The new image reuses the constructor's offset of 0, 10 with anchor 3.
		headImg.removeFromParent();
		headImg = new X6Image(bm);
		mTui.addChild(headImg);
		headImg.setLocation(mTui, 0, 10, 3);
		int fc = UIConfig.getHeroNameColor(h.getIsFamous());
		mLabName.setTextType(2, fc, 0, 0xFF000000);
		mLabName.setText(h.getName());
	}
}
