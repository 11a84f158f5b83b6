/*
 * Settles a PVE fight by its id and also holds helpers that scan the PVE fight list. The static
 * isWaitingResult flag allows one settlement at a time, and the static asynchronous flag decides
 * whether the listeners change the UI action state. The two helpers look for the first fight with
 * a matching status and type, then open the battle screen or set Scene.firstBtlTime.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;

import ui.X6UI;
import ui.building.BattleTowerEnter;
import ui.task.UI_HistoryTaskPanel;

/**
 * 攻城拔寨结算
 * 
 */
public class FightEndPVEAction extends A6Action {

	/**
	 * Set when a request is sent and cleared by both listeners; while it is true, further calls to
	 * doFightEndPVEAction do nothing.
	 */
	public static boolean isWaitingResult = false;

	public FightEndPVEAction(AsObject pAsObj) {
		super(pAsObj, null, null);

		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				Scene.initAutoBtl();
				Scene.initBattleVector();
				// asynchronous is static and is read when the listener runs, so it holds the value
				// passed to the most recent doFightEndPVEAction call.
				if (!asynchronous) {
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
				isWaitingResult = false;
				// Tower heroes are updated only after a successful settlement.
				BattleTowerEnter.doUpdateHeros();
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;
				UI.postErrorMsg(ae.getMessage());
				boolean success = new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						World.getWorld().userProfile.getFightPVEs()
						}).load();
				
				// The battle state is rebuilt only if the PVE fight list reloaded successfully.
				if (success) {
					Scene.initAutoBtl();
					Scene.initBattleVector();
				}
				if (!asynchronous) {
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
				isWaitingResult = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}
		};
	}

	/**
	 * Written only by doFightEndPVEAction, just before the request is sent.
	 */
	private static boolean asynchronous = false;

	/**
	 * @param fightId
	 * @param asyn
	 *            为true时不修改UI的操作状态
	 */
	public static boolean doFightEndPVEAction(String fightId, boolean asyn) {
		// A second call made while a result is pending is dropped, along with its asyn value and
		// fightId.
		if (!isWaitingResult) {
			isWaitingResult = true;
			asynchronous = asyn;
			AsObject asParams = new AsObject();
			asParams.setProperty("fightId", fightId);

			new FightEndPVEAction(asParams).executeOnThreadSync("请稍后...");
		}
		return false;
	}

	/**
	 * 如果有历史战斗未查看，则弹出战斗界面
	 */
	public static void showHistoryBattleResult() {
		// Only the first fight with status 2 and type 8 counts. The loop stops there even when the
		// history panel has no parent, so no later fight is shown.
		FightPVE[] pveLst = World.getWorld().userProfileManager.getFightPVEs();
		for (FightPVE pve : pveLst) {
			if (pve.getStatus() == 2 && pve.getTypeId() == 8) {
				if (UI_HistoryTaskPanel.getInstance().getParent() != null) {
					UI_HistoryTaskPanel.getInstance().setCurrentPve(pve);
					FightEndPVEAction.showPVEfight(pve);
				}
				break;
			}
		}
	}

	/**
	 * @param pve
	 */
	public static void showPVEfight(FightPVE pve) {
		X6UI.sharedUI().showZhandou(pve);
	}

	/**
	 * 记录首个战斗的时间：状态1取开始时间，状态2取结束时间
	 */
	public static void changeFightTime() {
		// The first fight of type 2 or 8 with status 1 or 2 decides the time: status 1 takes its
		// begin time, status 2 its end time. For example, [type 5 status 1, type 8 status 2] skips
		// the first and stores the second's end. If nothing matches, firstBtlTime keeps its old
		// value.
		FightPVE[] pveLst = World.getWorld().userProfileManager.getFightPVEs();
		for (FightPVE pve : pveLst) {
			if (pve.getStatus() == 1 && pve.getTypeId() == 2) {
				Scene.firstBtlTime = pve.getBegin();
				break;
			} else if (pve.getStatus() == 2 && pve.getTypeId() == 2) {
				Scene.firstBtlTime = pve.getEnd();
				break;
			} else if (pve.getStatus() == 1 && pve.getTypeId() == 8) {
				Scene.firstBtlTime = pve.getBegin();
				UI_HistoryTaskPanel.getInstance().setCurrentPve(pve);
				break;
			} else if (pve.getStatus() == 2 && pve.getTypeId() == 8) {
				Scene.firstBtlTime = pve.getEnd();
				UI_HistoryTaskPanel.getInstance().setCurrentPve(pve);
				// For a type 8 fight with status 2, the battle screen opens only when the history
				// panel is attached.
				if (UI_HistoryTaskPanel.getInstance().getParent() != null) {
					X6UI.sharedUI().showZhandou(pve);
				}
				break;
			}
		}
	}
}
