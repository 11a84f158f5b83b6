/*
 * Starts a recharge through the Anzhi payments library and allows at most one recharge per minute.
 * pay refuses when the last success was at most 60 seconds ago and otherwise calls
 * EvriVan_2.doEvriVan. payByAnzhi derives the gold count and price from Cash.cash_money and opens
 * the payment. The success callback records the time that pay checks and runs the scene's fee
 * routine.
 */
package sdks.anzhi;

import EvriVan.EvriVan_2;

import com.anzhi.pay.utils.AnzhiPayments;
import com.anzhi.pay.utils.PaymentsInterface;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.math.BigDecimal;

import ui.cash.Cash;

public final class AnzhiPay
  implements PaymentsInterface
{
  private static AnzhiPay instance = null;
  private static long lastPaySucessTime = 0L;
  public static String linkId = "";
  public static AnzhiPay getInstance(){
    if (instance == null)
      instance = new AnzhiPay();
    return instance;
  }

  public static void pay()
  {
    // Only onPaymentsSuccess sets lastPaySucessTime, so a failed payment never blocks the next
    // attempt.
    if (World.currentTimeMillis() - lastPaySucessTime <=60000) {
      UI.postMsg("每分钟只能充值一次");
    }
    else
      EvriVan_2.doEvriVan();
  }
  
  public static void payByAnzhi()
  {
    // Appending "0" to the cash text multiplies it by ten: cash 6 gives 60 gold.
    int _bp = Integer.parseInt(Cash.cash_money + "0");
    // Scales the gold back by 0.1 through BigDecimal, so 60 gold becomes a price of 6.0.
    float _upmm = new BigDecimal(String.valueOf(_bp)).multiply(new BigDecimal("0.1")).floatValue();

    AnzhiPayments.getInstance(GameActivity.instance, "YOUR_ANZHI_APP_KEY", "YOUR_ANZHI_APP_SECRET").pay(1, _upmm, "安智提醒：\n您准备支付 的金额为" + 
      String.valueOf(_upmm) + 
      "元，总共可兑换" + 
      String.valueOf(_bp) + 
      "个黄金", linkId);
  }

  public void onPaymentsEnd()
  {
  }

  public void onPaymentsBegin()
  {
  }

  public void onPaymentsFail(int prizeId, String orderId, String errMsg)
  {
  }

  public void onPaymentsSuccess(int prizeId, String orderId, float prize)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("安智处理支付成功:orderId = " + orderId);
    sb.append(",prize = " + prize);
    lastPaySucessTime = World.currentTimeMillis();
    if (World.myScene != null)
      World.myScene.directRunRoutineActionWhenFee();
  }
}
