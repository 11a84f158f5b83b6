package model.item.cn.x6game.business.building;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerBuilding extends OwnedItem {

    public PlayerBuilding(String id) {
        super(id);
        // Every instance gets the same inherited ownerProperty value, and it is set once here.
        this.ownerProperty = "playerBuildings";
    }

    private int findTimes;

    private String[] helpers;

    private String islandId;

    /**
     * This two-dimensional array is stored and returned by reference, so a caller that changes its
     * rows changes this object without any event being dispatched.
     */
    private String[][] items;

    private long lastGetTime;

    private int level;

    private int local;

    private int status;

    private String[] stealers;

    private long upFinishTime;

    public int getFindTimes() {
        return this.findTimes;
    }

    public String[] getHelpers() {
        return this.helpers;
    }

    public String getIslandId() {
        return this.islandId;
    }

    public String[][] getItems() {
        return this.items;
    }

    public long getLastGetTime() {
        return this.lastGetTime;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLocal() {
        return this.local;
    }

    public int getStatus() {
        return this.status;
    }

    public String[] getStealers() {
        return this.stealers;
    }

    public long getUpFinishTime() {
        return this.upFinishTime;
    }

    public void setFindTimes(int findTimes) {
        this.dispatchEvent(new PropertyChangeEvent("findTimes",
                this.findTimes, findTimes, this));
        this.findTimes = findTimes;
    }

    public void setHelpers(String[] helpers) {
        this.dispatchEvent(new PropertyChangeEvent("helpers",
                this.helpers, helpers, this));
        this.helpers = helpers;
    }

    public void setIslandId(String islandId) {
        // Both values pass through String.valueOf, so a null island id appears in the event as the
        // text "null". For example, a first call with "a1" reports old "null" and new "a1".
        this.dispatchEvent(new PropertyChangeEvent("islandId",
                String.valueOf(this.islandId), String.valueOf(islandId), this));
        this.islandId = islandId;
    }

    public void setItems(String[][] items) {
        this.dispatchEvent(new PropertyChangeEvent("items",
                this.items, items, this));
        this.items = items;
    }

    public void setLastGetTime(long lastGetTime) {
        this.dispatchEvent(new PropertyChangeEvent("lastGetTime",
                this.lastGetTime, lastGetTime, this));
        this.lastGetTime = lastGetTime;
    }

    public void setLevel(int level) {
        // With level still at its default of 0, setLevel(3) dispatches old 0 and new 3 as boxed
        // values, and then level becomes 3.
        this.dispatchEvent(new PropertyChangeEvent("level",
                this.level, level, this));
        this.level = level;
    }

    public void setLocal(int local) {
        this.dispatchEvent(new PropertyChangeEvent("local",
                this.local, local, this));
        this.local = local;
    }

    public void setStatus(int status) {
        this.dispatchEvent(new PropertyChangeEvent("status",
                this.status, status, this));
        this.status = status;
    }

    public void setStealers(String[] stealers) {
        this.dispatchEvent(new PropertyChangeEvent("stealers",
                this.stealers, stealers, this));
        this.stealers = stealers;
    }

    public void setUpFinishTime(long upFinishTime) {
        this.dispatchEvent(new PropertyChangeEvent("upFinishTime",
                this.upFinishTime, upFinishTime, this));
        this.upFinishTime = upFinishTime;
    }
}
