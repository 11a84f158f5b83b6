/*
 * Runs a sign-up screen that collects email, nickname and password, checks them locally and posts
 * them on a worker thread. The reply comes back through registerHandler on the UI thread. Two
 * layouts take turns: the sign-up form and a scrolling agreement text. The "layout" key in AppConf
 * records which one is showing, so onCreate and the back key can return to the right one. When the
 * server answers with error 10001 or 10004, a captcha image row is shown and fetched on another
 * thread. On success the credentials go back to the caller with RESULT_OK.
 */
package com.brarofen.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.parcel.ParcelHelper;
import com.brarofen.paydef.MSG;
import com.brarofen.paysdkimpl.LogEvent;
import com.brarofen.util.AppConf;
import com.brarofen.util.HttpUtil;
import com.brarofen.util.MD5;
import com.brarofen.util.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    private final static String TAG = "RegisterActivity";

    public final String url_register = "https://account.example/v1/user/register.json";
    public final String url_codeImg = "http://account-http.example/v1/seccode/";

    /**
     * MSG_ERROR matches the literal -1 that both worker threads and the handler use for failures.
     */
    public final int MSG_ERROR = -1;
    public final int MSG_REGISTER = 1;
    public final int MSG_GETIMG = 2;

    private Activity activity = this;
    private String username;
    private String nick;
    private String password;
    /**
     * Built in onCreate; every view and layout id in this class is resolved through it, so it must
     * exist before reg_layout or agreement_layout runs.
     */
    private ParcelHelper Res;
    /**
     * Key in conf whose value is layout_agreement while the agreement text is showing, and null
     * while the form is showing.
     */
    private static final String layout_key="layout";
    private static final String layout_agreement="note_layout";
    /**
     * Static, so the flag outlives this instance within the process. It is set by server codes
     * 10001 or 10004 and cleared only on a successful sign-up.
     */
    private static boolean need_capcha=false;

    /**
     * Holds the layout key plus the typed email and nickname, so they survive a switch between
     * layouts.
     */
    private AppConf conf = new AppConf("wdjLogin", Context.MODE_PRIVATE);

    /**
     * Null checks are needed because the handler may call this while the agreement layout is
     * showing, where these views are not in the content view.
     */
    public void buttons(boolean enabled) {
        // 立即注册
        View v = findViewById(Res.getItemId("register"));
        if (v != null) {
            v.setEnabled(enabled);
        }
        // 取消
        v = findViewById(Res.getItemId("reg_cancel"));
        if (v != null) {
            v.setEnabled(enabled);
        }
    }

    /**
     * Returns a message to show, or null when the password passes. For example, "abc12" (5 chars)
     * fails the length check, "abcdéf" fails on é (code 233 > 127), and "abc123" passes.
     */
    public String checkPwd(String pwd){
        if(pwd==null || pwd.length()<6){
            return "请输入至少六位密码";
        }else{
            for(char c:pwd.toCharArray()){
                if((int)c>127||(int)c<0){
                    return "密码必须为字母或数字或字符";
                }
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        SLog.i(TAG, "onKeyDown "+keyCode+","+event);
        // While the agreement is showing, back rebuilds the form and returns without calling
        // super, so the activity is not finished.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && conf.get(this,layout_key)!=null){
            conf.put(this, layout_key, null);
            reg_layout();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void agreement_layout(){
        // Recorded before switching, so a recreated activity reopens the agreement in onCreate.
        conf.put(this, layout_key, layout_agreement);
        setContentView(Res.getLayoutId(layout_agreement));
        final TextView tv=(TextView)findViewById(Res.getItemId("note"));
        
        // The agreement string resource is HTML markup; the movement method lets the long text
        // scroll inside the TextView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        int id = Res.getIdentifier("agreement_detail", "string");
        SLog.w(TAG,"string:"+id);
        tv.setText(Html.fromHtml(getString(id)));
        View v = findViewById(Res.getItemId("back"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reg_layout();
            }
        });
    }
    
    /**
     * setContentView replaces every view, so values and listeners must be re-applied each time.
     * Email and nickname come from conf; the password only survives in the in-memory field.
     */
    private void reg_layout(){
        conf.put(this, layout_key,null);
        setContentView(Res.getLayoutId("mini_register_layout"));
        username = conf.get(activity, "username");
        nick = conf.get(activity, "nick");
        setTextString(Res.getItemId("email"), username);
        setTextString(Res.getItemId("nick"), nick);
        setTextString(Res.getItemId("password"), password);

        TextView tv = (TextView) findViewById(Res.getItemId("user_agreement"));
        int id = Res.getIdentifier("user_agreement", "string");
        tv.setText(Html.fromHtml(getString(id)));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) findViewById(Res.getItemId("email"));
                // Saves what was typed so reg_layout can refill the fields after the agreement is
                // closed; the password is kept only in the field below.
                conf.put(activity, "username", tv.getText().toString());	
                tv = (TextView) findViewById(Res.getItemId("nick"));
                conf.put(activity, "nick", tv.getText().toString());

                username = textString(Res.getItemId("email"));
                nick = textString(Res.getItemId("nick"));
                password = textString(Res.getItemId("password"));
                agreement_layout();
            }
        });
        View v = findViewById(Res.getItemId("register"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: password rules, agreement checkbox, then captcha. With
                // need_capcha true, a code of "a" is rejected because it is shorter than two
                // chars.
                username = textString(Res.getItemId("email"));
                nick = textString(Res.getItemId("nick"));
                password = textString(Res.getItemId("password"));
                seccode = textString(Res.getItemId("checkCode"));
                String info=checkPwd(password);
                if(info!=null){
                    setToast(info);
                    return;
                }

                CheckBox cb= (CheckBox) findViewById(Res.getItemId("user_agreement_ok"));
                if(!cb.isChecked()){
                    setToast("请勾选同意最终用户条款");
                    return;
                }else if(need_capcha && (seccode==null||seccode.length()<2)){
                    setToast("请输入图形验证码");
                    return;
                }
                // The clicked view stays disabled until registerHandler re-enables it when any
                // reply or error arrives.
                v.setEnabled(false);
                // 发送注册请求（http请求必须放在独立线程中，然后通过message更新ui）
                doReg(username, nick, password,seccode);
            }
        });
        v = findViewById(Res.getItemId("reg_cancel"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The static flag means the captcha row is fetched again after returning from the
        // agreement layout.
        if(need_capcha){
            showCheckCodeImg();
        }
        v = findViewById(Res.getItemId("checkCodeImg"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setToast("正在切换图形验证码");
                showCheckCodeImg();
            }
        });

        CheckBox cb = (CheckBox) findViewById(Res.getItemId("show_password"));
        // Applies the checkbox's initial state, then the listener keeps the password field in step
        // with it.
        if (cb.isChecked()) {
            EditText ev = (EditText) findViewById(Res.getItemId("password"));
            ev.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText tv = (EditText) findViewById(Res.getItemId("password"));
                if (isChecked) {
                    tv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // The label toggles the checkbox, which fires the listener above.
        v = findViewById(Res.getItemId("show_password_text"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(Res.getItemId("show_password"));
                cb.setChecked(!cb.isChecked());
            }
        });

        cb= (CheckBox) findViewById(Res.getItemId("user_agreement_ok"));
        // Ticked by default each time the form is rebuilt.
        cb.setChecked(true);
        v = findViewById(Res.getItemId("user_agreement_text"));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb= (CheckBox) findViewById(Res.getItemId("user_agreement_ok"));
                cb.setChecked(!cb.isChecked());
            }
        });
    }
    // 记录埋点用
    private long log_start_time=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SLog.i(TAG, "start onCreate~~~");
        // Start time for the costtime value reported on both success and failure.
        log_start_time=System.currentTimeMillis(); 
        super.onCreate(savedInstanceState);
        Res = new ParcelHelper("wdj", this);
        // Reopens whichever layout was last recorded in conf.
        if(conf.get(this, layout_key)==null){
            reg_layout();
        }else{
            agreement_layout();
        }
    }

    @Override
    public void onDestroy() {
        SLog.i(TAG, "start onDestroy~~~");
        super.onDestroy();
    }
 
    /**
     * Created during field initialisation, which runs on the main thread, so handleMessage runs on
     * the UI thread and may touch views.
     */
    Handler registerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 恢复按钮，防止异常情况下无法操作
            buttons(true);

            View v = findViewById(Res.getItemId("register"));
            if (v != null) {
                v.setEnabled(true);
            }
        	try {
        	    SLog.i("register",""+msg.obj);
        	    
        	    if (msg.what == MSG_REGISTER){
	                JSONObject json = new JSONObject(msg.obj + "");
	                // "error" equal to 0 means success; the username and password are put on the
	                // launching intent so the caller can read them from the result.
	                if (json.getInt("error") == 0) {
	                    setToast("注册成功：" + json.getString("msg"));
	                    Intent it = activity.getIntent();
	                    it.putExtra("username", username);
	                    it.putExtra("password",password);
	                    need_capcha=false;
	                    
	                    // 记录埋点
	                    HashMap<String, String> infos = new HashMap<String, String>();
	                    infos.put("costtime", (System.currentTimeMillis()-log_start_time)+"");
	                    infos.put("email", username);
	                    LogEvent.upload(activity, "paysdk.user.register_success", infos);
	                    
	                    activity.setResult(RESULT_OK, it);
                        activity.finish();
	                } else { 
	                    int code = json.getInt("error");
	                    // These two codes mean a captcha is required: the flag is set and a fresh
	                    // image is requested.
	                    if ( 10001==code || 10004==code){
	                        SLog.i(TAG,"need_capcha");
	                        need_capcha=true;
                            setToast(json.getString("msg"));
	                        showCheckCodeImg();
	                    }else{
	                    	setToast("注册失败 " + json.getString("msg"));
	                    }

	                    // 记录埋点
	                    HashMap<String, String> infos = new HashMap<String, String>();
	                    infos.put("costtime", (System.currentTimeMillis()-log_start_time)+"");
	                    // For example, code 10004 with msg "x" gives reason "10004:x".
	                    infos.put("reason", json.getInt("error") +":"+ json.getString("msg"));
	                    LogEvent.fillPhoneInfo(activity, infos);
	                    LogEvent.upload(activity, "paysdk.user.register_fail", infos);
	                }
        	    }else if(msg.what == MSG_GETIMG){
        	        //图形验证码直接显示
                    ImageView imgageView = ((ImageView)activity.findViewById(Res.getItemId("checkCodeImg")));
                    // Reads the bitmap the worker stored before sending this message. The return
                    // skips the failure toast below.
                    imgageView.setImageBitmap(getCodeImg());
                    return;
                }
        	} catch (JSONException e) {
        		// A reply that is not valid JSON is turned into the error case, so the check below
        		// shows it.
        		msg.what = -1;
        		msg.obj = "JSONException:"+msg.obj;
        	} 
        	// Reached for worker exceptions (exception text or "NETWORK_ERROR") and for JSON parse
        	// failures; the text goes through MSG.trans before display.
        	if (msg.what == -1) {
                setToast("注册失败 " + MSG.trans(msg.obj.toString()));
            }
        }
    };
    private String seccode;
    
    private Bitmap codeImage;
    /**
     * Synchronized because the download thread writes the bitmap while the UI thread reads it.
     */
    private synchronized Bitmap getCodeImg(){
        return codeImage;
    }
    private synchronized void setCodeImg(Bitmap codeImg){
        codeImage=codeImg;
    }

    /**
     * Disables both buttons, then posts on a new thread. The password is sent as an MD5 hash with
     * passmode "md5". Any exception becomes what -1 carrying the exception text. A message is
     * always sent, so the handler can re-enable the buttons.
     */
    private void doReg(final String username, final String nick, final String password,final String seccode) {
        buttons(false);
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = registerHandler.obtainMessage();
                msg.what = MSG_REGISTER;
                try {
                    Map<String, String> par = new HashMap<String, String>();
                    par.put("email", username);
                    par.put("username", nick);
                    par.put("password", MD5.get(password));
                    par.put("passmode", "md5");
                    par.put("seccode", seccode);
                    msg.obj = HttpUtil.post(url_register, par, null);
                } catch (Exception e) {
                    SLog.e("doReg",e);
                    msg.what = -1;
                    msg.obj = e.toString();
                }
                registerHandler.sendMessage(msg);
            }
        }).start();
    }
    
    /**
     * The captcha row is made visible at once; the image appears only when the MSG_GETIMG message
     * arrives.
     */
    private void showCheckCodeImg(){
        //显示验证码区域
        findViewById(Res.getItemId("checkCodeLine")).setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = registerHandler.obtainMessage();
                msg.what = MSG_GETIMG;
                try {
                    setCodeImg(LoginUtil.urlBitMap(url_codeImg));
                    msg.obj = "";
                } catch (Exception e) {
                    SLog.e("showImg",e);
                    msg.what = -1;
                    msg.obj = "NETWORK_ERROR";
                }
                registerHandler.sendMessage(msg);
            }
        }).start();
    }
    
    private Toast toast = null;

    /**
     * Passing null cancels the last toast shown; any other text creates a new toast at the top
     * centre, offset 50 pixels down.
     */
    private void setToast(String text) {
        if (text == null) {
            if (toast != null) {
                toast.cancel();
            }
        } else {
            toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 50);
            toast.show();
        }
    }

    /**
     * The id must belong to the current layout; otherwise findViewById returns null and getText
     * throws.
     */
    private String textString(int id) {
        TextView tv = (TextView) findViewById(id);
        return tv.getText().toString();
    }

    private void setTextString(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }
}
