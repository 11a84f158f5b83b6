/*
 * Builds a POST custom-service request for the login command, whose data object carries a fixed
 * ptid of 1 and the platform MID. Callers run it through getExecutor().execute() and get the
 * listeners' callbacks.
 */
package sdks.dorrevik;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

public final class DorreVik_AccountLoginService extends Service
{
  public DorreVik_AccountLoginService(String paramMID, IEventListener paramOnSuccess, IEventListener onFail)
  {
    super(Service.CUSTOM_SERVICE, paramOnSuccess, onFail, Remoting.RemotingMethod.POST);
    this.command = "service.platform.dangleLoginSDK";
    AsObject param = new AsObject();
    param.setProperty("ptid", 1);
    param.setProperty("MID", paramMID);
    this.params.setProperty("data", param);
  }
}
