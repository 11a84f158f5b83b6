/*
 * Connects the social framework to Twitter through twitter4j. login starts startDialogAuth, which
 * fetches an OAuth request token on a worker thread and shows a LoginDialog with its authorization
 * URL. When the dialog completes, setResult trades the verifier for an access token, stores it in
 * the "twitter_oauth" preferences and dispatches an event. The twitter client, requestToken and
 * accessToken fields are shared state: a login (or isConnected finding a stored one) must come
 * first for the user-scoped calls. Request methods call the API synchronously on the caller's
 * thread and report through XRequestListener, most of them passing null to onComplete on failure.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.SocialContainer.XDialogListener;
import com.dorrano.social.SocialContainer.XRequestListener;
import com.dorrano.social.services.UserInfo;
import com.dorrano.social.sgdp.GameConfig;
import com.dorrano.social.sgdp.LoginDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import twitter4j.DirectMessage;
import twitter4j.IDs;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterHandler extends TaskHandler{

	/**
	 * Preference file read and written by setResult, logout and isConnected, under the keys
	 * "oauth_token", "oauth_token_secret" and "connected".
	 */
	public static String PREFERENCE_NAME ="twitter_oauth";
	/**
	 * Written by the worker thread in startDialogAuth and read by setResult, which must exchange
	 * the verifier against the same request token that produced the authorization URL.
	 */
	private RequestToken requestToken = null;
	/**
	 * Set by setResult or by isConnected from a stored login, and cleared by logout;
	 * getFriendsList, getCurrentUserInfo and getCurrentUserId treat null as not logged in.
	 */
	AccessToken accessToken=null;
	/**
	 * This default instance carries no consumer key. startDialogAuth (or isConnected, for a stored
	 * login) swaps in a configured instance, so calls made before login or after logout go
	 * through this one.
	 */
	Twitter twitter = new TwitterFactory().getInstance();
 private static final String LOGIN = "oauth";
	public TwitterHandler(SocialConfig socialConfig) {
		super(socialConfig);
		 
	}
	 
	@Override
	public void login(Activity activity,XDialogListener listener){
		mAuthDialogListener = listener;
		 String[] permissions={};
		startDialogAuth(activity, permissions);
	}
	
	
	@Override
	public void setResult(final Activity activity,Bundle values,Intent intent){
		try {
			accessToken = twitter.getOAuthAccessToken(requestToken, values.getString("oauth_verifier"));
			SharedPreferences pref = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putString("oauth_token", accessToken.getToken());
			editor.putString("oauth_token_secret", accessToken.getTokenSecret());
			editor.putBoolean("connected",true);
			// commit writes synchronously, so an isConnected call made right after completion
			// already sees "connected" as true.
			editor.commit();
			// The toast is posted to the UI thread because this method runs on a worker thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity.getBaseContext(), "authorized", Toast.LENGTH_SHORT).show();
				}
			});
			// Builds a brace-wrapped string with unquoted keys; for user id 12 it reads
			// "{twitterUserId:12,twitterAppId:" followed by the configured app id and "}".
			String data = "{twitterUserId:"+accessToken.getUserId()+
							",twitterAppId:"+GameConfig.instance().getSNSAppId(4)+"}";
		 
			evt.setData(data);
			SocialContainer.instance().dispatchEvent(evt);
			if (mAuthDialogListener != null) {
				 // The listener receives the dialog's values bundle, not the access token.
				 mAuthDialogListener.onComplete(values);
			}
			
		} catch (TwitterException e) {
			e.printStackTrace();
			// On a failed exchange nothing is written to preferences and accessToken keeps its
			// previous value.
			if (mAuthDialogListener != null) {
				mAuthDialogListener.onException(e);
			}
		}
	}	
 private void startDialogAuth(final Activity activity, String[] permissions) {
     	Bundle params = new Bundle();
     	if (permissions.length > 0) {
     		params.putString("scope", TextUtils.join(",", permissions));
     	}
     	
     	ConfigurationBuilder confbuilder = new ConfigurationBuilder();
     	Configuration conf = confbuilder.setOAuthConsumerKey(GameConfig.instance().getConsumerKey(4))
     	.setOAuthConsumerSecret(GameConfig.instance().getConsumerSecret(4)).build();
     	// Replaces the shared client with one built from the configured consumer key and secret,
     	// with no user token set, so the request-token call is signed by the app alone.
     	twitter = new TwitterFactory(conf).getInstance();
     	twitter.setOAuthAccessToken(null);
     	// The token calls go over the network, which Android refuses on the main thread; the
     	// dialog is shown back on the main thread.
     	new Thread() {
     		public void run() {
     	try {
 			requestToken = twitter.getOAuthRequestToken("myapp://oauth");
 		} catch (TwitterException e) {
 			// If the request token cannot be fetched, the error is reported from the worker thread
 			// and no dialog is shown.
 			mAuthDialogListener.onException(e);
 			return;
 		}
     	
     	activity.runOnUiThread(new Runnable() {
     		public void run() {
     	   // The dialog opens the request token's authorization URL; each of its callbacks
     	   // forwards to the outer listener.
     	   new LoginDialog(activity, requestToken.getAuthorizationURL(), new XDialogListener() {

     	 
     		public void onException(Exception e) {
     			mAuthDialogListener.onException(e);
     		}


     		public void onCancel() {
     			// Cancelling changes no state, and the pending requestToken is left in place.
     			Log.d("twitter-authorize", "Login canceled");
     			mAuthDialogListener.onCancel();
     		}
     		
     		// Completion is routed back through setResult, on its own thread. That call exchanges the
     		// verifier and notifies the outer listener.
     		public void onComplete(final Bundle values) {
     			new Thread() {
     				public void run() {
     					setResult(activity, values, null);
     				}
     			}.start();
     		}

     	 
     	}).show();
     		}
     	});
     		}
     	}.start();
 }
	 
	@Override
	public void logout(Activity activity, XRequestListener listener) {
		 // Removes all three keys and resets the fields, so isConnected afterwards returns false
		 // and the user-scoped calls fail their accessToken check. The listener gets an empty
		 // string on completion.
		 SharedPreferences pref = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		 Editor editor = pref.edit();
		 editor.remove("oauth_token");
		 editor.remove("oauth_token_secret");
		 editor.remove("connected");
		 editor.commit();
		 accessToken = null;
		 twitter = new TwitterFactory().getInstance();
		 if(listener!=null){
			 listener.onComplete("");
			 }
	}

	@Override
	public Boolean isConnected(Activity activity) {
		 SharedPreferences pref;
		 Boolean bt;
 
		 try
	        {
	           pref= (activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));  
	            }
	        catch(Exception e){
	           bt=false;
	          return bt;
	        }   
	        Editor editor = pref.edit();
	        bt=false;
	        try
	        {
	            bt = pref.getBoolean("connected", false);
	            // A login stored by an earlier run is loaded, so calls after a restart are signed with it.
	            if (bt && accessToken == null) {
	            	accessToken = new AccessToken(pref.getString("oauth_token", null), pref.getString("oauth_token_secret", null));
	            	twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(GameConfig.instance().getConsumerKey(4))
	            	.setOAuthConsumerSecret(GameConfig.instance().getConsumerSecret(4)).build()).getInstance();
	            	twitter.setOAuthAccessToken(accessToken);
	            }
	           }
	        catch(Exception e){
	            bt=false;
	            }                     
		return bt;
	}
 
	@Override
	public void getFrindsTimeLine(XRequestListener listener) {
		List<String> lines=new ArrayList<String>();
		try {
			List<Status> statuses = twitter.getFriendsTimeline();
			if(statuses.size()>0){
				for (Status status : statuses) {
					String line =status.getUser().getName()+":"+status.getText();
					lines.add(line);
				}
				if(listener!=null){
					listener.onComplete(lines);
				}
			}else{
				if(listener!=null){
					listener.onComplete(null);
				}
			}
			
			
		} catch (TwitterException e) {
			if(listener!=null){
				listener.onComplete(null);
			}
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void getFriendsList(XRequestListener listener) {
		 // Without a login, the error goes to the listener, or is thrown as an Error when there is
		 // no listener.
		 if(accessToken==null){
			 if(listener!=null){
				 listener.onException(new Exception("you have not been login"));
				 return;
			 }else{
				 throw new Error("you have not been login");
			 }
			 
		 }
		 long uid = accessToken.getUserId();
		 List<UserInfo> userInfos=new ArrayList<UserInfo>();
			try{
				// Fetches the follower IDs and then makes one showUser lookup per id, so N
				// followers cost N+1 requests. A failed lookup adds null to the list.
				IDs followerIds = twitter.getFollowersIDs(uid);
				long[] ids = followerIds.getIDs();
				UserInfo info=new UserInfo();
				 for (int i = 0; i < ids.length; i++) {
					UserInfo response = getUserInfo(String.valueOf(ids[i]));
					userInfos.add(response);
					info=new UserInfo();
				 }
				if(listener!=null){
					listener.onComplete(userInfos);
				}
			}
				catch (Exception e) {
					if(listener!=null){
						listener.onComplete(null);
					}
					e.printStackTrace();
				}
	}
	
	@Override
	public void getDirectMessage(XRequestListener listener) {
		 // Each message becomes its text followed directly by "to @" and the recipient's screen
		 // name, e.g. "hi" to bob gives "hito @bob".
		 if(twitter==null){
			 throw new Error("you have not been login");
		 }
		 
		 List<String> result=new ArrayList<String>();
		 List<DirectMessage> messages=null;
		 try {
			messages = twitter.getDirectMessages();
		} catch (TwitterException e) {
			if(listener!=null){
				listener.onComplete(null);
			}
			e.printStackTrace();
			return;
		}
		 for (DirectMessage message : messages) {
			 result.add(message.getText()+"to @"+message.getRecipientScreenName());
		 }
		 if(listener!=null){
			 listener.onComplete(result);
		 }
	}
	
	@Override
	public void sendDirectMessage(String recipientId,XRequestListener listener,String message) {
		if(twitter==null){
			throw new Error("you have not been login");
			}
		try {
			 // On success the listener receives the text of the sent message.
			 DirectMessage msg = twitter.sendDirectMessage(recipientId, message);
			 if(listener!=null){
					listener.onComplete(msg.getText());
				}
		 
		} catch (TwitterException e) {
			if(listener!=null){
				listener.onComplete(null);
			}
			e.printStackTrace();
		}
	}
	
	@Override
	public void updateStatus(String params,XRequestListener listener) {
		if(twitter==null){
			throw new Error("you have not been login");
		}
		try {
			 // params is posted as the status text, and the listener gets the text the API
			 // returns.
			 Status status = twitter.updateStatus(params);
			 if(listener!=null){
					listener.onComplete(status.getText());
				}
			 
		} catch (TwitterException e) {
			if(listener!=null){
				listener.onComplete(null);
			}
			e.printStackTrace();
		}
	}
	 
	@Override
	public void getUserInfo(XRequestListener listener, List<String> userIds) {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		try {
			// Users are looked up one after another; an exception from any lookup discards the
			// whole list and yields onComplete(null). Each id and result is also printed to
			// standard output.
			for (int i = 0; i < userIds.size(); i++) {
				UserInfo info = new UserInfo();
				System.out.println(String.valueOf(userIds.get(i)));
				info=getUserInfo(String.valueOf(userIds.get(i)));
				System.out.println(info);
				userInfos.add(info);
				info = new UserInfo();
			}
			if (listener != null) {
				listener.onComplete(userInfos);
			}

		} catch (Exception e) {
			if (listener != null) {
				listener.onComplete(null);
			}
			e.printStackTrace();
		} 
	}
	
	@Override
	public String updateStatus(String statusId) {
		if(twitter==null){
			throw new Error("you have not been login");
		}
		Status status = null;
		try {
			 // The argument is posted as the new status text, and the text is returned directly,
			 // or null when the post fails.
			 status = twitter.updateStatus(statusId);
  
		} catch (TwitterException e) {
			e.printStackTrace();
		}
		return status == null ? null : status.getText();
	}
 
 
	@Override
	public void getCurrentUserInfo(XRequestListener listener) {
		 // Applies the same login check as getFriendsList, then looks up the logged-in user's own
		 // id.
		 if(accessToken==null){
			 if(listener!=null){
				 listener.onException(new Exception("you have not been login"));
				 return;
			 }else{
				 throw new Error("you have not been login");
			 }
		 }
		 long uid = accessToken.getUserId();
		 UserInfo response;
		 try {
			response = getUserInfo(String.valueOf(uid));
			if(listener!=null){
				listener.onComplete(response);
			}
		} 
		 
		 catch (Exception e) {
			 if(listener!=null){
					listener.onComplete(null);
				}
			e.printStackTrace();
		}
	 
	}
	
   @Override
	public String getCurrentUserId() {
		String ss="";
		// Returns an empty string when there is no login, otherwise the decimal user id, e.g.
		// "12".
		if(accessToken==null){
            ss="";
		}else{
			long uid = accessToken.getUserId();
			ss=String.valueOf(uid);
		}
		return ss;
	}
	
	@Override
	public void getUserInfo(XRequestListener listener, String userId) {
		UserInfo userInfo=null;
		try {
			// A null result from a failed lookup is passed to onComplete as it is.
			userInfo = getUserInfo(userId);
			if(listener!=null){
				listener.onComplete(userInfo);
			}
		} catch (Exception e) {
			if(listener!=null){
				listener.onComplete(null);
			}
			e.printStackTrace();
		} 
	}
	
	@Override
	public void postMessage(String receiverUserId, Activity activity,Bundle params,XRequestListener listener) {
		// The "message" entry of params is sent as a direct message to receiverUserId; activity is
		// not used.
		sendDirectMessage(receiverUserId, listener, params.getString("message"));
	}
	
	@Override
	public void postFeed(String receiverUserId, Activity activity,Bundle params, XRequestListener listener) {
		// receiverUserId and activity are ignored, and the "message" entry is posted as a public
		// status.
		updateStatus(params.getString("message"), listener);
	}
	
	@Override
	public UserInfo getUserInfo(String userId) {
		if(twitter==null){
			throw new Error("you have not been login");
		}
		UserInfo userInfo = null;
		try {
			// Maps the returned User into a UserInfo tagged with platform 4. Status and URL are
			// null-guarded, and a TwitterException makes the method return null.
			User user = twitter.showUser(userId);
			userInfo = new UserInfo();
			userInfo.setPlatform(4);
			userInfo.setName(user.getName());
			userInfo.setUid(String.valueOf(user.getId()));
			userInfo.setLocation(user.getLocation());
			userInfo.setPhotoUrl(user.getProfileImageURL().toString());
			userInfo.setLanguage(user.getLang());
			userInfo.setStatus(user.getStatus() == null ? null : user.getStatus().getText());
			userInfo.setUrl(user.getURL() == null ? null : user.getURL().toString());
			userInfo.setFollowersCount(user.getFollowersCount());
			userInfo.setFriendsCount(user.getFriendsCount());
			userInfo.setFavouritsCount(user.getFavouritesCount());
			userInfo.setTimezone(user.getTimeZone());

 
		} catch (TwitterException e) {
			e.printStackTrace();
		}
		 return userInfo;
	}
	 
	@Override
	public void postPhoto(Activity activity,String path,String title, XRequestListener listener) {
		try {
			File image = new File(path);
			// Uploads the file at path as media, with title as the status text. Unlike the other
			// request methods, the listener is called without a null check and errors go to
			// onException.
			Status status = twitter.updateStatus(new StatusUpdate(title).media(image));
			 String text = status.getText();
			listener.onComplete(text);
		} catch (TwitterException e) {
			e.printStackTrace();
			listener.onException(e);
		} catch (Exception e) { 
			e.printStackTrace();
			listener.onException(e);
		}
	}

	@Override
	public void oauthConnect(Activity activity) {
		
	}
	 
 
}
