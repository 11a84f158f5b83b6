/*
 * Extends BaseResponse with the order, amount, card and holder fields of a payment reply. Each
 * field is a plain String with a getter and setter pair, and values are kept exactly as set, with
 * no parsing or checks.
 */
package com.dallanex.creditcard.android.model;

import java.util.ArrayList;

import com.dallanex.creditcard.android.model.base.BaseResponse;

/**
 * Being final, and with BaseResponse's accessors also final, neither this class nor the inherited
 * retCode, retMsg and rpid handling can be overridden.
 */
public final class PaymentResponse extends BaseResponse
{
  private String orderId;
  /**
   * fee and amount are Strings like every field here, so formatting such as leading zeros or
   * decimal places is kept as received, and any arithmetic needs the caller to parse them.
   */
  private String fee;
  private String remark;
  /**
   * Raw ArrayList with no element type, so the compiler does not check what it holds, whereas
   * ResponseParser's bankLists entry is a list of BankList objects.
   */
  private ArrayList bankList;
  private String transId;
  private String amount;
  private String currency;
  private String statusCode;
  private String statusMsg;
  private String payTime;
  private String channel;
  private String cardNo;
  private String cardType;
  private String phone;
  private String name;
  private String idNo;
  private String merId;

  public final String getMerId()
  {
    return merId;
  }

  public final void setMerId(String paramString2) {
    merId = paramString2;
  }

  /**
   * Keeps the caller's list reference, so later edits to that list show through getBankList.
   */
  public final void setBankList(ArrayList paramArrayList) {
    bankList = paramArrayList;
  }

  public final String getOrderId() {
    return orderId;
  }

  public final void setOrderId(String paramString) {
    orderId = paramString;
  }

  public final String getFee() {
    return fee;
  }

  public final void setFee(String paramString) {
    fee = paramString;
  }

  public final String getRemark() {
    return remark;
  }

  public final void setRemark(String paramString) {
    remark = paramString;
  }

  public final ArrayList getBankList() {
    return bankList;
  }

  public final void setTransId(String paramString) {
    transId = paramString;
  }

  public final String getTransId() {
    return transId;
  }

  public final void setAmount(String paramString) {
    amount = paramString;
  }

  public final String getAmount() {
    return amount;
  }

  public final void setCurrency(String paramString) {
    currency = paramString;
  }

  public final String getCurrency() {
    return currency;
  }

  public final void setStatusCode(String paramString) {
    statusCode = paramString;
  }

  public final String getStatusCode() {
    return statusCode;
  }

  public final void setStatusMsg(String paramString) {
    statusMsg = paramString;
  }

  public final String getStatusMsg() {
    return statusMsg;
  }

  public final void setPayTime(String paramString) {
    payTime = paramString;
  }

  public final String getPayTime() {
    return payTime;
  }

  public final void setChannel(String paramString) {
    channel = paramString;
  }

  public final String getChannel() {
    return channel;
  }

  public final void setCardNo(String paramString) {
    cardNo = paramString;
  }

  public final String getCardNo() {
    return cardNo;
  }

  public final void setCardType(String paramString) {
    cardType = paramString;
  }

  public final String getCardType() {
    return cardType;
  }

  public final void setPhone(String paramString) {
    phone = paramString;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setName(String paramString) {
    name = paramString;
  }

  public final String getName() {
    return name;
  }

  public final void setIdNo(String paramString) {
    idNo = paramString;
  }

  public final String getIdNo() {
    return idNo;
  }
}
