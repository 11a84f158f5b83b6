/*
 * Represents a resource point on the world map. Selecting it opens the resource panel. Drawing
 * labels the point with its level and an owner colour, and marks it when it lies within the range
 * of the island whose power area is being shown. isInPlayerPowerArea runs the same range test
 * against the player's own island.
 */
package jaldeLio;

import android.graphics.Canvas;

import cn.belranex.common.util.StringUtils;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.Page;
import gameEngine.UserProfileManager;
import gameEngine.World;
import gameEngine.WorldMapScene;

import model.item.itemspec.cn.x6game.gamedesign.island.Resource;

import ui.world.UI_ResourcePanel;

import vallaRel.X6Actor;

/**
 * @Description 地图上的资源点
 */
public final class WorldMapResourcePointLogic extends BasicLogic {
  public int         x             = 0;
  public int         y             = 0;
  public String      ownerUid      = "";
  public String      ownerName     = "";
  private int        resourceLevel = 0;
  public String      resourceId    = "";

  // 资源出产时间
  public long        resOutTime    = 0;
  public long        resFightEnd   = 0; // 资源战斗结束时间
  public long        resUnfightEnd = 0; // 资源免战时间
  /**
   * Created the first time it is needed for each point, then reused.
   */
  private X6Actor    powerAreaActor; // 资源点位于正在显示的权力范围内时画出的标识

  public WorldMapResourcePointLogic(Actor actor) {
    super(actor);
  }

  /**
   * 资源点被选中
   */
  @Override
  protected void beSelected() {
    // 显示查看资源点信息的面板
    UI_ResourcePanel.showPanel(this);
  }

  @Override
  public void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
    // Any exception, such as a missing spec or a showing actor whose logic is not an island, skips
    // the rest of this frame's drawing without any message.
    try {
      // 查找对应的resourceIcon
      Resource re = (Resource) UserProfileManager.getItemSpec(resourceId);
      // 资源所属
      String name = this.ownerName;
      // Default colour, used for unowned points, which are drawn with the fixed unowned label.
      int fontColor = 0xff00eeff;
      if (StringUtils.isNullOrEmpty(this.ownerName)) {
        name = "未占领";
      } else if (this.ownerUid.equals(World.getWorld().userProfile.getUid())
          || this.ownerUid.equals(World.getWorld().userProfile.getUid())) {// 如果是自己所拥有的
        fontColor = 0xffffffff;
      } else {// 如果是敌方占领
        fontColor = 0xffff0000;
      }
      Page.drawWorldMapResourcePointName(g, linkActor.posX - viewX, linkActor.posY - viewY,
          re.getLevel(), name, fontColor);
      // 如果该资源点在正在显示的权力范围内,画个标识出来
      if (World.worldMapScene.lastActorShowingPowerArea != null) {
        // If the showing actor's logic is not a WorldMapIslandLogic, this cast throws and the
        // catch below ends the drawing.
        WorldMapIslandLogic powerIsLand = (WorldMapIslandLogic) World.worldMapScene.lastActorShowingPowerArea.logic;
        int maxDi = WorldMapScene.getPowerRadius(powerIsLand.ownerLevel);
        // The range is a square, not a circle: with radius 3, an island at 10,10 and a point at
        // 12,7 give offsets of 2 and 3, so the point is inside.
        if (Math.abs(powerIsLand.x - this.x) <= maxDi && Math.abs(powerIsLand.y - this.y) <= maxDi) {
          if (powerAreaActor == null) {
            powerAreaActor = new X6Actor("a_mapjt2", 0);
          }
          // The marker is drawn 46 pixels above the point for action 0 and 30 pixels above it for
          // other actions.
          powerAreaActor.draw(g, linkActor.posX - viewX, linkActor.posY - viewY - (linkActor.actionIDNow == 0 ? 46 : 30));
          powerAreaActor.nextFrameInFixTime();
        }
      }

      if (!EngineConstant.isPublicVersion) {
        if (EngineConstant.isDrawUIInfo) {
          Page.drawStringFromLeft(g, this.x + "," + this.y, 20, linkActor.posX - viewX - 50,
              linkActor.posY - viewY, linkActor.posX - viewX + 50, linkActor.posY - viewY + 25,
              0xffffff00);
        }
      }
    } catch (Exception e) {

    }
  }

  public boolean isInPlayerPowerArea() {
    // The player's coordinates come from fields 0 and 2 of the profile position split on "-", as
    // in the island move code.
    int maxDi = WorldMapScene.getPowerRadius(World.getWorld().userProfile.getLevel());
    int x = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
    int y = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
    // Same square test as in drawing, but centred on the player's island and sized by the player's
    // live level.
    if (Math.abs(x - this.x) <= maxDi && Math.abs(y - this.y) <= maxDi) {
      return true;
    }
    return false;
  }
}
