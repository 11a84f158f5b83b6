/*
 * Drives Sina Weibo through the weibo4android client with a two-step OAuth flow. startDialogAuth
 * fetches a request token and shows LoginDialog on its authorization URL. When the dialog
 * completes, setResult trades the oauth_verifier for an access token, dispatches an event carrying
 * the user and app ids, and notifies the login listener. Every read and post call first loads the
 * stored access token into weibo, so it must follow a completed login. Calls run on the caller's
 * thread, except uploadPicture, which starts its own.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.sgdp.GameConfig;
import com.dorrano.social.sgdp.LoginDialog;

import java.io.File;
import java.util.List;

import weibo4android.User;
import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class SinaHandler extends TaskHandler implements XTaskFace {

  /**
   * Static Boolean shared by all instances. It is set on dialog completion and in setResult, and
   * reset by the constructor and by logout.
   */
  static Boolean isLogin = false;

  Weibo weibo;

  /**
   * Set by startDialogAuth and read by setResult for the verifier exchange.
   */
  RequestToken requestToken;

  /**
   * Null until setResult succeeds; every read and post method calls getToken on it, so each needs
   * a completed login first.
   */
  AccessToken accessToken;

  /**
   * Listener from the latest authorize or login call; setResult reports the token exchange to it.
   */
  SocialContainer.XDialogListener mLogListener;

  public SinaHandler(SocialConfig config) {
    super(config);
    // The consumer key and secret are set as process-wide system properties before new Weibo()
    // runs, so they are in place when it is built.
    System.setProperty("weibo4j.oauth.consumerKey", config.appId);
    System.setProperty("weibo4j.oauth.consumerSecret", config.appSecret);
    weibo = new Weibo();
    isLogin = false;

  }

  @Override
  // 加关注
  public void makeFriendsTith(String uid, SocialContainer.XRequestListener listener) {
    this.weibo.setOAuthAccessToken(this.accessToken.getToken(), this.accessToken.getTokenSecret());
    User st = null;
    // An empty uid calls onCancel and returns without a request.
    if ((uid == null || uid.length() <= 0) && listener != null) {
      listener.onCancel();
      return;
    }
    try {
      // uid is passed as a screen name; the returned User goes to onComplete.
      st = this.weibo.createFriendshipByScreenName(uid);
    } catch (WeiboException e) {
      e.printStackTrace();
      if (listener != null) {
        listener.onException(e);
      }
      return;
    }
    // Reached only when the request succeeds.
    if (listener != null) {
      listener.onComplete(st);
    }
  }

  @Override
  // 游戏的应用用户 这里就返回一个空数据
  public void getAppUsers(SocialContainer.XRequestListener listener) {
    if (listener != null) {
      listener.onComplete("");
    }
  }

  @Override
  public void authorize(Activity activity, String[] permissions, SocialContainer.XDialogListener listener) {
    startDialogAuth(activity, new String[] {}, listener);
    // Stored after the dialog is shown; setResult, triggered later by the dialog, reads it.
    mLogListener = listener;
  }

  @Override
  public void setResult(Activity activity, Bundle re, Intent data) {
    String verifier = re.getString("oauth_verifier");
    try {
      // Exchanges the verifier from the dialog for the access token; on failure no event is
      // dispatched, the login listener gets onException and isLogin follows whether a token is held.
      this.accessToken = this.requestToken.getAccessToken(verifier);
    } catch (WeiboException e) {
      e.printStackTrace();
      isLogin = this.accessToken != null;
      if (mLogListener != null) {
        mLogListener.onException(e);
      }
      return;
    }

    String str = "{sinaUserId:" + this.accessToken.getUserId() + ",sinaAppId:" + GameConfig.instance().getSNSAppId(5) + "}";
    evt.setData(str);
    SocialContainer.instance().dispatchEvent(evt);
    if (mLogListener != null) {
      mLogListener.onComplete(re);
    }
    isLogin = true;

  }

  private void startDialogAuth(Activity activity, String[] permissions, SocialContainer.XDialogListener listener) {
    try {
      requestToken = this.weibo.getOAuthRequestToken("myapp://oauth");
    } catch (WeiboException e) {
      if (listener != null) {
        listener.onException(e);
      }
    }
    if (requestToken == null) {
      if (listener != null) {

        listener.onException(new Exception("requestToken获取失败"));
      }
      return;
    }
    String url = requestToken.getAuthorizationURL();
    LoginDialog login =
        new LoginDialog(activity, url, new SocialContainer.XDialogListener() {

          @Override
          public void onCancel() {
            Log.d("xinlang-authorize", "Login canceled");
            if (listener != null) {
              listener.onCancel();
            }
          }

          @Override
          public void onComplete(Bundle values) {
            // Set before the verifier exchange; if setResult then fails, it resets the flag from
            // whether accessToken is held.
            isLogin = true;

            setResult(activity, values, null);
          }

          @Override
          public void onException(Exception e) {
            if (listener != null) {
              listener.onException(e);
            }
          }

        });

    login.show();
  }

  @Override
  public void login(Activity activity, SocialContainer.XDialogListener listener) {
    startDialogAuth(activity, new String[] {}, listener);
    mLogListener = listener;

  }

  @Override
  public Boolean isConnected(Activity activity) {
    return isLogin;
  }

  @Override
  public void logout(Activity activity, SocialContainer.XRequestListener listener) {
    // A failure in endSession is reported, and onComplete still follows. isLogin is cleared only
    // when a listener is given.
    try {
      this.weibo.endSession();
    } catch (WeiboException e) {
      if (listener != null) {
        listener.onException(e);
      }
    }
    if (listener != null) {
      isLogin = false;
      listener.onComplete("logout complete!");
    }

  }

  @Override
  public void getCurrentUserInfo(SocialContainer.XRequestListener listener) {
    // The user id comes from the access token here, not from weibo.
    this.weibo.setOAuthAccessToken(this.accessToken.getToken(), this.accessToken.getTokenSecret());
    User st = null;
    try {
      st = this.weibo.showUser("" + this.accessToken.getUserId());
    } catch (WeiboException e) {
      if (listener != null) {
        listener.onException(e);
      }
      return;
    }
    if (listener != null) {
      listener.onComplete(st);
    }

  }

  @Override
  // 下面是批量 这里只返回一个空数据
  public void getUserInfo(SocialContainer.XRequestListener listener, List<String> userIds) {
    if (listener != null) {
      listener.onComplete("");
    }
  }

  @Override
  // 获取指定用户Uid的用户信息、 如果uid为空 则返回当前登录用户
  public void getUserInfo(SocialContainer.XRequestListener listener, String userId) {
    this.weibo.setOAuthAccessToken(this.accessToken.getToken(), this.accessToken.getTokenSecret());
    User st = null;
    try {
      if (userId != null && userId.length() > 0) {
        st = this.weibo.showUser(userId);
      } else {
        // With no id, the current user's id is taken from weibo itself, unlike getCurrentUserInfo.
        st = this.weibo.showUser(this.weibo.getUserId());
      }
    } catch (WeiboException e) {
      if (listener != null) {
        listener.onException(e);
      }
      return;
    }
    if (listener != null) {
      listener.onComplete(st);
    }
  }

  @Override
  public void getFriendsList(SocialContainer.XRequestListener listener) {
    List<User> friends = null;
    this.weibo.setOAuthAccessToken(this.accessToken.getToken(), this.accessToken.getTokenSecret());
    try {
      friends = this.weibo.getFriends();
    } catch (WeiboException e) {
      e.printStackTrace();
      if (listener != null) {
        listener.onException(e);
      }
      return;
    }
    // A failed fetch reports onException and returns before this point.
    if (listener != null) {
      listener.onComplete(friends);
    }
  }

  @Override
  public void postFeed(String userId, Activity context, Bundle params, SocialContainer.XRequestListener listener) {
    String desc = params.getString("description");
    if (desc == null)
      desc = "";
    String fileName = params.getString("picture");
    if (fileName == null || fileName.length() == 0) {
      this.sendStatus(desc, listener);
    } else {
      this.uploadPicture(context, fileName, desc, listener);
    }

  }

  /**
   * Resolves fileName under xcloud_image in external storage, e.g. "shot.png" becomes <external
   * dir>/xcloud_image/shot.png. If the storage directory cannot be read, the thread returns
   * without calling the listener.
   */
  private void uploadPicture(final Activity context, final String fileName,
      final String description, final SocialContainer.XRequestListener listener) {
    Thread uploadImageTh = new Thread() {

      @Override
      public synchronized void run() {

        File fileDir = new File("");
        try {
          fileDir = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }

        String filePath =
            fileDir.toString() + "/xcloud_image/" + fileName;
        File file = new File(filePath);
        SinaHandler.this.weibo.setOAuthAccessToken(SinaHandler.this.accessToken.getToken(),
            SinaHandler.this.accessToken.getTokenSecret());
        try {
          SinaHandler.this.weibo.uploadStatus(description, file);
        } catch (WeiboException e) {
          if (listener != null) {
            listener.onException(e);
          }
          return;
        }
        if (listener != null) {
          listener.onComplete("true");
        }
      }
    };
    uploadImageTh.start();
  }

  /**
   * Posts the text as a status update and reports "true"; an empty description from postFeed is
   * still sent.
   */
  private void sendStatus(final String params, final SocialContainer.XRequestListener listener) {
    this.weibo.setOAuthAccessToken(this.accessToken.getToken(), this.accessToken.getTokenSecret());
    try {
      this.weibo.updateStatus(params);
    } catch (WeiboException e) {
      if (listener != null) {
        listener.onException(e);
      }
      return;
    }

    if (listener != null) {
      listener.onComplete("true");
    }
  }

  @Override
  public void postMessage(String userId, Activity context, Bundle params, SocialContainer.XRequestListener listener) {
    // Sends nothing; completes at once with an empty string.
    if (listener != null) {
      listener.onComplete("");
    }
  }

}
