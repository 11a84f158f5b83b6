/*
 * Keeps one shared full-screen waiting overlay that shows a looping animation, the seconds waited
 * and a description while queued actions run. showPanel creates or reuses the instance, rebuilds
 * the animation, restarts the timer, appends the action and opens the window. onLogic then
 * advances the frame, recounts the seconds and drops finished actions. It disposes the panel once
 * no actions remain and the item loader is idle. It also raises a dialog when the loader asks
 * whether to go on, or when the wait passes 180 seconds.
 */
package ui.common;

import a6action.A6Action;

import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.World;

import java.util.ArrayList;

import tools.DataCostTools;

import ui.ActionAdapter;
import ui.VallaRel;
import ui.X6Panel;
import ui.X6UI;

/**
 * <p>
 * 通用等待面板，包含等待动画和描述信息
 * </p>
 *
 */
public final class UI_WaitingPanel extends X6Panel {

	// ////////////////////////静态化资源//////////////////////
	private static UI_WaitingPanel instance; // 静态面板

	// ////////////////////////私有资源//////////////////////
	private Actor actorLoading; // 等待动画
	private String description; // 描述信息
	private long beginTime; // 时间
	/**
	 * Actions from every showPanel call collect here; the instance outlives dispose, so the list
	 * carries over to the next showing and shrinks only as actions report finished.
	 */
	private final ArrayList<A6Action> actionList = new ArrayList<A6Action>();
	private long sec;

	/**
	 * <p>
	 * 构造函数，初始化组件大小，初始化等待动画等等
	 * </p>
	 */
	public UI_WaitingPanel() {
		this.setBackground(0x99000000); // 设置背景色
		this.setFullScreenBounds(); // 设置全屏矩形范围
		this.actorLoading = new Actor(EngineConstant.isSmall?"/sa_loading":"/a_loading"); // 设置等待动画

		// 动画显示的位置底部要空出描述信息的空间
		int loadingPosY = EngineConstant.isSmall ? this.getHeight() / 2 + 28 : this.getHeight() / 2 + 43;
		this.actorLoading.posX = this.getWidth() / 2;
		this.actorLoading.posY = loadingPosY;
		this.actorLoading.updateButtonPos();
		UI.isDoingAction = true;

	}

	/**
	 * <p>
	 * 单例获取此等待面板实例
	 * </p>
	 * 
	 * @param action
	 *            被执行的动作
	 */
	public static void showPanel(A6Action action, String description) {

		if (instance == null) {
			instance = new UI_WaitingPanel();
		}

		if (instance.actorLoading != null) {
			instance.actorLoading = null;
		}

		instance.actorLoading = new Actor(EngineConstant.isSmall ? "/sa_loading" : "/a_loading");
		
		// Both screen-size branches do the same work and differ only in placing the animation 28
		// or 43 pixels below the vertical middle.
		if(EngineConstant.isSmall){
			int loadingPosY = instance.getHeight() / 2 + 28;
			instance.actorLoading.posX = instance.getWidth() / 2;
			instance.actorLoading.posY = loadingPosY;
			instance.actorLoading.updateButtonPos();
			
			// Restarting beginTime here makes the seconds count start from zero on every showing,
			// even when earlier actions are still pending.
			instance.beginTime = World.currentTimeMillis(); // 记录当前时间戳

			if (action != null) {
				instance.actionList.add(action);
			}

			instance.description = description;
			
			if(EngineConstant.isTestNetwork)
				DataCostTools.updateOurActivityNetCost(false,0);
		}else{
			int loadingPosY = instance.getHeight() / 2 + 43;
			instance.actorLoading.posX = instance.getWidth() / 2;
			instance.actorLoading.posY = loadingPosY;
			instance.actorLoading.updateButtonPos();
			
			instance.beginTime = World.currentTimeMillis(); // 记录当前时间戳

			if (action != null) {
				instance.actionList.add(action);
			}

			instance.description = description;
			
			if(EngineConstant.isTestNetwork)
				DataCostTools.updateOurActivityNetCost(false,0);
		}
		
		UI.isDoingAction = true;
		X6UI.sharedUI().addWindow(instance, true);
	}

	public void onDraw(VallaRel g) {
		super.onDraw(g);
		if (this.actorLoading != null) {
			if(EngineConstant.isSmall){
				this.actorLoading.draw(g.canvas, 0, 25);// 画动画
				
				// 调整时间显示的位置。
				int baseLinePos = this.actorLoading.posY - 35 + 5;
				
				g.setTextSize(10.0F);
				g.setColor( 0xffffffff);
				// With posY p, the seconds sit at baseline p - 20 and the description at p + 13; a
				// 320-high panel puts p at 188, so they land at 168 and 201.
				g.drawString("" + sec, this.actorLoading.posX, baseLinePos+10, 33); // 画等待秒数
				g.drawString(this.description,this.getWidth() / 2,  this.actorLoading.posY+13, 3); // 画描述信息
			}else{
				this.actorLoading.draw(g.canvas, 0, 0);// 画动画
				
				// 调整时间显示的位置。
				int baseLinePos = this.actorLoading.posY - 53 + 8;
				
				
				g.setTextSize(16.0F);
				g.setColor( 0xffffffff);
				// Here the seconds go at p - 45 and the description at p + 20; a 480-high panel
				// gives p = 283, so 238 and 303.
				g.drawString("" + sec, this.actorLoading.posX, baseLinePos, 33); // 画等待秒数
				g.drawString(this.description,this.getWidth() / 2,  this.actorLoading.posY+20, 3); // 画描述信息
			}
			
			
		}
		

	}

	public void onLogic() {
		super.onLogic(); // 调用父类逻辑、让子组件逻辑得到执行
		if (this.actorLoading != null) {
			this.actorLoading.nextFrame(); // 让动画播放下一帧

			// While the item loader is processing, its own begTime replaces beginTime, so the
			// count follows the loader's run; the dialog's Continue button resets begTime.
			if (!UIItemCollectionLoaderArr.isProcessing) {
				sec = (World.currentTimeMillis() - this.beginTime) / 1000; // 已等待的秒数
			} else {
				sec = (World.currentTimeMillis() - UIItemCollectionLoaderArr.begTime) / 1000; // 加载过程中按加载器的起始时间计算
			}
			// Walks backwards so removals do not shift entries that are still to be checked.
			for (int i = this.actionList.size() - 1; i >= 0; i--) {
				A6Action action = this.actionList.get(i);
				if (action.isFinished()) {
					this.actionList.remove(action);
				}
			}

			if (this.actionList.size() <= 0
					&& !UIItemCollectionLoaderArr.isProcessing) { // 如果没有需要执行的动作，则退出
				this.dispose(); // 释放掉此面板
				UI.isDoingAction = false; // 完成动作
			} else if (UIItemCollectionLoaderArr.isProcessing && UIItemCollectionLoaderArr.isAsking) {
				UI_NormalButton btnContinue = new UI_NormalButton("继续");
				UI_NormalButton btnBack = new UI_NormalButton("封面");
				final UI_WaitingPanel panel = this;
				btnContinue.addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						UIItemCollectionLoaderArr.isContine = true;
						UIItemCollectionLoaderArr.begTime = World.currentTimeMillis();
						UIItemCollectionLoaderArr.isAsking = false;
					}
				});
				btnBack.addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						panel.dispose();
						UIItemCollectionLoaderArr.isContine = false;
						UIItemCollectionLoaderArr.isAsking = false;
					}
				});
				UI_MsgDialog.showPanel("加载失败", "数据载入失败，继续还是返回封面？", btnContinue, btnBack);
			} else if (sec > 180) {// 若超过180秒
				UI_NormalButton btnContinue = new UI_NormalButton("继续");
				final UI_WaitingPanel panel = this; // 面板实例
				btnContinue.addListener(new ActionAdapter() {

					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						panel.beginTime = World.currentTimeMillis(); // 修改启动时间
						// 把用于通知用户操作的面板移除
						if (btnContinue.getParent() != null) {
							btnContinue.getParent().dispose();
						}
					}
				});

				UI_MsgDialog.showPanel("加载失败", "操作超时", btnContinue);
			}
		}
	}
}
