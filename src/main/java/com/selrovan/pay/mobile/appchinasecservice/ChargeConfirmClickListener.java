/*
 * Confirm button of the game-card dialog. With a network connection it requests a transaction id
 * for the stored denomination times 100, with chargeType 8. GameCardChargeCallback continues from
 * there, using the card data GameCardClickListener stored. Without a connection it shows an alert
 * whose button dismisses this dialog.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.protocol.request.TransIdRequest;

final class ChargeConfirmClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final ActiveDialog dialog;
  
  ChargeConfirmClickListener(ChargeHelper paramChargeHelper, ActiveDialog paramActiveDialog)
  {
    this.owner = paramChargeHelper;
    this.dialog = paramActiveDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (ToolUtils2.isNetworkAvailable(this.owner.activity))
    {
      TransIdRequest localRequest = new TransIdRequest();
      
      // denomination is the whole-number text GameCardClickListener stored after validation; e.g.
      // "30" becomes 3000.
      localRequest.amount = (Integer.parseInt(this.owner.denomination) * 100);
      localRequest.source = 7;
      localRequest.chargeType = 8;
      localRequest.platform = 3;
      RequestManager.getInstance().sendAccountRequest(this.owner.activity, localRequest, new GameCardChargeCallback(this, this.owner.activity, ResourceHelper.getString("selrovan_pay_getting_chr_trans_id")));
    }
    else
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.activity);
      localBuilder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
      localBuilder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
      localBuilder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
      localBuilder.setCancelable(false);
      // The alert's button closes the confirm dialog as well, through DismissDialogClickListener.
      localBuilder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new DismissDialogClickListener(this));
      if (!this.owner.activity.isFinishing()) {
        localBuilder.create().show();
      }
    }
  }
}
