/*
 * Mutable holder for a message to recipients: a title with its link, a body, message text, and an
 * image with its link. Unlike FeedParams, unset fields stay null, so the getters return null until
 * they are set. The recipients are kept as one string, toIds, which is set through the constructor
 * or setToIDList.
 */
package com.dorrano.social.data;

public class MessageParams {
	
	/**
	 * Recipient ids held as one string; this class does not split it or check its format.
	 */
	String toIds;
	String sTitle;
	String sBody;
	String sImgUrl;
	String sMessage;
	String sImgLinkUrl;
	String sTitleLinkUrl;
	
	/**
	 * Sets every field to null explicitly, which matches Java's defaults for fields.
	 */
	public MessageParams(){
		sTitle=null;
		sBody =null;
		sImgUrl=null;
		sMessage=null;
		sImgLinkUrl=null;
		sTitleLinkUrl=null;
		toIds = null;
	}
	
	/**
	 * The argument order matches FeedParams: description goes to sBody and Ids to toIds.
	 */
	public MessageParams(String message,String title,String title_url,String description,
			String img_url,String img_link_url,String Ids){
		sTitle =title;
		sBody=description;
		sImgUrl=img_url;
		sMessage=message;
		sImgLinkUrl=img_link_url;
		sTitleLinkUrl=title_url;
		// If Ids is null, toIds keeps its default value of null.
		if(Ids!=null){
			toIds = Ids;
		}
	}
	/**
	 * 设置发送人列表
	 * @param ids
	 */
	public void setToIDList(String ids){
		toIds = ids;
	}
	
	public String getToIDList(){
		return toIds;
	}
	
	/**
	 * 设置发送的标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		sTitle = title;
	}

	/**
	 * 得到发送的标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return sTitle;
	}
	
	
	
	/**
	 * 设置标题链接URL
	 * 
	 * @param title_url
	 */
	public void setTitleLink(String title_url) {
		sTitleLinkUrl = title_url;
	}

	/**
	 * 得到标题链接URL
	 * 
	 * @return
	 */
	public String getTitleLink() {
		return sTitleLinkUrl;
	}
	
	
	
	/**
	 * 设置内容
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		sBody = description;
	}

	/**
	 * 得到内容
	 * 
	 * @return
	 */
	public String getDescription() {
		return sBody;
	}

	
	

	/**
	 * 设置消息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		sMessage = message;
	}

	/**
	 * 得到消息
	 * 
	 * @return
	 */
	public String getMessage() {
		return sMessage;
	}

	
	
	/**
	 * 设置图片地址
	 * 
	 * @param img_url
	 */
	public void setImgUrl(String img_url) {
		sImgUrl = img_url;
	}

	/**
	 * 得到图片地址
	 * 
	 * @return
	 */
	public String getImgUrl() {
		return sImgUrl;
	}
	
	
	
	
	/**
	 * 设置图片链接地址
	 * 
	 * @param img_link_url
	 */
	public void setImgLinkUrl(String img_link_url) {
		sImgLinkUrl = img_link_url;
	}

	/**
	 * 得到图片链接地址
	 * 
	 * @return
	 */
	public String getImgLinkUrl() {
		return sImgLinkUrl;
	}
	
}
