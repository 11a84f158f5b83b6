/*
 * Click handler for the OK button of the hero-maximum notice; a click only calls disposeWindow on
 * the button it was built with, which closes the prompt.
 */
package ui.item;

import ui.X6Component;
import ui.common.UI_NormalButton;

final class HeroMaxNoticeOkListener
  implements X6Component.OnClickListener
{
  private UI_PlayerItemPanel panel;
  private UI_NormalButton ok;

  HeroMaxNoticeOkListener(UI_PlayerItemPanel paramUI_PlayerItemPanel, UI_NormalButton paramUI_NormalButton)
  {
    this.panel = paramUI_PlayerItemPanel;
    this.ok = paramUI_NormalButton;
  }

  @Override
  public final void onClick()
  {
    this.ok.disposeWindow();
  }
}
