package services;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.Notice;
import gameEngine.World;

/**
 * Fetches the notice shown while logging in into World.loginNotic (left null when the server has
 * none). A round of requests ends on the first answer or after MAX_TIMES failed tries; callers
 * repeat doLoginNoticeService while isMaxTimes() is false and wait while isLoading().
 */
public class LoginNoticeService extends Service {

	private static final int MAX_TIMES = 3;

	private static int connectTime = 0;
	private static boolean loading = false;
	private static boolean finished = false;

	public LoginNoticeService(IEventListener onSuccess, IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.notice.loginNotice";
	}

	public static void doLoginNoticeService() {
		connectTime++;
		loading = true;
		new LoginNoticeService(onLoginNoticeSuccess, onLoginNoticeFailed).getExecutor().execute();
	}

	/**
	 * True once the current round has ended; that call also starts a new round, so the next
	 * login fetches the notice again.
	 */
	public static boolean isMaxTimes() {
		if (finished) {
			finished = false;
			connectTime = 0;
			return true;
		}
		return false;
	}

	/** The number of tries in the current round. */
	public static int getConnectTime() {
		return connectTime;
	}

	public static boolean isLoading() {
		return loading;
	}

	protected static IEventListener onLoginNoticeSuccess = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			Object data = ((Remoting) event.getTarget()).response.getData();
			if (data instanceof AsObject) {
				Notice notice = new Notice(null);
				notice.parseFromObject((AsObject) data, null);
				World.loginNotic = notice;
			}
			finished = true;
			loading = false;
		}
	};

	protected static IEventListener onLoginNoticeFailed = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			if (connectTime >= MAX_TIMES) {
				finished = true;
			}
			loading = false;
		}
	};
}
