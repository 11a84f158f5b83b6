/*
 * Builds a confirmation window for a recharge card and sends the payment when the user confirms.
 * showPanel fills five value rows from the static fields of Cash: card type, amount, card number,
 * password and the gold to be received. The confirm button passes those same fields to PayAction,
 * resets the amount and then closes both this window and UI_CashPanel. One instance is created on
 * the first showPanel call and reused by later calls.
 */
package ui.cash;

import ValtaNo.PayAction;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_ColorPanel;
import ui.common.UI_NormalButton;

public final class UI_ConfirmCashPanel
  extends UI_BackgroundPanel
{
  /**
   * Shared panel, built lazily in showPanel; nothing shown here sets it back to null.
   */
  private static UI_ConfirmCashPanel instance;
  /**
   * Value labels, index-aligned with the titles array: 0 type, 1 amount, 2 number, 3 password, 4
   * gold.
   */
  private X6Label[] rightLabel;
  
  public UI_ConfirmCashPanel()
  {
    super(-1, "确认充值");
    if (EngineConstant.isSmall) {
      setSize(252, 200);
    } else {
      setSize(420, 300);
    }
    UI_ColorPanel colorPanel = new UI_ColorPanel(-13756918, -8887237);
    if (EngineConstant.isSmall) {
      colorPanel.setSize(204, 146);
      colorPanel.setLocation(this, 0, 16, 17);
    } else {
      colorPanel.setSize(340, 220);
      colorPanel.setLocation(this, 0, 25, 17);
    }
    addChild(colorPanel);
    Bitmap bitmap = BitmapManager.getBitmap("u6_kuang16.png");
    String[] titles = { "充值卡类型", "充值卡面额", "充值卡卡号", "充值卡密码", "将获得黄金" };
    X6CapsuleLabel[] leftLabels = new X6CapsuleLabel[titles.length];
    this.rightLabel = new X6Label[leftLabels.length];
    // Each row pairs a title capsule with a value label at the same y, computed as (bitmap height
    // + gap) * i + margin; with a 20 px bitmap on the large layout, row 2 sits at 25 * 2 + 10 =
    // 60.
    for (int i = 0; i < leftLabels.length; i++)
    {
      leftLabels[i] = new X6CapsuleLabel(bitmap, 8);
      leftLabels[i].setText(titles[i]);
      if (EngineConstant.isSmall) {
        leftLabels[i].setSize(66, bitmap.getHeight());
      } else {
        leftLabels[i].setSize(110, bitmap.getHeight());
      }
      leftLabels[i].setAnchor(3);
      leftLabels[i].setTextType(2, -7776, 0, -16777216);
      if (EngineConstant.isSmall) {
        leftLabels[i].setLocation(colorPanel, 6, (bitmap.getHeight() + 3) * i + 6, 20);
      } else {
        leftLabels[i].setLocation(colorPanel, 10, (bitmap.getHeight() + 5) * i + 10, 20);
      }
      leftLabels[i].setFlag(0);
      colorPanel.addChild(leftLabels[i]);
      this.rightLabel[i] = new X6Label();
      this.rightLabel[i].setBackground(-14740981);
      if (EngineConstant.isSmall)
      {
        // The value label copies the title label's height so each row's two labels line up.
        this.rightLabel[i].setSize(120, leftLabels[i].getHeight());
        this.rightLabel[i].setLocation(colorPanel, 69, (bitmap.getHeight() + 3) * i + 6, 20);
      }
      else
      {
        this.rightLabel[i].setSize(200, leftLabels[i].getHeight());
        this.rightLabel[i].setLocation(colorPanel, 115, (bitmap.getHeight() + 5) * i + 10, 20);
      }
      colorPanel.addChild(this.rightLabel[i]);
    }
    UI_NormalButton confirmButton = new UI_NormalButton("确认");
    confirmButton.setBitmaps("u6_anniu24.png", "u6_anniu25.png", "u6_anniu24.png");
    confirmButton.pack();
    if (EngineConstant.isSmall) {
      confirmButton.setLocation(this, 0, 13, 33);
    } else {
      confirmButton.setLocation(this, 0, 20, 33);
    }
    confirmButton.addListener(new ActionAdapter()
    {
      protected final void onReleased(MotionEvent event)
      {
        // The tip flag is raised only for the duration of the pay call.
        UserProfileManager.actionSuccessTipFlag = true;
        // The second argument is 0 for card types above 2 and 1 otherwise. Integer.parseInt throws
        // if cash_money is not a plain integer.
        PayAction.doPayAction(Cash.curCashCardType, Cash.curCashCardType > 2 ? 0 : 1, Cash.cash_number, Cash.cash_password, Integer.parseInt(Cash.cash_money));
        // Cleared so a later entry does not start from the old amount.
        Cash.cash_money = "0";
        UserProfileManager.actionSuccessTipFlag = false;
        UI_ConfirmCashPanel.closePanel();
      }
    });
    addChild(confirmButton);
  }
  
  public static void closePanel()
  {
    if (instance != null) {
      instance.dispose();
    }
    // Runs even when no confirm panel exists, so the cash entry panel is always closed too.
    UI_CashPanel.colsePanel();
  }
  
  public static void showPanel(String cardType)
  {
    if (instance == null) {
      instance = new UI_ConfirmCashPanel();
    }
    UI_ConfirmCashPanel panel = instance;
    // Values follow the title order, and gold is the amount times 10; for example, cash_money "50"
    // shows "50元" and "500黄金".
    String[] values = new String[] { cardType, Cash.cash_money + "元", Cash.cash_number, Cash.cash_password, Integer.valueOf(Cash.cash_money).intValue() * 10 + "黄金" };
    for (int i = 0; i < panel.rightLabel.length; i++) {
      panel.rightLabel[i].setText(values[i]);
    }
    instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
    X6UI.sharedUI().addWindow(instance, true);
  }
}
