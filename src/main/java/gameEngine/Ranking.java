/*
 * Holds one ranking entry, keyed by the owned id given to OwnedItem, as private fields with
 * getters and setters that copy values in and out unchanged. No field has an initialiser, so ints
 * read 0, other reads 0L and strings read null until set. One set of fields serves several kinds
 * of ranking, told apart by typeId, and nothing here checks that only the fields for that type are
 * filled.
 */
package gameEngine;

import com.dorrano.items.owned.OwnedItem;

public class Ranking extends OwnedItem {

	private int agile; // 排名
	private int atk; // 斩妖大会 名次
	private int def; // 图腾技能 发挥
	private int force;
	private int growth;
	private String heroId;
	private String heroName;
	private int icon; // 图标
	private String leaderName; // 领队名称
	private int mqq; // 法斗 成绩
	private String name; // 解体名称
	private int order; // 排序序称号
	/**
	 * other is the only long field, so it carries 64-bit values where the rest are int.
	 */
	private long other; // 其他信息
	private int sqq; // 揪妖 波次
	private int strengthTimes;
	/**
	 * typeId is a String rather than an int, so it must be compared to type codes with string
	 * equality, not ==.
	 */
	private String typeId; // 1.攻；( or 3.斩妖//6.均衡盟//7.均衡宠)如果斩妖里有值，则 typeId为 3；
	private String userUid;
	private int val;

	/**
	 * The owned id is handed to OwnedItem unchanged; nothing here copies it into userUid or
	 * heroId.
	 */
	public Ranking(String ownedId) {
		super(ownedId);
	}

	public int getAgile() {
		return agile;
	}

	public int getAtk() {
		return atk;
	}

	public int getDef() {
		return def;
	}

	public int getForce() {
		return force;
	}

	public int getGrowth() {
		return growth;
	}

	public String getHeroId() {
		return heroId;
	}

	public String getHeroName() {
		return heroName;
	}

	public int getIcon() {
		return icon;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public int getMqq() {
		return mqq;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public long getOther() {
		return other;
	}

	public int getSqq() {
		return sqq;
	}

	public int getStrengthTimes() {
		return strengthTimes;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getUserUid() {
		return userUid;
	}

	public int getVal() {
		return val;
	}

	public void setAgile(int agile) {
		this.agile = agile;
	}

	public void setAtk(int atk) {
		this.atk = atk;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public void setGrowth(int growth) {
		this.growth = growth;
	}

	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public void setMqq(int mqq) {
		this.mqq = mqq;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setOther(long other) {
		this.other = other;
	}

	public void setSqq(int sqq) {
		this.sqq = sqq;
	}

	public void setStrengthTimes(int strengthTimes) {
		this.strengthTimes = strengthTimes;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public void setVal(int val) {
		this.val = val;
	}
}
