/*
 * Adapts the Renren Android SDK to the XTaskFace operations. The constructor builds a synchronous
 * Renren client from GameConfig keys and wraps it in an AsyncRenren, which carries every JSON
 * request. Login goes through renren.authorize. A static isLogin flag, shared by all instances,
 * records the first successful login, and isConnected reports it. Friend, app-user and user-info
 * queries send a Bundle of method and fields, then turn each element of the returned JSON array
 * into a UserInfo through parseJSON and getDetial. The inner listener classes forward SDK
 * callbacks to the container's listener types.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.RequestListener;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.photos.UploadPhotoActivity;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.services.UserInfo;
import com.dorrano.social.sgdp.GameConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenrenHandler extends TaskHandler implements XTaskFace {

  /**
   * Forwards each photo-upload callback one to one to the container listener; unlike
   * RenrenRequestListener it has no null check, so it expects a non-null listener.
   */
  private class RenrenActivityListener implements UploadPhotoActivity.XActivityListener {
    private SocialContainer.XRequestListener listener = null;

    public RenrenActivityListener(SocialContainer.XRequestListener listener) {
      this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
      listener.onComplete(response);
    }

    @Override
    public void onCancel() {
      listener.onCancel();
    }

    @Override
    public void onException(Exception e) {
      listener.onException(e);
    }
  }

  /**
   * Maps the four auth callbacks onto three listener events: both cancel paths, login and auth,
   * become onCancel, and the auth error is passed unchanged to onException.
   */
  private class RenrenAuthurListener implements RenrenAuthListener {
    SocialContainer.XDialogListener listener;

    RenrenAuthurListener(SocialContainer.XDialogListener listener) {
      this.listener = listener;
    }

    @Override
    public void onComplete(Bundle values) {
      listener.onComplete(values);
    }

    @Override
    public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
      listener.onException(renrenAuthError);
    }

    @Override
    public void onCancelLogin() {
      listener.onCancel();
    }

    @Override
    public void onCancelAuth(Bundle values) {
      listener.onCancel();
    }
  }

  /**
   * Unlike the other wrappers this one tolerates a null listener; onFault is reported through
   * onException.
   */
  private class RenrenRequestListener implements RequestListener {
    SocialContainer.XRequestListener listener;

    RenrenRequestListener(SocialContainer.XRequestListener listener) {
      this.listener = listener;
    }

    @Override
    public void onComplete(String response) {
      if (listener != null)
        listener.onComplete(response);
    }

    @Override
    public void onFault(Throwable fault) {
      if (listener != null)
        listener.onException(toException(fault));
    }

    @Override
    public void onRenrenError(RenrenError e) {
      if (listener != null)
        listener.onException(e);

    }

  }

  /**
   * Static, so it is shared by every RenrenHandler. It is set by the first completion seen in
   * authorize and cleared by the constructor and by logout.
   */
  static boolean isLogin = false;
  public String[] USER_PERMISSION =
      {"read_user_feed", "publish_feed", "publish_share", "publish_checkin", "operate_like",
          "photo_upload"};

  /**
   * 获取用户的常用字段信息
   */
  public static final String USER_COMMON_FIELDS =
      "name,email_hash," + "sex,star,birthday,tinyurl,headurl,mainurl";

  /**
   * 获取用户的完整字段信息
   */
  public static final String USER_FULL_FIELDS =
      "uid,name,email_hash, sex,star,birthday,tinyurl,"
          + "headurl,mainurl,hometown_location,hs_history,university_history,"
          + "work_history,contact_info";
  Renren renren;

  AsyncRenren asyncRenren;

  /**
   * Reads the API key, consumer secret and app id for platform number 3 from GameConfig and passes
   * in the container's context. Resetting the static isLogin here also clears the flag for any
   * other instance.
   */
  public RenrenHandler(SocialConfig config) {
    super(config);
    this.renren =
        new Renren(GameConfig.instance().getSNSApiKey(3), GameConfig
            .instance().getConsumerSecret(3), GameConfig.instance().getSNSAppId(3),
            SocialContainer.instance().context);
    this.asyncRenren = new AsyncRenren(renren);
    isLogin = false;
  }

  @Override
  public void authorize(Activity activity, String[] permissions, SocialContainer.XDialogListener listener) {
    renren.restorSessionKey(activity);

    // All four callbacks are overridden. onComplete forwards only while isLogin is false, so a
    // second completion after a login is dropped until logout or a new handler clears the flag.
    RenrenAuthurListener lis = new RenrenAuthurListener(listener) {
      @Override
      public void onComplete(Bundle values) {
        if (!isLogin) {
          isLogin = true;
          listener.onComplete(values);
        }

      }

      @Override
      public void onCancelAuth(Bundle values) {
        listener.onCancel();
      }

      @Override
      public void onCancelLogin() {
        listener.onCancel();
      }

      @Override
      public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
        listener.onException(renrenAuthError);
      }


    };

    // The permissions argument is ignored; the fixed USER_PERMISSION list is always requested.
    renren.authorize(activity, USER_PERMISSION, lis);

  }

  /**
   * Does nothing; this handler reports authorization only through the listener given to authorize.
   */
  @Override
  public void authorizeCallback(int requestCode, int resultCode, Intent data) {
  }

  /**
   * Expects the response to be a JSON array of user objects, each becoming one UserInfo. An empty
   * array gives an empty list to onComplete.
   */
  @Override
  public void getAppUsers(SocialContainer.XRequestListener listener) {
    Bundle params = new Bundle();
    params.putString("method", "friends.getAppFriends");
    String fields = USER_FULL_FIELDS;
    params.putString("fields", fields);

    RequestListener lin = new RequestListener() {
      @Override
      public void onComplete(String response) {
        List<UserInfo> AppUserList = new ArrayList<UserInfo>();
        try {
          JSONArray jsonArray = new JSONArray(response);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobject = jsonArray.getJSONObject(i);
            UserInfo userInfo = new UserInfo();
            // The element is turned back into a string because parseJSON takes text. A field
            // parseJSON cannot read is left empty and does not fail the whole list.
            parseJSON(userInfo, jobject.toString());
            AppUserList.add(userInfo);
          }
          // A malformed response is printed and reported to the listener through onException.
          listener.onComplete(AppUserList);
        } catch (JSONException e) {
          e.printStackTrace();
          listener.onException(e);
        }
      }

      @Override
      public void onFault(Throwable fault) {
        // Both failure callbacks end in onException; toException keeps an Exception as it is and
        // wraps any other Throwable.
        listener.onException(toException(fault));
      }

      @Override
      public void onRenrenError(RenrenError renrenError) {

        listener.onException(renrenError);

      }

    };
    asyncRenren.requestJSON(params, lin);

  }

  /**
   * Parses the response the same way as getAppUsers, but sends no fields parameter, so any key
   * absent from the response stays an empty string in each UserInfo.
   */
  @Override
  public void getFriendsList(SocialContainer.XRequestListener listener) {
    Bundle params = new Bundle();
    params.putString("method", "friends.getFriends");

    RequestListener lin = new RequestListener() {
      @Override
      public void onComplete(String response) {
        List<UserInfo> friendList = new ArrayList<UserInfo>();
        try {
          JSONArray jsonArray = new JSONArray(response);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobject = jsonArray.getJSONObject(i);
            UserInfo userInfo = new UserInfo();
            parseJSON(userInfo, jobject.toString());
            friendList.add(userInfo);
          }
          listener.onComplete(friendList);
        } catch (JSONException e) {
          e.printStackTrace();
          listener.onException(e);
        }
      }

      @Override
      public void onFault(Throwable fault) {
        listener.onException(toException(fault));
      }

      @Override
      public void onRenrenError(RenrenError renrenError) {
        listener.onException(renrenError);
      }

    };
    asyncRenren.requestJSON(params, lin);

  }


  @Override
  public void getCurrentUserInfo(SocialContainer.XRequestListener listener) {
    // Passing an empty id makes getUserInfo send no uids parameter.
    this.getUserInfo(listener, "");

  }

  /**
   * Joins the ids with commas, so ["11","22","33"] becomes "11,22,33". An empty list leaves the
   * literal "", which then sends no uids, just as getCurrentUserInfo does.
   */
  @Override
  public void getUserInfo(SocialContainer.XRequestListener listener, List<String> userIds) {
    String uid = "";
    for (int i = 0; i < userIds.size(); i++) {
      if (i != 0) {
        uid += ",";
      }
      uid += userIds.get(i);
    }
    this.getUserInfo(listener, uid);
  }

  @Override
  // 不传id 就是返回当前的userinfo
  public void getUserInfo(final SocialContainer.XRequestListener listener, String userId) {
    // Always reports a list, even when only one user comes back.
    RequestListener lis = new RequestListener() {
      @Override
      public void onComplete(String response) {

        List<UserInfo> UserList = new ArrayList<UserInfo>();
        try {
          JSONArray jsonArray = new JSONArray(response);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobject = jsonArray.getJSONObject(i);
            UserInfo userInfo = new UserInfo();
            parseJSON(userInfo, jobject.toString());
            UserList.add(userInfo);
          }
          listener.onComplete(UserList);
        } catch (JSONException e) {
          e.printStackTrace();
          listener.onException(e);
        }
      }

      @Override
      public void onFault(Throwable fault) {
        listener.onException(toException(fault));
      }

      @Override
      public void onRenrenError(RenrenError renrenError) {
        listener.onException(renrenError);
      }

    };
    Bundle params = new Bundle();
    params.putString("method", "users.getInfo");

    // uids is added only when an id is given; otherwise the request carries just method and
    // fields.
    if (userId != "" && userId != null) {
      params.putString("uids", userId);
    }

    String fields = USER_FULL_FIELDS;
    params.putString("fields", fields);
    asyncRenren.requestJSON(params, lis);
  }

  /**
   * Every field is read through getDetial, so an absent key becomes an empty string and no lookup
   * throws. The id key is consulted as a second source for the uid. hometown_location is read as
   * text and parsed again as a nested object for province and city. A failure there is only
   * printed and leaves the other fields set.
   */
  private void parseJSON(UserInfo userInfo, String jsn) {
    try {

      JSONObject jObject = new JSONObject(jsn);
      // Stamps the same platform number that the constructor passes to GameConfig.
      userInfo.setPlatform(3);
      userInfo.setUid(getDetial(jObject, "uid"));
      if (userInfo.getUid() == "") {
        userInfo.setUid(getDetial(jObject, "id"));
      }
      userInfo.setName(getDetial(jObject, "name"));
      userInfo.setSex(getDetial(jObject, "sex"));
      userInfo.setBirthDate(getDetial(jObject, "birthday"));
      userInfo.setTinyUrl(getDetial(jObject, "tinyurl"));
      userInfo.setHeadUrl(getDetial(jObject, "headurl"));
      userInfo.setMainUrl(getDetial(jObject, "mainurl"));
      String home = getDetial(jObject, "hometown_location");
      if ((home != null) && (home != "")) {
        try {
          JSONObject homeJSN = new JSONObject(home);

          userInfo.setProvince(getDetial(homeJSN, "province"));
          userInfo.setCity(getDetial(homeJSN, "city"));

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the value as a string, or "" when the key is missing or getString throws for any other
   * reason.
   */
  private String getDetial(JSONObject jsn, String str) {
    String dtl = "";

    try {
      String hp = jsn.getString(str);
      dtl = hp;

    } catch (JSONException e) {

    }

    return dtl;
  }

  /**
   * Example: an Error is wrapped as the cause of a new Exception, so the listeners'
   * onException(Exception) can accept it.
   */
  private static Exception toException(Throwable fault) {
    return (fault instanceof Exception) ? (Exception) fault : new Exception(fault);
  }

  /**
   * Sends users.isAppUser with the current session key, access token and version 1.0. The raw
   * response string reaches the listener unparsed, and a null listener is tolerated.
   */
  @Override
  public void isFan(SocialContainer.XRequestListener listener) {
    Bundle newParams = new Bundle();
    newParams.putString("method", "users.isAppUser");
    newParams.putString("session_key", this.renren.getSessionKey());
    newParams.putString("access_token", this.renren.getAccessToken());
    newParams.putString("v", "1.0");
    RenrenRequestListener lis = new RenrenRequestListener(listener);
    this.asyncRenren.requestJSON(newParams, lis);
  }

  @Override
  public void login(Activity activity, SocialContainer.XDialogListener listener) {
    // Identical to authorize; the empty array has no effect there.
    this.authorize(activity, new String[] {}, listener);

  }

  /**
   * isLogin is cleared as soon as the async logout starts, not when it finishes. isConnected
   * therefore reports false while the request is pending and also if it fails.
   */
  @Override
  public void logout(Activity activity, final SocialContainer.XRequestListener listener) {

    RenrenRequestListener lis = new RenrenRequestListener(listener);
    asyncRenren.logout(activity.getBaseContext(), lis);
    isLogin = false;
  }

  /**
   * Renames params keys for feed.publishFeed: picture becomes image, link becomes url and caption
   * becomes name, while description and message keep their names. Every value first passes through
   * isNULLString, so a caption such as "Score {0}" counts as missing and cancels the post.
   */
  @Override
  public void postFeed(String userId, Activity context, Bundle params,
      final SocialContainer.XRequestListener listener) {
    Bundle newParams = new Bundle();
    newParams.putString("method", "feed.publishFeed");
    newParams.putString("session_key", this.renren.getSessionKey());
    String t;
    t = isNULLString(params.getString("picture"));
    // isNULLString has already turned values of length 1 or less into "", so this test only
    // separates present values from missing ones.
    if (t.length() > 1)
      newParams.putString("image", new String(isNULLString(params.getString("picture"))));
    t = isNULLString(params.getString("link"));
    if (t.length() > 1)
      newParams.putString("url", new String(isNULLString(params.getString("link"))));
    else {
      // A missing link, caption or description calls onCancel once and the request is not sent.
      listener.onCancel();
      return;
    }
    t = isNULLString(params.getString("caption"));
    if (t.length() > 1)
      newParams.putString("name", new String(isNULLString(params.getString("caption"))));
    else {
      listener.onCancel();
      return;
    }
    t = isNULLString(params.getString("description"));
    if (t.length() > 1)
      newParams.putString("description", new String(isNULLString(params.getString("description"))));
    else {
      listener.onCancel();
      return;
    }
    t = isNULLString(params.getString("message"));
    if (t.length() > 1)
      newParams.putString("message", new String(isNULLString(params.getString("message"))));
    RenrenRequestListener lis = new RenrenRequestListener(listener);
    this.asyncRenren.requestJSON(newParams, lis);

  }

  // 为空、过短或含有占位符{0}时返回空串
  private String isNULLString(String str) {
    // Examples: "a" and "Hi {0}!" both give "", while "Hi" is returned unchanged.
    String rs = "";
    if ((str == null) || (str.length() <= 1) || (str.contains("{0}"))) {


    } else {
      rs = str;
    }
    return rs;
  }

  /**
   * Writes method, notification (from caption via isNULLString) and to_ids into the caller's own
   * Bundle. params is therefore changed in place, and any other keys it holds go out with the
   * request.
   */
  @Override
  public void postMessage(String userId, Activity context, Bundle params,
      final SocialContainer.XRequestListener listener) {

    params.putString("method", "notifications.send");
    params.putString("notification", new String(isNULLString(params.getString("caption"))));
    if ((userId != null) && (userId != "")) {
      params.putString("to_ids", userId);
    }
    RenrenRequestListener lis = new RenrenRequestListener(listener);
    asyncRenren.requestJSON(params, lis);

  }


  @Override
  public void postPhoto(Activity activity, String path, String comment,
      final SocialContainer.XRequestListener listener) {
    // A null or empty path, or a missing container context, calls onCancel. The file itself is not
    // checked here.
    if ((path != null) && (path.length() > 0) && (SocialContainer.instance().context != null)) {
      try {

        File requestFile = new File(path);
        UploadPhotoActivity.XActivityListener lis = new RenrenActivityListener(listener);

        this.renren.publishPhoto(activity, requestFile, comment, lis);
      } catch (Exception e) {
        // Only exceptions thrown while starting publishPhoto land here; later results arrive
        // through RenrenActivityListener.
        listener.onException(e);
      }
    } else {
      listener.onCancel();
    }
  }

  @Override
  public Boolean isConnected(Activity activity) {
    // Reports the static flag only; the session held by renren is not consulted and activity is
    // unused.
    return isLogin;
  }

}
