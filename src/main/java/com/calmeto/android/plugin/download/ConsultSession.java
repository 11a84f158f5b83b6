/*
 * Keeps one lazily created session shared by the download code. fetchSession posts an encrypted
 * request to the consult URL, decrypts the reply, and stores the server's publicKey and sessionId
 * with a timestamp. Callers must call setConsultUrl before ensureSession. ensureSession then
 * reuses the session for 15 minutes and fetches a new one once it is older or missing.
 * resetSession drops the current session and fetches again at once.
 */
package com.calmeto.android.plugin.download;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.calmeto.android.plugin.core.codec.CipherTextCodec;
import com.calmeto.android.plugin.crypto.DesEdeCipher;

public final class ConsultSession {

  /**
   * Equals 5. A successful consult reply starts with "data=", and these five characters are cut
   * off before the rest is decoded and decrypted.
   */
  private static final int PREFIX_LENGTH = "data=".length();

  
	// 会话ID
	private String sessionId;
	// 会话时间，超过15分钟将会话作废
	private long sessionTime = -1;
	
	// 协商URL
	private String consultUrl;
	// 服务器公钥
	private String publicKey;
	
	/**
	 * resetInstance sets this to null, so the next getInstance builds a fresh object with no URL,
	 * key or session.
	 */
	private static ConsultSession instance = null;

	/*
	 * 单例模式
	 */
	public static ConsultSession getInstance() {
		if(instance == null) {
			instance  = new ConsultSession();
		}
		return instance;
	}
	
	public static void resetInstance() {
	  instance = null;
	}
	
	private ConsultSession() {
	}

	/**
	 * Synchronized, so only one negotiation runs on a given instance at a time. Returns true only
	 * when a reply was received, decrypted, parsed, and carried rCode 0. On any other outcome the
	 * previously stored key and session are kept.
	 */
	private synchronized boolean fetchSession() {
		// 协商会话
	  byte[] codeBytes = DesEdeCipher.getInstance().encrypt("CONSULT_KEY_PLACEHOLDER_", "KEYREQUEST");
	  String dataVal = new String(CipherTextCodec.encode(codeBytes));
	  
		StringBuilder headerSb = new StringBuilder();
		// The form body is data=<URL-encoded cipher text>&version=1.1&channel=PARTNER. The cipher
		// text comes from encrypting "KEYREQUEST" with a fixed key string and encoding the bytes.
		headerSb.append("data").append("=").append(URLEncoder.encode(dataVal)).append("&").
		append("version").append("=").append("1.1").append("&").
		append("channel").append("=").append("PARTNER");
		
    
    String debugInfo = new StringBuilder().append("consult request").append(" \uFF1A ").
        append(headerSb.toString()).toString();

		
		String json = null;

		HttpResult httpResult = null;
		// Makes at most three attempts. The attempt number is also passed to post, which picks
		// connect timeouts of 5 s, 10 s and 15 s. A failed or "NO CONSULT DATA" reply waits 1, 2,
		// then 3 seconds, so three failures cost about 6 s of sleep and leave times at 4.
		int times = 1;
		for(;times < 4; times++) {
			httpResult = HttpRequester.post(consultUrl, headerSb.toString(), times);
			if(httpResult.isFailed() || httpResult.getMessage().equalsIgnoreCase("NO CONSULT DATA")) {
				try{Thread.sleep(times * 1000);}catch(Exception e){}
				continue;
			}else {
			    json = httpResult.getMessage().substring(PREFIX_LENGTH);
			  
        debugInfo = new StringBuilder().append("consult response").append(" : ")
	          .append(json).toString();
        
        // 返回的数据需要解密
	      json = new String(DesEdeCipher.getInstance().
	          decrypt("CONSULT_KEY_PLACEHOLDER_".getBytes(), CipherTextCodec.decode(json.getBytes())));
			  
	      debugInfo = new StringBuilder().append("consult response json").append(" : ")
            .append(json).toString();
	      break;
			  
			}
		}
			
		// times equal to 4 means every attempt failed. An empty decrypted string is rejected here
		// as well.
		if(times == 4 || TextUtils.isEmpty(json)) {
			return false;
		}
		boolean flag = false;
		try {
			JSONObject jsonObj = new JSONObject(json);
			int errorCode = jsonObj.getInt("rCode");
			if(errorCode == 0) {
			  publicKey =  jsonObj.getString("publicKey");
        debugInfo = new StringBuilder().append("publicKey").append(" \uFF1A ")
            .append(publicKey).toString();
			  
				sessionId = jsonObj.getString("sessionId");
				// Starts the 15-minute validity window that ensureSession checks.
				sessionTime = System.currentTimeMillis();
				
		    debugInfo = new StringBuilder().append("sessionId").append("\uFF1A ")
	          .append(sessionId).toString();
				flag = true;
			}
		} catch(Exception e) {
			e.toString();
		}
		
		return flag;
	}

	public final void setConsultUrl(String consultUrl) {
		this.consultUrl = consultUrl;
	}
	
	/**
	 * 确保有效的会话ID
	 */
	public final boolean ensureSession() {
	  // not set consult url
	  if (TextUtils.isEmpty(consultUrl)) {
	    return false;
	  }
	  // session is not setting
	  if (TextUtils.isEmpty(sessionId) || sessionTime + 1000 * 60 * 15 < System.currentTimeMillis()) {
	    return fetchSession();
	  }
	  return true;
	}

	public final String getSessionId() {
		return sessionId;
	}
	
	public final String getPublicKey() {
		return publicKey;
	}
	
	/**
	 * The result of fetchSession is discarded here, so callers learn whether it succeeded only
	 * through getSessionId.
	 */
	public final void resetSession() {
		sessionId = null;
		sessionTime = -1;
		fetchSession();
	}
}
