/*
 * Runs a payment flow inside one activity. onCreate checks the order extras from the calling
 * intent and then starts a QueryTask, whose results drive navigation through pushPage, replacePage
 * and goBack. Screens are BasePayFragment objects that showPage picks from a request's resultCode
 * and type, caches in fields, and renders through showCurrentPage. A 32-slot ring buffer of
 * ActionResult requests holds the history that the back key and goBackOrFinish walk. showDialog
 * builds modal messages whose buttons route to built-in codes or to the current page's onEvent,
 * and the activity ends through finishWithError or finishWithResult.
 */
package com.calmeto.android.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.calmeto.android.plugin.bankcard.BalancePage;
import com.calmeto.android.plugin.bankcard.BankCardBindPage;
import com.calmeto.android.plugin.bankcard.BankCardPayPage;
import com.calmeto.android.plugin.bankcard.BankCardPayPage2;
import com.calmeto.android.plugin.bankcard.ExternalPage;
import com.calmeto.android.plugin.bankcard.HuaweiAccountSwitch;
import com.calmeto.android.plugin.bankcard.LoginPage;
import com.calmeto.android.plugin.bankcard.PayChannelPage;
import com.calmeto.android.plugin.bankcard.QueryTask;
import com.calmeto.android.plugin.bankcard.SecurityPage;
import com.calmeto.android.plugin.bankcard.SettingsPage;
import com.calmeto.android.plugin.bankcard.SignInPage;
import com.calmeto.android.plugin.bankcard.account.BindCardActivity;
import com.calmeto.android.plugin.bankcard.account.SetTradePasswordActivity;
import com.calmeto.android.plugin.sms.BankPage;
import com.calmeto.android.plugin.sms.GameCardPage;
import com.calmeto.android.plugin.bankcard.deposit.HuaweiPage;
import com.calmeto.android.plugin.sms.MobileChargePage;
import com.calmeto.android.plugin.core.CardInfoStore;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.ApkDownloadTask;
import com.calmeto.android.plugin.download.ConsultSession;
import com.calmeto.android.plugin.download.ServerUrls;
import com.calmeto.android.plugin.model.AccountInfo;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.ConfigInfo;
import com.calmeto.android.plugin.model.PayInfo;
import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.model.TradeInfo;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;
import com.calmeto.android.plugin.e.layout.ViewFactory;

/**
 * Serves as the click listener for its own dialog buttons and for any view that has this activity
 * set as its listener; both kinds of click arrive in onClick.
 */
public class YeepayService extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Created with this activity and passed to QueryTask and ApkDownloadTask, so their results
     * come back to the activity through it; onDestroy sets it to null.
     */
    Handler handler = new ServiceHandler(this);
    /**
     * Request that produced currentPage; it is set only when showPage resolves a page, so an
     * unmatched code keeps the previous request.
     */
    private ActionResult currentRequest;
    private QueryTask queryTask;
    /**
     * Page that receives view clicks, dialog button events and back-key vetoes; it is null after
     * showPage finds no match.
     */
    private BasePayFragment currentPage;
    private Dialog dialog;
    /**
     * Parameters of the last dialog shown; dismissDialog keeps them, so the click handlers can
     * still switch on the code after the dialog closes.
     */
    private PayParams dialogInfo;
    /**
     * Built once in onCreate and reused whenever no network is found.
     */
    private PayParams networkErrorInfo;
    /**
     * Page instances are built lazily by showPage and reused, so a page reached again through
     * history is the same object with whatever state it kept.
     */
    private SecurityPage securityPage = null;
    private BalancePage balancePage = null;
    private SettingsPage settingsPage = null;
    private LoginPage loginPage;
    private SignInPage signInPage;
    private HuaweiAccountSwitch upgradePage;
    private BindCardActivity mobilePage;
    private SetTradePasswordActivity bankCardPage;
    private BankCardPayPage2 verifyPage;
    private BankCardPayPage payPage;
    private BankCardBindPage chargePage;
    private ExternalPage externalPage;

    private GameCardPage gameCardPage;
    private MobileChargePage mobileChargePage;
    private BankPage bankPage;
    private HuaweiPage huaweiPage;
    private PayChannelPage payChannelPage;


    /**
     * Login account from the intent; it is cleared to an empty string when a support channel is
     * given, so QueryTask then runs with an empty account.
     */
    private String account = "";
    /**
     * Channel restriction taken from the intent extra support, empty when absent;
     * checkSupportedChannels matches only CH_BANK, CH_GAME and CH_MOBILE.
     */
    String support = "";
    /**
     * Set by startUpgradeDownload and read when the user accepts the -1001 install dialog.
     */
    String upgradeFilePath;
    /**
     * Defaults to true; onCreate sets it false only when support is given and account equals
     * NotInstallHuaweiApk, ignoring case.
     */
    private boolean huaweiAccountInstalled = true;// 判断是否安装华为帐号APK

    // 升级 apk 下载任务
    ApkDownloadTask upgradeTask;

    /**
     * 32 slots; deeper history wraps and overwrites the oldest entries.
     */
    private static final int PAGE_HISTORY_SIZE = 1 << 5;

    // 页面历史，环形缓冲
    private ActionResult[] pageHistory = new ActionResult[PAGE_HISTORY_SIZE];
    /**
     * Slot of the current page; it starts at -1 so that the first push lands on slot 0.
     */
    private int pageHistoryIndex = -1;
    /**
     * Number of pages pushed since the last reset; goBack steps back only while this exceeds 1, so
     * the first page is never popped.
     */
    private int pageHistoryCount = 0;

    public String message = null;
    public String cardNumber = null;
    protected PayInfo resultInfo = new PayInfo();
    private AccountInfo orderInfo = new AccountInfo();
    /**
     * Source of every extra that finishWithResult returns; setResponseInfo replaces it whole.
     */
    private TradeInfo responseInfo = new TradeInfo();

    /**
     * Per-channel flags where 1 marks a channel as not open; setChannelFlags replaces the object
     * and checkSupportedChannels edits it in place.
     */
    ConfigInfo channelFlags = new ConfigInfo();
    /**
     * When true, declining the -1001 upgrade dialog still ends the activity.
     */
    boolean forceUpgrade = false;


    /**
     * Shows the code in a toast and returns it as the activity result code with no data intent.
     * onCreate relies on finish() here marking the activity as finishing, so it does not also call
     * finishWithResult.
     */
    private void finishWithError(int code) {
        PluginUtils.showToast("未通过本地参数校验，错误码为：" + code);
        setResult(code);
        finish();
    }

    /**
     * Only a RUNNING task is cancelled; a pending or finished one is simply replaced. The file
     * name comes from the version, so version 12 gives sdcard/.temp/.upgrade/12.apk, and the task
     * is handed the activity's handler.
     */
    static void startUpgradeDownload(YeepayService service, int version, String url, int size) {
        if (service.upgradeTask != null && service.upgradeTask.getStatus() == AsyncTask.Status.RUNNING) {
            service.upgradeTask.cancel(true);
            service.upgradeTask = null;
        }
        service.upgradeFilePath = "sdcard/.temp/.upgrade/" + version + ".apk";
        service.upgradeTask = new ApkDownloadTask(service.handler, version, url, size);
        service.upgradeTask.execute(new String[0]);
    }

    /**
     * Builds a one-message dialog with fixed arguments; -1003 is not one of the codes the click
     * handlers treat themselves (-1000, -1001, -1002), so its button press reaches the current
     * page's onEvent.
     */
    private void showErrorDialog(final String message) {
        showDialog(new PayParams(-1003, 19, null, message, "确定", null, false));
    }

    // 渠道标志为 1 表示该渠道未开通
    static boolean checkSupportedChannels(YeepayService service) {
        // When support names one channel, the flags of the other channels are forced to 1 and only
        // the named channel's flags decide. With no support value, the check fails only when all
        // four flags are 1, and a non-empty value that matches none of the three names passes
        // unchanged. For example, support CH_GAME with maxLength 0 sets minLength, inputType and
        // step to 1 and returns true.
        if (!TextUtils.isEmpty(service.support)) {
            if (service.support.equals("CH_BANK")) {
                service.channelFlags.step = 1;
                service.channelFlags.maxLength = 1;
                // The bank channel is judged by minLength and inputType together: it is rejected
                // only when both are 1. The game channel is judged by maxLength and the mobile
                // channel by step.
                if (service.channelFlags.minLength == 1 && service.channelFlags.inputType == 1) {
                    service.showErrorDialog("此商户还未开通银行卡支付！");
                    return false;
                }
            } else if (service.support.equals("CH_GAME")) {
                service.channelFlags.minLength = 1;
                service.channelFlags.inputType = 1;
                service.channelFlags.step = 1;
                if (service.channelFlags.maxLength == 1) {
                    service.showErrorDialog("此商户还未开通游戏点卡支付！");
                    return false;
                }
            } else if (service.support.equals("CH_MOBILE")) {
                service.channelFlags.minLength = 1;
                service.channelFlags.inputType = 1;
                service.channelFlags.maxLength = 1;
                if (service.channelFlags.step == 1) {
                    service.showErrorDialog("此商户还未开通话费充值卡支付！");
                    return false;
                }
            }
        } else if (service.channelFlags.minLength == 1 && service.channelFlags.inputType == 1
                && service.channelFlags.maxLength == 1 && service.channelFlags.step == 1) {
            service.showErrorDialog("此商户未开通任何支付渠道！");
            return false;
        }
        return true;
    }

    /**
     * Picks the page for request.resultCode and creates it on first use, then binds it to this
     * activity and calls its onCreate with request.data. It does not build a view; showCurrentPage
     * does that. Code 6 and codes above 12 match nothing and leave currentPage null. Any exception
     * from page construction or onCreate is printed and swallowed.
     */
    private void showPage(ActionResult request) {
        BasePayFragment page = null;
        if (currentPage != null) {
            final BasePayFragment page0 = currentPage;
            currentPage = null;
        }
        try {
            switch (request.resultCode) {
                case 0:
                    if (loginPage == null) {
                        loginPage = new LoginPage();
                    }
                    page = loginPage;
                    break;
                case 1:
                	if (verifyPage == null) {
                		verifyPage = new BankCardPayPage2();
                	}
                	page = verifyPage;
                	break;
                case 2:
                    // Codes 2 and 9 choose by the high nibble of the type extra: type 0x21 (33) &
                    // 0xf0 gives 32. A missing type or an unmatched nibble leaves page null.
                    if (request.data != null && request.data.containsKey("type")) {
                        switch (request.data.getInt("type") & 0xf0) {
                            case 16:
                                if (bankCardPage == null) {
                                    bankCardPage = new SetTradePasswordActivity();
                                }
                                page = bankCardPage;
                                break;
                            case 32:
                                if (mobilePage == null) {
                                    mobilePage = new BindCardActivity();
                                }
                                page = mobilePage;
                                break;
                        }
                    }
                    break;
                case 3:
                    if (payPage == null) {
                        payPage = new BankCardPayPage();
                    }
                    page = payPage;
                    break;
                case 4:
                    // Code 4 goes to ExternalPage only when data holds from equal to 2; in every
                    // other case, including null data, it goes to BankCardBindPage.
                    if (request.data != null && request.data.containsKey("from") && request.data.getInt("from") == 2) {
                        if (externalPage == null) {
                            externalPage = new ExternalPage();
                        }
                        page = externalPage;
                    }
                    else {
                        if (chargePage == null) {
                            chargePage = new BankCardBindPage();
                        }
                        page = chargePage;
                    }
                    break;
                case 5:
                    if (securityPage == null) {
                        securityPage = new SecurityPage();
                    }
                    page = securityPage;
                    break;
                case 7:
                    if (balancePage == null) {
                        balancePage = new BalancePage();
                    }
                    page = balancePage;
                    break;
                case 8:
                    if (settingsPage == null) {
                        settingsPage = new SettingsPage();
                    }
                    page = settingsPage;
                    break;
                case 9:
                    if (request.data != null && request.data.containsKey("type")) {
                        switch (request.data.getInt("type") & 0xf0) {
                            case 16:
                                if (bankPage == null) {
                                    bankPage = new BankPage();
                                }
                                page = bankPage;
                                break;
                            case 32:
                                if (gameCardPage == null) {
                                    gameCardPage = new GameCardPage();
                                }
                                page = gameCardPage;
                                break;
                            case 48:
                                if (mobileChargePage == null) {
                                    mobileChargePage = new MobileChargePage();
                                }
                                page = mobileChargePage;
                                break;
                            case 64:
                                if (huaweiPage == null) {
                                    huaweiPage = new HuaweiPage();
                                }
                                page = huaweiPage;
                                break;
                        }
                    }
                    break;
                case 10:
                    if (signInPage == null) {
                        signInPage = new SignInPage();
                    }
                    page = signInPage;
                    break;
                case 11:
                	 if (payChannelPage == null) {
                		 payChannelPage = new PayChannelPage();
                     }
                     page = payChannelPage;
            	     break;
                case 12:
                    if (upgradePage == null) {
                        upgradePage = new HuaweiAccountSwitch();
                    }
                    page = upgradePage;
                    break;
            }
            // Assigned even when null, so clicks and back-key checks stop reaching the old page
            // after an unmatched request.
            currentPage = page;
            if (currentPage != null) {
                // currentRequest and the service link are both set before the page's onCreate
                // runs.
                currentRequest = request;
                currentPage.setService(this);
                currentPage.onCreate(currentRequest.data);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Steps the ring buffer back one slot with wraparound: from index 0 it moves to (0 - 1 + 32) %
     * 32 = 31. When at most one page is recorded, it returns false and changes nothing. The page
     * shown is not pushed again, so the history shrinks by one.
     */
    public boolean goBack() {
        if (pageHistoryCount > 1) {
            --pageHistoryCount;
            pageHistoryIndex = (pageHistoryIndex - 1 + PAGE_HISTORY_SIZE) % PAGE_HISTORY_SIZE;
            showPage(pageHistory[pageHistoryIndex]);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Cancels only a RUNNING task, allowing interruption. The field is kept, so isUserCheckPending
     * afterwards reads the task's cancelled state.
     */
    private void cancelQueryTask() {
        if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
            queryTask.cancel(true);
        }
    }

    /**
     * Every extra is read from responseInfo, and the keys do not match the field names: externalId
     * comes from notifyUrl, appId from currency, time from productName and hmac from description.
     * returnCode is resultCode turned into a string. The activity result set here is RESULT_OK in
     * every case.
     */
    public final void finishWithResult() {
        final Intent intent = new Intent();
        intent.putExtra("returnCode", responseInfo.resultCode + "");
        intent.putExtra("customerNumber", responseInfo.merchantId);
        intent.putExtra("requestId", responseInfo.orderId);
        intent.putExtra("externalId", responseInfo.notifyUrl);
        intent.putExtra("amount", responseInfo.amount);
        intent.putExtra("appId", responseInfo.currency);
        intent.putExtra("errMsg", responseInfo.errorMessage);
        intent.putExtra("time", responseInfo.productName);
        intent.putExtra("hmac", responseInfo.description);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the dialog view by hand: a title, a bold rule, an icon chosen by box.mode beside the
     * body text box.orderNo, a fine rule, and up to two buttons. A null box shows nothing and
     * leaves dialogInfo unchanged.
     */
    public final void showDialog(final PayParams box) {

        if(box != null) {
            dialogInfo = box;
            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final LayoutParams mm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final LayoutParams matchMM = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            // The title and body rows share a width of 280 scaled units, which sets the width of
            // the dialog.
            final LayoutParams mf = new LayoutParams(ViewFactory.getInstance().scale(280), LayoutParams.WRAP_CONTENT);

            final LayoutParams iconParams = new LayoutParams(ViewFactory.getInstance().scale(40), ViewFactory.getInstance().scale(40));

            final LayoutParams boldLineParams = new LayoutParams(LayoutParams.FILL_PARENT, ViewFactory.getInstance().scale(2));
            final LayoutParams fineLineParams = new LayoutParams(LayoutParams.FILL_PARENT, ViewFactory.getInstance().scale(1));

            final LayoutParams verticalLineParams = new LayoutParams(ViewFactory.getInstance().scale(1), LayoutParams.FILL_PARENT);

            // Weight 1 on both buttons splits the bottom row equally between them.
            final LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            p.weight = 1;

            final LinearLayout contentView = new LinearLayout(this);
            contentView.setLayoutParams(mm);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setBackgroundColor(0xfff3f3f3);


            final TextView titleView = new TextView(this);
            titleView.setPadding(ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(15), 0, ViewFactory.getInstance().scale(10));
            titleView.setTextSize(20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xff0fb0ec);
            titleView.setSingleLine(true);
            titleView.setLayoutParams(mf);
            contentView.addView(titleView);


            LinearLayout boldLine = new LinearLayout(this);
            boldLine.setLayoutParams(boldLineParams);
            boldLine.setBackgroundColor(0xff0fb0ec);
            contentView.addView(boldLine);


            LinearLayout centerContainer = new LinearLayout(this);
            centerContainer.setPadding(ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(20), ViewFactory.getInstance().scale(20));
            centerContainer.setLayoutParams(mf);
            centerContainer.setOrientation(LinearLayout.HORIZONTAL);


            {

                String trace = "dialog icon = " + box.mode;

                ImageView iconView = new ImageView(this);
                iconView.setImageBitmap(ResourceProvider.getInstance().getBitmap(box.mode));
                iconView.setLayoutParams(iconParams);
                centerContainer.addView(iconView);
            }


            final TextView infoView = new TextView(this);
            infoView.setGravity(Gravity.CENTER_VERTICAL);
            infoView.setPadding(ViewFactory.getInstance().scale(10), 0, 0, 0);
            infoView.setTextSize(16);
            infoView.setTypeface(Typeface.DEFAULT_BOLD);
            infoView.setTextColor(0xff000000);
            infoView.setSingleLine(false);
            infoView.setLayoutParams(mm);
            centerContainer.addView(infoView);
            contentView.addView(centerContainer);


            {


                LinearLayout fineLine = new LinearLayout(this);
                fineLine.setLayoutParams(fineLineParams);
                fineLine.setBackgroundColor(0xffdddddd);
                contentView.addView(fineLine);
            }

            LinearLayout bottomContainer = new LinearLayout(this);
            bottomContainer.setGravity(Gravity.CENTER);
            bottomContainer.setLayoutParams(matchMM);
            bottomContainer.setOrientation(LinearLayout.HORIZONTAL);



            {

                final TextView leftButton = new TextView(this);
                leftButton.setPadding(0, ViewFactory.getInstance().scale(10), 0, ViewFactory.getInstance().scale(10));
                // onClick(View) checks for id 40001 to route a press to the dialog handling; 40002
                // marks the right button the same way.
                leftButton.setId(40001);
                leftButton.setTextSize(16);
                leftButton.setTextColor(0xff000000);
                leftButton.setLayoutParams(p);
                leftButton.setGravity(Gravity.CENTER);
                leftButton.setBackgroundDrawable(SelectorDrawables.defaultSelector());
                bottomContainer.addView(leftButton);


                LinearLayout verticalLine = new LinearLayout(this);
                verticalLine.setLayoutParams(verticalLineParams);
                verticalLine.setBackgroundColor(0xffdddddd);
                bottomContainer.addView(verticalLine);


                final TextView rightButton = new TextView(this);
                rightButton.setId(40002);
                rightButton.setPadding(0, ViewFactory.getInstance().scale(10), 0, ViewFactory.getInstance().scale(10));
                rightButton.setTextSize(16);
                rightButton.setTextColor(0xff000000);
                rightButton.setLayoutParams(p);
                rightButton.setGravity(Gravity.CENTER);
                rightButton.setBackgroundDrawable(SelectorDrawables.defaultSelector());
                bottomContainer.addView(rightButton);

                contentView.addView(bottomContainer);


                // config
                titleView.setText("手机钱包");
                infoView.setText(box.orderNo);


                // The divider shows only when both buttons have text; a button with empty text is
                // hidden and gets no listener.
                if (TextUtils.isEmpty(box.merchantNo) || TextUtils.isEmpty(box.extra)) {
                    verticalLine.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(box.merchantNo)) {
                    leftButton.setVisibility(View.GONE);
                }
                else {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(box.merchantNo);
                    // Clicks go to onClick(View), which dismisses the dialog before acting.
                    leftButton.setOnClickListener(this);
                }

                if (TextUtils.isEmpty(box.extra)) {
                    rightButton.setVisibility(View.GONE);
                }
                else {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(box.extra);
                    rightButton.setOnClickListener(this);
                }
            }

            d.setContentView(contentView);
            // box.visible decides whether the back key can close the dialog.
            d.setCancelable(box.visible);

            dialog = d;
            dialog.show();
        }
    }

    /**
     * Stores the caller's object itself, so later edits by checkSupportedChannels land on that
     * same instance.
     */
    public final void setChannelFlags(ConfigInfo f){
    	channelFlags = f;
    }
    
    /**
     * Counts and shows the page before storing the request in the next slot. Because showPage
     * swallows errors, the request is recorded even when no page came up. After 32 pushes the slot
     * index wraps and overwrites the oldest entry.
     */
    public final void pushPage(ActionResult request) {
        ++pageHistoryCount;
        showPage(request);
        pageHistoryIndex = (pageHistoryIndex + 1) % PAGE_HISTORY_SIZE;
        pageHistory[pageHistoryIndex] = request;
    }

    public final void setResponseInfo(TradeInfo result) {
        responseInfo = result;
    }

    public final void setResultInfo(PayInfo result) {
        resultInfo = result;
    }
    
    protected void onResultReady(boolean s, boolean c) {
    }

    /**
     * Does nothing when no dialog is tracked. Setting the field to null keeps
     * onClick(DialogInterface) from matching a dialog that has already been dismissed.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Resets the count and index but leaves the array as it is, so the pushed request lands in
     * slot 0 with a count of 1, and goBack then returns false.
     */
    public final void resetAndPushPage(ActionResult request) {
        pageHistoryCount = 0;
        pageHistoryIndex = -1;
        pushPage(request);
    }

    /**
     * Requires currentPage to be non-null. The page builds a fresh view from this activity on each
     * call, and that view replaces the whole content.
     */
    public final void showCurrentPage() {

            final View v = currentPage.createView(this);
            setContentView(v);
    }

    /**
     * Swaps the request in the current slot without changing the count, so going back skips the
     * replaced page. At least one push must come first, because the index starts at -1.
     */
    public final void replacePage(ActionResult request) {
        showPage(request);
        pageHistory[pageHistoryIndex] = request;
    }

    /**
     * When there is no earlier page, the activity ends through finishWithResult with responseInfo
     * as it stands.
     */
    public final void goBackOrFinish() {
        if (!goBack()) {
            finishWithResult();
        }
    }

    public final PayInfo getResultInfo() {
        return resultInfo;
    }


    public final AccountInfo getOrderInfo() {
        return orderInfo;
    }

    public final TradeInfo getResponseInfo() {
        return responseInfo;
    }

    public final ConfigInfo getChannelFlags(){
    	return channelFlags;
    }
    
    public final String getSupport() {
        return support;
    }

    /** A login check (QueryTask) is still running and not cancelled. */
    final boolean isUserCheckPending() {
        return queryTask != null && queryTask.isRunning() && !queryTask.isCancelled();
    }

    public final boolean isHuaweiAccountInstalled() {
        return huaweiAccountInstalled;
    }

    /**
     * Acts only for the tracked dialog. For pages, the positive button maps to 40001 and any other
     * button to 40002, matching the view ids of the custom dialog. For -1000, a positive press
     * opens wireless settings and the activity finishes either way. For -1001, a positive press
     * installs the downloaded file; any other press finishes only under forceUpgrade.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == this.dialog) {
            String trace = "currentBox.id = " + dialogInfo.code;
            switch (dialogInfo.code) {
                case -1000:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                    finishWithResult();
                    break;
                case -1002:
                    finishWithResult();
                    break;
                case -1001:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        String pathTrace = "upgradeFilePath : " + upgradeFilePath;
                        PluginUtils.installApk(YeepayService.this, upgradeFilePath);
                        finishWithResult();
                    } else if (forceUpgrade) {
                        finishWithResult();
                    }
                    break;
                default:
                    if (currentPage != null) {
                        currentPage.onEvent(dialogInfo.code, which == DialogInterface.BUTTON_POSITIVE ? 40001 : 40002);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 40001 || v.getId() == 40002) {
            dismissDialog();
            String trace = "currentBox.id = " + dialogInfo.code;
            switch (dialogInfo.code) {
                case -1000:
                    if (v.getId() == 40001) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                    finishWithResult();
                    break;
                case -1002:
                    finishWithResult();
                    break;
                case -1001:
                    if (v.getId() == 40001) {
                        String pathTrace = "upgradeFilePath : " + upgradeFilePath;
                        PluginUtils.installApk(YeepayService.this, upgradeFilePath);
                        finishWithResult();
                    } else if (forceUpgrade) {
                        finishWithResult();
                    }
                    break;
                default:
                    if (currentPage != null) {
                        currentPage.onEvent(dialogInfo.code, v.getId());
                    }
                    break;
            }
        }
        else if (currentPage != null) {
            currentPage.onStateChanged(v.getId());
        }
    }


    /**
     * Resets shared singletons and sets the PluginUtils context before anything else. It then
     * either shows the no-network dialog and stops, or checks the intent extras in a fixed order,
     * each failure ending with its own code. Only when every check passes does it set up the
     * consult URL, the view factory and the card store and start the QueryTask.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PaymentState.getInstance().reset();
        ConsultSession.getInstance().resetInstance();
        PluginUtils.setContext(this);
        BankTypes.getInstance().init(this);


        // Its code -1000 makes either dialog button finish the activity, and the first button also
        // opens wireless settings.
        if (networkErrorInfo == null) {
            networkErrorInfo = new PayParams(-1000, 19, null, "没有找到可用的网络连接！请稍后再试！", "网络设置", "取消", false);
        }

        // Without a network, the checks and the query are skipped entirely and the activity waits
        // on the dialog.
        if (!PluginUtils.isNetworkAvailable()) {
            showDialog(networkErrorInfo);
        }
        else {
            boolean done = false;

            final Intent intent = getIntent();



            if (intent == null) {
                // Error codes: 101 for a missing intent or extras, 111/112 customer number,
                // 121-123 amount, 131/132 product name, 141 request id, 161 time, 171 hmac, 151
                // app id, 181 account.
                finishWithError(101);
            }
            else {
                final Bundle extras = intent.getExtras();
                if (extras == null) {
                    finishWithError(101);
                }
                else {
                    orderInfo.customerNumber = extras.getString("customerNumber");

                    if (TextUtils.isEmpty(orderInfo.customerNumber)) {
                        finishWithError(111);
                    }
                    else if (orderInfo.customerNumber.length() > 40) {
                        finishWithError(112);
                    }
                    else {
                        orderInfo.amount = extras.getString("amount");

                        if (TextUtils.isEmpty(orderInfo.amount)) {
                            finishWithError(121);
                        }
                        else if (orderInfo.amount.length() > 10 || orderInfo.amount.length() < 4) {
                            finishWithError(122);
                        }
                        else if (!orderInfo.amount.matches("\\d+\\.\\d{2}")) {
                            finishWithError(123);
                        }
                        else {
                            orderInfo.productName = extras.getString("productName");
                            if (TextUtils.isEmpty(orderInfo.productName)) {
                                finishWithError(131);
                            }
                            else if (orderInfo.productName.length() > 45) {
                                finishWithError(132);
                            } 
                            else {
                            	orderInfo.requestId = extras.getString("requestId");

                                if (TextUtils.isEmpty(orderInfo.requestId)) {
                                    finishWithError(141);
                                }
                                else {
                                    orderInfo.productDesc = extras.getString("productDesc");

                                    // productDesc is the only optional extra; a missing value
                                    // becomes an empty string.
                                    if (TextUtils.isEmpty(orderInfo.productDesc)) {
                                         orderInfo.productDesc = "";
                                    }
                                    
                                    orderInfo.time = extras.getString("time");

                                    if (TextUtils.isEmpty(orderInfo.time)) {
                                        finishWithError(161);
                                    }
                                    else {
                                        orderInfo.hmac = extras.getString("hmac");
                                	
                                        if (TextUtils.isEmpty(orderInfo.hmac)) {
                                            finishWithError(171);
                                        }
                                        else {
                                            orderInfo.appId = extras.getString("appId");

                                            if (TextUtils.isEmpty(orderInfo.appId)) {
                                                finishWithError(151);
                                            } 
                                            else {
                                                account = extras.getString("account");
                                                support = extras.getString("support", "");
                                                // With a support value, account is only compared
                                                // against the marker and then cleared, and no
                                                // account is required. Without one, account must be
                                                // present and either contain @ or pass
                                                // isMobileNumber.
                                                if (!support.equals("")) {
                                                    if(!TextUtils.isEmpty(account) && account.equalsIgnoreCase("NotInstallHuaweiApk")){
                                                    	huaweiAccountInstalled = false;                                                
                                                    }else{
                                                    	huaweiAccountInstalled = true;    
                                                    }                                               
                                                    account = "";
                                                    done = true;
                                                }else{
                                                    if (TextUtils.isEmpty(account)) {
                                                        finishWithError(181);
                                                    }
                                                    else if (!account.contains("@") && !PluginUtils.isMobileNumber(account)) {
                                                        // This branch leaves done false without calling
                                                        // finish, so the end of onCreate returns through
                                                        // finishWithResult.
                                                        PluginUtils.showToast("对不起，您必须使用手机号码或邮箱作为账号，请更换账号，重新登录“cloud+设置”客户端。");
                                                    }
                                                    else {
                                                        done = true;
                                                    }
                                                }
                                                if (done) {
                                                    String trace = "isInstallHuaweiAccountApk = " + huaweiAccountInstalled;
                                                    // The environment is set here, before
                                                    // ServerUrls.getConsultUrl is read further down.
                                                    ServerUrls.setEnvironment(extras.getString("environment"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // After a validation error, finishWithError has already called finish, so the
            // isFinishing check keeps finishWithResult from running a second time.
            if (done) {
                ConsultSession.getInstance().setConsultUrl(ServerUrls.getConsultUrl());
                ViewFactory.getInstance().init(this);
                CardInfoStore.getInstance().init(this);
                cancelQueryTask();
                // Any earlier task is cancelled first; the new one runs with account, which is
                // empty in support mode.
                queryTask = new QueryTask(this, handler);
                queryTask.setShowLoading(true);
                queryTask.execute(account);
            }
            else if (!isFinishing()) {
                finishWithResult();
            }
        }
    }

    /**
     * Dismisses the dialog so its window does not outlive the activity, and cancels the query if
     * it is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler = null;
        dismissDialog();
        cancelQueryTask();

    }

    /**
     * For the back key, the current page can veto by returning false from canGoBack, which
     * swallows the key. If history has an earlier page, goBack shows it and super is skipped, so
     * the default back handling does not run; otherwise the key falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPage != null && !currentPage.canGoBack()) {
                return true;
            }
            if (goBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
