/*
 * Fetches a shop's item list from the server and records when it should next be refreshed.
 * doRequestShopAction(ShopCategory) passes the ordinal to the private overload, which sets
 * isWaiting and then builds and executes the action on the UI thread. On success the matching
 * cached list is cleared: the alliance list for ShengWangShop, the general list for every other
 * shop. The result then goes to the profile manager, that shop's deadline moves 30 minutes ahead,
 * and the mall list updates. Failure resets the deadline to -1, and both paths clear isWaiting.
 */
package mall;

import a6action.A6Action;

import cn.belranex.common.item.ShopCategory;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.mall.UI_Mall;

public class RequestShopAction extends A6Action {
	  /**
	   * 1800000 ms is 30 minutes, the same literal the success listener adds to the current time.
	   */
	  public static final long REFRESH_INTERVAL_TIMEMILLIS = 1800000L;

	  /**
	   * -1 means no deadline is set, both initially and after a failed request for that shop.
	   */
	  public static long nextRefreshTimeMillis = -1L;
	  public static long nextRefreshTimeMillisAlliance = -1L;
	  public static boolean isWaiting = false;

	  RequestShopAction(AsObject params)
	  {
	    this(params, (byte) 0);
	  }

	  private RequestShopAction(AsObject params, byte b) {
	    super(params, null, null);

	    _onSuccess = new IEventListener() {
	      public void performEvent(DorraNoEvent evt) {
	        int shopId = ((Integer)RequestShopAction.this.getParams().getProperty("shopId")).intValue();
	        if (shopId == ShopCategory.ShengWangShop.ordinal())
	        {
	          // Cleared before the result is handled, so entries from an earlier request are
	          // dropped first.
	          UserProfileManager.shopItemListAlliance.clear();

	          RequestShopAction.nextRefreshTimeMillisAlliance = World.currentTimeMillis() + 1800000L;
	        } else {
	          UserProfileManager.shopItemList.clear();

	          RequestShopAction.nextRefreshTimeMillis = World.currentTimeMillis() + 1800000L;
	        }
	        UserProfileManager.getInstance().handleActionResult(evt);

	        RequestShopAction.isWaiting = false;
	        UI_Mall.updateList();
	      }

	      public void postPerformEvent(DorraNoEvent evt)
	      {
	      }

	      public void prePerformEvent(DorraNoEvent evt)
	      {
	      }
	    };
	    _onFail = new IEventListener() {
	      public void performEvent(DorraNoEvent evt) {
	        String reason = ((ActionEvent)evt).getMessage();

	        int shopId = ((Integer)RequestShopAction.this.getParams().getProperty("shopId")).intValue();
	        if (shopId == ShopCategory.ShengWangShop.ordinal())
	          RequestShopAction.nextRefreshTimeMillisAlliance = -1L;
	        else {
	          RequestShopAction.nextRefreshTimeMillis = -1L;
	        }
	        RequestShopAction.isWaiting = false;
	      }

	      public void postPerformEvent(DorraNoEvent evt)
	      {
	      }

	      public void prePerformEvent(DorraNoEvent evt)
	      {
	      }
	    };
	  }

	  private static void doRequestShopAction(int shopId)
	  {
	    // Set on the calling thread before the runnable is posted, so it is already true when this
	    // method returns, before the action exists.
	    isWaiting = true;
	    GameActivity.instance.runOnUiThread(new Runnable() {
	      public void run() {
	        AsObject params = new AsObject();
	        params.setProperty("shopId", shopId);
	        RequestShopAction action = new RequestShopAction(params);
	        action.execute();
	      }
	    });
	  }

	  public static void doRequestShopAction(ShopCategory shopCategory) {
	    if ((shopCategory != null) && ((shopCategory instanceof ShopCategory)))
	      doRequestShopAction(shopCategory.ordinal());
	  }
	}
