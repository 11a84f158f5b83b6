/*
 * Handles an empty map spot the player can move their island to. Selection checks map loading, the
 * move item and resource fights before it opens the move dialog. MoveIsLand records the player's
 * current position and sends the move request, and MoveIsLandSucess later uses that record to
 * clear both the old and new areas and reset the view. The static isLandLogic holds the last
 * constructed instance so outside code can reach these methods.
 */
package jaldeLio;

import android.graphics.Canvas;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.Page;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;
import gameEngine.WorldMapScene;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.common.UI_AskAutoBuyItemPanel;
import ui.world.UI_AskMoveIsland;

import galbeVo.MoveIslandXYAction;

/**
 * @Description 占领空地岛屿
 */
public final class WorldMapNoMosterIslandLogic extends BasicLogic {
  public int                        x        = 0;
  public int                        y        = 0;

  /**
   * Each new instance overwrites this, so only the most recently created empty spot is reachable
   * through it.
   */
  public static WorldMapNoMosterIslandLogic isLandLogic = null;
  /**
   * Set only by MoveIsLand; if MoveIsLandSucess runs before it, the area at 0,0 is the one
   * removed.
   */
  private int                oldPosX = 0;
  private int                oldPosY = 0;

  public WorldMapNoMosterIslandLogic(Actor actor) {
    super(actor);
    isLandLogic = this;
  }

  public void MoveIsLand(int x, int y) {
 
    // The position string is split on "-" and fields 0 and 2 are read as x and y; a string with
    // fewer than three fields throws here.
    int x1 = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
    int y1 = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
     
    oldPosX = x1;
    oldPosY = y1;
    
    // The request is sent as "x-y" with only two fields.
    MoveIslandXYAction.doMoveIslandXYAction(x + "-" + y);
   
  }
  
  public void MoveIsLandSucess(){

    ((WorldMapScene) (linkActor.scene)).removeOneAreaFromWorldMap(oldPosX, oldPosY);
    // At this point the profile holds the new position, so this second removal targets the
    // destination area.
    int x1 = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
    int y1 = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
    ((WorldMapScene) (linkActor.scene)).removeOneAreaFromWorldMap(x1, y1);
    
    // 初始化地图位置
    ((WorldMapScene) (linkActor.scene)).initViewPos(true);
    ((WorldMapScene) (linkActor.scene)).lastActorShowingPowerArea = null;
  }

  @Override
  protected void beSelected() {

    if (WorldMapScene.isLoadingWorldMapData) {
      UI.postMsg("请加载地图数据完毕后再使用迁城功能", 4);
      return;
    }
    // 道具不足
    String itemId = "ExpendItem-16";
    // At least one ExpendItem-16 is required; with none, a buy prompt opens for that item spec and
    // no move happens.
    int haveNum = UserProfileManager.getInstance().getPlayerItemNum(itemId);
    if (haveNum <= 0) {
 
      UI_AskAutoBuyItemPanel.showPanel("高级迁城令不足，无法完成此次迁城，是否购买？", EngineConstant.SCREEN_WIDTH / 3,
          (Item) UserProfileManager.getItemSpec(itemId));
      return;
    }
    // 判断有没有抢夺资源点战斗
    if (UserProfileManager.hasResFight()) {
      UI.postMsg("资源点战斗中不能使用本功能", 3);
      return;
    }
    // 直接迁城
    UI_AskMoveIsland.showPanel(x, y);
  }

  

  @Override
  public void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
    // Empty spots are always labelled with level 0 and the fixed name.
    Page.drawWorldMapIslandName(g, linkActor.posX - viewX, linkActor.posY - viewY, 0, "空城");

    if (!EngineConstant.isPublicVersion) {
      if (EngineConstant.isDrawUIInfo) {
        Page.drawStringFromLeft(g, this.x + "," + this.y,
            20, linkActor.posX - viewX - 50, linkActor.posY - viewY,
            linkActor.posX - viewX + 50, linkActor.posY - viewY + 50,
            0xffffff00);
      }
    }
  }
}
