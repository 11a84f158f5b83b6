/*
 * Stores one ladder-match player, created under an OwnedItem key and filled through plain getters
 * and setters, including a list of hero uids.
 */
package battle;

import com.dorrano.items.owned.OwnedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 天梯赛参赛玩家
 * 
 */
public class LadderPlayer extends OwnedItem {

	private static final long serialVersionUID = -8513376172996226187L;

	private String uid;
	private String name;
	private int icon;
	private int postion;
	private int level;
	private boolean isNpc;
	
	/** 英雄的uid */
	private List<String> heros = new ArrayList<String>();

	public LadderPlayer(String key) {
		super(key);
	}

	public List<String> getHeros() {
		return heros;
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

	public int getPostion() {
		return postion;
	}

	/**
	 * Overrides the OwnedItem accessor so that it returns this class's own uid field, which setUid
	 * fills.
	 */
	@Override
	public String getUid() {
		return uid;
	}

	public boolean isNpc() {
		return isNpc;
	}

	/**
	 * Replaces the list reference without copying it, so later changes to the caller's list show
	 * through getHeros.
	 */
	public void setHeros(List<String> heros) {
		this.heros = heros;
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

	public void setNpc(boolean isNpc) {
		this.isNpc = isNpc;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

}
