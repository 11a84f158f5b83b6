/*
 * Base touch listener that routes each MotionEvent by its action to empty pressed, released and
 * moved hooks that subclasses override; any other action, such as cancel, is ignored.
 */
package ui;

import android.view.MotionEvent;

public class ActionAdapter
  implements ActionListener
{
  @Deprecated
  protected void onMoved(MotionEvent event)
  {
  }

  @Deprecated
  protected void onPressed(MotionEvent event)
  {
  }

  @Deprecated
  protected void onReleased(MotionEvent event)
  {
  }

  @Deprecated
  public void onTouch(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      onPressed(event);
      break;
    case MotionEvent.ACTION_UP:
      onReleased(event);
      break;
    case MotionEvent.ACTION_MOVE:
      onMoved(event);
      break;
    }
  }
}
