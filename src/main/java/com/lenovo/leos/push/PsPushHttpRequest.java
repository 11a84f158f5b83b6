/*
 * Sends one blocking HTTP GET or POST per call and packs the status code and the fully read
 * response into a PsPushHttpReturn, and it never throws to the caller. Every method takes a
 * partial wake lock before the request and releases it afterwards. The plain-HTTP methods build a
 * fresh DefaultHttpClient with 10-second connect and read timeouts and redirects turned on, then
 * shut its connection manager down. The executeHttps methods use AndroidHttpClient and close it in
 * a finally block. On any exception the result has code -1 and an empty body and reader, or a
 * one-byte stream for the stream variant.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.PowerManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PsPushHttpRequest {
	private static final String TAG = "RK_PUSHSDK";
	/**
	 * Applied as both the connect timeout and the socket read timeout, but only in the
	 * DefaultHttpClient methods; the AndroidHttpClient methods do not set it.
	 */
	private static final int DEFAULTTIMEOUT = 10000;  			//10s
	
	/**
	 * The flag is ignored and the instance holds no state. Whether a call uses HTTP or HTTPS
	 * depends only on which execute method is called.
	 */
	public PsPushHttpRequest(boolean isHttps)
	{
		
	}
	
	/**
	 * Posts the string body with the given Content-Type header and returns the status and the
	 * whole body as text. When the debug level is above zero, the URL, the request body and the
	 * response body are all written in full to the system log. The code stays -1 if the request
	 * fails before a status is stored.
	 */
	public PsPushHttpReturn executeHttpPost(Context context, String url, String post, String contenttype)
	{		
		PsPushHttpReturn ret = new PsPushHttpReturn();
		if(PsLogUtil.getDebugLevel(context) > 0){
			Log.i(TAG, "URL: " + url);
			Log.i(TAG, "POST: " + post);
		}
		
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running while the blocking network wait is in
		// progress. It is acquired here and released only after the try/catch, so it covers both
		// success and failure.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSetting");
		wakeLock.acquire();
		
		try {        
			HttpParams httpParameters = new BasicHttpParams();        
			HttpConnectionParams.setConnectionTimeout(httpParameters, DEFAULTTIMEOUT);        
			HttpConnectionParams.setSoTimeout(httpParameters, DEFAULTTIMEOUT);     
			HttpClientParams.setRedirecting(httpParameters, true);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(url); 
			httppost.addHeader("Content-Type", contenttype);
			StringEntity reqEntity = new StringEntity(post); 
			httppost.setEntity(reqEntity); 
			HttpResponse response; 
			response = httpClient.execute(httppost); 
			int resCode = response.getStatusLine().getStatusCode(); 
			if(PsLogUtil.getDebugLevel(context) > 0){
				Log.i(TAG, "ResponseCode: " + String.valueOf(resCode));
			}
			// EntityUtils.toString reads the whole entity into memory, and it must run before the
			// connection manager is shut down on the next lines, while the content can still be
			// read.
			String result = EntityUtils.toString(response.getEntity()); 
			if(PsLogUtil.getDebugLevel(context) > 0){
				Log.i(TAG, "Responsebody: " + result);
			}
			httpClient.getConnectionManager().shutdown(); 			
			
			ret.code = resCode;
			ret.body = result;
			// The reader wraps the same text, so XML consumers such as PsServerInfo.parseServerUrl
			// can parse it without another request.
			ret.reader = new StringReader(result);
		} catch (Exception e){
			e.printStackTrace();
			// On failure callers get a non-null empty body and reader, so they can parse or
			// compare without null checks. The code keeps the constructor's -1.
			ret.body = "";
			ret.reader = new StringReader("");
		}

		wakeLock.release();
		return ret;
	}
	
	/**
	 * Same flow as executeHttpPost but sends a GET with no request body. PsServerInfo uses this
	 * for its address query and retries on any code other than 200.
	 */
	public PsPushHttpReturn executeHttpGet(Context context, String url)
	{
		PsPushHttpReturn ret = new PsPushHttpReturn();
		if(PsLogUtil.getDebugLevel(context) > 0){
			Log.i(TAG, "URL: " + url);
		}
		
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSetting");
		wakeLock.acquire();
		
		try {        
			HttpParams httpParameters = new BasicHttpParams(); 			
			HttpConnectionParams.setConnectionTimeout(httpParameters, DEFAULTTIMEOUT);        
			HttpConnectionParams.setSoTimeout(httpParameters, DEFAULTTIMEOUT);
			HttpClientParams.setRedirecting(httpParameters, true);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);			
			HttpGet httpget = new HttpGet(url);
			HttpResponse response; 
			response = httpClient.execute(httpget); 
			int resCode = response.getStatusLine().getStatusCode(); 
			if(PsLogUtil.getDebugLevel(context) > 0){
				Log.i(TAG, "ResponseCode: " + String.valueOf(resCode));
			}
			String result = EntityUtils.toString(response.getEntity());
			if(PsLogUtil.getDebugLevel(context) > 0){
				Log.i(TAG, "Responsebody: " + result);
			}
			httpClient.getConnectionManager().shutdown(); 			
			
			ret.code = resCode;
			ret.body = result;
			ret.reader = new StringReader(result);
		} catch (Exception e){
			e.printStackTrace();
			ret.body = "";
			ret.reader = new StringReader("");
		}
		
		wakeLock.release();
		return ret;
	}
	
	/**
	 * Like executeHttpGet, but reads the body as raw bytes into a ByteArrayInputStream instead of
	 * decoding it to a string; body and reader stay null. The explicit -1 matches the constructor
	 * default.
	 */
	public PsPushHttpReturn executeHttpGetInputStream(Context context, String url)
	{
		PsPushHttpReturn ret = new PsPushHttpReturn();
		ret.code = -1;
		if(PsLogUtil.getDebugLevel(context) > 0){
			Log.i(TAG, "URL: " + url);
		}
		
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSetting");
		wakeLock.acquire();
		
		try {       
			HttpParams httpParameters = new BasicHttpParams(); 			
			HttpConnectionParams.setConnectionTimeout(httpParameters, DEFAULTTIMEOUT);        
			HttpConnectionParams.setSoTimeout(httpParameters, DEFAULTTIMEOUT);
			HttpClientParams.setRedirecting(httpParameters, true);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);			
			HttpGet httpget = new HttpGet(url);
			HttpResponse response; 
			response = httpClient.execute(httpget); 
			int resCode = response.getStatusLine().getStatusCode(); 
			if(PsLogUtil.getDebugLevel(context) > 0){
				Log.i(TAG, "ResponseCode: " + String.valueOf(resCode));
			}
			// Unlike the text variants, the response body is not logged here.
			byte[] result = EntityUtils.toByteArray(response.getEntity());
			httpClient.getConnectionManager().shutdown(); 			
			
			ret.code = resCode;
			ret.stream = new ByteArrayInputStream(result);
		} catch (Exception e){
			e.printStackTrace();
			// On failure the stream holds a single byte rather than being null or empty, so
			// callers must check code before trusting its contents.
			byte[] result = new byte[1];
			ret.stream = new ByteArrayInputStream(result);
		}
		
		wakeLock.release();
		return ret;
	}
	
    /**
     * HTTPS POST through AndroidHttpClient with a fixed user-agent string. No timeouts or redirect
     * policy are set here. The client is closed in finally on both success and failure, while the
     * wake lock is released after that.
     */
    public PsPushHttpReturn executeHttpsPost(Context ctx, String url, String body, String contentType) {    	
    	PsPushHttpReturn ret = new PsPushHttpReturn();
		if(PsLogUtil.getDebugLevel(ctx) > 0){
			Log.i(TAG, "URL: " + url);
			Log.i(TAG, "POST: " + body);
		}
		
		PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		// Same kind of wake lock as the plain methods, under a different tag.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSDK");
		wakeLock.acquire();
    	
		AndroidHttpClient client = null;	
        try {
        	client  = AndroidHttpClient.newInstance("Android-Push/0.1");
        	HttpPost httppost = new HttpPost(url); 
			httppost.addHeader("Content-Type", contentType);
			StringEntity reqEntity = new StringEntity(body); 
			httppost.setEntity(reqEntity); 
			
			HttpResponse response = client.execute(httppost);
			
				int resCode = response.getStatusLine().getStatusCode();
				String result = EntityUtils.toString(response.getEntity()); 
				ret.code = resCode;
				ret.body = result;
				ret.reader = new StringReader(result);
				
				if(PsLogUtil.getDebugLevel(ctx) > 0){
					Log.i(TAG, "ResponseCode: " + String.valueOf(resCode));
				}
				if(PsLogUtil.getDebugLevel(ctx) > 0){
					Log.i(TAG, "Responsebody: " + result);
				}
        } catch (Exception e) {
            e.printStackTrace();
            // Resets code to -1 even if a status was already stored at the top of the try before a
            // later step threw.
            ret.code = -1;
            ret.body = "";
            ret.reader = new StringReader("");
        } finally {
            // client is null only when newInstance itself threw; otherwise it is closed whether or
            // not the request succeeded.
            if (client != null) {
                client.close();
            }
        }
    
		wakeLock.release();
        return ret;
    }
    
    /**
     * GET counterpart of executeHttpsPost, with the same client, user agent, failure values and
     * close-in-finally handling.
     */
    public PsPushHttpReturn executeHttpsGet(Context ctx, String url) {    	
    	PsPushHttpReturn ret = new PsPushHttpReturn();
		if(PsLogUtil.getDebugLevel(ctx) > 0){
			Log.i(TAG, "URL: " + url);
		}
		
		PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushSDK");
		wakeLock.acquire();
		
		AndroidHttpClient client = null;
		
        try {
        	client  = AndroidHttpClient.newInstance("Android-Push/0.1");
			HttpGet httpget = new HttpGet(url);
        	HttpResponse response = client.execute(httpget);        	  	       
        	  	
				int resCode = response.getStatusLine().getStatusCode();
				String result = EntityUtils.toString(response.getEntity());
				ret.code = resCode;
				ret.body = result;
				ret.reader = new StringReader(result);
				
				if(PsLogUtil.getDebugLevel(ctx) > 0){
					Log.i(TAG, "ResponseCode: " + String.valueOf(resCode));
				}
				if(PsLogUtil.getDebugLevel(ctx) > 0){
					Log.i(TAG, "Responsebody: " + result);
				}
        } catch (Exception e) {
            e.printStackTrace();
            ret.code = -1;
            ret.body = "";
            ret.reader = new StringReader("");
        } finally {
            if (client != null) {
                client.close();
            }
        }
        
		wakeLock.release();
        return ret;
    }
}
