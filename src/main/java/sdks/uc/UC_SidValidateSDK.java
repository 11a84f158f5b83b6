/*
 * Builds the POST request that sends a UC session id to the server under the USER_REGISTER service
 * type. It uses command service.platform.sidValidateSDK and a data object holding the sid and ptid
 * 2. PlatformUC.onUcloginSuccess creates and executes it with the login listeners.
 */
package sdks.uc;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

public final class UC_SidValidateSDK extends Service {
  /**
   * 构造函数
   * */
  public UC_SidValidateSDK(String sid,IEventListener onSucceeded,IEventListener onFault) {
      super(USER_REGISTER, onSucceeded, onFault, Remoting.RemotingMethod.POST);
      //设置参数
      AsObject postData = new AsObject();
      command = "service.platform.sidValidateSDK";
      postData.setProperty("sid", sid);
      postData.setProperty("ptid", 2);
      params.setProperty("data", postData);
  }
}
