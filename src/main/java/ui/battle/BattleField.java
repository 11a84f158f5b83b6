/*
 * Plays out an animated battle whose winner is fixed by the team data: each army has a current and
 * a final HP, and the field only animates the drop between them. initTeams builds both teams,
 * derives attack values, marches actors in and fills a 5×12 occupancy grid. The last enemy army's
 * entry sets state 1 and starts continueBattle, which sends a hero or combo from a side picked by
 * live percentages, then reschedules itself. onLogic sends a wipe once one team has finished its
 * losses. When both have finished, or on skip or a 40-second timeout, finalFinishAndClear shows
 * the result panel.
 */
package ui.battle;

import UIEditor.Ladder.UILadderMain;
import UIEditor.common.TipShow;
import UIEditor.junqing.UIBattleResultLost;
import UIEditor.junqing.UIBattleResultWin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import battle.LadderPlayer;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.World;

import java.util.ArrayList;
import java.util.Arrays;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;

import ui.ActionListener;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Panel;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCMoveByIndex;
import ui.battle.ccaction.CCNextLogic;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.ccaction.CCStandAction;
import ui.battle.cocos2d.CCActionManager;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCMoveBy;
import ui.battle.cocos2d.CCSequence;
import ui.expedition.BattleResult;

public final class BattleField extends X6Panel {
	BattleTeam myTeam;
	BattleTeam enemyTeam;
	/**
	 * Occupancy grid indexed [y][x], 5 rows by 12 columns, rebuilt by initTeams and kept in step
	 * by setBoard and removeBoard.
	 */
	private Army[][] board;
	private XAStar astar;
	final A6Battle battle;
	private Canvas canvas = null;
	private UI_BattleField battleUi;
	private BattleTeam winTeam;
	private BattleTeam failTeam;
	/** 战斗结束时是否已派出将领 */
	private boolean endSend = false;
	/** 超时标记，由监视线程设置，在onLogic中处理 */
	private volatile boolean timeUp = false;

	int battleState;// 0 入场中 1 战斗中 2 战斗结束
	/** 胜负结算面板 */
	private X6ShengliPanel shengliPanel;
	private X6Button skipBtn;
	/** 士兵与将领所在的图层，按排序后绘制 */
	private final X6Panel actorsLayer;

	public BattleField(final A6Battle battle) {
		BattleConst.initConst();
		ComboSkill.getAllCombo();

		// Children are sorted with Arrays.sort before drawing, so their natural ordering decides
		// which actor is painted over which.
		actorsLayer = new X6Panel() {
			@Override
			public void draw(VallaRel g) {
				if (isVisible()) {
					onDraw(g);
					X6Component[] cs = getAllComponents();
					Arrays.sort(cs);
					for (int i = 0; i < cs.length; i++) {
						cs[i].draw(g);
					}
					afterDraw(g);
				}
			}
		};
		actorsLayer.setBackground(0);
		addChild(actorsLayer);

		this.battle = battle;
		setBackground(BitmapManager.getBitmap("u6_bg.png"));

		// Without a battle no teams, buttons or skip handler are made, and the timer thread below
		// exits at once because skipBtn is null.
		if (battle != null) {
			initTeams(battle.getMyData(), battle.getEnemyData());
			// Test battles get a restart button that rebuilds both teams from the same data when
			// the finger is lifted.
			if (myTeam.getBattleInfo().isTest) {
				X6Button btn = new X6Button("重新开始");
				btn.addListener(new ui.ActionListener() {
					@Override
					public void onTouch(MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							initTeams(battle.getMyData(), battle.getEnemyData());
						}
					}
				});
				btn.setBackground(0);
				btn.setTextSize(16);
				btn.setForeground(Color.WHITE);
				btn.pack();
				if (EngineConstant.isSmall) {
					btn.setLocation(0, 42);
				} else {
					btn.setLocation(0, 63);
				}
				this.addChild(btn);
			}
			skipBtn = new X6Button();
			Bitmap bt = BitmapManager.getBitmap("u6_tiaoguo.png");
			skipBtn.setBitmaps(bt, bt, bt);
			skipBtn.pack();

			// The skip button is created in every case but attached only outside a guide; while
			// unattached, its getParent() is null, so the timer thread ends without setting
			// timeUp.
			if (!Scene.GUIDE_RUNNING) {
				this.addChild(skipBtn);
			}
			skipBtn.moveToCenter(147);
			skipBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick() {
					// Setting state 2 first stops continueBattle from rescheduling further sends.
					BattleField.this.setBattleState(2);
					BattleField.this.finalFinishAndClear();
				}
			});
		}
		// Watchdog that spins while the field and skip button stay attached and the button stays
		// enabled. After 40 seconds it only raises the volatile timeUp flag, and onLogic turns
		// that flag into the end of battle.
		new Thread(new Runnable() {
			private long time = World.currentTimeMillis();

			@Override
			public void run() {
				while (this != null && BattleField.this.getParent() != null && skipBtn != null && skipBtn.isEnable() && skipBtn.getParent() != null) {
					if (World.currentTimeMillis() - time > 40 * 1000) {
						timeUp = true;
						break;
					}
				}
			}
		}).start();
	}

	/** 继续战斗：按双方存活比例派出将领，并延时再次执行 */
	static void continueBattle(BattleField field) {
		if (field.battleState != 2) {
			boolean myFinish = field.myTeam.isFinishCost();
			if (!field.enemyTeam.isFinishCost() && !myFinish) {
				// 已经扣血的发 反击波 给没扣血的
				float mP = field.myTeam.getArmysLivePercent();
				float eP = field.enemyTeam.getArmysLivePercent();
				BattleTeam winTeam = null;
				float k = Math.abs(mP - eP);
				if (mP == 1 && field.myTeam.isWin()) {
					winTeam = field.myTeam;
				} else if (eP == 1 && field.enemyTeam.isWin()) {
					winTeam = field.enemyTeam;
				}
				if (mP <= 0.1f && !field.myTeam.isWin()) {
					winTeam = field.myTeam;
				} else if (eP <= 0.1f && !field.enemyTeam.isWin()) {
					winTeam = field.enemyTeam;
				}

				if (k > 0.1) {
					if (mP > eP) {
						winTeam = field.enemyTeam;
					} else if (mP < eP) {
						winTeam = field.myTeam;
					}
				}
				if (winTeam != null) {
					Warrior hero = winTeam.selectSendHero();
					DamageSpreadCallBack cb = new DamageSpreadCallBack(field, winTeam);
					boolean isMy = winTeam == field.myTeam;
					// A combo skill with this side's skill id is tried first; the hero walks its
					// effect only when doComboSkill returns false, and cb is handed to whichever
					// one runs.
					if (!new ComboSkill().doComboSkill(field, isMy ? field.battle.getSelfSkilId() : field.battle.getTargetSkilId(), winTeam, cb)) {
						field.warriorSend(hero, cb);
					}
				}
				// Reschedules through ContinueBattleCallBack after a random multiple of 12 ticks;
				// the chain stops once the state is 2 or either team has finished its losses.
				field.runAction(CCSequence.actions(
						new CCDelayTime((BattleUtil.nextInt(5) + 1) * 12), new CCCallBack(new ContinueBattleCallBack(field))));
			}
		}
	}

	/**
	 * Heroes stand in a column on each side. Armies fill columns of five rows, mine extending
	 * leftward from grid column 0 and the enemy's rightward from column 11. Each army then marches
	 * 5 columns' width toward the centre over moveDis / 8 ticks.
	 */
	private void addActors() {
		for (int i = 0; i < myTeam.heros.size(); i++) {
			Warrior hero = myTeam.heros.get(i);
			hero.setLocation(BattleConst.POS_HERO_LEFT, BattleConst.POS_TOP + BattleConst.SPAN_Y * (i + 1));
		}

		int originX = 0, originY = 0;// 士兵排序
		int moveDis = BattleConst.SPAN_X * 5;
		int moveTime = moveDis / 8;
		for (int i = 0; i < myTeam.armys.size(); i++) {
			Army army = myTeam.armys.get(i);
			army.setLocation(BattleConst.convertToMap(new Point(originX, originY)));
			army.setAction(0, false);
			army.runAction(CCSequence.actions(new CCMoveByIndex(moveTime, new Point(moveDis, 0)), new CCNextLogic()));
			// Example: the sixth army (i = 5) starts a new column at (-1, 0), one column further
			// back than the first five.
			if (++originY >= 5) {
				originX--;
				originY = 0;
			}
		}
		for (int i = 0; i < enemyTeam.heros.size(); i++) {
			Warrior hero = enemyTeam.heros.get(i);
			hero.setLocation(getWidth() - BattleConst.POS_HERO_LEFT, BattleConst.POS_TOP + BattleConst.SPAN_Y * (i + 1));
		}

		originX = 11;
		originY = 0;
		moveDis = BattleConst.SPAN_X * -5;
		moveTime = Math.abs(moveDis) / 8;
		for (int i = 0; i < enemyTeam.armys.size(); i++) {
			Army army = enemyTeam.armys.get(i);
			army.setLocation(BattleConst.convertToMap(new Point(originX, originY)));
			army.setAction(0, false);
			CCMoveByIndex moveAction = new CCMoveByIndex(moveTime, new Point(moveDis, 0));
			CCNextLogic nextLogic = new CCNextLogic();
			// Both sides march the same distance in the same time, so this callback fires once
			// every actor has arrived. With no enemy armies, state 1 is never reached this way.
			if (i == enemyTeam.armys.size() - 1) {// 最后一个
				final BattleField field = BattleField.this;
				army.runAction(CCSequence.actions(moveAction, nextLogic, new CCCallBack(new CCICallBack() {

					@Override
					public void callBack() {
						field.setBattleState(1);
						BattleField.continueBattle(field);
					}
				})));
			} else {
				army.runAction(CCSequence.actions(moveAction, nextLogic));
			}
			if (++originY >= 5) {
				originX++;
				originY = 0;
			}
		}

		// Heroes and armies share one sorting layer, so they are drawn in a single ordered pass.
		ArrayList<X6Component> list = new ArrayList<X6Component>();
		list.addAll(myTeam.heros);
		list.addAll(myTeam.armys);
		list.addAll(enemyTeam.heros);
		list.addAll(enemyTeam.armys);
		actorsLayer.addAllChilds(list);
	}

	/** 计算攻击力 */
	private void clacAttack() {
		int totalDamage = (int) ((myTeam.getArmysCount(true) - myTeam.getArmysCount(false)) * 0.4f);// 我的总伤害
		int totalEnemyDamage = (int) ((enemyTeam.getArmysCount(true) - enemyTeam.getArmysCount(false)) * 0.4f);// 敌人的总伤害
		int myAttack = totalDamage / 4;
		int enemyAttack = totalEnemyDamage / 4;
		if (myTeam.isWin()) {
			myAttack = Math.round(myAttack * 1.325f);
		} else {
			enemyAttack = Math.round(enemyAttack * 1.325f);
		}

		for (Army army : myTeam.armys) {
			// Each army's attack is scaled by its own HP loss over the team's total damage, with a
			// minimum of 1. A team total damage of 0 does not throw, as the division is in float.
			army.setAttack(Math.max((int) (enemyAttack * (army.getHp() - army.getEndHp()) / totalDamage), 1));
		}
		for (Army army : enemyTeam.armys) {
			army.setAttack(Math.max((int) (myAttack * (army.getHp() - army.getEndHp()) / totalEnemyDamage), 1));
		}
	}

	/** 更新面板数据 */
	private void updateBoard() {
		for (int i = 0; i < board.length; i++) {// 先清空所有可能残留的
			Arrays.fill(board[i], null);
		}
		for (Army army : myTeam.armys) {
			setBoard(army.getIndexX(), army.getIndexY(), army);
		}
		for (Army army : enemyTeam.armys) {
			setBoard(army.getIndexX(), army.getIndexY(), army);
		}
	}

	/**
	 * @param cb
	 *            如果不为null，特效移动途中执行此回调
	 */
	final void warriorSend(Warrior hero, final CCICallBack cb) {
		if (hero != null) {
			// 将领发动技能时的硬代码
			hero.setAction(1, false);
			// The 70 px offset is scaled from an 800-wide screen to the real width and points the
			// way the hero faces.
			int xaddXianzhen = -70 * EngineConstant.SCREEN_WIDTH / 800;
			if (!hero.getAnimActor().flipX) {
				xaddXianzhen = 70 * EngineConstant.SCREEN_WIDTH / 800;
			}
			int moveAllX = BattleConst.SPAN_X * 10;
			if (hero.getAnimActor().flipX) {
				moveAllX = -moveAllX;
			}
			int moveX = moveAllX / 2;
			// The first leg is shortened by the offset, so the sprite still ends 10 columns from
			// the hero. Its duration keeps the speed near that of the 6-tick second leg. Example
			// with SPAN_X 40 facing right: moveAllX 400, moveX 200, first leg 130 px over
			// 130·6/200 = 3 ticks.
			moveAllX = moveAllX / 2 - xaddXianzhen;
			CCMoveBy first = new CCMoveBy(moveAllX * 6 / moveX, new Point(moveAllX, 0));
			CCCallBack callBackAc = null;
			CCMoveBy second = new CCMoveBy(6, new Point(moveX, 0));
			CCRemoveAction removeAc = new CCRemoveAction();
			CCSequence eftAction;
			if (cb != null) {
				callBackAc = new CCCallBack(cb);
				eftAction = CCSequence.actions(first, callBackAc, second, removeAc);
			} else {
				eftAction = CCSequence.actions(first, second, removeAc);
			}
			final int addX = xaddXianzhen;
			final CCSequence effectActions = eftAction;
			// Waiting 10 ticks and then actionTime − 10 keeps the whole sequence to the hero's
			// action time before CCStandAction resets its pose.
			hero.runAction(CCSequence.actions(new CCDelayTime(10), // 延时将其特效
					new CCCallBack(new CCICallBack() {
						@Override
						public void callBack() {
							X6AnimComponent xianzhen = new X6AnimComponent("a6_teixiao3");
							xianzhen.getAnimActor().flipX = hero.getAnimActor().flipX;
							xianzhen.setLocation(hero.getX() + addX, hero.getY());
							xianzhen.runAction(effectActions); // 执行移动的动作
							addChild(xianzhen);
						}
					}), new CCDelayTime(hero.getActionTime() - 10), new CCStandAction()));

		}
	}

	public boolean canMoveOnBoard(int x, int y) {
		// True only for an empty cell inside the 12×5 grid.
		return x >= 0 && y >= 0 && x < 12 && y < 5 && board[y][x] == null;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Clears every action in the shared manager, so no scheduled callback reaches this field
		// after disposal.
		CCActionManager.sharedManager().removeAllActions();// 释放资源！
	}

	/** 彻底结束并清除 */
	public void finalFinishAndClear() {
		if (skipBtn != null) {
			skipBtn.dispose();
		}
		// Stops every army's running actions and sets it in its stand pose.
		for (Army army : myTeam.armys) {
			army.stopAllActions();
			army.setAction(army.standAction(), false);
		}
		for (Army army : enemyTeam.armys) {
			army.stopAllActions();
			army.setAction(army.standAction(), false);
		}
		ComboSkill.isRunAnim = false;
		final BattleField field = BattleField.this;
		// When the panel calls back, non-test battles show the result screen that suits the fight.
		shengliPanel = new X6ShengliPanel(new CCICallBack() {
			@Override
			public void callBack() {
				if (!myTeam.getBattleInfo().isTest) {
					// PVE type 2 goes to BattleResult, other PVE fights and all PVP fights use the
					// win or loss panel, and PVP type 11 also shows a tip. After a win that tip is
					// placed at the current user's entry in the ladder list.
					if (battle.getFight() instanceof FightPVE && ((FightPVE) battle.getFight()).getTypeId() == 2) {
						BattleResult.showPanel(battle.getFight());
						BattleResult.setBattleField(field);
					} else if (battle.getFight() instanceof FightPVE) {
						if (((FightPVE) battle.getFight()).getWin()) {
							UIBattleResultWin.getInstance().show(battle.getFight(), field);
						} else {
							UIBattleResultLost.getInstance().show(battle.getFight(), field);
						}
					} else if (battle.getFight() instanceof FightPVP) {
						if (((FightPVP) battle.getFight()).getWin()) {
							UIBattleResultWin.getInstance().show(battle.getFight(), field);
							if (((FightPVP) battle.getFight()).getTypeId() == 11) {// 比武临时面板
								FOR1: for (LadderPlayer player : UILadderMain.ladderPlayers) {
									if (player.getUid().equals(World.getWorld().userProfile.getUid())) {
										TipShow.getInstance().show(
												player.getPostion(),
												"u6_biwushengli.png");
										break FOR1;
									}
								}
							}

						} else {
							UIBattleResultLost.getInstance().show(battle.getFight(), field);
							if (((FightPVP) battle.getFight()).getTypeId() == 11) {// 比武临时面板
								TipShow.getInstance().show("u6_biwushibai.png");
							}
						}
					}
				}
			}
		},// 友军队伍是否胜利
		this.myTeam.isWin());

		this.addChild(shengliPanel);
	}

	public XAStar getAstar() {
		return astar;
	}

	/** 找到一个单位的对手团队 */
	public BattleTeam getOppositeTeam(Army a) {
		return a.isEnemy() ? myTeam : enemyTeam;
	}

	/** 找到一个团队的对手团队 */
	public BattleTeam getOppositeTeam(BattleTeam t) {
		return t.isEnemy() ? myTeam : enemyTeam;
	}

	/**
	 * Also called by the restart button, so it first clears actors and actions and makes a new
	 * board and path finder. Order matters: clacAttack needs the teams, addActors places the
	 * armies, and updateBoard reads their placed indices.
	 */
	public void initTeams(BattleData myData, BattleData enemyData) {

		actorsLayer.removeAllChildren();
		this.stopAllActions();
		board = new Army[5][12];
		astar = new XAStar(this);
		int num = Math.max(myData.getTotalArmyNum(), enemyData.getTotalArmyNum());
		// Ceiling of the larger army total over 20; for example 41 gives (41 + 19) / 20 = 3. Both
		// teams get the same factor.
		int times = (num + 20 - 1) / 20;// 向上取整

		int myCountry = myData.getCountry();
		ArrayList<Integer> aceCountry = new ArrayList<Integer>();
		// With myCountry 2 the candidates are [1, 3] and one is drawn at random; a myCountry
		// outside 1 to 3 leaves all three as candidates.
		for (int i = 1; i <= 3; i++) {
			if (i != myCountry) {
				aceCountry.add(i);
			}
		}
		int enemyCountry = aceCountry.get(BattleUtil.nextInt(aceCountry.size()));

		myTeam = new BattleTeam(this, myData, times, myCountry);
		enemyTeam = new BattleTeam(this, enemyData, times, enemyCountry);

		clacAttack();
		winTeam = myTeam.isWin() ? myTeam : enemyTeam;
		failTeam = myTeam.isWin() ? enemyTeam : myTeam;

		addActors();
		// 更新界面数据
		updateBoard();
		// Resets the end flags so that a restarted battle begins in the entry state.
		battleState = 0;
		endSend = false;
		timeUp = false;

		if (battleUi != null) {
			removeChild(battleUi);
		}
		battleUi = new UI_BattleField(myTeam, enemyTeam, EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		addChild(battleUi);
	}

	@Override
	public void onDraw(VallaRel g) {
		super.onDraw(g);
	}

	@Override
	public void onLogic() {
		super.onLogic();
		// The watchdog's timeout is acted on here; checking the state first keeps the end sequence
		// from running twice.
		if (timeUp && battleState != 2) {
			battleState = 2;
			finalFinishAndClear();
		}
		if (battleState == 0) {// 入场中
		} else if (battleState == 1) {// 战斗中
			// The team that has finished its losses sends a wipe at the other one, and endSend
			// becomes true once a hero is chosen, which stops further sends.
			boolean myFinish = this.myTeam.isFinishCost();
			boolean enenyFinish = this.enemyTeam.isFinishCost();
			// 强制结束
			BattleTeam sendTeam = null;
			if (myFinish && !enenyFinish) {
				sendTeam = myTeam;
			} else if (!myFinish && enenyFinish) {
				sendTeam = enemyTeam;
			} else if (myFinish && enenyFinish) {
				// When both teams have finished, the battle ends at once.
				battleState = 2; // finalClear
				finalFinishAndClear();
			}
			if (sendTeam != null && !endSend) {
				Warrior hero = sendTeam.selectSendHero();
				if (hero != null) {
					endSend = true;
				}
				boolean isMy = sendTeam == myTeam;
				ArmyWipeCallBack cb = new ArmyWipeCallBack(this, sendTeam);
				boolean doCombo = new ComboSkill().doComboSkill(this, isMy ? battle.getSelfSkilId() : battle.getTargetSkilId(), sendTeam, cb);
				if (!doCombo) {
					warriorSend(hero, cb);
				}
			}
		} else if (battleState == 2) {// 战斗结束
			// Disabling the skip button also ends the watchdog loop.
			skipBtn.setEnable(false);
		}

	}

	/**
	 * 从board中移除士兵
	 */
	public void removeBoard(Army army) {
		int indexX = army.getIndexX();
		int indexY = army.getIndexY();
		// Clears the cell only while it still holds this army, so a stale index never erases
		// another army.
		if (board[indexY][indexX] == army) {
			board[indexY][indexX] = null;
		} else {
			String msg = "don't remove at (" + indexX + "," + indexY + ")";
		}
	}

	public void setBattleState(int state) {
		this.battleState = state;
	}

	/**
	 * 在Board上设置士兵
	 */
	public void setBoard(int x, int y, Army army) {
		// Indices outside the 12×5 grid are ignored; an occupied cell is never overwritten by a
		// non-null army, while null always clears it.
		if (x < 0 || y < 0 || x >= 12 || y >= 5) {
			return;
		}
		if (board[y][x] != null && army != null) {
			String msg = "have army at (" + x + "," + y + ") old = " + board[y][x] + " new = " + army;
		} else {
			board[y][x] = army;
		}
	}
}
