/*
 * Shows the list of recharge options as tappable labels taken from Cash.CASH_TITLES[titlesIndex],
 * with list 0 titled as the main methods and any other list as other methods. In the main list,
 * tapping index 4 rebuilds the same window with list 1. Any other tap is logged to Google
 * Analytics, opens UI_CashPanel with the list and card index, and disposes this window. dispose
 * clears the shared instance, so the next showPanel builds a fresh panel.
 */
package ui.cash;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import sdks.googleanalytics.GoogleAnalysis;

import gameEngine.EngineConstant;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_ColorPanel;

public final class UI_SelectCashType
  extends UI_BackgroundPanel
{
  /**
   * Package-visible so tap listeners can dispose it; dispose resets it to null.
   */
  static UI_SelectCashType instance;
  private UI_ColorPanel panel;
  
  public UI_SelectCashType()
  {
    super(-1, "充值方式");
    if (EngineConstant.isSmall) {
      setSize(240, 183);
    } else {
      setSize(520, 280);
    }
    this.panel = new UI_ColorPanel(-13756918, -8887237);
    if (EngineConstant.isSmall) {
      this.panel.setSize(getWidth() - 36, getHeight() - 40 + 10);
    } else {
      this.panel.setSize(getWidth() - 60, getHeight() - 60);
    }
    this.panel.setLocation(this, 0, 0, 3);
    addChild(0, this.panel);
    this.panel.setFlag(0);
  }
  
  public static void showPanel(final int titlesIndex)
  {
    if (instance == null) {
      instance = new UI_SelectCashType();
    }
    UI_SelectCashType selectPanel = instance;
    String str;
    if (titlesIndex == 0) {
      str = "充值方式";
    } else {
      str = "其他充值";
    }
    selectPanel.setTitle(str);
    // Cleared on every call because the same instance can be refilled with a different list
    // through the index-4 path.
    selectPanel.panel.removeAllChildren();
    Bitmap bitmap = BitmapManager.getBitmap("u6_kuang16.png");
    X6CapsuleLabel[] labels = new X6CapsuleLabel[Cash.CASH_TITLES[titlesIndex].length];
    for (int i = 0; i < labels.length; i++)
    {
      labels[i] = new X6CapsuleLabel(bitmap, 8);
      if (EngineConstant.isSmall) {
        labels[i].setSize(96, bitmap.getHeight());
      } else {
        labels[i].setSize(160, bitmap.getHeight());
      }
      X6Label textLabel = new X6Label();
      final String btnStr = Cash.CASH_TITLES[titlesIndex][i];
      textLabel.setText(Cash.CASH_TITLES[titlesIndex][i]);
      textLabel.packWithText();
      textLabel.setTextType(2, -7776, 0, -16777216);
      textLabel.setLocation(labels[i], 0, 0, 3);
      textLabel.setFlag(0);
      labels[i].addChild(textLabel);
      if (EngineConstant.isSmall)
      {
        // Small layout uses one column, with row i at y = (bitmap height + 3) * i + 13.
        labels[i].setLocation(instance.panel, 0, (bitmap.getHeight() + 3) * i + 13, 17);
      }
      else
      {
        X6CapsuleLabel label;
        UI_ColorPanel colorPanel;
        int offsetX;
        // Large layout uses two columns with row i / 2: even indexes shift 100 right and odd ones
        // 100 left, while the last label stays centred. With five labels, indexes 0–1 fill row 0,
        // 2–3 fill row 1 and 4 sits alone on row 2.
        if (i == labels.length - 1)
        {
          label = labels[i];
          colorPanel = instance.panel;
          offsetX = 0;
        }
        else
        {
          label = labels[i];
          colorPanel = instance.panel;
          offsetX = i % 2 == 0 ? 100 : -100;
        }
        label.setLocation(colorPanel, offsetX, i / 2 * (bitmap.getHeight() + 25) + 30, 17);
      }
      // Copied into a final local so the anonymous listener captures this row's index.
      final int cardIndex = i;
      labels[i].addListener(new ActionAdapter()
      {
        protected final void onReleased(MotionEvent event)
        {
          GoogleAnalysis.trackEvent("M3充值", "充值", btnStr, 1L);
          // The fifth entry of the main list leads to the secondary list instead of the amount
          // entry panel.
          if((titlesIndex == 0) && (cardIndex == 4))
          {
            UI_SelectCashType.showPanel(1);
          }
          else
          {
            UI_CashPanel.showPanel(titlesIndex, cardIndex);
            // Goes through the overridden dispose, which also clears instance.
            UI_SelectCashType.instance.dispose();
          }
        }
      });
      instance.panel.addChild(labels[i]);
    }
    instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
    X6UI.sharedUI().addWindow(instance, true);
  }
  
  public final void dispose()
  {
    super.dispose();
    // Reset so the next showPanel constructs a new panel instead of reusing a disposed one.
    instance = null;
  }
}
