package model.item.cn.x6game.business.friend;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class Friend extends OwnedItem {

    public Friend(String id) {
        super(id);
        this.ownerProperty = "friends";
    }

    private String friendId;

    /**
     * This is a boolean here, unlike PlatformFriend, whose gender is an int.
     */
    private boolean gender;

    private boolean helpTips;

    private int icon;

    private int islandLevel;

    private int level;

    private int levelRanking;

    private String name;

    private int prosperity;

    private int pvpWinTimes;

    private long refreshTime;

    private int shipLevel;

    private int shipRanking;

    private int sqqLevel;

    private boolean stealTips;

    private boolean tips;

    /**
     * Events use the property name "PVPWinRanking", spelled exactly like this field, while the
     * setter's parameter is pvpWinRanking.
     */
    private int PVPWinRanking;

    private long rankingTime;

    public String getFriendId() {
        return this.friendId;
    }

    public boolean getGender() {
        return this.gender;
    }

    public boolean getHelpTips() {
        return this.helpTips;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getIslandLevel() {
        return this.islandLevel;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLevelRanking() {
        return this.levelRanking;
    }

    public String getName() {
        return this.name;
    }

    public int getPVPWinRanking() {
        return this.PVPWinRanking;
    }

    public int getProsperity() {
        return this.prosperity;
    }

    public int getPvpWinTimes() {
        return this.pvpWinTimes;
    }

    public long getRankingTime() {
        return this.rankingTime;
    }

    public long getRefreshTime() {
        return this.refreshTime;
    }

    public int getShipLevel() {
        return this.shipLevel;
    }

    public int getShipRanking() {
        return this.shipRanking;
    }

    public int getSqqLevel() {
        return this.sqqLevel;
    }

    public boolean getStealTips() {
        return this.stealTips;
    }

    public boolean getTips() {
        return this.tips;
    }

    public void setFriendId(String friendId) {
        // String.valueOf makes a null friendId appear as "null" in the event, so a listener cannot
        // tell a null id from the literal text "null".
        this.dispatchEvent(new PropertyChangeEvent("friendId",
                String.valueOf(this.friendId), String.valueOf(friendId), this));
        this.friendId = friendId;
    }

    public void setGender(boolean gender) {
        // Booleans are boxed into the event. With gender at its default of false, setGender(true)
        // dispatches old false and new true before storing.
        this.dispatchEvent(new PropertyChangeEvent("gender",
                this.gender, gender, this));
        this.gender = gender;
    }

    public void setHelpTips(boolean helpTips) {
        // helpTips, stealTips and tips are three separate booleans, and each has its own event
        // name.
        this.dispatchEvent(new PropertyChangeEvent("helpTips",
                this.helpTips, helpTips, this));
        this.helpTips = helpTips;
    }

    public void setIcon(int icon) {
        this.dispatchEvent(new PropertyChangeEvent("icon",
                this.icon, icon, this));
        this.icon = icon;
    }

    public void setIslandLevel(int islandLevel) {
        this.dispatchEvent(new PropertyChangeEvent("islandLevel",
                this.islandLevel, islandLevel, this));
        this.islandLevel = islandLevel;
    }

    public void setLevel(int level) {
        this.dispatchEvent(new PropertyChangeEvent("level",
                this.level, level, this));
        this.level = level;
    }

    public void setLevelRanking(int levelRanking) {
        this.dispatchEvent(new PropertyChangeEvent("levelRanking",
                this.levelRanking, levelRanking, this));
        this.levelRanking = levelRanking;
    }

    public void setName(String name) {
        // This uses the same String.valueOf handling as setFriendId, and the field itself keeps
        // null when null is passed.
        this.dispatchEvent(new PropertyChangeEvent("name",
                String.valueOf(this.name), String.valueOf(name), this));
        this.name = name;
    }

    public void setPVPWinRanking(int pvpWinRanking) {
        // If the ranking is 5 and 2 is passed, the event carries 5 and 2, and the field becomes 2
        // only after dispatchEvent returns.
        this.dispatchEvent(new PropertyChangeEvent("PVPWinRanking",
                this.PVPWinRanking, pvpWinRanking, this));
        this.PVPWinRanking = pvpWinRanking;
    }

    public void setProsperity(int prosperity) {
        this.dispatchEvent(new PropertyChangeEvent("prosperity",
                this.prosperity, prosperity, this));
        this.prosperity = prosperity;
    }

    public void setPvpWinTimes(int pvpWinTimes) {
        this.dispatchEvent(new PropertyChangeEvent("pvpWinTimes",
                this.pvpWinTimes, pvpWinTimes, this));
        this.pvpWinTimes = pvpWinTimes;
    }

    /**
     * rankingTime and refreshTime are longs and are boxed to Long in the event.
     */
    public void setRankingTime(long rankingTime) {
        this.dispatchEvent(new PropertyChangeEvent("rankingTime",
                this.rankingTime, rankingTime, this));
        this.rankingTime = rankingTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.dispatchEvent(new PropertyChangeEvent("refreshTime",
                this.refreshTime, refreshTime, this));
        this.refreshTime = refreshTime;
    }

    public void setShipLevel(int shipLevel) {
        this.dispatchEvent(new PropertyChangeEvent("shipLevel",
                this.shipLevel, shipLevel, this));
        this.shipLevel = shipLevel;
    }

    public void setShipRanking(int shipRanking) {
        this.dispatchEvent(new PropertyChangeEvent("shipRanking",
                this.shipRanking, shipRanking, this));
        this.shipRanking = shipRanking;
    }

    public void setSqqLevel(int sqqLevel) {
        this.dispatchEvent(new PropertyChangeEvent("sqqLevel",
                this.sqqLevel, sqqLevel, this));
        this.sqqLevel = sqqLevel;
    }

    public void setStealTips(boolean stealTips) {
        this.dispatchEvent(new PropertyChangeEvent("stealTips",
                this.stealTips, stealTips, this));
        this.stealTips = stealTips;
    }

    /**
     * Dispatch comes before the assignment here too, so if dispatchEvent throws, tips keeps its
     * old value.
     */
    public void setTips(boolean tips) {
        this.dispatchEvent(new PropertyChangeEvent("tips",
                this.tips, tips, this));
        this.tips = tips;
    }
}
