/*
 * Lays out children inside a clipped viewport, either as equal cells in a grid or as variably
 * sized items in a line, and scrolls them along one axis by moving the children rather than the
 * packet. Touch moves on any leaf under a child set speed and call moveLogic. moveLogic shifts
 * every child, pulls content back past the edges once touch ends, slows the speed and reports a
 * percentage to an optional slider. Dragging the slider calls onChanged, which re-places every
 * child from a scroll offset. Each onLogic call continues the motion while isInertia is set, and
 * the go-back and go-forward components nudge the content by goStepSize.
 */
package ui;

import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

/**
 * 封包 注意:
 * 1.添加的子对象具有相同的尺寸
 * 2在一行或一列中附带移动功能（默认为x轴,垂直需要设置 y轴）
 */
public class X6Packet extends X6Component implements ValueChangedListener {
	/** 移动方向X轴 */
	public final static int DIRECT_HORIZENE = 0x00;
	/** 移动方向Y轴 */
	public final static int DIRECT_VERTILE = 0x01;
	/**
	 * Scroll axis. The horizontal branches test for DIRECT_HORIZENE, so any other value takes the
	 * vertical branches in getLength, addChild, sliderChange and onChanged, while moveLogic moves
	 * children by zero.
	 */
	private int direct = DIRECT_HORIZENE;
	/** 用户操作时上一次触屏位置 */
	private float mouseX, mouseY;
	/** 组件移动速度,滑动惯性 */
	private float speed = 0;
	/** 拖动系数,超出边界时减半 */
	private float acute = 1f;
	/** 组件弹性移动速度衰减 */
	private final float attenuation = 0.95f;
	/**
	 * After decay, speeds below this many pixels per step are cut to zero, so inertia ends instead
	 * of creeping on. With attenuation 0.95, a speed of 20 falls below 5 after 28 steps.
	 */
	private final float minStep = 5;
	private final int cellW, cellH;// 每个单元格的像素长度,高度
	private final int gapW, gapH;// 每个单元格的像素上下左右 间隙
	/**
	 * Set once in the constructor. The count across the scroll axis is a divisor in getLength,
	 * addChild, sliderChange and onChanged, so it must not be zero.
	 */
	private int visibleRow, visibleColumn;// 可视行,列 数目
	/**
	 * True until setRegularSize is called. While true, each child is forced to cellW by cellH and
	 * placed by its grid index; afterwards, children keep their own sizes and are stacked along
	 * the axis.
	 */
	private boolean isRegularSize = true;// 是否规则对象
	private boolean isNonRegularWithColums = false;// 是否能根据列数,扩展行高度
	private boolean isShowInEnd = false;// 扩展子对象时显示新添加对象
	/**
	 * Set on ACTION_UP, by setInertia and by the go buttons. onLogic calls moveLogic only while
	 * this is true, and moveLogic clears it when a step moves nothing or when the end rebound
	 * completes.
	 */
	private boolean isInertia = false;// 用户动作手势一旦放开启用惯性
	private X6Slider slider;// 滚动条
	private int goStepSize;
	private X6Component comGoBack;
	private X6Component comGoForward;
	/**
	 * One listener shared by every added child and every leaf below it, so a drag that starts on
	 * any content still reaches this packet's onTouch.
	 */
	private final ActionListener actionListener = new ActionListener() {
		public void onTouch(MotionEvent event) {
			X6Packet.this.onTouch(event);
		}
	};

	/**
	 * 构造封包
	 * 
	 * @param direct
	 *            移动方向,0X轴,1Y轴
	 * @param row
	 *            可视横行，列 数目
	 * @param colum
	 * @param cellW
	 *            每个单元格的像素长度,高度
	 * @param cellH
	 * @param gapW
	 *            每个单元格的像素间隙
	 */
	public X6Packet(int direct, int row, int colum, int cellW, int cellH, int gapW, int gapH) {
		super();
		this.direct = direct;
		visibleRow = row;
		visibleColumn = colum;
		this.cellW = cellW;
		this.cellH = cellH;
		this.gapW = gapW;
		this.gapH = gapH;
		// Size covers the cells plus the gaps between them, with no trailing gap: 3 columns of
		// 40-pixel cells with gap 5 give (40+5)*3-5 = 130 pixels of width.
		setSize((cellW + gapW) * colum - gapW, row * (cellH + gapH) - gapH);
	}

	/** 递归添加动作监听集 */
	private void addChildListener(X6Component com) {
		// Only leaves receive the listener here and containers are descended into; addChild
		// registers the top child itself.
		X6Component[] childs = com.getAllComponents();
		for (X6Component element : childs) {
			if (element.getChildCount() == 0) {
				element.addListener(actionListener);
			} else {
				addChildListener(element);
			}
		}
	}

	/**
	 * Returns the scrollable distance, meaning the content extent along the axis minus what the
	 * viewport shows. In regular mode the column count is the ceiling of children over visible
	 * rows: 10 children, 2 rows, 3 visible columns, cell 40 and gap 5 give 45*(5-3)-5 = 85. Zero
	 * or a negative result means the content fits, and callers treat that as nothing to scroll.
	 */
	private int getLength() {
		int result = 0;
		if (isRegularSize) {
			if (direct == DIRECT_HORIZENE) {
				result = ((cellW + gapW) * (getChildCount() / visibleRow + (getChildCount() % visibleRow == 0 ? 0 : 1) - visibleColumn)) - gapW;
			} else {
				result = ((cellH + gapH) * (getChildCount() / visibleColumn + (getChildCount() % visibleColumn == 0 ? 0 : 1) - visibleRow)) - gapH;
			}
		} else {
			if (direct == DIRECT_HORIZENE) {
				// Sums each child's size plus one gap, so the total carries a trailing gap before
				// the viewport size is subtracted.
				int temp = 0;
				for (int i = 0; i < getChildCount(); i++) {
					temp += getChild(i).getWidth() + gapW;
				}
				result = temp - getWidth();
			} else {
				int min = 0;
				for (int i = 0; i < getChildCount(); i++) {
					min += getChild(i).getHeight() + gapH;
				}
				result = min - getHeight();
			}
		}
		return result;
	}

	/**
	 * Applies one scroll step of speed pixels to every child. minOffset is how far the first child
	 * sits past the viewport's start edge. maxOffset is how far the last child's end falls short
	 * of the viewport's end edge. A positive value on either means the content has been dragged
	 * past a bound.
	 */
	private void moveLogic() {
		// getChild(0) and getLastChild below need at least one child.
		if (getChildCount() <= 0) {
			speed = 0;
			return;
		}
		// Truncation toward zero means a speed between -1 and 1 moves nothing, and the final else
		// then ends inertia.
		int temp = (int) speed;
		int minOffset = 0, maxOffset = 0;
		if (direct == DIRECT_HORIZENE) {
			// 原点X减去 内面板X, 组件宽度-内面板宽
			minOffset = getChild(0).getX() - getX();
			Rect innerRect = getRect();
			Rect endRect = getLastChild().getRect();
			maxOffset = innerRect.right - endRect.right;
		} else if (direct == DIRECT_VERTILE) {
			minOffset = getChild(0).getY() - getY();
			Rect innerRect = getRect();
			Rect endRect = getLastChild().getRect();
			maxOffset = innerRect.bottom - endRect.bottom;
		}
		// Past either bound, onTouch multiplies drag input by this, which halves it and gives
		// rubber-band resistance.
		if (minOffset > 0 || maxOffset > 0) {
			acute = 0.5f;
		} else {
			acute = 1f;
		}
		// 触屏结束,惯性滑动
		if (!X6UI.sharedUI().isTouching()) {
			if (minOffset > 0) {
				// Start-edge overshoot closes by half the remaining distance per call, with a
				// minimum of 1 pixel. An overshoot of 40 moves back 20, 10, 5, 2, 1, 1 and then 1,
				// and the last step snaps exactly to the edge and zeroes speed.
				int tempMin = minOffset / 2;
				if (tempMin == 0) {
					tempMin = 1;
				}
				if (minOffset > tempMin) {
					temp = -tempMin;
				} else {
					// 回滚结束 停止惯性
					speed = 0;
					temp = -minOffset;
				}
			} else if (minOffset < 0 && maxOffset > 0) {
				// The end-edge shortfall is pulled forward only while the first child is before
				// the start edge, and the pull is capped by that distance. Content shorter than
				// the viewport therefore settles at the start edge. The step halves the same way,
				// and the last step clears inertia.
				int tempMax = maxOffset;
				if (minOffset < 0) {
					tempMax = Math.min(tempMax, -minOffset);
				}
				int halfMax = tempMax / 2;
				if (halfMax == 0) {
					halfMax = 1;
				}
				if (tempMax > halfMax) {
					temp = halfMax;
				} else {
					isInertia = false;
					speed = 0;
					temp = tempMax;
				}
			}
		}
		// All children move by the same amount, so their layout relative to each other never
		// changes.
		if (temp != 0) {
			int dx = 0, dy = 0;
			if (direct == DIRECT_HORIZENE) {
				dx = temp;
				dy = 0;
			} else if (direct == DIRECT_VERTILE) {
				dx = 0;
				dy = temp;
			}
			for (int i = 0; i < getChildCount(); i++) {
				getChild(i).moveLocation(dx, dy);
			}
			// 速度衰减
			speed = speed * attenuation;
			if (Math.abs(speed) < minStep) {
				speed = 0;
			}
			if (slider != null) {
				// The slider receives the percent scrolled plus one: with length 85 and the first
				// child 40 pixels before the start, 4000/85+1 = 48. A length of 0 or less sends 0.
				int max = getLength();
				int value = 0;
				if (getChildCount() > 0) {
					if (direct == DIRECT_HORIZENE) {
						value = getChild(0).getX() - getX();
					} else {
						value = getChild(0).getY() - getY();
					}
				}
				if (max > 0) {
					max = -value * 100 / max + 1;
				} else {
					max = 0;
				}
				slider.setValue(max, true, false);
			}
		} else {
			// Nothing left to move, so onLogic stops calling moveLogic.
			speed = 0;
			isInertia = false;
		}
	}

	// 改变滚动条移动属性
	private void sliderChange() {
		// Enables slider dragging only when the full columns (horizontal) or full rows (vertical)
		// outnumber the visible ones. Integer division ignores a partly filled last one, so 7
		// children in 2 rows with 3 visible columns gives 3, and the slider stays disabled.
		if (slider != null) {
			if (direct == DIRECT_HORIZENE) {
				if (getChildCount() / visibleRow > visibleColumn) {
					slider.setEnableMove(true);
				} else {
					slider.setEnableMove(false);
				}
			} else {
				if (getChildCount() / visibleColumn > visibleRow) {
					slider.setEnableMove(true);
				} else {
					slider.setEnableMove(false);
				}
			}
		}
	}

	/**
	 * Places the new child before registering it. Regular mode uses the grid slot; non-regular
	 * mode places it after the preceding children.
	 */
	public void addChild(X6Component com) {
		int count = getChildCount();
		int childX = 0;
		int childY = 0;
		if (isRegularSize) {
			int row = 0, column = 0;
			if (direct == DIRECT_HORIZENE) {
				// Horizontal fills each column top to bottom before starting the next, so with 2
				// visible rows child 5 goes to column 2, row 1. Vertical fills rows left to right.
				column = count / visibleRow;
				row = count % visibleRow;
			} else {
				row = count / visibleColumn;
				column = count % visibleColumn;
			}
			childX = column * (cellW + gapW);
			childY = row * (cellH + gapH);
			com.setSize(cellW, cellH);
			// Adds the first child's current scroll offset, so a new child still lands in its grid
			// slot after the content has moved.
			if (count > 0) {
				childX += getChild(0).getLeft() - getLeft();
				childY += getChild(0).getTop() - getTop();
			}
		} else {
			if (direct == DIRECT_HORIZENE) {
				// 水平方向增加子对象计算偏移
				for (int i = 0; i < count; i++) {
					// Each existing child adds its width plus one gap.
					childX += getAllComponents()[i].getWidth() + gapW;
				}
			} else {
				// 垂直方向增加子对象计算偏移
				if (count > 0) {
					// One gap below the last child's bottom, measured from the packet's top.
					childY += getAllComponents()[count - 1].getBottom() - getTop() + gapH;
				}
				// 根据列数 扩展行高
				if (isNonRegularWithColums) {
					int column = count % visibleColumn;
					int row = count / visibleColumn;
					int tempW = 0;
					for (int i = 0; i < count % visibleColumn; i++) {
						tempW += getAllComponents()[i].getWidth() + gapW;
					}
					childX = column * tempW;
					// In column mode, the row comes from count over visibleColumn and the height
					// is forced to cellH.
					childY = row * (cellH + gapH);
					com.setSize(com.getWidth(), cellH);
				}
			}
		}
		com.setLocation(this, childX, childY, 20);
		// The child itself and then every leaf beneath it get the listener, so touches anywhere on
		// it scroll the packet.
		com.addListener(actionListener);
		addChildListener(com);
		super.addChild(com);
		// Re-read so that the count includes the new child.
		count = getChildCount();
		// A new child beyond the visible edge shifts every child back by one cell plus gap,
		// revealing one more column or row, and the slider is set to the packet's width or height.
		if (isShowInEnd) {
			// 水平滚动
			if (direct == DIRECT_HORIZENE) {
				// 超过面板可见范围
				if (count > 0 && com.getRight() > getRight()) {
					// 其他组件左移
					for (int i = 0; i < count; i++) {
						getAllComponents()[i].setLocation(getAllComponents()[i].getX() - cellW - gapW, getAllComponents()[i].getY());
					}
					if (slider != null) {
						slider.setValue(getWidth());
					}
				}
			} else if (direct == DIRECT_VERTILE) {
				// 超过面板可见范围
				if (count > 0 && com.getBottom() > getBottom()) {
					// 其他组件上移
					for (int i = 0; i < count; i++) {
						getAllComponents()[i].setLocation(getAllComponents()[i].getX(), getAllComponents()[i].getY() - cellH - gapH);
					}
					if (slider != null) {
						slider.setValue(getHeight());
					}
				}
			}
		}
		// The child count changed, so slider movability is re-evaluated.
		sliderChange();
	}

	protected void afterDraw(VallaRel g) {
		// Restores the clip saved in onDraw; the two calls must stay paired.
		g.restoreClip();
	}

	public void draw(VallaRel g) {
		if (!isVisible()) {
			return;
		}
		onDraw(g);
		X6Component[] childs = getAllComponents();
		// Only children whose rectangle intersects the packet are drawn.
		for (X6Component element : childs) {
			if (Rect.intersects(getRect(), element.getRect())) {
				element.draw(g);
			}
		}
		afterDraw(g);
	}

	public final int getCellH() {
		return cellH;
	}

	public final int getCellW() {
		return cellW;
	}

	public X6Component getChildAt(int x, int y, int depth) {
		// Points outside the viewport hit nothing, so children scrolled out of view cannot be
		// picked.
		if (!getRect().contains(x, y)) {
			return null;
		}
		return super.getChildAt(x, y, depth);
	}

	public X6Component getChildIndexAt(int x, int y) {
		// Returns the first direct child containing the point, not its index, and does not check
		// the viewport bounds.
		X6Component[] allComps = getAllComponents();
		for (int i = 0; i < allComps.length; i++) {
			X6Component element = allComps[i];
			if (element.isContains(x, y)) {
				return element;
			}
		}
		return null;
	}

	public final int getGapH() {
		return gapH;
	}

	public final int getGapW() {
		return gapW;
	}

	public final int getGoStepSize() {
		return goStepSize;
	}

	public final X6Slider getSlider() {
		return slider;
	}

	public final int getVisibleColumn() {
		return visibleColumn;
	}

	public final int getVisibleRow() {
		return visibleRow;
	}

	/** 根据走势获取 快速定位组件 */
	public final void locateChild(int index) {
		// Scrolls only as far as needed to bring the child at index into view, and index must be
		// valid. A child strictly inside the viewport leaves everything alone. An index below
		// visibleColumn (visibleRow when vertical) snaps the first child to the start edge. Any
		// other index aligns that child's end with the viewport's end.
		X6Component[] allComps = getAllComponents();
		boolean isDrawIn = false;
		int lx = 0, ly = 0;
		if (direct == DIRECT_HORIZENE) {
			isDrawIn = allComps[index].getLeft() > getLeft() && allComps[index].getRight() < getRight();
			if (isDrawIn) {
				return;
			} else {
				if (index < visibleColumn) {
					lx = getLeft() - allComps[0].getLeft();
					for (int i = 0; i < allComps.length; i++) {
						allComps[i].setLocation(allComps[i].getX() + lx, allComps[i].getY());
					}
				} else {
					lx = getRight() - allComps[index].getRight();
					for (int i = 0; i < allComps.length; i++) {
						allComps[i].setLocation(allComps[i].getX() + lx, allComps[i].getY());
					}
				}
			}
		} else if (direct == DIRECT_VERTILE) {
			isDrawIn = allComps[index].getTop() > getTop() && allComps[index].getBottom() < getBottom();
			if (isDrawIn) {
				return;
			} else {
				if (index < visibleRow) {
					ly = getTop() - allComps[0].getTop();
					for (int i = 0; i < allComps.length; i++) {
						allComps[i].setLocation(allComps[i].getX(), allComps[i].getY() + ly);
					}
				} else {
					ly = getBottom() - allComps[index].getBottom();
					for (int i = 0; i < allComps.length; i++) {
						allComps[i].setLocation(allComps[i].getX(), allComps[i].getY() + ly);
					}
				}
			}
		}
	}

	/** 根据子对象索引移动所有子对象 */
	public final void moveToIndex(int index) {
		// Moves relative to the current positions, not to an absolute place, using the first
		// child's size as the step: width 40 and gap 5 at index 2 move everything by -45*2+5 =
		// -85.
		int dx = 0, dy = 0;
		int count = getChildCount();
		if (count <= 0) {
			return;
		}
		if (direct == DIRECT_HORIZENE) {
			dx = -(gapW + getChild(0).getWidth()) * (index) + gapW;
		} else if (direct == DIRECT_VERTILE) {
			dy = -(gapH + getChild(0).getHeight()) * (index) + gapH;
		}
		for (int i = 0; i < count; i++) {
			getChild(i).moveLocation(dx, dy);
		}
	}

	/** 直接水平移动 */
	public final void moveByOffset(int of) {
		// Moves along x only, by the negative of of, whatever the axis.
		if (getChildCount() <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChild(i).moveLocation(-of, 0);
		}
	}

	/**
	 * 根据滚动条进行 拖动
	 */
	public final void onChanged(X6Component com, int value) {
		// Maps the slider value linearly onto getLength, so value 50 in 0..100 with length 85
		// gives 42. Every child is then re-placed from the packet origin minus that offset. com
		// must be an X6Slider whose maxValue differs from minValue.
		X6Slider barMove = (X6Slider) com;
		int v = (value - barMove.minValue) * getLength() / (barMove.maxValue - barMove.minValue);
		int baseX = getX();
		int baseY = getY();
		// In the non-regular case, dx or dy carries over between loop iterations, so each child
		// follows the previous child along the moving direction.
		int dx = 0, dy = 0;
		if (direct == DIRECT_HORIZENE) {
			baseX -= v;
		} else if (direct == DIRECT_VERTILE) {
			baseY -= v;
		}
		for (int i = 0; i < getChildCount(); i++) {
			int column = 0;
			int row = 0;
			X6Component child = getChild(i);
			if (direct == DIRECT_HORIZENE) {
				column = i / visibleRow;
				row = i % visibleRow;
			} else {
				row = i / visibleColumn;
				column = i % visibleColumn;
			}
			if (isRegularSize) {
				// Same grid slot formula as addChild.
				dx = column * (cellW + gapW);
				dy = row * (cellH + gapH);
			} else {
				// 非规则尺寸时沿移动方向偏移逐个累加
				if (direct == DIRECT_HORIZENE) {
					dy = 0;
					if (i > 0) {
						dx += getChild(i - 1).getWidth() + gapW;
					}
				} else {
					dx = 0;
					if (i > 0) {
						dy += getChild(i - 1).getHeight() + gapH;
					}
				}
			}
			child.setLocation(dx + baseX, dy + baseY);
		}
		// Column mode resizes the packet from the widths of the first visibleColumn children and
		// places children again by row and column, so it needs at least visibleColumn children.
		if (isNonRegularWithColums) {
			int tempH = cellH;
			int tempW = 0;
			for (int i = 0; i < visibleColumn; i++) {
				tempW += getAllComponents()[i].getWidth();
			}
			setSize(tempW + gapW, (tempH + gapH) * visibleRow);
			for (int i = 0; i < getChildCount(); i++) {
				X6Component child = getChild(i);
				int row = i / visibleColumn;
				int column = i % visibleColumn;
				int tempx = 0;
				for (int j = 0; j < i % visibleColumn; j++) {
					tempx += getAllComponents()[j].getWidth();
				}
				child.setLocation(baseX + column * (gapW + tempx), baseY + row * (gapH + tempH));
			}
		}
	}

	public void onDraw(VallaRel g) {
		// Saves the clip and then intersects it with the packet rectangle, so everything drawn
		// until afterDraw is cut to the viewport.
		g.saveClip();
		Rect temp = getRect();
		g.canvas.clipRect(temp, Region.Op.INTERSECT);
	}

	public void onLogic() {
		// Continues inertia or the edge rebound between touches.
		if (isInertia) {
			moveLogic();
		}
	}

	public void onTouch(MotionEvent event) {
		// DOWN records the anchor. Each MOVE turns the distance since the previous event, times
		// acute, into speed and moves at once. UP hands off to onLogic.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mouseX = event.getX();
			mouseY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			isInertia = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// 滚动惯性,保存本次移动量
			if (direct == DIRECT_HORIZENE) {
				speed = (event.getX() - mouseX) * acute;
			} else if (direct == DIRECT_VERTILE) {
				speed = (event.getY() - mouseY) * acute;
			}
			mouseX = event.getX();
			mouseY = event.getY();
			moveLogic();
			break;
		}
	}

	public final void setComGoBack(X6Component comGoBack) {
		this.comGoBack = comGoBack;
		// On release, takes one step of goStepSize in the positive direction. Speed is then
		// zeroed, so the enabled inertia only runs an edge rebound or stops.
		comGoBack.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				speed = getGoStepSize();
				moveLogic();
				isInertia = true;
				speed = 0;
			};
		});
	}

	public final void setComGoForward(X6Component comGoForward) {
		this.comGoForward = comGoForward;
		// Same as go-back with the step negated.
		comGoForward.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				speed = -getGoStepSize();
				moveLogic();
				isInertia = true;
				speed = 0;
			};
		});
	}

	public final void setGoStepSize(int goStepSize) {
		this.goStepSize = goStepSize;
	}

	public void setHeight(int h) {
		// Size changes can alter slider movability.
		super.setHeight(h);
		sliderChange();
	}

	public final void setInertia(boolean isInertia) {
		this.isInertia = isInertia;
	}

	/**
	 * 子对象设置为非固定尺寸
	 */
	public final void setRegularSize() {
		// Switches to non-regular sizing. Call it before adding children, because addChild places
		// each child by the mode in force at that time.
		isRegularSize = false;
	}

	public final void setShowInEnd(boolean isShowInEnd) {
		this.isShowInEnd = isShowInEnd;
	}

	public final void setSlider(X6Slider slider) {
		this.slider = slider;
		// Slider changes now reach onChanged.
		slider.addValueChangedListener(this);
		sliderChange();
	}

	public void setWidth(int w) {
		// Size changes can alter slider movability.
		super.setWidth(w);
		sliderChange();
	}
}
