package sdks.wandoujia;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

/**
 * Sends the Wandoujia account id and token to the game server, which answers with the player's profile.
 */
public final class WanDouJiaLoginService extends Service {
	public WanDouJiaLoginService(long uid, String token, IEventListener onSucceeded, IEventListener onFault) {
		super(CUSTOM_SERVICE, onSucceeded, onFault, Remoting.RemotingMethod.POST);
		AsObject postData = new AsObject();
		command = "service.platform.wandoujiaLoginSDK";
		// ptid 8 is the Wandoujia channel id (EngineConstant.initChannelIds).
		postData.setProperty("ptid", 8);
		postData.setProperty("uid", String.valueOf(uid));
		postData.setProperty("token", token);
		params.setProperty("data", postData);
	}
}
