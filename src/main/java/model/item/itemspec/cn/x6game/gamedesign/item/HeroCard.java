/*
 * Extends Item with a String id and an int count, each held and returned as given, with no checks.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class HeroCard extends Item {
	
	private String heroId;
	private int needNum;
	
	public String getHeroId() {
		return heroId;
	}
	public int getNeedNum() {
		return needNum;
	}
	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}
	public void setNeedNum(int needNum) {
		this.needNum = needNum;
	}

}
