/*
 * Serializable service description with title, detail, link and picture URLs, an integer payType
 * and a status. Only title and detail have getters, and toString prints every field except status.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 服务说明
 */
public final class ServiceItem implements Serializable {

	/** 标题 */
    public String title;

    /** 说明 */
    public String detail;

    /** Url地址 */
    public String url;

    /** 图片地址 */
    public String picUrl;

    /** 服务类型 */
    public int payType;

    /** 0: shown as a CP tip */
    public int status;
    
    public final String getTitle() {
    	return this.title;
    }
    
    public final String getDetail() {
    	return this.detail;
    }

    @Override
    public final String toString() {
        return "Title:" + title + " Detail:" + detail + " Url:" + url + " PicUrl:" + picUrl
                + " PayType:" + payType;
    }

}
