/*
 * Holds a platform user's profile as plain fields with getters and setters that store and return
 * values unchanged, with no checks. Entries are keyed by the owned id passed to OwnedItem.
 */
package gameEngine;

import com.dorrano.items.owned.OwnedItem;

public class PlatformUserInfo extends OwnedItem {
	/**
	 * Until a setter runs, numeric fields read 0 and text fields read null.
	 */
	protected int age = 0;
	protected String city = null;
	protected String constellation = null;
	protected int faceID = 0;
	protected int gender = 0;
	protected String nickName = null;
	protected String platformUid = null;
	protected int SQQLevel = 0;
	protected String signature = null;

	/**
	 * ownedId goes straight to the OwnedItem constructor; no field here is filled from it.
	 */
	public PlatformUserInfo(String ownedId) {
		super(ownedId);
	}

	public int getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}

	public String getConstellation() {
		return constellation;
	}

	public int getFaceID() {
		return faceID;
	}

	public int getGender() {
		return gender;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPlatformUid() {
		return platformUid;
	}

	public int getSQQLevel() {
		return SQQLevel;
	}

	public String getSignature() {
		return signature;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setFaceID(int faceID) {
		this.faceID = faceID;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * The parameter is called name, but the value is stored in nickName.
	 */
	public void setNickName(String name) {
		this.nickName = name;
	}

	public void setPlatformUid(String platformUid) {
		this.platformUid = platformUid;
	}

	public void setSQQLevel(int SQQLevel) {
		this.SQQLevel = SQQLevel;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
