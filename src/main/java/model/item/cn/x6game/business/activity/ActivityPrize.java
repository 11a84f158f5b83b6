/*
 * Records one activity prize: the activity id, its time and three level strings. Each setter
 * builds a PropertyChangeEvent from the field name, the current value and the new value,
 * dispatches it, and only then stores the new value. A listener that calls a getter during
 * dispatch therefore still sees the old value. The constructor sets the inherited ownerProperty to
 * "activityPrizes".
 */
package model.item.cn.x6game.business.activity;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

/**
 * 活动奖励信息
 * 
 * @category 活动奖励信息
 * 
 * 
 */
public class ActivityPrize extends OwnedItem{
	private int  activityId;//活动id
	private long activityTime;//活动时间
	private String level1;//一级
	private String level2;//二级
	private String level3;//三级
	public ActivityPrize(String key) {
		super(key);
		ownerProperty="activityPrizes";
	}
	public int getActivityId(){
		return activityId;
	}
	public long getActivityTime(){
		return activityTime;
	}
	public String getLevel1(){
		return level1;
	}
	public String getLevel2(){
		return level2;
	}
	public String getLevel3(){
		return level3;
	}
	public void setActivityId(int activityId){
		PropertyChangeEvent event = new PropertyChangeEvent("activityId",this.activityId,activityId,this);
		dispatchEvent(event);
		this.activityId = activityId;
	}
	public void setActivityTime(long activityTime){
		PropertyChangeEvent event = new PropertyChangeEvent("activityTime",this.activityTime,activityTime,this);
		dispatchEvent(event);
		this.activityTime = activityTime;
	}
	public void setLevel1(String level1){
		// Strings go through String.valueOf, so a null old or new value reaches the event as the
		// text "null". For example, the first setLevel1("a") on a fresh object reports "null" to
		// "a".
		PropertyChangeEvent event = new PropertyChangeEvent("level1",String.valueOf(this.level1),String.valueOf(level1),this);
		dispatchEvent(event);
		this.level1 = level1;
	}
	public void setLevel2(String level2){
		PropertyChangeEvent event = new PropertyChangeEvent("level2",String.valueOf(this.level2),String.valueOf(level2),this);
		dispatchEvent(event);
		this.level2 = level2;
	}
	public void setLevel3(String level3){
		PropertyChangeEvent event = new PropertyChangeEvent("level3",String.valueOf(this.level3),String.valueOf(level3),this);
		dispatchEvent(event);
		this.level3 = level3;
	}
}
