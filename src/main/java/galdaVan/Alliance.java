/*
 * Holds one alliance's data under an OwnedItem key. It has two ItemsCollection lists, for members
 * and applicants, each created empty with the object. It also has identity, leader, camp, level,
 * experience and text fields, all reached through plain getters and setters.
 */
package galdaVan;

import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.owned.OwnedItem;

//军团实体
public class Alliance extends OwnedItem{
	
	/**
	 * Starts as an empty collection, so getMembers returns non-null unless setMembers is given
	 * null.
	 */
	private ItemsCollection members = new ItemsCollection();
	private ItemsCollection applicants = new ItemsCollection();
	
	private String uid;
	private String name;
	private String leaderUid;
	private String leaderName;
	/**
	 * 军团所属阵营
	 */
	private int country;
	private int icon;
	private int level;
	private String description;
	private int exp;
	/**
	 * 军团宣言
	 */
	private String declaration;
	/**
	 * 当前军团成员数量
	 */
	private int memberCount;
	
	
	public Alliance(String key) {
		super(key);
	}

	public ItemsCollection getApplicants() {
		return applicants;
	}
	public int getCountry() {
		return country;
	}

	public String getDeclaration() {
		return declaration;
	}
	public String getDescription() {
		return description;
	}
	
	public int getExp() {
		return exp;
	}
	public int getIcon() {
		return icon;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public String getLeaderUid() {
		return leaderUid;
	}
	public int getLevel() {
		return level;
	}

	/**
	 * memberCount is a separately stored value; no method in this class keeps it in step with the
	 * size of members.
	 */
	public int getMemberCount() {
		return memberCount;
	}
	public ItemsCollection getMembers() {
		return members;
	}
	public String getName() {
		return name;
	}
	/**
	 * Overrides the OwnedItem accessor so that it returns this class's own uid field.
	 */
	@Override
	public String getUid() {
		return uid;
	}
	/**
	 * Replaces the collection reference, so the alliance then shares the caller's collection
	 * rather than a copy.
	 */
	public void setApplicants(ItemsCollection applicants) {
		this.applicants = applicants;
	}
	
	public void setCountry(int country) {
		this.country = country;
	}
	
	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setExp(int exp) {
		this.exp = exp;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}
	public void setLeaderUid(String leaderUid) {
		this.leaderUid = leaderUid;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	
	public void setMembers(ItemsCollection members) {
		this.members = members;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
