/*
 * Opens HTTP streams, going through the carrier's WAP proxy when the active mobile access point
 * needs one. InitHttpConnection must run before connect: it classifies the network and copies the
 * proxy host and port from the preferred APN into static fields that all instances share. connect
 * then either opens the URL directly, or rewrites it to point at the proxy and sends the real host
 * in the X-Online-Host header. Close disconnects and resets the state of one instance.
 */
package com.tx.shnetgame.sample;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

final class TencentHttpConnection
{
	/**
	 * Points at the preferred APN row; its "proxy" and "port" columns supply the proxy settings.
	 */
	private static Uri PREFERRED_APN_URI =
			Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * These are static, so the most recent InitHttpConnection call decides routing for every
	 * instance.
	 */
	private static boolean m_UseProxy = false;
	private static String m_ProxyIP = null;
	private static String m_ProxyPort = null;

	private HttpClient m_HttpClient = null;

	private String m_SerURL = "";

	private URL m_URL = null;
	private HttpURLConnection m_Connect = null;

	protected TencentHttpConnection()
	{
		m_HttpClient = new DefaultHttpClient();
	}

	/**
	 * 根据当前网络连接判断接入点类型
	 */
	private static int GetMProxyType(Context context)
	{
		// Returns 0 for no network, an unknown APN or any exception, 1 for WiFi, and 2 to 11 by
		// APN name prefix. For example, extra info "CMWAP" lowercases to "cmwap" and gives 2.
		int ProxyType = 0;
		try
		{
			String info;
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();

			if(activeNetInfo == null)
			{
				//无网络连接。
				return 0;
			}
			info = activeNetInfo.getTypeName();
			info = "GetMProxyType: " + info;
			if(activeNetInfo.getTypeName().toUpperCase().equals("WIFI"))
			{
				ProxyType = 1;//WIFI
				return ProxyType;
			}
			info = activeNetInfo.getExtraInfo();
			// If getExtraInfo returns null, toLowerCase throws, the catch logs it, and the method
			// returns 0.
			info = info.toLowerCase();
			if(info.startsWith("cmwap"))//中国移动 wap。
			{
				ProxyType = 2;
			}
			else if(info.startsWith("cmnet") || info.startsWith("epc.tmobile.com"))
			{
				ProxyType = 3;
			}
			else if(info.startsWith("uniwap"))
			{
				ProxyType = 4;
			}
			else if(info.startsWith("uninet"))
			{
				ProxyType = 5;
			}
			else if(info.startsWith("wap"))
			{
				ProxyType = 6;
			}
			else if(info.startsWith("net"))
			{
				ProxyType = 7;
			}
			else if(info.startsWith("3gwap"))
			{
				ProxyType = 10;
			}
			else if(info.startsWith("3gnet"))
			{
				ProxyType = 11;
			}
			else if(info.startsWith("#777"))
			{
				// query apn, check if proxy is set
				Cursor cur = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
				cur.moveToFirst();
				if(cur.isAfterLast())
				{
					ProxyType = 9;
				}
				else
				{
					String proxy = cur.getString(cur.getColumnIndex("proxy"));
					if(proxy == null || proxy.length() <= 0)
						ProxyType = 9;//only sniff
					else
						ProxyType = 8;//proxy likes 10.0.0.172
				}
				return ProxyType;
			}
		}
		catch(Exception e)
		{
			Log.e("GetMProxyType", "GetMProxyType", e);
		}
		return ProxyType;
	}

	protected static void InitHttpConnection(Context context)
	{
		int ProxyType = GetMProxyType(context);
		// Codes 2, 4, 6, 8 and 10 are the WAP-style access points (cmwap, uniwap, wap, #777 with a
		// proxy, 3gwap), and only these route through the proxy.
		if(ProxyType == 2 || ProxyType == 4 || ProxyType == 6 || ProxyType == 8 || ProxyType == 10)
		{
			m_UseProxy = true;
		}
		else
		{
			m_UseProxy = false;
		}

		if(m_UseProxy)
		{
			// query apn, check if proxy is set
			Cursor cur = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			cur.moveToFirst();
			// When there is no preferred APN row, the proxy host and port are left null while the
			// proxy flag stays true.
			if(cur.isAfterLast())
			{
				m_ProxyIP = null;
				m_ProxyPort = null;
			}
			else
			{
				m_ProxyIP = cur.getString(cur.getColumnIndex("proxy"));
				m_ProxyPort = cur.getString(cur.getColumnIndex("port"));
				String info = "InitHttpConnection: wap connnect and proxy: "
							+ m_ProxyIP + ":" + m_ProxyPort;
			}
		}
	}

	/**
	 * Always returns true; it releases the open connection and resets the URL fields.
	 */
	protected final boolean Close()
	{
		if(m_Connect != null)
		{
			m_Connect.disconnect();
		}
		m_SerURL = "";
		m_URL = null;
		m_Connect = null;
		return true;
	}

	/**
	 * Returns null on any failure instead of throwing, so callers must check the stream.
	 */
	protected final DataInputStream connect(String _url)
	{
		DataInputStream in = null;
		try
		{
			if(m_Connect != null)
			{
				m_Connect.disconnect();
			}
			m_Connect = null;

			if(m_UseProxy) // 说明使用代理
			{
				int startIndex;
				String sSkeme = "http://";
				startIndex = sSkeme.length();
				String sProxyIP = m_ProxyIP;
				String sProxyPort = m_ProxyPort;

				int iURLHostP = _url.indexOf('/', startIndex);
				String sTGURLHost;
				String sTGURLPath;
				if(iURLHostP < 0)
				{
					sTGURLHost = _url.substring(startIndex);
					sTGURLPath = "";
				}
				else
				{
					sTGURLHost = _url.substring(startIndex, iURLHostP);
					sTGURLPath = _url.substring(iURLHostP);
				}

				URL url = new URL(sSkeme + sProxyIP + ":" + sProxyPort + sTGURLPath);
				m_Connect = (HttpURLConnection)url.openConnection();
				// The proxy receives only the path, so this header carries the real host and port
				// it must forward to.
				m_Connect.setRequestProperty("X-Online-Host", sTGURLHost);
			}
			else
				// 不使用代理
			{
				m_Connect = (HttpURLConnection)(new URL(_url)).openConnection();
			}
			// Both routes share this setup; connect() sends the request and getInputStream waits
			// for the response.
			m_Connect.setDoInput(true);
			m_Connect.setAllowUserInteraction(true);
			m_Connect.connect();
			in = new DataInputStream(m_Connect.getInputStream());
		}
		catch(Exception e)
		{
			Log.e("Send", "connect pice error是否没有申明INTERNET权限 ", e);
			in = null;
		}
		return in;
	}
}
