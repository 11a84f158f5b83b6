/*
 * Gathers device and environment helpers: reading flag files from external and private storage,
 * querying the telephony, Wi-Fi and connectivity services, formatting 14-character timestamps,
 * flattening collections into strings, unzipping an archive with a path check, and reading a JSON
 * build-info asset. The methods are independent statics with no shared state. getDeviceSignature
 * joins the IMEI (or CPU serial), Android ID and MAC getters and passes the result to
 * DesProxy.md5Hex. The build-date and channel-version getters both parse the same asset through
 * readAssetText, and most getters log the value they fetch.
 */
package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public final class ToolUtils2
{
	//读取SD卡上的用户标识文件
	public static String readUserFlag()
	{
		// Becomes null when storage is not mounted, the file is absent or reading fails; otherwise
		// it holds the non-blank lines joined without separators, so a file of only blank lines
		// gives "".
		String userFlag = "";
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				File sdCardDir = Environment.getExternalStorageDirectory();
				File fileUserFlag = new File(sdCardDir.getAbsolutePath() + File.separator + ".selrovan" + File.separator + ".userflag");
				if(fileUserFlag.exists())
				{
					InputStream isUserFlag = new FileInputStream(fileUserFlag);
					InputStreamReader inputStreamReader = new InputStreamReader(isUserFlag);
					BufferedReader reader = new BufferedReader(inputStreamReader);		
					String strLine = "";
					while((strLine = reader.readLine()) != null)
					{
						// Only blankness is tested; kept lines are appended untrimmed.
						if(strLine.trim().length() > 0)
							userFlag += strLine;
					}
					isUserFlag.close();
				}
				else
				{
					userFlag = null;
				}
			}
			catch(Exception e)
			{
				userFlag = null;
			}
		}
		else
		{
			userFlag = null;
		}
		return userFlag;
	}

  //获取手机分辨率
	public static String getResolution2(Activity actvity)
	{
		String resolution = "";
		Display display = actvity.getWindowManager().getDefaultDisplay();
		resolution = display.getWidth()+"*"+display.getHeight();
		Logger.log("ToolUtils", "getResolution()", "Resolution = " + resolution);
		return resolution;
	}

	//获取IMSI
	public static String getImsi2(Context ctx)
	{
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		Logger.log("ToolUtils", "getImsi()", "imsi = " + tm.getSubscriberId());
		// The subscriber id is queried twice, once for the log and once for the return; unlike
		// getImei2, a null id is passed through.
		return tm.getSubscriberId();
	}

	/**
	 * Returns "" when the asset cannot be opened: the open error is logged and swallowed, and
	 * nothing is read.
	 */
	private static String readAssetText(Context ctx, String fileName)
	{
		String result = "";

		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		//取得JSON文件流
		try
		{
			is = ctx.getAssets().open(fileName);
		}
		catch(IOException ex)
		{
			Logger.log("ToolUtils", "getStringFromAsset()", ex.toString());
			return result;
		}

		//将JSON转换成字符
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
			reader.close();
		}
		catch(IOException ex)
		{
			// A read error midway keeps the lines read so far, so the result can be a truncated
			// prefix of the asset.
			Logger.log("ToolUtils", "getStringFromAsset()", ex.toString());
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
				}
			}
		}

		result = sb.toString();

		return result;
	}

	//将14位时间串中的日期部分转换成yyyy-mm-dd格式
	public static String formatDate(String str)
	{
		if(str != null && !"".equals(str))
		{
			// Only a 14-character string is reformatted, for example "12345678901234" becomes
			// "1234-56-78"; null, "" or any other length is returned unchanged.
			if(str.length() == 14)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(str.substring(0, 4)).append("-").append(str.substring(4, 6)).append("-").append(str.substring(6, 8));
				str = sb.toString();
			}
		}
		return str;
	}

	//将ArrayList数据转换成字符串
	public static String joinList(ArrayList arryadata)
	{
		String str = "";
		if(arryadata == null || arryadata.size() == 0)
		{
			return "";
		}
		else
		{
			StringBuffer dest = new StringBuffer("[");
			for(Iterator it = arryadata.iterator(); it.hasNext();)
			{
				Object obj = it.next();
				// Every element, the last one included, is followed by "~", so a list of a and b
				// gives "[a~b~]"; a null or empty list gives "".
				dest.append(obj.toString() + "~");
			}
			dest.append("]");
			str = dest.toString();
		}
		return str;
	}

	//将HashMap数据转换成字符串
	public static String mapToString(HashMap map)
	{
		String str = "";
		if(map == null || map.size() == 0)
		{
			return "";
		}
		StringBuffer dest = new StringBuffer("[");
		Set kset = map.keySet();
		for(Iterator it = kset.iterator(); it.hasNext();)
		{
			String objKey = (String) it.next();
			// Entries are appended with no separator between them, in the map's iteration order,
			// so {x=1, y=2} can give "[x:1y:2]" or "[y:2x:1]". Keys must be Strings.
			dest.append(objKey);
			dest.append(":");
			Object objValue = map.get(objKey);
			dest.append(objValue.toString());
		}
		dest.append("]");
		str = dest.toString();
		return str;
	}

	//解压缩升级文件
	public static boolean unzipFile(File sourceZipFile, String destSdRootDir) throws ZipException, IOException
	{
		// Extracts every entry into destSdRootDir. An entry whose canonical path falls outside
		// that directory closes the zip and throws ZipException; any other I/O error propagates,
		// and true is returned once all entries are written.
		Logger.log("ToolUtils", "upZipFile()", "upZipFile start");
		ZipFile zipFile = new ZipFile(sourceZipFile);
		Enumeration<?> entries = zipFile.entries();
		InputStream inputStream = null;
		OutputStream outStream = null;
		byte[] buf = new byte[1024];

		while(entries.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) entries.nextElement();

			//是否目录
			if(entry.isDirectory())
			{
				Logger.log("ToolUtils", "upZipFile()", "Directory  Name() = " + entry.getName());
				// Directory names are re-decoded by treating their ISO-8859-1 bytes as GB2312, for
				// both the path check and the created path; file entries keep their names as
				// given.
				String entryName = new String(entry.getName().getBytes("8859_1"), "GB2312");
				if(!isWithinDir(destSdRootDir, entryName))
				{
					zipFile.close();
					throw new ZipException("Entry outside target directory: " + entry.getName());
				}
				// No separator is inserted here, unlike the file path below, so destSdRootDir must
				// end with one for directories to land inside it. mkdir makes only one level, so
				// parents must come earlier in the archive.
				String name = destSdRootDir + entry.getName();
				name = new String(name.getBytes("8859_1"), "GB2312");
				File f = new File(name);
				f.mkdir();
				continue;
			}

			Logger.log("ToolUtils", "upZipFile()", "File Name = " + destSdRootDir + "/" + entry.getName());

			if(!isWithinDir(destSdRootDir, entry.getName()))
			{
				zipFile.close();
				throw new ZipException("Entry outside target directory: " + entry.getName());
			}

			// The parent directory must already exist, made by an earlier directory entry, or
			// FileOutputStream throws.
			outStream = new BufferedOutputStream(new FileOutputStream(destSdRootDir + "/" + entry.getName()));
			inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
			//获取输入
			int readlen = 0;
			while((readlen = inputStream.read(buf, 0, 1024)) != -1)
			{
				outStream.write(buf, 0, readlen);
			}
			inputStream.close();
			outStream.close();
		}
		zipFile.close();
		return true;
	}

	//判断条目路径是否位于目标目录内
	private static boolean isWithinDir(String baseDir, String entryName) throws IOException
	{
		// Canonicalizing resolves ".." and symbolic links before comparing: with base /sd/x, the
		// entry "../y" becomes /sd/y, which fails the prefix "/sd/x/".
		File base = new File(baseDir).getCanonicalFile();
		String basePath = base.getPath();
		String targetPath = new File(base, entryName).getCanonicalPath();
		// Adding the separator keeps a sibling such as /sd/xy from matching the base /sd/x.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	//获取手机Android系统版本号
	public static String getOsVersion2()
	{
		String osVersion = "";
		osVersion = "Android " + Build.VERSION.RELEASE;
		Logger.log("ToolUtils", "getOsVersion()", "OsVersion = " + osVersion);
		return osVersion;
	}

	//手机唯一识别串
	public static String getDeviceSignature(Context ctx)
	{
		String current_date = getImei2(ctx);
		String replace_date = getImei2(ctx);

		// Both values come from getImei2, which never returns null, so the IMEI branch runs
		// whenever the two reads match; the CPU-serial branch runs only if they differ.
		if((current_date != null && current_date.equals(replace_date)) || (current_date == null && replace_date == null))
			return DesProxy.md5Hex(getImei2(ctx) + getAndroidId2(ctx) + getMacAddress2(ctx));
		else
			return DesProxy.md5Hex(readCpuSerial() + getAndroidId2(ctx) + getMacAddress2(ctx));
	}

	//将14位时间串中的时间部分转换成hh:mm:ss格式
	public static String formatTime(String str)
	{
		if(str != null && !"".equals(str))
		{
			// Takes the time part of a 14-character string, for example "12345678901234" becomes
			// "90:12:34"; other inputs are returned unchanged.
			if(str.length() == 14)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(str.substring(8, 10)).append(":").append(str.substring(10, 12)).append(":").append(str.substring(12, 14));
				str = sb.toString();
			}
		}
		return str;
	}

	//获取手机机型
	public static String getDeviceModel()
	{
		String deviceModel = "";
		// The manufacturer prefix is added only when it is non-empty, giving "<manufacturer>
		// <model>".
		if(!TextUtils.isEmpty(Build.MANUFACTURER))
		{
			deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
		}
		else
		{
			deviceModel = Build.MODEL;
		}
		return deviceModel;
	}

	//获取IMEI
	public static String getImei2(Context ctx)
	{
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String device_id = tm.getDeviceId();
		Logger.log("ToolUtils", "getImei()", "imei = " + device_id);
		// Never returns null: a missing device id becomes "", which keeps the concatenation in
		// getDeviceSignature free of the text "null".
		return device_id == null ? "" : device_id;
	}

	//判断是否是中国移动号码
	public static boolean isChinaMobile(String imsi)
	{
		// Plain prefix match on the IMSI string against the listed codes; a null imsi throws
		// NullPointerException.
		return (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	//读取手机CPU的序列号
	private static String readCpuSerial()
	{
		// The fixed default is returned when the command fails or when none of the first 99 lines
		// of cpuinfo contains "Serial"; otherwise the result is the text after the line's first
		// colon, trimmed.
		String serial = "0000000000000000";
		try
		{
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for(int i = 1; i < 100; i++)
			{
				String line = input.readLine();
				if(line == null)
				{
					break;
				}
				if(line.indexOf("Serial") >= 0)
				{
					serial = line.substring(line.indexOf(":") + 1, line.length());
					serial = serial.trim();
					break;
				}
			}
		}
		catch(IOException ex)
		{

		}
		return serial;
	}

	//获取AndroidId
	public static String getAndroidId2(Context ctx)
	{
		String androidId = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		Logger.log("ToolUtils", "getAndroidId()", "AndroidId = " + androidId);
		// A null id is mapped to "" so callers can concatenate it directly.
		return androidId == null ? "" : androidId;
	}

	//判断是否是中国联通号码
	public static boolean isChinaUnicom(String imsi)
	{
		return (imsi.startsWith("46001"));
	}

	//获取手机MacAddress
	public static String getMacAddress2(Context ctx)
	{
		WifiManager wifiMng = (WifiManager) ctx.getSystemService(ctx.WIFI_SERVICE);

		// A missing Wi-Fi service, missing connection info or a null MAC all leave "".
		WifiInfo info = (null == wifiMng ? null : wifiMng.getConnectionInfo());
		String macAddress = "";

		if(info != null)
		{
			macAddress = info.getMacAddress();
		}
		Logger.log("ToolUtils", "getMacAddress()", "macAddress = " + macAddress);

		return macAddress == null ? "" : macAddress;

	}

	//判断是否是中国电信号码
	public static boolean isChinaTelecom(String imsi)
	{
		// Exact prefix match on the IMSI string; a null imsi throws NullPointerException.
		return (imsi.startsWith("46003"));
	}

	//判断网络是否可用
	public static boolean isNetworkAvailable(Context ctx)
	{
		boolean bRet = true;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available; the initial true
		// is always overwritten.
		bRet = (ni != null && ni.isAvailable());
		return bRet;
	}

	//获取手机内部存储的数据块的字符串
	public static String readInternalFile(Context ctx)
	{
		// Returns null if the private ".selrovan" file is missing or unreadable; the content is
		// decoded with the platform default charset.
		String strResult = null;
		try
		{
			// 1.读取内部存储的文件的流
			FileInputStream inputStream = ctx.openFileInput(".selrovan");
			// 2.拼装成字符串返回
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int len = -1;
			byte[] data = new byte[1024];
			while((len = inputStream.read(data)) != -1)
				outputStream.write(data, 0, len);
			inputStream.close();
			outputStream.close();
			// toString decodes the collected bytes with the platform default charset.
			strResult = outputStream.toString();
		}
		catch(Exception e)
		{

		}
		return strResult;
	}

	//获取Build日期
	public static String getBuildDate2(Context ctx)
	{
		String strBuildInfo = readAssetText(ctx, "pay_secservice_build_info");
		String buildDate = "";
		try
		{
			// readAssetText gives "" for a missing asset, which JSONObject rejects, so the result
			// stays ""; the same happens when "build_date" is absent.
			JSONObject jsonObj = new JSONObject(strBuildInfo);
			buildDate = jsonObj.getString("build_date");
		}
		catch(Exception e)
		{
			Logger.log("ToolUtils", "getBuildDate() Exception", e.toString());
		}
		return buildDate;
	}

	//获取UI渠道版本
	public static String getUiChannelVersion2(Context ctx)
	{
		// Same asset and fallback as getBuildDate2, reading "channel_version";
		// ConfigManager.getChannelVersion returns this value.
		String strBuildInfo = readAssetText(ctx, "pay_secservice_build_info");
		String channelVersion = "";
		try
		{
			JSONObject jsonObj = new JSONObject(strBuildInfo);
			channelVersion = jsonObj.getString("channel_version");
		}
		catch(Exception e)
		{
			Logger.log("ToolUtils", "getUiChannelVersion() Exception", e.toString());
		}
		return channelVersion;
	}
}
