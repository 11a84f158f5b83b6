package gameEngine;

import UIEditor.junqing.UIMasterLvUp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import battleaction.FightEndPVEAction;
import battleaction.FightEndPVPAction;
import battleaction.UpdateFightAndHeroStatusAction;
import battleaction.CheckPVPAction;

import cn.belranex.common.item.ShopCategory;
import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.items.owned.OwnedItem;

import heroAction.HeroTrainFinishAction;

import jaldeLio.BasicLogic;
import jaldeLio.BuildingBaseLogic;
import jaldeLio.MoveNpcLogic;
import jaldeLio.NPC274Logic;
import jaldeLio.NpcExchangeLogic;
import jaldeLio.PlayerBuildingLogic;
import jaldeLio.SpecialBuildingLogic;

import mall.RequestShopAction;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.Vector;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import mailaction.CheckMailAction;
import model.user.UserProfile;

import socialAction.QQFlushPlatformFriendsAction;

import system.ActNoticeAction;
import system.HeartbeatAction;
import system.LoginAfterDataAction;
import system.LoginPrizeAction;
import system.RequestMessageAction;
import system.RoutineAction;
import system.SyncCollectionAction;
import system.SyncMacAction;
import system.SyncTimeAction;

import t6action.ClientArrAction;

import tools.DataTools;
import tools.ImageTools;
import tools.MathTools;

import tradeAction.TradeFinishAction;

import ui.Tools;
import ui.X6UI;
import ui.battle.cocos2d.CCActionManager;
import ui.mainui.UI_MainUI;

import uiLogic.UIBottomBoardAndContainer;
import uiLogic.UIButton;

import vallaRel.X6Animation;
import vallaRel.X6Canvas;

/**
 * 玩家主城场景，也是好友场景、世界地图和历史副本地图的基类
 * <p>
 * Scene files (world/s&lt;N&gt;.t6) and their actors follow the placeholder convention of the
 * assets: the animation of an actor with animId N is anim/a6_scene&lt;N&gt;; animId 0 is a building
 * base (parameters {0, slot, allowed type}), animIds 1..20 are building templates (parameters {1,
 * building type}), 23 a walking npc; flag 0x20000 marks a special building. Actor index 217 is the
 * exchange npc and index 274 the normal-prize npc (the numbers in resetExchangeNpc217 and
 * resetNPC274).
 */
public class Scene
{
	/** 新手指引进行中 */
	public static boolean GUIDE_RUNNING = false;

	/**
	 * Island rectangles {left, top, right, bottom} in scene pixels; island id = index + 1 (main,
	 * east, west city). viewId n shows island n + 1.
	 */
	public static int[][] VIEW_LIMIT = { { 0, 0, 2400, 1200 }, { 2400, 0, 4800, 1200 }, { 4800, 0, 7200, 1200 } };

	/** 游戏消息（聊天“全部”页显示） */
	public static List<String> GameMessageBuffer = new Vector<String>();

	public static boolean isTimeCheckSucess = false;
	public static boolean isTimeChecking = false;

	/** Time of the next due fight event (begin of a marching fight or end of a fought one). */
	public static long firstBtlTime = Long.MAX_VALUE;

	/** 挂机（幽灵船）战斗 */
	public static FightPVE autoBoatBtl = null;

	/** 国战倒计时文字 */
	public static String timeCountdownStr = "";

	public static boolean messageBoxHide = false;

	public static boolean hasSystemNoticeShow = false;
	public static Notice currentShowSystemNotice = null;
	public static long currentShowSystemNoticeEndTime = 0;

	/** Days of the week (Calendar.DAY_OF_WEEK) with a nation war; null means every day. */
	public static int[] dayOfWeedWars = null;

	/** Highest lord level seen; a higher level shows the level-up window. */
	public static int topMasterLevel = 0;

	public static boolean hasTipActNotice = false;

	/**
	 * Nation war start and end hour (server time). Nothing in the client carries the schedule, so
	 * it is a fixed plain choice: 20:00 to 21:00.
	 */
	private static final int[] NATION_WAR_HOURS = { 20, 21 };

	/** 周期同步间隔（毫秒）：RoutineAction every 30 s, every 10 s right after a payment. */
	private static final long ROUTINE_INTERVAL = 30000L;
	private static final long ROUTINE_INTERVAL_AFTER_FEE = 10000L;
	/** A failed heartbeat is tried again after one heartbeat interval. */
	private static final long HEARTBEAT_RETRY = HeartbeatAction.HEARTBEAT_INTERVAL * 1000L;
	/** A due fight, trade or training whose request failed is tried again after this time. */
	private static final long ACTION_RETRY = 10000L;
	/** A new walking npc is started at most every 5 s. */
	private static final long MOVE_NPC_INTERVAL = 5000L;

	/** Smallest zoom of a pinch (more of the city on screen). */
	private static final float MIN_ZOOM = 0.6f;

	/** Price pop-ups: a resource line shows for 1.5 s, an item card for 2 s. */
	private static final long RES_PRICE_TIME = 1500L;
	private static final long ITEM_PRICE_TIME = 2000L;

	private static long lastRoutineTime = 0;
	private static long nextHeartbeatTime = 0;
	private static long tradeEndTime = 0;
	private static long practiceEndTime = 0;
	private static long lastNationWarRefresh = 0;
	private static final Vector<OwnedItem> battleVector = new Vector<OwnedItem>();

	/** {type, num, row, startTime} of the resource price pop-ups on screen. */
	private static final ArrayList<long[]> resPrices = new ArrayList<long[]>();
	/** Rows still to come in the current postResPrice batch. */
	private static int resBatchLeft = 0;
	private static int resBatchCount = 0;
	private static final ArrayList<Object[]> itemPrices = new ArrayList<Object[]>();

	private static final Random random = new Random();

	public Actor[] actors;
	public Actor[] drawList;
	public int actorCount;
	public int drawCount;
	public String name;
	public short bgIndex;
	public long[] loadAnimMask;
	public byte[] actorLayers;
	public String[] texts;
	public int viewX;
	public int viewY;
	public int viewW;
	public int viewH;
	public float zoomRate = 1.0f;
	public int viewId = 0;
	public boolean isRun = false;
	public boolean isLoadData = false;
	public UserProfile userProfile;
	public Actor[] baseActors;
	public Actor[] buildingBasicActors;
	public Background bg;
	public UIBottomBoardAndContainer sceneUBC;
	public Canvas sceneBufferCanvas;
	public Bitmap sceneBufferBitmap;
	public int bgWidth;
	public int bgHeight;
	public boolean hasLoadOtherItems = false;
	public boolean hasLoadQQFriend = false;
	public boolean isRoutineAfterFeeMode = false;
	public boolean checkMailQuickAfterFee = false;
	public boolean hasChecked = false;
	public boolean isWithFocusActor = false;
	public long checkPVPTime = 0;
	public long runBeginTime = 0;

	/** animId -> animation, shared by all actors with that id */
	private final X6Animation[] anims = new X6Animation[256];
	private Actor[] moveActors = new Actor[0];
	private long lastMoveNpcTime = 0;
	private boolean isDragging = false;
	private int dragViewX;
	private int dragViewY;
	private boolean isPinching = false;
	private float pinchZoomRate = 1.0f;
	private int lastEvent = -1;

	/** The view is the screen until a loader sets it. */
	public Scene()
	{
		viewW = EngineConstant.SCREEN_WIDTH;
		viewH = EngineConstant.SCREEN_HEIGHT;
	}

	/**
	 * 载入主城场景（world/s0.t6，与好友场景共用）
	 */
	public static Scene loadScene(final int viewW, final int viewH)
	{
		final Scene scene = new Scene();
		try
		{
			DataInputStream dis = new DataInputStream(DataTools.open("world/s0.t6"));
			// The int table at the head of the file is skipped, as FriendScene does.
			final int count = dis.readUnsignedShort();
			for (int i = 0; i < count; i++)
			{
				dis.readInt();
			}
			scene.load(dis);
			scene.viewW = viewW;
			scene.viewH = viewH;
			dis.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		scene.loadDepend();
		return scene;
	}

	public void load(final DataInputStream dis) throws Exception
	{
		name = dis.readUTF();
		bgIndex = dis.readShort();
		final byte loadAnimsCount = dis.readByte();
		loadAnimMask = new long[loadAnimsCount];
		for (int i = 0; i < loadAnimsCount; i++) {
			loadAnimMask[i] = dis.readLong();
		}
		final byte layerCount = dis.readByte();
		actorLayers = new byte[layerCount];
		for (int i = 0; i < layerCount; i++)
		{
			actorLayers[i] = dis.readByte();
		}
		final short narratorTextCount = dis.readShort();
		texts = new String[narratorTextCount];
		for (int i = 0; i < narratorTextCount; i++) {
			texts[i] = dis.readUTF();
		}
		actorCount = dis.readShort();
		// Both arrays keep ten spare slots past the loaded actors, presumably for actors added
		// later such as building copies.
		actors = new Actor[actorCount + 10];
		drawList = new Actor[actorCount + 10];
		for (int i = 0; i < actorCount; i++)
		{
			actors[i] = new Actor(this);
			actors[i].load(dis);
			// Actor ids are 1-based: the actor at index i gets id i + 1, so id 0 never comes from
			// the file.
			actors[i].id = (short) (i + 1);
		}
	}

	/**
	 * Loads what the scene data names: the background (world/b&lt;bgIndex&gt;.t6 and its layer
	 * images), the animations of loadAnimMask and of every actor, and the user data.
	 */
	public void loadDepend()
	{
		bg = Background.loadBackground(viewW, viewH, this);
		if (bg.layers != null)
		{
			for (int i = 0; i < bg.layers.length; i++)
			{
				// Type 3 is the physics layer and has no image.
				if (bg.layers[i] != null && bg.layers[i].type != 3)
				{
					bg.layers[i].image = ImageTools.getSceneImage(bg.layers[i].imageFile);
				}
			}
		}
		bgWidth = bg.columns * bg.tileW;
		bgHeight = bg.rows * bg.tileH;
		if (bg.layers != null)
		{
			for (int i = 0; i < bg.layers.length; i++)
			{
				Layer l = bg.layers[i];
				if (l != null && (l.type == 0 || l.type == 1) && l.image != null)
				{
					bgWidth = Math.max(bgWidth, l.x + l.image.getWidth());
					bgHeight = Math.max(bgHeight, l.y + l.image.getHeight());
				}
			}
		}
		if (loadAnimMask != null)
		{
			for (int i = 0; i < loadAnimMask.length; i++)
			{
				for (int b = 0; b < 64; b++)
				{
					if ((loadAnimMask[i] & (1L << b)) != 0)
					{
						getAnimation(i * 64 + b);
					}
				}
			}
		}
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null)
			{
				actors[i].anim = getAnimation(actors[i].animId);
			}
		}
		initUserData();
	}

	/** animId N -> anim/a6_scene&lt;N&gt;, loaded once per scene */
	private X6Animation getAnimation(final int animId)
	{
		if (anims[animId] == null)
		{
			anims[animId] = new X6Animation("anim/a6_scene" + animId, 0);
		}
		return anims[animId];
	}

	protected void initUserData()
	{
		userProfile = World.getWorld().userProfile;
	}

	public void run()
	{
		fireEvent(0);
		isRun = true;
		runBeginTime = World.currentTimeMillis();
		// The city is built once; coming back from a friend's city or the world map keeps it.
		boolean firstRun = !isLoadData;
		if (firstRun)
		{
			initViewPos();
			initSceneUbc();
			initUIUbc();
			initNpcLogic();
			initBaseActorArray();
			initAllBuildingBasicArray();
			initMoveActorArray();
			initSceneBuildingWithUserData();
			isLoadData = true;
		}
		setBottomUIMode();
		if (firstRun)
		{
			loginActions();
		}
		initAutoBtl();
		initBattleVector();
		initTradeEndTime();
		initPracticeEndTime();
		resetExchangeNpc217();
		if (hasLoadOtherItems)
		{
			resetNPC274();
		}
		// The Lvbu statue (actor 108) stands in the city while the challenge is open, as in a
		// friend's city.
		if (actorCount > 108 && actors[108] != null)
		{
			if (getLvbuChallengeStatus())
			{
				actors[108].setPos(541, 368);
			}
			else
			{
				actors[108].setPos(1572, 470);
			}
		}
		fireEvent(1);
		while (isRun)
		{
			long frameBegin = System.currentTimeMillis();
			CCActionManager.sharedManager().update();
			qqHeartbeatLogic();
			if (!isRun)
			{
				break;
			}
			creatMoveActorMainLand();
			jaldeLio();
			tickAction();
			battleActionLogic();
			tradeLogic();
			updateNotice();
			updateZoom();
			showLevelUpInfo();
			refreshNationWarTimeInfo();
			updateView(false);
			bg.viewX = viewX;
			bg.viewY = viewY;
			sceneUBC.setOffset(viewX, viewY);

			X6UI.sharedUI().logic();
			if (!X6UI.sharedUI().isFullScreen())
			{
				draw();
			}
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			if (Sys.outGame)
			{
				UI.postMsg("服务器离线维护", 5);
				UI.flush();
				World.waitAnyTime(2L);
				World.getWorld().setMode(11);
				isRun = false;
			}
			Tools.sleepFrame(System.currentTimeMillis() - frameBegin);
		}
	}

	/**
	 * Sent once when the city is first entered after login: the server's time and zone, the rest
	 * of the player's items, the device id, the collections and the login prize (only while the
	 * profile says one is left).
	 */
	private void loginActions()
	{
		SyncTimeAction.updateSystemTime();
		if (!hasLoadOtherItems && !LoginAfterDataAction.isWaiting)
		{
			LoginAfterDataAction.doLoginAfterDataAction();
		}
		SyncMacAction.doSyncMacAction();
		SyncCollectionAction.doSyncCollectionAction();
		if (userProfile != null && userProfile.getLoginPrizeTimes() > 0)
		{
			LoginPrizeAction.doLoginPrizeAction();
			if (UI.isActionSucess)
			{
				UI.postMsg("领取登录奖励成功");
			}
		}
		lastRoutineTime = World.currentTimeMillis();
	}

	public void draw()
	{
		actorDrawLogic();
		updateActorDrawList();

		boolean isZoomed = zoomRate != 1.0f && sceneBufferCanvas != null;
		Canvas canvas = isZoomed ? sceneBufferCanvas : World.getUICanvas();
		drawBackground(canvas);
		if (actorLayers != null && actorLayers.length > 0)
		{
			for (int i = 0; i < actorLayers.length; i++)
			{
				drawActor(canvas, actorLayers[i]);
			}
		}
		else
		{
			drawActor(canvas, 0);
		}
		for (int i = 0; i < drawCount; i++)
		{
			drawList[i].nextFrameInFixTime();
			if (drawList[i].logic != null)
			{
				drawList[i].logic.drawAfterActorDraw(canvas, viewX, viewY);
			}
		}
		if (sceneUBC != null)
		{
			sceneUBC.draw(canvas);
		}
		if (isZoomed)
		{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Matrix matrix = new Matrix();
			matrix.postScale(zoomRate, zoomRate);
			GameView.bufferCanvas.drawBitmap(sceneBufferBitmap, matrix, paint);
		}
	}

	/**
	 * Background colour, then the image layers (types 0 and 1) at their position and the tile
	 * layers (type 2, 1-based tile numbers into the layer image, 0 empty), all offset by the view.
	 */
	private void drawBackground(final Canvas canvas)
	{
		if (bg == null)
		{
			return;
		}
		canvas.drawColor(bg.color | 0xFF000000);
		if (bg.layers == null)
		{
			return;
		}
		final int visW = (int) (viewW / zoomRate) + 1;
		final int visH = (int) (viewH / zoomRate) + 1;
		for (int n = 0; n < bg.layers.length; n++)
		{
			final Layer layer = bg.layers[n];
			if (layer == null || layer.image == null)
			{
				continue;
			}
			if (layer.type == 0 || layer.type == 1)
			{
				X6Canvas.drawRegion(canvas, layer.image, 0, 0, layer.image.getWidth(), layer.image.getHeight(),
						X6Canvas.trans(layer.flipX, layer.flipY), layer.x - viewX, layer.y - viewY, 0);
			}
			else if (layer.type == 2 && layer.data != null && bg.tileW > 0 && bg.tileH > 0)
			{
				final int sheetCols = Math.max(1, layer.image.getWidth() / bg.tileW);
				final int c0 = Math.max(0, viewX / bg.tileW);
				final int r0 = Math.max(0, viewY / bg.tileH);
				final int c1 = Math.min(bg.columns - 1, (viewX + visW) / bg.tileW);
				final int r1 = Math.min(bg.rows - 1, (viewY + visH) / bg.tileH);
				final Rect src = new Rect();
				final Rect dst = new Rect();
				for (int r = r0; r <= r1; r++)
				{
					for (int c = c0; c <= c1; c++)
					{
						final int tile = layer.data[r * bg.columns + c];
						if (tile <= 0)
						{
							continue;
						}
						final int sx = ((tile - 1) % sheetCols) * bg.tileW;
						final int sy = ((tile - 1) / sheetCols) * bg.tileH;
						src.set(sx, sy, sx + bg.tileW, sy + bg.tileH);
						dst.set(c * bg.tileW - viewX, r * bg.tileH - viewY, (c + 1) * bg.tileW - viewX, (r + 1) * bg.tileH - viewY);
						canvas.drawBitmap(layer.image, src, dst, null);
					}
				}
			}
		}
	}

	/** 绘制指定层的可见actor */
	protected void drawActor(final Canvas canvas, final int layer)
	{
		for (int i = 0; i < drawCount; i++)
		{
			if (drawList[i].layer == layer)
			{
				drawList[i].draw(canvas, viewX, viewY);
			}
		}
	}

	/** Per-draw logic of every actor (walking npcs move here). */
	protected void actorDrawLogic()
	{
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].logic != null)
			{
				actors[i].logic.everySceneDrawAI();
			}
		}
	}

	/**
	 * Collects the actors to draw this frame, sorted by layer and depth. Slots past drawCount are
	 * cleared because getEffectButton walks the whole list.
	 */
	protected void updateActorDrawList()
	{
		if (drawList == null || drawList.length < actors.length)
		{
			drawList = new Actor[actors.length];
		}
		drawCount = 0;
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].anim != null && actors[i].updateDrawStatus())
			{
				drawList[drawCount++] = actors[i];
			}
		}
		for (int i = drawCount; i < drawList.length; i++)
		{
			drawList[i] = null;
		}
		Arrays.sort(drawList, 0, drawCount);
	}

	/**
	 * Buttons of the drawn actors that have a logic, topmost first (the scene board's uiId 0 asks
	 * for them on every touch).
	 */
	public UIButton[] getEffectButton(UIButton[] buttons)
	{
		if (drawList != null)
		{
			final Vector<UIButton> v = new Vector<UIButton>();
			for (int i = drawList.length - 1; i >= 0; --i)
			{
				if (drawList[i] != null && drawList[i].logic != null && drawList[i].button != null)
				{
					v.add(drawList[i].button);
				}
			}
			buttons = new UIButton[v.size()];
			for (int i = 0; i < buttons.length; i++)
			{
				buttons[i] = v.elementAt(i);
			}
		}
		return buttons;
	}

	/** 初始化观察点：主城中央 */
	public void initViewPos()
	{
		zoomRate = 1.0f;
		changeViewId(0);
	}

	/** 切换到第 viewId+1 座城（0 主城、1 东城、2 西城） */
	public void changeViewId(final int viewId)
	{
		this.viewId = viewId;
		final int[] limit = VIEW_LIMIT[viewId];
		setView((limit[0] + limit[2]) / 2 - viewW / 2, (limit[1] + limit[3]) / 2 - viewH / 2);
		limitView();
	}

	/** Keeps the view inside the shown island. */
	private void limitView()
	{
		final int[] limit = VIEW_LIMIT[viewId];
		final int visW = (int) (viewW / zoomRate);
		final int visH = (int) (viewH / zoomRate);
		setView(MathTools.limit(viewX, limit[0], Math.max(limit[0], limit[2] - visW)),
				MathTools.limit(viewY, limit[1], Math.max(limit[1], limit[3] - visH)));
	}

	public void setView(final int x, final int y)
	{
		viewX = x;
		viewY = y;
		if (bg != null)
		{
			bg.viewX = x;
			bg.viewY = y;
		}
	}

	/** 场景触摸板：每个actor一个按钮 */
	protected void initSceneUbc()
	{
		sceneUBC = new UIBottomBoardAndContainer(0, "场景原件触摸", Integer.MAX_VALUE, Integer.MAX_VALUE);
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] == null || actors[i].anim == null)
			{
				continue;
			}
			actors[i].button = sceneUBC.addButton(actors[i], actors[i].id, actors[i].posX + actors[i].getActionX1(),
					actors[i].posY + actors[i].getActionY1(), actors[i].posX + actors[i].getActionX2(),
					actors[i].posY + actors[i].getActionY2());
		}
	}

	/** 主界面（底部按钮栏） */
	protected void initUIUbc()
	{
		UI_MainUI.sharedMainUI();
	}

	/** 主界面按当前模式（主城/好友/世界）显示各自的面板 */
	protected void setBottomUIMode()
	{
		UI_MainUI.sharedMainUI().setShowPanel();
	}

	/** The two npcs with fixed places in the scene data get their logic. */
	protected void initNpcLogic()
	{
		if (actorCount > 217 && actors[217] != null && actors[217].button != null)
		{
			new NpcExchangeLogic(actors[217]);
		}
		if (actorCount > 274 && actors[274] != null && actors[274].button != null)
		{
			new NPC274Logic(actors[274]);
		}
	}

	/** 可建造点（animId 0） */
	protected void initBaseActorArray()
	{
		final Vector<Actor> v = new Vector<Actor>();
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].animId == 0 && actors[i].button != null)
			{
				new BuildingBaseLogic(actors[i]);
				v.add(actors[i]);
			}
		}
		baseActors = v.toArray(new Actor[v.size()]);
	}

	/**
	 * Building templates (animIds 1..20, parameters {1, type}) indexed by building type. A visible
	 * and enabled copy is kept, so every building copied from it shows; the template in the scene
	 * stays hidden.
	 */
	protected void initAllBuildingBasicArray()
	{
		buildingBasicActors = new Actor[21];
		for (int i = 0; i < actorCount; i++)
		{
			final Actor a = actors[i];
			if (a != null && a.animId >= 1 && a.animId <= 20 && a.parameters.length > 1)
			{
				final int type = a.parameters[1];
				if (type >= 0 && type < buildingBasicActors.length)
				{
					final Actor template = Actor.clone(a);
					template.visible = true;
					template.enabled = true;
					buildingBasicActors[type] = template;
				}
			}
		}
	}

	/** Walking npcs (animId 23) wait hidden until creatMoveActorMainLand sends them out. */
	protected void initMoveActorArray()
	{
		final Vector<Actor> v = new Vector<Actor>();
		for (int i = 0; i < actorCount; i++)
		{
			if (i != 217 && i != 274 && actors[i] != null && actors[i].animId == 23 && actors[i].button != null)
			{
				actors[i].enabled = false;
				v.add(actors[i]);
			}
		}
		moveActors = v.toArray(new Actor[v.size()]);
	}

	/**
	 * Every few seconds an idle walking npc is sent between two of the player's buildings on the
	 * main island, for a pair of building types from MoveNpcLogic.NPC_TYPE_BETWEEN_BUILDING (a
	 * negative third value walks the pair the other way).
	 */
	protected void creatMoveActorMainLand()
	{
		if (moveActors.length == 0 || World.currentTimeMillis() - lastMoveNpcTime < MOVE_NPC_INTERVAL)
		{
			return;
		}
		lastMoveNpcTime = World.currentTimeMillis();
		Actor walker = null;
		for (int i = 0; i < moveActors.length; i++)
		{
			if (!moveActors[i].enabled)
			{
				walker = moveActors[i];
				break;
			}
		}
		if (walker == null)
		{
			return;
		}
		final int[] pair = MoveNpcLogic.NPC_TYPE_BETWEEN_BUILDING[random.nextInt(MoveNpcLogic.NPC_TYPE_BETWEEN_BUILDING.length)];
		PlayerBuildingLogic start = findBuildingOnMainIsland(pair[0]);
		PlayerBuildingLogic end = findBuildingOnMainIsland(pair[1]);
		if (start == null || end == null || start == end)
		{
			return;
		}
		if (pair[2] < 0)
		{
			final PlayerBuildingLogic t = start;
			start = end;
			end = t;
		}
		walker.visible = true;
		new MoveNpcLogic(walker, start, end);
	}

	private PlayerBuildingLogic findBuildingOnMainIsland(final int buildingType)
	{
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].logic instanceof PlayerBuildingLogic)
			{
				final PlayerBuildingLogic l = (PlayerBuildingLogic) actors[i].logic;
				if (l.buildingType == buildingType && l.baseActor != null && l.baseActor.getIslandId() == 1)
				{
					return l;
				}
			}
		}
		return null;
	}

	/**
	 * Puts each of the player's buildings on the base with the same island and slot, and gives the
	 * special buildings their logic.
	 */
	protected void initSceneBuildingWithUserData()
	{
		if (userProfile == null)
		{
			return;
		}
		if (userProfile.getPlayerIslands().size() > 0)
		{
			for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++)
			{
				final PlayerBuilding pb = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
				final PlayerIsland island = (PlayerIsland) userProfile.getPlayerIslands().getItemByUID(pb.getIslandId());
				if (island == null)
				{
					continue;
				}
				final int islandId = Integer.parseInt(island.getItemId().split("-")[1]);
				final int local = pb.getLocal();
				for (int j = 0; j < baseActors.length; j++)
				{
					if (islandId == baseActors[j].getIslandId() && local == baseActors[j].id)
					{
						baseActors[j].button.enable = false;
						replaceBaseWithBuild(baseActors[j], pb);
						break;
					}
				}
			}
			for (int i = 0; i < actorCount; i++)
			{
				if (actors[i] != null && (actors[i].flag & 0x20000) != 0 && actors[i].button != null
						&& !(actors[i].logic instanceof SpecialBuildingLogic))
				{
					new SpecialBuildingLogic(actors[i]);
				}
			}
		}
	}

	/**
	 * 用建筑替换可建造点
	 */
	public Actor replaceBaseWithBuild(final Actor baseActor, final PlayerBuilding playerBuilding)
	{
		baseActor.button.enable = false;
		baseActor.enabled = false;
		baseActor.visible = false;

		final int buildingBasicId = Integer.parseInt(playerBuilding.getItemId().split("-")[1]);
		Actor buildingActor = buildingBasicActors[buildingBasicId];
		if (buildingActor != null)
		{
			buildingActor = addActorByCopy(buildingActor);
			final PlayerBuildingLogic buildingLogic = new PlayerBuildingLogic(buildingActor);
			buildingLogic.setData(playerBuilding);
			((BuildingBaseLogic) baseActor.logic).buildingActor = buildingActor;
			buildingLogic.baseActor = baseActor;
			buildingActor.posX = baseActor.posX;
			buildingActor.posY = baseActor.posY;
			buildingActor.updateButtonPos();
		}
		return buildingActor;
	}

	/** 拆除建筑：建筑从场景移除，可建造点恢复 */
	public void removeBuild(final Actor buildingActor)
	{
		if (buildingActor.logic instanceof PlayerBuildingLogic)
		{
			final Actor base = ((PlayerBuildingLogic) buildingActor.logic).baseActor;
			if (base != null)
			{
				base.enabled = true;
				base.visible = true;
				base.button.enable = true;
				((BuildingBaseLogic) base.logic).buildingActor = null;
			}
		}
		buildingActor.enabled = false;
		buildingActor.visible = false;
		if (buildingActor.button != null)
		{
			buildingActor.button.enable = false;
		}
		// The slot is given to the last actor so actors[0..actorCount) stays without holes.
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] == buildingActor)
			{
				actors[i] = actors[actorCount - 1];
				actors[actorCount - 1] = null;
				actorCount--;
				break;
			}
		}
	}

	/** 重新按用户数据摆放所有建筑（新城建成后） */
	public void reMatchAllBuilding()
	{
		for (int i = actorCount - 1; i >= 0; i--)
		{
			if (actors[i] != null && actors[i].logic instanceof PlayerBuildingLogic)
			{
				removeBuild(actors[i]);
			}
		}
		initSceneBuildingWithUserData();
	}

	/** 复制actor加入场景（带触摸按钮） */
	public Actor addActorByCopy(final Actor actor)
	{
		final Actor copy = Actor.clone(actor);
		copy.scene = this;
		if (actorCount >= actors.length)
		{
			actors = Arrays.copyOf(actors, actors.length + 10);
		}
		// drawList grows in updateActorDrawList, on the scene's own thread: a world map area is
		// added from the answer's thread while the scene draws from its list.
		actors[actorCount] = copy;
		actorCount++;
		copy.id = (short) actorCount;
		if (sceneUBC != null)
		{
			copy.button = sceneUBC.addButton(copy, copy.id, copy.posX + copy.getActionX1(), copy.posY + copy.getActionY1(),
					copy.posX + copy.getActionX2(), copy.posY + copy.getActionY2());
		}
		return copy;
	}

	/** 放置actor并显示 */
	public void setActor(final Actor actor, final int action, final int x, final int y)
	{
		actor.setAction(action, true);
		actor.visible = true;
		actor.enabled = true;
		actor.posX = x;
		actor.posY = y;
		actor.updateButtonPos();
	}

	/** 吕布挑战是否开放 */
	public boolean getLvbuChallengeStatus()
	{
		return Sys.challengeTheGeneral;
	}

	/** Each actor's logic, once per frame. */
	protected void jaldeLio()
	{
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].logic != null)
			{
				actors[i].logic.doAI();
			}
		}
	}

	/**
	 * Timed requests of the city (they also run while a friend's city or the world map is shown):
	 * heartbeat, routine sync (faster after a payment), the PVP check, the mall's list, finished hero training,
	 * a quick mail refresh after a payment, and the mail and private-message checks the profile asks for (mailCheck
	 * and msgCheck, set at login and by the server's answers).
	 */
	protected void tickAction()
	{
		final long now = World.currentTimeMillis();
		if (now >= HeartbeatAction.beatTime && now >= nextHeartbeatTime)
		{
			nextHeartbeatTime = now + HEARTBEAT_RETRY;
			HeartbeatAction.doHeartbeatAction();
		}
		final Scene city = World.myScene;
		if (city == null)
		{
			return;
		}
		final long interval = city.isRoutineAfterFeeMode ? ROUTINE_INTERVAL_AFTER_FEE : ROUTINE_INTERVAL;
		if (now - lastRoutineTime >= interval)
		{
			lastRoutineTime = now;
			RoutineAction.doRoutineAction();
		}
		if (!city.hasChecked && now >= city.checkPVPTime)
		{
			// The action's answer sets the next time (never again on success, 30-60 s on failure).
			city.checkPVPTime = Long.MAX_VALUE;
			CheckPVPAction.doCheckPVPAction();
		}
		if (now >= RequestShopAction.nextRefreshTimeMillis && !RequestShopAction.isWaiting)
		{
			// The mall's list, again 30 minutes after each load (at once after a purchase).
			RequestShopAction.doRequestShopAction(ShopCategory.RMBShop);
		}
		if (practiceEndTime > 0 && now >= practiceEndTime)
		{
			practiceEndTime = now + ACTION_RETRY;
			HeroTrainFinishAction.doHeroTrainFinishAction(true);
		}
		if (city.checkMailQuickAfterFee)
		{
			city.checkMailQuickAfterFee = false;
			city.updateMailStatus();
		}
		final UserProfile me = World.getWorld().userProfile;
		if (city.hasLoadOtherItems && me.getMailCheck() && !CheckMailAction.isCheakingMail)
		{
			me.setMailCheck(false);
			CheckMailAction.doCheckMailAction();
		}
		if (me.getMsgCheck() && !Chat.isCheckingSingle)
		{
			me.setMsgCheck(false);
			RequestMessageAction.doRequestMessageAction();
		}
	}

	/** 支付后立即同步一次，并进入快速同步模式 */
	public void directRunRoutineActionWhenFee()
	{
		isRoutineAfterFeeMode = true;
		lastRoutineTime = World.currentTimeMillis();
		RoutineAction.doRoutineAction();
	}

	/** 跑商结束时间 */
	public void initTradeEndTime()
	{
		final UserProfile me = World.getWorld().userProfile;
		tradeEndTime = (me != null && me.getTradeStatus() == 1) ? me.getTradeFinishTime() : 0;
	}

	/** 跑商已结束 */
	public void setTradeEndTime()
	{
		tradeEndTime = 0;
	}

	/** A running trade whose end time has passed is finished on the server. */
	public void tradeLogic()
	{
		if (tradeEndTime > 0 && World.currentTimeMillis() >= tradeEndTime && !TradeFinishAction.isWaitingResult)
		{
			// Pushed forward so a failed finish is tried again later; success sets it to 0.
			tradeEndTime = World.currentTimeMillis() + ACTION_RETRY;
			TradeFinishAction.doTradeFinishAction(true);
		}
	}

	/** 最早结束的武将修炼时间 */
	public void initPracticeEndTime()
	{
		practiceEndTime = 0;
		final UserProfile me = World.getWorld().userProfile;
		if (me == null)
		{
			return;
		}
		for (int i = 0; i < me.getPlayerHeros().size(); i++)
		{
			final PlayerHero hero = (PlayerHero) me.getPlayerHeros().getItemAt(i);
			if (UserProfileManager.isHeroInTrain(hero) && (practiceEndTime == 0 || hero.getTrainFinishTime() < practiceEndTime))
			{
				practiceEndTime = hero.getTrainFinishTime();
			}
		}
	}

	/** 邮件提示 */
	public void updateMailStatus()
	{
		if (World.getWorld().userProfileManager == null)
		{
			return;
		}
		UI_MainUI.isMail = World.getWorld().userProfileManager.isMailHasNewMail() != 0;
		World.getWorld().userProfileManager.refreshNewMailNum();
	}

	/** 普通奖励npc：有奖励时出现 */
	public void resetNPC274()
	{
		if (actorCount > 274 && actors[274] != null)
		{
			final boolean show = hasLoadOtherItems && Sys.normalNPC != null && Sys.normalNPC.length() > 0;
			actors[274].visible = show;
			actors[274].enabled = show;
		}
	}

	/** 兑换npc：兑换开放时出现 */
	public void resetExchangeNpc217()
	{
		if (actorCount > 217 && actors[217] != null)
		{
			actors[217].visible = Sys.isCanExchange;
			actors[217].enabled = Sys.isCanExchange;
		}
	}

	/** Pinch to zoom between MIN_ZOOM and 1; the zoomed scene is drawn through a buffer. */
	protected void updateZoom()
	{
		if (GameView.isMultPress)
		{
			if (!isPinching)
			{
				isPinching = true;
				pinchZoomRate = zoomRate;
			}
			final float d0 = distance(GameView.multKeyDownX[0] - GameView.multKeyDownX[1], GameView.multKeyDownY[0] - GameView.multKeyDownY[1]);
			final float d1 = distance(GameView.multKeyMoveX[0] - GameView.multKeyMoveX[1], GameView.multKeyMoveY[0] - GameView.multKeyMoveY[1]);
			if (d0 > 0 && d1 > 0)
			{
				zoomRate = Math.max(MIN_ZOOM, Math.min(1.0f, pinchZoomRate * d1 / d0));
			}
		}
		else
		{
			isPinching = false;
		}
		if (zoomRate != 1.0f && sceneBufferBitmap == null)
		{
			sceneBufferBitmap = Bitmap.createBitmap((int) (viewW / MIN_ZOOM) + 1, (int) (viewH / MIN_ZOOM) + 1, Bitmap.Config.RGB_565);
			sceneBufferCanvas = new Canvas(sceneBufferBitmap);
		}
		if (sceneUBC != null)
		{
			sceneUBC.setZoomRate(zoomRate);
		}
	}

	private static float distance(final int dx, final int dy)
	{
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Drag scrolls the view, which stays inside the shown island unless free; then the scene's
	 * touch board takes the touch (a drag cancels the pressed button, so it is never a tap).
	 */
	protected void updateView(final boolean free)
	{
		if (GameView.isDoingMove && !GameView.isMultPress)
		{
			if (!isDragging)
			{
				isDragging = true;
				dragViewX = viewX;
				dragViewY = viewY;
			}
			setView(dragViewX - (int) ((GameView.keyMoveX - GameView.keyMoveDownX) / zoomRate),
					dragViewY - (int) ((GameView.keyMoveY - GameView.keyMoveDownY) / zoomRate));
		}
		else
		{
			isDragging = false;
		}
		if (!free)
		{
			limitView();
		}
		if (sceneUBC != null)
		{
			sceneUBC.setOffset(viewX, viewY);
			sceneUBC.upTouchEvent();
			if (isDragging && sceneUBC.bePressedButton != null)
			{
				sceneUBC.bePressedButton.isPressed = false;
				sceneUBC.bePressedButton = null;
			}
		}
	}

	/** 系统公告显示到期后结束 */
	protected void updateNotice()
	{
		if (hasSystemNoticeShow && System.currentTimeMillis() >= currentShowSystemNoticeEndTime)
		{
			hasSystemNoticeShow = false;
			currentShowSystemNotice = null;
			messageBoxHide = false;
		}
	}

	/** 君主升级提示 */
	protected void showLevelUpInfo()
	{
		final UserProfile me = World.getWorld().userProfile;
		if (me == null)
		{
			return;
		}
		if (topMasterLevel <= 0)
		{
			topMasterLevel = me.getLevel();
		}
		else if (me.getLevel() > topMasterLevel)
		{
			topMasterLevel = me.getLevel();
			UIMasterLvUp.getInstance().show();
		}
	}

	/** 清除所有焦点 */
	public void clearFocus()
	{
		isWithFocusActor = false;
		for (int i = 0; i < actorCount; i++)
		{
			if (actors[i] != null && actors[i].logic != null)
			{
				actors[i].logic.setBeFocus(false);
			}
		}
		if (sceneUBC != null)
		{
			sceneUBC.clearFocusButton();
		}
	}

	/**
	 * Guide trigger hook: 0 the scene is entered, 1 it is ready, 2 it is left. Leaving drops any
	 * guide focus of this scene.
	 */
	public void fireEvent(final int event)
	{
		lastEvent = event;
		if (event == 2)
		{
			clearFocus();
		}
	}

	/** A guide dialog was closed: the guide step (World.vars) is saved on the server. */
	public void resumeTriggerAction()
	{
		if (lastEvent >= 0)
		{
			ClientArrAction.doClientArrAction();
		}
	}

	// ------------------------------------------------------------------ static parts

	/** 挂机战斗缓存 */
	public static void initAutoBtl()
	{
		if (World.getWorld().userProfile != null)
		{
			autoBoatBtl = UserProfileManager.getBoatBattle();
		}
	}

	/**
	 * Fights waiting for a step: a marching fight (status 1) until its begin, a fought one
	 * (status 2) until its end. firstBtlTime is the earliest of these times.
	 */
	public static void initBattleVector()
	{
		final UserProfile me = World.getWorld().userProfile;
		if (me == null)
		{
			return;
		}
		synchronized (battleVector)
		{
			battleVector.clear();
			long first = Long.MAX_VALUE;
			for (int i = 0; i < me.getFightPVEs().size(); i++)
			{
				final FightPVE f = (FightPVE) me.getFightPVEs().getItemAt(i);
				if (f.getStatus() == 1 || f.getStatus() == 2)
				{
					battleVector.add(f);
					first = Math.min(first, f.getStatus() == 1 ? f.getBegin() : f.getEnd());
				}
			}
			for (int i = 0; i < me.getFightPVPs().size(); i++)
			{
				final FightPVP f = (FightPVP) me.getFightPVPs().getItemAt(i);
				if (f.getStatus() == 1 || f.getStatus() == 2)
				{
					battleVector.add(f);
					first = Math.min(first, f.getStatus() == 1 ? f.getBegin() : f.getEnd());
				}
			}
			firstBtlTime = first;
		}
	}

	/**
	 * When a fight is due: a marching fight that reached its begin asks for its result, a fought
	 * one that reached its end is settled. The answers rebuild the list (initBattleVector); a
	 * failed request is tried again after ACTION_RETRY.
	 */
	public static void battleActionLogic()
	{
		final long now = World.currentTimeMillis();
		if (now < firstBtlTime)
		{
			return;
		}
		OwnedItem due = null;
		synchronized (battleVector)
		{
			for (int i = 0; i < battleVector.size() && due == null; i++)
			{
				final OwnedItem f = battleVector.get(i);
				if (f instanceof FightPVE)
				{
					final FightPVE p = (FightPVE) f;
					if ((p.getStatus() == 1 && now >= p.getBegin()) || (p.getStatus() == 2 && now >= p.getEnd()))
					{
						due = f;
					}
				}
				else
				{
					final FightPVP p = (FightPVP) f;
					if ((p.getStatus() == 1 && now >= p.getBegin()) || (p.getStatus() == 2 && now >= p.getEnd()))
					{
						due = f;
					}
				}
			}
		}
		firstBtlTime = now + ACTION_RETRY;
		if (due instanceof FightPVE)
		{
			if (((FightPVE) due).getStatus() == 1)
			{
				UpdateFightAndHeroStatusAction.doUpdateFightAndHeroStatusAction(due.getUid(), false, true);
			}
			else
			{
				FightEndPVEAction.doFightEndPVEAction(due.getUid(), true);
			}
		}
		else if (due instanceof FightPVP)
		{
			if (((FightPVP) due).getStatus() == 1)
			{
				UpdateFightAndHeroStatusAction.doUpdateFightAndHeroStatusAction(due.getUid(), true, true);
			}
			else
			{
				FightEndPVPAction.doFightEndPVPAction(due.getUid(), true);
			}
		}
	}

	/** 游戏消息 */
	public static void postGameMessage(final String message)
	{
		GameMessageBuffer.add(message);
	}

	public static void postResPrice(final int type, final int num)
	{
		postResPrice(type, num, 1);
	}

	/**
	 * Shows a gained (or lost) amount of a resource: type 0 food, 1 wood, 2 stone, 3 prosperity, 4
	 * copper, 6 coupon, 7 hero exp, 8 lord exp, 9 fame, 10 gold. The count entries of one batch are
	 * stacked in rows.
	 */
	public static void postResPrice(final int type, final int num, final int count)
	{
		synchronized (resPrices)
		{
			if (resBatchLeft <= 0)
			{
				resBatchCount = Math.max(1, count);
				resBatchLeft = resBatchCount;
			}
			final int row = resBatchCount - resBatchLeft;
			resBatchLeft--;
			resPrices.add(new long[] { type, num, row, System.currentTimeMillis() });
		}
	}

	/** 获得物品提示 */
	public static void postItemPrice(final String itemId, final int price)
	{
		final Item item = (Item) UserProfileManager.getItemSpec(itemId);
		if (item == null)
		{
			return;
		}
		synchronized (itemPrices)
		{
			itemPrices.add(new Object[] { item, Integer.valueOf(price), Long.valueOf(0L), Integer.valueOf(0) });
		}
	}

	/**
	 * Draws the price pop-ups over the screen (called by GameView every frame): the resource lines
	 * at the centre, rising while shown, then the item cards one after another, fading in.
	 */
	public static void drawItemPrice(final Canvas canvas)
	{
		final long now = System.currentTimeMillis();
		synchronized (resPrices)
		{
			for (int i = resPrices.size() - 1; i >= 0; i--)
			{
				final long[] p = resPrices.get(i);
				final long shown = now - p[3];
				if (shown > RES_PRICE_TIME)
				{
					resPrices.remove(i);
					continue;
				}
				final int rise = (int) (shown * 40 / RES_PRICE_TIME);
				Page.drawBuildingPrice(canvas, (int) p[0], (int) p[1], EngineConstant.SCREEN_WIDTH / 2,
						EngineConstant.SCREEN_HEIGHT / 2 + (int) p[2] * 30 - rise);
			}
		}
		synchronized (itemPrices)
		{
			if (itemPrices.isEmpty())
			{
				return;
			}
			final Object[] p = itemPrices.get(0);
			if (((Long) p[2]).longValue() == 0L)
			{
				p[2] = Long.valueOf(now);
			}
			final int step = ((Integer) p[3]).intValue();
			Page.drawItemPrice(canvas, (Item) p[0], ((Integer) p[1]).intValue(), Math.min(step, 10), EngineConstant.SCREEN_HEIGHT / 3);
			p[3] = Integer.valueOf(step + 1);
			if (now - ((Long) p[2]).longValue() > ITEM_PRICE_TIME)
			{
				itemPrices.remove(0);
			}
		}
	}

	/**
	 * Nation war state and countdown, once a second: the war runs NATION_WAR_HOURS on the days of
	 * dayOfWeedWars (server time).
	 */
	public static void refreshNationWarTimeInfo()
	{
		final long now = World.currentTimeMillis();
		if (now - lastNationWarRefresh < 1000L)
		{
			return;
		}
		lastNationWarRefresh = now;
		final Calendar calendar = Calendar.getInstance(new SimpleTimeZone((int) DateUtils.serverRawOffset, "GMT"));
		calendar.setTimeInMillis(now);
		final boolean warDay = dayOfWeedWars == null || Tools.isContainInt(dayOfWeedWars, calendar.get(Calendar.DAY_OF_WEEK));
		final long start = MathTools.formatTimeFromInteger(getLastNationWarStartOrEndTime(true));
		final long end = MathTools.formatTimeFromInteger(getLastNationWarStartOrEndTime(false));
		final boolean running = warDay && now >= start && now < end;
		if (World.getWorld().userProfileManager != null)
		{
			World.getWorld().userProfileManager.setNationWarStart(running);
		}
		if (running)
		{
			timeCountdownStr = "距国战结束 " + MathTools.formatTimeFromLong(end - now);
		}
		else
		{
			final long next = now < start ? start : start + 24L * 3600L * 1000L;
			timeCountdownStr = "距国战开始 " + MathTools.formatTimeFromLong(next - now);
		}
	}

	/** 国战开始（或结束）的整点 */
	public static int getLastNationWarStartOrEndTime(final boolean start)
	{
		return start ? NATION_WAR_HOURS[0] : NATION_WAR_HOURS[1];
	}

	/**
	 * A pushed notice: a new world chat line from another player (playMusic) goes to the chat
	 * lists; other notices go to the game messages.
	 */
	public static void addNotice(final Notice notice, final boolean playMusic)
	{
		if (notice.getTypeId() == 1)
		{
			if (playMusic)
			{
				final String[] world = { "", String.valueOf(notice.getSqq()), notice.getSenderName(), "", "-1", "", "说：" + notice.getContent(),
						notice.getSenderId(), Integer.toString(notice.getVip()), notice.getNobility() };
				final String[] all = { "[世界]", String.valueOf(notice.getSqq()), notice.getSenderName(), "", "-1", "", "说：" + notice.getContent(),
						notice.getSenderId(), Integer.toString(notice.getVip()), notice.getNobility() };
				Chat.all_per_type.add(Byte.valueOf((byte) 1));
				Chat.gameNotice_world.add(world);
				Chat.gameNotice_all.add(all);
			}
		}
		else if (notice.getContent() != null && notice.getContent().length() > 0)
		{
			postGameMessage(notice.getContent());
		}
	}

	/** 刷新活动公告 */
	public static void refreshActNotice()
	{
		ActNoticeAction.doActNoticeAction(UserProfileManager.actNotices, null);
	}

	/**
	 * QQ platforms (1 QQ, 3 QQ game hall) load the player's platform friends once per login.
	 */
	public static void qqHeartbeatLogic()
	{
		if ((EngineConstant.CURRENT_PLATEFORM == 1 || EngineConstant.CURRENT_PLATEFORM == 3) && World.myScene != null
				&& !World.myScene.hasLoadQQFriend && !QQFlushPlatformFriendsAction.isLoadingQQFriend())
		{
			QQFlushPlatformFriendsAction.doQQFlushPlatformFriendsAction();
		}
	}
}
