/*
 * Shows a singleton dialog for buying a shop item with gold. The constructor loads the layout from
 * an asset XML, looks up its widgets and wires their clicks; initShopItem fills in the chosen
 * item, and show adds the dialog's manager to the window list. The arrow buttons keep the quantity
 * between minNum and maxNum, and each change rewrites the count and total cost labels. Confirming
 * checks the total against the player's gold before issuing the buy action, and closing drops the
 * instance so the next getInstance builds a fresh dialog with quantity 1.
 */
package UIEditor.building;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import cn.belranex.common.pub.Money;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import itemaction.BuyItemAction;

import java.io.IOException;
import java.io.InputStream;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

public final class UIBuyNormalItem {
	// 单实例对象
	private static UIBuyNormalItem instance = null;

	// ui管理器
	private static TuiManager mTuiMgr = null;
	// 根结点
	private X6Component mTui = null;
	// 根结点定义
	private String root = TuiBuyNormalItem.root_goumaizhuangbei;
	private String xmlPath = "Tui/tui_normalbuy.xml";
	// 关闭按钮
	private X6Button mBtnClose = null;
	// 帮助按钮
	private X6Button mBtnHelp = null;
	// 增加按钮
	private X6Button mBtnIncrease = null;
	// 减少按钮
	private X6Button mBtnDecrease = null;
	// 确定按钮
	private X6Button mBtnConfirm = null;
	// 取消按钮
	private X6Button mBtnCancel = null;
	// 标题文本
	private X6Label mLabTitle = null;
	//商品名称文本
	private X6Label mLabName = null;
	//数量文本
	private X6Label mLabCount = null;
	//单价文本
	private X6Label mLabPrize = null;
	//消耗金币文本
	private X6Label mLabCost = null;
	// 物品图片容器
	private X6Component mCHead = null;
	/**
	 * Set by initShopItem; its gold value is the unit price used by the labels and by the confirm
	 * check, so initShopItem must run before any button is clicked.
	 */
	private Item shopItem;
	private Shop shop;
	/**
	 * Quantity to buy, kept within minNum..maxNum (1 to 100) by the arrow buttons.
	 */
	private int num = 1;
	private int maxNum = 100;
	private int minNum = 1;

	private UIBuyNormalItem() {
		/**
		 * 初始化ui管理器
		 */
		mTuiMgr = new TuiManager();
		try {
			InputStream inputStream = GameActivity.instance.getAssets().open(
					xmlPath);
			mTuiMgr.loadTuiXml(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		// 节点赋值
		mTui = mTuiMgr.showTui(root);
		mLabTitle = (X6Label) (mTui.findComponent(TuiBuyNormalItem.lab_title));
		mLabTitle.setTextType(2, 0xFFFFE1A0,
				0, 0xFF000000);

		mLabName = (X6Label) (mTui.findComponent(TuiBuyNormalItem.lab_zhuangbei));
		mLabCount = (X6Label) (mTui.findComponent(TuiBuyNormalItem.lab_shuliang));
		mLabCount.setAnchor(3);

		mLabPrize = (X6Label) (mTui.findComponent(TuiBuyNormalItem.lab_danjia));
		mLabPrize.setAnchor(3);

		mLabCost = (X6Label) (mTui.findComponent(TuiBuyNormalItem.lab_xiaohao));
		mLabCost.setAnchor(3);

		// 关闭
		mBtnClose = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_guanbi);
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});

		// 帮助
		mBtnHelp = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_bangzhu);
		
		//增加
		mBtnIncrease = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_jiantou2);
		mBtnIncrease.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if(num<maxNum){
					num++;
					mLabCount.setText(num + "");
					// Total cost is unit gold times quantity, e.g. 15 per item at quantity 3 shows
					// 45.
					mLabCost.setText((shopItem.getGold()*num) + "");
				}
			}
		});
		
		//减少
		mBtnDecrease = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_jiantou1);
		mBtnDecrease.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if(num>minNum){
					num--;
					mLabCount.setText(num + "");
					mLabCost.setText((shopItem.getGold()*num) + "");
				}
			}
		});
		
		//取消
		// 这个和按钮名字是不符合的  所以加了下面设置 更名字的代码
		mBtnCancel = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_goumai);
		if (mBtnCancel != null) {
			UIStyle.setButtonStyle(mBtnCancel, "取消", 30);
		}
		mBtnCancel.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		
		//确定
		mBtnConfirm = (X6Button) mTui.findComponent(TuiBuyNormalItem.btn_quxiao);
		mBtnConfirm.setName("购买面板_确定");
		if (mBtnConfirm != null) {
			UIStyle.setButtonStyle(mBtnConfirm, "确定", 30);
		}
		mBtnConfirm.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// Compares the full cost with the player's gold, so buying 4 at 30 with 100 gold
				// is refused.
				int cost = shopItem.getGold()*num;
				if(cost>World.getWorld().userProfile.getGold()){
					UI.postMsg("铜钱不足");
				}else{
					// Buys by shop id rather than item id, paying in Money.Gold, then closes the
					// dialog.
					BuyItemAction.doBuyItemAction(shop.getId(), num, Money.Gold);
					close();
				}
			}
		});
		
		// 图片 物品图片
		mCHead = mTui.findComponent(TuiBuyNormalItem.ing_zhuangbei);
	}

	/**
	 * 单件模式
	 */
	public static UIBuyNormalItem getInstance() {
		// Lazily creates the dialog; because close clears the instance, each purchase after a
		// close gets new widgets and a quantity reset to 1.
		if (instance == null)
			instance = new UIBuyNormalItem();
		return instance;
	}

	/**
	 * 显示购买界面
	 */
	public static void show() {
		// Uses the static manager set by the constructor, so getInstance must be called first.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 关闭购买界面
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}
	
	public final void initShopItem(Item sp,Shop s){
		shop = s;
		shopItem = sp;
		// The item icon is added as a child of the image container and centered within it.
		X6Label item = new X6Label(BitmapManager.getBitmap(sp.getIcon()));
		mCHead.addChild(item);
		item.moveToCenter();
		mLabName.setText(sp.getName());
		mLabCount.setText(num+"");
		mLabPrize.setText(""+sp.getGold());
		mLabCost.setText(num*sp.getGold()+"");
		
	}

}
