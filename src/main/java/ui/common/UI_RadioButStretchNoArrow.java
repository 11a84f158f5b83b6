/*
 * Transparent button that expands into a vertical list of alternatives and collapses back once one
 * is chosen. A button built with isSelectOnceOnly true uses the STATUS_SWITCH listener, and its
 * release calls changStatus(STATUS_SWITCH). That adds a sibling above it for each other text in
 * butTexts. Each sibling uses the STATUS_LIST listener, and its release moves it to the saved
 * position, records its text and removes every other instance from the parent. State shared across
 * instances is static: TEMP_X, TEMP_Y, SELECT_TYPE_NAME and IS_Change.
 */
package ui.common;

import android.view.MotionEvent;

import ui.ActionListener;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;

public class UI_RadioButStretchNoArrow extends X6Button {
	/**
	 * Index STATUS_SWITCH triggers the expand step and index STATUS_LIST the collapse step; a
	 * button holds only one of them at a time.
	 */
	private ActionListener[] listeners;//按钮相应事件的监听器

	public static int BUTTON_NUM = 0;//兵种按钮的数量
	public static String SELECT_TYPE_NAME;//选择的兵种类型名称。

	public static final int STATUS_SWITCH = 0;//未选中时的模式
	public static final int STATUS_LIST = 1;//选中时的显示模式

	private boolean isSelectOnce = false;//按钮是否只能选择一次

	public static int TEMP_X, TEMP_Y;//保存第一个按钮的坐标点，由于按钮X，Y坐标第一个选择时为原始值（不变），
	//在点击原始按钮展开其他按钮后，又选择操作其中一个按钮，这时
	//按钮坐标为已经改变了的位置，这个值先保存起来，选中后展开按钮收回再复位用的。
	private String[] butTexts;
	/**
	 * Set false on expanding and true after a choice.
	 */
	public static boolean IS_Change = false;

	//分为两种状态 1.只选择一次 2.循环选择的按钮
	public UI_RadioButStretchNoArrow(String str, boolean isSelectOnceOnly,
									 String[] butTxts) {
		super();
		initListeners();
		initComs(str, isSelectOnceOnly, butTxts);
	}

	private void initComs(String str, boolean isSelectOnceOnly, String[] butTxts) {
		//兵种按钮名称
		this.setText(str);
		//兵种按钮上的图片
		this.setBitmaps(BitmapManager.getBitmap("u6_anniu17.png"),
				BitmapManager.getBitmap("u6_anniu18.png"),
				BitmapManager.getBitmap("u6_anniu17.png"));
		this.setSize(BitmapManager.getBitmap("u6_anniu17.png").getWidth(),
				BitmapManager.getBitmap("u6_anniu17.png").getHeight());

		isSelectOnce = isSelectOnceOnly;
		if (isSelectOnce) {
			addListener(listeners[STATUS_SWITCH]);
		} else {
			addListener(listeners[STATUS_LIST]);

		}
		if (butTxts != null) {
			butTexts = butTxts;
		}
		// Every construction, including the siblings made while expanding, overwrites
		// SELECT_TYPE_NAME; the collapse step sets the final value.
		SELECT_TYPE_NAME = str;
	}

	//定义按钮的事件
	private void initListeners() {
		listeners = new ActionListener[2];
		listeners[STATUS_SWITCH] = new ActionListener() {
			@Override
			public void onTouch(MotionEvent e) {
				switch (e.getAction()) {
					case MotionEvent.ACTION_UP:
						changStatus(STATUS_SWITCH);
						break;
				}

			}
		};

		listeners[STATUS_LIST] = new ActionListener() {
			@Override
			public void onTouch(MotionEvent e) {
				switch (e.getAction()) {
					case MotionEvent.ACTION_UP:
						changStatus(STATUS_LIST);
						break;
				}

			}
		};
	}
	//将按钮变为开关状态 还是列表状态
	public void changStatus(int status) {
		switch (status) {
			case STATUS_SWITCH:
				this.removeListener(listeners[STATUS_SWITCH]);
				this.addListener(listeners[STATUS_LIST]);
				this.isSelectOnce = false;
				IS_Change = false;
				int addY = 0;
				// Needs a non-null butTexts. With texts {A, B, C} on a button showing A, B goes
				// one step up and C two steps up, each step being height + 3.
				for (int j = 0; j < butTexts.length; j++) {
					if (!this.getText().equals(butTexts[j])) {
						++addY;
						UI_RadioButStretchNoArrow button = new UI_RadioButStretchNoArrow(
								butTexts[j], false, butTexts);
						this.getParent().addChild(button);
						button.setLocation(
								this.getX(),
								this.getY()
										- ((this.getHeight() + 3) * addY));
					}

				}
				// Saves this button's position so the chosen button can take its place on
				// collapse.
				TEMP_X = this.getX();
				TEMP_Y = this.getY();
				break;
			case STATUS_LIST:
				this.removeListener(listeners[STATUS_LIST]);
				this.addListener(listeners[STATUS_SWITCH]);
				this.isSelectOnce = true;
				this.setLocation(TEMP_X, TEMP_Y);
				SELECT_TYPE_NAME = this.getText();
				IS_Change = true;
				// 找到放置未选中类型的兵种部件内容，遍历删除之；相当于收起按钮
				for (X6Component temp : this.getParent().getAllComponents()) {
					if (temp instanceof UI_RadioButStretchNoArrow) {
						UI_RadioButStretchNoArrow temRB = (UI_RadioButStretchNoArrow) temp;
						if (!temRB.equals(this)) {
							this.getParent().removeChild(temp);
						}
					}
				}
				break;

		}
	}

	/**
	 * Both overrides are empty, so the class draws nothing itself and its onTouch does nothing;
	 * mode changes run through the listeners.
	 */
	@Override
	public void onDraw(VallaRel g) { // 全透明。
	}

	@Override
	public void onTouch(MotionEvent e) { // 全透明。
	}
}
