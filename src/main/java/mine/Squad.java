/*
 * Holds one squad's display and strength data as plain fields: icon, level, name, NPC flag, NPC ID
 * and power. The setters assign directly and fire no events.
 */
package mine;

import com.dorrano.items.owned.OwnedItem;

/**
 * 军队
 * 
 * 
 */
public class Squad extends OwnedItem {
	/**
	 * 头像
	 */
	private int icon;
	/**
	 * 迷雾等级
	 */
	private int level;
	/**
	 * 名字
	 */
	private String name;
	/**
	 * 是否是NPC
	 */
	private int npc;
	/**
	 * npcID
	 */
	private String npcId;
	/**
	 * 战力
	 */
	private int power;

	public Squad(String key) {
		super(key);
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

	public int getNpc() {
		return npc;
	}

	public String getNpcId() {
		return npcId;
	}

	public int getPower() {
		return power;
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

	/**
	 * npc is an int rather than a boolean; the setter stores any value, and the code here gives no
	 * meaning to particular numbers.
	 */
	public void setNpc(int npc) {
		this.npc = npc;
	}

	public void setNpcId(String npcId) {
		this.npcId = npcId;
	}

	public void setPower(int power) {
		this.power = power;
	}
}
