/*
 * Shows a ranking-reward window built from the online-prize layout. The constructor loads the
 * layout XML from assets, shows its root and binds the buttons, labels and four prize slots;
 * show(type) then fills them for one rank. Prize lists come from rank-tier strings in Sys:
 * getPrizeStrs splits each into item id and count pairs, and show resolves the ids to item specs.
 * The instance and the static TuiManager are shared, and close, an empty prize string or an
 * unknown rank closes the root and clears the singleton, so the next getInstance rebuilds
 * everything from the XML.
 */
package UIEditor.prize;

import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Color;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

/** 排行奖励 **/
public final class UIRankingPrize {
	private static UIRankingPrize instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	/**
	 * The window reuses the online-prize layout, so every component lookup below uses that
	 * layout's names.
	 */
	private String root = TuiOnlinePrize.root_zaixiansongli;
	private String xmlPath = "Tui/tui_onlineprize.xml";
	/**
	 * Number of prize slots; show ignores any prize entries after the fourth.
	 */
	private final int ITEM_NUM = 4;

	//buttons
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;	//帮助按钮
	private X6Button mBtnGet = null;	//领取按钮

	private X6Label mLabTitle = null;
	private X6Label[] mLabItems = new X6Label[ITEM_NUM];	//物品名字 + 数量

	private X6Label mLabTime = null;

	//imgs
	private X6Component mCHead = null;
	private X6Panel[] mComItems = new X6Panel[ITEM_NUM];

	private Item[] prizeItems = null;
	private String[] prizeNums = null;
	private Profile profile = null;

	/**
	 * Indexed directly by rank, so slot 0 stays empty and rank 1 gets the champion title; show
	 * uses an empty title for ranks outside 0 to 10.
	 */
	private String[] titleNames = {"","冠军奖励","亚军奖励","季军奖励","第四名奖励",
			"第五名奖励","第六名奖励","第七名奖励","第八名奖励","第九名奖励","第十名奖励"};


	private UIRankingPrize() {
		mTuiMgr = new TuiManager();
		
		// The XML must be loaded before showTui and the lookups below; on an IOException only a
		// message is printed and construction goes on.
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		
		mTui = mTuiMgr.showTui(root);
		
		mBtnClose = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_bangzhu);
		mBtnGet = (X6Button) mTui.findComponent(TuiOnlinePrize.btn_lingqu);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener(){
			@Override
			public final void onClick() {
				close();
			}
		});
		
		initLable();
		initImage();

	}

	public static UIRankingPrize getInstance() {
		if (instance == null) {
			instance = new UIRankingPrize();
		}
		return instance;
	}
	
	/**
	 * 解析字符串
	 * @param str
	 */
	private String[][] getPrizeStrs(String str){
		// A null or empty string closes the window and drops the singleton, and the empty result
		// makes the caller's fill loop do nothing.
		if(StringUtils.isNullOrEmpty(str)){
			mTuiMgr.closeTui(root);
			instance = null;
			return new String[0][];
		}
		// Entries are split on '|' and each entry on '@'; for example "a@2|b@5" gives
		// {{"a","2"},{"b","5"}}, which show reads as item id then count.
		String tempStr[] = str.split("\\|");
		String[][] strAttrs = new String[tempStr.length][];
		for (int i = 0; i < tempStr.length; i++) {
			String[] ss = tempStr[i].split("\\@");
			strAttrs[i] = new String[ss.length];
			for (int j = 0; j < strAttrs[i].length; j++) {
				strAttrs[i][j] = ss[j];
			}
		}
		return strAttrs;
	}

	private void initImage() {
		mCHead = (X6Component) mTui.findComponent(TuiOnlinePrize.ing_kuang1);

		for (int i = 0; i < mComItems.length; i++) {
			// Slot panels are found by numbered names, kuang1 through kuang4, matching the
			// numbered labels in initLable.
			String name = "zaixiansongli_ing_kuang"+(i+1);
			mComItems[i] = (X6Panel) mTui.findComponent(name);
		}

	}

	private void initLable() {
		mLabTitle = (X6Label) mTui.findComponent(TuiOnlinePrize.lab_title);
		if(mLabTitle != null){
			mLabTitle.setTextType(2, -7776, 0, Color.BLACK);
		}

		//奖励  上面物品  下面文字
		for (int i = 0; i < mLabItems.length; i++) {
			// Labels start empty so that slots without a prize stay blank.
			mLabItems[i] = (X6Label) mTui.findComponent("zaixiansongli_lab_li"+(i+1));
			mLabItems[i].setText("");
		}

		mLabTime = (X6Label) mTui.findComponent(TuiOnlinePrize.lab_shijian);
		mLabTime.setText("");
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	/**
	 * 显示领取
	 * @param type 1：冠军奖励   2：亚军奖励	3：季军奖励	
	 **/
	public void show(int type) {
		// The window is added before its contents are filled; each call builds new prizeItems and
		// prizeNums arrays so no prize from an earlier rank remains.
		X6UI.sharedUI().addWindow(mTuiMgr, true);

		mLabTitle.setText(type >= 0 && type < titleNames.length ? titleNames[type] : "");

		prizeItems = new Item[ITEM_NUM];
		prizeNums = new String[ITEM_NUM];
		String[][] prizeStrs = null;
		
		// Ranks 1 to 3 each have their own prize string, 4 to 6 share one and 7 to 10 share
		// another; each branch keeps at most ITEM_NUM entries.
		if(type == 1){
			prizeStrs = getPrizeStrs(Sys.PVPWinPrizelevel1);
						
			for (int i = 0; i < prizeStrs.length; i++) {
				if(i < ITEM_NUM){
					prizeItems[i] = (Item)UserProfileManager.getItemSpec(prizeStrs[i][0]) ;
					prizeNums[i] = prizeStrs[i][1];
				}
			}
			
		} else if(type == 2) {
			prizeStrs = getPrizeStrs(Sys.PVPWinPrizelevel2);
			
			for (int i = 0; i < prizeStrs.length; i++) {
				if(i < ITEM_NUM){
					prizeItems[i] = (Item)UserProfileManager.getItemSpec(prizeStrs[i][0]) ;
					prizeNums[i] = prizeStrs[i][1];
				}
			}
			
		} else if(type == 3) {
			prizeStrs = getPrizeStrs(Sys.PVPWinPrizelevel3);
			
			for (int i = 0; i < prizeStrs.length; i++) {
				if(i < ITEM_NUM){
					prizeItems[i] = (Item)UserProfileManager.getItemSpec(prizeStrs[i][0]) ;
					prizeNums[i] = prizeStrs[i][1];
				}
			}
			
		} else if(type >= 4 && type <= 6) {
			prizeStrs = getPrizeStrs(Sys.PVPWinPrizelevel4to6);
			
			for (int i = 0; i < prizeStrs.length; i++) {
				if(i < ITEM_NUM){
					prizeItems[i] = (Item)UserProfileManager.getItemSpec(prizeStrs[i][0]) ;
					prizeNums[i] = prizeStrs[i][1];
				}
			}
			
		} else if(type >= 7 && type <= 10) {
			prizeStrs = getPrizeStrs(Sys.PVPWinPrizelevel7to10);
			
			for (int i = 0; i < prizeStrs.length; i++) {
				if(i < ITEM_NUM){
					prizeItems[i] = (Item)UserProfileManager.getItemSpec(prizeStrs[i][0]) ;
					prizeNums[i] = prizeStrs[i][1];
				}
			}
			
		} else {
			// Any other rank closes the window and clears the singleton; the arrays stay all null,
			// so the icon loop below adds nothing.
			mTuiMgr.closeTui(root);
			instance = null;
		}
		
		// Only slots with a resolved item get an icon added to the slot panel and a label such as
		// name*2.
		for (int i = 0; i < prizeItems.length; i++) {
			if(prizeItems[i] != null){
				X6Image img = new X6Image(BitmapManager.getBitmap(prizeItems[i].getIcon()));
				mComItems[i].addChild(img);
				img.setLocation(mComItems[i], 0, 0, 3);
				mLabItems[i].setText(prizeItems[i].getName() + "*" + prizeNums[i]);
			}
		}
		
		mLabTime.setText("");
		
		// Claiming is not done here: the button is hidden and disabled, and a note about mail
		// delivery is placed near it instead.
		mBtnGet.setVisible(false);//领取  改为  显示已发邮件
		mBtnGet.setEnable(false);
		
		X6Label labEmail = new X6Label("于（每周日24时）通过邮件发放", EngineConstant.isSmall ? 12 : 20);
		// The note sits 60 units left of and 20 units below the button, both scaled by the
		// layout's scale factors.
		labEmail.setLocation(mBtnGet.getX() - (int)(60 * TuiDefault.scaleX), mBtnGet.getY() + (int)(20 * TuiDefault.scaleY));
		mTui.addChild(labEmail);
		
	}

}
