/*
 * Runs a batch-open window for one player item, built once as a lazy singleton that loads its
 * layout XML from the app assets and wires every button in the constructor. show() fills in the
 * item name and icon, sets the upper limit to the item's stack count, then adds the window. The
 * open count starts at 1 and changes through the up and down buttons or through a number-input
 * popup, whose value is pulled back on each redraw. The batch button sends a use-item action with
 * that count and closes. close() drops the singleton, so the next getInstance() builds a fresh
 * window with the count back at 1.
 */
package UIEditor.item;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;

import itemaction.UseItemAction;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6Panel;
import ui.X6UI;

/**	批量开箱	窗口 */
public final class UIOpenBox {

	/**
	 * Cleared by close(), so each open after a close reloads the XML and rebuilds every listener.
	 */
	private static UIOpenBox instance = null;

	/**
	 * Static, but every constructor call replaces it, so close() acts on the manager of the latest
	 * window.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiOpenBox.root_piliangkaixiang;

	private String xmlPath = "Tui/tui_openbox.xml";

	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;

	private X6Button mBtnBatchOpen = null;
	private X6Button mBtnCancel = null;
	private X6Button mBtnInc = null;
	private X6Button mBtnDec = null;
	private X6Button mBtnOpenNum = null;
	private X6Label mLabTitle = null;
	private X6Label mLabNum = null;
	/** 名字	 */
	private X6Label mLabName = null;
	/** 批量开启	道具	图标 */
	private X6Panel mCIcon = null;
	/** 开启	道具数量 */
	private X6NumberInput mNumInput = null;
	/** 批量	开启	道具 */
	private PlayerItem playerItem = null;
	/** 最大	开启	数量 */
	private int MAX_NUM = 0;
	/** 当前	开启	数量 */
	private int CUR_NUM = 1;

	public static UIOpenBox getInstance() {
		if (instance == null) {
			instance = new UIOpenBox();
		}
		return instance;
	}

	private UIOpenBox() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiOpenBox.lab_title);
		mLabTitle.setTextType(2, -7776, 0, -16777216);

		mLabName = (X6Label) mTui.findComponent(TuiOpenBox.lab_mingzi);

		mLabNum = (X6Label) mTui.findComponent(TuiOpenBox.lab_shuzi);
		mLabNum.setAnchor(3);
		mLabNum.setText(CUR_NUM + "");

		// Transparent button laid over the number label; its onDraw calls refreshNumDisPlay() on
		// each frame, which is how a value typed in the popup reaches CUR_NUM.
		mBtnOpenNum = new X6Button() {
			@Override
			public final void onDraw(VallaRel g) {
				super.onDraw(g);
				refreshNumDisPlay();
			}
		};
		// Matching the label's size lets a tap anywhere on the number open the popup.
		mBtnOpenNum.setSize(mLabNum.getWidth(), mLabNum.getHeight());
		mBtnOpenNum.setBackground(0);
		mLabNum.addChild(mBtnOpenNum);
		mBtnOpenNum.setLocation(mLabNum, 0, 0, 20);
		mBtnOpenNum.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// The popup starts at the current count and is capped at the stack count.
				addInputBox(CUR_NUM, MAX_NUM);
			}
		});

		mBtnClose = (X6Button) mTui.findComponent(TuiOpenBox.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiOpenBox.btn_bangzhu);

		mBtnBatchOpen = (X6Button) mTui
				.findComponent(TuiOpenBox.btn_piliangshiyong);
		if (mBtnBatchOpen != null) {
			UIStyle.setButtonStyle(mBtnBatchOpen, "批量开启", 30);
		}
		mBtnCancel = (X6Button) mTui.findComponent(TuiOpenBox.btn_quxiao);
		if (mBtnCancel != null) {
			UIStyle.setButtonStyle(mBtnCancel, "取  消", 30);
		}
		mBtnInc = (X6Button) mTui.findComponent(TuiOpenBox.btn_anniu2);
		mBtnDec = (X6Button) mTui.findComponent(TuiOpenBox.btn_anniu1);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				close();
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				UI.postMsg("这是帮助按钮");
			}
		});

		mBtnBatchOpen.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// 触发事件
				if(playerItem!=null && 0<CUR_NUM){
					 Item itemSpec = (Item) playerItem.getItemSpec();
					 UseItemAction.doUseItemAction(playerItem.getUid(), itemSpec.getId(), CUR_NUM);
				}
				close();
			}
		});
		mBtnCancel.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				close();
			}
		});
		mBtnInc.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// MAX_NUM stays 0 until show() gets an item, so both arrow buttons do nothing
				// before that; with MAX_NUM 3 the count goes 1, 2, 3 and then stops.
				if (0 < MAX_NUM && CUR_NUM < MAX_NUM) {
					CUR_NUM++;
					mLabNum.setText(CUR_NUM + "");
				}
			}
		});
		mBtnDec.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// The count never drops below 1 through this button.
				if (0 < MAX_NUM && 1 < CUR_NUM) {
					CUR_NUM--;
					mLabNum.setText(CUR_NUM + "");
				}
			}
		});

		mCIcon = (X6Panel) mTui.findComponent(TuiOpenBox.ing_tupian);

	}

	/**
	 * 增加数字输入控件
	 * 
	 * @param input
	 *            初始数量
	 * @param maxinput
	 *            最大数量
	 */
	public final void addInputBox(int input, int maxinput) {
		int inpuyY = 0;
		// The popup goes below the number button when its bottom edge plus a 10-pixel gap plus the
		// popup height fits on screen, otherwise above it.
		if (mBtnOpenNum.getY() + mBtnOpenNum.getHeight() + 10
				+ X6NumberInput.numBGPanelH <= EngineConstant.SCREEN_HEIGHT) {
			// 显示在下面
			if (EngineConstant.isSmall) {
				inpuyY = mBtnOpenNum.getY() + mBtnOpenNum.getHeight() + 10
						+ inpuyY;
			} else {
				inpuyY = mBtnOpenNum.getY() + mBtnOpenNum.getHeight() + 6
						+ inpuyY;
			}

		} else {
			// 显示在上面
			if (EngineConstant.isSmall) {
				inpuyY = mBtnOpenNum.getY() - X6NumberInput.numBGPanelH - 6
						+ inpuyY;
			} else {
				inpuyY = mBtnOpenNum.getY() - X6NumberInput.numBGPanelH - 10
						+ inpuyY;
			}
		}

		if (EngineConstant.isSmall) {
			mNumInput = new X6NumberInput(60, 0, inpuyY, input, null);
		} else {
			mNumInput = new X6NumberInput(100, 0, inpuyY, input, null);
		}
		// Bounds the popup input to the range from 1 to the stack count.
		mNumInput.setMaxNum(maxinput);
		mNumInput.setMinNum(1);
		X6UI.sharedUI().addToolbar(mNumInput);
	}

	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public final void refreshNumDisPlay() {
		// Syncs only while the popup is attached to a parent and its value differs, so unchanged
		// frames do no work.
		if (mNumInput != null && mNumInput.getParent() != null
				&& CUR_NUM != X6NumberInput.getNum()) {
			CUR_NUM = X6NumberInput.getNum();
			// A popup value of 0 becomes 1, matching the arrow buttons' lower bound.
			CUR_NUM = Math.max(1, CUR_NUM);
			mLabNum.setText(CUR_NUM + "");
		}
	}

	public final void show(PlayerItem item) {
		playerItem = item;
		if (playerItem != null) {
			Item itemSpec = (Item) playerItem.getItemSpec();
			// The stack count is the most that can be opened in one batch.
			MAX_NUM = playerItem.getNumber();
			X6Image mImage = new X6Image("icon/" + itemSpec.getIcon());
			String name = itemSpec.getName();
			// Drops everything from the first full-width parenthesis, so a name like "宝箱（大）" shows
			// as "宝箱".
			if (name.contains("（")) {
				name = name.substring(0, name.indexOf("（"));
			}
			mLabName.setText(name);
			// 添加物品图标
			mCIcon.addChild(mImage);
			mImage.setLocation(mCIcon, 0, 0, 3);
			mImage.setScaleOfImage(TuiDefault.scaleY);
		} else {
			// With no item the name is cleared, and the batch button then only closes the window.
			mLabName.setText("");
		}
		// The window is added only after its contents are filled in.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
}
