/*
 * Builds and drives the task window: the constructor loads a layout from assets, swaps its
 * placeholder list and scrollbar for live ones, wires the close, help and complete buttons, and
 * then calls loadTasks to fill the list from the player's growth and history tasks. Selecting a
 * list button goes through changeDescription, which fills the intro, the guide and two reward
 * slots, and through changeTask, which records mCurrentTask and labels the complete button. The
 * instance is a static singleton, and the TuiManager is a static field that close and show share,
 * so getInstance must run before either of them. Closing, an empty task list and both go-to-stage
 * paths clear the manager and drop the singleton, so the next getInstance rebuilds the window.
 */
package UIEditor.tasks;

import UIEditor.battlefield.UITargetDetail;
import UIEditor.common.UIHelp;
import UIEditor.historytask.UIHistoryTaskMain;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import taskAction.TaksActionListener;
import taskAction.TaskCompleteAction;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6RadioButton;
import ui.X6UI;
import ui.common.UI_ButtonList;
import ui.common.UI_Scrollbar;

/**
 * Implements TaksActionListener so that TaskCompleteAction can be given this window; loadTasks is
 * the listener method overridden here.
 */
public final class UITask implements TaksActionListener
{
    /**
     * Set by getInstance, and by loadTasks when the list is empty; reset to null whenever the
     * window is torn down.
     */
    private static UITask instance = null;

    /**
     * Static and assigned only in the constructor, so it stays null until the first getInstance;
     * close and show then use whichever manager was built last.
     */
    private static TuiManager mTuiMgr     = null;

    private X6Component     mTui         = null;

    /**
     * Names the component shown from the xmlPath layout; every findComponent call below searches
     * the component returned for it.
     */
    private final String    root         = TuiTask.root_renwu;

    private final String    xmlPath      = "Tui/rw_renwu.xml";

    private X6Button        mBtnComplete = null;  //任务中间的完成按钮
    private UI_ButtonList   mList        = null;      //任务列表
    
    private X6Label         mLabelGuide  = null;   //达成条件
    private X6Label         mLabelIntro  = null;  //任务描述
    /**
     * Both arrays hold two entries, one per reward slot, which matches the limit of two rewards in
     * changeDescription.
     */
    private X6Label[]       mLabelPrice  = null;      //奖励描述
    
    private X6Panel[]       mImagePrice  = null;      //奖励图标
   
    /**
     * Turns a Task into the five strings that changeDescription reads by index.
     */
    private TaskInfo        mInfo;
    /**
     * Null after changeTask(null), which also hides the complete button.
     */
    private PlayerTask      mCurrentTask;
    
    //任务状态
    private static final String[] TASK_STATUS   =   {"","  ","#FF999999      完成","#FF000000已关闭","#FF00FF00可执行","#FFFF0000未开启"};

    private UITask()
    {
        mTuiMgr = new TuiManager();
        InputStream stream = null;
        try
        {
            // On IOException a stack trace and a message are printed, and construction still goes
            // on to showTui with whatever the manager has loaded.
            stream = GameActivity.instance.getAssets().open(xmlPath);
            mTuiMgr.loadTuiXml(stream);
            stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            System.out.println("没能初始化成功");
        }
        mTui = mTuiMgr.showTui(root);
        
        this.mInfo = new TaskInfo();
        //设置标题字体
        X6Label labelTitle = (X6Label)mTui.findComponent(TuiTask.lab_title);
        labelTitle.setTextType(2, -7776, 0, -16777216);

        //标题右侧关闭按钮
        X6Button closeButton = (X6Button)mTui.findComponent(TuiTask.btn_guanbi);
        closeButton.setName("任务信息_关闭");
        closeButton.setOnClickListener( new X6Component.OnClickListener() 
        {
            public final void onClick(){UITask.close();}
        });
        //帮助按钮
        final X6Button helpButton = (X6Button)mTui.findComponent(TuiTask.btn_bangzhu);
        helpButton.setOnClickListener(new X6Component.OnClickListener()
        {
            public final void onClick() { UITask.help();}
        });

        //完成按钮
        this.mBtnComplete = (X6Button)mTui.findComponent(TuiTask.btn_lingqujiangli);
        this.mBtnComplete.setName("任务信息_任务奖励");
        this.mBtnComplete.setTextSize(30.0F * TuiDefault.scaleText);
        this.mBtnComplete.getLabelForeground().setTextType(2, -7776, 0, -16777216);
        this.mBtnComplete.setOnClickListener(new X6Component.OnClickListener(){
            public final void onClick()
            {
                // Status 2 is the one state that changeTask labels 领取奖励, so this branch claims the
                // reward and passes this window as the action's listener.
                if (UITask.this.mCurrentTask.getStatus() == 2)
                {
                    TaskCompleteAction.doTaskCompleteAction(UITask.this.mCurrentTask, UITask.this);
                }
                else if(UITask.this.mCurrentTask.getItemId().startsWith("Task-B-"))        //如果是战场
                {
                    // Battlefield tasks keep the stage id in column 1 of the first completion
                    // condition, and the window is torn down before UITargetDetail takes over.
                    String conditionId = UITask.this.mCurrentTask.getCompCondition()[0][1];   //获取到关卡的ID
                    // Does the same as close(): it makes sure a singleton exists, clears the
                    // shared manager and drops the singleton, so the next getInstance builds a
                    // fresh window.
                    if (instance == null)
                    {
                        instance = new UITask();
                    }
                    UITask.getInstance().mTuiMgr.clear();
                    instance = null;
                    UITargetDetail.getInstance().taskGuide(conditionId);
                    
                }
                else if(UITask.this.mCurrentTask.getItemId().startsWith("Task-51-") || UITask.this.mCurrentTask.getItemId().startsWith("Task-61-") || UITask.this.mCurrentTask.getItemId().startsWith("Task-71-"))        //如果是历史任务
                {
                    // History tasks keep a numeric id in column 2, and parseInt throws
                    // NumberFormatException if that entry is not a decimal integer. A task with
                    // status other than 2 that matches no prefix makes the click do nothing.
                    int conditionId = Integer.parseInt(UITask.this.mCurrentTask.getCompCondition()[0][2]);  //获取到关卡的ID
                    if (instance == null)
                    {
                        instance = new UITask();
                    }
                    UITask.getInstance().mTuiMgr.clear();
                    instance = null;
                    UIHistoryTaskMain.getInstance().taskGuide(conditionId);
                }
            }
        });
        this.mBtnComplete.setText("未完成");

        this.mLabelIntro = (X6Label)mTui.findComponent(TuiTask.lab_dachengshuoming);
        this.mLabelGuide = (X6Label)mTui.findComponent(TuiTask.lab_dachengtiaojian);

        if(this.mLabelPrice == null)
        {
            mLabelPrice = new X6Label[2];
        }
        this.mLabelPrice[0] = (X6Label)mTui.findComponent(TuiTask.lab_jiangli1shuliang);
        this.mLabelPrice[1] = (X6Label)mTui.findComponent(TuiTask.lab_jiangli2shuliang);

        // Puts a UI_ButtonList in place of the layout's list placeholder, copying the
        // placeholder's size and position; componentList is still held after removeChild, so its
        // bounds can be read.
        this.mList = new UI_ButtonList();
        X6Component componentList = mTui.findComponent(TuiTask.list_renwu);
        mTui.removeChild(componentList);
        mTui.addChild(mList);
        mList.setSize(componentList.getWidth(), componentList.getHeight());
        mList.setLocation(componentList.getX(), componentList.getY());
        // The scrollbar placeholder is swapped the same way, but only its height and location are
        // copied; the width stays whatever UI_Scrollbar gives itself.
        X6Component specList = mTui.findComponent(TuiTask.silder);
        UI_Scrollbar silder = new UI_Scrollbar();
        this.mList.setSlider(silder);
        mTui.removeChild(specList);
        mTui.addChild(silder);
        silder.setHeight(specList.getHeight());
        silder.setLocation(specList.getX(), specList.getY());

        //奖励面板
        if(this.mImagePrice == null)
        {
            mImagePrice = new X6Panel[2];
        }
        this.mImagePrice[0] = (X6Panel)mTui.findComponent(TuiTask.ing_jianli1);
        this.mImagePrice[1] = (X6Panel)mTui.findComponent(TuiTask.ing_jianli2);
        
        // Runs last because it needs mList, the labels and both reward arrays set up above.
        this.loadTasks();
        
    }

    /**
     * mTuiMgr is created only by the constructor, so getInstance must have run at least once or
     * this throws NullPointerException.
     */
    public static void close()
    {
        mTuiMgr.clear();
        instance = null;
    }

    /**
     * Adds the shared manager's window but does not create the singleton, so callers get the
     * instance first.
     */
    public static void show()
    {
        X6UI.sharedUI().addWindow(mTuiMgr, true);
    }

    public static UITask getInstance()
    {
        if (instance == null)
        {
            instance = new UITask();
        }
        return instance;
    }

    public static void help()
    {
        // The help text is at index 2 of UIConfig.HELP_TEXT; if the array is shorter, the button
        // does nothing.
        if (2 < UIConfig.HELP_TEXT.length) UIHelp.getInstance().show(UIConfig.HELP_TEXT[2]);
    }

    /**
     * Returns true only for status 2. The button text defaults to 未完成, becomes 前往 for ids starting
     * Task-B-, Task-51-, Task-61- or Task-71-, and becomes 领取奖励 for status 2 whatever the prefix;
     * for example, a Task-B- task with status 2 shows 领取奖励 and returns true.
     */
    private boolean changeTask(PlayerTask playerTask)
    {
        boolean bool = false;
        this.mCurrentTask = playerTask;
        
        if(playerTask == null)
        {
            this.mBtnComplete.setVisible(false);
        }
        else
        {
            this.mBtnComplete.setVisible(true);
            UserProfileManager.getItemSpec(playerTask.getItemId());
            String text = "未完成";
            if(this.mCurrentTask.getItemId().startsWith("Task-B-") || this.mCurrentTask.getItemId().startsWith("Task-51-") || this.mCurrentTask.getItemId().startsWith("Task-61-") || this.mCurrentTask.getItemId().startsWith("Task-71-") )      //如果是战场任务或者历史任务设置按钮名称为“前往”
            {
                text = "前往";
            }
            
            if (playerTask.getStatus() == 2)
            {
                text = "领取奖励";
                bool = true;
            }
            this.mBtnComplete.setText(text);
        }
        return bool;
    }

    /**
     * Selects the first radio button whose task has status 2, so a claimable reward is shown
     * first; for example, statuses 4, 2, 5 select the second button. Every changeTask call in the
     * scan overwrites mCurrentTask, which is why the fallback calls it again for button 0.
     */
    private void initTaskPanelInfo()
    {
        boolean taskChanged = false;
        if (mList != null && mList.getChildCount() > 0)
        {
            for (X6Component compBtn : mList.getAllComponents())
            {
                if (compBtn instanceof X6RadioButton)
                {
                    PlayerTask pt = (PlayerTask) compBtn.getUserInfo();
                    if (changeTask(pt))
                    {
                        ((X6RadioButton) compBtn).setSelected(true);
                        changeDescription((Task) UserProfileManager.getItemSpec(pt.getItemId()));
                        taskChanged = true;
                        break;
                    }
                }
            }

            // Handles the case where no task is claimable, and assumes that child 0 is an
            // X6RadioButton carrying a PlayerTask.
            if (!taskChanged || mList.getSelectButton() == null)
            {
                mList.getChild(0);
                ((X6RadioButton) mList.getChild(0)).setSelected(true);
                PlayerTask pt = (PlayerTask) mList.getChild(0).getUserInfo();
                changeDescription((Task) UserProfileManager.getItemSpec(pt.getItemId()));
                changeTask(pt);
            }
        }
        else
        {
            changeDescription(null);
        }
    }

    @Override
    public final void loadTasks()
    {
        // The list is hidden and the panel is cleared while the list is rebuilt, then the list is
        // shown again at the end.
        this.mList.setVisible(false);
        changeTask(null);
        changeDescription(null);
        this.mList.clearAll();
        //获取到所有的任务，包含成长任务和历史任务
        PlayerTask[] allTasks = World.getWorld().userProfileManager.getGrowthAndHistoryTasks();
        
        // With no tasks the window closes itself and posts a notice instead of showing an empty
        // list. When this runs inside the constructor, instance is still null, so this window
        // stands in for it.
        if (allTasks == null || allTasks.length == 0)
        {
            if (instance == null)
            {
                instance = this;
            }
            UITask.getInstance().mTuiMgr.clear();
            instance = null;
            UI.postMsg("暂无最新任务", 4);
            return;
        }
        final int count = allTasks.length;
        // The whole array is also kept on the list, in addition to each button's own task.
        this.mList.setUserInfo(allTasks);

        for (final PlayerTask task : allTasks)
        {
            final Task taskSet = (Task) UserProfileManager.getItemSpec(task.getItemId());
            // getStatus indexes TASK_STATUS directly, so it must be 0 to 5; any other value throws
            // ArrayIndexOutOfBoundsException.
            String status = UITask.TASK_STATUS[task.getStatus()];
            final X6RadioButton btn = this.mList.addButton(taskSet.getName(), status);
            btn.setUserInfo(task);

            // Fires on every release but acts only when the button ends up selected, using the
            // taskSet and task captured for this iteration.
            btn.addListener(new ActionAdapter()
            {
                protected void onReleased(MotionEvent event) 
                {
                    if(btn.isSelected()) 
                    {
                        changeDescription(taskSet);
                        changeTask(task);
                    }
                }
            });
        }
        String text = "total task " + count;
        // Auto-selects only when nothing is selected yet and the list has buttons.
        if (this.mList.getSelectButton() == null && this.mList.getChildCount() > 0) this.initTaskPanelInfo();
        this.mList.setVisible(true);
    }

    /**
     * Null clears both text labels and both reward slots. Otherwise mInfo.getData supplies the
     * intro at 0, the guide at 1, and comma-separated lists of icon paths at 2, amounts at 3 and
     * tap descriptions at 4.
     */
    public final void changeDescription(Task task)
    {
        if (task == null)
        {
            this.mLabelIntro.setText("");
            this.mLabelGuide.setText("");
            for(int i = 0;  i < 2;  ++i)
            {
                this.mLabelPrice[i].setText("");
                this.mImagePrice[i].removeAllChildren();
            }
        }
        else
        {
            ArrayList<String> info = this.mInfo.getData(task);
            this.mLabelIntro.setText(info.get(0));
            this.mLabelGuide.setText(info.get(1));
            String[] icons = info.get(2).split(",");
            String[] prices = info.get(3).split(",");
            final String[] decribe = info.get(4).split(",");
            
            for(int i = 0;  i < 2;  ++i)
            {
                this.mLabelPrice[i].setText("");
                this.mImagePrice[i].removeAllChildren();
            }

            //奖励的显示
            for(int i = 0;  i < icons.length  &&  i < prices.length  &&  i < 2;  ++i)
            {
                //设置文本
                String text = prices[i];
                // The number of slots filled is the smallest of the icon count, the amount count
                // and 2; for example, icons a,b with amount 100 fill only slot 0. An empty icon
                // entry still gets its amount text but no image.
                this.mLabelPrice[i].setText(text);                
                
                //设置图标
                boolean emptyPath = icons[i] == null  ||  icons[i].length() == 0;
                // Both slots are cleared above, so each call starts from empty slots.
                if (!emptyPath)
                {
                    X6Image image = new X6Image(icons[i]);
                    final int index = i;
                    image.addListener(new ActionAdapter()  
                    {
                        // Tapping an icon posts the description that has the same index.
                        protected void onReleased(MotionEvent e) {UI.postMsg(decribe[index], 2);}
                    });
                    mImagePrice[i].addChild(image);
                    // The icon is inset by 18 units scaled by scaleX; with scaleX 1 and a 60x60
                    // panel it becomes 42x42, and setLocation then places it against the panel in
                    // mode 3.
                    int dw = (int)(18.0F * TuiDefault.scaleX);
                    image.setSize(mImagePrice[i].getWidth() - dw,  mImagePrice[i].getHeight() - dw);
                    image.setLocation(mImagePrice[i], 0, 0, 3);

                }
            }
        }
    }
}
