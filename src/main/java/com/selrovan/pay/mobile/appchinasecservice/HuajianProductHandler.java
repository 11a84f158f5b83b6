/*
 * Receives the Huajian product lookup and starts the payment. After the base callback it needs a
 * ProductResponse that carries a product id. It then finds the channel config for the
 * ChargeHelper's selectedTypeIndex and chargeKindCode, and starts a HuajianChargeTask with a
 * combined product code.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.ProductResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class HuajianProductHandler extends PayCallback {

    final ChargeHelper chargeHelper;

    HuajianProductHandler(final ChargeHelper chargeHelper, final Activity activity, final String loadingText) {
        super(activity, loadingText);
        this.chargeHelper = chargeHelper;
    }

    @Override
    public final void onResult(final BaseResponse resp) {
        super.onResult(resp);
        // Any other response type, or a null product id, ends here without a payment. A null
        // channel below also starts nothing.
        if (!(resp instanceof ProductResponse) || null == ((ProductResponse) resp).productId) {
            return;
        }
        final ProductResponse rs = (ProductResponse) resp;
        final String code = rs.productId;
        final PayConfigHelper.ChannelConfig channel = PayConfigHelper.getInstance(chargeHelper.activity)
                .findChannel(chargeHelper.selectedTypeIndex, chargeHelper.chargeKindCode);
        if (null != channel) {
            // Joins channel code, channel name and product id with #. For example, code c1, name
            // n1 and product p9 give c1#n1#p9.
            String productCode = channel.code + "#" + channel.name + "#" + code;
            String message = ResourceHelper.getString("selrovan_pay_huajian_getting_product");
            new HuajianChargeTask(this, chargeHelper.activity, channel, productCode, message).startPay();
        }
    }

}
