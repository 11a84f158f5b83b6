/*
 * Single-method callback interface for receiving raw touch events.
 */
package ui;

import android.view.MotionEvent;

public abstract interface ActionListener
{
  @Deprecated
  public abstract void onTouch(MotionEvent paramMotionEvent);
}
