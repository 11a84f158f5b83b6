package cn.belranex.common.alliance;

/**
 * Alliance positions; the ordinal is the position id (UIUnionAppoint: undefined 0, Tuanzhang 1,
 * Futuanzhang 2, Dujun 3, Junshi 4), a lower one the higher rank (UIUinionManage refuses a member
 * whose position is not above the viewer's), so a plain member, Chengyuan, comes last.
 * toString() is the shown rank name.
 */
public enum AlliancePosition {
	undefined("无", 0), // no rank
	Tuanzhang("团长", 1),
	Futuanzhang("副团长", 1), // quotas other than the one leader: plain choice
	Dujun("督军", 2),
	Junshi("军师", 2),
	Chengyuan("成员", Integer.MAX_VALUE); // a plain member: no quota

	private final String title;
	private final int maxNum;

	AlliancePosition(String title, int maxNum) {
		this.title = title;
		this.maxNum = maxNum;
	}

	public static AlliancePosition ordinal(int ordinal) {
		return values()[ordinal];
	}

	/** How many members may hold this position. */
	public int maxNum() {
		return maxNum;
	}

	@Override
	public String toString() {
		return title;
	}
}
