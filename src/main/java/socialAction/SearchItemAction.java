/*
 * Searches for targets holding a given item, one page at a time, and collects each '@'-separated
 * result into the shared UI.targetList. On success it opens the seize panel for the collect
 * panel's current seize item if the list holds any entry, and otherwise posts a not-found message.
 * On failure it shows the server message. Both listeners clear the UI busy flags.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.ArrayList;

import ui.collect.UI_CollectPanel;
import ui.collect.UI_CollectSeizePanel;

public class SearchItemAction extends A6Action
{
	// 构造函数
	public SearchItemAction(AsObject actionParams)
	{
		super(actionParams, null, null);

		// 网络请求成功 处理数据
		_onSuccess = new IEventListener()
		{
			@Override
			public void performEvent(DorraNoEvent event)
			{
				AsObject result = (AsObject) ((ActionEvent) event).getData();
				ArrayList<String> searchList = (ArrayList<String>) result.getProperty("search");
				if (searchList != null)
				{
					for (int i = 0; i < searchList.size(); i++)
					{
						String[] strs = searchList.get(i).split("@");
						if (strs != null)
						{
							// Rows are appended without clearing, so UI.targetList keeps whatever
							// it held before this reply, and the size check below counts those
							// entries too.
							UI.targetList.add(strs);
						}
					}
				}

				String title = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if (UI.targetList.size() > 0)
				{
					UI_CollectSeizePanel.showPanel((UI_CollectPanel.getInstance().getSeizeItem()));
				} else
				{
					UI.postMsg("没有找到目标");
				}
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

				UI.postErrorMsg(str);
				
				String title = getClass().getName() + "失败";
				String reason = getClass().getName() + " 失败原因: " + str;
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
		};
	}

	public static boolean doSearchItemAction(String itemId, int index)
	{
		AsObject param = new AsObject();
		param.setProperty("itemId", itemId);
		// The index is pre-incremented, so a zero-based index 0 is sent as pageNum 1.
		param.setProperty("pageNum", (++index));
		new SearchItemAction(param).executeOnThreadSync("搜索目标中...");
		return false;
	}
}
