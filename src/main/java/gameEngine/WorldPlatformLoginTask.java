/*
 * A Runnable that builds a platform-login request from the platform manager's uid and sid and
 * sends it through the shared ServiceManager. The result goes to the World instance passed to the
 * constructor, through its login success and failure listeners.
 */
package gameEngine;

import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.services.ServiceManager;
import com.dorrano.users.services.PlatformLoginService;

import model.user.UserProfile;

/**
 * 使用平台的 uid/sid 发送平台登录请求
 */
final class WorldPlatformLoginTask implements Runnable
  {

    private World world;

    WorldPlatformLoginTask(World world)
      {
        this.world = world;
      }

    public final void run()
      {
        // The flag is true only when the current platform constant equals 3, and it is sent as the
        // "qqhall" property.
        boolean isQQHall =  (EngineConstant.CURRENT_PLATEFORM == 3) ;

        String puid,pSID;

        puid = GameActivity.qqManager.getUID();
        pSID = GameActivity.qqManager.getSID() ;

        AsObject paramObj = new AsObject();
        paramObj.setProperty("qqhall", isQQHall);
        paramObj.setProperty("puid", puid);
        paramObj.setProperty("psid", pSID);

        // A fresh UserProfile is built for each request, and the World's listeners receive the
        // outcome instead of this task.
        PlatformLoginService platformLoginService = new PlatformLoginService(new UserProfile(true), paramObj, world.onLoginSuccess, world.onLoginFailed);
        ServiceManager.instance().send(platformLoginService);
      }
  }
