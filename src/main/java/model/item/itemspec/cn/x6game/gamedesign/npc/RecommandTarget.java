/*
 * A plain holder for a flag and two Strings; unlike the other classes here, it extends nothing.
 */
package model.item.itemspec.cn.x6game.gamedesign.npc;

@SuppressWarnings("serial")
public class RecommandTarget  {
	
	private boolean targetLevel;
	private String targetName;
	private String targetUid;
	
	public String getTargetName() {
		return targetName;
	}
	public String getTargetUid() {
		return targetUid;
	}
	/**
	 * Uses the is prefix, so bean tools name this boolean property targetLevel, unlike the getIs
	 * getters in the item classes.
	 */
	public boolean isTargetLevel() {
		return targetLevel;
	}
	public void setTargetLevel(boolean targetLevel) {
		this.targetLevel = targetLevel;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public void setTargetUid(String targetUid) {
		this.targetUid = targetUid;
	}
}
