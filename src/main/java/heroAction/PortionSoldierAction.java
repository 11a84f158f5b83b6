/*
 * Sends a new soldier allocation for a set of heroes and chooses which of them go to fight.
 * constructParams turns the heroes, their fight checks and the desired soldier counts into two
 * delimited strings. doPortionSoldierAction sends these synchronously when there is at least one
 * hero. On success, the listener applies the result and confirms the army setup. On failure, it
 * shows the parsed error, reloads both the heroes and soldiers collections, and records and
 * reports the reload result.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.HashMap;
import java.util.Set;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.user.UserProfile;

import ui.expedition.ArmyConfig;

public class PortionSoldierAction extends A6Action
{
    public PortionSoldierAction(AsObject obj)
    {
        super(obj, null, null);
        
        _onSuccess = new IEventListener()
        {
            @Override
            public final void performEvent(DorraNoEvent event)
            {
                UserProfileManager.getInstance().handleActionResult(event);
                
                String str = getClass().getName() + "成功";

                UI.isActionSucess = true;
                UI.isDoingAction = false;
                
                ArmyConfig.afterArmyConfirm();
                UI.postMsg("配兵成功", 4);
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
        
        _onFail = new IEventListener()
        {
            @Override
            public final void performEvent(DorraNoEvent event)
            {
                ActionEvent ae = (ActionEvent) event;
                
                UI.postErrorMsg(ae.getMessage());
                
                String str = ErrorCodeParse.parse(ae.getMessage(), getClass().getName());
                UI.postMsg(str);

                UserProfile userProfile = World.getWorld().userProfile;
                // Both the heroes and the soldiers collections go into one loader, so a single
                // load call covers both.
                ItemsCollection[] colletions = {userProfile.getPlayerHeros(), userProfile.getPlayerSoldiers()};

                UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(colletions);
                UI.setReloaded();
                boolean str2 = loader.load();
                UI.setReloadSuccess(str2);
                // A failed reload gets its own message, posted after the error text.
                if (!str2)
                {
                    UI.postMsg("加载失败");
                }
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
    }

    /**
     * Returns null when heros is null or empty. checks must have at least heros.length entries,
     * and numMap must not be null because each hero's uid is looked up in it; a hero missing from
     * numMap is left out of the changes.
     */
    private static AsObject constructParams(PlayerHero[] heros, boolean[] checks, HashMap<String, Integer> numMap)
    {
        AsObject jObject = null;
        if ((heros != null) && (heros.length > 0))
        {
            jObject = new AsObject();

            HashMap changes = new HashMap();
            for (PlayerHero hero : heros)
            {
                Integer soldierNum = numMap.get(hero.getUid());
                if (soldierNum != null)
                {
                    // Only the difference is sent: a hero with 100 soldiers and a target of 120
                    // gives 20, a target of 80 gives -20, and an unchanged count adds nothing.
                    int changeNum = soldierNum.intValue() - hero.getSoldierNum();
                    if (changeNum != 0)
                    {
                        changes.put(hero.getUid(), Integer.valueOf(changeNum));
                    }

                }

            }

            StringBuffer buffer = new StringBuffer();
            if (changes.size() <= 0)
            {
                // When nothing changed, the field is still sent, as the placeholder pair "0@0".
                buffer.append("0").append("@").append("0");
            }
            else
            {
                // Pairs come out in HashMap order, not in heros order; for example, changes A:20
                // and B:-5 may give "A@20|B@-5|" or "B@-5|A@20|" before the trailing bar is cut.
                for (String heroId : (Set<String>) changes.keySet())
                {
                    int soldierNum = ((Integer) changes.get(heroId)).intValue();
                    buffer.append(heroId).append("@").append(soldierNum).append("|");
                }

            }

            // The buffer can't be empty here, because both branches above append something, so
            // reading its last character is valid.
            String str = "" + buffer.charAt(buffer.length() - 1);
            if (str.equals("|"))
            {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            jObject.setProperty("heroIds", buffer);

            StringBuffer fight = new StringBuffer();
            // Each checked hero adds "uid@", so the field reads "uid@uid" once the last "@" is
            // removed below.
            for (int ii = 0 ; ii < heros.length; ii++)
            {
                if (checks[ii] == true)
                {
                    fight.append(heros[ii].getUid()).append("@");
                }

            }

            // With no hero checked, the fight field becomes "0"; the trim below then leaves it as
            // it is, since it does not end in "@".
            if (fight.length() <= 0)
            {
                fight.append("0");
            }

            String end = "" + fight.charAt(fight.length() - 1);
            if (end.equals("@"))
            {
                fight.deleteCharAt(fight.length() - 1);
            }
            String fightStr = "fight=" + fight.toString();
            jObject.setProperty("fight", fight);
        }

        return jObject;
    }

    public static boolean doPortionSoldierAction(PlayerHero[] heros, boolean[] checks, HashMap<String, Integer> numMap)
    {
        AsObject param = constructParams(heros, checks, numMap);
        if (param != null)
        {
            String str = "PortionSoldierAction params:" + param.toJSONString();

            new PortionSoldierAction(param).executeOnThreadSync("网络请求中，请稍后...");
        }
        return false;
    }

    /**
     * Builds a description of the whole setup, with one uid@soldierNum@check entry per hero joined
     * by "|", for example "{heroIds:A@100@true|B@50@false}"; returns null when heros is null or
     * empty.
     */
    private static String getOperation(PlayerHero[] heros, boolean[] checks, HashMap<String, Integer> numMap)
    {
        String result = null;

        if ((heros != null) && (heros.length > 0))
        {
            StringBuffer operation = new StringBuffer("{heroIds:");
            for (int i = 0; i < heros.length; i++)
            {
                operation.append(heros[i].getUid()).append("@").append(heros[i].getSoldierNum()).append("@").append(checks[i]);

                if (i < heros.length - 1)
                {
                    operation.append("|");
                }
                else
                {
                    operation.append('}');
                }
            }
            result = operation.toString();
        }

        return result;
    }
}
