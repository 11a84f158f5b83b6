/*
 * Shows and runs the world map scene, a grid whose cells are 200 pixels wide and 110 high, loaded
 * from the server in areas of 6 by 6 cells named "x-areaId-y". run() places the view, then loops
 * each frame: it ticks logic, asks for unseen areas near the view through updateAreaData, resyncs
 * the known areas near the player's island every 54 seconds, then draws. Server replies reach
 * putOneAreaInWorldMap, which replaces an area's island, empty-island and resource-point actors.
 * areaUidVec tracks which areas are known, and the static isLoadingWorldMapData flag pauses new
 * requests while a sync is running.
 */
package gameEngine;

import jaldeLio.WorldMapIslandLogic;
import jaldeLio.WorldMapNoMosterIslandLogic;
import jaldeLio.WorldMapResourcePointLogic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import java.util.HashMap;
import java.util.Vector;

import model.item.itemspec.cn.x6game.gamedesign.island.Resource;

import tools.MathTools;

import ui.Tools;
import ui.VallaRel;
import ui.X6UI;
import ui.battle.cocos2d.CCActionManager;

import uiLogic.UIBottomBoardAndContainer;
import uiLogic.UIButton;

import galbeVo.MoveIslandAction;
import galbeVo.RequestMapAction;
import galbeVo.SyncMapAction;

import vallaRel.X6Canvas;

/**
 * 世界地图场景
 */
public final class WorldMapScene extends Scene {

    /**
     * Holds the most recently constructed instance; the constructor assigns it.
     */
    private static WorldMapScene worldMapScene;
	/**
     * 是否已进入过世界地图
     */
    private static boolean hasEnterWorldMap = false;
    
    /**
     * 是否绘制空岛
     */
    private static boolean isDrawEmptyIsland = false;

	private Actor islandActor;
    private Actor[] resourceActor;
    
    /**
     * Small-map scale, in dots per cell and map diameter; drawSmallMapSmallVersion overwrites all
     * three on every call, so these starting values last only until the first call.
     */
    private static int SMALL_MAP_DISTANCE_X = 7;
    private static int SMALL_MAP_DISTANCE_Y = 7;
    private static int SMALL_MAP_WH = 120;
    
    /**
     * 世界地图的背景
     */
    private WorldMapBackground worldMapBg;
    /**
     * While true, updateAreaData sends no requests and removeResourcePointArea blocks; run sets it
     * just before sending a periodic sync.
     */
    public static boolean isLoadingWorldMapData = false;
    /**
     * Time of the last periodic resync; run compares it against a 54000 ms interval.
     */
    private long lastFlushMapTime = System.currentTimeMillis();
    
    /**
     * The actor array starts with room for 10 entries and no actors.
     */
    public WorldMapScene() {
        userProfile = World.getWorld().userProfile;
        actors = new Actor[10];
        actorCount = 0;
        worldMapBg = new WorldMapBackground();
        worldMapScene = this;
    }
    
    /**
     * 根据等级计算影响半径
     * @param resourceLevel 等级
     * @return 影响半径
     */
    public static int getPowerRadius(int resourceLevel)
    {
    	// Integer division makes the radius step up once every 20 levels: level 0 to 19 gives 2,
    	// and level 45 gives 2 + 45/20 = 4.
    	return 2+(resourceLevel/20);
    }
    



	/**
	 * Snaps the cell to its area origin, so x = 13 gives 13/6*6 = 12 and the area covers cells 12
	 * to 17. Any island, resource-point or empty-island actor whose cell is in that 6-by-6 block
	 * has its slot set to null; other actors are kept.
	 */
	private void removeAllActorOfNewArea(int x, int y) {
        int lx = x / 6 * 6;
        int ly = y / 6 * 6;
        
        String areaUid = lx + "-" + Sys.areaId + "-" + ly;
        String debugStr = "remove area " + areaUid;

        for (int i = 0; i < actors.length; i++) {
            if(actors[i] == null || actors[i].logic == null){
                continue;
            }
            if(!(actors[i].logic instanceof WorldMapIslandLogic) &&
            		!(actors[i].logic instanceof WorldMapResourcePointLogic) &&
            		!(actors[i].logic instanceof WorldMapNoMosterIslandLogic)){
                continue;
            }
			if (actors[i].logic instanceof WorldMapIslandLogic &&
					((WorldMapIslandLogic) actors[i].logic).x - lx >= 0
							&& ((WorldMapIslandLogic) actors[i].logic).x - lx < 6
							&& ((WorldMapIslandLogic) actors[i].logic).y - ly >= 0
							&& ((WorldMapIslandLogic) actors[i].logic).y - ly < 6){
                // Clears the power-area reference so it does not keep pointing at an actor that
                // has been dropped.
                if(lastActorShowingPowerArea == actors[i]){
                    lastActorShowingPowerArea = null;
                }
                actors[i] = null;
            }else if (actors[i].logic instanceof WorldMapResourcePointLogic
					&& ((WorldMapResourcePointLogic) actors[i].logic).x - lx < 6
					&& ((WorldMapResourcePointLogic) actors[i].logic).x - lx >= 0
					&& ((WorldMapResourcePointLogic) actors[i].logic).y - ly < 6
					&& ((WorldMapResourcePointLogic) actors[i].logic).y - ly >= 0) {
				actors[i] = null;
			}
			else if (actors[i].logic instanceof WorldMapNoMosterIslandLogic &&
					((WorldMapNoMosterIslandLogic) actors[i].logic).x - lx < 6
							&& ((WorldMapNoMosterIslandLogic) actors[i].logic).x - lx >= 0
							&& ((WorldMapNoMosterIslandLogic) actors[i].logic).y - ly < 6
							&& ((WorldMapNoMosterIslandLogic) actors[i].logic).y - ly >= 0){
				actors[i] = null;
			}
        }//end for
    }
    
    /**
     * Maps an area uid to either the uid alone, stored when it is requested, or "uid@changeTime",
     * stored once its data arrives; run's periodic sync sends these values. Having a key here
     * stops updateAreaData from asking for that area again.
     */
    private final HashMap<String, String>   areaUidVec = new HashMap<String, String>();
    
    /**
     * Turns the view's pixel range into cell indexes and widens it by 3 cells on each side,
     * keeping only area origins (multiples of 6). For example, viewX = 2400 on an 800-pixel screen
     * gives cells 12 to ceil(3200/200) = 16, so i runs 9..19 and the origins are 12 and 18. The i
     * loop includes max_x+3; the j loop stops before max_y+3.
     */
    private void updateAreaData() {
        if(!isLoadingWorldMapData){
            StringBuffer updateAreaBuffer = new StringBuffer();
            
            int total_x = viewX / 200;
            int total_y = viewY / 110;
            int max_x = MathTools.ceilingDivision(viewX + EngineConstant.SCREEN_WIDTH, 200);
            int max_y = MathTools.ceilingDivision(viewY + EngineConstant.SCREEN_HEIGHT, 110);
            for (int i = total_x-3; i <= max_x+3; i++) {
                for (int j = total_y-3; j < max_y+3; j++) {
                    String areaUid = i + "-" + Sys.areaId + "-" + j;
                    if(i%6!=0 || j%6!=0){
                        continue;
                    }
                    
                    // The uid is recorded at once, so later frames do not ask again while the
                    // reply is pending; new uids are joined with '@'.
                    if(!areaUidVec.containsKey(areaUid)){
                        areaUidVec.put(areaUid, areaUid);
                        if(updateAreaBuffer.length() > 0){
                            updateAreaBuffer.append("@");
                        }
                            updateAreaBuffer.append(areaUid);
                    }
                }
            }
            
            // A request goes out only when at least one area is new; if it fails,
            // handleUpdateMapError removes those uids so they are asked for again.
            if(updateAreaBuffer.length() != 0){
                RequestMapAction.doRequestMapAction(updateAreaBuffer.toString(), false);
            }
        }
    }
    
    /**
     * Island cell held before a random move, so that MoveIsLandRandomSuccess can also refresh the
     * area that was left.
     */
    private int oldPosX;
    private int oldPosY;
    /**
     * Removes both the old and the new island areas, plus the resource-point areas, from
     * areaUidVec so that the next updateAreaData requests them again, then recenters the view on
     * the new island. getXY is split on '-', taking part 0 as x and part 2 as y.
     */
    public final void MoveIsLandRandomSuccess(){
    	//按迁移前记录的岛屿位置刷新地图
		removeOneAreaFromWorldMap(oldPosX, oldPosY);
		//按userProfile中新的岛屿位置刷新地图
		removeOneAreaFromWorldMap(
				Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]),
				Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]));
		removeResourcePointArea();
        initViewPos(true);
    }
    
    /**
     * During a resource-point fight only a message is posted. Otherwise the current cell is saved
     * first, and removeResourcePointArea may block until any map load finishes before the move
     * request is sent.
     */
    public final void MoveIslandRandom() {
    	if(UserProfileManager.hasResFight())
    	{
    		UI.postMsg("\u8d44\u6e90\u70b9\u6218\u6597\u4e2d\u4e0d\u80fd\u4f7f\u7528\u672c\u529f\u80fd",3);
    	}
    	else
    	{
			oldPosX = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
			oldPosY = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
			removeResourcePointArea();
			MoveIslandAction.doMoveIslandAction();
    	}
	}
    /**
     * 场景绘制方法
     */
    @Override
    public final void draw() {
    	// Actor logic and the draw list are updated before anything is painted.
    	actorDrawLogic();
    	updateActorDrawList();
    	
    	// When zoomed, the scene is painted full size into sceneBufferCanvas and scaled onto the
    	// main buffer at the end.
    	boolean isZoomed = zoomRate != 1.0;
    	Canvas canvas = isZoomed ? sceneBufferCanvas : GameView.bufferCanvas;
		// The background tile's start is the negative remainder of the view offset. For example,
		// viewX = 1000 with a 256-pixel tile gives -232, and tiles repeat to the right and down
		// until they pass the screen edge.
		int totalBg_x = -worldMapBg.viewX % worldMapBg.bgImgWidth;
		int totalBg_y = -worldMapBg.viewY % worldMapBg.bgImgHight;
		for(int bgY = 0; totalBg_y + bgY * worldMapBg.bgImgHight < EngineConstant.SCREEN_HEIGHT; bgY++){
			for(int bgX = 0; totalBg_x + bgX * worldMapBg.bgImgWidth < EngineConstant.SCREEN_WIDTH; bgX++){
				X6Canvas.drawBitmap(canvas, worldMapBg.bitmap, 0,
						totalBg_x + bgX * worldMapBg.bgImgWidth,
						totalBg_y + bgY * worldMapBg.bgImgHight, 0);
			}
		}

		// Each debug rectangle is 1200 by 660 pixels, which is 6 cells by 200 and 6 by 110, so it
		// outlines one map area, drawn shifted by -50 and -100.
		if(!EngineConstant.isPublicVersion && EngineConstant.isDrawUIInfo){
			//绘制网格，用于开发测试
			int x = worldMapBg.viewX / 1200
					* 1200
					- worldMapBg.viewX;
			int y = worldMapBg.viewY / 660
					* 660
					- worldMapBg.viewY;
			for (; x  < EngineConstant.SCREEN_WIDTH; x += 1200) {
				for (int yy = y; yy  < EngineConstant.SCREEN_HEIGHT; yy += 660) {
					X6Canvas.drawRect(canvas, x - 50, yy - 100, x - 50
							+ 1200,
							yy - 100 + 660,
							-65536, false);
				}
			}
			Page.drawStringFromLeft(canvas, "viewX= " + worldMapBg.viewX + " viewY= " + worldMapBg.viewY,
					25,  25, 400, 500, 450, -65536);
		}
    	
		// After the actors are drawn, each listed actor is advanced one frame and its logic draws
		// overlays using the current view offset.
		drawActor(canvas, 0);
		
		for (int i = 0; i < drawCount; ++i){
			drawList[i].nextFrameInFixTime();
			Actor actor = drawList[i];
			int cx = viewX, cy = viewY;
			if(actor.logic != null){
				actor.logic.drawAfterActorDraw(canvas, cx, cy);
			}
		}
		sceneUBC.draw(canvas);
		
		// Scales the off-screen scene by zoomRate onto the shared buffer canvas.
		if(isZoomed){
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Matrix matrix = new Matrix();
			matrix.postScale(zoomRate, zoomRate);
			
				GameView.bufferCanvas.drawBitmap(sceneBufferBitmap, matrix, paint);
		}
    }

	/**
	 * 绘制小地图
	 * 
	 * @param cx
	 * @param cy
	 */
    public final void drawSmallMapSmallVersion(VallaRel g, int cx, int cy) {
        // The scale depends on EngineConstant.isSmall and is written to the static fields on every
        // call.
        SMALL_MAP_DISTANCE_X = 5;
        SMALL_MAP_DISTANCE_Y = 5;
        SMALL_MAP_WH = 74;
        int centerX = cx + 44 + 51;
        int centerY = cy + 32 + 51;
        if (EngineConstant.isSmall) {
        	SMALL_MAP_DISTANCE_X = 3;
            SMALL_MAP_DISTANCE_Y = 3;
            SMALL_MAP_WH = 49;
            centerX = cx + 26 + 30;
            centerY = cy + 21 + 34;
        }
        
        // Converts the view into the world-pixel centre of the visible screen, taking the zoom
        // into account.
        int view_x = (int)((float)viewX + ((float)(EngineConstant.SCREEN_WIDTH) / zoomRate) / 2.0f);
        int view_y = (int)((float)viewY + ((float)(EngineConstant.SCREEN_HEIGHT) / zoomRate) / 2.0f);

        // Limits the actors checked to a window around the centre. With 74 and 5, the half-width
        // is 200*74/5/2 = 1480 pixels (7.4 cells) and the half-height is 110*74/5/2 = 814 pixels.
        int minX = view_x - 200 * SMALL_MAP_WH / SMALL_MAP_DISTANCE_X / 2;
        int maxX = minX + 200 * SMALL_MAP_WH / SMALL_MAP_DISTANCE_X;
        int minY = view_y - 110 * SMALL_MAP_WH / SMALL_MAP_DISTANCE_Y / 2;
        int maxY = minY + 110 * SMALL_MAP_WH / SMALL_MAP_DISTANCE_Y;
        for (int i = 0; i < actorCount; i++) {
            if(actors[i] == null){
                continue;
            }
            if(actors[i].posX < minX || actors[i].posX > maxX || actors[i].posY < minY || actors[i].posY > maxY){
                continue;
            }
            // Only player islands and resource points appear; empty islands are left off the small
            // map.
            if(!(actors[i].logic instanceof WorldMapIslandLogic) &&
            		!(actors[i].logic instanceof WorldMapResourcePointLogic)){
                continue;
            }
            
            // Maps cell offsets to dots at SMALL_MAP_DISTANCE dots per cell. Resource points get
            // +14 to undo the 14-pixel upward shift they receive in putOneAreaInWorldMap, so they
            // land on their own cell row.
            int x = (actors[i].posX - view_x) * SMALL_MAP_DISTANCE_X / 200;
            int y = ((actors[i].posY - view_y) + (actors[i].logic instanceof WorldMapResourcePointLogic ? 14 : 0)) * SMALL_MAP_DISTANCE_Y / 110;

            // Clips to a circle; with 74 the bound is (74/2)*74/2 = 1369 = 37², a radius of 37
            // dots.
            if(x * x + y * y > SMALL_MAP_WH / 2 * SMALL_MAP_WH / 2){
                continue;
            }
            
            int islandColor;
            // Islands owned by the current user get one colour and other islands another; resource
            // points use a third colour.
            if (actors[i].logic instanceof WorldMapIslandLogic) {
		        if (((WorldMapIslandLogic) actors[i].logic).ownerUid
		                .equals(World.getWorld().userProfile.getUid())){
		            islandColor = -13970810;//My
		        }else{
		            islandColor = -16656386;//other
		        }
            }else{
            	islandColor = -16384;
            }
            
            g.setColor(islandColor);
            // Islands are drawn with radius 2 and resource points with radius 1.
            g.drawCircle(x + centerX, y + centerY, (actors[i].logic instanceof WorldMapIslandLogic) ? 2 : 1);
        }
        
        int[] centerXy = new int[] { 69, 123 };
        int centerTopY = cy + 20;
        if (EngineConstant.isSmall) {
        	centerXy = new int[] { 41, 73 };
        	centerTopY = cy + 13;
            g.setTextSize(8);
        }
        //绘制中心点坐标
        g.drawBorderString("" + (view_x / 200), 
        		cx + centerXy[0], centerTopY, 33, -7776, -16777216);
        g.drawBorderString("" + (view_y / 110 + 1),
        		cx + centerXy[1], centerTopY, 33, -7776, -16777216);
    }
	
	/**
	 * Collects the buttons of map actors, scanning drawList from its end, so the result lists them
	 * in reverse draw order. If drawList is null, the given array is returned unchanged.
	 */
	@Override
	public final UIButton[] getEffectButton(UIButton[] uiButtons) {
        if(drawList != null)
        {
        	Vector<UIButton> effectButtons = new Vector<UIButton>();
        	for(int i = drawList.length-1;i>=0;i--)
        	{
        		if(drawList[i] != null && drawList[i].logic != null
					&& (drawList[i].logic instanceof WorldMapIslandLogic
					|| drawList[i].logic instanceof WorldMapResourcePointLogic
					|| drawList[i].logic instanceof WorldMapNoMosterIslandLogic)) {
        			effectButtons.add(drawList[i].button);
        		}
        	}
            uiButtons = new UIButton[effectButtons.size()];
            for(int i = 0;i<uiButtons.length;i++)
            {
            	uiButtons[i] = effectButtons.elementAt(i);
            }
        }
        return uiButtons;
	}

	/**
     * 地图刷新失败的回调
     * @param updateAreaUids
     */
    public final void handleUpdateMapError(String updateAreaUids) {
        // A null or empty argument only posts a message.
        if(updateAreaUids == null || updateAreaUids.equals("")){
            UI.postMsg("\u4e0d\u597d\u610f\u601d\uff0c\u7f51\u7edc\u4e0d\u597d\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        // Splits on '@', the separator updateAreaData uses, and forgets each uid so it is
        // requested again on the next pass.
        if(updateAreaUids != null){
            String[] updateAreas = updateAreaUids.split("@");
            for (int i = 0; i < updateAreas.length; i++) {
                areaUidVec.remove(updateAreas[i]);
            }
        }
    }

	/**
	 * Makes an unbounded button container with one button per existing actor, placed in world
	 * coordinates from its position plus its action box; run calls this only once per instance,
	 * guarded by isLoadData.
	 */
	@Override
	protected final void initSceneUbc() {
		sceneUBC = new UIBottomBoardAndContainer(0,
				"场景原件触摸",
				Integer.MAX_VALUE, Integer.MAX_VALUE);
        for (int i = 0; i < actorCount; i++) {
            if(actors[i] == null){
                continue;
            }
            actors[i].button = sceneUBC.addButton(actors[i],
					actors[i].id, actors[i].posX + actors[i].getActionX1(),
					actors[i].posY + actors[i].getActionY1(),
					actors[i].posX + actors[i].getActionX2(),
					actors[i].posY + actors[i].getActionY2());
        }
	}
	
	/**
	 * 初始化观察点坐标
	 * @param newEnter 是否强制按岛屿位置重新定位
	 */
	public final void initViewPos(boolean newEnter){
		// Repositions the view only when it has never been positioned (lastWorldMapX is still -1)
		// or when forced; otherwise viewX and viewY keep their current values.
		hasEnterWorldMap = true;
		zoomRate = 1.0f;
		viewId = 0;
		if(lastWorldMapX < 0 || newEnter){
			// Fallback cell used when getXY cannot be parsed.
			int myX = 5397;
			int myY = 5446;
			try {
				myX = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
				myY = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
			} catch (Exception e) {
			}
			// Centres the island cell on screen: x = 10 on an 800-pixel screen gives 10*200 - 400
			// = 1600. The y value is raised a further 50 pixels.
			this.viewX = myX * 200
					- EngineConstant.SCREEN_WIDTH / 2;
			this.viewY = myY * 110
					- EngineConstant.SCREEN_HEIGHT / 2 - 50;
			
			lastWorldMapX = this.viewX;
			lastWorldMapY = this.viewY;
		}
		// The background offset must match the view, or the tiles drift from the actors.
		worldMapBg.viewX = this.viewX;
		worldMapBg.viewY = this.viewY;
	}

	public final void putOneAreaInWorldMap(WorldMapArea worldMapArea) {
		// Template actors are built once, on the first area received, and each map actor is a copy
		// of one of them.
		if (islandActor == null) {
			islandActor = new Actor("a6_shijiezhucehng");
			islandActor.scene = this;
			resourceActor = new Actor[4];
			resourceActor[0] = new Actor("a6_ziyuan01");
			resourceActor[1] = new Actor("a6_ziyuan02");
			resourceActor[2] = new Actor("a6_ziyuan03");
			resourceActor[3] = new Actor("a6_ziyuan04");
			resourceActor[0].scene = this;
			resourceActor[1].scene = this;
			resourceActor[2].scene = this;
			resourceActor[3].scene = this;
		}

        // Records the change time, which run's periodic sync sends back for this area.
        areaUidVec.put(worldMapArea.getUid(), worldMapArea.getUid() + "@" + worldMapArea.getChangeTime());
        
        try {
            // The area origin comes from the uid's first and third '-'-separated parts.
            worldMapArea.x = Integer.parseInt(worldMapArea.getUid().split("-")[0]);
            worldMapArea.y = Integer.parseInt(worldMapArea.getUid().split("-")[2]);
            
            // Clears the area's old actors first, so a repeated reply for the same area does not
            // stack duplicates.
            removeAllActorOfNewArea(worldMapArea.x, worldMapArea.y);
            String debugStr = "worldMapArea.getUid()= " + worldMapArea.getUid();
            
            // Cells taken by players, used below so that empty-island markers skip them.
            HashMap<String, String> hasUserXY = new HashMap<String, String>();
			if (worldMapArea.getUserUids() != null) {
				for (int i = 0; i < worldMapArea.getUserUids().length; i++) {
					if (StringUtils.isNullOrEmpty(worldMapArea.getUserUids()[i])) {
						continue;
					}
					Actor actor = addActorByCopy(islandActor);
					actor.enabled = true;
					actor.visible = true;
					WorldMapIslandLogic jaldeLio = new WorldMapIslandLogic(actor);
					jaldeLio.x = Integer.parseInt(worldMapArea.getUserXY()[i].split("-")[0]);
					jaldeLio.y = Integer.parseInt(worldMapArea.getUserXY()[i].split("-")[2]);
					hasUserXY.put(worldMapArea.getUserXY()[i], worldMapArea.getUserXY()[i]);
					
					actor.posX = jaldeLio.x * 200;
					actor.posY = jaldeLio.y * 110;
					actor.updateButtonPos();
					
					// The bounds checks leave a field at its default when a parallel array is
					// shorter than the uid list.
					if(i < worldMapArea.getUserUids().length) jaldeLio.ownerUid = worldMapArea.getUserUids()[i];
					if(i < worldMapArea.getLevels().length) jaldeLio.ownerLevel = worldMapArea.getLevels()[i];
					if(i < worldMapArea.getNames().length) jaldeLio.ownerName = worldMapArea.getNames()[i];
					if(i < worldMapArea.getGanders().length) jaldeLio.ownerSex = worldMapArea.getGanders()[i];
					if(i < worldMapArea.getIslandNums().length) jaldeLio.islandCount = worldMapArea.getIslandNums()[i];
					if(i < worldMapArea.getUnfightEnd().length) jaldeLio.unfightEnd = worldMapArea.getUnfightEnd()[i];
					
					if(i < worldMapArea.getIcons().length){
						jaldeLio.ownerIcon = worldMapArea.getIcons()[i];
					}
				}
			}
			
			// Candidate empty-island cells are the odd offsets 1, 3 and 5 on both axes, 9 per
			// area. For origin (12, 18) these are x 13/15/17 by y 19/21/23; each cell without a
			// player gets an actor whose visibility follows isDrawEmptyIsland.
			for(int i = 1; i < 6; i++){
			    for(int j = 1; j < 6; j++){
			        if(!(i%2==1 && j%2==1)){
			            continue;
			        }
			        String mapXXY = (worldMapArea.x + j) + "-" + Sys.areaId + "-" + (worldMapArea.y + i);
			        if(hasUserXY.containsKey(mapXXY)){
			            continue;
			        }
			        
			        islandActor.setAction(0, true);
	                Actor actor = addActorByCopy(islandActor);
	                actor.enabled = true;
	                actor.visible = isDrawEmptyIsland;
	                
	                WorldMapNoMosterIslandLogic jaldeLio = new WorldMapNoMosterIslandLogic(actor);
	                jaldeLio.x = worldMapArea.x + j;
	                jaldeLio.y = worldMapArea.y + i;
	                
	                actor.posX = jaldeLio.x * 200;
	                actor.posY = jaldeLio.y * 110;
	                actor.updateButtonPos();
	            }
	        }
			
			//添加新的资源岛图标
			if(worldMapArea.getUserUids() != null){
		        String resDebugStr = "worldMapArea.getResXY().length= " + worldMapArea.getResXY().length 
		                + " worldMapArea.getResOwnerUid().length= " 
		                + worldMapArea.getResOwnerUid().length;
		        for (int i = 0; i < worldMapArea.getResXY().length; i++) {
					// Chooses the resource template by output type: 1 gives 2, 2 gives 1, 3 gives
					// 0, 4 gives 3, and any other type gives 0.
					int outputTypeId = ((Resource)UserProfileManager.getItemSpec(worldMapArea.getResId()[i])).getOutputTypeId();
					int index;
					switch (outputTypeId) {
					case 1:
						index = 2;
						break;
						
					case 2:
						index = 1;
						break;
						
					case 3:
						index = 0;
						break;
						
					case 4:
						index = 3;
						break;
					default:
						index = 0;
						break;
					}
					
					Actor actor = addActorByCopy(resourceActor[index]);
					actor.enabled = true;
					actor.visible = true;
					
					WorldMapResourcePointLogic jaldeLio = new WorldMapResourcePointLogic(actor);
					jaldeLio.x = Integer.parseInt(worldMapArea.getResXY()[i].split("-")[0]);
					jaldeLio.y = Integer.parseInt(worldMapArea.getResXY()[i].split("-")[2]);
					
					actor.posX = jaldeLio.x * 200;
				    actor.posY = jaldeLio.y * 110 - 14;//资源岛比普通岛高一些
				    actor.updateButtonPos();
		            
		            if(i < worldMapArea.getResOwnerUid().length) jaldeLio.ownerUid = worldMapArea.getResOwnerUid()[i];
		            if(i < worldMapArea.getResOwnerName().length) jaldeLio.ownerName = worldMapArea.getResOwnerName()[i];
		            
		            jaldeLio.resourceId = worldMapArea.getResId()[i];
		            jaldeLio.resOutTime = worldMapArea.getResOutTime()[i];
		            jaldeLio.resUnfightEnd = worldMapArea.getResUnfightEnd()[i];
		            if(i < worldMapArea.getResFightEnd().length) jaldeLio.resFightEnd = worldMapArea.getResFightEnd()[i];
		            
		            // Output types 1 to 4 each call setAction(0, false) on the linked actor; other
		            // types leave the action as copied.
		            switch (((Resource)UserProfileManager.getItemSpec(jaldeLio.resourceId)).getOutputTypeId()) {
			            case 1:
			            	jaldeLio.linkActor.setAction(0, false);
			            	break;
			            	
			            case 2:
			            	jaldeLio.linkActor.setAction(0, false);
			            	break;
			            	
			            case 3:
			            	jaldeLio.linkActor.setAction(0, false);
			            	break;
			            	
			            case 4:
			            	jaldeLio.linkActor.setAction(0, false);
			            	break;
			            default:
			            	break;
			        }
		        }
            }
        } catch (Exception e) {
            // On any failure the uid is removed from areaUidVec, so a later updateAreaData pass
            // asks for the area again.
            e.printStackTrace();
            if(worldMapArea != null && worldMapArea.getUid() != null){
                areaUidVec.remove(worldMapArea.getUid());
            }
        }
	}

	/**
	 * Only removes the key for the area containing the cell (x = 17 gives origin 12); its actors
	 * stay until new data for the area replaces them in putOneAreaInWorldMap.
	 */
	public final void removeOneAreaFromWorldMap(int x, int y) {
        int lx = x / 6 * 6;
        int ly = y / 6 * 6;
        String worldMapArea = lx + "-" + Sys.areaId + "-" + ly;
        if(areaUidVec.containsKey(worldMapArea)){
            areaUidVec.remove(worldMapArea);
        }
    }
	
	/**
	 * Blocks the calling thread in 20 ms steps until no map load is running, then removes the area
	 * of each of the user's non-empty resource cells from areaUidVec.
	 */
	public final void removeResourcePointArea(){
		//1.等待世界地图数据加载完成
		while(isLoadingWorldMapData){
			World.waitAnyTime(20L);
		}
		
		//2.移除资源点所在的地图块，再次刷新地图时会重新加载这些地图块的资源点数据。
		if(userProfile.getResXY() != null && userProfile.getResXY().length > 0){
            for (int i = 0; i < userProfile.getResXY().length; i++) {
                if(StringUtils.isNullOrEmpty(userProfile.getResXY()[i])){
                    continue;
                }
                removeOneAreaFromWorldMap(Integer.parseInt(userProfile.getResXY()[i]
                        .split("-")[0]), Integer.parseInt(userProfile.getResXY()[i].split("-")[2]));
            }
		}
	}

	@Override
	public final void run() {
		isRun = true;
		// The first entry centres on the player's island; later entries keep the earlier view.
		initViewPos(!hasEnterWorldMap);
		if (!isLoadData) {
			initSceneUbc();
			initUIUbc();
			isLoadData = true;
		}
		// Asks for the areas around the starting view before the loop begins.
		updateAreaData();
		World.initWorldMapData();
		
		Scene.initAutoBtl();
		Scene.initBattleVector();
		
		while (isRun) {
			long runTime = System.currentTimeMillis();
			Scene.qqHeartbeatLogic();
			CCActionManager.sharedManager().update();
			
			
            // isRun is checked both before and after jaldeLio(), so the map data is saved on
            // whichever path leaves the loop.
            if(!isRun){
				World.saveWorldMapData();
				break;
			}
			jaldeLio();
			if(!isRun){
				World.saveWorldMapData();
				break;
			}
			tickAction();
			
			Scene.battleActionLogic();
			super.tradeLogic();
			
			updateNotice();
			updateZoom();
			updateAreaData();
			
			// Every 54 seconds the known areas are resynced; if a load is still running, the next
			// try is moved 10 seconds later.
			if(System.currentTimeMillis() - lastFlushMapTime > 54000L){
                if(isLoadingWorldMapData){
                    lastFlushMapTime += 10*1000;
                }else{
                    lastFlushMapTime = System.currentTimeMillis();
                    int xyStart = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[0]);
                    int yyStart = Integer.parseInt(World.getWorld().userProfile.getXY().split("-")[2]);
                    // Scans cells from 18 before to 17 after the island on each axis. For x = 100
                    // that is 82..117, so origins 84, 90, 96, 102, 108 and 114 are included. Only
                    // areas already in areaUidVec are sent, as "uid@changeTime" values joined with
                    // '|'.
                    int loopRadius = 18;
                    
                    StringBuffer updateAreaBuffer = new StringBuffer();
                    for (int i = xyStart - loopRadius; i < xyStart + loopRadius; i++) {
                        for (int j = yyStart - loopRadius; j < yyStart + loopRadius; j++) {
                            String areaUid = i + "-" + Sys.areaId + "-" + j;
                            if(i%6!=0 || j%6!=0){
                                continue;
                            }
                            
                            if(areaUidVec.containsKey(areaUid)){
                                if(updateAreaBuffer.length() > 0){
                                    updateAreaBuffer.append("|");
                                }
                                updateAreaBuffer.append(areaUidVec.get(areaUid));
                            }
                        }
                    }
                    if(updateAreaBuffer.length() != 0){
                        // Setting the flag before the sync stops updateAreaData from sending
                        // requests until the flag is cleared.
                        isLoadingWorldMapData = true;
                        SyncMapAction.doSyncMapAction(updateAreaBuffer.toString());
                    }
                }
            }
			
			Scene.refreshNationWarTimeInfo();
			
			updateView(true);
			
			// After updateView, the background and button container offsets follow the new view.
			worldMapBg.viewX = this.viewX;
			worldMapBg.viewY = this.viewY;
			sceneUBC.setOffset(this.viewX, this.viewY);
			X6UI.sharedUI().logic();
			
			// The scene is skipped while the UI covers the full screen, but the UI is drawn every
			// frame.
			if(!X6UI.sharedUI().isFullScreen()){
				draw();
			}
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			
			// Server-offline handling: shows a message, switches the world mode to 11 and ends the
			// loop.
			if(Sys.outGame){
                UI.postMsg("\u670d\u52a1\u5668\u79bb\u7ebf\u7ef4\u62a4", 5);
                UI.flush();
                World.waitAnyTime(2L);
                World.getWorld().setMode(11);
                isRun = false;
            }

			// Passes this frame's elapsed time to sleepFrame.
			runTime = System.currentTimeMillis() - runTime;
			Tools.sleepFrame(runTime);
		}
	}
	
	/**
     * 切换显示空岛
     */
    public final void switchEmptyIslandVisable(){
    	// Applies the new setting to existing empty-island actors; areas loaded later read the
    	// flag in putOneAreaInWorldMap.
    	isDrawEmptyIsland = !isDrawEmptyIsland;
    	for (int i = 0; i < actorCount; i++) {
    		if(actors[i] != null && actors[i].logic != null && actors[i].logic instanceof WorldMapNoMosterIslandLogic){
    			actors[i].visible = isDrawEmptyIsland;
    		}
    	}
    }

	/**
	 * Actor currently showing its power area; it is cleared when removeAllActorOfNewArea drops
	 * that actor.
	 */
	public Actor lastActorShowingPowerArea = null;
    private boolean skipUbcDrawOneFrame = false;
    /**
     * -1 means the view has not been positioned yet; initViewPos sets both values.
     */
    private int lastWorldMapX = -1;
	private int lastWorldMapY = -1;
}
