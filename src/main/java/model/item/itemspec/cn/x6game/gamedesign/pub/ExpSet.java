/*
 * Holds four tunable values for an ItemSpec entry: three ints (actionPower, exp, nameColor) and
 * one float, expHour. Each getter and setter passes its value straight through, with no range
 * check.
 */
package model.item.itemspec.cn.x6game.gamedesign.pub;

import com.dorrano.items.spec.ItemSpec;

public class ExpSet extends ItemSpec {

    private int actionPower;
    private int exp;
    /**
     * This is the only float field, so fractional values survive here. Any field never set keeps
     * Java's default of 0.
     */
    private float expHour;
    private int nameColor;


    public int getActionPower() {
        return actionPower;
    }
    public int getExp() {
        return exp;
    }
    public float getExpHour() {
        return expHour;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setActionPower(int actionPower) {
        this.actionPower = actionPower;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setExpHour(float expHour) {
        this.expHour = expHour;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }


}
