/*
 * Plays a combo skill animation for a battle team. The Combo definitions are loaded once into a
 * static cache, and doComboSkill looks one up by id and gathers the team heroes named in it. It
 * then chains their attack pose, a flying effect from doSendAnimation and an optional callback
 * into one action sequence on the first matched hero. The static isRunAnim flag lets only one
 * combo play at a time across all instances: it is set on start and cleared by the sequence's last
 * step or when no hero matches. doSendAnimation draws on the panel stored by doComboSkill, so
 * doComboSkill must be called first.
 */
package ui.battle;

import android.graphics.Point;

import com.dorrano.items.spec.ItemSpecManager;

import gameEngine.EngineConstant;

import java.util.ArrayList;

import model.item.itemspec.cn.x6game.gamedesign.combo.Combo;

import ui.X6Panel;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCMoveTo;
import ui.battle.cocos2d.CCSequence;

/**
 * 连携技能的科实现的方法
 */
public final class ComboSkill {
	
	/**连携特效标志*/
	public static boolean isRunAnim = false;
	
	/**持有连携特效*/
	private static ArrayList<Combo> combos;
	
	/**获取所有连携特效的静态方法*/
	public static void getAllCombo() {
		// Loads only while the cache is null, so later calls keep the first list.
		if ( combos == null ) {
			ArrayList<?> arr = ItemSpecManager.getInstance().getItemsInGroup("Combo");
			combos = new ArrayList<Combo>();
			for ( int i = 0; i < arr.size(); i++ ) {
				combos.add((Combo) arr.get(i));
			}
		}		
	}
	
	/**
	 * 根据ID获取连携特效
	 * @param id
	 * @return 连携技能
	 */
	public static Combo getComboSkill(String id) {
		Combo combo = null;
		// Until getAllCombo has run, every lookup returns null and doComboSkill returns false.
		if ( combos != null ) {
			for ( int i = 0; i < combos.size(); i++ ) {
				combo = combos.get(i);
				if ( combo.getId().equals(id) ) {
					return combo;
				}
			}
		}
		return null;
	}
	
	private X6Panel panel = null;
	/**
	 * 为相应的武将开始释放连携技能
	 * @param panel
	 * @param comboId
	 * @param team
	 * @param callBack
	 * @return 是否可以释放连携
	 */
	public final boolean doComboSkill(X6Panel panel, final String comboId, BattleTeam team, CCICallBack callBack) {
		this.panel = panel;
		
		Combo combo = getComboSkill(comboId);
		final ArrayList<Warrior> list = new ArrayList<Warrior>();
		// A combo that is already playing, or an unknown id, refuses the request without touching
		// the flag.
		if ( combo != null && !isRunAnim ) {
			isRunAnim = true;
			String[] heroNameId = combo.getHeros();
			for ( int i = 0; i < team.heroNameId.size(); i++ ) {
				for ( int j = 0; j < heroNameId.length; j++ ) {
					// Relies on heros and heroNameId sharing indexes; a name listed twice in the
					// combo adds the same hero twice.
					if ( team.heroNameId.get(i).equals(heroNameId[j]) ) {
						list.add(team.heros.get(i));
					}
				}
			}
		} else {
			return false;
		}
		if ( list.isEmpty() ) {
			isRunAnim = false;
			return false;
		}
		
		/**获取连携动画名称*/
		String animationID = combo.getAnimation();
		// list holds at least one hero here; a combo with no matching team hero returned false
		// above.
		boolean flipX = list.get(0).getAnimActor().flipX;
		X6AnimComponent mCompt = new X6AnimComponent(animationID);
		// Integer math: with a screen width of 800, the combo animation sits at x 532 when the
		// first hero is flipped and at 266 otherwise, always a third of the way down the screen.
		mCompt.setLocation(EngineConstant.SCREEN_WIDTH/3*(flipX ? 2 : 1), EngineConstant.SCREEN_HEIGHT/3);
		this.panel.addChild(mCompt);
		
		/**动画时间*/
		int moveTime = mCompt.getActionTime();
		/**动画结束移除*/
		mCompt.runAction(CCSequence.actions(new CCDelayTime(moveTime), new CCRemoveAction()));
		
		/**设置武将动作为攻击状态*/
		CCCallBack callSet = new CCCallBack(new CCICallBack() {			
			public void callBack() {
				for ( int i = 0; i < list.size(); i++ ) {
					list.get(i).setAction(1, true);
				}
			}
		});
		/**恢复武将动作为站立状态*/
		CCCallBack callReset = new CCCallBack(new CCICallBack() {			
			public void callBack() {
				for ( int i = 0; i < list.size(); i++ ) {
					list.get(i).setAction(0, false);
				}
			}
		});

		/**释放特效方法*/
		CCCallBack callAnim = new CCCallBack(new CCICallBack() {			
			public void callBack() {
				// The effect starts at the first hero's x and ends at the mirrored x, both at two
				// thirds of the screen height. With width 800 and hero x 200, it flies from 200 to
				// 600.
				boolean flipX = list.get(0).getAnimActor().flipX;
				String animName = "a6_teixiao3";
				// Ids not listed here keep the default effect name.
				if (comboId.equals("Combo-1")) {
					animName = "a6_zuheg_1";
				} else if (comboId.equals("Combo-2")) {
					animName = "a6_effect2";
				} else if (comboId.equals("Combo-3")) {
					animName = "a6_zuheg_3";
				} else if (comboId.equals("Combo-4")) {
					animName = "a6_texiao14";
				} else if (comboId.equals("Combo-5")) {
					animName = "a6_teixiao6";
				} else if (comboId.equals("Combo-9")) {
					animName = "a6_teixiao13";
				} else if (comboId.equals("Combo-10")) {
					animName = "a6_zuheg_2";
				} else if (comboId.equals("Combo-11")) {
					animName = "a6_zuheg_3";
				} else if (comboId.equals("Combo-12")) {
					animName = "a6_texiao11";
				} else if (comboId.equals("Combo-16")) {
					animName = "a6_zuheg_3";
				} else if (comboId.equals("Combo-20")) {
					animName = "a6_zuheg_1";
				} else if (comboId.equals("Combo-22")) {
					animName = "a6_texiao13";
				} else if (comboId.equals("Combo-26")) {
					animName = "a6_texiao16";
				} else if (comboId.equals("Combo-27")) {
					animName = "a6_texiao9";
				} else if (comboId.equals("Combo-28")) {
					animName = "a6_texiao15";
				} else if (comboId.equals("Combo-31")) {
					animName = "a6_teixiao4";
				} else if (comboId.equals("Combo-35")) {
					animName = "a6_effect8";
				} else if (comboId.equals("Combo-36")) {
					animName = "a6_zuheg_2";
				} else if (comboId.equals("Combo-37")) {
					animName = "a6_zuheg_3";
				}
				/**释放特效方法*/
				doSendAnimation(
						animName, 
						list.get(0).getX(), 
						EngineConstant.SCREEN_HEIGHT/3*2, 
						EngineConstant.SCREEN_WIDTH-list.get(0).getX(), 
						EngineConstant.SCREEN_HEIGHT/3*2, 
						flipX
					);
			}
		});
		
		CCCallBack fine = new CCCallBack(new CCICallBack() {			
			public void callBack() {
				isRunAnim = false;
			}
		});
		
		// The same delay, lasting the first hero's current action time, is used twice: once to
		// hold the attack pose, and once to let the effect fly before the callback and the flag
		// reset.
		CCDelayTime delay = new CCDelayTime(list.get(0).getActionTime());

		// The caller's callback runs after the second delay and before the fine step, so isRunAnim
		// is still true while it runs.
		if ( callBack != null ) {
			CCCallBack attacked = new CCCallBack(callBack);
			list.get(0).runAction(CCSequence.actions(
					callSet, 
					delay, 
					callReset, 
					callAnim, 
					delay, 
					attacked,
					fine
				));
		} else {
			list.get(0).runAction(CCSequence.actions(
					callSet, 
					delay, 
					callReset, 
					callAnim, 
					delay, 
					fine
				));
		}
		
		return true;
	}
	
	/**
	 * 释放特效方法
	 * 
	 * @param id 特效动画ID
	 * @param startX 特效起点坐标X坐标
	 * @param startY 特效起点坐标Y坐标
	 * @param endX 特效终点坐标X坐标
	 * @param endY 特效终点坐标Y坐标
	 * @param mirror 特效是否镜像
	 */
	public final void doSendAnimation(String id, int startX, int startY, int endX, int endY, boolean mirror) {

		final X6AnimComponent effect = new X6AnimComponent(id);
		effect.getAnimActor().flipX = mirror;
		
		effect.setLocation(startX, startY);
		effect.setAction(0, true);
		this.panel.addChild(effect);
		
		// After the move, setAction(1, true) is tried. When it returns true, the effect plays that
		// action for its duration before it is removed; otherwise it is removed at once.
		effect.runAction(CCSequence.actions(
				new CCMoveTo(6, new Point(endX, endY)),
				new CCCallBack(new CCICallBack() {
					public void callBack() {
						CCRemoveAction removeAction = new CCRemoveAction();
						if ( effect.setAction(1, true) ) {
							int actionTime = effect.getActionTime();
							CCDelayTime delay = new CCDelayTime(actionTime);
							effect.runAction(CCSequence.actions(delay, removeAction));
						} else {
							effect.runAction(CCSequence.actions(removeAction));
						}
					}
				})
			));
	}
}
