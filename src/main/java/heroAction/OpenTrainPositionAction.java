/*
 * Asks the server to open another hero training slot, sending no parameters.
 * doOpenTrainPositionAction runs the action synchronously. On success, the result is applied
 * through the profile manager and the hero training screen is refreshed. On failure, the event
 * message is turned into display text by ErrorCodeParse and posted. Both listeners clear
 * UI.isDoingAction and set UI.isActionSucess to match the outcome.
 */
package heroAction;

import UIEditor.uihero.UIHeroTrain;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class OpenTrainPositionAction extends A6Action
{
	public OpenTrainPositionAction(AsObject obj)
	{
		super(obj, null, null);
		
	        this._onSuccess = new IEventListener()
	        {
	            @Override
	        	public final void performEvent(DorraNoEvent event)
	            {
	                UserProfileManager.getInstance().handleActionResult(event);

	                String str = getClass().getName() + "成功";

	                UI.isActionSucess = true;
	                UI.isDoingAction = false;
	                
	                UIHeroTrain.getInstance().update();
	            }

	            @Override
	        	public final void postPerformEvent(DorraNoEvent event)
	            {
	            }

	            @Override
	        	public final void prePerformEvent(DorraNoEvent event)
	            {
	            }
	        };
	        this._onFail = new IEventListener()
	        {
	            @Override
	        	public final void performEvent(DorraNoEvent event)
	            {
	                ActionEvent ae = (ActionEvent) event;
	                
	                // The error code in the event message is mapped to display text, with this
	                // listener's class name passed alongside it.
	                String str = ErrorCodeParse.parse(ae.getMessage(), getClass().getName());
	                
	                UI.postMsg(str);
	                
	                UI.isActionSucess = false;
	                UI.isDoingAction = false;
	            }

	            @Override
	        	public final void postPerformEvent(DorraNoEvent event)
	            {
	            }

	            @Override
	        	public final void prePerformEvent(DorraNoEvent event)
	            {
	            }
	        };
	}
	public static boolean doOpenTrainPositionAction() {
		AsObject obj = new AsObject();
		new OpenTrainPositionAction(obj).executeOnThreadSync("打开训练位");
		// The return value is always false; callers check UI.isActionSucess instead.
		return false;
	}
}
