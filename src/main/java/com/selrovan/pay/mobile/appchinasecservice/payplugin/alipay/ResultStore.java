/*
 * Holds a raw list of ResultItem entries, each with a title, value, note and integer code.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import java.util.ArrayList;

public final class ResultStore
{
  ArrayList items = new ArrayList();

  public final class ResultItem
  {
    String value;
    int code;
    String title;
	String note;
   }
}
