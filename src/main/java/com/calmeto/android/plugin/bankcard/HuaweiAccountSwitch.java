/*
 * Runs the account step of a payment. onCreate signs the device id, serial number and channel
 * through action 1010. On success, onSuccess shows a non-cancelable waiting dialog and asks the
 * cloud pay client to switch account, and the reply goes to HuaweiAccountHandler. The handler
 * stores the account and starts action 1008, and onSuccess then writes the verified values into
 * the service's result info and picks the next page. The dialog field is shared with the handler,
 * which closes it through dismissLoadingDialog, while onStateChanged and onEvent map the cancel
 * button and the error dialogs to going back or finishing.
 */
package com.calmeto.android.plugin.bankcard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.cloudplus.pay.Util;
import com.huawei.cloudplus.pay.YeePayCloudClientUser;
import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.YeepayService;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;
import com.calmeto.android.plugin.e.layout.ViewFactory;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.bank.RemarkInfo;
import com.calmeto.android.plugin.model.bank.ToggleOption;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment page that obtains the signed-in Huawei account, verifies it and then routes to the next
 * payment page. Flow: onCreate requests a signature (1010), the switch-account call reports to the
 * handler, and the handler submits the account for verification (1008).
 */
public final class HuaweiAccountSwitch extends BasePayFragment {

    /**
     * Waiting dialog built in the 1010 branch; null before that and again after
     * dismissLoadingDialog.
     */
    private Dialog loadingDialog;
    /**
     * Written by the handler before it starts action 1008 and read by the 1008 branch.
     */
    String        account = "";
    /**
     * Set once in onCreate; both the signed parameters and the later getSwitchAccount call read
     * these fields, so they carry the same values.
     */
    private String deviceId, serialNo;
    /**
     * Created with this page as owner, so the messages it receives act on this page's dialog and
     * account field.
     */
    protected Handler handler = new HuaweiAccountHandler(this);

    @Override
    protected void onSuccess(int action, Object data) {
        switch (action) {
        case 1008: {
            ToggleOption toggle = (ToggleOption) data;
            // A non-zero result code leaves the page unchanged, with no dialog and no navigation.
            if (toggle.resultCode == 0) {
                service.getResultInfo().bankCode = toggle.hint;
                // The account stored by the handler is recorded as the account name. It is still
                // the empty string if the handler never reached the verification step.
                service.getResultInfo().accountName = account;
                service.getResultInfo().accountBound = toggle.enabled2;
                if(!TextUtils.isEmpty(toggle.hint)){
                    // The hint is written to the encrypted file pp only when it is non-empty.
                    PluginUtils.writeEncryptedFile("pp",toggle.hint, "YOUR_SECRET_KEY");
                }
                // Routing by the two flags: bound and required resets the stack with ActionResult
                // 1; bound but not required replaces the page with ActionResult 2 and type 32; not
                // bound replaces it with ActionResult 2 and type 16.
                if (toggle.enabled2) {
                	if(toggle.required) {
                		service.resetAndPushPage(new ActionResult(1,null));
                	} else {
                		Bundle args = new Bundle();
                        args.putInt("type", 32);
                        service.replacePage(new ActionResult(2,args));
                	}
                } else {
                    Bundle args = new Bundle();
                    args.putInt("type", 16);
                    service.replacePage(new ActionResult(2,args));
                }
            }
            break;
        }
        case 1010: {
            RemarkInfo remark = (RemarkInfo) data;
            // Only result code 0 goes on. Otherwise the error message is shown with event 9, which
            // onEvent maps to goBackOrFinish.
            if (remark.resultCode == 0) {
                String value = "sign2 = "+remark.remark;
                
                YeepayService context = service;
                // The dialog is built in code as a vertical column: title, thick divider, a row
                // with a spinning image and hint text, thin divider, then a cancel button.
                loadingDialog = new Dialog(context);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Dialog dialog = loadingDialog;
                //主View的Param
                LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                //按钮Param
                LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                ViewFactory viewFactory = ViewFactory.getInstance();
                //标题内容Param
                LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(viewFactory.scale(280), LayoutParams.WRAP_CONTENT);
                ViewFactory viewFactory2 = ViewFactory.getInstance();
                //分割线
                LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,  viewFactory2.scale(2));
                ViewFactory viewFactory4 = ViewFactory.getInstance();
                LayoutParams divider2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,  viewFactory4.scale(1));
                LinearLayout mainl = new LinearLayout(context);
                mainl.setLayoutParams(linearLayoutParams);
                
                //背景色
                mainl.setOrientation(LinearLayout.VERTICAL);
                mainl.setBackgroundColor(-789517);
                //布局
                TextView top = new TextView(context);
                ViewFactory viewFactory5 = ViewFactory.getInstance();
                ViewFactory viewFactory6 = ViewFactory.getInstance();
                ViewFactory viewFactory7 = ViewFactory.getInstance();
                top.setPadding(viewFactory5.scale(20), viewFactory6.scale(15), 0, viewFactory7.scale(10));
                top.setTextSize(20);
                top.setText("手机钱包");
                top.setTypeface(Typeface.DEFAULT_BOLD);
                top.setTextColor(-15748884);
                top.setSingleLine(true);
                top.setLayoutParams(titleLayoutParams);
                mainl.addView(top);
                
                LinearLayout divider = new LinearLayout(context);
                divider.setLayoutParams(dividerLayoutParams);
                divider.setBackgroundColor(-15748884);
                mainl.addView(divider);
                
                LinearLayout body = new LinearLayout(context);
                body.setLayoutParams(linearLayoutParams);
                body.setOrientation(LinearLayout.HORIZONTAL);
                body.setBackgroundColor(-789517);
                
                ViewFactory viewFactory8 = ViewFactory.getInstance();
                ViewFactory viewFactory9 = ViewFactory.getInstance();
                LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(viewFactory8.scale(60), viewFactory9.scale(60));
                ViewFactory viewFactory10 = ViewFactory.getInstance();
                ViewFactory viewFactory11 = ViewFactory.getInstance();
                ViewFactory viewFactory12 = ViewFactory.getInstance();
                ViewFactory viewFactory17 = ViewFactory.getInstance();
                imageLayoutParams.setMargins(viewFactory10.scale(20), viewFactory11.scale(10), viewFactory12.scale(5), viewFactory17.scale(10));
                imageLayoutParams.gravity = Gravity.CENTER;
                // One full turn around the image centre every 2400 ms at constant speed. It
                // repeats without end, so it stops only when the dialog is dismissed.
                Animation lBefore = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                lBefore.setRepeatCount(Animation.INFINITE);
                lBefore.setInterpolator(new LinearInterpolator());
                lBefore.setDuration(2400);
                lBefore.setRepeatCount(Animation.INFINITE);
                
                ImageView img = new ImageView(context);
                Bitmap bitmap = ResourceProvider.getInstance().getBitmap(27);
                img.setImageBitmap(bitmap);
                img.setLayoutParams(imageLayoutParams);
                img.startAnimation(lBefore);
                
              //提示内容Param
                viewFactory = ViewFactory.getInstance();
                // linearLayoutParams is reassigned here. mainl and body already hold the earlier
                // wrap_content object, so only hint gets this 200-wide, vertically centred one.
                linearLayoutParams = new LinearLayout.LayoutParams(viewFactory.scale(200), LayoutParams.WRAP_CONTENT);
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                
                TextView hint = new TextView(context);
                ViewFactory viewFactory13 = ViewFactory.getInstance();
                ViewFactory viewFactory14 = ViewFactory.getInstance();
                ViewFactory viewFactory15 = ViewFactory.getInstance();
                ViewFactory viewFactory18 = ViewFactory.getInstance();
                hint.setPadding(viewFactory13.scale(5), viewFactory14.scale(10), viewFactory15.scale(20), viewFactory18.scale(10));
                hint.setText("正在获取华为账户...");
                hint.setTextColor(-16777216);
                hint.setTextSize(16);
                hint.setSingleLine(false);
                hint.setLayoutParams(linearLayoutParams);
                
                body.addView(img);
                body.addView(hint);
                mainl.addView(body);
                
                LinearLayout divider2l = new LinearLayout(context);
                divider2l.setLayoutParams(divider2);
                divider2l.setBackgroundColor(-2236963);
                mainl.addView(divider2l);
                
                TextView button = new TextView(context);
                ViewFactory viewFactory16 = ViewFactory.getInstance();
                ViewFactory viewFactory19 = ViewFactory.getInstance();
                button.setPadding(0, viewFactory16.scale(10), 0, viewFactory19.scale(10));
                // The service is the click listener. Id 51100 is the value onStateChanged matches
                // to close the dialog and go back.
                button.setOnClickListener(service);
                button.setId(51100);
                button.setText("放弃等待");
                button.setTextSize(16);
                button.setTextColor(-16777216);
                button.setLayoutParams(itemLayoutParams);
                button.setGravity(Gravity.CENTER);
                Drawable selector = SelectorDrawables.defaultSelector();
                button.setBackgroundDrawable(selector);
                mainl.addView(button);
                
                dialog.setContentView(mainl);
                // Not cancelable, so the back key cannot close it. It closes only through the
                // button or through the handler calling dismissLoadingDialog.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                
                YeepayService context2 = service;
                Handler handler2 = handler;
                // remark.remark is the signature returned by action 1010. It is sent with the same
                // deviceId, serialNo and channel that were signed in onCreate. The reply arrives
                // later on handler as message 1, 2 or 3.
                new YeePayCloudClientUser(context2, handler2, "ENV_LIVE").getSwitchAccount(deviceId,serialNo,"com.calmeto.android",remark.remark);
            } else {
                // Event 9 leads back through onEvent, so a failed signature never opens the
                // waiting dialog.
                showErrorDialog(9, remark.errorMessage);
            }
            break;
        }
        }
    }

    public void dismissLoadingDialog() {
        // Clearing the field after dismiss turns repeated calls into no-ops, such as a button
        // press followed by a late handler message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onStateChanged(int id) {
        final String TAG = "-----SwitchHuaWeiAccount --- ViewId="+id+"";
        switch (id) {
        case 51100:
            dismissLoadingDialog();
            // The dialog is closed first, so it is not left on screen when the page goes back.
            service.goBackOrFinish();
            break;
        }
    }

    @Override
    public void onEvent(int event, int eventCode) {
        // Events 9, 181 and 51100 go back one step or finish. Events 10 through 14 all call
        // finishWithResult, so the account errors the handler shows with event 10 end the flow
        // with a result.
        switch (event) {
        case 9:
            service.goBackOrFinish();
            break;
        case 10:
            service.finishWithResult();
            break;
        case 11:
        case 12:
            service.finishWithResult();
            break;
        case 13:
        case 14:
            service.finishWithResult();
            break;
        case 181:
            service.goBackOrFinish();
            break;
        case 51100:
            service.goBackOrFinish();
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        deviceId = Util.getDeviceID(service);
        // The serial number is the device id with Util.creatTime() appended, and it is kept for
        // the later switch-account call.
        serialNo = deviceId+Util.creatTime();
        Map<String, String> params = new HashMap<String, String>(); 
        params.put("deviceID", deviceId); 
        params.put("serialNo", serialNo); 
        params.put("channel", "com.calmeto.android"); 
        // getSignData turns the three parameters into the data to be signed. Action 1010 sends it,
        // and its result returns to onSuccess as a RemarkInfo.
        String noSign = Util.getSignData(params);
        String value = "SwitchHuaweiAccount noSign = "+noSign;
        
        // Unlike the 1008 task started by the handler, no progress message is given here.
        new PayTask(service, this, 1010, null, (byte) 0).execute(noSign);
    }

}
