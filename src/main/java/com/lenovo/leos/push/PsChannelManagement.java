/*
 * Subscribes to, unsubscribes from and lists channels for a service id by calling each server URL
 * that PsServerInfo returns for that id. Every call first gets a ticket from PsAuthenService and
 * sends it as the lpsst query parameter. On HTTP 401 it fetches a new ticket and repeats the
 * request once on the same server. Servers are tried in list order until one answers 200.
 * Subscribe and unsubscribe then write the channel's state into the provider at
 * ContentManagerApi.URI_CHANNEL, while queryCategory hands the response body to ChannelList.
 * Failures store a code in a static field that callers read through getErrorCode.
 */
package com.lenovo.leos.push;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PsChannelManagement {
	/**
	 * Last failure code, shared by all three requests; it is null until a failure and is not
	 * cleared on success, so after a successful call it can still hold an earlier call's code.
	 */
	private static String ErrCode=null;
	
	public static String getErrorCode(){
		return ErrCode;
	}
	
	private static void setErrorCode(String errcode){
		ErrCode=errcode;
	}
	
	/**
	 * Returns true once any server accepts the subscription and the local channel rows are marked
	 * subscribed. Otherwise it returns false, with the code in ErrCode except when the ticket is
	 * null.
	 */
	public static boolean subscribe(Context context,String sid,String cid){
		// With no servers the call stops here and copies PsServerInfo's last error as the code.
		Vector<String> serverv=PsServerInfo.queryServerUrlV(context,sid);
		if(serverv==null || serverv.size()==0){
			setErrorCode(PsServerInfo.getLastError());
			return false;
		}

		// The first ticket request passes false; only a 401 reply leads to a second request with
		// true.
		String     st = PsAuthenService.getStData(context,"content-service.example",false);
		if(st==null){
			Log.e("PsChannelManagement","Critical Error, ticket == null when subscribe");
			return false;
		}
		// A ticket starting with "USS-0" carries an error: the text after those five characters
		// becomes the code and no request is sent.
		if(st.substring(0,5).equals("USS-0")){
			setErrorCode(st.substring(5));
			return false;
		}
		
		Integer StatusCode=0;
		// Each server is tried in order; a non-200 reply or an exception records a code and moves
		// on, so the code left after the loop is the last server's.
		for (int i = 0; i < serverv.size(); i++) {
			HttpGet httpget=null;
			HttpResponse response=null;
			try {
				HttpParams httpParameters = new BasicHttpParams();
                // 30000 ms, so each connection attempt waits up to 30 seconds.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				// The stored server URL is used as a plain prefix to "1.0/subscribe", so it must
				// already end with its path separator.
				String url=serverv.get(i)+"1.0/subscribe?cid="+cid+"&lpsst="+st;

				httpget = new HttpGet(url);
				response = httpClient.execute(httpget);
				StatusCode=response.getStatusLine().getStatusCode();
				// Each request builds its own client, so its connection manager is shut down right
				// after the status is read.
				httpClient.getConnectionManager().shutdown();

				// Success sets state "1" on the rows matching both sid and cid; an exception from
				// this update is caught below and sets "-1" like a network failure.
				if(StatusCode==200){
					ContentValues values=new ContentValues();
					values.put("state", "1");
					
					context.getContentResolver().update(ContentManagerApi.URI_CHANNEL, values, "sid=? AND cid=? ", 
										new String[]{sid,cid});

					return true;
				}else if(StatusCode==401){
					st = PsAuthenService.getStData(context, "content-service.example", true);
					if(st==null){
						Log.e("PsChannelManagement","Critical Error, ticket == null when subscribe");
						return false;
					}
					if(st.substring(0,5).equals("USS-0")){
						setErrorCode(st.substring(5));
						return false;
					}
					
					{
						HttpParams httpParameters1 = new BasicHttpParams();
		                HttpConnectionParams.setConnectionTimeout(httpParameters1, 30000);
						DefaultHttpClient httpClient1 = new DefaultHttpClient(httpParameters1);
						String url1=serverv.get(i)+"1.0/subscribe?cid="+cid+"&lpsst="+st;
		                
						HttpGet httpget1 = new HttpGet(url1);
						response = httpClient1.execute(httpget1);
						StatusCode=response.getStatusLine().getStatusCode();
						httpClient1.getConnectionManager().shutdown();
		                
						if(StatusCode==200){
								ContentValues values=new ContentValues();
								values.put("state", "1");
								
								context.getContentResolver().update(ContentManagerApi.URI_CHANNEL, values, "sid=? AND cid=? ", 
													new String[]{sid,cid});
							return true;
						}else{
							// The retry's status becomes the code and the loop goes on to the next
							// server.
							setErrorCode(StatusCode.toString());
						}
					}

				}else{
					setErrorCode(StatusCode.toString());
				}
			} catch (Exception e) {
				if(e!=null)Log.e("PsChannelManagement",e.getMessage());
				setErrorCode("-1");
			}
		}
			// Reached when every server failed.
			return false;
	}

	/**
	 * Same flow as subscribe against "1.0/unsubscribe"; on a 200 reply the matching channel rows
	 * get state "0".
	 */
	public static boolean unsubscribe(Context context,String sid,String cid){
		Vector<String> serverv=PsServerInfo.queryServerUrlV(context,sid);
		if(serverv==null || serverv.size()==0){
			setErrorCode(PsServerInfo.getLastError());
			return false;
		}
		
		String     st = PsAuthenService.getStData(context,"content-service.example",false);
		if(st==null){
			Log.e("PsChannelManagement","Critical Error, ticket == null when unsubscribe");
			return false;
		}
		if(st.substring(0,5).equals("USS-0")){
			setErrorCode(st.substring(5));
			return false;
		}	
		Integer StatusCode=0;
		for (int i = 0; i < serverv.size(); i++) {
			HttpGet httpget=null;
			HttpResponse response=null;
			try {
				HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				String url=serverv.get(i)+"1.0/unsubscribe?cid="+cid+"&lpsst="+st;

				httpget = new HttpGet(url);
				response = httpClient.execute(httpget);
				StatusCode=response.getStatusLine().getStatusCode();
				httpClient.getConnectionManager().shutdown();

				if(StatusCode==200){
					ContentValues values=new ContentValues();
					values.put("state", "0");
					
					context.getContentResolver().update(ContentManagerApi.URI_CHANNEL, values, "sid=? AND cid=? ", 
										new String[]{sid,cid});

					return true;
				}else if(StatusCode==401){
					st = PsAuthenService.getStData(context, "content-service.example", true);
					if(st==null){
						Log.e("PsChannelManagement","Critical Error, ticket == null when unsubscribe");
						return false;
					}
					if(st.substring(0,5).equals("USS-0")){
						setErrorCode(st.substring(5));
						return false;
					}
					{
						HttpParams httpParameters1 = new BasicHttpParams();
		                HttpConnectionParams.setConnectionTimeout(httpParameters1, 30000);
						DefaultHttpClient httpClient1 = new DefaultHttpClient(httpParameters1);
						String url1=serverv.get(i)+"1.0/unsubscribe?cid="+cid+"&lpsst="+st;
		                
						HttpGet httpget1 = new HttpGet(url1);
						response = httpClient1.execute(httpget1);
						StatusCode=response.getStatusLine().getStatusCode();
						httpClient1.getConnectionManager().shutdown();
		                
						if(StatusCode==200){
								ContentValues values=new ContentValues();
								values.put("state", "0");
								context.getContentResolver().update(ContentManagerApi.URI_CHANNEL, values, "sid=? AND cid=? ", 
													new String[]{sid,cid});
							return true;
						}else{
							setErrorCode(StatusCode.toString());
						}
					}
				}else{
					setErrorCode(StatusCode.toString());
				}
			} catch (Exception e) {
				if(e!=null)Log.e("PsChannelManagement",e.getMessage());
				setErrorCode("-1");
			}
		}
			return false;
	}	
	
	/**
	 * Returns what ChannelList.parseCatagory builds from the first 200 reply body, or null when no
	 * server gives one.
	 */
	public static Vector<ContentValues> queryCategory(Context context,String sid){
		Vector<String> serverv=PsServerInfo.queryServerUrlV(context,sid);
		if(serverv==null || serverv.size()==0){
			setErrorCode(PsServerInfo.getLastError());
			return null;
		}
		
		String     st = PsAuthenService.getStData(context,"content-service.example",false);
		if(st==null){
			Log.e("PsChannelManagement","Critical Error, ticket == null when queryCategory");
			return null;
		}
		// Here a "USS-0" ticket only records its code; the method carries on and sends that ticket
		// to the servers.
		if(st.substring(0,5).equals("USS-0")){
			setErrorCode(st.substring(5));
		}
		
		Integer StatusCode=0;
		for (int i = 0; i < serverv.size(); i++) {
			HttpGet httpget=null;
			HttpResponse response=null;
			try {
				HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				String url=serverv.get(i)+"1.0/querycategory?lpsst="+st;

				httpget = new HttpGet(url);
				response = httpClient.execute(httpget);
				
				// The body is read before shutdown, since shutting down the connection manager
				// closes the connection the entity streams from.
				String xmlData=(EntityUtils.toString(response.getEntity()));
				StatusCode=response.getStatusLine().getStatusCode();
				httpClient.getConnectionManager().shutdown();

				if(StatusCode==200){
					return ChannelList.parseCatagory(context,xmlData,sid);
				}else if(StatusCode==401){
					st = PsAuthenService.getStData(context, "content-service.example", true);
					if(st==null){
						Log.e("PsChannelManagement","Critical Error, ticket == null when queryCategory");
						return null;
					}
					if(st.substring(0,5).equals("USS-0")){
						setErrorCode(st.substring(5));
					}
					{
						HttpParams httpParameters1 = new BasicHttpParams();
		                HttpConnectionParams.setConnectionTimeout(httpParameters1, 30000);
						DefaultHttpClient httpClient1 = new DefaultHttpClient(httpParameters1);
						String url1=serverv.get(i)+"1.0/querycategory?lpsst="+st;
		                
						HttpGet httpget1 = new HttpGet(url1);
						response = httpClient1.execute(httpget1);
						xmlData=(EntityUtils.toString(response.getEntity()));
						StatusCode=response.getStatusLine().getStatusCode();
						httpClient1.getConnectionManager().shutdown();
		                
						if(StatusCode==200){
							return ChannelList.parseCatagory(context,xmlData,sid);

						}else{
							setErrorCode(StatusCode.toString());
						}
					}

				}else{
					setErrorCode(StatusCode.toString());
				}
			} catch (Exception e) {
				if(e!=null)Log.e("PsChannelManagement",e.getMessage());
				setErrorCode("-1");
			}
		}
		return null;
	}
		
}
