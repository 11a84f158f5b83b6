/*
 * Buys a quantity of a shop item, paid in a chosen currency, then applies the result locally and
 * tells the player the purchase succeeded. The public entry point turns the Money value into its
 * ordinal and passes it to a private overload that builds the request. On failure the server
 * message is reduced to a numeric code. Code 2 shows a not-enough-copper notice, and every other
 * code, including unparsable ones, reloads the player's items.
 */
package itemaction;

import a6action.A6Action;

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

import model.user.UserProfile;

/**
 * 购买物品Action
 */
public class BuyItemAction extends A6Action{

	public BuyItemAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				//更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				//处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("购买成功！您可以到装备菜单去查看！");
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		_onFail = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				String message = actionEvent.getMessage();
				String msg = BuyItemAction.this.getClass().getName() + "失败，失败原因：" + message;
				
				// 错误码位于消息中最后一个"@"之后
				int errCode = 0;
				// A null or empty message leaves errCode at 0, so it takes the reload branch.
				if (!StringUtils.isNullOrEmpty(message)) {
					String[] strArray = message.split("@");
					try {
						// For "x@2" the split gives ["x","2"] and errCode becomes 2. A message
						// without "@" is parsed whole. "@" alone splits to an empty array, and the
						// index error is caught like a number format error, giving 0.
						errCode = Integer.parseInt(strArray[strArray.length - 1]);
					} catch (Exception e) {
						msg = BuyItemAction.this.getClass().getName() + "错误码解析错误";
						errCode = 0;
					}
				}
				
				switch (errCode) {
					case 2:
						//处理UI
						UI.isActionSucess = false;
						UI.isDoingAction = false;
						UI.postMsg("剩余铜钱不足以购买该物品");
						break ;
					default:
						//默认更新本地
						UserProfile userProfile = World.getWorld().userProfile;
						ItemsCollection[] itemCollectionArray = new ItemsCollection[] { userProfile.getPlayerItems() };
						UIItemCollectionLoaderArr uiItemCollectionLoaderArr = new UIItemCollectionLoaderArr(itemCollectionArray);
						boolean isLoadSuccess = uiItemCollectionLoaderArr.load();
						UI.setReloadSuccess(isLoadSuccess);
						
						//处理UI
						UI.isActionSucess = false;
						UI.isDoingAction = false;
						break;
				}
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}
	
	
	/**
	 * UI调用
	 * @param itemId 商品唯一id
	 * @param num 购买数量
	 * @param moneyId 货币类型序号
	 */
	private static boolean doBuyItemAction(String itemId, int num, int moneyId){
		AsObject param = new AsObject();
		param.setProperty("itemId", itemId);
		param.setProperty("num", num);
		param.setProperty("moneyId", moneyId);
		new BuyItemAction(param).executeOnThreadSync("购买物品中...");
		return false;
	}

	/**
	 * UI调用
	 * @param itemId 商品唯一id
	 * @param num 购买数量
	 * @param money 货币类型
	 */
	public static boolean doBuyItemAction(String itemId, int num, Money money){
		// The id sent is the enum position, so reordering the Money constants changes what the
		// server receives.
		int moneyId = money.ordinal();
		BuyItemAction.doBuyItemAction(itemId, num, moneyId);
		
		return false;
	}
	
}
