/*
 * Sends a request with two integers and an optional list of item strings, then refreshes the
 * master UI on success. doAssignPointAndInlayAction packs the arguments into an AsObject via
 * constructParam and runs a new action; the constructor's listeners report the outcome through the
 * shared flags UI.isActionSucess and UI.isDoingAction.
 */
package masteraction;

import UIEditor.master.UIMaster;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.Iterator;
import java.util.List;

public class AssignPointAndInlayAction extends A6Action {
	/**
	 * constructor
	 */
	public AssignPointAndInlayAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				// The profile takes in the result before the master view reloads and redraws, so
				// the view reads the new values.
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UIMaster.getInstance().initData();
				UIMaster.getInstance().updata();
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent evt = (ActionEvent) e;
				UI.postErrorMsg(evt.getMessage());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doAssignPointAndInlayAction(int power, int polity,
			List<String> itemList) {
		AsObject params = new AsObject();
		constructParam(power, polity, itemList, params);
		new AssignPointAndInlayAction(params).executeOnThreadSync("请稍等...");
		// Returns false whatever the result; the outcome is left in the UI flags.
		return false;
	}

	private static String constructParam(int power, int polity,
			List<String> itemList, AsObject params) {
		StringBuffer s = new StringBuffer();
		params.setProperty("power", power);
		params.setProperty("polity", polity);
		// A null or empty list sends items as null rather than an empty string.
		if (itemList == null || itemList != null && itemList.size() <= 0) {
			params.setProperty("items", null);
		} else {
			// items are sent as one "|"-separated string
			Iterator<String> iterator = itemList.iterator();
			// For ["a","b","c"] this builds "a|b|c"; a separator is added only while entries
			// remain, so none trails.
			while (iterator.hasNext()) {
				s.append(iterator.next());
				if (iterator.hasNext())
					s.append("|");
			}
			params.setProperty("items", s.toString());
		}
		return s.toString();
	}
}
