/*
 * Stores one player's request to join an alliance: apply time, player uid, name, level and battle
 * power, all set through setters.
 */
package galdaVan;

import com.dorrano.items.owned.OwnedItem;

public class AllianceApplicant extends OwnedItem{
	/**
	 * 申请时间
	 */
	private long applyTime;
	private String playerUid;
	private String name;
	private int level;
	private int battlePower;
	
	public AllianceApplicant(String key) {
		super(key);
	}
	public long getApplyTime() {
		return applyTime;
	}
	public int getBattlePower() {
		return battlePower;
	}
	public int getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	
	public String getPlayerUid() {
		return playerUid;
	}
	
	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}
	
	public void setBattlePower(int battlePower) {
		this.battlePower = battlePower;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlayerUid(String playerUid) {
		this.playerUid = playerUid;
	}
	
	@Override
	public String toString() {
		// Builds a one-line description; uid is not declared in this class, so it comes from the
		// OwnedItem superclass.
		return "AllianceApplicant info" + " uid: " + uid + ", name: " + name + ", level: " + level + "battlePower: " + battlePower + ", applyTime: " + applyTime;
	}
}
