/*
 * Reacts to a card-type choice by writing that type's card-number and password rules into the
 * shared ShenZhouFuHandler fields. It then rebuilds the denomination spinner from the configured
 * price list for that type. It installs a DenominationListener, which reads denoValues by spinner
 * position, so denoValues and denoLabels must stay index-aligned.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.Iterator;

final class CardTypeListener
  implements AdapterView.OnItemSelectedListener
{
  final ShenZhouFuHandler handler;

  CardTypeListener(ShenZhouFuHandler handler)
  {
    this.handler = handler;
  }

  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // For a type other than 0, 1 or 2, no branch below runs, so denoValues stays empty and the
    // denomination spinner gets no entries.
    this.handler.denoLabels.clear();
    this.handler.denoValues.clear();
    // position indexes typeValues, which show2 filled in the same order as the displayed names, so
    // the chosen row maps to its operator key.
    this.handler.order.cardType = ((Integer)this.handler.typeValues.get(position)).intValue();
    if (this.handler.order.cardType == 0)
    {
    	this.handler.cardNoMinLength = 10;
    	this.handler.cardNoMaxLength = 17;
        this.handler.pwdMinLength = 8;
        this.handler.pwdMaxLength = 21;
        this.handler.cardNoRegex = "^[0-9]+$";
        this.handler.cardPwdRegex = "^[0-9]+$";
        this.handler.denoValues = PayConfigHelper.getInstance(this.handler.activity).getShenZhouFuPayList2("shenzhoufu_pay_szx");
    }
    else if (this.handler.order.cardType == 1)
    {
    	this.handler.cardNoMinLength = 15;
    	this.handler.cardNoMaxLength = 15;
    	this.handler.pwdMinLength = 19;
    	this.handler.pwdMaxLength = 19;
    	this.handler.cardNoRegex = "^[0-9]+$";
    	this.handler.cardPwdRegex = "^[0-9]+$";
    	this.handler.denoValues = PayConfigHelper.getInstance(this.handler.activity).getShenZhouFuPayList2("shenzhoufu_pay_unicom");
    }
    else if (this.handler.order.cardType == 2)
    {
    	this.handler.cardNoMinLength = 19;
    	this.handler.cardNoMaxLength = 19;
    	this.handler.pwdMinLength = 18;
    	this.handler.pwdMaxLength = 18;
    	this.handler.cardNoRegex = "^[A-Za-z0-9]+$";
    	this.handler.cardPwdRegex = "^[0-9]+$";
    	this.handler.denoValues = PayConfigHelper.getInstance(this.handler.activity).getShenZhouFuPayList2("shenzhoufu_pay_telecom");
    }

    // Each value is parsed as an integer and divided by 100 with integer division before the unit
    // string is appended: "5000" becomes 50 and "150" becomes 1. A non-numeric entry throws
    // NumberFormatException.
    for (Iterator localIterator = this.handler.denoValues.iterator(); localIterator.hasNext(); )
    {
      String label = Integer.parseInt((String)localIterator.next()) / 100 + ResourceHelper.getString("selrovan_pay_unit");
      this.handler.denoLabels.add(label);
    }
    ArrayAdapter localArrayAdapter2 = new ArrayAdapter(this.handler.activity, ResourceHelper.getResourceId(this.handler.activity, "layout", "selrovan_pay_spinner_selected_view"), this.handler.denoLabels);
    localArrayAdapter2.setDropDownViewResource(17367049);
    this.handler.denoSpinner.setAdapter(localArrayAdapter2);
    this.handler.denoSpinner.setOnItemSelectedListener(new DenominationListener(this));
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
