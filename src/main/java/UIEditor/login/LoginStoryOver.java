/*
 * Shows the story introduction screen: a background image, a translucent black layer, a text label
 * revealed line by line, and a transparent panel on top that catches taps. The label is clipped to
 * its own bounds, so raising its height in onLogic uncovers more text. init adds the panel as a
 * window and then blocks in its own logic, draw and flush loop until isRun turns false. Either the
 * reveal finishing in onLogic or a tap once the text is fully shown ends the loop, disposes the
 * panel and sets world mode 3.
 */
package UIEditor.login;

import UIEditor.tui.TuiDefault;

import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

/**
 * 故事介绍
 * */
public final class LoginStoryOver extends X6Panel {
	private String BK_IMG_PATH = "u6_bg.png";
	private String CONTENTS = "虎牢关一战后，诸侯联军渐渐离心离德，土崩瓦解\n\n董卓趁机派人煽动各地黄巾余党再度起义\n\n一时间诸侯割据，黄巾又起，天下再次大乱\n\n立志一统天下的你，决定加入到争霸的行列中\n\n";

	// 标签的最大宽度
	private int LAB_MAX_WIDTH = EngineConstant.SCREEN_WIDTH;
	// 标签的最大高度
	private int LAB_MAX_HEIGHT = EngineConstant.SCREEN_HEIGHT;
	// 标签的坐标
	private int LAB_POS_X = 0;
	/**
	 * Vertical offsets and steps use scaleX, so the layout scales with screen width.
	 */
	private int LAB_POS_Y = (int) (100 * TuiDefault.scaleX);
	// 标签字幕显示的移动步长
	private int LAB_STEP_Y = (int) (5 * TuiDefault.scaleX);
	// 标签的字号
	private int LAB_TEXT_SIZE = (int) (32 * TuiDefault.scaleText);
	// 标签的字体颜色
	private int LAB_TEXT_COLOR = 0xFFFFFFFF;
	// 每次标签字幕显示的时间（毫秒）
	private int LAB_TEXT_SHOW_TIME = 10;

	/**
	 * Shared by the render loop in init, onLogic and the tap listener; clearing it is the only way
	 * out of the loop.
	 */
	boolean isRun = true;

	/**
	 * 标签控件
	 * */
	private X6Label mLabContents = null;

	/**
	 * 时间戳
	 * */
	private long mLastTime;

	public void init() {
		// 设置背景
		this.setBackground(BitmapManager.getBitmap(BK_IMG_PATH));
		// 增加一个半透明的黑色底板
		X6Panel mPanelBK = new X6Panel();
		mPanelBK.setBackground(0x99000000);
		addChild(mPanelBK);
		// 文本区标签
		mLabContents = new X6Label() {
			@Override
			public void onDraw(VallaRel g) {
				// The clip is saved here and restored only in afterDraw, so text drawn past the
				// current height is cut off.
				g.saveClip();

				Rect myRect = this.getRect();
				g.canvas.clipRect(myRect, Region.Op.INTERSECT);
				super.drawText(g);
			}

			@Override
			protected void afterDraw(VallaRel g) {
				g.restoreClip();
			}
		};

		mLabContents.setLocation(LAB_POS_X, LAB_POS_Y);
		mLabContents.setText(CONTENTS);
		// 设置字体大小
		mLabContents.setTextSize(LAB_TEXT_SIZE);
		// 设置前景色
		mLabContents.setForeground(LAB_TEXT_COLOR);
		// 设置该标签下文字的对齐方式
		mLabContents.setAnchor(1);
		mLabContents.setWidth(LAB_MAX_WIDTH);
		// 初始显示时的标签高度
		mLabContents.setHeight(LAB_TEXT_SIZE >> 1);
		this.addChild(mLabContents);

		// Sets the first timestamp that onLogic measures the reveal interval from.
		mLastTime = System.currentTimeMillis();

		// 增加一个透明的底板，用来响应用户点击
		X6Panel mPanelClick = new X6Panel();
		mPanelClick.setBackground(0X00000000);
		mPanelClick.addListener(new ActionAdapter() {
			@Override
			@Deprecated
			protected void onReleased(MotionEvent e) {
				// 若用户点击屏幕，会跳过字幕滚动直接跳转
				if (mLabContents.getHeight() > LAB_MAX_HEIGHT - LAB_STEP_Y) {
					isRun = false;
					LoginStoryOver.this.dispose();
					World.getWorld().setMode(3);
				} else {
					mLabContents.setHeight(LAB_MAX_HEIGHT);
				}
			}
		});
		this.addChild(mPanelClick);

		X6UI.sharedUI().addWindow(this, true);
		// Measures each frame's duration and passes it to sleepFrame to pace the loop.
		while (isRun) {
			long old = System.currentTimeMillis();
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			Tools.sleepFrame(System.currentTimeMillis() - old);
		}
	}

	@Override
	public void onLogic() {
		// The label grows by LAB_STEP_Y at most once per LAB_TEXT_SHOW_TIME ms; at scaleX 1 that
		// is 5 px about every 10 ms.
		if (System.currentTimeMillis() > mLastTime + LAB_TEXT_SHOW_TIME) {
			mLastTime = System.currentTimeMillis();
			mLabContents.setHeight(mLabContents.getHeight() + LAB_STEP_Y);
		}
		// After a tap sets the height to LAB_MAX_HEIGHT, two more steps pass this bound, so the
		// screen closes shortly afterward even without a second tap.
		if (mLabContents.getHeight() > LAB_MAX_HEIGHT + LAB_STEP_Y) {
			isRun = false;
			dispose();
			World.getWorld().setMode(3);
		}
	}

}
