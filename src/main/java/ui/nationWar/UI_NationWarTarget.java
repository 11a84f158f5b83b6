/*
 * Shows a titled window for scouting players in the nation-war target country given by id, and
 * lets the user view, re-query or attack one of them. The panel is a singleton: showPanel creates
 * it once, rebuilds all of its child widgets on every call, and registers it with X6UI; dispose
 * clears the instance, so the next showPanel builds a fresh one. Search rows are appended through
 * setSearchResult into listResult, and upDateSearchResult turns them into head buttons inside
 * packetSearchResult.
 */
package ui.nationWar;

import gameEngine.EngineConstant;
import gameEngine.UI;

import java.util.ArrayList;

import android.view.MotionEvent;

import socialAction.SearchEnemyAction;

import UIEditor.common.UIExpedition;
import UIEditor.friend.UIPlayerCard;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_SearchLordHead;
import ui.common.UI_YellowShineBox;
import ui.loginnew.component.UI_RoleAccountRename;

/**
 * 国战目标玩家查询面板
 */
public final class UI_NationWarTarget extends UI_PanelWithTitle
{
  /**
   * Shared by the static showPanel and the button listeners; it is null again after dispose.
   */
  private static UI_NationWarTarget instance;
  
  private X6Panel panel;
  
  private UI_Scrollbar scroll;
  
  X6Packet packetSearchResult;
  
  int targetCountryId = 0;
  
  private int packetCellW;
  
  private int packetCellH;
  
  /**
   * Each entry is one player's string fields: index 1 is passed as the name, 2 as an integer, and
   * 18 as an index into UI_RoleAccountRename.ICON_NAME.
   */
  private ArrayList<String[]> listResult;
  
  private UI_NationWarTarget(int targetCountryId)
  {
    super(42);
    this.targetCountryId = targetCountryId;
    if(listResult != null){
      listResult.clear();
    } else
      listResult = new ArrayList<String[]>();
    // The cell size of the result grid comes from this frame bitmap, so changing the image resizes
    // every result slot.
    packetCellW = BitmapManager.getBitmap("u6_kuang14.png").getWidth();
    packetCellH = BitmapManager.getBitmap("u6_kuang14.png").getHeight();
  }

   /**
    * 获得国战侦查UI实例
    * 
    * @return
    */
   public static UI_NationWarTarget getInstance() {
       return instance;
   }
  
  /**
   * 显示面板
   * 
   * @param targetCountryID 目标国家id
   * @return UI_NationWarTarget
   */
  public static UI_NationWarTarget showPanel(int targetCountryID) {
    // A window that already exists is reused, and only its country id and content are replaced.
    if (instance == null) {
      instance = new UI_NationWarTarget(targetCountryID);
    }
    UI_NationWarTarget instance = UI_NationWarTarget.instance;
    instance.targetCountryId = targetCountryID;
    // Disposing the old content panel first keeps the widgets from repeated calls from piling up
    // in the window.
    if (instance.panel != null) {
      instance.panel.dispose();
      instance.panel = null;
    }
    X6Panel panel = instance.panel = new X6Panel();
    panel.setBackground(0);
    panel.setFlag(0);
    panel.setSize(instance.getWidth(), instance.getHeight());
    instance.addChild(panel);
    panel.setLocation(instance, 0, 0, 20);
    instance.setTitle(getCountryName(instance.targetCountryId));

    final UI_YellowShineBox box = new UI_YellowShineBox();
    if(EngineConstant.isSmall){
      box.setSize(393, 155);
      panel.addChild(box);
      box.moveToCenter(36);
    }else{
      box.setSize(656, 233);
      panel.addChild(box);
      box.moveToCenter(55);
    }

    // Small screens use a smaller offset and spacing; the scrollbar sits 3 px (small) or 5 px
    // (large) to the right of the grid.
    if (EngineConstant.isSmall) {
      instance.packetSearchResult = new X6Packet(1, 2, 5,
          instance.packetCellW, instance.packetCellH, 4, 8);
      box.addChild(instance.packetSearchResult);
      instance.packetSearchResult.setLocation(box, 18, 9, 20);
      instance.scroll = new UI_Scrollbar();
      box.addChild(instance.scroll);
      instance.scroll.setLocation(box, instance.packetSearchResult.getWidth() + 21, 9, 20);
      instance.packetSearchResult.setSlider(instance.scroll);
      // The scrollbar starts two cells tall plus the gap, so on a small screen with 40 px cells it
      // would be 2*40+8 = 88.
      instance.scroll.setHeight(instance.packetCellH * 2 + 8);
    } else {
      instance.packetSearchResult = new X6Packet(1, 2, 5,
          instance.packetCellW, instance.packetCellH, 8, 12);
      box.addChild(instance.packetSearchResult);
      instance.packetSearchResult.setLocation(box, 30, 14, 20);
      instance.scroll = new UI_Scrollbar();
      box.addChild(instance.scroll);
      instance.scroll.setLocation(box, instance.packetSearchResult.getWidth() + 35, 14, 20);
      instance.packetSearchResult.setSlider(instance.scroll);
      instance.scroll.setHeight(instance.packetCellH * 2 + 12);
    }
    
    // 添加按钮
    int top = 300;
    int left = 50;
    if(EngineConstant.isSmall){
      top = 200;
      left = 30;
    }
    final X6Button b1 = new X6Button(BitmapManager.getBitmap("u6_kuang04.png"),
        BitmapManager.getBitmap("u6_kuang05.png"),
        BitmapManager.getBitmap("u6_kuang04.png"));
    panel.addChild(b1);
    b1.setLocation(panel, left, top, 20);
    b1.setText("查看");
    if (EngineConstant.isSmall) {
      b1.setTextSize(9);
    } else {
      b1.setTextSize(16);
    }
    b1.setForeground(-7776);
    b1.addListener(new ActionAdapter() {
      @Override
      protected void onReleased(MotionEvent evt) {
        // Scans every grid child rather than the static selection, so each selected head that has
        // a name opens a player card for its first string field.
        X6Component[] comps = instance.packetSearchResult.getAllComponents();
        for (int j = 0; j < comps.length; j++) {
          if (comps[j] instanceof UI_SearchLordHead) {
            final UI_SearchLordHead head = (UI_SearchLordHead) comps[j];
            if (head.isSelect()) {
              if (head.getLordName() != null) {
                UIPlayerCard.getInstance().initPlayerInfosAndShow(
                    head.getStrArrs()[0]);
              }
              // continue does not end the loop, so more than one selected head would open more
              // than one card in turn.
              continue;
            }
          }
        }
      }
    });
    // 添加按钮
    final X6Button b2 = new X6Button(BitmapManager.getBitmap("u6_kuang04.png"),
        BitmapManager.getBitmap("u6_kuang05.png"),
        BitmapManager.getBitmap("u6_kuang04.png"));
    panel.addChild(b2);
    if(EngineConstant.isSmall){
      b2.setLocation(panel, left + 168, top, 20);
      b2.setText("刷新");
      b2.setTextSize(9);
      b2.setForeground(-7776);
    }else{
      b2.setLocation(panel, left + 280, top, 20);
      b2.setText("刷新");
      b2.setTextSize(16);
      b2.setForeground(-7776);
    }
    b2.addListener(new ActionAdapter() {
      @Override
      protected void onReleased(MotionEvent evt) {
        // Re-queries the country remembered on the instance, which showPanel updated on its last
        // call.
        SearchEnemyAction.doSearchEnemyAction(instance.targetCountryId);
      }
    });
    
    
    // 添加按钮
    final X6Button b3 = new X6Button(BitmapManager.getBitmap("u6_kuang04.png"),
        BitmapManager.getBitmap("u6_kuang05.png"),
        BitmapManager.getBitmap("u6_kuang04.png"));
    panel.addChild(b3);
    if(EngineConstant.isSmall){
      b3.setLocation(panel, left + 331, top, 20);
      b3.setText("攻打");
      b3.setTextSize(9);
      b3.setForeground(-7776);
        }
    else{
      b3.setLocation(panel, left + 553, top, 20);
      b3.setText("攻打");
      b3.setTextSize(16);
      b3.setForeground(-7776);
    }
    b3.addListener(new ActionAdapter() {
      @Override
      protected void onReleased(MotionEvent evt) {
        // The attack target is read from the static selection held by UI_SearchLordHead, not from
        // the grid.
        if (UI_SearchLordHead.getSELECTED_ARR() != null) {
          UIExpedition.getInstance()
              .setInfo(UI_SearchLordHead.getSELECTED_ARR(), null, null, 7, null);
          UIExpedition.getInstance().show();
          // The selection is reset after the expedition window opens, so a second press shows the
          // prompt until a head is selected again.
          UI_SearchLordHead.setSELECTED_ARR();
        } else {
          UI.postMsg("请选中目标玩家", 4);
        }
      }
    });
    
    // The window is added only after all children are built.
    X6UI.sharedUI().addWindow(UI_NationWarTarget.instance, true);
    return UI_NationWarTarget.instance;
  }

  @Override
  public void dispose() {
    super.dispose();
    // Clearing the singleton makes getInstance return null until showPanel runs again.
    instance = null;
  }
  
  public ArrayList<String[]> getSearchResult() {
    return listResult;
  }
  
  public void setSearchResult(String[] strTmp) {
    // Appends only; nothing in this class clears the list after construction, so rows from
    // successive searches accumulate.
    listResult.add(strTmp);
  }
  
  public void upDateSearchResult() {
    // Builds a grid with the same settings as showPanel when none exists yet.
    if (packetSearchResult == null) {
      if (EngineConstant.isSmall) {
        packetSearchResult = new X6Packet(1, 2, 5,
            packetCellW, packetCellH, 4, 8);
      } else {
        packetSearchResult = new X6Packet(1, 2, 5,
            packetCellW, packetCellH, 8, 12);
      }
      packetSearchResult.setSlider(scroll);
    }
    
    // 加入复数的玩家头像按钮
    this.setTitle(getCountryName(targetCountryId));
    // An empty list shows a prompt and adds no heads.
    if (listResult.size() == 0) {
      UI.postMsg("未查询到目标玩家", 4);
    } else {
      // (按钮)显示每个玩家头像
      UI_SearchLordHead temp;
      // Exactly ten slots are always filled: with 3 results, heads 0–2 carry player data and 7
      // empty heads follow, and results past the tenth are never shown.
      for (int i = 0; i < 10; i++) {
        if (i < listResult.size()) {
          String[] key = listResult.get(i);
          // Integer.valueOf throws NumberFormatException if field 2 or 18 is not numeric, and an
          // icon index outside ICON_NAME throws as well.
          temp = new UI_SearchLordHead(key[1],
              UI_RoleAccountRename.ICON_NAME[Integer.valueOf(key[18])], Integer
                  .valueOf(key[2]), key); 
        } else {
          temp = new UI_SearchLordHead(null,
              null, null, null);
        }
        packetSearchResult.addChild(temp);
      }
      // After the heads are added, the scrollbar height is set to the grid's full height.
      scroll.setHeight(packetSearchResult.getHeight());
    }
  }
  
  /**
   * Maps ids 1, 2 and 3 to the three kingdom names used as the window title; any other id keeps
   * the initial value.
   */
  private static String getCountryName(int targetCountryId) {
    String str = "";
    switch (targetCountryId) {
    case 1:
      str = "魏国";
      break;
    case 2:
      str = "蜀国";
      break;
    case 3:
      str = "吴国";
      break;
    }
    return str;
  }
}
