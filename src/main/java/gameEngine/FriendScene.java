/*
 * Builds and runs the scene that shows another player's islands, using World.friendProfile as its
 * user data. loadFriendScene reads the shared map file into a new scene and resolves its
 * dependencies. run then sets up the actor arrays and lays the friend's buildings over matching
 * build points. It also places a few fixed actors and loops once per frame, updating actions, view
 * and UI. The loop ends when isRun goes false or Sys.outGame switches the world mode.
 */
package gameEngine;

import jaldeLio.BuildingBaseLogic;
import jaldeLio.FriendPlayerBuildingLogic;
import jaldeLio.SpecialBuildingLogic;

import cn.belranex.common.util.Sys;

import java.io.DataInputStream;
import java.util.Vector;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.island.PlayerIsland;

import tools.DataTools;

import ui.Tools;
import ui.X6UI;
import ui.battle.cocos2d.CCActionManager;

import uiLogic.UIButton;

import vallaRel.X6Actor;

/**
 * 好友场景
 */
public final class FriendScene extends Scene
{
	/**
	 * The resource path depends on EngineConstant.isSmall and feeds the scene-switch actor shared
	 * by all instances.
	 */
	private static String switchActorSrc = EngineConstant.isSmall ? "/a_qhan2" : "/a_qhan";

	private static X6Actor friendChangeActor = new X6Actor(switchActorSrc, 0);// 地点切换方案
	private final boolean[] isLandLoaded = { true, false, false };

	/**
	 * 地图动画数据文件是公用的
	 */
	public static FriendScene loadFriendScene(final int viewW, final int viewH)
	{
		final FriendScene friendScene = new FriendScene();
		try
		{
			// The file starts with an unsigned short count and that many ints; they are read and
			// dropped so the stream sits where load expects the scene data.
			DataInputStream dis = new DataInputStream(DataTools.open("world/s0.t6"));
			final int islandCount = dis.readUnsignedShort();
			for (int i = 0; i < islandCount; i++)
			{
				dis.readInt();
			}
			friendScene.load(dis);
			friendScene.viewW = viewW;
			friendScene.viewH = viewH;

			dis.close();
		}
		catch (final Exception e)
		{
			// Exceptions are only printed, so a partly loaded scene is still returned and
			// loadDepend still runs on it.
			e.printStackTrace();
		}

		friendScene.loadDepend();

		return friendScene;
	}

	@Override
	public final UIButton[] getEffectButton(UIButton[] buttons)
	{
		// With no drawList the buttons argument is returned unchanged; otherwise it is replaced by
		// a fresh array.
		if (drawList != null)
		{
			final Vector v = new Vector();
			// Walks drawList from the end, so the result holds only friend-building buttons in
			// reverse drawing order.
			for (int i = drawList.length - 1; i >= 0; --i)
			{
				if (drawList[i] != null && drawList[i].logic != null && drawList[i].logic instanceof FriendPlayerBuildingLogic)
				{
					v.add(drawList[i].button);
				}
			}
			buttons = new UIButton[v.size()];
			for (int i = 0; i < buttons.length; i++)
			{
				buttons[i] = (UIButton) v.elementAt(i);
			}
		}

		return buttons;
	}

	@Override
	protected final void initSceneBuildingWithUserData()
	{
		final int buildingCount = userProfile.getPlayerBuildings().size();
		PlayerBuilding[] playerBuildings = new PlayerBuilding[buildingCount];

		for (int i = 0; i < playerBuildings.length; i++) {
			playerBuildings[i] = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
		}

		// With no islands no building is placed and no special-building logic is attached.
		if (userProfile.getPlayerIslands().size() > 0)
		{
			int x = 0;
			int y = 0;

			for (int i = 0; i < playerBuildings.length; i++)
			{
				// The island number is the second dash-separated part of the island's item id (an
				// id like "a-2" gives 2), and getLocal gives the build point id; a non-numeric
				// part throws NumberFormatException out of this method.
				x = Integer.parseInt(((PlayerIsland) userProfile.getPlayerIslands().getItemByUID(playerBuildings[i].getIslandId())).getItemId().split("-")[1]);// 岛ID
				if (x > 1) {
					String str = "注意,目标出现了" + playerBuildings[i].getItemId() + " " + i;
				}
				y = playerBuildings[i].getLocal();

				// 可建造点占位
				boolean ok = false;
				// Only the first base actor matching both island and id is replaced; a building
				// with no match is skipped.
				for (int j = 0; j < baseActors.length; j++)
				{
					if (x == baseActors[j].getIslandId() && y == baseActors[j].id)
					{
						String str = "城 " + x + " 中有 " + y + "  " + baseActors[j].logic;
						baseActors[j].button.enable = false;
						replaceBaseWithBuild(baseActors[j], playerBuildings[i]);
						ok = true;
						break;
					}
				}
				if (!ok) {
					String str = x + " 没有找到Actor " + x + "  " + y;
				}
			}

			// 处理特殊建筑
			for (int i = 0; i < actors.length; i++)
			{
				// Every actor with this flag bit set gets a SpecialBuildingLogic, independent of
				// the friend's buildings.
				if (actors[i] != null && (actors[i].flag & 0x20000) != 0)
				{
					String str = "actor " + actors[i].anim.getResource() + " id " + actors[i].id + " is Special Building";
					new SpecialBuildingLogic(actors[i]);
				}

			}
		}// 有岛
	}

	@Override
	protected final void initUserData()
	{
		userProfile = World.friendProfile;
	}

	/**
	 * 用建筑替换可建造点
	 * 
	 * @param baseActor
	 *        可改建点
	 * @param playerBuilding
	 *        建筑对象
	 * @return 建筑Actor
	 */
	@Override
	public final Actor replaceBaseWithBuild(final Actor baseActor, final PlayerBuilding playerBuilding)
	{
		// 可建造点改为不可用
		baseActor.button.enable = false;
		// The build point is disabled and hidden before the lookup, so it stays hidden even when
		// no building template exists.
		baseActor.enabled = false;
		baseActor.visible = false;

		final String itemId = playerBuilding.getItemId();
		// The second dash-separated part of the item id indexes buildingBasicActors; a null
		// template makes the method return null.
		final int buildingBasicId = Integer.parseInt(itemId.split("-")[1]);
		String str = "replace " + playerBuilding.getItemSpec().getName() + " " + itemId + " " + buildingBasicId + " base " + baseActor.id + " " + baseActor.getIslandId();
		Actor buildingActor = buildingBasicActors[buildingBasicId];
		if (buildingActor != null)
		{
			// A copy is made so each placed building has its own actor; the base and the building
			// then reference each other.
			buildingActor = addActorByCopy(buildingActor);
			final FriendPlayerBuildingLogic buildingLogic = new FriendPlayerBuildingLogic(buildingActor);
			buildingLogic.setData(playerBuilding);

			// 可建造点记录对应的建筑
			((BuildingBaseLogic) baseActor.logic).buildingActor = buildingActor;

			// 建筑记录对应的可建造点
			buildingLogic.baseActor = baseActor;
			// 放到BASE上面
			buildingActor.posX = baseActor.posX;
			buildingActor.posY = baseActor.posY;
			// Refreshes the touch area after moving the actor onto the base position.
			buildingActor.updateButtonPos();
			str = "nerBuildingActor " + buildingActor;
		}
		return buildingActor;
	}

	@Override
	public final void run()
	{
		// Event 0 is fired before setup and event 1 after it, bracketing the scene initialisation.
		fireEvent(0);
		isRun = true;
		this.initViewPos();
		this.initSceneUbc();
		this.initUIUbc();
		this.initNpcLogic();
		// The base and building-template arrays must be filled before
		// initSceneBuildingWithUserData, which reads both.
		this.initBaseActorArray();
		this.initAllBuildingBasicArray();
		this.initMoveActorArray();
		this.setBottomUIMode();
		userProfile = World.friendProfile;

		initSceneBuildingWithUserData();
		// Only for getSqq values 1 to 7 are actors 271, 272 and 273 placed at the paired px/py
		// coordinates.
		if (World.friendProfile.getSqq() > 0 && World.friendProfile.getSqq() <= 7)// 可能有QQ的纸片
		{
			final int[] childs = new int[] { 271, 272, 273 };
			final int[] px = new int[] { 477, 653, 1019 };
			final int[] py = new int[] { 390, 543, 267 };
			for (int i = 0; i < childs.length; i++)
			{
				setActor(actors[childs[i]], 0, px[i], py[i]);
			}
		}
		// getLvbuChallengeStatus picks one of two fixed positions for actor 108.
		if (getLvbuChallengeStatus())
		{
			actors[108].posX = 541;
			actors[108].posY = 368;
			actors[108].updateButtonPos();
		}
		else
		{
			actors[108].posX = 1572;
			actors[108].posY = 470;
			actors[108].updateButtonPos();
		}
		fireEvent(1);
		while (isRun)
		{
			long skippedTicks = System.currentTimeMillis();
			CCActionManager.sharedManager().update();
			qqHeartbeatLogic();
			// isRun is checked again here so that an exit during the updates above stops the frame
			// before drawing.
			if (isRun == false)// 已经退出地图
			{
				break;
			}
			creatMoveActorMainLand();
			jaldeLio();
			tickAction();
			updateNotice();
			updateZoom();
			showLevelUpInfo();
			Scene.refreshNationWarTimeInfo();
			updateView(false);
			// The background and scene UI take the view offset that updateView just computed.
			bg.viewX = viewX;
			bg.viewY = viewY;
			sceneUBC.setOffset(viewX, viewY);

			X6UI.sharedUI().logic();
			// The scene is not drawn while a full-screen UI covers it, but the UI is drawn every
			// frame.
			if (!X6UI.sharedUI().isFullScreen())
			{
				draw();
			}
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			// On server shutdown a notice is shown for a short wait, the world mode is set to 11
			// and the loop ends.
			if (Sys.outGame)
			{
				UI.postMsg("服务器离线维护", 5);
				UI.flush();
				World.waitAnyTime(2L);
				World.getWorld().setMode(11);
				isRun = false;
			}
			// sleepFrame is passed the time this frame took.
			Tools.sleepFrame(System.currentTimeMillis() - skippedTicks);
		}

	}
}
