/*
 * Resolves a service's server address. queryServerUrl maps the given id through the DataCache
 * section and returns the cached URL while its TTL is still running. Otherwise it queries the
 * address service built from the stored "lds" base and device identifiers, and finally falls back
 * to the UrlData section. A successful reply is XML whose Address and TTL elements parseServerUrl
 * stores in UrlCache along with the current time. queryServerUrlV sends the same query without the
 * cache and returns every Address. The static fields mErrorCode and mRequest are shared by all
 * calls.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.text.format.Time;

import java.io.Reader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PsServerInfo {
	/**
	 * Last HTTP status as text, such as "200" or "-1", written by both query methods; it is null
	 * until a query reaches the network.
	 */
	private static String mErrorCode = null;
	/**
	 * The constructor ignores its argument and the object holds no state, so one instance serves
	 * every call.
	 */
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(false); 
	
	/**
	 * Returns the address, or null when the cache is stale or absent, no device id exists or all
	 * three tries fail, and UrlData has no entry either.
	 */
	public static String queryServerUrl(Context context, String sid)
	{
		String serviceid = null;
		// 读取数据
		serviceid = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, sid);
		// sid acts as an alias: a DataCache entry under that key replaces it. Otherwise sid itself
		// becomes the service id used for every cache key below.
		if(serviceid == null) serviceid = sid;
		
		String url = null;    			
		try{
			// 先检查缓存
			url = PsPushUserData.getValue(context, PsPushUserData.SID_URL, serviceid + "url");
			if(url != null){
				String oldtime = PsPushUserData.getValue(context, PsPushUserData.SID_URL, serviceid + "time");
				String oldttl = PsPushUserData.getValue(context, PsPushUserData.SID_URL, serviceid + "ttl");
				// Time and ttl are stored in seconds. For example, time 1000 and ttl 3600 give
				// livetime 4540, so the URL is reused while now is below 4540. A missing or
				// non-numeric value throws into the catch and falls through to a network query.
				long livetime = Long.valueOf(oldtime) + Long.valueOf(oldttl) - 60; //提前一分钟过期
				Time newtime = new Time();
				newtime.setToNow();
				// Divided by 1000 to get seconds, matching the unit of the stored time.
				long nowtime = newtime.toMillis(false) / 1000;
				if(nowtime < livetime){
					return url;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// 向服务器查询地址
		String imei = PsDeviceInfo.getDeviceId(context);
		// Without a device id no query is sent, and the UrlData fallback below is used directly.
		if(imei != null) {
			String querydb = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, "lds");
			// "addr/1.0/query" is appended directly to the stored base, so that base must end with
			// a path separator.
			String serviceURL = querydb + "addr/1.0/query?" + "sid="
								+ serviceid + "&didt=" + PsDeviceInfo.getDeviceidType(context)
								+ "&did=" + PsDeviceInfo.getDeviceId(context);
			String pid = PsPushUserData.getValue(context, PsPushUserData.SID_PUSS, PsPushUserData.CONF_USSUSERNAME);
			if(pid != null && pid.length()!=0){
				serviceURL += "&pid=" + pid;
			}
			String luid = PsPushUserData.getValue(context, PsPushUserData.SID_LUSS, PsPushUserData.CONF_USSUSERNAME);
			if(luid != null && luid.length()!=0){
				serviceURL += "&uid=" + luid;
			}
			// Up to three tries. After a non-200 reply the loop sleeps 1 s, then 2 s, with no
			// sleep after the third failure, so a total failure adds about 3 s on top of the
			// request times.
			for(int i=0; i<3; i++){
				PsPushHttpReturn httpreturn = mRequest.executeHttpGet(context, serviceURL);
				mErrorCode = String.valueOf(httpreturn.code);
				if(httpreturn.code == 200){
					// The first 200 reply ends the loop whatever the parse yields, because
					// parseServerUrl applies its own UrlData fallback.
					url = parseServerUrl(context, httpreturn.reader, serviceid);
					return url;
				}
				else{
		            if(i!=2){
		            	long slptm = 1000*(i+1);
		            	try {
		            		// An interrupt only ends the wait early, and the next try still runs.
		            		Thread.sleep(slptm);
		            	} catch (InterruptedException e) {
		            	}
		            } 
		        }
			}					
		}
		
		// Reached on a stale or missing cache when there is no device id or all tries failed; null
		// here means no address is known.
		url = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, serviceid);
		return url;
    }
	
	/**
	 * Walks the whole document, keeping the text of the last Address and the last TTL element,
	 * with names matched case-insensitively. Only when both are found are url, ttl and the current
	 * time in seconds written to UrlCache, which is what queryServerUrl's cache check reads.
	 */
	private static String parseServerUrl(Context context, Reader reader, String serviceid)
	{
		String url = null;
		String temp = null;
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(reader);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if(xpp.getName().equalsIgnoreCase("Address")){					
						url = xpp.nextText();
					}
					else if(xpp.getName().equalsIgnoreCase("TTL")){					
						temp = xpp.nextText();
					}
				}
		
				eventType = xpp.next();
			}
			if((url != null) &&(temp != null)){
				Time timenow = new Time();
				timenow.setToNow();	

				PsPushUserData.setValue(context, PsPushUserData.SID_URL, serviceid + "url", url);
				PsPushUserData.setValue(context, PsPushUserData.SID_URL, serviceid + "ttl", temp);
				PsPushUserData.setValue(context, PsPushUserData.SID_URL, serviceid + "time", String.valueOf(timenow.toMillis(false) / 1000));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// A parse error or a reply with no Address falls back to UrlData. An Address without a TTL
		// is still returned but is not cached.
		if(url == null){
			url = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, serviceid);
		}
		
		return url;
	}

	/**
	 * List form of queryServerUrl with the same alias mapping, query URL and retry timing. It
	 * never reads or writes UrlCache, so every call goes to the network when a device id exists.
	 */
	public static Vector<String> queryServerUrlV(Context context, String sid)
	{
		String serviceid = null;
		String url = null;
		Vector<String> url_v = null;

		// 读取数据
		serviceid = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, sid);
		if(serviceid == null) serviceid = sid;
    	
		// 向服务器查询地址
		String imei = PsDeviceInfo.getDeviceId(context);
		if(imei != null) {
			String querydb = PsPushUserData.getValue(context, PsPushUserData.SID_DATA, "lds");
			String serviceURL = querydb + "addr/1.0/query?" + "sid="
								+ serviceid + "&didt=" + PsDeviceInfo.getDeviceidType(context)
								+ "&did=" + PsDeviceInfo.getDeviceId(context);
			String pid = PsPushUserData.getValue(context, PsPushUserData.SID_PUSS, PsPushUserData.CONF_USSUSERNAME);
			if(pid != null && pid.length()!=0){
				serviceURL += "&pid=" + pid;
			}
			String luid = PsPushUserData.getValue(context, PsPushUserData.SID_LUSS, PsPushUserData.CONF_USSUSERNAME);
			if(luid != null && luid.length()!=0){
				serviceURL += "&uid=" + luid;
			}
			for(int i=0; i<3; i++){
				PsPushHttpReturn httpreturn = mRequest.executeHttpGet(context, serviceURL);
				mErrorCode = String.valueOf(httpreturn.code);
				if(httpreturn.code == 200){
					url_v = parseServerUrlV(context, httpreturn.reader, serviceid);
					return url_v;
				}
				else{
					if(i!=2){
		            	long slptm = 1000*(i+1);
		            	try {
		            		Thread.sleep(slptm);
		            	} catch (InterruptedException e) {
		            	}
		            }         
				}
			}							
		}
		
		// The fallback wraps the single UrlData address in a one-element vector, or returns null
		// when there is none.
		url = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, serviceid);
		if(url != null){
			url_v = new Vector<String>();
			url_v.add(url);
		}
		return url_v;
    }
	
	/**
	 * Collects every Address element's text in document order; a parse error keeps the addresses
	 * read before it. An empty result is replaced by the UrlData address, or by null if that is
	 * missing, so this method never returns an empty vector.
	 */
	private static Vector<String> parseServerUrlV(Context context, Reader reader, String serviceid)
	{
		Vector<String> urlv = new Vector<String>();
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(reader);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if(xpp.getName().equalsIgnoreCase("Address")){					
						String url = xpp.nextText();
						urlv.add(url);
					}
				}
		
				eventType = xpp.next();
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		if(urlv.isEmpty()){
			String url = PsPushUserData.getValue(context, PsPushUserData.SID_URLDATA, serviceid);
			if(url == null) urlv = null;
			else{
				urlv.add(url);
			}
		}
		
		return urlv;
	}
	
	/**
	 * Returns the status of the most recent network try by either query method, including -1 for a
	 * failed request. The value is unchanged when queryServerUrl answers from the cache.
	 */
	public static String getLastError()
	{
		return mErrorCode;
	}
	
}
