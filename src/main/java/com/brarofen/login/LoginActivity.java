/*
 * Android login screen that takes an account name and password, runs the login request on a
 * background thread, and reports the outcome through a handler on the main thread. Button handlers
 * call doLogin, which posts a result code and the server's JSON to loginHandler. On success,
 * loginHandler saves the returned auth, forwards the same message to
 * AccountHelper.accountHelperHandler and finishes the activity. The screen switches between a
 * login layout and a forgot-password note layout, and the current layout is kept in conf so it can
 * be restored. An image captcha row appears after certain server errors and stays on for later
 * screens in the same process through a static flag.
 */
package com.brarofen.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.parcel.ParcelHelper;
import com.brarofen.paysdkimpl.LogEvent;
import com.brarofen.util.AppConf;
import com.brarofen.util.SLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    private static final String TAG = "LoginActivity";

    /**
     * Key in conf that records which layout is showing: null means the login layout, and
     * layout_forgot means the note layout.
     */
    private static final String layout_key = "login_layout";
    private static final String layout_forgot = "note_layout";
    /**
     * Static, so once a failure has asked for a captcha, every later LoginActivity in this process
     * shows the captcha row when login_layout runs.
     */
    private static boolean need_capcha = false;
    public final static String SP_NAME = "wdjLogin";
    public final static String KEY_SAVE_LOGIN = "save_login";
    public final static String KEY_AUTH = "wdj_auth";
    /**
     * Result codes given to setResult, and also the type passed to doLogin that decides which pair
     * of success and failure messages is sent.
     */
    public static final int RESULT_NORMAL_LOGIN = 1024;
    public static final int RESULT_REGISTER_LOGIN = 1025;

    /**
     * Message codes handled by loginHandler. The success codes are also forwarded to
     * AccountHelper.accountHelperHandler, and -1 (which has no constant) means the request threw.
     */
    public static final int MSG_NORMAL_LOGIN_SUCCESS = 1;
    public static final int MSG_NORMAL_LOGIN_FAILED = 2;
    public static final int MSG_REGISTER_LOGIN_SUCCESS = 3;
    public static final int MSG_REGISTER_LOGIN_FAILED = 4;
    public static final int MSG_NORMAL_LOGOUT_SUCCESS = 5;
    public static final int MSG_NORMAL_LOGOUT_FAILED = 6;
    public static final int MSG_USER_CANCELED = 7;
    public static final int MSG_AUTH_LOGIN_SUCCESS = 8;
    public static final int MSG_AUTH_LOGIN_FAILED = 9;
    public static final int MSG_GETIMG = 10;

    /**
     * Looks up layout, view and string ids by name. It is created first in onCreate, and every
     * layout method depends on it.
     */
    private ParcelHelper Res;

    /**
     * Holds this activity so the anonymous listeners and the handler can refer to it directly.
     */
    private Activity activity;
    private AppConf conf = new AppConf(SP_NAME, 0);
    /**
     * Form values captured before a layout switch, so login_layout can put the password back when
     * it rebuilds the form.
     */
    private String username;
    private String password;
    private String seccode;
    @SuppressWarnings("unused")
    private String nick;

    private Bitmap codeImage;
    /**
     * Set in onCreate, and used to compute the costtime value reported with each login event.
     */
    private long log_start_time = 0;

    public LoginActivity() {
        activity = this;
    }

    private AccountHelper helper = new AccountHelper();
    /**
     * Runs on the main thread, so it may touch views. It re-enables the buttons that doLogin
     * disabled before acting on any message. Failure, error and captcha-image messages return from
     * inside the switch. The success cases break out and reach the shared tail, which saves the
     * auth, forwards the message and finishes the activity.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SLog.i("Login", "" + msg.what);
            buttons(true);
            super.handleMessage(msg);

            switch (msg.what) {
            case -1:
                // For -1 messages, obj is the exception thrown in doLogin or the text
                // "NETWORK_ERROR" from showCheckCodeImg. Only text that contains "SSL" is reported
                // as a login_fail event.
                if(msg.obj.toString().contains("SSL")){
                    setToast("无法建立https安全连接");
                    SLog.e(TAG, msg.obj.toString());
                    HashMap<String, String> infos = new HashMap<String, String>();
                    infos.put("costtime", ""
                            + (System.currentTimeMillis() - log_start_time));
                    infos.put("reason", "https safe login failed");
                    infos.put("login_type", "normal");
                    LogEvent.fillPhoneInfo(activity, infos);
                    LogEvent.upload(activity, "paysdk.user.login_fail", infos);
                    return;
                }
                setToast("登陆失败！请确认网络已经连接。");
                return;
            case MSG_GETIMG:
                // Cancels the "switching captcha" toast, then shows the image the fetch thread
                // stored through setCodeImg.
                setToast(null);
                ImageView imgageView = (ImageView) activity.findViewById(Res
                        .getItemId("checkCodeImg"));
                imgageView.setImageBitmap(getCodeImg());

                return;
            case MSG_NORMAL_LOGIN_SUCCESS:
                setToast("登陆成功！");
                activity.setResult(RESULT_NORMAL_LOGIN);
                // Stores the raw JSON response as the current user before the analytics step, so a
                // parse failure below does not lose it.
                conf.put(activity, "cur_user", msg.obj.toString());
                {
                    HashMap<String, String> infos = new HashMap<String, String>();
                    infos.put("costtime", ""
                            + (System.currentTimeMillis() - log_start_time));
                    infos.put("login_type", "normal");
                    try {
                        // Reads member.uid from the response. For example, {"member":{"uid":42}}
                        // reports uid "42", and a new-user event is also sent when
                        // LogEvent.isNewUser returns true.
                        Long uid = new JSONObject(msg.obj.toString())
                                .getJSONObject("member").getLong("uid");
                        infos.put("uid", uid.toString());
                        LogEvent.upload(activity, "paysdk.user.login_success",
                                infos);
                        if (LogEvent.isNewUser(activity, uid)) {
                            LogEvent.fillPhoneInfo(activity, infos);
                            LogEvent.upload(activity, "paysdk.user.new",
                                    infos);
                        }
                    } catch (Exception e) {
                        SLog.e(TAG, "isNewUser", e);
                    }
                }

                break;
            case MSG_REGISTER_LOGIN_SUCCESS:
                setToast("登陆成功！");
                try {
                    HashMap<String, String> infos = new HashMap<String, String>();
                    Long uid = (new JSONObject(msg.obj.toString()))
                            .getJSONObject("member").getLong("uid");
                    infos.put("uid", uid.toString());
                    infos.put("costtime", ""
                            + (System.currentTimeMillis() - log_start_time));
                    infos.put("login_type", "register");
                    LogEvent.upload(activity, "paysdk.user.login_success",
                            infos);
                } catch (Exception e) {
                    SLog.e(TAG, e);
                }
                activity.setResult(RESULT_REGISTER_LOGIN);
                conf.put(activity, "cur_user", msg.obj.toString());
                break;
            case MSG_NORMAL_LOGIN_FAILED:
            // The two failure codes share this branch. The server's msg text is shown, and error
            // 10001 or 10004 also turns on the captcha flag and loads a new image. This branch
            // returns, so the activity stays open for another try.
            case MSG_REGISTER_LOGIN_FAILED:
                JSONObject json;
                try {
                    json = new JSONObject(msg.obj.toString());
                    setToast(json.getString("msg"));
                    if (json.getInt("error") == 10001
                            || json.getInt("error") == 10004) {
                        setToast(json.getString("msg"));
                        need_capcha = true;
                        showCheckCodeImg();
                    }
                    {
                        HashMap<String, String> infos = new HashMap<String, String>();
                        infos.put("costtime", ""
                                + (System.currentTimeMillis() - log_start_time));
                        infos.put("reason", json.getInt("error") + ":"
                                + json.getString("msg"));
                        infos.put("login_type", "normal");
                        LogEvent.fillPhoneInfo(activity, infos);
                        LogEvent.upload(activity, "paysdk.user.login_fail",
                                infos);
                    }
                } catch (Exception e) {
                    SLog.e("loginHandler", e);
                    setToast("出现错误:" + msg.obj);
                }
                return;
            }

            // Shared tail, reached only by the two success codes, or by a what of 0. That 0
            // happens when doLogin gets a type that is neither result code. Errors while reading
            // member.email or wdj_auth are shown as a toast, but the message is still forwarded
            // and the activity still finishes.
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                String uname = json.getJSONObject("member").getString("email");
                String auth = json.getString(KEY_AUTH);
                save_auth(uname, auth);
            } catch (Exception e) {
                SLog.e("loginHandler", e);
                setToast("出现错误:" + msg.obj);
            }
            setToast(null);
            // Passes the same code and JSON on to the account helper's handler, which is how the
            // outcome leaves this screen.
            Message m = AccountHelper.accountHelperHandler.obtainMessage();
            m.what = msg.what;
            m.obj = msg.obj;
            m.sendToTarget();
            activity.finish();
        }

    };

    /**
     * Synchronized because the captcha fetch thread writes the bitmap and the main thread reads
     * it.
     */
    private synchronized Bitmap getCodeImg() {
        return codeImage;
    }

    private synchronized void setCodeImg(Bitmap codeImg) {
        this.codeImage = codeImg;
    }

    /**
     * Records the note layout in conf before switching, so onCreate opens this layout again if the
     * activity is recreated. The back view returns through login_layout, which clears that key.
     */
    private void forgot_password_layout() {
        conf.put(this, layout_key, layout_forgot);
        setContentView(Res.getLayoutId(layout_forgot));

        TextView tv = (TextView) findViewById(Res.getItemId("note"));
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        int id = Res.getIdentifier("forgot_password_detail", "string");
        SLog.w(TAG, "string:" + id);
        tv.setText(Html.fromHtml(getString(id)));
        View v = findViewById(Res.getItemId("back"));
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                login_layout();
            }

        });
    }

    /**
     * Null checks let this run while the note layout is showing, since that layout has no login or
     * register views.
     */
    public void buttons(boolean enabled) {
        View v = findViewById(Res.getItemId("login"));
        if (v != null)
            v.setEnabled(enabled);
        v = findViewById(Res.getItemId("register"));
        if (v != null)
            v.setEnabled(enabled);
    }

    /**
     * Clears the layout key and builds the login form. It sets up forgot-password, register,
     * login, show-password and save-login handlers, then fills the fields from conf and from the
     * saved password field.
     */
    private void login_layout() {
        conf.put(this, layout_key, null);
        activity.setContentView(Res.getLayoutId("mini_login_layout"));

        TextView tv = (TextView) findViewById(Res.getItemId("forgot_password"));
        int id = Res.getIdentifier("forgot_password", "string");
        tv.setText(Html.fromHtml(getString(id)));
        tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Saves the typed account name to conf and copies the fields into the activity's
                // fields before the layout is replaced, so they can be restored when the user
                // comes back.
                TextView tv = (TextView) findViewById(Res.getItemId("email"));
                if (tv != null) {
                    conf.put(activity, "username", tv.getText().toString());
                }
                username = textString(Res.getItemId("email"));
                password = textString(Res.getItemId("password"));
                seccode = textString(Res.getItemId("checkCode"));

                forgot_password_layout();
            }

        });

        View v = activity.findViewById(Res.getItemId("register"));
        v.setOnClickListener(new View.OnClickListener() {

            // Request code 0. RegisterActivity's result comes back in onActivityResult, which logs
            // in only on RESULT_OK.
            public void onClick(View cl) {
                Intent it = new Intent();
                it.setClass(activity, RegisterActivity.class);
                activity.startActivityForResult(it, 0);

            }

        });
        v = activity.findViewById(Res.getItemId("login"));
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                username = textString(Res.getItemId("email"));
                password = textString(Res.getItemId("password"));
                seccode = textString(Res.getItemId("checkCode"));
                SLog.i("login", "email:" + username + ",checkCode:" + seccode);

                // A captcha shorter than two characters is sent as null. For example, "" or "a"
                // both become null, while "ab" is kept.
                if (seccode != null && seccode.length() < 2)
                    seccode = null;
                if (username == null || password == null)
                    return;
                if (username.length() == 0 || password.length() == 0) {
                    setToast("请输入账户名和密码");
                    return;
                }
                setToast("正在连接服务器...");
                doLogin(username, password, seccode, RESULT_NORMAL_LOGIN);
            }

        });

        CheckBox cb = (CheckBox) findViewById(Res.getItemId("show_password"));
        // Applies the current checkbox state once at build time, because the listener below only
        // runs on later changes.
        if (cb.isChecked()) {
            EditText ev = (EditText) findViewById(Res.getItemId("password"));

            ev.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                EditText tv = (EditText) findViewById(Res
                        .getItemId("password"));
                if (isChecked) {
                    tv.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    tv.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }

        });
        // The label next to each checkbox toggles it, and toggling fires the checkbox's own
        // listener.
        v = findViewById(Res.getItemId("show_password_text"));
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(Res
                        .getItemId("show_password"));
                cb.setChecked(!cb.isChecked());
            }

        });

        v = findViewById(Res.getItemId("save_login_text"));
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) activity.findViewById(Res
                        .getItemId("save_login"));
                cb.setChecked(!cb.isChecked());

            }
        });

        CheckBox cb1 = (CheckBox) activity.findViewById(Res
                .getItemId("save_login"));
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Saves the choice as the text "true" or "false" under KEY_SAVE_LOGIN.
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    conf.put(activity, KEY_SAVE_LOGIN, "true");
                } else {
                    conf.put(activity, KEY_SAVE_LOGIN, "false");
                }

            }

        });

        // The account name comes from conf. doLogin and the forgot-password click both write it
        // there before leaving the form.
        String show_username = conf.get(activity, "username");
        ((TextView) activity.findViewById(Res.getItemId("email")))
                .setText(show_username);
        setTextString(Res.getItemId("password"), password);
        // Re-shows the captcha row when an earlier failure in this process set the static flag.
        // The catch keeps a failure here from stopping the rest of the layout setup.
        if (need_capcha) {
            try {
                SLog.i(TAG, "showImg");
                showCheckCodeImg();
            } catch (Exception e) {
                SLog.e(TAG, e);
            }
        }

        v = activity.findViewById(Res.getItemId("checkCodeImg"));
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setToast("正在切换图形验证码");
                showCheckCodeImg();
            }

        });

    }

    /**
     * Starts the timer, restores the handler link, and opens whichever layout conf says was
     * showing last.
     */
    public void onCreate(Bundle savedInstanceState) {
        Res = new ParcelHelper("wdj", this);
        SLog.i(TAG, "start onCreate~~~");
        log_start_time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes before
        // login_layout or forgot_password_layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the static handler is null, it is passed to helper.setHandler with
        // AccountHelper.usercallback. The next line writes to the handler's act field, so that
        // field must be set by then.
        if (AccountHelper.accountHelperHandler == null) {
            SLog.e(TAG, "accountHelperHandler is reseting");
            helper.setHandler(activity, AccountHelper.usercallback);
        }
        // A weak reference lets the helper reach this activity without keeping it alive after it
        // finishes.
        AccountHelper.accountHelperHandler.act = new WeakReference<Activity>(
                activity);

        if (conf.get(this, layout_key) == null) {
            login_layout();
        } else {
            forgot_password_layout();

        }
    }

    private void showCheckCodeImg() {
        // A value of 0 is View.VISIBLE, which shows the captcha input row.
        findViewById(Res.getItemId("checkCodeLine")).setVisibility(0);

        // Fetches the captcha image off the main thread and posts MSG_GETIMG. If the fetch fails,
        // it posts -1 with "NETWORK_ERROR", which shows the generic connection-failure toast.
        new Thread(new Runnable() {
            public void run() {
                Message msg = loginHandler.obtainMessage();
                msg.what = MSG_GETIMG;
                try {
                    setCodeImg(LoginUtil
                            .urlBitMap("http://account.example/v1/seccode/"));
                    msg.obj = "";
                } catch (Exception e) {
                    SLog.e("", e);
                    msg.what = -1;
                    msg.obj = "NETWORK_ERROR";
                }
                loginHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Handles the result of the register screen started in login_layout. On RESULT_OK, the extras
     * carry the new account's username and password, which fill the form and start a register-type
     * login with no captcha. Other result codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.i(TAG, "onActivityResult");
        switch (resultCode) {
        case RESULT_OK:

            setToast("注册成功！开始登录 " + data.getStringExtra("username"));
            String username = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            SLog.i("regLogin", username);
            ((TextView) findViewById(Res.getItemId("email"))).setText(username);
            ((TextView) findViewById(Res.getItemId("password")))
                    .setText(password);
            doLogin(username, password, null, RESULT_REGISTER_LOGIN);
            break;
        }
    }

    /**
     * A first back press either returns from the note layout to the login form, or cancels the
     * login. Cancelling reports a login_fail event, finishes the activity and tells the account
     * helper with MSG_USER_CANCELED. Every other key, and repeated back presses, return true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SLog.i(TAG, "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (conf.get(this, layout_key) != null) {
                conf.put(this, layout_key, null);
                login_layout();
            } else {
                HashMap<String, String> infos = new HashMap<String, String>();
                infos.put("costtime", ""
                        + (System.currentTimeMillis() - log_start_time));
                infos.put("reason", "USER_CANCEL_LOGIN");
                infos.put("login_type", "normal");
                LogEvent.upload(activity, "paysdk.user.login_fail", infos);
                activity.finish();
                Message m = AccountHelper.accountHelperHandler.obtainMessage();
                m.what = MSG_USER_CANCELED;
                m.obj = "USER_CANCEL_LOGIN";
                m.sendToTarget();
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Saves the account name and disables the buttons, then runs LoginUtil.login on a new thread.
     * A response with error 0 maps to the success code for the given type, and anything else maps
     * to the failure code. An exception becomes -1 with the exception as obj.
     */
    private void doLogin(final String email, final String password,
            final String captcha, final int type) {
        conf.put(activity, "username", email);
        buttons(false);

        new Thread(new Runnable() {
            public void run() {
                JSONObject json;
                Message msg = loginHandler.obtainMessage();
                msg.what = 0;
                try {

                    // obj holds the type until the response arrives and is then replaced with the
                    // JSON text. An exception thrown in between overwrites it with the exception.
                    msg.obj = type;
                    json = LoginUtil.login(email, password, captcha);
                    msg.obj = json.toString();
                    if (json.getInt("error") == 0) {
                        if (type == RESULT_REGISTER_LOGIN)
                            msg.what = MSG_REGISTER_LOGIN_SUCCESS;
                        else if (type == RESULT_NORMAL_LOGIN)
                            msg.what = MSG_NORMAL_LOGIN_SUCCESS;
                    } else {
                        if (type == RESULT_REGISTER_LOGIN)
                            msg.what = MSG_REGISTER_LOGIN_FAILED;
                        else if (type == RESULT_NORMAL_LOGIN)
                            msg.what = MSG_NORMAL_LOGIN_FAILED;
                    }
                } catch (Exception e) {
                    SLog.e("login", e);
                    msg.what = -1;
                    msg.obj = e;
                }
                msg.sendToTarget();

            }
        }).start();

    }

    @SuppressWarnings("unused")
    private String read_username() {
        SharedPreferences settings = activity.getSharedPreferences(SP_NAME, 0);
        return settings.getString("username", null);
    }

    /**
     * Writes the account name and auth token to the SP_NAME preferences. commit writes
     * synchronously, so the values are stored before the handler finishes the activity.
     */
    private void save_auth(String username, String wdj_auth) throws Exception {
        SharedPreferences settings = activity.getSharedPreferences(SP_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", username);
        editor.putString(KEY_AUTH, wdj_auth);
        editor.commit();
    }

    /**
     * Throws a NullPointerException if the id is not in the current layout, so it is only called
     * while the login form is showing.
     */
    private String textString(int id) {
        TextView tv = (TextView) findViewById(id);
        return tv.getText().toString();
    }

    private void setTextString(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }

    private Toast toast = null;

    /**
     * Cancels any toast still showing so that messages replace each other instead of queueing.
     * Passing null only cancels. New toasts appear top-center, 50 pixels down.
     */
    private void setToast(String text) {
        if (toast != null)
            toast.cancel();
        if (text != null) {
            toast = Toast.makeText(activity.getApplicationContext(), text,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);

            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        SLog.i(TAG, "start onDestroy~~~");
        super.onDestroy();
    }

    /**
     * The same address string that showCheckCodeImg passes to LoginUtil.urlBitMap as a literal.
     */
    public final String url_codeImg = "http://account.example/v1/seccode/";

}
