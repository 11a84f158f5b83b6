/*
 * Represents one hero's unit on the battlefield, built from entry index of the parallel arrays in
 * a BattleData. It stores the start and end troop counts, a star flag and a type. When drawn, it
 * adds the hero name and a type icon above the animated body, and their side follows the actor's
 * flipX.
 */
package ui.battle;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.UIConfig;
import ui.VallaRel;

/**
 * 玩家部队
 */
public final class Warrior extends Man {
	/** 部队攻击 */
	private int attack = 0;
	/** 部队敏捷 */
	private int aglity = 0;
	/** 部队力量 */
	private int strength = 0;
	/** 部队防御 */
	private int defence = 0;
	/** 部队生命值 */
	private final int health = 0;
	/** 部队角色是否是超级英雄，用于名字颜色 */
	private int isSuperstar = -1;
	/** 部队战斗结束时的兵力 */
	private float endHp = 0;
	/** 部队类型图标路径 */
	private final String[] typeImgPath = { "u6_tubiao02.png",
			"u6_tubiao03.png", "u6_tubiao01.png" };
	/** 部队图片数组 */
	private final Bitmap[] typeImg;
	/** 战斗场景 */
	private final BattleField battleField;

	/**
	 * The index must be valid for every array read here, because each one is indexed with it.
	 */
	public Warrior(BattleField field, BattleData data, int index) {
		super(data.getHeroActorName()[index], data.isEnemy());
		this.battleField = field;

		// 设置角色名
		setName(data.getHeroName()[index]);

		// 初始兵力
		setHp(data.getStartArmyNum()[index]);
		// The end-of-battle troop count is kept apart from the current hp and is only handed out
		// by getEndHp.
		endHp = data.getEndArmyNum()[index];

		// 是否是超级英雄
		isSuperstar = data.getIsSuperstar()[index];

		// 设置类型
		setType(data.getHeroType()[index].ordinal());

		// Holds one icon per path. getType() comes from the hero type's ordinal, so that ordinal
		// must be 0, 1 or 2.
		typeImg = new Bitmap[typeImgPath.length];
		for (int i = 0; i < typeImg.length; i++)
			typeImg[i] = BitmapManager.getBitmap(typeImgPath[i]);
	}

	// ========== 以下为属性的存取方法 ========== //

	public final float getAttack() {
		return attack;
	}

	/**
	 * 取得战斗结束时部队的兵力
	 */
	public final float getEndHp() {
		return endHp;
	}

	// ========== 以下为系统的核心回调方法 ========== //

	public final void onDraw(VallaRel g) {
		super.onDraw(g);

		int width = typeImg[getType()].getWidth();
		// The label is placed near the unit and moved toward it by the icon width. With a 20 px
		// icon, x is getX()+16 when flipped and getX()-16 otherwise.
		int x = getAnimActor().flipX ? getX() + 38 - width - 2 : getX() - 38
				+ width + 2;
		int y = getY() - 100;
		if (EngineConstant.isSmall) {
			x = getAnimActor().flipX ? getX() + 22 - width - 2 : getX() - 22
					+ width + 2;
			y = getY() - 66;
		}

		// The name colour is chosen from the star flag loaded in the constructor.
		int color = UIConfig.getHeroNameColor(isSuperstar);
		
		if (EngineConstant.isSmall) {
			g.setTextSize(9);
		} else {
			g.setTextSize(14);
		}

		// The name anchor is 10 when flipped and 6 otherwise, and the border colour is opaque
		// black.
		g.drawBorderString(getName(), x, y, getAnimActor().flipX ? 10
				: 6, color, -16777216);

		// The icon is moved 2 px and drawn with whichever anchor the name did not use, so both
		// hang off the same point.
		x = getAnimActor().flipX ? x + 2 : x - 2;
		g.drawImage(typeImg[getType()], x, y, !getAnimActor().flipX ? 10
				: 6);
	}

	public final void onLogic() {
		super.onLogic();
	}

	// ========== 以下为core继承部队方法 ========= //

	public final int standAction() {
		return 0;
	}
}
