/*
 * Represents one player's island on the world map. Its owner, level and coordinate fields are set
 * from outside, and beSelected opens the building buttons near the island. drawAfterActorDraw
 * labels the island, marks the player's own island, and picks the island sprite from the owner
 * level.
 */
package jaldeLio;

import android.graphics.Canvas;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.Page;
import gameEngine.World;

import ui.world.WorldMapBuildingOperateButtons;

import vallaRel.X6Actor;

/**
 * @Description 地图上的岛屿
 */
public final class WorldMapIslandLogic extends BasicLogic {
  /**
   * Map grid coordinates, shown in debug text and compared with resource point coordinates for the
   * power area check; they are separate from the actor's pixel position.
   */
  public int           x           = 0;
  public int           y           = 0;
  public String        ownerUid    = "";
  public String        ownerName   = "";
  public int           ownerLevel  = 0;
  public boolean       ownerSex    = true;            // true是男性,false是女性
  public int           islandCount = 0;
  public String        ownerIcon   = null;
  public long          unfightEnd  = 0;               //免战时间

  private String       resId       = null;
  /**
   * Shared by all island instances and created on first use, so only one marker animation exists.
   */
  private static X6Actor myIslandActor = null;

  public WorldMapIslandLogic(Actor actor) {
    super(actor);
  }

  @Override
  protected void beSelected() {
    // Converts the map position to screen pixels using the scene's view offset and zoom, then
    // clamps it so the panel stays on screen; for example, zoom 1 with posX 50 and viewX 0 gives
    // 50, which is raised to 105.
    int x = (int) ((linkActor.posX - linkActor.scene.viewX) * linkActor.scene.zoomRate);
    int y = (int) ((linkActor.posY - linkActor.scene.viewY) * linkActor.scene.zoomRate);
    x = Math.max(105, x);
    x = Math.min(EngineConstant.SCREEN_WIDTH - 105, x);
    y = Math.max(112, y);
    y = Math.min(EngineConstant.SCREEN_HEIGHT - 5, y);
    WorldMapBuildingOperateButtons.showPanel(WorldMapIslandLogic.this, x, y);
  }

  @Override
  public void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
    Page.drawWorldMapIslandName(g, linkActor.posX - viewX, linkActor.posY - viewY, this.ownerLevel, this.ownerName);
    
    // 属于自己的城池画出标识
    if (this.ownerUid.equals(World.getWorld().userProfile.getUid())) {
      // For the player's own island, the stored level is replaced by the live profile level before
      // it chooses the sprite below.
      this.ownerLevel = World.getWorld().userProfile.getLevel();
      if (myIslandActor == null) {
        myIslandActor = new X6Actor("a_mapjt", 0);
      }
      myIslandActor.draw(g, linkActor.posX - viewX - 10, linkActor.posY - viewY - 70);
      myIslandActor.nextFrameInFixTime();
    }
    // One sprite per 20 levels: levels 0 to 19 use action 1, and level 45 uses action 3.
    linkActor.setAction(this.ownerLevel / 20 + 1, true);

    if (!EngineConstant.isPublicVersion) {
      if (EngineConstant.isDrawUIInfo) {
        Page.drawStringFromLeft(g, this.x + "," + this.y,
            20, linkActor.posX - viewX - 50, linkActor.posY - viewY,
            linkActor.posX - viewX + 50, linkActor.posY - viewY + 25,
            0xffffff00);
      }
    }
  }

}
