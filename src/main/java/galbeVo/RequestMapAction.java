package galbeVo;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UserProfileManager;
import gameEngine.World;
import gameEngine.WorldMapScene;

/**
 * 加载地图action
 *
 */
public class RequestMapAction extends A6Action
{

	public static boolean IS_JUMP = false;// 一进游戏 不跳转

	/**
	 * 
	 * @param xy 需要加载的地图区域
	 * @param jump 跳转, 并显示加载
	 * @return 始终为 true
	 */
	public static boolean doRequestMapAction(String xy, boolean jump)
	{
		// IS_JUMP is static and shared, so the listeners read the value from the most recent
		// request, not one tied to this action.
		IS_JUMP = jump;
		String logText = "areaUids= " + xy;
		AsObject obj = new AsObject();
		obj.setProperty("areaUids", xy);

		// Set before execution and cleared in both listeners; a request that never completes
		// leaves it true.
		WorldMapScene.isLoadingWorldMapData = true;
		RequestMapAction action = new RequestMapAction(obj);
		RequestMapAction.areaUids = xy;
		// A jump blocks with a loading message, while the first load on entering the game runs in
		// the background.
		if (RequestMapAction.IS_JUMP)// 一进游戏 不跳转
		{
			action.executeOnThreadSync("亲，地图加载中，请耐心等待哦...");
		}
		else
		{
			action.executeOnThread();
		}
		return true;
	}

	static String areaUids = "";// 记录上一次发送的地图区域, 以便 loadmaperror 的时候, 用数据填充

	public RequestMapAction(AsObject params)
	{
		super(params, null, null);
		_onSuccess = new IEventListener()
		{
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}

			public void performEvent(DorraNoEvent paramDorraNoEvent)
			{
				// On a jump the scene is created if needed and the map data is applied before the
				// game scene stops and the map starts running, so run() gives the areas' actors
				// their touch buttons.
				if (RequestMapAction.IS_JUMP && World.worldMapScene == null) World.worldMapScene = new WorldMapScene();
				UserProfileManager.getInstance().handleActionResult(paramDorraNoEvent);
				if (RequestMapAction.IS_JUMP)
				{
					// 世界地图上的action 设成false 关闭 gamescene的run
					World.currentRunScene.isRun = false;
					// 确定是读取地图的时候 加载世界地图
					World.getWorld().setMode(5);
				}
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
				String faillog = getClass().getName() + " 失败原因: " + actionEvent.getMessage();

				if (areaUids == null) areaUids = "";

				// Hands back the last requested area string, with null turned into empty, so the
				// scene can fill in the failed area. The world map scene must already exist here.
				World.worldMapScene.handleUpdateMapError(areaUids);
				WorldMapScene.isLoadingWorldMapData = false;
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}
		});

	}

}
