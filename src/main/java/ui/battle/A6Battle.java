/*
 * Holds the data for both sides of one battle as two BattleData objects, built from an OwnedItem
 * fight. A null fight fills both sides with fixed sample heroes and marks them isTest. Any other
 * fight goes through initData, which turns the fight's hero string rows into parallel arrays
 * (name, id, actor, troop type, star flag, start and end troops) and then fills the enemy side
 * from the target's rows for FightPVP, or from an NPCGroup for FightPVE. The skill getters read
 * the same fight object again.
 */
package ui.battle;

import battle.GroupType;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.List;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;

/**
 * 战斗双方的数据
 */
public final class A6Battle {

    /**
     * Created in the constructor before any branch, so getMyData never returns null.
     */
    private BattleData            myData;

    private BattleData            enemyData;
    
    /**
     * May be null, which selects the sample data. When it is not null, it must be a FightPVP or a
     * FightPVE, because initData casts every non-PVP fight to FightPVE.
     */
    private OwnedItem             fight;
    
    /**
     * Written only by initData, so it stays false for sample battles; the enemy side always
     * receives its negation.
     */
    private boolean               win;
    
    /**
     * Sample data takes its actor names only from this array.
     */
    private static String[] ACTOR_PATH = new String[] {"a6_wujiang1_zhandou", "a6_wujiang1_zhandou", "a6_wujiang1_zhandou"};

    /**
     * Returns myData of A6Battle.
     * 
     * @return A6Battle - myData.
     */
    public BattleData getMyData() {
        return myData;
    }
    
    /**
     * Returns enemyData of A6Battle.
     * 
     * @return A6Battle - enemyData.
     */
    public BattleData getEnemyData(){
        return this.enemyData;
    }
    
    /**
     * Returns fight of A6Battle.
     * 
     * @return A6Battle - fight.
     */
    public OwnedItem getFight(){
        return fight;
    }
    
    /**
     * Constructor of A6Battle.
     */
    public A6Battle(OwnedItem fight) {
        this.fight = fight;
        this.myData = new BattleData();
        this.enemyData = new BattleData();
        
        // Sample battle: four heroes on each side, the own side winning with 40 of 100 troops left
        // on each hero and the enemy losing with 0 left.
        if(fight == null){
            BattleData data = myData;
            BattleData pd = enemyData;
            data.setEnemy(false);
            data.setHeroNum(4);
            data.setHeroName(new String[]{ "姜子牙", "姜子牙", "姜子牙", "姜子牙"});
            data.setHeroActorName(new String[] {ACTOR_PATH[0], ACTOR_PATH[1], ACTOR_PATH[2], ACTOR_PATH[0]});
            data.setHeroType(new GroupType[] { GroupType.TYPE_MUSKETEER, GroupType.TYPE_RIDER, GroupType.TYPE_MUSKETEER, GroupType.TYPE_ARCHER });
            data.setIsSuperstar(new int[] {1,1,1,1});
            data.setStartArmyNum(new float[] {100, 100, 100, 100});
            data.setEndArmyNum(new float[] {40, 40, 40, 40});
            data.setScore(0);
            data.setWin(true);
            data.setCountry(1);
            data.setHeadIcon("");

            pd.setEnemy(true);
            pd.setHeroNum(4);
            pd.setHeroName(new String[] { "许褚", "许褚", "许褚", "许褚" });
            pd.setHeroActorName(new String[] {ACTOR_PATH[0], ACTOR_PATH[1], ACTOR_PATH[2], ACTOR_PATH[0]});
            pd.setHeroType(new GroupType[] { GroupType.TYPE_MUSKETEER, GroupType.TYPE_RIDER, GroupType.TYPE_MUSKETEER, GroupType.TYPE_ARCHER });
            pd.setIsSuperstar(new int[] {1,1,1,1});
            pd.setStartArmyNum(new float[] {100, 100, 100, 100});
            pd.setEndArmyNum(new float[] {0, 0, 0, 0});
            pd.setScore(0);
            pd.setWin(false);
            pd.setCountry(1);
            pd.setHeadIcon("0");
            myData.isTest = true;
            enemyData.isTest = true;
        } else {
            this.initData(myData, enemyData);
        }
        
    }
    
    /**
     * 根据自己武将得到武将头像的地址
     */
    private static int getHeroIconName(String id){
        // Maps a numeric id to an actor number: 41 gives 19; any other non-negative id gives
        // id%16+1, a value from 1 to 16 (for example "20" gives 5 and "16" gives 1). Text that
        // cannot be parsed, including null, falls to the catch and gives 4.
        try {
            int _id = Integer.parseInt(id);
            if(_id == 41){
                return 19;
            }
            return _id%16 + 1;
        } catch (Exception e) {
            return 4;
        }
    }
    
    /**
     * 准备战斗的数据，包括主将和敌将
     */
    private void initData(BattleData myData, BattleData pd){
        
        UserProfileManager upm = World.getWorld().userProfileManager;
        win = UserProfileManager.getBattleResult(fight);
        
        //1 获取自己的信息
        String[][] heros = upm.getHerosStr(fight);
        // A null hero list becomes an empty one, so every array below has length 0 and the own
        // side gets zero heroes.
        if(heros == null){
            heros = new String[0][0];
        }
        GroupType[] ts = new GroupType[heros.length];
        String[] hns = new String[heros.length];
        float[] start = new float[hns.length];
        float[] end = new float[hns.length];
        String[] hfs = new String[hns.length];
        int[] supers = new int[hns.length];
        String[] hids = new String[hns.length];
        for(int i=0; i<heros.length; i++){
            // Column 6 of each row is looked up as an item spec and must be a Hero; columns 4 and
            // 11 give the name and name id, columns 1 and 2 the start and end troops, and column 9
            // the star flag.
            Hero hero= (Hero) UserProfileManager.getItemSpec(heros[i][6]);
            hns[i] = heros[i][4];
            hids[i] = heros[i][11];
            ts[i] = UI.getGroupTypeFromHeroType(hero.getCareerId());
            // When a row has a column 12, it is used as the actor number whatever its value;
            // otherwise the number is derived from column 8 through getHeroIconName.
            if(heros[i].length > 12) {
                hfs[i] = "a6_wujiang"+heros[i][12]+"_zhandou";
            } else
                hfs[i] = "a6_wujiang"+getHeroIconName(heros[i][8])+"_zhandou";//a6_wujiang1_zhandou
            
            start[i] = Integer.parseInt(heros[i][1]);
            end[i] = Integer.parseInt(heros[i][2]);
            supers[i] = Integer.valueOf(heros[i][9]);
        }
        int selfScore = UserProfileManager.getOwnScoreOfFight(fight);
        myData.setEnemy(false);
        myData.setHeroNum(heros.length);
        myData.setHeroName(hns);
        myData.setHeroNameId(hids);
        myData.setHeroActorName(hfs);
        myData.setHeroType(ts);
        myData.setIsSuperstar(supers);
        myData.setStartArmyNum(start);
        myData.setEndArmyNum(end);
        myData.setScore(selfScore);
        myData.setWin(win);
        if(fight instanceof FightPVP){
            FightPVP fightPVP = (FightPVP) fight;
            myData.setScore(fightPVP.getSelfFightStrength());
            myData.setName(fightPVP.getSelfName());
            // The country always comes from the current user's profile, not from the fight.
            myData.setCountry(upm.userProfile.getCountry());
            myData.setHeadIcon(fightPVP.getSelfIcon()+"");
            
            //对手的信息
            String targetName = fightPVP.getTargetName();
            String[][] strs = fightPVP.getTargetHeros();
            // A null target list gives the enemy zero heroes, as on the own side.
            if(strs == null){
                strs = new String[0][0];
            }
            GroupType[] types = new GroupType[strs.length];
            float[] starts = new float[strs.length];
            float[] ends = new float[strs.length];
            int[] stars = new int[strs.length];
            String[] names = new String[strs.length];
            String[] nids = new String[strs.length];
            String[] path = new String[strs.length];
            
            for(int i=0; i<strs.length; i++){
                Hero hero= (Hero) UserProfileManager.getItemSpec(strs[i][6]);
                types[i] = UI.getGroupTypeFromHeroType(hero.getCareerId());
                starts[i] = Integer.parseInt(strs[i][1]);
                names[i] = strs[i][4];
                nids[i] = strs[i][11];
                if(strs[i].length > 12) {
                    // Unlike the own side, the enemy uses column 12 only when it is greater than
                    // 0; a row with "0" there falls back to getHeroIconName on column 8.
                    if(Integer.parseInt(strs[i][12]) > 0)
                        path[i] = "a6_wujiang"+strs[i][12]+"_zhandou";    
                    else 
                        path[i] = "a6_wujiang"+getHeroIconName(strs[i][8])+"_zhandou";
                } else {
                    path[i] = "a6_wujiang"+getHeroIconName(strs[i][8])+"_zhandou";
                }
                ends[i] = Integer.parseInt(strs[i][2]);
                stars[i] = Integer.valueOf(strs[i][9]);
            }
            int enemyScore = UserProfileManager.getEnemyScoreOfPVPFight(fight);
            
            pd.setEnemy(true);
            pd.setHeroNum(strs.length);
            pd.setHeroName(names);
            pd.setHeroNameId(nids);
            pd.setHeroActorName(path);
            pd.setHeroType(types);
            pd.setIsSuperstar(stars);
            pd.setStartArmyNum(starts);
            pd.setEndArmyNum(ends);
            pd.setScore(enemyScore);
            pd.setWin(!win);
            pd.setName(targetName);
            pd.setHeadIcon(fightPVP.getTargetIcon());
        } else{
            
            // Any fight that is not FightPVP is treated as FightPVE here, and the cast throws for
            // other types.
            FightPVE fightPVE = (FightPVE) fight;
            myData.setScore(fightPVE.getSelfFightStrength());
            myData.setName(fightPVE.getSelfName());
            myData.setCountry(upm.userProfile.getCountry());
            myData.setHeadIcon(fightPVE.getSelfIcon()+"");
            
            //2 NPC信息
            NPCGroup npcGroup = UserProfileManager.getNPCGroupById(fightPVE.getNpcGroupId());
            // Each career entry is turned into text and parsed as an int to pick the troop type,
            // so every entry must print as an integer.
            List presets = npcGroup.getCareers();
            GroupType[] types = new GroupType[presets.size()];
            String[] names = new String[presets.size()];
            String[] namesId = new String[presets.size()];
            String[] paths = new String[presets.size()];
            // namesId is never filled, so every NPC name id stays null.
            int[] stars = new int[presets.size()];
            float[] starts = new float[presets.size()];
            float[] ends = new float[presets.size()];
            
            for(int i=0; i<presets.size(); i++){
                types[i] = UI.getGroupTypeFromHeroType(Integer.parseInt(presets.get(i).toString()));//得到兵种
                paths[i] = "a6_wujiang16_zhandou";//NPC形象都一样
                // NPC names are numbered from 1.
                names[i] = "敌人"+(i+1);
                stars[i] = 1;
                // Starting troops grow by 50 per NPC level above 1: level 1 gives 20 and level 3
                // gives 120.
                starts[i] = (npcGroup.getLevel()-1)*50 + 20;
                // If the player won, every NPC ends with 0 troops. On a loss with no recorded
                // remainder (0 or less), each NPC keeps a tenth of its start, so 120 becomes 12.
                // Otherwise the recorded remainder is used, capped at the start value, so 150
                // against a start of 120 becomes 120.
                if(fightPVE.getWin()){//战胜
                    ends[i] = 0;                     
                } else {//输
                    if(fightPVE.getNpcEndSoldier() <= 0){
                        ends[i] = starts[i]/10.0f;
                    } else {
                        ends[i] = fightPVE.getNpcEndSoldier();
                        ends[i] = (ends[i] < starts[i]) ? ends[i] : starts[i];
                    }
                }
            }
            int enemyScore = npcGroup.getFightStrength();
            
            pd.setEnemy(true);
            pd.setHeroNum(presets.size());
            pd.setHeroName(names);
            pd.setHeroNameId(namesId);
            pd.setHeroActorName(paths);
            pd.setHeroType(types);
            pd.setIsSuperstar(stars);
            pd.setStartArmyNum(starts);
            pd.setEndArmyNum(ends);
            pd.setScore(enemyScore);
            pd.setWin(!win);
            // Fights of type 10 get a fixed enemy name, and their score is replaced by the level2
            // value of the "challengeGeneral" profile, or 0 when that profile is absent.
            if(fightPVE.getTypeId() != 10){
                pd.setName(npcGroup.getName());
            } else {
                pd.setName("吕布军");
                Profile vipGeneral = upm.getProfilesCollection("challengeGeneral");
                pd.setScore(vipGeneral == null?0:Integer.parseInt(vipGeneral.getLevel2()));
            }
            pd.setHeadIcon("0");
        }
    }
    
    /**
     * 得到主将技能的ID
     */
    public String getSelfSkilId(){
        // Returns "" for a null fight and for any type other than FightPVP or FightPVE.
        String id = "";
        if(fight instanceof FightPVP){
            id = ((FightPVP)fight).getSelfSkillItemId();
        } else if(fight instanceof FightPVE){
            id = ((FightPVE)fight).getSelfSkillItemId();
        }
        return id;
    }
    
    /**
     * 得到敌将技能的ID
     */
    public String getTargetSkilId(){
        // Only PVP fights carry a target skill; PVE and sample battles give "".
        String id = "";
        if(fight instanceof FightPVP){
            id = ((FightPVP)fight).getTargetSkillItemId();
        }
        return id;
    }

}
