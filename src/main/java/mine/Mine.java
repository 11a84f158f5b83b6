/*
 * Holds the state of one mine as plain fields: the occupying alliance's UID and name, the
 * defending MineTeam and our raiding MineTeam, the mine name, the occupation time and the output
 * per unit time. Setters assign directly and fire no change events, and nothing checks that fields
 * agree with each other, such as alliaUid against the defending team's own alliance UID.
 */
package mine;

import com.dorrano.items.owned.OwnedItem;

/**
 * 矿场
 * 
 * 
 */
public class Mine extends OwnedItem {
	/**
	 * 占领的联盟UID
	 */
	private String alliaUid;
	/**
	 * 占领的联盟名称
	 */
	private String allianName;
	/**
	 * 防守军
	 */
	private MineTeam defendTeam;
	/**
	 * 矿名
	 */
	private String name;
	/**
	 * 占领时间
	 */
	private long occupyTime;
	/**
	 * 我方奇兵队
	 */
	private MineTeam ourAttackTeam;
	/**
	 * 该矿单位时间产量
	 */
	private int unitOutPut;

	/**
	 * Passes the key unchanged to OwnedItem; every other field starts at null or zero until a
	 * setter is called.
	 */
	public Mine(String key) {
		super(key);
	}

	public String getAlliaUid() {
		return alliaUid;
	}

	public String getAllianName() {
		return allianName;
	}

	public MineTeam getDefendTeam() {
		return defendTeam;
	}

	public String getName() {
		return name;
	}

	public long getOccupyTime() {
		return occupyTime;
	}

	public MineTeam getOurAttackTeam() {
		return ourAttackTeam;
	}

	public int getUnitOutPut() {
		return unitOutPut;
	}

	public void setAlliaUid(String alliaUid) {
		this.alliaUid = alliaUid;
	}

	public void setAllianName(String allianName) {
		this.allianName = allianName;
	}

	public void setDefendTeam(MineTeam defendTeam) {
		this.defendTeam = defendTeam;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOccupyTime(long occupyTime) {
		this.occupyTime = occupyTime;
	}

	public void setOurAttackTeam(MineTeam ourAttackTeam) {
		this.ourAttackTeam = ourAttackTeam;
	}

	public void setUnitOutPut(int unitOutPut) {
		this.unitOutPut = unitOutPut;
	}
}
