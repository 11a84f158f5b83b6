/*
 * Shows the defeat screen after a battle, built from the "zb_zhandoushibai.xml" layout. A lazily
 * created singleton loads the layout and wires its buttons once, then show fills the labels from
 * the fight's result data and opens the window. Each button leaves the screen through close, which
 * drops the singleton so the next getInstance rebuilds everything. The static isLadderRanking flag
 * must be set before getInstance and show, because both read it to swap the loss labels; close
 * resets it.
 */
package UIEditor.junqing;

import UIEditor.common.UIStyle;
import UIEditor.friend.UIPlayerCard;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UIHeroEqu;
import UIEditor.uihero.UIHeroTrain;
import UIEditor.uihero.UINewHero;

import jaldeLio.PlayerBuildingLogic;

import android.graphics.Bitmap;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.BattleField;
import ui.building.UI_ForgingHousePanel;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UIBattleResultLost
{
	private X6Component mTui=null;
	private String tuiDatafile;
	private String root;
	/**
	 * Cleared by close, so a closed screen is never reused and the layout is reloaded on the next
	 * getInstance.
	 */
	private static UIBattleResultLost instance; // 单例模式
	
	/**
	 * Read in init and in show to blank the resource lines and show zero-valued labels instead;
	 * close resets it to false after each use.
	 */
	public static boolean isLadderRanking = false;
	
	//战斗损失信息
	private X6Label mLlostBattle;
	private X6Label mLloseResource;  
	private X6Label mLloseResourceNum;   
	private X6Label mLlostSoldier;
	private X6Label mLlostCollection;    
	
	private X6Label mLmasterHeadIcon;
	private X6Label mLmasterVipIcon;
	private X6Label mLmasterName;
	
	private X6Panel mPmasterHead;
	
	// 武将名称与克制信息
	private X6Label mLheroName[];
	private X6Label mLheroArrtib[];
	
	private static TuiManager  mTuiMgr=null;  
	//按钮
	private X6Button  mBtraine;
	private X6Button  mBchangeEqu;
	private X6Button  mBinlays;
	private X6Button  mBwatchBattle;
	private X6Button  mBclose;
	private X6Button  mBfightBack;//反击按钮.
	
	//战斗结果数据
	private String[][] mResultInfo;
	private Bitmap imgHead;
	private Bitmap imgVip;
	private String masterName;
	
	/**
	 * Both references are captured once, when the singleton is constructed.
	 */
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;
	
	private BattleField bf;
	
	private OwnedItem curfight;
	/**
	 * Lazily creates the screen without synchronization; after close, the next call builds a fresh
	 * instance.
	 */
	public static UIBattleResultLost getInstance() 
	{
		if(instance == null)
		{
			instance = new UIBattleResultLost();
		}
		return instance;
	}
	/**
	 * 加载tui文件并初始化界面
	 */
	private UIBattleResultLost()
	{
		boolean loadRet = false;
		InputStream is = null ;
		tuiDatafile = "zb_zhandoushibai.xml";
		root = TuiBattleResultLost.root_zhandoushibai;
		
		mTuiMgr=new TuiManager();
		try {
			is=GameActivity.instance.getAssets().open("Tui/"+tuiDatafile);
			loadRet=mTuiMgr.loadTuiXml(is); 
		}catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		// is stays null only when opening the asset threw, so this repeats the failure already
		// printed in the catch.
		if(is== null)
		{
			System.out.println(tuiDatafile+" "+ "文件未找到");
		}
		if(!loadRet)
		{
			System.out.println(tuiDatafile+"没能初始化成功");
		}
		init();
	}
	/**
	 * 获取界面组件并设置按钮事件
	 */
	private void init() 
	{
		// showTui builds the component tree for root, and every later findComponent lookup goes
		// through it.
		mTui = mTuiMgr.showTui(root);
		X6Label tl = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_title);
		if (tl != null)
		{
			tl.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		}
		
		mBinlays     = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_xiangqianbaoshi);
		mBtraine     = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_xunlianwujiang);
		mBchangeEqu  = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_genghuanzhuangbei);
		mBwatchBattle = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_chakanzhanyi);//查看战役
		mBclose  = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_guanbi);
		mBfightBack = (X6Button)mTui.findComponent(TuiBattleResultLost.btn_fanji);
		
		if(mBtraine != null)
		{
			UIStyle.setButtonStyle(mBtraine,"训练武将",30);
		}
		if(mBchangeEqu != null)
		{
			UIStyle.setButtonStyle(mBchangeEqu,"更换装备",30);
		}
		if(mBinlays != null)
		{
			UIStyle.setButtonStyle(mBinlays,"镶嵌宝石",30);
		}
		if(mBfightBack!=null)
		{
			UIStyle.setButtonStyle(mBfightBack,"反击",30);
		}
		// The fight-back button starts hidden and disabled on each new instance; only show turns
		// it on, for PVP defences outside ladder mode.
		mBfightBack.setVisible(false);
		mBfightBack.setEnable(false);
		
		mLheroName = new X6Label[4];//武将名称
		mLheroArrtib = new X6Label[4];//武将信息
		mLmasterHeadIcon = new X6Label();
		mLmasterVipIcon = new X6Label();
		mLloseResource = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_sunshiziyuan);
		mLloseResourceNum = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_sunshiziyuanshu);
		// These defaults stay in place whenever show does not overwrite them, for example the
		// collection line when the result has no item id.
		mLloseResourceNum.setText("无");
		if(isLadderRanking)
		{
			mLloseResourceNum.setText("");
			mLloseResource.setText("");
		}
		mLlostBattle = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wenzi1);   //战斗损失
		mLlostBattle.setText("战斗损失");
		if(isLadderRanking)
		{
			mLlostBattle.setText("");
		}
		mLlostSoldier = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_sunshibingli);//损失兵力
		mLlostSoldier.setText("兵力："+0);
		if(isLadderRanking)
		{
			mLlostSoldier.setText("铜钱  "+0);
		}
		mLlostCollection = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_sunshishoucangpinshu);//损失收藏品
		mLlostCollection.setText("收藏品： "+"无");
		if(isLadderRanking)
		{
			mLlostCollection.setText("盟供  "+0);
		}
		
		mLmasterName = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_junzhumingzi);
		mLheroName[0] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangming1);
		mLheroName[1] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangming2);
		mLheroName[2] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangming3);
		mLheroName[3] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangming4);
		mLheroArrtib[0] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangxinxi1);
		mLheroArrtib[1] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangxinxi2);
		mLheroArrtib[2] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangxinxi3);
		mLheroArrtib[3] = (X6Label)mTui.findComponent(TuiBattleResultLost.lab_wujiangxinxi4);
		// Blanks all four hero slots so that slots beyond the fight's hero count show nothing.
		for(int i=0;i<4;i++)
		{
			mLheroName[i].setText("");
			mLheroArrtib[i].setText("");
		}
		mPmasterHead = (X6Panel)mTui.findComponent(TuiBattleResultLost.ing_junzhutouxiang);
		
		// The anonymous listeners call close on this instance through owner, so each button ends
		// the screen after its own action.
		final UIBattleResultLost owner=this;
		mBtraine.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() 
			{
				// Cleared before opening a hero screen, which is reached here rather than from the
				// main panel.
				UINewHero.needBackToMainPanel = false;
				UIHeroTrain.getInstance();
				UIHeroTrain.show();
				owner.close();
			}
		}
		);
		mBchangeEqu.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() {
				UINewHero.needBackToMainPanel = false;
				UIHeroEqu heroequ = UIHeroEqu.getInstance();
				heroequ.show();
				owner.close();//关闭战斗结果界面
				
			}
		}
		);
		mBwatchBattle.setOnClickListener(new X6Component.OnClickListener() {//回看
			
			@Override
			public void onClick() {
				// The replay opens only when UIBattleResultWin.testWatchBtl accepts the fight; the
				// screen closes either way.
				boolean flg = UIBattleResultWin.testWatchBtl(curfight);
				if(flg){
				//回看
				X6UI.sharedUI().showZhandou(curfight);
				}
				owner.close();
			}
		}
		);
		mBinlays.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() {
				//镶嵌宝石,跳转到铸造局
				PlayerBuilding pb;
				// Scans every player building for type id 6 and opens the forging panel on tab 2
				// for each match. If nothing matches, only the close happens.
				for(int i=0;i<World.getWorld().userProfile.getPlayerBuildings().size();i++)
				{
					pb = (PlayerBuilding)World.getWorld().userProfile.getPlayerBuildings().getItemAt(i);
					if(UserProfileManager.getBuildingByPlayBuildingUid(pb).getBuildingTypeId() ==  6)
					{
						PlayerBuildingLogic lner = new PlayerBuildingLogic(new Actor());
						lner.setData(pb);
						UI_ForgingHousePanel.showPanel(lner);
						UI_ForgingHousePanel.sharedUi_ForgingHousePanel().setTab(2);//直接打开锻锤
					}
				}
				owner.close();
			}
		}
		);
		mBclose.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() {
				// The battle field passed to show is disposed only on this path and the fight-back
				// path; the other buttons just close.
				if(bf!=null)bf.dispose();
				owner.close();
			}
		}
		);
		
		mBfightBack.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() {
				//前往对方名片
				if(curfight instanceof FightPVP)
				{
					UIPlayerCard pc = UIPlayerCard.getInstance();
					pc.initPlayerInfosAndShow((FightPVP)curfight);
				}
				if(bf!=null)bf.dispose();
				owner.close();
			}
		}
		);
	}
	/**
	 * 关闭战役结果界面
	 */
	public void close()
	{
		// Closes the layout, drops the singleton and resets ladder mode, so the next display
		// starts from the defaults.
		mTuiMgr.closeTui(root);
		instance = null ;
		if(isLadderRanking)isLadderRanking = false;
	}
	/**
	 * 显示
	 */
	public void show(OwnedItem fight,BattleField bf){
		if(bf!=null)
		this.bf= bf;
		this.curfight = fight;
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		mResultInfo = upm.getBattleResultData(curfight);
		
		// up.getIcon() is used directly as an index into UI_RoleAccountRename.ICON_NAME.
		imgHead=BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[up.getIcon()]);
		imgVip = UI.getVip(up.getVip());
		masterName = up.getName();
		
		// The player's profile name is the default; a non-empty self name recorded in the fight
		// replaces it. Any fight that is not FightPVP is cast to FightPVE here.
		if(this.curfight instanceof FightPVP)
		{
			FightPVP f = (FightPVP)this.curfight;
			if(!StringUtils.isNullOrEmpty(f.getSelfName()))
			{
				masterName = f.getSelfName();
			}
		}
		else
		{
			FightPVE f = (FightPVE)this.curfight;
			if(!StringUtils.isNullOrEmpty(f.getSelfName()))
			{
				masterName = f.getSelfName();
			}
		}

		
		mLmasterHeadIcon.setBitmap(imgHead);//设置图片
		mLmasterHeadIcon.packWithBitmap();
		mPmasterHead.addChild(mLmasterHeadIcon);
		mLmasterHeadIcon.setLocation(mPmasterHead, 0, 0, 3);
		
		mLmasterName.setText(masterName);
		mLmasterName.setTextSize(18f);
		mLmasterName.setAnchor(3);
		
		if(imgVip != null)
		{
			mLmasterVipIcon.setBitmap(imgVip);
			// On small screens the VIP overlay is stretched to the head panel's size; otherwise it
			// keeps its bitmap's own size.
			if(EngineConstant.isSmall)
			{
				mLmasterVipIcon.setSize(mPmasterHead.getWidth(), mPmasterHead.getHeight());
			}
			else
			{
				mLmasterVipIcon.packWithBitmap();
			}
			mPmasterHead.addChild(mLmasterVipIcon);
			mLmasterVipIcon.setLocation(mPmasterHead, 0, 0, 3);
		}
		
		// The button styles are applied again on every show, and the watch-battle button is styled
		// only here.
		if(mBtraine != null)
		{
			UIStyle.setButtonStyle(mBtraine,"训练武将",30);
		}
		if(mBchangeEqu != null)
		{
			UIStyle.setButtonStyle(mBchangeEqu,"更换装备",30);
		}
		if(mBinlays != null)
		{
			UIStyle.setButtonStyle(mBinlays,"镶嵌宝石",30);
		}
		if(mBwatchBattle != null)
		{
			UIStyle.setButtonStyle(mBwatchBattle,"查看战役",30);
		}
		
		// Maps each relation code to text and stops at the first null code, blanking that slot and
		// every later one. Example: codes {"1","2",null} give slot 0 "克制敌将", slot 1 "被敌克制", and
		// slots 2 and 3 empty. An unrecognised code produces an empty string.
		for(int i=0;i<mResultInfo[1].length;i++)
		{
			mLheroName[i].setText(mResultInfo[1][i]);
			String temp = "";
			if(mResultInfo[2][i]!=null)
			{
				if(mResultInfo[2][i].equals("0")){temp = "互不相克";}
				else if(mResultInfo[2][i].equals("1")){temp = "克制敌将";}
				else if(mResultInfo[2][i].equals("2")){temp = "被敌克制";}
				else if(mResultInfo[2][i].equals("-1")){temp = "旧战役无此项数据";}
				mLheroArrtib[i].setText(temp);
			}
			else
			{
				for(int j=i;j<4;j++)
				{
					mLheroArrtib[j].setText("");
					mLheroName[j].setText("");
				}
				break;
			}
		}
		// In ladder mode the real values are replaced right away by the fixed zero text set in
		// init.
		mLlostSoldier.setText("兵力："+ mResultInfo[3][0]);//损失兵力
		if(isLadderRanking)
		{
			mLlostSoldier.setText("铜钱  "+0);
		}
		mLloseResourceNum.setText(mResultInfo[3][1]);
		if(isLadderRanking)
		{
			mLloseResourceNum.setText("");
		}
		// An empty item id leaves the "无" text from init. Otherwise the id is resolved through
		// UserProfileManager.getItemSpec to get the item's display name.
		if(!StringUtils.isNullOrEmpty(mResultInfo[3][2]))
		{
			Item  itemSpec = (Item) UserProfileManager.getItemSpec(mResultInfo[3][2]);
			mLlostCollection.setText("收藏品： "+itemSpec.getName());//损失收藏品
			if(isLadderRanking)
			{
				mLlostCollection.setText("盟供  "+0);
			}
		}
		//被攻击且非排行榜时打开反击按钮
		if(curfight instanceof FightPVP)
		{
			FightPVP temp = (FightPVP)curfight;
			if(!temp.getIsSponsor() && !isLadderRanking)
			{
				mBfightBack.setVisible(true);
				mBfightBack.setEnable(true);
			}
		}
	
	}
	
}
