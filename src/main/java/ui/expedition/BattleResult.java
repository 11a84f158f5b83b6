/*
 * Shows a full-screen battle-result overlay for one fight record: a title saying who won, and one
 * row per hero with a portrait, a name column and the experience gained and troops lost. Below
 * them are buttons to keep fighting, to close, and to hurry home. showPanel reuses or creates the
 * static instance, rebuilds every child widget on each call, wires the buttons and opens the
 * window. Each button disposes the overlay and the BattleField passed to setBattleField, then
 * clears the instance. onLogic reveals the home button while the fight still has time left and its
 * status is 2.
 */
package ui.expedition;

import UIEditor.battlefield.UIBattleFieldMain;
import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.growtask.UISpeedup;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import battleaction.BattleSpeedUpAction;

import cn.belranex.common.pub.Money;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6UI;
import ui.battle.BattleField;
import ui.common.UI_AlphaLabel;
import ui.common.UI_Speedup;
import ui.common.UI_TextsLabel;

public final class BattleResult extends X6Label implements UI_Speedup{

	static BattleResult instance;
	private UserProfileManager upm;
	private X6Label[] items;
	private X6Button colseBtn;
	private X6Button continueBtn;
	OwnedItem curfight;
	private X6Button backhomeBtn;
	private X6Label panelBg;
	private X6Label title;
	private BattleField btf;
	private int itemcount = 0;


	private BattleResult() {};
	
	/**
	 * Writes into the static instance, so it must follow showPanel; every button listener disposes
	 * the BattleField stored here, so it must be set before any button is pressed.
	 */
	public static void setBattleField(BattleField btf) {
		BattleResult.instance.btf = btf;
	}
	
	public static BattleResult showPanel( OwnedItem curfight ) {
		if (instance == null) {
			instance = new BattleResult();
		}
		instance.upm = World.getWorld().userProfileManager;
		instance.itemcount = instance.upm.getHerosStr(curfight).length;
		instance.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		instance.moveToCenter();
		
		instance.curfight = curfight;
		
		// A new background is built and added on each call, even when the instance is reused.
		instance.panelBg = new UI_AlphaLabel(50); 
		instance.panelBg.setSize(616, 262);
		instance.panelBg.moveToCenter(175);
		instance.addChild(instance.panelBg);
		
		instance.title = new X6Label();
		instance.title.setSize(500, 27);
		instance.title.setLocation(instance.panelBg, 100 , 20, 20);
		instance.title.setTextSize(21);
		
		instance.continueBtn = (new UIGreenButton("继续战斗",BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),BitmapManager.getBitmap("u6_anniu1_3.png")));
		if (instance.continueBtn != null) {
			UIStyle.setButtonStyle(instance.continueBtn, "",30);
		}
		instance.continueBtn.setLocation(instance.panelBg, 10, 0, 36);
		
		instance.backhomeBtn = (new UIGreenButton("加速回城",BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),BitmapManager.getBitmap("u6_anniu1_3.png")));
		if (instance.backhomeBtn != null) {
			UIStyle.setButtonStyle(instance.backhomeBtn, "",30);
		}
		
		instance.backhomeBtn.setLocation(instance.panelBg, 0, 0, 33);
		// The home button starts hidden and disabled, and onLogic decides when to show it.
		instance.backhomeBtn.setVisible(false);
		instance.backhomeBtn.setEnable(false);
		instance.colseBtn = new UIGreenButton("关闭",BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),BitmapManager.getBitmap("u6_anniu1_3.png"));
		instance.colseBtn.setLocation(instance.panelBg, 10, 0, 40);
		if (instance.colseBtn != null) {
			UIStyle.setButtonStyle(instance.colseBtn, "",30);
		}
		instance.colseBtn.setName("战斗结果面板_关闭");
		instance.panelBg.addChild(instance.colseBtn);
		
		
		// The large-screen layout above is applied first; on small screens these lines overwrite
		// it with smaller sizes and positions.
		if(EngineConstant.isSmall){
			instance.panelBg.setSize(369, 179);
			instance.panelBg.moveToCenter(100);
			
			instance.title.setSize(300, 18);
			instance.title.setLocation(instance.panelBg, 60 , 13, 20);
			instance.title.setTextSize(13);
			
			
			instance.continueBtn.setSize(54,26);
			instance.continueBtn.setLocation(instance.panelBg, 40, 145, 20);
			
			instance.backhomeBtn.setSize(54,26);
			instance.backhomeBtn.setLocation(instance.panelBg, 146, 145, 20);
			
			instance.colseBtn.setSize(54,26);
			instance.colseBtn.setLocation(instance.panelBg, 268, 145, 20);
		}
		
		// Rows stack down from the panel top. On large screens y = 40*i + 50 (35 high plus a 5
		// gap), so the third row sits at 130. On small screens y = 26*i + 33.
		instance.items = new X6Label[instance.itemcount];
		for (int i = 0; i < instance.items.length; i++) {
			instance.items[i] = new X6Label();
			if(EngineConstant.isSmall){
				instance.items[i].setSize(258, 23);
				instance.items[i].setTextSize(12);
				instance.items[i].setLocation(instance.panelBg, 63,
						(instance.items[i].getHeight() + 3) * i + 33, 20);
			}else{
				instance.items[i].setSize(430, 35);
				instance.items[i].setTextSize(20);
				instance.items[i].setLocation(instance.panelBg, 105,
						(instance.items[i].getHeight() + 5) * i + 50, 20);
			}
			
			instance.panelBg.addChild(instance.items[i]);
		}
		instance.panelBg.addChild(instance.title);
		instance.panelBg.addChild(instance.continueBtn);
		instance.panelBg.addChild(instance.backhomeBtn);
		
		// 设置标题
		boolean result;
		// A missing fight counts as a win, and while the guide is running a loss is also shown as
		// a win.
		if( curfight == null){
			result = true;
		}else{
			result = UserProfileManager.getBattleResult(curfight);
		}
		if(Scene.GUIDE_RUNNING && !result){
			result = true;
		}
		if (result) {
			instance.title.setText("你击败了" + UI.getTargetName(curfight));
			
		} else {
			instance.title.setText("你被" + UI.getTargetName(curfight) + "击败了");
		}

	
		for (int i = 0; i < instance.items.length; i++) {

			// 头像
			final String[] str1 = instance.upm.getTeamHeroIcons(curfight);
			String icon = null;
			// Icon names ending in .png are used as given and others become u6_touxiang<name>.png;
			// a null or "null" entry leaves icon null, and the portrait's onDraw skips drawing
			// when it has no bitmap.
			if(str1[i] != null && !"null".equals(str1[i])){

			if (str1[i].endsWith(".png")) {
				icon = str1[i];
			} else {
				icon = ("u6_touxiang" + str1[i] + ".png");
			}}
			final Bitmap img = BitmapManager.getBitmap(icon);
			X6Label heroIcon = new X6Label(img) {
				public void onDraw(VallaRel g) {
					if(this.getBitmap()!=null){
						g.drawImage(this.getBitmap(), UIConfig.HERO_ICON_RECT, this.getRect());
					}
				}
			};
			if(EngineConstant.isSmall){
				heroIcon.setSize(35, 21);
			}else{
				heroIcon.setSize(59, 32);
			}
			heroIcon.setLocation(instance.items[i], 0, 0, 20);

			// 描述
			// 计算兵力损失
			final String[][] strs2 = instance.upm.getHerosStr(curfight);
			
			// Columns 1 and 2 of a hero's entry are parsed as troop counts, and their difference
			// is the loss; for example 500 and 320 give 180. Non-numeric text makes parseInt throw
			// NumberFormatException.
			int number1 = Integer.parseInt(strs2[i][1]);
			int number2 = Integer.parseInt(strs2[i][2]);
			int sum = number1 - number2;

			String[] texts = new String[] { strs2[i][4],
					("获得  " + strs2[i][5] + " 点经验 , " + "损失  " + sum + " 兵力.") };
			
			// In a 370-wide text label the name column gets 60 pixels and the rest 310; on small
			// screens it gets 36 of 222. UI_TextsLabel cuts strings that are too wide to fit their
			// column.
			int[] offx = new int[] { 0, 60 };
			if(EngineConstant.isSmall){
				offx = new int[] { 0, 36 };
			}
			
			UI_TextsLabel lblText = new UI_TextsLabel(texts, offx);
			if(EngineConstant.isSmall){
				lblText.setSize(222, 21);
				lblText.setLocation(instance.items[i], 63, 0, 20);
			}else{
				lblText.setSize(370, 32);
				lblText.setLocation(instance.items[i], 63, 0, 20);
			}
			
			instance.items[i].addChild(heroIcon);
			instance.items[i].addChild(lblText);
		}

		// The listeners reach the panel through this local because they set the static field to
		// null.
		final BattleResult result1 = instance;
		instance.backhomeBtn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				UI_March.showPanel((FightPVE)result1.curfight, 1);
				result1.dispose();
				result1.getBattleField().dispose();
				instance=null;
			}
		});
		
		// 给按钮添加事件
		instance.continueBtn.addListener( new ActionAdapter() {

			 protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				UIBattleFieldMain.getInstance().show();
				result1.dispose();
				result1.getBattleField().dispose();
				instance=null;
			}
		});

		// Close disposes the BattleField before the overlay, the reverse of the order the other
		// two buttons use.
		instance.colseBtn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				result1.getBattleField().dispose();
				result1.dispose();
				instance=null;
			}
		});

		X6UI.sharedUI().addWindow(instance,true);
		return instance;
	}

	/**
	 * Milliseconds until the fight's end time, held at 0 once that time has passed; for example,
	 * an end 5000 ms ahead gives 5000.
	 */
	public long getTime() {
		long retTime = 0;

		long fightEndTime = UI.getFightEndTime(curfight);
		retTime = fightEndTime - World.currentTimeMillis() >= 0 ?
				fightEndTime - World.currentTimeMillis() :
				0;
		return retTime;
	}
	
	public ActionListener getActionListener() { 
		final BattleResult battleResult = BattleResult.this;
		return new ActionAdapter() {
			protected void onReleased(MotionEvent e) {

				// Speeds up only when UISpeedup allows it and the fight status is 2; the last
				// argument is 2 when the chosen currency is Yuanbao and 3 otherwise.
				if (UISpeedup.isCanUpSpeed()
						&& UI.getFightStatus(battleResult.curfight) == 2) {
					BattleSpeedUpAction
							.doBattleSpeedUpAction(
									((FightPVE) battleResult.curfight)
											.getUid(),
									2,
									((FightPVE) battleResult.curfight)
											.getTypeId(),
									UISpeedup.getMarchSpeedTime(),
									UISpeedup.getType() == Money.Yuanbao ? 2
											: 3);
				}
			}
		};
	}
	
	public BattleField getBattleField(){
		return btf;
	}
	
	public void onLogic() {
		super.onLogic();
		// Skips the update once a button listener has cleared the static instance.
		if(instance != null ){
			long retTime = 0;
			long fightEndTime = UI.getFightEndTime(curfight);
			retTime = fightEndTime - World.currentTimeMillis() < 0 ?
					0 :
					fightEndTime - World.currentTimeMillis();
			// If time is left but the status is not 2, the button keeps the state it already had.
			if(retTime <= 0 ){
				instance.backhomeBtn.setVisible(false);
				instance.backhomeBtn.setEnable(false);
			}else{
				if( curfight != null && UI.getFightStatus(curfight) == 2 ){
					instance.backhomeBtn.setVisible(true);
					instance.backhomeBtn.setEnable(true);
				}
			}
		}
	}
}
