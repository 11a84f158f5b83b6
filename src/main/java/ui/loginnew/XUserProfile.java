/*
 * A plain model of a user's login profile: platform credentials, login-day counters, channel, last
 * login time and role data. Each field has a getter and setter, with no checks or derived values.
 */
package ui.loginnew;

import com.dorrano.core.ModelBase;
import com.dorrano.items.owned.ItemsCollection;

/**
 * 用户资料Profile.
 * 
 */
public class XUserProfile extends ModelBase {
	protected String platformUid = null; // 通行证UID

	protected String platformSid = null; // 通行证SID

	protected int continueDays = 0; // 连续登陆天数

	protected int LoginDays = 0; // 登陆天数

	protected String ChannelId = null; // 渠道ID

	protected long lastLoginTime = 0; // 最后登陆时间

	protected int roleNum = 0; // 用户角色数

	/**
	 * Starts as an empty collection while roles starts null; setRoleInfos may replace it with
	 * null.
	 */
	protected ItemsCollection<RoleInfo> roleInfos = new ItemsCollection<RoleInfo>(); // 角色信息

	/**
	 * Nothing here keeps roles, roleNum and roleInfos consistent with each other.
	 */
	protected String[][] roles = null;

	/**
	 * The create argument is ignored, so every field keeps its declared default.
	 */
	public XUserProfile(Boolean create) {
	}

	public String getChannelId() {
		return ChannelId;
	}

	public int getContinueDays() {
		return continueDays;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public int getLoginDays() {
		return LoginDays;
	}

	public String getPlatformSid() {
		return platformSid;
	}

	public String getPlatformUid() {
		return platformUid;
	}

	/**
	 * Returns the stored collection itself, so a caller's changes show up in this profile.
	 */
	public ItemsCollection<RoleInfo> getRoleInfos() {
		return roleInfos;
	}

	public int getRoleNum() {
		return roleNum;
	}

	/**
	 * Returns the stored array reference, not a copy, so callers share it.
	 */
	public String[][] getRoles() {
		return roles;
	}

	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public void setContinueDays(int continueDays) {
		this.continueDays = continueDays;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLoginDays(int loginDays) {
		LoginDays = loginDays;
	}

	public void setPlatformSid(String platformSid) {
		this.platformSid = platformSid;
	}

	public void setPlatformUid(String platformUid) {
		this.platformUid = platformUid;
	}

	public void setRoleInfos(ItemsCollection<RoleInfo> roleInfos) {
		this.roleInfos = roleInfos;
	}

	public void setRoleNum(int roleNum) {
		this.roleNum = roleNum;
	}

	public void setRoles(String[][] roles) {
		this.roles = roles;
	}

	/**
	 * Leaves out roleInfos and roles, and prints null string fields as "null".
	 */
	@Override
	public String toString() {
		return "XUserProfile [platformUid=" + platformUid + ", platformSid=" + platformSid + ", continueDays=" + continueDays + ", LoginDays="
				+ LoginDays + ", ChannelId=" + ChannelId + ", lastLoginTime=" + lastLoginTime + ", roleNum=" + roleNum + "]";
	}

}
