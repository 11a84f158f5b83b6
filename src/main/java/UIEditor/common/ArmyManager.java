/*
 * Computes combat power for heroes and checks whether a selected group of heroes may be sent out.
 * getBasicPower weights a hero's four attributes by career. getFinalPower scales that result by
 * soldier ratio, the profile's runtime power, a player buff and health. The getHeroPower overloads
 * chain the two for one hero or sum them over an array, and the ladder, master and tower figures
 * build on those sums. Every method reads shared state through World.getWorld() or
 * UserProfileManager, so the world and its profile must be loaded before any call.
 */
package UIEditor.common;

import cn.belranex.common.hero.HeroUtil;
import cn.belranex.common.util.Sys;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;

/**
 * 战斗力相关的计算.
 */
public final class ArmyManager {
    private ArmyManager() {

    }

    /**
     * Adds the profile's remaining soldier count to the soldiers carried by every non-null hero in
     * the player's hero list.
     */
    public static int getAllSoldierNum() {
        int sum = 0;
        PlayerHero[] playerHeros = World.getWorld().userProfileManager
                .getPlayerHeros();
        int remainsolnum = World.getWorld().userProfile.getRemainSolNum();
        sum += remainsolnum;
        for (int i = 0; i < playerHeros.length; i++) {
            PlayerHero h = playerHeros[i];
            if (h != null) {
                h.getItemSpec();
                sum += h.getSoldierNum();
            }
        }
        return sum;
    }

    /**
     * 计算武将的基础战力(满兵满血).
     */
    public static float getBasicPower(int career, float atk, float def,
            float agile, float force) {
        // 按职业，计算武将单兵战力
        float basicPower = 0f;
        // Careers 1, 2 and 3 each use their own four weights from Sys. Any other career leaves the
        // basic power at 0, so the final power is 0 too.
        switch (career) {
        case 1:
            basicPower = Sys.careerInfantryValAtk * atk
                    + Sys.careerInfantryValAgile * agile
                    + Sys.careerInfantryValForce * force
                    + Sys.careerInfantryValDef * def;
            break;
        case 2:
            basicPower = Sys.careerArcherValAtk * atk
                    + Sys.careerArcherValAgile * agile
                    + Sys.careerArcherValForce * force
                    + Sys.careerArcherValDef * def;
            break;
        case 3:
            basicPower = Sys.careerRiderValAtk * atk
                    + Sys.careerRiderValAgile * agile
                    + Sys.careerRiderValForce * force
                    + Sys.careerRiderValDef * def;
            break;
        default:
            break;
        }
        return basicPower;
    }

    /**
     * 计算武将的战斗力.
     * @param soldierRatio
     *            兵力占比
     * @param basicPower
     *            基础战力
     * @param health
     *            健康度
     * 
     * @return 战斗力
     */
    public static float getFinalPower(float soldierRatio, float basicPower,
            int health) {
        // Each factor is multiplied in turn. For example, if this quotient is 1000, runtime power
        // is 10, the buff is 20 and health is 80, the result is 1000 × 1.1 × 1.2 × 0.8 = 1056.
        float power = soldierRatio * basicPower / Sys.battleConvs;

        // The amount for the "BuffItem-8" key is applied below as a percentage bonus.
        float playerBuffNums = UserProfileManager
                .getPlayerBuffsNums("BuffItem-8");

        // 增加职务战力
        power *= 1 + (World.getWorld().userProfile.getRuntimePower() * 1f / 100);
        // 添加战斗力buff
        power *= (1 + playerBuffNums / 100);
        power = power * health / 100;

        return power;
    }

    /**
     * Returns the rounded final power of one hero. With fixhealth the current soldiers and health
     * are ignored and the hero is scored as full; the ladder and master totals rely on this.
     */
    public static int getHeroPower(PlayerHero hero, boolean fixhealth) {
        float atk = hero.getRuntimeAtk();
        float def = hero.getRuntimeDef();
        float agile = hero.getRuntimeAgile();
        float force = hero.getRuntimeForce();
        int level = hero.getLevel();
        int health = hero.getHealth(); // 健康度

        Hero heroSpec;
        int career = 1;
        // Career falls back to 1 when the spec lookup or cast throws, so that hero is scored with
        // the first career's weights.
        try {
            heroSpec = (Hero) UserProfileManager
                    .getItemSpec(hero.getItemId());
            career = heroSpec.getCareerId();
        } catch (Exception e) {
        }

        float basicPower = getBasicPower(career, atk, def, agile, force);
        // The ratio is the current soldier count over HeroUtil.getHeroSol for the hero's level and
        // famous flag, so 300 of 600 gives 0.5. The float multiply keeps the division from
        // truncating to 0.
        float soldierRatio = hero.getSoldierNum() * 1.0f
                / HeroUtil.getHeroSol(level, hero.getIsFamous());
        if (fixhealth) {
            health = 100;
            soldierRatio = 1;
        }
        return Math.round(getFinalPower(soldierRatio, basicPower, health));
    }

    public static int getHeroPower(PlayerHero[] heros) {
        return getHeroPower(heros, false);
    }

    /**
     * Sums the rounded power of each hero. A null array gives 0.
     */
    public static int getHeroPower(PlayerHero[] heros, boolean fixhealth) {
        int totalPower = 0;
        if (heros != null) {
            for (int i = 0; i < heros.length; i++) {
                PlayerHero hero = heros[i];
                totalPower += getHeroPower(hero, fixhealth);
            }
        }
        return totalPower;
    }

    /**
     * Scores the last ladder line-up at full soldiers and health, or returns 0 when the profile
     * holds none.
     */
    public static int getLastLadderPower() {
        PlayerHero[] lastLadderPlayerHeros = World.getWorld()
                .userProfileManager.getLastLadderPlayerHeros();
        int power = 0;
        if (lastLadderPlayerHeros != null) {
            power = getHeroPower(lastLadderPlayerHeros, true);
        }
        return power;
    }

    public static int getMasterPower() {
        PlayerHero[] heros = World.getWorld().userProfileManager
                .getPlayerHeros();
        return getHeroPower(heros, true);
    }

    /**
     * Scales current power, not full power, by a per-level tower bonus and truncates the result.
     * Level 3 with an addition of 0.1 turns 1000 into 1300.
     */
    public static int getTowerPower(PlayerHero[] heros, int level) {
        return (int) ((1 + level * Sys.battleTowerAddition) * getHeroPower(
                heros, false));
    }

    /**
     * 计算武将在保存前的战斗力.
     * @param hero
     *            武将
     * @param attrs
     *            武将属性(atk...)
     * @return 战斗力
     */
    public static int getUnsavedDevelopPower(PlayerHero hero, int[] attrs) {
        // 按职业，计算武将单兵战力
        int career;
        Hero heroSpec;
        try {
            heroSpec = (Hero) UserProfileManager
                    .getItemSpec(hero.getItemId());
            career = heroSpec.getCareerId();
        } catch (Exception e) {
            career = 1;
        }
        // attrs must hold at least four values in the order atk, def, agile, force. The hero is
        // scored with full soldiers and health.
        return Math.round(getFinalPower(1,
                getBasicPower(career, attrs[0], attrs[1], attrs[2], attrs[3]),
                100));
    }

    /**
     * 条件不满足（武将状态不满足|兵力为空|健康度为0).
     * @param heros
     *            武将
     * @return boolean
     */
    public static boolean isConditionUnsatisfied(PlayerHero[] heros) {
        // Starts true, so a null or empty selection counts as unsatisfied; only passing every
        // check clears it.
        boolean unsatisfied = true;
        if (heros != null && heros.length > 0) {

            // Checks run in a fixed order and only the first failure posts a message: status 5
            // heroes first, then status 3 or in-war heroes, then heroes with no soldiers, then
            // heroes with zero health.
            if (testHeroStatus(heros, 5)) {
                UI.postMsg("请移除处于修炼状态的武将");
            } else if (testHeroStatus(heros, 3)) {
                UI.postMsg("请移除处于征战状态的武将");
            } else if (testHeroWithNoSoldiers(heros)) {
                UI.postMsg("请移除带兵为0的武将或为其配兵");
            } else {
                // 检测是否武将健康度为0
                boolean isHadNoHealthHeros = false;
                for (int i = 0; i < heros.length; i++) {
                    if (heros[i].getHealth() <= 0) {
                        isHadNoHealthHeros = true;
                    }
                }
                // 不允许健康度为0的武将出征
                if (isHadNoHealthHeros) {
                    UI.postMsg("请移除健康度为0的武将");
                } else {
                    unsatisfied = false;
                }
            }
        } else {
            UI.postMsg("没有选择武将");
        }
        return unsatisfied;
    }

    /**
     * 测试武将组是否有状态为status的武将(状态3时也包括正在战争中的武将).
     */
    public static boolean testHeroStatus(PlayerHero[] heros, int status) {
        boolean b = false;
        for (int i = 0; i < heros.length; i++) {
            PlayerHero hero = heros[i];
            if (hero != null) {
                // Only for status 3 does a hero also match when UserProfileManager reports it as
                // in a war.
                if (status == 3) {
                    if (hero.getStatus() == 3
                            || UserProfileManager.isHeroInWar(hero)) {
                        b = true;
                    } else {
                        b = false;
                    }
                } else {
                    if (hero.getStatus() == status) {
                        b = true;
                    } else {
                        b = false;
                    }
                }
                // Returns on the first match, so the result is true only if some non-null hero
                // matched.
                if (b) {
                    return b;
                }
            }
        }

        return b;
    }

    /**
     * True when any hero carries zero or fewer soldiers. The loop scans the whole array without
     * stopping early.
     */
    public static boolean testHeroWithNoSoldiers(PlayerHero[] heros) {
        boolean b = false;
        for (int i = 0; i < heros.length; i++) {
            PlayerHero hero = heros[i];
            if (hero.getSoldierNum() <= 0) {
                b = true;
            }
        }
        return b;
    }
}
