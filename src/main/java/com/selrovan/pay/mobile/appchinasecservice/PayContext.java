/*
 * Lazily created holder of the application Context and a token, shared across the process. It also
 * reads the build channel from an asset. attachActivity must run before getContext returns a
 * context or getChannel can read the asset.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;
import android.content.Context;

public final class PayContext
{
  private static PayContext instance = null;
  private Context context;
  private String token;
  
  private PayContext() {}
  
  public static PayContext getInstance()
  {
    // Created on the first call; every later call returns that same object.
    if (instance == null) {
      instance = new PayContext();
    }
    return instance;
  }
  
  public final String getToken()
  {
    return this.token;
  }
  
  public static int mode = 0;
  
  public final void attachActivity(Activity activity)
  {
    // Keeps the application context rather than the activity, so the singleton does not hold the
    // activity after it is gone.
    this.context = activity.getApplicationContext();
  }
  
  public final void setToken(String token)
  {
    this.token = token;
  }
  
  /**
   * UI resource channel of this build: "channel" in assets/pay_secservice_build_info, "general" when absent.
   */
  public final String getChannel()
  {
    // Any failure, including the null context before attachActivity, falls through to "general".
    try
    {
      java.io.InputStream in = this.context.getAssets().open("pay_secservice_build_info");
      // available() sizes the buffer, but read may return fewer bytes or -1. Math.max clamps -1 to
      // an empty string, which then parses as an exception and yields "general".
      byte[] data = new byte[in.available()];
      int read = in.read(data);
      in.close();
      String channel = new org.json.JSONObject(new String(data, 0, Math.max(read, 0), "UTF-8")).optString("channel", "");
      if (channel.length() > 0) {
        return channel;
      }
    }
    catch (Exception e)
    {
    }
    return "general";
  }

  public final Context getContext()
  {
    return this.context;
  }

}
