package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

/**
 * 
 * 类名： BeginSessionResponse.java<br>
 * 职责：获取配置信息
 */
public final class BeginSessionResponse extends BaseResponse {

	/**
	 * Parses the configuration reply, reading body fields only when retCode is 0. The preset
	 * command identifier is replaced by CommandID when the response carries one.
	 */
	public BeginSessionResponse() {
		commandId = 32769;
	}

	public String serverTime; // 服务器当前时间
	public String cfgVersion; // 配置版本号
	public String userId; // 用户ID
	public String helpVersion; // 帮助信息版本号
	public String versionUrl; // 最新版本的下载URL路径
	public int ifMust; // 是否必须升级
	public String keyVersion; // 密钥版本号
	public String uiVersion; // UI资源配置版本号
	public String uiChnlVersion; // UI资源差异版版本号
	
	@Override
	public final void parse(String response) throws JSONException, ResponseException {
		super.parse(response);
		// On failure the body is not read, and every body field keeps its default: null, or 0 for
		// ifMust.
		if (retCode == 0) {
			// A successful reply without a Body object counts as malformed.
			if (body == null) {
				throw new ResponseException("body is null");
			}
			// 服务器当前时间
			if (!body.isNull("ServerTime")) {
				serverTime = body.getString("ServerTime");
			}
			// 配置版本号
			if (!body.isNull("CfgVersion")) {
				cfgVersion = body.getString("CfgVersion");
			}
			// 用户ID
			if (!body.isNull("UserID")) {
				userId = body.getString("UserID");
			}
			// 帮助信息版本号
			if (!body.isNull("HelpVersion")) {
				helpVersion = body.getString("HelpVersion");
			}
			// 最新版本的下载URL路径
			if (!body.isNull("VersionURL")) {
				versionUrl = body.getString("VersionURL");
			}
			// 是否必须升级
			if (!body.isNull("IfMust")) {
				ifMust = body.getInt("IfMust");
			}
			// 密钥版本号
			if (!body.isNull("KeyVersion")) {
				keyVersion = body.getString("KeyVersion");
			}
			// UI资源配置版本号
			if (!body.isNull("UI_Version")) {
				uiVersion = body.getString("UI_Version");
			}
			// UI资源差异版版本号
			if (!body.isNull("UI_Chnl_Version")) {
				uiChnlVersion = body.getString("UI_Chnl_Version");
			}
			
			
		}
	}

	public final String getUiVersion() {
		return uiVersion;
	}

	public final String getUiChnlVersion() {
		return uiChnlVersion;
	}

	public final String getCfgVersion() {
		return cfgVersion;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getVersionUrl() {
		return versionUrl;
	}

	public final int getIfMust() {
		return ifMust;
	}
	
	public final String toString() {
		// This call must run first because it creates buffer, which the appends below extend.
		super.toString();
		buffer.append(" ServerTime:" + serverTime).append(" CfgVersion:" + cfgVersion)
				.append(" UserID:" + userId).append(" HelpVersion:" + helpVersion)
				.append(" VersionURL:" + versionUrl).append(" IfMust:" + ifMust).append(" KeyVersion:" + keyVersion)
				.append(" UI_Chnl_Version:" + uiChnlVersion).append(" UI_Version:" + uiVersion);
		return buffer.toString();
	}
}
