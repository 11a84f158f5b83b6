package gameEngine;

import battle.WarvictoryTimes;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.owned.OwnedItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.cn.x6game.business.player.Profile;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.island.Island;
import model.item.itemspec.cn.x6game.gamedesign.item.BuffItem;
import model.item.itemspec.cn.x6game.gamedesign.item.CollectItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import model.user.UserProfile;

import tools.MathTools;

public final class UserProfileManager {
    public static boolean isContainGuidTask = false;
    public UserProfile userProfile = null;
    private WarvictoryTimes[] wvTimes = new WarvictoryTimes[4];
    private boolean isNationWarStart = false;


    
    public final String[][] getBattleResultData(OwnedItem o){
        String[][] results=null;
        if(o==null)return null;
        // The result is a 4x4 grid. Row 0 holds experience values, rows 1 and 2 hold per-hero
        // values, and row 3 holds HP total, resources and item. Cells never assigned stay null, so
        // callers must handle null entries.
        results = new String[4][4];
        String[][] fightHeros = getHerosStr(o);
        // Without hero data, only the zeroed experience cells are filled, plus row 3 for PVP
        // reports. With no resources this path shows "无", while the hero path below leaves the
        // cell empty.
        if(fightHeros==null){
        	results[0][0]="0";
            results[0][1]="0";
        	if(o instanceof FightPVP){
        		results[3][0]="0";
                results[3][1]="";
        		FightPVP fp = (FightPVP)o;
	        	String resStr = fp.getRes();
	        	String resTypes[]={"铜钱","粮食","木材","矿石"};
	        	if(!StringUtils.isNullOrEmpty(resStr)){
	        		// Resource amounts are '@'-separated and matched by position to the four
	        		// resource names, giving for example "铜钱10,粮食20" for "10@20". More than four
	        		// fields throw ArrayIndexOutOfBoundsException.
	        		String[] getedRes = resStr.split("@");
	        		
	            	for(int i=0;i<getedRes.length;i++){
	            		results[3][1]+=resTypes[i]+getedRes[i];
	            		if(i<getedRes.length-1){
	            			results[3][1]+=",";
	            		}
	            	}
	        	}else{
	        		results[3][1]="无";
	        	}
        	
	        	resStr = fp.getItemId();
	        	if(!StringUtils.isNullOrEmpty(resStr)){
	        		String[] getedItem = resStr.split("@");
	        		// Only the second '@' field of the item string is kept. A value without an '@'
	        		// yields an empty string.
	        		if(getedItem.length>1){
	        			results[3][2]=getedItem[1];
	        		}else{
	        			results[3][2]="";
	        		}
	        	}else{
	        		results[3][2]="";
	        	}
        	}
        }else{
        if(o instanceof FightPVP){
            int tempCurHPT = 0;
            int tempExp = 0;
            FightPVP tempFightPVP = (FightPVP)o;
            for(int i = 0 ; i < fightHeros.length ; i++){
                tempExp += Integer.parseInt(fightHeros[i][5]);
                // Slot 1 of each hero row takes element 4 and slot 2 takes element 10, or "-1"
                // when the row has 10 or fewer elements. Both slot arrays hold four entries, so a
                // fifth hero row throws ArrayIndexOutOfBoundsException.
                results[1][i] = fightHeros[i][4];
                // Each hero adds element 1 minus element 2 plus element 3 to the total. For
                // example, rows (100, 30, 5) and (80, 80, 0) sum to 75 + 0 = 75.
                tempCurHPT += Integer.parseInt(fightHeros[i][1]) - Integer.parseInt(fightHeros[i][2]) + Integer.parseInt(fightHeros[i][3]);
            	if(fightHeros[i].length>10)
            		results[2][i] = fightHeros[i][10];
            	else
            		results[2][i] = "-1";
            }
            results[0][0] = tempFightPVP.getExp()+"";
            results[0][1] = tempExp+"";
            // After a win, a non-empty union value replaces both experience slots with its first
            // two '@' fields, and an empty one sets both to "0". A union value without an '@'
            // throws ArrayIndexOutOfBoundsException.
            if(((FightPVP) o).getWin()){
            	if(!StringUtils.isNullOrEmpty(tempFightPVP.getUnionWin())){
            		String[] tempUnions = tempFightPVP.getUnionWin().split("@");
            		results[0][0] = tempUnions[0];
            		results[0][1] = tempUnions[1];
            	}else{
            		results[0][0]= "0";
                    results[0][1] = "0";
            	}
            }
            results[3][0] = tempCurHPT+"";
            results[3][1] = "";
            String resStr = tempFightPVP.getRes();
        	String resTypes[]={"铜钱","粮食","木材","矿石"};
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedRes = resStr.split("@");
        		
            	for(int i=0;i<getedRes.length;i++){
            		results[3][1]+=resTypes[i]+getedRes[i];
            		if(i<getedRes.length-1){
            			results[3][1]+=",";
            		}
            	}
        	}else{
        		results[3][1]="";
        	}
        	resStr = tempFightPVP.getItemId();
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedItem = resStr.split("@");
        		if(getedItem.length>1){
        			results[3][2]=getedItem[1];
        		}else{
        			results[3][2]="";
        		}
        	}else{
        		results[3][2]="";
        	}
        	
        }else{
            int tempCurHPT = 0;
            int tempExp = 0;
            FightPVE tempFightPVP = (FightPVE)o;
            for(int i = 0 ; i < fightHeros.length ; i++){
                // This branch assigns tempExp instead of adding to it, so only the last hero row
                // counts. A PVP report sums element 5 over every row.
                tempExp = Integer.parseInt(fightHeros[i][5]);
                results[1][i] = fightHeros[i][4];
                tempCurHPT += Integer.parseInt(fightHeros[i][1]) - Integer.parseInt(fightHeros[i][2]) + Integer.parseInt(fightHeros[i][3]);
            	if(fightHeros[i].length>10)
            		results[2][i] = fightHeros[i][10];
            	else
            		results[2][i] = "-1";
            }
            results[0][0] = tempFightPVP.getExp()+"";
            results[0][1] = tempExp+"";
            
            results[3][0] = tempCurHPT+"";
            results[3][1] = "";
            String resStr = tempFightPVP.getItemId();
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedItem = resStr.split("@");
        		if(getedItem.length>1){
        			results[3][2]=getedItem[1];
        		}else{
        			results[3][2]="";
        		}
        	}else{
        		results[3][2]="";
        	}
        }
        }
        return results;
    }
      
    public final int getBuildingCountLeveluping(){
        int tempCount = 0;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            // Status 2 is counted as a building currently levelling up.
            if(tempPlayerBuilding.getStatus() == 2){
                tempCount++;
            }
        }
        return tempCount;
    }
    public final PlayerBuilding getChengQiang(){
        PlayerBuilding tempBuilding = null;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempPlayerBuilding.getItemId());
            // Returns the first building whose spec type is 8, or null when there is none.
            if(tempBuildingSpec.getBuildingTypeId() == 8){
                tempBuilding = tempPlayerBuilding;
                break;
            }
        }
        return tempBuilding;
    }
  /**
     * 获取防守阵容英雄
     */
    public final PlayerHero[] getDefencePlayerHeros(){
        PlayerHero defenceHeros[] = null;
        PlayerHero heros[] = getPlayerHeros();
        Vector tempVec = new Vector();
        PlayerHero h = null;
        for (int j = 0; j < heros.length; j++) {
            h = heros[j];
            if(h.getIsDef()){
                tempVec.add(h);
            }
        }
        defenceHeros = new PlayerHero[tempVec.size()];
        for (int j = 0; j < defenceHeros.length; j++) {
            defenceHeros[j] = (PlayerHero)tempVec.elementAt(j);
        }
        return defenceHeros;
    }
    /**
     * 获取玩家英雄的装备
     */
    
    public final PlayerItem[] getEquipments(PlayerHero heroInHeroView){
        PlayerItem[] tempEquipments = null;
        String[] str = heroInHeroView.getEquips();
        if(str==null){
        	str = new String[0];
        }
        tempEquipments = new PlayerItem[str.length];
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        for (int i = 0; i < str.length; i++) {
            tempEquipments[i] = (PlayerItem)itemsCollection.getItemByUID(str[i]);
        }
        return tempEquipments;
    }
    /**
     * 根据装备的portId 获取装备vector
     */
    public final Vector<PlayerItem> getEquipmentsByType(int[] portIds){
        Vector<PlayerItem> playerItemVector = getPlayerItems(new int[]{1},false);//分包里面的装备总和
        Vector<PlayerItem> result = new Vector<PlayerItem>();
        Iterator<PlayerItem> evi = playerItemVector.iterator();
        while (evi.hasNext()) {
            PlayerItem pItem = evi.next();
            Equipment itemSpec = pItem==null?null:(Equipment)getItemSpec(pItem.getItemId());
            // The spec lookup is guarded against a null item, but a null spec here throws
            // NullPointerException.
            if(MathTools.getIndexFromArray(portIds, itemSpec.getPortId())>=0){
                result.add(pItem);
            }
        }
        return result;
    }

    /**
     * 获取分城管辖建筑
     */
    public final PlayerBuilding getFenchengGuanfu(String islandId){
        PlayerBuilding tempPlayerBuilding = null;
        userProfile.getPlayerIslands().getItemByUID(islandId);
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempBuilding.getItemId());
            // Returns the first type 3 building on the given island, or null.
            if(tempBuildingSpec.getBuildingTypeId() == 3 && tempBuilding.getIslandId().equals(islandId)){
                tempPlayerBuilding = tempBuilding;
                break;
            }
        }
        return tempPlayerBuilding;
    }
    public final FightPVE[] getFightPVEs(){
        FightPVE fightPVEs[] = null;
        ItemsCollection fights = userProfile.getFightPVEs();
        ArrayList tempVector = new ArrayList();
        for (int i = 0; i < fights.size(); i++) {
            FightPVE f = (FightPVE)fights.getItemAt(i);
            boolean isMonsterWar=false;
            // Type 1 and 7 reports are hidden when their status is 5, or when their hero rows are
            // missing, empty or all null. Reports of every other type are always kept.
            if(f.getTypeId()==7||f.getTypeId()==1){
            	if((f.getStatus())==5){
            		isMonsterWar=true;
            	}else{
                    String[][] heros = f.getHeros();
                    if(heros==null||heros.length<=0){
                    	isMonsterWar = true;
                    }else{
                    	isMonsterWar = true;
                    	for (int j = 0; j < heros.length; j++) {
							if(heros[j]!=null){
								isMonsterWar = false;
								break;
							}
						}
                    }
            	}
            }
            if(!isMonsterWar){
            	tempVector.add(f);
            }
        }
        fightPVEs = new FightPVE[tempVector.size()];
        for(int i = 0 ; i < fightPVEs.length ; i++){
            fightPVEs[i] = (FightPVE)tempVector.get(i);
        }
        return fightPVEs;
    }
    public final FightPVP[] getFightPVPs(){
        FightPVP[] fightPVPs = null;
        ItemsCollection fights = userProfile.getFightPVPs();
        fightPVPs = new FightPVP[fights.size()];
        for (int i = 0; i < fightPVPs.length; i++) {
            fightPVPs[i] = (FightPVP)fights.getItemAt(i);
        }
        return fightPVPs;
    }

    public final int getFreeQuenchCount(){
        // The result can go negative if the quench count exceeds the free allowance.
        return Sys.enchantingFreeTime-getQuenchCount();
    }

    public final Friend[] getFriends(){
        ItemsCollection f = userProfile.getFriends();
        Friend[] tempFriends = new Friend[f.size()];
        for (int i = 0; i < tempFriends.length; i++) {
            tempFriends[i] = (Friend)f.getItemAt(i);
        }
        return tempFriends;
    }
    public final PlayerTask[] getGrowthAndHistoryTasks(){
        Vector tempVec = new Vector();
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask tempPlayerTask = (PlayerTask)userProfile.getPlayerTasks().getItemAt(i);
            Task tempTaskSpec = (Task)getItemSpec(tempPlayerTask.getItemId());
            if((tempTaskSpec.getTaskTypeId() == 1 || tempTaskSpec.getTaskTypeId() == 5) && tempPlayerTask.getStatus()!=3){
                tempVec.add(tempPlayerTask);
            }
            // Runs after the type check, so a guide task ("Task-x-" prefix) that was just added is
            // removed again unless isContainGuidTask is set.
            if(tempPlayerTask.getItemId().startsWith("Task-x-")){//引导任务
            	if(!isContainGuidTask){
            		tempVec.remove(tempPlayerTask);
            	}
            }

        }
        PlayerTask[] tempTask = new PlayerTask[tempVec.size()];
        for(int i = 0 ; i < tempTask.length ; i++){
            tempTask[i] = (PlayerTask)tempVec.elementAt(i);
        }
        // Bubble pass that moves lower showOrder to the front. Only strictly smaller values swap,
        // so tasks with equal showOrder keep their collection order.
        for (int i = 0 ; i < tempTask.length-1 ; i++) {
			for (int j = tempTask.length-1; j >i; j--) {
				Task tempTaskSpec = (Task)getItemSpec(tempTask[j].getItemId());
				Task tempTaskSpec1 = (Task)getItemSpec(tempTask[j-1].getItemId());
				if(tempTaskSpec.getShowOrder()<tempTaskSpec1.getShowOrder()){
					PlayerTask tempT = tempTask[j];
					tempTask[j] = tempTask[j-1];
					tempTask[j-1] = tempT;
				}
			}
		}
        // Second pass that moves status 2 ahead of status 1 wherever the two are adjacent. Because
        // it runs after the showOrder sort, showOrder remains the order within each status group.
        for (int i = 1; i < tempTask.length; i++) {
			for (int j = i ; j >0; j--) {
				if(tempTask[j].getStatus() == 2 && tempTask[j-1].getStatus() == 1){
					PlayerTask tempT = tempTask[j];
					tempTask[j] = tempTask[j-1];
					tempTask[j-1] = tempT;
				}
			}
		}
        return tempTask;
    }
    public final int getHeroNumMax(){
    	Profile p = (Profile)userProfile.getProfiles().getItemByUID(userProfile.getName()+"heroItemMax");
    	int level = userProfile.getLevel();
    	int canNum=0;
    	// Integer division. Level 9 gives 9/5+1 = 2 and level 25 gives 25/10+2 = 4. The Profile
    	// keyed by name plus "heroItemMax" then adds its level1 value as a bonus, and the sum is
    	// capped at Sys.heroMaxNum.
    	if(level<=10){//1-10级能招募：等级/5+1名英雄
    		canNum=level/5+1;
    	}else{//11级及以上能招募：等级/10+2名英雄
    		canNum=level/10+2;
    	}
    	// level1 is parsed as an integer, so a non-numeric value throws NumberFormatException.
    	canNum+=(p!=null?Integer.valueOf(p.getLevel1()).intValue():0);
        return Math.min(canNum,Sys.heroMaxNum);
   }
    /**
     * 根据战报的类型 取到所需要的数据
     */
    public final String[][] getHerosStr(OwnedItem o){
        String[][] herosStr = null;
        if(o==null)return null;
        if(o instanceof FightPVP){
            FightPVP temp = (FightPVP)o;
            herosStr = temp.getHeros();
            // A PVP report with no stored heros, where the player is not the sponsor and the
            // status is 1, falls back to the defence-hero strings from getDefenHerosS.
            if(herosStr == null && !temp.getIsSponsor() && temp.getStatus() == 1){//防守方
                herosStr = getDefenHerosS();
            }
        }else{
            // Any non-FightPVP argument is cast to FightPVE, so other OwnedItem types throw
            // ClassCastException.
            FightPVE temp = (FightPVE)o;
            long time = temp.getBegin();
            Date date = new Date(time);
            herosStr = temp.getHeros();
        }
        return herosStr;
    }
    /**
     * 根据PlayerIsland 取到PlayerBuilding的originalIsland对象
     */
    public final Island getIslandByPlayBuilding(PlayerBuilding building){
        Island island = (Island)getItemSpec(userProfile.getPlayerIslands().getItemByUID(building.getIslandId()).getItemId());
        return island;
    }
    public final boolean getIslandExist(int islandNum){
        boolean islandExist = false;
        for (int i = 0; i < userProfile.getPlayerIslands().size(); i++) {
            String[] str = ((PlayerIsland)userProfile.getPlayerIslands().getItemAt(i)).getItemId().split("-");
            // The island number is the second '-' separated field of the itemId. An id without a
            // '-' or with a non-numeric field throws.
            int num = Integer.parseInt(str[1]);
            if(num == islandNum){
                islandExist = true;
                break;
            }
        }
        return islandExist;
    }
    /**
     * 根据道具id获取道具名
     */
    public final String getItemNameByItemId(String itemId){
        if(itemId!=null){
            ItemsCollection itemCollection = userProfile.getPlayerItems();
            for (int j = 0; j < itemCollection.size(); j++) {
                PlayerItem playerItem = (PlayerItem) itemCollection.getItemAt(j);
                if(playerItem.getItemId().equals(itemId)){
                    return playerItem.getItemSpec().getName();
                }
            }
        }
        return null;
    }
    /**
     * 获取最后一次的排位赛的英雄
     */
    public final PlayerHero[] getLastLadderPlayerHeros(){
    	PlayerHero[] tempHeros = null;
    	FightPVP temp = getLastLadderBattle();
    	if(temp!=null){
    		String[][] str =temp.getHeros();
        	// Only the first element of each hero row is used, as a hero uid. Uids that no longer
        	// match an owned hero are skipped, and the result follows the order of the rows.
        	String[] defHeros = new String[str.length];
        	for(int i=0;i<str.length;i++){
        		defHeros[i]=str[i][0];
        	}
            Vector tempVec = new Vector();
            if(defHeros.length>0){
            	PlayerHero[] heros =getPlayerHeros();
                String[] strs = new String[heros.length];
                for (int i = 0; i < strs.length; i++) {
                    strs[i] = heros[i].getUid();
                }
                for (int i = 0; i < defHeros.length; i++) {
                    int index = MathTools.getIndexFromArray(strs,defHeros[i]);
                    if(index >= 0){
                        tempVec.add(heros[index]);
                    }
                }
            }
            tempHeros = new PlayerHero[tempVec.size()];
            for (int i = 0; i < tempHeros.length; i++) {
    			tempHeros[i] = (PlayerHero)tempVec.elementAt(i);
    		}
    	}else{
    		// With no last ladder battle, this falls back to the heroes of the last expedition.
    		tempHeros = getLastWarPlayerHeros();
    	}
        
        return tempHeros;
    }
    /**
     * 获取玩家最后一次出征的英雄
     */
    public final PlayerHero[] getLastWarPlayerHeros(){
        String[] defHeros = userProfile.getLastWarHeros();
        Vector tempVec = new Vector();
        if(defHeros!=null){
        	PlayerHero[] heros = getPlayerHeros();
            String[] strs = new String[heros.length];
            for (int i = 0; i < strs.length; i++) {
                strs[i] = heros[i].getUid();
            }
            for (int i = 0; i < defHeros.length; i++) {
                int index = MathTools.getIndexFromArray(strs,defHeros[i]);
                if(index >= 0){
                    tempVec.add(heros[index]);
                }
            }
        }
        PlayerHero[] tempHeros = new PlayerHero[tempVec.size()];
        for (int i = 0; i < tempHeros.length; i++) {
			tempHeros[i] = (PlayerHero)tempVec.elementAt(i);
		}
        return tempHeros;
    }
    
    public final PlayerMail[] getMail(boolean isInRecMail){
        Vector data = new Vector();
        for (int i = 0; i < userProfile.getPlayerMails().size(); i++) {
            boolean isRecMail = ((PlayerMail)userProfile.getPlayerMails().getItemAt(i)).getTypeId() == 1;
            // Type 1 mails are the received box. The flag picks either that box or every other
            // type.
            if(isInRecMail && isRecMail || !isInRecMail && !isRecMail){
                data.add((PlayerMail)userProfile.getPlayerMails().getItemAt(i));
            }
        }
        PlayerMail[] mails = new PlayerMail[data.size()];
        for (int i = 0; i < mails.length; i++) {
            mails[i] = (PlayerMail)data.elementAt(i);
        }
        // Sorts newest first by sendTime. Equal times keep their collection order.
        for (int i = 0; i < mails.length - 1; i++) {
			for (int j = mails.length-1; j > i; j--) {
				if(mails[j].getSendTime()>mails[j-1].getSendTime()){
					PlayerMail temp = mails[j];
					mails[j] = mails[j-1];
					mails[j-1] = temp;
				}
			}
		}
        return mails;
    }
    
    public final String getMaxWinCountryWar(){
    	if(isNationWarStart){
    		return "国战开启中，请踊跃参加";
    	}else{
    		return "国战即将开启，敬请期待";
    	}
    }
    public final int getNationWarCallAtt(int c){
    	WarvictoryTimes w = wvTimes[c];
    	float f = (w!=null? w.getBuff():0);
    	// The buff is scaled by 1000 and truncated, so 0.0125 becomes 12. A country index outside
    	// 0-3 throws, because wvTimes has four slots.
    	return (int)(f*1000);
    }
    public final OwnedItem[] getNationWarFights(){//获得国战战报集合
    	FightPVP[] fightPVPs = getFightPVPs();
    	ArrayList<OwnedItem> fs = new ArrayList<OwnedItem>();
    	if(fightPVPs!=null){
	    	for (int i = 0; i < fightPVPs.length; i++) {
				if(fightPVPs[i].getTypeId()==9){
					fs.add(fightPVPs[i]);
				}
			}
    	}
    	// sortFights runs first, then the bubble pass reorders by fight time, newest first. Ties
    	// keep the order sortFights produced.
    	sortFights(fs);
    	OwnedItem[] rtArry = new OwnedItem[fs.size()];
    	fs.toArray(rtArry);
    	for (int i = 0; i < rtArry.length-1; i++) {
    		for (int j = rtArry.length-1; j > i; j--) {
    			if(getFightTime(rtArry[j])>getFightTime(rtArry[j-1])){
    				OwnedItem f = rtArry[j];
    				rtArry[j] = rtArry[j-1];
    				rtArry[j-1] = f;
    			}
			}
		}
    	return rtArry;
    }
    public final int getNationWarWinTimes(int cityColor){//获得当前选中国家的胜利次数
    	WarvictoryTimes wt = wvTimes[cityColor];
    	return wt!=null?wt.getTimes():0;
    }
    public final boolean getOneKindOfBuildingExist(int buildingTypeId){
        boolean buildingExist = false;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempPlayerBuilding.getItemId());
            if(tempBuildingSpec.getBuildingTypeId() == buildingTypeId){
                buildingExist = true;
                break;
            }
        }
        return buildingExist;
    }
    /**
     * 获取buffTypeId==2且未过期的buff数值之和
     */
    public final int getPlayerBuffValue(){
        int tempValue = 0;
        for (int i = 0; i < userProfile.getPlayerBuffs().size(); i++) {
            PlayerBuff tempPlayerBuff = (PlayerBuff)userProfile.getPlayerBuffs().getItemAt(i);
            BuffItem tempBuffItem = (BuffItem)getItemSpec(tempPlayerBuff.getItemId());
            // Only buffs of type 2 whose end time is still later than World.currentTimeMillis()
            // contribute. Expired buffs remain in the collection but add nothing.
            if(tempBuffItem.getBuffTypeId() == 2 && tempPlayerBuff.getEndTime()>World.currentTimeMillis()){
                tempValue += tempBuffItem.getEffectValue();
            }
        }
        return tempValue;
    }
    
    public final PlayerItem[] getPlayerCollectItems(CollectItem[] animalPlantCollectItemSpecs){//找到活动中对应的收集品数组
    	PlayerItem[] pI = null;
    	if(animalPlantCollectItemSpecs!=null){
    		pI = new PlayerItem[animalPlantCollectItemSpecs.length];
    	}else{
    		return null;
    	}
    	for (int i = 0; i < pI.length; i++) {
    		Vector<PlayerItem> ve = getPlayerItemByItemId(animalPlantCollectItemSpecs[i].getId());
    		// Each output slot keeps the first owned item matching the spec at the same index, or
    		// null when none is owned, so slot positions line up with the input specs.
    		if(ve.size()>0){
    			pI[i] = ve.elementAt(0);
    		}else{
    			pI[i] = null;
    		}
		}
    	return pI;
    }
}
