/*
 * Integer ids for six social platforms, with a range check.
 */
package com.dorrano.social;

/**
 * 家庭社区类型
 *
 *
 */
public class PlatformTypes {

	private static final int first = 0;
	private static final int last = 7;
	
	/**
	 * 行云通行证
	 */
	public static final int DORRANO_PASSPORT = 1;
	
	/**
	 * 脸谱
	 */
	public static final int DORRANO_FACEBOOK = 2;
	
	/**
	 * 人人网
	 */
	public static final int DORRANO_RENREN = 3;
	
	/**
	 * 推特
	 */
	public static final int DORRANO_TWITTER = 4;
	
	/**
	 * 新浪
	 */
	public static final int DORRANO_SINA = 5;
	
	/**
	 * 腾讯
	 */
	public static final int DORRANO_TECENT = 6;
	
	/**
	 * Accepts values strictly between first (0) and last (7), so 1 through 6 return true, while 0,
	 * 7 and negatives return false.
	 */
	public static Boolean isSupportPlatform(int sns_type){
		if(sns_type<last&&sns_type>first){
			return true;
		}
		else{
			return false;
		}
	}
}
