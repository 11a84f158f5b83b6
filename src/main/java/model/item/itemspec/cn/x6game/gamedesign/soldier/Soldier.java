/*
 * Groups eleven int values for one ItemSpec entry: force, agile, gold, wood, mine, crop, fireAway,
 * atk, def, speed and careerId. Every getter and setter hands its value straight through, with no
 * bounds check. Zero or negative numbers are stored as is, and a field that is never set reads
 * back as 0.
 */
package model.item.itemspec.cn.x6game.gamedesign.soldier;

import com.dorrano.items.spec.ItemSpec;

public class Soldier extends ItemSpec {

    private int force;
    private int agile;
    /**
     * Gold, wood, mine and crop are declared side by side as separate ints. No code here sums them
     * or checks them against each other.
     */
    private int gold;
    private int wood;
    private int mine;
    private int crop;
    private int fireAway;
    private int atk;
    private int def;
    private int speed;
    /**
     * CareerId is kept as a plain int, and nothing in this class checks it against any other data.
     */
    private int careerId;

    public int getAgile() {
        return agile;
    }

    public int getAtk() {
        return atk;
    }

    public int getCareerId() {
        return careerId;
    }

    public int getCrop() {
        return crop;
    }

    public int getDef() {
        return def;
    }

    public int getFireAway() {
        return fireAway;
    }

    public int getForce() {
        return force;
    }

    public int getGold() {
        return gold;
    }

    public int getMine() {
        return mine;
    }

    public int getSpeed() {
        return speed;
    }

    public int getWood() {
        return wood;
    }

    public void setAgile(int agile) {
        this.agile = agile;
    }

    public void setAtk(int atk) {
        this.atk = atk;
    }

    public void setCareerId(int careerId) {
        this.careerId = careerId;
    }

    public void setCrop(int crop) {
        this.crop = crop;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public void setFireAway(int fireAway) {
        this.fireAway = fireAway;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setWood(int wood) {
        this.wood = wood;
    }

}
