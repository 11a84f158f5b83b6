// Stand-in for the Yeepay plug-in's missing sign-in result handler (com.calmeto.android.plugin.bankcard.ResultHandler):
// turns the cloud account login callbacks (what 1 account name, 2 error, 3 cancelled) into SignInPage actions, as
// HuaweiAccountHandler does for HuaweiAccountSwitch: a phone or e-mail account is kept and sent for verification (1008).
package com.calmeto.android.plugin.bankcard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.bank.BankInfo;

final class ResultHandler extends Handler {
	private final SignInPage owner;

	ResultHandler(SignInPage owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.dismissDialog();
		switch (msg.what) {
		case 1:
			String account = msg.obj == null ? "" : msg.obj.toString();
			if (TextUtils.isEmpty(account)) {
				owner.showErrorDialog(10, "获取账户信息失败，无法完成后续操作");
			} else if (!account.contains("@") && !PluginUtils.isMobileNumber(account)) {
				owner.showErrorDialog(10, "对不起，您必须使用手机号码或邮箱作为账号，请更换账号，重新登录“cloud+设置”客户端。");
			} else {
				owner.phoneNumber = account;
				BankInfo info = new BankInfo();
				info.bankCode = PluginUtils.getDeviceId();
				info.cardType = PluginUtils.getSubscriberId();
				info.bankName = account;
				new PayTask(owner.service, owner, 1008, "正在验证华为账号信息...").execute(info);
			}
			break;
		case 2:
			owner.showErrorDialog(10, "获取账户信息失败，无法完成后续操作");
			break;
		case 3:
			owner.service.goBackOrFinish();
			break;
		default:
			break;
		}
	}
}
