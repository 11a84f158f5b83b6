/*
 * Runs a prepaid-card payment screen for the current order and reports the outcome to the calling
 * activity. onCreate lays out the amount and card face-value buttons, and the confirm button
 * checks the input before doPay. doPay submits the card on a worker thread and hands the result to
 * shenzhouHandler on the main thread. A first reply that succeeds or contains PROCESSING starts
 * doLoopQuery, which polls for the payment status once a second. Each poll result goes to
 * timeHandler, which updates the dialog, shows a failure, or finishes with a result Intent.
 */
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.parcel.ParcelHelper;
import com.brarofen.paydef.MSG;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.util.AppConf;
import com.brarofen.util.Rsa;
import com.brarofen.util.SLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class ShenzhouActivity extends Activity {

    private static final String TAG = "ShenZhou";

    /**
     * Kept as a field so the anonymous listeners, threads and handlers can refer to the activity
     * directly.
     */
    private Activity activity = this;

    /**
     * Looks up layout, view and drawable ids by resource name at runtime instead of through a
     * generated R class.
     */
    private ParcelHelper Res;

    private ProgressDialog progressDialog;

    /**
     * Static, so the selected face-value button id survives into later instances of this activity;
     * 0 means nothing is selected.
     */
    private static int cur_card_id = 0;

    /**
     * Source of the current order, the username, the auth cookie and the secret key, read through
     * get calls on this activity.
     */
    private AppConf conf = new AppConf("wdjLogin", Context.MODE_PRIVATE);

    /**
     * Set in onCreate; each log event reports the time from this to its upload as costtime.
     */
    private long log_start_time = 0;

    /**
     * Holds the polling start time while doLoopQuery runs, then the elapsed polling time in
     * milliseconds.
     */
    private long log_loop_time = 0;

    /**
     * Value of msg.what for a polling timeout, apart from the 1 (result) and 2 (failure or
     * pending) codes timeHandler also handles.
     */
    public static final int MSG_SHENZOU_TIMEOUT = 1000;

    /**
     * HTML text with <br> line breaks, suited to Html.fromHtml.
     */
    public static final String time_out_note =
            "<br>运营商服务器响应太慢，请耐心等待；充值成功后，卡内余额会充入你的豌豆荚账户。"
                    + "<br><br>24 小时尚未到账，请直接联系客服：<br>电话：400 123 4567 <br>邮件：payment@paysvc.example <br><br>"
                    + "注：通过右上角的反馈也可以找到客服的联系方式";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SLog.i("ShenzhouActivity", "onCreate:");

        log_start_time = System.currentTimeMillis();

        super.onCreate(savedInstanceState);
        // Keeps the screen on so the device does not sleep during polling, which can last about a
        // minute.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Res = new ParcelHelper("wdj", this);

        progressDialog = new ProgressDialog(activity);

        this.setContentView(Res.getLayoutId("cardpay_layout"));

        View helpview = findViewById(Res.getItemId("help_textview"));
        helpview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, HelpActivity.class);
                activity.startActivity(intent);
            }
        });

        TextView v = (TextView) findViewById(Res.getItemId("pay_money"));

        // Order money is in cents, so dividing by 100 gives the amount in yuan; for example 1550
        // is shown as 15.5.
        BigDecimal d = BigDecimal.valueOf(conf.getOrder(this).money);
        d = d.divide(new BigDecimal("100.00"));
        v.setText(Html.fromHtml("支付金额：<font color=\"red\">" + d.toPlainString() + "</font> 元"));

        // Re-applies the highlight to a button chosen in an earlier instance, because cur_card_id
        // is static.
        if (cur_card_id != 0) {
            TextView v1 = (TextView) findViewById(cur_card_id);
            v1.setBackgroundResource(Res.getDrawableId("button_color_selector"));
        }

        // Shared by the six face-value buttons: it highlights the tapped button, greys out the
        // previous choice and stores the new id.
        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View v) {

                SLog.i("onClick", "from:" + getCardType(cur_card_id) + " to:"
                        + getCardType(v.getId()));

                v.setBackgroundResource(Res.getDrawableId("wdj_button_color_selector"));

                // Tapping the already selected button only re-applies its highlight.
                if (cur_card_id != v.getId()) {
                    int id = v.getId();

                    if (cur_card_id != 0)
                        findViewById(cur_card_id).setBackgroundResource(
                                Res.getDrawableId("wdj_grey_button_selector"));
                    cur_card_id = id;
                }
            }
        };

        Button b = (Button) findViewById(Res.getItemId("type10"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("type20"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("type30"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("type50"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("type100"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("type200"));
        b.setOnClickListener(click);

        b = (Button) findViewById(Res.getItemId("back_button"));
        ((Button) b).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });

        // The confirm button validates the card number, password and face value before any network
        // call.
        b = (Button) findViewById(Res.getItemId("confirm_cardpay"));
        ((Button) b).setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so it does not cover the progress dialog or the result
                // text.
                imm.hideSoftInputFromWindow(activity
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                String sn = textString(Res.getItemId("card_number"));
                String password = textString(Res.getItemId("card_password"));

                // Amount owed in cents, taken from the stored order.
                Long payMoney = conf.getOrder(activity).money; // 分为单位;

                // A constant card type of 1 is sent, while the chosen face value goes separately
                // as money_type.
                int card_type = 1;
                int money_type = getCardType(cur_card_id);

                // A number or password shorter than 3 characters is rejected on the page, with no
                // network call.
                if (sn.length() < 3 || password.length() < 3) {
                    TextView result = (TextView) activity.findViewById(Res
                            .getItemId("shenzhou_result"));
                    result.setText("请输入完整的卡号和密码");
                } else if (money_type * 100L < conf.getOrder(activity).money) {
                    TextView result = (TextView) activity.findViewById(Res
                            .getItemId("shenzhou_result"));
                    result.setText("充值卡面值金额不足");
                } else {
                    doPay(sn, password, card_type, money_type, payMoney,
                            shenzhouHandler);

                }
            }
        });
    }

    /**
     * Maps a button id to its face value (10, 20, 30, 50, 100 or 200) by comparing it with each
     * looked-up id; any other id, including 0, gives -1.
     */
    private int getCardType(int id) {
        int r = -1;

        if (id == (int) Res.getItemId("type10"))
            r = 10;
        else if (id == Res.getItemId("type20"))
            r = 20;
        else if (id == Res.getItemId("type30"))
            r = 30;
        else if (id == Res.getItemId("type50"))
            r = 50;
        else if (id == Res.getItemId("type100"))
            r = 100;
        else if (id == Res.getItemId("type200"))
            r = 200;
        return r;
    }

    /**
     * Shows a short toast through the application context.
     */
    private void setNotice(String str) {
        Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the current text of the TextView with the given id.
     */
    private String textString(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /**
     * Shows a progress dialog and sends the card payment on a new thread, then reports to the
     * handler with what 1 for success or pending and what 2 for failure, and the response or error
     * text in obj.
     */
    void doPay(String sn, String password, int cardType, int cardMoney, Long payMoney,
            final Handler handler) {

        // Stored values are read here on the calling thread, and only the final copies go into the
        // worker thread.
        final String username = get_username(), seckey = conf.get(activity, "secretkey"), wdj_auth = get_wdj_auth();
        // The numeric card type becomes a string here and is sent as cardTypeCombine, while
        // cardMoney (the face value) is sent as cardMoney.
        final String card_cardMoney = cardType + "", card_sn = sn, card_password = password;
        final Long card_payMoney = payMoney;
        final int card_cardTypeCombine = cardMoney;
        progressDialog.setMessage("正在连接运营商服务器，请稍后");
        progressDialog.show();

        new Thread(new Runnable() {
            String res = null;

            Message msg = new Message();

            public void run() {
                try {
                    res = shenzhouPay(
                            conf.getOrder(activity),
                            username,
                            wdj_auth,
                            card_sn,
                            card_password,
                            card_cardMoney,
                            card_cardTypeCombine,
                            card_payMoney,
                            seckey
                            );

                    // A normal return counts as success, and the response text is passed on.
                    msg.what = 1;

                } catch (Exception e) {
                    res = "" + e;
                    msg.what = 2;
                }
                SLog.i("shenzhou", res);

                // A reply or error text containing PROCESSING counts as accepted but not yet
                // settled, so it also leads to polling instead of the failure path.
                if (res != null && res.indexOf("PROCESSING") > -1)
                    msg.what = 1;

                msg.obj = res;
                // The handler was created on the main thread, so handleMessage runs there and can
                // touch the views.
                handler.sendMessage(msg);
            }

        }).start();
    }

    private String get_username() {
        return conf.get(activity, "username");
    }

    private String get_wdj_auth() {
        return conf.get(activity, "wdj_auth");
    }

    /**
     * Builds the JSON request body and posts it with the secret key, returning the response text;
     * JSON, number-parsing and network exceptions all propagate to doPay's catch.
     */
    String shenzhouPay(WandouOrder order, String username, String wdj_auth, String sn, String password,
            String cardType, int cardMoney, Long payMoney, String seckey) throws Exception {

        String url = "https://pay.paysvc.example/pay/order/shenzhoupay";

        org.json.JSONObject card = new org.json.JSONObject();

        card.put("cardMoney", cardMoney + "");
        card.put("sn", sn);
        // The card password is RSA-encrypted with the embedded public key before it goes into the
        // request.
        card.put("password",
                Rsa.encrypt(password,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCd95FnJFhPinpNiE/h4VA6bU1rzRa5+a25BxsnFX8TzquWxqDCoe4xG6QKXMXuKvV57tTRpzRo2jeto40eHKClzEgjx9lTYVb2RFHHFWio/YGTfnqIPTVpi7d7uHY+0FZ0lYL5LlW4E2+CQMxFOPRwfqGzMjs1SDlH7lVrLEVy6QIDAQAB"));
        card.put("payMoney", payMoney + "");
        card.put("cardTypeCombine", cardType);

        org.json.JSONObject content = new org.json.JSONObject();

        // cardInfo and payAccountInfo are sent as JSON-encoded strings nested in the outer object,
        // not as nested objects.
        content.put("cardInfo", card.toString());

        org.json.JSONObject user = new org.json.JSONObject();

        user.put("username", "" + username);
        user.put("cookie", "wdj_auth=" + wdj_auth);
        content.put("payAccountInfo", user.toString());
        SLog.i("user", "" + username);

        content.put("notifyUrl", order.notify_url);
        // The order's appkey is parsed as a long, so a non-numeric appkey throws here and the
        // payment is reported as a failure.
        content.put("appkey_id", Long.valueOf(order.appkey).longValue());
        content.put("orderId", order.order_no);
        // The amount is sent in cents, the same unit as the stored order.
        content.put("money", order.money.longValue());
        content.put("orderDesc", order.desc);
        content.put("buyer_id", null);
        content.put("orderName", order.subject);
        content.put("buyerEmail", "" + username);

        SLog.i("shenzhouPay", "" + order.order_no);

        return WandouPayImpl.post(url, content.toString(), seckey);
    }

    /**
     * Handles the first submission result: the dialog is closed, then what 1 starts status polling
     * for the order, and anything else shows the translated error and logs a cardpay_fail event
     * with looptime 0.
     */
    final Handler shenzhouHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SLog.i("shenzhou", msg.what + ":" + msg.obj);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (msg.what == 1)
                doLoopQuery(conf.getOrder(activity).order_no);
            else {
                TextView v = (TextView) activity.findViewById(Res.getItemId("shenzhou_result"));
                String str = (String) msg.obj;
                v.setText("充值失败:" + MSG.trans(str));

                HashMap<String, String> infos = new HashMap<String, String>();

                infos.put("costtime", "" + (System.currentTimeMillis() - log_start_time));
                infos.put("oid", "" + conf.getOrder(activity).order_no);
                infos.put("looptime", "" + 0);
                infos.put("reason", MSG.trim(str));

                LogEvent.upload(activity, "paysdk.order.cardpay_fail", infos);
            }
        }
    };

    /**
     * Disables both the confirm and back buttons during polling so a second submission or an early
     * exit cannot happen; they are re-enabled on failure.
     */
    void setButtonEnabled(boolean ok) {
        findViewById(Res.getItemId("confirm_cardpay")).setEnabled(ok);
        findViewById(Res.getItemId("back_button")).setEnabled(ok);
    }

    /**
     * Loop condition for doLoopQuery; it is cleared by a final result or a non-pending error, and
     * volatile so the worker thread sees changes made on the main thread.
     */
    private volatile boolean timer_processing = false;

    /**
     * Count of polls made so far, also used for the countdown shown in the dialog.
     */
    volatile int timer_count = 0;

    /**
     * With a 1 second sleep and 60 rounds, polling lasts at least a minute before a timeout is
     * reported, plus the time of each request.
     */
    public static final long sleep_time = 1 * 1000;

    public static final int loop_times = 60;

    private final Timer timer = new Timer();

    /**
     * Handles each polling outcome on the main thread: 1 is a final success, 2 is an error that
     * may still be pending, and MSG_SHENZOU_TIMEOUT means polling ran out.
     */
    final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                activity.setResult(Activity.RESULT_OK);

                try {
                    // The response's result field holds the credited amount in cents; a missing
                    // field or bad number goes to the catch, which shows an error text instead of
                    // finishing.
                    String money = new JSONObject(msg.obj.toString()).getString("result");
                    BigDecimal d = new BigDecimal(money);
                    d = d.divide(new BigDecimal("100.00"));

                    String note = "充值卡余额 <font color=\"red\">" + d.toPlainString()
                            + "</font> 元已充入您的豌豆荚账户！";

                    Intent it = new Intent();
                    it.putExtra("note", note);
                    // Replaces the plain RESULT_OK set above with one that carries the HTML note
                    // for the caller.
                    activity.setResult(Activity.RESULT_OK, it);
                    activity.finish();

                    HashMap<String, String> infos = new HashMap<String, String>();
                    infos.put("costtime", "" + (System.currentTimeMillis() - log_start_time));
                    infos.put("oid", "" + conf.getOrder(activity).order_no);
                    infos.put("looptime", "" + log_loop_time);

                    LogEvent.upload(activity, "paysdk.order.cardpay_success", infos);
                } catch (Exception e) {
                    SLog.e(TAG, conf.getOrder(activity) + msg.obj.toString(), e);
                    TextView v = (TextView) activity.findViewById(Res.getItemId("shenzhou_result"));
                    v.setText("充值出现异常，请点击右上角提交反馈，填写联系信息");
                }
            } else if (msg.what == 2) {
                String res = (String) (msg.obj);

                // A pending status keeps polling and shows the rounds left; for example with
                // timer_count 5 the dialog reads (55).
                if (res.indexOf("PROCESSING") > -1) {
                    timer_processing = true;
                    SLog.i(TAG, "正在等待支付结果..." + timer_count);
                    setButtonEnabled(false);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage("正在等待运营商服务器，请稍后" + "(" + (loop_times - timer_count)
                                + ")");
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TextView v = (TextView) activity.findViewById(Res.getItemId("shenzhou_result"));
                    // The worker loop has already stopped for this error, so the flag and buttons
                    // are reset to allow a new attempt.
                    timer_processing = false;
                    setButtonEnabled(true); // 允许重新发送;

                    String msgstr = "充值失败:" + MSG.trans(res);

                    // For this error code the response's result field holds the card balance in
                    // cents that was credited, so it is added to the message; any parse failure
                    // keeps the plain message.
                    if (res.contains("ILLEGAL_CARDMONEY_ALLINTOBALANCE")) {
                        try {
                            msgstr =
                                    "支付失败：充值卡金额不足支付本订单";

                            String money = new JSONObject(msg.obj.toString())
                                    .optString("result");
                            if (money != null) {
                                BigDecimal m = new BigDecimal(money);
                                m = m.divide(new BigDecimal("100"));
                                msgstr +=
                                        "<br>充值卡余额 <font color=\"red\">" + m
                                                + "</font> 元已充入您的豌豆荚账户";
                            }
                        } catch (Exception e) {
                            SLog.e(TAG, e);
                        }
                    }

                    // The message contains HTML tags, so it is rendered through Html.fromHtml.
                    v.setText(Html.fromHtml(msgstr));

                    HashMap<String, String> infos = new HashMap<String, String>();

                    infos.put("costtime", "" + (System.currentTimeMillis() - log_start_time));
                    infos.put("oid", "" + conf.getOrder(activity).order_no);
                    infos.put("looptime", "" + log_loop_time);
                    infos.put("reason", MSG.trim(res));

                    LogEvent.upload(activity, "paysdk.order.cardpay_fail", infos);
                }

            } else if (msg.what == MSG_SHENZOU_TIMEOUT) {
                try {
                    String note = "TIMEOUT";
                    Intent it = new Intent();

                    it.putExtra("note", note);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    activity.setResult(Activity.RESULT_OK, it);
                    activity.finish();

                    HashMap<String, String> infos = new HashMap<String, String>();

                    infos.put("costtime", "" + (System.currentTimeMillis() - log_start_time));
                    infos.put("oid", "" + conf.getOrder(activity).order_no);
                    infos.put("looptime", "" + log_loop_time);
                    infos.put("reason", "SHENZHOUPAY_TIMEOUT");

                    LogEvent.upload(activity, "paysdk.order.cardpay_fail", infos);
                } catch (Exception e) {
                    SLog.e(TAG, e.getMessage(), e);
                }

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Polls the status endpoint for the order on a background thread, at most loop_times rounds,
     * posting each outcome to timeHandler; it must run on the main thread because it shows the
     * dialog.
     */
    void doLoopQuery(final Long order_no) {
        final String seckey = conf.get(activity, "secretkey");
        // The count is reset before the flag is set, so each polling run starts a new countdown.
        timer_count = 0;
        SLog.i("doLoopQuery", order_no + " " + "timer_processing:" + timer_processing);
        timer_processing = true;
        progressDialog.setMessage("正在等待运营商服务器，请稍后");
        // The dialog cannot be cancelled, so the user cannot leave while a payment may still be
        // settling.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {

            public void run() {
                try {
                    org.json.JSONObject content = new org.json.JSONObject();

                    content.put("orderId", order_no);

                    boolean exception = false;

                    log_loop_time = System.currentTimeMillis();

                    // Stops when the rounds run out or another path clears timer_processing.
                    while (timer_count < loop_times && timer_processing) {
                        timer_count++;

                        // Sleeps before each request, so the first status check comes about one
                        // second after the submission.
                        Thread.sleep(sleep_time);
                        Message message = timeHandler.obtainMessage();
                        String res = null;

                        // A normal return of the post is treated as the final success; what
                        // becomes 2 only if it throws.
                        message.what = 1;
                        message.obj = res;

                        try {
                            res =
                                    WandouPayImpl
                                            .post("https://pay.paysvc.example/pay/order/shenzhouPayStatusNotify",
                                                    content.toString(),
                                                    seckey);

                            // Any successful response ends polling right after its message is
                            // sent.
                            timer_processing = false; // 跳出循环;

                        } catch (Exception e) {
                            SLog.i("doLoop", e.toString());
                            // Errors use what 2; their text comes from the exception message, or
                            // from toString when the message is null.
                            message.what = 2;
                            res = e.getMessage() != null ? e.getMessage() : e.toString();

                            // Only an error whose text contains PROCESSING keeps the loop going,
                            // while any other error ends it and suppresses the timeout message.
                            if (e.toString().indexOf("PROCESSING") < 0) {
                                timer_processing = false;
                                exception = true;

                            }
                        }

                        SLog.i("res", "" + res);

                        message.obj = res;
                        message.sendToTarget();
                    }

                    // Turns the start timestamp into the polling duration reported in later log
                    // events.
                    log_loop_time = System.currentTimeMillis() - log_loop_time;

                    // 循环了 loop_times 次，还是没有结果;
                    if (!exception && timer_processing) {
                        // Sent only when every round came back pending, so a final result and a
                        // timeout are never both delivered from one run.
                        Message message = timeHandler.obtainMessage();
                        message.what = MSG_SHENZOU_TIMEOUT;
                        message.obj =
                                "充值卡支付已经提交，等待运营商通知。";
                        message.sendToTarget();
                    }

                } catch (Exception e) {
                    SLog.e(TAG, "doLoopQuery", e);
                }
            }

        }).start();

    }

    @Override
    public void onDestroy() {

        // Dismisses a showing dialog before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        SLog.i(TAG, "start onDestroy~~~");
        super.onDestroy();
    }
}
