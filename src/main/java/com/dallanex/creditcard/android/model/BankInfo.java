/*
 * Serializable holder for one bank's details, filled by ResponseParser from the payElements,
 * binBankId and bankName children of a bank element, with a field left null when its tag is
 * absent.
 */
package com.dallanex.creditcard.android.model;

import java.io.Serializable;

public final class BankInfo
  implements Serializable
{
  private String payElements;
  private String bankName;
  private String binBankId;

  public final String getPayElements()
  {
    return payElements;
  }

  public final void setPayElements(String paramString) {
    payElements = paramString;
  }

  public final String getBankName() {
    return bankName;
  }

  public final void setBankName(String paramString) {
    bankName = paramString;
  }

  public final String getBinBankId() {
    return binBankId;
  }

  public final void setBinBankId(String paramString) {
    binBankId = paramString;
  }
}
