/*
 * Runs a paged player search by attribute id and value and pushes each result row into the shared
 * friend-search UI, then refreshes it once. Each server entry is an '@'-separated string that is
 * split into fields. Whichever listener handles the reply clears the UI busy flags, and a failure
 * shows the server message.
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

import ui.friends.UI_FriendSearch;

public class SearchAction extends A6Action
{

	/**
	 * Returns false regardless of outcome; results reach the UI only through the listeners.
	 */
	public static boolean doSearchAction(int attrId, String val, int pageNum)
	{
		AsObject param = new AsObject();
		param.setProperty("attrId", attrId);
		param.setProperty("val", val);
		param.setProperty("pageNum", pageNum);
		new SearchAction(param).executeOnThreadSync("玩家搜索中,请稍后...");
		return false;
	}
	public static String lastSearchName;

	// 构造函数
	public SearchAction(AsObject actionParams)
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
						// For example "a@b@c" splits into [a, b, c] and becomes the row [a, b, c,
						// ""], with one extra empty field at the end.
						String[] strs = searchList.get(i).split("@");
						if (strs != null)
						{
							// 末尾追加一个空字段
							String[] row = Arrays.copyOf(strs, strs.length + 1);
							row[strs.length] = "";
							UI_FriendSearch.sharedUI_FriendSearch().setSearchResult(row);
						}

					}
					// The refresh runs once, after all rows are added, and only when the reply
					// carried a search list.
					UI_FriendSearch.sharedUI_FriendSearch().upDateSearchResult();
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

			@Override
			public void prePerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event)
			{
			}
		};
	}
}
