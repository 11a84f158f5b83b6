/*
 * Builds and shows a single help window from a layout XML asset. The private constructor loads the
 * layout, looks up its title and content labels, and sets up the buttons. It also puts a row
 * container where the content text goes. show() splits a string into lines that fit the content
 * label's width, adds one label per line to that container and opens the window. The close button
 * closes the layout and clears the shared instance, so the next getInstance() builds a fresh
 * window.
 */
package UIEditor.common;

import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ui.Tools;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;

/**
 * 帮助
 */

public final class UIHelp {

	private X6Component mTui = null;
	/**
	 * Static so the close listener and later show() calls reach the same layout manager that
	 * loaded the XML.
	 */
	private static TuiManager mTuiMgr = null;
	private String root = TuiHelp.root_lishirenwushuoming;
	private String xmlPath = "Tui/tui_taskIntro.xml";

	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;// 帮助按钮

	private X6Label mLabTitle = null;
	private X6Label mLabIntro = null;
	private X6Component mCSlider = null;
	private X6Packet mPacketIntro = null;//文字容器

	private static UIHelp instance = null;

	/*
	 * 获取实例
	 */
	public static UIHelp getInstance() {
		if (instance == null) {
			instance = new UIHelp();
		}
		return instance;
	}

	private UIHelp() {

		mTuiMgr = new TuiManager();
		try {
			// If the asset cannot be read, the error is printed and construction carries on to
			// showTui with whatever was loaded.
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiHelp._lab_title);
		mLabIntro = (X6Label) mTui.findComponent(TuiHelp.lab_neirong);
		mLabTitle.setText("帮助");
		mLabTitle.setTextType(2, -7776, 0,
				0xFF000000);
		mLabTitle.setAnchor(3);
		// The content label keeps its size and position for measuring, but its own text is
		// blanked; the lines go into mPacketIntro instead.
		mLabIntro.setText("");

		// Each row is the label's text size plus 10 px scaled by the X scale, and rows are as wide
		// as the content label.
		mPacketIntro = new X6Packet(1,
				1, 1, mLabIntro.getWidth(), (int) mLabIntro.getTextSize() + (int)(10 * TuiDefault.scaleX), (int)(10 * TuiDefault.scaleX), 0);		
		mTui.addChild(mPacketIntro);		
		mPacketIntro.moveToCenter((int)(80 * TuiDefault.scaleText));
		// The container takes the content label's height, so the text area matches the label it
		// overlays.
		mPacketIntro.setHeight(mLabIntro.getHeight());
		mBtnClose = (X6Button) mTui.findComponent(TuiHelp._btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiHelp._btn_bangzhu);
		// The help button is disabled and greyed, since this window is itself the help.
		mBtnHelp.setEnable(false);
		mBtnHelp.setSelected(false);
		mBtnHelp.setGray(true);
		final UIHelp outher = this;
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public final void onClick() {
				mTuiMgr.closeTui(outher.root);
				// Clearing the instance makes the next getInstance() reload the XML rather than
				// reuse the closed window.
				instance = null;
			}

		});

		mCSlider = mTui.findComponent(TuiHelp._silder);
		// Emptying the slider leaves no children left over from the layout file.
		mCSlider.removeAllChildren();
	}

	/**
	 * 获取标题文字的Label
	 */
	public final X6Label getmLabTitle() {
		return mLabTitle;
	}

	public final void show(String str) {
		List<String> strs = Tools.splitString(str, mLabIntro.getTextSize(),
				mLabIntro.getWidth());
		// Removing old rows first makes each show() replace the previous text instead of appending
		// to it.
		mPacketIntro.removeAllChildren();
		for (int i = 0; i < strs.size(); i++) {

			X6Label lab = new X6Label(strs.get(i),
					24 * UIEditor.tui.TuiDefault.scaleText);
			lab.setForeground(0xFF000000);
			mPacketIntro.addChild(lab);
		}

		// 显示窗口
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
}
