/*
 * Implements the Tencent Weibo provider on top of the Tencent SDK's OAuth client and API classes.
 * authorize must run first: it either reuses a token pair from TokenStore or requests a token and
 * shows a LoginDialog. That dialog's completion calls setResult, which trades the verifier for an
 * access token and stores it. The OAuth object, the client and the login flag are static, so all
 * instances share one session. The data methods pass that OAuth to User_API, Friends_API, T_API or
 * Statuses_API and report the JSON string or the exception to the listener.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.weibo.api.Friends_API;
import com.tencent.weibo.api.Statuses_API;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.api.User_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.Configuration;
import com.tencent.weibo.utils.OAuthClient;
import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.sgdp.LoginDialog;

import java.util.List;

public class TecentHandler extends TaskHandler {

    /**
     * Set true when a stored token is reused or the login dialog completes, and cleared only by
     * logout; isConnected returns it.
     */
    static Boolean isLogin = false;

    /**
     * Used as the log tag when the authorize URL is printed.
     */
    public static final String appName = "QWeibo4Android";

    /**
     * Shared session state: every authorize call replaces it and setResult updates it with the
     * access token. The API methods read it, so they depend on authorize having run.
     */
    public static OAuth oauth;

    /**
     * Created by authorize and used by setResult for the access-token exchange, so authorize must
     * run before setResult.
     */
    public static OAuthClient auth;

    public TecentHandler(SocialConfig scf) {
        super(scf);
    }

    /**
     * A null bundle does nothing. Otherwise the verifier and token from the dialog result are set
     * on the shared OAuth before the exchange. Status 2 after the exchange counts as failure and
     * nothing is stored; any other status writes the OAuth to TokenStore, where later authorize
     * calls find it.
     */
    @Override
    public void setResult(Activity activity, Bundle values, Intent data) {
        String oauthVerifier = null;
        String oauthToken = null;
        if (values != null) {
            oauthVerifier = values.getString("oauth_verifier");
            oauthToken = values.getString("oauth_token");
            oauth.setOauth_verifier(oauthVerifier);
            oauth.setOauth_token(oauthToken);
            try {
                // A throw returns without storing; otherwise the status check below decides
                // whether to store.
                oauth = auth.accessToken(oauth);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (oauth.getStatus() == 2) {
                System.out.println("Get Access Token failed!");
            } else {
                TokenStore.store(activity, oauth);
            }
        }
    }

    /**
     * Only clears the login flag and leaves TokenStore untouched, so the next authorize finds the
     * stored tokens and completes without showing the dialog.
     */
    @Override
    public void logout(Activity activity, SocialContainer.XRequestListener reqListener) {
        isLogin = false;
    }

    @Override
    public Boolean isConnected(Activity activity) {
        return isLogin;
    }

    /**
     * Does nothing without a listener. A null or empty info string leads to no callback at all.
     */
    @Override
    public void getCurrentUserInfo(SocialContainer.XRequestListener listener) {
        if (listener != null) {
            User_API user = new User_API();
            try {
                String info = user.info(oauth, "json");
                if (info != null && info.length() > 0) {
                    listener.onComplete(info);
                }
            } catch (Exception e) {
                listener.onException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * With a null uid, a given listener receives onCancel. The add result goes to onComplete; if
     * add throws, the exception goes to onException and the method returns.
     */
    @Override
    public void makeFriendsTith(String uid, SocialContainer.XRequestListener listener) {
        Friends_API friend = new Friends_API();
        if (uid == null) {
            if (listener != null) {
                listener.onCancel();
            }
        }

        String createResult = "";
        try {
            createResult = friend.add(oauth, "json", uid,
                    Configuration.wifiIp);
        } catch (Exception e) {
            if (listener != null) {
                listener.onException(e);
            }
            e.printStackTrace();
            return;
        }
        // Runs only when the add call did not throw.
        if (listener != null) {
            listener.onComplete(createResult);
        }
    }

    /**
     * Always completes with an empty string, without making any request.
     */
    @Override
    public void getAppUsers(SocialContainer.XRequestListener listener) {
        if (listener != null) {
            listener.onComplete("");
        }
    }

    /**
     * Needs both arguments; if either is null it returns without calling authorize or the
     * listener. It passes an empty permission array.
     */
    @Override
    public void login(Activity activity, SocialContainer.XDialogListener listener) {
        if (activity != null && listener != null) {
            authorize(activity, new String[] {}, listener);
        }

    }

    /**
     * With a stored token pair, it sets the pair on a fresh OAuth, marks the session logged in and
     * completes at once with an empty Bundle. Otherwise it fetches a request token. Status 1
     * reports an exception; any other status opens a LoginDialog on the authorize URL built from
     * that token. TokenStore.fetch is read as a two-element array of token and secret.
     */
    @Override
    public void authorize(Activity activity, String[] appId, SocialContainer.XDialogListener listener) {
        // Replaced on every call; a stored token pair is copied into it below.
        oauth = new OAuth("myapp://oauth");
        String[] tokens = TokenStore.fetch(activity);
        String oauth_token = tokens[0];
        String oauth_token_secret = tokens[1];
        // only request a new token when none is stored
        if (oauth_token == null || oauth_token_secret == null) {
            try {
                auth = new OAuthClient();
                oauth = auth.requestToken(oauth);
                // Status 1 marks a failed request-token call; the listener gets an exception in that
                // case.
                if (oauth.getStatus() == 1) {
                    System.out.println("Get Request Token failed!");
                    if (listener != null) {
                        listener.onException(new Exception("Get Request Token failed!"));
                    }
                } else {
                    String oauthToken = oauth.getOauth_token();
                    String url = "https://open.t.qq.com/cgi-bin/authorize?oauth_token=" + oauthToken;
                    Log.d(appName, "AndroidExample url = " + url);
                    // The dialog's completion marks the session logged in and runs setResult
                    // before forwarding the bundle, so after a successful exchange the access
                    // token is already stored when the caller's onComplete runs.
                    LoginDialog ld = new LoginDialog(activity, url, new SocialContainer.XDialogListener() {
                        @Override
                        public void onComplete(Bundle values) {
                            isLogin = true;
                            TecentHandler.this.setResult(activity, values, new Intent());
                            listener.onComplete(values);
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }

                        @Override
                        public void onException(Exception e) {
                            listener.onException(e);
                        }
                    });
                    ld.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onException(e);
                }
            }
        } else {
            oauth.setOauth_token(oauth_token);
            oauth.setOauth_token_secret(oauth_token_secret);
            auth = new OAuthClient();
            isLogin = true;
            if (listener != null) {
                listener.onComplete(new Bundle());
            }
        }
    }

    /**
     * A null or empty list cancels only when a listener is given. The ids are joined with commas
     * for a single infos call; for example, [a, b, c] becomes a,b,c.
     */
    @Override
    public void getUserInfo(SocialContainer.XRequestListener listener, List<String> uids) {
        User_API user = new User_API();
        String userids = "";
        String userInfos = "";
        if ((uids == null || uids.size() <= 0) && listener != null) {
            listener.onCancel();
            return;
        }

        for (int k = 0; k < uids.size(); k++) {

            if (k != 0) {
                userids += ",";
            }
            userids += uids.get(k);
        }

        try {
            userInfos = user.infos(oauth, "json", userids);
        } catch (Exception e) {
            if (listener != null) {
                listener.onException(e);
            }
            e.printStackTrace();
            return;
        }
        // Called only when the request did not throw.
        if (listener != null) {
            listener.onComplete(userInfos);
        }
    }

    /**
     * Completes with an empty string without making a request; the uid is ignored.
     */
    @Override
    public void getUserInfo(SocialContainer.XRequestListener listener, String uid) {
        if (listener != null) {
            listener.onComplete("");
        }
    }

    @Override
    public void getFriendsList(SocialContainer.XRequestListener listener) {
        // The request is made even without a listener, and its result is then discarded.
        Friends_API list = new Friends_API();

        try {
            // The fan list result is passed to the listener.
            // Arguments ask for 30 entries from offset 0.
            String fans = list.fanslist(oauth, "json", "30", "0");
            if (listener != null) {
                listener.onComplete(fans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onException(e);
            }

        }
    }

    /**
     * Does nothing unless message, context and listener are all non-null. A non-empty picture_path
     * posts the text with that picture through add_pic; otherwise add posts the text alone. Both
     * paths report the fixed string Sucess, spelled as it stands, on success.
     */
    @Override
    public void postMessageToMyWall(Bundle message, Activity context, SocialContainer.XRequestListener listener) {
        if (message != null && context != null && listener != null) {
            T_API tapi = new T_API();
            String content = message.getString("message");
            String picpath = message.getString("picture_path");
            if (picpath != null && picpath.length() > 0) {

                try {
                    tapi.add_pic(oauth, "json", content, "", picpath);
                    listener.onComplete("Sucess");
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onException(e);
                }
            } else {
                try {
                    tapi.add(oauth, "json", content, "", "", "");
                    listener.onComplete("Sucess");
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onException(e);
                }
            }

        }

    }

    /**
     * Overridden with an empty body, so posting to an id does nothing for this provider.
     */
    @Override
    public void postMessage(String id, Activity context, Bundle message, SocialContainer.XRequestListener listener) {
    }

    /**
     * Does nothing without a listener.
     */
    @Override
    public void getTimeLine(SocialContainer.XRequestListener listener) {
        if (listener != null) {
            Statuses_API sapi = new Statuses_API();
            try {
                // The timeline result is passed to the listener.
                String timeline = sapi.home_timeline(oauth, "json", "0", "0", "30");
                listener.onComplete(timeline);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onException(e);
            }

        }

    }

}
