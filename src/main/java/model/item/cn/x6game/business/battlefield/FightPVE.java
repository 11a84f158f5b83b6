/*
 * Holds the state of one PVE battlefield-clearing fight: the automation switches, begin, end and
 * entry times, experience gained, hero and item attribute tables, ship progress, the player's own
 * display data, and the outcome. Every setter follows one pattern: it builds a PropertyChangeEvent
 * from the field name, the current value and the new value, dispatches it, then assigns, so
 * listeners still see the old value in the field. String values are converted with String.valueOf
 * for the event, while array fields are passed as references. The constructor sets the inherited
 * ownerProperty to "fightPVEs".
 */
package model.item.cn.x6game.business.battlefield;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

/**
 * 用于保存清理战场的自己和NPC的信息
 * 
 * @category 用于保存清理战场的自己和NPC的信息
 * 
 * 
 */
public class FightPVE extends OwnedItem{
	private boolean autoFight;//是否自动战斗
	private boolean autoInjury;//是否自动疗伤
	private boolean autoSoldier;//是否自动补兵
	private long begin;//开始时间
	private long end;//结束时间
	private long enterTime;//进入时间
	private int exp;//获得经验
	private boolean haveLord;//是否有统领
	/**
	 * A two-dimensional table of strings whose shape is not enforced here; rows may differ in
	 * length or be null.
	 */
	private String heros[][];//英雄的属性值
	private String items[][];//物品的属性值
	private String lastShipHeros[];//战船队员
	private int npcEndSoldier;//击败NPC时回合数
	private String npcGroupId;//NPC组ID
	private String res;//字符串数据
	/**
	 * The coordinates are kept as one string; nothing here parses or checks its format.
	 */
	private String resxy;//x，y坐标
	private int selfFightStrength;//自己战斗力
	private int selfIcon;//自己图标
	private String selfName;//自己的名字
	private String selfSkillItemId;//自己技能
	private int shipDeadTimes;//战船死亡时间
	private int shipLevel;//战船等级
	private int shipTimes;//第几艘战船
	private int status;//状态
	private int targetShipLevel;//目标战船等级
	/**
	 * setTypeId stores any int, and values outside the commented 0 to 2 are not rejected here.
	 */
	private int typeId;//NPC类型（0-小怪，1精英，2副本）
	private int usedItemTimes;//自动补兵时用的英雄索引
	private boolean win;//胜利
	public FightPVE(String key) {
		super(key);
		// Sets ownerProperty after super(key), the only order Java permits, and hands the key to
		// OwnedItem unchanged.
		ownerProperty="fightPVEs";
	}
	public boolean getAutoFight(){
		return autoFight;
	}
	public boolean getAutoInjury(){
		return autoInjury;
	}
	public boolean getAutoSoldier(){
		return autoSoldier;
	}
	public long getBegin(){
		return begin;
	}
	public long getEnd(){
		return end;
	}
	public long getEnterTime(){
		return enterTime;
	}
	public int getExp(){
		return exp;
	}
	public boolean getHaveLord(){
		return haveLord;
	}
	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object without
	 * dispatching any event.
	 */
	public String[][] getHeros(){
		return heros;
	}
	public String[][] getItems(){
		return items;
	}
	public String[] getLastShipHeros(){
		return lastShipHeros;
	}
	public int getNpcEndSoldier(){
		return npcEndSoldier;
	}
	public String getNpcGroupId(){
		return npcGroupId;
	}
	public String getRes(){
		return res;
	}
	public String getResxy(){
		return resxy;
	}
	public int getSelfFightStrength(){
		return selfFightStrength;
	}
	public int getSelfIcon(){
		return selfIcon;
	}
	public String getSelfName(){
		return selfName;
	}
	public String getSelfSkillItemId(){
		return selfSkillItemId;
	}
	public int getShipDeadTimes(){
		return shipDeadTimes;
	}
	public int getShipLevel(){
		return shipLevel;
	}
	public int getShipTimes(){
		return shipTimes;
	}
	public int getStatus(){
		return status;
	}
	public int getTargetShipLevel(){
		return targetShipLevel;
	}
	public int getTypeId(){
		return typeId;
	}
	public int getUsedItemTimes(){
		return usedItemTimes;
	}
	public boolean getWin(){
		return win;
	}
	/**
	 * The three automation flags (fight, injury and soldier) are separate booleans, each with its
	 * own event, and none of them implies another here.
	 */
	public void setAutoFight(boolean autoFight){
		PropertyChangeEvent event = new PropertyChangeEvent("autoFight",this.autoFight,autoFight,this);
		dispatchEvent(event);
		this.autoFight = autoFight;
	}
	public void setAutoInjury(boolean autoInjury){
		PropertyChangeEvent event = new PropertyChangeEvent("autoInjury",this.autoInjury,autoInjury,this);
		dispatchEvent(event);
		this.autoInjury = autoInjury;
	}
	public void setAutoSoldier(boolean autoSoldier){
		PropertyChangeEvent event = new PropertyChangeEvent("autoSoldier",this.autoSoldier,autoSoldier,this);
		dispatchEvent(event);
		this.autoSoldier = autoSoldier;
	}
	/**
	 * Nothing checks that begin comes before end or enterTime; each time field is set on its own
	 * and fires its own event.
	 */
	public void setBegin(long begin){
		PropertyChangeEvent event = new PropertyChangeEvent("begin",this.begin,begin,this);
		dispatchEvent(event);
		this.begin = begin;
	}
	public void setEnd(long end){
		PropertyChangeEvent event = new PropertyChangeEvent("end",this.end,end,this);
		dispatchEvent(event);
		this.end = end;
	}
	public void setEnterTime(long enterTime){
		PropertyChangeEvent event = new PropertyChangeEvent("enterTime",this.enterTime,enterTime,this);
		dispatchEvent(event);
		this.enterTime = enterTime;
	}
	public void setExp(int exp){
		PropertyChangeEvent event = new PropertyChangeEvent("exp",this.exp,exp,this);
		dispatchEvent(event);
		this.exp = exp;
	}
	public void setHaveLord(boolean haveLord){
		PropertyChangeEvent event = new PropertyChangeEvent("haveLord",this.haveLord,haveLord,this);
		dispatchEvent(event);
		this.haveLord = haveLord;
	}
	/**
	 * The event carries array references. If a caller edits the array from getHeros and passes the
	 * same array back, old and new in the event are one object already showing the new contents,
	 * and the event is still dispatched.
	 */
	public void setHeros(String heros[][]){
		PropertyChangeEvent event = new PropertyChangeEvent("heros",this.heros,heros,this);
		dispatchEvent(event);
		this.heros = heros;
	}
	public void setItems(String items[][]){
		PropertyChangeEvent event = new PropertyChangeEvent("items",this.items,items,this);
		dispatchEvent(event);
		this.items = items;
	}
	/**
	 * Uses the same reference rule as setHeros, for a one-dimensional array.
	 */
	public void setLastShipHeros(String lastShipHeros[]){
		PropertyChangeEvent event = new PropertyChangeEvent("lastShipHeros",this.lastShipHeros,lastShipHeros,this);
		dispatchEvent(event);
		this.lastShipHeros = lastShipHeros;
	}
	public void setNpcEndSoldier(int npcEndSoldier){
		PropertyChangeEvent event = new PropertyChangeEvent("npcEndSoldier",this.npcEndSoldier,npcEndSoldier,this);
		dispatchEvent(event);
		this.npcEndSoldier = npcEndSoldier;
	}
	/**
	 * With a null argument, the event reports the text "null" while the field itself becomes null,
	 * so listeners cannot tell null apart from the literal string "null".
	 */
	public void setNpcGroupId(String npcGroupId){
		PropertyChangeEvent event = new PropertyChangeEvent("npcGroupId",String.valueOf(this.npcGroupId),String.valueOf(npcGroupId),this);
		dispatchEvent(event);
		this.npcGroupId = npcGroupId;
	}
	public void setRes(String res){
		PropertyChangeEvent event = new PropertyChangeEvent("res",String.valueOf(this.res),String.valueOf(res),this);
		dispatchEvent(event);
		this.res = res;
	}
	public void setResxy(String resxy){
		PropertyChangeEvent event = new PropertyChangeEvent("resxy",String.valueOf(this.resxy),String.valueOf(resxy),this);
		dispatchEvent(event);
		this.resxy = resxy;
	}
	public void setSelfFightStrength(int selfFightStrength){
		PropertyChangeEvent event = new PropertyChangeEvent("selfFightStrength",this.selfFightStrength,selfFightStrength,this);
		dispatchEvent(event);
		this.selfFightStrength = selfFightStrength;
	}
	public void setSelfIcon(int selfIcon){
		PropertyChangeEvent event = new PropertyChangeEvent("selfIcon",this.selfIcon,selfIcon,this);
		dispatchEvent(event);
		this.selfIcon = selfIcon;
	}
	public void setSelfName(String selfName){
		PropertyChangeEvent event = new PropertyChangeEvent("selfName",String.valueOf(this.selfName),String.valueOf(selfName),this);
		dispatchEvent(event);
		this.selfName = selfName;
	}
	public void setSelfSkillItemId(String selfSkillItemId){
		PropertyChangeEvent event = new PropertyChangeEvent("selfSkillItemId",String.valueOf(this.selfSkillItemId),String.valueOf(selfSkillItemId),this);
		dispatchEvent(event);
		this.selfSkillItemId = selfSkillItemId;
	}
	public void setShipDeadTimes(int shipDeadTimes){
		PropertyChangeEvent event = new PropertyChangeEvent("shipDeadTimes",this.shipDeadTimes,shipDeadTimes,this);
		dispatchEvent(event);
		this.shipDeadTimes = shipDeadTimes;
	}
	public void setShipLevel(int shipLevel){
		PropertyChangeEvent event = new PropertyChangeEvent("shipLevel",this.shipLevel,shipLevel,this);
		dispatchEvent(event);
		this.shipLevel = shipLevel;
	}
	/**
	 * shipTimes, shipLevel, shipDeadTimes and targetShipLevel are independent fields, so updating
	 * a ship's progress takes one setter call, and fires one event, per field.
	 */
	public void setShipTimes(int shipTimes){
		PropertyChangeEvent event = new PropertyChangeEvent("shipTimes",this.shipTimes,shipTimes,this);
		dispatchEvent(event);
		this.shipTimes = shipTimes;
	}
	public void setStatus(int status){
		PropertyChangeEvent event = new PropertyChangeEvent("status",this.status,status,this);
		dispatchEvent(event);
		this.status = status;
	}
	public void setTargetShipLevel(int targetShipLevel){
		PropertyChangeEvent event = new PropertyChangeEvent("targetShipLevel",this.targetShipLevel,targetShipLevel,this);
		dispatchEvent(event);
		this.targetShipLevel = targetShipLevel;
	}
	public void setTypeId(int typeId){
		PropertyChangeEvent event = new PropertyChangeEvent("typeId",this.typeId,typeId,this);
		dispatchEvent(event);
		this.typeId = typeId;
	}
	/**
	 * Stored as given; the setter does no range check against the length of heros.
	 */
	public void setUsedItemTimes(int usedItemTimes){
		PropertyChangeEvent event = new PropertyChangeEvent("usedItemTimes",this.usedItemTimes,usedItemTimes,this);
		dispatchEvent(event);
		this.usedItemTimes = usedItemTimes;
	}
	/**
	 * As with every setter here, win changes only after dispatchEvent returns, so an exception
	 * thrown during dispatch leaves the field unchanged.
	 */
	public void setWin(boolean win){
		PropertyChangeEvent event = new PropertyChangeEvent("win",this.win,win,this);
		dispatchEvent(event);
		this.win = win;
	}
}
