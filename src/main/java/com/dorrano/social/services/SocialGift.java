/*
 * Sends gift requests through NetUtil on behalf of one user and app. Each request builds a fresh
 * Bundle, puts the three stored credentials in it under sig_user, auth_key and gKey, and adds its
 * own entries. It then hands the bundle and the caller's listener to a NetUtil call. The
 * credentials must therefore be set first, through the three-argument constructor or the setters;
 * an unset one is put as null.
 */
package com.dorrano.social.services;

import android.os.Bundle;

import com.dorrano.social.SocialContainer;
import com.dorrano.social.sgdp.NetUtil;

/**
 * To doSendGift toward social networks 
 */
public class SocialGift {

	private String sig_user;
	private String auth_key;
	/**
	 * Holds the value passed as the app id, while auth_key holds the value passed as the secret
	 * key.
	 */
	private String gKey;
	NetUtil util = null;

	public SocialGift() {
		util = new NetUtil();
	}

	public void setSendUid(String uid) {
		this.sig_user = uid;
	}

	public void setxCloudAppId(String xCloudAppId) {
		this.gKey = xCloudAppId;
	}

	public void setxCloudAppSecretKey(String xCloudAppSecretKey) {
		this.auth_key = xCloudAppSecretKey;
	}
	
	public SocialGift(String uid, String xCloudAppId, String xCloudSecretKey) {
		this.sig_user = uid;
		this.auth_key = xCloudSecretKey;
		this.gKey = xCloudAppId;
		util = new NetUtil();
	}

	public void getSendGiftList(SocialContainer.XRequestListener listener) {

		Bundle params = new Bundle();
		params.putString("sig_user", sig_user);
		params.putString("auth_key", auth_key);
		params.putString("gKey", gKey);
		util.sendList(params, listener);
	}

	public void doSendGift(String receiveUid, String itemId, int itemCount,
			SocialContainer.XRequestListener listener) {
		Bundle params = new Bundle();
		params.putString("sig_user", sig_user);
		params.putString("auth_key", auth_key);
		params.putString("gKey", gKey);
		params.putString("recevieUid", receiveUid);
		params.putString("itemId", itemId);
		// The count is sent as decimal text, e.g. 3 becomes "3".
		params.putString("itemCount", String.valueOf(itemCount));
		util.doSendGift(params, listener);
	}

	public void getReceivedGiftList(SocialContainer.XRequestListener listener) {
		Bundle params = new Bundle();
		params.putString("sig_user", sig_user);
		params.putString("auth_key", auth_key);
		params.putString("gKey", gKey);
		util.receiveList(params, listener);
	}

	public void doRecevieGift(String requestId,SocialContainer.XRequestListener listener) {
		Bundle params = new Bundle();
		params.putString("sig_user", sig_user);
		params.putString("auth_key", auth_key);
		params.putString("gKey", gKey);
		params.putString("requestId", requestId);
		util.doSendGift(params, listener);
	}
}
