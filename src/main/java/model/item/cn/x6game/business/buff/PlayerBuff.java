/*
 * Holds one owned buff's end time; its setter first dispatches a change event carrying the old and
 * new values, then stores the new value.
 */
package model.item.cn.x6game.business.buff;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerBuff extends OwnedItem {

    public PlayerBuff(String id) {
        super(id);
        this.ownerProperty = "playerBuffs";
    }

    private long endTime;

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.dispatchEvent(new PropertyChangeEvent("endTime",
                this.endTime, endTime, this));
        this.endTime = endTime;
    }
}
