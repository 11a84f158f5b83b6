/*
 * Periodic sync with the server. doRoutineAction sends an empty request, and the success listener
 * first hands the result to UserProfileManager and then reads the refreshed profile to update
 * shared static state. That state covers the remote-login checks, the yuanbao-increase flags on
 * World.myScene, the task and farm flags on UI_MainUI, and the buff fields on UIStrategy and
 * UI_MainUI. Each buff field is filled by searching the player's buffs the first time and is
 * checked for expiry on later syncs. The failure listener only posts the server's message.
 */
package system;

import UIEditor.master.UIStrategy;

import a6action.A6Action;

import android.view.MotionEvent;

import buff.RemoveBuffAction;

import cn.belranex.common.util.Sys;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.task.PlayerTask;

import ui.ActionAdapter;
import ui.X6Button;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_NormalButton;
import ui.mainui.UI_MainUI;

/**
 * 周期性的同步数据的action
 */
public class RoutineAction extends A6Action {

	/**
	 * Holds the yuanbao count seen at the previous successful sync and is shared by every
	 * instance. It starts at 0, so the first sync with any positive balance counts as an increase.
	 */
	static int oldLongBi = 0;//元宝上次的数量；

	public RoutineAction(AsObject ao) {
		super(ao, null, null);

		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				// The result goes to the profile manager before any of the checks below read the
				// profile.
				UserProfileManager.getInstance().handleActionResult(event);
				// This check runs only once the scene has run for at least 30000 ms and
				// World.loginTime differs from the profile's mac value. For example, if the scene
				// began 20 s ago, nothing happens even when the two values differ. Even then,
				// Sys.checkMultiLogin must be on before the message is shown, the mode is changed
				// and the scene is stopped.
				if (World.currentTimeMillis() - World.myScene.runBeginTime >= 30000 && !World.loginTime.equals(World.getWorld().userProfile.getMac())) {
					if (Sys.checkMultiLogin) {
						UI.postMsg("帐号异地登录", 4);
						World.getWorld().setMode(11);
						World.currentRunScene.isRun = false;
					}
				}

				// This check is separate from the one above and has no time window. When the login
				// uuid differs from the synced one, a panel is shown whose only button stops the
				// running scene and exits the game.
				if (!UserProfileManager.getInstance().userProfile.getLoginUuid().equals(UserProfileManager.getInstance().userProfile.getLoginUuidSyn())) {
					UI_NormalButton button = new UI_NormalButton("确定");
					button.addListener(new ActionAdapter() {
						protected void onPressed(MotionEvent event) {
							super.onPressed(event);

							World.currentRunScene.isRun = false;
							GameActivity.exit();
						}
					});

					UI_MsgRedPanel.showPanel("帐号异地登录,请退出游戏，再次登录！", 350, new X6Button[] { button });
				}

				// Only an increase triggers these flags. For example, going from 100 to 150 clears
				// isRoutineAfterFeeMode and sets checkMailQuickAfterFee, while going from 150 to
				// 120 changes neither.
				if (oldLongBi < World.getWorld().userProfile.getYuanbao()) {
					World.myScene.isRoutineAfterFeeMode = false;
					World.myScene.checkMailQuickAfterFee = true;
				}
				// The count is saved after the comparison so that the next sync compares against
				// this one; the cast drops any fractional part.
				oldLongBi = (int) (World.getWorld().userProfile.getYuanbao());

				// The first task from getTask(1) with status 2 and an item id not starting with
				// "Task-x-" sets isTask and ends the loop. This listener only ever sets isTask to
				// true.
				for (PlayerTask task : World.getWorld().userProfileManager.getTask(1)) {
					World.getRestTime(task.getCompTime());
					if (task.getStatus() == 2 && !task.getItemId().startsWith("Task-x-")) {
						UI_MainUI.isTask = true;
						break;
					}
				}

				// 更新农田是否收获标识
				UI_MainUI.isFarm = false;
				// The farm flag simply mirrors the profile's harvested value on each sync.
				boolean result = World.getWorld().userProfile.getHarvested();
				UI_MainUI.isFarm = result;

				// Once the current time reaches the strategy buff's end time, a message naming the
				// buff is posted and a removal request is sent. The field is not cleared here, so
				// both happen again on each later sync while it stays set.
				if (UIStrategy.playerBuff != null) {
					if (World.currentTimeMillis() >= UIStrategy.playerBuff.getEndTime()) {
						UI.postMsg("您的" + UIStrategy.playerBuff.getItemSpec().getName() + "策略时间结束，您可以在君主界面中继续使用其他策略了");
						RemoveBuffAction.sendAction(UIStrategy.playerBuff.getUid(), 1);
					}
				}
				// This block sets the pattern that the six buff blocks share. While the field is
				// null, the player's buffs are scanned for one item id. The first match is cached,
				// and its label is shown only if the label exists and the buff has not yet ended.
				// Once a buff is cached, later syncs only compare the time with its end time and
				// send a removal request with this block's own code. The field is not reset here.
				if (UI_MainUI.mianzhanBuf == null) {
					for (int i = 0; i < World.getWorld().userProfile.getPlayerBuffs().size(); i++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(i)).getItemId().equals("BuffItem-4")) {
							UI_MainUI.mianzhanBuf = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(i));
							if (UI_MainUI.mianZhanLabel != null && World.currentTimeMillis() < UI_MainUI.mianzhanBuf.getEndTime()) {
								UI_MainUI.mianZhanLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.mianzhanBuf.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.mianzhanBuf.getUid(), 2);
					}
				}

				// Same lookup-or-expire pattern, for BuffItem-2 with lubanBuff and lubanLabel.
				if (UI_MainUI.lubanBuff == null) {
					for (int i = 0; i < World.getWorld().userProfile.getPlayerBuffs().size(); i++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(i)).getItemId().equals("BuffItem-2")) {
							UI_MainUI.lubanBuff = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(i));

							if (UI_MainUI.lubanLabel != null && World.currentTimeMillis() < UI_MainUI.lubanBuff.getEndTime()) {
								UI_MainUI.lubanLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.lubanBuff.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.lubanBuff.getUid(), 3);
					}
				}

				// Same pattern, for BuffItem-6 with heroDoubleBuff and heroExpDoubleLabel.
				if (UI_MainUI.heroDoubleBuff == null) {
					for (int k = 0; k < World.getWorld().userProfile.getPlayerBuffs().size(); k++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k)).getItemId().equals("BuffItem-6")) {
							UI_MainUI.heroDoubleBuff = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k));
							if (UI_MainUI.heroExpDoubleLabel != null && World.currentTimeMillis() < UI_MainUI.heroDoubleBuff.getEndTime()) {
								UI_MainUI.heroExpDoubleLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.heroDoubleBuff.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.heroDoubleBuff.getUid(), 4);
					}
				}

				// Same pattern, for BuffItem-5 with leaderDoubleBuff and leaderExpDoubleLabel.
				if (UI_MainUI.leaderDoubleBuff == null) {
					for (int k = 0; k < World.getWorld().userProfile.getPlayerBuffs().size(); k++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k)).getItemId().equals("BuffItem-5")) {
							UI_MainUI.leaderDoubleBuff = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k));
							if (UI_MainUI.leaderExpDoubleLabel != null && World.currentTimeMillis() < UI_MainUI.leaderDoubleBuff.getEndTime()) {
								UI_MainUI.leaderExpDoubleLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.leaderDoubleBuff.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.leaderDoubleBuff.getUid(), 5);
					}
				}
				// Same pattern, for BuffItem-1 with zhengshuiBuff and zhengshuiLabel.
				if (UI_MainUI.zhengshuiBuff == null) {
					for (int k = 0; k < World.getWorld().userProfile.getPlayerBuffs().size(); k++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k)).getItemId().equals("BuffItem-1")) {
							UI_MainUI.zhengshuiBuff = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k));
							if (UI_MainUI.zhengshuiLabel != null && World.currentTimeMillis() < UI_MainUI.zhengshuiBuff.getEndTime()) {
								UI_MainUI.zhengshuiLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.zhengshuiBuff.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.zhengshuiBuff.getUid(), 6);
					}
				}
				// Same pattern, for BuffItem-3 with zengchanBuff and zengchanLabel; it is the last
				// of the six.
				if (UI_MainUI.zengchanBuff == null) {
					for (int k = 0; k < World.getWorld().userProfile.getPlayerBuffs().size(); k++) {
						if (((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k)).getItemId().equals("BuffItem-3")) {
							UI_MainUI.zengchanBuff = ((PlayerBuff) World.getWorld().userProfile.getPlayerBuffs().getItemAt(k));
							if (UI_MainUI.zengchanLabel != null && World.currentTimeMillis() < UI_MainUI.zengchanBuff.getEndTime()) {
								UI_MainUI.zengchanLabel.setVisible(true);
							}
							break;
						}
					}
				} else {
					if (World.currentTimeMillis() >= UI_MainUI.zengchanBuff.getEndTime()) {
						RemoveBuffAction.sendAction(UI_MainUI.zengchanBuff.getUid(), 7);
					}
				}
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

		};

		// A failed sync only posts the server's message. No flags or cached buffs are touched, so
		// the next routine call starts from the same state.
		_onFail = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;
				UI.postErrorMsg(ae.getMessage());
				String msg = getClass().getName() + "  周期Action失败!!!!";
				String msg2 = getClass().getName() + " 失败原因: " + ae.getMessage();
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

		};
	}

	/** 静态的发送周期性action方法 */
	public static void doRoutineAction() {
		/**
		 * RoutineAction如何使用？
		 * 请按照其他Action的示例，新建AsObject，设置相应的参数之后,调用Action的实例的executeOnThread即可
		 * 
		 */
		AsObject ao = new AsObject();
		// Each call builds a new action from an empty AsObject, so the request carries no
		// parameters.
		RoutineAction routineAction = new RoutineAction(ao);
		routineAction.executeOnThread();
	}

}
