/*
 * Runs one in-app payment from launch to result. onCreate reads the order parameters from the
 * launching Intent, then either accepts a still-valid cached fee entry or opens a server session
 * and remote pricing. downloadResources records the state of the resource archive in the shared
 * PayContext.mode, and checkResourceState polls that value before showMainDialog2 builds the main
 * screen, the fee choice and the grid of payment channels the device supports. Outcomes come back
 * through onActivityResult, onPayResult or the grid flows into handlePayCallback. Every exit
 * passes through finishWithResult, which signs the order number and result code for the caller,
 * and onDestroy sends a usage report when resources were ready.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;


import com.selrovan.pay.mobile.appchinasecservice.net.ServerAddress;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.stats.AppLogger;
import com.selrovan.pay.stats.PayReport;
import com.selrovan.pay.stats.PayReporter;
import com.selrovan.pay.stats.cache.PayStatistics;
import com.selrovan.pay.api.android.statistics.ToolUtils;
import com.selrovan.pay.mobile.model.CpTip;
import com.selrovan.pay.mobile.model.PayItem;
import com.selrovan.pay.mobile.model.PayType;
import com.selrovan.pay.mobile.model.ServiceItem;
import com.selrovan.pay.mobile.protocol.request.OrderQueryRequest;
import com.selrovan.pay.mobile.protocol.request.ChargeQueryRequest;
import com.selrovan.pay.mobile.protocol.request.ChargeRequest;
import com.selrovan.pay.mobile.protocol.request.CoinPayRequest;
import com.selrovan.pay.mobile.protocol.request.PayConfirmRequest;
import com.selrovan.pay.mobile.protocol.request.PayResultRequest;
import com.selrovan.pay.mobile.protocol.request.PricingRequest;
import com.selrovan.pay.mobile.protocol.response.OrderInfo2;
import com.selrovan.pay.mobile.appchinasecservice.ChargeHelper;
import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.PaySessionManager;
import com.selrovan.pay.mobile.appchinasecservice.adapter.PayGridAdapter;
import com.selrovan.pay.mobile.appchinasecservice.activity.item.PayTypeItem;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.dallanex.PayPluginResult;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay.PayResultReceiver;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.ui.MyGridView;
import com.selrovan.pay.mobile.appchinasecservice.ui.NetworkErrorDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.KeyValueConfig;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.appchinasecservice.utils.VersionConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Keeps the whole payment session in instance fields filled by onCreate and by server callbacks.
 * The static fields are shared by every instance and onCreate resets several of them. Many helpers
 * are static and take the activity as an argument, so the nested listener and callback classes can
 * call them.
 */
public class PayActivity extends Activity {
    /**
     * Static and reset to false in onCreate. showMainDialog2 passes it to showActiveUi, and while
     * it is false a grid tap on a fee type listed in reg_fee_type shows a warning instead of
     * opening a channel.
     */
    public static boolean payCompleted = false;
    public static String username = "";
    /**
     * Key that remotePricing passes to DesProxy.desEncrypt for the IMSI. onCreate clears it to an
     * empty string, and no method in this class assigns it again.
     */
    public static String deviceKey = "";
    /**
     * Cleared in onDestroy whenever a PaySessionManager was created.
     */
    public static String lastSession = "";
    /**
     * Poll budget for checkResourceState. Each poll made while PayContext.mode is 0 decrements it
     * and reschedules after 500 ms, so the default 60 allows about 30 seconds before the payment
     * fails. Because it is static, the remaining budget carries over between instances, and only a
     * timeout sets it back to 60.
     */
    static int countdownSeconds = 60;
    /**
     * Static guard that pairs registerNowPay2 with onPayResult. It is false only while
     * payResultReceiver is registered, so the receiver is registered at most once and unregistered
     * at most once, even when several results arrive.
     */
    private static boolean receiverUnregistered = true;
    /**
     * This field and the next three are filled from the cached fee entry in checkLocalPricing.
     * Dialog 1001 later reads them to build its message, and remotePricing sends cacheUsed as the
     * local check count.
     */
    int cacheType;
    int cacheCount;
    String cacheTime;
    int cacheUsed;
    /**
     * Replaced by a new ActiveDialog on every onCreateDialog call. Dialog 1001 and any unknown id
     * return it with an exit key listener attached.
     */
    private ActiveDialog payDialog;
    /**
     * Order id of the latest card charge. handlePayCallback copies it from ChargeHelper.orderId
     * when a charge succeeds, and queryCharge sends it.
     */
    String chargeId;
    PayCallback payCallback;
    private TextView balanceView;
    private TextView usernameView;
    TextView priceView;
    TextView priceUnitView;
    private LinearLayout payButtonLayout;
    MyGridView payGrid;
    private Button chargeButton;
    private TextView switchUserView;
    private TextView quickChargeView;
    private TextView quickChargeTipView;
    private View offImageView;
    private TextView accountView;
    private TextView accountAmountView;
    View cpInfoView;
    View cpPhoneView;
    ViewGroup main2Group;
    ArrayList cpTipList;
    /**
     * Progress callback of the pricing request. checkResourceState dismisses it on timeout and
     * again once resources are ready, and skips the call when it is null.
     */
    PayCallback pricingCallback;
    View cpEmailView;
    View cpTimeView;
    TextView cpPhoneText;
    TextView cpEmailText;
    TextView cpTimeText;
    private TextView menu4Text;
    private View menu4Bg1;
    private View menu4Bg2;
    private PayResultReceiver payResultReceiver;
    private String appUseSeq;
    private String signature;
    /**
     * Read only in onDestroy. A value of -1 reports result "0"; any other value, including the
     * default 0, reports "1".
     */
    private int resultCode;
    /**
     * True when onCreate accepted a cached fee entry. In that case onCreate skips networking, and
     * onDestroy reports local authorisation without any order fields.
     */
    private boolean usingLocalPrice;
    /**
     * Sent as the pay type in the onDestroy report when the server returned an order number.
     */
    int cacheFlag;
    ScrollView tab1Scroll;
    LinearLayout tab2Layout;
    private LinearLayout chargeLayout;
    private RelativeLayout userLayout;
    ViewGroup main1Group;
    public String pcChargeTips;
    /**
     * General preference store. It holds the fee caches, the coin display settings, the tip
     * counters and the client version. tmpKeyPrefs is a separate store, selrovan_pay_tmpkeyfile,
     * which supplies the signing keys used by finishWithResult.
     */
    ActivityHelper prefs;
    ActivityHelper tmpKeyPrefs;
    ChargeHelper cardCharger;
    private View titleBar;
    String waresId;
    /**
     * Parsed from the Intent extra chargepoint. onCreate rejects the launch when it is 0, and the
     * value is also part of the fee cache key and the report signature.
     */
    int chargePoint;
    int quantity;
    String exOrderNo;
    int price;
    int keyFlag;
    String signValue;
    /**
     * Server order produced by pricing. Most payment and UI methods read it without a null check,
     * so they may run only after pricing has filled it.
     */
    OrderInfo2 orderInfo;
    /**
     * The fee option in use. showMainDialog2 defaults it to the first entry of the fee list, or to
     * a fresh PayType when the order offers no labelled option.
     */
    PayType selectedPayType;
    int accountCoins;
    /**
     * Amount to charge. showMainDialog2 sets it to price times quantity for fee type 0, and a grid
     * tap replaces it with the discounted amount, never less than 1.
     */
    int payAmount;
    private PaySessionManager networkTask;
    boolean started = false;
    public String accountId = "";
    public String notifyUrl = "";
    /**
     * Set by markChargeInProgress and cleared by startQuickCharge.
     */
    boolean chargeInProgress = false;
    boolean payGridReady = false;
    private boolean finishOnDestroy = true;
    /**
     * Gate for the back-key exit dialog in onKeyDown. handlePayCallback sets it to true again
     * after a successful charge.
     */
    boolean exitEnabled = true;
    private boolean flagUnused = true;
    /**
     * Carries the payment-result query. queryPayResult2 stores the request and callback here
     * before posting message 3, and createPayGrid2 also posts its adapter update through it.
     */
    PayCallbackHandler queryHandler = new PayActivityHandler(this);
    int retryCount = 0;
    /**
     * Reset to 5 each time queryPayResult2 schedules a result query.
     */
    int queryRetries = 5;
    /**
     * Filtered PayItem list from filterPayTypes, which createPayGrid2 turns into grid cells.
     */
    ArrayList payTypes = new ArrayList();
    /**
     * Holds only the items that became grid cells, in grid order, so a grid position indexes it
     * directly. The optional PC charge cell is excluded and always comes last.
     */
    private ArrayList supportedPayItems = new ArrayList();
    private ArrayList regFeeTypes = new ArrayList();
    /**
     * checkResourceState posts messages 1 and 2 here with a 500 ms delay. It sends 1 when the main
     * screen should follow and 2 when dialog 1001 should.
     */
    Handler timerHandler = new PayHandler(this);

    /**
     * Rebuilds regFeeTypes from the reg_fee_type preference split on '#'. For example "2#5" gives
     * ["2", "5"], and an empty preference leaves the list empty. Clearing first stops repeated
     * grid taps from piling up duplicates.
     */
    static void loadRegFeeTypes(PayActivity activity) {
        activity.regFeeTypes.clear();
        String feeTypes = activity.prefs.getString("reg_fee_type", "");
        if (feeTypes != null && !"".equals(feeTypes)) {
            for (String feeType : feeTypes.split("#")) {
                activity.regFeeTypes.add(feeType);
            }
        }
    }

    /**
     * Sets chargeInProgress and always returns true, so a caller can use it inside a condition.
     */
    static boolean markChargeInProgress(PayActivity activity) {
        activity.chargeInProgress = true;
        return true;
    }

    /**
     * Builds the coin-payment prompt from three preferences: the rate (default 10), the decimal
     * places (default 1) and the unit. The coin figure is payAmount / rate and the per-unit figure
     * is 100 / rate. For example, payAmount 250 at rate 10 gives "25.0" and "10.0". The sure
     * button gets DismissAndRefreshListener and the cancel button gets DismissListener.
     */
    static void showCoinPayTip(PayActivity activity) {
        // A stored rate that is not numeric makes parseFloat throw NumberFormatException. A rate
        // of 0 turns both divisions into infinity.
        float rate = Float.parseFloat(activity.prefs.getString("yingyongdou_rate", "10"));
        String decimal = activity.prefs.getString("yingyongdou_decimal", "1");
        String unit = activity.prefs.getString("yingyongdou_unit", "豆");
        // The decimals preference is inserted into the pattern, so "1" gives "%1.1f". Any text
        // ending in 0 is then passed through AmountFormatter.trimTrailingZeros.
        String coinText = String.format("%1." + decimal + "f", Float.valueOf(activity.payAmount / rate));
        String coins = coinText.endsWith("0") ? AmountFormatter.trimTrailingZeros(coinText) : coinText;
        String rateText = String.format("%1." + decimal + "f", Float.valueOf(100.0F / rate));
        String coinsPerYuan = rateText.endsWith("0") ? AmountFormatter.trimTrailingZeros(rateText) : rateText;
        String tip = String.format(ResourceHelper.getString("selrovan_pay_yingyongdou_paytip"), coins, unit, coinsPerYuan + unit);
        ActiveDialog dialog = new ActiveDialog(activity);
        View dialogView = ResourceHelper.inflateLayout(activity, "selrovan_pay_yingyongdou_dlg");
        ((ImageView) dialogView.findViewById(ResourceHelper.getResourceId(activity, "id", "selrovan_pay_title3"))).setImageDrawable(ResourceHelper.getDrawable2("selrovan_pay_title"));
        TextView tipView = (TextView) dialogView.findViewById(ResourceHelper.getResourceId(activity, "id", "dlg_tip"));
        Button sureButton = (Button) dialogView.findViewById(ResourceHelper.getResourceId(activity, "id", "dlg_sure"));
        Button cancelButton = (Button) dialogView.findViewById(ResourceHelper.getResourceId(activity, "id", "dlg_cancel"));
        tipView.setText(tip);
        sureButton.setOnClickListener(new DismissAndRefreshListener(activity, dialog));
        cancelButton.setOnClickListener(new DismissListener(activity, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Sends the coin payment for the current order and the chosen fee option. It needs orderInfo
     * and selectedPayType to be set, and it calls prepare only after every field is filled.
     * ErrorResultCallback receives the server response while the paying message is shown.
     */
    static void payWithCoins(PayActivity activity) {
        CoinPayRequest request = new CoinPayRequest();
        request.setOrderNo(activity.orderInfo.getTransId());
        request.setFeeId(activity.selectedPayType.getFeeId());
        request.setExOrderNo(activity.exOrderNo);
        request.setAccountId(activity.accountId);
        request.setAmount(activity.payAmount);
        request.prepare();
        RequestManager.getInstance().sendCoinPay(activity, request, new ErrorResultCallback(activity, activity, ResourceHelper.getString("selrovan_pay_paying")));
    }

    /**
     * Applies a percentage discount with integer arithmetic. Fee type 0 discounts payAmount; every
     * other type recomputes from the option price times quantity. For example, 600 at discount 90
     * gives 540, and 333 at 90 gives 29970 / 100 = 299, dropping the fraction.
     */
    private int calcPayAmount(PayItem payItem) {
        return this.selectedPayType.getFeeType() == 0 ? this.payAmount * payItem.getDiscount() / 100 : this.selectedPayType.getPrice() * this.quantity * payItem.getDiscount() / 100;
    }

    /**
     * Called with the new balance after a card charge. It shows the success toast, writes the
     * balance into every type-7 item, installs the rebuilt list and redraws the balance. When
     * there is no order or the list is empty, only the toast appears.
     */
    static void refreshAccountInfo(PayActivity activity, int balance) {
        Logger.log("PayActivity", "freshAccountInfo()", "start fresh account info");
        Toast.makeText(activity, ResourceHelper.getString("selrovan_pay_card_charge_succ"), 0).show();
        if (activity.orderInfo != null) {
            ArrayList list = activity.orderInfo.getPaytypeList();
            ArrayList updated = new ArrayList();
            if (list != null && !list.isEmpty()) {
                for (PayItem payItem : (ArrayList<PayItem>) list) {
                    // type 7 holds the account coin balance
                    if (7 == payItem.getPayAccount()) {
                        payItem.setAmount(balance);
                    }
                    updated.add(payItem);
                }
                activity.orderInfo.setPaytypeList(updated);
                activity.refreshCoinBalance();
            }
        }
    }

    /**
     * This method and the next are static entry points that let nested classes send a request.
     * Both go through RequestManager.sendAccountRequest.
     */
    static void sendChargeRequest(PayActivity activity, ChargeRequest request, PayCallback callback) {
        RequestManager.getInstance().sendAccountRequest(activity, request, callback);
    }

    static void sendPayResultQuery(PayActivity activity, PayResultRequest request, PayCallback callback) {
        RequestManager.getInstance().sendAccountRequest(activity, request, callback);
    }

    /**
     * Alert with a single button. ExitDismissListener handles what happens when it is pressed.
     */
    private void showCpTipDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setIcon(ResourceHelper.getResourceId(this, "drawable", "selrovan_pay_title_icon")).setMessage(message).setNegativeButton(ResourceHelper.getResourceId(this, "string", "selrovan_pay_btn_sure"), new ExitDismissListener(this)).show();
    }

    /**
     * Central switch on the outcome code: 0 is success, 99 is a user cancel and anything else is a
     * failure. For a charge, success returns to the first main panel, re-enables back-key exit and
     * queries the charge by ChargeHelper.orderId. For a payment, success goes to onPaySuccess and
     * failure goes to showPayFail, which finishes with code 0. A cancel does nothing in either
     * case, so the screen stays open.
     */
    private void handlePayCallback(int payResult, boolean isCharge) {
        Logger.log("PayActivity", "dealwithPayCallBack()", "start dealwith Pay CallBack");
        Logger.log("PayActivity", "dealwithPayCallBack()", "isCharge = " + isCharge + "   Pay CallBack Result = " + payResult + "(0:SUCCESS 99:User cancel  other:fail)");
        if (isCharge) {
            if (payResult == 0) {
                Logger.log("PayActivity", "dealwithPayCallBack()", "charge success");
                this.exitEnabled = true;
                // 0 and 8 are View.VISIBLE and View.GONE: main_1 is shown and main_2 is hidden.
                this.main1Group.setVisibility(0);
                this.main2Group.setVisibility(8);
                this.chargeId = ChargeHelper.orderId;
                queryCharge();
            } else if (payResult == 99) {
                Logger.log("PayActivity", "dealwithPayCallBack()", "user cancel charge");
            } else {
                Logger.log("PayActivity", "dealwithPayCallBack()", "charge fail");
                Toast.makeText(this, ResourceHelper.getString("selrovan_pay_card_charge_fail"), 0).show();
            }
        } else if (payResult == 0) {
            Logger.log("PayActivity", "dealwithPayCallBack()", "pay success");
            onPaySuccess();
        } else if (payResult == 99) {
            Logger.log("PayActivity", "dealwithPayCallBack()", "user cancel pay");
        } else {
            Logger.log("PayActivity", "dealwithPayCallBack()", "pay fail");
            showPayFail();
        }
    }

    /**
     * Polls the resource state held in PayContext.mode. While it is 0, the method reschedules
     * itself through timerHandler every 500 ms until countdownSeconds runs out, then dismisses the
     * pricing progress and fails the payment. Mode 99 fails at once and sets the mode back to 0.
     * Any other value counts as ready: it is normalised to 1, then the main screen appears when
     * showMain is true, or dialog 1001 otherwise.
     */
    static void checkResourceState(PayActivity activity, boolean showMain) {
        Logger.log("PayActivity", "showPayMainDialog()", "DownLoad Res Result = " + PayContext.mode + "(0:DownLoading 1:success 99:fail)");
        if (PayContext.mode == 0) {
            if (--countdownSeconds <= 0) {
                if (activity.pricingCallback != null) {
                    activity.pricingCallback.dismiss();
                }
                // Restoring the full budget and mode 0 lets a later poll start afresh after this
                // failure.
                countdownSeconds = 60;
                PayContext.mode = 0;
                activity.showPayFail();
            } else if (showMain) {
                activity.timerHandler.sendEmptyMessageDelayed(1, 500L);
            } else {
                activity.timerHandler.sendEmptyMessageDelayed(2, 500L);
            }
        } else if (PayContext.mode == 99) {
            PayContext.mode = 0;
            activity.showPayFail();
        } else {
            PayContext.mode = 1;
            if (showMain) {
                activity.showMainDialog2();
            } else {
                activity.showDialog(1001);
            }
            if (activity.pricingCallback != null) {
                activity.pricingCallback.dismiss();
            }
        }
    }

    /**
     * Switches the header to the signed-in layout only when ifActive is true; false leaves the
     * views as inflated. It calls refreshCoinBalance and sets the username, so showMainDialog2
     * must have bound the view fields first.
     */
    final void showActiveUi(boolean ifActive) {
        Logger.log("PayActivity", "changeActiveUI()", "ifActive = " + ifActive);
        if (ifActive) {
            this.chargeLayout.setVisibility(8);
            this.userLayout.setVisibility(0);
            this.balanceView.setVisibility(0);
            refreshCoinBalance();
            this.usernameView.setText(username);
            this.usernameView.setVisibility(0);
            this.offImageView.setVisibility(8);
            this.accountView.setVisibility(0);
            this.accountAmountView.setVisibility(0);
            this.chargeButton.setVisibility(0);
            this.switchUserView.setVisibility(0);
        }
    }

    /**
     * Performs a blocking HTTP GET on the calling thread. It builds the resource URL from the
     * channel and version, downloads the archive into the temp zip, verifies every entry path,
     * unpacks the archive into the files directory and reloads KeyValueConfig when the cache file
     * exists. The only output is PayContext.mode: 1 when resources are current or unpacked, and 99
     * on any HTTP, IO or path failure.
     */
    static void downloadResources() {
        InputStream in = null;
        FileOutputStream out = null;
        StringBuffer urlBuffer = new StringBuffer(ServerAddress.of("http://config.example/qryConfig/payment/notifyCallBackUrl"));
        String channel = PayContext.getInstance().getChannel();
        VersionConfig.getInstance();
        String generalVersion = VersionConfig.getProperty("Version");
        VersionConfig.getInstance();
        String innerVersion = VersionConfig.getInnerVersion();
        Logger.log("PayActivity", "getResourceUrl()", "channel = " + channel + "  generalVer = " + generalVersion + "  innerVer = " + innerVersion);
        StringBuffer url;
        // A channel other than general sends channelid plus channelversion when the Version
        // property is set, or innerversion otherwise. The general channel sends outdefversion or
        // innerversion. For example, general with no Version property ends the URL with
        // ?innerversion= followed by the inner version.
        if (!channel.equals("general")) {
            StringBuffer channelUrl = urlBuffer.append("?channelid=").append(channel);
            if (generalVersion != null && !TextUtils.isEmpty(generalVersion)) {
                url = channelUrl.append("&channelversion=").append(generalVersion);
            } else {
                url = channelUrl.append("&innerversion=").append(innerVersion);
            }
        } else if (generalVersion != null && !TextUtils.isEmpty(generalVersion)) {
            url = urlBuffer.append("?outdefversion=").append(generalVersion);
        } else {
            url = urlBuffer.append("?innerversion=").append(innerVersion);
        }
        Logger.log("PayActivity", "getResourceUrl()", "ResourceUrl = " + url.toString());
        HttpGet get = new HttpGet(url.toString());
        try {
            HttpResponse response = new DefaultHttpClient().execute(get);
            Logger.log("PayActivity", "getResourcesFile()", "get Res StatusCode = " + response.getStatusLine().getStatusCode() + "(200: download 204:SUCCESS other: fail)");
            if (response.getStatusLine().getStatusCode() == 200) {
                out = new FileOutputStream(getTempZipPath());
                in = response.getEntity().getContent();
                if (in == null) {
                    // A null entity stream becomes a RuntimeException, which neither catch clause
                    // handles, so it leaves this method instead of setting mode 99.
                    throw new RuntimeException("stream is null");
                }
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks. read returns -1 at end of stream, and 0 also ends the
                // loop.
                while (true) {
                    int read = in.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                String filesDir = PayContext.getInstance().getContext().getFilesDir().getAbsolutePath();
                File zipFile = new File(getTempZipPath());
                // If any entry resolves outside filesDir, the whole archive is deleted and the
                // download counts as failed before anything is extracted.
                if (!entriesStayInside(zipFile, filesDir)) {
                    zipFile.delete();
                    PayContext.mode = 99;
                    return;
                }
                ToolUtils2.unzipFile(zipFile, filesDir);
                Logger.log("PayActivity", "getResourcesFile()", "upZipFile success!!!!");
                zipFile.delete();
                // KeyValueConfig is reloaded only when the archive provided the cache file.
                if (new File(ResourceHelper.getCacheFilePath()).exists()) {
                    KeyValueConfig.load(ResourceHelper.getCacheFilePath());
                }
                PayContext.mode = 1;
            } else if (response.getStatusLine().getStatusCode() == 204) {
                // 204: resources already up to date
                PayContext.mode = 1;
            } else {
                PayContext.mode = 99;
            }
        } catch (ClientProtocolException e) {
            PayContext.mode = 99;
        } catch (IOException e) {
            PayContext.mode = 99;
        } finally {
            // Both streams are closed even after an exception. An error while closing marks the
            // download failed, overriding a success already recorded.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                PayContext.mode = 99;
            }
        }
    }

    /**
     * Checks every archive entry without extracting it. Each name is joined to baseDir and
     * resolved with getCanonicalPath, which removes ".." segments. For example, with base /d/files
     * the entry ../x resolves to /d/x and is rejected. The ZipFile is closed in the finally block,
     * including on an early return.
     */
    private static boolean entriesStayInside(File zipFile, String baseDir) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String entryPath = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
                // The separator is appended to both paths. This lets an entry that resolves to
                // baseDir itself pass, while a sibling such as /d/files2 fails to match /d/files/.
                if (!(entryPath + File.separator).startsWith(basePath)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    /**
     * With a network, sends a charge query for chargeId, with CardChargeCallback showing the
     * charging message. Without a network, it shows a notice that cannot be cancelled and whose
     * only button uses ShowDialogListener.
     */
    final void queryCharge() {
        Logger.log("PayActivity", "query()", "charge query start");
        if (ToolUtils2.isNetworkAvailable(this)) {
            ChargeQueryRequest request = new ChargeQueryRequest();
            request.setChargeId(this.chargeId);
            RequestManager.getInstance().sendChargeRequest(this, request, new CardChargeCallback(this, this, ResourceHelper.getString("selrovan_pay_card_charging")));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
        builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
        builder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
        builder.setCancelable(false);
        builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new ShowDialogListener(this));
        builder.create().show();
    }

    /**
     * Inflates the main layout and binds every view field first, because showActiveUi,
     * refreshCoinBalance and createPayGrid2 use them. It then fills in the order details and
     * builds the fee choice; the channel grid is built only when exactly one priced fee option
     * applies. Finally it wires the menu entries. loadCpTips reads orderInfo without a null check.
     */
    final void showMainDialog2() {
        Logger.log("PayActivity", "showMainDialog()", "display Main UI");
        View mainView = ResourceHelper.inflateLayout(this, "selrovan_pay_main");
        ((ImageView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "selrovan_pay_title1"))).setImageDrawable(ResourceHelper.getDrawable2("selrovan_pay_title"));
        setContentView(mainView);
        this.main1Group = (ViewGroup) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_1"));
        this.main2Group = (ViewGroup) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_2"));
        this.tab1Scroll = (ScrollView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tab1_ly"));
        this.tab2Layout = (LinearLayout) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tab2_ly"));
        this.payButtonLayout = (LinearLayout) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "pay_btn_ly"));
        this.payGrid = (MyGridView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "pay_grid"));
        this.chargeLayout = (LinearLayout) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "charge_ly"));
        this.userLayout = (RelativeLayout) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_user_ly"));
        this.balanceView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_balance"));
        this.usernameView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_username"));
        this.priceView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_price"));
        this.priceUnitView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_price1"));
        this.offImageView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_user_off_img"));
        this.accountView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_account"));
        this.accountAmountView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_account_amount"));
        this.chargeButton = (Button) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "pay_user_charge"));
        this.switchUserView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "qiehuan"));
        // The text is wrapped in an anchor only so it renders as a link. Taps are handled by the
        // click listener set below, not by the href.
        this.switchUserView.setText(Html.fromHtml(String.format("<a href=\"userswitch\">(%s)", new Object[]{ResourceHelper.getString("selrovan_pay_userswitch_newlink")})));
        this.quickChargeView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "quick_charge"));
        this.quickChargeView.setText(Html.fromHtml(String.format("<a href=\"quickcharge\">(%s)", new Object[]{ResourceHelper.getString("selrovan_pay_usercharge_link2")})));
        this.quickChargeTipView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "quick_charge_tip"));
        TextView contentView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_content"));
        TextView payNameView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_pay_name"));
        TextView cpNameView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_cpname"));
        Spinner spinner = (Spinner) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "sp_fee"));
        TextView feeView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_fee"));
        ImageView arrowDownView = (ImageView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_arrow_down"));
        View arrowView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_arrow"));
        View detailsView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_chargepoint_ly"));
        View extraView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_ly"));
        TextView payMethodView = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "pay_method"));
        DetailsToggleListener detailsToggle = new DetailsToggleListener(this, detailsView, extraView, arrowDownView);
        arrowDownView.setOnClickListener(detailsToggle);
        arrowView.setOnClickListener(detailsToggle);
        this.chargeButton.setOnClickListener(new PayActionClickListener(this));
        this.switchUserView.setOnClickListener(new CheckTaskClickListener(this));
        this.quickChargeView.setOnClickListener(new ToggleModeClickListener(this));
        String tip = ResourceHelper.getString("charge_tip");
        if (!TextUtils.isEmpty(tip)) {
            this.quickChargeTipView.setText(tip);
        }
        showActiveUi(payCompleted);
        ArrayList labels = new ArrayList();
        if (this.orderInfo != null) {
            cpNameView.setText(this.orderInfo.getCpName());
            contentView.setText(this.orderInfo.getWaresName());
            payNameView.setText(this.orderInfo.getChargePointName());
            List payTypeList = this.orderInfo.getFeeinfoList();
            if (payTypeList != null && payTypeList.size() > 0) {
                this.selectedPayType = (PayType) payTypeList.get(0);
                // Visits every fee option. Type 0 sets payAmount to price times quantity (price
                // 300 and quantity 2 give 600) and adds a formatted price label. Types 2 to 9, 100
                // and 101 add the server fee tip. Type 1 calls showSuccessAndFinish and adds no
                // label, and the loop and the rest of the method still run afterwards.
                for (PayType type : (List<PayType>) payTypeList) {
                    switch (type.getFeeType()) {
                        case 0:
                            this.payAmount = this.price * this.quantity;
                            labels.add(AmountFormatter.formatAmount(this.price, ResourceHelper.getString("selrovan_pay_unit")));
                            break;
                        case 1:
                            showSuccessAndFinish();
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 100:
                        case 101:
                            labels.add(type.getFeeTip());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // More than one label shows a spinner whose selection AmountSelectedListener handles.
        // Exactly one label shows fixed text. No labels shows the free-resource text and a fresh
        // PayType.
        if (labels.size() > 0) {
            if (labels.size() > 1) {
                ArrayAdapter adapter = new ArrayAdapter(this, ResourceHelper.getResourceId(this, "layout", "selrovan_pay_spinner_selected_view"), android.R.id.text1, labels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AmountSelectedListener(this));
            } else {
                spinner.setVisibility(8);
                feeView.setVisibility(0);
                feeView.setText((CharSequence) labels.get(0));
                this.selectedPayType = (PayType) this.orderInfo.getFeeinfoList().get(0);
                // Zero-price cases are fee types 1, 100 and 101, or type 0 with payAmount 0. They
                // skip the channel grid and show a single confirm button with a 6-pixel top
                // margin.
                if (1 == this.selectedPayType.getFeeType() || 100 == this.selectedPayType.getFeeType() || 101 == this.selectedPayType.getFeeType() || (this.selectedPayType.getFeeType() == 0 && this.payAmount == 0)) {
                    this.priceView.setText("0  元");
                    payMethodView.setVisibility(8);
                    this.priceUnitView.setText("0" + ResourceHelper.getString("selrovan_pay_unit2"));
                    if (this.payButtonLayout != null) {
                        this.payButtonLayout.setVisibility(0);
                        this.payButtonLayout.removeAllViews();
                        View payBtnView = ResourceHelper.inflateLayout(this, "selrovan_pay_btn_no_img_ly_item");
                        ((TextView) payBtnView.findViewById(ResourceHelper.getResourceId(this, "id", "pay_btn_text"))).setText(ResourceHelper.getString("selrovan_pay_btn_sure"));
                        payBtnView.setOnClickListener(new PayButtonClickListener(this));
                        this.payButtonLayout.addView(payBtnView);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) payBtnView.getLayoutParams();
                        lp.topMargin = 6;
                        payBtnView.setLayoutParams(lp);
                    }
                } else {
                    payMethodView.setVisibility(0);
                    // Type 0 shows payAmount and every other type shows the option's own price.
                    // formatCoin supplies the coin equivalent shown next to it.
                    if (this.selectedPayType.getFeeType() == 0) {
                        this.priceView.setText(AmountFormatter.formatAmount(this.payAmount, ResourceHelper.getString("selrovan_pay_unit")));
                        this.priceUnitView.setText(formatCoin(this.payAmount) + ResourceHelper.getString("selrovan_pay_unit2"));
                    } else {
                        this.priceView.setText(AmountFormatter.formatAmount(this.selectedPayType.getPrice(), ResourceHelper.getString("selrovan_pay_unit")));
                        this.priceUnitView.setText(formatCoin(this.selectedPayType.getPrice()) + ResourceHelper.getString("selrovan_pay_unit2"));
                    }
                    this.payTypes = filterPayTypes();
                    createPayGrid2();
                }
            }
        } else {
            spinner.setVisibility(8);
            feeView.setVisibility(0);
            feeView.setText(ResourceHelper.getString("selrovan_pay_res_free"));
            this.selectedPayType = new PayType((byte) 0);
        }
        this.titleBar = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "selrovan_pay_title1"));
        this.titleBar.setOnLongClickListener(new VersionLongClickListener(this));
        Logger.log("PayActivity", "createMenu()", "create  Menu");
        loadCpTips();
        this.cpInfoView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cpinfo"));
        View menu1View = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu1"));
        View menu2View = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu2"));
        View menu3View = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu3"));
        View menu4View = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu4"));
        View menu5View = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu5"));
        this.cpPhoneView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_phone"));
        this.cpEmailView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_email"));
        this.cpTimeView = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_time"));
        this.cpPhoneText = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_phone_text"));
        this.cpEmailText = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_email_text"));
        this.cpTimeText = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_cp_time_text"));
        this.menu4Text = (TextView) mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu4_text"));
        this.menu4Bg1 = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu4_bg1"));
        this.menu4Bg2 = mainView.findViewById(ResourceHelper.getResourceId(this, "id", "main_menu4_bg2"));
        // The activity badge counts cpTipList. A count above 0 hides menu4Bg1 and shows the
        // number; otherwise menu4Bg2 is hidden.
        int size = this.orderInfo != null ? this.cpTipList.size() : 0;
        if (size > 0) {
            this.menu4Bg1.setVisibility(8);
            this.menu4Text.setText(String.valueOf(size));
        } else {
            this.menu4Bg2.setVisibility(8);
        }
        this.cpInfoView.setOnClickListener(new HideTipsClickListener(this));
        menu1View.setOnClickListener(new ServiceInfoClickListener(this));
        menu2View.setOnClickListener(new HelpInfoClickListener(this));
        menu3View.setOnClickListener(new ConsumeInfoClickListener(this));
        menu4View.setOnClickListener(new ActivityInfoClickListener(this));
        menu5View.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Returns filesDir/tempzip/temp.zip, creating the directory and an empty file when they are
     * missing. If the file cannot be created it returns an empty string. downloadResources calls
     * it once to write the archive and once to open it, and both calls yield the same path.
     */
    static String getTempZipPath() {
        StringBuffer dirBuffer = new StringBuffer(PayContext.getInstance().getContext().getFilesDir().getAbsolutePath() + "/tempzip");
        File dir = new File(dirBuffer.toString());
        if (!dir.exists()) {
            dir.mkdir();
        }
        StringBuffer zipBuffer = dirBuffer.append("/temp.zip");
        File zipFile = new File(zipBuffer.toString());
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                return "";
            }
        }
        return zipBuffer.toString();
    }

    /**
     * Keeps only the PayItems whose account type PayItem.containsPayType accepts. Each one goes
     * into supportedPayItems and into a grid cell at the same index. When pay_pc_charge_tips is
     * non-empty, an extra cell with id 999 is appended last, and GridItemClickListener checks for
     * it first. The adapter is installed by an AdapterUpdater posted to queryHandler.
     */
    final void createPayGrid2() {
        List items = new ArrayList();
        this.supportedPayItems.clear();
        Iterator it = this.payTypes.iterator();
        while (it.hasNext()) {
            PayItem payItem = (PayItem) it.next();
            int type = payItem.getPayAccount();
            String desc = payItem.getPayAccountDesc();
            int rate = payItem.getDiscount();
            if (PayItem.containsPayType(type)) {
                Logger.log("PayActivity", "createPayGrid()", "Support pay type =" + type + "desc = " + desc);
                this.supportedPayItems.add(payItem);
                items.add(new PayTypeItem(String.valueOf(type), desc, String.valueOf(rate)));
            }
        }
        this.pcChargeTips = ResourceHelper.getString("pay_pc_charge_tips");
        if (!TextUtils.isEmpty(this.pcChargeTips)) {
            items.add(new PayTypeItem("999", "PC端充值", ""));
        }
        PayGridAdapter adapter = new PayGridAdapter(this, items);
        this.queryHandler.post(new AdapterUpdater(this, adapter));
        this.payGrid.setOnItemClickListener(new GridItemClickListener());
    }

    /**
     * Counts statistic 9, clears chargeInProgress and starts a new charge flow attached to
     * main2Group. The new charger replaces any earlier one held in cardCharger.
     */
    static void startQuickCharge(PayActivity activity) {
        PayStatistics.getInstance(activity).incrementCount(9, "");
        activity.chargeInProgress = false;
        activity.cardCharger = new PayViewCallback(activity, activity, activity.main2Group);
        activity.cardCharger.startCharge();
    }

    /**
     * Takes the amount of the first type-7 item as the balance, or 0 when there is none, and
     * stores it in accountCoins. It then shows balance / rate with the configured decimals and
     * unit. For example, 125 coins at rate 10 with one decimal gives "12.5" followed by the unit.
     */
    final void refreshCoinBalance() {
        int coins = 0;
        if (this.orderInfo != null) {
            ArrayList list = this.orderInfo.getPaytypeList();
            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    PayItem payItem = (PayItem) it.next();
                    if (7 == payItem.getPayAccount()) {
                        coins = payItem.getAmount();
                        break;
                    }
                }
            }
        }
        this.accountCoins = coins;
        float rate = Float.parseFloat(this.prefs.getString("yingyongdou_rate", "10"));
        String decimal = this.prefs.getString("yingyongdou_decimal", "1");
        String unit = this.prefs.getString("yingyongdou_unit", "豆");
        String formatted = String.format("%1." + decimal + "f", new Object[]{Float.valueOf(((float) this.accountCoins) / rate)});
        if (formatted.endsWith("0")) {
            formatted = AmountFormatter.trimTrailingZeros(formatted);
        }
        this.balanceView.setText(formatted + unit);
    }

    /**
     * Sends the launch parameters for server pricing, with cacheUsed as the local check count. The
     * account id and app version are added only when non-empty, and a failed package lookup is
     * only logged. The IMSI is DES-encrypted with deviceKey when it is available. The callback is
     * kept in pricingCallback so checkResourceState can dismiss its progress.
     */
    static void remotePricing(PayActivity activity) {
        Logger.log("PayActivity", "remotePricing()", "pricing start");
        PricingRequest request = new PricingRequest();
        request.setWaresId(activity.waresId);
        request.setChargePoint(activity.chargePoint);
        request.setQuantity(activity.quantity);
        request.setPrice(activity.price);
        request.setExOrderNo(activity.exOrderNo);
        request.setSignValue(activity.signValue);
        request.setLocalCheckCount(activity.cacheUsed);
        request.setNotifyUrl(activity.notifyUrl);
        request.setKeyFlag(activity.keyFlag);
        if (!TextUtils.isEmpty(activity.accountId)) {
            request.setAccountId(activity.accountId);
        }
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                request.setAppVersion(versionName);
            }
        } catch (Exception e) {
            Logger.log("PayActivity", "remotePricing()", e.toString());
        }
        if (!TextUtils.isEmpty(ToolUtils2.getImsi2(activity))) {
            request.setEncryptedImsi(DesProxy.desEncrypt(ToolUtils2.getImsi2(activity), deviceKey));
        }
        activity.pricingCallback = new PricingResultCallback(activity, activity, ResourceHelper.getString("selrovan_pay_pricing"));
        RequestManager.getInstance().sendAccountRequest(activity, request, activity.pricingCallback);
    }

    static void activateUi(PayActivity activity) {
        activity.showActiveUi(true);
    }

    /**
     * Decides whether a cached fee entry lets this payment finish without the network. It returns
     * true when it has handled the request itself, by showing dialog 1001 or finishing, and false
     * when onCreate must go online. A read error on the price cache is treated like an empty
     * cache.
     */
    private boolean checkLocalPricing() {
        String priceCache = "";
        try {
            priceCache = CacheManager.getInstance().readPriceCache();
        } catch (Exception e) {
        }
        if ("".equals(priceCache)) {
            return false;
        }
        if (priceCache == null) {
            return false;
        }
        boolean deviceValid = false;
        // The device record is split on '|'. Two parts are valid only when there is no IMSI and
        // the device signature matches part 0. Three parts are valid only when an IMSI exists and
        // matches part 1 and the signature matches part 0. Any other part count is invalid.
        String[] deviceParts = priceCache.split("\\|");
        int partCount = deviceParts.length;
        if (partCount == 2) {
            if (TextUtils.isEmpty(ToolUtils2.getImsi2(this)) && ToolUtils2.getDeviceSignature(this).equals(deviceParts[0])) {
                deviceValid = true;
            }
        } else if (partCount == 3) {
            deviceValid = (TextUtils.isEmpty(ToolUtils2.getImsi2(this)) || !deviceParts[0].equals(ToolUtils2.getDeviceSignature(this)) || !deviceParts[1].equals(ToolUtils2.getImsi2(this))) ? false : true;
        }
        // A mismatch resets and reloads CacheManager but does not return, so the fee cache below
        // is still checked.
        if (!deviceValid) {
            Logger.log("PayActivity", "localPricing()", "device dc changed...");
            CacheManager.getInstance().reset();
            CacheManager.getInstance().load(this);
        }
        // While the marker value is stored under local_cache_flag, all preferences are cleared,
        // the marker is written back and local pricing is refused.
        if ("local_cache_flag".equals(this.prefs.getString("local_cache_flag", ""))) {
            this.prefs.clear();
            this.prefs.putString("local_cache_flag", "local_cache_flag");
            return false;
        }
        // The cache key joins the product and the charge point, for example "w1|2" for waresId w1
        // and charge point 2.
        String fileKey = this.waresId + "|" + this.chargePoint;
        String feeValue = this.prefs.getEncryptedString(fileKey, "");
        if (feeValue == null || "".equals(feeValue)) {
            return false;
        }
        // cached fee entry: type|count|time|used|timeKey
        String[] feeParts = feeValue.split("\\|");
        Logger.log("PayActivity", "localPricing()", "fee cache size = " + feeParts.length);
        // A malformed entry is overwritten with a boolean under the same key before returning
        // false.
        if (feeParts == null || feeParts.length != 5) {
            this.prefs.putBoolean(fileKey, true);
            return false;
        }
        this.cacheType = Integer.parseInt(feeParts[0]);
        this.cacheCount = Integer.parseInt(feeParts[1]);
        this.cacheTime = feeParts[2];
        this.cacheUsed = Integer.parseInt(feeParts[3]);
        // The date is the first 8 characters of the time key, so a shorter key throws
        // StringIndexOutOfBoundsException. The numeric fields likewise throw if they do not parse.
        String cacheDay = feeParts[4].substring(0, 8);
        String timeKey = feeParts[4];
        String maxCheck = "5";
        try {
            maxCheck = this.prefs.getString("MaxLocCheck", "5");
        } catch (Exception e) {
        }
        // Types 0, 2, 7, 8 and any unlisted type always go online.
        switch (this.cacheType) {
            case 0:
            case 2:
            case 7:
            case 8:
                return false;
            case 1:
            case 3:
            // Accepted only while the use count is below MaxLocCheck (default 5) and the entry's
            // date equals today's yyyyMMdd.
            case 4: {
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                if (this.cacheUsed < Integer.parseInt(maxCheck) && today.equals(cacheDay)) {
                    break;
                }
                return false;
            }
            // Type 5 is accepted with no limit and without rewriting the entry.
            case 5:
                if (!this.prefs.getBoolean("tip")) {
                    showDialog(1001);
                } else {
                    finishWithResult(-1);
                }
                return true;
            case 6:
            case 100:
                // Accepted while the remaining count is above 0 and the use count is below
                // MaxLocCheck.
                if (this.cacheCount > 0 && this.cacheUsed < Integer.parseInt(maxCheck)) {
                    break;
                }
                return false;
            case 101: {
                // Accepted only while the stored time key equals AmountFormatter.currentKey() and
                // the use count is below MaxLocCheck.
                String localTimeKey = AmountFormatter.currentKey();
                if (this.cacheUsed < Integer.parseInt(maxCheck) && localTimeKey.equals(timeKey)) {
                    break;
                }
                return false;
            }
            default:
                return false;
        }
        // An accepted entry is written back with one fewer count and one more use. For example,
        // "6|3|T|1|K" becomes "6|2|T|2|K", so type 6 with count 3 allows three more local passes
        // under the default limit.
        this.prefs.putEncryptedString(fileKey, this.cacheType + "|" + (this.cacheCount - 1) + "|" + this.cacheTime + "|" + (this.cacheUsed + 1) + "|" + timeKey);
        // The tip preference chooses the outcome: when it is unset, dialog 1001 describes the
        // entitlement; when it is set, the payment finishes at once with -1.
        if (!this.prefs.getBoolean("tip")) {
            showDialog(1001);
        } else {
            finishWithResult(-1);
        }
        return true;
    }

    /**
     * Limits how often the first CpTip is shown, tracked by its seq and a counter in preferences.
     * The same seq increments the counter and shows the tip until the counter reaches the tip's
     * count, and after that it finishes with success. A new seq restarts the counter at 1. When
     * the dialog is shown, this method does not finish the activity itself.
     */
    private void showCpTips() {
        int cpSeq = this.prefs.getInt("cptips_seq", -1);
        int cpCount = this.prefs.getInt("cptips_count", 0);
        if (cpSeq == ((CpTip) this.orderInfo.getCpTipsList().get(0)).seq) {
            if (cpCount >= ((CpTip) this.orderInfo.getCpTipsList().get(0)).count) {
                showSuccessAndFinish();
                return;
            }
            this.prefs.putInt("cptips_count", cpCount + 1);
            showCpTipDialog(((CpTip) this.orderInfo.getCpTipsList().get(0)).title, ((CpTip) this.orderInfo.getCpTipsList().get(0)).detail);
            return;
        }
        this.prefs.putInt("cptips_seq", ((CpTip) this.orderInfo.getCpTipsList().get(0)).seq);
        this.prefs.putInt("cptips_count", 1);
        showCpTipDialog(((CpTip) this.orderInfo.getCpTipsList().get(0)).title, ((CpTip) this.orderInfo.getCpTipsList().get(0)).detail);
    }

    /**
     * Non-cancellable warning whose buttons use ExitDialogListener and CancelDialogListener.
     */
    static void showCoinWarnDialog(PayActivity activity) {
        new AlertDialog.Builder(activity).setTitle(ResourceHelper.getString("selrovan_pay_client_title")).setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon")).setMessage(ResourceHelper.getString("selrovan_pay_yingyongdou_warn")).setCancelable(false).setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new ExitDialogListener(activity)).setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"), new CancelDialogListener(activity)).show();
    }

    /**
     * Result code 0 is Activity.RESULT_CANCELED, although finishWithResult may still replace it
     * when the keys are missing.
     */
    final void showPayFail() {
        Toast.makeText(this, ResourceHelper.getString("selrovan_pay_fail"), 0).show();
        finishWithResult(0);
    }

    /**
     * Builds the channel list for the current amount. Type-3 items are kept only when the IMSI
     * passes the ToolUtils2 check and PayConfigHelper has a matching channel for the discounted
     * amount. Types 4 and 5 need findChannel to match both the amount and the type. Every other
     * type passes unchanged.
     */
    final ArrayList filterPayTypes() {
        ArrayList newTypes = new ArrayList();
        Iterator it = this.orderInfo.getPaytypeList().iterator();
        while (it.hasNext()) {
            PayItem payItem = (PayItem) it.next();
            if (payItem.getPayAccount() == 3) {
                if (ToolUtils2.isChinaMobile(ToolUtils2.getImsi2(this))) {
                    int amount = calcPayAmount(payItem);
                    if (PayConfigHelper.getInstance(this).findLianDongChannel(amount) != null) {
                        newTypes.add(payItem);
                    }
                }
            } else if (payItem.getPayAccount() != 4 && payItem.getPayAccount() != 5) {
                newTypes.add(payItem);
            } else if (PayConfigHelper.getInstance(this).findChannel(calcPayAmount(payItem), payItem.getPayAccount()) != null) {
                newTypes.add(payItem);
            }
        }
        return newTypes;
    }

    /**
     * Keeps only activity entries with status 0. The list is recreated on each call, so it is
     * empty when the order has no activities.
     */
    private void loadCpTips() {
        this.cpTipList = new ArrayList();
        if (this.orderInfo.getActivityList() != null && !this.orderInfo.getActivityList().isEmpty()) {
            Iterator it = this.orderInfo.getActivityList().iterator();
            while (it.hasNext()) {
                ServiceItem item = (ServiceItem) it.next();
                if (item.status == 0) {
                    this.cpTipList.add(item);
                }
            }
        }
    }

    /**
     * With a network, sends a confirmation for the chosen fee option and order, filling the common
     * and device fields before sending; PricingCallback shows the confirming message. Without a
     * network, it shows a notice that cannot be cancelled and whose button uses
     * RetryClickListener.
     */
    static void confirmPay(PayActivity activity) {
        if (ToolUtils2.isNetworkAvailable(activity)) {
            PayConfirmRequest request = new PayConfirmRequest();
            request.setFeeId(activity.selectedPayType.getFeeId());
            request.setOrderNo(activity.orderInfo.getTransId());
            request.fillCommonFields();
            request.fillDeviceFields();
            RequestManager.getInstance().sendChargeRequest(activity, request, new PricingCallback(activity, activity, ResourceHelper.getString("selrovan_pay_paying_confirm")));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
            builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
            builder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new RetryClickListener(activity));
            builder.create().show();
        }
    }

    public final int getCoins() {
        return this.accountCoins;
    }

    /**
     * Ends the activity with a signed result. Both keys are read from tmpKeyPrefs, and a read
     * error counts as missing. When either key is missing, the result is 0 with no data, whatever
     * code was asked for. Otherwise signvalue is DesProxy.signBeginMsg over exOrderNo, '&' and the
     * code; for example A1 and -1 sign "A1&-1".
     */
    public final void finishWithResult(int code) {
        String respKey = "";
        String modKey = "";
        try {
            respKey = this.tmpKeyPrefs.getEncryptedString("AppRespKey", "");
            modKey = this.tmpKeyPrefs.getEncryptedString("AppModKey", "");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(respKey) || TextUtils.isEmpty(modKey)) {
            setResult(0);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("signvalue", DesProxy.signBeginMsg(this.exOrderNo + "&" + code, respKey, modKey));
        result.putExtra("resultinfo", "");
        setResult(code, result);
        finish();
    }

    /**
     * Unregisters the result receiver only when one was registered and not yet removed, then
     * passes the outcome to handlePayCallback.
     */
    public final void onPayResult(int payResult, boolean isCharge) {
        if (!(this.payResultReceiver == null || receiverUnregistered)) {
            unregisterReceiver(this.payResultReceiver);
            receiverUnregistered = true;
            Logger.log("PayActivity", "unregisterNowPay()", "NowPay unregisterReceiver");
        }
        handlePayCallback(payResult, isCharge);
    }

    /**
     * Schedules a server query for the payment result only when the order reports synchronous
     * responses (syncRespFlag 1) and the channel asked to wait. It stores the request and callback
     * on queryHandler and posts message 3 after 3 seconds. In every other case the payment counts
     * as successful at once.
     */
    public final void queryPayResult2(boolean ifWait) {
        boolean allSync = this.orderInfo.syncRespFlag == 1;
        Logger.log("PayActivity", "queryPayResult()", "start query payResult");
        Logger.log("PayActivity", "queryPayResult()", "all pay type is synchronous value: isSyncResp =" + allSync + "   every of pay type is synchronous value: ifWait = " + ifWait);
        if (allSync && ifWait) {
            PayResultRequest resultRequest = new PayResultRequest();
            resultRequest.orderNo = this.orderInfo.transId;
            this.queryRetries = 5;
            ChargeQueryCallback queryCallback = new ChargeQueryCallback(this, this, ResourceHelper.getString("selrovan_pay_querying_payresult"));
            this.queryHandler.setOrderQuery(resultRequest);
            this.queryHandler.setPricingCallback(queryCallback);
            this.queryHandler.sendEmptyMessageDelayed(3, 3000L);
        } else {
            showSuccessAndFinish();
        }
    }

    /**
     * Converts an amount to coins by dividing by the rate preference and formatting with the
     * decimals preference. For example, 25 at rate 10 with two decimals gives "2.50", which then
     * passes through AmountFormatter.trimTrailingZeros.
     */
    public final String formatCoin(int coin) {
        float rate = Float.parseFloat(this.prefs.getString("yingyongdou_rate", "10"));
        String text = String.format("%1." + this.prefs.getString("yingyongdou_decimal", "1") + "f", new Object[]{Float.valueOf(((float) coin) / rate)});
        return text.endsWith("0") ? AmountFormatter.trimTrailingZeros(text) : text;
    }

    /**
     * Chooses whether to show a CpTip after a successful payment. With no tips it finishes with
     * success. When the first tip's mode differs from the stored one, the counter and date are
     * reset and the new mode is stored. Mode 0 counts tip displays across all days. Any other mode
     * resets the counter whenever the stored yyyy-MM-dd date differs from today, so the count
     * limits displays per day.
     */
    public final void onPaySuccess() {
        if (this.orderInfo.cpTipsNum <= 0) {
            showSuccessAndFinish();
        } else if (this.prefs.getInt("cptips_mode", -1) != ((CpTip) this.orderInfo.getCpTipsList().get(0)).mode) {
            this.prefs.putInt("cptips_count", 0);
            this.prefs.putString("cptips_time", "");
            this.prefs.putInt("cptips_mode", ((CpTip) this.orderInfo.getCpTipsList().get(0)).mode);
            if (((CpTip) this.orderInfo.getCpTipsList().get(0)).mode == 0) {
                this.prefs.putString("cptips_time", "");
                showCpTips();
                return;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!today.equals(this.prefs.getString("cptips_time", ""))) {
                this.prefs.putInt("cptips_count", 0);
                this.prefs.putString("cptips_time", today);
            }
            showCpTips();
        } else {
            this.prefs.putInt("cptips_mode", ((CpTip) this.orderInfo.getCpTipsList().get(0)).mode);
            if (((CpTip) this.orderInfo.getCpTipsList().get(0)).mode == 0) {
                this.prefs.putString("cptips_time", "");
                showCpTips();
                return;
            }
            String lastTime = this.prefs.getString("cptips_time", "");
            String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!now.equals(lastTime)) {
                this.prefs.putInt("cptips_count", 0);
                this.prefs.putString("cptips_time", now);
            }
            showCpTips();
        }
    }

    /**
     * Registers at most one receiver for the broadcast action in the filter. waitForResult travels
     * with the receiver, and onPayResult removes it again.
     */
    public final void registerNowPay2(boolean waitForResult) {
        if (receiverUnregistered) {
            IntentFilter filter = new IntentFilter("com.unionpay.uppay.payResult");
            this.payResultReceiver = new PayResultReceiver(this, waitForResult);
            registerReceiver(this.payResultReceiver, filter);
            receiverUnregistered = false;
            Logger.log("PayActivity", "registerNowPay()", "NowPay registerReceiver");
        }
    }

    /**
     * Result -1 is Activity.RESULT_OK.
     */
    public final void showSuccessAndFinish() {
        Toast.makeText(this, ResourceHelper.getString("selrovan_pay_success"), 0).show();
        finishWithResult(-1);
    }

    public final OrderInfo2 getOrderInfo() {
        return this.orderInfo;
    }

    public final PayType getSelectedPayType() {
        return this.selectedPayType;
    }

    /**
     * Handles results only for request 888 with result 88888. The resultCode extra "1001" becomes
     * 99 (cancel), "0000" becomes 0 (success) and anything else becomes -1 (failure). The static
     * PayPluginResult.isSimpleAmount decides whether the outcome is treated as a charge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && 888 == requestCode && resultCode == 88888) {
            handlePayCallback(data.getStringExtra("resultCode").equals("1001") ? 99 : data.getStringExtra("resultCode").equals("0000") ? 0 : -1, PayPluginResult.isSimpleAmount);
        }
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("PayActivity", "onActivityResult()", "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("PayActivity", "onConfigurationChanged()", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 3 is WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard
        // closed on entry. It is set before super.onCreate.
        getWindow().setSoftInputMode(3);
        super.onCreate(savedInstanceState);
        Logger.log("PayActivity", "onCreate()", "");
        PayContext.getInstance().attachActivity(this);
        try {
            // Replaces the cached trans_flag with a fresh value. onDestroy reads it back as the
            // transaction sequence. Any failure here is only logged.
            String flagValue = AmountFormatter.transFlagValue();
            ToolUtils.cleanFileFromCache("trans_flag", this);
            ToolUtils.writeFileFromCache(flagValue, "trans_flag", this);
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        payCompleted = false;
        username = "";
        deviceKey = "";
        CacheManager.getInstance().load(this);
        Intent intent = getIntent();
        this.prefs = new ActivityHelper(this);
        this.tmpKeyPrefs = new ActivityHelper(this, "selrovan_pay_tmpkeyfile");
        if (intent == null) {
            showPayFail();
            Logger.log("PayActivity", "onCreate()", "intent is null");
        } else {
            this.waresId = intent.getStringExtra("waresid");
            // parseInt throws NumberFormatException when chargepoint, quantity, price or keyflag
            // is missing or not numeric, so a caller must always supply these extras.
            this.chargePoint = Integer.parseInt(intent.getStringExtra("chargepoint"));
            this.quantity = Integer.parseInt(intent.getStringExtra("quantity"));
            this.exOrderNo = intent.getStringExtra("exorderno");
            this.price = Integer.parseInt(intent.getStringExtra("price"));
            this.signValue = intent.getStringExtra("signvalue");
            this.keyFlag = Integer.parseInt(intent.getStringExtra("keyflag"));
            this.accountId = intent.getStringExtra("acid");
            this.notifyUrl = intent.getStringExtra("notifyurl");
            if (this.accountId == null) {
                this.accountId = "";
            }
            PayContext.getInstance().setToken(this.accountId);
            this.appUseSeq = intent.getStringExtra("appuseseq");
            PayContext.getInstance().setToken(this.accountId);
            Logger.log("PayActivity", "onCreate()", "waresId:" + this.waresId);
            Logger.log("PayActivity", "onCreate()", "chargepoint:" + this.chargePoint);
            Logger.log("PayActivity", "onCreate()", "quantity:" + this.quantity);
            Logger.log("PayActivity", "onCreate()", "exorderno:" + this.exOrderNo);
            Logger.log("PayActivity", "onCreate()", "price:" + this.price);
            Logger.log("PayActivity", "onCreate()", "signValue:" + this.signValue);
            Logger.log("PayActivity", "onCreate()", "keyFlag:" + this.keyFlag);
            Logger.log("PayActivity", "onCreate()", "notifyUrl:" + this.notifyUrl);
            Logger.log("PayActivity", "onCreate()", "acid:" + this.accountId);
            Logger.log("PayActivity", "onCreate()", "appuseseq:" + this.appUseSeq);
            // A missing product, order number or signature, a charge point of 0 or a quantity
            // below 1 fails the payment before any pricing.
            if (TextUtils.isEmpty(this.waresId) || this.chargePoint == 0 || this.quantity <= 0 || TextUtils.isEmpty(this.exOrderNo) || TextUtils.isEmpty(this.signValue)) {
                showPayFail();
                return;
            }
        }
        // Local pricing is tried first. Only when it declines does onCreate go online, or show the
        // network error dialog with ModeSelectClickListener when offline.
        this.usingLocalPrice = checkLocalPricing();
        if (!this.usingLocalPrice) {
            if (ToolUtils2.isNetworkAvailable(this)) {
                this.networkTask = new PaySessionManager(this);
                String cacheVersion = this.prefs.getString("client_version", "");
                String message = "client_version =3.1.45 cache=" + cacheVersion;
                // A different cached client version clears all preferences, including the fee
                // caches.
                if (!"3.1.45".equals(cacheVersion)) {
                    this.prefs.clear();
                }
                new ResourceLoaderThread(this).start();
                this.networkTask.init(new PayQueryCallback(this, this, ResourceHelper.getString("selrovan_pay_networking")));
            } else {
                new NetworkErrorDialog(this, "selrovan_pay_network_unconnent", new ModeSelectClickListener(this)).show();
            }
        }
        // Statistics are flushed and tagged with the product and charge point before counter 3 is
        // incremented, so that count is attributed to this order.
        PayStatistics.getInstance(this);
        PayStatistics.getInstance(this).flushCache();
        PayStatistics.getInstance(this).setChargePoint(this.chargePoint);
        PayStatistics.getInstance(this).setWaresId(this.waresId);
        PayStatistics.getInstance(this).incrementCount(3, "");
    }

    /**
     * Builds the managed dialogs. Case 1001 sets the entitlement message from cacheType: types 3
     * and 101 append the formatted cacheTime, and types 6 and 100 append cacheCount. It then falls
     * through to the default branch, which adds an exit key listener. Cases 1004 and 1005 build
     * independent dialogs.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        this.payDialog = new ActiveDialog(this);
        Dialog d;
        switch (id) {
            case 1001: {
                View noChargeView = ResourceHelper.inflateLayout(this, "selrovan_pay_no_pay");
                ((ImageView) noChargeView.findViewById(ResourceHelper.getResourceId(this, "id", "selrovan_pay_title2"))).setImageDrawable(ResourceHelper.getDrawable2("selrovan_pay_title"));
                TextView msgView = (TextView) noChargeView.findViewById(ResourceHelper.getResourceId(this, "id", "tv_msg"));
                String msg = "";
                String timeText = ToolUtils2.formatDate(this.cacheTime) + "  " + ToolUtils2.formatTime(this.cacheTime);
                switch (this.cacheType) {
                    case 3:
                        msg = ResourceHelper.getString("selrovan_pay_regular_time") + timeText;
                        break;
                    case 4:
                        msg = ResourceHelper.getString("selrovan_pay_month");
                        break;
                    case 5:
                        msg = ResourceHelper.getString("selrovan_pay_own");
                        break;
                    case 6:
                        msg = ResourceHelper.getString("selrovan_pay_times") + this.cacheCount + "次。";
                        break;
                    case 8:
                        msg = ResourceHelper.getString("selrovan_pay_order_time");
                        break;
                    case 100:
                        msg = ResourceHelper.getString("selrovan_pay_try_times") + this.cacheCount + "次。";
                        break;
                    case 101:
                        msg = ResourceHelper.getString("selrovan_pay_try_time") + timeText;
                        break;
                    default:
                        break;
                }
                // A cache type without a message finishes with success, but the dialog is still
                // built and returned.
                if ("".equals(msg)) {
                    finishWithResult(-1);
                }
                msgView.setText(msg);
                this.payDialog.setDialogView(noChargeView);
                Button sureButton = (Button) noChargeView.findViewById(ResourceHelper.getResourceId(this, "id", "btn_sure"));
                CheckBox tipBox = (CheckBox) noChargeView.findViewById(ResourceHelper.getResourceId(this, "id", "rb_tip"));
                sureButton.setOnClickListener(new TipCheckClickListener(this, tipBox));
            }
            // falls through to attach the key listener
            default:
                if (this.payDialog != null) {
                    this.payDialog.setOnKeyListener(new ExitKeyListener(this));
                }
                d = this.payDialog;
                break;
            // Progress dialog that cannot be cancelled, used while a card charge runs.
            case 1004: {
                ProgressDialog progressDialog = new ProgressDialog(this);
                d = progressDialog;
                progressDialog.setCancelable(false);
                progressDialog.setMessage(ResourceHelper.getString("selrovan_pay_card_charging"));
                break;
            }
            // Asks what to do about a charge with no status yet: DelayedRetryClickListener on the
            // positive button, NoopClickListener on the negative one.
            case 1005: {
                AlertDialog.Builder payTipDialog = new AlertDialog.Builder(this);
                payTipDialog.setTitle(ResourceHelper.getString("selrovan_pay_client_title")).setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon")).setCancelable(false).setMessage(ResourceHelper.getString("selrovan_pay_card_charge_no_status")).setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_now"), new DelayedRetryClickListener(this)).setNegativeButton(ResourceHelper.getString("selrovan_pay_wait_query"), new NoopClickListener(this));
                d = payTipDialog.create();
                break;
            }
        }
        return d;
    }

    /**
     * Ends the session and, only when resources were ready (PayContext.mode 1), sends a PayReport.
     * A cached price sets localAuth to 1 and sends no order fields. Otherwise orderFlag is 1 with
     * the transaction id, price, amount and pay type when the order has a number, and 0 when it
     * does not.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("PayActivity", "onDestroy()", "");
        if (this.finishOnDestroy) {
            PayStatistics.getInstance(this).flushCache();
        }
        if (this.networkTask != null) {
            this.networkTask.endSession();
            lastSession = "";
        }
        if (PayContext.mode == 1) {
            int resultCode = this.resultCode;
            PayReport report = new PayReport();
            report.transSeq = ToolUtils.readFileFromCache(this, "trans_flag");
            report.appUseSeq = this.appUseSeq;
            report.waresId = this.waresId;
            report.chargePoint = this.chargePoint;
            report.accountId = this.accountId;
            // The signature is the MD5 of charge point, app use sequence and transaction sequence
            // concatenated. For example, 2, "A" and "T" hash "2AT".
            report.sign = DesProxy.md5Hex(report.chargePoint + report.appUseSeq + report.transSeq);
            this.signature = report.sign;
            if (resultCode == -1) {
                report.result = "0";
            } else {
                report.result = "1";
            }
            if (this.usingLocalPrice) {
                report.localAuth = 1;
            } else {
                report.localAuth = 0;
                String orderNo = null;
                if (this.orderInfo != null) {
                    orderNo = this.orderInfo.getTransId();
                }
                if (TextUtils.isEmpty(orderNo)) {
                    report.orderFlag = 0;
                } else {
                    report.transId = orderNo;
                    report.orderFlag = 1;
                    report.price = this.selectedPayType.price;
                    report.money = this.payAmount;
                    report.payType = this.cacheFlag;
                }
            }
            PayReporter.report(this, report);
        }
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK. Only the first back press, and only while exitEnabled, opens the
     * exit confirmation and consumes the event. Every other key or repeat returns false without
     * calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4 || event.getRepeatCount() != 0 || !this.exitEnabled) {
            return false;
        }
        new AlertDialog.Builder(this).setTitle(ResourceHelper.getString("selrovan_pay_client_title")).setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon")).setMessage(ResourceHelper.getString("selrovan_pay_is_exit")).setCancelable(false).setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new ExitDialogListener2(this)).setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"), new CancelDialogListener2(this)).show();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("PayActivity", "onPause()", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("PayActivity", "onRestart()", "");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.log("PayActivity", "onRestoreInstanceState()", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log("PayActivity", "onSaveInstanceState()", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("PayActivity", "onStart()", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("PayActivity", "onStop()", "");
    }

    /**
     * Handles a tap on a payment channel cell. The PC charge cell is handled first. Otherwise, a
     * fee type listed in reg_fee_type shows a warning until payCompleted is set. All remaining
     * taps compute the discounted amount, record statistics and open the channel flow.
     */
    final class GridItemClickListener implements AdapterView.OnItemClickListener {
        final PayActivity payActivity = PayActivity.this;

        private GridItemClickListener() {
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean waitResult = false;
            if (!TextUtils.isEmpty(PayActivity.this.pcChargeTips)) {
                int childCount = parent.getChildCount();
                // the last grid cell is the PC charge entry
                if (childCount > 0 && position + 1 == childCount) {
                    // Shows the PC charge tips in tab2Layout instead of starting a payment.
                    new ViewStateCallback(this, PayActivity.this, PayActivity.this.tab2Layout, PayActivity.this.pcChargeTips, "").show();
                    return;
                }
            }
            // Positions match supportedPayItems because createPayGrid2 added its cells in the same
            // order.
            PayItem payItem = (PayItem) PayActivity.this.supportedPayItems.get(position);
            PayActivity.loadRegFeeTypes(PayActivity.this);
            String kind = "" + PayActivity.this.selectedPayType.getFeeType();
            boolean contains = PayActivity.this.regFeeTypes.contains(kind);
            if (!PayActivity.payCompleted && contains) {
                new AlertDialog.Builder(PayActivity.this).setTitle(ResourceHelper.getString("selrovan_pay_client_title")).setCancelable(false).setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon")).setMessage(ResourceHelper.getString("selrovan_pay_yingyongdou_warn")).setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new RetryDialogListener(this)).setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"), new CancelDialogListener3(this)).show();
            } else {
                int type = payItem.getPayAccount();
                if (payItem.getIfWait() == 1) {
                    waitResult = true;
                }
                if (PayActivity.this.selectedPayType.getFeeType() == 0) {
                    // Type 0 discounts the current payAmount. Because that field keeps the result,
                    // a second tap discounts the already discounted value; other types always
                    // recompute from price times quantity.
                    PayActivity.this.payAmount = PayActivity.this.payAmount * payItem.getDiscount() / 100;
                } else if (payItem != null) {
                    PayActivity.this.payAmount = PayActivity.this.selectedPayType.getPrice() * PayActivity.this.quantity * payItem.getDiscount() / 100;
                }
                // Very small discounted amounts are floored to 1, because integer division can
                // give 0; for example 1 at discount 50 gives 0.
                if (PayActivity.this.payAmount <= 0) {
                    PayActivity.this.payAmount = 1;
                }
                // Counters 4 and 5 are both incremented and tagged with the channel type.
                PayStatistics.getInstance(PayActivity.this).incrementCount(4, String.valueOf(type));
                PayStatistics.getInstance(PayActivity.this).incrementCount(5, String.valueOf(type));
                // The channel type is passed twice, together with whether to wait for a result and
                // the chosen item.
                new PaymentTypeCallback(this, PayActivity.this, PayActivity.this.main2Group, type, type, waitResult, payItem).open();
            }
        }
    }

    /**
     * Holds the order query and callback that queryPayResult2 stores before posting message 3. The
     * message handling itself belongs to PayActivityHandler, the subclass created for
     * queryHandler.
     */
    class PayCallbackHandler extends Handler {
        OrderQueryRequest request;
        PayCallback callback;

        public final void setOrderQuery(OrderQueryRequest request) {
            this.request = request;
        }

        public final void setPricingCallback(PayCallback callback) {
            this.callback = callback;
        }
    }
}
