/*
 * Handles recharge and logout through the Gfan SDK. pay refuses when the last success was at most
 * 60 seconds ago and otherwise hands off to GfanPayAction. GfunPay builds an order from
 * Cash.cash_money and the link id and starts the SDK payment. Its success callback records the
 * time that pay checks and runs the scene's fee routine.
 */
package sdks.gfun;

import com.galnovio.sdk.pay.GfanPay;
import com.galnovio.sdk.pay.GfanPayCallback;
import com.galnovio.sdk.pay.model.Order;
import com.galnovio.sdk.uc.GfanUCenter;
import com.galnovio.sdk.uc.User;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import payaction.gfan.GfanPayAction;

import ui.cash.Cash;

public final class PlatformGfan
{
  public static String linkId = "1231231231233";
  public static long lastPaySucessTime = 0L;

  private PlatformGfan()
  {
  }

  public static void GfunPay()
  {
    // The amount is the cash text with "0" appended, so cash 5 gives 50.
    final Order order = new Order("三国志黄金充值", "1元  = 10机锋券 = 10黄金，买不了吃亏，买不了上当，机会难得，欲购从速~", Integer.parseInt(Cash.cash_money + "0"), linkId);
    final GfanPay gp = GfanPay.getInstance(GameActivity.instance.getApplicationContext());
    gp.pay(order, new GfanPayCallback()
    {
      /**
       * 处理支付错误回调
       */
      @Override
      public void onError(User user)
      {
      }

      /**
       * 处理支付成功回调
       */
      @Override
      public void onSuccess(User user, Order order)
      {
        StringBuffer sb = new StringBuffer();
        sb.append("机锋处理支付成功:user = " + user.getUserName());
        sb.append(",money = " + order.getMoney());
        // Only a success updates this time; onError leaves it unchanged, so the user can retry at
        // once.
        lastPaySucessTime = World.currentTimeMillis();
        if (World.myScene != null)
          World.myScene.directRunRoutineActionWhenFee();
      }
    });
  }

  /*
   * 处理充值 
   */
  public static void pay()
  {
    // The check is inclusive: exactly 60000 ms after a success is still refused.
    if (World.currentTimeMillis()- lastPaySucessTime <=60000) {
      UI.postMsg("每分钟只能充值一次");
    }
    else
      GfanPayAction.doGfanPayAction();
  }

  public static void startGfanLogout()
  {
    GfanUCenter.logout(GameActivity.instance);
  }
}
