/*
 * Holds one PVP capture fight's record for both sides. It keeps the player's name, icon, skill,
 * power and heroes, the target's matching data plus its user, fight and item IDs, a helper's name,
 * the capture coordinates, the result string, status, type, alliance capture info and the win
 * flag. Each setter dispatches a PropertyChangeEvent holding the field name, the current value and
 * the new value, then assigns. The constructor sets the inherited ownerProperty to "fightPVPs".
 */
package model.item.cn.x6game.business.battlefield;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

/**
 * 用于保存攻占战场的自己和敌人的信息
 * 
 * @category 用于保存攻占战场的自己和敌人的信息
 * 
 * 
 */
public class FightPVP extends OwnedItem{
	private long begin;//开始时间
	private long end;//结束时间
	private int exp;//获取经验
	/**
	 * Only the helper's name is kept; no helper ID is stored here.
	 */
	private String friendName;//助战队员名字
	private boolean haveLord;//是否有统领
	private String heros[][];//英雄属性值
	private boolean isSponsor;//是否为自己发起
	private String res;//战斗结果字符串
	private String resxy;//攻占的x，y坐标
	private int selfFightStrength;//自己的战斗力
	/**
	 * selfIcon is an int but targetIcon is a String, so comparing or swapping the two sides' icons
	 * needs a conversion.
	 */
	private int selfIcon;//自己的角色头像
	private String selfName;//自己的名字
	private String selfSkillItemId;//自己的技能
	/**
	 * Holds any int; transitions between status values are not checked here.
	 */
	private int status;//攻占状态
	private String targetFightId;//目标出征ID
	private int targetFightStrength;//敌人的战斗力
	private String targetHeros[][];//被攻占方队员
	private String targetIcon;//目标的头像
	private String targetItemId;//被攻占方道具
	private String targetName;//目标的名字
	private String targetSkillItemId;//目标的技能
	private String targetUserId;//目标的ID
	private int typeId;//出征类型
	private String unionWin;//联盟攻占方信息
	private boolean win;//胜利
	public FightPVP(String key) {
		super(key);
		ownerProperty="fightPVPs";
	}
	public long getBegin(){
		return begin;
	}
	public long getEnd(){
		return end;
	}
	public int getExp(){
		return exp;
	}
	public String getFriendName(){
		return friendName;
	}
	public boolean getHaveLord(){
		return haveLord;
	}
	/**
	 * Returns the array reference, so edits made through it bypass setHeros and dispatch no event.
	 */
	public String[][] getHeros(){
		return heros;
	}
	public boolean getIsSponsor(){
		return isSponsor;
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
	public int getStatus(){
		return status;
	}
	public String getTargetFightId(){
		return targetFightId;
	}
	public int getTargetFightStrength(){
		return targetFightStrength;
	}
	public String[][] getTargetHeros(){
		return targetHeros;
	}
	public String getTargetIcon(){
		return targetIcon;
	}
	public String getTargetItemId(){
		return targetItemId;
	}
	public String getTargetName(){
		return targetName;
	}
	public String getTargetSkillItemId(){
		return targetSkillItemId;
	}
	public String getTargetUserId(){
		return targetUserId;
	}
	public int getTypeId(){
		return typeId;
	}
	public String getUnionWin(){
		return unionWin;
	}
	public boolean getWin(){
		return win;
	}
	/**
	 * begin and end are set separately with no ordering check, so a listener on begin may see end
	 * still holding its earlier value.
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
	public void setExp(int exp){
		PropertyChangeEvent event = new PropertyChangeEvent("exp",this.exp,exp,this);
		dispatchEvent(event);
		this.exp = exp;
	}
	/**
	 * A null friendName is stored as null but reported in the event as "null". For example,
	 * clearing a name set to "x" fires an event from "x" to "null".
	 */
	public void setFriendName(String friendName){
		PropertyChangeEvent event = new PropertyChangeEvent("friendName",String.valueOf(this.friendName),String.valueOf(friendName),this);
		dispatchEvent(event);
		this.friendName = friendName;
	}
	public void setHaveLord(boolean haveLord){
		PropertyChangeEvent event = new PropertyChangeEvent("haveLord",this.haveLord,haveLord,this);
		dispatchEvent(event);
		this.haveLord = haveLord;
	}
	/**
	 * Array values go into the event without String.valueOf, so a null array arrives as null
	 * rather than as text, unlike the string setters.
	 */
	public void setHeros(String heros[][]){
		PropertyChangeEvent event = new PropertyChangeEvent("heros",this.heros,heros,this);
		dispatchEvent(event);
		this.heros = heros;
	}
	/**
	 * Fires even when the flag is unchanged; setIsSponsor(false) on a fresh object reports false
	 * to false.
	 */
	public void setIsSponsor(boolean isSponsor){
		PropertyChangeEvent event = new PropertyChangeEvent("isSponsor",this.isSponsor,isSponsor,this);
		dispatchEvent(event);
		this.isSponsor = isSponsor;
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
	public void setStatus(int status){
		PropertyChangeEvent event = new PropertyChangeEvent("status",this.status,status,this);
		dispatchEvent(event);
		this.status = status;
	}
	public void setTargetFightId(String targetFightId){
		PropertyChangeEvent event = new PropertyChangeEvent("targetFightId",String.valueOf(this.targetFightId),String.valueOf(targetFightId),this);
		dispatchEvent(event);
		this.targetFightId = targetFightId;
	}
	/**
	 * Stored independently of selfFightStrength; nothing here compares the two or derives win from
	 * them.
	 */
	public void setTargetFightStrength(int targetFightStrength){
		PropertyChangeEvent event = new PropertyChangeEvent("targetFightStrength",this.targetFightStrength,targetFightStrength,this);
		dispatchEvent(event);
		this.targetFightStrength = targetFightStrength;
	}
	/**
	 * Uses the same reference rule as setHeros: passing back the array obtained from
	 * getTargetHeros yields an event whose old and new values are the same object.
	 */
	public void setTargetHeros(String targetHeros[][]){
		PropertyChangeEvent event = new PropertyChangeEvent("targetHeros",this.targetHeros,targetHeros,this);
		dispatchEvent(event);
		this.targetHeros = targetHeros;
	}
	public void setTargetIcon(String targetIcon){
		PropertyChangeEvent event = new PropertyChangeEvent("targetIcon",String.valueOf(this.targetIcon),String.valueOf(targetIcon),this);
		dispatchEvent(event);
		this.targetIcon = targetIcon;
	}
	public void setTargetItemId(String targetItemId){
		PropertyChangeEvent event = new PropertyChangeEvent("targetItemId",String.valueOf(this.targetItemId),String.valueOf(targetItemId),this);
		dispatchEvent(event);
		this.targetItemId = targetItemId;
	}
	public void setTargetName(String targetName){
		PropertyChangeEvent event = new PropertyChangeEvent("targetName",String.valueOf(this.targetName),String.valueOf(targetName),this);
		dispatchEvent(event);
		this.targetName = targetName;
	}
	public void setTargetSkillItemId(String targetSkillItemId){
		PropertyChangeEvent event = new PropertyChangeEvent("targetSkillItemId",String.valueOf(this.targetSkillItemId),String.valueOf(targetSkillItemId),this);
		dispatchEvent(event);
		this.targetSkillItemId = targetSkillItemId;
	}
	public void setTargetUserId(String targetUserId){
		PropertyChangeEvent event = new PropertyChangeEvent("targetUserId",String.valueOf(this.targetUserId),String.valueOf(targetUserId),this);
		dispatchEvent(event);
		this.targetUserId = targetUserId;
	}
	/**
	 * Accepts any int, and the code here gives no meaning to particular type values.
	 */
	public void setTypeId(int typeId){
		PropertyChangeEvent event = new PropertyChangeEvent("typeId",this.typeId,typeId,this);
		dispatchEvent(event);
		this.typeId = typeId;
	}
	/**
	 * Takes one string and leaves any structure within it to callers, since nothing here splits or
	 * validates it.
	 */
	public void setUnionWin(String unionWin){
		PropertyChangeEvent event = new PropertyChangeEvent("unionWin",String.valueOf(this.unionWin),String.valueOf(unionWin),this);
		dispatchEvent(event);
		this.unionWin = unionWin;
	}
	/**
	 * win is independent of res and status, so each must be set separately, and each call fires
	 * its own event.
	 */
	public void setWin(boolean win){
		PropertyChangeEvent event = new PropertyChangeEvent("win",this.win,win,this);
		dispatchEvent(event);
		this.win = win;
	}
}
