/*
 * Builds and sends a battle-start request for several battle kinds, then reacts to the server
 * result. Every public entry point records the battle type in the static BATTLE_TYPE and passes
 * through overloads into the eleven-argument doFightBeginPVEAction. That method stores the
 * asynchronous flag, builds the JSON parameter text in constructParam and executes the action with
 * a waiting message. The listeners read BATTLE_TYPE and asynchronous from the static fields when
 * the result arrives, so they reflect the most recent call. On failure the server message is
 * reduced to a numeric code that picks the user message and whether map or battle data is
 * reloaded.
 */
package battleaction;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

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

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.hero.PlayerHero;

import ui.X6UI;
import ui.building.BattleTowerEnter;
import ui.expedition.UI_Junqing;
import ui.task.UI_HistoryTaskPanel;

public class FightBeginPVEAction extends A6Action
{


    /**
     * Both listeners clear this flag when a result arrives.
     */
    public static boolean isWaitingResult = false;
    /**
     * When true, the listeners leave UI.isActionSucess and UI.isDoingAction untouched. It is set
     * by the main overload and read by both listeners and by doLvbuFightBeginAction.
     */
    private static boolean asynchronous = false;   // 是否异步

    // 判断是那个系统
    static int BATTLE_TYPE;

    /**
     * 构造 排兵布阵战斗请求参数
     * 
     * @param npcGroupId
     * @param heros
     * @param battleType
     * @param dfShipLv
     * @return
     */
    private static String constructParam(String npcGroupId, PlayerHero[] heros, int battleType,
            int dfShipLv, boolean isUseZhanLing, boolean isAutoFight, boolean autoInjury,
            boolean autoSoldier, int mapX, int mapY)
    {
        // The JSON is built by hand; for example, npcGroupId g1, heroes with uids 11 and 12, and
        // type 2 begin as {"npcGroupId":"g1","heros":"11|12","typeId":2, and the remaining fields
        // follow.
        BATTLE_TYPE = battleType;
        StringBuffer sb = new StringBuffer();
        // npcGroupId is written inside quotes as given, and the heros string is opened here and
        // closed by the loop below.
        sb.append('{').append("\"npcGroupId\":").append("\"" + npcGroupId + "\"")
                .append(",\"heros\":\"");
        // Hero uids are joined with '|', so uids 11, 12 and 13 become 11|12|13. The last pass
        // appends the closing quote and comma that the typeId field follows.
        for (int i = 0; i < heros.length; i++)
        {
            sb.append(heros[i].getUid());
            if (i != heros.length - 1)
            {
                sb.append('|');
            }
            else
            {
                sb.append("\",");
            }

        }

        // Numbers and booleans are appended unquoted, so the booleans appear as JSON true or false
        // literals.
        sb.append("\"typeId\":").append(battleType);
        sb.append(",\"targetShipLevel\":").append(dfShipLv);
        sb.append(",\"haveLord\":").append(isUseZhanLing);
        sb.append(",\"auto\":").append(isAutoFight);

        sb.append(",\"autoInjury\":").append(autoInjury);
        sb.append(",\"autoSoldier\":").append(autoSoldier);

        // 占领资源点的坐标
        sb.append(",\"resxy\":\"").append(mapX);
        sb.append("-" + Sys.areaId + "-").append(mapY);
        sb.append("\"}");

        return sb.toString();
    }

    /**
     * 自动刷副本 使用 战令
     * 
     * @param npcGroupId
     * @param heros
     * @param stageId
     * @return
     */

    public static boolean doAutoBoatBtlBeginAction(int battleType, String npcGroupId,
            PlayerHero[] heros, int stageId, boolean autoInjury, boolean autoSoldier,
            boolean asynchronous)
    {
        // stageId is sent in the targetShipLevel slot, the battle is marked automatic,
        // isUseZhanLing is true, and the map coordinates become 0.
        BATTLE_TYPE = battleType;

        // 是否自动
        boolean isAutoFight = true;
        // 是否使用战令
        return doFightBeginPVEAction(npcGroupId, heros, battleType, stageId, true, isAutoFight,
                autoInjury, autoSoldier, 0, 0, asynchronous);
    }

    /**
     * 副本 攻击巨龙
     * 
     * @param npcGroupId
     * @param heros
     * @return
     */

    public static boolean doDragonFightBeginAction(String npcGroupId, PlayerHero[] heros,
            boolean asynchronous)
    {
        // Battle type is fixed at 5 with level 0. This nine-argument call resolves to the overload
        // that takes map coordinates, here 0 and 0.
        BATTLE_TYPE = 5;

        // 是否自动
        boolean isAutoFight = false;
        // 是否使用战令
        return doFightBeginPVEAction(npcGroupId, heros, 5, 0,
                true, isAutoFight, 0, 0, asynchronous);
    }

    /**
     * 攻打资源点
     * 
     * @param npcGroupId
     * @param heros
     * @return
     */

    public static boolean doFightBeginPVEAction(String npcGroupId, PlayerHero[] heros,
            int battleType, int dfShipLv, boolean isUseZhanLing, boolean isAutoFight, int mapX,
            int mapY, boolean asynchronous)
    {
        // This overload adds autoInjury and autoSoldier as false and forwards to the main
        // overload.
        BATTLE_TYPE = battleType;

        return doFightBeginPVEAction(npcGroupId, heros, battleType, dfShipLv, isUseZhanLing,
                isAutoFight, false, false, mapX, mapY, asynchronous);

    }

    /**
     * 攻打矿
     * 
     * @param npcGroupId
     * @param heros
     * @return
     */

    public static boolean doFightBeginPVEAction(String npcGroupId, PlayerHero[] heros,
            int battleType, int dfShipLv, boolean isUseZhanLing, boolean isAutoFight,
            boolean asynchronous)
    {
        // This overload supplies 0 and 0 as map coordinates and forwards to the overload above,
        // which in turn reaches the main one.
        BATTLE_TYPE = battleType;
        return doFightBeginPVEAction(npcGroupId, heros, battleType, dfShipLv, isUseZhanLing,
                isAutoFight, 0, 0, asynchronous);
    }

    public static boolean doFightBeginPVEAction(String npcGroupId, PlayerHero[] heros,
            int battleType, int dfShipLv, boolean isUseZhanLing, boolean isAutoFight,
            boolean autoInjury, boolean autoSoldier, int mapX, int mapY, boolean asynchronous)
    {
        BATTLE_TYPE = battleType;
        // The flag is stored in the static field before the action is created and again before
        // execution. The listeners read this static field, not a per-action copy.
        FightBeginPVEAction.asynchronous = asynchronous;
        String params = constructParam(npcGroupId, heros, battleType, dfShipLv, isUseZhanLing,
                isAutoFight, autoInjury, autoSoldier, mapX, mapY);
        // The parameter object is created from the JSON text that constructParam built.
        AsObject param = new AsObject(params);

        String logMsg = "doFightBeginPVEAction params: " + param.toJSONString();
        FightBeginPVEAction action = new FightBeginPVEAction(param);
        FightBeginPVEAction.asynchronous = asynchronous;
        // The call runs with a waiting message. The return value is always false, and the outcome
        // arrives through the listeners.
        action.executeOnThreadSync("网络请求中,请稍等...");

        return false;

    }

    /**
     * 挑战吕布
     * 
     * @param heros
     * @param battleType
     * @return
     */
    public static boolean doLvbuFightBeginAction(PlayerHero[] heros, int battleType)
    {
        BATTLE_TYPE = battleType;
        boolean isAutoFight = false;// 是否使用战令
        boolean isUseZhanLing = true;// 是否自动
        // This passes an empty npcGroupId and level 0. It reuses the static asynchronous value
        // left by the previous call instead of taking one as a parameter.
        return doFightBeginPVEAction("", heros, battleType, 0, isUseZhanLing, isAutoFight,
                asynchronous);
    }

    /**
     * 攻打普通的pve
     * 
     * @param battleType
     * @param npcGroupId
     * @param heros
     * @return
     */

    public static boolean doNormalPVEFightBeginAction(int battleType, String npcGroupId,
            PlayerHero[] heros, boolean asynchronous)
    {
        BATTLE_TYPE = battleType;
        boolean isAutoFight = false;// 是否使用战令
        boolean isUseZhanLing = true;// 是否自动

        // Level -1 is sent as targetShipLevel for this path.
        int dfShipLv = -1;

        return doFightBeginPVEAction(npcGroupId, heros, battleType, dfShipLv, isUseZhanLing,
                isAutoFight, asynchronous);

    }

    public static boolean doOccupyResFightBeginAction(String npcGroupId, PlayerHero[] heros,
            int mapX, int mapY, boolean asynchronous)
    {
        // Type 6 with level 0 forwards the map coordinates into resxy, the same request that
        // doResFightBeginPVEAction below builds.
        BATTLE_TYPE = 6;
        boolean isAutoFight = false;// 是否使用战令
        boolean isUseZhanLing = true;// 是否自动

        int dfShipLv = 0;

        return doFightBeginPVEAction(npcGroupId, heros, 6,
                dfShipLv, isUseZhanLing, isAutoFight, mapX, mapY, asynchronous);

    }

    /**
     * 攻打 资源点
     * 
     * @param npcGroupId
     * @param heros
     * @param mapX
     * @param mapY
     * @return
     */
    public static boolean doResFightBeginPVEAction(String npcGroupId, PlayerHero[] heros, int mapX,
            int mapY, boolean asynchronous)
    {
        // This is the same request as doOccupyResFightBeginAction: type 6, level 0, coordinates
        // passed through.
        BATTLE_TYPE = 6;
        boolean isAutoFight = false;// 是否使用战令
        boolean isUseZhanLing = true;// 是否自动

        int dfShipLv = 0;

        return doFightBeginPVEAction(npcGroupId, heros, 6,
                dfShipLv, isUseZhanLing, isAutoFight, mapX, mapY, asynchronous);

    }

    public FightBeginPVEAction(AsObject arg)
    {
        super(arg, null, null);
        _onSuccess = new IEventListener()
        {

            @Override
            public final void performEvent(DorraNoEvent event)
            {
                // The server result is applied to the user profile before the auto-battle cache
                // and battle vector are rebuilt and before any battle screen opens.
                UserProfileManager.getInstance().handleActionResult(event);
                Scene.initAutoBtl();// 初始化挂机缓存
                Scene.initBattleVector();
                // Types 2, 8 and 6 open the battle view for the latest battle of that type, and
                // type 8 also updates the history task panel. Type 1 refreshes the tower entrance
                // and type 10 opens the UI_Junqing panel. Any other type only gets the common
                // steps above.
                if (BATTLE_TYPE == 2)
                {
                    FightPVE fightPve = UserProfileManager
                            .getLastBattle(2);
                    X6UI.sharedUI().showZhandou(fightPve);
                    UI.postMsg("出征成功", 2);
                }
                else if (BATTLE_TYPE == 1)
                {
                    BattleTowerEnter.doRefresh();
                }
                else if (BATTLE_TYPE == 8)
                {
                    FightPVE fightPve = UserProfileManager
                            .getLastBattle(8);
                    X6UI.sharedUI().showZhandou(fightPve);
                    UI_HistoryTaskPanel.getInstance().setCurrentPve(fightPve);
                    UI_HistoryTaskPanel.getInstance().refreshCitys();
                    UI.postMsg("出征成功", 2);
                }
                else if (BATTLE_TYPE == 6)
                {
                    FightPVE fightPve = UserProfileManager
                            .getLastBattle(6);
                    X6UI.sharedUI().showZhandou(fightPve);
                    UI.postMsg("出征成功", 2);
                }
                else if (BATTLE_TYPE == 10)
                {
                    UI_Junqing.showPanel();
                    UI.postMsg("开始挑战", 2);

                }

                // 异步执行事件,不体验消息处理
                if (!asynchronous)
                {
                    UI.isActionSucess = true;
                    UI.isDoingAction = false;
                }
                // This flag is cleared on every success, whatever the type or mode.
                isWaitingResult = false;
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
                // 失败后的提示
                String errorMsg = ((ActionEvent)event).getMessage();// msg

                String logMsg = getClass().getName() + "失败，失败原因：" + errorMsg;

                // A null message still posts the network notice. It then falls through with code 0
                // into the default reload branch.
                if (errorMsg == null)
                {
                    UI.postMsg("不好意思，网络不稳定，请稍候再试");
                }

                // 错误码取消息中最后一个"@"之后的部分
                String errId = "0";
                // For example, "fight@12" yields "12" and code 12. A message without "@" is parsed
                // whole.
                if (!StringUtils.isNullOrEmpty(errorMsg))
                {
                    errId = errorMsg;
                    String ids[] = errId.split("@");
                    errId = ids[ids.length - 1];
                }
                int errCode = 0;
                try
                {
                    // Non-numeric text throws here, leaving errCode at 0, which selects the
                    // default branch.
                    errCode = Integer.parseInt(errId);
                }
                catch (Exception e)
                {
                    String error = getClass().getName() + "错误码解析错误";
                }

                // Codes 1, 10, 12, 13 and 15 also call UserProfileManager.refreshMap after the
                // message, while 2, 11, 14, 19, 25 and 111 only post a message. Every case clears
                // the UI flags only for synchronous requests.
                switch (errCode)
                {
                case 1:// 资源点被其他玩家占了，重新拉去数据
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("资源点已被其他玩家占领，请重新发起战斗");
                    UserProfileManager.refreshMap();
                    break;
                case 2:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("资源点怪物组id错误");

                    break;
                case 10:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("资源点不在你所属的范围内");
                    // 重新拉取地图数据
                    UserProfileManager.refreshMap();

                    break;

                case 11:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("请稍后执行该操作");
                    break;
                case 12:// 资源点冷却电
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("该资源点处于免战期");
                    UserProfileManager.refreshMap();
                    break;
                case 13:// 资源点已被人占了
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("其他人正在攻打资源点，请等待战斗结束");
                    UserProfileManager.refreshMap();
                    break;
                case 14:// 资源点已被你自己占领,不需要再次掠夺
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("资源点已经被你占领,无需再次抢夺");
                    break;
                case 15:// 资源点不存在
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("资源点不存在");
                    UserProfileManager.refreshMap();
                    break;
                case 19:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("今日挑战吕布次数已达上限");

                    break;

                case 25:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("武将不能参加战斗");
                    break;
                case 111:
                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    UI.postMsg("行动力不足");

                    break;
                // Any unlisted code, including 0 from a null or unparsable message, posts no
                // message in this branch and reloads the FightPVE and PlayerHero collections.
                default:
                    // 重新加载战斗和武将数据
                    ItemsCollection[] itemsCol = {
                            World.getWorld().userProfile.getFightPVEs(),
                            World.getWorld().userProfile.getPlayerHeros()
                            };
                    UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(itemsCol);

                    // The auto-battle cache and battle vector are rebuilt only when the reload
                    // succeeds.
                    if (loader.load())
                    {
                        Scene.initAutoBtl();
                        Scene.initBattleVector();
                    }

                    if (!asynchronous)
                    {
                        UI.isActionSucess = false;
                        UI.isDoingAction = false;
                    }
                    break;
                }
                // This flag is cleared after every failure, whichever branch ran.
                isWaitingResult = false;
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
}
