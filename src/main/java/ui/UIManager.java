/*
 * Owns the root panel of the UI tree and passes drawing, per-tick logic and touch input through
 * it. Windows are added wrapped in a GlassPanel. Toolbars are added directly with window type 2,
 * and removeAllWindow keeps them. Touch handling latches onto the component that first accepts a
 * touch and sends it every later event until the finger lifts or the gesture is cancelled. The
 * manager also keeps the list of focused components and a flag for whether a child covers the
 * whole screen.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.World;

import java.util.ArrayList;
import java.util.Iterator;

public class UIManager
{
  private final ArrayList<X6Component> focusComponent = new ArrayList();
  private X6FocusArrow focusArrow;
  /**
   * Drawing wrapper built on the UI canvas; draw swaps in the canvas it is given each frame.
   */
  private final VallaRel g;
  private boolean fullScreen;
  final X6Component root = new X6Panel();
  private int tick;
  private X6Component operateComponent;
  private boolean isTouching;

  public UIManager()
  {
    this.root.setRect(new Rect(0, 0, EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT));
    this.root.setBackground(0);
    this.g = new VallaRel(World.getUICanvas());
    this.focusArrow = new X6FocusArrow();
  }

  /**
   * fullScreen is reset first, so it stays false when no child covers the screen rectangle and
   * passes the background test.
   */
  private void calcFullScreen()
  {
    X6Component[] children = this.root.getAllComponents();
    Rect rect = new Rect(0, 0, EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
    this.fullScreen = false;

    for (int i = children.length - 1; i >= 0; i--)
      if ((children[i].getRect().contains(rect)) && (children[i].getBackground() >> 24 == 255))
      {
        this.fullScreen = true;
        break;
      }
  }

  public final void addToolbar(X6Component toolbar)
  {
    // The type is set before the duplicate check, so adding a toolbar that is already present only
    // updates its type.
    toolbar.setWindowType(2);
    for (int i = 0; i < this.root.getChildCount(); ++i) {
      if (this.root.getChild(i) == toolbar)
        return;
    }
    this.root.addChild(toolbar);
  }

  public final void addWindow(X6Component window, boolean model)
  {
    if (model)
      window.setWindowType(1);
    else {
      window.setWindowType(0);
    }
    // A window that is already shown is not wrapped again; its flag and visibility are copied to
    // its parent, which is its GlassPanel when it was added here.
    if (isShowing(window))
    {
      new StringBuilder("重复添加窗口 ").append(window).toString();

      window.getParent().setFlag(window.getFlag());
      window.getParent().setVisible(window.isVisible());
    }
    else
    {
      GlassPanel panel = new GlassPanel(window);
      this.root.addChild(panel);
      // Recomputed after each new panel, since the newest child may now cover the screen.
      calcFullScreen();
    }
  }

  public final void clearFocusAll()
  {
    Iterator<X6Component> iterator = this.focusComponent.iterator();
    while (iterator.hasNext())
    {
      X6Component component = iterator.next();
      component.setFocused(false);
    }
    this.focusComponent.clear();
  }

  public final void draw(Canvas canvas)
  {
    this.g.canvas = canvas;
    this.root.draw(this.g);
    this.focusArrow.drawFocused(this.g);
  }

  public final X6Component findComponent(String name)
  {
    return this.root.findComponent(name);
  }

  public final ArrayList<X6Component> getFocusComponent()
  {
    return this.focusComponent;
  }

  public final VallaRel getGraphics()
  {
    return this.g != null ? this.g : null;
  }

  public final Rect getRootRect()
  {
    return this.root.getRect();
  }

  public final int getTick() {
    return this.tick;
  }

  public final boolean isFullScreen() {
    return this.fullScreen;
  }

  /**
   * Finds a window either through the GlassPanel that wraps it or as a direct child of root, such
   * as a toolbar.
   */
  public final boolean isShowing(X6Component window)
  {
    boolean result = false;
    int i = 0;
    while (i < this.root.getChildCount()) {
      X6Component child = this.root.getChild(i);
      if ((child instanceof GlassPanel))
      {
        if (((GlassPanel)child).getBindWindow() == window) {
          result = true;
          break;
        }
      }
      else if (child == window)
      {
        result = true;
        break;
      }
      i++;
    }
    return result;
  }

  public final boolean isTouching()
  {
    return this.isTouching;
  }

  public final void logic()
  {
    this.tick += 1;
    this.root.logic();
  }

  /**
   * Returns false only when a new touch is accepted by no component other than root.
   */
  public final boolean onTouchEvent(MotionEvent event, boolean enter)
  {
    boolean result = true;

    // A pending waitScreenTouch clears all focus on the next touch of any kind.
    if (X6UI.waitScreenTouch)
    {
      X6UI.sharedUI().clearFocusAll();
      X6UI.waitScreenTouch = false;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.isTouching = true;
    else if ((event.getAction() == MotionEvent.ACTION_UP) || 
        (event.getAction() == MotionEvent.ACTION_CANCEL))
      this.isTouching = false;
    if (this.operateComponent != null)
    {
      this.operateComponent.dealEvent(event, enter);
      // After UP or CANCEL the latch is released, so the next DOWN is routed through the tree
      // again.
      if (!this.isTouching)
        this.operateComponent = null;
    }
    else
    {
      X6Component component = this.root.onTouchEvent(event, enter);
      if ((component != null) && (component != this.root))
        this.operateComponent = component;
      else
        result = false;
    }
    return result;
  }

  public final void removeAllWindow()
  {
    // Disposes every component listed by root except those of window type 2, set by addToolbar,
    // then recomputes fullScreen.
    X6Component[] components = this.root.getAllComponents();
    int count = components.length;

    for (int i = 0; i < count; ++i)
    {
      X6Component component = components[i];
      if (component.getWindowType() != 2) {
        component.dispose();
      }
    }

    calcFullScreen();
  }

  /**
   * With no names it returns null and leaves focus as it is. Otherwise it clears all focus,
   * focuses each name it finds and skips missing ones. It returns the shared focus list itself,
   * not a copy.
   */
  public final ArrayList<X6Component> setFocusComponent(String... names)
  {
    ArrayList result;
    if (names.length <= 0)
    {
      result = null;
    }
    else
    {
      clearFocusAll();
      ArrayList tmp = new ArrayList();
      for (int i = 0; i < names.length; ++i)
      {
        X6Component c = this.root.findComponent(names[i]);
        if (c != null)
        {
          c.setFocused(true);
          tmp.add(c);
        }
        else
        {
          new StringBuilder("找不到焦点控件 ").append(names[i]).toString();
        }
      }
      this.focusComponent.addAll(tmp);
      result = this.focusComponent;
    }
    return result;
  }
}
