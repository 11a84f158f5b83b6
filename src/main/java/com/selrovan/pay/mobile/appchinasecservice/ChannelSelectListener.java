/*
 * Keeps the chosen game-card channel on ChargeHelper. The spinner position indexes two parallel
 * lists: one supplies remark, which GameCardChargeCallback sends as the channel, and the other
 * supplies the display name.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ChannelSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final ChargeHelper owner;
  /**
   * Both lists must have as many entries as the spinner, or get throws IndexOutOfBoundsException.
   */
  final ArrayList cardRemarks;
  final ArrayList showName;
  
  ChannelSelectListener(ChargeHelper paramChargeHelper, ArrayList paramArrayList1, ArrayList paramArrayList2)
  {
    this.owner = paramChargeHelper;
    this.cardRemarks = paramArrayList1;
    this.showName = paramArrayList2;
  }
  
  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.remark = ((String)this.cardRemarks.get(paramInt));
    this.owner.cardTypeName = ((String)this.showName.get(paramInt));
  }
  
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView) {}
}
