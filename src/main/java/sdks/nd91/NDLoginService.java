/*
 * Builds the POST request that reports a 91 login to the game server: command
 * service.platform.ndLoginSDK with a data object holding ptid 3, the uin and the sessionId.
 * Platform91.login creates it and runs it through getExecutor().execute() with its caller's
 * listeners.
 */
package sdks.nd91;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

public final class NDLoginService extends Service {
	 /**
     * 构造函数
     * */
    public NDLoginService(String uin,String sessionId,IEventListener onSucceeded,IEventListener onFault) {
        super(CUSTOM_SERVICE, onSucceeded, onFault, Remoting.RemotingMethod.POST);
        //设置参数
        AsObject postData = new AsObject();
        command = "service.platform.ndLoginSDK";
        postData.setProperty("ptid", 3);
        postData.setProperty("uin", uin);
        postData.setProperty("sessionId", sessionId);
        params.setProperty("data", postData);
    }
}
