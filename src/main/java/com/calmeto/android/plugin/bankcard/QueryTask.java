/*
 * Runs the merchant and user checks before payment and reports each outcome through a Handler;
 * runTask itself returns null. runTask falls back to the default bank config if versions are
 * missing, refreshes the config, then fetches the merchant config for the order. It then settles
 * the user's login state from the account name in params[0] and a uid kept in the encrypted file
 * "pp". Messages use what 2 for a login result with isMember and isBind, 3 for a failed membership
 * query, and 4 for an error with a "msg" text.
 */
package com.calmeto.android.plugin.bankcard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calmeto.android.plugin.BankTypes;
import com.calmeto.android.plugin.YeepayService;
import com.calmeto.android.plugin.download.AccountApi;
import com.calmeto.android.plugin.download.LoadingTask;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.model.ConfigInfo;
import com.calmeto.android.plugin.model.DetailInfo;
import com.calmeto.android.plugin.model.bank.BankInfo;
import com.calmeto.android.plugin.model.bank.ToggleOption;

public final class QueryTask extends LoadingTask {
    private Handler handler;
    private YeepayService service;
    /**
     * Set by onUserCancel and read only after the config query and after the membership query;
     * once seen there, no further message is sent.
     */
    private boolean cancelled = false;

    public QueryTask(YeepayService service, Handler handler) {
        super(service, "正在验证商户信息...");
        this.handler = handler;
        this.service = service;
    }

    /**
     * The two flags travel in the message's data bundle.
     */
    private void sendLoginResult(boolean isMember, boolean isBind) {
        Message message = new Message();
        message.what = 2;
        message.getData().putBoolean("isMember", isMember);
        message.getData().putBoolean("isBind", isBind);
        this.handler.sendMessage(message);
    }

    @Override
    protected final Object runTask(Object[] params) {

        // Falls back to the default config when not all versions are present, before the version
        // JSON is sent.
        if (!BankTypes.getInstance().hasAllVersions())
            BankTypes.getInstance().loadDefaultConfig();
        DetailInfo checkVersion = new AccountApi().queryDetail(BankTypes.getInstance().getVersionJson());
        // A null or non-zero detail result skips everything else and reports error 4 with the
        // generic text.
        if ((checkVersion != null) && (checkVersion.resultCode == 0)) {
            BankTypes.getInstance().saveConfig(checkVersion.text);
            ConfigInfo bankSupportInfo = new AccountApi().queryConfig(this.service.getOrderInfo());

            if (!this.cancelled) {
            if ((bankSupportInfo != null) && (bankSupportInfo.resultCode == 0)) {
                // needsAuth false is reported as a merchant signature failure with message 4.
                if ((bankSupportInfo.resultCode == 0) && (!bankSupportInfo.needsAuth)) {
                    Message errorMsg = new Message();
                    errorMsg.what = 4;
                    errorMsg.getData().putString("msg", "商户验签失败！");
                    this.handler.sendMessage(errorMsg);
                } else {
                    // Channel flags are stored only on this path.
                    service.setChannelFlags(bankSupportInfo);
                    // uid is null when the file does not exist.
                    String uid = PluginUtils.fileExists("pp") ? PluginUtils.readEncryptedFile("pp", "YOUR_STORAGE_KEY") : null;
                    // 账户名无值，用户未登录
                    if (TextUtils.isEmpty((String) params[0])) {
                        // bankCode still receives the stored uid, possibly null, and the user is
                        // reported as neither member nor bound.
                        this.service.getResultInfo().bankCode = uid;
                        sendLoginResult(false, false);
                    }
                    // 本地无uid，向服务器查询用户状态
                    else if (TextUtils.isEmpty(uid)) {
                        setMessage("正在验证用户信息...");

                        // The membership query sends the device id, the subscriber id and the
                        // account name in BankInfo fields.
                        BankInfo userInfo = new BankInfo();
                        userInfo.bankCode = PluginUtils.getDeviceId();
                        userInfo.cardType = PluginUtils.getSubscriberId();
                        userInfo.bankName = ((String) params[0]);

                        ToggleOption queryResult = new AccountApi().queryMembership(userInfo);

                    if (!this.cancelled) {
                    // A null result and a non-zero resultCode both send the bare message 3.
                    if (queryResult == null)
                        this.handler.sendEmptyMessage(3);
                    else if (queryResult.resultCode == 0) {
                        // hint becomes the uid: it is set as bankCode and, when non-empty, written
                        // to "pp", so later runs take the stored-uid branch and skip this query.
                        this.service.getResultInfo().bankCode = queryResult.hint;
                        this.service.getResultInfo().accountName = ((String) params[0]);
                        if (!TextUtils.isEmpty(queryResult.hint)) {
                            PluginUtils.writeEncryptedFile("pp", queryResult.hint, "YOUR_STORAGE_KEY");
                        }
                        sendLoginResult(queryResult.enabled2, queryResult.required);
                    } else {
                        this.handler.sendEmptyMessage(3);
                    }

                    }
                    } else {
                        // With a stored uid no query is made, and the user is reported as member
                        // and bound.
                        this.service.getResultInfo().bankCode = uid;
                        this.service.getResultInfo().accountName = ((String) params[0]);

                        sendLoginResult(true, true);
                    }
                }
            } else {
                Message errorMsg = new Message();
                errorMsg.what = 4;
                String hint = "获取商户信息失败，请稍后再试";
                // Uses the server's errorMessage when present, otherwise the generic failure text.
                if ((bankSupportInfo != null) && (!TextUtils.isEmpty(bankSupportInfo.errorMessage))) {
                    hint = bankSupportInfo.errorMessage;
                }
                errorMsg.getData().putString("msg", hint);
                this.handler.sendMessage(errorMsg);
            }

            }
        } else {
            Message errorMsg = new Message();
            errorMsg.what = 4;
            errorMsg.getData().putString("msg", "获取商户信息失败，请稍后再试");
            this.handler.sendMessage(errorMsg);
        }

        return null;
    }

    @Override
    protected final String onTaskResult(Object result) {
        return null;
    }

    @Override
    protected final void onUserCancel() {
        cancelled = true;
        service.finishWithResult();
    }
}
