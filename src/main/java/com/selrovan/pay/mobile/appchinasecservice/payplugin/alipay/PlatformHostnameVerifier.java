/*
 * Delegates every hostname check to the verifier that was the default when this class was loaded.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier
  implements HostnameVerifier
{
  // platform verifier, captured before an instance of this class is installed as the default
  private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  /**
   * The static field is set when HttpUtil2's constructor first builds an instance, which is before
   * setDefaultHostnameVerifier runs, so it holds the earlier default and later constructions keep
   * that first one.
   */
  PlatformHostnameVerifier(HttpUtil2 paramHttp)
  {
  }

  public final boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return PLATFORM_VERIFIER.verify(paramString, paramSSLSession);
  }
}
