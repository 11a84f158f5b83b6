/*
 * Stores configuration name/value pairs in a content provider table keyed by sid and confname, and
 * announces changes with a PUSHCONF_UPDATE broadcast carrying the sid, name and value. getValue is
 * the shared lookup: delValue and setValue call it first, so deleting a missing entry returns
 * false and setting a missing entry goes to addValue, which inserts and broadcasts. setValue on an
 * existing entry updates it, then decides whether to broadcast by comparing the current time with
 * the PushService start/stop window.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

public class PsPushConfData {
	
	/**
	 * Keys for the confname column; PushStartTime and PushStopTime stored under SID_PUSH form the
	 * window that setValue checks before broadcasting.
	 */
	public static final String CONF_APPPUSHONOFF 		= "Onoff";
	public static final String CONF_APPPUSHCONTENT 		= "PushContent";
	public static final String CONF_LPSSERVERADDR 		= "LpsServerAddress";
	public static final String CONF_APPPUSHREQUIRE 		= "PushRequire";
	public static final String CONF_PUSHONOFF 		    = "PushOnoff";
	public static final String CONF_PUSHINTERNALTIME 	= "PushInternalTime";
	public static final String CONF_PUSHSTARTTIME 		= "PushStartTime";
	public static final String CONF_PUSHSTOPTIME 		= "PushStopTime";
	public static final String CONF_PUSHFILELIMIT 		= "PushFileLimit";
	public static final String SID_PUSH 				= "PushService";
	
	private static final String FIELDNAME1      = "sid";
	private static final String FIELDNAME2		= "confname";
	private static final String FIELDNAME3		= "confvalue";
	private static final String UPDATE_ACTION   = "android.intent.action.PUSHCONF_UPDATE";
	
	private static final Uri CONFDATA_URI  = Uri.parse("content://com.android.provider.pushconf/confdata");
	private static final Uri CONFDATA_URI1 = Uri.parse("content://com.android.provider.pushconf1/confdata");

	// doubles embedded quotes so the value stays inside the quoted literal
	private static String escape(String value)
	{
		// String.valueOf turns a null sid or name into the text null, so a null argument builds a
		// clause that matches that text instead of throwing here.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	/**
	 * Inserts without a prior lookup; setValue is the path that looks up first. Returns true, and
	 * broadcasts, only when the provider returns a non-null row Uri.
	 */
	public static boolean addValue(Context context, String sid, String confName, String confValue)
	{
		boolean bRet = false;
	    ContentValues contentvalues = new ContentValues();
	    contentvalues.put(FIELDNAME1, sid);
	    contentvalues.put(FIELDNAME2, confName);
	    contentvalues.put(FIELDNAME3, confValue);
	    
	    ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(CONFDATA_URI, contentvalues);
		if(uri != null)
			bRet = true;

		if(bRet)
		{
			Intent intent = new Intent(UPDATE_ACTION);
			intent.putExtra("sid", sid);
			intent.putExtra("confname", confName);
			intent.putExtra("confvalue", confValue);
			
			context.sendBroadcast(intent);
		}
		
		return bRet;
	}
	
	public static boolean delValue(Context context, String sid, String confName)
	{
		boolean bRet = false;
		
		// A missing entry returns false without calling delete; no broadcast is sent for a
		// deletion.
		String strValue = getValue(context, sid, confName);
		if(strValue != null)
		{
		    // Each value sits inside a double-quoted literal, so escape must run on each one to
		    // keep an embedded quote from closing the literal early.
		    String whereStr = "("+FIELDNAME1         + "=\""+escape(sid)+"\") AND " +
		    				  "("+FIELDNAME2 + "=\"" + escape(confName) + "\")";
		    
		    ContentResolver resolver = context.getContentResolver();
		    
			int nRet = resolver.delete(CONFDATA_URI, whereStr, null);	
			if(nRet > 0)
				bRet = true;
		}
		
		return bRet;
	}
	
	public static boolean setValue(Context context, String sid, String confName, String confValue)
	{
		boolean bRet = false;
		
		// A null lookup means there is no row, so the call becomes an insert, and addValue
		// broadcasts on any successful insert.
		String strValue = getValue(context, sid, confName);
		if(strValue == null)
		{
			bRet = addValue(context, sid, confName, confValue);
		}
		else
		{
			ContentValues contentvalues = new ContentValues();
		    contentvalues.put(FIELDNAME3, confValue);
		    
		    String whereStr = "("+FIELDNAME1         + "=\""+escape(sid)+"\") AND " +
				              "("+FIELDNAME2 + "=\"" + escape(confName) + "\")";
		    ContentResolver resolver = context.getContentResolver();
			int nRet = resolver.update(CONFDATA_URI, contentvalues, whereStr, null);
			if(nRet > 0)
				bRet = true;

			if(bRet)
			{
				String startTime = getValue(context, SID_PUSH, CONF_PUSHSTARTTIME);	
				String stopTime  = getValue(context, SID_PUSH, CONF_PUSHSTOPTIME);	
				
				// Without both times stored there is no window, so every change is broadcast.
				boolean hasWindow = startTime != null && stopTime != null;
				int start = 0;
				int stop = 0;
				if(hasWindow)
				{
					// Times must be H:M text such as 22:30, which becomes minutes since midnight
					// (22*60+30 = 1350); any other form makes Integer.valueOf throw out of
					// setValue.
					String strs[] = startTime.split(":");
					start = Integer.valueOf(strs[0])*60 + Integer.valueOf(strs[1]);
					
					strs = stopTime.split(":");
					stop = Integer.valueOf(strs[0])*60 + Integer.valueOf(strs[1]);
				}
				
				Time now = new Time();
				now.setToNow();
				int iNow = now.hour*60 + now.minute;
				
				if(sid.equalsIgnoreCase(SID_PUSH))
				{
					// Broadcast when no window is stored or when now lies inside it. A same-day
					// window such as 08:00-22:00 (480..1320) needs start<=now<=stop. When stop is
					// before start, the window wraps past midnight: 22:00-06:00 (1320..360)
					// matches 23:30 (1410 >= 1320) and 05:00 (300 <= 360). Minutes never exceed
					// 1439, so the 1500 bound never excludes a time.
					if(!hasWindow ||
					   (start <= stop && (start <= iNow && iNow <= stop)) || 
					   (stop <= start && ((start <= iNow && iNow <= 1500) || iNow <= stop)))
					{
						/* 需要马上执行推送 */
						Intent intent = new Intent(UPDATE_ACTION);
						intent.putExtra("sid", sid);
						intent.putExtra("confname", confName);
						intent.putExtra("confvalue", confValue);
						
						context.sendBroadcast(intent);
					}
					else if(confName.equalsIgnoreCase(CONF_PUSHSTARTTIME) || confName.equalsIgnoreCase(CONF_PUSHSTOPTIME))
					{
						// Reached only outside the window, where edits to the start or stop time
						// are still broadcast and other PushService changes are stored without
						// one.
						Intent intent = new Intent(UPDATE_ACTION);
						intent.putExtra("sid", sid);
						intent.putExtra("confname", confName);
						intent.putExtra("confvalue", confValue);
						
						context.sendBroadcast(intent);
					}
					
					// This check is independent of the window, so a PushOnoff change sends
					// PUSHONOFF_UPDATE in addition to any update broadcast above.
					if(confName.equalsIgnoreCase(CONF_PUSHONOFF))
					{
						Intent intent = new Intent("android.intent.action.PUSHONOFF_UPDATE");
						intent.putExtra("sid", sid);
						intent.putExtra("confname", confName);
						intent.putExtra("confvalue", confValue);
						
						context.sendBroadcast(intent);
					}
				}
				else {
					Intent intent = new Intent(UPDATE_ACTION);
					intent.putExtra("sid", sid);
					intent.putExtra("confname", confName);
					intent.putExtra("confvalue", confValue);
					
					context.sendBroadcast(intent);
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Returns null when the query gives no cursor, throws, or matches no rows. Otherwise it
	 * returns the fourth column of the first matching row. The cursor is closed in both branches.
	 */
	public static String getValue(Context context, String sid, String confName)
	{
		String strRet = null;
		Cursor cr = null;
		
		String whereStr = "("+FIELDNAME1         + "=\""+escape(sid)+"\") AND " +
				          "("+FIELDNAME2 + "=\"" + escape(confName) + "\")";
		
		ContentResolver resolver = context.getContentResolver();
		try {
			cr = resolver.query(CONFDATA_URI, null, whereStr, null, null);
			
			if(cr == null)
				return strRet;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return strRet;
		}

		if(cr.getCount() == 0)
		{
			cr.close();
		}
		else
		{
			cr.moveToFirst();
			strRet = cr.getString(3);
			cr.close();
		}
				
	    return strRet;
	}
};
