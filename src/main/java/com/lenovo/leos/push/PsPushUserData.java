/*
 * Uses a content provider table of (sid, confname, confvalue) rows as a key-value store, addressed
 * by a section name and a key. getValue looks up one row and returns its value, or null if there
 * is none. setValue uses that lookup to choose between an insert through addValue and an update.
 * Both paths broadcast UPDATE_ACTION with the three fields when the provider reports a change. The
 * delete methods only report whether any row was removed and send no broadcast. The SID_ and CONF_
 * constants are the section and key names passed in by callers.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

public class PsPushUserData {
	private static final Uri USERDATA_URI = Uri.parse("content://com.android.provider.pushsetting/userdata");
	/**
	 * Column holding the section name; FIELDNAME2 holds the key and FIELDNAME3 the value.
	 */
	private static final String FIELDNAME1 = "sid";		
	private static final String FIELDNAME2 = "confname";		// fieldname
	private static final String FIELDNAME3 = "confvalue";		// fieldname
	public static final String SID_CONF = "ConfData";
	public static final String SID_DATA = "DataCache";
	public static final String SID_URL = "UrlCache";
	public static final String SID_PUSS = "PushUser";
	public static final String SID_LUSS = "LenovoUser";
	public static final String SID_URLDATA = "UrlData";
	public static final String CONF_USSUSERNAME = "UserName";
	public static final String CONF_USSPASSWORD = "Password";
	public static final String CONF_USSTGTDATA = "TgtData";
	public static final String CONF_USSACCOUNTTYPE = "AccountType";
	public static final String CONF_USSISLOGON = "IsLogon";
	
	
	public static final String CONF_USSLOGINTIME = "LoginTime";

	/**
	 * Sent after each successful insert or update, with sid, confname and confvalue extras
	 * identifying the one key that changed.
	 */
	private static final String UPDATE_ACTION = "android.intent.action.PUSHUSER_UPDATE";

	/**
	 * Inserts without checking for an existing row; setValue does that check first. Returns true
	 * and broadcasts only when the provider returns a non-null row URI.
	 */
	public static boolean addValue(Context context, String fName1, String fName2, String fName3)
	{
		boolean bret = false;
		
		ContentValues values = new ContentValues();
		values.put(FIELDNAME1, fName1);
		values.put(FIELDNAME2, fName2);
		values.put(FIELDNAME3, fName3);
		ContentResolver cr = context.getContentResolver();
		Uri uri = cr.insert(USERDATA_URI, values);
		if(uri != null){
			
			bret = true;
			Intent intent = new Intent(UPDATE_ACTION);
			intent.putExtra("sid", fName1);
			intent.putExtra("confname", fName2);
			intent.putExtra("confvalue", fName3);
			context.sendBroadcast(intent);
		}
		
		return bret;
	}
	
	/**
	 * Looks the row up first and returns false without deleting if it is absent. Otherwise it
	 * deletes by sid and confname together and reports whether at least one row was removed.
	 */
	public static boolean delValue(Context context, String fName1, String fName2)	
	{
		boolean bret = false;
		
		String oldValue = getValue(context, fName1, fName2);
		if(oldValue == null) return bret;
		
		String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";
		// String.valueOf turns a null argument into the text "null", so the selection arguments
		// never contain a null.
		String[] whereArgs = new String[] { String.valueOf(fName1), String.valueOf(fName2) };
		ContentResolver cr = context.getContentResolver();
		int count = cr.delete(USERDATA_URI, where, whereArgs);
		if(count > 0){
			
			bret = true;
		}
		
		return bret;
	}
	
	/**
	 * Removes every key under one section and returns false when nothing matched.
	 */
	public static boolean delAllValue(Context context, String fName1)	
	{
		boolean bret = false;
		
		
		String where = "(" + FIELDNAME1 + "=?)";
		String[] whereArgs = new String[] { String.valueOf(fName1) };
		ContentResolver cr = context.getContentResolver();
		int count = cr.delete(USERDATA_URI, where, whereArgs);
		if(count > 0){
			
			bret = true;
		}
		
		return bret;
	}
	
	/**
	 * Upsert: the getValue result decides between addValue and an update of confvalue for the
	 * matching sid and confname. For example, setting PushMail/IsBindedPush inserts a row on first
	 * use and updates it on later calls.
	 */
	public static boolean setValue(Context context, String fName1, String fName2, String fName3)
	{
		boolean bret = false;
		
		String oldValue = getValue(context, fName1, fName2);
		if(oldValue == null){
			bret = addValue(context, fName1, fName2, fName3);
		}
		else{
			
			ContentValues values = new ContentValues();
			values.put(FIELDNAME3, fName3);
			
			String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";
			String[] whereArgs = new String[] { String.valueOf(fName1), String.valueOf(fName2) };
			ContentResolver cr = context.getContentResolver();
			int count = cr.update(USERDATA_URI, values, where, whereArgs);
			// An update that matches no row (count 0) returns false and sends no broadcast.
			if(count > 0){
				bret = true;
				Intent intent = new Intent(UPDATE_ACTION);
				intent.putExtra("sid", fName1);
				intent.putExtra("confname", fName2);
				intent.putExtra("confvalue", fName3);
				context.sendBroadcast(intent);
			}
		}
		
		return bret;
	}
	
	/**
	 * Returns null when the query returns null, throws, or finds no row. When several rows match,
	 * only the first one's value is used.
	 */
	public static String getValue(Context context, String fName1, String fName2)
	{
		String value = null;
		Cursor cur = null;
		String where = "(" + FIELDNAME1 + "=?) AND (" + FIELDNAME2 + "=?)";
		String[] whereArgs = new String[] { String.valueOf(fName1), String.valueOf(fName2) };
		ContentResolver cr = context.getContentResolver();
		try{
			cur = cr.query(USERDATA_URI, null, where, whereArgs, null);
			if(cur == null){
				return value;
			}
		}catch(Exception e){
			e.printStackTrace();
			return value;
		}
		
		if(cur.getCount() == 0) cur.close();
		else{
			cur.moveToFirst();
			// Index 3 relies on the provider's full projection (null was passed as the projection)
			// placing confvalue at that position.
			value = cur.getString(3);
			cur.close();
		}
		
		return value;
	}
	
	/**
	 * Collects the value column of every row whose sid is PURealmid, in cursor order. Returns
	 * null, not an empty vector, when there are none or the query returns null.
	 */
	public static Vector<String> getPridValues(Context context)
	{
		Vector<String> values = null;
		Cursor cur = null;
		// The sid is written into the selection as a quoted literal, so no selection arguments are
		// passed.
		String where = "(" + FIELDNAME1 + "=\"" + "PURealmid" +"\")";
		ContentResolver cr = context.getContentResolver();
		
		cur = cr.query(USERDATA_URI, null, where, null, null);
		if(cur == null) return values;
		
		if(cur.getCount() == 0) cur.close();
		else{
			values = new Vector<String>();
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				values.add(cur.getString(3));
				cur.moveToNext();
			}
			cur.close();
		}
		
		return values;
	}
	
	/**
	 * Same as getPridValues, but for rows whose sid is LURealmid.
	 */
	public static Vector<String> getLridValues(Context context)
	{
		Vector<String> values = null;
		Cursor cur = null;
		String where = "(" + FIELDNAME1 + "=\"" + "LURealmid" +"\")";
		ContentResolver cr = context.getContentResolver();
		
		cur = cr.query(USERDATA_URI, null, where, null, null);
		if(cur == null) return values;
		
		if(cur.getCount() == 0) cur.close();
		else{
			values = new Vector<String>();
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				values.add(cur.getString(3));
				cur.moveToNext();
			}
			cur.close();
		}
		
		return values;
	}

}
