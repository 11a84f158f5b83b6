package com.selrovan.pay.api.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selrovan.pay.api.android.statistics.AppInfo;
import com.selrovan.pay.api.android.statistics.ToolUtils;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 代理的Activity，用来传递参数等操作
 */
public class PayProxyActivity extends Activity {

    /**
     * 支付参数串对应的 Intent 键
     */
    public static final String KEY_PAY_URL = "pay_url";
    private static boolean started = false;
    private Map params;

    public void finish() {
        super.finish();
        Logger.log("PayProxyActivity", "finish()","");
    }

    protected void onActivityResult(int paramInt1, int paramInt2,
                                    Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        Logger.log("PayProxyActivity", "onActivityResult()","");
        started = false;
        if (paramInt1 == 200)
            if (paramInt2 == -1) {
                if (paramIntent == null) {
                    Logger.log("PayProxyActivity", "onActivityResult()","Result = 0");
                    setResult(0);
                    finish();
                } else {
                    String signValue = paramIntent.getStringExtra("signvalue");
                    String resultInfo = paramIntent.getStringExtra("resultinfo");
                    Intent localIntent = new Intent();
                    localIntent.putExtra("signvalue", signValue);
                    localIntent.putExtra("resultinfo", resultInfo);
                    Logger.log("PayProxyActivity", "onActivityResult()","signValue = " + signValue);
                    Logger.log("PayProxyActivity", "onActivityResult()","resultInfo = " + resultInfo);
                    Logger.log("PayProxyActivity", "onActivityResult()","Result = -1");
                    setResult(-1, localIntent);
                    finish();
                }

            } else {
                Logger.log("PayProxyActivity", "onActivityResult()","Result = " + paramInt2);
                setResult(paramInt2);
                finish();
            }
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        Logger.log("PayProxyActivity", "onConfigurationChanged()","");
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Logger.log("PayProxyActivity", "onCreate()", "");
        Logger.log("PayProxyActivity", "onCreate()", "Service URL = http://paygate.example/");
        if (!started) {
            started = true;
            Intent intent = getIntent();
            HashMap params = new HashMap();
            if (intent.hasExtra("pay_url")) {
                String url = intent.getStringExtra("pay_url");
                if ((url != null) && (!"".equals(url.trim())))
                    for (String params2 : url.split("&")) {
                        if ((params2 != "") && (params2 != null)) {
                            String[] strs = params2.split("=", 2);
                            if (strs.length == 2)
                                params.put(strs[0], strs[1]);
                        }
                    }
            }
            this.params = params;
            startIntent();
        } else {
            Logger.log("PayProxyActivity", "onCreate()", "Frequent operation");
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.log("PayProxyActivity", "onDestroy()", "");
        if (isFinishing())
            started = false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onPause() {
        super.onPause();
        Logger.log("PayProxyActivity", "onPause()", "");
    }

    protected void onRestart() {
        super.onRestart();
        Logger.log("PayProxyActivity", "onRestart()", "");
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.log("PayProxyActivity", "onRestoreInstanceState()", "");
    }

    protected void onResume() {
        super.onResume();
        Logger.log("PayProxyActivity", "onResume()", "");
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log("PayProxyActivity", "onSaveInstanceState()", "");
    }

    protected void onStart() {
        super.onStart();
        Logger.log("PayProxyActivity", "onStart()", "");
    }

    protected void onStop() {
        super.onStop();
        Logger.log("PayProxyActivity", "onStop()", "");
    }

    /**
     * 拼凑数据，传递到计费逻辑界面
     */
    public void startIntent() {
        Logger.log("PayProxyActivity", "startIntent()", "");
        Intent intent = new Intent(PayProxyActivity.this,
                PayActivity.class);
        Iterator iterator = this.params.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                String appFlag = ToolUtils.readFileFromCache(this,
                        "app_flag");
                if (!TextUtils.isEmpty(appFlag)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.parseJson(appFlag);
                    String str = appInfo.appuseseq;
                    intent.putExtra("appuseseq", str);
                    String message = "key: appuseseq value: " + str;
                }
                startActivityForResult(intent, 200);
                break;
            }
            String key = (String) iterator.next();
            String value = (String) this.params.get(key);
            Logger.log("PayProxyActivity", "startIntent()", "key: " + key + " value: " + value);
            if (value.equals("null")) {
                intent.putExtra(key, "");
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}
