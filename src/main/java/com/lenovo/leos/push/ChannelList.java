/*
 * Parses a category XML feed into one ContentValues row per Category element and mirrors those
 * rows into the provider's channel table for one sid. parseCatagory walks the document with a pull
 * parser and fills each row with the sid, cid, name and state. For a URL tag it calls
 * downloadIcon, which saves the image under external storage and stores the file path as the row's
 * indicator. Once parsing ends, the indicator files of the sid's existing channel rows are
 * deleted, then those rows are deleted, and only then are the new rows bulk-inserted. isInside,
 * mkDir, delFile and SDCardExists are file helpers for that flow.
 */
package com.lenovo.leos.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelList {

	private static String TAG = "ChannelList";

	/**
	 * Returns the parsed rows in every case. An IOException, including one thrown by downloadIcon,
	 * returns at once and leaves the channel table untouched. An XmlPullParserException only logs,
	 * so the rows parsed up to that point are still written to the table below.
	 */
	public static Vector<ContentValues> parseCatagory(Context ctx, String src, String sid) {
		Vector<ContentValues> vc = new Vector<ContentValues>();

		try {
			// 使用PULL解析器解析xml的数据
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			// 设置解析的时候支持名字空间
			factory.setNamespaceAware(true);
			XmlPullParser xp = factory.newPullParser();
			// cid is declared outside the category loop, so its value carries across Category
			// elements. A URL is downloaded only when a CID has been read before it, and cid is
			// cleared after each URL. If a category has a CID but no URL, a URL in the next
			// category before that category's own CID still uses the previous cid.
			String cid = null;
			// 获取输入流,以后就可以直接解析下面的输入流了
			xp.setInput(new StringReader(src));

			// 获取Pull解析事件
			int eventType = xp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				// 判断是否有子节点
				case XmlPullParser.START_TAG:
					// 判断节点名称
					if (xp.getName().equals("Category")) {
						ContentValues contents = new ContentValues();
						// 依次读取子节点
						while (true) {
							int eventType1 = xp.next();
							if (eventType1 == XmlPullParser.START_TAG) {
								if (xp.getName().equals("CID")) {
									contents.put("sid", sid);
									cid = xp.nextText();
									Log.d(TAG, "CID: " + cid);
									contents.put("cid", cid);
								} else if (xp.getName().equals("Description")) {
									String name = xp.nextText();
									Log.d(TAG, "Description: " + name);
									contents.put("name", name);
								} else if (xp.getName().equals("State")) {
									String on_off = xp.nextText();
									Log.d(TAG, "State: " + on_off);
									contents.put("state", on_off);
								} else if (xp.getName().equals("Image")) {
									Log.d(TAG, "Start Image Tag");
								} else if (xp.getName().equals("URL") && cid != null) {
									String url = xp.nextText();
									String path = downloadIcon(ctx, url, sid, cid);
									if(path != null){
										Log.d(TAG, "URL: " + path);
										contents.put("indicator", path);
									}
									cid = null;
								}
							}
							if (eventType1 == XmlPullParser.END_TAG
									&& xp.getName().equals("Category")) {
								break;
							}
							if (eventType1 == XmlPullParser.END_TAG) {
								Log.d(TAG, xp.getName());
							}
						}
						vc.add(contents);
					}
					break;
				default:
					break;
				}
				eventType = xp.next();
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			return vc;
		}
		
		// bulkInsert takes an array, so the vector is copied element by element. After the loop i
		// equals the row count.
		ContentValues val[] = new ContentValues[vc.size()];
		int i;
		Log.d(TAG, "values.size(): " + vc.size());
		for (i = 0; i < vc.size(); i++) {
			val[i] = vc.get(i);
		}
		Log.d(TAG, "i: " + i);
		// When no Category was parsed, i is 0 and the sid's existing channels and icon files are
		// kept.
		if (i != 0) {
			// The old rows are read before the delete because they hold the only record of the
			// icon paths. Deleting the rows first would leave those files behind.
			Cursor cursor = ctx.getContentResolver().query(ContentManagerApi.URI_CHANNEL, null, "sid=?", new String[] { sid }, null);
			if (cursor.moveToFirst()) {
				for (int j = 0; j < cursor.getCount(); j++) {
					String path = cursor.getString(cursor.getColumnIndex(ContentManagerApi.DB_INDICATOR));
					if(path != null){
						delFile(path);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			ctx.getContentResolver().delete(ContentManagerApi.URI_CHANNEL, "sid=?", new String[] { sid });
			ctx.getContentResolver().bulkInsert(ContentManagerApi.URI_CHANNEL, val);
			System.out.println("val: " + val);
		}
		return vc;
	}
	
	/**
	 * Returns null when the URL is null or empty, external storage is not mounted, the status is
	 * not 200, or the resolved paths fall outside the PushContent base. Otherwise it returns the
	 * path of the written file. Network and write errors propagate as IOException.
	 */
	private static String downloadIcon(Context context, String strurl, String sid, String cid) throws IOException
	{
		String path = null;
		if(strurl == null || strurl.length() == 0)
		{
			return path;
		}
		if(!SDCardExists())
		{
			return path;
		}
		System.out.println(strurl);
		// 创建HTTP参数
		HttpParams params = new BasicHttpParams();
		// 创建HttpClient对象
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		// 创建HttpGet对象
		HttpGet httpget = new HttpGet(strurl);
		HttpResponse response;
		int rspCode;
		response = httpClient.execute(httpget);
		rspCode = response.getStatusLine().getStatusCode();
		if (200 == rspCode) {
			String base = Environment.getExternalStorageDirectory()
					+ "/.lenovodata/PushContent/";
			path = base + sid + "/" + cid;
			// The substring keeps the URL's last "/" and the name after it. For sid "s1", cid "7"
			// and a URL ending in "/b.png", the file is
			// <storage>/.lenovodata/PushContent/s1/7/b.png.
			File target = new File(path + strurl.substring(strurl.lastIndexOf("/"), strurl.length()));
			// Both the directory and the file are compared after canonicalisation, so a sid, cid
			// or file name containing ".." segments that climb out of the base is rejected before
			// any directory or file is created.
			if (!isInside(new File(base), new File(path)) || !isInside(new File(base), target)) {
				Log.d(TAG, "Icon path outside PushContent: " + path);
				return null;
			}
			mkDir(path);
			boolean status = true;
			int MAX_BUFFER_SIZE = 10240;
			RandomAccessFile raf;

			// 使用RandomAccessFile写入文件到手机SDCard
			raf = new RandomAccessFile(target, "rw");

			// 切换文件流的开始位置
			raf.seek(0);
			InputStream iStream;
			iStream = response.getEntity().getContent();
			while (status) {
				byte[] buffer = new byte[MAX_BUFFER_SIZE];
				int len = iStream.read(buffer);
				if (len == -1) {
					break;
				}
				raf.write(buffer, 0, len);
			}
			raf.close();
			path = target.getPath();
		}
		return path;
	}
	
	private static boolean isInside(File base, File f) throws IOException {
		// The appended separator stops a sibling such as ".../PushContent2/x" from matching the
		// prefix ".../PushContent". The base directory itself does not match either.
		String basePath = base.getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Returns false both when the directory already exists and when creation fails. downloadIcon
	 * ignores the result.
	 */
	private static boolean mkDir(String path) {
		Log.d(TAG, "*********** mkDir **********");
		Log.d(TAG, path);
		File mFile = new File(path);
		if (!mFile.exists()) {
			return mFile.mkdirs();
		}
		return false;
	}
	
	private static boolean delFile(String path) {
		File f = new File(path);
		if (f.exists()) {
			return f.delete();
		}
		return false;
	}

	// 判断SDCard是否存在
	public static boolean SDCardExists() {
		boolean flag = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (flag) {
			Log.d(TAG, "SDCard Exists");
		} else {
			Log.d(TAG, "SDCard IS NOT Exists");
		}
		return flag;
	}
}
