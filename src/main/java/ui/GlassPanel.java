/*
 * Full-screen overlay that wraps a single window as its child. It gets a translucent background
 * for modal windows (type 1) and a transparent one otherwise. Its onTouch dismisses a type 0
 * window and marks the event ACTION_OUTSIDE for a modal one.
 */
package ui;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.building.BattleTowerEnter;

public final class GlassPanel extends X6Component
{
  private X6Component window;

  public GlassPanel(X6Component window)
  {
    setBounds(0, 0, EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
    if (window.getWindowType() == 1)
      setBackground(-1728053248);
    else
      setBackground(0);
    this.window = window;
    addChild(window);
  }

  public final X6Component getBindWindow()
  {
    return this.window;
  }

  public final void onDraw(VallaRel canvas)
  {
  }

  public final void onTouch(MotionEvent event)
  {
    switch (this.window.getWindowType())
    {
    default:
      break;
    case 0:
      // A BattleTowerEnter window is disabled and hidden instead of disposed.
      if ((this.window instanceof BattleTowerEnter))
      {
        ((BattleTowerEnter)this.window).setEnableAndVisible(false);
      }
      else
      {
        this.window.dispose();
      }
      break;
    case 1:
      event.setAction(MotionEvent.ACTION_OUTSIDE);
    }
  }
}
