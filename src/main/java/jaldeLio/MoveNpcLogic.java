/*
 * Walks an NPC actor along the waypoints between two buildings, moving one step per
 * everySceneDrawAI call and facing it by the direction of each segment. Near the final point it
 * switches to a non-looping end animation and disables the actor once that animation is over.
 * drawAfterActorDraw can show a speech bubble above the actor that widens over its first frames
 * and is then held for a few seconds.
 */
package jaldeLio;

import android.graphics.Canvas;

import gameEngine.Actor;
import gameEngine.Page;
import gameEngine.World;

import java.util.Vector;

public final class MoveNpcLogic extends BasicLogic {
	public final static int[][] NPC_TYPE_BETWEEN_BUILDING = { { 2, 1, 1 },
			{ 2, 8, 1 },
			{ 1, 8, 1 },
			{ 5, 8, 1 },
			{ 5, 2, 1 },

			{ 2, 6, -1 },
			{ 1, 3, -1 },
			{ 1, 5, -1 }
	};

	public final static int[][] ISLAND_SECOND_MOVE_MAP = {
	{ 14, 13, 20, 19, 18, 22, 25 }
	, { 16, 15, 22, 21, 25, 24, 20, 19, 18 }
	, { 5, 20, 19, 18, 22, 25 } };

	/**
	 * Four groups of six short speech lines each.
	 */
	private static String[][] MOVE_NPC_DIALOG = {
	{ "和平的日子真难得呀", "为您而战", "为和平而战", "属性宝石能升级哟", "请注意安排防守", "武将属性很重要" },
			{ "收成不错啊", "晒太阳真舒服啊", "多亏了主公大人呀", "安排好种植时间吧", "人口多铜钱就多",
					"资源不收会被偷哟" },
			{ "今天又发财了啊", "您要买点什么呢", "时间就是金钱", "收藏品卖价很高哟", "旧东西全卖掉吧",
					"坚持跑商吧" },
			{ "烤鱼真好吃啊", "什么时候能回家呢", "您的排名高吗", "幽灵船太可怕了", "您能打过恶龙吗",
					"您会保护我们吗" }

	};
	private int currentPointIndex = 0;
	private int hasWalkStep = 0;
	private int currentWayLength = 0;
	private Vector<int[]> wayPoint;
	private boolean isHiding = false;
	private int speed = 1;

	public MoveNpcLogic(Actor actor, PlayerBuildingLogic startBuilding, PlayerBuildingLogic endBuilding) {
		super(actor);

		this.linkActor.actionCycle = true;
		this.linkActor.enabled = true;

		// At least two waypoints are needed; with fewer, or null, the actor is disabled on the
		// first AI tick.
		this.wayPoint = PlayerBuildingLogic.getTwoBuildingWaiPointBetween(startBuilding, endBuilding);

		this.currentPointIndex = 0;
	}

	public boolean isShowDialog = false;
	private int DIALOG_SHOWING_FRAME = 10;
	private int START_WIDTH = 40;
	private int currentShowFrame = 0;
	private String dialog = "";
	private int totalW = 0;
	private int dialogFontW = 19;
	private int dialogTime = 4;// 显示时间
	private long startShowTime = 0l;

	@Override
	public final void drawAfterActorDraw(Canvas canvas, int mapOffX, int mapOffY) {
		if (isShowDialog) {
			int w = totalW;
			if (currentShowFrame < DIALOG_SHOWING_FRAME) {
				// The bubble widens linearly from START_WIDTH. For example, with totalW 100 at
				// frame 5 of 10, the width is 40 + 60 * 5 / 10 = 70.
				w = START_WIDTH + (totalW - START_WIDTH) * currentShowFrame / DIALOG_SHOWING_FRAME;
				currentShowFrame++;
				if (currentShowFrame >= DIALOG_SHOWING_FRAME) {
					startShowTime = World.currentTimeMillis();
				}
			} else {
				w = totalW + 2;

				// The bubble stays for dialogTime * 1000 ms, which is 4000 ms, after the opening
				// frames finish.
				if (startShowTime + dialogTime * 1000 < System.currentTimeMillis()) {
					isShowDialog = false;
				}
			}
			int x = this.linkActor.posX - mapOffX;
			// getActionY1 offsets the bubble to the top edge of the current action's box.
			int y = this.linkActor.posY - mapOffY + this.linkActor.getActionY1();
			Page.drawMoveNpcDialog(canvas, dialog, x, y, w);
		}

		super.drawAfterActorDraw(canvas, mapOffX, mapOffY);
	}

	@Override
	public final void everySceneDrawAI() {
		if (wayPoint != null && currentPointIndex < wayPoint.size() - 1) {
			// Once the end animation has played through, the actor is disabled while the rest of
			// the tick still runs.
			if (isHiding && this.linkActor.actionOver) {
				this.linkActor.enabled = false;
			}

			int dx = wayPoint.get(currentPointIndex + 1)[0] - wayPoint.get(currentPointIndex)[0];
			int dy = wayPoint.get(currentPointIndex + 1)[1] - wayPoint.get(currentPointIndex)[1];

			// Direction is chosen only at the start of each segment. Moving down uses action 0 and
			// moving up or level uses action 1, and flipX mirrors the sprite for horizontal
			// direction.
			if (hasWalkStep == 0 && !isHiding && currentPointIndex < wayPoint.size() - 1) {
				if (dy > 0)// 往下走
				{
					this.linkActor.setAction(0, false);
					this.linkActor.flipX = dx > 0;
				} else {
					this.linkActor.setAction(1, false);
					this.linkActor.flipX = dx < 0;
				}
				// The segment length is the truncated Euclidean distance. For example, dx 30 and
				// dy 40 give 50.
				currentWayLength = (int) Math.sqrt(dx * dx + dy * dy);
			}

			if (currentWayLength > 0) {
				// The position is interpolated along the segment. At step 25 of 50 with dx 30,
				// subX is 25 * 30 / 50 = 15.
				int subX = hasWalkStep * dx * speed / currentWayLength;
				int subY = hasWalkStep * dy * speed / currentWayLength;

				this.linkActor.posX = wayPoint.get(currentPointIndex)[0] + subX;
				this.linkActor.posY = wayPoint.get(currentPointIndex)[1] + subY;
				hasWalkStep++;

				if (!isHiding) {
					// A cheap Manhattan check against the final waypoint comes first, then an
					// exact distance check against 10 * speed. Passing both shifts the walk action
					// by 2 to its end variant, stops looping and hides the bubble.
					int dis1 = Math.abs(this.linkActor.posX - wayPoint.get(wayPoint.size() - 1)[0]) + Math.abs(this.linkActor.posY - wayPoint.get(wayPoint.size() - 1)[1]);
					if (dis1 < 20) {
						int subX1 = this.linkActor.posX - wayPoint.get(wayPoint.size() - 1)[0];
						int subY1 = this.linkActor.posY - wayPoint.get(wayPoint.size() - 1)[1];
						int lenth1 = (int) Math.sqrt(subX1 * subX1 + subY1 * subY1);
						if (lenth1 < 10 * speed) {
							this.linkActor.setAction(this.linkActor.actionIDNow + 2, false);
							isShowDialog = false;
							this.linkActor.actionCycle = false;
							isHiding = true;
						}
					}
				}
			}

			// A zero-length segment from duplicate points satisfies this at once, so it is
			// skipped. On the last segment the actor is held at the end point until its action is
			// over.
			if (hasWalkStep * speed >= currentWayLength) {
				if (currentPointIndex < wayPoint.size() - 2) {
					this.linkActor.posX = wayPoint.get(currentPointIndex + 1)[0];
					this.linkActor.posY = wayPoint.get(currentPointIndex + 1)[1];

					currentPointIndex++;
					hasWalkStep = 0;
				} else {
					if (!this.linkActor.actionOver) {
						this.linkActor.posX = wayPoint.get(wayPoint.size() - 1)[0];
						this.linkActor.posY = wayPoint.get(wayPoint.size() - 1)[1];
					} else {
						this.linkActor.enabled = false;
					}
				}
			}
		} else {
			this.linkActor.enabled = false;
		}
	}
}
