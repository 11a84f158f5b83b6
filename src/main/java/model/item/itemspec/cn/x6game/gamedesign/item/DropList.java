/*
 * Extends ItemSpec directly rather than Item, holding a two-level String array and an int count.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

import com.dorrano.items.spec.ItemSpec;

@SuppressWarnings("serial")
public class DropList extends ItemSpec{
    
    /**
     * The array reference is stored and returned as is, with no copy.
     */
    private String[][] dropItems;
    private int dropNumber;
    
    public String[][] getDropItems() {
        return dropItems;
    }
    public int getDropNumber() {
        return dropNumber;
    }
    public void setDropItems(String[][] dropItems) {
        this.dropItems = dropItems;
    }
    public void setDropNumber(int dropNumber) {
        this.dropNumber = dropNumber;
    }

}
