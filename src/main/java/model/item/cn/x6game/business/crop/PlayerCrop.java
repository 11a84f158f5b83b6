package model.item.cn.x6game.business.crop;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerCrop extends OwnedItem {

    public PlayerCrop(String id) {
        super(id);
        this.ownerProperty = "playerCrops";
    }

    private String[] helpers;

    private long pTime;

    private int status;

    private String[] stealers;

    private int surplus;

    /**
     * The field is named XY, and setXY uses the same "XY" as the event property name, not the
     * parameter name xy.
     */
    private String XY;

    public String[] getHelpers() {
        return this.helpers;
    }

    public long getPTime() {
        return this.pTime;
    }

    public int getStatus() {
        return this.status;
    }

    public String[] getStealers() {
        return this.stealers;
    }

    public int getSurplus() {
        return this.surplus;
    }

    public String getXY() {
        return this.XY;
    }

    public void setHelpers(String[] helpers) {
        // The array references themselves go into the event and the field, so old and new are the
        // same array if a caller passes back the one returned by getHelpers.
        this.dispatchEvent(new PropertyChangeEvent("helpers",
                this.helpers, helpers, this));
        this.helpers = helpers;
    }

    public void setPTime(long pTime) {
        this.dispatchEvent(new PropertyChangeEvent("pTime",
                this.pTime, pTime, this));
        this.pTime = pTime;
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

    public void setSurplus(int surplus) {
        this.dispatchEvent(new PropertyChangeEvent("surplus",
                this.surplus, surplus, this));
        this.surplus = surplus;
    }

    public void setXY(String xy) {
        this.dispatchEvent(new PropertyChangeEvent("XY",
                String.valueOf(this.XY), String.valueOf(xy), this));
        this.XY = xy;
    }
}
