/*
 * Runs on the handler's thread and turns messages into actions on YeepayService. Codes 3 and 4
 * show error dialogs, -1 starts an upgrade download, and 2 passes back a user check result. Other
 * codes are ignored.
 */
package com.calmeto.android.plugin;

import android.os.Handler;
import android.os.Message;

import com.calmeto.android.plugin.model.PayParams;

final class ServiceHandler extends Handler
{
  final YeepayService service;

  ServiceHandler(YeepayService service)
  {
    this.service = service;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Drops the message if the handling thread has been interrupted.
    if (Thread.currentThread().isInterrupted()) {
      return;
    }
 
    // Skips all work once the activity is finishing, so no dialog or download starts on a closing
    // screen.
    if (this.service.isFinishing()) {
      
      return;
    }
    switch (paramMessage.what)
    {
    case 3:
      // The fixed message says that verifying the user's information failed and to try again
      // later.
      PayParams localPayParams = new PayParams(-1002, 19, null, "验证用户信息失败，请稍后再试", "关闭");

      this.service.showDialog(localPayParams);
      break;
    case -1:
      String str1 = paramMessage.getData().getString("name");
      int i1 = paramMessage.getData().getInt("size");
      int i2 = paramMessage.getData().getInt("ver");
      // forceUpgrade is set before the download starts, so the service already knows if the
      // upgrade is mandatory.
      this.service.forceUpgrade = paramMessage.getData().getBoolean("force");
      YeepayService.startUpgradeDownload(this.service, i2, str1, i1);
      break;
    case 2:
      boolean bool1 = paramMessage.getData().getBoolean("isMember");
      boolean bool2 = paramMessage.getData().getBoolean("isBind");
      // The result is delivered only while a check is pending; otherwise it is dropped.
      if (this.service.isUserCheckPending())
        this.service.onResultReady(bool1, bool2);
      break;
    case 4:
      String str2 = paramMessage.getData().getString("msg");
      // The message text comes from the bundle, and 22 is passed where the other dialogs pass 19.
      PayParams localPayParams1 = new PayParams(-1002, 22, null, str2, "关闭");
      this.service.showDialog(localPayParams1);
    }
     
  }
}
