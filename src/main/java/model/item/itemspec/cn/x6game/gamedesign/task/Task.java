/*
 * Describes a task as an ItemSpec entry with thirteen fields. It has string fields heroId,
 * heroRate, icon and taskInfo, and int fields needActionPower, needLevel, showOrder, spendTime and
 * taskTypeId. It also holds a city array, two string tables (complete and prize) and a raw List
 * called nextTasks. All accessors pass values through with no validation and no copying.
 */
package model.item.itemspec.cn.x6game.gamedesign.task;

import com.dorrano.items.spec.ItemSpec;

import java.util.List;

public class Task extends ItemSpec {
    /**
     * The setter keeps the caller's array reference, so later edits to that array show up here.
     */
    private String[] city;
    /**
     * Both complete and prize are String[][] tables stored by reference. Callers must agree on the
     * row layout themselves, because this class never reads the contents.
     */
    private String[][] complete;
    private String heroId;
    /**
     * HeroRate is held as a String, not a number. Any arithmetic use needs the caller to parse it
     * and handle text that is not numeric.
     */
    private String heroRate;
    private String icon;
    private int needActionPower;
    private int needLevel;
    /**
     * This is a raw List, so the compiler does not check element types. Code that reads
     * getNextTasks must cast each element itself, and a wrong cast fails only at runtime.
     */
    private List nextTasks;
    private String[][] prize;
    private int showOrder;
    private int spendTime;
    private String taskInfo;
    private int taskTypeId;

    public String[] getCity() {
        return city;
    }

    public String[][] getComplete() {
        return complete;
    }

    public String getHeroId() {
        return heroId;
    }

    public String getHeroRate() {
        return heroRate;
    }


    public String getIcon() {
        return icon;
    }

    public int getNeedActionPower() {
        return needActionPower;
    }

    public int getNeedLevel() {
        return needLevel;
    }

    public List getNextTasks() {
        return nextTasks;
    }

    public String[][] getPrize() {
        return prize;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public void setCity(String[] city) {
        this.city = city;
    }

    public void setComplete(String[][] complete) {
        this.complete = complete;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public void setHeroRate(String heroRate) {
        this.heroRate = heroRate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNeedActionPower(int needActionPower) {
        this.needActionPower = needActionPower;
    }

    public void setNeedLevel(int needLevel) {
        this.needLevel = needLevel;
    }

    public void setNextTasks(List nextTasks) {
        this.nextTasks = nextTasks;
    }

    public void setPrize(String[][] prize) {
        this.prize = prize;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

}
