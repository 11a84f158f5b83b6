package model.item.cn.x6game.business.friend;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlatformFriend extends OwnedItem {

    public PlatformFriend(String id) {
        super(id);
        this.ownerProperty = "platformFriends";
    }

    private int age;

    private String city;

    private String constellation;

    private int faceID;

    private String faceUrl;

    private String friendId;

    /**
     * This is an int here, while Friend stores gender as a boolean; events for it carry boxed
     * Integers.
     */
    private int gender;

    private boolean helpTips;

    private String nickName;

    private String platformUid;

    private String signature;

    private boolean stealTips;

    private boolean tips;

    /**
     * The field, getter, setter and event name all use the capitalized SQQLevel, while the
     * setter's parameter is sqqLevel.
     */
    private int SQQLevel;

    public int getAge() {
        return this.age;
    }

    public String getCity() {
        return this.city;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public int getFaceID() {
        return this.faceID;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public String getFriendId() {
        return this.friendId;
    }

    public int getGender() {
        return this.gender;
    }

    public boolean getHelpTips() {
        return this.helpTips;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPlatformUid() {
        return this.platformUid;
    }

    public int getSQQLevel() {
        return this.SQQLevel;
    }

    public String getSignature() {
        return this.signature;
    }

    public boolean getStealTips() {
        return this.stealTips;
    }

    public boolean getTips() {
        return this.tips;
    }

    public void setAge(int age) {
        // With age at its default of 0, setAge(20) dispatches old 0 and new 20, then stores 20.
        // Calling setAge(20) again dispatches 20 and 20.
        this.dispatchEvent(new PropertyChangeEvent("age",
                this.age, age, this));
        this.age = age;
    }

    public void setCity(String city) {
        // A null city reaches the event as the four-letter text "null" on either side, yet the
        // field stores the real null that was passed in.
        this.dispatchEvent(new PropertyChangeEvent("city",
                String.valueOf(this.city), String.valueOf(city), this));
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.dispatchEvent(new PropertyChangeEvent("constellation",
                String.valueOf(this.constellation), String.valueOf(constellation), this));
        this.constellation = constellation;
    }

    public void setFaceID(int faceID) {
        this.dispatchEvent(new PropertyChangeEvent("faceID",
                this.faceID, faceID, this));
        this.faceID = faceID;
    }

    public void setFaceUrl(String faceUrl) {
        this.dispatchEvent(new PropertyChangeEvent("faceUrl",
                String.valueOf(this.faceUrl), String.valueOf(faceUrl), this));
        // If dispatchEvent throws, faceUrl is not assigned, since every setter here assigns only
        // after dispatching.
        this.faceUrl = faceUrl;
    }

    public void setFriendId(String friendId) {
        this.dispatchEvent(new PropertyChangeEvent("friendId",
                String.valueOf(this.friendId), String.valueOf(friendId), this));
        this.friendId = friendId;
    }

    public void setGender(int gender) {
        this.dispatchEvent(new PropertyChangeEvent("gender",
                this.gender, gender, this));
        this.gender = gender;
    }

    public void setHelpTips(boolean helpTips) {
        this.dispatchEvent(new PropertyChangeEvent("helpTips",
                this.helpTips, helpTips, this));
        this.helpTips = helpTips;
    }

    public void setNickName(String nickName) {
        this.dispatchEvent(new PropertyChangeEvent("nickName",
                String.valueOf(this.nickName), String.valueOf(nickName), this));
        this.nickName = nickName;
    }

    public void setPlatformUid(String platformUid) {
        // Passing null twice dispatches "null" as both the old and the new value.
        this.dispatchEvent(new PropertyChangeEvent("platformUid",
                String.valueOf(this.platformUid), String.valueOf(platformUid), this));
        this.platformUid = platformUid;
    }

    public void setSQQLevel(int sqqLevel) {
        this.dispatchEvent(new PropertyChangeEvent("SQQLevel",
                this.SQQLevel, sqqLevel, this));
        this.SQQLevel = sqqLevel;
    }

    public void setSignature(String signature) {
        this.dispatchEvent(new PropertyChangeEvent("signature",
                String.valueOf(this.signature), String.valueOf(signature), this));
        this.signature = signature;
    }

    public void setStealTips(boolean stealTips) {
        this.dispatchEvent(new PropertyChangeEvent("stealTips",
                this.stealTips, stealTips, this));
        this.stealTips = stealTips;
    }

    public void setTips(boolean tips) {
        // Dispatch comes before the write, so the field holds the old flag while dispatchEvent is
        // called.
        this.dispatchEvent(new PropertyChangeEvent("tips",
                this.tips, tips, this));
        this.tips = tips;
    }
}
