package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>请求基类：报文头（CommandID、MsgID、TokenID）加上各请求在 Body 里的字段，
 * 格式与应答相同（见 protocol.response.BaseResponse）。
 */
public class OrderQueryRequest {

	public int commandId;              //命令标识
	public int sequenceId;             //消息标识
	public String session = "";        //交易标识

	public final void setSession(String session) {
		this.session = session;
	}

	public final void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	/** Subclasses put their own fields into the Body object. */
	protected void fillBody(JSONObject body) throws JSONException {
	}

	public String buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("CommandID", commandId);
		json.put("MsgID", sequenceId);
		json.put("TokenID", session == null ? "" : session);
		JSONObject body = new JSONObject();
		fillBody(body);
		json.put("Body", body);
		return json.toString();
	}
}
