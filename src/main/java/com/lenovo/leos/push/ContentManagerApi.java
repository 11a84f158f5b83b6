package com.lenovo.leos.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ContentManagerApi {
	public final static String ACTION_REFRESH = "ContentManager.refresh";
	public final static String ACTION_CANCEL = "ContentManager.cancel";
	public final static String ACTION_DELETE = "ContentManager.delete";
	public final static String ACTION_CHANNEL = "ContentManager.channel";
	public final static String ACTION_DELETE_CHANNEL = "ContentManager.delete.channel";
	public final static String ACTION_FIRST_REFRESH = "ContentManager.first.refresh";
	public final static String ACTION_UNINSTALL = "ContentManager.uninstall";

	/**
	 * Column names used both as ContentValues keys and as projection entries. DB_SID, DB_CID,
	 * DB_NAME, DB_STATE and DB_INDICATOR equal the keys ChannelList writes into channel rows, so
	 * renaming one here without matching it there would split the two.
	 */
	public final static String DB_INDEX = "id";
	public final static String DB_STATUS = "read_status";
	public final static String DB_TITLE = "title";
	public final static String DB_AUTHOR = "author";
	public final static String DB_CATEGORY = "category";
	public final static String DB_DESCRIPTION = "description";
	public final static String DB_LINK = "link";
	public final static String DB_GUID = "guid";
	public final static String DB_TYPE = "type";
	public final static String DB_DATE = "pub_date";
	public final static String DB_EXTENSION = "extension";
	public final static String DB_DURATION = "duration";
	public final static String DB_SIZE = "size";
	public final static String DB_ALBUM = "album";
	public final static String DB_ICON = "icon_path";
	public final static String DB_URL = "url";
	public final static String DB_PATH = "path";
	public final static String DB_REMARK = "remark";
	public final static String DB_DOWNLOADABLE = "downloadable";
	public final static String DB_DOWNLOADED = "downloaded";

	public final static String DB_ICON_URL = "iconurl";
	public final static String DB_ICON_DOWNLOADED = "icon_downloaded";
	public final static String DB_ICON_DOWN_COUNT = "icon_down_count";
	public final static String DB_HTML_SAVE_PATH = "html_path";
	public final static String DB_PACKAGE = "package";
	public final static String DB_ID = "_id";
	public final static String DB_SID = "sid";
	public final static String DB_TIME = "time";
	public final static String DB_CID = "cid";
	public final static String DB_NAME = "name";
	public final static String DB_INDICATOR = "indicator";
	public final static String DB_STATE = "state";

	public final static int DOWNLOADING = 1;
	public final static int DOWNLOAD_COMPLETE = 2;
	public final static int DOWNLOAD_NON = 0;
	public final static int DOWNLOAD_FAILURE = 3;
	public final static int PARSER_TYPE_CONTENT = 1;
	public final static int PARSER_TYPE_CHANNEL = 2;
	public final static int PARSER_TYPE_PUSH = 5;
	public final static int PARSER_TYPE_FIRST_REFRESH = 6;
	public final static int PARSER_TYPE_CHECK_HISTORY = 7;
	public final static int DOWNLOAD_TYPE_ITEM_ICON = 3;
	public final static int DOWNLOAD_TYPE_CHANNEL_ICON = 4;
	public final static int MEDIA_TYPE_NEWS = 1;
	public final static int MEDIA_TYPE_AUDIO = 2;
	public final static int MEDIA_TYPE_VIDEO = 3;
	public final static int MEDIA_TYPE_GAME = 4;
	public final static int MEDIA_TYPE_MAGAZINE = 5;

	public final static String DB_PUB_PRICE = "pub_price";
	public final static String DB_PUB_APPNAME = "pub_appname";
	public final static String DB_PUB_PROVIDER = "pub_provider";
	public final static String DB_PUB_SN = "pub_sn";
	public final static String DB_PUB_STATUS = "pub_status";
	public final static String DB_TI = "ti";

	/**
	 * The helper methods below repeat this authority as a string literal rather than reading this
	 * constant, so changing AUTHORITY alone does not move them.
	 */
	public final static String AUTHORITY = "com.android.providers.ContentManager";
	public final static Uri URI_SOHU_NEWS = Uri
			.parse("content://com.android.providers.ContentManager/rcntn01");
	public final static Uri URI_SINA_NEWS = Uri
			.parse("content://com.android.providers.ContentManager/rcntn02");
	public final static Uri URI_163_NEWS = Uri
			.parse("content://com.android.providers.ContentManager/rcntn03");
	public final static Uri URI_SINA_AUDIO = Uri
			.parse("content://com.android.providers.ContentManager/rcnta01");
	/**
	 * Same URI as the literal in getChannelList. ChannelList queries, deletes and bulk-inserts
	 * through this constant.
	 */
	public final static Uri URI_CHANNEL = Uri
			.parse("content://com.android.providers.ContentManager/channel");

	/**
	 * tableName becomes the last path segment of the URI. The cursor is returned open, so the
	 * caller must close it.
	 */
	public static Cursor getContent(Context context, String tableName,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/"
				+ tableName);
		ContentResolver cr = context.getContentResolver();
		return cr.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Sets read_status to 1 on the row whose _id equals index and returns the number of rows
	 * updated, which is 0 when no row matches. Because index is an int, concatenating it into the
	 * selection adds only digits and a possible minus sign.
	 */
	public static int setReadStatus(Context context, String tableName,
			int index) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/"
				+ tableName);
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(DB_STATUS, 1);
		return cr.update(uri, values, "_id=" + index, null);
	}

	/**
	 * Same _id-based update as setReadStatus, writing the given path into the path column. A null
	 * path is stored as null.
	 */
	public static int setMediaPath(Context context, String tableName, int index,
			String path) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/"
				+ tableName);
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(DB_PATH, path);
		return cr.update(uri, values, "_id=" + index, null);
	}

	/**
	 * Writes the downloaded argument unchanged into the downloaded column of the row with that _id
	 * and returns the number of rows changed.
	 */
	public static int setDownloadStatus(Context context, String tableName,
			int index, int downloaded) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/"
				+ tableName);
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(DB_DOWNLOADED, downloaded);
		return cr.update(uri, values, "_id=" + index, null);
	}

	/**
	 * Passing true for notifyForDescendants makes the observer fire for changes to URIs below the
	 * table path as well as to the table URI itself.
	 */
	public static void registerContentObserver(Context context,
			String tableName, ContentObserver o) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/"
				+ tableName);
		cr.registerContentObserver(uri, true, o);
	}

	/**
	 * Only cid, name, indicator and state are projected, so column indexes 0 to 3 follow that
	 * order.
	 */
	public static Cursor getChannelList(Context context, String sid) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/channel");
		return context.getContentResolver().query(uri, new String[] { DB_CID, DB_NAME, DB_INDICATOR, DB_STATE }, "sid=?", new String[] { sid }, null);
	}

	public static boolean addTodo(Context context, String sid, boolean on_off, int type) {
		int count = 0;
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/todo");
		Cursor cursor = context.getContentResolver().query(uri, new String[] { DB_SID, "on_off" }, "sid=?", new String[] { sid }, null);
		ContentValues cv = new ContentValues();
		if (on_off) {
			cv.put("on_off", 1);
		} else {
			cv.put("on_off", 0);
		}
		cv.put("type", type);
		// The cursor is only needed to know whether a row exists, so it is closed before the
		// write.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		if (exists) {
			count = context.getContentResolver().update(uri, cv, "sid=?", new String[] { sid });
			if (count > 0) {
				return true;
				// modify todo
			}
		} else {
			// sid is added only on insert. In the update branch the selection already fixes sid.
			cv.put(DB_SID, sid);
			Uri url = context.getContentResolver().insert(uri, cv);
			if (url != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The success message is logged before the delete and regardless of how many rows it removes.
	 * Only rows whose on_off matches the flag are deleted, so removing with true leaves a row
	 * stored with 0 in place.
	 */
	public static void removeTodo(Context context, String sid, Boolean on_off) {
		PsLogUtil.appendMessage(context, "ContentManagerApi", "setPushContent removeTodo SUCCESS for sid: " + sid);
		Log.d("ContentManagerApi", "setPushContent removeTodo SUCCESS for sid: " + sid);
		Uri todo = Uri.parse("content://com.android.providers.ContentManager/todo");
		if(on_off){
			context.getContentResolver().delete(todo, "sid=? AND on_off=1", new String[] { sid });
		}  else {
			context.getContentResolver().delete(todo, "sid=? AND on_off=0", new String[] { sid });
		} 
	}

	/**
	 * Same insert-or-update as addTodo but on the switch table, with no type column and no result.
	 * Here the cursor stays open until after the write.
	 */
	public static void setOnOff(Context context, String sid, boolean on_off) {
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/switch");
		Cursor cursor = context.getContentResolver().query(uri, new String[] { DB_SID, "on_off" }, "sid=?", new String[] { sid }, null);
		ContentValues cv = new ContentValues();
		if (on_off) {
			cv.put("on_off", 1);
		} else {
			cv.put("on_off", 0);
		}
		if (cursor.moveToFirst()) {
			context.getContentResolver().update(uri, cv, "sid=?", new String[] { sid });
		} else {
			cv.put(DB_SID, sid);
			context.getContentResolver().insert(uri, cv);
		}
		cursor.close();
	}

	public static boolean getPushStatus(Context context, String sid) {
		boolean push = false;
		Uri uri = Uri.parse("content://com.android.providers.ContentManager/" + "todo");
		Uri uri2 = Uri.parse("content://com.android.providers.ContentManager/" + "switch");
		Cursor cursor1 = context.getContentResolver().query(uri, null, "sid=?", new String[] { sid }, null);
		if (cursor1 != null && cursor1.moveToFirst()) {
			int on_off = cursor1.getInt(cursor1.getColumnIndex("on_off"));
			cursor1.close();
			if (on_off == 1) {
				push = true;
				return push;
			} else {
				push = false;
				return push;
			}
		} else if (cursor1 != null) {
			cursor1.close();
		}
		Cursor cursor2 = context.getContentResolver().query(uri2, null, "sid=?", new String[] { sid }, null);
		if (cursor2 != null && cursor2.moveToFirst()) {
			int on_off = cursor2.getInt(cursor2.getColumnIndex("on_off"));
			cursor2.close();
			if (on_off == 1) {
				push = true;
				return push;
			} else {
				push = false;
				return push;
			}
		} else if (cursor2 != null) {
			cursor2.close();
		}

		return push;
	}

}
