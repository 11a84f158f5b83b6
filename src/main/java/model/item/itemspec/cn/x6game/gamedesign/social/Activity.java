/*
 * Carries an int number and a String prize for an ItemSpec entry. Setters store each value as
 * given, and getters return it unchanged.
 */
package model.item.itemspec.cn.x6game.gamedesign.social;

import com.dorrano.items.spec.ItemSpec;

public class Activity extends ItemSpec {
	
	private int number;
	private String prize;
	public int getNumber() {
		return number;
	}
	public String getPrize() {
		return prize;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	

}
