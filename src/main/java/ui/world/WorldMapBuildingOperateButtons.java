/*
 * Shows a small popup of three buttons over a world-map building and runs the chosen action when
 * one is released. A single shared panel is created once and then cleared and rebuilt on each
 * showPanel call. The arrow bitmap sets the panel's size, the buttons are placed from the parallel
 * text and position tables, and the panel is centred on the given point. Releasing a button first
 * disposes the panel. Then, depending on the button's index, it opens the owner's player card,
 * toggles the scene's power-area actor, or enters the island: the player's own island switches the
 * world to mode 3, and anyone else's loads a friend profile and switches to mode 4.
 */
package ui.world;

import jaldeLio.WorldMapIslandLogic;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import UIEditor.friend.UIPlayerCard;

import gameEngine.EngineConstant;
import gameEngine.FriendUserProfileManager;
import gameEngine.UI;
import gameEngine.World;
import gameEngine.WorldMapScene;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.farm.FarmLand;
import ui.farm.FarmLandTools;
import ui.friends.UI_Friends;

/**
 * 地图上建筑操作的按钮
 */
public final class WorldMapBuildingOperateButtons extends X6Panel {
    
    /**
     * Shared panel reused across calls; only its children are replaced each time.
     */
    private static WorldMapBuildingOperateButtons instance;
    
    /**
     * BUTTON_TEXT, BUTTON_POS and the switch cases in the listener all use the same index (0 card,
     * 1 power, 2 enter), so reordering one table without the others mismatches labels, positions
     * and actions.
     */
    private static String[] BUTTON_TEXT      = {  "名片"  ,  "势力"  ,  "进入", };
    /**
     * Each row is {x, y} inside the panel, with separate values for small screens; the third row's
     * negated test still gives y = 3 on small screens and 7 otherwise, like the other rows.
     */
    private static int[][]  BUTTON_POS       = {{EngineConstant.isSmall ?  2 :  7, EngineConstant.isSmall ? 3 : 7}  ,
                                                {EngineConstant.isSmall ?  43: 76, EngineConstant.isSmall ? 3 : 7}  ,
                                                {EngineConstant.isSmall ?  84: 145,!EngineConstant.isSmall?7 : 3}   };
    /**
     * 
     * @param logic 建筑 
     * @param x 面板中心横坐标
     * @param y 面板中心纵坐标
     */
    public static void showPanel(final WorldMapIslandLogic logic ,int x, int y) {
        if (instance == null) {
            instance = new WorldMapBuildingOperateButtons();
            instance.setBackground(0);
        }
        
        // Clearing first keeps repeated showPanel calls from stacking a second set of buttons on
        // the panel.
        instance.removeAllChildren();
        {
            Bitmap arrowBmp = BitmapManager.getBitmap("u6_kuang17.png");//箭头
            X6Label arrowLabel = new X6Label(arrowBmp);
            instance.addChild(arrowLabel);
            // The panel takes the arrow bitmap's size, and the centring at the end relies on this
            // width and height.
            instance.setSize(arrowBmp.getWidth(), arrowBmp.getHeight());
            arrowLabel.setLocation(instance, 0, 0, 0);
        }
        
        
        {
            Bitmap but_Bmp = BitmapManager.getBitmap("u6_kuang18.png");
            Bitmap but_Press_Bmp = BitmapManager.getBitmap("u6_kuang19.png");
            for (int i = 0; i < BUTTON_TEXT.length; i++) {
                // Final copy of the loop index so the anonymous listener captures this button's
                // own index.
                final int id = i;

                X6Button but = new X6Button( but_Bmp, but_Press_Bmp, but_Press_Bmp  );
                but.setText(BUTTON_TEXT[id]);
                but.setName("世界地图_建筑操作_"+BUTTON_TEXT[id]);
                but.getLabelForeground().setTextType( 2   , -1   , 0    ,-16777216 );
                but.setLocation( instance, BUTTON_POS[id][0], BUTTON_POS[id][1], 0 );
                but.addListener(new ActionAdapter() {
                    // Runs on release; the panel is disposed before the action, so it closes
                    // whichever button was chosen.
                    protected final void onReleased(MotionEvent e) {
                        // 按下此按钮后 关闭菜单面板
                        instance.dispose();
                        /* 0 名片
                         * 1 势力
                         * 2 进入
                         */
                        switch (id) {
                            case 0:
                                logic.ownerUid.equals(World.getWorld().userProfile.getUid());
                                UIPlayerCard.getInstance().initPlayerInfosAndShow(logic.ownerUid);
                                break;
                            case 1: {
                                // 切换该建筑势力范围的显示
                                WorldMapScene scene = (WorldMapScene) logic.linkActor.scene;
                                // Toggles the power area: if this building's actor is already the
                                // one shown, it is cleared; otherwise it replaces whatever actor
                                // was shown before.
                                if (scene.lastActorShowingPowerArea != null
                                        && scene.lastActorShowingPowerArea == logic.linkActor) {
                                    scene.lastActorShowingPowerArea = null;
                                } else {
                                    scene.lastActorShowingPowerArea = logic.linkActor;
                                }
                                break;
                            }
                            case 2:
                                
                                // ownerUid must be non-null here because equals is called on it.
                                // Only the player's own island takes this direct mode-3 path.
                                if ( logic.ownerUid.equals(World.getWorld().userProfile.getUid()) ) { //只有进自己的岛是这么进的
                                    World.getWorld().setMode(3);
                                    // Setting isRun to false after the mode change stops the
                                    // current scene from running.
                                    World.currentRunScene.isRun = false;// 停止场景运行
                                    break;
                                }
                                /*
                                 * 点击进入别人农场
                                 */
                                if (UI_Friends.getInstance() != null
                                        && UI_Friends.getInstance().isFarm()) { // 如果当前是农场界面则移除
                                    // When the friends UI is in farm mode, the current farm land
                                    // and its tools are disposed and their instances released
                                    // before another player's profile is loaded.
                                    if (FarmLand.getInstance() != null) {
                                        FarmLand.getInstance().disLandUnitBut();
                                        FarmLand.getInstance().dispose();
                                        FarmLand.disposeInstance();
                                    }
                                    if (FarmLandTools.getInstance() != null) {
                                        FarmLandTools.getInstance().dispose();
                                        FarmLandTools.destructor();
                                    }
                                }
                                // Builds the other player's profile from the building owner's
                                // fields; a null result means loading failed and leads to the
                                // network message below.
                                World.friendProfileLoaded = FriendUserProfileManager
                                        .getAnother( logic.ownerUid,
                                                logic.ownerName,
                                                logic.ownerIcon,
                                                logic.ownerLevel,
                                                logic.ownerSex );
                                if (World.friendProfileLoaded != null) {
                                    World.getWorld().setMode(4);
                                    World.currentRunScene.isRun = false;// 终止场景运行
                                    UI_Friends.showPanel();
                                    /*
                                     * 调移动最中间
                                     */
                                    if ( UI_Friends.getInstance().getBottom() < EngineConstant.SCREEN_HEIGHT ) {
                                        // Only when the friends panel's bottom is above the
                                        // screen's bottom, it is moved using the screen height
                                        // minus the panel height; for example, a screen 320 high
                                        // and a panel 200 high give 120.
                                        UI_Friends.getInstance().moveToCenter(
                                                EngineConstant.SCREEN_HEIGHT
                                                        - UI_Friends.getInstance().getHeight() );
                                    }
                                } else {
                                    // Failure path: the mode is left unchanged and only a message
                                    // is posted.
                                    UI.postMsg("网络不稳定");
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
                instance.addChild(but);
            }
        }
        // Centres the panel on (x, y): with a 100×40 arrow bitmap and x = 300, y = 200, the panel
        // goes to (250, 180).
        instance.setLocation(x - instance.getWidth() / 2, y - instance.getHeight() / 2);

        // The panel is added as a window again on each call, after it has been rebuilt.
        X6UI.sharedUI().addWindow(instance, false);
    }
    
}
