/*
 * Works out, for one player equipment item, its strengthen level and which of four stats it
 * carries. setEquip looks up the item's Equipment definition and sets each flag in up to 1 when
 * base plus enchant value is positive. getUp returns the array itself, so its contents change with
 * each later setEquip.
 */
package UIEditor.union;

import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;

/**
 * @Title: EquipStrengLogic.java
 * @Description: 工会 装备 数据 
 */
public final class EquipStrengLogic {

     PlayerItem equip = null;
     Equipment  equipItem = null;
     private int level = 0;
     /**
      * Index 0 is attack, 1 defense, 2 agile, 3 force; base 0 with enchant 3 gives 1.
      */
     private int up[] = {0,0,0,0};//升级 1 : 0

	 public final void setEquip(final PlayerItem temp){
		 this.equip = temp; 		 
		 if(equip!=null){
			 World.getWorld();
			 equipItem = (Equipment) UserProfileManager.getItemByPlayItem(temp);	
			 level = temp.getStrengLevel();
			 up[0] = (equipItem.getAtk()+temp.getEnchantAtk())>0?1:0;
			 up[1] = (equipItem.getDef()+temp.getEnchantDef())>0?1:0;
			 up[2] = (equipItem.getAgile()+temp.getEnchantAlige())>0?1:0;
			 up[3] = (equipItem.getForce()+temp.getEnchantForce())>0?1:0;
		 }else{
			 equipItem = null;
			 level = 0;
			 up[0] = 0;
			 up[1] = 0;
			 up[2] = 0;
			 up[3] = 0;
		 }
	}

	public final int[] getUp() {
		return up;
	}
	
}
