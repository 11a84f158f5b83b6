/*
 * Removes one of the player's buffs on the server and then clears the matching local state.
 * sendAction is the only way in, since the constructor is private. It raises UI.isDoingAction,
 * stores the buff type in the static buffType, and sends the buff uid. When the request succeeds,
 * the success listener reads buffType to decide which field of UIStrategy or UI_MainUI to clear.
 */
package buff;

import UIEditor.master.UIStrategy;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mainui.UI_MainUI;

public class RemoveBuffAction extends A6Action {

	private RemoveBuffAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);

				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// Types 1 to 3 only clear the stored buff; types 4 to 7 also dispose and null
				// their label. For example, sendAction(uid, 5) clears leaderDoubleBuff and removes
				// leaderExpDoubleLabel. An unknown type goes to default and clears nothing, though
				// the flags still report success.
				switch (buffType) {
				case BUFFTYPE_JUNZHUBUFF:
					UIStrategy.playerBuff = null;
					break;

				case BUFFTYPE_MIANZHANBUFF:
					UI_MainUI.mianzhanBuf = null;
					break;
				case BUFFTYPE_LUBANBUFF:
					UI_MainUI.lubanBuff = null;
					break;
				
				case BUFFTYPE_HERODOUBLE:
					UI_MainUI.heroDoubleBuff = null;
					if (UI_MainUI.heroExpDoubleLabel!=null) {
						UI_MainUI.heroExpDoubleLabel.dispose();
					}
					UI_MainUI.heroExpDoubleLabel = null;
					break;
					
				case BUFFTYPE_LEADERDOUBLE:
					UI_MainUI.leaderDoubleBuff = null;
					if (UI_MainUI.leaderExpDoubleLabel!=null) {
						UI_MainUI.leaderExpDoubleLabel.dispose();
					}
					UI_MainUI.leaderExpDoubleLabel = null;
					break;
					
				case BUFFTYPE_ZHENGSHUI:
					UI_MainUI.zhengshuiBuff = null;
					if (UI_MainUI.zhengshuiLabel!=null) {
						UI_MainUI.zhengshuiLabel.dispose();
					}
					UI_MainUI.zhengshuiLabel = null;
					break;
					
				case BUFFTYPE_ZENGCHAN:
					UI_MainUI.zengchanBuff = null;
					if (UI_MainUI.zengchanLabel!=null) {
						UI_MainUI.zengchanLabel.dispose();
					}
					UI_MainUI.zengchanLabel = null;
					break;
					
				default:
					break;
				}

			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};

		// Failure only resets the flags: the buff and its label stay in place and no message is
		// shown.
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				ActionEvent eve = (ActionEvent) event;
				String logInfo = "RemoveBuffAction fail reason: "
						+ eve.getMessage();
			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};
	}

	/**
	 * Static and set by sendAction, so a second removal sent before the first succeeds makes the
	 * first success clear the second buff's type.
	 */
	public static int buffType = 0;

	public final static int BUFFTYPE_JUNZHUBUFF = 1;
	public final static int BUFFTYPE_MIANZHANBUFF = 2;
	public final static int BUFFTYPE_LUBANBUFF = 3;
	public final static int BUFFTYPE_HERODOUBLE = 4;
	public final static int BUFFTYPE_LEADERDOUBLE = 5;
	public final static int BUFFTYPE_ZHENGSHUI = 6;
	public final static int BUFFTYPE_ZENGCHAN = 7;

	public static boolean sendAction(String uid, int type) {
		// Unlike the other actions, this entry sets the flags itself before sending; both
		// listeners later clear UI.isDoingAction.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		AsObject asob = new AsObject();
		buffType = type;
		asob.setProperty("buffUid", uid);
		RemoveBuffAction action = new RemoveBuffAction(asob);
		action.executeOnThread();
		return false;
	}

}
