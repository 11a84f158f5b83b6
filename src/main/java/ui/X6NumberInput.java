/*
 * Builds a pop-up keypad for entering a whole number: ten digit buttons in two rows of five, plus
 * delete, cancel and confirm buttons on one panel. The number being typed is held in static
 * fields, so every instance shares it and getNum can read it. Digit and delete presses update the
 * number and report it at once through InputNumberInterface. Confirm raises it to minNum, reports
 * it to both listeners and closes the keypad. Cancel closes the keypad and restores the starting
 * value.
 */
package ui;

import UIEditor.union.InputFinishListener;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputNumberInterface;

/**
 * 数字选择器
 * 
 * */
public final class X6NumberInput extends X6Windows {

	/** 数字选择上限 */
	private int maxNum = 100;
	/**
	 * minNum is applied only on confirm; maxNum caps each appended digit in appendNum.
	 */
	private int minNum = 1;
	private int textW = EngineConstant.isSmall ? 48 : 80;
	private int textH = EngineConstant.isSmall ? 20 : 30;
	private static int initNum = 0;
	/**
	 * Static, so opening a new keypad overwrites the value of any earlier one. initNum keeps the
	 * starting value for cancel.
	 */
	private static int num = 0;
	/**
	 * Static, and switched to the smaller values by the constructor on small screens. The switch
	 * stays in effect for later instances.
	 */
	private static int numBGPanelW = 518;
	public static int numBGPanelH = 150;
	private InputFinishListener inputFinish;

	private X6Panel btnPanel = null;
	private X6Button btnConfirm = null;
	private X6Button btnCancel = null;
	private X6Button btnDelet = null;
	private X6Button[] btnsNum = null;

	private final Bitmap panelEdgeLeft = BitmapManager.getBitmap("u6_bianjiao26.png");
	private final Bitmap panelEdgeTop = BitmapManager.getBitmap("u6_bianjiao25.png");
	private final Bitmap panelCorner = BitmapManager.getBitmap("u6_bianjiao24.png");

	private int[] btnSize0 = { 59, 61 };
	private int[] btnSize1 = { 125, 61 };

	public static int getNum() {
		return num;
	}

	public static void setNum(int number) {
		num = number;
	}

	public static void deletNum() {
		num = num / 10;
	}

	public static int getInitNum() {
		return initNum;
	}

	private InputNumberInterface inputNumberAll;

	/**
	 * @param x
	 *            数字选择控件x坐标
	 * @param inputNumberAll
	 */
	public X6NumberInput(final int x, int barX, int barY, int initNum, InputNumberInterface inputNumberAll) {
		this.inputNumberAll = inputNumberAll;
		this.setLocation(x, 0);

		btnPanel = new X6Panel();
		btnPanel.setEnable(false);
		this.addChild(btnPanel);

		if (EngineConstant.isSmall) {
			numBGPanelW = 310;
			numBGPanelH = 100;
			btnSize0[0] = 35;
			btnSize0[1] = 40;
			btnSize1[0] = 75;
			btnSize0[1] = 40;
		}

		btnPanel.setSize(numBGPanelW, numBGPanelH);
		btnPanel.setBackground(0);
		btnPanel.setLocation(this, barX, barY, 20);// TOP|LEFT

		X6NumberInput.num = initNum;
		X6NumberInput.initNum = initNum;

		Bitmap btnLeft = null;
		Bitmap btnLeft2 = null;
		btnsNum = new X6Button[10];
		// Indices 0–8 hold digits 1–9 and index 9 holds 0, so 0 sits at the end of the second row.
		for (int i = 0; i < 10; i++) {
			int number = 0;
			if (i != 9) {
				number = (i + 1);
			}
			btnLeft = BitmapManager.getBitmap("u6_shuzianniu0" + number + ".png");
			btnLeft2 = BitmapManager.getBitmap("u6_shuzianniu00" + number + ".png");

			btnsNum[i] = new X6Button();

			btnsNum[i].setBitmaps(btnLeft, btnLeft2, btnLeft);

			if (i != 9) {
				final int NUM = i + 1;
				btnsNum[i].addListener(new ActionListener() {
					public void onTouch(MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_UP:
							X6NumberInput.this.appendNum(NUM);
					        
					        // Every digit press reports the new value immediately, before confirm
					        // is pressed.
					        if(inputNumberAll!=null){
					        	inputNumberAll.onFinished(num);
					        }
							break;
						}
					}
				});
			} else {
				btnsNum[i].addListener(new ActionListener() {
					public void onTouch(MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_UP:
							X6NumberInput.this.appendNum(0);
					        
					        if(inputNumberAll!=null){
					        	inputNumberAll.onFinished(num);
					        }
					        break;
						}
					}
				});
			}
			btnPanel.addChild(btnsNum[i]);
			btnsNum[i].setSize(btnSize0[0], btnSize0[1]);

			if (EngineConstant.isSmall) {
				btnsNum[i]
						.setLocation(btnPanel, (i % 5) * (btnLeft.getWidth() + 6) + 6, i / 5 * (btnLeft.getHeight() + 6)
								+ 6, 20);// TOP|LEFT
			} else {
				// The cell pitch is the digit bitmap size plus a 10 px gap (6 px on small
				// screens). For example, i = 7 lands at column 2, row 1, with x = 2*(w+10)+10.
				btnsNum[i].setLocation(btnPanel, (i % 5) * (btnLeft.getWidth() + 10) + 10, i / 5
						* (btnLeft.getHeight() + 10) + 10, 20);// TOP|LEFT
			}

		}

		// 确定
		btnConfirm = new X6Button();
		btnConfirm.setBitmaps(BitmapManager.getBitmap(("u6_shuzianniu12.png")),
				BitmapManager.getBitmap(("u6_shuzianniu0012.png")),
				BitmapManager.getBitmap(("u6_shuzianniu12.png")));

		btnConfirm.addListener(new ActionListener() {
			public void onTouch(MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					// Values below minNum, such as the 0 left after deleting every digit, are
					// raised to minNum here.
					if (num < minNum) {
						num = minNum;
					}
					if (inputNumberAll != null) {
						inputNumberAll.onFinished(num);
					}
					if (inputFinish != null)
						inputFinish.inputFinishCB("" + num);

					X6NumberInput.this.dispose();
					break;

				default:
					break;
				}
			}
		});
		btnPanel.addChild(btnConfirm);
		btnConfirm.setSize(btnSize1[0], btnSize1[1]);

		if (EngineConstant.isSmall) {
			// The action buttons reuse the digit grid, sized by the bitmap of the last digit
			// button loaded. Delete and cancel fill columns 5 and 6 of the first row; confirm
			// takes the wide slot at column 5 of the second row.
			btnConfirm.setLocation(btnPanel, (btnLeft.getWidth() + 6) * 5 + 6, (btnLeft.getHeight() + 6) + 6,
					20);// TOP|LEFT
			btnConfirm.setSize(75, 40);
		} else {
			btnConfirm.setLocation(btnPanel, (btnLeft.getWidth() + 10) * 5 + 10, (btnLeft.getHeight() + 10) + 10,
					20);// TOP|LEFT
		}

		// 选择取消
		btnCancel = new X6Button();
		btnCancel.setBitmaps(BitmapManager.getBitmap(("u6_shuzianniu11.png")),
				BitmapManager.getBitmap(("u6_shuzianniu0011.png")),
				BitmapManager.getBitmap(("u6_shuzianniu11.png")));

		btnCancel.addListener(new ActionListener() {
			public void onTouch(MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					// Reports initNum to both listeners, discarding any digits typed.
					X6NumberInput.this.dispose();
					num = X6NumberInput.getInitNum();
					if (inputNumberAll != null) {
						inputNumberAll.onFinished(num);
					}
					if (inputFinish != null)
						inputFinish.inputFinishCB("" + num);
					break;

				default:
					break;
				}
			}
		});
		btnPanel.addChild(btnCancel);
		btnCancel.setSize(btnSize0[0], btnSize0[1]);

		if (EngineConstant.isSmall) {
			btnCancel.setLocation(btnPanel, (btnLeft.getWidth() + 6) * 6 + 6, 6, 20);// TOP|LEFT
		} else {
			btnCancel.setLocation(btnPanel, (btnLeft.getWidth() + 10) * 6 + 10, 10, 20);// TOP|LEFT
		}

		// 删除
		btnDelet = new X6Button();
		btnDelet.setBitmaps(BitmapManager.getBitmap(("u6_shuzianniu10.png")),
				BitmapManager.getBitmap(("u6_shuzianniu0010.png")),
				BitmapManager.getBitmap(("u6_shuzianniu10.png")));

		btnDelet.addListener(new ActionListener() {
			public void onTouch(MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					// Drops the last digit by integer division: 123 becomes 12 and 5 becomes 0.
					// Only inputNumberAll is notified.
					X6NumberInput.deletNum();
					if (inputNumberAll != null) {
						inputNumberAll.onFinished(num);
					}
					break;

				default:
					break;
				}
			}
		});
		btnPanel.addChild(btnDelet);
		btnDelet.setSize(btnSize0[0], btnSize0[1]);

		if (EngineConstant.isSmall) {
			btnDelet.setLocation(btnPanel, (btnLeft.getWidth() + 6) * 5 + 6, 6, 20);// TOP|LEFT
		} else {
			btnDelet.setLocation(btnPanel, (btnLeft.getWidth() + 10) * 5 + 10, 10, 20);// TOP|LEFT
		}

	}

	public void setFinishListener(InputFinishListener inputFinish) {
		this.inputFinish = inputFinish;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	public final void appendNum(int number) {
		// 追加一位数字，超过上限时取上限
		 if(num*10+number<maxNum ){
			 // With maxNum 100, appending 3 to 9 gives 93, while appending 5 to 12 gives 100
			 // instead of 125.
			 num = num*10+number;
		 }else if(num*10+number>=maxNum){
			 num = maxNum;
		 }

	}

	@Override
	public void onDraw(VallaRel g) {

		// 选择器
		if (btnPanel.isVisible()) {
			g.setColor(0xff523e21);
			g.fillRect(btnPanel.getRect());
			drawFrame(g, panelEdgeLeft, panelEdgeTop, panelCorner, btnPanel.getX(), btnPanel.getY(), btnPanel.getRect()
					.width(), btnPanel.getRect().height());

		}

	}

	@Override
	public void onLogic() {
	}

	@Override
	public void onTouch(MotionEvent motionEvent) {

	}

}
