/*
 * Wraps the Facebook Android SDK for the social layer: a Facebook instance holds the session, and
 * an AsyncFacebookRunner built on it sends Graph and REST requests off the calling thread. Login
 * goes through authorize, which records a "connected" flag in private shared preferences;
 * isConnected reads that flag and logout removes it. Each request method adapts the SDK's five
 * callbacks to an XRequestListener: SDK errors become onCancel, URL, file and I/O exceptions
 * become onException, and results arrive through onComplete, sometimes parsed into UserInfo
 * objects. Queued NativeTask and CustomTask objects are drained by commit, and NetThread fetches
 * the current user id and dispatches it as an event.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.facebook.social.android.AsyncFacebookRunner;
import com.facebook.social.android.DialogError;
import com.facebook.social.android.Facebook;
import com.facebook.social.android.FacebookError;
import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.SocialContainer.XDialogListener;
import com.dorrano.social.SocialContainer.XRequestListener;
import com.dorrano.social.services.UserInfo;
import com.dorrano.social.sgdp.GameConfig;
import com.dorrano.social.sgdp.XFeed;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHandler extends TaskHandler {

    /**
     * Name of the private shared-preferences file that holds the "connected" flag; isConnected,
     * logout and the three-argument authorize all open this same file, so changing it at runtime
     * splits the flag between files.
     */
    public static String PREFERENCE_NAME = "facebook_oauth";
    XRequestListener mRequestListener;
    XDialogListener mDlgListener;
    private Facebook mFacebook;
    private AsyncFacebookRunner mAsyncRunner;
    XFeed feed;
    /**
     * Starts with an empty task queue and builds the runner on the same Facebook instance, so
     * async requests use whatever session authorize establishes.
     */
    public FacebookHandler(SocialConfig socialConfig) {
        super(socialConfig);
        taskQueue = null;
        taskQueue = new ArrayList<Task>();
        mFacebook = new Facebook(socialConfig.appId);
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
    }

    /**
     * Reports the stored "connected" flag, defaulting to false when it was never written or when
     * opening or reading the preferences throws; it reflects only the three-argument authorize and
     * logout, not a live session check.
     */
    public Boolean isConnected(Activity activity) {
        SharedPreferences pref;
        Boolean bt;
        try {
            pref = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            bt = false;
            return bt;
        }
        SharedPreferences.Editor edit = pref.edit();
        Boolean connected = false;
        try {
            connected = pref.getBoolean("connected", connected);
            bt = connected;
        } catch (Exception e) {
            bt = false;
        }

        return bt;
    }

    /**
     * Runs a legacy FQL query through the REST "method" parameter for the current user's friends,
     * sorted by name, and hands the raw response string to the listener without parsing it.
     */
    public void getAppUsers(final XRequestListener listener)
    {
        Bundle params = new Bundle();
        params.putString("method", "fql.query");
        String query = "SELECT name, uid, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1=me()) ORDER BY name";
        params.putString("query", query);
        mAsyncRunner.request(params, new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object state) {
                if (null != listener) {
                    listener.onComplete(response);
                }
            }

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }
        });
    }

    /**
     * Executes every queued task and then discards the queue; an empty or null queue raises an
     * Error rather than an exception, and since the queue is set to null at the end, a second
     * commit also throws unless the queue is recreated first.
     */
    public void commit(Context context) {
        if (taskQueue == null || taskQueue.size() <= 0) {
            Error error = new Error("no task to executed!");
            throw error;
        }

        // Walks the queue from the end, so tasks added as A, B, C run as C, B, A; entries that are
        // neither NativeTask nor CustomTask are skipped without notice.
        for (int i = taskQueue.size() - 1; i >= 0; i--) {
            if (taskQueue.get(i) instanceof NativeTask) {
                NativeTask nativetask = (NativeTask) taskQueue.get(i);
                exeNativeTask(nativetask, context);
            } else if (taskQueue.get(i) instanceof CustomTask) {
                CustomTask customtask = (CustomTask) taskQueue.get(i);
                exeCustomTask(customtask);
            }
        }

        taskQueue.clear();
        taskQueue = null;
    }

    public void exeCustomTask(CustomTask task) {
    }

    public void exeNativeTask(NativeTask task, Context context) {
    }

    /**
     * Runs one task outside the queue; the cast expects a CustomTask, and any other Task subtype
     * throws ClassCastException here.
     */
    @Override
    public void doExecuteSingleCustomTask(Task task) {
        CustomTask customtask = (CustomTask) task;
        exeCustomTask(customtask);
    }

    /**
     * Same as the custom variant, but the task must be a NativeTask or the cast throws.
     */
    @Override
    public void doExecuteSingleNativeTask(Task task, Context context) {
        NativeTask nativetask = (NativeTask) task;
        exeNativeTask(nativetask, context);
    }

    /**
     * Ends the SDK session asynchronously; only a successful logout clears the "connected" flag,
     * so after an SDK error or exception isConnected still returns true.
     */
    public void logout(final Activity activity, final XRequestListener listener) {
        mAsyncRunner.logout(activity.getBaseContext(), new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onComplete(String response, Object state) {
                SharedPreferences pref = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // Removes the key instead of writing false; isConnected then falls back to its
                // false default, and commit writes the change before the listener runs.
                edit.remove("connected");
                edit.commit();

                if (null != listener) {
                    listener.onComplete(response);
                }
            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }
        });
    }

    /**
     * Fetches one user's Graph object by id and converts it into a UserInfo; the listener receives
     * null if the response is not valid JSON, and otherwise a UserInfo filled up to the first
     * missing field.
     */
    public void getUserInfo(final XRequestListener listener, String userId) {
        mAsyncRunner.request(userId, new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object arg1) {
                UserInfo userInfo = null;
                JSONObject user = null;
                try {
                    user = new JSONObject(response);
                    userInfo = new UserInfo();
                    userInfo.setName(user.getString("name"));
                    userInfo.setUid(user.getString("id"));
                    // Platform code 2 is set right after name and id, so it survives a missing
                    // locale, gender, link or timezone; getCurrentUserInfo sets it later and can
                    // lose it.
                    userInfo.setPlatform(2);
                    // Reads the language from the "locale" field; when it is absent, getString
                    // throws and the language, sex, url and timezone are all left unset.
                    userInfo.setLanguage(user.getString("locale"));
                    userInfo.setSex(user.getString("gender"));
                    userInfo.setUrl(user.getString("link"));
                    userInfo.setTimezone(String.valueOf(user.getInt("timezone")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (null != listener) {
                    listener.onComplete(userInfo);
                }
            }

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}

			@Override
			public void onIOException(IOException e, Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}
        });
    }

    /**
     * Issues one independent request per id and calls the listener once per completed request, so
     * a list of three ids produces three onComplete calls; an empty list sends nothing and never
     * calls the listener.
     */
    public void getUserInfo(final XRequestListener listener, List<String> userIds) {
        for (int i = 0; i < userIds.size(); i++) {
            getUserInfo(listener, userIds.get(i));
        }
    }

    /**
     * Same conversion as getUserInfo but for the "me" path of the current session.
     */
    public void getCurrentUserInfo(final XRequestListener listener) {
        mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object arg1) {
                UserInfo userInfo = null;
                JSONObject user = null;
                try {
                    user = new JSONObject(response);
                    userInfo = new UserInfo();
                    userInfo.setName(user.getString("name"));
                    userInfo.setUid(user.getString("id"));
                    userInfo.setLanguage(user.getString("locale"));
                    userInfo.setSex(user.getString("gender"));
                    userInfo.setUrl(user.getString("link"));
                    // Set only after locale, gender and link parse, so a profile without "gender"
                    // yields a UserInfo with name, id and language but no platform or timezone.
                    userInfo.setPlatform(2);
                    userInfo.setTimezone(String.valueOf(user.getInt("timezone")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (null != listener) {
                    listener.onComplete(userInfo);
                }
            }
            
            @Override
            public void onMalformedURLException(MalformedURLException e,
					Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}

			@Override
			public void onIOException(IOException e, Object state) {
				if (null != listener) {
                    listener.onException(e);
                }
			}
        });
    }

    /**
     * Reads the current user's "me/home" Graph edge and passes the raw response string through
     * unparsed.
     */
    public void getDirectMessage(final XRequestListener listener) {
        mAsyncRunner.request("me/home", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object state) {
                if (null != listener) {
                    listener.onComplete(response);
                }
            }

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }
        });
    }

    /**
     * Converts the "data" array of "me/friends" into a list of UserInfo with name, id and platform
     * 2; on success the listener receives a list, possibly empty.
     */
    public void getFriendsList(final XRequestListener listener) {
        mAsyncRunner.request("me/friends", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object arg1) {
                List<UserInfo> userInfos = null;
                UserInfo userInfo;
                // Starting from an empty array means a response that fails to parse leaves zero
                // entries, so the listener gets an empty list instead of an error.
                JSONArray users = new JSONArray();
                JSONObject user;
                try {
                    users = new JSONObject(response).getJSONArray("data");
                    if (null == users) {
                        listener.onComplete("");
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                userInfos = new ArrayList<UserInfo>();
                for (int i = 0; i < users.length(); i++) {
                    userInfo = new UserInfo();
                    try {
                        // A malformed entry is still added: if the second of three entries lacks
                        // "name", the list has three items and the second has no name, id or
                        // platform, because the exception stops the assignments at the first
                        // missing field.
                        user = users.getJSONObject(i);
                        userInfo.setName(user.getString("name"));
                        userInfo.setUid(user.getString("id"));
                        userInfo.setPlatform(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    userInfos.add(userInfo);
                }

                if (null != listener) {
                    listener.onComplete(userInfos);
                }
            }

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }
        });
    }

    /**
     * Uploads a local image to "me/photos" with a caption; the listener must be non-null, because
     * these callbacks call it without checking.
     */
    public void postPhoto(final Activity activity, String filePath, String comment, final XRequestListener listener) {
        // decodeFile returns null for a missing or unreadable image, and the compress call below
        // then throws NullPointerException before any request is sent.
        Bitmap bi = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes the whole bitmap as JPEG at quality 100 in memory, so the uploaded bytes come
        // from this encoding rather than from the original file.
        bi.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        Bundle params = new Bundle();
        params.putString("caption", comment);
        params.putByteArray("photo", data);
        mAsyncRunner.request("me/photos", params, "POST", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                listener.onException(e);
            }

            @Override
            public void onIOException(IOException e, Object state) {
                listener.onException(e);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                listener.onException(e);
            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                listener.onCancel();
            }

            @Override
            public void onComplete(String response, Object state) {
                listener.onComplete(response);
            }
        }, null);
    }

    /**
     * Posts the given parameters to a user's feed edge: a null userId targets "me/feed", and "123"
     * targets "123/feed"; the response string goes to the listener.
     */
    public void postMessageToFriendWall(String userId, final Activity context, Bundle params, final XRequestListener listener) {
        mAsyncRunner.request((userId == null ? "me" : userId) + "/feed", params, "POST", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object state) {
                if (null != listener) {
                    listener.onComplete(response);
                }
            }
        }, null);
    }

    /**
     * Delegates unchanged to postMessageToFriendWall, as does the four-argument postFeed below.
     */
    public void postMessage(String userId, final Activity context, Bundle params, final XRequestListener listener) {
        postMessageToFriendWall(userId, context, params, listener);
    }

    public void postFeed(String userId, final Activity context, Bundle params, final XRequestListener listener) {
        postMessageToFriendWall(userId, context, params, listener);
    }

    /**
     * Opens the SDK's interactive "feed" dialog; only a completed dialog passes its result bundle
     * on, while dialog errors, SDK errors and user cancellation all reach the listener as
     * onCancel.
     */
    @Override
    public void postFeed(Context context, final XDialogListener listener) {
        mFacebook.dialog(context, "feed", new Facebook.DialogListener() {

            @Override
            public void onComplete(Bundle values) {
                if (null != listener) {
                    listener.onComplete(values);
                }
            }

            @Override
            public void onFacebookError(FacebookError e) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(DialogError e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onCancel() {
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Equivalent to postMessageToFriendWall with a null userId: a POST of params to "me/feed".
     */
    public void postMessageToMyWall(Bundle params, final Activity context, final XRequestListener listener) {
        mAsyncRunner.request("me/feed", params, "POST", new AsyncFacebookRunner.RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                if (null != listener) {
                    listener.onException(e);
                }
            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete(String response, Object state) {
                if (null != listener) {
                    listener.onComplete(response);
                }
            }
        }, null);
    }

    /**
     * Requests a fixed, broad set of user, friend and publishing permissions through the
     * flag-recording authorize variant.
     */
    public void login(final Activity activity, final XDialogListener listener) {

        String[] user_permissions = {"user_about_me", "user_activities", "user_birthday", "user_checkins",
            "user_education_history", "user_events", "user_groups", "user_hometown", "user_interests",
            "user_likes", "user_location", "user_notes", "user_online_presence", "user_photos",
            "user_photo_video_tags", "user_relationships", "user_relationship_details", "user_religion_politics",
            "user_status", "user_videos", "user_website", "user_work_history", "friends_about_me", "friends_activities",
            "friends_birthday", "friends_checkins", "friends_education_history", "friends_events", "friends_groups",
            "friends_hometown", "friends_interests", "friends_likes", "friends_location", "friends_notes",
            "friends_online_presence", "friends_photos", "friends_photo_video_tags", "friends_relationships",
            "friends_relationship_details", "friends_religion_politics", "friends_status", "friends_videos",
            "friends_website", "friends_work_history", "offline_access", "publish_stream", "user_photos", "publish_checkins","photo_upload"
        };

        authorize(activity, user_permissions, listener);
    }

    /**
     * Authorizes with activity code -1 and, on success, marks the session as connected before
     * notifying the listener; every failure path, including a dialog error, reaches the listener
     * as onCancel.
     */
    public void authorize(final Activity activity, final String[] permissions, final XDialogListener listener) {
        mFacebook.authorize(activity, permissions, -1, new Facebook.DialogListener() {

            @Override
            public void onComplete(Bundle values) {
                SharedPreferences pref = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // Written with a synchronous commit before listener.onComplete, so a listener that
                // immediately calls isConnected sees true.
                edit.putBoolean("connected", true);
                edit.commit();

                if (null != listener) {
                    listener.onComplete(values);
                }
            }

			@Override
			public void onError(DialogError e) {
				e.printStackTrace();
				if (null != listener) {
		          listener.onCancel();
		        }		
			}

			@Override
			public void onFacebookError(FacebookError e) {
				e.printStackTrace();
				if (null != listener) {
                    listener.onCancel();
                }
			}

			@Override
			public void onCancel() {
				if (null != listener) {
		          listener.onCancel();
		        }			
			}
        });
    }

    /**
     * Authorizes with the caller's activity code, which is the code the result later sent to
     * authorizeCallback or setResult must carry; unlike the three-argument variant, it never
     * writes the "connected" flag, so isConnected keeps its previous value.
     */
    public void authorize(final Activity activity, final String[] permissions, final XDialogListener listener, int activityCode) {
        mFacebook.authorize(activity, permissions, activityCode, new Facebook.DialogListener() {

            @Override
            public void onComplete(Bundle values) {
                if (null != listener) {
                    listener.onComplete(values);
                }

            }

			@Override
			public void onError(DialogError e) {
				e.printStackTrace();
				if (null != listener) {
                    listener.onCancel();
                }
			}

			@Override
			public void onFacebookError(FacebookError e) {
				e.printStackTrace();
				if (null != listener) {
                    listener.onCancel();
                }
			}

			@Override
			public void onCancel() {
				if (null != listener) {
                    listener.onCancel();
                }	
			}
        });
    }

    /**
     * Forwards an activity result to the SDK so it can finish an authorization started with an
     * activity code.
     */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        mFacebook.authorizeCallback(requestCode, resultCode, data);
    }
    
    /**
     * Background thread that looks up the current user's id and publishes it with the application
     * id through the SocialContainer event dispatcher.
     */
    class NetThread extends Thread {

        @Override
        public void run() {
            // Gives this thread a Looper before the request; run must execute only once per
            // thread, since preparing a Looper twice on the same thread throws.
            Looper.prepare();
            mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

                @Override
                public void onComplete(String response, Object arg1) {
                    JSONObject user = null;
                    try {
                        user = new JSONObject(response);
                        // Builds an unquoted, JSON-like string: for id 42 and app id A the data is
                        // "{fbUserId:42,fbAppId:A}", with app id taken for platform code 2.
                        String para = "{fbUserId:" + user.getString("id") + "," + "fbAppId:" + GameConfig.instance().getSNSAppId(2) + "}";
                        evt.setData(para);
                        SocialContainer.instance().dispatchEvent(evt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures are only logged, so no event is dispatched when the lookup fails.
                @Override
                public void onFacebookError(FacebookError e, Object state) {
                    Log.e("Get-Id error", e.getMessage());
                }

                @Override
                public void onMalformedURLException(MalformedURLException e, Object state) {
                    Log.e("Get-Id error", e.getMessage());
                }

                @Override
                public void onFileNotFoundException(FileNotFoundException e, Object state) {
                    Log.e("Get-Id error", e.getMessage());
                }

                @Override
                public void onIOException(IOException e, Object state) {
                    Log.e("Get-Id error", e.getMessage());
                }
            });
        }

        public NetThread() {
        }
    }

	/**
	 * Unpacks request and result codes from the bundle and forwards them to the SDK; a missing key
	 * reads as 0, so a bundle without "requestCode" is passed on as request code 0.
	 */
	@Override
	public void setResult(Activity activity, Bundle requestCodeAndResultCode,
			Intent data) {
		int requestCode = requestCodeAndResultCode.getInt("requestCode");
		int resultCode = requestCodeAndResultCode.getInt("resultCode");
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
}
