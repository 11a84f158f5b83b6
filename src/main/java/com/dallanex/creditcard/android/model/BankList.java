/*
 * Groups one payment option's payType, cardType and payDesc text with the BankInfo entries that
 * ResponseParser collects from its bank children.
 */
package com.dallanex.creditcard.android.model;

import java.util.ArrayList;

public final class BankList
{
  private String payType;
  private String cardType;
  private String payDesc;
  /**
   * Raw list of BankInfo in document order, and setBanks keeps the given list itself, so later
   * edits to it show through getBanks.
   */
  private ArrayList banks;

  public final String getPayType()
  {
    return payType;
  }

  public final void setPayType(String paramString) {
    payType = paramString;
  }

  public final void setBanks(ArrayList paramArrayList) {
	  banks = paramArrayList;
  }

  public final String getCardType() {
    return cardType;
  }

  public final void setCardType(String paramString) {
    cardType = paramString;
  }

  public final String getPayDesc() {
    return payDesc;
  }

  public final void setPayDesc(String paramString) {
    payDesc = paramString;
  }

  public final ArrayList getBanks() {
    return banks;
  }
}
