/*
 * Smash-the-egg screen with three eggs, built from the zjd_zjd layout. The constructor collects,
 * for each egg, its panel and original background, an effect label carrying a star animation, a
 * description label wrapped in an X6Packet, and a price label. initButton then wires each smash
 * button, and updata fills the texts from PromotionsData. A click checks the player's yuanbao and
 * sends the smash request. On success it plays a hit animation, then a broken-egg animation, then
 * shows UIReward and restores the eggs. isHiting blocks new clicks until that chain ends or the
 * request fails.
 */
package UIEditor.promotions;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.World;

import java.util.ArrayList;

import VelnoLia.NewRequestListener;
import promotionAction.SmashGoldenEggAction;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

/**
 * 砸金蛋
 */
public final class UIGoldEggs extends UIBase {
	
	/** 金蛋图片 */
	ArrayList<X6Label> labEggsFront;
	/**
	 * Egg panels by zero-based index; their original backgrounds are kept in bitmaps so the eggs
	 * can be restored after breaking.
	 */
	ArrayList<X6Panel> labEggs;
	
	/** 金蛋描述文字 */
	private ArrayList<X6Label> labDescrib;
	/** 用来显示文字描述 */
	private ArrayList<X6Packet> packetDescribe;
	
	/** 金蛋价格 */
	private ArrayList<X6Label> labMoney;
	
	/** 砸金蛋按钮 */
	private ArrayList<X6Button> btnHitEggs;
	
	/**
	 * 保存可以用到的静态图片数据
	 */
	ArrayList<Bitmap> bitmaps = null;
	
	private PromotionsDefault defaultFiles = null;
	private PromotionsData data = null;
	
	/**
	 * Builds the three egg slots in order; initButton and updata rely on the lists being filled at
	 * indices 0 to 2.
	 */
	public UIGoldEggs() {
		super();
		labEggsFront = null;
		labEggs = null;
		labDescrib = null;
		labMoney = null;
		packetDescribe = null;
		btnHitEggs = null;
		
		selectedIndex = 0;
		isHiting = false;
		
		onCreate("Tui/zjd_zjd.xml");
		super.init(TuiGoldEggs.root_zajindan, -1);
		selectedIndex = 0;
		isHiting = false;
		
		defaultFiles = PromotionsDefault.getInstance();
		data = PromotionsData.getInstance();
		
		if(bitmaps == null){
			bitmaps = new ArrayList<Bitmap>(3);
		}
		if(labEggs == null){
			labEggs = new ArrayList<X6Panel>(3);
		}
		if(labEggsFront == null){
			labEggsFront = new ArrayList<X6Label>(3);
		}
		if(labDescrib == null){
			labDescrib = new ArrayList<X6Label>(3);
		}
		if(labMoney == null){
			labMoney = new ArrayList<X6Label>(3);
		}
		if(packetDescribe == null){
			packetDescribe = new ArrayList<X6Packet>(3);
		}
		// Component ids are numbered from 1, so i runs from 1 to 3 while list indices run from 0
		// to 2.
		for(int i = 1; i <= 3; i++){
			// 保存静态金蛋 以便添加回去
			X6Panel labEgg = (X6Panel) mTui.findComponent("zajindan_jindan" + i);
			labEggs.add(labEgg);
			if(labEgg != null){
				// A background is stored only when it exists, so bitmaps can hold fewer than three
				// entries.
				Bitmap bm = labEgg.getBackgroundImg();
				if(bm != null){
					bitmaps.add(bm);
				}
			}
			// 添加特效
			X6Label labEffect = (X6Label) mTui.findComponent("zajindan_kuang" + i);
			labEggsFront.add(labEffect);
			if(labEffect != null){
				X6AnimComponent effect = PromotionsDefault.getStarAnim(i-1);
				labEffect.addChild(effect);
				effect.setLocation(labEffect, labEffect.getWidth()/2, labEffect.getHeight(), 20);
			}
			
			X6Label lab = (X6Label) mTui.findComponent("zajindan_lab_wenzi" + i);
			lab.setText("");
			labDescrib.add(lab);
			int width = lab.getWidth();
			int height = lab.getHeight();
			// Wraps the description label in a packet of the same size placed where the label was,
			// and the label becomes the packet's child.
			X6Packet packet = new X6Packet(1, 1, 1, width, height, 0, 0);
			packetDescribe.add(packet);
			packet.setRegularSize();
			packet.setShowInEnd(false);
			packet.setInertia(false);
			X6Component parent = lab.getParent();
			parent.removeChild(lab);
			parent.addChild(packet);
			packet.setLocation(lab.getX(), lab.getY());
			packet.addChild(lab);
			lab.setAnchor(20);
			
			labMoney.add((X6Label) mTui.findComponent("zajindan_lab_shuliang" + i));
		}
		// Buttons are wired before the texts are filled; updata reads the lists built above.
		initButton();
		updata();
	}
	
	/**
	 * 按钮事件监听
	 */
	private void initButton(){
		if(btnHitEggs == null){
			btnHitEggs = new ArrayList<X6Button>(3);
		}
		/** 元宝 */
		Bitmap yuanbaoImg = BitmapManager.getBitmap("u6_huangjin.png");
		
		for(int i = 1; i <= 3; i++){
			// Zero-based egg index captured for the listener; button 2 maps to select 1.
			final int select = i-1;
			X6Button btn = (X6Button) mTui.findComponent("zajindan_btn_za" + i);
			if(btn != null){
				UIStyle.setButtonStyle(btn, "砸", 30);
			}
			// 添加监听
			btn.setOnClickListener(new X6Component.OnClickListener(){
				@Override
				public void onClick() {
					// Ignores out-of-range indices and any click while a smash is still running.
					if(select >= 3 || select < 0 || isHiting){
						return;
					}
					// 需要查询元宝 不足的 显示充值提示
					if(World.getWorld().userProfile.getYuanbao() < data.getMoney(select)){
						UINotice rechargeNotice = new UINotice();
						rechargeNotice.show();
						return;
					}
					// The flag is set before the request so repeated taps are ignored until
					// requestFail or the final callback clears it.
					UIGoldEggs.this.isHiting = true;
					UIGoldEggs.this.selectedIndex = select;
					Vibrator v = (Vibrator) GameActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);  
					// Vibration length grows with the egg: the third egg vibrates for 600 ms.
					v.vibrate((selectedIndex+1)*200); 
					// The server request uses a one-based egg number, so select 0 is sent as 1.
					SmashGoldenEggAction.doSmashGoldenEggAction(selectedIndex+1, new NewRequestListener() {
						@Override
						public void requestSccess() {
							//砸 金蛋
							final int i = UIGoldEggs.this.selectedIndex;
							final X6Label labTmp = labEggsFront.get(i);
							// Places the hit animation at three quarters of the label width and
							// half an egg height above the label bottom; with a label height of
							// 200 and an egg height of 160, y is 120.
							final int x = labTmp.getWidth() * 3 / 4;
							final int y = labTmp.getHeight() - labEggs.get(i).getHeight() / 2;
							final X6AnimComponent hitAnim = PromotionsDefault.getHitAnim();
							hitAnim.getAnimActor().actionCycle = false;
							labTmp.addChild(hitAnim);
							hitAnim.setLocation(labTmp, x, y, 20);
							
							// Waits for the hit animation's duration, then runs the callback that
							// breaks the egg, and only then runs removeAct.
							CCDelayTime delayTime = new CCDelayTime(hitAnim.getActionTime());
							CCRemoveAction removeAct = new CCRemoveAction();
							hitAnim.runAction(CCSequence.actions(delayTime, new CCCallBack(new CCICallBack() {
								@Override
								public void callBack() {
									X6Panel egg = labEggs.get(i);
									X6AnimComponent eggsBroken = PromotionsDefault.getEggsBrokenAnim(i);
									eggsBroken.getAnimActor().actionCycle = false;
									// Clears the egg's background so that only the broken-egg
									// animation is visible.
									egg.setBackground((Bitmap)null);
									egg.addChild(eggsBroken);
									eggsBroken.setLocation(egg, egg.getWidth()/2, egg.getHeight(), 20);
									eggsBroken.runAction(CCSequence.actions(new CCDelayTime(eggsBroken.getActionTime()),
											new CCCallBack(new CCICallBack() {
										@Override
										public void callBack() {
											// Runs after the broken-egg animation's duration; the
											// reward is shown before isHiting is cleared.
											UIReward reward = new UIReward(selectedIndex);
											reward.show();
											isHiting = false;
											// 从新添加新鲜的金蛋
											int count = labEggs.size();
											// Restores each egg panel from the bitmap at the same
											// position, and removeAllChildren also drops the
											// finished broken-egg animation.
											for(int j = 0; j < count && j < bitmaps.size(); j++){
												X6Panel tmpLab = labEggs.get(j);
												Bitmap bm = bitmaps.get(j);
												if(tmpLab != null && bm != null){
													tmpLab.removeAllChildren();
													tmpLab.setBackground(bm);
												}
											}
										}
									})));
								}
							}), removeAct));
						}
						
						@Override
						public void requestFail() {
							// On failure only the flag is cleared, so no animation runs and the
							// eggs stay as they were.
							UIGoldEggs.this.isHiting = false;
						}
					});
				}
			});
			// 添加元宝图片
			X6Label yuanbao = new X6Label();
			yuanbao.setBitmap(yuanbaoImg);
			yuanbao.packWithBitmap();
			yuanbao.setFlag(0);
			btn.getLabelForeground().addChild(yuanbao);
			yuanbao.setLocation(btn, 0, 0, 10);
		}
	}
	
	/**
	 * 更新显示文字
	 */
	private void updata(){
		// Returns early if the constructor has not filled the lists; otherwise it expects three
		// entries in each.
		if(labDescrib == null || labDescrib.size() == 0 
				|| labMoney == null || labMoney.size() == 0){
			return;
		}
		
		for(int i = 0; i < 3; i++){
			X6Label labDest = labDescrib.get(i);
			if(labDest != null){
				labDest.setText(data.getDescribe(i));
				labDest.packWithText();
				packetDescribe.get(i).removeAllChildren();
				packetDescribe.get(i).addChild(labDest);
			}
			X6Label labMon = labMoney.get(i);
			if(labMon != null){
				// A price of 50 is shown as " x50".
				labMon.setText(" x" + data.getMoney(i));
			}
		}
	}
	
	@Override
	public void close() {
		// Reset Flag
		EngineConstant.quietGetItem = false;
		super.close();
		//关闭的时候不在自动关闭列表中
		UIEditerTools.getInstance().unAutoClose(this);
	}
	
	@Override
	public void show() {
		// Sets the quiet flag while the window is open and registers it to be closed along with
		// the others.
		EngineConstant.quietGetItem = true;
		super.show();
		UIEditerTools.getInstance().autoClose(this);
	}

	/** 当前砸蛋的下标 */
	int selectedIndex = 0;
	
	/** 正在砸蛋 不能重复砸 */
	boolean isHiting = false;
	
	/** 金蛋个数 */
	private int EGG_COUNT = 3;
}
