/*
 * Click handler for the charge button. It hides the soft keyboard through ChargeHelper before
 * showing the charge selection, so the keyboard never stays over it.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

final class ChargeButtonClickListener implements View.OnClickListener {

    final ChargeHelper chargeHelper;

    ChargeButtonClickListener(final ChargeHelper chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public final void onClick(final View v) {
        chargeHelper.hideKeyboard();
        chargeHelper.showChargeSelect();
    }
}
