/*
 * Sends a hero-develop request for one hero uid, paying with a chosen money type. On success the
 * result goes to the user profile, the UI action flags are cleared and the develop screen
 * refreshes the hero's changed properties. On failure the server's error code is turned into a
 * display message and no collections are reloaded.
 */
package heroAction;

import UIEditor.uihero.UIHeroDevelop;

import a6action.A6Action;

import cn.belranex.common.pub.Money;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class HeroDevelopAction extends A6Action
  {

    public HeroDevelopAction(AsObject paramObj)
      {
        super(paramObj, null, null);

        _onSuccess = new IEventListener()
          {
            public final void postPerformEvent(DorraNoEvent event)
              {
              }

            public final void prePerformEvent(DorraNoEvent event)
              {
              }

            public final void performEvent(DorraNoEvent event)
              {
                UserProfileManager.getInstance().handleActionResult(event);

                String log = this.getClass().getName() + "成功";
                UI.isActionSucess = true;
                UI.isDoingAction = false;

                 UIHeroDevelop.getInstance().refreshChangedHeroProperties();
 
              }
          };

        _onFail = new IEventListener()
          {
            public final void postPerformEvent(DorraNoEvent event)
              {
              }

            public final void prePerformEvent(DorraNoEvent event)
              {
              }

            public final void performEvent(DorraNoEvent event)
              {
                ActionEvent e = (ActionEvent) event;
                String serverErrorCode = e.getMessage();
                // The server message is treated as an error code and mapped to display text, with
                // the listener's class name passed as context.
                String displayMsg= ErrorCodeParse.parse(serverErrorCode, this.getClass().getName());

                UI.postMsg(displayMsg);
                
                UI.isActionSucess = false;
                UI.isDoingAction = false;
              }
          };
      }

    public static boolean doHeroDevelopAction(String heroUid, Money money)
      {

      	// The money type is sent as its enum ordinal, so reordering Money's constants changes the
      	// id the server receives.
      	int moneyId=money.ordinal();
      	AsObject paramObj = new AsObject();
      	paramObj.setProperty("heroUid",heroUid);
      	paramObj.setProperty("moneyId", moneyId);
      	String log=" doHeroDevelopAction "+ paramObj.toJSONString();

        new HeroDevelopAction(paramObj).executeOnThreadSync("请稍后...");

        return false;
      }
  }
