package sdks.xiaomi;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

/**
 * Sends the Xiaomi account id and session to the game server, which answers with the player's profile.
 */
public final class XiaoMiLoginService extends Service {
	public XiaoMiLoginService(long uid, String sessionId, IEventListener onSucceeded, IEventListener onFault) {
		super(CUSTOM_SERVICE, onSucceeded, onFault, Remoting.RemotingMethod.POST);
		AsObject postData = new AsObject();
		command = "service.platform.xiaomiLoginSDK";
		// ptid 7 is the Xiaomi channel id (EngineConstant.initChannelIds).
		postData.setProperty("ptid", 7);
		postData.setProperty("uid", String.valueOf(uid));
		postData.setProperty("sessionId", sessionId);
		params.setProperty("data", postData);
	}
}
