/*
 * Stores a player's win count, the uid of the latest winner and related values such as a float
 * buff and a long date. It is created under an OwnedItem key and filled through setters.
 */
package battle;

import com.dorrano.items.owned.OwnedItem;

/**
 * 记录玩家胜利次数
 * 
 */
public class WarvictoryTimes extends OwnedItem {
	/** 玩家的uid */
	private String uid;
	private String cName;
	/** 玩家的胜利次数 */
	private int times;
	/** 最后一次获胜的玩家的uid */
	private String lastUid;
	private int winner;
	private float buff;
	private long date;

	public WarvictoryTimes(String key) {
		super(key);
	}

	public float getBuff() {
		return buff;
	}

	public long getDate() {
		return date;
	}

	public String getLastUid() {
		return lastUid;
	}

	public int getTimes() {
		return times;
	}

	/**
	 * Overrides the OwnedItem accessor so that it returns this class's own uid field, which setUid
	 * fills.
	 */
	@Override
	public String getUid() {
		return uid;
	}

	public int getWinner() {
		return winner;
	}

	public String getcName() {
		return cName;
	}

	public void setBuff(float buff) {
		this.buff = buff;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setLastUid(String lastUid) {
		this.lastUid = lastUid;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWinner(int winner) {
		this.winner = winner;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

}
