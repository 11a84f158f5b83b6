/*
 * Holds one side's battle summary: per-hero arrays indexed 0 to heroNum - 1, plus country, score,
 * win flag and head icon. Setters store the given arrays and getters return them, so both sides
 * hold the same arrays.
 */
package ui.battle;

import battle.GroupType;

/**
 * 战斗数据
 */
public final class BattleData {
	/**
	 * Holds a placeholder label until setName replaces it.
	 */
	private String name = "未定义";
	
	/**
	 * 势力
	 */
	private int country;
	private int score;
	private boolean isEnemy;	//是否是敌人
	private int heroNum;
	private String[] heroName;
	private String[] heroNameId;	//id
	private String[] heroActorName;
	private GroupType[] heroType;
	private float[] startArmyNum;
	private float[] endArmyNum;
	private int[] isSuperstar;
	private String headIcon;
	private boolean isWin;
	
	public boolean isTest = false; 
	
	public final int getCountry() {
		return country;
	}
	public final float[] getEndArmyNum() {
		return endArmyNum;
	}
	public final String getHeadIcon() {
		return headIcon;
	}
	public final String[] getHeroActorName() {
		return heroActorName;
	}
	public final String[] getHeroName() {
		return heroName;
	}
	public final String[] getHeroNameId() {
		return heroNameId;
	}
	public final int getHeroNum() {
		return heroNum;
	}
	public final GroupType[] getHeroType() {
		return heroType;
	}
	public final int[] getIsSuperstar() {
		return isSuperstar;
	}
	public final String getName() {
		return name;
	}
	public final int getScore() {
		return score;
	}
	public final float[] getStartArmyNum() {
		return startArmyNum;
	}
	/**
	 * Sums startArmyNum over the first heroNum heroes. The compound += truncates to int after each
	 * addition, so 1.5 + 1.5 yields 2, not 3. The array must be non-null and hold at least heroNum
	 * entries whenever heroNum is above 0.
	 */
	public final int getTotalArmyNum() {
		int num = 0;
		for (int i=0; i<heroNum; i++) {
			num += startArmyNum[i];
		}
		return num;
	}
	public final boolean isEnemy() {
		return isEnemy;
	}
	public final boolean isWin() {
		return isWin;
	}
	public final void setCountry(int country) {
		this.country = country;
	}
	public final void setEndArmyNum(float[] endArmyNum) {
		this.endArmyNum = endArmyNum;
	}

	public final void setEnemy(boolean isEnemy) {
		this.isEnemy = isEnemy;
	}

	public final void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public final void setHeroActorName(String[] heroActorName) {
		this.heroActorName = heroActorName;
	}

	public final void setHeroName(String[] heroName) {
		this.heroName = heroName;
	}
	
	public final void setHeroNameId(String[] heroNameId) {
		this.heroNameId = heroNameId;
	}

	public final void setHeroNum(int heroNum) {
		this.heroNum = heroNum;
	}

	public final void setHeroType(GroupType[] heroType) {
		this.heroType = heroType;
	}

	public final void setIsSuperstar(int[] isSuperstar) {
		this.isSuperstar = isSuperstar;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setStartArmyNum(float[] startArmyNum) {
		this.startArmyNum = startArmyNum;
	}

	public final void setWin(boolean isWin) {
		this.isWin = isWin;
	}
}
