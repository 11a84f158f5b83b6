/*
 * Uploads the integer array World.getWorld().vars as one '@'-joined string under "arr". The
 * listeners ignore both success and failure. doClientArrAction builds the action, starts it with
 * executeOnThread and returns false.
 */
package t6action;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;

import gameEngine.World;

public class ClientArrAction extends A6Action {

	public ClientArrAction() {
		super(null, null, null);
		// The superclass gets null, and the inherited params field is filled here, so the array is
		// read when the action is constructed.
		params = new AsObject();
		StringBuilder sb = new StringBuilder();
		int[] vars = World.getWorld().vars;
		for (int i = 0; i < vars.length; i++) {
			sb.append(vars[i]);
			// Separators go only between values: {3, 0, 7} becomes "3@0@7", and an empty array
			// becomes "".
			if (i != vars.length - 1) {
				sb.append("@");
			}
		}
		params.setProperty("arr", sb.toString());

		final ClientArrAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {

			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};

		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {

			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}
	
	public static boolean doClientArrAction() {
		final ClientArrAction clientArrAction = new ClientArrAction();
		clientArrAction.executeOnThread();

		return false;
	}
	
}
