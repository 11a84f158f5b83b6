/*
 * Describes a question reward as an ItemSpec entry. It holds two int amounts, exp and gold, and a
 * two-dimensional string table, items, all exposed through plain accessors.
 */
package model.item.itemspec.cn.x6game.gamedesign.question;

import com.dorrano.items.spec.ItemSpec;

public class QuestionPrize extends ItemSpec {
    private int exp;
    private int gold;
    /**
     * The setter stores the caller's array reference without copying it, and the getter returns
     * that same reference. A change made through either side is therefore seen by both.
     */
    private String[][] items;

    public int getExp() {
        return exp;
    }

    public int getGold() {
        return gold;
    }

    public String[][] getItems() {
        return items;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setItems(String[][] items) {
        this.items = items;
    }


}
