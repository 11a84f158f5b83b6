/*
 * Adds a four-value lifecycle state and a sync flag on top of Action. Executing moves the state
 * from STATE_INIT to STATE_DOING, and handleDataBack moves it to STATE_SUCCESS or STATE_FAILED,
 * which isFinished reports. executeOnThreadSync marks the action sync and shows a waiting panel
 * for it. A failed sync reply that carries no message asks the player to quit over a network
 * error.
 */
package a6action;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.MessagingEvent;
import com.dorrano.users.actions.Action;

import gameEngine.GameActivity;

import ui.common.UI_WaitingPanel;

public class A6Action extends Action {
	public static final int STATE_INIT = 0;
	public static final int STATE_DOING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAILED = 3;
	private int state;

	public A6Action(AsObject data, IEventListener onSuccess, IEventListener onFail) {
		super(data, onSuccess, onFail);
		setState(STATE_INIT);
	}

	@Override
	public void execute() {
		setState(STATE_DOING);
		super.execute();
	}

	@Override
	public void execute(Boolean usePending) {
		setState(STATE_DOING);
		super.execute(usePending);
	}

	public void executeOnThread() {
		execute();
		setSync(false);
	}

	public void executeOnThreadSync(String waitingMessage) {
		execute();
		setSync(true);
		UI_WaitingPanel.showPanel(this, waitingMessage);
	}

	public int getState() {
		return state;
	}

	@Override
	public void handleDataBack(MessagingEvent event) {
		// Success needs a non-null event that reports isSuccess. On failure, super.handleDataBack
		// is reached only when the action is sync.
		if (event != null && event.isSuccess()) {
			super.handleDataBack(event);
			setState(STATE_SUCCESS);
		} else {
			setState(STATE_FAILED);
			if (isSync()) {
				String errorMessage = null;
				if (event.getMessage() == null) {
					GameActivity.askQuitForNetError();
				} else {
					errorMessage = event.getMessage();
				}
				super.handleDataBack(event);
				String stack = "网络请求错误=" + event.toString() + " 类名=" + toString();
			}
		}
	}

	public boolean isFinished() {
		// True once a reply has been handled, whichever way it went.
		return state == STATE_SUCCESS || state == STATE_FAILED;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public void setState(int state) {
		this.state = state;
	}

	private boolean sync = false;
}
