/*
 * Draws one team's troop summary strip: a background, then for each hero a troop type icon and the
 * summed hp of that hero's armies. Entries run left to right from the left edge or near the right
 * edge, depending on isLeft. With no team, four placeholder entries are drawn instead.
 */
package ui.battle;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

/**
 * 小队信息
 */
final class UI_TeamArmyInfoLabel extends X6Label {
	private BattleTeam battleTeam;
	private boolean isLeft;
	
	private final Bitmap[] typeImg;
	/**按兵种类型排列的图标*/
	private final String[] typeImgPath = new String[]{
		"u6_tubiao02.png",
		"u6_tubiao03.png",
		"u6_tubiao01.png"
	};
	
	/**
	 * 构造函数
	 * @param battleTeam
	 * @param isLeft
	 */
	public UI_TeamArmyInfoLabel(BattleTeam battleTeam, boolean isLeft) {
		typeImg = new Bitmap[typeImgPath.length];
		for ( int i = 0; i < typeImg.length; i++ ) {
			typeImg[i] = BitmapManager.getBitmap(typeImgPath[i]);
		}
		this.battleTeam = battleTeam;
		this.isLeft = isLeft;
		setBitmap(BitmapManager.getBitmap("u6_zhandou03.png"));
		packWithBitmap();
	}
	
	public final void onDraw(VallaRel g) {
		g.drawRegion(getBitmap(), isLeft ? 0 : 2, getX(), getY(), 0);
		if ( battleTeam == null ) {
			/**无队伍时显示占位信息*/
			for (int i = 0; i < 4; i++) {
				int _x = 0;
				if ( isLeft ) {
					if (EngineConstant.isSmall) {
						// On small screens the 256 pixel strip is scaled by 480/800 with integer
						// math to 153, so slots are 38 pixels apart instead of 64 on large
						// screens.
						_x = getX() + 3 + i * 256 * 480 / 800 / 4;
					} else {
						_x = getX() + 5 + i * 256 / 4;
					}
				} else {
					if (EngineConstant.isSmall) {
						_x = getRight() - 256 * 480 / 800 + 3 + i * 256 * 480 / 800 / 4;
					} else {
						_x = getRight() - 256 + 5 + i * 256 / 4;
					}
				}
				g.drawImage(typeImg[0], _x, getY() + getHeight() / 2, 6);
				g.drawString("******", _x + typeImg[0].getWidth(), getY() + getHeight() / 2, 6);
			}
		} else {
			int i = 0;
			for ( Warrior hero : battleTeam.heros ) {
				int x = 0;
				if (isLeft) {
					if (EngineConstant.isSmall) {
						x = getX() + 3 + i * 256 * 480 / 800 / 4;
					} else {
						x = getX() +5 + i * 256 / 4;
					}
				} else {
					if (EngineConstant.isSmall) {
						x = getRight() -153 + 3 + i * 256 * 480 / 800 / 4 - 6;
					} else {
						x = getRight() - 256 + 5 + i * 256 / 4 - 10;
					}
				}
				// hero.getType() indexes typeImg, so types must be 0, 1 or 2.
				g.drawImage(typeImg[hero.getType()], x, getY() + getHeight() / 2, 6);
				int totalCount = 0;
				for ( Army army : battleTeam.armys ) {
					// Armies are matched to heroes by identity, and the starting hp of both lost
					// and surviving armies is summed, so this shows the hero's full starting troop
					// count.
					if ( army.getHero() == hero ) {
						totalCount += army.getHp();
					}
				}
				g.drawString("" + totalCount, x + typeImg[hero.getType()].getWidth() + 2, getY() + getHeight() / 2, 6);
				i++;
			}
		}
	}
}
