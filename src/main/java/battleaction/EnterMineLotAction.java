/*
 * Requests the mine-lot data with an empty parameter object. On success it takes the first added
 * item of class MineLot, stores it in UI.unionMineLot, and refreshes the lot screen if it exists
 * or opens it otherwise. The failure listener posts the parsed error message. Both listeners clear
 * UI.isDoingAction so another action can run.
 */
package battleaction;

import UIEditor.unionmine.UIUnionMineLot;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;

import java.util.List;

import mine.MineLot;

//进入联盟矿
public class EnterMineLotAction extends A6Action {

	public EnterMineLotAction(AsObject arg) {
		super(arg, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public final void performEvent(DorraNoEvent event) {
				AsObject data = (AsObject) event.getData();
				AsObject items = (AsObject) data.getProperty("items");

				// 加载联盟石碑
				List added = (List) items.getProperty("added");
				if (added != null) {
					for (int i = 0; i < added.size(); i++) {
						AsObject item = (AsObject) added.get(i);
						// The scan stops at the first MineLot and later ones are ignored. If none
						// is present, only the flags below change.
						if (item.getProperty("className").toString().equals("MineLot")) {
							MineLot mineLot = new MineLot(null);
							mineLot.parseFromObject(item, null);

							// The lot is stored before the screen is refreshed or shown, so it is
							// in place when either call runs.
							UI.unionMineLot = mineLot;
							// 已显示则刷新，否则打开界面
							if (UIUnionMineLot.getRealInstance() != null) {
								UIUnionMineLot.getInstance().refreshData();
							} else {
								UIUnionMineLot.getInstance().show();
							}
							break;
						}
					}
				}

				String logMsg = getClass().getName()+"成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {

			@Override
			public final void performEvent(DorraNoEvent event) {
				// 失败后的提示
				UI.postMsg(ErrorCodeParse.parse(((ActionEvent)event).getMessage(),getClass().getName()) );
				UI.isActionSucess = false;
				// 设置为可以执行其他action
				UI.isDoingAction = false;
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

	}

	/**
	 * 进入联盟石碑
	 * 
	 * @param showProgress
	 */
	public static boolean doEnterMineLotAction(boolean showProgress) {
		AsObject param = new AsObject();
		String logMsg = " doEnterMineLotAction " + param.toJSONString();
		EnterMineLotAction action = new EnterMineLotAction(param);
		// The flag picks between the blocking call that shows a waiting message and the background
		// call that shows none.
		if (showProgress) {
			action.executeOnThreadSync("请稍后...");
		} else {
			action.executeOnThread();
		}
		// This always returns false; the result comes through the listeners.
		return false;
	}
}
