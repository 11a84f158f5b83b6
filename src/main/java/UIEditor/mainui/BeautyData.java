/*
 * Holds one entry's display data: index, name, content and icon are fixed by the constructor,
 * while condition, num and totalNum are filled in afterwards through setters, and the gray and
 * down flags can only be switched on.
 */
package UIEditor.mainui;

final class BeautyData {	
	private int index= -1;		//索引(关联ui的 autoTran 配表单用)
	private String name = "";	//ui的对应 lab_title
	private String condition = "";
	private String content = "";//ui的对应 lab_content
	/**
	 * num and totalNum stay at -1 until setNum or setTotalNum is called, which sets an unset count
	 * apart from a real zero.
	 */
	private int num = -1;		//满足条件的玩家数
	private int totalNum = -1;	//该条件应有的数量
	private boolean isGray = false;
	private String icon = "";
	private boolean isDown = false; //是否已领取
	
	/**
	 * 构造函数
	 * @param name ui的对应 lab_title
	 * @param content ui的对应 lab_content
	 * @param index 索引(关联ui的 autoTran 配表单用)
	 */
	public BeautyData(int index, String name, String content, String icon) {
		// The constructor does not touch condition, so it stays the empty string until
		// setCondition supplies it.
		this.index = index;
		this.name = name;
		this.content = content;
		this.icon = icon;
	}
	
//  索引(关联ui的 autoTran 配表单用)
	public final int getIndex() {
		return index;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getCondition() {
		return condition;
	}

	public final void setCondition(String condition) {
		this.condition = condition;
	}
	
	public final String getContent() {
		return content;
	}
	
	public final void setNum(int num) {
		this.num = num;
	}
	
	public final int getNum() {
		return num;
	}
	
	public final void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	
	public final int getTotalNum() {
		return totalNum;
	}
	
	/**
	 * One-way: nothing in this class resets isGray or isDown to false, so once marked an object
	 * stays gray or down.
	 */
	public final void setGray() {
		isGray = true;
	}
	
	public final boolean isGray() {
		return isGray;
	}

	public final void setDown() {
		isDown = true;
	}
	
	public final boolean isDown() {
		return isDown;
	}
	
	public final String getIcon() {
		return icon;
	}
}
