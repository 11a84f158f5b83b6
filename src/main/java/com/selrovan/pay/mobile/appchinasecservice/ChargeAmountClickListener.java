/*
 * Submit handler for the free-amount charge. It hides the keyboard and lets checkAmount vet the
 * input. With a network connection it requests a transaction id for owner.amountFen, using the
 * caller's charge type, and ChargeResultHandler takes over from there. Without a connection it
 * shows an alert whose only button runs CloseActivityListener.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.protocol.request.TransIdRequest;

final class ChargeAmountClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final EditText amountInput;
  final int type;
  final int chargeMode;
  
  ChargeAmountClickListener(ChargeHelper paramChargeHelper, EditText paramEditText, int paramInt1, int paramInt2)
  {
    this.owner = paramChargeHelper;
    this.amountInput = paramEditText;
    this.type = paramInt1;
    this.chargeMode = paramInt2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hideKeyboard();
    // Nothing happens when checkAmount returns false; any feedback is left to that method.
    if (this.owner.checkAmount(this.amountInput)) {
      if (ToolUtils2.isNetworkAvailable(this.owner.activity))
      {
        Logger.log("UserChargeHelper", "loadChargeView()", "final Amount(fei):" + this.owner.amountFen);
        TransIdRequest localRequest = new TransIdRequest();
        
        // The request uses amountFen as it stands once checkAmount has returned true.
        localRequest.amount = this.owner.amountFen;
        localRequest.source = 7;
        localRequest.chargeType = this.type;
        localRequest.platform = 3;
        
        RequestManager.getInstance().sendAccountRequest(this.owner.activity, localRequest, new ChargeResultHandler(this, this.owner.activity, ResourceHelper.getString("selrovan_pay_getting_chr_trans_id")));
      }
      else
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.activity);
        localBuilder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
        localBuilder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
        localBuilder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
        // The back key cannot dismiss this alert, so the button is the only way out.
        localBuilder.setCancelable(false);
        localBuilder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new CloseActivityListener(this));
        // Showing a dialog on a finishing activity can fail with a window-token error, so the
        // alert is skipped in that case.
        if (!this.owner.activity.isFinishing()) {
          localBuilder.create().show();
        }
      }
    }
  }
}
