/*
 * Logic for a building on a friend's island that lets the player help an upgrade in progress.
 * setData sets isStealed and ishelped from the building's stealer and helper lists. beSelected
 * checks the status, the time left, earlier help and action power before calling
 * HelpBuildingUpAction. Each frame, everyFrameAI completes an expired upgrade locally and picks
 * the actor's action by level. drawAfterActorDraw shows an icon over a building that is still open
 * for help.
 */
package jaldeLio;

import android.graphics.Canvas;

import gameEngine.Actor;
import gameEngine.UI;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;

import socialAction.HelpBuildingUpAction;

import ui.common.UIAskActionPower;

import vallaRel.X6Actor;

public final class FriendPlayerBuildingLogic extends PlayerBuildingLogic {
	public FriendPlayerBuildingLogic(Actor actor) {
		super(actor);
	}

	@Override
	protected final void beSelected() {
		// Selection is ignored while a steal is in progress; isBusy reports the same flag.
		if (this.isStealing) {
			return;
		}

		// Help is offered only when the status is 2 and the upgrade finish time is still in the
		// future.
		if (this.playerBuilding.getStatus() != 2
				|| World.getRestTime(this.playerBuilding.getUpFinishTime()) <= 0) {
			UI.postMsg("建筑不在升级中", 1);
			return;
		}
		if (this.ishelped) {
			UI.postMsg("不能再协助了", 1);
			return;
		} else if (World.getWorld().userProfile.getActionPower() < 5) {
			UIAskActionPower.ask();
			return;
		}

		HelpBuildingUpAction.doHelpBuildingUpAction(this.linkActor.scene.userProfile, this.playerBuilding, this);
	}

	@Override
	public final void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
		X6Actor tempActor = null;
		// The icon is created once, lazily, and shown only while this player has not helped and
		// time remains.
		if (!this.ishelped && World.getRestTime(this.playerBuilding.getUpFinishTime()) > 0) {
			if (this.playerBuilding.getStatus() == 2 && !this.ishelped && this.harvistIcon == null) {
				this.harvistIcon = new X6Actor("a_shouhuo", 0);
				this.harvistIcon.setAction(3, false);
			}
			tempActor = this.harvistIcon;
		}
		super.drawAfterActorDraw(g, viewX, viewY);
		int x = this.linkActor.posX - viewX;
		int y = this.linkActor.posY - viewY;
		// Raises the icon by 70% of the actor's current action height; e.g. a height of 100 gives
		// y minus (100 - 30), which is y minus 70.
		y -= (this.linkActor.getActionY2(this.linkActor.actionIDNow) - this.linkActor
				.getActionY1(this.linkActor.actionIDNow))
				- (this.linkActor.getActionY2(this.linkActor.actionIDNow) - this.linkActor
						.getActionY1(this.linkActor.actionIDNow)) * 3 / 10;

		if (tempActor != null) {
			tempActor.draw(g, x, y);
			tempActor.nextFrame();
		}
	}

	@Override
	protected final void everyFrameAI() {
		// When a status-2 building reaches its finish time, the level rises by one and the status
		// becomes 1 on this local copy, so the bump happens only once.
		if (this.playerBuilding.getStatus() == 2
				&& this.playerBuilding.getUpFinishTime() - World.currentTimeMillis() <= 0) {
			this.playerBuilding.setLevel(this.playerBuilding.getLevel() + 1);
			this.playerBuilding.setStatus(1);
		}
		// Type 3 switches action at levels 3 and 7, type 1 at level 6 and type 2 at level 4; e.g.
		// a type 3 building at level 5 uses action 1, and lower levels keep their current action.
		if (this.buildingType == 3) {
			if (this.playerBuilding.getLevel() >= 7) {
				this.linkActor.setAction(2, false);
			} else if (this.playerBuilding.getLevel() >= 3) {
				this.linkActor.setAction(1, false);
			}
		} else if (this.buildingType == 1) {
			if (this.playerBuilding.getLevel() >= 6) {
				this.linkActor.setAction(1, false);
			}
		} else if (this.buildingType == 2) {
			if (this.playerBuilding.getLevel() >= 4) {
				this.linkActor.setAction(1, false);
			}
		}
	}

	@Override
	protected final boolean isBusy() {
		return isStealing;
	}

	@Override
	public final void setData(PlayerBuilding playerBuilding) {
		super.setData(playerBuilding);

		String[] tempStealers = this.playerBuilding.getStealers();

		if (tempStealers != null) {
			for (int i = 0; i < tempStealers.length; i++) {
				if (World.getWorld().userProfile.getUid().equals(
						tempStealers[i])) {
					this.isStealed = true;
					break;
				}
			}
		}

		if (tempStealers == null) {
			this.stolenTime = 0;
		} else {
			this.stolenTime = tempStealers.length;
		}
		// Two or more stealers mark the building as stolen from, even if this player is not one of
		// them.
		if (this.stolenTime >= 2) {
			this.isStealed = true;
		}

		String[] tempHelpers = this.playerBuilding.getHelpers();

		if (tempHelpers != null) {
			for (int i = 0; i < tempHelpers.length; i++) {
				if (World.getWorld().userProfile.getUid().equals(tempHelpers[i])) {
					this.ishelped = true;
					break;
				}
			}
		}

		if (tempHelpers == null) {
			this.helpedTime = 0;
		} else {
			this.helpedTime = tempHelpers.length;
		}
		// Five or more helpers close help for everyone, so beSelected then reports that no more
		// help is allowed.
		if (this.helpedTime >= 5) {
			this.ishelped = true;
		}
	}

	private int stolenTime = 0;
	private int helpedTime = 0;
	public boolean ishelped = false;
	public boolean ishelping = false;
	private boolean isStealed = false;
	public boolean isStealing = false;

	private X6Actor harvistIcon;
	public Actor baseActor;
}
