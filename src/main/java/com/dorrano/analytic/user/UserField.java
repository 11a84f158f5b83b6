package com.dorrano.analytic.user;

import org.json.JSONObject;

/**
 * One analytics record of a user: app id, event (3 login, 5 quit), uid, time and extra values.
 */
public class UserField {

	private String appId;
	private int event;
	private JSONObject jsonVar;
	private long timestamp;
	private String uId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public void setJsonVar(JSONObject jsonVar) {
		this.jsonVar = jsonVar;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}
}
