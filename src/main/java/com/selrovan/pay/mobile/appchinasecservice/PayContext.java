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
    this.context = activity.getApplicationContext();
  }
  
  public final void setToken(String token)
  {
    this.token = token;
  }
  
  public final Context getContext()
  {
    return this.context;
  }

}
