/*
 * Shows a confirm popup for dismissing the hero currently selected on the hero equipment screen.
 * The constructor loads the layout from a Tui asset file into a new manager, reads the selected
 * hero from UIHeroEqu, finds the components by the TuiFireTip ids and wires the buttons. show()
 * then adds the manager as a window and fills in the icon, the name and the prompt. Closing or
 * confirming closes the root and clears the singleton, so the next getInstance builds a fresh
 * popup for whatever hero is selected then.
 */
package UIEditor.uihero;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroRemoveAction;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.user.UserProfile;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.loginnew.component.UI_RoleAccountRename;

/**@描述: - 将领 解雇提示*/
public final class UIFireTip {
	// 单例引用声明
	private static UIFireTip instance;
	/** 世界对象单例引用 */
	private  UserProfileManager upm;
	/** 世界对象单例引用 */
	private  UserProfile up;
	/** Tui管理器 */
	private  static TuiManager mTuiMgr = null;
	/** Tui对象 */
	private  X6Component mTui;
	/** Tui数据文件名称 */
	private  String tuiDatafile;
	/** Tui根节点Id */
	private  String root;
	/** 相应 默认装备栏上面的武将 */
	private  PlayerHero hero;
	/** 头像 */
	private  Bitmap imgHead;
	/** 选择的武将名称 */
	private  String heroName;
	/** 展示将领头像Pane */
	private  X6Panel mPheroIcon;
	/** 将领名字 */
	private  X6Label mLheroName;
	/**解雇说明*/
	private  X6Label mLtip;
	/** 关闭按钮 */
	private  X6Button mBclose;
	/** 帮助按钮 */
	private  X6Button mBhelp;
	/** <确认解雇>按钮 */
	private  X6Button mBok;
	/**将领头像*/
	private  X6Label mLHeroIcon;
	// 单例
	public static UIFireTip getInstance() {
		if (instance == null )
			instance = new UIFireTip();
		return instance;
	}
	// 私有
	private UIFireTip() {
		 upm=World.getWorld().userProfileManager;
		 up=World.getWorld().userProfile;
		mTui=null;
		tuiDatafile="jl_jiegutanchu.xml";
		root = TuiFireTip.root_jiegu;
		hero=null;
		// The manager is static but is replaced on each construction, so the listeners and show()
		// use the one from the latest instance.
		mTuiMgr = new TuiManager();
		boolean isInitTuiManager = false;
		InputStream is = null;
		try {
			is = GameActivity.instance.getAssets().open("Tui/" + tuiDatafile);
			isInitTuiManager = mTuiMgr.loadTuiXml(is);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		// is stays null when open() throws, so this reports the file as missing.
		if (is == null) {
			System.out.println(tuiDatafile + " 文件未找到");
		}
		if (!isInitTuiManager) {
			System.out.println(tuiDatafile + "没能初始化成功");
		}
	       // This account icon is replaced a few lines below by the hero's own icon.
	       this.imgHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[up.getIcon()]);
		    UIHeroEqu.getInstance();
			// The selected hero must not be null here, because its icon and name are read right
			// away.
			hero=UIHeroEqu.getPlayerHeroSelect();
			imgHead = BitmapManager.getBitmap("u6_touxiang"+hero.getIcon()+".png");
			heroName=hero.getName();
			mTui = mTuiMgr.showTui(root);
			mPheroIcon = (X6Panel)mTui.findComponent(TuiFireTip.ing_touxiang);
			mLheroName = (X6Label)mTui.findComponent(TuiFireTip.lab_wujiangmingzi);
			mLtip=(X6Label) mTui.findComponent(TuiFireTip.lab_jijiangjiegu);
			mBclose = (X6Button)mTui.findComponent(TuiFireTip.btn_guanbi);
			mBhelp = (X6Button)mTui.findComponent(TuiFireTip.btn_bangzhu);
			// The help button is shown greyed out and cannot be clicked.
			mBhelp.setEnable(false);
			mBhelp.setGray(true);
			mBok = (X6Button)mTui.findComponent(TuiFireTip.btn_queding);
			mLHeroIcon = new X6Label();
			final UIFireTip fireTip = this;
			// 关闭事件监听
			mBclose.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						mTuiMgr.closeTui(fireTip.root); // 关闭根
						instance = null;
					}
				});
			
			mBok.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public void onClick() {
					UIHeroEqu uiHeroEqu = UIHeroEqu.getInstance();
					UIHeroEqu.getInstance();
					// The uid is read again at click time from the current selection, not from the
					// stored hero field.
					String uid = UIHeroEqu.getPlayerHeroSelect().getUid();
					HeroRemoveAction.doHeroRemoveAction(uiHeroEqu, uid);// 真正去删除这个武将
					mTuiMgr.closeTui(fireTip.root); // 关闭根
					instance = null;
				}
			});
	}
	public void show(){
		X6UI.sharedUI().addWindow(mTuiMgr,true);
		// Only mBok is null-checked; the other components are used as they were found.
		if (mBok != null) {
			UIStyle.setButtonStyle(mBok, "确定",30);
		}
		mLHeroIcon.setBitmap(imgHead);
		mLHeroIcon.packWithBitmap();
		mPheroIcon.addChild(mLHeroIcon);
		mLHeroIcon.setLocation(mPheroIcon, 0, 0, 3);
		//设置名字
		mLheroName.setText(heroName);
		mLheroName.setForeground(UIConfig.getHeroNameColor(hero.getIsFamous()));
		// Text size scales with TuiDefault.scaleText; e.g. a scale of 1.5 gives 36.
		mLheroName.setTextSize((int)(24 * TuiDefault.scaleText));
		mLheroName.setAnchor(3);
		//设置总的内容
		mLtip.setText("确定解雇武将"+heroName+"?"); 
	}
}
