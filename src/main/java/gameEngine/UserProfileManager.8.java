package gameEngine;

import galdaVan.Alliance;
import galdaVan.AllianceApplicant;
import galdaVan.AllianceMember;

import android.util.Log;

import battle.WarvictoryTimes;

import battleaction.BattlePrizeAction;

import buildAction.BuildingBuildAction;
import cn.belranex.common.item.ItemCategory;
import cn.belranex.common.util.Sys;
import com.dorrano.items.owned.OwnedItem;
import com.dorrano.items.spec.AsObject;

import heroAction.HeroFlushAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.item.cn.x6game.business.activity.ActivityPrize;
import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.crop.PlayerCrop;
import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.friend.PlatformFriend;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.hero.TavernHero;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.cn.x6game.business.message.PlayerMessage;
import model.item.cn.x6game.business.player.Profile;
import model.item.cn.x6game.business.soldier.PlayerSoldier;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import model.user.UserProfile;

import prize.model.Lottey;

import tools.MathTools;

import ui.Tools;
import ui.mainui.UI_MainUI;

public final class UserProfileManager {

	public static UserProfileManager instance = null;
	
	public UserProfile userProfile = null;

	private WarvictoryTimes[] wvTimes = new WarvictoryTimes[4];
	
	public Lottey lottey = null;
	
	public static List<ShopItem> shopItemList = new ArrayList<ShopItem>();
	public static List<ShopItem> shopItemListAlliance = new ArrayList<ShopItem>();
	
	private boolean isNationWarStart = false;
	
    private static boolean needResetBtlTime = false;

    // action: 0=新增，1=更新，2=删除；只有新增建筑时返回该建筑，其余返回null
    public final OwnedItem handleAllKindOfAsObject(AsObject itemData, int action) {

        //查询出数据的类型
        OwnedItem ownedItem = null;
        // Every record must carry className. Uid may be missing, and it is then passed on as null.
        String className = itemData.getProperty("className").toString();
        String Uid = null;
        try {
            Uid = itemData.getProperty("uid").toString();
        } catch (Exception e) {
            // 没有uid节点时Uid保持为null
        }

        String msg;

        if(className.equals("PlayerBuilding")){
            PlayerBuilding ownedPlayerBuilding = null;
            switch (action) {
                case 0:
                    ownedPlayerBuilding = new PlayerBuilding("Building-11");
                    ownedPlayerBuilding.parseFromObject(itemData, null);
                    userProfile.getPlayerBuildings().addItem(ownedPlayerBuilding);
                    // The new building is also published for the build action before the tavern is
                    // refreshed.
                    BuildingBuildAction.newPlayBuilding = ownedPlayerBuilding;
                    HeroFlushAction.setJiuguan();
                    ownedItem = ownedPlayerBuilding;
                    break;
                case 1:
                    ownedPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemByUID(Uid);
                    msg = "playerBuildingUpdated==" + ownedPlayerBuilding + " Uid=" + Uid ;
                    ownedPlayerBuilding.parseFromObject(itemData, null);
                    break;
                case 2:
                    ownedPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemByUID(Uid);
                    userProfile.getPlayerBuildings().removeItem(ownedPlayerBuilding);
                    break;
            }
        }else if(className.equals("PlayerIsland")){
            PlayerIsland itemPlayerIsland;
            switch (action) {
                case 0:
                    itemPlayerIsland = new PlayerIsland(null);
                    itemPlayerIsland.parseFromObject(itemData, null);
                    userProfile.getPlayerIslands().addItem(itemPlayerIsland);
                    break;
                case 1:
                    itemPlayerIsland = (PlayerIsland) userProfile.getPlayerIslands().getItemByUID(Uid);
					itemPlayerIsland.parseFromObject(itemData, null);

                    break;
                case 2:
                    itemPlayerIsland = (PlayerIsland) userProfile.getPlayerIslands().getItemByUID(Uid);
                    userProfile.getPlayerIslands().removeItem(itemPlayerIsland);
                    break;
            }
        }else if(className.equals("PlayerHero")){
            PlayerHero itemPlayerHero;
            switch (action) {
                case 0:
                    itemPlayerHero = new PlayerHero(null);
                    itemPlayerHero.parseFromObject(itemData, null);
                    userProfile.getPlayerHeros().addItem(itemPlayerHero);
                    break;
                case 1:
                    itemPlayerHero = (PlayerHero) userProfile.getPlayerHeros().getItemByUID(Uid);
                    // A hero update for an unknown uid is ignored.
                    if(itemPlayerHero!=null){
                    	itemPlayerHero.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    itemPlayerHero = (PlayerHero) userProfile.getPlayerHeros().getItemByUID(Uid);
                    userProfile.getPlayerHeros().removeItem(itemPlayerHero);
                    break;
            }
        }else if(className.equals("TavernHero")){
        	TavernHero tavernHero;
            switch (action) {
                case 0:
                	tavernHero = new TavernHero(null);
                	tavernHero.parseFromObject(itemData, null);
                    userProfile.getTavernHeros().addItem(tavernHero);
                    break;
                case 1:
                	tavernHero = (TavernHero) userProfile.getTavernHeros().getItemByUID(Uid);
                	tavernHero.parseFromObject(itemData, null);
                    break;
                case 2:
                	tavernHero = (TavernHero) userProfile.getTavernHeros().getItemByUID(Uid);
                    userProfile.getTavernHeros().removeItem(tavernHero);
                    break;
            }
        }else if(className.equals("PlayerItem")){
            PlayerItem playerItem;
            switch (action) {
                case 0:
                    playerItem = new PlayerItem(null);
                    playerItem.parseFromObject(itemData, null);
                    userProfile.getPlayerItems().addItem(playerItem);
                    break;
                case 1:
                    playerItem = (PlayerItem) userProfile.getPlayerItems().getItemByUID(Uid);
					msg="Uid = "+ Uid;
					msg="itemDate -=" + itemData;
					msg = "  playerItem=" + playerItem;
					playerItem.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerItem = (PlayerItem) userProfile.getPlayerItems().getItemByUID(Uid);
                    userProfile.getPlayerItems().removeItem(playerItem);
                    break;
            }
        }else if(className.equals("PlayerTask")){
            PlayerTask playerTask; 
            // 要更新的任务不存在时按新增处理
            if (action == 1) {
            	if ((playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid)) == null) {
            		action = 0;
            	}
            }
            switch (action) {
                case 0:
                    playerTask = new PlayerTask(null);
                    playerTask.parseFromObject(itemData, null);
                    userProfile.getPlayerTasks().addItem(playerTask);
                    break;
                case 1:
                    playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid);
                    Task taskSpec = (Task) getItemSpec(playerTask.getItemId());
                    int statusBefore = playerTask.getStatus();
                    playerTask.parseFromObject(itemData, null);
                    int statusAfter = playerTask.getStatus();
                    // The notice and flag fire only on the step from status 1 to status 2, and
                    // never for task type 2. A repeated update that keeps status 2 does not repeat
                    // the message.
                    if (taskSpec.getTaskTypeId() != 2 && statusBefore == 1 && statusAfter == 2) {
                        // Tasks whose id starts with "Task-8-" finish silently, with no posted
                        // message.
                        if (!taskSpec.getId().startsWith("Task-8-")) {
                            UI.postMsg("任务 " + taskSpec.getName() + " 完成", 4);
                        }
                        // Only task types 1 and 5 raise the main UI task flag.
                        if (taskSpec.getTaskTypeId() == 1 || taskSpec.getTaskTypeId() == 5) {
							UI_MainUI.isTask = true;
						}
                    }
                    UI.refreshTaskPrizeTip();
                    // This returns early, so the refresh at the end of the branch does not run a
                    // second time for updates, and the caller gets null.
                    return null;
                case 2:
                    playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid);
                    userProfile.getPlayerTasks().removeItem(playerTask);
                    break;
            }
            UI.refreshTaskPrizeTip();
        }else if(className.equals("PlayerSoldier")){
            PlayerSoldier playerSoldier;
            switch (action) {
                case 0:
                    playerSoldier = new PlayerSoldier(null);
                    playerSoldier.parseFromObject(itemData, null);
                    userProfile.getPlayerSoldiers().addItem(playerSoldier);
                    break;
                case 1:
                    playerSoldier = (PlayerSoldier) userProfile.getPlayerSoldiers().getItemByUID(Uid);
                    playerSoldier.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerSoldier = (PlayerSoldier) userProfile.getPlayerSoldiers().getItemByUID(Uid);
                    userProfile.getPlayerSoldiers().removeItem(playerSoldier);
                    break;
            }
        }else if(className.equals("FightPVE")){
            FightPVE fightPVE;
            switch (action) {
                case 0:
                    fightPVE = new FightPVE(null);
                    fightPVE.parseFromObject(itemData, null);
                    // Fight time is reset on add only while needResetBtlTime is set.
                    if (needResetBtlTime) {
                        setFightTime(fightPVE);
                    }
                    userProfile.getFightPVEs().addItem(fightPVE);
                    break;
                case 1:
                    fightPVE = (FightPVE) userProfile.getFightPVEs().getItemByUID(Uid);
                    int statusBefore = fightPVE.getStatus();
                    fightPVE.parseFromObject(itemData, null);
                    int statusAfter = fightPVE.getStatus();
                    // On update the fight time is reset only when the status actually changed, so
                    // repeated updates with the same status keep the earlier time.
                    if (needResetBtlTime && statusBefore != statusAfter) {
                    	setFightTime(fightPVE);
                    }
                    break;
                case 2:
                    fightPVE = (FightPVE) userProfile.getFightPVEs().getItemByUID(Uid);
                    userProfile.getFightPVEs().removeItem(fightPVE);
                    // The entry is set to null after removal so tipBattleResult does not report a
                    // fight that has just been deleted.
                    fightPVE = null;
                    break;
                default:
                	// An unknown action also passes null to tipBattleResult.
                	fightPVE = null;
                	break;
            }
            tipBattleResult(fightPVE);
        }else if(className.equals("FightPVP")){
            FightPVP fightPVP;
            // Duplicate adds for the same uid are applied as updates, so the collection keeps one
            // FightPVP per uid.
            if (action == 0 && (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                	fightPVP = new FightPVP(null);
                	fightPVP.parseFromObject(itemData, null);
                    userProfile.getFightPVPs().addItem(fightPVP);
                    break;
                case 1:
                	fightPVP = (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid);
                	// An update for an unknown uid adds the record instead, so an update never
                	// fails on a missing PVP fight.
                	if (fightPVP == null) {
                		fightPVP = new FightPVP(null);
                		fightPVP.parseFromObject(itemData, null);
                		userProfile.getFightPVPs().addItem(fightPVP);
                	} else {
                		fightPVP.parseFromObject(itemData, null);
                	}
                    break;
                case 2:
                	fightPVP = (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid);
                    userProfile.getFightPVPs().removeItem(fightPVP);
                    // Same as for PVE: after removal tipBattleResult receives null.
                    fightPVP = null;
                    break;
                default:
                	fightPVP = null;
                	break;
            }
            tipBattleResult(fightPVP);
        }else if(className.equals("Friend")){
            Friend friend;
            switch (action) {
                case 0:
                    friend = new Friend(null);
                    friend.parseFromObject(itemData, null);
                    userProfile.getFriends().addItem(friend);
                    break;
                case 1:
                    friend = (Friend) userProfile.getFriends().getItemByUID(Uid);
                    friend.parseFromObject(itemData, null);
                    break;
                case 2:
                    friend = (Friend) userProfile.getFriends().getItemByUID(Uid);
                    userProfile.getFriends().removeItem(friend);
                    break;
            }
        }else if(className.equals("PlayerMail")) {
            handlePlayerMailAsObject(itemData, Uid, action);
        }else if(className.equals("PlayerMessage")) {
            PlayerMessage playerMessage;
            switch (action) {
                case 0:
                    playerMessage = new PlayerMessage(null);
                    playerMessage.parseFromObject(itemData, null);
                    // New messages go through dealWithMessage instead of being added here
                    // directly.
                    dealWithMessage(playerMessage);
                    break;
                case 1:
                    playerMessage = (PlayerMessage) userProfile.getPlayerMessages().getItemByUID(Uid);
                    playerMessage.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerMessage = (PlayerMessage) userProfile.getPlayerMessages().getItemByUID(Uid);
                    userProfile.getPlayerMessages().removeItem(playerMessage);
                    break;
            }
        }else if (className.equals("Notice")) {
            handleNotice(itemData);
        } else if(className.equals("PlayerBuff")) {
            PlayerBuff playerBuff;
            switch (action) {
                case 0:
                    playerBuff = new PlayerBuff(null);
                    playerBuff.parseFromObject(itemData, null);
                    userProfile.getPlayerBuffs().addItem(playerBuff);
                    break;
                case 1:
                    playerBuff = (PlayerBuff) userProfile.getPlayerBuffs().getItemByUID(Uid);
                    playerBuff.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerBuff = (PlayerBuff) userProfile.getPlayerBuffs().getItemByUID(Uid);
                    // A buff removal for an unknown uid is only logged.
                    if(playerBuff!=null)
                    	userProfile.getPlayerBuffs().removeItem(playerBuff);
                    else
                    	Log.d("action", "remove buff not found");
                    break;
            }
        }else if (className.equals("Lottey")) {
			// The single lottery object is created on first use. Adds and updates both parse into
			// it, and deletes leave it unchanged.
			if (lottey == null) {
				lottey = new Lottey(null);
			}
			switch (action) {
			case 0:
			case 1:
				lottey.parseFromObject(itemData, null);
				break;
			case 2:
				break;
			}
		}else if (className.equals(FightNotice.class.getSimpleName())) {
            FightNotice notice;
            // Same rule as for FightPVP: a repeated add for an existing uid becomes an update.
            if (action == 0 && (FightNotice) userProfile.getFightNotices().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                    notice = new FightNotice(null);
                    notice.parseFromObject(itemData, null);
                    userProfile.getFightNotices().addItem(notice);
                    break;
                case 1:
                    notice = (FightNotice) userProfile.getFightNotices().getItemByUID(Uid);
                    notice.parseFromObject(itemData, null);;
                    break;
                case 2:
                    notice = (FightNotice) userProfile.getFightNotices().getItemByUID(Uid);
                    userProfile.getFightNotices().removeItem(notice);
                    break;
            }
		}else if (className.equals(PlatformFriend.class.getSimpleName())) {
            PlatformFriend friend;
            // A repeated add for an existing uid becomes an update, so the platform friend is not
            // listed twice.
            if (action == 0 && (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                    friend = new PlatformFriend(null);
                    friend.parseFromObject(itemData, null);
                    userProfile.getPlatformFriends().addItem(friend);
                    break;
                case 1:
                    friend = (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid);
                    friend.parseFromObject(itemData, null);;
                    break;
                case 2:
                    friend = (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid);
                    userProfile.getPlatformFriends().removeItem(friend);
                    break;
            }
		}else if (className.equals(PlatformUserInfo.class.getSimpleName())) {
            // The parsed platform user info is not stored in any collection.
            PlatformUserInfo info = new PlatformUserInfo(null);
            info.parseFromObject(itemData, null);
		}else if (className.equals("Area")) {
			WorldMapArea area = new WorldMapArea(null);
			area.parseFromObject(itemData, null);
			// The area is put on the map only when the world map scene exists; otherwise it is
			// dropped.
			if (World.worldMapScene != null) {
				World.worldMapScene.putOneAreaInWorldMap(area);
			}
		}else if (className.equals(ActivityPrize.class.getSimpleName())) {
            ActivityPrize activityPrize;
            switch (action) {
                case 0:
                    activityPrize = new ActivityPrize(null);
					activityPrize.parseFromObject(itemData, null);
                    userProfile.getActivityPrizes().addItem(activityPrize);
                    break;
                case 1:
                    activityPrize = (ActivityPrize) userProfile.getActivityPrizes().getItemByUID(Uid);
					activityPrize.parseFromObject(itemData, null);;
                    break;
                case 2:
                    activityPrize = (ActivityPrize) userProfile.getActivityPrizes().getItemByUID(Uid);
                    userProfile.getActivityPrizes().removeItem(activityPrize);
                    break;
            }
		}
        else if (className.equals(ShopItem.class.getSimpleName())) {
            ShopItem shopItem = new ShopItem(null);
            shopItem.parseFromObject(itemData, null);
            // Arm, Diamond and Speical items go to the alliance shop list, and every other
            // category goes to the normal shop. Both lists are static and only ever added to here,
            // so a repeated record appears twice.
            if(shopItem.getCategory()==ItemCategory.Arm.ordinal()||
                    shopItem.getCategory()==ItemCategory.Diamond.ordinal()||
                    shopItem.getCategory()==ItemCategory.Speical.ordinal()){
                shopItemListAlliance.add(shopItem);
            }
            else{
                shopItemList.add(shopItem);
            }
		}
        else if (className.equals(AllianceApplicant.class.getSimpleName())) {
            handleAllianceApplicationAsObject(itemData, Uid, action);
		}else if (className.equals(AllianceMember.class.getSimpleName())) {
            handleAllianceMemberAsObject(itemData, Uid, action);
		}else if (className.equals(Alliance.class.getSimpleName())) {
            handleAllianceAsObject(itemData, Uid, action);
		}else if (className.equals(Profile.class.getSimpleName())) {
            Profile profile;
            switch (action) {
                case 0:
                    profile = new Profile(null);
                    profile.parseFromObject(itemData, null);
                    userProfile.getProfiles().addItem(profile);
                    break;
                case 1:
                    profile = (Profile) userProfile.getProfiles().getItemByUID(Uid);
                    // Profile updates and removals for an unknown uid are ignored.
                    if (profile != null) {
                        profile.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    profile = (Profile) userProfile.getProfiles().getItemByUID(Uid);
                    if (profile != null) {
                    	userProfile.getProfiles().removeItem(profile);
                    }
                    break;
            }
        }else if(className.equals(PlayerCrop.class.getSimpleName())) {
            PlayerCrop playerCrop;
            switch (action) {
                case 0:
                    playerCrop = new PlayerCrop(null);
                    playerCrop.parseFromObject(itemData, null);
                    userProfile.getPlayerCrops().addItem(playerCrop);
                    break;
                case 1:
                    playerCrop = (PlayerCrop) userProfile.getPlayerCrops().getItemByUID(Uid);
                    playerCrop.parseFromObject(itemData, null);;
                    break;
                case 2:
                    playerCrop = (PlayerCrop) userProfile.getPlayerCrops().getItemByUID(Uid);
                    userProfile.getPlayerCrops().removeItem(playerCrop);
                    break;
            }
        } else if (className.equals(WarvictoryTimes.class.getSimpleName())) {
    	    WarvictoryTimes wvTimes = new WarvictoryTimes(null);
    	    wvTimes.parseFromObject(itemData, null);
    	    // The uid of a WarvictoryTimes record is used as the array index, so it must parse as
    	    // an integer from 0 to 3; anything else throws here. A later record with the same uid
    	    // replaces the earlier one, and the action code is ignored.
    	    this.wvTimes[Integer.valueOf(wvTimes.getUid())] = wvTimes;
        }
        return ownedItem;
    }

	/**
     * 判断当前是否可以领取国战胜利奖励
     */
    public final boolean isGetCountryWarPrize(){
        // Once a prize claim has succeeded in this session, no further claim is offered.
        if(BattlePrizeAction.isWinAndGetPrizeSuccess){
            return false;
        }
        long time = World.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A null day list means war can happen on any day. Otherwise today's Calendar.DAY_OF_WEEK
        // must be in the list, with Sunday as 1 through Saturday as 7.
        if (Scene.dayOfWeedWars == null || Tools.isContainInt(Scene.dayOfWeedWars, calendar.get(Calendar.DAY_OF_WEEK))) {
	    	// No prize is offered while a nation war is still running.
	    	if (!isNationWarStart) {
		    	int start = Scene.getLastNationWarStartOrEndTime(true);
		    	int end = Scene.getLastNationWarStartOrEndTime(false);
		    	// The claim window runs from the war's end to Sys.warPrizesTime seconds later, so
		    	// that value is multiplied by 1000 to compare in milliseconds.
		    	if (World.currentTimeMillis() <= MathTools.formatTimeFromInteger(end) + Sys.warPrizesTime * 1000) {
					// For the first 90 seconds after the war ends the prize stays closed, even
					// though the claim window has opened. For example, with an end at 20:00:00,
					// claims open at 20:01:30.
					if (World.currentTimeMillis() < MathTools.formatTimeFromInteger(end) + 90 * 1000) {
						return false;
					}
					// The country index of the player picks the matching WarvictoryTimes slot. A
					// missing record or zero times counts as no victory; otherwise winner must
					// equal 1 for the prize to apply.
					if ((wvTimes[userProfile.getCountry()] == null || wvTimes[userProfile.getCountry()].getTimes() == 0
							? false : wvTimes[userProfile.getCountry()].getWinner() == 1)) {
		        		Profile battlePrize = World.getWorld().userProfileManager.getProfilesCollection("warPrize");
		        		// The prize is open when no "warPrize" profile exists yet, or when its
		        		// timestamp is no later than both the end and the start of the last war. A
		        		// timestamp after the start means this war's prize was already taken.
		        		if (battlePrize == null || (MathTools.formatTimeFromInteger(end) >= battlePrize.getTimestamp() &&
		        				battlePrize.getTimestamp() <= MathTools.formatTimeFromInteger(start))) {
		        			return true;
		        		}
		    		}
				} 
	    	}
        }
    	return false;
    }

    /**
     * The hero has equipment when at least one slot is not null. A null or empty array counts as
     * none.
     */
    public final boolean isHeroHaveEquipments(PlayerHero playerHero) {
		PlayerItem[] equipments = getEquipments(playerHero);
        if (equipments != null && equipments.length > 0) {
			for (int index = 0; index < equipments.length; index++) {
				if (equipments[index] != null) {
					return true;
				}
			}
		}
		return false;
	}

    // 返回是否有未读邮件：0=无未读邮件，第一封未读邮件的typeId为1时返回2，否则返回1
    public final int isMailHasNewMail() {
    	// Only the first unread mail in collection order decides the result; later unread mails
    	// are not looked at.
    	int newMail = 0;
		for (int index = 0; index < userProfile.getPlayerMails().size(); index++) {
			PlayerMail playerMail = (PlayerMail) userProfile.getPlayerMails().getItemAt(index);
			if (!playerMail.getHasRead()) {
				if (playerMail.getTypeId() == 1) {
					newMail = 2;
				} else {
					newMail = 1;
				}
				break;
			}
		}
		return newMail;
	}
    
    public final boolean isNationWarStart() {
		return isNationWarStart;
	}
    
    public final void refreshNewMailNum(){
    	int num = 0;
    	for (int i = 0; i < userProfile.getPlayerMails().size(); i++) {
    		PlayerMail mail = (PlayerMail) userProfile.getPlayerMails().getItemAt(i);
    		if(!mail.getHasRead()){
    			num++;
    		}
    	}
    	// A count of zero clears the badge text instead of showing "0".
    	if (num <= 0) {
    	    UI_MainUI.getmainUI().mailNum.setText("");
        } else if(num > 0){
			UI_MainUI.getmainUI().mailNum.setText(num + "");
		}
	}
    
    public final void removeAutoSendMail() {
        // The loop walks from the end so that removing a mail does not shift the indexes still to
        // be visited. Only mails with hasPush false are removed.
        for (int index = userProfile.getPlayerMails().size() - 1; index >= 0; --index) {
            PlayerMail mail = (PlayerMail) userProfile.getPlayerMails().getItemAt(index);
            if (!mail.getHasPush()) {
                userProfile.getPlayerMails().removeItem(mail);
            }
        }
    }
	
    public final void setNationWarStart(boolean isNationWarStart) {
		this.isNationWarStart = isNationWarStart;
	}
}
