/*
 * Runs A* on a fixed 12 × 5 battle grid, using BattleField.canMoveOnBoard to tell which cells are
 * walkable. The open list is a 1-based binary heap of item ids, and openX, openY, Hcost and Fcost
 * are indexed by those ids. Gcost, the parent arrays and whichList are indexed by cell. Instead of
 * clearing whichList on every search, each call raises the closed and open marker values, so marks
 * left by earlier searches no longer match. The path that comes back is a reused list that the
 * next call clears.
 */
package ui.battle;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * 战斗棋盘上的A*寻路
 */
public final class XAStar {
	/** 战斗场景 */
	private BattleField map;
	/** 地图列数 */
	private int mapColumn;
	/** 地图行数 */
	private int mapRow;
	/** 路径数组索引 */
	private int numberPeople;
	/** 关闭列表标记值 */
	private int onClosedList;
	/** 开放列表（二叉堆） */
	private int[] openList;
	/** 未启动的格子 */
	private final int notStarted = 0;
	/** 行走状态 */
	private final int walkable = 0;

	/** 'which' table */
	private int[][] whichList;
	/** X and Y positions of the open list items */
	private int[] openX;
	private int[] openY;

	private int[][] parentX;
	private int[][] parentY;
	private int[] Fcost;
	private int[][] Gcost;
	private int[] Hcost;
	private int[] pathLength;
	private int[] pathLocation;
	private ArrayList<Point> paths;
	
	/**
	 * 初始化数组。
	 */
	public XAStar(BattleField map) {
		this.map = map;
		mapColumn = 12;

		/** 行数 */
		mapRow = 5;
		/** 路径数 */
		numberPeople = 0;
		// whichList holds a cell's state only while it equals the current onClosedList or
		// onClosedList - 1; any other value counts as not visited.
		onClosedList = 10;

		/** openList数组的初始化 */
		openList = new int[mapColumn * mapRow + 2];

		/** 'which' table */
		whichList = new int[mapColumn + 1][mapRow + 1];

		/** X and Y positions of the open list items */
		openX = new int[mapColumn * mapRow + 2];
		openY = new int[mapColumn * mapRow + 2];

		/** node data */
		parentX = new int[mapColumn + 1][mapRow + 1];
		parentY = new int[mapColumn + 1][mapRow + 1];
		Fcost = new int[mapColumn * mapRow + 2];
		Gcost = new int[mapColumn + 1][mapRow + 1];
		Hcost = new int[mapColumn * mapRow + 2];

		// numberPeople is 0, so these arrays hold a single path's bookkeeping.
		pathLength = new int[numberPeople + 1];
		pathLocation = new int[numberPeople + 1];
		paths = new ArrayList<Point>();
	}

	/**
	 * 寻找从开始位置到结束位置的路径。
	 * 返回的路径从结束位置开始，不含开始位置。
	 */
	public ArrayList<Point> findPath(int startX, int startY, int ToX, int ToY) {
		int onOpenList;
		int parentXval;
		int parentYval = 0;
		int a;
		int b;
		int m;
		int temp;
		int newOpenListItemID = 0;

		paths.clear();
		/** If unable to reach the square, then return */
		if (startX < 0 || startY < 0 || startX >= mapColumn
				|| startY >= mapRow) {
			return paths;
		}
		// The target must be on the board and walkable. The start is only checked to be on the
		// board.
		if (ToX < 0 || ToY < 0 || ToX >= mapColumn
				|| ToY >= mapRow || !map.canMoveOnBoard(ToX, ToY)) {
			return paths;
		}

		// 重新设置
		if (onClosedList > 1000000) {
			for (int x = 0; x < mapColumn; x++) {
				for (int y = 0; y < mapRow; y++) {
					whichList[x][y] = notStarted;
				}
			}
			onClosedList = 10;
		}

		// The fresh marker pair makes every cell look new for this search without touching
		// whichList.
		onClosedList = onClosedList + 2;
		onOpenList = onClosedList - 1;
		pathLength[numberPeople] = notStarted;
		pathLocation[numberPeople] = notStarted;

		Gcost[startX][startY] = 0; /** Reset starting square's G value to 0 */

		int theEndX = ToX;
		int theEndY = ToY;

		int findPath = 0;

		// 设置开始点
		int openListCount = 1;
		// The start takes heap slot 1 as item id 1. newOpenListItemID starts at 0, so the first
		// neighbour added reuses id 1 once the start has been popped and read.
		openList[1] = 1;
		openX[1] = startX;
		openY[1] = startY;

		do {
			if (openListCount != 0) { // 开放列表非空

				parentXval = openX[openList[1]];
				parentYval = openY[openList[1]];

				/* 把F值最小的格子移入关闭列表 */
				whichList[parentXval][parentYval] = onClosedList;
				openListCount--;
				// Popping the root moves the last heap entry to slot 1, and the loop below sifts
				// it down.
				openList[1] = openList[openListCount + 1];
				int v = 1;

				/* 二叉堆下沉，根据f值 */
				int u;
				do {
					u = v;
					// The entry swaps with its smaller child, checking both children, or only the
					// left when the right one is past the end.
					if (2 * u + 1 <= openListCount) {
						if (Fcost[openList[u]] >= Fcost[openList[2 * u]]) {
							v = 2 * u;
						}
						if (Fcost[openList[v]] >= Fcost[openList[2 * u + 1]]) {
							v = 2 * u + 1;
						}
					} else {
						if (2 * u <= openListCount) {
							if (Fcost[openList[u]] >= Fcost[openList[2 * u]]) {
								v = 2 * u;
							}
						}
					}

					if (u != v) {
						temp = openList[u];
						openList[u] = openList[v];
						openList[v] = temp;

					} else {
						break;
					}
				} while (true);

				/** 检查相邻的节点 */
				for (b = parentYval - 1; b <= parentYval + 1; b++) {
					for (a = parentXval - 1; a <= parentXval + 1; a++) {
						if (a != -1 && b != -1 && a != mapColumn
								&& b != mapRow) {
							if (whichList[a][b] != onClosedList) {
								/* 如果不是障碍物 */
								if (map.canMoveOnBoard(a, b)) {
									/** 加入开放列表 */
									if (whichList[a][b] != onOpenList) {
										newOpenListItemID = newOpenListItemID + 1;
										openListCount = openListCount + 1;
										openList[openListCount] = newOpenListItemID;
										openX[newOpenListItemID] = a;
										openY[newOpenListItemID] = b;

										int moveCost;
										if (Math.abs(a - parentXval) == 1
												&& Math.abs(b - parentYval) == 1) {
											// A diagonal step costs 14 and a straight step costs
											// 10, which scales √2 : 1 to integers.
											moveCost = 14;
										} else {
											moveCost = 10;
										}
										Gcost[a][b] = Gcost[parentXval][parentYval]
												+ moveCost;
										// H is 10 × the Manhattan distance: from (2,1) to (5,3) it
										// is 10 × (3 + 2) = 50.
										Hcost[openList[openListCount]] = 10
												* (Math.abs(a - theEndX) + Math
														.abs(b - theEndY));
										Fcost[openList[openListCount]] = Gcost[a][b]
												+ Hcost[openList[openListCount]];
										parentX[a][b] = parentXval;
										parentY[a][b] = parentYval;

										/** 调整顺序 */
										m = openListCount;
										// The new item bubbles up while its F is no greater than
										// its parent's.
										while (m != 1) {
											if (Fcost[openList[m]] <= Fcost[openList[m / 2]]) {
												temp = openList[m / 2];
												openList[m / 2] = openList[m];
												openList[m] = temp;
												m = m / 2;
											} else {
												break;
											}
										}
										whichList[a][b] = onOpenList;
									} // 末尾添加方块到列表中
									else {
										/*
										 * 已经在开放列表中,如果经由
										 * (parentXval,parentYval) 更近，则更新父节点和G值
										 */
										int moveCost;
										if (Math.abs(a - parentXval) == 1
												&& Math.abs(b - parentYval) == 1) {
											moveCost = 14;
										} else {
											moveCost = 10;
										}
										int newCost = Gcost[parentXval][parentYval]
												+ moveCost;

										// A cheaper route through the current cell re-parents the
										// neighbour. A linear scan finds its heap slot, and its
										// lowered F is bubbled up.
										if (newCost < Gcost[a][b]) {
											/** Change its parent */
											parentX[a][b] = parentXval;
											parentY[a][b] = parentYval;
											/** Change its G cost */
											Gcost[a][b] = newCost;
											/* 调整 */
											for (m = 1; m <= openListCount; m++) {
												if (openX[openList[m]] == a
														&& openY[openList[m]] == b) {
													Fcost[openList[m]] = Gcost[a][b]
															+ Hcost[openList[m]];
													while (m != 1) {
														if (Fcost[openList[m]] < Fcost[openList[m / 2]]) {
															temp = openList[m / 2];
															openList[m / 2] = openList[m];
															openList[m] = temp;
															m = m / 2;
														} else {
															break;
														}
													}
													break;
												}
											}
										}
									}
								}
							} // 如果目标方块不在封闭列表中
						} // Not beyond boundary of mapArray
					} // For a
				} // For b

				/* 如果目标方块在开放列表中，那就是有路可走 */
				if (whichList[theEndX][theEndY] == onOpenList) {
					findPath = 1; // yes, found path
				}
			} else // 因为没有可选既退出路径
			{
				// An empty open list means the target cannot be reached, and the result stays
				// empty.
				findPath = 2; // No Path Exists!
			}
		} while (findPath == 0);

		paths.clear();
		if (findPath == 1) {
			int xPath = ToX;
			int yPath = ToY;

			/* 计算路径长度 */
			do {
				temp = parentX[xPath][yPath];
				yPath = parentY[xPath][yPath];
				xPath = temp;
				pathLength[numberPeople] = pathLength[numberPeople] + 1;
			} while (xPath != startX || yPath != startY);

			/* 保存找到路径 */
			xPath = ToX;
			yPath = ToY;
			// Walks the same parent chain and adds each cell before stepping. Start (0,0) to
			// target (2,0) gives [(2,0), (1,0)].
			do {
				paths.add(new Point(xPath, yPath));
				temp = parentX[xPath][yPath];
				yPath = parentY[xPath][yPath];
				xPath = temp;
			} while (xPath != startX || yPath != startY);
		} // If Path==1
		return paths;
	}
}
