/*
 * Help and feedback screen. It shows a dial link and the SDK version, and validates a form.
 * doSubmit posts the feedback as JSON from a worker thread. It reads username, wdj_auth, appkey,
 * secretkey and the current order from the same "wdjLogin" preferences as the payment activity.
 * The handler dismisses the progress dialog, then shows the error in the note view or toasts and
 * finishes.
 */
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.parcel.ParcelHelper;
import com.brarofen.paydef.MSG;
import com.brarofen.util.AppConf;
import com.brarofen.util.SLog;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 帮助与问题反馈页面
 */
public class HelpActivity extends Activity {
	private static final String TAG = "Help";
    private Activity activity = this;
	private ProgressDialog progressDialog;
	public final static int MSG_OK = 1;
	public final static int MSG_ERROR = -1;
	private AppConf conf = new AppConf("wdjLogin", Context.MODE_PRIVATE);
	private Toast toast = null;
	//toast提示固定写法
	private void setToast(String str){
        if(str==null){
            if(toast!=null){
                toast.cancel();
            }
        }else{
            toast=Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
	// 销毁Activity  进度条要关闭
	public void	onDestroy() {
		SLog.e(TAG, "start onDestroy~~~");
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * 初始化界面
	 */
    public void onCreate(Bundle savedInstanceState) {
    	SLog.e(TAG, "start onCreate~~~");
    	super.onCreate(savedInstanceState);
    	Res = new ParcelHelper("wdj", this);
		// Kept in a field so the submit thread can add the network type; it may be null and is
		// checked before each use.
		manager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null && manager.getActiveNetworkInfo() != null) {
			SLog.e(TAG, "net:"+manager.getActiveNetworkInfo().getTypeName()+",mobile:"+ Build.MODEL);
		}
	    setContentView(Res.getLayoutId("help_layout"));
		//返回按钮
		View v = findViewById(Res.getItemId("back_button"));
		v.setOnClickListener(new View.OnClickListener(){
		    public void onClick(View v){
		        activity.finish();
		    }
		});
		//电话号码
		TextView tv = (TextView)findViewById(Res.getItemId("tel400"));
		// The shown number and the dial URI below are separate literals; both must change
		// together.
		tv.setText(Html.fromHtml("电话：<font color=\"blue\"><u>400 000 0000</u></font>"));
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent dial = new Intent();
				dial.setAction("android.intent.action.DIAL");
				dial.setData(Uri.parse("tel:4000000000"));
				startActivity(dial);
			}
		});
		//版本信息
		boolean alipay_plugin = false;
		// The version text depends only on whether the asset opens; any exception, including a
		// missing file, selects the second text. The two texts differ only in the separator.
		try {
			InputStream is = getAssets().open("alipay_plugin_20130412msp.apk");
			if (is!= null) {
				alipay_plugin = true;
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			alipay_plugin = false;
		}
		tv = (TextView)findViewById(Res.getItemId("sdk_version"));
		if(alipay_plugin)
			tv.setText("SDK版本：1.3.0");
		else
			tv.setText("SDK版本 1.3.0");
		//loading
		progressDialog = new ProgressDialog(activity);
		//提交按钮
		View submit_help = findViewById(Res.getItemId("submit_help"));
		submit_help.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Checks run in order and stop at the first failure, which is written to the note
				// view. The problem needs at least 3 characters, the mobile exactly 11 after
				// trimming, and the QQ at least 3. The untrimmed mobile is what gets sent.
				final String  problem = textString(Res.getItemId("problem"));
				final String  mobile = textString(Res.getItemId("mobile_number"));
				final String  qq= textString(Res.getItemId("qq"));
				//后面都要用到的数据
				final String  username = conf.get(activity, "username");
				final String  wdj_auth = conf.get(activity, "wdj_auth");
				TextView tv = (TextView)findViewById(Res.getItemId("note"));
				if (problem.length() < 3) {
					tv.setText("请填写完整的问题信息");
					return;
				}
				if (mobile.trim().length() != 11 ) { // mobile
					tv.setText("请填写正确的手机号");
					return;
				}
				if (qq.length() < 3) {
					tv.setText("请填写正确的QQ号");
					return;
				}
				tv.setText("");
				doSubmit(problem, mobile, qq, username, wdj_auth);
			}
			
		});
    }
    /**
     * Runs on the thread that created the activity, so UI updates here are allowed; the dialog is
     * dismissed before either outcome is shown.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (progressDialog != null && progressDialog.isShowing()) {
        		progressDialog.dismiss();
        	}
			switch (msg.what) {
				case MSG_ERROR: {
					TextView tv = (TextView)findViewById(Res.getItemId("note"));
					tv.setText("提交失败：" + MSG.trans(msg.obj.toString()));
					break;
				}
				case MSG_OK: {
					setToast("您的反馈已经成功提交，谢谢！");
					activity.finish();
					break;
				}
			}
        }
    };
	//提交用户反馈
	protected void doSubmit(final String problem, final String mobile, final String qq, 
		final String username, final String wdj_auth) {
		progressDialog.setMessage("正在连接服务器，请稍后");
		progressDialog.setCancelable(false); 
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
					Message msg = handler.obtainMessage();
				try {
					// Set to OK up front; any exception while building or posting switches it to
					// MSG_ERROR. On OK msg.obj stays null, which the handler does not read.
					msg.what = MSG_OK;
					JSONObject content = new JSONObject();
					JSONObject user = new JSONObject();
					user.put("username", "" + username);
					user.put("cookie", "wdj_auth=" + wdj_auth);
					content.put("payAccountInfo",  user.toString());
					content.put("appkey_id", conf.get(activity, "appkey"));
					content.put("order_id", conf.getOrder(activity).order_no);
					content.put("problem", problem);
					content.put("mobile", mobile);
					content.put("qq", qq);
					if (manager!= null && manager.getActiveNetworkInfo() != null) {
						content.put("network", manager.getActiveNetworkInfo().getTypeName());
					}
					content.put("model", Build.MODEL);
					content.put("brand", Build.BRAND);
					content.put("android", Build.VERSION.RELEASE);
					content.put("buyerEmail", "" + username);
					SLog.i(TAG, "help:" + content.optString("order_id"));
					// Posts the JSON to /pay/help/feedback under Config.serverPath, passing the
					// stored secretkey along.
					WandouPayImpl.post(Config.serverPath + "/pay/help/feedback", content.toString(),
						conf.get(activity, "secretkey"));

				} catch (Exception e) {
					msg.what = MSG_ERROR;
					msg.obj = e.getMessage() != null ? e.getMessage() : e.toString();
					SLog.e(TAG, "MSG_ERROR", e);
				}
				msg.sendToTarget();
			}

        }).start();
	}

	//以下是要用到的方法
	private ParcelHelper Res;
	private ConnectivityManager manager;
	// 读取指定控件中的文本
	public String textString(int str) {
		// The id must name a TextView or a subclass such as EditText, or this throws; the result
		// is never null.
		TextView et = (TextView)findViewById(str);
		return et.getText().toString();
	}
}
