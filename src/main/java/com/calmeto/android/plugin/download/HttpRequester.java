/*
 * Sends form-style HTTP requests with HttpURLConnection, encoding both request and response in
 * GBK. post and send both use POST; send also attaches a JSESSIONID cookie. Parameters found in
 * the URL's query string are merged with paramsString. For POST they are written as the body; for
 * GET they are put back on the URL. Status 200 becomes a code-0 HttpResult carrying the body text.
 * Timeouts become code 1, other statuses code 2, and any other exception a message-only result
 * whose code stays -1.
 */
package com.calmeto.android.plugin.download;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class HttpRequester {

  // 优先使用 IPv4
  static {
    // Runs when the class is loaded, so the IPv4 preference is in place before any connection.
    // These are process-wide system properties.
    System.setProperty("java.net.preferIPv4Stack", "true");
    System.setProperty("java.net.preferIPv6Addresses", "false");
  }

  /**
   * connectTime is the attempt number, which chooses the connect timeout below.
   */
  public static HttpResult post(String targetUrl, String paramsString, int connectTime) {
    return httpRequest(targetUrl, paramsString, "POST", null, connectTime);
  }

  /**
   * A non-empty cookie is sent as "JSESSIONID=<cookie>".
   */
  public static HttpResult send(String targetUrl, String paramsString, String cookie, int connectTime) {
    return httpRequest(targetUrl, paramsString, "POST", cookie, connectTime);
  }

  private static HttpResult httpRequest(String targetUrl, String paramsString, String method,
      String cookie, int connectTime) {
    long start = System.currentTimeMillis();
    System.out.println("----- NetAccess.httpRequest1,start time:" + start);
    System.out.println("----- NetAccess.httpRequest1," + targetUrl.substring(targetUrl.lastIndexOf("/")));

    String debugInfo = new StringBuilder().append("NetAccess.httpRequest").append(", targetUrl: ").
        append(targetUrl).toString();

    // check target url
    if (targetUrl == null || targetUrl.trim().length() == 0) {
      HttpResult errorResult =
          new HttpResult(new StringBuilder().append("invalid targetUrl : ").
              append(targetUrl).toString());
    }
    targetUrl = targetUrl.trim();
    if(!targetUrl.toLowerCase().startsWith("http://")) {
      targetUrl = "http://" + targetUrl;
    }
    // check paramsString and target url
    if (paramsString != null) {
      paramsString = paramsString.trim();
    }
    // check method
    if (method != null) {
      method = method.toUpperCase();
    }
    if (method == null || (!method.equals("POST") && !method.equals("GET"))) {
      HttpResult errorResult =
          new HttpResult(new StringBuilder().append("invalid http method : ").
              append(method).toString());
    }
    // extract request params
    String targetUrlParams = "";

    int index = targetUrl.indexOf("?");
    if (index != -1) {
      targetUrlParams = targetUrl.substring(index + 1);//获取问号后面的参数  ?data=ABCDEFG
      targetUrl = targetUrl.substring(0, index); //获取问号前面的URL
    }

    // combine request invocation parameters
    if (paramsString != null && paramsString.trim().length() != 0) {
      if (targetUrlParams.trim().length() > 0) {
        targetUrlParams += "&" + paramsString;
      } else {
        targetUrlParams += paramsString;
      }
    }
    // The full URL with its query string; it is used only for GET.
    String requestData = targetUrl + (targetUrlParams.trim().length() == 0 ? "" : "?" + targetUrlParams);

    // HTTP connection
    HttpURLConnection conn = null;
    // result from network
    StringBuffer responseData = new StringBuffer(10000);
    try {
      URL url = null;
      // POST opens the URL without its query string because every parameter travels in the body.
      if (method.equals("POST")) {
        url = new URL(targetUrl);
      } else {
        url = new URL(requestData);
      }

      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=GBK");
      if (cookie != null && cookie.length() > 0) {
        conn.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
      }
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setAllowUserInteraction(false);
      conn.setUseCaches(false);
      conn.setRequestMethod(method);
      int timeout;//单位为毫秒

      // Attempt 1, 2 and 3 map to connect timeouts of 5000, 10000 and 15000 ms; any other value
      // gets 5000. The read timeout is always 30 s.
      if(connectTime > 0 && connectTime < 4){
        timeout = 5000*connectTime;
      }else{
        timeout = 5000;
      }
      conn.setConnectTimeout(timeout);
      System.out.println("----- NetAccess.httpRequest1,timeout:" + timeout);
      conn.setReadTimeout(30000);

      // The body must be written before getInputStream, which is the call that sends the request
      // and waits for the reply.
      if (method.equals("POST")) {
        OutputStream os = conn.getOutputStream();
        OutputStreamWriter wr = new OutputStreamWriter(os, "GBK");
        wr.write(targetUrlParams);
        wr.flush();
        wr.close();
      }

      // read response message
      BufferedInputStream urlInputStream = new BufferedInputStream(conn.getInputStream());
      String line;
      BufferedReader brReader = new BufferedReader(new InputStreamReader(urlInputStream, "GBK"));
      // readLine drops line breaks, so the lines are joined with nothing between them. Reading
      // stops once more than 500000 characters are held. The check runs after each append, so the
      // last line can push past that count.
      while ((line = brReader.readLine()) != null) {
        responseData.append(line);
        if (responseData.length() > 500000) {
          break;
        }
      }
      int response = conn.getResponseCode();
      long end = System.currentTimeMillis();
      System.out.println("----- NetAccess.httpRequest1,end time:" + end + "; total time:" + (end - start));

      switch (response) {
        case HttpURLConnection.HTTP_OK:
          HttpResult okResult = new HttpResult(responseData.toString(), (byte) 0);
          return okResult;

        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
          // 1: 连接超时
          HttpResult timeoutResult = new HttpResult(1);
          return timeoutResult;
        default:
          // 2: 未知错误
          HttpResult errorResult = new HttpResult(2);
          return errorResult;
      }
    } catch(SocketTimeoutException e) {
      e.printStackTrace();
      HttpResult errorResult = new HttpResult(1);
      return errorResult;
    } catch (Exception e) {
      // catch network exception
      e.printStackTrace();
      // Only the message is set, so code stays -1 and isFailed is true, with the exception text as
      // the message.
      HttpResult errorResult = new HttpResult(e.toString());
      return errorResult;
    } finally {
      // Runs on every path, including the early returns inside the switch.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

}
