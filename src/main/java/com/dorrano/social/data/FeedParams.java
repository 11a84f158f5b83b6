/*
 * Mutable holder for a feed post: a message, a title with its link, body text, an image with its
 * link, and an optional action name and link. The fields are package-private, so classes in this
 * package can read them without the getters. Each constructor leaves no field null unless the
 * caller passes null.
 */
package com.dorrano.social.data;

public class FeedParams {

	String sTitle;
	String sBody;
	String sImgUrl;
	String sMessage;
	String sImgLinkUrl;
	String sTitleLinkUrl;
	
	/**
	 * The six-argument constructor does not take the action fields, so there they start empty.
	 */
	String sActionName;
	String sActionLink;

	/**
	 * Starts every field as an empty string rather than null, so each getter returns "" until it
	 * is set.
	 */
	public FeedParams(){
		sTitle="";
		sBody ="";
		sImgUrl="";
		sMessage="";
		sImgLinkUrl="";
		sTitleLinkUrl="";
		
		sActionName="";
		sActionLink="";
	}
	
	/**
	 * The argument order differs from the field order: description fills sBody and title_url fills
	 * sTitleLinkUrl, and both action fields default to empty.
	 */
	public FeedParams(String message,String title,String title_url,String description,
			String img_url,String img_link_url){
		sTitle =title;
		sBody=description;
		sImgUrl=img_url;
		sMessage=message;
		sImgLinkUrl=img_link_url;
		sTitleLinkUrl=title_url;
		sActionName = "";
		sActionLink = "";
	}
	
	/**
	 * Uses the same mapping as the six-argument form and stores action_name and action_link as
	 * given.
	 */
	public FeedParams(String message,String title,String title_url,String description,
			String img_url,String img_link_url,String action_name,String action_link){
		sTitle =title;
		sBody=description;
		sImgUrl=img_url;
		sMessage=message;
		sImgLinkUrl=img_link_url;
		sTitleLinkUrl=title_url;
		sActionName = action_name;
		sActionLink = action_link;
	}
	/**
	 * 设置动作链接
	 * @param action_link
	 */
	public void setActionLink(String action_link){
		sActionLink=action_link;
	}
	public String getActionLink(){
		return sActionLink;
	}
	/**
	 * 设置动作名称
	 * @param action_name
	 */
	public void setActionName(String action_name){
		sActionName=action_name;
	}
	public String getActionName(){
		return sActionName;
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
		// The description is stored in sBody, which getDescription reads.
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
