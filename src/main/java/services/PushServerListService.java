package services;

import java.util.ArrayList;
import java.util.List;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.Server;

import tools.ServerTools;

/**
 * Asks the login gateway for the server list. The answer's data holds "servers" (a list of server
 * objects, filled into ServerTools.serverList) and "open" (whether the servers take logins now).
 * isWaitingResult stays true from the request until an answer or failure arrives.
 */
public class PushServerListService extends Service {

	public static boolean isWaitingResult = false;

	private static boolean open = false;

	public PushServerListService(IEventListener onSuccess, IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.serverList.pushServerList";
	}

	public static void doPushServerListService() {
		isWaitingResult = true;
		new PushServerListService(onPushServerListSuccess, onPushServerListFailed).getExecutor().execute();
	}

	/** True when the last server list arrived and said the servers are open. */
	public static boolean serverOpen() {
		return open;
	}

	protected static IEventListener onPushServerListSuccess = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			AsObject data = (AsObject) ((Remoting) event.getTarget()).response.getData();
			List<Server> servers = new ArrayList<Server>();
			boolean isOpen = false;
			if (data != null) {
				List<?> list = (List<?>) data.getProperty("servers");
				if (list != null) {
					for (Object o : list) {
						Server server = new Server(null);
						server.parseFromObject((AsObject) o, null);
						servers.add(server);
					}
				}
				isOpen = Boolean.TRUE.equals(data.getProperty("open"));
			}
			ServerTools.serverList.clear();
			ServerTools.serverList.addAll(servers);
			open = isOpen;
			isWaitingResult = false;
		}
	};

	protected static IEventListener onPushServerListFailed = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			// The list stays as it was; an empty list sends the game to the no-network screen.
			open = false;
			isWaitingResult = false;
		}
	};
}
