/*
 * Keeps push app registrations as rows of appid, appname, sid, pushtype, cmtype and reserved in
 * the pushsetting content provider. Adding a row also seeds per-sid settings through
 * PsPushConfData and, for pushtype "0", broadcasts the insert. Deleting by app name removes those
 * settings and the rows. setValue updates an existing registration or falls back to addValue.
 * Reads copy cursor columns 1 to 6 into ContentValues keyed by the same field names.
 */
package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

public class PsPushAppData {
	/**
	 * Reads address columns by position, so the provider's columns 1 to 6 must stay in the order
	 * of FIELDNAME1 to FIELDNAME6.
	 */
	private static final Uri APPDATA_URI = Uri.parse("content://com.android.provider.pushsetting/appdata");
	private static final String FIELDNAME1="appid";
	private static final String FIELDNAME2="appname";
	private static final String FIELDNAME3="sid";
	private static final String FIELDNAME4="pushtype";
	private static final String FIELDNAME5="cmtype";
	private static final String FIELDNAME6="reserved";
	private static final String INSERT_ACTION = "android.intent.action.PUSHAPP_INSERT";
	private static final String UPDATE_ACTION = "android.intent.action.PUSHAPP_UPDATE";
	/**
	 * Returns true when the provider insert yields a uri, and reserved is always stored empty.
	 * Settings are seeded only after that insert succeeds.
	 */
	public static boolean addValue(Context context,String appid, String appname,String sid, String pushtype,String cmtype) {
        ContentValues values = new ContentValues();
        values.put(FIELDNAME1, appid);
        values.put(FIELDNAME2, appname);
        values.put(FIELDNAME3, sid);
        values.put(FIELDNAME4, pushtype);
        values.put(FIELDNAME5, cmtype);
        values.put(FIELDNAME6, "");
        ContentResolver cr = context.getContentResolver();
        Uri uri = cr.insert(APPDATA_URI, values);
        if (uri != null) {
        	// pushtype "0" with cmtype "2" or "3" gets Onoff "0", PushContent "0" and PushRequire
        	// "1"; every other combination gets only Onoff "0".
        	if(pushtype.equalsIgnoreCase("0")){
        		if(cmtype.equalsIgnoreCase("1")){
        			PsPushConfData.addValue(context, sid, "Onoff", "0");
        		}else if(cmtype.equalsIgnoreCase("2")){
        			PsPushConfData.addValue(context, sid, "Onoff", "0");
        			PsPushConfData.addValue(context, sid, "PushContent", "0");
        			PsPushConfData.addValue(context, sid, "PushRequire", "1");
        		}else if(cmtype.equalsIgnoreCase("3")){
        			PsPushConfData.addValue(context, sid, "Onoff", "0");
        			PsPushConfData.addValue(context, sid, "PushContent", "0");
        			PsPushConfData.addValue(context, sid, "PushRequire", "1");
        		}else{
        			PsPushConfData.addValue(context, sid, "Onoff", "0");
        		}
        	}else{
        		PsPushConfData.addValue(context, sid, "Onoff", "0");
        	}
        	// Only pushtype "0" announces the insert, carrying sid and cmtype.
        	if(pushtype.equalsIgnoreCase("0")){
        		Intent intent = new Intent(INSERT_ACTION);
				intent.putExtra("sid", sid);
				intent.putExtra("cmtype", cmtype);
				context.sendBroadcast(intent);
        	}
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Returns false when no row has this appname or nothing was deleted.
	 */
	public static boolean delValue(Context context,String appname) {
		String whereClause = "("+FIELDNAME2+"=?)";
		String[] whereArgs = new String[]{appname};
        ContentResolver cr = context.getContentResolver();
        Cursor cs = cr.query(APPDATA_URI, null, whereClause, whereArgs, null);
		if (cs != null && cs.getCount() != 0) {
			cs.moveToFirst();
			// sid and pushtype come from the first matching row, and are read before the cursor
			// closes and the row is deleted.
			String sid      = cs.getString(3);
			String pushtype = cs.getString(4);

			cs.close();

        	// The three setting keys for the sid are removed before the rows, whether or not the
        	// later delete succeeds.
        	PsPushConfData.delValue(context, sid, "Onoff");
        	PsPushConfData.delValue(context, sid, "PushContent");
        	PsPushConfData.delValue(context, sid, "PushRequire");
			// Deletes every row with this appname, not only the first one read.
			int re = cr.delete(APPDATA_URI, whereClause, whereArgs);
            if (re > 0){
            	// Only pushtype "0" sends the uninstall broadcast with the sid.
            	if(pushtype.equalsIgnoreCase("0")){
            		Intent intent = new Intent("ContentManager.uninstall");
            		intent.putExtra("sid", sid);
            		context.sendBroadcast(intent);
            	}
                return true;
            }
		}
        return false;
    }
	
	/**
	 * Existence is checked by sid, so a new sid goes to addValue, which also seeds settings and
	 * broadcasts; an update leaves settings untouched.
	 */
	public static boolean setValue(Context context,String appid, String appname,String sid, String pushtype,String cmtype) {
        if (getValue(context,sid) != null){
        	ContentValues values = new ContentValues();
        	values.put(FIELDNAME2, appname);
        	values.put(FIELDNAME3, sid);
        	values.put(FIELDNAME4, pushtype);
        	values.put(FIELDNAME5, cmtype);
        	values.put(FIELDNAME6, "");
            String whereClause = "("+FIELDNAME1+"=?)";
            ContentResolver cr = context.getContentResolver();
            // The update matches by appid, so if the sid's row has another appid no row changes
            // and false is returned.
            int re = cr.update(APPDATA_URI, values, whereClause, new String[]{appid});
            
            if (re > 0) {
            	Intent intent = new Intent(UPDATE_ACTION);
            	intent.putExtra("appid", appid);
            	intent.putExtra("appname", appname);
            	intent.putExtra("sid", sid);
            	intent.putExtra("pushtype", pushtype);
            	intent.putExtra("cmtype", cmtype);
            	intent.putExtra("reserved", "");
            	context.sendBroadcast(intent);
                return true;
            }
            return false;
        }
        return addValue(context, appid, appname, sid, pushtype, cmtype);
    }
	
	/**
	 * Copies only the first row with this sid; null when none.
	 */
	public static ContentValues getValue(Context context,String sid) {
		String whereClause = "("+FIELDNAME3+"=?)";
        ContentResolver cr = context.getContentResolver();
        Cursor cs = cr.query(APPDATA_URI, null, whereClause, new String[]{sid}, null);
		if (cs != null && cs.getCount() != 0) {
			cs.moveToFirst();
			ContentValues values = new ContentValues();
			values.put(FIELDNAME1, cs.getString(1));
			values.put(FIELDNAME2, cs.getString(2));
			values.put(FIELDNAME3, cs.getString(3));
			values.put(FIELDNAME4, cs.getString(4));
			values.put(FIELDNAME5, cs.getString(5));
			values.put(FIELDNAME6, cs.getString(6));
			cs.close();

			return values;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns null, not an empty vector, when the table has no rows.
	 */
	public static Vector<ContentValues> getAllValue(Context context) {
		 ContentResolver cr = context.getContentResolver();
		 Cursor cs = cr.query(APPDATA_URI, null, null, null, null);
		 if(cs != null && cs.getCount() != 0) {
			 Vector<ContentValues> vector = new Vector<ContentValues>(cs.getCount());
			 for(cs.moveToFirst();!cs.isAfterLast();cs.moveToNext()) {
				 ContentValues values = new ContentValues();
				 values.put(FIELDNAME1, cs.getString(1));
				 values.put(FIELDNAME2, cs.getString(2));
				 values.put(FIELDNAME3, cs.getString(3));
				 values.put(FIELDNAME4, cs.getString(4));
				 values.put(FIELDNAME5, cs.getString(5));
				 values.put(FIELDNAME6, cs.getString(6));
				 vector.add(values);

			 }
			 cs.close();
			 return vector;
		 } else {
			 return null;
		 }
	}
}
