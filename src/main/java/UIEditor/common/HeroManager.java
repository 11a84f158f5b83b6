/*
 * Derives values for displaying a hero: experience progress as a percentage, a career frame image,
 * and combat power including equipment. The power method rebuilds each attribute from base values,
 * level growth, strengthening, development and equipment. It then hands the totals to
 * ArmyManager's basic and final power calculations at full soldiers and full health.
 */
package UIEditor.common;

import android.graphics.Bitmap;

import cn.belranex.common.util.Sys;

import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;

import ui.BitmapManager;

/**
 * 武将经验、职业图标与战斗力相关的方法.
 */
public final class HeroManager {

    /**
     * Gives an integer percentage of the experience required by the "ExpSet-2-" spec for the
     * hero's level; 450 of 1200 gives 37, truncated.
     */
    public static int getExpProgress(PlayerHero hero) {
        int playerExp = hero.getExp();
        ExpSet expSet = (ExpSet) UserProfileManager.getItemSpec("ExpSet-2-"
                + hero.getLevel());
        Integer exp = expSet.getExp();
        // 求百分比
        return playerExp * 100 / exp;
    }

    /**
     * Careers 1, 2 and 3 each get their own image. Any other value reuses career 3's image.
     */
    public static Bitmap getHeroCareerBmp(int career) {
        Bitmap bitmap;
        // 职业
        switch (career) {
        case 1:
            bitmap = BitmapManager.getBitmap("u6_kuang33.png");
            break;
        case 2:
            bitmap = BitmapManager.getBitmap("u6_kuang31.png");
            break;
        case 3:
            bitmap = BitmapManager.getBitmap("u6_kuang32.png");
            break;
        default:
            bitmap = BitmapManager.getBitmap("u6_kuang32.png");
            break;
        }
        return bitmap;
    }

    /**
     * 计算武将的总战斗力.
     * @param h
     *            武将对象
     * @param equipment
     *            数组
     */
    public static int getHeroPowerEquip(PlayerHero h, PlayerItem[] equipment) {
        // 战斗力
        float youxigongshi = 0.0f;
        // A null hero yields 0.
        if (h != null) {
            int atk = h.getBaseAtk();
            int def = h.getBaseDef();
            int agile = h.getBaseAgile();
            int force = h.getBaseForce();

            // 基础值之和
            float sum = atk + def + agile + force;
            // 每级成长值
            int growth = h.getGrowth();
            // 等级提升的属性加成
            int level = h.getLevel();
            // The level bonus, (level - 1) × growth, is split by each base stat's share of the
            // base sum. With stats 40/30/20/10, growth 5 and level 11, the 50 points split as
            // 20/15/10/5. Level 1 adds nothing.
            int levelAdditionAtk = Math.round((level - 1) * growth * atk / sum);
            int levelAdditionDef = Math.round((level - 1) * growth * def / sum);
            int levelAdditionAgile = Math.round((level - 1) * growth * agile
                    / sum);
            int levelAdditionForce = Math.round((level - 1) * growth * force
                    / sum);
            // 等级加成后属性总值
            atk += levelAdditionAtk;
            def += levelAdditionDef;
            agile += levelAdditionAgile;
            force += levelAdditionForce;

            // 武将强化
            int strengthTimes = h.getStrengthTimes();
            // Strengthening adds stat × times × Sys.heroStrength to the level-adjusted values,
            // rounded separately for each stat.
            int strengthAtk = Math.round(atk * strengthTimes
                    * Sys.heroStrength);
            int strengthDef = Math.round(def * strengthTimes
                    * Sys.heroStrength);
            int strengthAgile = Math.round(agile * strengthTimes
                    * Sys.heroStrength);
            int strengthForce = Math.round(force * strengthTimes
                    * Sys.heroStrength);
            // 强化后属性总值
            atk += strengthAtk;
            def += strengthDef;
            agile += strengthAgile;
            force += strengthForce;

            // 培养加成
            atk += h.getDevAtk();
            def += h.getDevDef();
            agile += h.getDevAgile();
            force += h.getDevForce();

            // 装备属性
            for (PlayerItem i : equipment) {
                if (i != null) {
                    atk += i.getRuntimeAtk();
                    def += i.getRuntimeDef();
                    agile += i.getRuntimeAlige();
                    force += i.getRuntimeForce();
                }
            }

            Hero heroSpec;
            int career = 1;
            // Career stays 1 if the spec lookup or cast throws.
            try {
                heroSpec = (Hero) UserProfileManager.getItemSpec(h.getItemId());
                career = heroSpec.getCareerId();
            } catch (Exception e) {
            }
            // 按满兵满血计算
            int health = 100;
            float soldierRatio = 1;

            // 战斗力
            float basicPower = ArmyManager
                    .getBasicPower(career, atk, def, agile, force);
            youxigongshi = ArmyManager
                    .getFinalPower(soldierRatio, basicPower, health);
        }
        // 游戏中四舍五入为整数
        return Math.round(youxigongshi);
    }
}
