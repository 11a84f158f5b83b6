/*
 * Reacts to the card-type spinner (positions 0, 1 or 2). It records the type and loads that type's
 * denomination list from PayConfigHelper, under a key whose prefix depends on mode. It sets the
 * length bounds and regex patterns that CardChargeClickListener checks. It then rebuilds the
 * denomination spinner with display labels and attaches a fresh AmountSelectListener. All of this
 * state lives in ChargeHelper fields shared with the other listeners.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.Iterator;

final class CardTypeSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final ChargeHelper owner;
  final int mode;
  final Spinner cardDenomin;
  final String unit;
  final float ratio;
  final String suffix;
  final TextView totalView;
  
  CardTypeSelectListener(ChargeHelper paramChargeHelper, int paramInt, Spinner paramSpinner, String paramString1, float paramFloat, String paramString2, TextView paramTextView)
  {
    this.owner = paramChargeHelper;
    this.mode = paramInt;
    this.cardDenomin = paramSpinner;
    this.unit = paramString1;
    this.ratio = paramFloat;
    this.suffix = paramString2;
    this.totalView = paramTextView;
  }
  
  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Set first; CardChargeClickListener and CardChargeCallback both read it later.
    this.owner.loadState = paramInt;
    // Both lists are emptied up front. A position outside 0..2, or a mode other than 0 or 1,
    // therefore leaves the spinner empty instead of showing the previous type's amounts.
    this.owner.denoms.clear();
    this.owner.cardDenoms.clear();
    // for each card type: card number length bounds, password length bounds, card number pattern, password pattern
    if (paramInt == 0)
    {
      if (this.mode == 0)
      {
        // Mode 0 reads the "shenzhoufu_pay_" keys and mode 1 the "yeepayphone_" keys.
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("shenzhoufu_pay_szx");
      }
      else if (this.mode == 1)
      {
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("yeepayphone_szx");
      }
      // Type 0 gets wide ranges (number 10..17, password 8..21); the click listener enforces its
      // exact pairs separately.
      this.owner.selectedIndex = 10;
      this.owner.chargeKind = 17;
      
      this.owner.cardDenoIndex = 8;
      this.owner.pendingFlag = 21;
      this.owner.cardNo = "^[0-9]+$";
      this.owner.description = "^[0-9]+$";
    }
    else if (paramInt == 1)
    {
      if (this.mode == 0)
      {
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("shenzhoufu_pay_unicom");
      }
      else if (this.mode == 1)
      {
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("yeepayphone_unicom");
      }
      this.owner.selectedIndex = 15;
      this.owner.chargeKind = 15;
      
      this.owner.cardDenoIndex = 19;
      this.owner.pendingFlag = 19;
      this.owner.cardNo = "^[0-9]+$";
      this.owner.description = "^[0-9]+$";
    }
    else if (paramInt == 2)
    {
      if (this.mode == 0)
      {
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("shenzhoufu_pay_telecom");
      }
      else if (this.mode == 1)
      {
        this.owner.cardDenoms = PayConfigHelper.getInstance(this.owner.activity).getShenZhouFuPayList2("yeepayphone_telecom");
      }
      this.owner.selectedIndex = 19;
      this.owner.chargeKind = 19;
      
      this.owner.cardDenoIndex = 18;
      this.owner.pendingFlag = 18;
      // Only type 2 card numbers may contain letters.
      this.owner.cardNo = "^[A-Za-z0-9]+$";
      this.owner.description = "^[0-9]+$";
    }
    this.owner.denoms.clear();
    Iterator localIterator = this.owner.cardDenoms.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      
      // Integer division drops any remainder, so "5050" is labelled 50 followed by the unit
      // string. The request still uses the undivided stored string.
      int i = Integer.parseInt(str) / 100;
      
      str = i + ResourceHelper.getString("selrovan_pay_unit");
      
      this.owner.denoms.add(str);
    }
    ArrayAdapter localArrayAdapter = new ArrayAdapter(this.owner.activity, ResourceHelper.getResourceId(this.owner.activity, "layout", "selrovan_pay_spinner_selected_view"), this.owner.denoms);
    
    localArrayAdapter.setDropDownViewResource(17367049);
    
    this.cardDenomin.setAdapter(localArrayAdapter);
    
    // A new listener is set each time, bound to this instance's ratio, unit, suffix and total
    // view.
    this.cardDenomin.setOnItemSelectedListener(new AmountSelectListener(this));
  }
  
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView) {}
}
