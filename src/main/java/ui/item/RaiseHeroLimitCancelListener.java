/*
 * Click handler for the cancel button of the raise-hero-limit prompt; a click only calls
 * disposeWindow on the stored button and uses no item.
 */
package ui.item;

import ui.X6Component;
import ui.common.UI_NormalButton;

final class RaiseHeroLimitCancelListener
  implements X6Component.OnClickListener
{
  private UI_PlayerItemPanel panel;
  private UI_NormalButton cancel;

  RaiseHeroLimitCancelListener(UI_PlayerItemPanel paramUI_PlayerItemPanel, UI_NormalButton paramUI_NormalButton)
  {
    this.panel = paramUI_PlayerItemPanel;
    this.cancel = paramUI_NormalButton;
  }

  @Override
  public final void onClick()
  {
    this.cancel.disposeWindow();
  }
}
