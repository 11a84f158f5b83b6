/*
 * Draws a history-task city marker over its linked actor each frame: a city image, the actor's
 * first parameter as a number, the city name written down the screen, a lock icon while locked,
 * and looping knife and flag animations when they are switched on. A touch-down opens the
 * expedition screen for the city's NPC group, or posts a message if the city is locked. A touch-up
 * selects this city in the history task panel and resets the actor's effect id. The lock state and
 * the effect id are kept in step by setLocked.
 */
package jaldeLio;

import UIEditor.common.UIExpedition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.UI;
import gameEngine.World;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.VallaRel;
import ui.task.UI_HistoryTaskPanel;

import vallaRel.X6Actor;

public final class HistoryTaskCityLogic extends BasicLogic {
	private NPCGroup				npcGroup;
	private String					cityName;

	private boolean					isLocked;
	private X6Actor					actorKnife;
	private X6Actor					actorFlag;

	private boolean					isDrawArrow	= false;
	private boolean					isDrawKnife	= false;

	private ActionAdapter			listener;

	public HistoryTaskCityLogic(Actor actor, NPCGroup npcGroup, String cityName) {
		super(actor);
		this.npcGroup = npcGroup;
		this.cityName = cityName;

		if (this.actorKnife != null) {
			actorKnife = null;
		}

		if (this.actorFlag != null) {
			actorFlag = null;
		}

		// The anonymous listener below needs a named reference to this outer instance to pass to
		// the panel.
		final HistoryTaskCityLogic cityLogic = this;

		// Both animations loop, and they are created here, so the draw and setter methods can rely
		// on them after construction.
		actorKnife = new X6Actor("/a6_daozhandou", 0);
		actorKnife.actionCycle = true;

		actorFlag = new X6Actor("/a6_effectqizi", 0);
		actorFlag.actionCycle = true;

		// Releasing on this adapter selects the city in the panel, which is the same step
		// onTouched takes on ACTION_UP.
		listener = new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent event) {
				UI_HistoryTaskPanel.getInstance().setSelectCityLogic(cityLogic);
			}
		};
	}

	@Override
	public final void drawAfterActorDraw(Canvas canvas, int mapOffX, int mapOffY) {
		super.drawAfterActorDraw(canvas, mapOffX, mapOffY);

		VallaRel g = VallaRel.getGraphics(canvas);

		Bitmap scaledBitmap = BitmapManager.getBitmap("u6_ditumchengchi.png");
		// The marker is anchored 70 pixels left of and 100 pixels above the actor's screen
		// position, which is its map position minus the map offset.
		final int x = this.linkActor.posX - mapOffX - 70 ,y = this.linkActor.posY - mapOffY - 100;
		g.drawImage(scaledBitmap, x, y, 17);

		final int baseSize = 18;
		g.setTextSize(baseSize);
		// The actor's first parameter is cut to an int and drawn 12 pixels below the marker's
		// anchor.
		g.drawBorderString("" + (int) linkActor.parameters[0], x , y  + 12, 3, 0xFFFFE1A0, 0xFF000000);
		String text = this.cityName;
		//如果城镇名称是2个字，就用空格隔开
		if (text.length() == 2) {
			// A full-width space goes between the two characters, so a two-character name fills
			// three rows, like a three-character name.
			text = "" + text.charAt(0) + "　" + text.charAt(1);
		}
		// Each character sits on its own row, baseSize apart. For example, character 1 is drawn at
		// y + 18 + 18 + 12 = y + 48.
		for (int i = 0; i < text.length(); i++) {
			g.drawBorderString("" + text.charAt(i), x  , i * baseSize + y + baseSize + 12, 17, 0xFFFFE1A0, 0xFF000000);
		}

		if (isLocked) {
			Bitmap lock = BitmapManager.getBitmap("u6_suo2.png");
			int posX = this.linkActor.posX - mapOffX, posY = this.linkActor.posY - mapOffY;
			// This lifts the lock by half the height of the current action's box (Y2 minus Y1), so
			// it sits over the middle of the sprite.
			posY -= (this.linkActor.getActionY2(this.linkActor.actionIDNow) - this.linkActor.getActionY1(this.linkActor.actionIDNow)) / 2;
			g.drawImage(lock, posX, posY, 3);
		}
		// The frame only advances while the knife is drawn, so a hidden animation pauses rather
		// than running on.
		if (actorKnife != null && isDrawKnife && actorKnife.visible) {
			actorKnife.draw(g.canvas, this.linkActor.posX - mapOffX , this.linkActor.posY - mapOffY );
			actorKnife.nextFrame();
		}
		if (actorFlag != null && isDrawArrow && actorFlag.visible) {
			// The flag is drawn 20 pixels right of and 80 pixels above the actor.
			actorFlag.draw(g.canvas, this.linkActor.posX - mapOffX  + 20, this.linkActor.posY - mapOffY - 80);
			actorFlag.nextFrame();
		}
	}

	public final NPCGroup getNpcGroup() {
		return npcGroup;
	}

	public final void onPressed() {

		Profile profile = World.getWorld().userProfileManager.getProfilesCollection("challhistorytarget");
		int level0 = 1;
		if (profile != null) {
			level0 = Integer.valueOf(profile.getProperty("level1").toString()).intValue();
		}
		if (!isLocked) {
			// Effect id 2 marks the pressed state; the touch-up in onTouched sets it back to 0 or
			// 1.
			linkActor.setEffectId(2);
			UIExpedition.getInstance().setHistoryBattleInfo(cityName, npcGroup.getId());
			UIExpedition.getInstance().show();
		} else {
			UI.postMsg("关卡未开启", 4);
		}
	}

	public final void onTouched(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onPressed();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			UI_HistoryTaskPanel.getInstance().setSelectCityLogic(this);
			if (!isLocked) {
				linkActor.setEffectId(0);
			} else {
				linkActor.setEffectId(1);
			}
		}
	}

	/**
	 * The flag and the actor's visibility are set together, and drawing needs both to be true.
	 */
	public final void setDrawArrow(boolean isDrawArrow) {
		this.isDrawArrow = isDrawArrow;
		actorFlag.visible = isDrawArrow;
	}

	public final void setDrawKnife(boolean isDrawKnife) {
		this.isDrawKnife = isDrawKnife;
		actorKnife.visible = isDrawKnife;
	}

	/**
	 * Effect 1 means locked and effect 0 unlocked, the same mapping that onTouched uses on
	 * release.
	 */
	public final void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
		if (isLocked) {
			linkActor.setEffectId(1);
		} else {
			linkActor.setEffectId(0);
		}
	}
}
