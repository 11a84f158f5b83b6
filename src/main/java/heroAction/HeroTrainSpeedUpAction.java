/*
 * Sends a request to speed up a hero's training by a number of seconds, then updates the UI flags
 * and the hero panel from the result. doHeroTrainSpeedUpAction packs the hero id and the time into
 * the parameters and runs the action synchronously. The success listener passes the event to the
 * profile manager before refreshing the remaining-time panel's heroes. The failure listener only
 * clears the busy flag and marks the action as failed.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.building.RemainPanel;

public class HeroTrainSpeedUpAction extends A6Action
{
	public HeroTrainSpeedUpAction(AsObject obj)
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
	                
	                RemainPanel.sharedRemainPanel().updateHeros();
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
	                
	                String str = getClass().getName() + "失败";
	                str = getClass().getName() + " 失败原因: " + ae.getMessage();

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
	public static boolean doHeroTrainSpeedUpAction(String heroId, int timeSecond)
	{
		AsObject obj = new AsObject();
		obj.setProperty("heroId", heroId);
		// The seconds go under the key "num"; for example, heroId "h1" with 600 sends heroId h1
		// and num 600.
		obj.setProperty("num", timeSecond);
		
		new HeroTrainSpeedUpAction(obj).executeOnThreadSync("加速修炼提交中,请稍后...");
		// Always returns false; the result is reported through UI.isActionSucess instead.
		return false;
	}
}
