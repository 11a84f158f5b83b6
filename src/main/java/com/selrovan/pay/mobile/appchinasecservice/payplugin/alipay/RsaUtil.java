/*
 * Signs and verifies UTF-8 text with SHA1withRSA, taking keys and signatures as Base64 strings: a
 * PKCS#8 private key for sign and an X.509 public key for verify.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class RsaUtil
{
  public static String sign(String content, String privateKey)
  {
    // Any failure, such as a malformed key, is printed and yields null.
    String ret = null;
    try
    {
      PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
      KeyFactory keyf = KeyFactory.getInstance("RSA");
      PrivateKey priKey = keyf.generatePrivate(spec);
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initSign(priKey);
      signature.update(content.getBytes("utf-8"));
      ret = Base64.encode(signature.sign());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ret;
  }

  public static boolean verify(String content, String sign, String publicKey)
  {
    // Returns false both when the signature does not match and when any step throws, so a bad key
    // looks the same as a wrong signature.
    boolean ret = false;
    try
    {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      byte[] encodedKey = Base64.decode(publicKey);
      PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
      java.security.Signature mSign = java.security.Signature.getInstance("SHA1WithRSA");
      mSign.initVerify(pubKey);
      mSign.update(content.getBytes("utf-8"));
      ret = mSign.verify(Base64.decode(sign));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ret;
  }
}
