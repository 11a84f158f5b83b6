/*
 * A framed radio-style slot button that shows an item icon and keeps a tooltip text for the item
 * it holds. The constructor sizes the frame, creates the inner icon inset within it, then calls
 * setItem, which sets the icon, itemId and describe text. setSize keeps the icon inset when the
 * frame is resized. setStatus ignores status changes for an empty slot unless setDealEventNullIcon
 * was called first.
 */
package ui.item;

import gameEngine.EngineConstant;

import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.X6RadioButton;

/**
 * 带背景图的 物品按钮，点击后选中外框，加载数据
 *
 */
public class UI_ItemButton extends X6RadioButton {
	/** 表示该物品斜角 角标数字 */
	private int						needNum	= -1;
	/**
	 * Slot index; the constructor's setItem call replaces the -1 default, for empty slots too.
	 */
	private int						itemId	= -1;
	/**
	 * 该按钮 所关联的 物品实体
	 */
	private Item					item;
	private UI_ItemIcon				icon;
	/** 按钮点击 时 显示 */
	private String					describe;

	/**
	 * When true, an empty slot still accepts status changes in setStatus.
	 */
	private boolean	dealEventNullIcon;
	
	/**
	 * @param id 按钮对应的物品格下标
	 * @param item
	 * @param num 物品数量
	 */
	public UI_ItemButton(int id, Item item, int num) {
		this.item = item;
		setBitmaps("u6_kuang48.png", "u6_kuang49.png", "u6_kuang48.png");
		// The icon sizing below reads getWidth and getHeight, so it must run after pack().
		pack();
		describe = "";

		icon = new UI_ItemIcon(item,num);
		// The icon is inset from the frame by 12 by 13 pixels on small screens and 20 by 20
		// otherwise; setSize repeats the same insets.
		if(EngineConstant.isSmall){
			icon.setSize(getWidth()-12, getHeight()-13);
		}else{
			icon.setSize(getWidth()-20, getHeight()-20);
		}
		icon.setLocation(this, 0, 0, 3);
		icon.setFlag(0);
		addChild(icon);
		setItem(id, item, num);
	}

	/**
	 * 获得 按钮显示 的字符串
	 * 
	 * @return
	 */
	public final String getDescribe() {
		return describe;
	}

	/**
	 * @return the icon
	 */
	public final UI_ItemIcon getIcon() {
		return icon;
	}

	public final Item getItem() {
		return item;
	}

	public final int getItemId() {
		return itemId;
	}
	
	public final void setDealEventNullIcon(){
		this.dealEventNullIcon = true;
	}
	
    /**
     * Builds describe as the name, a newline and two ideographic spaces, then the description. For
     * equipment, only nonzero stats follow, e.g. atk 5 and def 0 add 攻击+5 and no defense, plus a
     * level requirement when level is nonzero. A null item hides the icon and clears the text but
     * still records itemId.
     */
    public final void setItem(int itemId, Item item, int num) {
        if (item != null) {
            this.itemId = itemId;
            icon.setItemIcon(item,num);
            icon.setVisible(true);
            if (item instanceof Equipment) {
                StringBuilder tips = new StringBuilder();
                tips.append(item.getName()).append("\n\u3000\u3000");
                Equipment e = (Equipment) item;
                StringBuffer desc = new StringBuffer("");
                desc.append(e.getDescription());
                
                /*
                 * 装备的攻击防御
                 */
                int agile = e.getAgile();
                int atk = e.getAtk();
                int def = e.getDef();
                int force = e.getForce();
                
                desc.append("装备属性：");
                desc.append(atk == 0?"":("攻击+"+atk));
                desc.append(def == 0?"":(" 防御+"+def));
                desc.append(agile == 0?"":(" 智力+"+agile));
                desc.append(force == 0?"":(" 体力+"+force));
                
                if(e.getLevel()!=0){
                	desc.append(",需要武将" + e.getLevel()+"级。 ");
                }
                describe = tips.append(desc.toString()).toString();
            } else {
                describe = item.getName() + "\n\u3000\u3000" + item.getDescription();
            }
        } else {
            this.itemId = itemId;
            icon.setVisible(false);
            describe = "";
        }
        this.item = item;
    }

	/**
	 * 参数表示 显示的 所需物品数量
	 * @param num
	 */
	public final void setNeedNum(int num) {
		this.needNum = num;
		icon.setNeedNum(num);
	}

	public void setSize(int w, int h) {
		super.setSize(w, h);
		if(icon != null){
			if(EngineConstant.isSmall){
				icon.setSize(getWidth()-12, getHeight()-13);
			}else{
				icon.setSize(getWidth()-20, getHeight()-20);
			}
			icon.setLocation(this, 0, 0, 3);
		}
	}
	@Override
	public void setStatus(int status) {
		// Status passes through only while the icon is visible, meaning setItem last got a
		// non-null item, or when empty slots were enabled.
		if( icon.isVisible() ){
			super.setStatus(status);
		}else if(dealEventNullIcon){
			super.setStatus(status);
		}
	}
}
