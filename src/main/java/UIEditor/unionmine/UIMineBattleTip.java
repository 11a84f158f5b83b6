/*
 * Shows a single modal tip dialog with a title, a content text and up to two buttons whose labels
 * and actions depend on a type code. The constructor loads the layout XML from assets, finds the
 * labels and buttons and wires the close button; show then sets up the buttons for the type, fills
 * in the texts and adds the manager as a window. close drops the singleton, so the next
 * getInstance rebuilds the dialog from the XML.
 */
package UIEditor.unionmine;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import android.content.res.AssetManager;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.mail.UI_Mail;
import ui.mainui.UI_MainUI;

/**
 * 联盟矿 战斗前公告、提示框
 */
public final class UIMineBattleTip {

	/************* manager ui *******/
	private static UIMineBattleTip instance = null;
	/**
	 * Static, but replaced by each new instance; close and show use the manager of the latest
	 * instance.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiMineBattleTip.root_xiugaijianjie;
	private String xmlPath = "Tui/tui_unionMineBattleTip.xml";
	/****** logic ********/

	private X6Button mBtnClose = null; // 关闭
	private X6Button mBtnHelp = null; // 帮助
	private X6Button mBtnOK = null; // 确定
	private X6Button mBtnWatch = null; // 查看
	private X6Label mLabTitle = null; // 标题
	private X6Label mLabContent = null; // 内容
	
	private OwnedItem fight = null;

	
	public static UIMineBattleTip getInstance() {
		if (instance == null) {
			instance = new UIMineBattleTip();
		}
		return instance;
	}

	private UIMineBattleTip() {
		mTuiMgr = new TuiManager();
		try {
			final AssetManager asset = GameActivity.instance.getAssets();
			InputStream is = asset.open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		/** ************** manager & handle ******************* */
		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiMineBattleTip.lab_title);
		mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);

		mLabContent = (X6Label) mTui.findComponent(TuiMineBattleTip.lab_gonggao);
		mLabContent.setText("");
		mLabContent.setAnchor(6);

		mBtnClose = (X6Button) mTui.findComponent(TuiMineBattleTip.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiMineBattleTip.btn_bangzhu);
		
		mBtnOK = (X6Button) mTui.findComponent(TuiMineBattleTip.btn_queding);
		if (mBtnOK != null)
		{
			//初始化按钮风格
			UIStyle.setButtonStyle(mBtnOK, "", 30);
		}
		mBtnWatch = (X6Button) mTui.findComponent(TuiMineBattleTip.btn_chakan);
		if (mBtnWatch != null)
		{
			//初始化按钮风格
			UIStyle.setButtonStyle(mBtnWatch, "", 30);
		}
		
		final UIMineBattleTip tip = this;
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				tip.close();
			}
		});
		
		
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
			}
		});
	}

	/**
	 * A rebuilt dialog restores the buttons that show changed, such as the watch button disposed
	 * and the OK button moved for type 1.
	 */
	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public void show(byte nType, String title, String content, X6Component.OnClickListener listener) {

		//0: 查看、确定
		//1: 确定
		//2: 确定、取消
		final UIMineBattleTip tip = this;
		
		// Any other nType sets no button labels or listeners.
		switch(nType){
		case 0:
			mBtnWatch.setText("查  看");
			// Closes the tip and opens the mail panel. If an attack mail is stored, it is opened
			// and then cleared, so it is shown only once.
			mBtnWatch.setOnClickListener(new X6Component.OnClickListener() {
				
				@Override
				public void onClick() {
					tip.close();
					UI_Mail mail = UI_Mail.showPanel();
					if (UI_MainUI.attackMineMail != null){
						mail.getSysList().doLookMail(UI_MainUI.attackMineMail);
						UI_MainUI.attackMineMail = null;
					}
				}
			});
		
			mBtnOK.setText("确  定");
			mBtnOK.setOnClickListener(new X6Component.OnClickListener() {
				
				@Override
				public void onClick() {
					tip.close();
				}
			});
			break;
		case 1:
			mBtnWatch.dispose();
			// OK moves left by half its width plus 35; for example, x 300 and width 120 give 300 -
			// 60 - 35 = 205.
			mBtnOK.setLocation(mBtnOK.getX() - mBtnOK.getWidth() / 2 - 35, mBtnOK.getY());
			mBtnOK.setText("确  定");
			mBtnOK.setOnClickListener(new X6Component.OnClickListener() {
				
				@Override
				public void onClick() {
					tip.close();
				}
			});
			break;
		case 2:
			mBtnWatch.setText("确  定");
			mBtnOK.setText("取  消");
			// Confirm runs only the caller's listener, so the tip stays open unless that listener
			// closes it.
			mBtnWatch.setOnClickListener(listener);
			mBtnOK.setOnClickListener(new X6Component.OnClickListener() {
				
				@Override
				public void onClick() {
					tip.close();
				}
			});
			break;
		}
		
		
		// A null or empty title keeps the current title text.
		if(!StringUtils.isNullOrEmpty(title)) {
			mLabTitle.setText(title);
		}

		mLabContent.setText(content);

		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

}
