/*
 * Shows the player's heroes in a scrollable grid of 2 rows by 5 columns so one can be picked for
 * the slot named by heroType. The heroes already placed in the source or target slot are grayed
 * and disabled. On confirm, the first enabled and selected card becomes the source or target hero
 * in the shared data. The picker then closes and redraws the inheritance screen.
 */
package UIEditor.heroInherit;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.union.UIBase;

import android.graphics.Bitmap;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.World;

import model.item.cn.x6game.business.hero.PlayerHero;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.common.UI_Scrollbar;
import ui.common.UI_SearchLordHead;

public final class UIHeroSelect extends UIBase{
 private HeroInheritData data = null;
 private X6Packet heroList = null;
 public UIHeroSelect() {
	 
	 onCreate("Tui/wjcc_wodewujiang.xml");
  data = HeroInheritData.getInstance();  
  
  super.init(TuiHeroSelect.root_lianmengdongtai, -1);

  X6Label labTitle =(X6Label)mTui.findComponent(TuiHeroSelect.lab_xuanze);
  // The title names the slot being filled; values other than 0 and 1 leave the layout's own text.
  switch (data.getHeroType()) {
  case 0://源武将
  labTitle.setText("请选择传承方武将");
   break;
  case 1: //被传方
   labTitle.setText("请选择被传承方武将");
   break;
  }
  
  X6Button btn = (X6Button) mTui.findComponent(TuiHeroSelect.btn_queding);
  X6Button btnBack = (X6Button) mTui.findComponent(TuiHeroSelect.btn_fanhui);
  if (btn != null) {
  UIStyle.setButtonStyle(btn, "确定", 30);
  }
  if (btnBack != null) {
  UIStyle.setButtonStyle(btnBack, "返回", 30);
  }
  final UIHeroSelect heroSelect = this;
  btn.setOnClickListener(new X6Component.OnClickListener() {
  @Override
  public void onClick() {
	  heroSelect.btnQueDingCB();
  }
  
 });
  btnBack.setOnClickListener(new X6Component.OnClickListener() {
   @Override
  	  public void onClick() {
	  heroSelect.close();
  }
  
 });

  
  X6Component kuangPanel = mTui.findComponent(TuiHeroSelect.kuang);
  X6Component silder =mTui.findComponent(TuiHeroSelect.silder);
  //kuang
  Bitmap kuang=BitmapManager.getBitmap("u6_kuang14.png");
  int width = kuang.getWidth();
  int height = kuang.getHeight();
  {
   int interv_width = (int) (8 * TuiDefault.scaleX);
   int interv_height = (int) (12* TuiDefault.scaleY);
  
   // 2行5列
   heroList = new X6Packet(1, 2, 5, width, height,
     interv_width, interv_height);
   // The grid takes the place of the kuang placeholder, and its cells are sized from the
   // u6_kuang14.png bitmap plus gaps scaled to the screen.
   heroList.setLocation(kuangPanel.getX() + interv_width * 2, kuangPanel.getY()-interv_height);
   getRoot().removeChild(kuangPanel);
   getRoot().addChild(heroList);
 
   UI_Scrollbar scrollBar = new UI_Scrollbar();
   scrollBar.setHeight(heroList.getHeight());
   int scrollX = heroList.getX() + heroList.getWidth() + interv_width * 4;//接近边框4*8
   int scrollY = heroList.getY();
   scrollBar.setLocation(scrollX, scrollY);
   // The custom scrollbar takes the place of the silder placeholder and sits four gaps to the
   // right of the grid.
   getRoot().removeChild(silder);
   getRoot().addChild(scrollBar);
   heroList.setSlider(scrollBar);
  }
  //添加武将卡片

  ItemsCollection heros;
  {
	  heros = World.getWorld().userProfile.getPlayerHeros();
	  int size = heros.size();
	  UI_SearchLordHead headNode;
	  PlayerHero hero;
	  // Cards are added in the same order as the player's hero collection; btnQueDingCB relies on
	  // this to map a card index back to its hero.
	  for (int i = 0; i < size; i++) {
	  hero = (PlayerHero) heros.getItemAt(i);
	  String lname = hero.getName();
	  String iconPath = HeroInheritData.getIcon(hero.getIcon());
	  headNode = new UI_SearchLordHead(lname, iconPath, null, null);
	  // Compares references, so a hero already chosen for either slot cannot be picked again for
	  // the other.
	  if (hero == data.getSrcHero() || hero == data.getDstHero()) {//不可点击
	     headNode.setEnable(false);
	     headNode.setGray(true);
	    }
	  heroList.addChild(headNode);
	  }
  }

  
  
  
 }
 
 /**
  * Does nothing if no enabled card is selected; the picker then stays open.
  */
 public final void btnQueDingCB() {
  if (heroList == null)
   return;
  UI_SearchLordHead node = null;
  int childCount = heroList.getChildCount();
  for (int i = 0; i < childCount; i++) {//遍历找选中武将

   node = (UI_SearchLordHead) heroList.getChild(i);

   if (node == null || !node.isEnable() || !node.isSelect())
    continue;
   ItemsCollection heros = World.getWorld().userProfile.getPlayerHeros();
   if (heros == null || heros.size() == 0)
   	return;
    // Card index i is used as the collection index, which holds only while the collection keeps
    // the order it had when the grid was built.
    PlayerHero hero = (PlayerHero) heros.getItemAt(i);
    HeroInheritData data = HeroInheritData.getInstance();
    switch (data.getHeroType()) {
    case 0:
     data.setSrcHero(hero);
     break;
    case 1:
     data.setDstHero(hero);
     break;
    }
   // Closes the picker before redrawing the inheritance screen so the new portrait, name, prices
   // and button states show straight away.
   close();
   UIHeroInherit.getInstance().refresh();
   return;
  
 }
 }
}
