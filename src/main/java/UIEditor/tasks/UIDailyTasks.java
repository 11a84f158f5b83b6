/*
 * Shows the daily task window: the layout XML is loaded once per instance, then show wires the
 * close, help and refresh buttons and fills three task slots, one each for task types 31, 32 and
 * 33. show must run first, because the slots look up components in the window it opens. Claiming
 * and refreshing go through action classes that get this object as listener; loadTasks refills the
 * slots, and doRefreshNum updates the used-refresh count.
 */
package UIEditor.tasks;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.util.Log;
import android.view.MotionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import taskAction.RefreshDailyTaskAction;
import taskAction.TaksActionListener;
import taskAction.TaskCompleteAction;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

/**
 * 日常任务的界面管理 ,任务刷新的界面
 * */
public final class UIDailyTasks implements TaksActionListener {
    /**
     * Created lazily by getInstance and reset by close, so the next getInstance reloads the layout
     * and rereads the refresh count.
     */
    static UIDailyTasks instance = null;
    
    private static TuiManager mTuiMgr = null;
    private X6Component mTui = null ;
    private String root = TuiDailyTasks.root_richangrenwu;
    private String xmlPath = "Tui/rw_richang.xml";
    private static final int[] TASK_TYPE = new int[]{31, 32, 33};
    /**
     * Indexed directly by PlayerTask status; only status 2 enables the claim button, and a status
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TASK_STATUS = new String[]{"","领取奖励","领取奖励","已领取"};
    private OneTask[] mTaskList ;
    private X6Button mBtnRefresh = null;
    private byte TASK_MAX_COUNT = 3 ;
    private int REFRESH_MAX_COUNT = 2 ;
    /**
     * Read once when the instance is built; it counts refreshes already used, not refreshes left.
     */
    private int refreshNum  = World.getWorld().userProfile.getTaskRefreshTime();
    private X6Label mLabReserve = null;
    
    /**
     * Positions in each OneTask label array: requirement, progress, reward.
     */
    private byte IndexNeed = 0 ;
    private byte IndexComplete = 1 ;
    private byte IndexReward = 2;
    private byte LAB_COUNT = 3;
    
    
    public static void help() {
		UIHelp.getInstance().show(UIConfig.HELP_TEXT[2]);
	}
    
    public static UIDailyTasks getInstance(){
    	if (instance == null) {
    		instance = new UIDailyTasks();
    	}
    	return instance;
    }

    private UIDailyTasks() {
    	mTuiMgr = new TuiManager();
    	try {
			// On IOException only a stack trace and a message are printed, and the manager is left
			// without a loaded layout.
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
    }
    
    public static void close(){
    	// Needs a prior getInstance, since mTuiMgr is only created in the constructor.
    	mTuiMgr.clear();
    	instance = null;
    }
    /**
	 * tui的显示
	 */
	@SuppressWarnings("unused")
	public void show() {
 		mTui = mTuiMgr.showTui(root);
 		X6Label lab_title = (X6Label)mTui.findComponent(TuiDailyTasks.lab_title);
 		if (lab_title!= null) {
 			lab_title.setTextType(2, 0xffffe1a0, 0, 0xff000000);
 		}
 		X6Button btnclose = (X6Button)mTui.findComponent(TuiDailyTasks.btn_guanbi);
 		btnclose.setName("任务信息_关闭");
 		btnclose.setOnClickListener(new X6Component.OnClickListener(){
			@Override
			public void onClick() {
				UIDailyTasks.close();
			}});
 		X6Button btnhelp = (X6Button)mTui.findComponent(TuiDailyTasks.btn_bangzhu);
 		btnhelp.setOnClickListener(new X6Component.OnClickListener() {
			
			@Override
			public void onClick() {
				help();
			}
		});
 		mBtnRefresh = (X6Button) mTui.findComponent(TuiDailyTasks.btn_shuaxin);
 		if(mBtnRefresh != null){
 			UIStyle.setButtonStyle(mBtnRefresh, "免费刷新", 30);
 		}
 		mBtnRefresh.setTextSize(24 * TuiDefault.scaleText);
 		// Refreshing is blocked once used refreshes reach the cap, e.g. a profile count of 2 shows
 		// "2/2" with a grey, disabled button.
 		if(refreshNum >= REFRESH_MAX_COUNT){
			mBtnRefresh.setEnable(false);
			mBtnRefresh.setGray(true);
		}
 		mBtnRefresh.setOnClickListener(new X6Component.OnClickListener() {		
 			@Override
 			public void onClick() {
 				RefreshDailyTaskAction.doTaskRefreshAction(instance);
 			}
 		});
 		X6Button mbtn_Help = (X6Button)mTui.findComponent(TuiDailyTasks.btn_bangzhu);
 		mbtn_Help.setOnClickListener(new X6Component.OnClickListener() {
 			@Override
 			public void onClick() {
 				UIHelp.getInstance().show(UIConfig.HELP_TEXT[37]);
 			}
 		});
 		
 		mLabReserve = (X6Label)mTui.findComponent(TuiDailyTasks.lab_shengyurenwu);
 		mLabReserve.setText(refreshNum+"/"+REFRESH_MAX_COUNT);
 		X6Label lab_shouhuo = (X6Label)mTui.findComponent(TuiDailyTasks.lab_shouhuo);
 		if (lab_shouhuo != null) {
 			lab_shouhuo.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
 		X6Label lab_chengzhang = (X6Label)mTui.findComponent(TuiDailyTasks.lab_chengzhang);
 		if (lab_chengzhang != null) {
 			lab_chengzhang.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
 		X6Label lab_zhandou = (X6Label)mTui.findComponent(TuiDailyTasks.lab_zhandou);
 		if (lab_zhandou != null) {
 			lab_zhandou.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
 		// initList needs mTui, set above, and must run before loadTasks, which reads mTaskList.
 		initList();
 		loadTasks();
 		X6UI.sharedUI().addWindow(mTuiMgr,true);
 		
	}
	
	/**
	 * Holds the three labels and the claim button of one slot, found by ids derived from the
	 * slot-1 ids.
	 */
	final class OneTask {
		public X6Label[] mLabTaskDescribe = null;//条件、完成情况、奖励
		public X6Button mBtnTask = null;
		
		public OneTask(byte index) {
			String str = null;
			// The slot index is zero-based but ids are one-based, so index 0 maps to the "renwu1"
			// ids.
			index += 1;
			if (mLabTaskDescribe == null) {
				mLabTaskDescribe	 = new X6Label[LAB_COUNT];
			}
			// replaceFirst swaps the slot digit, e.g. index 1 gives "com_renwu2_lab_tiaojian".
			mLabTaskDescribe[IndexNeed] = (X6Label)mTui.findComponent(TuiDailyTasks.com_renwu1_lab_tiaojian.replaceFirst("1", ""+index));
			mLabTaskDescribe[IndexComplete] = (X6Label)mTui.findComponent(TuiDailyTasks.com_renwu1_lab_yiwancheng.replaceFirst("1", ""+index));
			mLabTaskDescribe[IndexReward] = (X6Label)mTui.findComponent(TuiDailyTasks.com_renwu1_lab_jiangli.replaceFirst("1", ""+index));
			str = TuiDailyTasks.btn_jieshourenwu1;
			// Replaces the last character, e.g. index 2 turns "richangrenwu_btn_jieshourenwu1"
			// into "richangrenwu_btn_jieshourenwu3".
			str = str.substring(0,str.length()-1)+index;
			mBtnTask = (X6Button)mTui.findComponent(str);
			if(mBtnTask != null){
				UIStyle.setButtonStyle(mBtnTask, "领取奖励", 30);
			}
		}
		
		public void setData(final PlayerTask task,final TaksActionListener listener) {
			Task taskspec = (Task)UserProfileManager.getItemSpec(task.getItemId());
			mLabTaskDescribe[IndexNeed].setText(taskspec.getTaskInfo());
			String[][] decribe = taskspec.getPrize();
			for (int i = 0; i < decribe[0].length; i++) {
				Log.i("aa", "decribe[0]["+i+"]:"+decribe[0][i]);
			}
			// Shows only the amount of the first prize row.
			mLabTaskDescribe[IndexReward].setText(decribe[0][1]);
			String[][] comp = task.getCompCondition();
			String num1 ="0";
			// Progress comes from the first condition row: entry 3 is the current count when
			// present, else 0, and entry 2 is the target, e.g. {a,b,"5","3"} shows "3/5".
			if (comp[0].length > 3) {
				num1 = comp[0][3];
			}
			Log.i("aa", num1);
			mLabTaskDescribe[IndexComplete].setText(num1+"/"+comp[0][2]);
			String btnStr  = TASK_STATUS[task.getStatus()];
			mBtnTask.setText(btnStr);
			boolean isenable = task.getStatus() == 2 ? true : false;
			mBtnTask.setGray(!isenable);
			mBtnTask.setEnable(isenable);
			// The task stored on the button is checked again on release, so a tap claims only
			// while that task is still in status 2.
			mBtnTask.setUserInfo(task);
			mBtnTask.addListener(new ActionAdapter() {			
			@Override
			protected void onReleased(MotionEvent event) {
				PlayerTask t = (PlayerTask)OneTask.this.mBtnTask.getUserInfo();
				if(t.getStatus() == 2){					
					TaskCompleteAction.doTaskCompleteAction(task,listener);
				}
			}});
		}
	}

	@Override
	public void loadTasks() {
		// Clears texts and listeners first, so a repeated load neither leaves old data nor stacks
		// claim listeners.
		InitTaskGird();
		UserProfileManager upm = World.getWorld().userProfileManager;
		for (int i = 0; i < TASK_TYPE.length; i++) {
			PlayerTask[] tasks = upm.getTask(TASK_TYPE[i]);
			// Stops at the first type with no tasks, leaving later slots blank; only the first
			// task of each type is shown.
			if (tasks == null || tasks.length == 0) break;
			OneTask task = mTaskList[i];
			task.setData(tasks[0],this);
		}
	}
	
	private void InitTaskGird() {
		for (int i = 0; i < mTaskList.length; i++) {
			OneTask task = mTaskList[i];
			for (int j = 0; j < task.mLabTaskDescribe.length; j++) {
				task.mLabTaskDescribe[j].setText("");
			}
			task.mBtnTask.setText("");
			task.mBtnTask.removeAllListener();
		}
	}
	
	private void initList() {
		if (mTaskList == null) {
			 mTaskList = new OneTask[TASK_MAX_COUNT];
		}
		for (byte i = 0; i < TASK_MAX_COUNT; i++) {
				mTaskList[i] = new OneTask(i);
		}
	}
	
	/**
	 * 刷新后更新已用刷新次数（取本地与服务器值中较大者），达到上限时禁用刷新按钮
	 */
	public void doRefreshNum() {
		// oldNum is the count before this refresh; the result is the larger of it and the
		// profile's count, capped at the maximum, e.g. old 0 and profile 1 give "1/2" with the
		// button still enabled.
		int oldNum = refreshNum++;
		refreshNum = World.getWorld().userProfile.getTaskRefreshTime();
		refreshNum = Math.max(oldNum, refreshNum);
		refreshNum = Math.min(refreshNum, REFRESH_MAX_COUNT);
		mLabReserve.setText(refreshNum+"/"+REFRESH_MAX_COUNT);
		if(refreshNum >= REFRESH_MAX_COUNT){
			mBtnRefresh.setEnable(false);
			mBtnRefresh.setGray(true);
		}
	}
	
	

}
