package com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.PayResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.unionpay.UPPayAssist.UPPayAssist;

/**
 * <p>银联支付（如果没有安全支付插件就安装安全支付插件）
 * 
 */
final class NowPayCallback extends PayCallback {
    final NowPayHandler handler;

    NowPayCallback(NowPayHandler handler, Activity activity, int prompt) {
        super(activity, prompt);
        this.handler = handler;
    }

    @Override
    public final void onResponse(BaseResponse pb) {
        super.onResponse(pb);

        if (pb.getCode() == 0) {
            Logger.log("nowPayHandler", "handler()", "call  NowPay plugin");
            PayResponse payResponse = (PayResponse) pb;
            String tn = payResponse.getPayXml();
            String mm = payResponse.getSpId();
            String className = payResponse.getSysProvider();
            int useMode = payResponse.getIfTest();
            int ret;
            if (useMode == 1) {
            	ret = UPPayAssist.test(handler.activity, mm, className, tn);
            } else {
            	ret = UPPayAssist.startPay(handler.activity, mm, className, tn);
            }
            if (ret == -1) {
				// 如果没有安装银联手机支付控件，则进行安装。
            	UPPayAssist.installUPPayPlugin(handler.activity);
			}
        }
    }
}
