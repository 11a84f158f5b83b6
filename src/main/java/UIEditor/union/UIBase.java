/*
 * Gives game windows a shared base that owns a TuiManager and the root component it shows. A
 * subclass first calls one of the onCreate overloads, either loading a layout XML from the app's
 * assets or adopting a given manager. It then calls an init overload to show the named tui and
 * style its title. show adds the manager to the shared UI as a window, and close clears it. Most
 * members dereference mTuiMgr, so onCreate has to come first.
 */
package UIEditor.union;

import UIEditor.common.UIHelp;
import UIEditor.tui.Tui;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

//界面基类
public abstract class UIBase {
	/**
	 * Stays null until an onCreate overload runs; RegisterListener, close, getReusableTui, init
	 * and show all dereference it.
	 */
	private TuiManager mTuiMgr = null;//TUI显示管理器
	/**
	 * Root component set by whichever init overload ran last and returned by getRoot.
	 */
	protected X6Component mTui = null;

	/**构造*/
	protected UIBase() {}
	
	protected final void RegisterListener(TuiListener listener) {
		mTuiMgr.RegisterListener(listener);
	}

	/**清空TUI管理器*/
	public void close() {
		mTuiMgr.clear();
	}
	
	/**
	 * 获取TUI管理器上的指定的TUI,
	 * 此方法只用于还显示在管理器上的TUI管理，调用此方法可以显示已存在在管理器上的tui
	 * @param tuiName tui文件的名称，不包含tui文件扩展名部分
	 * @return 此TUI的实例
	 */
	protected final Tui getReusableTui(String tuiName) {
		return mTuiMgr.getReusableTui(tuiName);
	}

	/**
	 * 获取根组件
	 * @return 此类显示的根组件
	 */
	protected final X6Component getRoot() {
		return mTui;
	}

	/**
	 * 获取tui管理器
	 * @return 此类对应的tui管理器
	 */
	protected final TuiManager getTuiManager() {
		return mTuiMgr;
	}
	/**
	 * 初始化UI界面
	 * @param tui tui文件名称
	 */
	protected final void init(String tui) {
			mTui = mTuiMgr.showTui(tui);
			
			// Components are found by naming convention: for tui "abc" the title is
			// "abc_lab_title". A missing title is skipped rather than cast.
			if(mTui.findComponent(tui + "_lab_title") != null) {
				X6Label mLabTitle = (X6Label)mTui.findComponent(tui + "_lab_title");//标题
				if (mLabTitle != null) {
					mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);
				}
			}
	}	
	/**
	 * 初始化UI界面
	 * @param tui tui文件名称
	 * @param i 帮助文本索引
	 */
	protected final void init(String tui,final int  i) {
		
		mTui = mTuiMgr.showTui(tui);
		X6Label mLabTitle = (X6Label)mTui.findComponent(tui + "_lab_title");//标题
		if (mLabTitle != null) {
			mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
		
		X6Button mBtnHelp = (X6Button) mTui.findComponent(tui + "_btn_bangzhu");//帮助
		// Only an index inside HELP_TEXT gets a click handler, which captures i. For example, -1
		// or HELP_TEXT.length leaves the button disabled and grayed.
		if(i >= 0 && i<UIConfig.HELP_TEXT.length) {
			mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public void onClick() {
					UIHelp.getInstance().show(UIConfig.HELP_TEXT[i]);
				}
			});
		} else {
			mBtnHelp.setEnable(false);
			mBtnHelp.setGray(true);
		}
		
		X6Button mBtnClose = (X6Button)mTui.findComponent(tui + "_btn_guanbi");//关闭
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// Calls the overridable close, so a subclass override also runs from the close
				// button.
				close();
			}
		});
	}
	
	/**
	 * 设置TUI管理器
	 * @param tuiMgr 传入指定的TUI管理器
	 */
	protected final void onCreate(TuiManager tuiMgr) {
		// A null argument is ignored, so any manager set earlier is kept.
		if (tuiMgr != null) {
			mTuiMgr = tuiMgr;
		}
	}
	/**
	 * 展示窗口
	 */
	public void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
	
	protected final void onCreate(String tuiName) {
		mTuiMgr = new TuiManager();
		try {
			// tuiName is an asset path. On IOException the trace and a message are printed, and
			// the new, unloaded manager is kept.
			InputStream is = GameActivity.instance.getAssets().open(tuiName);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			System.out.println("没能初始化成功");
		}
	}
}
