/*
 * Builds and runs the friend-search window: a type dropdown (recommended, level, name), a content
 * field, a search button, a scrollable grid of player heads, and View and Return buttons. onLogic
 * turns the dropdown's shared selection into a numeric searchType, and the content field and
 * search button both branch on that value. A search clears the old results and hands off to
 * SearchAction or PushPlayerAction. The rows then come back through setSearchResult, one row per
 * call, and upDateSearchResult turns the collected rows into grid cells. The window is a single
 * shared instance, and showPanel rebuilds its controls each time it is shown.
 */
package ui.friends;

import UIEditor.common.UIGreenButton;
import UIEditor.friend.UIPlayerCard;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.InputNumberInterface;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.ArrayList;

import socialAction.PushPlayerAction;
import socialAction.SearchAction;

import tools.InputTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_RadioButtonStretch;
import ui.common.UI_Scrollbar;
import ui.common.UI_SearchLordHead;
import ui.common.UI_YellowShineBox;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UI_FriendSearch extends UI_PanelWithTitle {
   /** 单例 */
   private static UI_FriendSearch instance;
   /** 查询类型 */
   private int searchType = 14;
   /**
    * Holds the type seen on the previous onLogic pass and starts at the initial type 14. When
    * onLogic derives a different type, the entered content is cleared so that text typed for one
    * type is never sent as another. The codes are 14 for level, 15 for name, 16 for recommended
    * and 4000 for nothing selected.
    */
   private int lastSearchType = searchType;
   private X6Panel panel;
   /** 查询结果封包 */
   private X6Packet packetSearchResult;
   /**
    * Size of one cell in the result grid, read from the u6_kuang14.png bitmap in the constructor
    * and reused whenever the grid is rebuilt.
    */
   private int packetCellW;
   private int packetCellH;
   private UI_Scrollbar scroll;
   
   /**
    * Raw result rows, one String[] per player. setSearchResult appends them, upDateSearchResult
    * turns them into cells, and they are cleared before each new search.
    */
   private ArrayList<String[]> listResult;
   
    /**
     * Only prepares the result list and the cell size; the controls are built later by init, which
     * the static accessors call.
     */
    public UI_FriendSearch() {
      super(24);

      if (listResult != null) {
         listResult.clear();
      } else {
         listResult = new ArrayList<String[]>();
      }
      packetCellW = BitmapManager.getBitmap("u6_kuang14.png").getWidth();
      packetCellH = BitmapManager.getBitmap("u6_kuang14.png").getHeight();
   }

   /** 初始化搜索窗口控件 */
   private void init() {
      // init runs again on every showPanel call, so the previous panel is disposed first to keep
      // controls from stacking.
      if (panel != null) {
         panel.dispose();
         panel = null;
      }
      panel = new X6Panel();
      panel.setBackground(0);
      panel.setFlag(0);
      panel.setSize(getWidth(), getHeight());
      this.addChild(panel);
      panel.setLocation(this, 0, 0, 20);
      /** 标题*/
      this.setTitle("搜索");
      //标记
      int tabX = 40;
      int tabY = 10;
      // Small screens use a tighter layout, and the same isSmall switch repeats for every size and
      // position below.
      if (EngineConstant.isSmall) {
         tabX = 24;
         tabY = 20;
      }
      X6CapsuleLabel xl = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang16.png"), 8);
      if (EngineConstant.isSmall) {
         xl.setWidth(24);
      } else {
         xl.setWidth(40);
      }
      X6Label flag = new X6Label(BitmapManager.getBitmap("u6_fangdajing.png"));
      xl.addChild(flag);
      flag.moveToCenter();
      panel.addChild(xl);
      xl.setLocation(panel, tabX, tabY, 20);
      //下拉框
      int labelX = tabX + 50;
      // These are static fields, so the images, direction and text size set here also apply to any
      // UI_RadioButtonStretch created afterwards. They are assigned just before this dropdown is
      // constructed.
      UI_RadioButtonStretch.imgSelect = BitmapManager.getBitmap("u6_anniu18.png");
      UI_RadioButtonStretch.imgNomal = BitmapManager.getBitmap("u6_anniu17.png");
      UI_RadioButtonStretch.DIRECTION_TYPE = 1;
      
      int txtSize = EngineConstant.isSmall?12:18;
      UI_RadioButtonStretch.textSize = txtSize;
      // onLogic compares the shared UI_RadioButtonStretch.SELECT_TYPE_NAME against these same
      // three labels, so renaming an option here also requires changing onLogic.
      final UI_RadioButtonStretch urbs = new UI_RadioButtonStretch("推荐", true, new String[]{"推荐","等级" ,"名称"}, false);
      panel.addChild(urbs);
      urbs.setLocation(panel, labelX, tabY, 20);
      urbs.setDrawArrow(true);
      //内容
      int contentX = labelX;
      if (EngineConstant.isSmall) {
         contentX += 92;
      } else {
         contentX += 154;
      }
      final UI_YellowShineBox box = new UI_YellowShineBox();
      if (EngineConstant.isSmall) {
         box.setSize(92, 24);
      } else {
         box.setSize(154, 36);
      }
      
      labelContent = new X6Label();
      labelContent.setSize(box.getWidth(), box.getHeight());
      box.addChild(labelContent);
      labelContent.moveToCenter();
      if (EngineConstant.isSmall) {
         labelContent.setTextSize(9);
      } else {
         labelContent.setTextSize(16);
      }
      labelContent.setForeground(0xffffe1a0);
      labelContent.setAnchor(3);
      box.setBackground(0xff1f120b);
      panel.addChild(box);
      box.setLocation(panel, contentX, tabY, 20);
      labelContent.addListener(new ActionAdapter() {
      
         // Tapping the content field opens an editor that matches the current searchType; for
         // recommended or no selection the tap does nothing.
         protected final void onReleased(MotionEvent e) {
            // The field and searchContent are emptied before the keyboard opens, so cancelling
            // leaves the name empty. Only onFinished stores the typed text.
            if (searchType == 15) { //名称
               labelContent.setText("");
               searchContent = "";
               InputTools.showMyKeyborad(searchContent,
                     8,
                     3, "搜索内容",
                     new InputInterface() {

                        public void onFinished(String rev) {
                           searchContent = rev;
                           labelContent.setText(searchContent);
                        }
                     });
            } else if (searchType == 14) {//等级
               int y;
               // The number pad goes below the field when it fits on screen, otherwise above it.
               // Example: if the field's bottom plus 10 plus numBGPanelH is at most SCREEN_HEIGHT,
               // it is placed 6 (small) or 10 pixels under the field; otherwise it is placed
               // numBGPanelH + 10 above the field's top.
               if (labelContent.getY() + labelContent.getHeight() + 10 + X6NumberInput.numBGPanelH <= EngineConstant.SCREEN_HEIGHT) {// 出现在按钮下
                  if (EngineConstant.isSmall) {
                     y = labelContent.getY() + labelContent.getHeight() + 6;// 出现在点击位置下
                  } else {
                     y = labelContent.getY() + labelContent.getHeight() + 10;// 出现在点击位置下
                  }
               } else {// 出现在点击位置上
                  y = labelContent.getY() - X6NumberInput.numBGPanelH - 10;// 出现在点击位置上
               }
               final X6NumberInput xni = new X6NumberInput(100, 0, y, 0,
                     new InputNumberInterface() {

                        public void onFinished(int numValue) {
                           searchContent = numValue + "";
                           labelContent.setText(searchContent);
                        }

                     });
               X6UI.sharedUI().addToolbar(xni);
               // The field shows "0" while the pad is open, but searchContent changes only when
               // onFinished delivers a number.
               labelContent.setText("0");
            }
         }
      });
      //显示框end
      //按钮
      int buttonX = contentX;
      if(EngineConstant.isSmall){
         buttonX += 120;
      }else{
         buttonX += 200;
      }
      X6Button sorce = new UIGreenButton("", BitmapManager.getBitmap("u6_anniu20.png"),
            BitmapManager.getBitmap("u6_anniu20 _1.png"), BitmapManager.getBitmap("u6_anniu20.png"));
      panel.addChild(sorce);
      sorce.setLocation(panel, buttonX, tabY, 20);
      sorce.setText("搜索");
      if(EngineConstant.isSmall){
         sorce.setTextSize(9);
      }else{
         sorce.setTextSize(16);
      }
      sorce.setForeground(0xffffe1a0);
      final UI_FriendSearch search = this;
      sorce.addListener(new ActionAdapter() {

         // Old rows and cells are cleared before dispatching, so the grid stays empty until new
         // rows arrive through setSearchResult and upDateSearchResult.
         protected final void onReleased(MotionEvent e) {
            if(search.listResult !=null){
               search.listResult.clear();
            }
            if(search.packetSearchResult !=null){
               search.packetSearchResult.removeAllChildren();
            }
            // 4000 means onLogic found no dropdown selection.
            if(searchType == 4000){
               UI.postMsg("请选择查询类型",4);
            }else if(searchType == 16){
               PushPlayerAction.doPushPlayerAction();
            } else if (searchType == 15) {
               if (!StringUtils.isNullOrEmpty(searchContent)) {
                  // Searching for your own name is refused by an exact, case-sensitive comparison
                  // with the profile name.
                  if (searchContent.equals(UserProfileManager.getInstance().userProfile.getName())) {
                     UI.postMsg("不可以搜索自己.", 4);
                  } else {
                     SearchAction.doSearchAction(searchType, searchContent,
                           1);
                  }
               } else {
                  UI.postMsg("请填写查询条件",4);
               }
            } else if(searchType == 14){
               if (searchContent != null) {
                  if (searchContent.length() > 0) {
                     // The level must parse to a positive int. For "abc", parseInt throws and l
                     // stays -1; "0" or "-3" also fail with l <= 0. For "35" the check passes and
                     // the original string "35" is sent.
                     int l=-1;
                     try {
                        l=Integer.parseInt(searchContent);
                     } catch (Exception e2) {
                        l = -1;
                     }
                     if (l<=0) {
                        UI.postMsg("查找等级输入错误！", 4);
                     } else {
                        SearchAction.doSearchAction(searchType, searchContent,
                              1);
                     }
                  } else {
                     UI.postMsg("请填写查询条件",4);
                  }
               } else {
                  UI.postMsg("请填写查询条件",4);
               }
            }
         }
      });
      //面板
      final UI_YellowShineBox resultPanel = new UI_YellowShineBox();
      resultPanel.setBackground(UIConfig.newBackgroundBmp);
      if (EngineConstant.isSmall) {
         resultPanel.setSize(393, 133);
         panel.addChild(resultPanel);
         resultPanel.moveToCenter(44);
      } else {
         resultPanel.setSize(656, 233);
         panel.addChild(resultPanel);
         resultPanel.moveToCenter(55);
      }
      X6Image resultImg = new X6Image(UIConfig.newBackgroundFigure1);
      resultPanel.addChild(resultImg);
      resultImg.setLocation(resultPanel, 0, 0, 3);
      resultImg.setScaleOfImage(1.5f);
      if (EngineConstant.isSmall) {
         // The grid is created here. upDateSearchResult builds an identical one only when this
         // field is still null.
         packetSearchResult = new X6Packet(1, 2, 5,packetCellW, packetCellH,4, 2 * 4);
         resultPanel.addChild(packetSearchResult);
         packetSearchResult.setLocation(resultPanel, 18, 9,
               20);
      } else {
         packetSearchResult = new X6Packet(1, 2, 5,packetCellW, packetCellH,8, 2 * 6);
         resultPanel.addChild(packetSearchResult);
         packetSearchResult.setLocation(resultPanel, 30, 14,
               20);
      }
      
      // The scrollbar sits to the right of the grid and is bound to it. Its starting height is two
      // cell heights, plus 12 on large screens, and upDateSearchResult resets it to the grid's
      // height after filling.
      scroll = new UI_Scrollbar();
      resultPanel.addChild(scroll);
      if (EngineConstant.isSmall) {
         scroll.setLocation(resultPanel, packetSearchResult.getWidth() + 21, 9, 20);
         packetSearchResult.setSlider(scroll);
         scroll.setHeight(packetCellH * 2);
      } else {
         scroll.setLocation(resultPanel, packetSearchResult.getWidth() + 55, 14, 20);
         packetSearchResult.setSlider(scroll);
         scroll.setHeight(packetCellH * 2 + 12);
      }
      
      int btnLivelyX = 50;
      int btnLivelyY = 292;
      if (EngineConstant.isSmall) {
         btnLivelyX = 30;
         btnLivelyY = 181;
      }
      //查看
      UIGreenButton shineButton = new UIGreenButton("查看", BitmapManager.getBitmap("u6_anniu1_3.png"),
            BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
      panel.addChild(shineButton);
      if (EngineConstant.isSmall) {
         shineButton.setLocation(panel, btnLivelyX, btnLivelyY, 20);
         shineButton.setTextSize(16);
      } else {
         shineButton.setLocation(panel, btnLivelyX, btnLivelyY, 20);
         shineButton.setTextSize(30);
      }
      shineButton.setForeground(0xffffe1a0);
      shineButton.addListener(new ActionAdapter() {
         // Scans every cell and opens the player card for each selected head that has a name,
         // passing element 0 of that head's row. Padding cells have a null name and are skipped.
         protected final void onReleased(MotionEvent e) {
            X6Component[] c = packetSearchResult.getAllComponents();
            for (int ii = 0; ii < c.length; ii++) {
               if (c[ii] instanceof UI_SearchLordHead) {
                  UI_SearchLordHead lordHead = (UI_SearchLordHead) c[ii];
                  if (lordHead.isSelect()) {
                     if (lordHead.getLordName() != null) {
                        UIPlayerCard.getInstance().initPlayerInfosAndShow(lordHead.getStrArrs()[0]);
                     }
                  }

               }
            }
         }
      });
      //返回
      UIGreenButton closeButton = new UIGreenButton("返回", BitmapManager.getBitmap("u6_anniu1_3.png"),
            BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
      panel.addChild(closeButton);
      if (EngineConstant.isSmall) {
         closeButton.setLocation(panel, btnLivelyX + 271, btnLivelyY, 20);
      } else {
         closeButton.setLocation(panel, btnLivelyX + 453, btnLivelyY, 20);
      }
      // Return reuses the first listener of the title bar's close button, so both buttons close
      // the window the same way.
      closeButton.addListener(getCloseBtn().getListeners().get(0));
   }

   /**
    * 获取单例
    */
   public static UI_FriendSearch sharedUI_FriendSearch() {
      // Creates the instance and builds its controls only once; later calls return it as is,
      // without re-running init.
      if (instance == null) {
         instance = new UI_FriendSearch();
         instance.init();
      }
      return instance;
   }

   /**
    * 显示搜索窗口,清空旧结果并请求推荐玩家
    */
   public static UI_FriendSearch showPanel() {
      // Unlike sharedUI_FriendSearch, this always re-runs init. It then adds the window, clears
      // earlier results and requests recommended players, so the window opens with suggestions.
      if (instance == null) {
         instance = new UI_FriendSearch();
      }
      instance.init();
      X6UI.sharedUI().addWindow(instance, true);
      UI_FriendSearch search = instance;
      if (search.listResult != null) {
         search.listResult.clear();
      }
      if (search.packetSearchResult != null) {
         search.packetSearchResult.removeAllChildren();
      }
      PushPlayerAction.doPushPlayerAction();
      return instance;
      
   }
   
   private String searchContent;
   X6Label labelContent;
   /**
    * Re-derives searchType from the shared dropdown selection on each logic pass. A null selection
    * gives 4000, and an unmatched label leaves the previous type in place.
    */
   @Override
   public final void onLogic() {
      if (UI_RadioButtonStretch.SELECT_TYPE_NAME == null) {
         searchType = 4000;
      } else if (UI_RadioButtonStretch.SELECT_TYPE_NAME.equals("等级")) {
         searchType = 14;
      } else if (UI_RadioButtonStretch.SELECT_TYPE_NAME.equals("名称")) {
         searchType = 15;
      }else if (UI_RadioButtonStretch.SELECT_TYPE_NAME.equals("推荐")) {
         searchType = 16;
      }
      if (searchType != lastSearchType) {
         searchContent = "";
         labelContent.setText(searchContent);
         lastSearchType = searchType;
      }
   }
   
   /**
    * Adds one player row. For a name search each call first clears the list and grid, so at most
    * one row is kept; other types accumulate rows until upDateSearchResult runs. listResult is
    * never null here because the constructor creates it.
    */
   public final void setSearchResult(String[] str) {
      
      if (searchType == 15) {
         if (listResult != null) {
            listResult.clear();
         }
         if (packetSearchResult != null) {
            packetSearchResult.removeAllChildren();
         }
      }
      listResult.add(str);
   }
   
   /**
    * Fills the grid from listResult, or shows a "no player found" message when it is empty. The
    * grid is recreated and bound to the scrollbar if it does not exist yet.
    */
   public final void upDateSearchResult() {
      if(packetSearchResult ==null){
         if (EngineConstant.isSmall) {
            packetSearchResult = new X6Packet(1, 2, 5,packetCellW, packetCellH,4, 2 * 4);
         } else {
            packetSearchResult = new X6Packet(1, 2, 5,packetCellW, packetCellH,8, 2 * 6);
         }
         packetSearchResult.setSlider(scroll);
      }
      int size = Sys.searchNum;
      if(listResult.size()==0){
         UI.postMsg("未查询到目标玩家",4);
      }else{
         // The cell count is padded with empty heads up to a multiple of Sys.searchNum. Example
         // with searchNum 10: 23 rows give (23/10+1)*10 = 30 cells, 23 filled and 7 empty; 6 rows
         // give 10 cells.
         if(listResult.size()>Sys.searchNum){
            size = (listResult.size()/Sys.searchNum +1)*Sys.searchNum;
         }else{
            size = Sys.searchNum;
         }
         for(int i =0;i<size;i++){
            UI_SearchLordHead lordHead = null;
            if(i<listResult.size()){
               String[] str = listResult.get(i);
               // Each head is built from row element 1, the icon at index row[18] of
               // UI_RoleAccountRename.ICON_NAME, element 17 and the whole row. A non-numeric
               // row[18] throws NumberFormatException.
               lordHead = new UI_SearchLordHead(str[1], UI_RoleAccountRename.ICON_NAME[Integer.valueOf(str[18])] , str[17], str);
            }else{
               lordHead = new UI_SearchLordHead(null,
                     null,
                     null,
                     null);
            }
            packetSearchResult.addChild(lordHead);
         }
         
         // The scrollbar is resized to the filled grid so that its range matches the new number of
         // cells.
         scroll.setHeight(packetSearchResult.getHeight());
      }
   }
}
