/*
 * Sends a map sync request for one or more areas passed as the areaUids string. It calls execute()
 * on the Android UI thread rather than running on a worker thread with a waiting message. Success
 * passes the result to UserProfileManager. Both outcomes clear
 * WorldMapScene.isLoadingWorldMapData.
 */
package galbeVo;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.WorldMapScene;

/**
 * 
 * @功能 同步其它传回的地图
 *
 */
public class SyncMapAction extends A6Action
{

	public static boolean doSyncMapAction(String xy)// 可以是一片 xy
	{
		AsObject obj = new AsObject();
		obj.setProperty("areaUids", xy);// 同步区域

		// Declared final so the anonymous Runnable can capture it.
		final SyncMapAction action = new SyncMapAction(obj);
		// runOnUiThread posts the call when invoked off the UI thread, so in that case
		// doSyncMapAction returns before execute() has run.
		GameActivity.instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				action.execute();
			}
		});

		return true;
	}

	public SyncMapAction(AsObject params)
	{
		super(params, null, null);
		_onSuccess = new IEventListener()
		{
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}

			public void performEvent(DorraNoEvent paramDorraNoEvent)
			{
				UserProfileManager.getInstance().handleActionResult(paramDorraNoEvent);
				WorldMapScene.isLoadingWorldMapData = false;
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}
		};
		_onFail = (new IEventListener()
		{
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}

			public void performEvent(DorraNoEvent event)
			{
				ActionEvent actionEvent = (ActionEvent) event;
				String failLog = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				// The flag is cleared on failure too, so a failed sync does not leave the map
				// marked as loading.
				WorldMapScene.isLoadingWorldMapData = false;
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}
		});
	}
}
