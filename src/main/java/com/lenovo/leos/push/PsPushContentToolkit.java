package com.lenovo.leos.push;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Vector;

public class PsPushContentToolkit {

	private static String TAG = "PsPushContentToolkit";
	public static boolean updated = false;
	
	/**
	 * Holds the last failure cause: the HTTP status after each request, or the text after the
	 * five-character prefix of a failed ticket.
	 */
	private static String mErrorCode = null;
	private static PsPushHttpRequest mRequest = new PsPushHttpRequest(false);

	public static class tryThread implements Runnable 
	{
		private Context ctx;
		
		public tryThread(Context context) {
			ctx = context;
		}
		@Override
		public void run() 
		{
			int isLogin = PsAuthenService.getStatus(ctx);

			// 2 means the user is logged in
			if(2 == isLogin)
			{
				PsPushContentToolkit.tryTodo(ctx);

				PsLogUtil.appendMessage(ctx, TAG, "******** tryThread END ********");
			}
		}
	}
	
	public static void setPushContent(Context context, String sid, boolean onoff)
	{
		if(ContentManagerApi.addTodo(context, sid, onoff, 0))
		{	
			PsLogUtil.appendMessage(context, TAG, "setPushContent addTodo SUCCESS for sid: " + sid + " onoff:" + onoff);
			Log.d(TAG, "setPushContent addTodo SUCCESS for sid: " + sid + " onoff:" + onoff);
		}
		else
		{
			PsLogUtil.appendMessage(context, TAG, "setPushContent addTodo FAILURE for sid: " + sid + " onoff:" + onoff);
			Log.d(TAG, "setPushContent addTodo FAILURE for sid: " + sid + " onoff:" + onoff);
		}
		
		setThread st = new setThread(context, sid, onoff, 0);
		new Thread(st).start();
	}
	
	/**
	 * Same as above with a chosen type: 1 targets only the push broker, 2 only the LPS servers, 0
	 * both.
	 */
	public static void setPushContent(Context context, String sid, boolean onoff, int type)
	{
		if(ContentManagerApi.addTodo(context, sid, onoff, type))
		{	
			PsLogUtil.appendMessage(context, TAG, "setPushContent addTodo SUCCESS for sid: " + sid + " onoff:" + onoff);
			Log.d(TAG, "setPushContent addTodo SUCCESS for sid: " + sid + " onoff:" + onoff);
		}
		else
		{
			PsLogUtil.appendMessage(context, TAG, "setPushContent addTodo FAILURE for sid: " + sid + " onoff:" + onoff);
			Log.d(TAG, "setPushContent addTodo FAILURE for sid: " + sid + " onoff:" + onoff);
		}
		
		setThread st = new setThread(context, sid, onoff, type);
		new Thread(st).start();
	}
	
	public static class setThread implements Runnable 
	{
		private Context ctx;
		private String  svrID;
		private boolean onoff;
		private int mType;
		
		public setThread(Context context, String sid, boolean on_off, int type) 
		{
			ctx  = context;
			svrID = sid;
			onoff = on_off;
			mType = type;
		}
		@Override
		public void run() 
		{
			int isLogin = PsAuthenService.getStatus(ctx);
			// 2 means the user is logged in
			if(2 == isLogin)
			{
				Log.d(TAG, "##################################");
				Log.d(TAG, " ");
				Log.d(TAG, "setPushContentNative");
				Log.d(TAG, " ");
				Log.d(TAG, "##################################");
				
				boolean bSet = setPushContentNative(ctx, svrID, onoff, mType);
				if(bSet)
				{
					PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + svrID + " onoff:" + onoff);
				}
				else
				{
					PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + svrID + " onoff:" + onoff);
				
					tryThread tt = new tryThread(ctx);
					new Thread(tt).start();
				}
			}
			else
			{
				Log.d(TAG, "##################################");
				Log.d(TAG, " ");
				Log.d(TAG, "setPushContent: user offline, add todo task");
				Log.d(TAG, " ");
				Log.d(TAG, "##################################");
			}
		}
	}
	
	/**
	 * Sends one setpush GET to the psb server with a=y or a=n and the pushservice ticket, and
	 * returns true only on HTTP 200. On 401 it calls getStData again with true and retries once
	 * with the new ticket. A ticket starting with USS-0 counts as a failure, and its remainder
	 * becomes the error code.
	 */
	public static boolean setPushContentToPushBroker(Context context, String sid, boolean onoff)
	{
		boolean bRet = false;
		String serverURL = PsServerInfo.queryServerUrl(context, "psb");
		// Without a server URL no request is sent and false is returned.
		if (serverURL == null)
		{
			Log.d(TAG, "setPushContent:: get LpsServerAddress failure");
			mErrorCode = "ChenYuFan";
		}
		else
		{
			String pushst = PsAuthenService.getStData(context, "pushservice.lps.lenovo.com", false);
			if(pushst == null) {
				Log.e(TAG, "Critical Error, get ticket for pushservice failure");
			}
			else if(pushst.substring(0, 5).equals("USS-0"))
			{
				Log.d(TAG, "setPushContent::getStData failure: " + pushst.substring(5));
				mErrorCode = pushst.substring(5);
			}
			else
			{
				String url = null;
				if (onoff)
				{
					url = serverURL 
							+ "pushservice" + "/1.0/setpush?sid=" + sid
							+ "&a="+ "y" + "&lpsst=" + pushst;
				}
				else
				{
					url = serverURL 
							+ "pushservice" + "/1.0/setpush?sid=" + sid
							+ "&a="+ "n" + "&lpsst=" + pushst;
				}
				
				// the ticket is left out of the log
				Log.d(TAG, url.substring(0, url.indexOf("&lpsst=")));
				
				PsPushHttpReturn ret = mRequest.executeHttpGet(context, url);
				// The error code is overwritten by every response, so after a retry it holds the
				// second status.
				mErrorCode = String.valueOf(ret.code);
				
				if(ret.code == 200)
				{
					bRet = true;
				}
				else if(ret.code == 401)
				{
					pushst = PsAuthenService.getStData(context, "pushservice.lps.lenovo.com", true);
					if(pushst == null) {
						Log.e(TAG, "Critical Error, get ticket for pushservice failure");
					}
					else if(pushst.substring(0, 5).equals("USS-0"))
					{
						Log.d(TAG, "setPushContent::getStData failure: " + pushst.substring(5));
						mErrorCode = pushst.substring(5);
					}
					else
					{
						if (onoff)
						{
							url = serverURL 
									+ "pushservice" + "/1.0/setpush?sid=" + sid
									+ "&a="+ "y" + "&lpsst=" + pushst;
						}
						else
						{
							url = serverURL 
									+ "pushservice" + "/1.0/setpush?sid=" + sid
									+ "&a="+ "n" + "&lpsst=" + pushst;
						}
						
						ret = mRequest.executeHttpGet(context, url);
						mErrorCode = String.valueOf(ret.code);
						
						if(ret.code == 200)
						{
							bRet = true;
						}
					}
				}
			}
		}
		
        return bRet;
	}
	
	/**
	 * Tries each server URL for sid in order until one returns HTTP 200, then stores Onoff as 1 or
	 * 0 for that sid through PsPushConfData.setValue and stops. A 401 refreshes the ticket and
	 * retries the same server once, and the refreshed ticket is kept for the servers after it. Any
	 * other status moves on to the next URL.
	 */
	public static boolean setPushContentToLPS(Context context, String sid, boolean onoff)
	{
		boolean bRet = false;
		String serverURL;
		
		Vector<String> vURL = PsServerInfo.queryServerUrlV(context, sid);
		// An empty or missing list takes its error text from PsServerInfo.
		if (vURL == null || vURL.size() == 0)
		{
			mErrorCode = PsServerInfo.getLastError();
			Log.d(TAG, "setPushContent::queryServerUrl failure: " + mErrorCode);
		}
		else
		{
			String lpsst = PsAuthenService.getStData(context, "pushcontent.lps.lenovo.com", false);
			if(lpsst == null) {
				Log.e(TAG, "Critical Error, ticket == null when setPushContent");
			}
			else if(! lpsst.substring(0, 5).equals("USS-0"))
			{
				PsPushHttpReturn ret = null;
				String url = null;
				for(int i=0; i<vURL.size(); i++)
				{
					serverURL = vURL.get(i);
					
					if (onoff)
					{
						url = serverURL + "1.0/set?p=on&lpsst=" + lpsst;
					}
					else
					{
						url = serverURL + "1.0/set?p=off&lpsst=" + lpsst;
					}
		
					// the ticket is left out of the log
					Log.d(TAG, url.substring(0, url.indexOf("&lpsst=")));
							
					ret = mRequest.executeHttpGet(context, url);
					mErrorCode = String.valueOf(ret.code);
					if(ret.code == 200)
					{
						if (onoff)
						{
							PsPushConfData.setValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "1");
						}
						else
						{
							PsPushConfData.setValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
						}
						
						bRet = true;
						break;
					}
					
					if(401 == ret.code)
					{
						lpsst = PsAuthenService.getStData(context, "pushcontent.lps.lenovo.com", true);
						// A failed ticket refresh returns at once, without trying the remaining
						// servers.
						if(lpsst == null) {
							Log.e(TAG, "Critical Error, ticket == null when setPushContent");
							return false;
						}
						else if(lpsst.substring(0, 5).equals("USS-0"))
						{
							mErrorCode = lpsst.substring(5);
							
							Log.d(TAG, "setPushContent::getStData failure: " + lpsst.substring(5));
							return false;
						}
						else
						{
							if (onoff)
							{
								url = serverURL + "1.0/set?p=on&lpsst=" + lpsst;
							}
							else
							{
								url = serverURL + "1.0/set?p=off&lpsst=" + lpsst;
							}
							
							ret = mRequest.executeHttpGet(context, url);
							mErrorCode = String.valueOf(ret.code);
							if(ret.code == 200)
							{
								if (onoff)
								{
									PsPushConfData.setValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "1");
								}
								else
								{
									PsPushConfData.setValue(context, sid, PsPushConfData.CONF_APPPUSHONOFF, "0");
								}
								
								bRet = true;
								break;
							}
						}
					}
				}
				
				// ret holds the response from the last server tried; the list is non-empty here,
				// so the loop has run at least once.
				if(!bRet)
				{
					Log.d(TAG, "setPushContent::server return failure: " + ret.code);
				}
			}
			else
			{
				Log.d(TAG, "setPushContent::getStData failure: " + lpsst.substring(5));
				mErrorCode = lpsst.substring(5);
			}
		}
	
		return bRet;
	}
	
	public static synchronized boolean setPushContentNative(Context context, String sid, boolean onoff, int type)
	{
		boolean bPushBroker = false;
		boolean bLPS = false;
		boolean bRet = false;
		
		boolean bPushBroker_Save = true;
		
		switch(type){
		case 1:
			bRet = setPushContentToPushBroker(context, sid, onoff);
			if(bRet)
			{
				ContentManagerApi.removeTodo(context, sid, onoff);
				ContentManagerApi.setOnOff(context, sid, onoff);
			}
		break;
		case 2:
			bRet = setPushContentToLPS(context, sid, onoff);
			if(bRet)
			{
				ContentManagerApi.removeTodo(context, sid, onoff);
				ContentManagerApi.setOnOff(context, sid, onoff);
			}
		break;
		case 0:
			
				// bPushBroker_Save stays true while the broker step is still pending and becomes
				// false only after the broker succeeds.
				bPushBroker = setPushContentToPushBroker(context, sid, onoff);
				if(!bPushBroker)
				{
					if(onoff)
					{
						bPushBroker_Save = true;
						if(ContentManagerApi.addTodo(context, sid, onoff, 0))
						{
							updated = true;
						}
						// when switching on, a push broker failure ends here without trying LPS
						break;
					}
				}
				else
				{
					bPushBroker_Save = false;
				}
				
				bLPS = setPushContentToLPS(context, sid, onoff);
				if (bLPS)
				{
					if(bPushBroker_Save)
					{
						if(ContentManagerApi.addTodo(context, sid, onoff, 1))
						{
							updated = true;
						}
						break;
					}
					else
					{
						ContentManagerApi.removeTodo(context, sid, onoff);
						ContentManagerApi.setOnOff(context, sid, onoff);
						bRet = true;
					}
				}
				else
				{
					if(bPushBroker_Save)
					{
						if(ContentManagerApi.addTodo(context, sid, onoff, 0))
						{
							updated = true;
						}
					}
					else
					{
						if(ContentManagerApi.addTodo(context, sid, onoff, 2))
						{
							updated = true;
						}
					}
					break;
				}
		break;
		}
		return bRet;
	}
	
	/**
	 * Returns the cause recorded by the most recent request on any thread.
	 */
	public static String getLastError()
	{
		return mErrorCode;
	}

	private static void tryTodo(Context ctx)
	{
		Log.d(TAG, "tryTodo");
	
		boolean bSet       = false;
		boolean updatedAgain = false;
		
		Uri myTodoURI = Uri.parse("content://com.android.providers.ContentManager/todo");
	      
	    Cursor myTodoCursor  = ctx.getContentResolver().query(myTodoURI,  null, null, null, null);
	    if(myTodoCursor != null)
	    {
	    	// If moveToFirst returns false the table is empty and nothing is retried.
	    	if(myTodoCursor.moveToFirst())
	    	{
	    		int nCount = myTodoCursor.getCount();
	    		for(int i=0; i<nCount; i++)
	    	    {
	    			String sid   = myTodoCursor.getString(myTodoCursor.getColumnIndex("sid"));
	    			int    state = myTodoCursor.getInt(myTodoCursor.getColumnIndex("on_off"));
	    			int    type2 = myTodoCursor.getInt(myTodoCursor.getColumnIndex("type"));
	    			
	    			if(state == 0)
	    				bSet = false;
	    			else
	    				bSet = true;
	    			
	    			boolean bDone = setPushContentNative(ctx, sid, bSet, type2);
	    			
	    			if(!bDone){
						PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + bSet);
	    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " failure again");
	    				updatedAgain = true;
	    			}
	    			else
	    			{
	    				PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + bSet);
	    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " Success");
	    			}

	    			myTodoCursor.moveToNext();
	    	    }
	    	}
	    	
	    	myTodoCursor.close();
	    }
	    
	    long nAgain = 180000;//3 minutes
	    
	    if(updatedAgain || updated)
	    {	
	    	// Both flags are cleared before sleeping, so the third pass depends only on failures
	    	// or additions from here on.
	    	updatedAgain = false;
	    	updated      = false;
	    	    
	    	Log.d(TAG, "tryTodo sleep THREE minutes");
	    	PsLogUtil.appendMessage(ctx, TAG, "tryTodo sleep THREE minutes");
	    	
			try {
				// An interrupt is printed and the pass runs anyway.
				Thread.sleep(nAgain);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
			
			Log.d(TAG, "tryTodo the second time wake up");
			
			myTodoCursor  = ctx.getContentResolver().query(myTodoURI,  null, null, null, null);
		    if(myTodoCursor != null)
		    {
		    	if(myTodoCursor.moveToFirst())
		    	{
		    		int nCount = myTodoCursor.getCount();
		    		for(int i=0; i<nCount; i++)
		    	    {
		    			String sid   = myTodoCursor.getString(myTodoCursor.getColumnIndex("sid"));
		    			int    state = myTodoCursor.getInt(myTodoCursor.getColumnIndex("on_off"));
		    			int    type2 = myTodoCursor.getInt(myTodoCursor.getColumnIndex("type"));
		    			
		    			if(state == 0)
		    				bSet = false;
		    			else
		    				bSet = true;
		    			
		    			boolean bDone = setPushContentNative(ctx, sid, bSet, type2);
		    			
		    			if(!bDone){
							PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + bSet);
		    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " failure again");
		    				updatedAgain = true;
		    			}
		    			else
		    			{
		    				PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + bSet);
		    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " Success");
		    			}

		    			myTodoCursor.moveToNext();
		    	    }
		    	}
		    	
		    	myTodoCursor.close();
		    }	
	    }
	    
	    nAgain = 300000;//5 minutes
	    
	    if(updatedAgain || updated)
	    {
	    	updatedAgain = false;
	    	updated = false;

	    	Log.d(TAG, "tryTodo sleep FIVE minutes");
	    	PsLogUtil.appendMessage(ctx, TAG, "tryTodo sleep FIVE minutes");
	    	
			try {
				Thread.sleep(nAgain);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
			
			Log.d(TAG, "tryTodo the third time wake up");
			
			myTodoCursor  = ctx.getContentResolver().query(myTodoURI,  null, null, null, null);
		    if(myTodoCursor != null)
		    {
		    	if(myTodoCursor.moveToFirst())
		    	{
		    		int nCount = myTodoCursor.getCount();
		    		
		    		for(int i=0; i<nCount; i++)
		    	    {
		    			String sid   = myTodoCursor.getString(myTodoCursor.getColumnIndex("sid"));
		    			int    state = myTodoCursor.getInt(myTodoCursor.getColumnIndex("on_off"));
		    			int    type2 = myTodoCursor.getInt(myTodoCursor.getColumnIndex("type"));

		    			if(state == 0)
		    				bSet = false;
		    			else
		    				bSet = true;
		    			
		    			boolean bDone = setPushContentNative(ctx, sid, bSet, type2);
		    			
		    			if(!bDone){
							PsLogUtil.appendMessage(ctx, TAG, "setPushContent FAILURE for sid: " + sid + " set:" + bSet);
		    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " failure again");
		    				updatedAgain = true;
		    			}
		    			else
		    			{
		    				PsLogUtil.appendMessage(ctx, TAG, "setPushContent SUCCESS for sid: " + sid + " set:" + bSet);
		    				Log.d(TAG, "setPushContent: " + sid + " set " + bSet + " Success");
		    			}

		    			myTodoCursor.moveToNext();
		    	    }
		    	}
		    	
		    	myTodoCursor.close();
		    }
	    }
	    
	    // Entries still pending after the third pass stay in the table and are only logged;
	    // updated is left as it is.
	    if(updatedAgain || updated)
	    {
	    	Log.d(TAG, "TODO Task is not empty");
	    }
	}
}
