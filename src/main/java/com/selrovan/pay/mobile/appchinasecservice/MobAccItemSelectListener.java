/*
 * Tracks a spinner selection by turning the chosen entry of ChargeHelper.prices into
 * selectedTypeIndex. HuajianProductHandler later passes that value to findChannel.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class MobAccItemSelectListener implements AdapterView.OnItemSelectedListener {

    final ChargeHelper chargeHelper;

    MobAccItemSelectListener(final ChargeHelper chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        try {
            // The entry at the selected position is cast to String and parsed, so "3" stores 3.
            // Text that is not an integer is only logged, and the previous selectedTypeIndex
            // stays.
            chargeHelper.selectedTypeIndex = Integer.parseInt((String) chargeHelper.prices.get(position));
        } catch (final NumberFormatException e) {
            Logger.log("UserChargeHelper", "loadMobAccChargeView()", "NumberFormatException= " + e.toString());
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
