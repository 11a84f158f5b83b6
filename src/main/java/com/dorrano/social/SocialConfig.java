/*
 * Mutable public record of one platform's type, app credentials and user id.
 */
package com.dorrano.social;

public class SocialConfig {
	public int snsType;

	public String platformId;
	public String platformName;

	public String appId;
	public String appName;

	public String apiKey;
	public String appSecret;
	
	public String userId;
}
