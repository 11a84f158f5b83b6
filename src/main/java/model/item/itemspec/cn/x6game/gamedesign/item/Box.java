/*
 * Holds a box's data as a mutable bean: five int amounts, a two-level String array and two String
 * ids, each with a plain getter and setter and no checks. Because Box extends Item, every Box also
 * carries all of Item's fields.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class Box extends Item {
	
	/**
	 * The getter and setter pass this array reference straight through with no copy, so a change
	 * made by any holder shows in this Box.
	 */
	private String[][] boxCoupon;
	private int boxCrop;
	private int boxGold;
	private int boxMine;
	private int boxWood;
	private int boxYuanbao;
	private String dropListId;
	private String key;
	
	public String[][] getBoxCoupon() {
		return boxCoupon;
	}
	public int getBoxCrop() {
		return boxCrop;
	}
	public int getBoxGold() {
		return boxGold;
	}
	public int getBoxMine() {
		return boxMine;
	}
	public int getBoxWood() {
		return boxWood;
	}
	public int getBoxYuanbao() {
		return boxYuanbao;
	}
	public String getDropListId() {
		return dropListId;
	}
	public String getKey() {
		return key;
	}
	public void setBoxCoupon(String[][] boxCoupon) {
		this.boxCoupon = boxCoupon;
	}
	public void setBoxCrop(int boxCrop) {
		this.boxCrop = boxCrop;
	}
	public void setBoxGold(int boxGold) {
		this.boxGold = boxGold;
	}
	public void setBoxMine(int boxMine) {
		this.boxMine = boxMine;
	}
	public void setBoxWood(int boxWood) {
		this.boxWood = boxWood;
	}
	public void setBoxYuanbao(int boxYuanbao) {
		this.boxYuanbao = boxYuanbao;
	}
	public void setDropListId(String dropListId) {
		this.dropListId = dropListId;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	
	

}
