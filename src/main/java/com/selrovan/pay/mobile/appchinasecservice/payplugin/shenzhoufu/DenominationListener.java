/*
 * Stores the chosen denomination as an integer in the handler's selectedPrice, reading denoValues
 * at the selected position, and logs it. SubmitClickListener later compares this value with the
 * order price.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class DenominationListener
  implements AdapterView.OnItemSelectedListener
{
  final CardTypeListener cardTypeListener;

  DenominationListener(CardTypeListener cardTypeListener)
  {
    this.cardTypeListener = cardTypeListener;
  }

  public final void onItemSelected(AdapterView adapterView, View paramView, int position, long paramLong)
  {
    this.cardTypeListener.handler.selectedPrice = Integer.parseInt((String)this.cardTypeListener.handler.denoValues.get(position));
    Logger.log("ShenZhouFuHandler", "initData()", "selectPrice = " + cardTypeListener.handler.selectedPrice);
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
