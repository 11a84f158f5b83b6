/*
 * Builds one side's roster for a battle replay. Heroes are created from BattleData, each hero's
 * troops are split into Army chunks of at most armyCapacity, and the armies are sorted so the
 * attackable ones come first. initHeros must run before initArmys, because the armies are cut from
 * the heros list. heros and heroNameId are parallel lists filled in the same loop, so index i
 * refers to the same hero in both. The counting methods read the army list built here, while
 * startTotalCount keeps the heroes' starting hp; selectSendHero picks a random idle hero for the
 * next action.
 */
package ui.battle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 双方队伍
 */
public final class BattleTeam {
	private int startTotalCount;
	
	/**所属战场*/
	private final BattleField battleField;
	/**是否是防守方*/
	private final boolean isEnemy;
	/**双方阵营*/
	private int country;
	
	/**出征武将列表*/
	public ArrayList<Warrior> heros;
	/**出征武将nameID*/
	public ArrayList<String> heroNameId;
	/**部队列表*/
	public ArrayList<Army> armys;
	
	/**持有对战信息*/
	private final BattleData battleInfo;
	/**是否赢*/
	private boolean win;
	
	/**
	 * 构造函数
	 * 
	 * @param battleField
	 * @param battleInfo
	 * @param armyCapacity
	 * @param country
	 */
	public BattleTeam(BattleField battleField, BattleData battleInfo, int armyCapacity, int country) {
		this.battleField = battleField;
		this.isEnemy = battleInfo.isEnemy();
		this.country = country;
		
		this.heros = new ArrayList<Warrior>();
		this.heroNameId = new ArrayList<String>();
		this.armys = new ArrayList<Army>();
		
		this.battleInfo = battleInfo;
		this.win = battleInfo.isWin();
		
		initHeros();
		initArmys(armyCapacity);
		
		BattleTeam team = BattleTeam.this;
		// Collections.sort is stable, so this only moves armies that can be attacked ahead of
		// those that cannot; each group keeps its creation order because ties return 0.
		Collections.sort(team.armys, new Comparator<Object>() {
			public int compare(Object lhs, Object rhs) {
				int result = 1;
				Army army1 = (Army)lhs;
				Army army2 = (Army)rhs;
				if (army1.canBeAttack() == army2.canBeAttack()) {
					result =  0;
				} else if (army1.canBeAttack() && !army2.canBeAttack()) {
					result =  -1;
				} else {
					result =  1;
				}
				return result;
			}});		
	}
	
	/**
	 * 计算军队信息
	 * 
	 * @param armyCapacity
	 */
	private void initArmys(int armyCapacity) {
		// armyCapacity must be positive, since it is used as a divisor below. Example with
		// capacity 1000, hp 2500 and endHp 700: num is 1800, attackNum rounds up to 2 and leftNum
		// to 1. That gives a lost army of 1000 and one of 800 (endHp 0, attackable), plus a
		// surviving army of 700 whose endHp equals its hp (not attackable).
		ArrayList<Army> armys = new ArrayList<Army>();
		startTotalCount = 0;
		for ( Warrior hero : heros ) {
			int hp = (int) hero.getHp();
			startTotalCount += hp;
			int endHp = (int) hero.getEndHp();
			int num = hp - endHp;
			// Ceiling division, so a remainder smaller than armyCapacity still gets its own army.
			int attackNum = (num+armyCapacity-1)/armyCapacity;
			int leftNum = (endHp+armyCapacity-1)/armyCapacity;
			
			for (int k = 0; k < attackNum; k++) {
				Army army = null;
				if (num > armyCapacity) {
					army = new Army(battleField, this, hero, armyCapacity, country);
					num -= armyCapacity;
				} else {
					army = new Army(battleField, this, hero, num, country);
				}
				army.setEndHp(0);
				army.setCanBeAttack(true);
				armys.add(army);
			}
			
			for ( int k = 0; k < leftNum; k++ ) {
				Army army = null;
				if (endHp > armyCapacity) {
					army = new Army(battleField, this, hero, armyCapacity, country);
					endHp -= armyCapacity;
				} else {
					army = new Army(battleField, this, hero, endHp, country);
				}
				army.setEndHp(army.getHp());
				army.setCanBeAttack(false);
				armys.add(army);
			}
		}
		// The list built here replaces the empty one created in the constructor, which sorts it
		// afterwards.
		this.armys = armys;
	}
	
	/**
	 * 根据战场信息设置出征武将数量、武将nameID等信息
	 */
	private void initHeros() {
		for ( int i = 0; i < battleInfo.getHeroNum(); i++ ) {
			Warrior warrior = new Warrior(battleField, battleInfo, i);
			heros.add(warrior);
			heroNameId.add(battleInfo.getHeroNameId()[i]);
		}
	}
	
	/**
	 * 获取部队兵力总数
	 * @param lastHp 为true获取剩余兵力数；为false获取开始兵力数
	 * @return 兵力数
	 */
	public final int getArmysCount(boolean lastHp) {
		int armysCount = 0;
		for ( int i = 0; i < armys.size(); i++ ) {
			if ( lastHp ) {
				armysCount += armys.get(i).getEndHp();
			} else {
				armysCount += armys.get(i).getHp();
			}
		}
		return armysCount;
	}
	
	/**
	 * 返回当前士兵存活率
	 * @return armysLivePercent = (StartHp-LastHp) / (StartTotalCount-LastHp)
	 */
	public final float getArmysLivePercent() {
		float lastCount = getArmysCount(true);
		float startCount = getArmysCount(false);
		// Both counts are converted to float, so this is a real division rather than integer
		// division.
		float armysLivePercent = ( startCount-lastCount ) / ( startTotalCount-lastCount );
		return armysLivePercent;
	}
	
	/**
	 * @return 对战数据
	 */
	public final BattleData getBattleInfo() {
		return battleInfo;
	}
	
	/**
	 * 得到开始兵力数
	 * @return int StartTotalCount
	 */
	public final int getStartTotalCount() {
		return this.startTotalCount;
	}
	
	/**
	 * @return 是否是防守方
	 */
	public final boolean isEnemy() {
		return isEnemy;
	}
	
	/**
	 * @return 是否已没有可被攻击的部队
	 */
	public final boolean isFinishCost() {
		// If the remaining strength equals the starting strength, nothing was lost, and the team
		// counts as finished before the attackable armies are checked.
		if ( getArmysCount(true) == getArmysCount(false) ) {
			return true;
		}
		for ( int i = 0; i < armys.size(); i++ ) {
			if ( armys.get(i).canBeAttack() ) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @return 是否赢
	 */
	public final boolean isWin() {
		return win;
	}
	
	/**
	 * 选择出场武将，返回可以使用的武将
	 * @return 出战武将
	 */
	public final Warrior selectSendHero() {
		ArrayList<Warrior> vector = new ArrayList<Warrior>();
		for ( int i = 0; i < heros.size(); i++ ) {
			final Warrior hero = heros.get(i);
			// Only heroes whose action is 0 are candidates; null is returned when every hero is
			// busy or the team has no heroes.
			if ( hero.getAction() == 0 ) {
				vector.add(hero);
			}
		}
		if ( vector.size() > 0 ) {
			return vector.get(BattleUtil.nextInt(vector.size()));
		}
		return null;
	}

}
