/*
 * Draws one team's info plate at the bottom of the battle screen: a background bitmap with a head
 * icon, name, score line, the "兵力" caption and a bar that shrinks as the team loses troops. The
 * constructor builds all child labels once and places each one relative to this label. It uses one
 * set of sizes and offsets when EngineConstant.isSmall is set and another otherwise. Only the
 * troop bar reads the team again while drawing, so the bar and its count track the battle.
 */
package ui.battle;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;
import gameEngine.World;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;
import ui.loginnew.component.UI_RoleAccountRename;

/**
 * 战斗中，底部的左右小队的信息显示
 */
final class UI_TeamInfoLabel extends X6Label {

	/**
	 * Supplies the head icon, name and score once in the constructor, and the live troop counts
	 * through the bar label.
	 */
	private BattleTeam battleTeam;
	private boolean isLeft;

	public UI_TeamInfoLabel(BattleTeam team, boolean isleft) {
		this.battleTeam = team;
		this.isLeft = isleft;
		setBitmap(BitmapManager.getBitmap("u6_zhandou01.png"));
		packWithBitmap();
		
		//根据player取得icon显示的名字
		String strIcon = this.battleTeam.getBattleInfo().getHeadIcon();
		// A missing icon, an empty one or the literal text "null" all fall back to "1". The string
		// is then parsed as an integer and used directly as an index into ICON_NAMEXIAOZ.
		if (strIcon == null || strIcon.equals("") || strIcon.equals("null")) {
			strIcon = "1";
		}
		int icon = Integer.valueOf(strIcon);

		X6Label lblIcoHead = new X6Label(BitmapManager.getBitmap(
				UI_RoleAccountRename.ICON_NAMEXIAOZ[icon]));
		lblIcoHead.packWithBitmap();

		// In both branches the last argument is 20 for the left team and 24 for the right; the
		// other child labels use the same pair.
		if (EngineConstant.isSmall) {
			lblIcoHead.setLocation(this, 18, 6, (isleft) ? 20 : 24);
		} else {
			lblIcoHead.setLocation(this, 30, 10, (isleft) ? 20 : 24);
		}
		addChild(lblIcoHead);
		
		final X6Label lblName = new X6Label();
		if (EngineConstant.isSmall) {
			lblName.setTextSize(9);
			lblName.setSize(60, 13);
			lblName.setForeground(-1);
			// If the battle info carries no name, the logged-in player's profile name is shown
			// instead.
			lblName.setText(StringUtils.isNullOrEmpty(this.battleTeam
					.getBattleInfo().getName()) ? World.getWorld().userProfile
					.getName() : battleTeam.getBattleInfo().getName());
			lblName.setAnchor(3);
			// Subtracting half the size centres the label on a point: with width 60 and height 13
			// it lands at (43, 5), which centres it on (73, 11).
			lblName.setLocation(this, 73 - lblName.getWidth() / 2,
					11 - lblName.getHeight() / 2, (isleft) ? 20 : 24);
			addChild(lblName);
		} else {
			lblName.setTextSize(16);
			lblName.setSize(110, 20);
			lblName.setForeground(-1);
			lblName.setText(StringUtils.isNullOrEmpty(this.battleTeam
					.getBattleInfo().getName()) ? World.getWorld().userProfile
					.getName() : battleTeam.getBattleInfo().getName());
			lblName.setAnchor(3);
			lblName.setLocation(this, 122 - lblName.getWidth() / 2,
					17 - lblName.getHeight() / 2, (isleft) ? 20 : 24);
			addChild(lblName);
		}

		final X6Label lblScore = new X6Label();
		if (EngineConstant.isSmall) {
			lblScore.setSize(69, 13);
			lblScore.setForeground(-1);
			lblScore.setTextSize(9);
			// The text is "战力", two spaces, then the score from the battle info.
			lblScore.setText("战力" + "  "
					+ (team == null ? "*******" : team.getBattleInfo().getScore()));
			lblScore.setAnchor(3);
			lblScore.setLocation(this, 133 - lblScore.getWidth() / 2,
					11 - lblScore.getHeight() / 2, (isleft) ? 20 : 24);
			addChild(lblScore);
		} else {
			lblScore.setSize(115, 20);
			lblScore.setForeground(-1);
			lblScore.setTextSize(16);
			lblScore.setText("战力" + "  "
					+ (team == null ? "*******" : team.getBattleInfo().getScore()));
			lblScore.setAnchor(3);
			lblScore.setLocation(this, 233 - lblScore.getWidth() / 2,
					17 - lblScore.getHeight() / 2, (isleft) ? 20 : 24);
			addChild(lblScore);
		}
		
		final X6Label lbl = new X6Label("兵力", 16);
		if (EngineConstant.isSmall) {
			lbl.setTextSize(9);
			lbl.packWithText();
			lbl.setForeground(-1);
			lbl.setLocation(this, 61 - lbl.getWidth() / 2,
					28 - lbl.getHeight() / 2 - 2, (isleft) ? 20 : 24);
			addChild(lbl);
		} else {
			lbl.packWithText();
			lbl.setForeground(-1);
			lbl.setLocation(this, 102 - lbl.getWidth() / 2,
					42 - lbl.getHeight() / 2, (isleft) ? 20 : 24);
			addChild(lbl);
		}
		
		// This bitmap is both the full-length troop bar and the size of the label that holds it.
		Bitmap work = BitmapManager.getBitmap("u6_zhandou02.png");
		
		X6Label labelWork = new X6Label() {
			
			private Rect rect = new Rect();
			
			/**
			 * 显示队伍兵力等信息
			 */
			@Override
			public final void onDraw(VallaRel param) {
				super.onDraw(param);
				int pixWork = work.getWidth();
				int temW = 0;
				if (team != null)
					temW = team.getArmysCount(false);
				String tw = String.valueOf(temW);
				// A start total of 0 skips the bar and the number, which avoids a division by
				// zero. The bar width is current × bitmap width / start total: 30 of 120 troops
				// with a 200 px bitmap gives 50 px.
				if (team.getStartTotalCount() != 0) {
					int bi = 0;
					bi = temW * pixWork / team.getStartTotalCount();
					rect.set(getX(), getY(), getX() + bi,
							getY() + getHeight());
					param.drawImage(work, null, rect);
					
					if (EngineConstant.isSmall) {
						param.setTextSize(9);
					} else {
						param.setTextSize(14);
					}
					// The current troop count is drawn over the label's rect with -1 (opaque
					// white) and -16777216 (opaque black) as the colour arguments.
					param.drawStringInRect(tw, this.getRect(), -1, -16777216);
				}
			}
			
		};
		labelWork.setSize(work.getWidth(), work.getHeight());
		if (EngineConstant.isSmall) {
			labelWork.setLocation(
					this,
					100 - labelWork.getWidth() / 2,
					28 - labelWork.getHeight() / 2 - 2,
					(!isleft) ? 24 : 20);
		} else {
			labelWork.setLocation(
					this,
					168 - labelWork.getWidth() / 2,
					42 - labelWork.getHeight() / 2,
					(!isleft) ? 24 : 20);
		}
		labelWork.setBackground(0);
		addChild(labelWork);
	}
	
	/**
	 * 背景
	 */
	public final void onDraw(VallaRel param) {
		// Both sides draw the same background bitmap, passing 0 for the left team and 2 for the
		// right as the drawRegion argument.
		param.drawRegion(getBitmap(),
				isLeft ? 0 : 2, getX(), getY(), 0);
	}

}
