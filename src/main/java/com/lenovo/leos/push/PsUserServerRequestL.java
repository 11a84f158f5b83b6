/*
 * Wraps the account and authentication endpoints of the "uss" server as static calls. Each method
 * gets the server base URL from PsServerInfo and builds a form-encoded body from its arguments,
 * PsDeviceInfo fields and values stored through PsPushUserData. getStData is the exception: it
 * puts everything in a query string instead. Every request goes through the one shared
 * PsPushHttpRequest, and an HTTPS request whose first reply has code -1 is sent once more. Int
 * methods return 0 on HTTP 200 or a numeric fault code, while String methods return the parsed
 * payload or a "USS-" code string.
 */
package com.lenovo.leos.push;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PsUserServerRequestL {
	/**
	 * Built once by the static initializer and used by every request method; nothing reassigns it
	 * afterwards.
	 */
	private static PsPushHttpRequest mRequest = null;
	/**
	 * Every POST uses this content type, so body values that may hold reserved characters such as
	 * "&" or "=" are passed through encodeParam first.
	 */
	private static final String CONTENTTYPE = "application/x-www-form-urlencoded";
	/**
	 * Chosen as the query parameter name when the user name contains "@"; any other user name is
	 * sent under ACCOUNT_MSISDN.
	 */
	private static final String ACCOUNT_EMAIL = "email";
	private static final String ACCOUNT_MSISDN = "msisdn";
	
	static
	{
		mRequest = new PsPushHttpRequest(true);
	}
	
	/**
	 * URL-encodes one value for use in a query string or form body, using UTF-8.
	 */
	private static String encodeParam(String value)
	{
		// String.valueOf turns a null argument into the four-character text "null", so the encoder
		// always receives a non-null string.
		String text = String.valueOf(value);
		try
		{
			return URLEncoder.encode(text, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			// If UTF-8 were reported unsupported, the value is returned unencoded rather than
			// failing the request.
			return text;
		}
	}
	
	/**
	 * Registers a new account and returns 0 on HTTP 200. Otherwise it returns the number after
	 * "USS-" in the server fault, or the HTTP code when no usable fault is found.
	 */
	public static int registerAccount(Context context, String userName, String userPwd, String captchaId, String captchaValue)
	{
		int result = 0;
		String deviceid = PsDeviceInfo.getDeviceId(context);
		if(deviceid == null)
		{
			// Returned before any network call when no device id is available.
			result = 201;
		}
		else
		{
			String account = null;
			if(userName.contains("@"))
				account = ACCOUNT_EMAIL;
			else
				account = ACCOUNT_MSISDN;
			
			String USS = PsServerInfo.queryServerUrl(context, "uss");
			String url = USS + "accounts/1.2/user/new?" + account + "=" + encodeParam(userName);
			String body =
					"password="+encodeParam(userPwd)
					+"&t="+encodeParam(captchaId)
					+"&c="+encodeParam(captchaValue)
					+"&lang="+PsDeviceInfo.getLanguage(context)
                    +"&source="+PsDeviceInfo.getSource(context)
                    +"&deviceidtype="+PsDeviceInfo.getDeviceidType(context)
                    +"&deviceid="+deviceid
                    +"&devicecategory="+PsDeviceInfo.getDeviceCategory(context)
                    +"&devicevendor="+PsDeviceInfo.getDeviceVendor(context)
                    +"&devicefamily="+PsDeviceInfo.getDeviceFamily(context)
                    +"&devicemodel="+PsDeviceInfo.getDeviceModel(context);
			// The subscriber id is appended only when present, and it is appended as returned,
			// without encodeParam.
			String imsi = PsDeviceInfo.getSubscriberId(context);
			if(imsi != null)
			{
				body += "&imsi="+imsi;
			}
			PsPushHttpReturn httpRspData = null;
			// Only the HTTPS path gets a second attempt, and only when the first reply carries
			// code -1. Plain HTTP is sent exactly once, and the second HTTPS reply is used
			// whatever its code.
			if(url.startsWith("https://"))
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if(httpRspData.code == -1)
				{
					httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				}
			}
			else
			{
				httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
			}
			
			if(httpRspData.code == 200)
			{
				result = 0;
			}
			else
			{
				// Any non-200 reply is parsed as a fault document; a null result means no fault
				// code could be read, so the raw HTTP code is returned instead.
				String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
				if(resultcode == null)
				{
					result = httpRspData.code;
				}
				else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
				{
					// The first four characters are dropped and the rest is read as an int, e.g.
					// "USS-0105" becomes "0105" and then 105.
					result = Integer.valueOf(resultcode.substring(4)).intValue();
				}
				else
				{
					result = httpRspData.code;
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks a user name and password against the server and returns 0 on HTTP 200. Unlike
	 * registerAccount it needs no device id and sends only password, lang and source; failure
	 * results are mapped the same way.
	 */
	public static int getVerifyInfo(Context context, String userName, String userPwd)
	{
		int result = 0;
		String account = null;
		if(userName.contains("@"))
			account = ACCOUNT_EMAIL;
		else
			account = ACCOUNT_MSISDN;
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "accounts/1.2/v/getinfo?" + account + "=" + encodeParam(userName);
		String body =
				"password="+encodeParam(userPwd)
                +"&lang="+PsDeviceInfo.getLanguage(context)
                +"&source="+PsDeviceInfo.getSource(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
	
	/**
	 * Requests a TGT for the given credentials and returns either the parsed TGT or a "USS-"
	 * prefixed code string. A missing device id yields "USS-0201", an unparsable 200 reply yields
	 * "USS-0200", and HTTP failures yield "USS-0" plus the HTTP code.
	 */
	public static String getTgtData(Context context, String userName, String userPwd)
	{
		String result = null;
		String deviceid = PsDeviceInfo.getDeviceId(context);
		if(deviceid == null)
		{
			// The String methods report errors in the same "USS-" form that parseFault produces,
			// so callers handle one format.
			result = "USS-0201";
		}
		else
		{
			String account = null;
			String bindpid = PsPushUserData.getValue(context, "PushUser", "UserName");
			String pidpwd = PsPushUserData.getValue(context, "PushUser", "Password");
			// If either stored push credential is missing or empty,
			// PsUserServerToolkit.registerAccount is called and both are read again. Reading them
			// after that call lets any values it stored be sent in this request.
			if((bindpid == null || bindpid.equalsIgnoreCase(""))
					|| (pidpwd == null || pidpwd.equalsIgnoreCase("")))
			{
				PsUserServerToolkit.registerAccount(context);
				bindpid = PsPushUserData.getValue(context, "PushUser", "UserName");
				pidpwd = PsPushUserData.getValue(context, "PushUser", "Password");
			}
			if(userName.contains("@"))
				account = ACCOUNT_EMAIL;
			else
				account = ACCOUNT_MSISDN;
			
			String USS = PsServerInfo.queryServerUrl(context, "uss");
			String url = USS + "authen/1.2/tgt/user/get?" + account + "=" + encodeParam(userName);
			String body =
					"password="+encodeParam(userPwd)
					+"&source="+PsDeviceInfo.getSource(context)
                    +"&deviceidtype="+PsDeviceInfo.getDeviceidType(context)
                    +"&deviceid="+deviceid
                    +"&devicecategory="+PsDeviceInfo.getDeviceCategory(context)
                    +"&devicevendor="+PsDeviceInfo.getDeviceVendor(context)
                    +"&devicefamily="+PsDeviceInfo.getDeviceFamily(context)
                    +"&devicemodel="+PsDeviceInfo.getDeviceModel(context)
                    +"&lang="+PsDeviceInfo.getLanguage(context);
			// The push credentials can still be absent after the registration attempt, so each is
			// added only when non-empty. The request is still sent without them.
			if(bindpid != null && !bindpid.equalsIgnoreCase(""))
			{
				body += "&bindpid="+encodeParam(bindpid);
			}
			if(pidpwd != null && !pidpwd.equalsIgnoreCase(""))
			{
				body += "&pidpwd="+encodeParam(pidpwd);
			}
			String imsi = PsDeviceInfo.getSubscriberId(context);
			if(imsi != null)
			{
				body += "&imsi="+imsi;
			}
			PsPushHttpReturn httpRspData = null;
			if(url.startsWith("https://"))
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if(httpRspData.code == -1)
				{
					httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				}
			}
			else
			{
				httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
			}
			
			if(httpRspData.code == 200)
			{
				// A 200 reply whose TGT cannot be parsed is reported as "USS-0200", never as null.
				result = PsXmlDataToolkit.parseTgtData(httpRspData.reader);
				if(result == null)
					result = "USS-0200";
			}
			else
			{
				result = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
				if(result == null)
				{
					// With no readable fault the HTTP code is wrapped, e.g. a 500 reply becomes
					// "USS-0500".
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
				else if(!result.substring(0, 3).equalsIgnoreCase("USS"))
				{
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
			}
		}
		return result;
	}
	
/**
 * Renews the TGT stored under TgtData by posting it as lpsutgt. It returns the new TGT from
 * parseNewTgtData, "USS-0202" when no TGT is stored, or a "USS-" error string mapped as in
 * getTgtData.
 */
public static String getNewTgtData(Context context)
	{
		String result = null;
		String oldtgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		if(oldtgtData == null)
		{
			result = "USS-0202";
		}
		else
		{
			String USS = PsServerInfo.queryServerUrl(context, "uss");
			String url = USS + "authen/1.2/tgt/renew";
			String body =
					"lpsutgt="+encodeParam(oldtgtData)
					+"&source="+PsDeviceInfo.getSource(context)
					+"&lang="+PsDeviceInfo.getLanguage(context);
			PsPushHttpReturn httpRspData = null;
			if(url.startsWith("https://"))
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				if(httpRspData.code == -1)
				{
					httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
				}
			}
			else
			{
				httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
			}
			
			if(httpRspData.code == 200)
			{
				result = PsXmlDataToolkit.parseNewTgtData(httpRspData.reader);
				if(result == null)
					result = "USS-0200";
			}
			else
			{
				result = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
				if(result == null)
				{
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
				else if(!result.substring(0, 3).equalsIgnoreCase("USS"))
				{
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
			}
		}
		return result;
	}
	
	/**
	 * Exchanges the stored TGT for a service ticket for the given realm. It returns the ticket,
	 * "USS-0202" when no TGT is stored, or a "USS-" error string.
	 */
	public static String getStData(Context context, String realm)
	{
		String result = null;
		String tgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		if(tgtData == null)
		{
			result = "USS-0202";
		}
		else
		{
			String USS = PsServerInfo.queryServerUrl(context, "uss");
			// This is a GET, so the TGT, realm, source and lang all go in the query string. Only
			// the TGT and realm are encoded.
			String url = USS + "authen/1.2/st/get?"
			        +"lpsutgt="+encodeParam(tgtData)
					+"&realm="+encodeParam(realm)
					+"&source="+PsDeviceInfo.getSource(context)
                    +"&lang="+PsDeviceInfo.getLanguage(context);
			PsPushHttpReturn httpRspData = null;
			if(url.startsWith("https://"))
			{
				// The GET path keeps the same rule as the POST calls: one more HTTPS attempt on
				// code -1, none for plain HTTP.
				httpRspData = mRequest.executeHttpsGet(context, url);
				if(httpRspData.code == -1)
				{
					httpRspData = mRequest.executeHttpsGet(context, url);
				}
			}
			else
			{
				httpRspData = mRequest.executeHttpGet(context, url);
			}
			
			if(httpRspData.code == 200)
			{
				result = PsXmlDataToolkit.parseSTData(httpRspData.reader);
				if(result == null)
					result = "USS-0200";
			}
			else
			{
				result = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
				if(result == null)
				{
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
				else if(!result.substring(0, 3).equalsIgnoreCase("USS"))
				{
					result = "USS-0"+String.valueOf(httpRspData.code);
				}
			}
		}
		return result;
	}
	
	/**
	 * Changes the password of the stored account. Both the account name and its type come from
	 * PsPushUserData rather than from arguments; results map as in registerAccount.
	 */
	public static int setPasswdInfo(Context context, String oldPasswd, String newPasswd)
	{
		int result = 0;
		String account = PsPushUserData.getValue(context, "LenovoUser", "UserName");
		String accountType = PsPushUserData.getValue(context, "LenovoUser", "AccountType");
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		// The stored AccountType is used as the query parameter name, so it must already be
		// "email" or "msisdn" for the server to find the account. Only the account value is
		// encoded.
		String url = USS + "accounts/1.2/passwd/modify?" + accountType + "=" + encodeParam(account);
		String body =
				"password="+encodeParam(oldPasswd)
				+"&newpassword="+encodeParam(newPasswd)
				+"&source="+PsDeviceInfo.getSource(context)
				+"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
	
	/**
	 * Starts password recovery for the given user name, sending the captcha id and value as t and
	 * c. Returns 0 on HTTP 200 or a fault code mapped as in registerAccount.
	 */
	public static int forgetPassword(Context context, String userName, String captchaId, String captchaValue)
	{
		int result = 0;
		String account = null;
		if(userName.contains("@"))
			account = ACCOUNT_EMAIL;
		else
			account = ACCOUNT_MSISDN;
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "accounts/1.2/passwd/forgot?" + account + "=" + encodeParam(userName);
		String body =
				"t="+encodeParam(captchaId)
				+"&c="+encodeParam(captchaValue)
				+"&source="+PsDeviceInfo.getSource(context)
				+"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
	
	/**
	 * Posts the stored TGT to the client logout endpoint. Returns 0 on HTTP 200, otherwise the
	 * numeric part of a "USS-" fault or the HTTP code.
	 */
	public static int logout(Context context)
	{
		int result = 0;
		String tgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "authen/1.2/clientlogout";
		String body =
				"lpsutgt="+encodeParam(tgtData)
				+"&source="+PsDeviceInfo.getSource(context)
                +"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
	
	/**
	 * Stores a third-party access token and secret against the signed-in user, identified by the
	 * stored TGT. The userName argument is sent as uidin3rd and, unlike the other methods, does
	 * not pick an account type.
	 */
	public static int setThirdAccount(Context context, String thirdName, String userName, String screenName, String accessToken, String tokenSecret)
	{
		int result = 0;
		String tgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "authen/1.2/user3rd/settoken";
		String body =
				"lpsutgt="+encodeParam(tgtData)
				+"&thirdname="+encodeParam(thirdName)
				+"&accesstoken="+encodeParam(accessToken)
				+"&tokensecret="+encodeParam(tokenSecret)
				+"&uidin3rd="+encodeParam(userName)
				+"&screenname="+encodeParam(screenName)
				+"&source="+PsDeviceInfo.getSource(context)
                +"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
	
	/**
	 * Fetches the stored third-party token for thirdName using the stored TGT. It returns the
	 * parseTokenData result, "USS-0200" when a 200 reply cannot be parsed, or a "USS-" error
	 * string.
	 */
	public static String getThirdAccount(Context context, String thirdName)
	{
		String result = null;
		String tgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "authen/1.2/user3rd/gettoken";
		String body =
				"lpsutgt="+encodeParam(tgtData)
				+"&thirdname="+encodeParam(thirdName)
				+"&source="+PsDeviceInfo.getSource(context)
                +"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = PsXmlDataToolkit.parseTokenData(httpRspData.reader);
			if(result == null)
				result = "USS-0200";
		}
		else
		{
			result = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(result == null)
			{
				result = "USS-0"+String.valueOf(httpRspData.code);
			}
			else if(!result.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = "USS-0"+String.valueOf(httpRspData.code);
			}
		}
		return result;
	}
	
	/**
	 * Removes the third-party binding named thirdName for the user behind the stored TGT. Returns
	 * 0 on HTTP 200 or a fault code mapped as in registerAccount.
	 */
	public static int clearThirdAccount(Context context, String thirdName)
	{
		int result = 0;
		String tgtData = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
		
		String USS = PsServerInfo.queryServerUrl(context, "uss");
		String url = USS + "authen/1.2/user3rd/unbind";
		String body =
				"lpsutgt="+encodeParam(tgtData)
				+"&thirdname="+encodeParam(thirdName)
				+"&source="+PsDeviceInfo.getSource(context)
                +"&lang="+PsDeviceInfo.getLanguage(context);
		PsPushHttpReturn httpRspData = null;
		if(url.startsWith("https://"))
		{
			httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			if(httpRspData.code == -1)
			{
				httpRspData = mRequest.executeHttpsPost(context, url, body, CONTENTTYPE);
			}
		}
		else
		{
			httpRspData = mRequest.executeHttpPost(context, url, body, CONTENTTYPE);
		}
		
		if(httpRspData.code == 200)
		{
			result = 0;
		}
		else
		{
			String resultcode = PsXmlDataToolkit.parseFault(context, httpRspData.reader);
			if(resultcode == null)
			{
				result = httpRspData.code;
			}
			else if(resultcode.substring(0, 3).equalsIgnoreCase("USS"))
			{
				result = Integer.valueOf(resultcode.substring(4)).intValue();
			}
			else
			{
				result = httpRspData.code;
			}
		}
		return result;
	}
}
