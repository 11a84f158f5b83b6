/*
 * Shows four training-duration choices and remembers which one the player picked. The constructor
 * loads the layout from an XML asset, binds the hour and cost labels, then wires the buttons as a
 * single-choice group. Choice i maps to TrainHour id i throughout. setHeroLevel refreshes the
 * costs for a given level, and getTrainHour returns the config of the selected index.
 */
package UIEditor.uihero;

import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import cn.belranex.common.hero.TrainHour;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;

/**
 * 
 * 将领->训练>特训
 * 
 */
public final class UITrainWay {

	private static UITrainWay instance = null;
	private static TuiManager mTuiMgr = null;

	private X6Component mTui = null;
	/**
	 * Declared before the arrays below, because field initializers run in order and the arrays
	 * take their size from this value.
	 */
	private int WAY_NUM = 4;
	/**
	 * Starts at 0, so the first button stays highlighted until another one is released.
	 */
	int mSelIndex = 0;
	
	private String root = TuiTrainWay.root_xuanze1;
	private String xmlPath = "Tui/tui_trainway.xml";
	private X6Button[] mBtnChoice = new X6Button[WAY_NUM];
	private X6Label[] mLabHuor = new X6Label[WAY_NUM];
	private X6Label[] mLabCost = new X6Label[WAY_NUM];
	
	private int heroLevel = 1;
	
	private UITrainWay() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.getTui(root);
		initLable();
		initButton();
	}

	/**
	 * Clears the layout and forgets the instance so the next getInstance rebuilds it.
	 */
	public static void close() {
		mTuiMgr.clear();
		instance = null;
	}

	public static UITrainWay getInstance() {
		if (instance == null) {
			instance = new UITrainWay();
		}
		return instance;
	}

	/**
	 * 
	 * 获取面板
	 */
	public X6Component getWindow() {
		return mTui;
	}

	/**
	 * @param level 当前武将等级
	 * 
	 */	
	public void setHeroLevel(int level) {
		heroLevel = level;
		for (int i = 0; i < WAY_NUM; i++) {
			// The cost comes from the id's config at the given level; the hours get the 小时 suffix.
			mLabCost[i].setText("" + TrainHour.getTrainHourById(i).getCost(heroLevel));
			mLabHuor[i].setText(TrainHour.getTrainHourById(i).getHour()+"小时");
		}
	}
	
	/**
	 * 得到当前选择的特训时间配置
	 * @return
	 */
	public TrainHour getTrainHour() {
		return TrainHour.getTrainHourById(mSelIndex);
	}

	private void initButton() {
		mBtnChoice[0] = (X6Button) mTui
				.findComponent(TuiTrainWay.btn_anniu1);
		mBtnChoice[1] = (X6Button) mTui
				.findComponent(TuiTrainWay.btn_anniu2);
		mBtnChoice[2] = (X6Button) mTui
				.findComponent(TuiTrainWay.btn_anniu3);
		mBtnChoice[2].setName("训练面板_时间选择3");
		mBtnChoice[3] = (X6Button) mTui
				.findComponent(TuiTrainWay.btn_anniu4);

		this.mBtnChoice[mSelIndex].setStatus(1);
		for (int i = 0; i < 4; i++) {
			// Copied into a final variable on each iteration so that each listener keeps its own
			// index.
			final int index = i;
			final UITrainWay trainWay = this;
			this.mBtnChoice[index].addListener(new ActionAdapter() {
				protected void onReleased(MotionEvent e) {
					trainWay.mSelIndex = index;
					// Resets every button, then marks the released one, so exactly one shows
					// status 1.
					for (int j = 0; j < 4; j++) {
						trainWay.mBtnChoice[j]
								.setStatus(0);
					}
					trainWay.mBtnChoice[trainWay.mSelIndex]
							.setStatus(1);
				}
			});
		}
	}

	private void initLable() {
		mLabHuor[0] = (X6Label) mTui
				.findComponent(TuiTrainWay.lab_shijian1);
		mLabHuor[1] = (X6Label) mTui
				.findComponent(TuiTrainWay.lab_shijian2);
		mLabHuor[2] = (X6Label) mTui
				.findComponent(TuiTrainWay.lab_shijian3);
		mLabHuor[3] = (X6Label) mTui
				.findComponent(TuiTrainWay.lab_shijian4);

		mLabCost[0] = (X6Label) mTui
				.findComponent(TuiTrainWay.Lab_tongqian1);
		mLabCost[1] = (X6Label) mTui
				.findComponent(TuiTrainWay.Lab_tongqian2);
		mLabCost[2] = (X6Label) mTui
				.findComponent(TuiTrainWay.Lab_huangjin1);
		mLabCost[3] = (X6Label) mTui
				.findComponent(TuiTrainWay.Lab_huangjin2);

		// Fills the labels using the default level 1 until setHeroLevel is called.
		for (int i = 0; i < WAY_NUM; i++) {
			mLabCost[i].setText(""
					+ TrainHour.getTrainHourById(i).getCost(heroLevel));
			mLabHuor[i].setText(TrainHour.getTrainHourById(i).getHour()
					+ "小时");
		}
	}
}
