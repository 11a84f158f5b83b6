/*
 * Builds and runs the game's main on-screen HUD as one X6Component: the player info bar, resource
 * and buff timers, shortcut and promotion buttons, the bottom menu, a chat marquee and a world-map
 * toolbar. The constructor fills four X6Panel layers and several helper methods add to them, so
 * the panels must exist before those helpers run. setShowPanel attaches the layer that fits
 * World's current mode. onLogic runs every tick to show or hide the attack warning, the nation-war
 * buttons and the world-map first-visit guide, and many child labels refresh their own text in
 * their own onLogic overrides. Static flags and buff fields, assigned by other code, drive the
 * blinking and the countdown displays.
 */
package ui.mainui;

import MellaLix.NdcomPayAction;

import DorreVikAction.DanglePayAction;

import UIEditor.common.ArmyManager;
import UIEditor.common.UIGreenButton;
import UIEditor.junqing.UIBattleResultLost;
import UIEditor.mainui.UIBeauty;
import UIEditor.mainui.UIFunction;
import UIEditor.mainui.UIVisits;
import UIEditor.master.UIMaster;
import UIEditor.prize.UIBackGift;
import UIEditor.prize.UIBackPay;
import UIEditor.prize.UIFirstCharge;
import UIEditor.prize.UINewcomerPrize;
import UIEditor.prize.UIPrizeButton;
import UIEditor.promotions.UIGoldEggs;
import UIEditor.promotions.UIPackageFull;
import UIEditor.promotions.UIRaffles;
import UIEditor.tasks.UITask;
import UIEditor.tui.TuiDefault;
import UIEditor.uihero.UINewHero;
import UIEditor.union.UIUnionShow;
import UIEditor.unionmine.UIMineBattleTip;

import ZenvaVia.UcPayAction;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import battleaction.BattlePrizeAction;
import battleaction.WarWinTimesAction;

import buff.RemoveBuffAction;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.ShopItem;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;
import gameEngine.WorldMapScene;

import java.util.List;

import ladder.ShowLadderAction;

import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.cn.x6game.business.player.Profile;
import model.item.cn.x6game.business.task.PlayerTask;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import system.SyncTimeAction;

import tools.MathTools;
import tools.SoundManager;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6AnimButton;
import ui.X6Button;
import ui.X6CheckboxButton;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCMoveBy;
import ui.battle.cocos2d.CCMoveTo;
import ui.battle.cocos2d.CCSequence;
import ui.cash.Cash;
import ui.cash.UI_CashPanel;
import ui.cash.UI_SelectCashType;
import ui.collect.UI_CollectPanel;
import ui.common.UI_AlphaLabel;
import ui.common.UI_GuideDialog;
import ui.common.UI_MsgDialog;
import ui.common.UI_SmallButton;
import ui.friends.UI_Friends;
import ui.item.UI_PlayerItemPanel;
import ui.loginnew.component.UI_RoleAccountRename;
import ui.mail.UI_Mail;
import ui.mall.UI_Mall;
import ui.ranking.UI_Ranking;
import ui.world.UI_AskMoveIsland;

/**
 * 游戏 主界面UI
 *
 */
public final class UI_MainUI extends X6Component {
    /**
     * Static profile read by the info-bar labels on every tick; the constructor and onLogic both
     * fill it from World.getWorld() while it is still null.
     */
    public static UserProfile userProfile;
	
	public static X6Button prizeBtn; //奖励按钮
	private String imagePath = "u6_zhujiemian";
	private final String name = "主界面_";
	/**
	 * Singleton slot filled by getmainUI or sharedMainUI, whichever runs first; later calls return
	 * the same object.
	 */
	private static UI_MainUI mainUI;

	/**
	 * Item count above which sharedMainUI opens the package-full dialog, checked only when it
	 * creates the instance.
	 */
	public static int PACKAGE_MAX = 400;
	/**
	 * True while the chat marquee is slid out of view: hideLabelNotice sets it and the stretch
	 * button's listener clears it once the label is back.
	 */
	public static boolean IS_HIDE = false; // 判断是否缩回
	/**
	 * Page position in World.WORLDMAP_FIRST_INTROS for the first-visit guide. It is static, so it
	 * carries over if the HUD is rebuilt, and only the guide's close button advances it.
	 */
	private static int index = 0;
	
	public UI_GameNotice gameNotice;
	private UI_NoticeEffect effectNotice;
	public UI_AlphaLabel labelNotice;
	public X6Button butChatStretch;
	private boolean playNoticeAnim = true;

	/**
	 * Flags read by button onLogic overrides to drive blinking (isTask, isCollect, isHero,
	 * isEastCity, isWestCity, isShop); most are cleared here when the matching panel is opened.
	 */
	public static boolean isShop = false;
	public static boolean isJunqing = false;
	public static boolean isTask = false;
	public static boolean isCity = false;
	public static boolean isEastCity = false;
	public static boolean isWestCity = false;
	public static boolean isFarm = false;
	public static boolean isCollect = false;
	public static boolean isHero = false;
	public static boolean isMaster = false;
	public static boolean isMail = false;
	private static boolean isPrize = false;
	//跑马灯抖动
	int allChatIndex = 0;
	/**
	 * Marquee state for labelNotice: allChatIndex is the child currently shown and chatCheckFlag
	 * counts ticks between rotations.
	 */
	int chatCheckFlag = 0;
	private boolean isShowWatchBattleBtn = false;
	
	/**
	 * Each buff has an icon label and the PlayerBuff it counts down. Other code assigns the buff
	 * fields; a null buff hides its icon on the next tick. The labels are static and are rebuilt
	 * each time the constructor runs.
	 */
	public static X6Label mianZhanLabel;
	public static PlayerBuff mianzhanBuf;
	public static X6Label lubanLabel;
	public static PlayerBuff lubanBuff;
	public static X6Label heroExpDoubleLabel;
	public static PlayerBuff heroDoubleBuff;

	public static X6Label leaderExpDoubleLabel;
	public static PlayerBuff leaderDoubleBuff;
	
	public static X6Label zhengshuiLabel;
	public static PlayerBuff zhengshuiBuff;
	public static X6Label zengchanLabel;
	public static PlayerBuff zengchanBuff;
	public static X6Label powerIncLabel;
	
	public static UIPrizeButton onlinePrizeBtn; // 在线奖励按钮
	private static long startTime = 0; 

	// 好友信息
    private X6Label FriendInfo;
    private X6Label FriendDock;
    private int noticeLeftShown;
    private int noticeLeftHidden;
	// 图标Y轴方向的间距
	private static int ICON_Y_SPACE = EngineConstant.SCREEN_HEIGHT * 25 / 480 ;
	/**
	 * Spacing scales with the screen: 480 px high gives 25 and 800 px wide gives 8; integer
	 * division truncates, so 320 px high gives 320*25/480 = 16.
	 */
	private static int ICON_X_SPACE = EngineConstant.SCREEN_WIDTH * 8 / 800;
	
	/**
	 * Each code names one emoticon; emoticons holds one animation per code, and initChat selects
	 * action i for entry i, so both arrays must keep the same length and order.
	 */
	public static String[] iconStr = {"kl", "ng", "dx", "ka", "sx", "wx", "lh", "yw", "hx", "cy", "ay", "ll", "gg", "bk","sq","sl","ty","qq","mm","bs","dy","qg","dz","tx"};
	
	public static X6AnimComponent[] emoticons = new X6AnimComponent[iconStr.length];
	
	public X6Label menuLabel;
	public X6Button[] btnDown;
	/**
	 * Mail count shown on the mail button; it starts as "00" and is attached in bottomButtonLabel.
	 */
	public X6Label mailNum= new X6Label("00", EngineConstant.isSmall ? 14 : 20);

	public boolean showAllBtns = true;
	/**
	 * Time of the last accepted tap on the corner control button, used to drop taps that come
	 * within 1200 ms of it.
	 */
	private long lastCtrlTime = World.currentTimeMillis();
	
    /**
     * Indexes into btnDown and btnListeners; they must match the order of strBtn in
     * bottomButtonLabel (好友, 任务, 物品, 军团, 巡视, 邮件, 排名, 将领).
     */
    private final int BTN_FRIEND = 0;
    private final int BTN_HERO = 7;
    private final int BTN_TASK = 1;
    private final int BTN_ITEM = 2;
    private final int BTN_ALLIANCE = 3;
    private final int BTN_CITY = 4;
    private final int BTN_MAIL = 5;
    private final int BTN_RANK = 6;
    private final int DIR_UP = 0;
    private final int DIR_DOWN = 1;
    private final int DIR_LEFT = 2;
    private final int DIR_RIGHT = 3;
    
    /**
     * Other code sets these to report an incoming attack. onLogic shows attackWarnBtn while
     * attackMineType is 0 or more or attackWarnUid is non-empty, and the button's click handler
     * resets whichever one it reports.
     */
    public static String attackWarnUid = "";//进攻方uid
    public static int attackMineType = -1;//矿脉战报类型 27 28 29
    public static PlayerMail attackMineMail = null;//矿脉战斗邮件
    private X6Button attackWarnBtn; //敌方进攻的按钮
		
	public UI_MainUI() {
		super();
		setBounds(0, 0, EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		
		// leftUIPanel and mySceneUIPanel are attached now, while the world and friend panels are
		// only built here and are attached later by setShowPanel. All four must exist before
		// rightTopButton, initChat, bottomButtonLabel and drawWorldMapUI add children to them.
		leftUIPanel = new X6Panel();
		leftUIPanel.setBackground(0);
		leftUIPanel.setFlag(0);
		leftUIPanel.setLocation(this, 0, 0, 3);
		addChild(leftUIPanel);
		
		mySceneUIPanel = new X6Panel();
		mySceneUIPanel.setBackground(0);
		mySceneUIPanel.setFlag(0);
 		mySceneUIPanel.setLocation(this,0,0,3);
		addChild(mySceneUIPanel);
		
		worldSceneUIPanel = new X6Panel();
		worldSceneUIPanel.setBackground(0);
		worldSceneUIPanel.setFlag(0);
		worldSceneUIPanel.setLocation(this,0,0,3);
		
		FriendSceneUIPanel = new X6Panel();
		FriendSceneUIPanel.setBackground(0);
		FriendSceneUIPanel.setFlag(0);
		FriendSceneUIPanel.setLocation(this,0,0,3);

		// Must run before the role bar is built, because the country label reads
		// userProfile.getCountry() right away and not only in onLogic.
		if(userProfile == null) {
			userProfile = World.getWorld().userProfile;
		}
		
		{//敌军来袭警告
			Bitmap bmp_gongji1 = BitmapManager.getBitmap("u6_gongji1.png");
			Bitmap bmp_gongji2 = BitmapManager.getBitmap("u6_gongji2.png");
			// The same bitmap serves as normal and third state, and the button blinks permanently;
			// onLogic decides whether it is visible.
			attackWarnBtn = new X6Button(bmp_gongji1,bmp_gongji2,bmp_gongji1);
			attackWarnBtn.setSize(bmp_gongji1.getWidth(),bmp_gongji1.getHeight());
			attackWarnBtn.setBlink(true);
			addChild(attackWarnBtn);
			attackWarnBtn.setLocation(EngineConstant.SCREEN_WIDTH/2-bmp_gongji1.getWidth()/2,EngineConstant.SCREEN_HEIGHT/2);
			
			attackWarnBtn.setOnClickListener(new X6Component.OnClickListener()
			{
				@Override
				public void onClick()
				{	
					// A mine report takes priority when both reports are set. Only the mine report
					// is shown and cleared on this tap, so the PvP warning keeps the button
					// visible for the next tap.
					if(attackMineType>=0){		//有个矿脉战报
						switch(attackMineType){
						case 27:
							UIMineBattleTip.getInstance().show((byte)0, "胜利", "您的联盟小队夺矿成功", null);
							break;
						case 28:
							UIMineBattleTip.getInstance().show((byte)0, "失败", "您的联盟小队夺矿失败", null);
							break;
						case 29:
							// Type 29 with a mail lists names from its content: the text is split
							// on '|', each entry on '@', and the third field is kept, joined with
							// '、'. For example "a@b@甲|c@d@乙" becomes "甲、乙".
							if(attackMineMail!=null){
								String content = attackMineMail.getContent();
								String[] str_range = content.split("\\|");
								String str = "";
								for(int i=0;i<str_range.length;i++){
									str+=str_range[i].split("\\@")[2];
									if(i<str_range.length-1){
										str+="、";
									}
								}
								UIMineBattleTip.getInstance().show((byte)0, "失败", "您的联盟所占领的矿脉被" + attackMineMail.getTitle()
								+"联盟玩家"+str+"联手夺走" , null);
							}else{
								UIMineBattleTip.getInstance().show((byte)0, "失败", "您的联盟所占领的矿脉被联手夺走，一腔心血付诸东流", null);
							}
							
							break;
						}
						// Reset so that onLogic hides the button unless attackWarnUid is still
						// set.
						attackMineType=-1;
					}else if(!StringUtils.isNullOrEmpty(attackWarnUid)) {	//有个作战邮件
						FightPVP cur_pvp = null;
						FightPVP[] fightPVPs = World.getWorld().userProfileManager.getFightPVPs();
						long time = 0;
						// Keeps the fight with the latest begin time whose target is
						// attackWarnUid, which we lost and did not start. time starts at 0, so a
						// fight whose begin time is 0 or less is never picked; with no match no
						// dialog opens, but the uid is still cleared.
						if(!StringUtils.isNullOrEmpty(attackWarnUid)){
							//找出该玩家最近一次发起且我方失败的战斗
							for(FightPVP pvp: fightPVPs){
								long t = UI.getFightBeginTime(pvp);
								if(time<t){
									if(pvp.getTargetUserId().equals(attackWarnUid) && !pvp.getWin() && !pvp.getIsSponsor()){
										time = t;
										cur_pvp = pvp;
									}
								}
							}
							if(cur_pvp!=null){
								UIBattleResultLost.getInstance().show(cur_pvp, null);
							}
						}
						
						attackWarnUid = "";
					}
				}
			});
		}
		
		// 初始化玩家主要信息
		//信息面板
		X6Label roleBar = new X6Label(BitmapManager.getBitmap(imagePath + "01_1.png"));
		// Small screens use a different, smaller bar bitmap; the child offsets below switch to
		// their small values as well.
		if(EngineConstant.isSmall){
			roleBar = new X6Label(BitmapManager.getBitmap(imagePath + "01.png"));
		}
		{
			// A tap anywhere on the bar opens the master panel and clears isMaster; roleLabel
			// below does the same on a fixed top-left area.
			roleBar.addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent e) {
					UIMaster.getInstance().show();
					isMaster = false;
                }
			});
			roleBar.setName(name + "主角信息栏");
			roleBar.setLocation(this, 0, 0, 20);

			//玩家信息面板
			{
				// 玩家名字
				X6Label nameLabel = new X6Label("", 12){
					// Fills in the name only while the text is empty, so this label does not pick
					// up a later change to the profile name.
					public void onLogic() {
						if(getText()==null || getText().equals("")){
							setText(userProfile.getName());
						}
					}
				};
				if(EngineConstant.isSmall){
					nameLabel.setTextSize(9);
					nameLabel.setSize(73,12);
				}else{
					nameLabel.setSize(122,18);
				}
				
				nameLabel.setForeground(0xffffe1a0);
				nameLabel.setShadowColor();
				nameLabel.setBackground(0);
				nameLabel.setAnchor(3);
				nameLabel.setLocation(roleBar, 10, 4, 17);
				if(EngineConstant.isSmall){
					nameLabel.setLocation(roleBar, 6, 2, 17);
				}
				
				nameLabel.setName(roleBar.getName() + "_主角名字");
				nameLabel.setMultiLine(false);
				roleBar.addChild(nameLabel);
			}
			
			// 头像
			{
				X6Label headIcon = new X6Label(BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAOZ[0])){
					public void onLogic() {
						super.onLogic();
						// Swaps the placeholder head for the player's icon on the first tick that
						// still shows the placeholder. The check compares references, so it
						// matches only when getBitmap returns the same object that was set.
						if(getBitmap()==BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAOZ[0])){
							setBitmap(BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAOZ[userProfile.getIcon()]));
							packWithBitmap();
						}
					}
					};
				headIcon.setName(roleBar.getName()+"_主角头像");
				headIcon.setLocation(roleBar,41,12,20);
				if(EngineConstant.isSmall){
					headIcon.setLocation(roleBar,22,7,20);
				}
				roleBar.addChild(headIcon);
				
				X6AnimButton breathAnim = new X6AnimButton("a6_huxixiaoguo");
				roleBar.addChild(breathAnim);
				breathAnim.setLocation(headIcon, 0, 0, 3);
			}

			// 国家
			{
				Bitmap bmp = UIConfig.getCountryFlag(userProfile.getCountry());
				X6Label countLabel = new X6Label(bmp){//国
					public void onLogic() {
						if(getText()==null || getText().equals("")){
							// Text is set once from PLAYER_COUNTRY, using the profile's country as
							// the index, and then kept.
							setText(""+UIConfig.PLAYER_COUNTRY[userProfile.getCountry()]);
						}
					}
				};
				countLabel.setTextSize(18);
				countLabel.setAnchor(3);
				countLabel.setForeground(0xffffe1a0);
				countLabel.setShadowColor();
				countLabel.setBackground(0);
				countLabel.setLocation(roleBar, 232, 0, 20);
				if(EngineConstant.isSmall){
					// Small screens scale the flag by 480/800 in width and 320/480 in height, so a
					// 100x60 flag becomes 60x40.
					countLabel.setSize(bmp.getWidth()*480/800,bmp.getHeight()*320/480);
					countLabel.setTextSize(9);
					countLabel.setLocation(roleBar, 139,0, 20);
				}
				countLabel.setName(roleBar.getName() + "_主角国家");
				roleBar.addChild(countLabel);
			}
			
			// 玩家等级
			{
				X6Label levelLabel = new X6Label("", 12){//Lv.级
					public void onLogic() {
						if(userProfile != null){
							// Pads single-digit levels with a space so the text keeps two
							// characters: level 7 shows " 7", level 12 shows "12".
							if(userProfile.getLevel() < 10){
								setText(" " + userProfile.getLevel());
							} else {
								setText("" + userProfile.getLevel());
							}
						}
					}
				};
				levelLabel.setForeground(0xffffe1a0);
				levelLabel.setShadowColor();
				levelLabel.setBackground(0);
				levelLabel.setSize(16, 16);
				levelLabel.setLocation(roleBar, 76, 7, 36);
				if(EngineConstant.isSmall){
					levelLabel.setTextSize(9);
					levelLabel.setSize(9,10);
					levelLabel.setLocation(roleBar, 45,3, 36);
				}
				levelLabel.setName(roleBar.getName() + "_主角等级");
				levelLabel.setMultiLine(false);
				roleBar.addChild(levelLabel);
			}
			
			//玩家标签
			{
				X6Label addrLabel = new X6Label("", 12){//主角战力
					public void onLogic() {
						// Rebuilt every tick from ArmyManager and the profile, so power and action
						// points follow changes without any other call.
						setText("战力：" + ArmyManager.getMasterPower() + "   行动力："+userProfile.getActionPower());
					}
				};
				addrLabel.setAnchor(3);
				addrLabel.setMultiLine(false);
				addrLabel.setForeground(0xffffe1a0);
				addrLabel.setShadowColor();
				addrLabel.setBackground(0);
				addrLabel.setSize(186, 16);
				addrLabel.setLocation(roleBar, 90, 30, 20);
				if(EngineConstant.isSmall){
					addrLabel.setSize(111,10);
					addrLabel.setLocation(roleBar, 54, 17, 20);
					addrLabel.setTextSize(8);
				}
				addrLabel.setName(roleBar.getName() + "_战力");
				roleBar.addChild(addrLabel);
				
				//点卷
				X6Label couponLabel = new X6Label("", 12){
					public void onLogic() {
						setText("" + userProfile.getCoupon());
					}
				};
				couponLabel.setSize(48, 16);
				couponLabel.setMultiLine(false);
				couponLabel.setForeground(0xffffe1a0);
				couponLabel.setShadowColor();
				couponLabel.setBackground(0);
				couponLabel.setLocation(roleBar, 127, 7, 36);
				if(EngineConstant.isSmall){
					couponLabel.setTextSize(8);
					couponLabel.setLocation(roleBar, 75, 1, 36);
				}
				couponLabel.setName(roleBar.getName() + "_点卷");
				roleBar.addChild(couponLabel);
				//元宝
				X6Label ingotLabel = new X6Label("", 12){
					public void onLogic() {
						setText("" + userProfile.getYuanbao());
					}
				};
				ingotLabel.setMultiLine(false);
				ingotLabel.setForeground(0xffffe1a0);
				ingotLabel.setShadowColor();
				ingotLabel.setBackground(0);

				ingotLabel.setSize(48, 16);
				ingotLabel.setLocation(roleBar, 197, 7, 36);
				if(EngineConstant.isSmall){
					ingotLabel.setTextSize(8);
					ingotLabel.setLocation(roleBar, 118, 1, 36);
				}
				ingotLabel.setName(roleBar.getName() + "_元宝");
				roleBar.addChild(ingotLabel);
			}
			
			leftUIPanel.addChild(roleBar);//添加信息面板
		}
		
		// 音乐/音效开关
		{
			X6CheckboxButton montionBtn = new X6CheckboxButton(){
				// Each status change sets sound to the opposite of SoundManager's current state;
				// it does not read the new status.
				public void setStatus(int status) {
					super.setStatus(status);
					if(SoundManager.isSoundOn) {
						SoundManager.turnOffSound();
					}else {
						SoundManager.turnOnSound();
					}
				}
			};
			montionBtn.setBitmaps("u6_anniu22.png", "u6_anniu23.png", "u6_anniu22.png");
			montionBtn.pack();
			if(EngineConstant.isSmall){
				montionBtn.setLocation(this, 0, 31, 20);
			}else{
				montionBtn.setLocation(this, 0, 47, 20);
			}
			// The initial checkbox state is the inverse of isSoundOn (selected means muted), and
			// the current sound state is applied again.
			if(SoundManager.isSoundOn) {
				montionBtn.setSelected(false);
				SoundManager.turnOnSound();
			}else {
				montionBtn.setSelected(true);
				SoundManager.turnOffSound();
			}
			
			leftUIPanel.addChild(montionBtn);
		}
		
		// 主角信息点击区域
		{
			// Invisible hit area over the top-left of the role bar, 100x50 (60x33 on small
			// screens), that also opens the master panel.
			X6Label roleLabel = new X6Label();
			roleBar.addChild(roleLabel);
			if(EngineConstant.isSmall){
				roleLabel.setWidth(60);
				roleLabel.setHeight(33);
			}else{
				roleLabel.setWidth(100);
				roleLabel.setHeight(50);
			}
			roleLabel.setLocation(roleBar, 0, 0, 20);
			roleLabel.addListener(new ActionAdapter(){
                protected void onReleased(MotionEvent e) {
                	UIMaster.getInstance().show();
                	isMaster = false;
                }
            });
		}
		
		// 资源 资源栏下面背景
		{
			X6Label theBar = new X6Label(BitmapManager.getBitmap(imagePath+"11.png")){//资源
				// Each frame draws crop, wood, mine and gold at fixed x offsets from the bar,
				// centred vertically, with MathTools.covertNumToStr formatting each number; small
				// screens use narrower offsets and 8-point text.
				public void onDraw(VallaRel g) {
					super.onDraw(g);
					g.setTextSize(14);
					int[] allPro = new int[]{userProfile.getCrop(), userProfile.getWood(), userProfile.getMine(), userProfile.getGold()};
					g.setColor(0xffffe1a0);
					int[] array = {38, 125, 202, 275};
					if(EngineConstant.isSmall){
						g.setTextSize(8);
						array[0] = 26;
						array[1] = 75;
						array[2] = 117;
						array[3] = 156;
					}
					for(int i=0; i< allPro.length; i++){
						g.drawString(MathTools.covertNumToStr(allPro[i]), getX() + array[i], getY() + (getHeight() / 2), 6);
					}
				}
			};
			theBar.setTextSize(14);
			theBar.setName("主界面_资源栏");
			theBar.setLocation(this, 0, 0, 17);
			// Pushes the bar right so it starts no further left than x=315, or 189 on small
			// screens, which is 315*480/800.
			if(theBar.getX()<315){
				if(EngineConstant.isSmall){
					theBar.setLocation(189, theBar.getY());
				}else{
					theBar.setLocation(315, theBar.getY());
				}
			}
			mySceneUIPanel.addChild(theBar);
			
			//免战buff
			Bitmap mzBmp = BitmapManager.getBitmap("u6_mianzhanzhuangtai.png");
            // The protection and building labels are static, so the label left by a previous
            // instance is disposed before it is replaced.
            if(mianZhanLabel!=null){
            	mianZhanLabel.dispose();
            	mianZhanLabel=null;
            }
			mianZhanLabel = new X6Label(mzBmp);
			
			X6Label mzTimeLabel= new X6Label("新手保护",14){
				public void onLogic() {
					super.onLogic();
					String str = "新手保护";
	                // Below level 25 the label always shows the newcomer-protection text and its
	                // parent is forced visible. From level 25 on it counts down mianzhanBuf and is
	                // hidden while that buff is null.
	                if(userProfile.getLevel()<25){
	                	getParent().setVisible(true);
	                } else {
	                	if ( mianzhanBuf == null) {
							mianZhanLabel.setVisible(false);
							return;
						}
	                	// The system time is resynced before asking the server to remove the buff,
	                	// so a local clock ahead of the server does not end it early.
	                	if(World.currentTimeMillis() >= mianzhanBuf.getEndTime())
						{
							SyncTimeAction.updateSystemTime();
							if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= mianzhanBuf.getEndTime())
							{
								//时间够了，到服务器请求删除buff状态
								RemoveBuffAction.sendAction(mianzhanBuf.getUid(), 2);
								return;
							}
						}

						// Visibility is only ever switched on here: after the end time passes, the
						// icon stays as it was until the buff field becomes null.
						long endtime = mianzhanBuf.getEndTime();
						str = World.getRestTimeFormate(endtime);
						if(World.currentTimeMillis() < endtime){
							mianZhanLabel.setVisible(true);
						}
	                }
	                setText(str);
					packWithText();
				}
			};
			if(EngineConstant.isSmall){
				mzTimeLabel.setTextSize(11);
				mianZhanLabel.setLocation(this, theBar.getX()-12, theBar.getBottom()+14, 20);
			}else{
				mianZhanLabel.setLocation(this, theBar.getX()-20, theBar.getBottom(), 20);
			}
			mzTimeLabel.setLocation(mianZhanLabel, mzBmp.getWidth(), 0, 6);
			mzTimeLabel.setForeground(0xffef3c00);
			mianZhanLabel.addChild(mzTimeLabel);
			mySceneUIPanel.addChild(mianZhanLabel);
			
			// The tip listener is attached only if the player is below 25 when the HUD is built;
			// the level is checked once here.
			if(World.getWorld().userProfile.getLevel()<25){//25级之前点击提示新手保护
				mzTimeLabel.addListener(new ActionAdapter(){
	                protected void onReleased(MotionEvent e) {
	                	UI.postMsg("君主等级25级结束新手保护");
	                }
	            });
			}
			
			//建筑升级buff
			if(lubanLabel!=null){
				lubanLabel.dispose();
				lubanLabel=null;
			}
			Bitmap lbBmp = BitmapManager.getBitmap("u6_jianzushengji.png");
			lubanLabel = new X6Label(lbBmp);
			X6Label lbTimeLabel = new X6Label("00:00:00 ",14){
				public void onLogic() {
					super.onLogic();
					// Same pattern as the protection timer: a null buff hides the icon; past the
					// end time the clock is resynced and, if the check still says expired, a
					// remove request is sent and the tick ends; otherwise the remaining time is
					// shown. The second RemoveBuffAction argument differs for each buff and must
					// stay with it.
					if (lubanBuff == null) {
						lubanLabel.setVisible(false);
						
						return;
					}
					
					if(World.currentTimeMillis() >= lubanBuff.getEndTime())
					{
						SyncTimeAction.updateSystemTime();
						if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= lubanBuff.getEndTime())
						{
							//时间够了，到服务器请求删除buff状态
							RemoveBuffAction.sendAction(lubanBuff.getUid(), 3);
							return;
						}
					}
					
					long endtime = lubanBuff.getEndTime();
					String  str = World.getRestTimeFormate(endtime);
					if(World.currentTimeMillis() < endtime){
						lubanLabel.setVisible(true);
						setText(str);
						packWithText();
					}
				}
			};
			// Icons chain left to right, each placed at the right edge of the previous time label
			// as measured now, before that label has packed its countdown text.
			lubanLabel.setLocation(this, mzTimeLabel.getRight(), theBar.getBottom(), 20);
			if(EngineConstant.isSmall){
				lbTimeLabel.setTextSize(11);
				lubanLabel.setLocation(this, mzTimeLabel.getRight(), theBar.getBottom()+14, 20);
			}
			lbTimeLabel.setLocation(lubanLabel, lbBmp.getWidth(), 0, 6);
			lbTimeLabel.setForeground(0xffef3c00);
			lubanLabel.addChild(lbTimeLabel);
			mySceneUIPanel.addChild(lubanLabel);
			
			//英雄经验双倍
			Bitmap yxBmp = BitmapManager.getBitmap("u6_yingxiongshuangbei.png");
			heroExpDoubleLabel = new X6Label(yxBmp);
			X6Label yxTimeLabel = new X6Label("00:00:00",14){
				public void onLogic() {
					super.onLogic();
					if (heroDoubleBuff == null) {
						heroExpDoubleLabel.setVisible(false);
						return;
					}
					
					if(World.currentTimeMillis() >= heroDoubleBuff.getEndTime())
					{
						SyncTimeAction.updateSystemTime();
						if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= heroDoubleBuff.getEndTime())
						{
							//时间够了，到服务器请求删除buff状态
							RemoveBuffAction.sendAction(heroDoubleBuff.getUid(), 4);
							return;
						}
					}
					
					long endtime = heroDoubleBuff.getEndTime();
					String str = World.getRestTimeFormate(endtime);
					if(World.currentTimeMillis() < endtime){
						heroExpDoubleLabel.setVisible(true);
						setText(str);
						packWithText();
					}
				}
			};
			heroExpDoubleLabel.setLocation(this, lbTimeLabel.getRight(), theBar.getBottom(), 20);
			if(EngineConstant.isSmall){
				yxTimeLabel.setTextSize(11);
				heroExpDoubleLabel.setLocation(this, lbTimeLabel.getRight(), theBar.getBottom()+14, 20);
			}
			yxTimeLabel.setLocation(heroExpDoubleLabel, heroExpDoubleLabel.getBitmap().getWidth(), 0, 6);
			yxTimeLabel.setForeground(0xffef3c00);
			heroExpDoubleLabel.addChild(yxTimeLabel);
			mySceneUIPanel.addChild(heroExpDoubleLabel);
			
			//君主经验双倍
			Bitmap jzBmp = BitmapManager.getBitmap("u6_junzhushuangbei.png");
			leaderExpDoubleLabel = new X6Label(jzBmp);
			X6Label jzTimeLabel = new X6Label("00:00:00",14){
				public void onLogic() {
					super.onLogic();
					// The icon's own text size is set again on every tick on small screens; the
					// countdown itself uses the same pattern as the other buff timers.
					if(EngineConstant.isSmall){
						leaderExpDoubleLabel.setTextSize(11);
					}
					
					if (leaderDoubleBuff == null) {
						leaderExpDoubleLabel.setVisible(false);
						return;
					}
					
					if(World.currentTimeMillis() >= leaderDoubleBuff.getEndTime())
					{
						SyncTimeAction.updateSystemTime();
						if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= leaderDoubleBuff.getEndTime())
						{
							//时间够了，到服务器请求删除buff状态
							RemoveBuffAction.sendAction(leaderDoubleBuff.getUid(), 5);
							return;
						}
					}
					
					long endtime = leaderDoubleBuff.getEndTime();
					String str = World.getRestTimeFormate(endtime);
					if(World.currentTimeMillis() < endtime){
						leaderExpDoubleLabel.setVisible(true);
						setText(str);
						packWithText();
					}
				}
			};
			leaderExpDoubleLabel.setLocation(this, yxTimeLabel.getRight(), theBar.getBottom(), 20);
			if(EngineConstant.isSmall){
				jzTimeLabel.setTextSize(11);
				leaderExpDoubleLabel.setLocation(this, yxTimeLabel.getRight(), theBar.getBottom()+14, 20);
			}
			jzTimeLabel.setLocation(leaderExpDoubleLabel, leaderExpDoubleLabel.getBitmap().getWidth(), 0, 6);
			jzTimeLabel.setForeground(0xffef3c00);
			leaderExpDoubleLabel.addChild(jzTimeLabel);
			mySceneUIPanel.addChild(leaderExpDoubleLabel);

			//增水buff
			zhengshuiLabel = new X6Label(BitmapManager.getBitmap("u6_icon_zengshui.png"));
			X6Label zsTimeLabel = new X6Label("00:00:00",14){
				public void onLogic() {
					super.onLogic();
					if(EngineConstant.isSmall){
						zhengshuiLabel.setTextSize(11);
					}
					
					if (zhengshuiBuff == null) {
						zhengshuiLabel.setVisible(false);
						return;
					}
					
					if(World.currentTimeMillis() >= zhengshuiBuff.getEndTime())
					{
						SyncTimeAction.updateSystemTime();
						if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= zhengshuiBuff.getEndTime())
						{
							//时间够了，到服务器请求删除buff状态
							RemoveBuffAction.sendAction(zhengshuiBuff.getUid(), 6);
							return;
						}
					}
					
					long endtime = zhengshuiBuff.getEndTime();
					String str = World.getRestTimeFormate(endtime);
					if(World.currentTimeMillis() < endtime){
						zhengshuiLabel.setVisible(true);
						setText(str);
						packWithText();
					}
				}
			};
			// Second row of icons, 30 px below the resource bar (36 on small screens), starting
			// under the protection icon.
			zhengshuiLabel.setLocation(this, mianZhanLabel.getX(), theBar.getBottom()+30, 20);
			if(EngineConstant.isSmall){
				zsTimeLabel.setTextSize(11);
				zhengshuiLabel.setLocation(this, mzTimeLabel.getX()-20, theBar.getBottom()+30+6, 20);
			}
			zsTimeLabel.setLocation(zhengshuiLabel, zhengshuiLabel.getBitmap().getWidth(), 0, 6);
			zsTimeLabel.setForeground(0xffef3c00);
			zhengshuiLabel.addChild(zsTimeLabel);
			mySceneUIPanel.addChild(zhengshuiLabel);
			
			//增产buff
			zengchanLabel = new X6Label(BitmapManager.getBitmap("u6_icon_zengchan.png"));
			X6Label zcTimeLabel = new X6Label("00:00:00",14){
				public void onLogic() {
					super.onLogic();
					if(EngineConstant.isSmall){
						zengchanLabel.setTextSize(11);
					}
					
					if (zengchanBuff == null) {
						zengchanLabel.setVisible(false);
						return;
					}
					
					if(World.currentTimeMillis() >= zengchanBuff.getEndTime())
					{
						SyncTimeAction.updateSystemTime();
						if( Scene.isTimeCheckSucess &&  World.currentTimeMillis() >= zengchanBuff.getEndTime())
						{
							//时间够了，到服务器请求删除buff状态
							RemoveBuffAction.sendAction(zengchanBuff.getUid(), 7);
							return;
						}		
					}
					
					long endtime = zengchanBuff.getEndTime();
					String str = World.getRestTimeFormate(endtime);
					if(World.currentTimeMillis() < endtime){
						zengchanLabel.setVisible(true);
						setText(str);
						packWithText();
					}
				}
			};
			if(EngineConstant.isSmall){
				zcTimeLabel.setTextSize(11);
			}
			zengchanLabel.setLocation(this, zsTimeLabel.getRight(), theBar.getBottom()+30, 20);
			if(EngineConstant.isSmall){
				zengchanLabel.setLocation(this, zsTimeLabel.getRight(), theBar.getBottom()+30+6, 20);
			}
			zcTimeLabel.setLocation(zengchanLabel, zengchanLabel.getBitmap().getWidth(), 0, 6);
			zcTimeLabel.setForeground(0xffef3c00);
			zengchanLabel.addChild(zcTimeLabel);
			mySceneUIPanel.addChild(zengchanLabel);
			
			//战力buff
			powerIncLabel = new X6Label(BitmapManager.getBitmap("u6_icon_zengshui.png"));
			X6Label zlTimeLabel = new X6Label("战力提升",EngineConstant.isSmall ? 11 : 14){
				public void onLogic() {
					super.onLogic();
					
					// getMineBuff is scaled by 100 and truncated: 0.05 gives 5 and shows the icon,
					// 0.005 gives 0 and hides it.
					int mineBuff1 = (int)(World.getWorld().userProfile.getMineBuff()*100);
					if (mineBuff1 > 0) {
						powerIncLabel.setVisible(true);
						this.setText("战力提升");
					}else {
						powerIncLabel.setVisible(false);
					}
				}
			};
			zlTimeLabel.setForeground(0xffef3c00);
			powerIncLabel.addChild(zlTimeLabel);
			zlTimeLabel.setLocation(powerIncLabel, powerIncLabel.getBitmap().getWidth(), 0, 6);
			
			if(EngineConstant.isSmall){
				powerIncLabel.setLocation(this, zcTimeLabel.getRight(), theBar.getBottom()+30+6, 20);
			}else{
				powerIncLabel.setLocation(this, zcTimeLabel.getRight(), theBar.getBottom()+30, 20);
			}
			mySceneUIPanel.addChild(powerIncLabel);
		}
		
		// Adds the recharge and shop buttons to mySceneUIPanel, which must already exist.
		rightTopButton();
		
		// 抽奖
		{
			Bitmap bmpLottery_up  = BitmapManager.getBitmap("u6_zjm_choujiang1.png");
			Bitmap bmpLottery_down  = BitmapManager.getBitmap("u6_zjm_choujiang2.png");
			lotteryBtn = new X6Button(bmpLottery_up, bmpLottery_down, bmpLottery_up);
			lotteryBtn.setName(name + "抽奖按钮");
			// The left column places the lottery, egg, back-gift and function buttons with one
			// shared formula. On an 800x480 screen (spacing 25) with 60 px bitmaps, the y offsets
			// are lottery 127-16 = 111, egg 42-16 = 26, back-gift -42-8 = -50 and function -127-8
			// = -135.
			lotteryBtn.setLocation(this, ICON_X_SPACE, (bmpLottery_up.getHeight()+ICON_Y_SPACE)*3/2 -ICON_Y_SPACE* 2/3, 10);
			lotteryBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					GoogleAnalysis.trackEventShortcutBtn("主界面", "抽奖按钮");
					new UIRaffles().show();
				}
			});
			mySceneUIPanel.addChild(lotteryBtn);
		}
		
		// 砸蛋
		{
			Bitmap bmpEgg_up  = BitmapManager.getBitmap("u6_zjm_zadan1.png");
			Bitmap bmpEgg_down  = BitmapManager.getBitmap("u6_zjm_zadan2.png");
			eggBtn = new X6Button(bmpEgg_up, bmpEgg_down, bmpEgg_up);
			eggBtn.setName(name + "砸蛋按钮");
			eggBtn.setLocation(this, ICON_X_SPACE, (bmpEgg_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE* 2/3, 10);
			eggBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					GoogleAnalysis.trackEventShortcutBtn("主界面", "砸蛋按钮");
					new UIGoldEggs().show();
				}
			});
			mySceneUIPanel.addChild(eggBtn);
		}
		
		// 返礼
		{
			Bitmap bmpbackGift_up  = BitmapManager.getBitmap("u6_zjm_fanli1.png");
			Bitmap bmpbackGift_down  = BitmapManager.getBitmap("u6_zjm_fanli2.png");
			backGiftBtn = new X6Button(bmpbackGift_up, bmpbackGift_down, bmpbackGift_up){
				public void onLogic() {
					super.onLogic();
					// Disposes itself once UIBackGift.needShow turns false; it is only attached in
					// the first place when needShow is true at construction. First charge and
					// rebate follow the same rule.
					if(!UIBackGift.needShow()){
						backGiftBtn.dispose();
					}
				}
			};
			backGiftBtn.setName(name + "返礼按钮");
			backGiftBtn.setLocation(this, ICON_X_SPACE, -(bmpbackGift_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE/3, 10);
			backGiftBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "返礼按钮");
					UIBackGift.getInstance().show();
				}
			});
			if(UIBackGift.needShow()){
				mySceneUIPanel.addChild(backGiftBtn);
			}
		}
		
		// 功能
		{
			Bitmap bmpGongneng_up  = BitmapManager.getBitmap("u6_zjm_gongneng1.png");
			Bitmap bmpGongneng_down  = BitmapManager.getBitmap("u6_zjm_gongneng2.png");
			functionBtn = new X6Button(bmpGongneng_up, bmpGongneng_down, bmpGongneng_up);
			functionBtn.setName(name + "功能按钮");
			functionBtn.setLocation(this, ICON_X_SPACE, -(bmpGongneng_up.getHeight()+ICON_Y_SPACE)*3/2 -ICON_Y_SPACE/3, 10);
			functionBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "功能按钮");
					UIFunction.getInstance().show();
				}
			});
			mySceneUIPanel.addChild(functionBtn);
		}
		
		// 首冲
		{
			Bitmap bmbshouchong_up  = BitmapManager.getBitmap("u6_zjm_shouchong1.png");
			Bitmap bmpshouchong_down  = BitmapManager.getBitmap("u6_zjm_shouchong2.png");
			firstChargeBtn = new X6Button(bmbshouchong_up, bmpshouchong_down, bmbshouchong_up){
				public void onLogic() {
					super.onLogic();
					if(!UIFirstCharge.needShow()){
						firstChargeBtn.dispose();
					}
				}
			};
			firstChargeBtn.setName(name + "首冲按钮");
			// Second column: x is one button width plus two thirds of the vertical spacing past
			// the first column, with rows matching the left column. The two nation-war buttons
			// share one spot, and onLogic shows at most one of them.
			firstChargeBtn.setLocation(this, ICON_X_SPACE *1+bmbshouchong_up.getWidth()+ICON_Y_SPACE/3 *2, (bmbshouchong_up.getHeight()+ICON_Y_SPACE)*3/2 -ICON_Y_SPACE* 2/3, 10);
			firstChargeBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "首冲按钮");
					UIFirstCharge.getInstance().show();
				}
			});
			if(UIFirstCharge.needShow()){
				mySceneUIPanel.addChild(firstChargeBtn);
			}
		}
		
		//国战嘉奖
		{
			Bitmap bmbjiajiang_up  = BitmapManager.getBitmap("u6_jiajiang2.png");
			Bitmap bmpjiajiang_down  = BitmapManager.getBitmap("u6_jiajiang3.png");
			nateionWarPrizeBtn = new X6Button(bmbjiajiang_up, bmpjiajiang_down, bmbjiajiang_up);
			
			nateionWarPrizeBtn.setName(name + "国战嘉奖");
			
			nateionWarPrizeBtn.setLocation(this, ICON_X_SPACE *1+bmbjiajiang_up.getWidth()+ICON_Y_SPACE/3 *2, (bmbjiajiang_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE* 2/3, 10);
			nateionWarPrizeBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "国战奖励");
					BattlePrizeAction.doBattlePrizeAction(9);
				}
			});
			mySceneUIPanel.addChild(nateionWarPrizeBtn);
		}
		
		//国战按钮
		{
			Bitmap bmbguozhan_up  = BitmapManager.getBitmap("u6_guozhan.png");
			Bitmap bmpguozhan_down  = BitmapManager.getBitmap("u6_guozhan1.png");
			nateionWarBtn = new X6Button(bmbguozhan_up, bmpguozhan_down, bmbguozhan_up);
			nateionWarBtn.setName(name + "国战按钮");
			nateionWarBtn.setLocation(this, ICON_X_SPACE *1+bmbguozhan_up.getWidth()+ICON_Y_SPACE/3 *2, (bmbguozhan_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE* 2/3, 10);
			nateionWarBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					// Below level 25 the tap only posts the newcomer-protection message; the war
					// action runs only from 25 on.
					if(userProfile!=null){
						if(userProfile.getLevel()>=25){
							GoogleAnalysis.trackEventShortcutBtn("主界面", "国战按钮");
							WarWinTimesAction.doWarWinTimesAction(true);
						}else{
							UI.postMsg("还在新手保护中，不可参加国战。", 4);
						}
					}
				}
			});
			mySceneUIPanel.addChild(nateionWarBtn);
		}
		
		// 返利
		{
			Bitmap bmpfanli_up  = BitmapManager.getBitmap("u6_zjm_fanli_1.png");
			Bitmap bmpfanli_down  = BitmapManager.getBitmap("u6_zjm_fanli_2.png");
			rebateBtn = new X6Button(bmpfanli_up, bmpfanli_down, bmpfanli_up){
				public void onLogic() {
					super.onLogic();
					if(!UIBackPay.needShow()){
						rebateBtn.dispose();
					}
				}
			};
			rebateBtn.setName(name + "返利按钮");
			rebateBtn.setLocation(this, ICON_X_SPACE *1+bmpfanli_up.getWidth()+ICON_Y_SPACE/3 *2, -(bmpfanli_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE/3, 10);
			rebateBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "返利按钮");
					UIBackPay.getInstance().show();
				}
			});
			if(UIBackPay.needShow()){
				mySceneUIPanel.addChild(rebateBtn);
			}
		}
		
		//在线礼包
		{
			Bitmap bmpliquan_up  = BitmapManager.getBitmap("u6_zjm_liqu1.png");
			
			onlinePrizeBtn = new UIPrizeButton();
			// The online-prize and newcomer-prize buttons share one spot, and at most one of them
			// is attached below.
			onlinePrizeBtn.setLocation(this, ICON_X_SPACE *3/2, (bmpliquan_up.getHeight()+ICON_Y_SPACE)*3/2 -ICON_Y_SPACE/2, 6);
			
			//新手奖励
			Bitmap bitmap_prizeBtn = BitmapManager.getBitmap("u6_zhujiemian04.png");
			
			prizeBtn = new X6Button();
			prizeBtn.setName(name + "奖励按钮");
			prizeBtn.setBitmaps(bitmap_prizeBtn, BitmapManager.getBitmap("u6_zhujiemian04-1.png"), bitmap_prizeBtn);
			prizeBtn.setSize(bitmap_prizeBtn.getWidth(), bitmap_prizeBtn.getHeight());
			prizeBtn.setLocation(this, ICON_X_SPACE *3/2, (bitmap_prizeBtn.getHeight()+ICON_Y_SPACE)*3/2 -ICON_Y_SPACE/2, 6);
			prizeBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					if(UINewcomerPrize.needShow()){
						UINewcomerPrize.getInstance().show();
					}
				}
			});
			
			if(UINewcomerPrize.needShow()){
				mySceneUIPanel.addChild(prizeBtn);
			}else{
				Profile onlinePrizeData = World.getWorld().userProfileManager.getProfilesCollection("pOnlinePrize");
				// 0 when the pOnlinePrize profile is missing or its level3 is empty, otherwise 1.
				// The online button is attached only when the newcomer prize is no longer offered
				// and this value is 1.
				int hasGet_onlinePrizeData = (onlinePrizeData == null ? 0 : (onlinePrizeData != null && StringUtils.isNullOrEmpty(onlinePrizeData.getLevel3()) ? 0 : 1));
				if(hasGet_onlinePrizeData!=0){
					mySceneUIPanel.addChild(onlinePrizeBtn);
				}
			}
		}
		
		{
			//貂蝉
			Bitmap bitmap_beauty_up  = BitmapManager.getBitmap("u6_zjm_diaochan1.png");
			Bitmap bitmap_beauty_down  = BitmapManager.getBitmap("u6_zjm_diaochan2.png");
			beautyBtn = new X6Button(bitmap_beauty_up, bitmap_beauty_down, bitmap_beauty_up);
			beautyBtn.setName(name + "貂蝉按钮");
			beautyBtn.setLocation(this, ICON_X_SPACE *3/2, -(bitmap_beauty_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE/2, 6);
			beautyBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					GoogleAnalysis.trackEventShortcutBtn("主界面", "貂蝉按钮");
					UIBeauty.getInstance().show();
				}
			});
			mySceneUIPanel.addChild(beautyBtn);
		}
		{
			//比武
			Bitmap bmp_biwu_up  = BitmapManager.getBitmap("u6_zjm_biwu1.png");
			Bitmap bmp_biwu_down  = BitmapManager.getBitmap("u6_zjm_biwu2.png");
			ladderBtn = new X6Button(bmp_biwu_up, bmp_biwu_down, bmp_biwu_up);
			ladderBtn.setName(name + "比武按钮");
			ladderBtn.setLocation(this, ICON_X_SPACE *3/2, (bmp_biwu_up.getHeight()+ICON_Y_SPACE)/2 -ICON_Y_SPACE/2, 6);
			ladderBtn.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					GoogleAnalysis.trackEventShortcutBtn("主界面", "比武按钮");
					if(World.getWorld().userProfile.getLevel()<27){
						 UI_MsgDialog.showPanel("","比武功能27级后开启");							
					} else {
						ShowLadderAction.doActionShowLadderAction();
					}
				}
			});
			mySceneUIPanel.addChild(ladderBtn);
			
			
			
			X6Label motiao = new X6Label(BitmapManager.getBitmap("u6_zjm_motiao1.png"), "第0000名"){
				public void onLogic() {
					super.onLogic();
					setText("第"+World.getWorld().userProfile.getLadderPosition() +"名");
					// The rank badge shows only from level 27 with a rank above 0; its text is
					// refreshed every tick even while it is hidden.
					if(World.getWorld().userProfile.getLevel()>=27 && World.getWorld().userProfile.getLadderPosition()>0){
						setVisible(true);
					}else{
						setVisible(false);
					}
				}
			};
			
			if(EngineConstant.isSmall){
				// Same small-screen scaling as the country flag: width by 480/800, height by
				// 320/480.
				motiao.setSize(motiao.getWidth()*480/800, motiao.getHeight()*320/480);
			}
			motiao.setTextSize(EngineConstant.isSmall?12:16);
			ladderBtn.getLabelForeground().addChild(motiao);
			motiao.setLocation(ladderBtn.getLabelForeground(),ladderBtn.getLabelForeground().getWidth(), 0,6);
		}
		
		// initChat and bottomButtonLabel attach to the panels made above, so they must stay after
		// them.
		initChat();
		
		bottomButtonLabel();
		
		/****************************世界地图******************************/
		Bitmap bitMap = BitmapManager.getBitmap("u6_zhujiemian10-2.png");
		{
			X6Label backLabel = new X6Label(bitMap){
				public void onDraw(VallaRel g) {
					super.onDraw(g);
					// Each frame draws the small map over the bitmap while a world map scene
					// exists; any exception from that drawing is caught and logged, so the rest of
					// the frame still draws.
					if(World.worldMapScene != null){
						if(EngineConstant.isSmall){
							g.setTextSize(9);
						}else{
							g.setTextSize(14);
						}
						g.getPaint().setStyle(Paint.Style.FILL);
						
						try {
							World.worldMapScene.drawSmallMapSmallVersion(g,getX(), getY());
						} catch (Exception e) {
							Log.e("worldMapScene", "There is something wrong!");
						}
					}
				}
			};
			backLabel.setFlag(0);
			backLabel.packWithBitmap();
			backLabel.setLocation(this,0,0, 24);		
			worldSceneUIPanel.addChild(backLabel);
		}
        if (loadingMap != null) {
            loadingMap = null;
        }
		loadingMap = new X6AnimButton("a6_xiaoditu01"){
			public void onDraw(VallaRel g) {
				// Draws the animation and the loading text only while map data is loading;
				// otherwise it draws nothing.
				if(WorldMapScene.isLoadingWorldMapData){
					super.onDraw(g);
					if(EngineConstant.isSmall){
						g.setTextSize(9);//加载中...
					}else{
						g.setTextSize(16);
					}
					g.getPaint().setStyle(Paint.Style.FILL);
					g.drawStringInRect("地图加载中...", getRect());
				}
			}
		};
		loadingMap.setLocation(this, 0, 0, 36);
		worldSceneUIPanel.addChild(loadingMap);
		
		drawWorldMapUI();
		
		{//右下角控制按钮
			X6Image map = new X6Image(BitmapManager.getBitmap(imagePath + "10_2.png"));
			map.setLocation(this, 0, 0, 40);
			mySceneUIPanel.addChild(map);
			
			final Bitmap imghide = BitmapManager.getBitmap(imagePath + "10_3.png");
			final Bitmap imgshow = BitmapManager.getBitmap(imagePath + "10_4.png");
			
			final X6Button ctrlebtn = new X6Button();
			ctrlebtn.setName(name + "控制按钮");
			ctrlebtn.setBitmaps(imgshow,imgshow,imgshow);
			ctrlebtn.setSize(imgshow.getWidth(), imgshow.getHeight());
			ctrlebtn.setLocation(this, 0, 0, 40);
			mySceneUIPanel.addChild(ctrlebtn);
			
			final UI_MainUI owner = this;
			ctrlebtn.setOnClickListener(new OnClickListener() {
				public void onClick() {
					//防止连续点击
					if(World.currentTimeMillis()-owner.lastCtrlTime>=1200L) {
						owner.lastCtrlTime = World.currentTimeMillis();
						owner.showAllBtns = !owner.showAllBtns;
						if(owner.showAllBtns){
							ctrlebtn.setBitmaps(imgshow,imgshow,imgshow);
						}else{
							ctrlebtn.setBitmaps(imghide,imghide,imghide);
						}
						
						// Prize, online, beauty and ladder buttons move 200 px right when shown
						// and left when hidden; the other columns move the opposite way by 100 or
						// 170. A button with no parent always takes the hide move, so only
						// attached buttons alternate back to where they started.
						if(prizeBtn!=null){
							if(prizeBtn.getParent() != null && owner.showAllBtns){
								prizeBtn.runAction(new CCMoveBy(3, new Point(200, 0)));
							}else{
								prizeBtn.runAction(new CCMoveBy(3, new Point(-200, 0)));
							}
						}
						
						if(onlinePrizeBtn!=null){
							if(onlinePrizeBtn.getParent() != null && owner.showAllBtns){
								onlinePrizeBtn.runAction(new CCMoveBy(3, new Point(200, 0)));
							}else{
								onlinePrizeBtn.runAction(new CCMoveBy(3, new Point(-200, 0)));
							}
						}
						
						if(owner.beautyBtn!=null){
							if(owner.beautyBtn.getParent() != null && owner.showAllBtns){
								owner.beautyBtn.runAction(new CCMoveBy(3, new Point(200, 0)));
							}else{
								owner.beautyBtn.runAction(new CCMoveBy(3, new Point(-200, 0)));
							}
						}
						
						if(owner.ladderBtn!=null){
							if(owner.ladderBtn.getParent() != null && owner.showAllBtns){
								owner.ladderBtn.runAction(new CCMoveBy(3, new Point(200, 0)));
							}else{
								owner.ladderBtn.runAction(new CCMoveBy(3, new Point(-200, 0)));
							}
						}
						
						if(owner.lotteryBtn!=null){
							if(owner.lotteryBtn.getParent() != null && owner.showAllBtns){
								owner.lotteryBtn.runAction(new CCMoveBy(3, new Point(-100, 0)));
							}else{
								owner.lotteryBtn.runAction(new CCMoveBy(3, new Point(100, 0)));
							}
						}
						if(owner.eggBtn!=null){
							if(owner.eggBtn.getParent() != null && owner.showAllBtns){
								owner.eggBtn.runAction(new CCMoveBy(3, new Point(-100, 0)));
							}else{
								owner.eggBtn.runAction(new CCMoveBy(3, new Point(100, 0)));
							}
						}
						if(owner.backGiftBtn!=null){
							if(owner.backGiftBtn.getParent() != null && owner.showAllBtns){
								owner.backGiftBtn.runAction(new CCMoveBy(3, new Point(-100, 0)));
							}else{
								owner.backGiftBtn.runAction(new CCMoveBy(3, new Point(100, 0)));
							}
						}
						if(owner.functionBtn!=null){
							if(owner.functionBtn.getParent() != null && owner.showAllBtns){
								owner.functionBtn.runAction(new CCMoveBy(3, new Point(-100, 0)));
							}else{
								owner.functionBtn.runAction(new CCMoveBy(3, new Point(100, 0)));
							}
						}
						
						if(owner.firstChargeBtn!=null){
							if(owner.firstChargeBtn.getParent() != null && owner.showAllBtns){
								owner.firstChargeBtn.runAction(new CCMoveBy(3, new Point(-170, 0)));
							}else{
								owner.firstChargeBtn.runAction(new CCMoveBy(3, new Point(170, 0)));
							}
						}
						
						if(owner.rebateBtn!=null){
							if(owner.rebateBtn.getParent() != null && owner.showAllBtns){
								owner.rebateBtn.runAction(new CCMoveBy(3, new Point(-170, 0)));
							}else{
								owner.rebateBtn.runAction(new CCMoveBy(3, new Point(170, 0)));
							}
						}
						
						if(owner.nateionWarBtn!=null){
							if(owner.nateionWarBtn.getParent() != null && owner.showAllBtns){
								owner.nateionWarBtn.runAction(new CCMoveBy(3, new Point(-170, 0)));
							}else{
								owner.nateionWarBtn.runAction(new CCMoveBy(3, new Point(170, 0)));
							}
						}
						
						if(owner.nateionWarPrizeBtn!=null){
							if(owner.nateionWarPrizeBtn.getParent() != null && owner.showAllBtns){
								owner.nateionWarPrizeBtn.runAction(new CCMoveBy(3, new Point(-170, 0)));
							}else{
								owner.nateionWarPrizeBtn.runAction(new CCMoveBy(3, new Point(170, 0)));
							}
						}
					}
				}
			});
		}
		
		this.setFlag(0);
		
	}
	
    /**
     * Builds the eight-button bottom menu in mySceneUIPanel. All buttons are created first so the
     * listeners can refer to btnDown; then each gets its bitmaps from imgIndex, a position and the
     * listener at its index.
     */
    private void bottomButtonLabel() {
        String btnName="";
        Bitmap bmpEnter = BitmapManager.getBitmap(imagePath+"10.png");
		final UI_MainUI owner = this;
        menuLabel = new X6Label(bmpEnter){
        	// Stops running actions when the bar is disposed, so a slide started by the friend
        	// button does not keep moving it.
        	public void dispose() {
        		super.dispose();
        		stopAllActions();
        	}
        	
        	@Override
        	public void onLogic() {
        		super.onLogic();
        	}
        };
        menuLabel.setName("主界面_下方菜单栏");
        menuLabel.setLocation(this,0,0,33);
        // 主界面按钮数组
        String[] strBtn = {"好友", "任务", "物品", "军团", "巡视", "邮件", "排名", "将领"};
        String[] imgIndex = {"12", "15", "16", "17", "50", "53", "51", "54"};
        btnDown = new X6Button[strBtn.length];//创建按钮对象数组

        // id is captured per button so onLogic picks its own flag; only the task, item and hero
        // buttons blink.
        for (int i=0; i<strBtn.length; i++) {
        	final int id = i;
        	btnDown[i] = new X6Button() {
        		public void onLogic() {
        			super.onLogic();
        			switch (id) {
					case BTN_TASK:
						this.setBlink(isTask);
						break;
					case BTN_ITEM:
						this.setBlink(isCollect);
						break;
					case BTN_HERO:
						this.setBlink(isHero);
						break;
					default:
						break;
					}
        		}
        	};
        }
        //id从0~7   ,按钮对象的点击事件
        OnClickListener[] btnListeners = new OnClickListener[strBtn.length];
        //主城状态 好友信息界面
        btnListeners[0] = new OnClickListener() {//好友
        	public void onClick() {
				// Until the scene's other items have loaded, the tap only posts a wait message.
				if(!World.myScene.hasLoadOtherItems){
					UI.postMsg("数据加载中请稍后",4);
					return;
				}
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "好友");
        		// The friend button gets flag 0 until doFriendPanelMoveDown sets it back to -1, so
        		// it does not take taps while the friends panel is out.
        		btnDown[BTN_FRIEND].setFlag(0);
        		// Slides the menu down by its own height, then in the callback places the friends
        		// panel one panel height below its anchor spot and slides it up by that height;
        		// doFriendPanelMoveDown reverses both steps.
        		menuLabel.runAction(CCSequence.actions(new CCMoveBy(3, new Point(0, menuLabel.getHeight())),
                        new CCCallBack(new CCICallBack() {
                            @Override
                            public void callBack() {
                                UI_Friends.showPanel().setLocation(owner, 0, -UI_Friends.sharedUI_Friends(false).getHeight(), 33);
                                UI_Friends friend1 = UI_Friends.sharedUI_Friends(false);
                                friend1.runAction(new CCMoveBy(3, new Point(0, -friend1.getHeight())));
                                friend1.butGo.setFlag(-1);
                                friend1.butGo.setSource(owner);
                            }
                        }))
                );
        	}
        };
        
        btnListeners[7] = new OnClickListener() {//将领
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "将领");
				ItemsCollection heros = World.getWorld().userProfile.getPlayerHeros();
				// A null or empty hero collection posts the recruit hint instead of opening the
				// hero panel.
				if(heros==null || heros.size()==0){
					 UI.postMsg("现在没有武将，请先到酒馆中招募");
				}else{
					UINewHero.getInstance().show();
				}
				
				// isHero is cleared even when there is no hero and the panel does not open.
				isHero = false;
        	}
        };
        //任务
        btnListeners[1] = new OnClickListener() {
        	public void onClick() {
        		// With no growth or history tasks the tap posts a message and returns, leaving
        		// isTask set.
        		PlayerTask[] earU = World.getWorld().userProfileManager.getGrowthAndHistoryTasks();
				if(earU==null||earU.length==0){
        			UI.postMsg("暂无最新任务", 4);
        			return;
        		}
        		UITask.getInstance().show();
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "任务");
				isTask = false;
        	}
        };
        // 物品
        btnListeners[2] = new OnClickListener() {
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "物品");
        		if(!World.myScene.hasLoadOtherItems){
        			UI.postMsg("数据加载中请稍后",4);
        			return;
        		}
        		// Three sub-buttons (items, chests, collection) open as a pop-up column under the
        		// item button through showButtonList with align 0; each closes its window on
        		// release.
        		X6Button[] btnArg = new X6Button[3];

        		btnArg[2] = new X6Button(BitmapManager.getBitmap(imagePath+"28-1.png"), BitmapManager.getBitmap(imagePath+"28.png"), 
        				BitmapManager.getBitmap(imagePath+"28-1.png")){
                    public void onLogic() {
                    	super.onLogic();
                    	this.setBlink(isCollect);
                    }
                };
                btnArg[2].setName("主界面_收藏按钮");
                btnArg[2].setOnClickListener(new OnClickListener() {//收藏
                    public void onClick() {
                    	GoogleAnalysis.trackEventFunBtn("底部功能菜单", "物品/收藏");
                    	
                        UI_CollectPanel.showPanel();
                        isCollect = false;
                    }
                });
        		
        		btnArg[1] = new X6Button(BitmapManager.getBitmap(imagePath+"27-1.png"), BitmapManager.getBitmap(imagePath+"27.png"),
        		 				BitmapManager.getBitmap(imagePath+"27-1.png"));
                btnArg[1].setName("主界面_宝箱按钮");
                btnArg[1].setOnClickListener(new OnClickListener() {//宝箱
                    public void onClick() {
                    	GoogleAnalysis.trackEventFunBtn("底部功能菜单", "物品/宝箱");
                    	
                        // The int groups and titles go straight to UI_PlayerItemPanel; each call
                        // passes as many int groups as titles (three here, four for items).
                        UI_PlayerItemPanel.showPanel("宝箱", new int[][]{{8}, {12}, {14}}, 
                        		new String[]{"资源宝箱", "装备宝箱", "特殊宝箱"});
                    }
                });

        		btnArg[0] = new X6Button(BitmapManager.getBitmap(imagePath+"26-1.png"), BitmapManager.getBitmap(imagePath+"26.png"),
                        		BitmapManager.getBitmap(imagePath+"26-1.png"));
                btnArg[0].setName("主界面_道具按钮");
                btnArg[0].setOnClickListener(new OnClickListener() {//道具
                    public void onClick() {
                        
                        GoogleAnalysis.trackEventFunBtn("底部功能菜单", "物品/道具");
                        
                        UI_PlayerItemPanel.showPanel("道具", new int[][]{{5, 3}, {1}, {4, 9, 11 },{15}}, new String[]{"日常", "装备", "宝石", "武将卡"});
                    }
                });
                showButtonList(btnDown[2], 0, btnArg);
            }
        };
        // 军团
        btnListeners[3] = new OnClickListener() {
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "联盟");
        		UserProfile up = World.getWorld().userProfile;
        		// Below level 30 only a message is posted; the alliance panel opens from level 30
        		// on.
        		if(up.getLevel() < 30){
        			UI.postMsg("君主等级达到30级时开启");
        		}else{
					new UIUnionShow().show();
				}
        	}
        };
        //巡视
        btnListeners[4] = new OnClickListener() {
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "巡视");
        		UIVisits.getInstance().show();
        	}
        };
        //邮件
        btnListeners[5] = new OnClickListener() {
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "邮件");
        		UI_Mail.showPanel();
        		isMail = false;
        	}
        };
        //排名
        btnListeners[6] = new OnClickListener() {
        	public void onClick() {
        		GoogleAnalysis.trackEventFunBtn("底部功能菜单", "排行榜");
        		UI_Ranking.showPanel();
        	}
        };
        
        // Each button uses imgIndex[i] plus "-1.png" as normal image and ".png" as pressed.
        // Ordinary buttons sit at i*79+95 across and 17 down, or i*79*480/800+57 on small screens,
        // so i=3 gives 332 or 142+57 = 199. The hero button is placed separately.
        for (int i=0; i<strBtn.length; i++) {
        	btnName = strBtn[i];
            Bitmap bmpNormal = BitmapManager.getBitmap(imagePath+imgIndex[i]+"-1.png");
            btnDown[i].setBitmaps(bmpNormal, BitmapManager.getBitmap(imagePath+imgIndex[i]+".png"), null);
            btnDown[i].setSize(bmpNormal.getWidth(), bmpNormal.getHeight());
            btnDown[i].setName("主界面_" + btnName + "按钮");
            
            if (btnName.equals("将领")) {
				if(EngineConstant.isSmall){
					btnDown[i].setLocation(menuLabel, 51, 8, 40);
				}else{
					btnDown[i].setLocation(menuLabel, 85, 10, 40);
				}
            }else if(btnName.equals("邮件")){
            	// Mail count label is attached to the mail button's foreground; the button itself
            	// is placed like the ordinary ones.
            	btnDown[i].getLabelForeground().addChild(mailNum);
            	mailNum.setLocation(btnDown[i], 0, 0, 24);
            	mailNum.setAnchor(3);
            	mailNum.setMultiLine(false);
            	
            	if(EngineConstant.isSmall){
	            	btnDown[i].setLocation(menuLabel, i * 79 * 480/800 + 57, 11, 36);
            	}else{
            		btnDown[i].setLocation(menuLabel, i * 79 + 95, 17, 36);
            	}
            }else {
				if(EngineConstant.isSmall){
	            	btnDown[i].setLocation(menuLabel, i * 79 * 480/800 + 57, 11, 36);
				}else{
					btnDown[i].setLocation(menuLabel, i * 79 + 95, 17, 36);
				}
            }
            
            btnDown[i].setOnClickListener(btnListeners[i]);
            menuLabel.addChild(btnDown[i]);
        }
        mySceneUIPanel.addChild(menuLabel);
    }
    
    //世界地图下方菜单栏
    private void drawWorldMapUI() {
    	// Builds the world-map toolbar: four buttons wired to the ActionAdapters by index, with
    	// positions from pos, plus a help button, all in worldSceneUIPanel.
    	Bitmap bmpBar = BitmapManager.getBitmap(imagePath + "10-1.png");
    	X6Label barLabel = new X6Label(bmpBar);
    	barLabel.packWithBitmap();
    	barLabel.setName("主界面_世界地图下方菜单栏");
    	barLabel.setLocation(this, 0, 0, 33);
    	String[] strBtn = {"我的城池", "随机迁城", "显示空城", "回城"};
    	String[][] imgNames = {{"u6_shijietu01", "u6_shijietu03", "u6_shijietu05", "u6_nongchang06"},
    			{"u6_shijietu02", "u6_shijietu04", "u6_shijietu06", "u6_nongchang07"}};
    	X6Button[] btnArg = new X6Button[strBtn.length];
    	ActionAdapter[] adapters = new ActionAdapter[strBtn.length];
    	//我的城池
    	adapters[0] = new ActionAdapter(){
    		protected void onReleased(MotionEvent e) {
    			if(World.worldMapScene != null){
    				World.worldMapScene.initViewPos(true);
    			}
    		}
    	};
    	//随机迁城
    	adapters[1] = new ActionAdapter(){
    		protected void onReleased(MotionEvent e) {
    			if(WorldMapScene.isLoadingWorldMapData){
    				UI.postMsg("请加载地图数据结束再使用本功能", 3);
    			}else{
    				UI_AskMoveIsland.showPanel();
    			}
    		}
    	};
    	//显示空城
    	adapters[2] = new ActionAdapter(){
    		// Uses onPressed, unlike the other buttons, so the empty-island toggle runs on
    		// touch-down.
    		protected void onPressed(MotionEvent e) {
    			if(World.worldMapScene != null){
    				World.worldMapScene.switchEmptyIslandVisable();
    			}
    		}
    	};
    	//回城
    	adapters[3] = new ActionAdapter(){
    		// Drops the world map scene, stops the current scene and switches to mode 3, which
    		// setShowPanel maps to mySceneUIPanel.
    		protected void onReleased(MotionEvent e) {
    			World.worldMapScene = null;
    			World.currentRunScene.isRun = false;
    			World.getWorld().setMode(3);
    		}
    	};
    	// Large-screen offsets for each button; small screens overwrite every pair below.
    	int[][] pos = {{105, 17}, {179, 17}, {259, 17}, {333, 2}};
    	if(EngineConstant.isSmall){
    		pos[0][0] = 63;
    		pos[0][1] = 12;
    		pos[1][0] = 107;
    		pos[1][1] = 12;
    		pos[2][0] = 155;
    		pos[2][1] = 12;
    		pos[3][0] = 199;
    		pos[3][1] = 1;
    	}
    	for(int i=0; i<strBtn.length; i++){
    		btnArg[i] = new X6Button();
    		Bitmap bmpNormal = BitmapManager.getBitmap(imgNames[0][i] + ".png");
    		btnArg[i].setBitmaps(bmpNormal, BitmapManager.getBitmap(imgNames[1][i] + ".png"), null);
    		btnArg[i].setSize(bmpNormal.getWidth(), bmpNormal.getHeight());
    		btnArg[i].setName("主界面_" + strBtn[i] + "按钮");
    		btnArg[i].setLocation(barLabel, pos[i][0], pos[i][1], 36);
    		btnArg[i].addListener(adapters[i]);
    		barLabel.addChild(btnArg[i]);
    	}
    	worldSceneUIPanel.addChild(barLabel);
    	
    	//世界地图帮助
    	X6Button helpBtn = new X6Button();
    	helpBtn.setBitmaps("u6_anniu33.png", "u6_anniu34.png", "u6_anniu33.png");
    	helpBtn.pack();
    	helpBtn.setBlink(true);
    	helpBtn.setLocation(this, 0, 0, 17);
    	helpBtn.addListener(new ActionAdapter(){
    		protected void onReleased(MotionEvent e) {
    			super.onReleased(e);
    			// While map data loads only a wait message appears. Help text opens only after the
    			// first-visit guide is done for this player; before that onLogic runs the guide
    			// and this tap shows nothing.
    			if(WorldMapScene.isLoadingWorldMapData){
    				UI.postMsg("请加载地图数据完毕后再查看", 4);
    			}else if(World.WORLDMAP_FIRST_IN[World.curPlayerIndex]){
    				String worldMapStr = World.getWorldMapStr();
    				X6Button butClose = new UI_SmallButton("关闭");
    				butClose.addListener(new ActionAdapter(){
    					protected void onReleased(MotionEvent e1) {
    						butClose.disposeWindow();
    					}
    				});
    				UI_GuideDialog.showHelp(worldMapStr, butClose);
    			}
    		}
    	});
    	worldSceneUIPanel.addChild(helpBtn);
    }
    
    /**
     * Opens three view buttons under cp (align 1) for switching the friend's city view; each
     * button acts only in mode 4. Also clears isCity.
     */
    public final void addBtnList(X6Component cp) {
    	isCity = false;
		X6Button[] btnArg = new X6Button[3];
        btnArg[0] = new X6Button(BitmapManager.getBitmap(imagePath+"34-1.png"), BitmapManager.getBitmap(imagePath+"34.png"), 
        		BitmapManager.getBitmap(imagePath+"34-1.png")){
        		
				public void onLogic() {
					super.onLogic();
					// Selected while the current scene's viewId is 0; the east and west buttons
					// blink while their flag is set and only show selection when not blinking.
					setSelected(World.currentRunScene.viewId==0);
				}
        	};

        	btnArg[0].addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent e) {
					if(World.getWorld().currentMode==4){
						World.currentRunScene.changeViewId(0);
					}
				}
			});
        	btnArg[0].removeFlag(4);
			btnArg[1] = new X6Button(BitmapManager.getBitmap(imagePath+"35-1.png"), BitmapManager.getBitmap(imagePath+"35.png"),
					BitmapManager.getBitmap(imagePath+"35-1.png")){
				public void onLogic() {
					super.onLogic();
					setBlink(isEastCity);
					
					if(!isEastCity){
						setSelected(World.currentRunScene.viewId==1);
					}
				}
				};
			btnArg[1].addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent e) {
					if(World.getWorld().currentMode==4){
						// The island check uses ids 2 and 3 for views 1 and 2; if the island is
						// missing, a message is posted and the view is not switched.
						if(UserProfileManager.getIslandExist(World.currentRunScene.userProfile, 2)){
							World.currentRunScene.changeViewId(1);
						}else{
							UI.postMsg("好友还没有建造东城");
						}
					}
				}
			});
			btnArg[1].removeFlag(4);
			btnArg[2] = new X6Button(BitmapManager.getBitmap(imagePath+"36-1.png"), BitmapManager.getBitmap(imagePath+"36.png"),
					BitmapManager.getBitmap(imagePath+"36-1.png")){
				public void onLogic() {
					super.onLogic();
					setBlink(isWestCity);
					if(!isWestCity){
						setSelected(World.currentRunScene.viewId==2);
					}
				}
				};
			btnArg[2].addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent e) {
					if(World.getWorld().currentMode==4){
						if(UserProfileManager.getIslandExist(World.currentRunScene.userProfile, 3)){
							World.currentRunScene.changeViewId(2);
						}else{
							UI.postMsg("好友还没有建造西城");
						}
					}
				}
			});
			btnArg[2].removeFlag(4);
			
    	showButtonList(cp, 1, btnArg);
    }
    
    /***********各场景UI面板************/
    private X6Panel leftUIPanel;
    public    X6Panel mySceneUIPanel;
    private  X6Panel worldSceneUIPanel;
    private  X6Panel FriendSceneUIPanel;
      
	/**
	 * Creates the instance without adding it as a toolbar. If this runs first, sharedMainUI later
	 * returns the same object and does not add it either.
	 */
	public static UI_MainUI getmainUI(){
		if(mainUI == null){
			mainUI = new UI_MainUI();
		}
		return mainUI;
	}
	
	private void initChat(){
		// emoticons is static and only null slots are filled, so the animations are built once and
		// reused by later instances.
		for(int i =0; i<emoticons.length; i++){
			if(emoticons[i] ==null){
				if(EngineConstant.isSmall){
					emoticons[i] =new X6ChatAnimComponent("sa6_biaoqing_1");
					emoticons[i].setAction(i, false);
				}else{
					emoticons[i] =new X6ChatAnimComponent("a6_biaoqing_1");
					emoticons[i].setAction(i, false);
				}
			}
		}
		
		//新聊天
		Bitmap btnNor = BitmapManager.getBitmap(imagePath + "02.png");
		X6Button butChat = new X6Button();
		butChat.setBitmaps(btnNor,btnNor,null);
		butChat.setSize(btnNor.getWidth(), btnNor.getHeight());
		butChat.setName("主界面_聊天按钮");
		if(EngineConstant.isSmall){
			butChat.setLocation(this, 4, this.getHeight()*4/6+16-4, 20);
		}else{
			butChat.setLocation(this, 8, this.getHeight()*4/6+25, 20);
		}
		final UI_MainUI owner = this;
		// Opens the chat with chat type 0 selected each time.
		butChat.setOnClickListener(new OnClickListener() {
			public void onClick() {	
				GoogleAnalysis.trackEventShortcutBtn("主界面", "聊天");
				UI_Chat.showPanel(); 
				UI_Chat.sharedUI_Chat().chatType.setSelectedId(0);
            }
		});
		leftUIPanel.addChild(butChat);
		
		Bitmap btnStre = BitmapManager.getBitmap(imagePath + "02-1.png");
		butChatStretch = new X6Button(btnStre);
		butChat.addChild(butChatStretch);
		if(EngineConstant.isSmall){
			butChatStretch.setLocation(butChat, butChat.getWidth(), 5, 20);
		}else{
			butChatStretch.setLocation(butChat, butChat.getWidth(), 0, 20);
		}
		
		final X6Button noticeCloseBtn = new X6Button(
				BitmapManager.getBitmap("u6_anniu10.png")
				,BitmapManager.getBitmap("u6_anniu11.png")
				,BitmapManager.getBitmap("u6_anniu10.png")){
			// Follows gameNotice's visibility every tick and takes taps only while visible.
			public void onLogic() {
				if(gameNotice.isVisible()){
					setVisible(true);
					setFlag(-1);
				}else{
					setVisible(false);
					setFlag(0);
				}
			}
		};
		
		noticeCloseBtn.setOnClickListener(new OnClickListener() {
			public void onClick() {
				GoogleAnalysis.trackEventShortcutBtn("主界面", "公告关闭");
				owner.gameNotice.hide();
				noticeCloseBtn.setVisible(false);
				noticeCloseBtn.setFlag(0);
			}
		});
		
		if(effectNotice == null){
			effectNotice = new UI_NoticeEffect();
		}

		// The effect layer is added after the notice and sized and placed to cover it exactly.
		gameNotice = new UI_GameNotice(effectNotice);
		leftUIPanel.addChild(gameNotice);
		leftUIPanel.addChild(effectNotice);
		leftUIPanel.addChild(noticeCloseBtn);
		effectNotice.setSize(gameNotice.getWidth(), gameNotice.getHeight());
		effectNotice.setLocation(gameNotice.getX(),gameNotice.getY());
		
		if(EngineConstant.isSmall){
			noticeCloseBtn.pack();
			noticeCloseBtn.setLocation(gameNotice, 0, 0, 24);
		}else{
			noticeCloseBtn.setLocation(gameNotice, -10, -10, 24);
		}

		labelNotice = new UI_AlphaLabel(50){
			
			@Override
			public void onLogic() {
				super.onLogic();
				int allCom = labelNotice.getAllComponents().length;
				if( labelNotice.getAllComponents()!=null && allCom>0){
					// Every 20 ticks the front message is hidden and, if another follows,
					// disposed, and the next one is shown. With three messages at index 0, the
					// index goes to 1, child 0 is disposed, the index drops to 0, the count to 2,
					// and the former second message shows. A single message is hidden, kept, the
					// index is clamped to 0, and it is shown again.
					if(((chatCheckFlag)/20)==1){//添加可变长度的跑马灯
						chatCheckFlag =0;
						allChatIndex++;
						
						LabelWithEmoticons com_push = (LabelWithEmoticons) labelNotice.getChild(allChatIndex-1);
						com_push.setVisible(false);
						
						if(allCom >1){//消息队列中若有两条或两条以上的消息则移除顶部的
							com_push.dispose();
							allChatIndex = allChatIndex - 1;
							allCom--;
						}
						
						if(allChatIndex>=allCom){//下标越界则指向最后一条
							allCom--;
							allChatIndex = allCom;
						}
						
						X6Component com_show = labelNotice.getChild(allChatIndex);
						com_show.setVisible(true);
						com_show.setAllChildFlag(-1);
					}

					chatCheckFlag++;
				}
			}
		};
		
		// Screens wider than 1100 px get a wider marquee; small screens also get 8-point text.
		if(EngineConstant.SCREEN_WIDTH> 1100){
			if(EngineConstant.isSmall){
				labelNotice.setTextSize(8);
				labelNotice.setSize(498, 49);
			}else{
				labelNotice.setSize(830, 74);
			}
		}else{
			if(EngineConstant.isSmall){
				labelNotice.setTextSize(8);
				labelNotice.setSize(318, 49);
			}else{
				labelNotice.setSize(530, 74);
			}
		}
		labelNotice.setAnchor(20);
		butChatStretch.addChild(labelNotice);
		UI_Chat.sharedUI_Chat().comReceived = labelNotice;
		labelNotice.setLocation(butChatStretch,butChatStretch.getWidth(),-10,20);
		
		final int LEFT1 = labelNotice.getLeft();
		// LEFT2 moves the label's left edge further left by the stretch button's right edge plus
		// the label width: with left 150, stretch right 150 and width 530, LEFT2 is -530. Both
		// edges are stored for hideLabelNotice.
		final int LEFT2 = labelNotice.getLeft() - (butChatStretch.getRight() + labelNotice.getWidth());
		noticeLeftShown = LEFT1;
		noticeLeftHidden = LEFT2;
		
		// When World.vars[84] is 1, the marquee starts hidden.
		if(World.vars[84]==1){
			hideLabelNotice();
		}
		
		butChatStretch.addListener(new ActionAdapter(){
			
			protected void onReleased(MotionEvent e) {
				// Slides back only once the hide slide has reached LEFT2, so taps during the slide
				// do nothing; when shown, a tap hides it.
				if (IS_HIDE) {
					if (labelNotice.getLeft() == LEFT2) {
						Bitmap btnStr = BitmapManager.getBitmap(imagePath + "02-1.png");
						butChatStretch.setBitmaps(btnStr, btnStr, btnStr);
						IS_HIDE = false;
						labelNotice.runAction(new CCMoveTo(3, new Point(LEFT1, labelNotice.getY())));
					}
				} else {
					hideLabelNotice();
				}
			}
		});
		
		UI_Chat chat = UI_Chat.sharedUI_Chat();
		// The chat window is registered once, then disabled and hidden until the chat button opens
		// it.
		X6UI.sharedUI().addWindow(chat, true);
		chat.setEnableAndVisible(false);
	}
	private void rightTopButton(){
		int iconX=0;
		//充值按钮
		{ 
			final Bitmap bmpcz_up = BitmapManager.getBitmap(imagePath + "32-1.png");
			Bitmap bmpczDown = BitmapManager.getBitmap(imagePath + "32.png");
			
			X6Button cz = new X6Button();
			cz.setBitmaps(bmpcz_up,bmpczDown,null);
			cz.setSize(bmpcz_up.getWidth(), bmpcz_up.getHeight());
			cz.setName("主界面_充值按钮");
			cz.setLocation(this, iconX+ICON_X_SPACE, iconX +ICON_X_SPACE, 24);
			cz.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					GoogleAnalysis.trackEventShortcutBtn("主界面", "充值");
					showRechangePanel();
	            }
			});
			
			

			final Bitmap shop_up = BitmapManager.getBitmap(imagePath + "09.png");
			Bitmap shop_down = BitmapManager.getBitmap(imagePath + "09-1.png"); 
			
			final X6Button shopbtn = new X6Button();
			shopbtn.setBitmaps(shop_up,shop_down,null);
			shopbtn.setSize(shop_up.getWidth(), shop_up.getHeight());
			shopbtn.setName("主界面_商城按钮");
			shopbtn.setLocation(this, iconX+shop_up.getWidth()+ICON_X_SPACE + ICON_Y_SPACE/3*2, iconX +ICON_X_SPACE, 24);
			byte[] types = {0, 1};

			// The shop button blinks at startup if the item list for type 0 or 1 is non-empty;
			// this also sets the static isShop, which a tap clears.
			for(int k=0; k<types.length; k++) {
				final List<ShopItem> arrayList = UI.getShopItems(types[k]);
				if(arrayList == null || arrayList.size() == 0)
					continue;
				else {
					isShop = true;
					shopbtn.setBlink(isShop);
				}
			}
			shopbtn.setOnClickListener(new OnClickListener() {
				public void onClick() {	
					isShop = false;
					shopbtn.setBlink(isShop);
					GoogleAnalysis.trackEventShortcutBtn("主界面", "商城");
					UI_Mall.showPanel();
				}
			});
			
			mySceneUIPanel.addChild(shopbtn);
			mySceneUIPanel.addChild(cz);	
		}		
	}
	public static UI_MainUI sharedMainUI() {
		if(mainUI == null) {
			mainUI = new UI_MainUI();
			X6UI.sharedUI().addToolbar(mainUI);
			if(UIPackageFull.getInstance().getPackageSize()>PACKAGE_MAX){
				UIPackageFull.getInstance().show();
			}
		}
		return mainUI;
	}
	public static void showRechangePanel(){
		// Channels are checked in order and the first match wins. UI_CashPanel gets a distinct
		// byte for each channel, and any other build falls back to UI_SelectCashType. On the UC
		// path Integer.parseInt throws NumberFormatException when Cash.cash_money is not a whole
		// decimal number.
		if(EngineConstant.IS_CHANNEL_91()){
			NdcomPayAction.doNdcomPayAction();
		}else if(EngineConstant.IS_CHANNEL_DORREVIK()){
			DanglePayAction.doDanglePayAction();
		}else if(EngineConstant.IS_CHANNEL_UC()){
			UcPayAction.doUcPayAction(Cash.curCashCardType, 3, "chargeCardSn", "chargeCardPassword", Integer.parseInt(Cash.cash_money));
		}else if(EngineConstant.IS_CHANNEL_SELROVAN()){
			UI_CashPanel.showPanel((byte) 1);
		}else if(EngineConstant.IS_CHANNEL_ANZHI()){
			UI_CashPanel.showPanel((byte) 2);
		}else if(EngineConstant.IS_CHANNEL_GFUN()){
			UI_CashPanel.showPanel((byte) 3);
		}else if(EngineConstant.IS_CHANNEL_XIAOMI()){
			UI_CashPanel.showPanel((byte) 4);
		}else if(EngineConstant.IS_CHANNEL_WDJ()){
			UI_CashPanel.showPanel((byte) 5);
		}else if(EngineConstant.IS_CHANNEL_HUAWEI()){
			UI_CashPanel.showPanel((byte) 6);
		}else{
			UI_SelectCashType.showPanel(0);
		}
	}
	/**
	 * @param cp
	 */
	public final void showButtonList(X6Component cp, int align, X6Button... btnArg) {
        // Lays btnArg out in a new label beside cp and opens it as a window. It needs at least one
        // button, since sizes and gaps come from btnArg[0]. Aligns 0 and 1 stack the buttons below
        // cp, 2 makes a row to cp's right and 3 a row below cp; any other align opens an empty
        // label.
        X6Label label = new X6Label();
        switch(align) {
        case 0:	
        	label.setSize(btnArg[0].getWidth(), btnArg[0].getHeight() * btnArg.length);
        	for(int k=0; k<btnArg.length; k++){
        		int size = 10;
        		// The gap is the first button's height plus 10 (plus 6 on small screens), and each
        		// button sits at gap*k + 5 (+3 on small screens): 40 px buttons land at 5, 55 and
        		// 105.
        		int gap = (btnArg[0]).getHeight()+size;
        		if(EngineConstant.isSmall){
	        		gap = (btnArg[0]).getHeight()+6;
	        		btnArg[k].setLocation(label, 0, gap*k + 3, 33);
        		}else{
        			btnArg[k].setLocation(label, 0, gap*k + 5, 33);
        		}
        		label.addChild(btnArg[k]);
        	}
        	label.setLocation(cp, 0, cp.getHeight(), 33);
        	break;
        case 1:
        	label.setSize(btnArg[0].getWidth(), btnArg[0].getHeight() * btnArg.length);
        	for(int k=0; k<btnArg.length; k++){
        		int size = 10;
        		int gap = (btnArg[0]).getHeight()+size;
        		if(EngineConstant.isSmall){
	        		gap = (btnArg[0]).getHeight()+6;
	        		btnArg[k].setLocation(label, 0, gap*k + 3, 17);
        		}else{
        			btnArg[k].setLocation(label, 0, gap*k + 5, 17);
        		}
        		label.addChild(btnArg[k]);
        	}
        	label.setLocation(cp, 0, cp.getHeight(), 17);
        	break;
        case 2:
        	label.setSize(btnArg[0].getWidth()* btnArg.length, btnArg[0].getHeight());
        	for(int k=0; k<btnArg.length; k++){
        		int size = 10;
        		int gap = (btnArg[0]).getWidth()+size;
        		if(EngineConstant.isSmall){
	        		gap = (btnArg[0]).getWidth()+6;
	        		btnArg[k].setLocation(label, gap*k + 3, 0, 10);
        		}else{
        			btnArg[k].setLocation(label, gap*k + 5, 0, 10);
        		}
        		label.addChild(btnArg[k]);
        	}
        	label.setLocation(cp, cp.getWidth(), 0, 10);
        	break;
        case 3:
        	label.setSize(btnArg[0].getWidth(), btnArg[0].getHeight() * btnArg.length);
        	for(int k=0; k<btnArg.length; k++){
        		int size = 10;
        		int gap = (btnArg[0]).getWidth()+size;
        		if(EngineConstant.isSmall){
	        		gap = (btnArg[0]).getWidth()+6;
	        		btnArg[k].setLocation(label, gap*k + 3, 0, 6);
        		}else{
        			btnArg[k].setLocation(label, gap*k + 5, 0, 6);
        		}
        		label.addChild(btnArg[k]);
        	}
        	label.setLocation(cp, 0, cp.getHeight(), 6);
        	break;
        }
        // Releasing any pop-up button closes the window it sits in, after its own listeners.
        for(X6Button b: btnArg) {
            b.addListener(new ActionAdapter() {
            	protected void onReleased(MotionEvent e) {
            		super.onReleased(e);
            		b.disposeWindow();
            	}
            });
        }
        X6UI.sharedUI().addWindow(label, false);
    }

	/**
	 * Runs every tick: fills userProfile if needed, opens the world-map guide page while it is
	 * due, and sets the visibility and tap flags of the attack warning and the nation-war buttons.
	 */
	@Override
	public final void onLogic() {
		super.onLogic();
		
		// Covers the case where the HUD was built before World had a profile.
		if(userProfile == null) {
			userProfile = World.getWorld().userProfile;
		}
		
		// World map first-visit guide. Only in mode 5, after map data has loaded, and until the
		// intro is marked done for this player. index walks World.WORLDMAP_FIRST_INTROS one page
		// per close. The close button's listener runs on the touch thread: both hold the flags'
		// lock, so a page the player just closed is not shown again (nor a page past the last).
		synchronized (World.WORLDMAP_FIRST_IN) {
		if(World.getWorld().currentMode==5 && !WorldMapScene.isLoadingWorldMapData && !World.WORLDMAP_FIRST_IN[World.curPlayerIndex]){
			UI_SmallButton butClose = new UI_SmallButton(index == World.WORLDMAP_FIRST_INTROS.length-1
					? "关闭" :"继续");
			butClose.addListener(new ActionAdapter(){
				
				protected void onReleased(MotionEvent e) {
					synchronized (World.WORLDMAP_FIRST_IN) {
					butClose.disposeWindow();
					if(index == World.WORLDMAP_FIRST_INTROS.length-1){
						World.WORLDMAP_FIRST_IN[World.curPlayerIndex]=true;
						World.saveWorldMapData();
					}
					index++;
					}
        		}
        	});
			UI_GuideDialog.showHelp(World.WORLDMAP_FIRST_INTROS[index], butClose);
		}
		}
		
		// The warning shows while either a mine report or an attacker uid is pending, and is
		// hidden and disabled otherwise.
		if(attackMineType>=0 && attackWarnBtn!=null){
			attackWarnBtn.setEnable(true);
			attackWarnBtn.setVisible(true);
		}else if(!StringUtils.isNullOrEmpty(attackWarnUid) && attackWarnBtn!=null){
			attackWarnBtn.setEnable(true);
			attackWarnBtn.setVisible(true);
		}else{
			attackWarnBtn.setEnable(false);
			attackWarnBtn.setVisible(false);
		}
		// Flag -1 takes taps and flag 0 lets them through, so the hidden button doesn't hide the city under it.
		attackWarnBtn.setFlag(attackWarnBtn.isVisible() ? -1 : 0);
		
		// Three states: a prize to collect shows only the prize button; otherwise a running war at
		// level 25 or above shows the blinking war button; otherwise both stay hidden.
		boolean flag = World.getWorld().userProfileManager.isGetCountryWarPrize();
		if(flag){
			nateionWarBtn.setVisible(false);
			nateionWarBtn.setEnable(false);
			
			nateionWarPrizeBtn.setVisible(true);
			nateionWarPrizeBtn.setEnable(true);
		}else{
			if(World.getWorld().userProfileManager.isNationWarStart() && userProfile.getLevel()>=25){
				nateionWarBtn.setBlink(true);
				nateionWarBtn.setVisible(true);
				nateionWarBtn.setEnable(true);
				
				nateionWarPrizeBtn.setVisible(false);
				nateionWarPrizeBtn.setEnable(false);
			}else{
				nateionWarBtn.setVisible(false);
				nateionWarBtn.setEnable(false);
				
				nateionWarPrizeBtn.setVisible(false);
				nateionWarPrizeBtn.setEnable(false);
			}
		}
		nateionWarBtn.setFlag(nateionWarBtn.isVisible() ? -1 : 0);
		nateionWarPrizeBtn.setFlag(nateionWarPrizeBtn.isVisible() ? -1 : 0);
	}
	
	//UI 更变
	public final void setShowPanel(){
		// Detaches all three scene panels, then attaches the one for World's current mode:
		// mySceneUIPanel for mode 3 and any unknown mode, the friend panel for 4, the world panel
		// for 5. leftUIPanel is detached in mode 4 and attached again otherwise.
		removeChild(mySceneUIPanel);
		removeChild(worldSceneUIPanel);
		removeChild(FriendSceneUIPanel);
		if(World.getWorld().currentMode == 4){
			removeChild(leftUIPanel);
		}else{
			if(leftUIPanel.getParent() == null)
				addChild(leftUIPanel);
		}
		switch (World.getWorld().currentMode) {
		case 3:
			addChild(mySceneUIPanel);
			break;
		case 4:
			// 好友信息
			if(FriendInfo == null){
				// Friend info and dock are built only on the first entry to mode 4 and kept in
				// FriendInfo and FriendDock for later visits.
				Bitmap friendBgBack = BitmapManager.getBitmap("u6_nongchang02.png");
				Bitmap friendBg = BitmapManager.getBitmap("u6_nongchang03.png");
				X6Label friendBgLabel = new UIMainUIClosure67(this, friendBgBack, friendBg);
				FriendInfo = friendBgLabel;
				
				friendBgLabel.setSize((friendBgBack.getWidth()*2), friendBgBack.getHeight()+friendBg.getHeight());
				friendBgLabel.setLocation(this, 0, getHeight()/4, 24);
				X6Button enterF = new UIGreenButton("前往农场",BitmapManager.getBitmap("u6_anniu20.png"),
						BitmapManager.getBitmap("u6_anniu20 _1.png"), BitmapManager.getBitmap("u6_anniu20.png"));
				if(EngineConstant.isSmall){
					enterF.setTextSize(9);
				}else{
					enterF.setTextSize(14);
				}
				enterF.setLocation(friendBgLabel, 0, 10, 33);
				enterF.addListener(new UIMainUIClosure68(this));
				friendBgLabel.addChild(enterF);
				FriendSceneUIPanel.addChild(friendBgLabel);
			}
			addChild(FriendSceneUIPanel);
			if(FriendDock == null){
				Bitmap Dock = BitmapManager.getBitmap("u6_nongchang01.png");
				X6Label DockLabel = new UIMainUIClosure69(this, Dock);
				FriendDock = DockLabel;
				X6Button enterD = new UIGreenButton("", BitmapManager.getBitmap("u6_anniu20.png"),
						BitmapManager.getBitmap("u6_anniu20 _1.png"), BitmapManager.getBitmap("u6_anniu20.png"));
				if(EngineConstant.isSmall){
					enterD.setTextSize(9);
					enterD.setLocation(9, Dock.getHeight());
				}else{
					enterD.setTextSize(14);
					enterD.setLocation(15, Dock.getHeight());
				}
				enterD.setText("我的农场");
				addChild(enterD);
				enterD.addListener(new UIMainUIClosure70(this));
				DockLabel.addChild(enterD);
				DockLabel.setFlag(0);
				FriendSceneUIPanel.addChild(DockLabel);
				// 城池
				X6Button eBtn = new UIMainUIClosure72(this);
				eBtn.setBitmaps(
					BitmapManager.getBitmap(imagePath + "05.png"),
					BitmapManager.getBitmap(imagePath + "05-1.png"), null);
					eBtn.setName(name + "城池按钮");
					eBtn.setSize((BitmapManager.getBitmap(imagePath + "05.png")).getWidth(),
					(BitmapManager.getBitmap(imagePath + "05.png")).getHeight());
					// City button x is 95 by default, 80 on screens up to 800 px wide, and 48 when
					// the screen is also small; a small screen wider than 800 keeps 95.
					int cityX = 95;
					if(EngineConstant.SCREEN_WIDTH<=800){
						if(EngineConstant.isSmall){
							cityX = 48;
						}else{
							cityX = 80;
						}
					}
					
					if(EngineConstant.isSmall){
						eBtn.setLocation(this, cityX, 3, 24);
					}else{
						eBtn.setLocation(this, cityX, 5, 24);
					}
								
				FriendSceneUIPanel.addChild(eBtn);
				
				eBtn.addListener(new UIMainUIClosure73(this, eBtn));
			}
			break;
		case 5:
			addChild(worldSceneUIPanel);
			break;
		default:
			addChild(mySceneUIPanel);
			break;
		}
	}

	/**
	 * Touches that reach the HUD component itself are ignored.
	 */
	@Override
	public final void onTouch(MotionEvent e) {
	}
	
	/**
	 * Reverses the friend-button slide: slides the friends panel down by its height, then disposes
	 * it and its singleton, slides the menu back up and gives the friend button flag -1 again. If
	 * the menu's top is still on screen, it is first set one menu height from its anchor spot, so
	 * the upward slide ends in the usual place.
	 */
	public final void doFriendPanelMoveDown() {
    	if (menuLabel.getTop() < EngineConstant.SCREEN_HEIGHT) {
            menuLabel.setLocation(this, 0, -menuLabel.getHeight(), 33);
        }
    	UI_Friends.getInstance().butGo.setFlag(0);
    	final UI_MainUI owner = this;
        UI_Friends.getInstance().runAction(CCSequence.actions(new CCMoveBy(3, new Point(0, UI_Friends.getInstance().getHeight()))
                , new CCCallBack(new CCICallBack() {
                    @Override
                    public void callBack() {
                    	UI_Friends.getInstance().dispose();
                    	UI_Friends.Destructor();
                        owner.menuLabel.runAction(new CCMoveBy(3, new Point(0, -owner.menuLabel.getHeight())));
                        owner.btnDown[BTN_FRIEND].setFlag(-1);
                    }
                })
        ));
    }
	
	public final void hideLabelNotice() {
		// These are the resting and hidden left edges measured in initChat. The slide only starts
		// when the label is at its resting spot, so the hide runs once from there.
		int LEFT1 = noticeLeftShown;
		int LEFT2 = noticeLeftHidden;
		
		labelNotice.setAutoClose();
		if (labelNotice.getLeft()==LEFT1) {
			Bitmap btnStr = BitmapManager.getBitmap(imagePath+"02-2.png");
			butChatStretch.setBitmaps(btnStr, btnStr, btnStr);
			IS_HIDE = true;
			labelNotice.runAction(new CCMoveTo(3, new Point(LEFT2, labelNotice.getY())));
		}
	}
	
	/**
	 * Plays once per instance: centres the notice image, waits, moves it to the function button's
	 * position, then removes it.
	 */
	public final void noticeAnim() {
		if (playNoticeAnim) {
			playNoticeAnim = false;
			X6Image x6NoticImage = new X6Image("u6_zjm_gonggao.png");
			
			if(EngineConstant.isSmall){
				// Small screens scale the image by TuiDefault.scaleX and scaleY before it is
				// centred.
				x6NoticImage.setSize((int)(x6NoticImage.getWidth()*TuiDefault.scaleX), (int)(x6NoticImage.getHeight()*TuiDefault.scaleY));
				x6NoticImage.setScaleBackBitmap();
			}
			x6NoticImage.setLocation((EngineConstant.SCREEN_WIDTH-x6NoticImage.getWidth())/2, (EngineConstant.SCREEN_HEIGHT-x6NoticImage.getHeight())/2);
			addChild(x6NoticImage);
			
			x6NoticImage.runAction(CCSequence.actions(new CCDelayTime(4)
					,new CCMoveTo(15, new Point(functionBtn.getX(),functionBtn.getY()))
					,new CCRemoveAction()));
		}
	}
	X6Button prizebtn;//新手奖励按钮
	X6Button nateionWarBtn;//国战按钮
	X6Button backGiftBtn;
	X6Button firstChargeBtn;//首冲
	public X6Button nateionWarPrizeBtn;//国战奖励
	X6Button rebateBtn;//返利
	X6Button lotteryBtn;//抽奖
	X6Button beautyBtn;
	X6Button ladderBtn;
	X6Button functionBtn;
	X6Button eggBtn;
	private X6AnimButton loadingMap = null;

	/**
	 * Empty, so this component paints nothing of its own.
	 */
	@Override
	public final void onDraw(VallaRel g) {
	}
	
	/**
	 * Emoticon animation used for chat; each logic tick runs the base logic and then calls
	 * nextFrame on its actor.
	 */
	static final class X6ChatAnimComponent extends X6AnimComponent{

		public X6ChatAnimComponent(String animName) {
			super(animName);
		}
		
		@Override
		public final void onLogic() {
			super.onLogic();
			getAnimActor().nextFrame();
		}
	}
}
