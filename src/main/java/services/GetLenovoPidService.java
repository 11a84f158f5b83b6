package services;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.World;

/**
 * Trades the Lenovo sign-in token (st) for the player's Lenovo id: the answer's data holds "pid",
 * stored in World.lenovoPid. World.getLenovoPidSucess tells how it went, and World.isGettingLenovoPid
 * is cleared when the answer or failure arrives.
 */
public class GetLenovoPidService extends Service {

	public GetLenovoPidService(String st, String appId, IEventListener onSuccess, IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.platform.lenovoPid";
		AsObject data = new AsObject();
		data.setProperty("st", st);
		data.setProperty("appId", appId);
		params.setProperty("data", data);
	}

	public static void doGetLenovoPidService(String st, String appId) {
		new GetLenovoPidService(st, appId, onGetLenovoPidSuccess, onGetLenovoPidFailed).getExecutor().execute();
	}

	protected static IEventListener onGetLenovoPidSuccess = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			AsObject data = (AsObject) ((Remoting) event.getTarget()).response.getData();
			Object pid = data == null ? null : data.getProperty("pid");
			if (pid != null) {
				World.lenovoPid = pid.toString();
				World.getLenovoPidSucess = true;
			} else {
				World.getLenovoPidSucess = false;
			}
			World.isGettingLenovoPid = false;
		}
	};

	protected static IEventListener onGetLenovoPidFailed = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			World.getLenovoPidSucess = false;
			World.isGettingLenovoPid = false;
		}
	};
}
