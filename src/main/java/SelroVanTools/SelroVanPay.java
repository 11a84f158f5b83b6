package SelroVanTools;

import BraveFen.SelrovanPayAction;

import android.content.Intent;

import com.selrovan.pay.api.android.PayProxyActivity;
import com.selrovan.pay.api.android.PayRequest;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import ui.cash.Cash;

/**
 * 应用商店收银台（渠道 YB0253）的充值入口：先向游戏服务器取订单号（SelrovanPayAction），
 * 再用订单号打开收银台 PayProxyActivity。收银台的结果由 GameActivity.onActivityResult 交给 onActivityResult。
 */
public final class SelroVanPay {
  /** startActivityForResult 的请求码 */
  public static final int REQUEST_CODE = 4253;
  /** 应用在收银台的商品编号 */
  public static final String WARES_ID = "YOUR_SELROVAN_WARES_ID";
  /** 充值金额（元）对应的计费点，顺序同充值面板的金额按钮 */
  private static final int[] AMOUNTS = { 1, 10, 30, 50, 100, 500, 1000 };

  private static long lastPaySucessTime = 0L;
  public static String linkId = "";

  public static void pay()
  {
    if (World.currentTimeMillis() - lastPaySucessTime <= 60000) {
      UI.postMsg("每分钟只能充值一次");
    }
    else
      SelrovanPayAction.doSelrovanPayAction();
  }

  public static void payBySelroVan(final String linkId)
  {
    GameActivity.instance.runOnUiThread(new Runnable() {
      public void run() {
        int yuan = Integer.parseInt(Cash.cash_money);
        int chargePoint = 0;
        for (int i = 0; i < AMOUNTS.length; i++) {
          if (AMOUNTS[i] == yuan) {
            chargePoint = i + 1;
          }
        }
        PayRequest request = new PayRequest(GameActivity.instance);
        request.addParam("waresid", WARES_ID);
        request.addParam("chargepoint", Integer.valueOf(chargePoint));
        request.addParam("quantity", Integer.valueOf(1));
        request.addParam("exorderno", linkId);
        request.addParam("price", Integer.valueOf(yuan * 100));
        request.addParam("keyflag", Integer.valueOf(0));
        Intent intent = new Intent(GameActivity.instance, PayProxyActivity.class);
        intent.putExtra(PayProxyActivity.KEY_PAY_URL, request.toString());
        GameActivity.instance.startActivityForResult(intent, REQUEST_CODE);
      }
    });
  }

  /** GameActivity.onActivityResult 把收银台的结果交到这里；-1 (RESULT_OK) 表示收银台报告支付成功，其余表示未付款。 */
  public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode != REQUEST_CODE) {
      return false;
    }
    if (resultCode == -1) {
      lastPaySucessTime = World.currentTimeMillis();
      if (World.myScene != null)
        World.myScene.directRunRoutineActionWhenFee();
    }
    else
      UI.postMsg("充值未完成");
    return true;
  }
}
