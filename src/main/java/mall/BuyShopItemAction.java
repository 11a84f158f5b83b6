/*
 * Sends a mall purchase to the server and reacts to the outcome. doBuyShopItemAction stores the
 * item id in a static field and builds the request with constructParams. The action runs only when
 * every argument passes validation. On success the result goes to the profile manager, and any
 * open chat, mall, strategy and master screens refresh. On failure a numeric code is parsed from
 * the message, kept in a static field that getErrorCode returns, and mapped to a player message.
 * Both listeners clear UI.isDoingAction and record the outcome in UI.isActionSucess.
 */
package mall;

import UIEditor.master.UIMaster;
import UIEditor.master.UIStrategy;

import a6action.A6Action;

import cn.belranex.common.item.ShopCategory;
import cn.belranex.common.pub.Money;
import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.mainui.UI_Chat;
import ui.mall.UI_Mall;

public class BuyShopItemAction extends A6Action {
	/**
	 * Static so the success listener can read the id stored by the latest doBuyShopItemAction
	 * call; a later call overwrites it.
	 */
	static String ITEM_ID;
	private BuyShopItemAction(AsObject params) {
		super(params, null, null);
		 _onSuccess = new IEventListener() {
		      public void performEvent(DorraNoEvent evt)
		      {
		    	  UserProfileManager.getInstance().handleActionResult(evt);
		    	  String msg = getClass().getName()+"成功";
		    	  UI.isActionSucess = true;
		    	  UI.isDoingAction = false;
		    	  // Only a purchase of ExpendItem-13 leads to the chat speaker refresh, and only
		    	  // if the chat screen exists.
		    	  if(ITEM_ID.equals("ExpendItem-13")){
		    		  
		    		  if(UI_Chat.sharedUI_Chat() != null)
		    			  UI_Chat.updateSpeaker();
		    	  }
		    	  
		    	  if(UI_Mall.shareUi_Mall() != null)
		    		  UI_Mall.shareUi_Mall().updateBalance();
		    	  
		    	  // Each screen refresh runs only when getRealInstance returns non-null, so a
		    	  // screen without an instance is skipped.
		    	  if(UIStrategy.getRealInstance() != null)
		    		  UIStrategy.getInstance().update();
		    	  
		    	  if(UIMaster.getRealInstance()!= null)
		    		  UIMaster.getInstance().initData();
		    	  

		      }

		      public void postPerformEvent(DorraNoEvent evt)
		      {
		      }

		      public void prePerformEvent(DorraNoEvent evt)
		      {
		      }
		    };
	    _onFail = new IEventListener() {
		      public void performEvent(DorraNoEvent evt)
		      {
		    	 String msg = ((ActionEvent)evt).getMessage();
		    	 String errorMessage = getClass().getName()+"失败，失败原因："+msg;
		    	 // Reset to 0 on every failure, so a null, empty or unparsable message ends in the
		    	 // default branch.
		    	 errorCode = 0;
		    	 if(!StringUtils.isNullOrEmpty(msg)){
		    		 // the error code is the last "@"-separated part of the message
		    		 String[] strs= msg.split("@");
		    		 try{
		    			  // For example "stock@105" splits into "stock" and "105", giving 105 and
		    			  // the sold-out message. A non-numeric last part throws, is caught, and
		    			  // leaves 0.
		    			  errorCode = Integer.parseInt(strs[strs.length - 1]);
		    		 }catch (Exception e) {
		    			 String erroMsg = getClass().getName()+"错误码解析错误";
		    		 }
		    	 }
		    	 
		    	 // Codes 104 (item delisted), 105 (sold out), 106 (price changed), 100 (bag full)
		    	 // and 2 (not enough gold or coupons) only reset the flags and show a message.
		    	 switch(errorCode){
		    	 case 104:
		    		 UI.isActionSucess = false;
			    	 UI.isDoingAction = false;
				     UI.postMsg("商品已下架，请重进商城购买");
		    		 break;
		    	 case 105:
		    		 UI.isActionSucess = false;
			    	 UI.isDoingAction = false;
				     UI.postMsg("商品已售完");
		    		 break;
		    	 case 106:
		    		 UI.isActionSucess = false;
			    	 UI.isDoingAction = false;
				     UI.postMsg("商品价格已变化，请重进商城购买");
		    		 break;
		    	 case 100:
		    		 UI.isActionSucess = false;
			    	 UI.isDoingAction = false;
				     UI.postMsg("背包已满，购买失败");
		    		 break;
			    case 2:
			    	UI.isActionSucess = false;
			    	UI.isDoingAction = false;
				    UI.postMsg("黄金或点券不足");
			    	break;
			    // Any other code, including 0, shows no message.
			    default:
				    // reload the player's item collection
				    ItemsCollection[] itemsCollections = { World.getWorld().userProfile.getPlayerItems() };
				    new UIItemCollectionLoaderArr(itemsCollections).load();
				    UI.isActionSucess = false;
				    UI.isDoingAction = false;
				    break;
		    	 }		
		      }

		      public void postPerformEvent(DorraNoEvent evt)
		      {
		      }

		      public void prePerformEvent(DorraNoEvent evt)
		      {
		      }
		    };
		 
	  }
	
public static boolean doBuyShopItemAction(String itemId, int num, Money money, ShopCategory shopCategory, int priceType) {
		ITEM_ID = itemId;
	    AsObject params = constructParams(itemId, num, money, shopCategory,  priceType);
	    if (params != null) {
	      BuyShopItemAction action = new BuyShopItemAction(params);
	    	  action.executeOnThreadSync("");
	    }
	    return false;
	  }
private static int errorCode = -1;
	private static String curitemId = "";
  private static AsObject constructParams(String itemId, int num, Money money, ShopCategory shopCategory, int priceType) {
	  curitemId = "";
	  AsObject params = null;
		  // A null or empty item id, a non-positive num or priceType, or a null money or category
		  // returns null, so no action is created.
		  if (!StringUtils.isNullOrEmpty(itemId) && num > 0 &&  money != null && shopCategory != null && priceType > 0) {
		      curitemId = itemId;
		      params = new AsObject();
		      params.setProperty("itemId", itemId);
		      params.setProperty("num", num);
		      // Money and shop category are sent as enum ordinals, so the request depends on their
		      // declaration order.
		      params.setProperty("moneyId", money.ordinal());
		      params.setProperty("shopId", shopCategory.ordinal());
		      params.setProperty("price", priceType);
		    }
	  
     return params;
  }
  
  /**
   * Holds -1 until the first failure, then the code from the most recent failed purchase.
   */
  public static int getErrorCode() {
	  return errorCode;
  }
}
