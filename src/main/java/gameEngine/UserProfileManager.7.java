package gameEngine;

import battle.WarvictoryTimes;
import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.StringUtils;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.owned.OwnedItem;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;
import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.hero.TavernHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.player.Profile;
import model.item.cn.x6game.business.soldier.PlayerSoldier;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.island.Island;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.soldier.Soldier;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import model.user.UserProfile;

import tools.MathTools;
import tools.OtherTools;

import ui.Tools;

/**
 * 用户资料管理器
 */
public final class UserProfileManager {

    public static UserProfileManager instance = null;
    private static boolean upToLevel10 = false;
    public UserProfile userProfile = null;
    private WarvictoryTimes[] wvTimes = new WarvictoryTimes[4];

    /**
     * 根据ID获取PlayerHero对象
     */
    public final PlayerHero getPlayerHeroByUid(String heroId) {
        PlayerHero playerHero = null;
        if (heroId != null) {
            ItemsCollection itemsCollection = userProfile.getPlayerHeros();
            for (int i = 0; i < itemsCollection.size(); i++) {
                // Every entry is cast to PlayerHero and its uid is compared, so no entry may hold
                // a null item or uid. A null heroId returns null without scanning.
                playerHero = (PlayerHero) itemsCollection.getItemAt(i);
                if (playerHero.getUid().equals(heroId)) {
                    return playerHero;
                }
            }
            return null;
        }
        return playerHero;
    }

    /**
     * 返回所有武将，  按照等级排序
     * @return 
     */
    public final PlayerHero[] getPlayerHeros() {
        int size = userProfile.getPlayerHeros().size();
        PlayerHero[] result = new PlayerHero[size];
        for (int i = 0; i < size; i++) {
            result[i] = (PlayerHero) userProfile.getPlayerHeros().getItemAt(i);
        }
        // This is a stable bubble sort in descending level order, so heroes of equal level keep
        // their collection order.
        for (int i = 0; i < result.length - 1; i++) {
            for (int j = result.length - 1; j > i; j--) {
                if (result[j].getLevel() > result[j - 1].getLevel()) {
                    PlayerHero temp = result[j];
                    result[j] = result[j - 1];
                    result[j - 1] = temp;
                }
            }
        }
        return result;
    }

    /**
     * 从PlayerBag中获取同一种的PlayerItem，以Vector形式返回
     * @param 物品itemId
     * @return - 包含所有该itemId的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItemByItemId(String itemId) {
        if (itemId == null) {
            return null;
        }
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        Vector<PlayerItem> vector = new Vector<PlayerItem>();
        for (int i = 0; i < itemsCollection.size(); i++) {
            PlayerItem playerItem = (PlayerItem) itemsCollection.getItemAt(i);
            // The result is empty, not null, when nothing matches; a null itemId gives null.
            if (playerItem.getItemId().equals(itemId)) {
                vector.add(playerItem);
            }
        }
        return vector;
    }

    /**
     * 获取玩家拥有某种物品的数量
     * @param 物品itemId
     * @return 数量
     */
    public final int getPlayerItemNum(String itemId) {
        int num = 0;
        if (itemId != null) {
            Vector<PlayerItem> items = getPlayerItemByItemId(itemId);
            if (items.size() > 0) {
                // Only the first matching stack's number is read, so several stacks with the same
                // itemId are not added together.
                num = items.elementAt(0).getNumber();
            }
        }
        return num;
    }

    /**
     * 从PlayerBag中获取同一类型的PlayerItem，以Vector形式返回
     * @param 一组物品类型ID，Item.java中的static int变量ITEM_TYPE_ID_**
     * @param 是否需要筛选出未强化的物品，默认是不需要的
     * @return - 包含所有符合具体类型的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItems$319df31f(int[] itemTypeIds, boolean unEnchantedOnly) {
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        Vector<PlayerItem> vector = new Vector<PlayerItem>();
        for (int i = 0; i < itemsCollection.size(); i++) {
            PlayerItem playerItem = (PlayerItem) itemsCollection.getItemAt(i);
            Item tmpItem = null;
            if (playerItem != null) {
                tmpItem = (Item) getItemSpec(playerItem.getItemId());

            }
            // Stacks whose number is zero or less are left out. With unEnchantedOnly, an item
            // counts only if its strengthen level is 0 or less and all four enchant values are
            // zero.
            if (tmpItem != null && MathTools.getIndexFromArray(itemTypeIds, tmpItem.getTypeId()) >= 0 && playerItem.getNumber() > 0) {
                if (unEnchantedOnly) {
                    boolean unEnchanted = playerItem.getStrengLevel() <= 0
                            && Tools.isAllZero(new int[]{playerItem.getEnchantAlige(), playerItem.getEnchantAtk(), playerItem.getEnchantDef(), playerItem.getEnchantForce()});
                    if (unEnchanted) {
                        vector.add(playerItem);
                    }
                } else {
                    vector.add(playerItem);
                }
            }
        }
        return vector;
    }
    /**
     * 从PlayerBag中获取同一类型的PlayerItem，以Vector形式返回
     * @param 一组物品类型ID，Item.java中的static int变量ITEM_TYPE_ID_**
     * @return - 包含所有符合具体类型的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItems$5743160f(int[] itemTypeIds) {
        return getPlayerItems$319df31f(itemTypeIds, false);
    }

    /**
     * 根据兵种ID获取soldier对象
     * @param careerId
     * @return 
     */
    public final PlayerSoldier getPlayerSoldier(int careerId) {
        ItemsCollection itemsCollection = userProfile.getPlayerSoldiers();
        PlayerSoldier ps;
        for (int i = 0; i < itemsCollection.size(); i++) {
            ps = (PlayerSoldier) itemsCollection.getItemAt(i);
            Soldier soldier = (Soldier) getItemSpec(ps.getItemId());
            // Every owned soldier must have a Soldier spec, or this throws on a null spec. The
            // first soldier with a matching career is returned.
            if (soldier.getCareerId() == careerId) {
                return ps;
            }
        }
        return null;
    }

    public final PlayerTask getPlayerTaskBuyItemId(String itemId) {
        PlayerTask playerTask;
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            if (playerTask.getItemId().equals(itemId)) {
                return playerTask;
            }

        }
        return null;
    }

    /**
     * 获得与profileId对应的profile
     * @return 
     */
    public final Profile getProfilesCollection(String profieId) {
        ItemsCollection itemsCollection = userProfile.getProfiles();
        // Profile uids are the user name followed by the key, so "dailyEnchantTime" is looked up
        // as name + "dailyEnchantTime".
        return (Profile) itemsCollection.getItemByUID(userProfile.getName() + profieId);
    }

    /**
     * 获得当天的附魔次数，不是当天记录的返回0
     */
    public final int getQuenchCount() {
        int result = 0;
        Profile dailyEnchantTime = getProfilesCollection("dailyEnchantTime");
        if (dailyEnchantTime != null) {
            // The stored count is used only while the record's day is not before today; a record
            // from an earlier day gives 0. level1 must be an integer string.
            int times = Integer.parseInt(dailyEnchantTime.getLevel1());
            long timestamp = dailyEnchantTime.getTimestamp();
            long curTime = World.currentTimeMillis();
            if (DateUtils.compareByDay(curTime, timestamp) <= 0) {
                result = times;
            }
        }
        return result;
    }

    public final String[] getRankingCountryWar() {
        String[] result = new String[]{"X国0胜", "X国0胜", "X国0胜"};
        String[] country = new String[]{"", "魏", "蜀", "吴"};
        // A shallow clone lets missing entries be filled and sorted without changing wvTimes. Slot
        // 0 is never read; slots 1 to 3 match the country names.
        WarvictoryTimes[] wvts = (WarvictoryTimes[]) wvTimes.clone();
        for (int i = 1; i < wvts.length; i++) {
            if (wvts[i] == null) {
                wvts[i] = new WarvictoryTimes(country[i]);
                wvts[i].setUid(i + "");
                wvts[i].setTimes(0);
            }
        }
        // This is a selection-style sort over slots 1 to 3 by wins, descending; with equal wins
        // the order can change.
        for (int i = 1; i < wvts.length - 1; i++) {
            for (int j = i + 1; j < wvts.length; j++) {
                if (wvts[j].getTimes() > wvts[i].getTimes()) {
                    WarvictoryTimes temp = wvts[j];
                    wvts[j] = wvts[i];
                    wvts[i] = temp;
                }
            }
        }
        for (int i = 0; i < result.length; i++) {
            if (wvts[i + 1].getUid() != null) {
                // The uid indexes country, so it must be "1" to "3" here.
                result[i] = country[Integer.valueOf(wvts[i + 1].getUid())] + "国" + wvts[i + 1].getTimes() + "胜";
            }
        }
        return result;
    }
    
    public final PlayerHero[] getShipHeros(FightPVE fight){
        
        String[] pids = null;
        if(fight!=null){
            pids = fight.getLastShipHeros();
        }
        
        if(pids==null){
            // A null fight or null hero list yields an empty array. Uids that no longer match an
            // owned hero are skipped.
            pids = new String[]{};
        }
        
        ArrayList<PlayerHero> aList = new ArrayList<PlayerHero>();
        for(int i=0;i<pids.length;i++){
            PlayerHero ph = getPlayerHeroByUid(pids[i]);
            if(ph!=null){
                aList.add(ph);
            }
        }
        
        PlayerHero[] phs = new PlayerHero[aList.size()];
        for(int i=0;i<phs.length;i++){
            phs[i] = aList.get(i);
        }
        
        return phs;
    }

    /**
     * 返回指定类型的任务，按照显示顺序排序
     * @param taskTypeId 任务类型
     */
    public final PlayerTask[] getTask(int taskTypeId) {
        Vector<PlayerTask> vector = new Vector<PlayerTask>();
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            // 类型31、32、33的任务包含状态为3的任务
            if (((Task) getItemSpec(playerTask.getItemId())).getTaskTypeId() == taskTypeId
                    && (Tools.isContainInt(new int[]{33, 32, 31}, taskTypeId) || playerTask.getStatus() != 3)) {
                vector.add(playerTask);
            }
        }
        PlayerTask[] result = new PlayerTask[vector.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = vector.elementAt(i);
        }
        // This sorts by showOrder ascending, and the sort is stable.
        for (int i = 0; i < result.length - 1; i++) {
            for (int j = result.length - 1; j > i; j--) {
                Task task = (Task) getItemSpec(result[j].getItemId());
                Task prevTask = (Task) getItemSpec(result[j - 1].getItemId());
                if (task.getShowOrder() < prevTask.getShowOrder()) {
                    PlayerTask temp = result[j];
                    result[j] = result[j - 1];
                    result[j - 1] = temp;
                }
            }
        }
        // For type 1, each status-2 task moves ahead of the status-1 tasks directly before it,
        // while keeping the showOrder order within each status.
        if (taskTypeId == 1) {
            // 状态为2的任务排在状态为1的任务前面
            for (int i = 1; i < result.length; i++) {
                for (int j = i; j > 0; j--) {
                    if (result[j].getStatus() == 2 && result[j - 1].getStatus() == 1) {
                        PlayerTask temp = result[j];
                        result[j] = result[j - 1];
                        result[j - 1] = temp;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取任务状态
     * @param taskId 任务ID
     * @return 1、2、3为任务状态，0为其他状态，-1为没有该任务
     */
    public final int getTaskStatus(String taskId) {
        int status = 0;
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            Task task = (Task) getItemSpec(playerTask.getItemId());
            if (!task.getId().equals(taskId)) {
                continue;
            }
            task.getTaskTypeId();
            // A status other than 1, 2 or 3 gives 0. Only the first task with a matching id is
            // checked.
            if (playerTask.getStatus() == 1) {
                status = 1;
            } else if (playerTask.getStatus() == 2) {
                status = 2;
            } else if (playerTask.getStatus() == 3) {
                status = 3;
            }
            return status;
        }
        return -1;
    }

    /**
     * 返回类型为0的酒馆武将，最多4个
     * @return 
     */
    public final TavernHero[] getTavernHeros$34eec46b() {
        // The array always has length 4, and unused slots are null. A fifth hero of type 0 would
        // overflow the array and throw.
        TavernHero[] result = new TavernHero[4];
        int tavernHeroeIndex = 0;
        for (int i = 0; i < userProfile.getTavernHeros().size(); i++) {
            TavernHero temp = (TavernHero) userProfile.getTavernHeros().getItemAt(i);
            if (temp.getHeroType() == 0) {
                result[tavernHeroeIndex++] = temp;
            }
        }
        return result;
    }
    /**
     * 获取记录中配将头像uid名称，是由team中heros属性确定的
     * @param item
     */
    public final String[] getTeamHeroIcons(OwnedItem item) {
        String[][] heros = getHerosStr(item);
        String[] acs = null;
        if (heros == null || heros.length <= 0) {
            return acs;
        }
        acs = new String[heros.length];
        for (int i = 0; i < heros.length; i++) {
            String[] ss = heros[i];
            // A slot stays null when its row is null or has fewer than 9 fields; field 8 holds the
            // icon uid.
            if (ss != null && ss.length > 8) {
                acs[i] = getHerosStr(item)[i][8];
            }
        }
        return acs;
    }
    /**
     * 获取记录中带兵将领名称，是由team中heros属性确定的
     * @param item
     */
    public final String[] getTeamLeader(OwnedItem item) {
        String[] acs = {"无将领",null};

        String[][] heros = getHerosStr(item);
        if (item != null) {
            if (item instanceof FightPVE) {
                heros = ((FightPVE) item).getHeros();
            } else if (item instanceof FightPVP) {
                FightPVP pvp = (FightPVP) item;
                heros = pvp.getHeros();
                // 非发起方且没有武将数据时，使用防守武将
                if ((heros == null) && (!pvp.getIsSponsor())
					    && (pvp.getStatus() == 1)) {
                    heros = getDefenHerosS();
                } 
            } else if (item instanceof FightNotice) {
                acs[0] = ((FightNotice) item).getTargetName();
                return acs;
            }
        }

        // Field 4 of the first row gives the name and field 9 the second value; each one replaces
        // its default only when it is non-empty.
        if (heros != null && heros.length > 0 && heros[0] != null) {
            if (heros[0].length > 9 && !StringUtils.isNullOrEmpty(heros[0][9])) {
                acs[1] = heros[0][9];
            }
            if (heros[0].length > 4 && !StringUtils.isNullOrEmpty(heros[0][4])) {
                acs[0] = heros[0][4];
            }
        }
        return acs;
    }

    /**
     * 获取记录中带兵将领头像uid名称，是由team中heros属性确定的
     * @param item
     */
    public final String getTeamLeaderIcon(OwnedItem item) {
        String[][] heros = getHerosStr(item);
        String acs = null;
        if (heros == null || heros.length <= 0) {
            return acs;
        }
        if (heros[0] != null && heros[0].length > 8) {
            acs = getHerosStr(item)[0][8];
        }
        return acs;
    }

    /**
     * 获取主城官府的建筑
     * @return 
     */
    public final PlayerBuilding getZhuchengGuanfu() {
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding pb = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
            Building building = (Building) getItemSpec(pb.getItemId());
            // Every building's island must resolve through the island collection, and its spec id
            // must contain "-" followed by an integer. The first building of type 3 on island
            // number 1 is returned.
            String id = ((Island) getItemSpec(instance.userProfile.getPlayerIslands().getItemByUID(pb.getIslandId()).getItemId())).getId();
            if (Integer.parseInt(id.split("-")[1]) - 1 == 0 && building.getBuildingTypeId() == 3) {
                return pb;
            }
        }
        return null;
    }

    /**
     * 更新用户信息和背包的实现
     * @param event
     * @return 返回最后一个更新的物品
     */
    public final OwnedItem handleActionResult$73391447(DorraNoEvent<?> event) {
        OwnedItem updatePlayerHero = null;
        ActionEvent e = (ActionEvent) event;
        // The event is cast to ActionEvent without a check; evtObj is used again below even when
        // it is null or has no "user", so those later steps assume the server always sends a data
        // object.
        AsObject evtObj = (AsObject) e.getData();
        if (evtObj != null && evtObj.getProperty("user") != null) {
            AsObject user = (AsObject) evtObj.getProperty("user");
            int oldUserLevel = userProfile.getLevel();   //记录上次用户的等级
            
            // 上次的用户资源坐标
            String[] oldResXY = userProfile.getResXY();
            if(oldResXY!=null) {
                /*
                 * 因为资源点的位置数据有可能都是重新赋值过的，所以这里必须深拷贝，否则指针指向的一直都是同一地址
                 * 就无法判断资源点坐标的变化了
                 */
                String[] temp = new String[oldResXY.length];
                // Each non-null coordinate gets a fresh String so the old snapshot stays apart
                // from whatever parseFromObject writes; null entries stay null.
                for(int i=0; i<oldResXY.length; i++) {
                    if(oldResXY[i]!=null) {
                        temp[i] = new String(oldResXY[i]);
                    }
                }
                oldResXY = temp;
            }
            
            // The old level and a copied resXY must be captured before this call, since
            // parseFromObject overwrites the profile fields that the level and coordinate
            // comparisons below depend on.
            userProfile.parseFromObject(user, null);
            
            // 新的XY坐标与旧的进行对比
            boolean isXYChange = (!OtherTools.isEqual(oldResXY, userProfile.getResXY()));
            // A change in resource coordinates drops the drawn resource area only when the world
            // map scene exists; with no scene nothing is redrawn here.
            if (isXYChange && World.worldMapScene != null) {
                World.worldMapScene.removeResourcePointArea();
            }
            
            int newUserLevel = userProfile.getLevel();   //记录新的用户等级
            if (newUserLevel > oldUserLevel) {
                World.addCurPlayerBigLevelID$255f295(newUserLevel);
            }
            
            /* 记录新手引导的阶段，第三、四、五步对应服务器中的步骤序号:1、2、3
             * 1,2,3,4,5分别对应第三、四、五、六、七步*/
            /*
             * 把它放在parseFromObject之后，避免因为断线重连的问题导致上报数值太低
             * 例如本来到了第6步，但是断线重连后userProfile还是初始资料，到了第三步，如果这里先上报
             * 就会造成大量的回退上报，
             * 所以必须取服务器返回的ByLevel，而不是接收到xp广播后就获取上传
             */
            int maxLevelThreshHold = 10;    //上报的最高等级阈值
            // Reporting is capped at level 10, so a jump from 4 to 15 reports as if the level
            // reached 10.
            int reportLevel = Math.min(maxLevelThreshHold, newUserLevel);
            // 要提交新用户所有未提交的阶段,
            // 如:上次只玩到了第5步,下次玩到了第9步,那么需要把第6-9步的数据传出,不然服务器就没有5(2)~9(6)数据
            if ((oldUserLevel >= 3) && (oldUserLevel < 10) && (reportLevel > oldUserLevel)) {
                for (int i = oldUserLevel + 1; i <= reportLevel; i++) {
                    Analysiser.tutorialStepReport(i - 2);
                }
            }

            // Step 9 is sent on the update that first reaches the cap, and again on every update
            // once the old level is already 10 or more. The inner else branch repeats the first
            // test and so never sends.
            if (reportLevel > oldUserLevel && (reportLevel == maxLevelThreshHold)) {
                Analysiser.tutorialStepReport(9);
            } else if (oldUserLevel >= 10) {
                Analysiser.tutorialStepReport(9);
            } else {
                if (reportLevel > oldUserLevel && (reportLevel == maxLevelThreshHold)) {
                    Analysiser.tutorialStepReport(9);
                }
            }

            // upToLevel10 is static and only ever set to true here, so it stays set for the rest
            // of the process, across profiles.
            if ((oldUserLevel < 10) && (reportLevel >= 10) && !upToLevel10) {
                upToLevel10 = true;    //已经升到10级了
            }

        }

        /*
         * 宝石名人榜更新
         */
        addRecordToRankArr(evtObj);
        /*
         * 国家胜利次数记录更新
         */
        ArrayList clist = (ArrayList) evtObj.getProperty("victories");
        if (clist != null) {
            for (int i = 0; i < clist.size(); i++) {
                AsObject object = (AsObject) clist.get(i);
                WarvictoryTimes wvt = new WarvictoryTimes(null);
                wvt.parseFromObject(object, null);
                wvTimes[Integer.valueOf(wvt.getUid())] = wvt;
            }
        }
        /*
         * 更新用户背包物品
         */
        AsObject ao = (AsObject) evtObj.getProperty("items");
        if (ao != null) {

            ArrayList clist1 = (ArrayList) ao.getProperty("added");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    // The mode passed is 0 for added, 1 for updated and 2 for removed. Only
                    // updated items can become the return value, and the last non-null one in the
                    // list wins.
                    handleAllKindOfAsObject(object, 0);
                }
            }
            clist1 = (ArrayList) ao.getProperty("updated");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    OwnedItem uiItem = handleAllKindOfAsObject(object, 1);
                    if (uiItem != null) {
                        updatePlayerHero = uiItem;
                    }
                }
            }
            clist1 = (ArrayList) ao.getProperty("removed");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    handleAllKindOfAsObject(object, 2);
                }
            }
        }
        return updatePlayerHero;
    }
}
