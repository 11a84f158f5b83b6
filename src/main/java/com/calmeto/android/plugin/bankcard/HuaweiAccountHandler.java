/*
 * Receives the cloud pay client's replies to the account-switch request and moves the owning page
 * on: message 1 carries the account name, 2 reports an error and 3 a cancel. Each branch closes
 * the owner's loading dialog. An accepted account is stored on the owner and sent for verification
 * as action 1008, whose result returns to the owner's onSuccess.
 */
package com.calmeto.android.plugin.bankcard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.bank.BankInfo;

final class HuaweiAccountHandler extends Handler {
/**
 * Page whose dialog, account field and service every message acts on.
 */
final HuaweiAccountSwitch owner;

HuaweiAccountHandler(HuaweiAccountSwitch caller) {
    owner = caller;
}

@Override
public void handleMessage(Message msg) {
    try {
        switch (msg.what) {
            case 1:
                owner.dismissLoadingDialog();
                if (msg != null && msg.obj != null) {

                    String userSubName = msg.obj.toString();
                    String voresult = "Util.OK= "+msg.obj.toString();
                    // Only names that contain an @ or pass the mobile-number check are accepted.
                    // Any other name shows error event 10, which the owner's onEvent turns into
                    // finishWithResult.
                    if (!userSubName.contains("@") && !PluginUtils.isMobileNumber(userSubName)) {
                        // 不是手机或者email 则不能操作手机钱包
                        owner.showErrorDialog(10,"对不起，您必须使用手机号码或邮箱作为账号，请更换账号，重新登录“cloud+设置”客户端。");
                    } else {
                        // Stored before the task starts, so the 1008 branch of onSuccess can
                        // record it as the account name.
                        owner.account = userSubName;
                        if(!TextUtils.isEmpty(userSubName)){
                            // The request carries values in BankInfo fields: device id in
                            // bankCode, subscriber id in cardType and the account name in
                            // bankName.
                            BankInfo info = new BankInfo();
                            info.bankCode = PluginUtils.getDeviceId();
                            info.cardType = PluginUtils.getSubscriberId();
                            info.bankName = userSubName;
                            
                            new PayTask(owner.service, owner, 1008, "正在验证华为账号信息...").execute(info);
                        }else{
                            owner.service.finishWithResult();
                        }
                        
                    }
                } else {
                    owner.showErrorDialog(10,"获取账户信息失败，无法完成后续操作");
                }
                break;
            case 2:
                owner.dismissLoadingDialog();
                String vrresult = "Util.ERROR= "+msg.obj.toString();
                // Event 10 again, so an error reply ends the flow through finishWithResult, the
                // same as a rejected account name.
                owner.showErrorDialog(10,"获取账户信息失败，无法完成后续操作");
                break;
            case 3:
                String voresultq = "Util.Canceled= "+msg.obj.toString();
                owner.dismissLoadingDialog();
                // A cancel shows no dialog and goes straight back, unlike the error branches.
                owner.service.goBackOrFinish();
                break;
        }
        super.handleMessage(msg);
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
