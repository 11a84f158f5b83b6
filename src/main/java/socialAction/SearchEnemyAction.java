/*
 * Searches for enemy players in a target country and fills the nation-war target panel with the
 * results. The country id is kept in a static field so that the success listener can open the
 * panel for it. The panel's previous results are cleared before the new '@'-separated rows are
 * added, each padded with one empty trailing field. Either listener clears the shared UI busy
 * flags.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.ArrayList;
import java.util.Arrays;

import ui.nationWar.UI_NationWarTarget;

public class SearchEnemyAction extends A6Action
{
	/**
	 * Holds the country from the most recent call; the success listener reads it when the reply
	 * arrives.
	 */
	static int targetCountryId = 0;
	
	public static boolean doSearchEnemyAction(int targetCountryId)
	{
		SearchEnemyAction.targetCountryId = targetCountryId;
		AsObject param = new AsObject();
		param.setProperty("country", targetCountryId);
		String str = " SearchEnemyAction " + param.toJSONString();
		new SearchEnemyAction(param).executeOnThreadSync("玩家搜索中...");
		return false;
	}

	// 构造函数
	public SearchEnemyAction(AsObject actionParams)
	{
		super(actionParams, null, null);

		// 网络请求成功 处理数据
		_onSuccess = new IEventListener()
		{
			@Override
			public void performEvent(DorraNoEvent event)
			{
				UI_NationWarTarget.showPanel(targetCountryId);
				// Old results are removed before this reply's rows are added.
				if (UI_NationWarTarget.getInstance().getSearchResult().size() > 0)
				{
					UI_NationWarTarget.getInstance().getSearchResult().clear();
				}
				
				AsObject result = (AsObject) ((ActionEvent) event).getData();
				ArrayList<String> searchList = (ArrayList<String>) result.getProperty("search");
				if (searchList != null)
				{
					for (int i = 0; i < searchList.size(); i++)
					{
						String[] strs = searchList.get(i).split("@");
						if (strs != null)
						{
							// 末尾追加一个空字段
							String[] row = Arrays.copyOf(strs, strs.length + 1);
							row[strs.length] = "";
							UI_NationWarTarget.getInstance().setSearchResult(row);
						}

					}
					// Refreshed once after all rows are added, and only when a search list was
					// returned.
					UI_NationWarTarget.getInstance().upDateSearchResult();
				}

				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event)
			{
			}
		};

		// 网络请求失败
		_onFail = new IEventListener()
		{
			@Override
			public void prePerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event)
			{
			}

			@Override
			public void performEvent(DorraNoEvent event)
			{
				ActionEvent aevent = (ActionEvent)event;
				String str = aevent.getMessage();

				String title = getClass().getName() + "失败";
				String reason = getClass().getName() + " 失败原因: " + str;
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
		};
	}
}
