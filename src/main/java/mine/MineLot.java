/*
 * Holds four parallel arrays for one mine lot: the names, IDs, member counts and output
 * percentages of the occupying or reserved alliances. Nothing ties their lengths together, so
 * callers must keep entry i aligned across all four arrays.
 */
package mine;

import com.dorrano.items.owned.OwnedItem;

/**
 * 矿战boss属性
 * 
 * 
 */
public class MineLot extends OwnedItem {

	/**
	 * 当前占领(预留的联盟)名称
	 */
	private String[] alliaNames;
	/**
	 * 当前占领(预留的联盟)ID
	 */
	private int[] countryIds;
	/**
	 * 当前占领(预留的联盟)成员数量
	 */
	private int[] memberNum;

	/**
	 * 产出百分比
	 */
	private int[] percents;

	public MineLot(String key) {
		super(key);
	}

	public String[] getAlliaNames() {
		return alliaNames;
	}

	public int[] getCountryIds() {
		return countryIds;
	}

	public int[] getMemberNum() {
		return memberNum;
	}

	/**
	 * Returns the stored array itself, so writes into it change this object.
	 */
	public int[] getPercents() {
		return percents;
	}

	public void setAlliaNames(String[] alliaNames) {
		this.alliaNames = alliaNames;
	}

	public void setCountryIds(int[] countryIds) {
		this.countryIds = countryIds;
	}

	public void setMemberNum(int[] memberNum) {
		this.memberNum = memberNum;
	}

	public void setPercents(int[] percents) {
		this.percents = percents;
	}

}
