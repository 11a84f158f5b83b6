/*
 * Serializable holder for one account's ID, status, description, integer type and amount, all
 * public fields with no checks; toString renders them as space-separated Label:value pairs for
 * logging.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 账户信息
 */
public final class AccountInfo implements Serializable {

    /**
     * 账户ID
     */
    public String accountId;

    /**
     * 账户状态
     */
    public String status;

    /**
     * 账户信息描述
     */
    public String accountDesc;

    /**
     * 账户类型
     */
    public int accountType;

    /**
     * 账户金额
     */
    public int amount;

    @Override
    public final String toString() {
        return "AccountID:" + accountId + " Status:" + status + " AccountDesc:" + accountDesc
                + " AccountType:" + accountType + " Amount:" + amount;
    }

}
