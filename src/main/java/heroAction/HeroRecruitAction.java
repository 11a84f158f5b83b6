/*
 * Hires a tavern hero into a player building and updates the tavern screen with the result.
 * doHeroRecruitAction builds the request from the building and hero uids, adds a name in one case
 * and starts the action. The success listener applies the result and raises UI_MainUI.isHero. It
 * then either closes the tavern while the guide runs or refreshes the tavern's hero info. The
 * failure listener reloads the tavern hero collection. Both outcomes end by setting
 * UI.isActionSucess and UI.isDoingAction.
 */
package heroAction;

import UIEditor.tavern.UITavern;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.TavernHero;

import ui.mainui.UI_MainUI;

/**
 * @category 雇佣武将
 */
public class HeroRecruitAction extends A6Action {

    public HeroRecruitAction(AsObject params) {
        super(params, null, null);

        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UI.postMsg("招募成功!你可以去将领界面下查看!");
                // This flag is set on success only; nothing in this class clears it.
                UI_MainUI.isHero = true;
                // While Scene.GUIDE_RUNNING is set, the tavern is closed instead of refreshed, and
                // getInstance() is called before the static close().
                if(Scene.GUIDE_RUNNING){
                	UITavern.getInstance();
                	UITavern.close();
                }else{
                	UITavern.getInstance().updateHeroInfo();
                }
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                ActionEvent ae = (ActionEvent) event;
                UI.postErrorMsg(ae.getMessage());

                // On failure the tavern heroes are reloaded, rather than the player's heroes.
                ItemsCollection[] sourcecollection = { World.getWorld().userProfile.getTavernHeros() };
                UIItemCollectionLoaderArr loadArr = new UIItemCollectionLoaderArr(sourcecollection);
                UI.setReloaded();
                UI.setReloadSuccess(loadArr.load());
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {

            }
        };
    }
    
    /**
     * 雇佣武将动作
     * <b>使用方法</b>
     * <pre>
     * {@code 
     *          if (!HeroRecruitAction.doHeroRecruitAction(playerBuilding, hero, name))
     *              //做自己的操作
     * } 
     * </pre>
     * @return 始终返回false
     */
    public static boolean doHeroRecruitAction(PlayerBuilding playerBuilding, TavernHero hero, String name) {
        // playerBuilding and hero are dereferenced for their uids, so a null for either throws
        // NullPointerException before any request is made.
        AsObject params = new AsObject();
        params.setProperty("buildingId", playerBuilding.getUid()); //建筑id
        params.setProperty("heroId", hero.getUid()); //英雄id
        // 武将尚无名字时才提交新名字
        if (StringUtils.isNullOrEmpty(hero.getName()))
        	params.setProperty("name", name);
        new HeroRecruitAction(params).executeOnThreadSync("正在雇佣武将，请稍后...");
        return false;
    }
}
