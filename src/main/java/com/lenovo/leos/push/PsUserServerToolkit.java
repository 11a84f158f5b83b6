/*
 * Obtains and caches push-service credentials: a registered account, a tgt value, and per-resource
 * st values, all kept through PsPushUserData under the "PushUser" group. registerAccount creates
 * the account when no UserName is stored. getTgtData and newTgtData call it first, then return a
 * cached tgt or request one from PsUserServerRequest. getStData and newStData check the IsLogon
 * flag and obtain a tgt through newTgtData before asking for an st. Server replies starting with
 * "USS" are passed back as error strings, and "USS-0120" triggers one tgt renewal followed by a
 * single retry.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PsUserServerToolkit {
	private static final String TAG = "RK_PUSHSDK";
	/**
	 * Runs cmd as a separate process and joins every line of its standard output with no
	 * separator, so output "a\nb" yields "ab". An IOException is logged, and whatever was read
	 * before it is returned, trimmed.
	 */
	private static String runResult(String cmd) {
		StringBuilder sb = new StringBuilder();
		String line;
		final Runtime runtime = Runtime.getRuntime();
		try {
			final Process proc = runtime.exec(cmd);
			final InputStream inputstream = proc.getInputStream();
			final InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
			final BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			while ((line = bufferedreader.readLine()) != null) {
				sb.append(line);
			}
			bufferedreader.close();
		} catch (IOException e) {
			Log.w("SerialUtil", "IOException", e);
		}
		return sb.toString().trim();
	}

	/**
	 * Returns 0 when an account is already stored or registration succeeds. Otherwise it returns
	 * the number after the fifth character of the "USS" reply, so "USS-0105" gives 105.
	 */
	public static int registerAccount(Context context) {
		int errorcode = 0;
		
		if( PsLogUtil.getDebugLevel(context) > 0 )
			Log.i(TAG,"registerAccount(): Enter register account.");

		String username = PsPushUserData.getValue(context,"PushUser","UserName");
		if(username == null || username.equalsIgnoreCase(""))
		{
			String retdata = PsUserServerRequest.registerAccount(context);
			// Replies are expected to be at least three characters long. Those starting with "USS"
			// carry an error code, and anything else carries credentials.
			if (retdata.substring(0, 3).equalsIgnoreCase("USS"))
			{
				if( PsLogUtil.getDebugLevel(context) > 0 ) 
					Log.i(TAG,"registerAccount(): Leave register account.");
				
				errorcode= Integer.valueOf(retdata.substring(5));
			}
			else
			{
				// The credential reply holds two key=value pairs joined by "&", in either order. A
				// "pid" key is stored as UserName and any other key as Password, so "pid=u1&k=p1"
				// stores u1 and p1.
				String resultarray[] = retdata.split("&");
				String query_s[] = resultarray[0].split("=");
				if(query_s[0].equalsIgnoreCase("pid"))
				{
					PsPushUserData.setValue(context,"PushUser", "UserName", query_s[1]);
				}
				else
				{
					PsPushUserData.setValue(context,"PushUser", "Password", query_s[1]);
				}
				query_s = resultarray[1].split("=");
				if(query_s[0].equalsIgnoreCase("pid"))
				{
					PsPushUserData.setValue(context,"PushUser", "UserName", query_s[1]);
				}
				else
				{
					PsPushUserData.setValue(context,"PushUser", "Password", query_s[1]);
				}
				if( PsLogUtil.getDebugLevel(context) > 0 ) 
					Log.i(TAG,"registerAccount(): Leave register account.");
			}
		}
		else
		{
			if( PsLogUtil.getDebugLevel(context) > 0 ) 
				Log.i(TAG,"registerAccount(): Leave register account.");
		}
		return errorcode;
	}

	/**
	 * Returns the stored tgt while it is fresh; otherwise it fetches a new one and caches it, or
	 * returns a "USS" error string. Callers tell success from failure only by that prefix.
	 */
	public static String getTgtData(Context context)
	{
		String retdata_str="";
		
		String username = PsPushUserData.getValue(context,"PushUser","UserName");
		if(username == null || username.equalsIgnoreCase(""))
		{
			int registerErrorCode = registerAccount(context);
			if(registerErrorCode != 0)
			{
				// Rebuilds a "USS-0" code from the number registerAccount parsed, so 105 becomes
				// "USS-0105". A three-digit code round-trips to the reply it came from.
				return "USS-0" + String.valueOf(registerErrorCode);
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getTgtData(): Enter get tgt data.");
		String tgtdata_str = PsPushUserData.getValue(context,"PushUser","TgtData");
		if(tgtdata_str != null)
		{
			String tgtdatatime_str = PsPushUserData.getValue(context,"PushUser","TgtDatatime");
			String tgtdatattl_str = PsPushUserData.getValue(context, "PushUser","TgtDatattl");
			// cached ticket counts as expired one hour before its ttl runs out
			long tgttime = Long.valueOf(tgtdatatime_str) + Long.valueOf(tgtdatattl_str) - 3600;
			Time now_time = new Time();
			now_time.setToNow();
			long nowtime = now_time.toMillis(false)/1000;
			// nowtime is in seconds to match TgtDatatime. With TgtDatatime 1000 and TgtDatattl
			// 7200 the limit is 4600, so the cached value is returned through second 4599 and
			// refetched from 4600.
			if(nowtime < tgttime)
			{
				if( PsLogUtil.getDebugLevel(context) > 0 ) 
					Log.i(TAG,"getTgtData(): cache tgtdata is valid");
				
				retdata_str = tgtdata_str;
				if( PsLogUtil.getDebugLevel(context) > 0 ) 
					Log.i(TAG,"getTgtData(): Leave get tgt data.");

				return retdata_str;
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getTgtData(): cache tgtdata is invalid");
		
		String result;
		// When no tgt is cached, a fresh one is requested; when an expired one is cached,
		// getNewTgtData is asked to renew it.
		if(tgtdata_str == null)
			result = PsUserServerRequest.getTgtData(context);
		else
			result = PsUserServerRequest.getNewTgtData(context);
		if (result.substring(0, 3).equalsIgnoreCase("USS"))
		{
			// Only "USS-0120" falls back to a full getTgtData request; other error codes are
			// returned unchanged.
			if(result.equalsIgnoreCase("USS-0120"))
			{
				result = PsUserServerRequest.getTgtData(context);
				if (result.substring(0, 3).equalsIgnoreCase("USS"))
				{
					retdata_str = result;
				}
				else
				{
					Time time = new Time();
					time.setToNow();
					// A successful reply has the form value:ttl. The value, its ttl and the
					// current time in seconds are cached together, and IsLogon is set to "1",
					// which getStData and newStData read before requesting an st.
					String resultarray[] = result.split(":");
					if (resultarray[0] != null && resultarray[1] != null) {
						PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[0]);
						PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[1]);
						PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
						PsPushUserData.setValue(context,"PushUser", "IsLogon", "1");
						retdata_str = resultarray[0];
					}
					else
					{
						retdata_str = "USS-0200";
					}
				}
			}
			else
			{
				retdata_str = result;
			}
		}
		else
		{
			// Same caching as the fallback branch above, for a reply that succeeded on the first
			// request.
			Time time = new Time();
			time.setToNow();
			String resultarray[] = result.split(":");
			if (resultarray[0] != null && resultarray[1] != null) {
				PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[0]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[1]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
				PsPushUserData.setValue(context,"PushUser", "IsLogon", "1");
				retdata_str = resultarray[0];
			}
			else
			{
				retdata_str = "USS-0200";
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getTgtData(): Leave get tgt data.");		

		return retdata_str;
	}
	
	/**
	 * Unlike getTgtData, this ignores the stored ttl and reuses the cached tgt only if it was
	 * stored within the last minute. Otherwise it requests a full getTgtData, never getNewTgtData.
	 * getStData and newStData call it when the server rejects an st request.
	 */
	public static String newTgtData(Context context)
	{
		String retdata_str="";
		
		String username = PsPushUserData.getValue(context,"PushUser","UserName");
		if(username == null || username.equalsIgnoreCase(""))
		{
			int registerErrorCode = registerAccount(context);
			if(registerErrorCode != 0)
			{
				return "USS-0" + String.valueOf(registerErrorCode);
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"newTgtData(): Enter new tgt data.");
		String tgtdata_str = PsPushUserData.getValue(context,"PushUser","TgtData");
		if(tgtdata_str != null)
		{
			try
			{
				String tgtdatatime_str = PsPushUserData.getValue(context,"PushUser","TgtDatatime");
				// A missing or non-numeric TgtDatatime makes Long.valueOf throw, which is turned
				// into "USS-0200" instead of a new request.
				long tgttime = Long.valueOf(tgtdatatime_str);
				Time now_time = new Time();
				now_time.setToNow();
				long nowtime = now_time.toMillis(false)/1000;
				// only reuse a ticket fetched within the last minute
				if(tgttime <= nowtime && nowtime <= tgttime + 60)
				{
					// A time stored at 1000 is reused while now is between 1000 and 1060
					// inclusive. A stored time later than now also forces a new request.
					if( PsLogUtil.getDebugLevel(context) > 0 ) 
						Log.i(TAG,"getTgtData(): cache tgtdata is valid");
					retdata_str = tgtdata_str;
					if( PsLogUtil.getDebugLevel(context) > 0 ) 
						Log.i(TAG,"getTgtData(): Leave get tgt data.");
					return retdata_str;
				}
			}
			catch(Exception e)
			{
				return "USS-0200";
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getTgtData(): cache tgtdata is invalid");
		
		String result = PsUserServerRequest.getTgtData(context);
		
		if (result.substring(0, 3).equalsIgnoreCase("USS"))
		{
			if(result.equalsIgnoreCase("USS-0120"))
			{
				result = PsUserServerRequest.getTgtData(context);
				if (result.substring(0, 3).equalsIgnoreCase("USS"))
				{
					retdata_str = result;
				}
				else
				{

					Time time = new Time();
					time.setToNow();
					String resultarray[] = result.split(":");
					if (resultarray[0] != null && resultarray[1] != null) {
						PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[0]);
						PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[1]);
						PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
						PsPushUserData.setValue(context,"PushUser", "IsLogon", "1");
						retdata_str = resultarray[0];
					}
					else
					{
						retdata_str = "USS-0200";
					}
				}
			}
			else
			{
				retdata_str = result;
			}
		}
		else
		{
			Time time = new Time();
			time.setToNow();
			String resultarray[] = result.split(":");
			if (resultarray[0] != null && resultarray[1] != null) {
				PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[0]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[1]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
				PsPushUserData.setValue(context,"PushUser", "IsLogon", "1");
				retdata_str = resultarray[0];
			}
			else
			{
				retdata_str = "USS-0200";
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"newTgtData(): Leave new tgt data.");

		return retdata_str;
	}
	
	/**
	 * Returns the st for resource from cache or server, or a "USS" error string. Its cache entries
	 * are keyed by the resource name plus "st", "ttl" and "time", so each resource ages on its
	 * own.
	 */
	public static String getStData(Context context,String resource)
	{
		String isLog = PsPushUserData.getValue(context,"PushUser","IsLogon");
		// IsLogon missing or "0" means no tgt has been cached through this class yet, so one is
		// obtained first and any error from that step is returned.
		if(isLog == null||Integer.valueOf(isLog)== 0)
		{
			String result = newTgtData(context);
			if (result.substring(0, 3).equalsIgnoreCase("USS"))
			{
				return result;
			}
		}
		String retdata_str = "";
		String st_str = PsPushUserData.getValue(context,"PushUser",resource + "st");
		if(st_str != null)
		{
			String sttime_str = PsPushUserData.getValue(context,"PushUser",resource + "time");
			String stttl_str = PsPushUserData.getValue(context, "PushUser",resource + "ttl");
			// Uses the same one-hour margin as the tgt cache: with time 1000 and ttl 7200 the st
			// stays valid while now is below 4600.
			long sttime = Long.valueOf(sttime_str) + Long.valueOf(stttl_str) - 3600;
			Time now_time = new Time();
			now_time.setToNow();
			long nowtime = now_time.toMillis(false)/1000;
			if(nowtime < sttime)
			{
				if( PsLogUtil.getDebugLevel(context) > 0 ) 
					Log.i(TAG,"getStData(): cache stdata is valid");
				retdata_str = st_str;
				return retdata_str;
			}
		}
		
		if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getStData(): cache stdata is invalid");
		
		String result = PsUserServerRequest.getStData(context,resource);
		if (result.substring(0, 3).equalsIgnoreCase("USS"))
		{
			if( PsLogUtil.getDebugLevel(context) > 0 ) 
				Log.i(TAG,"getStData(): Httpget stdata failure");
			// Only "USS-0120" leads to renewing the tgt through newTgtData and retrying the st
			// request once. A failed renewal returns its own error, and a second "USS" reply is
			// returned as is.
			if(result.equalsIgnoreCase("USS-0120"))
			{
				String tgtdata = newTgtData(context);
				
				if (tgtdata.substring(0, 3).equalsIgnoreCase("USS"))
				{
					retdata_str = tgtdata;
				}
				else
				{
					result = PsUserServerRequest.getStData(context,resource);
					if (result.substring(0, 3).equalsIgnoreCase("USS"))
					{
						retdata_str = result;	
					}
					else
					{
						Time time = new Time();
						time.setToNow();
						// The reply has the form st:ttl, optionally followed by :tgt:ttl. The st
						// time and any tgt time are stamped with the same second.
						String resultarray[] = result.split(":");
						PsPushUserData.setValue(context,"PushUser", resource + "st", resultarray[0]);
						PsPushUserData.setValue(context,"PushUser", resource +"ttl", resultarray[1]);
						PsPushUserData.setValue(context,"PushUser", resource + "time", String.valueOf(time.toMillis(false)/1000));
						// a four-part reply also carries a fresh tgt and its ttl
						if(resultarray.length == 4)
						{
							PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[2]);
							PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[3]);
							PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
						}
						retdata_str = resultarray[0];
					}
				}
			}
			else
			{
				retdata_str = result;
			}
		}
		else
		{	if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getStData(): Httpget stdata success");

			Time time = new Time();
			time.setToNow();
			// Same parsing as the retry branch: resultarray[0] is the st that is returned and
			// resultarray[1] its ttl.
			String resultarray[] = result.split(":");
			PsPushUserData.setValue(context,"PushUser", resource + "st", resultarray[0]);
			PsPushUserData.setValue(context,"PushUser", resource +"ttl", resultarray[1]);
			PsPushUserData.setValue(context,"PushUser", resource + "time", String.valueOf(time.toMillis(false)/1000));
			if(resultarray.length == 4)
			{
				PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[2]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[3]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
			}
			retdata_str = resultarray[0];
		}
			
		
		return retdata_str;
	}
	
	/**
	 * Same flow as getStData, but it skips the cached st and always asks the server, then caches
	 * the new st so later getStData calls can reuse it.
	 */
	public static String newStData(Context context,String resource)
	{
		String isLog = PsPushUserData.getValue(context,"PushUser","IsLogon");
		if(isLog == null||Integer.valueOf(isLog)== 0)
		{
			String result = newTgtData(context);
			if (result.substring(0, 3).equalsIgnoreCase("USS"))
			{
				return result;
			}
		}
		String retdata_str = "";
		
		String result = PsUserServerRequest.getStData(context,resource);
		if (result.substring(0, 3).equalsIgnoreCase("USS"))
		{
			if( PsLogUtil.getDebugLevel(context) > 0 ) 
				Log.i(TAG,"getStData(): Httpget stdata failure");
			if(result.equalsIgnoreCase("USS-0120"))
			{
				String tgtdata = newTgtData(context);
				
				// If renewing the ticket fails here, the method returns the "USS" code.
				retdata_str = tgtdata;
				if (!tgtdata.substring(0, 3).equalsIgnoreCase("USS"))
				{
					result = PsUserServerRequest.getStData(context,resource);
					if (result.substring(0, 3).equalsIgnoreCase("USS"))
					{
						retdata_str = result;	
					}
					else
					{
						Time time = new Time();
						time.setToNow();
						String resultarray[] = result.split(":");
						PsPushUserData.setValue(context,"PushUser", resource + "st", resultarray[0]);
						PsPushUserData.setValue(context,"PushUser", resource +"ttl", resultarray[1]);
						PsPushUserData.setValue(context,"PushUser", resource + "time", String.valueOf(time.toMillis(false)/1000));
						if(resultarray.length == 4)
						{
							PsPushUserData.setValue(context,"PushUser", "TgtData",resultarray[2]);
							PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[3]);
							PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
						}
						retdata_str = resultarray[0];
						
					}
				}
			}
			else
			{
				retdata_str = result;
			}
		}
		else
		{	
			if( PsLogUtil.getDebugLevel(context) > 0 ) 
			Log.i(TAG,"getStData(): Httpget stdata success");

			Time time = new Time();
			time.setToNow();
			String resultarray[] = result.split(":");
			PsPushUserData.setValue(context,"PushUser", resource + "st", resultarray[0]);
			PsPushUserData.setValue(context,"PushUser", resource +"ttl", resultarray[1]);
			PsPushUserData.setValue(context,"PushUser", resource + "time", String.valueOf(time.toMillis(false)/1000));
			if(resultarray.length == 4)
			{
				PsPushUserData.setValue(context,"PushUser", "TgtData", resultarray[2]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatattl", resultarray[3]);
				PsPushUserData.setValue(context,"PushUser", "TgtDatatime", String.valueOf(time.toMillis(false)/1000));
			}
			retdata_str = resultarray[0];
		}
			
		
		return retdata_str;
	}
	
	/**
	 * Refreshes the four push resources in turn through getStData and discards the results, so
	 * failures are not reported. A resource whose cached st is still fresh needs no server
	 * request.
	 */
	public static void updateStData(Context context)
	{
		getStData(context,"pushservice.push.vendor.example");
		getStData(context,"pushcontent.push.vendor.example");
		getStData(context,"pushmail.push.vendor.example");
		getStData(context,"les.push.vendor.example");
	}
}
