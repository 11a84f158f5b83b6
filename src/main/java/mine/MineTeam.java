/*
 * Holds one mine lineup: an array of Squad slots and the alliance UID it belongs to.
 */
package mine;

import com.dorrano.items.owned.OwnedItem;

/**
 * 矿场阵容
 * 
 * 
 */
public class MineTeam extends OwnedItem {
	/**
	 * 分队
	 */
	private Squad[] members = new Squad[4];
	/**
	 * 联盟UID
	 */
	private String alliaUid;

	public MineTeam(String key) {
		super(key);
	}

	public String getAlliaUid() {
		return alliaUid;
	}

	public Squad[] getMembers() {
		return members;
	}

	public void setAlliaUid(String alliaUid) {
		this.alliaUid = alliaUid;
	}

	/**
	 * Replaces the default four-slot array, whose slots start null, with the given array of any
	 * length.
	 */
	public void setMembers(Squad[] members) {
		this.members = members;
	}
}
