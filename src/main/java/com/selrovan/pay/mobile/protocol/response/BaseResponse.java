/*
 * Parses the JSON envelope that the protocol replies share: header fields at the top level and an
 * optional Body object, which subclasses read after calling parse here. A header field is
 * overwritten only when its key holds a non-null value. Absent keys keep their defaults, including
 * the command id a subclass constructor presets and a retCode of -1 that subclasses treat as
 * failure. toString leaves its text in buffer so that subclass overrides can append to it.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * 类名： BaseResponse.java<br>
 * 职责：响应数据基类
 */
public class BaseResponse implements Serializable{

	protected transient JSONObject json;
	protected transient JSONObject	 body;
	
	public transient int commandId;              //命令标识 
	public transient int msgId;                  //消息标识
	public transient int nodeType;               //服务器节点类型
	public transient String nodeId= "";          //服务器节点ID
	public transient String version= "";         //版本号
	public transient String tokenId= "";         //交易标识
	public transient String errorMsg= "";        //错误描述
	/**
	 * The only non-transient field here, so it is the one base value kept by Java serialization;
	 * it stays -1 when RetCode is absent.
	 */
	public int retCode =  -1;                    //响应码 0:执行成功 其他：执行失败
	
	public int getRetCode() { return retCode; }
	public void setRetCode(int retCode) { this.retCode = retCode; }

	protected transient StringBuffer buffer;
	public void parse(String response) throws JSONException, ParseException {
		// ResponseException is unchecked, so it needs no throws entry of its own.
		if (response == null || "".equals(response)) {
			throw new ResponseException("response is null.");
		}
		
		// The reply must be a JSON object at the top level; any other value fails this cast.
		json = (JSONObject) new JSONTokener(response).nextValue();
		if(!json.isNull("Body"))
		{
			body = json.getJSONObject("Body");
		}
		// 命令标识 
		if (!json.isNull("CommandID")) {
			commandId = json.getInt("CommandID");
		}
		// 消息标识
		if (!json.isNull("MsgID")) {
			msgId = json.getInt("MsgID");
		}
		// 服务器节点类型
		if (!json.isNull("NodeType")) {
			nodeType = json.getInt("NodeType");
		}
		// 服务器节点ID
		if (!json.isNull("NodeID")) {
			nodeId = json.getString("NodeID");
		}
		// 版本号
		if (!json.isNull("Version")) {
			version = json.getString("Version");
		}
		// 交易标识
		if (!json.isNull("TokenID")) {
			tokenId = json.getString("TokenID");
		}
		// 响应码 0:执行成功 其他：执行失败
		if (!json.isNull("RetCode")) {
			retCode = json.getInt("RetCode");
		}
		// 错误描述
		if (!json.isNull("ErrorMsg")) {
			errorMsg = json.getString("ErrorMsg");
		}

	}

	public final String getErrorMsg() {
		return errorMsg;
	}

	// getCode, getResultCode and getStatus are the RetCode under the names the callers use
	public final int getCode() {
		return retCode;
	}

	public final int getResultCode() {
		return retCode;
	}

	public final int getStatus() {
		return retCode;
	}

	// getRetMsg and getMessage are the ErrorMsg
	public final String getRetMsg() {
		return errorMsg;
	}

	public final String getMessage() {
		return errorMsg;
	}

	// the Body of the reply as text, null when there was none
	public final String getData() {
		return body == null ? null : body.toString();
	}

	public final int getCommandId() {
		return commandId;
	}
	
	public final String getTokenId() {
		return tokenId;
	}

	public String toString() {
		// A new buffer on each call stops repeated toString calls from piling up text; subclasses
		// call this first and then append.
		buffer = new StringBuffer();
		buffer.append("CommandID:" + commandId).append(" MsgID:" + msgId)
				.append(" NodeType:" + nodeType).append(" NodeID:" + nodeId).append(" Version:" + version)
				.append(" TokenID:" + tokenId).append(" RetCode:" + retCode);
		return buffer.toString();
	}
}
