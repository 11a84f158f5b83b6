/*
 * Builds and drives the special-training panel: the constructor loads a layout from an XML asset,
 * attaches a capsule progress bar and a self-refreshing time label, and fills in starting values.
 * Callers get the lazily created singleton and set cost, time, level and progress. They may also
 * start an animated climb between two level/progress pairs, which runs on an AsyncTask and
 * publishes each step to the bar and labels. The shared isRunProgress flag blocks direct level and
 * progress updates while the climb runs, and stopAnim clears it to end the climb early.
 */
package UIEditor.uihero;

import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import tools.ImageTools;

import ui.BitmapManager;
import ui.X6CapsuleProgress;
import ui.X6Component;
import ui.X6Label;
import ui.X6Progress;

/**
 * 将领->武将训练->特训
 */
public final class UISpecialTrain {

	private static UISpecialTrain instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiSpecialTrain.root_wujiangxunlian2a;
	private String xmlPath = "Tui/tui_specialtrain.xml";

	private X6Label mLabTime = null;
	private X6Label mLabCost = null;
	private X6Label mLabLevel = null;
	private X6Label mLabProgress = null;
	private X6Progress mProgress = null;
	/**
	 * Set true by the four-argument setProgress and set back to false when the task finishes or
	 * stopAnim runs; the UI thread writes it and the worker loop reads it.
	 */
	private boolean isRunProgress = false;
	/**
	 * Copied into mLabTime on each onLogic call, so setTime only needs to change this field.
	 */
	String mRemainTime = "00:00:00";

	private UISpecialTrain() {
		mTuiMgr = new TuiManager();
		// If the asset fails to open, the error is printed and construction goes on with whatever
		// the manager holds.
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.getTui(root);

		X6Component tempc = mTui
				.findComponent(TuiSpecialTrain.dengjitiao3);

		// 胶囊状进度条
		Bitmap imgBrink1 = BitmapManager.getBitmap("u6_shnengjilan03_1.png");
		Bitmap imgBrink2 = BitmapManager.getBitmap("u6_shnengjilan04.png");

		// On small screens both images and every pixel size are scaled by scaleX, so the bar keeps
		// its proportions.
		if (EngineConstant.isSmall) {
			imgBrink1 = ImageTools.imgZoom(imgBrink1, TuiDefault.scaleX,
					TuiDefault.scaleY);
			imgBrink2 = ImageTools.imgZoom(imgBrink2, TuiDefault.scaleX,
					TuiDefault.scaleY);
			mProgress = new X6CapsuleProgress((int) (100 * TuiDefault.scaleX),
					(int) (20 * TuiDefault.scaleX), imgBrink2,
					(int) (5.0f * TuiDefault.scaleX), imgBrink1,
					(int) (5.0f * TuiDefault.scaleX));
		} else {
			mProgress = new X6CapsuleProgress(100, 20, imgBrink2, 5, imgBrink1,
					5);
		}
		tempc.addChild(mProgress);
		if (EngineConstant.isSmall) {
			mProgress.setWidth((int) (200 * TuiDefault.scaleX));
			mProgress.setLocation(tempc, (int) (48 * TuiDefault.scaleX), 0, 20);
		} else {
			mProgress.setWidth(200);
			mProgress.setLocation(tempc, 48, 0, 20);
		}

		// 训练剩余时间，每帧刷新
		X6Label tlab = (X6Label) mTui
				.findComponent(TuiSpecialTrain.lab_xunlianshijian);
		mLabTime = new X6Label(mRemainTime, 26.0f * TuiDefault.scaleText) {
			@Override
			public void onLogic() {
				this.setText(mRemainTime);
			}
		};
		tlab.addChild(mLabTime);
		mLabTime.setLocation(tlab, 0, 0, 20);
		mLabTime.setForeground(0xff000000);
		// Clears the layout's own text so that only the added child label shows.
		tlab.setText("");

		mLabLevel = (X6Label) mTui
				.findComponent(TuiSpecialTrain.lab_dengji);
		mLabProgress = (X6Label) mTui
				.findComponent(TuiSpecialTrain.lab_jindu);
		mLabCost = (X6Label) mTui
				.findComponent(TuiSpecialTrain.lab_huangjin);

		mLabTime.setText("11:22:22");
		mLabLevel.setText("Lv" + 14);
		mLabProgress.setText("11/22");
		mLabProgress.setTextSize(18.f * TuiDefault.scaleText);
		mLabProgress.setWidth((int) (200 * TuiDefault.scaleX));
		mLabCost.setText("120");

		mLabProgress.moveLocation((int) (-40 * TuiDefault.scaleX), 0);

		mLabLevel.setAnchor(3);
		mLabProgress.setAnchor(3);
		mLabCost.setAnchor(3);
	}

	/**
	 * Empties the manager and drops the instance so the next getInstance reloads the XML;
	 * getInstance must have run at least once, because mTuiMgr is only set in the constructor.
	 */
	public static void close() {
		mTuiMgr.clear();
		instance = null;
	}

	public static UISpecialTrain getInstance() {
		if (instance == null) {
			instance = new UISpecialTrain();
		}
		return instance;
	}

	public X6Component getWindow() {
		return mTui;
	}

	/**
	 * 是否正在执行
	 */
	public boolean isRunProgress() {
		return isRunProgress;
	}

	/**
	 * 设置本次训练所需花费的黄金
	 * 
	 * @param cost
	 */
	public void setCost(String cost) {
		mLabCost.setText(cost);
	}

	/**
	 * 设置本次训练的剩余时间
	 * 
	 */
	public void setTime(String time) {
		mRemainTime = time;
	}

	/**
	 * 设置武将等级
	 */
	public void setLevel(String level) {
		// Ignored while the animation runs so it does not overwrite the animated level.
		if (!isRunProgress) {
			mLabLevel.setText("Lv" + level);
		}
	}

	/**
	 * 强化都时候会用到如从70-- 80
	 */
	public void setProgress(int nowLevel, int endLevel, int nowPro, int endPro) {
		// Nothing to animate.
		if (nowLevel == endLevel && nowPro == endPro) {
			return;
		}
		AnsyTry ansyTry = new AnsyTry(nowLevel, endLevel, nowPro, endPro);
		ansyTry.execute((Object[]) null);
	}

	/**
	 * 特训进度条
	 * 
	 * @param pro
	 */
	public void setProgress(int pro) {
		// Ignored while the animation runs, for the same reason as setLevel.
		if (!isRunProgress) {
			mLabProgress.setText(pro + "%");
			mProgress.setValue(pro);
		}
	}

	public void stopAnim() {
		isRunProgress = false;
	}

	final class AnsyTry extends AsyncTask {
		private int startLevel = 0;
		private int endLevel = 0;
		private int startPro = 0;
		private int endPro = 0;
		private int sleepTime = 10;
		private int totleTime = 2200;

		public AnsyTry(int startLevel, int endLevel, int startPro, int endPro) {
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.startPro = startPro;
			this.endPro = endPro;

			// Step count is progress points plus 100 per level, e.g. 70→80 at 0→50 gives 1050
			// steps, 2200/1050 = 2 ms per step. A zero total, such as 100% of one level to 0% of
			// the next, counts as one step.
			sleepTime = (totleTime)
					/ Math.max(endPro - startPro + (endLevel - startLevel) * 100, 1);
			// Clamps the delay to 1..10 ms. For 100 steps, 2200/100 gives 22, which is capped to
			// 10, so a one-level climb takes about one second; above 2200 steps the division gives
			// 0, which is raised to 1.
			sleepTime = Math.max(sleepTime, 1);
			sleepTime = Math.min(sleepTime, 10);
			// Set here as well as in onPreExecute so that the flag is already true when
			// setProgress returns.
			isRunProgress = true;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return runTask();
		}

		protected void onPostExecute(Object result) {
			Double d = (Double) result;
			isRunProgress = false;
			super.onPostExecute(d);
		}

		protected void onPreExecute() {
			isRunProgress = true;
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			Integer[] i = (Integer[]) values;
			// Updates that arrive after stopAnim are dropped.
			if (isRunProgress) {
				mProgress.setValue(i[0]);
				mLabProgress.setText(i[0] + "%");
				mLabLevel.setText("Lv" + i[1]);
				super.onProgressUpdate(i);
			}
		}

		private Double runTask() {
			// For 70→72 from 50 to 30: level 70 publishes 51..100, level 71 restarts at 0 and
			// publishes 1..100, then j is reset again and level 72 publishes 1..30. Each published
			// pair is {percent, level}.
			int j = startPro;
			// 从开始等级升到结束等级
			for (int i = startLevel; i < endLevel && isRunProgress; i++) {
				if (j == 100) {
					j = 0; // 如果=100时就从0开始
				}
				// 等级没进度条到100
				while (j < 100) {
					try {
						Thread.sleep(sleepTime);
						j += 1;
						publishProgress(new Integer[] { j, i });
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			if (j == 100) {
				j = 0; // 如果=100时就从0开始
			}
			// 等级到结束等级进度条到结束进度
			while (j < endPro && isRunProgress) {
				try {
					Thread.sleep(sleepTime);
					j += 1;
					publishProgress(new Integer[] { j, endLevel });
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Reached both when the climb ends normally and when it is stopped.
			UIHeroTrain.getInstance().showPower();
			return 0.0D;
		}

	}
}
