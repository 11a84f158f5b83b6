package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

/**
 * Body fields are read only when retCode is 0. Otherwise, or when the body omits them, signKeySeq
 * stays 0 and the strings stay null.
 */
public final class InitResponse extends BaseResponse {
	
	public InitResponse() {
		commandId = 33537;
	}

	public int signKeySeq;
	public String servPublicKey;
	public String servModKey;
	public String versionUrl;

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		// SignKeySeq
		if (!body.isNull("SignKeySeq")) {
			signKeySeq = body.getInt("SignKeySeq");
		}
		// ServPublicKey
		if (!body.isNull("ServPublicKey")) {
			servPublicKey = body.getString("ServPublicKey");
		}
		// ServModKey
		if (!body.isNull("ServModKey")) {
			servModKey = body.getString("ServModKey");
		}
		// VersionURL
		if (!body.isNull("VersionURL")) {
			versionUrl = body.getString("VersionURL");
		}
	}
}
