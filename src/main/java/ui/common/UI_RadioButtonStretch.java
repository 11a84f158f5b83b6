/*
 * A drop-down selector built from buttons: a button created with isSelectOnce true shows the
 * current choice, and releasing it spawns one sibling button for each other entry of butTexts,
 * stacked above or below it. Releasing any button in the open list moves that button to the
 * opener's saved spot and gives it the opener's arrow setting. It then publishes its text in
 * SELECT_TYPE_NAME, sets IS_Change and removes every other UI_RadioButtonStretch from the same
 * parent. The attached listener decides which changStatus branch a release runs, and each branch
 * swaps in the other listener. The expansion direction, the open/closed arrow state and the saved
 * position are static, so all instances share them.
 */
package ui.common;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.ActionListener;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;

/**
 * 下拉单选框
 * 
 */
public class UI_RadioButtonStretch extends X6Button {
	public static final int SEARCH_TYPE_NULL = 4000;
	/**
	 * Text of the confirmed choice; every constructor call overwrites it, and it is null while a
	 * list is open.
	 */
	public static String SELECT_TYPE_NAME;
	private String[] butTexts;
	public final static int STATUS_SWITCH = 0;
	public final static int STATUS_LIST = 1;
	private boolean isChat = false;
	/**
	 * Static, so one value serves every instance: true between opening and closing a list, and
	 * onDraw picks the arrow image from it.
	 */
	private static boolean arrowStatus = false;
	private int arrowX = 0, arrowY = 0;
	/**
	 * Position of the button that opened the list; it is restored onto whichever entry is chosen.
	 */
	public static int TEMP_X;
	public static int TEMP_Y;
	public static int BUTTON_NUM = 0;
	public static Bitmap imgSelect = BitmapManager.getBitmap("u6_anniu1_2.png");
	public static Bitmap imgNomal = BitmapManager.getBitmap("u6_anniu1_2_1.png");
	private boolean isSelectOnce = false;
	/**
	 * 展开方向 0向上,1向下
	 */
	public static int DIRECTION_TYPE = 0;
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	public static boolean IS_Change = false;
	/**
	 * 是否绘制箭头
	 */
	private boolean isDrawArrow = false;
	private boolean tempIsDrawArrow = false;
	public static int textSize = EngineConstant.isSmall ? 12
			: 18;
	/**
	 * Index 0 opens the list and index 1 closes it; the code attaches only one of them at a time.
	 */
	private final ActionListener[] listeners = new ActionListener[2];
	
	{
		initListeners();
	}
	
	private void initListeners() {
		final UI_RadioButtonStretch button = this;
		listeners[0] = new ActionListener() {
			@Override
			public void onTouch(MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_UP:
					button.changStatus(UI_RadioButtonStretch.STATUS_SWITCH);
					break;
				}
			}
		};
		
		listeners[1] = new ActionListener() {
			@Override
			public void onTouch(MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_UP:
					button.changStatus(UI_RadioButtonStretch.STATUS_LIST);
					break;
				}
			}
		};
	}

	/**
	 * UI_RadioButtonStretch 构造函数
	 * 
	 * @param butText
	 *            选择按钮的标题
	 * @param isSelectOnce
	 *            是否拉下来
	 * @param butTexts
	 *            弹出列表按钮标题 String[]
	 * @param isChat
	 *            是否聊天频道
	 */
	public UI_RadioButtonStretch(String butText, boolean isSelectOnce,
			String[] butTexts, boolean isChat) {
		this.isChat = isChat;
		initComs(butText, isSelectOnce, butTexts, isChat);
	}

	private void initComs(String butText, boolean isSelect,
			String[] butTexts, boolean isChat) {
		if (this != null) {
			UIStyle.setButtonStyle(this, "", 30);
		}
		this.setText(butText);
		this.setTextSize(textSize);
		this.setBitmaps(imgNomal, imgSelect, imgNomal);
		// Chat buttons scale the bitmap size by the TUI factors; other buttons use the raw bitmap
		// size.
		if (isChat) {
			this.setSize((int) (imgNomal.getWidth() * TuiDefault.scaleX),
					(int) (imgNomal.getHeight() * TuiDefault.scaleY));
		} else {
			this.setSize(imgNomal.getWidth(), imgNomal.getHeight());
		}
		this.isSelectOnce = isSelect;
		if (this.isSelectOnce) {
			this.addListener(listeners[0]);
		} else {
			this.addListener(listeners[1]);
		}
		// With null butTexts the field stays null, so such a button must not be opened with
		// STATUS_SWITCH, whose loop reads the array.
		if (butTexts != null) {
			this.butTexts = butTexts;
		}
		SELECT_TYPE_NAME = butText;
	}

	/**
	 * 切换按钮状态
	 * 
	 * @param numStatus
	 *            0 展开列表, 1 收起列表
	 */
	public void changStatus(int numStatus) {
		switch (numStatus) {
		case STATUS_SWITCH:
			this.removeListener(listeners[0]);
			this.addListener(listeners[1]);
			isSelectOnce = false;
			arrowStatus = true;
			int j = 0;
			// Example: butTexts {A,B,C}, current text B, height 40, y 200, DIRECTION_UP; j counts
			// only the spawned entries, so A goes to y 200-43=157 and C to 200-86=114, with a
			// 3-pixel gap between entries.
			for (int i = 0; i < butTexts.length; i++) {
				if (!this.getText().equals(butTexts[i])) {
					j++;
					UI_RadioButtonStretch uiRBS = new UI_RadioButtonStretch(
							butTexts[i], false, butTexts, isChat);
					this.getParent().addChild(uiRBS);
					if (DIRECTION_TYPE == DIRECTION_UP) {
						uiRBS.setLocation(getX(),
								getY() - (this.getHeight() + 3) * j);
					} else if (DIRECTION_TYPE == DIRECTION_DOWN) {
						uiRBS.setLocation(
								getX(), getY()+(this.getHeight()+3)*j);
					}
					// 保存原组件是否有箭头
					uiRBS.tempIsDrawArrow = this.isDrawArrow();
				}
			}
			TEMP_X = this.getX();
			TEMP_Y = this.getY();
			// Each new entry's constructor overwrote SELECT_TYPE_NAME with its own text, so the
			// field is cleared only after the loop.
			SELECT_TYPE_NAME = null;
			break;
		case STATUS_LIST:
			this.removeListener(listeners[1]);
			this.addListener(listeners[0]);
			isSelectOnce = true;
			arrowStatus = false;
			// 恢复原组件位置， 恢复其是否有朝向
			this.setLocation(TEMP_X, TEMP_Y);
			this.setDrawArrow(tempIsDrawArrow);
			final UI_RadioButtonStretch rBS = this;
			SELECT_TYPE_NAME = this.getText();
			IS_Change = true;
			rBS.setArrowPos(rBS.getRight(), rBS.getTop());
			
			// The opener is also a UI_RadioButtonStretch in this parent, so it is removed too and
			// only the chosen entry remains.
			X6Component[] components = getParent().getAllComponents();
			for( final X6Component component : components){
				if( component instanceof UI_RadioButtonStretch && !component.equals(this) )
					getParent().removeChild(component);
			}
			break;
		}

	}


	/**
	 * 单选框是否绘制箭头
	 */
	public boolean isDrawArrow() {
		return isDrawArrow;
	}

	/**
	 * 绘制
	 */
	public void onDraw(VallaRel g) {
		// The closed state draws u6_anniu09. The open state draws u6_anniu08, through drawRegion
		// with transform 1 when the list opens upward and plainly when it opens downward.
		if (isDrawArrow()) {
			if (!arrowStatus) {
				g.drawImage(BitmapManager.getBitmap("u6_anniu09.png"),
						arrowX, arrowY, 6);
			} else {
				if (DIRECTION_TYPE==DIRECTION_UP) {
					g.drawRegion(BitmapManager.getBitmap("u6_anniu08.png"), 1,
							arrowX, arrowY, 6);
				} else if (DIRECTION_TYPE==DIRECTION_DOWN) {
					g.drawImage(BitmapManager.getBitmap("u6_anniu08.png"),
							arrowX, arrowY, 6);
				}
			}
		}
	}

	public void onTouch(final MotionEvent e){
		
	}
	
	/**
	 * 设置箭头绘制位置
	 */
	public void setArrowPos(int x, int y) {
		arrowX = x;
		// Centres the arrow vertically on the scaled bitmap: a height of 60 with scaleY 1.0 puts
		// it at y + 30.
		arrowY = (int) (imgNomal.getHeight() * TuiDefault.scaleY / 2.0F) + y;
	}

	/**
	 * 是否需要绘制箭头
	 * 
	 * @param value
	 *            是否绘制
	 */
	public void setDrawArrow(boolean value) {
		// The value is also copied into tempIsDrawArrow, so a button keeps its own arrow setting
		// if it is later chosen.
		if (value) {
			setArrowPos(getRight(), this.getTop());
		}
		isDrawArrow = value;
		tempIsDrawArrow = value;
	}
}
