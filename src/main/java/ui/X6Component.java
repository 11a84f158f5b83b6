/*
 * Base class for a tree of screen components. Each node holds a Rect in screen coordinates, a
 * parent link and an ordered child list, and subclasses supply onDraw and onTouch. draw and logic
 * recurse from a node down through copies of its child list, so a parent paints before its
 * children and later children paint over earlier ones. onTouchEvent turns the action into one flag
 * bit, and getChildAt walks the tree from the last child backwards to find the deepest component
 * that accepts that bit and contains the point. Moving a node offsets all its children by the same
 * amount, so positions stay absolute rather than relative to the parent.
 */
package ui;

import UIEditor.newguid.UISmallGuidDialog;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.World;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import ui.battle.cocos2d.CCAction;
import ui.battle.cocos2d.CCActionManager;
import ui.common.UI_CloseButton;
import ui.common.UI_HelpButton;

/**
 * Subclasses must implement onDraw and onTouch; onLogic and afterDraw are optional hooks that draw
 * and logic call around the children.
 */
public abstract class X6Component {
	/**
	 * 所有标志，都作用于事件的处理
	 */

	public static final int FLAG_ALL = -1;

	/**
	 * Zero clears every bit, so hasFlag is false for any event type and getChildAt never returns
	 * this component itself, though its children may still match.
	 */
	public static final int FLAG_DISABLE_ALL = 0;

	////开始处理单点按下的事件
	public static final int FLAG_TOUCH_DOWN = 1 << 0;

	////开始处理放开的事件
	public static final int FLAG_TOUCH_UP = 1 << 1;

	////开始处理移动的事件
	public final static int FLAG_TOUCH_MOVE = 1 << 2;

	/**
	 * 普通窗口
	 */
	public final static int WINDOW_NORMAL = 0;

	/**
	 * 模态窗口
	 */
	public final static int WINDOW_MODAL = 1;

	/**
	 * 工具条类型的窗口
	 */
	public final static int WINDOW_TOOLBAR = 2;

	/**
	 * Bit mask tested by hasFlag against the event bit chosen in onTouchEvent; the default -1 has
	 * every bit set, so a new component accepts down, up and move events.
	 */
	private int flag = FLAG_ALL;

	/**
	 * 标记类型，标记为工具条窗口，或者模态窗口，或者普通窗口
	 */
	private int windowType = WINDOW_NORMAL;

	/**
	 * Together with X6UI's focus component list, decides whether dealEvent passes a forced event
	 * on to onTouch.
	 */
	private boolean focused;

	/**
	 * Used only by runAction, which falls back to the shared manager when this is null; getAction,
	 * stopAction and stopAllActions always use the shared manager.
	 */
	private CCActionManager manager;

	/**
	 * 背景颜色
	 */
	private int background = 0xffc38650;
	/**
	 * 前景颜色
	 */
	private int foreground = 0xffffffff;

	/**
	 * 父组件。
	 */
	// volatile: BattleField's watchdog thread polls it to see the skip button and the field leave the screen
	private volatile X6Component parent = null;

	/**
	 * The order is both paint order and reverse hit-test order: draw walks it first to last and
	 * getChildAt last to first, so the last child is drawn on top and is offered touches first.
	 * addChild keeps always-on-top children after the others.
	 */
	private final ArrayList<X6Component> childs = new ArrayList<X6Component>();

	/**
	 * dealEvent iterates a copy of this list, so a listener that adds or removes listeners during
	 * its callback does not disturb that loop.
	 */
	private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>(0);

	/**
	 * Matched by findComponent with equals; a null name here never matches.
	 */
	private String name;

	/**
	 * 是否在区域内
	 */
	protected boolean isInArea = false;
	
	/**
	 * 是否总是在最顶层。
	 */
	private boolean alwaysOnTop;
	/**
	 * 组件显示区域。
	 */
	private Rect rect;
	
	
	/**
	 * 组件是否可见。
	 */
	private boolean visible = true;
	
	/**
	 * 组件是否可用。
	 */
	private boolean enable = true;
	
	
	/**
	 * 记录任意对象
	 */
	private Object userInfo;
	
	
	/**
	 * 按钮点击的监听器
	 *
	 */
	public interface OnClickListener {

		/**
		 * 按钮点击的回调函数
		 */
	    void onClick();

	}
	
	/**
	 * 监听器
	 */
	protected OnClickListener mOnClickListener;
	
	/**
	 * 是否是灰色状态 使用drawGrayImage进行绘制
	 */
	protected boolean isGray = false; 
	/**
	 * 是否是被按下的状态
	 */

	protected boolean isPressed = false;
	
	/**
	 * Starts with a full-screen rectangle, so a component that is never given bounds covers the
	 * whole screen and hit-tests everywhere.
	 */
	public X6Component() {

		this.rect = new Rect(0, 0, EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT);
		setLocation(0, 0);
	}
	
	

	/**
	 * 把所有的元素都加入到队列中
	 * @param x6ComponentList
	 */
	public void addAllChilds(ArrayList<? extends X6Component> x6ComponentList){
		// Each element goes through addChild, so it is detached from any old parent and placed
		// according to its always-on-top setting.
		for (int i = 0; i < x6ComponentList.size(); i++) {
			this.addChild(x6ComponentList.get(i));
		}
	}
	
	/**
	 * 在指定位置添加child
	 * @param index child的位置
	 * @param component child
	 */  
	public void addChild(int index, X6Component component) {
		// A component sits in only one child list; detaching first stops the old parent from still
		// drawing and hit-testing it. This overload ignores alwaysOnTop, and an index above the
		// child count throws IndexOutOfBoundsException.
		if (component.getParent() != null) {
			component.removeFromParent();
		}
		component.setParent(this);
		this.childs.add(index, component);
	}


	/**
	 * 添加child：非置顶的child插入到最后一个非置顶child之后，置顶的child加到最后
	 * @param component child
	 */
	public void addChild(X6Component component) {
		if (component.getParent() != null) {
			component.removeFromParent();
		}
		component.setParent(this);
		// Scans back from the end for the last child that is not always on top and inserts just
		// after it. Example: children [A, B, T] with only T on top take a new C at index 2, giving
		// [A, B, C, T].
		if (!component.isAlwaysOnTop()) {
			for (int i = getChildCount() - 1; i >= 0; i--) {
				if (!this.getChild(i).isAlwaysOnTop()) {
					this.childs.add(i + 1, component);
					break;
				}
			}
			// Reached when no non-top child was found, either because the list is empty or because
			// every child is on top; the component then goes to the end.
			if (!this.childs.contains(component)) {
				this.childs.add(component);
			}
		} else {
			this.childs.add(component);
		}
	}

	 /**
	 * 加一个标志
	 * @param flag 标志
	 * 功能：给child加一个标志
	 */
	public void addFlag(int flag) {
		// Example: a mask of FLAG_TOUCH_DOWN (1) plus FLAG_TOUCH_UP (2) becomes 3.
		this.flag |= flag;
	}
	
	/**
	 * @deprecated 废弃
	 * 加一个事件监听器
	 * 
	 *
	 */
	@Deprecated
	public void addListener(ActionListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * 绘制完child之后调用
	 */
	protected void afterDraw(VallaRel g) {

	}

	/**
	 * 处理鼠标事件
	 */
	final void dealEvent(MotionEvent event, boolean forceable) {
		//判断此element是否是聚焦元素
		if ( !forceable || (isFocused()  || X6UI.sharedUI().getFocusComponent().contains(this))) {  //支持允许 非聚焦状态的事件处理
			// Reached when forceable is false, or when this component is focused or listed in
			// X6UI's focus components; a forced event aimed at any other component is dropped.
			try {
				// A disabled component runs neither onTouch nor its listeners, yet onTouchEvent
				// still returns it as the hit.
				if (isEnable()) {
					this.onTouch(event);
					ArrayList<ActionListener> listeners = new ArrayList<ActionListener>(this.listeners);
					for (ActionListener al : listeners) {
						al.onTouch(event);
					}
				}
			}catch (ConcurrentModificationException e) {
				// 处理过程中组件树被修改，忽略此次事件
			}
		}
	}

	/**
	 * 释放对象：从父组件中去除当前对象并清除parent引用；
	 * 父组件是GlassPanel时释放父组件。
	 */
	public void dispose() {
		// In the GlassPanel branch this method leaves its own parent link as it is and relies on
		// the panel's dispose; otherwise it unlinks itself from both sides.
		if (this.parent != null) {
			if (this.parent instanceof GlassPanel) {
				this.parent.dispose();
			} else {
				this.parent.removeChild(this);
				this.setParent(null);
			}
		}
	}

	/**
	 * 关闭所在的窗口
	 */
	public void disposeWindow() {
		// Treats the parent as the window and disposes it, unless there is no parent or the parent
		// is X6UI's root, in which case only this component is disposed.
		X6Component temp = this.getParent();
		if (temp != null && temp != X6UI.sharedUI().root) {
			temp.dispose();
		} else {
			this.dispose();
		}
		
	}

	/**
	 * 作用：Draw everything，用来画自身及其子组件
	 * 把self 和 childs 整个绘制出来
	 */
	public  void draw(VallaRel g) {
		
		
		// An invisible component skips onDraw, afterDraw and its whole subtree.
		if (isVisible()) {
			this.onDraw(g);
			try {
				// Iterating a copy lets children be added or removed while the tree is drawing
				// without breaking this loop.
				for (X6Component c : new ArrayList<X6Component>(this.childs)) {
					if (c != null) {
						c.draw(g);
					}
				}
			}catch (ConcurrentModificationException e) {
				// 绘制过程中组件树被修改，跳过剩余的child
			}
			// Runs after every child has drawn, so a subclass can paint over its children.
			this.afterDraw(g);
		}
		
	}

	/**
	 * 把 component 的name 做对比， 如果没找到返回 null
	 * 根据名字找组件，这种方式查找的原理是深度搜索
	 */
	public X6Component findComponent(String name) {
		// Depth-first pre-order search: this node is tested first, then each child's subtree in
		// list order, and the first match wins. A null name throws NullPointerException at the
		// equals call.
		X6Component rz = this;
		if (!name.equals(this.getName())) {
			rz = null;
			X6Component[] cs = this.getAllComponents();
			for (X6Component c : cs) {
				rz = c.findComponent(name);
				if (rz != null) {
					break;
				}
			}
		}
		return rz;
	}
	/**
	 *   根据tag获取此Action
	 * @param tag
	 * @return
	 */
	public CCAction getAction(int tag) {
		assert (tag != -1) : "Invalid tag_";
		return CCActionManager.sharedManager().getAction(tag, this);
	}

	public X6Component[] getAllComponents() {
		// Returns a fresh array, so callers may change the child list while walking it.
		return this.childs.toArray(new X6Component[0]);
	}
	/**
	 * 背景颜色
	 * @return
	 */
	public int getBackground() {

		return background;
	}
	/**
	 * 获取邻域的底部
	 * @return
	 */
	public int getBottom() {
		return rect.bottom;
	}

	/**
	 * 获取child
	 */
	public X6Component getChild(int index) {
		// An out-of-range index gives null rather than throwing.
		return index >= 0 && index < this.childs.size() ? this.childs.get(index) : null;
	}

	/**
	 * 获取指定位置x,y处的组件 ，并且支持深度查找 。 - flag对触屏事件起作用，判断是否处理触屏事件。
	 */
	public X6Component getChildAt(int x, int y, int flag) {

		// Children are tried last to first, matching draw order, so the topmost painted child
		// wins, and a child's own subtree is searched before the child itself. Visibility and
		// enable state are not consulted. Example: two overlapping buttons at indexes 0 and 1 both
		// containing (50,50) yield button 1 for a down event, provided it has FLAG_TOUCH_DOWN.
		X6Component rz = this;
		X6Component[] cs = this.getAllComponents();
		X6Component temp = null;
		for (int i = cs.length - 1; i >= 0; i--) {
			temp = cs[i].getChildAt(x, y, flag);
			if (temp != null) {
				rz = temp;
				return rz;
			}
		}
		rz = null;
		// Only checked once no child matched. With flag 0, from an action other than down, up or
		// move, hasFlag fails everywhere and the whole search returns null.
		if (this.hasFlag(flag) && this.isContains(x, y)) {
			rz = this;
		}

		return rz;
	}

	public int getChildCount() {
		return this.childs.size();
	}

	public int getChildIndex() {
		// Throws NullPointerException on a component that has no parent.
		return this.getParent().childs.indexOf(this);
	}
	/**
	 * 通过X,Y 获取包含该点的child
	 */
	public X6Component getChildIndexAt(int x, int y) {
		// Unlike getChildAt, looks only at direct children, first to last, and ignores flags, so
		// among overlapping children the one drawn lowest is returned.
		X6Component dui = null;
		X6Component[] cs = this.getAllComponents();
		for (int i = 0; i < cs.length; i++) {
			dui = cs[i];
			if (dui.isContains(x, y)) {
				return dui;
			}
		}
		return null;
	}
	
	
	public int getFlag() {
		return flag;
	}
	
	public int getForeground() {
		return foreground;
	}

	/**
	 * 获取组件的高
	 */
	public int getHeight() {
		return rect.height();

	}

	/**
	 * 获取最后一个child （ 没有child时返回 null）
	 */
	public X6Component getLastChild() {
		return this.childs.size() > 0 ? this.childs
				.get(this.childs.size() - 1) : null;
	}

	public int getLeft() {
		return rect.left;
	}

	public ArrayList<ActionListener> getListeners() {
		return listeners;
	}
	/**
	 * 获取矩形的中心点的X轴坐标
	 * @return
	 */
	public int getMiddleX() {
		// Integer division: left 10 and width 25 give 22.
		return rect.left + rect.width() / 2;
	}

	/**
	 * 获取组件的名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取按钮的监听器
	 * @return
	 */
	public OnClickListener getOnClickListener() {
		return mOnClickListener;
	}
	/**
	 * 获取父节点
	 * @return
	 */
	public X6Component getParent() {
		return parent;
	}

	/**
	 * 获取组件的矩形区域
	 * @return
	 */
	public Rect getRect() {
		return rect;
	}

	/**
	 * 获取矩形右边的X轴坐标
	 * @return
	 */
	public int getRight() {
		return rect.right;
	}
	
	/**
	 * 获取组件的顶点坐标
	 * @return
	 */
	public int getTop(){
		return rect.top;
	}
	/**
	 * 获取ui的信息
	 * @return
	 */
	public Object getUserInfo() {
		return userInfo;
	}
	
	/**
	 * 获取组件的宽
	 * @return
	 */
	public int getWidth() {
		return rect.width();

	}
	/**
	 * 获取组件的类型
	 * @return
	 */
	public int getWindowType() {
		return windowType;
	}
	
	/**
	 * 获取组件的开始x的坐标
	 * @return
	 */
	public int getX() {
		return rect.left;

	}
	
	/**
	 * 获取组件开始y的坐标
	 * @return
	 */
	public int getY() {
		return rect.top;
	}
	/**
	 * True when any requested bit is set, not all of them: hasFlag(FLAG_TOUCH_DOWN |
	 * FLAG_TOUCH_UP) holds when only the down bit is present.
	 */
	public boolean hasFlag(int flag) {
		return (this.flag & flag) != 0;
	}
	
	/**
	 * 判断是否总是在最顶层。
	 * @return 是否总是在最顶层。
	 */
	public boolean isAlwaysOnTop() {
		return alwaysOnTop;
	}

	/**
	 * Rect.contains counts the left and top edges but not the right and bottom ones, and is false
	 * for an empty rect.
	 */
	protected boolean isContains(int x, int y) {
		return this.getRect().contains(x, y);
	}
	
	/**
	 * 判断当前组件是否可用。
	 * @return  当前组件是否可用。
	 */
	public boolean isEnable() {
		return enable;
	}
	
	/**
	 * 判断是否有焦点。
	 * @return 是否有焦点。
	 */
	public boolean isFocused() {
		return focused;
	}
	/**
	 * 是否是灰色的
	 * @return
	 */
	public boolean isGray() {
		return isGray;
	}


	/**
	 * 判断是否在组件的区域内
	 * @return
	 */
	public boolean isInArea() {
		return isInArea;
	}

	/**
	 * 通过点击事件是否在button的领域内
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isInArea(float x, float y) {
		// Here the left and right edges count as inside but the top and bottom ones do not. This
		// method only ever sets the flag to true, so an earlier hit stays recorded until
		// setInArea(false), as onActionUp does after a click.
		if (getLeft() <= x && getRight() >= x && getTop() < y
				&& getBottom() > y) {
			isInArea = true;
		}
		return isInArea;
	}
    
	/**
	 * 是否被按下
	 * @return
	 */
	public boolean isPressed() {
		return isPressed;
	}

	/**
	 * 判断当前组件是否可见。
	 * @return visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 执行自身及子组件的逻辑处理。
	 */
	public void logic() {
		// A disabled component skips onLogic for itself and its whole subtree; visibility is not
		// checked, so hidden components keep updating.
		if (this.isEnable()) {
			this.onLogic();
			for (X6Component c : new ArrayList<X6Component>(this.childs)) {
				if (c != null)
					c.logic();
			}	
		}
		
	}

	/**
	 * 移动组件。
	 */
	public void moveLocation(int dx, int dy) {
		moveLocation(dx, dy, true);
	}
	
	public void moveLocation(int dx, int dy, boolean isMoveChild) {
		// Children move by the same offset because every rect is in screen coordinates. Example:
		// moving a panel at (100,50) by (10,-5) takes its child at (120,60) to (130,55).
		rect.offset(dx, dy);
		if (isMoveChild) {
			for (X6Component c : new ArrayList<X6Component>(this.childs)) {
				c.moveLocation(dx, dy, true);
			}	
		}
		
	}
	
	public void moveLocationToScreenCenter() {
		// Example: a component 200 wide on an 800-wide screen lands at x 300.
		this.setLocation((EngineConstant.SCREEN_WIDTH - this.getWidth()) / 2,
				(EngineConstant.SCREEN_HEIGHT - this.getHeight()) / 2);
	}

	public void moveLocationToScreenCenter(int py) {
		this.setLocation((EngineConstant.SCREEN_WIDTH - this.getWidth()) / 2, py);
	}

	public void moveToCenter() {
		if (this.parent != null) {
			// Centers inside the parent's rect, both in screen coordinates; without a parent it
			// falls back to the screen.
			this.setLocation(this.parent.getX()
					+ (this.parent.getWidth() - this.getWidth()) / 2,
					this.parent.getY()
							+ (this.parent.getHeight() - this.getHeight()) / 2);
		} else {
			moveLocationToScreenCenter();
		}

	}

	/**
	 * With a parent, py is added to the parent's top; without one, py is used as an absolute
	 * screen y.
	 */
	public void moveToCenter(int py) {
		if (this.parent != null) {
			this.setLocation(this.parent.getX()
					+ (this.parent.getWidth() - this.getWidth()) / 2, this.parent
					.getY() + py);
		} else {
			moveLocationToScreenCenter(py);
		}
	}
	
	public int numberOfRunningActions() {
        return CCActionManager.sharedManager().numberOfRunningActions(this);
    }
	
	/**
	 * 按钮的抬起事件
	 * @param event 触屏事件
	 * @return 是否触发了点击
	 */
	public boolean onActionUp(MotionEvent event) {
        // 调用onClickListener，并且设置isInArea状态为false
		boolean v = false;
		// A click needs isPressed to be set already and the release point to lie inside the rect;
		// the pressed state is cleared either way.
		if (isPressed) {
			setPressed(false);
			// With no listener nothing fires and false is returned, even when the release lies
			// inside.
			if (mOnClickListener != null && isInArea(event.getX(), event.getY())) {
				mOnClickListener.onClick();
				// Cleared here because isInArea(float, float) never resets the flag itself.
				setInArea(false);
				// X6Button's onClicked hook runs after the listener.
				if (this instanceof X6Button) {
					((X6Button)this).onClicked(event);
				}
				
		    	v =  true;
			}
		}
		return  v;
    }
	
	/**
	 * 绘制组件。
	 * @param g 绘图句柄。
	 */
	abstract public void onDraw(VallaRel g);
	
	/**
	 * 做逻辑处理。
	 */
	public void onLogic() {
	}
	
	/**
	 * 做触屏处理。
	 * @param event 触屏事件。
	 */
	abstract public void onTouch(MotionEvent event);

	/**
	 * Entry point for a touch on this subtree: only the deepest matching component's dealEvent
	 * runs, and that component, or null, is returned.
	 */
	public  X6Component onTouchEvent(MotionEvent event,boolean forceable) {
		// The cast truncates, so 12.9 becomes 12.
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Stays 0 for any other action, which makes getChildAt return null.
		int flag = 0;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			flag = FLAG_TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
			flag = FLAG_TOUCH_UP;
			break;
		case MotionEvent.ACTION_MOVE:
			flag = X6Component.FLAG_TOUCH_MOVE;
			break;
		}

		X6Component c = this.getChildAt(x, y, flag);
		if (c != null) {
			c.dealEvent(event,forceable);
		}

		return c;
	
	}
	
	/**
	 * 把所有的孩子删除
	 */
	public void removeAllChildren() {
		if (childs == null || childs.size() == 0) {
			return;
		}
		// Parent links are cleared before the list is emptied so that the removed children no
		// longer point back here.
		for (X6Component item : childs) {
			item.setParent(null);
		}
		childs.clear();
	}
	
	public void removeAllListener() {
		listeners.clear();
	}

	/**
	 * 获取并且去除子节点
	 * @param index
	 */
	public X6Component removeChild(int index) {
		// An invalid index throws IndexOutOfBoundsException.
		X6Component child = this.childs.remove(index);
		child.setParent(null);
		return child;
	}

	/**
	 * 根据指针移除孩子
	 */
	public void removeChild(X6Component c) {
		// The parent link of c is cleared even if c was not in this list.
		this.childs.remove(c);
		c.setParent(null);
	}

	/**
	 * 移除指定标志 remove the appointed flag
	 *
	 */
	public void removeFlag(int flag) {
		// Example: a mask of 7 without FLAG_TOUCH_MOVE (4) leaves 3.
		this.flag &= ~flag;
	}

	/**
	 * 自己清理自己 - 从父组件中去除当前对象。
	 */
	public void removeFromParent() {
		if (this.getParent() != null) {
			this.getParent().removeChild(this);
		}
	}

	/**
	 * 移除指定的事件监听器
	 *
	 */
	public void removeListener(ActionListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * 还原translateMe所做的坐标系平移
	 *
	 */
	public void restoreTranslate(VallaRel g) {
		
		// Reverses the offset stored by the last translateMe on this component, so the two calls
		// must be paired around drawing.
		g.translate( - oldX,  - oldY);
	} 
	
	public CCAction runAction(CCAction action) {
        assert (action != null) :"Argument must be non-null";
        if(manager!=null){
        	manager.addAction(action, this);
        }else{
        	 CCActionManager.sharedManager().addAction(action, this);
        }
       
        return action;
    }
	
	/**
	 * Replaces the whole mask on every descendant it reaches, while this component's own flag
	 * stays unchanged.
	 */
	public void setAllChildFlag(int flag) {
		X6Component[] cs = this.getAllComponents();
		if (cs.length > 0) {
			for (int i = 0; i < cs.length; i++) {
				X6Component c = cs[i];
				c.setFlag(flag);
				// 关闭按钮和帮助按钮不再向下传递标志
				if (c instanceof UI_CloseButton || c instanceof UI_HelpButton) {
					continue;
				}
				c.setAllChildFlag(flag);
			}
		}
	}
	
	
	/**
	 * 设置是否总是在最顶层。
	 * @param alwaysOnTop 是否总是在最顶层。
	 */
	public void setAlwaysOnTop(boolean alwaysOnTop) {
		// Removing and re-adding through addChild moves the component to the slot its new setting
		// calls for, after siblings of the same kind.
		this.alwaysOnTop = alwaysOnTop;
		X6Component parent = this.getParent();
		if(parent != null) {
			this.removeFromParent();
			parent.addChild(this);
		}
	}
	
	/**
	 * 设置背景颜色
	 * @param background
	 */
	public void setBackground(int background) {
		this.background = background;
	}
	/**
	 * 设置此组件的边界
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void setBounds(int x, int y, int w, int h) {
		// Location comes before size because setWidth and setHeight measure from the current left
		// and top.
		this.setLocation(x, y);
		this.setSize(w, h);
	}

	public void setCCActionManager(CCActionManager manager) {
        this.manager=manager;
    }
	
	/**
	 * 设置可用性。
	 * @param enable 要设置的可用性。
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * 
	 * 设置此组件的焦点
	 */
	public void setFocused(boolean focused) {
		this.focused = focused;
	}
	
	/**
	 * 前景颜色
	 * @param foreground
	 */
	public void setForeground(int foreground) {
		this.foreground = foreground;
	}
	
	
	public void setFullScreenBounds() {
		this.setBounds(0, 0, EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT);
	}
	/**
	 * 绘制增加一个判断是否置灰的逻辑
	 * @param flag 是否进行灰化显示
	 */
	public void setGray(boolean flag) {
		isGray = flag;
	}
	/**
	 * 设置组件的高
	 * @param height
	 */
	public void setHeight(int height) {
		// Only bottom moves; children are not resized.
		rect.bottom = rect.top + height;
	}
	
	/**
	 * 设置是否在 组件的范围内
	 * @param isInArea
	 */
	public void setInArea(boolean isInArea) {
		this.isInArea = isInArea;
	}
	
	/**
	 * 设置坐标位置。
	 * 
	 * @param x 要设置的x坐标。
	 * @param y 要设置的y坐标。
	 */
	public void setLocation(int x, int y) {
		setLocation(x,y,true);
	}
	
	public void setLocation(int x, int y, boolean isSetChildLocation) {
		// Turned into an offset so that children follow by the same amount.
		this.moveLocation(x - this.getX(), y - this.getY(),isSetChildLocation);
	}
	
	/**
	 * 相对于参考矩形设置位置
	 * @param ref 参考矩形
	 * @param a
	 * @param x
	 * @param y
	 */
	public void setLocation(Rect ref, int a, int x, int y) {
		// Tools.getPagePoint gives the top-left from the reference rect and this component's size.
		Point pt = Tools.getPagePoint(ref, this.getWidth(), this.getHeight(), a, x, y);
		this.setLocation(pt.x, pt.y);
	}
	
	public void setLocation(X6Component ref, int a, int x, int y) {
		Point pt = Tools.getPagePoint(ref.getRect(), this.getWidth(), this
				.getHeight(), a, x, y);
		this.setLocation(pt.x, pt.y);
	}
	
	/**
	 * 设置组件的名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 设置按钮的监听器
	 * @param mOnClickListener
	 */
	public void setOnClickListener(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}
	/**
	 * 设置组件的父节点
	 * @param parent
	 */
	public void setParent(X6Component parent) {
		this.parent = parent;
		
	}
	
	/**
	 *  设置是否是被按下的状态
	 * @param isPressed
	 */
	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}
	
	public void setRect(Rect rect) {
		// The passed rect is kept by reference, so later changes to it by the caller move this
		// component. The following setLocation is a zero offset, so children keep their positions.
		this.rect = rect;
		setLocation(rect.left, rect.top);
	}
	/**
	 * 作用：设置宽和高
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		this.setWidth(width);
		this.setHeight(height);
	}
	
	/**
	 * 设置用户的信息
	 * @param userInfo
	 */
	public void setUserInfo(Object userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * 控制组件是否可视。
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * 设置组件的宽
	 * @param width
	 */
	public void setWidth(int width) {
		rect.right = rect.left + width;
	}

	/**
	 * 设置当前组件的类型。可以设置为普通窗口，模态窗口，工具条
	 * @param windowType 可以设置为普通窗口，模态窗口，工具条
	 */
	public void setWindowType(int windowType) {
		this.windowType = windowType;
	}
	public void stopAction(int tag) {
        assert (tag != -1) : "Invalid tag_";
        CCActionManager.sharedManager().removeAction(tag, this);
    }

	
	public void stopAction(CCAction action) {
        CCActionManager.sharedManager().removeAction(action);
    }
	
    public void stopAllActions() {
        CCActionManager.sharedManager().removeAllActions(this);
    }
    
	public void swapChild(int index1, int index2) {
		// Both indexes must be valid; the object overload passes -1 for a component missing from
		// the list, which makes get throw.
		X6Component sc1 = this.childs.get(index1);
		X6Component sc2 = this.childs.get(index2);
		this.childs.set(index1, sc2);
		this.childs.set(index2, sc1);
	}

	public void swapChild(X6Component sc1, X6Component sc2) {
		swapChild(this.childs.indexOf(sc1), this.childs.indexOf(sc2));
	}
	
	/**
	 * The offset is saved in oldX and oldY for restoreTranslate; a second call before restoring
	 * overwrites it.
	 */
	public void translateMe(VallaRel g) {
		
		//记录组件左上角的坐标
		oldX = this.getX();
		oldY = this.getY();
		//以组件左上角为原点平移坐标系
		g.translate(oldX, oldY);
	} 
	
	/**
	 * 新手引导中的点击处理：关闭引导对话框，清除焦点并恢复引导触发
	 */
	public void addGuidClickLogic(){
		// Does nothing unless the guide is running; otherwise it closes the guide dialog's window,
		// clears every focus and resumes the scene's trigger actions.
		if(Scene.GUIDE_RUNNING){
			UISmallGuidDialog.getInstance().getmTui().disposeWindow();
	 		X6UI.sharedUI().clearFocusAll();
	 		World.myScene.resumeTriggerAction();
	 	}
	}
	
	private int oldX;
	private int oldY;

}
