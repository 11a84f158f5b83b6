/*
 * Sends a ranking-page request for one ranking type and refreshes the ranking list when the reply
 * arrives. The static entry point stores the type and its zero-based page index in shared static
 * state. It then builds parameters with a one-based page number and runs a new action, either
 * blocking behind a waiting message or in the background. On success the listener hands the result
 * to the profile manager, sets the UI action flags and updates the ranking box. On failure it
 * posts the error message and clears the flags.
 */
package rank;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.HashMap;

import ui.ranking.UI_Ranking;

/**
 * 打开排行榜前的网络请求
 */

public class RequestRankingAction extends A6Action {
	/**
	 * Last zero-based page index requested for each type id, kept across requests and read back by
	 * getPageNum.
	 */
	private static HashMap<String,Integer> pageMap = new HashMap<String, Integer>();
	public static String typeId = "";
	/**
	 * Leaves exactly one entry per type id, holding the most recent index.
	 */
	private static void addToPageMap(String paramName,int paramPageNum){
		if(pageMap.containsKey(paramName))
			pageMap.remove(paramName);
		pageMap.put(paramName, paramPageNum);
	}
	
	public static boolean doRequestRankingAction(String paramTypeId,int paramPageNumIndex,int pageSize,boolean isSync){
		typeId = paramTypeId;
		addToPageMap(paramTypeId,paramPageNumIndex);
		AsObject _params = new AsObject();
		_params.setProperty("typeId", paramTypeId);
		// The stored index is zero-based but the server gets a one-based page: index 0 is sent as
		// pageNum 1.
		_params.setProperty("pageNum", paramPageNumIndex + 1);
		_params.setProperty("pageSize", pageSize);
		RequestRankingAction _instance = new RequestRankingAction(_params);
		if(isSync)
			_instance.executeOnThreadSync("网络请求中,请稍后...");
		else
			_instance.executeOnThread();
		// Always returns false, whichever way the request runs.
		return false;
	}

	/**
	 * A type never requested yields 0, the same value as the first page.
	 */
	public static int getPageNum(String paramTypeId){
		if(pageMap.containsKey(paramTypeId)){
			return pageMap.get(paramTypeId);
		}else
			return 0;
	}
	public RequestRankingAction(AsObject paramParams)
	  {
	    super(paramParams, null, null);
	    _onSuccess = new IEventListener()
	    {
	      public void prePerformEvent(DorraNoEvent arg1)
	      {
	      }

	      public void performEvent(DorraNoEvent arg1)
	      {
	        UserProfileManager.getInstance().handleActionResult(arg1);
	        UI.isActionSucess = true;
	        UI.isDoingAction = false;

	        UI_Ranking.sharedUI_Ranking().updateBoxRankingList();
	      }

	      public void postPerformEvent(DorraNoEvent arg1)
	      {
	      }
	    };
	    this._onFail = new IEventListener()
	    {
	      public void prePerformEvent(DorraNoEvent arg1)
	      {
	      }

	      public void performEvent(DorraNoEvent arg1)
	      {
	        ActionEvent _ae = (ActionEvent)arg1;
	        UI.postErrorMsg(_ae.getMessage());
	        UI.isActionSucess = false;
	        UI.isDoingAction = false;
	      }

	      public void postPerformEvent(DorraNoEvent arg1)
	      {
	      }
	    };
	  }
	
}
