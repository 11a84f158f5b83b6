/*
 * Starts a charge when the charge button is pressed. After helper.onPrepare, it sends an
 * AccountRequest built from the helper's selected amount and charge kind. ChargeTaskCallback then
 * continues with the returned order id. With no network it shows a non-cancelable notice whose
 * only button finishes the activity.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.protocol.request.AccountRequest;

final class ChargeButtonListener implements View.OnClickListener {
    final ChargeHelper helper;

    ChargeButtonListener(ChargeHelper chargeHelper) {
        this.helper = chargeHelper;
    }

	@Override
    public final void onClick(View view) {
        // onPrepare runs before the network check, so it also runs when the device is offline.
        this.helper.onPrepare();
        if (ToolUtils2.isNetworkAvailable(helper.activity)) {
            Logger.log("UserChargeHelper", "loadMobAccChargeView()", "final select Amount(fei):" + this.helper.selectedTypeIndex);
            AccountRequest chargeRequest = new AccountRequest();
            // The amount is helper.selectedTypeIndex, the same value logged just above.
            chargeRequest.amount = this.helper.selectedTypeIndex;
            chargeRequest.payType = 7;
            chargeRequest.chargeKind = this.helper.chargeKindCode;
            chargeRequest.channel = 3;
            RequestManager.getInstance().sendAccountRequest(this.helper.activity, chargeRequest,
										new ChargeTaskCallback(this, this.helper.activity,
															   ResourceHelper.getString("selrovan_pay_getting_chr_trans_id")));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
            builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
            builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
            builder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
			builder.setCancelable(false);
            builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new ExitOnClickListener(this));
            // The notice is shown only while the activity is not finishing. Otherwise nothing is
            // displayed and the click has no visible effect.
            if (!this.helper.activity.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
