/*
 * Serializable tip with title and detail text plus integer seq, count and mode fields; toString
 * prints all five as Label:value pairs.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 渠道提示信息
 */
public final class CpTip implements Serializable {

	/**
     * 提示标题
     */
    public String title;

    /**
     * 详细信息
     */
    public String detail;

    /**
     * 显示序号
     */
    public int seq;

    /**
     * 显示计数
     */
    public int count;

    /**
     * 显示时机
     */
    public int mode;

    @Override
    public final String toString() {
        return "Title:" + title + " Detail:" + detail + " Seq:" + seq + " Count:" + count
                + " Mode:" + mode;
    }

}
