/*
 * Drives one troop unit on the battle grid. The constructor picks its sprite, hit points and reach
 * from the owning Warrior's type and level. Each nextLogic call makes one decision: attack a foe
 * in reach on the same row, else walk toward the nearest reachable foe, else drift to a
 * neighbouring tile or stand. Every branch runs an action sequence that ends with CCNextLogic. The
 * tile position in indexX/indexY is written to the BattleField board before the move animation
 * starts.
 */
package ui.battle;

import android.graphics.Point;

import java.util.ArrayList;

import ui.VallaRel;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCMoveToIndex;
import ui.battle.ccaction.CCNextLogic;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

public final class Army extends Man {
	/**
	 * Indexed by hero type plus (level - 1) * 3, so types 0 to 2 at levels 1 to 3 cover entries 0
	 * to 8; for example, type 1 at level 2 picks entry 4.
	 */
	private static String[] armyActorPath = {"a6_qibing_zhandou2",
			"a6_gongbing_zhandou2", "a6_bubing_zhandou",

			"a6_qibing_zhandou1", "a6_gongbing_zhandou1",
			"a6_bubing_zhandou1",

			"a6_qibing_zhandou", "a6_gongbing_zhandou", "a6_bubing_zhandou2"};

	private final BattleField battleField;
	private final Warrior hero;
	private int attackArea; // 攻击范围
	private int speed; // 移速

	private boolean canBeAttack; // 是否可被攻击

	// 索引
	private int indexX = Integer.MIN_VALUE;
	private int indexY = Integer.MIN_VALUE;

	private final BattleTeam team;
	/**
	 * This is a floor for hit points: the attack callback never lowers a target below its endHp.
	 */
	private float endHp;

	public Army(final BattleField battleField, BattleTeam team,
			final Warrior hero, float hp, int level) {
		super(armyActorPath[hero.getType() + (level - 1) * 3], hero.isEnemy());
		this.team = team;
		this.hero = hero;
		setState();
		this.battleField = battleField;
		setHp(hp);
		setMaxHp(hp);
		speed = 8;
		// Reach in tiles along a row is 4 for type 1, 2 for type 2 and 1 for any other type.
		if (hero.getType() == 1) {
			attackArea = 4;
		} else if (hero.getType() == 2) {
			attackArea = 2;
		} else {
			attackArea = 1;
		}
		// Attack starts at 0, so hits deal no damage until a setAttack call raises it.
		setAttack(0);

		canBeAttack = true;
	}

	/**
	 * Finds a free tile on sand's row from which this unit reaches sand, trying the farthest
	 * distance first. Enemies test the right side first and others the left. Only finPoint.x is
	 * written, so the caller's y stays. Example: a non-enemy with reach 2 at sand (5,3) tries
	 * (3,3), (7,3), (4,3), then (6,3).
	 */
	private boolean findAttPoint(Point finPoint, Point sand) {
		boolean canFound = false;
		if (hero.isEnemy()) {
			for (int dis = attackArea; dis > 0; --dis) {
				if (battleField.canMoveOnBoard(sand.x + dis, sand.y)) {
					canFound = true;
					finPoint.x = sand.x + dis;
				} else if (battleField.canMoveOnBoard(sand.x - dis, sand.y)) {
					canFound = true;
					finPoint.x = sand.x - dis;
				}
				if (canFound)
					break;
			}
		} else {
			for (int dis = attackArea; dis > 0; --dis) {
				if (battleField.canMoveOnBoard(sand.x - dis, sand.y)) {
					canFound = true;
					finPoint.x = sand.x - dis;
				} else if (battleField.canMoveOnBoard(sand.x + dis, sand.y)) {
					canFound = true;
					finPoint.x = sand.x + dis;
				}
				if (canFound)
					break;
			}
		}
		return canFound;
	}

	/**
	 * This is the delay before the hit lands inside the attack animation; the rest of
	 * getActionTime() is waited after the hit.
	 */
	private int getAttackFrameIndex() {
		int index = 9;
		if (hero.getType() == 2) {
			index = 8;
		} else if (hero.getType() == 1) {
			index = 13;
		} else if (hero.getType() == 0) {
			index = 9;
		}
		return index;
	}

	public final boolean canBeAttack() {
		return canBeAttack;
	}

	public final int getAttackArea() {
		return attackArea;
	}

	public final BattleField getBattleField() {
		return battleField;
	}

	public final float getEndHp() {
		return endHp;
	}

	public final Warrior getHero() {
		return hero;
	}

	public final int getIndexX() {
		return indexX;
	}

	public final int getIndexY() {
		return indexY;
	}

	/**
	 * Returns the nearest attackable foe by Manhattan distance that has a free tile within
	 * attackArea on its row. On a tie the earlier foe in the list wins. Returns null if none
	 * qualifies.
	 */
	private Army searchAttArmyOutArea() {
		int minDist = Integer.MAX_VALUE;
		Army target = null;
		for (Army army : battleField.getOppositeTeam(this).armys) {
			if (army.canBeAttack) {
				boolean isFind = false;
				for (int dis = 1; dis <= attackArea; ++dis) {
					if (battleField.canMoveOnBoard(army.indexX - dis,
							army.indexY)
							|| battleField.canMoveOnBoard(army.indexX + dis,
									army.indexY)) {
						isFind = true;
						break;
					}
				}
				if (isFind) {
					int dist = Math.abs(army.indexY - indexY)
							+ Math.abs(army.indexX - indexX);
					if (Math.abs(dist) < minDist) {
						minDist = dist;
						target = army;
					}
				}
			}
		}
		return target;
	}

	private Army searchAttArmyOutAreaOnly() {
		int minDist = Integer.MAX_VALUE;
		Army target = null;
		for (Army army : battleField.getOppositeTeam(this).armys) {
			if (army.canBeAttack) {
				int dist = Math.abs(army.indexY - indexY)
						+ Math.abs(army.indexX - indexX);
				if (Math.abs(dist) < minDist) {
					minDist = dist;
					target = army;
				}
			}
		}
		return target;
	}

	@Override
	public final int standAction() {
		return 0;
	}

	public final void nextLogic() {
		boolean isNextLogic = true;

		Army attArmy = null;
		if (canBeAttack) {
			// 索敌点方法
			int minDist = Integer.MAX_VALUE; // 索敌攻击
			for (Army army : battleField.getOppositeTeam(this).armys) {
				if (army.canBeAttack == false) {
					continue;
				}
				// Foes on another row keep Integer.MAX_VALUE and fail the range test, so only
				// same-row foes within reach become candidates.
				int xDist = Integer.MAX_VALUE;
				if (indexY == army.indexY) {
					xDist = army.indexX - this.indexX;
				}

				boolean newArmy = false;
				if (Math.abs(xDist) <= attackArea) {
					if (attArmy != null) {
						// Any candidate in the facing direction replaces the current one (flipX
						// false faces right), and so does any closer candidate.
						if ((!getAnimActor().flipX && xDist > 0)
								|| (getAnimActor().flipX && xDist < 0))
							newArmy = true; // 方向正确 优先攻击
						if (Math.abs(xDist) < Math.abs(minDist)) { // 攻距离近的
							newArmy = true;
						}
					} else {
						newArmy = true;
					}
				}
				if (newArmy) {
					minDist = xDist;
					attArmy = army;
				}
			}
		}

		/**
		 * 找到攻击点 发动攻击
		 */
		if (attArmy != null) {
			isNextLogic = false;
			if (attArmy.indexX > indexX) {
				getAnimActor().flipX = false;
			} else {
				getAnimActor().flipX = true;
			}
			CCNextLogic nextLogic = new CCNextLogic();
			// 虚实
			Point point = new Point(attArmy.getX(), attArmy.getY());
			// Converting the target's pixel position back to a tile shows whether it is still
			// travelling. If that tile differs from its logical index, the unit idles with
			// CCDelayTime(1) instead of striking.
			Point targetPoint = BattleConst.convertToIndex(point);
			if (targetPoint.x != attArmy.indexX
					|| targetPoint.y != attArmy.indexY) {
				setAction(0, false);
				runAction(CCSequence.actions(new CCDelayTime(1), nextLogic));
			} else {
				setAction(2, false);
				final Army dstTarget = attArmy;
				final Army owner = this;
				CCDelayTime delay1 = new CCDelayTime(getAttackFrameIndex());
				CCDelayTime delay2 = new CCDelayTime(getActionTime()
						- getAttackFrameIndex());
				runAction(CCSequence.actions(delay1, new CCCallBack(
						new CCICallBack() {
							public void callBack() {
								// The target may have died or moved during the swing, so its
								// presence, row and reach are checked again when the hit lands.
								if (dstTarget.getParent() == null)
									return;
								if (dstTarget.getIndexY() == owner.getIndexY()
										&& Math.abs(dstTarget.getIndexX()
												- owner.getIndexX()) <= owner
												.getAttackArea()) {
									if (dstTarget.getHp() < 0)
										return;
									float oldHp = dstTarget.getHp();
									// New hp is hp minus attack, but not below endHp nor 0. For
									// example, hp 100, attack 30 and endHp 80 give 80, and the
									// floating number shows -20.
									float damage = Math
											.max(dstTarget.getHp()
													- owner.getAttack(),
													dstTarget.getEndHp());
									damage = Math.max(damage, 0);
									int showNum = ((int) (damage - oldHp));
									if (showNum != 0) {
										BattleNumber number = new BattleNumber(
												showNum, dstTarget.isEnemy());
										number.setLocation(dstTarget.getX(),
												dstTarget.getY() - 50);
										owner.battleField.addChild(number);
									}
									dstTarget.setHp(damage);
									// A target at 0 is removed from the board, the scene and the
									// list of the team opposite the attacker, which is its own
									// team.
									if (damage <= 0) {
										owner.battleField
												.removeBoard(dstTarget);
										dstTarget.removeFromParent();
										owner.battleField.getOppositeTeam(owner).armys
												.remove(dstTarget);
									}
								}
							}
						}), delay2, nextLogic));
			}
		} else { // 索敌没定位到
			// 移动
			boolean isMoved = false;
			Army moveMan = searchAttArmyOutArea();
			if (moveMan != null) {
				Point targetIndex = new Point(moveMan.indexX, moveMan.indexY);
				if (findAttPoint(targetIndex, new Point(moveMan.indexX,
						moveMan.indexY))) {
					ArrayList<Point> dstList = battleField.getAstar().findPath(
							indexX, indexY, targetIndex.x, targetIndex.y);
					if (dstList.size() > 0) {
						isMoved = true;
						isNextLogic = false;
						// Board and index move to the path's last point before the animation
						// plays, so other units see the tile as taken at once.
						targetIndex = dstList.get(dstList.size() - 1);
						battleField.removeBoard(this);
						battleField.setBoard(targetIndex.x, targetIndex.y, this);
						indexX = targetIndex.x;
						indexY = targetIndex.y;
						runAction(CCSequence
								.actions(new CCMoveToIndex(BattleConst.ARMY_TIME_PASS_TILE, targetIndex),
										new CCNextLogic()));
					}
				}
				// Without a usable path, the unit tries one step toward the foe: diagonal first,
				// then vertical only, then horizontal only.
				if (!isMoved) {
					int xStep;
					if (indexX > moveMan.indexX)
						xStep = -1;
					else if (indexX < moveMan.indexX)
						xStep = 1;
					else
						xStep = 0;
					int yStep;
					if (indexY > moveMan.indexY)
						yStep = -1;
					else if (indexY < moveMan.indexY)
						yStep = 1;
					else
						yStep = 0;
					int toX = -1, toY = -1;
					// 方向移动
					if (battleField.canMoveOnBoard(indexX + xStep,
							indexY + yStep)) {
						toX = indexX + xStep;
						toY = indexY + yStep;
					} else if (battleField.canMoveOnBoard(indexX, indexY + yStep)) {
						toX = indexX;
						toY = indexY + yStep;
					} else if (battleField.canMoveOnBoard(indexX + xStep,
							indexY)) {
						toX = indexX + xStep;
						toY = indexY;
					}
					// If no step fits, the unit falls through to the wandering block; it also does
					// so when no foe qualified at all.
					isNextLogic = toX == -1 && toY == -1; // 处理无法到达点
					if (!isNextLogic) {
						targetIndex = new Point(toX, toY);
						battleField.removeBoard(this);
						battleField.setBoard(targetIndex.x, targetIndex.y, this);
						indexX = targetIndex.x;
						indexY = targetIndex.y;
						runAction(CCSequence
								.actions(new CCMoveToIndex(BattleConst.ARMY_TIME_PASS_TILE, targetIndex),
										new CCNextLogic()));
					}
				}
			}
		}
		// Considers the 8 neighbouring tiles. With a foe, it keeps the free ones whose x+y is
		// closest to the foe's x+y and picks one at random on a tie. With no foe, any free
		// neighbour can be picked.
		if (isNextLogic) { // 迂回站立
			// 找离目标点最近的点
			Army moveArmy = searchAttArmyOutAreaOnly();
			ArrayList<Point> dstList = new ArrayList<Point>();
			// 避免无目标不动
			int minMove = Integer.MAX_VALUE;
			for (int i = -1; i <= 1; ++i) {
				for (int j = -1; j <= 1; ++j) {
					if (i == 0 && j == 0)
						continue;
					// 附近找可移动单位
					if (moveArmy != null) {
						if (battleField.canMoveOnBoard(indexX + i, indexY + j)) {
							// This compares coordinate sums, not Manhattan distance: a foe at
							// (6,2) has sum 8, so the neighbour (4,3) with sum 7 scores 1.
							int nextTo = Math.abs((moveArmy.indexX + moveArmy.indexY)
									- (indexX + i + indexY + j));
							if (nextTo < minMove) {
								dstList.clear();
								dstList.add(new Point(indexX + i, indexY + j));
								minMove = nextTo;
							} else if (nextTo == minMove) {
								dstList.add(new Point(indexX + i, indexY + j));
							}
						}
					} else {
						if (battleField.canMoveOnBoard(indexX + i, indexY + j)) {
							dstList.add(new Point(indexX + i, indexY + j));
						}
					}
				}
			}
			if (dstList.size() > 0) {
				Point targetIndex = dstList
						.get(BattleUtil.nextInt(dstList.size()));
				battleField.removeBoard(this);
				battleField.setBoard(targetIndex.x, targetIndex.y, this);
				indexX = targetIndex.x;
				indexY = targetIndex.y;
				runAction(CCSequence.actions(new CCMoveToIndex(BattleConst.ARMY_TIME_PASS_TILE, targetIndex),
						new CCNextLogic()));
			} else {
				// With no free neighbour, the unit stands and retries after a random delay of
				// BattleUtil.nextInt(3) + 1.
				setAction(standAction(), false);
				runAction(CCSequence.actions(new CCDelayTime(BattleUtil
						.nextInt(3) + 1), new CCNextLogic()));
			}
		}
		numberOfRunningActions();
	}

	@Override
	public final void onDraw(VallaRel g) {
		super.onDraw(g);
	}

	public final void setCanBeAttack(boolean canBeAttack) {
		this.canBeAttack = canBeAttack;
	}

	public final void setEndHp(float endHp) {
		this.endHp = endHp;
	}

	public final void setLocation(Point point) {
		setLocation(point.x, point.y);
	}

	public final void setLocationIndex(Point index) {
		indexX = index.x;
		indexY = index.y;
	}
}
