/*
 * Describes one game server entry, keyed by the owned id passed to OwnedItem: its area, address,
 * load status, login and registration flags, and client version details. Status codes are the
 * SERVER_STATUS constants, but setStatus stores any int without checking it against them. The
 * fields are plain storage with getters and setters, and getFullName and toString build display
 * text from them. The three version fields default to 1 and backStatisticAppId to an empty string,
 * while the other fields start at 0, false or null.
 */
package gameEngine;

import com.dorrano.items.owned.OwnedItem;

/**
 * Server类
 */
public class Server extends OwnedItem {

	/**
	 * These codes run from 0 to 6 and are meant for the status field; nothing here compares status
	 * with them.
	 */
	public static final int SERVER_STATUS_NOT_IN_USE = 0;
	public static final int SERVER_STATUS_GOOD = 1;
	public static final int SERVER_STATUS_LITTLE_BUSY = 2;
	public static final int SERVER_STATUS_VERY_BUSY = 3;
	public static final int SERVER_STATUS_SOVERY_BUSY = 4;
	public static final int SERVER_STATUS_NEW = 5;
	public static final int SERVER_STATUS_PUSH = 6;

	private int areaId;
	private String areaName;
	private String gameServerURL;
	private String serverId;
	private String serverName;
	private long onlineNum;
	private int status;
	private String info;
	/**
	 * isnew and push are flags kept apart from status, so they can disagree with the NEW and PUSH
	 * status codes; nothing here keeps them in step.
	 */
	private boolean isnew;
	private boolean push;
	private boolean canLogin;
	private boolean canRegister;
	/**
	 * The version fields start at 1, not 0, so an entry given no version data reports 1 for the
	 * lowest, current and latest versions.
	 */
	private int lowestClientVersion = 1;
	private int curClientVersion = 1;
	private String curClientAddress;
	private String curClientPage;
	private int latestClientVersion = 1;
	private String latestClientVersionAddress;
	private String backStatisticAppId = "";	// 默认是""
	
	public Server(String ownedId) {
		super(ownedId);
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getBackStatisticAppId() {
		return backStatisticAppId;
	}

	public boolean getCanLogin() {
		return canLogin;
	}

	public boolean getCanRegister() {
		return canRegister;
	}

	public String getCurClientAddress() {
		return curClientAddress;
	}

	public String getCurClientPage() {
		return curClientPage;
	}

	public int getCurClientVersion() {
		return curClientVersion;
	}

	/**
	 * Joins the server name and the area name in parentheses, so "S1" and "East" give "S1(East)".
	 * An unset name prints as the text null.
	 */
	public String getFullName() {
		return serverName + "(" + areaName + ")";
	}

	public String getGameServerURL() {
		return gameServerURL;
	}

	public String getInfo() {
		return info;
	}

	public boolean getIsnew() {
		return isnew;
	}

	public int getLatestClientVersion() {
		return latestClientVersion;
	}

	public String getLatestClientVersionAddress() {
		return latestClientVersionAddress;
	}

	public int getLowestClientVersion() {
		return lowestClientVersion;
	}

	/**
	 * onlineNum is a long, so callers that store the count in an int can lose large values.
	 */
	public long getOnlineNum() {
		return onlineNum;
	}

	public boolean getPush() {
		return push;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public int getStatus() {
		return status;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setBackStatisticAppId(String backStatisticAppId) {
		this.backStatisticAppId = backStatisticAppId;
	}

	public void setCanLogin(boolean canLogin) {
		this.canLogin = canLogin;
	}

	public void setCanRegister(boolean canRegister) {
		this.canRegister = canRegister;
	}

	public void setCurClientAddress(String curClientAddress) {
		this.curClientAddress = curClientAddress;
	}

	public void setCurClientPage(String curClientPage) {
		this.curClientPage = curClientPage;
	}

	public void setCurClientVersion(int curClientVersion) {
		this.curClientVersion = curClientVersion;
	}

	public void setGameServerURL(String gameServerURL) {
		this.gameServerURL = gameServerURL;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public void setLatestClientVersion(int latestClientVersion) {
		this.latestClientVersion = latestClientVersion;
	}

	public void setLatestClientVersionAddress(String latestClientVersionAddress) {
		this.latestClientVersionAddress = latestClientVersionAddress;
	}

	public void setLowestClientVersion(int lowestClientVersion) {
		this.lowestClientVersion = lowestClientVersion;
	}

	public void setOnlineNum(long onlineNum) {
		this.onlineNum = onlineNum;
	}

	public void setPush(boolean push) {
		this.push = push;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Prints all 19 fields of this class in a fixed order, starting with serverId and serverName,
	 * and null strings appear as null. It does not call the superclass toString, so the owned id
	 * is not printed.
	 */
	@Override
	public String toString() {
		return "Server [serverId=" + serverId + ", serverName=" + serverName
				+ ", areaId=" + areaId + ", areaName=" + areaName
				+ ", gameServerURL=" + gameServerURL + ", onlineNum="
				+ onlineNum + ", status=" + status + ", info=" + info
				+ ", isnew=" + isnew + ", push=" + push + ", canLogin="
				+ canLogin + ", canRegister=" + canRegister
				+ ", lowestClientVersion=" + lowestClientVersion
				+ ", curClientVersion=" + curClientVersion
				+ ", curClientAddress=" + curClientAddress
				+ ", curClientPage=" + curClientPage + ", latestClientVersion="
				+ latestClientVersion + ", latestClientVersionAddress="
				+ latestClientVersionAddress + ", backStatisticAppId="
				+ backStatisticAppId + "]";
	}

}
