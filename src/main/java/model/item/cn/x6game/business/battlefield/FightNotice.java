/*
 * Stores one PVP expedition result notice: enemy power, win and fail counts, the fight key,
 * whether self started the fight, the notice time, and the target's name and uid. Each setter
 * dispatches a PropertyChangeEvent with the old and new values before it assigns. No setter
 * compares the two values, so setting an equal value still fires an event. The constructor sets
 * the inherited ownerProperty to "fightNotices".
 */
package model.item.cn.x6game.business.battlefield;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

/**
 * PVP出征结果通知信息
 * 
 * @category PVP出征结果通知信息
 * 
 * 
 */
public class FightNotice extends OwnedItem{
	private int enemyPower;//对方修改乱后战斗力
	private int failTimes;//负次数
	private String fightId;//出征的fight属性key
	/**
	 * Read through getIsSponsor and written through setIsSponsor, so the property name keeps the
	 * is prefix, and events report it as "isSponsor".
	 */
	private boolean isSponsor;//发起者是否为自己
	private long noticeTime;//通知时间
	private String targetName;//对方的名字
	private String targetUid;//对方的uid
	private int winTimes;//胜利次数
	public FightNotice(String key) {
		super(key);
		ownerProperty="fightNotices";
	}
	public int getEnemyPower(){
		return enemyPower;
	}
	public int getFailTimes(){
		return failTimes;
	}
	public String getFightId(){
		return fightId;
	}
	public boolean getIsSponsor(){
		return isSponsor;
	}
	public long getNoticeTime(){
		return noticeTime;
	}
	public String getTargetName(){
		return targetName;
	}
	public String getTargetUid(){
		return targetUid;
	}
	public int getWinTimes(){
		return winTimes;
	}
	public void setEnemyPower(int enemyPower){
		PropertyChangeEvent event = new PropertyChangeEvent("enemyPower",this.enemyPower,enemyPower,this);
		dispatchEvent(event);
		this.enemyPower = enemyPower;
	}
	/**
	 * The setter replaces the count rather than adding to it, so a caller that tallies results
	 * must read, add and set. For example, with getFailTimes() at 2, setFailTimes(3) fires an
	 * event from 2 to 3.
	 */
	public void setFailTimes(int failTimes){
		PropertyChangeEvent event = new PropertyChangeEvent("failTimes",this.failTimes,failTimes,this);
		dispatchEvent(event);
		this.failTimes = failTimes;
	}
	public void setFightId(String fightId){
		PropertyChangeEvent event = new PropertyChangeEvent("fightId",String.valueOf(this.fightId),String.valueOf(fightId),this);
		dispatchEvent(event);
		this.fightId = fightId;
	}
	public void setIsSponsor(boolean isSponsor){
		PropertyChangeEvent event = new PropertyChangeEvent("isSponsor",this.isSponsor,isSponsor,this);
		dispatchEvent(event);
		this.isSponsor = isSponsor;
	}
	public void setNoticeTime(long noticeTime){
		PropertyChangeEvent event = new PropertyChangeEvent("noticeTime",this.noticeTime,noticeTime,this);
		dispatchEvent(event);
		this.noticeTime = noticeTime;
	}
	public void setTargetName(String targetName){
		// If targetName is cleared to null, the event reports the text "null" while the field
		// itself becomes null.
		PropertyChangeEvent event = new PropertyChangeEvent("targetName",String.valueOf(this.targetName),String.valueOf(targetName),this);
		dispatchEvent(event);
		this.targetName = targetName;
	}
	public void setTargetUid(String targetUid){
		PropertyChangeEvent event = new PropertyChangeEvent("targetUid",String.valueOf(this.targetUid),String.valueOf(targetUid),this);
		dispatchEvent(event);
		this.targetUid = targetUid;
	}
	public void setWinTimes(int winTimes){
		PropertyChangeEvent event = new PropertyChangeEvent("winTimes",this.winTimes,winTimes,this);
		dispatchEvent(event);
		this.winTimes = winTimes;
	}
}
