/*
 * Stores one alliance member, linked to its alliance by allianceUid. It has descriptive fields and
 * three contribution counters, all read and written through plain accessors.
 */
package galdaVan;

import com.dorrano.items.owned.OwnedItem;

//军团成员实体
public class AllianceMember extends OwnedItem{
	/**
	 * 成员所在的军团
	 */
	private String allianceUid;
	/**
	 * 成员名
	 */
	private String name;
	/**
	 * 成员等级
	 */
	private int level;
	/**
	 * 军团贡献值
	 */
	private int honer;
	
	/**
	 * 成员的头像ID
	 */
	private int icon;
	/**
	 *今日贡献值
	 */
	private int dailyHoner;
	/**
	 * 全部贡献值
	 */
	private int allHoner;
	/**
	 * 职位种类
	 */
	private int position;
	private boolean gender;
	
	/**
	 * The key is passed to OwnedItem; every other field starts at its Java default (null, 0 or
	 * false) until set.
	 */
	public AllianceMember(String key){
		super(key);
	}
	public int getAllHoner() {
		return allHoner;
	}
	public String getAllianceUid() {
		return allianceUid;
	}
	public int getDailyHoner() {
		return dailyHoner;
	}
	public boolean getGender() {
		return gender;
	}
	/**
	 * honer, dailyHoner and allHoner are independent counters; no method here derives one from
	 * another, so each must be set separately.
	 */
	public int getHoner() {
		return honer;
	}
	public int getIcon() {
		return icon;
	}
	public int getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public int getPosition() {
		return position;
	}
	
	public void setAllHoner(int allHoner) {
		this.allHoner = allHoner;
	}
	
	public void setAllianceUid(String allianceUid) {
		this.allianceUid = allianceUid;
	}
	
	public void setDailyHoner(int dailyHoner) {
		this.dailyHoner = dailyHoner;
	}
	
	public void setGender(boolean gender) {
		this.gender = gender;
	}
	public void setHoner(int honer) {
		this.honer = honer;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
}
