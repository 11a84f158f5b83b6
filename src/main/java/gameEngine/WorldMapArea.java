/*
 * A map-area record that holds one area's uid, change time and x/y position, plus parallel arrays
 * of per-user entries (uids, positions, names, levels, icons, flags) and per-resource entries
 * (ids, positions, owners, timers). It is a plain holder over OwnedItem: every setter stores the
 * array reference it is given and every getter returns that same reference. Each array starts
 * empty, so callers can read lengths before any setter runs. Nothing here checks that related
 * arrays have matching lengths.
 */
package gameEngine;

import com.dorrano.items.owned.OwnedItem;

public class WorldMapArea extends OwnedItem {
    private long changeTime;
    private String uid;

    /**
     * Starts as an empty array rather than null, so iterating before setUserUids is called does
     * nothing instead of throwing; the other array fields follow the same rule.
     */
    private String[] userUids = {};
    /**
     * Public and unencapsulated, unlike the other fields, so callers read and write the area's
     * coordinates directly.
     */
    public  int x,y;
    private String[] userXY = {};
    private String[] names = {};
    private int[] levels = {};
    private int[] islandLevels = {};
    private String[] icons = {};
    private boolean[] ganders = {};


    //资源
    private long resFightEnd[] = {};
    private int[] islandNums = {};
    private String resXY[] = {};
    private String resId[] = {};
    private long[] resOutTime = {};
    private long[] resUnfightEnd = {};
    private String []resOwnerName = {};
    private String []resOwnerUid = {};
    private long[] unfightEnd = {};


    private boolean[] canSteal = {};
    private long[] canUpSpeed = {};


    /**
     * Returns the stored array itself, so element writes by the caller change this object's state;
     * every getter below behaves the same way.
     */
    public boolean[] getCanSteal() {
        return canSteal;
    }

    public long[] getCanUpSpeed() {
        return canUpSpeed;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public boolean[] getGanders() {
        return ganders;
    }

    public String[] getIcons() {
        return icons;
    }

    public int[] getIslandLevels() {
        return islandLevels;
    }

    public int[] getIslandNums() {
        return islandNums;
    }

    public int[] getLevels() {
        return levels;
    }

    public String[] getNames() {
        return names;
    }

    public long[] getResFightEnd() {
        return resFightEnd;
    }

    public String[] getResId() {
        return resId;
    }

    public long[] getResOutTime() {
        return resOutTime;
    }

    public String[] getResOwnerName() {
        return resOwnerName;
    }

    public String[] getResOwnerUid() {
        return resOwnerUid;
    }

    public long[] getResUnfightEnd() {
        return resUnfightEnd;
    }

    public String[] getResXY() {
        return resXY;
    }

    public String getUid() {
        return uid;
    }

    public long[] getUnfightEnd() {
        return unfightEnd;
    }

    public String[] getUserUids() {
        return userUids;
    }

    public String[] getUserXY() {
        return userXY;
    }

    /**
     * Stores the caller's array reference as given, replacing the empty default; passing null
     * makes the matching getter return null.
     */
    public void setCanSteal(boolean[] canSteal) {
        this.canSteal = canSteal;
    }

    public void setCanUpSpeed(long[] canUpSpeed) {
        this.canUpSpeed = canUpSpeed;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setGanders(boolean[] ganders) {
        this.ganders = ganders;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    public void setIslandLevels(int[] islandLevels) {
        this.islandLevels = islandLevels;
    }

    public void setIslandNums(int[] islandNums) {
        this.islandNums = islandNums;
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setResFightEnd(long[] resFightEnd) {
        this.resFightEnd = resFightEnd;
    }

    public void setResId(String[] resId) {
        this.resId = resId;
    }

    public void setResOutTime(long[] resOutTime) {
        this.resOutTime = resOutTime;
    }

    public void setResOwnerName(String[] resOwnerName) {
        this.resOwnerName = resOwnerName;
    }

    public void setResOwnerUid(String[] resOwnerUid) {
        this.resOwnerUid = resOwnerUid;
    }

    public void setResUnfightEnd(long[] resUnfightEnd) {
        this.resUnfightEnd = resUnfightEnd;
    }

    public void setResXY(String[] resXY) {
        this.resXY = resXY;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnfightEnd(long[] unfightEnd) {
        this.unfightEnd = unfightEnd;
    }

    public void setUserUids(String[] userUids) {
        this.userUids = userUids;
    }

    public void setUserXY(String[] userXY) {
        this.userXY = userXY;
    }

    /**
     * The item id goes only to OwnedItem; every array field keeps its empty default until a setter
     * replaces it.
     */
    public WorldMapArea(String itemId) {
        super(itemId);
    }
}
