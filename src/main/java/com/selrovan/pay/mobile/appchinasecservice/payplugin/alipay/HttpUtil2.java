/*
 * Sends form posts and file downloads over HttpURLConnection, going through the system HTTP proxy
 * when the active network is of type 0. Each request first calls detectProxy, which may set the
 * shared proxy field, then opens the connection with 30-second connect and read timeouts. The
 * constructor installs a PlatformHostnameVerifier as the process-wide default for
 * HttpsURLConnection, so it affects every HTTPS connection opened afterwards.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpUtil2
{
  Context context;
  private int readTimeout = 30000;

  private int connectTimeout = 30000;

  Proxy proxy = null;


  public HttpUtil2(Context context)
  {
    this.context = context;
    HttpsURLConnection.setDefaultHostnameVerifier(
      new PlatformHostnameVerifier(this));
  }



private void detectProxy()
{
  NetworkInfo localNetworkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();

  if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
  {
    // Type 0 is ConnectivityManager.TYPE_MOBILE. On any other type, with no active network, or
    // with no default proxy host, the field is left as it was, so a proxy set by an earlier call
    // stays in use.
    if (localNetworkInfo.getType() == 0) {
      String str = android.net.Proxy.getDefaultHost();
      int i = android.net.Proxy.getDefaultPort();

      if (str != null) {
        InetSocketAddress localInetSocketAddress = new InetSocketAddress(str, i);
        this.proxy = new Proxy(Proxy.Type.HTTP, localInetSocketAddress);
        return;
      }
    }
  }
}


/**
 * Sends requestData as the only form field, named requestData and URL-encoded as UTF-8, to the URL
 * in params, and returns the whole response body. Any IOException, including a malformed URL,
 * yields null, and the connection is disconnected in finally.
 */
public final String post(String requestData, String params)
{
  detectProxy();
  String retstr = null;
  HttpURLConnection conn = null;
  ArrayList localArrayList = new ArrayList();
	  localArrayList.add(new BasicNameValuePair("requestData", requestData));
	  try {
		  UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "utf-8");
		  URL url = new URL(params);
		  	if(this.proxy != null){
		  		conn = (HttpURLConnection) url.openConnection(this.proxy);
		  	}else{
		  		conn = (HttpURLConnection) url.openConnection();
		  	}
          conn.setConnectTimeout(this.connectTimeout);
          conn.setReadTimeout(this.readTimeout);
          conn.setDoOutput(true);
		  	conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
		  	conn.connect();
		  OutputStream outputStream = conn.getOutputStream();
		  localUrlEncodedFormEntity.writeTo(outputStream);
		  outputStream.flush();
		      retstr = StringUtil.inputStreamToString(conn.getInputStream());
	      		final String str = "response " + retstr;
	  } catch (IOException e) {
					e.printStackTrace();	
	  }finally {
	      if (conn != null) {
              conn.disconnect();
          }
	  }
	  return retstr;
  }

  /**
   * Copies the response body of path into the file named fileName, creating the file if needed,
   * 1024 bytes at a time until read returns no more data. Returns true only when the copy finishes
   * and false on any IOException.
   */
  public final boolean download(String path, String fileName)
  {
    File localFile = null;
    detectProxy();
    try
    {
      URL localURL = new URL(path);
      HttpURLConnection conn=null;
      if(this.proxy !=null){
    	  conn=(HttpURLConnection)localURL.openConnection(this.proxy);
      }else{
    	  conn=(HttpURLConnection)localURL.openConnection();
      }
      conn.setConnectTimeout(this.connectTimeout);
      conn.setReadTimeout(this.readTimeout);
      conn.setDoInput(true);
      conn.connect();
      InputStream is=conn.getInputStream();
      localFile=new File(fileName);
      localFile.createNewFile();
      FileOutputStream fos=new FileOutputStream(localFile);
      byte[] buffer = new byte[1024];
      int len;
      while ((len = is.read(buffer)) > 0) {
        fos.write(buffer, 0, len);
      }
      fos.close();
      is.close();
        return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }
}
