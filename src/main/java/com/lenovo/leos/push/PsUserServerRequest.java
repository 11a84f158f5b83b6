/*
 * Sends the device's account and ticket requests to the server found under "uss", and reduces each
 * response to one string. Every request method follows the same path: check its inputs and stop
 * early with a "USS-" code, build the URL and form body, send it over HTTP or HTTPS through one
 * shared client, then return either the value parsed from a 200 response or a "USS-" fault code.
 * Ticket renewal and ticket lookup read TgtData from the PushUser store, and login reads UserName
 * and Password from it, so those values must be saved there before these calls.
 */
package com.lenovo.leos.push;

import android.content.Context;

import java.util.UUID;

public class PsUserServerRequest {
	/**
	 * One client, built once in the static block below, serves every request from every caller.
	 */
	private static PsPushHttpRequest mRequest;
	
	/**
	 * Each POST body below is a string of key=value pairs joined by "&", which is the format this
	 * content type describes.
	 */
	final private static String CONTENTTYPE="application/x-www-form-urlencoded";
	
	static {
		mRequest = new PsPushHttpRequest(true);
	}
	
	/**
	 * Builds a password from a random part and a digest that mixes that part with an MD5 of the
	 * device id.
	 */
	private static String getPasswd(Context context) {
		String rand_string;
		String did_string;
		String src_string;
		String [] rand;
		String didmd5_string;
		String srcmd5_string;
		
		rand =  UUID.randomUUID().toString().split("-");
		// A UUID string has 36 characters with 4 hyphens, so joining the five groups gives 32 hex
		// characters.
		rand_string = rand[0] + rand[1] + rand[2] + rand[3] + rand[4];
		did_string = PsDeviceInfo.getDeviceId(context);
		MD5PasswordEncoder encoder1 = MD5PasswordEncoder.instance();
		didmd5_string = encoder1.encode(did_string);
		// Wraps the random part in pieces of the device digest: characters 0 to 6, then the 32
		// random characters, then characters 7 to 14, for 7 + 32 + 8 = 47 characters.
		src_string = didmd5_string.substring(0,7) + rand_string + didmd5_string.subSequence(7, 15);
		MD5PasswordEncoder encoder2 = MD5PasswordEncoder.instance();
		srcmd5_string = encoder2.encode(src_string);
		
		// The random part is returned as plain text ahead of the first 16 characters of the second
		// digest, giving 32 + 16 = 48 characters.
		return rand_string + srcmd5_string.substring(0,16);
	}
	
	public static String registerAccount(Context context) {
		String url;
		String did_string = PsDeviceInfo.getDeviceId(context);
		String error_string = "USS-0200";
		// The loop runs once; each failed check uses break to jump straight to the single return
		// with its code set.
		do {
			if (did_string == null) {
				error_string = "USS-0201";
				break;
			}
			
			String password = getPasswd(context);
			if (password == null) {
				error_string = "USS-0202";
				break;
			}
			String userServer = PsServerInfo.queryServerUrl(context, "uss");
			// The device id and its type go in the query string, and the other device details go
			// in the body.
			url = userServer + "accounts/1.2/pid/new?deviceidtype=" + PsDeviceInfo.getDeviceidType(context)
					+ "&deviceid="+did_string;
			String body = "password=" + password
					+"&lang=" + PsDeviceInfo.getLanguage(context)
					+"&devicecategory=" + PsDeviceInfo.getDeviceCategory(context)
					+"&devicevendor=" + PsDeviceInfo.getDeviceVendor(context)
					+"&devicefamily=" + PsDeviceInfo.getDeviceFamily(context)
					+"&devicemodel=" + PsDeviceInfo.getDeviceModel(context)
					+"&source=" + PsDeviceInfo.getSource(context);
			// The subscriber id is added only when one is available, so the body may or may not
			// end with an imsi field.
			String imsi = PsDeviceInfo.getSubscriberId(context);
			if (imsi != null)
				body += "&imsi=" + imsi;
				
			
			PsPushHttpReturn ret;
			// The URL scheme picks the transport. Only HTTPS gets a second attempt, and only when
			// the first one returns code -1.
			if (url.startsWith("https://")) {
				ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if (ret.code == -1) //try again at most once
					ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
			else
				ret = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
			
			// On success the raw response body is returned as it is, without any parsing.
			if (ret.code == 200) {
				error_string = ret.body;
			}
			else {
				// A parsed fault is kept only if it starts with "USS". Otherwise the status code
				// is used instead, so a 500 with no fault body gives "USS-0500".
				error_string =  PsXmlDataToolkit.parseFault(context, ret.reader);
				if (error_string == null)
					error_string = "USS-0" + String.valueOf(ret.code);
				else if (!error_string.substring(0, 3).equalsIgnoreCase("USS"))
					error_string = "USS-0" + String.valueOf(ret.code);
			}
		} while (false);
		
		return error_string;
	}
	
	public static String getTgtData(Context context) {
		String url;
		String error_string;
		String did_string = PsDeviceInfo.getDeviceId(context);
		String pid_string;
		String password_string;
		PsPushHttpReturn ret;
		
		do {
			if (did_string == null) {
				error_string = "USS-0201";
				break;
			}
			
			// Both a null user name and an empty one stop the request with the same code.
			pid_string = PsPushUserData.getValue(context, "PushUser", "UserName");
			if (pid_string == null || pid_string.equalsIgnoreCase("")) {
				error_string = "USS-0202";
				break;
			}
			
			String userServer = PsServerInfo.queryServerUrl(context, "uss");
			url = userServer + "authen/1.2/tgt/pid/get" +"?pid="+pid_string;
			password_string = PsPushUserData.getValue(context, "PushUser", "Password");
			
			String body = "password=" + password_string
					+ "&source=" + PsDeviceInfo.getSource(context)
					+ "&deviceidtype=" + PsDeviceInfo.getDeviceidType(context)
					+ "&deviceid=" + did_string  
					+ "&devicecategory=" + PsDeviceInfo.getDeviceCategory(context)
					+ "&devicevendor=" + PsDeviceInfo.getDeviceVendor(context)
					+ "&devicefamily=" + PsDeviceInfo.getDeviceFamily(context)
					+ "&devicemodel=" + PsDeviceInfo.getDeviceModel(context)
					+ "&lang=" + PsDeviceInfo.getLanguage(context);
			String imsi = PsDeviceInfo.getSubscriberId(context);
			if (imsi != null)
				body += "&imsi=" + imsi;
					
			if (url.startsWith("https://")) {
				ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if (ret.code == -1) //try again at most once
					ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
			else
				ret = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		
			if ( ret.code == 200) {
				// Returns the ticket parsed from the XML reply. If nothing could be parsed,
				// "USS-0200" is returned instead, so the caller always gets a string.
				error_string = PsXmlDataToolkit.parseTgtData(ret.reader);
				if (error_string == null)
					error_string = "USS-0200";
			}
			else {
				error_string = PsXmlDataToolkit.parseFault(context, ret.reader);
				if (error_string == null)
					error_string = "USS-0" + String.valueOf(ret.code);
				else if (!error_string.substring(0, 3).equalsIgnoreCase("USS"))
					error_string = "USS-0" + String.valueOf(ret.code);
			}
		} while (false);
		
		return  error_string;

	}
	
	public static String getNewTgtData(Context context) {
		String url;
		String error_string;
		PsPushHttpReturn ret;
		
		do {
			// Renewal needs a ticket already saved in the store; without one no request is sent.
			String tgt_string = PsPushUserData.getValue(context, "PushUser", "TgtData");
			if (tgt_string == null) {
				error_string = "USS-0202";
				break;
			}
		
			
			String userServer = PsServerInfo.queryServerUrl(context, "uss");
			url = userServer + "authen/1.0/tgt/renew";
			String body = "lpstgt=" + tgt_string
					+"&source=" + PsDeviceInfo.getSource(context)
					+"&lang=" + PsDeviceInfo.getLanguage(context);
			if (url.startsWith("https://")) {
				ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if (ret.code == -1) //try again at most once
					ret =  mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
			else
				ret = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		
			if ( ret.code == 200) {
				error_string = PsXmlDataToolkit.parseNewTgtData(ret.reader);
				if (error_string == null)
					error_string = "USS-0200";
			}
			else {
				error_string = PsXmlDataToolkit.parseFault(context, ret.reader);
				if (error_string == null)
					error_string = "USS-0" + String.valueOf(ret.code);
				else if (!error_string.substring(0, 3).equalsIgnoreCase("USS"))
					error_string = "USS-0" + String.valueOf(ret.code);
			}
		} while (false);
		
		return  error_string;

	}
	
	public static String getStData(Context context, String rid) {
		String url;
		String error_string;
		PsPushHttpReturn ret;
		
		do {
			String tgt_string = PsPushUserData.getValue(context, "PushUser", "TgtData");
			if (tgt_string == null) {
				error_string = "USS-0202";
				break;
			}
		
			
			String userServer = PsServerInfo.queryServerUrl(context, "uss");
			// This request is a GET, so the stored ticket, realm, source and language all travel
			// in the query string.
			url = userServer + "authen/1.2/st/get?lpstgt=" + tgt_string
					+"&realm=" + rid
					+"&source=" + PsDeviceInfo.getSource(context)
					+"&lang=" + PsDeviceInfo.getLanguage(context);
			if (url.startsWith("https://")) {
				ret =  mRequest.executeHttpsGet(context, url);
				if (ret.code == -1) //try again at most once
					ret =  mRequest.executeHttpsGet(context, url);
			}
			else
				ret = mRequest.executeHttpGet(context, url);
			
			if ( ret.code == 200) {
				// If no service ticket is parsed from a 200 reply, the result falls back to
				// "USS-0200", as it does in the other ticket calls.
				error_string = PsXmlDataToolkit.parseSTData(ret.reader);
				if (error_string == null)
					error_string = "USS-0200";
			}
			else {
				error_string = PsXmlDataToolkit.parseFault(context, ret.reader);
				if (error_string == null)
					error_string = "USS-0" + String.valueOf(ret.code);
				else if (!error_string.substring(0, 3).equalsIgnoreCase("USS"))
					error_string = "USS-0" + String.valueOf(ret.code);
			}
		} while (false);
		
		return  error_string;

	}
	
}
