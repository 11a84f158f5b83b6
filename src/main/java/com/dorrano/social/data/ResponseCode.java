package com.dorrano.social.data;

/**
 * 返回码
 *
 *
 */
public class ResponseCode {

	/**
	 * 正常返回码
	 */
	public static final int SUCCESS = 0;

	/**
	 * 错误返回码
	 */
	public static final int EXCEPTION = 1;

}
