/*
 * Builds one exchange page: a header with two titles, a scrollable list of UI_CollectRedioButton
 * rows and an item description strip along the bottom. The constructor arrays are parallel, so row
 * i is built from playerItems[i], collectItems[i], items[i] and values[i], and the row count comes
 * from playerItems. The selection queries scan the rows for the first selected one and delegate to
 * it. The description strip is stored statically, so getDescribe returns the one from the most
 * recently built page.
 */
package ui.collect;

import gameEngine.EngineConstant;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.CollectItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.UIConfig;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_ColorPanel;
import ui.common.UI_Scrollbar;
import ui.common.UI_TitleLabel;
import ui.item.UI_ItemButton;
import ui.item.UI_ItemDescribe;

public final class UI_CollectOnePage
  extends UI_ColorPanel
{
  /**
   * Static, so building a new page replaces the strip that every caller of getDescribe sees.
   */
  private static UI_ItemDescribe bottomPanel;
  private UI_CollectRedioButton[] collectRedioButton;
  private X6Panel panel;
  /**
   * Holds -1 when no row is selected; getSelectId overwrites it on every call.
   */
  private int selectId = -1;
  private X6Label titleLable;
  
  public UI_CollectOnePage(PlayerItem[][] playerItems, CollectItem[][] collectItems, Item[] items, int[] values)
  {
    super(-13492974, -10729697);
    if (EngineConstant.isSmall) {
      setSize(390, 146);
    } else {
      setSize(650, 220);
    }
    this.titleLable = new X6Label();
    if (EngineConstant.isSmall) {
      this.titleLable.setSize(getWidth(), 26);
    } else {
      this.titleLable.setSize(getWidth(), 40);
    }
    this.titleLable.setLocation(this, 0, 0, 17);
    UI_TitleLabel label = null;
    if (EngineConstant.isSmall)
    {
      label = new UI_TitleLabel("宝物", 276);
      label.setLocation(this.titleLable, 6, 0, 6);
    }
    else
    {
      label = new UI_TitleLabel("宝物", 460);
      label.setLocation(this.titleLable, 10, 0, 6);
    }
    this.titleLable.addChild(label);
    label = new UI_TitleLabel("兑换物品", 100);
    if (EngineConstant.isSmall)
    {
      label.setWidth(60);
      label.setLocation(this.titleLable, 18, 0, 10);
    }
    else
    {
      label.setLocation(this.titleLable, 30, 0, 10);
    }
    this.titleLable.addChild(label);
    addChild(this.titleLable);
    if (EngineConstant.isSmall) {
      bottomPanel = new UI_ItemDescribe(getWidth() - 1, 26);
    } else {
      bottomPanel = new UI_ItemDescribe(getWidth() - 1, 40);
    }
    bottomPanel.setLocation(this, 0, 0, 33);
    addChild(bottomPanel);
    this.panel = new X6Panel();
    this.panel.setBackground(UIConfig.newBackgroundBmp);
    // The list area is the page height minus the header and the strip: 220 − 40 − 40 = 140 on the
    // large layout, or 146 − 26 − 26 = 94 on the small one.
    this.panel.setSize(getWidth(), getHeight() - this.titleLable.getHeight() - bottomPanel.getHeight());
    this.panel.setLocation(this, 0, this.titleLable.getHeight(), 17);
    addChild(this.panel);
    this.panel.removeAllChildren();
    X6Packet packet = null;
    if (EngineConstant.isSmall) {
      packet = new X6Packet(1, 2, 1, 366, 57, 0, 0);
    } else {
      packet = new X6Packet(1, 2, 1, 610, 86, 0, 0);
    }
    packet.setBackground(0);
    // collectItems, items and values must be at least as long as playerItems, or row construction
    // throws ArrayIndexOutOfBoundsException.
    this.collectRedioButton = new UI_CollectRedioButton[playerItems.length];
    for (int i = 0; i < this.collectRedioButton.length; i++)
    {
      this.collectRedioButton[i] = new UI_CollectRedioButton(collectItems[i], getItemsNum(playerItems[i]), items[i], values[i]);
      packet.addChild(this.collectRedioButton[i]);
    }
    packet.setLocation(this.panel.getX(), this.panel.getY());
    // The packet is kept 5 px shorter than the list area.
    packet.setHeight(this.panel.getHeight() - 5);
    this.panel.addChild(packet);
    UI_Scrollbar scrollbar = new UI_Scrollbar();
    this.panel.addChild(scrollbar);
    // The scrollbar is tied to the packet, then matched to its height and placed along its right
    // edge.
    packet.setSlider(scrollbar);
    scrollbar.setHeight(packet.getHeight());
    scrollbar.setLocation(packet.getRight(), packet.getTop());
  }
  
  public static UI_ItemDescribe getDescribe()
  {
    return bottomPanel;
  }
  
  /**
   * Gives the owned count for each slot, with an empty slot counting as 0; for example, [item with
   * 3, null] gives [3, 0].
   */
  private static int[] getItemsNum(PlayerItem[] playerItems)
  {
    int[] counts = new int[playerItems.length];
    for (int i = 0; i < counts.length; i++) {
      counts[i] = (playerItems[i] == null ? 0 : playerItems[i].getNumber());
    }
    return counts;
  }
  
  /**
   * Returns the first selected row, or -1 when none is selected, and caches the answer in
   * selectId.
   */
  public final int getSelectId()
  {
    this.selectId = -1;
    for (int i = 0;; i++)
    {
      if (i >= this.collectRedioButton.length) {
        break;
      }
      if (this.collectRedioButton[i].isSelected())
      {
        this.selectId = i;
        break;
      }
    }
    return this.selectId;
  }
  
  /**
   * Returns null when no row is selected.
   */
  public final UI_ItemButton getSelectItem()
  {
    UI_ItemButton selectItem = null;
    int i = getSelectId();
    if (i != -1) {
      selectItem = this.collectRedioButton[i].getSelectItem();
    }
    return selectItem;
  }
  
  /**
   * Returns false when no row is selected; otherwise the selected row decides.
   */
  public final boolean isCanExchange()
  {
    boolean canExchange = false;
    int i = getSelectId();
    if (i != -1) {
      canExchange = this.collectRedioButton[i].isCanExchang();
    }
    return canExchange;
  }
}
