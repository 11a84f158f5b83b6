/*
 * Runs the single window where a hero's equipment is strengthened with alliance contribution. The
 * constructor loads the layout XML and shows the root. It swaps the tui's list for a hero packet
 * with its own scrollbar, wires close, help and strengthen, then builds slots, hero buttons and
 * the first display. Releasing a hero refreshes the five equipment slots. Releasing a slot hands
 * that item to EquipStrengLogic, and update redraws stats, level, next cost and per-attribute
 * effects from it. Strengthening records hero power before the request; showStrengAnim plays the
 * effect, shows any power gain and redraws.
 */
package UIEditor.union;

import UIEditor.common.ArmyManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import VelnoLia.StrengEquipAction;

import android.view.MotionEvent;

import cn.belranex.common.item.ItemConfig;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.user.UserProfile;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6AnimButton;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_Scrollbar;
import ui.item.UI_PlayerItemPanel;

/**
 * 装备强化
 * 
 */
public final class UIEquipStrengthen {
	/**
	 * Built lazily by getInstance and reset to null by close, so the next call rebuilds the whole
	 * window.
	 */
	private static UIEquipStrengthen instance = null;
	/**
	 * Static so the static show can reach it; each construction replaces it.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui=null;
	
	/**TUI根目录*/
	private String root = Tuishenbingge.root_shenbingge;
	/**Tui的描述文件*/
	private String xmlPath = "Tui/lm_zhuangbeiqianghua.xml";
	/**当前选中的英雄*/
	public static PlayerHero playerHeroSelect = null;
	
	private X6Button mBtnClose = null;//关闭按钮
	private X6Button mBtnHelp = null;//帮助按钮
	private X6Button mBtnStreng = null;//强化按钮
	
	private X6Label mLabTitle = null;//标题
	private X6Label mLabMGTotle = null;//可用盟贡
	private X6Label mLabMGCost = null;//消耗盟贡
	private X6Label mLabLevel = null;//强化等级
	private X6Label mLabAtk = null;//攻击文字
	private X6Label mLabDef = null;//防御文字
	private X6Label mLabItg = null;//智力文字
	private X6Label mLabSta = null;//体力文字
	
	private X6Panel mCEquip = null;
	private X6Label mLEquip = new X6Label();//装备图片或特效
	private X6Component mHeroListSlider = null;//英雄列表滑块
	private UI_Scrollbar slider = null;//滑块
	
	private X6Packet mHeroPacket = null;//英雄列表
	
	/**
	 * Static, so it is read from World once, when the class initializes, and then shared by every
	 * instance.
	 */
	private static UserProfile up =World.getWorld().userProfile;//用户信息
	private UserProfileManager upm = World.getWorld().userProfileManager;//玩家信息管理类
	/**
	 * Five slot frames and icon labels; index i matches index i of the array from getEquipments.
	 */
	private X6Panel[] pEqu = new X6Panel[5];//英雄装备
	private X6Label[] lEqu = new X6Label[5];//英雄装备
	
	/**
	 * Effect holders for attack, defense, intellect and stamina, indexed like logic.getUp().
	 */
	private X6Component[] attribute = new X6Component[4];//图标特效
	
	private EquipStrengLogic logic = new EquipStrengLogic();//装备强化逻辑
	
	private UIEquipStrengthen(){
		mTuiMgr = new TuiManager();
		//初始化Tui管理器
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			System.out.println("没能初始化成功");
		}
		
		// Shows the root tui, which every later findComponent call searches.
		mTui = mTuiMgr.showTui(root);
		
		mLabTitle = (X6Label)mTui.findComponent(Tuishenbingge.lab_title);//标题
		mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		
		mLabLevel = (X6Label)mTui.findComponent(Tuishenbingge.lab_qianghuadengji);//强化等级
		mLabAtk = (X6Label)mTui.findComponent(Tuishenbingge.lab_gongji);//攻击文字
		mLabDef =(X6Label)mTui.findComponent(Tuishenbingge.lab_fangyu) ;//防御文字
		mLabItg =(X6Label)mTui.findComponent(Tuishenbingge.lab_zhili) ;//智力文字
		mLabSta =(X6Label)mTui.findComponent(Tuishenbingge.lab_tili) ;//体力文字
		mLabMGTotle = (X6Label)mTui.findComponent(Tuishenbingge.lab_keyongmenghong);//可用盟贡
		mLabMGCost = (X6Label)mTui.findComponent(Tuishenbingge.lab_xiaohaomenggong);//消耗盟贡
		mLabLevel.setText("");
		mLabAtk.setText("");
		mLabDef.setText("");
		mLabItg.setText("");
		mLabSta.setText("");
		// Shows 0 when the player has no alliance member record.
		mLabMGTotle.setText("可用盟贡" + MathTools.covertNumToStr(UI.selfAllianceMember == null ? 0 : UI.selfAllianceMember.getHoner()));
		mLabMGCost.setText("0");
		
		//用英雄列表替换tui中的列表组件
		final X6Component heroListSlider = mTui.findComponent(Tuishenbingge.list);
		// On small screens the cell size and gaps are scaled and truncated; for example, scaleX
		// 0.5 gives width (int)62.5 = 62.
		if (EngineConstant.isSmall) {
			mHeroPacket = new X6Packet(1, 5, 1, (int)(125 * TuiDefault.scaleX), (int)(45*TuiDefault.scaleY), (int)(5*TuiDefault.scaleX), (int)(5*TuiDefault.scaleY));
		} else {
			mHeroPacket = new X6Packet(1, 5, 1, 125, 45, 5, 5);
		}
		// The packet takes the list component's position and then replaces it in the same parent.
		mHeroPacket.setLocation(heroListSlider.getX(), heroListSlider.getY());
		
		X6Component parent = heroListSlider.getParent();
		parent.removeChild(heroListSlider);
		parent.addChild(mHeroPacket);
		
		mHeroListSlider = mTui.findComponent(Tuishenbingge.silder);//列表滑块
		slider = new UI_Scrollbar();//滑块
		slider.direct=1;
		slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
		slider.setHeight(mHeroListSlider.getHeight()-5);
		slider.setLocation(mHeroListSlider, 0, 0, 20);
		// Clears the slider holder before adding the new scrollbar, so only one remains.
		mHeroListSlider.removeAllChildren();
		mHeroListSlider.addChild(slider);
		
		mHeroPacket.setSlider(slider);
		
		mBtnClose = (X6Button)mTui.findComponent(Tuishenbingge.btn_guanbi);//关闭
		mBtnHelp = (X6Button)mTui.findComponent(Tuishenbingge.btn_bangzhu);//帮助
		mBtnStreng = (X6Button)mTui.findComponent(Tuishenbingge.btn_qianghua);//强化
		
		//关闭界面
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		//帮助点击按钮
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[44]);				
			}
		});
		//强化按钮样式
		if (mBtnStreng != null) {
			UIStyle.setButtonStyle(mBtnStreng, "强化", 30);
		}

		//强化点击
		mBtnStreng.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// An unset equipment gives an empty uid, which shows a prompt and sends no
				// request.
				String equipUid = "";
				if (logic.equip != null) {
					equipUid = logic.equip.getUid();
				}
				if (equipUid.equals("")) {
					UI.postMsg("请选择要强化的装备");
					return;
				}
				// Snapshot of total hero power taken before the request; showStrengAnim compares
				// against it.
				lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
				StrengEquipAction.doStrengEquipAction(equipUid, playerHeroSelect.getUid());
			}
		});
		// initImage must run first, because updataHeroInfo fills the slot labels it creates and
		// update uses mCEquip and the attribute holders.
		initImage();
		initHeroList();
		update();
	}
	
	/**
	 * 获得单例
	 */
	public static UIEquipStrengthen getInstance() {
		if(instance==null) {
			instance = new UIEquipStrengthen();
		}
		return instance;
	}
	
	/**
	 * Instance field initializers run before the constructor body, so this is 0 until the first
	 * strengthen click.
	 */
	private int lastMasterPower = 0;
	
	private void initHeroList() {
		mHeroPacket.removeAllChildren();
		// The first hero is selected by default, and its button is marked selected to match.
		playerHeroSelect = (PlayerHero) up.getPlayerHeros().getItemAt(0);
		
		updataHeroInfo(playerHeroSelect);
		
		for (int i = 0; i < up.getPlayerHeros().size(); i++) {
			final PlayerHero hero = (PlayerHero) up.getPlayerHeros().getItemAt(i);
			X6CapsuleLabel label = new X6CapsuleLabel(BitmapManager.getBitmap("u6_anniu005.png"), 8);
			label.setOnPressImg(BitmapManager.getBitmap("u6_anniu005_1.png"));
			label.setBorder();
			
			if (i == 0) {
				label.setSelect(true);
			}
			final int cur = i;
			label.setText(hero.getName());
			label.setTextSize(24 * TuiDefault.scaleText);
			label.setForeground(UIConfig.getHeroNameColor(hero.getIsFamous()));
			label.setAnchor(3);
			mHeroPacket.addChild(label);
			
			label.addListener(new ActionAdapter(){
				@Override
				protected void onReleased(MotionEvent e) {
					super.onReleased(e);
					// Selecting by index cur resets every slot frame, reloads slot icons, clears
					// the chosen equipment and redraws.
					playerHeroSelect = (PlayerHero) up.getPlayerHeros().getItemAt(cur);
					for (int j=0;j<pEqu.length;j++) {
						pEqu[j].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01.png"));
					}
					
					updataHeroInfo(playerHeroSelect);
					logic.setEquip(null);
					update();
				}
			});
		}
	}
	
	/**
	 * 初始化图标
	 */
	private void initImage() {
		for (int i=0;i<lEqu.length;i++) {
			lEqu[i] = new X6Label();
		}
		attribute[0] = mTui.findComponent(Tuishenbingge.gongji);//攻击文字特效
		attribute[1] = mTui.findComponent(Tuishenbingge.fangyu);//防御特效
		attribute[2] = mTui.findComponent(Tuishenbingge.zhili);//智力
		attribute[3] = mTui.findComponent(Tuishenbingge.tili);//体力
		//装备
		pEqu[0] = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei1);
		pEqu[1] = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei2);
		pEqu[2] = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei3);
		pEqu[3] = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei4);
		pEqu[4] = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei5);
		mCEquip = (X6Panel)mTui.findComponent(Tuishenbingge.ing_zhuangbei6);
		
		mCEquip.addChild(mLEquip);
		mLEquip.setSize(mCEquip.getBackgroundImg().getWidth(), mCEquip.getBackgroundImg().getHeight());
		mLEquip.setLocation(mCEquip, 0, 0, 20);
		
		for (int i=0;i<lEqu.length;i++) {
			pEqu[i].addChild((lEqu[i]));
			lEqu[i].setSize(pEqu[i].getBackgroundImg().getWidth(), pEqu[i].getBackgroundImg().getHeight());
			lEqu[i].setLocation(pEqu[i], 0, 0, 20);
		
			// Only the weapon slot, index 1, gets a component name.
			if(i == 1) {//武器
				lEqu[i].setName("武将面板_装备_武器");
			} 
			
			final int index = i;
			lEqu[i].addListener(new ActionAdapter(){
				@Override
				protected void onReleased(MotionEvent e) {
					super.onReleased(e);
					// Resets the center display and highlights only the clicked frame. An item at
					// this index is described in a message and selected; otherwise the selection
					// is cleared, and both paths redraw.
					mCEquip.setBackground(BitmapManager.getBitmap("u6_qianghua.png"));
					mLEquip.setBitmap(null);
					
					for (int j=0;j<pEqu.length;j++) {
						pEqu[j].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01.png"));
					}
					pEqu[index].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01_1.png"));
					if (playerHeroSelect == null) return;
					
					PlayerItem[] items = World.getWorld().userProfileManager.getEquipments(playerHeroSelect);
					if(items.length > index && items[index]!=null) {
						PlayerItem playerItem = items[index];
						String tip = UI_PlayerItemPanel.getEquipItemDes(playerItem);
						UI.postMsg(tip,5);
						
						logic.setEquip(playerItem);
						update();
					} else {
						logic.setEquip(null);
						update();
					}
				}
			});
		}
	}
	
	/**
	 * 展示强化界面
	 */
	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
		
	/**
	 * 更新显示
	 */
	private void updataHeroInfo(PlayerHero hero) {
		if(hero!=null) {
			// Reapplies the scrollbar image, height and position on every hero refresh.
			slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
			slider.setHeight(mHeroListSlider.getHeight()-5);
			slider.setLocation(mHeroListSlider, 0, 0, 20);
			
			PlayerItem[] items = upm.getEquipments(hero);
			for (int i=0;i<lEqu.length;i++) {
				lEqu[i].setBitmap(null);
				// Each icon is cleared first, so slots without an item or icon stay blank.
				if (items.length > 0 && items[i] != null && UserProfileManager.getItemByPlayItem(items[i]).getIcon() != null) {
					lEqu[i].setBitmap(BitmapManager.getBitmap(UserProfileManager.getItemByPlayItem(items[i]).getIcon()));
					lEqu[i].packWithBitmap();
					lEqu[i].setLocation(pEqu[i], 0, 0, 3);
				}
			}
		}
	}
	
	/**
	 * 更新强化界面
	 */
	private void update() {
		//移除
		mCEquip.removeAllChildren();
		// Clearing mCEquip removes any effect left by showStrengAnim; mLEquip is added back
		// because it was removed too.
		mCEquip.addChild(mLEquip);
		
		// Stats read 0 when logic.equipItem is null and otherwise come from logic.equip.
		mLabAtk.setText(logic.equipItem == null ? (0 + "") : logic.equip.getRuntimeAtk() + "");
		mLabDef.setText(logic.equipItem == null ? (0 + "") : logic.equip.getRuntimeDef() + "");
		mLabItg.setText(logic.equipItem == null ? (0 + "") : logic.equip.getRuntimeAlige() + "");
		mLabSta.setText(logic.equipItem == null ? (0 + "") : logic.equip.getRuntimeForce() + "");
		mLabLevel.setText("强化等级" + (logic.equip != null? (logic.equip.getStrengLevel()) : 0));
		
		// Cost is for the next level: an item at level 3 shows the cost for level 4.
		mLabMGCost.setText(logic.equip == null? (0 + "") : (ItemConfig.getStrengEquipAllianceHonerCostByStrengLevel(logic.equip.getStrengLevel()+1)) + "");
		mLabMGTotle.setText("可用盟贡" + MathTools.covertNumToStr(UI.selfAllianceMember == null ? 0 : UI.selfAllianceMember.getHoner()));
		
		if (logic.equip != null) {
			mLEquip.setBitmap(BitmapManager.getBitmap(UserProfileManager.getItemByPlayItem(logic.equip).getIcon()));
			mLEquip.packWithBitmap();
		} else {
			mLEquip.setBitmap(null);
		}
		mLEquip.setLocation(mCEquip, 0, 0, 3);
		
		for (int i=0;i<attribute.length;i++) {//设置一个图标特效
			attribute[i].removeAllChildren();
			
			// A looping effect is shown only where getUp() marks that attribute with 1.
			if(logic.getUp()[i] == 1) {
				X6AnimButton xb = new X6AnimButton("a6_qianghua1");
				attribute[i].addChild(xb);
				xb.setLocation(attribute[i], 0, 0, 3);
				xb.setAlwaysOnTop(true);
				xb.getAnimActor().actionCycle = true;
			}
		}
	}
	
	public final void close() {
		// Closes the root tui and drops the singleton, so getInstance reloads the XML next time.
		mTuiMgr.closeTui(root);
		instance = null;
	}
	
	/**
	 * 显示强化特效
	 */
	public final void showStrengAnim() {
		X6AnimButton xb = new X6AnimButton("a6_qianghua2");
		mCEquip.addChild(xb);
		xb.setLocation(mCEquip, -4, -2, 3);
		xb.setAlwaysOnTop(true);
		xb.getAnimActor().actionCycle = false;

		//等待动画执行中
		while(!xb.getAnimActor().actionOver) {
			try {
				Thread.sleep(10);  
			} catch (InterruptedException e){
				e.printStackTrace();
			}
		}

		///显示战力变化
		int oldPower = lastMasterPower;
		int newPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
		// The power change is shown only on a rise. The update that follows rebuilds mCEquip's
		// children, removing this effect.
		if (newPower > oldPower) PowerShow.getInstance().show(oldPower, newPower);

		//更新强化情况
		update();
	}
}
